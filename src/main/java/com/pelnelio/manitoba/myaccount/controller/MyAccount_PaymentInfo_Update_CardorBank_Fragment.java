/*
 * Lets the user edit one saved payment method, either a card (argument ID "1") or a bank account
 * (ID "2"), picked by bankIDorcardID from the payment_details_dataset list passed in the
 * arguments. onCreateView finds the matching entry and fills the form. It shows only the last four
 * digits of the card or account number and keeps the full stored value in CardNumber or
 * BankAccountNmeber. Both save buttons call updatefunction, which checks the form chosen by
 * tabselected and then calls sendPaymentInfoTask to send the request through MyAccountmanager.
 * Replies come back in onAPIResponse or onInternalServerError, keyed by the request's result code
 * string.
 */
package com.pelnelio.manitoba.myaccount.controller;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.fragment.app.Fragment;

import com.pelnelio.creditcardexpirypicker.DatePickerCallbacks;
import com.pelnelio.creditcardexpirypicker.SimpleDatePickerDialogFragment;
import com.pelnelio.kotlin.BaseActivity;
import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.application.Utility.SLog;
import com.pelnelio.manitoba.application.Utility.Utils;
import com.pelnelio.manitoba.application.constants.MessageConstants;
import com.pelnelio.manitoba.application.controller.OnAPIResponseListener;
import com.pelnelio.manitoba.application.data.AppData;
import com.pelnelio.manitoba.myaccount.model.data.Payment_detail_Dataset;
import com.pelnelio.manitoba.myaccount.model.manager.MyAccountmanager;
import com.pelnelio.manitoba.myaccount.model.parser.MyAccountParser;
import com.pelnelio.manitoba.utilities.Constant;
import com.pelnelio.manitoba.utilities.CreditCardNumberTextChangeListener;
import com.pelnelio.manitoba.utilities.GlobalAccess;
import com.pelnelio.manitoba.utilities.SCMProgressDialog;
import com.pelnelio.manitoba.utilities.SharedprefStorage;
import com.pelnelio.room.db.ScmDBHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

import dateformat.DateFormatter;

/**
 * Handles clicks for the date row and the routing check icon, receives the expiry picker's result,
 * and is the listener MyAccountmanager reports to. Its fields hold the views found in onCreateView
 * and the values sendPaymentInfoTask later sends.
 */
public class MyAccount_PaymentInfo_Update_CardorBank_Fragment extends Fragment implements View.OnClickListener,
        DatePickerCallbacks.OnDateSetListener, OnAPIResponseListener {
    GlobalAccess globalvariables;
    SharedprefStorage sharedpref;
    String languageCode;
    private MyAccountmanager myAccountManager;
    /**
     * Neither flag is reassigned anywhere in this class, so the card request always sends 0 for
     * sw_creditcard_makeprimaryvalue.
     */
    int sw_creditcard_makeprimaryvalue = 0, sw_bankcard_makeprimaryvalue = 0;
    /**
     * CardType starts empty and is set from the stored card type in onCreateView. It decides the
     * security-code length rule in updatefunction, where an empty or unrecognised type falls into
     * the three-digit case. CardNumber holds the full stored number, which is sent instead of the
     * masked text in et_cardnumber.
     */
    String CardType = "", CardName, CardNumber, SecurityCode, BankName,
            BankAccount, BankRouting, AccountHolderName;
    /**
     * Filled by splitting the expiry text on "/". sendPaymentInfoTask re-splits tv_expdatedetail
     * itself, so a value stored here by onDateSet is overwritten before it is sent.
     */
    String[] expirymonthyear;
    /**
     * 0 selects the card form and 1 the bank form. It is set once in onCreateView from ID and read
     * by updatefunction and sendPaymentInfoTask to choose the checks and the request.
     */
    int tabselected = 0;
    private TextView tv_modulename;
    /**
     * Source of every label and alert text on this screen, looked up by resource key and
     * languageCode.
     */
    ScmDBHelper DBNew = null;
    String userProfileId;
    /**
     * These default to empty so the ID comparisons in onCreateView don't throw when the fragment
     * has no arguments; in that case neither form is filled.
     */
    String ID = "", bankIDorcardID = "";
    private static final String TAG = "MyAccount_PaymentInfo_Update_CardorBank_Fragment";
    Button btn_add_bank, btn_add_card;
    EditText et_cardname, et_cardnumber, et_securitycode,
            et_actholdername, et_bankactnumber, et_routingnumber, et_bankname;
    TextView tv_expdatedetail, iv_scancard;
    ViewFlipper paymentinfoviewflipper;
    RelativeLayout rel_maindate, ll_addbutton, ll_addbank_button;
    TextView iv_cardname;
    ImageView iv_validate;
    String ExpiryMonth, ExpiryYear;
    String tabskey = "";
    TextView tv_editmode;
    private ArrayList<Payment_detail_Dataset> paymentDetailsDataSet;
    LinearLayout ll_bankname;
    View view_bankname;
    /**
     * Starts true and changes only through the card text listener's onValidCardChange, so the last
     * card rule in updatefunction passes unless that listener has reported an invalid number.
     */
    boolean Isvalidcard = true;
    /**
     * Full stored account number of the matched bank entry, which sendPaymentInfoTask sends
     * instead of the masked field text. It stays null when the stored account is the text "null".
     */
    private String BankAccountNmeber;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }

    /**
     * Attaches a CreditCardNumberTextChangeListener to et_cardnumber, together with the card-type
     * label and the security-code field. Its callbacks write into CardType and Isvalidcard, which
     * updatefunction reads when the user saves.
     */
    private void addCreditCardTextChangeListener() {
        CreditCardNumberTextChangeListener creditCardNumberTextChangeListener = new CreditCardNumberTextChangeListener(GlobalAccess.getInstance().getApplicationContext(), et_cardnumber, iv_cardname, et_securitycode) {
            @Override
            public void onCardTypeChange(String CreditCardname) {
                CardType = CreditCardname;
            }

            @Override
            public void onValidCardChange(boolean isValid) {
                Isvalidcard = isValid;
            }
        };
        creditCardNumberTextChangeListener.startCardNumberTextChangeListener();
    }

    /**
     * Finds all views and wires the buttons, then reads the arguments and pre-fills one of the two
     * forms. The whole body is one try block. If any step throws, for example when the bundle has
     * no "ID" key so ID becomes null, the stack trace is printed and the view is returned with
     * only the steps done up to that point.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(
                R.layout.paymentinfo_update_cardorbank_fragment, container,
                false);
        try {
            globalvariables = ((GlobalAccess) getActivity()
                    .getApplicationContext());
            sharedpref = SharedprefStorage.getInstance(getActivity());
            DBNew = ScmDBHelper.getInstance(getActivity());
            languageCode = sharedpref
                    .loadPreferences(Constant.Companion.getLANGUAGE_CODE());
            myAccountManager = new MyAccountmanager(new MyAccountParser(), this);
            iv_scancard = (TextView) view.findViewById(R.id.iv_scancard);
            tv_expdatedetail = (TextView) view
                    .findViewById(R.id.tv_expdatedetail);
            // tv_editmode and tv_modulename belong to the host activity's layout, not to this
            // fragment's view, so they are looked up through getActivity().
            tv_editmode = (TextView) getActivity().findViewById(
                    R.id.tv_editmode);

            // creditcardtabs

            et_cardname = (EditText) view.findViewById(R.id.et_cardname);
            et_cardnumber = (EditText) view.findViewById(R.id.et_cardnumber);
            et_securitycode = (EditText) view
                    .findViewById(R.id.et_securitycode);
            setHintsForSecondChild();

            // bankaccountcardtabs

            et_actholdername = (EditText) view
                    .findViewById(R.id.et_actholdername);
            et_bankactnumber = (EditText) view
                    .findViewById(R.id.et_bankactnumber);
            et_routingnumber = (EditText) view
                    .findViewById(R.id.et_routingnumber);

            // paymentinfoviewflipper
            paymentinfoviewflipper = (ViewFlipper) view
                    .findViewById(R.id.paymentinfoviewflipper);

            // ll layouts
            et_bankname = (EditText) view.findViewById(R.id.et_bankname);
            ll_bankname = (LinearLayout) view.findViewById(R.id.ll_bankname);
            rel_maindate = (RelativeLayout) view
                    .findViewById(R.id.rel_maindate);
            ll_addbutton = (RelativeLayout) view
                    .findViewById(R.id.ll_addbutton);
            ll_addbank_button = (RelativeLayout) view
                    .findViewById(R.id.ll_addbank_button);

            btn_add_card = (Button) view.findViewById(R.id.btn_add_card);
            btn_add_bank = (Button) view.findViewById(R.id.btn_add_bank);
            iv_cardname = (TextView) view.findViewById(R.id.iv_cardname);
            iv_validate = (ImageView) view.findViewById(R.id.iv_validate);

            view_bankname = view.findViewById(R.id.view_bankname);

            tv_modulename = (TextView) getActivity().findViewById(
                    R.id.tv_modulename);

            tv_editmode.setVisibility(View.GONE);
            tv_editmode.setText(DBNew.getControlText(
                    getString(R.string.MyAccount_Address_Update),
                    languageCode));
            // The number fields are read-only on this screen, so the masked text they will show
            // can't be typed over. The full card and account numbers sent later come from
            // CardNumber and BankAccountNmeber, and the routing number keeps its stored value.
            et_cardnumber.setEnabled(false);
            et_routingnumber.setEnabled(false);
            et_bankactnumber.setEnabled(false);

            // onclicks
            iv_scancard.setVisibility(View.GONE);
            rel_maindate.setOnClickListener(this);
            iv_validate.setOnClickListener(this);

            // Both save buttons are shown and do the same thing: updatefunction branches on
            // tabselected, not on which button was pressed.
            ll_addbutton.setVisibility(View.VISIBLE);
            btn_add_card.setText(DBNew.getControlText(
                    getString(R.string.ML_MyAccount_btn_ValidateAndSave),
                    languageCode));
            ll_addbank_button.setVisibility(View.VISIBLE);
            btn_add_bank.setText(DBNew.getControlText(
                    getString(R.string.ML_MyAccount_btn_ValidateAndSave),
                    languageCode));
            btn_add_card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    updatefunction();
                }
            });

            btn_add_bank.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    updatefunction();
                }
            });
            // The arguments carry the payment type in ID, the selected entry's id in
            // bankIDorcardID, the profile id and the full list of saved methods. Without a bundle
            // the defaults stay and nothing is pre-filled.
            Bundle bundle = this.getArguments();
            if (bundle != null) {
                ID = bundle.getString("ID");
                bankIDorcardID = bundle.getString("bankIDorcardID");
                userProfileId = bundle.getString("userProfileId");
                paymentDetailsDataSet = (ArrayList<Payment_detail_Dataset>) bundle
                        .getSerializable("payment_details_dataset");

            }
            // ID "1" fills the card form, the flipper's first child. ID "2" flips to the bank
            // form. Any other value leaves the card form showing, empty, with tabselected 0.
            if (ID.equalsIgnoreCase("1")) {

                // tabs
                tabselected = 0;

                // Entries whose credit card id is null or the literal text "null" are skipped, and
                // the match against bankIDorcardID ignores case. If several entries match, each
                // one overwrites the fields, so the last match is what the form shows.
                for (int i = 0; i < paymentDetailsDataSet.size(); i++) {
                    if (paymentDetailsDataSet.get(i).getCreditCardId() == null)
                        continue;
                    if (!paymentDetailsDataSet.get(i).getCreditCardId()
                            .equalsIgnoreCase("null")) {
                        if (paymentDetailsDataSet.get(i).getCreditCardId()
                                .equalsIgnoreCase(bankIDorcardID)) {

                            et_cardname.setText(paymentDetailsDataSet.get(i)
                                    .getNameOfCard());
                            CardNumber = paymentDetailsDataSet.get(i)
                                    .getCardNumber().toString();
                            // Takes the last four characters, or the whole number when it is
                            // shorter; Math.max keeps the start index from going negative. For
                            // "4111111111111111" this gives "1111".
                            String cardnumberlastfour = paymentDetailsDataSet
                                    .get(i)
                                    .getCardNumber()
                                    .substring(
                                            Math.max(
                                                    0,
                                                    paymentDetailsDataSet
                                                            .get(i)
                                                            .getCardNumber()
                                                            .length() - 4));
                            // The field always shows twelve asterisks plus four characters
                            // whatever the real length, so a 15-digit number also appears as 16
                            // characters.
                            if (cardnumberlastfour.length() == 4)
                                et_cardnumber.setText("************"
                                        + cardnumberlastfour);

                            else {
                                StringBuilder sb = new StringBuilder();
                                // Numbers shorter than four characters are left-padded with zeros:
                                // "57" becomes "0057" and is shown as "************0057".
                                for (int j = cardnumberlastfour.length(); j < 4; j++) {
                                    sb.append("0");
                                }
                                cardnumberlastfour = sb.append(
                                        cardnumberlastfour).toString();
                                et_cardnumber.setText("************"
                                        + cardnumberlastfour);
                            }

                            // The stored expiry text is shown unchanged. If the user never picks a
                            // new date, sendPaymentInfoTask splits this text on "/", so it must
                            // contain a slash.
                            tv_expdatedetail.setText(paymentDetailsDataSet.get(
                                    i).getExpiryDate());
                            tv_expdatedetail.setTag("");

                            // Maps the stored card type to its label and security-code length, and
                            // sets CardType to the exact spelling updatefunction compares against.
                            // An unrecognised type gets the generic icon, no length filter, and
                            // leaves CardType empty, which updatefunction treats as a three-digit
                            // card.
                            if (paymentDetailsDataSet.get(i).getCardType()
                                    .equalsIgnoreCase("Visa")) {
                                iv_cardname.setText(getResources().getString(
                                        R.string.scm_cc_visa));
                                setMaxLengthSecurityCode("Visa");
                                CardType = "Visa";
                            } else if (paymentDetailsDataSet.get(i)
                                    .getCardType()
                                    .equalsIgnoreCase("MasterCard")) {
                                iv_cardname.setText(getResources().getString(
                                        R.string.scm_cc_mastercard));
                                setMaxLengthSecurityCode("MasterCard");
                                CardType = "MasterCard";
                            } else if (paymentDetailsDataSet.get(i)
                                    .getCardType()
                                    .equalsIgnoreCase("Discover")) {
                                iv_cardname.setText(getResources().getString(
                                        R.string.scm_cc_discover));
                                setMaxLengthSecurityCode("Discover");
                                CardType = "Discover";
                            } else if (paymentDetailsDataSet.get(i)
                                    .getCardType()
                                    .equalsIgnoreCase("American Express")) {
                                iv_cardname.setText(getResources().getString(
                                        R.string.scm_cc_amex));
                                setMaxLengthSecurityCode("American Express");
                                CardType = "American Express";
                            } else if (paymentDetailsDataSet.get(i)
                                    .getCardType().equalsIgnoreCase("Amex")) {
                                iv_cardname.setText(getResources().getString(
                                        R.string.scm_cc_amex));
                                setMaxLengthSecurityCode("Amex");
                                CardType = "Amex";
                            } else {
                                iv_cardname.setText(getResources().getString(
                                        R.string.scm_card_icon));
                            }
                        }
                    }
                }
            } else if (ID.equalsIgnoreCase("2")) {
                // The bank name row is shown straight away because the stored entry already has a
                // name; showNext moves the flipper from the card child to the bank child.
                ll_bankname.setVisibility(View.VISIBLE);
                view_bankname.setVisibility(View.VISIBLE);
                tabselected = 1;
                paymentinfoviewflipper.showNext();
                // Same matching as the card branch, but on the bank account id: null or "null" ids
                // are skipped, the comparison ignores case, and the last match wins.
                for (int i = 0; i < paymentDetailsDataSet.size(); i++) {
                    if (paymentDetailsDataSet.get(i).getBankAccountID() == null)
                        continue;
                    if (!paymentDetailsDataSet.get(i).getBankAccountID()
                            .equalsIgnoreCase("null")) {
                        if (paymentDetailsDataSet.get(i).getBankAccountID()
                                .equalsIgnoreCase(bankIDorcardID)) {
                            et_actholdername.setText(paymentDetailsDataSet.get(
                                    i).getAccountHolderName());
                            // The literal text "null" marks a missing account. In that case the
                            // number field stays empty and BankAccountNmeber stays null. Since the
                            // field is disabled, updatefunction then always stops with the
                            // blank-account alert.
                            if (!paymentDetailsDataSet.get(i).getBankAccount()
                                    .equalsIgnoreCase("null")) {
                                // A failure here only loses the masked account text; the routing
                                // number and bank name below are still filled.
                                try {

                                    String bankactnumberlastfour = paymentDetailsDataSet
                                            .get(i)
                                            .getBankAccount()
                                            .substring(
                                                    Math.max(
                                                            0,
                                                            paymentDetailsDataSet
                                                                    .get(i)
                                                                    .getBankAccount()
                                                                    .length() - 4));
                                    BankAccountNmeber = paymentDetailsDataSet.get(i).getBankAccount();

                                    if (bankactnumberlastfour.length() == 4)
                                        et_bankactnumber
                                                .setText("************"
                                                        + bankactnumberlastfour);

                                    else {
                                        StringBuilder sb = new StringBuilder();
                                        for (int j = bankactnumberlastfour
                                                .length(); j < 4; j++) {
                                            sb.append("0");
                                        }
                                        bankactnumberlastfour = sb.append(
                                                bankactnumberlastfour)
                                                .toString();
                                        et_bankactnumber
                                                .setText("************"
                                                        + bankactnumberlastfour);
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            et_routingnumber
                                    .setText(paymentDetailsDataSet.get(i)
                                            .getBankRoutingNumber());
                            et_bankname.setText(paymentDetailsDataSet.get(i)
                                    .getBankName());
                            // The stored account already has a routing number and bank name, so
                            // the routing lookup icon is hidden once the entry is found.
                            iv_validate.setVisibility(View.GONE);

                        }
                    }
                }
            }

            globalvariables.findAlltexts((ViewGroup) view);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * Replaces all input filters on the security-code field with a single length cap. The cap is 4
     * characters for "American Express" or "Amex" (any case) and 3 for every other value,
     * including unknown ones. Because the filters are replaced rather than added to, any earlier
     * filter on that field is dropped.
     */
    public void setMaxLengthSecurityCode(String CardType) {
        if (CardType.equalsIgnoreCase("Visa")) {
            InputFilter[] FilterArray = new InputFilter[1];
            FilterArray[0] = new InputFilter.LengthFilter(3);
            et_securitycode.setFilters(FilterArray);
        } else if (CardType.equalsIgnoreCase("MasterCard")) {
            InputFilter[] FilterArray = new InputFilter[1];
            FilterArray[0] = new InputFilter.LengthFilter(3);
            et_securitycode.setFilters(FilterArray);
        } else if (CardType.equalsIgnoreCase("Discover")) {
            InputFilter[] FilterArray = new InputFilter[1];
            FilterArray[0] = new InputFilter.LengthFilter(3);
            et_securitycode.setFilters(FilterArray);
        } else if (CardType.equalsIgnoreCase("American Express")) {
            InputFilter[] FilterArray = new InputFilter[1];
            FilterArray[0] = new InputFilter.LengthFilter(4);
            et_securitycode.setFilters(FilterArray);
        } else if (CardType.equalsIgnoreCase("Amex")) {
            InputFilter[] FilterArray = new InputFilter[1];
            FilterArray[0] = new InputFilter.LengthFilter(4);
            et_securitycode.setFilters(FilterArray);
        } else {
            InputFilter[] FilterArray = new InputFilter[1];
            FilterArray[0] = new InputFilter.LengthFilter(3);
            et_securitycode.setFilters(FilterArray);
        }
    }

    /**
     * Opens the month-and-year picker at the current year and month in the default locale. The
     * chosen value comes back through onDateSet because this fragment registers itself as the
     * listener. Showing it with the child fragment manager ties the dialog to this fragment.
     */
    private void displaySimpleDatePickerDialogFragment() {
        Calendar now = Calendar.getInstance(Locale.getDefault());
        SLog.d(TAG,
                "Current time => " + Calendar.getInstance().getTime());
        SimpleDatePickerDialogFragment datePickerDialogFragment = SimpleDatePickerDialogFragment
                .newInstance(now.get(Calendar.YEAR), now.get(Calendar.MONTH));
        datePickerDialogFragment.setOnDateSetListener(this);
        datePickerDialogFragment.show(getChildFragmentManager(), null);
    }

    /**
     * Formats the picked year and month with DateFormatter and, only when the result is non-empty,
     * shows it in tv_expdatedetail; an empty result leaves the previous expiry on screen.
     * sendPaymentInfoTask later splits this displayed text on "/" and sends its first two parts.
     */
    @Override
    public void onDateSet(int year, int monthOfYear) {
        String formatteddate = DateFormatter.format(year, monthOfYear);
        if (!formatteddate.equalsIgnoreCase("")) {

            expirymonthyear = formatteddate.split("/");
            tv_expdatedetail.setText(formatteddate);
        }
    }

    /**
     * Only the date row and the validate icon are registered with this listener in onCreateView;
     * any other id matches no case and does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rel_maindate:
                try {
                    displaySimpleDatePickerDialogFragment();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;

            case R.id.iv_validate:
                try {
                    // The lookup runs only for exactly nine characters. The wait dialog shown here
                    // is dismissed in the GET_ROUTING_NUMBER branch of onAPIResponse, in its
                    // failure branch, or in onInternalServerError.
                    if (et_routingnumber.getText().toString().length() == 9) {
                        ((BaseActivity) getActivity())
                                .waitProgressDialog();
                        myAccountManager.getRoutingNumber("GET_ROUTING_NUMBER",
                                et_routingnumber.getText().toString(), languageCode);
                    } else {
                        et_routingnumber.requestFocus();
                        Constant.Companion.showAlert(getActivity(),
                                DBNew.getControlText(
                                        getString(R.string.MA_RoutingValid),
                                        languageCode));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
        }

    }

    /**
     * Checks the visible form in a fixed order and stops at the first rule that fails, focusing
     * that field and showing its alert. Only when every rule passes does it call
     * sendPaymentInfoTask. Any exception, including one thrown inside sendPaymentInfoTask, is
     * caught and printed, so a failed send shows the user no message.
     */
    private void updatefunction() {
        try {
            if (tabselected == 0) {
                SLog.d(TAG, "cardtype: "
                        + CardType);
                // getCleanedCardNumber reads the on-screen text, which here is the masked value,
                // so these number checks see the 16-character "************1234" form.
                if (getCleanedCardNumber().equalsIgnoreCase("")) {
                    et_cardnumber.requestFocus();
                    Constant.Companion
                            .showAlert(
                                    getActivity(),
                                    DBNew.getControlText(
                                            getString(R.string.MA_CardHolderNameBlank),
                                            languageCode));
                } else if (tv_expdatedetail.getText().toString().trim()
                        .equalsIgnoreCase("")
                        || tv_expdatedetail
                        .getText()
                        .toString()
                        .trim()
                        .equalsIgnoreCase(
                                DBNew.getControlText(
                                        getString(R.string.Common_Mandatory),
                                        languageCode))) {
                    // The expiry also counts as missing when it still shows the mandatory
                    // placeholder text that setHintsForSecondChild uses.
                    tv_expdatedetail.requestFocus();
                    Constant.Companion.showAlert(getActivity(), DBNew
                            .getControlText(
                                    getString(R.string.MA_ExpiryBlank),
                                    languageCode));
                } else if (et_securitycode.getText().toString().trim()
                        .equalsIgnoreCase("")) {
                    et_securitycode.requestFocus();
                    Constant.Companion.showAlert(getActivity(),
                            DBNew.getControlText(
                                    getString(R.string.MA_ThreeDigitSecurityCode_BLank),
                                    languageCode));

                } else if (getCleanedCardNumber().length() < 8 || getCleanedCardNumber().length() > 19) {
                    // The allowed length is 8 to 19 characters after removing spaces. The masked
                    // display is 16 characters, so a card loaded from the list passes this check.
                    et_cardnumber.requestFocus();
                    Constant.Companion.showAlert(getActivity(),
                            DBNew.getControlText(
                                    getString(R.string.OTP_CardNoBlank),
                                    languageCode));

                } else if (CardType
                        .equalsIgnoreCase("American Express")
                        && et_securitycode.getText().toString().trim()
                        .length() != 4) {
                    // For "American Express" and "Amex" the trimmed code must be exactly 4
                    // characters. The branch after these requires exactly 3 for every other
                    // CardType, including an empty one.
                    et_securitycode.requestFocus();
                    Constant.Companion
                            .showAlert(
                                    getActivity(),
                                    DBNew.getControlText(
                                            getString(R.string.MA_FourDigitSecurityCode_BLank),
                                            languageCode));
                } else if (CardType.equalsIgnoreCase("Amex")
                        && et_securitycode.getText().toString().trim()
                        .length() != 4) {
                    et_securitycode.requestFocus();
                    Constant.Companion
                            .showAlert(
                                    getActivity(),
                                    DBNew.getControlText(
                                            getString(R.string.MA_FourDigitSecurityCode_BLank),
                                            languageCode));
                } else if (!CardType
                        .equalsIgnoreCase("American Express")
                        && !CardType.equalsIgnoreCase("Amex")
                        && et_securitycode.getText().toString().trim()
                        .length() != 3) {
                    et_securitycode.requestFocus();
                    Constant.Companion
                            .showAlert(
                                    getActivity(),
                                    DBNew.getControlText(
                                            getString(R.string.MA_ThreeDigitSecurityCode_BLank),
                                            languageCode));
                } else if (!Isvalidcard) {
                    // The last card rule, relying on the value reported by the text listener; it
                    // stays true when no listener has reported.
                    et_cardnumber.requestFocus();
                    Constant.Companion.showAlert(getActivity(), DBNew
                            .getControlText(
                                    getString(R.string.OTP_CardNoBlank),
                                    languageCode));
                } else {

                    // This second chain repeats earlier checks and adds one: a blank card name
                    // matches its first empty branch, and the method ends with no request and no
                    // alert.
                    if (et_cardname.getText().toString().trim()
                            .equalsIgnoreCase("")) {

                    } else if (getCleanedCardNumber().equalsIgnoreCase("")) {

                    } else if (tv_expdatedetail.getText().toString().trim()
                            .equalsIgnoreCase("")) {

                    } else if (et_securitycode.getText().toString().trim()
                            .equalsIgnoreCase("")) {

                    } else {

                        sendPaymentInfoTask();

                    }
                }
            } else {
                // Bank rules, in order: the holder name is not blank after trimming, the account
                // text is present and at least 8 characters, the routing number is present and
                // exactly 9 characters, and the bank name is present. Only the holder name is
                // trimmed before its test.
                if (et_actholdername.getText().toString().trim()
                        .equalsIgnoreCase("")) {
                    et_actholdername.requestFocus();
                    String BankAccountNoBlank = getString(R.string.MA_BankHolderNameBlank);
                    Constant.Companion.showAlert(getActivity(),
                            DBNew.getControlText(BankAccountNoBlank,
                                    languageCode));

                } else if (et_bankactnumber.getText().toString()
                        .equalsIgnoreCase("")) {
                    et_bankactnumber.requestFocus();
                    String BankAccountNoBlank = getString(R.string.MA_BankAccNoBlank);
                    Constant.Companion.showAlert(getActivity(),
                            DBNew.getControlText(BankAccountNoBlank,
                                    languageCode));

                } else if (et_bankactnumber.getText().toString().length() < 8) {
                    // The account field normally holds the 16-character masked text, so this
                    // length test passes whenever a stored number was shown.
                    et_bankactnumber.requestFocus();
                    String BankAccountNoIsNotValid = getString(R.string.MA_BankAccNoValid);
                    Constant.Companion.showAlert(getActivity(),
                            DBNew.getControlText(BankAccountNoIsNotValid,
                                    languageCode));

                } else if (et_routingnumber.getText().toString()
                        .equalsIgnoreCase("")) {
                    et_routingnumber.requestFocus();

                    String BankRoutingNoBlank = getString(R.string.OTP_RoutingBlank);
                    Constant.Companion.showAlert(getActivity(),
                            DBNew.getControlText(BankRoutingNoBlank,
                                    languageCode));

                } else if (et_routingnumber.getText().toString().length() != 9) {
                    et_routingnumber.requestFocus();
                    String BankRoutingValid = getString(R.string.MA_RoutingValid);
                    Constant.Companion.showAlert(getActivity(),
                            DBNew.getControlText(BankRoutingValid,
                                    languageCode));

                } else if (et_bankname.getText().toString()
                        .equalsIgnoreCase("")) {
                    et_bankname.requestFocus();

                    String OTP_RoutingBlank = getString(R.string.OTP_RoutingBlank);
                    Constant.Companion.showAlert(getActivity(),
                            DBNew.getControlText(OTP_RoutingBlank,
                                    languageCode));

                } else {
                    // Repeats the first three bank checks, which already passed above, so this
                    // chain always reaches sendPaymentInfoTask.
                    if (et_actholdername.getText().toString().trim()
                            .equalsIgnoreCase("")) {

                    } else if (et_bankactnumber.getText().toString()
                            .equalsIgnoreCase("")) {

                    } else if (et_routingnumber.getText().toString()
                            .equalsIgnoreCase("")) {

                    } else {

                        sendPaymentInfoTask();

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds and sends the update for the current tab. Both requests pass bankIDorcardID,
     * userProfileId from the arguments, the payment mode from Constant, and the user id, language,
     * default account and utility account values from SharedprefStorage. The card request sends
     * the full CardNumber and the bank request sends BankAccountNmeber, never the masked field
     * text.
     */
    private void sendPaymentInfoTask() {
        SCMProgressDialog.hideProgressDialog();
        if (tabselected == 0) {
            CardName = et_cardname.getText().toString().trim();
            SecurityCode = et_securitycode.getText().toString();

            // Re-reads the expiry from the screen, whether it came from the stored entry or the
            // picker. Parts [0] and [1] are sent, so text without "/" makes index [1] throw, and
            // updatefunction's catch only prints that exception.
            expirymonthyear = tv_expdatedetail.getText().toString()
                    .split("/");

            // Collapse runs of spaces between the name's words into single spaces
            String accountHolderName = et_cardname.getText().toString()
                    .trim();
            accountHolderName = accountHolderName.trim();
            String finalName = "";
            String modified = "";
            // Stopping one character before the end keeps charAt(i + 1) in range, and a space
            // flushes the collected word only when the next character is not a space. Example:
            // "John   Smith" gives "John " from the loop, then the text after the last space adds
            // "Smith", giving "John Smith". With no space, lastIndexOf returns -1 and the whole
            // word is used; an empty name skips the loop and stays empty. Only the space character
            // counts as a separator.
            for (int i = 0; i < accountHolderName.length() - 1; i++) {
                Character ch = accountHolderName.charAt(i);
                if (ch != ' ') {
                    modified += ch;
                }
                if (ch == ' ' && accountHolderName.charAt(i + 1) != ' ') {
                    finalName = finalName + modified + " ";
                    modified = "";
                }
            }
            finalName = finalName
                    + accountHolderName.substring(
                    accountHolderName.lastIndexOf(' ') + 1,
                    accountHolderName.length());
            if (expirymonthyear != null) {
                // The argument order must match MyAccountmanager.updatePaymentCard. The fixed "0"
                // and "1" come before the cleaned name, and the login token is sent only in this
                // card request.
                myAccountManager.updatePaymentCard("UPDATE_PAYMENT_INFO_CARD",
                        sharedpref.loadPreferences(Constant.Companion.getUSERID()), bankIDorcardID, "0", "1",
                        finalName, CardType, CardNumber, SecurityCode,
                        expirymonthyear[0], expirymonthyear[1],
                        sw_creditcard_makeprimaryvalue,
                        sharedpref.loadPreferences(Constant.Companion.getLoginToken()), userProfileId,
                        sharedpref.loadPreferences(Constant.Companion.getLANGUAGE_CODE()),
                        Constant.Companion.getPAYMENT_MODE(),
                        sharedpref.loadPreferences(Constant.Companion.getDEFAULTACCOUNTNUMBER()),
                        sharedpref.loadPreferences(Constant.Companion.getUTILITY_ACCOUNT_NUMBER()));
            }
        } else {
            // BankAccount comes from the stored full number, while the bank name and routing
            // number are read from the fields. The routing field is disabled, but the bank name
            // field can be edited.
            BankName = et_bankname.getText().toString();
            BankAccount = BankAccountNmeber;
            BankRouting = et_routingnumber.getText().toString();
            AccountHolderName = et_actholdername.getText().toString().trim();

            // Collapse runs of spaces between the name's words into single spaces
            String accountHolderName = et_actholdername.getText().toString()
                    .trim();
            accountHolderName = accountHolderName.trim();
            String finalName = "";
            String modified = "";
            // Same space-collapsing loop as in the card branch, applied to the account holder
            // name; for example "Ann  Lee" becomes "Ann Lee".
            for (int i = 0; i < accountHolderName.length() - 1; i++) {
                Character ch = accountHolderName.charAt(i);
                if (ch != ' ') {
                    modified += ch;
                }
                if (ch == ' ' && accountHolderName.charAt(i + 1) != ' ') {
                    finalName = finalName + modified + " ";
                    modified = "";
                }
            }
            finalName = finalName
                    + accountHolderName.substring(
                    accountHolderName.lastIndexOf(' ') + 1,
                    accountHolderName.length());

            // Sent with the fixed values "1" and "1" before the bank details. The reply is handled
            // under the same "UPDATE_PAYMENT_INFO_BANK" code in onAPIResponse.
            myAccountManager.updatePaymentInfoBank("UPDATE_PAYMENT_INFO_BANK",
                    sharedpref.loadPreferences(Constant.Companion.getUSERID()), bankIDorcardID, "1", "1",
                    BankName, BankAccount, BankRouting, finalName, userProfileId,
                    sharedpref.loadPreferences(Constant.Companion.getLANGUAGE_CODE()),
                    Constant.Companion.getPAYMENT_MODE(),
                    sharedpref.loadPreferences(Constant.Companion.getDEFAULTACCOUNTNUMBER()),
                    sharedpref.loadPreferences(Constant.Companion.getUTILITY_ACCOUNT_NUMBER()));
        }
    }

    /**
     * Dispatches on the result code string that was passed to MyAccountmanager. Only successful
     * replies with a result code reach the switch; any other reply dismisses the wait dialog and
     * shows appData's error message.
     */
    @Override
    public void onAPIResponse(AppData appData, String resultcode) {
        JSONArray jsonres = null;
        if (appData != null && resultcode != null && appData.isSucceeded()) {
            switch (resultcode) {
                case "GET_ROUTING_NUMBER":
                    try {
                        // The routing lookup reply is JSON array text, and only the first object's
                        // BankName is used. A null or empty reply is skipped without a message,
                        // and a parse error is printed. In every case the wait dialog is dismissed
                        // after the try.
                        String jsonResultantString = (String) appData.getData();
                        if (jsonResultantString != null
                                && !jsonResultantString
                                .equalsIgnoreCase("")
                                && !jsonResultantString
                                .equalsIgnoreCase("")
                                && !jsonResultantString
                                .equalsIgnoreCase(null)) {
                            jsonres = new JSONArray(jsonResultantString);
                            // isNull(0) is also true for an empty array, so a routing number with
                            // no match shows the invalid-routing toast.
                            if (!jsonres.isNull(0)) {
                                String bankname = jsonres.optJSONObject(0)
                                        .optString("BankName");
                                SLog.d(TAG, bankname
                                        .toString());

                                // optString returns "" when BankName is absent, so the name field
                                // can be set to empty text and still be made visible.
                                et_bankname.setText(""
                                        + bankname);
                                ll_bankname.setVisibility(View.VISIBLE);
                                view_bankname.setVisibility(View.VISIBLE);
                            } else {
                                Toast.makeText(
                                        getActivity(),
                                        DBNew.getControlText(
                                                getString(R.string.MA_RoutingValid),
                                                languageCode),
                                        Toast.LENGTH_LONG).show();
                            }

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    ((BaseActivity) getActivity()).dismissWaitDialog();
                    break;

                // Reads Updated and Message from the first object. "1" shows a message dialog that
                // can't be cancelled and whose OK goes back to the previous screen; "0" shows the
                // message in a plain alert; any other value shows nothing.
                case "UPDATE_PAYMENT_INFO_BANK":
                    try {
                        String jsonResultantString = (String) appData.getData();
                        JSONArray array = new JSONArray(jsonResultantString);
                        final String Updated = array.optJSONObject(0).optString("Updated");
                        String Msg = array.optJSONObject(0).optString("Message");
                        if (Updated.equalsIgnoreCase("1")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(
                                    getActivity());
                            builder.setTitle(DBNew.getControlText(
                                    getString(R.string.Common_Message), languageCode));
                            builder.setMessage(Msg).setCancelable(false)
                                    .setPositiveButton(
                                            DBNew.getControlText(
                                                    getString(R.string.Common_OK),
                                                    languageCode),
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog,
                                                                    int id) {
                                                    // Going back only after OK keeps the success message
                                                    // on screen until the user confirms it.
                                                    getActivity().onBackPressed();
                                                }
                                            });

                            AlertDialog alert = builder.create();
                            alert.show();
                        } else if (Updated.equalsIgnoreCase("0")) {
                            // Both tabs show the same alert with the server's message.
                            if (tabselected == 0) {
                                Constant.Companion.showAlert(getActivity(),
                                        Msg);
                            } else {
                                Constant.Companion.showAlert(getActivity(),
                                        Msg);
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;


                // Same handling as the bank reply, with the wait dialog also dismissed after the
                // try.
                case "UPDATE_PAYMENT_INFO_CARD":
                    try {
                        String jsonResultantString = (String) appData.getData();
                        JSONArray array = new JSONArray(jsonResultantString);
                        final String Updated = array.optJSONObject(0).optString("Updated");
                        String Msg = array.optJSONObject(0).optString("Message");
                        if (Updated.equalsIgnoreCase("1")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(
                                    getActivity());
                            builder.setTitle(DBNew.getControlText(
                                    getString(R.string.Common_Message), languageCode));
                            builder.setMessage(Msg).setCancelable(false)
                                    .setPositiveButton(
                                            DBNew.getControlText(
                                                    getString(R.string.Common_OK),
                                                    languageCode),
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog,
                                                                    int id) {
                                                    getActivity().onBackPressed();
                                                }
                                            });

                            AlertDialog alert = builder.create();
                            alert.show();
                        } else if (Updated.equalsIgnoreCase("0")) {
                            if (tabselected == 0) {
                                Constant.Companion.showAlert(getActivity(),
                                        Msg);
                            } else {
                                Constant.Companion.showAlert(getActivity(),
                                        Msg);
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    ((BaseActivity) getActivity()).dismissWaitDialog();
                    break;
            }
        } else {
            ((BaseActivity) getActivity()).dismissWaitDialog();
            Utils.showAlert(getActivity(), appData.getErrorMessage());
        }
    }

    /**
     * Parsing and request-format errors are ignored here, so for them no dialog is dismissed and
     * no alert is shown.
     */
    @Override
    public void onAPIParsingException(JSONException jsonException, String resultcode) {

    }

    @Override
    public void onRequestFormatException(String result, String resultcode) {

    }

    /**
     * Always dismisses the wait dialog first. A no-network message gets the activity's network
     * alert, and a failed card or bank update goes to Utils.alertWithFragmentremove. Every other
     * code, including the routing lookup, gets a plain alert with the error message.
     */
    @Override
    public void onInternalServerError(String errormessage, String resultcode, int serviceID, String responseString) {
        ((BaseActivity) getActivity()).dismissWaitDialog();
        if (errormessage.equalsIgnoreCase(MessageConstants.NO_NETWORK_MESSAGE)) {
            ((BaseActivity) getActivity()).networkAlertMessage(getActivity());
        } else {
            if (resultcode != null && resultcode.equalsIgnoreCase("UPDATE_PAYMENT_INFO_CARD")) {
                Utils.alertWithFragmentremove(getActivity(), errormessage);
            } else if (resultcode != null && resultcode.equalsIgnoreCase("UPDATE_PAYMENT_INFO_BANK")) {
                Utils.alertWithFragmentremove(getActivity(), errormessage);
            } else {
                Utils.showAlert(getActivity(),
                        errormessage);
            }
        }
    }

    /**
     * Hides the soft keyboard using the activity window's decor view token, so it works whichever
     * field has focus.
     */
    public void keyboardhide() {
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity()
                .getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(getActivity().getWindow()
                .getDecorView().getWindowToken(), 0);

    }

    /**
     * The module title belongs to the activity, so it is reset to this screen's edit heading on
     * every resume, even if another screen changed it in between.
     */
    @Override
    public void onResume() {
        super.onResume();

        tv_modulename.setText(DBNew.getControlText(
                getString(R.string.ML_ACCOUNT_h4_PaymentModeEdit), languageCode));

    }

    /**
     * Puts the mandatory-field hint on the three card fields. updatefunction's expiry check
     * compares against the same Common_Mandatory text looked up the same way.
     */
    private void setHintsForSecondChild() {
        String MandatoryText = getResources().getString(
                R.string.Common_Mandatory);
        et_cardname.setHint(DBNew.getControlText(MandatoryText, languageCode));
        et_cardnumber.setHint(DBNew.getControlText(MandatoryText, languageCode));
        et_securitycode.setHint(DBNew
                .getControlText(MandatoryText, languageCode));
    }

    /**
     * Trims the text and removes every space, so "4111 1111 1111 1111" becomes 16 digits.
     * Asterisks in the masked display are kept and counted.
     */
    private String getCleanedCardNumber() {
        return et_cardnumber.getText().toString().trim().replace(" ", "");
    }

}
