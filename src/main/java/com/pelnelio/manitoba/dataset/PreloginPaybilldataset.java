/*
 * Holds the account details for paying a bill without signing in, as a Serializable bean of
 * nineteen Strings and one boolean, with a getter and setter for each. Amounts, dates and ids are
 * kept as text exactly as set, and the class does no parsing, checking or formatting.
 */
package com.pelnelio.manitoba.dataset;

import java.io.Serializable;

/**
 * The account found for a guest payment (Billing/OneTimePaymentVerification), as PreLoginPayBillhandler reads it.
 */
public class PreloginPaybilldataset implements Serializable {
    /**
     * accountID, accountNumber and utilityAccNumber are three independent fields. Nothing here
     * keeps them in step, so each must be set from its own source value.
     */
    private String accountID;
    private String accountNumber;
    private String address;
    private String addressid;
    /**
     * cityName, stateName and zipCode are kept apart from the address text, and the class never
     * joins them.
     */
    private String cityName;
    private String customerType;
    private String customerTypeDesc;
    private String customerid;
    /**
     * A String with no fixed format, so comparing it with today's date needs parsing by the
     * caller.
     */
    private String dueDate;
    private String emailID;
    /**
     * Together with tokenValue, this value is written out with every other field whenever the
     * object is serialized, because no field here is transient.
     */
    private String loginToken;
    private String name;
    /**
     * Stored separately from overStatus, and setting one does not change the other, so the caller
     * keeps them consistent.
     */
    private String overdueMessage;
    private String phoneNumber;
    private String stateName;
    private String tokenValue;
    /**
     * Text, not a number, so arithmetic or formatting of the amount needs parsing first; null
     * means it was never set.
     */
    private String totalAmountDue;
    private String zipCode;
    private String utilityAccNumber;
    /**
     * Defaults to false, so an object built without calling setOverStatus reads false.
     */
    private boolean overStatus;

    public String getAccountID() {
        return accountID;
    }

    public void setAccountID(String accountID) {
        this.accountID = accountID;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddressid() {
        return addressid;
    }

    public void setAddressid(String addressid) {
        this.addressid = addressid;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCustomerType() {
        return customerType;
    }

    public void setCustomerType(String customerType) {
        this.customerType = customerType;
    }

    public String getCustomerTypeDesc() {
        return customerTypeDesc;
    }

    public void setCustomerTypeDesc(String customerTypeDesc) {
        this.customerTypeDesc = customerTypeDesc;
    }

    public String getCustomerid() {
        return customerid;
    }

    public void setCustomerid(String customerid) {
        this.customerid = customerid;
    }

    public String getDueDate() {
        return dueDate;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    public String getEmailID() {
        return emailID;
    }

    public void setEmailID(String emailID) {
        this.emailID = emailID;
    }

    public String getLoginToken() {
        return loginToken;
    }

    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOverdueMessage() {
        return overdueMessage;
    }

    public void setOverdueMessage(String overdueMessage) {
        this.overdueMessage = overdueMessage;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public String getTokenValue() {
        return tokenValue;
    }

    public void setTokenValue(String tokenValue) {
        this.tokenValue = tokenValue;
    }

    public String getTotalAmountDue() {
        return totalAmountDue;
    }

    public void setTotalAmountDue(String totalAmountDue) {
        this.totalAmountDue = totalAmountDue;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public String getUtilityAccNumber() {
        return utilityAccNumber;
    }

    public void setUtilityAccNumber(String utilityAccNumber) {
        this.utilityAccNumber = utilityAccNumber;
    }

    public boolean isOverStatus() {
        return overStatus;
    }

    public void setOverStatus(boolean overStatus) {
        this.overStatus = overStatus;
    }


}
