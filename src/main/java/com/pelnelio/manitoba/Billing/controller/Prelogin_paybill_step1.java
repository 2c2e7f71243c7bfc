/*
 * Runs the first screen of a pre-login bill payment: the user enters an account number and phone
 * number, which are checked locally and then sent to a web service on a background task. onAttach
 * binds the host activity as listener, onCreateView wires the fields and points the submit button
 * at actionSubmit, and actionSubmit starts paybillwebservicetask only for valid input with a
 * network connection. The task's onPostExecute either passes the returned dataset to the host
 * through onPreLogin_PayBillAgreement or shows an alert, so the host advances only on a blank
 * status.
 */
package com.pelnelio.manitoba.Billing.controller;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pelnelio.kotlin.BaseActivity;
import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.application.Utility.Utils;
import com.pelnelio.manitoba.application.controller.BaseFragment;
import com.pelnelio.manitoba.dataset.Dataset_prelogin_paybill_step1;
import com.pelnelio.manitoba.utilities.Constant;
import com.pelnelio.manitoba.utilities.PhoneNumberAddHyphenFilter;
import com.pelnelio.manitoba.utilities.SCMProgressDialog;
import com.pelnelio.manitoba.webservices.WebServicesPost;

public class Prelogin_paybill_step1 extends BaseFragment {

    /**
     * Host activity set in onAttach; receives the lookup result on success or the cancel request.
     */
    private Fragment_prelogin_step1_Listener mCallback;
    /**
     * Toolbar views owned by the host activity, hidden while this screen is shown.
     */
    private TextView iv_listview, iv_searchicon,tv_editmode;
    private Button btn_submit;
    private EditText et_account_number, et_phone_number;

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // This makes sure that the container activity has implemented
        // the callback interface. If not, it throws an exception
        try {
            // A host that does not implement the listener fails here at attach time rather than
            // when a result arrives.
            mCallback = (Fragment_prelogin_step1_Listener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement Fragment_prelogin_step1_Listener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_prelogin_paybill_screen1, container, false);

        try {
            setDefaultVariables();

            et_account_number = rootView.findViewById(R.id.et_account_number);
            et_phone_number = rootView.findViewById(R.id.et_phone_number);
            // These three views come from the activity's layout, not rootView, so the host layout
            // must contain them or the setVisibility calls throw and the outer catch skips wiring
            // the submit button.
            iv_listview = getActivity().findViewById(R.id.iv_listview);
            iv_searchicon = getActivity().findViewById(R.id.iv_searchicon);
            btn_submit = rootView.findViewById(R.id.bt_submit);
            tv_editmode = getActivity().findViewById(R.id.tv_editmode);
            getGlobalvariables().findAlltexts((ViewGroup) rootView);

            iv_listview.setVisibility(View.GONE);
            iv_searchicon.setVisibility(View.GONE);
            tv_editmode.setVisibility(View.GONE);
            try {

                // Both limits come from the local database, with the minimum read through
                // getControlType. A non-numeric value throws before setMaxLength, leaving the
                // account field without these limits.
                int maxlength_utility=Integer.parseInt(getDBNew().getMaxLength("Account"));
                int minlength_utility=Integer.parseInt(getDBNew().getControlType("Account"));

                Constant.Companion.setMaxLength(et_account_number,maxlength_utility,minlength_utility,"UtilityAccountNumber");
            } catch (NumberFormatException ex) {
                ex.printStackTrace();
            }

            // The phone field gets the hyphen-inserting text watcher, so the typed value carries
            // separators until doInBackground strips them.
            et_phone_number.addTextChangedListener(new PhoneNumberAddHyphenFilter(3, 6, et_phone_number,getActivity(),null));
            btn_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    actionSubmit();
                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return rootView;
    }

    // Interface
    public interface Fragment_prelogin_step1_Listener {
        void onPreLogin_PayBillAgreement(Dataset_prelogin_paybill_step1 dataset);

        void onPreLogin_PayBillCancel();
    }

    public void actionSubmit() {
        try {
            int fieldsFailed = 0;

            if (et_account_number.getText().toString().trim().
                    equalsIgnoreCase("")) {
                fieldsFailed++;
            }

            if (et_phone_number.getText().toString().trim().equalsIgnoreCase("")) {
                fieldsFailed++;
            }


            // Both fields blank gives one combined alert; otherwise the chain below reports only
            // the first problem found and focuses the field it concerns.
            if (fieldsFailed > 1) {
                try {
                    Utils.showAlert(getActivity(), getDBNew().getControlText(getString(R.string.Common_All_Blank_Message),getLanguageCode()));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return;
            } else if (et_account_number.getText().toString().trim().equalsIgnoreCase("")) {
                et_account_number.requestFocus();
                showerrormessage(getString(R.string.Error_OTP_AccountNumber));
                return;
            } else if (et_phone_number.getText().toString().trim().equalsIgnoreCase("")) {
                et_phone_number.requestFocus();
                showerrormessage(getString(R.string.Error_OTP_PhoneNumber));
                return;
            } else if (et_account_number.getText().toString().trim().length() > 16) {
                et_account_number.requestFocus();
                showerrormessage(getString(R.string.Error_OTP_AccountNumber));
            } else if (et_phone_number.getText().toString().trim().length() < 12) {
                et_phone_number.requestFocus();
                showerrormessage(getString(R.string.Error_OTP_PhoneNumber));
            } else if (Utils.isNetworkConnected(getActivity())) {
                paybillwebservicetask task = new paybillwebservicetask();
                task.applicationContext = getActivity();
                task.execute(new String[]{
                        et_account_number.getText().toString().trim(), et_phone_number.getText().toString().trim()
                });
            } else {
                ((BaseActivity) getActivity()).networkAlertMessage(getActivity());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Shows the message as an alert and returns an empty string, which the callers here ignore.
     */
    public String showerrormessage(String errormessage) {
        try {
            Utils.showAlert(getActivity(), errormessage);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

    public void actionCancel() {
        mCallback.onPreLogin_PayBillCancel();
    }





    /**
     * Inner task, so it uses the fragment's getLanguageCode, getActivity, getDBNew and mCallback
     * directly; the progress dialog shown in onPreExecute is hidden in onPostExecute.
     */
    private class paybillwebservicetask extends AsyncTask<String, Void, Dataset_prelogin_paybill_step1> {

        protected Context applicationContext;
        Boolean current = true;

        @Override
        protected void onPreExecute() {
            SCMProgressDialog.showProgressDialog(applicationContext);

        }

        @Override
        protected Dataset_prelogin_paybill_step1 doInBackground(String... params) {
            Dataset_prelogin_paybill_step1 result;
            try {
                Dataset_prelogin_paybill_step1 dataset = new Dataset_prelogin_paybill_step1();
                dataset.setAccountNumber(params[0]);
                // Removes whitespace, hyphens and parentheses before the request, so "(555)
                // 555-0100" is sent as "5555550100".
                dataset.setPhoneNumber(params[1].replaceAll("[\\s\\-()]", ""));
                result = WebServicesPost.loadpreloginpaybill(dataset, getLanguageCode());

            } catch (Exception ex) {
                ex.printStackTrace();
                // Any failure yields null, which onPostExecute reports with the generic retry
                // message after the progress dialog is hidden.
                result = null;
            }
            return result;
        }

        @Override
        protected void onPostExecute(Dataset_prelogin_paybill_step1 result) {
            super.onPostExecute(result);
            //Hide keyboard if open
            Constant.Companion.keyboardhide(getActivity());
            try {
                SCMProgressDialog.hideProgressDialog();
                // A null or unparsed result gets the generic retry message. A blank status counts
                // as success and is the only path to the host; status "0" shows the server's
                // message in a non-cancelable dialog, and any other status shows the retry
                // message.
                if (result != null && result.isParsingSuccess()) {
                    if (!result.getStatus().equalsIgnoreCase("")) {
                        if (result.getStatus().equalsIgnoreCase("0")) {
                            String message = result.getMessage();
                            try {
                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                builder.setTitle(getDBNew().getControlText(getString(R.string.Common_Message),getLanguageCode()));
                                builder.setMessage("" + message).setCancelable(false).setPositiveButton(getDBNew().getControlText(getString(R.string.Common_OK),getLanguageCode()), new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                AlertDialog alertdialog = builder.create();
                                alertdialog.show();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        } else {
                            showerrormessage(getString(R.string.Common_Try_Again));
                        }
                    } else {

                        // Hands the service's dataset to the host unchanged; step 2 later receives
                        // it through the "data" argument.
                        mCallback.onPreLogin_PayBillAgreement(result);

                    }
                } else {
                    showerrormessage(getString(R.string.Common_Try_Again));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
