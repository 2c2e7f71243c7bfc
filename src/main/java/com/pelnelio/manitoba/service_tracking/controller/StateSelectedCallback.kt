/*
 * Shows the picked state's name in provinceState4TV and stores in its tag the part of its stateId
 * before the first "|"; a null index does nothing.
 */
package com.pelnelio.manitoba.service_tracking.controller

class StateSelectedCallback(private val fragment: StartServiceFragment):(Int?) -> Unit {

    override fun invoke(selectedIndex: Int?) {
        if(selectedIndex != null) {
            fragment.provinceState4TV?.setText(fragment.stateListStep5?.get(selectedIndex)?.stateName)
            fragment.provinceState4TV?.tag = fragment.stateListStep5?.get(selectedIndex)?.stateId?.substringBefore("|")!!

        }
    }
}
