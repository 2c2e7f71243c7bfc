/*
 * Turns numbers into short text with metric-style suffixes. formatDoubleValues finds the largest
 * power of 1000 not above the value in a sorted suffix table, then steps the suffix down one unit
 * when the scaled value would be below 100. Digit formatting for the locale is delegated to
 * SCMUtils and Utils.
 */
package com.pelnelio.manitoba.utilities;

import com.pelnelio.manitoba.application.Utility.Utils;

import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

public class NumberFormatter {
    private static final String UNIT_K = "K";
    private static final String UNIT_M = "M";
    private static final String UNIT_G = "G";
    private static final String UNIT_T = "T";
    private static final String UNIT_P = "P";
    private static final String UNIT_E = "E";

    private static final NavigableMap<Double, String> suffixes = new TreeMap<>();

    static {
        suffixes.put(1_000.0, UNIT_K);
        suffixes.put(1_000_000.0, UNIT_M);
        suffixes.put(1_000_000_000.0, UNIT_G);
        suffixes.put(1_000_000_000_000.0, UNIT_T);
        suffixes.put(1_000_000_000_000_000.0, UNIT_P);
        suffixes.put(1_000_000_000_000_000_000.0, UNIT_E);
    }

    public NumberFormatter() {

    }

    public static String formatDoubleValues(Double value, int decimalPlaces) {
        // Negative values recurse on the absolute value and get a leading minus. A null value
        // throws on unboxing here.
        if (value < 0)
            return "-" + formatDoubleValues(-value, decimalPlaces);

        if (value < 1_000) {
            return SCMUtils.convertToDecimalFormat(Double.toString(value), decimalPlaces);
        }

        // floorEntry picks the largest key not above the value, such as 1000 for 250,000 and
        // 1,000,000 for 1,500,000.
        Map.Entry<Double, String> e = suffixes.floorEntry(value);
        Double divideBy = e.getKey();
        String suffix = e.getValue();
        // Dividing by a tenth of the unit and then by 10 equals value divided by unit: 250,000
        // gives 250.0.
        Double roundedValue = (value / (divideBy / 10)) / 10;

        // Below 100 units the value is restated in the next lower unit. For example, 1,500,000
        // gives 1.5 M, which is rewritten as 1500 with K, and 99,999 stays 99999 with no suffix.
        if (roundedValue < 100) {
            roundedValue = roundedValue * 1_000;
            suffix = getNewUpdatedUnit(suffix);
        }

        return Utils.localeNumberFormatting("" + roundedValue, decimalPlaces) + suffix;
    }

    /**
     * Rounds to two decimals using String.format in the default locale, then applies locale
     * formatting with decimalPlaces.
     */
    public static String BillingDoubleValues(Double value, int decimalPlaces) {

        String valueInString = String.format("%.2f", value);
        return Utils.localeNumberFormatting("" + valueInString, decimalPlaces);
    }


    /**
     * Steps a suffix down one unit, with K becoming no suffix.
     */
    private static String getNewUpdatedUnit(String suffix) {

        switch (suffix) {
            case UNIT_K:
                suffix = "";
                break;
            case UNIT_M:
                suffix = UNIT_K;
                break;
            case UNIT_G:
                suffix = UNIT_M;
                break;
            case UNIT_T:
                suffix = UNIT_G;
                break;
            case UNIT_P:
                suffix = UNIT_T;
                break;
            case UNIT_E:
                suffix = UNIT_P;
                break;
            default:
                suffix = UNIT_E;
        }

        return suffix;
    }
}
