/*
 * A button that draws its text with the scmfonts.ttf typeface. The typeface is set in every
 * constructor, so buttons built in code and buttons inflated from XML both get it.
 */
package com.pelnelio.fontawesome;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.pelnelio.manitoba.utilities.CustomTextView;

/**
 * A button whose text is an icon glyph, drawn with the icon font scmfonts.ttf.
 */
public class SCMButtonAwesome extends AppCompatButton {

    public SCMButtonAwesome(Context context) {
        super(context);
        init(context);
    }

    public SCMButtonAwesome(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SCMButtonAwesome(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Skipped in the layout editor preview (isInEditMode), so the preview uses the default
     * typeface and does not call CustomTextView.getFont.
     */
    private void init(Context context) {
        if (!isInEditMode()) {
            setTypeface(CustomTextView.getFont(context, "scmfonts.ttf"));
        }
    }
}
