package com.pelnelio.manitoba.switch_button_helper;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

import com.pelnelio.manitoba.utilities.SharedprefStorage;

/**
 * An on/off switch whose track and thumb take the stored theme colour when on. A tap tells the
 * click listener first, while isChecked() is still the state before the tap, then flips.
 */
public class CustomSwitchButton extends SwitchCompat {

    public CustomSwitchButton(Context context) {
        super(context);
        init(context);
    }

    public CustomSwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomSwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    public boolean performClick() {
        boolean handled = callOnClick();
        toggle();
        return handled;
    }

    private void init(Context context) {
        if (isInEditMode()) {
            return;
        }
        int on;
        try {
            on = Color.parseColor(SharedprefStorage.getInstance(context).loadThemeColor());
        } catch (Exception e) {
            on = Color.DKGRAY;
        }
        int[][] states = {{android.R.attr.state_checked}, {}};
        setThumbTintList(new ColorStateList(states, new int[]{on, Color.LTGRAY}));
        setTrackTintList(new ColorStateList(states, new int[]{(on & 0x00FFFFFF) | 0x80000000, Color.GRAY}));
    }
}
