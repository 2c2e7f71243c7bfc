/*
 * Holds a tab's text, selection flag and section number, with constants 0 to 3 naming the
 * sections.
 */
package com.pelnelio.manitoba.Compare.controller

class CompareTabItem {

    var timeText: String? = null
    var isSelected: Boolean = false
    var section: Int = 0

    companion object {
        const val compareme =0
        const val comparezip = 1
        const val compareutility = 2
        const val compareall = 3
    }
}
