/*
 * Shows and edits the signed-in customer's profile: name, account numbers, phone numbers with
 * types and extensions, primary and alternate email, two security questions and the mailing
 * address. onCreateView binds the views, applies configured field lengths, wires the click
 * handlers and fires the profile, zip list and state list requests. Every result returns through
 * onAPIResponse or onInternalServerError and is routed by the tag string passed with the request.
 * Saving contacts runs in stages: the submit handler validates and sends CONTACT_UPDATE, its
 * success sends SET_PROFILE, and SET_PROFILE success reloads GET_PROFILE, which refills the
 * screen. Changing the primary email goes through GET_OTP, an OTP dialog with a countdown, then
 * UPDATE_PRIMARY_EMAIL_ADDRESS_SINGLE, while mailing address edits use a full-screen dialog whose
 * views live in fields that are set only after Edit_MailingAddress has built it.
 */
package com.pelnelio.manitoba.myaccount.controller;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelnelio.fontawesome.TextAwesome;
import com.pelnelio.kotlin.BaseActivity;
import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.application.Utility.CommonValidation;
import com.pelnelio.manitoba.application.Utility.DateUtils;
import com.pelnelio.manitoba.application.Utility.SLog;
import com.pelnelio.manitoba.application.Utility.Utils;
import com.pelnelio.manitoba.application.constants.MessageConstants;
import com.pelnelio.manitoba.application.controller.BaseFragment;
import com.pelnelio.manitoba.application.controller.OnAPIResponseListener;
import com.pelnelio.manitoba.application.data.AppData;
import com.pelnelio.manitoba.myaccount.model.data.ContactUpdate;
import com.pelnelio.manitoba.myaccount.model.data.MyAccountdataset;
import com.pelnelio.manitoba.myaccount.model.data.PrimaryPhone;
import com.pelnelio.manitoba.myaccount.model.data.SecondaryPhone;
import com.pelnelio.manitoba.myaccount.model.data.Securityquestion_dataset;
import com.pelnelio.manitoba.myaccount.model.data.State_PropertyAddress_dataset;
import com.pelnelio.manitoba.dataset.ZipCode_propertyaddrs_dataset;
import com.pelnelio.manitoba.myaccount.model.manager.MyAccountmanager;
import com.pelnelio.manitoba.myaccount.model.parser.MyAccountParser;
import com.pelnelio.manitoba.service_tracking.controller.ServiceRequestActivity;
import com.pelnelio.manitoba.utilities.BidirectionalMap;
import com.pelnelio.manitoba.utilities.Constant;
import com.pelnelio.manitoba.utilities.CustomButton;
import com.pelnelio.manitoba.utilities.CustomCheckBox;
import com.pelnelio.manitoba.utilities.CustomEditText;
import android.app.DatePickerDialog;
import com.pelnelio.manitoba.utilities.GlobalAccess;
import com.pelnelio.manitoba.utilities.PhoneNumberAddHyphenFilter;
import com.pelnelio.manitoba.utilities.SCMProgressDialog;
import com.pelnelio.manitoba.utilities.SCMUtils;
import com.pelnelio.manitoba.utilities.SharedprefStorage;
import com.pelnelio.room.db.ScmDBHelper;

import account.CustomerProfile;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Receives the results of every MyAccountmanager request it starts, because the manager is created
 * with this fragment as its listener; the tag given at the call site is the only thing that tells
 * the callbacks which request finished. Several handlers cast the host to Myaccount_Screen or
 * BaseActivity, so the fragment expects to be hosted by that activity.
 */
public class MyAccount_Profile_Fragment extends BaseFragment implements OnAPIResponseListener {

    private static final String TAG = "MyAccount_Profile_Fragment";

    /**
     * Created once in onCreateView; each request method takes a tag string that comes back
     * unchanged in onAPIResponse or onInternalServerError, so a new request type needs a matching
     * case in those callbacks.
     */
    private MyAccountmanager myAccountManager;
    /**
     * Most of these views come from the fragment layout, but tv_modulename, iv_searchicon and
     * btn_Plus come from the host activity, and the address labels, tv_state and et_state_detail
     * come from the mailing address dialog, so they stay null until Edit_MailingAddress runs.
     */
    TextView tv_custname, tv_customernumber_detail, tv_properties_details, tv_communication_properties_details, iv_propertiesarrow,
            tv_secondaryContactType, tv_actno_details, tv_cardandbankname_details,
            tv_cardandbanknumber_details, tv_cardexpiraydate_details, iv_paymentinfoarrow, iv_arrow_prop, tv_properties,
            tv_modulename, iv_securityarrow,iv_securityarrow2, tv_primaryContactType, et_state_detail, tv_state,
            tv_zip_code, iv_searchicon, tv_po_box,
            iv_edit, tv_security_question_1, tv_security_question_2, btn_Plus, tv_disclaimer, tv_city_name,
            tv_address_line_1, tv_address_line_2, tv_cardandbanknumber_details_label,
            tv_country, tv_cardexpiraydate_details_label, tv_communication_properties;
    private TextView mTVUsername;
    Button btn_update, bt_validate, bt_submit;
    EditText et_address_line_1, et_address_line_2, et_security_ans1, et_security_ans2, et_po_box, et_city_name, et_country;
    AutoCompleteTextView et_zip_code;
    LinearLayout ll_properties, ll_payment, paymentlayout, li_zip_code, ll_standard, ll_secondaryPhoneType, ll_primaryPhoneType;
    RelativeLayout rel_security_question_1, rel_security_question_2,
            cv_paymentinfo, cv_mailing_address;
    private RelativeLayout bottomview, rl_tempMailingaddress;
    private CustomCheckBox cb_mailingaddress;
    RadioButton rb_po_box, rb_standard;
    private CustomEditText et_alternate_phone_ext,et_primary_phone_ext;
    private RelativeLayout cv_security_question1, cv_security_question2;
    /**
     * Replaced wholesale by each GET_PROFILE response. Several handlers read entry 0 (the mailing
     * address card, the edit dialog, the full name sent with SET_PROFILE), so they expect at least
     * one entry, which exists only after a profile response has arrived.
     */
    public ArrayList<MyAccountdataset> Arrayaccount = new ArrayList<>();
    /**
     * Shared by selectContactType and StateDialog; StateDialog sets it back to null from its Done
     * and Cancel buttons, and each of those methods creates a fresh builder before use.
     */
    AlertDialog.Builder builder;
    public static boolean IsPaymentInfo = true;
    /**
     * Holds the OTP dialog made by showEmailOTPAlert so that showEmailUpdatedMessage can close it
     * before logging out when the email update reports error code 1.
     */
    private Dialog emailBuilder = null;
    /**
     * Preselected row for the state picker. Edit_MailingAddress sets it to the position of the
     * account's state in StateArray and StateDialog to the position of the field text in
     * statelist_items; both lists share one order, so either value points at the same state. It is
     * not reset when nothing matches, so the previous position carries over.
     */
    public int checkeditem = -1;
    /**
     * The full-screen mailing address dialog. It is closed when a request fails, on an internal
     * server error and when the user confirms the address-update success message.
     */
    public Dialog edit_MA_dialog;
    RadioGroup rg_address;
    LinearLayout li_po_box;
    String accountnumber = "";
    TextAwesome tv_back;
    TextView title;
    ArrayList<ZipCode_propertyaddrs_dataset> ZipArray;
    String addressid = "";
    ArrayList<Securityquestion_dataset> securityquestion_datasets = new ArrayList<>();
    /**
     * The chained assignment evaluates right to left: changeQuestion1 is set to FALSE and that
     * value is then copied into changeQuestion2, so both start FALSE.
     */
    Boolean changeQuestion1, changeQuestion2 = changeQuestion1 = Boolean.FALSE;
    /**
     * The two question arrays are rebuilt every time a question picker opens; ziplist_items comes
     * from the zip response and feeds the zip autocomplete; statelist_items comes from the state
     * response and feeds the state picker.
     */
    String[] securityquestion1_items,securityquestion2_items,ziplist_items,statelist_items;
    /**
     * Maps question id to question text for the first account entry's question list; getKey turns
     * the text shown in a question slot back into the id sent with SET_PROFILE.
     */
    BidirectionalMap<String, String> QuestionMap = new BidirectionalMap<>();
    SharedprefStorage sharedpref;
    GlobalAccess globalvariables;
    /**
     * Question ids sent with SET_PROFILE. They start from the profile response and change when the
     * user confirms a different question in SecurityQuesdialog.
     */
    String QuestionId = "";
    String QuestionId2 = "";
    /**
     * The row tapped in a question picker, held until the OK button applies it and then reset to
     * an empty string.
     */
    String selectedSecurityQuestion = "";
    private View cv_mailing_address_border;
    String Default_Payment_Type = "";
    /**
     * First part of the chosen state's id, set when a state row is tapped in StateDialog.
     */
    String SelectedStateId = "";
    String Default_Pay_Id = "";
    Boolean card = Boolean.TRUE;
    Boolean bank = Boolean.TRUE;
    private String primary_emailAddress;
    /**
     * First part of the matching state's id, computed just before the validate or update request;
     * if no state name matches, the previous value is kept.
     */
    String State = "";
    String selectedZip = "";
    int contactkeyDel = 0;
    /**
     * Second part of the state id, sent to address validation. It is set from the account's saved
     * state when the edit dialog opens and again when a state row is tapped.
     */
    String SelectedStateIdforvalidation = "";
    /**
     * True while the PO box option is selected; it decides which address field is checked for
     * blanks and which one is sent as the first address line.
     */
    boolean isPOBox;
    StringBuilder sb = new StringBuilder();
    String languageCode;
    /**
     * Sorted by state name in the GET_PROPERTIES_STATE handler; position i here, in
     * statelist_items, stateIdList and stateIdListAlpha refers to the same state.
     */
    ArrayList<State_PropertyAddress_dataset> StateArray = new ArrayList<>();
    /**
     * Raw state ids, each holding two parts separated by "|" or ",". The code replaces "|" with
     * "," and splits, so an id of the form "P|Q" yields first part "P" and second part "Q".
     */
    String[] stateIdList;
    String[] stateIdListAlpha;

    /**
     * Local database helper used for localized labels through getControlText, error texts,
     * configured min and max lengths, and switches such as the disclaimer and email-as-user-id
     * settings.
     */
    ScmDBHelper DBNew = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_profile, container, false); // Inflate the layout for this fragment
        try {
            // The application object is cast to GlobalAccess; its arrayuserproperty list decides
            // below whether the service address label gets the default marker.
            globalvariables = (GlobalAccess) getActivity().getApplicationContext();
            sharedpref = SharedprefStorage.getInstance(getActivity());
            DBNew = ScmDBHelper.getInstance(getActivity());
            // The language code has to be loaded before initlizePhoneType and every getControlText
            // call, since they look up text in that language.
            languageCode = sharedpref.loadPreferences(Constant.Companion.getLANGUAGE_CODE());

            // Fills the five phone type labels; it depends on DBNew and languageCode being set
            // just above, and has to run before any profile response indexes allContact.
            initlizePhoneType();

            // The account whose entry fills the screen; GET_PROFILE is requested for it and
            // updateUIWithProfileData picks the list entry whose account number matches it.
            accountnumber = SCMUtils.getDefaultProfileAccountNumber();


            myAccountManager = new MyAccountmanager(new MyAccountParser(), this);
            tv_custname = view.findViewById(R.id.tv_custname);
            tv_customernumber_detail = view.findViewById(R.id.tv_customernumber_detail);
            tv_properties_details = view.findViewById(R.id.tv_properties_details);
            mTVUsername = view.findViewById(R.id.tv_username);
            iv_arrow_prop = view.findViewById(R.id.iv_arrow_prop);
            tv_primaryContactType = view.findViewById(R.id.tv_primaryContactType);
            tv_secondaryContactType = view.findViewById(R.id.tv_secondaryContactType);
            iv_edit = view.findViewById(R.id.iv_edit);
            tv_communication_properties_details = view.findViewById(R.id.tv_communication_properties_details);
            tv_cardandbankname_details = view.findViewById(R.id.tv_cardandbankname_details);
            tv_cardandbanknumber_details = view.findViewById(R.id.tv_cardandbanknumber_details);
            tv_cardexpiraydate_details = view.findViewById(R.id.tv_cardexpiraydate_details);
            tv_actno_details = view.findViewById(R.id.tv_actno_details);
            ll_primaryPhoneType = view.findViewById(R.id.ll_primaryPhoneType);
            ll_secondaryPhoneType = view.findViewById(R.id.ll_secondaryPhoneType);
            tv_security_question_1 = view.findViewById(R.id.tv_security_question_1);
            tv_security_question_2 = view.findViewById(R.id.tv_security_question_2);
            SLog.e(TAG, "MyAccount_profile_Fragment oncreate");
            tv_properties = view.findViewById(R.id.tv_properties);

            tv_disclaimer = view.findViewById(R.id.tv_disclaimer);
            TextView tv_read_more = view.findViewById(R.id.tv_read_more);
            // When the database marks the disclaimer as shown, the plain view is hidden and the
            // host activity is given the disclaimer text and the read-more view to present a
            // possibly ellipsized version.
            if (DBNew.isShown("MyAccount.Profile.Disclaimer")) {
                tv_disclaimer.setVisibility(View.GONE);
                ((Myaccount_Screen) getActivity()).checkTextviewEllipsized(tv_disclaimer, tv_read_more, DBNew.getControlText("ML_MyAccount_Profile_Disclaimer", languageCode));
            }

            // These views belong to the host activity's toolbar; this screen hides the edit-mode
            // text, the plus button and the search icon, and sets the module title.
            tv_modulename = getActivity().findViewById(R.id.tv_modulename);
            tv_editmode = getActivity().findViewById(R.id.tv_editmode);
            tv_editmode.setVisibility(View.GONE);
            btn_Plus = getActivity().findViewById(R.id.item_plus);
            btn_Plus.setVisibility(View.GONE);
            iv_searchicon = getActivity().findViewById(R.id.iv_searchicon);
            iv_searchicon.setVisibility(View.GONE);
            tv_cardandbanknumber_details_label = view.findViewById(R.id.tv_cardandbanknumber_details_label);
            tv_cardexpiraydate_details_label = view.findViewById(R.id.tv_cardexpiraydate_details_label);

            et_primary_phone = view.findViewById(R.id.et_primary_phone);
            et_alternativephone = view.findViewById(R.id.et_alternativephone);
            et_email = view.findViewById(R.id.et_email);
            et_alternate_email = view.findViewById(R.id.et_alternate_email);
            et_security_ans1 = view.findViewById(R.id.et_security_ans1);
            et_security_ans2 = view.findViewById(R.id.et_security_ans2);
            rel_security_question_1 = view.findViewById(R.id.rel_security_question_1);
            rel_security_question_2 = view.findViewById(R.id.rel_security_question_2);
            cv_paymentinfo = view.findViewById(R.id.cv_paymentinfo);
            cv_mailing_address = view.findViewById(R.id.cv_mailing_address);
            cv_mailing_address_border = view.findViewById(R.id.cv_mailing_address_border);
            bottomview = view.findViewById(R.id.bottomview);


            sharedpref = SharedprefStorage.getInstance(getActivity());

            iv_propertiesarrow = view.findViewById(R.id.iv_propertiesarrow);
            iv_paymentinfoarrow = view.findViewById(R.id.iv_paymentinfoarrow);
            iv_securityarrow2 = view.findViewById(R.id.iv_securityarrow2);
            iv_securityarrow = view.findViewById(R.id.iv_securityarrow);
            ll_properties = view.findViewById(R.id.ll_properties);
            ll_payment = view.findViewById(R.id.ll_payment);
            paymentlayout = view.findViewById(R.id.paymentlayout);
            bt_submit = view.findViewById(R.id.bt_submit);
            et_primary_phone_ext = view.findViewById(R.id.et_primary_phone_ext);
            et_alternate_phone_ext = view.findViewById(R.id.et_alternate_phone_ext);
            cv_security_question1 = view.findViewById(R.id.cv_security_question1);
            cv_security_question2 = view.findViewById(R.id.cv_security_question2);

            tv_editmode.setVisibility(View.GONE);
            tv_editmode.setText(DBNew.getControlText(getString(R.string.Billing_Save), languageCode));

            // With more than one property the label becomes the service address text followed by
            // the localized default marker in parentheses; with one property or none it is the
            // bare service address text.
            if (globalvariables.arrayuserproperty.size() > 1) {
                tv_properties.setText(DBNew.getControlText(getString(R.string.ML_Service_Address), languageCode) + "(" + DBNew.getControlText(getString(R.string.ML_MyAccount_span_Default), languageCode) + ")");
            } else {
                tv_properties.setText(DBNew.getControlText(getString(R.string.ML_Service_Address), languageCode));
            }
            tv_modulename.setText(DBNew.getControlText(getString(R.string.DashBoard_MyAccount), languageCode));

            // Both security answers are displayed masked through a password transformation, with
            // the typeface set explicitly to the default.
            et_security_ans1.setTypeface(Typeface.DEFAULT);
            et_security_ans1.setTransformationMethod(new PasswordTransformationMethod());
            et_security_ans2.setTypeface(Typeface.DEFAULT);
            et_security_ans2.setTransformationMethod(new PasswordTransformationMethod());

            // When the email address serves as the user id, the email field is locked and the edit
            // icon is shown, so a change goes through EmailDilogue and the OTP flow instead of the
            // save button.
            if (Boolean.parseBoolean(DBNew.getUseEmailAsUserId("UserID"))) {
                iv_edit.setVisibility(View.VISIBLE);
                et_email.setEnabled(false);
            }
            // Field limits come from the database; if the stored value is not an integer, parseInt
            // throws and the fallback applies: 50 characters for the email fields and 20 for each
            // security answer.
            try {
                Constant.Companion.setMaxLength(et_email, Integer.parseInt(DBNew.getMaxLength("Email")), 2, "Email");

            } catch (NumberFormatException ex) {
                ex.printStackTrace();
                Constant.Companion.setMaxLength(et_email, 50, 2, "Email");
            }
            try {
                Constant.Companion.setMaxLength(et_alternate_email, Integer.parseInt(DBNew.getMaxLength("Email")), 2, "Email");
            } catch (NumberFormatException ex) {
                ex.printStackTrace();
                Constant.Companion.setMaxLength(et_alternate_email, 50, 2, "Email");
            }

            try {
                Constant.Companion.setMaxLength(et_security_ans2, Integer.parseInt(DBNew.getMaxLength("Question")), 0, "SecurityQuestionId2");


            } catch (NumberFormatException ex) {
                ex.printStackTrace();
                Constant.Companion.setMaxLength(et_security_ans2, 20, 0, "SecurityQuestionId2");

            }
            try {
                Constant.Companion.setMaxLength(et_security_ans1, Integer.parseInt(DBNew.getMaxLength("Question")), 0, "SecurityQuestionId");

            } catch (NumberFormatException ex) {
                ex.printStackTrace();
                Constant.Companion.setMaxLength(et_security_ans1, 20, 0, "SecurityQuestionId");
            }

            // Opens the host's properties screen for the current account number.
            ll_properties.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((Myaccount_Screen) getActivity()).onMyaccount_properties_selected(accountnumber, "properties");
                }
            });
            // Index 0 tells selectContactType to read and write the primary phone type.
            ll_primaryPhoneType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectContactType(tv_primaryContactType, 0);
                }
            });
            // The alternate type picker opens only when an alternate number has been typed, so a
            // type cannot be chosen for an empty number.
            ll_secondaryPhoneType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!et_alternativephone.getText().toString().isEmpty())
                    selectContactType(tv_secondaryContactType, 1);
                }
            });
            rel_security_question_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Blocks a second question picker while one is open. The flag is cleared when
                    // the picker closes.
                    if (!alertDisplayFlag) {
                        alertDisplayFlag = true;
                        SecurityQuesdialog(view);
                    }
                }
            });
            rel_security_question_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!alertDisplayFlag) {
                        alertDisplayFlag = true;
                        SecurityQuesdialog(view);
                    }
                }
            });

            // Both fields get PhoneNumberAddHyphenFilter with positions 3 and 6, and the alternate
            // field also passes its type label. Values sent to the server have every "-" removed,
            // so the hyphens exist only on screen.
            et_primary_phone.addTextChangedListener(new PhoneNumberAddHyphenFilter(3, 6, et_primary_phone, getActivity(), null));
            et_alternativephone.addTextChangedListener(new PhoneNumberAddHyphenFilter(3, 6, et_alternativephone, getActivity(), tv_secondaryContactType));

            // Opens the change-email dialog, the path to a new primary email on this screen.
            iv_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EmailDilogue();
                }
            });

            // Runs the save validation in a fixed order and shows at most one alert per tap;
            // CONTACT_UPDATE is sent only after every check in the chain has passed.
            bt_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // An empty alternate number clears its type index to -1, so a type chosen
                        // earlier is not sent or validated for a number that is gone.
                        if (et_alternativephone.getText().toString().isEmpty())
                            flagPositionAlternativePhone = -1;

                        // Evaluated before the checks but consulted only after the blank, phone,
                        // type, extension and security checks have passed.
                        Boolean isEmailValid = Utils.validateEmail(et_email.getText().toString());
                        // Counts blank required inputs. More than one blank gives one generic
                        // all-blank alert; exactly one blank falls through to the field-specific
                        // checks. For example an empty primary phone plus an empty email gives a
                        // count of 2 and the generic alert.
                        int counter = 0;

                        if (et_primary_phone.getText().toString().equalsIgnoreCase("")) {
                            counter++;
                        }
                        // A primary phone type that was never chosen counts as a blank input.
                        if (flagSelectionPrimaryPhone == -1) {
                            counter++;
                        }
                        if (et_email.getText().toString().trim().equalsIgnoreCase("")) {
                            counter++;
                        }
                        // Security answer and question fields count only while their card is
                        // visible, so hidden cards do not block saving.
                        if ((cv_security_question1.getVisibility() == View.VISIBLE)) {
                            if ((et_security_ans1.getText().toString().trim().equalsIgnoreCase(""))) {
                                counter++;
                            }
                        }
                        if ((cv_security_question2.getVisibility() == View.VISIBLE)) {
                            if ((et_security_ans2.getText().toString().trim().equalsIgnoreCase(""))) {
                                counter++;
                            }
                        }

                        if ((cv_security_question1.getVisibility() == View.VISIBLE)) {
                            if ((tv_security_question_1.getText().toString().trim().equalsIgnoreCase(""))) {
                                counter++;
                            }
                        }
                        if ((cv_security_question2.getVisibility() == View.VISIBLE)) {
                            if ((tv_security_question_2.getText().toString().trim().equalsIgnoreCase(""))) {
                                counter++;
                            }
                        }
                        if (counter > 1) {
                            Constant.Companion.showAlert(getActivity(), DBNew.getControlText(getString(R.string.Common_All_Blank_Message), languageCode));


                        } else if (CommonValidation.primaryPhoneValidation(getActivity(), languageCode, DBNew, et_primary_phone)) {
                            // These CommonValidation methods return true when the input fails; the
                            // handler then returns without showing anything itself.
                            return;
                        } else if (!et_alternativephone.getText().toString().isEmpty() && CommonValidation.SecondryPhoneValidation(getActivity(), languageCode, DBNew, et_alternativephone)) {
                            return;
                        } else if (!et_alternativephone.getText().toString().isEmpty() &&   flagPositionAlternativePhone == -1) {
                            // An alternate number with no type gives the same message as a missing
                            // primary type.
                            Constant.Companion.showAlert(getActivity(), DBNew.getErrorMessageText(getString(R.string.MY_ACCOUNT_LOGIN_TYPE), languageCode));
                        } else if (flagSelectionPrimaryPhone == -1) {
                            Constant.Companion.showAlert(getActivity(), DBNew.getErrorMessageText(getString(R.string.MY_ACCOUNT_LOGIN_TYPE), languageCode));
                        } else if (CommonValidation.validateEmailid(getActivity(), languageCode, DBNew, et_email, 0)) {
                            return;
                        } else if (!et_primary_phone_ext.getText().toString().trim().isEmpty() && Constant.Companion.isAllZero(et_primary_phone_ext.getText().toString().trim())) {
                            // Extensions are optional, but a non-empty extension made only of
                            // zeros is rejected with the extension message for that number.
                            Constant.Companion.showAlert(getActivity(), DBNew.getControlText(getString(R.string.ML_4DigitPrimary), languageCode));
                        } else if (!et_alternate_phone_ext.getText().toString().trim().isEmpty() && Constant.Companion.isAllZero(et_alternate_phone_ext.getText().toString().trim())) {
                            Constant.Companion.showAlert(getActivity(), DBNew.getControlText(getString(R.string.ML_4DigitAlternateNumber), languageCode));
                        } else if (cv_security_question1.getVisibility() == View.VISIBLE && et_security_ans1.getText().toString().equalsIgnoreCase("")) {
                            Constant.Companion.showAlert(getActivity(), DBNew.getErrorMessageText(getString(R.string.Reg_BlankSecAns), languageCode));
                            return;
                        } else if (cv_security_question1.getVisibility() == View.VISIBLE && tv_security_question_1.getText().toString().trim().equalsIgnoreCase("")) {
                            Constant.Companion.showAlert(getActivity(), DBNew.getErrorMessageText(getString(R.string.Reg_BlankSecQues), languageCode));
                            return;
                        } else if (cv_security_question2.getVisibility() == View.VISIBLE && et_security_ans2.getText().toString().equalsIgnoreCase("")) {
                            Constant.Companion.showAlert(getActivity(), DBNew.getErrorMessageText(getString(R.string.Reg_BlankSecAns), languageCode));
                            return;
                        } else if (cv_security_question2.getVisibility() == View.VISIBLE && tv_security_question_2.getText().toString().trim().equalsIgnoreCase("")) {
                            Constant.Companion.showAlert(getActivity(), DBNew.getErrorMessageText(getString(R.string.Reg_BlankSecQues), languageCode));
                            return;

                        } else if (!isEmailValid) {

                            Constant.Companion.showAlert(getActivity(), DBNew.getInvalidErrorMessage("Email", languageCode));
                            return;
                        } else if (flagPositionAlternativePhone != -1 && CommonValidation.SecondryPhoneValidation(getActivity(), languageCode, DBNew, et_alternativephone)) {
                            return;
                        } else if ((cv_security_question1.getVisibility() == View.VISIBLE && et_security_ans1.getText().toString().trim().length() < Integer.valueOf(DBNew.getMinLength("Question"))) || et_security_ans1.getText().toString().trim().length() > Integer.valueOf(DBNew.getMaxLength("Question"))) {
                            // The parentheses tie only the minimum-length test to the card being
                            // visible; the maximum-length test applies whenever this branch is
                            // reached. With a minimum of 3, an answer "ab" on a visible card
                            // focuses the field and alerts. A non-numeric configured length makes
                            // Integer.valueOf throw, and the catch below ends the tap with no
                            // alert.
                            et_security_ans1.requestFocus();
                            Constant.Companion.showAlert(getActivity(), DBNew.getInvalidErrorMessage("Question", languageCode));
                            return;
                        } else if ((cv_security_question2.getVisibility() == View.VISIBLE && et_security_ans2.getText().toString().trim().length() < Integer.valueOf(DBNew.getMinLength("Question"))) || et_security_ans2.getText().toString().trim().length() > Integer.valueOf(DBNew.getMaxLength("Question"))) {
                            et_security_ans2.requestFocus();
                            Constant.Companion.showAlert(getActivity(), DBNew.getInvalidErrorMessage("Question", languageCode));
                            return;
                        } else {
                            Constant.Companion.keyboardhide(getActivity());
                            SCMProgressDialog.showProgressDialog(getActivity());
                            callContactUpdateAPI();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Hands the first profile entry to the host activity's mailing address screen.
            cv_mailing_address.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((Myaccount_Screen) getActivity()).onMailingAddressSelect(Arrayaccount.get(0));
                }
            });

            ll_payment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // backstackEntry is set before the payment screen opens and is passed along
                    // with the default pay ids that updateUIWithProfileData stored in
                    // GlobalAccess.
                    backstackEntry = "Profile_Fragment";
                    ((Myaccount_Screen) getActivity()).onMyaccount_payment_selected(GlobalAccess.getInstance().DEFAULT_PAY_ID, GlobalAccess.getInstance().DEFAULT_PAYMENT_ID, bank,card, backstackEntry);
                }
            });

            // One progress dialog covers three requests sent back to back, and the GET_PROFILE
            // handler hides it. The zip and state responses may arrive in any order, and the edit
            // dialog skips the zip autocomplete while ziplist_items is still null.
            SCMProgressDialog.showProgressDialog(getActivity());
            myAccountManager.getProfile("GET_PROFILE", accountnumber, sharedpref.loadPreferences(Constant.Companion.getLoginToken()), languageCode, sharedpref.loadPreferences(Constant.Companion.getUSERID()));
            myAccountManager.getZipCode("GET_PROPERTIES_ZIP", sharedpref.loadPreferences(Constant.Companion.getLoginToken()), sharedpref.loadPreferences(Constant.Companion.getUSERID()));
            myAccountManager.getStateCode("GET_PROPERTIES_STATE", sharedpref.loadPreferences(Constant.Companion.getUSERID()));
            globalvariables.findAlltexts((ViewGroup) view);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // This check sits outside the try, so read-only mode still makes the whole view read-only
        // and hides the bottom bar when setup above threw.
        if (GlobalAccess.getInstance().checkAccess("MyAccount.Profile.ReadOnly")) {
            ((Myaccount_Screen) getActivity()).setReadable(view);
            bottomview.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Builds the ContactUpdate body. Both primary email fields use the email saved in preferences
     * by updateUIWithProfileData, not the email field, so this request leaves the primary email as
     * it was; the secondary email is sent empty.
     */
    private void callContactUpdateAPI() {
        try {
            // Replacing empty or missing text with "" makes the later getText().toString() calls
            // read a defined empty value.
            if (et_primary_phone_ext.getText() == null || et_primary_phone_ext.getText().toString().isEmpty()) {
                et_primary_phone_ext.setText("");
            }
            if (et_alternate_phone_ext.getText() == null || et_alternate_phone_ext.getText().toString().isEmpty()) {
                et_alternate_phone_ext.setText("");
            }
            ContactUpdate contactUpdate = new ContactUpdate();
            contactUpdate.setCustomerCode(sharedpref.loadPreferences(Constant.Companion.getCUSTOMER_NO()));
            contactUpdate.setEmailPrimary(sharedpref.loadPreferences(Constant.Companion.getCUSTOMER_EMAIL_ID()));
            contactUpdate.setEmailPrimaryOld(sharedpref.loadPreferences(Constant.Companion.getCUSTOMER_EMAIL_ID()));
            contactUpdate.setEmailSecondary("");
            PrimaryPhone primaryPhone = new PrimaryPhone();
            // Hyphens added by the input filter are stripped, so "555-123-4567" is sent as
            // "5551234567".
            primaryPhone.setNumber(et_primary_phone.getText().toString().replace("-", ""));
            // A chosen index is turned into a type through its allContact label and
            // getPhoneTypeCode; with no selection (-1) the type is sent as an empty string.
            if(flagSelectionPrimaryPhone >= 0)
            primaryPhone.setType(""+getPhoneTypeCode(allContact[flagSelectionPrimaryPhone]));
            else
                primaryPhone.setType("");
            primaryPhone.setExtension(et_primary_phone_ext.getText().toString());
            contactUpdate.setPrimaryPhone(primaryPhone);
            SecondaryPhone secondaryPhone = new SecondaryPhone();
            secondaryPhone.setNumber(et_alternativephone.getText().toString().replace("-", ""));
            if(flagPositionAlternativePhone >= 0)
            secondaryPhone.setType(""+getPhoneTypeCode(allContact[flagPositionAlternativePhone]));
            else
                secondaryPhone.setType("");
            // The alternate extension is set only when it is non-empty and not the literal text
            // "null"; otherwise SecondaryPhone keeps whatever its default is.
            if (et_alternate_phone_ext.getText() != null && (!et_alternate_phone_ext.getText().toString().equals("") && !et_alternate_phone_ext.getText().toString().equals("null"))) {
                secondaryPhone.setExtension(et_alternate_phone_ext.getText().toString());
            }
            contactUpdate.setSecondaryPhone(secondaryPhone);
            // On success the CONTACT_UPDATE case in onAPIResponse continues the save with
            // SET_PROFILE.
            myAccountManager.contactUpdate("CONTACT_UPDATE", contactUpdate);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the decrypted user name of the logged-in profile; the null check on mTVUsername covers
     * the case where onCreateView failed before binding it.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        CustomerProfile logedInUser = SCMUtils.getLoggedInUser();
        if (logedInUser != null && mTVUsername != null) {
            mTVUsername.setText(SCMUtils.isEmptyString(logedInUser.getDecryptedUserName()) ? "" : logedInUser.getDecryptedUserName());
        }
    }

    /**
     * Set when a security question picker opens and cleared when it closes by OK, Cancel,
     * dismissal or an exception, so a second picker cannot open on top of the first.
     */
    boolean alertDisplayFlag = false;

    /**
     * Server-side failures arrive here. The mailing address dialog is closed first, then the tag
     * picks the reaction; a missing network is checked before any tag.
     */
    @Override
    public void onInternalServerError(String error, String tag, int errorCode, String msg) {

        if (edit_MA_dialog != null && edit_MA_dialog.isShowing())
            edit_MA_dialog.dismiss();
        if (error.equalsIgnoreCase(MessageConstants.NO_NETWORK_MESSAGE)) {
            SCMProgressDialog.hideProgressDialog();
            ((BaseActivity) getActivity()).networkAlertMessage(getActivity());
        } else if (tag != null && tag.equalsIgnoreCase("GET_PROPERTIES_ZIP")) {
            // A failed zip list request only hides the progress dialog; the edit dialog then has
            // no zip suggestions.
            SCMProgressDialog.hideProgressDialog();
        } else if (tag != null && tag.equalsIgnoreCase("CONTACT_UPDATE")) {
            ((BaseActivity) getActivity()).getErrorMessage(errorCode);
        } else if (tag != null && !tag.isEmpty() && tag.equalsIgnoreCase("SET_PROFILE")) {
            // A failed SET_PROFILE shows the error and, on OK, reloads the profile so the fields
            // show server data again.
            SCMProgressDialog.hideProgressDialog();
            android.app.AlertDialog alert;
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setCustomTitle(Utils.customTitle(getActivity(), DBNew.getControlText(getString(R.string.Common_Message), languageCode)));
            builder.setMessage(error).setCancelable(false).setPositiveButton(DBNew.getControlText(getString(R.string.Common_OK), languageCode), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();    // removing this dialog
                    SCMProgressDialog.showProgressDialog(getActivity());
                    myAccountManager.getProfile("GET_PROFILE", accountnumber, sharedpref.loadPreferences(Constant.Companion.getLoginToken()), languageCode, sharedpref.loadPreferences(Constant.Companion.getUSERID()));
                }
            });
            alert = builder.create();
            alert.show();
            // The message view is looked up after show because the dialog's content views exist
            // once it is shown; it is then resized and centred.
            TextView messageText = (TextView) alert.findViewById(android.R.id.message);
            messageText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(R.dimen.thermostat_text_size_regular));
            messageText.setGravity(Gravity.CENTER_HORIZONTAL);
        } else if (tag != null && !tag.isEmpty() && tag.equalsIgnoreCase("UPDATE_PRIMARY_EMAIL_ADDRESS_SINGLE")) {
            // The OTP email update failure reuses showEmailUpdatedMessage, so error code 1 still
            // leads to logout on OK.
            SCMProgressDialog.hideProgressDialog();
            showEmailUpdatedMessage(error, errorCode);
        } else if (tag != null && !tag.isEmpty() && tag.equalsIgnoreCase("UPDATE_PRIMARY_EMAIL_ADDRESS_ALL")) {

            if (et_primary_phone_ext.getText() == null || et_primary_phone_ext.getText().toString().isEmpty()) {
                et_primary_phone_ext.setText("");
            }
            if (et_alternate_phone_ext.getText() == null || et_alternate_phone_ext.getText().toString().isEmpty()) {
                et_alternate_phone_ext.setText("");
            }
            // Even when this tag fails, the profile is sent with SET_PROFILE using the current
            // field values and the raw type indexes.
            myAccountManager.setProfile("SET_PROFILE", sharedpref.loadPreferences(Constant.Companion.getUTILITY_ACCOUNT_NUMBER()), accountnumber, sharedpref.loadPreferences(Constant.Companion.getUSERID()), et_email.getText().toString(), et_alternate_email.getText().toString(), et_primary_phone.getText().toString().replace("-", ""), et_alternativephone.getText().toString().replace("-", ""), sharedpref.loadPreferences(Constant.Companion.getLoginToken()), sharedpref.loadPreferences(Constant.Companion.getSessionCode()), Arrayaccount.get(0).getFullName(), et_security_ans1.getText().toString(), et_security_ans2.getText().toString(), QuestionId, QuestionId2, "0", sharedpref.loadPreferences(Constant.Companion.getUSERID()),
                    languageCode, flagSelectionPrimaryPhone, flagPositionAlternativePhone, et_primary_phone_ext.getText().toString(), et_alternate_phone_ext.getText().toString());
        } else {
            // Any other tag hides the progress dialog and shows the raw error text.
            SCMProgressDialog.hideProgressDialog();
            Utils.showAlert(getActivity(), error);

        }
    }

    /**
     * Parsing and request-format errors are not handled in this fragment.
     */
    @Override
    public void onAPIParsingException(JSONException ex, String tag) {

    }

    @Override
    public void onRequestFormatException(String tag, String typeDetails) {

    }

    /**
     * Successful results arrive here and are dispatched on the tag; a null result, a null tag or a
     * result not marked succeeded goes to the failure branch at the end.
     */
    @Override
    public void onAPIResponse(AppData appData, String tag) {

        if (appData != null && tag != null && appData.isSucceeded()) {

            switch (tag) {
                // After the mailing address update succeeds, the server's message is shown; OK
                // closes the edit dialog and reloads the profile so the card shows the new
                // address.
                case "GET_PROPERTIES_COMMUNICATION_ADDRESS_UPDATE":
                    try{
                        SCMProgressDialog.hideProgressDialog();
                    }catch(Exception ignored) { }
                    try {
                        Constant.Companion.keyboardhide(getActivity());
                        android.app.AlertDialog alert;
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setCustomTitle(Utils.customTitle(getActivity(), DBNew.getControlText(getString(R.string.Common_Alert), languageCode)));
                        builder.setMessage("" + appData.getData()).setCancelable(false).setPositiveButton(DBNew.getControlText(getString(R.string.Common_OK), languageCode), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();    //   removing this dialog
                                if (edit_MA_dialog != null && edit_MA_dialog.isShowing())
                                    edit_MA_dialog.dismiss();
                                //refresh profile page
                                SCMProgressDialog.showProgressDialog(getActivity());
                                myAccountManager.getProfile("GET_PROFILE", accountnumber, sharedpref.loadPreferences(Constant.Companion.getLoginToken()), languageCode, sharedpref.loadPreferences(Constant.Companion.getUSERID()));
                            }
                        });
                        alert = builder.create();
                        alert.show();
                        TextView messageText = (TextView) alert.findViewById(android.R.id.message);
                        messageText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(R.dimen.thermostat_text_size_regular));
                        messageText.setGravity(Gravity.CENTER_HORIZONTAL);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                // Keeps the zip list and extracts the zip strings used by the edit dialog's
                // autocomplete; an empty list shows the server error instead.
                case "GET_PROPERTIES_ZIP":
                    ZipArray = (ArrayList<ZipCode_propertyaddrs_dataset>) appData.getData();
                    if (ZipArray.size() > 0) {
                        zip_list_datasets = ZipArray;
                        ziplist_items = new String[zip_list_datasets.size()];
                        String[] ziplist_id_items = new String[ZipArray.size()];
                        for (int i = 0; i < ZipArray.size(); i++) {
                            ziplist_items[i] = ZipArray.get(i).getZipcode();
                        }
                    } else {
                        Utils.showAlert(getActivity(), appData.getErrorMessage());
                    }
                    break;
                // If the default account changed while the request was in flight, the profile is
                // requested again for the new default and the screen is not filled from the stale
                // data; otherwise the fields are filled from this response.
                case "GET_PROFILE":

                    Arrayaccount = (ArrayList<MyAccountdataset>) appData.getData();

                    try {
                        String defaultAccountNumber = SCMUtils.getDefaultProfileAccountNumber();
                        if (defaultAccountNumber.equalsIgnoreCase(accountnumber)) {
                            updateUIWithProfileData();
                        } else {
                            accountnumber = defaultAccountNumber;
                            myAccountManager.getProfile("GET_PROFILE", defaultAccountNumber, sharedpref.loadPreferences(Constant.Companion.getLoginToken()), languageCode, sharedpref.loadPreferences(Constant.Companion.getUSERID()));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        SCMProgressDialog.hideProgressDialog();
                    }
                    // The progress dialog is hidden after either branch, including when a second
                    // GET_PROFILE has just been sent.
                    SCMProgressDialog.hideProgressDialog();

                    break;

                // The result is a JSON array string whose first object carries Status and Message.
                // The local database copy of the contact data is written before Status is read, so
                // it is updated whatever the status. Status "1" shows the message and reloads the
                // profile on OK; "0" shows the message only; any other status shows no alert.
                case "SET_PROFILE":

                    String profileResult = (String) appData.getData();

                    if (profileResult != null) {
                        try {
                            String accNumber = sharedpref.loadPreferences(Constant.Companion.getUTILITY_ACCOUNT_NUMBER());
                            String primaryMobileNo = et_primary_phone.getText().toString().replace("-", "");
                            String alternateMobileNo = et_alternativephone.getText().toString().replace("-", "");
                            String email = et_email.getText().toString();

                            DBNew.updateContactInfo(accNumber, primaryMobileNo, alternateMobileNo, email);

                            JSONArray jsonArray = new JSONArray(profileResult);
                            String status = jsonArray.optJSONObject(0).optString("Status");
                            String message = jsonArray.optJSONObject(0).optString("Message");

                            if (status.equalsIgnoreCase("1")) {
                                SCMProgressDialog.hideProgressDialog();
                                android.app.AlertDialog alert;
                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                builder.setCustomTitle(Utils.customTitle(getActivity(), DBNew.getControlText(getString(R.string.Common_Message), languageCode)));
                                builder.setMessage(message).setCancelable(false).setPositiveButton(DBNew.getControlText(getString(R.string.Common_OK), languageCode), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.dismiss();    // removing this dialog
                                        SCMProgressDialog.showProgressDialog(getActivity());
                                        myAccountManager.getProfile("GET_PROFILE", accountnumber, sharedpref.loadPreferences(Constant.Companion.getLoginToken()), languageCode, sharedpref.loadPreferences(Constant.Companion.getUSERID()));
                                    }
                                });
                                alert = builder.create();
                                alert.show();
                                TextView messageText = (TextView) alert.findViewById(android.R.id.message);
                                messageText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(R.dimen.thermostat_text_size_regular));
                                messageText.setGravity(Gravity.CENTER_HORIZONTAL);

                            } else if (status.equalsIgnoreCase("0")) {
                                SCMProgressDialog.hideProgressDialog();
                                android.app.AlertDialog alert;
                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                builder.setCustomTitle(Utils.customTitle(getActivity(), DBNew.getControlText(getString(R.string.Common_Message), languageCode)));
                                builder.setMessage(message).setCancelable(false).setPositiveButton(DBNew.getControlText(getString(R.string.Common_OK), languageCode), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.dismiss();    // removing this dialog
                                    }
                                });
                                alert = builder.create();
                                alert.show();
                                TextView messageText = (TextView) alert.findViewById(android.R.id.message);
                                messageText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(R.dimen.thermostat_text_size_regular));
                                messageText.setGravity(Gravity.CENTER_HORIZONTAL);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                // A successful OTP email update shows the server message with its error code, and
                // the OTP countdown is stopped.
                case "UPDATE_PRIMARY_EMAIL_ADDRESS_SINGLE":
                    SCMProgressDialog.hideProgressDialog();
                    showEmailUpdatedMessage(appData.getMessage(), appData.getErrorCode());
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    break;
                // The server has sent the OTP for the new address, so the code entry dialog opens.
                case "GET_OTP":
                    SCMProgressDialog.hideProgressDialog();
                    showEmailOTPAlert();
                    break;
                // Sends SET_PROFILE with the current fields; when no alternate number is entered
                // the alternate type is sent as 0 instead of the stored index.
                case "UPDATE_PRIMARY_EMAIL_ADDRESS_ALL":
                    if (et_primary_phone_ext.getText() == null || et_primary_phone_ext.getText().toString().isEmpty()) {
                        et_primary_phone_ext.setText("");
                    }
                    if (et_alternate_phone_ext.getText() == null || et_alternate_phone_ext.getText().toString().isEmpty()) {
                        et_alternate_phone_ext.setText("");
                    }
                    if (et_alternativephone.getText().toString().isEmpty())
                        myAccountManager.setProfile("SET_PROFILE", sharedpref.loadPreferences(Constant.Companion.getUTILITY_ACCOUNT_NUMBER()), accountnumber, sharedpref.loadPreferences(Constant.Companion.getUSERID()), et_email.getText().toString(), et_alternate_email.getText().toString(), et_primary_phone.getText().toString().replace("-", ""), et_alternativephone.getText().toString().replace("-", ""), sharedpref.loadPreferences(Constant.Companion.getLoginToken()), sharedpref.loadPreferences(Constant.Companion.getSessionCode()), Arrayaccount.get(0).getFullName(), et_security_ans1.getText().toString(), et_security_ans2.getText().toString(), QuestionId, QuestionId2, "0", sharedpref.loadPreferences(Constant.Companion.getUSERID()),
                                languageCode, flagSelectionPrimaryPhone, 0, et_primary_phone_ext.getText().toString(), et_alternate_phone_ext.getText().toString());
                    else
                        myAccountManager.setProfile("SET_PROFILE", sharedpref.loadPreferences(Constant.Companion.getUTILITY_ACCOUNT_NUMBER()), accountnumber, sharedpref.loadPreferences(Constant.Companion.getUSERID()), et_email.getText().toString(), et_alternate_email.getText().toString(), et_primary_phone.getText().toString().replace("-", ""), et_alternativephone.getText().toString().replace("-", ""), sharedpref.loadPreferences(Constant.Companion.getLoginToken()), sharedpref.loadPreferences(Constant.Companion.getSessionCode()), Arrayaccount.get(0).getFullName(), et_security_ans1.getText().toString(), et_security_ans2.getText().toString(), QuestionId, QuestionId2, "0", sharedpref.loadPreferences(Constant.Companion.getUSERID()),
                                languageCode, flagSelectionPrimaryPhone, flagPositionAlternativePhone, et_primary_phone_ext.getText().toString(), et_alternate_phone_ext.getText().toString());

                    break;
                // Second stage of the save started by the submit button. The alternate type
                // argument is the raw picker index, or 0 when the alternate number is empty; for
                // example a number with the third label selected passes 2, an empty number passes
                // 0.
                case "CONTACT_UPDATE":
                    SCMProgressDialog.showProgressDialog(getActivity());
                    if (et_primary_phone_ext.getText() == null || et_primary_phone_ext.getText().toString().isEmpty()) {
                        et_primary_phone_ext.setText("");
                    }
                    if (et_alternate_phone_ext.getText() == null || et_alternate_phone_ext.getText().toString().isEmpty()) {
                        et_alternate_phone_ext.setText("");
                    }
                    if (et_alternativephone.getText().toString().isEmpty())
                        myAccountManager.setProfile("SET_PROFILE", sharedpref.loadPreferences(Constant.Companion.getUTILITY_ACCOUNT_NUMBER()), accountnumber, sharedpref.loadPreferences(Constant.Companion.getUSERID()), et_email.getText().toString(), et_alternate_email.getText().toString(), et_primary_phone.getText().toString().replace("-", ""), et_alternativephone.getText().toString().replace("-", ""), sharedpref.loadPreferences(Constant.Companion.getLoginToken()), sharedpref.loadPreferences(Constant.Companion.getSessionCode()), Arrayaccount.get(0).getFullName(), et_security_ans1.getText().toString(), et_security_ans2.getText().toString(), QuestionId, QuestionId2, "0", sharedpref.loadPreferences(Constant.Companion.getUSERID()),
                                languageCode, flagSelectionPrimaryPhone, 0, et_primary_phone_ext.getText().toString(), et_alternate_phone_ext.getText().toString());
                    else
                        myAccountManager.setProfile("SET_PROFILE", sharedpref.loadPreferences(Constant.Companion.getUTILITY_ACCOUNT_NUMBER()), accountnumber, sharedpref.loadPreferences(Constant.Companion.getUSERID()), et_email.getText().toString(), et_alternate_email.getText().toString(), et_primary_phone.getText().toString().replace("-", ""), et_alternativephone.getText().toString().replace("-", ""), sharedpref.loadPreferences(Constant.Companion.getLoginToken()), sharedpref.loadPreferences(Constant.Companion.getSessionCode()), Arrayaccount.get(0).getFullName(), et_security_ans1.getText().toString(), et_security_ans2.getText().toString(), QuestionId, QuestionId2, "0", sharedpref.loadPreferences(Constant.Companion.getUSERID()),
                                languageCode, flagSelectionPrimaryPhone, flagPositionAlternativePhone, et_primary_phone_ext.getText().toString(), et_alternate_phone_ext.getText().toString());

                    break;
                // Sorting StateArray by name and then sorting the name array with the same natural
                // String order keeps position i aligned across the names, the raw ids and the
                // second parts. Each id must split into at least two parts, because stateId[1] is
                // read without a check.
                case "GET_PROPERTIES_STATE":
                    StateArray = (ArrayList<State_PropertyAddress_dataset>) appData.getData();
                    if (StateArray.size() > 0) {
                        Collections.sort(StateArray, (a, b) -> a.getStateName().compareTo(b.getStateName()));
                        statelist_items = new String[StateArray.size()];
                        stateIdList = new String[StateArray.size()];
                        stateIdListAlpha = new String[StateArray.size()];
                        for (int i = 0; i < StateArray.size(); i++) {
                            statelist_items[i] = StateArray.get(i).getStateName();
                            stateIdList[i] = StateArray.get(i).getStateId();
                            String stateIdString = stateIdList[i].replace("|", ",");
                            String[] stateId = stateIdString.split(",");
                            stateIdListAlpha[i] = stateId[1];

                        }
                        Arrays.sort(statelist_items);
                    } else
                        Utils.showAlert(getActivity(), appData.getErrorMessage());
                    break;
                // The result is a boolean: true shows the address-valid message, false the
                // invalid-address message. If the data is not a Boolean, the cast throws and the
                // server's error message is shown instead.
                case "GET_PROPERTIES_ADDRESS_VALIDATE":
                    try{
                        SCMProgressDialog.hideProgressDialog();
                    }catch(Exception ignored) { }
                    try {
                        boolean isValid = (boolean) appData.getData();
                        if (isValid)
                            Utils.showAlert(getActivity(), DBNew.getControlText(getString(R.string.ML_MyAccount_Msg_UspsValid), languageCode));
                        else
                            Utils.showAlert(getActivity(), DBNew.getControlText(getString(R.string.MyAccount_valid_address), languageCode));
                    } catch (Exception e) {
                        e.printStackTrace();
                        Utils.showAlert(getActivity(), appData.getErrorMessage());
                    }
                    break;
                default:
                    break;
            }
        } else {
            // Call Failed
            if (edit_MA_dialog != null && edit_MA_dialog.isShowing())
                edit_MA_dialog.dismiss();
            // Hides the progress dialog left by whichever request failed.
            SCMProgressDialog.hideProgressDialog();
            Utils.showAlert(getActivity(), appData.getErrorMessage());
        }
    }

    /**
     * Opens a single-choice list of the five phone type labels; 0 selects the primary number, any
     * other value the alternate. The current index is preselected, and tapping a row sets the
     * label and index and closes the list right away, with no OK button.
     */
    public void selectContactType(final TextView textView, final int isPrimaryOrSecoundery) {
        try {
            builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(DBNew.getErrorMessageText(getResources().getString(R.string.ML_MYACCOUNT_ContactNum_ContactType), languageCode));
            int checkeditem = -1;
            if(isPrimaryOrSecoundery == 0)
            {
                if(flagSelectionPrimaryPhone >= 0)
                    checkeditem = flagSelectionPrimaryPhone;
            }
            else {
               if(flagPositionAlternativePhone >= 0)
                   checkeditem = flagPositionAlternativePhone;
            }
            builder.setSingleChoiceItems(SCMUtils.getSingleChoiceAdapter(getActivity(), allContact), checkeditem, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        textView.setText(allContact[which]);
                        if(isPrimaryOrSecoundery == 0)
                            flagSelectionPrimaryPhone = which;
                        else
                            flagPositionAlternativePhone = which;
                        dialog.cancel();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
            builder.create().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
/**
 * Picker indexes into allContact, -1 when no type is chosen. updateUIWithProfileData derives them
 * from the server's 1-based types, so a server type of 2 becomes index 1.
 */
int flagPositionAlternativePhone = -1;
    int flagSelectionPrimaryPhone = -1;
    /**
     * Fills the screen from Arrayaccount. Contact fields come from the entry whose account number
     * matches accountnumber; the security question list comes from entry 0 regardless of which
     * entry matched.
     */
    private void updateUIWithProfileData() {
        if (Arrayaccount.size() > 0) {
            for (int i = 0; i < Arrayaccount.size(); i++) {
                if (((MyAccountdataset) Arrayaccount.get(i)).getAccountNumber().equalsIgnoreCase(accountnumber)) {
                    // The email saved here is what callContactUpdateAPI later sends as the primary
                    // email.
                    sharedpref.savePreferences(Constant.Companion.getCUSTOMER_EMAIL_ID(), ((MyAccountdataset) Arrayaccount.get(i)).getEmailID());
                    tv_custname.setText(((MyAccountdataset) Arrayaccount.get(i)).getFullName());
                    tv_customernumber_detail.setText(((MyAccountdataset) Arrayaccount.get(i)).getUtilityAccountNumber());
                    et_primary_phone.setText(Constant.Companion.utilityFormatPhoneNumber(((MyAccountdataset) Arrayaccount.get(i)).getMobilePhone()));
                    // Extensions are applied only when present and not "null"; otherwise the field
                    // keeps what it already held.
                    if(((MyAccountdataset) Arrayaccount.get(i)).getPrimaryPhoneExt() != null && !((MyAccountdataset) Arrayaccount.get(i)).getPrimaryPhoneExt().equals("") && !((MyAccountdataset) Arrayaccount.get(i)).getPrimaryPhoneExt().equals("null")) {
                        et_primary_phone_ext.setText(((MyAccountdataset) Arrayaccount.get(i)).getPrimaryPhoneExt());
                    }
                    et_alternativephone.setText(Constant.Companion.utilityFormatPhoneNumber(((MyAccountdataset) Arrayaccount.get(i)).getHomePhone()));
                    if(((MyAccountdataset) Arrayaccount.get(i)).getAltPhoneExt() != null && !((MyAccountdataset) Arrayaccount.get(i)).getAltPhoneExt().equals("") && !((MyAccountdataset) Arrayaccount.get(i)).getAltPhoneExt().equals("null")) {
                        et_alternate_phone_ext.setText(((MyAccountdataset) Arrayaccount.get(i)).getAltPhoneExt());
                    }
                    existingEmailAddress = ((MyAccountdataset) Arrayaccount.get(i)).getEmailID();
                    final String emailAddress = ((MyAccountdataset) Arrayaccount.get(i)).getEmailID();
                    primary_emailAddress = emailAddress;
                    et_email.setText(emailAddress);

                    String secondaryEmail = ((MyAccountdataset) Arrayaccount.get(i)).getAlternateEmailID();
                    et_alternate_email.setText(((BaseActivity) getActivity()).checkStringNotNull(secondaryEmail));
                    String properties = ((MyAccountdataset) Arrayaccount.get(i)).getProperties();
                    tv_properties_details.setText(((BaseActivity) getActivity()).checkStringNotNull(properties));
                    String communication_pro = getMailingAddress(Arrayaccount.get(i));
                    tv_communication_properties_details.setText(((BaseActivity) getActivity()).checkStringNotNull(communication_pro));
                    tv_actno_details.setText(DBNew.getControlText(getString(R.string.MyAccount_Profile_ServiceAccount), languageCode) + " # " + accountnumber);
                    // The default payment type and id go into GlobalAccess for the payment row's
                    // click handler.
                    GlobalAccess.getInstance().DEFAULT_PAYMENT_ID = ((MyAccountdataset) Arrayaccount.get(i)).getDefaultPayType();
                    GlobalAccess.getInstance().DEFAULT_PAY_ID = ((MyAccountdataset) Arrayaccount.get(i)).getDefaultPayId();
                    // Empty answers clear the fields so an answer from an earlier load does not
                    // remain.
                    if(!SCMUtils.isEmptyString(Arrayaccount.get(i).getHintsAns()))
                    et_security_ans1.setText(((MyAccountdataset) Arrayaccount.get(i)).getHintsAns());
                    else
                        et_security_ans1.setText("");

                    if(!SCMUtils.isEmptyString(Arrayaccount.get(i).getHintsAns2()))
                    et_security_ans2.setText(((MyAccountdataset) Arrayaccount.get(i)).getHintsAns2());
                    else
                        et_security_ans2.setText("");
                    tv_security_question_1.setText(((MyAccountdataset) Arrayaccount.get(i)).getSecurityQuestion());
                    tv_security_question_2.setText(((MyAccountdataset) Arrayaccount.get(i)).getSecurityQuestion2());

                    QuestionId = ((MyAccountdataset) Arrayaccount.get(i)).getSecurityQuestionId();
                    QuestionId2 = ((MyAccountdataset) Arrayaccount.get(i)).getSecurityQuestionId2();

                    // Server phone types are 1-based; 0 or a negative type leaves the selection
                    // untouched. A type of 3 gives index 2 and label allContact[2]; a type above 5
                    // sets the index but leaves the label unchanged because of the length check.
                    int nPrimaryPhone= (((MyAccountdataset) Arrayaccount.get(i)).getMobilePhoneType());
                    if(nPrimaryPhone > 0) {
                        flagSelectionPrimaryPhone = nPrimaryPhone -1;
                        if(allContact.length > flagSelectionPrimaryPhone)
                        tv_primaryContactType.setText(allContact[flagSelectionPrimaryPhone]);
                    }
                    int nSecondaryPhone= (((MyAccountdataset) Arrayaccount.get(i)).getHomePhoneType());
                    // The alternate type is applied only when the alternate number just set is
                    // non-empty, matching the rule that an empty alternate number carries no type.
                    if(nSecondaryPhone > 0 && !et_alternativephone.getText().toString().isEmpty()) {
                        flagPositionAlternativePhone = nSecondaryPhone -1;
                        if(allContact.length > flagPositionAlternativePhone)
                             tv_secondaryContactType.setText(allContact[flagPositionAlternativePhone]);
                    }

                }

                /*SET SECURITY QUESTION IN LISTVIEW*/
                if (i == 0 && ((MyAccountdataset) Arrayaccount.get(i)).getArrListSecurityquestion_dataset().size() > 0) {
                    // Only entry 0 supplies the question list; every id and text pair is added to
                    // QuestionMap so picker texts can be mapped back to ids.
                    securityquestion_datasets = ((MyAccountdataset) Arrayaccount.get(i)).getArrListSecurityquestion_dataset();
                    securityquestion1_items = new String[((MyAccountdataset) Arrayaccount.get(i)).getArrListSecurityquestion_dataset().size()];
                    for (int k = 0; k < ((MyAccountdataset) Arrayaccount.get(i)).getArrListSecurityquestion_dataset().size(); k++) {
                        QuestionMap.put(((MyAccountdataset) Arrayaccount.get(i)).getArrListSecurityquestion_dataset().get(k).getQuestionId(), ((MyAccountdataset) Arrayaccount.get(i)).getArrListSecurityquestion_dataset().get(k).getQuestion());
                    }
                }
            }
        }

    }

    /**
     * Looks through the entry's nested list for the item with the same utility account number and
     * returns that item's communication address; a null entry or no match yields an empty string.
     */
    private String getMailingAddress(MyAccountdataset accountdataset) {
        if(accountdataset != null)
            for (MyAccountdataset myAccountdataset : accountdataset.getMyAccountDataSetArrayList()){
                if(myAccountdataset != null && accountdataset.getUtilityAccountNumber().equals(myAccountdataset.getUtilityAccountNumber())){
                 return myAccountdataset.getCommunicationAddress();
                }
            }
return "";
    }
    String existingEmailAddress;

    ArrayList<ZipCode_propertyaddrs_dataset> zip_list_datasets = new ArrayList<>();
    RelativeLayout rl_state;

    /**
     * Asks whether to open a service request: yes starts ServiceRequestActivity with the service
     * key, the other button opens Edit_MailingAddress, and the cross only closes.
     */
    private void editMailingAddressAlert() {
        LayoutInflater mInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view = mInflater.inflate(R.layout.update_mail_address_alert, null);
        TextView iv_cross = view.findViewById(R.id.iv_cross);
        Button bt_yes = view.findViewById(R.id.bt_submit);
        Button bt_no = view.findViewById(R.id.bt_cancel);

        final Dialog alertBuilder = new Dialog(getActivity());
        alertBuilder.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertBuilder.setContentView(view);
        alertBuilder.setCancelable(false);
        bt_yes.setText(DBNew.getControlText(getString(R.string.Efficiency_yes), languageCode));
        bt_no.setText(DBNew.getControlText(getString(R.string.Efficiency_registration_rdb_pool), languageCode));

        bt_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(getActivity(), ServiceRequestActivity.class);
                    intent.putExtra(ServiceRequestActivity.Companion.getCALL_FOR_KEY(), ServiceRequestActivity.Companion.getFOR_SERVICE());
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                alertBuilder.dismiss();
            }
        });

        bt_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Edit_MailingAddress();
                alertBuilder.dismiss();
            }
        });

        iv_cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    alertBuilder.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // The window attributes are copied after show, widened to full width with wrapped height,
        // and reapplied.
        alertBuilder.show();
        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        Window window = alertBuilder.getWindow();
        wmlp.copyFrom(window.getAttributes());
        wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wmlp);
    }

    /**
     * Builds the full-screen mailing address dialog, prefills it from Arrayaccount entry 0 and
     * wires the state picker, validate and update actions. Several of its reads of entry 0 sit
     * outside a size check, so it relies on a profile having loaded.
     */
    public void Edit_MailingAddress() {
        edit_MA_dialog = new Dialog(getActivity(), R.style.AppTheme);
        edit_MA_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = edit_MA_dialog.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // The status bar and header take the stored theme color; Color.parseColor throws if the
        // stored string is not a valid color.
        window.setStatusBarColor(Color.parseColor(sharedpref.loadThemeColor()));
        Constant.Companion.keyboardhide(getActivity());
        edit_MA_dialog.setCancelable(true);
        edit_MA_dialog.setContentView(R.layout.dailog_update_communication_address);
        SCMUtils.setViewBackgroundByGivenColor(edit_MA_dialog.findViewById(R.id.rl_layout_top), sharedpref.loadThemeColor());
        title = edit_MA_dialog.findViewById(R.id.title);
        cb_mailingaddress = edit_MA_dialog.findViewById(R.id.cb_mailingaddress);
        rl_tempMailingaddress = edit_MA_dialog.findViewById(R.id.rl_tempMailingaddress);
        tv_mailingaddressDate = edit_MA_dialog.findViewById(R.id.tv_mailingaddressDate);
        tv_address_line_1 = edit_MA_dialog.findViewById(R.id.tv_address_line_1);
        tv_address_line_2 = edit_MA_dialog.findViewById(R.id.tv_address_line_2);
        tv_city_name = edit_MA_dialog.findViewById(R.id.tv_city_name);
        tv_state = edit_MA_dialog.findViewById(R.id.tv_state);
        tv_zip_code = edit_MA_dialog.findViewById(R.id.tv_zip_code);
        tv_po_box = edit_MA_dialog.findViewById(R.id.tv_po_box);
        tv_country = edit_MA_dialog.findViewById(R.id.tv_country);
        tv_back = edit_MA_dialog.findViewById(R.id.tv_back);

        et_zip_code = edit_MA_dialog.findViewById(R.id.et_zip_code);
        et_address_line_2 = edit_MA_dialog.findViewById(R.id.et_address_line_2);
        et_address_line_1 = edit_MA_dialog.findViewById(R.id.et_address_line_1);
        et_city_name = edit_MA_dialog.findViewById(R.id.et_city_name);
        et_state_detail = edit_MA_dialog.findViewById(R.id.et_state_detail);
        et_country = edit_MA_dialog.findViewById(R.id.et_country);
        et_po_box = edit_MA_dialog.findViewById(R.id.et_po_box);
        rb_po_box = edit_MA_dialog.findViewById(R.id.rb_po_box);
        rb_standard = edit_MA_dialog.findViewById(R.id.rb_standard);
        rg_address = edit_MA_dialog.findViewById(R.id.rg_address);
        btn_update = edit_MA_dialog.findViewById(R.id.btn_update);
        bt_validate = edit_MA_dialog.findViewById(R.id.bt_validate);
        li_zip_code = edit_MA_dialog.findViewById(R.id.li_zip_code);
        rl_state = edit_MA_dialog.findViewById(R.id.rl_state);
        ll_state = edit_MA_dialog.findViewById(R.id.ll_state);
        ll_standard = edit_MA_dialog.findViewById(R.id.ll_standard);
        li_po_box = edit_MA_dialog.findViewById(R.id.li_po_box);

        title.setText(DBNew.getControlText(getString(R.string.MyAccount_Address_EditMailing), languageCode));
        tv_po_box.setText(DBNew.getControlText(getString(R.string.MyAccount_Address_POBox), languageCode));
        tv_address_line_1.setText(DBNew.getControlText(getString(R.string.MyAccount_Address_AddrsLine1), languageCode));
        tv_address_line_2.setText(DBNew.getControlText(getString(R.string.MyAccount_Address_AddrsLine2), languageCode));
        tv_city_name.setText(DBNew.getControlText(getString(R.string.Common_City), languageCode));
        tv_zip_code.setText(DBNew.getControlText(getString(R.string.Common_Zip_Code), languageCode));
        tv_country.setText(DBNew.getControlText(getString(R.string.MyAccount_Address_Country), languageCode));
        tv_state.setText(DBNew.getControlText(getString(R.string.MyAccount_Address_State), languageCode));
        btn_update.setText(DBNew.getControlText(getString(R.string.MyAccount_Address_Update), languageCode));
        bt_validate.setText(DBNew.getControlText(getString(R.string.MyAccount_Address_Validate), languageCode));
        et_address_line_1.setHint(DBNew.getControlText(getString(R.string.Common_Mandatory), languageCode));
        et_zip_code.setHint(DBNew.getControlText(getString(R.string.Common_Mandatory), languageCode));
        et_city_name.setHint(DBNew.getControlText(getString(R.string.Common_Mandatory), languageCode));
        et_state_detail.setHint(DBNew.getControlText(getString(R.string.Common_Mandatory), languageCode));
        et_country.setHint(DBNew.getControlText(getString(R.string.Common_Mandatory), languageCode));
        et_po_box.setHint(DBNew.getControlText(getString(R.string.Common_Mandatory), languageCode));
        et_address_line_2.setHint(DBNew.getControlText(getString(R.string.Common_Optional), languageCode));
        rb_standard.setText(DBNew.getControlText(getString(R.string.MyAccount_Address_StreetAddr), languageCode));
        rb_po_box.setText(DBNew.getControlText(getString(R.string.MyAccount_Address_POBox), languageCode));
        SCMUtils.setTextViewTextColor(getActivity(),rb_standard);
        SCMUtils.setTextViewTextColor(getActivity(),rb_po_box);


        // Zip suggestions are attached only if the zip list response has already filled
        // ziplist_items.
        if (ziplist_items != null) {
            ArrayAdapter<String> zipAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, ziplist_items);
            et_zip_code.setAdapter(zipAdapter);
        }

        // Shared by the date picker and the checkbox listener: it starts at the current time and
        // keeps the last picked date.
        final Calendar myCalendar = Calendar.getInstance();

       rl_tempMailingaddress.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               DatePickerDialog dateDailog = new DatePickerDialog(getActivity(),
                       new DatePickerDialog.OnDateSetListener() {
                           @Override
                           public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                               myCalendar.set(Calendar.YEAR, year);
                               myCalendar.set(Calendar.MONTH, monthOfYear);
                               myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                               String strDate = DateUtils.convertMilitoGivenDateFormat(myCalendar.getTimeInMillis(),
                                       Utils.getCurrentDateFormat());
                               tv_mailingaddressDate.setText(strDate);
                               // The picked date is kept in the display format from
                               // Utils.getCurrentDateFormat and sent as expiryDate with the
                               // address update.
                               expiryDate = tv_mailingaddressDate.getText().toString();

                           }

                       }, myCalendar.get(Calendar.YEAR),
                       myCalendar.get(Calendar.MONTH),
                       myCalendar.get(Calendar.DATE));


               // Setting the minimum one second in the past keeps today selectable while earlier
               // days are disabled.
               dateDailog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);

               // If the account already has an expiry in the form yyyy-MM-dd'T'HH:mm:ss, the
               // picker opens on that date; when parsing returns null it stays on myCalendar's
               // date.
               if(!SCMUtils.isEmptyString(Arrayaccount.get(0).getMailingAddressExpiryDate())){

                  Date date = DateUtils.getDatefromStringFormatter(Arrayaccount.get(0).getMailingAddressExpiryDate(),
                          "yyyy-MM-dd'T'HH:mm:ss");
                   if(date != null) {
                       Calendar c = Calendar.getInstance();
                       c.setTime(date);
                       dateDailog.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH),
                               c.get(Calendar.DAY_OF_MONTH));
                   }

               }

               dateDailog.show();
           }
       });


        try {
            // Zip length and the type argument come from the database; if either is not an integer
            // both fall back, to 9 and 2.
            Constant.Companion.setMaxLength(et_zip_code, Integer.parseInt(DBNew.getMaxLength("ZipCode")), Integer.parseInt(DBNew.getControlType("ZipCode")), "PostalCode");
        } catch (
                NumberFormatException ex) {
            ex.printStackTrace();
            Constant.Companion.setMaxLength(et_zip_code, 9, 2, "PostalCode");
        }

        if (Arrayaccount != null && Arrayaccount.size() > 0) {
            et_zip_code.setText(Arrayaccount.get(0).getCommunicationZipCode());
            et_city_name.setText(Arrayaccount.get(0).getCityName());
            addressid = Arrayaccount.get(0).getAddressId();

            // Checked means mailingAddressType "2" with the expiry row shown and the date
            // prefilled from the account or, without one, from myCalendar; unchecked means type
            // "1" and an empty expiry.
            cb_mailingaddress.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    if (isChecked) {
                         mailingAddressType = "2";
                         rl_tempMailingaddress.setVisibility(View.VISIBLE);
                        if(!SCMUtils.isEmptyString(Arrayaccount.get(0).getMailingAddressExpiryDate())) {
                            String strDate = DateUtils.convertIntoSpecificDateFormat(
                                    Arrayaccount.get(0).getMailingAddressExpiryDate(),
                                    "yyyy-MM-dd'T'HH:mm:ss", Utils.getCurrentDateFormat());
                            tv_mailingaddressDate.setText(strDate);
                        }
                        else
                        {
                            String strDate = DateUtils.convertMilitoGivenDateFormat(myCalendar.getTimeInMillis(),
                                    Utils.getCurrentDateFormat());
                            tv_mailingaddressDate.setText(strDate);
                        }
                            expiryDate = tv_mailingaddressDate.getText().toString();
                    } else {
                        mailingAddressType = "1";
                        expiryDate = "";
                        rl_tempMailingaddress.setVisibility(View.GONE);
                    }
                }
            });
            // A saved type of "1" leaves the box unchecked; anything else, including an empty
            // value, checks it. The listener is registered first so that setChecked(true) fills in
            // the expiry; the fields are also set directly here because setChecked(false) on a box
            // that is already unchecked does not call the listener.
            if (!SCMUtils.isEmptyString(Arrayaccount.get(0).getMailAddressType()) && Arrayaccount.get(0).getMailAddressType().equalsIgnoreCase("1")) {
                cb_mailingaddress.setChecked(false);
                mailingAddressType = "1";
                expiryDate = "";
                rl_tempMailingaddress.setVisibility(View.GONE);
            }
            else
            {
                cb_mailingaddress.setChecked(true);
            }

            // The saved flag counts as a PO box only when it equals "true", ignoring case; the
            // first address line then goes into the PO box field unless it is the literal text
            // "null".
            if (Arrayaccount.get(0).getIsPOBox() != null && Arrayaccount.get(0).getIsPOBox().equalsIgnoreCase("true")) {
                rb_po_box.setChecked(true);
                ll_standard.setVisibility(View.GONE);
                li_po_box.setVisibility(View.VISIBLE);
                isPOBox = true;
                if (Arrayaccount.get(0).getCommunicationAddress1() != null && !Arrayaccount.get(0).getCommunicationAddress1().equalsIgnoreCase("null")) {
                    et_po_box.setText(Arrayaccount.get(0).getCommunicationAddress1());
                }
            } else {
                et_address_line_1.setText(Arrayaccount.get(0).getCommunicationAddress1());
                et_address_line_2.setText(Arrayaccount.get(0).getCommunicationAddress2());
                rb_standard.setChecked(true);
                isPOBox = false;
            }

        }

        // Preselects the account's state by name, setting the validation id, the field text and
        // the picker position. It reads Arrayaccount entry 0, so it also relies on a loaded
        // profile.
        if (StateArray != null) {
            for (int i = 0; i < StateArray.size(); i++) {
                String stateId = StateArray.get(i).getStateId();
                String stateIdString = stateId.replace("|", ",");
                String[] stateId_ = stateIdString.split(",");
                if (Arrayaccount.get(0).getStateName() != null &&
                        Arrayaccount.get(0).getStateName().equalsIgnoreCase(StateArray.get(i).getStateName())) {
                    SelectedStateIdforvalidation = stateId_[1];
                    et_state_detail.setText(StateArray.get(i).getStateName());
                    checkeditem = i;
                }
            }
        }

        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Constant.Companion.keyboardhideonDialog(getActivity(),edit_MA_dialog);
                    edit_MA_dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Switching between street and PO box swaps the visible field group and isPOBox, which the
        // validate and update handlers read.
        rg_address.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                SLog.d("check ", "id: " + i);
                try {
                    if (i == R.id.rb_standard) {
                        li_po_box.setVisibility(View.GONE);
                        ll_standard.setVisibility(View.VISIBLE);
                        isPOBox = false;
                    } else if (i == R.id.rb_po_box) {
                        li_po_box.setVisibility(View.VISIBLE);
                        ll_standard.setVisibility(View.GONE);
                        isPOBox = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        btn_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateButton();
            }
        });

        // Validates the same inputs as updateButton, including the more-than-one-blank rule, then
        // asks the server to check the address. The request sends SelectedStateIdforvalidation;
        // State is recalculated here by matching the second part of each id against the state
        // field text.
        bt_validate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    int errorCount = 0;
                    if (et_zip_code.getText().toString().trim().equalsIgnoreCase("")) {
                        ++errorCount;
                    }

                    if (isPOBox) {
                        if (et_po_box.getText().toString().trim().equalsIgnoreCase("")) {
                            ++errorCount;
                        }
                    } else {
                        if (et_address_line_1.getText().toString().trim().equalsIgnoreCase("")) {
                            ++errorCount;
                        }
                    }

                    if (et_city_name.getText().toString().trim().equalsIgnoreCase("")) {
                        ++errorCount;
                    }
                    if (et_state_detail.getText().toString().trim().equalsIgnoreCase("")) {
                        ++errorCount;
                    }

                    if (errorCount > 1) {
                        alertmessage(DBNew.getControlText(getString(R.string.Common_All_Blank_Message), languageCode));

                    } else if (CommonValidation.validateZipcode(getActivity(), languageCode, DBNew, et_zip_code)) {
                        return;
                    } else if (!isPOBox && (et_address_line_1.getText().toString().trim().equalsIgnoreCase("")
                            || Constant.Companion.isAllZero(et_address_line_1.getText().toString().trim()))) {
                        alertmessage(DBNew.getControlText(getString(R.string.Mycoocount_ADdress_line1), languageCode));

                    } else if (isPOBox && CommonValidation.validatePOBox(getActivity(), languageCode, DBNew, et_po_box)) {
                        return;
                    } else if (et_city_name.getText().toString().trim().equalsIgnoreCase("") || Constant.Companion.isAllZero(et_city_name.getText().toString().trim())) {
                        alertmessage(DBNew.getErrorMessageText(getString(R.string.OTP_CityBlank), languageCode));
                    } else if (et_state_detail.getText().toString().trim().equalsIgnoreCase("") || Constant.Companion.isAllZero(et_state_detail.getText().toString().trim())) {
                        alertmessage(DBNew.getControlText(getString(R.string.MyAccount_ML_ServiceRequest_Alert_State), languageCode));
                    } else {
                        /* API call*/
                        for (int i = 0; i < stateIdList.length; i++) {
                            String stateIdString = stateIdList[i].replace("|", ",");
                            if (stateIdString.split(",")[1].equalsIgnoreCase(et_state_detail.getText().toString())) {
                                State = stateIdString.split(",")[0];
                            }
                        }

                        SCMProgressDialog.showProgressDialog(getActivity());
                        // In PO box mode the box number is sent in the first address line slot.
                        if (isPOBox) {
                            myAccountManager.validateAddress("GET_PROPERTIES_ADDRESS_VALIDATE",
                                    et_po_box.getText().toString(), et_address_line_2.getText().toString(),
                                    et_zip_code.getText().toString(), et_city_name.getText().toString(),
                                    SelectedStateIdforvalidation, sharedpref.loadPreferences(Constant.Companion.getLoginToken()),
                                    sharedpref.loadPreferences(Constant.Companion.getUSERID()));
                        } else {
                            myAccountManager.validateAddress("GET_PROPERTIES_ADDRESS_VALIDATE",
                                    et_address_line_1.getText().toString(), et_address_line_2.getText().toString(),
                                    et_zip_code.getText().toString(), et_city_name.getText().toString(),
                                    SelectedStateIdforvalidation, sharedpref.loadPreferences(Constant.Companion.getLoginToken()),
                                    sharedpref.loadPreferences(Constant.Companion.getUSERID()));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // The state row, its container and the state field open the same picker; the field's
        // handler first hides the keyboard.
        rl_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    StateDialog(et_state_detail);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        ll_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    StateDialog(et_state_detail);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        et_state_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Constant.Companion.keyboardhide(getActivity());
                    StateDialog(et_state_detail);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        edit_MA_dialog.show();
    }

    String SelectedZipCityId = "";
    /**
     * Validates the edit dialog and sends the address update. A street first line that is blank
     * gives the address-line message, while one made only of zeros gives the invalid-address
     * message; the optional second line is rejected only when non-empty and all zeros, so "000"
     * fails and "" passes.
     */
    private void updateButton() {
        try {
            int errorCount = 0;
            if (et_zip_code.getText().toString().trim().equalsIgnoreCase("")) {
                ++errorCount;
            }
            if (isPOBox) {
                if (et_po_box.getText().toString().trim().equalsIgnoreCase("")) {
                    ++errorCount;
                }
            } else {
                if (et_address_line_1.getText().toString().trim().equalsIgnoreCase("")) {
                    ++errorCount;
                }
            }

            if (et_city_name.getText().toString().trim().equalsIgnoreCase("")) {
                ++errorCount;
            }
            if (et_state_detail.getText().toString().trim().equalsIgnoreCase("")) {
                ++errorCount;
            }


            if (errorCount > 1) {
                alertmessage(DBNew.getControlText(getString(R.string.Common_All_Blank_Message), languageCode));
            } else if (CommonValidation.validateZipcode(getActivity(), languageCode, DBNew, et_zip_code)) {
                return;
            } else if (!isPOBox && (SCMUtils.isEmptyString(et_address_line_1.getText().toString().trim())
                    || Constant.Companion.isAllZero(et_address_line_1.getText().toString().trim()))) {
                if (SCMUtils.isEmptyString(et_address_line_1.getText().toString().trim())) {
                    alertmessage(DBNew.getControlText(getString(R.string.Mycoocount_ADdress_line1), languageCode));
                } else {
                    alertmessage(DBNew.getControlText(getString(R.string.MyAccount_valid_address), languageCode));
                }

            } else if (!isPOBox && !SCMUtils.isEmptyString(et_address_line_2.getText().toString())
                    && Constant.Companion.isAllZero(et_address_line_2.getText().toString().trim())) {
                alertmessage(DBNew.getControlText(getString(R.string.MyAccount_valid_address), languageCode));

            } else if (isPOBox && CommonValidation.validatePOBox(getActivity(), languageCode, DBNew, et_po_box)) {
                return;
            } else if (et_city_name.getText().toString().trim().equalsIgnoreCase("") || Constant.Companion.isAllZero(et_city_name.getText().toString().trim())) {
                alertmessage(DBNew.getErrorMessageText(getString(R.string.OTP_CityBlank), languageCode));
            } else if (et_state_detail.getText().toString().trim().equalsIgnoreCase("") || Constant.Companion.isAllZero(et_state_detail.getText().toString().trim())) {
                alertmessage(DBNew.getControlText(getString(R.string.MyAccount_ML_ServiceRequest_Alert_State), languageCode));
            } else {
                /* API call*/
                for (int i = 0; i < StateArray.size(); i++) {

                    if (StateArray.get(i).getStateName().equalsIgnoreCase(et_state_detail.getText().toString())) {
                        State = StateArray.get(i).getStateId().replace("|", ",").split(",")[0];
                        SLog.d(TAG, "///////////////////////StateId numeric:" + State);
                    }
                }
                String address = null;
                if (isPOBox) {
                    address = et_po_box.getText().toString();
                } else {
                    address = et_address_line_1.getText().toString();
                }
                SCMProgressDialog.showProgressDialog(getActivity());
                // PO box mode sends "true", the box number and an empty second line; street mode
                // sends "false" and both lines. Both pass the address id of entry 0 and the
                // mailingAddressType and expiryDate set by the checkbox.
                if (isPOBox) {
                    myAccountManager.updateCommunicationAddress("GET_PROPERTIES_COMMUNICATION_ADDRESS_UPDATE",
                            "true", address, "", et_city_name.getText().toString(), State,
                            et_zip_code.getText().toString(), et_country.getText().toString(), "",
                            sharedpref.loadPreferences(Constant.Companion.getUSERID()), sharedpref.loadPreferences(Constant.Companion.getLoginToken()),
                            sharedpref.loadPreferences(Constant.Companion.getSessionCode()), sharedpref.loadPreferences(Constant.Companion.getLANGUAGE_CODE()), Arrayaccount.get(0).getAddressId(), mailingAddressType, expiryDate);
                } else {
                    myAccountManager.updateCommunicationAddress("GET_PROPERTIES_COMMUNICATION_ADDRESS_UPDATE",
                            "false", address, et_address_line_2.getText().toString(),
                            et_city_name.getText().toString(), State, et_zip_code.getText().toString(),
                            et_country.getText().toString(), "", sharedpref.loadPreferences(Constant.Companion.getUSERID()),
                            sharedpref.loadPreferences(Constant.Companion.getLoginToken()),
                            sharedpref.loadPreferences(Constant.Companion.getSessionCode()),
                            sharedpref.loadPreferences(Constant.Companion.getLANGUAGE_CODE()), Arrayaccount.get(0).getAddressId(),mailingAddressType, expiryDate);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the security questions except the one currently in the other slot, so the two slots
     * cannot hold the same question. A tap only records the choice; OK applies it and clears the
     * answer.
     */
    public void SecurityQuesdialog(View vw) {
        int checkeditem = -1;
        final View v = vw;
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(DBNew.getControlText(getString(R.string.Common_Place_Select), languageCode) + " " + DBNew.getControlText(getString(R.string.ML_Register_Lbl_SecurtyQustn), languageCode));

        try {

            if (vw == rel_security_question_1) {

                // Sizing the array one shorter than the full list expects exactly one entry to
                // match the excluded id.
                securityquestion1_items = new String[securityquestion_datasets.size() - 1];
                // The other slot's text is mapped back to its id; when the text is not in
                // QuestionMap, the id from the first entry's getSecurityQuestionId is excluded
                // instead.
                String questionId = QuestionMap.getKey(tv_security_question_2.getText().toString());
                if (questionId == null)
                    questionId = Arrayaccount.get(0).getSecurityQuestionId();

                for (int i = 0, k = 0; i != securityquestion_datasets.size(); i++) {
                    if (!securityquestion_datasets.get(i).getQuestionId().equalsIgnoreCase(questionId)) {
                        securityquestion1_items[k++] = securityquestion_datasets.get(i).getQuestion();
                    }
                }

                // Preselects the row whose text equals the current slot text, ignoring case; -1
                // leaves nothing selected.
                for (int i = 0; i < securityquestion1_items.length; i++) {

                    if (securityquestion1_items[i].equalsIgnoreCase(((TextView) (tv_security_question_1)).getText().toString())) {
                        checkeditem = i;
                        break;
                    }
                }
                builder.setSingleChoiceItems(SCMUtils.getSingleChoiceAdapter(getActivity(), securityquestion1_items), checkeditem, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        if (securityquestion1_items[which] != null) {
                            selectedSecurityQuestion = securityquestion1_items[which].toString();
                        }
                    }
                });
            } else if (vw == rel_security_question_2) {

                // Same construction for the second slot; here the fallback id comes from
                // getSecurityQuestionId2.
                securityquestion2_items = new String[securityquestion_datasets.size() - 1];
                String questionId = QuestionMap.getKey(tv_security_question_1.getText().toString());
                if (questionId == null)
                    questionId = Arrayaccount.get(0).getSecurityQuestionId2();

                for (int i = 0, k = 0; i != securityquestion_datasets.size(); i++) {
                    if (!securityquestion_datasets.get(i).getQuestionId().equalsIgnoreCase(questionId)) {
                        securityquestion2_items[k++] = securityquestion_datasets.get(i).getQuestion();
                    }
                }

                for (int i = 0; i < securityquestion2_items.length; i++) {

                    if (securityquestion2_items[i].equalsIgnoreCase(((TextView) (tv_security_question_2)).getText().toString())) {
                        checkeditem = i;
                        break;
                    }
                }
                builder.setSingleChoiceItems(SCMUtils.getSingleChoiceAdapter(getActivity(), securityquestion2_items), checkeditem, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        if (securityquestion2_items[which] != null) {
                            selectedSecurityQuestion = securityquestion2_items[which].toString();
                        }
                    }
                });
            }


            builder.setPositiveButton(DBNew.getControlText(getString(R.string.Common_OK), languageCode), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    try {


                        if (v == rel_security_question_1) {

                            // A new selection replaces the slot text, clears the answer because it
                            // belonged to the old question and looks up the new id from
                            // QuestionMap. OK with no tap still clears the answer.
                            if (!selectedSecurityQuestion.equalsIgnoreCase("") && !selectedSecurityQuestion.equalsIgnoreCase("")) {
                                tv_security_question_1.setText(selectedSecurityQuestion);

                                et_security_ans1.setText("");
                                selectedSecurityQuestion = "";
                                QuestionId = QuestionMap.getKey(tv_security_question_1.getText().toString());

                            } else if (selectedSecurityQuestion.equalsIgnoreCase("")) {


                                et_security_ans1.setText("");
                            } else {

                                tv_security_question_1.setText("");
                                et_security_ans1.setText("");
                                selectedSecurityQuestion = "";

                            }
                        } else if (v == rel_security_question_2) {

                            if (!selectedSecurityQuestion.equalsIgnoreCase("") && !selectedSecurityQuestion.equalsIgnoreCase("")) {
                                tv_security_question_2.setText(selectedSecurityQuestion);

                                et_security_ans2.setText("");
                                selectedSecurityQuestion = "";
                                QuestionId2 = QuestionMap.getKey(tv_security_question_2.getText().toString());

                            } else if (selectedSecurityQuestion.equalsIgnoreCase("")) {


                                et_security_ans2.setText("");
                            } else {
                                tv_security_question_2.setText("");

                                et_security_ans2.setText("");
                                selectedSecurityQuestion = "";

                            }
                        }
                        // Clearing the flag lets the question rows open a picker again.
                        alertDisplayFlag = false;

                        dialog.dismiss();
                        Constant.Companion.keyboardhide(getActivity());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
            builder.setNegativeButton(DBNew.getControlText(getString(R.string.Common_Cancel), languageCode), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    alertDisplayFlag = false;
                    dialog.dismiss();
                }
            });
            AlertDialog alert = builder.create();
            // The dismiss listener clears the flag as well, so closing the picker by any route
            // re-enables the question rows.
            alert.setOnDismissListener(dialog -> alertDisplayFlag = false);
            // A freshly created dialog is not showing yet, so this reaches show.
            if (alert != null && alert.isShowing()) {
                alert.dismiss();
            } else {
                alert.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Clearing the flag on failure keeps the question rows usable.
            alertDisplayFlag = false;
        }
    }

    String selectedState = "";

    /**
     * Single-choice state list built from statelist_items. Tapping a row stores the name and both
     * id parts at once, before Done; Done writes the name into the state field only when the
     * target is et_state_detail and a name was chosen. Cancel after a tap leaves the id fields
     * changed while the field text stays.
     */
    public void StateDialog(final View vw) {
        try {

            Constant.Companion.keyboardhideonDialog(getActivity(),edit_MA_dialog);
            builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(DBNew.getControlText(getResources().getString(R.string.MyAccount_Address_State), languageCode));
            // The loop has no break, so if names repeat the last match is preselected.
            for (int i = 0; i < statelist_items.length; i++) {

                if (statelist_items[i].equalsIgnoreCase(((TextView) (et_state_detail)).getText().toString())) {
                    checkeditem = i;
                }
            }

            builder.setSingleChoiceItems(SCMUtils.getSingleChoiceAdapter(getActivity(), statelist_items), checkeditem, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {

                        selectedState = statelist_items[which];
                        // stateIdList shares statelist_items' order, so the tapped position gives
                        // the matching id.
                        String stateIdString = stateIdList[which].replace("|", ",");
                        String[] stateId = stateIdString.split(",");
                        SelectedStateId = stateId[0];
                        SelectedStateIdforvalidation = stateId[1];


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            builder.setPositiveButton(DBNew.getControlText(getString(R.string.SmartHome_Thermostate_System_Done), languageCode), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {

                        // The shared builder is dropped after use; the next picker builds a new
                        // one.
                        if (builder != null)
                            builder = null;
                        if (vw == et_state_detail && !selectedState.equalsIgnoreCase("")) {

                            et_state_detail.setText(selectedState);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            builder.setNegativeButton(DBNew.getControlText(getString(R.string.Common_Cancel), languageCode), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    try {
                        dialog.dismiss();
                        if (builder != null) {
                            builder = null;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            builder.create().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Plain non-cancelable message with a localized title; OK hides the keyboard and closes it.
     * The address dialog uses it for its validation messages.
     */
    public void alertmessage(String message) {
        android.app.AlertDialog alert;
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(DBNew.getControlText(getString(R.string.Common_Message), languageCode));
        builder.setMessage("" + message).setCancelable(false).setPositiveButton(DBNew.getControlText(getString(R.string.Common_OK), languageCode), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                Constant.Companion.keyboardhide(getActivity());

                dialog.dismiss();    // removing this dialog

            }
        });
        alert = builder.create();
        alert.show();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        SLog.e(TAG, "Activity detached");
    }

    public TextView tv_editmode;
    String backstackEntry = "";

    /**
     * Access rules are reapplied on every resume, after the views exist.
     */
    @Override
    public void onResume() {


        super.onResume();
        SLog.e(TAG, "on resume of My acccount Called");
        setAccessibility();
    }

    /**
     * Each EditOnly permission the user lacks makes the matching view read-only through the host
     * activity, and a missing save permission hides the submit button. A role id of "1" hides the
     * mailing address card and its border; any other role shows them.
     */
    private void setAccessibility() {

        if (!GlobalAccess.getInstance().checkAccess("MyAccount.Profile.EmailAddress.EditOnly"))
            ((Myaccount_Screen) getActivity()).setReadable(et_email);

        if (!GlobalAccess.getInstance().checkAccess("MyAccount.Profile.Name.EditOnly"))
            ((Myaccount_Screen) getActivity()).setReadable(tv_custname);

        if (!GlobalAccess.getInstance().checkAccess("MyAccount.Profile.MobileNumber.EditOnly")) {
            ((Myaccount_Screen) getActivity()).setReadable(et_primary_phone);
            ((Myaccount_Screen) getActivity()).setReadable(ll_primaryPhoneType);
        }

        if (!GlobalAccess.getInstance().checkAccess("MyAccount.Profile.AlternateMobileNumber.EditOnly")) {
            ((Myaccount_Screen) getActivity()).setReadable(ll_secondaryPhoneType);
            ((Myaccount_Screen) getActivity()).setReadable(et_alternativephone);
        }

        if (!GlobalAccess.getInstance().checkAccess("MyAccount.Profile.AlternateEmailAddress.EditOnly"))
            ((Myaccount_Screen) getActivity()).setReadable(et_alternate_email);

        if (!GlobalAccess.getInstance().checkAccess("MyAccount.Profile.EmailAddress.EditOnly"))
            ((Myaccount_Screen) getActivity()).setReadable(et_email);

        if (!GlobalAccess.getInstance().checkAccess("MyAccount.Profile.SecurityAnswer.EditOnly")) {
            ((Myaccount_Screen) getActivity()).setReadable(rel_security_question_1);
            ((Myaccount_Screen) getActivity()).setReadable(rel_security_question_2);
        }

        if (!GlobalAccess.getInstance().checkAccess("MyAccount.Profile.ServiceAddress.EditOnly"))
            ((Myaccount_Screen) getActivity()).setReadable(ll_properties);

        if (!GlobalAccess.getInstance().checkAccess("MyAccount.Profile.MailingAddress.EditOnly"))
            ((Myaccount_Screen) getActivity()).setReadable(cv_mailing_address);

        if (!GlobalAccess.getInstance().checkAccess("MyAccount.Profile.ServiceAccountNumber.EditOnly"))
            ((Myaccount_Screen) getActivity()).setReadable(tv_customernumber_detail);

        if (!GlobalAccess.getInstance().checkAccess("MyAccount.Profile.SaveButton.EditOnly"))
            bt_submit.setVisibility(View.GONE);

        if (sharedpref.loadPreferences(Constant.Companion.getRoleId()).equals("1")){
            cv_mailing_address.setVisibility(View.GONE);
            cv_mailing_address_border.setVisibility(View.GONE);
        } else {
            cv_mailing_address.setVisibility(View.VISIBLE);
            cv_mailing_address_border.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // Hides the keyboard whenever the fragment starts.
        Constant.Companion.keyboardhide(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the OTP countdown so it does not keep updating views after the fragment is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        SLog.e(TAG, "Destroyed..........");
    }

    /**
     * Expiry date in display format; empty while the mailing address checkbox is unchecked.
     */
    private String expiryDate = "";
    /**
     * "1" while the checkbox is unchecked, "2" while it is checked; sent with the address update.
     */
    private String mailingAddressType = "1";
    private TextView tv_mailingaddressDate;
    /**
     * The OTP countdown; a running one is cancelled before a new one starts, and it is also
     * cancelled on the cross, on a successful update and on destroy.
     */
    private CountDownTimer countDownTimer = null;

    /**
     * Asks for the new primary email. The text is kept in the et_new_email field because
     * updateEmailAddress reads it after the OTP step; on a valid entry the dialog closes and an
     * OTP is requested for the trimmed address.
     */
    private void EmailDilogue() {
        LayoutInflater mInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view = mInflater.inflate(R.layout.dailog_emailupdate, null);
        et_new_email = view.findViewById(R.id.et_new_email);

        final TextView tv_dialog_title = view.findViewById(R.id.tv_dialog_title);
        final TextView tv_note = view.findViewById(R.id.tv_note);
        TextView tv_new_email = view.findViewById(R.id.tv_new_email);
        TextView iv_cross = view.findViewById(R.id.iv_cross);
        Button bt_submit = view.findViewById(R.id.bt_submit);

        final Dialog emailbuilder = new Dialog(getActivity());
        emailbuilder.requestWindowFeature(Window.FEATURE_NO_TITLE);
        emailbuilder.setContentView(view);
        emailbuilder.setCancelable(false);
        tv_dialog_title.setText(DBNew.getControlText(getString(R.string.MyAccount_Change_EmailID), languageCode));
        tv_note.setText(DBNew.getControlText(getString(R.string.ML_MyAccount_Change_EmailID_UserID), languageCode));
        tv_new_email.setText(DBNew.getControlText(getString(R.string.Setting_New_Email_Add), languageCode));
        et_new_email.setHint(DBNew.getControlText(getString(R.string.Setting_New_Email_Add), languageCode));
        et_new_email.setText(et_email.getText().toString());
        bt_submit.setText(DBNew.getControlText(getString(R.string.Common_Submit), languageCode));

        try {
            Constant.Companion.setMaxLength(et_new_email, Integer.parseInt(DBNew.getMaxLength("Email")), 2, "Email");
        } catch (NumberFormatException ex) {
            ex.printStackTrace();
            Constant.Companion.setMaxLength(et_new_email, 50, 2, "Email");
        }

        bt_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (et_email.getText().toString().equals(et_new_email.getText().toString())) {
                    Constant.Companion.keyboardhide(getActivity());
                    Constant.Companion.showAlert(getActivity(), DBNew.getControlText(getString(R.string.Common_SameEmail), languageCode));

                } else {
                    boolean isValid = !et_new_email.getText().toString().equalsIgnoreCase("") && !et_new_email.getText().toString().isEmpty() && Utils.validateEmail(et_new_email.getText().toString());
                    // Emptiness is checked before validity so an empty entry gets the blank
                    // message rather than the invalid one.
                    if (et_new_email.getText().toString().isEmpty()) {
                        Constant.Companion.keyboardhide(getActivity());
                        Constant.Companion.showAlert(getActivity(), DBNew.getControlText(getString(R.string.Login_BlankUserID), languageCode));
                    } else if (!isValid) {
                        Constant.Companion.keyboardhide(getActivity());
                        Constant.Companion.showAlert(getActivity(), DBNew.getControlText(getString(R.string.ConnectMe_ValidEmailID), languageCode));
                    } else {
                        emailbuilder.dismiss();
                        Constant.Companion.keyboardhide(getActivity());
                        try {
                            SCMProgressDialog.showProgressDialog(getActivity());
                            myAccountManager.getOTP("GET_OTP", et_new_email.getText().toString().trim(), sharedpref.loadPreferences(Constant.Companion.getUSERID()),languageCode );
                        } catch (Exception e) {
                            // If sending the OTP request throws, the progress dialog is hidden so
                            // the screen is not blocked.
                            SCMProgressDialog.hideProgressDialog();
                        }
                    }
                }
            }
        });

        iv_cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    emailbuilder.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        emailbuilder.show();
        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        Window window = emailbuilder.getWindow();
        wmlp.copyFrom(window.getAttributes());
        wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wmlp);
    }

    /**
     * et_new_email is bound in EmailDilogue; the others are bound in onCreateView.
     */
    EditText et_new_email, et_alternate_email, et_alternativephone, et_primary_phone, et_email;

    /**
     * Shows a non-cancelable message. With error code 1, OK also closes the OTP dialog and logs
     * the user out through SCMUtils.logOutFromApp; any other code just closes the message.
     */
    private void showEmailUpdatedMessage(String message, final int errorCode) {
        AlertDialog.Builder retry_builder = new AlertDialog.Builder(getActivity());
        retry_builder.setCustomTitle(Utils.customTitle(getActivity(),
                DBNew.getControlText(getString(R.string.Common_Message), languageCode)));
        retry_builder.setMessage(message).setCancelable(false)
                .setPositiveButton(DBNew.getControlText(getString(R.string.Common_OK), languageCode),
                        (dialog, which) -> {
                            dialog.dismiss();
                            if (errorCode == 1) {
                                if (emailBuilder != null) {
                                    emailBuilder.dismiss();
                                }
                                SCMUtils.logOutFromApp(getActivity(), DBNew, languageCode, sharedpref, true);

                            }
                        });
        final AlertDialog retrAlert = retry_builder.create();
        retrAlert.show();

        // Looked up after show, when the message view exists.
        TextView messageText = retrAlert.findViewById(android.R.id.message);
        messageText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getActivity().getResources().getDimension(R.dimen.thermostat_text_size_regular));
        messageText.setGravity(Gravity.CENTER_HORIZONTAL);

    }

    LinearLayout ll_state;
    /**
     * Five phone type labels in a fixed order; a picker index selects one, and index plus one
     * matches the server's phone type number read in updateUIWithProfileData.
     */
    String [] allContact = new String[5];
    private void initlizePhoneType() {
        allContact[0] = DBNew.getControlText(getResources().getString(R.string.ML_Landline), languageCode);
        allContact[1] = DBNew.getControlText(getResources().getString(R.string.ML_Mobile), languageCode);
        allContact[2] = DBNew.getControlText(getResources().getString(R.string.ML_Work), languageCode);
        allContact[3] = DBNew.getControlText(getResources().getString(R.string.Reg_CustomerType_Commercial), languageCode);
        allContact[4] = DBNew.getControlText(getResources().getString(R.string.Billing_Utility_PCAmount), languageCode);
    }

    /**
     * Returns s with the character at pos removed when lengthOfString is greater than pos, and cut
     * off at pos otherwise. "abcde" with pos 2 and length 5 gives "ab" + "de" = "abde"; with
     * length 2 it gives "ab". If pos is beyond s, substring throws and s comes back unchanged.
     */
    public static String removeCharAt(String s, int pos, int lengthOfString) {
        try {
            String substring = "";
            if (lengthOfString > pos) {
                substring = s.substring(pos + 1); // pos is where the deleted char is
            }
            return s.substring(0, pos)  // From 0 to pos
                    + substring
                    ;   // Pos+1 to lenofstr
        } catch (Exception e) {
            e.printStackTrace();
        }
            return s;
        }

        /**
         * Builds the OTP entry dialog with a six-character limit and starts a ten-minute countdown
         * shown in seconds. Submit sends a non-empty code to updateEmailAddress; an empty one
         * shows the invalid-OTP alert.
         */
        private void showEmailOTPAlert(){
            LayoutInflater mInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final View view = mInflater.inflate(R.layout.email_otp_alert_layout, null);
            final TextView tv_activationCode = view.findViewById(R.id.tv_activationCode);
            CustomEditText et_activationCode = view.findViewById(R.id.et_activationCode);
            final TextView tv_title = view.findViewById(R.id.tv_dialog_title);
            final TextView tv_note = view.findViewById(R.id.tv_note);
            final TextView tv_remainingTimeHead = view.findViewById(R.id.tv_remainingTimeHead);
            final TextView tv_remainingTime = view.findViewById(R.id.tv_remainingTime);
            TextView iv_cross=view.findViewById(R.id.iv_cross);
            CustomButton btn_submit = view.findViewById(R.id.btn_otp_submit);
            // Stored in a field so showEmailUpdatedMessage can close it.
            emailBuilder = new Dialog(getActivity());
            emailBuilder.requestWindowFeature(Window.FEATURE_NO_TITLE);
            emailBuilder.setContentView(view);
            emailBuilder.setCancelable(false);
            tv_title.setText(DBNew.getControlText(getString(R.string.ML_Header_OTP), languageCode));
            tv_activationCode.setText(DBNew.getControlText(getString(R.string.ML_ValiadteText_OTP), languageCode));
            tv_remainingTimeHead.setText(DBNew.getControlText(getString(R.string.ML_OTP_ReamingTime), languageCode));
            tv_note.setText(DBNew.getControlText(getString(R.string.ML_Disclaimer_OTP), languageCode));
            btn_submit.setText(DBNew.getControlText(getString(R.string.Common_Submit), languageCode));
            et_activationCode.setHint(DBNew.getControlText(getString(R.string.Common_Mandatory), languageCode));
            et_activationCode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});

            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            // 10 * 60 * 1000 is 600000 milliseconds, ticking every 1000, so the display counts
            // down from about 600.
            countDownTimer = new CountDownTimer(10 * 60 * 1000, 1000) {
                public void onTick(long millisUntilFinished) {
                    // Integer division drops the milliseconds: 59999 left shows 59.
                    tv_remainingTime.setText(String.valueOf(millisUntilFinished / 1000));
                }

                // When time runs out the header switches to the expired text and the number is
                // hidden.
                public void onFinish() {
                    tv_remainingTimeHead.setText(DBNew.getControlText(getString(R.string.ML_OTP_ReamingTime_Exp), languageCode));
                    tv_remainingTime.setVisibility(View.GONE);
                }
            }.start();


            btn_submit.setOnClickListener(view1 -> {
                if((et_activationCode.getText() != null && !et_activationCode.getText().toString().isEmpty())){
                    Constant.Companion.keyboardhide(getActivity());
                    updateEmailAddress(et_activationCode.getText().toString());
                }else{
                    Constant.Companion.keyboardhide(getActivity());
                    Constant.Companion.showAlert(getActivity(), DBNew.getControlText(getString(R.string.ML_Invalid_OTP), languageCode));
                }
            });

            iv_cross.setOnClickListener(view1 -> {
                try {
                    emailBuilder.dismiss();
                    // Closing by the cross also stops the countdown.
                    countDownTimer.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
            });

            emailBuilder.show();
            WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
            Window window = emailBuilder.getWindow();
           wmlp.copyFrom(window.getAttributes());
            wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
            wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(wmlp);
        }

    /**
     * Sends the new email from et_new_email with the OTP for the default account; the result comes
     * back under UPDATE_PRIMARY_EMAIL_ADDRESS_SINGLE, where success or failure goes through
     * showEmailUpdatedMessage.
     */
    private void updateEmailAddress(String Otpcode) {
        try{
            myAccountManager.updatePrimaryEmail("UPDATE_PRIMARY_EMAIL_ADDRESS_SINGLE", accountnumber, sharedpref.loadPreferences(Constant.Companion.getUSERID()),
                    et_new_email.getText().toString().trim(), languageCode,Otpcode);
            SCMProgressDialog.showProgressDialog(getActivity());
        }
        catch (Exception e){
            e.printStackTrace();
            SCMProgressDialog.hideProgressDialog();
        }
    }
    }
