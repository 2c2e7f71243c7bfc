/*
 * Holds the five string values of a PIN request result, the PIN, a code, a scope and two timing
 * values, as public fields that default to "" and have getters and setters.
 */
package com.pelnelio.manitoba.dataset;

public class Ecobee_requestpin_dataset {

    public String ecobeePin = "";
    public String code = "";
    public String scope = "";
    /**
     * expires_in and interval stay as text, so a caller must parse them into numbers before using
     * them for timing, and "" means not set.
     */
    public String expires_in = "";
    public String interval = "";

    public String getEcobeePin() {
        return ecobeePin;
    }

    public void setEcobeePin(String ecobeePin) {
        this.ecobeePin = ecobeePin;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public String getExpires_in() {
        return expires_in;
    }

    public void setExpires_in(String expires_in) {
        this.expires_in = expires_in;
    }

    public String getInterval() {
        return interval;
    }

    public void setInterval(String interval) {
        this.interval = interval;
    }
}
