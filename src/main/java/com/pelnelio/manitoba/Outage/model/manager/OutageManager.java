/*
 * Builds request parameters for outage search, outage detail and outage reporting, and sends each
 * one through the inherited postData with a tag chosen by the caller. Search and report go to the
 * CIS outage API base URL and first register a source-type header and an authorization header
 * through setTokenParms. The two detail overloads go to the local API base URL and do not call
 * setTokenParms. Every call passes null as the second argument and false, false as the last two
 * arguments of postData.
 */
package com.pelnelio.manitoba.Outage.model.manager;

import com.pelnelio.manitoba.Outage.model.data.ReportOutage;
import com.pelnelio.manitoba.application.controller.OnAPIResponseListener;
import com.pelnelio.manitoba.application.manager.Manager;
import com.pelnelio.manitoba.application.parser.ApiParser;
import com.pelnelio.manitoba.utilities.Constant;

import java.util.HashMap;

public class OutageManager extends Manager {
    public OutageManager(ApiParser parser, OnAPIResponseListener onAPIResponseListener) {
        super(parser, onAPIResponseListener);
    }

    public void getOutage(String tag, String SearchField, String Searchtype, String Latitude, String Longitude) {
        HashMap<String, String> headers =new HashMap<>();
        headers.put("X-SEW-SourceType", "BANNER");
        headers.put("Authorization",  "YOUR_AUTHORIZATION_TOKEN");
        setTokenParms(headers);
        // A raw HashMap, so values of any type can be stored, and the keys are the field names
        // sent to the server.
        HashMap params = new HashMap<>();
        params.put("SearchField",SearchField);
        params.put("SearchType",Searchtype);
        params.put("WebLatitude",Latitude);
        params.put("WebLongitude",Longitude);
        // The path is added directly to the base URL with no separator, so the base value must end
        // with any slash it needs.
        postData(tag, null, Constant.Companion.getBASE_URL_CIS_OUTAGE_API() + "api/getoutage", params, false, false);
    }

    /**
     * Overload that also sends UserID; apart from that extra key it matches the six-argument
     * version at the end of the class.
     */
    public void getOutageDetail(String tag, String LanguageCode, String Mode, String IsPlannedOutage, String OffSet, String IspreLogin, String SearchString, String UserID) {
        HashMap params = new HashMap<>();
        params.put("LanguageCode",LanguageCode);
        params.put("Mode",Mode);
        params.put("IsPlannedOutage",IsPlannedOutage);
        params.put("OffSet",OffSet);
        params.put("IspreLogin",IspreLogin);
        params.put("SearchString",SearchString);
        params.put("UserID",UserID);

        postData(tag, null, Constant.Companion.getBASE_URLlocal_API()+"Outage/GetOutageData", params, false, false);
    }

    /**
     * Copies eleven fields of the ReportOutage into the request; a null reportOutage throws a
     * NullPointerException at the first getter, before anything is posted.
     */
    public void reportOutage(String tag, ReportOutage reportOutage) {
        HashMap<String, String> headers =new HashMap<>();
        headers.put("X-SEW-SourceType", "BANNER");
        headers.put("Authorization",  "YOUR_AUTHORIZATION_TOKEN");
        setTokenParms(headers);
        HashMap params = new HashMap<>();
        params.put("Id",reportOutage.getId());
        params.put("Uuid",reportOutage.getUuid());
        params.put("AccountNumber",reportOutage.getAccountNumber());
        params.put("OutageDetails",reportOutage.getOutageDetails());
        params.put("PowerStatus",reportOutage.getPowerStatus());
        params.put("ContactName",reportOutage.getContactName());
        params.put("ContactPhone",reportOutage.getContactPhone());
        params.put("NotifyRestore",reportOutage.getNotifyRestore());
        params.put("NotifyPhone",reportOutage.getNotifyPhone());
        params.put("SiteUseComment",reportOutage.getSiteUseComment());
        // Whatever type the getter returns is stored as it is, because the map is raw and performs
        // no conversion to String.
        params.put("MultiSelectedId",reportOutage.getMultiSelectedId());

        postData(tag, null, Constant.Companion.getBASE_URL_CIS_OUTAGE_API() + "api/outage", params, false, false);
    }

    /**
     * Same endpoint and keys as the overload above, but without UserID, so the server receives no
     * user id field.
     */
    public void getOutageDetail(String tag, String LanguageCode, String Mode, String IsPlannedOutage, String OffSet, String IspreLogin, String SearchString) {
        HashMap params = new HashMap<>();
        params.put("LanguageCode",LanguageCode);
        params.put("Mode",Mode);
        params.put("IsPlannedOutage",IsPlannedOutage);
        params.put("OffSet",OffSet);
        params.put("IspreLogin",IspreLogin);
        params.put("SearchString",SearchString);

        postData(tag, null, Constant.Companion.getBASE_URLlocal_API()+"Outage/GetOutageData", params, false, false);
    }
}
