/*
 * A text view that draws its text with the scmfonts.ttf typeface. Each constructor sets it, so
 * views built in code and views inflated from XML both get the font.
 */
package com.pelnelio.fontawesome;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.pelnelio.manitoba.utilities.CustomTextView;

/**
 * Draws its text (icon glyphs, the scm_* strings) with the icon font scmfonts.ttf.
 */
public class TextAwesome extends AppCompatTextView {

    public TextAwesome(Context context) {
        super(context);
        init(context);
    }

    public TextAwesome(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TextAwesome(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * In the layout editor preview (isInEditMode) the default typeface is kept and
     * CustomTextView.getFont is not called.
     */
    private void init(Context context) {
        if (!isInEditMode()) {
            setTypeface(CustomTextView.getFont(context, "scmfonts.ttf"));
        }
    }
}
