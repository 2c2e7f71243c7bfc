/*
 * Collects a user ID, a required comment and an optional account number to report a sign-in
 * problem, sends them through LoginAccountManager and reports the outcome in dialogs. onCreateView
 * wires the views, loads localized text and field length limits from the ScmDBHelper singleton,
 * and installs a watcher that keeps a characters-left counter for the comment. onClick validates
 * in a fixed order and only then shows the progress dialog and posts under the tag
 * "OTHER_LOGIN_PROBLEM". The OnAPIResponseListener callbacks hide that progress dialog and show a
 * result or an error. DBNew and languageCode are set in onCreateView and read by most later steps,
 * so those steps assume the view was created first.
 */
package com.pelnelio.manitoba.login.controller;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.application.Utility.CommonValidation;
import com.pelnelio.manitoba.application.Utility.Utils;
import com.pelnelio.manitoba.application.constants.MessageConstants;
import com.pelnelio.manitoba.application.controller.BaseFragment;
import com.pelnelio.manitoba.application.controller.OnAPIResponseListener;
import com.pelnelio.manitoba.application.data.AppData;
import com.pelnelio.manitoba.login.model.manager.LoginAccountManager;
import com.pelnelio.manitoba.login.model.parser.LoginParser;
import com.pelnelio.manitoba.utilities.Constant;
import com.pelnelio.manitoba.utilities.GlobalAccess;
import com.pelnelio.manitoba.utilities.SCMProgressDialog;
import com.pelnelio.manitoba.utilities.SCMUtils;
import com.pelnelio.manitoba.utilities.SharedprefStorage;
import com.pelnelio.room.db.ScmDBHelper;

import org.json.JSONException;

public class LoginHelp_Other_LoginProblem_Fragment extends BaseFragment implements View.OnClickListener, OnAPIResponseListener {

    public Button btn_submit, btn_cancel;
    EditText et_userid, et_comment;
    TextView tv_charcount;
    String languageCode;
    GlobalAccess globalvariables;
    SharedprefStorage sharedpref;

    Button iv_microphone;
    ScmDBHelper DBNew = null;
    String UserName = "", Comment = "", LoginSupportType = "";
    private LoginAccountManager loginAccountManager;
    private EditText et_account_num;
    private TextView tv_emailid;
    private TextView btn_info;
    private TextView forgotUserNameDisclaimerTV;
    /**
     * Passed to validatePreLoginEmailid on submit; nothing in this class assigns it, so it always
     * holds Java's default of 0.
     */
    private int isalternate;
    private final int REQ_CODE_SPEECH_INPUT = 100;

    /**
     * Shows a non-cancelable dialog with a localized title and one OK button that only dismisses
     * it. The "" + msg concatenation turns a null message into the text "null". Any exception
     * while building or showing the dialog is printed instead of thrown.
     */
    public void alertmessage(String msg) {

        try {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
            alertDialogBuilder.setTitle(DBNew.getControlText(getString(R.string.Common_Message), languageCode));
            alertDialogBuilder
                    .setMessage("" + msg)
                    .setCancelable(false)
                    .setPositiveButton(DBNew.getControlText(getString(R.string.Common_OK), languageCode), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                            dialog.dismiss();

                        }
                    });
            AlertDialog alertDialog = alertDialogBuilder.create();

            alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void keyboardhide() {

        // Hides the soft keyboard through the decor view's window token, so it works whichever
        // field has focus; it needs the fragment to be attached to an activity.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // All setup runs inside one try, so an exception is printed and v is still returned: null
        // if inflation failed, otherwise a view whose later setup steps were skipped.
        View v = null;
        try {
            v = inflater.inflate(R.layout.fragment_other_loginproblem, container, false);
            globalvariables = (GlobalAccess) getActivity().getApplicationContext();
            sharedpref = SharedprefStorage.getInstance(getActivity());
            DBNew = ScmDBHelper.getInstance(getActivity());
            // languageCode keys every getControlText lookup below and in later callbacks, so it
            // must be loaded before any localized text is requested.
            languageCode = sharedpref.loadPreferences(Constant.Companion.getLANGUAGE_CODE());
            et_userid = (EditText) v.findViewById(R.id.et_userid);
            et_comment = (EditText) v.findViewById(R.id.et_comment);
            et_account_num = (EditText) v.findViewById(R.id.et_account_num);
            btn_cancel = (Button) v.findViewById(R.id.btn_cancel);
            btn_submit = (Button) v.findViewById(R.id.btn_submit);
            tv_emailid = (TextView) v.findViewById(R.id.tv_email);
            forgotUserNameDisclaimerTV = (TextView) v.findViewById(R.id.forgotUserNameDisclaimerTV);
            tv_charcount = (TextView) v.findViewById(R.id.tv_charcount);
            btn_info = (TextView) v.findViewById(R.id.btn_info);

            // Joins two localized strings as the label, a colon and a space, then the message
            // text.
            forgotUserNameDisclaimerTV.setText(String.format("%s: %s", SCMUtils.getLabelText(R.string.Common_Note), SCMUtils.getLabelText(R.string.ML_InfoNote_Problem_Signin)));


            btn_cancel.setOnClickListener(this);
            btn_submit.setOnClickListener(this);

            globalvariables = (GlobalAccess) getActivity().getApplicationContext();
            sharedpref = SharedprefStorage.getInstance(getActivity());

            et_comment.addTextChangedListener(mTextEditorWatcher);

            // The watcher only fires on edits, so the counter starts at the full 500 here.
            // String.valueOf receives an already concatenated string and returns it unchanged.
            tv_charcount.setText(String.valueOf(500 + " " + DBNew.getControlText("ML_Msg_CharactersLeft", languageCode)));


            try {
                // Integer.parseInt throws NumberFormatException for a null, empty or non-numeric
                // stored value. That sends this field to the fixed fallback of 14 characters with
                // control type 2.
                et_account_num.setInputType(InputType.TYPE_CLASS_NUMBER);
                Constant.Companion.setMaxLength(et_account_num, Integer.parseInt(DBNew.getMaxLength("Account")), Integer.parseInt(DBNew.getControlType("Account")), "Account");

            } catch (NumberFormatException ex) {
                ex.printStackTrace();
                Constant.Companion.setMaxLength(et_account_num, 14, 2, "Account");
                et_account_num.setInputType(InputType.TYPE_CLASS_NUMBER);
            }

            try {
                // Same pattern for the user ID field: a stored value that fails to parse falls
                // back to 254 characters with control type 2.
                Constant.Companion.setMaxLength(et_userid, Integer.parseInt(DBNew.getMaxLength("Email")), Integer.parseInt(DBNew.getControlType("Email")), "Email");
            } catch (NumberFormatException ex) {
                ex.printStackTrace();
                Constant.Companion.setMaxLength(et_userid, 254, 2, "Email");
            }


            // The manager gets this fragment as its listener, so results of postotherLoginProblem
            // come back through onAPIResponse and the error callbacks below.
            loginAccountManager = new LoginAccountManager(new LoginParser(), this);


            globalvariables.findAlltexts((ViewGroup) v);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return v;


    }

    /**
     * Both callbacks write 500 minus the current length. beforeTextChanged sees the text before
     * the edit and onTextChanged sees it after, so the later call wins. Typing the 10th character
     * briefly shows 491, then 490. In this class, 500 is used only for this display.
     */
    private final TextWatcher mTextEditorWatcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            tv_charcount.setText(String.valueOf(500 - s.length()) + " "
                    + DBNew.getControlText("ML_Msg_CharactersLeft", languageCode));
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            tv_charcount.setText(String.valueOf(500 - s.length()) + " "
                    + DBNew.getControlText("ML_Msg_CharactersLeft", languageCode));
        }

        public void afterTextChanged(Editable s) {
        }
    };


    @Override
    public void onAPIResponse(AppData data, String TAG) throws JSONException {
        // The keyboard is hidden first for every response, whether it succeeded or not.
        keyboardhide();
        // Success requires a non-null tag, a non-null data object and isSucceeded(). A succeeded
        // response with any other tag only hides the progress dialog and shows nothing.
        if (TAG != null && data != null && data.isSucceeded()) {
            SCMProgressDialog.hideProgressDialog();
            if (TAG.equals("OTHER_LOGIN_PROBLEM")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle(DBNew.getControlText(getString(R.string.Common_Message), languageCode));
                builder.setMessage(data.getMessage());
                // The dialog cannot be cancelled, so OK is the only way out, and it closes the
                // whole host activity rather than just this fragment.
                builder.setCancelable(false);
                builder.setPositiveButton(DBNew.getControlText(getString(R.string.Common_OK), languageCode), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        getActivity().finish();
                    }
                });
                builder.show();
            }
        } else {
            // Reached for a null TAG, a null data object or a response not marked succeeded.
            SCMProgressDialog.hideProgressDialog();
            Utils.showAlert(getActivity(), data != null ? data.getErrorMessage()
                    : DBNew.getControlText(getString(R.string.Common_Service_Unavailable), languageCode));

        }
    }

    @Override
    public void onInternalServerError(String errormsg, String TAG, int errorcode, String errorMsg) {
        SCMProgressDialog.hideProgressDialog();
        // A message equal to the no-network constant, ignoring case, is routed to the host's
        // network alert. This cast requires the host to be LoginSupport_Activity. Any other
        // message is shown as-is.
        if (errormsg.equalsIgnoreCase(MessageConstants.NO_NETWORK_MESSAGE)) {
            ((LoginSupport_Activity) getActivity()).networkAlertMessage(getActivity());

        } else {
            Utils.showAlert(getActivity(), errormsg);
        }
    }

    /**
     * Parsing failures and request-format failures only hide the progress dialog; the user sees no
     * message.
     */
    @Override
    public void onAPIParsingException(JSONException e, String TAG) {
        SCMProgressDialog.hideProgressDialog();

    }

    @Override
    public void onRequestFormatException(String TAG, String message) {
        SCMProgressDialog.hideProgressDialog();
    }

    /**
     * Returns the parsed number or the fallback. Integer.parseInt throws NumberFormatException for
     * null as well as for bad text, so "12" gives 12 while null, "" or "abc" give the fallback.
     */
    private int parseLength(String value, int fallback) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                getActivity().finish();
                break;
            case R.id.btn_submit:
                try {

                    // These parse before any field check. A missing or non-numeric stored length
                    // leaves that bound unchecked; the field's own input length limit still applies.
                    int accountMinlen = parseLength(DBNew.getMinLength("Account"), 0);
                    int accountMaxLen = parseLength(DBNew.getMaxLength("Account"), Integer.MAX_VALUE);
                    String accountErrorMessage = DBNew.getInvalidErrorMessage("Account", languageCode);

                    int callblankcount = 0;

                    // Blank here means empty after trimming. Only the user ID and the comment are
                    // counted, because the account number is optional.
                    if (et_userid.getText().toString().trim().equalsIgnoreCase(""))
                        callblankcount++;
                    if (et_comment.getText().toString().trim().equalsIgnoreCase(""))
                        callblankcount++;


                    // With two counted fields, a count above 1 means both are blank, which gets
                    // one combined message instead of a per-field one.
                    if (callblankcount > 1) {
                        Constant.Companion.showAlert(getActivity(), DBNew.getControlText(getString(R.string.Common_All_Blank_Message), languageCode));
                        return;
                    }

                    // Each remaining branch shows at most one message: the first failing field
                    // gets focus and its alert, and nothing is sent.
                    if (SCMUtils.isEmptyString(et_userid.getText().toString())) {
                        et_userid.requestFocus();
                        Constant.Companion.showAlert(getActivity(), DBNew.getControlText(getActivity().getString(R.string.ML_CustomerRegistration_Msg_UserId), languageCode));
                    } else if (SCMUtils.isEmptyString(et_comment.getText().toString())) {
                        et_comment.requestFocus();
                        Constant.Companion.showAlert(getActivity(), DBNew.getErrorMessageText(getString(R.string.LoginHelp_Comments_Error), languageCode));
                    } else if (et_account_num.getText().toString() != null && !et_account_num.getText().toString().equals("")) {
                        if (et_account_num.getText().toString().trim().length() < accountMinlen || et_account_num.getText().toString().trim().length() > accountMaxLen) {
                            et_account_num.requestFocus();
                            Constant.Companion.showAlert(getActivity(), accountErrorMessage);
                            return;
                        }
                        // A true result from validatePreLoginEmailid stops the submit, so the
                        // email check runs only after the account length has passed.
                        if (CommonValidation.validatePreLoginEmailid(getActivity(), languageCode, DBNew, et_userid, isalternate))
                            return;
                        // The progress dialog is shown just before the request, and each listener
                        // callback hides it. The account argument is the trimmed text, which is
                        // empty when no account was entered.
                        SCMProgressDialog.showProgressDialog(getActivity());
                        loginAccountManager.postotherLoginProblem("OTHER_LOGIN_PROBLEM", et_userid.getText().toString().trim(), "3", et_comment.getText().toString().trim(), et_account_num.getText().toString().trim());
                    } else {
                        // With no account number, only the email check runs before the same
                        // request is sent.
                        if (CommonValidation.validatePreLoginEmailid(getActivity(), languageCode, DBNew, et_userid, isalternate))
                            return;
                        SCMProgressDialog.showProgressDialog(getActivity());
                        loginAccountManager.postotherLoginProblem("OTHER_LOGIN_PROBLEM", et_userid.getText().toString().trim(), "3", et_comment.getText().toString().trim(), et_account_num.getText().toString().trim());

                    }


                } catch (Exception ex) {
                    // Any exception during validation or sending is printed, and the click
                    // otherwise does nothing.
                    ex.printStackTrace();
                }
                break;
        }
    }

}
