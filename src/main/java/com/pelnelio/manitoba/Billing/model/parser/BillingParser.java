/*
 * Turns the text bodies of billing, payment, loan, easy-pay and payment-arrangement service
 * replies into AppData objects for the rest of the app. parseApiResponse picks one private parser
 * by the request tag, and that parser fills either the data or an error message of a fresh AppData
 * and returns it. The parsers work in four ways: some walk org.json trees by hand, some map the
 * body onto model classes with Gson, some hand the body to handler classes and take their
 * fetchJobsList result, and some pass the raw text straight through. Failure texts are looked up
 * through ScmDBHelper in the language saved in SharedprefStorage. The class declares no fields, so
 * calls do not depend on each other or on their order.
 */
package com.pelnelio.manitoba.Billing.model.parser;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelnelio.manitoba.Billing.controller.paymenttype.BankRouting;
import com.pelnelio.manitoba.Billing.model.data.BillingConfigrationData;
import com.pelnelio.manitoba.Billing.model.data.BillingHistoryData_Handler;
import com.pelnelio.manitoba.Billing.model.data.Billingparser;
import com.pelnelio.manitoba.Billing.model.data.EPPHistory;
import com.pelnelio.manitoba.Billing.model.data.EppSummaryDataSet;
import com.pelnelio.manitoba.Billing.model.data.LoanDetails;
import com.pelnelio.manitoba.Billing.model.data.LoanList;
import com.pelnelio.manitoba.Billing.model.data.NewUtilityBillDataSet;
import com.pelnelio.manitoba.Billing.model.data.PayNearMeData;
import com.pelnelio.manitoba.Billing.model.data.PaymentHistoryDataSet;
import com.pelnelio.manitoba.Billing.model.data.RateAnalysisData;
import com.pelnelio.manitoba.Billing.model.data.RateChartData;
import com.pelnelio.manitoba.Billing.model.data.ServiceInfoData;
import com.pelnelio.manitoba.Billing.model.data.StatementOfAccount;
import com.pelnelio.manitoba.Billing.model.data.paymentArrangement.PaymentArrangementDataSet;
import com.pelnelio.manitoba.Billing.model.data.paymentArrangement.PaymentArrangementScheduleDataSet;
import com.pelnelio.manitoba.Handler.BillingRatepopupparser;
import com.pelnelio.manitoba.Handler.Budgetmybill_monthlygoal_Handler;
import com.pelnelio.manitoba.Handler.Paybill_PAyment_Credit_parser;
import com.pelnelio.manitoba.Handler.Payment_details_Handler;
import com.pelnelio.manitoba.Handler.PreLoginPayBillhandler;
import com.pelnelio.manitoba.Handler.Recurring_detail_Handler;
import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.application.data.AppData;
import com.pelnelio.manitoba.application.parser.ApiParser;
import com.pelnelio.manitoba.dataset.Billing_Ratepopup_dataset;
import com.pelnelio.manitoba.dataset.Billing_ratepopup_detail_dataset;
import com.pelnelio.manitoba.dataset.CompareList;
import com.pelnelio.manitoba.dataset.CurrentPlan;
import com.pelnelio.manitoba.dataset.Dataset_prelogin_paybill_step1;
import com.pelnelio.manitoba.utilities.Constant;
import com.pelnelio.manitoba.utilities.GlobalAccess;
import com.pelnelio.manitoba.utilities.SharedprefStorage;
import com.pelnelio.room.db.ScmDBHelper;

import account.ThemeColor;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <h>BillingParser</h>
 * <p>
 * Parses billing api responses into AppData, choosing the parser by the request tag.
 */
public class BillingParser extends ApiParser {

    /**
     * Sends one response to the parser for its request tag. The string switch matches tags
     * exactly, case included. Several tags share a parser, so each tag in a pair must send the
     * same body shape. The method returns null when either argument is null or when the tag
     * matches no case, so a caller must handle a null result as well as an AppData that carries an
     * error message.
     */
    @Override
    public AppData parseApiResponse(String response, String type) {
        AppData data = null;
        // A null type would throw NullPointerException in the string switch, so this check must
        // stay ahead of it.
        if (type != null && response != null) {
            switch (type) {
                // RateAnalysis returns a RateAnalysisData for the current plan. The compare tag
                // below returns a plain list of three lists.
                case "RateAnalysis":
                    data = parseGetRateAnalysis(response);
                    break;
                case "RateAnalysisByComapre":
                    data = parseRateAnalysisCompare(response);
                    break;

                // NetConfigureBilling keeps only five named settings as BillingConfigrationData.
                // NetConfigureBillingString below returns the whole configSettings array
                // unfiltered.
                case "NetConfigureBilling":
                    data = parserNetConfiBilling(response);
                    break;

                case "NetConfigureBillingString":
                    data = parserNetConfiBillingString(response);
                    break;

                // Returns only IsAverageBilling, whatever the STATUS. The EnrollLevelPlanMobStr
                // tag checks STATUS and also passes on the server Message.
                case "EnrollLevelPlanMob":
                    data = parserEnrollLevelPlanMob(response);
                    break;

                // Returns the objSetPaymentExtension field as text. The Str tag below checks that
                // the body is a JSON object and then returns the whole body.
                case "SetPaymentExtensionMob":
                    data = parserGetPaymentExtension(response);
                    break;

                case "SetPaymentExtensionMobStr":
                    data = parserSetPaymentExtension(response);
                    break;

                case "GetAvgBillMob":
                    data = parserGetAvgBillMob(response);
                    break;

                // The data here is the handler object itself, not a list taken from it.
                case "GetMyBudgetBillMob":
                    data = parserMyBudgetBill(response);
                    break;

                // The body passes through unchanged, with no parsing and no error path.
                case "SetBudgetBill":
                    data = parserSetBudgetBill(response);
                    break;

                // Builds one Billing_Ratepopup_dataset that holds separate power, water and gas
                // lists.
                case "GetUsageRatePlanMob":
                    data = parserGetUsageRatePlan(response);
                    break;
                // GetBillMobString and GetBillMob run the same logic in two separate methods, so
                // the same body gives the same result under either tag.
                case "GetBillMobString":
                    data = parserBillMobString(response);
                    break;
                case "GetBillMob":
                    data = parseBillingSelection(response);
                    break;
                // The new bill format is mapped whole onto NewUtilityBillDataSet by Gson.
                case "GetBillMobNew":
                    data = parseNewBillingResponse(response);
                    break;
                case "GetTransactionDetailsMob":
                    data = parserTransactionDetail(response);
                    break;
                // The result holds both the handler's pay-bill list and the verification status or
                // login token read from the same body.
                case "ValidateOnetimepaymentMob":
                    data = parseValidateOneTimePayment(response);
                    break;
                case "validatePasswordMob":
                    data = parserValidatePassword(response);
                    break;
                case "SetPaymentMob":
                    data = parserSetPaymentMob(response);
                    break;
                // GetPaymentsDetailsMob and GetPaymentsDetailsMobStr are handled alike. Each
                // returns a Payment_details_Handler built with the same flags.
                case "GetPaymentsDetailsMob":
                    data = parseGetPaymentsDetailsMob(response);
                    break;
                case "GetBillingHistoryList":
                    data = parserBillingHistory(response);
                    break;
                case "GetAccountRecurringPaymentMob":
                    data = parserRecurringPayment(response);
                    break;
                // SetAccountRecurringPaymentMob passes the raw body through.
                // SetAccountRecurringPayment below extracts only the
                // SetAccountRecurringPaymentMobResult field.
                case "SetAccountRecurringPaymentMob":
                    data = parserSetAccountRecPayment(response);
                    break;
                case "SetAccountRecurringPayment":
                    data = parserSetAccRecPayment(response);
                    break;
                case "EnrollLevelPlanMobStr":
                    data = parseEnrollLevelPlan(response);
                    break;
                case "GetPaymentsDetailsMobStr":
                    data = parseGetPaymentDetail(response);
                    break;
                // GET_SERVICE_INFO expects a top-level JSON array, not an object.
                case "GET_SERVICE_INFO":
                    data = parseServiceInfo(response);
                    break;
                // Most upper-case tags from here on map the body with Gson and treat an empty body
                // as service unavailable.
                case "GET_LOAN_LIST":
                    data = getLoanList(response);
                    break;
                case "GET_LOAN_DETAILS":
                    data = getLoanDetails(response);
                    break;
                case "GET_EPP_DATA":
                    data = getEPPSummary(response);
                    break;
                case "GET_EPP_HISTORY":
                    data = getEPPHistory(response);
                    break;
                case "SetPaymentInfo":
                    data = parseSetPaymentInfo(response);
                    break;
                case "SET_EPP_DATA":
                    data = setEppApplyData(response);
                    break;
                // Expects a JSON array whose first element carries Message.
                case "DELETE_RECURING_PAYMENT":
                    data = deleteRecurrringPayment(response);
                    break;

                case "GET_STATEMENT_OF_ACCOUNT":
                    data = getStatementOfAccount(response);
                    break;

                // The PDF statement body is handed on as raw text. Statement data under the tag
                // above is mapped onto StatementOfAccount.
                case "GET_PDF_STATEMENT_OF_ACCOUNT":
                    data = getPdfStatementOfAccount(response);
                    break;

                case "GET_PAYMENT_HISTORY":
                    data = getPaymentHistory(response);
                    break;

                case "GET_BANK_ROUTING":
                    data = getBankRouting(response);
                    break;

                // The eligibility tag reuses the raw pass-through parser. The CHECK tag below maps
                // the body onto PaymentArrangementDataSet.
                case "GET_PAYMENT_ARRANGEMENT_ELIGIBILITY":
                    data = parseSetPaymentInfo(response);
                    break;
                case "CHECK_PAYMENT_ARRANGEMENT_ELIGIBILITY":
                    data = checkPaymentArrangement(response);
                    break;
                // GET and CREATE share getPASchedule, so both replies must fit
                // PaymentArrangementScheduleDataSet.
                case "GET_PAYMENT_ARRANGEMENT_SCHEDULE":
                    data = getPASchedule(response);
                    break;
                case "CREATE_PAYMENT_ARRANGEMENT_SCHEDULE":
                    data = getPASchedule(response);
                    break;
                case "ADD_PAYMENT_ARRANGEMENT_SCHEDULE":
                    data = schedulePaymentArrangement(response);
                    break;
                case "FINAL_PAYMENT_ARRANGEMENT_SCHEDULED":
                    data = finalPaymentArrangement(response);
                    break;
                // Create and delete of PAPP both return the raw body for the caller to read.
                case "CREATE_PAPP":
                    data = createPAPP(response);
                    break;
                case "DELETE_PAPP":
                    data = createPAPP(response);
                    break;

                // Billing_Queries yields only the first row of Table.
                case "Billing_Queries":
                    data = parseBillingQueries(response);
                    break;

                case "PAY_NEAR_ME_TAG":
                    data = parsePayNearme(response);
                    break;
            }
        }
        return data;
    }

    /**
     * Builds a list of PayNearMeData from two tables. Table1 supplies a default latitude and
     * longitude, and Table2 gives one row per retailer location. The same defaults are copied into
     * every location entry. Only JSONException is caught; it leaves the data unset and puts the
     * localized service-unavailable text in the error message.
     */
    private AppData parsePayNearme(String response) {
        AppData result = new AppData();
        try {
            ArrayList<PayNearMeData> payNearMeDetails = new ArrayList<>();
            JSONObject payNearMeDetailsJson = new JSONObject(response);

            // has() turns a missing table into null. A value that is present but not an array
            // still makes getJSONArray throw, which ends the whole parse.
            JSONArray latAndLongTable = payNearMeDetailsJson.has("Table1") ? payNearMeDetailsJson.getJSONArray("Table1") : null;
            JSONArray payNearMeTable = payNearMeDetailsJson.has("Table2") ? payNearMeDetailsJson.getJSONArray("Table2") : null;

            // These stay null when Table1 is absent or empty, and every location then carries null
            // defaults.
            String latdeflt = null, longdeflt = null;

            if (latAndLongTable != null && latAndLongTable.length() > 0) {
                // Each row overwrites the pair, so the last row supplies the defaults. For
                // example, rows A then B leave B's latitude and longitude.
                for (int i = 0; latAndLongTable.length() > i; i++) {
                    JSONObject latLongObject = latAndLongTable.getJSONObject(i);
                    latdeflt = latLongObject.optString("Latitude");
                    longdeflt = latLongObject.optString("Longitude");
                }
            }



            // An absent or empty Table2 gives an empty list, not an error.
            if (payNearMeTable != null && payNearMeTable.length() > 0) {
                for (int i = 0; payNearMeTable.length() > i; i++) {
                    JSONObject payNearMeObject = payNearMeTable.getJSONObject(i);

                    PayNearMeData payNearMeData = new PayNearMeData();

                    payNearMeData.setDefaultlattitude(latdeflt);
                    payNearMeData.setLongitude(longdeflt);

                    payNearMeData.setLatitude(payNearMeObject.getString("@latitude"));
                    payNearMeData.setLatitude(payNearMeObject.getString("@longitude"));
                    // getString throws when any @ key is missing from a row. That aborts the whole
                    // list, because setData runs only after the loop.
                    payNearMeData.setCity(payNearMeObject.getString("@city"));
                    payNearMeData.setState(payNearMeObject.getString("@state"));
                    payNearMeData.setRetailer(payNearMeObject.getString("@retailer"));
                    payNearMeData.setDistance(payNearMeObject.getString("@distance"));
                    payNearMeData.setPnm_retailer_identifier(payNearMeObject.getString("@pnm_retailer_identifier"));
                    payNearMeData.setPhone(payNearMeObject.getString("@phone"));
                    payNearMeData.setStreet(payNearMeObject.getString("@street"));
                    payNearMeDetails.add(payNearMeData);
                }
            }
            // Reached only when every row parsed, so a caller never receives a partial list.
            result.setData(payNearMeDetails);
        } catch (JSONException e) {
            e.printStackTrace();
            // getControlText looks up the display text for the Common_Service_Unavailable resource
            // string, in the language whose code is saved in shared preferences. The same lookup
            // is repeated in nearly every parser below.
            result.setErrorMessage(ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getControlText(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Service_Unavailable), SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE())));
        }
        return result;
    }

    /**
     * Returns only the first object of the Table array. A missing, empty or non-array Table leaves
     * the data unset with no error message, so the caller must treat absent data as no result.
     * Exceptions go through callExceptionValues.
     */
    private AppData parseBillingQueries(String response) {
        AppData result = new AppData();
        try {
            JSONObject jObj = new JSONObject(response);
            JSONArray tableArray = jObj.optJSONArray("Table");
            if (tableArray != null && tableArray.length() > 0) {
                // optJSONObject gives null when the first element is not an object, and that null
                // is stored as the data.
                result.setData(tableArray.optJSONObject(0));
            }
        } catch (Exception e) {
            callExceptionValues(result, e);
        }

        return result;
    }

    /**
     * Hands the body to Billingparser and chooses one of three outcomes, in order. A non-empty job
     * list becomes the data. Otherwise, if the parser flagged an error and its message has text,
     * that message is used. Otherwise the localized No_bill_this_period text is used. Any
     * exception, including one thrown inside Billingparser, gives the service-unavailable text
     * instead.
     */
    private AppData parseBillingSelection(String response) {
        AppData appData = new AppData();
        try {
            Billingparser billingparser = new Billingparser();
            // Must run before any fetchJobsList, isError or getErrorMassage call, because those
            // read what this call parsed.
            billingparser.setParserObjIntoObj(response);
            if (billingparser.fetchJobsList() != null && billingparser.fetchJobsList().size() > 0) {
                appData.setData(billingparser.fetchJobsList());
            } else if (billingparser.isError() && billingparser.getErrorMassage() != null && !billingparser.getErrorMassage().isEmpty()) {
                appData.setErrorMessage(billingparser.getErrorMassage());
            } else {
                appData.setErrorMessage(ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getControlText(GlobalAccess.getInstance().getApplicationContext().getString(R.string.No_bill_this_period), SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE())));
            }

        } catch (Exception e) {
            e.printStackTrace();
            appData.setErrorMessage(ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getControlText(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Service_Unavailable), SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE())));
        }
        return appData;
    }

    /**
     * Checks the body with org.json and then maps it onto NewUtilityBillDataSet with Gson.
     */
    private AppData parseNewBillingResponse(String response) {
        AppData appData = new AppData();
        try {
            // Parsing here first makes a body that is not a JSON object throw JSONException, which
            // ends in the service-unavailable text before Gson sees it. Gson then reads the
            // re-serialized text.
            JSONObject jsonObject=new JSONObject(response);
            Gson gson = new Gson();
            // Fields missing from the JSON keep their Java defaults in the mapped object.
            NewUtilityBillDataSet billingData = gson.fromJson(jsonObject.toString(), NewUtilityBillDataSet.class);
            appData.setData(billingData);

        } catch (Exception e) {
            appData.setErrorMessage(ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getControlText(
                    GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Service_Unavailable),
                    SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE())));
            e.printStackTrace();
        }
        return appData;
    }


    /**
     * Reads the same body in two ways: PreLoginPayBillhandler builds the pay-bill list, and the
     * objOneTimePaymentVerificationResponse field is parsed by hand. That field is text holding a
     * JSON array. Its first element carries either STATUS and Message, or userId and LoginToken.
     * parsingSuccess is set only when the field is not the text null. Any exception makes the
     * result the service-unavailable message with no data.
     */
    private AppData parseValidateOneTimePayment(String response) {
        AppData appData = new AppData();
        try {
            PreLoginPayBillhandler preLoginPayBillhandler = new PreLoginPayBillhandler();
            preLoginPayBillhandler.setParserObjIntoObj(response);

            Dataset_prelogin_paybill_step1 loginPayBillDataSet = new Dataset_prelogin_paybill_step1();
            // The handler list is stored before the verification field is read, but an exception
            // further down still replaces the whole result with only the error message.
            loginPayBillDataSet.setArraypaybilldata(preLoginPayBillhandler.fetchJobsList());

            JSONObject object = new JSONObject(response);

            // getString throws when the key is missing, which sends the whole parse to the catch.
            String verificationResponse = object.getString("objOneTimePaymentVerificationResponse");
            // When the field holds the text null, the data set keeps only the handler list and
            // parsingSuccess stays unset.
            if (!verificationResponse.equalsIgnoreCase("null")) {

                JSONArray array = new JSONArray(verificationResponse);
                // getJSONObject(0) throws for an empty array, which also ends in the catch.
                JSONObject jsonObject = array.getJSONObject(0);
                // A STATUS key marks a status reply. Without it, the element is read as a login
                // reply holding userId and LoginToken.
                if (jsonObject.has("STATUS")) {
                    String status = jsonObject.optString("STATUS");
                    String message = jsonObject.optString("Message");
                    loginPayBillDataSet.setStatus(status);
                    loginPayBillDataSet.setMessage(message);
                } else {
                    loginPayBillDataSet.setCustomerID(array.optJSONObject(0).optString("userId"));
                    loginPayBillDataSet.setToken(array.optJSONObject(0).optString("LoginToken"));
                }
                loginPayBillDataSet.setParsingSuccess(true);
            }

            appData.setData(loginPayBillDataSet);

        } catch (Exception e) {
            appData.setErrorMessage(ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getControlText(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Service_Unavailable), SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE())));
        }
        return appData;
    }

    /**
     * Returns the ValidatePasswordMobResult value as text. optString means a missing key is not an
     * error; only a body that is not a JSON object reaches the catch.
     */
    private AppData parserValidatePassword(String response) {
        AppData appData = new AppData();
        try {
            JSONObject object = new JSONObject(response);
            String parsedData = object.optString("ValidatePasswordMobResult");
            appData.setData(parsedData);
        } catch (JSONException e) {
            e.printStackTrace();
            appData.setErrorMessage(ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getControlText(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Service_Unavailable), SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE())));
        }

        return appData;
    }


    /**
     * Hands the body to Paybill_PAyment_Credit_parser and returns its job list as the data,
     * whatever its size.
     */
    private AppData parserTransactionDetail(String response) {

        AppData appData = new AppData();
        try {
            Paybill_PAyment_Credit_parser b_p_h_h = new Paybill_PAyment_Credit_parser();
            b_p_h_h.setParserObjIntoObj(response);
            appData.setData(b_p_h_h.fetchJobsList());
        } catch (Exception e) {
            e.printStackTrace();
            appData.setErrorMessage(ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getControlText(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Service_Unavailable), SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE())));
        }
        return appData;
    }


    /**
     * Returns the body unchanged, and the caller interprets it.
     */
    private AppData parserSetAccountRecPayment(String response) {
        AppData appData = new AppData();
        try {
            appData.setData(response);
        } catch (Exception e) {
            e.printStackTrace();
            appData.setErrorMessage(ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getControlText(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Service_Unavailable), SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE())));
        }
        return appData;
    }


    /**
     * Returns the job list Recurring_detail_Handler builds from the body. Any exception inside the
     * handler yields the service-unavailable text.
     */
    private AppData parserRecurringPayment(String response) {
        AppData appData = new AppData();
        try {
            Recurring_detail_Handler recurring_detail_handler = new Recurring_detail_Handler();
            recurring_detail_handler.setParserObjIntoObj(response);
            appData.setData(recurring_detail_handler.fetchJobsList());
        } catch (Exception e) {
            appData.setErrorMessage(ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getControlText(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Service_Unavailable), SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE())));
        }
        return appData;
    }

    /**
     * Returns the job list BillingHistoryData_Handler builds from the body. An empty list is
     * stored as data, not reported as an error.
     */
    private AppData parserBillingHistory(String response) {
        AppData appData = new AppData();
        try {
            BillingHistoryData_Handler billingHistoryData_handler = new BillingHistoryData_Handler();
            billingHistoryData_handler.setParserObjIntoObj(response);
            appData.setData(billingHistoryData_handler.fetchJobsList());
        } catch (Exception e) {
            appData.setErrorMessage(ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getControlText(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Service_Unavailable), SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE())));
        }
        return appData;
    }

    /**
     * The data is the Payment_details_Handler itself, not a list from it, so the caller reads the
     * parsed values from that object.
     */
    private AppData parseGetPaymentsDetailsMob(String response) {
        AppData appData = new AppData();
        try {
            Payment_details_Handler payment_details_handler = new Payment_details_Handler();
            payment_details_handler.setParserObjIntoObj(response, true, true);
            appData.setData(payment_details_handler);
        } catch (Exception e) {
            appData.setErrorMessage(ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getControlText(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Service_Unavailable), SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE())));
        }
        return appData;
    }

    /**
     * Returns the body unchanged.
     */
    private AppData parserSetPaymentMob(String response) {
        AppData appData = new AppData();
        try {
            appData.setData(response);
        } catch (Exception e) {
            e.printStackTrace();
            appData.setErrorMessage(ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getControlText(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Service_Unavailable), SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE())));
        }
        return appData;
    }

    /**
     * Gives the same three-way outcome as parseBillingSelection: the job list, the parser's error
     * text, or the no-bill text.
     */
    private AppData parserBillMobString(String response) {
        AppData appData = new AppData();
        try {
            Billingparser billingparser = new Billingparser();
            billingparser.setParserObjIntoObj(response);
            if (billingparser.fetchJobsList() != null && billingparser.fetchJobsList().size() > 0) {
                appData.setData(billingparser.fetchJobsList());
            } else if (billingparser.isError() && billingparser.getErrorMassage() != null && !billingparser.getErrorMassage().isEmpty()) {
                appData.setErrorMessage(billingparser.getErrorMassage());
            } else {
                appData.setErrorMessage(ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getControlText(GlobalAccess.getInstance().getApplicationContext().getString(R.string.No_bill_this_period), SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE())));
            }

        } catch (Exception e) {
            e.printStackTrace();
            appData.setErrorMessage(ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getControlText(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Service_Unavailable), SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE())));
        }
        return appData;
    }

    /**
     * Reads three arrays and returns them as one ArrayList in fixed positions. Index 0 holds the
     * Current plan rows and index 1 the Compared plan rows, both as RateChartData. Index 2 holds
     * the GetColorCode rows as ThemeColor. If any of the three keys is missing, optJSONArray gives
     * null and the length call throws, so the whole result becomes the service-unavailable
     * message.
     */
    private AppData parseRateAnalysisCompare(String response) {
        AppData appData = new AppData();
        try {
            JSONObject object = new JSONObject(response);
            ArrayList<Object> arraylist = new ArrayList<>();

            JSONArray currentplanarray = object.optJSONArray("Current");
            JSONArray compareplanarray = object.optJSONArray("Compared");
            // Passing the length only sets the initial capacity; the lists still start empty.
            ArrayList<Object> currentplan = new ArrayList<>(currentplanarray.length());
            ArrayList<Object> compareplan = new ArrayList<>(compareplanarray.length());
            JSONArray colorarrayobject = object.optJSONArray("GetColorCode");
            ArrayList<Object> colorarray = new ArrayList<>(colorarrayobject.length());
            for (int i = 0; i < colorarrayobject.length(); i++) {
                ThemeColor themecolor = new ThemeColor();
                // ConfigValue holds the colour code and ConfigOption holds its name.
                themecolor.setColorCode(colorarrayobject.getJSONObject(i).optString("ConfigValue"));
                themecolor.setName(colorarrayobject.getJSONObject(i).optString("ConfigOption"));
                colorarray.add(themecolor);
            }

            for (int i = 0; i < currentplanarray.length(); i++) {
                JSONObject jobj = currentplanarray.optJSONObject(i);
                // optJSONObject gives null for an element that is not an object, and that null is
                // passed to RateChartData as is.
                RateChartData rateChartData = new RateChartData(jobj);
                currentplan.add(rateChartData);
            }
            for (int i = 0; i < compareplanarray.length(); i++) {
                JSONObject jobj = compareplanarray.optJSONObject(i);
                RateChartData rateChartData = new RateChartData(jobj);
                compareplan.add(rateChartData);
            }
            // Callers index into this list, so adding, removing or reordering these three lines
            // changes what they read.
            arraylist.add(currentplan);
            arraylist.add(compareplan);
            arraylist.add(colorarray);
            appData.setData(arraylist);
        } catch (Exception e) {
            e.printStackTrace();
            appData.setErrorMessage(ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getControlText(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Service_Unavailable), SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE())));
        }
        return appData;
    }

    //for currentplan details
    private AppData parseGetRateAnalysis(String response) {
        // Proceeds only when GetLandingRateAnalysis and GetPlan together have more than two rows.
        // For example, one current row and two plans make 3 and proceed, while one and one make 2
        // and return the NO_DATA_AVAILABLE text. Only the first current row is used. Compare
        // entries are built only when the current plan has at least one non-empty plan id.
        AppData appData = new AppData();
        try {
            RateAnalysisData rateAnalysisData = new RateAnalysisData();
            JSONObject object = new JSONObject(response);
            JSONArray currentplanarray = object.optJSONArray("GetLandingRateAnalysis");
            JSONArray compareplanarray = object.optJSONArray("GetPlan");

            // A missing array makes optJSONArray return null and length() throw. That reaches the
            // catch and gives the service-unavailable text rather than NO_DATA_AVAILABLE.
            if (currentplanarray.length() + compareplanarray.length() > 2) {
                List<CompareList> compareplan = new ArrayList<>();
                CurrentPlan currentplan = new CurrentPlan(currentplanarray.optJSONObject(0));
                rateAnalysisData.setCurrentPlan(currentplan);
                // Records the raw GetPlan count even when the loop below adds nothing, so it can
                // differ from the size of the compare list.
                rateAnalysisData.setCompareArraySize(compareplanarray.length());
                // One non-empty id among power, gas, water and electric vehicle is enough. When
                // all four are empty, the compare list stays empty but is still set.
                if (currentplan.getPowerPlanId().length() > 0 || currentplan.getGasPlanId().length() > 0 || currentplan.getWaterPlanId().length() > 0 || currentplan.getElectricVehiclePlanid().length() > 0) {
                    for (int i = 0; i < compareplanarray.length(); i++) {
                        JSONObject jobj = compareplanarray.optJSONObject(i);
                        CompareList compareEntry = new CompareList(jobj);
                        compareplan.add(compareEntry);
                    }
                }
                rateAnalysisData.setCompareLists(compareplan);
                appData.setData(rateAnalysisData);
            } else {
                appData.setErrorMessage(ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getControlText(GlobalAccess.getInstance().getApplicationContext().getString(R.string.NO_DATA_AVAILABLE), SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE())));

            }

        } catch (Exception e) {
            appData.setErrorMessage(ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getControlText(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Service_Unavailable), SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE())));
        }
        return appData;
    }

    /**
     * Keeps only the settings whose ConfigType matches, ignoring case, one of Enable Deferred
     * Days, Payment Deferred Days, Maximum Payment Amount, Payment Extension Days or Processing
     * Fee. Each kept setting becomes a BillingConfigrationData holding type and value. Kept
     * entries follow the response order, other types are dropped, and repeated types are all kept.
     * Only JSONException is caught.
     */
    private AppData parserNetConfiBilling(String response) {
        AppData appData = new AppData();
        BillingConfigrationData billingConfigrationData;
        try {
            ArrayList<Object> arrayList = new ArrayList<>();
            JSONObject jsonObject = new JSONObject(response);
            // configSettings arrives as text holding an array. A value that does not parse as an
            // array makes this constructor throw JSONException, which gives the
            // service-unavailable text.
            JSONArray jsonArray = new JSONArray(jsonObject.optString("configSettings"));
            if (jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                    // Rows without a ConfigType key are skipped.
                    if (jsonObject1.has("ConfigType")) {
                        String configType = jsonObject1.optString("ConfigType");
                        // The five checks are separate ifs, but the five strings differ, so each
                        // row adds at most one entry.
                        if (configType.equalsIgnoreCase("Enable Deferred Days")) {
                            String ConfigValue = jsonObject1.optString("ConfigValue");
                            billingConfigrationData = new BillingConfigrationData();
                            // The type is stored exactly as the server spelled it, which may
                            // differ in case from the literal it matched.
                            billingConfigrationData.setConfigType(configType);
                            billingConfigrationData.setConfigValues(ConfigValue);
                            arrayList.add(billingConfigrationData);
                        }

                        if (configType.equalsIgnoreCase("Payment Deferred Days")) {
                            String ConfigValue = jsonObject1.optString("ConfigValue");
                            billingConfigrationData = new BillingConfigrationData();
                            billingConfigrationData.setConfigType(configType);
                            billingConfigrationData.setConfigValues(ConfigValue);
                            arrayList.add(billingConfigrationData);
                        }
                        if (configType.equalsIgnoreCase("Maximum Payment Amount")) {
                            String ConfigValue = jsonObject1.optString("ConfigValue");
                            billingConfigrationData = new BillingConfigrationData();
                            billingConfigrationData.setConfigType(configType);
                            billingConfigrationData.setConfigValues(ConfigValue);
                            arrayList.add(billingConfigrationData);
                        }
                        if (configType.equalsIgnoreCase("Payment Extension Days")) {
                            String ConfigValue = jsonObject1.optString("ConfigValue");
                            billingConfigrationData = new BillingConfigrationData();
                            billingConfigrationData.setConfigType(configType);
                            billingConfigrationData.setConfigValues(ConfigValue);
                            arrayList.add(billingConfigrationData);
                        }
                        if (configType.equalsIgnoreCase("Processing Fee")) {
                            String ConfigValue = jsonObject1.optString("ConfigValue");
                            billingConfigrationData = new BillingConfigrationData();
                            billingConfigrationData.setConfigType(configType);
                            billingConfigrationData.setConfigValues(ConfigValue);
                            arrayList.add(billingConfigrationData);
                        }
                    }
                }
            }
            // An empty array, or one where every row was filtered out, gives an empty list, not an
            // error.
            appData.setData(arrayList);
        } catch (JSONException e) {
            e.printStackTrace();
            appData.setErrorMessage(ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getControlText(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Service_Unavailable), SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE())));
        }
        return appData;
    }

    /**
     * Returns the configSettings array unfiltered as a JSONArray.
     */
    private AppData parserNetConfiBillingString(String response) {
        AppData appData = new AppData();
        try {

            JSONObject jsonObject = new JSONObject(response);
            String objNetConfig = jsonObject.optString("configSettings");
            JSONArray jsonArray = null;
            // When the field's text is null, no parse is attempted and the data is null with no
            // error message set.
            if (!objNetConfig.equalsIgnoreCase("null")) {
                jsonArray = new JSONArray(objNetConfig);
            }
            appData.setData(jsonArray);
        } catch (Exception e) {
            appData.setErrorMessage(ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getControlText(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Service_Unavailable), SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE())));
        }
        return appData;
    }

    /**
     * The power, water and gas rates come as the tables Table, Table1 and Table2; each is read by
     * BillingRatepopupparser into its list of Billing_Ratepopup_dataset.
     */
    private AppData parserGetUsageRatePlan(String response) {
        AppData appData = new AppData();
        Billing_Ratepopup_dataset rates = new Billing_Ratepopup_dataset();
        try {
            JSONObject tables = new JSONObject(response);
            // The tables are read in this order, so a JSONException on one table leaves the later
            // lists unset.
            rates.setPowerList(parseRateTable(tables, "Table"));
            rates.setWaterList(parseRateTable(tables, "Table1"));
            rates.setGasList(parseRateTable(tables, "Table2"));
        } catch (JSONException e) {
            appData.setErrorMessage(ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getControlText(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Service_Unavailable), SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE())));
        }
        // Runs after the catch, so after a JSONException the partly filled rates object is still
        // set alongside the error message.
        appData.setData(rates);
        return appData;
    }

    /**
     * Re-wraps one table under the key Table so that a single BillingRatepopupparser can read the
     * power, water and gas tables alike. A missing table gives null from optJSONArray.
     * JSONObject.put with a null value stores no key, so the parser then receives an object
     * without Table.
     */
    private ArrayList<Billing_ratepopup_detail_dataset> parseRateTable(JSONObject tables, String table) throws JSONException {
        BillingRatepopupparser billingRatepopupparser = new BillingRatepopupparser();
        billingRatepopupparser.setParserObjIntoObj(new JSONObject().put("Table", tables.optJSONArray(table)).toString());
        return billingRatepopupparser.fetchJobsList();
    }

    /**
     * Returns the Budgetmybill_monthlygoal_Handler itself as the data after it has parsed the
     * body.
     */
    private AppData parserMyBudgetBill(String response) {
        AppData appData = new AppData();
        try {
            Budgetmybill_monthlygoal_Handler budgetmybill_monthlygoal_handler = new Budgetmybill_monthlygoal_Handler();
            budgetmybill_monthlygoal_handler.setParserObjIntoObj(response);
            appData.setData(budgetmybill_monthlygoal_handler);
        } catch (Exception e) {
            e.printStackTrace();
            appData.setErrorMessage(ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getControlText(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Service_Unavailable), SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE())));
        }
        return appData;
    }

    /**
     * There is no try block: the body is stored as is, without parsing.
     */
    private AppData parserSetBudgetBill(String response) {
        AppData appData = new AppData();
        appData.setData(response);
        return appData;
    }

    /**
     * objGetAvgBill is text holding an array. Only the AvgBilling value of its first object is
     * returned, as text.
     */
    private AppData parserGetAvgBillMob(String response) {
        AppData appData = new AppData();
        try {
            JSONObject object = new JSONObject(response);
            String parsedData = object.optString("objGetAvgBill");
            JSONArray jsonArray = new JSONArray(parsedData);
            JSONObject jsonObject = jsonArray.optJSONObject(0);
            appData.setData(jsonObject.optString("AvgBilling"));
        } catch (JSONException e) {
            e.printStackTrace();
            appData.setErrorMessage(ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getControlText(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Service_Unavailable), SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE())));
        }
        return appData;
    }

    /**
     * objEnrollLevelPlan is text holding an object, so the body is parsed twice. Only
     * IsAverageBilling is returned, and STATUS is not checked.
     */
    private AppData parserEnrollLevelPlanMob(String response) {
        AppData appData = new AppData();
        try {
            JSONObject object = new JSONObject(response);
            String objenroll = object.optString("objEnrollLevelPlan");
            JSONObject jsonObject = new JSONObject(objenroll);
            String enrollLevelPlan = jsonObject.optString("IsAverageBilling");
            appData.setData(enrollLevelPlan);
        } catch (JSONException e) {
            e.printStackTrace();
            appData.setErrorMessage(ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getControlText(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Service_Unavailable), SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE())));
        }
        return appData;
    }

    /**
     * Returns the text form of the objSetPaymentExtension value without looking inside it.
     */
    private AppData parserGetPaymentExtension(String response) {
        AppData appData = new AppData();

        try {
            JSONObject jsonObject = new JSONObject(response);
            appData.setData(jsonObject.optString("objSetPaymentExtension"));
        } catch (JSONException e) {
            e.printStackTrace();
            appData.setErrorMessage(ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getControlText(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Service_Unavailable), SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE())));
        }
        return appData;
    }

    private AppData parserSetPaymentExtension(String response) {
        AppData appData = new AppData();
        try {
            // only validates that the response is a JSON object
            JSONObject jsonObject = new JSONObject(response);
            // The original text, not the parsed object, becomes the data.
            appData.setData(response);
        } catch (JSONException e) {
            e.printStackTrace();
            appData.setErrorMessage(ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getControlText(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Service_Unavailable), SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE())));
        }
        return appData;
    }

    /**
     * Maps a top-level array of service rows onto ServiceInfoData, one entry per element, in
     * order.
     */
    private AppData parseServiceInfo(String response) {
        AppData appData = new AppData();
        ArrayList<Object> arrayList = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(response);
            if (array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject jsonObject = array.optJSONObject(i);
                    ServiceInfoData serviceInfoData = new ServiceInfoData();
                    serviceInfoData.setMeterNumber(jsonObject.optString("MeterNumber"));
                    serviceInfoData.setMeterType(jsonObject.optString("MeterType"));
                    serviceInfoData.setServiceNumber(jsonObject.optString("ServiceNumber"));
                    // optInt gives 0 when Status is missing or not numeric.
                    serviceInfoData.setStatus(jsonObject.optInt("Status"));

                    arrayList.add(serviceInfoData);
                }
            }
            // An empty array gives an empty list, not an error.
            appData.setData(arrayList);
        } catch (JSONException e) {
            e.printStackTrace();
            appData.setErrorMessage(ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getControlText(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Service_Unavailable), SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE())));
        }
        return appData;
    }

    /**
     * Treats a STATUS of 1 or true, ignoring case, as success. On success the server Message goes
     * to the message field and IsAverageBilling to the data. Any other STATUS, including a missing
     * one, sets only the message, so an unset data value marks failure for the caller.
     */
    private AppData parseEnrollLevelPlan(String response) {
        AppData appData = new AppData();
        try {
            JSONObject object = new JSONObject(response);
            String parsedData = object.optString("objEnrollLevelPlan");
            JSONObject jsonObject = new JSONObject(parsedData);
            String status = jsonObject.optString("STATUS");
            String Message = jsonObject.optString("Message");
            String IsAverageBilling = jsonObject.optString("IsAverageBilling");

            if (status.equalsIgnoreCase("1") || status.equalsIgnoreCase("true")) {
                appData.setMessage(Message);
                appData.setData(IsAverageBilling);
            } else {
                appData.setMessage(Message);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            appData.setErrorMessage(ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getControlText(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Service_Unavailable), SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE())));
        }
        return appData;
    }

    /**
     * Builds the same handler with the same flags as parseGetPaymentsDetailsMob and returns the
     * handler as the data.
     */
    private AppData parseGetPaymentDetail(String response) {
        AppData appData = new AppData();
        try {
            Payment_details_Handler payment_details_handler = new Payment_details_Handler();
            payment_details_handler.setParserObjIntoObj(response, true, true);
            appData.setData(payment_details_handler);
        } catch (Exception e) {
            appData.setErrorMessage(ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getControlText(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Service_Unavailable), SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE())));
        }
        return appData;
    }

    /**
     * Maps a JSON array onto a list of LoanList with Gson. The TypeToken keeps the element type,
     * which a plain class literal would lose to erasure. An empty body gives the
     * service-unavailable text. A body Gson cannot map is only logged, so the AppData has neither
     * data nor error message. A JSON null body likewise sets nothing, because Gson returns null
     * for it.
     */
    private AppData getLoanList(String response) {
        AppData appDataSet = new AppData();
        Gson gson = new Gson();
        try {
            // response is never null when reached through parseApiResponse; this check also
            // catches an empty body.
            if (response != null && !response.isEmpty()) {
                ArrayList<LoanList> loanListDataSet = (ArrayList<LoanList>) gson.fromJson(response, new TypeToken<ArrayList<LoanList>>() {
                }.getType());

                if (loanListDataSet != null) {
                    appDataSet.setData(loanListDataSet);
                }
            } else {
                appDataSet.setErrorMessage(ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getControlText(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Service_Unavailable), SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE())));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return appDataSet;
    }

    /**
     * Maps the body onto a single LoanDetails object, with the same empty-body and failure
     * handling as getLoanList.
     */
    private AppData getLoanDetails(String response) {
        AppData appDataSet = new AppData();
        Gson gson = new Gson();
        try {
            if (response != null && !response.isEmpty()) {
                LoanDetails loanDetails = gson.fromJson(response, LoanDetails.class);
                if (loanDetails != null) {
                    appDataSet.setData(loanDetails);
                }
            } else {
                appDataSet.setErrorMessage(ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getControlText(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Service_Unavailable), SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE())));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return appDataSet;
    }

    /**
     * Maps a JSON array onto EppSummaryDataSet entries, with the same empty-body and failure
     * handling as getLoanList.
     */
    private AppData getEPPSummary(String response) {
        AppData appDataSet = new AppData();
        Gson gson = new Gson();
        try {
            if (response != null && !response.isEmpty()) {
                ArrayList<EppSummaryDataSet> arrYears = (ArrayList<EppSummaryDataSet>) gson.fromJson(response, new TypeToken<ArrayList<EppSummaryDataSet>>() {
                }.getType());
                if (arrYears != null) {
                    appDataSet.setData(arrYears);
                }
            } else {
                appDataSet.setErrorMessage(ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getControlText(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Service_Unavailable), SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE())));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return appDataSet;
    }

    /**
     * Maps a JSON array onto EPPHistory entries, with the same empty-body and failure handling as
     * getLoanList.
     */
    private AppData getEPPHistory(String response) {
        AppData appDataSet = new AppData();
        Gson gson = new Gson();
        try {
            if (response != null && !response.isEmpty()) {
                ArrayList<EPPHistory> eppHistories = (ArrayList<EPPHistory>) gson.fromJson(response, new TypeToken<ArrayList<EPPHistory>>() {
                }.getType());
                if (eppHistories != null) {
                    appDataSet.setData(eppHistories);
                }
            } else {
                appDataSet.setErrorMessage(ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getControlText(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Service_Unavailable), SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE())));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return appDataSet;
    }

    /**
     * Maps the body onto one BankRouting object. A mapping failure is only logged, leaving data
     * and error message unset.
     */
    private AppData getBankRouting(String response) {
        AppData appDataSet = new AppData();
        Gson gson = new Gson();
        try {
            if (response != null && !response.isEmpty()) {
                BankRouting bankRouting = gson.fromJson(response, BankRouting.class);
                if (bankRouting != null) {
                    appDataSet.setData(bankRouting);
                }
            } else {
                appDataSet.setErrorMessage(ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getControlText(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Service_Unavailable), SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE())));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return appDataSet;
    }

    /**
     * Maps the body onto one PaymentHistoryDataSet, with the same empty-body and failure handling
     * as the other Gson parsers.
     */
    private AppData getPaymentHistory(String response) {
        AppData appDataSet = new AppData();
        Gson gson = new Gson();
        try {
            if (response != null && !response.isEmpty()) {
                PaymentHistoryDataSet paymentHistoryDataSet = gson.fromJson(response, PaymentHistoryDataSet.class);
                if (paymentHistoryDataSet != null) {
                    appDataSet.setData(paymentHistoryDataSet);
                }
            } else {
                appDataSet.setErrorMessage(ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getControlText(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Service_Unavailable), SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE())));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return appDataSet;
    }

    /**
     * Returns the body text unchanged when it is non-empty; no JSON parsing happens.
     */
    private AppData getPdfStatementOfAccount(String response) {
        AppData appDataSet = new AppData();
        Gson gson = new Gson();
        try {
            if (response != null && !response.isEmpty()) {
                appDataSet.setData(response);
            } else {
                appDataSet.setErrorMessage(ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getControlText(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Service_Unavailable), SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE())));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return appDataSet;
    }


    /**
     * Returns the body unchanged. It is shared by the CREATE_PAPP and DELETE_PAPP tags.
     */
    private AppData createPAPP(String response) {
        AppData appData = new AppData();
        try {
            appData.setData(response);
        } catch (Exception e) {
            appData.setErrorMessage(ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getControlText(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Service_Unavailable), SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE())));
        }
        return appData;
    }

    /**
     * Maps the body onto one StatementOfAccount, with the same empty-body and failure handling as
     * the other Gson parsers.
     */
    private AppData getStatementOfAccount(String response) {
        AppData appDataSet = new AppData();
        Gson gson = new Gson();
        try {
            if (response != null && !response.isEmpty()) {
                StatementOfAccount statementOfAccount = gson.fromJson(response, StatementOfAccount.class);
                if (statementOfAccount != null) {
                    appDataSet.setData(statementOfAccount);
                }
            } else {
                appDataSet.setErrorMessage(ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getControlText(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Service_Unavailable), SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE())));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return appDataSet;
    }

    /**
     * Raw pass-through shared by SetPaymentInfo and GET_PAYMENT_ARRANGEMENT_ELIGIBILITY.
     */
    private AppData parseSetPaymentInfo(String response) {
        AppData appData = new AppData();
        try {
            appData.setData(response);
        } catch (Exception e) {
            e.printStackTrace();
            appData.setErrorMessage(ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getControlText(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Service_Unavailable), SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE())));
        }
        return appData;
    }

    /**
     * Returns only the MeterNumber field of the reply object, as text. A body that is not a JSON
     * object is only logged, leaving both data and error message unset.
     */
    private AppData setEppApplyData(String response) {
        AppData appData = new AppData();
        Gson gson = new Gson();
        try {
            if (response != null && !response.isEmpty()) {
                JSONObject jsonObject = new JSONObject(response);
                appData.setData(jsonObject.optString("MeterNumber"));
            } else {
                appData.setErrorMessage(ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getControlText(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Service_Unavailable), SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE())));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return appData;
    }


    /**
     * Returns SetAccountRecurringPaymentMobResult as text. Only a body that is not a JSON object
     * gives the error message.
     */
    private AppData parserSetAccRecPayment(String response) {
        AppData appData = new AppData();
        try {
            JSONObject jsonObject = new JSONObject(response);
            String SetAccountRecurringPaymentMobResult = jsonObject.optString("SetAccountRecurringPaymentMobResult");
            appData.setData(SetAccountRecurringPaymentMobResult);
        } catch (JSONException e) {
            e.printStackTrace();
            appData.setErrorMessage(ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getControlText(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Service_Unavailable), SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE())));
        }
        return appData;
    }

    //Delete
    private AppData deleteRecurrringPayment(String response) {
        // The reply is an array whose first element must hold Message. An empty array or a missing
        // Message throws JSONException and gives the service-unavailable text.
        AppData appData = new AppData();
        try {

            JSONArray array = new JSONArray(response);
            JSONObject jsonObject = array.getJSONObject(0);
            String Message = jsonObject.getString("Message");

            appData.setData(Message);
        } catch (JSONException e) {
            e.printStackTrace();
            appData.setErrorMessage(ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getControlText(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Service_Unavailable), SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE())));

        }
        return appData;
    }


    //.........payment Arrangement.............//

    private AppData checkPaymentArrangement(String response) {
        // Maps the eligibility reply onto PaymentArrangementDataSet. A TypeToken of a non-generic
        // class gives the same type as the class literal used in getPASchedule.
        AppData appDataSet = new AppData();
        Gson gson = new Gson();
        try {
            if (response != null && !response.isEmpty()) {
                PaymentArrangementDataSet paymentArrangementDataSet = gson.fromJson(response, new TypeToken<PaymentArrangementDataSet>() {
                }.getType());
                if (paymentArrangementDataSet != null) {
                    appDataSet.setData(paymentArrangementDataSet);
                }
            } else {
                appDataSet.setErrorMessage(ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getControlText(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Service_Unavailable), SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE())));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return appDataSet;
    }

    /**
     * Maps the reply onto PaymentArrangementScheduleDataSet. It is shared by the GET and CREATE
     * schedule tags.
     */
    private AppData getPASchedule(String response) {
        AppData appDataSet = new AppData();
        Gson gson = new Gson();
        try {
            if (response != null && !response.isEmpty()) {
                PaymentArrangementScheduleDataSet paymentArrangementScheduleDataSet = gson.fromJson(response, PaymentArrangementScheduleDataSet.class);
                if (paymentArrangementScheduleDataSet != null) {
                    appDataSet.setData(paymentArrangementScheduleDataSet);
                }
            } else {
                appDataSet.setErrorMessage(ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getControlText(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Service_Unavailable), SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE())));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return appDataSet;
    }


    /**
     * Maps ADD replies onto the same PaymentArrangementScheduleDataSet that getPASchedule uses.
     */
    private AppData schedulePaymentArrangement(String response) {
        AppData appDataSet = new AppData();
        Gson gson = new Gson();
        try {
            if (response != null && !response.isEmpty()) {
                PaymentArrangementScheduleDataSet paymentArrangementScheduleDataSet = gson.fromJson(response, new TypeToken<PaymentArrangementScheduleDataSet>() {
                }.getType());
                if (paymentArrangementScheduleDataSet != null) {
                    appDataSet.setData(paymentArrangementScheduleDataSet);
                }
            } else {
                appDataSet.setErrorMessage(ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getControlText(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Service_Unavailable), SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE())));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return appDataSet;
    }


    /**
     * Returns the body text unchanged when it is non-empty, and the service-unavailable text when
     * it is empty.
     */
    private AppData finalPaymentArrangement(String response) {
        AppData appDataSet = new AppData();
        Gson gson = new Gson();
        try {
            if (response != null && !response.isEmpty()) {
                appDataSet.setData(response);
            } else {
                appDataSet.setErrorMessage(ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getControlText(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Service_Unavailable), SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE())));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return appDataSet;
    }


    /**
     * Logs the exception and sets the localized service-unavailable text on the given AppData.
     * Within this class only parseBillingQueries calls it; the other parsers repeat the same
     * lookup inline.
     */
    public void callExceptionValues(AppData appData, Exception e) {
        e.printStackTrace();
        appData.setErrorMessage(ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getControlText(
                GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Service_Unavailable),
                SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE())));
    }


}
