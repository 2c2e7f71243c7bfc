/*
 * Collects a card or bank-account payment method plus a billing name and address, checks the
 * input, and sends a one-time payment request for the amount passed in the fragment arguments. Two
 * payment pages sit in a ViewPager under a TabLayout, and the Pay button reads the fields of
 * whichever page is current. One response listener is shared by the billing manager and the
 * account manager, and it dispatches on the request-type string. Creating the view starts a chain
 * in which the zip response fills the zip suggestions and then requests the state list, which
 * feeds the state picker dialog. The payment response either opens the success dialog or shows an
 * alert.
 */
package com.pelnelio.manitoba.Billing.controller;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.pelnelio.kotlin.BaseActivity;
import com.pelnelio.manitoba.Billing.controller.paymenttype.PaymentFragmentType;
import com.pelnelio.manitoba.Billing.controller.paymenttype.PaymentTypePagerAdapter;
import com.pelnelio.manitoba.Billing.model.data.ChooseNewPaymentMethodDataSet;
import com.pelnelio.manitoba.Billing.model.manager.BillingManager;
import com.pelnelio.manitoba.Billing.model.parser.BillingParser;
import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.adapters.smartform.SmartFormAutoCompleteAdapter;
import com.pelnelio.manitoba.application.Utility.DateUtils;
import com.pelnelio.manitoba.application.Utility.Utils;
import com.pelnelio.manitoba.application.constants.MessageConstants;
import com.pelnelio.manitoba.application.controller.BaseFragment;
import com.pelnelio.manitoba.application.controller.OnAPIResponseListener;
import com.pelnelio.manitoba.application.data.AppData;
import com.pelnelio.manitoba.model.smartform.AutoCompleteTable;
import com.pelnelio.manitoba.myaccount.controller.BankAccountFragment;
import com.pelnelio.manitoba.myaccount.controller.CreditCardFragment;
import com.pelnelio.manitoba.myaccount.model.data.State_PropertyAddress_dataset;
import com.pelnelio.manitoba.dataset.ZipCode_propertyaddrs_dataset;
import com.pelnelio.manitoba.myaccount.model.manager.MyAccountmanager;
import com.pelnelio.manitoba.myaccount.model.parser.MyAccountParser;
import com.pelnelio.manitoba.utilities.Constant;
import com.pelnelio.manitoba.utilities.DelayAutoCompleteTextView;
import com.pelnelio.manitoba.utilities.GlobalAccess;
import com.pelnelio.manitoba.utilities.SCMProgressDialog;
import com.pelnelio.manitoba.utilities.SCMUtils;
import com.pelnelio.manitoba.utilities.TabLayoutUtility;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the form state, the lookup lists and the network managers for one payment attempt; the
 * fields are filled in onCreateView and read again when Pay is tapped or when a response arrives.
 */
public class ChooseNewPaymentMethodFragment extends BaseFragment {

    /**
     * Tab position equals list index: index 0 is type 1 (card) and index 1 is type 2 (bank), so
     * payBill and clearUnselectedTabData can look up the type from the pager or tab position.
     */
    private ArrayList<PaymentFragmentType> fragmentTypes;

    /**
     * Kept so any response callback can dismiss the dialog that callServerAPI opened.
     */
    private Dialog prePaymentProgressDialog;

    /**
     * Both colors are read in init, so init must run before setUpTabLayout uses them.
     */
    private int unselectedTabColor;
    private int selectedTabColor;

    private BillingManager billingManager;

    private TextView txtAmount = null;
    private TextView tvTransactionFee = null;
    /**
     * Read from the argument bundle; setValues and callServerAPI both take the amount to pay from
     * it.
     */
    private ChooseNewPaymentMethodFragmentArguments chooseNewPaymentMethodFragmentArguments = null;

    private ViewPager viewpager = null;
    private TabLayout paymentTabLayout = null;
    private Button btnPay = null;

    /**
     * Used both to write the schedule date sent to the server and to parse that date back for the
     * success dialog, so the two places must share this pattern.
     */
    private final String CURRENT_SCHEDULE_PAYMENT_DATE_FORMAT = "MM/dd/yyyy";
    private final String SCHEDULE_DATE_PAYMENT_FORMAT_TO_IN_SUCCESS_DIALOG = "MMM dd, yyyy";

    private EditText et_firstname,et_lastname,et_account_address;
    private DelayAutoCompleteTextView et_city;

    private TextView et_state;
    private AutoCompleteTextView et_zipcode;
    private TextView tv_account_address,tv_city,tv_state,tv_zipcode, tv_disclaimer_details, tv_read_more, tv_firstname, tv_lastname;
    private ProgressBar progressBar;
    private LinearLayout ll_state;
    private CheckBox cbRememberThisInfo;

    private boolean isCommercialUser = false;
    /**
     * Replaced only when a zip response carries at least one entry; otherwise it keeps its earlier
     * value.
     */
    private ArrayList<ZipCode_propertyaddrs_dataset> zip_list_datasets = new ArrayList();
    private ArrayList<ZipCode_propertyaddrs_dataset> ZipArray;
    private ArrayList<State_PropertyAddress_dataset> StateArray = new ArrayList();

    private String[] ziplist_items;
    private String[] statelist_items;
    /**
     * Raw state ids from the server, each holding two parts split on "|" or ","; the state dialog
     * splits them again when a state is picked.
     */
    private String[] stateIdList;
    /**
     * Holds the second part of each state id; an id with no separator makes the split index out of
     * range.
     */
    private String[] stateIdListAlpha;

    private MyAccountmanager myAccountManager;
    private AlertDialog.Builder builder;
    /**
     * Index preselected in the state dialog; when no name matches the current text it keeps its
     * previous value, which starts at 0.
     */
    private int checkeditem;
    /**
     * Written when a dialog row is tapped, but copied into the state field only when Done is
     * pressed.
     */
    private String selectedState = "";
    private String SelectedStateId = "", SelectedStateIdforvalidation = "";
    /**
     * The order matters: the network managers must exist before callStateAPi uses
     * myAccountManager, and the tab colors and payment type list must be ready before the tab
     * layout and pager are set up.
     */
    private void init() {

        setDefaultVariables();

        initializeCommercialCustomer();

        initNetworkManager();

        selectedTabColor = Color.parseColor(getSharedpref().loadThemeColor());
        unselectedTabColor = getResources().getColor(R.color.apptheme_color_subheading);

        initPaymentTypeList();

    }

    /**
     * Clears the commercial flag, which later decides whether the last name is hidden and required
     * and how the first-name field is labeled; it runs inside init, before onCreateView calls
     * those steps.
     */
    private void initializeCommercialCustomer() {
        {
            isCommercialUser = false;
        }
    }

    /**
     * Tab titles are localized through getControlText, while the numeric ids 1 and 2 are what the
     * switch statements in payBill and clearUnselectedTabData match on.
     */
    private void initPaymentTypeList() {
        fragmentTypes = new ArrayList<>();
        fragmentTypes.add(new PaymentFragmentType(1, getDBNew().getControlText(getResources().getString(R.string.MyAccount_PaymentSelection_Card), getLanguageCode())));
        fragmentTypes.add(new PaymentFragmentType(2, getDBNew().getControlText(getResources().getString(R.string.OTP_BankAccount), getLanguageCode())));
    }

    private void initNetworkManager() {
        // Both managers report to the same listener, so every reply reaches one switch keyed by
        // the request-type string passed with the call.
        billingManager = new BillingManager(new BillingParser(), responseListener);
        myAccountManager = new MyAccountmanager(new MyAccountParser(), responseListener);
    }

    private void setValuesFromArguments() {

        // The arguments bundle must be present and must hold a serializable "arguments" entry;
        // setValues and callServerAPI dereference the result without a null check.
        chooseNewPaymentMethodFragmentArguments = (ChooseNewPaymentMethodFragmentArguments) getArguments().getSerializable("arguments");

    }

    private void initViews(View view) {
        txtAmount = view.findViewById(R.id.txtAmount);
        viewpager = view.findViewById(R.id.viewpager);
        paymentTabLayout = view.findViewById(R.id.paymentTabLayout);
        btnPay = view.findViewById(R.id.btnPay);

        et_firstname = view.findViewById(R.id.et_firstname);
        et_lastname = view.findViewById(R.id.et_lastname);
        et_account_address = view.findViewById(R.id.et_account_address);
        et_city = view.findViewById(R.id.et_city);
        progressBar = view.findViewById(R.id.progressBar);
        et_state = view.findViewById(R.id.et_state);
        et_zipcode = view.findViewById(R.id.et_zipcode);
        cbRememberThisInfo = view.findViewById(R.id.cbRememberThisInfo);
        tvTransactionFee = view.findViewById(R.id.tvTransactionFee);
        // With a threshold of 1, suggestions start after the first character is typed.
        et_city.setThreshold(1);

        tv_firstname = view.findViewById(R.id.tv_firstname);
        tv_lastname = view.findViewById(R.id.tv_lastname);
        tv_account_address = view.findViewById(R.id.tv_account_address);
        tv_city = view.findViewById(R.id.tv_city);
        tv_state = view.findViewById(R.id.tv_state);
        tv_zipcode = view.findViewById(R.id.tv_zipcode);
        ll_state = view.findViewById(R.id.ll_state);

        tv_disclaimer_details = view.findViewById(R.id.tv_disclaimer_details);
        tv_read_more = view.findViewById(R.id.tv_read_more);

        // The zip field's maximum length and input type come from the control table entry
        // "ZipCode", the same entry whose limits isAllInputValidated checks later.
        Constant.Companion.setMaxLength(et_zipcode, SCMUtils.parseInt(getDBNew().getMaxLength("ZipCode")), SCMUtils.parseInt(getDBNew().getControlType("ZipCode")), "PostalCode");

        et_city.setLoadingIndicator(progressBar);
        // The adapter starts with an empty list and the search-start callback does nothing here;
        // the progress bar set just above serves as the field's loading indicator.
        final SmartFormAutoCompleteAdapter smartFormAutoCompleteAdapter = new SmartFormAutoCompleteAdapter(getActivity(), new ArrayList<AutoCompleteTable>(), "0", new SmartFormAutoCompleteAdapter.OnSerachListener() {
            @Override
            public void onSearchStart(String searchText) {

            }
        });
        et_city.setAdapter(smartFormAutoCompleteAdapter);
        et_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tapped suggestion replaces the typed text with that suggestion's name, so the
                // city sent is the chosen entry.
                AutoCompleteTable autoCompleteTable = smartFormAutoCompleteAdapter.getItem(position);
                et_city.setText(autoCompleteTable.getName());
            }

        });

        ((Billing_Screen) getActivity()).checkTextviewEllipsized(tv_disclaimer_details, tv_read_more, getDBNew().getControlText(getString(R.string.Billing_Utility_Pg2_Disclaimer_text), getLanguageCode()));

    }

    private void initMultilingual(View view) {

        // Localized labels are applied to the whole inflated tree first; the fee disclaimer is
        // built separately because it needs amounts filled into its templates.
        getGlobalvariables().findAlltexts((ViewGroup) view);

        setDisclaimerMultilingualText();

    }

    private void setListenerOnWidgets() {

        // Every tap runs the full validation; nothing is sent unless all checks pass.
        btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                payBill();

            }
        });

        paymentTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

                // Leaving a tab clears that page's fields. Leaving the bank tab shows the fee line
                // and leaving the card tab hides it, so the fee is visible only while the card tab
                // is selected. For example, switching from card to bank unselects type 1, which
                // sets the fee line to GONE.
                clearUnselectedTabData(tab);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


        et_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the keyboard first so the state dialog is not covered by the soft
                // keyboard.
                Utils.hideKeyboardOnLoadingScreen(getActivity());
                // The dialog reads statelist_items, which exists only after the state response has
                // arrived; before that, StateDialog catches the failure and shows nothing.
                StateDialog(et_state);
            }
        });


    }

    private void setUpTabLayout() {

        // The tabs are built from the pager's adapter, which setUpViewPager attaches next.
        paymentTabLayout.setupWithViewPager(viewpager);
        paymentTabLayout.setSelectedTabIndicatorColor(selectedTabColor);
        // Selected and unselected text share one color, so only the indicator in the theme color
        // marks the chosen tab.
        paymentTabLayout.setTabTextColors(unselectedTabColor, unselectedTabColor);

    }

    private void setUpViewPager() {
        // The adapter uses the child fragment manager, which is why onActivityResult forwards
        // results through that same manager.
        PaymentTypePagerAdapter titleAdapter = new PaymentTypePagerAdapter(fragmentTypes, getChildFragmentManager());
        viewpager.setAdapter(titleAdapter);

        TabLayoutUtility.changeTabFont(paymentTabLayout, SCMUtils.getRegularFont(getContext()));
    }

    /**
     * Resolves the page for the current position and routes it to validation with the card or bank
     * flag taken from the tab's type.
     */
    private void payBill() {

        PaymentFragmentType paymentType = fragmentTypes.get(viewpager.getCurrentItem());

        Fragment instantiatedFragment = paymentType.getFragment();

        if (viewpager.getAdapter() != null) {
            // When an adapter is set, the page object is taken from the adapter for the current
            // position instead of the fragment stored in the type, and validation reads the user's
            // input from that object.
            instantiatedFragment = (Fragment) viewpager.getAdapter().instantiateItem(viewpager, viewpager.getCurrentItem());
        }


        int FRAGMENT_TYPE = paymentType.getPaymentType();

        // Type 1 validates as a card and type 2 as a bank account; any other type does nothing.
        switch (FRAGMENT_TYPE) {

            case 2:

                validateInputDetail(instantiatedFragment, false);

                break;

            case 1:

                validateInputDetail(instantiatedFragment, true);

                break;
        }

    }

    /**
     * Uses the fragment stored in the type entry and casts it by type id, so a type-2 entry must
     * hold a BankAccountFragment and a type-1 entry a CreditCardFragment.
     */
    private void clearUnselectedTabData(TabLayout.Tab tab) {

        PaymentFragmentType paymentType = fragmentTypes.get(tab.getPosition());

        int FRAGMENT_TYPE = paymentType.getPaymentType();

        switch (FRAGMENT_TYPE) {

            case 2:
                BankAccountFragment bankAccountFragment = (BankAccountFragment) fragmentTypes.get(tab.getPosition()).getFragment();
                bankAccountFragment.clearTextFields();
                tvTransactionFee.setVisibility(View.VISIBLE);
                break;

            case 1:
                CreditCardFragment creditCardFragment = (CreditCardFragment) fragmentTypes.get(tab.getPosition()).getFragment();
                creditCardFragment.clearTextFields();
                tvTransactionFee.setVisibility(View.GONE);
                break;
        }

    }

    /**
     * Copies the form into a new data set, counts blank required fields, and picks a result. With
     * no blanks, the bank name is checked first and then isAllInputValidated decides whether to
     * send. With two or more blanks a generic message is shown. With exactly one, that field's own
     * message is looked up by its label tag. For example, on the bank tab with only the city
     * empty, the count is 1, the tag is tv_city's, and the city message is shown.
     */
    private void validateInputDetail(Fragment instantiatedFragment, boolean isCreditCard) {
        ChooseNewPaymentMethodDataSet chooseNewPaymentMethodDataSet = new ChooseNewPaymentMethodDataSet();
        chooseNewPaymentMethodDataSet.setFirstName(et_firstname.getText().toString());
        chooseNewPaymentMethodDataSet.setLastName(et_lastname.getText().toString());
        chooseNewPaymentMethodDataSet.setAccountAddress(et_account_address.getText().toString());
        chooseNewPaymentMethodDataSet.setCity(et_city.getText().toString());
        // Until a state is picked, the field shows the localized mandatory text or the literal
        // "Mandatory"; both are stored as an empty state so the field counts as blank below.
        if
        (et_state.getText().toString().equalsIgnoreCase(getDBNew().getControlText(getString(R.string.Common_Mandatory), getLanguageCode()))
                || et_state.getText().toString().equalsIgnoreCase("Mandatory"))
         {

             chooseNewPaymentMethodDataSet.setState("");}
             else
                 {
                chooseNewPaymentMethodDataSet.setState(et_state.getText().toString());
        }
        chooseNewPaymentMethodDataSet.setZipCode(et_zipcode.getText().toString());
        // Each blank field overwrites the tag, so after all checks it names the last blank field
        // in check order; the tag is only used when the count is exactly 1.
        int blankFields = 0;
        String errorMessageTag = "";
        //Credit card tab
        if (isCreditCard)
        {

            CreditCardFragment creditcardFramentInstance = (CreditCardFragment) instantiatedFragment;

            chooseNewPaymentMethodDataSet.setNameOnCard(creditcardFramentInstance.et_name_on_card.getText().toString());
            chooseNewPaymentMethodDataSet.setCardNumber(creditcardFramentInstance.et_cardnumber.getText().toString());

            String strExpiryDate = creditcardFramentInstance.tv_card_expiry_date.getText().toString();
            String checkMandatory = getDBNew().getControlText(getString(R.string.Common_Mandatory), getLanguageCode())  ;

            // The expiry label may still carry the mandatory placeholder; removing it makes an
            // untouched expiry read as empty and count as blank.
            strExpiryDate = strExpiryDate.replace(checkMandatory,"");

            chooseNewPaymentMethodDataSet.setCardExpiry(strExpiryDate);
            chooseNewPaymentMethodDataSet.setSecurityCode(creditcardFramentInstance.et_cvv_code.getText().toString());
            // Card type and validity come from fields the card page keeps, and isAllInputValidated
            // relies on both.
            chooseNewPaymentMethodDataSet.setCardType(creditcardFramentInstance.CardType);
            chooseNewPaymentMethodDataSet.setValidCard(creditcardFramentInstance.Isvalidcard);

            if (SCMUtils.isEmptyString(chooseNewPaymentMethodDataSet.getNameOnCard())) {
                blankFields++;
                errorMessageTag = (String) creditcardFramentInstance.tv_name_on_card.getTag();
            }
            if (SCMUtils.isEmptyString(chooseNewPaymentMethodDataSet.getCardNumber())) {
                blankFields++;
                errorMessageTag = (String) creditcardFramentInstance.tv_cardnumber.getTag();
            }
            if (SCMUtils.isEmptyString(chooseNewPaymentMethodDataSet.getCardExpiry())) {
                blankFields++;
                errorMessageTag = (String) creditcardFramentInstance.tv_expdate.getTag();
            }
            if (SCMUtils.isEmptyString(chooseNewPaymentMethodDataSet.getSecurityCode())) {
                blankFields++;
                errorMessageTag = (String) creditcardFramentInstance.tv_cvv_code.getTag();
            }
        }
        else {
            BankAccountFragment bankAccountFragmentInstance = (BankAccountFragment) instantiatedFragment;

            chooseNewPaymentMethodDataSet.setAccountHolderName(bankAccountFragmentInstance.et_actholdername.getText().toString());
            chooseNewPaymentMethodDataSet.setRoutingNumber(bankAccountFragmentInstance.et_routingnumber.getText().toString());
            // The bank name is collected but not counted as a blank field; it is checked only
            // after every counted field is filled.
            chooseNewPaymentMethodDataSet.setBankName(bankAccountFragmentInstance.et_bankname.getText().toString());
            chooseNewPaymentMethodDataSet.setBankAccountNumber(bankAccountFragmentInstance.et_bankactnumber.getText().toString());

            if (SCMUtils.isEmptyString(chooseNewPaymentMethodDataSet.getAccountHolderName())) {
                blankFields++;
                errorMessageTag = (String) bankAccountFragmentInstance.tv_account_holer_name.getTag();
            }
            if (SCMUtils.isEmptyString(chooseNewPaymentMethodDataSet.getRoutingNumber())) {
                blankFields++;
                errorMessageTag = (String) bankAccountFragmentInstance.tv_routing_number.getTag();
            }

            if (SCMUtils.isEmptyString(chooseNewPaymentMethodDataSet.getBankAccountNumber())) {
                blankFields++;
                errorMessageTag = (String) bankAccountFragmentInstance.tv_bank_account_number.getTag();
            }

        }

        //Both the tab
        if (SCMUtils.isEmptyString(chooseNewPaymentMethodDataSet.getFirstName())) {
            blankFields++;
            errorMessageTag = (String) tv_firstname.getTag();
        }

        // The last name is required only for non-commercial users, matching
        // setHideShowForCommercialCustomer, which hides that row for commercial users.
        if(!isCommercialUser) {
            if (SCMUtils.isEmptyString(chooseNewPaymentMethodDataSet.getLastName())) {
                blankFields++;
                errorMessageTag = (String) tv_lastname.getTag();
            }
        }

        if (SCMUtils.isEmptyString(chooseNewPaymentMethodDataSet.getAccountAddress())) {
            blankFields++;
            errorMessageTag = (String) tv_account_address.getTag();
        }
        if (SCMUtils.isEmptyString(chooseNewPaymentMethodDataSet.getCity())) {
            blankFields++;
            errorMessageTag = (String) tv_city.getTag();
        }
        if (SCMUtils.isEmptyString(chooseNewPaymentMethodDataSet.getState())) {
            blankFields++;
            errorMessageTag = (String) tv_state.getTag();
        }
        if (SCMUtils.isEmptyString(chooseNewPaymentMethodDataSet.getZipCode())) {
            blankFields++;
            errorMessageTag = (String) tv_zipcode.getTag();
        }

        if( blankFields == 0) {
            // An empty bank name with everything else filled shows the routing-number message and
            // stops, before any length checks run.
            if(!isCreditCard &&  SCMUtils.isEmptyString(chooseNewPaymentMethodDataSet.getBankName()) ){

                Constant.Companion.showAlert(getActivity(),getDBNew().getControlText(getResources().getString(R.string.OTP_Validate_Routing_Nuber), getLanguageCode()));
                return;

            }
            else if (isAllInputValidated(chooseNewPaymentMethodDataSet, instantiatedFragment, isCreditCard))
                callServerAPI(chooseNewPaymentMethodDataSet, isCreditCard);
        }else if(blankFields > 1){
            //Show All Blank Message
            Constant.Companion.showAlert(getActivity(), getDBNew().getControlText(getResources().getString(R.string.Common_All_Blank_Message), getLanguageCode()));
        }else {
            Constant.Companion.showAlert(getActivity(), getDBNew().getErrorMessageText(errorMessageTag, getLanguageCode()));
        }

    }

    /**
     * Runs type-specific checks, then the zip checks. The first check that fails shows its own
     * alert and returns false; true means the data set may be sent. For a card the number is
     * rewritten with whitespace removed, so the value sent and the value later used to unmask the
     * server message contain digits only. For example, "4111 1111 1111 1111" becomes 16
     * characters, which falls inside the 8 to 19 range.
     */
    private boolean isAllInputValidated(ChooseNewPaymentMethodDataSet chooseNewPaymentMethodDataSet, Fragment instantiatedFragment, boolean isCreditCard) {

        if (isCreditCard)
        {

            String strCardNumber = chooseNewPaymentMethodDataSet.getCardNumber();
            strCardNumber = strCardNumber.replaceAll("\\s+","");
            chooseNewPaymentMethodDataSet.setCardNumber(strCardNumber);
            int iCardNumberLength = strCardNumber.length();

            // An empty card type means the card page recognized no card brand, so the number is
            // reported invalid before its length is checked.
            if (SCMUtils.isEmptyString(chooseNewPaymentMethodDataSet.getCardType())) {
                Constant.Companion.showAlert(getActivity(),getDBNew().getControlText(getString(R.string.Common_ErrMsg_Invalid_CardNumber), getLanguageCode()));
                return false;
            } else if (iCardNumberLength < 8
                    || iCardNumberLength > 19) {
                Constant.Companion.showAlert(getActivity(),
                        getDBNew().getControlText(
                                getString(R.string.OTP_CardNoBlank),
                                getLanguageCode()));
                return false;
            }

            String strSecurityCode = chooseNewPaymentMethodDataSet.getSecurityCode();

            // Only American Express gets a length rule, exactly 4 characters after trimming; other
            // card types only need a non-blank code, which validateInputDetail already checked.
            if (chooseNewPaymentMethodDataSet.getCardType().equalsIgnoreCase("American Express"))
            {
                if(strSecurityCode.trim().length() !=4)
                {
                    Constant.Companion.showAlert(getActivity(), getDBNew().getControlText(getString(R.string.OTP_FourDigitSecurityCode_BLank), getLanguageCode()));
                    return false;
                }
            }
            // The validity flag computed by the card page is checked last, so length and code
            // problems are reported first.
            if(!chooseNewPaymentMethodDataSet.isValidCard())
            {
                Constant.Companion.showAlert(getActivity(), getDBNew().getControlText(getString(R.string.OTP_CardNoBlank), getLanguageCode()));
                return false;
            }

        }
        else
        {

            String strRoutingNumber = chooseNewPaymentMethodDataSet.getRoutingNumber();
            String strAccountNumber = chooseNewPaymentMethodDataSet.getBankAccountNumber();

            // The routing number must be exactly 9 characters and the account number at least 8;
            // neither value is trimmed, so spaces count toward the length.
            if (strRoutingNumber.length() != 9) {
                Constant.Companion.showAlert(getActivity(),getDBNew().getControlText(getString(R.string.OTP_RoutingBlank), getLanguageCode()));
                return false;
            }

            else if (strAccountNumber.length() < 8) {
                Constant.Companion.showAlert(getActivity(),getDBNew().getControlText( getString(R.string.OTP_BankAccNoValid), getLanguageCode()));
                return false;
            }

        }

        // Both limits come from the "ZipCode" control entry; with a minimum of 5 and a maximum of
        // 7, for example, "1234" fails and "12345" passes.
        int ziplength = SCMUtils.parseInt(getDBNew().getMinLength("ZipCode"));
        int zipLimit = SCMUtils.parseInt(getDBNew().getMaxLength("ZipCode"));

        if (!(chooseNewPaymentMethodDataSet.getZipCode().trim().length() >= ziplength && chooseNewPaymentMethodDataSet.getZipCode().trim().trim().length() <= zipLimit)) {
            Constant.Companion.showAlert(getActivity(), getDBNew().getErrorMessageText((String) tv_zipcode.getTag(), getLanguageCode()));
            return false;
        } else if(Constant.Companion.isAllZero(chooseNewPaymentMethodDataSet.getZipCode())) {
            Constant.Companion.showAlert(getActivity(), getDBNew().getErrorMessageText((String) tv_zipcode.getTag(), getLanguageCode()));
            return false;
        }

        return true;
    }

    /**
     * Completes the data set from shared preferences, the fragment arguments and the current time,
     * then sends it. The schedule date is the current UTC time in MM/dd/yyyy. The payment type id
     * mirrors the tab (1 card, 2 bank), and the payment mode is "2" only when PAYMENT_MODE equals
     * "2", otherwise "0". The "SetPaymentInfo" request type is what the listener's switch matches
     * on.
     */
    private void callServerAPI(ChooseNewPaymentMethodDataSet chooseNewPaymentMethodDataSet, boolean isCreditCard) {

        chooseNewPaymentMethodDataSet.setCreditCardDetail(isCreditCard);
        chooseNewPaymentMethodDataSet.setPreLogin("1");
        chooseNewPaymentMethodDataSet.setAccountNumber(getSharedpref().loadPreferences(Constant.Companion.getDEFAULTACCOUNTNUMBER()));
        chooseNewPaymentMethodDataSet.setName(getSharedpref().loadPreferences(Constant.Companion.getCUSTNAME()));
        chooseNewPaymentMethodDataSet.setEmail(getSharedpref().loadPreferences(Constant.Companion.getCUSTOMER_EMAIL_ID()));
        chooseNewPaymentMethodDataSet.setLanguageCode(getLanguageCode());
        chooseNewPaymentMethodDataSet.setTotalPayment(chooseNewPaymentMethodFragmentArguments.getAmountToPay());
        chooseNewPaymentMethodDataSet.setSchedulePaymentDate(SCMUtils.getCurrentDateTimeInGivenFormatWithUTC(CURRENT_SCHEDULE_PAYMENT_DATE_FORMAT));
        chooseNewPaymentMethodDataSet.setUserId(getSharedpref().loadPreferences(Constant.Companion.getUSERID()));
        chooseNewPaymentMethodDataSet.setBillingId(GlobalAccess.getInstance().BILLINGID);

        if (isCreditCard) {
            chooseNewPaymentMethodDataSet.setPaymentTypeId("1");
        } else {
            chooseNewPaymentMethodDataSet.setPaymentTypeId("2");
        }

        if (Constant.Companion.getPAYMENT_MODE().equalsIgnoreCase("2")) {
            chooseNewPaymentMethodDataSet.setPaymentMode("2");
        } else
            chooseNewPaymentMethodDataSet.setPaymentMode("0");


        chooseNewPaymentMethodDataSet.setRememberInfo(cbRememberThisInfo.isChecked());

        // Shown before the request; every listener callback dismisses it, whether the outcome is
        // success, error or a parse failure.
        showPrePaymentProgressDialog();

        // Stored on the manager so the response handlers can later read back the card number, the
        // total and the schedule date of the attempt.
        billingManager.setChooseNewPaymentMethodDataSet(chooseNewPaymentMethodDataSet);

        chooseNewPaymentMethodDataSet.setUtilityAccNumber(getSharedpref().loadPreferences(Constant.Companion.getUTILITY_ACCOUNT_NUMBER()));
        billingManager.chooseNewPaymentMethodMakePayment("SetPaymentInfo", chooseNewPaymentMethodDataSet);

    }

    private void showPrePaymentProgressDialog() {
        // Keeps the returned dialog so hidePrePaymentProgressDialog can dismiss it.
        prePaymentProgressDialog = SCMUtils.showPrePaymentProgressDialog(getActivity(), getDBNew(), getLanguageCode());
    }

    private void hidePrePaymentProgressDialog() {
        // The null and showing checks make hiding a no-op when no dialog was opened or it is
        // already gone, which matters because every callback calls this.
        if (prePaymentProgressDialog != null && prePaymentProgressDialog.isShowing()) {
            prePaymentProgressDialog.dismiss();
        }

    }


    /**
     * Each callback first hides both progress indicators, so a reply of any kind never leaves a
     * spinner on screen; request types not listed in the switch only hide them.
     */
    private OnAPIResponseListener responseListener = new OnAPIResponseListener() {
        @Override
        public void onAPIResponse(AppData result, String requestType) throws JSONException {

            SCMProgressDialog.hideProgressDialog();
            hidePrePaymentProgressDialog();
            switch (requestType) {

                case "SetPaymentInfo":

                    performActionOnMakePaymentResponse((String) result.getData());

                    break;

                case "GET_PROPERTIES_ZIP":
                    // The result data is cast to a zip list, so this request type must carry that
                    // list.
                    ZipArray = (ArrayList<ZipCode_propertyaddrs_dataset>) result.getData();

                    // The state list is requested whenever the zip response arrives, whether or
                    // not the zip list is empty.
                    if (ZipArray.size() > 0) {
                        zip_list_datasets = ZipArray;

                        ziplist_items = new String[ZipArray.size()];
                        String[] zipIdList = new String[ZipArray.size()];
                        for (int i = 0; i < ZipArray.size(); i++) {
                            ziplist_items[i] = ZipArray.get(i).getZipcode();
                        }

                        if (ziplist_items != null) {

                            ArrayAdapter adapter = new ArrayAdapter(getActivity(), android.R.layout.simple_list_item_1, ziplist_items);
                            // The zip field suggests entries from this list as the user types.
                            et_zipcode.setAdapter(adapter);
                        }
                    } else {
                        try {
                            SCMProgressDialog.hideProgressDialog();
                        } catch (Exception e) {
                        }
                    }
                    // Requesting the states here chains the two calls, so the single call in
                    // callStateAPi loads both lists in order.
                    myAccountManager.getStateCode("GET_PROPERTIES_STATE", getSharedpref().loadPreferences(Constant.Companion.getUSERID()));

                    break;
                case "GET_PROPERTIES_STATE":
                    try {
                        SCMProgressDialog.hideProgressDialog();
                    } catch (Exception e) {
                    }
                    // The cast needs the state request to return a list of state entries; a null
                    // list would fail on the size check.
                    StateArray = (ArrayList<State_PropertyAddress_dataset>) result.getData();

                    if (StateArray.size() > 0) {

                        statelist_items = new String[StateArray.size()];
                        stateIdList = new String[StateArray.size()];
                        stateIdListAlpha = new String[StateArray.size()];
                        for (int i = 0; i < StateArray.size(); i++) {
                            statelist_items[i] = StateArray.get(i).getStateName().toString();
                            stateIdList[i] = StateArray.get(i).getStateId().toString();
                            String temp = stateIdList[i].replace("|", ",");
                            // The part after the first separator is kept; an id without "|" or ","
                            // throws here, and no catch surrounds it.
                            stateIdListAlpha[i] = temp.split(",")[1];

                        }
                        // Only the display names are sorted; the id arrays keep the server's
                        // order.
                        Arrays.sort(statelist_items);

                    } else {
                        try {
                            SCMProgressDialog.hideProgressDialog();
                        } catch (Exception e) {
                        }
                        // An empty state list shows the server's error message, and the picker
                        // then has no entries.
                        Utils.showAlert(getActivity(), result.getErrorMessage());
                    }

                    break;

            }
        }

        @Override
        public void onAPIParsingException(JSONException ex, String requestType) {

            SCMProgressDialog.hideProgressDialog();
            hidePrePaymentProgressDialog();
        }

        @Override
        public void onInternalServerError(String result, String requestType, int servercode, String apiName) {

            SCMProgressDialog.hideProgressDialog();
            hidePrePaymentProgressDialog();
            // The no-network text is compared to a shared constant so a network alert can be
            // shown; any other server text is shown as it is.
            if (result.equalsIgnoreCase(MessageConstants.NO_NETWORK_MESSAGE))
                ((BaseActivity) getActivity()).networkAlertMessage(getActivity());
            else
                Utils.showAlert(getActivity(), result);
        }

        @Override
        public void onRequestFormatException(String message, String requestType) {

            SCMProgressDialog.hideProgressDialog();
            hidePrePaymentProgressDialog();
        }
    };

    /**
     * Expects a JSON array whose first object carries "Status". A value of "1" opens the success
     * dialog; any other value shows the server's "Message", unmasked where possible. A missing
     * "Status", an empty array or text that is not a JSON array all end in the service-unavailable
     * alert, the last two through the catch block. For example,
     * [{"Status":"0","Message":"Declined"}] shows "Declined".
     */
    private void performActionOnMakePaymentResponse(String strResponse) {

        try {
            JSONArray myResponse = new JSONArray(strResponse);

            JSONObject jsonObject = myResponse.getJSONObject(0);

            if (jsonObject.has("Status")) {

                // The comparison ignores case, and has() above guarantees the key exists, so a
                // non-"1" value takes the failure branch.
                boolean status = jsonObject.optString("Status").equalsIgnoreCase("1");

                if (status) {
                    showSuccessDialog(jsonObject);

                } else {
                    // Read back from the manager because the local data set is not kept; for a
                    // bank payment the card number is unset, so the null check below skips
                    // unmasking.
                    String cardNumber = billingManager.getChooseNewPaymentMethodDataSet().getCardNumber();


                    String strServerMessage = jsonObject.optString("Message").toString();
                    if(strServerMessage.contains("xxxxxxxxxxxx") && cardNumber != null && cardNumber.length() >= 4) {

                        // The last four characters of the stored card number replace the
                        // twelve-x mask in the server text, after eight x's. The card number
                        // was stripped of whitespace during validation, so these count digits
                        // only. Without a card number the mask is left as it is.
                        String last4 = cardNumber.substring(cardNumber.length() - 4);

                        strServerMessage = strServerMessage.replace("xxxxxxxxxxxx", "xxxxxxxx" + last4);

                    }

                    Constant.Companion.showAlert(getActivity(), strServerMessage);
                }

            } else {
                // A reply without "Status" gets the generic service message, not server text.
                Constant.Companion.showAlert(getActivity(), getDBNew().getControlText(getString(R.string.Common_Service_Unavailable), getLanguageCode()));
            }

        } catch (Exception e) {
            e.printStackTrace();
            Constant.Companion.showAlert(getActivity(), getDBNew().getControlText(getString(R.string.Common_Service_Unavailable), getLanguageCode()));
        }

    }

    /**
     * Passes the total and the schedule date, converted from MM/dd/yyyy to the app's current date
     * format, to the shared success dialog. Button index 0 pops two back-stack entries, index 2
     * finishes the activity, and any other index does nothing.
     */
    private void showSuccessDialog(JSONObject jsonObject) {

        SCMUtils.showPaymentSuccessDialog(jsonObject, getActivity(), getGlobalvariables(), getDBNew(), getLanguageCode(), billingManager.getChooseNewPaymentMethodDataSet().getTotalPayment(),
                DateUtils.convertIntoSpecificDateFormat(billingManager.getChooseNewPaymentMethodDataSet().getSchedulePaymentDate(), CURRENT_SCHEDULE_PAYMENT_DATE_FORMAT, Utils.getCurrentDateFormat()), new SCMUtils.AlertDialogClickListener() {
                    @Override
                    public void onClick(int index) {

                        switch (index)
                        {

                            case 0:
                                // Two immediate pops remove this screen and the entry beneath it
                                // in one step.
                                getActivity().getSupportFragmentManager().popBackStackImmediate();
                                getActivity().getSupportFragmentManager().popBackStackImmediate();
                                break;

                            case 2:
                                getActivity().finish();
                                break;

                        }

                    }
                });
    }

    /**
     * The call order matters: init creates the managers and tab data, the arguments are read
     * before setValues shows the amount, views are bound before the commercial tweaks and
     * listeners touch them, the tab layout is set up before its adapter is attached, and
     * callStateAPi runs last to start the zip-then-state loading.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_choose_new_payment_method, container, false);

        init();

        setValuesFromArguments();

        initViews(view);

        makeFirstNameAsNameFieldForCommercialUser();

        setHideShowForCommercialCustomer(view);

        setListenerOnWidgets();

        initMultilingual(view);

        setValues();

        setUpTabLayout();

        setUpViewPager();

        setUpWithDynamicThemeColor(view);

        callStateAPi();

        return view;

    }

    /**
     * Hides both the last-name row and its divider so no empty gap is left for commercial users.
     */
    private void setHideShowForCommercialCustomer(View view) {
        if(isCommercialUser)
        {
            View ll_last_name = view.findViewById(R.id.ll_last_name);
            ll_last_name.setVisibility(View.GONE);
            View lastNameLine = view.findViewById(R.id.lastNameLine);
            lastNameLine.setVisibility(View.GONE);
        }
    }

    private void makeFirstNameAsNameFieldForCommercialUser() {
        if(isCommercialUser)
        {
            // The tag is the key for this field's error message, so for commercial users a blank
            // first name reports the name message.
            tv_firstname.setTag(getResources().getString(R.string.invite_user_name));
        }
    }

    private void setValues() {

        // The currency symbol is joined directly to the amount string from the arguments, with no
        // formatting or space; a symbol S and an amount of 25.00 show as S25.00.
        txtAmount.setText(Utils.getCurrencySymbol() + chooseNewPaymentMethodFragmentArguments.getAmountToPay() + "");

    }

    private void setUpWithDynamicThemeColor(View view) {

        View topLayout = view.findViewById(R.id.rlTopLayout);
        SCMUtils.setViewBackgroundByGivenColor(topLayout, getSharedpref().loadThemeColor());

    }

    /**
     * Builds the fee disclaimer from two localized templates. In each template the literal
     * two-character sequence backslash-dollar is replaced by a backslash and the app's currency
     * symbol, and every "XXXXX" is replaced by the matching amount from Billing_Screen, formatted
     * with 2 as the helper's second argument. An empty template is used as it is. Any exception is
     * printed and the fee text is left unchanged.
     */
    private void setDisclaimerMultilingualText() {
        try {
            String strMLchargefees = getDBNew().getControlText(getResources().getString(R.string.ML_Billing_Span_drIsProcessingFee), this.getLanguageCode());
            String strMLmaxmumamount = getDBNew().getControlText(getResources().getString(R.string.ML_Billing_Span_drMaxbilling), this.getLanguageCode());
            String feeText = "";
            if (!SCMUtils.isEmptyString(strMLchargefees)) {
                // String.replace is literal, so only the two-character sequence backslash-dollar
                // is matched, not a regular expression.
                String targetStringmt = strMLchargefees.replace("\\$", "\\" + Utils.getCurrencySymbol());
                String Amount = ((Billing_Screen) getActivity()).processingFee;
                String FormattedChargeFees = Utils.localeNumberFormatting(Amount, 2);
                feeText = targetStringmt.replaceAll("XXXXX", FormattedChargeFees);

            } else {
                feeText = strMLchargefees;
            }


            String maximumAmountText = "";
            if (!SCMUtils.isEmptyString(strMLmaxmumamount)) {
                String targetStringMx = strMLmaxmumamount.replace("\\$", "\\" + Utils.getCurrencySymbol());
                String MaximumAmount = ((Billing_Screen) getActivity()).maximumPaymentAmount;
                String FormattedMaximumAmount = Utils.localeNumberFormatting(MaximumAmount, 2);
                maximumAmountText = targetStringMx.replaceAll("XXXXX", FormattedMaximumAmount);

            } else {
                maximumAmountText = strMLmaxmumamount;
            }

            // The two texts are joined with no separator, so any spacing between them must come
            // from the templates.
            tvTransactionFee.setText(feeText + maximumAmountText);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void callStateAPi() {
        // The global progress dialog shown here is hidden by whichever callback answers first, and
        // hidden again by the chained state response.
        SCMProgressDialog.showProgressDialog(getActivity());
        // The zip request carries the login token and user id from preferences; its response
        // triggers the state request.
        myAccountManager.getZipCode("GET_PROPERTIES_ZIP", getSharedpref().loadPreferences(Constant.Companion.getLoginToken()), getSharedpref().loadPreferences(Constant.Companion.getUSERID()));
    }

    /**
     * Opens a single-choice list of state names with the current field text preselected. Tapping a
     * row only records the choice, Done copies the name into the field, and Cancel leaves the
     * field as it was. If the state list has not loaded yet, the loop fails, the catch prints the
     * error and no dialog appears.
     */
    public void StateDialog(View view) {


        try {
            builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(getDBNew().getControlText(getActivity().getResources().getString(R.string.MyAccount_Address_State), getLanguageCode()));
            for (int i = 0; i < statelist_items.length; i++) {
                if (statelist_items[i].equalsIgnoreCase(et_state.getText().toString()))
                    checkeditem = i;
            }


            builder.setSingleChoiceItems(SCMUtils.getSingleChoiceAdapter(getActivity(), statelist_items), checkeditem, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int item) {
                    try {
                        selectedState = statelist_items[item].toString();
                        // Either "|" or "," may separate the two parts; "|" is turned into "," so
                        // one split handles both, so an id of "7|X" gives "7" and "X".
                        String statespl = stateIdList[item].toString().replace("|", ",");
                        SelectedStateId = statespl.split(",")[0];
                        SelectedStateIdforvalidation = statespl.split(",")[1];


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            builder.setPositiveButton(getDBNew().getControlText(getResources().getString(R.string.SmartHome_Thermostate_System_Done), getLanguageCode()), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {

                        if (builder != null) {
                            // Clearing the builder after Done or Cancel means each opening of the
                            // picker builds a fresh dialog.
                            builder = null;
                        }
                        // The passed view must be the state field; only then, and only if a row
                        // was tapped, does the name change.
                        if (view == et_state) {
                            // An empty selection means no row has been tapped since the fragment
                            // was created, so the field keeps its text.
                            if (!selectedState.equalsIgnoreCase("")) {

                                et_state.setText(selectedState);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            builder.setNegativeButton(getDBNew().getControlText(getString(R.string.Common_Cancel), getLanguageCode()), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    try {
                        dialog.dismiss();

                        if (builder != null) {
                            builder = null;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            builder.create().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results are forwarded to every visible child fragment, which covers the payment pages
        // the pager added through the child fragment manager; hidden or null entries are skipped.
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            if(fragment!= null && fragment.isVisible()) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }

    }
}
