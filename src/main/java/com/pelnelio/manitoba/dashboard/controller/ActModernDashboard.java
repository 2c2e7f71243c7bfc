/*
 * Runs the home dashboard screen, which has a header (selected account, notification badge,
 * settings entry) above a transparent bottom sheet of module tiles. The tiles show either as a
 * one-row horizontal strip or as a draggable three-column grid. Startup chains server calls
 * through one listener that dispatches on a tag string: user settings first, then the saved module
 * order. The order reply builds the tile lists and requests the important message and the template
 * id, and the important-message reply opens the sheet full screen. The module order is kept as a
 * comma-separated ID string in shared preferences, rewritten after each drag swap and sent back to
 * the server. onCreateCalled ties onCreate, onResume and the settings reply together, and a local
 * broadcast on account change fetches the order again.
 */
package com.pelnelio.manitoba.dashboard.controller;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.pelnelio.kotlin.BaseActivity;
import com.pelnelio.manitoba.Notification.controller.Notification_Screen;
import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.activity.Settings_Drawer_Activity;
import com.pelnelio.manitoba.application.Utility.SLog;
import com.pelnelio.manitoba.application.Utility.Utils;
import com.pelnelio.manitoba.application.constants.MessageConstants;
import com.pelnelio.manitoba.application.controller.OnAPIResponseListener;
import com.pelnelio.manitoba.application.data.AppData;
import app.dashboard.DashboardAdapter;
import app.dashboard.DashboardModule;
import com.pelnelio.manitoba.dashboard.model.data.DashboardViewPagerItem;
import com.pelnelio.manitoba.dashboard.model.manager.DashboardManager;
import com.pelnelio.manitoba.dashboard.model.parser.DashBoardParser;
import com.pelnelio.manitoba.dataset.CustomDashBoardorderDetail_Dataset;
import com.pelnelio.manitoba.dataset.Dashboard_moduleorderdataset;
import com.pelnelio.manitoba.helper.OnStartDragListener;
import com.pelnelio.manitoba.helper.SimpleItemTouchHelperCallback;
import com.pelnelio.manitoba.rating.AppRatingDialog;
import com.pelnelio.manitoba.sidedrawer.setting.controller.Setting_Activity;
import com.pelnelio.manitoba.utilities.Constant;
import com.pelnelio.manitoba.utilities.GlobalAccess;
import com.pelnelio.manitoba.utilities.Interfaces;
import com.pelnelio.manitoba.utilities.SCMProgressDialog;
import com.pelnelio.manitoba.utilities.SCMUtils;
import com.pelnelio.manitoba.utilities.SharedprefStorage;
import com.pelnelio.manitoba.utilities.dashboard.DashBoardUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import support.CustomerSupport;

public class ActModernDashboard extends BaseActivity {
    private static final String TAG = "ActModernDashboard";
    /**
     * Drag helper for the expanded grid. It stays null until setRecycleViewAdapter attaches one,
     * which is why dragListener checks it before starting a drag.
     */
    ItemTouchHelper mItemTouchHelper;
    /**
     * rcAdapter drives the collapsed one-row strip and rcAdapterForExpandList the expanded grid.
     * setRecycleViewAdapter builds both from the same module list.
     */
    DashboardAdapter rcAdapter, rcAdapterForExpandList;
    private RelativeLayout rlAmountDueDate = null;
    private RecyclerView rcvModuleList = null;
    private ViewPager viewPager = null;
    private ArrayList<DashboardViewPagerItem> fragmentItemList = null;
    private RelativeLayout rlSettings;
    private View rlHeaderAccountData = null;
    private TextView btn_popup_menu;
    private TextView txtAccount = null;
    private int selectedTabColor = 0;
    private int unselectedTabColor = 0;
    private DashboardManager dashboardManager;
    private NestedScrollView nestedScrollLL = null;
    private RelativeLayout bottomSheet = null;
    private RecyclerView rcvModuleListExpanded = null;
    private TextView txtImportantMessage = null;
    private RelativeLayout rlBottomSheetHeaderLayout = null;
    private RelativeLayout rlBlankLayout = null;
    private LinearLayout llMainContentLayout = null;
    private TextView txtUpDownArrow = null;
    private BottomSheetBehavior bottomSheetBehavior = null;
    private TextView txtNotification;
    private RelativeLayout rlNotificationLayout = null;
    private TextView txtNotificationCount, txtSelectedUserAccount;
    private TextView txtDropDown;
    private FloatingActionButton fab;

    /**
     * Collapsed sheet height in pixels, taken from rlBlankLayout once it is laid out.
     * onCollapseBottomSheet shrinks the header back to this value.
     */
    private int bottomSheetPeakHeight = 0;
    /**
     * Height passed to the expanded adapter. It starts at 100, becomes the main content height and
     * then loses the arrow's height as the posted measurements run. The value used therefore
     * depends on whether those posts ran before the order reply arrived.
     */
    private int bottomSheetHeight = 100;
    private GlobalAccess globalVariables;
    private ScrollView nestedScrollView;
    private BroadcastReceiver receiver;
    /**
     * Set to 1 by onCreate until the dashboard order reply clears it. While it is 1, onResume
     * skips the settings request onCreate already sent, and the settings reply goes on to fetch
     * the order. Once it is 0, a settings reply from a later resume does not fetch the order
     * again.
     */
    private int onCreateCalled = 0;
    private TextView tv_nodatafound;
    /**
     * Visible modules in their current order, one entry for each module that passes its show and
     * access checks. initModuleListAndSetAdapter rebuilds it and itemChanged reorders it.
     */
    private ArrayList<Dashboard_moduleorderdataset> positionOrderDataSet = new ArrayList<>();

    /**
     * Called from a post on rlBlankLayout, so the peek height is that layout's measured height.
     * Until it runs, bottomSheetBehavior is null and the arrow, collapse and full-screen code does
     * nothing. The background starts fully transparent, and onSlide raises its alpha as the sheet
     * opens.
     */
    private void createBottomSheetBehaviourProperties(int peekHeight) {
        bottomSheetPeakHeight = peekHeight;
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
        bottomSheetBehavior.setPeekHeight(peekHeight);
        setBottomSheetPeakViewHeight(peekHeight);
        bottomSheet.getBackground().setAlpha(0);
        // Hideable at first; setCollapsedFeature(true) turns this off again when it pins the sheet
        // open.
        bottomSheetBehavior.setHideable(true);
    }

    /**
     * Sends the dashboard data request with the parameters from getModernDashboardDataParam. The
     * reply is handled under the same tag in apiResponseListener.
     */
    private void getDashboardDataFromServer() {
        dashboardManager.getModernDashboardData("GET_MODERN_DASHBOARD_DATA_TAG",
                getModernDashboardDataParam());
    }


    /**
     * Asks for the important messages of the stored utility account in the current language. The
     * IMPORTANT_MESSAGE reply expands the sheet and fills txtImportantMessage.
     */
    private void getImportantMessage() {
        dashboardManager.getImportantMessage("IMPORTANT_MESSAGE",
                getSharedpref().loadPreferences(Constant.Companion.getUTILITY_ACCOUNT_NUMBER()), getLanguageCode());
    }


    /**
     * Turns one module ID from the stored order into a tile entry. position is the module ID (1 to
     * 12 in the branches) and iconposition is its index in the order string, stored one-based: ID
     * 3 at index 0 becomes Usage at position 1. An entry is added only when its isShown flag
     * passes and, for IDs 4, 5, 7, 8, 9, 10 and 12, the matching access right too. Otherwise
     * nothing is added, so the list can be shorter than the order string, and IDs outside 1 to 12
     * add nothing.
     */
    private void geticonposition(int position, int iconposition, String actsclassname) {
        try {
            if (position == 1 && getDBNew().isShown("MyAccount")) {
                Dashboard_moduleorderdataset dataset = new Dashboard_moduleorderdataset();
                dataset.setModuleicon(R.string.scm_my_account);
                dataset.setModuleID(1);
                dataset.setModulename(Constant.Companion.Labeluppercase(getDBNew().
                        getControlText(getString(R.string.DashBoard_MyAccount), getLanguageCode())));
                dataset.setModuleposition(iconposition + 1);
                positionOrderDataSet.add(dataset);

            } else if (position == 2 && getDBNew().isShown("Billing")) {
                Dashboard_moduleorderdataset dataset = new Dashboard_moduleorderdataset();
                dataset.setModuleicon(R.string.scm_billing);
                dataset.setModuleID(2);
                dataset.setModulename(Constant.Companion.Labeluppercase(getDBNew().
                        getControlText(getString(R.string.DashBoard_Billing), getLanguageCode())));
                dataset.setModuleposition(iconposition + 1);
                positionOrderDataSet.add(dataset);

            } else if (position == 3 && getDBNew().isShown("Usage")) {
                Dashboard_moduleorderdataset dataset = new Dashboard_moduleorderdataset();
                dataset.setModuleicon(R.string.scm_usage);
                dataset.setModuleID(3);
                dataset.setModulename(Constant.Companion.Labeluppercase(getDBNew().
                        getControlText(getString(R.string.DashBoard_Label_Usage), getLanguageCode())));
                dataset.setModuleposition(iconposition + 1);
                positionOrderDataSet.add(dataset);

            } else if (position == 4 && getDBNew().isShown("ConnectMe") &&
                    GlobalAccess.getInstance().checkAccess("ConnectMe.Access")) {
                Dashboard_moduleorderdataset dataset = new Dashboard_moduleorderdataset();
                dataset.setModuleicon(R.string.scm_connect_me);
                dataset.setModuleID(4);
                dataset.setModulename(Constant.Companion.Labeluppercase(getDBNew().
                        getControlText(getString(R.string.ConnectMe_Dashbord_level), getLanguageCode())));
                dataset.setModuleposition(iconposition + 1);
                positionOrderDataSet.add(dataset);

            } else if (position == 5 && getDBNew().isShown("Outages") &&
                    GlobalAccess.getInstance().checkAccess("Outage.Access")) {
                Dashboard_moduleorderdataset dataset = new Dashboard_moduleorderdataset();
                dataset.setModuleicon(R.string.scm_notification_outage);
                dataset.setModuleID(5);
                dataset.setModulename(Constant.Companion.Labeluppercase(getDBNew().
                        getControlText(getString(R.string.DashBoard_Outage), getLanguageCode())));
                dataset.setModuleposition(iconposition + 1);
                positionOrderDataSet.add(dataset);

            } else if (position == 6 && getDBNew().isShown("Notification")) {
                Dashboard_moduleorderdataset dataset = new Dashboard_moduleorderdataset();
                dataset.setModuleicon(R.string.scm_notifications);
                dataset.setModuleID(6);
                dataset.setModulename(Constant.Companion.Labeluppercase(getDBNew().
                        getControlText(getString(R.string.DashBoard_Notification), getLanguageCode())));
                dataset.setModuleposition(iconposition + 1);
                positionOrderDataSet.add(dataset);

            } else if (position == 7 && getDBNew().isShown("Services") &&
                    GlobalAccess.getInstance().checkAccess("Service.Access")) {
                Dashboard_moduleorderdataset dataset = new Dashboard_moduleorderdataset();
                dataset.setModuleicon(R.string.scm_services);
                dataset.setModuleID(7);
                dataset.setModulename(Constant.Companion.Labeluppercase(getDBNew().
                        getControlText(getString(R.string.Service_Dashboard_Label), getLanguageCode())));
                dataset.setModuleposition(iconposition + 1);
                positionOrderDataSet.add(dataset);

            } else if (position == 8 && getDBNew().isShown("Compare") &&
                    GlobalAccess.getInstance().checkAccess("Compare.Access")) {
                Dashboard_moduleorderdataset dataset = new Dashboard_moduleorderdataset();
                dataset.setModuleicon(R.string.scm_compare_new);
                dataset.setModuleID(8);
                dataset.setModulename(Constant.Companion.Labeluppercase(getDBNew().
                        getControlText(getString(R.string.DashBoard_Compare_Spending), getLanguageCode())));
                dataset.setModuleposition(iconposition + 1);
                positionOrderDataSet.add(dataset);

            } else if (position == 9 && getDBNew().isShown("SmartHome")
                    && GlobalAccess.getInstance().checkAccess("SmartHome.Access")) {
                Dashboard_moduleorderdataset dataset = new Dashboard_moduleorderdataset();
                dataset.setModuleicon(R.string.scm_smart_home);
                dataset.setModuleID(9);
                // Customer type 1 gets the Smart Home label and any other type gets Smart
                // Building; the module ID is 9 either way.
                if (SCMUtils.getCustomerType() != 1) {
                    dataset.setModulename(Constant.Companion.Labeluppercase(getDBNew().
                            getControlText(getString(R.string.DashBoard_SmartBuilding), getLanguageCode())));
                } else {
                    dataset.setModulename(Constant.Companion.Labeluppercase(getDBNew().
                            getControlText(getString(R.string.DashBoard_SmartHome), getLanguageCode())));
                }
                dataset.setModuleposition(iconposition + 1);
                positionOrderDataSet.add(dataset);

            } else if (position == 10 && getDBNew().isShown("EV")
                    && GlobalAccess.getInstance().checkAccess("EV.Access")) {
                Dashboard_moduleorderdataset dataset = new Dashboard_moduleorderdataset();
                dataset.setModuleicon(R.string.scm_electric_vehicle);
                dataset.setModuleID(10);
                dataset.setModulename(Constant.Companion.Labeluppercase(getDBNew().
                        getControlText(getString(R.string.EV), getLanguageCode())));
                dataset.setModuleposition(iconposition + 1);
                positionOrderDataSet.add(dataset);

            } else if (position == 11 && getDBNew().isShown("Services")) {
                Dashboard_moduleorderdataset dataset = new Dashboard_moduleorderdataset();
                dataset.setModuleicon(R.string.service_submit_meter);
                dataset.setModuleID(11);
                dataset.setModulename(Constant.Companion.Labeluppercase(getDBNew().
                        getControlText(getString(R.string.ML_ConnectMe_dropdn_txt_SubmitMeterReading), getLanguageCode())));
                dataset.setModuleposition(iconposition + 1);
                positionOrderDataSet.add(dataset);

            } else if (position == 12 && getDBNew().isShown("Outages.ReportOutages") &&
                    GlobalAccess.getInstance().checkAccess("Outage.Access")) {
                Dashboard_moduleorderdataset dataset = new Dashboard_moduleorderdataset();
                dataset.setModuleicon(R.string.service_outage);
                dataset.setModuleID(12);
                dataset.setModulename(Constant.Companion.Labeluppercase(getDBNew().
                        getControlText(getString(R.string.ML_ServiceType_ReportOutage), getLanguageCode())));
                dataset.setModuleposition(iconposition + 1);
                positionOrderDataSet.add(dataset);

            }
        } catch (Exception e) {
            // A failure while building one entry is printed and that module is left out. The loop
            // in initModuleListAndSetAdapter carries on with the next ID.
            e.printStackTrace();
        }

    }

    /**
     * Runs first in onCreate, so the language code and theme colours are set before any label is
     * fetched. Color.parseColor throws IllegalArgumentException if the stored theme colour is not
     * a valid colour string.
     */
    private void init() {
        globalVariables = ((GlobalAccess) getApplicationContext());
        setLanguageCode(getSharedpref().loadPreferences(Constant.Companion.getLANGUAGE_CODE()));
        selectedTabColor = Color.parseColor(getSharedpref().loadThemeColor());
        unselectedTabColor = getResources().getColor(R.color.apptheme_color_subheading);
    }


    /**
     * Builds the single pager page, a Home tab labelled in the current language, carrying the
     * reply payload as its data.
     */
    private void initFragmentList(Object data) {
        fragmentItemList = new ArrayList<>();
        fragmentItemList.add(new DashboardViewPagerItem(1,
                Constant.Companion.Labeluppercase(getDBNew().
                        getControlText(getString(R.string.ML_Home), getLanguageCode())), data));
    }

    /**
     * Turns an order string into the tile lists. A non-empty server order replaces the default
     * "1,...,12". The chosen string is mirrored in Constant and saved to preferences, then read
     * back and split. Each ID then goes through geticonposition, and fetchModuleList builds the
     * adapter modules from the same split array.
     */
    private void initModuleListAndSetAdapter(String custDashBoardOrder) {
        String customerDashBoardOrder = "1,2,3,4,5,6,7,8,9,10,11,12";
        Constant.Companion.setDASHBOARDLOADED(customerDashBoardOrder);
        if (!SCMUtils.isEmptyString(custDashBoardOrder)) {
            customerDashBoardOrder = custDashBoardOrder;
            Constant.Companion.setDASHBOARDLOADED(customerDashBoardOrder);

        }
        getSharedpref().savePreferences(Constant.Companion.getSCM_DASHBOARDLOADED(), Constant.Companion.getDASHBOARDLOADED());

        String originalDashboardValues = getSharedpref().loadPreferences(Constant.Companion.getSCM_DASHBOARDLOADED());
        String[] Splitarray = originalDashboardValues.split(",");

        // Cleared first, so a reload after an account change does not append a second copy of
        // every module.
        if (!positionOrderDataSet.isEmpty()) {
            positionOrderDataSet.clear();
        }

        // Only a 12-entry order is used; any other count, such as "3,1,2", is replaced by the
        // default and saved again. With "3,1,2,4,5,6,7,8,9,10,11,12" the loop adds Usage at
        // position 1, My Account at 2 and Billing at 3, each subject to its own checks.
        if (Splitarray.length == 12) {
            for (int i = 0; i < Splitarray.length; i++) {
                geticonposition(Integer.parseInt(Splitarray[i]), i, "");
            }
        } else {
            Constant.Companion.setDASHBOARDLOADED("1,2,3,4,5,6,7,8,9,10,11,12");

            getSharedpref().savePreferences(Constant.Companion.getSCM_DASHBOARDLOADED(), Constant.Companion.getDASHBOARDLOADED());
            String defaultDashboardValues = getSharedpref().loadPreferences(Constant.Companion.getSCM_DASHBOARDLOADED());
            SLog.d(TAG, "order before change : " + defaultDashboardValues);
            Splitarray = defaultDashboardValues.split(",");
            for (int i = 0; i < Splitarray.length; i++) {
                geticonposition(Integer.parseInt(Splitarray[i]), i, "");
            }

        }// 1= my Account , 2 = Bill ,... etc.

        // Receives the same split array that fed geticonposition above. The callback hands the
        // finished module list to setRecycleViewAdapter.
        DashBoardUtils.fetchModuleList(this, getLanguageCode(), getDBNew(), getSharedpref(),
                Splitarray, new DashBoardUtils.FetchModuleCallback() {
                    @Override
                    public void onModuleFetchingDone(ArrayList<DashboardModule> moduleList) {
                        setRecycleViewAdapter(moduleList);
                    }
                });
    }

    /**
     * Both reads need views that are already laid out, so each is posted to run after layout. The
     * main content height sizes the sheet, and the blank layout height becomes the collapsed peek
     * height and creates the behaviour.
     */
    private void measureComponentHeightWidthAndUseThem() {
        //get bottom sheet and set its height
        llMainContentLayout.post(new Runnable() {
            @Override
            public void run() {
                setBottomSheetHeight();
            }
        });

        //get height of blank layout and set its as a bottom sheet collapsed height
        rlBlankLayout.post(new Runnable() {
            @Override
            public void run() {
                createBottomSheetBehaviourProperties(rlBlankLayout.getHeight());
            }
        });
    }


    /**
     * Called after a mail count reply. It refreshes the badge from preferences and redraws the
     * tile lists so their notification text can pick up the new count; errors are only printed.
     */
    private void notifyNewInboxCounterToUI() {
        try {
            setNotificationCount();
            if (rcvModuleList != null && rcvModuleList.getAdapter() != null) {
                rcvModuleList.getAdapter().notifyDataSetChanged();
            }
            if (rcvModuleListExpanded != null && rcvModuleList.getAdapter() != null) {
                rcvModuleListExpanded.getAdapter().notifyDataSetChanged();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The collapsed state shows the one-row strip and shrinks the header back to the peek height.
     */
    private void onCollapseBottomSheet() {
        rcvModuleList.setVisibility(View.VISIBLE);
        rcvModuleListExpanded.setVisibility(View.GONE);
        setBottomSheetPeakViewHeight(bottomSheetPeakHeight);
    }

    /**
     * The expanded state swaps in the three-column grid and lets the header wrap its content.
     */
    private void onExpandBottomSheet() {
        rcvModuleList.setVisibility(View.GONE);
        rcvModuleListExpanded.setVisibility(View.VISIBLE);
        setBottomSheetPeakViewHeight(CoordinatorLayout.LayoutParams.WRAP_CONTENT);
    }

    private void openNotificationScreen() {
        Intent i = new Intent(ActModernDashboard.this, Notification_Screen.class);
        startActivity(i);
    }

    /**
     * Opens the settings drawer at its tab 5. Only reached by tapping the account header when
     * there is more than one property.
     */
    private void openPropertyAddressScreen() {
        Intent myintent = new Intent(this,
                Settings_Drawer_Activity.class);
        myintent.putExtra("settingtab", 5);
        startActivity(myintent);
    }

    private void openSettingScreen() {
        Intent i = new Intent(this, Setting_Activity.class);
        startActivity(i);
    }

    /**
     * Runs on every slide step. An offset of exactly 0 counts as collapsed and any other offset
     * switches to the grid, so the grid appears from the first movement. Alpha and arrow rotation
     * follow the offset: at 0.5 the alpha is (int)(255*0.5) = 127 and the arrow turns 90 degrees;
     * at 1 they are 255 and 180.
     */
    private void performActionOnSlideBottomSheet(View bottomSheet, float slideOffset) {
        SCMUtils.printLog("TAG", "slideOffset " + slideOffset);
        if (slideOffset == 0F) {
            onCollapseBottomSheet();
        } else {
            onExpandBottomSheet();
        }
        int newAlpha = (int) (255 * slideOffset);
        bottomSheet.getBackground().setAlpha(newAlpha);
        txtUpDownArrow.setRotation(180 * slideOffset);
    }

    /**
     * Toggles only between collapsed and expanded. While the sheet is dragging, settling or hidden
     * a tap does nothing, and the same holds before the behaviour exists.
     */
    private void performActionOnUpDownArrow() {
        if (bottomSheetBehavior != null) {
            int state = bottomSheetBehavior.getState();
            if (state == BottomSheetBehavior.STATE_COLLAPSED) {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            } else if (state == BottomSheetBehavior.STATE_EXPANDED) {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        }
    }

    /**
     * Sends the stored order to the server with each ID prefixed by Module: "2,1,3" becomes
     * "Module2,Module1,Module3" once substring cuts the trailing comma. The "1" argument and the
     * save tag set this call apart from the "0" fetch in getOrderingAPi, which uses the same
     * manager method.
     */
    private void saveDashBoardOrder() {
        StringBuilder stringBuilder = new StringBuilder();
        String originalDashboardOrder = SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getSCM_DASHBOARDLOADED());
        String[] moduleIds = originalDashboardOrder.split(",");
        for (String value : moduleIds) {
            stringBuilder.append("Module" + value).append(",");
        }
        String updateddashboarpositionscreen = stringBuilder.toString();
        updateddashboarpositionscreen = updateddashboarpositionscreen.substring(0, updateddashboarpositionscreen.length() - 1);
        dashboardManager.CustomerDashBoardorderDetail("CUSTOMER_DASHBOARD_ORDER_DETAILS_SAVE_TAG",
                SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getUSERID()),
                "1", updateddashboarpositionscreen,
                SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getDEFAULTACCOUNTNUMBER()));
    }

    /**
     * Stores the mail count reply under inboxcount. The payload must be an Integer; anything else
     * raises ClassCastException, which is printed, and the previous count stays.
     */
    private void saveInboxCounterInSharedPreff(AppData data) {
        try {
            getSharedpref().savePreferences("inboxcount", ((Integer) data.getData()).intValue());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Makes the sheet as tall as the main content, then posts a second step that subtracts the
     * arrow's height once it is measured. Example: content of 1600 px and an arrow of 48 px leave
     * bottomSheetHeight at 1552, while the sheet's layout height stays 1600.
     */
    private void setBottomSheetHeight() {
        final CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) bottomSheet.getLayoutParams();
        params.height = llMainContentLayout.getHeight();
        bottomSheetHeight = params.height;
        bottomSheet.setLayoutParams(params);

        //subtracting the sub heading text height for up down arrow
        txtUpDownArrow.post(new Runnable() {
            @Override
            public void run() {
                bottomSheetHeight = bottomSheetHeight - txtUpDownArrow.getHeight();
            }
        });

    }

    /**
     * Called with true on every important-message or dashboard-data reply and on their server
     * errors. True skips the collapsed state, opens the sheet, stops hiding and hides the arrow.
     * The callback set here replaces any earlier one. Does nothing before the posted behaviour
     * setup has run.
     */
    private void setCollapsedFeature(boolean isFullSingleModule) {
        if (bottomSheetBehavior != null) {

            //in full screen mode the bottom sheet starts expanded and the arrow is hidden
            if (isFullSingleModule) {
                bottomSheetBehavior.setSkipCollapsed(true);
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                bottomSheetBehavior.setHideable(false);
                txtUpDownArrow.setVisibility(View.GONE);
            }
            bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(@NonNull View bottomSheet, int newState) {
                    //in full screen mode dragging keeps the sheet expanded
                    if (isFullSingleModule) {
                        if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                        }
                    } else {
                        if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                            onCollapseBottomSheet();
                        } else if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                            onExpandBottomSheet();
                        }
                    }
                }

                @Override
                public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                    // In both modes, slide updates still drive the alpha, the arrow rotation and
                    // the choice between strip and grid.
                    performActionOnSlideBottomSheet(bottomSheet, slideOffset);
                }
            });
        }

    }

    /**
     * Strokes the amount-due box in the stored button colour and colours the badge oval with red
     * and white.
     */
    private void setDynamicColorBasedOnTheme() {
        SCMUtils.changeViewBackgroundGradientStrokeColor(rlAmountDueDate,
                getSharedpref().loadButtonColor(), 3);
        SCMUtils.setOvalBackgroundGradient(txtNotificationCount, Color.RED, Color.WHITE);
    }

    /**
     * Parses the reply's BillMessages array and joins the texts by priority: PriorityId 1 first,
     * then 2, then 3 together with any other ID. Each text is HTML-decoded and followed by a blank
     * line. Example: entries {3,"A"} and {1,"B"} give "B\n\nA\n\n", trimmed to "B\n\nA". Invalid
     * JSON or a missing BillMessages array throws JSONException, which is printed and leaves the
     * view unchanged.
     */
    private void setImportMessageOnDashboard(String DashboardMessage) {
        try {
            String message = "";
            // Both fields are first assigned here, on every call, rather than in
            // setWidgetsReferences.
            txtImportantMessage = (TextView) findViewById(R.id.txtImportantMessage);
            nestedScrollView = (ScrollView) findViewById(R.id.nestedScrollView);
            StringBuffer priorityOneText = new StringBuffer();
            StringBuffer priorityTwoText = new StringBuffer();
            StringBuffer priorityThreeText = new StringBuffer();
            JSONObject jobj = new JSONObject(DashboardMessage);
            JSONArray array = jobj.getJSONArray("BillMessages");
            if (array != null && array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    if (object.optString("PriorityId").equalsIgnoreCase("1")) {
                        priorityOneText.append(Constant.Companion.fromHtml(object.optString("Text")).toString());
                        priorityOneText.append("\n");
                        priorityOneText.append("\n");
                    } else if (object.optString("PriorityId").equalsIgnoreCase("2")) {
                        priorityTwoText.append(Constant.Companion.fromHtml(object.optString("Text")).toString());
                        priorityTwoText.append("\n");
                        priorityTwoText.append("\n");
                    } else if (object.optString("PriorityId").equalsIgnoreCase("3")) {
                        priorityThreeText.append(Constant.Companion.fromHtml(object.optString("Text")).toString());
                        priorityThreeText.append("\n");
                        priorityThreeText.append("\n");
                    } else {
                        priorityThreeText.append(Constant.Companion.fromHtml(object.optString("Text")).toString());
                        priorityThreeText.append("\n");
                        priorityThreeText.append("\n");
                    }
                }
            }
            message += priorityOneText.toString() + priorityTwoText.toString() + priorityThreeText.toString();
            message = message.trim();

            // An empty message or the literal text "null" hides the view, so a message of the
            // account shown before does not stay after a switch.
            if (message != null) {
                if (!message.equals("") && !message.equalsIgnoreCase("null")) {
                    txtImportantMessage.setVisibility(View.VISIBLE);
                    txtImportantMessage.setText(SCMUtils.getLabelText(R.string.ML_BilingMessage_Header) + ": " + message);
                } else {
                    txtImportantMessage.setVisibility(View.GONE);
                }
                // Lets the message box scroll by itself. Touching it stops the parent from
                // intercepting the gesture, and touching the outer scroll view allows interception
                // again. Both listeners return false, so normal touch handling still runs.
                txtImportantMessage.setMovementMethod(ScrollingMovementMethod.getInstance());
                txtImportantMessage.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        txtImportantMessage.getParent().requestDisallowInterceptTouchEvent(true);
                        return false;
                    }
                });
                nestedScrollView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        txtImportantMessage.getParent().requestDisallowInterceptTouchEvent(false);
                        return false;
                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Wires the header and sheet controls. The arrow starts invisible, yet its click listener is
     * what fullSCreen triggers through performClick. The support button starts hidden.
     */
    private void setListenersOnWidgets() {
        rlSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSettingScreen();
            }
        });

        btn_popup_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slidingMenuToggleBase();
            }
        });
        txtUpDownArrow.setVisibility(View.INVISIBLE);
        txtUpDownArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performActionOnUpDownArrow();
            }
        });

        rlNotificationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openNotificationScreen();
            }
        });
        fab.hide();
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Initialises the support widget on every tap, then opens it with the stored
                // customer name and email, an empty string and an empty JSON object.
                CustomerSupport.Companion.init(ActModernDashboard.this);
                CustomerSupport.Companion.open(getSharedpref().
                        loadPreferences(Constant.Companion.getCUSTNAME()), getSharedpref().
                        loadPreferences(Constant.Companion.getCUSTOMER_EMAIL_ID()), "", new JSONObject());
            }
        });
    }

    /**
     * Reads inboxcount from preferences, so it shows the last stored count rather than a reply
     * value. A count of 7 shows "7", 150 shows "99+", and 0 or less hides the badge. Skipped
     * silently if the badge view was not found.
     */
    private void setNotificationCount() {

        int count = getSharedpref().loadPreferencesInt("inboxcount");
        if (count > 0 && txtNotificationCount != null) {
            txtNotificationCount.setVisibility(View.VISIBLE);
            String inboxCountText = "";
            if (count > 99) {
                inboxCountText = "99+";
            } else {
                inboxCountText = count + "";
            }
            txtNotificationCount.setText(inboxCountText);
        } else {
            if (txtNotificationCount != null)
                txtNotificationCount.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing for a null or empty list, leaving any earlier adapters in place. Both adapters
     * get the same list. Only the expanded one gets the drag listener, the swap listener, the
     * sheet height and the touch helper, so reordering happens in the grid alone.
     */
    private void setRecycleViewAdapter(ArrayList<DashboardModule> moduleArrayList) {
        if (moduleArrayList != null && moduleArrayList.size() > 0) {
            rcAdapter = new DashboardAdapter(this, moduleArrayList, getDBNew().
                    getControlText(getString(R.string.ML_DASHBOARD_Lbl_Notifications),
                            getLanguageCode()),null);
            rcvModuleList.setAdapter(rcAdapter);

            rcAdapterForExpandList = new DashboardAdapter(this, moduleArrayList, getDBNew().
                    getControlText(getString(R.string.ML_DASHBOARD_Lbl_Notifications),
                            getLanguageCode()), true, true, bottomSheetHeight, dragListener);
            rcAdapterForExpandList.setItemSwapListener(swipeListener);
            rcvModuleListExpanded.setAdapter(rcAdapterForExpandList);
            SimpleItemTouchHelperCallback callback =
                    new SimpleItemTouchHelperCallback(rcAdapterForExpandList);
            // A new helper is created on every call, and mItemTouchHelper then points to it for
            // dragListener.
            mItemTouchHelper = new ItemTouchHelper(callback);
            mItemTouchHelper.attachToRecyclerView(rcvModuleListExpanded);
        }
    }

    /**
     * With at most one property, the dropdown arrow is hidden and no tap listener is added. With
     * more, tapping the account header opens the property list. The text is set from the stored
     * utility account number in both cases.
     */
    private void setSelectedUserAccountNumber() {
        if (GlobalAccess.getInstance().getArrayuserproperty().size() <= 1) {
            txtDropDown.setVisibility(View.GONE);
        } else {
            txtDropDown.setVisibility(View.VISIBLE);
            rlHeaderAccountData.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openPropertyAddressScreen();
                }
            });
        }
        txtSelectedUserAccount.setText(getSharedpref().loadPreferences(Constant.Companion.
                getUTILITY_ACCOUNT_NUMBER()));
    }

    private void setTextValues() {
        setNotificationCount();
        setSelectedUserAccountNumber();
    }

    /**
     * Runs findAlltexts over the whole content view, then appends "#: " to the account label. The
     * label is read once, after findAlltexts, and written through post, so "Account" becomes
     * "Account#: " on a later pass of the UI queue. Errors are only printed.
     */
    private void setUpMultilingual() {
        try {
            final View view = findViewById(android.R.id.content);
            globalVariables.findAlltexts((ViewGroup) view);
            final String accountMultiLingualText = txtAccount.getText().toString() + "#: ";
            txtAccount.post(new Runnable() {
                @Override
                public void run() {
                    txtAccount.setText(accountMultiLingualText);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the one-page list from the reply payload, then attaches the pager adapter; this order
     * is required because the adapter reads fragmentItemList.
     */
    private void setUpPagerView(AppData dataObject) {
        initFragmentList(dataObject.getData());
        setUpViewPager();
    }

    /**
     * The collapsed list is a one-row grid scrolling horizontally; the expanded list has three
     * columns scrolling vertically. Adapters are set later, when the order reply arrives.
     */
    private void setUpRecycleView() {
        rcvModuleList.setHasFixedSize(true);
        GridLayoutManager llManager = new GridLayoutManager(this, 1,
                RecyclerView.HORIZONTAL, false);
        rcvModuleList.setLayoutManager(llManager);
        rcvModuleList.setItemAnimator(new DefaultItemAnimator());


        rcvModuleListExpanded.setHasFixedSize(true);
        GridLayoutManager gmNew = new GridLayoutManager(this, 3,
                RecyclerView.VERTICAL, false);
        rcvModuleListExpanded.setLayoutManager(gmNew);

        rcvModuleListExpanded.setItemAnimator(new DefaultItemAnimator());

    }

    private void setUpTabLayout() {

    }

    /**
     * Every page-change callback is empty. The pager shows the single Home page from
     * fragmentItemList, so initFragmentList must run before this.
     */
    private void setUpViewPager() {
        DashboardViewPagerAdapter viewPage = new DashboardViewPagerAdapter(fragmentItemList, getSupportFragmentManager());
        viewPager.setAdapter(viewPage);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(final int state) {
            }

            @Override
            public void onPageScrolled(int position, final float positionOffset,
                                       final int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }
        });
    }

    /**
     * Shown only when AppRatingDialog reports the dialog is due. The rate button saves the rated
     * status and opens the rating link; remind-me-later records a not-now date.
     */
    private void showRateAppDialog(Context context) {
        if (AppRatingDialog.Companion.isShowRatingDialog()) {
            new AppRatingDialog.AppRatingBuilder((Activity) context)
                    .setCancelableDialog(true)
                    .setMessageDialog(SCMUtils.getLabelText(R.string.rate_app_message))
                    .setLeftButton(SCMUtils.getLabelText(R.string.rate_this_app), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            AppRatingDialog.Companion.saveRateStatus(true);
                            AppRatingDialog.Companion.openRateAppLink((Activity) context);
                        }
                    }, true)
                    .setRightButton(SCMUtils.getLabelText(R.string.remind_me_later), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            AppRatingDialog.Companion.saveNotNowDate();
                        }
                    }, true)
                    .build().showDialog();
        }
    }

    /**
     * Caches every view used later. It must run before the listener, colour, recycler and
     * measurement setup in onCreate, since those use these fields. The settings entry is visible
     * only with the MyAccount.Settings.Access right.
     */
    @SuppressLint("WrongViewCast")
    private void setWidgetsReferences() {
        rlAmountDueDate = (RelativeLayout) findViewById(R.id.rlAmountDueDate);
        rcvModuleList = (RecyclerView) findViewById(R.id.rcvModuleList);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        rlSettings = (RelativeLayout) findViewById(R.id.rlSettings);
        btn_popup_menu = (TextView) findViewById(R.id.btn_popup_menu);
        rcvModuleListExpanded = (RecyclerView) findViewById(R.id.rcvModuleListExpanded);
        bottomSheet = (RelativeLayout) findViewById(R.id.bottomSheet);
        rlBottomSheetHeaderLayout = (RelativeLayout) findViewById(R.id.rlBottomSheetHeaderLayout);
        rlBlankLayout = (RelativeLayout) findViewById(R.id.rlBlankLayout);
        llMainContentLayout = (LinearLayout) findViewById(R.id.llMainContentLayout);
        txtUpDownArrow = (TextView) findViewById(R.id.txtUpDownArrow);
        txtNotification = (TextView) findViewById(R.id.txtNotification);
        txtNotificationCount = (TextView) findViewById(R.id.txtNotificationCount);
        txtSelectedUserAccount = (TextView) findViewById(R.id.txtSelectedUserAccount);
        txtDropDown = (TextView) findViewById(R.id.txtDropDown);
        rlHeaderAccountData = findViewById(R.id.rlHeaderAccountData);
        rlNotificationLayout = (RelativeLayout) findViewById(R.id.rlNotificationLayout);
        txtAccount = (TextView) findViewById(R.id.txtAccount);
        fab = findViewById(R.id.fab);
        tv_nodatafound = findViewById(R.id.tv_nodatafound);
        // Applies findAlltexts to the main content only; setUpMultilingual later repeats it over
        // the full content view.
        GlobalAccess.getInstance().findAlltexts(llMainContentLayout);
        if (GlobalAccess.getInstance().checkAccess("MyAccount.Settings.Access")) {
            rlSettings.setVisibility(View.VISIBLE);
        } else {
            rlSettings.setVisibility(View.GONE);
        }

    }


    /**
     * Registers a local receiver for the account change action. On receipt it fetches the
     * dashboard order again, and that reply rebuilds the tiles and requests the message and
     * template id for the new account. onDestroy unregisters it.
     */
    private void updateReciever() {
        IntentFilter intentFilter = new IntentFilter("com.pelnelio.manitoba.ACCOUNT_NUMBER CHANGED");
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                SLog.e(TAG, "On Changed reciever called" + intent.getAction());
                if (intent.getAction().equalsIgnoreCase("com.pelnelio.manitoba.ACCOUNT_NUMBER CHANGED")) {
                    getOrderingAPi();
                }
            }
        }; // listening to broadcasted events
        LocalBroadcastManager.getInstance(this).registerReceiver(
                receiver,
                intentFilter);
    }

    /**
     * Order matters: views are cached before colours, recyclers and listeners use them, and the
     * manager exists before getUserSettings runs. Setting onCreateCalled to 1 before that request
     * makes the settings reply go on to fetch the order. The progress dialog stays up until the
     * important-message reply or an error callback hides it.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_act_dashboard_new);
        init();
        setWidgetsReferences();
        setUpMultilingual();
        setUpTabLayout();
        setDynamicColorBasedOnTheme();
        setUpRecycleView();
        setListenersOnWidgets();
        setComponent(ActModernDashboard.this);
        measureComponentHeightWidthAndUseThem();
        initializeAPIDataManager();
        onCreateCalled = 1;
        SCMProgressDialog.showProgressDialog(ActModernDashboard.this);
        getUserSettings();
        updateReciever();
        SLog.e(TAG, "On Create called");
        SLog.e(TAG, "On Create called  get APplication class" + GlobalAccess.getInstance());


    }

    @Override
    protected void onDestroy() {
        // Drops the local receiver, so no account change broadcast reaches a destroyed screen.
        super.onDestroy();
        SLog.e(TAG, "destroyin reciever" + receiver);
        if (receiver != null)
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        receiver = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        // While the session has not timed out, each resume refreshes the mail count. Settings are
        // fetched again only when onCreateCalled is 0, that is after the first order reply, so the
        // first resume does not repeat onCreate's request.
        super.onResume();
        if (!GlobalAccess.getInstance().Sessiontimecomplete) {
            if (onCreateCalled == 0)
                getUserSettings();
            getMainCountFromServer();

        }
    }

    /**
     * Sends the default account, user id and language, together with fixed values: Mode "M", an
     * empty Type and UsageType "All".
     */
    private HashMap<String, Object> getModernDashboardDataParam() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("AccountNumber", getSharedpref().
                loadPreferences(Constant.Companion.getDEFAULTACCOUNTNUMBER()));
        params.put("userid", getSharedpref().loadPreferences(Constant.Companion.getUSERID()));
        params.put("LanguageCode", getLanguageCode());
        params.put("Mode", "M");

        params.put("Type", "");
        params.put("UsageType", "All");
        return params;
    }

    private void getUserSettings() {
        dashboardManager.getMeterDetailsTag("USER_SETTING_TAG");
    }

    /**
     * Every request from this screen reports back to apiResponseListener, which dispatches on the
     * tag string passed with the request.
     */
    private void initializeAPIDataManager() {
        dashboardManager = new DashboardManager(new DashBoardParser(), apiResponseListener);
    }

    private void getMainCountFromServer() {
        // Skipped if the manager has not been created yet.
        if (dashboardManager != null) {
            dashboardManager.getMailCount("MAIL_COUNT_TAG", getSharedpref().
                    loadPreferences(Constant.Companion.getDEFAULTACCOUNTNUMBER()), getLanguageCode(), getSharedpref().
                    loadPreferences(Constant.Companion.getUSERID()));
        }

    }

    /**
     * The fetch form of CustomerDashBoardorderDetail, with "0" and an empty order. Its reply,
     * under CUSTOMER_DASHBOARD_ORDER_DETAILS_TAG, rebuilds the tiles.
     */
    private void getOrderingAPi() {
        dashboardManager.CustomerDashBoardorderDetail("CUSTOMER_DASHBOARD_ORDER_DETAILS_TAG",
                getSharedpref().loadPreferences(Constant.Companion.getUSERID()), "0", "",
                getSharedpref().loadPreferences(Constant.Companion.getDEFAULTACCOUNTNUMBER()));
    }

    /**
     * Called by the expanded adapter for each swap during a drag, with positions in
     * positionOrderDataSet. If either index is out of range, Collections.swap throws
     * IndexOutOfBoundsException; this is caught and logged with the current IDs, and the unchanged
     * order is still saved and sent.
     */
    public void itemChanged(int positionOne, int positionTwo) {
        try {
            Collections.swap(positionOrderDataSet, positionOne, positionTwo);
        } catch (Exception e) {
            SLog.d(TAG, "positionOne: " + positionOne + "-------" + positionTwo);
            for (int i = 0; i < positionOrderDataSet.size(); i++) {
                SLog.d(TAG, "positionOrderDataSet: " + positionOrderDataSet.get(i).getModuleID());
            }
        }
        StringBuilder stringBuilder = new StringBuilder();
        // The saved string lists the module IDs held in positionOrderDataSet, in their current
        // order, followed by the hidden module IDs from the previously stored order.
        ArrayList<String> shownModuleIds = new ArrayList<>();
        for (Dashboard_moduleorderdataset model : positionOrderDataSet) {
            stringBuilder.append(model.getModuleID()).append(",");
            shownModuleIds.add(String.valueOf(model.getModuleID()));
        }
        // Example: shown IDs 1,2,3,6 swapped at 0 and 1, with a stored order of 1 to 12, give
        // "2,1,3,6,4,5,7,8,9,10,11,12".
        String previousOrder = SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).
                loadPreferences(Constant.Companion.getSCM_DASHBOARDLOADED());
        for (String moduleId : previousOrder.split(",")) {
            if (!moduleId.trim().isEmpty() && !shownModuleIds.contains(moduleId.trim())) {
                stringBuilder.append(moduleId.trim()).append(",");
            }
        }
        // Assumes at least one ID was appended. With none the length is 0, and substring(0, -1)
        // throws StringIndexOutOfBoundsException.
        String s = stringBuilder.substring(0, stringBuilder.length() - 1);
        SLog.d(TAG, "updated position: " + s);
        SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).
                savePreferences(Constant.Companion.getSCM_DASHBOARDLOADED(), s);
        // Sent on every swap, so one drag across several tiles makes several save requests.
        saveDashBoardOrder();


    }

    /**
     * Passed to the expanded adapter, so a handle can start a drag through whichever touch helper
     * is current.
     */
    OnStartDragListener dragListener = new OnStartDragListener() {
        @Override
        public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
            if (mItemTouchHelper != null)
                mItemTouchHelper.startDrag(viewHolder);
        }
    };
    /**
     * positionChanged records each swap, and onDrop redraws the collapsed strip so it shows the
     * new order once the drag ends.
     */
    Interfaces.SetItemSwapped swipeListener = new Interfaces.SetItemSwapped() {

        @Override
        public void positionChanged(int mFromPosition, int mToPosition) {
            itemChanged(mFromPosition, mToPosition);
        }

        @Override
        public void onDrop() {
            rcAdapter.notifyDataSetChanged();
        }
    };


    OnAPIResponseListener apiResponseListener = new OnAPIResponseListener() {
        private void dashBoardTemplateId() {
            // Customer type 1 requests template "3" and any other type "4"; the
            // GET_TEMPLETE_ID_TAG reply saves the result.
            String templateType = SCMUtils.getCustomerType() == 1 ? "3" : "4";
            dashboardManager.getTemplateId("GET_TEMPLETE_ID_TAG", templateType);
        }

        @Override
        public void onAPIResponse(AppData dataObject, String strTAG) throws JSONException {
            // A reply is dispatched only when it is non-null, has a tag and succeeded. Otherwise
            // the progress dialog is hidden and the reply's error message is shown.
            if (dataObject != null && strTAG != null && dataObject.isSucceeded()) {
                switch (strTAG) {
                    case "MAIL_COUNT_TAG":
                        saveInboxCounterInSharedPreff(dataObject);
                        notifyNewInboxCounterToUI();
                        break;

                    case "GET_TEMPLETE_ID_TAG":
                        Utils.saveTempleteId((String) dataObject.getData());
                        break;

                    case "USER_SETTING_TAG":
                        // Passes the property count to setPropertyHideShow, then refreshes the
                        // badge and the account header.
                        setPropertyHideShow(GlobalAccess.getInstance().getArrayuserproperty().size());
                        setTextValues();
                        if (onCreateCalled == 1) {
                            getOrderingAPi();
                        }
                        break;

                    case "CUSTOMER_DASHBOARD_ORDER_DETAILS_TAG":
                        // Cleared here, so later settings replies from onResume stop chaining into
                        // another order fetch.
                        onCreateCalled = 0;
                        ArrayList<CustomDashBoardorderDetail_Dataset> custDashLi = (ArrayList<CustomDashBoardorderDetail_Dataset>) dataObject.getData();
                        // Only the first order record is used, and its order is turned into a
                        // string with toString before parsing.
                        CustomDashBoardorderDetail_Dataset customDashboardData = custDashLi.get(0);
                        String custDashBoardOrder = customDashboardData.getOrder().toString();
                        initModuleListAndSetAdapter(custDashBoardOrder);
                        getImportantMessage();
                        dashBoardTemplateId();
                        break;

                    case "GET_MODERN_DASHBOARD_DATA_TAG":
                        // Expands the sheet full screen and offers the rating dialog, like the
                        // important-message reply but without the message text.
                        SCMProgressDialog.hideProgressDialog();
                        tv_nodatafound.setVisibility(View.GONE);
                        fullSCreen();
                        setCollapsedFeature(true);
                        showRateAppDialog(ActModernDashboard.this);
                        break;

                    case "IMPORTANT_MESSAGE":
                        SCMProgressDialog.hideProgressDialog();
                        tv_nodatafound.setVisibility(View.GONE);
                        fullSCreen();
                        setCollapsedFeature(true);
                        showRateAppDialog(ActModernDashboard.this);
                        // The message is set last, after the sheet has been expanded and the
                        // rating dialog offered.
                        setImportMessageOnDashboard((String) dataObject.getData());
                        break;

                    default:
                        break;
                }
            } else {
                SCMProgressDialog.hideProgressDialog();
                Utils.showAlert(ActModernDashboard.this, dataObject.getErrorMessage());
            }
        }

        @Override
        public void onInternalServerError(String responseString, String strTag,
                                          int responseCode, String message) {
            SCMProgressDialog.hideProgressDialog();
            // The no-network message gets the network alert. For other errors, the
            // important-message and dashboard-data tags still open the sheet full screen and offer
            // the rating dialog, so a failed message request does not leave the sheet collapsed;
            // other tags only hide the dialog.
            if (responseString.equalsIgnoreCase(MessageConstants.NO_NETWORK_MESSAGE)) {
                networkAlertMessage(ActModernDashboard.this);
            } else {
                if (strTag.equalsIgnoreCase("IMPORTANT_MESSAGE")) {
                    fullSCreen();
                    setCollapsedFeature(true);
                    showRateAppDialog(ActModernDashboard.this);
                } else if (strTag.equalsIgnoreCase("GET_MODERN_DASHBOARD_DATA_TAG")) {
                    fullSCreen();
                    setCollapsedFeature(true);
                    showRateAppDialog(ActModernDashboard.this);
                }
            }
        }

        @Override
        public void onAPIParsingException(JSONException exObj, String strJsonException) {
            // Parse failures only hide the progress dialog and log the error.
            SCMProgressDialog.hideProgressDialog();
            Log.e("onAPIParsingException", strJsonException + "  " + exObj);
        }

        @Override
        public void onRequestFormatException(String strFormatException, String strTAG) {
            // Format errors are only logged; the progress dialog is not hidden here.
            Log.e("onAPIParsingException", strTAG + "  " + strFormatException);

        }
    };

    private void setBottomSheetPeakViewHeight(int height) {
        // Changes only the header's stored layout height; the peek height itself is set separately
        // on the behaviour.
        rlBottomSheetHeaderLayout.getLayoutParams().height = height;
    }

    /**
     * Goes through the arrow's click listener, which calls performActionOnUpDownArrow even while
     * the arrow is invisible or gone. A sheet already expanded (a reload after an account change)
     * stays expanded.
     */
    public void fullSCreen() {
        if (bottomSheetBehavior == null || bottomSheetBehavior.getState() != BottomSheetBehavior.STATE_EXPANDED) {
            txtUpDownArrow.performClick();
        }
    }

    @Override
    public void onBackPressed() {
        // Back runs logOutFromApp through SCMUtils instead of calling super.
        SCMUtils.logOutFromApp(this, getDBNew(), getLanguageCode(), getSharedpref(), false);

    }
}
