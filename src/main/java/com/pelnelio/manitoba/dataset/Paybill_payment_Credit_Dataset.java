/*
 * Holds one card payment of the bill as two Strings. The class neither parses nor checks the
 * amount or the date, so their format is whatever the caller set.
 */
package com.pelnelio.manitoba.dataset;

import java.io.Serializable;

/**
 * A credit card payment of the bill: amount and date.
 */
public class Paybill_payment_Credit_Dataset implements Serializable {
    private String transactionAmount;
    private String transactionDate;

    public String getTransactionAmount() {
        return transactionAmount;
    }

    public void setTransactionAmount(String transactionAmount) {
        this.transactionAmount = transactionAmount;
    }

    public String getTransactionDate() {
        return transactionDate;
    }

    public void setTransactionDate(String transactionDate) {
        this.transactionDate = transactionDate;
    }
}
