package com.pelnelio.manitoba.utilities

import android.text.Editable
import android.text.TextWatcher

/**
 * Keeps a US ZIP code field to five digits, or ZIP+4 ("12345-6789"): the hyphen is added after the
 * fifth digit, and any other entry puts the last valid text back.
 */
class USPostalCodeTextWatcher(editText: CustomEditText) : TextWatcher {
    private val editText: CustomEditText = editText
    private var previousText: String = ""

    override fun afterTextChanged(s: Editable) {
        var text = s.toString()
        if (text.length == 6 && text[5].isDigit() && !text.contains("-")) {
            text = text.substring(0, 5) + "-" + text[5]
        }
        if (!Regex("^\\d{0,5}(-\\d{0,4})?$").matches(text)) {
            text = previousText
        }
        previousText = text
        if (text != s.toString()) {
            editText.removeTextChangedListener(this)
            editText.setText(text)
            editText.setSelection(text.length)
            editText.addTextChangedListener(this)
        }
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
    }
}
