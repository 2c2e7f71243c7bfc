/*
 * Shows the stateList entry at the picked position in provinceStateRent5TV and tags the view with
 * its stateId before "|".
 */
package com.pelnelio.manitoba.service_tracking.controller

internal class ProvinceStateRent5Listener(private val fragment: TransferServiceFragment) : (Int?) -> Unit {
    override fun invoke(value: Int?) {
        value?.let {
            fragment.provinceStateRent5TV?.text = fragment.stateList?.get(it)?.stateName
            // The !! throws if the list, the entry or its stateId is null; -1 is not filtered
            // here.
            fragment.provinceStateRent5TV?.tag = fragment.stateList?.get(it)?.stateId?.substringBefore("|")!!
        }
    }
}
