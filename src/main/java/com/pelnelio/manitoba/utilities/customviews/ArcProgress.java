/*
 * Draws a grey 270 degree track, then colours part of it from progress, which is clamped to
 * 0..max. In cool, heat, or auto without markers, one arc in finishedColor runs from the start to
 * progress. In auto with both markers, a heat arc runs to heatProgress and a cool arc continues
 * from there to coolProgress. With no mode set, only the track shows.
 */
package com.pelnelio.manitoba.utilities.customviews;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

/**
 * The thermostat dial: a 270 degree arc filled up to the set point. Cool is drawn blue, heat orange;
 * in auto both set points are marked on one arc. While the set point animates, the callback gets
 * each step.
 */
public class ArcProgress extends View {
    public interface ProgressCallback {
        void onProgressUpdate(int progress);
    }

    /**
     * Android angles run clockwise from three o'clock, so the arc starts at the lower left, passes
     * over the top and ends at the lower right, leaving the bottom quarter open.
     */
    private static final float START_ANGLE = 135f;
    private static final float SWEEP_ANGLE = 270f;
    private static final int COOL_COLOR = Color.rgb(33, 150, 243);
    private static final int HEAT_COLOR = Color.rgb(255, 112, 67);
    private static final int UNFINISHED_COLOR = Color.rgb(224, 224, 224);

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();
    private int max = 100;
    private int progress;
    /**
     * -1 means the auto markers are not set, so onDraw falls back to the single arc.
     */
    private int coolProgress = -1;
    private int heatProgress = -1;
    private boolean cool;
    private boolean heat;
    private boolean auto;
    private int finishedColor = HEAT_COLOR;
    private ValueAnimator animator;

    public ArcProgress(Context context) {
        this(context, null);
    }

    public ArcProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setMax(int max) {
        // Kept at least 1 because onDraw divides by max.
        this.max = Math.max(1, max);
        invalidate();
    }

    public int getMax() {
        return max;
    }

    public int getProgress() {
        return progress;
    }

    /** Which mode the dial shows: cool, heat, auto, or none of them for off. */
    public void setTempState(boolean cool, boolean heat, boolean auto) {
        this.cool = cool;
        this.heat = heat;
        this.auto = auto;
        invalidate();
    }

    /** Stops a running animation and forgets the auto markers. */
    public void release() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        coolProgress = -1;
        heatProgress = -1;
    }

    public void setDefalutBlinkColor() {
        // Cool is checked first, then heat, then auto, which also takes the cool colour; with no
        // mode the arc is grey.
        finishedColor = cool ? COOL_COLOR : heat ? HEAT_COLOR : auto ? COOL_COLOR : UNFINISHED_COLOR;
        invalidate();
    }

    /** Auto mode: the cool and heat set points on one arc. */
    public void setCoolHeatProgress(int coolProgress, int heatProgress) {
        this.coolProgress = coolProgress;
        this.heatProgress = heatProgress;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    /**
     * Moves to progress, step by step when animate is set; the last colour of blinkColors, if any,
     * fills the arc.
     */
    public void setProgressWithAnimation(int progress, boolean animate, ArrayList<Integer> blinkColors, final ProgressCallback callback) {
        if (blinkColors != null && !blinkColors.isEmpty()) {
            finishedColor = blinkColors.get(blinkColors.size() - 1);
        }
        if (!animate) {
            setProgress(progress);
            if (callback != null) {
                // Without animation the callback fires once, with the clamped value.
                callback.onProgressUpdate(this.progress);
            }
            return;
        }
        // release cancels an earlier animation so two animations do not both drive progress. It
        // also clears the auto markers, so setCoolHeatProgress must be called again for the
        // two-colour arc.
        release();
        // Animates from the current value to the clamped target, so a target of 150 with max 100
        // stops at 100.
        animator = ValueAnimator.ofInt(this.progress, Math.max(0, Math.min(progress, max)));
        animator.setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setProgress((Integer) animation.getAnimatedValue());
                if (callback != null) {
                    callback.onProgressUpdate(ArcProgress.this.progress);
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is 1/14 of the smaller side, at least 8 px: a 280 px view gets 20 px.
        float stroke = Math.max(8f, Math.min(getWidth(), getHeight()) / 14f);
        paint.setStrokeWidth(stroke);
        // Insetting the box by a full stroke keeps the round caps, which reach half a stroke
        // beyond the path, inside the view.
        box.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        paint.setColor(UNFINISHED_COLOR);
        canvas.drawArc(box, START_ANGLE, SWEEP_ANGLE, false, paint);
        if (auto && coolProgress >= 0 && heatProgress >= 0) {
            paint.setColor(HEAT_COLOR);
            canvas.drawArc(box, START_ANGLE, SWEEP_ANGLE * heatProgress / max, false, paint);
            paint.setColor(COOL_COLOR);
            // With max 100, heat 40 and cool 60, the heat arc sweeps 108 degrees and the cool arc
            // starts at 243 degrees and sweeps 54. A cool point below heat draws no cool arc.
            canvas.drawArc(box, START_ANGLE + SWEEP_ANGLE * heatProgress / max, SWEEP_ANGLE * Math.max(0, coolProgress - heatProgress) / max, false, paint);
        } else if (cool || heat || auto) {
            paint.setColor(finishedColor);
            canvas.drawArc(box, START_ANGLE, SWEEP_ANGLE * progress / max, false, paint);
        }
    }
}
