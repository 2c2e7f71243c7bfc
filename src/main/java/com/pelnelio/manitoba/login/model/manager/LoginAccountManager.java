/*
 * Builds and sends the login-area network requests. Each public method joins a base URL from
 * Constant.Companion with an endpoint path, fills a HashMap of named fields, and passes it with
 * the caller's API tag to the inherited postData, asyncPostData or getData. The ApiParser and
 * OnAPIResponseListener given to the constructor go to Manager, and this class keeps no state of
 * its own. Several methods read the language code, user id or time offset from SharedprefStorage
 * through the application context held by GlobalAccess, so those values must be stored before such
 * calls. Two registration methods write their fields into a map the caller supplies.
 */
package com.pelnelio.manitoba.login.model.manager;

import android.os.Build;
import android.text.TextUtils;

import com.pelnelio.manitoba.application.controller.OnAPIResponseListener;
import com.pelnelio.manitoba.application.manager.Manager;
import com.pelnelio.manitoba.application.parser.ApiParser;
import com.pelnelio.manitoba.utilities.Constant;
import com.pelnelio.manitoba.utilities.DataEncryptDecrypt;
import com.pelnelio.manitoba.utilities.GlobalAccess;
import com.pelnelio.manitoba.utilities.SCMUtils;
import com.pelnelio.manitoba.utilities.SharedprefStorage;
import com.pelnelio.scm.gcm.SecureConstant;

import account.CustomerProfile;

import java.util.HashMap;

public class LoginAccountManager extends Manager {
    /**
     * Both collaborators go straight to Manager. Every request method below relies on whatever the
     * superclass does with them, and this class adds no fields.
     */
    public LoginAccountManager(ApiParser apiParser, OnAPIResponseListener onAPIResponseListener) {
        super(apiParser, onAPIResponseListener);
    }


    public void postErrorLog(String mAPITag) {
    }

    /**
     * Posts an empty map, so the URL is the only input. The fourth and fifth flags are false here,
     * as on every request in this class that is built on getBASE_URLlocal_API.
     */
    public void getPreLoginTokenId(String mAPITag) {
        String url = Constant.Companion.getBASE_URLlocal_API() + "UserLogin/GetId";
        HashMap<String, Object> request = new HashMap<String, Object>();
        postData(mAPITag, null, url, request, false, false);
    }

    /**
     * Builds the ValidateUserLogin body. isexternal is a boxed Boolean that is unboxed in the if
     * test, so passing null throws NullPointerException before anything is sent.
     */
    public void doLogin(String mAPITag, String userId, String password, String deviceId, String Public_IP_Address,
                        String lupdhHideShow, String timeoffSet, String languageCode, Boolean isexternal, String externalLoginId,
                        String updatedDate, String sessionCode) {
        String url = Constant.Companion.getBASE_URLlocal_API() + "UserLogin/ValidateUserLogin";
        HashMap<String, Object> request = new HashMap<String, Object>();
        CustomerProfile customerProfile = new CustomerProfile();
        DataEncryptDecrypt dataEncryptDecrypt = new DataEncryptDecrypt();
        request.put("UserId", userId);
        request.put("Deviceid", deviceId);
        request.put("IPAddress", Public_IP_Address);
        // The null test runs first. TextUtils.isEmpty also treats null as empty, so both null and
        // "" get the fixed default date string, and any other value is sent unchanged.
        if (updatedDate == null || TextUtils.isEmpty(updatedDate)) {
            request.put("UpdatedDate", "12/12/2014");
        } else {
            request.put("UpdatedDate", updatedDate);
        }
        request.put("TimeOffSet", timeoffSet);
        request.put("LUpdHideShow", lupdhHideShow);
        request.put("LanguageCode", languageCode);
        request.put("SessionCode", sessionCode);
        // Example: isexternal true with externalLoginId "abc" sends ExternalLoginId "abc",
        // LoginMode "2" and an empty password, and the password argument is ignored. With false,
        // the password is sent, LoginMode is "1", and no ExternalLoginId key is added.
        if (isexternal) {
            request.put("ExternalLoginId", externalLoginId);
            request.put("LoginMode", "2");
            request.put("password", "");
        } else {
            request.put("password", password);
            request.put("LoginMode", "1");
        }
        postData(mAPITag, null, url, request, false, false);
    }

    /**
     * Takes the language code from stored preferences and the address from
     * Constant.getLocalIpAddress rather than from arguments. Only the user id and the two
     * passwords come from the caller, under the lowercase keys oldpassword and newpassword.
     */
    public void changePassword(String apiTag, String userId, String oldpw, String newpw) {
        String url = Constant.Companion.getBASE_URLlocal_API() + "UserLogin/ChangeUsersPassword";
        HashMap<String, Object> request = new HashMap<String, Object>();
        request.put("LanguageCode", SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE()));
        request.put("oldpassword", oldpw);
        request.put("IPAddress", Constant.Companion.getLocalIpAddress());
        request.put("newpassword", newpw);
        request.put("UserID", userId);
        postData(apiTag, null, url, request, false, false);
    }

    /**
     * The credentials come from SecureConstant.INSTANCE, not from user input, so the caller
     * supplies only the tag.
     */
    public void getPreLoginToken(String apiTag) {
        String url = Constant.Companion.getBASE_URLlocal_API() + "UserLogin/GenerateToken";
        HashMap<String, Object> request = new HashMap<String, Object>();
        request.put("UserName", SecureConstant.INSTANCE.getAun());
        request.put("Password", SecureConstant.INSTANCE.getApw());
        postData(apiTag, null, url, request, false, false);
    }

    /**
     * This shares its endpoint with getPreLoginPayLocation. IsPreLogin "0" makes the third
     * argument go out as UserId.
     */
    public void getPostLoginPayLocation(String apiTag, String languageCode, String userId) {
        String url = Constant.Companion.getBASE_URLlocal_API() + "Billing/GetPaymentLocation";
        HashMap<String, Object> request = new HashMap<String, Object>();

        request.put("LanguageCode", languageCode);
        request.put("IsPreLogin", "0");
        request.put("UserId", userId);

        postData(apiTag, null, url, request, false, false);
    }

    /**
     * Uses the same endpoint as getPostLoginPayLocation, but sends IsPreLogin "1" with ZipCode in
     * place of UserId. The flag and the key that goes with it must stay paired.
     */
    public void getPreLoginPayLocation(String apiTag, String languageCode, String zipCode) {
        String url = Constant.Companion.getBASE_URLlocal_API() + "Billing/GetPaymentLocation";
        HashMap<String, Object> request = new HashMap<String, Object>();

        request.put("LanguageCode", languageCode);
        request.put("IsPreLogin", "1");
        request.put("ZipCode", zipCode);

        postData(apiTag, null, url, request, false, false);
    }

    /**
     * Sends an empty body, so the result depends only on the endpoint.
     */
    public void getLanguageList(String apiTag) {
        String url = Constant.Companion.getBASE_URLlocal_API() + "Common/GetAllLanguage";
        HashMap<String, Object> request = new HashMap<String, Object>();
        postData(apiTag, null, url, request, false, false);

    }

    public void getMasterUrl(String apiTag) {
        String url = Constant.Companion.getBASE_URLlocal_API() + "UserLogin/GetMasterDataStatus";
        HashMap<String, Object> request = new HashMap<String, Object>();
        postData(apiTag, null, url, request, false, false);
    }

    /**
     * mUpdatedDate is put into the map as it is. A HashMap accepts a null value, so null reaches
     * postData unchanged.
     */
    public void getLatestMultilingual(String apiTag, String mUpdatedDate) {
        String url = Constant.Companion.getBASE_URLlocal_API() + "Multilingual/LoadApplicationLabelsMob";
        HashMap<String, Object> request = new HashMap<String, Object>();
        request.put("UpdatedDate", mUpdatedDate);
        postData(apiTag, null, url, request, false, false);
    }

    /**
     * Unlike most requests here, the URL is used whole with no path appended, and getData is
     * called without a body.
     */
    public void getIPAddress(String apiTag) {
        String url = Constant.Companion.getBASE_IP_URL_API();
        getData(apiTag, null, url, false, false);
    }

    /**
     * The "" + concatenation turns a null versionName, environment_Id or plateform_ID into the
     * four-character string "null". ApplicationID is put without concatenation, so a null there
     * stays null. The request goes through asyncPostData.
     */
    public void getVersionupdate(String apiTag, String versionName, String application_ID, String environment_Id, String plateform_ID) {
        String url = Constant.Companion.getBaseVersionCheckUrl();
        HashMap<String, Object> request = new HashMap<String, Object>();
        request.put("VersionName", "" + versionName);
        request.put("ApplicationID", application_ID);
        request.put("EnvironmentID", "" + environment_Id);
        request.put("PlateformID", "" + plateform_ID);
        asyncPostData(apiTag, null, url, request, false, false);
    }

    /**
     * Looks up one message by its multilingual key in the given language. Both values are sent
     * unchanged.
     */
    public void getErrorMessage(String apiTag, String mMultiligualkey, String languageCode) {
        String url = Constant.Companion.getBASE_URLlocal_API() + "Multilingual/GetErrorMessage";
        HashMap<String, Object> request = new HashMap<String, Object>();
        request.put("MultilingualKey", mMultiligualkey);
        request.put("LanguageCode", languageCode);
        postData(apiTag, null, url, request, false, false);
    }

    /**
     * Mode is always "2". UserID is added only when the id is longer than one character. For
     * example, "42" is sent, while null, "" or "7" leave the key out entirely.
     */
    public void getColor(String mAPITag, String mUserId) {
        String url = Constant.Companion.getBASE_URLlocal_API() + "Usage/BindColorCodes";
        HashMap<String, Object> request = new HashMap<String, Object>();
        request.put("Mode", "2");
        if (mUserId != null && mUserId.length() > 1) {
            request.put("UserID", mUserId);
        }
        asyncPostData(mAPITag, null, url, request, false, false);
    }

    /**
     * Sends an empty body to LoadApplicationLabels. getLatestMultilingual instead uses
     * LoadApplicationLabelsMob and sends an UpdatedDate.
     */
    public void postDynamicLabels(String mAPITag) {
        String url = Constant.Companion.getBASE_URLlocal_API() + "Multilingual/LoadApplicationLabels";
        HashMap<String, Object> request = new HashMap<String, Object>();
        postData(mAPITag, null, url, request, false, false);

    }


    /**
     * The offset source depends on the stored user id. When it is empty, the time offset comes
     * from GlobalAccess's dynamic URL data. Otherwise it comes from the stored TIMEE_OFFSET
     * preference. The initial "" is always overwritten.
     */
    public void doPreloginLoadOutageCount(String mAPITag) {
        String timeZone = "";
        String url = Constant.Companion.getBASE_URLlocal_API() + "Outage/GetOutageData";
        HashMap<String, Object> request = new HashMap<String, Object>();
        // isEmpty is called directly on the loadPreferences result, so this call needs that method
        // to return a non-null string.
        if (SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getUSERID()).isEmpty()) {
            timeZone = GlobalAccess.getInstance().getDynamicUrl().getTimeOffset();
        } else {
            timeZone = SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getTIMEE_OFFSET());
        }
        // The other fields are fixed: planned outage off, Mode "0", pre-login "1" and an empty
        // search string. Only the language and the offset vary.
        request.put("LanguageCode", SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE()));
        request.put("IsPlannedOutage", "0");
        request.put("offset", timeZone);
        request.put("Mode", "0");
        request.put("IspreLogin", "1");
        request.put("SearchString", "");
        asyncPostData(mAPITag, null, url, request, false, false);
    }

    /**
     * Built on getBASE_URLlocal with a .svc path and passes true as the fourth argument. Every
     * .svc request in this class does the same, and every other request passes false.
     */
    public void getHideShow(String mAPITag) {
        String url = Constant.Companion.getBASE_URLlocal() + "UserLogin.svc/GetSetFeatureMob";
        HashMap<String, Object> request = new HashMap<String, Object>();
        postData(mAPITag, null, url, request, true, false);

    }

    /**
     * This overload sends only Mode "0" to GetSetRegValidationMob. The three-argument
     * postDynamicRegRequest below calls a different service, GetRegistrationFormMob.
     */
    public void postDynamicRegRequest(String mAPITag) {
        String url = Constant.Companion.getBASE_URLlocal() + "UserLogin.svc/GetSetRegValidationMob";
        HashMap<String, Object> request = new HashMap<String, Object>();
        request.put("Mode", "0");
        postData(mAPITag, null, url, request, true, false);

    }

    public void postDynamicUrlData(String mAPITag, String strUrl) {
        String url = Constant.Companion.getBASE_URLlocal_API() + "UserLogin/GetAllUrlInfo";
        HashMap<String, Object> request = new HashMap<String, Object>();
        postData(mAPITag, null, url, request, false, false);

    }

    /**
     * Posts an empty body to the .svc city endpoint.
     */
    public void postCityName(String mAPITag) {
        String url = Constant.Companion.getBASE_URLlocal() + "UserLogin.svc/GetCityMob";
        HashMap<String, Object> request = new HashMap<String, Object>();
        postData(mAPITag, null, url, request, true, false);
    }

    /**
     * Posts an empty body. Like the other .svc calls, it passes true as the fourth flag.
     */
    public void postSecurityQuestionRequest(String mAPITag) {
        String url = Constant.Companion.getBASE_URLlocal() + "UserLogin.svc/GetSecurityQuestionMob";
        HashMap<String, Object> request = new HashMap<String, Object>();

        postData(mAPITag, null, url, request, true, false);
    }

    /**
     * The offset is parsed with Integer.parseInt and sent as a number, not a string. For example,
     * "-330" becomes -330. A null or non-numeric value from SCMUtils.getTimeOffset throws
     * NumberFormatException before postData runs.
     */
    public void getMaintainanceData(String mAPITag, String strLoading_Label, String LocaleKey) {
        String url = Constant.Companion.getBASE_URLlocal_API() + "UserLogin/GetSiteStatus";
        HashMap<String, Object> request = new HashMap<String, Object>();
        request.put("offset", Integer.parseInt(SCMUtils.getTimeOffset()));
        postData(mAPITag, null, url, request, false, false);


    }

    /**
     * Overload that sends the language and customer type to the .svc registration form.
     * getDynamicRegistration sends the same two fields to Registration/GetRegistrationForm.
     */
    public void postDynamicRegRequest(String mAPITag, String mCustomerType, String lang) {

        String url = Constant.Companion.getBASE_URLlocal() + "UserAccount.svc/GetRegistrationFormMob";
        HashMap<String, Object> request = new HashMap<String, Object>();

        request.put("LanguageCode", lang);
        request.put("CustomerType", mCustomerType);
        postData(mAPITag, null, url, request, true, false);


    }

    /**
     * "" + value turns a null argument into the string "null" instead of leaving the key null.
     */
    public void postGetZipTaskRequest(String mAPITag, String value) {
        String url = Constant.Companion.getBASE_URLlocal() + "UserAccount.svc/GetAutoFillZipCodeMob";
        HashMap<String, Object> request = new HashMap<String, Object>();
        request.put("ZipCode", "" + value);
        postData(mAPITag, null, url, request, true, false);
    }

    /**
     * Asks for all features by sending an empty LastUpdatedDate, Mode "0" and FeatureId "0". It
     * goes through asyncPostData to the lowercase userlogin path, not to the .svc endpoint that
     * getHideShow uses.
     */
    public void postDynamicHideShowStatus(String mAPITag, String mLoading_Label) {
        String url = Constant.Companion.getBASE_URLlocal_API() + "userlogin/GetSetFeature";
        HashMap<String, Object> request = new HashMap<String, Object>();

        request.put("LastUpdatedDate", "");
        request.put("Mode", "0");
        request.put("FeatureId", "0");
        asyncPostData(mAPITag, null, url, request, false, false);


    }

    /**
     * Shares the GetLoginHelp endpoint with postLoginSupport, and Type separates the two: 1 here,
     * 2 there. The user-name argument is sent under the Email key, and IsForgotPassword is the
     * integer 1.
     */
    public void postForgotPasswordRequest(String mAPITag, String mPhoneNumberValue, String mUserNameValue, String accountumber) {
        String url = Constant.Companion.getBASE_URLlocal_API() + "UserLogin/GetLoginHelp";

        HashMap<String, Object> request = new HashMap<String, Object>();

        request.put("LanguageCode", SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE()));
        request.put("Type", 1);
        request.put("Email", mUserNameValue);
        request.put("IPAddress", Constant.Companion.getLocalIpAddress());
        request.put("IsForgotPassword", 1);
        request.put("IsShow", true);
        request.put("UtilityAccountNumber", accountumber);
        request.put("Reason", "");
        request.put("PrimaryPhoneforusename", mPhoneNumberValue);
        postData(mAPITag, null, url, request, false, false);

    }

    /**
     * Same endpoint as postForgotPasswordRequest, but Email is blank, IsForgotPassword is the
     * string "0", Type is 2, and the free-text reason is sent. It also adds UtilityId and
     * RequestType, which the forgot-password request omits.
     */
    public void postLoginSupport(String mAPITag, String mPhoneNumberValue, String mUserNameValue, String mReason, String accountumber) {
        String url = Constant.Companion.getBASE_URLlocal_API() + "UserLogin/GetLoginHelp";
        HashMap<String, Object> request = new HashMap<String, Object>();

        request.put("LanguageCode", SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE()));
        request.put("Email", "");
        request.put("IPAddress", Constant.Companion.getLocalIpAddress());
        request.put("IsForgotPassword", "0");
        request.put("IsShow", true);
        request.put("Type", 2);
        request.put("UtilityAccountNumber", accountumber);
        request.put("Reason", mReason);
        request.put("UtilityId", 0);
        request.put("RequestType", 2);
        request.put("PrimaryPhoneforusename", mPhoneNumberValue);
        postData(mAPITag, null, url, request, false, false);


    }

    /**
     * Writes straight into the caller's map, so any existing IPAddress, IsVerfication,
     * LanguageCode, CustomerType, OSType or IsCSRUser entries are replaced. The map also still
     * holds these keys after the call returns.
     */
    public void postRegStepVerficationRequest(String mAPITag, String customertype, HashMap<String, Object> request, boolean is_verifiction
            , String strExternalLoginId, String strvalidationby) {

        String url = Constant.Companion.getBASE_URLlocal_API() + "Registration/SetCustomerRegistration";
        request.put("IPAddress", Constant.Companion.getLocalIpAddress());
        request.put("IsVerfication", strvalidationby);
        request.put("LanguageCode", SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE()));

        request.put("CustomerType", customertype);
        request.put("OSType", "Android");
        request.put("IsCSRUser", 0);
        // LoginMode "1" is added only for a non-empty external login id. Unlike
        // postSteptwoVerification, this method does not also put ExternalLoginId.
        if (strExternalLoginId != null && strExternalLoginId.length() > 0) {
            request.put("LoginMode", "1");
        }

        postData(mAPITag, null, url, request, false, false);
    }

    /**
     * Builds a header map with the source type and Authorization and hands it to setTokenParms
     * before getData is called. The account number is inserted raw into the path, for example
     * "1001" gives .../api/CIS/account/1001/detail.
     */
    public void getAccountDetailForRegistration(String mAPITag, String strUtilityAccont) {
        String url = "";
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("X-SEW-SourceType", "BANNER");
        map.put("Authorization", "YOUR_AUTHORIZATION_TOKEN");
        url = Constant.Companion.getBASE_URL_CIS_API() + "api/CIS/account/" + strUtilityAccont + "/detail";
        setTokenParms(map);
        getData(mAPITag, null, url, false, false);
    }

    /**
     * Same header setup as getAccountDetailForRegistration. The customer type becomes an extra
     * path segment, so "1001" with "R" gives .../api/CIS/account/1001/R/validate.
     */
    public void validateAccountForRegistration(String mAPITag, String strUtilityAccont, String customerType) {
        String url = "";
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("X-SEW-SourceType", "BANNER");
        map.put("Authorization", "YOUR_AUTHORIZATION_TOKEN");
        url = Constant.Companion.getBASE_URL_CIS_API() + "api/CIS/account/" + strUtilityAccont + "/" + customerType + "/validate";
        setTokenParms(map);
        getData(mAPITag, null, url, false, false);
    }

    /**
     * Sends the full registration form to the .svc endpoint. Name, user id, password, answer and
     * address fields pass through the inherited encodeText. The remaining fields are only prefixed
     * with "", so a null in them is sent as "null".
     */
    public void setCustomerRegistration(String apiTag, String firstName, String middleName, String lastName,
                                        String emailId, String userId, String password, String confirmPassword,
                                        String strSecurityQuesId, String mSecurityAnswer,
                                        String strAddress1, String cityId, String postalCode, String mPhoneName,
                                        String mSecurityQuestionName, String strSecurityAnswer,
                                        String strAddress2, String cbBillingAddress, String cbViewCurrentUsage,
                                        String cbPaperlessBilling, String strSsnNo, String utilityAccounId,
                                        String mAlternatePhone
            , String strSessionCode, String AlternateEmailId) {
        HashMap<String, Object> request = new HashMap<String, Object>();
        String url = Constant.Companion.getBASE_URLlocal() + "UserLogin.svc/SetCustomerRegistrationMob";

        request.put("FirstName", "" + encodeText(firstName));
        request.put("MiddleName", "" + encodeText(middleName));
        request.put("LastName", "" + encodeText(lastName));
        request.put("EmailId", "" + emailId);
        // HashMap keys are case-sensitive, so "Userid", taken from the argument, and "UserId",
        // taken from stored preferences, are both sent as separate fields.
        request.put("Userid", "" + encodeText(userId));
        request.put("Password", "" + encodeText(password));
        request.put("ConfirmPassword", "" + encodeText(confirmPassword));
        request.put("SecurityQuestionId", "" + strSecurityQuesId);
        request.put("HintAns", "" + encodeText(mSecurityAnswer));
        request.put("Address1", "" + encodeText(strAddress1));
        request.put("CityId", "" + cityId);
        request.put("PostalCode", "" + postalCode);
        request.put("MobileNumber", "" + mPhoneName);
        request.put("SSNNumber", "" + strSsnNo);
        // AlternateEmailId and SessionCode are put without the "" prefix, so a null in either
        // stays null in the map.
        request.put("AlternateEmailId", AlternateEmailId);
        request.put("UtilityAccountNumber", "" + utilityAccounId);
        request.put("SessionCode", strSessionCode);
        request.put("IPAddress", Constant.Companion.getLocalIpAddress());
        request.put("UserId", SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getUSERID()));
        request.put("IsVerfication", "0");

        // Null is mapped to "" here rather than to "null", so HomePhone and SecurityQuestionId2
        // are sent empty when no value is given.
        if (mAlternatePhone == null) {
            request.put("HomePhone", "");
        } else {
            request.put("HomePhone", "" + mAlternatePhone);
        }
        if (mSecurityQuestionName == null) {
            request.put("SecurityQuestionId2", "");
        } else {
            request.put("SecurityQuestionId2", "" + mSecurityQuestionName);
        }
        // The second answer is encoded like the first, but the second question arrives in
        // mSecurityQuestionName and is sent unencoded under SecurityQuestionId2.
        request.put("HintsAns2", "" + encodeText(strSecurityAnswer));
        request.put("Address2", "" + encodeText(strAddress2));
        request.put("BillingAddress", "" + cbBillingAddress);
        request.put("DefaultUsageView", "" + cbViewCurrentUsage);
        request.put("DefaultpaymentType", "" + cbPaperlessBilling);
        postData(apiTag, null, url, request, true, false);
    }

    /**
     * Sends both the new and the old id supplied by the caller, alongside the stored current id
     * and language code.
     */
    public void chengeUserId(String apiTag, String newuserid, String oldUserId) {
        String url = Constant.Companion.getBASE_URLlocal_API() + "UserLogin/UpdateUserIdNet";
        HashMap<String, Object> request = new HashMap<String, Object>();

        // The current user id comes from preferences, so this call needs a logged-in session.
        request.put("UserID", SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getUSERID()));
        request.put("LanguageCode", SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE()));
        request.put("NewUserId", newuserid);
        request.put("OldUserId", oldUserId);
        postData(apiTag, null, url, request, false, false);

    }

    /**
     * Goes to CreateUserNotification, not GetLoginHelp. IsShow is false here, while both
     * GetLoginHelp requests send true. The message text is sent as MessageBody.
     */
    public void postotherLoginProblem(String apiTag, String loginValue_Email, String phoneFlag, String strMessage, String accountumber) {
        String url = Constant.Companion.getBASE_URLlocal_API() + "UserLogin/CreateUserNotification";
        HashMap<String, Object> request = new HashMap<String, Object>();

        request.put("LanguageCode", SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE()));
        request.put("Email", loginValue_Email);
        request.put("IsShow", false);
        request.put("MessageBody", strMessage);
        request.put("UtilityAccountNumber", accountumber);
        request.put("PlaceHolderId", 6);
        request.put("RequestType", 0);
        postData(apiTag, null, url, request, false, false);
    }

    /**
     * The API-side counterpart of the three-argument postDynamicRegRequest. It sends the same
     * LanguageCode and CustomerType fields but uses postData with false flags.
     */
    public void getDynamicRegistration(String mAPITag, String lang, String strSourceType) {
        String url = "";
        HashMap<String, Object> request = new HashMap<String, Object>();

        url = Constant.Companion.getBASE_URLlocal_API() + "Registration/GetRegistrationForm";

        request.put("LanguageCode", lang);
        request.put("CustomerType", strSourceType);
        postData(mAPITag, null, url, request, false, false);


    }

    /**
     * As in postRegStepVerficationRequest, the caller's map is changed in place and receives the
     * keys put below.
     */
    public void postSteptwoVerification(String mAPITag, String customerType, HashMap<String, Object> request, boolean isCsrUser,
                                        String externalLoginId, String mValidationBy) {
        String url = Constant.Companion.getBASE_URLlocal_API() + "Registration/ValidateSinglePageRegistration";
        request.put("IPAddress", Constant.Companion.getLocalIpAddress());
        request.put("IsVerfication", mValidationBy);
        request.put("LanguageCode", SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE()));

        request.put("CustomerType", customerType);
        request.put("OSType", "Android");
        request.put("IsCSRUser", 0);
        // For a non-empty external id, this sends both ExternalLoginId and LoginMode "1". For null
        // or "", neither key is added.
        if (externalLoginId != null && externalLoginId.length() > 0) {
            request.put("ExternalLoginId", externalLoginId);
            request.put("LoginMode", "1");
        }
        postData(mAPITag, null, url, request, false, false);
    }

    /**
     * Posts to the host given by getBaseuserbehaviour, not the main API base. The url parameter
     * becomes DestinationUrl, and the request itself goes to baseUrl.
     */
    public void setAuditInformatiom(String apiTag, String userId, String screenResolution, String accountNumber,
                                    String screenName, String url, String countryCode, String countryName, String utilityAccountId) {
        HashMap<String, Object> request = new HashMap<String, Object>();
        String baseUrl = Constant.Companion.getBaseuserbehaviour() + "AuditInformation/SetAuditInformation";


        request.put("SourceUrl", "");
        request.put("DestinationUrl", url);
        request.put("ScreenName", screenName);
        // OS is the fixed code "3" alongside OSName "Android". OsVersion is read from
        // Build.VERSION.RELEASE on the running device.
        request.put("OS", "3");
        request.put("OsVersion", Build.VERSION.RELEASE);
        request.put("ScreenResolution", screenResolution);
        request.put("Browser", "0");
        request.put("AuditThread", "0");
        request.put("AccountNumber", accountNumber);
        request.put("UserID", userId);
        request.put("OSName", "Android");
        request.put("CountryName", countryName);
        request.put("CountryCode", countryCode);
        request.put("UtilityAccountNumber", utilityAccountId);
        request.put("UserName", "");


        asyncPostData(apiTag, null, baseUrl, request, false, false);
    }

    /**
     * Both values are sent as given, and the request goes through asyncPostData.
     */
    public void postValidationText(String apiTag, String lastUpdatedDate, String languageCode) {
        String baseUrl = Constant.Companion.getBASE_URLlocal_API() + "Account/GetSetValidationMob";
        HashMap<String, Object> request = new HashMap<String, Object>();
        request.put("LanguageCode", languageCode);
        request.put("LastUpdatedDate", lastUpdatedDate);
        asyncPostData(apiTag, null, baseUrl, request, false, false);
    }
}
