/*
 * Rejects any edit whose resulting text, with the currency symbol removed, is not a number between
 * the two bounds, inclusive and in either order.
 */
package com.pelnelio.manitoba.utilities;

import android.text.InputFilter;
import android.text.Spanned;

import com.pelnelio.manitoba.application.Utility.Utils;

public class InputFilterMinMax implements InputFilter {

    private float min, max;

    public InputFilterMinMax(float min, float max) {
        this.min = min;
        this.max = max;
    }

    /**
     * When SCMUtils.isEmptyString reports either bound empty, both bounds stay 0, so only a value
     * of 0 passes.
     */
    public InputFilterMinMax(String min, String max) {
        if (!SCMUtils.isEmptyString(min) && !SCMUtils.isEmptyString(max)) {
            this.min = Float.parseFloat(min);
            this.max = Float.parseFloat(max);
        }
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        try {
            // Remove the string out of destination that is to be replaced
            String newVal = dest.toString().substring(0, dstart) + dest.toString().substring(dend, dest.toString().length());
            // Add the new string in
            newVal = newVal.substring(0, dstart) + source.toString() + newVal.substring(dstart, newVal.length());
            if (newVal.contains(Utils.getCurrencySymbol())) {
                newVal = newVal.replace(Utils.getCurrencySymbol(), "");
            }
            float Value = Float.parseFloat(newVal);
            if (isInRange(min, max, Value)) {
                return null;
            }
        } catch (NumberFormatException nfe) {
            nfe.printStackTrace();
        }
        return "";
    }

    private boolean isInRange(float a, float b, float c) {


        return b > a ? c >= a && c <= b : c >= b && c <= a;
    }
}
