/*
 * Turns a one-time payment verification reply into a list of bill records. setParserObjIntoObj
 * reads the reply's objOneTimePaymentVerificationResponse text, parses it as a JSON array and
 * appends one PreloginPaybilldataset per element to a static list, which fetchJobsList returns.
 * That list is shared by every instance and replaced whenever one is constructed, so a caller
 * constructs, parses, then fetches before another instance is made. The payment mode is written to
 * a global setting rather than to the records.
 */
package com.pelnelio.manitoba.Handler;

import com.pelnelio.manitoba.application.Utility.SLog;
import com.pelnelio.manitoba.dataset.PreloginPaybilldataset;
import com.pelnelio.manitoba.utilities.Constant;
import com.pelnelio.manitoba.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PreLoginPayBillhandler {
    JSONObject wholedata = null;
    PreloginPaybilldataset paybillObject = null;
    /**
     * Static, so there is one list for all instances; the constructor swaps in a new empty list,
     * so rows parsed through an earlier instance no longer show in the field.
     */
    private static ArrayList<PreloginPaybilldataset> jobsList = null;
    DataEncryptDecrypt dataDecrpyt;
    private static final String TAG = "PreLoginPayBillhandler";

    public PreLoginPayBillhandler() {
        jobsList = new ArrayList<PreloginPaybilldataset>();
        dataDecrpyt = new DataEncryptDecrypt();
    }

    /**
     * Appends rather than clears, so two calls on one instance list both replies' rows. Text that
     * is not a JSON object, or an array element that is not an object, raises JSONException, which
     * is only printed; rows added before the failure stay in the list.
     */
    public void setParserObjIntoObj(String parsedObj) {
        try {
            wholedata = new JSONObject(parsedObj);
            // optString gives an empty string for an absent key, so the check below skips a
            // missing key, an empty value and a value whose text reads null in any case.
            String wholeresult = wholedata.optString("objOneTimePaymentVerificationResponse");
            if ((wholeresult != null) && (wholeresult.length() > 0
                    && !wholeresult.equalsIgnoreCase("null"))) {
                // Logging sits in its own catch-all so a failure to log cannot stop the parse.
                try {
                    SLog.d(TAG, "wholeresult received");
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                JSONArray jsonArray = new JSONArray(wholeresult);
                if (jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        paybillObject = new PreloginPaybilldataset();
                        JSONObject jsonobjectinner = jsonArray.getJSONObject(i);

                        // optString does not return null, so each of these guards passes and the
                        // setter gets the value, or an empty string when the key is missing.
                        if (!jsonobjectinner.optString("AccountNumber").toString().equals(null))
                            paybillObject.setAccountNumber(jsonobjectinner.optString("AccountNumber"));

                        if (!jsonobjectinner.optString("Address").toString().equals(null))
                            paybillObject.setAddress(jsonobjectinner.optString("Address"));

                        if (!jsonobjectinner.optString("Addressid").toString().equals(null))
                            paybillObject.setAddressid(jsonobjectinner.optString("Addressid"));

                        if (!jsonobjectinner.optString("CustomerType").toString().equals(null))
                            paybillObject.setCustomerType(jsonobjectinner.optString("CustomerType"));

                        if (!jsonobjectinner.optString("CustomerTypeDesc").toString().equals(null))
                            paybillObject.setCustomerTypeDesc(jsonobjectinner.optString("CustomerTypeDesc"));


                        if (!jsonobjectinner.optString("UserID").toString().equals(null))
                            paybillObject.setCustomerid(jsonobjectinner.optString("UserID"));

                        if (!jsonobjectinner.optString("Name").toString().equals(null))
                            paybillObject.setName(jsonobjectinner.optString("Name"));

                        if (!jsonobjectinner.optString("CityName").toString().equals(null))
                            paybillObject.setCityName(jsonobjectinner.optString("CityName"));

                        if (!jsonobjectinner.optString("StateName").toString().equals(null))
                            paybillObject.setStateName(jsonobjectinner.optString("StateName"));

                        if (!jsonobjectinner.optString("ZipCode").toString().equals(null))
                            paybillObject.setZipCode(jsonobjectinner.optString("ZipCode"));

                        if (!jsonobjectinner.optString("EmailID").toString().equals(null))
                            paybillObject.setEmailID(jsonobjectinner.optString("EmailID"));

                        if (!jsonobjectinner.optString("MobilePhone").toString().equals(null))
                            paybillObject.setPhoneNumber(jsonobjectinner.optString("MobilePhone"));

                        if (!jsonobjectinner.optString("AccountID").toString().equals(null))
                            paybillObject.setAccountID(jsonobjectinner.optString("AccountID"));

                        if (!jsonobjectinner.optString("LoginToken").toString().equals(null))
                            paybillObject.setLoginToken(jsonobjectinner.optString("LoginToken"));

                        if (!jsonobjectinner.optString("TokenValue").toString().equals(null))
                            paybillObject.setTokenValue(jsonobjectinner.optString("TokenValue"));

                        if (!jsonobjectinner.optString("DueDate").toString().equals(null))
                            paybillObject.setDueDate(jsonobjectinner.optString("DueDate"));

                        // Goes to a shared setting, not the record; with several elements the last
                        // one carrying PaymentMode decides the value.
                        if (jsonobjectinner.has("PaymentMode"))
                            Constant.Companion.setPAYMENT_MODE(jsonobjectinner.optString("PaymentMode"));

                        if (jsonobjectinner.has("TotalAmountDue"))
                            paybillObject.setTotalAmountDue(jsonobjectinner.optString("TotalAmountDue"));

                        // Only when the key is present; optBoolean then gives false for a value
                        // that is neither a boolean nor boolean text, so such a row counts as not
                        // overdue.
                        if (jsonobjectinner.has("OverDueStatus"))
                            paybillObject.setOverStatus(jsonobjectinner.optBoolean("OverDueStatus"));

                        // The message is read only for overdue rows, so a row that is not overdue
                        // keeps the record's default message.
                        if (paybillObject.isOverStatus() && jsonobjectinner.has("OverDueStatusMessage"))
                            paybillObject.setOverdueMessage(jsonobjectinner.getString("OverDueStatusMessage"));

                        jobsList.add(paybillObject);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the static list itself, not a copy, so rows added by later parses on this instance
     * show up in the caller's reference; a new instance points the field at a fresh list and
     * leaves the returned one as it was.
     */
    public ArrayList<PreloginPaybilldataset> fetchJobsList() {
        return jobsList;
    }
}
