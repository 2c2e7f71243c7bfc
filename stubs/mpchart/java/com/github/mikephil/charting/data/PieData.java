/*
 * Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), which the registry does not
 * serve: only the members the app calls, keeping the data and settings and drawing them plainly.
 */
package com.github.mikephil.charting.data;

public class PieData extends ChartData<PieDataSet> {
    public PieData(PieDataSet dataSet) { super(dataSet); }

    public float getYValueSum() {
        float sum = 0f;
        for (PieDataSet set : mDataSets) for (PieEntry e : set.getValues()) sum += e.getValue();
        return sum;
    }
}
