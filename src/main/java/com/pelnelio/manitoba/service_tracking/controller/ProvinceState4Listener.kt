/*
 * Shows the stateListStep6 entry at the picked position in provinceState4TV and tags the view with
 * its stateId before "|".
 */
package com.pelnelio.manitoba.service_tracking.controller

internal class ProvinceState4Listener(private val fragment: TransferServiceFragment) : (Int?) -> Unit {
    override fun invoke(value: Int?) {
        value?.let {
            fragment.provinceState4TV?.text = fragment.stateListStep6?.get(it)?.stateName
            // The !! throws if the list, the entry or its stateId is null; -1 is not filtered
            // here.
            fragment.provinceState4TV?.tag = fragment.stateListStep6?.get(it)?.stateId?.substringBefore("|")!!
        }
    }
}
