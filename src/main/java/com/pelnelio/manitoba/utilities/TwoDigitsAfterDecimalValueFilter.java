/*
 * Builds the text an edit would produce and vetoes the edit when that text has a second decimal
 * point or too many characters after the first one.
 */
package com.pelnelio.manitoba.utilities;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Lets an amount field take at most the given number of digits after the decimal point.
 */
public class TwoDigitsAfterDecimalValueFilter implements InputFilter {

    private final int digitsAfterPoint;

    public TwoDigitsAfterDecimalValueFilter(int digitsAfterPoint) {
        this.digitsAfterPoint = digitsAfterPoint;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart) + source.subSequence(start, end).toString()
                + dest.subSequence(dend, dest.length());
        int point = result.indexOf('.');
        // With a limit of 2, typing "5" after "12.34" gives "12.345": the point is at index 2, and
        // 6 - 2 - 1 = 3 characters follow it, which is over 2. The filter returns "" and the field
        // keeps "12.34"; returning null accepts the edit unchanged.
        if (point >= 0 && (result.length() - point - 1 > digitsAfterPoint || result.indexOf('.', point + 1) >= 0)) {
            return "";
        }
        return null;
    }
}
