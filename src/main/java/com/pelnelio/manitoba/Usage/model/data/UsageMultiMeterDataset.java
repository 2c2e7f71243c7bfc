/*
 * Plain bean for one meter entry: two flags and four strings. The ami flag is read through getAmi
 * rather than an is-prefixed getter.
 */
package com.pelnelio.manitoba.Usage.model.data;

/**
 * One meter of the meter list; the first is the "All" entry.
 */
public class UsageMultiMeterDataset {
    private boolean ami;
    private String meterNumber;
    private String meterTye;
    private String status;
    private String address;
    /**
     * This is a primitive, so every new entry starts unselected. Nothing here stops several
     * entries from being selected at once.
     */
    private boolean selected;

    public boolean getAmi() {
        return ami;
    }

    public void setAmi(boolean ami) {
        this.ami = ami;
    }

    public String getMeterNumber() {
        return meterNumber;
    }

    public void setMeterNumber(String meterNumber) {
        this.meterNumber = meterNumber;
    }

    public String getMeterTye() {
        return meterTye;
    }

    public void setMeterTye(String meterTye) {
        this.meterTye = meterTye;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
