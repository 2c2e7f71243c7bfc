/*
 * Pairs a notification type with two display texts, one for each chosen state. The class only
 * holds the three strings and does no choosing, so callers decide whether to use getSelectedString
 * or getUnSelectedString.
 */
package com.pelnelio.manitoba.dataset;

import java.io.Serializable;

/**
 * The texts shown for a notification type when it is chosen or not.
 */
public class NotificationPrefCompliance implements Serializable {
    /**
     * Each of the three strings is null until its setter is called.
     */
    private String notificationType;
    private String selectedString;
    private String unSelectedString;

    public String getNotificationType() {
        return notificationType;
    }

    public void setNotificationType(String notificationType) {
        this.notificationType = notificationType;
    }

    public String getSelectedString() {
        return selectedString;
    }

    public void setSelectedString(String selectedString) {
        this.selectedString = selectedString;
    }

    public String getUnSelectedString() {
        return unSelectedString;
    }

    public void setUnSelectedString(String unSelectedString) {
        this.unSelectedString = unSelectedString;
    }
}
