/*
 * Handles a country pick by position in countryList. When the picked name differs from
 * country4TV's text, it clears the province and postal fields, shows the new country, loads its
 * states, and then sets up the postal field and its text watcher from the fragment's
 * selectedCountry entry.
 */
package com.pelnelio.manitoba.service_tracking.controller

internal class CountryListener(val fragment: TransferServiceFragment) : (Int?) -> Unit {
    override fun invoke(position: Int?) {
        if (position != null) {
            // Only reset the dependent fields when a different country is picked
            if (fragment.country4TV?.text != fragment.countryList?.get(position)?.stateName) {
                // Province text, tag and postal code belong to the old country, so they are
                // emptied before the new one is shown.
                fragment.provinceState4TV?.text = ""
                fragment.postalCode4ET?.setText("")
                fragment.provinceState4TV?.tag = ""
                fragment.country4TV?.text = fragment.countryList?.get(position)?.stateName
                // stateId holds two parts split at "|": the part after it goes to loadStateStep6,
                // and the part before it is used as the country code below. For "X|7", 7 is loaded
                // and X is the code; without "|", both calls get the whole string.
                fragment.country4TV?.tag = fragment.countryList?.get(position)?.stateId?.substringAfter("|")?.let { stateId ->
                    fragment.loadStateStep6(stateId)
                }
                fragment.setPostalAccordingToCountry(
                    fragment.countryList?.get(fragment.selectedCountry)?.stateName, fragment.postalCode4ET
                )
                fragment.countryList?.get(fragment.selectedCountry)?.stateId?.let {
                    it.substringBefore("|").let { countryCode ->
                        fragment.addOrRemoveTextWatcherStep6(
                            countryCode
                        )
                    }
                }
            }
        }
    }
}
