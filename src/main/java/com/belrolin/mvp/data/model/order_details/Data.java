/*
 * Holds one order's details as decoded from a JSON response and lets it travel between Android
 * components as a Parcel. Gson fills the annotated fields by matching each JSON key named in
 * @SerializedName, and callers read or change them through the getters and setters. writeToParcel
 * flattens every field into a Parcel in a fixed sequence, and the protected Parcel constructor,
 * reached through CREATOR, reads them back in that same sequence. The nested item list is a list
 * of Datum objects, each parcelled through Datum's own CREATOR.
 */
package com.belrolin.mvp.data.model.order_details;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.belrolin.mvp.data.model.order_item_details.Datum;

import java.util.ArrayList;

public class Data implements Parcelable {

    /**
     * akeedOrderId and orderId come from two different JSON keys, "akeedOrderId" and "OrderId",
     * and are stored and parcelled separately. Neither one is derived from the other.
     */
    @SerializedName("akeedOrderId")
    @Expose
    private Integer akeedOrderId;
    @SerializedName("OrderId")
    @Expose
    private Integer orderId;
    /**
     * Money values such as SUBTOTAL, DELIVERYCHARGE, TAX and GRANDTOTAL are kept as the strings
     * the server sends. No arithmetic is done on them here, so their formatting is whatever the
     * JSON held, and a missing key leaves the field null.
     */
    @SerializedName("SUBTOTAL")
    @Expose
    private String sUBTOTAL;
    @SerializedName("DELIVERYCHARGE")
    @Expose
    private String dELIVERYCHARGE;
    @SerializedName("TAX")
    @Expose
    private String tAX;
    @SerializedName("GRANDTOTAL")
    @Expose
    private String gRANDTOTAL;
    @SerializedName("INSTRUCTIONS")
    @Expose
    private String iNSTRUCTIONS;
    /**
     * The key "translated_order_instructions" fills a field separate from INSTRUCTIONS. Both are
     * written to the Parcel one after the other.
     */
    @Expose
    @SerializedName("translated_order_instructions")
    private String translatedOrderInstructions;
    @Expose
    @SerializedName("DRIVERINSTRUCTION")
    private String dRIVERINSTRUCTION;
    @Expose
    @SerializedName("delivery_time_type")
    private String deliveryTimeType;
    @Expose
    @SerializedName("formated_delivery_time")
    private String formatedDeliveryTime;
    @SerializedName("CREATEDON")
    @Expose
    private String cREATEDON;
    /**
     * MOBILENO is a boxed Integer, so a missing or null JSON value stays null. That is also why
     * the Parcel code uses writeValue/readValue for it and not writeInt, which cannot carry null.
     */
    @SerializedName("MOBILENO")
    @Expose
    private Integer mOBILENO;
    @SerializedName("STATUSNAME")
    @Expose
    private String sTATUSNAME;
    /**
     * "STATUSID" and "status_id" (further down) are different JSON keys that fill two independent
     * fields, sTATUSID and statusId. Each is parcelled in its own slot, so reading one tells
     * nothing about the other.
     */
    @SerializedName("STATUSID")
    @Expose
    private Integer sTATUSID;
    @SerializedName("customer_id")
    @Expose
    private Integer customerId;
    @SerializedName("customer_authentication_id")
    @Expose
    private Integer customerAuthenticationId;
    @SerializedName("vendor_authentication_id")
    @Expose
    private Integer vendorAuthenticationId;
    @SerializedName("PROMOCODE")
    @Expose
    private String pROMOCODE;

    /**
     * promo_code_discount keeps the JSON key's underscore spelling as its Java name. Here it is
     * only read through getPromo_code_discount and is still written to and restored from the
     * Parcel right after pROMOCODE.
     */
    @Expose
    @SerializedName("promo_code_discount")
    private String promo_code_discount;

    @SerializedName("SERVICETAX")
    @Expose
    private String sERVICETAX;
    @SerializedName("CustomerName")
    @Expose
    private String customerName;
    @SerializedName("CustomerEmail")
    @Expose
    private String customerEmail;
    @SerializedName("CustomerMobile")
    @Expose
    private Integer customerMobile;
    @SerializedName("customer_address")
    @Expose
    private String customerAddress;
    @SerializedName("VendorName")
    @Expose
    private String vendorName;
    @SerializedName("VendorNameAr")
    @Expose
    private String vendorNameAr;
    @SerializedName("VendorEmail")
    @Expose
    private String vendorEmail;
    @SerializedName("vendor_phone")
    @Expose
    private String vendorPhone;
    /**
     * Customer latitude and longitude arrive and are stored as strings. Any code that needs
     * numbers must parse them itself and deal with null when the keys are absent.
     */
    @SerializedName("customer_latitude")
    @Expose
    private String customerLatitude;
    @SerializedName("customer_longitude")
    @Expose
    private String customerLongitude;
    @SerializedName("status_id")
    @Expose
    private Integer statusId;
    /**
     * formatedCreatedAt, orderCreatedTime, orderAcceptedTime and readyForPickupTime are separate
     * string keys next to CREATEDON. Each keeps its own value with no conversion between them.
     */
    @SerializedName("formated_created_at")
    @Expose
    private String formatedCreatedAt;
    @SerializedName("order_created_time")
    @Expose
    private String orderCreatedTime;
    @SerializedName("order_accepted_time")
    @Expose
    private String orderAcceptedTime;
    @SerializedName("ready_for_pickup_time")
    @Expose
    private String readyForPickupTime;

    @SerializedName("quantity_count")
    @Expose
    private String quantityCount;
    @SerializedName("PAYMENTMODE")
    @Expose
    private String pAYMENTMODE;
    @SerializedName("one_click_order")
    @Expose
    private String oneClickOrder;
    @SerializedName("payment_mode_label")
    @Expose
    private String paymentModeLabel;
    @SerializedName("MUNICIPALITYTAX")
    @Expose
    private String mUNICIPALITYTAX;
    /**
     * The JSON key "DISCOUNTAMOUNT" maps to the camel-case field discountAmount. Renaming the
     * field keeps the mapping, but changing the annotation string breaks it.
     */
    @SerializedName("DISCOUNTAMOUNT")
    @Expose
    private String discountAmount;
    @SerializedName("order_review")
    @Expose
    private String orderReview;

    @SerializedName("vendor_rating")
    @Expose
    private String vendorRating;

    public Integer getOrderId() {
        return orderId;
    }

    public void setOrderId(Integer orderId) {
        this.orderId = orderId;
    }

    public String getSUBTOTAL() {
        return sUBTOTAL;
    }

    public void setSUBTOTAL(String sUBTOTAL) {
        this.sUBTOTAL = sUBTOTAL;
    }

    public String getDELIVERYCHARGE() {
        return dELIVERYCHARGE;
    }

    public void setDELIVERYCHARGE(String dELIVERYCHARGE) {
        this.dELIVERYCHARGE = dELIVERYCHARGE;
    }

    public String getTAX() {
        return tAX;
    }

    public void setTAX(String tAX) {
        this.tAX = tAX;
    }

    public String getGRANDTOTAL() {
        return gRANDTOTAL;
    }

    public void setGRANDTOTAL(String gRANDTOTAL) {
        this.gRANDTOTAL = gRANDTOTAL;
    }

    public String getINSTRUCTIONS() {
        return iNSTRUCTIONS;
    }

    public void setINSTRUCTIONS(String iNSTRUCTIONS) {
        this.iNSTRUCTIONS = iNSTRUCTIONS;
    }

    public String getTranslatedOrderInstructions() {
        return translatedOrderInstructions;
    }

    public void setTranslatedOrderInstructions(String translatedOrderInstructions) {
        this.translatedOrderInstructions = translatedOrderInstructions;
    }

    public String getDRIVERINSTRUCTION() {
        return dRIVERINSTRUCTION;
    }

    public void setDRIVERINSTRUCTION(String dRIVERINSTRUCTION) {
        this.dRIVERINSTRUCTION = dRIVERINSTRUCTION;
    }

    public String getDeliveryTimeType() {
        return deliveryTimeType;
    }

    public void setDeliveryTimeType(String deliveryTimeType) {
        this.deliveryTimeType = deliveryTimeType;
    }

    public String getFormatedDeliveryTime() {
        return formatedDeliveryTime;
    }

    public void setFormatedDeliveryTime(String formatedDeliveryTime) {
        this.formatedDeliveryTime = formatedDeliveryTime;
    }

    public String getCREATEDON() {
        return cREATEDON;
    }

    public void setCREATEDON(String cREATEDON) {
        this.cREATEDON = cREATEDON;
    }

    public Integer getMOBILENO() {
        return mOBILENO;
    }

    public void setMOBILENO(Integer mOBILENO) {
        this.mOBILENO = mOBILENO;
    }

    public String getSTATUSNAME() {
        return sTATUSNAME;
    }

    public void setSTATUSNAME(String sTATUSNAME) {
        this.sTATUSNAME = sTATUSNAME;
    }

    public Integer getSTATUSID() {
        return sTATUSID;
    }

    public void setSTATUSID(Integer sTATUSID) {
        this.sTATUSID = sTATUSID;
    }

    public Integer getCustomerId() {
        return customerId;
    }

    public void setCustomerId(Integer customerId) {
        this.customerId = customerId;
    }

    public Integer getCustomerAuthenticationId() {
        return customerAuthenticationId;
    }

    public void setCustomerAuthenticationId(Integer customerAuthenticationId) {
        this.customerAuthenticationId = customerAuthenticationId;
    }

    public Integer getVendorAuthenticationId() {
        return vendorAuthenticationId;
    }

    public void setVendorAuthenticationId(Integer vendorAuthenticationId) {
        this.vendorAuthenticationId = vendorAuthenticationId;
    }

    public String getPROMOCODE() {
        return pROMOCODE;
    }

    public void setPROMOCODE(String pROMOCODE) {
        this.pROMOCODE = pROMOCODE;
    }

    public String getSERVICETAX() {
        return sERVICETAX;
    }

    public void setSERVICETAX(String sERVICETAX) {
        this.sERVICETAX = sERVICETAX;
    }

    public Integer getAkeedOrderId() {
        return akeedOrderId;
    }

    public void setAkeedOrderId(Integer akeedOrderId) {
        this.akeedOrderId = akeedOrderId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustomerEmail() {
        return customerEmail;
    }

    public void setCustomerEmail(String customerEmail) {
        this.customerEmail = customerEmail;
    }

    public Integer getCustomerMobile() {
        return customerMobile;
    }

    public void setCustomerMobile(Integer customerMobile) {
        this.customerMobile = customerMobile;
    }

    public String getCustomerAddress() {
        return customerAddress;
    }

    public void setCustomerAddress(String customerAddress) {
        this.customerAddress = customerAddress;
    }

    public String getVendorName() {
        return vendorName;
    }

    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }

    public String getVendorNameAr() {
        return vendorNameAr;
    }

    public void setVendorNameAr(String vendorNameAr) {
        this.vendorNameAr = vendorNameAr;
    }

    public String getVendorEmail() {
        return vendorEmail;
    }

    public void setVendorEmail(String vendorEmail) {
        this.vendorEmail = vendorEmail;
    }

    public String getVendorPhone() {
        return vendorPhone;
    }

    public void setVendorPhone(String vendorPhone) {
        this.vendorPhone = vendorPhone;
    }

    public String getCustomerLatitude() {
        return customerLatitude;
    }

    public void setCustomerLatitude(String customerLatitude) {
        this.customerLatitude = customerLatitude;
    }

    public String getCustomerLongitude() {
        return customerLongitude;
    }

    public void setCustomerLongitude(String customerLongitude) {
        this.customerLongitude = customerLongitude;
    }

    public Integer getStatusId() {
        return statusId;
    }

    public void setStatusId(Integer statusId) {
        this.statusId = statusId;
    }

    public String getFormatedCreatedAt() {
        return formatedCreatedAt;
    }

    public void setFormatedCreatedAt(String formatedCreatedAt) {
        this.formatedCreatedAt = formatedCreatedAt;
    }

    public String getOrderCreatedTime() {
        return orderCreatedTime;
    }

    public void setOrderCreatedTime(String orderCreatedTime) {
        this.orderCreatedTime = orderCreatedTime;
    }

    public String getQuantityCount() {
        return quantityCount;
    }

    public void setQuantityCount(String quantityCount) {
        this.quantityCount = quantityCount;
    }

    public String getPAYMENTMODE() {
        return pAYMENTMODE;
    }

    public void setPAYMENTMODE(String pAYMENTMODE) {
        this.pAYMENTMODE = pAYMENTMODE;
    }

    public String getOneClickOrder() {
        return oneClickOrder;
    }

    public void setOneClickOrder(String oneClickOrder) {
        this.oneClickOrder = oneClickOrder;
    }

    public String getPaymentModeLabel() {
        return paymentModeLabel;
    }

    public String getPromo_code_discount() {
        return promo_code_discount;
    }

    public void setPaymentModeLabel(String paymentModeLabel) {
        this.paymentModeLabel = paymentModeLabel;
    }

    public String getMUNICIPALITYTAX() {
        return mUNICIPALITYTAX;
    }

    public void setMUNICIPALITYTAX(String mUNICIPALITYTAX) {
        this.mUNICIPALITYTAX = mUNICIPALITYTAX;
    }

    public String getDiscountAmount() {
        return discountAmount;
    }

    /**
     * Returns the stored list reference itself. Adding or removing items through it changes this
     * object, and it can be null when the JSON had no "itemList" key.
     */
    public ArrayList<Datum> getItemList() {
        return itemList;
    }

    /**
     * Replaces the list reference outright. Passing null is allowed, and writeToParcel then
     * records a null list, which the Parcel constructor restores as null.
     */
    public void setItemList(ArrayList<Datum> itemList) {
        this.itemList = itemList;
    }

    public String getOrderAcceptedTime() {
        return orderAcceptedTime;
    }

    public void setOrderAcceptedTime(String orderAcceptedTime) {
        this.orderAcceptedTime = orderAcceptedTime;
    }

    public String getReadyForPickupTime() {
        return readyForPickupTime;
    }

    public void setReadyForPickupTime(String readyForPickupTime) {
        this.readyForPickupTime = readyForPickupTime;
    }

    /**
     * itemList starts as null. Gson only replaces it when the response contains an "itemList" key,
     * so an empty order still needs a null check before iteration.
     */
    @SerializedName("itemList")
    @Expose

    private ArrayList<Datum> itemList = null;

    /**
     * A public no-argument constructor lets Gson instantiate through this constructor, so field
     * initializers such as the itemList default run before the JSON values are assigned.
     */
    public Data() {
    }

    public String getOrderReview() {
        return orderReview;
    }

    public void setOrderReview(String orderReview) {
        this.orderReview = orderReview;
    }

    public String getVendorRating() {
        return vendorRating;
    }

    public void setVendorRating(String vendorRating) {
        this.vendorRating = vendorRating;
    }

    /**
     * Returns 0 because none of the parcelled fields holds a file descriptor, which is the only
     * case where Android expects CONTENTS_FILE_DESCRIPTOR here.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Fields are written in one fixed sequence that the Parcel constructor must mirror exactly. A
     * Parcel has no field names, so inserting, removing or reordering a write without the matching
     * read shifts every later value into the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags each boxed Integer with its type or with a null marker. For example, a
        // null akeedOrderId comes back as null and not as 0, which writeInt could not express.
        dest.writeValue(this.akeedOrderId);
        dest.writeValue(this.orderId);
        // writeString accepts null and records it as a null string, so optional text fields such
        // as SUBTOTAL need no default before writing.
        dest.writeString(this.sUBTOTAL);
        dest.writeString(this.dELIVERYCHARGE);
        dest.writeString(this.tAX);
        dest.writeString(this.gRANDTOTAL);
        dest.writeString(this.iNSTRUCTIONS);
        dest.writeString(this.translatedOrderInstructions);
        dest.writeString(this.dRIVERINSTRUCTION);
        dest.writeString(this.deliveryTimeType);
        dest.writeString(this.formatedDeliveryTime);
        dest.writeString(this.cREATEDON);
        dest.writeValue(this.mOBILENO);
        dest.writeString(this.sTATUSNAME);
        dest.writeValue(this.sTATUSID);
        dest.writeValue(this.customerId);
        dest.writeValue(this.customerAuthenticationId);
        dest.writeValue(this.vendorAuthenticationId);
        dest.writeString(this.pROMOCODE);
        // promo_code_discount is written between PROMOCODE and SERVICETAX, matching its read
        // position in the constructor.
        dest.writeString(this.promo_code_discount);
        dest.writeString(this.sERVICETAX);
        dest.writeString(this.customerName);
        dest.writeString(this.customerEmail);
        dest.writeValue(this.customerMobile);
        dest.writeString(this.customerAddress);
        dest.writeString(this.vendorName);
        dest.writeString(this.vendorNameAr);
        dest.writeString(this.vendorEmail);
        dest.writeString(this.vendorPhone);
        dest.writeString(this.customerLatitude);
        dest.writeString(this.customerLongitude);
        // statusId is written here, well after sTATUSID, and the constructor reads it at the same
        // relative position.
        dest.writeValue(this.statusId);
        dest.writeString(this.formatedCreatedAt);
        dest.writeString(this.orderCreatedTime);
        dest.writeString(this.orderAcceptedTime);
        dest.writeString(this.readyForPickupTime);
        dest.writeString(this.quantityCount);
        dest.writeString(this.pAYMENTMODE);
        dest.writeString(this.oneClickOrder);
        dest.writeString(this.paymentModeLabel);
        dest.writeString(this.mUNICIPALITYTAX);
        dest.writeString(this.discountAmount);
        dest.writeString(this.orderReview);
        dest.writeString(this.vendorRating);
        // writeTypedList writes the list size followed by each Datum through its own
        // writeToParcel, or a -1 size marker when itemList is null. It is the last write, matching
        // the final read in the constructor.
        dest.writeTypedList(this.itemList);
    }

    /**
     * Rebuilds an instance by reading values in exactly the order writeToParcel wrote them. It is
     * called only through CREATOR, which is why it can stay protected.
     */
    protected Data(Parcel in) {
        // readValue needs a class loader to rebuild the tagged value. The cast back to Integer
        // holds because the matching slot was written with writeValue from an Integer or null.
        this.akeedOrderId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.orderId = (Integer) in.readValue(Integer.class.getClassLoader());
        // readString returns null for a slot written from a null string, so nullable text fields
        // survive the round trip unchanged.
        this.sUBTOTAL = in.readString();
        this.dELIVERYCHARGE = in.readString();
        this.tAX = in.readString();
        this.gRANDTOTAL = in.readString();
        this.iNSTRUCTIONS = in.readString();
        this.translatedOrderInstructions = in.readString();
        this.dRIVERINSTRUCTION = in.readString();
        this.deliveryTimeType = in.readString();
        this.formatedDeliveryTime = in.readString();
        this.cREATEDON = in.readString();
        this.mOBILENO = (Integer) in.readValue(Integer.class.getClassLoader());
        this.sTATUSNAME = in.readString();
        this.sTATUSID = (Integer) in.readValue(Integer.class.getClassLoader());
        this.customerId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.customerAuthenticationId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.vendorAuthenticationId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.pROMOCODE = in.readString();
        this.promo_code_discount = in.readString();
        this.sERVICETAX = in.readString();
        this.customerName = in.readString();
        this.customerEmail = in.readString();
        // customerMobile sits between customerEmail and customerAddress, the same spot it occupies
        // in writeToParcel.
        this.customerMobile = (Integer) in.readValue(Integer.class.getClassLoader());
        this.customerAddress = in.readString();
        this.vendorName = in.readString();
        this.vendorNameAr = in.readString();
        this.vendorEmail = in.readString();
        this.vendorPhone = in.readString();
        this.customerLatitude = in.readString();
        this.customerLongitude = in.readString();
        // statusId is read at the same relative position it was written, after customerLongitude
        // and before formatedCreatedAt.
        this.statusId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.formatedCreatedAt = in.readString();
        this.orderCreatedTime = in.readString();
        this.orderAcceptedTime = in.readString();
        this.readyForPickupTime = in.readString();
        this.quantityCount = in.readString();
        this.pAYMENTMODE = in.readString();
        this.oneClickOrder = in.readString();
        this.paymentModeLabel = in.readString();
        this.mUNICIPALITYTAX = in.readString();
        this.discountAmount = in.readString();
        this.orderReview = in.readString();
        this.vendorRating = in.readString();
        // createTypedArrayList reads the size written by writeTypedList and rebuilds each element
        // through Datum.CREATOR. A -1 size yields null, and a size of 0 yields an empty list.
        this.itemList = in.createTypedArrayList(Datum.CREATOR);
    }

    /**
     * Android finds this public static CREATOR field by name when it unparcels a Data, for example
     * from an Intent extra or a Bundle. Removing or renaming it makes unparcelling fail at
     * runtime.
     */
    public static final Parcelable.Creator<Data> CREATOR = new Parcelable.Creator<Data>() {
        @Override
        public Data createFromParcel(Parcel source) {
            // Delegates to the Parcel constructor, which consumes this object's values in their
            // written order, starting wherever the source Parcel's read position currently is.
            return new Data(source);
        }

        @Override
        public Data[] newArray(int size) {
            // Allocates an array of the requested size with every slot null. Android uses it when
            // it unparcels arrays of Data, and it fills the slots afterwards.
            return new Data[size];
        }
    };
}
