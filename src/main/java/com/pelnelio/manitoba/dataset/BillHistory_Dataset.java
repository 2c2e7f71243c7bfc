/*
 * Describes one bill or payment transaction row and extends AppData. Every text field starts at
 * "", so a getter returns null only after a setter has stored null. The ispayment flag starts
 * false, so a row reads as not being a payment until setIspayment(true) is called.
 */
package com.pelnelio.manitoba.dataset;

import com.pelnelio.manitoba.application.data.AppData;

/**
 * Dataset class used to save Bill history Data
 */
public class BillHistory_Dataset extends AppData {
    private String BillingDataBaseDate = "";
    private String AccountNumber = "";
    private String TransactionDate = "";
    /**
     * The amount and both dates are kept as text, so any arithmetic or date parsing is left to the
     * reader, which must also handle the "" default.
     */
    private String TransactionAmount = "";
    private String TransactionId = "";
    boolean ispayment = false;

    public String getAccountNumber() {
        return AccountNumber;
    }

    public String getBillingDataBaseDate() {
        return BillingDataBaseDate;
    }

    public String getTransactionAmount() {
        return TransactionAmount;
    }

    public String getTransactionDate() {
        return TransactionDate;
    }

    public String getTransactionId() {
        return TransactionId;
    }

    public boolean isIspayment() {
        return ispayment;
    }

    public void setAccountNumber(String accountNumber) {
        AccountNumber = accountNumber;
    }

    public void setBillingDataBaseDate(String billingDataBaseDate) {
        BillingDataBaseDate = billingDataBaseDate;
    }

    public void setIspayment(boolean ispayment) {
        this.ispayment = ispayment;
    }

    public void setTransactionAmount(String transactionAmount) {
        TransactionAmount = transactionAmount;
    }

    public void setTransactionDate(String transactionDate) {
        TransactionDate = transactionDate;
    }

    public void setTransactionId(String transactionId) {
        TransactionId = transactionId;
    }
}
