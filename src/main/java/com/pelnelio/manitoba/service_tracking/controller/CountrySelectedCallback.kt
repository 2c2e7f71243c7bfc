/*
 * Applies a country picked from the fragment's country list: if its name differs from the shown
 * country, the province, postal code and province tag are cleared, the new name is shown, the
 * step-5 watcher and state list are reloaded from parts of stateId, and the postal field is set up
 * for the country.
 */
package com.pelnelio.manitoba.service_tracking.controller

class CountrySelectedCallback(private val fragment: StartServiceFragment): (Int?) -> Unit {

    override fun invoke(selectedIndex: Int?) {
        selectedIndex?.let {
            // Picking the country that is already shown changes nothing.
            if (fragment?.country4TV?.text != fragment?.countryList?.get(selectedIndex)?.stateName) {
                fragment?.provinceState4TV?.setText("")
                fragment?.postalCode4ET?.setText("")
                fragment?.provinceState4TV?.tag = ""

                fragment?.country4TV?.setText(fragment?.countryList?.get(selectedIndex)?.stateName)
                fragment.countryList?.get(fragment.selectedCountry)?.stateId?.substringBefore("|")?.let {
                    fragment.addOrRemoveTextWatcherStep5(it)
                }
                // substringAfterLast keeps everything after the last "|", unlike the cut at the
                // first "|" used for the watcher above.
                fragment?.country4TV?.tag = fragment?.countryList?.get(selectedIndex)?.stateId?.substringAfterLast("|")?.let{
                    fragment.loadStateStep5(it)
                }
                fragment.setPostalAccordingToCountry(fragment?.countryList?.get(fragment.selectedCountry)?.stateName,fragment?.postalCode4ET)

            }
        }
    }
}
