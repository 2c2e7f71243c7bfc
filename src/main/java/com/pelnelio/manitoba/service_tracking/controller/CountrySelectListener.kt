/*
 * Handles a country pick by index and calls setCountry only when that entry's stateName differs
 * from the text now shown; a null index does nothing.
 */
package com.pelnelio.manitoba.service_tracking.controller

 class CountrySelectListener(private val fragment: MailingAddressChangeFragment) : (Int?) -> Unit {
    override fun invoke(item: Int?) {
        if(item!=null){
            val currentCountry=fragment.countryTV?.text
            val selectedStateName=fragment.countryList?.get(item)?.stateName
            if(currentCountry!=selectedStateName)
                fragment.setCountry(item)
        }

    }
}
