/*
 * Sets the bold font on a header text from each constructor, sharing the cache in
 * CustomTextView.getFont.
 */
package com.pelnelio.manitoba.utilities;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A header text in the app's bold font.
 */
public class CustomTextViewForHeader extends AppCompatTextView {

    public CustomTextViewForHeader(Context context) {
        super(context);
        init(context);
    }

    public CustomTextViewForHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomTextViewForHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Edit mode, as in the layout editor preview, keeps the default face and skips the asset
        // load.
        if (!isInEditMode()) {
            setTypeface(CustomTextView.getFont(context, "fonts/Houshka_Bold.otf"));
        }
    }
}
