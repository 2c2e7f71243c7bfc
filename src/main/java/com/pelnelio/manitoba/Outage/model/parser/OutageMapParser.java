/*
 * Turns outage-map JSON into map data. parseApiResponse wraps a raw response in an AppData chosen
 * by API name. setParserObjIntoObj reads the four result arrays of an outage payload: each detail
 * row of listOutageResultSetTwo becomes a Zipcode_outage_dataset, and the listOutageResultSetOne
 * points whose Outageid matches that row are grouped per outage id in the OutageMapdataset. The
 * status and last-updated arrays fill three message strings. The fetch and getter methods only
 * read what setParserObjIntoObj left in the fields, so they must be called after it, and nothing
 * is cleared between parses.
 */
package com.pelnelio.manitoba.Outage.model.parser;

import com.pelnelio.manitoba.Outage.model.data.OutageMapdataset;
import com.pelnelio.manitoba.Outage.model.data.Zipcode_outage_dataset;
import com.pelnelio.manitoba.Outage.model.data.Zipcodelatlong_dataset;
import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.application.data.AppData;
import com.pelnelio.manitoba.application.parser.ApiParser;
import com.pelnelio.manitoba.utilities.Constant;
import com.pelnelio.manitoba.utilities.DataEncryptDecrypt;
import com.pelnelio.manitoba.utilities.GlobalAccess;
import com.pelnelio.manitoba.utilities.SharedprefStorage;
import com.pelnelio.room.db.ScmDBHelper;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OutageMapParser extends ApiParser {
    /**
     * Raw arrays from the last payload. A later payload whose key holds JSON null leaves the
     * earlier array in place.
     */
    JSONArray polygonArray = null;
    OutageMapdataset zipcodeobject = null;
    Zipcode_outage_dataset latLongDetailsObject = null;

    /**
     * Start empty. They stay empty unless the status or total-outage arrays set them, so the
     * getters never return null.
     */
    String outageMessage = "", outageRefreshMessage = "", outageStatus = "";
    JSONArray latLongDetails = null;
    JSONArray outageStatusArray = null;
    JSONArray listTotalOutageArray = null;

    /**
     * Filled by setParserObjIntoObj and returned as is by fetchoutagedetails. Each parse appends
     * rows, so parsing twice gives the rows of both payloads.
     */
    private ArrayList<Zipcode_outage_dataset> latlongdetaislist = null;
    DataEncryptDecrypt dataDecrpyt;

    /**
     * Sets up empty containers, so fetchoutagedetails returns an empty list, not null, before any
     * parse or when no row qualifies.
     */
    public OutageMapParser() {
        latlongdetaislist = new ArrayList<>();
        dataDecrpyt = new DataEncryptDecrypt();
        zipcodeobject = new OutageMapdataset();
        latLongDetailsObject = new Zipcode_outage_dataset();
    }

    /**
     * The raw response string becomes the AppData's data unchanged. An error message is set only
     * if setData throws. The text then comes from the in-memory control text map when it exists,
     * otherwise from the database for the language code stored in shared preferences.
     */
    private AppData OutageResponseCurrent(String response) {
        AppData appData = new AppData();
        try {
            appData.setData(response);
        } catch (Exception e) {
            if (GlobalAccess.getInstance().getControlTextMap() != null) {
                appData.setErrorMessage(GlobalAccess.getInstance().getControlTextMap().get(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Service_Unavailable)));
            } else {
                appData.setErrorMessage(ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getControlText(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Service_Unavailable), SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE())));
            }
        }
        return appData;
    }

    /**
     * Same steps as OutageResponseCurrent. It is kept as its own entry point for the planned and
     * search API names.
     */
    private AppData OutageResponsePlanned(String response) {
        AppData appData = new AppData();
        try {
            appData.setData(response);
        } catch (Exception e) {
            if (GlobalAccess.getInstance().getControlTextMap() != null) {
                appData.setErrorMessage(GlobalAccess.getInstance().getControlTextMap().get(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Service_Unavailable)));
            } else {
                appData.setErrorMessage(ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getControlText(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Service_Unavailable), SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE())));
            }
        }
        return appData;
    }

    @Override
    public AppData parseApiResponse(String response, String apiToCall) throws JSONException {
        // Returns null when either argument is null or the API name matches none of the three
        // cases. OUTAGE_SEARCH uses the planned path.
        if (apiToCall != null && response != null) {
            switch (apiToCall) {
                case "OUTAGE_DETAIL_CURRENT":
                    return OutageResponseCurrent(response);
                case "OUTAGE_DETAIL_PLANNED":
                    return OutageResponsePlanned(response);
                case "OUTAGE_SEARCH":
                    return OutageResponsePlanned(response);
            }
        }
        return null;
    }

    public void setParserObjIntoObj(String jsonstring) {

        try {
            // A null input or the literal text null counts as no payload, and every field keeps
            // its earlier value.
            if (jsonstring != null && !jsonstring.equalsIgnoreCase("null")) {
                JSONObject jobj = new JSONObject(jsonstring);

                // The test only skips keys whose value reads as null. If the key is absent,
                // optString gives an empty string, getJSONArray throws, and the catch below ends
                // the whole parse.
                if (!jobj.optString("listOutageResultSetOne").equalsIgnoreCase("null")) {
                    polygonArray = jobj.getJSONArray("listOutageResultSetOne");
                }

                if (!jobj.optString("listOutageResultSetTwo").equalsIgnoreCase("null")) {
                    latLongDetails = jobj.getJSONArray("listOutageResultSetTwo");
                }

                if (!jobj.optString("listOutageResultSetThree").equalsIgnoreCase("null")) {
                    outageStatusArray = jobj.getJSONArray("listOutageResultSetThree");
                }

                if (!jobj.optString("listTotalOutage").equalsIgnoreCase("null")) {
                    listTotalOutageArray = jobj.getJSONArray("listTotalOutage");
                }
                // One Zipcode_outage_dataset is built per detail row. For each row the polygon
                // array is scanned in full, so the work grows with rows times points.
                if (latLongDetails != null && latLongDetails.length() > 0) {
                    System.out.println("outage details whole length : " + latLongDetails.length());
                    String mapOutageID = null;
                    String outageid = null;
                    for (int i = 0; i < latLongDetails.length(); i++) {
                        latLongDetailsObject = new Zipcode_outage_dataset();
                        // Reset for every row, so a row without a usable Outageid cannot pick up
                        // the previous row's polygon points. The separate outageid variable is not
                        // reset.
                        mapOutageID = null;
                        // The id is taken only when it is neither the text null nor empty.
                        // Otherwise mapOutageID stays null and no polygon points match this row.
                        if (!latLongDetails.getJSONObject(i).optString("Outageid").toString().equals(null) && !latLongDetails.getJSONObject(i).optString("Outageid").toString().equalsIgnoreCase("null") && !latLongDetails.getJSONObject(i).optString("Outageid").isEmpty()) {
                            mapOutageID = latLongDetails.getJSONObject(i).optString("Outageid");
                            outageid = latLongDetails.getJSONObject(i).optString("Outageid");
                            latLongDetailsObject.setOutageid(outageid);
                        }
                        // Only JSON null, which reads as the text null, is skipped. A missing key
                        // gives an empty string that passes the test and is stored as an empty zip
                        // code. The same holds for the other string fields below.
                        if (!latLongDetails.getJSONObject(i).optString("ZipCode").toString().equals(null) && !latLongDetails.getJSONObject(i).optString("ZipCode").toString().equalsIgnoreCase("null")) {
                            latLongDetailsObject.setZipCode(latLongDetails.getJSONObject(i).optString("ZipCode"));
                        }

                        if (!latLongDetails.getJSONObject(i).optString("OutageLatitude").toString().equals(null) && !latLongDetails.getJSONObject(i).optString("OutageLatitude").toString().equalsIgnoreCase("null")) {
                            // getDouble throws when the key is missing or not numeric, because
                            // optString gives an empty string that passes the test. That exception
                            // ends the whole parse.
                            latLongDetailsObject.setOutageLatitude(latLongDetails.getJSONObject(i).getDouble("OutageLatitude"));
                        }

                        if (!latLongDetails.getJSONObject(i).optString("OutageLongitude").toString().equals(null) && !latLongDetails.getJSONObject(i).optString("OutageLongitude").toString().equalsIgnoreCase("null")) {
                            latLongDetailsObject.setOutageLongitude(latLongDetails.getJSONObject(i).getDouble("OutageLongitude"));
                        }

                        if (!latLongDetails.getJSONObject(i).optString("Title").toString().equals(null) && !latLongDetails.getJSONObject(i).optString("Title").toString().equalsIgnoreCase("null")) {
                            latLongDetailsObject.setTitle(latLongDetails.getJSONObject(i).optString("Title"));
                            // The position is the row's index in the detail array as a string. The
                            // third row, i = 2, gets "2". It is set only when a Title is present.
                            latLongDetailsObject.setPosition("" + i);
                        }

                        if (!latLongDetails.getJSONObject(i).optString("Area").toString().equals(null) && !latLongDetails.getJSONObject(i).optString("Area").toString().equalsIgnoreCase("null")) {
                            latLongDetailsObject.setArea(latLongDetails.getJSONObject(i).optString("Area"));
                        }
                        if (!latLongDetails.getJSONObject(i).optString("STATUS").toString().equals(null) && !latLongDetails.getJSONObject(i).optString("STATUS").toString().equalsIgnoreCase("null")) {
                            latLongDetailsObject.setStatus(latLongDetails.getJSONObject(i).optString("STATUS"));
                        }
                        if (!latLongDetails.getJSONObject(i).optString("RestorationTime").toString().equals(null) && !latLongDetails.getJSONObject(i).optString("RestorationTime").toString().equalsIgnoreCase("null")) {
                            latLongDetailsObject.setRestorationTime(latLongDetails.getJSONObject(i).optString("RestorationTime"));
                        }
                        if (!latLongDetails.getJSONObject(i).optString("Outagedate").toString().equals(null) && !latLongDetails.getJSONObject(i).optString("Outagedate").toString().equalsIgnoreCase("null")) {
                            latLongDetailsObject.setOutagedate(latLongDetails.getJSONObject(i).optString("Outagedate"));
                        }
                        if (!latLongDetails.getJSONObject(i).optString("OutagedateDB").toString().equals(null) && !latLongDetails.getJSONObject(i).optString("OutagedateDB").toString().equalsIgnoreCase("null")) {
                            latLongDetailsObject.setOutageDateDB(latLongDetails.getJSONObject(i).optString("OutagedateDB"));
                        }
                        if (!latLongDetails.getJSONObject(i).optString("OutageReportInfo").toString().equals(null) && !latLongDetails.getJSONObject(i).optString("OutageReportInfo").toString().equalsIgnoreCase("null")) {
                            latLongDetailsObject.setOutageReportInfo(latLongDetails.getJSONObject(i).optString("OutageReportInfo"));
                        }
                        if (!latLongDetails.getJSONObject(i).optString("Circuit").toString().equals(null) && !latLongDetails.getJSONObject(i).optString("Circuit").toString().equalsIgnoreCase("null")) {
                            latLongDetailsObject.setCircuit(latLongDetails.getJSONObject(i).optString("Circuit"));
                        }
                        if (!latLongDetails.getJSONObject(i).optString("Restorationdate").toString().equals(null) && !latLongDetails.getJSONObject(i).optString("Restorationdate").toString().equalsIgnoreCase("null")) {
                            latLongDetailsObject.setRestorationdate(latLongDetails.getJSONObject(i).optString("Restorationdate"));
                        }
                        if (!latLongDetails.getJSONObject(i).optString("RestorationdateDB").toString().equals(null) && !latLongDetails.getJSONObject(i).optString("RestorationdateDB").toString().equalsIgnoreCase("null")) {
                            latLongDetailsObject.setRestorationDateDB(latLongDetails.getJSONObject(i).optString("RestorationdateDB"));
                        }
                        if (!latLongDetails.getJSONObject(i).optString("CustomerAffected").toString().equals(null) && !latLongDetails.getJSONObject(i).optString("CustomerAffected").toString().equalsIgnoreCase("null")) {
                            latLongDetailsObject.setCustomersAffected(latLongDetails.getJSONObject(i).optString("CustomerAffected"));
                        }
                        if (!latLongDetails.getJSONObject(i).optString("CustomerAffectedText").toString().equals(null) && !latLongDetails.getJSONObject(i).optString("CustomerAffectedText").toString().equalsIgnoreCase("null")) {
                            latLongDetailsObject.setCustomersAffectedText(latLongDetails.getJSONObject(i).optString("CustomerAffectedText"));
                        }

                        if (!latLongDetails.getJSONObject(i).optString("CityName").toString().equals(null) && !latLongDetails.getJSONObject(i).optString("CityName").toString().equalsIgnoreCase("null")) {
                            latLongDetailsObject.setCommunityAffected(latLongDetails.getJSONObject(i).optString("CityName"));
                        }

                        if (!latLongDetails.getJSONObject(i).optString("ServiceTypeID").toString().equals(null) && !latLongDetails.getJSONObject(i).optString("ServiceTypeID").toString().equalsIgnoreCase("null")) {
                            // optInt yields 0 for a value that is not numeric. The polygon step
                            // below treats 0 as no service type.
                            latLongDetailsObject.setServiceTypeID((latLongDetails.getJSONObject(i).optInt("ServiceTypeID")));
                        }
                        if (!latLongDetails.getJSONObject(i).optString("UtilityOutageId").toString().equals(null) && !latLongDetails.getJSONObject(i).optString("UtilityOutageId").toString().equalsIgnoreCase("null")) {
                            // UtilityOutageId is stored as the incident id, separate from the
                            // Outageid used for matching polygon points.
                            latLongDetailsObject.setIncidentId((latLongDetails.getJSONObject(i).optString("UtilityOutageId")));
                        }
                        if (polygonArray != null && polygonArray.length() > 0) {
                            ArrayList<Zipcodelatlong_dataset> areaPoints = new ArrayList<Zipcodelatlong_dataset>();
                            String AreaOutageId = null;
                            // Points are matched to the row by Outageid, ignoring case. Polygon
                            // rows for other outages are passed over.
                            for (int j = 0; j < polygonArray.length(); j++) {
                                if ((!polygonArray.getJSONObject(j).optString("Outageid").equalsIgnoreCase("null"))) {
                                    AreaOutageId = polygonArray.getJSONObject(j).optString("Outageid");
                                }
                                // collect the polygon points belonging to the current outage
                                if (AreaOutageId != null && mapOutageID != null && mapOutageID.equalsIgnoreCase(AreaOutageId)) {
                                    Zipcodelatlong_dataset areaLatLong = new Zipcodelatlong_dataset();
                                    // The polygon row's own Outageid is stored, which can differ
                                    // in case from mapOutageID after the case-insensitive match.
                                    areaLatLong.setOutageId(polygonArray.getJSONObject(j).optString("Outageid"));
                                    if (!polygonArray.getJSONObject(j).optString("Latitude").toString().equals(null) && !polygonArray.getJSONObject(j).optString("Latitude").toString().equalsIgnoreCase("null")) {
                                        areaLatLong.setArealattitude(polygonArray.getJSONObject(j).optString("Latitude"));
                                    }
                                    if (!polygonArray.getJSONObject(j).optString("Longitude").toString().equals(null) && !polygonArray.getJSONObject(j).optString("Longitude").toString().equalsIgnoreCase("null")) {
                                        areaLatLong.setArealongitude(polygonArray.getJSONObject(j).optString("Longitude"));
                                    }
                                    // This works only because ServiceTypeID was read from the
                                    // detail row above. The point takes the service type only when
                                    // it is non-zero.
                                    if (latLongDetailsObject.getServiceTypeID() != 0) {
                                        areaLatLong.setServiceTypeID(latLongDetailsObject.getServiceTypeID());
                                    }

                                    // A point is kept only when both its latitude and longitude
                                    // strings are non-null and non-empty. A point missing either
                                    // coordinate is dropped.
                                    if (areaLatLong.getArealattitude() != null && !areaLatLong.getArealattitude().isEmpty() && areaLatLong.getArealongitude() != null && !areaLatLong.getArealongitude().isEmpty()) {
                                        areaPoints.add(areaLatLong);
                                    }

                                }
                            }

                            // A group is stored under the outage id only when the id is non-empty
                            // and at least one point survived. An outage with no valid points gets
                            // no entry from this row.
                            if (mapOutageID != null && !mapOutageID.isEmpty()) {
                                if (areaPoints.size() > 0) {
                                    zipcodeobject.setLatlongdata(mapOutageID, areaPoints);
                                }
                            }

                        }

                        if (latLongDetailsObject.getOutageLatitude() != 0) {
                            // This is the list that fetchoutagedetails returns. A row whose
                            // latitude is missing or exactly 0 is never listed.
                            latlongdetaislist.add(latLongDetailsObject);
                        }
                    }
                }

                if (outageStatusArray != null && outageStatusArray.length() > 0) {
                    // Only the first status row is read. Its Status is stored whatever it says.
                    outageStatus = outageStatusArray.optJSONObject(0).optString("Status");
                    // The message is stored only when the first row's Status is exactly "0". For
                    // any other status, getErrorMessage keeps its earlier value.
                    if (!outageStatusArray.optJSONObject(0).optString("Message").toString().equals(null) && outageStatusArray.optJSONObject(0).optString("Status").equalsIgnoreCase("0")) {
                        outageMessage = outageStatusArray.optJSONObject(0).optString("Message");
                    }
                }

                if (listTotalOutageArray != null && listTotalOutageArray.length() > 0) {
                    if (!listTotalOutageArray.optJSONObject(0).optString("OutagesLastUpdated").toString().equals(null)) {
                        String msg = "";
                        // The label is looked up in the database by resource key and the language
                        // code stored in shared preferences. It is not taken from the control text
                        // map.
                        msg = ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getControlText(GlobalAccess.getInstance().getApplicationContext().getString(R.string.ML_LBL_LastUpdated), SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE()));
                        // Builds two lines. The first is the label, a colon and the timestamp,
                        // such as "Last Updated: 10:05 AM". The second is the refresh text. If the
                        // key is absent, the timestamp part is empty.
                        msg = msg + ": " + listTotalOutageArray.optJSONObject(0).optString("OutagesLastUpdated") + "\n" + ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getControlText(GlobalAccess.getInstance().getApplicationContext().getString(R.string.ML_MSG_OutageRefresh), SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE()));
                        outageRefreshMessage = msg;
                    }
                }
            }

        } catch (JSONException e) {
            // A JSONException anywhere stops parsing at that point. Detail rows and point groups
            // added before it stay in place, so the results may be partial.
            e.printStackTrace();
        }

    }

    /**
     * Gives the point groups keyed by outage id, as built up across every setParserObjIntoObj call
     * on this instance.
     */
    public HashMap<String, ArrayList<Zipcodelatlong_dataset>> fetchareapoints() {
        return zipcodeobject.getLatlongdata();
    }

    /**
     * Contains only rows whose latitude was non-zero, in the order of the detail array.
     */
    public ArrayList<Zipcode_outage_dataset> fetchoutagedetails() {

        return latlongdetaislist;
    }

    /**
     * Holds the first status row's Message only when its Status was "0". Otherwise it is empty or
     * the value from an earlier parse.
     */
    public String getErrorMessage() {
        return outageMessage;
    }

    /**
     * Empty unless a total-outage row was present. Otherwise it holds the two-line text built
     * during parsing.
     */
    public String getRefreshLastTimeMessage() {
        return outageRefreshMessage;
    }

    /**
     * The raw Status of the first status row, or empty when no status array has been parsed.
     */
    public String getStatus() {
        return outageStatus;
    }

}
