package com.pelnelio.manitoba.sidedrawer.setting.model.manager;

import com.pelnelio.manitoba.application.controller.OnAPIResponseListener;
import com.pelnelio.manitoba.application.manager.Manager;
import com.pelnelio.manitoba.application.parser.ApiParser;
import com.pelnelio.manitoba.utilities.Constant;
import com.pelnelio.manitoba.utilities.SCMUtils;

import account.CustomerProfile;

import java.util.HashMap;

/**
 * <h>Setting Manager.</h>
 * <p>
 * <b>Description:</b>&emsp; {@link SettingManager} is responsible to handle the
 * request and send network response.
 * </p>
 *
 */

public class SettingManager extends Manager {


    /**
     * Intentionally empty: calling it sends no request and triggers no response callback.
     */
    public void saveLanguageSetting() {
    }

    /**
     * <p>
     * <b>Description:</b>&emsp;Instantiates a new {@link SettingManager}.
     * </p>
     *
     * @param apiParser          an instance of {@link ApiParser}
     * @param OnAPIResponseListener an instance of {@link OnAPIResponseListener}
     */
    public SettingManager(ApiParser apiParser, OnAPIResponseListener OnAPIResponseListener) {
        super(apiParser, OnAPIResponseListener);
    }



    /**
     * This method is used to save the user setting data
     * @param tag ApiTag to identify network response
     * @param LanguageCode set the language code
     * @param accoutnumber set the account number
     * @param userID set user id
     * @param paymentconFig payment config for different billmode
     * @param paperLess payment mode paperess or not
     * @param modernStyle style mode classic or modern
     * @param timeZoneId  time zone id
     * @param isGas_show hfc gas is show or not
     * @param isGallon_show gallon is shoe or not
     * @param isgraphMode setting grpah mode
     * @param loginmode login mode string
     * @param facebookId facebook profile id
     */
    public void saveSatting(String tag, String LanguageCode, String accoutnumber, String userID, String paymentconFig, String paperLess, int modernStyle, String timeZoneId, String isGas_show, String isGallon_show, String isgraphMode, String loginmode, String facebookId) {
        // Full settings save. It posts to the same endpoint as changePaymentConfig, but with Mode
        // "0" and the complete set of display and login fields.
        HashMap<String, Object> hasmapInputParameter = new HashMap<String, Object>();
        hasmapInputParameter.put("UserID", userID);
        hasmapInputParameter.put("LanguageCode", LanguageCode);
        hasmapInputParameter.put("TimeZoneId", timeZoneId);
        // String concatenation turns a null payment config into the text "null" rather than
        // sending a JSON null.
        hasmapInputParameter.put("PaymentConfig", "" + paymentconFig);
        hasmapInputParameter.put("Mode", "0");
        hasmapInputParameter.put("LoginMode", loginmode);
        hasmapInputParameter.put("ExternalLoginFacebookId", facebookId);
        // Any value other than "false" (ignoring case), including "" or "0", maps to 1. A null
        // argument throws before the request is sent. The same rule applies to the gallon, graph
        // mode and paperless flags below.
        if (isGas_show.equalsIgnoreCase("false"))
            hasmapInputParameter.put("IsShowHCF", 0);
        else
            hasmapInputParameter.put("IsShowHCF", 1);
        if (isGallon_show.equalsIgnoreCase("false"))
            hasmapInputParameter.put("IsShowGallon", 0);
        else
            hasmapInputParameter.put("IsShowGallon", 1);
        if (isgraphMode.equalsIgnoreCase("false"))
            hasmapInputParameter.put("GraphMode", 0);
        else
            hasmapInputParameter.put("GraphMode", 1);
        // Passed through as given, with no 0/1 normalisation like the string flags get.
        hasmapInputParameter.put("IsModernStyle", modernStyle);
        hasmapInputParameter.put("IsCSR", 0);
        hasmapInputParameter.put("DashboardOption", "1");
        // A null account number is sent as the text "null", the same as PaymentConfig.
        hasmapInputParameter.put("AccountNumber", "" + accoutnumber);
        if (paperLess.equalsIgnoreCase("false"))
            hasmapInputParameter.put("Paperless", 0);
        else
            hasmapInputParameter.put("Paperless", 1);
        // The tag routes the response back to SettingParser.
        postData(tag, null, Constant.Companion.getBASE_URLlocal_API() + "Account/SetAddressProfile", hasmapInputParameter, false, false);
    }

    /**
     * <p>
     * <b>Description:</b>&emsp;Gets the setting data.
     * </p>
     *
     * @param tag  ApiTag to identify network response
     * @param language_code language code
     * @param accoutnumber        account number
     * @param encryptedUserId           user id
     * @param encryptedUtilityAccNumber utility account number
     */
    public void getMyAccountSetting(String tag, String language_code, String accoutnumber, String encryptedUserId, String encryptedUtilityAccNumber
    ) {
        // Sends the encrypted user id and utility account number exactly as given.
        HashMap<String, Object> hasmapInputParameter = new HashMap<String, Object>();
        hasmapInputParameter.put("LanguageCode", language_code);
        hasmapInputParameter.put("AccountNumber", accoutnumber);
        hasmapInputParameter.put("UserId", encryptedUserId);
        hasmapInputParameter.put("UtilityAccountNumber", encryptedUtilityAccNumber);
        postData(tag, null, Constant.Companion.getBASE_URLlocal_API() + "Account/GetMyAccountSetting", hasmapInputParameter, false, false);
    }

    /**
     * <p>
     * <b>Description:</b>&emsp;Saves the paperless setting of the logged in user's profile.
     * </p>
     *
     * @param tag ApiTag to identify network response
     * @param accountnumber paperless status
     */
    public void preSettingSave(String tag, String accountnumber) {
        HashMap<String, Object> hashInput = new HashMap<String, Object>();

        // With no logged-in user, no request is made and no response callback follows.
        CustomerProfile customerProfile = SCMUtils.getLoggedInUser();
        if (customerProfile != null) {
            hashInput.put("customerCode", customerProfile.getCustomerNo());
            // sends the language opposite to the current app language
            String langCode = SCMUtils.getLanguageCode();
            // The comparison ignores case. For example, "fr" sends "EN", "en" sends "FR", and any
            // other code sends "". A null language code throws here.
            if (langCode.equalsIgnoreCase("FR")) {
                langCode = "EN";
            } else if (SCMUtils.getLanguageCode().equalsIgnoreCase("EN")) {
                langCode = "FR";
            } else {
                langCode = "";
            }
            hashInput.put("lang", langCode);
            // The second parameter is sent under the "paperless" key. Callers pass the paperless
            // status in it, despite its name.
            hashInput.put("paperless", accountnumber);
            hashInput.put("EmailPrimary", customerProfile.getDecryptedEmailID());
            HashMap<String, String> headers = new HashMap<String, String>();
            headers.put("X-SEW-SourceType", "BANNER");
            headers.put("Authorization", "YOUR_API_AUTHORIZATION_KEY");
            // The headers are handed over before putData so they apply to this PUT.
            setTokenParms(headers);

            // The decrypted utility account number goes into the path, e.g. an account 12345 gives
            // "api/CIS/account/12345/profile" on the CIS base URL.
            putData(tag, null, Constant.Companion.getBASE_URL_CIS_API() + "api/CIS/account/" + customerProfile.getDecryptedUtilityAccountNumber() + "/profile", hashInput, false, false);
        }
    }


    /**
     * method to change payment config
     * @param tag ApiTag to identify network response
     * @param accountnumber set account number
     * @param userID setuser id
     * @param paymentConfig set payment config
     * @param languageCode set language code as string
     */
    public void changePaymentConfig(String tag, String accountnumber, String userID, String paymentConfig, String languageCode
    ) {
        // Sends only the payment config fields, with Mode "1", to the same endpoint saveSatting
        // uses with Mode "0".
        HashMap<String, Object> hasmapInputParameter = new HashMap<String, Object>();
        hasmapInputParameter.put("AccountNumber", "" + accountnumber);
        hasmapInputParameter.put("Mode", "1");
        hasmapInputParameter.put("PaymentConfig", "" + paymentConfig);
        hasmapInputParameter.put("UserID", userID);
        hasmapInputParameter.put("LanguageCode", languageCode);
        postData(tag, null, Constant.Companion.getBASE_URLlocal_API() + "Account/SetAddressProfile", hasmapInputParameter, false, false);
    }

}
