/*
 * Runs a change-password screen for the signed-in user, backed by a local database helper that
 * supplies localized labels, help text and the active password rules. onCreate loads the
 * application object, preferences, database helper and language code, and onCreateView builds the
 * views, a rule-driven validator, input filters and the listeners for typing, showing the
 * password, cancel and submit. Submit checks the fields in a fixed order and then sends SHA-style
 * hashes of the old and new passwords to LoginAccountManager under the tag "CHANGE_PASSWORD". The
 * result comes back through the OnAPIResponseListener callbacks, each of which hides the progress
 * dialog that submit opened.
 */
package com.pelnelio.manitoba.login.controller;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.application.Utility.Utils;
import com.pelnelio.manitoba.application.constants.MessageConstants;
import com.pelnelio.manitoba.application.controller.OnAPIResponseListener;
import com.pelnelio.manitoba.application.data.AppData;
import com.pelnelio.manitoba.login.model.manager.LoginAccountManager;
import com.pelnelio.manitoba.login.model.parser.LoginParser;
import com.pelnelio.manitoba.utilities.Constant;
import com.pelnelio.manitoba.utilities.CustomTextView;
import com.pelnelio.manitoba.utilities.GlobalAccess;
import com.pelnelio.manitoba.utilities.PasswordValidator;
import com.pelnelio.manitoba.utilities.PasswordValidatorDynamic;
import com.pelnelio.manitoba.utilities.SCMProgressDialog;
import com.pelnelio.manitoba.utilities.SCMUtils;
import com.pelnelio.manitoba.utilities.SharedprefStorage;
import com.pelnelio.manitoba.utilities.customviews.NonScrollListView;
import com.pelnelio.manitoba.utilities.inputfilters.WhitespaceInputFilter;
import com.pelnelio.room.db.ScmDBHelper;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Formatter;

import org.json.JSONException;

import androidx.core.content.ContextCompat;

public class SideDrawer_Changepassword_Fragment extends Fragment implements OnAPIResponseListener {


    /**
     * tv_showPassword is looked up in onCreateView, but the reveal toggle is driven by touches on
     * et_newpassword's right-hand drawable.
     */
    TextView tv_attachment_info, tv_showPassword,tv_password_indiactor_value;
    public Button btn_cancel, btn_submit;
    boolean IsLocked = false;
    int count = 0;
    private SharedprefStorage sharedprefStorage;
    private LoginAccountManager loginmanager;
    private String accountnumber = "";
    /**
     * Source of nearly every visible string (getControlText / getErrorMessageText keyed by a
     * resource string plus languageCode) and of the password rule flags.
     */
    private ScmDBHelper DBNew = null;
    private GlobalAccess globalvariables;
    private String languageCode;

    /**
     * Built once in onCreateView and shared by the strength meter, the submit checks and the hint
     * list, so those three always apply the same rules.
     */
    private PasswordValidatorDynamic passwordValidatorDynamic;
    ProgressBar pb_password_indiactor;
    EditText et_newpassword, et_oldpassword, et_confirmpassword;
private CustomTextView changePwdDisclaimerTV;
    private PasswordValidator passwordmatcher = new PasswordValidator();


/**
 * Writes each byte as two lowercase hex digits; Formatter treats a negative byte as unsigned, so
 * -1 becomes "ff" and a 32-byte SHA-256 digest becomes 64 characters. Any failure is only logged,
 * and the method then returns the empty string.
 */
private static String byteToHex(byte[] digest) {
        String hash = "";
        try {
            Formatter formatter = new Formatter();
            for (byte b : digest) {
            formatter.format("%02x", b);
        }
            hash = formatter.toString();

            formatter.close();
    } catch (Exception ex) {
            ex.printStackTrace();
    }
        return hash;
}

    // SHA-256 digest of the given text as a hex string
    private String encryptPassword(String password) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(password.getBytes());
            return byteToHex(digest.digest());
        } catch (NoSuchAlgorithmException ex) {
            ex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Assumes the application object is a GlobalAccess. If this cast or any later step
            // throws, the remaining fields stay null, and onCreateView uses globalvariables
            // outside any try block.
            globalvariables = (GlobalAccess) getActivity().getApplicationContext();
            sharedprefStorage = SharedprefStorage.getInstance(getActivity());

            DBNew = ScmDBHelper.getInstance(getActivity());
            // Every later database text lookup passes this code, so it must be loaded before
            // onCreateView runs.
            languageCode = sharedprefStorage.loadPreferences(Constant.Companion.getLANGUAGE_CODE());
        } catch (Exception ex) {

            ex.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_changepassword, container, false);

        globalvariables.findAlltexts((ViewGroup) rootView);

        try {
            loginmanager = new LoginAccountManager(new LoginParser(), SideDrawer_Changepassword_Fragment.this);
            changePwdDisclaimerTV = rootView.findViewById(R.id.changePwdDisclaimerTV);
            tv_attachment_info = (TextView) rootView.findViewById(R.id.tv_attachment_info);
            tv_attachment_info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The help text is stored as HTML. Converting it with fromHtml and then
                        // String.valueOf turns tags such as line breaks into plain text before it
                        // is shown in the alert.
                        String msg = DBNew.getHelpIconText("Password",languageCode);

                        Constant.Companion.showAlert(getActivity(), String.valueOf(Constant.Companion.fromHtml(msg)));


                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
            tv_password_indiactor_value = (TextView) rootView.findViewById(R.id.tv_password_indiactor_value);
            et_oldpassword = (EditText) rootView.findViewById(R.id.et_oldpassword);
            et_newpassword = (EditText) rootView.findViewById(R.id.et_newpassword);
            et_confirmpassword = (EditText) rootView.findViewById(R.id.et_confirmpassword);
            pb_password_indiactor = (ProgressBar) rootView.findViewById(R.id.pb_password_indiactor);

            accountnumber = sharedprefStorage.loadPreferences(Constant.Companion.getDEFAULTACCOUNTNUMBER());
            String colonSymbol=":";
            // The disclaimer is "Note label" + ":" + "info label", joined with no space. For
            // example, "Note" and "Use a new password" give "Note:Use a new password".
            String finalAppendedString=SCMUtils.getLabelText(R.string.Common_Note)+colonSymbol+SCMUtils.getLabelText(R.string.ML_ChangePwd_info);

            changePwdDisclaimerTV.setText(finalAppendedString);


            tv_password_indiactor_value.setText("");


            et_oldpassword.setTypeface(Typeface.DEFAULT);
            et_oldpassword.setTransformationMethod(new PasswordTransformationMethod());

            et_newpassword.setTypeface(Typeface.DEFAULT);
            et_newpassword.setTransformationMethod(new PasswordTransformationMethod());

            et_confirmpassword.setTypeface(Typeface.DEFAULT);
            et_confirmpassword.setTransformationMethod(new PasswordTransformationMethod());

            // SRC_IN keeps the drawable's shape and alpha and replaces its colour with white. The
            // text watcher later swaps in colours for each strength band.
            pb_password_indiactor.getProgressDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);

            btn_submit=(Button)rootView.findViewById(R.id.btn_submit);
            btn_cancel=(Button)rootView.findViewById(R.id.btn_cancel);

             tv_showPassword=(TextView)rootView.findViewById(R.id.tv_showPassword);

            // Each rule flag is stored as text. Boolean.parseBoolean returns true only for "true"
            // in any case, so any other value, including null, switches that rule off.
            passwordValidatorDynamic = new PasswordValidatorDynamic(
                    Boolean.parseBoolean(DBNew.get8To32CharactersRule("Password")),
                    Boolean.parseBoolean(DBNew.getAlphabetRule("Password")),
                    Boolean.parseBoolean(DBNew.getNumberRule("Password")),
                    Boolean.parseBoolean(DBNew.getSpecialCharacterRule("Password")),
                    Boolean.parseBoolean(DBNew.getUppercaseRule("Password")));
            InputFilter[] filterArray;
            // When the min/max rule is enabled, LengthFilter(32) stops input past 32 characters.
            // The whitespace filter applies either way.
            if (SCMUtils.isPasswordMinMaxEnabled()) {
                filterArray = new InputFilter[]{
                        new InputFilter.LengthFilter(32),new WhitespaceInputFilter()};
            } else {
                filterArray = new InputFilter[]{
                        new WhitespaceInputFilter()};
            }
            // The new and confirm fields share one filter array, so both obey the same limits. The
            // old-password field gets no filter.
            et_newpassword.setFilters(filterArray);
            et_confirmpassword.setFilters(filterArray);
        } catch (Exception ex) {
            ex.printStackTrace();
        }



        try {
            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Cancel closes the whole hosting activity, not just this fragment.
                        getActivity().finish();

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
            et_newpassword.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    try{
                    // A password that passes the active rules is rated by its length alone. One
                    // that fails is always shown as the orange 30% "invalid" state, unless the
                    // field is empty.
                    if (passwordValidatorDynamic.validate(s.toString())) {
                        pb_password_indiactor.setVisibility(View.VISIBLE);
                        // Length bands map to colour and progress as follows: under 8 is orange at
                        // 30, 8–10 is yellow at 60, 11–13 is green at 90, and 14–32 is cyan at
                        // 100. For example, a valid 12-character password shows "Strong" at 90.
                        if (s.length()<8) {
                            // Poor password
                            SCMUtils.setProgressBarColor(pb_password_indiactor, ContextCompat.getColor(getActivity(), R.color.Orange));
                            tv_password_indiactor_value.setText(DBNew.getControlText(getString(R.string.ML_Msg_Invalid_Password),languageCode));
                            pb_password_indiactor.setProgress(30);
                        } else if(s.length()>=8 && s.length()<=10){
                            // Reasonable password
                            SCMUtils.setProgressBarColor(pb_password_indiactor, Color.YELLOW);
                            tv_password_indiactor_value.setText(DBNew.getControlText(getString(R.string.ChangePassword_Reasonable),languageCode));
                            pb_password_indiactor.setProgress(60);
                        }
                        else if(s.length()>=11 && s.length()<=13){
                            // Strong password
                            SCMUtils.setProgressBarColor(pb_password_indiactor, Color.GREEN );
                            tv_password_indiactor_value.setText(DBNew.getControlText(getString(R.string.ChangePassword_Strong),languageCode));
                            pb_password_indiactor.setProgress(90);
                        }
                        else if(s.length()>=14 && s.length()<=32){
                            // Very strong password
                            SCMUtils.setProgressBarColor(pb_password_indiactor, ContextCompat.getColor(getActivity(), R.color.cyan ));
                            tv_password_indiactor_value.setText(DBNew.getControlText(getString(R.string.ChangePassword_VeryStrong),languageCode));
                            pb_password_indiactor.setProgress(100);
                        }
                    }
                        else {
                        // An empty field hides the meter and resets it to white at 0. Clearing the
                        // field after a successful change ends in this state.
                        if(s.length()<=0){
                            pb_password_indiactor.setVisibility(View.GONE);
                            tv_password_indiactor_value.setText("");
                            SCMUtils.setProgressBarColor(pb_password_indiactor, Color.WHITE);
                            pb_password_indiactor.setProgress(0);
                        }else {
                            pb_password_indiactor.setVisibility(View.VISIBLE);
                            tv_password_indiactor_value.setText(DBNew.getControlText(getString(R.string.ML_Msg_Invalid_Password), languageCode));
                            SCMUtils.setProgressBarColor(pb_password_indiactor, ContextCompat.getColor(getActivity(), R.color.Orange));
                            pb_password_indiactor.setProgress(30);
                        }
                    }
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }

                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after)
                    {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Refreshes the requirement hints for the current text. It uses the
                        // nonScrollListView field, which is assigned only later by
                        // initPopupWindowViews, but typing can only happen after onCreateView has
                        // returned.
                        PasswordValidator.checkAndNotifyPasswordHintAdapter(nonScrollListView, s.toString());
                    }
                });
            btn_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {

                        String et_oldpassword_str = et_oldpassword.getText().toString().trim();
                        String et_newpassword_str = et_newpassword.getText().toString().trim();
                        String et_confirmpassword_str = et_confirmpassword.getText().toString().trim();
                        int value = 0;
                        // Counts the blank fields after trimming. Two or three blanks produce one
                        // general message, so the checks for a single missing field run only when
                        // at most one field is blank.
                        if (et_oldpassword.getText().toString().trim().equalsIgnoreCase(""))
                            value++;
                        if (et_newpassword.getText().toString().trim().equalsIgnoreCase(""))
                            value++;
                        if (et_confirmpassword.getText().toString().trim().equalsIgnoreCase(""))
                            value++;

                        // After this, the checks run in a fixed order: old blank, new blank, new
                        // equal to old, confirm blank, rule validation, special-character check,
                        // then confirmation match. Only the first failure is reported.
                        if (value > 1) {
                            Constant.Companion.showAlert(getActivity(), DBNew.getControlText(getString(R.string.Common_Message),languageCode), DBNew.getControlText(getString(R.string.Efficiency_payment_span_msg),languageCode),
                                    1,
                                    DBNew.getControlText(getString(R.string.Common_OK),languageCode), "");
                        } else if (et_oldpassword_str.equalsIgnoreCase("")) {
                            Constant.Companion.showAlert(getActivity(), DBNew.getControlText(getString(R.string.Common_Message),languageCode), DBNew.getErrorMessageText(getString(R.string.ML_CHANGEPWDPOPUP_EXPWD),languageCode), 1,
                                    DBNew.getControlText(getString(R.string.Common_OK),languageCode), "");
                            et_oldpassword.requestFocus();

                        } else if (et_newpassword_str.equalsIgnoreCase("")) {
                            Constant.Companion.showAlert(getActivity(), DBNew.getControlText(getString(R.string.Common_Message),languageCode), DBNew.getErrorMessageText(getString(R.string.ML_CHANGEPWDPOPUP_NEWPWD),languageCode), 1,
                                    DBNew.getControlText(getString(R.string.Common_OK),languageCode), "");
                            et_newpassword.requestFocus();


                        } else if (et_newpassword_str.equalsIgnoreCase(et_oldpassword_str)) {
                            Constant.Companion.showAlert(getActivity(), DBNew.getControlText(getString(R.string.Common_Message),languageCode), DBNew.getControlText(getString(R.string.ML_Pwd_ShouldNot_Cur_Pwd),languageCode), 1,
                                    DBNew.getControlText(getString(R.string.Common_OK),languageCode), "");
                            et_newpassword.requestFocus();

                        } else if (et_confirmpassword_str.equalsIgnoreCase("")) {
                            Constant.Companion.showAlert(getActivity(), DBNew.getControlText(getString(R.string.Common_Message),languageCode), DBNew.getErrorMessageText(getString(R.string.Reg_ConfirmPassword),languageCode), 1,
                                    DBNew.getControlText(getString(R.string.Common_OK),languageCode), "");
                            et_confirmpassword.requestFocus();
                        } else if (!passwordValidatorDynamic.validate(et_newpassword_str)) {
                            String mandatoryMsg =DBNew.getControlText(getString(R.string.ML_Err_PwdValidation),languageCode);
                            String multiMsg =DBNew.getControlText(getString(R.string.ML_Err_PwdValidationRequiremnt),languageCode);

                            Constant.Companion.showAlert(getActivity(),String.valueOf(Constant.Companion.fromHtml(mandatoryMsg + " <br /> " + multiMsg.replaceAll(";", "<br />"))) );
                        }
                        else if (!passwordValidatorDynamic.isUnknownSpecialCharExists(et_newpassword_str.trim())) {
                            String mandatoryMsg =DBNew.getControlText(getString(R.string.ML_Err_PwdValidation),languageCode);
                            String multiMsg =DBNew.getControlText(getString(R.string.ML_Err_PwdValidationRequiremnt),languageCode);

                            Constant.Companion.showAlert(getActivity(),String.valueOf(Constant.Companion.fromHtml(mandatoryMsg + " <br /> " + multiMsg.replaceAll(";", "<br />"))));
                        } else if (!et_newpassword_str.trim().equals(et_confirmpassword_str)) {
                            Constant.Companion.showAlert(getActivity(), DBNew.getControlText(getString(R.string.Common_Message),languageCode),
                                    DBNew.getControlText(getString(R.string.ML_LoginSupport_lbl_PwdDoNotMatch),languageCode)
                                    , 1, Constant.Companion.getOK(),"");
                        } else {
                            SCMProgressDialog.showProgressDialog(getActivity());

                            // Only hashes leave the device, made by Utils.encryptPassword and not
                            // by this class's own helper. The "CHANGE_PASSWORD" tag is what
                            // onAPIResponse and onInternalServerError match on. The progress
                            // dialog opened just before this call is hidden only by the listener
                            // callbacks.
                            loginmanager.changePassword("CHANGE_PASSWORD", sharedprefStorage.loadPreferences(Constant.Companion.getUSERID()), Utils.encryptPassword(et_oldpassword_str),(Utils.encryptPassword( et_newpassword_str.trim())));
                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });


            et_newpassword.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    final int right = 2;
                    if (event.getAction() == MotionEvent.ACTION_UP) {

                        // Touch on the right-hand drawable toggles the password visibility
                        if (event.getRawX() >= et_newpassword.getRight() - et_newpassword.getCompoundDrawables()[right].getBounds().width()) {

                            // isChecked set to true selects masked text, and false selects plain
                            // text. Each tap on the icon flips it.
                            if (isChecked == false) {
                                isChecked = true;
                                et_newpassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                            } else {
                                isChecked = false;
                                et_newpassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                            }

                            // Returning true consumes the tap on the icon so the EditText does not
                            // also handle it. Any other touch returns false and keeps normal
                            // editing behaviour.
                            return true;
                        }
                    }


                    return false;
                }
            });


        } catch (Exception ex) {
            ex.printStackTrace();
        }
        initPopupWindowViews(rootView);
        setPasswordEditTextFocusListener();
        initPasswordHintAdapter(nonScrollListView);
        return rootView;
    }

    private void clearFocusFromView(){
        View view= null;
        try {
            // getCurrentFocus returns null when nothing has focus, and the resulting exception is
            // caught, so the call then does nothing. Clearing focus from the new-password field
            // also hides the hint popup through its focus listener.
            view = getActivity().getCurrentFocus();
            view.clearFocus();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void setKeyboardVisibility(boolean hideKeyboard){
        // Only a false argument does anything, by clearing focus. Passing true leaves the view
        // untouched.
        if(!hideKeyboard){
            clearFocusFromView();
        }
    }
    @Override
    public void setArguments(Bundle bundle) {
        if (bundle != null) {
            // A null bundle leaves isFromLogin at its default of false. The bundle is still handed
            // to the base class either way.
            isFromLogin = bundle.getBoolean("isFromLogin", false);
        }
        super.setArguments(bundle);
    }

    @Override
    public void onInternalServerError(String ex, String tag, int responseCode, String responseType) {
        SCMProgressDialog.hideProgressDialog();
        // The no-network message is skipped here, compared without regard to case.
        if (!ex.equalsIgnoreCase(MessageConstants.NO_NETWORK_MESSAGE)) {
            if (tag.equalsIgnoreCase("CHANGE_PASSWORD")) {
                AlertDialog.Builder builder;
                builder = new AlertDialog.Builder(getActivity());

                // Falls back to "Ok" and "Message" when the database has no localized text.
                String strOKText=ScmDBHelper.getInstance(getActivity()).getControlText(getActivity().getString(R.string.Common_OK),languageCode);
                if(strOKText.isEmpty()) {
                    strOKText="Ok";
                }
                String strMessageText = ScmDBHelper.getInstance(getActivity()).getControlText(getActivity().getString(R.string.Common_Message), languageCode);
                if (strMessageText.isEmpty()) {
                    strMessageText = "Message";
                }

                builder.setCustomTitle(Utils.customTitle(getActivity(), strMessageText));
                // The server text is rendered as HTML. The dialog cannot be cancelled, so only OK
                // closes it.
                builder.setMessage(Html.fromHtml(ex))
                        .setCancelable(false)
                        .setPositiveButton(strOKText, new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, int id) {
                                dialog.dismiss();

                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();
                // The message TextView exists only after show() builds the dialog, which is why
                // the size and centring are applied after it.
                TextView textView = (TextView) alert.findViewById(android.R.id.message);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(R.dimen.thermostat_text_size_regular));
                textView.setGravity(Gravity.CENTER_HORIZONTAL);

            } else
                Utils.showAlert(getActivity(),ex);
        }

    }

    @Override
    public void onAPIParsingException(JSONException ex, String tag) {
        SCMProgressDialog.hideProgressDialog();
    }


    @Override
    public void onAPIResponse(AppData data, String Tag) throws JSONException {
        // Only a successful result with the exact tag "CHANGE_PASSWORD" is handled. Any other
        // response leaves the screen unchanged.
        if (data != null && Tag != null && data.isSucceeded()) {
            if (Tag.equals("CHANGE_PASSWORD")) {
                String response =  data.getMessage();
                SCMProgressDialog.hideProgressDialog();
                // Drops the locally stored password preference once the server accepts the change.
                sharedprefStorage.removePrefrence(Constant.Companion.getPASSOWORD());
                et_newpassword.getText().toString();
                et_oldpassword.setText("");
                // Clearing the new-password field fires the text watcher, which hides and resets
                // the strength meter.
                et_newpassword.setText("");
                et_confirmpassword.setText("");

                AlertDialog.Builder builder;
                builder = new AlertDialog.Builder(getActivity());

                String strOKText=ScmDBHelper.getInstance(getActivity()).getControlText(getActivity().getString(R.string.Common_OK),languageCode);
                if(strOKText.isEmpty()) {
                    strOKText="Ok";
                }
                String strMessageText = ScmDBHelper.getInstance(getActivity()).getControlText(getActivity().getString(R.string.Common_Message), languageCode);
                if (strMessageText.isEmpty()) {
                    strMessageText = "Message";
                }
                builder.setCustomTitle(Utils.customTitle(getActivity(), strMessageText));
                    builder.setMessage(Html.fromHtml(response))
                            .setCancelable(false)
                            .setPositiveButton(strOKText, new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, int id) {
                                    dialog.dismiss();

                                    // Because the dialog is not cancellable, leaving it always
                                    // passes through this call with the preferences and the
                                    // activity.
                                    SCMUtils.clearLoginSessionDataAndStartLoginScreen(sharedprefStorage,getActivity());
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                TextView textView = (TextView) alert.findViewById(android.R.id.message);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(R.dimen.thermostat_text_size_regular));
                textView.setGravity(Gravity.CENTER_HORIZONTAL);


            }

        }
    }

    @Override
    public void onRequestFormatException(String ex, String tag) {
        // Like onAPIParsingException, this only hides the progress dialog and shows no message.
        SCMProgressDialog.hideProgressDialog();
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }
    boolean isFromLogin = false;
    /**
     * Holds the reveal toggle state for et_newpassword and is flipped on each tap of its
     * right-hand icon.
     */
    private boolean isChecked = false;
    private RelativeLayout rlPopUpWidowLayout = null;
    /**
     * These views are null until initPopupWindowViews runs at the end of onCreateView.
     */
    private NonScrollListView nonScrollListView = null;
    private TextView txtPasswordMeetRequirement = null;

    private void initPopupWindowViews(View rootView) {
        // These must be bound before setPasswordEditTextFocusListener and initPasswordHintAdapter
        // run, since both use these fields.
        rlPopUpWidowLayout = rootView.findViewById(R.id.rlPopUpWidowLayout);
        nonScrollListView = rootView.findViewById(R.id.nonScrollListView);
        txtPasswordMeetRequirement = rootView.findViewById(R.id.txtPasswordMeetRequirement);
        txtPasswordMeetRequirement.setText(DBNew.getControlText(getActivity().getResources().getString(R.string.ML_PasswordIndctr_heading), languageCode));
    }

    private void initPasswordHintAdapter(NonScrollListView nonScrollListView) {
        // Pairs the localized requirement entries with the rule flags from
        // passwordValidatorDynamic, so the hint list reflects the same database rules the
        // validator enforces.
        PasswordValidator.initPasswordHintAdapter(getActivity(), nonScrollListView,
                PasswordValidator.getPasswordValidatorListMultilingualList(getActivity()), passwordValidatorDynamic.getBooleans());
    }

    private void setPasswordEditTextFocusListener() {
        // The requirement popup is visible only while the new-password field has focus.
        et_newpassword.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                rlPopUpWidowLayout.setVisibility(View.VISIBLE);
            } else {
                rlPopUpWidowLayout.setVisibility(View.GONE);
            }
        });
    }


}
