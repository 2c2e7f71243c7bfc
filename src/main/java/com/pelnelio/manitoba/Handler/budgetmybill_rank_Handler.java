/*
 * Parses the efficiency rank reply in one call. The first "LastMonth" row fills monthData, and
 * each "LastYear" row becomes one entry of yearList in reply order. Both fields exist from
 * construction, so the fetch methods return empty or default objects instead of null. That holds
 * when a section is missing and when parsing fails.
 */
package com.pelnelio.manitoba.Handler;

import com.pelnelio.manitoba.dataset.Budgetmybill_rank_lastmonth_dataset;
import com.pelnelio.manitoba.dataset.Budgetmybill_rank_lastyear_dataset;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the efficiency rank reply: last month against similar homes ("LastMonth", first row) and
 * the rank of each month of the last year ("LastYear").
 */
public class budgetmybill_rank_Handler {
    private final ArrayList<Budgetmybill_rank_lastyear_dataset> yearList = new ArrayList<>();
    private final Budgetmybill_rank_lastmonth_dataset monthData = new Budgetmybill_rank_lastmonth_dataset();

    public void setParserObjIntoObj(String response) {
        try {
            JSONObject wholedata = new JSONObject(response);
            JSONArray months = wholedata.optJSONArray("LastMonth");
            // An empty or missing LastMonth leaves monthData with the dataset's default values;
            // extra rows are ignored.
            if (months != null && months.length() > 0) {
                JSONObject month = months.getJSONObject(0);
                monthData.setMonthYear(month.optString("MonthYear"));
                monthData.setAreaDefined(month.optString("AreaDefined"));
                monthData.setTotalHomes(month.optString("TotalHomes"));
                monthData.setAboveMe(month.optString("AboveMe"));
                monthData.setMyDifference(month.optString("MyDifference"));
                monthData.setBelowMe(month.optString("BelowMe"));
                monthData.setAboveMeHomes(month.optString("AboveMeHomes"));
                monthData.setBelowMeHomes(month.optString("BelowMeHomes"));
            }
            // LastYear is read after the month data, so a JSON failure in LastMonth means the year
            // list stays empty.
            JSONArray years = wholedata.optJSONArray("LastYear");
            for (int i = 0; years != null && i < years.length(); i++) {
                JSONObject year = years.getJSONObject(i);
                Budgetmybill_rank_lastyear_dataset dataset = new Budgetmybill_rank_lastyear_dataset();
                // All values, rank and month numbers included, are kept as text; optString gives
                // an empty string for a missing key.
                dataset.setRankNo(year.optString("RankNo"));
                dataset.setDifference(year.optString("Difference"));
                dataset.setMonth(year.optString("Month"));
                dataset.setYear(year.optString("Year"));
                yearList.add(dataset);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public ArrayList<Budgetmybill_rank_lastyear_dataset> fetchbudgetmybill_yeardata() {
        return yearList;
    }

    public Budgetmybill_rank_lastmonth_dataset fetchbudgetmybill_monthdata() {
        return monthData;
    }
}
