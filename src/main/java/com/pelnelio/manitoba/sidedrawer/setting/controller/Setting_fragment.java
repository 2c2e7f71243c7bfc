/*
 * Runs the account settings screen and keeps it in step with the server. onCreate asks
 * SettingManager for the stored settings. The GETSETTINGDATA_TAG reply replaces Setting_Activity's
 * settingDataSetArrayList, and manageSettingData turns it into switch states, payment and language
 * labels and the TimeZoneId, IsShowHCF, IsShowGallon and GraphMode values that are sent back on
 * save. Notification, budget limit and language rows hand their current values to the host through
 * Setting_fragment_Listener, and the host returns edited values through setUIArguments, which also
 * records channel changes in checkedModules and uncheckedModules. A save takes two requests:
 * callPreSaveSetting sends PRE_SAVE_SETTING, its successful reply runs SaveSettings, and the
 * saveSettingData reply goes to saveSettingAndStartDashboardScreen or SaveSettingData. Every
 * outcome arrives in onAPIResponse or an error callback keyed by the id string given to the
 * manager, so those strings must match on both sides.
 */
package com.pelnelio.manitoba.sidedrawer.setting.controller;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.fragment.app.DialogFragment;

import com.facebook.AccessToken;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginManager;
import com.pelnelio.kotlin.BaseActivity;
import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.activity.TermsAndCondition_Screen;
import com.pelnelio.manitoba.activity.WebView_Activity;
import com.pelnelio.manitoba.application.Utility.SLog;
import com.pelnelio.manitoba.application.Utility.Utils;
import com.pelnelio.manitoba.application.constants.MessageConstants;
import com.pelnelio.manitoba.application.controller.BaseFragment;
import com.pelnelio.manitoba.application.controller.OnAPIResponseListener;
import com.pelnelio.manitoba.application.data.AppData;
import com.pelnelio.manitoba.dataset.Setting_Customer_Carlist_Dataset;
import com.pelnelio.manitoba.dataset.Setting_Laguage_Dataset;
import com.pelnelio.manitoba.dataset.Setting_notification_types_dataset;
import com.pelnelio.manitoba.myaccount.controller.Myaccount_Screen;
import com.pelnelio.manitoba.sidedrawer.setting.model.manager.SettingManager;
import com.pelnelio.manitoba.sidedrawer.setting.model.parser.SettingParser;
import com.pelnelio.manitoba.switch_button_helper.CustomSwitchButton;
import com.pelnelio.manitoba.utilities.Constant;
import com.pelnelio.manitoba.utilities.GlobalAccess;
import com.pelnelio.manitoba.utilities.SCMProgressDialog;
import com.pelnelio.manitoba.utilities.SCMUtils;
import com.pelnelio.manitoba.utilities.SharedprefStorage;
import com.pelnelio.manitoba.utilities.dashboard.DashBoardUtils;
import com.pelnelio.room.db.ScmDBHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.facebook.FacebookCallback;
import com.facebook.login.LoginResult;

public class Setting_fragment extends BaseFragment implements View.OnClickListener, OnAPIResponseListener {
    private static final String TAG = "Setting_fragment";
    /**
     * Shows the On or Off label for the Facebook login switch. The sw_fb listener and
     * manageSettingData both write it from localized control texts.
     */
    public TextView tv_fb_value;
    public TextView tv_editmode;
    /**
     * The host activity, cast in onAttach. Every notification, budget limit and language row calls
     * it, so it must be set before any of those rows is tapped.
     */
    Setting_fragment_Listener mCallback;
    /**
     * Row titles and their detail lines. For notification rows the detail view holds a
     * comma-separated channel summary, and manageViewsByText hides it when that summary is empty.
     * tv_billing is both the billing row title and a label that switches between the billing and
     * pre-pay texts when the payment type changes.
     */
    TextView tv_powerplandetail, tv_languauedetail, tv_gasplandetail, tv_waterplandetail, tv_languaueArrow, tv_leaknotification, tv_budgetlimit,
            tv_connectme, tv_electric_vehicle, tv_budgetlimitdetail, tv_leaknotificationdetail, tv_paparlessbill_value, tv_electric_vehicle_detail,
            tv_hours_value, tv_serviceedetail, tv_service, tv_billingdetail, tv_budgetnotification, tv_budgetnotificationdetail,
            tv_connectmedetail, tv_modulename, tv_utility_plan, tv_paymentdetail, tv_billing;
    TextView tv_outage, tv_outagedetail, tv_landscapegraph_detail;
    /**
     * Account number loaded in onCreate from the DEFAULTACCOUNTNUMBER preference. It is sent with
     * every settings, save and payment request, and it picks the matching arrayuserproperty entry
     * for selectedmetertype.
     */
    String accountnumber = "";
    Boolean ev = true;
    /**
     * Read from the LANDSCAPE_GRAPH_KEY preference in onCreateView and replaced when
     * setUIArguments receives a non-null viewtype extra. showAlert writes it to the log when its
     * OK button is pressed.
     */
    String Viewtype = "";
    GlobalAccess globalvariables;
    EvehicleAdapter EVAdapter;
    Setting_Customer_Carlist_Dataset EVehicledata;
    int tabselected = 1;
    /**
     * usagesvalues and paymentvalues stay -1 until setUIArguments reads USAGESVALUE or
     * PAYMENTVALUE. Only 0 and 1 change the global configuration, so any other number is only
     * stored here.
     */
    int usagesvalues = -1;
    int paymentvalues = -1;
    int payremindervalue = -1;
    /**
     * Set from the MODULETYPE extra. setUIArguments branches on 1 for usage, 2 for payment, 3 for
     * the car list and 4 for language.
     */
    int moduletype = 0;
    /**
     * Meter type of the property whose account number matches accountnumber, filled in
     * onCreateView. It stays empty when no property matches.
     */
    String selectedmetertype = "";
    ArrayList<Setting_notification_types_dataset> notification = new ArrayList<>();
    /**
     * Notification entries that setUIArguments rewrites whenever a module's channels come back,
     * and that ConvertStringToXml turns into encoded XML. Each entry is matched by its
     * AccountNotificationType name, such as OutageText or BillingIVR.
     */
    ArrayList<Setting_notification_types_dataset> set_notification_type = new ArrayList<>();
    /**
     * Per-module channel flags (text, email, push, IVR) for the outage, ConnectMe, service,
     * billing, budget and leak modules. They start false, setUIArguments replaces them when the
     * host returns a module, and they are passed back out unchanged when that module's row is
     * tapped again.
     */
    boolean email = false, pushnotification = false, service_email, service_ivr, billing_email, billing_ivr, budget_email, budget_ivr, leak_email,
            connectme_email, connectme_ivr, leak_ivr, connectme_push, budget_push, leak_push;
    boolean ivr = false;
    boolean text = false;
    boolean service_push, billing_push;
    boolean service_text, billing_text, connectme_text, leak_text;
    /**
     * Budget limit thresholds at 50, 75 and 90 percent. They are filled from the FiFTY,
     * SEVENTYFIVE and NINETY extras and passed to onSetting_budgetlimit_selected.
     */
    boolean budget_fifty, budget_seventyfive, budget_ninety;
    boolean outage_text = false;
    boolean outage_email = false;
    boolean outage_push = false;
    boolean outage_ivr = false;
    boolean budget_text;
    String outage_smsText = "";
    String outage_emailText = "";
    /**
     * Contact values per module and channel. They are sent out with each row tap and written into
     * set_notification_type as EmailORPhone. They start empty, but a returned Bundle without the
     * matching key sets them to null, because Bundle.getString returns null for a missing key.
     */
    String outage_ivrText = "",
            connectme_smsText = "", connectme_emailText = "", connectme_ivrText = "",
            service_smsText = "", service_emailText = "", service_ivrText = "",
            billing_smsText = "", billing_emailText = "", billing_ivrText = "",
            budget_smsText = "", budget_emailText = "", budget_ivrText = "",
            leak_smsText = "", leak_emailText = "", leak_ivrText = "";
    /**
     * Custom budget percentage from the OTHERS extra. Both an empty string and "0" mean no custom
     * value, and the summary then leaves it out.
     */
    String others = "";
    /**
     * check_box_agree_tc is bound each time filterDialoguePayment builds its dialog, and it must
     * be on before the payment type can be saved.
     */
    CustomSwitchButton sw_quiethours, check_box_agree_tc;
    CheckBox sw_papaerlessbill, sw_fb;
    /**
     * Hold "true" or "false" to mirror the switches, and stay null until a switch listener or
     * manageSettingData first sets them. sw_papaerlessbill_String picks Y or N in
     * callPreSaveSetting and is sent with every save. sw_fb_String picks the login mode in
     * SaveSettings.
     */
    String sw_quiethours_String, sw_papaerlessbill_String, sw_fb_String;
    TextView btn_cancel_dialog;
    private TextView button_payment_cancel;
    /**
     * Static so the static TimePickerFragment can find the quiet-hours fields by selectedviewid.
     * Each onCreateView overwrites it, so it points at the most recently created settings view.
     */
    static View fragmentview;
    /**
     * Static for the same reason as fragmentview, since TimePickerFragment reads control texts
     * through it. onCreate fills it from ScmDBHelper.getInstance.
     */
    static ScmDBHelper DBNew;
    SharedprefStorage sharedpref;
    ListView lv_cardetails;
    RelativeLayout rel_quiethoursset, cv_electric_vehicle, cv_usagestats, cv_utility_bill;
    LinearLayout ll_paperlessbill, ll_fb,
            ll_quiet, ll_ev, ll_ev_detail, ll_userdetail, ll_waterdetail, ll_gasdetail,
            ll_connectmelayout, ll_servicelayout, ll_billinglayout, ll_outagelayout, ll_budegtlimitlayout,
            ll_Budgetlayout, ll_Leaklayout, ll_ev_layout, ll_delete_profile_layout, ll_language, ll_payment_config, ll_delete_profile_layout_one;

    ImageView iv_cross;
    RadioButton radio_button_post_payment, radio_button_pre_payment;
    TextView text_view_message, text_view_configure_payment, text_view_select_payment_type;
    Button btn_Agree, btn_DisAgree;
    Button button_payment_save;
    /**
     * manageSettingData copies IsShowHCF, IsShowGallon, GraphMode and TimeZoneId as strings from
     * the loaded settings, and every save sends them back unchanged. They are null if a save runs
     * before the settings reply has been handled. ExternalLoginFacebookId holds the id returned by
     * the Graph request, and FbExternalID holds the copy read back from preferences.
     */
    String IsShowHCF, IsShowGallon, GraphMode, TimeZoneId, ExternalLoginFacebookId, FbExternalID;
    TextView tv_dialog_title, tv_content_check, tv_content_uncheck, tv_content, tv_check, tv_uncheck, iv_cararrow;
    /**
     * Water display flags, parsed from the loaded settings or set by the HCF extra.
     * SaveSettingData writes them to the SHOW_HCF and SHOW_GALLON preferences, but only after a
     * successful save.
     */
    boolean water_hcf, water_gallon;
    /**
     * Id of the EditText that receives a TimePickerFragment result. The field's click handler sets
     * it just before showing the picker, and it is static so the nested fragment can read it.
     */
    static int selectedviewid;
    String HoursFrom = "", HoursTo = "", mStrOthers = "0.0";
    String HCF = "", Gallon = "";
    /**
     * Quiet-hours start and end fields, static so TimePickerFragment can read and compare both.
     * Text set by the picker is always in the hh:mm aa form.
     */
    static EditText et_hoursfrom, et_hoursto;
    ScrollView sclSetting;
    /**
     * Language code for control texts and requests. It is read from preferences in onCreate and
     * replaced by the server default in manageSettingData and by LANGUAGECODE in setUIArguments.
     * It is written back to preferences only when a save succeeds or the dashboard restarts, and
     * it is static so TimePickerFragment can use it.
     */
    static String languageCode = "";
    List<String> meterTypeHideShow = null;
    HashMap<String, ArrayList<String>> Status_Notification = new HashMap<>();
    Button bt_submit;
    String mStrOutage_Text = "", mStrOutage_Email = "", mStrOutage_Ivr = "", mStrBilling_Text = "",
            mStrBilling_Email = "", mStrBilling_Ivr = "", mStrService_Text = "", mStrService_Email = "", mStrService_Ivr = "";
    /**
     * Created in onCreate with this fragment as listener, so every request outcome comes back to
     * onAPIResponse or one of the error callbacks.
     */
    SettingManager manager = null;

    private LinearLayout llChangeTheme = null;
    private TextView txtThemeSubtitle = null;
    /**
     * Set when a new dashboard style is chosen, and tested by onAPIResponse on the saveSettingData
     * reply. Every request path in SaveSettings clears it just before sending, and
     * saveSettingAndStartDashboardScreen clears it too.
     */
    private boolean tsThemeChanged = false;

    /**
     * The theme dialog clears it, and SaveSettings sets it back to true. SaveSettings branches on
     * it but chooses the login mode and id the same way on both sides.
     */
    boolean SaveButtonClick = true;
    TextView btn_info_paperbill;
    String termsdialogString = "";
    /**
     * Display names of modules whose IVR or text channel was switched on (checkedModules) or off
     * (uncheckedModules) since the terms dialog was last answered. The contains checks keep names
     * unique. A non-empty list makes the submit button show showconditionsDialog before saving.
     */
    ArrayList<String> checkedModules = new ArrayList<>();
    ArrayList<String> uncheckedModules = new ArrayList<>();
    /**
     * Set to true when the user agrees in the terms dialog, and to false when the user confirms
     * disagreeing.
     */
    Boolean sendTextIvr = true;
    /**
     * True only while manageSettingData switches sw_fb on to show a loaded login mode "2". This
     * lets the switch listener tell that change apart from a user tap.
     */
    private boolean applyingLoadedLoginMode = false;
    /**
     * PAYMENTCONFIG as it was just before the payment dialog's save button changed it.
     * onInternalServerError restores it when the change is refused. It stays null until the first
     * payment save.
     */
    private String paymentConfigBeforeChange;

    TextView tv_configureArrow;

    /**
     * 1 for the modern dashboard style and 0 for standard. setSelectedTheme loads it from
     * preferences, the theme dialog changes it, and every save sends it.
     */
    private int selectedTheme = 1;

    public Setting_fragment() {
    }

    /**
     * Loads the account, language and Facebook id from preferences and starts the settings
     * request. The views do not exist yet, and manageSettingData, run from the reply, writes to
     * views bound in onCreateView. Any exception here is only printed, which leaves the later
     * fields unset.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            sharedpref = SharedprefStorage.getInstance(getActivity());
            accountnumber = sharedpref.loadPreferences(Constant.Companion.getDEFAULTACCOUNTNUMBER());
            globalvariables = ((GlobalAccess) getActivity().getApplicationContext());
            DBNew = ScmDBHelper.getInstance(getActivity());
            languageCode = sharedpref.loadPreferences(Constant.Companion.getLANGUAGE_CODE());
            String meterTypes = sharedpref.loadPreferences(Constant.Companion.getMeterType());
            FbExternalID = sharedpref.loadPreferences(Constant.Companion.getExternalFbID());
            meterTypeHideShow = Constant.Companion.convertStringToArrayList(meterTypes);
            manager = new SettingManager(new SettingParser(), this);
            SCMProgressDialog.showProgressDialog(getActivity());
            // onAPIResponse switches on the GETSETTINGDATA_TAG id. The progress dialog shown just
            // before is hidden by whichever callback receives the outcome.
            manager.getMyAccountSetting("GETSETTINGDATA_TAG", languageCode, accountnumber, sharedpref.loadPreferences(Constant.Companion.getUSERID()),
                    sharedpref.loadPreferences(Constant.Companion.getUTILITY_ACCOUNT_NUMBER()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds every row, enables or disables controls by role, and wires the listeners that open
     * host screens, dialogs and the time picker. Most of this sits in one try block, so an
     * exception leaves every later view and listener unset. The theme row is bound after that try.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Assigned to the static field first so that TimePickerFragment and the handlers below
        // reach the same view tree.
        fragmentview = inflater.inflate(R.layout.fragment_setting_new, container, false);
        try {
            tv_powerplandetail = (TextView) fragmentview.findViewById(R.id.tv_powerplandetail);
            tv_paymentdetail = (TextView) fragmentview.findViewById(R.id.tv_paymentdetail);
            tv_electric_vehicle_detail = (TextView) fragmentview.findViewById(R.id.tv_electric_vehicle_detail);
            // Looked up in the activity's layout, not the fragment's, as tv_editmode is below.
            tv_modulename = (TextView) getActivity().findViewById(R.id.tvmodulename);
            tv_waterplandetail = (TextView) fragmentview.findViewById(R.id.tv_waterplandetail);
            tv_utility_plan = (TextView) fragmentview.findViewById(R.id.tv_utility_plan);
            tv_gasplandetail = (TextView) fragmentview.findViewById(R.id.tv_gasplandetail);
            tv_languauedetail = (TextView) fragmentview.findViewById(R.id.tv_languauedetail);
            tv_outagedetail = (TextView) fragmentview.findViewById(R.id.tv_outagedetail);
            tv_outage = (TextView) fragmentview.findViewById(R.id.tv_outage);
            tv_fb_value = (TextView) fragmentview.findViewById(R.id.tv_fb_value);

            tv_connectmedetail = (TextView) fragmentview.findViewById(R.id.tv_connectmedetail);
            tv_connectme = (TextView) fragmentview.findViewById(R.id.tv_connectme);
            tv_serviceedetail = (TextView) fragmentview.findViewById(R.id.tv_serviceedetail);
            tv_service = (TextView) fragmentview.findViewById(R.id.tv_service);
            tv_billingdetail = (TextView) fragmentview.findViewById(R.id.tv_billingdetail);
            tv_configureArrow = (TextView) fragmentview.findViewById(R.id.tv_configureArrow);
            tv_languaueArrow = (TextView) fragmentview.findViewById(R.id.tv_languaueArrow);
            tv_billing = (TextView) fragmentview.findViewById(R.id.tv_billing);
            tv_budgetnotificationdetail = (TextView) fragmentview.findViewById(R.id.tv_budgetnotificationdetail);
            tv_budgetnotification = (TextView) fragmentview.findViewById(R.id.tv_budgetnotification);
            tv_leaknotificationdetail = (TextView) fragmentview.findViewById(R.id.tv_leaknotificationdetail);
            tv_leaknotification = (TextView) fragmentview.findViewById(R.id.tv_leaknotification);
            tv_budgetlimitdetail = (TextView) fragmentview.findViewById(R.id.tv_budgetlimitdetail);
            tv_budgetlimit = (TextView) fragmentview.findViewById(R.id.tv_budgetlimit);
            tv_paparlessbill_value = (TextView) fragmentview.findViewById(R.id.tv_paparlessbill_value);
            tv_hours_value = (TextView) fragmentview.findViewById(R.id.tv_hours_value);
            tv_electric_vehicle = (TextView) fragmentview.findViewById(R.id.tv_electric_vehicle);
            sclSetting = (ScrollView) fragmentview.findViewById(R.id.sclSetting);
            iv_cararrow = (TextView) fragmentview.findViewById(R.id.iv_cararrow);
            bt_submit = (Button) fragmentview.findViewById(R.id.bt_submit);
            bt_submit.setOnClickListener(this);
            sw_papaerlessbill = (CheckBox) fragmentview.findViewById(R.id.sw_papaerlessbill);
            sw_fb = (CheckBox) fragmentview.findViewById(R.id.sw_fb);
            sw_quiethours = (CustomSwitchButton) fragmentview.findViewById(R.id.sw_quiethours);
            ll_ev = (LinearLayout) fragmentview.findViewById(R.id.ll_ev);
            ll_ev_detail = (LinearLayout) fragmentview.findViewById(R.id.ll_ev_detail);
            ll_payment_config = (LinearLayout) fragmentview.findViewById(R.id.ll_payment_config);
            ll_language = (LinearLayout) fragmentview.findViewById(R.id.ll_language);
            ll_delete_profile_layout = (LinearLayout) fragmentview.findViewById(R.id.ll_delete_profile);
            ll_delete_profile_layout_one = (LinearLayout) fragmentview.findViewById(R.id.ll_delete_profile_one);
            ll_outagelayout = (LinearLayout) fragmentview.findViewById(R.id.ll_outagelayout);
            ll_billinglayout = (LinearLayout) fragmentview.findViewById(R.id.ll_billinglayout);
            ll_Budgetlayout = (LinearLayout) fragmentview.findViewById(R.id.ll_Budgetlayout);
            ll_Leaklayout = (LinearLayout) fragmentview.findViewById(R.id.ll_Leaklayout);
            ll_budegtlimitlayout = (LinearLayout) fragmentview.findViewById(R.id.ll_budegtlimitlayout);
            rel_quiethoursset = (RelativeLayout) fragmentview.findViewById(R.id.rel_quiethoursset);
            ll_userdetail = (LinearLayout) fragmentview.findViewById(R.id.ll_userdetail);
            ll_waterdetail = (LinearLayout) fragmentview.findViewById(R.id.ll_waterdetail);
            ll_gasdetail = (LinearLayout) fragmentview.findViewById(R.id.ll_gasdetail);
            ll_ev_layout = (LinearLayout) fragmentview.findViewById(R.id.ll_ev_layout);
            ll_quiet = (LinearLayout) fragmentview.findViewById(R.id.ll_quiet);
            ll_paperlessbill = (LinearLayout) fragmentview.findViewById(R.id.ll_paperlessbill);
            ll_connectmelayout = (LinearLayout) fragmentview.findViewById(R.id.ll_connectmelayout);
            ll_servicelayout = (LinearLayout) fragmentview.findViewById(R.id.ll_servicelayout);
            ll_fb = (LinearLayout) fragmentview.findViewById(R.id.ll_fb);
            btn_info_paperbill = (TextView) fragmentview.findViewById(R.id.btn_info_paperbill);

            cv_electric_vehicle = (RelativeLayout) fragmentview.findViewById(R.id.cv_electric_vehicle);
            cv_utility_bill = (RelativeLayout) fragmentview.findViewById(R.id.cv_utility_bill);
            cv_usagestats = (RelativeLayout) fragmentview.findViewById(R.id.cv_usagestats);
            // Hides the usage statistics card; nothing in this class shows it again.
            cv_usagestats.setVisibility(View.GONE);
            Viewtype = sharedpref.loadPreferences(Constant.Companion.getLANDSCAPE_GRAPH_KEY());
            Viewtype.equalsIgnoreCase("");
            lv_cardetails = (ListView) fragmentview.findViewById(R.id.lv_cardetails);
            et_hoursfrom = (EditText) fragmentview.findViewById(R.id.et_hoursfrom);
            et_hoursto = (EditText) fragmentview.findViewById(R.id.et_hoursto);
            tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);

            // Walks every user property and keeps the meter type of the last one whose account
            // number matches, ignoring case. For example, matches with "E" and then "W" leave "W".
            if (globalvariables.arrayuserproperty.size() > 0) {
                for (int i = 0; i < globalvariables.arrayuserproperty.size(); i++) {
                    if (globalvariables.arrayuserproperty.get(i).getAccountNumber().equalsIgnoreCase(accountnumber)) {
                        selectedmetertype = globalvariables.arrayuserproperty.get(i).getMeterType();
                    }
                }
            }

            btn_info_paperbill.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // Info icon beside paperless billing. It shows a one-button help alert built
                    // from localized control texts.
                    Utils.showAlert(getActivity(), DBNew.getControlText(getString(R.string.Common_Message), languageCode),
                            DBNew.getControlText(getString(R.string.MyAccount_Msg_Help_Icon_1), languageCode), 1, DBNew.getControlText(getString(R.string.Common_OK), languageCode),
                            "");

                }
            });
            // Opens the delete page in WebView_Activity with a localized title. A profile must be
            // stored for the current utility account number, because its fields are read directly.
            ll_delete_profile_layout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    String utilityAccountNumber = SharedprefStorage.getInstance(getActivity()).loadPreferences(Constant.Companion.getUTILITY_ACCOUNT_NUMBER());
                    account.CustomerProfile data = ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getAccountByUtilityAccountNumber(utilityAccountNumber);
                    String url = Constant.Companion.getBasePdfUrl() + "deletemyprofile.aspx";

                    // The delete page URL is built from the stored profile of the current utility
                    // account number, including its decrypted account number, user id and email.
                    url = Utils.createDeleteProfileUrl(url, data.getLanguageCode(), data.getDecryptedAccountNumber(), data.getDecryptedUserId(), utilityAccountNumber, data.getDecryptedEmailID());

                    Intent intent = new Intent(getActivity(), WebView_Activity.class);
                    intent.putExtra(Constant.Companion.getWEBURL_KEY(), url);
                    intent.putExtra(Constant.Companion.getTITLE_KEY(), DBNew.getControlText(getString(R.string.ML_ConnectMe_dropdn_txt_DeleteMyAccountProfile), languageCode));
                    startActivity(intent);

                }
            });

            ll_delete_profile_layout_one.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Opens Myaccount_Screen with defaultSelectedSubModuleId set, then finishes
                    // the current activity so Back does not return to these settings.
                    Intent myAccount = new Intent(getActivity(), Myaccount_Screen.class);
                    myAccount.putExtra("defaultSelectedSubModuleId", 15);
                    startActivity(myAccount);
                    getActivity().finish();

                }
            });


            ll_payment_config.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the activity as context. The dialog's views are stored in this
                    // fragment's fields, replacing those from any earlier opening.
                    filterDialoguePayment(getActivity());
                }
            });

            ll_outagelayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each notification row disables itself before calling the host so a second
                    // tap cannot open it twice. setlayoutEanbled is the only place here that
                    // enables it again. The row passes the module's current flags and contact
                    // strings.
                    ll_outagelayout.setEnabled(false);
                    mCallback.onSetting_notification_selected(DBNew.getControlText(getString(R.string.Outage_Dashboard_Label), languageCode), outage_text, outage_email,
                            outage_push, outage_ivr, outage_smsText, outage_emailText, outage_ivrText);
                }
            });

            ll_connectmelayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ll_connectmelayout.setEnabled(false);
                    mCallback.onSetting_notification_selected(DBNew.getControlText(getString(R.string.ConnectMe_Dashbord_level), languageCode), connectme_text, connectme_email,
                            connectme_push, connectme_ivr, connectme_smsText, connectme_emailText, connectme_ivrText);
                }
            });
            ll_servicelayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ll_servicelayout.setEnabled(false);
                    mCallback.onSetting_notification_selected(DBNew.getControlText(getString(R.string.Service_Dashboard_Label), languageCode), service_text, service_email,
                            service_push, service_ivr, service_smsText, service_emailText, service_ivrText);
                }
            });


            ll_billinglayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ll_billinglayout.setEnabled(false);
                    // The billing row passes its current title rather than a fixed label. That
                    // title is either the billing or the pre-pay text, and setUIArguments accepts
                    // a returned module name that matches either one.
                    mCallback.onSetting_notification_selected(tv_billing.getText().toString(), billing_text, billing_email, billing_push, billing_ivr,
                            billing_smsText, billing_emailText, billing_ivrText);
                }
            });
            ll_Budgetlayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ll_Budgetlayout.setEnabled(false);
                    mCallback.onSetting_notification_selected(DBNew.getControlText(getString(R.string.Setting_Budget), languageCode), budget_text, budget_email, budget_push,
                            budget_ivr, budget_smsText, budget_emailText, budget_ivrText);
                }
            });
            ll_Leaklayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ll_Leaklayout.setEnabled(false);
                    mCallback.onSetting_notification_selected(DBNew.getControlText(getString(R.string.DashBoard_Leak_Alert), languageCode), leak_text, leak_email, leak_push,
                            leak_ivr, leak_smsText, leak_emailText, leak_ivrText);
                }
            });

            ll_budegtlimitlayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    ll_budegtlimitlayout.setEnabled(false);
                    // setUIArguments matches the name "BudgetLimit" when the host returns the
                    // thresholds, so the two literals must stay equal.
                    mCallback.onSetting_budgetlimit_selected("BudgetLimit", budget_fifty, budget_seventyfive, budget_ninety,
                            others);
                }


            });

            ll_language.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    // With role id "1", a tap only disables the row and never calls the host. Any
                    // other role re-enables the row and passes the current languageCode.
                    if (sharedpref.loadPreferences(Constant.Companion.getRoleId()).equals("1")) {
                        SCMUtils.enableView(ll_language, false);
                    } else {
                        SCMUtils.enableView(ll_language, true);
                        mCallback.onSetting_language_selected(languageCode);
                    }
                }
            });


            et_hoursfrom.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Records which field the picker fills before showing it, because
                    // TimePickerFragment reads selectedviewid when the time is set. Both fields
                    // use the same fragment tag.
                    selectedviewid = R.id.et_hoursfrom;
                    DialogFragment timePicker = new TimePickerFragment();
                    timePicker.show(getFragmentManager(), "timePicker");
                }
            });

            et_hoursto.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedviewid = R.id.et_hoursto;
                    DialogFragment timePicker = new TimePickerFragment();
                    timePicker.show(getFragmentManager(), "timePicker");
                }
            });

            // Turning quiet hours on shows the from and to area and scrolls to the bottom. Turning
            // it off hides the area but keeps the times already entered.
            sw_quiethours.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        tv_hours_value.setText(DBNew.getControlText(getString(R.string.Electric_Vehicle_On), languageCode));
                        tv_hours_value.setVisibility(View.VISIBLE);
                        et_hoursfrom.requestFocus();
                        rel_quiethoursset.setVisibility(View.VISIBLE);
                        sw_quiethours_String = "true";
                        // Posted so the scroll runs on a later pass of the UI loop, after the area
                        // made visible just above has been laid out.
                        sclSetting.post(new Runnable() {
                            @Override
                            public void run() {
                                sclSetting.fullScroll(ScrollView.FOCUS_DOWN);
                            }
                        });
                    } else {
                        tv_hours_value.setText(DBNew.getControlText(getString(R.string.SmartHome_Thermostate_System_Details_Off), languageCode));
                        rel_quiethoursset.setVisibility(View.GONE);
                        sw_quiethours_String = "false";
                    }
                }
            });

            // The switch only records "true" or "false" and its label. SaveSettings reads
            // sw_fb_String together with the ExternalFbID preference to choose the login mode.
            sw_fb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        tv_fb_value.setText(DBNew.getControlText(getString(R.string.Electric_Vehicle_On), languageCode));
                        sw_fb_String = "true";
                        FbExternalID = sharedpref.loadPreferences(Constant.Companion.getExternalFbID());
                        // No stored Facebook id yet: start the Facebook login
                        if (!applyingLoadedLoginMode && (FbExternalID == null || FbExternalID.length() < 1)) {
                            // This listener also fires when manageSettingData calls
                            // setChecked(true) and the state actually changes. The login flow is
                            // not started in that case, only when the user turns the switch on.
                            SaveSettingsWithFB_Enable();
                        }
                    } else {
                        tv_fb_value.setText(DBNew.getControlText(getString(R.string.SmartHome_Thermostate_System_Details_Off), languageCode));
                        sw_fb_String = "false";
                    }
                }
            });
            // Role id "1" leaves the paperless switch and the submit button disabled, and other
            // roles get both enabled. SetHideShow may still make the submit button read-only when
            // the save edit access is missing.
            if (sharedpref.loadPreferences(Constant.Companion.getRoleId()).equals("1")) {
                SCMUtils.enableView(sw_papaerlessbill, false);
                SCMUtils.enableView(bt_submit, false);
            } else {
                SCMUtils.enableView(sw_papaerlessbill, true);
                SCMUtils.enableView(bt_submit, true);
            }

            // Keeps the localized On/Off label and sw_papaerlessbill_String in step with the
            // switch; the string decides Y or N in callPreSaveSetting.
            sw_papaerlessbill.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        tv_paparlessbill_value.setText(DBNew.getControlText(getString(R.string.ML_On), languageCode));
                        sw_papaerlessbill_String = "true";
                    } else {
                        tv_paparlessbill_value.setText(DBNew.getControlText(getString(R.string.SmartHome_Thermostate_System_Details_Off), languageCode));
                        sw_papaerlessbill_String = "false";
                    }
                }
            });

            // Each new view starts with empty change lists, so module changes recorded for an
            // earlier view do not reach the terms dialog.
            checkedModules = new ArrayList<>();
            uncheckedModules = new ArrayList<>();

            tv_editmode.setOnClickListener(this);
            globalvariables.findAlltexts((ViewGroup) fragmentview);
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Bound outside the try above. setSelectedTheme needs txtThemeSubtitle and DBNew, so
        // onCreate must have set DBNew before this runs.
        llChangeTheme = (LinearLayout) fragmentview.findViewById(R.id.llChangeTheme);
        txtThemeSubtitle = (TextView) fragmentview.findViewById(R.id.txtThemeSubtitle);

        setSelectedTheme();
        llChangeTheme.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                openChangeThemeDialog();
            }
        });

        return fragmentview;
    }


    private void saveSettingLanguage() {


    }

    /**
     * Asks the Graph API for the logged-in user's id, name and email, and stores the id as the
     * ExternalFbID preference. No save is sent from here. The next SaveSettings with the switch on
     * reads the stored id and sends login mode "2".
     */
    private void CallGraphApi(AccessToken accessToken) {
        GraphRequest request = GraphRequest.newMeRequest(accessToken, new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(JSONObject object, GraphResponse response) {
                System.out.println("onCompleted");
                try {
                    // If the reply has no id, ExternalLoginFacebookId keeps its earlier value,
                    // which is null before any success, and that value is still saved.
                    if (object.has("id")) {
                        ExternalLoginFacebookId = object.getString("id");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                sharedpref.savePreferences(Constant.Companion.getExternalFbID(), ExternalLoginFacebookId);
            }
        });
        Bundle parameters = new Bundle();
        // Three fields are requested, but only id is read from the reply.
        parameters.putString("fields", "id,name,email");
        request.setParameters(parameters);
        request.executeAsync();
    }

    /**
     * Starts a Facebook login when the switch is turned on and no id is stored. The result
     * callbacks are registered on Setting_Activity's CallbackManager, so the activity must pass
     * its activity results to that manager for onSuccess, onCancel or onError to run.
     */
    private void SaveSettingsWithFB_Enable() {
        // Drop any previous Facebook session before logging in again
        if (AccessToken.getCurrentAccessToken() != null && Profile.getCurrentProfile() != null) {
            LoginManager.getInstance().logOut();
        }
        // A new callback is registered on each call. onCancel and onError hide the progress
        // dialog, onError also shows an alert, and onSuccess moves on to CallGraphApi.
        LoginManager.getInstance().registerCallback(((Setting_Activity) getActivity()).getCallbackManager(), new FacebookCallback<LoginResult>() {
            @Override
            public void onCancel() {
                System.out.println("onCancel");
                SCMUtils.printLog("TAG", "On Cancel");
                SCMProgressDialog.hideProgressDialog();
            }

            @Override
            public void onError(FacebookException error) {
                System.out.println("onException");
                Constant.Companion.showAlert((Setting_Activity) getActivity(), "Facebook Login Error.");
                SCMProgressDialog.hideProgressDialog();
            }

            @Override
            public void onSuccess(LoginResult loginResult) {
                System.out.println("onSuccess");
                CallGraphApi(loginResult.getAccessToken());
            }
        });
        // Read permissions requested in the login. The Graph request that follows asks only for
        // id, name and email.
        List permissions = Arrays.asList(new String[]{"user_photos", "email", "user_birthday", "public_profile"});
        // Uses the installed native app when it is present and otherwise falls back to the web
        // login.
        LoginManager.getInstance().setLoginBehavior(LoginBehavior.NATIVE_WITH_FALLBACK);
        LoginManager.getInstance().logInWithReadPermissions((Setting_Activity) getActivity(), permissions);
    }

    /**
     * Chooses the login mode and external id sent with the save. If isShown("FBLogin") returns
     * false, SetHideShow hides the Facebook row, so both values go out empty. Otherwise mode "2"
     * is sent with the stored id when the switch is on and an id exists, and mode "1" with an
     * empty id in every other case.
     */
    private void SaveSettings() {

        if (!DBNew.isShown("FBLogin")) {

            SCMProgressDialog.showProgressDialog(getActivity());

            tsThemeChanged = false;
            manager.saveSatting("saveSettingData", languageCode, accountnumber, sharedpref.loadPreferences(Constant.Companion.getUSERID()),
                    GlobalAccess.getInstance().getPAYMENTCONFIG(), sw_papaerlessbill_String, selectedTheme, TimeZoneId, IsShowHCF, IsShowGallon, GraphMode,
                    "", "");

        } else {

            // Only a switch value of "true" can lead to mode "2". Null or "false" goes straight to
            // the mode "1" request at the end.
            if (sw_fb_String != null && sw_fb_String.equalsIgnoreCase("true")) {
                FbExternalID = sharedpref.loadPreferences(Constant.Companion.getExternalFbID());
                // Both branches choose the mode and id from the stored id in the same way, and
                // both set SaveButtonClick back to true.
                if (SaveButtonClick) {
                    if (FbExternalID != null && FbExternalID.length() > 0) {
                        SCMProgressDialog.showProgressDialog(getActivity());
                        tsThemeChanged = false;
                        SaveButtonClick = true;
                        manager.saveSatting("saveSettingData", languageCode, accountnumber, sharedpref.loadPreferences(Constant.Companion.getUSERID()),
                                GlobalAccess.getInstance().getPAYMENTCONFIG(), sw_papaerlessbill_String, selectedTheme, TimeZoneId, IsShowHCF, IsShowGallon, GraphMode,
                                "2", FbExternalID);
                    } else {
                        SCMProgressDialog.showProgressDialog(getActivity());
                        tsThemeChanged = false;
                        SaveButtonClick = true;
                        manager.saveSatting("saveSettingData", languageCode, accountnumber, sharedpref.loadPreferences(Constant.Companion.getUSERID()),
                                GlobalAccess.getInstance().getPAYMENTCONFIG(), sw_papaerlessbill_String, selectedTheme, TimeZoneId, IsShowHCF, IsShowGallon, GraphMode,
                                "1", "");
                    }
                } else {
                    if (FbExternalID != null && FbExternalID.length() > 0) {
                        SCMProgressDialog.showProgressDialog(getActivity());
                        tsThemeChanged = false;
                        SaveButtonClick = true;
                        manager.saveSatting("saveSettingData", languageCode, accountnumber, sharedpref.loadPreferences(Constant.Companion.getUSERID()),
                                GlobalAccess.getInstance().getPAYMENTCONFIG(), sw_papaerlessbill_String, selectedTheme, TimeZoneId, IsShowHCF, IsShowGallon, GraphMode,
                                "2", FbExternalID);
                    } else {
                        SCMProgressDialog.showProgressDialog(getActivity());
                        tsThemeChanged = false;
                        SaveButtonClick = true;
                        manager.saveSatting("saveSettingData", languageCode, accountnumber, sharedpref.loadPreferences(Constant.Companion.getUSERID()),
                                GlobalAccess.getInstance().getPAYMENTCONFIG(), sw_papaerlessbill_String, selectedTheme, TimeZoneId, IsShowHCF, IsShowGallon, GraphMode,
                                "1", "");
                    }
                }

            } else {
                SCMProgressDialog.showProgressDialog(getActivity());
                tsThemeChanged = false;
                SaveButtonClick = true;
                manager.saveSatting("saveSettingData", languageCode, accountnumber, sharedpref.loadPreferences(Constant.Companion.getUSERID()),
                        GlobalAccess.getInstance().getPAYMENTCONFIG(), sw_papaerlessbill_String, selectedTheme, TimeZoneId, IsShowHCF, IsShowGallon, GraphMode,
                        "1", "");
            }
        }
    }

    private void saveSettingswithFB(String external_id) {

        manager.saveSatting("saveSettingData", languageCode, accountnumber, sharedpref.loadPreferences(Constant.Companion.getUSERID()),
                GlobalAccess.getInstance().getPAYMENTCONFIG(), sw_papaerlessbill_String, selectedTheme, TimeZoneId, IsShowHCF, IsShowGallon, GraphMode,
                "2", external_id);
    }

    /**
     * Serializes set_notification_type into a NotificationDetail XML string and percent-encodes
     * six characters so the string can travel as a request value. It returns an empty string if
     * building throws, for example when an entry's id, IsNotify or EmailORPhone is null.
     */
    public String ConvertStringToXml() {

        try {

            StringBuilder mStrNotificationDetail = new StringBuilder();
            mStrNotificationDetail.append("<NotificationDetail>");

            // Writes one NotificationType element per entry, in list order, with the trimmed
            // AccountNotificationTypeID as its id attribute.
            for (int i = 0; i < set_notification_type.size(); i++) {
                mStrNotificationDetail.append("<NotificationType ");
                mStrNotificationDetail.append("id=\"" + (set_notification_type.get(i).getAccountNotificationTypeID().trim()) + "\"");
                mStrNotificationDetail.append(">");

                // An empty IsNotify leaves the element out. "true" in any case becomes 1, and
                // every other non-empty value becomes 0.
                if (!set_notification_type.get(i).getIsNotify().equalsIgnoreCase("")) {
                    mStrNotificationDetail.append("<IsNotify>");
                    if (set_notification_type.get(i).getIsNotify().equalsIgnoreCase("true")) {
                        mStrNotificationDetail.append("1");
                    } else {
                        mStrNotificationDetail.append("0");
                    }

                    mStrNotificationDetail.append("</IsNotify>");
                }

                // The EmailORPhone element is always written, and it is empty when the entry has
                // no value. The value is inserted as it is, with no XML escaping.
                if (!set_notification_type.get(i).getEmailORPhone().equalsIgnoreCase("")) {
                    mStrNotificationDetail.append("<EmailORPhone>");
                    mStrNotificationDetail.append("" + set_notification_type.get(i).getEmailORPhone());
                    mStrNotificationDetail.append("</EmailORPhone>");
                } else {
                    mStrNotificationDetail.append("<EmailORPhone>");
                    mStrNotificationDetail.append("</EmailORPhone>");
                }
                mStrNotificationDetail.append("</NotificationType>");
            }
            mStrNotificationDetail.append("</NotificationDetail>");
            String mStrXMlData = mStrNotificationDetail.toString().trim();
            SLog.d(TAG, "Xml before convert : " + mStrXMlData);
            // Percent-encode the XML characters so it can be sent as a request value
            String resultXML = mStrXMlData.replaceAll("\"", "%22");
            // Each replacement adds only "%", digits and letters, and none of the later patterns
            // match those, so the order cannot encode anything twice. For example,
            // <NotificationType id="7"> becomes %3CNotificationType%20id%3D%227%22%3E, and every
            // slash in a closing tag becomes %2F.
            resultXML = resultXML.replaceAll("<", "%3C");
            resultXML = resultXML.replaceAll(">", "%3E");
            resultXML = resultXML.replaceAll(" ", "%20");
            resultXML = resultXML.replaceAll("=", "%3D");
            resultXML = resultXML.replaceAll("/", "%2F");
            SLog.d(TAG, "result XML : " + resultXML);
            return resultXML;

        } catch (Exception E) {
            E.printStackTrace();
        }
        // Reached only after an exception, so callers get an empty string.
        return "";
    }

    /**
     * isShown returning true shows a row here, and returning false hides it. Every visibility
     * check in this class follows that pattern.
     */
    public void SetHideShow() {

        // The try keeps an exception here from reaching manageSettingData, which goes on to fill
        // the settings either way. Checks after the failing one are skipped.
        try {

            // The first delete-profile row needs both its isShown check and a role other than "1".
            // The second delete-profile row is shown in every case.
            if (DBNew.isShown("MyAccount.Settings.DeleteOnlineAccount") && !sharedpref.loadPreferences(Constant.Companion.getRoleId()).equals("1")) {
                ll_delete_profile_layout.setVisibility(View.VISIBLE);
            } else {
                ll_delete_profile_layout.setVisibility(View.GONE);
            }
            ll_delete_profile_layout_one.setVisibility(View.VISIBLE);


            if (DBNew.isShown("MyAccount.Settings.Language")) {
                ll_language.setVisibility(View.VISIBLE);
                // Without the EditOnly access, the language row stays visible but the host
                // BaseActivity makes it read-only.
                if (!GlobalAccess.getInstance().checkAccess("MyAccount.Settings.Language.EditOnly")) {
                    ((BaseActivity) getActivity()).setReadable(ll_language);
                }
            } else {
                ll_language.setVisibility(View.GONE);
            }

            // Shows the notification, budget, quiet-hours and submit rows unconditionally. Only
            // the channel names inside each summary depend on isShown.
            ll_Budgetlayout.setVisibility(View.VISIBLE);
            ll_budegtlimitlayout.setVisibility(View.VISIBLE);
            ll_Leaklayout.setVisibility(View.VISIBLE);
            ll_outagelayout.setVisibility(View.VISIBLE);
            ll_billinglayout.setVisibility(View.VISIBLE);
            ll_quiet.setVisibility(View.VISIBLE);
            ll_connectmelayout.setVisibility(View.VISIBLE);
            ll_servicelayout.setVisibility(View.VISIBLE);

            bt_submit.setVisibility(View.VISIBLE);
            if (!GlobalAccess.getInstance().checkAccess("MyAccount.Settings.SaveButton.EditOnly")) {
                ((BaseActivity) getActivity()).setReadable(bt_submit);
            }

            // Sets all four channel flags to true on every call.
            email = true;
            ivr = true;
            pushnotification = true;
            text = true;

            // Always hides the utility plan label and the bill card.
            tv_utility_plan.setVisibility(View.GONE);
            cv_utility_bill.setVisibility(View.GONE);

            // The same isShown("FBLogin") result decides in SaveSettings whether login mode and
            // id are sent empty.
            if (!DBNew.isShown("FBLogin")) {
                ll_fb.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs each comma-separated part of meterType. An empty string logs nothing, and any exception
     * is only printed.
     */
    public void dynamiclayout(String meterType) {
        try {
            if (!meterType.equalsIgnoreCase("")) {
                String meterTypesplit[] = meterType.split(",");
                for (int i = 0; i < meterTypesplit.length; i++) {
                    SLog.v("meter type ", meterTypesplit[i]);

                    meterTypesplit[i].trim().contentEquals("E");
                    meterTypesplit[i].trim().contentEquals("W");
                    meterTypesplit[i].trim().contentEquals("G");
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Static so the fragment manager can recreate it without a settings fragment instance. For
     * that reason it reaches the view tree and its values through the static fragmentview,
     * et_hoursfrom, et_hoursto, DBNew, languageCode and selectedviewid.
     */
    public static class TimePickerFragment extends DialogFragment implements TimePickerDialog.OnTimeSetListener {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Calendar c = Calendar.getInstance();
            int hour = c.get(Calendar.HOUR_OF_DAY);
            int minute = c.get(Calendar.MINUTE);
            return new TimePickerDialog(getActivity(), this, hour, minute, false);

        }

        /**
         * Builds the picked time as an hh:mm AM/PM string and normalizes it and both fields
         * through SimpleDateFormat. It writes the time to the selected field unless it equals the
         * other field's time. In that case an alert is shown and the field keeps its old value.
         */
        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

            String time;
            String am_pm = "AM";
            // Converts the picker's 0 to 23 hour. Hours 13 to 23 lose 12 and become PM, 12 stays
            // 12 and becomes PM, and 0 to 11 stay AM. For example, 13:05 becomes 1 PM and 0:40
            // stays 0 AM.
            if (hourOfDay > 12) {
                hourOfDay = hourOfDay - 12;
                am_pm = "PM";
            } else if (hourOfDay == 12) {
                am_pm = "PM";
            }

            // Pads hour and minute to two digits: 13:05 gives "01:05 PM", 9:30 gives "09:30 AM"
            // and 0:40 gives "00:40 AM".
            if (minute < 10 && hourOfDay < 10) {
                time = "0" + hourOfDay + ":" + "0" + minute + " " + am_pm;
            } else if (minute < 10) {
                time = hourOfDay + ":" + "0" + minute + " " + am_pm;
            } else if (hourOfDay < 10) {
                time = "0" + hourOfDay + ":" + minute + " " + am_pm;
            } else {
                time = hourOfDay + ":" + minute + " " + am_pm;
            }

            SimpleDateFormat displayFormat;
            SimpleDateFormat parseFormat;
            // Parsing and then formatting with the same English hh:mm aa pattern gives every
            // compared value the same form. For example, "00:40 AM" comes back as "12:40 AM"
            // because the default lenient parse accepts hour 0. Field text that does not fit the
            // pattern throws ParseException, which is caught and leaves both fields unchanged.
            displayFormat = new SimpleDateFormat("hh:mm aa", Locale.ENGLISH);
            parseFormat = new SimpleDateFormat("hh:mm aa", Locale.ENGLISH);
            String from = null;
            String to = null;
            try {
                String current_time = displayFormat.format(parseFormat.parse(time));

                // from and to are parsed only for fields that already hold text, so each one stays
                // null when its field is empty. The branches below only use a value whose field is
                // non-empty.
                if (!et_hoursfrom.getText().toString().equalsIgnoreCase("") && !et_hoursto.getText().toString().equalsIgnoreCase("")) {
                    from = displayFormat.format(parseFormat.parse(et_hoursfrom.getText().toString()));
                    to = displayFormat.format(parseFormat.parse(et_hoursto.getText().toString()));
                } else if (!et_hoursfrom.getText().toString().equalsIgnoreCase("") && et_hoursto.getText().toString().equalsIgnoreCase("")) {
                    from = displayFormat.format(parseFormat.parse(et_hoursfrom.getText().toString()));
                } else if (et_hoursfrom.getText().toString().equalsIgnoreCase("") && !et_hoursto.getText().toString().equalsIgnoreCase("")) {
                    to = displayFormat.format(parseFormat.parse(et_hoursto.getText().toString()));
                }


                // With both fields filled, the picked time is checked only against the other
                // field. A new start equal to the end, or a new end equal to the start, shows an
                // alert instead. For example, with from at "10:00 PM" and to at "06:00 AM",
                // picking 06:00 AM for the start is refused.
                if (!et_hoursfrom.getText().toString().equalsIgnoreCase("") && !et_hoursto.getText().toString().equalsIgnoreCase("")) {
                    Log.v("from", from);
                    Log.v("To", to);
                    Log.v("Atime", current_time);

                    if (selectedviewid == R.id.et_hoursfrom) {
                        if (to.equalsIgnoreCase(current_time)) {
                            Constant.Companion.showAlert(getActivity(),
                                    DBNew.getControlText(getString(R.string.Common_Message), languageCode),
                                    DBNew.getControlText(getString(R.string.Settings_QuietHours), languageCode), 1,
                                    DBNew.getControlText(getString(R.string.Common_OK), languageCode), DBNew.getControlText(getString(R.string.Common_Cancel), languageCode));
                        } else {
                            ((EditText) fragmentview.findViewById(selectedviewid)).setText(current_time);
                        }
                    } else if (selectedviewid == R.id.et_hoursto) {
                        if (from.equalsIgnoreCase(current_time)) {
                            Constant.Companion.showAlert(getActivity(),
                                    DBNew.getControlText(getString(R.string.Common_Message), languageCode),
                                    DBNew.getControlText(getString(R.string.MyAccount_ErrMsg_QuietHours), languageCode), 1,
                                    DBNew.getControlText(getString(R.string.Common_OK), languageCode), DBNew.getControlText(getString(R.string.Common_Cancel), languageCode));
                        } else {
                            ((EditText) fragmentview.findViewById(selectedviewid)).setText(current_time);
                        }
                    }
                } else {
                    // With both fields empty, the picked time is written at once. With only one
                    // field filled, the picked time is compared with that field, whichever field
                    // was selected. For example, with the start empty and the end at "06:00 AM",
                    // picking 06:00 AM for the end itself also shows the alert.
                    if (et_hoursfrom.getText().toString().equalsIgnoreCase("") && et_hoursto.getText().toString().equalsIgnoreCase("")) {
                        ((EditText) fragmentview.findViewById(selectedviewid)).setText(current_time);
                    } else if (et_hoursfrom.getText().toString().equalsIgnoreCase("") && !et_hoursto.getText().toString().equalsIgnoreCase("")) {
                        if (to.equalsIgnoreCase(current_time)) {
                            Constant.Companion.showAlert(getActivity(),
                                    DBNew.getControlText(getString(R.string.Common_Message), languageCode),
                                    DBNew.getControlText(getString(R.string.Settings_QuietHours), languageCode), 1,
                                    DBNew.getControlText(getString(R.string.Common_OK), languageCode), DBNew.getControlText(getString(R.string.Common_Cancel), languageCode));
                        } else {
                            ((EditText) fragmentview.findViewById(selectedviewid)).setText(current_time);
                        }
                    } else if (!et_hoursfrom.getText().toString().equalsIgnoreCase("") && et_hoursto.getText().toString().equalsIgnoreCase("")) {
                        if (from.equalsIgnoreCase(current_time)) {
                            Constant.Companion.showAlert(getActivity(),
                                    DBNew.getControlText(getString(R.string.Common_Message), languageCode),
                                    DBNew.getControlText(getString(R.string.Settings_QuietHours), languageCode), 1,
                                    DBNew.getControlText(getString(R.string.Common_OK), languageCode), DBNew.getControlText(getString(R.string.Common_Cancel), languageCode));
                        } else {
                            ((EditText) fragmentview.findViewById(selectedviewid)).setText(current_time);
                        }
                    }
                }
            } catch (ParseException e) {
                // A parse failure is printed and nothing is written.
                e.printStackTrace();
            }
        }
    }

    /**
     * The host activity implements this, as onAttach checks. The fragment only sends values out
     * through it; edited values come back through setUIArguments.
     */
    public interface Setting_fragment_Listener {
        /**
         * Sent when a notification row is tapped, with the row's display name, its four channel
         * flags and its text, email and IVR contact values.
         */
        void onSetting_notification_selected(String notification_name, boolean text, boolean email, boolean push, boolean ivr,
                                             String textnumber, String emailnumber, String ivrnumber);

        /**
         * Sent with the current language code when a user whose role is not "1" taps the language
         * row.
         */
        void onSetting_language_selected(String lang_code);

        void onSetting_Landscapegraph_selected();

        /**
         * Sent with the name "BudgetLimit", the three threshold flags and the custom percentage
         * string.
         */
        void onSetting_budgetlimit_selected(String notification_name, boolean budget_fifty, boolean budget_seventyfive, boolean budget_ninety,
                                            String others);
    }

    /**
     * Stores the host as the listener. A host that does not implement Setting_fragment_Listener
     * fails here with a ClassCastException that names the activity, rather than later on a row
     * tap.
     */
    @Override
    public void onAttach(Context activity) {

        super.onAttach(activity);
        try {

            mCallback = (Setting_fragment_Listener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement Setting_fragment_Listener");
        }
    }

    /**
     * Handles only the submit button. If quiet hours are on and either time is empty, an alert
     * stops the save. Otherwise pending IVR or text changes go through the terms dialog first, and
     * with none pending the pre-save request is sent directly.
     */
    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.bt_submit) {
            try {
                // Times are trimmed before the empty check. With quiet hours off, the fields are
                // not checked at all.
                if (sw_quiethours.isChecked() && (et_hoursfrom.getText().toString().trim().equalsIgnoreCase("") || et_hoursto.getText().toString().trim().equalsIgnoreCase(""))) {
                    Utils.showAlert(getActivity(), DBNew.getControlText(getString(R.string.Common_Message), languageCode), "Please enter valid Quite hours", 1, DBNew.getControlText(getString(R.string.Common_OK), languageCode), "");
                } else {
                    if ((checkedModules != null && checkedModules.size() != 0) || (uncheckedModules != null && uncheckedModules.size() != 0)) {
                        showconditionsDialog();
                    } else {
                        callPreSaveSetting();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Shows the server message after a save the server reported as successful. Its OK button saves
     * the language and theme and restarts the dashboard.
     */
    public void showAlert(Context mContext, String amessage) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

            // Labels come from SCMUtils.getLabelText for the resource string. Null is treated as
            // empty, and an empty label is replaced by the fixed English fallback "Ok" or
            // "Message".
            String ok_button = SCMUtils.getLabelText(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_OK));
            if (ok_button == null) {
                ok_button = "";
            }
            if (ok_button.isEmpty()) {
                ok_button = "Ok";
            }

            String ml_key_message = SCMUtils.getLabelText(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Message));
            if (ml_key_message == null) {
                ml_key_message = "";
            }

            if (ml_key_message.isEmpty()) {
                ml_key_message = "Message";
            }
            String messageText = amessage;
            // A null, empty or literal "null" message is replaced by
            // MessageConstants.SOMETHING_WRONG.
            if (amessage == null || amessage.equalsIgnoreCase("null") || amessage.isEmpty()) {
                messageText = MessageConstants.SOMETHING_WRONG;
            }

            builder.setCustomTitle(Utils.customTitle(getActivity(), ml_key_message));
            // The message is read as HTML. The dialog is cancelable, so Back closes it without
            // running the OK handler and without restarting the dashboard.
            builder.setMessage(Html.fromHtml(messageText)).setCancelable(true)

                    .setPositiveButton(ok_button, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            SLog.d(TAG, "//////////////////////SAVING PREF:" + Viewtype);

                            // Only this button leads on to saveSettingAndStartDashboardScreen.
                            // Closing the dialog any other way leaves the user on the settings
                            // screen.
                            saveSettingAndStartDashboardScreen();
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
            // The message view exists only after show(), so the text size and centring are applied
            // afterwards.
            TextView mTextView = (TextView) alert.findViewById(android.R.id.message);
            mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(R.dimen.thermostat_text_size_regular));
            mTextView.setGravity(Gravity.CENTER_HORIZONTAL);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the payment type dialog, with the current PAYMENTCONFIG preselecting a radio button.
     * The save button needs the agree switch, and saving changes PAYMENTCONFIG and both labels at
     * once before sending changePaymentConfig. The reply then either confirms the value or, in
     * onInternalServerError, restores paymentConfigBeforeChange.
     */
    public void filterDialoguePayment(Context passContext) {
        try {
            final Dialog dialog = new Dialog(passContext);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_payment);
            final View myview = dialog.findViewById(android.R.id.content);
            globalvariables.findAlltexts((ViewGroup) myview);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Not cancelable, so Back does not close it. Only the two cancel controls or a save
            // with the agree switch on dismiss it.
            dialog.setCancelable(false);
            radio_button_post_payment = (RadioButton) dialog.findViewById(R.id.radio_button_post_payment);
            radio_button_pre_payment = (RadioButton) dialog.findViewById(R.id.radio_button_pre_payment);
            text_view_message = (TextView) dialog.findViewById(R.id.text_view_message);
            text_view_configure_payment = (TextView) dialog.findViewById(R.id.text_view_configure_payment);
            text_view_select_payment_type = (TextView) dialog.findViewById(R.id.text_view_select_payment_type);
            button_payment_save = (Button) dialog.findViewById(R.id.button_payment_save);
            btn_cancel_dialog = (TextView) dialog.findViewById(R.id.btn_cancel_dialog);
            check_box_agree_tc = (CustomSwitchButton) dialog.findViewById(R.id.check_box_agree_tc);
            button_payment_cancel = (TextView) dialog.findViewById(R.id.button_payment_cancel);


            final TextView tv_termCondition = (TextView) dialog.findViewById(R.id.tv_term_condition);
            tv_termCondition.setPaintFlags(tv_termCondition.getPaintFlags() | 0);

            // The terms link opens TermsAndCondition_Screen on top, and the dialog stays open
            // beneath it.
            tv_termCondition.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    actionFaqWebView();
                }
            });

            button_payment_cancel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            text_view_configure_payment.setText(
                    DBNew.getControlText(getString(R.string.Setting_ConfigurePayment), languageCode));
            btn_cancel_dialog.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            button_payment_save.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // If the agree switch is off, the save shows an alert and nothing changes.
                    if (check_box_agree_tc.isChecked()) {
                        // Captured before the change so a refused request can be rolled back. The
                        // dialog closes and the request is sent even when the new value equals the
                        // old one.
                        paymentConfigBeforeChange = GlobalAccess.getInstance().getPAYMENTCONFIG();
                        // Pre-payment stores "0" and relabels both the payment and billing rows
                        // with the pre-pay text. Any other state, including neither radio button
                        // being checked, stores "1" with the monthly and billing texts.
                        if (radio_button_pre_payment.isChecked()) {

                            tv_paymentdetail.setText(DBNew.getControlText(getString(R.string.Notification_PrePay), languageCode));
                            tv_billing.setText(DBNew.getControlText(getString(R.string.Notification_PrePay), languageCode));
                            GlobalAccess.getInstance().setPAYMENTCONFIG("0");

                            dialog.dismiss();
                            SCMProgressDialog.showProgressDialog(getActivity());
                            manager.changePaymentConfig("changePaymentConfig", accountnumber, sharedpref.loadPreferences(Constant.Companion.getUSERID()),
                                    GlobalAccess.getInstance().getPAYMENTCONFIG(), languageCode);
                        } else {

                            tv_paymentdetail.setText(DBNew.getControlText(getString(R.string.Setting_MonthlyPayment), languageCode));
                            tv_billing.setText(DBNew.getControlText(getString(R.string.DashBoard_Billing), languageCode));
                            GlobalAccess.getInstance().setPAYMENTCONFIG("1");
                            dialog.dismiss();
                            SCMProgressDialog.showProgressDialog(getActivity());
                            manager.changePaymentConfig("changePaymentConfig", accountnumber, sharedpref.loadPreferences(Constant.Companion.getUSERID()),
                                    GlobalAccess.getInstance().getPAYMENTCONFIG(), languageCode);
                        }
                    } else {
                        Constant.Companion.showAlert(getActivity(),
                                DBNew.getControlText(getString(R.string.Common_Message), languageCode),
                                DBNew.getControlText(getString(R.string.Setting_LevelPlay_TrmsndCondition), languageCode), 1,
                                DBNew.getControlText(getString(R.string.Common_OK), languageCode), "");
                    }

                }
            });
            // Only "0" and "1" preselect a button. Any other stored value leaves both buttons as
            // the layout defines them.
            if (GlobalAccess.getInstance().getPAYMENTCONFIG().equalsIgnoreCase("0")) {
                radio_button_pre_payment.setChecked(true);
                radio_button_post_payment.setChecked(false);
            }
            if (GlobalAccess.getInstance().getPAYMENTCONFIG().equalsIgnoreCase("1")) {
                radio_button_pre_payment.setChecked(false);
                radio_button_post_payment.setChecked(true);
            }

            button_payment_cancel.setBackgroundColor(getResources().getColor(R.color.app_background_color));

            dialog.show();
            // Sets the window size after show(): full width, height wrapping the content, centred
            // on screen.
            WindowManager.LayoutParams mWindowParams = new WindowManager.LayoutParams();
            Window mWindow = dialog.getWindow();
            mWindow.setGravity(Gravity.CENTER);
            mWindowParams.copyFrom(mWindow.getAttributes());
            mWindowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            mWindowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            mWindow.setAttributes(mWindowParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the progress dialog for every reply, then acts only on a succeeded result with a known
     * response id. Failed results and unknown ids do nothing more.
     */
    @Override
    public void onAPIResponse(AppData result, String responseID) throws JSONException {
        SCMProgressDialog.hideProgressDialog();
        if (result != null && responseID != null) {
            try {
                if (result.isSucceeded()) {
                    switch (responseID) {

                        case "GETSETTINGDATA_TAG":
                            // Empties the host's old list and then points the field at the reply
                            // data. Anything still holding the old list sees it empty.
                            if (((Setting_Activity) getActivity()).settingDataSetArrayList != null
                                    && !((Setting_Activity) getActivity()).settingDataSetArrayList.isEmpty()) {
                                ((Setting_Activity) getActivity()).settingDataSetArrayList.clear();
                            }
                            ((Setting_Activity) getActivity()).settingDataSetArrayList = (ArrayList) result.getData();
                            manageSettingData();
                            break;
                        case "changePaymentConfig":
                            // Stores the accepted payment type in preferences and in the account's
                            // database row before showing the server message.
                            sharedpref.savePreferences(Constant.Companion.getPAYMENT_DEFAULT_CONFIG(), GlobalAccess.getInstance().getPAYMENTCONFIG());
                            DBNew.updateDefaultPaymentType(sharedpref.loadPreferences(Constant.Companion.getUTILITY_ACCOUNT_NUMBER()), GlobalAccess.getInstance().getPAYMENTCONFIG());
                            ChangePaymentConfig((String) result.getData());

                            break;
                        case "saveSettingData":

                            // SaveSettings clears tsThemeChanged just before sending, so this
                            // branch runs only if something sets the flag again before the reply
                            // arrives. Otherwise SaveSettingData reads the status, and its success
                            // dialog leads to the same restart.
                            if (tsThemeChanged) {
                                saveSettingAndStartDashboardScreen();
                            } else {
                                SaveSettingData((String) result.getData());
                            }

                            break;

                        // The second half of every save: a succeeded pre-save lets SaveSettings
                        // send the settings themselves.
                        case "PRE_SAVE_SETTING":
                            SaveSettings();
                            break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Hides the progress dialog, rolls back a refused payment change and then reports the error. A
     * no-network message goes to the host's network alert, and a failed pre-save goes to the
     * host's status-code message. Every other response id, including the settings load and save,
     * goes to the plain ChangePaymentConfig dialog.
     */
    @Override
    public void onInternalServerError(String message, String responseId, int statusCode, String title) {
        SCMProgressDialog.hideProgressDialog();
        // A refused or unsent payment change puts PAYMENTCONFIG back to the value it had before,
        // since the filterDialoguePayment save button sets (and stores) it before sending its
        // request. Status 1 is a reply with a message and no data: the server took the change.
        if ("changePaymentConfig".equalsIgnoreCase(responseId) && statusCode != 1 && paymentConfigBeforeChange != null) {
            GlobalAccess.getInstance().setPAYMENTCONFIG(paymentConfigBeforeChange);
        }
        if (message.equalsIgnoreCase(MessageConstants.NO_NETWORK_MESSAGE)) {
            ((Setting_Activity) getActivity()).networkAlertMessage(getActivity());
        } else {
            // Only PRE_SAVE_SETTING gets the status-code message. The status 1 bookkeeping below
            // runs for any other id, not only changePaymentConfig.
            if ("PRE_SAVE_SETTING".equalsIgnoreCase(responseId)) {
                ((BaseActivity) getActivity()).getErrorMessage(statusCode);
            } else {
                // A reply with a message and no data (status 1) stores PAYMENTCONFIG as accepted.
                // The server message is then shown in the plain dialog.
                if (statusCode == 1) {
                    sharedpref.savePreferences(Constant.Companion.getPAYMENT_DEFAULT_CONFIG(), GlobalAccess.getInstance().getPAYMENTCONFIG());
                    DBNew.updateDefaultPaymentType(sharedpref.loadPreferences(Constant.Companion.getUTILITY_ACCOUNT_NUMBER()), GlobalAccess.getInstance().getPAYMENTCONFIG());
                }
                ChangePaymentConfig(message);
            }
        }


    }

    /**
     * Only hides the progress dialog; the user gets no message for a badly formed request.
     */
    @Override
    public void onRequestFormatException(String exception, String responseId) {
        SCMProgressDialog.hideProgressDialog();

    }

    /**
     * Likewise only hides the progress dialog when a reply cannot be parsed.
     */
    @Override
    public void onAPIParsingException(JSONException ex, String responseId) {
        SCMProgressDialog.hideProgressDialog();
    }


    /**
     * One-button message dialog with a localized title, used for payment replies and most server
     * errors. OK only closes it.
     */
    private void ChangePaymentConfig(String message) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setCustomTitle(Utils.customTitle(getActivity(), DBNew.getControlText(getString(R.string.Common_Message), languageCode)));
            builder.setMessage(message);
            builder.setPositiveButton(DBNew.getControlText(getString(R.string.Common_OK), languageCode), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            AlertDialog dialog1 = builder.create();
            dialog1.show();
            TextView mTextView = (TextView) dialog1.findViewById(android.R.id.message);
            // Text size and centring are set after show(), once the message view exists.
            mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(R.dimen.thermostat_text_size_regular));
            mTextView.setGravity(Gravity.CENTER_HORIZONTAL);
        } catch (Exception jEx) {
            jEx.printStackTrace();
        }

    }

    /**
     * Reads the save reply, shaped like {"objUserData":[{"Status":"1","Message":"..."}]}. Status
     * "1" commits the language and water options locally and shows the server message, whose OK
     * restarts the dashboard. Any other status shows the localized not-saved alert. A reply
     * without objUserData, or with an empty array, throws, and the exception is only printed, so
     * no dialog appears.
     */
    private void SaveSettingData(String result) {

        try {
            JSONObject jObj = new JSONObject(result);
            JSONArray jArray = jObj.optJSONArray("objUserData");
            String status = jArray.optJSONObject(0).optString("Status");
            String message = jArray.optJSONObject(0).optString("Message");

            if (status.equalsIgnoreCase("1")) {

                // Sets the cached MANDATORY, OPTIONAL, PLEASE_WAIT and MESSAGE texts in Constant
                // to null. Together with clearing the control text map below, this keeps no text
                // cached in the old language.
                Constant.Companion.setMANDATORY(null);
                Constant.Companion.setOPTIONAL(null);
                Constant.Companion.setPLEASE_WAIT(null);
                Constant.Companion.setMESSAGE(null);

                // The water flags are stored only now, after the server has accepted the save.
                sharedpref.savePreferences(Constant.Companion.getSHOW_GALLON(), water_gallon);
                sharedpref.savePreferences(Constant.Companion.getSHOW_HCF(), water_hcf);
                // Writes the language code to the account's database row and to preferences before
                // the alert, so the dashboard started from its OK button reads the new code.
                DBNew.updateLanguageCode(sharedpref.loadPreferences(Constant.Companion.getUTILITY_ACCOUNT_NUMBER()), languageCode);
                sharedpref.savePreferences(Constant.Companion.getLANGUAGE_CODE(), languageCode);
                GlobalAccess.getInstance().getControlTextMap().clear();
                showAlert(getActivity(), message);

            } else {
                Utils.showAlert(getActivity(),
                        DBNew.getControlText(getString(R.string.Common_Message), languageCode),
                        DBNew.getControlText(getString(R.string.Setting_Msg_Setting_Not_Saved), languageCode), 1,
                        DBNew.getControlText(getString(R.string.Common_OK), languageCode), "");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Commits the language and dashboard style locally and replaces the task with a fresh
     * dashboard. The preference and database writes come first so the new screen starts with them.
     */
    private void saveSettingAndStartDashboardScreen() {

        sharedpref.savePreferences(Constant.Companion.getLANGUAGE_CODE(), languageCode);
        GlobalAccess.getInstance().getControlTextMap().clear();
        // selectedTheme 1 stores the modern style as true; 0 stores false.
        boolean isModernTheme = selectedTheme == 1;
        DBNew.updateModernStyle(sharedpref.loadPreferences(Constant.Companion.getUTILITY_ACCOUNT_NUMBER()), isModernTheme);
        sharedpref.savePreferences(Constant.Companion.getIS_MODERN_STYLE_KEY(), isModernTheme);

        Intent intent = new Intent(getActivity(), SCMUtils.getDashboardScreenClass(getActivity()));
        // NEW_TASK together with CLEAR_TASK clears the task the dashboard starts in, so Back
        // cannot return to the old settings or dashboard screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        getActivity().finish();
        tsThemeChanged = false;

    }

    /**
     * Lists the names of the customer's cars in lv_cardetails. Each row's checkbox is created
     * disabled and hidden, so only the name text is visible.
     */
    public class EvehicleAdapter extends BaseAdapter {
        /**
         * Log Cat TAG
         */
        public static final String LOG_TAG = "BI::CA";
        int arrayposition = 0;
        private ArrayList<Setting_Customer_Carlist_Dataset> carList = new ArrayList<>();
        private Context context;

        /**
         * Keeps a reference to the given list rather than a copy.
         */
        public EvehicleAdapter(Context context, ArrayList<Setting_Customer_Carlist_Dataset> carList) {
            this.context = context;
            this.carList = carList;
        }

        @Override
        public int getCount() {
            // A null or empty list gives zero rows, so a null list does not throw here.
            if (this.carList == null || this.carList.size() <= 0) {
                return 0;
            }

            return this.carList.size();
        }

        @Override
        public Setting_Customer_Carlist_Dataset getItem(int position) {
            return this.carList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup group) {
            // Runs for every row drawn and keeps the soft keyboard hidden while the list is on
            // screen.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            ViewHolder holder = null;

            // Holder reuse: a row is inflated only when the list has none to recycle, and a
            // recycled row brings its holder back through getTag.
            if (view == null) {
                LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = layoutInflater.inflate(R.layout.myaccount_electricvehicallistview, null);
                holder = new ViewHolder();
                holder.vehicletextview1 = (TextView) view.findViewById(R.id.vehicletextview1);
                holder.vehiclecheckbox = (CheckBox) view.findViewById(R.id.vehiclecheckbox);
                holder.vehiclecheckbox.setEnabled(false);
                view.setTag(holder);
                // Also stores the checkbox under its own id as a second tag; getView itself reads
                // only the holder tag.
                view.setTag(R.id.vehiclecheckbox, holder.vehiclecheckbox);
                holder.vehiclecheckbox.setVisibility(View.GONE);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            try {
                // Writes the outer fragment's EVehicledata field on each call, so that field holds
                // whichever car was drawn last. The checkbox is checked for any non-null car,
                // although it stays hidden.
                EVehicledata = this.getItem(position);
                holder.vehiclecheckbox.setTag(position);

                if (EVehicledata != null) {
                    holder.vehicletextview1.setText("" + EVehicledata.getCustomerCarName());
                    holder.vehiclecheckbox.setChecked(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            view.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                }
            });
            return view;
        }

        public class ViewHolder {

            public CheckBox vehiclecheckbox;
            public TextView vehicletextview1;
        }
    }

    /**
     * Applies values the host returns from its sub-screens. The Bundle is checked for MODULETYPE
     * first, then MODULENAME, then HCF, then a non-null viewtype, and only the first key found is
     * handled. Everything runs on the UI thread because it changes views.
     */
    public void setUIArguments(final Bundle extras) {
        try {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // tv_editmode is hidden on every call, before the Bundle is checked; a null
                    // Bundle changes nothing else.
                    tv_editmode.setVisibility(View.GONE);
                    if (null != extras) {
                        tv_editmode.setOnClickListener(Setting_fragment.this);
                        // MODULETYPE selects usage (1), payment (2), car list (3) or language (4);
                        // other values are ignored.
                        if (extras.containsKey("MODULETYPE")) {

                            moduletype = extras.getInt("MODULETYPE");
                            Log.d("moduletype ", moduletype + "");
                            // Only USAGESVALUE 0 or 1 changes USAGESCONFIG; other values are kept
                            // in usagesvalues only.
                            if (moduletype == 1) {
                                usagesvalues = extras.getInt("USAGESVALUE");
                                Log.d("usage value ", usagesvalues + "");
                                if (usagesvalues == 0) {
                                    globalvariables.USAGESCONFIG = 0;
                                } else if (usagesvalues == 1) {
                                    globalvariables.USAGESCONFIG = 1;
                                }
                            } else if (moduletype == 2) {
                                // PAYMENTVALUE 0 selects pre-payment and hides the budget limit
                                // row, and 1 selects monthly payment and shows it. Only
                                // PAYMENTCONFIG in memory changes; nothing is sent to the server
                                // here.
                                paymentvalues = extras.getInt("PAYMENTVALUE");
                                Log.d("payment value ", paymentvalues + "");
                                if (paymentvalues == 0) {
                                    GlobalAccess.getInstance().setPAYMENTCONFIG("0");
                                    tv_paymentdetail.setText(DBNew.getControlText(getString(R.string.Notification_PrePay), languageCode));
                                    tv_billing.setText(DBNew.getControlText(getString(R.string.Notification_PrePay), languageCode));
                                    ll_budegtlimitlayout.setVisibility(View.GONE);
                                } else if (paymentvalues == 1) {
                                    GlobalAccess.getInstance().setPAYMENTCONFIG("1");
                                    tv_paymentdetail.setText(DBNew.getControlText(getString(R.string.Setting_MonthlyPayment), languageCode));
                                    tv_billing.setText(DBNew.getControlText(getString(R.string.DashBoard_Billing), languageCode));
                                    ll_budegtlimitlayout.setVisibility(View.VISIBLE);
                                }

                            } else if (moduletype == 3) {
                                tv_editmode.setOnClickListener(Setting_fragment.this);

                                // A CARLIST extra replaces the host's ArrayEV and marks every car
                                // checked, while an empty list leaves the old height and adapter.
                                // Without CARLIST, the host's current list is shown again, with
                                // height 0 when it is empty.
                                if (extras.getParcelableArrayList("CARLIST") != null) {

                                    ((Setting_Activity) getActivity()).ArrayEV = extras.getParcelableArrayList("CARLIST");
                                    if (((Setting_Activity) getActivity()).ArrayEV.size() > 0) {
                                        for (int i = 0; i < ((Setting_Activity) getActivity()).ArrayEV.size(); i++) {
                                            ((Setting_Activity) getActivity()).ArrayEV.get(i).Carchecked = true;
                                        }

                                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_ev_detail.getLayoutParams();
                                        // Sizes the list for one row more than the number of cars.
                                        // If getPixels gives 60 for setting_ev_list_height, three
                                        // cars make 60 times 4, which is 240 pixels.
                                        layoutParams.height = Constant.Companion.getPixels(1, getResources().getDimension(R.dimen.setting_ev_list_height)) * (((Setting_Activity) getActivity()).ArrayEV.size() + 1);
                                        ll_ev_detail.setLayoutParams(layoutParams);
                                        EVAdapter = new EvehicleAdapter(getActivity(), ((Setting_Activity) getActivity()).ArrayEV);
                                        lv_cardetails.setAdapter(EVAdapter);
                                        lv_cardetails.invalidate();

                                    }

                                } else {
                                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_ev_detail.getLayoutParams();

                                    if (((Setting_Activity) getActivity()).ArrayEV.size() > 0) {

                                        layoutParams.height = Constant.Companion.getPixels(1, getResources().getDimension(R.dimen.setting_ev_list_height)) * (((Setting_Activity) getActivity()).ArrayEV.size() + 1);

                                    } else {
                                        layoutParams.height = 0;
                                    }

                                    ll_ev_detail.setLayoutParams(layoutParams);
                                    EVAdapter = new EvehicleAdapter(getActivity(), ((Setting_Activity) getActivity()).ArrayEV);
                                    lv_cardetails.setAdapter(EVAdapter);
                                    lv_cardetails.invalidate();
                                }
                            } else if (moduletype == 4) {
                                // Takes the new code and shows its description. languageCode is
                                // not stored in preferences until a save succeeds.
                                languageCode = extras.getString("LANGUAGECODE");
                                Log.d("language value ", languageCode + "");
                                setLanguage(languageCode);

                                tsThemeChanged = false;

                            }
                        } else if (extras.containsKey("MODULENAME")) {
                            // Module names are localized labels and are compared with the label
                            // for the current languageCode, so the host must return the same text
                            // the row passed out.
                            String mStrModuleName = extras.getString("MODULENAME");
                            if (mStrModuleName.equalsIgnoreCase(DBNew.getControlText(getString(R.string.Outage_Dashboard_Label), languageCode))) {
                                outage_text = extras.getBoolean("TEXT");
                                outage_email = extras.getBoolean("EMAIL");
                                outage_push = extras.getBoolean("PUSH");
                                outage_ivr = extras.getBoolean("IVR");
                                // The host flags which channels changed. An IVR change adds the
                                // name to checkedModules when IVR is now on, and to
                                // uncheckedModules when it is off. A text change adds the name in
                                // only two cases: text on with IVR off goes to checkedModules, and
                                // text off with IVR still on goes to uncheckedModules. For
                                // example, turning text on while IVR stays on adds nothing.
                                if (extras.getBoolean("ivrchanged", false) || extras.getBoolean("textchanged", false)) {

                                    if (extras.getBoolean("ivrchanged", false)) {
                                        if (outage_ivr) {
                                            if (!checkedModules.contains(mStrModuleName)) {
                                                checkedModules.add(mStrModuleName);
                                            }
                                        } else {
                                            if (!uncheckedModules.contains(mStrModuleName)) {
                                                uncheckedModules.add(mStrModuleName);
                                            }
                                        }
                                    }


                                    if (extras.getBoolean("textchanged", false)) {
                                        if (outage_text) {
                                            if (!outage_ivr && !checkedModules.contains(mStrModuleName)) {
                                                checkedModules.add(mStrModuleName);
                                            }
                                        } else {
                                            if (outage_ivr && !uncheckedModules.contains(mStrModuleName)) {
                                                uncheckedModules.add(mStrModuleName);
                                            }
                                        }
                                    }
                                }

                                // The contact strings are replaced even when the host sent no such
                                // key, and in that case they become null.
                                outage_smsText = extras.getString("TextNumber");
                                outage_emailText = extras.getString("EmailText");
                                outage_ivrText = extras.getString("IVRText");
                                SLog.d(TAG, "Outage : " + outage_smsText + " " + outage_emailText + " " + outage_ivrText);

                                // Summary of the enabled channels whose isShown check returns
                                // true, joined with ", " in the order text, email, push, IVR. An
                                // empty result hides the detail line.
                                String devidernotification = "";
                                if (DBNew.isShown("MyAccount.Settings.Text") && outage_text) {
                                    devidernotification = DBNew.getControlText(getString(R.string.MyAccount_Chk_Box_Text), languageCode);
                                }

                                if (DBNew.isShown("MyAccount.Settings.Email") && outage_email) {
                                    if (!devidernotification.equalsIgnoreCase("")) {
                                        devidernotification = devidernotification + ", " + DBNew.getControlText(getString(R.string.MyAccount_Chk_Box_Email), languageCode);
                                    } else {
                                        devidernotification = DBNew.getControlText(getString(R.string.MyAccount_Chk_Box_Email), languageCode);
                                    }

                                }

                                if (DBNew.isShown("MyAccount.Settings.PushNotification") && outage_push) {
                                    if (!devidernotification.equalsIgnoreCase("")) {
                                        devidernotification = devidernotification + ", " + DBNew.getControlText(getString(R.string.MyAccount_Chk_Box_Push_Notification), languageCode);
                                    } else {
                                        devidernotification = DBNew.getControlText(getString(R.string.MyAccount_Chk_Box_Push_Notification), languageCode);
                                    }

                                }

                                if (DBNew.isShown("MyAccount.Settings.IVR") && outage_ivr) {
                                    if (!devidernotification.equalsIgnoreCase("")) {
                                        devidernotification = devidernotification + ", " + DBNew.getControlText(getString(R.string.MyAccount_Chk_Box_IVR), languageCode);
                                    } else {
                                        devidernotification = DBNew.getControlText(getString(R.string.MyAccount_Chk_Box_IVR), languageCode);
                                    }

                                }

                                manageViewsByText(tv_outage, tv_outagedetail, devidernotification);
                            }
                            // Handled with the same steps as the outage module: flags and contacts
                            // from the extras, the change lists, then a summary of the shown
                            // channels in the order text, email, push, IVR.
                            if (mStrModuleName.equalsIgnoreCase(DBNew.getControlText(getString(R.string.ConnectMe_Dashbord_level), languageCode))) {
                                connectme_text = extras.getBoolean("TEXT");
                                connectme_email = extras.getBoolean("EMAIL");
                                connectme_push = extras.getBoolean("PUSH");
                                connectme_ivr = extras.getBoolean("IVR");

                                connectme_smsText = extras.getString("TextNumber");
                                connectme_emailText = extras.getString("EmailText");
                                connectme_ivrText = extras.getString("IVRText");
                                if (extras.getBoolean("ivrchanged", false) || extras.getBoolean("textchanged", false)) {

                                    if (extras.getBoolean("ivrchanged", false)) {
                                        if (connectme_ivr) {
                                            if (!checkedModules.contains(mStrModuleName)) {
                                                checkedModules.add(mStrModuleName);
                                            }
                                        } else {
                                            if (!uncheckedModules.contains(mStrModuleName)) {
                                                uncheckedModules.add(mStrModuleName);
                                            }
                                        }
                                    }


                                    if (extras.getBoolean("textchanged", false)) {
                                        if (connectme_text) {
                                            if (!connectme_ivr && !checkedModules.contains(mStrModuleName)) {
                                                checkedModules.add(mStrModuleName);
                                            }
                                        } else {
                                            if (connectme_ivr && !uncheckedModules.contains(mStrModuleName)) {
                                                uncheckedModules.add(mStrModuleName);
                                            }
                                        }
                                    }
                                }

                                String devidernotification = "";
                                if (DBNew.isShown("MyAccount.Settings.Text") && connectme_text) {
                                    devidernotification = DBNew.getControlText(getString(R.string.MyAccount_Chk_Box_Text), languageCode);
                                }

                                if (DBNew.isShown("MyAccount.Settings.Email") && connectme_email) {
                                    if (!devidernotification.equalsIgnoreCase("")) {
                                        devidernotification = devidernotification + ", " + DBNew.getControlText(getString(R.string.MyAccount_Chk_Box_Email), languageCode);
                                    } else {
                                        devidernotification = DBNew.getControlText(getString(R.string.MyAccount_Chk_Box_Email), languageCode);
                                    }

                                }

                                if (DBNew.isShown("MyAccount.Settings.PushNotification") && connectme_push) {
                                    if (!devidernotification.equalsIgnoreCase("")) {
                                        devidernotification = devidernotification + ", " + DBNew.getControlText(getString(R.string.MyAccount_Chk_Box_Push_Notification), languageCode);
                                    } else {
                                        devidernotification = DBNew.getControlText(getString(R.string.MyAccount_Chk_Box_Push_Notification), languageCode);
                                    }

                                }

                                if (DBNew.isShown("MyAccount.Settings.IVR") && connectme_ivr) {
                                    if (!devidernotification.equalsIgnoreCase("")) {
                                        devidernotification = devidernotification + ", " + DBNew.getControlText(getString(R.string.MyAccount_Chk_Box_IVR), languageCode);
                                    } else {
                                        devidernotification = DBNew.getControlText(getString(R.string.MyAccount_Chk_Box_IVR), languageCode);
                                    }

                                }
                                manageViewsByText(tv_connectme, tv_connectmedetail, devidernotification);

                            }
                            // The service module follows the same sequence as outage.
                            if (mStrModuleName.equalsIgnoreCase(DBNew.getControlText(getString(R.string.Service_Dashboard_Label), languageCode))) {
                                service_text = extras.getBoolean("TEXT");
                                service_email = extras.getBoolean("EMAIL");
                                service_push = extras.getBoolean("PUSH");
                                service_ivr = extras.getBoolean("IVR");
                                service_smsText = extras.getString("TextNumber");
                                service_emailText = extras.getString("EmailText");
                                service_ivrText = extras.getString("IVRText");

                                if (extras.getBoolean("ivrchanged", false) || extras.getBoolean("textchanged", false)) {

                                    if (extras.getBoolean("ivrchanged", false)) {
                                        if (service_ivr) {
                                            if (!checkedModules.contains(mStrModuleName)) {
                                                checkedModules.add(mStrModuleName);
                                            }
                                        } else {
                                            if (!uncheckedModules.contains(mStrModuleName)) {
                                                uncheckedModules.add(mStrModuleName);
                                            }
                                        }
                                    }


                                    if (extras.getBoolean("textchanged", false)) {

                                        if (service_text) {
                                            if (!service_ivr && !checkedModules.contains(mStrModuleName)) {
                                                checkedModules.add(mStrModuleName);
                                            }
                                        } else {
                                            if (service_ivr && !uncheckedModules.contains(mStrModuleName)) {
                                                uncheckedModules.add(mStrModuleName);
                                            }
                                        }
                                    }
                                }


                                String devidernotification = "";
                                if (DBNew.isShown("MyAccount.Settings.Text") && service_text) {
                                    devidernotification = DBNew.getControlText(getString(R.string.MyAccount_Chk_Box_Text), languageCode);
                                }

                                if (DBNew.isShown("MyAccount.Settings.Email") && service_email) {
                                    if (!devidernotification.equalsIgnoreCase("")) {
                                        devidernotification = devidernotification + ", " + DBNew.getControlText(getString(R.string.MyAccount_Chk_Box_Email), languageCode);
                                    } else {
                                        devidernotification = DBNew.getControlText(getString(R.string.MyAccount_Chk_Box_Email), languageCode);
                                    }

                                }

                                if (DBNew.isShown("MyAccount.Settings.PushNotification") && service_push) {
                                    if (!devidernotification.equalsIgnoreCase("")) {
                                        devidernotification = devidernotification + ", " + DBNew.getControlText(getString(R.string.MyAccount_Chk_Box_Push_Notification), languageCode);
                                    } else {
                                        devidernotification = DBNew.getControlText(getString(R.string.MyAccount_Chk_Box_Push_Notification), languageCode);
                                    }

                                }

                                if (DBNew.isShown("MyAccount.Settings.IVR") && service_ivr) {
                                    if (!devidernotification.equalsIgnoreCase("")) {
                                        devidernotification = devidernotification + ", " + DBNew.getControlText(getString(R.string.MyAccount_Chk_Box_IVR), languageCode);
                                    } else {
                                        devidernotification = DBNew.getControlText(getString(R.string.MyAccount_Chk_Box_IVR), languageCode);
                                    }

                                }
                                manageViewsByText(tv_service, tv_serviceedetail, devidernotification);
                            }
                            // Billing matches either the billing label or the pre-pay label,
                            // because the billing row's title switches between them with the
                            // payment type.
                            if (mStrModuleName.equalsIgnoreCase(DBNew.getControlText(getString(R.string.DashBoard_Billing), languageCode))
                                    || mStrModuleName.equalsIgnoreCase(DBNew.getControlText(getString(R.string.Notification_PrePay), languageCode))) {
                                billing_text = extras.getBoolean("TEXT");
                                billing_email = extras.getBoolean("EMAIL");
                                billing_push = extras.getBoolean("PUSH");
                                billing_ivr = extras.getBoolean("IVR");
                                billing_smsText = extras.getString("TextNumber");
                                billing_emailText = extras.getString("EmailText");
                                billing_ivrText = extras.getString("IVRText");

                                if (extras.getBoolean("ivrchanged", false) || extras.getBoolean("textchanged", false)) {

                                    if (extras.getBoolean("ivrchanged", false)) {
                                        if (billing_ivr) {
                                            if (!checkedModules.contains(mStrModuleName)) {
                                                checkedModules.add(mStrModuleName);
                                            }
                                        } else {
                                            if (!uncheckedModules.contains(mStrModuleName)) {
                                                uncheckedModules.add(mStrModuleName);
                                            }
                                        }
                                    }


                                    if (extras.getBoolean("textchanged", false)) {

                                        if (billing_text) {
                                            if (!billing_ivr && !checkedModules.contains(mStrModuleName)) {
                                                checkedModules.add(mStrModuleName);
                                            }
                                        } else {
                                            if (billing_ivr && !uncheckedModules.contains(mStrModuleName)) {
                                                uncheckedModules.add(mStrModuleName);
                                            }
                                        }
                                    }
                                }
                                SLog.d(TAG, "Billing : " + billing_smsText + " " + billing_emailText + " " + billing_ivrText);
                                String devidernotification = "";
                                if (DBNew.isShown("MyAccount.Settings.Text") && billing_text) {
                                    devidernotification = DBNew.getControlText(getString(R.string.MyAccount_Chk_Box_Text), languageCode);
                                }

                                if (DBNew.isShown("MyAccount.Settings.Email") && billing_email) {
                                    if (!devidernotification.equalsIgnoreCase("")) {
                                        devidernotification = devidernotification + ", " + DBNew.getControlText(getString(R.string.MyAccount_Chk_Box_Email), languageCode);
                                    } else {
                                        devidernotification = DBNew.getControlText(getString(R.string.MyAccount_Chk_Box_Email), languageCode);
                                    }

                                }


                                if (DBNew.isShown("MyAccount.Settings.PushNotification") && billing_push) {
                                    if (!devidernotification.equalsIgnoreCase("")) {
                                        devidernotification = devidernotification + ", " + DBNew.getControlText(getString(R.string.MyAccount_Chk_Box_Push_Notification), languageCode);
                                    } else {
                                        devidernotification = DBNew.getControlText(getString(R.string.MyAccount_Chk_Box_Push_Notification), languageCode);
                                    }

                                }

                                if (DBNew.isShown("MyAccount.Settings.IVR") && billing_ivr) {
                                    if (!devidernotification.equalsIgnoreCase("")) {
                                        devidernotification = devidernotification + ", " + DBNew.getControlText(getString(R.string.MyAccount_Chk_Box_IVR), languageCode);
                                    } else {
                                        devidernotification = DBNew.getControlText(getString(R.string.MyAccount_Chk_Box_IVR), languageCode);
                                    }

                                }
                                manageViewsByText(tv_billing, tv_billingdetail, devidernotification);
                            }
                            // The budget and leak notification modules update flags, contacts and
                            // the summary but never touch the change lists, so they never bring up
                            // the terms dialog.
                            if (mStrModuleName.equalsIgnoreCase(DBNew.getControlText(getString(R.string.Setting_Budget), languageCode))) {
                                budget_text = extras.getBoolean("TEXT");
                                budget_email = extras.getBoolean("EMAIL");
                                budget_push = extras.getBoolean("PUSH");
                                budget_ivr = extras.getBoolean("IVR");
                                budget_smsText = extras.getString("TextNumber");
                                budget_emailText = extras.getString("EmailText");
                                budget_ivrText = extras.getString("IVRText");


                                SLog.d(TAG, "Budget : " + budget_smsText + " " + budget_emailText + " " + budget_ivrText);
                                String devidernotification = "";
                                if (DBNew.isShown("MyAccount.Settings.Text") && budget_text) {
                                    devidernotification = DBNew.getControlText(getString(R.string.MyAccount_Chk_Box_Text), languageCode);
                                }

                                if (DBNew.isShown("MyAccount.Settings.Email") && budget_email) {
                                    if (!devidernotification.equalsIgnoreCase("")) {
                                        devidernotification = devidernotification + ", " + DBNew.getControlText(getString(R.string.MyAccount_Chk_Box_Email), languageCode);
                                    } else {
                                        devidernotification = DBNew.getControlText(getString(R.string.MyAccount_Chk_Box_Email), languageCode);
                                    }

                                }

                                if (DBNew.isShown("MyAccount.Settings.PushNotification") && budget_push) {
                                    if (!devidernotification.equalsIgnoreCase("")) {
                                        devidernotification = devidernotification + ", " + DBNew.getControlText(getString(R.string.MyAccount_Chk_Box_Push_Notification), languageCode);
                                    } else {
                                        devidernotification = DBNew.getControlText(getString(R.string.MyAccount_Chk_Box_Push_Notification), languageCode);
                                    }

                                }

                                if (DBNew.isShown("MyAccount.Settings.IVR") && budget_ivr) {
                                    if (!devidernotification.equalsIgnoreCase("")) {
                                        devidernotification = devidernotification + ", " + DBNew.getControlText(getString(R.string.MyAccount_Chk_Box_IVR), languageCode);
                                    } else {
                                        devidernotification = DBNew.getControlText(getString(R.string.MyAccount_Chk_Box_IVR), languageCode);
                                    }

                                }
                                manageViewsByText(tv_budgetnotification, tv_budgetnotificationdetail, devidernotification);
                            }
                            // The leak alert module is handled like the budget module.
                            if (mStrModuleName.equalsIgnoreCase(DBNew.getControlText(getString(R.string.DashBoard_Leak_Alert), languageCode))) {
                                leak_text = extras.getBoolean("TEXT");
                                leak_email = extras.getBoolean("EMAIL");
                                leak_push = extras.getBoolean("PUSH");
                                leak_ivr = extras.getBoolean("IVR");
                                leak_smsText = extras.getString("TextNumber");
                                leak_emailText = extras.getString("EmailText");
                                leak_ivrText = extras.getString("IVRText");

                                SLog.d(TAG, "leak : " + leak_smsText + " " + leak_emailText + " " + leak_ivrText);
                                String devidernotification = "";
                                if (DBNew.isShown("MyAccount.Settings.Text") && leak_text) {
                                    devidernotification = DBNew.getControlText(getString(R.string.MyAccount_Chk_Box_Text), languageCode);
                                }

                                if (DBNew.isShown("MyAccount.Settings.Email") && leak_email) {
                                    if (!devidernotification.equalsIgnoreCase("")) {
                                        devidernotification = devidernotification + ", " + DBNew.getControlText(getString(R.string.MyAccount_Chk_Box_Email), languageCode);
                                    } else {
                                        devidernotification = DBNew.getControlText(getString(R.string.MyAccount_Chk_Box_Email), languageCode);
                                    }

                                }

                                if (DBNew.isShown("MyAccount.Settings.PushNotification") && leak_push) {
                                    if (!devidernotification.equalsIgnoreCase("")) {
                                        devidernotification = devidernotification + ", " + DBNew.getControlText(getString(R.string.MyAccount_Chk_Box_Push_Notification), languageCode);
                                    } else {
                                        devidernotification = DBNew.getControlText(getString(R.string.MyAccount_Chk_Box_Push_Notification), languageCode);
                                    }

                                }

                                if (DBNew.isShown("MyAccount.Settings.IVR") && leak_ivr) {
                                    if (!devidernotification.equalsIgnoreCase("")) {
                                        devidernotification = devidernotification + ", " + DBNew.getControlText(getString(R.string.MyAccount_Chk_Box_IVR), languageCode);
                                    } else {
                                        devidernotification = DBNew.getControlText(getString(R.string.MyAccount_Chk_Box_IVR), languageCode);
                                    }

                                }
                                manageViewsByText(tv_leaknotification, tv_leaknotificationdetail, devidernotification);
                            }

                            // Runs for every MODULENAME extra, whichever module came back, and
                            // copies the current flags of all six modules into
                            // set_notification_type. Text, email and IVR entries get both the
                            // contact value and IsNotify as "true" or "false", while push entries
                            // get only IsNotify. Entries of any other type are left as they are.
                            for (int i = 0; i < set_notification_type.size(); i++) {
                                if (set_notification_type.get(i).getAccountNotificationType().equalsIgnoreCase("OutageText")) {
                                    set_notification_type.get(i).setEmailORPhone(outage_smsText);
                                    set_notification_type.get(i).setIsNotify(String.valueOf(outage_text));
                                }
                                if (set_notification_type.get(i).getAccountNotificationType().equalsIgnoreCase("OutageEmail")) {
                                    set_notification_type.get(i).setEmailORPhone(outage_emailText);
                                    set_notification_type.get(i).setIsNotify(String.valueOf(outage_email));
                                }
                                if (set_notification_type.get(i).getAccountNotificationType().equalsIgnoreCase("OutagePushNotification")) {
                                    set_notification_type.get(i).setIsNotify(String.valueOf(outage_push));
                                }
                                if (set_notification_type.get(i).getAccountNotificationType().equalsIgnoreCase("OutageIVR")) {
                                    set_notification_type.get(i).setEmailORPhone(outage_ivrText);
                                    set_notification_type.get(i).setIsNotify(String.valueOf(outage_ivr));
                                }


                                if (set_notification_type.get(i).getAccountNotificationType().equalsIgnoreCase("LeakAlertText")) {
                                    set_notification_type.get(i).setEmailORPhone(leak_smsText);
                                    set_notification_type.get(i).setIsNotify(String.valueOf(leak_text));
                                }
                                if (set_notification_type.get(i).getAccountNotificationType().equalsIgnoreCase("LeakAlertEmail")) {
                                    set_notification_type.get(i).setEmailORPhone(leak_emailText);
                                    set_notification_type.get(i).setIsNotify(String.valueOf(leak_email));
                                }
                                if (set_notification_type.get(i).getAccountNotificationType().equalsIgnoreCase("LeakAlertPushNotification")) {
                                    set_notification_type.get(i).setIsNotify(String.valueOf(leak_push));
                                }
                                if (set_notification_type.get(i).getAccountNotificationType().equalsIgnoreCase("LeakAlertIVR")) {
                                    set_notification_type.get(i).setEmailORPhone(leak_ivrText);
                                    set_notification_type.get(i).setIsNotify(String.valueOf(leak_ivr));
                                }


                                if (set_notification_type.get(i).getAccountNotificationType().equalsIgnoreCase("BudgetText")) {
                                    set_notification_type.get(i).setEmailORPhone(budget_smsText);
                                    set_notification_type.get(i).setIsNotify(String.valueOf(budget_text));
                                }
                                if (set_notification_type.get(i).getAccountNotificationType().equalsIgnoreCase("BudgetEmail")) {
                                    set_notification_type.get(i).setEmailORPhone(budget_emailText);
                                    set_notification_type.get(i).setIsNotify(String.valueOf(budget_email));
                                }
                                if (set_notification_type.get(i).getAccountNotificationType().equalsIgnoreCase("BudgetPushNotification")) {
                                    set_notification_type.get(i).setIsNotify(String.valueOf(budget_push));
                                }
                                if (set_notification_type.get(i).getAccountNotificationType().equalsIgnoreCase("BudgetIVR")) {
                                    set_notification_type.get(i).setEmailORPhone(budget_ivrText);
                                    set_notification_type.get(i).setIsNotify(String.valueOf(budget_ivr));
                                }

                                if (set_notification_type.get(i).getAccountNotificationType().equalsIgnoreCase("BillingText")) {
                                    set_notification_type.get(i).setEmailORPhone(billing_smsText);
                                    set_notification_type.get(i).setIsNotify(String.valueOf(billing_text));
                                }
                                if (set_notification_type.get(i).getAccountNotificationType().equalsIgnoreCase("BillingEmail")) {
                                    set_notification_type.get(i).setEmailORPhone(billing_emailText);
                                    set_notification_type.get(i).setIsNotify(String.valueOf(billing_email));
                                }
                                if (set_notification_type.get(i).getAccountNotificationType().equalsIgnoreCase("BillingPushNotification")) {
                                    set_notification_type.get(i).setIsNotify(String.valueOf(billing_push));
                                }
                                if (set_notification_type.get(i).getAccountNotificationType().equalsIgnoreCase("BillingIVR")) {
                                    set_notification_type.get(i).setEmailORPhone(billing_ivrText);
                                    set_notification_type.get(i).setIsNotify(String.valueOf(billing_ivr));
                                }

                                if (set_notification_type.get(i).getAccountNotificationType().equalsIgnoreCase("ServiceText")) {
                                    set_notification_type.get(i).setEmailORPhone(service_smsText);
                                    set_notification_type.get(i).setIsNotify(String.valueOf(service_text));
                                }
                                if (set_notification_type.get(i).getAccountNotificationType().equalsIgnoreCase("ServiceEmail")) {
                                    set_notification_type.get(i).setEmailORPhone(service_emailText);
                                    set_notification_type.get(i).setIsNotify(String.valueOf(service_email));
                                }
                                if (set_notification_type.get(i).getAccountNotificationType().equalsIgnoreCase("ServicePushNotification")) {
                                    set_notification_type.get(i).setIsNotify(String.valueOf(service_push));
                                }
                                if (set_notification_type.get(i).getAccountNotificationType().equalsIgnoreCase("ServiceIVR")) {
                                    set_notification_type.get(i).setEmailORPhone(service_ivrText);
                                    set_notification_type.get(i).setIsNotify(String.valueOf(service_ivr));
                                }

                                if (set_notification_type.get(i).getAccountNotificationType().equalsIgnoreCase("ConnectMeText")) {
                                    set_notification_type.get(i).setEmailORPhone(connectme_smsText);
                                    set_notification_type.get(i).setIsNotify(String.valueOf(connectme_text));
                                }
                                if (set_notification_type.get(i).getAccountNotificationType().equalsIgnoreCase("ConnectMeEmail")) {
                                    set_notification_type.get(i).setEmailORPhone(connectme_emailText);
                                    set_notification_type.get(i).setIsNotify(String.valueOf(connectme_email));
                                }
                                if (set_notification_type.get(i).getAccountNotificationType().equalsIgnoreCase("ConnectMePushNotification")) {
                                    set_notification_type.get(i).setIsNotify(String.valueOf(connectme_push));
                                }
                                if (set_notification_type.get(i).getAccountNotificationType().equalsIgnoreCase("ConnectMeIVR")) {
                                    set_notification_type.get(i).setEmailORPhone(connectme_ivrText);
                                    set_notification_type.get(i).setIsNotify(String.valueOf(connectme_ivr));
                                }

                            }

                            // Checked after the loop above, so a budget limit return also rewrites
                            // the notification entries with their unchanged values.
                            if (mStrModuleName.equalsIgnoreCase("BudgetLimit")) {
                                // The key "FiFTY" must match the key the host writes, including
                                // its case.
                                budget_fifty = extras.getBoolean("FiFTY");
                                budget_seventyfive = extras.getBoolean("SEVENTYFIVE");
                                budget_ninety = extras.getBoolean("NINETY");
                                others = extras.getString("OTHERS");
                                String devidernotification = "";
                                // Builds the threshold summary in the fixed order 50, 75, 90, then
                                // the custom value. With fifty and ninety on and OTHERS "15", it
                                // gives "50%, 90%, 15%".
                                if (budget_fifty) {
                                    devidernotification = "50%";
                                }
                                if (budget_seventyfive) {
                                    if (!devidernotification.equalsIgnoreCase("")) {
                                        devidernotification = devidernotification + ", 75%";
                                    } else {
                                        devidernotification = "75%";
                                    }

                                }
                                if (budget_ninety) {
                                    if (!devidernotification.equalsIgnoreCase("")) {
                                        devidernotification = devidernotification + ", 90%";
                                    } else {
                                        devidernotification = "90%";
                                    }

                                }
                                // Empty and "0" are skipped; a null OTHERS throws at this check.
                                if (!others.equalsIgnoreCase("") && !others.equalsIgnoreCase("0")) {
                                    if (!devidernotification.equalsIgnoreCase("")) {
                                        devidernotification = devidernotification + ", " + others + "%";
                                    } else {
                                        devidernotification = others + "%";
                                    }

                                }


                                manageViewsByText(tv_budgetlimit, tv_budgetlimitdetail, devidernotification);
                            }
                        } else if (extras.containsKey("HCF")) {

                            // Only the two flags are kept. SaveSettingData writes them to
                            // preferences after the next successful save.
                            water_hcf = extras.getBoolean("HCF");
                            water_gallon = extras.getBoolean("GALLON");

                            Log.v(String.valueOf(water_hcf), String.valueOf(water_gallon));

                            String laelvalue = water_hcf ? "HCF" : "";
                            if (water_gallon) {
                                if (!laelvalue.equalsIgnoreCase(""))
                                    laelvalue = laelvalue + ", " + DBNew.getControlText(getString(R.string.Setting_Msg_View_Gallon), languageCode);
                                else
                                    laelvalue = DBNew.getControlText(getString(R.string.Setting_Msg_View_Gallon), languageCode);
                            }
                        } else if (extras.containsKey("viewtype") && extras.getString("viewtype") != null) {
                            // Kept only in memory, where showAlert logs it.
                            Viewtype = extras.getString("viewtype");
                        }
                    }
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns the rows back on after their own click handlers disabled them. It has to be called
     * when the host returns from a row's screen, or that row cannot be opened again.
     */
    public void setlayoutEanbled() {


        try {
            ll_language.setEnabled(true);
            ll_ev.setEnabled(true);
            ll_payment_config.setEnabled(true);
            ll_outagelayout.setEnabled(true);
            ll_billinglayout.setEnabled(true);
            ll_servicelayout.setEnabled(true);
            ll_connectmelayout.setEnabled(true);


            ll_Leaklayout.setEnabled(true);
            ll_Budgetlayout.setEnabled(true);
            ll_budegtlimitlayout.setEnabled(true);
            rel_quiethoursset.setEnabled(true);
            cv_electric_vehicle.setEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * When msg is non-empty, shows it under the title and pins the title to the top. When msg is
     * empty, hides the detail and centres the title vertically. msg must not be null.
     */
    private void manageViewsByText(TextView textView, TextView textViewNoti, String msg) {
        if (msg.length() > 0) {
            textViewNoti.setText(msg);
            textViewNoti.setVisibility(android.view.View.VISIBLE);
            textView.setGravity(Gravity.TOP);
        } else {
            textViewNoti.setVisibility(android.view.View.GONE);
            textView.setGravity(Gravity.CENTER_VERTICAL);
        }
    }

    /**
     * Looks up the code in the first settings entry's language list and shows the matching
     * description. No match, or an empty list, leaves the label as it was. settingDataSetArrayList
     * must hold at least one entry.
     */
    private void setLanguage(String languageCode) {

        if (((Setting_Activity) getActivity()).settingDataSetArrayList.get(0).getLanguageList().size() > 0) {

            for (int i = 0; i < ((Setting_Activity) getActivity()).settingDataSetArrayList.get(0).getLanguageList().size(); i++) {
                if (languageCode.equalsIgnoreCase(((Setting_Laguage_Dataset) ((Setting_Activity) getActivity()).settingDataSetArrayList.get(0).getLanguageList().get(i)).getLanguageCode())) {
                    tv_languauedetail.setText(((Setting_Laguage_Dataset) ((Setting_Activity) getActivity()).settingDataSetArrayList.get(0).getLanguageList().get(i)).getLanguageDescription());
                    break;
                }
            }
        }
    }

    /**
     * selectedTheme follows the stored style flag: 1 when it is true, 0 when it is false.
     */
    private void setSelectedTheme() {

        boolean newStyle = SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferencesBoolean(Constant.Companion.getIS_MODERN_STYLE_KEY());
        selectedTheme = newStyle ? 1 : 0;
        setSelectedThemeText(selectedTheme);


    }

    /**
     * Stores the value in selectedTheme as well as labelling it. 1 shows the modern text, 0 shows
     * the standard text, and any other value is stored with the label unchanged.
     */
    private void setSelectedThemeText(int modulename) {
        selectedTheme = modulename;
        if (modulename == 1) {
            txtThemeSubtitle.setText(DBNew.getControlText(getResources().getString(R.string.ML_MyProfile_Setting_Modern), languageCode));
        } else if (modulename == 0) {
            txtThemeSubtitle.setText(DBNew.getControlText(getResources().getString(R.string.ML_MyProfile_Setting_Standard), languageCode));
        }
    }

    /**
     * Fills the screen from the host's loaded settings after SetHideShow has set visibility.
     * Paperless, login mode, time zone, water and graph options and the car list are read from
     * entry i, so with several entries the last one wins. Usage, payment and language always come
     * from entry 0. The per-module notification flags are not touched, so they keep their values
     * across a reload.
     */
    private void manageSettingData() {

        SetHideShow();

        try {

            if (((Setting_Activity) getActivity()).settingDataSetArrayList.size() > 0) {
                for (int i = 0; i < ((Setting_Activity) getActivity()).settingDataSetArrayList.size(); i++) {
                    ((Setting_Activity) getActivity()).ArrayEV = ((Setting_Activity) getActivity()).settingDataSetArrayList.get(i).getCustomerCarDetailsList();

                    SLog.d(TAG, "ARAAY EV SIZE : :" + ((Setting_Activity) getActivity()).ArrayEV.size());

                    // "True" in any case turns paperless on, and every other value turns it off.
                    // Both branches set the switch, the string and the label directly, because
                    // setChecked fires the listener only when the state actually changes.
                    if (((Setting_Activity) getActivity()).settingDataSetArrayList.get(i).getPaperless().toString().equalsIgnoreCase("True")) {
                        sw_papaerlessbill.setChecked(true);
                        sw_papaerlessbill_String = "true";
                        tv_paparlessbill_value.setText(DBNew.getControlText(getString(R.string.ML_On), languageCode));
                    } else {
                        sw_papaerlessbill.setChecked(false);
                        sw_papaerlessbill_String = "false";
                        tv_paparlessbill_value.setText(DBNew.getControlText(getString(R.string.SmartHome_Thermostate_System_Details_Off), languageCode));
                    }

                    // Login mode "2" turns the Facebook switch on inside the
                    // applyingLoadedLoginMode guard, so loading the settings never starts a login.
                    // Any other mode turns the switch off, which needs no guard because the
                    // listener starts a login only when the switch is turned on.
                    if (((Setting_Activity) getActivity()).settingDataSetArrayList.get(i).getLoginMode().toString().equalsIgnoreCase("2")) {
                        applyingLoadedLoginMode = true;
                        sw_fb.setChecked(true);
                        applyingLoadedLoginMode = false;
                        sw_fb_String = "true";
                        tv_fb_value.setText(DBNew.getControlText(getString(R.string.Electric_Vehicle_On), languageCode));
                    } else {
                        sw_fb.setChecked(false);
                        sw_fb_String = "false";
                        tv_fb_value.setText(DBNew.getControlText(getString(R.string.SmartHome_Thermostate_System_Details_Off), languageCode));
                    }


                    // Kept as strings and sent back unchanged with every save.
                    TimeZoneId = ((Setting_Activity) getActivity()).settingDataSetArrayList.get(i).getTimeZoneId().toString();
                    IsShowHCF = ((Setting_Activity) getActivity()).settingDataSetArrayList.get(i).getIsShowHCF().toString();
                    IsShowGallon = ((Setting_Activity) getActivity()).settingDataSetArrayList.get(i).getIsShowGallon().toString();
                    GraphMode = ((Setting_Activity) getActivity()).settingDataSetArrayList.get(i).getGraphMode().toString();

                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_ev_detail.getLayoutParams();
                    // Uses the same height rule as setUIArguments: (cars + 1) rows of the per-row
                    // pixel height, so an empty list still leaves room for one row.
                    layoutParams.height = Constant.Companion.getPixels(1, getResources().getDimension(R.dimen.setting_ev_list_height)) * (((Setting_Activity) getActivity()).ArrayEV.size() + 1);
                    ll_ev_detail.setLayoutParams(layoutParams);

                    EVAdapter = new EvehicleAdapter(getActivity(), ((Setting_Activity) getActivity()).ArrayEV);
                    lv_cardetails.setAdapter(EVAdapter);
                    lv_cardetails.invalidate();

                    // "0" sets USAGESCONFIG to 0; any other value, including an empty one, sets 1.
                    if (((Setting_Activity) getActivity()).settingDataSetArrayList.get(0).getUsageConfig().equalsIgnoreCase("0")) {
                        globalvariables.USAGESCONFIG = 0;

                    } else {
                        globalvariables.USAGESCONFIG = 1;
                    }

                    // "0" means pre-payment and anything else means monthly. PAYMENTCONFIG is
                    // replaced in memory here but stored in preferences only by a payment change
                    // reply.
                    if (((Setting_Activity) getActivity()).settingDataSetArrayList.get(0).getPaymentConfig().equalsIgnoreCase("0")) {
                        GlobalAccess.getInstance().setPAYMENTCONFIG("0");
                        tv_paymentdetail.setText(DBNew.getControlText(getString(R.string.Notification_PrePay), languageCode));

                    } else {
                        GlobalAccess.getInstance().setPAYMENTCONFIG("1");
                        tv_paymentdetail.setText(DBNew.getControlText(getString(R.string.Setting_MonthlyPayment), languageCode));
                    }

                    // The server default language replaces the code loaded from preferences, so a
                    // language picked but not yet saved is lost on a reload.
                    languageCode = ((Setting_Activity) getActivity()).settingDataSetArrayList.get(0).getDefaultLanguageCode();
                    setLanguage(languageCode);


                    try {


                        // An empty value keeps the previous flag. Boolean.parseBoolean turns any
                        // value other than "true", in any case, into false.
                        if (!((Setting_Activity) getActivity()).settingDataSetArrayList.get(i).getIsShowHCF().equalsIgnoreCase("")) {
                            water_hcf = Boolean.parseBoolean(((Setting_Activity) getActivity()).settingDataSetArrayList.get(i).getIsShowHCF());
                        }

                        String laelvalue = water_hcf ? "HCF" : "";


                        if (!((Setting_Activity) getActivity()).settingDataSetArrayList.get(i).getIsShowGallon().equalsIgnoreCase("")) {
                            water_gallon = Boolean.parseBoolean(((Setting_Activity) getActivity()).settingDataSetArrayList.get(i).getIsShowGallon());
                        }
                        if (water_gallon) {
                            if (!laelvalue.equalsIgnoreCase("")) {
                                laelvalue = laelvalue + ", " + DBNew.getControlText(getString(R.string.Setting_Msg_View_Gallon), languageCode);
                            } else {
                                laelvalue = DBNew.getControlText(getString(R.string.Setting_Msg_View_Gallon), languageCode);
                            }


                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // An empty settings list shows the no-information alert and leaves every view as
                // it was, apart from the changes SetHideShow made.
                Utils.showAlert(getActivity(),
                        DBNew.getControlText(getString(R.string.Common_Message), languageCode),
                        DBNew.getControlText(getString(R.string.MyAccount_ErrMsg_No_Information), languageCode), 1,
                        DBNew.getControlText(getString(R.string.Common_OK), languageCode), "");

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the terms screen with the GreenButtonUrl from the dynamic URL configuration and a
     * localized title, started from the activity.
     */
    private void actionFaqWebView() {

        Intent intent = new Intent(getActivity(), TermsAndCondition_Screen.class);
        intent.putExtra(Constant.Companion.getWEBURL_KEY(), GlobalAccess.getInstance().getDynamicUrl().getGreenButtonUrl());
        intent.putExtra(Constant.Companion.getTITLE_KEY(),
                ScmDBHelper.getInstance(getActivity()).getControlText(getActivity().getString(R.string.ConnectMe_Term_Condition), languageCode));
        getActivity().startActivity(intent);
    }

    /**
     * The style dialog's callback saves at once. It records the new style, marks the theme as
     * changed and starts the same pre-save request as the submit button, but without the
     * quiet-hours check or the terms dialog, so pending module changes stay in their lists.
     */
    private void openChangeThemeDialog() {

        DashBoardUtils.showDashboardStyleSelectionDialog(getActivity(), selectedTheme, DBNew, languageCode, new DashBoardUtils.DashboardStyleSelectionCallback() {
            @Override
            public void onStyleSelected(int selectedStyle) {
                setSelectedThemeText(selectedStyle);
                tsThemeChanged = true;
                SaveButtonClick = false;
                SCMProgressDialog.showProgressDialog(getActivity());
                callPreSaveSetting();
            }
        });

    }

    /**
     * First request of every save. It sends Y when paperless is "true" and N otherwise, including
     * null. onAPIResponse continues with SaveSettings when the reply succeeds.
     */
    private void callPreSaveSetting() {
        try {
            SCMProgressDialog.showProgressDialog(getActivity());
            if ("true".equalsIgnoreCase(sw_papaerlessbill_String)) {
                manager.preSettingSave("PRE_SAVE_SETTING", "Y");
            } else {
                manager.preSettingSave("PRE_SAVE_SETTING", "N");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Lists the names in checkedModules under one heading and those in uncheckedModules under the
     * other, one name per line. Agree saves at once. Disagree asks for confirmation and then
     * either saves anyway or reloads the settings from the server. The close icon only hides the
     * dialog and keeps the lists, so the next submit shows it again.
     */
    private void showconditionsDialog() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_setting_accept_terms);
        // Not cancelable, so Back does not close it; one of its three controls has to be used.
        dialog.setCancelable(false);

        btn_DisAgree = (Button) dialog.findViewById(R.id.btn_DisAgree);
        btn_Agree = (Button) dialog.findViewById(R.id.btn_Agree);
        iv_cross = (ImageView) dialog.findViewById(R.id.iv_cross);
        tv_dialog_title = (TextView) dialog.findViewById(R.id.tv_dialog_title);
        tv_content = (TextView) dialog.findViewById(R.id.tv_content);
        tv_content_uncheck = (TextView) dialog.findViewById(R.id.tv_content_uncheck);
        tv_content_check = (TextView) dialog.findViewById(R.id.tv_content_check);

        tv_check = (TextView) dialog.findViewById(R.id.tv_check);
        tv_uncheck = (TextView) dialog.findViewById(R.id.tv_uncheck);
        btn_DisAgree.setText(DBNew.getControlText(getResources().getString(R.string.Setting_I_DisAgree), languageCode));
        btn_Agree.setText(DBNew.getControlText(getResources().getString(R.string.OTP_Verification_Agree), languageCode));
        tv_dialog_title.setText(DBNew.getControlText(getResources().getString(R.string.Setting_AcceptNotificationTerm), languageCode));
        tv_check.setText(DBNew.getControlText(getString(R.string.Common_agree), languageCode));
        tv_uncheck.setText(DBNew.getControlText(getString(R.string.Common_dis_agree), languageCode));
        tv_content.setText(DBNew.getControlText(getResources().getString(R.string.Setting_TCPACompliance), languageCode));

        // Each heading is made visible only when its list has entries.
        if (checkedModules != null && checkedModules.size() != 0) {
            tv_check.setVisibility(View.VISIBLE);
            StringBuffer mcheckModuleConte = new StringBuffer("");

            for (int i = 0; i < checkedModules.size(); i++) {
                mcheckModuleConte.append(checkedModules.get(i) + "\n");
            }
            tv_content_check.setText(mcheckModuleConte);

        }
        if (uncheckedModules != null && uncheckedModules.size() != 0) {
            tv_uncheck.setVisibility(View.VISIBLE);
            StringBuffer muncheckModuleConte = new StringBuffer("");

            for (int i = 0; i < uncheckedModules.size(); i++) {
                muncheckModuleConte.append(uncheckedModules.get(i) + "\n");
            }
            tv_content_uncheck.setText(muncheckModuleConte);
        }


        iv_cross.setOnClickListener(new OnClickListener() {
            public void onClick(View arg0) {
                Constant.Companion.keyboardhide(getActivity());
                Constant.Companion.keyboardhideonDialog(getActivity(), dialog);
                dialog.dismiss();
            }
        });

        // Disagree closes the terms dialog and opens a confirmation. Yes still saves, with
        // sendTextIvr set to false, and No drops the pending changes.
        btn_DisAgree.setOnClickListener(new OnClickListener() {
            public void onClick(View arg0) {
                Constant.Companion.keyboardhide(getActivity());
                Constant.Companion.keyboardhideonDialog(getActivity(), dialog);
                dialog.dismiss();

                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                // The title is drawn in black through an HTML font tag.
                builder.setTitle(Html.fromHtml("<font color='#000000'>" + DBNew.getControlText(getResources().getString(R.string.Setting_TCPA_Confirmation), languageCode) + "</font>"));
                String message = DBNew.getControlText(getResources().getString(R.string.Setting_TCPA), languageCode);

                builder.setMessage(message);
                builder.setPositiveButton(DBNew.getControlText(getResources().getString(R.string.Common_Yes), languageCode),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                                arg0.dismiss();
                                Constant.Companion.keyboardhide(getActivity());
                                sendTextIvr = false;
                                callPreSaveSetting();
                                // The lists are emptied right after the save starts, so the dialog
                                // is not shown again for the same changes.
                                checkedModules.clear();
                                uncheckedModules.clear();
                            }
                        });
                builder.setNegativeButton(DBNew.getControlText(getResources().getString(R.string.Common_No), languageCode),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                                arg0.dismiss();
                                checkedModules.clear();
                                uncheckedModules.clear();

                                // Reload the saved settings to discard the pending changes
                                SCMProgressDialog.showProgressDialog(getActivity());
                                // Reloads the stored settings so manageSettingData resets the
                                // switches, payment and language to the server's values. The
                                // GETSETTINGDATA_TAG reply goes through the same path as the first
                                // load.
                                manager.getMyAccountSetting("GETSETTINGDATA_TAG", languageCode, accountnumber, sharedpref.loadPreferences(Constant.Companion.getUSERID()),
                                        sharedpref.loadPreferences(Constant.Companion.getUTILITY_ACCOUNT_NUMBER()));
                            }
                        });
                android.app.AlertDialog alert = builder.create();
                alert.show();


            }
        });


        // Agree hides the keyboard, closes the dialog, sets sendTextIvr to true and starts the
        // save.
        btn_Agree.setOnClickListener(new OnClickListener() {
            public void onClick(View arg0) {
                Constant.Companion.keyboardhide(getActivity());
                Constant.Companion.keyboardhideonDialog(getActivity(), dialog);
                dialog.dismiss();
                sendTextIvr = true;
                SCMProgressDialog.showProgressDialog(getActivity());
                callPreSaveSetting();
                checkedModules.clear();
                uncheckedModules.clear();
            }


        });


        dialog.show();


    }
}
