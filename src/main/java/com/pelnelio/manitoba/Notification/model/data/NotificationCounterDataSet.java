/*
 * Holds six unread counts, one per folder, as plain ints with getters and setters.
 */
package com.pelnelio.manitoba.Notification.model.data;

/**
 * Unread message counts per folder, from Notification/GetNotificationCount (Table: NName, UnreadStatus).
 */
public class NotificationCounterDataSet {
    /**
     * All counts start at 0, so a folder that is never set reads as having no unread messages.
     */
    private int outageCount;
    private int billingCount;
    private int serviceCount;
    private int contactUsCount;
    /**
     * inboxCount and leakCount are independent fields like the rest; no count is derived from the
     * others.
     */
    private int inboxCount;
    private int leakCount;

    public int getOutageCount() {
        return outageCount;
    }

    public void setOutageCount(int outageCount) {
        this.outageCount = outageCount;
    }

    public int getBillingCount() {
        return billingCount;
    }

    public void setBillingCount(int billingCount) {
        this.billingCount = billingCount;
    }

    public int getServiceCount() {
        return serviceCount;
    }

    public void setServiceCount(int serviceCount) {
        this.serviceCount = serviceCount;
    }

    public int getContactUsCount() {
        return contactUsCount;
    }

    public void setContactUsCount(int contactUsCount) {
        this.contactUsCount = contactUsCount;
    }

    public int getInboxCount() {
        return inboxCount;
    }

    public void setInboxCount(int inboxCount) {
        this.inboxCount = inboxCount;
    }

    public int getLeakCount() {
        return leakCount;
    }

    public void setLeakCount(int leakCount) {
        this.leakCount = leakCount;
    }
}
