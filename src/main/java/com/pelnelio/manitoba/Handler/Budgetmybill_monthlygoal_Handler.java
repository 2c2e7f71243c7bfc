/*
 * Reads the monthly budget rows into goals, and fetchJobsList returns that same list. Unlike the
 * other handlers, a malformed reply is not caught here: the JSONException reaches the caller, and
 * rows added before the failure stay in the list.
 */
package com.pelnelio.manitoba.Handler;

import com.pelnelio.manitoba.dataset.budgetmybill_monthlygoal_dataset;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Reads the budget of the month (Billing/GetMyBudgetBill, rows under "Table") into
 * budgetmybill_monthlygoal_dataset rows.
 */
public class Budgetmybill_monthlygoal_Handler {
    private final ArrayList<budgetmybill_monthlygoal_dataset> goals = new ArrayList<>();

    public void setParserObjIntoObj(String response) throws JSONException {
        // A missing "Table" key gives null and an empty list, not an exception.
        JSONArray table = new JSONObject(response).optJSONArray("Table");
        for (int i = 0; table != null && i < table.length(); i++) {
            JSONObject row = table.getJSONObject(i);
            budgetmybill_monthlygoal_dataset goal = new budgetmybill_monthlygoal_dataset();
            goal.setCurrentMonthBudget(row.optString("CurrentMonthBudget"));
            goal.setBudgetNotify(row.optString("BudgetNotify"));
            goal.setCurrentConsumed(row.optString("CurrentConsumed"));
            goal.setMonthlybudget(row.optString("Monthlybudget"));
            goal.setNotifyText(row.optString("NotifyText"));
            goals.add(goal);
        }
    }

    public ArrayList<budgetmybill_monthlygoal_dataset> fetchJobsList() {
        return goals;
    }
}
