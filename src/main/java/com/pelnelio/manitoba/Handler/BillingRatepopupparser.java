/*
 * Turns the rate-plan reply into a list that callers read after parsing. setParserObjIntoObj fills
 * the rates field, and fetchJobsList hands back that same list. Parsing twice on one instance
 * appends the second reply's rows to the first's.
 */
package com.pelnelio.manitoba.Handler;

import com.pelnelio.manitoba.dataset.Billing_ratepopup_detail_dataset;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Reads the rate tiers of the account's current rate plans (Usage/GetCurrentRate, rows under
 * "Table") into Billing_ratepopup_detail_dataset rows. Bad JSON gives an empty list.
 */
public class BillingRatepopupparser {
    private final ArrayList<Billing_ratepopup_detail_dataset> rates = new ArrayList<>();

    public void setParserObjIntoObj(String response) {
        try {
            // A missing "Table" leaves table null, and the loop condition then stops before the
            // first row, giving an empty list instead of an error.
            JSONArray table = new JSONObject(response).optJSONArray("Table");
            for (int i = 0; table != null && i < table.length(); i++) {
                JSONObject row = table.getJSONObject(i);
                Billing_ratepopup_detail_dataset rate = new Billing_ratepopup_detail_dataset();
                rate.setPlanType(row.optString("PlanType"));
                rate.setTierName(row.optString("TierName"));
                rate.setTierFrom(row.optString("TierFrom"));
                rate.setTierTo(row.optString("TierTo"));
                rate.setRate(row.optString("Rate"));
                rate.setRange(row.optString("Range"));
                rate.setRangeType(row.optString("RangeType"));
                rate.setCurrentTime(row.optString("CurrentTime"));
                rate.setFromTime(row.optString("FromTime"));
                rate.setToTime(row.optString("ToTime"));
                rate.setTimeMeridian(row.optString("TimeMeridian"));
                rate.setHexaCode(row.optString("HexaCode"));
                rates.add(rate);
            }
        } catch (Exception e) {
            // Any failure, such as a non-object element in Table, stops the loop there; rows added
            // before it stay in the list.
            e.printStackTrace();
        }
    }

    /**
     * Returns the parser's own list, not a copy, so a caller's changes show in this parser.
     */
    public ArrayList<Billing_ratepopup_detail_dataset> fetchJobsList() {
        return rates;
    }
}
