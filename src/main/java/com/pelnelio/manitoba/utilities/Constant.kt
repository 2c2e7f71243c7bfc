package com.pelnelio.manitoba.utilities

import android.text.Html
import android.text.Spanned

//for converting string value to spannabale string
fun String.toSpanned(): Spanned {
    // The two-argument fromHtml needs API 24. Legacy mode separates block elements with blank
    // lines.
    return Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY)
}
