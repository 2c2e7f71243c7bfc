/*
 * Groups the values for one card entry, with the card number, expiry parts and CVV held as text.
 * Each field starts as an empty string and is read or replaced through its getter and setter, with
 * no checks or formatting.
 */
package com.pelnelio.manitoba.dataset;

public class Dataset_insertCreditCard {
    private String customerID = "";
    private String firstName = "";
    private String cardType = "";
    private String cardNumber = "";
    /**
     * Month and year are separate strings, so a value such as "07" keeps its leading zero, and
     * combining or validating the two is up to the caller.
     */
    private String expiryMonth = "";
    private String expiryYear = "";
    private String cvvCode = "";
    /**
     * The login token sits beside the card values, so one instance carries both and a caller must
     * set it separately.
     */
    private String loginToken = "";
    private String nameOnCard = "";

    public String getCustomerID() {
        return customerID;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getCardType() {
        return cardType;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getExpiryMonth() {
        return expiryMonth;
    }

    public String getExpiryYear() {
        return expiryYear;
    }

    public String getCvvCode() {
        return cvvCode;
    }

    public String getLoginToken() {
        return loginToken;
    }

    public String getNameOnCard() {
        return nameOnCard;
    }

    public void setCustomerID(String customerID) {
        this.customerID = customerID;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public void setExpiryMonth(String expiryMonth) {
        this.expiryMonth = expiryMonth;
    }

    public void setExpiryYear(String expiryYear) {
        this.expiryYear = expiryYear;
    }

    public void setCvvCode(String cvvCode) {
        this.cvvCode = cvvCode;
    }

    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }

    public void setNameOnCard(String nameOnCard) {
        this.nameOnCard = nameOnCard;
    }
}
