/*
 * Holds the reply fields of one gateway payment (amount, message, status, transaction id and
 * remaining amount) as five strings that start as "". Amounts stay as text, so no arithmetic,
 * rounding or currency handling happens here.
 */
package com.pelnelio.manitoba.myaccount.model.data;

/**
 * The result of a payment sent to the payment gateway.
 */
public class Paymentgatewaydataset {
    private String Amount = "";
    private String Message = "";
    /**
     * Status is stored as received; deciding success or failure from it is left to callers.
     */
    private String Status = "";
    private String Transactionid = "";
    private String RemainingAmount = "";

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String Amount) {
        this.Amount = Amount;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }

    public String getTransactionid() {
        return Transactionid;
    }

    public void setTransactionid(String Transactionid) {
        this.Transactionid = Transactionid;
    }

    public String getRemainingAmount() {
        return RemainingAmount;
    }

    public void setRemainingAmount(String RemainingAmount) {
        this.RemainingAmount = RemainingAmount;
    }

}
