/*
 * Runs the second screen of a pre-login bill payment. It reads the account lookup result from the
 * fragment arguments, prefills the contact fields from the first entry, lets the user edit phone,
 * email and payment amount, then hands the updated list to the host activity. onAttach binds the
 * host as listener, onCreateView inflates the layout, calls initialyzeFields and fills the fields,
 * and the button reaches actionMoveToPayBillScreenStep3 through onClick. The shared
 * arraypaybilldata list is loaded in onCreateView and changed at index 0 before the callback, so
 * submission depends on that load having produced a non-empty list.
 */
package com.pelnelio.manitoba.Billing.controller;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.application.Utility.CommonValidation;
import com.pelnelio.manitoba.application.Utility.Utils;
import com.pelnelio.manitoba.application.controller.BaseFragment;
import com.pelnelio.manitoba.dataset.Dataset_prelogin_paybill_step1;
import com.pelnelio.manitoba.dataset.PreloginPaybilldataset;
import com.pelnelio.manitoba.utilities.Constant;
import com.pelnelio.manitoba.utilities.InputFilterMinMax;
import com.pelnelio.manitoba.utilities.PhoneNumberAddHyphenFilter;
import com.pelnelio.manitoba.utilities.SCMUtils;
import com.pelnelio.manitoba.utilities.TwoDigitsAfterDecimalValueFilter;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Prelogin_Paybill_step2 extends BaseFragment implements View.OnClickListener {

    /**
     * Host activity set in onAttach; actionMoveToPayBillScreenStep3 reports the edited list to it.
     */
    private Prelogin_Paybill_step2_Fragment_Listener mCallback;
    private EditText et_account_address, et_city, et_state, et_zipcode, et_phone_number;
    private EditText et_total_payment_amount, et_firstname, et_email_address, et_lastname;
    /**
     * Derived from the stored name in onCreateView; both stay empty when that name has no space in
     * it.
     */
    private String firstname = "";
    private String lastname = "";
    private Button onPreLogin_PayBill_step1_button;
    /**
     * Replaced in onCreateView by the list from the "data" argument; only index 0 is ever read or
     * written here.
     */
    private ArrayList<PreloginPaybilldataset> arraypaybilldata;
    private String customerType;
    LinearLayout ll_last_name;

    /**
     * Localized total-amount label, kept before its "$" is swapped for the device currency symbol.
     */
    String textWithDoller;
    private TextView tv_firstname, tv_total_payment_amount;

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // This makes sure that the container activity has implemented
        // the callback interface. If not, it throws an exception
        try {
            // A host that does not implement the listener fails here at attach time, not later
            // when the button is pressed.
            mCallback = (Prelogin_Paybill_step2_Fragment_Listener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement Fragment_prelogin_step1_Listener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_prelogin_paybill_screen2, container, false);

        try {
            setDefaultVariables();

            getGlobalvariables().findAlltexts((ViewGroup) rootView);
            initialyzeFields(rootView);
            hideSearchIcon();
            hideEditTextView();
            arraypaybilldata = new ArrayList<>();
            final Bundle bundle = getArguments();
            // A missing arguments bundle or "data" entry throws here, and the outer catch then
            // skips everything below, including wiring the button, so a bare view is returned.
            Dataset_prelogin_paybill_step1 data = (Dataset_prelogin_paybill_step1) bundle.getSerializable("data");
            arraypaybilldata = data.getArraypaybilldata();

            if (arraypaybilldata != null) {
                try {
                    if (arraypaybilldata.size() > 0) {

                        // Only the first match is displayed and later edited; any other entries
                        // pass through to the host untouched.
                        PreloginPaybilldataset dataset = arraypaybilldata.get(0);


                        // Each getter must return non-null text; a null makes trim throw, the
                        // inner catch stops filling the remaining fields, and the button is still
                        // wired below.
                        et_account_address.setText(dataset.getAddress().trim());
                        et_city.setText(dataset.getCityName().trim());
                        et_state.setText(dataset.getStateName().trim());
                        et_zipcode.setText(dataset.getZipCode().trim());

                        et_email_address.setText(dataset.getEmailID().trim());

                        et_phone_number.setText(Constant.Companion.utilityFormatPhoneNumber(dataset.getPhoneNumber().trim()));
                        et_phone_number.addTextChangedListener(new PhoneNumberAddHyphenFilter(3, 6, et_phone_number, getActivity(), null));

                        String stringname = dataset.getName().trim();
                        customerType = dataset.getCustomerType();
                        // Copies the account number from the outer dataset into the entry that is
                        // later sent to the host.
                        dataset.setUtilityAccNumber(data.getUtilityAccNumber());
                        if (!stringname.equalsIgnoreCase("")) {
                            if (stringname.contains(" ")) {
                                // Splitting on runs of whitespace keeps only the first and last
                                // tokens: "Mary Ann Smith" gives firstname "Mary" and lastname
                                // "Smith", dropping "Ann". A one-word name leaves both fields
                                // empty and the last-name row as laid out.
                                String[] arrayname = stringname.split("\\s+");

                                firstname = arrayname[0];
                                ll_last_name.setVisibility(View.VISIBLE);
                                lastname = arrayname[arrayname.length - 1];
                                et_firstname.setText(firstname.trim());
                                et_lastname.setText(lastname.trim());
                                // The first-name label is relabeled only when a multi-part name
                                // was found.
                                tv_firstname.setText(getDBNew().getControlText(getString(R.string.Common_First_Name),getLanguageCode()));

                            }

                        }


                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }


            // Reached only when the outer try did not fail, so a failed argument load leaves the
            // button without a listener.
            onPreLogin_PayBill_step1_button.setOnClickListener(this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return rootView;
    }

    private void initialyzeFields(View rootView) {
        try {

            tv_firstname = rootView.findViewById(R.id.tv_firstname);
            tv_total_payment_amount = rootView.findViewById(R.id.tv_total_payment_amount);
            // Label text comes from the local database for the current language, with an empty
            // string appended.
            textWithDoller = Constant.Companion.getDBTextWithAppendedString(getActivity(),getDBNew(),getLanguageCode(),getString(R.string.OTP_TotalAmount),"");

            tv_total_payment_amount.setText(textWithDoller.replace("$", Utils.getCurrencySymbol()));

            et_firstname = rootView.findViewById(R.id.et_firstname);
            et_lastname = rootView.findViewById(R.id.et_lastname);
            et_account_address = rootView.findViewById(R.id.et_account_address);
            et_city = rootView.findViewById(R.id.et_city);
            et_state = rootView.findViewById(R.id.et_state);
            et_zipcode = rootView.findViewById(R.id.et_zipcode);
            et_phone_number = rootView.findViewById(R.id.et_phone_number);
            et_email_address = rootView.findViewById(R.id.et_email_address);
            et_total_payment_amount = rootView.findViewById(R.id.et_total_payment_amount);
            ll_last_name = rootView.findViewById(R.id.ll_last_name);
            onPreLogin_PayBill_step1_button = rootView.findViewById(R.id.onPreLogin_PayBill_step1_new);
            // Filters built with 2 and with the bounds "0.00" and "9999" are applied to every edit
            // of the amount field, ahead of the checks in actionMoveToPayBillScreenStep3.
            et_total_payment_amount.setFilters(new InputFilter[]{new TwoDigitsAfterDecimalValueFilter(2), new InputFilterMinMax("0.00", "9999")});
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.onPreLogin_PayBill_step1_new:
                actionMoveToPayBillScreenStep3();

                break;
            default:
                break;
        }
    }

    // Interface
    public interface Prelogin_Paybill_step2_Fragment_Listener {
        void onPreLogin_PayBill_step2(ArrayList<PreloginPaybilldataset> dataset);
    }

    /**
     * Hides the keyboard first, then finishes the whole host activity rather than just this
     * fragment.
     */
    public void actionCancel() {
        try {
            Constant.Companion.keyboardhide(getActivity());
            getActivity().finish();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    public void actionMoveToPayBillScreenStep3() {
        try {
            // Counts blank required fields among last name, phone, email and amount; first name,
            // address, city, state and zip are not counted.
            int fieldsFailed = 0;

            if (et_lastname.getText().toString().trim().equalsIgnoreCase("")
                    ) {
                fieldsFailed++;
                getDBNew().getErrorMessageText("ML_CONNECTME_Lbl_LNameVal",getLanguageCode());
            }
            if (et_phone_number.getText().toString().trim().equalsIgnoreCase("")
                    ) {
                fieldsFailed++;
            }

            if (et_email_address.getText().toString().trim().equalsIgnoreCase("")) {
                fieldsFailed++;
            }

            if (et_total_payment_amount.getText().toString().trim().equalsIgnoreCase("")) {
                fieldsFailed++;
            }

            // Two or more blanks show one combined alert. With exactly one blank the checks below
            // decide: a blank phone or email goes to its validator, and a blank amount keeps the
            // -1.0 sentinel and reaches the negative-amount alert.
            if (fieldsFailed > 1) {
                alertmessage(getDBNew().getControlText(getString(R.string.Common_All_Blank_Message),getLanguageCode()));
                return;
            } else {
                // -1.0 marks an amount that is blank or fails to parse, so both reach the negative
                // branch; for example "abc" throws NumberFormatException and stays -1.0.
                Double totalPaymentAmount = -1.0D;


                if (!SCMUtils.isEmptyString(et_total_payment_amount.getText().toString().trim()))
                    try {
                        totalPaymentAmount = Double.parseDouble(et_total_payment_amount.getText().toString().trim());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }




                // A true result from these validators means the field failed and was reported, so
                // submission stops. Checks run phone, email, then amount, and only the first
                // failure is shown.
                if (CommonValidation.primaryPhoneValidation(getActivity(), getLanguageCode(), getDBNew(), et_phone_number)) {
                    return;
                } else if (CommonValidation.validateEmailid(getActivity(),getLanguageCode(),getDBNew(),et_email_address,0)) {
                    return;
                }else if (totalPaymentAmount < 0) {
                    Utils.showAlert(getActivity(),getDBNew().getControlText(getString(R.string.ML_Billing_Alert_Valid_Payment_amount), getLanguageCode()));
                    return;
                }
                else if (totalPaymentAmount == 0) {
                    // Focus moves to the amount so the user can correct it; an entry of "0.00"
                    // parses to 0.0 and lands here.
                    et_total_payment_amount.requestFocus();
                    Utils.showAlert(getActivity(),getDBNew().getControlText(getString(R.string.Billing_PaymentCanNotBeZero), getLanguageCode()));
                    return;
                } else {
                    // Trimmed edits are written into the first entry before the whole list goes to
                    // the host; the phone keeps whatever formatting its text watcher added.
                    arraypaybilldata.get(0).setEmailID(et_email_address.getText().toString().trim());
                    arraypaybilldata.get(0).setPhoneNumber(et_phone_number.getText().toString().trim());
                    arraypaybilldata.get(0).setTotalAmountDue(et_total_payment_amount.getText().toString().trim());
                    mCallback.onPreLogin_PayBill_step2(
                            arraypaybilldata
                    );
                }



            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    //Alert message
    public void alertmessage(String message) {
        try {
            // Title and OK label are localized through the database; the dialog is cancelable, and
            // OK only dismisses it.
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(getDBNew().getControlText(getString(R.string.Common_Message),getLanguageCode()));
            builder.setMessage("" + message).setCancelable(true).setPositiveButton(getDBNew().getControlText(getString(R.string.Common_OK),getLanguageCode()), new DialogInterface.OnClickListener() {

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
    }

    /**
     * Hides the soft keyboard using the decor view's window token rather than a particular field's
     * token.
     */
    public void keyboardhide() {
        ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getActivity().getWindow().
                getDecorView().getWindowToken(), 0);

    }



    public boolean validateEmail(final String email) {
        String regex = "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(email);
        return matcher.matches();
    }
}
