/*
 * Shows the picked employment status in empStatusServiceStep3TV, then lets
 * showHideEmployeeStatusLayout decide on employerStatusServiceStep3LL; null and -1 do nothing.
 */
package com.pelnelio.manitoba.service_tracking.controller

internal class EmpStatusServiceStep3Listener(val fragment: TransferServiceFragment, val empStatusList: ArrayList<String>) : (Int?) -> Unit {
    override fun invoke(value: Int?) {
        value?.let {
            if (it != -1) {
                fragment.empStatusServiceStep3TV?.text = empStatusList[it]
                // Both views are forced non-null, so this throws if either is absent.
                fragment.showHideEmployeeStatusLayout(fragment.empStatusServiceStep3TV!!, fragment.employerStatusServiceStep3LL!!)
            }
        }
    }
}
