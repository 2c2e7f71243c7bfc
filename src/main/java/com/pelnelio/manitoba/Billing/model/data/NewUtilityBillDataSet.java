/*
 * Gson model of the last-bill response. Each field is filled from the JSON key named in its
 * @SerializedName, so renaming a Java field keeps the mapping, but changing the annotation string
 * breaks it.
 */
package com.pelnelio.manitoba.Billing.model.data;

import com.google.gson.annotations.SerializedName;
import com.pelnelio.manitoba.utilities.utilitybill.UtilityBillDataSet;

import java.util.ArrayList;

/**
 * The last bill of the account (billing/{acc}/lastbilling), read by Gson.
 */
public class NewUtilityBillDataSet {
    /**
     * Dates and money amounts arrive and stay as strings, so callers must parse them (for example
     * "45.20" for AmountDue); a key missing from the JSON leaves its field null.
     */
    @SerializedName("BillDueDate")
    private String billDueDate;
    @SerializedName("CurrentBalance")
    private String currentBalance;
    @SerializedName("AmountDue")
    private String amountDue;
    @SerializedName("BillingDate")
    private String billingDate;
    @SerializedName("BalanceForward")
    private String balanceForward;
    @SerializedName("Payments")
    private String payments;
    @SerializedName("NewCharges")
    private String newCharges;
    @SerializedName("TransactionID")
    private String transactionID;
    /** The bill's lines (head id, utility section, label, amount), as UtilityBillAdapter lists them. */
    @SerializedName("BillDetails")
    private ArrayList<UtilityBillDataSet> billDetails = new ArrayList<>();

    public String getBillDueDate() {
        return billDueDate;
    }

    public void setBillDueDate(String billDueDate) {
        this.billDueDate = billDueDate;
    }

    public String getCurrentBalance() {
        return currentBalance;
    }

    public void setCurrentBalance(String currentBalance) {
        this.currentBalance = currentBalance;
    }

    public String getAmountDue() {
        return amountDue;
    }

    public void setAmountDue(String amountDue) {
        this.amountDue = amountDue;
    }

    public String getBillingDate() {
        return billingDate;
    }

    public void setBillingDate(String billingDate) {
        this.billingDate = billingDate;
    }

    public String getBalanceForward() {
        return balanceForward;
    }

    public void setBalanceForward(String balanceForward) {
        this.balanceForward = balanceForward;
    }

    public String getPayments() {
        return payments;
    }

    public void setPayments(String payments) {
        this.payments = payments;
    }

    public String getNewCharges() {
        return newCharges;
    }

    public void setNewCharges(String newCharges) {
        this.newCharges = newCharges;
    }

    public String getTransactionID() {
        return transactionID;
    }

    public void setTransactionID(String transactionID) {
        this.transactionID = transactionID;
    }

    /**
     * There is no setter: Gson sets the list by reflection, and the getter hands out the list
     * itself, so callers that change it change this object. The initializer gives an empty list
     * when the object is built through the no-argument constructor and the key is absent.
     */
    public ArrayList<UtilityBillDataSet> getBillDetails() {
        return billDetails;
    }
}
