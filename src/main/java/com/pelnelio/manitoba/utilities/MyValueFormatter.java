/*
 * Formats chart numbers as text for both data-point labels and axis ticks. Each value goes through
 * one shared DecimalFormat, so labels and ticks always show the same two-decimal form.
 */
package com.pelnelio.manitoba.utilities;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;

public class MyValueFormatter implements IValueFormatter, IAxisValueFormatter {
    private DecimalFormat mFormat;


    public MyValueFormatter() {
        // Pattern "#0.00" keeps at least one integer digit and exactly two decimals, so 5 gives
        // "5.00" and 0.5 gives "0.50".
        mFormat = new DecimalFormat("#0.00");
    }

    @Override
    public String getFormattedValue(float v, AxisBase axis) {
        return "" + mFormat.format(v);
    }

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        return "" + mFormat.format(value);
    }
}
