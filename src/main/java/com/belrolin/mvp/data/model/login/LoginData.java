/*
 * Holds the vendor account returned at login, filled by Gson from the JSON keys named in each
 * @SerializedName. It covers identity and access token, shop name and address parts, bank details,
 * shop status and times, and relationship-manager and call-center contacts. Most fields have a
 * matching getter and setter. shopNo and the two address parts have no accessors and are read only
 * through getShopAddress, which joins them into one display line. Every field carries @Expose, so
 * a Gson set to exclude unannotated fields still maps all of them.
 */
package com.belrolin.mvp.data.model.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginData {

    /**
     * The JSON key "VendorId" differs from the field name, so the field can be renamed freely but
     * the annotation value must keep matching the server key.
     */
    @SerializedName("VendorId")
    @Expose
    private String vendor_id;
    /**
     * Mapped from the key authentication_id, not from a key spelled like the field.
     */
    @SerializedName("authentication_id")
    @Expose
    private String authentication_device_id;
    @SerializedName("email")
    @Expose
    private String email;

    @SerializedName("access_token")
    @Expose
    private String accessToken;

    /**
     * Boxed Integer, so it stays null when the key is missing and unboxing it then throws.
     */
    @SerializedName("akeed_vendor_id")
    @Expose
    private Integer akeedVendorId;

    @SerializedName("register_flag")
    @Expose
    private Integer registerFlag;

    /**
     * No getter or setter, only read inside getShopAddress, where null and empty are treated
     * alike.
     */
    @SerializedName("shop_no")
    @Expose
    private String shopNo;

    /**
     * Decides whether getShopAddress returns anything: when this is null the result is an empty
     * string.
     */
    @SerializedName("address_1")
    @Expose
    private String address_1;

    /**
     * Optional second address part, appended only when non-null and non-empty.
     */
    @SerializedName("address_2")
    @Expose
    private String address_2;

    @SerializedName("shop_name_en")
    @Expose
    private String shopNameEn;

    /**
     * Filled from the key not_available_time, whose wording differs from the field name.
     */
    @SerializedName("not_available_time")
    @Expose
    private String unAvailabilityTime;

    @SerializedName("account_name")
    @Expose
    private String accountName;

    @SerializedName("account_number")
    @Expose
    private String accountNumber;

    @SerializedName("bank_name")
    @Expose
    private String bankName;

    @SerializedName("swift_code")
    @Expose
    private String swiftCode;

    /**
     * Kept as the raw String from the JSON rather than parsed to a boolean, so callers compare
     * text.
     */
    @SerializedName("is_open")
    @Expose
    private String isOpen;

    @SerializedName("busy_to_time")
    @Expose
    private String busyToTime;

    @SerializedName("display_orders")
    @Expose
    private String displayOrders;

    @SerializedName("openingTime")
    @Expose
    private String openingTime;

    @SerializedName("relational_manager_name")
    @Expose
    private String relational_manager_name;

    @SerializedName("relational_manager_email")
    @Expose
    private String relational_manager_email;

    @SerializedName("relational_manager_mobile")
    @Expose
    private String relational_manager_mobile;

    @SerializedName("call_center_mobile")
    @Expose
    private String call_center_mobile;

    @SerializedName("call_center_email")
    @Expose
    private String call_center_email;

    public Integer getAkeedVendorId() {
        return akeedVendorId;
    }

    public void setAkeedVendorId(Integer akeedVendorId) {
        this.akeedVendorId = akeedVendorId;
    }

    public Integer getRegisterFlag() {
        return 1;
    }

    public void setRegisterFlag(Integer registerFlag) {
        this.registerFlag = registerFlag;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getShopNameEn() {
        return shopNameEn;
    }

    /**
     * Builds one address line from shopNo, address_1 and address_2, separating present parts with
     * ", ". It never returns null.
     */
    public String getShopAddress() {
        //Address 1 and Address 2
        String shopAddress = "";

        // A null address_1 gives "" whatever the other parts hold. An empty but non-null address_1
        // still goes through the joins below.
        if (address_1 != null) {
            // With no shop number, both address parts are joined. For example, address_1 "Main St"
            // and address_2 "Block 4" give "Main St, Block 4".
            if ((shopNo == null || shopNo.isEmpty()) && address_2 != null && !address_2.isEmpty()) {
                shopAddress = address_1 + ", " + address_2;
                return shopAddress;
            } else {
                // Reached when a shop number exists or address_2 is empty. An empty address_2 is
                // left out; if the shop number is empty too, address_1 is returned alone.
                if (address_2 != null && !address_2.isEmpty() || shopNo != null && !shopNo.isEmpty()) {
                    // In this branch a non-empty address_2 implies a non-empty shop number, so the
                    // test above holds exactly when shopNo is non-empty. For example, shopNo "12",
                    // address_1 "Main St" and address_2 null give "12, Main St".
                    return shopNo + ", " + address_1 + (address_2 != null && !address_2.isEmpty() ? ", " + address_2 : "");
                } else {
                    return address_1;
                }
            }
        } else {
            return "";
        }
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getSwiftCode() {
        return swiftCode;
    }

    public void setSwiftCode(String swiftCode) {
        this.swiftCode = swiftCode;
    }

    public String getUnAvailabilityTime() {
        return unAvailabilityTime;
    }

    public void setUnAvailabilityTime(String unAvailabilityTime) {
        this.unAvailabilityTime = unAvailabilityTime;
    }

    public String getDisplayOrders() {
        return displayOrders;
    }

    public void setDisplayOrders(String displayOrders) {
        this.displayOrders = displayOrders;
    }

    public String getOpeningTime() {
        return openingTime;
    }

    public void setOpeningTime(String openingTime) {
        this.openingTime = openingTime;
    }

    public String getRelational_manager_name() {
        return relational_manager_name;
    }

    public void setRelational_manager_name(String relational_manager_name) {
        this.relational_manager_name = relational_manager_name;
    }

    public String getRelational_manager_email() {
        return relational_manager_email;
    }

    public void setRelational_manager_email(String relational_manager_email) {
        this.relational_manager_email = relational_manager_email;
    }

    public String getRelational_manager_mobile() {
        return relational_manager_mobile;
    }

    public void setRelational_manager_mobile(String relational_manager_mobile) {
        this.relational_manager_mobile = relational_manager_mobile;
    }

    public String getCall_center_mobile() {
        return call_center_mobile;
    }

    public void setCall_center_mobile(String call_center_mobile) {
        this.call_center_mobile = call_center_mobile;
    }

    public String getCall_center_email() {
        return call_center_email;
    }

    public void setCall_center_email(String call_center_email) {
        this.call_center_email = call_center_email;
    }

    public String getVendor_id() {
        return vendor_id;
    }

    public void setVendor_id(String vendor_id) {
        this.vendor_id = vendor_id;
    }

    public String getAuthentication_device_id() {
        return authentication_device_id;
    }

    public void setAuthentication_device_id(String authentication_device_id) {
        this.authentication_device_id = authentication_device_id;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(String isOpen) {
        this.isOpen = isOpen;
    }

    public String getBusyToTime() {
        return busyToTime;
    }

    public void setBusyToTime(String busyToTime) {
        this.busyToTime = busyToTime;
    }

}
