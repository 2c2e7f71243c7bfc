/*
 * Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), which the registry does not
 * serve: only the members the app calls, keeping the data and settings and drawing them plainly.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** The base view: keeps the data, the highlight and the marker; subclasses draw the data. */
public abstract class Chart<T extends ChartData<? extends DataSet<? extends Entry>>> extends ViewGroup {
    protected T mData;
    /**
     * The description and legend can be set but onDraw paints neither, while MPAndroidChart draws
     * both by default.
     */
    protected Description mDescription = new Description();
    protected Legend mLegend = new Legend();
    protected MarkerView mMarker;
    protected String mNoDataText = "No chart data available.";
    protected int mNoDataTextColor = Color.rgb(247, 189, 51);
    protected OnChartValueSelectedListener mSelectionListener;
    protected Highlight[] mIndicesToHighlight;
    protected float mExtraBottomOffset = 0f;
    protected final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Chart(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public void setData(T data) {
        mData = data;
        mIndicesToHighlight = null;
        invalidate();
    }

    public T getData() { return mData; }

    public void setNoDataText(String text) { mNoDataText = text; }

    public void setNoDataTextColor(int color) { mNoDataTextColor = color; }

    public Description getDescription() { return mDescription; }

    public void setDescription(Description description) { mDescription = description; }

    public Legend getLegend() { return mLegend; }

    public void setMarker(MarkerView marker) { mMarker = marker; }

    public void setExtraBottomOffset(float offset) { mExtraBottomOffset = offset; }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) { mSelectionListener = listener; }

    public Highlight[] getHighlighted() { return mIndicesToHighlight; }

    /** Highlights the given values (null clears) and refreshes the marker; no listener call. */
    public void highlightValues(Highlight[] highs) {
        mIndicesToHighlight = highs == null || highs.length == 0 ? null : highs;
        invalidate();
    }

    /** A tap selects the entry whose x is nearest, as the real chart does, and tells the listener. */
    public void highlightValue(Highlight high, boolean callListener) {
        highlightValues(high == null ? null : new Highlight[]{high});
        if (callListener && mSelectionListener != null) {
            Entry e = high == null ? null : entryFor(high);
            if (e == null) mSelectionListener.onNothingSelected();
            else mSelectionListener.onValueSelected(e, high);
        }
    }

    public Entry entryFor(Highlight high) {
        if (mData == null || high.getDataSetIndex() >= mData.getDataSetCount()) return null;
        return mData.getDataSetByIndex(high.getDataSetIndex()).getEntryForXValue(high.getX());
    }

    /**
     * The animate methods only redraw at once, ignoring the duration and easing, whereas
     * MPAndroidChart plays the chart in over the given time.
     */
    public void animateX(int durationMillis) { invalidate(); }

    public void animateY(int durationMillis, Easing.EasingOption option) { invalidate(); }

    public void animateXY(int durationMillisX, int durationMillisY) { invalidate(); }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mViewPortHandler.chartWidth = w;
        mViewPortHandler.chartHeight = h;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null || mData.getEntryCount() == 0) {
            mPaint.setColor(mNoDataTextColor);
            mPaint.setTextSize(30f);
            mPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(mNoDataText == null ? "" : mNoDataText, getWidth() / 2f, getHeight() / 2f, mPaint);
            return;
        }
        drawData(canvas);
        if (mMarker != null && mIndicesToHighlight != null) {
            Highlight high = mIndicesToHighlight[0];
            Entry e = entryFor(high);
            if (e != null) {
                mMarker.refreshContent(e, high);
                float[] pos = positionOf(e);
                mMarker.draw(canvas, pos[0], pos[1]);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any lifted touch counts as a tap at its point. There is no drag, pinch or double-tap
        // zoom, which MPAndroidChart's touch listener handles.
        if (event.getAction() == MotionEvent.ACTION_UP && mData != null && mData.getDataSetCount() > 0) {
            highlightValue(highlightAt(event.getX(), event.getY()), true);
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    protected abstract void drawData(Canvas canvas);

    /** Where an entry is drawn, in pixels. */
    protected abstract float[] positionOf(Entry e);

    /** The highlight for a touch at the given pixels, or null. */
    protected abstract Highlight highlightAt(float px, float py);
}
