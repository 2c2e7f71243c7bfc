/*
 * Handles a pick from the reason list of a ReportAnOutageFragment. It writes the chosen label and
 * shows the details section only for index 0, and a null or negative index changes nothing.
 */
package com.pelnelio.manitoba.service_tracking.controller

import android.view.View

import java.util.ArrayList

internal class ReasonTypeSelected(fragments: ReportAnOutageFragment, outageTypeList: ArrayList<String>) :
    Function1<Int?, Unit> {
    private var fragment: ReportAnOutageFragment? = fragments
    var outageTypeList = ArrayList<String>()

    init {
        this.outageTypeList = outageTypeList
    }

    override fun invoke(position: Int?) {
        if (position == null || position < 0) {
            return
        }
        val fragment = fragment
        if (fragment != null) {
            fragment.selectReasonTypeOutageTV?.text = outageTypeList[position]
        }
        if (position == 0) {
            fragment?.detailsLL?.visibility = View.VISIBLE
        } else {
            fragment?.detailsLL?.visibility = View.GONE
        }
    }
}
