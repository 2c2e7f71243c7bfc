/*
 * Walks the tab bar's view tree depth-first and sets the typeface on every TextView it finds, so
 * only titles present at call time change; tabs added later keep their own font.
 */
package com.pelnelio.manitoba.utilities;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

/**
 * Sets the app's font on the titles of a tab bar.
 */
public class TabLayoutUtility {

    public static void changeTabFont(TabLayout tabLayout, Typeface typeface) {
        setFont(tabLayout, typeface);
    }

    private static void setFont(View view, Typeface typeface) {
        // Recursion ends at a TextView or at a view that is neither a TextView nor a group.
        if (view instanceof TextView) {
            ((TextView) view).setTypeface(typeface);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                setFont(((ViewGroup) view).getChildAt(i), typeface);
            }
        }
    }
}
