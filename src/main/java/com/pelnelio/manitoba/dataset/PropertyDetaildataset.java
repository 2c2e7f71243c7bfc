/*
 * Holds one property of the user, pairing an account with its address, meter, location and plan
 * values in a Serializable bean with a getter and setter per field. defaultAddressId and
 * defaultAccountNumber sit on each entry beside the entry's own ids. The class never compares
 * them, so the caller works out whether an entry is the default.
 */
package com.pelnelio.manitoba.dataset;

import java.io.Serializable;

/**
 * One property (account and address) of the user, as GetMeterDetails returns it.
 */
public class PropertyDetaildataset implements Serializable {
    /**
     * accountNumber, utilityAccountNumber and custid are independent Strings, and nothing here
     * derives one from another.
     */
    private String accountNumber;
    private String custid;
    private String addressId;
    private String addressDetails;
    private String defaultAddressId;
    private String defaultAccountNumber;
    /**
     * Free text, with no check that ties it to a known meter kind.
     */
    private String meterType;
    private String zipCode;
    /**
     * latitude and longitude are primitive doubles that start at 0.0. A position that was never
     * set therefore reads as 0.0, 0.0 and cannot be told apart from a real point there.
     */
    private double latitude;
    private double longitude;
    /**
     * Exposed through getEVPlanDetail and setEVPlanDetail, and held as one String that is not
     * split or parsed here.
     */
    private String eVPlanDetail;
    private String countryname;
    private String cityname;
    /**
     * Kept as text, like every id in this class, so leading zeros or non-digit characters survive
     * unchanged.
     */
    private String rollId;
    private String utilityAccountNumber;
    private String customerType;
    /**
     * A String as set by the caller; the class does not limit it to any set of values.
     */
    private String defaultPaymentType;

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public String getCustid() {
        return custid;
    }

    public void setCustid(String custid) {
        this.custid = custid;
    }

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public String getAddressDetails() {
        return addressDetails;
    }

    public void setAddressDetails(String addressDetails) {
        this.addressDetails = addressDetails;
    }

    public String getDefaultAddressId() {
        return defaultAddressId;
    }

    public void setDefaultAddressId(String defaultAddressId) {
        this.defaultAddressId = defaultAddressId;
    }

    public String getDefaultAccountNumber() {
        return defaultAccountNumber;
    }

    public void setDefaultAccountNumber(String defaultAccountNumber) {
        this.defaultAccountNumber = defaultAccountNumber;
    }

    public String getMeterType() {
        return meterType;
    }

    public void setMeterType(String meterType) {
        this.meterType = meterType;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getEVPlanDetail() {
        return eVPlanDetail;
    }

    public void setEVPlanDetail(String eVPlanDetail) {
        this.eVPlanDetail = eVPlanDetail;
    }

    public String getCountryname() {
        return countryname;
    }

    public void setCountryname(String countryname) {
        this.countryname = countryname;
    }

    public String getCityname() {
        return cityname;
    }

    public void setCityname(String cityname) {
        this.cityname = cityname;
    }

    public String getRollId() {
        return rollId;
    }

    public void setRollId(String rollId) {
        this.rollId = rollId;
    }

    public String getUtilityAccountNumber() {
        return utilityAccountNumber;
    }

    public void setUtilityAccountNumber(String utilityAccountNumber) {
        this.utilityAccountNumber = utilityAccountNumber;
    }

    public String getCustomerType() {
        return customerType;
    }

    public void setCustomerType(String customerType) {
        this.customerType = customerType;
    }

    public String getDefaultPaymentType() {
        return defaultPaymentType;
    }

    public void setDefaultPaymentType(String defaultPaymentType) {
        this.defaultPaymentType = defaultPaymentType;
    }
}
