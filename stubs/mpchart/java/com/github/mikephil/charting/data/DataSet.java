/*
 * Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), which the registry does not
 * serve: only the members the app calls, keeping the data and settings and drawing them plainly.
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.IValueFormatter;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<T extends Entry> {
    protected List<T> mValues;
    private final String mLabel;
    protected List<Integer> mColors = new ArrayList<>();
    private IValueFormatter mValueFormatter;
    private boolean mDrawValues = true;
    private int mValueTextColor = Color.BLACK;
    private float mValueTextSize = 10f;
    private YAxis.AxisDependency mAxisDependency = YAxis.AxisDependency.LEFT;
    private boolean mHighlightEnabled = true;

    public DataSet(List<T> values, String label) {
        mValues = values == null ? new ArrayList<T>() : values;
        mLabel = label;
        mColors.add(Color.rgb(140, 234, 255));
    }

    public List<T> getValues() { return mValues; }

    public int getEntryCount() { return mValues.size(); }

    public T getEntryForIndex(int index) { return mValues.get(index); }

    public String getLabel() { return mLabel; }

    public void setColor(int color) {
        mColors = new ArrayList<>();
        mColors.add(color);
    }

    /**
     * Copies the list, whereas MPAndroidChart keeps the caller's list itself, so later changes to
     * that list do not reach this set.
     */
    public void setColors(List<Integer> colors) { mColors = new ArrayList<>(colors); }

    public void setColors(int... colors) {
        mColors = new ArrayList<>();
        for (int color : colors) mColors.add(color);
    }

    public List<Integer> getColors() { return mColors; }

    public int getColor() { return mColors.get(0); }

    public int getColor(int index) { return mColors.get(index % mColors.size()); }

    public void setValueFormatter(IValueFormatter formatter) { mValueFormatter = formatter; }

    public IValueFormatter getValueFormatter() { return mValueFormatter; }

    public void setDrawValues(boolean enabled) { mDrawValues = enabled; }

    public boolean isDrawValuesEnabled() { return mDrawValues; }

    public void setValueTextColor(int color) { mValueTextColor = color; }

    public int getValueTextColor() { return mValueTextColor; }

    public void setValueTextSize(float size) { mValueTextSize = size; }

    public float getValueTextSize() { return mValueTextSize; }

    public void setAxisDependency(YAxis.AxisDependency dependency) { mAxisDependency = dependency; }

    public YAxis.AxisDependency getAxisDependency() { return mAxisDependency; }

    public void setHighlightEnabled(boolean enabled) { mHighlightEnabled = enabled; }

    public boolean isHighlightEnabled() { return mHighlightEnabled; }

    public float getXMin() {
        float min = Float.MAX_VALUE;
        for (T e : mValues) min = Math.min(min, e.getX());
        return min;
    }

    public float getXMax() {
        float max = -Float.MAX_VALUE;
        for (T e : mValues) max = Math.max(max, e.getX());
        return max;
    }

    public float getYMin() {
        float min = Float.MAX_VALUE;
        for (T e : mValues) min = Math.min(min, lowest(e));
        return min;
    }

    public float getYMax() {
        float max = -Float.MAX_VALUE;
        for (T e : mValues) max = Math.max(max, e.getY());
        return max;
    }

    /** The lowest point an entry reaches: a stacked bar reaches down by its negative parts. */
    static float lowest(Entry e) {
        if (e instanceof BarEntry && ((BarEntry) e).isStacked()) {
            float neg = 0f;
            for (float v : ((BarEntry) e).getYVals()) if (v < 0) neg += v;
            return Math.min(neg, e.getY());
        }
        return e.getY();
    }

    /** The entry nearest to x, or null. */
    public T getEntryForXValue(float x) {
        T best = null;
        // A linear scan that keeps the first of equally near entries; the library instead
        // binary-searches entries sorted by x and also takes a y to choose among them.
        for (T e : mValues) if (best == null || Math.abs(e.getX() - x) < Math.abs(best.getX() - x)) best = e;
        return best;
    }
}
