/*
 * Shows one commodity page of a usage screen (power, water, gas, solar or demand-response
 * campaigns, chosen by the tag given to newInstance) as a chart with summary cards beneath it.
 * Loading is a chain of asynchronous UsageManager calls whose answers all arrive in
 * serviceResponse, keyed by a task-code string: the meter list, then usage data, then weather for
 * that period, then a background icon download, and only then the chart is drawn. Demand-response
 * pages instead fetch campaigns and then expected versus actual usage. The unit tab, timing tab,
 * selected meter, picked date and net-usage switch live in fields that getUsageData reads on every
 * request, so most controls only update their field and ask again. The progress dialog is opened
 * by the request methods and closed when a chart is drawn or an error callback runs.
 */
package com.pelnelio.manitoba.Usage.controller;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.CombinedChart;
import com.google.android.material.tabs.TabLayout;
import com.pelnelio.kotlin.BaseActivity;
import com.pelnelio.manitoba.Efficiency.controller.EnergyEfficiencyActivity;
import com.pelnelio.manitoba.Compare.controller.CompareViewPagerItem;
import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.Usage.model.data.DRCampainList;
import com.pelnelio.manitoba.Usage.model.data.DRExpectedActualUsageData;
import com.pelnelio.manitoba.Usage.model.data.DrUsageData;
import com.pelnelio.manitoba.Usage.model.data.GetAllMeterDataSet;
import com.pelnelio.manitoba.Usage.model.data.UsageChartDataSet;
import com.pelnelio.manitoba.Usage.model.data.UsageDataset;
import com.pelnelio.manitoba.Usage.model.data.UsageMultiMeterDataset;
import com.pelnelio.manitoba.Usage.model.manager.UsageManager;
import com.pelnelio.manitoba.Usage.model.parser.UsageParser;
import com.pelnelio.manitoba.activity.Usage.HighUsgaeNotification;
import com.pelnelio.manitoba.activity.Usage.UsageGreenButtonWithMeterActivity;
import com.pelnelio.manitoba.application.Utility.DateUtils;
import com.pelnelio.manitoba.application.Utility.Utils;
import com.pelnelio.manitoba.application.constants.MessageConstants;
import com.pelnelio.manitoba.application.controller.BaseFragment;
import com.pelnelio.manitoba.application.controller.OnAPIResponseListener;
import com.pelnelio.manitoba.application.data.AppData;
import com.pelnelio.manitoba.dataset.UsageTopValueDataset;
import com.pelnelio.manitoba.dataset.UsageWeatherDataSet;
import com.pelnelio.manitoba.switch_button_helper.CustomSwitchButton;
import com.pelnelio.manitoba.utilities.Constant;
import com.pelnelio.manitoba.utilities.GlobalAccess;
import com.pelnelio.manitoba.utilities.NewMarkerView;
import com.pelnelio.manitoba.utilities.SCMProgressDialog;
import com.pelnelio.manitoba.utilities.SCMUtils;
import com.pelnelio.manitoba.utilities.SharedprefStorage;

import com.google.android.gms.common.util.CollectionUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.animation.Easing;
import androidx.core.content.ContextCompat;

public class UsagePagerFragment extends BaseFragment {
    /**
     * Argument key read in onViewCreated. When it is present and true, the fragment starts its own
     * meter load; otherwise loading waits for a call to performOperationOnTabChange.
     */
    public static final String EXTRA_IS_INDIVIDUAL = "extra_is_individual";
    /**
     * Unit tab identifiers, kept as each unit tab's tag and held in selectedUnitTab. getTaskType
     * turns them into the request letter (KWH K, DOLLAR D, HCF W, GAL G, CCF C) and
     * getTopValueExtension into the card suffix. DR_TAB maps to an empty string in both.
     */
    private final int KWH_TAB = 1, DOLLAR_TAB = 2, HCF_TAB = 3, GAL_TAB = 4, CCF_TAB = 5, DR_TAB = 6;
    public static final String TAG = "UsagePagerFragment";
    private TabLayout unitTabLayout = null;
    private TabLayout timingTabLayout = null;
    private TextView tv_selectedmeter = null;
    private TextView rightArrow_iv = null;
    private TextView txtPeriodDetail = null;
    /**
     * Net-usage switch. Its checked state goes into every usage request, and createChart reads it
     * again to decide whether generation values are collected for the chart.
     */
    private CustomSwitchButton sw_netusage = null;
    private int selectedTabColor = 0;
    private int unselectedTabColor = 0;
    private int unitTabUnSelectedColor = 0;
    private LayoutInflater mInflator = null;
    private CompareViewPagerItem usageViewPagerItem = null;
    /**
     * Besides the values named here, H is hourly, S seasonal and B bimonthly. setSelectedTimerTab
     * sets it from the tab's section number, addTimingTabs resets it to M, and the solar page
     * fixes it at D. getUsageData, addXData and the card titles all read it.
     */
    private String durationSelected = "M";  //  MI = Minutes, D = Daily, M = Monthly
    /**
     * Starts as KWH_TAB. initializeDefaultSelectedUnitTab replaces it per page, and addUnitTabs
     * replaces it again when the page's default unit is switched off.
     */
    private int selectedUnitTab = KWH_TAB;
    /**
     * Date picked in the calendar, held in the app's display format. It stays empty until a date
     * is picked. Once set, it is sent with every later usage request from this page, including
     * requests caused by tab or meter changes.
     */
    private String selectedDate = "";
    private RelativeLayout ll_selectmeter = null, ll_usage = null;
    /**
     * Meters from the last GetMultiMeterNew response. The meter dialog opens only after this is
     * non-null.
     */
    private List<UsageMultiMeterDataset> arrListMultiMeter = null;
    /**
     * Campaigns from the last DR_CAMPAIN_TAG response. The campaign dialog opens only after this
     * is non-null.
     */
    private List<DRCampainList> arrDrcampainList = null;
    /**
     * Meter whose number is sent with usage requests, unless it is the localized All entry. Its
     * AMI flag also decides whether the extra summary cards are shown.
     */
    private UsageMultiMeterDataset selectedMeterDataSet = null;
    private TextView tvCalenderIcon = null;
    private RelativeLayout rlDisclaimerLayout = null;
    /**
     * Bell view found in the host activity rather than in this fragment's layout, so every page of
     * the pager shares it. Its visibility, colour and click handler are set by whichever page
     * loaded last.
     */
    private TextView txtNotification = null;
    /**
     * Number format handed to the marker view, the axis formatters and the card adapter.
     * createDecimalFormat replaces it with a pattern for one to four decimals and changes
     * isDecimalAllow and decimalPlaces along with it.
     */
    private DecimalFormat noFormat = new DecimalFormat("#0.00");
    private boolean isDecimalAllow = true;
    private LinearLayout ll_drawChartlayout = null;
    private RelativeLayout rlMonthlyMaxDemandLayout = null;
    private RecyclerView rvMonthlyMaxDemand = null;
    private TextView leftArrow, rightArrow;
    private RelativeLayout ll_greendata = null;
    private int decimalPlaces = 2;
    private UsageDataset usageDataset;
    private LinearLayout ll_periodDetail = null;
    /**
     * isCalendarIconVisible mirrors the calendar icon's visibility and gates showCalender. The
     * picker therefore opens only on 15-minute, daily and hourly views, or after a campaign
     * result. isUnitTabSelectedInitially lets getUnitTabView style only the first unit tab it
     * inflates as selected.
     */
    private boolean isCalendarIconVisible = false, isUnitTabSelectedInitially = false;
    private TextView txtInfoIcon = null;
    private TextView tv_netUsage;
    private TextView tv_selectmeternumber;
    private TextView tv_YAxisTital;
    /**
     * Created lazily by getBulletDrawable and shared by every chart entry that has no weather
     * icon.
     */
    private Drawable bulletDrawable = null;
    private boolean isIndividualItem = false;
    private TextView tv_disclaimer, tv_disclaimer_details;
    private UsageManager usageManager = null;
    private View netUsageLine;
    private View selectMeterLine;
    /**
     * Campaign currently shown. Its id goes into every expected-versus-actual request, including
     * those from the date picker, so setSelectedDrdata must set it before the calendar is used on
     * a demand-response page.
     */
    private DRCampainList drCampainList;

    /**
     * Stores only the page tag and tab name. Both are plain strings, so initArguments can read
     * them back with getString even though they are put with putSerializable. EXTRA_IS_INDIVIDUAL
     * is not set here.
     */
    public static UsagePagerFragment newInstance(CompareViewPagerItem viewPagerItem) {
        Bundle args = new Bundle();
        UsagePagerFragment fragment = new UsagePagerFragment();
        args.putSerializable("tag", viewPagerItem.getTag());
        args.putSerializable("tabName", viewPagerItem.getTabName());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order matters. init creates mInflator and the colours before addUnitTabs inflates
        // tab views. initArguments must run before anything that reads usageViewPagerItem.
        // addUnitTabs runs before setListeners, so TabLayout's automatic selection of the first
        // added tab reaches no listener and starts no request. usageManager is built after the
        // listeners are attached; none of the calls that follow toggles a watched control.
        View view = inflater.inflate(R.layout.fragment_pager_usage, container, false);
        init();
        initArguments();
        setWidgetsReferences(view);
        setUpMultilingual(view);
        addUnitTabs();
        setUpTabLayout();
        setUpHorizontalRecycleView();
        setListeners();

        initUsageManager();

        setHideShow();
        setDisclaimer();
        setYaxisTitle();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle args = getArguments();
        // Without the flag nothing is requested here, and loading waits for a call to the public
        // performOperationOnTabChange.
        if (args != null && args.containsKey(EXTRA_IS_INDIVIDUAL)) {
            isIndividualItem = args.getBoolean(EXTRA_IS_INDIVIDUAL);
        }

        if (isIndividualItem) {
            performOperationOnTabChange();
        }
    }

    /**
     * Resets the period text and timing tabs, shows the disclaimer briefly, and then starts the
     * chain with the meter list. All further work happens in serviceResponse as each answer
     * arrives.
     */
    public void performOperationOnTabChange() {
        clearDataOnTabChange();
        setDisclaimerHideShow();
        getAllMeters();
    }

    /**
     * meterType is the code chosen by the public getAllMeters: E, W, G or PV. The answer arrives
     * under GetMultiMeterNew and is routed by page tag. The dialog opened here stays up through
     * the usage request that follows and is closed when the chart is drawn.
     */
    private void getAllMeters(String meterType) {
        SCMProgressDialog.showProgressDialog(getActivity());
        usageManager.getAllMeter(
                "GetMultiMeterNew",
                getSharedpref().loadPreferences(Constant.Companion.getDEFAULTACCOUNTNUMBER()),
                meterType,
                getSharedpref().loadPreferences(Constant.Companion.getUSERID())
        );
    }


    /**
     * The solar page ignores the argument. Its selector is always shown and its calendar icon is
     * hidden.
     */
    private void setMeterNumberLayoutVisibility(boolean isVisible) {
        if (usageViewPagerItem.getTag().equalsIgnoreCase("usage.solid")) {
            ll_selectmeter.setVisibility(View.VISIBLE);
            selectMeterLine.setVisibility(View.VISIBLE);
            setCalenderIconVisibility(false);
            return;
        }

        if (isVisible) {
            ll_selectmeter.setVisibility(View.VISIBLE);
            selectMeterLine.setVisibility(View.VISIBLE);
        } else {
            ll_selectmeter.setVisibility(View.GONE);
            selectMeterLine.setVisibility(View.GONE);
        }
    }

    private void setDatePeriodVisibility(boolean isVisible) {
        if (isVisible) {
            ll_periodDetail.setVisibility(View.VISIBLE);
        } else {
            ll_periodDetail.setVisibility(View.GONE);
        }
    }

    private void setCalenderIconVisibility(boolean isVisible) {
        isCalendarIconVisible = isVisible;
        if (isVisible) {
            tvCalenderIcon.setVisibility(View.VISIBLE);
        } else {
            tvCalenderIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Only the power page shows the info icon and the net-usage switch. Passing false leaves them
     * as they were rather than hiding them. On the power page the divider and ll_usage are hidden
     * on every call. On every page efficiencyDR runs at the end, and it does work only on the
     * demand-response page.
     */
    private void setNetUsageVisibility(boolean isVisible) {
        if (!usageViewPagerItem.getTag().equalsIgnoreCase("usage.power")) {
            efficiencyDR();
            return;
        }
        if (isVisible) {
            txtInfoIcon.setVisibility(View.VISIBLE);
            sw_netusage.setVisibility(View.VISIBLE);
            tv_netUsage.setText(getDBNew().getControlText(getResources().getString(R.string.Usage_NetUsage), getLanguageCode()));
        }
        netUsageLine.setVisibility(View.GONE);
        ll_usage.setVisibility(View.GONE);
        efficiencyDR();
    }

    /**
     * Sets the initial visibility of the net-usage controls, the meter selector and the green-data
     * row from the page tag and feature flags.
     */
    private void setHideShow() {
        setNetUsageVisibility(true);
        setMeterNumberLayoutVisibility(true);
        setGreenDataHideShow();
    }

    /**
     * Runs before each reload of the page. The bell's click handler is attached again here because
     * txtNotification belongs to the activity. After this call, a tap opens the alert settings for
     * this page's commodity.
     */
    private void clearDataOnTabChange() {
        txtPeriodDetail.setText("");
        timingTabLayout.removeAllTabs();
        txtNotification.setVisibility(View.GONE);
        setTimingTabVisibility(false);

        txtNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickOnUsageAlert();
            }
        });
    }

    /**
     * getTimeView stored the TimeTabItem as the tag of llTimeLayout. This method updates the
     * item's selected flag and restyles the tab. isCallAPI matters only for a selected tab,
     * because setSelectedTimerTab requests data only then, so an unselect callback just greys the
     * old tab.
     */
    private void setSelectedTabViewOnTabChangeForTimeTab(TabLayout.Tab tab, boolean isSelect, boolean isCallAPI) {
        View view = tab.getCustomView();
        LinearLayout llTimeLayout = (LinearLayout) view.findViewById(R.id.llTimeLayout);
        TimeTabItem timeTabItem = (TimeTabItem) llTimeLayout.getTag();
        timeTabItem.setSelected(isSelect);

        TextView textView = (TextView) view.findViewById(R.id.tvTime);
        ImageView ivIndicator = (ImageView) view.findViewById(R.id.ivIndicator);
        setSelectedTimerTab(timeTabItem, textView, ivIndicator, isCallAPI);
    }

    private void setTimingTabVisibility(boolean isVisible) {
        if (isVisible) {
            timingTabLayout.setVisibility(View.VISIBLE);
        } else {
            timingTabLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Adds one tab for each unit enabled on this page, in a fixed order. When the page's default
     * unit is switched off, selectedUnitTab falls back to the next unit. Example for water: HCF
     * off and gallons on gives GAL_TAB, and both off gives DOLLAR_TAB.
     */
    private void addUnitTabs() {
        // Reset so that getUnitTabView styles the first tab inflated in this call as selected.
        // That tab is the one TabLayout selects on the first addTab.
        isUnitTabSelectedInitially = false;
        switch (usageViewPagerItem.getTag()) {
            case "usage.power":
                if (isKwhFeatureAvailable()) {
                    unitTabLayout.addTab(
                            unitTabLayout.newTab()
                                    .setCustomView(getUnitTabView(getDBNew().getControlText(getResources().getString(R.string.ugase_kWh), getLanguageCode())))
                                    .setTag(KWH_TAB)
                    );
                } else {
                    selectedUnitTab = DOLLAR_TAB;
                }
                if (isDollarFeatureAvailable()) {
                    unitTabLayout.addTab(
                            unitTabLayout.newTab()
                                    .setCustomView(getUnitTabView(getDBNew().getControlText(getResources().getString(R.string.ugase_dollar), getLanguageCode())))
                                    .setTag(DOLLAR_TAB)
                    );
                }
                break;
            case "usage.water":
                if (isHCFFeatureAvailable()) {
                    unitTabLayout.addTab(
                            unitTabLayout.newTab()
                                    .setCustomView(getUnitTabView(getDBNew().getControlText(getResources().getString(R.string.Usage_HCF), getLanguageCode())))
                                    .setTag(HCF_TAB)
                    );
                } else {
                    selectedUnitTab = GAL_TAB;
                }
                if (isGallonFeatureAvailable()) {
                    unitTabLayout.addTab(
                            unitTabLayout.newTab()
                                    .setCustomView(getUnitTabView(getDBNew().getControlText(getResources().getString(R.string.Usage_Gal), getLanguageCode())))
                                    .setTag(GAL_TAB)
                    );
                } else if (!isHCFFeatureAvailable()) {
                    selectedUnitTab = DOLLAR_TAB;
                }
                if (isDollarFeatureAvailable()) {
                    unitTabLayout.addTab(
                            unitTabLayout.newTab()
                                    .setCustomView(getUnitTabView(getDBNew().getControlText(getResources().getString(R.string.ugase_dollar), getLanguageCode())))
                                    .setTag(DOLLAR_TAB)
                    );
                }
                break;
            case "usage.gas":
                if (isCCFFeatureAvailable()) {
                    unitTabLayout.addTab(
                            unitTabLayout.newTab()
                                    .setCustomView(getUnitTabView(getDBNew().getControlText(getResources().getString(R.string.Usage_CCF), getLanguageCode())))
                                    .setTag(CCF_TAB)
                    );
                } else {
                    selectedUnitTab = DOLLAR_TAB;
                }
                if (isDollarFeatureAvailable()) {
                    unitTabLayout.addTab(
                            unitTabLayout.newTab()
                                    .setCustomView(getUnitTabView(getDBNew().getControlText(getResources().getString(R.string.ugase_dollar), getLanguageCode())))
                                    .setTag(DOLLAR_TAB)
                    );
                }
                break;
            case "usage.solid":
                if (isKwhFeatureAvailable()) {
                    unitTabLayout.addTab(
                            unitTabLayout.newTab()
                                    .setCustomView(getUnitTabView(getDBNew().getControlText(getResources().getString(R.string.ugase_kWh), getLanguageCode())))
                                    .setTag(KWH_TAB)
                    );
                } else {
                    selectedUnitTab = DOLLAR_TAB;
                }
                if (isDollarFeatureAvailable()) {
                    unitTabLayout.addTab(
                            unitTabLayout.newTab()
                                    .setCustomView(getUnitTabView(getDBNew().getControlText(getResources().getString(R.string.ugase_dollar), getLanguageCode())))
                                    .setTag(DOLLAR_TAB)
                    );
                }
                break;
            // Demand-response pages get no unit tabs. The selector caption shows the campaign
            // label instead.
            case "usage.DR":
                tv_selectmeternumber.setText(getDBNew().getControlText(getString(R.string.ML_DR_Campaign),getLanguageCode()));
                break;
        }
    }

    /**
     * Inflated with a null parent, so the root's layout parameters are not applied until TabLayout
     * attaches the view.
     */
    private View getUnitTabView(String tabTxt) {
        View view = mInflator.inflate(R.layout.new_usage_unit_tab_layout_view, null, false);
        TextView textView = (TextView) view.findViewById(R.id.tvUnitText);
        textView.setText(tabTxt);
        if (!isUnitTabSelectedInitially) {
            isUnitTabSelectedInitially = true;
            setSelectedUnSelectedUnitTabColorAndFont(true, textView);
        }
        return view;
    }

    /**
     * The TimeTabItem is kept as the tag of llTimeLayout so the tab callbacks can later read its
     * section and selected flag from the tab's custom view.
     */
    private View getTimeView(TimeTabItem timeTabItem) {
        View view = mInflator.inflate(R.layout.usage_timing_layout, null, false);
        LinearLayout llTimeLayout = (LinearLayout) view.findViewById(R.id.llTimeLayout);
        llTimeLayout.setTag(timeTabItem);
        TextView textView = (TextView) view.findViewById(R.id.tvTime);
        ImageView ivIndicator = (ImageView) view.findViewById(R.id.ivIndicator);
        textView.setText(timeTabItem.getTimeText());
        setSelectedTimerTab(timeTabItem, textView, ivIndicator, false);
        return view;
    }

    /**
     * Styles the tab. For a selected tab, it maps the section number to durationSelected: 0 to MI,
     * 1 to D, 2 to H, 3 to M, 4 to S, 5 to B. The first three enable the calendar, and seasonal
     * and bimonthly also hide the period row. Example: tapping the hourly tab (section 2) sets H,
     * shows the period row and calendar, and requests data when isCallAPI is true.
     */
    private void setSelectedTimerTab(TimeTabItem timeTabItem, TextView textView, ImageView ivIndicator, boolean isCallAPI) {
        if (timeTabItem.isSelected()) {
            textView.setTextColor(getResources().getColor(R.color.white));
            ivIndicator.setBackgroundResource(R.drawable.whitecircle);
            ivIndicator.setVisibility(View.VISIBLE);
        } else {
            textView.setTextColor(getResources().getColor(R.color.usage_duration_un_selected_color));
            ivIndicator.setBackgroundResource(R.drawable.grey_cicrle);
            ivIndicator.setVisibility(View.INVISIBLE);
        }
        if (timeTabItem.isSelected()) {
            // Called first for every selected tab, so the power net-usage setup runs again on each
            // change. Section 0 then calls it with false.
            setNetUsageVisibility(true);
            switch (timeTabItem.getSection()) {
                case 0:
                    durationSelected = "MI";
                    setNetUsageVisibility(false);
                    setDatePeriodVisibility(true);
                    setCalenderIconVisibility(true);
                    break;
                case 1:
                    durationSelected = "D";
                    setDatePeriodVisibility(true);
                    setCalenderIconVisibility(true);
                    break;
                case 2:
                    durationSelected = "H";
                    setDatePeriodVisibility(true);
                    setCalenderIconVisibility(true);
                    break;
                case 3:
                    durationSelected = "M";
                    setDatePeriodVisibility(true);
                    setCalenderIconVisibility(false);
                    break;
                case 4:
                    durationSelected = "S";
                    setDatePeriodVisibility(false);
                    setCalenderIconVisibility(false);
                    break;
                case 5:
                    durationSelected = "B";
                    setDatePeriodVisibility(false);
                    setCalenderIconVisibility(false);
            }
            if (isCallAPI) {
                getUsageData(true);
            }
        }
    }

    /**
     * Reads every selection field at call time: unit letter, duration, meter, net-usage switch and
     * picked date. The chart area is emptied before the request so an old chart is not left
     * showing while waiting. isNeedToShowProgress is false only for the call made after the meter
     * list arrives, when the dialog is already open.
     */
    private void getUsageData(final boolean isNeedToShowProgress) {
        if (isNeedToShowProgress) {
            SCMProgressDialog.showProgressDialog(getActivity());
        }
        hideAndClearDataBeforeGettingUsageDataFromServer();
        String meterNumberToSendInApi = "";
        // The solar page, and a selection of the localized All entry, send an empty meter number.
        // For example, with meters A1 and All, picking All sends an empty string while picking A1
        // sends A1.
        if (!usageViewPagerItem.getTag().equalsIgnoreCase("usage.solid")) {
            if (selectedMeterDataSet != null && !selectedMeterDataSet.getMeterNumber().equalsIgnoreCase(getDBNew().getControlText(getString(R.string.Usage_All), getLanguageCode()))) {
                meterNumberToSendInApi = selectedMeterDataSet.getMeterNumber();
            }
        }
        usageManager.getUsageData(
                "GETUSAGEDATA_TAG",
                getSharedpref().loadPreferences(Constant.Companion.getDEFAULTACCOUNTNUMBER()),
                getTaskType(),
                durationSelected,
                meterNumberToSendInApi,
                getSharedpref().loadPreferences(Constant.Companion.getUSERID()),
                getLanguageCode(),
                getCallFor(),
                sw_netusage.isChecked(),
                getConvertedDateToSendInServerAPI(selectedDate));
    }

    /**
     * An empty string is passed through unchanged. Any failure in the conversion also returns the
     * input unchanged, so the request still goes out with the date as it was picked.
     */
    private String getConvertedDateToSendInServerAPI(String dateStr) {
        try {
            if (SCMUtils.isEmptyString(dateStr)) {
                return dateStr;
            }
            return SCMUtils.convertDateToThFormate("MM/dd/yyyy", Utils.getCurrentDateFormat(), dateStr, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateStr;
    }

    /**
     * Commodity number sent with the usage request: power 1, water 2, gas 3, solar 4. Any other
     * tag, such as usage.DR, gives 0.
     */
    private int getCallFor() {
        switch (usageViewPagerItem.getTag()) {
            case "usage.power":
                return 1;
            case "usage.water":
                return 2;
            case "usage.gas":
                return 3;
            case "usage.solid":
                return 4;
        }
        return 0;
    }

    /**
     * Removes the previous chart and hides the summary cards. Both are rebuilt when the new data
     * arrives.
     */
    private void hideAndClearDataBeforeGettingUsageDataFromServer() {
        ll_drawChartlayout.removeAllViews();
        rlMonthlyMaxDemandLayout.setVisibility(View.GONE);
    }

    /**
     * Letter for the selected unit. HCF maps to W, not H, and DR_TAB or an unknown id gives an
     * empty string.
     */
    private String getTaskType() {
        switch (selectedUnitTab) {
            case KWH_TAB:
                return "K";
            case DOLLAR_TAB:
                return "D";
            case HCF_TAB:
                return "W";
            case GAL_TAB:
                return "G";
            case CCF_TAB:
                return "C";
        }
        return "";
    }

    private void onUnitTabSelected(final int selectedTabId) {
        // The unit must be stored before the request, because getUsageData derives the task letter
        // from selectedUnitTab.
        selectedUnitTab = selectedTabId;
        getUsageData(true);
    }

    private void onUnitTabSelectedUnSelected(TabLayout.Tab tab, boolean isSelected) {
        View tabView = tab.getCustomView();
        TextView textView = (TextView) tabView.findViewById(R.id.tvUnitText);
        setSelectedUnSelectedUnitTabColorAndFont(isSelected, textView);
    }

    /**
     * Loads the typeface from assets on every call. The selected tab gets white text in the bold
     * face, and the others get the unselected colour in the regular face.
     */
    private void setSelectedUnSelectedUnitTabColorAndFont(boolean isSelected, TextView textView) {
        if (isSelected) {
            textView.setTextColor(Color.WHITE);
            textView.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/Houshka_Bold.otf"));
        } else {
            textView.setTextColor(unitTabUnSelectedColor);
            textView.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/Houshka_Regular.otf"));
        }
    }
    private void setDisclaimer() {
        tv_disclaimer.setText(getDBNew().getControlText(getString(R.string.Billing_Utility_Disclaimer_heading), getLanguageCode()));
        String disclaimertxt = "";
        // Starts with the power disclaimer so that a tag outside the four cases, such as usage.DR,
        // still gets text. The chosen string is rendered as HTML.
        disclaimertxt = getDBNew().getControlText(getString(R.string.Usage_Disclaimer_power), getLanguageCode());
        switch (usageViewPagerItem.getTag()) {
            case "usage.power":
                disclaimertxt = getDBNew().getControlText(getString(R.string.Usage_Disclaimer_power), getLanguageCode());
                break;
            case "usage.water":
                disclaimertxt = getDBNew().getControlText(getString(R.string.Usage_Water_Disclaimer), getLanguageCode());
                break;
            case "usage.gas":
                disclaimertxt = getDBNew().getControlText(getString(R.string.Usage_Disclaimer), getLanguageCode());
                break;
            case "usage.solid":
                disclaimertxt = getDBNew().getControlText(getString(R.string.Usage_Solar_Disclaimer), getLanguageCode());
                break;
        }

        tv_disclaimer_details.setText(Html.fromHtml(disclaimertxt));
    }

    /**
     * Picks the y-axis caption from selectedUnitTab. The kWh branch also covers DR_TAB, and solar
     * uses its generation captions for kWh and dollars. It runs at the end of view setup and again
     * after each unit tab selection.
     */
    private void setYaxisTitle() {
        tv_YAxisTital.setVisibility(View.VISIBLE);
        if (selectedUnitTab == KWH_TAB || selectedUnitTab == DR_TAB) {
            if (usageViewPagerItem.getTag().equalsIgnoreCase("usage.solid")) {
                tv_YAxisTital.setText(getDBNew().getControlText(getString(R.string.Usage_Lbl_Gen_Kwh), getLanguageCode()));
            } else {
                tv_YAxisTital.setText(getDBNew().getControlText(getString(R.string.Usage_NrmlKwh), getLanguageCode()));
            }
        }
        if (selectedUnitTab == DOLLAR_TAB) {
            // Escaped so the currency symbol is inserted literally by replaceAll
            String setSuf = "\\" + Utils.getCurrencySymbol();
            if (usageViewPagerItem.getTag().equalsIgnoreCase("usage.solid")) {
                // Example: with the symbol € the replacement is \€, which replaceAll writes as a
                // plain €. A caption such as Usage ($) becomes Usage (€).
                tv_YAxisTital.setText(getDBNew().getControlText(getString(R.string.Usage_Lbl_Gen_Dollar), getLanguageCode()).replaceAll("\\$", setSuf));
            } else {
                tv_YAxisTital.setText(getDBNew().getControlText(getString(R.string.Usage_Nrml_Dollar), getLanguageCode()).replaceAll("\\$", setSuf));
            }
        }
        if (selectedUnitTab == HCF_TAB) {
            tv_YAxisTital.setText(getDBNew().getControlText(getString(R.string.Usage_Nrml_HCF), getLanguageCode()));
        }
        if (selectedUnitTab == GAL_TAB) {
            tv_YAxisTital.setText(getDBNew().getControlText(getString(R.string.Usage_Nrml_Galon), getLanguageCode()));
        }
        if (selectedUnitTab == CCF_TAB) {
            tv_YAxisTital.setText(getDBNew().getControlText(getString(R.string.Usage_Nrml_Gas), getLanguageCode()));
        }

    }

    /**
     * Default unit for each page, set before addUnitTabs may override it. usage.DR is the only tag
     * that gets DR_TAB.
     */
    private void initializeDefaultSelectedUnitTab() {
        switch (usageViewPagerItem.getTag()) {
            case "usage.power":
                selectedUnitTab = KWH_TAB;
                break;
            case "usage.water":
                selectedUnitTab = HCF_TAB;
                break;
            case "usage.gas":
                selectedUnitTab = CCF_TAB;
                break;
            case "usage.solid":
                selectedUnitTab = KWH_TAB;
                break;
            case "usage.DR":
                selectedUnitTab = DR_TAB;
                break;
        }
    }

    /**
     * Each feature check maps the page tag to a visibility key and asks getDBNew().isShown. A tag
     * without a key returns false. Solar reuses the power kWh and dollar keys.
     */
    private boolean isKwhFeatureAvailable() {
        switch (usageViewPagerItem.getTag()) {
            case "usage.power":
                return getDBNew().isShown("Power.kWh");
            case "usage.solid":
                return getDBNew().isShown("Power.kWh");
        }
        return false;
    }

    private boolean isDollarFeatureAvailable() {
        switch (usageViewPagerItem.getTag()) {
            case "usage.power":
                return getDBNew().isShown("Power.$");
            case "usage.water":
                return getDBNew().isShown("Water.$");
            case "usage.gas":
                return getDBNew().isShown("Gas.$");
            case "usage.solid":
                return getDBNew().isShown("Power.$");
        }
        return false;
    }

    private boolean isHCFFeatureAvailable() {
        switch (usageViewPagerItem.getTag()) {
            case "usage.water":
                return getDBNew().isShown("Water.HCF");
        }
        return false;
    }

    private boolean isGallonFeatureAvailable() {
        switch (usageViewPagerItem.getTag()) {
            case "usage.water":
                return getDBNew().isShown("Water.GAL");
        }
        return false;
    }

    private boolean isCCFFeatureAvailable() {
        switch (usageViewPagerItem.getTag()) {
            case "usage.gas":
                return getDBNew().isShown("Gas.CCF");
        }
        return false;
    }

    /**
     * Only power has a 15-minute key and only water has a bimonthly key, so those tabs appear
     * nowhere else. Solar has no time-range keys at all, and addTimingTabs returns early for it.
     */
    private boolean is15MinFeatureAvailable() {
        switch (usageViewPagerItem.getTag()) {
            case "usage.power":
                return getDBNew().isShown("Power.15");
        }
        return false;
    }

    private boolean isHourlyFeatureAvailable() {
        switch (usageViewPagerItem.getTag()) {
            case "usage.power":
                return getDBNew().isShown("Power.Hourly");
            case "usage.water":
                return getDBNew().isShown("Water.Hourly");
            case "usage.gas":
                return getDBNew().isShown("Gas.Hourly");
        }
        return false;
    }

    private boolean isDailyFeatureAvailable() {
        switch (usageViewPagerItem.getTag()) {
            case "usage.power":
                return getDBNew().isShown("Power.Daily");
            case "usage.water":
                return getDBNew().isShown("Water.Daily");
            case "usage.gas":
                return getDBNew().isShown("Gas.Daily");
        }
        return false;
    }

    private boolean isMonthlyFeatureAvailable() {
        switch (usageViewPagerItem.getTag()) {
            case "usage.power":
                return getDBNew().isShown("Power.Monthly");
            case "usage.water":
                return getDBNew().isShown("Water.Monthly");
            case "usage.gas":
                return getDBNew().isShown("Gas.Monthly");
        }
        return false;
    }

    private boolean isBioMonthlyFeatureAvailable() {
        switch (usageViewPagerItem.getTag()) {
            case "usage.water":
                return getDBNew().isShown("Water.BiMonthly");
        }
        return false;
    }

    private boolean isSeasonalFeatureAvailable() {
        switch (usageViewPagerItem.getTag()) {
            case "usage.power":
                return getDBNew().isShown("Power.Seasonal");
            case "usage.water":
                return getDBNew().isShown("Water.Seasonal");
            case "usage.gas":
                return getDBNew().isShown("Gas.Seasonal");
        }
        return false;
    }

    private void setUpHorizontalRecycleView() {
        // Horizontal list for the summary cards. The arrows from setLeftRightArrow show where more
        // cards lie off screen.
        rvMonthlyMaxDemand.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rvMonthlyMaxDemand.setLayoutManager(layoutManager);
    }

    /**
     * The theme colour is read from shared preferences as a colour string and parsed once here.
     * mInflator must exist before addUnitTabs inflates tab views.
     */
    private void init() {
        setDefaultVariables();
        selectedTabColor = Color.parseColor(getSharedpref().loadThemeColor());
        unselectedTabColor = getResources().getColor(R.color.apptheme_color_subheading);
        unitTabUnSelectedColor = getResources().getColor(R.color.usage_unselected_unit_color);
        mInflator = LayoutInflater.from(getActivity());
    }

    private void initArguments() {
        try {
            Bundle args = getArguments();
            // Rebuilds the page item from the two strings put in newInstance. Nearly every method
            // branches on its tag, and initializeDefaultSelectedUnitTab needs it, so it runs
            // immediately after.
            usageViewPagerItem = new CompareViewPagerItem(args.getString("tag"), args.getString("tabName"));
            initializeDefaultSelectedUnitTab();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initUsageManager() {
        // serviceResponse is a field initialised with the instance, so it already exists when the
        // manager is built. All results of this manager arrive in that listener.
        usageManager = new UsageManager(new UsageParser(), serviceResponse);
    }

    private void setUpTabLayout() {
        unitTabLayout.setSelectedTabIndicatorColor(selectedTabColor);
        unitTabLayout.setTabTextColors(unitTabUnSelectedColor, Color.WHITE);
    }

    private void setWidgetsReferences(View view) {
        unitTabLayout = (TabLayout) view.findViewById(R.id.unitTabLayout);
        timingTabLayout = (TabLayout) view.findViewById(R.id.timingTabLayout);
        tv_selectedmeter = (TextView) view.findViewById(R.id.tv_selectedmeter);
        rightArrow_iv = (TextView) view.findViewById(R.id.rightArrow_iv);
        txtPeriodDetail = (TextView) view.findViewById(R.id.txtPeriodDetail);
        sw_netusage = (CustomSwitchButton) view.findViewById(R.id.sw_netusage);
        ll_selectmeter = (RelativeLayout) view.findViewById(R.id.ll_selectmeter);
        ll_usage = (RelativeLayout) view.findViewById(R.id.ll_usage);
        netUsageLine=view.findViewById(R.id.netUsageLine);
        selectMeterLine=view.findViewById(R.id.selectMeterLine);
        tvCalenderIcon = (TextView) view.findViewById(R.id.tvCalenderIcon);
        tv_disclaimer = (TextView) view.findViewById(R.id.tv_disclaimer);
        tv_disclaimer_details = (TextView) view.findViewById(R.id.tv_disclaimer_details);
        rlDisclaimerLayout = (RelativeLayout) view.findViewById(R.id.rlDisclaimerLayout);
        txtNotification = (TextView) getActivity().findViewById(R.id.txtNotification);
        ll_drawChartlayout = (LinearLayout) view.findViewById(R.id.ll_drawChartlayout);
        rlMonthlyMaxDemandLayout = (RelativeLayout) view.findViewById(R.id.rlMonthlyMaxDemandLayout);
        rvMonthlyMaxDemand = (RecyclerView) view.findViewById(R.id.rvMonthlyMaxDemand);
        leftArrow = (TextView) view.findViewById(R.id.leftArrow);
        rightArrow = (TextView) view.findViewById(R.id.rightArrow);
        ll_greendata = (RelativeLayout) view.findViewById(R.id.ll_greendata);
        ll_periodDetail = (LinearLayout) view.findViewById(R.id.ll_periodDetail);
        txtInfoIcon = (TextView) view.findViewById(R.id.txtInfoIcon);
        tv_netUsage = (TextView) view.findViewById(R.id.tv_netUsage);
        tv_selectmeternumber = (TextView) view.findViewById(R.id.tv_selectmeternumber);
        tv_YAxisTital = (TextView) view.findViewById(R.id.tv_YAxisTital);
    }

    private void setUpMultilingual(View view) {
        try {
            // Passes the whole inflated tree to the global text lookup so that static labels
            // follow the current language. Failures are printed and do not stop setup.
            getGlobalvariables().findAlltexts((ViewGroup) view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setListeners() {
        // Timing tabs use the shared tabSelectedListener field so addTimingTabs can detach it
        // while rebuilding. The unit tabs use an anonymous listener that stays attached.
        timingTabLayout.addOnTabSelectedListener(tabSelectedListener);

        unitTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab is restyled first. Then the unit is stored and data requested, and
                // finally the caption is updated, because setYaxisTitle reads the stored unit.
                onUnitTabSelectedUnSelected(tab, true);
                onUnitTabSelected((Integer) tab.getTag());
                setYaxisTitle();
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                onUnitTabSelectedUnSelected(tab, false);
            }
        });
        // Any toggle reloads the data. The new checked state is read in getUsageData and again in
        // createChart when the answer is drawn.
        sw_netusage.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                getUsageData(true);
            }
        });
        ll_selectmeter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On demand-response pages the selector lists campaigns. On all other pages it
                // lists meters.
                switch (usageViewPagerItem.getTag()) {
                    case "usage.DR":
                        showCampainListSelectionDialog();
                        break;
                    default:
                        showMeterSelectionDialog();
                        break;
                }
            }
        });
        ll_greendata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent intent = new Intent(getActivity(), UsageGreenButtonWithMeterActivity.class);
                startActivity(intent);
            }
        });
        // The whole period row is the calendar trigger. showCalender decides whether it does
        // anything.
        ll_periodDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCalender();
            }
        });

        txtInfoIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Constant.Companion.showAlert(getActivity(),getDBNew().getControlText(getResources().getString(R.string.Usage_NetUsage_Info),getLanguageCode()));
            }
        });


    }

    private void showCalender() {
        // Returns at once unless the calendar icon is showing, so the period row responds only on
        // views that accept a date.
        if (!isCalendarIconVisible) {
            return;
        }
        try {
            DatePickerFragment datePickerFragment = new DatePickerFragment(new DatePickerFragment.OnDatePickerSelection() {

                @Override
                public void onDateSelected(String date) {
                    // Demand-response pages do not store the date. The picked day becomes the end
                    // of the range, and the same day one calendar month earlier becomes its start;
                    // Calendar moves the day back when the earlier month is shorter. Other pages
                    // keep the date in the field. The field is written through
                    // UsagePagerFragment.this because the local selectedDate declared in the first
                    // case is still in scope in default.
                    switch (usageViewPagerItem.getTag()){
                        case "usage.DR":
                            Date selectedDate = DateUtils.convertStringToGivenDateFormat(date, "MM/dd/yyyy", "MM/dd/yyyy hh:mm:ss a");
                            Calendar cal = Calendar.getInstance();
                            cal.setTime(selectedDate);
                            cal.add(Calendar.MONTH, -1);
                            Date tillDate=cal.getTime();
                            SCMProgressDialog.showProgressDialog(getActivity());
                            usageManager.getDractualandexpectedUsage(
                                    "DRACTUAL_EXPECTED_USAGE_TAG",
                                    getSharedpref().loadPreferences(Constant.Companion.getDEFAULTACCOUNTNUMBER()),
                                    getSharedpref().loadPreferences(Constant.Companion.getTIMEE_OFFSET()), drCampainList.getCampaignId(),
                                    DateUtils.convertDateToString(tillDate, "MM/dd/yyyy hh:mm:ss a"),
                                    DateUtils.convertDateToString(selectedDate, "MM/dd/yyyy hh:mm:ss a"));
                            break;
                        default:
                            UsagePagerFragment.this.selectedDate = date;
                            getUsageData(true);
                            break;
                    }

                }
            });
            datePickerFragment.show(getActivity().getFragmentManager(), "datePicker");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Kept in a field so addTimingTabs can remove it while tabs are rebuilt and add it back
     * afterwards. While it is attached, every selection change requests data through
     * setSelectedTimerTab.
     */
    TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            setSelectedTabViewOnTabChangeForTimeTab(tab, true, true);
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            setSelectedTabViewOnTabChangeForTimeTab(tab, false, true);
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    private void clickOnUsageAlert() {
        // Power, water and gas pass their own Monthly and Daily flags and a commodity code of 1, 2
        // or 3. Other pages pass only the decimal settings. The activity is started from the host
        // activity with SETHIGH_USAGE_ALERT_SCREEN_REQ_CODE, so the result goes to the activity,
        // not to this fragment.
        Intent intent = new Intent(getActivity(), HighUsgaeNotification.class);
        if (usageViewPagerItem.getTag().equalsIgnoreCase("usage.power")) {
            intent.putExtra("isMonthlyVisible", getDBNew().isShown("Power.Monthly"));
            intent.putExtra("isDailyVisible", getDBNew().isShown("Power.Daily"));
            intent.putExtra("isPowerWaterGas", 1);
        } else if (usageViewPagerItem.getTag().equalsIgnoreCase("usage.water")) {
            intent.putExtra("isMonthlyVisible", getDBNew().isShown("Water.Monthly"));
            intent.putExtra("isDailyVisible", getDBNew().isShown("Water.Daily"));
            intent.putExtra("isPowerWaterGas", 2);
        } else if (usageViewPagerItem.getTag().equalsIgnoreCase("usage.gas")) {
            intent.putExtra("isMonthlyVisible", getDBNew().isShown("Gas.Monthly"));
            intent.putExtra("isDailyVisible", getDBNew().isShown("Gas.Daily"));
            intent.putExtra("isPowerWaterGas", 3);
        }
        // Both values come from the last createDecimalFormat call. Before any usage response they
        // are true and 2.
        intent.putExtra("isDecimal", isDecimalAllow);
        intent.putExtra("decimalPlaces", decimalPlaces);
        if (getActivity() != null)
            getActivity().startActivityForResult(intent, ActModernUsage.SETHIGH_USAGE_ALERT_SCREEN_REQ_CODE);
    }

    /**
     * Maps the page to a meter type. Demand-response pages also ask for power meters, but that
     * answer only sets the bell and then loads campaigns. The solar page fixes a daily duration
     * and requests usage at once, and the meter answer later sends another usage request through
     * performOperationOnGetMeterTypeResponse.
     */
    public void getAllMeters() {
        switch (usageViewPagerItem.getTag()) {
            case "usage.power":
                getAllMeters("E");
                break;
            case "usage.water":
                getAllMeters("W");
                break;
            case "usage.gas":
                getAllMeters("G");
                break;
            case "usage.solid":
                setTimingTabVisibility(false);
                durationSelected = "D";
                getUsageData(true);
                getAllMeters("PV");
                break;
            case "usage.DR":
                getAllMeters("E");
                break;
        }
    }

    private void getDRCompainList(){
        // Clears the chart and requests campaigns. The result arrives as DR_CAMPAIN_TAG, where the
        // first campaign is selected automatically.
        ll_drawChartlayout.removeAllViews();
        SCMProgressDialog.showProgressDialog(getActivity());
        usageManager.getDrCampainList(
                "DR_CAMPAIN_TAG",
                getSharedpref().loadPreferences(Constant.Companion.getDEFAULTACCOUNTNUMBER()),
                getSharedpref().loadPreferences(Constant.Companion.getTIMEE_OFFSET()));
    }

    private void getWeatherData(UsageDataset usageDataset) {
        // The usage dataset is parked in the manager with setDataTONextResponse. The weather
        // handlers fetch it back with getDateToNextResponse and draw it. The weather range and
        // location are taken from the usage response itself.
        usageManager.setDataTONextResponse(usageDataset);
        usageManager.getWeatherData(
                "GETWHETHERdATA_TAG",
                getSharedpref().loadPreferences(Constant.Companion.getUTILITY_ACCOUNT_NUMBER()),
                usageDataset.getZipCode(),
                usageDataset.getWeatherFromData(),
                usageDataset.getWeatherToDate(),
                usageDataset.getCityName(), usageDataset.getStateName(),
                usageDataset.getCountryName());
    }



    private void showMeterSelectionDialog() {
        // Does nothing until a meter list has arrived. A pick rebuilds the timing tabs, which
        // resets the duration to monthly, and then reloads.
        if (arrListMultiMeter != null) {
            SCMUtils.showUsageMeterSelectionDialog(getActivity(), arrListMultiMeter, new OnMeterNumberSelectedCallback() {
                @Override
                public void onMeterNumberSelected(UsageMultiMeterDataset meterData) {
                    setSelectedMeterData(meterData);
                    getUsageData(true);
                }
            });
        }
    }

    private void showCampainListSelectionDialog() {
        // A pick selects the campaign, and setSelectedDrdata itself requests that campaign's
        // expected-versus-actual data.
        if (arrDrcampainList != null) {
            SCMUtils.showUsageCampainSelectionDialog(getActivity(), arrDrcampainList, new OnCampainSelectedCallback() {
                @Override
                public void onCampainSelected(DRCampainList campainData) {
                    setSelectedDrdata(campainData);
                }
            });
        }
    }

    private void setSelectedMeterData(UsageMultiMeterDataset meterData) {
        // Marks the meter object as selected, stores it for getUsageData, shows its number, and
        // rebuilds the timing tabs from its AMI flag.
        meterData.setSelected(true);
        selectedMeterDataSet = meterData;
        tv_selectedmeter.setText(meterData.getMeterNumber());
        addTimingTabs(meterData);
        setHighUsageAlertHideShow(selectedMeterDataSet);
    }

    /**
     * The boolean is not read. The null literal resolves to the dataset overload, which also
     * ignores its argument, so the result depends only on the page tag and feature flags.
     */
    private void setHighUsageAlertHideShow(boolean amiVisibilty){
        setHighUsageAlertHideShow(null);
    }

    private void setHighUsageAlertHideShow(UsageMultiMeterDataset selectedMeterDataSet) {
        // Shows the bell when the commodity's HighUsageAlert flag is on; demand-response pages use
        // the power flag. Without the EditOnly access right, the bell is passed to the activity's
        // setReadable. Solar hides the bell, and unknown tags leave it unchanged.
        switch (usageViewPagerItem.getTag()) {
            case "usage.power":
                if (getDBNew().isShown("Power.HighUsageAlert")) {
                    txtNotification.setVisibility(View.VISIBLE);
                    if (!GlobalAccess.getInstance().checkAccess("Usage.Power.UsageAlert.EditOnly"))
                        ((BaseActivity) getActivity()).setReadable(txtNotification);
                } else
                    txtNotification.setVisibility(View.GONE);
                break;
            case "usage.water":
                if (getDBNew().isShown("Water.HighUsageAlert")) {
                    txtNotification.setVisibility(View.VISIBLE);
                    if (!GlobalAccess.getInstance().checkAccess("Usage.Water.UsageAlert.EditOnly"))
                        ((BaseActivity) getActivity()).setReadable(txtNotification);
                } else
                    txtNotification.setVisibility(View.GONE);
                break;
            case "usage.gas":
                if (getDBNew().isShown("Gas.HighUsageAlert")) {
                    txtNotification.setVisibility(View.VISIBLE);
                    if (!GlobalAccess.getInstance().checkAccess("Usage.Gas.UsageAlert.EditOnly"))
                        ((BaseActivity) getActivity()).setReadable(txtNotification);
                } else
                    txtNotification.setVisibility(View.GONE);
                break;
            case "usage.DR":
                if (getDBNew().isShown("Power.HighUsageAlert")) {
                    txtNotification.setVisibility(View.VISIBLE);
                    if (!GlobalAccess.getInstance().checkAccess("Usage.Power.UsageAlert.EditOnly"))
                        ((BaseActivity) getActivity()).setReadable(txtNotification);
                } else
                    txtNotification.setVisibility(View.GONE);
                break;
            case "usage.solid":
                txtNotification.setVisibility(View.GONE);
                break;
            default:
                break;
        }

    }

    private void performOperationOnGetMeterTypeResponse(AppData data) {
        try {
            GetAllMeterDataSet getMeterAllData = (GetAllMeterDataSet) data.getData();
            arrListMultiMeter = getMeterAllData.getArrListMultiMeter();
            // When exactly two meters come back, the first is removed and only the second remains
            // in the list. With one or more remaining, the first is selected, which builds the
            // timing tabs.
            if (arrListMultiMeter != null && arrListMultiMeter.size() == 2) {
                arrListMultiMeter.remove(0);
                rightArrow_iv.setVisibility(View.VISIBLE);
            } else {
                rightArrow_iv.setVisibility(View.VISIBLE);
            }
            setHighUsageAlertHideShow(isAtLeastOneMeterIsAmi(arrListMultiMeter));
            setUsageAlertIconColor(getMeterAllData.getHighUsageBellIconColor());
            if (arrListMultiMeter != null && arrListMultiMeter.size() > 0) {
                setSelectedMeterData(arrListMultiMeter.get(0));
            }
            // Requested even when the list is empty. In that case the meter from an earlier load,
            // or none, is sent. The dialog from getAllMeters is still open, so no second one is
            // shown.
            getUsageData(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isAtLeastOneMeterIsAmi(List<UsageMultiMeterDataset> usageMultiMeterDatasetList) {
        // Stops at the first AMI meter. A null or empty list gives false.
        if (usageMultiMeterDatasetList != null && usageMultiMeterDatasetList.size() > 0) {
            for (int i = 0; i < usageMultiMeterDatasetList.size(); i++) {
                UsageMultiMeterDataset usageMultiMeterDataset = usageMultiMeterDatasetList.get(i);
                if (usageMultiMeterDataset.getAmi()) {
                    return true;
                }
            }
        }
        return false;
    }

    private void setUsageAlertIconColor(String highUsageBellIconColor) {
        // An empty colour leaves the bell as it is. An unparseable colour string is caught and
        // printed.
        try {
            if (!SCMUtils.isEmpty(highUsageBellIconColor)) {
                txtNotification.setTextColor(Color.parseColor(highUsageBellIconColor));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the timing tabs for a meter and resets the duration to monthly first. The solar
     * page keeps its fixed daily duration and gets no timing tabs.
     * 15-minute, hourly and daily tabs exist only for AMI meters. No tab built here sends a
     * request: getTimeView passes isCallAPI false, and the default tab is styled directly.
     */
    private void addTimingTabs(UsageMultiMeterDataset meterData) {
        if (usageViewPagerItem.getTag().equalsIgnoreCase("usage.solid")) {
            return;
        }
        timingTabLayout.removeAllTabs();
        durationSelected = "M";
        // Detached so that removing, adding and selecting tabs below does not fire a request. It
        // is attached again at the end, after which only later selection changes reach it.
        timingTabLayout.removeOnTabSelectedListener(tabSelectedListener);
        setTimingTabVisibility(true);
        boolean isAMI = meterData.getAmi();
        // Starts at -1 and counts tabs added before Seasonal but none after Monthly, so it holds
        // Monthly's position. Example: an AMI power meter with 15-minute, hourly, daily and
        // monthly on ends at 3, the fourth tab.
        int tabPositionWhichIsSelect = -1;
        boolean isMonthlyFeatureAdded = false;
        if (isAMI) {
            if (usageViewPagerItem.getTag().equalsIgnoreCase("usage.power") && is15MinFeatureAvailable()) {
                timingTabLayout.addTab(timingTabLayout.newTab().setCustomView(getTimeView(getTimeTabItem(0, getDBNew().getControlText(getResources().getString(R.string.Usage_15min), getLanguageCode()), false))));
                tabPositionWhichIsSelect++;
            }
            if (isHourlyFeatureAvailable()) {
                timingTabLayout.addTab(timingTabLayout.newTab().setCustomView(getTimeView(getTimeTabItem(2, getDBNew().getControlText(getResources().getString(R.string.Usage_Hourly), getLanguageCode()), false))));
                tabPositionWhichIsSelect++;
            }
            if (isDailyFeatureAvailable()) {
                timingTabLayout.addTab(timingTabLayout.newTab().setCustomView(getTimeView(getTimeTabItem(1, getDBNew().getControlText(getResources().getString(R.string.Usage_Daily), getLanguageCode()), false))));
                tabPositionWhichIsSelect++;
            }
        }
        if (isMonthlyFeatureAvailable()) {
            timingTabLayout.addTab(timingTabLayout.newTab().setCustomView(getTimeView(getTimeTabItem(3, getDBNew().getControlText(getResources().getString(R.string.Usage_Monthly), getLanguageCode()), true))));
            tabPositionWhichIsSelect++;
            isMonthlyFeatureAdded = true;
        }
        if (isBioMonthlyFeatureAvailable()) {
            timingTabLayout.addTab(timingTabLayout.newTab().setCustomView(getTimeView(getTimeTabItem(5, getDBNew().getControlText(getResources().getString(R.string.Usage_BiMonthly), getLanguageCode()), false))));
            if (!isMonthlyFeatureAdded) {
                tabPositionWhichIsSelect++;
            }
        }

        if (isSeasonalFeatureAvailable()) {
            timingTabLayout.addTab(timingTabLayout.newTab().setCustomView(getTimeView(getTimeTabItem(4, getDBNew().getControlText(getResources().getString(R.string.Usage_Seasonal), getLanguageCode()), false))));
        }
        // Without Monthly, the first tab is selected; its item was built unselected, so it is
        // styled and given its duration by hand with isCallAPI false. With Monthly, that item was
        // built selected, so getTimeView already set M and select() only moves the indicator.
        // Example: a non-AMI water meter with monthly, bimonthly and seasonal selects position 0,
        // the Monthly tab.
        if (timingTabLayout.getTabCount() > 0) {
            if (!isMonthlyFeatureAdded) {
                setSelectedTabViewOnTabChangeForTimeTab(timingTabLayout.getTabAt(0), true, false);
                timingTabLayout.getTabAt(0).select();
            } else {
                timingTabLayout.getTabAt(tabPositionWhichIsSelect).select();
            }
        }
        timingTabLayout.addOnTabSelectedListener(tabSelectedListener);
    }

    private TimeTabItem getTimeTabItem(int section, String timeText, boolean isSelected) {
        TimeTabItem timeTabItem = new TimeTabItem();
        timeTabItem.setSection(section);
        timeTabItem.setTimeText(timeText);
        timeTabItem.setSelected(isSelected);
        return timeTabItem;
    }

    /*-----------------------------------Response--------------------------*/
    private void performOperationOnGetUsageData(Object response) {
        // Keeps the response in usageDataset for the weather matching step. It writes the period
        // text for the duration, fixes dollars at two decimals, and applies the decimal setting
        // before any chart is drawn. Solar is charted at once; the other pages request weather
        // first.
        if (response != null) {
            try {
                usageDataset = (UsageDataset) response;
                String dateFrom = usageDataset.getFromDate();
                String dateTo = usageDataset.getToDate();
                // Hourly and 15-minute views show one label plus the start date. Daily shows the
                // weather range as month and year on both ends. Monthly, seasonal and bimonthly
                // show the from and to dates joined by the localized "to".
                if (durationSelected.equalsIgnoreCase("H") || durationSelected.equalsIgnoreCase("MI")) {
                    String durationTxt = getDBNew().getControlText(getString(R.string.Usage_Lbl15MinUsage), getLanguageCode());
                    if (durationSelected.equalsIgnoreCase("H")) {
                        durationTxt = getDBNew().getControlText(getString(R.string.Usage_HourlyUsage), getLanguageCode());
                    }
                    txtPeriodDetail.setText(String.format("%s %s", durationTxt, dateFrom));
                } else if (durationSelected.equalsIgnoreCase("D")) {
                    String FoP = DateUtils.convertIntoSpecificDateFormat(usageDataset.getWeatherFromData(), BaseActivity.Companion.getDateFormat(usageDataset.getWeatherFromData()), "MMM yyyy");
                    String ToP = DateUtils.convertIntoSpecificDateFormat(usageDataset.getWeatherToDate(), BaseActivity.Companion.getDateFormat(usageDataset.getWeatherToDate()), "MMM yyyy");
                    txtPeriodDetail.setText(String.format("%s %s %s", FoP, getDBNew().getControlText(getString(R.string.Usage_Lbl_To), getLanguageCode()), ToP));
                } else {
                    txtPeriodDetail.setText(String.format("%s %s %s", dateFrom, getDBNew().getControlText(getString(R.string.Usage_Lbl_To), getLanguageCode()), dateTo));
                }

                // Dollar amounts are forced to two places before createDecimalFormat, so a
                // response asking for 0 or 3 decimals still shows cents.
                if (selectedUnitTab == DOLLAR_TAB) {
                    usageDataset.setUpToDecimalPlaces(2);
                }
                createDecimalFormat(usageDataset.getUpToDecimalPlaces());

                if (usageViewPagerItem.getTag().equalsIgnoreCase("usage.solid")) {
                    addCombineChart(ll_drawChartlayout, usageDataset, null, null, null);
                    return;
                }
                getWeatherData(usageDataset);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds a weather list with one slot for each chart point, in chart order, so the point at
     * index i later finds its icon and temperature at index i. Each slot starts as an empty record
     * and takes the weather entry with the same month and year. When several entries match, the
     * last one in the response wins. A null response, as sent by the server-error handler, skips
     * matching and leaves weatherData null.
     */
    private void performOperationWithWeatherData(Object response) {
        try {
            ArrayList<UsageWeatherDataSet> weatherData = null;
            if (response != null) {
                JSONArray arr_response = new JSONArray((String) response);
                ArrayList<UsageChartDataSet> chartDataList = usageDataset.getUsageChartDataSets();
                weatherData = new ArrayList<>(chartDataList.size());

                for (int i = 0; i < chartDataList.size(); i++) {
                    UsageChartDataSet model = chartDataList.get(i);
                    String targetMonth = model.getMonth();
                    String targetYear = model.getYear();

                    weatherData.add(i, new UsageWeatherDataSet());

                    for (int j = 0; j < arr_response.length(); j++) {
                        UsageWeatherDataSet weatherObj = getWeatherDataFromJson(arr_response.optJSONObject(j));

                        if (weatherObj.getMonth().equalsIgnoreCase(targetMonth)
                                && weatherObj.getYear().equalsIgnoreCase(targetYear)) {
                            weatherData.set(i, weatherObj);
                        }
                    }
                }

            }
            // Both branches chart the dataset stored by getWeatherData, not the usageDataset
            // field. The fallback draws it without weather icons or labels.
            if (SCMUtils.checkArrayNotNull(weatherData)) {
                downloadWeatherDataIcons(weatherData);
            } else {
                addCombineChart(ll_drawChartlayout, (UsageDataset) usageManager.getDateToNextResponse(), null, null, null);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * optString returns an empty string for a missing key, so this never throws. A record without
     * Month can only match chart points whose month is also empty.
     */
    private UsageWeatherDataSet getWeatherDataFromJson(JSONObject weatherDataJsonObject) {
        UsageWeatherDataSet weatherDataModel = new UsageWeatherDataSet();

        weatherDataModel.setMonth(weatherDataJsonObject.optString("Month"));
        weatherDataModel.setYear(weatherDataJsonObject.optString("Year"));
        weatherDataModel.setWeatherdate(weatherDataJsonObject.optString("Weatherdate"));
        weatherDataModel.setHighFahrenheit(weatherDataJsonObject.optString("High_fahrenheit"));
        weatherDataModel.setLowFahrenheit(weatherDataJsonObject.optString("Low_fahrenheit"));
        weatherDataModel.setIcon(weatherDataJsonObject.optString("Icon"));
        weatherDataModel.setIconUrl(weatherDataJsonObject.optString("Icon_url"));
        weatherDataModel.setAvgFahrenheit(weatherDataJsonObject.optString("Avgfahrenheit"));

        return weatherDataModel;
    }

    /**
     * Runs the icon downloads off the main thread on the shared thread pool. onPreExecute shows
     * the dialog and publishes the list in the static SCMUtils.weatherData. doInBackground builds
     * a temperature label and a 40 by 40 icon for each entry, in list order. onPostExecute runs
     * back on the main thread, hides the dialog, and draws the chart with both lists.
     */
    private void downloadWeatherDataIcons(final ArrayList<UsageWeatherDataSet> weatherDetails) {
        if (SCMUtils.checkArrayNotNull(weatherDetails)) {


            AsyncTask<Void, Void, Void> mTask = new AsyncTask<Void, Void, Void>() {

                private final ArrayList<String> weatherLineData = new ArrayList<>();
                private final ArrayList<Bitmap> weatherIconData = new ArrayList<>();

                @Override
                protected void onPreExecute() {
                    SCMProgressDialog.showProgressDialog(getActivity());
                    SCMUtils.weatherData = weatherDetails;
                    super.onPreExecute();
                }

                @Override
                protected Void doInBackground(Void... voids) {


                    for (int i = 0; i < weatherDetails.size(); i++) {
                        UsageWeatherDataSet weatherDataSet = weatherDetails.get(i);
                        String temperature = weatherDataSet.getAvgFahrenheit();
                        if (!SCMUtils.isEmpty(temperature)) {
                            weatherLineData.add(temperature);
                        } else {
                            // Empty temperatures become "0". The chart's value formatters treat
                            // that as no label, so an unmatched point shows no number above it.
                            weatherLineData.add("0");
                        }
                        weatherIconData.add(SCMUtils.getBitmapFromURL(weatherDataSet.getIconUrl(), 40, 40));
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    super.onPostExecute(aVoid);
                    SCMProgressDialog.hideProgressDialog();
                    // Uses the dataset parked before the weather request, the one the icons were
                    // matched against.
                    addCombineChart(ll_drawChartlayout, (UsageDataset) usageManager.getDateToNextResponse(), weatherIconData, weatherLineData, null);
                }
            };
            mTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }

    }


    /**
     * Every request made through usageManager reports here, and the task code chosen at the call
     * site picks the handler. Responses whose isSucceeded is false, or that come without data or a
     * code, are not handled in onAPIResponse.
     */
    OnAPIResponseListener serviceResponse = new OnAPIResponseListener() {
        @Override
        public void onAPIResponse(AppData appData, String taskCode) {
            if (appData != null && taskCode != null && appData.isSucceeded()) {
                switch (taskCode) {


                    case "GETUSAGEDATA_TAG": {
                        performOperationOnGetUsageData(appData.getData());
                        break;
                    }
                    case "GetMultiMeterNew": {
                        switch (usageViewPagerItem.getTag()) {
                            // Demand-response pages use the meter list only to decide the bell,
                            // then move on to the campaign list.
                            case "usage.DR":
                                GetAllMeterDataSet getMeterAllData = (GetAllMeterDataSet) appData.getData();
                                setHighUsageAlertHideShow(isAtLeastOneMeterIsAmi(getMeterAllData.getArrListMultiMeter()));
                                getDRCompainList();
                                break;
                            default:
                                performOperationOnGetMeterTypeResponse(appData);
                                break;
                        }

                        break;
                    }
                    case "GETWHETHERdATA_TAG": {
                        performOperationWithWeatherData(appData.getData());
                        break;
                    }
                    // The first campaign is selected automatically, which requests its data. With
                    // no campaigns, an empty chart shows the no-data text, because
                    // createChartforDr returns before adding data.
                    case "DR_CAMPAIN_TAG":
                        arrDrcampainList = (List<DRCampainList>) appData.getData();
                        if (arrDrcampainList != null && arrDrcampainList.size() > 0) {
                            setSelectedDrdata(arrDrcampainList.get(0));
                        }else {
                            addCombineChartToDrResponse(ll_drawChartlayout,null);
                        }
                        SCMProgressDialog.hideProgressDialog();
                        break;
                    // Enables the calendar so the period row can reload this campaign for another
                    // end date, then rebuilds the cards and the chart.
                    case "DRACTUAL_EXPECTED_USAGE_TAG":
                        DRExpectedActualUsageData drExpectedActualUsageData = (DRExpectedActualUsageData) appData.getData();
                        txtPeriodDetail.setText(String.format("%s %s %s",
                                drExpectedActualUsageData.getFromDate(),
                                getDBNew().getControlText(getString(R.string.Usage_Lbl_To), getLanguageCode()),
                                drExpectedActualUsageData.getToDate()));
                        setCalenderIconVisibility(true);
                        ll_drawChartlayout.removeAllViews();
                        setDRTopValuesAverageData(drExpectedActualUsageData);
                        addCombineChartToDrResponse(ll_drawChartlayout, drExpectedActualUsageData);
                        break;
                }
            }
        }

        @Override
        public void onRequestFormatException(String error, String taskCode) {
            SCMProgressDialog.hideProgressDialog();
        }

        @Override
        public void onInternalServerError(String message, String taskCode, int statuscode, String url) {
            // A failed weather call still produces the usage chart, because the weather step runs
            // with null. The no-network message gets the activity's network alert, and any other
            // failure shows its message.
            SCMProgressDialog.hideProgressDialog();
            if (message.equalsIgnoreCase(MessageConstants.NO_NETWORK_MESSAGE)) {
                ((BaseActivity) getActivity()).networkAlertMessage(getActivity());
            } else if (taskCode.equalsIgnoreCase("GETWHETHERdATA_TAG")) {
                performOperationWithWeatherData(null);
            } else {
                Utils.showAlert(getActivity(), message);
            }
        }


        @Override
        public void onAPIParsingException(JSONException exe, String Tag) {
            SCMProgressDialog.hideProgressDialog();
        }
    };

    private void setSelectedDrdata(DRCampainList drCampainList) {
        // Stores the campaign for later date-picker requests, shows its name, and loads its last
        // month of expected and actual usage.
        drCampainList.setSelected(true);
        this.drCampainList = drCampainList;
        tv_selectedmeter.setText(drCampainList.getCampaignName());
        tv_selectmeternumber.setText(getDBNew().getControlText(getString(R.string.ML_DR_Campaign), getLanguageCode()));
        getExpectedACtualUsageData();
    }

    private void getExpectedACtualUsageData() {
        SCMProgressDialog.showProgressDialog(getActivity());
        // The range ends now and starts one calendar month earlier. Both ends use MM/dd/yyyy
        // hh:mm:ss a and are sent with the stored time offset.
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.MONTH, -1);
        Date tillDate=cal.getTime();
        usageManager.getDractualandexpectedUsage(
                "DRACTUAL_EXPECTED_USAGE_TAG",
                getSharedpref().loadPreferences(Constant.Companion.getDEFAULTACCOUNTNUMBER()),
                getSharedpref().loadPreferences(Constant.Companion.getTIMEE_OFFSET()), drCampainList.getCampaignId(),
                DateUtils.convertDateToString(tillDate, "MM/dd/yyyy hh:mm:ss a"),
                DateUtils.convertMilitoGivenDateFormat(System.currentTimeMillis(), "MM/dd/yyyy hh:mm:ss a"));
    }

    public void addCombineChart(final LinearLayout llChartLayout, UsageDataset usageDataset, ArrayList<Bitmap> weatherIconData, ArrayList<String> weatherLineData, ArrayList<String> weatherDateLineData) {
        // Each draw replaces the previous chart view with a newly built CombinedChart, so no chart
        // settings carry over between loads. It also closes the progress dialog opened by the
        // request chain. The calls in this class pass null for weatherDateLineData.
        SCMProgressDialog.hideProgressDialog();
        llChartLayout.removeAllViews();
        CombinedChart combinedChart = getCombineChart();
        llChartLayout.addView(combinedChart);
        createChart(combinedChart, usageDataset, weatherIconData, weatherLineData, weatherDateLineData);
    }


    public void addCombineChartToDrResponse(final LinearLayout llChartLayout, DRExpectedActualUsageData usageDataset){
        SCMProgressDialog.hideProgressDialog();
        llChartLayout.removeAllViews();
        CombinedChart combinedChart = getCombineChart();
        llChartLayout.addView(combinedChart);
        createChartforDr(combinedChart, usageDataset);
    }

    /**
     * Actual usage becomes the main series with its own colours and labels. Expected usage is
     * passed in the demand slot, and values use two decimals. Entries with an empty value are
     * skipped, so the x labels come from the actual series only and the expected series is indexed
     * by its own order.
     */
    private void createChartforDr(CombinedChart combineChart, DRExpectedActualUsageData usageDataset) {
        if (usageDataset == null) {
            return;
        }

        usageViewPagerItem.getTag().equalsIgnoreCase("usage.DR");
        ArrayList<Float> actualUsageAxixValues = new ArrayList<>();
        ArrayList<String> xAxixValues = new ArrayList<>();
        ArrayList<Float> expectedUsageAxixValues =new ArrayList<Float>();
        ArrayList<String> xAxixExpectedValues = new ArrayList<>();
        ArrayList<String> yAxixColorCode = new ArrayList<>();
        ArrayList<String> yAxixExpectedColorCode = new ArrayList<>();

        String usageValue = "";
        ArrayList<DrUsageData> ActualUsage = usageDataset.getActualUsagedata();
        if (SCMUtils.checkArrayNotNull(ActualUsage)) {
            for (int i = 0; i < ActualUsage.size(); i++) {
                DrUsageData drUsageData = ActualUsage.get(i);
                usageValue = drUsageData.getTotalUsages();
                String color = drUsageData.getColor();
                if (!usageValue.equalsIgnoreCase("")) {
                    float val = SCMUtils.parseFloat(usageValue);
                    actualUsageAxixValues.add(val);
                    yAxixColorCode.add(color);
                    xAxixValues.add(drUsageData.getLabel());
                }
            }
        }

        ArrayList<DrUsageData> ExpectedUsage = usageDataset.getExpectedUsagedata();
        if (SCMUtils.checkArrayNotNull(ExpectedUsage)) {
            for (int i = 0; i < ExpectedUsage.size(); i++) {
                DrUsageData drUsageData = ExpectedUsage.get(i);
                usageValue = drUsageData.getExpectedUsage();
                String color = drUsageData.getColor();
                if (!usageValue.equalsIgnoreCase("")) {
                    float val = SCMUtils.parseFloat(usageValue);
                    expectedUsageAxixValues.add(val);
                    yAxixExpectedColorCode.add(color);
                    xAxixExpectedValues.add(drUsageData.getLabel());
                }
            }
        }
        createBarChart(combineChart, actualUsageAxixValues, null, null, xAxixValues, null,
                null, yAxixColorCode, null, null, 2,expectedUsageAxixValues,yAxixExpectedColorCode);
    }

    /**
     * Builds a bar set with one entry per usage value and attaches the weather icon at the same
     * index when there is one. With generation values, each bar is stacked with negative
     * generation below and usage above. The colours then alternate: even indexes take the first
     * week colour and odd index k takes barColor[k/2]. Example: three months give six colours, and
     * index 3 uses month 1's colour.
     */
    private BarData generateBarData(List<Float> yAxisValue, ArrayList<Float> generationValue, UsageWeatherDataSet weatherDetails, ArrayList<String> yAxisMonthlyColorCode, ArrayList<String> yAxisWeekColorCode) {
        BarData d = new BarData();
        ArrayList<BarEntry> entries = null;
        int[] barColor = null;
        ArrayList<Bitmap> weatherIcon = null;
        ArrayList<String> weatherLineData = null;
        if (weatherDetails != null) {
            weatherLineData = weatherDetails.getLineDataValue();
            weatherIcon = weatherDetails.getIconBitmap();
        }
        try {
            entries = new ArrayList<BarEntry>();
            barColor = new int[yAxisValue.size()];

            for (int i = 0; i < yAxisValue.size(); i++) {
                Float value = yAxisValue.get(i);
                BitmapDrawable icon = null;
                if (weatherIcon != null && weatherIcon.size() > i) {
                    icon = new BitmapDrawable(getResources(), weatherIcon.get(i));
                }
                if (SCMUtils.checkArrayNotNull(generationValue)) {
                    // generationValue is read at the same index as the usage list, so the two
                    // lists must line up point for point.
                    Float negativeValue = -generationValue.get(i);
                    if (icon != null)
                        entries.add(new BarEntry(i, new float[]{negativeValue, value}, icon));
                    else
                        entries.add(new BarEntry(i, new float[]{negativeValue, value}));
                } else {
                    if (icon != null) {
                        entries.add(new BarEntry(i, value, icon));
                    } else {
                        entries.add(new BarEntry(i, value));
                    }
                }
                try {
                    barColor[i] = Color.parseColor(yAxisMonthlyColorCode.get(i));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            final BarDataSet yAxisDataSet = new BarDataSet(entries, "");
            if (usageViewPagerItem.getTag().equalsIgnoreCase("usage.solid")) {
                // Solar bars all take one colour, the first week colour.
                yAxisDataSet.setColor(Color.parseColor(yAxisWeekColorCode.get(0)));
            } else {
                if (generationValue == null) {
                    yAxisDataSet.setColors(barColor);
                } else {
                    // Stacked bars: generation part first, usage part second
                    int[] allBarColor = new int[yAxisValue.size() * 2];
                    for (int i = 0; i < allBarColor.length; i++) {
                        if (i % 2 != 0) {
                            allBarColor[i] = barColor[i / 2];
                        } else {
                            try {
                                allBarColor[i] = Color.parseColor(yAxisWeekColorCode.get(0));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    yAxisDataSet.setColors(allBarColor);
                }
            }

            final ArrayList<String> finalWeatherLineData = weatherLineData;
            yAxisDataSet.setValueFormatter(new IValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                    try {
                        // Shows the weather temperature for the bar's index as its value label. A
                        // missing value, "null", "0" or "0.0" gives an empty label, and the bar's
                        // own number is never printed.
                        if (finalWeatherLineData != null) {
                            int position = Math.round(entry.getX());
                            if (finalWeatherLineData.size() > position) {
                                String s = finalWeatherLineData.get(position) + "";

                                if (s != null && !s.equalsIgnoreCase("null") && !s.equals("0") && !s.equals("0.0")) {
                                    return s;
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    return "";
                }
            });
            yAxisDataSet.setDrawValues(true);
            yAxisDataSet.setValueTextColor(getResources().getColor(R.color.white));
            yAxisDataSet.setValueTextSize(8);
            d.setHighlightEnabled(true);
            d.setBarWidth(0.3f);
            d.addDataSet(yAxisDataSet);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        return d;
    }

    private Drawable getBulletDrawable() {
        if (bulletDrawable == null)
            bulletDrawable = SCMUtils.getBulletDrawable(getActivity());
        return bulletDrawable;
    }

    /**
     * Returns a filled cubic line set whose entries are BarEntry objects, accepted as Entry. With
     * isGeneration false, it plots the given values with weather icons where available and bullets
     * elsewhere. With isGeneration true, it plots the generation series instead and returns null
     * when there is none, and createBarChart then skips it.
     */
    private LineDataSet generateBarDataNew(List<Float> yAxisValue, ArrayList<Float> generationValue, UsageWeatherDataSet weatherDetails, ArrayList<String> yAxisMonthlyColorCode, ArrayList<String> yAxisWeekColorCode, boolean isGeneration) {
        ArrayList<Entry> entriesNew = null;
        int[] barColor = new int[yAxisValue.size()];
        ArrayList<Bitmap> weatherIcon = null;
        ArrayList<String> weatherLineData = null;
        if (weatherDetails != null) {
            weatherLineData = weatherDetails.getLineDataValue();
            weatherIcon = weatherDetails.getIconBitmap();
        }
        try {
            Drawable bulletDrawable = getBulletDrawable();
            entriesNew = new ArrayList<>();
            for (int i = 0; i < yAxisValue.size(); i++) {
                Float value = yAxisValue.get(i);
                BitmapDrawable icon = null;
                if (weatherIcon != null && weatherIcon.size() > i) {
                    icon = new BitmapDrawable(getResources(), weatherIcon.get(i));
                }
                if (isGeneration) {
                    if (!SCMUtils.checkArrayNotNull(generationValue)) {
                        return null;
                    }

                    // With net-usage inversion on, generation is plotted as positive values;
                    // otherwise it is negated below the axis. Example: generation 4.2 plots at
                    // -4.2 unless inversion is on. createBarChart sets the axis minimum from the
                    // same flag.
                    Float negativeValue;
                    if (GlobalAccess.getInstance().getDynamicUrl().isNetUsageInversion())
                        negativeValue = generationValue.get(i);
                    else
                        negativeValue = -generationValue.get(i);
                    entriesNew.add(new BarEntry(i, negativeValue, bulletDrawable));
                } else if (icon != null) {
                    entriesNew.add(new BarEntry(i, value, icon));
                } else {
                    entriesNew.add(new BarEntry(i, value, bulletDrawable));
                }

                try {
                    if (yAxisMonthlyColorCode.get(i) != null) {
                        barColor[i] = Color.parseColor(yAxisMonthlyColorCode.get(i));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            final LineDataSet yAxisDataSet = new LineDataSet(entriesNew, "");
            String tag = usageViewPagerItem.getTag();
            if(tag.equals("usage.DR")) {
                // Use the first non-empty color sent with the data, else the theme color
                String lineColor = getSharedpref().loadThemeColor();
                for (String colorStr : yAxisMonthlyColorCode) {
                    if (!SCMUtils.isEmpty(colorStr)) {
                        lineColor = colorStr;
                        break;
                    }
                }


                yAxisDataSet.setColor(Color.parseColor(lineColor));
            }else{
                yAxisDataSet.setColor(Color.parseColor(getSharedpref().loadThemeColor()));
            }
            final ArrayList<String> finalWeatherLineData = weatherLineData;
            yAxisDataSet.setValueFormatter(new IValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                    try {
                        // Generation points never carry weather labels. Other points use the same
                        // temperature rule as the bar formatter.
                        if (!isGeneration && finalWeatherLineData != null) {
                            int position = Math.round(entry.getX());
                            if (finalWeatherLineData.size() > position) {
                                String s = finalWeatherLineData.get(position) + "";

                                if (s != null && !s.equalsIgnoreCase("null") && !s.equals("0") && !s.equals("0.0")) {
                                    return s;
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    return "";
                }
            });
            yAxisDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            yAxisDataSet.setValueTextSize(10);
            yAxisDataSet.setDrawFilled(true);
            yAxisDataSet.setValueTextColor(getResources().getColor(R.color.white));

            return yAxisDataSet;

        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * One point per value with the bullet drawable. The line, circles and fill use the theme
     * colour, and no value labels are drawn. iSleftAxis picks the axis the line is scaled against.
     */
    private LineDataSet generateLineData(ArrayList<Float> values, Boolean iSleftAxis, ArrayList<String> yAxisMonthlyColorCode) {
        ArrayList<Entry> entries = new ArrayList<Entry>();
        for (int index = 0; index < values.size(); index++) {
            entries.add(new Entry(index, values.get(index).floatValue(), getBulletDrawable()));
        }
        LineDataSet d = new LineDataSet(entries, "Line DataSet");
        d.setLineWidth(1.0f);
        try {
            int color = Color.parseColor(getSharedpref().loadThemeColor());
            d.setColor(color);
            d.setCircleColor(color);
            d.setFillColor(color);
            d.setCircleHoleRadius(3.0f);
            d.setFillColor(color);
        } catch (Exception e) {
            e.printStackTrace();
        }
        d.setLineWidth(2f);
        d.setMode(LineDataSet.Mode.LINEAR);
        d.setDrawValues(false);

        d.setValueTextSize(10);
        d.setValueTextColor(ContextCompat.getColor(getActivity(), R.color.white));

        if (iSleftAxis) {
            d.setAxisDependency(YAxis.AxisDependency.LEFT);
        } else {
            d.setAxisDependency(YAxis.AxisDependency.RIGHT);
        }
        return d;
    }

    /**
     * Turns the usage response into parallel lists for createBarChart: usage values with colours
     * and x labels, demand values, and generation values when the net-usage switch is on. Usage
     * entries with an empty value are skipped, while generation is collected for every entry.
     * Afterwards the summary cards are filled from the same dataset.
     */
    private void createChart(CombinedChart combineChart, UsageDataset usageDataset, ArrayList<Bitmap> weatherIconData, ArrayList<String> weatherLineData, ArrayList<String> weatherDateLineData) {
        if (usageDataset == null) {
            return;
        }
        // Water allocation counts only on the water page, whatever the flag says on other pages.
        boolean isWaterData = getDBNew().isShown("Water.WaterAllocation");
        boolean iswater = usageViewPagerItem.getTag().equalsIgnoreCase("usage.water");
        if (!iswater) {
            isWaterData = false;
        }
        ArrayList<Float> yAxixValues = new ArrayList<>();
        ArrayList<String> xAxixValues = new ArrayList<>();
        ArrayList<Float> demandAxixValues = new ArrayList<>();
        ArrayList<String> yAxixWeekColorCode = new ArrayList<>();
        ArrayList<String> demandColorCode = new ArrayList<>();
        ArrayList<String> yAxixLineGenColorCode = new ArrayList<>();
        ArrayList<Float> yAxixGenerationValues = null;
        if (sw_netusage.isChecked()) {
            yAxixGenerationValues = new ArrayList<>();
        }

        String usageValue = "";
        ArrayList<UsageChartDataSet> entries = usageDataset.getUsageChartDataSets();
        if (SCMUtils.checkArrayNotNull(entries)) {
            for (int i = 0; i < entries.size(); i++) {
                UsageChartDataSet chartData = entries.get(i);
                usageValue = chartData.getUsageValue();
                String demandCharge = chartData.getDemandValue();
                String color = chartData.getUsageColorCode();
                String demandColor = chartData.getDemandColorCode();
                String colorGeneration = chartData.getGnerationValueColorCode();
                if (yAxixGenerationValues != null) {
                    float val = SCMUtils.parseFloat(chartData.getGenerationValue());
                    yAxixGenerationValues.add(val);
                    yAxixLineGenColorCode.add(colorGeneration);
                }
                if (!usageValue.equalsIgnoreCase("")) {

                    float val = SCMUtils.parseFloat(usageValue);
                    yAxixValues.add(val);
                    yAxixWeekColorCode.add(color);
                    addXData(xAxixValues, i, chartData);
                }
                // Aligns weather with chart points by date. When the next weather date matches
                // this point, it is consumed. Otherwise a null label and icon are inserted at
                // index i, so later weather entries shift right.
                if (SCMUtils.checkArrayNotNull(weatherDateLineData) && weatherDateLineData.size() > 0) {
                    if (weatherDateLineData.get(0).equalsIgnoreCase(chartData.getWeatherUsageDate())) {
                        weatherDateLineData.remove(0);
                    } else {
                        weatherLineData.add(i, null);
                        weatherIconData.add(i, null);
                    }
                }
                // Demand bars: always for power, for water only with water allocation and a value
                if (usageViewPagerItem.getTag().equalsIgnoreCase("usage.power")
                        || (iswater && isWaterData && !demandCharge.equalsIgnoreCase("") && !demandCharge.equalsIgnoreCase("null"))) {
                    float val = SCMUtils.parseFloat(demandCharge);
                    demandAxixValues.add(val);
                    demandColorCode.add(demandColor);
                }
            }
            // Weather labels and icons travel together in one UsageWeatherDataSet, which the
            // generate methods unpack again by index.
            UsageWeatherDataSet weatherDetails = null;
            if (SCMUtils.checkArrayNotNull(weatherLineData)) {
                weatherDetails = new UsageWeatherDataSet();
                weatherDetails.setLineDataValue(weatherLineData);
                weatherDetails.setIconBitmap(weatherIconData);
            }

            createBarChart(combineChart, yAxixValues, null, yAxixGenerationValues, xAxixValues, weatherDetails, isWaterData, yAxixWeekColorCode, null, yAxixLineGenColorCode, usageDataset.getUpToDecimalPlaces(), demandAxixValues, demandColorCode);
            setMaxDemandMonthlyAverageData(usageDataset);
        }
    }

    /**
     * Builds the x label for one point. Solar shows the reading date as a month name and a
     * two-digit year, and a point without a date gets no label. Other pages follow
     * durationSelected. For monthly, a year longer than two characters is cut to its last two, and
     * a shorter year is left out.
     */
    private void addXData(ArrayList<String> xAxixValues, int position, UsageChartDataSet chartData) {
        if (usageViewPagerItem.getTag().equalsIgnoreCase("usage.solid")) {
            if (chartData != null && chartData.getDateOfReading() != null) {
                String month = DateUtils.convertIntoSpecificDateFormat(chartData.getDateOfReading(), BaseActivity.Companion.getDateFormat(chartData.getDateOfReading()), "MMM");
                String year = DateUtils.convertIntoSpecificDateFormat(chartData.getDateOfReading(), BaseActivity.Companion.getDateFormat(chartData.getDateOfReading()), "yy");
                xAxixValues.add(SCMUtils.getMonth(month) + " " + year);
            }
            return;
        }
        switch (durationSelected) {
            case "MI":
            case "H":
                xAxixValues.add(chartData.getHourly());
                break;
            case "D":
                xAxixValues.add(chartData.getDateOfReading());
                break;
            case "M":
                if (chartData.getYear().length() > 2) {
                    xAxixValues.add(chartData.getMonth() + " " + chartData.getYear().substring(chartData.getYear().length() - 2));
                } else {
                    xAxixValues.add(chartData.getMonth() + "");
                }
                break;
            case "S":
                chartData.getGenerationDate();
                xAxixValues.add(chartData.getSeasonName());
                break;
            case "B":
                xAxixValues.add(chartData.getMonth() + "");
                break;
        }
    }

    /**
     * Sets up the marker, axes, data sets and viewport of a CombinedChart. All series are line
     * sets, added in this order: optional water-allocation line, main series, demand series, then
     * generation.
     */
    public void createBarChart(final CombinedChart combineChart, ArrayList<Float> yAxixValues, ArrayList<Float> yAxixLineValues, ArrayList<Float> yAxixGenerationValues, ArrayList<String> xAxixValues, final UsageWeatherDataSet weatherDetails, final Boolean isWaterData, ArrayList<String> yAxixWeekColorCode, ArrayList<String> yAxixLineMonthColorCode, ArrayList<String> yAxixLineGenColorCode, final int upToDecimalPlaces, ArrayList<Float> demandAxixValues, ArrayList<String> demandColorCode) {
        NewMarkerView mv;
        switch (usageViewPagerItem.getTag()) {
            case "usage.DR":
                // On demand-response pages the marker gets the demand list, which holds the
                // expected series, as its second series. Other pages pass the line values. The
                // trailing flags also differ by page.
                mv = new NewMarkerView(getActivity(), R.layout.layout_markerview_modern, isDecimalAllow, yAxixValues, demandAxixValues, yAxixGenerationValues, isWaterData, getActivity(), getLanguageCode(), getTopValueExtension(), noFormat, usageViewPagerItem.getTag().equalsIgnoreCase("usage.DR"), upToDecimalPlaces, false, true, true);
                break;
            default:
                mv = new NewMarkerView(getActivity(), R.layout.layout_markerview_modern, isDecimalAllow, yAxixValues, yAxixLineValues, yAxixGenerationValues, isWaterData, getActivity(), getLanguageCode(), getTopValueExtension(), noFormat,
                        usageViewPagerItem.getTag().equalsIgnoreCase("usage.solid"), upToDecimalPlaces, true, true, false);
                break;
        }

        combineChart.setMarker(mv);
        CombinedData combinedData = new CombinedData();
        YAxis leftAxis = combineChart.getAxisLeft();
        float Y_Max = 0;
        float maxUsage = 0, maxDemand = 0;
        if (yAxixValues != null && yAxixValues.size() > 0) {
            maxUsage = Collections.max(yAxixValues);
        }

        if (demandAxixValues != null && demandAxixValues.size() > 0) {
            maxDemand = Collections.max(demandAxixValues);
        }
        // The left axis top is 10% above the larger of the usage and demand peaks, rounded up.
        // Example: a usage peak of 42.5 and a demand peak of 30 give ceil(46.75) = 47.
        Y_Max = maxUsage < maxDemand ? maxDemand : maxUsage;

        combineChart.setExtraBottomOffset(10);
        leftAxis.setDrawZeroLine(true);
        leftAxis.setDrawLabels(true);
        leftAxis.setLabelCount(6);
        leftAxis.setAxisMaximum((float) Math.ceil((Y_Max * 1.1)));

        leftAxis.setSpaceTop(20f);
        drawGridLinesYAxis(leftAxis);
        LineData dataSets = new LineData();
        // With water allocation, the line values raise the top further when they peak higher,
        // using the same 10% margin.
        if (yAxixLineValues != null && yAxixLineValues.size() > 0 && Collections.max(yAxixLineValues) >= 0 && isWaterData) {
            float yMaxGeneration = Collections.max(yAxixLineValues);
            float maxValue = Math.max(Y_Max, yMaxGeneration);

            leftAxis.setAxisMaximum((float) Math.ceil((maxValue * 1.1)));

            dataSets.addDataSet(generateLineData(yAxixLineValues, true, yAxixLineMonthColorCode));
        }

        dataSets.addDataSet(generateBarDataNew(yAxixValues, yAxixGenerationValues, weatherDetails, yAxixWeekColorCode, yAxixLineGenColorCode, false)); //all
        if (demandAxixValues != null && demandAxixValues.size() > 0) {
            dataSets.addDataSet(generateBarDataNew(demandAxixValues, yAxixGenerationValues, weatherDetails, demandColorCode, yAxixLineGenColorCode, false)); //all
        }

        LineDataSet generationDataSet = generateBarDataNew(yAxixValues, yAxixGenerationValues, weatherDetails, yAxixWeekColorCode, yAxixLineGenColorCode, true);  //all
        if (generationDataSet != null)
            dataSets.addDataSet(generationDataSet);
        // The bottom leaves 30% room under negative values. With generation plotted downwards, it
        // is -1.3 times the generation peak, so a peak of 10 gives -13. Otherwise a usage minimum
        // of -5 gives -6.5, and usage that never goes below zero starts at 0.
        if (yAxixGenerationValues != null && !GlobalAccess.getInstance().getDynamicUrl().isNetUsageInversion()) {
            float minValue = (float) (-Collections.max(yAxixGenerationValues) * 1.3);
            leftAxis.setAxisMinimum(minValue);
        } else {
            if (!CollectionUtils.isEmpty(yAxixValues) && Collections.min(yAxixValues) <= 0)
                leftAxis.setAxisMinimum(Collections.min(yAxixValues) * 1.3f);
            else
                leftAxis.setAxisMinimum(0);
        }

        YAxis rightAxis = combineChart.getAxisRight();
        // The right axis is used only for line values on non-water pages whose customer type is
        // not 1. In every other case it is disabled.
        if (yAxixLineValues != null && yAxixLineValues.size() > 0 && SCMUtils.getCustomerType() != 1 && Collections.max(yAxixLineValues) >= 0 && !isWaterData) {
            dataSets.addDataSet(generateLineData(yAxixLineValues, false, yAxixLineMonthColorCode));

            rightAxis.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
            rightAxis.setTextSize(getResources().getInteger(R.integer.textsize_usage_axis));

        } else {
            rightAxis.setEnabled(false);
        }
        leftAxis.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
        leftAxis.setTextSize(getResources().getInteger(R.integer.textsize_usage_axis));

        XAxis xAxis = combineChart.getXAxis();
        xAxis.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
        xAxis.setTextSize(getResources().getInteger(R.integer.textsize_usage_axis));

        xAxis.setDrawAxisLine(true);
        drawGridLinesXAxis(xAxis);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setCenterAxisLabels(false);
        xAxis.setGranularity(1f);
        final ArrayList<String> finalXAxixValues = xAxixValues;
        // Maps an x position to its label by rounding. The bound check uses the raw value, so a
        // value just below the size, such as 4.7 with five labels, rounds past the end and the
        // catch returns an empty label.
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                try {

                    if (value < finalXAxixValues.size()) {
                        return finalXAxixValues.get(Math.round(value));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                return "";
            }
        });
        // isDecimalAllow and noFormat are fields read each time a label is drawn, so a later
        // createDecimalFormat call changes how this chart's axes format.
        leftAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                try {
                    return SCMUtils.convertToDecimal("" + value, true, upToDecimalPlaces, isDecimalAllow, noFormat);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return "";
            }
        });

        rightAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                try {
                    return SCMUtils.convertToDecimal("" + value, true, upToDecimalPlaces, isDecimalAllow, noFormat);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return "";
            }
        });

        // Both axes animate over 2500 ms, the y axis with ease-in-out easing.
        combineChart.animateX(2500);
        combineChart.animateY(2500, Easing.EasingOption.EaseInOutQuart);
        combineChart.getLegend().setEnabled(false);


        combinedData.setData(dataSets);
        combineChart.setData(combinedData);
        // Adds half a slot of padding before the first point and 1.75 after the last. The viewport
        // then shows six points at a time, or all of them when there are fewer than six labels;
        // four labels, for example, give a window of exactly four.
        xAxis.setAxisMaximum(combinedData.getXMax() + 1.75f);
        xAxis.setAxisMinimum(combinedData.getXMin() - 0.5f);

        combineChart.setVisibleXRange(6, 6);

        if (xAxixValues != null && xAxixValues.size() < 6) {
            combineChart.setVisibleXRange(xAxixValues.size(), xAxixValues.size());
        }

        combineChart.invalidate();

    }

    private void drawGridLinesXAxis(XAxis xAxis) {

        xAxis.setDrawGridLines(true);

    }

    private void drawGridLinesYAxis(YAxis leftAxis) {

        leftAxis.setDrawGridLines(true);
    }

    private CombinedChart getCombineChart() {
        // Fills its parent and shows a page-specific no-data text until data is set. Pinch zoom is
        // allowed, but double-tap zoom is not.
        CombinedChart combinedChart = new CombinedChart(getActivity());
        combinedChart.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        switch (usageViewPagerItem.getTag()){
            case "usage.DR":
                combinedChart.setNoDataText(getDBNew().getControlText(getString(R.string.Efficiency_rank_no_data_available), getLanguageCode()));
                break;
            default:
                combinedChart.setNoDataText(getDBNew().getControlText(getString(R.string.Usage_nodata), getLanguageCode()));
                break;
        }

        combinedChart.setNoDataTextColor(getResources().getColor(R.color.no_usage_data_text_color));
        combinedChart.setDrawBarShadow(false);
        combinedChart.setHighlightFullBarEnabled(false);
        combinedChart.getDescription().setEnabled(false);
        combinedChart.setBackgroundColor(getResources().getColor(R.color.transparent));
        combinedChart.setDoubleTapToZoomEnabled(false);
        combinedChart.setPinchZoom(true);
        return combinedChart;
    }

    private void setDisclaimerHideShow(){
        // When enabled, the disclaimer is shown for five seconds. The Handler is created on the
        // calling thread, the main thread when loading starts from onViewCreated, so the hide runs
        // there too.
        if (getDBNew().isShown("Usage.Disclaimer")) {
            rlDisclaimerLayout.setVisibility(View.VISIBLE);
            Handler mHandler = new Handler();
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    rlDisclaimerLayout.setVisibility(View.GONE);
                }
            }, 5000);

        } else {
            rlDisclaimerLayout.setVisibility(View.GONE);
        }
    }

    private void setGreenDataHideShow() {
        // The green-data row appears only on the power page, and only when the green-button flag
        // is on and the meter-type check passes for E.
        if (usageViewPagerItem.getTag().equalsIgnoreCase("usage.power")) {

            if (getDBNew().isShown("Usage.IsGreenButton") && Constant.Companion.getMeterTypeHideShow(getMeterTypeHideShow(), "E")) {
                ll_greendata.setVisibility(View.VISIBLE);
            } else
                ll_greendata.setVisibility(View.GONE);
        } else {
            ll_greendata.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the summary cards in display order. Average and highest come first when their flags
     * are on, with titles chosen by duration. AMI meters and solar get more: a power page for
     * customer types other than 1 adds max demand in kW and load factor in percent, while the
     * other cases add so-far and projected usage if enabled. Example: an AMI power meter for
     * customer type 2 with both flags on shows four cards.
     */
    private void setMaxDemandMonthlyAverageData(UsageDataset usageDataset) {
        rlMonthlyMaxDemandLayout.setVisibility(View.VISIBLE);
        ArrayList<UsageTopValueDataset> topValueDatasetList = new ArrayList<>();
        String txtWuSoFarThisMonth = getDBNew().getControlText(getString(R.string.ML_WU_SPAN_SO_FAR_THIS_MONTH), getLanguageCode());
        String txtSoFarThisMonth = getDBNew().getControlText(getString(R.string.Usage_SoFarThisMonth), getLanguageCode());
        String txtProjectedUsage = getDBNew().getControlText(getString(R.string.Usage_ProjectedUsage), getLanguageCode());
        String projectedUsageTitle = getDBNew().getControlText(getString(R.string.ProjectedUsage), getLanguageCode());
        String maxdemand = getDBNew().getControlText(getString(R.string.Usage_maxdemand), getLanguageCode());
        String loadFactor = getDBNew().getControlText(getString(R.string.Usage_loadFactor), getLanguageCode());
        String projectedTitle = getDBNew().getControlText(getString(R.string.ML_Solar_SPAN_PREDICTED_THIS), getLanguageCode());

        try {
            String projectedUsageValue = usageDataset.getExpectedUsage();
            String average = usageDataset.getAverage();
            String highest = usageDataset.getHighest();
            String maxDemandValue = usageDataset.getPeakLoad();
            String loadFactorValue = usageDataset.getLoadFactor();
            String soFarValue = usageDataset.getSoFar();
            if (getDBNew().isShown("Usage.MonthlyAverage")) {
                topValueDatasetList.add(new UsageTopValueDataset(getAverageTitle(), average, "", false, usageDataset.getAverageColorCode(), getTopValueExtension()));
            }
            if (getDBNew().isShown("Usage.HighestThisYear")) {
                topValueDatasetList.add(new UsageTopValueDataset(getHighestTitle(), highest, "", false, usageDataset.getHighestColorCode(), getTopValueExtension()));
            }

            // Further values only for solar or for a selected AMI meter
            if (usageViewPagerItem.getTag().equalsIgnoreCase("usage.solid") || (selectedMeterDataSet != null && selectedMeterDataSet.getAmi())) {
                if (SCMUtils.getCustomerType() != 1 && usageViewPagerItem.getTag().equalsIgnoreCase("usage.power")) {
                    topValueDatasetList.add(new UsageTopValueDataset(maxdemand, maxDemandValue, usageDataset.getPeakLoadColorCode(), false, "", " kW"));
                    topValueDatasetList.add(new UsageTopValueDataset(loadFactor, loadFactorValue, usageDataset.getLoadFactorColorCode(), false, "", "%"));
                } else {
                    if (getDBNew().isShown("Usage.SoFar")) {
                        topValueDatasetList.add(new UsageTopValueDataset(txtWuSoFarThisMonth, soFarValue, txtSoFarThisMonth, true, usageDataset.getSoFarColorCode(), getTopValueExtension()));
                    }
                    if (usageViewPagerItem.getTag().equalsIgnoreCase("usage.solid")) {
                        if (getDBNew().isShown("ProjectUsage"))
                            topValueDatasetList.add(new UsageTopValueDataset(projectedTitle, projectedUsageValue, txtProjectedUsage, false, "", getTopValueExtension()));
                    } else {
                        if (getDBNew().isShown("ProjectUsage"))
                            topValueDatasetList.add(new UsageTopValueDataset(projectedUsageTitle, projectedUsageValue, txtProjectedUsage, true, "", getTopValueExtension()));
                    }
                }
            }

            TopValueAdapter topValueAdapter = new TopValueAdapter(getActivity(), topValueDatasetList, isDecimalAllow, noFormat, usageDataset.getUpToDecimalPlaces(), getDBNew().getControlText(getString(R.string.Usage_Na), getLanguageCode()), loadFactor);
            rvMonthlyMaxDemand.setAdapter(topValueAdapter);
            setLeftRightArrow(topValueDatasetList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Four fixed cards: the participation count without a suffix, then saving, expected and actual
     * usage in kWh. They always use decimals with two places.
     */
    private void setDRTopValuesAverageData(DRExpectedActualUsageData usageDataset) {
        rlMonthlyMaxDemandLayout.setVisibility(View.VISIBLE);
        ArrayList<UsageTopValueDataset> topValueDatasetList = new ArrayList<>();
        String txtParticipated = getDBNew().getControlText(getString(R.string.ML_DR_EVENT_PARTICIPATED), getLanguageCode());
        String totalSaving = getDBNew().getControlText(getString(R.string.ML_DR_TOTAL_SAVING), getLanguageCode());
        String txtExpected = getDBNew().getControlText(getString(R.string.ML_DR_TOTAL_EXPECTED), getLanguageCode());
        String txtActual = getDBNew().getControlText(getString(R.string.ML_DR_TOTAL_ACTUAL), getLanguageCode());
        try {
            String txtParticipatedValue = usageDataset.getEventParticiapeted();
            String totalSavingValue = usageDataset.getTotalSaving();
            String txtExpectedValue = usageDataset.getTotalExpected();
            String txtActualValue = usageDataset.getTotalActualUsage();

                topValueDatasetList.add(new UsageTopValueDataset(txtParticipated, txtParticipatedValue, "", false, "",""));
                topValueDatasetList.add(new UsageTopValueDataset(totalSaving, totalSavingValue, "", false, "",getDBNew().getControlText(getString(R.string.ugase_kWh), getLanguageCode())));
                topValueDatasetList.add(new UsageTopValueDataset(txtExpected, txtExpectedValue, "", false, "",getDBNew().getControlText(getString(R.string.ugase_kWh), getLanguageCode())));
                topValueDatasetList.add(new UsageTopValueDataset(txtActual, txtActualValue, "", false, "",getDBNew().getControlText(getString(R.string.ugase_kWh), getLanguageCode())));

            TopValueAdapter topValueAdapter = new TopValueAdapter(getActivity(), topValueDatasetList, true, noFormat, 2, getDBNew().getControlText(getString(R.string.Usage_Na), getLanguageCode()), "");
            rvMonthlyMaxDemand.setAdapter(topValueAdapter);
            setLeftRightArrow(topValueDatasetList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * At first, only the right arrow shows, and only for more than two cards. After each scroll
     * comes to rest, pos is one past the last fully visible card. pos equal to the count shows
     * only the left arrow, pos above 1 shows both, and pos 1 shows only the right. Example: five
     * cards with cards 0 and 1 fully visible give pos 2, so both arrows show.
     */
    private void setLeftRightArrow(final ArrayList<UsageTopValueDataset> topValueDatasetList) {
        leftArrow.setVisibility(View.INVISIBLE);
        rightArrow.setVisibility(View.INVISIBLE);
        int size = 0;
        if (topValueDatasetList != null) {
            size = topValueDatasetList.size();
            if (size <= 2) {
                leftArrow.setVisibility(View.INVISIBLE);
                rightArrow.setVisibility(View.INVISIBLE);
            } else {
                leftArrow.setVisibility(View.INVISIBLE);
                rightArrow.setVisibility(View.VISIBLE);
            }
        }


        final int finalSize = size;
        // Earlier listeners are cleared so that only the one for the current card list reacts
        // after repeated loads.
        rvMonthlyMaxDemand.clearOnScrollListeners();
        rvMonthlyMaxDemand.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, final int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE && topValueDatasetList != null) {
                    if (finalSize <= 2) {
                        leftArrow.setVisibility(View.INVISIBLE);
                        rightArrow.setVisibility(View.INVISIBLE);
                    } else {
                        LinearLayoutManager layoutManager = ((LinearLayoutManager) recyclerView.getLayoutManager());
                        int pos = layoutManager.findLastCompletelyVisibleItemPosition() + 1;

                        if (finalSize == pos) {
                            leftArrow.setVisibility(View.VISIBLE);
                            rightArrow.setVisibility(View.INVISIBLE);
                        } else if (finalSize > pos && pos > 1) {
                            leftArrow.setVisibility(View.VISIBLE);
                            rightArrow.setVisibility(View.VISIBLE);
                        } else if (finalSize > pos) {
                            leftArrow.setVisibility(View.INVISIBLE);
                            rightArrow.setVisibility(View.VISIBLE);
                        }
                    }

                }
            }
        });
    }

    /**
     * Solar always uses its ten-day title. Other pages follow durationSelected, and the hourly and
     * 15-minute views share the per-day title.
     */
    private String getHighestTitle() {
        if (usageViewPagerItem.getTag().equalsIgnoreCase("usage.solid")) {
            return getDBNew().getControlText(getString(R.string.Usage_HighestIn10Days), getLanguageCode());
        }
        switch (durationSelected) {
            case "D":
                return getDBNew().getControlText(getString(R.string.Usage_HighestThisMonth), getLanguageCode());
            case "M":
                return getDBNew().getControlText(getString(R.string.Usage_HighestThisYear), getLanguageCode());
            case "S":
                return getDBNew().getControlText(getString(R.string.Usage_HighestThisSeason), getLanguageCode());
            case "H":
                return getDBNew().getControlText(getString(R.string.Usage_HighestThisDay), getLanguageCode());
            case "MI":
                return getDBNew().getControlText(getString(R.string.Usage_HighestThisDay), getLanguageCode());
            case "B":
                return getDBNew().getControlText(getString(R.string.Usage_HighestThisYear), getLanguageCode());
        }
        return "";
    }

    /**
     * Same pattern as getHighestTitle. Bimonthly reuses the monthly average title.
     */
    private String getAverageTitle() {
        if (usageViewPagerItem.getTag().equalsIgnoreCase("usage.solid")) {
            return getDBNew().getControlText(getString(R.string.Usage_10daysAverage), getLanguageCode());
        }
        switch (durationSelected) {
            case "D":
                return getDBNew().getControlText(getString(R.string.Usage_DailyAverage), getLanguageCode());
            case "M":
                return getDBNew().getControlText(getString(R.string.Usage_MonthlyAverage), getLanguageCode());

            case "S":
                return getDBNew().getControlText(getString(R.string.Usage_SeasonalAverage), getLanguageCode());
            case "H":
                return getDBNew().getControlText(getString(R.string.Usage_HourlyAverage), getLanguageCode());
            case "MI":
                return getDBNew().getControlText(getString(R.string.Usage_15minAverage), getLanguageCode());
            case "B":
                return getDBNew().getControlText(getString(R.string.Usage_MonthlyAverage), getLanguageCode());
        }
        return "";
    }

    /**
     * Dollars get the currency symbol with no leading space, while the other units start with a
     * space. DR_TAB and unknown ids get nothing.
     */
    private String getTopValueExtension() {
        switch (selectedUnitTab) {
            case KWH_TAB:
                return " kWh";
            case DOLLAR_TAB:
                return Utils.getCurrencySymbol();
            case HCF_TAB:
                return " HCF";
            case GAL_TAB:
                return " GAL";
            case CCF_TAB:
                return " " + SCMUtils.getLabelText(R.string.Usage_CCF);
        }
        return "";
    }

    /**
     * Zero turns decimals off and keeps the last pattern. Counts from 1 to 4 choose a pattern with
     * that many places. Any other count keeps decimals on with the previous pattern. Example: 3
     * gives #0.000, so 12.5 shows as 12.500.
     */
    private void createDecimalFormat(int decimal) {
        decimalPlaces = decimal;
        isDecimalAllow = true;
        switch (decimal) {
            case 0:
                isDecimalAllow = false;
                break;
            case 1:
                noFormat = new DecimalFormat("#0.0");
                break;
            case 2:
                noFormat = new DecimalFormat("#0.00");
                break;
            case 3:
                noFormat = new DecimalFormat("#0.000");
                break;
            case 4:
                noFormat = new DecimalFormat("#0.0000");
                break;
        }
    }

    private void efficiencyDR() {
        // Acts only on demand-response pages. It hides the net-usage controls and turns
        // tv_netUsage into a two-part link text. The first span, the click text plus a space,
        // opens EnergyEfficiencyActivity and finishes the host activity. The second span only
        // recolours the program name. Example: a 10-character click text makes the first span
        // cover 0 to 11 and the second start at 11.
        if (usageViewPagerItem.getTag().equalsIgnoreCase("usage.DR")) {


            final ClickableSpan clickHereSpan = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    final Intent intent = new Intent(getActivity(), EnergyEfficiencyActivity.class);
                    startActivity(intent);
                    getActivity().finish();
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);

                    ds.setColor(Color.parseColor(SharedprefStorage.getInstance(getActivity()).loadThemeColor()));
                    ds.setUnderlineText(false);
                }
            };


            final ClickableSpan programSpan = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {

                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);

                    ds.setColor(getActivity().getResources().getColor(R.color.usage_bottom_text_heading_color));
                    ds.setUnderlineText(false);
                }
            };
            ll_usage.setVisibility(View.GONE);
            txtInfoIcon.setVisibility(View.GONE);
            sw_netusage.setVisibility(View.GONE);
            String clickTxt = getDBNew().getControlText(getString(R.string.ML_Click_Here), getLanguageCode()) + " ";
            String EnergyTxt = getDBNew().getControlText(getString(R.string.ML_Energy_Program), getLanguageCode());
            String spanned = clickTxt + EnergyTxt;
            SpannableStringBuilder mSpannableStringBuilder = new SpannableStringBuilder(spanned);
            mSpannableStringBuilder.setSpan(clickHereSpan, 0, clickTxt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mSpannableStringBuilder.setSpan(programSpan, clickTxt.length(), clickTxt.length() + EnergyTxt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            tv_netUsage.setText(mSpannableStringBuilder);
            // Without LinkMovementMethod, taps on the clickable span would not be delivered.
            tv_netUsage.setMovementMethod(LinkMovementMethod.getInstance());

            // The dimension is in pixels, so it is converted to sp before setTextSize with
            // COMPLEX_UNIT_SP. Passing the pixel value as sp would scale it a second time on dense
            // screens.
            int intDimensionPixelSize = (int) getResources().getDimension(R.dimen.text_size_disclaimer);
            tv_netUsage.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.pixelsToSp(getActivity(), intDimensionPixelSize));
        }
    }

}
