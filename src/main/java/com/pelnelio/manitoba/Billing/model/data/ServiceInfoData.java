/*
 * Plain holder for one service's meter and service number, set and read through plain accessors.
 */
package com.pelnelio.manitoba.Billing.model.data;

/**
 * One service of the account (Account/GetServiceInfo): its meter and service number.
 */
public class ServiceInfoData {
    private String meterNumber;
    private String meterType;
    private String serviceNumber;
    /**
     * status is a primitive int, so an unset status reads 0, the same as a status set to 0.
     */
    private int status;

    public String getMeterNumber() {
        return meterNumber;
    }

    public void setMeterNumber(String meterNumber) {
        this.meterNumber = meterNumber;
    }

    public String getMeterType() {
        return meterType;
    }

    public void setMeterType(String meterType) {
        this.meterType = meterType;
    }

    public String getServiceNumber() {
        return serviceNumber;
    }

    public void setServiceNumber(String serviceNumber) {
        this.serviceNumber = serviceNumber;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }


}
