/*
 * Builds the request parameters for billing, payment, loan, energy-plan and payment-arrangement
 * calls, and hands each one to the inherited postData, getData or deleteData together with the
 * caller's APINAME. The ApiParser and listener from the constructor go to Manager. Addresses come
 * from three families: legacy "UserBilling" service methods on getBASE_URLlocal(), "Billing/..."
 * style routes on getBASE_URLlocal_API(), and REST paths under getBASE_URL_CIS_BILLING_API() that
 * carry the account number in the path. Every CIS billing call first passes an
 * X-SEW-SourceType/Authorization map to setTokenParms. Apart from a held
 * ChooseNewPaymentMethodDataSet, the methods share no state, so they can be called in any order.
 */
package com.pelnelio.manitoba.Billing.model.manager;

import account.CustomerProfile;
import com.pelnelio.kotlin.BaseActivity;
import com.pelnelio.manitoba.Billing.model.data.ChooseNewPaymentMethodDataSet;
import com.pelnelio.manitoba.Billing.model.data.EppSummaryDataSet;
import com.pelnelio.manitoba.Billing.model.data.paymentArrangement.PaymentArrangementScheduleDataSet;
import com.pelnelio.manitoba.application.Utility.Utils;
import com.pelnelio.manitoba.application.controller.OnAPIResponseListener;
import com.pelnelio.manitoba.webservices.WebServicesPost;
import com.pelnelio.manitoba.application.manager.Manager;
import com.pelnelio.manitoba.application.parser.ApiParser;
import com.pelnelio.manitoba.dataset.Dataset_prelogin_paybill_step1;
import com.pelnelio.manitoba.dataset.Dataset_prelogin_paybill_step2;
import com.pelnelio.manitoba.myaccount.model.data.Payment_detail_Dataset;
import com.pelnelio.manitoba.utilities.Constant;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Each public request method returns void and only starts a request. Callers receive results
 * through whatever Manager does with the ApiParser and listener, not from these methods.
 */
public class BillingManager extends Manager {

    /**
     * Both collaborators go straight to Manager, which this class relies on for postData, getData,
     * deleteData and setTokenParms.
     */
    public BillingManager(ApiParser apiParser, OnAPIResponseListener onAPIResponseListener) {
        super(apiParser, onAPIResponseListener);
    }


    /**
     * Posts to the legacy GetPaymentsDetailsMob method with Mode fixed at "0".
     * setLoadPaymentDataTask sends the same request plus empty DefaultPayId and PayTypeId entries.
     */
    public void LoadPaymentDataTask(String APINAME, String strAccNo, Boolean hasProgressDialog, Boolean isCancelable, String token, String sessionCode,String userId) {
        HashMap<String, Object> strAPIparams = new HashMap<>();
        strAPIparams.put("AccountNumber", strAccNo);
        strAPIparams.put("Mode", "0");
        strAPIparams.put("Token", token);
        strAPIparams.put("SessionCode", sessionCode);
        strAPIparams.put("UserID", userId);
        // The address is base URL + "UserBilling" + getSVC() + method name. Like the other
        // UserBilling calls here, it passes true as the fifth postData argument, where the
        // Billing/ and CIS calls pass false.
        this.postData(APINAME, null, Constant.Companion.getBASE_URLlocal() + "UserBilling" + WebServicesPost.getSVC() + "GetPaymentsDetailsMob", strAPIparams, true, false);
    }

    /**
     * Both ints are boxed into the Object-valued map.
     */
    public void SetEnrollUnenroll(String APINAME, String strAccNo, String languageCode, int Enrollunenroll, int AverageBillingData) {
        // Shares the EnrollLevelPlan route with setEnrollLevelPlan. This variant also sends
        // IsAverageBilling.
        HashMap<String, Object> strAPIparams = new HashMap<>();
        strAPIparams.put("AccountNumber", strAccNo);
        strAPIparams.put("LanguageCode", languageCode);
        strAPIparams.put("mode", Enrollunenroll);
        strAPIparams.put("IsAverageBilling", AverageBillingData);
        this.postData(APINAME, null, Constant.Companion.getBASE_URLlocal_API() + "Billing/EnrollLevelPlan" , strAPIparams, false, false);
    }

    /**
     * Token must be non-null, because isEmpty() is called on it. An empty Token sends only
     * AccountNumber, BillingID and SessionCode.
     */
    public void SetPaymentExtension(String APINAME, String strAccNo, String strBillID, String sessioncode, String Token, String UID) {
        HashMap<String, Object> strAPIparams = new HashMap<>();
        strAPIparams.put("AccountNumber", strAccNo);
        strAPIparams.put("BillingID", strBillID);
        strAPIparams.put("SessionCode", sessioncode);
        // Token and UserID go in together or not at all. For example, Token "" leaves both keys
        // out of the request.
        if (!Token.isEmpty()) {
            strAPIparams.put("Token", Token);
            strAPIparams.put("UserID", UID);
        }
        this.postData(APINAME, null, Constant.Companion.getBASE_URLlocal() + "UserBilling" + WebServicesPost.getSVC() + "SetPaymentExtensionMob", strAPIparams, true, false);
    }

    /**
     * Read only through its getter. No request method in this class uses it;
     * chooseNewPaymentMethodMakePayment reads its own parameter of the same name instead.
     */
    private ChooseNewPaymentMethodDataSet chooseNewPaymentMethodDataSet = null;

    public ChooseNewPaymentMethodDataSet getChooseNewPaymentMethodDataSet() {
        return chooseNewPaymentMethodDataSet;
    }

    public void setChooseNewPaymentMethodDataSet(ChooseNewPaymentMethodDataSet chooseNewPaymentMethodDataSet) {
        this.chooseNewPaymentMethodDataSet = chooseNewPaymentMethodDataSet;
    }

    /**
     * Flattens the given data set into one SetPaymentInfo request. Fields shared by card and bank
     * are put first, then one method-specific block, then the billing address.
     */
    public void chooseNewPaymentMethodMakePayment(String APINAME, ChooseNewPaymentMethodDataSet chooseNewPaymentMethodDataSet) {
        HashMap<String, Object> strAPIparams = new HashMap<>();
        strAPIparams.put("IsPreLogin", chooseNewPaymentMethodDataSet.getPreLogin());
        strAPIparams.put("AccountNumber", chooseNewPaymentMethodDataSet.getAccountNumber());
        strAPIparams.put("emailID", chooseNewPaymentMethodDataSet.getEmail());
        strAPIparams.put("LanguageCode", chooseNewPaymentMethodDataSet.getLanguageCode());
        strAPIparams.put("totalpayment", chooseNewPaymentMethodDataSet.getTotalPayment());
        strAPIparams.put("ScheduledPaymentDate", chooseNewPaymentMethodDataSet.getSchedulePaymentDate());
        strAPIparams.put("PaymentTypeId", chooseNewPaymentMethodDataSet.getPaymentTypeId());
        strAPIparams.put("PaymentMode", chooseNewPaymentMethodDataSet.getPaymentMode());
        strAPIparams.put("UserID", chooseNewPaymentMethodDataSet.getUserId());
        strAPIparams.put("UtilityAccountNumber", chooseNewPaymentMethodDataSet.getUtilityAccNumber());
        strAPIparams.put("BillingID", chooseNewPaymentMethodDataSet.getBillingId());
        // PayID is always "0" here.
        strAPIparams.put("PayID", "0");
        strAPIparams.put("chkRememberPaymentInfo", chooseNewPaymentMethodDataSet.isRememberInfo());
        strAPIparams.put("Name", chooseNewPaymentMethodDataSet.getName());

        // isCreditCardDetail() picks card fields. Every other case falls through to the bank
        // fields, so exactly one of the two blocks is sent.
        if (chooseNewPaymentMethodDataSet.isCreditCardDetail()) {
            strAPIparams.put("ccnumber", chooseNewPaymentMethodDataSet.getCardNumber());
            strAPIparams.put("cvv", chooseNewPaymentMethodDataSet.getSecurityCode());
            // getCardExpiry() must be "month/year" text. "07/27" gives expmonth "07" and expyear
            // "27". "0727" or "07/" split to one element, and index 1 then throws
            // ArrayIndexOutOfBoundsException.
            strAPIparams.put("expyear", chooseNewPaymentMethodDataSet.getCardExpiry().split("/")[1]);
            strAPIparams.put("expmonth", chooseNewPaymentMethodDataSet.getCardExpiry().split("/")[0]);
            strAPIparams.put("AccountHolderName", chooseNewPaymentMethodDataSet.getNameOnCard());
            // The card type is mapped through Utils.getPaymentSubtype, as in the other two payment
            // builders.
            strAPIparams.put("PaymentSubType", Utils.getPaymentSubtype(chooseNewPaymentMethodDataSet.getCardType()));
        } else {
            // Bank payments also set bankenable to "1". The holder name is filled from the same
            // getter under both accountHolderName and AccountHolderName.
            strAPIparams.put("bankAccountNumber", chooseNewPaymentMethodDataSet.getBankAccountNumber());
            strAPIparams.put("accountHolderName", chooseNewPaymentMethodDataSet.getAccountHolderName());
            strAPIparams.put("routingNumber", chooseNewPaymentMethodDataSet.getRoutingNumber());
            strAPIparams.put("bankenable", "1");
            strAPIparams.put("AccountHolderName", chooseNewPaymentMethodDataSet.getAccountHolderName());
            strAPIparams.put("BankName", chooseNewPaymentMethodDataSet.getBankName());
        }
        // These name and address keys are added after either branch, so card and bank requests
        // both carry them.
        strAPIparams.put("FirstName", chooseNewPaymentMethodDataSet.getFirstName());
        strAPIparams.put("LastName", chooseNewPaymentMethodDataSet.getLastName());
        strAPIparams.put("CityName", chooseNewPaymentMethodDataSet.getCity());
        strAPIparams.put("ZipCode", chooseNewPaymentMethodDataSet.getZipCode());
        strAPIparams.put("Address1", chooseNewPaymentMethodDataSet.getAccountAddress());
        strAPIparams.put("StateName", chooseNewPaymentMethodDataSet.getState());

        // The same SetPaymentInfo route is used by setSetPaymentMob and getSetPaymentInfo, each
        // with its own key set.
        this.postData(APINAME, null, Constant.Companion.getBASE_URLlocal_API() + "Billing/SetPaymentInfo", strAPIparams, false, false);
    }

    /**
     * The account number and payment type id are path segments, and the institution details and
     * email go in the body. deletePAPP targets the identical path.
     */
    public void createPAPP(String APINAME, String accountNumber, String paymentTypeID, String strRoutingNumber, String strInstitutionNumber, String strAccountNumber, String primaryEmail) {

        // This map is handed to setTokenParms before the request call. The same two entries are
        // built in every CIS billing method and in getBankingRouting and
        // finalPaymentArrangementSchedule.
        HashMap<String, String> parms = new HashMap<>();
        parms.put("X-SEW-SourceType", "BANNER");
        parms.put("Authorization", "YOUR_AUTHORIZATION_TOKEN");
        setTokenParms(parms);

        HashMap<String, Object> apiParams = new HashMap<>();
        apiParams.put("InstitutionTransitNumber", strRoutingNumber);
        apiParams.put("InstitutionNumber", strInstitutionNumber);
        apiParams.put("InstitutionAccountNumber", strAccountNumber);
        apiParams.put("PrimaryEmail", primaryEmail);

        // For example, accountNumber "123" and paymentTypeID "4" give base +
        // "api/billing/123/PAPP/4".
        this.postData(APINAME, null, Constant.Companion.getBASE_URL_CIS_BILLING_API() + "api/billing/" + accountNumber + "/PAPP/" + paymentTypeID, apiParams, false, false);
    }

    /**
     * Uses deleteData on the createPAPP path and still sends a body holding only PrimaryEmail.
     */
    public void deletePAPP(String APINAME, String accountNumber, String paymentTypeID, String primaryEmail) {

        HashMap<String, String> parms = new HashMap<>();
        parms.put("X-SEW-SourceType", "BANNER");
        parms.put("Authorization", "YOUR_AUTHORIZATION_TOKEN");
        setTokenParms(parms);

        HashMap<String, Object> apiParams = new HashMap<>();
        apiParams.put("PrimaryEmail", primaryEmail);

        this.deleteData(APINAME, null, Constant.Companion.getBASE_URL_CIS_BILLING_API() + "api/billing/" + accountNumber + "/PAPP/" + paymentTypeID, apiParams, false, false);
    }

    /**
     * The language code is sent twice: in the body and as the last path segment.
     */
    public void getBankingRouting(String APINAME, String strIsPreLogin, String strLanguageCode) {

        HashMap<String, String> parms = new HashMap<>();
        parms.put("X-SEW-SourceType", "BANNER");
        parms.put("Authorization", "YOUR_AUTHORIZATION_TOKEN");
        setTokenParms(parms);

        HashMap<String, Object> postParms = new HashMap<>();
        postParms.put("RoutingNumber", strIsPreLogin);
        postParms.put("LanguageCode", strLanguageCode);

        this.postData(APINAME, null, Constant.Companion.getBASE_URLlocal_API() + "Billing/GetBankRouting/" + strLanguageCode, postParms, false, false);
    }

    /**
     * Posts to the same SetAccountRecurringPayment route as getSetAccountRecurringPaymentMob, but
     * with the IsDeleted and Id keys instead of the payment fields.
     */
    public void deleteRecurringPayment(String APINAME, String accountNumber, String recurringId, String recurringPaymentDateID, String languageCode, String userID) {
        HashMap<String, Object> strAPIparams = new HashMap<>();
        strAPIparams.put("AccountNumber", accountNumber);
        strAPIparams.put("IsDeleted", recurringId);
        strAPIparams.put("Id", recurringPaymentDateID);
        strAPIparams.put("LanguageCode", languageCode);
        strAPIparams.put("UserID", userID);
        this.postData(APINAME, null, Constant.Companion.getBASE_URLlocal_API() + "Billing/SetAccountRecurringPayment", strAPIparams, false, false);
    }

    /**
     * GET with no body. setEPPApply POSTs to this same path, and getEPPDataSummary appends
     * "/summary" to it.
     */
    public void getEPPHistory(String APINAME, String accountNumber, String projectID) {
        HashMap<String, String> parms = new HashMap<>();
        parms.put("X-SEW-SourceType", "BANNER");
        parms.put("Authorization", "YOUR_AUTHORIZATION_TOKEN");
        setTokenParms(parms);
        this.getData(APINAME, null, Constant.Companion.getBASE_URL_CIS_BILLING_API() + "api/billing/" + accountNumber + "/EPP/" + projectID, false, false);
    }

    public void getEPPDataSummary(String APINAME, String accountNumber, String projectID) {
        HashMap<String, String> parms = new HashMap<>();
        parms.put("X-SEW-SourceType", "BANNER");
        parms.put("Authorization", "YOUR_AUTHORIZATION_TOKEN");
        setTokenParms(parms);
        this.getData(APINAME, null, Constant.Companion.getBASE_URL_CIS_BILLING_API() + "api/billing/" + accountNumber + "/EPP/" + projectID + "/summary", false, false);
    }

    /**
     * Only meter number, service type and amount are taken from the summary data set.
     */
    public void setEPPApply(String APINAME, String accountNumber, String projectID, EppSummaryDataSet eppSummaryDataSet) {
        HashMap<String, String> parms = new HashMap<>();
        parms.put("X-SEW-SourceType", "BANNER");
        parms.put("Authorization", "YOUR_AUTHORIZATION_TOKEN");
        setTokenParms(parms);

        HashMap<String, Object> postParms = new HashMap<>();
        postParms.put("MeterNumber", eppSummaryDataSet.getMeterNumber());
        postParms.put("ServiceType", eppSummaryDataSet.getServiceType());
        postParms.put("Amount", eppSummaryDataSet.getEppAmount());

        this.postData(APINAME, null, Constant.Companion.getBASE_URL_CIS_BILLING_API() + "api/billing/" + accountNumber + "/EPP/" + projectID, postParms, false, false);
    }


    /**
     * The service type is a path segment, e.g. account "123" with "E" gives
     * ".../api/billing/123/loan/E".
     */
    public void getListOfLoans(String APINAME, String accountNumber, String serviceType) {
        HashMap<String, String> parms = new HashMap<>();
        parms.put("X-SEW-SourceType", "BANNER");
        parms.put("Authorization", "YOUR_AUTHORIZATION_TOKEN");
        setTokenParms(parms);
        this.getData(APINAME, null, Constant.Companion.getBASE_URL_CIS_BILLING_API() + "api/billing/" + accountNumber + "/loan/" + serviceType, false, false);
    }

    /**
     * The dates are appended verbatim as query parameters, e.g.
     * ".../123/loan/P/detail/9?startDate=" + startDate + "&endDate=" + endDate. Any characters in
     * them reach the URL unchanged.
     */
    public void getLoanDetails(String APINAME, String accountNumber, String loanProviderID, String loanNumber, String startDate, String endDate) {
        HashMap<String, String> parms = new HashMap<>();
        parms.put("X-SEW-SourceType", "BANNER");
        parms.put("Authorization", "YOUR_AUTHORIZATION_TOKEN");
        setTokenParms(parms);
        this.getData(APINAME, null, Constant.Companion.getBASE_URL_CIS_BILLING_API() + "api/billing/" + accountNumber + "/loan/" + loanProviderID + "/detail/" + loanNumber + "?startDate=" + startDate + "&endDate=" + endDate, false, false);
    }
    /**
     * Same path shape as getListOfLoans, but under "payarrangement".
     */
    public void getPaymentArrangementEligibility(String APINAME, String accountNumber, String serviceType) {
        HashMap<String, String> parms = new HashMap<>();
        parms.put("X-SEW-SourceType", "BANNER");
        parms.put("Authorization", "YOUR_AUTHORIZATION_TOKEN");
        setTokenParms(parms);
        this.getData(APINAME, null, Constant.Companion.getBASE_URL_CIS_BILLING_API() + "api/billing/" + accountNumber + "/payarrangement/" + serviceType, false, false);
    }

    public void getPaymentHistory(String APINAME, String accountNumber) {
        HashMap<String, String> parms = new HashMap<>();
        parms.put("X-SEW-SourceType", "BANNER");
        parms.put("Authorization", "YOUR_AUTHORIZATION_TOKEN");
        setTokenParms(parms);
        this.getData(APINAME, null, Constant.Companion.getBASE_URL_CIS_BILLING_API() + "api/billing/" + accountNumber + "/paymenthistory", false, false);
    }

    /**
     * Builds a two-level body. The outer map holds the arrangement type and the profile's
     * decrypted identifiers. A nested "Request" JSON object holds CancelExisting and the Schedule
     * array. The address uses getCONFIG_BASE_URL_API(), unlike getPaymentArrSchedule.
     */
    public void finalPaymentArrangementSchedule(String APINAME, CustomerProfile customerProfile, boolean isCancelExisting, String arrangeType, PaymentArrangementScheduleDataSet paymentArrangementScheduleDataSet) {
        try {
            HashMap<String, String> parms = new HashMap<>();
            parms.put("X-SEW-SourceType", "BANNER");
            parms.put("Authorization", "YOUR_AUTHORIZATION_TOKEN");
            setTokenParms(parms);
            HashMap<String, Object> postParms = new HashMap<>();
            HashMap<String, Object> objectRequest = new HashMap<>();

            postParms.put("ArrangeType", arrangeType);
            // Account and user values come from the profile's decrypted getters, so
            // customerProfile must be non-null. A null profile throws inside the try, and the
            // request is not sent.
            postParms.put("UtilityAccountNumber", customerProfile.getDecryptedUtilityAccountNumber());
            postParms.put("AccountNumber", customerProfile.getDecryptedAccountNumber());
            postParms.put("Lang", customerProfile.getLanguageCode());
            postParms.put("UserId", customerProfile.getDecryptedUserId());

            objectRequest.put("CancelExisting", isCancelExisting);
            // A null list and an empty list both take the else branch.
            if (paymentArrangementScheduleDataSet.getPYARSchedules() != null && paymentArrangementScheduleDataSet.getPYARSchedules().size() > 0) {
                JSONArray arraySelectedPlans = new JSONArray();
                // One map is reused on every pass. Both keys are overwritten on each pass, so each
                // JSONObject is built from that schedule's Amount and DueDate.
                HashMap<String, Object> mapSelectedPlans = new HashMap<>();
                for (int i = 0; i < paymentArrangementScheduleDataSet.getPYARSchedules().size(); i++) {
                    mapSelectedPlans.put("Amount", paymentArrangementScheduleDataSet.getPYARSchedules().get(i).getAmount());
                    // The due date passes through BaseActivity.Companion.formatDate and uses the
                    // key DueDate. getPaymentArrSchedule sends DateDue unformatted instead.
                    mapSelectedPlans.put("DueDate", BaseActivity.Companion.formatDate(paymentArrangementScheduleDataSet.getPYARSchedules().get(i).getDateDue()));
                    arraySelectedPlans.put(new JSONObject(mapSelectedPlans));
                }
                objectRequest.put("Schedule", arraySelectedPlans);
            } else {
                // With no schedules the array still holds one empty object, giving "Schedule":
                // [{}] rather than [].
                JSONArray arraySelectedPlans = new JSONArray();
                JSONObject mapSelectedPlans = new JSONObject();
                arraySelectedPlans.put(mapSelectedPlans);
                objectRequest.put("Schedule", arraySelectedPlans);
            }
            // The nested request is wrapped as a JSONObject before it goes into the outer
            // parameter map.
            postParms.put("Request", new JSONObject(objectRequest));
            this.postData(APINAME, null, Constant.Companion.getCONFIG_BASE_URL_API() + "Billing/CreatePaymentArrangement", postParms, false, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the CIS billing service to compute a schedule from the arrangement type, starting
     * balance, first payment date, optional fixed amount and any custom schedule rows.
     */
    public void getPaymentArrSchedule(String APINAME, String accountNumber, String languageCode, PaymentArrangementScheduleDataSet paymentArrangementScheduleDataSet) {
        try {
            HashMap<String, String> parms = new HashMap<>();
            parms.put("X-SEW-SourceType", "BANNER");
            parms.put("Authorization", "YOUR_AUTHORIZATION_TOKEN");
            setTokenParms(parms);
            HashMap<String, Object> postParms = new HashMap<>();

            postParms.put("ArrangementType", paymentArrangementScheduleDataSet.getArrangementType());
            postParms.put("InitialAccountBalance", paymentArrangementScheduleDataSet.getInitialAccountBalance());
            postParms.put("FirstPaymentDate", paymentArrangementScheduleDataSet.getFirstPaymentDate());
            // getPaymentAmount() must be non-null, because floatValue() is called on it. A zero
            // amount is sent as "", e.g. 0 gives "" and 45.5 gives 45.5.
            if (paymentArrangementScheduleDataSet.getPaymentAmount().floatValue() == 0.0F) {
                postParms.put("PaymentAmount", "");
            } else {
                postParms.put("PaymentAmount", paymentArrangementScheduleDataSet.getPaymentAmount());
            }
            // Custom rows are copied with the same reused-map pattern as
            // finalPaymentArrangementSchedule, with both keys overwritten on each pass.
            if (paymentArrangementScheduleDataSet.getPYARSchedules() != null && paymentArrangementScheduleDataSet.getPYARSchedules().size() > 0) {
                JSONArray arraySelectedPlans = new JSONArray();
                HashMap<String, Object> mapSelectedPlans = new HashMap<>();
                for (int i = 0; i < paymentArrangementScheduleDataSet.getPYARSchedules().size(); i++) {
                    mapSelectedPlans.put("Amount", paymentArrangementScheduleDataSet.getPYARSchedules().get(i).getAmount());
                    mapSelectedPlans.put("DateDue", paymentArrangementScheduleDataSet.getPYARSchedules().get(i).getDateDue());
                    arraySelectedPlans.put(new JSONObject(mapSelectedPlans));
                }
                postParms.put("CustomSchedules", arraySelectedPlans);
            } else {
                // With no custom rows this sends an empty array [], not an array holding an empty
                // object.
                JSONArray arraySelectedPlans = new JSONArray();
                postParms.put("CustomSchedules", arraySelectedPlans);
            }
            // The language goes in as a query parameter, e.g.
            // ".../api/billing/123/payarrangement/schedule?lang=" + languageCode.
            this.postData(APINAME, null, Constant.Companion.getBASE_URL_CIS_BILLING_API() + "api/billing/" + accountNumber + "/payarrangement/schedule" + "?lang=" + languageCode, postParms, false, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * GET of the account's last billing record from the CIS billing service.
     */
    public void getSelectionBilling(String APINAME, String accountNumber) {
        HashMap<String, String> parms = new HashMap<>();
        parms.put("X-SEW-SourceType", "BANNER");
        parms.put("Authorization", "YOUR_AUTHORIZATION_TOKEN");
        setTokenParms(parms);
        this.getData(APINAME, null, Constant.Companion.getBASE_URL_CIS_BILLING_API() + "api/billing/" + accountNumber + "/lastbilling", false, false);
    }

    /**
     * The service id is a path segment, and the dates are appended verbatim as startDate and
     * endDate query parameters.
     */
    public void getStatementofAccount(String APINAME, String accountNumber, String serviceId, String startDate, String endDate) {
        HashMap<String, String> parms = new HashMap<>();
        parms.put("X-SEW-SourceType", "BANNER");
        parms.put("Authorization", "YOUR_AUTHORIZATION_TOKEN");
        setTokenParms(parms);
        this.getData(APINAME, null, Constant.Companion.getBASE_URL_CIS_BILLING_API() + "api/billing/" + accountNumber + "/accountStatement/" + serviceId + "?startDate=" + startDate + "&endDate=" + endDate, false, false);
    }



    /**
     * Only a zip code is sent, and no account or user fields.
     */
    public void getPayNearmeData(String APINAME, String zipCode) {
        HashMap<String, Object> strAPIparams = new HashMap<>();
        strAPIparams.put("ZipCode", zipCode);
        this.postData(APINAME, null, Constant.Companion.getBASE_URLlocal_API() + "Billing/getRetailers" , strAPIparams, false, false);
    }

    public void getGetBillingHistoryList(String APINAME, String strAccNo, String UserID, String languageCode) {
        HashMap<String, Object> strAPIparams = new HashMap<>();
        strAPIparams.put("AccountNumber", strAccNo);
        strAPIparams.put("UserID", UserID);
        strAPIparams.put("LanguageCode", languageCode);
        this.postData(APINAME, null, Constant.Companion.getBASE_URLlocal_API() + "Billing/GetBillingHistoryList", strAPIparams, false, false);
    }

    /**
     * Requests a PDF for the same kind of range that getStatementofAccount fetches, but through
     * the Billing/GenerateSoaPDF route and with the dates in the body.
     */
    public void getPdfForStatementOfAccount(String APINAME, String UtilityAccountNumber, String userId, String ServiceNumber, String StartDate, String EndDate, String Lang) {
        HashMap<String, Object> strAPIparams = new HashMap<>();
        strAPIparams.put("UtilityAccountNumber", UtilityAccountNumber);
        strAPIparams.put("UserId", userId);
        strAPIparams.put("ServiceNumber", ServiceNumber);
        strAPIparams.put("StartDate", StartDate);
        strAPIparams.put("EndDate", EndDate);
        strAPIparams.put("Lang", Lang);
        this.postData(APINAME, null, Constant.Companion.getBASE_URLlocal_API() + "Billing/GenerateSoaPDF", strAPIparams, false, false);
    }

    /**
     * strAccNo + "" turns a null account into the text "null" rather than throwing, and leaves a
     * non-null value unchanged.
     */
    public void setGetUsageRatePlanMob(String APINAME, String strAccNo, String languageCode, String UserId) {
        HashMap<String, Object> strAPIparams = new HashMap<>();
        strAPIparams.put("AccountNumber", strAccNo + "");
        strAPIparams.put("UserID", UserId);
        strAPIparams.put("LanguageCode", languageCode);
        this.postData(APINAME, null, Constant.Companion.getBASE_URLlocal_API() + "Usage/GetCurrentRate" , strAPIparams, false, false);
    }

    /**
     * Goes to an "Account/" route, although it is grouped with the billing calls.
     */
    public void getServiceInfo(String APINAME, String strAccNo, String languageCode, String strAccountID, String UserID) {
        HashMap<String, Object> strAPIparams = new HashMap<>();
        strAPIparams.put("AccountId", strAccountID);
        strAPIparams.put("AccountNumber", strAccNo);
        strAPIparams.put("UserID", UserID);
        strAPIparams.put("LanguageCode", languageCode);
        this.postData(APINAME, null, Constant.Companion.getBASE_URLlocal_API() + "Account/GetServiceInfo", strAPIparams, false, false);
    }

    /**
     * GetMyBudgetBill in setGetMyBudgetBillMob takes the same four keys.
     */
    public void getGetAccountRecurringPaymentMob(String APINAME, String strAccNo, String languageCode, String UserID, String strUtility) {
        HashMap<String, Object> strAPIparams = new HashMap<>();
        strAPIparams.put("AccountNumber", strAccNo);
        strAPIparams.put("LanguageCode", languageCode);
        strAPIparams.put("UserId", UserID);
        strAPIparams.put("UtilityAccountNumber", strUtility);
        this.postData(APINAME, null, Constant.Companion.getBASE_URLlocal_API() + "Billing/GetAccountRecurringPayment", strAPIparams, false, false);
    }

    /**
     * Shares the SetAccountRecurringPayment route with deleteRecurringPayment. This variant sends
     * PayTypeId, PayId and RecPaymentDate.
     */
    public void getSetAccountRecurringPaymentMob(String APINAME, String strAccNo, String Email, String strType, String strPayID, String languageCode, String UserID) {
        HashMap<String, Object> strAPIparams = new HashMap<>();
        strAPIparams.put("AccountNumber", strAccNo);
        strAPIparams.put("PayTypeId", Email);
        strAPIparams.put("PayId", strType);
        strAPIparams.put("RecPaymentDate", strPayID);
        strAPIparams.put("LanguageCode", languageCode);
        strAPIparams.put("UserID", UserID);


        this.postData(APINAME, null, Constant.Companion.getBASE_URLlocal_API() + "Billing/SetAccountRecurringPayment", strAPIparams, false, false);
    }

    public void setGetMyBudgetBillMob(String APINAME, String strAccNo, String languageCode, String UserID, String strUtility) {
        HashMap<String, Object> strAPIparams = new HashMap<>();
        strAPIparams.put("AccountNumber", strAccNo);
        strAPIparams.put("LanguageCode", languageCode);
        strAPIparams.put("UserId", UserID);
        strAPIparams.put("UtilityAccountNumber", strUtility);
        this.postData(APINAME, null, Constant.Companion.getBASE_URLlocal_API() + "Billing/GetMyBudgetBill" , strAPIparams, false, false);
    }

    /**
     * Identical to LoadPaymentDataTask apart from the added empty DefaultPayId and PayTypeId.
     */
    public void setLoadPaymentDataTask(String APINAME, String strAccNo, Boolean hasProgressDialog, Boolean isCancelable, String token, String sessionCode, String UserID) {
        HashMap<String, Object> strAPIparams = new HashMap<>();
        strAPIparams.put("AccountNumber", strAccNo);
        strAPIparams.put("Mode", "0");
        strAPIparams.put("Token", token);
        strAPIparams.put("SessionCode", sessionCode);
        strAPIparams.put("DefaultPayId", "");
        strAPIparams.put("PayTypeId", "");
        strAPIparams.put("UserID", UserID);
        this.postData(APINAME, null, Constant.Companion.getBASE_URLlocal() + "UserBilling" + WebServicesPost.getSVC() + "GetPaymentsDetailsMob", strAPIparams, true, false);
    }

    /**
     * Shares the NetConfigureBilling route with getNetConfigureBillingString, which also sends
     * isPrelogin.
     */
    public void setLoadBillingGlobalData(String APINAME, String ModuleID, String UserID, String strAcc, String sessioncode) {
        HashMap<String, Object> strAPIparams = new HashMap<>();
        strAPIparams.put("ModuleID", ModuleID);
        // UserID is added only when non-null and non-empty. For example, null and "" both omit the
        // key, and "42" is sent.
        if (UserID != null && UserID.length() > 0) {
            strAPIparams.put("UserID", UserID);
        }
        strAPIparams.put("AccountNumber", strAcc);
        this.postData(APINAME, null, Constant.Companion.getBASE_URLlocal_API() + "Billing/NetConfigureBilling", strAPIparams, false, false);
    }

    /**
     * Same route as setLoadBillingGlobalData, with the UserID key subject to the same null/empty
     * rule.
     */
    public void getNetConfigureBillingString(String APINAME, String ModuleID, String strAcc, String UserID, String isprelogin) {
        HashMap<String, Object> strAPIparams = new HashMap<>();
        strAPIparams.put("ModuleID", ModuleID);
        strAPIparams.put("AccountNumber", strAcc);
        strAPIparams.put("isPrelogin", isprelogin);
        if (UserID != null && UserID.length() > 0) {
            strAPIparams.put("UserID", UserID);
        }
        this.postData(APINAME, null, Constant.Companion.getBASE_URLlocal_API() + "Billing/NetConfigureBilling", strAPIparams, false, false);
    }

    /**
     * Legacy GetBillMob call. ismobile is always "1", and the sessioncode argument is sent under
     * the Token key.
     */
    public void setLoadBillingData(String APINAME, String strAcc, String sessioncode, String languageCode, String UserID) {
        HashMap<String, Object> strAPIparams = new HashMap<>();
        strAPIparams.put("AccountNumber", strAcc + "");
        strAPIparams.put("ismobile", "1");
        strAPIparams.put("LanguageCode", languageCode);
        strAPIparams.put("UserID", UserID);
        strAPIparams.put("Token", sessioncode);
        this.postData(APINAME, null, Constant.Companion.getBASE_URLlocal() + "UserBilling" + WebServicesPost.getSVC() + "GetBillMob", strAPIparams, true, false);
    }

    /**
     * Files a billing query through the contact route. Reason "Billing", TopicId "1", IsPreLogin
     * "false", IsBillingQuery "1" and UtilityId "0" are fixed. Only subject, message, attachment
     * name, attachment XML and the identifiers vary.
     */
    public void setBillingQueries(String APINAME, String querie_type, String message, String attachment, String strAccNo, String strAcc, String strLoginUserId, String languageCode, String xml) {
        HashMap<String, Object> strAPIparams = new HashMap<>();
        strAPIparams.put("Reason", "Billing");
        strAPIparams.put("Subject", querie_type);
        strAPIparams.put("AccountNumber", strAccNo);
        strAPIparams.put("MessageBody", message);
        strAPIparams.put("TopicId", "1");
        strAPIparams.put("AttachmentName", attachment);
        strAPIparams.put("IsPreLogin", "false");
        strAPIparams.put("UtilityAccountNumber", strAcc);
        strAPIparams.put("LanguageCode", languageCode);
        strAPIparams.put("AttachmentXML", xml);
        strAPIparams.put("UserID", strLoginUserId);
        strAPIparams.put("IsBillingQuery", "1");
        strAPIparams.put("UtilityId", "0");


        this.postData(APINAME, null, Constant.Companion.getBASE_URLlocal_API() + "ContactUs/SetConnectMeRequest", strAPIparams, false, false);

    }

    public void setGetAvgBillMob(String APINAME, String strAccNo, String LoginUserId) {
        HashMap<String, Object> strAPIparams = new HashMap<>();
        strAPIparams.put("AccountNumber", strAccNo);
        strAPIparams.put("UserID", LoginUserId);
        this.postData(APINAME, null, Constant.Companion.getBASE_URLlocal_API() + "Billing/GetAvgBill", strAPIparams, false, false);
    }

    /**
     * The TokenNo argument is sent as BillingId. SetPaymentExtension uses the legacy route with
     * the session fields instead.
     */
    public void setGetPaymentExtension(String APINAME, String strAccNo, String TokenNo, String languageCode, String UserID) {
        HashMap<String, Object> strAPIparams = new HashMap<>();
        strAPIparams.put("AccountNumber", strAccNo);
        strAPIparams.put("BillingId", TokenNo);
        strAPIparams.put("LanguageCode", languageCode);
        strAPIparams.put("UserID", UserID);
        this.postData(APINAME, null, Constant.Companion.getBASE_URLlocal_API() + "Billing/SetPaymentExtension", strAPIparams, false, false);
    }


    /**
     * Builds a SetPaymentInfo request from the PAYMENT_MODE setting. Mode "2" sends a masked
     * stored card or bank number with the data set's payment type id. Any other mode sends fixed
     * type ids. UtilityAccountNumber is added in every case.
     */
    public void setSetPaymentMob(String APINAME, String strPaymentType, Payment_detail_Dataset dataset, String accountNumber, String sessioncode, String billingid, String strDate, String sessionCode, float totalAmount, float taxesAmount, float fees, float discount, String ScheduledPaymentDate, String strAccount, String strUserEmail, String name, String strLoginUserId, String languageCode, String strAcc) {
        HashMap<String, Object> strAPIparams = new HashMap<>();
        // equalsIgnoreCase is called on getPAYMENT_MODE(), so that value must be non-null.
        if (Constant.Companion.getPAYMENT_MODE().equalsIgnoreCase("2")) {
            strAPIparams.put("AccountNumber", accountNumber);
            strAPIparams.put("name", name);
            strAPIparams.put("EmailID", strUserEmail);
            strAPIparams.put("LanguageCode", languageCode);
            strAPIparams.put("BillingId", billingid);
            strAPIparams.put("IsPreLogin", "0");
            strAPIparams.put("ScheduledPaymentDate", ScheduledPaymentDate);
            strAPIparams.put("UserProfileId", dataset.getUserProfileId() + "");
            // totalAmount + "" uses Java float text, e.g. 12.5f gives "12.5" and 100f gives
            // "100.0".
            strAPIparams.put("totalpayment", totalAmount + "");
            strAPIparams.put("UserID", strLoginUserId);
            // The match ignores case, so "pay_by_cradit_card" also selects this branch. A type
            // that matches neither string adds no payment-specific keys.
            if (strPaymentType.equalsIgnoreCase("PAY_BY_CRADIT_CARD")) {
                // Only the last four digits are sent; shorter numbers are dropped
                String cardNumber = dataset.getCardNumber();
                // Worked cases: "4111111111111111" gives "1111", "1234" is kept as is, and "12"
                // becomes "". A null card number throws here.
                if (cardNumber.length() > 4) {
                    cardNumber = cardNumber.substring(cardNumber.length() - 4);
                } else if (cardNumber.length() != 4) {
                    cardNumber = "";
                }
                // The subtype is added only for cards. The bank branch sends no PaymentSubType.
                strAPIparams.put("PaymentSubType", Utils.getPaymentSubtype(dataset.getCardType()));
                strAPIparams.put("CCNumber", cardNumber + "");
                strAPIparams.put("PaymentTypeId", dataset.getPaytypeId() + "");
                strAPIparams.put("PayID", 0);
                strAPIparams.put("PaymentMode", Constant.Companion.getPAYMENT_MODE() + "");
            } else if (strPaymentType.equalsIgnoreCase("PAY_BY_BANK")) {
                // Only the last four digits are sent; shorter numbers are dropped
                String bankAccountNumber = dataset.getBankAccount();
                // Same masking as for cards, e.g. "000123456789" gives "6789". The result is sent
                // under the CCNumber key too.
                if (bankAccountNumber.length() > 4) {
                    bankAccountNumber = bankAccountNumber.substring(bankAccountNumber.length() - 4);
                } else if (bankAccountNumber.length() != 4) {
                    bankAccountNumber = "";
                }
                strAPIparams.put("CCNumber", bankAccountNumber + "");
                strAPIparams.put("PaymentTypeId", dataset.getPaytypeId() + "");
                strAPIparams.put("PayID", 0);
                strAPIparams.put("PaymentMode", Constant.Companion.getPAYMENT_MODE() + "");
            }
        } else {
            // Outside mode "2", no card or bank number is sent. Only the payment type is set
            // below.
            strAPIparams.put("ScheduledPaymentDate", ScheduledPaymentDate);
            strAPIparams.put("name", name);
            strAPIparams.put("AccountNumber", accountNumber);
            strAPIparams.put("UserID", strLoginUserId);
            strAPIparams.put("PayID", 0);
            strAPIparams.put("EmailID", strUserEmail);
            strAPIparams.put("LanguageCode", languageCode);
            strAPIparams.put("PaymentMode", Constant.Companion.getPAYMENT_MODE() + "");
            strAPIparams.put("BillingId", billingid);
            strAPIparams.put("totalpayment", totalAmount + "");
            // Card maps to PaymentTypeId "1" and bank to "2". Any other type sends no
            // PaymentTypeId.
            if (strPaymentType.equalsIgnoreCase("PAY_BY_CRADIT_CARD")) {
                strAPIparams.put("PaymentTypeId", 1 + "");
            } else if (strPaymentType.equalsIgnoreCase("PAY_BY_BANK")) {
                strAPIparams.put("PaymentTypeId", 2 + "");

            }
        }
        // Added after both mode branches, so every request carries the utility account number.
        strAPIparams.put("UtilityAccountNumber", strAcc);
        this.postData(APINAME, null, Constant.Companion.getBASE_URLlocal_API() + "Billing/SetPaymentInfo", strAPIparams, false, false);
    }


    /**
     * Pre-login payment, so IsPreLogin is always "1". The PAYMENT_MODE setting decides whether
     * PaymentMode is "2" with the data set's payment id, or "0" with fixed ids. In both modes full
     * card or bank details are sent, unlike the masked numbers in setSetPaymentMob.
     */
    public void getSetPaymentInfo(String APINAME, Dataset_prelogin_paybill_step2 params_dataset, String BILLTYPE, String languageCode) {
        HashMap<String, Object> strAPIparams = new HashMap<>();
        strAPIparams.put("IsPreLogin", "1");
        strAPIparams.put("UtilityAccountNumber", params_dataset.getUtilityAccountNumber());
        // getPAYMENT_MODE() must be non-null, because equalsIgnoreCase is called on it.
        if (Constant.Companion.getPAYMENT_MODE().equalsIgnoreCase("2")) {
            strAPIparams.put("AccountNumber", params_dataset.getAccountNunber());
            strAPIparams.put("name", params_dataset.getName());
            strAPIparams.put("EmailID", params_dataset.getEmailID());
            strAPIparams.put("LanguageCode", languageCode);
            strAPIparams.put("totalpayment", params_dataset.getTotalPowerPaymentAmount());
            strAPIparams.put("PaymentMode", 2 + "");
            strAPIparams.put("ScheduledPaymentDate", params_dataset.getSceduledDate());
            // BILLTYPE is matched ignoring case. A value that matches neither string leaves out
            // all card and bank keys.
            if (BILLTYPE.equalsIgnoreCase("PAY_BY_CRADIT_CARD")) {
                strAPIparams.put("ccnumber", params_dataset.getCcnumber());
                strAPIparams.put("cvv", params_dataset.getCvv());
                strAPIparams.put("PaymentTypeId", params_dataset.getPaymentID() + "");
                strAPIparams.put("expyear", params_dataset.getExpyear());
                strAPIparams.put("expmonth", params_dataset.getExpmon());
                strAPIparams.put("PaymentSubType", Utils.getPaymentSubtype(params_dataset.getCardType()));
            } else if (BILLTYPE.equalsIgnoreCase("PAY_BY_BANK")) {
                strAPIparams.put("PaymentTypeId", params_dataset.getPaymentID() + "");
                strAPIparams.put("BankAccountNumber", params_dataset.getBankAccountNumber());
                strAPIparams.put("AccountHolderName", params_dataset.getAccountHolderName());
                strAPIparams.put("RoutingNumber", params_dataset.getRoutingNumber());
                strAPIparams.put("BankEnable", "1");
            }

        } else {
            strAPIparams.put("AccountNumber", params_dataset.getAccountNunber());
            strAPIparams.put("name", params_dataset.getName());
            strAPIparams.put("EmailID", params_dataset.getEmailID());
            strAPIparams.put("ScheduledPaymentDate", params_dataset.getSceduledDate());
            strAPIparams.put("totalpayment", params_dataset.getTotalPowerPaymentAmount());
            strAPIparams.put("PaymentMode", 0 + "");
            strAPIparams.put("LanguageCode", languageCode);
            if (BILLTYPE.equalsIgnoreCase("PAY_BY_CRADIT_CARD")) {

                strAPIparams.put("PaymentTypeId", 1 + "");
                strAPIparams.put("ccnumber", params_dataset.getCcnumber());
                strAPIparams.put("cvv", params_dataset.getCvv());
                strAPIparams.put("expyear", params_dataset.getExpyear());
                strAPIparams.put("expmonth", params_dataset.getExpmon());
                strAPIparams.put("PaymentSubType", Utils.getPaymentSubtype(params_dataset.getCardType()));

            } else if (BILLTYPE.equalsIgnoreCase("PAY_BY_BANK")) {
                strAPIparams.put("PaymentTypeId", 2 + "");
                strAPIparams.put("AccountHolderName", params_dataset.getAccountHolderName());
                strAPIparams.put("BankAccountNumber", params_dataset.getBankAccountNumber());
                strAPIparams.put("BankEnable", "1");
                strAPIparams.put("RoutingNumber", params_dataset.getRoutingNumber());
            }
        }
        // The request is sent whichever branch ran, including when BILLTYPE matched neither type.
        this.postData(APINAME, null, Constant.Companion.getBASE_URLlocal_API() + "Billing/SetPaymentInfo", strAPIparams, false, false);

    }


    /**
     * getRateAnalysisByCompare posts to the same route with an added PlanId.
     */
    public void getRateAnalysis(String APINAME, String strAccNo, String Userid, String Languagecode, String Iscompare) {
        HashMap<String, Object> strAPIparams = new HashMap<>();
        strAPIparams.put("AccountNumber", strAccNo + "");
        strAPIparams.put("Userid", Userid);
        strAPIparams.put("LanguageCode", Languagecode);
        strAPIparams.put("IsCompare", Iscompare);
        this.postData(APINAME, null, Constant.Companion.getBASE_URLlocal_API() + "Billing/GetRateAnalysis", strAPIparams, false, false);
    }

    public void getRateAnalysisByCompare(String APINAME, String strAccNo, String Userid, String Languagecode, String Iscompare, String Planid) {
        HashMap<String, Object> strAPIparams = new HashMap<>();
        strAPIparams.put("AccountNumber", strAccNo + "");
        strAPIparams.put("Userid", Userid);
        strAPIparams.put("LanguageCode", Languagecode);
        strAPIparams.put("IsCompare", Iscompare);
        strAPIparams.put("PlanId", Planid);
        this.postData(APINAME, null, Constant.Companion.getBASE_URLlocal_API() + "Billing/GetRateAnalysis", strAPIparams, false, false);
    }


    /**
     * Notify is always 1, and amount + "" sends a null amount as "null".
     */
    public void setBudgetDataTask(String APINAME, String strAccNo, int enroll, String amount, String LoginUserId) {
        HashMap<String, Object> strAPIparams = new HashMap<>();
        strAPIparams.put("AccountNumber", strAccNo + "");
        strAPIparams.put("Amount", amount + "");
        strAPIparams.put("Notify", 1);
        strAPIparams.put("UserID", LoginUserId);
        this.postData(APINAME, null, Constant.Companion.getBASE_URLlocal_API() + "Billing/SetBudgetBill", strAPIparams, false, false);
    }


    /**
     * Same EnrollLevelPlan route as SetEnrollUnenroll, without the IsAverageBilling key.
     */
    public void setEnrollLevelPlan(String APINAME, String strAccNo, String languageCode, int enroll) {
        HashMap<String, Object> strAPIparams = new HashMap<>();
        strAPIparams.put("AccountNumber", strAccNo);
        strAPIparams.put("LanguageCode", languageCode);
        strAPIparams.put("mode", enroll);
        this.postData(APINAME, null, Constant.Companion.getBASE_URLlocal_API() + "Billing/EnrollLevelPlan" , strAPIparams, false, false);
    }

    /**
     * Legacy GetTransactionDetailsMob call through the UserBilling service path, with true as the
     * fifth postData argument.
     */
    public void getGetTransactionDetailsMob(String APINAME, String strAccNo, String strTokenNo, String strDate, String sessioncode) {
        HashMap<String, Object> strAPIparams = new HashMap<>();
        strAPIparams.put("AccountNumber", strAccNo + "");
        strAPIparams.put("billingid", strTokenNo);
        strAPIparams.put("Token", strDate);
        strAPIparams.put("UserID", sessioncode);
        this.postData(APINAME, null, Constant.Companion.getBASE_URLlocal() + "UserBilling" + WebServicesPost.getSVC() + "GetTransactionDetailsMob", strAPIparams, true, false);
    }


    /**
     * Verifies a pre-login one-time payment from the step-one data set with Mode fixed at "0". The
     * account and phone are turned into text with + "", so null becomes "null".
     */
    public void getValidateOnetimepaymentMob(String APINAME, Dataset_prelogin_paybill_step1 params_dataset, String languageCode) {
        HashMap<String, Object> strAPIparams = new HashMap<>();
        strAPIparams.put("UtilityAccountNumber", params_dataset.getAccountNumber() + "");
        strAPIparams.put("MobilePhone", params_dataset.getPhoneNumber() + "");
        strAPIparams.put("LanguageCode", languageCode);
        strAPIparams.put("Mode", "0");
        this.postData(APINAME, null, Constant.Companion.getBASE_URLlocal_API() + "Billing/OneTimePaymentVerification", strAPIparams, false, false);

    }


    /**
     * Posts the credentials to the legacy "userlogin" service path. The tokenno argument is sent
     * as IPAddress.
     */
    public void getValidatePasswordMob(String APINAME, String usercode, String passCode, String tokenno, String flag, String sessionCode, String token) {

        HashMap<String, Object> strAPIparams = new HashMap<>();
        strAPIparams.put("username", usercode);
        strAPIparams.put("password", passCode);
        strAPIparams.put("IPAddress", tokenno);
        strAPIparams.put("flag", flag);
        strAPIparams.put("SessionCode", sessionCode);
        this.postData(APINAME, null, Constant.Companion.getBASE_URLlocal() + "userlogin" + WebServicesPost.getSVC() + "validatePasswordMob", strAPIparams, true, false);
    }


}
