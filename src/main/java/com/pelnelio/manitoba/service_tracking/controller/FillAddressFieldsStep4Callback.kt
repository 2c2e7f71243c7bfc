/*
 * Fills the step 4 form from one selected autocomplete address, passed as a Bundle of component
 * strings. A "US" or "CA" country first switches the country text, state list, postal hint and
 * text watcher, but only when that country is not already shown. Street, city, second street line,
 * province and postal code are then written. After that the result list is cleared and hidden, the
 * street watcher is attached, and cursors are moved to the end.
 */
package com.pelnelio.manitoba.service_tracking.controller

import android.os.Bundle
import android.text.TextWatcher
import android.view.View
import com.pelnelio.manitoba.utilities.SCMUtils

/**
 * Component-address selection callback — populates each step-4 field from the
 * selected autocomplete row.
 */
internal class FillAddressFieldsStep4Callback(
    private val fragment: StopServiceFragment,
    private val textWatcher: TextWatcher,
) : (Bundle?) -> Unit {
    override fun invoke(data: Bundle?) {
        // Any other country value, or a null Bundle, leaves the country fields unchanged.
        if (data?.getString("country").equals("US")) {
            if (!fragment.country4TV?.text?.equals("USA")!!) {
                fragment.country4TV?.text = "USA"
                fragment.loadStateStep4("1")
                fragment.setPostalAccordingToCountry("USA", fragment.postalCode4ET)
                fragment.addOrRemoveTextWatcherStep4("US")
            }
        } else if (data?.getString("country").equals("CA")) {
            if (!fragment.country4TV?.text?.equals("CANADA")!!) {
                fragment.country4TV?.text = "CANADA"
                fragment.loadStateStep4("2")
                fragment.setPostalAccordingToCountry("CANADA", fragment.postalCode4ET)
                fragment.addOrRemoveTextWatcherStep4("CA")
            }
        }

        // For street_number "12" and route "Main St", the text grows from " 12" to " 12 Main St"
        // and then becomes "12 Main St" once the leading space is removed.
        var streetAddress = ""
        if (!data?.getString("street_number").isNullOrEmpty()) {
            streetAddress = String.format("%s", " ${data?.getString("street_number")}")
        }
        if (!data?.getString("route").isNullOrEmpty()) {
            streetAddress = String.format("%s", "$streetAddress ${data?.getString("route")}")
        }
        if (!SCMUtils.isEmptyString(streetAddress)) {
            // drop the leading separator space
            streetAddress = streetAddress.removePrefix(" ")
        }
        fragment.cityTownMunicipality4ET?.setText(
            when {
                // postal_town takes priority over locality, and the field is emptied when both are
                // missing.
                !data?.getString("postal_town").isNullOrEmpty() -> "${data?.getString("postal_town")}"
                !data?.getString("locality").isNullOrEmpty() -> "${data?.getString("locality")}"
                else -> ""
            }
        )

        // The second street line joins neighborhood and then sublocality levels 1 to 3, each
        // appended after a space.
        var street2Address = ""
        if (!data?.getString("neighborhood").isNullOrEmpty()) {
            street2Address = String.format("%s", " ${data?.getString("neighborhood")}")
        }
        if (!data?.getString("sublocality_level_1").isNullOrEmpty()) {
            street2Address = String.format("%s", "$street2Address ${data?.getString("sublocality_level_1")}")
        }
        if (!data?.getString("sublocality_level_2").isNullOrEmpty()) {
            street2Address = String.format("%s", "$street2Address ${data?.getString("sublocality_level_2")}")
        }
        if (!data?.getString("sublocality_level_3").isNullOrEmpty()) {
            street2Address = String.format("%s", "$street2Address ${data?.getString("sublocality_level_3")}")
        }
        // placeName is used only when neither street_number nor route produced any text.
        if (streetAddress.isEmpty()) {
            if (!data?.getString("placeName").isNullOrEmpty()) {
                streetAddress = String.format("%s", "$streetAddress${data?.getString("placeName")}")
            }
        }

        // The visible text is mapped from the short code, and the tag keeps the raw code.
        fragment.provinceState4TV?.text =
            fragment.getSelectedStateText4(data?.getString("administrative_area_level_short_1"))
        fragment.provinceState4TV?.tag = data?.getString("administrative_area_level_short_1")
        fragment.postalCode4ET?.setText(data?.getString("postal_code"))
        fragment.streetAddress4ET?.setText(streetAddress)
        fragment.street2Address4ET?.setText(street2Address)

        // Clearing the adapter and hiding the list ends the suggestion display for this pick.
        fragment.addressSearch4LV?.adapter = null
        fragment.addressSearch4LV?.visibility = View.GONE
        // The watcher is added after all the setText calls above have run.
        fragment.streetAddress4ET?.addTextChangedListener(textWatcher)
        fragment.setCursorAtEnd(fragment.streetAddress4ET)
        fragment.setCursorAtEnd(fragment.cityTownMunicipality4ET)
        fragment.setCursorAtEnd(fragment.postalCode4ET)
    }
}
