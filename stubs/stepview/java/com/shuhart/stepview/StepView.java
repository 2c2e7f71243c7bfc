// Stand-in for StepView of the step indicator library (com.shuhart.stepview), which the registry
// does not serve. Called members only: it draws one circle per step, filled up to the current
// step, joined by a line.
package com.shuhart.stepview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class StepView extends View {

    private int stepsNumber = 1;
    private int currentStep = 0;
    private final Paint donePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint todoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public StepView(Context context) {
        this(context, null);
    }

    public StepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        donePaint.setColor(Color.rgb(11, 83, 148));
        todoPaint.setColor(Color.LTGRAY);
        donePaint.setStrokeWidth(4f);
        todoPaint.setStrokeWidth(4f);
    }

    public void setStepsNumber(int stepsNumber) {
        this.stepsNumber = Math.max(1, stepsNumber);
        invalidate();
    }

    // Moves the indicator to the zero-based step; the animation flag is accepted and not used.
    public void go(int step, boolean animate) {
        if (step >= 0 && step < stepsNumber) {
            currentStep = step;
            invalidate();
        }
    }

    public int getCurrentStep() {
        return currentStep;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (24 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 3f;
        float cy = getHeight() / 2f;
        float gap = stepsNumber > 1 ? (getWidth() - 2 * radius) / (stepsNumber - 1) : 0;
        for (int i = 0; i < stepsNumber; i++) {
            float cx = radius + i * gap;
            if (i > 0) {
                canvas.drawLine(cx - gap, cy, cx, cy, i <= currentStep ? donePaint : todoPaint);
            }
            canvas.drawCircle(cx, cy, radius, i <= currentStep ? donePaint : todoPaint);
        }
    }
}
