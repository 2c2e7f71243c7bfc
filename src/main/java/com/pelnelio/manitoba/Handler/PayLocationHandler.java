/*
 * Builds AddressInfo entries from a response that is itself a JSON array. Each element becomes one
 * entry carrying its index as a position, the text fields read from it, and the user id loaded
 * from shared preferences. The entries are appended to a static list that every instance shares.
 * Constructing any PayLocationHandler replaces that list with a new empty one, so fetchJobsList on
 * any instance returns what was parsed since the most recent construction. A JSONException stops
 * parsing and keeps the entries added so far.
 */
package com.pelnelio.manitoba.Handler;

import com.pelnelio.manitoba.utilities.Constant;
import com.pelnelio.manitoba.utilities.DataEncryptDecrypt;
import com.pelnelio.manitoba.utilities.GlobalAccess;
import com.pelnelio.manitoba.utilities.SharedprefStorage;

import account.AddressInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayLocationHandler {
    JSONObject wholedata = null;
    AddressInfo paylocationObject = null;
    /**
     * Static, so all instances share it and each constructor call replaces it. A list fetched
     * earlier keeps its entries but no longer receives new ones.
     */
    private static ArrayList<AddressInfo> jobsList;
    DataEncryptDecrypt dataDecrpyt;

    public PayLocationHandler() {
        jobsList = new ArrayList<AddressInfo>();
        dataDecrpyt = new DataEncryptDecrypt();
    }

    /**
     * response must not be null, because equalsIgnoreCase is called on it directly and only
     * JSONException is caught. The text null, in any letter case, adds nothing. Any other text
     * that is not a JSON array throws JSONException and adds nothing.
     */
    public void setParserObjIntoObj(String response) {

        try {

            if (!response.equalsIgnoreCase("null")) {
                // Read once before the loop, so every entry from one call gets the same user id.
                String userId = SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getUSERID());
                // Unlike the other parsers here, no wrapping object or result key is expected: the
                // whole response is the array.
                JSONArray jsonfull = new JSONArray(response);
                if (jsonfull.length() > 0) {

                    for (int i = 0; i < jsonfull.length(); i++) {
                        // A new object for each element keeps the list entries independent of one
                        // another.
                        paylocationObject = new AddressInfo();
                        // The element's position is kept as text, for example "0" and "1", so an
                        // entry can be matched back to its index.
                        paylocationObject.setPosition(Integer.toString(i));

                        // As with each field below, String.equals(null) is false, so the setter
                        // always runs. An absent key gives an empty string.
                        if (!(jsonfull.getJSONObject(i).optString("PaylocationId").toString()).equals(null)) {
                            paylocationObject.setPayLocationId(jsonfull.getJSONObject(i).optString("PaylocationId"));
                        }

                        if (!(jsonfull.getJSONObject(i).optString("LocationName").toString()).equals(null)) {
                            paylocationObject.setLocationName(jsonfull.getJSONObject(i).optString("LocationName"));
                        }

                        if (!(jsonfull.getJSONObject(i).optString("Address1").toString()).equals(null)) {
                            paylocationObject.setAddress1(jsonfull.getJSONObject(i).optString("Address1"));
                        }

                        if (!(jsonfull.getJSONObject(i).optString("Address2").toString()).equals(null)) {
                            paylocationObject.setAddress2(jsonfull.getJSONObject(i).optString("Address2"));
                        }
                        if (!(jsonfull.getJSONObject(i).optString("Emailid").toString()).equals(null)) {
                            paylocationObject.setEmailId(jsonfull.getJSONObject(i).optString("Emailid"));
                        }
                        if (!(jsonfull.getJSONObject(i).optString("ContactNo").toString()).equals(null)) {
                            paylocationObject.setContactNo(jsonfull.getJSONObject(i).optString("ContactNo"));
                        }
                        if (!(jsonfull.getJSONObject(i).optString("CityId").toString()).equals(null)) {
                            paylocationObject.setCityId(jsonfull.getJSONObject(i).optString("CityId"));
                        }

                        if (!(jsonfull.getJSONObject(i).optString("CityName").toString()).equals(null)) {
                            paylocationObject.setCityname(jsonfull.getJSONObject(i).optString("CityName"));
                        }
                        if (!(jsonfull.getJSONObject(i).optString("ZipCode").toString()).equals(null)) {
                            paylocationObject.setZipCode(jsonfull.getJSONObject(i).optString("ZipCode"));
                        }
                        if (!(jsonfull.getJSONObject(i).optString("PayFromDay").toString()).equals(null)) {
                            paylocationObject.setPaymentFromDay(jsonfull.getJSONObject(i).optString("PaymentFromDay"));
                        }
                        if (!(jsonfull.getJSONObject(i).optString("PayToday").toString()).equals(null)) {
                            paylocationObject.setPaymentToDay(jsonfull.getJSONObject(i).optString("PaymentToDay"));
                        }
                        if (!(jsonfull.getJSONObject(i).optString("PayTimeFrom").toString()).equals(null)) {
                            paylocationObject.setPayTimeFrom(jsonfull.getJSONObject(i).optString("PayTimeFrom"));
                        }
                        if (!(jsonfull.getJSONObject(i).optString("PayTimeTo").toString()).equals(null)) {
                            paylocationObject.setPayTimeTo(jsonfull.getJSONObject(i).optString("PayTimeTo"));
                        }
                        if (!(jsonfull.getJSONObject(i).optString("PaymentLatitude").toString()).equals(null)) {
                            paylocationObject.setPaymentLatitude(jsonfull.getJSONObject(i).optString("PaymentLatitude"));
                        }
                        if (!(jsonfull.getJSONObject(i).optString("PaymentLongitude").toString()).equals(null)) {
                            paylocationObject.setPaymentLongitude(jsonfull.getJSONObject(i).optString("PaymentLongitude"));
                        }
                        if (!(jsonfull.getJSONObject(i).optString("PaymentLocWebsite").toString()).equals(null)) {
                            paylocationObject.setPaymentLocWebsite(jsonfull.getJSONObject(i).optString("PaymentLocWebsite"));
                        }

                        // An empty stored value is replaced by "0", so userId is never empty.
                        if (userId.isEmpty()) {
                            paylocationObject.setUserId("0");
                        } else {
                            paylocationObject.setUserId(userId);
                        }
                        // Each call appends, so entries from earlier calls since the last
                        // construction stay ahead of these.
                        jobsList.add(paylocationObject);
                    }

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Returns the shared static list itself, so every instance shows the same list until the next
     * constructor call replaces it.
     */
    public ArrayList<AddressInfo> fetchJobsList() {
        return jobsList;
    }
}
