/*
 * Runs the first step of paying a utility bill: it shows the billing period, due date and amount
 * choices, shows the default payment method, and checks the amount before handing it to the host
 * Billing_Screen for step two. onCreate reads the totals from the arguments, and onCreateView
 * builds the views and asks BillingManager for the billing configuration. The reply reaches
 * utilityBillResponse, which sets maximumPaymentAmount and then either uses the payment info the
 * activity already holds or requests payment details through MyAccountmanager on the same
 * listener. The Next button reads hasCardExpired, maximumPaymentAmount and the payment labels that
 * these replies fill in. Until the configuration reply arrives the maximum is 0.0, so any positive
 * amount is refused with the maximum-amount alert.
 */
package com.pelnelio.manitoba.Billing.controller;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelnelio.kotlin.BaseActivity;
import com.pelnelio.manitoba.Billing.model.data.BillingConfigrationData;
import com.pelnelio.manitoba.Billing.model.data.Billing_dataset;
import com.pelnelio.manitoba.Billing.model.manager.BillingManager;
import com.pelnelio.manitoba.Billing.model.parser.BillingParser;
import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.application.Utility.SLog;
import com.pelnelio.manitoba.application.Utility.Utils;
import com.pelnelio.manitoba.application.constants.MessageConstants;
import com.pelnelio.manitoba.application.controller.BaseFragment;
import com.pelnelio.manitoba.application.controller.OnAPIResponseListener;
import com.pelnelio.manitoba.application.data.AppData;
import com.pelnelio.manitoba.myaccount.model.data.Payment_detail_Dataset;
import com.pelnelio.manitoba.myaccount.model.manager.MyAccountmanager;
import com.pelnelio.manitoba.myaccount.model.parser.MyAccountParser;
import com.pelnelio.manitoba.utilities.Constant;
import com.pelnelio.manitoba.utilities.CustomEditText;
import com.pelnelio.manitoba.utilities.GlobalAccess;
import com.pelnelio.manitoba.utilities.InputFilterMinMax;
import com.pelnelio.manitoba.utilities.PhoneNumberAddHyphenWithCharacter;
import com.pelnelio.manitoba.utilities.SCMProgressDialog;
import com.pelnelio.manitoba.utilities.SCMUtils;
import com.pelnelio.manitoba.utilities.TwoDigitsAfterDecimalValueFilter;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Formatter;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Every step calls back into the host by casting getActivity() to Billing_Screen, so this fragment
 * must be attached to that activity.
 */
public class Billing_UtilityBillPayBillFragment_step1 extends BaseFragment {
    Button btn_next, btn_cancel;

    RelativeLayout cv_btn_next, cv_btn_cancel;
    TextView tv_billing_period_value, tv_due_date_value, tv_read_more;
    TextView tv_CurrentOutStanding, tv_amount_requested_value, tv_minimum_amount_due_value, tv_cardandbankname_details, tv_cardandbanknumber_details;
    LinearLayout paynowoption, rechargeview, ll_payment;
    /**
     * Full list from the GET_PAYMENT_DETAILS reply; the loop in the listener scans it for entries
     * that carry a default pay id.
     */
    private ArrayList<Payment_detail_Dataset> paymentDetailsDataSet;
    private static final String TAG = "Billing_UtilityBillPayBillFragment_step1";
    TextView tv_cardandbanknumber_details_label, tv_cardexpiraydate_details_label, tv_cardexpiraydate_details, tv_dialog_title, tv_disclaimer_details;
    /**
     * amount_authorised holds the amount from the most recent Next tap or new-payment-method
     * check, read from whichever input the current mode uses; the cancel button only logs it.
     */
    String accountnumber = "", amount_authorised = "";
    /**
     * Display string of the total as received in the arguments; initViews and the radio listener
     * check it for "CR" to decide whether the outstanding option may be chosen.
     */
    private String totalPayable;
    CustomEditText et_recharge_amount;
    EditText et_OtherAmount;
    RadioButton radio_CurrentOutStanding, radio_OtherAmount;
    RadioGroup radioGroup_billing;
    /**
     * Both flags stay true in this code and are passed to the payment-selection screen and to the
     * payment-details request.
     */
    Boolean card = true, bank = true;
    /**
     * The global total_distinct_bill_entered value formatted to two decimals in onCreateView, e.g.
     * 12.5 becomes "12.50".
     */
    String finalvalue = "";
    Dialog passwordDialog = null;
    Button bt_submit, bt_cancel;
    EditText et_password;
    TextView tv_enter_password;
    /**
     * Set to 0 when the outstanding option takes effect and to 1 when the other-amount option
     * does, by the radio group listener.
     */
    int radioButtonSelect = 0;
    private Button iv_Mark;
    TextView iv_cross;
    /**
     * Default payment method found in a reply; it is passed to step two and stays null until a
     * bank or card entry matches.
     */
    private Payment_detail_Dataset paymentDetailDataset;
    /**
     * Upper bound for every payment path; it stays 0.0 until a parsable "Maximum Payment Amount"
     * config value arrives.
     */
    public Double maximumPaymentAmount = 0.0;
    BillingManager billingManager;
    private RelativeLayout rl_ChooseNewPayment;
    private LinearLayout llChoseNewPaymentMethod = null;
    private View chargesDisclaimerView;
    /**
     * Reset to false at the start of each payment reply and set from isExpire only when the
     * default method is a card (pay type "1").
     */
    private boolean hasCardExpired = false;
    /**
     * Numeric form of the total that is sent as the outstanding amount; if the argument is empty
     * it is taken from totalPayable without the currency symbol, e.g. "$45.20" gives "45.20" when
     * the symbol is "$".
     */
    String totalPayableValue;

    /**
     * Reads the totals before onCreateView runs, because initViews needs totalPayable to set up
     * the radio options.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            Bundle arguments = getArguments();

            if (arguments != null) {
                totalPayable = arguments.getString("totalPayable");
                totalPayableValue = arguments.getString("totalPayableValue");
                // Fallback for callers that pass only the display string.
                if (SCMUtils.isEmpty(totalPayableValue))
                    totalPayableValue = totalPayable.replace(Utils.getCurrencySymbol(), "").trim();
            }

            setDefaultVariables();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container; the returned view is placed by the fragment
        // system.
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_pay_amount_step1, container, false);
        try {
            // The manager delivers its reply to utilityBillResponse, so the configuration call
            // below ends in that listener's "NetConfigureBilling" case.
            billingManager = new BillingManager(new BillingParser(), utilityBillResponse);
            getGlobalvariables().findAlltexts(rootView);
            // The default account number is read from shared preferences each time the view is
            // created.
            accountnumber = getSharedpref().loadPreferences(Constant.Companion.getDEFAULTACCOUNTNUMBER());

            // initViews must run first: setListenerOnViews and everything below use views and
            // tv_modulename that initViews looks up.
            initViews(rootView);
            setListenerOnViews();

            ((Billing_Screen) getActivity()).tv_modulename.setText(getDBNew().getControlText(getString(R.string.Billing), getLanguageCode()));

            Constant.Companion.keyboardhide(getActivity());

            ((Billing_Screen) getActivity()).checkTextviewEllipsized(tv_disclaimer_details, tv_read_more, getDBNew().getControlText(getString(R.string.Disclaimer), getLanguageCode()));

            // The progress dialog opened here is closed by the listener's reply branches or by one
            // of its error callbacks.
            SCMProgressDialog.showProgressDialog(getActivity());
            billingManager.setLoadBillingGlobalData("NetConfigureBilling", "3", getSharedpref().loadPreferences(Constant.Companion.getUSERID()), getSharedpref().loadPreferences(Constant.Companion.getDEFAULTACCOUNTNUMBER()),
                    getSharedpref().loadPreferences(Constant.Companion.getLoginToken()));

            // Payment config "0" shows a single recharge amount field with the keyboard already
            // open; any other value shows the outstanding-or-other radio choice.
            if (GlobalAccess.getInstance().getPAYMENTCONFIG().equalsIgnoreCase("0")) {
                rechargeview.setVisibility(View.VISIBLE);
                paynowoption.setVisibility(View.GONE);
                et_recharge_amount.requestFocus();
                et_recharge_amount.requestFocusFromTouch();
                et_recharge_amount.setCursorVisible(true);
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(et_recharge_amount, InputMethodManager.SHOW_IMPLICIT);
            } else {
                paynowoption.setVisibility(View.VISIBLE);
                rechargeview.setVisibility(View.GONE);
            }

            // Parse failures in this block are caught and only logged, so the screen still loads
            // with empty period and due-date fields.
            try {
                DecimalFormat df = new DecimalFormat("#0.00");
                double dd = Double.parseDouble(String.valueOf(getGlobalvariables().total_distinct_bill_entered));
                finalvalue = df.format(dd);
                // Each pass overwrites the same two labels, so the last bill entry's period and
                // due date are the ones shown.
                for (int k = 0; k < ((Billing_Screen) getActivity()).getBillingdatarray().size(); k++) {
                    tv_billing_period_value.setText(((Billing_dataset) ((Billing_Screen) getActivity()).getBillingdatarray().get(k)).getBillingPeriod());
                    tv_due_date_value.setText(((Billing_dataset) ((Billing_Screen) getActivity()).getBillingdatarray().get(k)).getBillDueDate());
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // Tapping the payment row opens payment selection with the current default ids,
                // allowing both bank and card.
                ll_payment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((Billing_Screen) getActivity()).onBilling_payment_selected(0, GlobalAccess.getInstance().DEFAULT_PAY_ID, GlobalAccess.getInstance().DEFAULT_PAYMENT_ID, bank, card);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Next checks the amount in a fixed order and moves to step two only when every check
            // passes; each failed check shows one localized alert.
            btn_next.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Recharge mode checks, in order: empty field, no payment number shown,
                    // expired card, zero, then the maximum.
                    if (GlobalAccess.getInstance().getPAYMENTCONFIG().equalsIgnoreCase("0")) {
                        try {
                            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(et_recharge_amount.getWindowToken(), 0);
                            // The numeric characters of the field are parsed; if they cannot be
                            // parsed, the NumberFormatException is caught below and no alert is
                            // shown.
                            amount_authorised = Utils.getNumericalChar(et_recharge_amount.getText().toString());
                            if (et_recharge_amount.getText().toString().equalsIgnoreCase("")) {
                                alertmessage(getDBNew().getControlText(getString(R.string.Billing_Validate_RechargeAmount), getLanguageCode()));
                            } else if (tv_cardandbanknumber_details.getText().toString().equalsIgnoreCase("")) {
                                alertmessage(getDBNew().getControlText(getString(R.string.Billing_NoDefaultPayment), getLanguageCode()));
                            } else if (hasCardExpired) {
                                alertmessage(getDBNew().getControlText(getString(R.string.Billing_cardExpired), getLanguageCode()));
                            } else if (Double.parseDouble(amount_authorised) == 0) {
                                alertmessage(getDBNew().getControlText(getString(R.string.Billing_PaymentCanNotBeZero), getLanguageCode()));

                            } else if (Double.parseDouble(amount_authorised) > 0 && Double.parseDouble(amount_authorised) <= maximumPaymentAmount) {
                                ((Billing_Screen) getActivity()).onUtility_step2(amount_authorised, totalPayable, paymentDetailDataset);
                            } else if (Double.parseDouble(amount_authorised) > maximumPaymentAmount) {
                                // The maximum is appended as a double, so a limit of 500 gives the
                                // alert text followed by " 500.0".
                                alertmessage(getDBNew().getControlText(getString(R.string.Billing_MaxPayAmount), getLanguageCode()) + " " + maximumPaymentAmount);
                            }
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // In the outstanding option the amount is the argument total, and the
                        // presence of a payment method is judged by the bank or card name label
                        // rather than the number label.
                        if (radio_CurrentOutStanding.isChecked()) {
                            amount_authorised = totalPayableValue;
                            if (amount_authorised.equalsIgnoreCase("")) {
                                alertmessage(getDBNew().getControlText(getString(R.string.Billing_enter_amount), getLanguageCode()));
                            } else if (tv_cardandbankname_details.getText().toString().equalsIgnoreCase("")) {
                                alertmessage(getDBNew().getControlText(getString(R.string.Billing_NoDefaultPayment), getLanguageCode()));
                            } else if (hasCardExpired) {
                                alertmessage(getDBNew().getControlText(getString(R.string.Billing_cardExpired), getLanguageCode()));
                            } else if (Double.parseDouble(amount_authorised) == 0) {
                                tv_CurrentOutStanding.requestFocus();
                                alertmessage(getDBNew().getControlText(getString(R.string.Billing_PaymentCanNotBeZero), getLanguageCode()));
                            } else {
                                // Drops the first character of the displayed total and then
                                // removes "CR" and commas, e.g. "$1,234.50" becomes "1234.50",
                                // which is the value compared with the maximum.
                                String currentoutstanding = tv_CurrentOutStanding.getText().toString().substring(1, tv_CurrentOutStanding.getText().toString().length());
                                try {
                                    if (currentoutstanding.contains("CR")) {
                                        currentoutstanding = currentoutstanding.replace("CR", "");
                                    }
                                    if (currentoutstanding.contains(",")) {
                                        currentoutstanding = currentoutstanding.replace(",", "");
                                    }
                                    // The cleaned display value is what gets range-checked, but
                                    // step two receives totalPayableValue; a value of zero or less
                                    // passes none of these branches, so nothing happens.
                                    if (Double.parseDouble(currentoutstanding) > 0 && Double.parseDouble(currentoutstanding) <= maximumPaymentAmount) {
                                        ((Billing_Screen) getActivity()).onUtility_step2(amount_authorised, totalPayable, paymentDetailDataset);
                                    } else if (Double.parseDouble(currentoutstanding) > maximumPaymentAmount) {
                                        alertmessage(getDBNew().getControlText(getString(R.string.Billing_MaxPayAmount), getLanguageCode()) + " " + maximumPaymentAmount);
                                    }
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }

                            }
                        } else if (radio_OtherAmount.isChecked()) {
                            // The other amount has the currency symbol removed before the empty
                            // and zero checks.
                            amount_authorised = et_OtherAmount.getText().toString().trim();
                            amount_authorised = amount_authorised.replace(Utils.getCurrencySymbol(), "");
                            if (amount_authorised.equalsIgnoreCase("")) {
                                alertmessage(getDBNew().getControlText(getString(R.string.Billing_enter_amount), getLanguageCode()));
                            } else if (tv_cardandbankname_details.getText().toString().equalsIgnoreCase("")) {
                                alertmessage(getDBNew().getControlText(getString(R.string.Billing_NoDefaultPayment), getLanguageCode()));
                            } else if (hasCardExpired) {
                                alertmessage(getDBNew().getControlText(getString(R.string.Billing_cardExpired), getLanguageCode()));
                            } else if (Double.parseDouble(amount_authorised) == 0) {
                                et_OtherAmount.requestFocus();
                                alertmessage(getDBNew().getControlText(getString(R.string.Billing_PaymentCanNotBeZero), getLanguageCode()));
                            } else {

                                // The range check re-reads the raw field text rather than the
                                // cleaned amount_authorised.
                                String amountAuthorised = et_OtherAmount.getText().toString();
                                try {
                                    if (Double.parseDouble(amountAuthorised) > 0 && Double.parseDouble(amountAuthorised) <= maximumPaymentAmount) {
                                        ((Billing_Screen) getActivity()).onUtility_step2(amount_authorised, totalPayable, paymentDetailDataset);
                                    } else if (Double.parseDouble(amountAuthorised) > maximumPaymentAmount) {
                                        alertmessage(getDBNew().getControlText(getString(R.string.Billing_MaxPayAmount), getLanguageCode()) + " " + maximumPaymentAmount);
                                    }
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            });

            // Cancel gives control back to the host with index 0; failures are only logged.
            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SLog.d(TAG, "amount authorised : " + amount_authorised);
                    try {
                        ((Billing_Screen) getActivity()).onPaybill_schedulepayment_cancel_selected(0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
            // The theme colour is applied last; if Color.parseColor rejects the stored value, the
            // outer catch absorbs the IllegalArgumentException.
            setDynamicThemeColor();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }

    /**
     * Each resume resets the shared title to the utility-billing label, replacing the Billing text
     * set in onCreateView.
     */
    @Override
    public void onResume() {
        super.onResume();
        tv_modulename.setText(getDBNew().getControlText(getString(R.string.Billing_Utility_Billing), getLanguageCode()));
    }

    /**
     * Looks up the views and sets the initial radio state from totalPayable, so it needs
     * totalPayable to be set already.
     */
    private void initViews(ViewGroup view) {
        btn_next = view.findViewById(R.id.btn_next);
        btn_cancel = view.findViewById(R.id.btn_cancel);
        tv_billing_period_value = view.findViewById(R.id.tv_billing_period_value);
        tv_due_date_value = view.findViewById(R.id.tv_due_date_value);
        tv_read_more = view.findViewById(R.id.tv_read_more);
        // The title view belongs to the activity layout, not this fragment's root view.
        tv_modulename = getActivity().findViewById(R.id.tv_modulename);
        tv_disclaimer_details = view.findViewById(R.id.tv_disclaimer_details);
        tv_cardandbankname_details = view.findViewById(R.id.tv_cardandbankname_details);
        tv_cardandbanknumber_details = view.findViewById(R.id.tv_cardandbanknumber_details);
        tv_cardexpiraydate_details_label = view.findViewById(R.id.tv_cardexpiraydate_details_label);
        tv_cardexpiraydate_details = view.findViewById(R.id.tv_cardexpiraydate_details);
        tv_cardandbanknumber_details_label = view.findViewById(R.id.tv_cardandbanknumber_details_label);

        radio_OtherAmount = view.findViewById(R.id.radio_OtherAmount);
        iv_Mark = view.findViewById(R.id.iv_Mark);

        radio_CurrentOutStanding = view.findViewById(R.id.radio_CurrentOutStanding);
        ll_payment = view.findViewById(R.id.ll_payment);
        cv_btn_next = view.findViewById(R.id.cv_btn_next);
        cv_btn_cancel = view.findViewById(R.id.cv_btn_cancel);
        rechargeview = view.findViewById(R.id.rechargeview);
        paynowoption = view.findViewById(R.id.paynowoption);
        et_recharge_amount = view.findViewById(R.id.et_recharge_amount);
        radioGroup_billing = view.findViewById(R.id.radioGroup_billing);
        tv_CurrentOutStanding = view.findViewById(R.id.tv_CurrentOutStanding);
        et_OtherAmount = view.findViewById(R.id.et_OtherAmount);
        // The other-amount label ends with the currency symbol in brackets, e.g. "Other($)".
        radio_OtherAmount.setText(getDBNew().getControlText(getString(R.string.Billing_Utility_Other), getLanguageCode()) + "(" + Utils.getCurrencySymbol() + ")");
        llChoseNewPaymentMethod = view.findViewById(R.id.llChoseNewPaymentMethod);
        rl_ChooseNewPayment = view.findViewById(R.id.rl_ChooseNewPayment);
        chargesDisclaimerView = view.findViewById(R.id.cv_note);

        // A total containing "CR" greys out and disables the outstanding option, pre-selects the
        // other amount and makes its field editable.
        if (totalPayable.contains("CR")) {
            tv_CurrentOutStanding.setText(totalPayable);
            tv_CurrentOutStanding.setTextColor(getResources().getColor(R.color.gray));
            radio_OtherAmount.setChecked(true);
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(et_OtherAmount, InputMethodManager.SHOW_IMPLICIT);
            radio_CurrentOutStanding.setEnabled(false);
            radio_CurrentOutStanding.setChecked(false);
            radio_CurrentOutStanding.setSelected(false);
            et_OtherAmount.setFocusableInTouchMode(true);
            et_OtherAmount.setFocusable(true);
            et_OtherAmount.setClickable(true);
        } else {
            // Otherwise the outstanding option starts selected, and the other-amount field cannot
            // take focus until that option is chosen.
            tv_CurrentOutStanding.setText(totalPayable);
            radio_CurrentOutStanding.setChecked(true);
            tv_CurrentOutStanding.setTextColor(getResources().getColor(R.color.black));
            et_OtherAmount.setFocusableInTouchMode(false);
            et_OtherAmount.setFocusable(false);
            et_OtherAmount.setClickable(false);
        }

        // Keeps the two options and the other-amount field in step whenever the user changes the
        // selection.
        radioGroup_billing.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Picking the outstanding option while the total contains "CR" switches the
                // selection back to the other amount and disables the outstanding option again.
                if (i == R.id.radio_CurrentOutStanding) {
                    if (totalPayable.contains("CR")) {
                        radio_OtherAmount.setChecked(true);
                        radioButtonSelect = 1;
                        et_OtherAmount.requestFocus();
                        et_OtherAmount.setCursorVisible(true);
                        tv_CurrentOutStanding.setTextColor(getResources().getColor(R.color.gray));
                        radio_CurrentOutStanding.setEnabled(false);
                        radio_CurrentOutStanding.setChecked(false);
                        radio_CurrentOutStanding.setSelected(false);
                    } else {
                        radioButtonSelect = 0;
                        radio_CurrentOutStanding.setChecked(true);
                        tv_CurrentOutStanding.setTextColor(getResources().getColor(R.color.black));
                        et_OtherAmount.setCursorVisible(false);
                        keyboardhide();
                        radio_CurrentOutStanding.setEnabled(true);
                        radio_CurrentOutStanding.setChecked(true);
                        radio_CurrentOutStanding.setSelected(true);
                    }
                    // After either branch the other-amount field is cleared and made
                    // non-focusable.
                    et_OtherAmount.setFocusableInTouchMode(false);
                    et_OtherAmount.setFocusable(false);
                    et_OtherAmount.setClickable(false);
                    et_OtherAmount.getText().clear();
                } else if (i == R.id.radio_OtherAmount) {
                    radioButtonSelect = 1;
                    et_OtherAmount.requestFocus();
                    et_OtherAmount.setCursorVisible(true);
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(et_OtherAmount, InputMethodManager.SHOW_IMPLICIT);
                    et_OtherAmount.setFocusableInTouchMode(true);
                    et_OtherAmount.setFocusable(true);
                    et_OtherAmount.setClickable(true);
                }
            }
        });
    }

    /**
     * The same stored theme colour string is used for both row backgrounds and both radio labels.
     */
    private void setDynamicThemeColor() {
        SCMUtils.setViewBackgroundByGivenColor(getSharedpref().loadThemeColor(), ll_payment);
        SCMUtils.setViewBackgroundByGivenColor(getSharedpref().loadThemeColor(), rl_ChooseNewPayment);
        radio_CurrentOutStanding.setTextColor(Color.parseColor(getSharedpref().loadThemeColor()));
        radio_OtherAmount.setTextColor(Color.parseColor(getSharedpref().loadThemeColor()));
    }

    /**
     * One listener serves the billing configuration, payment details and password replies; the
     * switch uses the namespace string given with each request.
     */
    private OnAPIResponseListener utilityBillResponse = new OnAPIResponseListener() {
        @Override
        public void onAPIResponse(AppData appData, String apiNamespace) throws JSONException {
            // Only successful replies with a namespace reach the switch; anything else closes the
            // progress dialog and shows the reply's error message.
            if (appData != null && apiNamespace != null && appData.isSucceeded()) {
                switch (apiNamespace) {
                    case "GET_PAYMENT_DETAILS":
                        // Cleared first, so the Next checks reflect only the default method found
                        // in this reply.
                        hasCardExpired = false;
                        paymentDetailsDataSet = (ArrayList<Payment_detail_Dataset>) appData.getData();
                        // The input filters cap the amount at the configured maximum string. This
                        // request is only sent after the configuration reply, so that string is
                        // already set.
                        if (GlobalAccess.getInstance().getPAYMENTCONFIG().equalsIgnoreCase("0")) {
                            et_recharge_amount.setCursorVisible(true);
                            et_recharge_amount.addTextChangedListener(new PhoneNumberAddHyphenWithCharacter(Utils.getCurrencySymbol(), 0, 50, et_recharge_amount, getActivity()));
                            et_recharge_amount.setFilters(new InputFilter[]{new TwoDigitsAfterDecimalValueFilter(2), new InputFilterMinMax("0.0", ConfigTypeFor_Maximum_Payment_Amount)});
                        } else {
                            et_OtherAmount.setCursorVisible(true);
                            et_OtherAmount.addTextChangedListener(new PhoneNumberAddHyphenWithCharacter("", 0, 50, et_OtherAmount, getActivity()));
                            et_OtherAmount.setFilters(new InputFilter[]{new TwoDigitsAfterDecimalValueFilter(2), new InputFilterMinMax("0.0", ConfigTypeFor_Maximum_Payment_Amount)});
                        }
                        SCMProgressDialog.hideProgressDialog();
                        // Only entries with a non-null default pay id are considered;
                        // DEFAULT_PAYMENT_ID takes the pay type of each such entry, so the last
                        // one scanned wins.
                        for (int i = 0; i < paymentDetailsDataSet.size(); i++) {
                            Payment_detail_Dataset dataSet = paymentDetailsDataSet.get(i);
                            // Pay type "2" counts as bank and "1" as card, and each counts only
                            // when the default id equals that entry's own bank account or card id.
                            if (dataSet.getDefaultPayId() != null) {
                                String paytypeId = dataSet.getPaytypeId();
                                GlobalAccess.getInstance().DEFAULT_PAYMENT_ID = paymentDetailsDataSet.get(i).getPaytypeId();
                                if (paytypeId.equalsIgnoreCase("2") && dataSet.getDefaultPayId().equalsIgnoreCase(dataSet.getBankAccountID())) {
                                    paymentDetailDataset = dataSet;
                                    GlobalAccess.getInstance().DEFAULT_PAY_ID = paymentDetailsDataSet.get(i).getBankAccountID();
                                    tv_cardandbankname_details.setText(dataSet.getBankName());
                                    tv_cardexpiraydate_details.setText(" " + dataSet.getBankRoutingNumber());
                                    tv_cardandbanknumber_details_label.setText("");
                                    tv_cardexpiraydate_details_label.setText(getDBNew().getControlText(getString(R.string.Billing_Utility_Routing), getLanguageCode()));
                                    if (!dataSet.getBankAccount().trim().equalsIgnoreCase("")) {
                                        // Shows eight asterisks followed by the last four digits,
                                        // e.g. account "987654321" shows " ********4321".
                                        String mask = "";
                                        int bankNumLen = dataSet.getBankAccount().toString().length();
                                        for (int j = 0; j < 8; j++) {
                                            mask = mask + "*";
                                        }
                                        String bankAccountNumber = dataSet.getBankAccount().substring(Math.max(0, dataSet.getBankAccount().toString().length() - 4));
                                        if (bankAccountNumber.length() == 4) {
                                            tv_cardandbanknumber_details.setText(" " + mask + bankAccountNumber);
                                        } else {
                                            // Numbers shorter than four digits are left-padded
                                            // with zeros, e.g. "123" shows " ********0123".
                                            StringBuilder sb = new StringBuilder();
                                            for (int len = bankAccountNumber.length(); len < 4; len++) {
                                                sb.append("0");
                                            }
                                            sb.append(bankAccountNumber);
                                            tv_cardandbanknumber_details.setText(" " + mask + sb);
                                        }
                                    }
                                    // The charges disclaimer is hidden for bank payments.
                                    showHideChargesDisclaimer(false);
                                } else if (paytypeId.equalsIgnoreCase("1") && dataSet.getDefaultPayId().equalsIgnoreCase(dataSet.getCreditCardId())) {
                                    GlobalAccess.getInstance().DEFAULT_PAY_ID = paymentDetailsDataSet.get(i).getCreditCardId();
                                    paymentDetailDataset = dataSet;
                                    // The expiry check feeds the Next validation;
                                    // setCardExpiratyColorWarning below only drives the warning
                                    // mark.
                                    hasCardExpired = isExpire(dataSet.getExpiryDate());
                                    tv_cardandbanknumber_details_label.setText("");
                                    tv_cardexpiraydate_details_label.setText(getDBNew().getControlText(getString(R.string.Billing_Utility_ExpDt), getLanguageCode()) + " ");
                                    tv_cardandbankname_details.setText(dataSet.getCardType());
                                    tv_cardexpiraydate_details.setText(" " + dataSet.getExpiryDate());
                                    setCardExpiratyColorWarning(dataSet);
                                    // Keeps at most the last four card digits after twelve
                                    // asterisks; a card number "12" shows "************0012".
                                    String cardNumber = dataSet.getCardNumber().toString().substring(Math.max(0, dataSet.getCardNumber().toString().toString().length() - 4));
                                    SLog.d(TAG, "card number in schedule payment : " + cardNumber);
                                    if (cardNumber.length() == 4) {
                                        tv_cardandbanknumber_details.setText("************" + cardNumber);
                                    } else {
                                        StringBuilder sb = new StringBuilder();
                                        for (int len = cardNumber.length(); len < 4; len++) {
                                            sb.append("0");
                                        }
                                        sb.append(cardNumber);
                                        tv_cardandbanknumber_details.setText("************" + sb);
                                    }
                                    // The charges disclaimer is shown for card payments.
                                    showHideChargesDisclaimer(true);
                                }
                            }
                        }
                        SCMProgressDialog.hideProgressDialog();
                        break;

                    // Configuration reply: reads the maximum payment amount, then fills in the
                    // payment method.
                    case "NetConfigureBilling":
                        List<BillingConfigrationData> configurationDataList = (List<BillingConfigrationData>) appData.getData();
                        SCMProgressDialog.hideProgressDialog();
                        if (configurationDataList != null && configurationDataList.size() > 0) {
                            try {
                                for (BillingConfigrationData data : configurationDataList) {
                                    // The config type is matched case-insensitively; a value that
                                    // cannot be parsed leaves maximumPaymentAmount unchanged and
                                    // is only logged.
                                    if (data.getConfigType().equalsIgnoreCase("Maximum Payment Amount")) {
                                        ConfigTypeFor_Maximum_Payment_Amount = data.getConfigValues();
                                        if (ConfigTypeFor_Maximum_Payment_Amount != null) {
                                            try {
                                                maximumPaymentAmount = Double.parseDouble(ConfigTypeFor_Maximum_Payment_Amount);
                                            } catch (NumberFormatException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        SLog.e("maximumPaymentAmount", " =" + maximumPaymentAmount);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // A payment method already held by the activity, such as one chosen
                        // earlier, is used before the default one is fetched.
                        hasCardExpired = false;
                        Payment_detail_Dataset paymentDetailsDataSet = null;
                        if (((Billing_Screen) getActivity()).getPaymentInfo() != null) {
                            SCMProgressDialog.hideProgressDialog();
                            paymentDetailsDataSet = ((Billing_Screen) getActivity()).getPaymentInfo();
                            String paytypeId = paymentDetailsDataSet.getPaytypeId();
                            // The bank and card display here matches the GET_PAYMENT_DETAILS case,
                            // except that no default-id match is required.
                            if (paytypeId != null && paytypeId.equalsIgnoreCase("2")) {
                                paymentDetailDataset = paymentDetailsDataSet;
                                tv_cardandbankname_details.setText(paymentDetailsDataSet.getBankName());
                                tv_cardexpiraydate_details.setText(" " + paymentDetailsDataSet.getBankRoutingNumber());
                                tv_cardandbanknumber_details_label.setText("");
                                tv_cardexpiraydate_details_label.setText(getDBNew().getControlText(getString(R.string.Billing_Utility_Routing), getLanguageCode()));
                                if (!paymentDetailsDataSet.getBankAccount().trim().equalsIgnoreCase("")) {
                                    String mask = "";
                                    int bankNumLen = paymentDetailsDataSet.getBankAccount().toString().length();
                                    for (int j = 0; j < 8; j++) {
                                        mask = mask + "*";
                                    }
                                    String bankAccountNumber = paymentDetailsDataSet.getBankAccount().substring(Math.max(0, paymentDetailsDataSet.getBankAccount().toString().length() - 4));
                                    if (bankAccountNumber.length() == 4) {
                                        tv_cardandbanknumber_details.setText(" " + mask + bankAccountNumber);
                                    } else {
                                        StringBuilder sb = new StringBuilder();
                                        for (int len = bankAccountNumber.length(); len < 4; len++) {
                                            sb.append("0");
                                        }
                                        sb.append(bankAccountNumber);
                                        tv_cardandbanknumber_details.setText(" " + mask + sb);
                                    }
                                }
                            } else if (paytypeId != null && paytypeId.equalsIgnoreCase("1")) {
                                paymentDetailDataset = paymentDetailsDataSet;
                                tv_cardandbanknumber_details_label.setText("");
                                hasCardExpired = isExpire(paymentDetailsDataSet.getExpiryDate());
                                tv_cardexpiraydate_details_label.setText(getDBNew().getControlText(getString(R.string.Billing_Utility_ExpDt), getLanguageCode()) + " ");
                                tv_cardandbankname_details.setText(paymentDetailsDataSet.getCardType());
                                tv_cardexpiraydate_details.setText(" " + paymentDetailsDataSet.getExpiryDate());
                                setCardExpiratyColorWarning(paymentDetailsDataSet);
                                String cardNumber = paymentDetailsDataSet.getCardNumber().toString().substring(Math.max(0, paymentDetailsDataSet.getCardNumber().toString().toString().length() - 4));
                                SLog.d(TAG, "card number in schedule payment : " + cardNumber);
                                if (cardNumber.length() == 4) {
                                    tv_cardandbanknumber_details.setText("************" + cardNumber);
                                } else {
                                    StringBuilder sb = new StringBuilder();
                                    for (int len = cardNumber.length(); len < 4; len++) {
                                        sb.append("0");
                                    }
                                    sb.append(cardNumber);
                                    tv_cardandbanknumber_details.setText("************" + sb);
                                }
                            }
                            // The disclaimer appears only for pay type "1"; a bank or missing pay
                            // type hides it.
                            showHideChargesDisclaimer(paytypeId != null && paytypeId.equalsIgnoreCase("1"));
                        } else {
                            // With no payment info in the activity, the default method is fetched;
                            // the progress dialog stays up until that reply.
                            SCMProgressDialog.showProgressDialog(getActivity());
                            // Passing this listener routes the reply to the "GET_PAYMENT_DETAILS"
                            // case of the same switch.
                            MyAccountmanager myAccountmanager = new MyAccountmanager(new MyAccountParser(), this);
                            myAccountmanager.getPaymentDetails("GET_PAYMENT_DETAILS", getSharedpref().loadPreferences(Constant.Companion.getDEFAULTACCOUNTNUMBER()),
                                    bank, card, getSharedpref().loadPreferences(Constant.Companion.getLoginToken()),
                                    getSharedpref().loadPreferences(Constant.Companion.getUTILITY_ACCOUNT_NUMBER()),
                                    getSharedpref().loadPreferences(Constant.Companion.getUSERID()),
                                    getSharedpref().loadPreferences(Constant.Companion.getLANGUAGE_CODE()));
                        }
                        break;

                    case "validatePasswordMob":
                        String response = (String) appData.getData();
                        SCMProgressDialog.hideProgressDialog();
                        try {
                            SCMProgressDialog.hideProgressDialog();
                            if (response != null) {
                                // Reads STATUS, Message and AttemptLeft from the first object of
                                // the JSON array; any parsing failure is swallowed.
                                JSONArray jsonArray = new JSONArray(response);
                                String status = jsonArray.optJSONObject(0).optString("STATUS");
                                String message = jsonArray.optJSONObject(0).optString("Message");
                                String attemptsleft = jsonArray.optJSONObject(0).optString("AttemptLeft");
                                // Status "1" moves on to payment selection; status "0" signs the
                                // user out when no attempts are left, otherwise it shows the
                                // server's message.
                                if (status.equalsIgnoreCase("1")) {
                                    passwordDialog.dismiss();
                                    ((Billing_Screen) getActivity()).onBilling_payment_selected(0, GlobalAccess.getInstance().DEFAULT_PAY_ID, GlobalAccess.getInstance().DEFAULT_PAYMENT_ID, bank, card);
                                } else if (status.equalsIgnoreCase("0")) {
                                    if (attemptsleft.equalsIgnoreCase("0")) {
                                        ((BaseActivity) getActivity()).signOut();
                                    } else {
                                        Utils.showAlert(getActivity(), getDBNew().getControlText(getString(R.string.Common_Message), getLanguageCode()), message, 1, getDBNew().getControlText(getString(R.string.Common_OK), getLanguageCode()), "");
                                    }
                                }
                            }
                        } catch (Exception e) {
                        }
                        break;
                }
            } else {
                // appData is dereferenced here, so this branch relies on a non-null reply even
                // when it is unsuccessful.
                SCMProgressDialog.hideProgressDialog();
                Utils.showAlert(getActivity(), appData.getErrorMessage());
            }
        }

        @Override
        public void onAPIParsingException(JSONException exception, String apiNamespace) {
            // Parsing and request-format failures only close the progress dialog and show nothing
            // to the user.
            SCMProgressDialog.hideProgressDialog();
        }

        @Override
        public void onInternalServerError(String error, String serviceURL, int statusCode, String apiNamespace) {
            SCMProgressDialog.hideProgressDialog();
            // The no-network message gets the activity's network dialog; any other server error is
            // shown as a plain alert.
            if (error.equalsIgnoreCase(MessageConstants.NO_NETWORK_MESSAGE)) {
                ((BaseActivity) getActivity()).networkAlertMessage(getActivity());
            } else {
                Utils.showAlert(getActivity(), error);
            }
        }

        @Override
        public void onRequestFormatException(String error, String apiNamespace) {
            SCMProgressDialog.hideProgressDialog();
        }
    };

    /**
     * Shows msg in a dialog with a localized title and OK button; failures while building it are
     * only logged.
     */
    public void alertmessage(String msg) {
        try {
            AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity());
            View listTitle = Utils.customTitle(getActivity(), getDBNew().getControlText(getString(R.string.Common_Message), getLanguageCode()));
            builder1.setCustomTitle(listTitle);
            builder1.setMessage("" + msg).setCancelable(true).setPositiveButton(getDBNew().getControlText(getString(R.string.Common_OK), getLanguageCode()), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                }
            });


            // The message TextView can be restyled only after show(), because the dialog builds
            // its content views at that point.
            AlertDialog alert11 = builder1.create();
            alert11.show();
            TextView messageText = alert11.findViewById(android.R.id.message);
            messageText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(R.dimen.thermostat_text_size_regular));
            messageText.setGravity(Gravity.CENTER_HORIZONTAL);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the keyboard using the decor view's window token, which works whichever field has
     * focus.
     */
    public void keyboardhide() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * Raw maximum string from the configuration, "" until it arrives; used as the upper bound of
     * InputFilterMinMax.
     */
    String ConfigTypeFor_Maximum_Payment_Amount = "";

    /**
     * Hides the keyboard and opens the new-payment-method screen only when isEnteredAmountValid
     * accepts the amount.
     */
    private void clickOnNewPaymentMethod() {
        SCMUtils.hideKeyboard(getActivity());
        if (isEnteredAmountValid()) {
            //If entered value is valid then Open ChooseNewPaymentMethodFragment
            ((Billing_Screen) getActivity()).openChooseNewPaymentMethodFragment(getFragmentsArguments());
        }
    }

    /**
     * Takes the amount from the same sources as Next but checks only that it is present, greater
     * than zero and within the maximum; it does not check the payment method or card expiry.
     */
    private boolean isEnteredAmountValid() {
        //Gets the entered amount value
        if (GlobalAccess.getInstance().getPAYMENTCONFIG().equalsIgnoreCase("0")) {
            // Recharge mode reads only the numeric characters of the recharge field.
            amount_authorised = Utils.getNumericalChar(et_recharge_amount.getText().toString());
        } else {
            if (radio_CurrentOutStanding.isChecked()) {
                amount_authorised = totalPayableValue;
            } else {
                amount_authorised = et_OtherAmount.getText().toString().trim();
            }
        }
        if (!SCMUtils.isEmptyString(amount_authorised)) {
            amount_authorised = amount_authorised.replace("\\$", "");
        }
        if (SCMUtils.isEmptyString(amount_authorised)) {
            if (GlobalAccess.getInstance().getPAYMENTCONFIG().equalsIgnoreCase("0")) {
                alertmessage(getDBNew().getControlText(getString(R.string.Billing_Validate_RechargeAmount), getLanguageCode()));
            } else {
                alertmessage(getDBNew().getControlText(getString(R.string.Billing_enter_amount), getLanguageCode()));
            }
            return false;
        }
        // SCMUtils.parseDouble is used here instead of Double.parseDouble, and negative values are
        // refused together with zero, e.g. "0.00" gives the zero-amount alert.
        if (SCMUtils.parseDouble(amount_authorised) <= 0) {
            //If entered value is zero then show alert and return boolean value false

            alertmessage(getDBNew().getControlText(getString(R.string.Billing_PaymentCanNotBeZero), getLanguageCode()));

            return false;
        } else if (SCMUtils.parseDouble(amount_authorised) > maximumPaymentAmount) {
            //If entered value is greater than the Maximum config values then show alert and return boolean value false
            alertmessage(getDBNew().getControlText(getString(R.string.Billing_MaxPayAmount), getLanguageCode()) + " " + maximumPaymentAmount);
            return false;
        }
        return true;
    }

    /**
     * Arguments for the new-payment-method screen, carrying the validated amount.
     */
    private ChooseNewPaymentMethodFragmentArguments getFragmentsArguments() {
        ChooseNewPaymentMethodFragmentArguments arguments = new ChooseNewPaymentMethodFragmentArguments();
        // The amount is passed through convertToDecimalFormat with 2 as the decimal count.
        arguments.setAmountToPay(SCMUtils.convertToDecimalFormat(amount_authorised, 2));
        return arguments;
    }

    /**
     * Found in the activity layout by initViews and rewritten in onResume.
     */
    private TextView tv_modulename;

    /**
     * Opens the new payment method screen when the choose-new-payment row is tapped
     */
    private void setListenerOnViews() {
        // The choose-new-payment row is found in initViews, so this must be called after it.
        rl_ChooseNewPayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickOnNewPaymentMethod();
            }
        });
    }

    /**
     * Expects "MM/YY". Any parse failure is caught and an empty or missing date returns false, so
     * a malformed date is never treated as expired.
     */
    private boolean isExpire(String expiryDate) {
        try {
            if (!SCMUtils.isEmptyString(expiryDate)) {
                Calendar cal = Calendar.getInstance();
                String currentYear = "" + cal.get
                        (Calendar.YEAR);
                // Keeps the last two digits of the four-digit year so it can be compared with the
                // two-digit card year.
                currentYear = currentYear.substring(2);
                int year = Integer.parseInt(currentYear);
                // Calendar months start at 0, hence the +1.
                int mon = cal.get(Calendar.MONTH) + 1;
                boolean isExpir = false;
                String expDate = expiryDate;
                int cardExpMonth = 0;
                int cardExpYear = 0;
                if (expDate.length() == 0) {
                    isExpir = true;
                }
                // Month before the slash, year after.
                String singleExpDate[] = expDate.split("/");

                cardExpYear = Integer.parseInt(singleExpDate[1]);
                cardExpMonth = Integer.parseInt(singleExpDate[0]);

                // Expired if the year is earlier, or if it is the same year and the current month
                // is past the card month: with current year 30 and month 4, "03/30" is expired but
                // "04/30" is not.
                if ((cardExpYear < year) || (cardExpYear == year && mon > cardExpMonth)) {
                    isExpir = true;
                }
                return isExpir;
            }
        } catch (Exception e) {

        }
        // Reached for an empty date or a parse failure.
        return false;
    }

    /**
     * Uses the same month and year comparison as isExpire, but also flags a card that expires this
     * month. It has no try/catch, so a date without a slash or with non-numeric parts throws out
     * of this method.
     */
    private void setCardExpiratyColorWarning(Payment_detail_Dataset paymentDetailsDataSet) {
        boolean isExpire = false;
        boolean isCurrentMonth = false;
        String expDate = paymentDetailsDataSet.getExpiryDate();
        Calendar cal = Calendar.getInstance();
        String currentYear = "" + cal.get(Calendar.YEAR);
        currentYear = currentYear.substring(2);
        int year = Integer.parseInt(currentYear);
        int mon = cal.get(Calendar.MONTH) + 1;
        int cardExpMonth = 0;
        int cardExpYear = 0;
        // An empty date is marked expired, but the split and parse below still run on it.
        if (expDate.length() == 0) {
            isExpire = true;
        }
        String singleExpDate[] = expDate.split("/");
        cardExpYear = Integer.parseInt(singleExpDate[1]);
        cardExpMonth = Integer.parseInt(singleExpDate[0]);
        // Expired gives a red mark, expiring this month gives the second warning colour, and any
        // other case hides the mark.
        if (cardExpYear < year) {
            isExpire = true;

        } else if ((cardExpYear == year) && (mon > cardExpMonth)) {
            isExpire = true;
        } else if ((cardExpYear == year) && (mon == cardExpMonth)) {
            isCurrentMonth = true;
        }
        // INVISIBLE rather than GONE keeps the mark's space in the layout.
        if (isExpire) {
            iv_Mark.setVisibility(View.VISIBLE);
            iv_Mark.setTextColor(Color.RED);
        } else if (isCurrentMonth) {
            iv_Mark.setVisibility(View.VISIBLE);
            iv_Mark.setTextColor(0xFFFFAA18);
        } else {
            iv_Mark.setVisibility(View.INVISIBLE);
        }
        // Final copies let the click listener show the message that matches the state when the
        // card was displayed.
        final boolean finalIsExpire = isExpire;
        final boolean finalIsCurrentMonth = isCurrentMonth;
        iv_Mark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (finalIsExpire) {
                    Constant.Companion.showAlert(getActivity(), getDBNew().getControlText(getString(R.string.MA_ExpiredCard), getLanguageCode()));

                } else if (finalIsCurrentMonth) {
                    Constant.Companion.showAlert(getActivity(), getDBNew().getControlText(getString(R.string.MA_ExpiredSoon), getLanguageCode()));
                }
            }
        });
    }

    /**
     * This method is used to show/hide charges disclaimer based on card type
     *
     * @param isCreditCardPayment boolean checks whether selected bank account type is credit card or not
     */
    private void showHideChargesDisclaimer(boolean isCreditCardPayment) {
        // Null-checked because findViewById returns null if the layout has no such view.
        if (chargesDisclaimerView != null) {
            chargesDisclaimerView.setVisibility(isCreditCardPayment ? View.VISIBLE : View.GONE);
        }
    }

    /*=====================Encrypt Password=========================*/
    private static String byteToHex(byte[] byteArray) {
        Formatter fm = new Formatter();
        for (byte b : byteArray) {
            fm.format("%02x", b);
        }
        String hex = fm.toString();
        fm.close();
        return hex;
    }

    private String encryptPassword(String password) {
        String encodedString = "";
        try {
            MessageDigest md = null;
            md = MessageDigest.getInstance("SHA-256");

            md.update(password.getBytes());

            byte[] digest = md.digest();
            encodedString = byteToHex(digest);

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encodedString;
    }
}
