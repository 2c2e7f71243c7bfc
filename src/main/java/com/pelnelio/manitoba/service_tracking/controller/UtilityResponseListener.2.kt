package com.pelnelio.manitoba.service_tracking.controller

import android.view.View
import android.widget.LinearLayout
import com.pelnelio.kotlin.BaseActivity
import com.pelnelio.manitoba.R
import com.pelnelio.manitoba.application.controller.OnAPIResponseListener
import com.pelnelio.manitoba.application.data.AppData
import com.pelnelio.manitoba.service_tracking.model.constant.ServiceTrackingConstant
import com.pelnelio.manitoba.service_tracking.model.data.Address
import com.pelnelio.manitoba.service_tracking.model.data.LoadCountry
import com.pelnelio.manitoba.service_tracking.model.data.LoadState
import com.pelnelio.manitoba.service_tracking.model.data.NameListDataSet
import com.pelnelio.manitoba.service_tracking.model.data.ServiceAccountDetailDataSet
import com.pelnelio.manitoba.utilities.Constant
import com.pelnelio.manitoba.utilities.CustomEditText
import com.pelnelio.manitoba.utilities.CustomTextView
import com.pelnelio.manitoba.utilities.SCMProgressDialog
import com.pelnelio.manitoba.utilities.SCMUtils
import org.json.JSONException
import ra.g_2

/**
 * Routes each API result to the transfer-service fragment by request name. Some handlers start the
 * next load, so one request leads into the next.
 */
class UtilityResponseListener(
    private val transferServiceFragment: TransferServiceFragment
) : OnAPIResponseListener {

    /**
     * Parsing and format failures only clear the progress dialog; no alert is shown.
     */
    override fun onAPIParsingException(e: JSONException?, requestName: String?) {
        SCMProgressDialog.hideProgressDialog()
    }

    override fun onRequestFormatException(
        requestName: String?,
        detail: String?
    ) {
        SCMProgressDialog.hideProgressDialog()
    }

    override fun onAPIResponse(data: AppData?, requestName: String?) {
        // A null request name is ignored. A response whose isSucceeded is false takes no branch
        // below.
        if (requestName != null) {
            if (data!!.isSucceeded!!) {
                if (requestName == ServiceTrackingConstant.LOAD_COUNTRY) {
                    SCMProgressDialog.hideProgressDialog()
                    if (data.getData() != null) {
                        transferServiceFragment.countryList = data.getData() as ArrayList<LoadCountry>
                        // selectedCountry indexes countryList, and the entry's stateName is shown
                        // as the country label.
                        transferServiceFragment.country4TV?.text = transferServiceFragment.countryList?.get(transferServiceFragment.selectedCountry)?.stateName
                        transferServiceFragment.countryList?.get(transferServiceFragment.selectedCountry)?.stateId?.let {
                            // The same stateId, passed to g_2 calls with "|", feeds both the state
                            // load here and the text-watcher setup below.
                            g_2.b0(it, "|", null, 2, null)?.let { it1 ->
                                transferServiceFragment.loadStateStep6(
                                    it1
                                )
                            }
                        }
                        // The pre-login postal field always uses the CANADA format. The step-4
                        // postal field follows the selected country.
                        if (transferServiceFragment.isPreLogin) {
                            transferServiceFragment.setPostalAccordingToCountry("CANADA", transferServiceFragment.postalCodeET)
                        }
                        transferServiceFragment.setPostalAccordingToCountry(transferServiceFragment.countryList?.get(transferServiceFragment.selectedCountry)?.stateName, transferServiceFragment.postalCode4ET)
                        transferServiceFragment.countryList?.get(transferServiceFragment.selectedCountry)?.stateId?.let {
                            g_2.V(it, "|", null, 2, null)?.let { it1 ->
                                transferServiceFragment.addOrRemoveTextWatcherStep6(
                                    it1
                                )
                            }
                        }

                    }
                    // Runs even when the country payload is null. Account details are fetched only
                    // after login.
                    if (!transferServiceFragment.isPreLogin)
                        transferServiceFragment.getTransferServiceAccountDetails()
                } else if (requestName == ServiceTrackingConstant.LOAD_STATE) {
                    SCMProgressDialog.hideProgressDialog()
                    if (data.getData() != null) {
                        transferServiceFragment.stateListStep6 = data.getData() as ArrayList<LoadState>
                    }
                } else if (requestName == ServiceTrackingConstant.LOAD_STATE_STEP3) {
                    // The dialog is not hidden here because loadCountry runs next and the
                    // LOAD_COUNTRY branch hides it.
                    if (data.getData() != null) {
                        transferServiceFragment.stateList = data.getData() as ArrayList<LoadState>
                    }
                    transferServiceFragment.loadCountry()
                } else if (requestName == ServiceTrackingConstant.TRANSFER_SERVICE) {
                    SCMProgressDialog.hideProgressDialog()
                    // Success only when the payload's text is exactly "1", case-sensitive.
                    // Anything else shows the server message.
                    if (data.getData() != null && data.getData()?.toString().equals("1", false)) {
                        transferServiceFragment.showSuccessAlert()

                    } else {
                        transferServiceFragment.activity?.let {
                            Constant.showAlert(
                                it,
                                data.message
                            )
                        }
                    }
                } else if (requestName == ServiceTrackingConstant.GET_CUSTOMER_INFORMATION_SERVICE) {
                    SCMProgressDialog.hideProgressDialog()
                    if (data.getData() != null) {
                        transferServiceFragment.serviceAccountDetailDataSet = data.getData() as ServiceAccountDetailDataSet
                        transferServiceFragment.fillFieldsForStep2()
                    }
                    if (!transferServiceFragment.isPreLogin)
                        transferServiceFragment.getNameList()
                } else if (requestName == ServiceTrackingConstant.VERIFY_EMAIL_ADDRESS) {


                    SCMProgressDialog.hideProgressDialog()
                    if (data.getData() != null) {
                        // "false" means the email is not yet registered, so the flipper moves to
                        // the next step.
                        if (data.getData()?.toString().equals("false", false)) {
                            transferServiceFragment.transferServiceViewFlipper?.showNext()
                            transferServiceFragment.setStepProgress()
                            transferServiceFragment.showBackNextButton()
                        } else {

                            val part1 = SCMUtils.getLabelText(R.string.ML_Service_txt_EmailRegistered)
                            val part2 = SCMUtils.getLabelText(R.string.ML_Service_lbl_NoOption_Text1)
                            // part3 reads "<detail> <please> <part2> <text2>."; part2 is the
                            // substring later made clickable.
                            val part3 =
                                SCMUtils.getLabelText(R.string.ML_Service_txt_EmailRegisteredDetail) +" "+
                                        SCMUtils.getLabelText(R.string.ML_Service_lbl_please) +" "+
                                        part2 +" "+ SCMUtils.getLabelText(R.string.ML_Service_lbl_NoOption_Text2) + "."
                            transferServiceFragment.setTextWithSpan(part3, part2)
                            val part5 = SCMUtils.getLabelText(R.string.ML_Service_txt_fgtpassword)
                            // part6 reads "<text3> <part5>."; part5 is the second clickable
                            // substring.
                            val part6 = SCMUtils.getLabelText(R.string.ML_Service_lbl_NoOption_Text3) +" "+ part5 + "."
                            transferServiceFragment.setTextWithSpan(part6, part5)
                            // Four lines joined by "\n": part1, part3, part6, then the closing
                            // text. showAlert receives part2 and part5 to mark as links.
                            val modifiedErrorMessage = "$part1\n$part3\n$part6\n${SCMUtils.getLabelText(R.string.ML_Service_lbl_NoOption_Text4)}"
                            val spannableStringBuilder=   transferServiceFragment.setTextWithSpan(modifiedErrorMessage, part2, part5)
                            val finalText = spannableStringBuilder?.toString()!!
                            transferServiceFragment.activity?.let {
                                transferServiceFragment.showAlert(
                                    it,
                                    modifiedErrorMessage,
                                    part2,
                                    part5
                                )
                            }

                        }
                    } else {
                        transferServiceFragment.activity?.let {
                            Constant.showAlert(
                                it,
                                data.message
                            )
                        }
                    }
                } else if (requestName == ServiceTrackingConstant.GET_NAME_LIST) {

                        SCMProgressDialog.hideProgressDialog()
                        if (data.getData() != null) {
                            transferServiceFragment.nameListDataSet = data.getData() as NameListDataSet
                            // With several names on file, the radio group is shown and the
                            // single-name fields are hidden.
                            if (transferServiceFragment.nameListDataSet?.isMultiNamesExisting!!) {
                                (transferServiceFragment.view?.findViewById<LinearLayout>(R.id.othername_rg_ll))?.visibility = View.VISIBLE
                                transferServiceFragment.view?.findViewById<View>(R.id.name_layout)?.visibility = View.GONE
                                transferServiceFragment.view?.findViewById<LinearLayout>(R.id.multipleNameLL)?.visibility = View.GONE
                            } else {
                                (transferServiceFragment.view?.findViewById<LinearLayout>(R.id.othername_rg_ll))?.visibility = View.GONE
                                (transferServiceFragment.view?.findViewById<LinearLayout>(R.id.multipleNameLL))?.visibility = View.VISIBLE
                                // With one name, the single name field is shown prefilled with
                                // fullName, and the second name row is hidden.
                                transferServiceFragment.requireView().findViewById<View>(R.id.name_layout).visibility = View.VISIBLE
                                (transferServiceFragment.requireView().findViewById<LinearLayout>(R.id.name2layout)).visibility = View.GONE
                                (transferServiceFragment.requireView().findViewById<CustomTextView>(R.id.name_counter1)).text = SCMUtils.getLabelText(R.string.invite_user_name)
                                (transferServiceFragment.requireView().findViewById<CustomEditText>(R.id.nameET1)).setText(transferServiceFragment.fullName)
                            }
                        }
                }else if(requestName == ServiceTrackingConstant.GET_ADDRESS){
                    if (data.getData() != null) {
                        transferServiceFragment.addressList4 = ((data.getData() as Address).getAddresses())
                        // A null or empty address list stops the search indicator and hides the
                        // results list. Otherwise the list is built.
                        if (transferServiceFragment.addressList4 == null || (transferServiceFragment.addressList4 != null && transferServiceFragment.addressList4!!.size == 0)) {
                            transferServiceFragment.setVisibilityOfPBSearch(false)
                            transferServiceFragment.addressSearchLV?.visibility = View.GONE
                        } else {
                            transferServiceFragment.generateAddressSearchList4()
                        }
                    }
                }
                else if(requestName == ServiceTrackingConstant.GET_ADDRESS_STEP5){
                    if (data.getData() != null) {
                        transferServiceFragment.addressList5 = ((data.getData() as Address).getAddresses())
                        // Same handling as the step-4 address search, applied to the step-5 list
                        // and view.
                        if (transferServiceFragment.addressList5 == null || (transferServiceFragment.addressList5 != null && transferServiceFragment.addressList5!!.size == 0)) {
                            transferServiceFragment.setVisibilityOfPBSearch(false)
                            transferServiceFragment.addressSearch5LV?.visibility = View.GONE
                        } else {
                            transferServiceFragment.generateAddressSearchList5()
                        }
                    }
                }
            }
        }
    }

    /**
     * Several error branches still start the next load, so the form keeps filling after a failure.
     */
    override fun onInternalServerError(errorMessage: String?, requestName: String?, errorCode: Int, logoutMessage: String?) {
        if (requestName == ServiceTrackingConstant.LOAD_COUNTRY) {

            SCMProgressDialog.hideProgressDialog()
            // An alert appears only when both the activity and the error message are non-null.
            transferServiceFragment.activity?.let { errorMessage?.let { it1 -> Constant.showAlert(it, it1) } }

            // As on success, account details are still requested after login even though the
            // country load failed.
            if (!transferServiceFragment.isPreLogin)
                transferServiceFragment.getTransferServiceAccountDetails()
        } else if (requestName == ServiceTrackingConstant.LOAD_STATE) {
            SCMProgressDialog.hideProgressDialog()
            transferServiceFragment.activity?.let { errorMessage?.let { it1 -> Constant.showAlert(it, it1) } }

        } else if (requestName == ServiceTrackingConstant.LOAD_STATE_STEP3) {
            // A failed step-3 state load still moves on to the country load.
            transferServiceFragment.loadCountry()
        } else if (requestName == ServiceTrackingConstant.GET_CUSTOMER_INFORMATION_SERVICE) {
            // A failed customer lookup still loads the name list after login.
            if (!transferServiceFragment.isPreLogin)
                transferServiceFragment.getNameList()
        } else if (requestName == ServiceTrackingConstant.GET_NAME_LIST) {
            SCMProgressDialog.hideProgressDialog()

            (transferServiceFragment.view?.findViewById<LinearLayout>(R.id.othername_rg_ll))?.visibility = View.GONE
            (transferServiceFragment.view?.findViewById<LinearLayout>(R.id.multipleNameLL))?.visibility = View.VISIBLE
            // A failed name list falls back to the single-name layout, the same as when one name
            // exists.
            transferServiceFragment.requireView().findViewById<View>(R.id.name_layout).visibility = View.VISIBLE
            (transferServiceFragment.requireView().findViewById<LinearLayout>(R.id.name2layout)).visibility = View.GONE
            (transferServiceFragment.requireView().findViewById<CustomTextView>(R.id.name_counter1)).text = SCMUtils.getLabelText(R.string.invite_user_name)
            (transferServiceFragment.requireView().findViewById<CustomEditText>(R.id.nameET1)).setText(transferServiceFragment.fullName)

        } else {
            // Other requests get a generic message chosen by errorCode. The host must be a
            // BaseActivity or the cast throws.
            SCMProgressDialog.hideProgressDialog()
            (transferServiceFragment.activity as BaseActivity).getErrorMessage(errorCode)
        }
    }
}
