/*
 * Shows the picked employment status in empStatusTV, then lets showHideEmployeeStatusLayout decide
 * on employerStatusLL; null and -1 do nothing.
 */
package com.pelnelio.manitoba.service_tracking.controller

internal class EmpStatusListener(val fragment: TransferServiceFragment, val empStatusList: ArrayList<String>) : (Int?) -> Unit {
    override fun invoke(value: Int?) {
        value?.let {
            if (it != -1) {
                fragment.empStatusTV?.text = empStatusList[it]
                // Both views are forced non-null, so this throws if either is absent.
                fragment.showHideEmployeeStatusLayout(fragment.empStatusTV!!, fragment.employerStatusLL!!)
            }
        }
    }
}
