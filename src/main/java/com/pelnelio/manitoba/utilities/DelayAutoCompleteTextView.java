/*
 * Debounces the autocomplete filter. Each call the base widget makes to performFiltering only
 * shows the indicator, records the latest text and key code, and restarts a 750 ms timer on a
 * main-thread handler. When the timer fires, its runnable passes the recorded values to the base
 * filtering, and onFilterComplete hides the indicator once results arrive.
 */
package com.pelnelio.manitoba.utilities;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * An auto-complete field that asks for suggestions only once typing pauses, and shows a loading
 * indicator meanwhile. Watchers added with addWatcher can be removed together with clearWatchers.
 */
public class DelayAutoCompleteTextView extends AppCompatAutoCompleteTextView {

    private static final long DELAY_MS = 750;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Holds only the watchers added through addWatcher, so clearWatchers removes those and leaves
     * any other listener on the field in place.
     */
    private final List<TextWatcher> watchers = new ArrayList<>();
    private ProgressBar loadingIndicator;
    private CharSequence pendingText;
    private int pendingKeyCode;
    private final Runnable filterRunnable = new Runnable() {
        @Override
        public void run() {
            // Calls the base implementation directly, skipping the override below, so running the
            // filter does not schedule itself again.
            DelayAutoCompleteTextView.super.performFiltering(pendingText, pendingKeyCode);
        }
    };

    public DelayAutoCompleteTextView(Context context) {
        super(context);
    }

    public DelayAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoadingIndicator(ProgressBar progressBar) {
        loadingIndicator = progressBar;
    }

    public void addWatcher(TextWatcher watcher) {
        watchers.add(watcher);
        addTextChangedListener(watcher);
    }

    public void clearWatchers() {
        for (TextWatcher watcher : watchers) {
            removeTextChangedListener(watcher);
        }
        watchers.clear();
    }

    @Override
    protected void performFiltering(CharSequence text, int keyCode) {
        if (loadingIndicator != null) {
            loadingIndicator.setVisibility(View.VISIBLE);
        }
        pendingText = text;
        pendingKeyCode = keyCode;
        // Dropping the queued run before posting restarts the wait on each key: typing "a", "ab",
        // "abc" 200 ms apart filters once, for "abc", 750 ms after the last key.
        handler.removeCallbacks(filterRunnable);
        handler.postDelayed(filterRunnable, DELAY_MS);
    }

    @Override
    public void onFilterComplete(int count) {
        if (loadingIndicator != null) {
            loadingIndicator.setVisibility(View.GONE);
        }
        super.onFilterComplete(count);
    }
}
