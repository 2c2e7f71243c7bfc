/*
 * Models one editable row of a notification settings list as plain fields with getters and
 * setters. clone lets a caller take a copy of a row and change it without touching the original.
 * The class is both Serializable and Cloneable, and each of its eleven fields is a String or a
 * boolean, which both mechanisms copy field by field.
 */
package com.pelnelio.manitoba.dataset;

import java.io.Serializable;

/**
 * One notification preference row of the settings list: the type, its texts, the address or
 * phone it goes to and whether it is on.
 */
public class Notification_Preference_DataSet implements Serializable, Cloneable {
    private String accountNumber;
    private String accountNotificationDetailID;
    private String accountNotificationTypeID;
    private String type;
    private String typeSelected;
    private String typeUnSelected;
    private String emailOrPhone;
    /**
     * Kept separate from constantIsNotify, and the class never copies one into the other, so each
     * holds whatever its own setter last wrote.
     */
    private boolean isNotify;
    private boolean constantIsNotify;
    private boolean toDisable;
    private boolean toEdit;

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public String getAccountNotificationDetailID() {
        return accountNotificationDetailID;
    }

    public void setAccountNotificationDetailID(String accountNotificationDetailID) {
        this.accountNotificationDetailID = accountNotificationDetailID;
    }

    public String getAccountNotificationTypeID() {
        return accountNotificationTypeID;
    }

    public void setAccountNotificationTypeID(String accountNotificationTypeID) {
        this.accountNotificationTypeID = accountNotificationTypeID;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTypeSelected() {
        return typeSelected;
    }

    public void setTypeSelected(String typeSelected) {
        this.typeSelected = typeSelected;
    }

    public void setTypeUnSelected(String typeUnSelected) {
        this.typeUnSelected = typeUnSelected;
    }

    public String getTypeUnSelected() {
        return typeUnSelected;
    }

    public String getEmailOrPhone() {
        return emailOrPhone;
    }

    public void setEmailOrPhone(String emailOrPhone) {
        this.emailOrPhone = emailOrPhone;
    }

    public boolean getIsNotify() {
        return isNotify;
    }

    public void setIsNotify(boolean isNotify) {
        this.isNotify = isNotify;
    }

    public boolean isConstantIsNotify() {
        return constantIsNotify;
    }

    public void setConstantIsNotify(boolean constantIsNotify) {
        this.constantIsNotify = constantIsNotify;
    }

    public boolean isToDisable() {
        return toDisable;
    }

    public void setToDisable(boolean toDisable) {
        this.toDisable = toDisable;
    }

    public boolean isToEdit() {
        return toEdit;
    }

    public void setToEdit(boolean toEdit) {
        this.toEdit = toEdit;
    }

    /**
     * Object.clone makes a shallow copy, and since every field is a String or a boolean, setting a
     * field on the copy never changes the original. The declared CloneNotSupportedException cannot
     * arise here because the class implements Cloneable.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
