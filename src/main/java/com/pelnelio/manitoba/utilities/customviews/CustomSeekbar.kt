/*
 * Tints a SeekBar with the theme color saved in SharedprefStorage. Each of the four constructors
 * runs the matching SeekBar constructor and then calls init. The tint is therefore set once, when
 * the bar is created, and a later change to the stored color does not reach a bar that already
 * exists.
 */
package com.pelnelio.manitoba.utilities.customviews

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.widget.SeekBar

import com.pelnelio.manitoba.utilities.SharedprefStorage

class CustomSeekbar : SeekBar {

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(context)

    }

    constructor(
        context: Context,
        attrs: AttributeSet,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        init(context)
    }

    // Tints the progress track and the thumb with the stored theme color
    private fun init(context: Context) {
        // Color.parseColor throws IllegalArgumentException if the stored string is not a color it
        // can read. SRC_IN keeps the drawable's shape and replaces its colors with the theme
        // color.
        progressDrawable
            .setColorFilter(
                Color.parseColor(SharedprefStorage.getInstance(context).loadThemeColor()),
                PorterDuff.Mode.SRC_IN
            )
        thumb
            .setColorFilter(
                Color.parseColor(SharedprefStorage.getInstance(context).loadThemeColor()),
                PorterDuff.Mode.SRC_IN
            )
    }
}
