package com.pelnelio.manitoba.Billing.model.data;

import org.json.JSONObject;

/**
 * One row of a rate plan (current or compared) of the rate comparison, kept as its JSON object.
 */
public class RateChartData {
    private final JSONObject jsonObject;

    public RateChartData(JSONObject jsonObject) {
        this.jsonObject = jsonObject == null ? new JSONObject() : jsonObject;
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }
}
