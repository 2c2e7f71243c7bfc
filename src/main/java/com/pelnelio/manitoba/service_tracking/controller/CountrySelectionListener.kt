/*
 * Reacts to a country pick for step 4. It clears postal code and province, reloads states using
 * the part of stateId after "|", and updates the country text and the postal hint. It then swaps
 * the street text watcher using the part before "|".
 */
package com.pelnelio.manitoba.service_tracking.controller

/** Country selection callback — refreshes states and postal hint based on the selected country. */
internal class CountrySelectionListener(
    private val fragment: StopServiceFragment,
) : (Int?) -> Unit {
    override fun invoke(position: Int?) {
        // A null position is ignored.
        val pos = position ?: return
        // Reselecting the country already shown keeps the entered fields.
        if (fragment.country4TV?.text != fragment.countryList?.get(pos)?.stateName) {
            fragment.postalCode4ET?.setText("")
            fragment.provinceState4TV?.text = ""
            fragment.provinceState4TV?.tag = ""
            fragment.countryList?.get(pos)?.stateId?.let {
                fragment.loadStateStep4(it.substringAfter("|"))
            }
            val selectedStateName = fragment.countryList?.get(pos)?.stateName
            fragment.country4TV?.text = selectedStateName
            fragment.setPostalAccordingToCountry(selectedStateName, fragment.postalCode4ET)
            fragment.countryList?.get(fragment.getSelectedCountry())?.stateId?.let {
                fragment.addOrRemoveTextWatcherStep4(it.substringBefore("|"))
            }
        }
    }
}
