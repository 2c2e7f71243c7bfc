/*
 * Builds the request bodies for account, profile, guest access, payment method, home or business
 * detail and address operations, and hands each one to the inherited postData, or putData in one
 * case, together with the caller's tag and an endpoint URL. Every method fills a new HashMap of
 * its own, so no request state is kept or shared between calls. URLs come from one of three base
 * addresses on Constant.Companion: a path-style API base, a base for ".svc" service endpoints, and
 * a separate CIS base used only for the contact update. Nothing in the code makes one method
 * depend on another having been called first.
 */
package com.pelnelio.manitoba.myaccount.model.manager;

import com.pelnelio.manitoba.application.controller.OnAPIResponseListener;
import com.pelnelio.manitoba.application.manager.Manager;
import com.pelnelio.manitoba.application.parser.ApiParser;
import com.pelnelio.manitoba.dataset.DatasetRegisterMyHomeTask;
import com.pelnelio.manitoba.dataset.Dataset_insertCreditCard;
import com.pelnelio.manitoba.myaccount.model.data.ContactUpdate;
import com.pelnelio.manitoba.myaccount.model.data.MyAccount_AboutMyBusiness_dataset;
import com.pelnelio.manitoba.utilities.Constant;
import com.pelnelio.manitoba.utilities.SCMUtils;

import account.CustomerProfile;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Declares no fields of its own, so the map each method builds exists only for that one call, and
 * concurrent callers never write into each other's parameters.
 */
public class MyAccountmanager extends Manager {

    /**
     * Passes the parser and response listener straight to Manager and adds no setup of its own.
     */
    public MyAccountmanager(ApiParser apiParser, OnAPIResponseListener listener) {
        super(apiParser, listener);
    }

    /**
     * Concatenating with "" turns a null accountNumber into the text "null" instead of leaving a
     * null value in the map. The other two values go in as given.
     */
    public void changeDefaultPropertie(String tag, String userId, String accountNumber, String langCode) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("UserId", userId);
        param.put("AccountNumber", accountNumber + "");
        param.put("LanguageCode", langCode);
        postData(tag, null, Constant.Companion.getBASE_URLlocal_API() + "Account/SetDefaultAccount", param, false, false);
    }
    /**
     * Only AccountNumber, UtilityAccountNumber, UserID and LanguageCode go into the request body.
     * The response comes back under the caller's tag.
     */
    public void getPaymentDetails(String tag, String accNo, Boolean isdefult, Boolean isSmartPayDefult, String scmCollectUrl, String utilityAcctNumber, String username, String languageCode) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("AccountNumber", accNo);
        param.put("UtilityAccountNumber", utilityAcctNumber);
        param.put("UserID", username);
        param.put("LanguageCode", languageCode);
        postData(tag, null, Constant.Companion.getBASE_URLlocal_API() + "Billing/GetBillPayMode", param, false, false);
    }
    /**
     * Sends a body with the single key UserID.
     */
    public void getStateCode(String tag, String userId) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("UserID", userId);
        postData(tag, null, Constant.Companion.getBASE_URLlocal_API() + "Account/LoadState", param, false, false);
    }

    /**
     * Posts to the same endpoint as getMarketingPreference. What sets this call apart is the
     * PreferenceId key. A null or empty preferenceId is sent as the Integer 0 and not as a String.
     * For example, "" gives PreferenceId=0 and "3" gives PreferenceId="3".
     */
    public void saveMarketingPreference(String tag, String userId, String preferenceId, String languageCode) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("LanguageCode", languageCode);
        param.put("UserID", userId);
        // The null check must run first, because calling isEmpty on a null preferenceId would
        // throw.
        if (preferenceId != null && !preferenceId.isEmpty()) {
            param.put("PreferenceId", preferenceId);
        } else {
            param.put("PreferenceId", 0);
        }
        postData(tag, null, Constant.Companion.getBASE_URLlocal_API() + "Account/GetSetMarketingPreferenceSetting", param, false, false);
    }

    /**
     * Posts to the same URL as saveMarketingPreference but leaves out PreferenceId. The user key
     * is spelled "UserId" here and "UserID" in the save call; keys are sent exactly as written.
     */
    public void getMarketingPreference(String tag, String userId, String langCode) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("LanguageCode", langCode);
        param.put("UserId", userId);
        postData(tag, null, Constant.Companion.getBASE_URLlocal_API() + "Account/GetSetMarketingPreferenceSetting", param, false, false);
    }
    /**
     * Sends only the language code and no user identifier in the body.
     */
    public void getUserRole(String tag, String languageCode) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("LanguageCode", languageCode);
        postData(tag, null, Constant.Companion.getBASE_URLlocal_API() + "Account/GetUserRole", param, false, false);
    }

    /**
     * Only Address1, Address2, City, State and Zip are put into the body, and each value is sent
     * as given with no trimming or checks.
     */
    public void validateAddress(String tag, String addressLine1, String addressLine2, String zipCode, String cityOrTown, String stateCode, String countryCode, String userId) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("Address1", addressLine1);
        param.put("Address2", addressLine2);
        param.put("City", cityOrTown);
        param.put("State", stateCode);
        param.put("Zip", zipCode);
        postData(tag, null, Constant.Companion.getBASE_URLlocal_API() + "Account/ValidateAddressGoogleUSPS", param, false, false);
    }

    /**
     * Sends the caller's token and user id.
     */
    public void getZipCode(String tag, String userToken, String userId) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("Token", userToken);
        param.put("UserID", userId);
        // ZipCode is always sent empty.
        param.put("ZipCode", "");
        postData(tag, null, Constant.Companion.getBASE_URLlocal_API() + "UserAccount/GetAutoFillZipCode", param, false, false);
    }

    /**
     * This nine-argument overload is the one chosen when no request id is passed. It always sends
     * RequestId as the Integer 0, while the other fields match the ten-argument version.
     */
    public void inviteGuestUser(String tag, String us_account_no, String guestName, String guestRole, String guestEmailId, String guestExpirationDate, String myEmailId, String selectedLanguageCode, String usertype) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("UtilityAccountNumber", us_account_no);
        param.put("GuestName", guestName);
        param.put("RoleID", guestRole);
        param.put("GuestEmailID", guestEmailId);
        param.put("AccessExpiryDate", guestExpirationDate);
        param.put("UserID_From", myEmailId);
        param.put("LanguageCode", selectedLanguageCode);
        param.put("RequestId", 0);
        param.put("UserType", usertype);
        postData(tag, null, Constant.Companion.getBASE_URLlocal_API() + "Account/AddUpdateGuestAccessRequestUser", param, false, false);
    }

    /**
     * Posts to the same endpoint as the nine-argument overload but forwards the caller's requestId
     * String in place of the fixed 0. Because both overloads take only Strings, the argument count
     * alone decides which one runs.
     */
    public void inviteGuestUser(String tag, String us_account_no, String guestName, String guestRole, String guestEmailId, String guestExpirationDate, String myEmailId, String selectedLanguageCode, String requestId, String usertype) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("UtilityAccountNumber", us_account_no);
        param.put("GuestName", guestName);
        param.put("RoleID", guestRole);
        param.put("GuestEmailID", guestEmailId);
        param.put("AccessExpiryDate", guestExpirationDate);
        param.put("UserID_From", myEmailId);
        param.put("LanguageCode", selectedLanguageCode);
        param.put("RequestId", requestId);
        param.put("UserType", usertype);
        postData(tag, null, Constant.Companion.getBASE_URLlocal_API() + "Account/AddUpdateGuestAccessRequestUser", param, false, false);
    }

    public void resendInvitationLink() {
    }

    /**
     * The caller's myEmailId is sent under the key "Userid", spelled that way.
     */
    public void listGuestUser(String tag, String myEmailId, String languageCode) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("Userid", myEmailId);
        param.put("LanguageCode", languageCode);
        postData(tag, null, Constant.Companion.getBASE_URLlocal_API() + "Account/GetInviteUserData", param, false, false);
    }

    /**
     * Ismobile is always the Integer 1. The profile is requested by account number, user id and
     * language.
     */
    public void getProfile(String tag, String accountNumber, String loginToken, String languagecode, String userId) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("AccountNumber", accountNumber);
        param.put("LanguageCode", languagecode);
        param.put("UserID", userId);
        param.put("Ismobile", 1);
        postData(tag, null, Constant.Companion.getBASE_URLlocal_API() + "Account/GetMyAccountProfile", param, false, false);
    }

    /**
     * The new address goes under the key "_newEmail" and the user under "userID"; both spellings
     * are sent exactly as written.
     */
    public void getOTP(String tag, String emailId, String userId, String LanguageCode) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("_newEmail", emailId);
        param.put("LanguageCode", LanguageCode);
        param.put("userID", userId);
        postData(tag, null, Constant.Companion.getBASE_URLlocal_API() + "Account/SaveOTP", param, false, false);
    }

    /**
     * The OTP is forwarded exactly as received, and this method does not check it. Unlike most
     * calls here, the path starts with a lowercase "account/".
     */
    public void updatePrimaryEmail(String tag, String accountNumber, String userId, String emailId, String languageCode, String OTP) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("LanguageCode", languageCode);
        param.put("AccountNumber", accountNumber);
        param.put("UserId", userId);
        param.put("EmailId", emailId);
        param.put("OTP", OTP);
        postData(tag, null, Constant.Companion.getBASE_URLlocal_API() + "account/UpdatePrimaryEmail", param, false, false);
    }

    /**
     * The body is built in one of two shapes, chosen by oldEmail. If oldEmail is exactly "" (any
     * case), only AccountNumber is added before the common tail. Otherwise the full profile goes
     * in: emails, phones, name, security answers and questions. A null oldEmail also takes the
     * full branch, because "".equalsIgnoreCase(null) returns false. Both shapes end with the phone
     * extensions, UserID and LanguageCode.
     */
    public void setProfile(String tag, String us_account_no, String accountNo, String oldEmail, String emailId, String alternateEmailId, String mobilePhone, String homePhone, String officePhn, String action, String fullName, String secAns1, String secAns2, String qtn1, String qtn2, String newEmailId, String userId, String langCode, int phoneDefaultIndexMob, int phoneDefaultIndexHome, String primaryPhoneExt, String altPhoneExt) {
        HashMap<String, Object> param = new HashMap<>();
        if (!"".equalsIgnoreCase(oldEmail)) {
            param.put("EmailId", emailId);
            param.put("AlternateEmailID", alternateEmailId);
            // MobilePhone is left out only for an exact empty string. A null mobilePhone fails the
            // empty-string test and is put into the map as null.
            if (!"".equalsIgnoreCase(mobilePhone)) {
                param.put("MobilePhone", mobilePhone);
            }
            param.put("HomePhone", homePhone);
            param.put("AccountNumber", accountNo + "");
            param.put("UtilityAccountNumber", us_account_no);
            // The full name and both security answers go through the inherited encodeText. The
            // phone numbers, emails and question ids go in unchanged.
            param.put("FullName", encodeText(fullName));
            param.put("SessionCode", action);
            param.put("HintsAns", encodeText(secAns1));
            param.put("HintsAns2", encodeText(secAns2));
            param.put("SecurityQuestionId", qtn1);
            param.put("SecurityQuestionId2", qtn2);
            // Both phone types are gated on the mobile index alone, and each is sent one higher
            // than its index. For example, mobile index 0 and home index 2 give MobilePhoneType=1
            // and HomePhoneType=3. Mobile index -1 sends neither, even if the home index is set.
            if (-1 != phoneDefaultIndexMob) {
                param.put("MobilePhoneType", phoneDefaultIndexMob + 1);
                param.put("HomePhoneType", phoneDefaultIndexHome + 1);
            }
            // An empty newEmailId is sent as the String "0". A null one fails the empty test and
            // is sent as null.
            if (!"".equalsIgnoreCase(newEmailId)) {
                param.put("EmailIdUpdate", newEmailId);
            } else {
                param.put("EmailIdUpdate", "0");
            }
        } else {
            param.put("AccountNumber", accountNo + "");
        }
        param.put("PrimayPhoneExt", primaryPhoneExt);
        param.put("AltPhoneExt", altPhoneExt);
        param.put("UserID", userId);
        param.put("LanguageCode", langCode);
        postData(tag, null, Constant.Companion.getBASE_URLlocal_API() + "Account/SetMyAccountProfile", param, false, false);
    }

    /**
     * Posts a map the caller has already filled, so the caller chooses every key and owns the map.
     * This method adds nothing to it.
     */
    public void addNewAccount(String tag, HashMap<String, Object> param) {
        postData(tag, null, Constant.Companion.getBASE_URLlocal_API() + "Account/AddUserAccount", param, false, false);
    }

    /**
     * isAccount is always the Integer 1. The form is requested for the given language and customer
     * type.
     */
    public void getAddAccount(String tag, String langCode, String customerType) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("LanguageCode", langCode);
        param.put("isAccount", 1);
        param.put("CustomerType", customerType);
        postData(tag, null, Constant.Companion.getBASE_URLlocal_API() + "Registration/GetRegistrationForm", param, false, false);
    }

    /**
     * Goes to the ".svc" base with the first flag set to true. A null zipcode becomes the text
     * "null" through the concatenation.
     */
    public void getZipCodeAddAccount(String tag, String zipcode) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("ZipCode", zipcode + "");
        postData(tag, null, Constant.Companion.getBASE_URLlocal() + "UserAccount.svc/GetAutoFillZipCodeMob", param, true, false);
    }

    /**
     * The value of credCards is sent under the key AccountNumber, and Mode is always the String
     * "1".
     */
    public void updatePaymentInfo(String tag, String credCards, String selCard, String deportPay, String sessionCode, String tmp_user_token, String userId) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("AccountNumber", credCards);
        param.put("Token", tmp_user_token);
        param.put("PayTypeId", selCard);
        param.put("DefaultPayId", deportPay);
        param.put("SessionCode", sessionCode);
        param.put("UserID", userId);
        param.put("Mode", "1");
        postData(tag, null, Constant.Companion.getBASE_URLlocal() + "UserAccount.svc/UpdatePaymentInfoMob", param, true, false);
    }

    /**
     * Sends only the address under the key "EmailID".
     */
    public void checkMultipleEmailAddress(String tag, String emailId) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("EmailID", emailId);
        postData(tag, null, Constant.Companion.getBASE_URLlocal_API() + "Account/CheckMultipleEmailAddress", param, false, false);

    }

    /**
     * Sends us_account_no under the key UserID, to the same endpoint as loadPropertiesDetails.
     * Called with the same id, both methods produce identical requests.
     */
    public void propertiesMeterType(String tag, String us_account_no, String action) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("UserID", us_account_no);
        postData(tag, null, Constant.Companion.getBASE_URLlocal_API() + "UserLogin/GetUserSetting", param, false, false);
    }

    /**
     * One of five methods that post to Billing/SetInsertBillPayMode. For this one the caller
     * supplies Mode and IsBankAccount. PayTypeId is the Integer 0, and the full card number and
     * security code are placed in the body as given.
     */
    public void updatePaymentCard(String tag, String userName, String firstName, String isBankAccount, String mode, String cardHolderName, String cardType, String cardFullNo, String securityCode, String expMonth, String expYear, int scanStatus, String status, String userProfileId, String languageCode, String paymentMode, String accountNo, String utilityAcctNbr) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("UserID", userName);
        param.put("PayTypeId", 0);
        param.put("IsBankAccount", isBankAccount);
        param.put("Mode", mode);
        param.put("CardName", cardHolderName);
        param.put("CardType", cardType);
        param.put("CardNumber", cardFullNo);
        param.put("ExpiryMonth", expMonth);
        param.put("ExpiryYear", expYear);
        param.put("UserProfileId", userProfileId);
        param.put("SecurityCode", securityCode);
        param.put("LanguageCode", languageCode);
        param.put("PaymentMode", paymentMode);
        param.put("AccountNumber", accountNo);
        param.put("UtilityAccountNumber", utilityAcctNbr);
        postData(tag, null, Constant.Companion.getBASE_URLlocal_API() + "Billing/SetInsertBillPayMode", param, false, false);
    }

    /**
     * The paramFName argument is what ends up under LanguageCode. Together with the pay type and
     * default pay id, it forms the body sent to Billing/UpdatePaymentInfo.
     */
    public void setCard(String tag, String accountNumber, String mobileNo, String paramFName, String useridpara, String paytypeid, String defaultpaymentid) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("AccountNumber", accountNumber);
        param.put("LanguageCode", paramFName);
        param.put("UserID", useridpara);
        param.put("PayTypeId", paytypeid);
        param.put("DefaultPayId", defaultpaymentid);
        postData(tag, null, Constant.Companion.getBASE_URLlocal_API() + "Billing/UpdatePaymentInfo", param, false, false);
    }

    /**
     * Copies each home detail from the dataset into the body, and sends the languageCode argument
     * under the key Token. A null dataset throws a NullPointerException on the first getter,
     * before any request is made.
     */
    public void setMyHome(String tag, DatasetRegisterMyHomeTask datasetRegisterMyHomeTask, String languageCode) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("UserID", datasetRegisterMyHomeTask.getCustomerID());
        param.put("HomeInfoStatus", datasetRegisterMyHomeTask.getHomeInfoStatus());
        param.put("accountnumber", datasetRegisterMyHomeTask.getAccountNumber());
        param.put("HomeType", datasetRegisterMyHomeTask.getHomeType());
        param.put("NoOfResidents", datasetRegisterMyHomeTask.getNoOfResidents());
        param.put("AreaDefined", datasetRegisterMyHomeTask.getAreaDefined());
        param.put("SessionCode", datasetRegisterMyHomeTask.getSessionCode());
        param.put("Token", languageCode);
        param.put("Floors", datasetRegisterMyHomeTask.getFloors());
        param.put("Yearbuilt", datasetRegisterMyHomeTask.getYearBuilt());
        param.put("Numberofbathrooms", datasetRegisterMyHomeTask.getNumberOfBathrooms());
        param.put("Numberofhighefficiencyappliances", datasetRegisterMyHomeTask.getNumberOfHighEfficiencyAppliances());
        param.put("LotSize", datasetRegisterMyHomeTask.getLotSize());
        param.put("LandscapeArea", datasetRegisterMyHomeTask.getLandscapeArea());
        param.put("SpecialLandscapeArea", datasetRegisterMyHomeTask.getSpecialLandscapeArea());
        param.put("ElectricVehicle", datasetRegisterMyHomeTask.getElectricVehicle());
        param.put("Pool", datasetRegisterMyHomeTask.getHavePool());
        // A null or empty solar-panel value is sent as the String "0", so the key is always
        // present. The null check comes first so that equalsIgnoreCase is never called on null.
        if (datasetRegisterMyHomeTask.getSolarPanels() != null && !datasetRegisterMyHomeTask.getSolarPanels().equalsIgnoreCase("")) {
            param.put("SolarPanels", datasetRegisterMyHomeTask.getSolarPanels());
        } else {
            param.put("SolarPanels", "0");
        }
        postData(tag, null, Constant.Companion.getBASE_URLlocal() + "UserLogin.svc/SetHomeInfoMob", param, true, false);
    }

    /**
     * IsAboutMyHome is sent as the String "1" or "0", taken from hasProfile, and the languageCode
     * goes under Token.
     */
    public void getMyHome(String tag, String employee_key, boolean hasProfile, String languageCode) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("Token", languageCode);
        param.put("UserID", employee_key);
        if (hasProfile) {
            param.put("IsAboutMyHome", "1");
        } else {
            param.put("IsAboutMyHome", "0");
        }
        postData(tag, null, Constant.Companion.getBASE_URLlocal() + "UserLogin.svc/GetCustomerPropertiesMob", param, true, false);
    }

    /**
     * Shares its endpoint with getAboutMyBussiness. Mode "1" here and Mode "0" there are what tell
     * the two requests apart.
     */
    public void setAboutMyBussiness(String tag, MyAccount_AboutMyBusiness_dataset datasetMyAboutMyBusiness, String us_account_no, String action, String languageCode, String customerID) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("UtilityAccountNumber", us_account_no);
        param.put("Token", languageCode);
        param.put("Mode", "1");
        param.put("SessionCode", action);
        param.put("UserID", customerID);
        // Any exception from these two getters is printed and then ignored, so the rest of the
        // body is still built. A null dataset is caught here but then throws again at the first
        // getter after the block.
        try {
            param.put("BusinessSize", datasetMyAboutMyBusiness.getBusinessSize());
            param.put("BusinessType", datasetMyAboutMyBusiness.getBusinessType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        param.put("NoOfEmployees", datasetMyAboutMyBusiness.getNoOfEmployees());
        param.put("OfficeArea", datasetMyAboutMyBusiness.getOfficeArea());
        param.put("LotSize", datasetMyAboutMyBusiness.getLotSize());
        param.put("NoOfFloors", datasetMyAboutMyBusiness.getNoOfFloors());
        param.put("NoOfRestrooms", datasetMyAboutMyBusiness.getNoOfRestrooms());
        param.put("LandcapeArea", datasetMyAboutMyBusiness.getLandcapeArea());
        param.put("HasSolarPanels", datasetMyAboutMyBusiness.getHasSolarPanels());
        param.put("GeneratingCapacity", datasetMyAboutMyBusiness.getGeneratingCapacity());
        param.put("HasElevator", datasetMyAboutMyBusiness.getHasElevator());
        param.put("HasHVACSystem", datasetMyAboutMyBusiness.getHasHVACSystem());
        param.put("HasElectricalSystem", datasetMyAboutMyBusiness.getHasElectricalSystem());
        param.put("HasPlumingWaterSystem", datasetMyAboutMyBusiness.getHasPlumingWaterSystem());
        param.put("HasServerRoom", datasetMyAboutMyBusiness.getHasServerRoom());
        param.put("HasSwimmingPool", datasetMyAboutMyBusiness.getHasSwimmingPool());
        postData(tag, null, Constant.Companion.getBASE_URLlocal() + "UserLogin.svc/GetSetWorkplaceDetailMob", param, true, false);
    }

    /**
     * Sends the same identifying keys as setAboutMyBussiness, with Mode "0" and no business
     * fields.
     */
    public void getAboutMyBussiness(String tag, String us_account_no, String action, String languageCode, String customerID) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("UtilityAccountNumber", us_account_no);
        param.put("Token", languageCode);
        param.put("Mode", "0");
        param.put("SessionCode", action);
        param.put("UserID", customerID);
        postData(tag, null, Constant.Companion.getBASE_URLlocal() + "UserLogin.svc/GetSetWorkplaceDetailMob", param, true, false);
    }

    /**
     * A bank-account version of updatePaymentCard on the same endpoint. The holder name goes
     * through encodeText, and the language goes under the key "Languagecode" with a lowercase c.
     */
    public void updatePaymentInfoBank(String tag, String userName, String firstName, String isBankAccount, String mode, String bankName, String bankAccount, String routingNumber, String accHolderName, String userProfileId, String languageCode, String paymentMode, String accountNo, String utilityAcctNbr) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("UserID", userName);
        param.put("PayTypeId", 0);
        param.put("IsBankAccount", isBankAccount);
        param.put("Mode", mode);
        param.put("BankName", bankName);
        param.put("AccountHolderName", encodeText(accHolderName));
        param.put("BankAccount", bankAccount);
        param.put("BankRouting", routingNumber);
        param.put("UserProfileId", userProfileId);
        param.put("Languagecode", languageCode);
        param.put("PaymentMode", paymentMode);
        param.put("AccountNumber", accountNo);
        param.put("UtilityAccountNumber", utilityAcctNbr);
        postData(tag, null, Constant.Companion.getBASE_URLlocal_API() + "Billing/SetInsertBillPayMode", param, false, false);
    }

    /**
     * The validatePassword argument is sent as "flag". The endpoint path uses lowercase
     * "userlogin.svc" and is posted with the first flag set to true.
     */
    public void validatePassword(String tag, String userName, String newPassword, String ip, String validatePassword, String sessionCode, String logAction) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("username", userName);
        param.put("password", newPassword);
        param.put("IPAddress", ip);
        param.put("flag", validatePassword);
        param.put("SessionCode", sessionCode);
        postData(tag, null, Constant.Companion.getBASE_URLlocal() + "userlogin.svc/validatePasswordMob", param, true, false);
    }

    /**
     * Sends the routing number with the language under "Languagecode".
     */
    public void getRoutingNumber(String tag, String routingNumber, String languageCode) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("RoutingNumber", routingNumber);
        param.put("Languagecode", languageCode);
        postData(tag, null, Constant.Companion.getBASE_URLlocal_API() + "Billing/GetBankRouting", param, false, false);
    }

    /**
     * Which key receives cardNumber depends on isBankAccount. "1" (any case) puts it under
     * BankAccount, and any other value puts it under CardNumber. For example, "1" gives
     * BankAccount=cardNumber and "0" gives CardNumber=cardNumber. A null isBankAccount throws a
     * NullPointerException before anything is posted.
     */
    public void deleteBankOrCard(String tag, String userName, String ccno, String isBankAccount, String mode, String cardExpiryMonth, String yearCard, String userProfileId, String languagecode, String paymentMode, String cardNumber, String accountNo, String utilityAcctNbr) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("UserID", userName);
        param.put("PayTypeId", 0);
        param.put("IsBankAccount", isBankAccount);
        param.put("Mode", mode);
        param.put("UserProfileId", userProfileId);
        if (isBankAccount.equalsIgnoreCase("1")) {
            param.put("BankAccount", cardNumber);
        } else {
            param.put("CardNumber", cardNumber);
        }
        param.put("Languagecode", languagecode);
        param.put("PaymentMode", paymentMode);
        param.put("AccountNumber", accountNo);
        param.put("UtilityAccountNumber", utilityAcctNbr);
        postData(tag, null, Constant.Companion.getBASE_URLlocal_API() + "Billing/SetInsertBillPayMode", param, false, false);
    }

    /**
     * Mode is fixed at "3" and IsBankAccount at "0". The dataset's first name becomes CardName,
     * and the payment mode goes under a lowercase "paymentMode" key.
     */
    public void addNewCreditCaard(String tag, Dataset_insertCreditCard dataset_insertCreditCard, String languagecode, String paymentMode, String accountNo, String utilityAcctNbr) {

        HashMap<String, Object> param = new HashMap<>();
        param.put("UserID", dataset_insertCreditCard.getCustomerID());
        param.put("CardName", dataset_insertCreditCard.getFirstName());
        param.put("CardType", dataset_insertCreditCard.getCardType());
        param.put("CardNumber", dataset_insertCreditCard.getCardNumber());
        param.put("ExpiryMonth", dataset_insertCreditCard.getExpiryMonth());
        param.put("ExpiryYear", dataset_insertCreditCard.getExpiryYear());
        param.put("Mode", "3");
        param.put("IsBankAccount", "0");
        param.put("LanguageCode", languagecode);
        param.put("SecurityCode", dataset_insertCreditCard.getCvvCode());
        param.put("paymentMode", paymentMode);
        param.put("AccountNumber", accountNo);
        param.put("UtilityAccountNumber", utilityAcctNbr);
        postData(tag, null, Constant.Companion.getBASE_URLlocal_API() + "Billing/SetInsertBillPayMode", param, false, false);

    }

    /**
     * The bank version of addNewCreditCaard. Mode is "3", IsBankAccount is "1" and MakePrimary is
     * always "0". The account holder name is sent as given.
     */
    public void addNewBankCaard(String tag, String userId, String bankName, String accountHolderName, String bankAccount, String bankRouting, String paymentMode, String selectedAccountType, String cardNo, String languagecode, String accountNo, String utilityAcctNbr) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("UserID", userId);
        param.put("IsBankAccount", "1");
        param.put("Mode", "3");
        param.put("BankName", bankName);
        param.put("AccountHolderName", accountHolderName);
        param.put("BankAccount", bankAccount);
        param.put("BankRouting", bankRouting);
        param.put("paymentMode", paymentMode);
        param.put("MakePrimary", "0");
        param.put("LanguageCode", languagecode);
        param.put("AccountNumber", accountNo);
        param.put("UtilityAccountNumber", utilityAcctNbr);
        postData(tag, null, Constant.Companion.getBASE_URLlocal_API() + "Billing/SetInsertBillPayMode", param, false, false);
    }

    /**
     * A null contactUpdate makes this method do nothing, with no request and no headers set.
     * Otherwise the customer code goes both into the body and into the URL path, and the call uses
     * putData rather than postData.
     */
    public void contactUpdate(String tag, ContactUpdate contactUpdate) {
        HashMap<String, Object> param = new HashMap<>();
        HashMap<String, Object> PrimaryPhone = new HashMap<>();
        HashMap<String, Object> secondaryPhone = new HashMap<>();
        if (contactUpdate != null) {
            param.put("CustomerCode", contactUpdate.getCustomerCode());
            param.put("EmailPrimary", contactUpdate.getEmailPrimary());
            param.put("EmailPrimaryOld", contactUpdate.getEmailPrimaryOld());
            // EmailSecondary is always sent as an empty string, whatever the ContactUpdate holds.
            param.put("EmailSecondary", "");

            // When a phone is null, its map stays empty and is still sent as an empty JSONObject,
            // so PrimaryPhone and SecondaryPhone are always present in the body.
            if (contactUpdate.getPrimaryPhone() != null) {
                PrimaryPhone.put("Number", contactUpdate.getPrimaryPhone().getNumber());
                PrimaryPhone.put("Extension", contactUpdate.getPrimaryPhone().getExtension());
                PrimaryPhone.put("Type", contactUpdate.getPrimaryPhone().getType());
            }

            param.put("PrimaryPhone", new JSONObject(PrimaryPhone));

            if (contactUpdate.getSecondaryPhone() != null) {
                secondaryPhone.put("Number", contactUpdate.getSecondaryPhone().getNumber());
                secondaryPhone.put("Extension", contactUpdate.getSecondaryPhone().getExtension());
                secondaryPhone.put("Type", contactUpdate.getSecondaryPhone().getType());
            }

            param.put("SecondaryPhone", new JSONObject(secondaryPhone));
            // headers for the CIS API
            HashMap<String, String> param1 = new HashMap<>();
            param1.put("X-SEW-SourceType", "BANNER");
            param1.put("Authorization", "YOUR_CIS_API_TOKEN");
            // The headers are handed to setTokenParms before putData is called, so the headers are
            // in place before the PUT request is made.
            setTokenParms(param1);
            putData(tag, null, Constant.Companion.getBASE_URL_CIS_API() + "api/CIS/customer/" + contactUpdate.getCustomerCode() + "/contact/update", param, false, false);
        }
    }

    /**
     * Posts the account number, language and user id to Account/DeleteAccount.
     */
    public void deletePropertiesAddress(String tag, String accNo, String languageCode, String userId) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("AccountNumber", accNo);
        param.put("LanguageCode", languageCode);
        param.put("UserId", userId);
        postData(tag, null, Constant.Companion.getBASE_URLlocal_API() + "Account/DeleteAccount", param, false, false);
    }

    /**
     * Sends only UserID.
     */
    public void inviteGuestUserAccountNumber(String tag, String userId) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("UserID", userId);
        postData(tag, null, Constant.Companion.getBASE_URLlocal_API() + "Account/GetInviteUserAccountNumber", param, false, false);
    }

    /**
     * The id goes under "requestID" here, while revokeGuestAccess uses "RequestID". Each key is
     * sent exactly as written.
     */
    public void resendUser(String tag, String requestId, String languageCode) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("requestID", requestId);
        param.put("LanguageCode", languageCode);
        postData(tag, null, Constant.Companion.getBASE_URLlocal_API() + "Account/ResendGuestUserEmail", param, false, false);
    }

    public void revokeGuestAccess(String tag, String requestId, String languageCode) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("LanguageCode", languageCode);
        param.put("RequestID", requestId);
        postData(tag, null, Constant.Companion.getBASE_URLlocal_API() + "Account/RevokeGuestUserAccess", param, false, false);
    }

    /**
     * Builds the same body and URL as propertiesMeterType.
     */
    public void loadPropertiesDetails(String tag, String userId, String action) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("UserID", userId);
        postData(tag, null, Constant.Companion.getBASE_URLlocal_API() + "UserLogin/GetUserSetting", param, false, false);
    }

    /**
     * Takes the identifiers from the logged-in profile that SCMUtils returns, not from the caller.
     * If no user is logged in, the request is still posted, carrying only LanguageCode.
     */
    public void doForgetMeUser(String tag) {
        HashMap<String, Object> param = new HashMap<>();
        CustomerProfile customerProfile = SCMUtils.getLoggedInUser();
        if (customerProfile != null) {
            param.put("UserID", customerProfile.getDecryptedUserId());
            param.put("AccountNumber", customerProfile.getDecryptedAccountNumber());
            param.put("UtilityAccountNumber", customerProfile.getDecryptedUtilityAccountNumber());
        }
        param.put("LanguageCode", SCMUtils.getLanguageCode());
        postData(tag, null, Constant.Companion.getBASE_URLlocal_API() + "Account/DeletePersonalData", param, false, false);
    }

    /**
     * Sends the individual amounts along with the card and transaction fields. For example,
     * powerAmount "10.5" with amounts 2.0, 1.25 and 0.25 gives paymentAmount "14.0". A null or
     * non-numeric powerAmount makes Float.parseFloat throw before postData runs, so nothing is
     * sent. PaymentMode is always "0".
     */
    public void sendPayRecursiveBill(String tag, String accountNumber, String billingId, String powerAmount, String payId, String paymentTypeId, float waterAmount, float solidWasteAmount, float co2Amount, String token, String sessionCode, String nameOnCard, String cardNumber, String cardExpiryMonth, String cardExpiryYear, String transactionId, String transactionStatus, String transactionDate, String paymentDate, String userId) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("AccountNumber", "" + accountNumber);
        param.put("BillingId", billingId);
        param.put("PowerAmount", powerAmount);
        param.put("WaterAmount", String.valueOf(waterAmount));
        param.put("SolidWasteAmount", String.valueOf(solidWasteAmount));
        param.put("co2amount", String.valueOf(co2Amount));
        param.put("PayID", payId);
        param.put("PaymentTypeId", "" + paymentTypeId);
        param.put("UserID", userId);
        param.put("Token", token);
        param.put("SessionCode", sessionCode);
        param.put("NameOnCard", nameOnCard);
        param.put("CardNumber", cardNumber);
        param.put("CardExpiryMonth", cardExpiryMonth);
        param.put("CardExpiryYear", cardExpiryYear);
        param.put("TransactionID", transactionId);
        param.put("TransactionStatus", transactionStatus);
        param.put("TransactionDate", transactionDate);
        param.put("PaymentDate", paymentDate);
        // total of the power, water, solid waste and co2 amounts
        param.put("paymentAmount", String.valueOf(Float.parseFloat(powerAmount) + waterAmount + solidWasteAmount + co2Amount));
        param.put("PaymentMode", "0");
        postData(tag, null, Constant.Companion.getBASE_URLlocal() + "UserBilling.svc/SetPayRecursiveBillMob", param, false, false);
    }

    /**
     * Sends the same amount and identity fields as sendPayRecursiveBill, but with no total, no
     * card or transaction fields and no PaymentMode. The endpoint is PaymentGateway.svc.
     */
    public void sendPaymentInfo(String tag, String accountNumber, String billingId, String powerAmount, String payId, String paymentTypeId, float waterAmount, float solidWasteAmount, float co2Amount, String token, String sessionCode, String userId) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("AccountNumber", "" + accountNumber);
        param.put("BillingId", billingId);
        param.put("PowerAmount", powerAmount);
        param.put("WaterAmount", String.valueOf(waterAmount));
        param.put("SolidWasteAmount", String.valueOf(solidWasteAmount));
        param.put("co2amount", String.valueOf(co2Amount));
        param.put("PayID", payId);
        param.put("PaymentTypeId", "" + paymentTypeId);
        param.put("Token", token);
        param.put("SessionCode", sessionCode);
        param.put("UserID", userId);
        postData(tag, null, Constant.Companion.getBASE_URLlocal() + "PaymentGateway.svc/SetPaymentInfoMob", param, false, false);
    }

    /**
     * Only the address, user, language, address id, mail type, expiry and PO box flag are put into
     * the body.
     */
    public void updateCommunicationAddress(String tag, String isPoBox, String address1, String address2, String cityName, String stateId, String zipCode, String countryCode, String stateName, String userId, String sessionCode, String token, String languageCode, String addressId, String mailAddressType, String expiryDate) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("Address1", address1);
        param.put("Address2", address2);
        param.put("ZipCode", zipCode);
        param.put("UserID", userId);
        param.put("CityName", cityName);
        param.put("StateId", stateId);
        param.put("LanguageCode", languageCode);
        param.put("AddressId", addressId);
        param.put("MailAddressType", mailAddressType);
        param.put("ExpiryDate", expiryDate);
        // isPoBox becomes the Integer 1 only for "true" in any case; every other string gives 0. A
        // null isPoBox throws a NullPointerException before the post.
        if (isPoBox.equalsIgnoreCase("true")) {
            param.put("IsPOBox", 1);
        } else {
            param.put("IsPOBox", 0);
        }
        postData(tag, null, Constant.Companion.getBASE_URLlocal_API() + "Account/SaveContactAddress", param, false, false);
    }
}
