/*
 * Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), which the registry does not
 * serve: only the members the app calls, keeping the data and settings and drawing them plainly.
 */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public abstract class AxisBase extends ComponentBase {
    protected IAxisValueFormatter mAxisValueFormatter;
    protected boolean mCustomAxisMin = false;
    protected boolean mCustomAxisMax = false;
    public float mAxisMinimum = 0f;
    public float mAxisMaximum = 0f;
    protected boolean mCenterAxisLabels = false;
    protected boolean mDrawAxisLine = true;
    protected boolean mDrawGridLines = true;
    protected boolean mDrawLabels = true;
    protected float mGranularity = 1f;
    protected int mLabelCount = 6;
    protected float mSpaceMin = 0f;

    /** Deprecated in 3.0: the same as setAxisMaximum. */
    public void setAxisMaxValue(float max) { setAxisMaximum(max); }

    public void setAxisMaximum(float max) {
        mCustomAxisMax = true;
        mAxisMaximum = max;
    }

    /** Deprecated in 3.0: the same as setAxisMinimum. */
    public void setAxisMinValue(float min) { setAxisMinimum(min); }

    public void setAxisMinimum(float min) {
        mCustomAxisMin = true;
        mAxisMinimum = min;
    }

    public float getAxisMaximum() { return mAxisMaximum; }

    public float getAxisMinimum() { return mAxisMinimum; }

    public boolean isAxisMaxCustom() { return mCustomAxisMax; }

    public boolean isAxisMinCustom() { return mCustomAxisMin; }

    public void setCenterAxisLabels(boolean enabled) { mCenterAxisLabels = enabled; }

    public void setDrawAxisLine(boolean enabled) { mDrawAxisLine = enabled; }

    public void setDrawGridLines(boolean enabled) { mDrawGridLines = enabled; }

    public boolean isDrawGridLinesEnabled() { return mDrawGridLines; }

    public void setDrawLabels(boolean enabled) { mDrawLabels = enabled; }

    public boolean isDrawLabelsEnabled() { return mDrawLabels; }

    public float getGranularity() { return mGranularity; }

    public void setGranularity(float granularity) { mGranularity = granularity; }

    public void setLabelCount(int count) { mLabelCount = count; }

    public int getLabelCount() { return mLabelCount; }

    public void setSpaceMin(float space) { mSpaceMin = space; }

    public void setValueFormatter(IAxisValueFormatter formatter) { mAxisValueFormatter = formatter; }

    public IAxisValueFormatter getValueFormatter() { return mAxisValueFormatter; }

    /** The label of a value: the formatter's text, else the value with up to two decimals. */
    public String getFormattedLabel(float value) {
        if (mAxisValueFormatter != null) return mAxisValueFormatter.getFormattedValue(value, this);
        return value == Math.round(value) ? String.valueOf(Math.round(value)) : String.format("%.2f", value);
    }
}
