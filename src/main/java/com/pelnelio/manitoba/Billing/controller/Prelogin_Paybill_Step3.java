/*
 * Runs the last step of paying a bill without logging in: it takes the account list passed in as
 * the "data" argument, lets the user choose a card page or a bank page in a ViewPager, checks the
 * entered details and sends the payment. BillingManager first fetches billing configuration, which
 * sets the maximum payment amount, and later posts the payment; both answers come back through
 * payBillStepThreeResponse, told apart by the request tag. commonTextWatcher turns the pay button
 * on and off as fields fill in. A tap on pay then runs actionAddCardOrBank, then
 * actionMakePaymentByCard or actionMakePaymentByBank, then callPreLoginPayBillTask, and the
 * response handler ends in a status or success dialog.
 */
package com.pelnelio.manitoba.Billing.controller;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.pelnelio.kotlin.BaseActivity;
import com.pelnelio.manitoba.Billing.model.manager.BillingManager;
import com.pelnelio.manitoba.Billing.model.parser.BillingParser;
import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.application.Utility.CommonValidation;
import com.pelnelio.manitoba.application.Utility.SLog;
import com.pelnelio.manitoba.application.Utility.Utils;
import com.pelnelio.manitoba.application.constants.MessageConstants;
import com.pelnelio.manitoba.application.controller.BaseFragment;
import com.pelnelio.manitoba.application.controller.OnAPIResponseListener;
import com.pelnelio.manitoba.application.data.AppData;
import com.pelnelio.manitoba.dataset.Dataset_prelogin_paybill_step2;
import com.pelnelio.manitoba.dataset.PreloginPaybilldataset;
import com.pelnelio.manitoba.myaccount.controller.BankAccountFragment;
import com.pelnelio.manitoba.myaccount.controller.CreditCardFragment;
import com.pelnelio.manitoba.utilities.Constant;
import com.pelnelio.manitoba.utilities.GlobalAccess;
import com.pelnelio.manitoba.utilities.SCMProgressDialog;
import com.pelnelio.manitoba.utilities.SCMUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import androidx.core.content.ContextCompat;

/**
 * Methods used here but not declared, such as getDBNew, getLanguageCode, getSharedpref and
 * getGlobalvariables, come from BaseFragment; getDBNew().getControlText turns a string resource
 * key into the text for the current language.
 */
public class Prelogin_Paybill_Step3 extends BaseFragment {
    private static final String TAG = "Prelogin_Paybill_Step3";

    String resultFromWebservice = "";

    private Context mContext;
    /**
     * Payment method code sent to the server: actionMakePaymentByCard sets "1" and
     * actionMakePaymentByBank sets "2" just before the request is built.
     */
    private String payment_Id = "1";
    BillingManager billingManager;
    /**
     * Filled from both child pages in callPreLoginPayBillTask right before the request, whichever
     * payment mode is chosen.
     */
    String cardNumber, BankAccountNumber, accountHolderName, accountRoutingNumber, accountCVVNumber;
    TextView tv_creditCard, tv_other, et_Total_Amount;
    public TextView txtDoller;
    LinearLayout ll_creditCard, ll_other;
    View v_creditCard, v_other;
    RelativeLayout rel_ButtonPay;
    ViewPager viewpager;
    ViewPagerAdapter viewPagerAdapter;
    /**
     * Page order for the ViewPager: position 0 is CreditCard and position 1 is BankAccount,
     * matching the tab clicks in setupOnClick and the switch in ViewPagerAdapter.getItem.
     */
    ArrayList<PaymentFragmentTypes> fragmentTypes;
    /**
     * Set to the current UTC time when a payment is sent and passed only to the success dialog;
     * the request itself carries the bill's due date.
     */
    String scheduleDate = "";
    /**
     * Raw amount text as typed, stored just before a payment starts; callPreLoginPayBillTask
     * parses it and showSuccessDialog shows it.
     */
    String mStrAmount = "";
    String paymentType = "creditCard";
    /**
     * Chosen payment mode: 1 is card, 2 is bank. It starts as 1 and onPageSelected changes it only
     * when the matching child fragment is visible.
     */
    private int bank_card = 1;


    /*Create CreditCard and BankAccount fragment instant --- BEGIN*/
    CreditCardFragment creditCardFragment = null;

    /**
     * Both page fragments are created lazily and cached by ViewPagerAdapter.getItem, so these
     * fields stay null until the adapter has asked for that page; the watcher and the payment code
     * read their views directly.
     */
    BankAccountFragment bankAccountFragment = null;
    /*Create CreditCard and BankAccount fragment instant --- END*/


    private ArrayList<PreloginPaybilldataset> arraypaybilldata;
    /**
     * Upper limit checked in actionAddCardOrBank. It stays 0.0 until the NetConfigureBillingString
     * response sets it, so before then any positive amount is counted as over the maximum.
     */
    public Double maximumPaymentAmount = 0.0;
    /**
     * Set from the "Processing Fee" configuration entry in the same response as the maximum
     * amount.
     */
    public Double processingFee = 0.0;
    /**
     * Note view that is shown for card payments and hidden for bank payments by
     * showHideChargesDisclaimer.
     */
    private View tvChargesDisclaimer;

    /**
     * Order matters here: fragmentTypes must exist before setupViewPager builds the adapter, and
     * billingManager must exist before the configuration request. The "data" argument must hold a
     * list with at least one entry, because element 0 supplies the amount, account number and
     * account id. The whole body runs in one try, so a failure part way only prints a stack trace
     * and returns a partly set up view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_prelogin_paybill_screen3, container, false);
        try {
            mContext = getActivity();
            fragmentTypes = new ArrayList<>();
            fragmentTypes.add(PaymentFragmentTypes.CreditCard);
            fragmentTypes.add(PaymentFragmentTypes.BankAccount);
            // One listener gets both the configuration and the payment responses; it picks the
            // branch from the request tag passed to each call.
            billingManager = new BillingManager(new BillingParser(), payBillStepThreeResponse);

            arraypaybilldata = (ArrayList<PreloginPaybilldataset>) getArguments().getSerializable("data");

            setDefaultVariables();

            // Initialize the views
            initView(view);
            setupViewPager();
            setupOnClick();
            // Prefills the amount box with the total due from the first list entry, formatted by
            // Constant.Companion.convertNumberFormat; an empty total leaves the box empty.
            String strTotalAmount = arraypaybilldata.get(0).getTotalAmountDue();

            if (!strTotalAmount.equalsIgnoreCase("") && strTotalAmount.length() > 0) {
                et_Total_Amount.setText(Constant.Companion.convertNumberFormat(strTotalAmount));
            } else {
                et_Total_Amount.setText("");
            }

            // Asks for the billing configuration tagged "NetConfigureBillingString"; its answer
            // sets maximumPaymentAmount and processingFee asynchronously in
            // payBillStepThreeResponse.
            billingManager.getNetConfigureBillingString("NetConfigureBillingString", "3",
                    arraypaybilldata.get(0).getAccountNumber().toString().trim(), arraypaybilldata.get(0).getAccountID().toString().trim(), "1");

            // Set Toolbar Color
            View headerview = view.findViewById(R.id.header);
            SCMUtils.setViewBackgroundByGivenColor(headerview, getSharedpref().loadThemeColor());
        } catch (Exception e) {
            // Any setup failure is only logged, and the fragment still returns its inflated view.
            e.printStackTrace();
        }
        return view;
    }

    /**
     * Results delivered to this fragment are passed on to each child page that is visible at that
     * moment; hidden pages do not get them.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forward the result to the visible child fragments
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            if (fragment != null && fragment.isVisible()) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Checks that toCheck lies between A and B inclusive, whichever bound is larger; for example
     * A=10, B=2, toCheck=5 takes the second return and gives true, while toCheck=11 gives false.
     */
    private boolean getValueEvalutate(float A, float B, float toCheck) {
        if (B > A) {
            return toCheck >= A && toCheck <= B;
        }
        return toCheck >= B && toCheck <= A;
    }


    /**
     * Binds the views. The pay button starts gray and disabled; only commonTextWatcher turns it on
     * once the required fields have text.
     */
    private void initView(View view) {
        viewpager = view.findViewById(R.id.viewpager);
        tv_creditCard = view.findViewById(R.id.tv_creditCard);
        tv_other = view.findViewById(R.id.tv_other);
        et_Total_Amount = view.findViewById(R.id.et_Total_Amount);
        v_creditCard = view.findViewById(R.id.v_creditCard);
        v_other = view.findViewById(R.id.v_other);
        ll_creditCard = view.findViewById(R.id.ll_creditCard);
        ll_other = view.findViewById(R.id.ll_other);

        rel_ButtonPay = view.findViewById(R.id.rel_ButtonPay);
        txtDoller = view.findViewById(R.id.txtDoller);
        tvChargesDisclaimer = view.findViewById(R.id.tv_note);
        rel_ButtonPay.setBackgroundResource(R.color.gray);
        rel_ButtonPay.setEnabled(false);
        getGlobalvariables().findAlltexts((ViewGroup) view);
        // The symbol shown beside the amount comes from Utils.getCurrencySymbol instead of a fixed
        // string.
        txtDoller.setText(Utils.getCurrencySymbol());
    }

    /*Setup viewpager with adapter to show fragment on viewpager change listener*/
    private void setupViewPager() {
        // The same listener object is registered and also called by hand below, so the first page
        // gets the same setup as a page the user swipes to.
        ViewPager.OnPageChangeListener listener = setOnPageChangeListener();
        viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager());
        viewpager.setAdapter(viewPagerAdapter);
        viewpager.addOnPageChangeListener(listener);
        // Keeps both pages alive, because the watcher and the payment code read fields of both
        // child fragments, not just the visible one.
        viewpager.setOffscreenPageLimit(2);
        // ViewPager does not report the page shown at start, so onPageSelected(0) is called by
        // hand once layout has run, when the card fragment is attached and visible.
        viewpager.post(() -> {
            if (viewPagerAdapter.getCount() > 0) {
                listener.onPageSelected(0);
            }
        });
    }

    /**
     * The two tab areas just move the pager (0 is card, 1 is bank), so all tab styling and state
     * changes happen in onPageSelected; the pay button starts validation.
     */
    private void setupOnClick() {
        ll_creditCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewpager.setCurrentItem(0);
            }
        });
        ll_other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewpager.setCurrentItem(1);
            }
        });

        rel_ButtonPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionAddCardOrBank();
            }
        });
    }

    /**
     * Null check keeps this working with layouts that have no tv_note view.
     */
    private void showHideChargesDisclaimer(boolean isShow) {
        if (tvChargesDisclaimer != null) {
            tvChargesDisclaimer.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    /*Viewpager change listener*/
    private ViewPager.OnPageChangeListener setOnPageChangeListener() {
        return new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            // Each scroll callback attaches commonTextWatcher to the amount box and the card
            // fields and greys out the pay button, so the button has to be turned back on by fresh
            // typing after any swipe.
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                et_Total_Amount.addTextChangedListener(commonTextWatcher);
                creditCardFragment.et_name_on_card.addTextChangedListener(commonTextWatcher);
                creditCardFragment.et_cardnumber.addTextChangedListener(commonTextWatcher);
                creditCardFragment.et_cvv_code.addTextChangedListener(commonTextWatcher);
                creditCardFragment.tv_card_expiry_date.addTextChangedListener(commonTextWatcher);
                rel_ButtonPay.setBackgroundResource(R.color.gray);
                rel_ButtonPay.setEnabled(false);
            }

            // Clears both tab underlines, then marks the selected one, disables pay and wipes the
            // fields of the newly shown page so each visit starts empty. bank_card changes only
            // when that page's fragment is visible, which is why the first call is posted after
            // layout.
            @Override
            public void onPageSelected(int position) {
                v_creditCard.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
                v_other.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
                if (fragmentTypes != null && fragmentTypes.size() > 0) {
                    if (fragmentTypes.get(position) == PaymentFragmentTypes.CreditCard) {
                        rel_ButtonPay.setBackgroundResource(R.color.gray);
                        rel_ButtonPay.setEnabled(false);
                        v_creditCard.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
                        // Besides the card fields, this also clears bank-style fields that
                        // CreditCardFragment exposes and hides its bank name row before attaching
                        // the watcher to the four card inputs.
                        if (creditCardFragment != null && creditCardFragment.isVisible()) {
                            bank_card = 1;
                            creditCardFragment.et_routingnumber.setText("");
                            creditCardFragment.et_bankname.setText("");
                            creditCardFragment.et_actholdername.setText("");
                            creditCardFragment.et_bankactnumber.setText("");
                            creditCardFragment.view_bankname.setVisibility(View.GONE);
                            creditCardFragment.ll_bankname.setVisibility(View.GONE);
                            creditCardFragment.et_name_on_card.setText("");
                            creditCardFragment.et_cardnumber.setText("");
                            creditCardFragment.et_cvv_code.setText("");
                            creditCardFragment.tv_card_expiry_date.setText("");
                            creditCardFragment.et_name_on_card.addTextChangedListener(commonTextWatcher);
                            creditCardFragment.et_cardnumber.addTextChangedListener(commonTextWatcher);
                            creditCardFragment.et_cvv_code.addTextChangedListener(commonTextWatcher);
                            creditCardFragment.tv_card_expiry_date.addTextChangedListener(commonTextWatcher);
                        }
                        // The charges note is shown for card payments and hidden for bank
                        // payments, whatever the fragment's state.
                        showHideChargesDisclaimer(true);
                    } else if (fragmentTypes.get(position) == PaymentFragmentTypes.BankAccount) {
                        rel_ButtonPay.setBackgroundResource(R.color.gray);
                        rel_ButtonPay.setEnabled(false);
                        v_other.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
                        if (bankAccountFragment != null && bankAccountFragment.isVisible()) {
                            bank_card = 2;
                            bankAccountFragment.et_routingnumber.setText("");
                            bankAccountFragment.et_bankname.setText("");
                            bankAccountFragment.et_actholdername.setText("");
                            bankAccountFragment.et_bankactnumber.setText("");
                            bankAccountFragment.view_bankname.setVisibility(View.GONE);
                            bankAccountFragment.ll_bankname.setVisibility(View.GONE);
                            bankAccountFragment.et_actholdername.addTextChangedListener(commonTextWatcher);
                            bankAccountFragment.et_routingnumber.addTextChangedListener(commonTextWatcher);
                            bankAccountFragment.et_bankactnumber.addTextChangedListener(commonTextWatcher);
                            bankAccountFragment.et_bankname.addTextChangedListener(commonTextWatcher);
                        }
                        showHideChargesDisclaimer(false);
                    }
                }
            }
        };
    }

    /*Text watcher*/
    private TextWatcher commonTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        // Checks the card set first and the bank set second, whatever page is showing; either full
        // set plus a non-empty amount enables pay. For example, a filled name, number, expiry and
        // CVV with amount "50" enables the button even while the bank page is showing.
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // An expiry that still shows the localized Common_Mandatory placeholder counts as
            // empty, as it does in actionAddCardOrBank.
            if (creditCardFragment.et_name_on_card.getText().toString().length() > 0 &&
                    creditCardFragment.et_cardnumber.getText().toString().length() > 0 &&
                    creditCardFragment.tv_card_expiry_date.getText().toString().length() > 0 &&
                    !creditCardFragment.tv_card_expiry_date.getText().toString().equalsIgnoreCase(getDBNew().getControlText(getString(R.string.Common_Mandatory), getLanguageCode())) &&
                    creditCardFragment.et_cvv_code.getText().toString().length() > 0 &&
                    et_Total_Amount.getText().toString().length() > 0) {
                rel_ButtonPay.setBackgroundResource(R.color.apptheme_primary_color);
                rel_ButtonPay.setEnabled(true);
            } else if (bankAccountFragment.et_actholdername.getText().toString().length() > 0 &&
                    bankAccountFragment.et_routingnumber.getText().toString().length() > 0 &&
                    bankAccountFragment.et_bankactnumber.getText().toString().length() > 0 &&
                    bankAccountFragment.et_bankname.getText().toString().length() > 0 &&
                    et_Total_Amount.getText().toString().length() > 0) {
                rel_ButtonPay.setBackgroundResource(R.color.apptheme_primary_color);
                rel_ButtonPay.setEnabled(true);
            } else {
                rel_ButtonPay.setBackgroundResource(R.color.gray);
                rel_ButtonPay.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Counts every failed check and keeps only the last message and focus field. One error shows
     * that message; two or more show the generic Common_All_Blank_Message. With no errors, the raw
     * amount is stored and the card or bank payment step runs. Exceptions are caught and only
     * printed.
     */
    public void actionAddCardOrBank() {

        try {
            int errorCounter = 0;
            String errorMessage = "";
            String cardHolderName = "";
            String amount = et_Total_Amount.getText().toString().trim();
            View focusView = null;

            // Card mode checks the amount, holder name, card number, expiry and CVV; bank mode
            // checks holder name, routing number and account number, and its amount is checked
            // only by the zero and maximum tests below.
            if (bank_card == 1) {

                if (amount.equalsIgnoreCase("")) {
                    errorCounter++;
                    errorMessage = getDBNew().getControlText(getString(R.string.OTP_AmountBlank), getLanguageCode());
                }

                cardHolderName = creditCardFragment.et_name_on_card.getText().toString().trim();

                if (cardHolderName.equalsIgnoreCase("")) {
                    errorCounter++;
                    errorMessage = getDBNew().getControlText(getString(R.string.OTP_CardHolderNameBlank), getLanguageCode());
                    creditCardFragment.et_name_on_card.setText("");
                    focusView =  creditCardFragment.et_name_on_card;
                }

                String strCardNo = creditCardFragment.et_cardnumber.getText().toString().trim();
                if (strCardNo.equalsIgnoreCase("")) {
                    errorCounter++;
                    errorMessage = getDBNew().getControlText(getString(R.string.OTP_CardNoBlank), getLanguageCode());
                    focusView = creditCardFragment.et_cardnumber;
                }
                // The expiry text is compared untrimmed against the placeholder text, but its
                // emptiness test uses the trimmed value.
                String expityDate = creditCardFragment.tv_card_expiry_date.getText().toString();
                if (expityDate.trim().isEmpty() || expityDate.equalsIgnoreCase(getDBNew().getControlText(getString(R.string.Common_Mandatory), getLanguageCode()))) {
                    errorCounter++;
                    errorMessage = getDBNew().getControlText(getString(R.string.OTP_ExpiryBlank), getLanguageCode());
                    focusView = creditCardFragment.tv_card_expiry_date;
                }
                String strSingCode = creditCardFragment.et_cvv_code.getText().toString().trim();
                if (strSingCode.equalsIgnoreCase("")) {
                    errorCounter++;
                    errorMessage = getDBNew().getControlText(getString(R.string.OTP_ThreeDigitSecurityCode_BLank), getLanguageCode());
                    focusView = creditCardFragment.et_cvv_code;
                }
                // Ends validation early: a CVV shorter than 3 characters, a blank one included,
                // shows the security code alert at once, before the other counted errors are
                // reported.
                if (creditCardFragment.et_cvv_code.getText().toString().trim().length() < 3) {
                    Constant.Companion.showAlert(getActivity(), getDBNew().getControlText(getString(R.string.OTP_ThreeDigitSecurityCode_BLank), getLanguageCode()));
                    return;
                }


            } else if (bank_card == 2) {
                if (bankAccountFragment.et_actholdername.getText().toString().trim().equalsIgnoreCase("")) {
                    errorCounter++;
                    errorMessage = getDBNew().getControlText(getString(R.string.OTP_BankHolderNameBlank), getLanguageCode());
                    focusView = bankAccountFragment.et_actholdername;
                }
                if (bankAccountFragment.et_routingnumber.getText().toString().trim().equalsIgnoreCase("")) {
                    errorCounter++;
                    errorMessage = getDBNew().getControlText(getString(R.string.OTP_RoutingBlank), getLanguageCode());
                    focusView = bankAccountFragment.et_routingnumber;
                }
                if (bankAccountFragment.et_bankactnumber.getText().toString().trim().equalsIgnoreCase("")) {
                    errorCounter++;
                    errorMessage = getDBNew().getControlText(getString(R.string.OTP_BankAccNoBlank), getLanguageCode());
                    focusView = bankAccountFragment.et_bankactnumber;
                }
            }

            // The amount is reduced to numeric characters by Utils.getNumericalChar before the
            // zero and limit checks.
            boolean isContainZero = false;

            if (!amount.equalsIgnoreCase("")) {
                amount = Utils.getNumericalChar(amount);
                // True when every remaining character is '0', for example "000"; "100" or "007"
                // give false.
                isContainZero =  isMobileContainZero(amount);
            }

            // An all-zeros amount or any value of 0 or less counts as one error with the
            // zero-amount message.
            if (isContainZero || Double.parseDouble(amount) <= 0) {
                errorCounter++;
                errorMessage = getDBNew().getControlText(getString(R.string.OTP_AmountCanNotBeZero), getLanguageCode());
            }

            // The limit message adds the configured maximum to the localized text, for example "…
            // 500.0" when the configuration gave 500.
            if (Double.parseDouble(amount) > maximumPaymentAmount) {
                errorCounter++;
                errorMessage = getDBNew().getControlText(getString(R.string.Billing_MaxPayAmount), getLanguageCode()) + " " + maximumPaymentAmount;
            }

            // With one error the field recorded alongside that message gets focus after the alert
            // is shown.
            if (errorCounter > 1) {
                alertmessage(getDBNew().getControlText(getString(R.string.Common_All_Blank_Message), getLanguageCode()));
            } else if (errorCounter == 1) {
                alertmessage(errorMessage);
                focusView.requestFocus();
            } else {
                // mStrAmount keeps the trimmed text as typed, not the reduced numeric form; the
                // payment step parses it again.
                if (bank_card == 1) {
                    mStrAmount = et_Total_Amount.getText().toString().trim();
                    actionMakePaymentByCard();

                } else if (bank_card == 2) {
                    mStrAmount = et_Total_Amount.getText().toString().trim();
                    actionMakePaymentByBank();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Scans from the first character and stops at the first non-'0' character, so the result is
     * true only when there are no other characters; a string with no characters keeps the initial
     * true.
     */
    private boolean isMobileContainZero(String mStrMobileNumber) {
        int length = mStrMobileNumber.length();
        boolean result = true;
        for (int i = 0; i < length; i++) {
            char c = mStrMobileNumber.charAt(i);
            if (c == '0') {
                result = true;
            } else {
                result = false;
                break;
            }
        }

        if (result) {
            return true;
        }
        return false;
    }


    /**
     * InputFilter that limits how many characters may follow the first '.' or ',' already in the
     * field; returning "" drops the typed text and returning null accepts it.
     */
    public class DecimalDigitsInputFilter implements InputFilter {
        private final int decimalDigits;

        public DecimalDigitsInputFilter(int decimalDigits) {
            this.decimalDigits = decimalDigits;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // find the  separator
            int dotPos = -1;
            // Finds the first decimal separator in the current text; dotPos stays -1 when there is
            // none, and then every edit is accepted.
            int len = dest.length();
            for (int i = 0; i < len; i++) {
                char c = dest.charAt(i);
                if (c == '.' || c == ',') {
                    dotPos = i;
                    break;
                }
            }
            // Only edits after an existing separator are limited. With decimalDigits 2 and text
            // "12.3", dotPos is 2 and len is 4, so 4-2=2 is not over 2 and a digit is accepted;
            // with "12.34", 5-2=3 is over 2 and the next digit is dropped.
            if (dotPos >= 0) {
                // reject a second separator
                if (source.equals(".") || source.equals(",")) {
                    return "";
                }
                // edits before the separator are always allowed
                if (dend <= dotPos) {
                    return null;
                }
                // reject digits beyond the allowed decimals
                if (len - dotPos > decimalDigits) {
                    return "";
                }
            }

            return null;
        }
    }

    /**
     * Dismissible alert used for validation errors, with a localized title and OK button; any
     * failure while building it is only printed.
     */
    public void alertmessage(String message) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(
                    getActivity());
            builder.setCustomTitle(Utils.customTitle(getActivity(), getDBNew().getControlText(getString(R.string.Common_Message), getLanguageCode())));
            builder.setMessage("" + message)
                    .setCancelable(true)
                    .setPositiveButton(getDBNew().getControlText(getString(R.string.Common_OK), getLanguageCode()),
                            new DialogInterface.OnClickListener() {
                                public void onClick(
                                        DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            });
            AlertDialog alert = builder.create();
            alert.show();
            // The message view can be found only after show() has created the dialog content, so
            // the text size and centring are set after it.
            TextView msgTxt = alert.findViewById(android.R.id.message);
            msgTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(R.dimen.thermostat_text_size_regular));
            msgTxt.setGravity(Gravity.CENTER_HORIZONTAL);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a card payment only when CommonValidation.isCreditCardvalidationFail returns false for
     * the number, CVV and the card fragment's Isvalidcard and CardType, and only while a network
     * is available; otherwise the activity shows its network alert.
     */
    private void actionMakePaymentByCard() {
        try {
            payment_Id = "1";
            if (!CommonValidation.isCreditCardvalidationFail(getActivity(), getLanguageCode(), getDBNew(), creditCardFragment.et_cardnumber, creditCardFragment.et_cvv_code, creditCardFragment.Isvalidcard, creditCardFragment.CardType))
            {
                if (Utils.isNetworkConnected(getActivity())) {
                    callPreLoginPayBillTask("PAY_BY_CRADIT_CARD");
                } else {
                    ((BaseActivity) getActivity()).networkAlertMessage(getActivity());
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends a bank payment only when CommonValidation.isBankAccountValidationFail returns false
     * for bank name, routing and account number; when it returns true this method does nothing
     * more, and with no network the activity shows its network alert.
     */
    private void actionMakePaymentByBank() {

        try {
            payment_Id = "2";
            if (CommonValidation.isBankAccountValidationFail(getActivity(), getLanguageCode(), getDBNew(), bankAccountFragment.et_bankname, bankAccountFragment.et_routingnumber, bankAccountFragment.et_bankactnumber)) {
            } else {
                if (Utils.isNetworkConnected(getActivity())) {
                    callPreLoginPayBillTask("PAY_BY_BANK");
                } else {
                    ((BaseActivity) getActivity()).networkAlertMessage(getActivity());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Full-screen blocking dialog opened in callPreLoginPayBillTask; every response and failure
     * callback in payBillStepThreeResponse cancels it.
     */
    Dialog progressdialog;
    /*CALL BILLING TRANSACTION*/

    private void callPreLoginPayBillTask(String PaymentMode) {
        try {
            // Builds a full-screen, title-less dialog with the dim behind it turned off, filled
            // with localized texts and made non-cancelable, so the user cannot leave until a
            // response or failure callback closes it.
            progressdialog = new Dialog(getActivity());
            progressdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressdialog.setContentView(R.layout.custom_billing_progress_dialog);

            Window window = progressdialog.getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = Gravity.CENTER;
            wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            window.setAttributes(wlp);
            progressdialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);


            ((TextView) progressdialog.findViewById(R.id.top_text)).setText(getDBNew().getControlText(getString(R.string.Billing_Payment_dialog_top), getLanguageCode()));
            ((TextView) progressdialog.findViewById(R.id.middle_text1)).setText(getDBNew().getControlText(getString(R.string.Billing_Payment_dialog_middleone), getLanguageCode()));
            ((TextView) progressdialog.findViewById(R.id.middle_text2)).setText(getDBNew().getControlText(getString(R.string.Billing_Payment_dialog_middletwo), getLanguageCode()));


            progressdialog.setCancelable(false);
            progressdialog.show();


            // Values from both pages are read in either mode, so the request carries the bank
            // fields and card fields together; only the card type is limited to card mode below.
            BankAccountNumber = bankAccountFragment.et_bankactnumber.getText().toString();
            accountHolderName = bankAccountFragment.et_actholdername.getText().toString();
            accountRoutingNumber = bankAccountFragment.et_routingnumber.getText().toString();
            accountCVVNumber = creditCardFragment.et_cvv_code.getText().toString();
            cardNumber = creditCardFragment.et_cardnumber.getText().toString().replaceAll("\\s+", "");

            // mStrAmount is normalized and parsed as a float here. String.valueOf then gives text
            // such as "12.5" for the amount.
            float payAmount = Float.parseFloat(Utils.getNumericalChar(mStrAmount));
            // Account, name, email, login token and token come from the first entry of the list
            // passed in at creation.
            PreloginPaybilldataset lastpayobj = arraypaybilldata.get(0);
            String uitilityaccoutnnumber = lastpayobj.getAccountNumber().toString().trim();
            String uitilityaccountid = lastpayobj.getAccountID().toString().trim();
            String uitilityname = lastpayobj.getName().toString().trim();
            String uitilityemailid = lastpayobj.getEmailID().toString().trim();


            Dataset_prelogin_paybill_step2 ds2 = new Dataset_prelogin_paybill_step2();
            ds2.setUtilityAccountNumber(lastpayobj.getUtilityAccNumber());
            ds2.setAccountid(uitilityaccountid);
            ds2.setName(uitilityname);
            ds2.setEmailID(uitilityemailid);
            ds2.setAccountNunber(uitilityaccoutnnumber);
            ds2.setLoginToken(lastpayobj.getLoginToken());
            ds2.setBillingID("");
            ds2.setDefaultPayID(GlobalAccess.getInstance().DEFAULT_PAY_ID);
            ds2.setPaymentID(payment_Id);
            // The amount goes in as the float's String.valueOf text; the water, other and gas
            // amounts come from the shared global variables.
            ds2.setTotalPowerPaymentAmount(String.valueOf(payAmount));
            ds2.setWaterBill(String.valueOf(getGlobalvariables().water_bill));
            ds2.setOthersbill(String.valueOf(getGlobalvariables().others_bill));
            ds2.setGasBills(String.valueOf(getGlobalvariables().gas_bill));
            // A new 10-character value from Constant.Companion.getAlphaNumeric is generated as the
            // session code for each payment request.
            ds2.setSessionCode(Constant.Companion.getAlphaNumeric(10));
            ds2.setBankAccountNumber(BankAccountNumber);
            ds2.setAccountHolderName(accountHolderName);
            ds2.setRoutingNumber(accountRoutingNumber);
            ds2.setCvv(accountCVVNumber);
            if (bank_card == 1) {
                ds2.setCardType(creditCardFragment.CardType);
            }
            ds2.setExpmon(creditCardFragment.expMonth);
            ds2.setExpyear(creditCardFragment.expYear);
            ds2.setCcnumber(cardNumber);
            ds2.setToken(lastpayobj.getTokenValue());
            // scheduleDate is kept only for the success dialog; the request's scheduled date is
            // the bill's due date from the first list entry.
            scheduleDate = SCMUtils.getCurrentDateTimeInGivenFormatWithUTC(Utils.getCurrentDateFormat());
            SLog.d(TAG, scheduleDate);
            ds2.setSceduledDate(arraypaybilldata.get(0).getDueDate());

            // Posts the payment under the "SetPaymentInfo" tag; the blocking dialog stays open
            // until payBillStepThreeResponse handles the result or a failure.
            billingManager.getSetPaymentInfo("SetPaymentInfo", ds2, PaymentMode, getLanguageCode());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Result dialog for payments that did not succeed; unlike alertmessage it cannot be dismissed
     * by tapping outside, only with OK, and its message view is styled after show().
     */
    private void showPaymentStauusDialog(String status) {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                getActivity());
        builder.setCustomTitle(Utils.customTitle(getActivity(), getDBNew().getControlText(getString(R.string.Common_Message), getLanguageCode())));
        builder.setMessage(status)
                .setCancelable(false)
                .setPositiveButton(
                        getDBNew().getControlText(getString(R.string.Common_OK), getLanguageCode()),
                        new DialogInterface.OnClickListener() {
                            public void onClick(
                                    DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
        AlertDialog alert = builder.create();
        alert.show();

        TextView msgTxt = alert.findViewById(android.R.id.message);
        msgTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(R.dimen.thermostat_text_size_regular));
        msgTxt.setGravity(Gravity.CENTER_HORIZONTAL);

    }


    /**
     * Both requests report back here. Success with the "NetConfigureBillingString" tag loads the
     * configuration limits, and success with "SetPaymentInfo" reads the payment status. Any other
     * outcome closes both progress indicators and, where a message is given, shows it.
     */
    private OnAPIResponseListener payBillStepThreeResponse = new OnAPIResponseListener() {
        @Override
        public void onAPIResponse(AppData apiResponse, String request) throws JSONException {
            if (apiResponse != null && request != null && apiResponse.isSucceeded()) {

                // Each configuration entry with a ConfigType is matched case-insensitively; a
                // ConfigValue that does not parse as a double leaves the previous value in place.
                if (request.equals("NetConfigureBillingString")) {
                    JSONArray jarray = (JSONArray) apiResponse.getData();
                    try {
                        if (jarray.length() > 0) {
                            for (int j = 0; j < jarray.length(); j++) {
                                JSONObject jobj = jarray.getJSONObject(j);
                                if (jobj.has("ConfigType")) {
                                    String configtype = jobj.optString("ConfigType");
                                    // For example, an entry with ConfigType "Maximum Payment
                                    // Amount" and ConfigValue "500" sets maximumPaymentAmount to
                                    // 500.0.
                                    if (configtype.equalsIgnoreCase("Maximum Payment Amount")) {
                                        String configValue = jobj.optString("ConfigValue");
                                        jobj.optString("IsActive");
                                        if (configValue != null) {
                                            try {
                                                maximumPaymentAmount = Double.parseDouble(configValue);
                                            } catch (NumberFormatException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        SLog.e("maximumPaymentAmount", " =" + maximumPaymentAmount);
                                    }
                                    if (configtype.equalsIgnoreCase("Processing Fee")) {
                                        String configValue = jobj.optString("ConfigValue");
                                        jobj.optString("IsActive");
                                        if (configValue != null) {
                                            try {
                                                processingFee = Double.parseDouble(configValue);
                                            } catch (NumberFormatException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        Log.e("processingFee", " =" + processingFee);
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (request.equals("SetPaymentInfo")) {
                    // The result is a JSON array text and only its first object is read. If
                    // parsing fails, jobj stays an empty object, its Status reads as "", and the
                    // final else shows the unsuccessful-payment message.
                    String result = (String) apiResponse.getData();
                    if (!result.equalsIgnoreCase("")) {
                        JSONArray jarray;
                        JSONObject jobj = new JSONObject();
                        try {
                            jarray = new JSONArray(result);
                            jobj = jarray.getJSONObject(0);
                        } catch (JSONException e) {
                            progressdialog.cancel();
                            e.printStackTrace();
                        }
                        String Status = jobj.optString("Status");
                        // The blocking progress dialog from callPreLoginPayBillTask is closed here
                        // and in the failure callbacks.
                        progressdialog.cancel();
                        // Status "1" shows the success dialog; "2" shows the server's Message; "0"
                        // shows the Message, or the default unsuccessful text if it is empty; any
                        // other value shows the default text.
                        if (Status.equalsIgnoreCase("1")) {
                            showSuccessDialog(jobj);
                        } else if (Status.equalsIgnoreCase("2")) {
                            String PaymentStatus = jobj.optString("Message");
                            showPaymentStauusDialog(PaymentStatus);
                        } else if (Status.equalsIgnoreCase("0")) {
                            // For example, {"Status":"0","Message":""} leads to the localized
                            // Billing_UnsuccessfulPay text, while a non-empty Message is shown as
                            // it is.
                            if (SCMUtils.isEmptyString(jobj.optString("Message"))) {
                                showPaymentStauusDialog(getDBNew().getControlText(getString(R.string.Billing_UnsuccessfulPay), getLanguageCode()));
                            } else {
                                showPaymentStauusDialog(jobj.optString("Message"));
                            }
                        } else {
                            showPaymentStauusDialog(getDBNew().getControlText(getString(R.string.Billing_UnsuccessfulPay), getLanguageCode()));
                        }
                    } else {
                        progressdialog.cancel();
                        showPaymentStauusDialog(getDBNew().getControlText(getString(R.string.Billing_UnsuccessfulPay), getLanguageCode()));
                    }
                }


            } else {
                // Closes both the shared SCMProgressDialog and this fragment's own payment dialog,
                // because either request may have been in progress.
                SCMProgressDialog.hideProgressDialog();
                if (progressdialog != null) progressdialog.cancel();
                Utils.showAlert(getActivity(), apiResponse.getErrorMessage());
            }
        }

        @Override
        public void onAPIParsingException(JSONException exception, String errorMsg) {
            SCMProgressDialog.hideProgressDialog();
            if (progressdialog != null) progressdialog.cancel();
        }

        // A no-network error is told apart by comparing the text with
        // MessageConstants.NO_NETWORK_MESSAGE, and it gets the activity's network alert instead of
        // a plain message.
        @Override
        public void onInternalServerError(String errorMessage, String tag, int what, String alertType) {
            SCMProgressDialog.hideProgressDialog();
            if (progressdialog != null) progressdialog.cancel();
            if (errorMessage.equalsIgnoreCase(MessageConstants.NO_NETWORK_MESSAGE)) {
                ((BaseActivity) (getActivity())).networkAlertMessage(getActivity());
            } else {
                Utils.showAlert(getActivity(), errorMessage);
            }
        }

        // Parsing and request-format failures only close the dialogs, without telling the user.
        @Override
        public void onRequestFormatException(String message, String tag) {
            SCMProgressDialog.hideProgressDialog();
            if (progressdialog != null) progressdialog.cancel();
        }
    };

    /**
     * Passes the server object, the amount as typed and the payment time to the shared success
     * dialog; buttons reported as 0 or 2 close the hosting activity, and any other value leaves it
     * open.
     */
    private void showSuccessDialog(JSONObject jobj) {
        SCMUtils.showPaymentSuccessDialog(jobj, getActivity(), getGlobalvariables(), getDBNew(), getLanguageCode(), mStrAmount, scheduleDate,
                new SCMUtils.AlertDialogClickListener() {
                    @Override
                    public void onClick(int which) {
                        switch (which) {
                            case 0:
                                getActivity().finish();
                                break;
                            case 2: {
                                getActivity().finish();
                            }
                            break;
                        }

                    }
                });

    }


    /*FRAGMENT ENUM TYPES*/
    enum PaymentFragmentTypes {
        /**
         * Order of entries in fragmentTypes gives the page positions; both enum values have a case
         * in ViewPagerAdapter.getItem.
         */
        CreditCard, BankAccount
    }

    /*View pager adapter to show fragment*/
    public class ViewPagerAdapter extends FragmentPagerAdapter {

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Returns the cached child fragment for the position's type, creating it on first request;
         * the card page is made with CreditCardFragment.newInstance(true). This is the only place
         * the two fragment fields get set.
         */
        @Override
        public Fragment getItem(int position) {
            switch (fragmentTypes.get(position)) {
                case CreditCard:
                    if (creditCardFragment == null) {
                        creditCardFragment = CreditCardFragment.newInstance(true);
                    }
                    return creditCardFragment;

                case BankAccount:
                    if (bankAccountFragment == null) {
                        bankAccountFragment = new BankAccountFragment();
                    }
                    return bankAccountFragment;
            }
            // Reached only for a type with no case above, which gives an empty page.
            return new Fragment();
        }

        /**
         * The page count follows fragmentTypes, so it is 2 here.
         */
        @Override
        public int getCount() {
            return fragmentTypes.size();
        }
    }


}
