/*
 * Selection callback for the step-3 state picker: it writes the chosen entry's name and code into
 * provinceStateRentTV.
 */
package com.pelnelio.manitoba.service_tracking.controller


internal class StopServiceStep3StateListener internal constructor(private val stopFragment: StopServiceFragment) : Function1<Int?, Unit> {
    override fun invoke(position: Int?) {
        position?.let {
            stopFragment.provinceStateRentTV?.text = stopFragment.stateListStep3?.get(position)?.stateName

            // The tag keeps the part before '|', e.g. "A|B" gives "A". The !! throws if the list,
            // entry or stateId is null.
            stopFragment.provinceStateRentTV?.tag = stopFragment.stateListStep3?.get(position)?.stateId?.let { it.substringBefore("|") }!!
        }
    }
}
