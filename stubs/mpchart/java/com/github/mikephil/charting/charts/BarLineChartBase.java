/*
 * Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), which the registry does not
 * serve: only the members the app calls, keeping the data and settings and drawing them plainly.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.SelectedX;

/** Bars and lines over an x axis and a left and right y axis, drawn with plain shapes. */
public abstract class BarLineChartBase<T extends ChartData<? extends DataSet<? extends Entry>>> extends Chart<T> {
    protected XAxis mXAxis = new XAxis();
    protected YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    protected YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    protected boolean mDrawGridBackground = false;
    protected boolean mDoubleTapToZoomEnabled = true;
    protected boolean mPinchZoomEnabled = false;
    protected boolean mDragEnabled = true;
    protected boolean mDrawBarShadow = false;
    protected boolean mHighlightFullBarEnabled = false;
    protected boolean mDrawValueAboveBar = true;
    protected float mVisibleXRangeMinimum = 0f;
    protected float mVisibleXRangeMaximum = Float.MAX_VALUE;

    public BarLineChartBase(Context context) { super(context); }

    public BarLineChartBase(Context context, AttributeSet attrs) { super(context, attrs); }

    public XAxis getXAxis() { return mXAxis; }

    public YAxis getAxisLeft() { return mAxisLeft; }

    public YAxis getAxisRight() { return mAxisRight; }

    /**
     * This flag is only stored: no grid background and no grid lines are drawn. MPAndroidChart
     * fills the grid area when this is on and draws grid lines by default.
     */
    public void setDrawGridBackground(boolean enabled) { mDrawGridBackground = enabled; }

    /**
     * These gesture flags, like enableScroll, are only stored and never read here. The real chart
     * uses them to allow double-tap zoom, pinch zoom and dragging.
     */
    public void setDoubleTapToZoomEnabled(boolean enabled) { mDoubleTapToZoomEnabled = enabled; }

    public void setPinchZoom(boolean enabled) { mPinchZoomEnabled = enabled; }

    public void setDragEnabled(boolean enabled) { mDragEnabled = enabled; }

    public void enableScroll() { mDragEnabled = true; }

    /**
     * The shadow and full-bar highlight flags are only stored. No shadow bar is painted behind
     * each bar, as MPAndroidChart paints when bar shadows are on.
     */
    public void setDrawBarShadow(boolean enabled) { mDrawBarShadow = enabled; }

    public void setHighlightFullBarEnabled(boolean enabled) { mHighlightFullBarEnabled = enabled; }

    public void setDrawValueAboveBar(boolean enabled) { mDrawValueAboveBar = enabled; }

    /**
     * Only stored: xMin and xMax never read these limits, so the whole data range is always drawn.
     * In MPAndroidChart this call caps the visible span and lets the user scroll through the rest.
     */
    public void setVisibleXRange(float minXRange, float maxXRange) {
        mVisibleXRangeMinimum = minXRange;
        mVisibleXRangeMaximum = maxXRange;
    }

    protected abstract BarData barData();

    protected abstract LineData lineData();

    private float left() { return 80f; }

    private float right() { return getWidth() - 60f; }

    private float top() { return 30f; }

    private float bottom() { return getHeight() - 50f - mExtraBottomOffset; }

    protected float xMin() {
        if (mXAxis.isAxisMinCustom()) return mXAxis.getAxisMinimum();
        return mData.getXMin() - 0.5f;
    }

    protected float xMax() {
        if (mXAxis.isAxisMaxCustom()) return mXAxis.getAxisMaximum();
        return mData.getXMax() + 0.5f;
    }

    /** The [min, max] of an axis: the set range, else the range of its sets' values. */
    protected float[] yRange(YAxis axis) {
        float min = Float.MAX_VALUE, max = -Float.MAX_VALUE;
        for (DataSet<? extends Entry> set : mData.getDataSets()) {
            if (set.getAxisDependency() != axis.getAxisDependency() || set.getEntryCount() == 0) continue;
            min = Math.min(min, set.getYMin());
            max = Math.max(max, set.getYMax());
        }
        if (min == Float.MAX_VALUE) {
            min = 0f;
            max = 1f;
        }
        min = Math.min(min, 0f);
        max = max + (max - min) * axis.getSpaceTop() / 100f;
        if (axis.isAxisMinCustom()) min = axis.getAxisMinimum();
        if (axis.isAxisMaxCustom()) max = axis.getAxisMaximum();
        if (max <= min) max = min + 1f;
        return new float[]{min, max};
    }

    protected float px(float x) {
        float min = xMin(), max = xMax();
        if (max <= min) max = min + 1f;
        return left() + (x - min) / (max - min) * (right() - left());
    }

    protected float py(float y, YAxis.AxisDependency dependency) {
        float[] range = yRange(dependency == YAxis.AxisDependency.RIGHT ? mAxisRight : mAxisLeft);
        return bottom() - (y - range[0]) / (range[1] - range[0]) * (bottom() - top());
    }

    @Override
    protected float[] positionOf(Entry e) {
        DataSet<? extends Entry> set = setOf(e);
        YAxis.AxisDependency dependency = set == null ? YAxis.AxisDependency.LEFT : set.getAxisDependency();
        return new float[]{px(e.getX()), py(e.getY(), dependency)};
    }

    private DataSet<? extends Entry> setOf(Entry e) {
        for (DataSet<? extends Entry> set : mData.getDataSets()) if (set.getValues().contains(e)) return set;
        return null;
    }

    @Override
    protected Highlight highlightAt(float px, float py) {
        if (px < left() || px > right()) return null;
        float min = xMin(), max = xMax();
        float x = min + (px - left()) / (right() - left()) * (max - min);
        // Only the first data set is searched and the touch's y is ignored, so a tap never selects
        // an entry of a second bar or line set. MPAndroidChart's highlighter weighs every set by
        // its distance from the touch.
        Entry e = mData.getDataSetByIndex(0).getEntryForXValue(x);
        return e == null ? null : new Highlight(e.getX(), 0, -1);
    }

    @Override
    protected void drawData(Canvas canvas) {
        drawAxes(canvas);
        BarData bars = barData();
        if (bars != null) {
            for (BarDataSet set : bars.getDataSets()) drawBars(canvas, set, bars.getBarWidth(), bars.getDataSets().indexOf(set));
        }
        LineData lines = lineData();
        if (lines != null) {
            for (LineDataSet set : lines.getDataSets()) drawLine(canvas, set, lines.getDataSets().indexOf(set));
        }
    }

    private void drawAxes(Canvas canvas) {
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(1f);
        mPaint.setColor(0xFF9E9E9E);
        canvas.drawLine(left(), bottom(), right(), bottom(), mPaint);
        canvas.drawLine(left(), top(), left(), bottom(), mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
            mPaint.setColor(mXAxis.getTextColor());
            mPaint.setTextSize(Math.max(mXAxis.getTextSize(), 10f) * 2f);
            mPaint.setTextAlign(Paint.Align.CENTER);
            float step = Math.max(mXAxis.getGranularity(), 1f);
            for (float x = (float) Math.ceil(xMin()); x <= xMax(); x += step) {
                canvas.drawText(mXAxis.getFormattedLabel(x), px(x), bottom() + 30f, mPaint);
            }
        }
        drawYLabels(canvas, mAxisLeft, left() - 6f, Paint.Align.RIGHT);
        drawYLabels(canvas, mAxisRight, right() + 6f, Paint.Align.LEFT);
    }

    private void drawYLabels(Canvas canvas, YAxis axis, float x, Paint.Align align) {
        if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()) return;
        float[] range = yRange(axis);
        int count = Math.max(axis.getLabelCount(), 2);
        mPaint.setColor(axis.getTextColor());
        mPaint.setTextSize(Math.max(axis.getTextSize(), 10f) * 2f);
        mPaint.setTextAlign(align);
        for (int i = 0; i < count; i++) {
            float value = range[0] + (range[1] - range[0]) * i / (count - 1);
            canvas.drawText(axis.getFormattedLabel(value), x, py(value, axis.getAxisDependency()), mPaint);
        }
    }

    private void drawBars(Canvas canvas, BarDataSet set, float barWidth, int setIndex) {
        YAxis.AxisDependency dependency = set.getAxisDependency();
        float zero = py(0f, dependency);
        float half = (px(barWidth) - px(0f)) / 2f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            BarEntry e = set.getEntryForIndex(i);
            float cx = px(e.getX());
            if (e.isStacked()) {
                float pos = 0f, neg = 0f;
                float[] vals = e.getYVals();
                for (int k = 0; k < vals.length; k++) {
                    mPaint.setColor(set.getColor(i * vals.length + k));
                    float from = vals[k] >= 0 ? pos : neg;
                    float to = from + vals[k];
                    if (vals[k] >= 0) pos = to;
                    else neg = to;
                    canvas.drawRect(cx - half, Math.min(py(from, dependency), py(to, dependency)), cx + half, Math.max(py(from, dependency), py(to, dependency)), mPaint);
                }
            } else {
                mPaint.setColor(set.getColor(i));
                float y = py(e.getY(), dependency);
                canvas.drawRect(cx - half, Math.min(y, zero), cx + half, Math.max(y, zero), mPaint);
            }
            drawIconAndValue(canvas, set, e, setIndex, cx, py(e.getY(), dependency));
        }
    }

    private void drawLine(Canvas canvas, LineDataSet set, int setIndex) {
        YAxis.AxisDependency dependency = set.getAxisDependency();
        Path path = new Path();
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            if (i == 0) path.moveTo(px(e.getX()), py(e.getY(), dependency));
            else path.lineTo(px(e.getX()), py(e.getY(), dependency));
        }
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(set.getLineWidth() * 2f);
        mPaint.setColor(set.getColor());
        canvas.drawPath(path, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            float cx = px(e.getX()), cy = py(e.getY(), dependency);
            if (set.isDrawCirclesEnabled()) {
                mPaint.setColor(set.getCircleColor());
                canvas.drawCircle(cx, cy, set.getCircleRadius() * 2f, mPaint);
            }
            if (e.getX() == SelectedX.value) {
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setColor(set.getColor());
                canvas.drawCircle(cx, cy, set.getCircleRadius() * 4f, mPaint);
                mPaint.setStyle(Paint.Style.FILL);
            }
            drawIconAndValue(canvas, set, e, setIndex, cx, cy);
        }
    }

    private void drawIconAndValue(Canvas canvas, DataSet<? extends Entry> set, Entry e, int setIndex, float cx, float cy) {
        Drawable icon = e.getIcon();
        if (icon != null) {
            int size = 36;
            icon.setBounds((int) cx - size / 2, (int) cy - size - 4, (int) cx + size / 2, (int) cy - 4);
            icon.draw(canvas);
        }
        if (!set.isDrawValuesEnabled()) return;
        String text = set.getValueFormatter() != null
                ? set.getValueFormatter().getFormattedValue(e.getY(), e, setIndex, mViewPortHandler)
                : String.valueOf(e.getY());
        mPaint.setColor(set.getValueTextColor());
        mPaint.setTextSize(set.getValueTextSize() * 2f);
        mPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(text == null ? "" : text, cx, mDrawValueAboveBar ? cy - 8f : cy + 24f, mPaint);
    }
}
