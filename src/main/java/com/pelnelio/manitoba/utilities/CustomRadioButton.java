/*
 * Sets the regular font on a radio button in each constructor, via the Typeface cache in
 * CustomTextView.
 */
package com.pelnelio.manitoba.utilities;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

/**
 * A radio button in the app's regular font.
 */
public class CustomRadioButton extends AppCompatRadioButton {

    public CustomRadioButton(Context context) {
        super(context);
        init(context);
    }

    public CustomRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Outside edit mode only: the layout editor preview keeps its default typeface.
        if (!isInEditMode()) {
            setTypeface(CustomTextView.getFont(context, "fonts/Houshka_Regular.otf"));
        }
    }
}
