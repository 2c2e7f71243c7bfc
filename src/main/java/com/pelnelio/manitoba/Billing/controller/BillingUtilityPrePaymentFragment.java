/*
 * Runs one prepaid utility payment screen. On view creation it reads the default account number
 * and today's date, then asks BillingManager for the saved payment methods
 * ("GetPaymentsDetailsMob"). It also shows the amount from the shared global variables as a
 * two-decimal dollar value. The single response listener handles both calls by status string. For
 * payment details, it takes the entry marked primary and fills the card or bank summary,
 * paymentType, paymentDataSetToServer and the GlobalAccess default IDs. The recharge button needs
 * that step to have run first (isSelected), then sends "SetPaymentMob". Success or failure dialogs
 * return the host Billing_Screen to onUtilityPrePayment(0).
 */
package com.pelnelio.manitoba.Billing.controller;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.InputFilter;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelnelio.kotlin.BaseActivity;
import com.pelnelio.manitoba.Billing.model.manager.BillingManager;
import com.pelnelio.manitoba.Billing.model.parser.BillingParser;
import com.pelnelio.manitoba.Handler.Payment_details_Handler;
import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.activity.TermsAndCondition_Screen;
import com.pelnelio.manitoba.application.Utility.SLog;
import com.pelnelio.manitoba.application.Utility.Utils;
import com.pelnelio.manitoba.application.constants.MessageConstants;
import com.pelnelio.manitoba.application.controller.BaseFragment;
import com.pelnelio.manitoba.application.controller.OnAPIResponseListener;
import com.pelnelio.manitoba.application.data.AppData;
import com.pelnelio.manitoba.myaccount.model.data.Payment_detail_Dataset;
import com.pelnelio.manitoba.utilities.Constant;
import com.pelnelio.manitoba.utilities.GlobalAccess;
import com.pelnelio.manitoba.utilities.SCMProgressDialog;
import com.pelnelio.manitoba.utilities.SCMUtils;
import com.pelnelio.room.db.ScmDBHelper;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BillingUtilityPrePaymentFragment extends BaseFragment {


    /**
     * Static, so every instance shares it. onCreateView clears it before each reload, and the
     * payment-details response then replaces it with the handler's list rather than adding to it.
     */
    public static ArrayList<Payment_detail_Dataset> payment_detail_datasetArrayList = new ArrayList<>();
    String accountnumber = "";
    /**
     * Set by the payment-details response to "PAY_BY_BANK" or "PAY_BY_CRADIT_CARD" and sent as-is
     * with SetPaymentMob; it stays empty if no primary method of either type is found.
     */
    String paymentType = "";
    /**
     * Holds the primary payment method chosen in the response; it stays null until that response
     * arrives, which is why recharge first checks isSelected.
     */
    Payment_detail_Dataset paymentDataSetToServer = null;
    Button btn_recharge, btn_cancel, bt_cancel, bt_submit;
    CheckBox check_box_agree_tc;
    private TextView tv_modulename;
    TextView iv_cross, tv_enter_password, tv_dialog_title;
    private RelativeLayout cv_payment_mode;
    TextView tv_tearm_condition;
    LinearLayout ll_prepaid_payment;
    private EditText edit_text_cvv_code;
    TextView tv_name_on_card, tv_cardexpiraydate_details_label, tv_cardexpiraydate_details, tv_cardandbanknumber_details_label, tv_cardandbanknumber_details;
    /**
     * Holds the displayed amount text including the leading "$" (for example "$25.50");
     * showSuccessDialog passes it through Utils.getNumericalChar.
     */
    String amount_authorised = "";
    /**
     * Today's date as MM/dd/yyyy in the US locale. It is sent with SetPaymentMob and reformatted
     * by ConvertDateFormat for the success dialog.
     */
    String dateString;
    private static final String TAG = "BillingUtilityPrePaymentFragment";
    private Dialog ratesdialog;
    /**
     * The two-decimal amount string built in onCreateView; recharge parses it with
     * Float.parseFloat to get the amount to send.
     */
    String finalvalue;
    EditText et_password;
    /**
     * Both flags start true and are never changed here. They are passed to LoadPaymentDataTask and
     * to onBillingPrePaymentSelected.
     */
    Boolean card = true, bank = true;
    /**
     * Becomes true once any payment-details entry has Makeprimary "True"; recharge refuses to
     * proceed while it is false.
     */
    boolean isSelected = false;

    TextView tv_prepaid_amount;

    BillingManager billingManager;

    /**
     * Normalises an amount string. Values up to 1.0 get exactly two decimals ("0.5" becomes
     * "0.50"), and larger values take Double's own string form ("12" becomes "12.0"). An empty
     * string or one that fails to parse is returned unchanged, because the exception is only
     * logged.
     */
    private String ConvertAmountToFloat(String amount) {
        DecimalFormat decim = new DecimalFormat("#0.00");
        decim.setMaximumFractionDigits(2);
        decim.setMaximumFractionDigits(2);
        try {
            // An empty string skips parsing entirely rather than throwing.
            if (!amount.equals("")) {
                if (Double.parseDouble(amount) <= 1.0) {
                    amount = decim.format(Double.parseDouble(amount));
                } else {
                    amount = String.valueOf(Double.parseDouble(amount));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return amount;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDefaultVariables();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_pay_amount_prepayment_step1, container, false);
        try {
            // Any failure here is only logged, so the view still builds; dateString then stays
            // unset.
            accountnumber = getSharedpref().loadPreferences(Constant.Companion.getDEFAULTACCOUNTNUMBER());
            SLog.e("accountnumber", "= " + accountnumber);
            final long date = System.currentTimeMillis();
            // The US locale keeps the digits and separators fixed whatever the device locale is.
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
            dateString = sdf.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Both API calls from this manager report back through utilityPrePaymentResponse, which
        // branches on the call name.
        billingManager = new BillingManager(new BillingParser(), utilityPrePaymentResponse);
        cv_payment_mode = rootView.findViewById(R.id.cv_payment_mode);
        ll_prepaid_payment = rootView.findViewById(R.id.ll_prepaid_payment);
        check_box_agree_tc = rootView.findViewById(R.id.check_box_agree_tc);
        btn_recharge = rootView.findViewById(R.id.btn_recharge);
        edit_text_cvv_code = rootView.findViewById(R.id.edit_text_cvv_code);
        tv_tearm_condition = rootView.findViewById(R.id.tv_tearm_condition);
        // Looked up in the host activity rather than rootView, because the module title sits in
        // the activity's header; onResume sets its text.
        tv_modulename = getActivity().findViewById(R.id.tv_moduleName);

        tv_name_on_card = rootView.findViewById(R.id.tv_name_on_card);
        tv_cardexpiraydate_details_label = rootView.findViewById(R.id.tv_cardexpiraydate_details_label);
        tv_cardexpiraydate_details = rootView.findViewById(R.id.tv_cardexpiraydate_details);

        tv_cardandbanknumber_details_label = rootView.findViewById(R.id.tv_cardandbanknumber_details_label);
        tv_cardandbanknumber_details = rootView.findViewById(R.id.tv_cardandbanknumber_details);

        tv_prepaid_amount = rootView.findViewById(R.id.tv_prepaid_amount);
        tv_prepaid_amount.setHint(getResources().getString(R.string.Billing_Utility_EnterAmount));

        Constant.Companion.keyboardhide(getActivity());

        // Clears the previous visit's methods so stale entries are not used while the new request
        // is in flight.
        if (!payment_detail_datasetArrayList.isEmpty()) {
            payment_detail_datasetArrayList.clear();
        }

        // Shown before the request; each listener callback hides it again, whether the call
        // succeeded, failed or could not be parsed.
        SCMProgressDialog.showProgressDialog(getActivity());
        // Requests saved payment methods for the default account, passing the bank and card flags
        // plus login token, session code and user ID from shared preferences.
        billingManager.
                LoadPaymentDataTask("GetPaymentsDetailsMob", getSharedpref().loadPreferences(Constant.Companion.getDEFAULTACCOUNTNUMBER()), bank, card, getSharedpref().loadPreferences(Constant.Companion.getLoginToken()), getSharedpref().loadPreferences(Constant.Companion.getSessionCode()), getSharedpref().loadPreferences(Constant.Companion.getUSERID()));

        btn_recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in this order: a primary method was loaded, terms accepted, security
                // code at least 3 characters, 4 characters for American Express or Amex
                // (case-insensitive), then network available. Only when all pass is the payment
                // sent.
                if (isSelected) {
                    if (check_box_agree_tc.isChecked()) {
                        // Applies to every method type, so a bank payment still needs a
                        // 3-character code here.
                        if (edit_text_cvv_code.getText().length() < 3) {
                            Utils.showAlert(getActivity(), getDBNew().getControlText(getString(R.string.Common_Message), getLanguageCode()), getDBNew().getControlText(getString(R.string.Billing_SecCode), getLanguageCode()), 1, getDBNew().getControlText(getString(R.string.Common_OK), getLanguageCode()), "");
                        } else if ((paymentDataSetToServer.getCardType().equalsIgnoreCase("American Express") || paymentDataSetToServer.getCardType().equalsIgnoreCase("Amex")) && edit_text_cvv_code.getText().length() < 4) {
                            Utils.showAlert(getActivity(), getDBNew().getControlText(getString(R.string.Common_Message), getLanguageCode()), getDBNew().getControlText(getString(R.string.MA_FourDigitSecurityCode_BLank), getLanguageCode()), 1, getDBNew().getControlText(getString(R.string.Common_OK), getLanguageCode()), "");
                        } else if (Utils.isNetworkConnected(getActivity())) {
                            // Sends the payment. The amount is finalvalue as a float, and the pay
                            // IDs are the GlobalAccess defaults written by the payment-details
                            // response. The water, others and gas bill parts come from the global
                            // variables, with today's date, session, e-mail, customer name, user
                            // ID, language and utility account number.
                            String accountNumber = getSharedpref().loadPreferences(Constant.Companion.getDEFAULTACCOUNTNUMBER());
                            SCMProgressDialog.showProgressDialog(getActivity());
                            billingManager.setSetPaymentMob("SetPaymentMob", paymentType, paymentDataSetToServer, accountNumber, getSharedpref().loadPreferences(Constant.Companion.getLoginToken()), GlobalAccess.getInstance().BILLINGID, GlobalAccess.getInstance().DEFAULT_PAY_ID, GlobalAccess.getInstance().DEFAULT_PAYMENT_ID, Float.parseFloat(finalvalue), getGlobalvariables().water_bill, getGlobalvariables().others_bill, getGlobalvariables().gas_bill, dateString, getSharedpref().loadPreferences(Constant.Companion.getSessionCode()), getSharedpref().loadPreferences(Constant.Companion.getCUSTOMER_EMAIL_ID()), getSharedpref().loadPreferences(Constant.Companion.getCUSTNAME()), getSharedpref().loadPreferences(Constant.Companion.getUSERID()), getLanguageCode(), getSharedpref().loadPreferences(Constant.Companion.getUTILITY_ACCOUNT_NUMBER()));
                        } else {
                            ((BaseActivity) getActivity()).networkAlertMessage(getActivity());
                        }
                    } else {
                        Constant.Companion.showAlert(getActivity(), getDBNew().getControlText(getString(R.string.Billing_TermsAndConditions), getLanguageCode()));
                    }

                } else {
                    Constant.Companion.showAlert(getActivity(), getDBNew().getControlText(getString(R.string.Billing_PaymentInfo), getLanguageCode()));
                }
            }
        });

        tv_tearm_condition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only opens the terms screen when the terms HTML constant is non-empty. The
                // screen itself loads the URL from the dynamic URL configuration, not that HTML.
                if (!Constant.Companion.getTEARMS_AND_CONDITION_HTML().equalsIgnoreCase("") && !Constant.Companion.getTEARMS_AND_CONDITION_HTML().equalsIgnoreCase(null)) {
                    actionFaqWebView();
                }
            }
        });

        try {
            // US symbols force a '.' decimal separator, so finalvalue can later be read by
            // Float.parseFloat. For example, a total of 25.5 becomes "25.50" and is shown as
            // "$25.50".
            DecimalFormat pattern = new DecimalFormat("#0.00", DecimalFormatSymbols.getInstance(Locale.US));
            // The total goes through its string form before parsing. If that string is not a
            // number, the NumberFormatException is only logged and neither finalvalue nor the
            // amount text is set.
            Double doubles = Double.parseDouble(String.valueOf(getGlobalvariables().total_distinct_bill_entered));
            double d = doubles;
            finalvalue = pattern.format(d);
            tv_prepaid_amount.setText("$" + finalvalue);

            // Read back from the view, so it includes the "$" prefix.
            amount_authorised = tv_prepaid_amount.getText().toString();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        // Tapping the payment row asks the host to open payment-method selection with the current
        // default IDs. Any exception, such as a host that is not a Billing_Screen, is only logged.
        ll_prepaid_payment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    ((Billing_Screen) getActivity()).onBillingPrePaymentSelected(0, GlobalAccess.getInstance().DEFAULT_PAY_ID, GlobalAccess.getInstance().DEFAULT_PAYMENT_ID, bank, card);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        getGlobalvariables().findAlltexts(rootView);
        return rootView;
    }

    /**
     * Opens the terms screen with the terms URL from GlobalAccess's dynamic URL and a title
     * localised through ScmDBHelper.
     */
    private void actionFaqWebView() {
        Intent webViewFAQACtivity = new Intent(getActivity(), TermsAndCondition_Screen.class);
        webViewFAQACtivity.putExtra(Constant.Companion.getWEBURL_KEY(), GlobalAccess.getInstance().getDynamicUrl().getTermsAndConditionsUrl());
        webViewFAQACtivity.putExtra(Constant.Companion.getTITLE_KEY(), ScmDBHelper.getInstance(getActivity()).getControlText(getActivity().getString(R.string.ConnectMe_Term_Condition), getLanguageCode()));
        getActivity().startActivity(webViewFAQACtivity);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the shared header shows the Billing label in the current
        // language each time this fragment returns.
        tv_modulename.setText(getDBNew().getControlText(getString(R.string.Billing), getLanguageCode()));
    }

    /**
     * Shows an alert dialog when a failed payment occurs
     */
    private void showDialogPaymentFail(String message) {
        // The message is rendered as HTML, and the dialog cannot be cancelled, so only OK closes
        // it. OK sends the host back to onUtilityPrePayment(0).
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setTitle(getDBNew().getControlText(getString(R.string.Common_Message), getLanguageCode()));
        alertDialogBuilder.setMessage(Html.fromHtml(message)).setCancelable(false).setPositiveButton(getDBNew().getControlText(getString(R.string.Common_OK), getLanguageCode()), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ((Billing_Screen) getActivity()).onUtilityPrePayment(0);
            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    /**
     * Callbacks the host activity provides; this fragment reaches them by casting getActivity() to
     * Billing_Screen.
     */
    public interface BillingUtilityPrePaymentFragmentListener {
        void onUtilityPrePayment(int flag);

        void onBillingPrePaymentSelected(int flag, String DEFAULT_PAY_ID, String DEFAULT_PAYMENT_ID, Boolean bank, Boolean card);

    }

    /**
     * Builds a password prompt. A non-empty entry that matches the stored password (compared
     * ignoring case) closes the dialog and opens payment-method selection. A wrong entry clears
     * the field and shows an invalid-password alert, and a blank entry shows a blank-password
     * alert. Any exception while building the dialog is only logged.
     */
    private void showPasswordDialog() {
        try {

            // Full-screen translucent dialog without a title; because it cannot be cancelled, only
            // the cross, cancel or submit buttons close it.
            final Dialog passwordDialog = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
            passwordDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            passwordDialog.setContentView(R.layout.dialog_enter_password);
            passwordDialog.setCancelable(false);
            et_password = passwordDialog.findViewById(R.id.et_password);
            bt_cancel = passwordDialog.findViewById(R.id.bt_cancel);
            bt_submit = passwordDialog.findViewById(R.id.bt_submit);
            iv_cross = passwordDialog.findViewById(R.id.iv_cross);
            tv_enter_password = passwordDialog.findViewById(R.id.tv_enter_password);
            tv_dialog_title = passwordDialog.findViewById(R.id.tv_dialog_title);

            // Sets the default typeface before masking, so the field keeps the normal font while
            // the password transformation hides the characters.
            et_password.setTypeface(Typeface.DEFAULT);
            et_password.setTransformationMethod(new PasswordTransformationMethod());

            //Setting the dynamic control text
            et_password.setHint(getDBNew().getControlText(getString(R.string.Billing_Popup_Password), getLanguageCode()));
            bt_cancel.setText(getDBNew().getControlText(getString(R.string.Common_Cancel), getLanguageCode()));
            bt_submit.setText(getDBNew().getControlText(getString(R.string.Common_Submit), getLanguageCode()));
            tv_dialog_title.setText(getDBNew().getControlText(getString(R.string.Billing_Popup_Security), getLanguageCode()));
            tv_enter_password.setText(getDBNew().getControlText(getString(R.string.Billing_Popup_EnterPassword), getLanguageCode()));

            // The cross and cancel buttons behave the same way: they hide the keyboard for both
            // the activity and the dialog, then dismiss it.
            iv_cross.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Constant.Companion.keyboardhide(getActivity());
                    Constant.Companion.keyboardhideonDialog(getActivity(), passwordDialog);
                    passwordDialog.dismiss();
                }
            });

            bt_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Constant.Companion.keyboardhide(getActivity());
                    Constant.Companion.keyboardhideonDialog(getActivity(), passwordDialog);
                    passwordDialog.dismiss();
                }
            });

            bt_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hides the keyboard first, because the dialog may stay open on a mismatch.
                    Constant.Companion.keyboardhide(getActivity());
                    Constant.Companion.keyboardhideonDialog(getActivity(), passwordDialog);
                    if (!et_password.getText().toString().equalsIgnoreCase("")) {

                        // Compares against the password held in shared preferences, ignoring case.
                        if (getSharedpref().loadPreferences(Constant.Companion.getPASSOWORD()).equalsIgnoreCase(et_password.getText().toString())) {
                            Constant.Companion.keyboardhide(getActivity());
                            passwordDialog.dismiss();
                            ((Billing_Screen) getActivity()).onBillingPrePaymentSelected(0, GlobalAccess.getInstance().DEFAULT_PAY_ID, GlobalAccess.getInstance().DEFAULT_PAYMENT_ID, bank, card);
                        } else {
                            et_password.setText("");
                            // On a mismatch the prompt label is replaced with the password hint
                            // text before the alert appears.
                            tv_enter_password.setText(getDBNew().getControlText(getString(R.string.Billing_Popup_Password), getLanguageCode()));
                            Constant.Companion.showAlert(getActivity(), getDBNew().getControlText(getString(R.string.Common_InvalidPassword), getLanguageCode()));
                        }

                    } else {
                        Constant.Companion.showAlert(getActivity(), getDBNew().getControlText(getString(R.string.Login_BlankPassword), getLanguageCode()));
                    }
                }
            });
            passwordDialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Handles both BillingManager calls. The status argument names the call ("SetPaymentMob" or
     * "GetPaymentsDetailsMob"), and any other status that succeeds is ignored.
     */
    private OnAPIResponseListener utilityPrePaymentResponse = new OnAPIResponseListener() {
        @Override
        public void onAPIResponse(AppData appData, String status) throws JSONException {
            // When the call did not succeed, the progress dialog is hidden and the AppData's error
            // message is shown.
            if (appData != null && status != null && appData.isSucceeded()) {
                if (status.equals("SetPaymentMob")) {
                    // The payment result is a JSON array string, and only its first object is
                    // read. Status "1" shows success. Status "2" shows Message with
                    // RemainingBalance appended directly to it. Any other status, an empty result,
                    // or an exception such as malformed JSON shows the generic
                    // unsuccessful-payment message.
                    String result = (String) appData.getData();
                    try {
                        // Hidden before parsing so that whichever dialog follows is not covered by
                        // the progress spinner.
                        SCMProgressDialog.hideProgressDialog();
                        if (!result.equalsIgnoreCase("")) {
                            JSONArray jsonArray = new JSONArray(result);
                            JSONObject object = jsonArray.optJSONObject(0);
                            if (object.optString("Status").equalsIgnoreCase("1"))
                                showSuccessDialog(object);
                            else if (object.optString("Status").equalsIgnoreCase("2"))
                                showDialogPaymentFail(object.optString("Message").toString() + object.optString("RemainingBalance").toString());
                            else {
                                try {
                                    showDialogPaymentFail(getDBNew().getControlText(getString(R.string.Billing_UnsuccessfulPay), getLanguageCode()));

                                } catch (Exception e) {

                                    e.printStackTrace();
                                }
                            }
                        } else {
                            showDialogPaymentFail(getDBNew().getControlText(getString(R.string.Billing_UnsuccessfulPay), getLanguageCode()));

                        }
                    } catch (Exception e) {
                        e.printStackTrace();

                        try {
                            showDialogPaymentFail(getDBNew().getControlText(getString(R.string.Billing_UnsuccessfulPay), getLanguageCode()));
                            e.printStackTrace();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                } else if (status.equals("GetPaymentsDetailsMob")) {
                    Payment_details_Handler paymentDetailsHandler = (Payment_details_Handler)
                            appData.getData();
                    // Replaces the shared static list with the handler's list for this account.
                    payment_detail_datasetArrayList = paymentDetailsHandler.fetchJobsList();
                    // Records whether a BANK or CRADIT_CARD primary entry was displayed; if none
                    // was, the payment summary is hidden after the loop.
                    boolean primaryMethodShown = false;
                    // The loop does not stop at the first primary entry. If several are marked
                    // primary, the last one of a known type decides what is shown and sent.
                    for (int i = 0; i < payment_detail_datasetArrayList.size(); i++) {
                        Payment_detail_Dataset dataset = payment_detail_datasetArrayList.get(i);
                        if (dataset.getMakeprimary().equalsIgnoreCase("True")) {
                            // Set for any primary entry, even one whose type is neither BANK nor
                            // CRADIT_CARD.
                            isSelected = true;
                            cv_payment_mode.setVisibility(View.VISIBLE);
                            String sDefaultPaymentType = dataset.getDefaultPayType();
                            // DEFAULT_PAYMENT_ID comes from the pay type ID for both bank and card
                            // entries.
                            GlobalAccess.getInstance().DEFAULT_PAYMENT_ID = payment_detail_datasetArrayList.get(i).getPaytypeId();
                            if (sDefaultPaymentType.equalsIgnoreCase("BANK")) {
                                paymentType = "PAY_BY_BANK";
                                paymentDataSetToServer = dataset;
                                GlobalAccess.getInstance().DEFAULT_PAY_ID = payment_detail_datasetArrayList.get(i).getBankAccountID();

                                tv_name_on_card.setText(dataset.getAccountHolderName());
                                // For bank entries the expiry-date view is reused for the routing
                                // number, and the next lines relabel both rows.
                                tv_cardexpiraydate_details.setText(" " + dataset.getBankRoutingNumber());

                                tv_cardandbanknumber_details_label.setText(getDBNew().getControlText(getString(R.string.Billing_Utility_AccountNum), getLanguageCode()));
                                tv_cardexpiraydate_details_label.setText(getDBNew().getControlText(getString(R.string.Billing_Utility_Routing), getLanguageCode()));

                                // Masks all but the last four characters. For example, "123456789"
                                // is shown as "*****6789". An account shorter than four characters
                                // gets no asterisks and is left-padded with zeros, so "12" is
                                // shown as "0012". A blank account leaves the number view
                                // untouched.
                                if (!dataset.getBankAccount().trim().equalsIgnoreCase("")) {
                                    int len = dataset.getBankAccount().toString().length();
                                    String bankaccountnum = "";

                                    for (int l = 0; l < len - 4; l++) {
                                        bankaccountnum = bankaccountnum + "*";
                                    }
                                    // Math.max keeps the start index at zero when the account has
                                    // fewer than four characters.
                                    String four_digit_bankaccountnum = dataset.getBankAccount().substring(Math.max(0, dataset.getBankAccount().toString().length() - 4));
                                    String str_fourdigit_formatted;

                                    if (four_digit_bankaccountnum.length() == 4) {
                                        str_fourdigit_formatted = four_digit_bankaccountnum;
                                        tv_cardandbanknumber_details.setText(" " + bankaccountnum + str_fourdigit_formatted);
                                    } else {
                                        // left-pad with zeros up to four digits
                                        StringBuilder str_digit = new StringBuilder();
                                        for (int j = four_digit_bankaccountnum.length(); j < 4; j++) {
                                            str_digit.append("0");
                                        }
                                        str_fourdigit_formatted = str_digit + four_digit_bankaccountnum;
                                        tv_cardandbanknumber_details.setText(" " + bankaccountnum + str_fourdigit_formatted);
                                    }

                                }


                                primaryMethodShown = true;
                            } else if (sDefaultPaymentType.equalsIgnoreCase("CRADIT_CARD")) {

                                // Card entries send PAY_BY_CRADIT_CARD and use the credit card ID
                                // as DEFAULT_PAY_ID.
                                paymentType = "PAY_BY_CRADIT_CARD";
                                paymentDataSetToServer = dataset;

                                GlobalAccess.getInstance().DEFAULT_PAY_ID = payment_detail_datasetArrayList.get(i).getCreditCardId();

                                // Limits typing in the security-code field to 3 characters, or 4
                                // for American Express or Amex; these match the minimums that
                                // recharge checks.
                                if (!payment_detail_datasetArrayList.get(i).getCardType().equalsIgnoreCase("American Express") && !payment_detail_datasetArrayList.get(i).getCardType().equalsIgnoreCase("Amex")) {
                                    InputFilter[] fArray1 = new InputFilter[1];
                                    fArray1[0] = new InputFilter.LengthFilter(3);
                                    edit_text_cvv_code.setFilters(fArray1);
                                } else {
                                    InputFilter[] fArray1 = new InputFilter[1];
                                    fArray1[0] = new InputFilter.LengthFilter(4);
                                    edit_text_cvv_code.setFilters(fArray1);
                                }


                                // The label beside the expiry-date view gets the name-on-card
                                // text, while the card holder's name and expiry date fill their
                                // own value views.
                                tv_cardandbanknumber_details_label.setText(getDBNew().getControlText(getString(R.string.Billing_Utility_CardNum), getLanguageCode()) + " ");
                                tv_cardexpiraydate_details_label.setText(getDBNew().getControlText(getString(R.string.Billing_Utility_NameOnCard), getLanguageCode()) + " ");
                                tv_name_on_card.setText(dataset.getNameOfCard());
                                tv_cardexpiraydate_details.setText(" " + dataset.getExpiryDate());

                                // Takes the last four characters of the card number, or the whole
                                // number if it is shorter.
                                String four_digit_cardnum = dataset.getCardNumber().toString().substring(Math.max(0, dataset.getCardNumber().toString().toString().length() - 4));

                                SLog.d(TAG, "card number in schedule payment : " + four_digit_cardnum);
                                String str_fourdigit_formatted;

                                if (four_digit_cardnum.length() == 4) {
                                    str_fourdigit_formatted = four_digit_cardnum;
                                    // Always shows twelve asterisks before the last four, whatever
                                    // the real length; for example, "4111111111111111" is shown as
                                    // "************1111".
                                    tv_cardandbanknumber_details.setText("************" + str_fourdigit_formatted);
                                } else {
                                    // left-pad with zeros up to four digits
                                    StringBuilder str_digit = new StringBuilder();
                                    // Left-pads with zeros, so a stored "7" is shown as
                                    // "************0007".
                                    for (int j = four_digit_cardnum.length(); j < 4; j++) {
                                        str_digit.append("0");
                                    }
                                    str_fourdigit_formatted = str_digit + four_digit_cardnum;
                                    tv_cardandbanknumber_details.setText("************" + str_fourdigit_formatted);
                                }
                                primaryMethodShown = true;
                            }
                        }
                    }
                    // With no usable primary method the summary is hidden and isSelected may still
                    // be false, so recharge shows the payment-info alert.
                    if (!primaryMethodShown) {
                        cv_payment_mode.setVisibility(View.GONE);
                    }
                    // Hidden only after the list is processed and the views are filled.
                    SCMProgressDialog.hideProgressDialog();
                }
            } else {
                SCMProgressDialog.hideProgressDialog();
                Utils.showAlert(getActivity(), appData.getErrorMessage());
            }
        }

        @Override
        public void onInternalServerError(String error, String status, int httpStatusErrorCode, String callType) {
            SCMProgressDialog.hideProgressDialog();
            // The no-network message gets the activity's network alert; any other server error
            // text is shown as-is.
            if (error.equalsIgnoreCase(MessageConstants.NO_NETWORK_MESSAGE)) {
                ((BaseActivity) getActivity()).networkAlertMessage(getActivity());
            } else {
                Utils.showAlert(getActivity(), error);
            }
        }

        @Override
        public void onAPIParsingException(JSONException exception, String apiName) {
            // Parsing and request-format failures only hide the progress dialog and show nothing
            // to the user.
            SCMProgressDialog.hideProgressDialog();
        }

        @Override
        public void onRequestFormatException(String error, String apiName) {
            SCMProgressDialog.hideProgressDialog();
        }
    };

    /**
     * Converts MM/dd/yyyy into MMM dd, yyyy in the US locale, so a month of 03 becomes "Mar". If
     * parsing fails, the exception is ignored and an empty string is returned.
     */
    private String ConvertDateFormat(String sourceDate) {
        SimpleDateFormat sdfSource = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        Locale locale = Locale.US;
        SimpleDateFormat sdfDestination = new SimpleDateFormat("MMM dd, yyyy", locale);
        String strDate = "";
        try {
            Date date = sdfSource.parse(sourceDate);
            strDate = sdfDestination.format(date);
        } catch (Exception e) {

        }
        return strDate;
    }

    /**
     * Show the success dialog it the payment is successful
     */
    private void showSuccessDialog(JSONObject objResponse) {
        // Passes the server response object, the numeric characters of the displayed amount and
        // the reformatted date to the shared success dialog. Callback statuses 0 and 2 both return
        // the host to onUtilityPrePayment(0), and any other status does nothing.
        SCMUtils.showPaymentSuccessDialog(objResponse, getActivity(), getGlobalvariables(), getDBNew(), getLanguageCode(), Utils.getNumericalChar(amount_authorised), ConvertDateFormat(dateString), new SCMUtils.AlertDialogClickListener() {
            @Override
            public void onClick(int status) {
                switch (status) {
                    case 0:
                        ((Billing_Screen) getActivity()).onUtilityPrePayment(0);
                        break;
                    case 2:
                        ((Billing_Screen) getActivity()).onUtilityPrePayment(0);
                        break;
                }
            }
        });
    }
}
