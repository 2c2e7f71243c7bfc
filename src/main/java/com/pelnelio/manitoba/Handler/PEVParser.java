/*
 * Turns a service response into Pevdataset entries. setParserObjIntoObj reads the text under
 * GetElectricVehicleMobResult, parses it as a JSON array and builds one Pevdataset per element,
 * appending each to this instance's jobsList, which fetchJobsList then returns. Call
 * setParserObjIntoObj before fetchJobsList. The list is never cleared, so a second call on the
 * same instance appends to the entries of the first. Any JSONException ends parsing early and
 * leaves the entries already added in place.
 */
package com.pelnelio.manitoba.Handler;

import com.pelnelio.manitoba.application.Utility.SLog;
import com.pelnelio.manitoba.dataset.Pevdataset;
import com.pelnelio.manitoba.utilities.DataEncryptDecrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PEVParser {
    private static final String TAG = PEVParser.class.getSimpleName();

    /**
     * Holds the outer object of the most recent response and is overwritten on each parse.
     */
    JSONObject wholedata = null;
    JSONArray pevArray = null;
    Pevdataset pevObject = null;
    /**
     * Each instance keeps its own list, so fetchJobsList returns the entries parsed by that
     * instance.
     */
    private ArrayList<Pevdataset> jobsList;


    DataEncryptDecrypt dataDecrpyt;

    public PEVParser() {
        jobsList = new ArrayList<Pevdataset>();
        dataDecrpyt = new DataEncryptDecrypt();
    }

    /**
     * Expects response to be a JSON object whose GetElectricVehicleMobResult member holds a JSON
     * array encoded as text. If the key is absent, optString yields an empty string, which is not
     * "null", so parsing goes on; new JSONArray("") then throws JSONException and nothing is
     * added. A result that reads as the text null, in any letter case, is skipped without error.
     */
    public void setParserObjIntoObj(String response) {

        String wholeresult = "";
        try {

            // Text that is not a valid JSON object throws JSONException here, caught at the end,
            // so the list stays unchanged.
            wholedata = new JSONObject(response);
            wholeresult = wholedata.optString("GetElectricVehicleMobResult");

            if (!wholeresult.equalsIgnoreCase("null")) {

                // Logging sits in its own try, so a failure while logging cannot stop the parse.
                try {
                    SLog.d(TAG, "wholeresult : " + wholeresult);
                } catch (Throwable e) {
                    e.printStackTrace();
                }

                if (!wholeresult.equalsIgnoreCase("null")) {
                    JSONArray jsonfull = new JSONArray(wholeresult);
                    if (jsonfull.length() > 0) {
                        for (int i = 0; i < jsonfull.length(); i++) {
                            // A fresh object is made for each element, so each list slot refers to
                            // its own entry rather than one shared object.
                            pevObject = new Pevdataset();

                            // String.equals(null) returns false, so this and every following
                            // condition holds for each element. A missing key makes optString
                            // return an empty string, which is what the setter then receives.
                            if (!(jsonfull.getJSONObject(i).optString("CarID").toString()).equals(null)) {
                                // getInt throws JSONException when CarID is absent or cannot be
                                // converted to an int. That exits the loop, so the elements after
                                // this one are dropped while the earlier ones stay in the list.
                                pevObject.setCarID(jsonfull.getJSONObject(i).getInt("CarID"));
                            }
                            if (!(jsonfull.getJSONObject(i).optString("CarImage").toString()).equals(null)) {
                                pevObject.setCarImage((jsonfull.getJSONObject(i).optString("CarImage")));
                            }

                            if (!(jsonfull.getJSONObject(i).optString("CarName").toString()).equals(null)) {
                                pevObject.setCarName((jsonfull.getJSONObject(i).optString("CarName")));
                            }


                            if (!(jsonfull.getJSONObject(i).optString("ChargeOn").toString()).equals(null)) {
                                pevObject.setChargeOn((jsonfull.getJSONObject(i).optString("ChargeOn")));
                            }


                            if (!(jsonfull.getJSONObject(i).optString("CurrentChargeTime").toString()).equals(null)) {
                                pevObject.setCurrentChargeTime((jsonfull.getJSONObject(i).optString("CurrentChargeTime")));
                            }

                            if (!(jsonfull.getJSONObject(i).optString("CurrentPlan").toString()).equals(null)) {
                                pevObject.setCurrentPlan((jsonfull.getJSONObject(i).optString("CurrentPlan")));
                            }

                            if (!(jsonfull.getJSONObject(i).optString("CurrentRate").toString()).equals(null)) {
                                pevObject.setCurrentRate((jsonfull.getJSONObject(i).optString("CurrentRate")));
                            }

                            if (!(jsonfull.getJSONObject(i).optString("RecomendChargeTime").toString()).equals(null)) {
                                pevObject.setRecomendChargeTime((jsonfull.getJSONObject(i).optString("RecomendChargeTime")));
                            }

                            if (!(jsonfull.getJSONObject(i).optString("TimeRemainingCharge").toString()).equals(null)) {
                                pevObject.setTimeRemainingCharge((jsonfull.getJSONObject(i).optString("TimeRemainingCharge")));
                            }

                            if (!(jsonfull.getJSONObject(i).optString("URL").toString()).equals(null)) {
                                pevObject.setURL((jsonfull.getJSONObject(i).optString("URL")));
                            }

                            if (!(jsonfull.getJSONObject(i).optString("BatteryStatus").toString()).equals(null)) {
                                pevObject.setBatteryStatus((jsonfull.getJSONObject(i).optString("BatteryStatus")));
                            }

                            if (!(jsonfull.getJSONObject(i).optString("CurrentMonthCost").toString()).equals(null)) {
                                pevObject.setCurrentMonthCost((jsonfull.getJSONObject(i).optString("CurrentMonthCost")));
                            }

                            if (!(jsonfull.getJSONObject(i).optString("DrivingRange").toString()).equals(null)) {
                                pevObject.setDrivingRange((jsonfull.getJSONObject(i).optString("DrivingRange")));
                            }

                            if (!(jsonfull.getJSONObject(i).optString("InteriorTemprature").toString()).equals(null)) {
                                pevObject.setInteriorTemprature((jsonfull.getJSONObject(i).optString("InteriorTemprature")));
                            }

                            if (!(jsonfull.getJSONObject(i).optString("MonthlySavings").toString()).equals(null)) {
                                pevObject.setMonthlySavings((jsonfull.getJSONObject(i).optString("MonthlySavings")));
                            }

                            if (!(jsonfull.getJSONObject(i).optString("RecomendChargeTime").toString()).equals(null)) {
                                pevObject.setRecomendChargeTime((jsonfull.getJSONObject(i).optString("RecomendChargeTime")));
                            }

                            if (!(jsonfull.getJSONObject(i).optString("ScheduleChargeTime").toString()).equals(null)) {
                                pevObject.setScheduleChargeTime((jsonfull.getJSONObject(i).optString("ScheduleChargeTime")));
                            }
                            if (!(jsonfull.getJSONObject(i).optString("Description").toString()).equals(null)) {
                                pevObject.setDescription((jsonfull.getJSONObject(i).optString("Description")));
                            }

                            // The entry is added only after all its fields are set, so an
                            // exception part-way through an element leaves no half-filled entry in
                            // the list.
                            jobsList.add(pevObject);
                        }


                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns this instance's own list itself, not a copy, so changes the caller makes show up in
     * later calls and later parses show up in the caller's reference.
     */
    public ArrayList<Pevdataset> fetchJobsList() {
        return jobsList;
    }
}
