/*
 * Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), which the registry does not
 * serve: only the members the app calls, keeping the data and settings and drawing them plainly.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;

/** Slices in proportion to their values, with an optional hole and centre text. */
public class PieChart extends Chart<PieData> {
    private boolean mDrawHole = true;
    private int mHoleColor = Color.WHITE;
    private float mHoleRadiusPercent = 50f;
    /**
     * Only stored: no transparent ring is drawn around the hole, unlike MPAndroidChart.
     */
    private float mTransparentCircleRadiusPercent = 55f;
    private CharSequence mCenterText = "";
    private float mCenterTextSize = 12f;
    private int mCenterTextColor = Color.BLACK;

    public PieChart(Context context) { super(context); }

    public PieChart(Context context, AttributeSet attrs) { super(context, attrs); }

    public boolean isDrawHoleEnabled() { return mDrawHole; }

    public void setDrawHoleEnabled(boolean enabled) { mDrawHole = enabled; }

    public void setHoleColor(int color) { mHoleColor = color; }

    public float getHoleRadius() { return mHoleRadiusPercent; }

    public void setHoleRadius(float percent) { mHoleRadiusPercent = percent; }

    public float getTransparentCircleRadius() { return mTransparentCircleRadiusPercent; }

    public void setTransparentCircleRadius(float percent) { mTransparentCircleRadiusPercent = percent; }

    public CharSequence getCenterText() { return mCenterText; }

    public void setCenterText(CharSequence text) { mCenterText = text == null ? "" : text; }

    public void setCenterTextSize(float size) { mCenterTextSize = size; }

    public void setCenterTextColor(int color) { mCenterTextColor = color; }

    private RectF circle() {
        float radius = Math.min(getWidth(), getHeight()) / 2f * 0.8f;
        return new RectF(getWidth() / 2f - radius, getHeight() / 2f - radius, getWidth() / 2f + radius, getHeight() / 2f + radius);
    }

    @Override
    protected void drawData(Canvas canvas) {
        RectF box = circle();
        float sum = mData.getYValueSum();
        float angle = 270f;
        mPaint.setStyle(Paint.Style.FILL);
        for (PieDataSet set : mData.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                PieEntry e = set.getEntryForIndex(i);
                float sweep = sum == 0 ? 0 : e.getValue() / sum * 360f;
                mPaint.setColor(set.getColor(i));
                canvas.drawArc(box, angle, sweep, true, mPaint);
                if (set.isDrawValuesEnabled()) {
                    double mid = Math.toRadians(angle + sweep / 2f);
                    float r = box.width() / 2f * 1.1f;
                    mPaint.setColor(set.getValueTextColor());
                    mPaint.setTextSize(set.getValueTextSize() * 2f);
                    mPaint.setTextAlign(Paint.Align.CENTER);
                    canvas.drawText(e.getLabel() + " " + Math.round(e.getValue()), box.centerX() + (float) Math.cos(mid) * r, box.centerY() + (float) Math.sin(mid) * r, mPaint);
                }
                angle += sweep;
            }
        }
        if (mDrawHole) {
            mPaint.setColor(mHoleColor);
            canvas.drawCircle(box.centerX(), box.centerY(), box.width() / 2f * mHoleRadiusPercent / 100f, mPaint);
        }
        mPaint.setColor(mCenterTextColor);
        mPaint.setTextSize(mCenterTextSize * 2f);
        mPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(mCenterText.toString(), box.centerX(), box.centerY(), mPaint);
    }

    @Override
    public Entry entryFor(Highlight high) {
        if (mData == null || mData.getDataSetCount() == 0) return null;
        PieDataSet set = mData.getDataSetByIndex(0);
        int index = (int) high.getX();
        return index >= 0 && index < set.getEntryCount() ? set.getEntryForIndex(index) : null;
    }

    @Override
    protected float[] positionOf(Entry e) {
        // The marker always sits at the centre of the view, while MPAndroidChart places it out
        // along the selected slice.
        return new float[]{getWidth() / 2f, getHeight() / 2f};
    }

    @Override
    protected Highlight highlightAt(float px, float py) {
        RectF box = circle();
        if (!box.contains(px, py) || mData.getDataSetCount() == 0) return null;
        double angle = (Math.toDegrees(Math.atan2(py - box.centerY(), px - box.centerX())) + 90 + 360) % 360;
        PieDataSet set = mData.getDataSetByIndex(0);
        float sum = mData.getYValueSum(), at = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            at += sum == 0 ? 0 : set.getEntryForIndex(i).getValue() / sum * 360f;
            if (angle <= at) return new Highlight(i, 0, -1);
        }
        return null;
    }
}
