/*
 * Global layout callback that shows the more view only while the text view's last line is
 * ellipsized, and hides it otherwise.
 */
package com.pelnelio.kotlin

import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView

            class EllipsisVisibilityListener(private val textView: TextView, private val moreView: TextView) : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // getLayout is null until the text has been laid out; then, and with zero
                    // lines, both views keep their current visibility.
                    textView.layout?.let { layout ->
                        if (layout.lineCount > 0) {
                            val ellipsisCount = layout.getEllipsisCount(layout.lineCount - 1)
                            if (ellipsisCount > 0) {
                                moreView.visibility = View.VISIBLE
                            } else {
                                moreView.visibility = View.GONE
                            }
                        }
                    }
                }
            }
