/*
 * Turns the bill-summary JSON into Billing_dataset rows. setParserObjIntoObj fills the list and
 * the error flag, and fetchJobsList, isError and getErrorMassage then read the result.
 */
package com.pelnelio.manitoba.Billing.model.data;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Reads the bill summary of UserBilling.svc/GetBillMob: a "Table" of bills, or a "Message" when the
 * server has none to give.
 */
public class Billingparser {
    private final ArrayList<Billing_dataset> bills = new ArrayList<>();
    private boolean error;
    private String errorMassage;

    public void setParserObjIntoObj(String response) {
        try {
            JSONObject object = new JSONObject(response);
            JSONArray table = object.optJSONArray("Table");
            // With no "Table" array the response counts as an error, and its "Message" becomes the
            // error text, or an empty string when that key is absent.
            if (table == null) {
                error = true;
                errorMassage = object.optString("Message");
                return;
            }
            // Rows are appended to bills, which nothing here clears, so a second call adds to the
            // first call's rows; optString gives "" for a missing key.
            for (int i = 0; i < table.length(); i++) {
                JSONObject row = table.getJSONObject(i);
                Billing_dataset bill = new Billing_dataset();
                bill.setAccountNo(row.optString("AccountNumber"));
                bill.setBillingId(row.optString("BillingId"));
                bill.setBillingPeriod(row.optString("BillingPeriod"));
                bill.setBillDueDate(row.optString("BillDueDate"), row.optString("BillDueDate"));
                bill.setTotalPayable(row.optString("TotalPayable"), row.optString("TotalPayable"));
                bill.setStatus(row.optString("Status"));
                bills.add(bill);
            }
        } catch (Exception e) {
            // Any parse failure sets the error with no text, and rows read before the failure stay
            // in the list.
            error = true;
            errorMassage = null;
        }
    }

    public ArrayList<Billing_dataset> fetchJobsList() {
        return bills;
    }

    public boolean isError() {
        return error;
    }

    public String getErrorMassage() {
        return errorMassage;
    }
}
