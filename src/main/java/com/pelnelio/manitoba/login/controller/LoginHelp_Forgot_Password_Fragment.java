/*
 * Shows a forgot-password form with an email field and a phone field that counts only while its
 * row is visible. It checks the input and sends the request through a LoginAccountManager that
 * reports back to this fragment's listener callbacks. onCreateView must run first, because it
 * binds the views, the database helper and the manager that onClick uses. A successful response
 * sets isNavigateEnable, and the OK button of the result dialog later reads it to decide whether
 * to finish the activity. The disclaimer link and a second text view both hand control to
 * LoginSupport_Activity, so the host must be that activity.
 */
package com.pelnelio.manitoba.login.controller;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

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

public class LoginHelp_Forgot_Password_Fragment extends BaseFragment implements View.OnClickListener, OnAPIResponseListener {

    private GlobalAccess globalvariables;
    private EditText et_email,et_Phone_Number;
    private LinearLayout rel_Phone;
    private CustomTextView forgotUserNameDisclaimerTV1, forgotUserNameDisclaimerTV2;
    private Button btn_cancel, btn_submit;
    private LoginAccountManager loginAccountManager;
    /**
     * True only when the last successful forgot-password response carried data whose text is not
     * empty; onAPIResponse writes it, and the result dialog's OK button reads it later.
     */
    private boolean isNavigateEnable = false;
    /**
     * Makes the first occurrence of label inside text clickable. Tapping it pops the fragment
     * back stack, then asks LoginSupport_Activity to show the problem-signing fragment. If
     * label is absent, indexOf returns -1 and setSpan throws; the exception is caught and the text
     * comes back without a link.
     */
    private SpannableStringBuilder setTextWithSpan( String text, String label) {
        SpannableStringBuilder spanTxt = new SpannableStringBuilder(text);
        try {
            int indexOfEndDate = text.indexOf(label);
            // The end index is exclusive: for text "Need help? Contact us" and label "Contact us",
            // the span runs from 11 to 21 and covers exactly the label.
            int endDateLength = indexOfEndDate + label.length();
            spanTxt.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // Pops this form off the back stack, then hands navigation to the host
                    // activity; the cast fails unless the host is LoginSupport_Activity.
                    getFragmentManager().popBackStack();
                    ((LoginSupport_Activity)getActivity()).callProblemSigningFragment();
                }
            }, indexOfEndDate, endDateLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return spanTxt;
    }

    public LoginHelp_Forgot_Password_Fragment() {
        // Required empty public constructor
    }

    /**
     * Shows a non-cancelable dialog with the caller's title and message and an OK button, labelled
     * from the database text for the current language, that only dismisses it; any failure while
     * building it is printed and ignored.
     */
    private void showValidationAlert(String title, String message) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(title);
            builder.setMessage(message).setCancelable(false)
                    .setPositiveButton(getDBNew().getControlText(getString(R.string.Common_OK), getLanguageCode()), (dialog, whichButton) -> dialog.dismiss());
            AlertDialog alert = builder.create();
            alert.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the same kind of dialog as showValidationAlert, but titled with the localized Message
     * text; the empty-string prefix turns the argument into text before it is shown.
     */
    public void alertmessage(String errormesage) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(getDBNew().getControlText(getString(R.string.Common_Message), getLanguageCode()));
            builder.setMessage("" + errormesage).setCancelable(false).setPositiveButton(getDBNew().getControlText(getString(R.string.Common_OK), getLanguageCode()),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the soft keyboard by using the decor view's window token, so it works whichever field
     * has focus; the fragment must be attached, because getActivity() is dereferenced directly.
     */
    public void keyboardhide() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
    }

    @Override
    public void onAPIResponse(AppData appData, String responseFor) throws JSONException {
        keyboardhide();
        // Only a response with a tag, a data object and a success flag takes this path; a
        // successful response under any other tag just closes the progress dialog and shows
        // nothing.
        if (responseFor != null && appData != null && appData.isSucceeded()) {
            SCMProgressDialog.hideProgressDialog();
            // This tag must match the one onClick passes to postForgotPasswordRequest, spelling
            // included.
            if (responseFor.equals("FORGOT_PASSEORD_TAG")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                // For example, data whose text is empty leaves isNavigateEnable false, so OK only
                // closes the dialog and the form stays open for another try.
                if(appData.getData() != null && !appData.getData().toString().isEmpty())
                    isNavigateEnable = true;
                else
                    isNavigateEnable = false;
                builder.setTitle(getDBNew().getControlText(getString(R.string.Common_Message), getLanguageCode()));
                builder.setMessage(appData.getMessage());
                builder.setCancelable(false).setPositiveButton(getDBNew().getControlText(getString(R.string.Common_OK), getLanguageCode()),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                if(isNavigateEnable)
                                    getActivity().finish();
                            }
                        });
                builder.show();
            }
        } else {
            // Any unsuccessful or untagged response closes the progress dialog and shows the error
            // text carried in appData, or the service-unavailable text when appData is null.
            SCMProgressDialog.hideProgressDialog();
            Utils.showAlert(getActivity(), appData != null ? appData.getErrorMessage()
                    : getDBNew().getControlText(getString(R.string.Common_Service_Unavailable), getLanguageCode()));
        }
    }

    /**
     * Counts blank fields, counting the phone only while its row is visible. Two blanks show the
     * all-blank message, and one blank runs only that field's validator. With nothing blank, the
     * email validator runs and then the phone validator, and a true result from either stops the
     * click without sending.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                int field =0;
                if(rel_Phone.getVisibility() == View.VISIBLE && (et_Phone_Number.getText()==null||et_Phone_Number.getText().toString()==null||et_Phone_Number.getText().toString().isEmpty())){
                    field++;
                }
                if(et_email.getText()==null||et_email.getText().toString()==null||et_email.getText().toString().isEmpty()){
                    field++;
                }
                // With the phone row hidden, a blank email gives field 1 and a filled one gives 0,
                // so the all-blank message appears only when the phone row is visible and both
                // fields are empty.
                if(field == 2){
                    String message = getDBNew().getControlText(getString(R.string.Common_All_Blank_Message),getLanguageCode());
                    Utils.showAlert(getActivity(), message);
                }else if(field == 1){
                    if(rel_Phone.getVisibility() == View.VISIBLE && (et_Phone_Number.getText()==null||et_Phone_Number.getText().toString()==null||et_Phone_Number.getText().toString().isEmpty())){
                        CommonValidation.primaryPhoneValidation(getActivity(), getLanguageCode(), getDBNew(), et_Phone_Number);
                    }else if(et_email.getText()==null||et_email.getText().toString()==null||et_email.getText().toString().isEmpty())
                        CommonValidation.validatePreLoginEmailid(getActivity(), getLanguageCode(), getDBNew(), et_email, 0);
                }else if (CommonValidation.validatePreLoginEmailid(getActivity(), getLanguageCode(), getDBNew(), et_email, 0)) {

                } else if (rel_Phone.getVisibility() == View.VISIBLE && CommonValidation.primaryPhoneValidation(getActivity(),getLanguageCode(),getDBNew(),et_Phone_Number)) {

                } else {
                    SCMProgressDialog.showProgressDialog(getActivity());
                    // Hyphens are removed from the phone, so "123-456-7890" is sent as
                    // "1234567890"; both values are trimmed, and the phone text is sent even when
                    // its row is hidden.
                    loginAccountManager.postForgotPasswordRequest("FORGOT_PASSEORD_TAG",et_Phone_Number.getText().toString().trim().replace("-",""),et_email.getText().toString().trim(),"");
                }
                break;
            case R.id.btn_cancel:
                // Cancel closes the whole host activity, not just this fragment.
                getActivity().finish();
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;
        try {
            // Inflate the layout for this fragment
            view = inflater.inflate(R.layout.fragment_forgot_password, container, false);
            et_email = (EditText) view.findViewById(R.id.et_email);
            rel_Phone = view.findViewById(R.id.rel_phone);
            // The database helper is set before any getDBNew() call below, since the length limits
            // and labels are read from it.
            setDBNew(ScmDBHelper.getInstance(getActivity()));
            btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
            btn_submit = (Button) view.findViewById(R.id.btn_submit);
            et_Phone_Number = (EditText) view.findViewById(R.id.et_phone);
            forgotUserNameDisclaimerTV1 = view.findViewById(R.id.forgotUserNameDisclaimerTV1);
            forgotUserNameDisclaimerTV2 = view.findViewById(R.id.forgotUserNameDisclaimerTV2);
            setDefaultVariables();
            btn_cancel.setOnClickListener(this);
            btn_submit.setOnClickListener(this);
            globalvariables = (GlobalAccess) getActivity().getApplicationContext();
            // Passing this fragment as the listener is what routes the request's outcome to
            // onAPIResponse or to the error callbacks below.
            loginAccountManager = new LoginAccountManager(new LoginParser(),this);
            try{
            // The phone limit is the stored length plus 2, which leaves room for two extra
            // characters such as the hyphens that onClick strips before sending; both stored
            // values are parsed before setMaxLength runs, so a bad value skips the call entirely.
            Constant.Companion.setMaxLength(et_Phone_Number,
                    Integer.parseInt(getDBNew().getMaxLength("Phone")) + 2,Integer.parseInt(getDBNew().getControlType("Phone")),"Phone");
                et_Phone_Number.addTextChangedListener(new PhoneNumberAddHyphenFilter(3, 6, et_Phone_Number, getActivity(), null));
                et_Phone_Number.setInputType(InputType.TYPE_CLASS_NUMBER);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                Constant.Companion.setMaxLength(et_Phone_Number,12,2,"Phone");
                et_Phone_Number.addTextChangedListener(new PhoneNumberAddHyphenFilter(3, 6, et_Phone_Number, getActivity(), null));
                et_Phone_Number.setInputType(InputType.TYPE_CLASS_NUMBER);
            }
            try {
                et_email.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                Constant.Companion.setMaxLength(et_email,Integer.parseInt(getDBNew().getMaxLength("Email")),Integer.parseInt(getDBNew().getControlType("Email")),"Email");
            } catch (NumberFormatException e) {
                e.printStackTrace();
                Constant.Companion.setMaxLength(et_email,254,2,"Email");
                et_email.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            }

            String ForgotUserNameDisclaimer1 = getDBNew().getControlText(getString(R.string.ML_Login_Support_FU_Dsclaimer), getLanguageCode());
            String ForgotUserNameDisclaimer2= SCMUtils.getLabelText(R.string.ML_Please_Contact);
            // The link label is the second part of this text, but setTextWithSpan links its first
            // occurrence, so if the first part also contains that label, the earlier copy becomes
            // the link.
            String completeText = String.format("%s %s", ForgotUserNameDisclaimer1, ForgotUserNameDisclaimer2);
            forgotUserNameDisclaimerTV1.setText(setTextWithSpan(completeText, ForgotUserNameDisclaimer2));
            // Without LinkMovementMethod the ClickableSpan would not respond to taps.
            forgotUserNameDisclaimerTV1.setMovementMethod(LinkMovementMethod.getInstance());
            forgotUserNameDisclaimerTV2.setText(ForgotUserNameDisclaimer2);

            globalvariables.findAlltexts((ViewGroup) view);
            // The separate text view repeats the link's navigation: it pops this form and asks
            // LoginSupport_Activity for the problem-signing screen.
            forgotUserNameDisclaimerTV2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getFragmentManager().popBackStack();
                    ((LoginSupport_Activity)getActivity()).callProblemSigningFragment();
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
        return view;
    }

    /**
     * errorMsg must not be null, since it is compared directly; the no-network message goes to the
     * host activity's network alert, and any other text goes to a plain alert.
     */
    @Override
    public void onInternalServerError(String errorMsg, String responseFor,int error_code,String logID) {
        SCMProgressDialog.hideProgressDialog();
        keyboardhide();
        if (errorMsg.equalsIgnoreCase(MessageConstants.NO_NETWORK_MESSAGE)) {
            ((LoginSupport_Activity)getActivity()).networkAlertMessage(getActivity());
        } else {
            Utils.showAlert(getActivity(), errorMsg);
        }
    }

    /**
     * Parsing and request-format failures only close the progress dialog; the user sees no message
     * and the form stays as it was.
     */
    @Override
    public void onAPIParsingException(JSONException e, String responseFor) {
        SCMProgressDialog.hideProgressDialog();
    }

    @Override
    public void onRequestFormatException(String exceptionMessage, String responseFor) {
        SCMProgressDialog.hideProgressDialog();
    }
}
