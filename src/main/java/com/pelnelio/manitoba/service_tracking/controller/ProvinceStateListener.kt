/*
 * Shows the stateList entry at the picked position in provinceStateTV and tags the view with its
 * stateId before "|".
 */
package com.pelnelio.manitoba.service_tracking.controller

internal class ProvinceStateListener(private val fragment: TransferServiceFragment) : (Int?) -> Unit {
    override fun invoke(value: Int?) {
        value?.let {
            fragment.provinceStateTV?.text = fragment.stateList?.get(it)?.stateName
            // The !! throws if the list, the entry or its stateId is null; -1 is not filtered
            // here.
            fragment.provinceStateTV?.tag = fragment.stateList?.get(it)?.stateId?.substringBefore("|")!!
        }
    }
}
