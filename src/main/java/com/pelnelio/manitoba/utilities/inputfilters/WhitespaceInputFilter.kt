/*
 * An input filter that rejects any typed or pasted text containing whitespace.
 */
package com.pelnelio.manitoba.utilities.inputfilters

import android.text.InputFilter
import android.text.Spanned

class WhitespaceInputFilter : InputFilter {
    override fun filter(
        source: CharSequence?,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        if (source == null) {
            return ""
        }

        // Only the inserted range from start until end is checked. One whitespace character drops
        // the whole insertion, so pasting "a b" inserts nothing.
        for (i in start until end) {
            if (Character.isWhitespace(source[i])) {
                return ""
            }
        }
        return source
    }
}
