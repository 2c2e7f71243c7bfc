/*
 * Recovers a forgotten user ID from an account number and a phone number, both required, by
 * posting them through LoginAccountManager under the tag "LOGIN_SUPPORT_TAG". onCreateView wires
 * the fields and applies stored length limits. It also attaches PhoneNumberAddHyphenFilter to the
 * phone field and builds a disclaimer whose tappable text, like the second text view, returns to
 * the sign-in problem screen through LoginSupport_Activity. onClick checks for blanks and runs
 * CommonValidation before posting. onAPIResponse uses the shared isNavigateEnable field to decide
 * whether OK on the result dialog closes the activity. The database helper and language code come
 * from BaseFragment accessors, and the helper is set at the start of onCreateView.
 */
package com.pelnelio.manitoba.login.controller;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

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
import com.pelnelio.manitoba.utilities.CustomTextView;
import com.pelnelio.manitoba.utilities.GlobalAccess;
import com.pelnelio.manitoba.utilities.PhoneNumberAddHyphenFilter;
import com.pelnelio.manitoba.utilities.SCMProgressDialog;
import com.pelnelio.manitoba.utilities.SCMUtils;
import com.pelnelio.room.db.ScmDBHelper;

import org.json.JSONException;

public class LoginHelp_forgot_userid_Fragment extends BaseFragment implements View.OnClickListener, OnAPIResponseListener {

    private EditText et_account_number, et_Phone_Number;
    private Button btn_cancel, btn_submit;
    private GlobalAccess globalvariables;
    private CustomTextView forgotUserNameDisclaimerTV1;
    private CustomTextView forgotUserNameDisclaimerTV2;
    private LoginAccountManager loginAccountManager;
    /**
     * Set by onAPIResponse just before the result dialog is shown and read by its OK button; it is
     * true only when the response carried a non-empty data value.
     */
    boolean isNavigateEnable = false;

    /**
     * Shows a non-cancelable dialog with a localized title and an OK button that only dismisses
     * it. A null msg is shown as "null" because of the "" + concatenation, and any failure is
     * printed instead of thrown.
     */
    public void alertmessage(String msg) {

        try {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
            alertDialogBuilder.setTitle(getDBNew().getControlText(getString(R.string.Common_Message), getLanguageCode()));
            alertDialogBuilder
                    .setMessage("" + msg)
                    .setCancelable(false)
                    .setPositiveButton(getDBNew().getControlText(getString(R.string.Common_OK), getLanguageCode()), new DialogInterface.OnClickListener() {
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

        // Hides the soft keyboard from whichever view holds focus, using the decor view's window
        // token; it needs an attached activity.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View v = null;
        // The whole setup sits in one try: an exception is printed and v is returned anyway, and v
        // is null if inflation failed.
        try {
            v = inflater.inflate(R.layout.fragment_forgot_userid, container, false);
            globalvariables = (GlobalAccess) getActivity().getApplicationContext();
            // The helper is stored before setDefaultVariables and before every getDBNew call
            // below.
            setDBNew(ScmDBHelper.getInstance(getActivity()));

            et_Phone_Number = (EditText) v.findViewById(R.id.et_phone);

            setDefaultVariables();
            btn_cancel = (Button) v.findViewById(R.id.btn_cancel);
            btn_submit = (Button) v.findViewById(R.id.btn_submit);
            et_account_number = (EditText) v.findViewById(R.id.et_account_number);
            forgotUserNameDisclaimerTV1 = (CustomTextView) v.findViewById(R.id.forgotUserNameDisclaimerTV1);
            forgotUserNameDisclaimerTV2 = (CustomTextView) v.findViewById(R.id.forgotUserNameDisclaimerTV2);
            btn_cancel.setOnClickListener(this);
            btn_submit.setOnClickListener(this);

            try {

                // The phone limit is the stored length plus 2, which leaves room for two
                // characters beyond the stored count. Submit later removes every "-" before
                // posting. If the stored length or type does not parse, the fallback is 12
                // characters with control type 2.
                Constant.Companion.setMaxLength(et_Phone_Number, Integer.parseInt(getDBNew().getMaxLength("Phone")) + 2, Integer.parseInt(getDBNew().getControlType("Phone")), "Phone");
                // If parsing throws on the line above, this listener has not been added yet, so
                // the fallback adds it and the field gets the listener in either path.
                et_Phone_Number.addTextChangedListener(new PhoneNumberAddHyphenFilter(3, 6, et_Phone_Number, getActivity(), null));
                et_Phone_Number.setInputType(InputType.TYPE_CLASS_NUMBER);
            } catch (NumberFormatException ex) {
                ex.printStackTrace();
                Constant.Companion.setMaxLength(et_Phone_Number, 12, 2, "Phone");
                et_Phone_Number.addTextChangedListener(new PhoneNumberAddHyphenFilter(3, 6, et_Phone_Number, getActivity(), null));
                et_Phone_Number.setInputType(InputType.TYPE_CLASS_NUMBER);
            }

            try {
                // Same parse-or-fallback pattern for the account field, falling back to 14
                // characters with control type 2.
                Constant.Companion.setMaxLength(et_account_number, Integer.parseInt(getDBNew().getMaxLength("Account")), Integer.parseInt(getDBNew().getControlType("Account")), "Account");
                et_account_number.setInputType(InputType.TYPE_CLASS_NUMBER);
            } catch (NumberFormatException ex) {
                ex.printStackTrace();
                Constant.Companion.setMaxLength(et_account_number, 14, 2, "Account");
                et_account_number.setInputType(InputType.TYPE_CLASS_NUMBER);
            }

            loginAccountManager = new LoginAccountManager(new LoginParser(), this);

            // The disclaimer and the link text are joined with one space, and the span is then
            // placed over the link text inside that joined string.
            String forgotDisclaimer = getDBNew().getControlText(getString(R.string.ML_Login_Support_FU_Dsclaimer), getLanguageCode());
            String clickHereText = SCMUtils.getLabelText(R.string.ML_Please_Contact);
            forgotUserNameDisclaimerTV1.setText(setTextWithSpan(String.format("%s %s", forgotDisclaimer, clickHereText), clickHereText));
            // LinkMovementMethod is what lets a ClickableSpan inside the text receive taps;
            // without it the span would not respond.
            forgotUserNameDisclaimerTV1.setMovementMethod(LinkMovementMethod.getInstance());
            forgotUserNameDisclaimerTV2.setText(clickHereText);


            globalvariables.findAlltexts((ViewGroup) v);

            // Repeats the link's action: pops this fragment off the back stack, then asks the host
            // to show the sign-in problem fragment, so the host must be LoginSupport_Activity.
            forgotUserNameDisclaimerTV2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    getFragmentManager().popBackStack();
                    ((LoginSupport_Activity) getActivity()).callProblemSigningFragment();


                }
            });
        } catch (
                Exception ex)

        {
            ex.printStackTrace();
        }


        return v;
    }

    /**
     * Marks the first occurrence of clickableText with a ClickableSpan. For example, "Abc Contact"
     * with "Contact" gives start 4 and end 11. If the disclaimer already contains the link text,
     * the span lands on that earlier match. If the text is not found, indexOf returns -1 and
     * setSpan throws; the exception is printed and the unspanned text is returned.
     */
    private SpannableStringBuilder setTextWithSpan(String text, String clickableText) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        try {
            int startIndex = text.indexOf(clickableText);
            int endIndex = startIndex + clickableText.length();
            ClickableSpan spanclick = new ClickableSpan() {
                public void onClick(View widget) {

                    getFragmentManager().popBackStack();
                    ((LoginSupport_Activity) getActivity()).callProblemSigningFragment();
                }

            };
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the span.
            ssb.setSpan(spanclick, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ssb;
    }

    @Override
    public void onAPIResponse(AppData data, String TAG) throws JSONException {
        keyboardhide();
        // Success needs a non-null tag, a non-null data object and isSucceeded(). A succeeded
        // response with another tag only hides the progress dialog.
        if (TAG != null && data != null && data.isSucceeded()) {
            SCMProgressDialog.hideProgressDialog();
            if (TAG.equals("LOGIN_SUPPORT_TAG")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                // A non-empty data value is shown after a localized prefix and enables navigation.
                // Otherwise the server message is shown, and OK only dismisses the dialog, leaving
                // the form open.
                if (data.getData() != null && !data.getData().toString().isEmpty()) {
                    builder.setMessage(getDBNew().getControlText(getString(R.string.ML_your_mail), getLanguageCode()) + " " + data.getData().toString());
                    isNavigateEnable = true;
                } else {
                    builder.setMessage(data.getMessage());
                    isNavigateEnable = false;
                }
                builder.setTitle(getDBNew().getControlText(getString(R.string.Common_Message), getLanguageCode()));
                builder.setCancelable(false);
                builder.setPositiveButton(getDBNew().getControlText(getString(R.string.Common_OK), getLanguageCode()), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The dialog is not cancelable, so OK is the only way out; when
                        // isNavigateEnable is set, OK also closes the host activity.
                        if (isNavigateEnable)
                            getActivity().finish();
                    }
                });
                builder.show();
            }
        } else {
            // Reached for a null TAG, a null data object or a response not marked succeeded.
            SCMProgressDialog.hideProgressDialog();
            // For a null data object, the localized service-unavailable text is shown instead of
            // an error from the response.
            Utils.showAlert(getActivity(), data != null ? data.getErrorMessage()
                    : getDBNew().getControlText(getString(R.string.Common_Service_Unavailable), getLanguageCode()));

        }
    }

    @Override
    public void onInternalServerError(String errormsg, String TAG, int errorcode, String errorMsg) {
        SCMProgressDialog.hideProgressDialog();
        // A message equal to the no-network constant, ignoring case, goes to the host's network
        // alert, which requires a LoginSupport_Activity host. Any other message is shown directly.
        if (errormsg.equalsIgnoreCase(MessageConstants.NO_NETWORK_MESSAGE)) {
            ((LoginSupport_Activity) getActivity()).networkAlertMessage(getActivity());

        } else {
            Utils.showAlert(getActivity(), errormsg);
        }
    }

    @Override
    public void onAPIParsingException(JSONException e, String TAG) {
        // Parsing failures and request-format failures only hide the progress dialog; the user
        // sees no message.
        SCMProgressDialog.hideProgressDialog();
    }

    @Override
    public void onRequestFormatException(String TAG, String message) {
        SCMProgressDialog.hideProgressDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                getActivity().finish();
                break;
            case R.id.btn_submit:
                try {

                    int callblankcount = 0;

                    // Blank here means empty without trimming, so a field holding only spaces
                    // counts as filled and is left to CommonValidation.
                    if (et_account_number.getText() == null || et_account_number.getText().toString() == null || et_account_number.getText().toString().isEmpty()) {
                        callblankcount++;
                    }
                    if (et_Phone_Number.getText() == null || et_Phone_Number.getText().toString() == null || et_Phone_Number.getText().toString().isEmpty()) {
                        callblankcount++;
                    }
                    // Both fields empty gives the combined blank message. Exactly one empty runs
                    // only that field's validation and then returns without sending, whatever that
                    // validation reports.
                    if (callblankcount == 2) { // If both fields are empty
                        String alertMessage = getDBNew().getControlText(getString(R.string.Common_All_Blank_Message), getLanguageCode());
                        Utils.showAlert(getActivity(), alertMessage);
                        return;
                    } else if (callblankcount == 1) { // If any one fields is empty
                        if (et_account_number.getText() == null || et_account_number.getText().toString() == null || et_account_number.getText().toString().isEmpty()) {
                            CommonValidation.accountValidation(getActivity(), getLanguageCode(), getDBNew(), et_account_number);
                            return;
                        } else if (et_Phone_Number.getText() == null || et_Phone_Number.getText().toString() == null || et_Phone_Number.getText().toString().isEmpty()) {
                            CommonValidation.primaryPhoneValidation(getActivity(), getLanguageCode(), getDBNew(), et_Phone_Number);
                            return;
                        }
                    }
                    // A false result from accountValidation lets the phone check run; a true
                    // result from either check ends the click without a request.
                    if (!CommonValidation.accountValidation(getActivity(), getLanguageCode(), getDBNew(), et_account_number)) {
                        if (CommonValidation.primaryPhoneValidation(getActivity(), getLanguageCode(), getDBNew(), et_Phone_Number)) {
                            return;
                        }
                        SCMProgressDialog.showProgressDialog(getActivity());
                        // The phone number is trimmed and every "-" is removed, so "123-456-7890"
                        // is sent as "1234567890". A fixed "2" and an empty string fill two other
                        // arguments, and the account number is sent trimmed.
                        loginAccountManager.postLoginSupport("LOGIN_SUPPORT_TAG", et_Phone_Number.getText().toString().trim().replace("-", ""), "2", "", et_account_number.getText().toString().trim());
                    }
                } catch (Exception ex) {
                    // Any exception during validation or sending is printed and then closes the
                    // host activity, the same result as Cancel.
                    ex.printStackTrace();
                    getActivity().finish();
                }
                break;
        }
    }

}
