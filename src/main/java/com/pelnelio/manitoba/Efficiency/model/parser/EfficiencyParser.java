package com.pelnelio.manitoba.Efficiency.model.parser;

import com.pelnelio.manitoba.application.data.AppData;
import com.pelnelio.manitoba.application.parser.ApiParser;

/**
 * Hands the reply text on as it is; the efficiency screens read it with their handlers.
 */
public class EfficiencyParser extends ApiParser {
    @Override
    public AppData parseApiResponse(String response, String requestTag) {
        AppData appData = new AppData();
        appData.setData(response);
        return appData;
    }
}
