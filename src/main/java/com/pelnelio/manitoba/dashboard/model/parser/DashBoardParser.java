/*
 * Turns a raw response into AppData, choosing how to parse it by tag. A tag not listed returns
 * null instead of an AppData, so callers have to handle null. Any exception while parsing,
 * including one thrown inside parseDashboardMessage, is caught. In that case only the error
 * message is set: the service-unavailable label in the saved language, so data stays null. The
 * user-setting branch also stores the property list in GlobalAccess as a side effect.
 */
package com.pelnelio.manitoba.dashboard.model.parser;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelnelio.manitoba.Handler.PEVParser;
import com.pelnelio.manitoba.Handler.PropertyDetailhandler;
import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.application.data.AppData;
import com.pelnelio.manitoba.application.parser.ApiParser;
import com.pelnelio.manitoba.dashboard.model.data.DashBoardMessageData;
import com.pelnelio.manitoba.dataset.CustomDashBoardorderDetail_Dataset;
import com.pelnelio.manitoba.dataset.DashBoardMessage;
import com.pelnelio.manitoba.dataset.MultipleDashboardMessage;
import com.pelnelio.manitoba.utilities.Constant;
import com.pelnelio.manitoba.utilities.GlobalAccess;
import com.pelnelio.manitoba.utilities.SharedprefStorage;
import com.pelnelio.room.db.ScmDBHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Parses the dashboard answers by tag: the user's properties (which the property handler stores
 * and GlobalAccess keeps), the template id, the module order, the dashboard messages and weather,
 * the unread count and the bill's important message. A failure sets the service-unavailable text.
 */
public class DashBoardParser extends ApiParser {

    @Override
    public AppData parseApiResponse(String response, String tag) throws JSONException {
        // Created before parsing so that the catch block can attach the error message to it.
        AppData appData = new AppData();
        try {
            switch (tag) {
                case "USER_SETTING_TAG":
                    PropertyDetailhandler propertyDetailhandler = new PropertyDetailhandler();
                    // The property rows: the answer itself, or the text of GetUserAddressMobResult.
                    Object rows = new JSONTokener(response).nextValue();
                    // nextValue decides the shape of the answer. An array is passed on as the raw
                    // response; an object must hold GetUserAddressMobResult, or getString throws.
                    // A response that is neither an array nor an object fails the cast and reaches
                    // the catch.
                    propertyDetailhandler.setParserObjIntoObj(rows instanceof JSONArray ? response
                            : ((JSONObject) rows).getString("GetUserAddressMobResult"));
                    // The same property list goes both to GlobalAccess and into the returned data.
                    GlobalAccess.getInstance().setArrayuserproperty(propertyDetailhandler.fetchJobsList());
                    appData.setData(propertyDetailhandler.fetchJobsList());
                    break;
                case "GET_ELECTRIC_VEHICLE_TAG":
                    PEVParser pevParser = new PEVParser();
                    pevParser.setParserObjIntoObj(response);
                    appData.setData(pevParser.fetchJobsList());
                    break;
                case "GET_TEMPLETE_ID_TAG":
                    // Only the first row's TemplateTypeId is read, and a missing key gives an
                    // empty string. An empty array throws and takes the error path.
                    appData.setData(new JSONArray(response).getJSONObject(0).optString("TemplateTypeId"));
                    break;
                case "CUSTOMER_DASHBOARD_ORDER_DETAILS_TAG":
                    // The TypeToken keeps the element type, so Gson builds
                    // CustomDashBoardorderDetail_Dataset objects instead of maps.
                    ArrayList<CustomDashBoardorderDetail_Dataset> order = new Gson().fromJson(response,
                            new TypeToken<ArrayList<CustomDashBoardorderDetail_Dataset>>() {
                            }.getType());
                    appData.setData(order);
                    break;
                case "DASHBOARD_MESSAGE_TAG":
                // Weather answers share the message parser, which also reads WeatherList.
                case "GetWeatherData":
                    appData.setData(parseDashboardMessage(new JSONObject(response)));
                    break;
                case "MAIL_COUNT_TAG":
                    int count = 0;
                    JSONArray table = new JSONObject(response).optJSONArray("Table");
                    // The last row whose NName equals Inbox, ignoring case, sets the count. With
                    // Sent at 2 and Inbox at 5 the result is 5; with no Table or no Inbox row it
                    // stays 0.
                    for (int i = 0; table != null && i < table.length(); i++) {
                        if ("Inbox".equalsIgnoreCase(table.getJSONObject(i).optString("NName"))) {
                            count = table.getJSONObject(i).optInt("UnreadStatus");
                        }
                    }
                    appData.setData(count);
                    break;
                case "IMPORTANT_MESSAGE":
                case "CUSTOMER_DASHBOARD_ORDER_DETAILS_SAVE_TAG":
                case "CHANGE_USER_ID_TAG":
                case "CIS_DATA_SYNC":
                case "GET_MODERN_DASHBOARD_DATA_TAG":
                    // These tags hand the raw response string through for the caller to parse.
                    appData.setData(response);
                    break;
                default:
                    // An unknown tag returns null, not an AppData that carries an error.
                    return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The label for Common_Service_Unavailable is looked up in the language code saved in
            // preferences.
            appData.setErrorMessage(ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext())
                    .getControlText(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Service_Unavailable),
                            SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE())));
        }
        return appData;
    }

    /**
     * message1 billing, message2 outage, message3 high usage; the weather rows; the named messages.
     */
    private DashBoardMessageData parseDashboardMessage(JSONObject data) {
        Gson gson = new Gson();
        DashBoardMessageData messageData = new DashBoardMessageData();
        // A key that is present but not an object makes optJSONObject return null. The toString
        // call then throws, and the caller's catch turns it into the error message.
        if (data.has("Message1")) {
            messageData.setMessage1(gson.fromJson(data.optJSONObject("Message1").toString(), DashBoardMessage.class));
        }
        if (data.has("Message2")) {
            messageData.setMessage2(gson.fromJson(data.optJSONObject("Message2").toString(), DashBoardMessage.class));
        }
        if (data.has("Message3")) {
            messageData.setMessage3(gson.fromJson(data.optJSONObject("Message3").toString(), DashBoardMessage.class));
        }
        // A missing WeatherList parses as "[]", so the list is empty rather than null. Weather
        // rows reuse CustomDashBoardorderDetail_Dataset.
        messageData.setWhetherList(gson.<ArrayList<CustomDashBoardorderDetail_Dataset>>fromJson(
                data.optJSONArray("WeatherList") != null ? data.optJSONArray("WeatherList").toString() : "[]",
                new TypeToken<ArrayList<CustomDashBoardorderDetail_Dataset>>() {
                }.getType()));
        // Same fallback: with no MultiDashboardMessage array, the list is empty.
        messageData.setMultiDashboardMessage(gson.<ArrayList<MultipleDashboardMessage>>fromJson(
                data.optJSONArray("MultiDashboardMessage") != null ? data.optJSONArray("MultiDashboardMessage").toString() : "[]",
                new TypeToken<ArrayList<MultipleDashboardMessage>>() {
                }.getType()));
        return messageData;
    }
}
