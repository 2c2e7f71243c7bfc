/*
 * Turns JSON responses from usage-related service calls into model objects wrapped in AppData,
 * choosing the parser by an API tag string. parseApiResponse dispatches each known tag to one
 * private parser, and every parser builds a fresh AppData from the response alone. When a parser
 * catches a failure, it leaves the payload unset and fills the error message instead, using the
 * control text for the Common_Service_Unavailable string resource looked up through ScmDBHelper in
 * the language code saved in shared preferences. The usage parser also derives values the server
 * may omit: bar colors from the average, a fallback average and highest from the chart values, and
 * a display date range. The other parsers build meter lists headed by an "All" entry, high-usage
 * limit lists, demand-response campaign lists, and expected versus actual DR usage aligned by
 * date.
 */
package com.pelnelio.manitoba.Usage.model.parser;

import com.pelnelio.kotlin.BaseActivity;
import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.Usage.model.data.DRCampainList;
import com.pelnelio.manitoba.Usage.model.data.DRExpectedActualUsageData;
import com.pelnelio.manitoba.Usage.model.data.DrUsageData;
import com.pelnelio.manitoba.Usage.model.data.GetAllMeterDataSet;
import com.pelnelio.manitoba.Usage.model.data.HighUsageMain;
import com.pelnelio.manitoba.Usage.model.data.UsageChartDataSet;
import com.pelnelio.manitoba.Usage.model.data.UsageDataset;
import com.pelnelio.manitoba.Usage.model.data.UsageMultiMeterDataset;
import com.pelnelio.manitoba.activity.Usage.DatasetHighUsageNotification;
import com.pelnelio.manitoba.application.Utility.DateUtils;
import com.pelnelio.manitoba.application.data.AppData;
import com.pelnelio.manitoba.application.parser.ApiParser;
import com.pelnelio.manitoba.utilities.Constant;
import com.pelnelio.manitoba.utilities.GlobalAccess;
import com.pelnelio.manitoba.utilities.SCMUtils;
import com.pelnelio.manitoba.utilities.SharedprefStorage;
import com.pelnelio.room.db.ScmDBHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Declares no fields, so each call depends only on its arguments and on the singleton helpers it
 * looks up.
 */
public class UsageParser extends ApiParser {
    /**
     * Returns null when either argument is null or the tag matches no case, so callers must check
     * for null as well as for an error message. Tags are compared exactly and case-sensitively, as
     * a Java string switch does.
     */
    @Override
    public AppData parseApiResponse(String response, String apiTag) throws JSONException {

        if (apiTag != null && response != null) {
            // Only the GetMultiMeter case uses this AppData, passing the raw response string
            // through unparsed; every other case returns the object its own parser builds.
            AppData appData = new AppData();
            switch (apiTag) {
                case "GETUSAGEDATA_TAG":
                    return parseUsageData(response);

                case "GETHIGNUSAGEDATA_TAG":
                    return parseHighUsageData(response);
                case "GetMultiMeter":
                    appData.setData(response);
                    return appData;

                case "GetMultiMeterNew":
                    return parseMeterData(response);

                case "GETWHETHERdATA_TAG":
                    return parseWeatherData(response);
                case "DR_CAMPAIN_TAG":
                    return parseDrCampainList(response);
                case "SETHIGHUSAGEDATA_TAG":
                    return parseSetData(response);
                case "DRACTUAL_EXPECTED_USAGE_TAG":
                    return parseExpectedActualDrUsage(response);

            }
        }
        return null;
    }

    /**
     * Builds one UsageDataset from four optional sections: summary figures, the low/mid/high
     * palette, location and weather dates, and the chart rows. Each section is fetched with
     * optString and reparsed, so it may arrive either as an array or as a string holding one; only
     * the first element is read except for the chart rows. The palette must be parsed before the
     * chart rows, because each row's color is picked from it.
     */
    private AppData parseUsageData(String response) {
        AppData appData = new AppData();
        ScmDBHelper dbHelper = ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext());

        UsageDataset mUsageDataset = new UsageDataset();
        if (response != null) {
            try {
                JSONObject obj = new JSONObject(response);
                // For a JSON null, optString yields the text "null", which the check below skips.
                // A missing key yields an empty string, which the JSONArray constructor rejects,
                // so the exception ends in the catch block and no dataset is returned.
                response = obj.optString("getTentativeData");
                if (response != null && !response.equalsIgnoreCase("null")) {
                    JSONArray dataSet = new JSONArray(response);
                    if (dataSet.length() > 0) {
                        JSONObject DataObj = dataSet.optJSONObject(0);
                        mUsageDataset.setSoFar(DataObj.optString("SoFar"));
                        mUsageDataset.setExpectedUsage(DataObj.optString("ExpectedUsage"));
                        mUsageDataset.setPeakLoad(DataObj.optString("PeakLoad"));
                        mUsageDataset.setLoadFactor(DataObj.optString("LoadFactor"));
                        mUsageDataset.setAverage(DataObj.optString("Average"));
                        mUsageDataset.setHighest(DataObj.optString("Highest"));
                        mUsageDataset.setSoFarColorCode(DataObj.optString("SoFarColorCode"));
                        mUsageDataset.setExpectedUsageColorCode(DataObj.optString("ExpectedUsageColorCode"));
                        mUsageDataset.setPeakLoadColorCode(DataObj.optString("PeakLoadColorCode"));
                        mUsageDataset.setLoadFactorColorCode(DataObj.optString("LoadFactorColorCode"));
                        mUsageDataset.setAverageColorCode(DataObj.optString("AverageColorCode"));
                        mUsageDataset.setHighestColorCode(DataObj.optString("HighestColorCode"));
                        // Defaults to 2 decimal places when the key is absent or not a number.
                        int upToDecimalPlaces = DataObj.optInt("UpToDecimalPlaces", 2);
                        mUsageDataset.setUpToDecimalPlaces(upToDecimalPlaces);
                    }
                }

                // Read before the chart loop, because getNewUpdateUsageColor takes LowColor,
                // MidColor and HighColor from the dataset filled here.
                response = obj.optString("listUsageColor");
                if (response != null && !response.equalsIgnoreCase("null")) {

                    JSONArray dataSet = new JSONArray(response);
                    if (dataSet.length() > 0) {
                        JSONObject dataObject = dataSet.optJSONObject(0);
                        mUsageDataset.setLowColor(dataObject.optString("LowColor"));
                        mUsageDataset.setHighColor(dataObject.optString("HighColor"));
                        mUsageDataset.setMidColor(dataObject.optString("MidColor"));
                        mUsageDataset.setWaterAllocationColor(dataObject.optString("WaterAllocationColor"));
                        mUsageDataset.setSolarGenerationColor(dataObject.optString("SolarGenerationColor"));
                    }
                }

                response = obj.optString("objUsageGenerationResultSetOne");
                if (response != null && !response.equalsIgnoreCase("null")) {

                    JSONArray dataSet = new JSONArray(response);
                    if (dataSet.length() > 0) {
                        JSONObject dataObject = dataSet.optJSONObject(0);
                        mUsageDataset.setCityName(dataObject.optString("CityName"));
                        mUsageDataset.setStateName(dataObject.optString("StateName"));
                        mUsageDataset.setCountryName(dataObject.optString("CountryName"));
                        // These dates feed the weather range setters and are separate from the
                        // display range built from the chart UsageDates further down.
                        mUsageDataset.setWeatherFromData(dataObject.optString("FromDate"));
                        mUsageDataset.setWeatherToDate(dataObject.optString("ToDate"));
                        mUsageDataset.setZipCode(dataObject.optString("Zipcode"));
                    }
                }
                // This reads the server's Average before the fallback further down can fill it in.
                // When Average is absent, the bar colors are recomputed below from the mean of the
                // chart values.
                double average = SCMUtils.parseDouble(mUsageDataset.getAverage());

                // arrList holds one float per chart row, in row order, with 0 used for an empty or
                // "null" UsageValue. It feeds the fallback average and highest below.
                ArrayList<Float> arrList = new ArrayList<>();
                response = obj.optString("objUsageGenerationResultSetTwo");
                if (response != null && !response.equalsIgnoreCase("null")) {

                    JSONArray dataSet = new JSONArray(response);
                    ArrayList<UsageChartDataSet> chartDataSets = new ArrayList<>();
                    if (dataSet.length() > 0) {
                        for (int i = 0; i < dataSet.length(); i++) {
                            UsageChartDataSet mUsageChartDataSet = new UsageChartDataSet();
                            JSONObject dataObject = dataSet.optJSONObject(i);

                            mUsageChartDataSet.setMonth(dataObject.optString("Month"));
                            mUsageChartDataSet.setYear(dataObject.optString("Year"));
                            mUsageChartDataSet.setUsageDate(dataObject.optString("UsageDate"));
                            mUsageChartDataSet.setUsageValue(dataObject.optString("UsageValue"));
                            if (mUsageChartDataSet.getUsageValue() != null && !mUsageChartDataSet.getUsageValue().equalsIgnoreCase("null") && !mUsageChartDataSet.getUsageValue().isEmpty()) {
                                // Float.parseFloat throws on non-numeric text, which sends the
                                // whole response to the catch block.
                                arrList.add(Float.parseFloat(mUsageChartDataSet.getUsageValue()));
                            } else {
                                arrList.add(0f);
                            }
                            mUsageChartDataSet.setDemandValue(dataObject.optString("DemandValue"));
                            mUsageChartDataSet.setDateOfReading(dataObject.optString("DateOfReading"));
                            mUsageChartDataSet.setHourly(dataObject.optString("Hourly"));
                            mUsageChartDataSet.setChartToDate(dataObject.optString("ToDate"));
                            // The server's UsageColorCode is returned only if choosing the color
                            // throws. Otherwise the color is recomputed from the average read
                            // above, and it may be recomputed again below if that average is
                            // missing.
                            mUsageChartDataSet.setUsageColorCode(getNewUpdateUsageColor(mUsageDataset, average, SCMUtils.parseDouble(mUsageChartDataSet.getUsageValue()), dataObject.optString("UsageColorCode")));
                            mUsageChartDataSet.setWeatherUsageDate(dataObject.optString("WeatherUsageDate"));
                            mUsageChartDataSet.setDemandColorCode(dataObject.optString("DemandColorCode"));
                            mUsageChartDataSet.setSeasonName(dataObject.optString("SeasonName"));
                            mUsageChartDataSet.setGenerationDate(dataObject.optString("GenerationDate"));
                            mUsageChartDataSet.setGenerationValue(dataObject.optString("GenerationValue"));
                            mUsageChartDataSet.setGnerationValueColorCode(dataObject.optString("GenerationValueColorCode"));
                            chartDataSets.add(mUsageChartDataSet);
                        }

                        if (dataSet.length() > 0) {
                            // The range comes from the first and last rows as they arrive, with no
                            // sorting, so it follows the calendar only if the server sends the
                            // rows in date order.
                            JSONObject firstObj = dataSet.optJSONObject(0);
                            JSONObject lastObj = dataSet.optJSONObject(dataSet.length() - 1);
                            String fromDate = firstObj.optString("UsageDate");
                            String fromDateMonth = DateUtils.convertIntoSpecificDateFormat(fromDate, BaseActivity.Companion.parseDate(firstObj.optString("UsageDate")), "MMM");
                            String fromDateYear = DateUtils.convertIntoSpecificDateFormat(firstObj.optString("UsageDate"), BaseActivity.Companion.parseDate(firstObj.optString("UsageDate")), "yyyy");
                            String toMonth = DateUtils.convertIntoSpecificDateFormat(lastObj.optString("UsageDate"), BaseActivity.Companion.parseDate(lastObj.optString("UsageDate")), "MMM");
                            String toYear = DateUtils.convertIntoSpecificDateFormat(lastObj.optString("UsageDate"), BaseActivity.Companion.parseDate(lastObj.optString("UsageDate")), "yyyy");
                            // Each label is the month text mapped through SCMUtils.getMonth, then
                            // a space, then the four-digit year.
                            String displayFromDate = SCMUtils.getMonth(fromDateMonth) + " " + fromDateYear;
                            String displayToDate = SCMUtils.getMonth(toMonth) + " " + toYear;
                            mUsageDataset.setFromDate(displayFromDate);
                            mUsageDataset.setToDate(displayToDate);
                        }


                    }

                    // This fallback runs when the server sent no Average. It stores the mean of
                    // arrList and recolors every row against it. Example: values 2, 4 and 6 give
                    // an average of 4 and a midpoint of 2, so 2 is low, 4 is mid and 6 is high.
                    if (mUsageDataset.getAverage() == null || mUsageDataset.getAverage().isEmpty() || mUsageDataset.getAverage().equalsIgnoreCase("null")) {
                        mUsageDataset.setAverage((SCMUtils.sum(arrList)) / arrList.size() + "");
                        average = SCMUtils.parseDouble(mUsageDataset.getAverage());
                        for (int i = 0; i < chartDataSets.size(); i++) {
                            // Index i lines up with dataSet because the loop above added exactly
                            // one chart entry per JSON row, in the same order.
                            chartDataSets.get(i).setUsageColorCode(getNewUpdateUsageColor(mUsageDataset, average, SCMUtils.parseDouble(chartDataSets.get(i).getUsageValue()), dataSet.optJSONObject(i).optString("UsageColorCode")));
                        }
                    }
                    // Highest falls back to the largest chart value, for example "6.0" for the
                    // values above. It is skipped when there are no rows, since Collections.max
                    // throws on an empty list.
                    if (!arrList.isEmpty() && (mUsageDataset.getHighest() == null || mUsageDataset.getHighest().isEmpty() || mUsageDataset.getHighest().equalsIgnoreCase("null"))) {
                        mUsageDataset.setHighest(Collections.max(arrList) + "");
                    }
                    // The chart list is attached only when objUsageGenerationResultSetTwo is
                    // present; otherwise this setter is never called.
                    mUsageDataset.setUsageChartDataSets(chartDataSets);
                }
                // Reached only if every section parsed; after an exception only the error message
                // is filled.
                appData.setData(mUsageDataset);
            } catch (Exception e) {
                // The catch covers JSON errors and number-format errors alike, and it replaces the
                // whole result rather than keeping the sections that did parse.
                appData.setErrorMessage(dbHelper.getControlText(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Service_Unavailable), SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE())));
                e.printStackTrace();

            }


        }
        return appData;
    }

    /**
     * Picks the low, mid or high color by comparing usageValue with average and with half of it,
     * both bounds inclusive. Example: an average of 10 gives a midpoint of 5, so usage 5 is low, 7
     * and 10 are mid, and 10.1 is high.
     */
    private String getNewUpdateUsageColor(UsageDataset mUsageDataset, double average, double usageValue, String usageColorCode) {
        ScmDBHelper dbHelper = ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext());
        double midAverageValue = average / 2;
        try {
            if (usageValue <= midAverageValue) {
                usageColorCode = mUsageDataset.getLowColor();
            } else if (usageValue <= average) {
                usageColorCode = mUsageDataset.getMidColor();
            } else {
                usageColorCode = mUsageDataset.getHighColor();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return usageColorCode;
    }

    /**
     * Builds a HighUsageMain from two independent arrays: serviceUnitData, with one entry per
     * meter holding its AMI flag and its day and month limits, and serviceTypeData, with unit code
     * and ID pairs for a dropdown. A missing array leaves its list empty. Only JSONException is
     * caught here, so other runtime errors reach the caller.
     */
    private AppData parseHighUsageData(String response) {
        ScmDBHelper dbHelper = ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext());

        AppData appData = new AppData();
        if (response != null) {
            try {
                HighUsageMain highUsageMain = new HighUsageMain();
                ArrayList<DatasetHighUsageNotification> mlistAdapter = new ArrayList<>();
                ArrayList<DatasetHighUsageNotification> mListDropDown = new ArrayList<>();
                JSONObject obj = new JSONObject(response);
                JSONArray arrayServiceUnitData = obj.optJSONArray("serviceUnitData");
                if (arrayServiceUnitData != null && arrayServiceUnitData.length() > 0 && !arrayServiceUnitData.toString().equalsIgnoreCase("null")) {
                    for (int i = 0; i < arrayServiceUnitData.length(); i++) {

                        DatasetHighUsageNotification mDataSet = new DatasetHighUsageNotification();
                        // getJSONObject throws if an element is not an object, which turns the
                        // whole response into the error message.
                        JSONObject DataObj = arrayServiceUnitData.getJSONObject(i);
                        mDataSet.setMeterNumber(DataObj.optString("MeterNumber"));
                        mDataSet.setAMI(DataObj.optBoolean("IsAMI"));
                        mDataSet.setDayLimit(DataObj.optString("DayLimit"));
                        // getString throws when MonthLimit is missing, which turns the whole
                        // response into the error message. An empty or non-numeric limit leaves the
                        // month limit unset.
                        if (!SCMUtils.isEmptyString(DataObj.getString("MonthLimit"))) {
                            // Example: a MonthLimit of "250" parses to 250.0 and is stored as
                            // "250.0", because BigDecimal.valueOf uses the double's canonical
                            // string form.
                            double mMonthlyLimit = DataObj.optDouble("MonthLimit");
                            if (!Double.isNaN(mMonthlyLimit) && !Double.isInfinite(mMonthlyLimit)) {
                                mDataSet.setMonthLimit(BigDecimal.valueOf(mMonthlyLimit) + "");
                            }
                        }
                        mDataSet.setUnitCode(DataObj.optString("UnitCode"));
                        mDataSet.setUnitID(DataObj.optString("UnitID"));
                        mlistAdapter.add(mDataSet);
                    }
                }
                JSONArray arrayServiceTypeData = obj.optJSONArray("serviceTypeData");
                if (arrayServiceTypeData != null && arrayServiceTypeData.length() > 0 && !arrayServiceTypeData.toString().equalsIgnoreCase("null")) {
                    for (int i = 0; i < arrayServiceTypeData.length(); i++) {

                        // Dropdown entries carry only the unit code and ID; the meter, AMI and
                        // limit fields stay at their defaults.
                        JSONObject DataObj = arrayServiceTypeData.getJSONObject(i);
                        DatasetHighUsageNotification mDataSet = new DatasetHighUsageNotification();
                        mDataSet.setUnitCode(DataObj.optString("UnitCode"));
                        mDataSet.setUnitID(DataObj.optString("UnitID"));
                        mListDropDown.add(mDataSet);
                    }
                }

                highUsageMain.setDropDownData(mListDropDown);
                highUsageMain.setInComingDataset(mlistAdapter);
                appData.setData(highUsageMain);

            } catch (JSONException e) {
                appData.setErrorMessage(dbHelper.getControlText(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Service_Unavailable), SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE())));
                e.printStackTrace();
            }
        }
        return appData;
    }

    /**
     * Builds the meter picker list: an "All" entry at index 0, followed by one entry per
     * MeterDetails row, plus the bell icon flag and color. MeterDetails must be present as an
     * array; if it is missing, optJSONArray returns null and the length call throws into the catch
     * block.
     */
    private AppData parseMeterData(String response) {
        AppData appData = new AppData();
        ScmDBHelper dbHelper = ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext());

        try {
            GetAllMeterDataSet mainData = new GetAllMeterDataSet();

            List<UsageMultiMeterDataset> arrListMultiMeter = new ArrayList<>();
            JSONObject obj = new JSONObject(response);

            JSONArray dataSet = obj.optJSONArray("MeterDetails");

            if (dataSet.length() > 0) {
                UsageMultiMeterDataset mUsageAllMeterDataSet = new UsageMultiMeterDataset();
                // The All entry's label is the control text for the Usage_All string resource in
                // the saved language. Its status is "0" and its type and address are blank.
                mUsageAllMeterDataSet.setMeterNumber(ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getControlText(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Usage_All), SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE())));
                mUsageAllMeterDataSet.setAmi(false);
                mUsageAllMeterDataSet.setStatus("0");
                mUsageAllMeterDataSet.setMeterTye("");
                mUsageAllMeterDataSet.setAddress("");
                arrListMultiMeter.add(0, mUsageAllMeterDataSet);

                // The flag starts true and is cleared by any non-AMI meter, so the All entry
                // counts as AMI only when every meter is AMI. Example: one AMI meter plus one
                // non-AMI meter show the bell but leave All as non-AMI.
                boolean isAllMeterAmiOrNotAmi = true;
                for (int i = 0; i < dataSet.length(); i++) {
                    JSONObject dataObject = dataSet.optJSONObject(i);

                    UsageMultiMeterDataset mUsageMultiMeterDataSet = new UsageMultiMeterDataset();
                    mUsageMultiMeterDataSet.setAmi(dataObject.optBoolean("IsAMI"));
                    mUsageMultiMeterDataSet.setMeterNumber(dataObject.optString("MeterNumber"));
                    mUsageMultiMeterDataSet.setMeterTye(dataObject.optString("MeterType"));
                    mUsageMultiMeterDataSet.setStatus(dataObject.optString("Status"));
                    mUsageMultiMeterDataSet.setAddress(dataObject.optString("Address"));
                    arrListMultiMeter.add(mUsageMultiMeterDataSet);

                    // One AMI meter is enough to show the bell icon; nothing in this loop sets it
                    // back to false.
                    if (dataObject.optBoolean("IsAMI")) {
                        mainData.setShowBellIcon(true);
                    }
                    if (!dataObject.optBoolean("IsAMI")) {
                        isAllMeterAmiOrNotAmi = false;
                    }
                }
                arrListMultiMeter.get(0).setAmi(isAllMeterAmiOrNotAmi);

            }
            // Set even when MeterDetails is empty, which leaves an empty list with no All entry.
            mainData.setArrListMultiMeter(arrListMultiMeter);
            // Only the first HighUsage element is read, and its color applies to the bell icon.
            JSONArray highUsageArray = obj.optJSONArray("HighUsage");
            if (highUsageArray != null && highUsageArray.length() > 0) {
                JSONObject highObj = highUsageArray.getJSONObject(0);
                mainData.setHighUsageBellIconColor(highObj.optString("HighUsageColorCode"));
            }

            appData.setData(mainData);
        } catch (Exception e) {
            appData.setErrorMessage(dbHelper.getControlText(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Service_Unavailable), SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE())));
            e.printStackTrace();
        }
        return appData;
    }


    /**
     * Passes the weather response through as its raw string; whoever reads the data does the
     * parsing.
     */
    private AppData parseWeatherData(String response) {
        AppData mAppData = new AppData();
        ScmDBHelper dbHelper = ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext());

        if (response != null) {
            try {
                mAppData.setData(response);

            } catch (Exception e) {
                mAppData.setErrorMessage(dbHelper.getControlText(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Service_Unavailable), SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE())));
                e.printStackTrace();
            }
        }
        return mAppData;
    }

    /**
     * Expects the response itself to be a JSON array of campaigns. An empty array leaves both the
     * data and the error message unset. getString makes CampaignId and CampaignName required, so
     * one row missing either discards the whole list in favor of the error message.
     */
    private AppData parseDrCampainList(String response) {
        AppData appData = new AppData();
        ScmDBHelper dbHelper = ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext());

        try {
            List<DRCampainList> mListDR = new ArrayList<>();
            JSONArray dataSet = new JSONArray(response);
            if (dataSet.length() > 0) {
                for (int i = 0; i < dataSet.length(); i++) {
                    JSONObject dataObject = dataSet.getJSONObject(i);
                    DRCampainList mDrCampainList = new DRCampainList();
                    mDrCampainList.setCampaignId(dataObject.getString("CampaignId"));
                    mDrCampainList.setCampaignName(dataObject.getString("CampaignName"));
                    mListDR.add(mDrCampainList);
                }
                appData.setData(mListDR);
            }


        } catch (Exception e) {
            appData.setErrorMessage(dbHelper.getControlText(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Service_Unavailable), SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE())));
            e.printStackTrace();
        }
        return appData;
    }

    /**
     * Reduces the response to its Message text; a missing Message yields an empty string rather
     * than an error.
     */
    private AppData parseSetData(String response) {
        AppData appData = new AppData();
        ScmDBHelper dbHelper = ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext());

        if (response != null) {
            try {
                JSONObject obj = new JSONObject(response);
                appData.setData(obj.optString("Message"));
            } catch (Exception e) {
                appData.setErrorMessage(dbHelper.getControlText(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Service_Unavailable), SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE())));
                e.printStackTrace();
            }
        }
        return appData;
    }

    /**
     * Requires Table1 with FromDate and ToDate, plus the Expected and Actual arrays; if any is
     * missing, the call throws into the catch block. The totals read later with optString are
     * different: they default to empty strings.
     */
    private AppData parseExpectedActualDrUsage( String response) {
        AppData appData = new AppData();
        ScmDBHelper dbHelper = ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext());

        try {
            DRExpectedActualUsageData drExpectedActualUsageData = new DRExpectedActualUsageData();
            JSONObject obj = new JSONObject(response);
            JSONObject jsonObject = obj.getJSONObject("Table1");
            drExpectedActualUsageData.setFromDate(jsonObject.getString("FromDate"));
            drExpectedActualUsageData.setToDate(jsonObject.getString("ToDate"));

            JSONArray jsonArrayExpected = obj.getJSONArray("Expected");
            JSONArray jsonArrayActual = obj.getJSONArray("Actual");

            ArrayList<DrUsageData> expectedDrUsage = new ArrayList<>();
            ArrayList<DrUsageData> drUsage = new ArrayList<>();
            ArrayList<DrUsageData> newExpectedDrUsage = new ArrayList<>();

            // Expected rows carry ExpectedUsage and actual rows carry TotalUsages; both keep
            // color, label and date.
            for (int i = 0; i < jsonArrayExpected.length(); i++) {

                JSONObject jsonObjectExpected = jsonArrayExpected.getJSONObject(i);
                DrUsageData drUsageData = new DrUsageData();
                drUsageData.setColor(jsonObjectExpected.optString("color"));
                drUsageData.setLabel(jsonObjectExpected.optString("Label"));
                drUsageData.setExpectedUsage(jsonObjectExpected.optString("ExpectedUsage"));
                drUsageData.setUsageDate(jsonObjectExpected.optString("UsageDate"));
                expectedDrUsage.add(drUsageData);

            }
            for (int j = 0; j < jsonArrayActual.length(); j++) {


                JSONObject jsonObjectActual = jsonArrayActual.getJSONObject(j);
                DrUsageData drUsageData = new DrUsageData();
                drUsageData.setColor(jsonObjectActual.optString("color"));
                drUsageData.setLabel(jsonObjectActual.optString("Label"));
                drUsageData.setTotalUsages(jsonObjectActual.optString("TotalUsages"));
                drUsageData.setUsageDate(jsonObjectActual.optString("UsageDate"));
                drUsage.add(drUsageData);

            }

            // Align expected usage with each actual usage date; missing dates get an expected usage of 0.0
            for(DrUsageData actualUsage: drUsage)
            {
                // The aligned list has exactly one expected entry per actual entry, in actual
                // order, so index i of both lists refers to the same date. Expected rows whose
                // dates have no actual row are dropped. Example: actual dates D1, D2, D3 and
                // expected D1, D3, D4 give D1's row, a D2 placeholder at 0.0, and D3's row.
                boolean isFound = false;
                DrUsageData matchingExpected = null;
                for(DrUsageData expectedUSage: expectedDrUsage)
                {
                    // Dates match case-insensitively and the first matching expected row wins.
                    // Duplicate actual dates reuse the same expected object.
                    if(actualUsage.getUsageDate().equalsIgnoreCase(expectedUSage.getUsageDate()))
                    {
                        matchingExpected = expectedUSage;
                        isFound = true;
                        break;
                    }
                }
                if(isFound)
                {
                    newExpectedDrUsage.add(matchingExpected);
                }
                else
                {
                    // The placeholder has only its date and ExpectedUsage set; color and label
                    // keep the DrUsageData defaults.
                    DrUsageData emptyDrusage = new DrUsageData();
                    emptyDrusage.setUsageDate(actualUsage.getUsageDate());
                    emptyDrusage.setExpectedUsage("0.0");
                    newExpectedDrUsage.add(emptyDrusage);
                }
            }


            // Actual data is stored as parsed, while the expected data is the aligned list, not
            // the raw Expected array.
            drExpectedActualUsageData.setActualUsagedata(drUsage);
            drExpectedActualUsageData.setExpectedUsagedata(newExpectedDrUsage);
            drExpectedActualUsageData.setTotalActualUsage(obj.optString("TotalActualUsage"));
            drExpectedActualUsageData.setTotalExpected(obj.optString("TotalExpected"));
            drExpectedActualUsageData.setEventParticiapeted(obj.optString("NumberOfEventParticipated"));
            drExpectedActualUsageData.setTotalSaving(obj.optString("TotalSaving"));

            appData.setData(drExpectedActualUsageData);
        } catch (Exception e) {
            appData.setErrorMessage(dbHelper.getControlText(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Service_Unavailable), SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE())));
            e.printStackTrace();
        }

        return appData;
    }
}
