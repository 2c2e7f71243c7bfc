/*
 * A header text view that draws its text with the scmfonts.ttf typeface. All three constructors
 * apply it, so inflated views and views built in code match.
 */
package com.pelnelio.fontawesome;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.pelnelio.manitoba.utilities.CustomTextView;

/**
 * An icon glyph of the top bar, drawn with the icon font scmfonts.ttf.
 */
public class TextAwesomeForHeader extends AppCompatTextView {

    public TextAwesomeForHeader(Context context) {
        super(context);
        init(context);
    }

    public TextAwesomeForHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TextAwesomeForHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Not applied in the layout editor preview (isInEditMode), so the preview never calls
     * CustomTextView.getFont and keeps the default typeface.
     */
    private void init(Context context) {
        if (!isInEditMode()) {
            setTypeface(CustomTextView.getFont(context, "scmfonts.ttf"));
        }
    }
}
