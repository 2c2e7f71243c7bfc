package com.pelnelio.manitoba.service_tracking.controller

import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.ListView
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.pelnelio.manitoba.R
import com.pelnelio.manitoba.application.Utility.Utils
import com.pelnelio.manitoba.application.controller.BaseFragment
import com.pelnelio.manitoba.service_tracking.model.data.Address
import com.pelnelio.manitoba.service_tracking.model.data.ServiceAccountDetailDataSet
import com.pelnelio.manitoba.utilities.CustomEditText
import com.pelnelio.manitoba.utilities.CustomTextView
import com.pelnelio.manitoba.utilities.SCMUtils
import java.util.ArrayList

class StartServiceFragment : BaseFragment() {


    private var serviceAccountDetailDataSet: ServiceAccountDetailDataSet? = null
    private var customerNameTV: CustomTextView? = null
    private var customerEmailAddressET: CustomEditText? = null
    private var customerPhoneNumberET: CustomEditText? = null
    private var altPhoneNumberET: CustomEditText? = null
    private var primaryPhoneTypeTV: CustomTextView? = null
    private var altPhoneTypeTV: CustomTextView? = null
    private var unitStart4ET: CustomEditText? = null
    private var streetAddressStart4ET: CustomEditText? = null
    private var street2AddressStart4ET: CustomEditText? = null
    private var cityTownMunicipalityStart4ET: CustomEditText? = null
    private var postalCodeStart4ET: CustomEditText? = null
    private var provinceStateStart4TV: CustomTextView? = null
    private var addressSearchStart4LV: ListView? = null
    private var streetAddress4ETStep5: CustomEditText? = null




    private fun onAddressSearchStep5ItemClick(
        autoCompletePredictionList: ArrayList<*>?,
        textWatcher: TextWatcher,
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
    ){
        // Only emptiness is checked; position is taken as a valid index into the list.
        if (autoCompletePredictionList != null && autoCompletePredictionList.size > 0) {
            Log.e("ChangeP", "Selected PlaceId = " + autoCompletePredictionList[position])
            // Assumes every list element is an AutocompletePrediction; any other type fails the
            // cast.
            fillAddressFieldsStep5(autoCompletePredictionList[position] as AutocompletePrediction, textWatcher)
            SCMUtils.hideKeyboard(activity)
        }
    }

    private fun fillAddressFieldsStep4(address: Address?, textWatcher: TextWatcher) {
        if (address != null) {
            // Detach the watcher before filling so the programmatic setText calls below don't
            // trigger another address search; it is re-attached at the end.
            streetAddressStart4ET?.removeTextChangedListener(textWatcher)
            streetAddressStart4ET?.setText(address.address1)
            street2AddressStart4ET?.setText(address.address2)
            cityTownMunicipalityStart4ET?.setText(address.cityName)
            // The tag carries the address id alongside the displayed city name.
            cityTownMunicipalityStart4ET?.setTag(address.addressId)
            var strZipCode = address.zipCode
            // Insert a space after the first three characters of the postal code
            if (strZipCode != null && strZipCode.length > 3) {
                val firstPart = strZipCode.substring(0, 3)
                val secondPart = strZipCode.substring(3, strZipCode.length)
                strZipCode = "$firstPart $secondPart"
            }
            postalCodeStart4ET?.setText(strZipCode)
            provinceStateStart4TV?.setTag(address.stateCode)
            provinceStateStart4TV?.setText(address.stateName)
            unitStart4ET?.setText(address.unitValue)
            // Clear and hide the suggestion list once an address is chosen.
            addressSearchStart4LV?.adapter = null
            addressSearchStart4LV?.visibility = View.GONE
            streetAddressStart4ET?.addTextChangedListener(textWatcher)
            setCursorAtEnd(streetAddressStart4ET)
            setCursorAtEnd(cityTownMunicipalityStart4ET)
            setCursorAtEnd(postalCodeStart4ET)
        }
    }

    private fun fillAddressFieldsStep5(autocompletePrediction: AutocompletePrediction?, textWatcher: TextWatcher) {
        if (autocompletePrediction != null) {
            // The watcher is re-attached only inside onDataLoaded, after the place details arrive,
            // so the street text set there doesn't trigger a search.
            streetAddress4ETStep5?.removeTextChangedListener(textWatcher)
            getPlaceDetails(autocompletePrediction.placeId, object : FillAddressFieldsStep5Callback{
                override fun onDataLoaded(obj: Any) {
                    var streetNumber: String? = null
                    var route: String? = null

                    for (component in obj as SCMAddress) {
                        when (component.type) {
                            "street_number" -> streetNumber = component.name
                            "route" -> route = component.name
                            "postal_code" -> postalCodeStart4ET?.setText(component.name)
                            "locality" -> cityTownMunicipalityStart4ET?.setText(component.name)
                            "administrative_area_level_1" -> {
                                provinceStateStart4TV?.setTag(component.code)
                                provinceStateStart4TV?.setText(component.name)
                            }
                        }
                    }


                    // The street line is replaced only when both number and route are present;
                    // otherwise the typed text stays. Components absent from the result leave
                    // their fields unchanged.
                    if (!streetNumber.isNullOrEmpty() && !route.isNullOrEmpty()) {
                        streetAddress4ETStep5?.setText("$streetNumber $route")
                    }
                    streetAddress4ETStep5?.addTextChangedListener(textWatcher)
                    // Cursor goes to the end of the text, or 0 if the field is null.
                    streetAddress4ETStep5?.setSelection(streetAddress4ETStep5?.length() ?: 0)
                }
            })
        }
    }



    internal fun fillFieldsForStep2() {
        // Without account data nothing is filled, and the step progress is not updated.
        if (serviceAccountDetailDataSet != null) {
            customerNameTV?.text = getFullName()
            altPhoneNumberET?.setText(Utils.formattingPhone(serviceAccountDetailDataSet?.homePhone))
            customerEmailAddressET?.setText(serviceAccountDetailDataSet?.emailID)
            customerPhoneNumberET?.setText(Utils.formattingPhone(serviceAccountDetailDataSet?.mobilePhone))
            primaryPhoneTypeTV?.setText(getPhoneType(serviceAccountDetailDataSet?.mobilePhoneType))
            // The tag is derived from the text just displayed, so it must stay after the setText
            // above.
            primaryPhoneTypeTV?.setTag(getPhoneTypeCode(primaryPhoneTypeTV?.text?.toString()))
            altPhoneTypeTV?.setText(getPhoneType(serviceAccountDetailDataSet?.homePhoneType))
            altPhoneTypeTV?.setTag(getPhoneTypeCode(altPhoneTypeTV?.text?.toString()))
            // The prefilled contact fields are made read-only.
            SCMUtils.enableView(customerNameTV, false)
            SCMUtils.enableView(customerEmailAddressET, false)
            SCMUtils.enableView(customerPhoneNumberET, false)
            SCMUtils.enableView(altPhoneNumberET, false)
            SCMUtils.enableView(primaryPhoneTypeTV, false)
            SCMUtils.enableView(altPhoneTypeTV, false)
            SCMUtils.enableView(view?.findViewById<CustomEditText>(R.id.nameET1), false)
            SCMUtils.enableView(view?.findViewById<CustomEditText>(R.id.nameET2), false)
            setStepProgress()
        }
    }


}
