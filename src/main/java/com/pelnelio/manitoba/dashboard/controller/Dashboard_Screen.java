/*
 * Builds the main dashboard screen: a horizontal grid of module tiles the user can drag to
 * reorder, a pager of banner, weather and message fragments, and a time-of-day greeting. Loading
 * runs as a chain of DashboardManager requests, each reply arriving in onAPIResponse and firing
 * the next: user settings, template id, stored module order, dashboard messages, then mail count,
 * whose reply builds the grid and the pager. The module order lives in shared preferences as a
 * comma list of ids 1 to 12. IntitializeGridview reads that list, and a drag rewrites it and sends
 * it back to the server. A local account-change broadcast, or a turn to portrait while the session
 * is live, restarts the chain, and several failed steps are skipped so the grid still appears.
 */
package com.pelnelio.manitoba.dashboard.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.pelnelio.kotlin.BaseActivity;
import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.application.Utility.SLog;
import com.pelnelio.manitoba.application.Utility.Utils;
import com.pelnelio.manitoba.application.constants.MessageConstants;
import com.pelnelio.manitoba.application.controller.OnAPIResponseListener;
import com.pelnelio.manitoba.application.data.AppData;
import com.pelnelio.manitoba.dashboard.model.data.DashBoardMessageData;
import com.pelnelio.manitoba.dashboard.model.manager.DashboardManager;
import com.pelnelio.manitoba.dashboard.model.parser.DashBoardParser;
import com.pelnelio.manitoba.dataset.CustomDashBoardorderDetail_Dataset;
import com.pelnelio.manitoba.dataset.DashBoardMessage;
import com.pelnelio.manitoba.dataset.Dashboard_moduleorderdataset;
import com.pelnelio.manitoba.dataset.MultipleDashboardMessage;
import com.pelnelio.manitoba.helper.OnStartDragListener;
import com.pelnelio.manitoba.helper.SimpleItemTouchHelperCallback;
import com.pelnelio.manitoba.utilities.Constant;
import com.pelnelio.manitoba.utilities.GlobalAccess;
import com.pelnelio.manitoba.utilities.Interfaces;
import com.pelnelio.manitoba.utilities.SCMProgressDialog;
import com.pelnelio.manitoba.utilities.SCMUtils;
import com.pelnelio.manitoba.utilities.SharedprefStorage;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

import app.dashboard.DashboardListAdapter;
import app.dashboard.DashboardModule;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONException;

/**
 * Activity that is handed to DashboardManager as its listener, so replies come back here in
 * onAPIResponse or one of the error callbacks, keyed by the request tag string passed with each
 * call.
 */
public class Dashboard_Screen extends BaseActivity implements OnAPIResponseListener, View.OnClickListener {
    private static final String TAG = "Dashboard_Screen";
    /**
     * Gate for arrangeDashBoardDetails: while true, the next stored-order reply starts the message
     * request and clears it. The user-setting reply, saveDashBoardOrder and the user-setting error
     * path set it back to true.
     */
    public boolean notificationfirsttime = true;
    ItemTouchHelper mItemTouchHelper;
    ViewPagerAdapter adapter;
    /**
     * Smaller of screen width and height in dp, measured once in onCreate; being the minimum of
     * the two, it does not change when the device rotates, so the layout methods reuse it without
     * measuring again.
     */
    private float smallestWidth;
    private String[] orderArray;
    private ViewPager.OnPageChangeListener onPageChange = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };
    /**
     * False until IntitializeGridview first builds the adapter and drag helper; after that the
     * same adapter only receives new item lists.
     */
    boolean firstTime;
    private String order;
    private Button pageOne;
    private Button pageTwo;
    private Button pageDashboardOne;
    private Button pageDashboardTwo;
    private Button pageDashboardThree;
    /**
     * Tiles shown in the grid, built from the active entries of positionorder; null until
     * IntitializeGridview first runs.
     */
    private ArrayList<DashboardModule> itemList = null;
    private RecyclerView rView;
    private GridLayoutManager gridLayoutManager = null;
    boolean mToggleFavs = false;
    private Bundle savedInstanceState = null;
    /**
     * Modules in stored order that passed the show and access checks, each with its 1-based slot;
     * cleared and refilled on every IntitializeGridview call and reordered in place by
     * itemChanged.
     */
    private ArrayList<Dashboard_moduleorderdataset> positionorder = new ArrayList<>();
    private Button iv_setting_dots;
    private TextView txtWelcomeName, txtHeader;
    private ArrayList<MultipleDashboardMessage> multiDashboardMessage;

    /**
     * Last unread-mail count from the mail-count reply, also saved to preferences under
     * "inboxcount".
     */
    public int inboxcount = 0;
    String ElectricVehiclePlan = "";
    float widthDp;
    //WeatherImplementation
    private ArrayList<CustomDashBoardorderDetail_Dataset> weatherDetailArray = new ArrayList<>();
    private RelativeLayout lay_notifications;
    /**
     * Set once the ViewPager adapter exists, so later mail-count rounds reuse it instead of making
     * a new one.
     */
    private boolean dashboardMessageLoaded = false;
    private DashboardManager dashboardManager;
    private GlobalAccess globalvariables;
    private int exsistingType = 0;
    /**
     * True while a user-setting request is out and has not succeeded; onInternalServerError uses
     * it to tell that failure apart from other errors.
     */
    private boolean isMeterType;
    private boolean isEfficencyClickable;

    /**
     * Message payloads from the dashboard-message reply: message1 feeds the billing page, message2
     * the outage page and message3 the usage page.
     */
    private DashBoardMessage message1;
    private DashBoardMessage message2;
    private DashBoardMessage message3;
    /**
     * Account-change receiver registered by updateReciever; it is unregistered in onDestroy and
     * also by setDashBoardText.
     */
    private BroadcastReceiver receiver;
    /**
     * Fragments backing the pager, in page order; refilled on each mail-count reply before the
     * adapter is notified.
     */
    private ArrayList<Fragment> pagerFragments;
    DashboardListAdapter rcAdapter;
    ViewPager vPager;
    public String languageCode;

    /**
     * Runs only while notificationfirsttime is set, and clears it, so repeated order replies do
     * not each send a message request. The order string is saved first, because
     * IntitializeGridview later reads it from SCM_DASHBOARDLOADED when the mail-count reply
     * arrives. The message request then carries the account, time offset, language, token,
     * location and user ids from preferences.
     */
    private void arrangeDashBoardDetails(String dashboardList) {
        if (notificationfirsttime) {
            notificationfirsttime = false;
            getSharedpref().savePreferences(Constant.Companion.getSCM_DASHBOARDLOADED(), dashboardList);
            dashboardManager.getDashboardMessage("DASHBOARD_MESSAGE_TAG", getSharedpref().loadPreferences(Constant.Companion.getDEFAULTACCOUNTNUMBER()), getSharedpref().loadPreferences(Constant.Companion.getTIMEE_OFFSET()), getLanguageCode(), getSharedpref().loadPreferences(Constant.Companion.getLoginToken()), getSharedpref().loadPreferences(Constant.Companion.getZipcode()), getSharedpref().loadPreferences(Constant.Companion.getCityName()), getSharedpref().loadPreferences(Constant.Companion.getStateName()), getSharedpref().loadPreferences(Constant.Companion.getCountryName()), getSharedpref().loadPreferences(Constant.Companion.getUSERID()), getSharedpref().loadPreferences(Constant.Companion.getUTILITY_ACCOUNT_NUMBER()));
        }
    }

    /**
     * Starts the load chain with the user-setting request when the session has not timed out. The
     * progress dialog shown here is hidden at the end of the chain or by an error path, and
     * isMeterType marks the request as open so an error reply can be routed.
     */
    private void getUserSettingData() {
        if (!globalvariables.Sessiontimecomplete) {
            SCMProgressDialog.showProgressDialog(this);
            dashboardManager.getMeterDetailsTag("USER_SETTING_TAG");
            isMeterType = true;
        }
    }

    /**
     * Stores a tile width of one third of the screen's pixel width less 10, using integer
     * division: 1080 px gives 360 - 10 = 350. Called again on resume and on rotation so it follows
     * the current width.
     */
    private void getWidth() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        Constant.Companion.setDASHBOARD_WIDTH((int) (displayMetrics.widthPixels / 3 - 10));

    }

    /**
     * Maps one module id from the stored order to a tile entry and appends it to positionorder,
     * but only when getDBNew().isShown accepts the module's key and, for ConnectMe, Outages,
     * Services, Compare, SmartHome, EV and Efficiency, the user also has the matching access
     * right. An id outside 1 to 12, or one that fails its check, adds nothing. The slot is count +
     * 1, so the first id in the string gets slot 1. Labels come from getControlText in the current
     * language and are upper-cased.
     */
    private void geticonposition(int value, int count, String datavalue) {
        try {
            if (value == 1 && getDBNew().isShown("MyAccount")) {
                Dashboard_moduleorderdataset module;
                module = new Dashboard_moduleorderdataset();
                module.setModuleicon(R.string.scm_my_account);
                module.setModuleID(1);
                module.setModulename(Constant.Companion.Labeluppercase(getDBNew().getControlText(getString(R.string.DashBoard_MyAccount), getLanguageCode())));
                module.setModuleposition(count + 1);
                positionorder.add(module);
            } else if (value == 2 && getDBNew().isShown("Billing")) {
                Dashboard_moduleorderdataset module;
                module = new Dashboard_moduleorderdataset();
                module.setModuleicon(R.string.scm_billing);
                module.setModuleID(2);
                module.setModulename(Constant.Companion.Labeluppercase(getDBNew().getControlText(getString(R.string.DashBoard_Billing), getLanguageCode())));
                module.setModuleposition(count + 1);
                positionorder.add(module);
            } else if (value == 3 && getDBNew().isShown("Usage")) {
                Dashboard_moduleorderdataset module;
                module = new Dashboard_moduleorderdataset();
                module.setModuleicon(R.string.scm_usage);
                module.setModuleID(3);
                module.setModulename(Constant.Companion.Labeluppercase(getDBNew().getControlText(getString(R.string.DashBoard_Label_Usage), getLanguageCode())));
                module.setModuleposition(count + 1);
                positionorder.add(module);
            } else if (value == 4 && getDBNew().isShown("ConnectMe") && GlobalAccess.getInstance().checkAccess("ConnectMe.Access")) {
                Dashboard_moduleorderdataset module;
                module = new Dashboard_moduleorderdataset();
                module.setModuleicon(R.string.scm_connect_me);
                module.setModuleID(4);
                module.setModulename(Constant.Companion.Labeluppercase(getDBNew().getControlText(getString(R.string.ConnectMe_Dashbord_level), getLanguageCode())));
                module.setModuleposition(count + 1);
                positionorder.add(module);
            } else if (value == 5 && getDBNew().isShown("Outages") && GlobalAccess.getInstance().checkAccess("Outage.Access")) {
                Dashboard_moduleorderdataset module;
                module = new Dashboard_moduleorderdataset();
                module.setModuleicon(R.string.scm_notification_outage);
                module.setModuleID(5);
                module.setModulename(Constant.Companion.Labeluppercase(getDBNew().getControlText(getString(R.string.DashBoard_Outage), getLanguageCode())));
                module.setModuleposition(count + 1);
                positionorder.add(module);
            } else if (value == 6 && getDBNew().isShown("Notification")) {
                Dashboard_moduleorderdataset module;
                module = new Dashboard_moduleorderdataset();
                module.setModuleicon(R.string.scm_notifications);
                module.setModuleID(6);
                module.setModulename(Constant.Companion.Labeluppercase(getDBNew().getControlText(getString(R.string.DashBoard_Notification), getLanguageCode())));
                module.setModuleposition(count + 1);
                positionorder.add(module);
            } else if (value == 7 && getDBNew().isShown("Services") && GlobalAccess.getInstance().checkAccess("Service.Access")) {
                Dashboard_moduleorderdataset module;
                module = new Dashboard_moduleorderdataset();
                module.setModuleicon(R.string.scm_services);
                module.setModuleID(7);
                module.setModulename(Constant.Companion.Labeluppercase(getDBNew().getControlText(getString(R.string.Service_Dashboard_Label), getLanguageCode())));
                module.setModuleposition(count + 1);
                positionorder.add(module);
            } else if (value == 8 && getDBNew().isShown("Compare") && GlobalAccess.getInstance().checkAccess("Compare.Access")) {
                Dashboard_moduleorderdataset module;
                module = new Dashboard_moduleorderdataset();
                module.setModuleicon(R.string.scm_compare_new);
                module.setModuleID(8);
                module.setModulename(Constant.Companion.Labeluppercase(getDBNew().getControlText(getString(R.string.DashBoard_Compare_Spending), getLanguageCode())));
                module.setModuleposition(count + 1);
                positionorder.add(module);
            } else if (value == 9 && getDBNew().isShown("SmartHome") && GlobalAccess.getInstance().checkAccess("SmartHome.Access")) {
                Dashboard_moduleorderdataset module;
                module = new Dashboard_moduleorderdataset();
                module.setModuleicon(R.string.scm_smart_home);
                module.setModuleID(9);
                // SmartHome gets the smart-building label unless the customer type is 1, the same
                // type that selects template "3" in the user-setting reply.
                if (SCMUtils.getCustomerType() != 1) {
                    module.setModulename(Constant.Companion.Labeluppercase(getDBNew().getControlText(getString(R.string.DashBoard_SmartBuilding), getLanguageCode())));
                } else {
                    module.setModulename(Constant.Companion.Labeluppercase(getDBNew().getControlText(getString(R.string.DashBoard_SmartHome), getLanguageCode())));
                }

                module.setModuleposition(count + 1);
                positionorder.add(module);
            } else if (value == 10 && getDBNew().isShown("EV") && GlobalAccess.getInstance().checkAccess("EV.Access")) {
                Dashboard_moduleorderdataset module;
                module = new Dashboard_moduleorderdataset();
                module.setModuleicon(R.string.scm_electric_vehicle);
                module.setModuleID(10);
                module.setModulename(Constant.Companion.Labeluppercase(getDBNew().getControlText(getString(R.string.EV), getLanguageCode())));
                module.setModuleposition(count + 1);
                positionorder.add(module);
            } else if (value == 11 && getDBNew().isShown("Efficiency") && GlobalAccess.getInstance().checkAccess("Efficiency.Access")) {
                Dashboard_moduleorderdataset module;
                module = new Dashboard_moduleorderdataset();
                module.setModuleicon(R.string.scm_efficiency);
                module.setModuleID(11);
                module.setModulename(Constant.Companion.Labeluppercase(getDBNew().getControlText(getString(R.string.DashBoard_Energy_Efficiency), getLanguageCode())));
                module.setModuleposition(count + 1);
                positionorder.add(module);
            } else if (value == 12 && getDBNew().isShown("FootPrint")) {
                Dashboard_moduleorderdataset module;
                module = new Dashboard_moduleorderdataset();
                module.setModuleicon(R.string.scm_footprint);
                module.setModuleID(12);
                module.setModulename(Constant.Companion.Labeluppercase(getDBNew().getControlText(getString(R.string.Sliding_menu_Green_Foot_Print), getLanguageCode())));
                module.setModuleposition(count + 1);
                positionorder.add(module);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Landscape layout. With DASHBOARD_VIEW "false" on a screen under 720 dp it swaps panels (top
     * bar shown, notification and position panels hidden) and keeps the current grid manager;
     * otherwise the grid gets six rows, since with HORIZONTAL orientation the span count is the
     * row count. The adapter is then always rebuilt over itemList and the drag helper is rebound
     * to it.
     */
    private void landScapeView() {
        if (getSharedpref().loadPreferences(Constant.Companion.getDASHBOARD_VIEW()).equalsIgnoreCase("false")) {
            if (smallestWidth < 720) {
                findViewById(R.id.topbarlayout).setVisibility(View.VISIBLE);
                lay_notifications.setVisibility(View.GONE);
                findViewById(R.id.layDashboardPosition).setVisibility(View.GONE);
            } else {
                gridLayoutManager = new GridLayoutManager(this, 6, LinearLayoutManager.HORIZONTAL, false);
                rView.setLayoutManager(gridLayoutManager);
                findViewById(R.id.layDashboardPosition).setVisibility(View.VISIBLE);
            }
        } else {
            gridLayoutManager = new GridLayoutManager(this, 6, LinearLayoutManager.HORIZONTAL, false);
            rView.setLayoutManager(gridLayoutManager);
        }
        // The swap listener is set on each new adapter, since it is what routes drags to
        // itemChanged.
        rcAdapter = new DashboardListAdapter(this, itemList, onStartDrag, getSharedpref());
        rcAdapter.setItemSwapListener(itemSwapListener);
        rView.setAdapter(rcAdapter);
        reattachDragHelper();
    }

    /** A drag helper already made is bound again to the new adapter, so cells can still be moved. */
    private void reattachDragHelper() {
        // Until IntitializeGridview has made the helper, this does nothing, so layout calls made
        // during onCreate leave the drag setup to that method.
        if (mItemTouchHelper != null) {
            // Detaching first stops the old helper from still handling touches on the RecyclerView
            // alongside the new one.
            mItemTouchHelper.attachToRecyclerView(null);
            mItemTouchHelper = new ItemTouchHelper(new SimpleItemTouchHelperCallback(rcAdapter));
            mItemTouchHelper.attachToRecyclerView(rView);
        }
    }

    /**
     * Portrait counterpart of landScapeView: small screens in "false" mode show the notification
     * and position panels and hide the top bar; otherwise the grid gets three rows. Unlike
     * landscape, the adapter is rebuilt only when one already exists, so during onCreate the grid
     * stays empty until the mail-count reply runs IntitializeGridview.
     */
    private void portrateView() {
        if (getSharedpref().loadPreferences(Constant.Companion.getDASHBOARD_VIEW()).equalsIgnoreCase("false")) {
            if (smallestWidth < 720) {
                findViewById(R.id.topbarlayout).setVisibility(View.GONE);
                lay_notifications.setVisibility(View.VISIBLE);
                findViewById(R.id.layDashboardPosition).setVisibility(View.VISIBLE);

            } else {
                gridLayoutManager = new GridLayoutManager(this, 3, LinearLayoutManager.HORIZONTAL, false);
                rView.setLayoutManager(gridLayoutManager);
                if (rcAdapter != null) {
                    rcAdapter.notifyDataSetChanged();
                }
                findViewById(R.id.layDashboardPosition).setVisibility(View.GONE);
            }
        } else {
            gridLayoutManager = new GridLayoutManager(this, 3, LinearLayoutManager.HORIZONTAL, false);
            rView.setLayoutManager(gridLayoutManager);
            if (rcAdapter != null) {
                rcAdapter.notifyDataSetChanged();
            }
        }
        if (rcAdapter != null) {
            rcAdapter = new DashboardListAdapter(this, itemList, onStartDrag, getSharedpref());
            rcAdapter.setItemSwapListener(itemSwapListener);
            rView.setAdapter(rcAdapter);
            reattachDragHelper();
        }
    }

    /**
     * Sends the stored order to the server as prefixed ids: "2,1,3" becomes
     * "Module2,Module1,Module3" once the trailing comma is cut. The "1" argument marks a save,
     * where the load requests pass "0" with an empty order; the save reply is ignored in
     * onAPIResponse. notificationfirsttime is reset so the next order reply can start a message
     * request again.
     */
    private void saveDashBoardOrder() {
        notificationfirsttime = true;
        StringBuffer dashBoardOrder = new StringBuffer();
        order = getSharedpref().loadPreferences(Constant.Companion.getSCM_DASHBOARDLOADED());
        String[] strDashboardorder = order.split(",");
        for (int i = 0; i < strDashboardorder.length; i++) {
            dashBoardOrder.append("Module" + strDashboardorder[i] + ",");
        }
        String strdashBoardOrder = dashBoardOrder.toString();
        strdashBoardOrder = strdashBoardOrder.substring(0, strdashBoardOrder.length() - 1);
        dashboardManager.CustomerDashBoardorderDetail("CUSTOMER_DASHBOARD_ORDER_DETAILS_SAVE_TAG", getSharedpref().loadPreferences(Constant.Companion.getUSERID()), "1", strdashBoardOrder, getSharedpref().loadPreferences(Constant.Companion.getDEFAULTACCOUNTNUMBER()));

    }

    /**
     * Picks the greeting by hour of day: 4–11 morning, 12–16 noon, 17–23 evening, and 0–3 also
     * evening through the last branch, so hour 3 gives the evening text. The customer name from
     * preferences follows after a space, and the same text goes to both the welcome line and the
     * header.
     */
    private void setDashBoardText() {
        try {
            final String txt;
            Calendar ca = Calendar.getInstance();
            int hr = ca.get(Calendar.HOUR_OF_DAY);
            if ((hr >= 4) && (hr < 12)) {
                txt = getDBNew().getControlText(getString(R.string.DashBoard_Morning), getLanguageCode()) + " " + getSharedpref().loadPreferences(Constant.Companion.getCUSTNAME());
            } else if ((hr >= 12) && (hr < 17)) {
                txt = getDBNew().getControlText(getString(R.string.DashBoard_Noon), getLanguageCode()) + " " + getSharedpref().loadPreferences(Constant.Companion.getCUSTNAME());

            } else if (hr >= 17) {
                txt = getDBNew().getControlText(getString(R.string.DashBoard_Evening_Greet), getLanguageCode()) + " " + getSharedpref().loadPreferences(Constant.Companion.getCUSTNAME());

            } else {
                txt = getDBNew().getControlText(getString(R.string.DashBoard_Evening_Greet), getLanguageCode()) + " " + getSharedpref().loadPreferences(Constant.Companion.getCUSTNAME());

            }

            txtWelcomeName.setText(txt);
            txtHeader.setText(txt);
            // Any registered receiver is dropped here, which is why onCreate calls this method
            // before updateReciever registers the account-change receiver.
            if (receiver != null) {
                LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
            }
            receiver = null;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Colours the worm dots with the theme colour from preferences and links them to vPager; the
     * dots show only when there is more than one page. This runs once, when the pager adapter is
     * first made, so it uses the page count of the first load. Color.parseColor throws on a string
     * it cannot parse, and that lands in the mail-count handler's catch.
     */
    private void setupPageIndicator() {
        WormDotsIndicator dotsIndicator = findViewById(R.id.worm_dots_indicator);
        if (dotsIndicator != null) {
            int color = Color.parseColor(SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadThemeColor());
            dotsIndicator.setDotIndicatorColor(color);
            dotsIndicator.setStrokeDotsIndicatorColor(color);
            dotsIndicator.setViewPager(vPager);
            dotsIndicator.setVisibility(adapter.getCount() > 1 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Rebuilds the tile grid from the stored order. With no order saved yet, it stores and uses
     * the default "1,2,...,12" under DEFAULT_ORDER_KEY. With an order saved, it uses it only if it
     * has exactly 12 ids; otherwise it overwrites SCM_DASHBOARDLOADED with the default. Active
     * entries then become tiles: the first call makes the adapter and drag helper, and later calls
     * hand the new list to the same adapter.
     */
    public void IntitializeGridview() {
        try {
            if (!positionorder.isEmpty()) {
                positionorder.clear();
            }
            if (!getSharedpref().iscontains(Constant.Companion.getSCM_DASHBOARDLOADED()))
            {
                SLog.d(TAG, "first time load data from server");
                Constant.Companion.setDEFAULT_ORDER_VALUE("1,2,3,4,5,6,7,8,9,10,11,12");
                getSharedpref().savePreferences(Constant.Companion.getDEFAULT_ORDER_KEY(), Constant.Companion.getDEFAULT_ORDER_VALUE());
                order = getSharedpref().loadPreferences(Constant.Companion.getDEFAULT_ORDER_KEY());
                SLog.d(TAG, "order before change : " + order);
                orderArray = order.split(",");
                for (int i = 0; i < orderArray.length; i++) {
                    geticonposition(Integer.parseInt(orderArray[i]), i, "");
                }

            } else   //others
            {
                try {
                    SLog.d(TAG, "second time load data after changes");
                    order = getSharedpref().loadPreferences(Constant.Companion.getSCM_DASHBOARDLOADED());
                    SLog.d(TAG, "order after change : " + order);
                    orderArray = order.split(",");
                    // A stored order of any other length, for example an 11-id string, is replaced
                    // by the default as a whole, so no custom position in it is kept.
                    if (orderArray.length == 12) {
                        for (int i = 0; i < orderArray.length; i++) {
                            geticonposition(Integer.parseInt(orderArray[i]), i, "");
                        }
                    } else {
                        Constant.Companion.setDASHBOARDLOADED("1,2,3,4,5,6,7,8,9,10,11,12");
                        getSharedpref().savePreferences(Constant.Companion.getSCM_DASHBOARDLOADED(), Constant.Companion.getDASHBOARDLOADED());
                        order = getSharedpref().loadPreferences(Constant.Companion.getSCM_DASHBOARDLOADED());
                        SLog.d(TAG, "order before change : " + order);
                        orderArray = order.split(",");
                        for (int i = 0; i < orderArray.length; i++) {
                            geticonposition(Integer.parseInt(orderArray[i]), i, "");
                        }
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            itemList = new ArrayList<>();
            SLog.d(TAG, "POSITION ORDER SIZE: " + positionorder.size());
            // Only active entries become grid items, each with its module id as its type.
            for (int i = 0; i < positionorder.size(); i++) {
                if (positionorder.get(i).isIsactive()) {
                    SLog.d(TAG, "POSITION ORDER ACTIVE: " + positionorder.get(i).getModulename());
                    DashboardModule obj_item_menu1;
                    obj_item_menu1 = new DashboardModule(positionorder.get(i).getModulename(), 0, 0, 0, 0, 0, 0, false, mToggleFavs, positionorder.get(i).getModuleicon(), positionorder.get(i).getModuleID());
                    itemList.add(obj_item_menu1);
                }
            }
            // firstTime guards adapter creation so the ItemTouchHelper is attached once here;
            // later rounds reuse the adapter through setItems.
            if (!firstTime) {
                rcAdapter = new DashboardListAdapter(this, itemList, onStartDrag, getSharedpref());
                rcAdapter.setItemSwapListener(itemSwapListener);
                rView.setAdapter(rcAdapter);
                firstTime = true;
                SimpleItemTouchHelperCallback callback = new SimpleItemTouchHelperCallback(rcAdapter);
                mItemTouchHelper = new ItemTouchHelper(callback);
                mItemTouchHelper.attachToRecyclerView(rView);
            } else {
                rcAdapter.setItems(itemList);
                rcAdapter.notifyDataSetChanged();
            }
            // Scroll listener that highlights one of two page buttons. Moving forward (dx > 0):
            // when the last tile is in view, pageTwo is highlighted; for example, 6 visible from
            // index 6 of 12 gives 12 >= 12. When the first visible index is at least the visible
            // count, pageOne is highlighted. Moving back: in "false" view a first index of 2
            // highlights pageTwo and any other index pageOne; in the other view an index of 0 or 1
            // highlights pageOne.
            rView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    int visibleItemCount = gridLayoutManager.getChildCount();
                    int totalItemCount = gridLayoutManager.getItemCount();
                    int pastVisiblesItems = gridLayoutManager.findFirstVisibleItemPosition();

                    if (dx > 0) {
                        if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                            // The highlighted button gets the image colour and then SCMUtils' text
                            // colour, and the other button gets the grey arrow colour.
                            pageOne.setTextColor(getResources().getColor(R.color.fontawesome_gray_arrow_color));
                            pageTwo.setTextColor(getResources().getColor(R.color.fontawesome_image_color));
                            SCMUtils.setTextViewTextColor(Dashboard_Screen.this,pageTwo);

                        } else if (visibleItemCount <= pastVisiblesItems) {
                            pageOne.setTextColor(getResources().getColor(R.color.fontawesome_image_color));
                            SCMUtils.setTextViewTextColor(Dashboard_Screen.this,pageOne);
                            pageTwo.setTextColor(getResources().getColor(R.color.fontawesome_gray_arrow_color));
                        }
                    } else {
                        if (getSharedpref().loadPreferences(Constant.Companion.getDASHBOARD_VIEW()).equalsIgnoreCase("false")) {
                            if (pastVisiblesItems == 2) {
                                pageOne.setTextColor(getResources().getColor(R.color.fontawesome_gray_arrow_color));
                                pageTwo.setTextColor(getResources().getColor(R.color.fontawesome_image_color));
                                SCMUtils.setTextViewTextColor(Dashboard_Screen.this,pageTwo);
                            } else {
                                pageOne.setTextColor(getResources().getColor(R.color.fontawesome_image_color));
                                SCMUtils.setTextViewTextColor(Dashboard_Screen.this,pageOne);
                                pageTwo.setTextColor(getResources().getColor(R.color.fontawesome_gray_arrow_color));
                            }
                        } else {
                            if (pastVisiblesItems <= 1) {
                                pageOne.setTextColor(getResources().getColor(R.color.fontawesome_image_color));
                                SCMUtils.setTextViewTextColor(Dashboard_Screen.this,pageOne);
                                pageTwo.setTextColor(getResources().getColor(R.color.fontawesome_gray_arrow_color));
                            }
                        }
                    }
                }

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);

                }
            });
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards a drag start from a tile to the ItemTouchHelper; the field is read at call time, so
     * the drag goes to whichever helper IntitializeGridview or reattachDragHelper made last.
     */
    OnStartDragListener onStartDrag = new OnStartDragListener() {

        @Override
        public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
            mItemTouchHelper.startDrag(viewHolder);

        }
    };

    /**
     * Called for each swap during a drag, with the two adapter positions. It swaps those entries
     * in positionorder, writes the shown ids in their new order, and then adds any other id from
     * the stored order. For example, stored "1,2,3,4" with 4 hidden and positions 0 and 1 swapped
     * gives "2,1,3,4". The result is saved to SCM_DASHBOARDLOADED and sent to the server.
     */
    public void itemChanged(int positionOne, int positionTwo) {
        try {
            java.util.Collections.swap(positionorder, positionOne, positionTwo);
        } catch (Exception e) {
            SLog.d(TAG, "positionOne: " + positionOne + "-------" + positionTwo);
            for (int i = 0; i < positionorder.size(); i++) {
                SLog.d(TAG, "positionorder: " + positionorder.get(i).getModuleID());
            }
        }
        String myProductID = "";
        ArrayList<String> shownModuleIds = new ArrayList<>();
        for (Dashboard_moduleorderdataset string : positionorder) {
            myProductID += string.getModuleID() + ",";
            shownModuleIds.add(String.valueOf(string.getModuleID()));
        }
        // Hidden modules (disabled or without access) keep their place after the shown ones, so
        // the stored order still lists all 12 ids.
        for (String moduleId : getSharedpref().loadPreferences(Constant.Companion.getSCM_DASHBOARDLOADED()).split(",")) {
            if (!moduleId.trim().isEmpty() && !shownModuleIds.contains(moduleId.trim())) {
                myProductID += moduleId.trim() + ",";
            }
        }
        myProductID = myProductID.substring(0, myProductID.length() - 1);
        SLog.d(TAG, "updated position: " + myProductID);
        getSharedpref().savePreferences(Constant.Companion.getSCM_DASHBOARDLOADED(), myProductID);
        saveDashBoardOrder();
    }

    /**
     * Adapter callbacks: each position change is saved at once through itemChanged, and a drop
     * only redraws the grid.
     */
    Interfaces.SetItemSwapped itemSwapListener = new Interfaces.SetItemSwapped() {

        @Override
        public void positionChanged(int fromPosition, int toPosition) {
            itemChanged(fromPosition, toPosition);
        }

        @Override
        public void onDrop() {
            rcAdapter.notifyDataSetChanged();

        }
    };

    /**
     * Routes each reply by tag along the load chain: user settings, then template id, then stored
     * order, then dashboard messages, then mail count, whose reply builds the grid and pager.
     * GetWeatherData refreshes only the weather before the mail count. A failed stored-order reply
     * falls back to the default order so the chain continues; any other failure hides the dialog
     * and shows the error message.
     */
    @Override
    public void onAPIResponse(AppData result, String requestTag) throws JSONException {
        if (requestTag != null && result != null && result.isSucceeded()) {
            switch (requestTag) {
                case "CUSTOMER_DASHBOARD_ORDER_DETAILS_TAG": {
                    // The order string comes from the first dataset in the list;
                    // arrangeDashBoardDetails ignores it when notificationfirsttime is already
                    // cleared.
                    arrangeDashBoardDetails(((CustomDashBoardorderDetail_Dataset) ((ArrayList<?>) result.getData()).get(0)).getOrder().toString());
                }
                break;
                case "USER_SETTING_TAG": {
                    // Success clears isMeterType so later server errors are not taken for a
                    // user-setting failure. Customer type 1 asks for template "3" and any other
                    // type asks for "4".
                    isMeterType = false;
                    setPropertyHideShow(GlobalAccess.getInstance().getArrayuserproperty().size());
                    exsistingType = SCMUtils.getCustomerType();
                    notificationfirsttime = true;
                    String customerType = SCMUtils.getCustomerType() == 1 ? "3" : "4";
                    dashboardManager.getTemplateId("GET_TEMPLETE_ID_TAG", customerType);
                }
                break;
                case "GET_TEMPLETE_ID_TAG": {
                    Utils.saveTempleteId((String) result.getData());
                    // "0" with an empty order makes this a read of the saved order, as opposed to
                    // the "1" save sent by saveDashBoardOrder.
                    dashboardManager.CustomerDashBoardorderDetail("CUSTOMER_DASHBOARD_ORDER_DETAILS_TAG", getSharedpref().loadPreferences(Constant.Companion.getUSERID()), "0", "", getSharedpref().loadPreferences(Constant.Companion.getDEFAULTACCOUNTNUMBER()));

                }
                break;
                case "DASHBOARD_MESSAGE_TAG": {
                    DashBoardMessageData dashBoardMessageData = (DashBoardMessageData) result.getData();
                    message1 = dashBoardMessageData.getMessage1();
                    message2 = dashBoardMessageData.getMessage2();
                    message3 = dashBoardMessageData.getMessage3();
                    multiDashboardMessage = dashBoardMessageData.getMultiDashboardMessage();
                    SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy");
                    Calendar start = Calendar.getInstance();
                    format.setCalendar(start);

                    String startDate = format.format(start.getTime());
                    start.add(Calendar.DAY_OF_MONTH, 6);
                    String endDate = format.format(start.getTime());

                    // The weather list is kept for the mail-count step, which turns it into a
                    // pager page when it is non-empty.
                    weatherDetailArray = dashBoardMessageData.getWhetherList();
                    dashboardManager.getMailCount("MAIL_COUNT_TAG", getSharedpref().loadPreferences(Constant.Companion.getDEFAULTACCOUNTNUMBER()), getLanguageCode(), getSharedpref().loadPreferences(Constant.Companion.getUSERID()));
                }
                break;
                case "GetWeatherData": {

                    DashBoardMessageData dashBoardMessageData = (DashBoardMessageData) result.getData();
                    weatherDetailArray = dashBoardMessageData.getWhetherList();
                    dashboardManager.getMailCount("MAIL_COUNT_TAG", getSharedpref().loadPreferences(Constant.Companion.getDEFAULTACCOUNTNUMBER()), getLanguageCode(), getSharedpref().loadPreferences(Constant.Companion.getUSERID()));

                }
                break;
                case "MAIL_COUNT_TAG": {
                    inboxcount = (int) result.getData();
                    getSharedpref().savePreferences("inboxcount", inboxcount);


                    try {
                        // The grid is rebuilt first, then the pager: a banner page if the banner
                        // content is non-empty, a weather page if there are weather rows, then at
                        // most one message page.
                        this.IntitializeGridview();
                        pagerFragments.clear();
                        if (GlobalAccess.getInstance().getDynamicUrl().getDashboardBannerContent() != null && !GlobalAccess.getInstance().getDynamicUrl().getDashboardBannerContent().isEmpty()) {
                            pagerFragments.add(new DashboardBannerFragment());
                            pageDashboardOne.setVisibility(View.VISIBLE);
                        }
                        if (weatherDetailArray != null && weatherDetailArray.size() > 0) {
                            pagerFragments.add(DashboardWeatherFragment.newInstance(weatherDetailArray));
                            pageDashboardTwo.setVisibility(View.VISIBLE);
                        }

                        // Walks the message flags in list order and stops at the first one that
                        // yields something. An enabled Outage, Billing or Usage flag with
                        // non-empty text adds that message page, and an enabled Efficiency flag
                        // makes the first page's efficiency part clickable if that page supports
                        // it. An enabled flag with empty text does not stop the walk: Outage on
                        // with no outage text moves on to the next flag.
                        if (multiDashboardMessage != null) {
                            for (int j = 0; j < multiDashboardMessage.size(); j++) {
                                if (multiDashboardMessage.get(j).getName().equalsIgnoreCase("Outage") && multiDashboardMessage.get(j).isValue()) {
                                    if (message2 != null && !message2.getOutageMessage().isEmpty()) {
                                        pagerFragments.add(DashboardMessageFragment.newInstance(message2));
                                        pageDashboardThree.setVisibility(View.VISIBLE);
                                        break;
                                    }
                                }
                                if (multiDashboardMessage.get(j).getName().equalsIgnoreCase("Billing") && multiDashboardMessage.get(j).isValue()) {
                                    if (message1 != null && !message1.getBillingMessage().isEmpty()) {
                                        pagerFragments.add(DashboardMessageFragment.newInstance(message1));
                                        pageDashboardThree.setVisibility(View.VISIBLE);
                                        break;
                                    }
                                }
                                if (multiDashboardMessage.get(j).getName().equalsIgnoreCase("Usage") && multiDashboardMessage.get(j).isValue()) {
                                    if (message3 != null && !message3.getHighUsage().isEmpty()) {
                                        pagerFragments.add(DashboardMessageFragment.newInstance(message3));
                                        pageDashboardThree.setVisibility(View.VISIBLE);
                                        break;
                                    }
                                }
                                if (multiDashboardMessage.get(j).getName().equalsIgnoreCase("Efficiency") && multiDashboardMessage.get(j).isValue()) {
                                    isEfficencyClickable = true;
                                    if (!pagerFragments.isEmpty() && pagerFragments.get(0) instanceof EnableBannerClickInterface) {
                                        ((EnableBannerClickInterface) (pagerFragments.get(0))).enableEfficiencyClickable(isEfficencyClickable);
                                    }
                                    break;
                                }
                            }
                        }

                        // The pager adapter is created once. Later rounds refill pagerFragments and
                        // only notify it.
                        if (!dashboardMessageLoaded) {
                            adapter = new ViewPagerAdapter(getSupportFragmentManager());
                            vPager.setAdapter(adapter);
                            dashboardMessageLoaded = true;
                            setupPageIndicator();

                        }
                        // Notifies on every round, after the list has been refilled, so the pager
                        // shows the new pages.
                        adapter.notifyDataSetChanged();
                        SCMProgressDialog.hideProgressDialog();
                    } catch (Exception e) {
                        SCMProgressDialog.hideProgressDialog();
                        IntitializeGridview();
                        e.printStackTrace();
                    }
                }
                break;
                case "APP_VERSION_TAG": {

                }
                break;
                case "CUSTOMER_DASHBOARD_ORDER_DETAILS_SAVE_TAG":
                    break;
                default: {

                    break;
                }
            }
        } else if (requestTag.equalsIgnoreCase("CUSTOMER_DASHBOARD_ORDER_DETAILS_TAG")) {
            arrangeDashBoardDetails("1,2,3,4,5,6,7,8,9,10,11,12");
        } else {
            SCMProgressDialog.hideProgressDialog();
            Utils.showAlert(this, result.getErrorMessage());
        }
    }

    /**
     * Pages come straight from pagerFragments, so that list must be refilled before
     * notifyDataSetChanged. A null entry shows an empty Fragment.
     */
    private class ViewPagerAdapter extends FragmentStatePagerAdapter {

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int index) {
            if (pagerFragments.get(index) != null) {
                return pagerFragments.get(index);
            } else {
                return new Fragment();
            }
        }

        @Override
        public int getCount() {
            return pagerFragments.size();
        }

    }

    /**
     * Request code 100 carries speech recognizer results; only the first match is used,
     * lower-cased and passed to commonspeech.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 100: {
                if (resultCode == RESULT_OK && data != null) {
                    ArrayList<String> result = data.getStringArrayListExtra(
                            RecognizerIntent.EXTRA_RESULTS);
                    String speechText = result.get(0).toLowerCase();
                    commonspeech(speechText);


                }
                break;
            }
        }

    }

    /**
     * A back press logs off through the base class and does not call the default back handling.
     */
    @Override
    public void onBackPressed() {
        try {
            logoff();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Only the settings-dots button is handled, and it opens or closes the base sliding menu.
     */
    @Override
    public void onClick(View v) {
        try {
            if (v == iv_setting_dots) {
                slidingMenuToggleBase();
            }

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Listens on the local broadcast bus for the account-number-changed action and restarts the
     * load chain through getUserSettingData, so the grid and pages reload for the new account.
     * onReceive checks the action again, although the filter already limits it to that action.
     */
    private void updateReciever() {
        final IntentFilter intentFilter = new IntentFilter("com.pelnelio.manitoba.ACCOUNT_NUMBER CHANGED");
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                SLog.e(TAG, "On Changed reciever called" + intent.getAction());
                if (intent.getAction().equalsIgnoreCase("com.pelnelio.manitoba.ACCOUNT_NUMBER CHANGED")) {
                    getUserSettingData();
                }
            }
        };
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, intentFilter);
    }

    /**
     * Recomputes the tile width for the new screen width, then lays out the grid again. Only a
     * turn to portrait re-requests user settings, which reruns the whole chain while the session
     * is live; landscape only rebuilds the layout and adapter.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        getWidth();
        try {
            SLog.e(TAG, "Configration changed");
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                landScapeView();
            } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (!globalvariables.Sessiontimecomplete) {
                    SCMProgressDialog.showProgressDialog(this);
                    exsistingType = SCMUtils.getCustomerType();
                    dashboardManager.getMeterDetailsTag("USER_SETTING_TAG");
                    isMeterType = true;
                }
                portrateView();
            }

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }


    }

    /**
     * requestWindowFeature has to come before setContentView, since window features cannot be
     * added once content is set. The method then measures the screen, picks the grid's row count,
     * lays out for the current orientation, sets the greeting, registers the account receiver and
     * starts the load chain.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard_screen1);
        dashboardManager = new DashboardManager(new DashBoardParser(), this);
        try {
            globalvariables = (GlobalAccess) getApplicationContext();
            this.savedInstanceState = savedInstanceState;
            languageCode=getSharedpref().loadPreferences(Constant.Companion.getLANGUAGE_CODE());
            iv_setting_dots = findViewById(R.id.iv_setting_dots);
            iv_setting_dots.setOnClickListener(this);
            txtWelcomeName = findViewById(R.id.txtWelcomeName);
            txtHeader = findViewById(R.id.txtHeader);
            setMicroPhone();
            pageOne = findViewById(R.id.pageOne);
            pageTwo = findViewById(R.id.pageTwo);
            pageDashboardOne = findViewById(R.id.pageDashboardOne);
            pageDashboardTwo = findViewById(R.id.pageDashboardTwo);
            pageDashboardThree = findViewById(R.id.pageDashboardThree);
            vPager = findViewById(R.id.vpPager);
            vPager.addOnPageChangeListener(onPageChange);
            vPager.setOffscreenPageLimit(3);
            lay_notifications = findViewById(R.id.lay_notifications);
            pagerFragments = new ArrayList<>();

            DisplayMetrics displayMetrics = new DisplayMetrics();

            this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int width = displayMetrics.widthPixels;
            int height = displayMetrics.heightPixels;
            // Converts pixels to dp: a 1080 x 2340 px screen at density 2.625 is about 411 x 891
            // dp, so smallestWidth is 411 and the small-screen layout applies.
            widthDp = width / displayMetrics.density;
            float heightDp = height / displayMetrics.density;
            smallestWidth = Math.min(widthDp, heightDp);
            setComponent(this);

            Window window = getWindow();

            // setFlags with this mask sets FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS and clears
            // FLAG_TRANSLUCENT_STATUS, which setStatusBarColor needs in order to take effect.
            window.setFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            // finally change the color

            window.setStatusBarColor(getResources().getColor(R.color.apptheme_primary_color));

            // Initial rows: in "false" view, a screen over 720 dp gets three rows with the
            // position panel hidden and a smaller screen gets two; the other view shows the top
            // bar, hides the notification panel and uses three rows.
            if (getSharedpref().loadPreferences(Constant.Companion.getDASHBOARD_VIEW()).equalsIgnoreCase("false"))
            {
                if (smallestWidth > 720) {
                    gridLayoutManager = new GridLayoutManager(this, 3, LinearLayoutManager.HORIZONTAL, false);
                    findViewById(R.id.layDashboardPosition).setVisibility(View.GONE);
                } else {
                    gridLayoutManager = new GridLayoutManager(this, 2, LinearLayoutManager.HORIZONTAL, false);
                }
            } else {
                findViewById(R.id.topbarlayout).setVisibility(View.VISIBLE);
                lay_notifications.setVisibility(View.GONE);
                gridLayoutManager = new GridLayoutManager(this, 3, LinearLayoutManager.HORIZONTAL, false);
            }
            rView = findViewById(R.id.recycler_view);
            rView.setHasFixedSize(true);
            rView.setLayoutManager(gridLayoutManager);

            if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                portrateView();
            } else {
                landScapeView();
            }

            // Order matters: setDashBoardText drops any receiver, so it runs before updateReciever
            // registers one, and getUserSettingData comes last to start the chain once the views
            // exist.
            setDashBoardText();
            updateReciever();
            getUserSettingData();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only refreshes DASHBOARD_WIDTH, in case the width changed while the screen was away.
     */
    @Override
    public void onResume() {
        super.onResume();
        getWidth();
        try {
            SLog.e(TAG, "on Resume");
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the chain going where it can. No network hides the dialog and shows the network alert.
     * A failed user-setting request skips the template step and reads the stored order directly. A
     * failed message request goes on to the mail count so the grid still builds. Other errors hide
     * the dialog and show the message.
     */
    @Override
    public void onInternalServerError(String errorMessage, String requestTag, int type, String title) {
        try {
            if (errorMessage.equalsIgnoreCase(MessageConstants.NO_NETWORK_MESSAGE)) {
                SCMProgressDialog.hideProgressDialog();
                networkAlertMessage(this);
            } else if (isMeterType) {
                notificationfirsttime = true;
                dashboardManager.CustomerDashBoardorderDetail("CUSTOMER_DASHBOARD_ORDER_DETAILS_TAG", getSharedpref().loadPreferences(Constant.Companion.getUSERID()), "0", "", getSharedpref().loadPreferences(Constant.Companion.getDEFAULTACCOUNTNUMBER()));
                isMeterType = false;
            } else if (requestTag.equalsIgnoreCase("DASHBOARD_MESSAGE_TAG")) {
                dashboardManager.getMailCount("MAIL_COUNT_TAG", getSharedpref().loadPreferences(Constant.Companion.getDEFAULTACCOUNTNUMBER()), getLanguageCode(), getSharedpref().loadPreferences(Constant.Companion.getUSERID()));


            } else {
                SCMProgressDialog.hideProgressDialog();
                Utils.showAlert(this, errorMessage);
            }
        } catch (Exception e) {
            SCMProgressDialog.hideProgressDialog();
        }
    }

    /**
     * Parsing and format failures only hide the dialog; the chain stops at that step and nothing
     * is retried.
     */
    @Override
    public void onAPIParsingException(JSONException e, String tag) {
        SCMProgressDialog.hideProgressDialog();
    }

    @Override
    public void onRequestFormatException(String responseString, String tag) {
        SCMProgressDialog.hideProgressDialog();
    }

    /**
     * Unregisters the account receiver so the local broadcast bus no longer calls into the
     * finished activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (receiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        }
        receiver = null;
    }

}
