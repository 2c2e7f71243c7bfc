package com.pelnelio.manitoba.SmartHome.model.manager;

import com.pelnelio.manitoba.application.controller.OnAPIResponseListener;
import com.pelnelio.manitoba.application.manager.Manager;
import com.pelnelio.manitoba.application.parser.ApiParser;
import com.pelnelio.manitoba.utilities.Constant;

import java.util.HashMap;

/**
 * Requests of the smart-home hub and of the Wink thermostat, sent to the utility's API, which keeps
 * the catalogue and the account's devices and relays the Wink calls.
 */
public class SmartHomeManager extends Manager {
    public SmartHomeManager(ApiParser parser, OnAPIResponseListener onAPIResponseListener) {
        super(parser, onAPIResponseListener);
    }

    /** The thermostat brands that can be added (Table[]). */
    public void getSmartDevices(String tag) {
        HashMap params = new HashMap<>();
        postData(tag, null, Constant.Companion.getBASE_URLlocal_API() + "SmartHome/GetSmartDevices", params, false, false);
    }

    /** The thermostats the account has added, with their stored logins (Table[]). */
    public void CheckThermoStateInDB(String tag, String accountNumber, int mode) {
        HashMap params = new HashMap<>();
        params.put("AccountNumber", accountNumber);
        params.put("Mode", String.valueOf(mode));
        postData(tag, null, Constant.Companion.getBASE_URLlocal_API() + "SmartHome/CheckThermostatInDB", params, false, false);
    }

    /** Signs in to Wink with the stored login; Table1[0].UserWinkToken. */
    public void createWinkToken(String tag, String loginName, String password, int mode, String deviceId, String accountNumber) {
        HashMap params = new HashMap<>();
        params.put("LoginName", loginName);
        params.put("LoginPassword", password);
        params.put("Mode", String.valueOf(mode));
        params.put("DeviceID", deviceId);
        params.put("AccountNumber", accountNumber);
        postData(tag, null, Constant.Companion.getBASE_URLlocal_API() + "SmartHome/CreateWinkToken", params, false, false);
    }

    /** The Wink devices of the token, wrapped as result / Data / data[]. */
    public void getAllWinkDevices(String tag, String token) {
        HashMap params = new HashMap<>();
        params.put("Token", token);
        postData(tag, null, Constant.Companion.getBASE_URLlocal_API() + "SmartHome/GetAllWinkDevices", params, false, false);
    }

    /** Sets the desired state of a Wink thermostat; set points in degrees Celsius. */
    public void SaveWinkThermoState(String tag, String objectId, String objectType, String fanOn, String maxSetPoint, String minSetPoint,
                                    String mode, String powered, String token, String usersAway) {
        HashMap params = new HashMap<>();
        params.put("ObjectID", objectId);
        params.put("ObjectType", objectType);
        params.put("FanOn", fanOn);
        params.put("MaxSetPoint", maxSetPoint);
        params.put("MinSetPoint", minSetPoint);
        params.put("Mode", mode);
        params.put("Powered", powered);
        params.put("Token", token);
        params.put("UsersAway", usersAway);
        postData(tag, null, Constant.Companion.getBASE_URLlocal_API() + "SmartHome/SaveWinkThermoState", params, false, false);
    }
}
