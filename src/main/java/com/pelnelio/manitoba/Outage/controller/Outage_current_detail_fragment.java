/*
 * A fragment that lists current or planned outages copied from the GlobalAccess singleton, sorted
 * by title, with a tab bar and three toggle views (Current, Planned, Report) and a city or zip
 * search. setCurrentOutages fills dataList and the adapter's list tempList, and filterClick
 * reverses their sort order; setCurrentOutages runs both when the fragment is created with
 * arguments and when a tab or toggle is chosen. A search goes through OutageManager and comes back
 * through the OnAPIResponseListener callbacks, where onAPIResponse parses, sorts and shows the
 * results. The host activity must be an OutageListActivity that also implements
 * OutageCurrent_detail_fragment_Listener, and tab selection listeners are detached while tabs are
 * selected in code, so selecting a tab does not reload the list.
 */
package com.pelnelio.manitoba.Outage.controller;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import com.google.android.libraries.places.api.model.Place;
import com.google.android.material.tabs.TabLayout;
import com.pelnelio.kotlin.BaseActivity;
import com.pelnelio.manitoba.Outage.model.data.Zipcode_outage_dataset;
import com.pelnelio.manitoba.Outage.model.data.Zipcodelatlong_dataset;
import com.pelnelio.manitoba.Outage.model.manager.OutageManager;
import com.pelnelio.manitoba.Outage.model.parser.OutageMapParser;
import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.adapters.AllcurrentoutagedetailAdapter;
import com.pelnelio.manitoba.application.Utility.SLog;
import com.pelnelio.manitoba.application.Utility.Utils;
import com.pelnelio.manitoba.application.constants.MessageConstants;
import com.pelnelio.manitoba.application.controller.OnAPIResponseListener;
import com.pelnelio.manitoba.application.data.AppData;
import com.pelnelio.manitoba.service_tracking.controller.ServiceRequestActivity;
import com.pelnelio.manitoba.utilities.Constant;
import com.pelnelio.manitoba.utilities.GlobalAccess;
import com.pelnelio.manitoba.utilities.SCMProgressDialog;
import com.pelnelio.manitoba.utilities.SCMUtils;
import com.pelnelio.manitoba.utilities.SharedprefStorage;
import com.pelnelio.room.db.ScmDBHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;

/**
 * Implements OnAPIResponseListener because OutageManager is built with this fragment as its
 * listener, so search results and errors come back through the four callbacks below.
 */
public class Outage_current_detail_fragment extends Fragment implements
        OnAPIResponseListener {
    private static final String TAG = "Outage_current_detail_fragment";
    /**
     * Replaced by the parser's area map on each successful search; onAPIResponse updates the list
     * only when this map is non-empty, and otherwise only logs coordinates.
     */
    HashMap<String, ArrayList<Zipcodelatlong_dataset>> Areapoints = new HashMap<String, ArrayList<Zipcodelatlong_dataset>>();
    public ListView addressSearchLV;
    public LinearLayout laySearch;
    public ProgressBar pbSearchGoogleAddress;
    EditText edtSearch;
    ListView lv_current_outage_detail;
    /**
     * Static, so all instances share them, but each onCreateView replaces both with new lists.
     * dataList is the sorted copy of the chosen outage array, and tempList is the list handed to
     * the adapter.
     */
    public static ArrayList<Zipcode_outage_dataset> tempList, dataList;
    public TextView tv_currentoutage, tv_planned_outage, tv_reportoutage;
    String languageCode;
    SharedprefStorage sharedpref;
    TextView tv_editmode, txtSearchDone;
    ArrayList<Zipcode_outage_dataset> outagedetailarray = new ArrayList<>();
    ScmDBHelper DBNew = null;
    String outageError = "";
    AllcurrentoutagedetailAdapter currentoutagedetailadapter;
    LinearLayout li_tabbarlayout;
    /**
     * Toggled by searchClick to track whether the search bar is open.
     */
    boolean isSearchOpen;
    GlobalAccess globalvariables;
    private boolean isPrelogin;
    private OutageManager outageManager;
    /**
     * Set in onAttach from the host activity; a tapped row's position is passed to it.
     */
    OutageCurrent_detail_fragment_Listener mCallback;
    Button iv_filter;
    private TabLayout mFiltersTabLayout;
    /**
     * A tab position, not a TAB_* tag; stays -1 until a Current or Planned tab has been chosen
     * through onFilterSelected or the posted setup in setUpTabLayout.
     */
    private int prevSelectedTabIndex = -1;
    /**
     * Comma-separated localized labels for the three toggles, read from the database in
     * onCreateView.
     */
    String tabskey = "";
    /**
     * Stays "current" unless the arguments supply another value; setUpTabLayout reads it to pick
     * which tab to select first.
     */
    public String mapType = "current";

    /**
     * These are tags set on the tabs, not positions. Tabs can be left out, so they can differ:
     * with Current hidden, the Planned tab sits at position 0 but carries tag 1.
     */
    public final int TAB_CURRENT = 0, TAB_PLANNED = 1, TAB_REPORT = 2;
    private TabLayout.OnTabSelectedListener tabListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {

            // The Report tab gets no highlight because onFilterSelected immediately moves the
            // selection back to the previous list tab.
            if ((int) tab.getTag() != TAB_REPORT) {
                onUnitTabSelectedUnSelected(tab, true);

            }
            onFilterSelected((int) tab.getTag());

        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            // Fires for every tab, including Report, and returns the tab's label to the dark,
            // regular style.
            onUnitTabSelectedUnSelected(tab, false);
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    /**
     * The tag decides the action. For Current and Planned, the tab's position is saved first so
     * that a later Report tap can return to it. For Report, the report screen opens and the
     * earlier tab is selected again.
     */
    private void onFilterSelected(int tabTag) {
        switch (tabTag) {
            case TAB_CURRENT:
                prevSelectedTabIndex = mFiltersTabLayout.getSelectedTabPosition();
                setCurrentOutages(true);
                break;
            case TAB_PLANNED:
                prevSelectedTabIndex = mFiltersTabLayout.getSelectedTabPosition();
                setCurrentOutages(false);
                break;
            case TAB_REPORT:
                openOutageReportScreen();
                selectPreviousTabSilently();
                break;
        }
    }

    /**
     * Relies on the custom view built by getTabView, which holds the tvUnitText label.
     */
    private void onUnitTabSelectedUnSelected(TabLayout.Tab tab, boolean selected) {
        View v = tab.getCustomView();
        TextView tvUnitText = v.findViewById(R.id.tvUnitText);
        updatedTabColor(selected, tvUnitText);
    }

    /**
     * The host activity, cast in onAttach; onCreateView stores the host's search icon and list/map
     * toggle in its fields.
     */
    OutageListActivity listActivity;

    /**
     * Runs before onCreateView, so listActivity and mCallback are set by the time the views are
     * bound. If the host is not an OutageListActivity, or does not implement the listener, the
     * cast fails and is rethrown with the activity's name added.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            listActivity = (OutageListActivity) activity;
            mCallback = (OutageCurrent_detail_fragment_Listener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnHeadlineSelectedListener");
        }
    }

    private void openOutageReportScreen() {
        try {
            // Opens the service request screen in its report-outage mode: the call-for extra is
            // set to the service value and the report flag is true. Any exception is printed, so
            // the current screen stays open.
            final Intent serIntent = new Intent(getActivity(),
                    ServiceRequestActivity.class);
            serIntent.putExtra(ServiceRequestActivity.Companion.getCALL_FOR_KEY(),
                    ServiceRequestActivity.Companion.getFOR_SERVICE());
            serIntent.putExtra(ServiceRequestActivity.Companion.getREPORT_OUTAGE_KEY(),
                    true);
            startActivity(serIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Used by the Report toggle view; unlike the Report tab, no selection has to be moved back
     * afterwards.
     */
    private View.OnClickListener reportClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            openOutageReportScreen();
        }
    };

    private View.OnClickListener searchClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Closing the bar hides both the input and the address suggestions and then clicks the
            // sort button, which reverses the list's order if dataList has items.
            if (isSearchOpen) {
                isSearchOpen = false;
                laySearch.setVisibility(View.GONE);
                addressSearchLV.setVisibility(View.GONE);
                iv_filter.performClick();
            } else {
                isSearchOpen = true;
                laySearch.setVisibility(View.VISIBLE);
            }
        }
    };

    private TextView.OnEditorActionListener editorListener = new TextView.OnEditorActionListener() {

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

            // Either keyboard action runs the same code as tapping txtSearchDone, and the event is
            // consumed; any other action returns false, so the system handles it as usual.
            if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                    actionId == EditorInfo.IME_ACTION_DONE) {
                txtSearchDone.performClick();
                return true;
            }
            return false;
        }
    };

    /**
     * The current sort direction; it starts false. setCurrentOutages sorts with this flag and then
     * clicks iv_filter, which flips it. For titles "b","A","c", the first load sorts them Z to A
     * as c,b,A, and the click flips the flag and re-sorts them A,b,c.
     */
    boolean isAtoZ;

    private View.OnClickListener filterClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // With an empty dataList the click does nothing, and isAtoZ is left unchanged.
            if (dataList != null && dataList.size() >= 1) {
                laySearch.setVisibility(View.GONE);
                // Titles are compared in upper case, so "apple" and "Apple" tie. The button then
                // shows the label for the opposite direction: after an A to Z sort it reads the Z
                // to A label.
                if (isAtoZ) {
                    isAtoZ = false;
                    Collections.sort(dataList,
                            new Comparator<Zipcode_outage_dataset>() {
                                @Override
                                public int compare(Zipcode_outage_dataset l, Zipcode_outage_dataset r) {
                                    return r.getTitle().toUpperCase()
                                            .compareTo(l.getTitle().toUpperCase());
                                }
                            });
                    // tempList is refilled from the freshly sorted dataList, and the adapter is
                    // notified so the ListView redraws.
                    tempList.clear();
                    tempList.addAll(dataList);

                    currentoutagedetailadapter.notifyDataSetChanged();
                    iv_filter.setText(getResources().getString(R.string.scm_filter_a_z));
                } else {
                    isAtoZ = true;
                    Collections.sort(dataList,
                            new Comparator<Zipcode_outage_dataset>() {
                                @Override
                                public int compare(Zipcode_outage_dataset l, Zipcode_outage_dataset r) {
                                    return l.getTitle().toUpperCase()
                                            .compareTo(r.getTitle().toUpperCase());
                                }
                            });
                    tempList.clear();
                    tempList.addAll(dataList);

                    currentoutagedetailadapter.notifyDataSetChanged();
                    iv_filter.setText(getResources().getString(R.string.scm_filter_z_a));
                }
            }
        }
    };

    View.OnClickListener itemClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Expects the clicked row's tag to be an Integer position, which is passed to the host
            // after the keyboard is hidden.
            int position = (Integer) v.getTag();
            Constant.Companion.keyboardhide(getActivity());
            mCallback.onPaybill_outage_current_detail_reportinfo_selected(position);
        }
    };

    /**
     * The toggle views load a list directly; they change neither the TabLayout selection nor
     * prevSelectedTabIndex.
     */
    private View.OnClickListener currentClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            setCurrentOutages(true);
        }
    };
    private View.OnClickListener plannedClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            setCurrentOutages(false);
        }
    };
    /**
     * Sent with a search as isPlannedOutage, where true gives 0 and false gives 1.
     * setCurrentOutages changes it only when the chosen array has items.
     */
    public boolean isCurrentSelected = true;

    public Outage_current_detail_fragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The steps below run in order. Views and the host's icons are found first, because
        // SetHideShow and setCurrentOutages use them, and tempList and dataList are created before
        // the arguments can trigger the first load.
        View view = inflater.inflate(R.layout.fragment_outagecurrent_detail,
                container, false);
        try {
            globalvariables = (GlobalAccess) getActivity().getApplicationContext();

            sharedpref = SharedprefStorage.getInstance(getActivity());

            DBNew = ScmDBHelper.getInstance(getActivity());

            languageCode = sharedpref.loadPreferences(Constant.Companion.getLANGUAGE_CODE());
            laySearch = (LinearLayout) view.findViewById(R.id.laySearch);
            li_tabbarlayout = (LinearLayout) view
                    .findViewById(R.id.li_tabbarlayout);
            // The search icon and the list/map toggle belong to the host activity's layout, not
            // this fragment's view, so they are looked up through getActivity().
            listActivity.iv_searchicon = getActivity().findViewById(
                    R.id.iv_searchicon);
            txtSearchDone = (TextView) view.findViewById(R.id.txtSearchDone);
            txtSearchDone.setVisibility(View.GONE);
            listActivity.iv_listview = getActivity().findViewById(
                    R.id.iv_listview);
            listActivity.iv_listview.setVisibility(View.VISIBLE);
            listActivity.iv_listview.setText(getResources().getString(
                    R.string.scm_location_pin_dark));
            iv_filter = (Button) view.findViewById(R.id.iv_filter);
            lv_current_outage_detail = (ListView) view
                    .findViewById(R.id.lv_current_outage_detail);
            edtSearch = (EditText) view.findViewById(R.id.edtSearch);
            pbSearchGoogleAddress = (ProgressBar) view.findViewById(R.id.pbSearchGoogleAddress);
            addressSearchLV = (ListView) view.findViewById(R.id.addressSearchLV);
            mFiltersTabLayout = view.findViewById(R.id.tl_filters);

            edtSearch.setHint(DBNew.getControlText(getString(R.string.Outage_Search_City_Zip), languageCode));

            edtSearch.setBackgroundColor(ContextCompat.getColor(getActivity(),
                    R.color.transparent));
            edtSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
            // Limits search input to 34 characters.
            InputFilter FilterArray[] = new InputFilter[1];
            FilterArray[0] = new InputFilter.LengthFilter(34);
            edtSearch.setFilters(FilterArray);
            tv_editmode = getActivity().findViewById(R.id.tv_editmode);
            tv_currentoutage = (TextView) view
                    .findViewById(R.id.tv_currentoutage);
            tv_planned_outage = (TextView) view
                    .findViewById(R.id.tv_planned_outage);
            tv_reportoutage = (TextView) view
                    .findViewById(R.id.tv_reportoutage);
            // The fragment itself is the response listener, so the search result arrives in
            // onAPIResponse.
            outageManager = new OutageManager(new OutageMapParser(),
                    Outage_current_detail_fragment.this);

            // Runs before setUpTabLayout; both check the same three isShown keys.
            SetHideShow();

            tv_editmode.setVisibility(View.GONE);
            tabskey = DBNew.getControlText(getString(
                    R.string.Outage_Current_Planned), languageCode);
            tempList = new ArrayList<Zipcode_outage_dataset>();
            dataList = new ArrayList<Zipcode_outage_dataset>();
            iv_filter.setOnClickListener(filterClick);
            Bundle extras = getArguments();

            // With arguments, a list is loaded right here, and the posted step in setUpTabLayout
            // then only selects the matching tab. Without arguments, no list is loaded until that
            // posted step loads the list of the first tab.
            if (extras != null) {
                isPrelogin = extras.getBoolean("isPrelogin", false);
                mapType = extras.getString("mapType");
                if (mapType.equalsIgnoreCase("current")) {
                    setCurrentOutages(true);
                } else {
                    setCurrentOutages(false);
                }


            }
            // The label text is split on commas, and the first three pieces name the Current,
            // Planned and Report toggles in order; for example "Current,Planned,Report" gives
            // three labels.
            if (!tabskey.equalsIgnoreCase("") && tabskey.contains(",")) {
                String[] sp = tabskey.split(",");
                tv_currentoutage.setText(sp[0]);
                tv_planned_outage.setText(sp[1]);
                tv_reportoutage.setText(sp[2]);
            }
            listActivity.iv_listview.setOnClickListener(mapIconClick);
            tv_reportoutage.setOnClickListener(reportClick);
            listActivity.iv_searchicon.setOnClickListener(searchClick);
            txtSearchDone.setOnClickListener(seachDoneClick);
            tv_currentoutage.setOnClickListener(currentClick);
            tv_planned_outage.setOnClickListener(plannedClick);
            edtSearch.setOnEditorActionListener(this.editorListener);
            // The helper drives address suggestions from edtSearch into addressSearchLV and shows
            // pbSearchGoogleAddress while it works; the chosen place is ignored here.
            SearchDataHelper helper = new SearchDataHelper(getActivity(), edtSearch, pbSearchGoogleAddress, addressSearchLV, new SearchAddressCallBack() {
                @Override
                public void searchAddress(String address, Place place) {
                    // Not used by this fragment.
                }
            });
            helper.appliedGoogleAPISearchListener();
            setUpTabLayout();

            globalvariables.findAlltexts((ViewGroup) view);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        // In its own try block, so a failure while tinting the three toggle borders with the theme
        // color still lets the view be returned.
        try {
            SCMUtils.changeViewBackgroundGradientStrokeColor(SharedprefStorage.getInstance(getActivity()).loadThemeColor(), 1, tv_reportoutage, tv_planned_outage, tv_currentoutage);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * Hands control to the host's back handling, so tapping the list/map icon leaves this list the
     * same way the Back button does.
     */
    private View.OnClickListener mapIconClick = new View.OnClickListener() {
        @Override
        public void onClick(View argView) {
            Outage_current_detail_fragment.this.getActivity().onBackPressed();
        }
    };

    private View.OnClickListener seachDoneClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Empty input shows a localized alert and sends no request.
            if (edtSearch.getText().toString().length() < 1) {
                Utils.showAlert(getActivity(),
                        DBNew.getControlText(getString(R.string.Common_Message),languageCode),
                        DBNew.getControlText(getString(R.string.Outage_Valid_City_Zip),languageCode), 1, DBNew.getControlText(getString(R.string.Common_OK),languageCode), "");

            } else {
                Constant.Companion.keyboardhide(getActivity());
                // The "Z" pattern formats the offset as sign, two hour digits and two minute
                // digits. SimpleDateFormat uses the default time zone, so the Calendar's GMT zone
                // does not change the result. For example, "+0530" gives hr "05" and min "30", and
                // the offset is 5*60+30 = 330.
                Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT"),
                        Locale.getDefault());
                Date currentLocalTime = cal.getTime();
                SimpleDateFormat zoneFormat = new SimpleDateFormat("Z");
                String localTime = zoneFormat.format(currentLocalTime);
                String sign = localTime.substring(0, 1);// + or -
                String hr = localTime.substring(1, 3);
                String min = localTime.substring(3, 5);
                String offsetMinutes = Integer.toString(Integer.parseInt(hr) * 60
                        + Integer.parseInt(min));
                int isPlannedOutage = isCurrentSelected ? 0 : 1;


                // The progress dialog shown here is hidden in the response and error callbacks.
                SCMProgressDialog.showProgressDialog(getActivity());
                // Before login the request carries the flag "1" and no user ID; after login it
                // carries "0" and the stored user ID. Both use the tag OUTAGE_DETAIL_CURRENT, so
                // current and planned searches share one response path.
                if (isPrelogin) {
                    outageManager.getOutageDetail("OUTAGE_DETAIL_CURRENT",
                            languageCode, "1",
                            String.valueOf(isPlannedOutage), offsetMinutes,
                            "1", edtSearch.getText().toString());
                } else {
                    outageManager.getOutageDetail("OUTAGE_DETAIL_CURRENT",
                            languageCode, "1",
                            String.valueOf(isPlannedOutage), offsetMinutes,
                            "0", edtSearch.getText()
                                    .toString(),
                            sharedpref.loadPreferences(Constant.Companion.getUSERID()));
                }

            }
        }
    };

    /**
     * Both toggles are first reset to the outlined, theme-colored style, and then only the chosen
     * one is filled. The theme color must be a string that Color.parseColor accepts, such as
     * "#1A73E8", or an IllegalArgumentException is thrown.
     */
    private void setCurrentOutages(boolean isCurrentOutages) {
        String color_code = sharedpref.loadThemeColor();
        int selectedColor = Color.parseColor(color_code);
        tv_currentoutage.setBackgroundResource(R.drawable.middleblankshape);
        tv_planned_outage.setBackgroundResource(R.drawable.middleblankshape);
        SCMUtils.changeViewBackgroundGradientStrokeColor(tv_currentoutage, color_code, 1);
        SCMUtils.changeViewBackgroundGradientStrokeColor(tv_planned_outage, color_code, 1);
        tv_currentoutage.setTextColor(selectedColor);
        tv_planned_outage.setTextColor(selectedColor);
        // Clears an open search field so the new list is not shown beside a query from the
        // previous one.
        if (laySearch.getVisibility() == View.VISIBLE) {
            edtSearch.setText("");
        }
        if (isCurrentOutages) {


            // The list is loaded only when the shared array exists and has items. Otherwise the
            // ListView gets no adapter, the toggle is still highlighted, an alert is shown, and
            // dataList, tempList and isCurrentSelected keep their old values.
            if (GlobalAccess.getInstance().getCurrentOutageDetailArray() != null && GlobalAccess.getInstance().
                    getCurrentOutageDetailArray().size() > 0) {


                isCurrentSelected = true;
                tempList.clear();
                dataList.clear();
                dataList.addAll(GlobalAccess.getInstance().getCurrentOutageDetailArray());
                Collections.sort(dataList, new Comparator<Zipcode_outage_dataset>() {
                    @Override
                    public int compare(Zipcode_outage_dataset l, Zipcode_outage_dataset r) {
                        if (isAtoZ) {
                            return l.getTitle().toUpperCase()
                                    .compareTo(r.getTitle().toUpperCase());
                        } else {
                            return r.getTitle().toUpperCase()
                                    .compareTo(l.getTitle().toUpperCase());
                        }
                    }
                });
                tempList.addAll(dataList);


                // A new adapter is built over tempList on each load and given the row click
                // listener.
                currentoutagedetailadapter = new AllcurrentoutagedetailAdapter(
                        getActivity(), tempList);
                currentoutagedetailadapter.setOnclick(itemClick);
                lv_current_outage_detail.setAdapter(currentoutagedetailadapter);
                tv_currentoutage.setBackgroundResource(R.drawable.leftfilledshape);

                SCMUtils.createNewGradientDrawableAndSetToView(tv_currentoutage, new int[]{selectedColor, selectedColor});
                tv_currentoutage.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                // Reverses the order just applied and flips isAtoZ, so each load ends in the
                // opposite direction to the previous one.
                iv_filter.performClick();

            } else {
                lv_current_outage_detail.setAdapter(null);
                tv_currentoutage.setBackgroundResource(R.drawable.leftfilledshape);
                SCMUtils.createNewGradientDrawableAndSetToView(tv_currentoutage, new int[]{selectedColor, selectedColor});
                tv_currentoutage.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                Utils.showAlert(getActivity(),
                        DBNew.getControlText(getString(R.string.NO_CURRENT_OUTAGE),languageCode));
            }

        } else {
            // The same steps as the current branch, but on the planned array, and it sets
            // isCurrentSelected to false.
            if (GlobalAccess.getInstance().getPlannedOutageDetailArray() != null && GlobalAccess.getInstance().
                    getPlannedOutageDetailArray().size() > 0) {
                isCurrentSelected = false;
                tempList.clear();
                dataList.clear();
                dataList.addAll(globalvariables.getPlannedOutageDetailArray());
                Collections.sort(dataList, new Comparator<Zipcode_outage_dataset>() {
                    @Override
                    public int compare(Zipcode_outage_dataset l, Zipcode_outage_dataset r) {

                        if (isAtoZ) {
                            return l.getTitle().toUpperCase()
                                    .compareTo(r.getTitle().toUpperCase());
                        } else {
                            return r.getTitle().toUpperCase()
                                    .compareTo(l.getTitle().toUpperCase());
                        }
                    }
                });
                tempList.addAll(dataList);
                currentoutagedetailadapter = new AllcurrentoutagedetailAdapter(
                        getActivity(), tempList);
                currentoutagedetailadapter.setOnclick(itemClick);
                lv_current_outage_detail.setAdapter(currentoutagedetailadapter);
                tv_planned_outage.setBackgroundResource(R.drawable.leftfilledshape);

                SCMUtils.createNewGradientDrawableAndSetToView(tv_planned_outage, new int[]{selectedColor, selectedColor});
                tv_planned_outage.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                iv_filter.performClick();
            } else {
                lv_current_outage_detail.setAdapter(null);
                tv_planned_outage.setBackgroundResource(R.drawable.leftfilledshape);

                SCMUtils.createNewGradientDrawableAndSetToView(tv_planned_outage, new int[]{selectedColor, selectedColor});
                tv_planned_outage.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                Utils.showAlert(getActivity(),
                        DBNew.getControlText(getString(R.string.NO_PLANNED_OUTAGE),languageCode));
            }
        }
    }

    /**
     * The progress dialog is hidden first. The no-network message gets the host's network alert,
     * which requires the host to be a BaseActivity; any other error text is shown as-is.
     */
    @Override
    public void onInternalServerError(String error, String tag,
                                      int statusCode, String data) {
        SCMProgressDialog.hideProgressDialog();

        if (error.equalsIgnoreCase(MessageConstants.NO_NETWORK_MESSAGE)) {
            ((BaseActivity) getActivity()).networkAlertMessage(getActivity());
        } else {
            Utils.showAlert(getActivity(), error);
        }
    }

    @Override
    public void onRequestFormatException(String message, String type) {
        SCMProgressDialog.hideProgressDialog();
        Utils.showAlert(getActivity(), message);
    }

    /**
     * A null exception falls back to the generic something-wrong message.
     */
    @Override
    public void onAPIParsingException(JSONException exception, String type) {
        SCMProgressDialog.hideProgressDialog();
        Utils.showAlert(getActivity(), exception == null ? MessageConstants.SOMETHING_WRONG : exception.getMessage());
    }

    /**
     * The host's wait dialog is dismissed before anything else. Only a succeeded response with the
     * OUTAGE_DETAIL_CURRENT tag is handled; any exception while handling it is printed and the
     * list stays as it was.
     */
    @Override
    public void onAPIResponse(AppData appdata, String tag)
            throws JSONException {

        ((BaseActivity) getActivity()).dismissWaitDialog();

        if (appdata != null && tag != null && appdata.isSucceeded()) {
            try {

                SCMProgressDialog.hideProgressDialog();
                if (tag.equals("OUTAGE_DETAIL_CURRENT")) {
                    String data = (String) appdata.getData();
                    Constant.Companion.keyboardhide(getActivity());
                    // A new parser is built for each response, and its area map, detail list and
                    // error text are copied into the fields.
                    OutageMapParser mapParser = new OutageMapParser();
                    mapParser.setParserObjIntoObj(data);
                    Areapoints = mapParser.fetchareapoints();
                    outagedetailarray = mapParser.fetchoutagedetails();
                    outageError = mapParser.getErrorMessage();

                    // The list is refreshed only when the response has area points. With none, the
                    // parser's error text is shown if it is not null, and the list is not changed.
                    if (Areapoints != null && Areapoints.size() > 0) {
                        SLog.d(TAG, "Areapoints.size() : " + Areapoints.size());
                        ArrayList<Zipcodelatlong_dataset> latlongarray = new ArrayList<Zipcodelatlong_dataset>();
                        // These loops only parse and log coordinates. A value that is not a number
                        // is skipped.
                        for (ArrayList<Zipcodelatlong_dataset> latlongtempary : Areapoints
                                .values()) {
                            latlongarray.clear();
                            latlongarray.addAll(latlongtempary);
                            SLog.d(TAG, "size of latlongarray" + latlongarray.size());
                            if (latlongarray.size() > 0) {

                                SLog.d(TAG, "latlongarray :" + latlongarray.size());

                                for (int i = 0; i < latlongarray.size(); i++) {

                                    try {
                                    double latti = Double.parseDouble(latlongarray.get(i)
                                            .getArealattitude());
                                    double longi = Double.parseDouble(latlongarray.get(i)
                                            .getArealongitude());
                                    SLog.d(TAG, "x: " + longi + "!!!y:" + latti);
                                    } catch (NumberFormatException nfe) {
                                        nfe.printStackTrace();
                                    }
                                }
                            }
                        }

                        // If there are area points but no details, the list keeps its previous
                        // contents.
                        if (outagedetailarray.size() > 0) {
                            SLog.d(TAG, "outagedetailarray :" + outagedetailarray.size());

                            // The results are sorted with the current isAtoZ, and no flip follows.
                            // dataList is not updated, so a later tap on the sort button refills
                            // tempList from dataList and the full list takes the place of these
                            // results.
                            tempList.clear();
                            Collections.sort(outagedetailarray,
                                    new Comparator<Zipcode_outage_dataset>() {
                                        @Override
                                        public int compare(Zipcode_outage_dataset l, Zipcode_outage_dataset r) {
                                            if (isAtoZ) {
                                                return l.getTitle().toUpperCase()
                                                        .compareTo(r.getTitle().toUpperCase());
                                            } else {
                                                return r.getTitle().toUpperCase()
                                                        .compareTo(l.getTitle().toUpperCase());
                                            }
                                        }
                                    });
                            tempList.addAll(outagedetailarray);

                            // Uses the adapter created by an earlier successful
                            // setCurrentOutages, or creates one on tempList when there is none.
                            if (currentoutagedetailadapter == null) {
                                currentoutagedetailadapter = new AllcurrentoutagedetailAdapter(
                                        getActivity(), tempList);
                                currentoutagedetailadapter.setOnclick(itemClick);
                            }
                            // The adapter is attached again only if the ListView lost it, for
                            // example after an empty tab load set it to null.
                            if (lv_current_outage_detail.getAdapter() != currentoutagedetailadapter) {
                                lv_current_outage_detail.setAdapter(currentoutagedetailadapter);
                            }
                            currentoutagedetailadapter.notifyDataSetChanged();
                        }
                        Constant.Companion.keyboardhide(getActivity());
                    } else {
                        if (outageError != null) {
                            Utils.showAlert(
                                    getActivity(),
                                    DBNew.getControlText(getString(R.string.Common_Message),languageCode),
                                    outageError, 1,
                                    DBNew.getControlText(getString(R.string.Common_OK),languageCode), "");
                        }


                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void CurrentOutageError(String Error_desc) {
        Utils.showAlert(getActivity(), DBNew.getControlText(getString(R.string.Common_Message),languageCode), Error_desc,
                1, DBNew.getControlText(getString(R.string.Common_OK),languageCode), "");
    }

    /**
     * Implemented by the host; it receives the position of the tapped outage row.
     */
    public interface OutageCurrent_detail_fragment_Listener {
        void onPaybill_outage_current_detail_reportinfo_selected(int position);
    }

    /**
     * The search icon is always hidden here. Each outage toggle is hidden when isShown returns
     * false for its key.
     */
    public void SetHideShow() {
        // Depends on listActivity and the toggle views, so it must run after onAttach and after
        // they are found. Exceptions are caught, so an isShown failure does not stop view
        // creation.
        try {
            listActivity.iv_searchicon.setVisibility(View.GONE);
            if (!DBNew.isShown("Outages.Current")) {
                tv_currentoutage.setVisibility(View.GONE);
            }
            // "Outages.Planed" must match the key used in setUpTabLayout, so the toggle and the
            // tab are shown or hidden together.
            if (!DBNew.isShown("Outages.Planed")) {
                tv_planned_outage.setVisibility(View.GONE);
            }
            if (!DBNew.isShown("Outages.ReportOutages")) {
                tv_reportoutage.setVisibility(View.GONE);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        try {

            // Hides the soft keyboard whenever the fragment pauses; an exception is printed, not
            // thrown.
            Constant.Companion.keyboardhide(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds up to three tabs in the fixed order Current, Planned, Report, each tagged with its
     * TAB_* value and styled in the theme color; it does nothing if the layout has no tl_filters
     * view.
     */
    private void setUpTabLayout() {
        if (mFiltersTabLayout != null) {
            mFiltersTabLayout.setSelectedTabIndicatorColor(Color.parseColor(SharedprefStorage.getInstance(getContext()).loadThemeColor()));
            mFiltersTabLayout.setTabTextColors(ResourcesCompat.getColor(getResources(), R.color.colorSlidingTextColorDark, null),
                    Color.parseColor(SharedprefStorage.getInstance(getContext()).loadThemeColor()));
            int tabCount = 0;
            // A tab is added when isShown returns true. SetHideShow uses the same rule in reverse
            // and hides a view when isShown is false.
            if (ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).isShown("Outages.Current")) {
                mFiltersTabLayout.addTab(mFiltersTabLayout.newTab().setCustomView(getTabView(SCMUtils.getLabelText("ML_Outage_span_Current"))).setTag(TAB_CURRENT));
                tabCount += 1;
            }
            if (ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).isShown("Outages.Planed")) {
                tabCount += 1;
                mFiltersTabLayout.addTab(mFiltersTabLayout.newTab().setCustomView(getTabView(SCMUtils.getLabelText("ML_Outage_span_Planned"))).setTag(TAB_PLANNED));
            }
            if (ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).isShown("Outages.ReportOutages")) {
                tabCount += 1;
                mFiltersTabLayout.addTab(mFiltersTabLayout.newTab().setCustomView(getTabView(SCMUtils.getLabelText("ML_Outage_span_Report_Outage"))).setTag(TAB_REPORT));
            }

            // With no tabs the bar is hidden, and no listener or selection is set up.
            if (tabCount > 0) {
                mFiltersTabLayout.setVisibility(View.VISIBLE);
                mFiltersTabLayout.addOnTabSelectedListener(tabListener);
                // The first tab added to an empty TabLayout becomes selected before the listener
                // is attached, so no callback fires for it. This posted call applies the highlight
                // and loads that tab's list by hand, or, when the arguments already loaded a list,
                // only selects the tab for that list.
                mFiltersTabLayout.post(() -> {
                    TabLayout.Tab tab = mFiltersTabLayout.getTabAt(0);
                    // The loop keeps the last tab whose tag matches mapType. If none matches, the
                    // first tab is used; for example, with only Planned and Report shown and
                    // mapType "current", the Planned tab at position 0 is chosen.
                    int wantedTag = "current".equalsIgnoreCase(mapType) ? TAB_CURRENT : TAB_PLANNED;
                    for (int i = 0; i < mFiltersTabLayout.getTabCount(); i++) {
                        TabLayout.Tab t = mFiltersTabLayout.getTabAt(i);
                        if (t != null && (int) t.getTag() == wantedTag) {
                            tab = t;
                        }
                    }
                    if (tab != null) {
                        if (getArguments() != null && (int) tab.getTag() != TAB_REPORT) {
                            // The listener is detached so that select() does not run
                            // onFilterSelected and reload the list the arguments already loaded.
                            // That also stops the unselect callback, so the first tab's highlight
                            // is removed by hand.
                            mFiltersTabLayout.removeOnTabSelectedListener(tabListener);
                            TabLayout.Tab first = mFiltersTabLayout.getTabAt(0);
                            if (first != null && first != tab) {
                                onUnitTabSelectedUnSelected(first, false);
                            }
                            tab.select();
                            mFiltersTabLayout.addOnTabSelectedListener(tabListener);
                            onUnitTabSelectedUnSelected(tab, true);
                            // Saved so that a later Report tap can return to this tab.
                            prevSelectedTabIndex = tab.getPosition();
                        } else {
                            // Without arguments, or when the chosen tab is Report, the tab is
                            // highlighted and its action is run. If Report is the only tab, this
                            // opens the report screen straight away.
                            onUnitTabSelectedUnSelected(tab, true);
                            onFilterSelected((int) tab.getTag());
                        }
                    }
                });
            } else {
                mFiltersTabLayout.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Inflated with no parent, then given to the tab as its custom view; each new label starts in
     * the unselected style.
     */
    private View getTabView(String header) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.new_usage_unit_tab_layout_view, null, false);
        TextView tvUnit = view.findViewById(R.id.tvUnitText);
        tvUnit.setText(header);
        updatedTabColor(false, tvUnit);
        return view;
    }


    /**
     * Selected labels use the theme color and the bold font asset; unselected ones use the dark
     * sliding-text color and the regular font. Each call loads the font from assets again.
     */
    private void updatedTabColor(boolean isSelectedTab, TextView tvUnitText) {
        if (isSelectedTab) {
            tvUnitText.setTextColor(Color.parseColor(SharedprefStorage.getInstance(getContext()).loadThemeColor()));
            Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Houshka_Bold.otf");

            tvUnitText.setTypeface(typeface);
        } else {
            tvUnitText.setTextColor(ResourcesCompat.getColor(getResources(), R.color.colorSlidingTextColorDark, null));
            Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Houshka_Regular.otf");
            tvUnitText.setTypeface(typeface);
        }
    }

    /**
     * Restores the previously selected Current or Planned tab after the Report tab opened the
     * report screen. prevSelectedTabIndex is a tab position, not a TAB_* tag; -1 means no list tab
     * has been chosen yet, so nothing is restored. The selection runs 500 ms later, and the
     * listener is re-added after it.
     */
    private void selectPreviousTabSilently() {
        int tabCount = mFiltersTabLayout.getTabCount();
        // The listener is detached so that the delayed select() does not reach onFilterSelected,
        // which would reload the list and flip its sort order again.
        mFiltersTabLayout.removeOnTabSelectedListener(tabListener);

        if (prevSelectedTabIndex != -1) {

            final TabLayout.Tab tab = mFiltersTabLayout.getTabAt(prevSelectedTabIndex);
            if (tab != null) {
                mFiltersTabLayout.postDelayed(() -> {
                    // The earlier tab lost its highlight in onTabUnselected when Report was
                    // tapped, so it is highlighted again here. For example, with Current, Planned
                    // and Report at positions 0 to 2 and Planned chosen, tapping Report brings
                    // back position 1.
                    onUnitTabSelectedUnSelected(tab, true);
                    tab.select();
                    mFiltersTabLayout.addOnTabSelectedListener(tabListener);
                }, 500);
                return;
            }
        }

        // With no earlier list tab, or no tab at the saved position, the listener is attached
        // again straight away and the Report tab stays selected.
        mFiltersTabLayout.addOnTabSelectedListener(tabListener);
    }
}
