/*
 * Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), which the registry does not
 * serve: only the members the app calls, keeping the data and settings and drawing them plainly.
 */
package com.github.mikephil.charting.data;

import android.graphics.drawable.Drawable;

/** A bar, or a stack of values drawn one on another (negative parts below zero). */
public class BarEntry extends Entry {
    private float[] mYVals;

    public BarEntry(float x, float y) { super(x, y); }

    public BarEntry(float x, float y, Drawable icon) { super(x, y, icon); }

    public BarEntry(float x, float[] vals) {
        super(x, sum(vals));
        mYVals = vals;
    }

    public BarEntry(float x, float[] vals, Drawable icon) {
        super(x, sum(vals), icon);
        mYVals = vals;
    }

    public float[] getYVals() { return mYVals; }

    public boolean isStacked() { return mYVals != null; }

    private static float sum(float[] vals) {
        float sum = 0f;
        if (vals != null) for (float v : vals) sum += v;
        return sum;
    }
}
