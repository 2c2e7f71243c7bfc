/*
 * Collects everything one pay-bill submission can carry in a single mutable object: account and
 * billing identifiers, separate amounts for power, water, gas and other bills, contact details,
 * bank-account fields, card fields, a scheduled date and several token values. Every value is a
 * string whose getter and setter pass it through unchanged, so amounts and the date stay as text
 * that the caller formats and parses. Every field except UtilityAccountNumber starts as an empty
 * string. The bank and card fields exist side by side and nothing here chooses between them or
 * clears one set when the other is filled.
 */
package com.pelnelio.manitoba.dataset;

public class Dataset_prelogin_paybill_step2 {
    /**
     * The field and its accessors share the spelling accountNunber, so callers must use
     * getAccountNunber and setAccountNunber exactly as written.
     */
    private String accountNunber = "";
    /**
     * The only field with no initializer: its getter returns null until set, so a caller comparing
     * it with "" must also handle null.
     */
    private String UtilityAccountNumber;
    /**
     * loginToken, token and sessionCode are three independent fields; setting one leaves the
     * others as they were.
     */
    private String loginToken = "";
    private String billingID = "";
    private String defaultPayID = "";
    private String paymentID = "";
    /**
     * The four bill amounts are separate strings and no total across them is computed or kept in
     * step here, so any sum must be worked out by the reader after parsing.
     */
    private String totalPowerPaymentAmount = "";
    private String waterBill = "";
    private String othersbill = "";
    private String gasBills = "";
    private String sessionCode = "";
    private String accountid = "";
    private String name = "";
    private String emailID = "";
    /**
     * Bank-account fields; they coexist with the card fields below, and an instance may hold
     * values in both sets at once.
     */
    private String bankAccountNumber = "";
    private String accountHolderName = "";
    private String routingNumber = "";
    /**
     * Card number, expiry month, expiry year and CVV are separate strings, so a month such as "07"
     * keeps its leading zero and no field is checked against another.
     */
    private String ccnumber = "";
    private String expmon = "";
    private String expyear = "";
    private String cvv = "";
    private String token = "";
    /**
     * Stored as whatever text the caller supplies; nothing parses it or checks that it lies in the
     * future.
     */
    private String SceduledDate = "";
    private String cardType = "";

    public String getAccountNunber() {
        return accountNunber;
    }

    public String getUtilityAccountNumber() {
        return UtilityAccountNumber;
    }

    public String getLoginToken() {
        return loginToken;
    }

    public String getBillingID() {
        return billingID;
    }

    public String getDefaultPayID() {
        return defaultPayID;
    }

    public String getPaymentID() {
        return paymentID;
    }

    public String getTotalPowerPaymentAmount() {
        return totalPowerPaymentAmount;
    }

    public String getWaterBill() {
        return waterBill;
    }

    public String getOthersbill() {
        return othersbill;
    }

    public String getGasBills() {
        return gasBills;
    }

    public String getSessionCode() {
        return sessionCode;
    }

    public String getAccountid() {
        return accountid;
    }

    public String getName() {
        return name;
    }

    public String getEmailID() {
        return emailID;
    }

    public String getBankAccountNumber() {
        return bankAccountNumber;
    }

    public String getAccountHolderName() {
        return accountHolderName;
    }

    public String getRoutingNumber() {
        return routingNumber;
    }

    public String getCcnumber() {
        return ccnumber;
    }

    public String getExpmon() {
        return expmon;
    }

    public String getExpyear() {
        return expyear;
    }

    public String getCvv() {
        return cvv;
    }

    public String getToken() {
        return token;
    }

    public String getSceduledDate() {
        return SceduledDate;
    }

    public String getCardType() {
        return cardType;
    }

    public void setAccountNunber(String accountNunber) {
        this.accountNunber = accountNunber;
    }

    public void setUtilityAccountNumber(String utilityAccountNumber) {
        this.UtilityAccountNumber = utilityAccountNumber;
    }

    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }

    public void setBillingID(String billingID) {
        this.billingID = billingID;
    }

    public void setDefaultPayID(String defaultPayID) {
        this.defaultPayID = defaultPayID;
    }

    public void setPaymentID(String paymentID) {
        this.paymentID = paymentID;
    }

    public void setTotalPowerPaymentAmount(String totalPowerPaymentAmount) {
        this.totalPowerPaymentAmount = totalPowerPaymentAmount;
    }

    public void setWaterBill(String waterBill) {
        this.waterBill = waterBill;
    }

    public void setOthersbill(String othersbill) {
        this.othersbill = othersbill;
    }

    public void setGasBills(String gasBills) {
        this.gasBills = gasBills;
    }

    public void setSessionCode(String sessionCode) {
        this.sessionCode = sessionCode;
    }

    public void setAccountid(String accountid) {
        this.accountid = accountid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setEmailID(String emailID) {
        this.emailID = emailID;
    }

    public void setBankAccountNumber(String bankAccountNumber) {
        this.bankAccountNumber = bankAccountNumber;
    }

    public void setAccountHolderName(String accountHolderName) {
        this.accountHolderName = accountHolderName;
    }

    public void setRoutingNumber(String routingNumber) {
        this.routingNumber = routingNumber;
    }

    public void setCcnumber(String ccnumber) {
        this.ccnumber = ccnumber;
    }

    public void setExpmon(String expmon) {
        this.expmon = expmon;
    }

    public void setExpyear(String expyear) {
        this.expyear = expyear;
    }

    public void setCvv(String cvv) {
        this.cvv = cvv;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Assigns the capitalized field directly; the parameter differs from it in case, so no
     * this-qualifier is needed to tell them apart.
     */
    public void setSceduledDate(String sceduledDate) {
        SceduledDate = sceduledDate;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

}
