/*
 * Parses the yearly goal reply in one call and keeps the results in two fields, which the fetch
 * methods read afterwards. Goal rows are built in reply order and numbered from 0. The saving
 * object exists even when the reply has no "Saving" rows; its fields then keep the dataset's
 * defaults.
 */
package com.pelnelio.manitoba.Handler;

import com.pelnelio.manitoba.dataset.Budgetmybill_annualygoal_dataset;
import com.pelnelio.manitoba.dataset.Bugdetmybill_annualgoal_savingdataset;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the yearly goal reply: the saving tips taken as goals ("Goals") and the saving so far
 * ("Saving", first row).
 */
public class Budgetmybill_annuallygoal_handler {
    private final ArrayList<Budgetmybill_annualygoal_dataset> goalList = new ArrayList<>();
    /**
     * Created at construction, so fetchbudgetmybillannualchartdata never returns null, even after
     * bad JSON.
     */
    private final Bugdetmybill_annualgoal_savingdataset saving = new Bugdetmybill_annualgoal_savingdataset();

    public void setParserObjIntoObj(String response) {
        try {
            JSONObject wholedata = new JSONObject(response);
            JSONArray goals = wholedata.optJSONArray("Goals");
            for (int i = 0; goals != null && i < goals.length(); i++) {
                JSONObject goal = goals.getJSONObject(i);
                Budgetmybill_annualygoal_dataset dataset = new Budgetmybill_annualygoal_dataset();
                // The serial number is the element's index in "Goals"; for example, the third goal
                // gets 2.
                dataset.setSerialnumber(i);
                dataset.setAccountNumber(goal.optString("AccountNumber"));
                dataset.setAddedCount(goal.optString("AddedCount"));
                dataset.setCategoryName(goal.optString("CategoryName"));
                dataset.setDescription(goal.optString("Description"));
                dataset.setImageUrl(goal.optString("ImageUrl"));
                dataset.setLikeCount(goal.optString("LikeCount"));
                dataset.setPromotionId(goal.optString("PromotionId"));
                dataset.setPromotionLike(goal.optString("PromotionLike"));
                dataset.setSavingValue(goal.optString("SavingValue"));
                dataset.setShareCount(goal.optString("ShareCount"));
                dataset.setTitle(goal.optString("Title"));
                dataset.setViews(goal.optString("Views"));
                goalList.add(dataset);
            }
            JSONArray savings = wholedata.optJSONArray("Saving");
            // Only the first row is read and any further "Saving" rows are ignored; an empty or
            // missing array leaves saving unset.
            if (savings != null && savings.length() > 0) {
                saving.setSaving(savings.getJSONObject(0).optString("Saving"));
                saving.setSavingPeriod(savings.getJSONObject(0).optString("SavingPeriod"));
            }
        } catch (JSONException e) {
            // Bad JSON ends parsing where it failed. Goals read before that stay in goalList, and
            // a failure inside Goals means Saving is never read.
            e.printStackTrace();
        }
    }

    public ArrayList<Budgetmybill_annualygoal_dataset> fetchbudgetmybillannualdata() {
        return goalList;
    }

    public Bugdetmybill_annualgoal_savingdataset fetchbudgetmybillannualchartdata() {
        return saving;
    }
}
