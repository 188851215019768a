/*
 * Holds one order line item that Gson parses from JSON, with its nested add-on details, and lets
 * it pass between Android components as a Parcelable. Gson fills the fields using the keys in
 * @SerializedName. writeToParcel and the Parcel constructor then flatten and rebuild the same
 * fields in one fixed order, and CREATOR calls into that constructor. Prices, charges and taxes
 * are kept as the strings received, so any arithmetic needs the caller to parse them first. The
 * nested AddonDetail follows the same JSON-plus-Parcel pattern for each element of the
 * addon_detail array.
 */
package com.belrolin.mvp.data.model.order_item_details;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Datum implements Parcelable {

    /**
     * Boxed so that a missing or null item_id stays null instead of becoming 0; orderId and
     * quantity work the same way, and the Parcel code keeps that null through writeValue and
     * readValue.
     */
    @SerializedName("item_id")
    @Expose
    private Integer itemId;
    @SerializedName("order_id")
    @Expose
    private Integer orderId;
    /**
     * Upper-case JSON keys such as ITEMNAME, MENUCATEGORYNAME, LANGUAGE and TAX are matched by
     * exact spelling, so the annotation value, not the field name, must follow the casing the
     * server sends.
     */
    @SerializedName("ITEMNAME")
    @Expose
    private String iTEMNAME;
    @SerializedName("price")
    @Expose
    private String price;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("TotalPrice")
    @Expose
    private String totalPrice;
    @SerializedName("is_addon")
    @Expose
    private String isAddon;
    @SerializedName("addons")
    @Expose
    private String addons;
    /**
     * Filled from the addons_prices key and, like addons, kept as a single string exactly as
     * received; it is carried through the Parcel alongside the other fields.
     */
    @SerializedName("addons_prices")
    @Expose
    private String addons_prices;
    @SerializedName("MENUCATEGORYNAME")
    @Expose
    private String mENUCATEGORYNAME;

    @SerializedName("bar_code")
    @Expose
    private String barCode;

    @SerializedName("sku_code")
    @Expose
    private String skuCode;


    @SerializedName("LANGUAGE")
    @Expose
    private String lANGUAGE;

    @SerializedName("quantity")
    @Expose
    private Integer quantity;


    @SerializedName("Status")
    @Expose
    private String status;
    @SerializedName("PaymentMode")
    @Expose
    private String paymentMode;

    @SerializedName("DeliveryCharge")
    @Expose
    private String deliveryCharge;
    @SerializedName("TAX")
    @Expose
    private String tAX;
    @SerializedName("ServiceTax")
    @Expose
    private String serviceTax;
    @SerializedName("vendor_discount_amount")
    @Expose
    private String vendorDiscountAmount;

    @SerializedName("promo_code")
    @Expose
    private String promoCode;

    /**
     * Parsed from the addon_detail JSON array into AddonDetail objects; it stays null when the key
     * is absent, and getAddonDetailList hides that null from callers.
     */
    @Expose
    @SerializedName("addon_detail")
    private ArrayList<AddonDetail> addonDetailList;

    public Integer getItemId() {
        return itemId;
    }

    public void setItemId(Integer itemId) {
        this.itemId = itemId;
    }

    public Integer getOrderId() {
        return orderId;
    }

    public void setOrderId(Integer orderId) {
        this.orderId = orderId;
    }

    public String getITEMNAME() {
        return iTEMNAME;
    }

    public void setITEMNAME(String iTEMNAME) {
        this.iTEMNAME = iTEMNAME;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getIsAddon() {
        return isAddon;
    }

    public void setIsAddon(String isAddon) {
        this.isAddon = isAddon;
    }

    public String getAddons() {
        return addons;
    }

    /**
     * Returns a fresh empty list when the field is null, without storing it, so items added to
     * that returned list are lost; when the field is set, the stored list itself is returned and
     * changes to it persist.
     */
    public ArrayList<AddonDetail> getAddonDetailList() {
        return addonDetailList == null ? new ArrayList<>() : addonDetailList;
    }

    public void setAddons(String addons) {
        this.addons = addons;
    }

    public String getMENUCATEGORYNAME() {
        return mENUCATEGORYNAME;
    }

    public void setMENUCATEGORYNAME(String mENUCATEGORYNAME) {
        this.mENUCATEGORYNAME = mENUCATEGORYNAME;
    }

    public String getAddons_prices() {
        return addons_prices;
    }

    public String getBarCode() {
        return barCode;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public String getLANGUAGE() {
        return lANGUAGE;
    }

    public void setLANGUAGE(String lANGUAGE) {
        this.lANGUAGE = lANGUAGE;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public void setPaymentMode(String paymentMode) {
        this.paymentMode = paymentMode;
    }

    public String getDeliveryCharge() {
        return deliveryCharge;
    }

    public void setDeliveryCharge(String deliveryCharge) {
        this.deliveryCharge = deliveryCharge;
    }

    public String getTAX() {
        return tAX;
    }

    public void setTAX(String tAX) {
        this.tAX = tAX;
    }

    public String getServiceTax() {
        return serviceTax;
    }

    public void setServiceTax(String serviceTax) {
        this.serviceTax = serviceTax;
    }

    public String getVendorDiscountAmount() {
        return vendorDiscountAmount;
    }

    public void setVendorDiscountAmount(String vendorDiscountAmount) {
        this.vendorDiscountAmount = vendorDiscountAmount;
    }

    public String getPromoCode() {
        return promoCode;
    }

    public void setPromoCode(String promoCode) {
        this.promoCode = promoCode;
    }


    /**
     * Returns 0 because none of the fields holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes 22 values in an order that the Parcel constructor reads back one for one; adding,
     * removing or reordering a field here without the same change there shifts every later read
     * and corrupts the rebuilt object.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue is used for the Integer fields so that a null is recorded as null; writeInt
        // would unbox the value and throw a NullPointerException on null.
        dest.writeValue(this.itemId);
        dest.writeValue(this.orderId);
        dest.writeString(this.iTEMNAME);
        dest.writeString(this.price);
        dest.writeString(this.type);
        dest.writeString(this.totalPrice);
        dest.writeString(this.isAddon);
        dest.writeString(this.addons);
        dest.writeString(this.addons_prices);
        dest.writeString(this.mENUCATEGORYNAME);
        dest.writeString(this.barCode);
        dest.writeString(this.skuCode);
        dest.writeString(this.lANGUAGE);
        dest.writeValue(this.quantity);
        dest.writeString(this.status);
        dest.writeString(this.paymentMode);
        dest.writeString(this.deliveryCharge);
        dest.writeString(this.tAX);
        dest.writeString(this.serviceTax);
        dest.writeString(this.vendorDiscountAmount);
        dest.writeString(this.promoCode);
        // writeList tags each AddonDetail with its class name so that readArrayList can rebuild it
        // with that class loader; a null list is read back as null.
        dest.writeList(this.addonDetailList);
    }

    /**
     * Gson uses this no-arg constructor when it is present, and code can use it to build an item
     * by hand; all fields start out null.
     */
    public Datum() {
    }

    /**
     * CREATOR calls this constructor; it reads the fields in exactly the order writeToParcel wrote
     * them.
     */
    protected Datum(Parcel in) {
        this.itemId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.orderId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.iTEMNAME = in.readString();
        this.price = in.readString();
        this.type = in.readString();
        this.totalPrice = in.readString();
        this.isAddon = in.readString();
        this.addons = in.readString();
        this.addons_prices = in.readString();
        this.mENUCATEGORYNAME = in.readString();
        this.barCode = in.readString();
        this.skuCode = in.readString();
        this.lANGUAGE = in.readString();
        this.quantity = (Integer) in.readValue(Integer.class.getClassLoader());
        this.status = in.readString();
        this.paymentMode = in.readString();
        this.deliveryCharge = in.readString();
        this.tAX = in.readString();
        this.serviceTax = in.readString();
        this.vendorDiscountAmount = in.readString();
        this.promoCode = in.readString();
        // Needs AddonDetail's class loader to resolve the class names that writeList stored with
        // each element.
        this.addonDetailList = in.readArrayList(AddonDetail.class.getClassLoader());
    }

    /**
     * Parcelable entry point that Android uses to rebuild a Datum from a Parcel and to size arrays
     * of them.
     */
    public static final Parcelable.Creator<Datum> CREATOR = new Parcelable.Creator<Datum>() {
        @Override
        public Datum createFromParcel(Parcel source) {
            return new Datum(source);
        }

        @Override
        public Datum[] newArray(int size) {
            return new Datum[size];
        }
    };

    /**
     * One add-on attached to the line item, parsed from an element of addon_detail. It has only
     * getters, so its values stay as parsed or unparcelled unless code in this package assigns the
     * package-private fields.
     */
    public static class AddonDetail implements Parcelable {

        @SerializedName("id")
        @Expose
        String id;

        /**
         * A primitive int, so a missing addon_category_id parses to 0 and is written with
         * writeInt, unlike the boxed ids in Datum.
         */
        @SerializedName("addon_category_id")
        @Expose
        int addon_category_id;

        /**
         * Filled from the addon_category_name_en key even though the field name has no _en suffix.
         */
        @SerializedName("addon_category_name_en")
        @Expose
        String addon_category_name;

        @SerializedName("addon_id")
        @Expose
        String addon_id;

        @SerializedName("addon_name_en")
        @Expose
        String addon_name_en;


        @SerializedName("addon_name_ar")
        @Expose
        String addon_name_ar;

        @SerializedName("price")
        @Expose
        String price;

        /**
         * Reads the seven values in the same order writeToParcel writes them; keep both methods in
         * step whenever fields change.
         */
        protected AddonDetail(Parcel in) {
            this.id = in.readString();
            this.addon_category_id = in.readInt();
            this.addon_category_name = in.readString();
            this.addon_id = in.readString();
            this.addon_name_en = in.readString();
            this.addon_name_ar = in.readString();
            this.price = in.readString();
        }

        public String getId() {
            return id;
        }

        public int getAddon_category_id() {
            return addon_category_id;
        }

        public String getAddon_category_name() {
            return addon_category_name;
        }

        public String getAddon_id() {
            return addon_id;
        }

        public String getAddon_name_en() {
            return addon_name_en;
        }

        public String getAddon_name_ar() {
            return addon_name_ar;
        }

        public String getPrice() {
            return price;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeInt(this.addon_category_id);
            dest.writeString(this.addon_category_name);
            dest.writeString(this.addon_id);
            dest.writeString(this.addon_name_en);
            dest.writeString(this.addon_name_ar);
            dest.writeString(this.price);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Used by Datum's readArrayList, through the stored class name, to recreate each
         * AddonDetail.
         */
        public static final Creator<AddonDetail> CREATOR = new Creator<AddonDetail>() {
            @Override
            public AddonDetail createFromParcel(Parcel in) {
                return new AddonDetail(in);
            }

            @Override
            public AddonDetail[] newArray(int size) {
                return new AddonDetail[size];
            }
        };
    }


}
