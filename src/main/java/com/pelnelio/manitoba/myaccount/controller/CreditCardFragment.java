/*
 * Runs one payment entry screen for either a card or a bank account, and checks bank routing
 * numbers through a remote lookup. onCreateView inflates the layout, reads the arguments, finds
 * the views, attaches click and text listeners, then adds the card brand icons; each step relies
 * on views found in an earlier one. The validate control sends a nine-character routing number to
 * MyAccountmanager, and the answer returns through onAPIResponse, which fills or hides the bank
 * name row. The card type, card validity and chosen expiry month and year are kept in public
 * fields.
 */
package com.pelnelio.manitoba.myaccount.controller;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelnelio.creditcardexpirypicker.DatePickerCallbacks;
import com.pelnelio.creditcardexpirypicker.SimpleDatePickerDialogFragment;
import com.pelnelio.fontawesome.TextAwesome;
import com.pelnelio.kotlin.BaseActivity;
import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.application.Utility.SLog;
import com.pelnelio.manitoba.application.Utility.Utils;
import com.pelnelio.manitoba.application.constants.MessageConstants;
import com.pelnelio.manitoba.application.controller.BaseFragment;
import com.pelnelio.manitoba.application.controller.OnAPIResponseListener;
import com.pelnelio.manitoba.application.data.AppData;
import com.pelnelio.manitoba.myaccount.model.manager.MyAccountmanager;
import com.pelnelio.manitoba.myaccount.model.parser.MyAccountParser;
import com.pelnelio.manitoba.utilities.Constant;
import com.pelnelio.manitoba.utilities.CreditCardNumberTextChangeListener;
import com.pelnelio.manitoba.utilities.SCMProgressDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import dateformat.DateFormatter;

/**
 * Acts as both the date picker listener and the API listener, so callbacks from both arrive at
 * this instance.
 */
public class CreditCardFragment extends BaseFragment implements DatePickerCallbacks.OnDateSetListener, OnAPIResponseListener {
    /**
     * Root view inflated in onCreateView; BankAccountFragment returns this same view from its own
     * onCreateView.
     */
    View view;
    /**
     * Set together with expYear in onDateSet; both stay null until a date is picked.
     */
    public String expMonth;
    public String expYear;
    String[] expirymonthyear;
    /**
     * Starts as true and is overwritten each time the card number listener reports whether the
     * card is valid.
     */
    public Boolean Isvalidcard = true;
    private static final String TAG = "CreditCardFragment";

    public EditText et_name_on_card;

    public EditText et_routingnumber;
    public EditText et_bankactnumber;
    public EditText et_actholdername;
    public EditText et_cvv_code;
    public EditText et_cardnumber;
    public EditText et_bankname;

    TextView iv_cardname;
    TextView iv_lock;
    TextView iv_projected_info;
    LinearLayout iv_validate;
    private static final String EXTRA_SHOW_CHARGES = "extra_show_charges";

    RelativeLayout rel_card_exdate;
    public TextView tv_card_expiry_date, tv_name_on_card, tv_cardnumber, tv_cvv_code, tv_expdate, tv_bank_account_number, tv_routing_number, tv_account_holer_name;
    public LinearLayout ll_card_images, ll_bankname, ll_card_details, ll_bankdetails;

    /**
     * Stays empty until the card number listener reports a type through onCardTypeChange.
     */
    public String CardType = "";
    ArrayList<String> allValidCards = new ArrayList<String>();
    Context mContext;
    public View view_bankname;
    private int MY_SCAN_REQUEST_CODE = 100;
    private MyAccountmanager myAccountManager;
    private String LoginToken = "";
    private boolean showChargesDisclaimer;
    private View tvChargesDisclaimer;

    /**
     * Builds one TextAwesome icon for each accepted brand inside ll_card_images, so mContext and
     * the view lookups in initView must come first. The theme color string is read from shared
     * preferences and goes through Color.parseColor, which throws if the text is not a color it
     * can parse. The list is cleared first, so a repeat call does not duplicate its entries.
     */
    private void addAllValidCards() {
        allValidCards.clear();
        allValidCards.add(getResources().getString(R.string.scm_cc_visa));
        allValidCards.add(getResources().getString(R.string.scm_cc_discover));
        allValidCards.add(getResources().getString(R.string.scm_cc_mastercard));
        allValidCards.add(getResources().getString(R.string.scm_cc_amex));
        TextAwesome awesome;
        for (int i = 0; i < allValidCards.size(); i++) {
            awesome = new TextAwesome(mContext);
            awesome.setTextColor(Color.parseColor(getSharedpref().loadThemeColor()));
            awesome.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.fontawesome_button_text_size_Footprint));
            awesome.setText(allValidCards.get(i));
            awesome.setPadding(10, 0, 10, 0);
            ll_card_images.addView(awesome);
        }
        ll_card_images.setBackgroundResource(R.color.blue_light);
    }

    /**
     * The listener watches et_cardnumber, updates iv_cardname and works with et_cvv_code; the two
     * overrides copy the card type and validity it detects into fields.
     */
    private void addCreditCArdTextChangeListener() {
        CreditCardNumberTextChangeListener numberTextChangeListener = new CreditCardNumberTextChangeListener(getActivity(), et_cardnumber, iv_cardname, et_cvv_code) {

            @Override
            public void onCardTypeChange(String cardType) {
                CardType = cardType;
            }

            @Override
            public void onValidCardChange(boolean isValid) {
                Isvalidcard = isValid;
            }
        };
        numberTextChangeListener.startCardNumberTextChangeListener();

    }

    /**
     * Limits the picker to the range from now until December nine years ahead. For a current year
     * Y in any month, cal becomes month 11 (December, because Calendar months count from 0) of
     * Y+9, keeping today's day and time. The dialog opens at the current year and month.
     */
    private void displaySimpleDatePickerDialogFragment() {
        Calendar now = Calendar.getInstance(Locale.getDefault());
        Calendar cal = Calendar.getInstance();
        SLog.d(TAG, ("Current time => " + cal.getTime()));
        long fromDate = cal.getTime().getTime();
        cal.add(Calendar.YEAR, 9);
        cal.set(Calendar.MONTH, 11);
        SLog.d(TAG, "" + cal.getTime());
        long lastDate = cal.getTime().getTime();
        SimpleDatePickerDialogFragment simpleDatePickerDialogFragment =
                SimpleDatePickerDialogFragment.newInstance(now.get(Calendar.YEAR), now.get(Calendar.MONTH), fromDate, lastDate);
        simpleDatePickerDialogFragment.setOnDateSetListener(this);
        simpleDatePickerDialogFragment.show(getChildFragmentManager(), null);

    }

    /**
     * Order matters: the bank and card views must be found before the click listeners and the card
     * number watcher are attached, or those calls would use null fields.
     */
    private void initView(View rootview) {
        LoginToken = getSharedpref().loadPreferences(Constant.Companion.getLoginToken());
        initViewForBankAccount(rootview);
        initViewForCreditCard(rootview);
        setAllOnclick();
        addCreditCArdTextChangeListener();
    }

    private void initViewForBankAccount(View rootview) {
        view_bankname = rootview.findViewById(R.id.view_bankname);

        et_bankname = (EditText) rootview.findViewById(R.id.et_bankname);
        et_routingnumber = (EditText) rootview.findViewById(R.id.et_routingnumber);
        et_actholdername = (EditText) rootview.findViewById(R.id.et_actholdername);

        iv_validate = (LinearLayout) rootview.findViewById(R.id.iv_validate);
        et_bankactnumber = (EditText) rootview.findViewById(R.id.et_bankactnumber);

        ll_bankdetails = (LinearLayout) rootview.findViewById(R.id.ll_bankdetails);
        ll_card_images = (LinearLayout) rootview.findViewById(R.id.ll_card_images);
        ll_bankname = (LinearLayout) rootview.findViewById(R.id.ll_bankname);

        iv_projected_info = (TextView) rootview.findViewById(R.id.iv_projected_info);
        iv_lock = (TextView) rootview.findViewById(R.id.iv_lock);
        tv_account_holer_name = (TextView) rootview.findViewById(R.id.tv_account_holer_name);
        tv_routing_number = (TextView) rootview.findViewById(R.id.tv_routing_number);
        tv_bank_account_number = (TextView) rootview.findViewById(R.id.tv_bank_account_number);
        // Created with this fragment as its listener, so lookup results arrive in onAPIResponse
        // and onInternalServerError.
        myAccountManager = new MyAccountmanager(new MyAccountParser(), this);


        iv_projected_info.setVisibility(View.GONE);

        // Only onTextChanged does anything. Reaching nine characters does not start a lookup; that
        // happens only when the validate control is tapped.
        et_routingnumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // An incomplete routing number invalidates the looked-up bank name
                if (et_routingnumber.getText().toString().length() < 9) {
                    ll_bankname.setVisibility(View.GONE);
                    view_bankname.setVisibility(View.GONE);
                    et_bankname.setText("");
                }
            }
        });
    }

    private void initViewForCreditCard(View rootview) {
        // Initialise UI - Credit Card
        ll_card_details = (LinearLayout) rootview.findViewById(R.id.ll_card_details);
        et_name_on_card = (EditText) rootview.findViewById(R.id.et_name_on_card);
        et_cvv_code = (EditText) rootview.findViewById(R.id.et_cvv_code);
        et_cardnumber = (EditText) rootview.findViewById(R.id.et_cardnumber);
        rel_card_exdate = (RelativeLayout) rootview.findViewById(R.id.rel_card_exdate);
        tv_card_expiry_date = (TextView) rootview.findViewById(R.id.tv_card_expiry_date);
        iv_cardname = (TextAwesome) rootview.findViewById(R.id.iv_cardname);
        tv_name_on_card = (TextView) rootview.findViewById(R.id.tv_name_on_card);
        tv_cardnumber = (TextView) rootview.findViewById(R.id.tv_cardnumber);
        tv_expdate = (TextView) rootview.findViewById(R.id.tv_expdate);
        tv_cvv_code = (TextView) rootview.findViewById(R.id.tv_cvv_code);
        // Masks the CVV like a password while keeping the default typeface.
        et_cvv_code.setTypeface(Typeface.DEFAULT);
        et_cvv_code.setTransformationMethod(new PasswordTransformationMethod());
        getGlobalvariables().findAlltexts((ViewGroup) rootview);
    }

    /**
     * Stores the charge flag in the arguments bundle so it survives fragment recreation; parseArgs
     * reads it back during onCreateView.
     */
    public static CreditCardFragment newInstance(boolean showCharges) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(EXTRA_SHOW_CHARGES, showCharges);
        CreditCardFragment fragment = new CreditCardFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Without arguments, showChargesDisclaimer keeps its default value of false.
     */
    private void parseArgs() {
        Bundle args = getArguments();
        if (args != null) {
            showChargesDisclaimer = args.getBoolean(EXTRA_SHOW_CHARGES, false);
        }
    }

    private void setAllOnclick() {
        setOnClickForCreditCard();
        setOnClickForBankAccount();
        setOnClickForInfoIcon();
    }

    /**
     * There are three outcomes, chosen by length. Exactly 9 characters shows a progress dialog and
     * starts the lookup, whose answer comes back through onAPIResponse. Empty input focuses the
     * field and shows the MA_RoutingBlank text. Any other length, for example 5 or 10, focuses the
     * field and shows the OTP_RoutingBlank text. Any exception is printed and the screen stays as
     * it is.
     */
    private void validateRoutingNumber() {
        try {
            if (et_routingnumber.getText().toString().length() == 9) {
                SCMProgressDialog.showProgressDialog(getActivity());
                // onAPIResponse matches this tag to choose the routing branch.
                this.myAccountManager.getRoutingNumber("GET_ROUTING_NUMBER", et_routingnumber.getText().toString(), getLanguageCode());
            } else if (et_routingnumber.getText().toString().length() == 0) {
                et_routingnumber.requestFocus();
                Constant.Companion.showAlert(getActivity(), getDBNew().getControlText(getString(R.string.MA_RoutingBlank), getLanguageCode()));
            } else {
                et_routingnumber.requestFocus();
                Constant.Companion.showAlert(getActivity(), getDBNew().getControlText(getString(R.string.OTP_RoutingBlank), getLanguageCode()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onAPIParsingException(JSONException e, String methodtag) {
    }

    @Override
    public void onRequestFormatException(String errormessage, String document) {
    }

    /**
     * Clears only the card inputs; BankAccountFragment overrides this to clear the bank inputs
     * instead.
     */
    public void clearTextFields() {
        et_name_on_card.setText("");
        et_cardnumber.setText("");
        tv_card_expiry_date.setText("");
        et_cvv_code.setText("");
    }

    /**
     * A successful GET_ROUTING_NUMBER response fills the bank name. A refused one dismisses the
     * wait dialog and shows its error message.
     */
    @Override
    public void onAPIResponse(AppData appData, String tag) throws JSONException {
        // The routing branch needs a successful answer. A successful answer with any other tag
        // does nothing here, and a null appData is ignored.
        if (appData != null && tag != null && appData.isSucceeded()) {
            if (tag.equals("GET_ROUTING_NUMBER")) {
                try {
                    // The data is parsed as JSON array text; an empty string skips parsing but
                    // still reaches the dialog dismissal below.
                    String routingnumberresponse = ((String) appData.getData());
                    if (routingnumberresponse != null && !routingnumberresponse.equalsIgnoreCase("") && !routingnumberresponse.equalsIgnoreCase("") && !routingnumberresponse.equalsIgnoreCase(null)) {
                        JSONArray allRespArray = new JSONArray(routingnumberresponse);
                        // isNull(0) is true both for an empty array and for a JSON null first
                        // element; either case shows the MA_RoutingValid toast.
                        if (allRespArray.isNull(0)) {
                            Toast.makeText(getActivity(), getDBNew().getControlText(getString(R.string.MA_RoutingValid), getLanguageCode()), Toast.LENGTH_LONG).show();
                        } else {
                            JSONObject allRespObj = allRespArray.optJSONObject(0);
                            // The text null is treated as no bank: the row is hidden and the
                            // server's Message is shown instead.
                            String bankname = allRespObj.optString("BankName");
                            SLog.d(TAG, bankname.toString());
                            if (!bankname.equalsIgnoreCase("null")) {
                                et_bankname.setText("" + bankname);
                                ll_bankname.setVisibility(View.VISIBLE);
                                view_bankname.setVisibility(View.VISIBLE);
                            } else {
                                et_bankname.setText("");
                                ll_bankname.setVisibility(View.GONE);
                                view_bankname.setVisibility(View.GONE);
                                Constant.Companion.showAlert(getActivity(), allRespObj.optString("Message"));
                            }
                        }
                    }
                } catch (JSONException e) {
                    // The wait dialog is dismissed here and again after the try block, so it
                    // closes whether or not parsing succeeds.
                    e.printStackTrace();
                    ((BaseActivity) getActivity()).dismissWaitDialog();
                }
                ((BaseActivity) getActivity()).dismissWaitDialog();
            }
        } else if (appData != null) {
            ((BaseActivity) getActivity()).dismissWaitDialog();
            Utils.showAlert(getActivity(), appData.getErrorMessage());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order: setDefaultVariables runs before the views are found, parseArgs runs before
        // initView, and addAllValidCards runs last because it needs ll_card_images and mContext.
        view = inflater.inflate(R.layout.payment_layout, container, false);
        mContext = getActivity();

        setDefaultVariables();
        parseArgs();
        initView(view);
        addAllValidCards();

        return view;
    }

    @Override
    public void onDateSet(int year, int month) {
        // DateFormatter produces the text; an empty result leaves the previous expiry text and
        // fields unchanged.
        String date = DateFormatter.format(year, month);
        if (!date.equalsIgnoreCase("")) {
            expirymonthyear = date.split("/");
            tv_card_expiry_date.setText(date);
            expMonth = DateFormatter.month(month);
            expYear = DateFormatter.year(year);
        }
    }

    @Override
    public void onInternalServerError(String errormessage, String document, int errorCode, String requestTag) {
        ((BaseActivity) getActivity()).dismissWaitDialog();
        if (errormessage.equalsIgnoreCase(MessageConstants.NO_NETWORK_MESSAGE)) {
            ((BaseActivity) getActivity()).networkAlertMessage(getActivity());
        } else {
            Utils.showAlert(getActivity(), errormessage);
        }
    }

    private void setOnClickForBankAccount() {
        iv_validate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validateRoutingNumber();
            }
        });
    }

    private void setOnClickForCreditCard() {
        rel_card_exdate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                displaySimpleDatePickerDialogFragment();
            }
        });
    }

    private void setOnClickForInfoIcon() {
        iv_projected_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Constant.Companion.showAlert(getActivity(), "Need to change text message.");
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
