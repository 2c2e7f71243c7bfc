package com.pelnelio.manitoba.service_tracking.controller

import android.view.View

import java.util.ArrayList

@Suppress("NAME_SHADOWING")
internal class OutageTypeSelected(fragments: ReportAnOutageFragment, outageTypeList: ArrayList<String>) :
    Function1<Int?, Unit> {
    private var fragment: ReportAnOutageFragment? = fragments
    var outageTypeList = ArrayList<String>()

    init {
        this.outageTypeList = outageTypeList
    }

    /**
     * A null or negative position is ignored. A position past the list end throws. Positions 0 and
     * 1 show the reason selector, and show details only when reason 0 is selected. Any other
     * position hides the reason selector and always shows details.
     */
    override fun invoke(position: Int?) {
        if (position == null || position < 0) {
            return
        }
        val fragment = fragment
        if (fragment != null) {
            fragment.selectTypeOutageTV?.text = outageTypeList[position]
        }
        if (position == 0 || position == 1) {
            val fragment = fragment
            if (fragment != null) {
                fragment.selectReasonTypeOutageMainLL?.visibility = View.VISIBLE
            }
            val fragment1 = fragment
            if (fragment1 != null) {
                if (fragment.getSelectedReasonOutageType() == 0) {
                    fragment1.detailsLL?.visibility = View.VISIBLE
                } else {
                    fragment1.detailsLL?.visibility = View.GONE
                }
            }
        } else {
            val fragment = fragment
            if (fragment != null) {
                fragment.selectReasonTypeOutageMainLL?.visibility = View.GONE
            }
            val fragment1 = fragment
            if (fragment1 != null) {
                fragment1.detailsLL?.visibility = View.VISIBLE
            }
        }
    }
}
