/*
 * Reserves a gap above each row after the first and paints the divider inside it. Both the offset
 * and the drawn height use the drawable's intrinsic height, with a floor of one pixel.
 */
package com.pelnelio.manitoba.utilities;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws the given drawable as a line under every row of a vertical list but the last.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable divider;

    public DividerItemDecoration(Drawable divider) {
        this.divider = divider;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Position 0 gets no gap, and neither does a view with no adapter position (-1).
        if (divider != null && parent.getChildAdapterPosition(view) > 0) {
            // A drawable that reports no intrinsic height (-1, as a plain colour does) still gives
            // a 1 px line.
            outRect.top = Math.max(divider.getIntrinsicHeight(), 1);
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int height = Math.max(divider.getIntrinsicHeight(), 1);
        // Runs over the attached children only and stops before the final one; each line starts at
        // the child's bottom plus its bottom margin, inside the gap reserved above the next row.
        for (int i = 0; i < parent.getChildCount() - 1; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int top = child.getBottom() + params.bottomMargin;
            divider.setBounds(left, top, right, top + height);
            divider.draw(canvas);
        }
    }
}
