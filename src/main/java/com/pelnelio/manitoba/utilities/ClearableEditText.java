/*
 * Shows a clear mark in the end drawable slot while the field holds text. Lifting a finger over
 * that end area empties the field. A text watcher added at construction refreshes the mark after
 * every change, including the change caused by setText("").
 */
package com.pelnelio.manitoba.utilities;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A text field with a clear mark at its end while it holds text; touching the mark empties it.
 */
public class ClearableEditText extends CustomEditTextToHoldTextWatcher {

    private Drawable clearMark;

    public ClearableEditText(Context context) {
        super(context);
        init();
    }

    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        clearMark = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel, null);
        // The mark is a square 1.2 times the text size, e.g. 48 by 48 pixels for 40-pixel text.
        clearMark.setBounds(0, 0, (int) (getTextSize() * 1.2f), (int) (getTextSize() * 1.2f));
        // Called once here so that a field which already has text when constructed starts with the
        // mark showing.
        showClearMark();
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showClearMark();
            }
        });
    }

    private void showClearMark() {
        Drawable[] drawables = getCompoundDrawablesRelative();
        // The start, top and bottom drawables are kept; only the end slot changes.
        setCompoundDrawablesRelative(drawables[0], drawables[1], length() > 0 ? clearMark : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The hit area is the mark's width plus the end padding on the end side, which is the left
        // side in right-to-left layouts. For a 600-wide LTR field with padding 20 and a 48-pixel
        // mark, the touch must be at x > 532.
        if (event.getAction() == MotionEvent.ACTION_UP && length() > 0
                && (getLayoutDirection() == LAYOUT_DIRECTION_RTL
                        ? event.getX() < getPaddingEnd() + clearMark.getBounds().width()
                        : event.getX() > getWidth() - getPaddingEnd() - clearMark.getBounds().width())) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
