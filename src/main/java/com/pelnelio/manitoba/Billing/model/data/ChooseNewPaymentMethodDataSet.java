/*
 * Plain holder for the values of the new card or bank payment form, with no logic: each getter
 * returns what its setter last stored, without checks or conversion. All values but three are
 * strings, so amounts, dates and numbers stay as typed text, and any parsing is left to the code
 * that reads them. A field never set reads null, except creditCardDetail and rememberInfo, which
 * read false.
 */
package com.pelnelio.manitoba.Billing.model.data;

/**
 * What the new card or bank payment form holds for Billing/SetPaymentInfo; the card expiry is "MM/YY".
 */
public class ChooseNewPaymentMethodDataSet {
    /**
     * The payer's name and address as entered on the form.
     */
    private String firstName;
    private String lastName;
    private String accountAddress;
    private String city;
    private String state;
    private String zipCode;
    /**
     * Card details; cardExpiry keeps its text and is not split into month and year here.
     */
    private String nameOnCard;
    private String cardNumber;
    private String cardExpiry;
    private String securityCode;
    private String cardType;
    /**
     * Bank details, held alongside the card ones; the class keeps both sets and does not require
     * that only one is filled.
     */
    private String accountHolderName;
    private String routingNumber;
    private String bankName;
    private String bankAccountNumber;
    /**
     * preLogin is a string, not a flag, so its value is whatever text the caller stores.
     */
    private String preLogin;
    private String accountNumber;
    private String name;
    private String email;
    private String languageCode;
    /**
     * totalPayment and schedulePaymentDate are text too; an amount stored as "12.50" stays "12.50"
     * until a caller parses it.
     */
    private String totalPayment;
    private String schedulePaymentDate;
    /**
     * Identifiers for the payment are all strings; accountNumber and utilityAccNumber are separate
     * fields that nothing here keeps equal.
     */
    private String userId;
    private String billingId;
    private String paymentTypeId;
    private String paymentMode;
    private String utilityAccNumber;
    /**
     * validCard is a boxed Boolean, so it is null when never set; isValidCard then returns null,
     * and using it in a condition unboxes it and throws NullPointerException.
     */
    private Boolean validCard;
    /**
     * Primitive flags default to false until set.
     */
    private boolean creditCardDetail;
    private boolean rememberInfo;

    public String getFirstName() {
        return firstName;
    }

    /**
     * Setters take any value, null or empty included, with no trimming.
     */
    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getAccountAddress() {
        return accountAddress;
    }

    public void setAccountAddress(String accountAddress) {
        this.accountAddress = accountAddress;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public String getNameOnCard() {
        return nameOnCard;
    }

    public void setNameOnCard(String nameOnCard) {
        this.nameOnCard = nameOnCard;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    /**
     * Stores the card number exactly as given, spaces or dashes included; no length or digit check
     * is made here.
     */
    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getCardExpiry() {
        return cardExpiry;
    }

    /**
     * The expiry is stored verbatim; nothing here checks that it matches "MM/YY".
     */
    public void setCardExpiry(String cardExpiry) {
        this.cardExpiry = cardExpiry;
    }

    public String getSecurityCode() {
        return securityCode;
    }

    public void setSecurityCode(String securityCode) {
        this.securityCode = securityCode;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getAccountHolderName() {
        return accountHolderName;
    }

    public void setAccountHolderName(String accountHolderName) {
        this.accountHolderName = accountHolderName;
    }

    public String getRoutingNumber() {
        return routingNumber;
    }

    public void setRoutingNumber(String routingNumber) {
        this.routingNumber = routingNumber;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankAccountNumber() {
        return bankAccountNumber;
    }

    public void setBankAccountNumber(String bankAccountNumber) {
        this.bankAccountNumber = bankAccountNumber;
    }

    public String getPreLogin() {
        return preLogin;
    }

    public void setPreLogin(String preLogin) {
        this.preLogin = preLogin;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public String getTotalPayment() {
        return totalPayment;
    }

    public void setTotalPayment(String totalPayment) {
        this.totalPayment = totalPayment;
    }

    public String getSchedulePaymentDate() {
        return schedulePaymentDate;
    }

    public void setSchedulePaymentDate(String schedulePaymentDate) {
        this.schedulePaymentDate = schedulePaymentDate;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getBillingId() {
        return billingId;
    }

    public void setBillingId(String billingId) {
        this.billingId = billingId;
    }

    public String getPaymentTypeId() {
        return paymentTypeId;
    }

    public void setPaymentTypeId(String paymentTypeId) {
        this.paymentTypeId = paymentTypeId;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public void setPaymentMode(String paymentMode) {
        this.paymentMode = paymentMode;
    }

    public String getUtilityAccNumber() {
        return utilityAccNumber;
    }

    public void setUtilityAccNumber(String utilityAccNumber) {
        this.utilityAccNumber = utilityAccNumber;
    }

    /**
     * Returns the boxed value as stored, null included.
     */
    public Boolean isValidCard() {
        return validCard;
    }

    public void setValidCard(Boolean validCard) {
        this.validCard = validCard;
    }

    public boolean isCreditCardDetail() {
        return creditCardDetail;
    }

    public void setCreditCardDetail(boolean creditCardDetail) {
        this.creditCardDetail = creditCardDetail;
    }

    public boolean isRememberInfo() {
        return rememberInfo;
    }

    public void setRememberInfo(boolean rememberInfo) {
        this.rememberInfo = rememberInfo;
    }


}
