// Stand-in for the MeterView of the meter number picker library (com.alexzaitsev:meternumberpicker),
// which the registry does not serve. Called members only: a row of one-digit pickers, one for each
// digit of a meter reading; the value is the number the digits spell.
package com.alexzaitsev.meternumberpicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

public class MeterView extends LinearLayout {

    public MeterView(Context context) {
        this(context, null);
    }

    public MeterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setNumbersOf(5, 0);
    }

    // One picker for each whole digit, then one for each digit after the decimal mark.
    public void setNumbersOf(int integerDigits, int fractionDigits) {
        removeAllViews();
        for (int i = 0; i < integerDigits + fractionDigits; i++) {
            NumberPicker digit = new NumberPicker(getContext());
            digit.setMinValue(0);
            digit.setMaxValue(9);
            digit.setEnabled(isEnabled());
            addView(digit);
        }
    }

    public int getValue() {
        int value = 0;
        for (int i = 0; i < getChildCount(); i++) {
            value = value * 10 + ((NumberPicker) getChildAt(i)).getValue();
        }
        return value;
    }

    // Digits beyond the pickers are cut from the left, as a mechanical meter would roll over.
    public void setValue(int value) {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            ((NumberPicker) getChildAt(i)).setValue(value % 10);
            value /= 10;
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setEnabled(enabled);
        }
    }
}
