package com.pelnelio.manitoba.dataset;

import org.json.JSONObject;

/**
 * The rate plans the account is on now (first row of GetLandingRateAnalysis); an empty id means
 * the account has no plan of that utility.
 */
public class CurrentPlan {
    private final String powerPlanId;
    private final String gasPlanId;
    private final String waterPlanId;
    private final String electricVehiclePlanid;

    public CurrentPlan(JSONObject jsonObject) {
        if (jsonObject == null)
            jsonObject = new JSONObject();
        powerPlanId = jsonObject.optString("PowerPlanId");
        gasPlanId = jsonObject.optString("GasPlanId");
        waterPlanId = jsonObject.optString("WaterPlanId");
        electricVehiclePlanid = jsonObject.optString("ElectricVehiclePlanid");
    }

    public String getPowerPlanId() {
        return powerPlanId;
    }

    public String getGasPlanId() {
        return gasPlanId;
    }

    public String getWaterPlanId() {
        return waterPlanId;
    }

    public String getElectricVehiclePlanid() {
        return electricVehiclePlanid;
    }
}
