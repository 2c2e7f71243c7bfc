/*
 * Tints the indeterminate drawable of a progress bar with the colour string kept in
 * SharedprefStorage, from whichever constructor runs.
 */
package com.pelnelio.manitoba.utilities;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * A spinning progress bar in the stored theme colour.
 */
public class CustomProgressBar extends ProgressBar {

    public CustomProgressBar(Context context) {
        super(context);
        init(context);
    }

    public CustomProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        if (isInEditMode()) {
            return;
        }
        // Any exception while reading or parsing the stored colour, such as a string
        // Color.parseColor rejects, is printed and leaves the default tint.
        try {
            setIndeterminateTintList(ColorStateList.valueOf(Color.parseColor(SharedprefStorage.getInstance(context).loadThemeColor())));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
