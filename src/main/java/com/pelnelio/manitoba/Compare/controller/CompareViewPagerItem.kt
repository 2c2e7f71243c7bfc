/*
 * Pairs a page tag and tab label with the page's fragment, which the adapter creates on first
 * request and then reuses.
 */
package com.pelnelio.manitoba.Compare.controller

import androidx.fragment.app.Fragment

class CompareViewPagerItem(var tag: String, var tabName: String) {

    companion object {
        val USAGE_POWER: String = "compare.power"
        val USAGE_WATER: String = "compare.water"
        val USAGE_GAS: String = "compare.gas"
    }

    var fragment: Fragment? = null
}
