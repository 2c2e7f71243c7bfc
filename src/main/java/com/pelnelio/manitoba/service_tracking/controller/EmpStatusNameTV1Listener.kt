/*
 * Shows the picked employment status in the empStatusNameTV1 view, then passes that view and
 * employerStatusNameLL1 to showHideEmployeeStatusLayout; null and -1 do nothing.
 */
package com.pelnelio.manitoba.service_tracking.controller

import android.widget.LinearLayout
import com.pelnelio.manitoba.R
import com.pelnelio.manitoba.utilities.CustomTextView

internal class EmpStatusNameTV1Listener(val fragment: TransferServiceFragment, val empStatusList: ArrayList<String>) : (Int?) -> Unit {
    override fun invoke(value: Int?) {
        value?.let {
            if (it != -1) {
                // Views are found by id on each call; with no fragment view the text is skipped.
                fragment.view?.findViewById<CustomTextView>(R.id.empStatusNameTV1)?.text = empStatusList[it]
                // The layout lookup uses !!, so it throws if the fragment has no view or no such
                // layout.
                fragment.showHideEmployeeStatusLayout(
                    fragment.view?.findViewById<CustomTextView>(R.id.empStatusNameTV1),
                    fragment.view?.findViewById<LinearLayout>(R.id.employerStatusNameLL1)!!
                )
            }
        }
    }
}
