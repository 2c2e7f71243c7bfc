package com.pelnelio.manitoba.SmartHome.model.parser;

import com.pelnelio.manitoba.application.data.AppData;
import com.pelnelio.manitoba.application.parser.ApiParser;

/**
 * The smart-home screens read the JSON text themselves: it is handed on as the data.
 */
public class SmartHomeParser extends ApiParser {
    @Override
    public AppData parseApiResponse(String jsonResponse, String requestTag) {
        AppData appData = new AppData();
        appData.setData(jsonResponse);
        return appData;
    }
}
