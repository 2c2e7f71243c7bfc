/*
 * Two listeners take the results of the service tracking API calls and write them back into a
 * start-service fragment and a transfer-service fragment. Each one branches on the request name to
 * fill lists and fields, change view visibility, or show alerts. The responses chain the loads
 * together: a state load for step 3 triggers loadCountry, and the country load triggers the
 * account-details request when the user is not in the pre-login flow. The customer-information
 * response then triggers the name-list request. Server errors mostly follow the same chain, so one
 * failed step does not stop the next. Parsing and request-format exceptions only hide the progress
 * dialog.
 */
package com.pelnelio.manitoba.service_tracking.controller

import android.text.SpannableStringBuilder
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

import java.util.ArrayList

import org.json.JSONException


/**
 * Holds the start-service fragment and writes results straight into its public fields before
 * calling its methods. Apart from the shared progress dialog, the fragment is the only state this
 * listener changes.
 */
class UtilityResponseListener(private val owner:StartServiceFragment): OnAPIResponseListener {
    /**
     * A null apiName does nothing. After a successful response, a name that no branch matches is
     * ignored and the progress dialog is left as it is.
     */
    override fun onAPIResponse(appData: AppData?, apiName: String?) {
        if (apiName != null) {
            // A null appData throws here. When isSucceeded is false, the dialog is hidden and the
            // error message is shown.
            if (appData?.isSucceeded!!) {
                // The country branch takes the list and shows the selected country's name. It then
                // loads that country's states from the part of stateId after "|", sets the postal
                // format, and sets the text watcher from the part before "|". For example, stateId
                // "x|y" sends "y" to loadStateStep5 and "x" to addOrRemoveTextWatcherStep5. With
                // no "|" at all, Kotlin's substringAfter and substringBefore both return the whole
                // string.
                if (apiName == ServiceTrackingConstant.LOAD_COUNTRY) {
                    SCMProgressDialog.hideProgressDialog()
                    if(appData.data != null) {
                        // The cast checks only that data is an ArrayList. The element types are
                        // not checked until an element is read as LoadCountry.
                        owner.countryList = appData.data as ArrayList<LoadCountry>
                        // selectedCountry must be a valid index into countryList. The safe calls
                        // guard only against null, so an index past the end throws from get.
                        owner.country4TV?.text = owner.countryList?.get(owner.selectedCountry)?.stateName
                        // stateId holds two values separated by "|"
                        owner.countryList?.get(owner.selectedCountry)?.stateId?.substringAfter("|")?.let {
                            owner.loadStateStep5(it)
                        }
                        owner.setPostalAccordingToCountry(
                            owner.countryList?.get(
                                owner.selectedCountry
                            )?.stateName, owner.postalCode4ET
                        )
                        owner.countryList?.get(owner.selectedCountry)?.stateId?.substringBefore("|")?.let {
                            owner.addOrRemoveTextWatcherStep5(it)
                        }
                    }
                    // The account-details request runs after the country load even when data was
                    // null, which keeps the step sequence moving.
                    if (!owner.isPreLogin)
                        owner.getStartServiceAccountDetails()
                } else if (apiName == ServiceTrackingConstant.LOAD_STATE) {
                    SCMProgressDialog.hideProgressDialog()
                    // Null data leaves the earlier step-5 state list in place.
                    if(appData.data != null) {
                        owner.stateListStep5 = appData.data as ArrayList<LoadState>
                    }
                } else if (apiName == ServiceTrackingConstant.LOAD_STATE_STEP3) {
                    // This branch does not hide the dialog. loadCountry runs whether or not states
                    // arrived, so the country load still follows a null or empty result.
                    if(appData.data != null) {
                        owner.stateList = appData.data as ArrayList<LoadState>
                    }
                    owner.loadCountry()
                } else if (apiName == ServiceTrackingConstant.START_SERVICE) {
                    SCMProgressDialog.hideProgressDialog()
                    // Success means the data's string form is exactly "1". For example, an Int 1
                    // gives "1" and shows the success alert. A Double 1.0 gives "1.0", and "true"
                    // gives "true", so both fall through to the alert with the server message.
                    if(appData.data != null && appData.data?.toString().equals("1")) {
                        owner.showSuccessAlert()
                    }else{
                        // The alert is skipped when the fragment has no activity, for example
                        // after it has been detached.
                        val context = owner.activity
                        if (context != null) {
                            Constant.showAlert(context, appData?.message!!)
                        }
                    }
                } else if (apiName == ServiceTrackingConstant.GET_CUSTOMER_INFORMATION_SERVICE) {
                    SCMProgressDialog.hideProgressDialog()
                    if(appData.data != null) {
                        // The data set is stored on the fragment, then step 2 is filled from it.
                        // With null data, neither happens and the fields keep their earlier
                        // contents.
                        owner.serviceAccountDetailDataSet = appData.data as ServiceAccountDetailDataSet
                        owner.fillFieldsForStep2()
                    }
                    // The name list is requested next, outside pre-login, even when no account
                    // details came back.
                    if(!owner.isPreLogin)
                        owner.getNameList()
                }
                else if (apiName == ServiceTrackingConstant.VERIFY_EMAIL_ADDRESS) {
                    SCMProgressDialog.hideProgressDialog()
                    if(appData.data != null) {
                        // Data whose string form is exactly "false" moves the view flipper to the
                        // next step and updates the progress and buttons. Any other non-null value
                        // builds the registered-email alert below instead.
                        if (appData.data?.toString().equals("false")) {
                            owner.startServiceViewFlipper?.showNext()
                            owner.setStepProgress()
                            owner.showBackNextButton()
                        }else{
                            // The alert text has four lines: the title, the detail sentence
                            // containing spanText, the sentence containing spanText2, and a
                            // closing label. Both span texts are kept in separate variables so
                            // they can be passed along with the finished message.
                            val titleTxt =
                                SCMUtils.getLabelText(R.string.ML_Service_txt_EmailRegistered)
                            val spanText =
                                SCMUtils.getLabelText(R.string.ML_Service_lbl_NoOption_Text1)
                            val msgTxt1: String=
                                (SCMUtils.getLabelText(R.string.ML_Service_txt_EmailRegisteredDetail)
                                        + " " + SCMUtils.getLabelText(R.string.ML_Service_lbl_please)
                                        + " " + spanText + " "
                                        + SCMUtils.getLabelText(R.string.ML_Service_lbl_NoOption_Text2)
                                        + ".")
                            owner.setTextWithSpan(msgTxt1, spanText)
                            val spanText2 =
                                SCMUtils.getLabelText(R.string.ML_Service_txt_fgtpassword)
                            val msgTxt2: String=
                                (SCMUtils.getLabelText(R.string.ML_Service_lbl_NoOption_Text3)
                                        + " " + spanText2 + ".")
                            owner.setTextWithSpan(msgTxt2, spanText2)
                            val msg: String =
                                (titleTxt + "\n" + msgTxt1 + "\n" + msgTxt2 + "\n"
                                        + SCMUtils.getLabelText(R.string.ML_Service_lbl_NoOption_Text4))
                            val sp: SpannableStringBuilder? =
                                owner.setTextWithSpan(msg, spanText, spanText2)
                            sp?.toString()!!
                            owner.activity?.let {
                                // showAlert receives the plain message string and both span texts,
                                // not the SpannableStringBuilder built just above.
                                owner.showAlert(it, msg, spanText, spanText2)
                            }
                        }
                    }else{
                        // Null data on the email check does not advance the step. It shows the
                        // server message.
                        val context = owner.activity
                        if (context != null) {
                            Constant.showAlert(context, appData?.message!!)
                        }
                    }
                }
                else if (apiName == ServiceTrackingConstant.GET_NAME_LIST) {
                    SCMProgressDialog.hideProgressDialog()
                    if(appData.data != null) {
                        // isMultiNamesExisting must be non-null, because the !! below throws
                        // otherwise. When it is true, the other-name radio group is shown and both
                        // single-name layouts are hidden. When it is false, the radio group is
                        // hidden, the single name row is shown with its label, and the first name
                        // field is prefilled with getFullName().
                        owner.nameListDataSet = appData.data as NameListDataSet
                        val isMultiNamesExisting = owner.nameListDataSet?.isMultiNamesExisting
                        if (isMultiNamesExisting!!) {
                            owner.view?.findViewById<LinearLayout>(R.id.othername_rg_ll)?.visibility =
                                View.VISIBLE
                            owner.view?.findViewById<View>(R.id.name_layout)?.visibility =
                                View.GONE
                            owner.view?.findViewById<LinearLayout>(R.id.multipleNameLL)?.visibility =
                                View.GONE

                        } else {
                            owner.view?.findViewById<LinearLayout>(R.id.othername_rg_ll)?.visibility =
                                View.GONE
                            owner.view?.findViewById<LinearLayout>(R.id.multipleNameLL)?.visibility =
                                View.VISIBLE
                            // These lookups use !!, so they throw if the fragment has no view or
                            // the id is missing. The lines above skip silently in the same case.
                            owner.view?.findViewById<View>(R.id.name_layout)!!.visibility =
                                View.VISIBLE
                            owner.view?.findViewById<LinearLayout>(R.id.name2layout)!!.visibility =
                                View.GONE
                            owner.view?.findViewById<CustomTextView>(R.id.name_counter1)!!.text =
                                SCMUtils.getLabelText(
                                    R.string.invite_user_name
                                )
                            owner.view?.findViewById<CustomEditText>(R.id.nameET1)!!
                                .setText(owner.getFullName())
                        }
                    }
                }else if (apiName == ServiceTrackingConstant.GET_ADDRESS) {
                    // This branch never hides the progress dialog. orEmpty turns a null address
                    // list into an empty one, and the copy into a new ArrayList means addressList4
                    // is never null after this line.
                    if (appData.data != null) {
                        owner.addressList4 = ArrayList((appData.data as Address).addresses.orEmpty())
                        // A non-empty list builds the search suggestions. An empty one turns off
                        // the search indicator through setVisibilityOfPBSearch(false) and hides
                        // the result list.
                        if (owner.addressList4 != null && !owner.addressList4!!.isEmpty()){
                            owner.generateAddressSearchList4()
                        } else{
                            owner.setVisibilityOfPBSearch(false)
                            owner.addressSearchStart4LV?.visibility = View.GONE
                        }
                    }
                }
            } else {
                // Failures show errorMessage rather than message. When errorMessage is null, no
                // alert appears.
                SCMProgressDialog.hideProgressDialog()
                val context = owner.activity
                if (context != null) {
                    appData?.errorMessage?.let { Constant.showAlert(context, it) }
                }
            }
        }
    }

    /**
     * Mirrors the success chain so that a failed step still starts the next one. A country failure
     * still fetches account details, a step-3 state failure still loads countries, and a
     * customer-information failure still requests the name list. A name-list failure falls back to
     * the single-name layout. Any other request name hides the dialog and passes errorCode to
     * BaseActivity.getErrorMessage.
     */
    override fun onInternalServerError(
        message: String?,
        apiName: String?,
        errorCode: Int,
        statusMessage: String?
    ) {
        if (apiName == ServiceTrackingConstant.LOAD_COUNTRY) {
            SCMProgressDialog.hideProgressDialog()
            val context = owner.activity
            // An alert needs both an attached activity and a non-null message. Otherwise the
            // failure passes without a message.
            if (context != null && message != null) {
                Constant.showAlert(context, message)
            }
            if (!owner.isPreLogin)
                owner.getStartServiceAccountDetails()
        } else if (apiName == ServiceTrackingConstant.LOAD_STATE) {
            SCMProgressDialog.hideProgressDialog()
            val context = owner.activity
            if (context != null && message != null) {
                Constant.showAlert(context, message)
            }
        } else if (apiName == ServiceTrackingConstant.LOAD_STATE_STEP3) {
            // The dialog stays up here, because loadCountry follows straight away.
            owner.loadCountry()
        } else if (apiName == ServiceTrackingConstant.GET_CUSTOMER_INFORMATION_SERVICE) {
            // This branch does not hide the dialog. It only moves on to the name list outside
            // pre-login.
            if(!owner.isPreLogin)
                owner.getNameList()
        }else if (apiName == ServiceTrackingConstant.GET_NAME_LIST) {
            // The same single-name layout as the success branch uses when isMultiNamesExisting is
            // false, with the first name prefilled.
            SCMProgressDialog.hideProgressDialog()
            owner.view?.findViewById<LinearLayout>(R.id.othername_rg_ll)?.visibility =
                View.GONE
            owner.view?.findViewById<LinearLayout>(R.id.multipleNameLL)?.visibility =
                View.VISIBLE
            owner.view?.findViewById<View>(R.id.name_layout)!!.visibility =
                View.VISIBLE
            owner.view?.findViewById<LinearLayout>(R.id.name2layout)!!.visibility =
                View.GONE
            owner.view?.findViewById<CustomTextView>(R.id.name_counter1)!!.text =
                SCMUtils.getLabelText(
                    R.string.invite_user_name
                )
            owner.view?.findViewById<CustomEditText>(R.id.nameET1)!!.setText(owner.getFullName())
        }else {
            // The cast throws if the fragment has no activity or the activity is not a
            // BaseActivity.
            SCMProgressDialog.hideProgressDialog()
            (owner.activity as BaseActivity).getErrorMessage(
               errorCode
            )
        }
    }

    /**
     * Only the dialog is hidden. No message is shown and no chained request is started, so later
     * steps such as the account-details fetch do not run.
     */
    override fun onAPIParsingException(e: JSONException?, apiName: String?) {
        SCMProgressDialog.hideProgressDialog()
    }

    /**
     * Handled the same way as parsing exceptions: the dialog is hidden and nothing else happens.
     */
    override fun onRequestFormatException(message: String?, apiName: String?) {
        SCMProgressDialog.hideProgressDialog()
    }
}

/**
 * The same dispatch for the transfer-service fragment. It uses the step-6 state list and text
 * watcher, sends TRANSFER_SERVICE in place of START_SERVICE, and adds a second address lookup,
 * GET_ADDRESS_STEP5, that fills addressList5.
 */
class TransferUtilityResponseListener(
    private val transferServiceFragment: TransferServiceFragment
) : OnAPIResponseListener {

    override fun onAPIParsingException(e: JSONException?, requestName: String?) {
        SCMProgressDialog.hideProgressDialog()
    }

    override fun onRequestFormatException(
        message: String?,
        requestName: String?
    ) {
        SCMProgressDialog.hideProgressDialog()
    }

    override fun onAPIResponse(data: AppData?, requestName: String?) {
        // A null request name is ignored. A response whose isSucceeded is false hides the dialog
        // and shows its error message.
        if (requestName != null) {
            // data!! and isSucceeded!! both throw on null instead of reaching the failure branch
            // below.
            if (data!!.isSucceeded!!) {
                if (requestName == ServiceTrackingConstant.LOAD_COUNTRY) {
                    SCMProgressDialog.hideProgressDialog()
                    if (data.getData() != null) {
                        transferServiceFragment.countryList = data.getData() as ArrayList<LoadCountry>
                        transferServiceFragment.country4TV?.text = transferServiceFragment.countryList?.get(transferServiceFragment.selectedCountry)?.stateName
                        transferServiceFragment.countryList?.get(transferServiceFragment.selectedCountry)?.stateId?.let {
                            // The same stateId, cut at "|", feeds both the state
                            // load here and the text-watcher setup below.
                            it.substringAfter("|")?.let { it1 ->
                                transferServiceFragment.loadStateStep6(
                                    it1
                                )
                            }
                        }
                        // In pre-login, postalCodeET is always formatted for "CANADA", whatever
                        // the selected country is. postalCode4ET is then formatted for the
                        // selected country's name.
                        if (transferServiceFragment.isPreLogin) {
                            transferServiceFragment.setPostalAccordingToCountry("CANADA", transferServiceFragment.postalCodeET)
                        }
                        transferServiceFragment.setPostalAccordingToCountry(transferServiceFragment.countryList?.get(transferServiceFragment.selectedCountry)?.stateName, transferServiceFragment.postalCode4ET)
                        transferServiceFragment.countryList?.get(transferServiceFragment.selectedCountry)?.stateId?.let {
                            it.substringBefore("|")?.let { it1 ->
                                transferServiceFragment.addOrRemoveTextWatcherStep6(
                                    it1
                                )
                            }
                        }

                    }
                    // Outside pre-login, the transfer account details are requested after the
                    // country load, even when data was null.
                    if (!transferServiceFragment.isPreLogin)
                        transferServiceFragment.getTransferServiceAccountDetails()
                } else if (requestName == ServiceTrackingConstant.LOAD_STATE) {
                    SCMProgressDialog.hideProgressDialog()
                    // Null data keeps the earlier step-6 state list.
                    if (data.getData() != null) {
                        transferServiceFragment.stateListStep6 = data.getData() as ArrayList<LoadState>
                    }
                } else if (requestName == ServiceTrackingConstant.LOAD_STATE_STEP3) {
                    // As in the start-service listener, the dialog is not hidden here and
                    // loadCountry runs whether or not states arrived.
                    if (data.getData() != null) {
                        transferServiceFragment.stateList = data.getData() as ArrayList<LoadState>
                    }
                    transferServiceFragment.loadCountry()
                } else if (requestName == ServiceTrackingConstant.TRANSFER_SERVICE) {
                    SCMProgressDialog.hideProgressDialog()
                    // Passing false as ignoreCase makes this an exact, case-sensitive match on
                    // "1", the same as the start-service check.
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
                    // Stored before fillFieldsForStep2 runs. The name-list request then follows
                    // outside pre-login, whether or not data arrived.
                    if (data.getData() != null) {
                        transferServiceFragment.serviceAccountDetailDataSet = data.getData() as ServiceAccountDetailDataSet
                        transferServiceFragment.fillFieldsForStep2()
                    }
                    if (!transferServiceFragment.isPreLogin)
                        transferServiceFragment.getNameList()
                } else if (requestName == ServiceTrackingConstant.VERIFY_EMAIL_ADDRESS) {


                    SCMProgressDialog.hideProgressDialog()
                    if (data.getData() != null) {
                        // Exactly "false" advances the transfer flipper. Any other non-null value
                        // builds the registered-email alert.
                        if (data.getData()?.toString().equals("false", false)) {
                            transferServiceFragment.transferServiceViewFlipper?.showNext()
                            transferServiceFragment.setStepProgress()
                            transferServiceFragment.showBackNextButton()
                        } else {

                            val part1 = SCMUtils.getLabelText(R.string.ML_Service_txt_EmailRegistered)
                            val part2 = SCMUtils.getLabelText(R.string.ML_Service_lbl_NoOption_Text1)
                            val part3 =
                                SCMUtils.getLabelText(R.string.ML_Service_txt_EmailRegisteredDetail) +" "+
                                        SCMUtils.getLabelText(R.string.ML_Service_lbl_please) +" "+
                                        part2 +" "+ SCMUtils.getLabelText(R.string.ML_Service_lbl_NoOption_Text2) + "."
                            transferServiceFragment.setTextWithSpan(part3, part2)
                            val part5 = SCMUtils.getLabelText(R.string.ML_Service_txt_fgtpassword)
                            val part6 = SCMUtils.getLabelText(R.string.ML_Service_lbl_NoOption_Text3) +" "+ part5 + "."
                            transferServiceFragment.setTextWithSpan(part6, part5)
                            // The joined message has the form title, detail with part2,
                            // forgot-password line with part5, and closing label, separated by
                            // "\n". part2 and part5 are passed to showAlert along with it.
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
                        // Null data on the email check shows the server's message and keeps the
                        // user on the current step.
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
                            // The flag must be non-null, or !! throws. The else branch uses
                            // requireView, which throws IllegalStateException when the fragment
                            // has no view. The lines above it use view?. and skip silently. The
                            // name field is filled from the fragment's fullName property.
                            if (transferServiceFragment.nameListDataSet?.isMultiNamesExisting!!) {
                                (transferServiceFragment.view?.findViewById<LinearLayout>(R.id.othername_rg_ll))?.visibility = View.VISIBLE
                                transferServiceFragment.view?.findViewById<View>(R.id.name_layout)?.visibility = View.GONE
                                transferServiceFragment.view?.findViewById<LinearLayout>(R.id.multipleNameLL)?.visibility = View.GONE
                            } else {
                                (transferServiceFragment.view?.findViewById<LinearLayout>(R.id.othername_rg_ll))?.visibility = View.GONE
                                (transferServiceFragment.view?.findViewById<LinearLayout>(R.id.multipleNameLL))?.visibility = View.VISIBLE
                                transferServiceFragment.requireView().findViewById<View>(R.id.name_layout).visibility = View.VISIBLE
                                (transferServiceFragment.requireView().findViewById<LinearLayout>(R.id.name2layout)).visibility = View.GONE
                                (transferServiceFragment.requireView().findViewById<CustomTextView>(R.id.name_counter1)).text = SCMUtils.getLabelText(R.string.invite_user_name)
                                (transferServiceFragment.requireView().findViewById<CustomEditText>(R.id.nameET1)).setText(transferServiceFragment.fullName)
                            }
                        }
                }else if(requestName == ServiceTrackingConstant.GET_ADDRESS){
                    if (data.getData() != null) {
                        // Unlike the start-service listener, the addresses are assigned as
                        // returned, so addressList4 can be null. The check below treats null and
                        // size 0 the same way: a null list or an empty one hides the search
                        // indicator and addressSearchLV, while one or more entries build the
                        // suggestion list.
                        transferServiceFragment.addressList4 = ((data.getData() as Address).addresses)
                        if (transferServiceFragment.addressList4 == null || (transferServiceFragment.addressList4 != null && transferServiceFragment.addressList4!!.size == 0)) {
                            transferServiceFragment.setVisibilityOfPBSearch(false)
                            transferServiceFragment.addressSearchLV?.visibility = View.GONE
                        } else {
                            transferServiceFragment.generateAddressSearchList4()
                        }
                    }
                }
                else if(requestName == ServiceTrackingConstant.GET_ADDRESS_STEP5){
                    // The step-5 address lookup follows the same rule with addressList5 and
                    // addressSearch5LV. This branch also leaves the progress dialog as it is.
                    if (data.getData() != null) {
                        transferServiceFragment.addressList5 = ((data.getData() as Address).addresses)
                        if (transferServiceFragment.addressList5 == null || (transferServiceFragment.addressList5 != null && transferServiceFragment.addressList5!!.size == 0)) {
                            transferServiceFragment.setVisibilityOfPBSearch(false)
                            transferServiceFragment.addressSearch5LV?.visibility = View.GONE
                        } else {
                            transferServiceFragment.generateAddressSearchList5()
                        }
                    }
                }
            } else {
                // The error alert appears only when both errorMessage and an attached activity are
                // present.
                SCMProgressDialog.hideProgressDialog()
                data.errorMessage?.let { msg ->
                    transferServiceFragment.activity?.let { Constant.showAlert(it, msg) }
                }
            }
        }
    }

    /**
     * Same fallback chain as the start-service listener. A failed country load still requests the
     * transfer account details outside pre-login, and a failed step-3 state load still loads
     * countries.
     */
    override fun onInternalServerError(errorMessage: String?, requestName: String?, errorCode: Int, statusMessage: String?) {
        if (requestName == ServiceTrackingConstant.LOAD_COUNTRY) {

            SCMProgressDialog.hideProgressDialog()
            transferServiceFragment.activity?.let { errorMessage?.let { it1 -> Constant.showAlert(it, it1) } }

            if (!transferServiceFragment.isPreLogin)
                transferServiceFragment.getTransferServiceAccountDetails()
        } else if (requestName == ServiceTrackingConstant.LOAD_STATE) {
            SCMProgressDialog.hideProgressDialog()
            transferServiceFragment.activity?.let { errorMessage?.let { it1 -> Constant.showAlert(it, it1) } }

        } else if (requestName == ServiceTrackingConstant.LOAD_STATE_STEP3) {
            // No dialog hide here, because loadCountry follows.
            transferServiceFragment.loadCountry()
        } else if (requestName == ServiceTrackingConstant.GET_CUSTOMER_INFORMATION_SERVICE) {
            // This branch does not hide the dialog. It only moves on to the name list outside
            // pre-login.
            if (!transferServiceFragment.isPreLogin)
                transferServiceFragment.getNameList()
        } else if (requestName == ServiceTrackingConstant.GET_NAME_LIST) {
            // A name-list failure falls back to the single-name layout, prefilled with fullName.
            // The requireView calls throw if the fragment has no view.
            SCMProgressDialog.hideProgressDialog()

            (transferServiceFragment.view?.findViewById<LinearLayout>(R.id.othername_rg_ll))?.visibility = View.GONE
            (transferServiceFragment.view?.findViewById<LinearLayout>(R.id.multipleNameLL))?.visibility = View.VISIBLE
            transferServiceFragment.requireView().findViewById<View>(R.id.name_layout).visibility = View.VISIBLE
            (transferServiceFragment.requireView().findViewById<LinearLayout>(R.id.name2layout)).visibility = View.GONE
            (transferServiceFragment.requireView().findViewById<CustomTextView>(R.id.name_counter1)).text = SCMUtils.getLabelText(R.string.invite_user_name)
            (transferServiceFragment.requireView().findViewById<CustomEditText>(R.id.nameET1)).setText(transferServiceFragment.fullName)

        } else {
            // The cast throws if the activity is null or is not a BaseActivity. Otherwise
            // getErrorMessage receives the raw errorCode.
            SCMProgressDialog.hideProgressDialog()
            (transferServiceFragment.activity as BaseActivity).getErrorMessage(errorCode)
        }
    }
}
