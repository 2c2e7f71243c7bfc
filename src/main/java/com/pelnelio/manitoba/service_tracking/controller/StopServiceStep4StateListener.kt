/*
 * Selection callback for the step-4 state picker: it writes the chosen entry's name and code into
 * provinceState4TV.
 */
package com.pelnelio.manitoba.service_tracking.controller


internal class StopServiceStep4StateListener internal constructor(private val stopFragment: StopServiceFragment) : Function1<Int?, Unit> {
    override fun invoke(position: Int?) {
        position?.let {
            stopFragment.provinceState4TV?.text = stopFragment.stateListStep4?.get(position)?.stateName

            // substringBefore returns the whole id when it has no '|'. A null position skips
            // everything, but a missing list or entry throws here.
            stopFragment.provinceState4TV?.tag = stopFragment.stateListStep4?.get(position)?.stateId?.let { it.substringBefore("|") }!!
        }
    }
}
