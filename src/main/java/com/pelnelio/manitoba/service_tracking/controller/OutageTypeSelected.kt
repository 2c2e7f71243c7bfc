/*
 * Handles a pick from the outage-type list of a ReportAnOutageFragment. It writes the chosen label
 * into the fragment, then shows or hides the reason picker and the details section.
 */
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
     * A null or negative index is ignored, and any other index must be below outageTypeList.size.
     */
    override fun invoke(position: Int?) {
        if (position == null || position < 0) {
            return
        }
        val fragment = fragment
        if (fragment != null) {
            fragment.selectTypeOutageTV?.text = outageTypeList[position]
        }
        // Indexes 0 and 1 show the reason picker, and details appear only while reason 0 is
        // selected. For example, index 2 hides the picker and always shows details.
        if (position == 0 || position == 1) {
            if (fragment != null) {
                fragment.selectReasonTypeOutageMainLL?.visibility = View.VISIBLE
            }
            if (fragment != null) {
                if (fragment.getSelectedReasonOutageType() == 0) {
                    fragment.detailsLL?.visibility = View.VISIBLE
                } else {
                    fragment.detailsLL?.visibility = View.GONE
                }
            }
        } else {
            if (fragment != null) {
                fragment.selectReasonTypeOutageMainLL?.visibility = View.GONE
            }
            if (fragment != null) {
                fragment.detailsLL?.visibility = View.VISIBLE
            }
        }
    }
}
