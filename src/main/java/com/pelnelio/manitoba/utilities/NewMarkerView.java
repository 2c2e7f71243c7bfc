/*
 * Chart marker that runs when a point is highlighted. It reads the same rounded x index from up to
 * three parallel lists (bars, a demand-or-allocation line and generation) and writes labeled,
 * formatted text into three TextViews. Labels come from ScmDBHelper control text in the given
 * language or from SCMUtils label text. For usage bars, weather readings are taken from the shared
 * SCMUtils.weatherData list at that same index. Flags fixed at construction pick the label and
 * number style, and every number passes through convertToDecimalText.
 */
package com.pelnelio.manitoba.utilities;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.dataset.UsageWeatherDataSet;
import com.pelnelio.room.db.ScmDBHelper;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import java.text.DecimalFormat;
import java.util.ArrayList;


public class NewMarkerView extends MarkerView {
    Context mContext;
    String languageCode, topValueExtension;
    Boolean isDecimal = true;
    private MPPointF mOffset;
    private TextView tvContent;
    private TextView tvGenerationBar;
    private TextView tvDemandOrAllocation;
    private DecimalFormat mFormat = new DecimalFormat("#0.00");
    /**
     * Bar values, indexed by the rounded x of the highlighted entry. The other two lists use the
     * same index.
     */
    ArrayList<Float> barChartData;
    ScmDBHelper DBNew;
    ArrayList<Float> demandOrAllocationLineData;
    ArrayList<Float> generationData;
    Boolean isWaterAllocation;
    /**
     * The constructor replaces this with its formatresult argument, which convertToDecimalText
     * then uses in the non-modern path.
     */
    DecimalFormat noFormatter = new DecimalFormat("#0.00");
    DecimalFormat noFormatDollar = new DecimalFormat("#0.00");
    private UsageWeatherDataSet usageWeatherDataSet;
    Boolean isSolar = false;
    int decimalPlaces = 0;


    /**
     * The three text views are looked up once from the inflated layout and reused on every
     * refresh. The separate mContext only serves the ScmDBHelper instance.
     */
    public NewMarkerView(Context context, int layoutResource, Boolean isDecimal, ArrayList<Float> barChartData, ArrayList<Float> demandOrAllocationLineData, ArrayList<Float> generationData, Boolean isWaterAllocation, Context mContext, String languageCode, String topValueExtension, DecimalFormat formatresult, Boolean isSolar, int decimalPlaces) {
        super(context, layoutResource);
        this.isDecimal = isDecimal;
        this.barChartData = barChartData;
        this.demandOrAllocationLineData = demandOrAllocationLineData;
        this.generationData = generationData;
        this.isWaterAllocation = isWaterAllocation;

        tvContent = (TextView) findViewById(R.id.tvContent);
        tvGenerationBar = (TextView) findViewById(R.id.tvGenerationBar);
        tvDemandOrAllocation = (TextView) findViewById(R.id.tvDemandOrAllocation);
        this.mContext = mContext;
        DBNew = ScmDBHelper.getInstance(mContext);
        this.languageCode = languageCode;
        this.noFormatter = formatresult;
        this.topValueExtension = topValueExtension;
        this.isSolar = isSolar;
        this.decimalPlaces = decimalPlaces;

    }



    /**
     * Weather is read at the same index as the bars. If weatherData has no entry at that index,
     * the field is cleared and only the usage line is shown.
     */
    private String getUsageWeatherBubbleData(int index) {
        if (SCMUtils.weatherData != null && SCMUtils.weatherData.size() > index)
            usageWeatherDataSet = SCMUtils.weatherData.get(index);
        else
            usageWeatherDataSet = null;
        // A unit extension of "$" (case-insensitive, spaces trimmed) selects the dollar label, and
        // anything else selects the units-consumed label. The line ends in a newline so weather
        // lines can follow.
        String convert = "$".equalsIgnoreCase(topValueExtension.trim()) ? SCMUtils.getLabelText(R.string.Usage_NrmlDollar) + ": " + convertToDecimalText("" + String.valueOf(barChartData.get(index))) + "\n" :
            SCMUtils.getLabelText(R.string.Compare_UnitsConsumed) + ": " + convertToDecimalText("" + String.valueOf(barChartData.get(index))) + "\n";

        // With no weather row the trailing newline is trimmed, so the bubble is a single usage
        // line.
        if (usageWeatherDataSet == null)
            return convert.trim();
        // High, low and average Fahrenheit follow on separate lines. The last line has no newline,
        // so nothing needs trimming.
        convert += SCMUtils.getLabelText(R.string.ML_Usage_WaterChart) + ": " + usageWeatherDataSet.getHighFahrenheit() + "\n";
        convert += SCMUtils.getLabelText(R.string.ML_Usage_WaterChart_Min) + ": " + usageWeatherDataSet.getLowFahrenheit() + "\n";
        convert += SCMUtils.getLabelText(R.string.ML_Usage_WaterChart_Avg) + ": " + usageWeatherDataSet.getAvgFahrenheit();

        return convert;
    }

    /**
     * Defaults to false, so markers built with the shorter constructor format through
     * SCMUtils.convertToDecimal.
     */
    private boolean isModernUI = false;

    /**
     * Inputs arrive as String.valueOf of a Float, such as "1234.5". In modern UI the string is
     * parsed back and given NumberFormatter unit suffixes with decimalPlaces. Otherwise
     * SCMUtils.convertToDecimal applies isDecimal and noFormatter.
     */
    private String convertToDecimalText(String value) {
        if (isModernUI)
            return NumberFormatter.formatDoubleValues(SCMUtils.parseDouble(value), decimalPlaces);
        else
            return SCMUtils.convertToDecimal(value, false, decimalPlaces, isDecimal, noFormatter);
    } Boolean isDrResponse = Boolean.valueOf(false);

    @Override
    public MPPointF getOffset() {

        if (mOffset == null) {

            // Centers the marker horizontally over the point and lifts it by its own height plus
            // 60 pixels: width 200 and height 80 give (-100, -140). The offset is cached on the
            // first call, so later size changes do not move it.
            mOffset = new MPPointF(-(getWidth() / 2), -getHeight() - 60);
        }

        return mOffset;
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        try {
            // X values are positions in the lists. Math.round maps 2.4 to index 2 and 2.5 to index
            // 3.
            int i = Math.round(e.getX());
            // An index past the end of a list leaves the matching view with its previous text and
            // visibility.
            if (barChartData != null && barChartData.size() > i) {
                // DR response mode overrides the unit-label and solar flags and shows a single
                // normal-kWh line.
                if (isDrResponse) {
                    //"ML_Graph_Lbl_Nrml_Kwh
                    tvContent.setText(DBNew.getControlText("ML_Graph_Lbl_Nrml_Kwh", languageCode) + ": " + convertToDecimalText("" + String.valueOf(barChartData.get(i))));
                } else {
                    // With unit labels on, non-solar bars get the usage-and-weather text and solar
                    // bars get a generation label with the unit extension. With unit labels off,
                    // both cases show the bare number.
                    if (isShowConsumptionUnit) {
                        if (isSolar)
                            tvContent.setText(DBNew.getControlText("ML_GenData", languageCode) + " (" + topValueExtension.trim() + "): " + convertToDecimalText("" + String.valueOf(barChartData.get(i))));
                        else
                            tvContent.setText(getUsageWeatherBubbleData(i));

                    } else {
                        if (isSolar)
                            tvContent.setText(convertToDecimalText("" + String.valueOf(barChartData.get(i))));
                        else
                            tvContent.setText(convertToDecimalText("" + String.valueOf(barChartData.get(i))));

                    }
                }
                tvContent.setVisibility(View.VISIBLE);
            }

            if (isDrResponse) {
                if (demandOrAllocationLineData != null && demandOrAllocationLineData.size() > i && i < demandOrAllocationLineData.size()) {
                    tvDemandOrAllocation.setVisibility(View.VISIBLE);
                    tvDemandOrAllocation.setText("Expected Unit Consumed (kWh): " + convertToDecimalText("" + String.valueOf(demandOrAllocationLineData.get(i))));
                }
            } else {
                if (demandOrAllocationLineData != null && demandOrAllocationLineData.size() > i && i < demandOrAllocationLineData.size()) {
                    // Water allocation shows an allocated-units label with the unit extension.
                    // Otherwise the max-demand line is shown only when the customer type is not 1,
                    // and hidden for type 1.
                    if (isWaterAllocation) {
                        tvDemandOrAllocation.setVisibility(View.VISIBLE);
                        // "ML_UnitsAllocated
                        tvDemandOrAllocation.setText(DBNew.getControlText("ML_UnitsAllocated", languageCode) + " (" + topValueExtension.trim() + "): " + convertToDecimalText("" + String.valueOf(demandOrAllocationLineData.get(i))));
                    } else {
                        if (SCMUtils.getCustomerType() != 1) {
                            tvDemandOrAllocation.setVisibility(View.VISIBLE);
                            tvDemandOrAllocation.setText(DBNew.getControlText("ML_Usage_MaxDemand_1", languageCode) + " (kW): " + convertToDecimalText("" + String.valueOf(demandOrAllocationLineData.get(i))));
                        } else
                            tvDemandOrAllocation.setVisibility(View.GONE);

                    }
                }
            }


            // Generation text gets a label only when unit labels are on. It is shown whenever the
            // list has an entry at the index.
            if (generationData != null && generationData.size() > i) {
                if (isShowConsumptionUnit) {
                    tvGenerationBar.setText(DBNew.getControlText("ML_GenData", languageCode) + " (" + topValueExtension.trim() + "): " + convertToDecimalText("" + String.valueOf(generationData.get(i))));
                } else {
                    tvGenerationBar.setText(convertToDecimalText("" + String.valueOf(generationData.get(i))));
                }
                tvGenerationBar.setVisibility(View.VISIBLE);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        // The chart library's MarkerView measures and lays out the view here. This call must
        // therefore run after the texts change, so the new sizes take effect.
        super.refreshContent(e, highlight);
    }

    private boolean isShowConsumptionUnit = true;

    /**
     * Delegates all shared setup, then sets the three extra flags. The flags are read only in
     * refreshContent, which runs later when a point is highlighted.
     */
    public NewMarkerView(Context context, int layoutResource, Boolean isDecimal, ArrayList<Float> barChartData, ArrayList<Float> demandOrAllocationLineData, ArrayList<Float> generationData, Boolean isWaterAllocation, Context mContext, String languageCode, String topValueExtension, DecimalFormat formatresult, Boolean isSolar, int decimalPlaces, boolean isShowConsumptionUnit, boolean isModernUI, boolean isDrResponse) {

        this(context, layoutResource, isDecimal, barChartData, demandOrAllocationLineData, generationData, isWaterAllocation, mContext, languageCode, topValueExtension, formatresult, isSolar, decimalPlaces);
        this.isShowConsumptionUnit = isShowConsumptionUnit;
        this.isModernUI = isModernUI;
        this.isDrResponse = isDrResponse;

    }
}
