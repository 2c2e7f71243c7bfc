/*
 * Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), which the registry does not
 * serve: only the members the app calls, keeping the data and settings and drawing them plainly.
 */
package com.github.mikephil.charting.data;

public class BarData extends ChartData<BarDataSet> {
    private float mBarWidth = 0.85f;

    public BarData() {
    }

    public BarData(BarDataSet... dataSets) { super(dataSets); }

    public float getBarWidth() { return mBarWidth; }

    public void setBarWidth(float width) { mBarWidth = width; }

    /**
     * Places the sets' bars side by side: group i starts at fromX + i * (group width), each bar
     * taking barWidth + barSpace, the group followed by groupSpace.
     */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        int sets = mDataSets.size();
        if (sets <= 1) return;
        int maxCount = 0;
        for (BarDataSet set : mDataSets) maxCount = Math.max(maxCount, set.getEntryCount());
        float groupWidth = sets * (mBarWidth + barSpace) + groupSpace;
        for (int i = 0; i < maxCount; i++) {
            float start = fromX + i * groupWidth + groupSpace / 2f;
            for (int s = 0; s < sets; s++) {
                BarDataSet set = mDataSets.get(s);
                float x = start + s * (mBarWidth + barSpace) + (mBarWidth + barSpace) / 2f;
                if (i < set.getEntryCount()) set.getEntryForIndex(i).setX(x);
            }
        }
    }
}
