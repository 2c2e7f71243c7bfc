package com.pelnelio.manitoba.utilities;

import f3.k_2;

import java.text.DecimalFormat;

import w2.a_2;

import x2.o_2;

import y2.d_2;
import y2.f_2;

/**
 * Both callbacks format with two fixed decimals and no grouping, so 1234.567 shows as "1234.57".
 */
public class MyValueFormatter implements f_2, d_2 {
    private DecimalFormat mFormat;


    public MyValueFormatter() {
        mFormat = new DecimalFormat("#0.00");
    }

    @Override
    public String getFormattedValue(float v, a_2 axis) {
        return "" + mFormat.format(v);
    }

    @Override
    public String getFormattedValue(float value, o_2 entry, int dataSetIndex, k_2 viewPortHandler) {
        return "" + mFormat.format(value);
    }
}
