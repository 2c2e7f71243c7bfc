/*
 * Holds one set of payment details, with card fields (number, type, expiry) and bank fields (name,
 * account, routing number) side by side. Each field starts at "" and can be read or replaced
 * through plain getters and setters or through the public fields directly. Nothing here marks
 * which group is in use, so both groups can be filled, or both empty, at the same time.
 */
package com.pelnelio.manitoba.dataset;

public class Billing_paymentsdetail_dataset {
    public String CardNumber = "";
    public String CardType = "";
    /**
     * The expiry date is kept as the raw string it was given, and no format is checked.
     */
    public String Expirydate = "";
    public String BankName = "";
    public String BankAccount = "";
    public String BankRoutingNumber = "";


    public String getBankAccount() {
        return BankAccount;
    }

    public String getBankName() {
        return BankName;
    }

    public String getBankRoutingNumber() {
        return BankRoutingNumber;
    }

    public String getCardNumber() {
        return CardNumber;
    }

    public String getCardType() {
        return CardType;
    }

    public String getExpirydate() {
        return Expirydate;
    }

    public void setBankAccount(String bankAccount) {
        BankAccount = bankAccount;
    }

    public void setBankName(String bankName) {
        BankName = bankName;
    }

    public void setBankRoutingNumber(String bankRoutingNumber) {
        BankRoutingNumber = bankRoutingNumber;
    }

    public void setCardNumber(String cardNumber) {
        CardNumber = cardNumber;
    }

    public void setCardType(String cardType) {
        CardType = cardType;
    }

    public void setExpirydate(String expirydate) {
        Expirydate = expirydate;
    }
}
