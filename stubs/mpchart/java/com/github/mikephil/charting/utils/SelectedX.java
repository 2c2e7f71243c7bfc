/*
 * Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), which the registry does not
 * serve: only the members the app calls, keeping the data and settings and drawing them plainly.
 */
package com.github.mikephil.charting.utils;

/**
 * The x position the app marks as selected (the compare chart keeps it equal to the chosen
 * month); the line renderer rings the points at that x. The app's chart build held this as a
 * static value beside the stock utils; it has no stock name.
 */
public class SelectedX {
    public static float value = -1f;
}
