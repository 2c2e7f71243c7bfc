/*
 * Holds both the inputs of a pay-bill lookup, such as account and phone number and a token, and
 * its outcome: a status, a message, a parse-success flag and a list of PreloginPaybilldataset
 * entries. It implements Serializable, so writing an instance also writes the list, and that only
 * succeeds if each list element is itself serializable.
 */
package com.pelnelio.manitoba.dataset;

import java.io.Serializable;
import java.util.ArrayList;

public class Dataset_prelogin_paybill_step1 implements Serializable {
    /**
     * Unlike the other strings this field has no initializer, so getUtilityAccNumber returns null,
     * not "", until its setter runs.
     */
    private String utilityAccNumber;

    private String accountNumber = "";
    private String phoneNumber = "";
    private String customerID = "";
    private String token = "";

    private String status = "";
    private String Message = "";
    /**
     * Starts false, so an instance that nothing has marked successful reports failure.
     */
    private boolean isParsingSuccess = false;
    /**
     * Created up front, so the getter returns an empty list rather than null unless
     * setArraypaybilldata is given null; the getter hands out this live list, so adding to it
     * changes this object.
     */
    private ArrayList<PreloginPaybilldataset> Arraypaybilldata = new ArrayList<>();

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getUtilityAccNumber() {
        return utilityAccNumber;
    }

    public String getCustomerID() {
        return customerID;
    }

    public String getToken() {
        return token;
    }

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return Message;
    }

    public boolean isParsingSuccess() {
        return isParsingSuccess;
    }

    public ArrayList<PreloginPaybilldataset> getArraypaybilldata() {
        return Arraypaybilldata;
    }


    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setUtilityAccNumber(String utilityAccNumber) {
        this.utilityAccNumber = utilityAccNumber;
    }

    public void setCustomerID(String customerID) {
        this.customerID = customerID;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public void setParsingSuccess(boolean parsingSuccess) {
        isParsingSuccess = parsingSuccess;
    }

    /**
     * Stores the given reference without copying, so later changes to the caller's list show up
     * here too.
     */
    public void setArraypaybilldata(ArrayList<PreloginPaybilldataset> arraypaybilldata) {
        Arraypaybilldata = arraypaybilldata;
    }
}
