/*
 * Lets a signed-in user replace their user ID. onCreateView builds the form, with labels, hints
 * and input limits taken from the local database for the saved language code. The submit handler
 * checks the two fields and sends the change through LoginAccountManager. That manager reports
 * back to this fragment through the OnAPIResponseListener callbacks, keyed by the
 * "CHANGE_USER_ID_TAG" string. Every callback hides the progress dialog shown on submit, and
 * errors for that tag open this fragment's own alert. Confirming that alert clears the stored
 * login ID, and a matching "user name changed" message also ends the session.
 */
package com.pelnelio.manitoba.login.controller;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.pelnelio.fontawesome.TextAwesome;
import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.application.Utility.Utils;
import com.pelnelio.manitoba.application.constants.MessageConstants;
import com.pelnelio.manitoba.application.controller.OnAPIResponseListener;
import com.pelnelio.manitoba.application.data.AppData;
import com.pelnelio.manitoba.login.model.manager.LoginAccountManager;
import com.pelnelio.manitoba.login.model.parser.LoginParser;
import com.pelnelio.manitoba.utilities.Constant;
import com.pelnelio.manitoba.utilities.GlobalAccess;
import com.pelnelio.manitoba.utilities.PasswordValidator;
import com.pelnelio.manitoba.utilities.PasswordValidatorDynamic;
import com.pelnelio.manitoba.utilities.SCMProgressDialog;
import com.pelnelio.manitoba.utilities.SCMUtils;
import com.pelnelio.manitoba.utilities.SharedprefStorage;
import com.pelnelio.manitoba.utilities.customviews.NonScrollListView;
import com.pelnelio.room.db.ScmDBHelper;

import org.json.JSONException;

public class SideDrawer_ChangeUserName_Fragment extends Fragment implements OnAPIResponseListener {

    public Button btn_cancel, btn_submit;
    EditText et_existing_userid, et_new_userid, et_oldpassword, et_newpassword, et_confirmpassword;
    Button bt_submit;
    /**
     * The hosting activity, captured in onCreate; the click handlers cast it to Activity, so the
     * fragment must be attached to an Activity.
     */
    private Context context;
    TextView tv_attachment_info, tv_showPassword, tv_enter_userid, tv_userid_new,
            tv_password_indiactor_value;
    private GlobalAccess globalvariables;
    private SharedprefStorage sharedprefStorage;
    ProgressBar pb_password_indiactor;
    boolean IsLocked = false;
    int count = 0;
    private LoginAccountManager loginmanager;
    private String accountnumber = "";
    private ScmDBHelper scmDbHelper = null;
    private String languageCode;
    private boolean isChecked = false;
    private PasswordValidator passwordmatcher = new PasswordValidator();
    private PasswordValidatorDynamic passwordValidatorDynamic;
    /**
     * Filled by setArguments from the "isFromLogin" key; false when no arguments or no key are
     * given.
     */
    boolean isFromLogin = false;
    private RelativeLayout rlPopUpWidowLayout = null;
    private NonScrollListView nonScrollListView = null;
    private TextView txtPasswordMeetRequirement = null;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every lookup here depends on getActivity(), so a failure is only printed and the fields
        // stay null, which onCreateView would then hit.
        try {
            context = getActivity();
            globalvariables = (GlobalAccess) getActivity().getApplicationContext();
            sharedprefStorage = SharedprefStorage.getInstance(getActivity());
            scmDbHelper = ScmDBHelper.getInstance(getActivity());
            languageCode = sharedprefStorage.loadPreferences(Constant.Companion.getLANGUAGE_CODE());

        } catch (Exception Ex) {
            Ex.printStackTrace();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_change_userid, container, false);
        // Passing this as the listener routes all results of the change-ID request back to
        // onAPIResponse and the error callbacks below.
        loginmanager = new LoginAccountManager(new LoginParser(), this);
        et_existing_userid = (EditText) rootView.findViewById(R.id.et_existing_userid);
        et_new_userid = (EditText) rootView.findViewById(R.id.et_new_userid);


        bt_submit = (Button) rootView.findViewById(R.id.bt_submit);
        tv_attachment_info = (TextAwesome) rootView.findViewById(R.id.tv_attachment_info);
        tv_enter_userid = (TextView) rootView.findViewById(R.id.tv_enter_userid);
        tv_userid_new = (TextView) rootView.findViewById(R.id.tv_userid_new);

        et_existing_userid.setTypeface(Typeface.DEFAULT);
        et_new_userid.setTypeface(Typeface.DEFAULT);

        // Hint and label texts are looked up by resource-string key plus language code, so the UI
        // follows the language stored in preferences.
        et_existing_userid.setHint(scmDbHelper.getControlText(context.getString(R.string.Common_Mandatory), languageCode));
        et_new_userid.setHint(scmDbHelper.getControlText(context.getString(R.string.Common_Mandatory), languageCode));

        tv_enter_userid.setText(scmDbHelper.getControlText(context.getString(R.string.Setting_Existing_User_Id), languageCode));
        tv_userid_new.setText(scmDbHelper.getControlText(context.getString(R.string.Setting_New_User_Id), languageCode));
        bt_submit.setText(scmDbHelper.getControlText(context.getString(R.string.Common_Submit), languageCode));

        // The length and control type come from the database as strings; if either is not a
        // number, for example an empty string, parseInt throws and the field falls back to a
        // length of 50 and type 2.
        try {
            int maxLength = Integer.parseInt(scmDbHelper.getMaxLength("UserID"));
            int regex = Integer.parseInt(scmDbHelper.getControlType("UserID"));
            Constant.Companion.setMaxLength(et_existing_userid, maxLength, regex, "UserID");
        } catch (NumberFormatException e) {
            e.printStackTrace();
            Constant.Companion.setMaxLength(et_existing_userid, 50, 2, "UserID");
        }

        // The new-ID field gets the same "UserID" limits as the existing-ID field, so both accept
        // identical input.
        try {
            int maxLength = Integer.parseInt(scmDbHelper.getMaxLength("UserID"));
            int regex = Integer.parseInt(scmDbHelper.getControlType("UserID"));
            Constant.Companion.setMaxLength(et_new_userid, maxLength, regex, "UserID");
        } catch (NumberFormatException e) {
            e.printStackTrace();
            Constant.Companion.setMaxLength(et_new_userid, 50, 2, "UserID");
        }


        tv_attachment_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The help text is read on every click, so it always reflects the current
                    // language code.
                    String helpText = scmDbHelper.getHelpIconText("UserID", languageCode);
                    Constant.Companion.showAlert((Activity) context, helpText);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });


        // Submit button
        bt_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before validation so that any alert shown below is not
                // covered by it.
                Constant.Companion.keyboardhide((Activity) context);
                try {
                    final String existingUserId = et_existing_userid.getText().toString().trim();
                    final String newUserId = et_new_userid.getText().toString().trim();
                    // Counts blank fields. Both blank gives cnt 2 and the single "all blank"
                    // alert; one blank gives cnt 1 and falls through to that field's own message.
                    int cnt = 0;

                    if (existingUserId.equalsIgnoreCase(""))
                        cnt = cnt + 1;
                    if (newUserId.equalsIgnoreCase(""))
                        cnt = cnt + 1;

                    if (cnt > 1) {
                        Constant.Companion.showAlert(context, scmDbHelper.getControlText(context.getString(R.string.Common_All_Blank_Message), languageCode));
                    } else {
                        int minLength = 0,
                                maxLength = 0;
                        try {
                            minLength = Integer.parseInt(scmDbHelper.getMinLength("UserID"));
                            maxLength = Integer.parseInt(scmDbHelper.getMaxLength("UserID"));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        // Checks run in order, so only the first problem is reported: missing
                        // existing ID, then missing new ID, then a new ID rejected by
                        // Utils.validateUsername.
                        if (existingUserId.isEmpty()) {
                            Constant.Companion.showAlert(context, scmDbHelper.getErrorMessageText(context.getString(R.string.Setting_Existing_User_Id), languageCode));
                        } else if (newUserId.isEmpty()) {
                            Constant.Companion.showAlert(context, scmDbHelper.getErrorMessageText(context.getString(R.string.Setting_New_User_Id), languageCode));
                        } else if (!Utils.validateUsername(newUserId)) {
                            Constant.Companion.showAlert(context, scmDbHelper.getInvalidErrorMessage("UserID", languageCode));
                        } else {
                            // The progress dialog stays up until one of the listener callbacks
                            // hides it.
                            SCMProgressDialog.showProgressDialog(context);
                            // The new ID is passed before the existing one, and the tag string
                            // must match the one compared in onAPIResponse and
                            // onInternalServerError.
                            loginmanager.chengeUserId("CHANGE_USER_ID_TAG", newUserId,
                                    existingUserId);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Called once all explicit texts above are set, and given the whole inflated view tree.
        globalvariables.findAlltexts((ViewGroup) rootView);
        return rootView;
    }

    private void clearFocusFromView() {
        try {
            // getCurrentFocus() returns null when nothing has focus; the resulting exception is
            // caught and printed, so the call does nothing in that case.
            getActivity().getCurrentFocus().clearFocus();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setArguments(Bundle args) {
        // The flag is read before the bundle is handed to the superclass. A null bundle leaves
        // isFromLogin unchanged.
        if (args != null) {
            isFromLogin = args.getBoolean("isFromLogin", false);
        }
        super.setArguments(args);
    }

    @Override
    public void onAPIResponse(AppData result, String message) throws JSONException {
        // Null input or a failed result returns at once, so the progress dialog is hidden only for
        // a successful response carrying the change-ID tag.
        if (message == null || result == null
                || !result.isSucceeded()) {
            return;
        }

        if (message.equals("CHANGE_USER_ID_TAG")) {
            SCMProgressDialog.hideProgressDialog();
        }
    }

    @Override
    public void onAPIParsingException(JSONException exception, String tag) {
        // Parsing failures only hide the progress dialog; no message is shown.
        SCMProgressDialog.hideProgressDialog();
    }

    @Override
    public void onInternalServerError(String error, String tag,
                                      int errorCode, String statusCode) {
        SCMProgressDialog.hideProgressDialog();
        error.equalsIgnoreCase(MessageConstants.NO_NETWORK_MESSAGE);
        // For the change-ID tag, the error goes to this fragment's showAlert, whose OK button can
        // end the session; other tags use the generic Utils alert.
        if (tag.equalsIgnoreCase("CHANGE_USER_ID_TAG")) {
            // Covers both an empty error and the literal text "null"; either is replaced by the
            // generic SOMETHING_WRONG message.
            if (error.equalsIgnoreCase("null") || error.isEmpty()) {
                error = MessageConstants.SOMETHING_WRONG;
            }
            showAlert(getActivity(), error);
        } else {
            Utils.showAlert(getActivity(), error);
        }
    }

    /**
     * Builds a localized alert. When GlobalAccess holds a control-text map, the OK label and title
     * come from that map; otherwise they are read from the database for the saved language code.
     */
    public void showAlert(Context context, String msg) {
        try {

            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                    context);
            String btn_ok = null;
            if (GlobalAccess.getInstance().getControlTextMap() != null) {
                btn_ok = GlobalAccess.getInstance().getControlTextMap().get(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_OK));
            } else {
                btn_ok = ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getControlText(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_OK), SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE()));
            }
            // A missing or empty label ends up as "Ok": null becomes "", and "" becomes "Ok". The
            // title below falls back to "Message" the same way.
            if (btn_ok == null)
                btn_ok = "";
            if (btn_ok.isEmpty()) {
                btn_ok = "Ok";
            }

            String message = "Message";
            if (GlobalAccess.getInstance().getControlTextMap() != null) {
                message = GlobalAccess.getInstance().getControlTextMap().get(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Message));
            } else {
                message = ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getControlText(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Message), SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE()));
            }
            if (message == null)
                message = "";
            if (message.isEmpty()) {
                message = "Message";
            }

            alertDialogBuilder.setCustomTitle(Utils.customTitle(context, message));
            // The message is rendered as HTML, so markup in server error text is shown formatted
            // rather than as raw tags.
            alertDialogBuilder.setMessage(Html.fromHtml(msg))
                    .setCancelable(true)
                    .setPositiveButton(btn_ok,
                            new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog,
                                                    final int id) {
                                    dialog.dismiss();
                                    // Every OK click clears the saved login ID, not only after a
                                    // user-ID change.
                                    sharedprefStorage.savePreferences(Constant.Companion.getLOGINID(), "");
                                    // Only when the shown text equals the localized "user name
                                    // changed" text, ignoring case, are the session data cleared
                                    // and the login screen started.
                                    if (ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getControlText(GlobalAccess.getInstance().getApplicationContext().getString(R.string.usereNmeChanged), SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE())).equalsIgnoreCase(msg)) {
                                        SCMUtils.clearLoginSessionDataAndStartLoginScreen(sharedprefStorage, getActivity());
                                    }
                                }
                            });

            AlertDialog alertDialog = alertDialogBuilder.create();

            // show alert
            alertDialog.show();
            // The message view is looked up after show(), because the dialog's content views are
            // created when it is shown.
            TextView messageText = (TextView) alertDialog
                    .findViewById(android.R.id.message);

            // The size is applied in raw pixels, since getDimension already converts the dimension
            // resource to pixels.
            float pixels = context.getResources().getDimension(R.dimen.thermostat_text_size_regular);
            messageText.setTextSize(TypedValue.COMPLEX_UNIT_PX, pixels);
            messageText.setGravity(Gravity.CENTER_HORIZONTAL);
        } catch (Exception Ex) {
            Ex.printStackTrace();
        }
    }

    @Override
    public void onRequestFormatException(String error, String tag) {
        // Like the parsing-error callback, this only hides the progress dialog and shows nothing.
        SCMProgressDialog.hideProgressDialog();
    }

    private void initPasswordHintAdapter(NonScrollListView nonScrollListView) {
        // Builds the password-hint list from the localized rule texts and the current pass/fail
        // booleans of passwordValidatorDynamic, which must be set before this is called.
        PasswordValidator.initPasswordHintAdapter(getActivity(), nonScrollListView, PasswordValidator.getPasswordValidatorListMultilingualList(getActivity()), passwordValidatorDynamic.getBooleans());
    }

    private void setPasswordEditTextFocusListener() {
        // Expects et_newpassword and rlPopUpWidowLayout to be non-null. The hint popup is visible
        // only while the new-password field has focus.
        et_newpassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    rlPopUpWidowLayout.setVisibility(View.VISIBLE);
                } else {
                    rlPopUpWidowLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    // Clears the current focus when the keyboard is hidden
    public void setKeyboardVisibility(boolean show) {
        // Only the hide case acts; a call with true does nothing.
        if (show == false) {
            clearFocusFromView();
        }
    }
}
