/*
 * Fills the StartServiceFragment address form from a Bundle of address parts. It first switches
 * the country when the code is US or CA, then builds and writes the street, second street line,
 * city, province and postal code. After that it clears and hides the suggestion list, adds the
 * given watcher to the street field and moves the cursors to the field ends.
 */
package com.pelnelio.manitoba.service_tracking.controller

import android.os.Bundle
import android.text.TextWatcher
import android.view.View
import com.pelnelio.manitoba.utilities.SCMUtils

class FillAddressFieldsStep5Callback(private val fragment: StartServiceFragment,
                                     private val textWatcher: TextWatcher): (Bundle?) -> Unit {

    override fun invoke(bundle: Bundle?) {
        // The country switch runs only for "US" or "CA" and only past the check against the
        // current country text; it resets the state list, postal format and step-5 watcher
        // together.
        if (bundle?.getString("country").equals("US") && !fragment.country4TV?.text?.equals("USA")!!) {
            fragment?.country4TV?.setText("USA")
            fragment.loadStateStep5("1")
            fragment.setPostalAccordingToCountry("USA", fragment?.postalCode4ET)
            fragment.addOrRemoveTextWatcherStep5("US")
        } else if (bundle?.getString("country").equals("CA") && !fragment.country4TV?.text?.equals("CANADA")!!) {
            fragment?.country4TV?.setText("CANADA")
            fragment.loadStateStep5("2")
            fragment.setPostalAccordingToCountry("CANADA", fragment?.postalCode4ET)
            fragment.addOrRemoveTextWatcherStep5("CA")
        }
        // Each street part is prefixed with a space and the leading one is dropped at 215, e.g.
        // "12" and "Main St" give " 12", then " 12 Main St", then "12 Main St".
        var streetName = if (!bundle?.getString("street_number").isNullOrEmpty()) String.format("%s",
            "" + ' ' + bundle?.getString("street_number"),
        ) else ""

        streetName = if (!bundle?.getString("route").isNullOrEmpty()) String.format("%s",
            "" + streetName + ' ' + bundle?.getString("route"),
        ) else streetName

        if (!SCMUtils.isEmptyString(streetName)) streetName = streetName.removePrefix(" ")

        // postal_town wins over locality when both are set; if neither is set, the city is empty.
        val cityNameText =
            if (!bundle?.getString("postal_town").isNullOrEmpty()) "" + bundle?.getString("postal_town")
            else if (!bundle?.getString("locality").isNullOrEmpty()) "" + bundle?.getString("locality")
            else ""

        fragment?.cityTownMunicipality4ET?.setText(cityNameText)

        // Neighborhood and sublocality levels 1 to 3 are appended in that order, each after a
        // space, e.g. "A" and "B" give " A B".
        var streetAddress2Text =
            if (!bundle?.getString("neighborhood").isNullOrEmpty()) String.format("%s",
                "" + ' ' + bundle?.getString("neighborhood"),
            )
            else ""

        streetAddress2Text = if (!bundle?.getString("sublocality_level_1").isNullOrEmpty()) String.format("%s",
            "" + streetAddress2Text + ' ' + bundle?.getString("sublocality_level_1"),
        )
        else streetAddress2Text

        streetAddress2Text = if (!bundle?.getString("sublocality_level_2").isNullOrEmpty()) String.format("%s",
            "" + streetAddress2Text + ' ' + bundle?.getString("sublocality_level_2"),
        )
        else streetAddress2Text

        streetAddress2Text = if (!bundle?.getString("sublocality_level_3").isNullOrEmpty()) String.format("%s",
            "" + streetAddress2Text + ' ' + bundle?.getString("sublocality_level_3"),
        )
        else streetAddress2Text

        // placeName becomes the street only when neither street number nor route gave text.
        if (streetName.isEmpty()) {
            streetName = if (!bundle?.getString("placeName").isNullOrEmpty()) String.format("%s",
                "" + streetName + "" + bundle?.getString("placeName"),
            )
            else streetName
        }
        // The field shows the text getSelectedStateText5 makes from the short area code, while the
        // tag keeps the raw code.
        fragment?.provinceState4TV?.setText(
            fragment.getSelectedStateText5(
                bundle?.getString(
                    "administrative_area_level_short_1",
                ),
            )
        )
        fragment?.provinceState4TV?.tag = bundle?.getString("administrative_area_level_short_1")

        fragment?.postalCode4ET?.setText(bundle?.getString("postal_code"))
        fragment?.streetAddress4ETStep5?.setText(streetName)
        fragment?.street2Address4ETStep5?.setText(streetAddress2Text)
        // The suggestion list is emptied and hidden once a suggestion has been applied.
        fragment?.addressSearch4LV?.adapter = null
        fragment?.addressSearch4LV?.visibility = View.GONE
        // The watcher is added only after every field has been written.
        fragment?.streetAddress4ETStep5?.addTextChangedListener(textWatcher)

        fragment.setCursorAtEnd(fragment.streetAddress4ETStep5)
        fragment.setCursorAtEnd(fragment.cityTownMunicipality4ET)
        fragment.setCursorAtEnd(fragment.postalCode4ET)
    }

}
