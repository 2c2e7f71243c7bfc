/*
 * Runs the first step of paying a bill before login. It collects an account number and a phone
 * number, checks them locally, sends them to a validation service, and passes the parsed result to
 * the hosting activity. onAttach stores the activity as the listener, and onCreateView wires the
 * views and a BillingManager whose replies go to payBillStepOneResponse. The submit button calls
 * actionSubmit, which starts the request. The response listener then shows an error dialog or
 * forwards the dataset. The account field is read both when submitting and again when the reply
 * arrives, and onResume and onPause rebuild and clear the card icon list together.
 */
package com.pelnelio.manitoba.Billing.controller;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnelio.fontawesome.TextAwesome;
import com.pelnelio.kotlin.BaseActivity;
import com.pelnelio.manitoba.Billing.model.manager.BillingManager;
import com.pelnelio.manitoba.Billing.model.parser.BillingParser;
import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.application.Utility.CommonValidation;
import com.pelnelio.manitoba.application.Utility.Utils;
import com.pelnelio.manitoba.application.constants.MessageConstants;
import com.pelnelio.manitoba.application.controller.BaseFragment;
import com.pelnelio.manitoba.application.controller.OnAPIResponseListener;
import com.pelnelio.manitoba.application.data.AppData;
import com.pelnelio.manitoba.dataset.Dataset_prelogin_paybill_step1;
import com.pelnelio.manitoba.utilities.Constant;
import com.pelnelio.manitoba.utilities.PhoneNumberAddHyphenFilter;
import com.pelnelio.manitoba.utilities.SCMProgressDialog;
import com.pelnelio.manitoba.utilities.SCMUtils;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * Extends BaseFragment, which supplies the helpers used throughout: getDBNew for localized texts
 * and limits, getLanguageCode, getSharedpref for the theme colour, and setDefaultVariables.
 */
public class Prelogin_paybill_step1_new extends BaseFragment {
    private static final String TAG = Prelogin_paybill_step1_new.class.getSimpleName();

    /**
     * iv_listview, iv_searchicon and tv_editmode are looked up in the activity's layout, not in
     * this fragment's view, and are only hidden here.
     */
    private TextView iv_searchicon, iv_listview, tv_agreement, tv_agreement_detail,tv_editmode;
    private EditText et_account_number, et_phone_number;
    private Button btn_submit;

    /**
     * Stays null until onCreateView builds it, so actionSubmit depends on that setup having
     * reached it.
     */
    BillingManager billingManager;

    /**
     * Set in onAttach and called only after the service reply passes every check, directly or
     * through the overdue dialog's Continue button.
     */
    private Fragment_prelogin_step1_new_Listener mCallback;
    LinearLayout ll_card_images;
    /**
     * Filled with four strings by addAllValidCards on each resume and emptied on each pause, so
     * every resume starts from an empty list.
     */
    ArrayList<String> allValidCards = new ArrayList<>();

    private CheckBox cb_agreement;

    /**
     * The hosting activity must implement this to receive the validated dataset and move on to the
     * next step.
     */
    public interface Fragment_prelogin_step1_new_Listener {

        void onPreLogin_PayBill_step1_new(Dataset_prelogin_paybill_step1 prelogindataclass);

    }

    /**
     * Clears old icons before adding new ones, so repeated resumes don't stack duplicates in the
     * layout.
     */
    private void addAllValidCards() {
        ll_card_images.removeAllViews();
        allValidCards.add(getResources().getString(R.string.scm_cc_visa));
        allValidCards.add(getResources().getString(R.string.scm_cc_discover));
        allValidCards.add(getResources().getString(R.string.scm_cc_mastercard));
        allValidCards.add(getResources().getString(R.string.scm_cc_amex));

        // The bound of 4 matches the four strings added just above; indices 0 to 3 stay valid only
        // because onPause empties the list before the next fill.
        for (int i = 0; i < 4; i++) {
            TextAwesome _textAwesome = new TextAwesome(getContext());
            // The theme colour is a stored string parsed with Color.parseColor, which throws
            // IllegalArgumentException if it can't be parsed.
            _textAwesome.setTextColor(Color.parseColor(getSharedpref().loadThemeColor()));
            _textAwesome.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.fontawesome_button_text_size_Footprint));
            _textAwesome.setText(allValidCards.get(i));
            _textAwesome.setPadding(0, 0, 20, 0);
            ll_card_images.addView(_textAwesome);
        }
    }

    @Override
    public void onAttach(Context activity) {
        // A cast failure is rethrown as a ClassCastException whose message names the activity, so
        // a host without the listener fails at attach time.
        super.onAttach(activity);
        try {
            mCallback = (Fragment_prelogin_step1_new_Listener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement Fragment_prelogin_step1_Listener");
        }

    }


    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_prelogin_paybill_step1_new, container, false);
        // Setup runs in one try block. An exception is only printed, the view is still returned,
        // and any fields or listeners after the failing step stay unset.
        try {
            setDefaultVariables();

            // Every reply to a call made through this manager comes back to
            // payBillStepOneResponse, which is declared further down.
            billingManager = new BillingManager(new BillingParser(), payBillStepOneResponse);

            et_account_number = rootView.findViewById(R.id.et_account_number);
            et_phone_number = rootView.findViewById(R.id.et_phone_number);
            iv_listview = getActivity().findViewById(R.id.iv_listview);
            iv_searchicon = getActivity().findViewById(R.id.iv_searchicon);
            ll_card_images = rootView.findViewById(R.id.ll_card_images);
            cb_agreement = rootView.findViewById(R.id.cb_agreement);
            tv_agreement = rootView.findViewById(R.id.tv_agreement);
            btn_submit = rootView.findViewById(R.id.bt_submit);
            tv_agreement_detail = rootView.findViewById(R.id.tv_agreement_detail);
            tv_editmode = getActivity().findViewById(R.id.tv_editmode);
            getGlobalvariables().findAlltexts((ViewGroup) rootView);
            // The stored agreement text holds literal backslash-n pairs; each becomes a space plus
            // a real newline so the text wraps where it should.
            String recomended_tip_text = getDBNew().getControlText(getString(R.string.prelogin_payment_aggrement), getLanguageCode()).toString().replace("\\n", " \n");
            tv_agreement_detail.setText(recomended_tip_text);


            iv_listview.setVisibility(View.GONE);
            iv_searchicon.setVisibility(View.GONE);
            tv_editmode.setVisibility(View.GONE);
            try {
                // Limit and control type come from the database as strings. A
                // NumberFormatException or any other error is caught here, so the field just keeps
                // no limit and setup continues.
                Constant.Companion.setMaxLength(et_account_number, Integer.parseInt(getDBNew().getMaxLength("Account")), Integer.parseInt(getDBNew().getControlType("Account")), "UtilityAccountNumber");
            } catch (Exception e) {
                e.printStackTrace();
            }

            // performClick toggles the checkbox and fires its click handling as if the box itself
            // were tapped.
            tv_agreement.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    cb_agreement.performClick();
                }
            });
            // Formats the phone field as the user types; actionSubmit removes the hyphens, spaces
            // and parentheses again before sending.
            et_phone_number.addTextChangedListener(new PhoneNumberAddHyphenFilter(3, 6, et_phone_number, getActivity(), null));
            btn_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    actionSubmit();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Placed outside the try, so the themed background is applied even when setup failed part
        // way.
        SCMUtils.setViewBackgroundByGivenColor(rootView.findViewById(R.id.cv_paybill), getSharedpref().loadThemeColor());
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with addAllValidCards in onResume; without this clear the list would keep growing
        // on every resume.
        allValidCards.clear();
    }

    @Override
    public void onResume() {
        super.onResume();
        addAllValidCards();
    }


    /**
     * Checks run in a fixed order and the first failure shows one alert and returns; the request
     * is sent only when all of them pass.
     */
    public void actionSubmit() {

        try {

            // Both fields are trimmed here, so whitespace counts as blank. The later checks use
            // untrimmed isEmpty, so an account of two spaces with a phone filled in passes those
            // and reaches accountValidation.
            if (et_account_number.getText().toString().trim().equalsIgnoreCase("")&&et_phone_number.getText().toString().trim().equalsIgnoreCase("")) {
                try {
                    Utils.showAlert(getActivity(), getDBNew().getControlText(getString(R.string.Common_All_Blank_Message), getLanguageCode()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }

            if (et_account_number.getText().toString().isEmpty()) {
                et_account_number.requestFocus();
                Constant.Companion.showAlert(getActivity(), getDBNew().getErrorMessageText(getActivity().getString(R.string.Reg_ValidAccNo), getLanguageCode()));
                return;
            } else if (et_phone_number.getText().toString().isEmpty()) {
                String message = getDBNew().getErrorMessageText(getActivity().getString(R.string.Error_Phone_Number), getLanguageCode());
                et_phone_number.requestFocus();
                Constant.Companion.showAlert(getActivity(),message);
                return;
            }
            else if (CommonValidation.accountValidation(getActivity()
                    , getLanguageCode() , getDBNew() ,et_account_number))

            {

                return;

            }
            else if (CommonValidation.primaryPhoneValidation(getActivity()
                    , getLanguageCode() , getDBNew() ,et_phone_number))

            {
                return;

            } else if (!cb_agreement.isChecked()) {

                // Shows a localized alert with title, message and a single OK label when the
                // agreement box is unchecked.
                Constant.Companion.showAlert(getActivity(),getDBNew().getControlText(getString(R.string.Common_Message), getLanguageCode()), getDBNew().getControlText(getString(R.string.ML_Agreee), getLanguageCode()), 1, getDBNew().getControlText(getString(R.string.Common_OK), getLanguageCode()), "");
                 return;
            }
            else {

                // The progress dialog opened here is hidden by the response listener once a reply
                // or error arrives.
                SCMProgressDialog.showProgressDialog(getActivity());
                Dataset_prelogin_paybill_step1 dataset_prelogin_paybill_step1 = new Dataset_prelogin_paybill_step1();
                dataset_prelogin_paybill_step1.setAccountNumber(et_account_number.getText().toString().trim());
                // Strips whitespace, hyphens and parentheses, so "(123) 456-7890" is sent as
                // "1234567890".
                dataset_prelogin_paybill_step1.setPhoneNumber(et_phone_number.getText().toString().trim().replaceAll("[\\s\\-()]", ""));
                // The service name passed here comes back as the Url argument and is matched in
                // onAPIResponse.
                billingManager.getValidateOnetimepaymentMob("ValidateOnetimepaymentMob", dataset_prelogin_paybill_step1, getLanguageCode());

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //API Call
    private OnAPIResponseListener payBillStepOneResponse = new OnAPIResponseListener() {

        // Handles a reply only when appData and Url are non-null, the call succeeded and Url is
        // "ValidateOnetimepaymentMob". Otherwise a null appData shows the try-again dialog and any
        // other failure shows the server's error message.
        @Override
        public void onAPIResponse(AppData appData, String Url) throws JSONException {

            if (appData != null && Url != null && appData.isSucceeded()) {
                if (Url.equals("ValidateOnetimepaymentMob")) {
                    final Dataset_prelogin_paybill_step1 prelogindataclass = (Dataset_prelogin_paybill_step1) appData.getData();
                    // Copies the account number from the field at reply time so the next step
                    // receives it with the parsed data.
                    prelogindataclass.setUtilityAccNumber(et_account_number.getText().toString().trim());
                    Constant.Companion.keyboardhide(getActivity()); //Hide soft keyboard

                    try {
                        SCMProgressDialog.hideProgressDialog();
                        // Order of outcomes: parse failure, then empty status, give try-again;
                        // status "0" shows the server message; any other status goes to the pay
                        // bill list.
                        if (!prelogindataclass.isParsingSuccess()) {
                            showerrormessage(getString(R.string.Common_Try_Again));

                        } else {
                            if (!prelogindataclass.getStatus().equalsIgnoreCase("")) {
                                if (prelogindataclass.getStatus().equalsIgnoreCase("0")) {
                                    String message = prelogindataclass.getMessage();

                                    try {
                                        com.pelnelio.manitoba.application.Utility.Utils.showAlert(getActivity(), message);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    // Only the first entry's overdue flag is checked. An empty
                                    // list shows the try-again message, and any exception is
                                    // caught below.
                                    if (prelogindataclass.getArraypaybilldata().isEmpty()) {
                                        showerrormessage(getString(R.string.Common_Try_Again));
                                    } else if (prelogindataclass.getArraypaybilldata().get(0).isOverStatus()) {


                                        // Non-cancelable dialog showing the first entry's overdue
                                        // message. Cancel finishes the whole activity, and
                                        // Continue forwards the same dataset as the non-overdue
                                        // path.
                                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                        builder.setTitle(getDBNew().getControlText( getString(R.string.Common_Message), getLanguageCode()));
                                        builder.setMessage("" + prelogindataclass.getArraypaybilldata().get(0).getOverdueMessage()).setCancelable(false).setNegativeButton(getDBNew().getControlText( getString(R.string.Usage_GreenButton_Cancel), getLanguageCode()), new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.dismiss();
                                                getActivity().finish();
                                            }
                                        })
                                                .setPositiveButton(getDBNew().getControlText( getString(R.string.ML_CONTINUE_BUTTON), getLanguageCode()), new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {
                                                        dialog.dismiss();
                                                        mCallback.onPreLogin_PayBill_step1_new(prelogindataclass);
                                                    }
                                                });
                                        AlertDialog alertDialog = builder.create();
                                        alertDialog.show();
                                    } else
                                        mCallback.onPreLogin_PayBill_step1_new(prelogindataclass);
                                }
                            } else {
                                showerrormessage(getString(R.string.Common_Try_Again));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                SCMProgressDialog.hideProgressDialog();
                if (appData == null)
                    showerrormessage(getString(R.string.Common_Try_Again));
                else
                    com.pelnelio.manitoba.application.Utility.Utils.showAlert(getActivity(), appData.getErrorMessage());
            }

        }

        // The network message is compared case-insensitively and routed to the activity's network
        // alert, which needs the host to be a BaseActivity. Any other error text is shown as is.
        @Override
        public void onInternalServerError(String strErrorMessage, String url, int nStatusCode, String serviceName) {
            SCMProgressDialog.hideProgressDialog();
            if (strErrorMessage.equalsIgnoreCase(MessageConstants.NO_NETWORK_MESSAGE))
                ((BaseActivity) getActivity()).networkAlertMessage(getActivity());
            else
            com.pelnelio.manitoba.application.Utility.Utils.showAlert(getActivity(), strErrorMessage);

        }

        // Only the progress dialog is closed on a parse error; no message is shown.
        @Override
        public void onAPIParsingException(JSONException exception, String url) {
            SCMProgressDialog.hideProgressDialog();
        }

        @Override
        public void onRequestFormatException(String message, String tag) {
            // As with parse errors, a request format error closes the progress dialog silently.
            SCMProgressDialog.hideProgressDialog();
        }
    };

    /**
     * The message is treated as a key and localized through getErrorMessageText before it is shown. The method
     * always returns an empty string.
     */
    public String showerrormessage(String message) {
        // Every call here passes the text of Common_Try_Again, which is then used as the key for
        // the localized error lookup; the single OK button only dismisses the dialog.
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(getDBNew().getControlText( getString(R.string.Common_Message), getLanguageCode()));
            builder.setMessage("" + getDBNew().getErrorMessageText(message, getLanguageCode())).setCancelable(false).setPositiveButton(getDBNew().getControlText( getString(R.string.Common_OK), getLanguageCode()),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


}
