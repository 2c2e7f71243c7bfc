/*
 * Reads transaction records from a response whose GetTransactionDetailsMobResult member holds a
 * JSON array as text. It creates one Paybill_payment_Credit_Dataset per element with its amount
 * and date and appends it to a static list shared by all instances. Each constructor call replaces
 * that list, and fetchJobsList returns it directly. A JSONException ends parsing and keeps what
 * was already added.
 */
package com.pelnelio.manitoba.Handler;

import com.pelnelio.manitoba.application.Utility.SLog;
import com.pelnelio.manitoba.dataset.Paybill_payment_Credit_Dataset;
import com.pelnelio.manitoba.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Paybill_PAyment_Credit_parser {

    private static final String TAG = Paybill_PAyment_Credit_parser.class.getSimpleName();

    JSONObject wholedata = null;
    JSONArray billingArray = null;
    Paybill_payment_Credit_Dataset billingObject = null;
    /**
     * Static: shared by every instance and reset whenever one is constructed.
     */
    private static ArrayList<Paybill_payment_Credit_Dataset> jobsList;


    DataEncryptDecrypt dataDecrpyt;

    public Paybill_PAyment_Credit_parser() {
        jobsList = new ArrayList<Paybill_payment_Credit_Dataset>();
        dataDecrpyt = new DataEncryptDecrypt();
    }

    public void setParserObjIntoObj(String response) {

        String wholeresult = "";
        try {

            wholedata = new JSONObject(response);
            // An absent key gives an empty string, on which the JSONArray constructor below throws
            // JSONException, so nothing is added. The text null, in any letter case, is skipped.
            wholeresult = wholedata.optString("GetTransactionDetailsMobResult");

            if (!wholeresult.equalsIgnoreCase("null")) {

                try {
                    SLog.d(TAG, "wholeresult : " + wholeresult);
                } catch (Throwable e) {
                    e.printStackTrace();
                }

                if (!wholeresult.equalsIgnoreCase("null")) {
                    JSONArray jsonfull = new JSONArray(wholeresult);
                    if (jsonfull.length() > 0) {
                        for (int i = 0; i < jsonfull.length(); i++) {
                            billingObject = new Paybill_payment_Credit_Dataset();


                            // String.equals(null) is false, so both setters always run, and an
                            // absent key passes an empty string.
                            if (!(jsonfull.getJSONObject(i).optString("TransactionAmount").toString()).equals(null)) {
                                billingObject.setTransactionAmount((jsonfull.getJSONObject(i).optString("TransactionAmount")));
                            }

                            if (!(jsonfull.getJSONObject(i).optString("TransactionDate").toString()).equals(null)) {
                                billingObject.setTransactionDate((jsonfull.getJSONObject(i).optString("TransactionDate")));
                            }

                            jobsList.add(billingObject);
                        }


                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public ArrayList<Paybill_payment_Credit_Dataset> fetchJobsList() {
        return jobsList;
    }

}
