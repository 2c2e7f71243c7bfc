package apimanager;

import com.google.gson.Gson;
import com.pelnelio.manitoba.application.controller.OnAPIResponseListener;
import com.pelnelio.manitoba.application.manager.Manager;
import com.pelnelio.manitoba.application.parser.ApiParser;
import com.pelnelio.manitoba.utilities.Constant;
import com.pelnelio.smarthome.nestlibrary.dataset.NestDeviceDetail;

import java.util.HashMap;

/**
 * Requests of the Nest and Honeywell thermostat screens. The utility's API keeps the Nest link and
 * the Honeywell tokens of the account and relays the thermostat calls. The request* and send*
 * names are the ones the older screens use for the same calls.
 */
public class RequestManager extends Manager {
    public RequestManager(ApiParser parser, OnAPIResponseListener onAPIResponseListener) {
        super(parser, onAPIResponseListener);
    }

    private void post(String tag, String method, HashMap params) {
        postData(tag, null, Constant.Companion.getBASE_URLlocal_API() + "SmartHome/" + method, params, false, false);
    }

    /** The account's Nest thermostats (list of NestDeviceDetail). */
    public void getNestAllDevices(String tag, String accountNumber, String customerName, String userId, String authorizationCode, String isNewConnection) {
        HashMap params = new HashMap<>();
        params.put("AccountNumber", accountNumber);
        params.put("CustomerName", customerName);
        params.put("UserID", userId);
        params.put("AuthorizationCode", authorizationCode);
        params.put("IsNewConnection", isNewConnection);
        post(tag, "GetNestAllDevices", params);
    }

    public void requestNestDevices(String tag, String accountNumber, String customerName, String userId, String authorizationCode, String isNewConnection) {
        getNestAllDevices(tag, accountNumber, customerName, userId, authorizationCode, isNewConnection);
    }

    /** The times the Nest fan may run for. */
    public void getNestFanDuration(String tag) {
        post(tag, "GetNestFanDuration", new HashMap<>());
    }

    /** Sends the whole Nest device (mode, set points, fan) to the thermostat. */
    public void updateNestDeviceDetails(String tag, String accountNumber, NestDeviceDetail deviceDetail) {
        HashMap params = new HashMap<>();
        params.put("AccountNumber", accountNumber);
        params.put("Device", new Gson().toJson(deviceDetail));
        post(tag, "UpdateNestDevice", params);
    }

    /** The Honeywell tokens the utility keeps for the user's account. */
    public void getHoneywellExistingToken(String tag, String userId, String accountNumber) {
        HashMap params = new HashMap<>();
        params.put("UserID", userId);
        params.put("AccountNumber", accountNumber);
        post(tag, "GetHoneywellToken", params);
    }

    public void requestExistingToken(String tag, String userId, String accountNumber) {
        getHoneywellExistingToken(tag, userId, accountNumber);
    }

    /** A new Honeywell access token for the refresh token. */
    public void getHoneywellRefreshToken(String tag, String refreshToken) {
        HashMap params = new HashMap<>();
        params.put("RefreshToken", refreshToken);
        post(tag, "RefreshHoneywellToken", params);
    }

    public void requestRefreshToken(String tag, String refreshToken) {
        getHoneywellRefreshToken(tag, refreshToken);
    }

    /** The Honeywell location of the token, with its thermostats. */
    public void getHoneywellAllLocations(String tag, String accessToken) {
        HashMap params = new HashMap<>();
        params.put("AccessToken", accessToken);
        post(tag, "GetHoneywellLocations", params);
    }

    public void requestAllLocations(String tag, String accessToken) {
        getHoneywellAllLocations(tag, accessToken);
    }

    /** The first thermostat of a Honeywell location. */
    public void getHoneywellForLocation(String tag, String locationId, String accessToken) {
        HashMap params = new HashMap<>();
        params.put("LocationID", locationId);
        params.put("AccessToken", accessToken);
        post(tag, "GetHoneywellDevice", params);
    }

    public void sendRequest(String tag, String locationId, String accessToken) {
        getHoneywellForLocation(tag, locationId, accessToken);
    }

    /** Sets mode, set points and fan mode of a Honeywell thermostat. */
    public void setHoneywellThermostat(String tag, String locationId, String accessToken, String deviceId, String mode,
                                       String heatSetpoint, String coolSetpoint, String fanMode) {
        HashMap params = new HashMap<>();
        params.put("LocationID", locationId);
        params.put("AccessToken", accessToken);
        params.put("DeviceID", deviceId);
        params.put("Mode", mode);
        params.put("HeatSetpoint", heatSetpoint);
        params.put("CoolSetpoint", coolSetpoint);
        params.put("FanMode", fanMode);
        post(tag, "SetHoneywellThermostat", params);
    }
}
