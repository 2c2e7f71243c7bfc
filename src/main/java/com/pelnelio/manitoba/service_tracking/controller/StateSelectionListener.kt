package com.pelnelio.manitoba.service_tracking.controller

/** State selection callback — sets the step 3 province/state text and its id tag from the selected row. */
internal class StateSelectionListener(
    private val fragment: StopServiceFragment,
) : (Int?) -> Unit {
    override fun invoke(position: Int?) {
        val pos = position ?: return
        fragment.provinceStateTV?.text = fragment.stateListStep3?.get(pos)?.stateName
        // A stateId must exist at pos. The tag keeps only the text before the first '|'.
        fragment.provinceStateTV?.tag = fragment.stateListStep3
            ?.get(pos)?.stateId
            ?.substringBefore("|")!!
    }
}
