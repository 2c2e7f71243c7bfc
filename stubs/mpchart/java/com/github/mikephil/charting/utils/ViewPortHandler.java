/*
 * Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), which the registry does not
 * serve: only the members the app calls, keeping the data and settings and drawing them plainly.
 */
package com.github.mikephil.charting.utils;

/** The drawing area handed to value formatters. */
public class ViewPortHandler {
    public float chartWidth;
    public float chartHeight;
}
