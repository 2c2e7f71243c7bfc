/*
 * Shows the efficiency rank screen. onCreateView finds the views; when the device is online it
 * shows a progress dialog and asks EfficiencyManager for "GetEfficiencyRank" data, and the reply
 * comes back through budgetMyBillListener. On a good reply the listener parses the text with
 * budgetmybill_rank_Handler into one last-month record and a list of monthly ranks, stores them in
 * rankmonthdata and array_yearrank, and fills the labels. It then draws two charts:
 * lastyearrankchart plots the monthly ranks as a line, and lastmonthrankchart draws three bars
 * comparing efficient neighbours, the user and inefficient neighbours, plus a two-row legend.
 * Failure callbacks hide the progress dialog and show either an alert or the nodata_display text
 * in place of the scroll view.
 */
package com.pelnelio.manitoba.Efficiency.controller;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.CombinedChart;
import com.pelnelio.kotlin.BaseActivity;
import com.pelnelio.manitoba.Efficiency.model.manager.EfficiencyManager;
import com.pelnelio.manitoba.Efficiency.model.parser.EfficiencyParser;
import com.pelnelio.manitoba.Handler.budgetmybill_rank_Handler;
import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.application.Utility.SLog;
import com.pelnelio.manitoba.application.Utility.Utils;
import com.pelnelio.manitoba.application.constants.MessageConstants;
import com.pelnelio.manitoba.application.controller.OnAPIResponseListener;
import com.pelnelio.manitoba.application.data.AppData;
import com.pelnelio.manitoba.dataset.Budgetmybill_rank_lastmonth_dataset;
import com.pelnelio.manitoba.dataset.Budgetmybill_rank_lastyear_dataset;
import com.pelnelio.manitoba.utilities.Constant;
import com.pelnelio.manitoba.utilities.GlobalAccess;
import com.pelnelio.manitoba.utilities.SCMProgressDialog;
import com.pelnelio.manitoba.utilities.SCMUtils;
import com.pelnelio.manitoba.utilities.SharedprefStorage;
import com.pelnelio.room.db.ScmDBHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;


import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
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

public class Budgetmybill_RankFragment extends Fragment {

    LinearLayout li_rank, relneighbor_efficiecy_rankchart, li_monthlychartlegend;
    GlobalAccess globalvariables;
    TextView tv_editmode, tv_modulename;
    ScmDBHelper DBNew = null;
    SharedprefStorage sharedpref;
    String languageCode;
    /**
     * Tag passed to SLog for the debug lines in getDoublePoints and lastyearrankchart.
     */
    private final static String TAG = "Budgetmybill_RankFragment";
    private BarChart montlhyneighbor_rank_barchart;
    private CombinedChart yearlyrank_linechart;
    TextView tv_area, tv_similarhomes, tv_ranklastmonth, tv_rankstatus, tv_rankdetails, tv_piechart_value, tv_month;
    private TextView tv_monthlysavings, nodata_display;
    private ScrollView sv_outerView;

    TextView tv_annual, tv_rank;
    /**
     * Holds the localized text for Efficiency_my_seg_central; onCreateView splits it on commas
     * into the three goal and rank fields below.
     */
    String tabskey = "";
    String MonthlyGoal = "";
    String AnnualGoal = "";
    String EfficiencyRank = "";


    /**
     * Starts as an empty record and is replaced by the parsed last-month data before
     * lastmonthrankchart reads it.
     */
    Budgetmybill_rank_lastmonth_dataset rankmonthdata = new Budgetmybill_rank_lastmonth_dataset();
    /**
     * Replaced by the parsed monthly rank list on a good reply; lastyearrankchart reads it in list
     * order.
     */
    ArrayList<Budgetmybill_rank_lastyear_dataset> array_yearrank = new ArrayList<>();

    EfficiencyManager efficiencyManager;
    /**
     * Receives every reply to the request sent from onCreateView; each failure path hides the
     * progress dialog shown there.
     */
    private OnAPIResponseListener budgetMyBillListener = new OnAPIResponseListener() {
        @Override
        public void onAPIResponse(AppData item, String requestType) throws JSONException {
            // A success with any request type other than "GetEfficiencyRank" falls through without
            // any action.
            if (item != null && requestType != null && item.isSucceeded()) {
                if (requestType.equals("GetEfficiencyRank")) {
                    SCMProgressDialog.hideProgressDialog();
                    String parsedObjects = (String) item.getData();
                    // The payload is checked both for null and for the literal text "null", and
                    // both count as no data.
                    if (parsedObjects != null && !parsedObjects.equalsIgnoreCase("null")) {
                        nodata_display.setVisibility(View.GONE);
                        sv_outerView.setVisibility(View.VISIBLE);
                        budgetmybill_rank_Handler objbudgetmyhandler = new budgetmybill_rank_Handler();
                        objbudgetmyhandler.setParserObjIntoObj(parsedObjects);
                        array_yearrank = objbudgetmyhandler.fetchbudgetmybill_yeardata();
                        rankmonthdata = objbudgetmyhandler.fetchbudgetmybill_monthdata();

                        // The month text is set and then hidden straight away, so it is kept on
                        // the view but not displayed.
                        tv_month.setText(rankmonthdata.getMonthYear());
                        tv_month.setVisibility(View.GONE);
                        tv_area.setText(rankmonthdata.getAreaDefined() + " " + DBNew.getControlText(getString(R.string.ML_Budget_My_Lbl_Sq_Ft_Home), languageCode));
                        tv_similarhomes.setText(rankmonthdata.getTotalHomes() + " " + DBNew.getControlText(getString(R.string.ML_Budget_My_Lbl_Similar_home_in_Zip), languageCode));

                        // With no total-homes value, the "not applicable" text takes the place of
                        // the count between "out of" and the neighbour label.
                        if (!rankmonthdata.getTotalHomes().isEmpty() && !rankmonthdata.getTotalHomes().equalsIgnoreCase("null"))
                            tv_rankdetails.setText(" " + DBNew.getControlText(getString(R.string.ML_Budget_My_Lbl_Out_of), languageCode) + " " + rankmonthdata.getTotalHomes() + " " + DBNew.getControlText(getString(R.string.ML_Budget_My_Lbl_Neighbour), languageCode));
                        else
                            tv_rankdetails.setText(" " + DBNew.getControlText(getString(R.string.ML_Budget_My_Lbl_Out_of), languageCode) + " " + DBNew.getControlText(getString(R.string.Efficiency_not_applicable), languageCode) + " " + DBNew.getControlText(getString(R.string.ML_Budget_My_Lbl_Neighbour), languageCode));

                        // The yearly chart is drawn only when at least one monthly rank came back;
                        // the monthly bar chart below is drawn in either case.
                        if (array_yearrank.size() > 0)
                            lastyearrankchart(array_yearrank);
                        else
                            Constant.Companion.showAlert(getActivity(), DBNew.getControlText(getString(R.string.Efficiency_rank_no_data_available), languageCode));

                        lastmonthrankchart();
                    } else {
                        // A payload of null or "null" shows a service-unavailable alert and swaps
                        // the content for nodata_display.
                        Constant.Companion.showAlert(getActivity(), DBNew.getControlText(getString(R.string.Common_Service_Unavailable), languageCode));
                        nodata_display.setVisibility(View.VISIBLE);
                        sv_outerView.setVisibility(View.GONE);
                    }
                }

            } else {
                /**
                 *API Response failed
                 *
                 */
                SCMProgressDialog.hideProgressDialog();
                // With a null item no alert is shown; only the dialog is hidden.
                if (item != null)
                    Utils.showAlert(getActivity(), item.getErrorMessage());
            }
        }

        @Override
        public void onInternalServerError(String errorMessage, String requestName, int statusCode, String responseString) {
            SCMProgressDialog.hideProgressDialog();
            // The message is matched to choose between the network alert and showing the text in
            // nodata_display.
            if (errorMessage.equalsIgnoreCase(MessageConstants.NO_NETWORK_MESSAGE)) {
                ((BaseActivity) getActivity()).networkAlertMessage(getActivity());
            } else {
                // Any other server error text replaces the content, so the user sees the message
                // instead of empty charts.
                nodata_display.setVisibility(View.VISIBLE);
                sv_outerView.setVisibility(View.GONE);
                nodata_display.setText(errorMessage);
            }
        }

        @Override
        public void onAPIParsingException(JSONException jsonException, String requestName) {
            // Parsing errors only hide the dialog; no message is shown and the view keeps its
            // current visibility.
            SCMProgressDialog.hideProgressDialog();
        }

        @Override
        public void onRequestFormatException(String errorMessage, String requestName) {
            // Request format errors are handled the same way: the dialog is hidden and nothing
            // else changes.
            SCMProgressDialog.hideProgressDialog();
        }
    };

    /**
     * Everything after inflation runs in one try block, so a failure at any step skips the steps
     * after it and the bare root view is still returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        ViewGroup rootView = (ViewGroup) inflater.inflate(
                R.layout.fragment_budgetmybill_rank, container, false);
        try {
            // The manager keeps budgetMyBillListener, so the reply to the request sent below
            // arrives in that listener.
            efficiencyManager = new EfficiencyManager(new EfficiencyParser(), budgetMyBillListener);
            globalvariables = (GlobalAccess) getActivity().getApplicationContext();
            sharedpref = SharedprefStorage.getInstance(getActivity());
            DBNew = ScmDBHelper.getInstance(getActivity());
            languageCode = sharedpref.loadPreferences(Constant.Companion.getLANGUAGE_CODE());

            montlhyneighbor_rank_barchart = rootView.findViewById(R.id.montlhyneighbor_rank_barchart);
            yearlyrank_linechart = rootView.findViewById(R.id.yearlyrank_linechart);

            tv_annual = rootView.findViewById(R.id.tv_annual);
            tv_rank = rootView.findViewById(R.id.tv_rank);

            tabskey = DBNew.getControlText(getString(R.string.Efficiency_my_seg_central), languageCode);
            // The text needs at least three comma-separated parts. With fewer, indexing myseg
            // throws, and the outer catch skips the rest of the setup, including the network
            // request.
            if (!tabskey.equalsIgnoreCase("") && tabskey.contains(",")) {
                String[] myseg = tabskey.split(",");
                MonthlyGoal = myseg[0];
                AnnualGoal = myseg[1];
                EfficiencyRank = myseg[2];
                tv_annual.setText(AnnualGoal);
                tv_rank.setText(EfficiencyRank);
            }


            li_rank = rootView.findViewById(R.id.li_rank);
            relneighbor_efficiecy_rankchart = rootView.findViewById(R.id.relneighbor_efficiecy_rankchart);
            li_monthlychartlegend = rootView.findViewById(R.id.li_monthlychartlegend);
            // These two views come from the host activity's layout, not from this fragment's
            // rootView.
            tv_editmode = getActivity().findViewById(R.id.tv_editmode);
            tv_modulename = getActivity().findViewById(R.id.tv_modulename);

            tv_month = rootView.findViewById(R.id.tv_month);
            tv_area = rootView.findViewById(R.id.tv_area);
            tv_similarhomes = rootView.findViewById(R.id.tv_similarhomes);
            tv_ranklastmonth = rootView.findViewById(R.id.tv_ranklastmonth);
            tv_rankstatus = rootView.findViewById(R.id.tv_rankstatus);
            tv_rankdetails = rootView.findViewById(R.id.tv_rankdetails);
            tv_piechart_value = rootView.findViewById(R.id.tv_piechart_value);
            tv_monthlysavings = rootView.findViewById(R.id.tv_monthlysavings);
            nodata_display = rootView.findViewById(R.id.nodata_display);
            sv_outerView = rootView.findViewById(R.id.sv_outerView);


            tv_editmode.setVisibility(View.GONE);
            tv_modulename.setText(DBNew.getControlText(getString(R.string.Efficiency_rank_label), languageCode));
            // When "Efficiency.Goal" is shown, the Goal Rank label replaces the plain rank label
            // set on the line before.
            if (DBNew.isShown("Efficiency.Goal")) {
                tv_modulename.setText(DBNew.getControlText(getString(R.string.ML_EFFICIENCY_Lbl_Goal_Rank), languageCode));
            }

            // Offline, no request is sent and no progress dialog is opened; only the activity's
            // network alert appears.
            if (Utils.isNetworkConnected(getActivity())) {
                String accountNum = sharedpref.loadPreferences(Constant.Companion.getDEFAULTACCOUNTNUMBER());
                String usedID = sharedpref.loadPreferences(Constant.Companion.getUSERID());
                SCMProgressDialog.showProgressDialog(getActivity());
                efficiencyManager.setGetEfficiencyRank("GetEfficiencyRank", accountNum, usedID, languageCode);
            } else {
                ((BaseActivity) getActivity()).networkAlertMessage(getActivity());
            }

            globalvariables.findAlltexts(rootView);

            // String.replace matches literally, not as a regex, so only the two-character text
            // backslash-dollar is replaced, with a backslash followed by the currency symbol.
            tv_monthlysavings.setText(DBNew.getControlText(getString(R.string.ML_Budget_My_Lbl_Monthly_Saving_Comparison), languageCode).replace("\\$", "\\" + Utils.getCurrencySymbol()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }

    /**
     * Formats bar values as the currency symbol followed by two decimals, for example 12.3 becomes
     * the symbol then "12.30".
     */
    public class MyValueFormatter implements IValueFormatter {

        private DecimalFormat mFormat;

        public MyValueFormatter() {
            mFormat = new DecimalFormat("#0.00");
        }

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {

            // The symbol is fetched on every call, so a change of currency shows on the next
            // redraw.
            return new StringBuffer().append(Utils.getCurrencySymbol() + mFormat.format(value)).toString();
        }
    }

    /**
     * Each value is drawn as its magnitude, and its sign picks the colour. For the first two bars
     * a negative value takes high_usage and a positive one takes low_usage; the third bar takes
     * high_usage in either case. For example, aboveMe "-12.3" gives a bar of 12.3 coloured
     * high_usage. An empty value is taken as zero, as in lastmonthrankchart.
     */
    private BarData generateBarData(Budgetmybill_rank_lastmonth_dataset objbylastmonth, ArrayList<String> xValue) {

        // Bars are plotted at x = 0, 1 and 2, matching the three x-axis labels built in
        // lastmonthrankchart.
        float dataValue1 = 0, dataValue2 = 0, dataValue3 = 0;
        ArrayList<BarEntry> barEntries = new ArrayList<>();
        ArrayList<Integer> colors = new ArrayList<>();

        // parseValue runs again in each branch; a non-numeric value throws NumberFormatException,
        // which lastmonthrankchart catches.
        if (parseValue(objbylastmonth.getAboveMe()) < 0) {
            dataValue1 = parseValue(objbylastmonth.getAboveMe()) * -1;
            colors.add(getResources().getColor(R.color.high_usage));
        } else {
            dataValue1 = parseValue(objbylastmonth.getAboveMe());
            colors.add(getResources().getColor(R.color.low_usage));
        }

        if (parseValue(objbylastmonth.getMyDifference()) < 0) {
            dataValue2 = parseValue(objbylastmonth.getMyDifference()) * -1;
            colors.add(getResources().getColor(R.color.high_usage));
        } else {
            dataValue2 = parseValue(objbylastmonth.getMyDifference());
            colors.add(getResources().getColor(R.color.low_usage));
        }

        if (parseValue(objbylastmonth.getBelowMe()) < 0) {
            dataValue3 = parseValue(objbylastmonth.getBelowMe()) * -1;
            colors.add(getResources().getColor(R.color.high_usage));
        } else {
            dataValue3 = parseValue(objbylastmonth.getBelowMe());
            colors.add(getResources().getColor(R.color.high_usage));
        }

        barEntries.add(new BarEntry(0, dataValue1));
        barEntries.add(new BarEntry(1, dataValue2));
        barEntries.add(new BarEntry(2, dataValue3));

        // The data set has no label; the legend is turned off below, so only the custom legend
        // rows in lastmonthrankchart describe the bars.
        BarDataSet veriactionSet = new BarDataSet(barEntries, null);
        veriactionSet.setColors(colors);
        veriactionSet.setValueFormatter(new MyValueFormatter());
        veriactionSet.setValueTextSize(6f);


        BarData reportBarData = new BarData(veriactionSet);
        // Setting the text size on BarData applies it to each of its data sets, so the 6f set just
        // above ends up as 12f.
        reportBarData.setValueTextSize(12f);
        montlhyneighbor_rank_barchart.getLegend().setEnabled(false);
        montlhyneighbor_rank_barchart.setData(reportBarData);
        // Passing null clears any highlighted bar left from earlier data before the redraw.
        montlhyneighbor_rank_barchart.highlightValues(null);
        montlhyneighbor_rank_barchart.invalidate();
        // The chart is filled in place, and the caller ignores this return value.
        return null;
    }

    /**
     * An empty string counts as zero; any other text must be a valid float or Float.parseFloat
     * throws NumberFormatException.
     */
    private static float parseValue(String value) {
        return value.equalsIgnoreCase("") ? 0f : Float.parseFloat(value);
    }

    /**
     * Builds one line data set from the rank array. Each point keeps its array index as x, so it
     * lines up with the month labels built in lastyearrankchart.
     */
    private LineData generateLineData(float[] dataarray) {

        LineData d = new LineData();


        List<Float> list = new ArrayList<Float>();

        DecimalFormat decimalFormat = new DecimalFormat("#0.00");

        // Float.valueOf never yields null, so the copy out and back leaves every value unchanged
        // and the NaN branch below is not taken.
        for (int i = 0; i < dataarray.length; ++i) {
            list.add(Float.valueOf(dataarray[i]));
        }

        int number=list.size();
        float[] dat = new float[number];

        for (int i = 0; i < dataarray.length; ++i) {
            dat[i] = list.get(i) != null ? list.get(i) : Float.NaN;
        }

        ArrayList<Entry> list1 = new ArrayList<Entry>();

        // non-positive ranks are plotted at -1
        for (int i = 0; i < number; i++) {
            // Only ranks above zero are plotted at their value; zero, which lastyearrankchart
            // leaves for months with no rank, becomes -1. For example {12, 0, 9} plots (0,12),
            // (1,-1), (2,9).
            if (dat[i] > 0 && dat[i] > 0.0)
                list1.add(new Entry(i, dat[i]));
            else
                list1.add(new Entry(i, -1.0f));
        }


        LineDataSet valueitems = new LineDataSet(list1, "");

        valueitems.setColor(getResources().getColor(R.color.low_usage));
        valueitems.setLineWidth(2.5f);
        valueitems.setCircleColor(getResources()
                .getColor(R.color.low_usage));
        valueitems.setCircleRadius(5f);
        valueitems
                .setFillColor(getResources().getColor(
                        R.color.low_usage));
        // Each point shows its rank value as text, in black, above the line.
        valueitems.setDrawValues(true);
        valueitems.setValueTextSize(10f);
        valueitems.setValueTextColor(Color.rgb(0,0,0));
        valueitems.setAxisDependency(YAxis.AxisDependency.LEFT);
        d.addDataSet(valueitems);

        return d;
    }

    /**
     * Splits n into steps of one fifth, rounded to hundredths. For example n = 1.0 gives div 100
     * and fraction 20, and the loop stores 0.2, 0.4, 0.6, 0.8 and 1.0 before mul reaches 120 and
     * stops. For n of zero or below the list is empty, because for a negative div the first step,
     * div / 5, is already greater than div.
     */
    public static ArrayList<String> getDoublePoints(double n, int decimalPlace) {
        ArrayList<String> array = new ArrayList<String>();
        if (!array.isEmpty()) {
            array.clear();
        }
        DecimalFormat f = new DecimalFormat("#0.00");
        double[] total = new double[6];
        if (n != 0) {
            double div = n * 100;
            div = Math.round(div);
            int rem = (int) (div % 5);
            SLog.d(TAG, "rem is " + rem);
            double fraction = div / 5;
            SLog.d(TAG, "fraction is " + fraction);
            SLog.d(TAG, "fraction is " + fraction * 5);
            double mul = fraction;
            int k = 0;
            while (compare(mul, div)) {
                // mul is rounded before it is stored and before the next fraction is added, so
                // every stored value is a whole number of hundredths.
                mul = Math.round(mul);
                total[k++] = mul / 100;
                mul += fraction;
            }

            if (decimalPlace == 2) {
                for (int i = 0; i < k; i++) {
                    SLog.d(TAG, "number " + i + " " + total[i]);
                    // With two decimal places the values go through String.format("%.2f");
                    // otherwise the plain double text is used, such as "0.2".
                    array.add(String.format("%.2f", total[i]));
                    SLog.d(TAG, "format number " + i + " " + f.format(total[i]));
                }
            } else {
                for (int i = 0; i < k; i++)
                    array.add(total[i] + "");
            }
        }
        return array;
    }

    /**
     * Returns true while a is at or below b, which keeps the getDoublePoints loop running up to
     * and including div.
     */
    public static boolean compare(double a, double b) {
        return (a <= b);
    }

    /**
     * Reads rankmonthdata, which must already be filled by the listener. It sets up the axes
     * first, then generateBarData fills the chart, and then two legend rows are appended to
     * li_monthlychartlegend. Nothing here clears that layout, so each call adds two more rows.
     */
    public void lastmonthrankchart() {

        try {
            DecimalFormat df = new DecimalFormat("#0.00");
            montlhyneighbor_rank_barchart.removeAllViews();

            float dataValue1 = 0, dataValue2 = 0, dataValue3 = 0;

            // Each value is rounded to two decimals by formatting and then parsing again, for
            // example "12.3456" becomes 12.35. An empty value stays 0.
            if (!rankmonthdata.getAboveMe().equalsIgnoreCase("")) {
                dataValue1 = Float.parseFloat(df.format(Float.parseFloat(rankmonthdata.getAboveMe())));
            }
            if (!rankmonthdata.getBelowMe().equalsIgnoreCase("")) {
                dataValue3 = Float.parseFloat(df.format(Float.parseFloat(rankmonthdata.getBelowMe())));
            }
            if (!rankmonthdata.getMyDifference().equalsIgnoreCase("")) {
                dataValue2 = Float.parseFloat(df.format(Float.parseFloat(rankmonthdata.getMyDifference())));
            }

            // The bars are drawn as magnitudes, so the axis scale uses the largest absolute value.
            // For example -12.3, 5 and 20 give maxi 20 and an axis maximum of 26, which leaves
            // room for the value text above the tallest bar.
            float maxi = Math.max(Math.max(Math.abs(dataValue1), Math.abs(dataValue2)), Math.abs(dataValue3));

            ArrayList<String> xVals = new ArrayList<String>();
            xVals.add(0, "" + DBNew.getControlText(getString(R.string.ML_Budget_My_Lbl_Effecient_Neighbor), languageCode));
            xVals.add(1, "" + DBNew.getControlText(getString(R.string.ML_Budget_My_Lbl_You), languageCode));
            xVals.add(2, "" + DBNew.getControlText(getString(R.string.ML_Billing_Span_Inefficient), languageCode));

            montlhyneighbor_rank_barchart.setDrawValueAboveBar(true);
            montlhyneighbor_rank_barchart.getDescription().setEnabled(false);
            montlhyneighbor_rank_barchart.setPinchZoom(false);
            montlhyneighbor_rank_barchart.setDrawGridBackground(false);
            montlhyneighbor_rank_barchart.setDrawBarShadow(false);


            montlhyneighbor_rank_barchart.getAxisRight().setEnabled(false);
            AxisBase axLeft = montlhyneighbor_rank_barchart.getAxisLeft();
            axLeft.setDrawGridLines(false);
            axLeft.setAxisMaximum((float) (maxi * 1.3));
            // The minimum is fixed at zero because generateBarData never plots a negative height.
            axLeft.setAxisMinimum(0f);

            XAxis xAxis = montlhyneighbor_rank_barchart.getXAxis();
            xAxis.setDrawGridLines(false);
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            // A granularity of 1 keeps one label for each bar index and no labels between bars.
            xAxis.setGranularity(1f);
            xAxis.setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    try {
                        // The x value is rounded to an index into the three labels; any index
                        // outside the list gives an empty label.
                        return xVals.get(Math.round(value));
                    } catch (Exception e) {
                        return "";
                    }
                }

            });


            generateBarData(rankmonthdata, xVals);
            montlhyneighbor_rank_barchart.animateX(2500);
            montlhyneighbor_rank_barchart.animateY(2500, Easing.EasingOption.EaseInOutQuart);

            // Two passes: pass 0 builds the efficient-neighbour row and pass 1 builds the
            // inefficient row. They differ only in drawable, colour, gravity, margin and count.
            for (int legendcount = 0; legendcount < 2; legendcount++) {
                if (legendcount == 0) {
                    LinearLayout li = new LinearLayout(getActivity());
                    li.setOrientation(LinearLayout.HORIZONTAL);
                    LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    llp.rightMargin = 5;
                    li.setLayoutParams(llp);

                    LinearLayout.LayoutParams circleparams = new LinearLayout.LayoutParams(30, 30);
                    circleparams.topMargin = 5;

                    LinearLayout.LayoutParams textparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    textparams.leftMargin = 10;
                    TextView tv = new TextView(getActivity());
                    tv.setLayoutParams(textparams);
                    tv.setTextColor(getResources().getColor(R.color.low_usage));
                    tv.setCompoundDrawablePadding(15);
                    tv.setTypeface(Typeface.DEFAULT_BOLD);
                    tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.legend_efficient, 0, 0, 0);
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.chart_legend_text));
                    tv.setGravity(Gravity.CENTER_VERTICAL);
                    if (!rankmonthdata.getAboveMeHomes().equalsIgnoreCase("")) {
                        // The user is counted on the efficient side when myDifference is zero or
                        // above. The int sum is evaluated before the text is joined, so an
                        // aboveMeHomes of "40" shows as "41", followed by the label.
                        if (dataValue2 >= 0)
                            tv.setText(1 + Integer.parseInt(rankmonthdata.getAboveMeHomes()) + " " + DBNew.getControlText(getString(R.string.ML_Budget_My_Lbl_Neighbour_Including_You), languageCode));
                        else
                            tv.setText(rankmonthdata.getAboveMeHomes() + " " + DBNew.getControlText(getString(R.string.ML_Budget_My_Lbl_Neighbour_Including_You), languageCode));
                    }
                    li.addView(tv);
                    li_monthlychartlegend.addView(li);
                } else {
                    LinearLayout li = new LinearLayout(getActivity());
                    li.setOrientation(LinearLayout.HORIZONTAL);
                    LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    li.setLayoutParams(llp);
                    LinearLayout.LayoutParams circleparams = new LinearLayout.LayoutParams(30, 30);
                    circleparams.topMargin = 3;
                    LinearLayout.LayoutParams textparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    textparams.leftMargin = 10;
                    TextView tv = new TextView(getActivity());
                    tv.setLayoutParams(textparams);
                    tv.setCompoundDrawablePadding(15);
                    tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.legend_inefficient, 0, 0, 0);
                    tv.setTextColor(getResources().getColor(R.color.high_usage));
                    tv.setTypeface(Typeface.DEFAULT_BOLD);
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.chart_legend_text));
                    tv.setGravity(Gravity.CENTER);
                    if (!rankmonthdata.getBelowMeHomes().equalsIgnoreCase("")) {
                        // This mirrors the row above: with myDifference below zero the user is
                        // added here instead, so "59" shows as "60".
                        if (dataValue2 >= 0)
                            tv.setText(rankmonthdata.getBelowMeHomes() + " " + DBNew.getControlText(getString(R.string.ML_Budget_My_Lbl_Neighbour), languageCode));
                        else
                            tv.setText(1 + Integer.parseInt(rankmonthdata.getBelowMeHomes()) + " " + DBNew.getControlText(getString(R.string.ML_Budget_My_Lbl_Neighbour), languageCode));
                    }
                    li.addView(tv);
                    li_monthlychartlegend.addView(li);
                }
            }

        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }


    /**
     * Expects the ranks in month order, oldest first, because the last entry is treated as the
     * latest month. A lower rank number counts as better.
     */
    public void lastyearrankchart(ArrayList<Budgetmybill_rank_lastyear_dataset> yearRanks) {

        if (yearRanks.size() > 0) {
            tv_ranklastmonth.setText("#" + yearRanks.get(yearRanks.size() - 1).getRankNo());
            yearlyrank_linechart.removeAllViews();

            // The trend text is set only when the last two entries both have a rank. For example,
            // current 12 and previous 15 show the improve text, and equal values show the constant
            // text.
            if (yearRanks.size() >= 2 && !yearRanks.get(yearRanks.size() - 1).getRankNo().equalsIgnoreCase("") && !yearRanks.get(yearRanks.size() - 2).getRankNo().equalsIgnoreCase("")) {
                // Ranks are parsed as ints here but as floats below; a text such as "12.0" passes
                // the float parse but makes Integer.parseInt throw, which leaves this method.
                int currentRankis = Integer.parseInt(yearRanks.get(yearRanks.size() - 1).getRankNo());
                int lastRankis = Integer.parseInt(yearRanks.get(yearRanks.size() - 2).getRankNo());
                if (currentRankis < lastRankis) {
                    tv_rankstatus.setText(DBNew.getControlText(getString(R.string.ML_Budget_My_Lbl_Rank_Improve), languageCode));
                } else if (currentRankis == lastRankis) {
                    tv_rankstatus.setText(DBNew.getControlText(getString(R.string.ML_EfficiencyRank_Lbl_ConstRank), languageCode));
                } else if (currentRankis > lastRankis) {
                    tv_rankstatus.setText(DBNew.getControlText(getString(R.string.ML_Budget_My_Lbl_Rank_Decline), languageCode));
                }
            }


            List<float[]> list = new ArrayList<float[]>();
            float[] rankValues = new float[yearRanks.size()];
            List<Double> greatest = new ArrayList<Double>();
            // A month with an empty rank is left out of the max and min and keeps 0 in rankValues,
            // so generateLineData plots it at -1.
            for (int i = 0; i < yearRanks.size(); i++) {
                if (!yearRanks.get(i).getRankNo().equalsIgnoreCase("")) {
                    greatest.add(Double.parseDouble(yearRanks.get(i).getRankNo()));
                    rankValues[i] = (Float.parseFloat(yearRanks.get(i).getRankNo()));
                    SLog.d(TAG, "current value : " + yearRanks.get(i).getRankNo());
                }
            }
            list.add(rankValues);

            // With no ranks at all, max and min are both 0, so the axis maximum below is also 0.
            Double max = greatest.isEmpty() ? 0.0 : Collections.max(greatest);
            Double min = greatest.isEmpty() ? 0.0 : Collections.min(greatest);


            ArrayList<String> xVals = new ArrayList<String>();
            // Labels are placed by list position, so labels and points stay aligned only while
            // both come from the same yearRanks index.
            for (int i = 0; i < yearRanks.size(); i++)
                xVals.add(i, "" + setMonth(yearRanks.get(i).getMonth()));

            yearlyrank_linechart.setDrawValueAboveBar(true);
            yearlyrank_linechart.getDescription().setEnabled(false);
            yearlyrank_linechart.setPinchZoom(false);
            yearlyrank_linechart.setDragEnabled(true);
            yearlyrank_linechart.enableScroll();
            yearlyrank_linechart.canScrollHorizontally(2);
            yearlyrank_linechart.setDrawGridBackground(false);
            yearlyrank_linechart.setDrawBarShadow(false);
            yearlyrank_linechart.getLegend().setEnabled(false);

            yearlyrank_linechart.getAxisRight().setEnabled(false);
            AxisBase axLeft = yearlyrank_linechart.getAxisLeft();
            axLeft.setDrawGridLines(false);
            // The top of the axis is 20 percent above the worst rank; ranks 12, 15 and 9 give a
            // maximum of 18.
            axLeft.setAxisMaxValue((float) (max * 1.2));
            axLeft.setAxisMinValue((float) (min * 1.0));
            // This second call overrides the minimum set on the line before, so the axis always
            // starts at zero.
            axLeft.setAxisMinValue(0f);

            XAxis xAxis = yearlyrank_linechart.getXAxis();
            xAxis.setDrawGridLines(false);
            xAxis.setGranularity(1f);
            // Half a unit of padding before index 0 keeps the first point and its label off the
            // left edge.
            xAxis.setSpaceMin(0.5f);

            xAxis.setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    try {
                        // The x value is rounded to an index into the month labels; any index
                        // outside the list gives an empty label.
                        return xVals.get(Math.round(value));
                    } catch (Exception e) {
                        return "";
                    }
                }

            });
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

            CombinedData combineddata = new CombinedData();
            // The combined chart carries only line data; no bar data is added.
            combineddata.setData(generateLineData(rankValues));
            combineddata.setValueTextSize(10f);
            yearlyrank_linechart.setData(combineddata);
            yearlyrank_linechart.invalidate();

            yearlyrank_linechart.animateX(2500);
            yearlyrank_linechart.animateY(2500, Easing.EasingOption.EaseInOutQuart);
            // At most five x units are visible at once, and the rest is reached by dragging. This
            // comes after setData, since the visible range is worked out from the loaded data.
            yearlyrank_linechart.setVisibleXRange(0f, 5);
            yearlyrank_linechart.setDoubleTapToZoomEnabled(false);


        } else {
            // onAPIResponse calls this method only with a non-empty list, so this branch matters
            // only for other callers.
            tv_ranklastmonth.setText(DBNew.getControlText(getString(R.string.Efficiency_not_applicable), languageCode));
        }

    }

    /**
     * Converts the month text through SCMUtils.getMonth; if that throws, the input is returned
     * unchanged and used as the label.
     */
    public String setMonth(String month) {
        try {
            month = SCMUtils.getMonth(month);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return month;

    }


}
