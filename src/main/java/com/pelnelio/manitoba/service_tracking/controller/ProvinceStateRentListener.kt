/*
 * Shows the stateList entry at the picked position in provinceStateRentTV and tags the view with
 * its stateId before "|".
 */
package com.pelnelio.manitoba.service_tracking.controller

internal class ProvinceStateRentListener(private val fragment: TransferServiceFragment) : (Int?) -> Unit {
    override fun invoke(value: Int?) {
        value?.let {
            fragment.provinceStateRentTV?.text = fragment.stateList?.get(it)?.stateName
            // The !! throws if the list, the entry or its stateId is null; -1 is not filtered
            // here.
            fragment.provinceStateRentTV?.tag = fragment.stateList?.get(it)?.stateId?.substringBefore("|")!!
        }
    }
}
