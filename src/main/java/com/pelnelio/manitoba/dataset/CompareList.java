/*
 * Builds one plan entry (PlanId, PlanName and Description) from a JSONObject and keeps that object
 * for getJsonObject; there are no setters, so the values stay as they were read at construction.
 */
package com.pelnelio.manitoba.dataset;

import com.pelnelio.manitoba.application.data.AppData;

import org.json.JSONObject;

public class CompareList extends AppData {
    String PlanName;
    String PlanId;
    String Description;
    JSONObject jsonObject = null;

    public CompareList(JSONObject jsonObject) {
        super();
        // A null argument becomes an empty JSONObject, so all three fields read as "" and
        // getJsonObject does not return null.
        if (jsonObject == null)
            jsonObject = new JSONObject();
        this.jsonObject = jsonObject;
        PlanId = jsonObject.optString("PlanId");
        PlanName = jsonObject.optString("PlanName");
        Description = jsonObject.optString("Description");
    }

    public String getDescription() {
        return Description;
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }

    public String getPlanId() {
        return PlanId;
    }

    public String getPlanName() {
        return PlanName;
    }

}
