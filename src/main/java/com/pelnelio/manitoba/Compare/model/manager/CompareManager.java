package com.pelnelio.manitoba.Compare.model.manager;

import com.pelnelio.manitoba.application.controller.OnAPIResponseListener;
import com.pelnelio.manitoba.application.manager.Manager;
import com.pelnelio.manitoba.application.parser.ApiParser;
import com.pelnelio.manitoba.utilities.Constant;

import java.util.HashMap;

/**
 * The type Compare manager.
 */
public class CompareManager extends Manager {

    /**
     * Instantiates a new Compare manager.
     *
     * @param apiParser       the api parser
     * @param apiResponseListener the api response listener
     */
    public CompareManager(ApiParser apiParser, OnAPIResponseListener apiResponseListener) {
        super(apiParser, apiResponseListener);
    }

    /**
     * Gets compare data.
     *
     * @param tag          the tag
     * @param accountNO    the account no
     * @param userID       the user id
     * @param type         the type
     * @param meterType    the meter type
     * @param languageCode the language code
     * @param isBilledFlag the is billed flag
     */
    public void getCompareData(String tag, String accountNO, String userID, String type, String meterType, String languageCode,Boolean isBilledFlag)
    {
        HashMap params = new HashMap();
        // Concatenation turns a null account number into the text "null" instead of failing.
        params.put("AccountNumber",""+accountNO);
        params.put("UserId", userID);
        params.put("Type", type);
        // meterType must be non-null. The Boolean is unboxed only when the meter type matches "w"
        // in any case. A null isBilledFlag then throws, but it is never read for other meter
        // types.
        if(meterType.equalsIgnoreCase("w")&&isBilledFlag){
            // Mode is added only for billed "w" meters. For every other case the key is absent,
            // not empty.
            params.put("Mode", "B");
        }
        params.put("MeterType", meterType);
        params.put("CompareMeType", "2");
        params.put("LanguageCode", languageCode);
        // This is sent as the Integer 0, unlike the other values, which are strings.
        params.put("UtilityId", 0);
        postData(tag, null, Constant.Companion.getBASE_URLlocal_API() + "CompareMe/GetCompareMe", params, false,false);
    }
}
