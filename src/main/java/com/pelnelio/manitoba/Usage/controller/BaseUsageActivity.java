/*
 * Provides shared usage-screen behavior for subclasses: a combined bar-and-line chart, number
 * formatting for labels, a half-width list adapter for headline values, a bottom-anchored choice
 * dialog and a colored range legend. The chart path runs through getCombinedChart, which puts a
 * fresh chart into a container, and then createBarChart, which takes bar data from generateBarData
 * and optional line data from generateLineData, configures both Y axes and the X axis, and
 * attaches everything. isConvertTODecimal is the common formatter for adapter values and axis
 * labels, and it reads the shared fields isDecimal, topValueExtension and decimalPlaces. onCreate
 * must run first because it sets mContext, which the line data, the chart and the legend use. The
 * views rightAxisTital, ll_LegendLayout and tv_highUsageAlert are not assigned here and must be
 * set before the methods that touch them.
 */
package com.pelnelio.manitoba.Usage.controller;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.CombinedChart;
import com.pelnelio.kotlin.BaseActivity;
import com.pelnelio.manitoba.Handler.ColorHandler;
import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.Usage.model.data.UsageDataset;
import com.pelnelio.manitoba.Usage.model.data.UsageMultiMeterDataset;
import com.pelnelio.manitoba.Usage.model.manager.UsageManager;
import com.pelnelio.manitoba.application.Utility.Utils;
import com.pelnelio.manitoba.dataset.UsageTopValueDataset;
import com.pelnelio.manitoba.dataset.UsageWeatherDataSet;
import com.pelnelio.manitoba.utilities.Constant;
import com.pelnelio.manitoba.utilities.GlobalAccess;
import com.pelnelio.manitoba.utilities.NewMarkerView;
import com.pelnelio.manitoba.utilities.SCMUtils;

import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.github.mikephil.charting.animation.Easing;

import androidx.core.content.ContextCompat;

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

public class BaseUsageActivity extends BaseActivity {
    /**
     * Replaced on each getCombinedChart call; createBarChart and the private builders always draw
     * into whichever chart was created last.
     */
    CombinedChart mChart;
    /**
     * Legend container that createBarChart makes visible as its last step; it is not assigned in
     * this class, so it must be set before that call.
     */
    LinearLayout ll_LegendLayout;

    /**
     * Each row shows a title, a formatted value and an optional info icon, and every row is forced
     * to half the screen width measured when the adapter is created.
     */
    public class TopValueAdapter extends RecyclerView.Adapter<TopValueAdapter.MyViewHolder> {
        private int width = 0;
        private List<UsageTopValueDataset> topValues;

        /**
         * Keeps the row views found by id in usage_topvalue; only the info icon is given a click
         * listener.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            LinearLayout ll_topLaout;
            public TextView txtInfo;
            public TextView txtTital;
            TextView txtValue;

            public MyViewHolder(View view) {
                super(view);
                this.txtTital = (TextView) view.findViewById(R.id.txtTital);
                this.txtValue = (TextView) view.findViewById(R.id.txtValue);
                this.txtInfo = (TextView) view.findViewById(R.id.txtInfo);
                this.ll_topLaout = (LinearLayout) view.findViewById(R.id.ll_topLaout);
                this.txtInfo.setOnClickListener(this);
            }

            @Override
            public void onClick(View view) {
                // The tag is the dataset's information text set in onBindViewHolder, so the alert
                // shows the text of whichever row was bound to this holder last.
                String infoText = (String) view.getTag();
                BaseUsageActivity.this.alertmessage(infoText);
            }
        }

        /**
         * Keeps the given list itself, so the list must not be null because getItemCount calls
         * size on it; the row width is fixed here once.
         */
        public TopValueAdapter(ArrayList<UsageTopValueDataset> topValues) {
            this.topValues = topValues;
            setWidth();
        }

        /**
         * Half of the default display's pixel width, so a 1080-pixel-wide screen gives each row
         * 540 pixels; it is only recomputed when setWidth is called again.
         */
        public void setWidth() {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            BaseUsageActivity.this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            this.width = displayMetrics.widthPixels / 2;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            try {
                UsageTopValueDataset dataset = this.topValues.get(position);
                holder.txtTital.setText(dataset.getTitle());
                String value = dataset.getValue();
                // A null or empty value shows the localized Usage_Na text instead of a number, and
                // the text color step below is skipped.
                if (value == null || value.equalsIgnoreCase("")) {
                    holder.txtValue.setText(BaseUsageActivity.this.getDBNew().getControlText(BaseUsageActivity.this.getString(R.string.Usage_Na), BaseUsageActivity.this.getLanguageCode()));
                } else {
                    String valueExtension = dataset.getValueExtension();
                    // An extension holding the currency symbol goes before the formatted number,
                    // and any other extension goes after it.
                    if (valueExtension.contains(Utils.getCurrencySymbol())) {
                        StringBuilder sb = new StringBuilder();
                        sb.append(valueExtension);
                        // Passing FALSE means the dollar pattern is chosen only when the
                        // activity-wide topValueExtension has the currency symbol, not this row's
                        // extension.
                        sb.append(BaseUsageActivity.this.isConvertTODecimal(value, Boolean.FALSE));
                        holder.txtValue.setText(sb.toString());
                    } else {
                        StringBuilder sb = new StringBuilder();
                        sb.append(BaseUsageActivity.this.isConvertTODecimal(value, Boolean.FALSE));
                        sb.append(valueExtension);
                        holder.txtValue.setText(sb.toString());
                    }
                    try {
                        String colorCode = dataset.getColorCode();
                        if (colorCode != null && !colorCode.equals("")) {
                            holder.txtValue.setTextColor(BaseUsageActivity.this.getResources().getColor(R.color.white));
                        } else {
                            holder.txtValue.setTextColor(BaseUsageActivity.this.getResources().getColor(R.color.white));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Visibility is set in both directions on every bind because a recycled holder may
                // still carry the previous row's state.
                if (dataset.getInfoIconVisible()) {
                    holder.txtInfo.setVisibility(View.VISIBLE);
                } else {
                    holder.txtInfo.setVisibility(View.GONE);
                }
                // Read back by MyViewHolder.onClick when the icon is tapped.
                holder.txtInfo.setTag(dataset.getInformationIconTxt());
                // New params on each bind apply the half-screen width from setWidth while the
                // height wraps its content.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(this.width, LinearLayout.LayoutParams.WRAP_CONTENT);
                holder.ll_topLaout.setLayoutParams(layoutParams);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // attachToRoot is false because RecyclerView adds the row view itself.
            return new MyViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.usage_topvalue, viewGroup, false));
        }

        @Override
        public int getItemCount() {
            return this.topValues.size();
        }
    }
    private static final String TAG = "BaseUsageActivity";
    /**
     * Filled from shared preferences in onCreate and empty before that.
     */
    public String accountNo = "";
    public String loginToken = "";
    public String SessionCode = "";
    public String progressDailogMesssage = "";
    public TextView txtMeterTital;
    /**
     * Loaded in onCreate from SCMUtils; the value 1 keeps the right axis off in createBarChart.
     */
    int mCustomerType = 0;
    ColorHandler commonSingleton;
    public GlobalAccess globalvariables;
    public List<UsageMultiMeterDataset> arrListMultiMeter = new ArrayList();
    public Boolean isAmi = true;
    /**
     * When true, formatted numbers keep two decimals; when false, isConvertTODecimal rounds values
     * of 1 or more to whole numbers.
     */
    public Boolean isDecimal = true;
    public Boolean forBellIcon = false;
    public String flagForDailog = "";
    public String selectedMeterNumber = "";
    public ArrayList<String> meterNumber = new ArrayList<>();
    public TextView tv_highUsageAlert;
    /**
     * When true, main bars take the first secondary color instead of per-bar colors; it is also
     * handed to the marker view.
     */
    Boolean isSolar = false;
    /**
     * createBarChart writes this title in both axis branches, so it must be assigned before that
     * call.
     */
    public TextView rightAxisTital;
    /**
     * When it contains the currency symbol, isConvertTODecimal uses the dollar pattern even when
     * its flag argument is false.
     */
    String topValueExtension = "";
    /**
     * Both patterns give at least one integer digit and exactly two decimals, so 0.456 becomes
     * 0.46 and 3 becomes 3.00; noFormat is also handed to the marker view.
     */
    DecimalFormat noFormatDollar = new DecimalFormat("#0.00");
    DecimalFormat noFormat = new DecimalFormat("#0.00");
    /**
     * Passed to Utils.localeNumberFormatting on every format and to the marker view.
     */
    public int decimalPlaces = 1;
    /**
     * Set to the activity in onCreate; color lookups and the legend's new views depend on it.
     */
    Context mContext;
    UsageManager usageManager = null;
    /**
     * Last chosen index in showDailog, updated when the user taps an item.
     */
    int selectedItem = 0;

    /**
     * Builds the chart on the application context, sized to fill its parent, and records it in
     * mChart; the localized Usage_nodata text in red shows until data is set.
     */
    private CombinedChart addCombinedChart() {
        CombinedChart combinedChart = new CombinedChart(getApplicationContext());
        this.mChart = combinedChart;
        combinedChart.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        this.mChart.setNoDataText(getDBNew().getControlText(getString(R.string.Usage_nodata), getLanguageCode()));
        this.mChart.setNoDataTextColor(Color.RED);
        return this.mChart;
    }

    /**
     * Builds one bar per element of values with x equal to its index, plus a second set from
     * secondaryValues at the same x when there is one. barColors and secondaryColors must be
     * non-null, and secondaryColors is read even when no second set is drawn. Only
     * NumberFormatException and NotFoundException are caught around the build, so other failures
     * reach the caller.
     */
    private BarData generateBarData(List<Float> values, ArrayList<Float> secondaryValues, final UsageWeatherDataSet weatherDataSet, ArrayList<String> barColors, ArrayList<String> secondaryColors) {
        ArrayList<Bitmap> iconBitmaps;
        ArrayList<String> lineDataValues;
        int[] barColorValues = new int[values.size()];
        // Weather data supplies the per-bar icons and the text drawn above each bar; without it
        // bars carry no icon and no value labels.
        if (weatherDataSet != null) {
            lineDataValues = weatherDataSet.getLineDataValue();
            iconBitmaps = weatherDataSet.getIconBitmap();
        } else {
            iconBitmaps = null;
            lineDataValues = null;
        }
        BarData barData = new BarData();
        try {
            ArrayList<BarEntry> barEntries = new ArrayList<>();
            ArrayList<BarEntry> secondaryEntries = new ArrayList<>();
            int index = 0;
            while (true) {
                if (index < values.size()) {
                    Float value = values.get(index);
                    boolean positiveSecondary = GlobalAccess.getInstance().getDynamicUrl().isNetUsageInversion();
                    // An icon is attached only when a bitmap exists at this index, so a shorter
                    // icon list leaves the remaining bars without one.
                    BitmapDrawable bitmapDrawable = (iconBitmaps == null || iconBitmaps.size() <= index) ? null : new BitmapDrawable(getResources(), iconBitmaps.get(index));
                    // Each index reads the same index of secondaryValues, so that list needs at
                    // least as many items as values.
                    if (checkArrayNotNull(secondaryValues)) {
                        // The second bar set is mirrored below the axis unless configured as positive
                        Float secondaryValue = positiveSecondary ? secondaryValues.get(index) : Float.valueOf(-secondaryValues.get(index).floatValue());
                        if (bitmapDrawable != null) {
                            barEntries.add(new BarEntry(index, value.floatValue(), bitmapDrawable));
                            secondaryEntries.add(new BarEntry(index, secondaryValue.floatValue(), bitmapDrawable));
                        } else {
                            barEntries.add(new BarEntry(index, value.floatValue()));
                            secondaryEntries.add(new BarEntry(index, secondaryValue.floatValue()));
                        }
                    } else if (bitmapDrawable != null) {
                        barEntries.add(new BarEntry(index, value.floatValue(), bitmapDrawable));
                    } else {
                        barEntries.add(new BarEntry(index, value.floatValue()));
                    }
                    try {
                        // A color that is missing or fails to parse leaves 0 in the array, which
                        // is Color.TRANSPARENT, so that bar is not visibly drawn.
                        barColorValues[index] = Color.parseColor(barColors.get(index));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    index++;
                } else {
                    // Reached once every value has an entry; both sets are built even if the
                    // second stays empty.
                    BarDataSet barDataSet = new BarDataSet(barEntries, "");
                    BarDataSet secondaryDataSet = new BarDataSet(secondaryEntries, "");
                    // The first secondary color is applied to the whole second set, and that set's
                    // value labels are hidden.
                    if (secondaryColors.size() > 0) {
                        try {
                            secondaryDataSet.setColor(Color.parseColor(secondaryColors.get(0)));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        secondaryDataSet.setDrawValues(false);
                    }
                    // Solar mode paints every main bar with the first secondary color, setting
                    // aside the per-bar colors gathered above.
                    if (this.isSolar.booleanValue()) {
                        if (secondaryColors.size() > 0) {
                            try {
                                barDataSet.setColor(Color.parseColor(secondaryColors.get(0)));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        // Each bar takes its own color; the secondary set has its own color.
                        barDataSet.setColors(barColorValues);
                    }
                    // Labels above bars come from the weather line values at the bar's rounded x,
                    // so a bar at x 2 shows element 2. Out-of-range positions and the texts
                    // "null", "0" and "0.0" show nothing.
                    barDataSet.setValueFormatter(new IValueFormatter() {
                        @Override
                        public String getFormattedValue(float formattedValue, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                            try {
                                if (lineDataValues != null) {
                                    int round = Math.round(entry.getX());
                                    if (lineDataValues.size() > round) {
                                        String label = "" + lineDataValues.get(round);
                                        if (label != null && !label.equalsIgnoreCase("null") && !label.equals("0") && !label.equals("0.0")) {
                                            return label;
                                        }
                                        return "";
                                    }
                                    return "";
                                }
                                return "";
                            } catch (Exception e) {
                                e.printStackTrace();
                                return "";
                            }
                        }
                    });
                    barDataSet.setDrawValues(true);
                    barDataSet.setValueTextColor(getResources().getColor(R.color.usage_dark_gray));
                    barDataSet.setValueTextSize(8.0f);
                    barData.setHighlightEnabled(true);
                    // A single set uses bars 0.3 wide.
                    barData.setBarWidth(0.3f);
                    barData.addDataSet(barDataSet);
                    if (checkArrayNotNull(secondaryValues)) {
                        barData.addDataSet(secondaryDataSet);
                        // With two sets the group width is 2 × (0.35 + 0.02) + 0.26 = 1.0, so each
                        // pair fills exactly one x unit from 0 and stays aligned with the index
                        // labels. groupBars must follow both addDataSet calls and the width
                        // change.
                        barData.setBarWidth(0.35f);
                        barData.groupBars(0.0f, 0.26f, 0.02f);
                    }
                    break;
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return barData;
    }

    /**
     * Places one point per value at x equal to its index, drawn as straight segments in the first
     * color of colors with values hidden. A missing or unparsable first color is logged, and the
     * set keeps the library's default colors. onLeftAxis picks the Y axis the line scales against,
     * and mContext must already be set by onCreate.
     */
    private LineData generateLineData(ArrayList<Float> values, Boolean onLeftAxis, ArrayList<String> colors) {
        LineData lineData = new LineData();
        ArrayList<Entry> entries = new ArrayList<>();
        for (int i = 0; i < values.size(); i++) {
            entries.add(new Entry(i, values.get(i).floatValue()));
        }
        LineDataSet lineDataSet = new LineDataSet(entries, "Line DataSet");
        lineDataSet.setLineWidth(1.0f);
        try {
            int lineColor = Color.parseColor(colors.get(0));
            lineDataSet.setColor(lineColor);
            lineDataSet.setCircleColor(lineColor);
            lineDataSet.setFillColor(lineColor);
            lineDataSet.setCircleHoleRadius(3.0f);
            lineDataSet.setFillColor(lineColor);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Replaces the 1.0 set above, so the final line width is 2.0.
        lineDataSet.setLineWidth(2.0f);
        lineDataSet.setMode(LineDataSet.Mode.LINEAR);
        lineDataSet.setDrawValues(false);
        lineDataSet.setValueTextSize(10.0f);
        lineDataSet.setValueTextColor(ContextCompat.getColor(this.mContext, R.color.usage_dark_gray));
        if (onLeftAxis.booleanValue()) {
            lineDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        } else {
            lineDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
        }
        lineData.addDataSet(lineDataSet);
        return lineData;
    }

    /**
     * Parses a numeric string and returns it after Utils.localeNumberFormatting with
     * decimalPlaces. Empty input gives an empty string, and input that fails to parse or is null
     * is logged and returned unchanged. With isDecimal true, or for values below 1, the number
     * gets two decimals before locale formatting; otherwise it is rounded, so 12.6 becomes 13
     * while 0.4 becomes 0.40.
     */
    private String isConvertTODecimal(String value, Boolean useDollarFormat) {
        try {
            if (!this.isDecimal.booleanValue()) {
                this.noFormat = new DecimalFormat("#0.00");
            }
            if (!value.equals("")) {
                double numericValue = Double.parseDouble(value);
                // The dollar pattern is used when useDollarFormat is true or topValueExtension
                // holds the currency symbol; both fields are built from "#0.00" here.
                String formatted = (this.isDecimal.booleanValue() || numericValue < 1.0d) ? (this.topValueExtension.contains(Utils.getCurrencySymbol()) || useDollarFormat.booleanValue()) ? this.noFormatDollar.format(numericValue) : this.noFormat.format(numericValue) : String.valueOf(Math.round(numericValue));
                return Utils.localeNumberFormatting(formatted, this.decimalPlaces);
            }
            return "";
        } catch (Exception e) {
            e.printStackTrace();
            return value;
        }
    }

    /**
     * Fills mChart, which getCombinedChart must have created, with bars for usageValues, an
     * optional second bar set and an optional line, then sets axis ranges, label formatters and a
     * six-unit visible window. The marker view receives all series and the formatting state, so
     * its popup matches the axis labels. rightAxisTital and ll_LegendLayout are written here and
     * must be assigned beforehand.
     */
    public void createBarChart(final ArrayList<Float> usageValues, ArrayList<Float> lineValues, ArrayList<Float> secondaryValues, final ArrayList<String> xValue, UsageWeatherDataSet weatherDataSet, Boolean isLineOnLeftAxis, ArrayList<String> barColors, ArrayList<String> lineColors, ArrayList<String> secondaryColors) {
        Context context = this.mContext;
        NewMarkerView newMarkerView = new NewMarkerView(context, R.layout.layout_markerview, this.isDecimal, usageValues, lineValues, secondaryValues, isLineOnLeftAxis, context, getLanguageCode(), this.topValueExtension, this.noFormat, this.isSolar, this.decimalPlaces);
        this.mChart.setMarker(newMarkerView);
        this.mChart.setDrawBarShadow(false);
        this.mChart.setHighlightFullBarEnabled(false);
        this.mChart.getDescription().setEnabled(false);
        this.mChart.setBackgroundColor(Color.WHITE);
        this.mChart.setDrawGridBackground(true);
        this.mChart.setDoubleTapToZoomEnabled(false);
        this.mChart.setPinchZoom(true);
        this.mChart.setDrawGridBackground(false);
        this.mChart.setExtraBottomOffset(10.0f);
        CombinedData combinedData = new CombinedData();
        YAxis axisLeft = this.mChart.getAxisLeft();
        // Stays 0 for null or empty usage, which gives a left maximum of 0 unless a left line
        // raises it below.
        Float maxValue = Float.valueOf(0.0f);
        if (usageValues != null && usageValues.size() > 0) {
            maxValue = Collections.max(usageValues);
        }
        axisLeft.setDrawZeroLine(true);
        axisLeft.setDrawLabels(true);
        axisLeft.setLabelCount(6);
        // Ten percent headroom above the tallest bar, so a maximum of 50 gives 55.
        axisLeft.setAxisMaximum((float) (maxValue.floatValue() * 1.1d));
        axisLeft.setSpaceTop(20.0f);
        axisLeft.setDrawGridLines(false);
        // A left line shares this axis only if its largest value is not negative; the axis then
        // tops out at 1.1 times the larger maximum, so bars up to 50 and a line up to 80 give 88.
        if (lineValues != null && lineValues.size() > 0 && Collections.max(lineValues).floatValue() >= 0.0f && isLineOnLeftAxis.booleanValue()) {
            Float maxLineValue = Collections.max(lineValues);
            axisLeft.setAxisMaximum((float) (Float.valueOf(Math.max(maxValue.floatValue(), maxLineValue.floatValue())).floatValue() * 1.1d));
            combinedData.setData(generateLineData(lineValues, Boolean.TRUE, lineColors));
        }
        // usageValues must be non-null here, since generateBarData reads its size outside the
        // exceptions it catches.
        combinedData.setData(generateBarData(usageValues, secondaryValues, weatherDataSet, barColors, secondaryColors));
        if (secondaryValues != null && secondaryValues.size() > 0) {
            // The lower bound is the largest secondary value negated, plus 30% room. A largest
            // value of 10 gives a minimum of -13. A non-null but empty secondaryValues list keeps
            // the minimum at 0.
            axisLeft.setAxisMinimum((float) (-Collections.max(secondaryValues).floatValue() * 1.3d));
        } else {
            axisLeft.setAxisMinimum(0.0f);
        }
        YAxis axisRight = this.mChart.getAxisRight();
        // The right axis carries the line only when the line is not on the left, has values, has a
        // non-negative maximum, and mCustomerType is not 1; otherwise it is disabled and its title
        // cleared.
        if (lineValues == null || lineValues.size() <= 0 || this.mCustomerType == 1 || Collections.max(lineValues).floatValue() < 0.0f || isLineOnLeftAxis.booleanValue()) {
            axisRight.setEnabled(false);
            this.rightAxisTital.setText("");
        } else {
            this.rightAxisTital.setText(getDBNew().getControlText(getString(R.string.Usage_maxdemand_msg), getLanguageCode()));
            this.rightAxisTital.setVisibility(View.VISIBLE);
            combinedData.setData(generateLineData(lineValues, isLineOnLeftAxis, lineColors));
            axisRight.setEnabled(true);
            // The right range runs from one sixth of the smallest line value to 1.1 times the
            // largest, so values from 6 to 30 give 1 to 33.
            axisRight.setAxisMinimum(Collections.min(lineValues).floatValue() / 6.0f);
            axisRight.setDrawLabels(true);
            axisRight.setLabelCount(6);
            axisRight.setSpaceTop(8.0f);
            axisRight.setAxisMaximum(Collections.max(lineValues).floatValue() * 1.1f);
            axisRight.setDrawGridLines(false);
            axisRight.setTextColor(ContextCompat.getColor(this.mContext, R.color.usage_dark_gray));
            axisRight.setTextSize(getResources().getInteger(R.integer.textsize_usage_axis));
        }
        axisLeft.setTextColor(ContextCompat.getColor(this.mContext, R.color.usage_dark_gray));
        axisLeft.setTextSize(getResources().getInteger(R.integer.textsize_usage_axis));
        XAxis xAxis = this.mChart.getXAxis();
        xAxis.setTextColor(ContextCompat.getColor(this.mContext, R.color.usage_dark_gray));
        xAxis.setTextSize(getResources().getInteger(R.integer.textsize_usage_axis));
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Labels are centered only when generateBarData grouped two sets, so each label sits under
        // its pair.
        xAxis.setCenterAxisLabels(checkArrayNotNull(secondaryValues));
        xAxis.setGranularity(1.0f);
        // Maps the rounded x back to its label in xValue; positions outside the list, such as the
        // padding added to the axis range below, get an empty label.
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axisBase) {
                try {
                    return xValue.get(Math.round(value));
                } catch (Exception e) {
                    return "";
                }
            }
        });
        // Both Y axes pass TRUE, so ticks always use the dollar pattern; a tick at 12.5 is
        // formatted from the string "12.5".
        axisLeft.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axisBase) {
                try {
                    return BaseUsageActivity.this.isConvertTODecimal("" + value, Boolean.TRUE);
                } catch (Exception e) {
                    e.printStackTrace();
                    return "";
                }
            }
        });
        axisRight.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axisBase) {
                try {
                    return BaseUsageActivity.this.isConvertTODecimal("" + value, Boolean.TRUE);
                } catch (Exception e) {
                    e.printStackTrace();
                    return "";
                }
            }
        });
        // Both directions animate over 2500 ms, with the Y growth eased in and out.
        this.mChart.animateX(2500);
        this.mChart.animateY(2500, Easing.EasingOption.EaseInOutQuart);
        this.mChart.getLegend().setEnabled(false);
        // The X range below is read from the combined data once every set has been added, and the
        // visible range is applied after the data and axis bounds exist.
        this.mChart.setData(combinedData);
        // Adds half a unit before the first x and 1.75 after the last, so ungrouped x from 0 to 11
        // gives an axis from -0.5 to 12.75.
        xAxis.setAxisMaximum(combinedData.getXMax() + 1.75f);
        xAxis.setAxisMinimum(combinedData.getXMin() - 0.5f);
        // Minimum and maximum visible ranges are both 6 x units, so about six bars show at once
        // and longer series are reached by dragging.
        this.mChart.setVisibleXRange(6.0f, 6.0f);
        this.mChart.invalidate();
        this.ll_LegendLayout.setVisibility(View.VISIBLE);
    }

    public CombinedChart getCombinedChart(LinearLayout linearLayout, boolean z) {
        // Removing the old views first means the earlier chart and its data are dropped;
        // createBarChart must follow to show anything but the no-data text.
        linearLayout.removeAllViews();
        addCombinedChart();
        linearLayout.addView(this.mChart);
        return this.mChart;
    }

    /**
     * The display height divided by 2.2 and truncated, so 2200 pixels gives 1000.
     */
    public int getHeight() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return (int) (displayMetrics.heightPixels / 2.2d);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.mContext = this;
        this.accountNo = getSharedpref().loadPreferences(Constant.Companion.getDEFAULTACCOUNTNUMBER());
        this.loginToken = getSharedpref().loadPreferences(Constant.Companion.getLoginToken());
        this.globalvariables = (GlobalAccess) getApplicationContext();
        this.SessionCode = getSharedpref().loadPreferences(Constant.Companion.getSessionCode());
        this.mCustomerType = SCMUtils.getCustomerType();
        this.progressDailogMesssage = getDBNew().getControlText(getString(R.string.Common_Please_Wait), getLanguageCode());
    }

    /**
     * Colors the high-usage alert text from a color string such as "#FF0000". The change is posted
     * to the UI thread so that callers on other threads can use it, and an unparsable string is
     * logged and leaves the color unchanged.
     */
    public void setBellIconColor(final String flag) {
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        BaseUsageActivity.this.tv_highUsageAlert.setTextColor(Color.parseColor(flag));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the container height to getHeight() and keeps its width; the container must already
     * have layout params, which a view only has once it is inflated or added to a parent.
     */
    public void setChartLayoutParams(LinearLayout linearLayout) {
        ViewGroup.LayoutParams layoutParams = linearLayout.getLayoutParams();
        layoutParams.height = getHeight();
        linearLayout.setLayoutParams(layoutParams);
    }

    /**
     * Shows a single-choice list with selectedItem checked, after storing it and flagForDailog in
     * fields. A tap records the index, calls the caller's listener with it, and then dismisses, so
     * the listener runs while the dialog is still showing.
     */
    public void showDailog(final DialogInterface.OnClickListener onClickListener, List<String> items, String title, int selectedItem, String flagForDailog) {
        this.selectedItem = selectedItem;
        this.flagForDailog = flagForDailog;
        // The strings become CharSequence choices for the adapter from SCMUtils.
        CharSequence[] choices = items.toArray(new CharSequence[items.size()]);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setSingleChoiceItems(SCMUtils.getSingleChoiceAdapter(this, choices), selectedItem, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                BaseUsageActivity.this.selectedItem = which;
                onClickListener.onClick(dialogInterface, which);
                dialogInterface.dismiss();
            }
        });
        Dialog dialog = builder.create();
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        // The dialog is anchored to the bottom of the screen. The window attributes are changed
        // before show().
        attributes.gravity = Gravity.BOTTOM;
        attributes.windowAnimations = R.style.DialogAnimation_usage;
        dialog.show();
    }

    /**
     * Rebuilds a row of colored dots with labels in linearLayout according to rangeType: 2 gives
     * low usage, 1 or 3 give low, average and high, and 4 gives solar. With rangeType 2 and
     * showWaterAllocation, high usage and water allocation follow, and showSolar also adds the
     * solar label. The outer levels catch only resource lookup failures.
     */
    public void showRangeLegend(LinearLayout linearLayout, Boolean showSolar, UsageDataset usageDataset, Boolean showWaterAllocation, int rangeType) {
        try {
            linearLayout.setVisibility(View.VISIBLE);
            linearLayout.removeAllViews();
            ArrayList labels = new ArrayList();
            ArrayList colors = new ArrayList();
            if (rangeType == 2) {
                labels.add(getDBNew().getControlText(getString(R.string.Usage_LowUsage), getLanguageCode()));
                try {
                    colors.add(Integer.valueOf(Color.parseColor(usageDataset.getLowColor())));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (rangeType == 1 || rangeType == 3) {
                labels.add(getDBNew().getControlText(getString(R.string.Usage_LowUsage), getLanguageCode()));
                labels.add(getDBNew().getControlText(getString(R.string.Usage_AverageUsage), getLanguageCode()));
                labels.add(getDBNew().getControlText(getString(R.string.Usage_HighUsage), getLanguageCode()));
                // Colors pair with labels by index; a parse failure here stops the remaining color
                // adds of this block.
                try {
                    colors.add(Integer.valueOf(Color.parseColor(usageDataset.getLowColor())));
                    colors.add(Integer.valueOf(Color.parseColor(usageDataset.getMidColor())));
                    colors.add(Integer.valueOf(Color.parseColor(usageDataset.getHighColor())));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            try {
                if (showWaterAllocation.booleanValue() && rangeType == 2) {
                    labels.add(getDBNew().getControlText(getString(R.string.Usage_HighUsage), getLanguageCode()));
                    labels.add(getDBNew().getControlText(getString(R.string.Usage_WaterAllocation), getLanguageCode()));
                    try {
                        colors.add(Integer.valueOf(Color.parseColor(usageDataset.getHighColor())));
                        colors.add(Integer.valueOf(Color.parseColor(usageDataset.getWaterAllocationColor())));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (showSolar.booleanValue() || rangeType == 4) {
                    labels.add(getDBNew().getControlText(getString(R.string.Usage_NavigationSolar), getLanguageCode()));
                }
                // The solar color is appended whatever the flags are, and it is drawn only when a
                // label sits at its index; rangeType 3 with showSolar gives four labels and four
                // colors.
                try {
                    colors.add(Integer.valueOf(Color.parseColor(usageDataset.getSolarGenerationColor())));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                for (int i = 0; i < labels.size(); i++) {
                    LinearLayout itemLayout = new LinearLayout(this.mContext);
                    itemLayout.setOrientation(LinearLayout.HORIZONTAL);
                    itemLayout.setGravity(Gravity.CENTER);
                    // Each legend item is a centered horizontal row 30 dp high.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, Constant.Companion.getPixels(TypedValue.COMPLEX_UNIT_DIP, 30.0f));
                    layoutParams.gravity = Gravity.CENTER;
                    itemLayout.setLayoutParams(layoutParams);
                    LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(Constant.Companion.getPixels(TypedValue.COMPLEX_UNIT_DIP, 8.0f), Constant.Companion.getPixels(TypedValue.COMPLEX_UNIT_DIP, 8.0f));
                    // mutate() gives this dot its own drawable state, so setting its color does
                    // not recolor other dots loaded from the same resource.
                    GradientDrawable gradientDrawable = (GradientDrawable) getResources().getDrawable(R.drawable.circle).mutate();
                    // A label beyond the end of the color list keeps the drawable's default color.
                    if (i < colors.size()) {
                        gradientDrawable.setColor(((Integer) colors.get(i)).intValue());
                    }
                    dotParams.leftMargin = Constant.Companion.getPixels(TypedValue.COMPLEX_UNIT_DIP, 3.0f);
                    ImageView imageView = new ImageView(this.mContext);
                    imageView.setBackgroundDrawable(gradientDrawable);
                    imageView.setLayoutParams(dotParams);
                    itemLayout.addView(imageView);
                    LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    textParams.leftMargin = Constant.Companion.getPixels(TypedValue.COMPLEX_UNIT_DIP, 3.0f);
                    textParams.rightMargin = getResources().getDimensionPixelSize(R.dimen.usage_range_margin_right);
                    TextView textView = new TextView(this.mContext);
                    textView.setLayoutParams(textParams);
                    textView.setTextColor(ContextCompat.getColor(this.mContext, R.color.usage_dark_gray));
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.usage_range_text_size));
                    textView.setText((CharSequence) labels.get(i));
                    itemLayout.addView(textView);
                    linearLayout.addView(itemLayout);
                }
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }
}
