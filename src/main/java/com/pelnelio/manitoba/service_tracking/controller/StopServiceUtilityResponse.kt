/*
 * Receives every API callback for the stop-service fragment and routes it by reqType. Each result
 * is stored into the fragment's fields, and some results start the next request, forming chains.
 * The step-3 state load leads to loadCountry. The country result leads to loadStateStep4 and to
 * setting up the postal fields. Customer information leads to getNameList once logged in. Most
 * paths hide the shared progress dialog. A few leave it open for the call that follows, or leave
 * it untouched on ignored errors.
 */
package com.pelnelio.manitoba.service_tracking.controller

import android.view.View
import com.pelnelio.kotlin.BaseActivity
import com.pelnelio.manitoba.application.controller.OnAPIResponseListener
import com.pelnelio.manitoba.application.data.AppData
import com.pelnelio.manitoba.service_tracking.model.constant.ServiceTrackingConstant
import com.pelnelio.manitoba.service_tracking.model.data.Address
import com.pelnelio.manitoba.service_tracking.model.data.LoadCountry
import com.pelnelio.manitoba.service_tracking.model.data.LoadState
import com.pelnelio.manitoba.service_tracking.model.data.NameListDataSet
import com.pelnelio.manitoba.service_tracking.model.data.ServiceAccountDetailDataSet
import com.pelnelio.manitoba.utilities.Constant
import com.pelnelio.manitoba.utilities.SCMProgressDialog
import org.json.JSONException

class StopServiceUtilityResponse internal constructor(private val stopFragment: StopServiceFragment) : OnAPIResponseListener {
    override fun onAPIResponse(appData: AppData?, reqType: String?) {

        // A null reqType drops the response. appData must be non-null. A failed response hides the
        // progress dialog and shows its error message.
        reqType?.let {
            if (appData!!.isSucceeded) {
                when (reqType) {
                    ServiceTrackingConstant.LOAD_STATE_STEP3 ->
                    {
                        if (appData.data != null) {

                            // Unchecked cast: the stored list keeps whatever appData.data holds.
                            stopFragment.stateListStep3 = appData.data as ArrayList<LoadState>

                        }
                        // Runs even when no states came back, so the country load always follows
                        // this response.
                        stopFragment.loadCountry()
                    }
                    ServiceTrackingConstant.LOAD_COUNTRY ->
                    {

                        if (appData.data != null)
                        {
                            stopFragment.countryList = appData.data as ArrayList<LoadCountry>
                            // getSelectedCountry must be a valid index into countryList, or get
                            // throws.
                            stopFragment.country4TV?.text = stopFragment.countryList?.get(stopFragment.getSelectedCountry())?.stateName

                            // One stateId holds two parts. For "X|Y", "Y" goes to loadStateStep4
                            // here, and "X" goes to the text watcher below.
                            stopFragment.countryList?.get(stopFragment.getSelectedCountry())?.stateId?.let { it.substringAfter("|")?.let { countryId -> stopFragment.loadStateStep4(countryId) } }

                            //set postal according to country
                            stopFragment.setPostalAccordingToCountry("CANADA", stopFragment.postalCodeET)
                            // The first two postal fields always use Canadian formatting. Only the
                            // step-4 field follows the selected country.
                            stopFragment.setPostalAccordingToCountry("CANADA", stopFragment.postalCodeRentET)
                            stopFragment.setPostalAccordingToCountry(stopFragment.countryList?.get(stopFragment.getSelectedCountry())?.stateName, stopFragment.postalCode4ET)


                            // substringBefore returns the whole id if it has no '|', so the code
                            // then equals the full stateId.
                            stopFragment.countryList?.get(stopFragment.getSelectedCountry())?.stateId?.let { it.substringBefore("|")?.let { countryCode -> stopFragment.addOrRemoveTextWatcherStep4(countryCode) } }

                        }


                    }
                    ServiceTrackingConstant.LOAD_STATE ->
                    {
                        SCMProgressDialog.hideProgressDialog()
                        if (appData.data != null) {
                            stopFragment.stateListStep4 = appData.data as ArrayList<LoadState>
                        }
                    }
                    ServiceTrackingConstant.STOP_SERVICE ->
                    {
                        SCMProgressDialog.hideProgressDialog()
                        if (appData.data != null) {
                            // Only a data value whose string form is "1" counts as success. Any
                            // other value, e.g. "0", shows appData.message.
                            if (appData.data?.toString().equals("1")) {
                                stopFragment.showSuccessAlert()
                            } else {
                                stopFragment.activity?.let { Constant.showAlert(it, appData.message) }
                            }
                        } else {
                            stopFragment.activity?.let { Constant.showAlert(it, appData.message) }
                        }
                    }
                    ServiceTrackingConstant.GET_CUSTOMER_INFORMATION_SERVICE ->
                    {
                        SCMProgressDialog.hideProgressDialog()
                        if (appData.data != null) {
                            stopFragment.serviceAccountDetailDataSet = appData.data as ServiceAccountDetailDataSet
                            stopFragment.fillFieldsForStep2()


                        }
                        // The name list is requested whether or not customer data arrived, but
                        // only after login.
                        if (!stopFragment.isPreLogin)
                        {
                            stopFragment.getNameList()
                        }

                    }

                    ServiceTrackingConstant.GET_NAME_LIST ->
                    {
                        SCMProgressDialog.hideProgressDialog()
                        if (appData.data != null) {
                            stopFragment.nameListDataSet = appData.data as NameListDataSet
                        }
                    }
                    ServiceTrackingConstant.GET_ADDRESS ->
                    {
                        if (appData.data != null) {
                            // A null addresses list becomes an empty copy, so addressList3 is
                            // never null after this line.
                            stopFragment.addressList3 = ArrayList((appData.data as Address).addresses.orEmpty())

                            if (stopFragment.addressList3 != null && stopFragment.addressList3?.size != 0) {
                                stopFragment.generateAddressSearchList3()
                            } else {
                                // With no matches, both the search progress bar and the results
                                // list are hidden.
                                stopFragment.setVisibilityOfPBSearch(false)
                                stopFragment.addressSearchLV?.visibility = View.GONE
                                // the progress dialog is left as it is when no address was found
                                return
                            }
                        }
                    }
                }
                // Reached by every successful branch except the empty-address return, and also by
                // reqTypes that match no branch.
                SCMProgressDialog.hideProgressDialog()
            } else {
                SCMProgressDialog.hideProgressDialog()
                // The alert needs both a non-null errorMessage and an attached activity; otherwise
                // the failure is silent apart from hiding the dialog.
                stopFragment.activity?.let { activity -> appData.errorMessage?.let { Constant.showAlert(activity, it) } }
            }
        }
    }

    override fun onInternalServerError(message: String?, reqType: String?, errorCode: Int, statusMessage: String?) {
        when (reqType) {
            // Country and state load errors only close the dialog; no alert is shown.
            ServiceTrackingConstant.LOAD_COUNTRY, ServiceTrackingConstant.LOAD_STATE -> SCMProgressDialog.hideProgressDialog()
            // A step-3 state failure still moves on to the country load, just as a success does.
            ServiceTrackingConstant.LOAD_STATE_STEP3 -> stopFragment.loadCountry()
            ServiceTrackingConstant.GET_CUSTOMER_INFORMATION_SERVICE ->
            {
                // Once logged in, the dialog stays open for the name-list call. Before login there
                // is no next call, so it is closed here.
                if (!stopFragment.isPreLogin)
                {
                    stopFragment.getNameList()
                } else {
                    SCMProgressDialog.hideProgressDialog()
                }
            }
            // Name-list and "GET_PROFILE" errors are ignored and leave the dialog as it is.
            ServiceTrackingConstant.GET_NAME_LIST -> {
            }
            "GET_PROFILE" ->
            {
            }
            else ->
            {
                // The host activity must be a BaseActivity for the cast that follows.
                SCMProgressDialog.hideProgressDialog()
                (stopFragment.activity as BaseActivity).getErrorMessage(errorCode)
            }
        }
    }

    /**
     * The exception and reqType are ignored; no message reaches the user.
     */
    override fun onAPIParsingException(msg: JSONException?, reqType: String?) {
        SCMProgressDialog.hideProgressDialog()
    }

    /**
     * As with parsing errors, only the dialog is closed; message and reqType are unused.
     */
    override fun onRequestFormatException(message: String?, reqType: String?) {
        SCMProgressDialog.hideProgressDialog()
    }
}
