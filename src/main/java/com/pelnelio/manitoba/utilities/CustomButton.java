/*
 * Gives a button the regular font from every constructor, using the shared cache in
 * CustomTextView.getFont.
 */
package com.pelnelio.manitoba.utilities;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * A button in the app's regular font.
 */
public class CustomButton extends AppCompatButton {

    public CustomButton(Context context) {
        super(context);
        init(context);
    }

    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // isInEditMode is true in the layout editor preview, where the font is skipped and the
        // default face shows.
        if (!isInEditMode()) {
            setTypeface(CustomTextView.getFont(context, "fonts/Houshka_Regular.otf"));
        }
    }
}
