/*
 * Builds a bottom navigation bar inside a given LinearLayout, plus a pop-up list of extra modules
 * or sub-modules, picking the contents by a bar-type code. The constructor reads the theme colors,
 * asks DashBoardUtils to turn the bar's module ids into DashboardModule items through a callback,
 * and then inflates one equal-width cell per item. When sub-modules exist, it builds their list
 * here from DBNew visibility checks, GlobalAccess access checks and shared preferences, marks one
 * entry selected, and may report that entry to the OnSubModuleClick listener; otherwise it fetches
 * the list of other modules for the pop-up. Tapping a cell either opens the pop-up (the
 * notification bar first asks the server for counts) or starts the matching activity and finishes
 * the current one. Both paths need the context to be an Activity.
 */
package com.pelnelio.manitoba.utilities.customviews;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.kotlin.BaseActivity;
import com.pelnelio.manitoba.Billing.controller.Billing_Screen;
import com.pelnelio.manitoba.Efficiency.controller.EnergyEfficiencyActivity;
import com.pelnelio.manitoba.ElectricVehicle.controller.Electricvehicle_Screen;
import com.pelnelio.manitoba.FootPrint.controller.Footprint_Screen;
import com.pelnelio.manitoba.Notification.controller.Notification_Screen;
import com.pelnelio.manitoba.Notification.model.data.NotificationCounterDataSet;
import com.pelnelio.manitoba.Notification.model.manager.NotificationManager;
import com.pelnelio.manitoba.Notification.model.parser.NotificationParser;
import com.pelnelio.manitoba.Outage.controller.OutageActivity;
import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.SmartHome.controller.AddThermosatetActivity;
import com.pelnelio.manitoba.application.Utility.Utils;
import com.pelnelio.manitoba.application.controller.OnAPIResponseListener;
import com.pelnelio.manitoba.application.data.AppData;
import com.pelnelio.manitoba.myaccount.controller.Myaccount_Screen;
import com.pelnelio.manitoba.service_tracking.controller.ServiceRequestActivity;
import com.pelnelio.manitoba.sidedrawer.notificationpreference.controller.Notification_Prefernce_Activity;
import com.pelnelio.manitoba.utilities.Constant;
import com.pelnelio.manitoba.utilities.GlobalAccess;
import com.pelnelio.manitoba.utilities.SCMProgressDialog;
import com.pelnelio.manitoba.utilities.SCMUtils;
import com.pelnelio.manitoba.utilities.SharedprefStorage;
import com.pelnelio.manitoba.utilities.dashboard.DashBoardUtils;
import com.pelnelio.room.db.ScmDBHelper;

import app.dashboard.DashboardModule;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * One instance serves one screen's bar. The fields below are filled by the full constructor and
 * then read by the cell builders, the pop-up and the click handlers.
 */
public class ModernBottomLayout {
    private Context context = null;
    private LinearLayout llBottomLayout = null;
    /**
     * Divisor for the cell width. It starts at 1 and is replaced by the number of resolved modules
     * in initBottomBar, before initCellWidth divides by it.
     */
    private int numberOfCellToShowOneTime = 1;
    /**
     * Screen width in pixels divided by the cell count, cut to an int. For example, 1080 px and 5
     * cells give 216 px per cell.
     */
    private int cellWidth = 0;
    private LayoutInflater mInflater = null;
    /**
     * Both colors are set in init, before any cell is inflated. Cells whose module is selected get
     * the theme color and all others get the unselected resource color.
     */
    private int selectedModuleColor = 0;
    private int unselectedModuleColor = 0;
    /**
     * Measured only after layout, by the runnable posted in initBottomBarWithViews, and used as
     * the pop-up's vertical offset so the dialog sits above the bar. It stays 0 until that
     * runnable has run.
     */
    private int bottomLayoutHeight = 0;
    /**
     * Chooses the pop-up's mode. When true, tapping an entry moves the selection and calls the
     * listener inside the current screen. When false, it opens another screen through openScreen.
     */
    private boolean isSubModuleExist = false;
    private OnSubModuleClick onSubModuleClickListener = null;
    private SharedprefStorage sharedpref = null;
    /**
     * One of the BOTTOM_BAR_FOR_* codes. It picks the cell ids, the pop-up contents, the fallback
     * cell, and whether the more cell first requests notification counts.
     */
    private int bottomBarFor = 0;
    /**
     * Shared by the pop-up adapter and the notification-count handler. In sub-module mode it is
     * built synchronously in the constructor; otherwise it is assigned in the
     * fetchMoreBottomModules callback and keeps its previous value (initially null) until that
     * runs.
     */
    private ArrayList<DashboardModule> moreModuleList = null;
    /**
     * Matched against module types to choose the first selected sub-module. For the
     * settings-drawer bar, its values 5, 2, 4 and 7 also choose the label and icon of the fallback
     * cell in getDefaultSelectedModule.
     */
    private int defaultSelectedSubModuleId = 0;


    /**
     * Bar-type codes passed as bottomBarFor. Several codes share lists: EFFICIENCY,
     * EFFICIENCY_SUB_MODULE and MARKETPLACE all build the efficiency sub-modules, and the two
     * MY_ACCOUNT and two EV codes each reuse one builder.
     */
    public final static int BOTTOM_BAR_FOR_USAGE = 1;
    public final static int BOTTOM_BAR_FOR_COMPARE = 2;
    public final static int BOTTOM_BAR_FOR_MY_ACCOUNT = 3;
    public final static int BOTTOM_BAR_FOR_OUTAGE = 4;
    public final static int BOTTOM_BAR_FOR_SERVICE = 5;
    public final static int BOTTOM_BAR_FOR_CONNECT_ME = 6;
    public final static int BOTTOM_BAR_FOR_SMART_HOME = 7;
    public final static int BOTTOM_BAR_FOR_EV = 8;
    public final static int BOTTOM_BAR_FOR_BILLING = 9;
    public final static int BOTTOM_BAR_FOR_EFFICIENCY = 10;
    public final static int BOTTOM_BAR_FOR_EFFICIENCY_SUB_MODULE = 11;
    public final static int BOTTOM_BAR_FOR_NOTIFICATION = 12;
    public final static int BOTTOM_BAR_FOR_MY_ACCOUNT_SUB_MODULE = 13;
    public final static int BOTTOM_BAR_FOR_EV_SUB_MODULE = 14;
    public final static int BOTTOM_BAR_FOR_FOOT_PRINT = 15;

    /**
     * Together with USAGE_RATE, SETTING_DRAWER_ACTIVITY and PAYMENT_LOCATION, these codes share
     * the cells my account, billing and usage after home, and get no more cell.
     */
    public final static int BOTTOM_BAR_FOR_SETTING = 16;
    public final static int BOTTOM_BAR_FOR_NOTIFICATION_PREFF = 17;

    public final static int BOTTOM_BAR_FOR_USAGE_RATE=18;

    public final static int BOTTOM_BAR_FOR_SETTING_DRAWER_ACTIVITY=19;
    public final static int BOTTOM_BAR_FOR_PAYMENT_LOCATION=20;
    public final static int BOTTOM_BAR_FOR_BILLING_QUERY=21;
    /**
     * DEMAND_RESPONSE has no case in getBottomBarModuleList or fetchSubModuleList, so its bar
     * requests only the home and more ids. If the list then needs a fallback,
     * getDefaultSelectedModule gives it the efficiency cell.
     */
    public final static int BOTTOM_BAR_FOR_DEMAND_RESPONSE=22;
    public final static int BOTTOM_BAR_FOR_MARKETPLACE=23;


    /**
     * Stores only the context. No bar is built, colors stay 0 and every list stays null.
     */
    public ModernBottomLayout(Context context) {
        this.context = context;
    }

    /**
     * The fields are assigned before init and the fetch calls because the fetch callbacks and the
     * click handlers read them. DBNew supplies the visibility flags and localized labels, and
     * languageCode selects the label language.
     */
    public ModernBottomLayout(Context context, LinearLayout llBottomLayout, int bottomBarFor, String languageCode, ScmDBHelper DBNew, SharedprefStorage sharedpref, boolean isSubModuleExist, OnSubModuleClick onSubModuleClickListener, int defaultSelectedSubModuleId) {
        this.isSubModuleExist = isSubModuleExist;
        this.onSubModuleClickListener = onSubModuleClickListener;
        this.llBottomLayout = llBottomLayout;
        this.context = context;
        this.bottomBarFor = bottomBarFor;
        this.sharedpref = sharedpref;
        // The inflater must exist before fetchAndSetBottomModules, because its callback inflates
        // the cells with it.
        mInflater = LayoutInflater.from(context);
        this.defaultSelectedSubModuleId = defaultSelectedSubModuleId;
        // Colors have to be ready before the fetch callback draws any cell.
        init(context);

        // The main cells are requested first. In sub-module mode the pop-up list is then built
        // synchronously and the listener may be called before this constructor returns.
        fetchAndSetBottomModules(bottomBarFor, languageCode, DBNew, sharedpref);
        if (isSubModuleExist) {
            // In sub-module mode the pop-up holds the bar's own sub-modules, built locally by
            // fetchSubModuleList rather than fetched through DashBoardUtils.
            moreModuleList = fetchSubModuleList(bottomBarFor, languageCode, DBNew, sharedpref, defaultSelectedSubModuleId);
            //send first submodule selection by default
            if (isNeedToSelectDefaultSubModule(bottomBarFor) && this.onSubModuleClickListener != null && moreModuleList.size() > 0) {
                // With a default id, only the first sub-module whose type equals it is reported,
                // and nothing is reported if none matches. Without a default, the first entry is
                // reported. Bars for which isNeedToSelectDefaultSubModule returns false skip this
                // block entirely.
                if(defaultSelectedSubModuleId != DashBoardUtils.NO_DEFAULT_SELECTED_SUB_MODULE) {
                    //need to show which tab will be default selected
                    for (int index = 0; index < moreModuleList.size(); index++) {
                        if (moreModuleList.get(index).getModuleType() == defaultSelectedSubModuleId) {
                            onSubModuleClickListener.onSubModuleClick(moreModuleList.get(index));
                            break;
                        }
                    }
                }
                else {
                    onSubModuleClickListener.onSubModuleClick(moreModuleList.get(0));
                }
            }
        } else {
            // In navigation mode the pop-up lists other top-level modules, which arrive through a
            // callback that replaces moreModuleList.
            fetchMoreBottomModules(bottomBarFor, languageCode, DBNew, sharedpref);
        }
    }

    /**
     * not for extra/more sub module display
     */
    private void fetchAndSetBottomModules(int bottomBarFor, String languageCode, ScmDBHelper DBNew, SharedprefStorage sharedpref) {
        try {
            // The id list always starts with HOME and may end with the more id; DashBoardUtils
            // decides which of these ids resolve into modules.
            ArrayList<BottomModuleListToShowItem> bottomModuleListToShowItems = getBottomBarModuleList(bottomBarFor);

            DashBoardUtils.fetchModuleListByGivenModuleIds(bottomModuleListToShowItems, context, languageCode, DBNew, sharedpref, null, new DashBoardUtils.FetchModuleCallback() {
                @Override
                public void onModuleFetchingDone(ArrayList<DashboardModule> moduleList) {

                    // If nothing resolved, or only the more cell did, the current screen's own
                    // module is inserted at index 0 as a selected cell. For example, [more]
                    // becomes [billing (selected), more] for BILLING, which also guarantees
                    // initBottomBar a count of at least 1.
                    if (!isAtLeastOneModuleInListExcludeMoreModule(moduleList)) {
                        moduleList.add(0, getDefaultSelectedModule(bottomBarFor, languageCode, DBNew, sharedpref));
                    }
                    // The final list, including any inserted fallback, sets both the cell count
                    // and the drawn cells.
                    initBottomBar(moduleList);
                }

            });
        } catch (Exception e) {
            // An exception raised while requesting is only printed, so construction continues with
            // whatever cells already exist.
            e.printStackTrace();
        }
    }

    private void fetchMoreBottomModules(int bottomBarFor, String languageCode, ScmDBHelper DBNew, SharedprefStorage sharedpref) {
        try {
            // Only USAGE, COMPARE, OUTAGE and SERVICE have entries in getMoreModuleList; every
            // other bar type passes an empty id list here.
            ArrayList<BottomModuleListToShowItem> bottomModuleListToShowItems = getMoreModuleList(bottomBarFor);
            DashBoardUtils.fetchModuleListByGivenModuleIds(bottomModuleListToShowItems, context, languageCode, DBNew, sharedpref, null, new DashBoardUtils.FetchModuleCallback() {
                @Override
                public void onModuleFetchingDone(ArrayList<DashboardModule> moduleList) {
                    // The whole reference is replaced, so the pop-up shows whatever list was
                    // stored last when it is opened.
                    moreModuleList = moduleList;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Maps a bar type to its sub-module builder. Types with an empty case or no case return an
     * empty list, which the constructor's size check then skips.
     */
    private ArrayList<DashboardModule> fetchSubModuleList(int bottomBarFor, String languageCode, ScmDBHelper DBNew, SharedprefStorage sharedpref, int defaultSelectedSubModuleId) {
        ArrayList<DashboardModule> moduleList = new ArrayList<>();
        switch (bottomBarFor) {

            case BOTTOM_BAR_FOR_USAGE:
                break;
            case BOTTOM_BAR_FOR_COMPARE:
                break;
            case BOTTOM_BAR_FOR_MY_ACCOUNT:
                moduleList = getMyAccountSubModuleList(languageCode, DBNew, sharedpref, defaultSelectedSubModuleId);
                break;
            case BOTTOM_BAR_FOR_OUTAGE:
                break;
            case BOTTOM_BAR_FOR_SERVICE:
                break;
            case BOTTOM_BAR_FOR_CONNECT_ME:
                moduleList = getConnectMeSubModuleList(languageCode, DBNew, sharedpref);
                break;
            case BOTTOM_BAR_FOR_SMART_HOME:
                moduleList = getSmartHomeSubModules(languageCode, DBNew, sharedpref);
                break;
            case BOTTOM_BAR_FOR_EV:
                moduleList = getEVSubModuleList(languageCode, DBNew, sharedpref, defaultSelectedSubModuleId);
                break;
            case BOTTOM_BAR_FOR_BILLING:
                moduleList = getBillingSubModuleList(languageCode, DBNew, sharedpref);
                break;
            case BOTTOM_BAR_FOR_EFFICIENCY:
            // These three bar types share one efficiency list; the default id decides which tab
            // starts selected, e.g. 8 selects demand response.
            case BOTTOM_BAR_FOR_EFFICIENCY_SUB_MODULE:
            case BOTTOM_BAR_FOR_MARKETPLACE:
                moduleList = getEfficiencySubModuleList(languageCode, DBNew, sharedpref, defaultSelectedSubModuleId);
                break;
            case BOTTOM_BAR_FOR_NOTIFICATION:
                moduleList = getNotificationSubModuleList(languageCode, DBNew, sharedpref, defaultSelectedSubModuleId);
                break;
            // The sub-module variants reuse their parent's builders, so both codes of a pair give
            // the same list and selection.
            case BOTTOM_BAR_FOR_MY_ACCOUNT_SUB_MODULE:
                moduleList = getMyAccountSubModuleList(languageCode, DBNew, sharedpref, defaultSelectedSubModuleId);
                break;
            case BOTTOM_BAR_FOR_EV_SUB_MODULE:
                moduleList = getEVSubModuleList(languageCode, DBNew, sharedpref, defaultSelectedSubModuleId);
                break;
                case BOTTOM_BAR_FOR_USAGE_RATE:
                moduleList = getUsageRateSubModules(languageCode, DBNew, sharedpref);
                break;
        }
        return moduleList;
    }

    /**
     * Public so other code can get the meter tabs directly; the list order is fixed as power,
     * water, gas.
     */
    public ArrayList<DashboardModule> getUsageRateSubModules(String languageCode, ScmDBHelper DBNew, SharedprefStorage sharedpref) {
        ArrayList<DashboardModule> moduleList = new ArrayList<>();
        // The stored meter-type preference is turned into a list once, then checked for each meter
        // letter below.
        List<String> meterTypeArray = Constant.Companion.convertStringToArrayList(sharedpref.loadPreferences(Constant.Companion.getMeterType()));
        // Each meter entry needs both its base key and its ".Rate" key to pass isShown. It also
        // needs getMeterTypeHideShow to accept its letter against the stored meter type list.
        if (DBNew.isShown("Power") && DBNew.isShown("Power.Rate") && Constant.Companion.getMeterTypeHideShow(meterTypeArray, "E")) {

            moduleList.add(getSubModuleItem(
                    Constant.Companion.Labeluppercase( DBNew.getControlText(
                    context.getString(R.string.Usage_Power), languageCode)),
                     R.string.scm_power, DashBoardUtils.USAGE_RATE_POWER));
        }
        if (DBNew.isShown("Water") && DBNew.isShown("Water.Rate") && Constant.Companion.getMeterTypeHideShow(meterTypeArray,"W")) {
            moduleList.add(getSubModuleItem(Constant.Companion.Labeluppercase(DBNew.getControlText(
                    context.getString(R.string.Usage_Water), languageCode)),
                            R.string.scm_water, DashBoardUtils.USAGE_RATE_WATER));
        }
        if (DBNew.isShown("Gas") && DBNew.isShown("Gas.Rate") && Constant.Companion.getMeterTypeHideShow(meterTypeArray,"G")) {
            moduleList.add(getSubModuleItem(Constant.Companion.Labeluppercase(DBNew.getControlText(
                    context.getString(R.string.Usage_Gas), languageCode)),
                    R.string.scm_gas, DashBoardUtils.USAGE_RATE_GAS));
        }
        // The first visible meter starts selected and the default id is not used. For example, if
        // only water and gas pass, water is selected. With no meters the list stays empty.
        if (moduleList.size() > 0) {
            moduleList.get(0).setModuleSelected(true);
        }
        return moduleList;
    }
    private ArrayList<DashboardModule> getSmartHomeSubModules(String languageCode, ScmDBHelper DBNew, SharedprefStorage sharedpref) {
        ArrayList<DashboardModule> moduleList = new ArrayList<>();
        // A single entry added with no visibility check and left unselected.
        moduleList.add(getSubModuleItem(
                Constant.Companion.Labeluppercase(DBNew.getControlText(
                context.getString(R.string.ML_Sign_Up_Saving_Program), languageCode)),
                R.string.scm_programs, DashBoardUtils.SMARTHOME_SAVING_PROGRAM));
        return moduleList;
    }

    private ArrayList<DashboardModule> getBillingSubModuleList(String languageCode, ScmDBHelper DBNew, SharedprefStorage sharedpref) {
        ArrayList<DashboardModule> moduleList = new ArrayList<>();

        // Entries are appended in a fixed order that becomes the pop-up order, and each one is
        // added only when its checks pass.
        if (DBNew.isShown("Billing.UtilityBill") && GlobalAccess.getInstance().checkAccess("Billing.UtilityBill.Access")) {
            moduleList.add(getSubModuleItem(DBNew.getControlText(
                    context.getString(R.string.Billing_UtilityBill), languageCode),
                    R.string.scm_utility_bill, DashBoardUtils.BILLING_UTILITY_BILL));
        }
        // A stored role id of "1" leaves out both the auto-pay entry and the payment arrangement
        // entry further down.
        if(!sharedpref.loadPreferences( Constant.Companion.getRoleId()).equals("1")) {
            // Auto pay additionally needs the payment configuration to equal "1", compared without
            // case.
            if (GlobalAccess.getInstance().getPAYMENTCONFIG().equalsIgnoreCase("1")){
                if (DBNew.isShown("Billing.RecurringBill") && GlobalAccess.getInstance().checkAccess("Billing.AutoPay.Access")) {
                    moduleList.add(getSubModuleItem(DBNew.getControlText(
                            context.getString(R.string.ML_BILLING_Headr_RecurringBill), languageCode),
                            R.string.scm_recurring_bill, DashBoardUtils.BILLING_AUTO_PAY));
                }}
        }
        if (DBNew.isShown("Billing.History")) {
            moduleList.add(getSubModuleItem(Constant.Companion.Labeluppercase(DBNew.getControlText(
                    context.getString(R.string.Billing_History_New), languageCode)),
                    R.string.scm_history_icon, DashBoardUtils.BILLING_HISTORY));
        }
        // Budget, rate analysis and level pay all depend on the same payment configuration flag as
        // auto pay.
        if (GlobalAccess.getInstance().getPAYMENTCONFIG().equalsIgnoreCase("1")) {
            if (DBNew.isShown("Billing.BudgetMyBill") && GlobalAccess.getInstance().checkAccess("Billing.BudgetMyBill.Access")) {
                moduleList.add(getSubModuleItem(Constant.Companion.Labeluppercase(DBNew.getControlText(
                        context.getString(R.string.Billing_BudgetMyBill), languageCode)),
                        R.string.scm_budget_my_bill, DashBoardUtils.BILLING_BUDGET_MY_BILL));
            }
            if (DBNew.isShown("Billing.RateAnalysis") && GlobalAccess.getInstance().checkAccess("Billing.RAteAnalysis.Access")) {
                moduleList.add(getSubModuleItem(Constant.Companion.Labeluppercase(DBNew.getControlText(
                        context.getString(R.string.Billing_RateAnalysis), languageCode)),
                        R.string.scm_line_chart_icon, DashBoardUtils.BILLING_RATE_ANALYSIS));
            }
            if (DBNew.isShown("Billing.LevelPay") && GlobalAccess.getInstance().checkAccess("Billing.LevelPay.Access")) {

                moduleList.add(getSubModuleItem(DBNew.getControlText(
                        context.getString(R.string.Billing_LevelPay), languageCode),
                        R.string.scm_billing_levelpay, DashBoardUtils.BILLING_LEVEL_PAY));
            }

        }
        // Payment arrangement (55) depends only on the role. It has no isShown or access check.
        if(!sharedpref.loadPreferences( Constant.Companion.getRoleId()).equals("1")){
            moduleList.add(getSubModuleItem(DBNew.getControlText(
                    context.getString(R.string.ML_ConnectMe_dropdn_txt_PA), languageCode),
                    R.string.scm_payment_arrangement, DashBoardUtils.BILLING_PAYMENT_ARRANGEMENT));
        }
        if (DBNew.isShown("Billing.BillingQueries") && GlobalAccess.getInstance().checkAccess("Billing.BillingQueries.Access")) {
            moduleList.add(getSubModuleItem(DBNew.getControlText(
                    context.getString(R.string.billing_queries), languageCode),
                    R.string.scm_billing_queries, DashBoardUtils.BILLING_QUERIES));
        }
        if (DBNew.isShown("Billing.PaymentLocation") && GlobalAccess.getInstance().checkAccess("Billing.PaymentLocation.Access")) {
            moduleList.add(getSubModuleItem(DBNew.getControlText(
                    context.getString(R.string.Sliding_menu_Pay_Location), languageCode),
                    R.string.scm_location_pin, DashBoardUtils.BILLING_PAYMENT_LOCATION));
        }
        // The bill-alert entry reuses the notification-preference keys, so it appears exactly when
        // the notification settings entries appear in the other lists.
        if (DBNew.isShown("MyAccount.NotificationPrefrence") && GlobalAccess.getInstance().checkAccess("MyAccount.NotificationPrefrence.Access")) {

            moduleList.add(getSubModuleItem(DBNew.getControlText(
                    context.getString(R.string.ML_SetBillAlert), languageCode),
                    R.string.scm_notification_billing, DashBoardUtils.BILLING_SET_BILL_ALERTS));
        }
        // The billing list ignores any default id: the first entry that passed its checks starts
        // selected, e.g. history when utility bill and auto pay are both absent.
        if (moduleList.size() > 0) {
            moduleList.get(0).setModuleSelected(true);
        }
        return moduleList;
    }

    private ArrayList<DashboardModule> getMyAccountSubModuleList(String languageCode, ScmDBHelper DBNew, SharedprefStorage sharedpref, int selectedSubModuleId) {
        ArrayList<DashboardModule> moduleList = new ArrayList<>();

        // The profile entry needs only the access check, with no isShown key.
        if (GlobalAccess.getInstance().checkAccess("MyAccount.Profile.Access")) {
            moduleList.add(getSubModuleItem(
                    Constant.Companion.Labeluppercase(DBNew.getControlText(
                    context.getString(R.string.MyAccount_Profile), languageCode)),
                    R.string.scm_my_account, DashBoardUtils.MY_ACCOUNT_PROFILE));
        }

        // This settings entry and the Set Notification Preferences entry below test the same two
        // keys, so both appear or neither does.
        if (DBNew.isShown("MyAccount.NotificationPrefrence") && GlobalAccess.getInstance().checkAccess("MyAccount.NotificationPrefrence.Access")) {

            moduleList.add(getSubModuleItem(
                    Constant.Companion.Labeluppercase(DBNew.getControlText(
                    context.getString(R.string.Sliding_menu_Settings), languageCode)),
                    R.string.scm_settings, DashBoardUtils.MY_ACCOUNT_PROFILE_SETTINGS));
        }

        if (DBNew.isShown("MyAccount.PaymentInfo") && GlobalAccess.getInstance().checkAccess("MyAccount.PaymentInformation.Access")) {
            moduleList.add(getSubModuleItem(
                    Constant.Companion.Labeluppercase(DBNew.getControlText(
                    context.getString(R.string.MyAccount_Payment), languageCode)),
                    R.string.scm_payment_info_icon, DashBoardUtils.MY_ACCOUNT_PAYMENT_INFO));
        }
        if (DBNew.isShown("MyAccount.MarketingPreference") && GlobalAccess.getInstance().checkAccess("MyAccount.MarketingPrefrence.Access")) {
            moduleList.add(getSubModuleItem(
                    Constant.Companion.Labeluppercase(DBNew.getControlText(
                    context.getString(R.string.MyAccount_MarketingPref), languageCode)),
                    R.string.scm_marketing_preference, DashBoardUtils.MY_ACCOUNT_MARKETING_PREF));
        }
        if (DBNew.isShown("MyAccount.AboutMyHome") && GlobalAccess.getInstance().checkAccess("MyAccount.AboutMyHome.Access")) {
            // customer types 1 and 8 get the home label, all others the business label
            if (SCMUtils.getCustomerType() == 1 || SCMUtils.getCustomerType() == 8)
            {
                moduleList.add(getSubModuleItem(
                        Constant.Companion.Labeluppercase(DBNew.getControlText(
                        context.getString(R.string.MyAccount_AboutMyHome), languageCode)),
                        R.string.scm_about_myhome, DashBoardUtils.MY_ACCOUNT_ABOUT_MY_HOME));
            } else {
                // The business variant reuses the home icon but has its own module type, so
                // selection matching and isNeedToChangeSelectionModuleInSubModule can tell the two
                // apart.
                moduleList.add(getSubModuleItem(
                        Constant.Companion.Labeluppercase(DBNew.getControlText(
                        context.getString(R.string.MyAccount_AboutMyBusiness), languageCode)),
                        R.string.scm_about_myhome, DashBoardUtils.MY_ACCOUNT_ABOUT_MY_BUSINESS));
            }
        }
        if (DBNew.isShown("GuestUser.Invite") && GlobalAccess.getInstance().checkAccess("MyAccount.GuestUser.Access")) {
            moduleList.add(getSubModuleItem(
                    Constant.Companion.Labeluppercase(DBNew.getControlText(
                    context.getString(R.string.MyAccount_INVITE_NEW_USER), languageCode)),
                    R.string.scm_Guest_User_light2,DashBoardUtils.MY_ACCOUNT_GUEST_USER));
        }
        if (DBNew.isShown("MyAccount.NotificationPrefrence") && GlobalAccess.getInstance().checkAccess("MyAccount.NotificationPrefrence.Access")) {

            moduleList.add(getSubModuleItem(DBNew.getControlText(
                    context.getString(R.string.ML_Set_Notification_Preferences), languageCode),
                    R.string.scm_noti_icon, DashBoardUtils.MY_ACCOUNT_SET_NOTIFICATION_PREFERENCES));

        }
        if (moduleList.size() > 0) {
            // With no default id the first entry is selected. Otherwise every entry whose type
            // equals the id is marked, without a break, and if none matches nothing is selected.
            if(selectedSubModuleId == DashBoardUtils.NO_DEFAULT_SELECTED_SUB_MODULE) {
                moduleList.get(0).setModuleSelected(true);
            }
            else {
                //need to show which tab will be default selected
                for (int index = 0; index < moduleList.size(); index++) {
                    if (moduleList.get(index).getModuleType() == selectedSubModuleId) {
                        moduleList.get(index).setModuleSelected(true);
                    }
                }
            }
        }
        return moduleList;
    }

    private ArrayList<DashboardModule> getConnectMeSubModuleList(String languageCode, ScmDBHelper DBNew, SharedprefStorage sharedpref) {
        ArrayList<DashboardModule> moduleList = new ArrayList<>();
        // No entry in this list is ever marked selected. For this bar
        // isNeedToSelectDefaultSubModule returns false and
        // isNeedToChangeSelectionModuleInSubModule never moves the selection, so pop-up rows keep
        // the unselected colors.
        if (DBNew.isShown("ConnectMe.Facebook")){

            moduleList.add(getSubModuleItem(
                    Constant.Companion.Labeluppercase(DBNew.getControlText(
                    context.getString(R.string.facebook_connect_me), languageCode)),
                    R.string.scm_facebook_icon, DashBoardUtils.CONNECT_ME_FACEBOOK));
        }
        if (DBNew.isShown("ConnectMe.Twitter")){
            moduleList.add(getSubModuleItem(Constant.Companion.Labeluppercase(DBNew.getControlText(
                    context.getString(R.string.twitter_connect_me), languageCode)),
                     R.string.scm_twitter_sqr_icon,DashBoardUtils.CONNECT_ME_TWITTER));
        }
        if (DBNew.isShown("ConnectMe.YouTube")){
            moduleList.add(getSubModuleItem(Constant.Companion.Labeluppercase(DBNew.getControlText(
                    context.getString(R.string.youtube_connect_me), languageCode)),
                    R.string.scm_youtube_sqr_icon, DashBoardUtils.CONNECT_ME_YOUTUBE));
        }
        if (DBNew.isShown("ConnectMe.Instagram")){

            moduleList.add(getSubModuleItem(Constant.Companion.Labeluppercase(DBNew.getControlText(
                    context.getString(R.string.ML_ConnectMe_Instagram), languageCode)),
                    R.string.scm_instagram, DashBoardUtils.CONNECT_ME_INSTAGRAM));
        }

        if (DBNew.isShown("ConnectMe.ContactUs")){

            moduleList.add(getSubModuleItem(Constant.Companion.Labeluppercase(DBNew.getControlText(
                    context.getString(R.string.call_common), languageCode)),
                    R.string.scm_call_sqr_icon, DashBoardUtils.CONNECT_ME_CALL));
        }

        return moduleList;
    }


    /**
     * selectedSubModuleId is passed for every efficiency-family bar, not only marketplace.
     */
    private ArrayList<DashboardModule> getEfficiencySubModuleList(String languageCode, ScmDBHelper DBNew, SharedprefStorage sharedpref,int selectedSubModuleId) {
        ArrayList<DashboardModule> moduleList = new ArrayList<>();
        if (DBNew.isShown("Efficiency.Rebate")){

            // Efficiency types are the plain numbers 0 to 5 and 8 rather than DashBoardUtils
            // constants; the default id and the listener compare against these numbers.
            moduleList.add(getSubModuleItem(Constant.Companion.Labeluppercase(
                    DBNew.getControlText(context.getString(R.string.Efficiency_lbl_rebates), languageCode)),
                            R.string.scm_rebates, 0));
        }
        if (DBNew.isShown("Efficiency.Programs")){
            moduleList.add(getSubModuleItem(Constant.Companion.Labeluppercase(DBNew.getControlText(
                    context.getString(R.string.Efficiency_lbl_programs), languageCode)),
            R.string.scm_programs, 1));
        }

        // Demand response needs both a visibility flag and a view-access check, and its label key
        // is a literal string passed straight to getControlText.
        if (DBNew.isShown("DemandResponse") && GlobalAccess.getInstance().checkAccess("Efficiency.DemandResponse.View")) {

            moduleList.add(getSubModuleItem(Constant.Companion.Labeluppercase(DBNew.getControlText(
                    "DR_TITLE", languageCode)),
                    R.string.scm_demand_response, 8));
        }

        if (DBNew.isShown("Efficiency.SavingTips")){

            moduleList.add(getSubModuleItem(Constant.Companion.Labeluppercase(DBNew.getControlText(
                    context.getString(R.string.Efficiency_Saving_label_list), languageCode)),
                    R.string.scm_saving_tips, 2));
        }
        if (DBNew.isShown("Efficiency.EducationTips")){

            moduleList.add(getSubModuleItem(Constant.Companion.Labeluppercase(DBNew.getControlText(
                    context.getString(R.string.Effciency_educational_tip), languageCode)),
                    R.string.scm_educational_tips, 3));
        }
        if (DBNew.isShown("Efficiency.MyApplications")){

            moduleList.add(getSubModuleItem(Constant.Companion.Labeluppercase(DBNew.getControlText(
                    context.getString(R.string.Efficiency_Program_Navigation), languageCode)),
                    R.string.scm_my_application, 4));
        }
        // Goal and rank share one entry (5), which is added when either key passes isShown.
        if (DBNew.isShown("Efficiency.Goal") || DBNew.isShown("Efficiency.Rank")){

            moduleList.add(getSubModuleItem(Constant.Companion.Labeluppercase(DBNew.getControlText(
                    "ML_EFFICIENCY_Lbl_Goal_Rank", languageCode)),
                    R.string.scm_efficiency_rank, 5));
        }

        // Same selection rule as the my account list: first entry by default, otherwise every type
        // match is marked.
        if (moduleList.size() > 0) {
            if (selectedSubModuleId == DashBoardUtils.NO_DEFAULT_SELECTED_SUB_MODULE) {
                moduleList.get(0).setModuleSelected(true);
            } else {
                //need to show which tab will be default selected
                for (int index = 0; index < moduleList.size(); index++) {
                    if (moduleList.get(index).getModuleType() == selectedSubModuleId) {
                        moduleList.get(index).setModuleSelected(true);
                    }
                }
            }
        }
        return moduleList;
    }

    private ArrayList<DashboardModule> getEVSubModuleList(String languageCode, ScmDBHelper DBNew, SharedprefStorage sharedpref, int defaultSelectedSubModuleId) {
        ArrayList<DashboardModule> moduleList = new ArrayList<>();
        // The vehicle and charging station entries depend only on their isShown keys.
        if (DBNew.isShown("EV.Vehicle")){
            moduleList.add(getSubModuleItem(Constant.Companion.Labeluppercase(DBNew.getControlText(
                    context.getString(R.string.EV), languageCode)),
            R.string.scm_electric_vehicle, DashBoardUtils.EV_ELECTRIC_VEHICLE));
        }
        if (DBNew.isShown("EV.ChargingStations")){
            moduleList.add(getSubModuleItem(Constant.Companion.Labeluppercase(DBNew.getControlText(
                    context.getString(R.string.CS), languageCode)),
                    R.string.scm_battery_icon_light, DashBoardUtils.EV_CHARGING_STATION));
        }
        // The usage-alert entry is added with no check, so this list is never empty and the size
        // test below always passes.
        moduleList.add(getSubModuleItem(Constant.Companion.Labeluppercase(DBNew.getControlText(
                context.getString(R.string.ML_Set_Usage_Alerts), languageCode)),
                R.string.scm_high_usage_alert_icon, DashBoardUtils.EV_SET_USAGE_ALERT));

        if (moduleList.size() > 0) {
            if(defaultSelectedSubModuleId == DashBoardUtils.NO_DEFAULT_SELECTED_SUB_MODULE) {
                moduleList.get(0).setModuleSelected(true);
            }
            else {
                //need to show which tab will be default selected
                for (int index = 0; index < moduleList.size(); index++) {
                    if (moduleList.get(index).getModuleType() == defaultSelectedSubModuleId) {
                        moduleList.get(index).setModuleSelected(true);
                    }
                }
            }
        }
        return moduleList;
    }


    private ArrayList<DashboardModule> getNotificationSubModuleList(String languageCode, ScmDBHelper DBNew, SharedprefStorage sharedpref, int selectedSubModuleId) {
        ArrayList<DashboardModule> moduleList = new ArrayList<>();
        // Inbox is added with no check and comes first, so with no default id it is the selected
        // entry.
        moduleList.add(getSubModuleItem(Constant.Companion.Labeluppercase(DBNew.getControlText(
                context.getString(R.string.Notification_Cell_Label_Inbox), languageCode)),
                R.string.scm_notification_inbox, DashBoardUtils.NOTIFICATION_INBOX));

        if (DBNew.isShown("Notification.Outages")){
            moduleList.add(getSubModuleItem(Constant.Companion.Labeluppercase(DBNew.getControlText(
                    context.getString(R.string.Notification_Cell_Label_Outage), languageCode)),
                    R.string.scm_notification_outage, DashBoardUtils.NOTIFICATION_OUTAGE));
        }

        if (DBNew.isShown("Notification.Billing")){
            moduleList.add(getSubModuleItem(Constant.Companion.Labeluppercase(DBNew.getControlText(
                    context.getString(R.string.Notification_Billing), languageCode)),
                    R.string.scm_notification_billing, DashBoardUtils.NOTIFICATION_BILLING));
        }
        if (DBNew.isShown("Notification.Services")){

            moduleList.add(getSubModuleItem(Constant.Companion.Labeluppercase(DBNew.getControlText(
                    context.getString(R.string.Notification_Cell_Label_Service), languageCode)),
                    R.string.scm_notification_services, DashBoardUtils.NOTIFICATION_SERVICE));
        }
        if (DBNew.isShown("Notification.ConnectMe")){

            moduleList.add(getSubModuleItem(Constant.Companion.Labeluppercase(DBNew.getControlText(
                    context.getString(R.string.Notification_Cell_Label_ConnectMe), languageCode)),
                    R.string.scm_notification_connect_me, DashBoardUtils.NOTIFICATION_CONNECT_ME));
        }
        if (DBNew.isShown("Notification.LeakAlert")){

            moduleList.add(getSubModuleItem(Constant.Companion.Labeluppercase(DBNew.getControlText(
                    context.getString(R.string.Notification_Span_LeakAlert), languageCode)),
                    R.string.scm_notification_leak_alert, DashBoardUtils.NOTIFICATION_LEAK_ALERT));
        }
        if (DBNew.isShown("Notification.Sent")){

            moduleList.add(getSubModuleItem(Constant.Companion.Labeluppercase(DBNew.getControlText(
                    context.getString(R.string.Notification_Cell_Label_Sent), languageCode)),
                    R.string.scm_notification_mail_sent, DashBoardUtils.NOTIFICATION_SENT));
        }
        if (DBNew.isShown("Notification.Saved")){

            moduleList.add(getSubModuleItem(Constant.Companion.Labeluppercase(DBNew.getControlText(
                    context.getString(R.string.Notification_Cell_Label_Saved), languageCode)),
                    R.string.scm_notification_saved, DashBoardUtils.NOTIFICATION_SAVED));
        }
        if (DBNew.isShown("Notification.Trash")){

            moduleList.add(getSubModuleItem(Constant.Companion.Labeluppercase(DBNew.getControlText(
                    context.getString(R.string.Notification_Cell_Label_Trash), languageCode)),
                    R.string.scm_notification_trash, DashBoardUtils.NOTIFICATION_TRASH));
        }
        if (DBNew.isShown("Notification.All")){

            moduleList.add(getSubModuleItem(Constant.Companion.Labeluppercase(DBNew.getControlText(
                    context.getString(R.string.Notification_AllMail), languageCode)),
                    R.string.scm_notification_all_mail, DashBoardUtils.NOTIFICATION_ALL));
        }
        // Its type differs from the my-account preference entry, so the notification screen's
        // listener receives a type of its own.
        if (DBNew.isShown("MyAccount.NotificationPrefrence") && GlobalAccess.getInstance().checkAccess("MyAccount.NotificationPrefrence.Access")) {

            moduleList.add(getSubModuleItem(Constant.Companion.Labeluppercase(DBNew.getControlText(
                            context.getString(R.string.ML_Set_Notification_Preferences), languageCode)),
                    R.string.scm_noti_icon, DashBoardUtils.NOTIFICATION_SET_NOTIFICATION_PREFF));
        }
        // Same selection rule as the other lists; the counts set later by
        // performOperationOnNotificationCounterResponse are matched to these entries by type.
        if (moduleList.size() > 0) {
            if (selectedSubModuleId == DashBoardUtils.NO_DEFAULT_SELECTED_SUB_MODULE) {
                moduleList.get(0).setModuleSelected(true);
            } else {
                //need to show which tab will be default selected
                for (int index = 0; index < moduleList.size(); index++) {
                    if (moduleList.get(index).getModuleType() == selectedSubModuleId) {
                        moduleList.get(index).setModuleSelected(true);
                    }
                }
            }
        }
        return moduleList;
    }

    /**
     * Gives the ids for the navigation-mode pop-up. USAGE and COMPARE share three ids, OUTAGE and
     * SERVICE each have their own, and every other type gets an empty list.
     */
    private ArrayList<BottomModuleListToShowItem> getMoreModuleList(int bottomBarFor) {
        ArrayList<BottomModuleListToShowItem> bottomModuleListToShowItems = new ArrayList<>();
        switch (bottomBarFor) {
            case BOTTOM_BAR_FOR_USAGE:
            case BOTTOM_BAR_FOR_COMPARE:
                bottomModuleListToShowItems.add(new BottomModuleListToShowItem(DashBoardUtils.OUTAGE, false));
                bottomModuleListToShowItems.add(new BottomModuleListToShowItem(DashBoardUtils.CONNECT_ME, false));
                bottomModuleListToShowItems.add(new BottomModuleListToShowItem(DashBoardUtils.SMART_HOME, false));
                break;
            case BOTTOM_BAR_FOR_OUTAGE:
                bottomModuleListToShowItems.add(new BottomModuleListToShowItem(DashBoardUtils.USAGE, false));
                bottomModuleListToShowItems.add(new BottomModuleListToShowItem(DashBoardUtils.SMART_HOME, false));
                bottomModuleListToShowItems.add(new BottomModuleListToShowItem(DashBoardUtils.EV, false));
                break;
            case BOTTOM_BAR_FOR_SERVICE:
                bottomModuleListToShowItems.add(new BottomModuleListToShowItem(DashBoardUtils.CONNECT_ME, false));
                bottomModuleListToShowItems.add(new BottomModuleListToShowItem(DashBoardUtils.SMART_HOME, false));
                break;
        }
        return bottomModuleListToShowItems;
    }

    /**
     * Builds the ordered ids of the main cells. Cells are added to the layout in this order, so
     * the list order is the on-screen order.
     */
    private ArrayList<BottomModuleListToShowItem> getBottomBarModuleList(int bottomBarFor) {
        ArrayList<BottomModuleListToShowItem> bottomModuleListToShowItems = new ArrayList<>();
        // 100 is the dashboard module, always shown first
        bottomModuleListToShowItems.add(new BottomModuleListToShowItem(DashBoardUtils.HOME, false));
        // Each bar leaves out its own module and lists the others it links to, e.g. BILLING lists
        // my account, usage and notification after home.
        switch (bottomBarFor) {
            case BOTTOM_BAR_FOR_USAGE:
                bottomModuleListToShowItems.add(new BottomModuleListToShowItem(DashBoardUtils.COMPARE, false));
                bottomModuleListToShowItems.add(new BottomModuleListToShowItem(DashBoardUtils.BILLING, false));
                bottomModuleListToShowItems.add(new BottomModuleListToShowItem(DashBoardUtils.OUTAGE, false));
                bottomModuleListToShowItems.add(new BottomModuleListToShowItem(DashBoardUtils.CONNECT_ME, false));
                break;
            case BOTTOM_BAR_FOR_COMPARE:
                bottomModuleListToShowItems.add(new BottomModuleListToShowItem(DashBoardUtils.USAGE, false));
                bottomModuleListToShowItems.add(new BottomModuleListToShowItem(DashBoardUtils.BILLING, false));
                bottomModuleListToShowItems.add(new BottomModuleListToShowItem(DashBoardUtils.OUTAGE, false));
                bottomModuleListToShowItems.add(new BottomModuleListToShowItem(DashBoardUtils.CONNECT_ME, false));
                break;
            case BOTTOM_BAR_FOR_MY_ACCOUNT:
                bottomModuleListToShowItems.add(new BottomModuleListToShowItem(DashBoardUtils.BILLING, false));
                bottomModuleListToShowItems.add(new BottomModuleListToShowItem(DashBoardUtils.USAGE, false));
                bottomModuleListToShowItems.add(new BottomModuleListToShowItem(DashBoardUtils.NOTIFICATION, false));
                break;
            case BOTTOM_BAR_FOR_EV:
                bottomModuleListToShowItems.add(new BottomModuleListToShowItem(DashBoardUtils.SMART_HOME, false));
                bottomModuleListToShowItems.add(new BottomModuleListToShowItem(DashBoardUtils.EFFICIENCY, false));
                bottomModuleListToShowItems.add(new BottomModuleListToShowItem(DashBoardUtils.USAGE, false));
                break;
            case BOTTOM_BAR_FOR_OUTAGE:
                bottomModuleListToShowItems.add(new BottomModuleListToShowItem(DashBoardUtils.NOTIFICATION, false));
                bottomModuleListToShowItems.add(new BottomModuleListToShowItem(DashBoardUtils.EFFICIENCY, false));
                bottomModuleListToShowItems.add(new BottomModuleListToShowItem(DashBoardUtils.SERVICE, false));
                bottomModuleListToShowItems.add(new BottomModuleListToShowItem(DashBoardUtils.USAGE, false));
                bottomModuleListToShowItems.add(new BottomModuleListToShowItem(DashBoardUtils.COMPARE, false));
                break;
            case BOTTOM_BAR_FOR_SERVICE:
                bottomModuleListToShowItems.add(new BottomModuleListToShowItem(DashBoardUtils.BILLING, false));
                bottomModuleListToShowItems.add(new BottomModuleListToShowItem(DashBoardUtils.OUTAGE, false));
                bottomModuleListToShowItems.add(new BottomModuleListToShowItem(DashBoardUtils.USAGE, false));
                bottomModuleListToShowItems.add(new BottomModuleListToShowItem(DashBoardUtils.CONNECT_ME, false));
                break;
            case BOTTOM_BAR_FOR_CONNECT_ME:
                bottomModuleListToShowItems.add(new BottomModuleListToShowItem(DashBoardUtils.BILLING, false));
                bottomModuleListToShowItems.add(new BottomModuleListToShowItem(DashBoardUtils.OUTAGE, false));
                bottomModuleListToShowItems.add(new BottomModuleListToShowItem(DashBoardUtils.SERVICE, false));
                break;
            case BOTTOM_BAR_FOR_SMART_HOME:
                bottomModuleListToShowItems.add(new BottomModuleListToShowItem(DashBoardUtils.EFFICIENCY, false));
                bottomModuleListToShowItems.add(new BottomModuleListToShowItem(DashBoardUtils.USAGE, false));
                bottomModuleListToShowItems.add(new BottomModuleListToShowItem(DashBoardUtils.NOTIFICATION, false));
                bottomModuleListToShowItems.add(new BottomModuleListToShowItem(DashBoardUtils.OUTAGE, false));
                break;
            case BOTTOM_BAR_FOR_BILLING:
                bottomModuleListToShowItems.add(new BottomModuleListToShowItem(DashBoardUtils.MY_ACCOUNT, false));
                bottomModuleListToShowItems.add(new BottomModuleListToShowItem(DashBoardUtils.USAGE, false));
                bottomModuleListToShowItems.add(new BottomModuleListToShowItem(DashBoardUtils.NOTIFICATION, false));
                break;
            case BOTTOM_BAR_FOR_EFFICIENCY:
                bottomModuleListToShowItems.add(new BottomModuleListToShowItem(DashBoardUtils.SMART_HOME, false));
                bottomModuleListToShowItems.add(new BottomModuleListToShowItem(DashBoardUtils.USAGE, false));
                bottomModuleListToShowItems.add(new BottomModuleListToShowItem(DashBoardUtils.NOTIFICATION, false));
                break;
            case BOTTOM_BAR_FOR_EFFICIENCY_SUB_MODULE:
                bottomModuleListToShowItems.add(new BottomModuleListToShowItem(DashBoardUtils.SMART_HOME, false));
                bottomModuleListToShowItems.add(new BottomModuleListToShowItem(DashBoardUtils.USAGE, false));
                bottomModuleListToShowItems.add(new BottomModuleListToShowItem(DashBoardUtils.NOTIFICATION, false));
                break;
            case BOTTOM_BAR_FOR_NOTIFICATION:
                bottomModuleListToShowItems.add(new BottomModuleListToShowItem(DashBoardUtils.BILLING, false));
                bottomModuleListToShowItems.add(new BottomModuleListToShowItem(DashBoardUtils.OUTAGE, false));
                bottomModuleListToShowItems.add(new BottomModuleListToShowItem(DashBoardUtils.SERVICE, false));
                break;
            case BOTTOM_BAR_FOR_MY_ACCOUNT_SUB_MODULE:
                bottomModuleListToShowItems.add(new BottomModuleListToShowItem(DashBoardUtils.BILLING, false));
                bottomModuleListToShowItems.add(new BottomModuleListToShowItem(DashBoardUtils.USAGE, false));
                bottomModuleListToShowItems.add(new BottomModuleListToShowItem(DashBoardUtils.NOTIFICATION, false));
                break;
            case BOTTOM_BAR_FOR_SETTING:
            case BOTTOM_BAR_FOR_SETTING_DRAWER_ACTIVITY:
            case BOTTOM_BAR_FOR_NOTIFICATION_PREFF:
            case BOTTOM_BAR_FOR_PAYMENT_LOCATION:
            case BOTTOM_BAR_FOR_USAGE_RATE:
                bottomModuleListToShowItems.add(new BottomModuleListToShowItem(DashBoardUtils.MY_ACCOUNT, false));
                bottomModuleListToShowItems.add(new BottomModuleListToShowItem(DashBoardUtils.BILLING, false));
                bottomModuleListToShowItems.add(new BottomModuleListToShowItem(DashBoardUtils.USAGE, false));
                break;

            // Footprint gets the same three cells as the settings group but a fallback cell of its
            // own.
            case BOTTOM_BAR_FOR_FOOT_PRINT:
                bottomModuleListToShowItems.add(new BottomModuleListToShowItem(DashBoardUtils.MY_ACCOUNT, false));
                bottomModuleListToShowItems.add(new BottomModuleListToShowItem(DashBoardUtils.BILLING, false));
                bottomModuleListToShowItems.add(new BottomModuleListToShowItem(DashBoardUtils.USAGE, false));
                break;
            case BOTTOM_BAR_FOR_EV_SUB_MODULE:
                bottomModuleListToShowItems.add(new BottomModuleListToShowItem(DashBoardUtils.SMART_HOME, false));
                bottomModuleListToShowItems.add(new BottomModuleListToShowItem(DashBoardUtils.EFFICIENCY, false));
                bottomModuleListToShowItems.add(new BottomModuleListToShowItem(DashBoardUtils.USAGE, false));
                break;

            case BOTTOM_BAR_FOR_MARKETPLACE:
                bottomModuleListToShowItems.add(new BottomModuleListToShowItem(DashBoardUtils.SMART_HOME, false));
                bottomModuleListToShowItems.add(new BottomModuleListToShowItem(DashBoardUtils.USAGE, false));
                bottomModuleListToShowItems.add(new BottomModuleListToShowItem(DashBoardUtils.NOTIFICATION, false));
                break;

        }
        // The ten types listed get no more cell. USAGE therefore requests five cells: home,
        // compare, billing, outage and connect me, each one fifth of the screen width if all
        // resolve.
        if (bottomBarFor != BOTTOM_BAR_FOR_FOOT_PRINT
                && bottomBarFor != BOTTOM_BAR_FOR_SETTING
                && bottomBarFor != BOTTOM_BAR_FOR_NOTIFICATION_PREFF
                && bottomBarFor != BOTTOM_BAR_FOR_SETTING_DRAWER_ACTIVITY
                && bottomBarFor != BOTTOM_BAR_FOR_PAYMENT_LOCATION
                && bottomBarFor != BOTTOM_BAR_FOR_USAGE_RATE
                && bottomBarFor != BOTTOM_BAR_FOR_USAGE
                && bottomBarFor != BOTTOM_BAR_FOR_COMPARE
                && bottomBarFor != BOTTOM_BAR_FOR_SERVICE
                && bottomBarFor != BOTTOM_BAR_FOR_OUTAGE) {

            // 13 is the "more" module
            bottomModuleListToShowItems.add(new BottomModuleListToShowItem(DashBoardUtils.MORE_MODULE, false));
        }
        return bottomModuleListToShowItems;
    }

    private void init(Context context) {
        // The stored theme color string goes through Color.parseColor, which throws
        // IllegalArgumentException for a string it cannot parse.
        selectedModuleColor = Color.parseColor(SharedprefStorage.getInstance(context).loadThemeColor());
        unselectedModuleColor = context.getResources().getColor(R.color.usage_bottom_tab_unselected_tab_color);
    }

    private void initBottomBar(ArrayList<DashboardModule> moduleList) {
        // The count must be set before initCellWidth divides by it; fetchAndSetBottomModules makes
        // sure the list holds at least one module.
        numberOfCellToShowOneTime = moduleList.size();
        initCellWidth();
        initBottomBarWithViews(moduleList);
    }

    private void initCellWidth() {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // Integer division leaves any remainder unused. For example, 1080 px over 7 cells gives
        // 154 px each, with 2 px left over.
        cellWidth = (int) (displaymetrics.widthPixels / numberOfCellToShowOneTime);
    }

    /**
     * @param moduleList
     * @return true or false
     */
    private boolean isAtLeastOneModuleInListExcludeMoreModule(ArrayList<DashboardModule> moduleList) {
        // True when the list has two or more entries, or one entry that is not the more module.
        // For example, [] and [more] give false, while [usage] and [home, more] give true.
        if (moduleList.size() == 0) {
            return false;
        } else if (moduleList.size() == 1) {
            if (isMoreModule(moduleList.get(0))) {
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    private void initBottomBarWithViews(ArrayList<DashboardModule> moduleList) {

        for (int index = 0; index < moduleList.size(); index++) {
            // Each cell is inflated without a parent and added to llBottomLayout below, one per
            // module.
            View dynamicLayout = mInflater.inflate(R.layout.modern_screens_bottom_layout, null, false);
            MyRecycleViewHolder holder = new MyRecycleViewHolder(dynamicLayout);
            // setCellWidth casts the inner cell's layout params to RelativeLayout.LayoutParams, so
            // in the inflated layout that cell must sit inside a RelativeLayout.
            setCellWidth(holder.ll_grid_cell_layout);
            holder.tv_gridmoduletext_home.setText(moduleList.get(index).getLabel());

            // The icon is a TextView whose text is taken from a string resource id, so
            // setText(int) loads that string as the glyph.
            holder.iv_gridmoduleicon_home.setText(moduleList.get(index).getIconResId());

            // The fallback module from getDefaultSelectedModule is the only one marked selected on
            // this path, so it is the cell drawn in the theme color.
            if (moduleList.get(index).isModuleSelected()) {
                holder.tv_gridmoduletext_home.setTextColor(selectedModuleColor);
                holder.iv_gridmoduleicon_home.setTextColor(selectedModuleColor);
            } else {
                holder.tv_gridmoduletext_home.setTextColor(unselectedModuleColor);
                holder.iv_gridmoduleicon_home.setTextColor(unselectedModuleColor);
            }
            setModuleClickListener(holder, moduleList.get(index));
            llBottomLayout.addView(dynamicLayout);
        }

        // getHeight returns 0 until the layout is measured, so the height is read in a runnable
        // that runs after layout and later sets the pop-up offset.
        llBottomLayout.post(new Runnable() {
            @Override
            public void run() {
                bottomLayoutHeight = llBottomLayout.getHeight();
            }
        });
    }

    private void setCellWidth(LinearLayout ll_grid_cell_layout) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)
                ll_grid_cell_layout.getLayoutParams();
        // Every cell receives the same width, so together they span the screen width minus the
        // division remainder.
        layoutParams.width = cellWidth;
        ll_grid_cell_layout.setLayoutParams(layoutParams);
    }

    private void setModuleClickListener(MyRecycleViewHolder holder, final DashboardModule dynGridViewItemData) {
        holder.ll_grid_cell_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only the more cell opens the pop-up. On the notification bar the pop-up is
                // opened later, from the count response; other bars show it at once.
                if (dynGridViewItemData.getModuleType() == DashBoardUtils.MORE_MODULE) {
                    if (bottomBarFor == BOTTOM_BAR_FOR_NOTIFICATION) {
                        getNotificationCountFromServer();
                    } else {
                        showMoreModulePopUpMenu();
                    }
                } else {
                    openScreen(dynGridViewItemData);
                }
            }
        });
    }

    private void showMoreModulePopUpMenu() {
        final Dialog popUpMenuDialog = new Dialog(context);
        // The dialog has no title, is anchored bottom-right, sized to its content and has its
        // window background removed, so only the layout's own drawing shows.
        popUpMenuDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        popUpMenuDialog.setContentView(R.layout.more_module_pop_menu_layout);
        WindowManager.LayoutParams wmlp = popUpMenuDialog.getWindow().getAttributes();

        wmlp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        // Raising the dialog by the bar height keeps it from covering the bar; if the height is
        // still 0 it sits at the screen bottom.
        wmlp.y = bottomLayoutHeight;
        popUpMenuDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        popUpMenuDialog.getWindow().setBackgroundDrawable(null);
        RecyclerView rcvMoreModule = (RecyclerView) popUpMenuDialog.findViewById(R.id.rcvMoreModule);

        rcvMoreModule.setLayoutManager(new LinearLayoutManager(context));
        rcvMoreModule.setItemAnimator(new DefaultItemAnimator());
        SCMUtils.setDeviderToRecycleView(context, rcvMoreModule);
        rcvMoreModule.setNestedScrollingEnabled(false);
        // The adapter holds the same list object as moreModuleList, so the selection flags it
        // changes persist into later pop-ups and counts set earlier show on the rows.
        MoreModuleAdapter moreModuleAdapter = new MoreModuleAdapter(context, moreModuleList, popUpMenuDialog);
        rcvMoreModule.setAdapter(moreModuleAdapter);

        popUpMenuDialog.show();
    }

    /**
     * Returns false for six bar types, which never get the listener call in the constructor; all
     * other types do when the list is non-empty.
     */
    private boolean isNeedToSelectDefaultSubModule(int bottomBarFor) {
        switch (bottomBarFor) {
            case BOTTOM_BAR_FOR_CONNECT_ME:
            case BOTTOM_BAR_FOR_EFFICIENCY_SUB_MODULE:
            case BOTTOM_BAR_FOR_MY_ACCOUNT_SUB_MODULE:
            case BOTTOM_BAR_FOR_EV_SUB_MODULE:
            case BOTTOM_BAR_FOR_SMART_HOME:
            case BOTTOM_BAR_FOR_MARKETPLACE:
                return false;
            default:
                return true;
        }
    }

    /**
     * not for extra/more sub module display
     */
    private DashboardModule getDefaultSelectedModule(int bottomBarFor, String languageCode, ScmDBHelper DBNew, SharedprefStorage sharedpref) {
        DashboardModule module = null;
        switch (bottomBarFor) {
            case BOTTOM_BAR_FOR_CONNECT_ME:
                module = getSubModuleItem(
                        Constant.Companion.Labeluppercase(DBNew.getControlText(
                        context.getString(R.string.ConnectMe_Dashbord_level), languageCode)),
                        R.string.scm_connect_me, 4);
                break;
            case BOTTOM_BAR_FOR_EFFICIENCY:
            case BOTTOM_BAR_FOR_EFFICIENCY_SUB_MODULE:
                module = getSubModuleItem(Constant.Companion.Labeluppercase(DBNew.getControlText(
                        context.getString(R.string.DashBoard_Energy_Efficiency), languageCode)),
                        R.string.scm_efficiency, 56);
                break;
            case BOTTOM_BAR_FOR_MY_ACCOUNT:
                module = getSubModuleItem(
                        Constant.Companion.Labeluppercase(DBNew.getControlText(
                        context.getString(R.string.DashBoard_MyAccount), languageCode)),
                        R.string.scm_my_account, 1);
                break;
            case BOTTOM_BAR_FOR_OUTAGE:
                module = getSubModuleItem(Constant.Companion.Labeluppercase(DBNew.getControlText(
                        context.getString(R.string.DashBoard_Outage), languageCode)),
                        R.string.scm_notification_outage, 5);
                break;
            case BOTTOM_BAR_FOR_SERVICE:
                module = getSubModuleItem(  Constant.Companion.Labeluppercase(DBNew.getControlText(
                        context.getString(R.string.Service_Dashboard_Label), languageCode)),
                        R.string.scm_services, 7);
                break;
            case BOTTOM_BAR_FOR_SMART_HOME:
                module = getSubModuleItem( Constant.Companion.Labeluppercase(DBNew.getControlText(
                        context.getString(R.string.DashBoard_SmartHome), languageCode)),
                        R.string.scm_smart_home, 9);
                break;
            case BOTTOM_BAR_FOR_BILLING:
                module = getSubModuleItem( Constant.Companion.Labeluppercase(DBNew.getControlText(
                        context.getString(R.string.DashBoard_Billing), languageCode)),
                        R.string.scm_billing, 2);
                break;
            case BOTTOM_BAR_FOR_COMPARE:
                module = getSubModuleItem( Constant.Companion.Labeluppercase(DBNew.getControlText(
                        context.getString(R.string.DashBoard_Compare_Spending), languageCode)),
                        R.string.scm_compare_new, 8);

                break;
            case BOTTOM_BAR_FOR_FOOT_PRINT:
                module = getSubModuleItem( Constant.Companion.Labeluppercase(DBNew.getControlText(
                        context.getString(R.string.Sliding_menu_Green_Foot_Print), languageCode)),
                        R.string.scm_footprint, 57);
                break;
            case BOTTOM_BAR_FOR_USAGE:
                module = getSubModuleItem( Constant.Companion.Labeluppercase(DBNew.getControlText(
                        context.getString(R.string.DashBoard_Label_Usage), languageCode)),
                        R.string.scm_usage, 3);
                break;
            case BOTTOM_BAR_FOR_EV:
                module = getSubModuleItem( Constant.Companion.Labeluppercase(DBNew.getControlText(
                        context.getString(R.string.EV), languageCode)),
                        R.string.scm_electric_vehicle, 10);
                break;
            case BOTTOM_BAR_FOR_NOTIFICATION:
                module = getSubModuleItem( Constant.Companion.Labeluppercase(DBNew.getControlText(
                        context.getString(R.string.DashBoard_Notification), languageCode)),
                        R.string.scm_notifications, 6);
                break;
            case BOTTOM_BAR_FOR_EV_SUB_MODULE:
                module = getSubModuleItem( Constant.Companion.Labeluppercase(DBNew.getControlText(
                        context.getString(R.string.EV), languageCode)),
                        R.string.scm_electric_vehicle, 10);
                break;
            case BOTTOM_BAR_FOR_MY_ACCOUNT_SUB_MODULE:
                module = getSubModuleItem( Constant.Companion.Labeluppercase(DBNew.getControlText(
                        context.getString(R.string.DashBoard_MyAccount), languageCode)),
                        R.string.scm_my_account, 1);
                break;
            case BOTTOM_BAR_FOR_SETTING:
                 module = getSubModuleItem( Constant.Companion.Labeluppercase(DBNew.getControlText(
                         context.getString(R.string.Sliding_menu_Settings), languageCode)),
                         R.string.scm_settings, 16);
                break;
            case BOTTOM_BAR_FOR_NOTIFICATION_PREFF:
                module = getSubModuleItem(
                         Constant.Companion.Labeluppercase(DBNew.getControlText(
                        context.getString(R.string.Notification_text), languageCode)),
                        R.string.scm_noti_icon, 14);
                break;
            case BOTTOM_BAR_FOR_USAGE_RATE:
                module = getSubModuleItem( Constant.Companion.Labeluppercase(DBNew.getControlText(
                        context.getString(R.string.Sliding_menu_Usagerate), languageCode)),
                        R.string.scm_usage_rate, 18);
                break;
            case BOTTOM_BAR_FOR_SETTING_DRAWER_ACTIVITY:
                // The settings-drawer bar picks its label and icon from defaultSelectedSubModuleId
                // (5, 2, 4 or 7, else settings), while the module type stays 16 in every case.
                if(defaultSelectedSubModuleId == 5) {
                    module = getSubModuleItem(Constant.Companion.Labeluppercase(DBNew.getControlText(
                            context.getString(R.string.Sliding_menu_Property_Address), languageCode)),
                            R.string.scm_home_icon, 16);
                }
                else if (defaultSelectedSubModuleId == 2){
                    module = getSubModuleItem( Constant.Companion.Labeluppercase(DBNew.getControlText(
                            context.getString(R.string.Sliding_menu_Change_Password), languageCode)),
                            R.string.scm_lock_icon_light, 16);
                }
                else if (defaultSelectedSubModuleId == 4){
                    module = getSubModuleItem(Constant.Companion.Labeluppercase(DBNew.getControlText(
                            context.getString(R.string.Sliding_menu_Lbl_Faq), languageCode)),
                            R.string.scm_question_icon_light, 16);
                }
                else if (defaultSelectedSubModuleId == 7){
                    module = getSubModuleItem( Constant.Companion.Labeluppercase(DBNew.getControlText(
                            context.getString(R.string.Sliding_menu_Change_Usr_ID), languageCode)),
                            R.string.scm_my_account, 16);
                }
                else
                    module = getSubModuleItem( Constant.Companion.Labeluppercase(DBNew.getControlText(
                        context.getString(R.string.Sliding_menu_Settings), languageCode)),
                        R.string.scm_settings, 16);
                break;
            case BOTTOM_BAR_FOR_PAYMENT_LOCATION:
                module = getSubModuleItem(Constant.Companion.Labeluppercase(DBNew.getControlText(
                        context.getString(R.string.Sliding_menu_Pay_Location), languageCode)),
                        R.string.scm_location_pin, 20);
                break;

            case BOTTOM_BAR_FOR_MARKETPLACE:
            // Marketplace and demand response reuse the efficiency fallback cell with the same
            // label, icon and type 56.
            case BOTTOM_BAR_FOR_DEMAND_RESPONSE:
                module = getSubModuleItem(
                        Constant.Companion.Labeluppercase(DBNew.getControlText(
                                context.getString(R.string.DashBoard_Energy_Efficiency), languageCode)),
                        R.string.scm_efficiency, 56);
                break;
        }
        // Marking the fallback selected gives it the theme color and makes openScreen return at
        // once when it is tapped, so tapping the current screen's cell does nothing.
        module.setModuleSelected(true);
        return module;
    }

    private boolean isMoreModule(final DashboardModule dynGridViewItemData) {
        // The type is compared with DashBoardUtils.MORE_MODULE;
        // isAtLeastOneModuleInListExcludeMoreModule uses this test for a one-entry list.
        if (dynGridViewItemData.getModuleType() == DashBoardUtils.MORE_MODULE) {
            return true;
        }
        return false;
    }

    /**
     * A progress dialog is shown before the request and hidden in each of the four callbacks.
     * Success goes to the counter handler with data, and an unsuccessful or server-error reply
     * goes to it with null. Parsing and request-format exceptions only hide the dialog, so the
     * pop-up stays closed on those paths.
     */
    private void getNotificationCountFromServer() {
        NotificationManager notificationManager = new NotificationManager(new NotificationParser(), new OnAPIResponseListener() {
            @Override
            public void onAPIResponse(AppData appData, String tag) throws JSONException {
                SCMProgressDialog.hideProgressDialog();
                // Counts are applied only when the response succeeded and carries this request's
                // tag.
                if (appData != null && tag != null && appData.isSucceeded()) {
                    switch (tag) {

                        case "GET_NOTIFICATION_COUNT_TAG_FOR_BOTTOM_BAR":
                            performOperationOnNotificationCounterResponse(appData);
                            break;
                    }
                } else {
                    switch (tag) {
                        case "GET_NOTIFICATION_COUNT_TAG_FOR_BOTTOM_BAR":
                            // With null the counter handler skips all counts and still opens the
                            // pop-up, so earlier counts stay on the rows.
                            performOperationOnNotificationCounterResponse(null);
                            break;
                    }
                }
            }

            @Override
            public void onInternalServerError(String errorMSG, String tag, int error, String webServiceName) {
                SCMProgressDialog.hideProgressDialog();
                switch (tag) {
                    case "GET_NOTIFICATION_COUNT_TAG_FOR_BOTTOM_BAR":
                        performOperationOnNotificationCounterResponse(null);
                        break;
                }
            }

            @Override
            public void onAPIParsingException(JSONException exception, String tag) {
                SCMProgressDialog.hideProgressDialog();
            }

            @Override
            public void onRequestFormatException(String webservicename, String message) {
                SCMProgressDialog.hideProgressDialog();
            }
        });

        SCMProgressDialog.showProgressDialog(context);
        // The tag passed here is the one the listener switches on. The account number, language
        // code and user id are read from shared preferences at tap time.
        notificationManager.setGetNotificationCount("GET_NOTIFICATION_COUNT_TAG_FOR_BOTTOM_BAR",
                sharedpref.loadPreferences(Constant.Companion.getDEFAULTACCOUNTNUMBER()),
                sharedpref.loadPreferences(Constant.Companion.getLANGUAGE_CODE()),
                sharedpref.loadPreferences(Constant.Companion.getUSERID()));

    }

    private void performOperationOnNotificationCounterResponse(AppData appData) {
        try {
            if (appData != null) {
                // The cast assumes the parser returned a NotificationCounterDataSet. A failure is
                // caught and printed, and the pop-up still opens because it is shown after the try
                // block.
                NotificationCounterDataSet dataSet = (NotificationCounterDataSet) appData.getData();
                for (int index = 0; index < moreModuleList.size(); index++) {
                    //set count according to module type to respective module
                    switch (moreModuleList.get(index).getModuleType()) {
                        case DashBoardUtils.NOTIFICATION_OUTAGE:
                            moreModuleList.get(index).setSelectionCount(dataSet.getOutageCount());
                            break;
                        case DashBoardUtils.NOTIFICATION_BILLING:
                            moreModuleList.get(index).setSelectionCount(dataSet.getBillingCount());
                            break;
                        case DashBoardUtils.NOTIFICATION_SERVICE:
                            moreModuleList.get(index).setSelectionCount(dataSet.getServiceCount());
                            break;
                        case DashBoardUtils.NOTIFICATION_CONNECT_ME:
                            moreModuleList.get(index).setSelectionCount(dataSet.getContactUsCount());
                            break;
                        case DashBoardUtils.NOTIFICATION_INBOX:
                            moreModuleList.get(index).setSelectionCount(dataSet.getInboxCount());
                            break;
                        case DashBoardUtils.NOTIFICATION_LEAK_ALERT:
                            moreModuleList.get(index).setSelectionCount(dataSet.getLeakCount());
                            break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The pop-up opens whether or not counts were applied, so a failed request still shows the
        // list.
        showMoreModulePopUpMenu();
    }

    private DashboardModule getSubModuleItem(String textValue, int iconValue, int typeOfModule) {
        // Only the label, icon resource id and module type vary; every other constructor argument
        // is zero or false, so the module starts unselected.
        DashboardModule dynGridViewItemData = new DashboardModule(textValue, 0, 0, 0, 0, 0, 0, false, false, iconValue, typeOfModule);
        return dynGridViewItemData;
    }

    private void openScreen(DashboardModule dynGridViewItemData) {
        // A selected module belongs to the current screen, so tapping it neither checks the
        // network nor opens anything.
        if (dynGridViewItemData.isModuleSelected()) {
            return;
        }
        // With no network the BaseActivity alert is shown and nothing opens, which requires the
        // context to be a BaseActivity.
        if (!Utils.isNetworkConnected(context)) {
            ((BaseActivity) context).networkAlertMessage(context);
            return;
        }
        Intent intent = null;

        // 100 is the dashboard module
        if (dynGridViewItemData.getModuleType() == DashBoardUtils.HOME) {
            // Home is started with NEW_TASK and CLEAR_TASK, so it becomes the only activity in a
            // new task, and the current activity is finished as well.
            Intent inHome=new Intent(context, SCMUtils.getDashboardScreenClass(context));
            inHome.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|
                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(inHome);
            ((Activity) context).finish();
        } else {
            // These checks are independent ifs, so the intent built by the last one that matches
            // is the one started.
            if (dynGridViewItemData.getModuleType() == DashBoardUtils.MY_ACCOUNT) {
                intent = new Intent(context, Myaccount_Screen.class);
            }
            if (dynGridViewItemData.getModuleType() == DashBoardUtils.BILLING) {
                intent = new Intent(context, Billing_Screen.class);
            }
            // Connect me and service open the same activity and are told apart only by the
            // CALL_FOR_KEY extra.
            if (dynGridViewItemData.getModuleType() == DashBoardUtils.CONNECT_ME) {
                intent = new Intent(context, ServiceRequestActivity.class);
                intent.putExtra(ServiceRequestActivity.Companion.getCALL_FOR_KEY(), ServiceRequestActivity.Companion.getFOR_CONNECT_ME());
            }

            if (dynGridViewItemData.getModuleType() == DashBoardUtils.SERVICE) {
                intent = new Intent(context, ServiceRequestActivity.class);
                intent.putExtra(ServiceRequestActivity.Companion.getCALL_FOR_KEY(), ServiceRequestActivity.Companion.getFOR_SERVICE());
            }

            if (dynGridViewItemData.getModuleType() == DashBoardUtils.NOTIFICATION) {
                intent = new Intent(context, Notification_Screen.class);
            }
            if (dynGridViewItemData.getModuleType() == DashBoardUtils.USAGE) {
                // Usage and compare are opened through SCMUtils helpers and return early, so they
                // skip the startActivity call below.
                SCMUtils.openUsageScreen(context);
                finishCurrentActivity(context);
                return;
            }
            if (dynGridViewItemData.getModuleType() == DashBoardUtils.OUTAGE) {
                intent = new Intent(context, OutageActivity.class);
            }
            if (dynGridViewItemData.getModuleType() == DashBoardUtils.COMPARE) {
                SCMUtils.openCompareScreen(context);
                finishCurrentActivity(context);
                return;
            }
            if (dynGridViewItemData.getModuleType() == DashBoardUtils.EFFICIENCY) {
                intent = new Intent(context, EnergyEfficiencyActivity.class);
            }
            if (dynGridViewItemData.getModuleType() == DashBoardUtils.SMART_HOME) {
                intent = new Intent(context, AddThermosatetActivity.class);
            }
            if (dynGridViewItemData.getModuleType() == DashBoardUtils.EV) {
                intent = new Intent(context, Electricvehicle_Screen.class);
            }
            if (dynGridViewItemData.getModuleType() == DashBoardUtils.FOOT_PRINT) {
                intent = new Intent(context, Footprint_Screen.class);
            }
            if (dynGridViewItemData.getModuleType() == DashBoardUtils.NOTIFICATION_PREFERENCE) {
                intent = new Intent(context, Notification_Prefernce_Activity.class);
            }




            // Starting the target and then finishing the current screen means the bar's screen
            // does not stay on the back stack.
            context.startActivity(intent);
            finishCurrentActivity(context);
        }

    }

    private void finishCurrentActivity(Context context) {
        ((Activity) context).finish();
    }

    /**
     * Called from the constructor for the default sub-module and from the pop-up on each
     * sub-module tap that is not already selected.
     */
    public interface OnSubModuleClick {
        void onSubModuleClick(DashboardModule dashboardModule);
    }

    /**
     * Holds the views of one bar cell. It extends RecyclerView.ViewHolder, but the cells are added
     * directly to llBottomLayout, not to a RecyclerView.
     */
    class MyRecycleViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll_grid_cell_layout = null;
        private TextView iv_gridmoduleicon_home;
        private TextView tv_gridmoduletext_home;
        private TextView txtNotificationCount;

        public MyRecycleViewHolder(View dynamicLayout) {
            super(dynamicLayout);
            iv_gridmoduleicon_home = (TextView) dynamicLayout.findViewById(R.id.iv_gridmoduleicon_home);
            tv_gridmoduletext_home = (TextView) dynamicLayout.findViewById(R.id.tv_gridmoduletext_home);
            txtNotificationCount = (TextView) dynamicLayout.findViewById(R.id.txtNotificationCount);

            ll_grid_cell_layout = (LinearLayout) dynamicLayout.findViewById(R.id.ll_grid_cell_layout);
        }
    }

    /**
     * Lists moreModuleList in the pop-up. In sub-module mode it moves the selection and reports
     * the tap; otherwise it navigates through openScreen.
     */
    class MoreModuleAdapter extends RecyclerView.Adapter<MoreModuleAdapter.MoreModuleViewHolder> {
        private LayoutInflater mInflater = null;
        private Context mContext = null;
        private ArrayList<DashboardModule> dynGridViewItemDatas = null;
        private Dialog popUpMenuDialog = null;

        public MoreModuleAdapter(Context context, ArrayList<DashboardModule> moreModuleList, Dialog popUpMenuDialog) {
            mInflater = LayoutInflater.from(context);
            mContext = context;
            dynGridViewItemDatas = moreModuleList;
            this.popUpMenuDialog = popUpMenuDialog;
        }

        @Override
        public void onBindViewHolder(MoreModuleViewHolder moreModuleViewHolder, final int position) {

            // The module and position are captured per bind, so the click handler acts on the row
            // as it was when bound.
            final DashboardModule dynGridViewItemData = dynGridViewItemDatas.get(position);
            moreModuleViewHolder.txtModuleIcon.setText(dynGridViewItemData.getIconResId());
            moreModuleViewHolder.txtModuleName.setText(dynGridViewItemData.getLabel());
            moreModuleViewHolder.llMainCellLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before any other action, so it closes even when the
                    // tapped entry is already selected.
                    if (popUpMenuDialog != null && popUpMenuDialog.isShowing()) {
                        popUpMenuDialog.dismiss();
                    }
                    if (isSubModuleExist) {
                        // Re-tapping the selected sub-module returns after the dismiss without
                        // calling the listener.
                        if (dynGridViewItemData.isModuleSelected()) {
                            return;
                        }
                        // The selection flags are updated before the listener runs, so rows drawn
                        // in a later pop-up show the new selection.
                        setSelectedSubModule(position);
                        if (onSubModuleClickListener != null) {
                            onSubModuleClickListener.onSubModuleClick(dynGridViewItemData);
                        }
                    } else {
                        openScreen(dynGridViewItemData);
                    }
                }
            });
            setNotificationCounter(moreModuleViewHolder, dynGridViewItemData);
            setSelectedModule(moreModuleViewHolder, dynGridViewItemData);
        }

        private void setNotificationCounter(MoreModuleViewHolder moreModuleViewHolder, DashboardModule dynGridViewItemData) {
            try {
                if (bottomBarFor == BOTTOM_BAR_FOR_NOTIFICATION) {
                    // On the notification bar the badge shows the stored count: 3 shows "3", while
                    // 0 or less hides it. All other bars always hide it.
                    moreModuleViewHolder.txtNotificationCount.setText("" + dynGridViewItemData.getSelectionCount());
                    if (dynGridViewItemData.getSelectionCount() > 0) {
                        moreModuleViewHolder.txtNotificationCount.setVisibility(View.VISIBLE);
                    } else {
                        moreModuleViewHolder.txtNotificationCount.setVisibility(View.GONE);
                    }
                } else {
                    moreModuleViewHolder.txtNotificationCount.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void setSelectedModule(MoreModuleViewHolder moreModuleViewHolder, DashboardModule dynGridViewItemData) {
            // Row colors change only in sub-module mode. The selected row gets the theme color
            // background with white text; other rows get white with the unselected color.
            if (isSubModuleExist) {
                if (dynGridViewItemData.isModuleSelected()) {
                    moreModuleViewHolder.llMainCellLayout.setBackgroundColor(Color.parseColor(sharedpref.loadThemeColor()));
                    moreModuleViewHolder.txtModuleName.setTextColor(mContext.getResources().getColor(R.color.white));
                    moreModuleViewHolder.txtModuleIcon.setTextColor(mContext.getResources().getColor(R.color.white));
                } else {
                    moreModuleViewHolder.llMainCellLayout.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                    moreModuleViewHolder.txtModuleName.setTextColor(mContext.getResources().getColor(R.color.usage_bottom_tab_unselected_tab_color));
                    moreModuleViewHolder.txtModuleIcon.setTextColor(mContext.getResources().getColor(R.color.usage_bottom_tab_unselected_tab_color));
                }
            }
        }

        private void setSelectedSubModule(int position) {
            try {
                // Some types leave the selection unchanged. For all others exactly the tapped row
                // is marked: tapping index 2 of four rows gives false, false, true, false.
                if (!isNeedToChangeSelectionModuleInSubModule(dynGridViewItemDatas.get(position))) {
                    return;
                }
                for (int selectionIndex = 0; selectionIndex < dynGridViewItemDatas.size(); selectionIndex++) {
                    if (selectionIndex == position) {
                        dynGridViewItemDatas.get(selectionIndex).setModuleSelected(true);
                    } else {
                        dynGridViewItemDatas.get(selectionIndex).setModuleSelected(false);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private boolean isNeedToChangeSelectionModuleInSubModule(DashboardModule dynGridViewItemData) {
            // About home, about business, charging station and saving program never take the
            // selection, and on the connect me bar no entry does. The listener is still called for
            // all of them.
            switch (dynGridViewItemData.getModuleType()) {
                case DashBoardUtils.MY_ACCOUNT_ABOUT_MY_HOME:
                case DashBoardUtils.MY_ACCOUNT_ABOUT_MY_BUSINESS:
                case DashBoardUtils.EV_CHARGING_STATION:
                case DashBoardUtils.SMARTHOME_SAVING_PROGRAM:
                    return false;
                default:
                    if (bottomBarFor == BOTTOM_BAR_FOR_CONNECT_ME)
                        return false;
                    else
                        return true;
            }
        }

        @Override
        public MoreModuleViewHolder onCreateViewHolder(ViewGroup viewGroup, final int position) {
            final View dynamicLayout = mInflater.inflate(R.layout.modern_bottom_more_module_item, null, false);
            MoreModuleViewHolder moreModuleViewHolder = new MoreModuleViewHolder(dynamicLayout);
            return moreModuleViewHolder;
        }

        @Override
        public int getItemCount() {
            // Reads the size of the list held by the adapter, which is the moreModuleList object
            // passed in when the pop-up opened.
            return dynGridViewItemDatas.size();
        }

        class MoreModuleViewHolder extends RecyclerView.ViewHolder {
            private TextView txtModuleIcon = null;
            private TextView txtModuleName = null;
            private RelativeLayout llMainCellLayout = null;
            private TextView txtNotificationCount = null;

            /**
             * Looks up the icon, name, row container and count badge views of one pop-up row.
             */
            MoreModuleViewHolder(View dynamicLayout) {
                super(dynamicLayout);
                txtModuleIcon = (TextView) dynamicLayout.findViewById(R.id.txtModuleIcon);
                txtModuleName = (TextView) dynamicLayout.findViewById(R.id.txtModuleName);
                llMainCellLayout = (RelativeLayout) dynamicLayout.findViewById(R.id.llMainCellLayout);
                txtNotificationCount = (TextView) dynamicLayout.findViewById(R.id.txtNotificationCount);
            }
        }
    }
}
