/*
 * Copies a chosen place's address parts, read from a Bundle, into the fragment's address form. If
 * the country changed, it first switches the country label, state list, postal format and watcher
 * setup. It then builds the street, city, state, postal and second address lines from the bundle
 * keys, hides the suggestion list, attaches the given watcher to the street field and moves the
 * cursors to the end.
 */
package com.pelnelio.manitoba.service_tracking.controller

import android.os.Bundle
import android.text.TextWatcher
import android.view.View

import com.pelnelio.manitoba.utilities.SCMUtils

internal class FillAddressFieldsStep6Callback(
    private val transferServiceFragment: TransferServiceFragment,
    private val textWatcher: TextWatcher
) : (Bundle?) -> Unit {
    override fun invoke(bundle: Bundle?) {
        // Each branch runs only when the bundle's country differs from what the label shows, so
        // another address in the same country keeps the loaded states and postal setup.
        if (bundle?.getString("country").equals("US") && !transferServiceFragment.country4TV?.text?.equals(
                "USA"
            )!!
        ) {
            transferServiceFragment.country4TV?.text = "USA"
            transferServiceFragment.loadStateStep6("1")
            transferServiceFragment.setPostalAccordingToCountry(
                "USA",
                transferServiceFragment.postalCode4ET
            )
            transferServiceFragment.addOrRemoveTextWatcherStep6("US")
        } else if (bundle?.getString("country").equals("CA") && !transferServiceFragment.country4TV?.text?.equals(
                "CANADA"
            )!!
        ) {
            transferServiceFragment.country4TV?.text = "CANADA"
            transferServiceFragment.loadStateStep6("2")
            transferServiceFragment.setPostalAccordingToCountry(
                "CANADA",
                transferServiceFragment.postalCode4ET
            )
            transferServiceFragment.addOrRemoveTextWatcherStep6("CA")
        }
        // Example: street_number "12" and route "Main St" give " 12", then " 12 Main St", then "12
        // Main St" once the leading space is removed.
        var streetName = ""
        var cityName = ""
        if (bundle?.getString("street_number") != null && bundle.getString("street_number")?.length != 0) {
            streetName =
                String.format("%s", ("" + ' ' + bundle.getString("street_number")).toString())//Add
            // street_number
        }
        if (bundle?.getString("route") != null && bundle.getString("route")?.length != 0) {
            streetName = String.format("%s", (streetName + ' ' + bundle.getString("route")).toString())//Add route
        }

        if (!SCMUtils.isEmptyString(streetName))
            streetName = streetName.removePrefix(" ")

        // postal_town wins over locality when both are present and non-empty.
        if (bundle?.getString("postal_town") != null && bundle.getString("postal_town")?.length != 0) {
            cityName = "" + bundle.getString("postal_town")
        } else if (bundle?.getString("locality") != null && bundle.getString("locality")?.length != 0) {
            cityName = "" + bundle.getString("locality")
        }
        transferServiceFragment.cityTownMunicipality4ET?.setText(cityName)

        // placeName is used only when neither street_number nor route gave any text.
        if (streetName.length == 0) {
            if (bundle?.getString("placeName") != null && bundle.getString("placeName")?.length != 0) {
                streetName =
                    String.format("%s", (streetName + "" + bundle.getString("placeName")).toString())//Add
            }
        }
        // The label shows the text the fragment maps from the short state code, while the tag
        // keeps the raw code.
        transferServiceFragment.provinceState4TV?.setText(
            transferServiceFragment.getSelectedStateText6(
                bundle?.getString(
                    "administrative_area_level_short_1"
                )
            )
        )
        transferServiceFragment.provinceState4TV?.tag =
            bundle?.getString("administrative_area_level_short_1")
        transferServiceFragment.postalCode4ET?.setText(bundle?.getString("postal_code"))
        transferServiceFragment.streetAddress4ET?.setText(streetName)
        // Every part is prefixed by a space, and this line keeps the leading one, e.g.
        // neighborhood "Ab" plus sublocality_level_1 "Cd" gives " Ab Cd".
        if (bundle?.getString("neighborhood") != null && bundle.getString("neighborhood")?.length != 0) {
            streetName = String.format("%s", ("" + ' ' + bundle.getString("neighborhood")).toString())
        } else {
            streetName = ""
        }
        if (bundle?.getString("sublocality_level_1") != null && bundle.getString("sublocality_level_1")?.length != 0) {
            streetName = String.format(
                "%s", (streetName + ' ' + bundle.getString(
                    "sublocality_level_1"
                )).toString()
            )
        }
        if (bundle?.getString("sublocality_level_2") != null && bundle.getString("sublocality_level_2")?.length != 0) {
            streetName = String.format(
                "%s", (streetName + ' ' + bundle.getString(
                    "sublocality_level_2"
                )).toString()
            )
        }
        if (bundle?.getString("sublocality_level_3") != null && bundle.getString("sublocality_level_3")?.length != 0) {
            streetName = String.format(
                "%s", (streetName + ' ' + bundle.getString(
                    "sublocality_level_3"
                )).toString()
            )
        }
        transferServiceFragment.street2Address4ET?.setText(streetName)

        // Dropping the adapter and hiding the list closes the suggestions once an address is
        // chosen.
        transferServiceFragment.addressSearch4LV?.adapter = null
        transferServiceFragment.addressSearch4LV?.visibility = View.GONE
        // The watcher is registered only after the fields are filled, so the setText calls above
        // are not delivered to it through this registration.
        transferServiceFragment.streetAddress4ET?.addTextChangedListener(
            textWatcher
        )
        transferServiceFragment.setCursorAtEnd(transferServiceFragment.streetAddress4ET)
        transferServiceFragment.setCursorAtEnd(transferServiceFragment.cityTownMunicipality4ET)
        transferServiceFragment.setCursorAtEnd(transferServiceFragment.postalCode4ET)
    }
}
