/*
 * Turns a reply body into an AppData whose data depends on the request tag. The Nest device and
 * fan-time replies become Gson lists. Three Honeywell replies become Gson objects built from the
 * reply's single object, or from an array's first object. A refresh yields the access token
 * string, and any other tag keeps the raw body. first does the object-or-array unwrapping with
 * org.json before Gson reads the text again.
 */
package parser;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelnelio.manitoba.application.data.AppData;
import com.pelnelio.manitoba.application.parser.ApiParser;
import com.pelnelio.smarthome.nestlibrary.dataset.NestDeviceDetail;
import com.pelnelio.smarthome.nestlibrary.dataset_honeywell.HoneywellAllLocationResult;
import com.pelnelio.smarthome.nestlibrary.dataset_honeywell.HoneywellDeviceDetailDataSet;
import com.pelnelio.smarthome.nestlibrary.dataset_honeywell.HoneywellExistingTokenResult;
import com.pelnelio.smarthome.nestlibrary.dataset_new.NestFanDurationDetails;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.ArrayList;

/**
 * Reads the replies of RequestManager into the thermostat models: the Nest devices and fan times,
 * the Honeywell token row, the new access token, the location with its thermostats, one
 * thermostat. The replies to a change are handed on as they are.
 */
public class HoneywellParser extends ApiParser {
    @Override
    public AppData parseApiResponse(String jsonResponse, String requestTag) throws JSONException {
        Gson gson = new Gson();
        AppData appData = new AppData();
        // A null requestTag throws NullPointerException from the String switch.
        switch (requestTag) {
            case "GET_NEST_ALL_DEVICE":
                appData.setData(gson.fromJson(jsonResponse, new TypeToken<ArrayList<NestDeviceDetail>>() {
                }.getType()));
                break;
            case "GET_NEST_FAN_DURATION":
                appData.setData(gson.fromJson(jsonResponse, new TypeToken<ArrayList<NestFanDurationDetails>>() {
                }.getType()));
                break;
            case "GET_HONEYWELL_EXISTING_TOKEN":
                appData.setData(gson.fromJson(first(jsonResponse).toString(), HoneywellExistingTokenResult.class));
                break;
            case "GET_HONEYWELL_REFRESH_TOKEN":
                // The refresh reply may be an object, whose access_token is taken (JSONException
                // if it is absent). It may instead be a bare JSON value, which String.valueOf
                // turns into text; for example, a quoted string reply gives that string.
                Object token = new JSONTokener(jsonResponse).nextValue();
                appData.setData(token instanceof JSONObject ? ((JSONObject) token).getString("access_token") : String.valueOf(token));
                break;
            case "GET_HONEYWELL_ALL_LOCATION":
                appData.setData(gson.fromJson(first(jsonResponse).toString(), HoneywellAllLocationResult.class));
                break;
            case "GET_HONEYWELL_FOR_LOCATION":
                appData.setData(gson.fromJson(first(jsonResponse).toString(), HoneywellDeviceDetailDataSet.class));
                break;
            // Any tag not listed above lands here.
            default:
                appData.setData(jsonResponse);
        }
        return appData;
    }

    /** The object, or the first object of an array. */
    private static JSONObject first(String json) throws JSONException {
        // An empty array throws JSONException. A top-level value that is neither an array nor an
        // object throws ClassCastException.
        Object value = new JSONTokener(json).nextValue();
        if (value instanceof JSONArray) {
            return ((JSONArray) value).getJSONObject(0);
        }
        return (JSONObject) value;
    }
}
