/*
 * Wraps one device user record read from a JSONObject. The constructor copies each value into a
 * field once, and the getters only read those fields. There are no setters, and later changes to
 * the JSONObject do not reach the copied fields, though getObject still returns that same object.
 */
package com.pelnelio.manitoba.dataset;

import org.json.JSONObject;

/**
 * Used to store Thermostate User for device
 */
public class CheckUserInDBThermostate {
    JSONObject object;
    String AccountNumber;
    String LoginToken;
    String TokenDate;
    String LoginName;
    String LoginPassword;
    String DeviceID;
    String DeviceName;
    String ExpiryDate;
    String CreatedDate;

    public CheckUserInDBThermostate(JSONObject object) {
        // A null argument becomes an empty JSONObject, so construction does not fail, every field
        // reads as "", and getObject returns that empty object instead of null.
        if (object == null) {
            object = new JSONObject();
        }
        this.object = object;
        // optString returns "" for a missing key, so each field that is absent from the record
        // reads as "" rather than null.
        AccountNumber = object.optString("AccountNumber");
        LoginToken = object.optString("LoginToken");
        TokenDate = object.optString("TokenDate");
        LoginName = object.optString("LoginName");
        LoginPassword = object.optString("LoginPassword");
        DeviceID = object.optString("DeviceID");
        DeviceName = object.optString("DeviceName");
        ExpiryDate = object.optString("ExpiryDate");
        CreatedDate = object.optString("CreatedDate");
    }

    public String getAccountNumber() {
        return AccountNumber;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    public String getDeviceID() {
        return DeviceID;
    }

    public String getDeviceName() {
        return DeviceName;
    }

    public String getExpiryDate() {
        return ExpiryDate;
    }

    public String getLoginName() {
        return LoginName;
    }

    public String getLoginPassword() {
        return LoginPassword;
    }

    public String getLoginToken() {
        return LoginToken;
    }

    public JSONObject getObject() {
        return object;
    }

    public String getTokenDate() {
        return TokenDate;
    }
}
