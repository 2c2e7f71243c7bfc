/*
 * Sets the regular font on a text view. It also offers getFont, the shared font cache that the
 * other custom views here call.
 */
package com.pelnelio.manitoba.utilities;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.HashMap;
import java.util.Map;

/**
 * A text in the app's regular font. getFont loads each font asset once for all the app's views.
 */
public class CustomTextView extends AppCompatTextView {

    /**
     * Keyed by asset path and static, so one Typeface per path lives for the whole process and is
     * never removed.
     */
    private static final Map<String, Typeface> FONTS = new HashMap<>();

    public CustomTextView(Context context) {
        super(context);
        init(context);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        if (!isInEditMode()) {
            setTypeface(getFont(context, "fonts/Houshka_Regular.otf"));
        }
    }

    public static synchronized Typeface getFont(Context context, String assetPath) {
        Typeface typeface = FONTS.get(assetPath);
        if (typeface == null) {
            // If createFromAsset throws, nothing is stored and the next call tries again. The
            // synchronized method keeps two threads from both loading a path or writing the
            // HashMap at once.
            typeface = Typeface.createFromAsset(context.getAssets(), assetPath);
            FONTS.put(assetPath, typeface);
        }
        return typeface;
    }
}
