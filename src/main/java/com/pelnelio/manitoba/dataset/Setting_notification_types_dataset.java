/*
 * Holds one notification type of an account as four Strings. The type id and type name have only
 * getters, so only direct writes to the private fields set them. The address and the on flag can
 * be changed through setters.
 */
package com.pelnelio.manitoba.dataset;

import java.io.Serializable;

/**
 * A notification type of the account with its address or phone and whether it is on.
 */
public class Setting_notification_types_dataset implements Serializable {
    private String AccountNotificationTypeID;
    private String AccountNotificationType;
    private String EmailORPhone;
    /**
     * A String, not a boolean, so callers test it as text.
     */
    private String IsNotify;

    public String getAccountNotificationTypeID() {
        return AccountNotificationTypeID;
    }

    public String getAccountNotificationType() {
        return AccountNotificationType;
    }

    public String getEmailORPhone() {
        return EmailORPhone;
    }

    public void setEmailORPhone(String EmailORPhone) {
        this.EmailORPhone = EmailORPhone;
    }

    public String getIsNotify() {
        return IsNotify;
    }

    public void setIsNotify(String IsNotify) {
        this.IsNotify = IsNotify;
    }
}
