/*
 * Holds six text fields of a service request, each with a plain getter and setter and no checks.
 * Every field starts as an empty string, so a field that is never set reads as "" rather than
 * null; a setter given null stores null.
 */
package com.pelnelio.manitoba.dataset.service;

/**
 * The texts sent with a service request.
 */
public class ServiceBO {
    /**
     * The field names start with a capital letter and each setter's parameter has the same name as
     * its field, which is why the setters must write through this.
     */
    private String CustomerEmail = "";
    private String UserName = "";
    private String Subject = "";
    private String UtilityAccountNumber = "";
    private String MessageBody = "";
    private String PaymentMode = "";

    public String getCustomerEmail() {
        return CustomerEmail;
    }

    public void setCustomerEmail(String CustomerEmail) {
        this.CustomerEmail = CustomerEmail;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }

    public String getSubject() {
        return Subject;
    }

    public void setSubject(String Subject) {
        this.Subject = Subject;
    }

    public String getUtilityAccountNumber() {
        return UtilityAccountNumber;
    }

    public void setUtilityAccountNumber(String UtilityAccountNumber) {
        this.UtilityAccountNumber = UtilityAccountNumber;
    }

    public String getMessageBody() {
        return MessageBody;
    }

    public void setMessageBody(String MessageBody) {
        this.MessageBody = MessageBody;
    }

    public String getPaymentMode() {
        return PaymentMode;
    }

    public void setPaymentMode(String PaymentMode) {
        this.PaymentMode = PaymentMode;
    }

}
