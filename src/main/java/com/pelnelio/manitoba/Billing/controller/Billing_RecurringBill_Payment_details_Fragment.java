/*
 * Lists the user's saved payment methods so one can be picked for a recurring bill payment.
 * onCreateView reads the bank/card flags, recurring date and authorize state from the arguments,
 * shows a progress dialog and requests the payment details. recurBillResponse receives the result,
 * sorts the rows into a bank list (paytype "2") and a card list (paytype "1"), and installs an
 * AllpaymentAdapter. The adapter renders each row with a masked number and an expiry mark. A
 * tapped row is checked with checkCardExpiry before the choice is handed to the hosting
 * Billing_Screen. The add-payment row forwards to whichever host activity is showing the fragment.
 */
package com.pelnelio.manitoba.Billing.controller;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.kotlin.BaseActivity;
import com.pelnelio.manitoba.Billing.model.manager.BillingManager;
import com.pelnelio.manitoba.Billing.model.parser.BillingParser;
import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.application.Utility.Utils;
import com.pelnelio.manitoba.application.constants.MessageConstants;
import com.pelnelio.manitoba.application.controller.BaseFragment;
import com.pelnelio.manitoba.application.controller.OnAPIResponseListener;
import com.pelnelio.manitoba.application.data.AppData;
import com.pelnelio.manitoba.myaccount.controller.Myaccount_Screen;
import com.pelnelio.manitoba.myaccount.model.data.MyAccountdataset;
import com.pelnelio.manitoba.myaccount.model.data.Payment_detail_Dataset;
import com.pelnelio.manitoba.myaccount.model.manager.MyAccountmanager;
import com.pelnelio.manitoba.myaccount.model.parser.MyAccountParser;
import com.pelnelio.manitoba.utilities.Constant;
import com.pelnelio.manitoba.utilities.GlobalAccess;
import com.pelnelio.manitoba.utilities.SCMProgressDialog;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONException;

public class Billing_RecurringBill_Payment_details_Fragment extends BaseFragment {

    public static ArrayList<MyAccountdataset> Arrayaccount = new ArrayList<>();
    TextView tv_modulename;
    TextView tv_editmode;
    LinearLayout ll_paymentmethod;

    String accountnumber = "";
    String addressid = "";

    AllpaymentAdapter paymentadapter;
    RecyclerView lv_payment_detail;
    BillingManager billingManager;

    /**
     * Row most recently bound by onBindViewHolder; it is overwritten on every bind, so it only
     * holds the right row within a single bind call.
     */
    Payment_detail_Dataset paymentDataRow;
    private ArrayList<Payment_detail_Dataset> paymentDetailsDataSet;
    /**
     * Both flags default to true and are replaced by the bundle values. They decide which response
     * rows are kept, which list the adapter gets, and which list a row tap reads from.
     */
    Boolean card = true;
    Boolean bank = true;
    Boolean billing = false;
    /**
     * Stay null until a GET_PAYMENT_DETAILS response succeeds, then are rebuilt from scratch on
     * each such response.
     */
    ArrayList<Payment_detail_Dataset> cardresult = null;
    ArrayList<Payment_detail_Dataset> bankresult = null;
    int tabselected = 0;

    /**
     * Passed through unchanged to onRecurringbill_selected. authorizestate stays null if the
     * fragment had no arguments.
     */
    String recurringdate = "";
    Boolean authorizestate;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Callbacks matching those the fragment invokes directly on its host activities through casts;
     * onnewpmentmethod receives a position, always 0 from this fragment, plus the current bank and
     * card flags.
     */
    public interface Billing_Payment_details_Fragment_Listener {
        void onnewpmentmethod(int pos, Boolean bank_status, Boolean card_status);


        void onRecurringbill_selected(String carditem, String creditCardId, Boolean isbank_selected, Boolean iscard_selected, String recurringdate, Boolean authorizestate);

        void onRecurringbill_selected();


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_payment_creditandcard_details, container, false);
        try {
            // Wrapped so a failure here is only logged and view creation still continues.
            setDefaultVariables();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Shares recurBillResponse with the account manager below, so any response it produces
        // goes through the same request-type switch.
        billingManager = new BillingManager(new BillingParser(), recurBillResponse);
        // The title view lives in the host activity's layout, not in this fragment's, so the
        // fragment must already be attached when this runs.
        tv_modulename = getActivity().findViewById(R.id.txt_title);
        tv_modulename.setText(getDBNew().getControlText(getString(R.string.Billing_PaymentMethod), getLanguageCode()));

        try {
            lv_payment_detail = view.findViewById(R.id.lv_payment_detail);
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
            lv_payment_detail.setLayoutManager(layoutManager);
            ll_paymentmethod = view.findViewById(R.id.ll_paymentmethod);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Bundle bundle = this.getArguments();
            // Without arguments, bank and card keep their true defaults and recurringdate stays
            // "". Bundle.getBoolean returns false for a missing key, so a bundle that lacks "bank"
            // turns bank filtering off.
            if (bundle != null) {
                bank = bundle.getBoolean("bank");
                card = bundle.getBoolean("card");
                recurringdate = bundle.getString("recurringdate");
                authorizestate = bundle.getBoolean("authorizestate");

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        getSharedpref().loadPreferences(Constant.Companion.getDEFAULTACCOUNTNUMBER());

        // Dismissed in every listener callback, whether the request succeeds or fails.
        SCMProgressDialog.showProgressDialog(getActivity());

        MyAccountmanager accountmanager = new MyAccountmanager(new MyAccountParser(), recurBillResponse);
        // The "GET_PAYMENT_DETAILS" tag is the request type that recurBillResponse switches on.
        // The bank and card flags are sent along with the account, token, user and language values
        // read from shared preferences.
        accountmanager.getPaymentDetails("GET_PAYMENT_DETAILS", getSharedpref().loadPreferences(Constant.Companion.getDEFAULTACCOUNTNUMBER()),
                bank, card, getSharedpref().loadPreferences(Constant.Companion.getLoginToken())
                , getSharedpref().loadPreferences(Constant.Companion.getUTILITY_ACCOUNT_NUMBER()),
                getSharedpref().loadPreferences(Constant.Companion.getUSERID()),
                getSharedpref().loadPreferences(Constant.Companion.getLANGUAGE_CODE()));

        // Forwards position 0 and the current flags to the host's onnewpmentmethod. If the host is
        // neither Myaccount_Screen nor Billing_Screen, the tap does nothing.
        ll_paymentmethod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (getActivity() instanceof Myaccount_Screen){


                    ((Myaccount_Screen) getActivity()).onnewpmentmethod(0, bank, card);
                } else if (getActivity() instanceof Billing_Screen){
                    ((Billing_Screen) getActivity()).onnewpmentmethod(0, bank, card);
                }

            }
        });
        getGlobalvariables().findAlltexts((ViewGroup) view);


        setGuestUserAccessProperty();

        return view;
    }

    /**
     * The add-payment row is always made visible first. If the access key is not granted, the row
     * is then passed to the host's setReadable, which requires the host to be a BaseActivity.
     */
    private void setGuestUserAccessProperty() {
        ll_paymentmethod.setVisibility(View.VISIBLE);
        if (!GlobalAccess.getInstance().checkAccess("Billing.AutoPay.AddPaymentButton.EditOnly")) {
            ((BaseActivity) getActivity()).setReadable(ll_paymentmethod);
        }
    }


    private OnAPIResponseListener recurBillResponse = new OnAPIResponseListener() {
        @Override
        public void onAPIResponse(AppData appData, String requestType) throws JSONException {
            // Only a succeeded response that carries a request type is processed. Anything else
            // hides the dialog and shows the response's error message.
            if (appData != null && requestType != null && appData.isSucceeded()) {
                switch (requestType) {
                    case "GET_PAYMENT_DETAILS": {
                        // For this request the parsed data is expected to be a list of payment
                        // rows; the cast is unchecked.
                        paymentDetailsDataSet = (ArrayList<Payment_detail_Dataset>) appData.getData();

                        cardresult = new ArrayList<>();
                        bankresult = new ArrayList<>();

                        // A row goes to bankresult only when bank is enabled and its paytype is
                        // "2", and to cardresult only when card is enabled and its paytype is "1".
                        // Any other paytype is dropped. For example, with card=true, bank=false
                        // and rows of paytype 1, 2, 1, cardresult gets two rows and bankresult
                        // stays empty.
                        for (Payment_detail_Dataset ds : paymentDetailsDataSet) {
                            if (bank && ds.getPaytypeId().equalsIgnoreCase("2")) {
                                bankresult.add(ds);
                            } else if (card && ds.getPaytypeId().equalsIgnoreCase("1")) {
                                cardresult.add(ds);

                            }
                        }


                        try {
                            // The dialog is hidden before the adapter is built, so it is dismissed
                            // even if binding throws.
                            SCMProgressDialog.hideProgressDialog();
                            if (card) {
                                paymentadapter = new AllpaymentAdapter(getActivity(), cardresult);
                                lv_payment_detail.setAdapter(paymentadapter);
                                lv_payment_detail.invalidate();
                            }

                            if (bank) {

                                paymentadapter = new AllpaymentAdapter(getActivity(), bankresult);
                                lv_payment_detail.setAdapter(paymentadapter);
                                lv_payment_detail.invalidate();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    }


                }
            } else {
                SCMProgressDialog.hideProgressDialog();
                Utils.showAlert(getActivity(), appData.getErrorMessage());
            }
        }

        @Override
        public void onInternalServerError(String message, String tag, int codeType, String requestType) {
            SCMProgressDialog.hideProgressDialog();
            // The no-network message triggers the host's network alert, and any other message is
            // shown as a plain alert.
            if (message.equalsIgnoreCase(MessageConstants.NO_NETWORK_MESSAGE)) {
                ((BaseActivity) getActivity()).networkAlertMessage(getActivity());
            } else {
                Utils.showAlert(getActivity(), message);
            }
        }

        @Override
        public void onAPIParsingException(JSONException message, String requestType) {
            // Parsing and request-format failures only dismiss the dialog and show no message.
            SCMProgressDialog.hideProgressDialog();

        }

        @Override
        public void onRequestFormatException(String message, String requestType) {
            SCMProgressDialog.hideProgressDialog();

        }
    };

    /**
     * Returns true only for a card row (paytype "1") whose MM/YY expiry lies before the current
     * month; bank rows always return false. Expired means the expiry year is below the current
     * two-digit year, or the years match and the current month is past the expiry month. A card
     * that expires in the current month is not expired here. Example: current two-digit year 30
     * and month 6, expiry month 5 and year 30, gives 6 > 5, so the result is true. With expiry
     * month 6, the result is false.
     */
    private boolean checkCardExpiry(final Payment_detail_Dataset ds) {
        boolean holdsid = false;
        if (ds.getPaytypeId().equalsIgnoreCase("1")) {
            String expirydate = ds.getExpiryDate();
            Calendar calendar = Calendar.getInstance();

            // Keeps the last two digits of the four-digit calendar year so it can be compared with
            // the YY part. Calendar.MONTH is zero-based, which is why 1 is added below.
            int year = Integer.parseInt(("" + calendar.get(Calendar.YEAR)).substring(2));
            int month = calendar.get(Calendar.MONTH) + 1;

            boolean holderBool = false;
            if (expirydate.length() != 0) {
                holderBool = false;
            } else {
                holderBool = true;
            }

            // The part before the slash is the month and the part after it is the two-digit year.
            String[] date = expirydate.split("/");
            int Exyear = Integer.parseInt(date[1]);
            int Exmonth = Integer.parseInt(date[0]);

            if (Exyear < year) {
                holderBool = true;
            } else if (Exyear == year) {
                if (month > Exmonth) {
                    holderBool = true;
                }
            }


            if (holderBool) { // If Expired
                holdsid = true;

            } else {
                holdsid = false;
            }
        }
        return holdsid;

    }


    /**
     * The adapter's list is the same cardresult or bankresult object that recurBillResponse built,
     * so row positions match the list a tap reads from.
     */
    public class AllpaymentAdapter extends RecyclerView.Adapter<AllpaymentAdapter.AllpaymentHolder> {
        public static final String LOG_TAG = "BI::CA";
        private Context context;
        private ArrayList<Payment_detail_Dataset> deviceList = new ArrayList<>();

        public AllpaymentAdapter(Context act, ArrayList<Payment_detail_Dataset> deviceList) {
            this.context = act;
            this.deviceList = deviceList;
        }

        @Override

        public int getItemCount() {
            return deviceList.size();
        }


        @Override
        public AllpaymentHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.lstview_payents_details, viewGroup, false);
            return new AllpaymentHolder(view);
        }

        @Override
        public void onBindViewHolder(final AllpaymentHolder holder, final int position) {
            try {

                /************  Set Model values in Holder elements ***********/
                paymentDataRow = getItem(position);

                if (paymentDataRow != null) {
                    if (paymentDataRow.getPaytypeId().equalsIgnoreCase("1")) {

                        boolean holderBool = false;
                        boolean alertshould = false;
                        String expirydate = paymentDataRow.getExpiryDate();

                        if (expirydate == null) {
                            expirydate = "";
                        }
                        // A null or empty expiry skips the date check, which leaves both flags
                        // false, so no mark is shown.
                        if (!expirydate.isEmpty() && expirydate.length() != 0) {

                            Calendar calendar = Calendar.getInstance();

                            int year = Integer.parseInt(("" + calendar.get(Calendar.YEAR)).substring(2));
                            int month = calendar.get(Calendar.MONTH) + 1;


                            if (expirydate.length() != 0) {
                                holderBool = false;
                            } else {
                                holderBool = true;
                            }

                            String[] date = expirydate.split("/");
                            int Exyear = Integer.parseInt(date[1]);
                            int Exmonth = Integer.parseInt(date[0]);

                            if (Exyear < year) {
                                holderBool = true;
                            } else if (Exyear == year) {
                                if (month > Exmonth) {
                                    holderBool = true;
                                } else if (month == Exmonth) {
                                    alertshould = true;
                                }
                            }
                        }


                        // The radio button's tag records whether this row is an expired card; bank
                        // rows get false.
                        holder.rb_payment.setTag(holderBool);
                        if (holderBool) {
                            holder.iv_Mark.setVisibility(View.VISIBLE);
                            holder.iv_Mark.setTextColor(Color.RED);

                        } else {
                            if (alertshould == true) {
                                holder.iv_Mark.setVisibility(View.VISIBLE);
                                holder.iv_Mark.setTextColor(0xFFFFAA18);

                            } else {
                                holder.iv_Mark.setVisibility(View.INVISIBLE);

                            }
                        }

                        holder.tv_cardname_details.setText("" + paymentDataRow.getCardType());
                        holder.tv_expdate_detail.setText(getDBNew().getControlText(getString(R.string.MyAccount_AddCard_ExpiryDate), getLanguageCode()) + ": " + paymentDataRow.getExpiryDate());
                        // Takes at most the last four characters; Math.max keeps the start index
                        // non-negative for short numbers. A four-character tail gets twelve stars
                        // with no label. A shorter tail is left-padded with zeros and prefixed
                        // with the label, so "12" becomes label + " ************0012".
                        String cardnumber = paymentDataRow.getCardNumber().substring(Math.max(0, paymentDataRow.getCardNumber().length() - 4));
                        if (cardnumber.length() == 4) {
                            holder.tv_cardnumber_detail.setText("************" + cardnumber);
                        } else {
                            int zeroCount = cardnumber.length();
                            StringBuilder sb = new StringBuilder();
                            for (int i = zeroCount; i < 4; i++) {
                                sb.append("0");
                            }
                            cardnumber = sb.append(cardnumber).toString();
                            holder.tv_cardnumber_detail.setText(getDBNew().getControlText(getString(R.string.Billing_Utility_CardNum), getLanguageCode()) + " ************" + cardnumber);
                        }
                    } else {
                        holder.rb_payment.setTag(false);

                        holder.tv_cardname_details.setText("" + paymentDataRow.getBankName());
                        holder.tv_expdate_detail.setText(getDBNew().getControlText(getString(R.string.Common_RoutingNumber), getLanguageCode()) + ": " + paymentDataRow.getBankRoutingNumber());
                        // A blank account number leaves the number text unchanged for this bind.
                        if (!paymentDataRow.getBankAccount().trim().equalsIgnoreCase("")) {

                            int length = paymentDataRow.getBankAccount().length();
                            String star = "";
                            // Adds one star for every character beyond the last four. A
                            // 10-character account gives 6 stars plus the last 4. With 3
                            // characters the loop never runs, and the tail is padded to "0" plus
                            // those 3 characters.
                            for (int i = 0; i < length - 4; i++) {
                                star = star + "*";
                            }

                            String cardnumber = paymentDataRow.getBankAccount().substring(Math.max(0, paymentDataRow.getBankAccount().length() - 4));
                            if (cardnumber.length() == 4) {
                                holder.tv_cardnumber_detail.setText(getDBNew().getControlText(getString(R.string.Billing_BankNum), getLanguageCode()) + " " + star + cardnumber);
                            } else {
                                int zeroCount = cardnumber.length();
                                StringBuilder sb = new StringBuilder();
                                for (int i = zeroCount; i < 4; i++) {
                                    sb.append("0");
                                }
                                cardnumber = sb.append(cardnumber).toString();
                                holder.tv_cardnumber_detail.setText(getDBNew().getControlText(getString(R.string.Billing_BankNum), getLanguageCode()) + " " + star + cardnumber);
                            }
                        }
                    }


                    // The tap re-reads the row at the captured position. An expired card unchecks
                    // the radio and shows the expired alert. Otherwise the radio is checked and
                    // the number and id are sent to Billing_Screen, taken from cardresult when
                    // card is set and from bankresult otherwise; this cast requires the host to be
                    // Billing_Screen.
                    holder.ll_payment_row.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            final Payment_detail_Dataset ds = getItem(position);
                            if (checkCardExpiry(ds)) {

                                holder.rb_payment.setChecked(false);
                                Utils.showAlert(getActivity(), getDBNew().getControlText(getString(R.string.Common_Message), getLanguageCode()), getDBNew().getControlText(getString(R.string.Billing_your_card_expired), getLanguageCode()), 1, getDBNew().getControlText(getString(R.string.Common_OK), getLanguageCode()), "");


                            } else {

                                holder.rb_payment.setChecked(true);
                                if (card) {
                                    ((Billing_Screen) getActivity()).onRecurringbill_selected(cardresult.get(position).getCardNumber().toString(), cardresult.get(position).getCreditCardId().toString(), bank, card, recurringdate, authorizestate);
                                }
                                else if (bank) {
                                    ((Billing_Screen) getActivity()).onRecurringbill_selected(bankresult.get(position).getBankAccount().toString(), bankresult.get(position).getBankAccountID().toString(), bank, card, recurringdate, authorizestate);
                                }

                            }
                        }
                    });

                    // Every bind resets the radio to unchecked, so a recycled holder never carries
                    // over a previous checked state. A row only shows as checked after it is
                    // tapped.
                    holder.rb_payment.setChecked(false);


                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        public Payment_detail_Dataset getItem(int index) {
            return deviceList.get(index);
        }

        public int getCount() {
            return deviceList.size();
        }

        /**
         * Each item id is its adapter position.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * ViewHolder class
         */
        public class AllpaymentHolder extends RecyclerView.ViewHolder {
            TextView tv_cardname_details;
            TextView tv_cardnumber_detail;
            TextView tv_expdate_detail;

            RadioButton rb_payment;
            Button iv_Mark;

            private final LinearLayout ll_payment_row;

            AllpaymentHolder(View itemView) {
                super(itemView);
                tv_cardname_details = itemView.findViewById(R.id.tv_cardname_details);
                tv_cardnumber_detail = itemView.findViewById(R.id.tv_cardnumber_detail);
                tv_expdate_detail = itemView.findViewById(R.id.tv_expdate_detail);
                rb_payment = itemView.findViewById(R.id.rb_payment);
                iv_Mark = itemView.findViewById(R.id.iv_Mark);
                ll_payment_row = itemView.findViewById(R.id.ll_payment_row);
            }
        }
    }
}
