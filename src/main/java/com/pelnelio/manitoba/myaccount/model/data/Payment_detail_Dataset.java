/*
 * Describes one saved payment method of a user, with card fields and bank-account fields side by
 * side in the same Serializable object. Every field is a String defaulting to "" and is read and
 * written through plain accessors, so an object can carry card data, bank data or both; nothing
 * here enforces which group is filled. No serialVersionUID is declared, so changing the field set
 * changes the derived version and older serialized copies can no longer be read.
 */
package com.pelnelio.manitoba.myaccount.model.data;

import java.io.Serializable;

/**
 * A saved card or bank account of the user.
 */
public class Payment_detail_Dataset implements Serializable {
    /**
     * Card group: number, type, id, expiry date and name on the card; ExpiryDate is text and is
     * never parsed or checked against the current date here.
     */
    private String CardNumber = "";
    private String CardType = "";
    private String CreditCardId = "";
    private String ExpiryDate = "";
    /**
     * IsVerified and Makeprimary are flags kept as strings; the class does not interpret them, so
     * any comparison is up to callers.
     */
    private String IsVerified = "";
    private String Makeprimary = "";
    /**
     * DefaultPayType, PaytypeId, UserProfileId and DefaultPayId are plain identifiers with no
     * cross-check between them.
     */
    private String DefaultPayType = "";
    private String PaytypeId = "";
    private String UserProfileId = "";
    private String NameOfCard = "";
    private String DefaultPayId = "";
    /**
     * Bank group: account, account id, bank name, routing number and holder name, all stored as
     * given with no format or length checks.
     */
    private String BankAccount = "";
    private String BankAccountID = "";
    private String BankName = "";
    private String BankRoutingNumber = "";
    private String AccountHolderName = "";

    public String getCardNumber() {
        return CardNumber;
    }

    public void setCardNumber(String CardNumber) {
        this.CardNumber = CardNumber;
    }

    public String getCardType() {
        return CardType;
    }

    public void setCardType(String CardType) {
        this.CardType = CardType;
    }

    public String getCreditCardId() {
        return CreditCardId;
    }

    public void setCreditCardId(String CreditCardId) {
        this.CreditCardId = CreditCardId;
    }

    public String getExpiryDate() {
        return ExpiryDate;
    }

    public void setExpiryDate(String ExpiryDate) {
        this.ExpiryDate = ExpiryDate;
    }

    public String getIsVerified() {
        return IsVerified;
    }

    public void setIsVerified(String IsVerified) {
        this.IsVerified = IsVerified;
    }

    public String getMakeprimary() {
        return Makeprimary;
    }

    public void setMakeprimary(String Makeprimary) {
        this.Makeprimary = Makeprimary;
    }

    public String getDefaultPayType() {
        return DefaultPayType;
    }

    public void setDefaultPayType(String DefaultPayType) {
        this.DefaultPayType = DefaultPayType;
    }

    public String getPaytypeId() {
        return PaytypeId;
    }

    public void setPaytypeId(String PaytypeId) {
        this.PaytypeId = PaytypeId;
    }

    public String getUserProfileId() {
        return UserProfileId;
    }

    public void setUserProfileId(String UserProfileId) {
        this.UserProfileId = UserProfileId;
    }

    public String getNameOfCard() {
        return NameOfCard;
    }

    public void setNameOfCard(String NameOfCard) {
        this.NameOfCard = NameOfCard;
    }

    public String getDefaultPayId() {
        return DefaultPayId;
    }

    public void setDefaultPayId(String DefaultPayId) {
        this.DefaultPayId = DefaultPayId;
    }

    public String getBankAccount() {
        return BankAccount;
    }

    public void setBankAccount(String BankAccount) {
        this.BankAccount = BankAccount;
    }

    public String getBankAccountID() {
        return BankAccountID;
    }

    public void setBankAccountID(String BankAccountID) {
        this.BankAccountID = BankAccountID;
    }

    public String getBankName() {
        return BankName;
    }

    public void setBankName(String BankName) {
        this.BankName = BankName;
    }

    public String getBankRoutingNumber() {
        return BankRoutingNumber;
    }

    public void setBankRoutingNumber(String BankRoutingNumber) {
        this.BankRoutingNumber = BankRoutingNumber;
    }

    public String getAccountHolderName() {
        return AccountHolderName;
    }

    public void setAccountHolderName(String AccountHolderName) {
        this.AccountHolderName = AccountHolderName;
    }

}
