/*
 * Holds one recurring payment enrolment and moves it between Android components as a Parcelable.
 * writeToParcel writes the nine String fields in a fixed order, and the Parcel constructor,
 * reached through CREATOR, reads them back in that same order. The public no-arg constructor plus
 * the setters build an instance by hand. The card fields and bankRoutingNumber sit side by side
 * with no check on which of them are filled.
 */
package com.pelnelio.manitoba.dataset;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An auto-pay (recurring payment) enrolment: the saved card (PaymentTypeID "CD") or bank account ("BA") and the days before the due date.
 */
public class Recurring_detail_dataset implements Parcelable {
    private String bankRoutingNumber;
    private String cardId;
    private String cardNumber;
    private String cardType;
    private String expirationDate;
    private String nameOnCard;
    private String paymentTypeID;
    private String recPaymentDate;
    private String recurringId;

    public String getBankRoutingNumber() {
        return bankRoutingNumber;
    }

    public void setBankRoutingNumber(String bankRoutingNumber) {
        this.bankRoutingNumber = bankRoutingNumber;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(String expirationDate) {
        this.expirationDate = expirationDate;
    }

    public String getNameOnCard() {
        return nameOnCard;
    }

    public void setNameOnCard(String nameOnCard) {
        this.nameOnCard = nameOnCard;
    }

    public String getPaymentTypeID() {
        return paymentTypeID;
    }

    public void setPaymentTypeID(String paymentTypeID) {
        this.paymentTypeID = paymentTypeID;
    }

    public String getRecPaymentDate() {
        return recPaymentDate;
    }

    public void setRecPaymentDate(String recPaymentDate) {
        this.recPaymentDate = recPaymentDate;
    }

    public String getRecurringId() {
        return recurringId;
    }

    public void setRecurringId(String recurringId) {
        this.recurringId = recurringId;
    }

    /**
     * Needed because declaring the Parcel constructor removes Java's implicit no-arg constructor.
     */
    public Recurring_detail_dataset() {
    }

    /**
     * Reads the Strings in exactly the order writeToParcel writes them. Adding, removing or
     * reordering a field in one method but not the other shifts every later value into the wrong
     * field.
     */
    protected Recurring_detail_dataset(Parcel in) {
        bankRoutingNumber = in.readString();
        cardId = in.readString();
        cardNumber = in.readString();
        cardType = in.readString();
        expirationDate = in.readString();
        nameOnCard = in.readString();
        paymentTypeID = in.readString();
        recPaymentDate = in.readString();
        recurringId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel.writeString accepts null, so unset fields travel as null and come back as null
        // from readString.
        dest.writeString(bankRoutingNumber);
        dest.writeString(cardId);
        dest.writeString(cardNumber);
        dest.writeString(cardType);
        dest.writeString(expirationDate);
        dest.writeString(nameOnCard);
        dest.writeString(paymentTypeID);
        dest.writeString(recPaymentDate);
        dest.writeString(recurringId);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    /**
     * Android looks up this public static field by the name CREATOR to rebuild the object from a
     * Parcel. newArray lets it build typed arrays of a given size.
     */
    public static final Creator<Recurring_detail_dataset> CREATOR = new Creator<Recurring_detail_dataset>() {
        @Override
        public Recurring_detail_dataset createFromParcel(Parcel in) {
            return new Recurring_detail_dataset(in);
        }

        @Override
        public Recurring_detail_dataset[] newArray(int size) {
            return new Recurring_detail_dataset[size];
        }
    };

}
