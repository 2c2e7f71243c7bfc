/*
 * Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), which the registry does not
 * serve: only the members the app calls, keeping the data and settings and drawing them plainly.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.LineData;

public class BarChart extends BarLineChartBase<BarData> {
    public BarChart(Context context) { super(context); }

    public BarChart(Context context, AttributeSet attrs) { super(context, attrs); }

    @Override
    protected BarData barData() { return mData; }

    @Override
    protected LineData lineData() { return null; }
}
