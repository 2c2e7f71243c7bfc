/*
 * Plain mutable holder for one message's display order, priority id and text. All three are kept
 * as strings, so any numeric ordering by display order or priority is left to whoever reads them.
 */
package com.pelnelio.manitoba.dashboard.model.data;

public class DashboardMessageDataSet {

    private String displayOrder;
    private String priorityId;
    private String text;

    public String getDisplayOrder() {
        return displayOrder;
    }

    public String getPriorityId() {
        return priorityId;
    }

    public String getText() {
        return text;
    }

    public void setDisplayOrder(String displayOrder) {
        this.displayOrder = displayOrder;
    }

    public void setPriorityId(String priorityId) {
        this.priorityId = priorityId;
    }

    public void setText(String text) {
        this.text = text;
    }
}
