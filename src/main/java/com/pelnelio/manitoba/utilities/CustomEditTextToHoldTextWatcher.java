package com.pelnelio.manitoba.utilities;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An edit text that remembers the watcher last set on it, so a recycled row can remove it.
 */
public class CustomEditTextToHoldTextWatcher extends AppCompatEditText {
    private TextWatcher textWatcher;

    public CustomEditTextToHoldTextWatcher(Context context) {
        super(context);
    }

    public CustomEditTextToHoldTextWatcher(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextWatcher getTextWatcher() {
        return textWatcher;
    }

    public void setTextWatcher(TextWatcher textWatcher) {
        this.textWatcher = textWatcher;
    }
}
