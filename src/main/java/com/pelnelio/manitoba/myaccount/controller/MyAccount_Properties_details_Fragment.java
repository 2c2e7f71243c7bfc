/*
 * Loads the signed-in user's property and account records from the server and shows them as
 * swipeable, searchable rows, or, in mailing mode, as one mailing-address text. onCreateView reads
 * the "from" and KEY_FROM_PROFILE arguments and wires the views. It then calls callDataTask, whose
 * LOAD_PROPERTIES_DETAILS result lands in onAPIResponse and is handed to RecyclerViewAdapter
 * through the static arrListPropertiesDetails. Taps on a row, its radio button, its plan link or
 * its delete button change the shared fields accountnumber, previousaccountNumber,
 * selectedutilityNumber and Role_Value and then issue further manager calls. Each result returns
 * through onAPIResponse, or through onInternalServerError on failure, matched by its transaction
 * type string. proceedAfterUpateAddress is the step that commits a chosen account to shared
 * preferences and notifies the host activity.
 */
package com.pelnelio.manitoba.myaccount.controller;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.daimajia.swipe.util.Attributes;
import com.pelnelio.fontawesome.TextAwesome;
import com.pelnelio.kotlin.BaseActivity;
import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.activity.Settings_Drawer_Activity;
import com.pelnelio.manitoba.application.Utility.SLog;
import com.pelnelio.manitoba.application.Utility.Utils;
import com.pelnelio.manitoba.application.constants.MessageConstants;
import com.pelnelio.manitoba.application.controller.BaseFragment;
import com.pelnelio.manitoba.application.controller.OnAPIResponseListener;
import com.pelnelio.manitoba.application.data.AppData;
import com.pelnelio.manitoba.dashboard.model.manager.DashboardManager;
import com.pelnelio.manitoba.dashboard.model.parser.DashBoardParser;
import com.pelnelio.manitoba.myaccount.model.data.AccountTypesModel;
import com.pelnelio.manitoba.myaccount.model.data.Properties_detail_dataset;
import com.pelnelio.manitoba.myaccount.model.data.State_PropertyAddress_dataset;
import com.pelnelio.manitoba.dataset.ZipCode_propertyaddrs_dataset;
import com.pelnelio.manitoba.myaccount.model.manager.MyAccountmanager;
import com.pelnelio.manitoba.myaccount.model.parser.MyAccountParser;
import com.pelnelio.manitoba.utilities.Constant;
import com.pelnelio.manitoba.utilities.GlobalAccess;
import com.pelnelio.manitoba.utilities.SCMProgressDialog;
import com.pelnelio.manitoba.utilities.SCMUtils;
import com.pelnelio.manitoba.utilities.SharedprefStorage;
import com.pelnelio.room.db.ScmDBHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is its own listener twice over. As OnAPIResponseListener it receives every result
 * from myAccountManager and dashboardManager, which are built with "this". As
 * SearchView.OnQueryTextListener it turns each change of the search text into an adapter filter
 * pass.
 */
public class MyAccount_Properties_details_Fragment extends BaseFragment implements OnAPIResponseListener, SearchView.OnQueryTextListener {

    /**
     * Argument key read by parseArguments and defaulting to true. It decides whether picking a row
     * is sent to the server as a default-account change (true) or committed locally straight away
     * (false). It also decides which account the radio buttons mark and whether rows can be
     * swiped.
     */
    public static final String KEY_FROM_PROFILE = "from_profile";
    private static final String TAG = "MyAccount_Properties_details_Fragment";
    /**
     * Static, so it is shared by every instance of this fragment. Each LOAD_PROPERTIES_DETAILS
     * response replaces it with the parsed list and then reorders it in place. The adapter built
     * in setupAdapter keeps a reference to this same list object as its unfiltered data.
     */
    public static ArrayList<Properties_detail_dataset> arrListPropertiesDetails = new ArrayList<>();
    TextView tv_state;
    EditText et_address_line_1, et_address_line_2, et_po_box, et_city_name, et_country, et_state_detail;
    Button btn_update;
    SharedprefStorage sharedpref;
    RadioButton rb_standard, rb_po_box;
    RadioGroup rg_address;
    LinearLayout li_po_box, ll_standard, li_zip_code, ll_state;
    TextAwesome iv_cross;
    ArrayList<State_PropertyAddress_dataset> StateArray = new ArrayList<>();
    RelativeLayout rl_state;
    TextView tv_zip_code, tv_po_box, tv_address_line_1, tv_address_line_2, tv_city_name, tv_country,
            tv_mailing_address;
    Properties_detail_dataset Propertiesdatarow;
    String languageCode;
    Button bt_validate;
    boolean isPOBox = false;
    AutoCompleteTextView et_zip_code;
    String SelectedZipCityId = "";
    String SelectedStateId = "";
    String SelectedStateIdforvalidation = "";
    String City = "";
    String State = "";
    String Zip = "";
    String Address1 = "";
    String Address2 = "";
    TextAwesome tv_back;
    Dialog planDialog;
    public Dialog edit_MA_dialog;
    TextView tv_dialog_title, power_plan_text, water_plan_text, gas_plan_text, electricvichel_plan_text, power_plan_detail, water_plan_detail, gas_plan_detail, electricvichel_plan_detail, btnPlus;
    LinearLayout pp, wp, gp, evp;
    ArrayList<ZipCode_propertyaddrs_dataset> zip_list_datasets = new ArrayList<>();
    RelativeLayout cv_property_detail;
    private LinearLayout ll_SwiprRefresh;
    String selectedState = "", selectedZip = "";
    String addressid = "";
    GlobalAccess globalvariables;
    public int checkeditem = -1;
    /**
     * Account number the screen treats as selected. It is seeded from the DEFAULTACCOUNTNUMBER
     * preference before the first load, so the load handler can move that account to the top. Row
     * taps and plan-link taps replace it, and proceedAfterUpateAddress writes it back as the
     * default.
     */
    String accountnumber = "";
    private MyAccountmanager myAccountManager;
    private DashboardManager dashboardManager;
    private SwipeRefreshLayout swipeRefreshLayout;
    TextView tv_headerdetail;
    /**
     * Holds the "from" argument. "myaccount_mailing" shows only the first record's mailing
     * address, "myaccount_property" enables search, delete and the add button, and any other value
     * shows a read-only list with swiping turned off.
     */
    String strFrom = "";
    ScmDBHelper DBNew = null;
    /**
     * Role id of the last tapped row, saved to preferences by proceedAfterUpateAddress and checked
     * by cisDataSync.
     */
    String Role_Value = "";
    private LinearLayout searchlayout;
    private RecyclerView mRecyclerView;
    private SearchView sv_message;
    private RecyclerViewAdapter adapter;
    List<String> meterTypeHideShow = null;
    /**
     * Value of accountnumber just before the most recent row or radio tap, so
     * onInternalServerError can restore the earlier selection.
     */
    private String previousaccountNumber = "";

    TextView iv_searchicon, tv_property_select, title, tv_modulename;
    private String selectedZipcode;
    AlertDialog.Builder builder;
    private boolean isFromProfile = true;
    /**
     * Utility account number of the last tapped row. It is sent with CIS_DATA_SYNC and saved to
     * preferences only when non-empty.
     */
    private String selectedutilityNumber;

    public MyAccount_Properties_details_Fragment() {

    }

    /**
     * Builds and shows a modal dialog with one row per utility plan. Each of the four plan strings
     * takes one of three outcomes. When SCMUtils.isEmptyString is false the string is shown as is.
     * When it is true but SCMUtils.isEmpty is false, the localized not-available text is shown.
     * Otherwise the whole row is hidden. The PROPERTIES_METER_TYPE handler passes "" for any meter
     * type the account lacks.
     */
    private void DisplayPlanDialog(final String powerPlan, final String evPlan, final String waterPlan,
                                   final String gasPlan)

    {

        // requestWindowFeature has to run before setContentView, because Android rejects window
        // feature requests once content has been added.
        planDialog = new Dialog(getActivity(), android.R.style.Theme_Holo_Light_Dialog);
        planDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        planDialog.setContentView(R.layout.plandialog);

        // With cancel turned off, back presses and outside taps are ignored, so the iv_cross
        // handler is the only way to close the dialog.
        planDialog.setCancelable(false);

        tv_dialog_title = (TextView) planDialog.findViewById(R.id.tv_dialog_title);
        // Every label is looked up through DBNew.getControlText, using the string resource as the
        // key and the stored languageCode, so the text follows the user's language setting.
        tv_dialog_title.setText(DBNew.getControlText(getString(R.string.MyAccount_View_Plan), languageCode));
        tv_dialog_title.setTypeface(Typeface.DEFAULT_BOLD);

        power_plan_text = (TextView) planDialog.findViewById(R.id.power_plan_text);
        power_plan_text.setText(DBNew.getControlText(getString(R.string.Billing_RateAnalysis_PowerPlan), languageCode));
        power_plan_text.setTypeface(Typeface.DEFAULT_BOLD);
        water_plan_text = (TextView) planDialog.findViewById(R.id.water_plan_text);
        water_plan_text.setText(DBNew.getControlText(getString(R.string.Billing_RateAnalysis_Water), languageCode));
        water_plan_text.setTypeface(Typeface.DEFAULT_BOLD);
        gas_plan_text = (TextView) planDialog.findViewById(R.id.gas_plan_text);
        gas_plan_text.setText(DBNew.getControlText(getString(R.string.Billing_RateAnalysis_Gas), languageCode));
        gas_plan_text.setTypeface(Typeface.DEFAULT_BOLD);
        electricvichel_plan_text = (TextView) planDialog.findViewById(R.id.electricvichel_plan_text);
        electricvichel_plan_text.setText(DBNew.getControlText(getString(R.string.Billing_RateAnalysis_EVPlan), languageCode));
        electricvichel_plan_text.setTypeface(Typeface.DEFAULT_BOLD);

        power_plan_detail = (TextView) planDialog.findViewById(R.id.power_plan_detail);

        water_plan_detail = (TextView) planDialog.findViewById(R.id.water_plan_detail);

        gas_plan_detail = (TextView) planDialog.findViewById(R.id.gas_plan_detail);

        electricvichel_plan_detail = (TextView) planDialog.findViewById(R.id.electricvichel_plan_detail);

        pp = (LinearLayout) planDialog.findViewById(R.id.pp);

        wp = (LinearLayout) planDialog.findViewById(R.id.wp);

        gp = (LinearLayout) planDialog.findViewById(R.id.gp);

        evp = (LinearLayout) planDialog.findViewById(R.id.evp);

        iv_cross = (TextAwesome) planDialog.findViewById(R.id.iv_cross);
        // Closing hides the soft keyboard for both the activity and the dialog window before
        // dismissing, so the keyboard is not left open over the screen below. A failure is caught
        // and printed, which leaves the dialog open.
        iv_cross.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    Constant.Companion.keyboardhide(getActivity());
                    Constant.Companion.keyboardhideonDialog(getActivity(), planDialog);
                    planDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // The power row follows the three-way rule described for this method, and the water, gas
        // and EV blocks below repeat it.
        if (!SCMUtils.isEmptyString(powerPlan))

        {

            power_plan_detail.setText(powerPlan);

        } else if (!SCMUtils.isEmpty(powerPlan))

        {

            power_plan_detail.setText(DBNew.getControlText(getString(R.string.Usage_Na), languageCode));

        } else {
            pp.setVisibility(View.GONE);
        }


        if (!SCMUtils.isEmptyString(waterPlan))

        {

            water_plan_detail.setText(waterPlan);

        } else if (!SCMUtils.isEmpty(waterPlan))

        {

            water_plan_detail.setText(DBNew.getControlText(getString(R.string.Usage_Na), languageCode));

        } else {

            wp.setVisibility(View.GONE);
        }

        if (!SCMUtils.isEmptyString(gasPlan))

        {

            gas_plan_detail.setText(gasPlan);

        } else if (!SCMUtils.isEmpty(gasPlan))

        {

            gas_plan_detail.setText(DBNew.getControlText(getString(R.string.Usage_Na), languageCode));

        } else {

            gp.setVisibility(View.GONE);
        }


        if (!SCMUtils.isEmptyString(evPlan))

        {

            electricvichel_plan_detail.setText(evPlan);

        } else if (!SCMUtils.isEmpty(evPlan))

        {

            electricvichel_plan_detail.setText(DBNew.getControlText(getString(R.string.Usage_Na), languageCode));

        } else {

            evp.setVisibility(View.GONE);
        }

        // Shown only after every row has been filled or hidden, so the dialog first appears with
        // its final layout.
        planDialog.show();
    }

    /**
     * Shows the progress dialog and then requests the user's property list with the stored user id
     * and login token. Both branches send the same request, so strFrom does not change what is
     * fetched. The LOAD_PROPERTIES_DETAILS branch of onAPIResponse hides the progress dialog, and
     * so does the failure path.
     */
    private void callDataTask() {
        SCMProgressDialog.showProgressDialog(getActivity());
        if (strFrom.equalsIgnoreCase("myaccount_property")) {

            myAccountManager.loadPropertiesDetails("LOAD_PROPERTIES_DETAILS", sharedpref.loadPreferences(Constant.Companion.getUSERID()), sharedpref.loadPreferences(Constant.Companion.getLoginToken()));

        } else {
            myAccountManager.loadPropertiesDetails("LOAD_PROPERTIES_DETAILS", sharedpref.loadPreferences(Constant.Companion.getUSERID()), sharedpref.loadPreferences(Constant.Companion.getLoginToken()));

        }


    }

    /**
     * Sends a CIS_DATA_SYNC request only for role "3"; any other role makes this a no-op. It reads
     * selectedutilityNumber, so it must run after a row tap has set that field. A successful reply
     * reaches the default case of onAPIResponse, and failures of this type are skipped in
     * onInternalServerError.
     */
    private void cisDataSync(String roleId) {
        if (roleId.equalsIgnoreCase("3")) {
            dashboardManager.cisDataSync("CIS_DATA_SYNC", selectedutilityNumber, sharedpref.loadPreferences(Constant.Companion.getUSERID()));
        }

    }

    /**
     * Without an arguments bundle, isFromProfile keeps its initial true, and getBoolean likewise
     * falls back to true when the key is absent.
     */
    private void parseArguments() {
        // Get back arguments
        Bundle args = getArguments();
        if (args != null) {
            isFromProfile = args.getBoolean(KEY_FROM_PROFILE,true);
        }
    }

    /**
     * Setup runs in two try blocks, so a failure is printed and the inflated view is still
     * returned. The first block obtains the singletons and managers that every later step and
     * callback uses. That is why it has to finish before callDataTask is called near the end.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_properties_details, container, false);
        parseArguments();
        try {
            // Casting the application context to GlobalAccess requires the app's Application class
            // to be GlobalAccess; if it is not, the cast throws and the exception is caught here.
            globalvariables = (GlobalAccess) getActivity().getApplicationContext();
            sharedpref = SharedprefStorage.getInstance(getActivity());
            DBNew = ScmDBHelper.getInstance(getActivity());
            languageCode = sharedpref.loadPreferences(Constant.Companion.getLANGUAGE_CODE());
            myAccountManager = new MyAccountmanager(new MyAccountParser(), this);
            meterTypeHideShow = Constant.Companion.convertStringToArrayList(sharedpref.loadPreferences(Constant.Companion.getMeterType()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            tv_headerdetail = (TextView) view.findViewById(R.id.tv_headerdetail);
            // tv_modulename, iv_searchicon and btnPlus are found in the activity layout, not in
            // this fragment's view. They are shared with the host screen, which is why
            // onDestroyView and onDestroy reset them.
            tv_modulename = (TextView) getActivity().findViewById(R.id.tv_modulename);
            iv_searchicon = getActivity().findViewById(R.id.iv_searchicon);
            searchlayout = (LinearLayout) view.findViewById(R.id.searchlayout);
            sv_message = (SearchView) view.findViewById(R.id.sv_message);
            tv_modulename.setText(DBNew.getControlText(getString(R.string.ML_Service_Address), languageCode));
            btnPlus = (TextView) getActivity().findViewById(R.id.btnPlus);
            btnPlus.setVisibility(View.GONE);


            mRecyclerView = (RecyclerView) view.findViewById(R.id.my_recycler_view);
            ll_SwiprRefresh = view.findViewById(R.id.ll_SwiprRefresh);
            swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
            tv_property_select = view.findViewById(R.id.tv_property_select);
            tv_mailing_address = view.findViewById(R.id.tv_mailing_address);
            cv_property_detail = view.findViewById(R.id.cv_property_detail);
            strFrom = getArguments().getString("from");
            iv_searchicon.setText(R.string.scm_search_icon_dark);

            // Mailing mode hides search and add and shows the single address card. Property mode
            // shows search and possibly add. Any other caller gets search, no add, and the
            // pull-to-refresh container.
            if (strFrom.equalsIgnoreCase("myaccount_mailing")) {
                tv_property_select.setText(DBNew.getControlText(getString(R.string.Common_Mailing_Address), languageCode));
                iv_searchicon.setVisibility(View.GONE);
                btnPlus.setVisibility(View.GONE);
                cv_property_detail.setVisibility(View.VISIBLE);
            } else if (strFrom.equalsIgnoreCase("myaccount_property")) {
                iv_searchicon.setVisibility(View.VISIBLE);
                // The add button becomes visible only when both the DBNew display flag and the
                // GlobalAccess access check pass for the add-account keys. No other line in this
                // fragment makes it visible.
                if (DBNew.isShown("MyAccount.Profile.AddAccount"))
                    if (GlobalAccess.getInstance().checkAccess("MyAccount.Profile.AddAccount.EditOnly"))
                        btnPlus.setVisibility(View.VISIBLE);
                tv_property_select.setText(DBNew.getControlText(getString(R.string.MyAccount_Address_PropertyAddrs), languageCode));
            } else {
                iv_searchicon.setVisibility(View.VISIBLE);
                btnPlus.setVisibility(View.GONE);
                tv_property_select.setText(DBNew.getControlText(getString(R.string.MyAccount_Address_PropertyAddrs), languageCode));
                ll_SwiprRefresh.setVisibility(View.VISIBLE);
            }

            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

            dashboardManager = new DashboardManager(new DashBoardParser(), this);

            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    Log.e("RecyclerView", "onScrollStateChanged");
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }
            });
            // Pull-to-refresh clears the search text without submitting it and reloads the list.
            // postDelayed with a delay of 0 queues the work on the current thread's looper, so it
            // runs after the refresh callback returns. setupAdapter stops the spinner when the
            // data arrives.
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            sv_message.setQuery("", false);
                            callDataTask();
                        }
                    }, 0);
                }
            });


            btnPlus.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        if (Utils.isNetworkConnected(getActivity())) {

                            ((Myaccount_Screen) getActivity()).onAddNewAccount();
                        } else {
                            ((BaseActivity) getActivity()).networkAlertMessage(getActivity());

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            setupSearchView();
            // accountnumber is read here, before callDataTask. The load handler needs it to move
            // the current default account to the first row and to check its radio button.
            sharedpref = SharedprefStorage.getInstance(getActivity());
            accountnumber = sharedpref.loadPreferences(Constant.Companion.getDEFAULTACCOUNTNUMBER());

            if (!(getActivity() instanceof Myaccount_Screen)) {
                btnPlus.setVisibility(View.GONE);

            }
            callDataTask();
            // Toggles the search bar. Opening it clears the query, shows the keyboard and focuses
            // the field. Closing it hides the keyboard and clears the query. The empty query
            // reaches onQueryTextChange, and because every string contains "", the filter brings
            // back all rows.
            iv_searchicon.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (searchlayout != null && !(searchlayout.isShown())) {
                        searchlayout.setVisibility(View.VISIBLE);
                        Constant.Companion.keyboardshow(getActivity());
                        sv_message.setQuery("", false);
                        sv_message.setIconified(true);
                        sv_message.setFocusable(true);
                        sv_message.requestFocusFromTouch();
                    } else {
                        searchlayout.setVisibility(View.GONE);
                        Constant.Companion.keyboardhide(getActivity());
                        sv_message.setQuery("", true);
                        sv_message.setIconified(false);
                        sv_message.setFocusable(false);
                        sv_message.clearFocus();

                    }
                }
            });
            globalvariables.findAlltexts((ViewGroup) view);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }

    /**
     * Commits the selected account locally. It saves accountnumber as the default, saves the
     * utility number only if it is non-empty, saves the role, and resets the access set in
     * GlobalAccess. It then tells the host activity to react to the new selection. Any host other
     * than Settings_Drawer_Activity is cast to Myaccount_Screen, and a failing cast is caught. The
     * msg argument is not read.
     */
    private void proceedAfterUpateAddress(String msg) {
        try {
            // Hidden first, because both callers have just shown the progress dialog and nothing
            // else in this path would hide it.
            SCMProgressDialog.hideProgressDialog();
        } catch (Exception e) {
        }
        try {
            sharedpref.savePreferences(Constant.Companion.getDEFAULTACCOUNTNUMBER(), accountnumber);
            if (selectedutilityNumber != null && !selectedutilityNumber.isEmpty()) {
                sharedpref.savePreferences(Constant.Companion.getUTILITY_ACCOUNT_NUMBER(), selectedutilityNumber);
            }
            sharedpref.savePreferences(Constant.Companion.getRoleId(), Role_Value);
            GlobalAccess.getInstance().setNulltoAccessSet();

            if (getActivity() instanceof Settings_Drawer_Activity) {
                ((Settings_Drawer_Activity) getActivity()).onradiobutton_selected();
            } else {
                ((Myaccount_Screen) getActivity()).onradiobutton_selected();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Puts the shared search icon back to its default glyph, because the icon belongs to the
     * activity and outlives this fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        iv_searchicon.setText(R.string.scm_search_icon_dark);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The search icon and the "+" live in the activity layout, so they have to be hidden when
        // this view goes away, or they stay visible on the next screen.
        if (iv_searchicon != null)
            iv_searchicon.setVisibility(View.GONE);
        if (btnPlus != null)
            btnPlus.setVisibility(View.GONE);
    }

    /**
     * Parsing failures cause no UI change here, for CIS_DATA_SYNC or any other type.
     */
    @Override
    public void onAPIParsingException(JSONException exception, String type) {
        if (type.equalsIgnoreCase("CIS_DATA_SYNC")) {

        }
    }

    /**
     * Handles failures for every transaction type. errorCode holds the text shown to the user, and
     * the no-network value gets the activity's network alert instead. The remaining cases are
     * chosen by transID.
     */
    @Override
    public void onInternalServerError(String errorCode, String transID, int statusCode, String statusDescription) {
        try {
            SCMProgressDialog.hideProgressDialog();
        } catch (Exception e) {
        }
        if (errorCode.equalsIgnoreCase(MessageConstants.NO_NETWORK_MESSAGE)) {
            ((BaseActivity) getActivity()).networkAlertMessage(getActivity());
        } else {
            if (transID.equalsIgnoreCase("GET_PROPERTIES_ADDRESS_UPDATE")) {

                // A failed default-account update still records the tapped account through
                // Utils.updateDefaultAccountData and then commits it locally with
                // proceedAfterUpateAddress.
                Utils.updateDefaultAccountData(sharedpref.loadPreferences(Constant.Companion.getUSERID()), accountnumber);
                proceedAfterUpateAddress(errorCode);
            } else if (transID.equalsIgnoreCase("MYACCOUNT_DELETE_PROPRTEY")) {
                Utils.alertWithFragmentremove(getActivity(), errorCode);
            } else if (transID.equalsIgnoreCase("CIS_DATA_SYNC")) {

            } else {

                // This fallback covers the remaining transaction types. It undoes a row selection
                // made just before the failure. An empty previousaccountNumber means no row has
                // been tapped yet, so there is nothing to restore.
                if (previousaccountNumber != null && !previousaccountNumber.isEmpty()) {

                    if (!previousaccountNumber.equalsIgnoreCase(accountnumber)) {
                        // Revert the selection only when the previous and current accounts differ
                        sharedpref.savePreferences(Constant.Companion.getDEFAULTACCOUNTNUMBER(), previousaccountNumber);
                        accountnumber = previousaccountNumber;
                        // Rebinding makes every row recompute its radio state from the restored
                        // accountnumber. For example, with 1001 previously chosen and 2002 just
                        // tapped, 1001 is checked again once the revert has run.
                        mRecyclerView.getAdapter().notifyDataSetChanged();
                    }
                }
                Utils.showAlert(getActivity(), errorCode);
            }
        }
    }

    /**
     * Only a non-null appData with a non-null type that reports success reaches the switch. Every
     * other response, whatever its type, hides the progress dialog and shows the response's error
     * message. Types not listed below, including GET_PROPERTIES_ADDRESS_UPDATE and CIS_DATA_SYNC,
     * fall through to the default case and do nothing.
     */
    @Override
    public void onAPIResponse(final AppData appData, String type) {

        if (appData != null && type != null && appData.isSucceeded()) {

            switch (type) {

                // After the communication address is updated, the server message is shown in a
                // non-cancelable alert. Pressing OK reloads the property list, so the edited
                // address appears.
                case "GET_PROPERTIES_COMMUNICATION_ADDRESS_UPDATE":
                    try {
                        SCMProgressDialog.hideProgressDialog();
                    } catch (Exception e) {
                    }
                    try {

                        Constant.Companion.keyboardhide(getActivity());

                        AlertDialog.Builder builder;
                        builder = new AlertDialog.Builder(getActivity());
                        builder.setTitle(Html.fromHtml("<font color='#000000'>Alert</font>"));
                        builder.setMessage("" + appData.getMessage())
                                .setCancelable(false)
                                .setPositiveButton(DBNew.getControlText(getString(R.string.Common_OK), languageCode), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.dismiss();
                                        SCMProgressDialog.showProgressDialog(getActivity());
                                        myAccountManager.loadPropertiesDetails("LOAD_PROPERTIES_DETAILS", sharedpref.loadPreferences(Constant.Companion.getUSERID()), sharedpref.loadPreferences(Constant.Companion.getLoginToken()));

                                    }
                                });

                        AlertDialog alert = builder.create();
                        alert.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case "LOAD_PROPERTIES_DETAILS":

                    try {
                        SCMProgressDialog.hideProgressDialog();
                    } catch (Exception e) {
                    }

                    // The parsed list replaces the static list wholesale. Any adapter built
                    // earlier still points at the old list until setupAdapter runs again.
                    arrListPropertiesDetails = (ArrayList<Properties_detail_dataset>) appData.getData();

                    ArrayList<AccountTypesModel> accountTypesModels = new ArrayList<>();

                    // Mailing mode skips both account-type collection and reordering, so it passes
                    // an empty model list to GlobalAccess below.
                    if (!"myaccount_mailing".equalsIgnoreCase(strFrom)) {

                        for (int i = 0; i < arrListPropertiesDetails.size(); i++) {

                            if (arrListPropertiesDetails.get(i).getUtilityAccountNumber() != null && !arrListPropertiesDetails.get(i).getUtilityAccountNumber().equals("")) {
                                // Each model keeps at most the first 7 characters of the utility
                                // account number, plus the role id. For example, "12345678901"
                                // becomes "1234567" and "12345" stays "12345". Rows with a null or
                                // empty utility number are skipped.
                                accountTypesModels.add(new AccountTypesModel(arrListPropertiesDetails.get(i).getUtilityAccountNumber().substring(0, Math.min(7, arrListPropertiesDetails.get(i).getUtilityAccountNumber().length())), arrListPropertiesDetails.get(i).getRoleID()));
                            }
                        }

                        // Move the currently selected account to the top of the list
                        for (int newPos = 0; newPos < arrListPropertiesDetails.size(); newPos++) {
                            // The first record whose account number matches accountnumber,
                            // ignoring case, is removed and reinserted at index 0, and the loop
                            // then breaks. For example, [A, B, C] with C selected becomes [C, A,
                            // B], and the other rows keep their order. If nothing matches, the
                            // list stays as it is.
                            if (arrListPropertiesDetails.get(newPos).getAccountNumber().equalsIgnoreCase(accountnumber)) {
                                Properties_detail_dataset newModelObj = arrListPropertiesDetails.get(newPos);
                                arrListPropertiesDetails.remove(newPos);
                                arrListPropertiesDetails.add(0, newModelObj);
                                break;
                            }
                        }
                    }

                    // Set on every successful load, even when the list is empty, so GlobalAccess
                    // always holds the types from the latest response.
                    GlobalAccess.getInstance().setAccountTypesModels(accountTypesModels);

                    // A non-empty list in mailing mode shows only the first record's communication
                    // address and builds no adapter. An empty list still runs setupAdapter, which
                    // replaces any old rows with an empty list and stops the refresh spinner, and
                    // then shows the server's error message.
                    if (arrListPropertiesDetails.size() > 0) {


                        if (strFrom.equalsIgnoreCase("myaccount_mailing")) {
                            tv_mailing_address.setText(arrListPropertiesDetails.get(0).getCommunicationAddress());
                        } else {
                            setupAdapter();

                        }
                    } else {
                        try {
                            ((BaseActivity) getActivity()).dismissWaitDialog();
                        } catch (Exception e) {
                        }
                        setupAdapter();
                        Utils.showAlert(getActivity(), appData.getErrorMessage());
                    }
                    break;

                // The delete result carries a string. An empty string is replaced by the localized
                // service-unavailable text, and pressing OK reloads the list. A null string shows
                // the response's error message instead.
                case "GET_PROPERTIES_ADDRESS_DELETE":

                    try {
                        SCMProgressDialog.hideProgressDialog();
                    } catch (Exception e) {
                    }
                    String responsevalue = (String) appData.getData();

                    if (responsevalue != null) {
                        if (responsevalue.equalsIgnoreCase("")) {
                            responsevalue = DBNew.getControlText(getString(R.string.Common_Service_Unavailable), languageCode);
                        }

                        AlertDialog.Builder builder;
                        builder = new AlertDialog.Builder(getActivity());
                        builder.setTitle(DBNew.getControlText(getString(R.string.Common_Message), languageCode));

                        builder.setMessage(responsevalue)
                                .setCancelable(false)
                                .setPositiveButton(DBNew.getControlText(getString(R.string.Common_OK), languageCode), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        try {

                                            dialog.dismiss();

                                            callDataTask();

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                    }
                                });

                        AlertDialog alert = builder.create();
                        alert.show();

                    } else {

                        try {
                            SCMProgressDialog.hideProgressDialog();
                        } catch (Exception e) {
                        }
                        Utils.showAlert(getActivity(), appData.getErrorMessage());

                    }


                    break;
                // The validation data is a JSON array, and only its first object is examined. When
                // City, State and Zip are all non-empty, a State different from et_state_detail's
                // text shows the country message, and a matching State shows the zip-not-valid
                // message. If any of the three is blank, the server error is shown. An empty array
                // makes getJSONObject(0) throw JSONException, which is caught and only printed.
                case "GET_PROPERTIES_ADDRESS_VALIDATE":
                    try {
                        SCMProgressDialog.hideProgressDialog();
                    } catch (Exception e) {
                    }

                    JSONArray jsonArray = (JSONArray) appData.getData();

                    try {
                        if (!jsonArray.getJSONObject(0).optString("City").toString().equalsIgnoreCase("") &&
                                !jsonArray.getJSONObject(0).optString("State").toString().equalsIgnoreCase("") &&
                                !jsonArray.getJSONObject(0).optString("Zip").toString().equalsIgnoreCase("")) {

                            if (!jsonArray.getJSONObject(0).optString("State").toString().equalsIgnoreCase(et_state_detail.getText().toString())) {
                                Utils.showAlert(getActivity(), DBNew.getControlText(getString(R.string.ML_MyAccount_Valid_Country), languageCode));
                            } else {
                                Utils.showAlert(getActivity(), DBNew.getControlText(getString(R.string.MyAccount_zip_not_valid), languageCode));

                            }

                        } else {
                            try {
                                ((BaseActivity) getActivity()).dismissWaitDialog();
                            } catch (Exception e) {
                            }
                            Utils.showAlert(getActivity(), appData.getErrorMessage());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();

                    }

                    break;
                // The meter-type data is JSON text, and "" or "[]" shows the error message.
                // Otherwise only the objects whose AccountNumber equals accountnumber are used.
                // The plan-link tap sets accountnumber just before this request, so the dialog is
                // for that row's account.
                case "PROPERTIES_METER_TYPE":
                    try {
                        SCMProgressDialog.hideProgressDialog();
                    } catch (Exception e) {
                    }

                    String responsevalue1 = (String) appData.getData();
                    String[] meterType;
                    try {
                        if (!responsevalue1.equalsIgnoreCase("") && !responsevalue1.equalsIgnoreCase("[]")) {

                            JSONArray jsonArray1 = new JSONArray(responsevalue1);
                            if (jsonArray1.length() > 0) {
                                for (int i = 0; i < jsonArray1.length(); i++) {

                                    JSONObject jsonObject = jsonArray1.getJSONObject(i);
                                    if (jsonObject.getString("AccountNumber").equalsIgnoreCase(accountnumber)) {

                                        // MeterType is split on commas, and the pieces are
                                        // compared exactly. For example, "E,W" gives ["E","W"], so
                                        // PowerPlan and WaterPlanName are read while evPlan and
                                        // gasPlan stay "". "E, W" would give " W", which does not
                                        // match "W". A missing key for a listed type throws
                                        // JSONException, which the catch below prints.
                                        meterType = jsonObject.getString("MeterType").split(",");

                                        String powerPlan = (Arrays.asList(meterType).contains("E")) ? jsonObject.getString("PowerPlan") : "";
                                        String evPlan = (Arrays.asList(meterType).contains("EV")) ? jsonObject.getString("ElectricVehiclePlan") : "";
                                        String waterPlan = (Arrays.asList(meterType).contains("W")) ? jsonObject.getString("WaterPlanName") : "";
                                        String gasPlan = (Arrays.asList(meterType).contains("G")) ? jsonObject.getString("GasPlanName") : "";

                                        // The dialog opens only when at least one of the four plan
                                        // strings passes isEmptyString. An account with no plan
                                        // text at all shows nothing after the progress dialog
                                        // closes.
                                        if (!SCMUtils.isEmptyString(powerPlan) || !SCMUtils.isEmptyString(evPlan) || !SCMUtils.isEmptyString(waterPlan) || !SCMUtils.isEmptyString(gasPlan)) {
                                            DisplayPlanDialog(powerPlan, evPlan, waterPlan, gasPlan);
                                        }

                                    }
                                }


                            }

                        } else {
                            try {
                                SCMProgressDialog.hideProgressDialog();
                            } catch (Exception e) {
                            }
                            Utils.showAlert(getActivity(), appData.getErrorMessage());
                        }


                    } catch (JSONException e) {


                        e.printStackTrace();

                    }
                    break;

                // After an account is deleted, the server message is shown, or the localized
                // service-unavailable text if that message is empty. Pressing OK reloads the list,
                // so the deleted row disappears.
                case "MYACCOUNT_DELETE_PROPRTEY":
                    try {
                        SCMProgressDialog.hideProgressDialog();
                    } catch (Exception e) {
                    }

                    String response = "";
                    response = appData.getMessage();

                    if (response.equalsIgnoreCase("")) {
                        response = DBNew.getControlText(getString(R.string.Common_Service_Unavailable), languageCode);
                    }

                    AlertDialog.Builder builder;
                    builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle(DBNew.getControlText(getString(R.string.Common_Message), languageCode));

                    builder.setMessage(response)
                            .setCancelable(false)
                            .setPositiveButton(DBNew.getControlText(getString(R.string.Common_OK), languageCode), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    try {

                                        dialog.dismiss();

                                        callDataTask();

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                            });

                    AlertDialog alert = builder.create();
                    alert.show();

                    break;
                default:
                    break;
            }

        } else {
            try {
                SCMProgressDialog.hideProgressDialog();
            } catch (Exception e) {
            }

            Utils.showAlert(getActivity(), appData.getErrorMessage());
        }


    }

    /**
     * Builds a new adapter over the current static list on every load, so any active filter is
     * dropped and all rows show again. Single mode lets the swipe library keep only one row open
     * at a time. Clearing the refreshing flag stops a pull-to-refresh spinner that is still
     * running.
     */
    private void setupAdapter() {
        try {
            adapter = new RecyclerViewAdapter(getActivity(), arrListPropertiesDetails, isFromProfile);
            adapter.setMode(Attributes.Mode.Single);
            mRecyclerView.setAdapter(adapter);
            swipeRefreshLayout.setRefreshing(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Makes this fragment the query listener, shows the field expanded with a submit button, and
     * sets a localized hint. The focus is cleared so the keyboard does not open as soon as the
     * screen appears.
     */
    private void setupSearchView() {
        try {


            sv_message.setIconifiedByDefault(false);
            sv_message.setOnQueryTextListener(this);
            sv_message.setSubmitButtonEnabled(true);
            sv_message.setQueryHint(DBNew.getControlText(getString(R.string.ML_Search_Service_Address), languageCode));
            sv_message.clearFocus();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Shows a message in a non-cancelable dialog with a localized title. Pressing OK hides the
     * keyboard before dismissing.
     */
    public void alertmessage(String message) {
        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(DBNew.getControlText(getString(R.string.Common_Message), languageCode));
        builder.setMessage(message+"")
                .setCancelable(false)
                .setPositiveButton(DBNew.getControlText(getString(R.string.Common_OK), languageCode), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        Constant.Companion.keyboardhide(getActivity());
                        dialog.dismiss();
                    }
                });

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Returning false lets SearchView carry out its default submit handling. Filtering already
     * happens on each text change.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }



    /**
     * Filtering runs only once an adapter exists and the list has rows, so typing before the first
     * load does nothing. Filter runs performFiltering on a worker thread and publishResults on the
     * UI thread. Returning false leaves SearchView's own handling of the change in place.
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        try {
            if (adapter != null && arrListPropertiesDetails != null && arrListPropertiesDetails.size() > 0) {
                adapter.getFilter().filter(newText);
                SLog.d(TAG, "character search : " + newText);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Hides the keyboard each time the fragment starts, so a keyboard left open by an earlier
     * screen or dialog is closed.
     */
    @Override
    public void onStart() {
        super.onStart();
        try {
            Constant.Companion.keyboardhide(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Request format errors are ignored for every transaction type, CIS_DATA_SYNC included.
     */
    @Override
    public void onRequestFormatException(String errorMessage, String transID) {
        if (transID.equalsIgnoreCase("CIS_DATA_SYNC")) {

        }

    }

    /**
     * Keeps two lists. originaldata is the full list from the last load. filtereddata is what is
     * displayed, and it starts as the same object. Every position used in binding, deletion and
     * click handling indexes filtereddata, so positions always refer to the rows currently on
     * screen.
     */
    private class RecyclerViewAdapter extends RecyclerSwipeAdapter<RecyclerViewAdapter.SimpleViewHolder> implements Filterable {

        private ArrayList<Properties_detail_dataset> originaldata = null;
        private ArrayList<Properties_detail_dataset> filtereddata = null;
        private ItemFilter mFilter = new ItemFilter();

        private Context context;
        private final boolean isFromProfile;

        /**
         * isFromProfile is copied from the fragment at construction and shadows the fragment's
         * field inside the adapter.
         */
        RecyclerViewAdapter(Context context, ArrayList<Properties_detail_dataset> originaldata, boolean isFromProfile) {
            this.context = context;
            this.originaldata = originaldata;
            this.filtereddata = this.originaldata;
            this.isFromProfile = isFromProfile;
        }

        /**
         * Asks for confirmation before deleting the account at this position in filtereddata.
         * messageKey goes to getControlText directly rather than through getString. On Yes, with a
         * network connection, the delete request is sent with the language code from the
         * application-context preferences. Its result returns as MYACCOUNT_DELETE_PROPRTEY.
         * Without a network, the network alert is shown and nothing is sent.
         */
        private void deletePropertyAddressConfirmationAlert(int position, String messageKey) {
            AlertDialog.Builder builder;
            builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(DBNew.getControlText(getString(R.string.Setting_TCPA_Confirmation), languageCode));

            builder.setMessage(DBNew.getControlText(messageKey, languageCode))
                    .setCancelable(false)
                    .setPositiveButton(DBNew.getControlText(getString(R.string.Common_Yes), languageCode), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            try {
                                dialog.cancel();
                                if (Utils.isNetworkConnected(getActivity())) {
                                    SCMProgressDialog.showProgressDialog(getActivity());
                                    myAccountManager.deletePropertiesAddress("MYACCOUNT_DELETE_PROPRTEY", filtereddata.get(position).getAccountNumber(), SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE()), sharedpref.loadPreferences(Constant.Companion.getUSERID()));

                                } else {
                                    ((BaseActivity) getActivity()).networkAlertMessage(getActivity());

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    })
                    .setNegativeButton(DBNew.getControlText(getString(R.string.Common_No), languageCode), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            try {
                                dialog.cancel();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

            AlertDialog alert = builder.create();
            alert.show();
        }


        @Override
        public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_properties_details, parent, false);
            return new SimpleViewHolder(v);
        }

        /**
         * Show default account delete warning
         */
        private void showDefaultAccountDeleteWarning(SimpleViewHolder viewHolder) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(DBNew.getControlText(getString(R.string.Common_Message), languageCode));

            builder.setMessage(DBNew.getControlText(getString(R.string.ML_DefaultAccountDelete), languageCode))
                    .setCancelable(false)
                    .setPositiveButton(DBNew.getControlText(getString(R.string.Common_OK), languageCode), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            try {
                                viewHolder.swipeLayout.close();
                                dialog.dismiss();

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

            AlertDialog alert = builder.create();
            alert.show();
        }

        /**
         * All visibility state is set again on every bind, because recycled holders keep whatever
         * an earlier row left on them.
         */
        @Override
        public void onBindViewHolder(final SimpleViewHolder viewHolder, @SuppressLint("RecyclerView") final int position) {

            // The radio button appears only when more than one row is displayed. Filtering down to
            // a single match therefore hides it.
            if (filtereddata.size() > 1) {
                viewHolder.rb_properties.setVisibility(View.VISIBLE);
            } else viewHolder.rb_properties.setVisibility(View.GONE);

            viewHolder.swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
            viewHolder.swipeLayout.addDrag(SwipeLayout.DragEdge.Right, viewHolder.swipeLayout.findViewById(R.id.back));
            // The mode branches decide whether delete and the plan link are shown. Read-only mode
            // also turns off both swipe directions.
            if (strFrom.equalsIgnoreCase("myaccount_mailing")) {
                viewHolder.tv_delete.setVisibility(View.GONE);
                viewHolder.tv_properties_plan_details.setVisibility(View.GONE);
                viewHolder.tv_role_id.setVisibility(View.GONE);
            } else if (strFrom.equalsIgnoreCase("myaccount_property")) {
                viewHolder.tv_delete.setVisibility(View.VISIBLE);
                viewHolder.tv_properties_plan_details.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tv_delete.setVisibility(View.GONE);
                viewHolder.tv_properties_plan_details.setVisibility(View.VISIBLE);
                viewHolder.swipeLayout.setLeftSwipeEnabled(false);
                viewHolder.swipeLayout.setRightSwipeEnabled(false);
            }
            // Whatever the branch above chose, the plan link is hidden at this point.
            viewHolder.tv_properties_plan_details.setVisibility(View.GONE);

            // Delete is allowed only when isShown returns true for the delete key. Otherwise the
            // delete button is hidden and both swipe directions are turned off, whatever the mode
            // branch set above.
            if (!DBNew.isShown("MyAccount.Profile.DeleteAccount")){
                viewHolder.tv_delete.setVisibility(View.GONE);
                viewHolder.swipeLayout.setLeftSwipeEnabled(false);
                viewHolder.swipeLayout.setRightSwipeEnabled(false);
            }

            // Positions are stored as tags so the click listeners can read which row was tapped
            // from the clicked view.
            viewHolder.rb_properties.setTag(position);
            viewHolder.ll_properties_details.setTag(position);
            viewHolder.tv_properties_plan_details.setTag(position);
            DBNew.getControlText(getString(R.string.MyAccount_ViewPlan), languageCode);
            String text = DBNew.getControlText(getString(R.string.MyAccount_ViewPlan), languageCode);
            // The underline span covers the whole localized text, from 0 to its length.
            SpannableString content = new SpannableString(text);
            content.setSpan(new UnderlineSpan(), 0, text.length(), 0);
            viewHolder.tv_properties_plan_details.setText(content);
            viewHolder.tv_properties_plan_details.setTypeface(Typeface.DEFAULT_BOLD);
            viewHolder.tv_properties_details.setText(filtereddata.get(position).getProperty());
            viewHolder.tv_communication_details.setVisibility(View.VISIBLE);

            if (strFrom.equalsIgnoreCase("myaccount_mailing")) {
                viewHolder.tv_communication_details.setText(filtereddata.get(position).getCommunicationAddress());
            } else {
                viewHolder.tv_communication_details.setText(filtereddata.get(position).getAddress());
            }
            // In property mode the role label comes from the trimmed role id. "1", "2" and "3"
            // each have their own string, and any other value, empty included, gets the agency
            // label.
            if (strFrom.equalsIgnoreCase("myaccount_property")) {

                if (filtereddata.get(position).getRoleID().trim().equalsIgnoreCase("1"))
                    viewHolder.tv_role_id.setText(DBNew.getControlText((getActivity().getResources().getString(R.string.MyAccount_GUEST_USER)), languageCode));
                else if (filtereddata.get(position).getRoleID().trim().equalsIgnoreCase("2"))
                    viewHolder.tv_role_id.setText(DBNew.getControlText((getActivity().getResources().getString(R.string.ML_propertyManager)), languageCode));
                else if (filtereddata.get(position).getRoleID().trim().equalsIgnoreCase("3"))
                    viewHolder.tv_role_id.setText(DBNew.getControlText((getActivity().getResources().getString(R.string.ML_PropertyOwner)), languageCode));
                else
                    viewHolder.tv_role_id.setText(DBNew.getControlText((getActivity().getResources().getString(R.string.ML_Agency)), languageCode));
            }
            viewHolder.tv_service_actdetail.setText(filtereddata.get(position).getUtilityAccountNumber());
            // In profile mode the checked row is the account SCMUtils reports as the default
            // profile account. Otherwise it is the fragment's accountnumber, which row taps change
            // right away.
            viewHolder.rb_properties.setChecked(
                    (isFromProfile && filtereddata.get(position).getAccountNumber().equalsIgnoreCase(SCMUtils.getDefaultProfileAccountNumber()))
                            || (!isFromProfile && filtereddata.get(position).getAccountNumber().equalsIgnoreCase(accountnumber))
            );
            // The default profile account cannot be deleted in profile mode, and only a warning is
            // shown. For other accounts, owners (role "3") and all other roles get different
            // confirmation texts.
            viewHolder.tv_delete.setOnClickListener(v -> {
                //Check if the currently selected account is a default account
                //Don't allow to delete default account
                if (isFromProfile && filtereddata.get(position).getAccountNumber().equalsIgnoreCase(SCMUtils.getDefaultProfileAccountNumber())) {
                    showDefaultAccountDeleteWarning(viewHolder);
                } else {
                    if (!filtereddata.get(position).getRoleID().equalsIgnoreCase("3")) {
                        deletePropertyAddressConfirmationAlert(position, "ML_MyAccount_DeleteGuestAccount");
                    } else {
                        //for user with role owner
                        deletePropertyAddressConfirmationAlert(position, "ML_MyAccount_Msg_DeleteAddressInfo");

                    }

                }

            });


            // Runs after the per-direction flags. When isFromProfile is false, swiping is turned
            // off for the row whatever the flags say.
            viewHolder.swipeLayout.setSwipeEnabled(isFromProfile);

            viewHolder.swipeLayout.addSwipeListener(new SwipeLayout.SwipeListener() {
                @Override
                public void onStartOpen(SwipeLayout swipeLayout) {
                }

                @Override
                public void onOpen(SwipeLayout swipeLayout) {
                }

                @Override
                public void onStartClose(SwipeLayout swipeLayout) {

                }

                @Override
                public void onClose(SwipeLayout swipeLayout) {
                }

                @Override
                public void onUpdate(SwipeLayout swipeLayout, int leftOffset, int topOffset) {
                }

                @Override
                public void onHandRelease(SwipeLayout swipeLayout, float xVelocity, float yVelocity) {

                }
            });

            // The plan link makes this row's account the selected account without saving
            // previousaccountNumber. It then asks for meter types for all of the user's accounts,
            // and the response handler picks out this account's entry.
            viewHolder.tv_properties_plan_details.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        int pos = (Integer) v.getTag();
                        accountnumber = filtereddata.get(pos).getAccountNumber();
                        SCMProgressDialog.showProgressDialog(getActivity());
                        myAccountManager.propertiesMeterType("PROPERTIES_METER_TYPE", sharedpref.loadPreferences(Constant.Companion.getUSERID()), sharedpref.loadPreferences(Constant.Companion.getLoginToken()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            // A row tap saves the old selection, takes the tapped account, utility number and
            // role, and rebinds so only the tapped row is checked. In profile mode the change is
            // sent to the server as GET_PROPERTIES_ADDRESS_UPDATE. Otherwise it is committed
            // locally at once and CIS_DATA_SYNC runs for owners. In the local path,
            // proceedAfterUpateAddress hides the progress dialog shown just before.
            viewHolder.ll_properties_details.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    int pos = (Integer) v.getTag();
                    previousaccountNumber = accountnumber;
                    accountnumber = filtereddata.get(pos).getAccountNumber();
                    selectedutilityNumber = filtereddata.get(pos).getUtilityAccountNumber();

                    SLog.d(TAG, "ACTNO :::" + accountnumber);
                    notifyDataSetChanged();
                    Role_Value = filtereddata.get(pos).getRoleID();
                    // position is the value captured at bind time. It equals the tag pos, because
                    // the tag was set from the same position.
                    selectedZipcode = filtereddata.get(position).getCommunicationZipCode();
                    try {
                        SCMProgressDialog.showProgressDialog(getActivity());
                    } catch (Exception e) {
                    }
                    viewHolder.rb_properties.setChecked(true);
                    if (isFromProfile) {
                        try {
                            SCMProgressDialog.showProgressDialog(getActivity());
                        } catch (Exception e) {
                        }
                        myAccountManager.changeDefaultPropertie("GET_PROPERTIES_ADDRESS_UPDATE", sharedpref.loadPreferences(Constant.Companion.getUSERID()), accountnumber, languageCode);
                    } else {
                        proceedAfterUpateAddress("");
                        cisDataSync(Role_Value);
                    }

                }
            });
            viewHolder.ll_properties_details.setTag(position);
            viewHolder.rb_properties.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        int pos = (Integer) v.getTag();
                        previousaccountNumber = accountnumber;
                        accountnumber = filtereddata.get(pos).getAccountNumber();
                        selectedutilityNumber = filtereddata.get(pos).getUtilityAccountNumber();
                        SLog.d(TAG, "ACTNO :::" + accountnumber);
                        notifyDataSetChanged();
                        Role_Value = filtereddata.get(pos).getRoleID();
                        selectedZipcode = filtereddata.get(position).getCommunicationZipCode();

                        try {
                            SCMProgressDialog.showProgressDialog(getActivity());
                        } catch (Exception e) {
                        }
                        viewHolder.rb_properties.setChecked(true);
                        if (isFromProfile) {
                            try {
                                SCMProgressDialog.showProgressDialog(getActivity());
                            } catch (Exception e) {
                            }
                            myAccountManager.changeDefaultPropertie("GET_PROPERTIES_ADDRESS_UPDATE", sharedpref.loadPreferences(Constant.Companion.getUSERID()), accountnumber, languageCode);
                        } else {
                            proceedAfterUpateAddress("");
                            cisDataSync(Role_Value);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            viewHolder.swipeLayout.getSurfaceView().setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                }
            });

        }

        /**
         * The count follows filtereddata, so after a filter pass RecyclerView shows only the
         * matching rows.
         */
        @Override
        public int getItemCount() {
            return filtereddata.size();
        }

        /**
         * Gives the swipe library the id of the SwipeLayout inside each row, which it uses to
         * track open rows in Single mode.
         */
        @Override
        public int getSwipeLayoutResourceId(int position) {
            return R.id.swipe;
        }

        @Override
        public Filter getFilter() {
            return mFilter;
        }

        /**
         * Filter
         */
        private class ItemFilter extends Filter {

            /**
             * Matching is case-insensitive and looks for the query as a substring of the account
             * number, utility account number, communication city or address. A row matching in
             * several fields is still added once. For example, "main" keeps a row whose address is
             * "12 Main St". An empty query matches every row.
             */
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                String filterString = constraint.toString().toLowerCase();

                FilterResults results = new FilterResults();

                // Each pass starts from originaldata rather than the current filtered rows, so
                // deleting characters from the query brings back rows that an earlier, longer
                // query removed.
                final ArrayList<Properties_detail_dataset> list = originaldata;

                int count = list.size();
                final ArrayList<Properties_detail_dataset> nlist = new ArrayList<>(count);

                try {
                    for (int i = 0; i < count; i++) {
                        Properties_detail_dataset dataObj = list.get(i);
                        if (dataObj.getAccountNumber().toLowerCase().contains(filterString.toLowerCase())
                                || dataObj.getUtilityAccountNumber().toLowerCase().contains(filterString.toLowerCase())
                                || dataObj.getCommunicationCity().toLowerCase().contains(filterString.toLowerCase()) || dataObj.getAccountNumber().toLowerCase().contains(filterString.toLowerCase()) ||
                                dataObj.getAddress().toLowerCase().contains(filterString.toLowerCase()) ||
                                dataObj.getCommunicationCity().toLowerCase().contains(filterString.toLowerCase())

                        ) {
                            nlist.add(dataObj);
                        }
                    }


                    results.values = nlist;
                    results.count = nlist.size();
                } catch (Exception e) {
                    e.printStackTrace();

                }

                return results;
            }

            /**
             * Replaces the displayed list with the filter result and rebinds. Positions captured
             * by earlier binds refer to the old list, so a rebind is needed before taps use them
             * again.
             */
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {

                try {
                    filtereddata = (ArrayList<Properties_detail_dataset>) results.values;
                    notifyDataSetChanged();
                    adapter.notifyDataSetChanged();
                    mRecyclerView.invalidate();
                } catch(Exception e){
                    e.printStackTrace();

                }
            }

        }

        /**
         * Caches the row's views once per holder, so binding does not repeat findViewById. The
         * delete button is looked up by the id tvDelete.
         */
        public class SimpleViewHolder extends RecyclerView.ViewHolder {
            SwipeLayout swipeLayout;
            public LinearLayout ll_properties_details;
            public TextView tv_properties_details;
            public TextView tv_service_actdetail;
            public TextView tv_properties_plan_details;
            public TextView tv_communication_details;
            public RadioButton rb_properties;
            public TextView tv_role_id;
            TextView tv_delete;


            public SimpleViewHolder(View itemView) {
                super(itemView);

                swipeLayout = (SwipeLayout) itemView.findViewById(R.id.swipe);
                ll_properties_details = (LinearLayout) itemView.findViewById(R.id.ll_properties_details);
                tv_properties_details = (TextView) itemView.findViewById(R.id.tv_properties_details);
                tv_service_actdetail = (TextView) itemView.findViewById(R.id.tv_service_actdetail);
                tv_properties_plan_details = (TextView) itemView.findViewById(R.id.tv_properties_plan_details);
                tv_communication_details = (TextView) itemView.findViewById(R.id.tv_communication_details);
                rb_properties = (RadioButton) itemView.findViewById(R.id.rb_properties);
                tv_role_id = (TextView) itemView.findViewById(R.id.tv_role_id);
                tv_delete = (TextView) itemView.findViewById(R.id.tvDelete);
            }
        }
    }
}
