/*
 * Shows the account's saved cards and bank accounts in a list, lets the user pick one as the
 * default payment method, and offers edit and delete from a long press on a row. Requests go out
 * through MyAccountmanager, and replies come back through the OnAPIResponseListener callbacks,
 * dispatched by a string tag. GET_PAYMENT_DETAILS fills the list. A row tap sends SET_CARD, whose
 * success sends UPDATE_PAYMENT_INFO, and a confirmed delete sends DELETE_BANK_OR_CARD, whose
 * success reloads the list. The chosen method is carried in GlobalAccess.DEFAULT_PAY_ID and
 * DEFAULT_PAYMENT_ID, which the fragment arguments seed and a row tap overwrites. Under
 * Billing_Screen, expired cards are filtered out, and a tap hands the item back to that activity
 * instead of calling the server.
 */
package com.pelnelio.manitoba.myaccount.controller;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.kotlin.BaseActivity;
import com.pelnelio.manitoba.Billing.controller.Billing_Screen;
import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.application.Utility.SLog;
import com.pelnelio.manitoba.application.Utility.Utils;
import com.pelnelio.manitoba.application.constants.MessageConstants;
import com.pelnelio.manitoba.application.controller.OnAPIResponseListener;
import com.pelnelio.manitoba.application.data.AppData;
import com.pelnelio.manitoba.marketplace.controller.MarketPlaceActivity;
import com.pelnelio.manitoba.myaccount.model.data.MyAccountdataset;
import com.pelnelio.manitoba.myaccount.model.data.Payment_detail_Dataset;
import com.pelnelio.manitoba.myaccount.model.manager.MyAccountmanager;
import com.pelnelio.manitoba.myaccount.model.parser.MyAccountParser;
import com.pelnelio.manitoba.utilities.Constant;
import com.pelnelio.manitoba.utilities.GlobalAccess;
import com.pelnelio.manitoba.utilities.SCMProgressDialog;
import com.pelnelio.manitoba.utilities.SCMUtils;
import com.pelnelio.manitoba.utilities.SharedprefStorage;
import com.pelnelio.room.db.ScmDBHelper;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Acts as its own API listener: the manager built in onCreateView reports every reply to this
 * instance, so each request made here must use one of the tags handled in onAPIResponse and
 * onInternalServerError.
 */
public class MyAccount_Payment_creditandcard_details_Fragment extends Fragment implements
        OnAPIResponseListener {

    /**
     * Log tag passed to SLog for the debug lines written when a row is tapped or edit is chosen.
     */
    private static final String TAG = "MyAccount_Payment_creditandcard_details_Fragment";
    /**
     * accountnumber is read from the default-account preference in onCreateView and sent with
     * SET_CARD and UPDATE_PAYMENT_INFO; addressid is not read anywhere in this class.
     */
    String accountnumber = "", addressid = "";
    TextView tv_headerdetail;
    /**
     * Localised label lookup: each visible string is fetched from this helper by a resource string
     * key plus languageCode.
     */
    ScmDBHelper DBNew = null;
    /**
     * Set just before a delete request: 0 when the item is a card and 1 when it is a bank account
     * (paytype "2"). The value picks which deleteBankOrCard argument set is sent.
     */
    int tabselected = 0;
    TextView tv_editmode;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * bank and card are passed to getPaymentDetails and to the host's onnewpmentmethod. billing,
     * when true, blocks the long-press menu and sends a successful UPDATE_PAYMENT_INFO to the
     * host's billing callback instead of showing a message. All three can be replaced from the
     * fragment arguments.
     */
    Boolean bank = true, card = true, billing = false;
    GlobalAccess globalvariables;
    private MyAccountmanager myAccountManager;
    /**
     * Unfiltered list from the last GET_PAYMENT_DETAILS reply; deletepaymode and its dialogs index
     * into it by row position.
     */
    private ArrayList<Payment_detail_Dataset> paymentDetailsDataSet;
    LinearLayout ll_payment_method_list_label;
    RecyclerView mRecyclerView;
    /**
     * Static, so it is shared by every instance of this fragment. It holds the data returned for
     * SET_CARD, and a non-empty value there triggers the UPDATE_PAYMENT_INFO request.
     */
    public static ArrayList<MyAccountdataset> Arrayaccount = new ArrayList<MyAccountdataset>();
    TextView tv_modulename;
    /**
     * Row index captured by the long-press handler; the delete and edit dialogs read the profile
     * id and masked number at this index.
     */
    int pos;
    /**
     * Gate checked in the long-press handler; no code in this class changes it from true.
     */
    boolean isClickable = true;
    SharedprefStorage sharedpref;
    public LinearLayout ll_paymentmethod;
    RelativeLayout cv_paymentmethod;
    String languageCode;
    AllCardRecylerViewAdapter adapter;
    /**
     * Index of the last tapped row, handed to the host's billing callback after a successful
     * UPDATE_PAYMENT_INFO.
     */
    int selectedposition = 0;
    /**
     * Read from the "isHideAddPaymentOption" argument. Because it is applied after the access
     * check in onCreateView, it hides the add-payment row even when that check made the row
     * visible.
     */
    private boolean isHideAddPaymentOption = false;

    public MyAccount_Payment_creditandcard_details_Fragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * Inflates the layout, gathers shared singletons and views, and applies the arguments. The try
     * block wraps setup, so a failure part-way leaves later fields null while the method still
     * returns the view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_payment_creditandcard_details, container,
                false);
        try {
            // The application object is cast to GlobalAccess, so the app must be configured with
            // that Application subclass.
            globalvariables = (GlobalAccess) getActivity().getApplicationContext();
            sharedpref = SharedprefStorage.getInstance(getActivity());
            DBNew = ScmDBHelper.getInstance(getActivity());
            // languageCode chooses the translation for every DBNew.getControlText call in this
            // class.
            languageCode = sharedpref.loadPreferences(Constant.Companion.getLANGUAGE_CODE());
            myAccountManager = new MyAccountmanager(new MyAccountParser(),this);
            tv_headerdetail = (TextView) rootView.findViewById(R.id.tv_headerdetail);
            // These two views are looked up in the host activity's layout, not the fragment's, so
            // they resolve only when the host layout contains those ids.
            tv_modulename = (TextView) getActivity().findViewById(R.id.tv_billing_modulename);
            tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);
            ll_paymentmethod = (LinearLayout) rootView.findViewById(R.id.ll_paymentmethod);
            cv_paymentmethod = (RelativeLayout) rootView.findViewById(R.id.cv_paymentmethod);
            // The same default-account preference is read again on each GET_PAYMENT_DETAILS call.
            // This field captures it once for SET_CARD and UPDATE_PAYMENT_INFO.
            accountnumber = sharedpref.loadPreferences(Constant.Companion.getDEFAULTACCOUNTNUMBER());
            ll_payment_method_list_label = (LinearLayout) rootView.findViewById(R.id.ll_payment_method_list_label);
            tv_editmode.setVisibility(View.GONE);
            tv_editmode.setText(DBNew.getControlText(getString(R.string.Common_Done), languageCode));
            tv_modulename.setText(DBNew.getControlText(getString(R.string.Common_Payment_Methods), languageCode));

            // When arguments exist they overwrite the global default-payment ids, so the selection
            // shown and updated starts from what the caller passed.
            Bundle b1 = getArguments();
            if (b1 != null) {
                // Note the key mismatch: DEFAULT_PAYMENT_ID is filled from the "DEFAULT_PAY_TYPE"
                // argument.
                GlobalAccess.getInstance().DEFAULT_PAY_ID = b1.getString("DEFAULT_PAY_ID");
                GlobalAccess.getInstance().DEFAULT_PAYMENT_ID = b1.getString("DEFAULT_PAY_TYPE");
                // Bundle.getBoolean returns false for a missing key. Once any bundle is present,
                // an absent "Bank" or "Card" becomes false rather than keeping the field's true
                // default.
                bank = b1.getBoolean("Bank");
                card = b1.getBoolean("Card");
                billing = b1.getBoolean("Billing", false);
                isHideAddPaymentOption = b1.getBoolean("isHideAddPaymentOption", false);
            }

            // Closes the soft keyboard so it does not cover the list when the screen opens;
            // onStart does the same again.
            Constant.Companion.keyboardhide(getActivity());
            // Tapping the add-payment row asks the host activity to open the new-method flow,
            // passing 0 plus the current bank and card flags.
            ll_paymentmethod.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Myaccount_Screen is tested in a separate if, not in the else-if chain below,
                    // so it is checked independently of the other two hosts.
                    if (getActivity() instanceof Myaccount_Screen) {
                        ((Myaccount_Screen) getActivity()).onnewpmentmethod(0, bank, card);
                    }

                    if (getActivity() instanceof MarketPlaceActivity) {
                        ((MarketPlaceActivity) getActivity()).onnewpmentmethod(0, bank, card);
                    } else if (getActivity() instanceof Billing_Screen) {
                        ((Billing_Screen) getActivity()).onnewpmentmethod(0, bank, card);
                    }

                }
            });
            globalvariables.findAlltexts((ViewGroup) rootView);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The add-payment row is shown only under Myaccount_Screen, and only when checkAccess
        // returns false for the edit-only key. In that case the row is also passed to the
        // BaseActivity's setReadable.
        if (getActivity() instanceof Myaccount_Screen) {
            if (!GlobalAccess.getInstance().checkAccess("MyAccount.PaymentInformation.AddPaymentButton.EditOnly")) {
                ll_paymentmethod.setVisibility(View.VISIBLE);
                ((BaseActivity) getActivity()).setReadable(ll_paymentmethod);
            }
        }

        // Runs after the access check above, so this flag always wins when true.
        if(isHideAddPaymentOption){
            ll_paymentmethod.setVisibility(View.GONE);
        }

        // Must run after the views are found, because it tints ll_paymentmethod and
        // cv_paymentmethod.
        setDynamicThemeColor();

        return rootView;
    }

    /**
     * A malformed request only dismisses the progress dialog; no message is shown and the list is
     * left as it was.
     */
    @Override
    public void onRequestFormatException(String tag, String message) {
        SCMProgressDialog.hideProgressDialog();

    }

    /**
     * A reply that fails JSON parsing likewise only dismisses the progress dialog.
     */
    @Override
    public void onAPIParsingException(JSONException e, String tag) {
        SCMProgressDialog.hideProgressDialog();
    }

    /**
     * Central dispatcher for successful replies, keyed by the tag given when the request was made.
     * Each branch ends by hiding the progress dialog shown when its request began.
     */
    @Override
    public void onAPIResponse(AppData data, String tag) {
        // Only succeeded replies with a tag reach the switch; anything else hides the progress
        // dialog and alerts with the reply's error message.
        if (data != null && tag != null && data.isSucceeded()) {
            switch (tag) {
                case "GET_PAYMENT_DETAILS":
                    // The manager's data for this tag is treated as a list of
                    // Payment_detail_Dataset. The raw list is kept in the field, while a possibly
                    // filtered copy feeds the adapter.
                    paymentDetailsDataSet = (ArrayList<Payment_detail_Dataset>) data.getData();
                    ArrayList<Payment_detail_Dataset> paymentDetailsFinalDataSet = new ArrayList<>();
                    // Under Billing_Screen only usable methods are listed: cards (paytype "1")
                    // whose MM/YY expiry has not passed, plus every entry of any other paytype.
                    // Other hosts get the whole list.
                    if (getActivity() instanceof Billing_Screen) {
                        for (Payment_detail_Dataset dataset : paymentDetailsDataSet) {
                            if (dataset.getPaytypeId().equalsIgnoreCase("1")) {
                                final String expirationDateString = dataset.getExpiryDate();
                                final Calendar c = Calendar.getInstance();
                                String yearString = c.get(Calendar.YEAR) + "";
                                // Reduces the four-digit current year to its last two digits, so
                                // it can be compared with the YY part of the expiry string.
                                int year = Integer.parseInt(yearString.substring(2));
                                int month = 1 + c.get(Calendar.MONTH);
                                boolean isExpire = expirationDateString.length() == 0;
                                // Expiry is read as "month/year". For example, with current year
                                // suffix 27 and month 5, "4/27" is expired because 5 > 4, while
                                // "5/27" and "1/28" are kept.
                                String datearr[] = expirationDateString.split("/");
                                int inputExpYear = Integer.parseInt(datearr[1]);
                                int inputExpMonth = Integer.parseInt(datearr[0]);

                                // Only a strictly earlier year, or the same year with an earlier
                                // month, counts as expired; a card is still usable during its
                                // expiry month.
                                if (inputExpYear < year) {
                                    isExpire = true;

                                } else if (inputExpYear == year) {
                                    if (month > inputExpMonth) {
                                        isExpire = true;
                                    }
                                }
                                //if not expire add payment detail.
                                if (!isExpire) {
                                    paymentDetailsFinalDataSet.add(dataset);
                                }
                            } else {
                                paymentDetailsFinalDataSet.add(dataset);
                            }
                        }
                    } else if (paymentDetailsDataSet != null) {
                        // Outside Billing_Screen the reply is shown unfiltered.
                        paymentDetailsFinalDataSet.addAll(paymentDetailsDataSet);
                    }
                    // A new adapter is built on every successful load, so any state from earlier
                    // rows is discarded.
                    if (paymentDetailsFinalDataSet.size() <= 0) {
                        adapter = new AllCardRecylerViewAdapter(getActivity(), paymentDetailsFinalDataSet);
                        mRecyclerView.setAdapter(adapter);
                    } else {
                        adapter = new AllCardRecylerViewAdapter(getActivity(), paymentDetailsFinalDataSet);
                        mRecyclerView.setAdapter(adapter);
                    }
                    SCMProgressDialog.hideProgressDialog();
                    break;

                // Reply to the row tap's setCard request. A non-empty result chains straight into
                // UPDATE_PAYMENT_INFO, using the global ids the tap just stored.
                case "SET_CARD":

                    // Overwrites the static shared list, so every instance of this fragment sees
                    // this reply.
                    Arrayaccount = (ArrayList<MyAccountdataset>) data.getData();

                    if (Arrayaccount.size() > 0) {

                        SCMProgressDialog.showProgressDialog(getActivity());
                        // The account number, method type and method id sent here are the global
                        // values set by the row tap. Changing those globals between tap and reply
                        // changes what is saved.
                        myAccountManager.updatePaymentInfo("UPDATE_PAYMENT_INFO", accountnumber, GlobalAccess.getInstance().DEFAULT_PAYMENT_ID, GlobalAccess.getInstance().DEFAULT_PAY_ID
                                , sharedpref.loadPreferences(Constant.Companion.getSessionCode()),
                                sharedpref.loadPreferences(Constant.Companion.getLoginToken()),
                                sharedpref.loadPreferences(Constant.Companion.getUSERID()));
                    }

                    SCMProgressDialog.hideProgressDialog();
                    break;

                // Final step of choosing a default. The server returns a JSON array as a string,
                // and the first object's STATUS of "1" means success.
                case "UPDATE_PAYMENT_INFO":

                    try {

                        // Nothing happens for a null or empty reply except hiding the progress
                        // dialog.
                        String jsonResponse = (String) data.getData();

                        if (jsonResponse != null && !jsonResponse.equalsIgnoreCase("")) {

                            JSONArray js_array = new JSONArray(jsonResponse);
                            // optJSONObject(0) returns null for an empty array, so the reply is
                            // expected to contain at least one object.
                            String ErrorMessage = js_array.optJSONObject(0).optString("STATUS");
                            String messageString = js_array.optJSONObject(0).optString("Message");

                            // A STATUS other than "1" is ignored silently: no dialog, and the
                            // progress dialog is just hidden.
                            if (ErrorMessage.equalsIgnoreCase("1")) {

                                // In the normal account flow the server message is shown, and OK
                                // returns to the previous screen. When billing is set by the
                                // arguments or globally, the host's billing callback instead
                                // receives selectedposition.
                                if (!billing && !GlobalAccess.getInstance().isBilling) {
                                    AlertDialog.Builder alertDialogBuilder1 = new AlertDialog.Builder(getActivity());
                                    alertDialogBuilder1.setTitle(DBNew.getControlText(getString(R.string.Common_Message), languageCode));
                                    alertDialogBuilder1
                                            .setMessage(messageString)
                                            .setCancelable(false)
                                            .setPositiveButton(DBNew.getControlText(getString(R.string.Common_OK), languageCode),
                                                    new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int id) {
                                                            dialog.dismiss();
                                                            // The cast sits inside try so a host other than
                                                            // Myaccount_Screen only prints a stack trace instead
                                                            // of crashing the dialog.
                                                            try {
                                                                ((Myaccount_Screen) getActivity()).getSupportFragmentManager().popBackStack();
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }
                                                        }
                                                    });
                                    AlertDialog alertDialog1 = alertDialogBuilder1
                                            .create();
                                    alertDialog1.show();
                                } else {
                                    ((Myaccount_Screen) getActivity()).
                                            billing_onpaymengt_creditandbank_radiobutton_selected(
                                                    selectedposition);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    SCMProgressDialog.hideProgressDialog();
                    break;

                // Reply to a confirmed delete. The first object's "Updated" field of "1" means the
                // method was removed.
                case "DELETE_BANK_OR_CARD":

                    try {
                        String jsonResponse = (String) data.getData();

                        // Unlike UPDATE_PAYMENT_INFO, the reply string is parsed without an empty
                        // check; a parse error is caught below and only logged.
                        JSONArray js_array = new JSONArray(jsonResponse);
                        String ErrorMessage = js_array.optJSONObject(0).optString("Updated");
                        String messageString = js_array.optJSONObject(0).optString("Message");

                        // Any other "Updated" value produces no message.
                        if (ErrorMessage.equalsIgnoreCase("1")) {

                            // The success dialog is shown only while a network is available,
                            // because its OK button reloads the list. Offline, the host's network
                            // alert appears instead.
                            if (Utils.isNetworkConnected(getActivity())) {

                                AlertDialog.Builder alertDialogBuilder1 = new AlertDialog.Builder(getActivity());
                                alertDialogBuilder1.setCustomTitle(Utils.customTitle(getActivity(),
                                        DBNew.getControlText(getString(R.string.Common_Message), languageCode)));
                                alertDialogBuilder1
                                        .setMessage(messageString)
                                        .setCancelable(false)
                                        .setPositiveButton(DBNew.getControlText(getString(R.string.Common_OK), languageCode),
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {
                                                        // OK fetches the list again with the same preference
                                                        // values as the first load, so the deleted row
                                                        // disappears.
                                                        SCMProgressDialog.showProgressDialog(getActivity());
                                                        myAccountManager.getPaymentDetails("GET_PAYMENT_DETAILS",
                                                                sharedpref.loadPreferences(Constant.Companion.getDEFAULTACCOUNTNUMBER()), bank, card,
                                                                sharedpref.loadPreferences(Constant.Companion.getLoginToken()),
                                                                sharedpref.loadPreferences(Constant.Companion.getUTILITY_ACCOUNT_NUMBER()),
                                                                sharedpref.loadPreferences(Constant.Companion.getUSERID()),
                                                                sharedpref.loadPreferences(Constant.Companion.getLANGUAGE_CODE()));
                                                    }
                                                });
                                AlertDialog alertDialog1 = alertDialogBuilder1
                                        .create();
                                alertDialog1.show();
                                // The message view exists only after show(), so the text size and
                                // centring must be applied after that call.
                                TextView textView = (TextView) alertDialog1.findViewById(android.R.id.message);
                                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources()
                                        .getDimension(R.dimen.thermostat_text_size_regular));
                                textView.setGravity(Gravity.CENTER_HORIZONTAL);
                            } else {
                                ((BaseActivity) getActivity())
                                        .networkAlertMessage(getActivity());
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    SCMProgressDialog.hideProgressDialog();
                    break;
            }
        } else {
            SCMProgressDialog.hideProgressDialog();
            Utils.showAlert(getActivity(), data.getErrorMessage());
        }
    }

    /**
     * Handles server-side failures. A no-network message gets the host's network alert; otherwise
     * the tag decides whether to clear the list, show a reload dialog, or just alert.
     */
    @Override
    public void onInternalServerError(String message, String tag, int operationId, String data) {
        SCMProgressDialog.hideProgressDialog();

        // Matched by text, so this branch depends on the manager reporting exactly
        // MessageConstants.NO_NETWORK_MESSAGE.
        if (message.equalsIgnoreCase(MessageConstants.NO_NETWORK_MESSAGE)) {
            ((BaseActivity) getActivity())
                    .networkAlertMessage(getActivity());
        } else {
            // A null tag skips the switch and shows the message as a plain alert.
            if (tag != null) {
                switch (tag) {


                    // Failed load: an existing adapter has its list cleared in place, or an empty
                    // adapter is installed, so old rows do not stay on screen beside the error.
                    case "GET_PAYMENT_DETAILS":
                        ArrayList<Payment_detail_Dataset> paymentDetailsDataSet = new ArrayList<Payment_detail_Dataset>();
                        if (mRecyclerView.getAdapter() != null) {
                            AllCardRecylerViewAdapter adapter = ((AllCardRecylerViewAdapter) mRecyclerView.getAdapter());
                            // Passing null is what makes setBlankDataset empty the adapter's
                            // current list.
                            adapter.setBlankDataset(null);
                            adapter.notifyDataSetChanged();
                        } else {
                            AllCardRecylerViewAdapter adapter = new AllCardRecylerViewAdapter(getActivity(), paymentDetailsDataSet);
                            mRecyclerView.setAdapter(adapter);
                        }


                        Utils.showAlert(getActivity(), message);
                        break;


                    // SET_CARD and DELETE_BANK_OR_CARD failures show a dialog whose OK reloads the
                    // list from the server. They return early to skip the generic alert at the
                    // end.
                    case "SET_CARD":
                        newBankingDetails(message);
                        // Records that a SET_CARD failure happened and keeps its text; neither
                        // field is read elsewhere in this class.
                        isDefaultCardAdde = 1;
                        this.message = message;
                        return;
                    case "DELETE_BANK_OR_CARD":
                        newBankingDetails(message);
                        return;
                    default:
                        break;
                }
                // Reached after a break, for the GET_PAYMENT_DETAILS case and for tags with no
                // case of their own.
                Utils.showAlert(getActivity(), message);
            } else
                Utils.showAlert(getActivity(), message);
        }

    }

    /**
     * Set to 1 and paired with message when a SET_CARD request fails.
     */
    private int isDefaultCardAdde = 0;
    private String message = "";

    /**
     * Hides the keyboard again each time the fragment becomes visible, including on return from
     * the back stack.
     */
    @Override
    public void onStart() {
        super.onStart();
        Constant.Companion.keyboardhide(getActivity());
    }

    /**
     * Builds the list and starts the first load. This needs myAccountManager and sharedpref from
     * onCreateView, and the reply needs mRecyclerView, which is assigned here before the request.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // use a linear layout manager
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        // A vertical LinearLayoutManager stacks one payment method per row.
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.lv_payment_detail);
        // Fixed size lets RecyclerView skip re-measuring itself when its contents change, as the
        // layout gives it a set size.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);

        // The progress dialog stays up until one of the listener callbacks hides it.
        SCMProgressDialog.showProgressDialog(getActivity());
        myAccountManager.getPaymentDetails("GET_PAYMENT_DETAILS",
                sharedpref.loadPreferences(Constant.Companion.getDEFAULTACCOUNTNUMBER()), bank, card,
                sharedpref.loadPreferences(Constant.Companion.getLoginToken()),
                sharedpref.loadPreferences(Constant.Companion.getUTILITY_ACCOUNT_NUMBER()),
                sharedpref.loadPreferences(Constant.Companion.getUSERID()),
                sharedpref.loadPreferences(Constant.Companion.getLANGUAGE_CODE()));
    }

    /**
     * Opens the long-press menu for the row at position in paymentDetailsDataSet. Edit and Delete
     * are added only when the user holds the matching access keys. The whole body is in a try, so
     * an out-of-range index or a bad expiry only logs a stack trace.
     */
    public void deletepaymode(final int position) {
        try {
            // Rows with a non-empty default pay id get the expiry-aware menu; rows without one
            // fall to the simpler menu in the else branch.
            String defaultPayId = paymentDetailsDataSet.get(position).getDefaultPayId();

            // cardExpire stays "" for non-card rows. Cards get ":1" when expired and ":0"
            // otherwise, and that marker drives both the title and whether Edit is offered.
            if (defaultPayId != null && defaultPayId.length() > 0) {
                String cardExpire = "";

                Payment_detail_Dataset selected_payment = paymentDetailsDataSet.get(position);

                // Same MM/YY rule as the list filter: for example, with year suffix 27 and month
                // 5, "4/27" gives ":1" and "5/27" gives ":0".
                if (selected_payment.getPaytypeId().equalsIgnoreCase("1")) {
                    final String expirationDateString = selected_payment.getExpiryDate();
                    final Calendar c = Calendar.getInstance();
                    String yearString = c.get(Calendar.YEAR) + "";
                    int year = Integer.parseInt(yearString.substring(2));
                    int month = 1 + c.get(Calendar.MONTH);
                    boolean isExpire = expirationDateString.length() == 0;
                    String datearr[] = expirationDateString.split("/");
                    int inputExpYear = Integer.parseInt(datearr[1]);
                    int inputExpMonth = Integer.parseInt(datearr[0]);

                    if (inputExpYear < year) {
                        isExpire = true;
                    } else if (inputExpYear == year) {
                        if (month > inputExpMonth) {
                            isExpire = true;
                        }
                    }

                    if (isExpire) {
                        cardExpire = ":1";
                    } else {
                        cardExpire = ":0";
                    }
                }

                AlertDialog.Builder alertDialogBuilder1 = new AlertDialog.Builder(
                        getActivity());

                // Expired cards are titled DELETE and every other case EDIT, matching which
                // buttons the menu can show.
                if (cardExpire.length() > 0) {
                    if (cardExpire.contains(":0")) {
                        alertDialogBuilder1
                                .setTitle(Html
                                        .fromHtml("<font color='#000000'>EDIT</font>"));
                    } else {
                        alertDialogBuilder1
                                .setTitle(Html
                                        .fromHtml("<font color='#000000'>DELETE</font>"));
                    }
                } else {
                    alertDialogBuilder1
                            .setTitle(Html
                                    .fromHtml("<font color='#000000'>EDIT</font>"));
                }

                // Setting Dialog Message
                alertDialogBuilder1
                        .setMessage(DBNew.getControlText(getString(R.string.ML_MyAccount_Span_ChooseYourOption), languageCode))
                        .setCancelable(true);


                // Edit is offered only with the edit access key, and never for an expired card.
                if (GlobalAccess.getInstance().checkAccess("MyAccount.PaymentInformation.EditIcon.EditOnly")) {
                    if (cardExpire.contains(":0") || cardExpire.length() <= 0) {
                        alertDialogBuilder1.setPositiveButton(DBNew.getControlText((getString(R.string.Payment_Edit)), languageCode),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        // The id sent for editing is the credit card id for
                                        // paytype "1" and the bank account id for any other type.
                                        // The host's onPaymentInfo_paymode_update receives it with
                                        // the full list.
                                        String payTypeId = paymentDetailsDataSet.get(position).getPaytypeId().toString();
                                        String payId = "";
                                        if (payTypeId.equalsIgnoreCase("1")) {
                                            SLog.d(TAG, "id value" + payTypeId);
                                            payId = paymentDetailsDataSet.get(position).getCreditCardId();
                                        } else {
                                            SLog.d(TAG, "id value" + payTypeId);
                                            payId = paymentDetailsDataSet.get(position).getBankAccountID();
                                        }
                                        ((Myaccount_Screen) getActivity()).onPaymentInfo_paymode_update(payTypeId, payId, paymentDetailsDataSet.get(pos).getUserProfileId(), paymentDetailsDataSet);

                                    }
                                });
                    }
                }

                // Delete is gated by its own access key and does not depend on expiry, so an
                // expired card can still be removed.
                if (GlobalAccess.getInstance().checkAccess("MyAccount.PaymentInformation.DeleteIcon.EditOnly")) {
                    alertDialogBuilder1
                            .setNegativeButton(DBNew.getControlText(getString(R.string.Payment_Delete), languageCode),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                            // A second confirmation dialog is shown. Its text
                                            // depends on whether the item is a bank account
                                            // (paytype "2") or a card.
                                            AlertDialog.Builder alertDialogBuilder1 = new AlertDialog.Builder(getActivity());
                                            alertDialogBuilder1.setTitle(DBNew.getControlText(getString(R.string.Common_Message), languageCode));
                                            alertDialogBuilder1
                                                    .setMessage(paymentDetailsDataSet.get(position).getPaytypeId().toString().equalsIgnoreCase("2") ? DBNew.getControlText(getString(R.string.
                                                            ML_MYAccount_Span_ErrMsg_Delete_BankDetails), languageCode)
                                                            : DBNew.getControlText(getString(R.string.ML_MYAccount_Span_ErrMsg_Delete_CardDetails), languageCode))
                                                    .setCancelable(false)
                                                    .setPositiveButton(DBNew.getControlText((getString(R.string.Common_Yes)), languageCode),
                                                            new DialogInterface.OnClickListener() {
                                                                public void onClick(DialogInterface dialog, int id) {

                                                                    // payTypeId is first used to choose tabselected,
                                                                    // then reused to hold the id of the item being
                                                                    // deleted.
                                                                    String payTypeId = paymentDetailsDataSet.get(position).getPaytypeId().toString();
                                                                    if (payTypeId.equalsIgnoreCase("2")) {
                                                                        tabselected = 1;
                                                                    } else {
                                                                        tabselected = 0;
                                                                    }
                                                                    if (payTypeId.equalsIgnoreCase("2")) {
                                                                        payTypeId = paymentDetailsDataSet.get(position).getBankAccountID();
                                                                    } else {
                                                                        payTypeId = paymentDetailsDataSet.get(position).getCreditCardId();
                                                                    }
                                                                    SCMProgressDialog.showProgressDialog(getActivity());
                                                                    // Card deletes send "0" plus the card number; bank
                                                                    // deletes send "1" plus the bank account. The other
                                                                    // arguments are the same, and the profile id and
                                                                    // number are read at pos, which the long-press set
                                                                    // to this same row.
                                                                    if (tabselected == 0) {
                                                                        myAccountManager.deleteBankOrCard("DELETE_BANK_OR_CARD",
                                                                                sharedpref.loadPreferences(Constant.Companion.getUSERID()),
                                                                                payTypeId,
                                                                                "0", "2", sharedpref.loadPreferences(Constant.Companion.getLoginToken()),
                                                                                sharedpref.loadPreferences(Constant.Companion.getSessionCode()),
                                                                                paymentDetailsDataSet.get(pos).getUserProfileId(),
                                                                                sharedpref.loadPreferences(Constant.Companion.getLANGUAGE_CODE()),
                                                                                Constant.Companion.getPAYMENT_MODE(), paymentDetailsDataSet.get(pos).getCardNumber(),
                                                                                sharedpref.loadPreferences(Constant.Companion.getDEFAULTACCOUNTNUMBER()),
                                                                                sharedpref.loadPreferences(Constant.Companion.getUTILITY_ACCOUNT_NUMBER()));

                                                                    } else {
                                                                        myAccountManager.deleteBankOrCard("DELETE_BANK_OR_CARD",
                                                                                sharedpref.loadPreferences(Constant.Companion.getUSERID()),
                                                                                payTypeId,
                                                                                "1", "2", sharedpref.loadPreferences(Constant.Companion.getLoginToken()),
                                                                                sharedpref.loadPreferences(Constant.Companion.getSessionCode()),
                                                                                paymentDetailsDataSet.get(pos).getUserProfileId(),
                                                                                sharedpref.loadPreferences(Constant.Companion.getLANGUAGE_CODE()),
                                                                                Constant.Companion.getPAYMENT_MODE(), paymentDetailsDataSet.get(pos).getBankAccount(),
                                                                                sharedpref.loadPreferences(Constant.Companion.getDEFAULTACCOUNTNUMBER()),
                                                                                sharedpref.loadPreferences(Constant.Companion.getUTILITY_ACCOUNT_NUMBER()));
                                                                    }

                                                                }
                                                            });
                                            alertDialogBuilder1
                                                    .setNegativeButton(DBNew.getControlText(((getString(R.string.Common_No))), languageCode),
                                                            new DialogInterface.OnClickListener() {
                                                                public void onClick(DialogInterface dialog, int id) {
                                                                    dialog.dismiss();
                                                                }
                                                            });

                                            AlertDialog alertDialog1 = alertDialogBuilder1
                                                    .create();
                                            alertDialog1.show();
                                        }
                                    });
                }

                // The menu is built only after the optional buttons, so a user with neither access
                // key still gets a title-and-message dialog that can be dismissed.
                AlertDialog alertDialog = alertDialogBuilder1.create();
                alertDialog.setCancelable(true);
                // Tapping outside or pressing back closes the menu without any request.
                alertDialog.setCanceledOnTouchOutside(true);
                alertDialog.show();
            } else {
                // Menu for rows with no default pay id. It skips the expiry check, always uses the
                // EDIT title, and uses different resource keys for its Edit and Delete labels.
                AlertDialog.Builder alertDialogBuilder1 = new AlertDialog.Builder(
                        getActivity());

                alertDialogBuilder1
                        .setTitle(Html
                                .fromHtml("<font color='#000000'>EDIT</font>"));
                // Setting Dialog Message
                alertDialogBuilder1
                        .setMessage(DBNew.getControlText(getString(R.string.ML_MyAccount_Span_ChooseYourOption), languageCode))
                        .setCancelable(true);

                // Same access key as the main branch, but Edit is offered here whatever the card's
                // expiry.
                if (GlobalAccess.getInstance().checkAccess("MyAccount.PaymentInformation.EditIcon.EditOnly")) {
                    alertDialogBuilder1.setPositiveButton(DBNew.getControlText((getResources().
                            getString(R.string.MyAccount_msg_edit)), languageCode), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            String payTypeId = paymentDetailsDataSet.get(position).getPaytypeId().toString();
                            String payId = "";
                            if (payTypeId.equalsIgnoreCase("1")) {
                                SLog.d(TAG, "id value" + payTypeId);
                                payId = paymentDetailsDataSet.get(position).getCreditCardId();
                            } else {
                                SLog.d(TAG, "id value" + payTypeId);
                                payId = paymentDetailsDataSet.get(position).getBankAccountID();
                            }
                            ((Myaccount_Screen) getActivity()).onPaymentInfo_paymode_update(payTypeId, payId, paymentDetailsDataSet.get(pos).getUserProfileId(), paymentDetailsDataSet);
                        }
                    });
                }

                // Delete flow identical to the main branch: confirm, choose the id by paytype "2",
                // then send deleteBankOrCard with "0" for cards or "1" for banks.
                if (GlobalAccess.getInstance().checkAccess("MyAccount.PaymentInformation.DeleteIcon.EditOnly")) {
                    alertDialogBuilder1
                            .setNegativeButton(DBNew.getControlText(getString(R.string.Common_Delete), languageCode),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                            AlertDialog.Builder alertDialogBuilder1 = new AlertDialog.Builder(getActivity());
                                            alertDialogBuilder1.setTitle(DBNew.getControlText(getString(R.string.Common_Message), languageCode));
                                            alertDialogBuilder1
                                                    .setMessage(paymentDetailsDataSet.get(position).getPaytypeId().toString().equalsIgnoreCase("2") ? DBNew.getControlText(getString(R.string.
                                                            ML_MYAccount_Span_ErrMsg_Delete_BankDetails), languageCode)
                                                            : DBNew.getControlText(getString(R.string.ML_MYAccount_Span_ErrMsg_Delete_CardDetails), languageCode))
                                                    .setCancelable(false)
                                                    .setPositiveButton(DBNew.getControlText((getString(R.string.Common_Yes)), languageCode),
                                                            new DialogInterface.OnClickListener() {
                                                                public void onClick(DialogInterface dialog, int id) {

                                                                    String payTypeId = paymentDetailsDataSet.get(position).getPaytypeId().toString();
                                                                    if (payTypeId.equalsIgnoreCase("2")) {
                                                                        tabselected = 1;
                                                                    } else {
                                                                        tabselected = 0;
                                                                    }
                                                                    if (payTypeId.equalsIgnoreCase("2")) {
                                                                        payTypeId = paymentDetailsDataSet.get(position).getBankAccountID();
                                                                    } else {
                                                                        payTypeId = paymentDetailsDataSet.get(position).getCreditCardId();
                                                                    }
                                                                    SCMProgressDialog.showProgressDialog(getActivity());
                                                                    if (tabselected == 0) {
                                                                        myAccountManager.deleteBankOrCard("DELETE_BANK_OR_CARD",
                                                                                sharedpref.loadPreferences(Constant.Companion.getUSERID()),
                                                                                payTypeId,
                                                                                "0", "2", sharedpref.loadPreferences(Constant.Companion.getLoginToken()),
                                                                                sharedpref.loadPreferences(Constant.Companion.getSessionCode()),
                                                                                paymentDetailsDataSet.get(pos).getUserProfileId(),
                                                                                sharedpref.loadPreferences(Constant.Companion.getLANGUAGE_CODE()),
                                                                                Constant.Companion.getPAYMENT_MODE(), paymentDetailsDataSet.get(pos).getCardNumber(),
                                                                                sharedpref.loadPreferences(Constant.Companion.getDEFAULTACCOUNTNUMBER()),
                                                                                sharedpref.loadPreferences(Constant.Companion.getUTILITY_ACCOUNT_NUMBER()));

                                                                    } else {
                                                                        myAccountManager.deleteBankOrCard("DELETE_BANK_OR_CARD",
                                                                                sharedpref.loadPreferences(Constant.Companion.getUSERID()),
                                                                                payTypeId,
                                                                                "1", "2", sharedpref.loadPreferences(Constant.Companion.getLoginToken()),
                                                                                sharedpref.loadPreferences(Constant.Companion.getSessionCode()),
                                                                                paymentDetailsDataSet.get(pos).getUserProfileId(),
                                                                                sharedpref.loadPreferences(Constant.Companion.getLANGUAGE_CODE()),
                                                                                Constant.Companion.getPAYMENT_MODE(), paymentDetailsDataSet.get(pos).getBankAccount(),
                                                                                sharedpref.loadPreferences(Constant.Companion.getDEFAULTACCOUNTNUMBER()),
                                                                                sharedpref.loadPreferences(Constant.Companion.getUTILITY_ACCOUNT_NUMBER()));
                                                                    }

                                                                }
                                                            });
                                            alertDialogBuilder1
                                                    .setNegativeButton(DBNew.getControlText(((getString(R.string.Common_No))), languageCode),
                                                            new DialogInterface.OnClickListener() {
                                                                public void onClick(DialogInterface dialog, int id) {
                                                                    dialog.dismiss();
                                                                }
                                                            });

                                            AlertDialog alertDialog1 = alertDialogBuilder1
                                                    .create();
                                            alertDialog1.show();
                                        }
                                    });
                }

                AlertDialog alertDialog = alertDialogBuilder1.create();
                alertDialog.setCancelable(true);
                alertDialog.setCanceledOnTouchOutside(true);
                alertDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a server failure message whose OK reloads the payment list. It is used for failed
     * SET_CARD and DELETE_BANK_OR_CARD replies.
     */
    private void newBankingDetails(String message) {

        AlertDialog.Builder alertDialogBuilder1 = new AlertDialog.Builder(getActivity());
        String desc = "";
        // The OK label comes from the cached control text map when present, otherwise from the
        // database in the stored language. A missing or empty result falls back to "Ok".
        if (GlobalAccess.getInstance().getControlTextMap() != null) {
            desc = (String) GlobalAccess.getInstance().getControlTextMap().get(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_OK));
        } else {
            desc = ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getControlText(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_OK),
                    SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE()));
        }

        // Both lookups can yield null, so null is turned into empty before the fallback test.
        if (desc == null)
            desc = "";
        // The Message title label follows the same lookup and null handling as the OK label.
        desc = desc.isEmpty() ? "Ok" : desc;

        String desc1 = "";
        if (GlobalAccess.getInstance().getControlTextMap() != null) {
            desc1 = (String) GlobalAccess.getInstance().getControlTextMap().get(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Message));
        } else {
            desc1 = ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getControlText(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Message),
                    SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE()));
        }

        if (desc1 == null)
            desc1 = "";

        desc1 = desc1.isEmpty() ? "Message" : desc1;

        // A null, literal "null" or empty server message is replaced with the generic
        // SOMETHING_WRONG text, so the dialog never shows a blank or "null" body.
        if (message == null || message.equalsIgnoreCase("null") || message.isEmpty()) {
            message = MessageConstants.SOMETHING_WRONG;
        }

        // The message is rendered as HTML, so server markup such as line breaks is displayed, not
        // shown as tags.
        alertDialogBuilder1.setCustomTitle(Utils.customTitle(getActivity(), desc1));
        alertDialogBuilder1
                .setMessage(Html.fromHtml(message))
                .setCancelable(true)
                .setPositiveButton(desc,
                        new DialogInterface.OnClickListener() {
                            // Reload uses fresh preference values rather than the accountnumber
                            // field.
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();

                                SCMProgressDialog.showProgressDialog(getActivity());
                                myAccountManager.getPaymentDetails("GET_PAYMENT_DETAILS", sharedpref.loadPreferences(Constant.Companion.getDEFAULTACCOUNTNUMBER()),
                                        bank, card, sharedpref.loadPreferences(Constant.Companion.getLoginToken()),
                                        sharedpref.loadPreferences(Constant.Companion.getUTILITY_ACCOUNT_NUMBER()),
                                        sharedpref.loadPreferences(Constant.Companion.getUSERID()),
                                        sharedpref.loadPreferences(Constant.Companion.getLANGUAGE_CODE()));

                            }
                        });
        AlertDialog alertDialog = alertDialogBuilder1.create();
        alertDialog.show();

        // Styled only after show(), once the dialog's message view exists.
        TextView textView = (TextView) alertDialog.findViewById(android.R.id.message);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(R.dimen.thermostat_text_size_regular));
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
    }

    /**
     * Inner, non-static adapter, so its bind and click code uses the fragment's DBNew,
     * languageCode, myAccountManager and selection fields directly.
     */
    public class AllCardRecylerViewAdapter extends RecyclerView.Adapter<AllCardRecylerViewAdapter.AllpaymentHolder> {

        public static final String LOG_TAG = "BI::CA";
        private ArrayList<Payment_detail_Dataset> paymentList;

        Payment_detail_Dataset paymentDataSet;

        /**
         * Keeps the caller's list object itself. Later changes to that list, such as clearing it
         * through setBlankDataset, are seen by the adapter.
         */
        public AllCardRecylerViewAdapter(Context context, ArrayList<Payment_detail_Dataset> list) {
            super();
            paymentList = new ArrayList<Payment_detail_Dataset>();
            paymentList = list;
        }

        /**
         * Only a null argument does anything, and then it empties the current list in place. The
         * caller must still call notifyDataSetChanged.
         */
        public void setBlankDataset(ArrayList<Payment_detail_Dataset> list) {
            if (list == null) {
                if (paymentList != null && paymentList.size() > 0)
                    paymentList.clear();
            }
        }

        /**
         * Every row uses the same layout; viewType is not used.
         */
        @Override
        public AllpaymentHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View view;
            view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.lstview_payents_details, viewGroup, false);

            return new AllpaymentHolder(view);
        }

        /**
         * Caches a row's views: name, masked number, expiry or routing line, default radio button,
         * tappable row container and expiry marker button.
         */
        public class AllpaymentHolder extends RecyclerView.ViewHolder {

            TextView tv_cardname_details, tv_cardnumber_detail, tv_expdate_detail;
            RadioButton rb_payment;
            LinearLayout ll_payment_row;
            Button iv_Mark;

            public AllpaymentHolder(View view) {
                super(view);
                tv_cardname_details = (TextView) view.findViewById(R.id.tv_cardname_details);
                tv_cardnumber_detail = view.findViewById(R.id.tv_cardnumber_detail);
                tv_expdate_detail = view.findViewById(R.id.tv_expdate_detail);
                rb_payment = (RadioButton) view.findViewById(R.id.rb_payment);
                ll_payment_row = view.findViewById(R.id.ll_payment_row);
                iv_Mark = view.findViewById(R.id.iv_Mark);
            }
        }

        /**
         * Fills a row and attaches its tap and long-press handlers. Cards (paytype "1") show type,
         * expiry and a 12-star mask; other types show bank name, routing number and an 8-star
         * mask.
         */
        @Override
        public void onBindViewHolder(AllpaymentHolder viewHolder, final int i) {
            try {
                // paymentDataSet is a shared adapter field overwritten on each bind, so handlers
                // read paymentList.get(i) instead.
                paymentDataSet = getItem(i);
                // The row index is kept as a tag on the radio button and, further down, on the
                // row.
                viewHolder.rb_payment.setTag(i);
                if (paymentDataSet != null) {
                    // The marker is reset first because recycled holders may carry a previous
                    // row's visibility.
                    viewHolder.iv_Mark.setVisibility(View.INVISIBLE);
                    if (paymentDataSet.getPaytypeId().equalsIgnoreCase("1")) {
                        final String expirationDateString = paymentList.get(i).getExpiryDate();
                        final Calendar c = Calendar.getInstance();
                        String yearString = c.get(Calendar.YEAR) + "";
                        // Four-digit year to two digits, then compared with the YY of the card's
                        // MM/YY expiry.
                        int year = Integer.parseInt(yearString.substring(2));
                        int month = 1 + c.get(Calendar.MONTH);
                        boolean isExpire = expirationDateString.length() == 0;
                        boolean isSoonToExpire = false;
                        String datearr[] = expirationDateString.split("/");
                        int inputExpYear = Integer.parseInt(datearr[1]);
                        int inputExpMonth = Integer.parseInt(datearr[0]);

                        // Three states: an earlier year, or an earlier month in the same year, is
                        // expired; the same month in the same year is about to expire. For
                        // example, in month 5 of year 27, "4/27" is expired and "5/27" is about to
                        // expire.
                        if (inputExpYear < year) {
                            isExpire = true;

                        } else if (inputExpYear == year) {
                            if (month > inputExpMonth) {
                                isExpire = true;
                            } else if (month == inputExpMonth) {
                                isSoonToExpire = true;
                            }
                        }
                        // Expired cards get a red marker; cards about to expire get a marker in
                        // the colour given by the constant below; other cards get none.
                        if (isExpire) {
                            viewHolder.iv_Mark.setVisibility(View.VISIBLE);
                            viewHolder.iv_Mark.setTextColor(Color.RED);
                        } else if (isSoonToExpire) {
                            viewHolder.iv_Mark.setVisibility(View.VISIBLE);
                            viewHolder.iv_Mark.setTextColor(-21992);
                        } else {
                            viewHolder.iv_Mark.setVisibility(View.INVISIBLE);
                        }
                        final boolean finalIsExpire = isExpire;
                        final boolean finalIsCurrentMonth = isSoonToExpire;

                        // The marker's tap shows the matching localised alert; for a card in
                        // neither state it does nothing.
                        viewHolder.iv_Mark.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (finalIsExpire) {
                                    Constant.Companion.
                                            showAlert(getActivity(), DBNew.getControlText(getString(R.string.MA_ExpiredCard), languageCode));
                                } else if (finalIsCurrentMonth) {
                                    Constant.Companion.
                                            showAlert(getActivity(), DBNew.getControlText(getString(R.string.MA_ExpiredSoon), languageCode));
                                }
                            }
                        });
                        viewHolder.tv_cardname_details.setText(paymentDataSet.getCardType() + "");

                        // A one-digit month is zero-padded for display only. For example, "5/27"
                        // is shown as "05/27" while the stored value stays "5/27".
                        String expiryDate = paymentDataSet.getExpiryDate();
                        String[] splt = paymentDataSet.getExpiryDate().split("/");

                        if (splt[0].length() > 1) {
                            viewHolder.tv_expdate_detail.setText(DBNew.getControlText(getString(R.string.Service_Move_In_Expiry_Date), languageCode) + " " + paymentDataSet.getExpiryDate());
                        } else {
                            String exp_mnth = "0" + splt[0];
                            expiryDate = String.valueOf(exp_mnth) + "/" + splt[1];

                            viewHolder.tv_expdate_detail.setText(DBNew.getControlText(getString(R.string.Service_Move_In_Expiry_Date), languageCode) + " " + String.valueOf(expiryDate));
                        }

                        // Takes up to the last four characters; a number shorter than four is
                        // left-padded with zeros. For example, "12" is shown as twelve stars
                        // followed by "0012".
                        String lastFour = "";
                        lastFour = paymentDataSet.getCardNumber()
                                .substring(Math.max(0, paymentDataSet.getCardNumber()
                                        .length() - 4));
                        if (lastFour.length() == 4) {
                            viewHolder.tv_cardnumber_detail.setText("************" + lastFour);
                        } else {
                            StringBuilder lastFourBuilder = new StringBuilder();
                            for (int _i = lastFour.length(); _i < 4; _i++) {
                                lastFourBuilder.append("0");
                            }
                            lastFourBuilder.append(lastFour);
                            viewHolder.tv_cardnumber_detail.setText("************" + lastFourBuilder);
                        }


                        // The radio button marks the default method: it is checked only when the
                        // card id equals the item's own default pay id, ignoring case.
                        if (paymentDataSet.getDefaultPayId() != null && paymentDataSet.getCreditCardId() != null) {
                            if (paymentDataSet.getCreditCardId().equalsIgnoreCase
                                    (paymentDataSet.getDefaultPayId())) {
                                viewHolder.rb_payment.setChecked(true);
                            } else {
                                viewHolder.rb_payment.setChecked(false);
                            }
                        } else {
                            viewHolder.rb_payment.setChecked(false);
                        }
                    } else {
                        // Non-card rows use the bank name, and the routing number in the expiry
                        // slot.
                        viewHolder.tv_cardname_details.setText(paymentDataSet.getBankName() + "");
                        viewHolder.tv_expdate_detail.setText(DBNew.getControlText(getString(R.string.Billing_Utility_Routing), languageCode) + " " + paymentDataSet.getBankRoutingNumber());

                        // A blank bank account leaves the number view untouched, which on a
                        // recycled holder may still show an earlier row's text.
                        if (!paymentDataSet.getBankAccount().trim().equalsIgnoreCase("")) {
                            int bankAccountNumberLength = paymentDataSet.getBankAccount().length();
                            String lastFour = "";
                            lastFour = paymentDataSet.getBankAccount()
                                    .substring(Math.max(0, paymentDataSet.getBankAccount()
                                            .length() - 4));

                            if (lastFour.length() == 4) {
                                viewHolder.tv_cardnumber_detail.setText("********" + lastFour);
                            } else {
                                StringBuilder lastFourBuilder = new StringBuilder();
                                for (int _i = lastFour.length(); _i < 4; _i++) {
                                    lastFourBuilder.append("0");
                                }
                                lastFourBuilder.append(lastFour);
                                viewHolder.tv_cardnumber_detail.setText("********" + lastFourBuilder);
                            }
                        }


                        // The default check for bank rows compares the bank account id with the
                        // item's default pay id.
                        if (paymentDataSet.getDefaultPayId() != null && paymentDataSet.getBankAccountID() != null) {
                            if (paymentDataSet.getBankAccountID().equalsIgnoreCase
                                    (paymentDataSet.getDefaultPayId())) {
                                viewHolder.rb_payment.setChecked(true);
                            } else {
                                viewHolder.rb_payment.setChecked(false);
                            }
                        } else {
                            viewHolder.rb_payment.setChecked(false);
                        }
                    }
                }

                // Tapping a row chooses it as the default. Cards are first checked for expiry and
                // refused if expired. Outside Billing_Screen the ids go to the globals and a
                // SET_CARD request; under Billing_Screen the item goes to the host and the screen
                // closes.
                viewHolder.ll_payment_row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // paytype "1" is handled as a card and "2" as a bank account. Any
                            // other type skips both blocks and is sent with whatever global ids
                            // were set before.
                            if (paymentList.get(i).getPaytypeId().equalsIgnoreCase("1")) {
                                final String expirationDateString = paymentList.get(i).getExpiryDate();
                                final Calendar c = Calendar.getInstance();
                                String yearString = c.get(Calendar.YEAR) + "";
                                int year = Integer.parseInt(yearString.substring(2));
                                int month = 1 + c.get(Calendar.MONTH);

                                // A card with no expiry cannot be chosen; the tap is logged and
                                // ignored.
                                if (expirationDateString.length() == 0) {
                                    SLog.e("Invalid Date", "Invalid Expiry Date");
                                    return;
                                }

                                String datearr[] = expirationDateString.split("/");
                                int inputExpYear = Integer.parseInt(datearr[1]);
                                int inputExpMonth = Integer.parseInt(datearr[0]);
                                // Expired cards show the expired alert and return before any
                                // global id changes. A card in its expiry month passes, so it can
                                // still be chosen.
                                if (inputExpYear < year) {
                                    Constant.Companion.
                                            showAlert(getActivity(), DBNew.getControlText(getString(R.string.MA_ExpiredCard), languageCode));
                                    return;
                                } else if (inputExpYear == year) {
                                    if (month > inputExpMonth) {
                                        Constant.Companion.
                                                showAlert(getActivity(), DBNew.getControlText(getString(R.string.MA_ExpiredCard), languageCode));
                                        return;
                                    }
                                }
                                // Under Billing_Screen the global defaults are left untouched; the
                                // chosen item is passed to the host instead.
                                if (!(getActivity() instanceof Billing_Screen)) {
                                    GlobalAccess.getInstance().DEFAULT_PAY_ID = paymentList.
                                            get(i).getCreditCardId();
                                    GlobalAccess.getInstance().DEFAULT_PAYMENT_ID = paymentList.
                                            get(i).getPaytypeId();
                                }
                                SLog.d(TAG, "PAY ID For Credit Card:::::::::" + GlobalAccess.getInstance().DEFAULT_PAY_ID);
                                SLog.d(TAG, "PAYMENT ID For Credit Card :::::::::" + GlobalAccess.getInstance().DEFAULT_PAYMENT_ID);
                            } else if (paymentList.get(i).getPaytypeId().equalsIgnoreCase("2")) {
                                // Bank accounts need no expiry check; their bank account id
                                // becomes the default pay id.
                                if (!(getActivity() instanceof Billing_Screen)) {
                                    GlobalAccess.getInstance().DEFAULT_PAY_ID = paymentList.
                                            get(i).getBankAccountID();
                                    GlobalAccess.getInstance().DEFAULT_PAYMENT_ID = paymentList.
                                            get(i).getPaytypeId();
                                }

                                SLog.d(TAG, "PAY ID For baNK:::::::::" + globalvariables.DEFAULT_PAY_ID);
                                SLog.d(TAG, "PAYMENT ID For bANK :::::::::" + GlobalAccess.getInstance().DEFAULT_PAYMENT_ID);
                            }

                            // Stored before the request, so the billing callback after
                            // UPDATE_PAYMENT_INFO knows which row was chosen.
                            selectedposition = i;

                            // This request starts the SET_CARD → UPDATE_PAYMENT_INFO chain handled
                            // in onAPIResponse.
                            if (!(getActivity() instanceof Billing_Screen)) {
                                SCMProgressDialog.showProgressDialog(getActivity());

                                myAccountManager.setCard("SET_CARD", accountnumber,
                                        sharedpref.loadPreferences(Constant.Companion.getLoginToken()), languageCode,
                                        sharedpref.loadPreferences(Constant.Companion.getUSERID()),
                                        GlobalAccess.getInstance().DEFAULT_PAYMENT_ID, GlobalAccess.getInstance().DEFAULT_PAY_ID);
                            } else {
                                // The item goes to Billing_Screen, and onBackPressed then closes
                                // this list.
                                if (getActivity() instanceof Billing_Screen) {
                                    ((Billing_Screen) getActivity()).settingPaymentInfo(paymentList
                                            .get(i));
                                }
                                getActivity().onBackPressed();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                // The long-press handler reads the index from this tag rather than from the
                // captured i.
                viewHolder.ll_payment_row.setTag(i);
                // Long press opens the edit and delete menu unless billing is set, and only when
                // the user has at least one of the two access keys. It always returns true, so a
                // long press never also counts as a tap.
                viewHolder.ll_payment_row.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        // pos is shared with deletepaymode's dialogs, which read the profile id
                        // and masked number from this index.
                        pos = (int) view.getTag();
                        if ((!billing)) {

                            if (isClickable) {
                                if (GlobalAccess.getInstance().checkAccess("MyAccount.PaymentInformation.DeleteIcon.EditOnly") ||
                                        GlobalAccess.getInstance().checkAccess("MyAccount.PaymentInformation.EditIcon.EditOnly")) {

                                    deletepaymode(pos);
                                }
                            }
                        }
                        return true;
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * The position is used as the item id; the adapter does not enable stable ids, so
         * RecyclerView does not rely on it.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Counts the list given to the constructor; after setBlankDataset(null) this is 0.
         */
        @Override
        public int getItemCount() {
            return paymentList.size();
        }

        /**
         * Returns the entry at index i straight from paymentList; an index outside the list
         * throws.
         */
        public Payment_detail_Dataset getItem(int i) {
            return paymentList.get(i);
        }
    }

    /**
     * Applies the stored theme colour to the add-payment row and its container. Both views must
     * already be found, so it runs at the end of onCreateView.
     */
    private void setDynamicThemeColor() {

        SCMUtils.setViewBackgroundByGivenColor(sharedpref.loadThemeColor(),
                ll_paymentmethod,cv_paymentmethod );
    }

}
