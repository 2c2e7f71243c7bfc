/*
 * An Android fragment that lets a user enroll an account in recurring automatic bill payment by
 * card or bank account, choosing how many days ahead of the bill the payment runs. On view
 * creation it either restores a selection passed in as fragment arguments or, with no arguments,
 * asks the billing manager for the account's current recurring setup. Every server reply comes
 * back through the single recurringResponse listener, which branches on the request tag. The
 * shared CARD and BANK flags, payid, the masked number and the picked day label decide both what
 * the screen shows and what the save request sends. Method selection and successful saves hand
 * control back to the hosting Billing_Screen activity.
 */
package com.pelnelio.manitoba.Billing.controller;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelnelio.fontawesome.SCMButtonAwesome;
import com.pelnelio.kotlin.BaseActivity;
import com.pelnelio.manitoba.Billing.model.manager.BillingManager;
import com.pelnelio.manitoba.Billing.model.parser.BillingParser;
import com.pelnelio.manitoba.HtmlTextViewHelper.HtmlTextView;
import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.activity.TermsAndCondition_Screen;
import com.pelnelio.manitoba.application.Utility.Utils;
import com.pelnelio.manitoba.application.constants.MessageConstants;
import com.pelnelio.manitoba.application.controller.BaseFragment;
import com.pelnelio.manitoba.application.controller.OnAPIResponseListener;
import com.pelnelio.manitoba.application.data.AppData;
import com.pelnelio.manitoba.dataset.Recurring_detail_dataset;
import com.pelnelio.manitoba.utilities.Constant;
import com.pelnelio.manitoba.utilities.GlobalAccess;
import com.pelnelio.manitoba.utilities.SCMProgressDialog;
import com.pelnelio.manitoba.utilities.SCMUtils;
import com.pelnelio.room.db.ScmDBHelper;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Formatter;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Fragment that holds the selection state for recurring payment enrollment and talks to the server
 * only through billingManager and recurringResponse.
 */
public class Billing_RecurringBill_Fragment extends BaseFragment {

    /**
     * Built in initViews with recurringResponse as its listener, so every request sent through it
     * is answered in that listener's switch.
     */
    BillingManager billingManager;
    /**
     * Raw JSON text from the set-recurring reply, parsed as an array whose first object carries
     * STATUS and Message.
     */
    String settingrecurringdata;
    private Button bt_cancel, bt_submit;
    private EditText et_password;
    private TextView tv_authorize, tv_dialog_title, tv_enter_password, tv_recurringbank, tv_recurringcredit,
            tv_selectcardbank, tv_selecteddate, tv_selectedcardbank, tv_selectedcardbankname, tv_selectedcardbanknumber, tv_selectedrecurringdate;
    private LinearLayout ll_cardbankselectedlayout, li_authorize, li_reccuring_payment, li_selectcardbank;
    public RelativeLayout li_recurringcredit, li_recurringbank;
    /**
     * Created by showPasswordDialog; the password-validation reply dismisses it on success, so
     * that reply expects the dialog to exist.
     */
    private Dialog passwordDialog = null;
    private CheckBox rb_authorize;
    private SCMButtonAwesome iv_cross;
    public Button bt_saveall;
    private TextView iv_selectdate;
    /**
     * Ten picker labels filled by stringArrayNumberPicker; index 0 holds the label for 1 day and
     * index 9 the label for 10 days.
     */
    private String[] daysBefore = new String[10];
    /**
     * CARD and BANK record the chosen payment method; each assignment in the click handlers and
     * the enrollment reply sets one true and the other false, and the save request maps them to a
     * payment type code.
     */
    private Boolean CARD = Boolean.TRUE;
    private Boolean BANK = Boolean.FALSE;
    /**
     * cardnumber starts as "" so the no-arguments path shows the card-number hint; payid is sent
     * unchanged with the save request; selectedDate holds only the leading number cut from the
     * date label.
     */
    private String cardnumber = "", payid = "", selectedDate = "";
    private TextView first_lable;
    HtmlTextView tv_term_condition, tv_term_condition_heading;
    /**
     * The bare day count passed in under the "recurringdate" argument; it stays null when the
     * fragment was created without arguments.
     */
    private String displayText = null;
    View viewCreditSelected, viewBankSelected;
    /**
     * Current enrollment records returned by the account lookup; an empty or null list means the
     * account is not enrolled.
     */
    private ArrayList<Recurring_detail_dataset> recurringdata = null;
    /**
     * Single listener for all three requests; each success branch hides the progress dialog before
     * updating the screen so the spinner does not stay up behind an alert.
     */
    private OnAPIResponseListener recurringResponse = new OnAPIResponseListener() {
        @Override
        public void onAPIResponse(AppData result, String tag) throws JSONException {
            // A reply is routed by tag only when it succeeded; any other reply hides the progress
            // dialog and shows its error text.
            if (result != null && tag != null && result.isSucceeded()) {
                switch (tag) {
                    case "GetAccountRecurringPaymentMob":
                        // The parser hands back the enrollment list as the reply data, so it is
                        // cast to the dataset list here.
                        recurringdata = (ArrayList<Recurring_detail_dataset>) result.getData();
                        SCMProgressDialog.hideProgressDialog();
                        // No enrollment found: reset the screen to the card method with empty
                        // fields and hints, ready for a new enrollment.
                        if (recurringdata == null || recurringdata.isEmpty() || recurringdata.size() == 0) {
                            selectCreditCard(true);
                            tv_selectcardbank.setText(getDBNew().getControlText(getString(R.string.Method_of_Payment), getLanguageCode()));
                            // This lookup is sent only when the fragment had no arguments, so in
                            // that path cardnumber is still "" and displayText still null, and
                            // both hints are shown.
                            if (cardnumber.equalsIgnoreCase("")) {
                                tv_selectedcardbank.setHint(getDBNew().getControlText(getString(R.string.Billing_CreditCardNum), getLanguageCode()));
                            } else {
                                tv_selectedcardbank.setText(hidebankcardnumber(cardnumber));
                            }

                            if (displayText != null) {
                                tv_selecteddate.setText(displayText + " " + getDBNew().getControlText(getString(R.string.Billing_DaysBefore), getLanguageCode()));
                            } else {
                                tv_selecteddate.setHint(getDBNew().getControlText(getString(R.string.Billing_AutoPay_SelectDate), getLanguageCode()));
                            }


                            // Hide the enrolled-payment detail sections, since there is nothing
                            // enrolled to show.
                            li_reccuring_payment.setVisibility(View.GONE);
                            ll_cardbankselectedlayout.setVisibility(View.GONE);
                            CARD = Boolean.TRUE;
                            BANK = Boolean.FALSE;
                        } else {
                            // The first record's payment type code decides the method: "CD" means
                            // card and "BA" means bank; any other code leaves the flags unchanged
                            // and does not notify the host.
                            if (recurringdata.get(0).getPaymentTypeID().equalsIgnoreCase("CD")) {
                                CARD = Boolean.TRUE;
                                BANK = Boolean.FALSE;
                                ((Billing_Screen) getActivity()).enrolledInAutoPay(CARD, BANK, recurringdata);

                            } else if (recurringdata.get(0).getPaymentTypeID().equalsIgnoreCase("BA")) {
                                CARD = Boolean.FALSE;
                                BANK = Boolean.TRUE;
                                ((Billing_Screen) getActivity()).enrolledInAutoPay(CARD, BANK, recurringdata);

                            }


                        }


                        break;

                    // Save reply: the first object's STATUS "1" means the enrollment was accepted
                    // and its Message is shown in a dialog.
                    case "SetAccountRecurringPaymentMob":
                        settingrecurringdata = (String) result.getData();
                        try {
                            SCMProgressDialog.hideProgressDialog();
                            // Parse failures land in the catch below and are only logged; the
                            // progress dialog is hidden first so it does not stay on screen.
                            JSONArray jarray = new JSONArray(settingrecurringdata);
                            String status = jarray.getJSONObject(0).optString("STATUS");
                            String message = jarray.getJSONObject(0).optString("Message");
                            if (status.equalsIgnoreCase("1")) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                builder.setTitle(getDBNew().getControlText(getString(R.string.Common_Message), getLanguageCode()));
                                builder.setMessage(message);
                                // Only after the user confirms with OK does the host switch away
                                // through onRecurringbill_selected, so the message is read before
                                // the screen changes.
                                builder.setPositiveButton(getDBNew().getControlText(getString(R.string.Common_OK), getLanguageCode()), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        ((Billing_Screen) getActivity()).onRecurringbill_selected();

                                    }
                                });
                                builder.show();


                            } else {
                                // Any other status shows the server message.
                                Utils.showAlert(getActivity(), getDBNew().getControlText(getString(R.string.Common_Message), getLanguageCode()), message, 1, getDBNew().getControlText(getString(R.string.Common_OK), getLanguageCode()), "");
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        break;

                    // Password-check reply: STATUS "1" accepts the password, STATUS "0" rejects
                    // it, and AttemptLeft tells how many tries remain.
                    case "validatePasswordMob":
                        String validatepassword = (String) result.getData();
                        SCMProgressDialog.hideProgressDialog();
                        if (validatepassword != null) {
                            JSONArray jarray = new JSONArray(validatepassword);
                            String status = jarray.optJSONObject(0).optString("STATUS");
                            String message = jarray.optJSONObject(0).optString("Message");
                            String attempleft = jarray.optJSONObject(0).optString("AttemptLeft");
                            if (status.equalsIgnoreCase("1")) {
                                // On success the dialog closes and the current method flags, date
                                // label and authorize state go to the host, the same call the
                                // method row makes.
                                passwordDialog.dismiss();
                                ((Billing_Screen) getActivity()).onCard_selected(CARD, BANK, tv_selecteddate.getText().toString(), rb_authorize.isChecked());
                            } else if (status.equalsIgnoreCase("0")) {
                                // With no attempts left the user is signed out instead of being
                                // shown another error; any other rejection shows the server
                                // message.
                                if (attempleft.equalsIgnoreCase("0")) {
                                    ((BaseActivity) getActivity()).signOut();
                                } else {
                                    Utils.showAlert(getActivity(), getDBNew().getControlText(getString(R.string.Common_Message), getLanguageCode()), message, 1, getDBNew().getControlText(getString(R.string.Common_OK), getLanguageCode()), "");
                                }
                            }
                        }
                        break;
                }
            } else {
                SCMProgressDialog.hideProgressDialog();
                Utils.showAlert(getActivity(), result.getErrorMessage());
            }
        }

        @Override
        public void onInternalServerError(String tag, String data, int pos, String errortype) {
            SCMProgressDialog.hideProgressDialog();
            if (tag.equalsIgnoreCase(MessageConstants.NO_NETWORK_MESSAGE)) {
                ((BaseActivity) getActivity()).networkAlertMessage(getActivity());
            } else if (!getDBNew().getControlText(getString(R.string.NO_DATA_TO_DISPLAY), getLanguageCode()).equalsIgnoreCase(tag)) {
                Utils.showAlert(getActivity(), tag);
            }
        }

        // Parsing errors only clear the progress dialog; the user sees no message.
        @Override
        public void onAPIParsingException(JSONException ex, String apiDesc) {
            SCMProgressDialog.hideProgressDialog();
        }

        // Request-format errors, like parsing errors, only clear the progress dialog.
        @Override
        public void onRequestFormatException(String rfEx, String rfDesc) {
            SCMProgressDialog.hideProgressDialog();
        }
    };

    /**
     * Opens the terms screen with the terms URL from the dynamic URL set and a localized title.
     */
    private void actionFaqWebView() {
        Intent in = new Intent(getActivity(), TermsAndCondition_Screen.class);
        in.putExtra(Constant.Companion.getWEBURL_KEY(), GlobalAccess.getInstance().getDynamicUrl().getTermsAndConditionsUrl());
        in.putExtra(Constant.Companion.getTITLE_KEY(), ScmDBHelper.getInstance(getActivity()).getControlText(getActivity().getString(R.string.ConnectMe_Term_Condition), getLanguageCode()));
        getActivity().startActivity(in);
    }

    /**
     * Turns a byte array into lowercase hex, two characters per byte; %02x on a byte prints its
     * unsigned value, so -1 becomes "ff" and a 32-byte digest gives 64 characters.
     */
    private static String byteToHex(final byte[] hash) {
        Formatter formatter = new Formatter();
        for (byte b : hash) {
            formatter.format("%02x", b);
        }
        String result = formatter.toString();
        formatter.close();
        return result;
    }

    /**
     * Hashes the text with SHA-256 over its default-charset bytes and returns the hex digest; if
     * hashing fails it logs the error and returns "".
     */
    private String encryptPassword(String passwordToHash) {
        String generatedPassword = "";
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            md.update(passwordToHash.getBytes());
            byte[] bytes = md.digest();
            generatedPassword = byteToHex(bytes);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return generatedPassword;
    }

    /**
     * Masks a number as twelve asterisks plus its last four characters, left-padding with zeros
     * when shorter: "123456789" gives "************6789" and "42" gives "************0042". A null
     * input throws inside the try and yields "".
     */
    private String hidebankcardnumber(String bankCardNumber) {
        try {
            String lastDigits = bankCardNumber.toString().substring(Math.max(0, bankCardNumber.length() - 4));
            String maskBankAccountCardNumber = "";
            if (lastDigits.length() == 4) {
                maskBankAccountCardNumber = "************" + lastDigits;
            } else {
                StringBuilder zeroPadding = new StringBuilder();
                for (int i = lastDigits.length(); i < 4; i++) {
                    zeroPadding.append("0");
                }
                maskBankAccountCardNumber = "************" + zeroPadding.append(lastDigits);
            }
            return maskBankAccountCardNumber;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Looks up every view the fragment uses; the billing manager is created first so requests sent
     * later in onCreateView have a listener.
     */
    private void initViews(ViewGroup rootView) {
        billingManager = new BillingManager(new BillingParser(), recurringResponse);
        li_selectcardbank = rootView.findViewById(R.id.li_selectcardbank);
        li_recurringbank = rootView.findViewById(R.id.li_recurringbank);
        li_recurringcredit = rootView.findViewById(R.id.li_recurringcredit);
        ll_cardbankselectedlayout = rootView.findViewById(R.id.ll_cardbankselectedlayout);
        li_reccuring_payment = rootView.findViewById(R.id.li_reccuring_payment);
        li_authorize = rootView.findViewById(R.id.li_authorize);
        tv_recurringbank = rootView.findViewById(R.id.tv_recurringbank);
        tv_recurringcredit = rootView.findViewById(R.id.tv_recurringcredit);
        tv_selectcardbank = rootView.findViewById(R.id.tv_selectcardbank);
        tv_selecteddate = rootView.findViewById(R.id.tv_selecteddate);
        tv_selectedcardbank = rootView.findViewById(R.id.tv_selectedcardbank);
        tv_selectedcardbankname = rootView.findViewById(R.id.tv_selectedcardbankname);
        tv_selectedcardbanknumber = rootView.findViewById(R.id.tv_selectedcardbanknumber);
        tv_selectedrecurringdate = rootView.findViewById(R.id.tv_selectedrecurringdate);
        tv_term_condition = rootView.findViewById(R.id.tv_term_condition);
        first_lable = rootView.findViewById(R.id.first_lable);
        tv_term_condition_heading = rootView.findViewById(R.id.tv_term_condition_heading);
        tv_authorize = rootView.findViewById(R.id.tv_authorize);
        bt_saveall = rootView.findViewById(R.id.bt_saveall);
        // first_lable is looked up just above, so the card-method label can be set here; calling
        // this earlier would hit a null view.
        setCreditCardBankAccoumtMethodText(true);
        tv_selecteddate.setHint(getDBNew().getControlText(getString(R.string.Billing_AutoPay_SelectDate), getLanguageCode()));
        tv_selectedcardbank.setHint(getDBNew().getControlText(getString(R.string.Billing_CreditCardNum), getLanguageCode()));
        rb_authorize = rootView.findViewById(R.id.rb_authorize);
        iv_selectdate = rootView.findViewById(R.id.iv_selectdate);
        viewCreditSelected = rootView.findViewById(R.id.viewCreditSelected);
        viewBankSelected = rootView.findViewById(R.id.viewBankSelected);
        // Only the card indicator starts visible, matching CARD's initial true.
        viewBankSelected.setVisibility(View.INVISIBLE);

    }

    /**
     * Sets the blank-method label to the card or the bank account wording from the localized text
     * table.
     */
    private void setCreditCardBankAccoumtMethodText(boolean isCreditDebitcard) {
        if (isCreditDebitcard) {
            first_lable.setText(getDBNew().getControlText(getString(R.string.ML_AutoPay_CreditDebitCardBlank), getLanguageCode()));
        } else {
            first_lable.setText(getDBNew().getControlText(getString(R.string.ML_AutoPay_BankAccountBlank), getLanguageCode()));
        }
    }

    /**
     * The host decides whether the disclaimer is ellipsized and whether the read-more link is
     * shown.
     */
    private void setDisclaimerText(View rootView) {
        TextView tv_disclaimer = rootView.findViewById(R.id.tv_disclaimer);
        TextView tv_read_more = rootView.findViewById(R.id.tv_read_more);
        ((Billing_Screen) getActivity()).checkTextviewEllipsized(tv_disclaimer, tv_read_more, getDBNew().getControlText(getString(R.string.ML_AutoPay_EnrollDisclaimer), getLanguageCode()));
    }

    /**
     * The save button is shown for everyone; without the edit-only access right the host makes it
     * read-only through setReadable.
     */
    private void setGuestUserAccessProperty() {
        bt_saveall.setVisibility(View.VISIBLE);
        if (!GlobalAccess.getInstance().checkAccess("Billing.AutoPay.EnrollButton.EditOnly")) {
            ((BaseActivity) getActivity()).setReadable(bt_saveall);
        }
    }

    /**
     * Builds a full-screen, title-less password dialog. Cross and Cancel hide the keyboard and
     * dismiss it; Submit rejects an empty password, otherwise sends the SHA-256 hex of the
     * password with the stored login id, session code and token to the password check, whose reply
     * is handled under the "validatePasswordMob" tag.
     */
    private void showPasswordDialog() {
        try {
            passwordDialog = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
            passwordDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            passwordDialog.setContentView(R.layout.dialog_enter_password);
            // Not cancelable, so a back press or outside touch does not dismiss it; only the
            // cross, Cancel or a successful check close it.
            passwordDialog.setCancelable(false);


            // If a view lookup or text setup throws, the error is logged here; the listener setup
            // below then throws on the missing view, the outer catch logs it, and the dialog is
            // not shown.
            try {
                et_password = passwordDialog.findViewById(R.id.et_password);
                bt_cancel = passwordDialog.findViewById(R.id.bt_cancel);
                bt_submit = passwordDialog.findViewById(R.id.bt_submit);
                iv_cross = passwordDialog.findViewById(R.id.iv_cross);
                tv_enter_password = passwordDialog.findViewById(R.id.tv_enter_password);
                tv_dialog_title = passwordDialog.findViewById(R.id.tv_dialog_title);
                et_password.setTypeface(Typeface.DEFAULT);
                et_password.setTransformationMethod(new PasswordTransformationMethod());
                et_password.setHint(getDBNew().getControlText(getString(R.string.Billing_Popup_Password), getLanguageCode()));
                bt_cancel.setText(getDBNew().getControlText(getString(R.string.Common_Cancel), getLanguageCode()));
                bt_submit.setText(getDBNew().getControlText(getString(R.string.Common_Submit), getLanguageCode()));
                tv_dialog_title.setText(getDBNew().getControlText(getString(R.string.Billing_Popup_Security), getLanguageCode()));
                tv_enter_password.setText(getDBNew().getControlText(getString(R.string.Billing_Popup_EnterPassword), getLanguageCode()));
            } catch (Exception e) {
                e.printStackTrace();
            }

            iv_cross.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Constant.Companion.keyboardhide(getActivity());
                        // The keyboard is hidden both for the activity and for the dialog window
                        // before dismissal so it does not stay open after the dialog is gone.
                        Constant.Companion.keyboardhideonDialog(getActivity(), passwordDialog);
                        passwordDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            bt_cancel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Constant.Companion.keyboardhide(getActivity());
                        Constant.Companion.keyboardhideonDialog(getActivity(), passwordDialog);
                        passwordDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            bt_submit.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Constant.Companion.keyboardhide(getActivity());
                        Constant.Companion.keyboardhideonDialog(getActivity(), passwordDialog);
                        // An empty field shows the valid-password alert and sends nothing; the
                        // dialog stays open for another try.
                        if (!et_password.getText().toString().equalsIgnoreCase("")) {
                            if (Utils.isNetworkConnected(getActivity())) {
                                SCMProgressDialog.showProgressDialog(getActivity());
                                // The hashed value, not the typed text, is sent; the progress
                                // dialog shown just before is hidden by whichever listener
                                // callback handles the reply.
                                billingManager.getValidatePasswordMob("validatePasswordMob", getSharedpref().loadPreferences(Constant.Companion.getLOGINID()), encryptPassword(et_password.getText().toString()),
                                        Constant.Companion.getLocalIpAddress(), "0", getSharedpref().loadPreferences(Constant.Companion.getSessionCode()), getSharedpref().loadPreferences(Constant.Companion.getLoginToken()));
                            } else {
                                ((BaseActivity) getActivity()).networkAlertMessage(getActivity());
                            }

                        } else {
                            Utils.showAlert(getActivity(), getDBNew().getControlText(getString(R.string.Common_Message), getLanguageCode()), getDBNew().getControlText(getString(R.string.Billing_ValidPassword), getLanguageCode()), 1, getDBNew().getControlText(getString(R.string.Common_OK), getLanguageCode()), "");
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            passwordDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    // Builds the displayed values of the days-before number picker
    private void stringArrayNumberPicker() {
        // For a days-before text T the loop fills daysBefore with "1 T" at index 0 through "10 T"
        // at index 9, so each label starts with its number and a space.
        String text = getDBNew().getControlText(getString(R.string.Billing_DaysBefore), getLanguageCode());
        for (int i = 0; i < 10; i++) {
            daysBefore[i] = (i + 1) + " " + text;
        }
    }

    /**
     * Runs the base fragment's default setup; a failure is logged and creation continues.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            setDefaultVariables();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inflates the layout, wires it up and returns it; any exception during setup is logged and
     * the partly set-up view is still returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system attaches the returned view itself.
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_recurringbill, container, false);
        ((Billing_Screen) getActivity()).setHeaderValues(false, getDBNew().getControlText(getString(R.string.Billing_AutoPay_header), getLanguageCode()));
        try {
            initViews(rootView);
            setDisclaimerText(rootView);
            stringArrayNumberPicker(); // method to generate string array for number picker
            // Both terms paragraphs are joined with an HTML line break and rendered as HTML.
            String text = getDBNew().getControlText(getString(R.string.Billing_AutoPay_Para_Terms1), getLanguageCode()) + "<br>" + getDBNew().getControlText(getString(R.string.Billing_AutoPay_Para_Terms2), getLanguageCode());
            tv_term_condition.setHtmlFromString(text, new HtmlTextView.LocalImageGetter());
            // Arguments mean the screen is being reopened with an existing selection, so it is
            // restored locally instead of being fetched from the server.
            final Bundle bundle = getArguments();
            if (bundle != null) {
                CARD = bundle.getBoolean("card");
                BANK = bundle.getBoolean("bank");
                cardnumber = bundle.getString("cardnumber");
                displayText = bundle.getString("recurringdate");
                // A non-blank value such as "5" is shown as "5 " plus the days-before text, the
                // same shape as a picker label, so the save handler can cut it back to "5" at the
                // first space.
                if (bundle.getString("recurringdate").trim().length() > 0) {
                    tv_selecteddate.setText(bundle.getString("recurringdate") + " " + getDBNew().getControlText(getString(R.string.Billing_DaysBefore), getLanguageCode()));
                } else {
                    tv_selecteddate.setHint(getDBNew().getControlText(getString(R.string.Billing_AutoPay_SelectDate), getLanguageCode()));
                }
                rb_authorize.setChecked(bundle.getBoolean("authorizestate"));
                payid = bundle.getString("payid");
                // Restores the card indicator and masked number; if both flags arrive true, the
                // bank block below runs afterwards and its state is the one left on screen.
                if (CARD) {
                    selectCreditCard(true);
                    tv_selectcardbank.setText(getDBNew().getControlText(getString(R.string.Method_of_Payment), getLanguageCode()));
                    tv_selectedcardbank.setText(hidebankcardnumber(cardnumber));
                    li_reccuring_payment.setVisibility(View.GONE);
                    ll_cardbankselectedlayout.setVisibility(View.GONE);
                    first_lable.setVisibility(View.GONE);
                }
                if (BANK) {
                    selectCreditCard(false);
                    tv_selectcardbank.setText(getDBNew().getControlText(getString(R.string.Method_of_Payment), getLanguageCode()));
                    tv_selectedcardbank.setText(hidebankcardnumber(cardnumber));
                    li_reccuring_payment.setVisibility(View.GONE);
                    ll_cardbankselectedlayout.setVisibility(View.GONE);
                    first_lable.setVisibility(View.GONE);
                }

            } else {
                // Without arguments the current enrollment is fetched, and the reply fills the
                // screen through the "GetAccountRecurringPaymentMob" case.
                first_lable.setVisibility(View.VISIBLE);
                if (Utils.isNetworkConnected(getActivity())) {
                    SCMProgressDialog.showProgressDialog(getActivity());
                    billingManager.getGetAccountRecurringPaymentMob("GetAccountRecurringPaymentMob", getSharedpref().loadPreferences(Constant.Companion.getDEFAULTACCOUNTNUMBER()), getSharedpref().loadPreferences(Constant.Companion.getLANGUAGE_CODE()),
                            getSharedpref().loadPreferences(Constant.Companion.getUSERID()), getSharedpref().loadPreferences(Constant.Companion.getUTILITY_ACCOUNT_NUMBER()));
                } else {
                    ((BaseActivity) getActivity()).networkAlertMessage(getActivity());
                }

            }

            // For role id "1" no click handlers are attached and the authorize checkbox is
            // disabled; every other role gets the full set of handlers below.
            if (!getSharedpref().loadPreferences(Constant.Companion.getRoleId()).equalsIgnoreCase("1")) {
                rb_authorize.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Enrolled mode is recognized only by the save button showing the
                        // localized "already enrolled" text; the checkbox is forced back to
                        // checked and the user is told to remove the existing enrollment first.
                        if (bt_saveall.getText().toString().equalsIgnoreCase(getDBNew().getControlText(getString(R.string.Billing_Alreadyenrolled), getLanguageCode()))) {
                            rb_authorize.setChecked(true);

                            Utils.showAlert(getActivity(), getDBNew().getControlText(getString(R.string.Common_Message), getLanguageCode()), getDBNew().getControlText(getString(R.string.Billing_Recurring_CnfrmDel), getLanguageCode()), 1, getDBNew().getControlText(getString(R.string.Common_OK), getLanguageCode()), "");
                        }
                    }
                });
                // Outside enrolled mode, tapping the method row passes the current flags, date
                // label and authorize state to the host, which takes over method selection.
                li_selectcardbank.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if (bt_saveall.getText().toString().equalsIgnoreCase(getDBNew().getControlText(getString(R.string.Billing_Alreadyenrolled), getLanguageCode()))) {
                                Utils.showAlert(getActivity(), getDBNew().getControlText(getString(R.string.Common_Message), getLanguageCode()), getDBNew().getControlText(getString(R.string.Billing_Recurring_CnfrmDel), getLanguageCode()), 1, getDBNew().getControlText(getString(R.string.Common_OK), getLanguageCode()), "");
                            } else {
                                ((Billing_Screen) getActivity()).onCard_selected(CARD, BANK, tv_selecteddate.getText().toString(), rb_authorize.isChecked());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                // Switching to card clears any previously shown number and shows the card-number
                // hint, so a bank number cannot carry over to the card method.
                li_recurringcredit.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if (bt_saveall.getText().toString().equalsIgnoreCase(getDBNew().getControlText(getString(R.string.Billing_Alreadyenrolled), getLanguageCode()))) {
                                Utils.showAlert(getActivity(), getDBNew().getControlText(getString(R.string.Common_Message), getLanguageCode()), getDBNew().getControlText(getString(R.string.Billing_Recurring_CnfrmDel), getLanguageCode()), 1, getDBNew().getControlText(getString(R.string.Common_OK), getLanguageCode()), "");
                            } else {
                                first_lable.setVisibility(View.VISIBLE);
                                selectCreditCard(true);
                                tv_selectcardbank.setText(getDBNew().getControlText(getString(R.string.Method_of_Payment), getLanguageCode()));
                                tv_selectedcardbank.setText("");
                                tv_selectedcardbank.setHint(getDBNew().getControlText(getString(R.string.Billing_CreditCardNum), getLanguageCode()));
                                CARD = Boolean.TRUE;
                                BANK = Boolean.FALSE;
                            }

                        } catch (Resources.NotFoundException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                // Switching to bank mirrors the card handler, clearing the number and showing the
                // bank-number hint.
                li_recurringbank.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if (bt_saveall.getText().toString().equalsIgnoreCase(getDBNew().getControlText(getString(R.string.Billing_Alreadyenrolled), getLanguageCode()))) {
                                Utils.showAlert(getActivity(), getDBNew().getControlText(getString(R.string.Common_Message), getLanguageCode()), getDBNew().getControlText(getString(R.string.Billing_Recurring_CnfrmDel), getLanguageCode()), 1, getDBNew().getControlText(getString(R.string.Common_OK), getLanguageCode()), "");
                            } else {
                                first_lable.setVisibility(View.VISIBLE);
                                selectCreditCard(false);

                                tv_selectcardbank.setText(getDBNew().getControlText(getString(R.string.Method_of_Payment), getLanguageCode()));
                                tv_selectedcardbank.setText("");
                                tv_selectedcardbank.setHint(getDBNew().getControlText(getString(R.string.Billing_BankNum), getLanguageCode()));
                                CARD = Boolean.FALSE;
                                BANK = Boolean.TRUE;
                            }
                        } catch (Resources.NotFoundException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });

                // Validates the form and sends the enrollment; in enrolled mode it only shows the
                // remove-first message.
                bt_saveall.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        try {
                            if (bt_saveall.getText().toString().equalsIgnoreCase(getDBNew().getControlText(getString(R.string.Billing_Alreadyenrolled), getLanguageCode()))) {
                                Utils.showAlert(getActivity(), getDBNew().getControlText(getString(R.string.Common_Message), getLanguageCode()), getDBNew().getControlText(getString(R.string.Billing_Recurring_CnfrmDel), getLanguageCode()), 1, getDBNew().getControlText(getString(R.string.Common_OK), getLanguageCode()), "");
                            } else {
                                // Counts missing inputs (authorization, method number, day); two
                                // or more give one generic blank-fields message, while a single
                                // gap gets its own message, checked in that order. Example:
                                // unchecked box and no day gives a count of 2 and the generic
                                // message.
                                int count = 0;
                                if (rb_authorize.isChecked() == false) {
                                    count = count + 1;
                                }
                                if (tv_selectedcardbank.getText().toString().equalsIgnoreCase("")) {
                                    count = count + 1;
                                }
                                // The day counts as missing when empty or when it still equals the
                                // select-date hint text.
                                if (tv_selecteddate.getText().toString().equalsIgnoreCase("") || tv_selecteddate.getText().toString().equalsIgnoreCase(getDBNew().getControlText(getString(R.string.Billing_AutoPay_SelectDate), getLanguageCode()))) {
                                    count = count + 1;
                                }
                                String paymentTypeID = "";
                                if (count > 1) {
                                    Constant.Companion.showAlert(getActivity(), getDBNew().getControlText(getString(R.string.Common_All_Blank_Message), getLanguageCode()));
                                } else if (!rb_authorize.isChecked()) {
                                    Utils.showAlert(getActivity(), getDBNew().getControlText(getString(R.string.Common_Message), getLanguageCode()), getDBNew().getControlText(getString(R.string.Common_AcceptTermCond), getLanguageCode()), 1, getDBNew().getControlText(getString(R.string.Common_OK), getLanguageCode()), "");
                                } else if (tv_selectedcardbank.getText().toString().equalsIgnoreCase("")) {
                                    if (CARD) {
                                        Utils.showAlert(getActivity(), getDBNew().getControlText(getString(R.string.Common_Message), getLanguageCode()), getDBNew().getControlText(getString(R.string.Billing_Recurring_SelectPaymentMethod), getLanguageCode()), 1, getDBNew().getControlText(getString(R.string.Common_OK), getLanguageCode()), "");
                                    } else {
                                        Utils.showAlert(getActivity(), getDBNew().getControlText(getString(R.string.Common_Message), getLanguageCode()), getDBNew().getControlText(getString(R.string.Billing_Recurring_SelectPaymentMethod), getLanguageCode()), 1, getDBNew().getControlText(getString(R.string.Common_OK), getLanguageCode()), "");
                                    }
                                } else if (tv_selecteddate.getText().toString().equalsIgnoreCase("") || tv_selecteddate.getText().toString().equalsIgnoreCase(getDBNew().getControlText(getString(R.string.Billing_AutoPay_SelectDate), getLanguageCode()))) {
                                    Utils.showAlert(getActivity(), getDBNew().getControlText(getString(R.string.Common_Message), getLanguageCode()), getDBNew().getControlText(getString(R.string.Billing_Recurring_SelectDate), getLanguageCode()), 1, getDBNew().getControlText(getString(R.string.Common_OK), getLanguageCode()), "");
                                } else {
                                    // A label such as "3 " plus the days-before text is cut at its
                                    // first space, so only "3" is sent as the day count.
                                    selectedDate = tv_selecteddate.getText().toString();
                                    selectedDate = selectedDate.substring(0, selectedDate.indexOf(" "));
                                    if (Utils.isNetworkConnected(getActivity())) {
                                        SCMProgressDialog.showProgressDialog(getActivity());
                                        // The server payment type is "1" for card and "2" for
                                        // bank; if neither flag is true it is sent as "".
                                        if (CARD) {
                                            paymentTypeID = "1";
                                        } else if (BANK) {
                                            paymentTypeID = "2";
                                        }
                                        billingManager.getSetAccountRecurringPaymentMob("SetAccountRecurringPaymentMob", getSharedpref().loadPreferences(Constant.Companion.getDEFAULTACCOUNTNUMBER()), paymentTypeID,
                                                payid, selectedDate, getSharedpref().loadPreferences(Constant.Companion.getLANGUAGE_CODE()), getSharedpref().loadPreferences(Constant.Companion.getUSERID()));
                                        // The authorize row is made non-clickable once the request
                                        // is sent; the reply is handled under the
                                        // "SetAccountRecurringPaymentMob" tag.
                                        li_authorize.setClickable(false);
                                    } else {
                                        ((BaseActivity) getActivity()).networkAlertMessage(getActivity());
                                    }

                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                // Outside enrolled mode, opens a dialog whose number picker walks indexes 0 to 9
                // over the daysBefore labels.
                iv_selectdate.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if (bt_saveall.getText().toString().equalsIgnoreCase(getDBNew().getControlText(getString(R.string.Billing_Alreadyenrolled), getLanguageCode()))) {
                                Utils.showAlert(getActivity(), getDBNew().getControlText(getString(R.string.Common_Message), getLanguageCode()), getDBNew().getControlText(getString(R.string.Billing_Recurring_CnfrmDel), getLanguageCode()), 1, getDBNew().getControlText(getString(R.string.Common_OK), getLanguageCode()), "");
                            } else if (bt_saveall.getText().toString().equalsIgnoreCase(getDBNew().getControlText(getString(R.string.Billing_Alreadyenrolled), getLanguageCode()))) {
                                Utils.showAlert(getActivity(), getDBNew().getControlText(getString(R.string.Common_Message), getLanguageCode()), getDBNew().getControlText(getString(R.string.Billing_Recurring_CnfrmDel), getLanguageCode()), 1, getDBNew().getControlText(getString(R.string.Common_OK), getLanguageCode()), "");
                            } else {
                                try {

                                    final Dialog daydialog = new Dialog(getActivity());
                                    daydialog.setTitle(getDBNew().getControlText(getString(R.string.Billing_AutoPay_SelectDate), getLanguageCode()));
                                    daydialog.setContentView(R.layout.dailog_numberpicker);
                                    final NumberPicker np_recurring_days = daydialog.findViewById(R.id.np_recurring_days);
                                    final Button bt_setdate = daydialog.findViewById(R.id.bt_setdate);
                                    bt_setdate.setText(getDBNew().getControlText(getString(R.string.Common_Place_Select), getLanguageCode()));
                                    // Blocking descendant focus keeps the picker's inner text
                                    // field from taking focus and opening the keyboard.
                                    np_recurring_days.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
                                    // The ten labels match the 0 to 9 range set next, one label
                                    // per picker value.
                                    np_recurring_days.setDisplayedValues(daysBefore);
                                    np_recurring_days.setMaxValue(9);
                                    np_recurring_days.setMinValue(0);
                                    // Wrapping is off, so the wheel stops at 1 day and at 10 days.
                                    np_recurring_days.setWrapSelectorWheel(false);
                                    daydialog.show();
                                    bt_setdate.setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // The chosen index picks its label, e.g. value 2
                                            // writes daysBefore[2], which reads "3 " plus the
                                            // days-before text.
                                            tv_selecteddate.setText(daysBefore[np_recurring_days.getValue()]);
                                            daydialog.dismiss();
                                        }
                                    });
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                // Role "1" can view the form but cannot change the authorization.
                rb_authorize.setEnabled(false);
            }
            getGlobalvariables().findAlltexts(rootView);
            setGuestUserAccessProperty();
            try {
                // Colors both method indicators with the saved theme color; a failure here is
                // logged without affecting the rest of the setup.
                SCMUtils.setViewBackgroundByGivenColor(getSharedpref().loadThemeColor(), viewCreditSelected, viewBankSelected);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }

    /**
     * Shows the indicator under the chosen method and hides the other one with INVISIBLE, which
     * keeps its space in the layout, then updates the method label to match.
     */
    public void selectCreditCard(boolean isCreditCard) {
        viewBankSelected.setVisibility(View.VISIBLE);
        viewCreditSelected.setVisibility(View.VISIBLE);
        if (isCreditCard) {
            viewBankSelected.setVisibility(View.INVISIBLE);
        } else {
            viewCreditSelected.setVisibility(View.INVISIBLE);
        }
        setCreditCardBankAccoumtMethodText(isCreditCard);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }
}
