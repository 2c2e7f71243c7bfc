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

import ra.V
import ra.b0

/**
 * Routes each API result for StartServiceFragment by apiName. Most branches hide the progress
 * dialog, and several start the next load in the sequence.
 */
class UtilityResponseListener(private val owner:StartServiceFragment): OnAPIResponseListener {
    override fun onAPIResponse(appData: AppData?, apiName: String?) {
        if (apiName != null) {
            // A null appData throws here. When isSucceeded is false, no branch runs, so the dialog
            // stays as it is.
            if (appData?.isSucceeded!!) {
                if (apiName == ServiceTrackingConstant.LOAD_COUNTRY) {
                    SCMProgressDialog.hideProgressDialog()
                    if(appData.data != null) {
                        // Only the outer ArrayList type is checked at runtime. The LoadCountry
                        // element type is not checked until an item is read.
                        owner.countryList = appData.data as ArrayList<LoadCountry>
                        // selectedCountry must be a valid index into countryList, or get throws
                        // IndexOutOfBoundsException.
                        owner.country4TV?.text = owner.countryList?.get(owner.selectedCountry)?.stateName
                        // stateId holds two values separated by "|"
                        owner.countryList?.get(owner.selectedCountry)?.stateId?.b0("|")?.let {
                            owner.loadStateStep5(it)
                        }
                        owner.setPostalAccordingToCountry(
                            owner.countryList?.get(
                                owner.selectedCountry
                            )?.stateName, owner.postalCode4ET
                        )
                        owner.countryList?.get(owner.selectedCountry)?.stateId?.V("|")?.let {
                            owner.addOrRemoveTextWatcherStep5(it)
                        }
                    }
                    // Logged-in users go on to the account details even when data is null, so the
                    // load sequence keeps going.
                    if (!owner.isPreLogin)
                        owner.getStartServiceAccountDetails()
                } else if (apiName == ServiceTrackingConstant.LOAD_STATE) {
                    SCMProgressDialog.hideProgressDialog()
                    if(appData.data != null) {
                        owner.stateListStep5 = appData.data as ArrayList<LoadState>
                    }
                } else if (apiName == ServiceTrackingConstant.LOAD_STATE_STEP3) {
                    // This branch never hides the dialog, and loadCountry is called whatever the
                    // data was.
                    if(appData.data != null) {
                        owner.stateList = appData.data as ArrayList<LoadState>
                    }
                    owner.loadCountry()
                } else if (apiName == ServiceTrackingConstant.START_SERVICE) {
                    SCMProgressDialog.hideProgressDialog()
                    // Only a data string of exactly "1" counts as success. Anything else,
                    // including null data, shows the server message, and a null message throws.
                    if(appData.data != null && appData.data?.toString().equals("1")) {
                        owner.showSuccessAlert()
                    }else{
                        val context = owner.activity
                        if (context != null) {
                            Constant.showAlert(context, appData?.message!!)
                        }
                    }
                } else if (apiName == ServiceTrackingConstant.GET_CUSTOMER_INFORMATION_SERVICE) {
                    SCMProgressDialog.hideProgressDialog()
                    if(appData.data != null) {
                        owner.serviceAccountDetailDataSet = appData.data as ServiceAccountDetailDataSet
                        owner.fillFieldsForStep2()
                    }
                    if(!owner.isPreLogin)
                        owner.getNameList()
                }
                else if (apiName == ServiceTrackingConstant.VERIFY_EMAIL_ADDRESS) {
                    SCMProgressDialog.hideProgressDialog()
                    if(appData.data != null) {
                        // The string "false" moves the flipper on to the next step. Any other
                        // non-null value shows the registered-email alert instead.
                        if (appData.data?.toString().equals("false")) {
                            owner.startServiceViewFlipper?.showNext()
                            owner.setStepProgress()
                            owner.showBackNextButton()
                        }else{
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
                            // The message is four lines: the title, msgTxt1, msgTxt2 and
                            // NoOption_Text4. spanText and spanText2 are passed along so showAlert
                            // can mark them inside it.
                            val msg: String =
                                (titleTxt + "\n" + msgTxt1 + "\n" + msgTxt2 + "\n"
                                        + SCMUtils.getLabelText(R.string.ML_Service_lbl_NoOption_Text4))
                            val sp: SpannableStringBuilder? =
                                owner.setTextWithSpan(msg, spanText, spanText2)
                            sp?.toString()!!
                            owner.activity?.let {
                                owner.showAlert(it, msg, spanText, spanText2)
                            }
                        }
                    }else{
                        val context = owner.activity
                        if (context != null) {
                            Constant.showAlert(context, appData?.message!!)
                        }
                    }
                }
                else if (apiName == ServiceTrackingConstant.GET_NAME_LIST) {
                    SCMProgressDialog.hideProgressDialog()
                    if(appData.data != null) {
                        owner.nameListDataSet = appData.data as NameListDataSet
                        val isMultiNamesExisting = owner.nameListDataSet?.isMultiNamesExisting
                        // A null isMultiNamesExisting throws here. A true value shows the
                        // other-name radio group and hides both single-name layouts.
                        if (isMultiNamesExisting!!) {
                            owner.view?.findViewById<LinearLayout>(R.id.othername_rg_ll)?.visibility =
                                View.VISIBLE
                            owner.view?.findViewById<View>(R.id.name_layout)?.visibility =
                                View.GONE
                            owner.view?.findViewById<LinearLayout>(R.id.multipleNameLL)?.visibility =
                                View.GONE

                        } else {
                            // Single-name mode shows one name field, filled from fullName, and
                            // keeps name2layout hidden.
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
                            owner.view?.findViewById<CustomEditText>(R.id.nameET1)!!
                                .setText(owner.fullName)
                        }
                    }
                }else if (apiName == ServiceTrackingConstant.GET_ADDRESS) {
                    if (appData.data != null) {
                        // With null data, addressList4 keeps its earlier value.
                        owner.addressList4 = (appData.data as Address).addresses as ArrayList<Any?>?
                        if (owner.addressList4 != null && !owner.addressList4!!.isEmpty()){
                            owner.generateAddressSearchList4()
                        } else{
                            // An empty or null address list hides both the search progress and the
                            // result list.
                            owner.setVisibilityOfPBSearch(false)
                            owner.addressSearchStart4LV?.visibility = View.GONE
                        }
                    }
                }
            }
        }
    }

    override fun onInternalServerError(
        appData: String?,
        callingClassName: String?,
        httpErrorCode: Int,
        httpErrorType: String?
    ) {
        // A LOAD_COUNTRY server error still goes on to the account details for logged-in users.
        // This matches the success path.
        if (callingClassName == ServiceTrackingConstant.LOAD_COUNTRY) {
            SCMProgressDialog.hideProgressDialog()
            val context = owner.activity
            if (context != null && appData != null) {
                Constant.showAlert(context, appData)
            }
            if (!owner.isPreLogin)
                owner.getStartServiceAccountDetails()
        } else if (callingClassName == ServiceTrackingConstant.LOAD_STATE) {
            SCMProgressDialog.hideProgressDialog()
            val context = owner.activity
            if (context != null && appData != null) {
                Constant.showAlert(context, appData)
            }
        } else if (callingClassName == ServiceTrackingConstant.LOAD_STATE_STEP3) {
            // A state-list failure still loads countries, so the sequence goes on with stateList
            // left unchanged.
            owner.loadCountry()
        } else if (callingClassName == ServiceTrackingConstant.GET_CUSTOMER_INFORMATION_SERVICE) {
            // This branch leaves the dialog up and still requests the name list for logged-in
            // users.
            if(!owner.isPreLogin)
                owner.getNameList()
        }else if (callingClassName == ServiceTrackingConstant.GET_NAME_LIST) {
            // When the name list fails, the screen falls back to the same single-name layout used
            // when isMultiNamesExisting is false.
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
            owner.view?.findViewById<CustomEditText>(R.id.nameET1)!!.setText(owner.fullName)
        }else {
            // The cast throws if activity is null or is not a BaseActivity. The message is chosen
            // from the HTTP code alone.
            SCMProgressDialog.hideProgressDialog()
            (owner.activity as BaseActivity).getErrorMessage(
               httpErrorCode
            )
        }
    }

    override fun onAPIParsingException(e: JSONException?, callingClassName: String?) {
        // Parsing and request-format failures only hide the dialog. No message is shown, and no
        // further load is started.
        SCMProgressDialog.hideProgressDialog()
    }

    override fun onRequestFormatException(callingClassName: String?, requestFormatDetail: String?) {
        SCMProgressDialog.hideProgressDialog()
    }
}
