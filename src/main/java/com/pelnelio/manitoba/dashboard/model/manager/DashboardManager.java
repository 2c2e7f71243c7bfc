/*
 * Builds and sends dashboard requests. Each method puts the request fields into a fresh HashMap,
 * joins a base URL from Constant with an endpoint path, and hands the tag, URL and map to a
 * request method inherited from Manager, which receives the parser and response listener at
 * construction. Some methods use asyncPostData, others use postData, and one uses getData. None of
 * them returns a value, so results leave through that inherited machinery. Where a method does not
 * take the user id or language code as an argument, it reads them from stored preferences.
 */
package com.pelnelio.manitoba.dashboard.model.manager;

import com.pelnelio.manitoba.application.controller.OnAPIResponseListener;
import com.pelnelio.manitoba.application.manager.Manager;
import com.pelnelio.manitoba.application.parser.ApiParser;
import com.pelnelio.manitoba.utilities.Constant;
import com.pelnelio.manitoba.utilities.GlobalAccess;
import com.pelnelio.manitoba.utilities.SharedprefStorage;

import java.util.HashMap;

public class DashboardManager extends Manager {

    public DashboardManager(ApiParser apiParser, OnAPIResponseListener apiResponse) {
        super(apiParser, apiResponse);
    }

    /**
     * DashBoradOption is always sent as "4". isUpdated must not be null, because equalsIgnoreCase
     * is called on it. When isUpdated is "0", the map has four keys (UserId, DashBoradOption,
     * IsUpdated, AccountNumber); when it is "1", ModuleCode is added, making five.
     */
    public void CustomerDashBoardorderDetail(final String tag, final String userId,
                                             String isUpdated, String ModuleCode, String accountNumber) {
        HashMap<String, Object> param;
        String url = Constant.Companion.getBASE_URLlocal_API() + "UserLogin/CustomerDashBoardorderDetail";
        param = new HashMap<>();
        param.put("UserId", userId);
        param.put("DashBoradOption", "4");
        // The module code is only sent along with an update
        if (isUpdated.equalsIgnoreCase("1")) {
            param.put("ModuleCode", ModuleCode);
        }
        param.put("IsUpdated", isUpdated);
        param.put("AccountNumber", accountNumber);
        asyncPostData(tag, null, url, param, false, false);
    }

    /**
     * Only the new and old ids come from the arguments; UserID and LanguageCode are read from
     * stored preferences when the method is called, so they carry whatever is saved at that
     * moment.
     */
    public void chengeUserId(final String tag, final String newUserId, final String oldUserId) {
        HashMap<String, Object> param;
        String url = Constant.Companion.getBASE_URLlocal_API() + "UserLogin/UpdateUserIdNet";
        param = new HashMap<>();
        param.put("UserID", SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getUSERID()));
        param.put("LanguageCode", SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE()));
        param.put("NewUserId", newUserId);
        param.put("OldUserId", oldUserId);
        postData(tag, null, url, param, false, false);
    }

    /**
     * Posts both values as given, using postData rather than asyncPostData.
     */
    public void cisDataSync(final String tag, final String utilityAccountNumber, String userId) {
        HashMap<String, Object> param;
        String url = Constant.Companion.getBASE_URLlocal_API() + "UserLogin/CISDataSynch";
        param = new HashMap<>();
        param.put("UtilityAccountNumber", utilityAccountNumber);
        param.put("UserID", userId);
        postData(tag, null, url, param, false, false);
    }

    /**
     * The posted map has five keys: AccountNumber, TimeOffSet, LanguageCode, UtilityAccountNumber,
     * and UtilityId set to "0".
     */
    public void getDashboardMessage(final String tag, String accountNumber, String timeOffSet,
                                    String languageCode, String utilityId, String meterDivision, String pageRequest, String pageSize,
                                    String searchQuery, String statusFilter, String utilityAccountNumber) {
        HashMap<String, Object> param;
        String url = Constant.Companion.getBASE_URLlocal_API() + "User/DashboardMessageMob";
        param = new HashMap<>();
        param.put("AccountNumber", accountNumber);
        param.put("UtilityId", "0");
        param.put("TimeOffSet", timeOffSet);
        param.put("LanguageCode", languageCode);
        param.put("UtilityAccountNumber", utilityAccountNumber);

        asyncPostData(tag, null, url, param, false, false);

    }

    /**
     * Unlike the other calls, this one goes to the CIS base URL, places the account number in the
     * path and uses getData. The map holds header-style values. It is passed to setTokenParms
     * rather than to getData, and that call is made before the request goes out.
     */
    public void getImportantMessage(String tag, String accountNumber, String languageCode) {

        HashMap<String, String> param;
        String url = Constant.Companion.getBASE_URL_CIS_API() + "api/CIS/account/" + accountNumber + "/detailWithBill";
        param = new HashMap<>();
        param.put("X-SEW-SourceType", "BANNER");
        param.put("Authorization", "YOUR_AUTHORIZATION_KEY");
        param.put("Lang", languageCode);
        setTokenParms(param);
        getData(tag, null, url, false, false);
    }

    /**
     * Mode is fixed at "1"; the other three values come straight from the arguments.
     */
    public void getMailCount(final String tag, String accountNumber, String languageCode, String userId) {
        HashMap<String, Object> param;
        String url = Constant.Companion.getBASE_URLlocal_API() + "Notification/GetNotificationCount";
        param = new HashMap<>();
        param.put("AccountNumber", accountNumber);
        param.put("Mode", "1");
        param.put("LanguageCode", languageCode);
        param.put("UserId", userId);
        asyncPostData(tag, null, url, param, false, false);
    }

    /**
     * Sends only the user id, which is read from stored preferences on every call.
     */
    public void getMeterDetailsTag(final String tag) {
        HashMap<String, Object> param;
        String url = Constant.Companion.getBASE_URLlocal_API() + "UserLogin/GetUserSetting";
        param = new HashMap<>();
        param.put("UserID", SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getUSERID()));
        asyncPostData(tag, null, url, param, false, false);
    }

    public void getTemplateId(final String tag, String moduleId) {
        HashMap<String, Object> param;
        String url = Constant.Companion.getBASE_URLlocal_API() + "AboutMyHome/GetTemplateIdBasedOnModuleId";
        param = new HashMap<>();
        param.put("ModuleID", moduleId);
        postData(tag, null, url, param, false, false);
    }

    /**
     * The "" + prefix turns weatherType into text even when it is null, so a null type is posted
     * as the string "null"; the other six values go in as given, nulls included.
     */
    public void getWeatherData(String tag, String weatherType, String zipCode, String weatherFromDate, String weatherToDate, String cityName, String stateName, String countryName) {

        HashMap<String, Object> param;
        String url = Constant.Companion.getBASE_URLlocal_API() + "Usage/GetWeatherData";
        param = new HashMap<>();
        param.put("WeatherType", "" + weatherType);
        param.put("ZipCode", zipCode);
        param.put("WeatherFromDate", weatherFromDate);
        param.put("WeatherToDate", weatherToDate);
        param.put("CityName", cityName);
        param.put("StateName", stateName);
        param.put("CountryName", countryName);
        postData(tag, null, url, param, false, false);
    }

    /**
     * The electric vehicle module's charging stations for the account; the answer holds them as
     * the text GetElectricVehicleMobResult, which PEVParser reads.
     */
    public void getElectricVehicle(final String tag, String accountNumber, String userId) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("AccountNumber", accountNumber);
        param.put("UserID", userId);
        // Unlike the neighbouring methods, this one builds its URL inline, but the URL still
        // starts from the local API base.
        postData(tag, null, Constant.Companion.getBASE_URLlocal_API() + "ElectricVehicle/GetElectricVehicleMob", param, false, false);
    }

    public void getModernDashboardData(String tag, HashMap<String, Object> param) {
    }

}
