package com.pelnelio.manitoba.Usage.model.manager;

import com.pelnelio.manitoba.application.controller.OnAPIResponseListener;
import com.pelnelio.manitoba.application.manager.Manager;
import com.pelnelio.manitoba.application.parser.ApiParser;
import com.pelnelio.manitoba.utilities.Constant;

import java.util.HashMap;

/**
 * Usage requests: meters, usage readings, weather, high-usage alerts and demand-response
 * campaigns. The reply of each goes to UsageParser under the request tag.
 */
public class UsageManager extends Manager {

    /**
     * A value kept for the next reply, such as the usage that the weather reply draws with.
     */
    private Object dataToNextResponse;

    public UsageManager(ApiParser apiParser, OnAPIResponseListener apiResponseListener) {
        super(apiParser, apiResponseListener);
    }

    public void setDataTONextResponse(Object data) {
        dataToNextResponse = data;
    }

    public Object getDateToNextResponse() {
        return dataToNextResponse;
    }

    /**
     * The meters of one type (E, W, G or PV) on the account.
     */
    public void getAllMeter(String tag, String accountNumber, String meterType, String userId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("AccountNumber", accountNumber);
        params.put("MeterType", meterType);
        params.put("UserID", userId);
        postData(tag, null, Constant.Companion.getBASE_URLlocal_API() + "Usage/GetMultiMeter", params, false, false);
    }

    /**
     * Usage of one meter ("" for all) in the unit taskType (K kWh, D dollars, W HCF, G gallons,
     * C CCF) over the period duration (MI 15 minutes, H hourly, D daily, M monthly, B bi-monthly,
     * S seasonal), up to date ("" for now); callFor 1-4 is power, water, gas or solar.
     */
    public void getUsageData(String tag, String accountNumber, String taskType, String duration, String meterNumber,
                             String userId, String languageCode, int callFor, boolean isNetUsage, String date) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("AccountNumber", accountNumber);
        params.put("Type", taskType);
        params.put("Mode", duration);
        params.put("MeterNumber", meterNumber);
        params.put("UserID", userId);
        params.put("LanguageCode", languageCode);
        params.put("CallFor", String.valueOf(callFor));
        params.put("IsNetUsage", String.valueOf(isNetUsage));
        params.put("UsageDate", date);
        postData(tag, null, Constant.Companion.getBASE_URLlocal_API() + "Usage/GetUsageGenerationData", params, false, false);
    }

    public void getWeatherData(String tag, String accountNumber, String zipCode, String weatherFromDate, String weatherToDate,
                               String cityName, String stateName, String countryName) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("AccountNumber", accountNumber);
        params.put("ZipCode", zipCode);
        params.put("WeatherFromDate", weatherFromDate);
        params.put("WeatherToDate", weatherToDate);
        params.put("CityName", cityName);
        params.put("StateName", stateName);
        params.put("CountryName", countryName);
        postData(tag, null, Constant.Companion.getBASE_URLlocal_API() + "Usage/GetWeatherData", params, false, false);
    }

    /**
     * The high-usage limits of the account's meters of one type (1 power, 2 water, 3 gas).
     */
    public void getHighUsageData(String tag, String accountNumber, String userId, int powerWaterGas) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("AccountNumber", accountNumber);
        params.put("UserID", userId);
        params.put("UsageType", String.valueOf(powerWaterGas));
        postData(tag, null, Constant.Companion.getBASE_URLlocal_API() + "Usage/GetHighUsageAlert", params, false, false);
    }

    public void setHighUsageData(String tag, String accountNumber, String userId, int powerWaterGas, String meterNumber,
                                 String unitId, String dayLimit, String monthLimit) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("AccountNumber", accountNumber);
        params.put("UserID", userId);
        params.put("UsageType", String.valueOf(powerWaterGas));
        params.put("MeterNumber", meterNumber);
        params.put("UnitID", unitId);
        params.put("DayLimit", dayLimit);
        params.put("MonthLimit", monthLimit);
        postData(tag, null, Constant.Companion.getBASE_URLlocal_API() + "Usage/SetHighUsageAlert", params, false, false);
    }

    public void getDrCampainList(String tag, String accountNumber, String timeOffset) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("AccountNumber", accountNumber);
        params.put("TimeOffset", timeOffset);
        postData(tag, null, Constant.Companion.getBASE_URLlocal_API() + "DR/GetDRCampaignList", params, false, false);
    }

    /**
     * Actual against expected usage of a campaign between two dates (MM/dd/yyyy hh:mm:ss a).
     */
    public void getDractualandexpectedUsage(String tag, String accountNumber, String timeOffset, String campaignId,
                                            String fromDate, String toDate) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("AccountNumber", accountNumber);
        params.put("TimeOffset", timeOffset);
        params.put("CampaignId", campaignId);
        params.put("FromDate", fromDate);
        params.put("ToDate", toDate);
        postData(tag, null, Constant.Companion.getBASE_URLlocal_API() + "DR/GetDRActualExpectedUsage", params, false, false);
    }
}
