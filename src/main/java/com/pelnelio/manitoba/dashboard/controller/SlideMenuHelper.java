/*
 * Builds the side menu for an activity, decides which of its rows appear, and turns a row tap into
 * navigation. The constructor attaches a SlidingMenu to the given activity, inflates its layout
 * and wires every row. Most rows close the menu and store an Intent in mPendingIntent, often
 * together with a finish flag; onClosed starts that intent and may finish the current activity,
 * while onOpened clears both. Row visibility comes from ScmDBHelper.isShown feature keys,
 * GlobalAccess access checks, a user-id setting and a property count. The class also drives the
 * touch-ID switch through TouchIdManager and confirmation dialogs, and holds a change-user-id
 * dialog whose submission goes through a lazily built DashboardManager whose API results return
 * here.
 */
package com.pelnelio.manitoba.dashboard.controller;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import account.CustomerProfile;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.pelnelio.fontawesome.TextAwesome;
import com.pelnelio.kotlin.BaseActivity;
import com.pelnelio.manitoba.Advertisement_KIIP.Advertisement_Kiip_Activity;
import com.pelnelio.manitoba.Billing.controller.Billing_Screen;
import com.pelnelio.manitoba.Compare.controller.ActModernCompare;
import com.pelnelio.manitoba.Compare.controller.CompareSpending_Screen;
import com.pelnelio.manitoba.Efficiency.controller.EnergyEfficiencyActivity;
import com.pelnelio.manitoba.ElectricVehicle.controller.Electricvehicle_Screen;
import com.pelnelio.manitoba.FootPrint.controller.Footprint_Screen;
import com.pelnelio.manitoba.Notification.controller.Notification_Screen;
import com.pelnelio.manitoba.Outage.controller.OutageActivity;
import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.SmartHome.controller.AddThermosatetActivity;
import com.pelnelio.manitoba.Usage.controller.ActModernUsage;
import com.pelnelio.manitoba.Usage.controller.UsageMainScreenActivity;
import com.pelnelio.manitoba.activity.Settings_Drawer_Activity;
import com.pelnelio.manitoba.activity.TermsAndCondition_Screen;
import com.pelnelio.manitoba.activity.WebView_Activity;
import com.pelnelio.manitoba.application.Utility.SLog;
import com.pelnelio.manitoba.application.Utility.Utils;
import com.pelnelio.manitoba.application.constants.MessageConstants;
import com.pelnelio.manitoba.application.controller.OnAPIResponseListener;
import com.pelnelio.manitoba.application.data.AppData;
import com.pelnelio.manitoba.dashboard.model.manager.DashboardManager;
import com.pelnelio.manitoba.dashboard.model.parser.DashBoardParser;
import com.pelnelio.manitoba.fragments.SideDrawer_Settings_Help_Fragment;
import com.pelnelio.manitoba.login.controller.PaymentLocationActivity;
import com.pelnelio.manitoba.login.controller.PrivacyPolicy_Screen;
import com.pelnelio.manitoba.login.controller.SideDrawer_ChangeUserName_Fragment;
import com.pelnelio.manitoba.login.controller.SideDrawer_Changepassword_Fragment;
import com.pelnelio.manitoba.myaccount.controller.MyAccount_Properties_details_Fragment;
import com.pelnelio.manitoba.service_tracking.controller.ServiceRequestActivity;
import com.pelnelio.manitoba.sidedrawer.notificationpreference.controller.Notification_Prefernce_Activity;
import com.pelnelio.manitoba.sidedrawer.rate.controller.UsageRate_Screen;
import com.pelnelio.manitoba.sidedrawer.setting.controller.Setting_Activity;
import com.pelnelio.manitoba.switch_button_helper.CustomSwitchButton;
import com.pelnelio.manitoba.utilities.Constant;
import com.pelnelio.manitoba.utilities.GlobalAccess;
import com.pelnelio.manitoba.utilities.SCMProgressDialog;
import com.pelnelio.manitoba.utilities.SCMUtils;
import com.pelnelio.manitoba.utilities.SharedprefStorage;
import com.pelnelio.manitoba.utilities.touchid.SetOnAuthSuccessfullListener;
import com.pelnelio.room.db.ScmDBHelper;

import com.pelnelio.manitoba.utilities.touchid.TouchIdManager;

import org.json.JSONException;

/**
 * Implements three listener roles: API results from the DashboardManager it creates, and the
 * menu's opened and closed events, which together bracket the pending-navigation state held in
 * mPendingIntent and needToFinishCurrentActivityIfNotDashboard.
 */
public class SlideMenuHelper implements OnAPIResponseListener,
        SlidingMenu.OnOpenedListener, SlidingMenu.OnClosedListener {
    private static final String TAG = "SlideMenuHelper";
    /**
     * Created once in initViewsSlidingMenu with callbacks that write both touch preference keys;
     * activateTouchId and the switch handler go through it, and a device without supported
     * hardware hides the whole touch row.
     */
    private TouchIdManager touchId;
    private SlidingMenu slidingMenu;
    /**
     * Cast to Activity in the constructor and dialogs, to FragmentActivity in the settings-drawer
     * rows and to BaseActivity for log off and sign out, so a context that is not such an activity
     * fails on those paths with a ClassCastException.
     */
    private Context context;
    private SharedprefStorage sharedpref;
    private ScmDBHelper scmDbHelper;
    private TextView tv_all_right_reserved;
    /**
     * True when the stored user-id setting parses as "true", which hides the change-user-id row;
     * any other value, a null, or an exception while reading leaves it false and the row visible.
     */
    boolean userid = false;
    /**
     * isOpen tracks the "view more" section, which is hidden at start, so it begins false;
     * shortcutOpen tracks the shortcut section, which is left as laid out, so it begins true. Each
     * header click flips its flag and runs collapse or expand to match, so flag and view must stay
     * in step.
     */
    private boolean isOpen = false, shortcutOpen = true;
    private Dialog changeUserIdDialog;
    private TextView tv_dialog_title, tv_enter_userid, tv_userid_new,
            tv_enter_password;
    private EditText et_existing_userid, et_new_userid;
    private Button bt_cancel, bt_submit;
    private TextAwesome iv_cross, tv_attachment_info;
    /**
     * Built on first use by getDashBoardManager with this helper as its listener; null until the
     * change-user-id dialog submits.
     */
    private DashboardManager dashboardmanager;
    private String Success;
    private LinearLayout ll_enable_touchtouch;
    private View ll_div_touch;
    private CustomSwitchButton sw_touchId;
    private View linear_layout__advertisement;
    LinearLayout linear_layout_shortcut_hide_show, linear_layout_hide_show,
            linear_layout_property_address, linear_layout_view_my_notification_prefernce,
            linear_layout_payment_location, linear_layout_settings;
    private View faq_bottom_div, middle_line;
    public String NotificationPreference_HideShow;
    GlobalAccess globalvariables;
    ScrollView sc_sllidingMenu;
    /**
     * Intent stored by a row tap and consumed by onClosed; null means no pending navigation.
     * onOpened resets it, so a tap made during an earlier opening cannot leak into a later close.
     */
    private Intent mPendingIntent = null;
    /**
     * Set together with mPendingIntent by rows that replace the current screen. onClosed then
     * finishes the current activity, but only with the modern theme on and when that activity is
     * not ActModernDashboard. The terms, privacy, advertisement, chat and image rows leave it
     * false, so the current screen stays beneath the one they open.
     */
    private boolean needToFinishCurrentActivityIfNotDashboard = false;

    /**
     * Feature keys passed to isShown. The rate keys share one menu row.
     */
    public static final String GAS_RATE = "Gas.Rate";
    public static final String WATER_RATE = "Water.Rate";
    public static final String POWER_RATE = "Power.Rate";
    public static final String FOOTPRINT = "FootPrint";
    public static final String NOTIFICATION = "Notification";
    public static final String BILLING = "Billing";
    public static final String BILLING_PAYMENT_LOCATION = "Billing.PaymentLocation";
    public static final String COMPARE = "Compare";
    public static final String USAGE = "Usage";
    public static final String CONNECTME = "ConnectMe";
    public static final String OUTAGES = "Outages";
    public static final String SERVICES = "Services";
    public static final String EFFICIENCY = "Efficiency";
    /**
     * Read once in the constructor and used for every getControlText lookup made through this
     * field, so a later language change shows up only in a helper built afterwards. The touch-ID
     * prompts re-read the code from preferences on each tap instead.
     */
    private String languageCode;
    private View llForgetMe;
    public static final String SMARTHOME = "SmartHome";
    public static final String MYACCOUNT = "MyAccount";
    public static final String EV = "EV";

    /**
     * Order matters: the menu layout must be set before initViewsSlidingMenu looks up its views,
     * and findAlltexts runs last over the fully wired menu. The cast in attachToActivity requires
     * mContext to be an Activity, and the application context is cast to GlobalAccess, so the
     * app's Application object must be of that type.
     */
    public SlideMenuHelper(Context mContext, ScmDBHelper scmDbHelper) {
        context = mContext;
        this.scmDbHelper = scmDbHelper;
        sharedpref = SharedprefStorage.getInstance(mContext);
        globalvariables = (GlobalAccess) mContext.getApplicationContext();
        languageCode = sharedpref
                .loadPreferences(Constant.Companion.getLANGUAGE_CODE());
        slidingMenu = new SlidingMenu(mContext);
        slidingMenu.setShadowWidthRes(R.dimen.shadow_width);
        slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        // A fade degree of 0.15 dims the menu only slightly as it slides; the shadow width and the
        // offset of the content left visible behind the menu come from dimension resources.
        slidingMenu.setFadeDegree(0.15f);
        slidingMenu.setSlidingEnabled(true);
        slidingMenu.setMode(1);
        slidingMenu.setTouchModeAbove(0);
        slidingMenu.attachToActivity((Activity) mContext, 1);
        slidingMenu.setMenu(R.layout.sliding_menu_layout);
        initViewsSlidingMenu(mContext);
        // Runs over the whole menu after every row has been wired and its visibility decided, so
        // it sees the final view tree.
        globalvariables.findAlltexts(slidingMenu);
    }

    /**
     * Looks up every row in the inflated menu, decides visibility and attaches click handlers.
     * Visibility steps run in a fixed order and later steps overwrite earlier ones for the same
     * row: the notification-preference rule set here is evaluated again inside hideShowMenu, and
     * setGuestUserAccessProperty and the EV access check run after hideShowMenu and can hide rows
     * it showed.
     */
    private void initViewsSlidingMenu(final Context context) {
        RelativeLayout relative_layout_top = (RelativeLayout) slidingMenu
                .findViewById(R.id.relative_layout_top);
        sc_sllidingMenu = (ScrollView) slidingMenu
                .findViewById(R.id.sc_sllidingMenu);

        LinearLayout rateLayout = (LinearLayout) slidingMenu.findViewById(R.id.linear_layout_usage_rate);
        linear_layout_property_address = (LinearLayout) slidingMenu.findViewById(R.id.linear_layout_property_address);
        linear_layout_settings = (LinearLayout) slidingMenu.findViewById(R.id.linear_layout_settings);
        LinearLayout linear_layout_change_password = (LinearLayout) slidingMenu.findViewById(R.id.linear_layout_change_password);
        LinearLayout linear_layout_change_userid = (LinearLayout) slidingMenu.findViewById(R.id.linear_layout_change_userid);
        ll_enable_touchtouch = (LinearLayout) slidingMenu.findViewById(R.id.ll_enable_touchtouch);
        sw_touchId = (CustomSwitchButton) slidingMenu.findViewById(R.id.sw_touchId);
        ll_div_touch = slidingMenu.findViewById(R.id.ll_div_touch);
        linear_layout__advertisement = slidingMenu.findViewById(R.id.linear_layout__advertisement);

        LinearLayout linear_layout_faq = (LinearLayout) slidingMenu.findViewById(R.id.linear_layout_faq);
        LinearLayout linear_layout_navigate_to_home = (LinearLayout) slidingMenu.findViewById(R.id.linear_layout_navigate_to_home);
        LinearLayout linear_layout_logoff_button = (LinearLayout) slidingMenu.findViewById(R.id.linear_layout_logoff_button);
        LinearLayout linear_layout_view_outrages = (LinearLayout) slidingMenu.findViewById(R.id.linear_layout_view_outrages);
        LinearLayout linear_layout_contact_utility_company = (LinearLayout) slidingMenu.findViewById(R.id.linear_layout_contact_utility_company);
        LinearLayout linear_layout_footprint = (LinearLayout) slidingMenu.findViewById(R.id.linear_layout_footprint);
        LinearLayout linear_layout_view_message = (LinearLayout) slidingMenu.findViewById(R.id.linear_layout_view_message);
        LinearLayout linear_layout_view_and_pay_bill = (LinearLayout) slidingMenu.findViewById(R.id.linear_layout_view_and_pay_bill);
        LinearLayout linear_layout_compare_spending = (LinearLayout) slidingMenu.findViewById(R.id.linear_layout_compare_spending);
        linear_layout_view_my_notification_prefernce = (LinearLayout) slidingMenu.findViewById(R.id.linear_layout_notification_prefernce);

        LinearLayout linear_layout_view_my_usage = (LinearLayout) slidingMenu.findViewById(R.id.linear_layout_view_my_usage);

        linear_layout_payment_location = (LinearLayout) slidingMenu.findViewById(R.id.linear_layout_payment_location);
        LinearLayout serviceRequestLayout = (LinearLayout) slidingMenu.findViewById(R.id.linear_layout_service_request);
        LinearLayout enrollRebateLayout = (LinearLayout) slidingMenu.findViewById(R.id.linear_layout_enroll_rebate_program);
        LinearLayout eyeOnApplianceLayout = (LinearLayout) slidingMenu.findViewById(R.id.linear_layout_eye_on_appliance);
        LinearLayout evLayout = (LinearLayout) slidingMenu.findViewById(R.id.linear_layout_ev);


        LinearLayout linear_layout_termscondition = (LinearLayout) slidingMenu.findViewById(R.id.linear_layout_termscondition);
        LinearLayout linear_layout_privacypolicy = (LinearLayout) slidingMenu.findViewById(R.id.linear_layout_privacypolicy);
        TextView tv_version = (TextView) slidingMenu.findViewById(R.id.tv_version);

        LinearLayout linear_layout_chat = (LinearLayout) slidingMenu
                .findViewById(R.id.linear_layout_chat);
        View chat_div = slidingMenu
                .findViewById(R.id.chat_div);
        // The forget-me row is optional in the layout; without the null check a layout lacking it
        // would throw here. Its tap closes the menu and hands off to the activity's own
        // confirmation alert, leaving the pending intent and finish flag untouched.
        llForgetMe = slidingMenu.findViewById(R.id.llForgetMe);
        if (llForgetMe != null) {
            llForgetMe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    slidingMenuToggle();
                    showForgetMeConfirmationAlert();
                }
            });
        }
        // The chat row is hidden here whatever the feature settings say, although its click
        // handler is still attached below.
        linear_layout_chat.setVisibility(View.GONE);
        linear_layout_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SLog.e(TAG, " chat Initlize");
                slidingMenuToggle();
                // Builds the chat address from the stored utility account number, the profile
                // found for that number (its language code, decrypted name and decrypted e-mail)
                // and the stored post-login token, then queues WebView_Activity with a localized
                // title and no finish flag.
                ScmDBHelper scmDBHelper = ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext());

                SharedprefStorage sharedpref = SharedprefStorage.getInstance(context);
                String actNum = sharedpref.loadPreferences(Constant.Companion.getUTILITY_ACCOUNT_NUMBER());
                CustomerProfile profile = ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getAccountByUtilityAccountNumber(actNum);
                String loginToken = SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences("POST_LOGIN_TOKEN");
                String url = Utils.createChatUrl(Constant.Companion.getCHAT_URL(), profile.getLanguageCode(), loginToken, profile.getDecryptedName(), actNum, profile.getDecryptedEmailID());
                Intent new_intent = new Intent(context, WebView_Activity.class);
                new_intent.putExtra(Constant.Companion.getWEBURL_KEY(), url);
                new_intent.putExtra(Constant.Companion.getTITLE_KEY(), scmDBHelper.getControlText(context.getString(R.string.ML_lowincome_chat), languageCode));
                mPendingIntent = new_intent;
            }


        });
        // middle_line has to be assigned before hideShowMenu runs, because hideShowMenu sets its
        // visibility together with the notification-preference row.
        middle_line = slidingMenu.findViewById(R.id.inbetween_line);
        tv_version.setText(SCMUtils.getBaseVersionString());

        // Shows the notification-preference row and its divider only when the feature key is shown
        // and the user holds the matching access right; hideShowMenu recomputes this shortly after
        // and adds the condition that at least one of the four channel keys is shown.
        if (scmDbHelper.isShown("MyAccount.NotificationPrefrence") && GlobalAccess.getInstance().checkAccess("MyAccount.NotificationPrefrence.Access")) {
            linear_layout_view_my_notification_prefernce.setVisibility(View.VISIBLE);
            middle_line.setVisibility(View.VISIBLE);
        } else {
            linear_layout_view_my_notification_prefernce.setVisibility(View.GONE);
            middle_line.setVisibility(View.GONE);
        }


        // The advertisement row queues its screen without the finish flag, so the current screen
        // remains underneath. The guard tests for TermsAndCondition_Screen, so only when the menu
        // was opened from that screen does the tap do nothing beyond closing the menu.
        linear_layout__advertisement.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                slidingMenuToggle();
                if (context instanceof TermsAndCondition_Screen) {
                } else {
                    Intent new_intent = new Intent(
                            context,
                            Advertisement_Kiip_Activity.class);
                    mPendingIntent = new_intent;
                }
            }
        });
        // The callbacks keep the two touch preference keys in step: a successful authentication
        // stores true in both, and a cancel stores false in both and turns the switch off, which
        // also undoes the immediate check that activateTouchId makes before the result is known.
        touchId = new TouchIdManager(context, new SetOnAuthSuccessfullListener() {
            @Override
            public void onAuth() {
                sharedpref.savePreferences(Constant.Companion.getTOUCHENABBLED(), true);
                sharedpref.savePreferences(Constant.Companion.getSETTINGS_TOUCHENABBLED(), true);
            }

            @Override
            public void cancel() {
                sharedpref.savePreferences(Constant.Companion.getTOUCHENABBLED(), false);
                sharedpref.savePreferences(Constant.Companion.getSETTINGS_TOUCHENABBLED(), false);
                sw_touchId.setChecked(false);
            }
        });
        // Both touch views are made visible first and hidden again in the else branch when the
        // hardware check fails, so the touch row appears only on devices that report support.
        ll_div_touch.setVisibility(View.VISIBLE);
        ll_enable_touchtouch.setVisibility(View.VISIBLE);
        if (touchId != null && touchId.isHardwareSupported()) {


            // The switch starts from the stored TOUCHENABBLED preference, so it reflects the last
            // value written by the TouchIdManager callbacks or the disable dialog.
            if (sharedpref.loadPreferencesBoolean(Constant.Companion.getTOUCHENABBLED())) {
                sw_touchId.setChecked(true);
            } else {
                sw_touchId.setChecked(false);
            }

            // Closes the menu, then asks for confirmation with a localized message, re-reading the
            // language code from preferences on every tap. When isChecked reports true the disable
            // prompt is shown, otherwise the enable prompt; each prompt's buttons then set the
            // switch to a definite state.
            sw_touchId.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    slidingMenuToggle();
                    if (sw_touchId.isChecked()) {
                        String msg = ScmDBHelper
                                .getInstance(GlobalAccess.getInstance().getApplicationContext())
                                .getControlText(
                                        GlobalAccess
                                                .getInstance()
                                                .getApplicationContext()
                                                .getString(
                                                        R.string.ML_Disabled_Touch_id),
                                        SharedprefStorage
                                                .getInstance(
                                                        GlobalAccess
                                                                .getInstance()
                                                                .getApplicationContext())
                                                .loadPreferences(
                                                        Constant.Companion.getLANGUAGE_CODE()));
                        dissableTouch(context, msg);


                    } else {
                        String msg = ScmDBHelper
                                .getInstance(GlobalAccess.getInstance().getApplicationContext())
                                .getControlText(
                                        GlobalAccess
                                                .getInstance()
                                                .getApplicationContext()
                                                .getString(
                                                        R.string.ML_TouchID_enables_biometric),
                                        SharedprefStorage
                                                .getInstance(
                                                        GlobalAccess
                                                                .getInstance()
                                                                .getApplicationContext())
                                                .loadPreferences(
                                                        Constant.Companion.getLANGUAGE_CODE()));
                        enableTouch(context, msg);
                    }


                }
            });
        } else {
            ll_div_touch.setVisibility(View.GONE);
            ll_enable_touchtouch.setVisibility(View.GONE);
        }

        LinearLayout linear_layout_view_more = (LinearLayout) slidingMenu
                .findViewById(R.id.linear_layout_view_more);

        LinearLayout linear_layout_shortcuts = (LinearLayout) slidingMenu
                .findViewById(R.id.linear_layout_shortcuts);
        linear_layout_hide_show = (LinearLayout) slidingMenu
                .findViewById(R.id.linear_layout_hide_show);
        // The "view more" section starts out GONE, which is why isOpen starts false and the first
        // header click expands it.
        linear_layout_hide_show.setVisibility(View.GONE);
        linear_layout_shortcut_hide_show = (LinearLayout) slidingMenu
                .findViewById(R.id.linear_layout_shortcut_hide_show);
        faq_bottom_div = slidingMenu
                .findViewById(R.id.faq_bottom_div);
        tv_all_right_reserved = (TextView) slidingMenu
                .findViewById(R.id.tv_all_right_reserved);
        tv_all_right_reserved.setText(Constant.Companion.getCopyRightText(context, languageCode));

        // The FAQ row and its bottom divider share one feature key, so they appear or disappear
        // together and no orphan divider is left when the FAQ is off.
        if (scmDbHelper.isShown("FAQ")) {
            linear_layout_faq.setVisibility(View.VISIBLE);
            faq_bottom_div.setVisibility(View.VISIBLE);
        } else {
            linear_layout_faq.setVisibility(View.GONE);
            faq_bottom_div.setVisibility(View.GONE);
        }
        tv_all_right_reserved.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

        try {
            // Boolean.parseBoolean yields true only for "true" ignoring case; for example "TRUE"
            // hides the change-user-id row, while "yes", an empty string or null leave it visible.
            // A thrown exception is printed and userid keeps false.
            userid = Boolean.parseBoolean(scmDbHelper.getUseEmailAsUserId("UserID"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (userid) {
            SLog.e(TAG, "userID gone");
            linear_layout_change_userid.setVisibility(View.GONE);
        } else
            linear_layout_change_userid.setVisibility(View.VISIBLE);
        // Feature keys decide most rows here. The two steps after this call can still change rows
        // it set: setGuestUserAccessProperty rewrites the payment-location and settings rows, and
        // the EV check can hide the EV row.
        hideShowMenu(rateLayout, linear_layout_property_address,
                linear_layout_view_outrages, linear_layout_contact_utility_company,
                linear_layout_footprint, linear_layout_view_message,
                linear_layout_view_and_pay_bill, linear_layout_compare_spending,
                linear_layout_view_my_usage,
                linear_layout_payment_location,
                serviceRequestLayout, enrollRebateLayout, eyeOnApplianceLayout, evLayout, linear_layout_view_my_notification_prefernce);
        setGuestUserAccessProperty();
        // The EV row needs both its feature key, checked in hideShowMenu, and the EV.Access right.
        // This step only ever hides, so a row already hidden by the feature key stays hidden.
        if (!GlobalAccess.getInstance().checkAccess(EV + ".Access")) {
            evLayout.setVisibility(View.GONE);
        }
        final TextView iv_view_more = (TextView) slidingMenu
                .findViewById(R.id.iv_view_more);
        final TextView iv_shortcut_view_more = (TextView) slidingMenu
                .findViewById(R.id.iv_shortcut_view_more);

        // Opens TermsAndCondition_Screen with the dynamic terms address plus the query
        // "?mobilerequest=1" and a localized title, without the finish flag, so the current screen
        // stays in the back stack. A tap while already on that screen only closes the menu.
        linear_layout_termscondition.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                slidingMenuToggle();
                if (context instanceof TermsAndCondition_Screen) {
                } else {
                    Intent new_intent = new Intent(
                            context,
                            TermsAndCondition_Screen.class);

                    new_intent.putExtra(Constant.Companion.getWEBURL_KEY(), GlobalAccess.getInstance().getDynamicUrl().getTermsAndConditionsUrl() + "?mobilerequest=1");
                    new_intent.putExtra(Constant.Companion.getTITLE_KEY(), scmDbHelper.getControlText(context.getString(R.string.ConnectMe_Term_Condition), languageCode));
                    mPendingIntent = new_intent;
                }
            }
        });
        // Same shape as the terms row, for PrivacyPolicy_Screen with the dynamic privacy address
        // and its own localized title; no finish flag is set.
        linear_layout_privacypolicy.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                slidingMenuToggle();
                if (context instanceof PrivacyPolicy_Screen) {
                } else {
                    Intent new_intent = new Intent(
                            context,
                            PrivacyPolicy_Screen.class);

                    new_intent.putExtra(Constant.Companion.getWEBURL_KEY(), GlobalAccess.getInstance().getDynamicUrl().getPrivacyPolicyUrl() + "?mobilerequest=1");
                    new_intent.putExtra(Constant.Companion.getTITLE_KEY(), scmDbHelper.getControlText(context.getString(R.string.Common_PrivacyPolicy), languageCode));
                    mPendingIntent = new_intent;
                }
            }
        });

        // When the current activity is either dashboard class the tap only closes the menu.
        // Otherwise SCMUtils picks the dashboard class for this context and the finish flag is
        // set, so under the modern theme the screen being left is finished once the dashboard
        // starts.
        linear_layout_navigate_to_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slidingMenuToggle();

                if ((context instanceof Dashboard_Screen) || (context instanceof ActModernDashboard)) {

                } else {
                    Class<?> dashboard = SCMUtils
                            .getDashboardScreenClass(context);
                    Intent new_intent = new Intent(
                            context,
                            dashboard);
                    mPendingIntent = new_intent;
                    needToFinishCurrentActivityIfNotDashboard = true;
                }
            }
        });
        // The common row pattern: skip when already on the target screen, otherwise queue it and
        // ask onClosed to finish the current screen. The message, outage, efficiency, footprint,
        // smart-home, EV, notification-preference and rate rows below follow it with their own
        // screen classes.
        linear_layout_view_and_pay_bill
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        slidingMenuToggle();

                        if (context instanceof Billing_Screen) {
                        } else {
                            Intent new_intent = new Intent(
                                    context,
                                    Billing_Screen.class);
                            mPendingIntent = new_intent;
                            needToFinishCurrentActivityIfNotDashboard = true;
                        }
                    }
                });
        // Compare and usage each have a classic and a modern screen class; the guard tests both,
        // and SCMUtils builds the intent, so the choice between the two screens is made there and
        // not in this helper.
        linear_layout_compare_spending
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        slidingMenuToggle();

                        if ((context instanceof CompareSpending_Screen) || (context instanceof ActModernCompare)) {
                        } else {

                            Intent new_intent = SCMUtils.getCompareIntent(context);
                            mPendingIntent = new_intent;
                            needToFinishCurrentActivityIfNotDashboard = true;
                        }
                    }
                });
        linear_layout_view_my_usage
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        slidingMenuToggle();

                        if ((context instanceof UsageMainScreenActivity) || (context instanceof ActModernUsage)) {
                        } else {
                            Intent new_intent = SCMUtils.getUsageIntent(context);
                            mPendingIntent = new_intent;
                            needToFinishCurrentActivityIfNotDashboard = true;
                        }
                    }
                });

        // Toggles the "view more" section and swaps its icon between the plus and minus strings.
        // The isOpen flag, not the view's visibility, decides the next action, so a mismatch
        // between the two would make a click move the section the wrong way.
        linear_layout_view_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isOpen) {
                    isOpen = false;
                    collapse(linear_layout_hide_show);
                    iv_view_more.setText(context.getResources().getString(R.string.scm_updated_plus_icon));
                } else {
                    isOpen = true;
                    expand(linear_layout_hide_show);
                    iv_view_more.setText(context.getResources().getString(R.string.scm_updated_minus_icon));
                }
            }
        });
        // Same as the "view more" header but for the shortcut section, which starts expanded, so
        // the first click collapses it and shows the plus icon.
        linear_layout_shortcuts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shortcutOpen) {
                    shortcutOpen = false;
                    collapse(linear_layout_shortcut_hide_show);
                    iv_shortcut_view_more.setText(context.getResources().getString(R.string.scm_updated_plus_icon));
                } else {
                    shortcutOpen = true;
                    expand(linear_layout_shortcut_hide_show);
                    iv_shortcut_view_more.setText(context.getResources().getString(R.string.scm_updated_minus_icon));
                }
            }
        });

        ImageView image_view_sus = (ImageView) slidingMenu.findViewById(R.id.image_view_sus);

        linear_layout_view_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                slidingMenuToggle();
                if (context instanceof Notification_Screen) {
                } else {
                    Intent new_intent = new Intent(
                            context,
                            Notification_Screen.class);
                    mPendingIntent = new_intent;
                    needToFinishCurrentActivityIfNotDashboard = true;
                }
            }
        });

        // The service-request and contact rows open the same ServiceRequestActivity in different
        // modes. This one stays put only when the current screen is that activity and getCallFor()
        // returns 1; otherwise it queues the activity with FOR_SERVICE under the call-for key.
        serviceRequestLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                slidingMenuToggle();
                if (context instanceof ServiceRequestActivity && ((ServiceRequestActivity) context).getCallFor() == 1) {
                } else {
                    Intent new_intent = new Intent(context, ServiceRequestActivity.class);
                    new_intent.putExtra(ServiceRequestActivity.Companion.getCALL_FOR_KEY(), ServiceRequestActivity.Companion.getFOR_SERVICE());
                    mPendingIntent = new_intent;
                    needToFinishCurrentActivityIfNotDashboard = true;
                }
            }
        });

        // The contact row stays put only when getCallFor() returns 2, and otherwise queues
        // ServiceRequestActivity with FOR_CONNECT_ME. From the service-mode screen it therefore
        // queues a new instance in the other mode, and the finish flag replaces the old one under
        // the modern theme.
        linear_layout_contact_utility_company.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                slidingMenuToggle();
                if (context instanceof ServiceRequestActivity && ((ServiceRequestActivity) context).getCallFor() == 2) {
                } else {
                    Intent new_intent = new Intent(context, ServiceRequestActivity.class);
                    new_intent.putExtra(ServiceRequestActivity.Companion.getCALL_FOR_KEY(), ServiceRequestActivity.Companion.getFOR_CONNECT_ME());
                    mPendingIntent = new_intent;
                    needToFinishCurrentActivityIfNotDashboard = true;
                }
            }
        });
        linear_layout_view_outrages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                slidingMenuToggle();
                if (context instanceof OutageActivity) {
                } else {
                    Intent new_intent = new Intent(
                            context,
                            OutageActivity.class);
                    mPendingIntent = new_intent;
                    needToFinishCurrentActivityIfNotDashboard = true;
                }
            }
        });
        enrollRebateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                slidingMenuToggle();
                if (context instanceof EnergyEfficiencyActivity) {
                } else {
                    Intent new_intent = new Intent(
                            context,
                            EnergyEfficiencyActivity.class);
                    mPendingIntent = new_intent;
                    needToFinishCurrentActivityIfNotDashboard = true;
                }
            }
        });
        linear_layout_footprint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                slidingMenuToggle();
                if (context instanceof Footprint_Screen) {
                } else {
                    Intent new_intent = new Intent(
                            context,
                            Footprint_Screen.class);
                    mPendingIntent = new_intent;
                    needToFinishCurrentActivityIfNotDashboard = true;
                }
            }
        });

        eyeOnApplianceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                slidingMenuToggle();
                if (context instanceof AddThermosatetActivity) {
                } else {
                    Intent new_intent = new Intent(
                            context,
                            AddThermosatetActivity.class);
                    mPendingIntent = new_intent;
                    needToFinishCurrentActivityIfNotDashboard = true;
                }
            }
        });

        evLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                slidingMenuToggle();
                if (context instanceof Electricvehicle_Screen) {
                } else {
                    Intent new_intent = new Intent(
                            context,
                            Electricvehicle_Screen.class);
                    mPendingIntent = new_intent;
                    needToFinishCurrentActivityIfNotDashboard = true;

                }
            }
        });
        linear_layout_view_my_notification_prefernce
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        slidingMenuToggle();
                        if (context instanceof Notification_Prefernce_Activity) {
                        } else {
                            Intent new_intent = new Intent(
                                    context,
                                    Notification_Prefernce_Activity.class);
                            mPendingIntent = new_intent;
                            needToFinishCurrentActivityIfNotDashboard = true;
                        }
                    }
                });
        // Unlike the other rows, the settings row assigns its intent and finish flag 200 ms after
        // the tap, through a Handler bound to the tapping thread's Looper. onClosed acts on
        // whatever has been assigned at the moment it runs.
        linear_layout_settings
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        slidingMenuToggle();
                        if (context instanceof Setting_Activity) {
                        } else {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Intent new_intent = new Intent(
                                            context,
                                            Setting_Activity.class);
                                    mPendingIntent = new_intent;
                                    needToFinishCurrentActivityIfNotDashboard = true;
                                }
                            }, 200);

                        }
                    }
                });
        rateLayout
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        slidingMenuToggle();

                        if (context instanceof UsageRate_Screen) {
                        } else {
                            Intent new_intent = new Intent(
                                    context,
                                    UsageRate_Screen.class);
                            mPendingIntent = new_intent;
                            needToFinishCurrentActivityIfNotDashboard = true;
                        }
                    }
                });
        // Opens Settings_Drawer_Activity on tab 5. When already inside that activity it first
        // looks up the property fragment by its tag and queues nothing if that fragment is present
        // and visible, so a tap on the tab already showing only closes the menu. The password,
        // user-id and FAQ rows below repeat this with tabs 2, 7 and 4.
        linear_layout_property_address
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        slidingMenuToggle();
                        if (context instanceof Settings_Drawer_Activity) {
                            // The lookup result is cast to its concrete fragment class before the
                            // check; a null result passes the cast and falls into the branch that
                            // queues the intent.
                            Fragment myAccountPropertiesFragment = (MyAccount_Properties_details_Fragment) ((FragmentActivity) context)
                                    .getSupportFragmentManager()
                                    .findFragmentByTag("property_detail_fragement");
                            if ((myAccountPropertiesFragment == null || !myAccountPropertiesFragment
                                    .isVisible())) {
                                Intent new_intent = new Intent(
                                        context,
                                        Settings_Drawer_Activity.class);
                                new_intent.putExtra("settingtab", 5);
                                mPendingIntent = new_intent;
                                needToFinishCurrentActivityIfNotDashboard = true;
                            }
                        } else {
                            Intent new_intent = new Intent(context,
                                    Settings_Drawer_Activity.class);
                            new_intent.putExtra("settingtab", 5);
                            mPendingIntent = new_intent;
                            needToFinishCurrentActivityIfNotDashboard = true;
                        }
                    }
                });
        // Change-password row: tab 2 of Settings_Drawer_Activity, skipped only when the fragment
        // tagged for password changes is present and visible.
        linear_layout_change_password.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                slidingMenuToggle();

                if (context instanceof Settings_Drawer_Activity) {
                    Fragment sideDrawerChangepasswordFragment = (SideDrawer_Changepassword_Fragment) ((FragmentActivity) context)
                            .getSupportFragmentManager()
                            .findFragmentByTag("changepassword_fragement");
                    if ((sideDrawerChangepasswordFragment == null || !sideDrawerChangepasswordFragment
                            .isVisible())) {
                        Intent new_intent = new Intent(context,
                                Settings_Drawer_Activity.class);
                        new_intent.putExtra("settingtab", 2);
                        mPendingIntent = new_intent;
                        needToFinishCurrentActivityIfNotDashboard = true;
                    }
                } else {
                    Intent new_intent = new Intent(context,
                            Settings_Drawer_Activity.class);
                    new_intent.putExtra("settingtab", 2);
                    mPendingIntent = new_intent;
                    needToFinishCurrentActivityIfNotDashboard = true;
                }
            }
        });
        // Change-user-id row: tab 7, skipped only when the fragment tagged for user-name changes
        // is present and visible. The row itself is hidden when userid is true.
        linear_layout_change_userid.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                slidingMenuToggle();
                if (context instanceof Settings_Drawer_Activity) {
                    Fragment sideDrawerChangepasswordFragment = (SideDrawer_ChangeUserName_Fragment) ((FragmentActivity) context)
                            .getSupportFragmentManager()
                            .findFragmentByTag("sideDrawer_changeUserName_fragment");
                    if ((sideDrawerChangepasswordFragment == null || !sideDrawerChangepasswordFragment
                            .isVisible())) {
                        Intent new_intent = new Intent(context,
                                Settings_Drawer_Activity.class);
                        new_intent.putExtra("settingtab", 7);
                        mPendingIntent = new_intent;
                        needToFinishCurrentActivityIfNotDashboard = true;
                    }
                } else {
                    Intent new_intent = new Intent(context,
                            Settings_Drawer_Activity.class);
                    new_intent.putExtra("settingtab", 7);
                    mPendingIntent = new_intent;
                    needToFinishCurrentActivityIfNotDashboard = true;
                }

            }
        });

        // Has no check for the current screen, so it queues a new PaymentLocationActivity even
        // from that screen, passing prelogin as false and setting the finish flag.
        linear_layout_payment_location.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                slidingMenuToggle();
                Intent intent = new Intent(context, PaymentLocationActivity.class);
                intent.putExtra("prelogin", false);
                mPendingIntent = intent;
                needToFinishCurrentActivityIfNotDashboard = true;
            }
        });
        // Help row: tab 4 with PostLogin added as the String "true", not a boolean, so the
        // receiving screen must read it as a string extra; getBooleanExtra on that key would
        // return its default.
        linear_layout_faq
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        slidingMenuToggle();
                        if (context instanceof Settings_Drawer_Activity) {
                            Fragment helpFragment = (SideDrawer_Settings_Help_Fragment) ((FragmentActivity) context)
                                    .getSupportFragmentManager()
                                    .findFragmentByTag("help_fragement");
                            if ((helpFragment == null || !helpFragment
                                    .isVisible())) {
                                Intent new_intent = new Intent(context,
                                        Settings_Drawer_Activity.class);
                                new_intent.putExtra("settingtab", 4);
                                new_intent.putExtra("PostLogin", "true");
                                mPendingIntent = new_intent;
                                needToFinishCurrentActivityIfNotDashboard = true;
                            }
                        } else {
                            Intent new_intent = new Intent(context,
                                    Settings_Drawer_Activity.class);
                            new_intent.putExtra("settingtab", 4);
                            new_intent.putExtra("PostLogin", "true");
                            mPendingIntent = new_intent;
                            needToFinishCurrentActivityIfNotDashboard = true;
                        }
                    }
                });
        // Log off queues no intent; it removes the stored getExternalFbID preference and calls
        // logoff on the activity right away while the menu is still closing, which requires the
        // context to be a BaseActivity.
        linear_layout_logoff_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                slidingMenuToggle();
                sharedpref.removePrefrence(Constant.Companion.getExternalFbID());
                ((BaseActivity) context).logoff();
            }
        });

        // The image opens WebView_Activity with the address from Constant and a fixed title, with
        // no check for the current screen and no finish flag.
        image_view_sus.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                slidingMenuToggle();
                final Intent intent = new Intent(
                        context,
                        WebView_Activity.class);
                intent.putExtra(Constant.Companion.getWEBURL_KEY(), Constant.Companion.getURL());
                intent.putExtra(Constant.Companion.getTITLE_KEY(), "SEW");
                mPendingIntent = intent;
            }
        });

    }

    /**
     * Decides the payment-location and settings rows from access rights. Because it runs after
     * hideShowMenu, its result for the payment-location row replaces the feature-key result there.
     * The settings row is visible only with MyAccount.Settings.Access.
     */
    private void setGuestUserAccessProperty() {

        if (GlobalAccess.getInstance().checkAccess(
                "Billing.PaymentLocation.Access")) {
            linear_layout_payment_location.setVisibility(View.GONE);
        } else {
            linear_layout_payment_location.setVisibility(View.GONE);
        }

        if (GlobalAccess.getInstance()
                .checkAccess("MyAccount.Settings.Access")) {
            linear_layout_settings.setVisibility(View.VISIBLE);
        } else {
            linear_layout_settings.setVisibility(View.GONE);
        }
    }

    /**
     * Builds and shows a non-cancelable change-user-id dialog. Labels and hints come from
     * localized control text, the new-id field gets its length limit from the stored UserID
     * settings, and submission validates both fields before calling DashboardManager with
     * CHANGE_USER_ID_TAG, whose result arrives in onAPIResponse or the error callbacks. Any
     * exception while building is printed and ends the build.
     */
    private void showChangeUserIdDilog() {
        try {
            changeUserIdDialog = new Dialog(context,
                    android.R.style.Theme_Holo_Light_Dialog);
            // The title feature is requested before setContentView because window features must be
            // requested before content is added.
            changeUserIdDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            changeUserIdDialog.setContentView(R.layout.fragment_change_userid);
            changeUserIdDialog.setCancelable(false);
            et_existing_userid = (EditText) changeUserIdDialog
                    .findViewById(R.id.et_existing_userid);
            et_new_userid = (EditText) changeUserIdDialog
                    .findViewById(R.id.et_new_userid);
            bt_cancel = (Button) changeUserIdDialog
                    .findViewById(R.id.bt_cancel);
            bt_submit = (Button) changeUserIdDialog
                    .findViewById(R.id.bt_submit);
            iv_cross = (TextAwesome) changeUserIdDialog
                    .findViewById(R.id.iv_cross);
            tv_attachment_info = (TextAwesome) changeUserIdDialog
                    .findViewById(R.id.tv_attachment_info);
            tv_enter_userid = (TextView) changeUserIdDialog
                    .findViewById(R.id.tv_enter_userid);
            tv_userid_new = (TextView) changeUserIdDialog
                    .findViewById(R.id.tv_userid_new);
            tv_dialog_title = (TextView) changeUserIdDialog
                    .findViewById(R.id.tv_dialog_title);

            et_existing_userid.setTypeface(Typeface.DEFAULT);
            et_new_userid.setTypeface(Typeface.DEFAULT);
            et_existing_userid.setHint(scmDbHelper.getControlText(
                    context.getString(R.string.Common_Mandatory),
                    languageCode));
            et_new_userid.setHint(scmDbHelper.getControlText(
                    context.getString(R.string.Common_Mandatory),
                    languageCode));
            tv_enter_userid.setText(scmDbHelper.getControlText(
                    context.getString(R.string.Setting_Existing_User_Id),
                    languageCode));
            tv_userid_new.setText(scmDbHelper.getControlText(
                    context.getString(R.string.Setting_New_User_Id),
                    languageCode));
            bt_cancel.setText(scmDbHelper.getControlText(
                    context.getString(R.string.Common_Cancel),
                    languageCode));
            bt_submit.setText(scmDbHelper.getControlText(
                    context.getString(R.string.Common_Submit),
                    languageCode));

            try {
                // Max length and control type are parsed from stored strings. For example "30" and
                // "1" apply a limit of 30 with type 1, while a value that is not an integer throws
                // NumberFormatException and both fall back to 50 and type 2.
                Constant.Companion.setMaxLength(et_new_userid, Integer.parseInt(scmDbHelper.getMaxLength("UserID")), Integer.parseInt(scmDbHelper.getControlType("UserID")), "UserID");
            } catch (NumberFormatException e) {
                e.printStackTrace();
                Constant.Companion.setMaxLength(et_new_userid, 50, 2, "UserID");
            }

            tv_dialog_title.setText(scmDbHelper.getControlText(
                    context.getString(R.string.Setting_ChangeUsrID),
                    languageCode));
            // The cross and cancel buttons both hide the keyboard for the dialog and the activity,
            // then dismiss without sending anything; errors are printed rather than thrown.
            iv_cross.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {

                    try {
                        Constant.Companion.keyboardhideonDialog((Activity) context, changeUserIdDialog);
                        Constant.Companion.keyboardhide((Activity) context);
                        changeUserIdDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            // The info icon shows the stored UserID help text for the current language in an
            // alert.
            tv_attachment_info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {

                    try {
                        String msg = scmDbHelper.getHelpIconText("UserID", languageCode);
                        Constant.Companion.showAlert((Activity) context, msg);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            bt_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {

                    try {
                        Constant.Companion.keyboardhide((Activity) context);
                        Constant.Companion.keyboardhideonDialog((Activity) context, changeUserIdDialog);
                        changeUserIdDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
            bt_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    Constant.Companion.keyboardhide((Activity) context);
                    Constant.Companion.keyboardhideonDialog((Activity) context, changeUserIdDialog);
                    try {
                        String et_existing_userid_text = et_existing_userid
                                .getText().toString();
                        String et_new_userid_text = et_new_userid.getText()
                                .toString();
                        String token = sharedpref
                                .loadPreferences(Constant.Companion.getLoginToken());
                        String SessionId = sharedpref.loadPreferences(Constant.Companion
                                .getSessionCode());
                        String userId = sharedpref.loadPreferences(Constant.Companion
                                .getUSERID());

                        // Counts empty fields: only when both are empty does the combined "all
                        // blank" message appear; with one empty, the checks below name the missing
                        // field. equalsIgnoreCase("") matches only the empty string, so a field
                        // holding only spaces counts as filled.
                        int blankCount = 0;
                        if (et_existing_userid_text
                                .equalsIgnoreCase(""))
                            blankCount = blankCount + 1;
                        if (et_new_userid_text.equalsIgnoreCase(""))
                            blankCount = blankCount + 1;

                        if (blankCount > 1) {// 2 fields are blank
                            Constant.Companion.showAlert(context, scmDbHelper.getControlText(context
                                            .getString(R.string.Common_All_Blank_Message),
                                    languageCode));
                        } else {
                            // The minimum length starts at 5 and is replaced by the stored UserID
                            // minimum when that parses. Example: with a stored "6", the new id
                            // "abcde" has length 5 and gets the invalid message; with a
                            // non-numeric stored value 5 applies and "abcde" passes this check.
                            int minlength = 5;

                            try {
                                minlength = Integer.parseInt(scmDbHelper.getMinLength("UserID"));
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                            // Checks run in order and stop at the first failure: existing id
                            // empty, new id empty, new id too short, then new equal to existing.
                            // The equality test is case-sensitive, so changing "User1" to "user1"
                            // is accepted.
                            if (et_existing_userid_text.isEmpty()) {
                                Constant.Companion.showAlert(context, scmDbHelper.getErrorMessageText(context
                                                .getString(R.string.Setting_Existing_User_Id),
                                        languageCode));
                            } else if (et_new_userid_text.isEmpty()) {
                                Constant.Companion.showAlert(context, scmDbHelper.getErrorMessageText(context
                                                .getString(R.string.Setting_New_User_Id),
                                        languageCode));
                            } else if (et_new_userid_text.length() < minlength) {
                                Constant.Companion.showAlert(context, scmDbHelper.getInvalidErrorMessage("UserID", languageCode));
                            } else if (et_existing_userid_text
                                    .equals(et_new_userid_text)) {
                                Constant.Companion.showAlert(context, scmDbHelper.getControlText(context
                                                .getString(R.string.Setting_Same_User_Id),
                                        languageCode));
                            } else {
                                // The progress dialog is shown before the input dialog is
                                // dismissed and the request sent; it is hidden in onAPIResponse on
                                // success or in the parsing and server-error callbacks.
                                SCMProgressDialog
                                        .showProgressDialog(context);

                                changeUserIdDialog.dismiss();

                                getDashBoardManager()
                                        .chengeUserId("CHANGE_USER_ID_TAG", et_new_userid_text, et_existing_userid_text);
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // Runs over the dialog's form view before show(), the same pass the constructor makes
            // over the menu.
            globalvariables
                    .findAlltexts((ViewGroup) changeUserIdDialog
                            .findViewById(R.id.sc_billing_form));
            changeUserIdDialog.show();
            // Window attributes are copied after show() and the width forced to MATCH_PARENT with
            // wrapped height, so the dialog spans the screen width instead of the theme's default
            // dialog width.
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            Window window = changeUserIdDialog.getWindow();
            lp.copyFrom(window.getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shrinks the view from its current measured height to zero, then hides it. The height at
     * progress p is initialHeight - (int)(initialHeight * p); for 300 px at p = 0.25 that gives
     * 300 - 75 = 225. On the last frame it sets GONE instead of height 0 and leaves the last
     * height in the layout params, which expand later resets.
     */
    public static void collapse(final View v) {
        final int initialHeight = v.getMeasuredHeight();
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1) {
                    v.setVisibility(View.GONE);
                } else {
                    v.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    v.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        // Duration in milliseconds equals the height in dp, so the speed is about one dp per
        // millisecond on any screen density: 300 px at density 2.0 gives 150 ms. A view of zero
        // height gets a zero-length animation.
        a.setDuration((int) (initialHeight / v.getContext().getResources().getDisplayMetrics().density));
        v.startAnimation(a);
    }

    /**
     * Measures the view's wrapped height, sets the height to 1 pixel and makes the view visible,
     * then grows it linearly: with a target of 200 px, at p = 0.5 the height is 100. Starting at 1
     * pixel keeps the view from showing at full size for a frame before the animation starts.
     */
    public static void expand(final View v) {
        v.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final int targetHeight = v.getMeasuredHeight();

        v.getLayoutParams().height = 1;
        v.setVisibility(View.VISIBLE);
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // On the final frame the height becomes WRAP_CONTENT rather than the measured
                // pixel value, so the section still resizes if its children change later.
                v.getLayoutParams().height = interpolatedTime == 1
                        ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : (int) (targetHeight * interpolatedTime);
                v.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        // Same duration rule as collapse, based on the measured target height.
        a.setDuration((int) (targetHeight / v.getContext().getResources().getDisplayMetrics().density));
        v.startAnimation(a);
    }

    /**
     * Confirmation for turning touch ID off. The positive label is the localized yes text, falling
     * back to "Ok" when empty; the title falls back to "Confirmation". Yes stores false in both
     * touch preference keys and unchecks the switch; No checks it again. Cancelling by back press
     * or an outside touch runs neither handler, so the switch keeps its current state.
     */
    public void dissableTouch(Context context, String msg) {
        try {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                    context);
            String disbalednot = ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext())
                    .getControlText(
                            GlobalAccess.getInstance().getApplicationContext()
                                    .getString(R.string.Efficiency_yes),
                            SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext())
                                    .loadPreferences(
                                            Constant.Companion.getLANGUAGE_CODE()));
            String yes = SCMUtils.isEmptyString(disbalednot) ? "Ok" : disbalednot;

            String cancelnot = "No";
            String no = SCMUtils.isEmptyString(cancelnot) ? "Cancel" : cancelnot;

            String title = ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext())
                    .getControlText(
                            GlobalAccess.getInstance().getApplicationContext()
                                    .getString(R.string.Setting_TCPA_Confirmation),
                            SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext())
                                    .loadPreferences(
                                            Constant.Companion.getLANGUAGE_CODE()));
            String alerttitle = SCMUtils.isEmptyString(title) ? "Confirmation" : title;


            // A null message, the text "null" in any case, or an empty one is replaced by the
            // generic SOMETHING_WRONG text; the result is rendered as HTML.
            msg = msg == null || msg.equalsIgnoreCase("null")
                    || msg.isEmpty() ? MessageConstants.SOMETHING_WRONG : msg;

            alertDialogBuilder.setTitle(alerttitle);
            alertDialogBuilder.setMessage(Html.fromHtml(msg)).setCancelable(true)
                    .setPositiveButton(yes, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            sharedpref.savePreferences(Constant.Companion.getTOUCHENABBLED(), false);
                            sharedpref.savePreferences(Constant.Companion.getSETTINGS_TOUCHENABBLED(), false);
                            sw_touchId.setChecked(false);
                            dialog.dismiss();

                        }
                    }).setNegativeButton(no, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    sw_touchId.setChecked(true);
                    dialog.dismiss();
                }
            });
            alertDialogBuilder.create().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Prompt for turning touch ID on. The positive label is the localized yes text, falling back
     * to "Yes", and the title comes from its own key with "Confirmation" as fallback. Yes
     * dismisses and runs activateTouchId; No unchecks the switch. Nothing is written to
     * preferences here; that happens only in the TouchIdManager callbacks.
     */
    public void enableTouch(Context context, String msg) {
        try {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                    context);
            String enablenot = ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext())
                    .getControlText(
                            GlobalAccess.getInstance().getApplicationContext()
                                    .getString(R.string.Efficiency_yes),
                            SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext())
                                    .loadPreferences(
                                            Constant.Companion.getLANGUAGE_CODE()));
            String yes = SCMUtils.isEmptyString(enablenot) ? "Yes" : enablenot;

            String cancelnot = "No";
            String no = SCMUtils.isEmptyString(cancelnot) ? "Cancel" : cancelnot;

            String title = ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext())
                    .getControlText(
                            GlobalAccess.getInstance().getApplicationContext()
                                    .getString(R.string.ML_Configurar_TouchID),
                            SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext())
                                    .loadPreferences(
                                            Constant.Companion.getLANGUAGE_CODE()));
            String alerttitle = SCMUtils.isEmptyString(title) ? "Confirmation" : title;


            // The same message fallback as the disable prompt: null, "null" or empty text becomes
            // SOMETHING_WRONG before HTML rendering.
            msg = msg == null || msg.equalsIgnoreCase("null")
                    || msg.isEmpty() ? MessageConstants.SOMETHING_WRONG : msg;

            alertDialogBuilder.setTitle(alerttitle);
            alertDialogBuilder.setMessage(Html.fromHtml(msg)).setCancelable(true)
                    .setPositiveButton(yes, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            activateTouchId();
                        }
                    }).setNegativeButton(no, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    sw_touchId.setChecked(false);
                    dialog.dismiss();
                }
            });
            alertDialogBuilder.create().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Authentication needs an enrolled fingerprint. With one, the manager is set up,
     * authentication started and the switch checked at once; the preferences become true only in
     * onAuth, and a cancel unchecks the switch and stores false. Without one, the switch is
     * unchecked and an alert asks the user to configure touch ID first.
     */
    private void activateTouchId() {
        if (this.touchId != null && this.touchId.isFingerprintEnrolled()) {
            this.touchId.setUp();
            this.touchId.authenticate();
            sw_touchId.setChecked(true);
        } else {
            sw_touchId.setChecked(false);
            Constant.Companion.showAlert(context, "Please configure your Touch Id and try again.");
        }
    }

    /**
     * Each plain entry is shown only when isShown returns true for its key. Combined rows are
     * decided further below.
     */
    private void hideShowMenu(LinearLayout rateLayout,
                              LinearLayout linear_layout_property_address,
                              LinearLayout linear_layout_view_outrages,
                              LinearLayout linear_layout_contact_utility_company,
                              LinearLayout linear_layout_footprint,
                              LinearLayout linear_layout_view_message,
                              LinearLayout linear_layout_view_and_pay_bill,
                              LinearLayout linear_layout_compare_spending,
                              LinearLayout linear_layout_view_my_usage,
                              LinearLayout linear_layout_payment_location,
                              LinearLayout serviceRequestLayout,
                              LinearLayout enrollRebateLayout,
                              LinearLayout eyeOnApplianceLayout,
                              LinearLayout evLayout,
                              LinearLayout linear_layout_view_my_notification_prefernce
    ) {
        // Each call sets one row from one key. The MyAccount key controls the property-address
        // row, which setPropertHideShow can later overwrite by property count.
        hideShowSideMenuItems(scmDbHelper, FOOTPRINT,
                linear_layout_footprint);
        hideShowSideMenuItems(scmDbHelper, NOTIFICATION,
                linear_layout_view_message);
        hideShowSideMenuItems(scmDbHelper, COMPARE,
                linear_layout_compare_spending);
        hideShowSideMenuItems(scmDbHelper, USAGE,
                linear_layout_view_my_usage);
        hideShowSideMenuItems(scmDbHelper, CONNECTME,
                linear_layout_contact_utility_company);
        hideShowSideMenuItems(scmDbHelper, BILLING,
                linear_layout_view_and_pay_bill);
        hideShowSideMenuItems(scmDbHelper, BILLING_PAYMENT_LOCATION,
                linear_layout_payment_location);
        hideShowSideMenuItems(scmDbHelper, OUTAGES,
                linear_layout_view_outrages);
        hideShowSideMenuItems(scmDbHelper, SERVICES,
                serviceRequestLayout);
        hideShowSideMenuItems(scmDbHelper, EFFICIENCY,
                enrollRebateLayout);
        hideShowSideMenuItems(scmDbHelper, SMARTHOME,
                eyeOnApplianceLayout);
        hideShowSideMenuItems(scmDbHelper, MYACCOUNT,
                linear_layout_property_address);
        hideShowSideMenuItems(scmDbHelper, EV,
                evLayout);

        // The rate row appears when at least one of the three rate keys is shown: power false, gas
        // true and water false leaves it visible; all three false hides it.
        final boolean isPowerRateVisible = hideShowSideMenuItems(scmDbHelper, POWER_RATE);
        final boolean isGasRateVisible = hideShowSideMenuItems(scmDbHelper, GAS_RATE);
        final boolean isWaterRateVisible = hideShowSideMenuItems(scmDbHelper, WATER_RATE);
        if (!isPowerRateVisible && !isGasRateVisible && !isWaterRateVisible) {
            rateLayout.setVisibility(View.GONE);
        } else {
            rateLayout.setVisibility(View.VISIBLE);
        }

        // The notification-preference row needs at least one of the four channel keys; with none
        // shown, the row and its divider are hidden whatever the access check says.
        final boolean isNotificationPrefEmailVisible = hideShowSideMenuItems(scmDbHelper, "MyAccount.Settings.Email");
        final boolean isNotificationPrefIvrVisible = hideShowSideMenuItems(scmDbHelper, "MyAccount.Settings.IVR");
        final boolean isNotificationPrefPushNotificationVisible = hideShowSideMenuItems(scmDbHelper, "MyAccount.Settings.PushNotification");
        final boolean isNotificationPrefTextVisible = hideShowSideMenuItems(scmDbHelper, "MyAccount.Settings.Text");
        if (!isNotificationPrefEmailVisible && !isNotificationPrefIvrVisible && !isNotificationPrefPushNotificationVisible && !isNotificationPrefTextVisible) {
            linear_layout_view_my_notification_prefernce.setVisibility(View.GONE);
            middle_line.setVisibility(View.GONE);
        } else {
            // The same rule as at construction applies. The row is shown only when isShown
            // returns true for the key and the access check passes.
            if (scmDbHelper.isShown("MyAccount.NotificationPrefrence") && GlobalAccess.getInstance().checkAccess("MyAccount.NotificationPrefrence.Access")) {
                linear_layout_view_my_notification_prefernce.setVisibility(View.VISIBLE);
                middle_line.setVisibility(View.VISIBLE);
            } else {
                linear_layout_view_my_notification_prefernce.setVisibility(View.GONE);
                middle_line.setVisibility(View.GONE);
            }
        }
    }

    // Shows the item when its feature key is enabled, hides it otherwise
    private boolean hideShowSideMenuItems(ScmDBHelper scmDbHelper,
                                          String featureKey, View layout) {
        // Returns the same decision it applied, so a caller can combine it with other keys.
        boolean visible = false;
        if (scmDbHelper.isShown(featureKey)) {
            layout.setVisibility(View.VISIBLE);
            visible = true;
        } else {
            layout.setVisibility(View.GONE);
        }
        return visible;
    }

    /**
     * Gives the owning activity the menu this helper created, for toggling or further setup.
     */
    public SlidingMenu getSlidingMenu() {
        return slidingMenu;
    }

    /**
     * Shows a non-cancelable network alert with localized title, text and button, each falling
     * back to fixed English text when the lookup returns an empty string. The button only cancels
     * the dialog.
     */
    public void networkAlertMessage(final Context context) {
        try {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                    context);
            String OK = scmDbHelper.getControlText(
                    context.getString(R.string.Common_OK), languageCode);
            String netErrorTxt = scmDbHelper
                    .getControlText(
                            context.getString(R.string.Common_No_Network_Error),
                            languageCode);
            String netErrorDesc = scmDbHelper.getControlText(
                    context.getString(R.string.Common_No_InternetConnection),
                    languageCode);

            OK = OK.isEmpty() ? "Ok" : OK;
            netErrorTxt = netErrorTxt.isEmpty() ? "Network Error"
                    : netErrorTxt;
            netErrorDesc = netErrorDesc.isEmpty() ? "Seems like there is a problem with your internet connection. Check your network and try again."
                    : netErrorDesc;

            alertDialogBuilder.setTitle(netErrorTxt);
            alertDialogBuilder
                    .setMessage(netErrorDesc)
                    .setCancelable(false)
                    .setPositiveButton(OK,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int id) {
                                    try {
                                        dialog.cancel();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });

            AlertDialog alert = alertDialogBuilder.create();

            // show it
            if (!alert.isShowing()) {
                alert.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onAPIResponse(AppData data, String tag) throws JSONException {
        // Only a successful response tagged CHANGE_USER_ID_TAG hides the progress dialog here;
        // other tags, null arguments and unsuccessful results change nothing in this method.
        if (tag != null && data != null) {
            if (data.isSucceeded()) {
                if (tag.equals("CHANGE_USER_ID_TAG")) {
                    SCMProgressDialog.hideProgressDialog();
                }
            }
        }
    }

    @Override
    public void onAPIParsingException(JSONException e, String tag) {
        // Any parse failure, whatever its tag, hides the progress dialog and shows the generic
        // SOMETHING_WRONG alert.
        SCMProgressDialog.hideProgressDialog();
        Utils.showAlert(context, MessageConstants.SOMETHING_WRONG);
    }

    @Override
    public void onRequestFormatException(String message, String tag) {
    }

    @Override
    public void onInternalServerError(String message, String tag,
                                      int statusCode, String response) {
        // Hides the progress dialog, then picks one of three alerts: the network alert when the
        // message equals NO_NETWORK_MESSAGE ignoring case; for CHANGE_USER_ID_TAG a non-cancelable
        // dialog with the server message whose OK signs the user out; otherwise a plain alert with
        // the message. Exceptions in this block are swallowed.
        try {
            SCMProgressDialog.hideProgressDialog();
            if (message.equalsIgnoreCase(MessageConstants.NO_NETWORK_MESSAGE)) {
                networkAlertMessage(context);
            } else if (tag != null && !tag.isEmpty() && tag.equalsIgnoreCase("CHANGE_USER_ID_TAG")) {
                AlertDialog.Builder builder = new AlertDialog.Builder((Activity) context);
                builder.setTitle(scmDbHelper.getControlText(context.getString(R.string.Common_Message),
                        languageCode));
                builder.setMessage(message)
                        .setCancelable(false)
                        .setPositiveButton(scmDbHelper.getControlText(context.getString(R.string.Common_OK),
                                languageCode), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                ((BaseActivity) ((Activity) context)).signOut();
                            }
                        });
                AlertDialog dialog = builder.create();
                dialog.show();
                // The message view exists only after show(), so its size and centering are applied
                // afterwards; getDimension returns pixels, which is why the unit is
                // COMPLEX_UNIT_PX.
                TextView messageText = (TextView) dialog.findViewById(android.R.id.message);
                messageText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.thermostat_text_size_regular));
                messageText.setGravity(Gravity.CENTER_HORIZONTAL);
            } else {
                Utils.showAlert(context, message);
            }
        } catch (Exception e) {

        }
    }

    private DashboardManager getDashBoardManager() {
        // Created on first use with this helper as listener, so results of chengeUserId come back
        // to the callbacks above; later requests reuse the same manager.
        if (dashboardmanager == null) {
            dashboardmanager = new DashboardManager(new DashBoardParser(), this);
        }
        return dashboardmanager;
    }

    @Override
    public void onOpened() {
        // Opening the menu drops any pending navigation and finish request, so only a tap made
        // during the current opening is acted on when the menu closes.
        mPendingIntent = null;
        needToFinishCurrentActivityIfNotDashboard = false;
    }

    // Navigation chosen from the menu starts only after the menu has closed
    @Override
    public void onClosed() {
        // Neither field is cleared here; they stay set until the menu next opens. Under the
        // classic theme no activity is finished, so the previous screen stays beneath the one just
        // started.
        if (mPendingIntent != null) {
            context.startActivity(mPendingIntent);
        }
        if (needToFinishCurrentActivityIfNotDashboard) {
            if (context instanceof Activity) {
                if (SCMUtils.isModernThemeEnable()) {
                    if (!(context instanceof ActModernDashboard))
                        ((Activity) context).finish();
                }
            }
        }
    }

    public void setPropertHideShow(int count) {
        // The property-address row is visible only when count exceeds 1: 2 shows it, 1 or 0 hides
        // it. This overwrites whatever the MyAccount feature key decided.
        if (count > 1)
            linear_layout_property_address.setVisibility(View.VISIBLE);
        else
            linear_layout_property_address.setVisibility(View.GONE);
    }

    /**
     * Query-only overload: returns isShown for the key without touching any view, used where
     * several keys decide one row.
     */
    private boolean hideShowSideMenuItems(ScmDBHelper scmDbHelper,
                                          String featureKey) {
        return scmDbHelper.isShown(featureKey);
    }


    private void showForgetMeConfirmationAlert() {
        // Delegates to the activity's own forget-me alert; with a context that is not a
        // BaseActivity the tap only closes the menu.
        if (this.context instanceof BaseActivity) {
            final BaseActivity baseActivity = (BaseActivity) this.context;
            baseActivity.showForgetMeConfirmationAlert();
        }
    }

    public void slidingMenuToggle() {
        // Animated toggle that opens the menu when closed and closes it when open; each row
        // handler calls it first and then records its intent, so the close animation starts while
        // the intent is being stored.
        slidingMenu.toggle(true);
    }

}
