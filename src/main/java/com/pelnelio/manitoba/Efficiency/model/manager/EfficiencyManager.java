/*
 * Builds the parameter maps for three efficiency endpoints and sends each through Manager.postData
 * with the caller's tag. The parser and listener given to the constructor go to Manager. Every
 * call sends AccountNumber and UserID, and the rank and applications calls also send LanguageCode.
 * Each URL is the local API base followed by an Efficiency/ path.
 */
package com.pelnelio.manitoba.Efficiency.model.manager;

import com.pelnelio.manitoba.application.controller.OnAPIResponseListener;
import com.pelnelio.manitoba.application.manager.Manager;
import com.pelnelio.manitoba.application.parser.ApiParser;
import com.pelnelio.manitoba.utilities.Constant;

import java.util.HashMap;

/**
 * Energy-efficiency requests: the yearly savings goal, the rank against similar homes and the
 * user's applications.
 */
public class EfficiencyManager extends Manager {

    public EfficiencyManager(ApiParser apiParser, OnAPIResponseListener apiResponseListener) {
        super(apiParser, apiResponseListener);
    }

    /**
     * Unlike the other two requests, the yearly goal sends no LanguageCode.
     */
    public void setGetMyYearlyGoal(String tag, String accountNumber, String userId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("AccountNumber", accountNumber);
        params.put("UserID", userId);
        postData(tag, null, Constant.Companion.getBASE_URLlocal_API() + "Efficiency/GetMyYearlyGoal", params, false, false);
    }

    public void setGetEfficiencyRank(String tag, String accountNumber, String userId, String languageCode) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("AccountNumber", accountNumber);
        params.put("UserID", userId);
        params.put("LanguageCode", languageCode);
        postData(tag, null, Constant.Companion.getBASE_URLlocal_API() + "Efficiency/GetEfficiencyRank", params, false, false);
    }

    /**
     * EnergyEfficiencyFragment calls this with the tag "GetMyApplications" and reads the
     * "Applications" array from the raw reply.
     */
    public void getMyApplications(String tag, String accountNumber, String userId, String languageCode) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("AccountNumber", accountNumber);
        params.put("UserID", userId);
        params.put("LanguageCode", languageCode);
        postData(tag, null, Constant.Companion.getBASE_URLlocal_API() + "Efficiency/GetMyApplications", params, false, false);
    }
}
