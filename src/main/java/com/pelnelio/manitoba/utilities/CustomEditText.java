/*
 * Applies the regular font to a text field from any of its three constructors, through
 * CustomTextView.getFont.
 */
package com.pelnelio.manitoba.utilities;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * A text field in the app's regular font.
 */
public class CustomEditText extends AppCompatEditText {

    public CustomEditText(Context context) {
        super(context);
        init(context);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Preview rendering in the layout editor reports edit mode and keeps the default font.
        if (!isInEditMode()) {
            setTypeface(CustomTextView.getFont(context, "fonts/Houshka_Regular.otf"));
        }
    }
}
