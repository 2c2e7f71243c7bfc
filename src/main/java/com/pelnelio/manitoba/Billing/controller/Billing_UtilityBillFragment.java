/*
 * Loads the utility bill for the account number saved in shared preferences and shows it as a
 * summary header, a payment information block and a list of bill lines. onCreateView builds a
 * BillingManager wired to the utilityResponse listener, then requests "GetBillMobNew" behind a
 * progress dialog. The listener dispatches each result by API name: a bill goes to setDataOnViews,
 * which fills the views, saves the transaction ID globally and then requests
 * "GetUsageRatePlanMob", whose rate lists are handed to the host activity. The host activity must
 * be a Billing_Screen, since several paths cast getActivity() to it.
 */
package com.pelnelio.manitoba.Billing.controller;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.pelnelio.kotlin.BaseActivity;
import com.pelnelio.manitoba.Billing.model.data.BillingConfigrationData;
import com.pelnelio.manitoba.Billing.model.data.NewUtilityBillDataSet;
import com.pelnelio.manitoba.Billing.model.manager.BillingManager;
import com.pelnelio.manitoba.Billing.model.parser.BillingParser;
import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.adapters.billing.UtilityBillAdapter;
import com.pelnelio.manitoba.application.Utility.DateUtils;
import com.pelnelio.manitoba.application.Utility.Utils;
import com.pelnelio.manitoba.application.constants.MessageConstants;
import com.pelnelio.manitoba.application.controller.BaseFragment;
import com.pelnelio.manitoba.application.controller.OnAPIResponseListener;
import com.pelnelio.manitoba.application.data.AppData;
import com.pelnelio.manitoba.dataset.Billing_Ratepopup_dataset;
import com.pelnelio.manitoba.utilities.Constant;
import com.pelnelio.manitoba.utilities.GlobalAccess;
import com.pelnelio.manitoba.utilities.NumberFormatter;
import com.pelnelio.manitoba.utilities.SCMProgressDialog;
import com.pelnelio.manitoba.utilities.SCMUtils;
import com.pelnelio.manitoba.utilities.SharedprefStorage;
import com.pelnelio.manitoba.utilities.utilitybill.UtilityBillDataSet;
import com.pelnelio.room.db.ScmDBHelper;

import account.CustomerProfile;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class Billing_UtilityBillFragment extends BaseFragment {

    private RelativeLayout relPdfView = null;

    private TabLayout mTLBilling;
    private ArrayList<String> multilingualTabTexts = null;
    private RelativeLayout relPaymentExtension = null;
    private String dueDate = null;

    /**
     * Receives every result from billingManager and routes it by the API name passed back; each
     * path except the rate plan success dismisses the progress dialog.
     */
    private OnAPIResponseListener utilityResponse = new OnAPIResponseListener() {

        @Override
        public void onAPIResponse(AppData appData, String aPIName) throws JSONException {

            // Any result that is not a success, or arrives without an API name, falls through to
            // the alert in the else branch.
            if (appData != null && aPIName != null
                    && appData.isSucceeded()) {

                // Billing configuration entries are copied into fields of the host activity.
                if (aPIName.equals("NetConfigureBilling")) {
                    SCMProgressDialog.hideProgressDialog();
                    performOperationWithNetConfigMobResult(appData);
                } else if (aPIName.equals("GetBillMobNew")) {
                    SCMProgressDialog.hideProgressDialog();
                    // The bill payload is cast to NewUtilityBillDataSet, so the parser must return
                    // that type for this API name.
                    setDataOnViews((NewUtilityBillDataSet) appData.getData());
                } else if (aPIName.equals("GetUsageRatePlanMob")) {
                    // The rates of the bill's utilities, which the info icon's rate breakdown shows.
                    Billing_Ratepopup_dataset rates = (Billing_Ratepopup_dataset) appData.getData();
                    ((Billing_Screen) getActivity()).setRatepopupElectricdataList(rates.getPowerList());
                    ((Billing_Screen) getActivity()).setRatepopupWaterdataList(rates.getWaterList());
                    ((Billing_Screen) getActivity()).setRatepopupGaschargesList(rates.getGasList());
                }
            } else {
                SCMProgressDialog.hideProgressDialog();
                // Shows the error text carried by the failed result.
                Utils.showAlert(getActivity(),appData.getErrorMessage());
            }
        }

        @Override
        public void onInternalServerError(String errorMessage, String aPIName, int position,String message) {
            SCMProgressDialog.hideProgressDialog();
            // A no-network message gets the shared network alert, a bill request failure is
            // resolved by the activity from the position code, and anything else shows the raw
            // message.
            if (errorMessage.equalsIgnoreCase(MessageConstants.NO_NETWORK_MESSAGE)) {
                ((BaseActivity) getActivity()).networkAlertMessage(getActivity());
            } else if (aPIName != null && aPIName.equalsIgnoreCase("GetBillMobNew")) {
                ((BaseActivity) getActivity()).getErrorMessage(position);
            } else {
                Utils.showAlert(getActivity(), errorMessage);
            }
        }

        @Override
        public void onAPIParsingException(JSONException e, String aPIName) {
            // Parsing failures only close the dialog; the user sees no alert.
            SCMProgressDialog.hideProgressDialog();
        }

        @Override
        public void onRequestFormatException(String aPIName, String exception) {
            // Request format failures are handled the same way, with no message shown.
            SCMProgressDialog.hideProgressDialog();
        }
    };
    private View billDateLine;
    private TextView moduleNameTv;
    private TextView readMoreTv, utilityDisclaimerTv;
    private TextView currentBalanceTopTv;
    private LinearLayout ll_total_amount, llBillingDueDate;
    private TextView tvNoBillGenerated = null;
    private TextView noAmtDueTV = null;
    private TextView amountDueTopLabel;
    private TextView tv_date_seperator;

    private TextView currentBalanceTopLabel;
    private TextView billDueDateTopLabel;
    /**
     * Pattern that isGivenDatePassed uses to read dueDate when choosing colors.
     */
    private static final String DATE_PATTERN = "yyyy-MM-dd'T'hh:mm:ss";
    private TextView billDueDateTopTv;
    private TextView amountDueTopTv;
    private TextView billDateTv;

    /* paymentInfoLayout */
    private TextView amountDueTv, billDueDateTv, balanceForwardTv, paymentsTv, newChargeTv;
    private RelativeLayout billDateRL;

    private BillingManager billingManager;


    private CustomerProfile loginDataEntity = null;

    /**
     * Last bill shown; null until the first bill response arrives, which the pay button treats as
     * an amount of "0".
     */
    private NewUtilityBillDataSet billDataSet;
    private View payBillBtn;
    private RelativeLayout rlMainContentLayout = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflates the layout that getMainView returns for the lookups below.
        setLayout(inflater, container, R.layout.fragment_utility_bill_new);

        // Must run before loadBillingData, because it creates the billingManager that the request
        // uses.
        init(getMainView());

        // The request goes out before the widget lookups below; setDataOnViews writes to those
        // widget fields, so the bill response has to be delivered after onCreateView returns.
        loadBillingData();


        // The three calls after this one read widget fields, so they must follow the lookups.
        setWidgetsReferences(getMainView());

        setListenerOnWidgets();

        setMultilingualforPayAsyouGo();

        setModuleName();

        setDisclaimer();

        return getMainView();
    }

    private void init(ViewGroup mainview) {


        // Every request made through this manager reports back to utilityResponse.
        billingManager = new BillingManager(new BillingParser(), utilityResponse);

        setDefaultVariables();
        initMultilingualTabTextList();

        // Looks up the stored customer profile by the same utility account number that the bill
        // request uses.
        loginDataEntity = ScmDBHelper.getInstance(getActivity())
                .getAccountByUtilityAccountNumber(
                        SharedprefStorage.getInstance(getActivity())
                                .loadPreferences(Constant.Companion.getUTILITY_ACCOUNT_NUMBER()));

        getGlobalvariables().findAlltexts(mainview);
    }

    private void setWidgetsReferences(ViewGroup container) {
        // The title view belongs to the host activity's layout, not to this fragment's view, so it
        // is looked up on the activity.
        moduleNameTv = getActivity().findViewById(R.id.moduleNameTv);

        utilityDisclaimerTv = container.findViewById(R.id.tv_utility_disclaimer);

        readMoreTv = container.findViewById(R.id.tv_read_more);

        ll_total_amount = container.findViewById(R.id.ll_total_amount);
        llBillingDueDate = container.findViewById(R.id.llBillingDueDate);
        tv_date_seperator = container.findViewById(R.id.tv_date_seperator);
        relPdfView = container.findViewById(R.id.rel_pdfview);

        relPaymentExtension = container.findViewById(R.id.relPaymentExtension);
        rlMainContentLayout = container.findViewById(R.id.rlMainContentLayout);
        tvNoBillGenerated = container.findViewById(R.id.tvNoBillGenerated);
        amountDueTopLabel = container.findViewById(R.id.tv_amount_due_label);
        currentBalanceTopLabel = container.findViewById(R.id.tv_current_balance_label);
        billDueDateTopLabel = container.findViewById(R.id.tv_bill_due_date_label);

        currentBalanceTopTv = container.findViewById(R.id.tv_current_balance);
        amountDueTopTv = container.findViewById(R.id.tv_top_amount_due);
        billDueDateTopTv = container.findViewById(R.id.tv_top_bill_due_date);


        /* information layout*/
        billDateTv = container.findViewById(R.id.bill_date_tv);

        balanceForwardTv = container.findViewById(R.id.prev_balance_forward_tv);
        paymentsTv = container.findViewById(R.id.payments_tv);
        newChargeTv = container.findViewById(R.id.new_charge_tv);
        amountDueTv = container.findViewById(R.id.amount_due_tv);
        billDueDateTv = container.findViewById(R.id.bill_due_date_tv);
        billDateRL = container.findViewById(R.id.bill_date_rr);
        billDateLine = container.findViewById(R.id.bill_date_line);


        mTLBilling = container.findViewById(R.id.tlBilling);

        noAmtDueTV = container.findViewById(R.id.noAmtDueTV);
        payBillBtn = container.findViewById(R.id.btn_paybill);


    }

    private void setListenerOnWidgets() {

        payBillBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Falls back to "0" when no bill or amount is loaded. For example, "125.50" is
                // stored globally as 125.5f and is passed on both as symbol + "125.50" and as the
                // bare "125.50".
                String amountDue = billDataSet == null || billDataSet.getAmountDue() == null ? "0" : billDataSet.getAmountDue();
                // Float.parseFloat throws if the amount text is not numeric.
                GlobalAccess.getInstance().total_distinct_bill_entered = Float.parseFloat(amountDue);
                ((Billing_Screen) getActivity()).onPaybill_Utility_Button_selected(Utils.getCurrencySymbol() + amountDue, amountDue);
            }
        });

        relPdfView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                openPDF();

            }
        });

        // The bill's payments line opens the payments and credits booked against it.
        paymentsTv.setOnClickListener(v -> ((Billing_Screen) getActivity()).onPaybill_Payment_credit_selected(0));


    }

    private void setModuleName() {
        // Looks up the localized title by the resource string key and the current language code.
        moduleNameTv.setText(getDBNew().getControlText(getString(R.string.Billing_Utility_Billing), getLanguageCode()));
    }


    private void setMultilingualforPayAsyouGo() {

        /* if payment config is not "1" (pay as you go), hide the bill due date layout*/
        if (!GlobalAccess.getInstance().getPAYMENTCONFIG().equalsIgnoreCase("1")) {

            // Besides hiding the due date, this relabels the amount as the last recharge due and
            // the balance as remaining balance, and hides the PDF and payment extension entries.
            llBillingDueDate.setVisibility(View.GONE);
            amountDueTopLabel.setText(getDBNew().getControlText(getString(R.string.Billing_Utility_LastRechargeDue), getLanguageCode()));
            currentBalanceTopLabel.setText(getDBNew().getControlText(getString(R.string.Billing_Remaining_Balance), getLanguageCode()));
            relPaymentExtension.setVisibility(View.GONE);
            relPdfView.setVisibility(View.GONE);

        }
    }

    private void initMultilingualTabTextList() {

        // The tab labels are built in the order All, Power, Water, Gas, Solid, each looked up in
        // the current language.
        multilingualTabTexts = new ArrayList<String>();

        multilingualTabTexts.add(getDBNew().getControlText(getString(R.string.Billing_History_All), getLanguageCode()));
        multilingualTabTexts.add(getDBNew().getControlText(getString(R.string.Billing_Utility_Power), getLanguageCode()));
        multilingualTabTexts.add(getDBNew().getControlText(getString(R.string.Billing_Utility_Water), getLanguageCode()));
        multilingualTabTexts.add(getDBNew().getControlText(getString(R.string.Billing_Utility_Gas), getLanguageCode()));
        multilingualTabTexts.add(getDBNew().getControlText(getString(R.string.Billing_Utility_Solid), getLanguageCode()));
    }


    /**
     * Each value is written only when it is non-null and non-empty, so views without data keep
     * their layout text. An exception at any step is printed and leaves the views filled so far.
     */
    private void setDataOnViews(NewUtilityBillDataSet billDataSet) {

        if (billDataSet != null) {
            try {

                // dueDate is stored first because the color methods below compare against it.
                this.dueDate = billDataSet.getBillDueDate();
                this.billDataSet = billDataSet;
                if (null != billDataSet.getCurrentBalance()
                        && !billDataSet.getCurrentBalance().equals("")) {
                    // Negative amounts are shown as credits, with a CR suffix, by getCreditAmount.
                    currentBalanceTopTv.setText(getCreditAmount(billDataSet
                            .getCurrentBalance() + ""));

                    /* setting color of current balance accroding to due date and amount due */
                    setCurrentBalanceColor(billDataSet.getCurrentBalance() + "");
                    // Also decides whether the due date, bill date row and no-amount message show.
                    setDueDateVisibility(billDataSet.getCurrentBalance() + "");

                }

                if (null != billDataSet.getAmountDue()
                        && !billDataSet.getAmountDue().equals("")) {
                    amountDueTopTv
                            .setText(getCreditAmount(billDataSet.getAmountDue()
                                    + ""));

                    /* setting color of amount due acc to cr amount due due date and amount due */
                    setAmountDueColor(billDataSet.getAmountDue() + "");
                }

                if (null != billDataSet.getBillDueDate()
                        && !billDataSet.getBillDueDate().equals("")) {
                    // The input format is worked out from the value itself, and the header shows
                    // the date as "MMM dd, yyyy".
                    String localBillDueDate = DateUtils.convertIntoSpecificDateFormat(billDataSet.getBillDueDate(), BaseActivity.Companion.getDateFormat(billDataSet.getBillDueDate()), "MMM dd, yyyy");
                    billDueDateTopTv.setText(localBillDueDate);
                    /* to set due date according to current date and due date */
                    setDueDateColor();
                }
                if (null != billDataSet.getBillingDate()
                        && !billDataSet.getBillingDate().equals("")) {
                    // The payment information block uses the app's current date format rather than
                    // the fixed header pattern.
                    String localBillDate = DateUtils.convertIntoSpecificDateFormat(billDataSet.getBillingDate(), BaseActivity.Companion.getDateFormat(billDataSet.getBillingDate()), Utils.getCurrentDateFormat());
                    billDateTv.setText(localBillDate);
                }

                if (null != billDataSet.getBalanceForward()
                        && !billDataSet.getBalanceForward().equals("")) {
                    balanceForwardTv.setText(getCreditAmount(billDataSet
                            .getBalanceForward() + ""));
                }

                if (null != billDataSet.getPayments()
                        && !billDataSet.getPayments().equals("")) {
                    paymentsTv.setText(getCreditAmount(billDataSet.getPayments()
                            + ""));
                }

                if (null != billDataSet.getNewCharges()
                        && !billDataSet.getNewCharges().equals("")) {
                    newChargeTv
                            .setText(getCreditAmount(billDataSet.getNewCharges()
                                    + ""));
                }

                if (null != billDataSet.getAmountDue()
                        && !billDataSet.getAmountDue().equals("")) {
                    amountDueTv
                            .setText(getCreditAmount(billDataSet.getAmountDue()
                                    + ""));
                }

                if (null != billDataSet.getBillDueDate()
                        && !billDataSet.getBillDueDate().equals("")) {
                    String localBillDueDate = DateUtils.convertIntoSpecificDateFormat(billDataSet.getBillDueDate(), BaseActivity.Companion.getDateFormat(billDataSet.getBillDueDate()), Utils.getCurrentDateFormat());
                    billDueDateTv.setText(localBillDueDate);
                }


                // The same transaction ID is what openPDF puts into the bill PDF URL.
                GlobalAccess.getInstance().BILLINGID = billDataSet
                        .getTransactionID();

                // The bill's lines; the info icon of an energy line opens its rate breakdown.
                RecyclerView billDetails = getMainView().findViewById(R.id.rv_bill_details);
                // The adapter also receives dueDate, which was taken from this bill.
                billDetails.setLayoutManager(new LinearLayoutManager(getActivity()));
                billDetails.setAdapter(new UtilityBillAdapter(getActivity(), billDataSet.getBillDetails(), dueDate));
                // Rate plans are requested only once a bill has been shown; the result arrives in
                // the "GetUsageRatePlanMob" branch of the listener.
                billingManager.setGetUsageRatePlanMob("GetUsageRatePlanMob", getSharedpref().loadPreferences(Constant.Companion.getUTILITY_ACCOUNT_NUMBER()),
                        getLanguageCode(), getSharedpref().loadPreferences(Constant.Companion.getUSERID()));


            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private String getCreditAmount(String amount) {

        // Null, empty or the literal "null" are returned unchanged.
        if (amount == null || amount.equals("") || amount.equals("null")) {
            return amount;
        }
        int isCredit = 0;
        // Every "-" is removed, and the value is treated as a credit.
        if (amount.contains("-")) {
            amount = amount.replace("-", "");
            isCredit = 1;
        }

        if (isCredit != 0) {
            // For example, "-42.5" becomes "42.5", which is parsed, formatted with 2 as the
            // decimal count and prefixed with the currency symbol, then followed by " CR".
            amount = Utils.getCurrencySymbol() + NumberFormatter.BillingDoubleValues(SCMUtils.parseDouble(amount), 2) + " CR";
        } else {
            amount = Utils.getCurrencySymbol() + NumberFormatter.BillingDoubleValues(SCMUtils.parseDouble(amount), 2);
        }
        return amount;
    }

    private void setDisclaimer() {
        try {
            ((Billing_Screen) getActivity()).checkTextviewEllipsized(utilityDisclaimerTv, readMoreTv, getDBNew().getControlText(getString(R.string.Billing_Utility_Disclaimer_text), getLanguageCode()));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadBillingData() {
        // The dialog shown here is closed by the listener on the bill's success, failure or error.
        SCMProgressDialog.showProgressDialog(getActivity());
        billingManager.getSelectionBilling("GetBillMobNew", getSharedpref().loadPreferences(Constant.Companion.getUTILITY_ACCOUNT_NUMBER()));
    }

    private void loadBillingGlobalData() {

        try {

            // Requests "NetConfigureBilling" with the user ID, default account number and login
            // token from shared preferences; the result is routed to
            // performOperationWithNetConfigMobResult.
            billingManager.setLoadBillingGlobalData("NetConfigureBilling",
                    "3", getSharedpref().loadPreferences(
                            Constant.Companion.getUSERID()),
                    getSharedpref().loadPreferences(
                            Constant.Companion.getDEFAULTACCOUNTNUMBER()),
                    getSharedpref().loadPreferences(
                            Constant.Companion.getLoginToken()));
        } catch (Exception e) {

            e.printStackTrace();
        }
    }


    private void openPDF() {
        try {
            // The billing date is reformatted as "MMM d, yyyy" to build the saved file name
            // "MH_pdf_<date>".
            String convertedDate = DateUtils.convertIntoSpecificDateFormat(billDataSet.getBillingDate(), BaseActivity.Companion.getDateFormat(billDataSet.getBillingDate()), "MMM d, yyyy");
            // An exception, including the one raised when no bill has loaded yet, is caught below
            // and printed.
            String url = Utils.createPdfUrl(billDataSet.getBillingDate(), billDataSet.getTransactionID());
            // check for internet connection
            if (Utils.isNetworkConnected(getActivity())) {

                String fileName = "MH_pdf_" + convertedDate;

                // Offline, the network alert is shown instead and no URL is opened.
                SCMUtils.openPDFFromGivenURL(getActivity(), url, getDBNew().getControlText(getString(R.string.Billing_Utility_ViewBill), getLanguageCode()), false, fileName);
            } else {
                ((BaseActivity) getActivity()).networkAlertMessage(getActivity());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private String getSolidTotalAmountValue(ArrayList<UtilityBillDataSet> arrSolidItems) {
        try {

            Double totalAmount = 0.0;

            for (int i = 0; i < arrSolidItems.size(); i++) {
                Double value = SCMUtils.parseDouble(Utils.getNumericalChar(arrSolidItems.get(i).getValue()));
                totalAmount = totalAmount + value;
            }

            return Utils.getCurrencySymbol()
                    + NumberFormatter.formatDoubleValues(
                    totalAmount, 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    private void performOperationWithNetConfigMobResult(AppData appData) {

        try {

            String configType = "", configValues;
            // The payload is cast to a list of config entries; a null or empty list changes
            // nothing.
            List<BillingConfigrationData> lstBillingConfigType = (List<BillingConfigrationData>) appData
                    .getData();
            if (null != lstBillingConfigType
                    && lstBillingConfigType.size() > 0) {
                for (BillingConfigrationData objBillingConfigrationData : lstBillingConfigType) {
                    // Types are matched case-insensitively, and a later entry of the same type
                    // overwrites an earlier one.
                    configType = objBillingConfigrationData.getConfigType();
                    configValues = objBillingConfigrationData
                            .getConfigValues();
                    if (configType.equalsIgnoreCase("Enable Deferred Days")) {
                        // Deferred days count as active unless the value is empty or "0", for
                        // example "5" gives "True" and "0" gives "False".
                        if (!SCMUtils.isEmpty(configValues) && !configValues.equalsIgnoreCase("0")) {
                            ((Billing_Screen) getActivity()).paymentDeferredDaysIsActive = "True";
                        } else {
                            ((Billing_Screen) getActivity()).paymentDeferredDaysIsActive = "False";
                        }

                    }
                    if (configType.equalsIgnoreCase("Payment Deferred Days")) {
                        ((Billing_Screen) getActivity()).payment_Deferred_Days = configValues;
                    }
                    if (configType.equalsIgnoreCase("Maximum Payment Amount")) {
                        ((Billing_Screen) getActivity()).maximumPaymentAmount = configValues;
                    }
                    if (configType
                            .equalsIgnoreCase("Payment Extension Days")) {
                        ((Billing_Screen) getActivity()).paymentExtensionDays = configValues;
                    }
                    if (configType.equalsIgnoreCase("Processing Fee")) {
                        ((Billing_Screen) getActivity()).processingFee = configValues;
                    }


                }


            }
        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    private void setCurrentBalanceColor(String currentBalance) {

        // A text containing "cr" or "-" counts as a credit; otherwise the digits kept by
        // getNumericalChar are parsed and the balance is split into zero, positive past the due
        // date, and other.
        if (!currentBalance.toLowerCase().contains("cr") && !currentBalance.toLowerCase().contains("-")) { // if current balance is not a credit
            if (Double.parseDouble(Utils.getNumericalChar(currentBalance)) == 0) {
                currentBalanceTopTv.setTextColor(getResources().getColor(R.color.gray_holo_dark));
            } else if (Double.parseDouble(Utils.getNumericalChar(currentBalance)) > 0 && DateUtils.isGivenDatePassed(dueDate, DATE_PATTERN)) {
                currentBalanceTopTv.setTextColor(getResources().getColor(R.color.gray_holo_dark));

            } else {
                currentBalanceTopTv.setTextColor(getResources().getColor(R.color.gray_holo_dark));
            }

        } else {
            currentBalanceTopTv.setTextColor(getResources().getColor(R.color.gray_holo_dark));
        }

    }

    private void setAmountDueColor(String amountDue) {
        // The amount due is classified the same way as the current balance, with dueDate deciding
        // the past-due case.
        if (!amountDue.toLowerCase().contains("cr") && !amountDue.toLowerCase().contains("-")) { // if amount due is not a credit
            if (Double.parseDouble(Utils.getNumericalChar(amountDue)) == 0) {
                amountDueTopTv.setTextColor(getResources().getColor(R.color.gray_holo_dark));

            } else if (Double.parseDouble(Utils.getNumericalChar(amountDue)) > 0 && DateUtils.isGivenDatePassed(dueDate, DATE_PATTERN)) {
                amountDueTopTv.setTextColor(getResources().getColor(R.color.gray_holo_dark));
            } else {
                amountDueTopTv.setTextColor(getResources().getColor(R.color.gray_holo_dark));
            }

        } else {
            amountDueTopTv.setTextColor(getResources().getColor(R.color.gray_holo_dark));
        }
    }

    @SuppressLint("ResourceAsColor")
    private void setDueDateColor() {
        // Compares the stored dueDate against now, read with DATE_PATTERN.
        if (DateUtils.isGivenDatePassed(dueDate, DATE_PATTERN)) {

            billDueDateTopTv.setTextColor(getResources().getColor(R.color.gray_holo_dark));

        } else {
            billDueDateTopTv.setTextColor(getResources().getColor(R.color.gray_holo_dark));
        }
    }

    private void setDueDateVisibility(String currentBalance) {
        // Only a positive non-credit balance shows the due date and bill date rows; "0.00" or
        // "-15" hide them and show the no-amount message. This runs when bill data arrives, so it
        // can make llBillingDueDate visible again after setMultilingualforPayAsyouGo hid it.
        if (!currentBalance.toLowerCase().contains("cr")
                && !currentBalance.toLowerCase().contains("-")
                && Double.parseDouble(Utils.getNumericalChar(currentBalance)) != 0) {
            llBillingDueDate.setVisibility(View.VISIBLE);
            noAmtDueTV.setVisibility(View.GONE);
            billDateRL.setVisibility(View.VISIBLE);
            billDateLine.setVisibility(View.VISIBLE);
        } else {
            llBillingDueDate.setVisibility(View.GONE);
            billDateRL.setVisibility(View.GONE);
            billDateLine.setVisibility(View.GONE);
            noAmtDueTV.setVisibility(View.VISIBLE);
        }
    }
}
