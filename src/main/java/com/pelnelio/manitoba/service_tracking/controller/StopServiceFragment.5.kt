package com.pelnelio.manitoba.service_tracking.controller

import account.CustomerProfile
import android.app.AlertDialog
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.ViewFlipper
import androidx.core.widget.NestedScrollView
import com.pelnelio.manitoba.R
import com.pelnelio.manitoba.application.controller.BaseFragment
import com.pelnelio.manitoba.application.controller.OnAPIResponseListener
import com.pelnelio.manitoba.service_tracking.model.constant.ServiceTrackingConstant
import com.pelnelio.manitoba.service_tracking.model.data.Address
import com.pelnelio.manitoba.service_tracking.model.manager.ServiceTrackingManager
import com.pelnelio.manitoba.service_tracking.model.parser.ServiceTrackingParser
import com.pelnelio.manitoba.utilities.Constant
import com.pelnelio.manitoba.utilities.CustomButton
import com.pelnelio.manitoba.utilities.CustomTextView
import com.pelnelio.manitoba.utilities.CustomTextViewForHeader
import com.pelnelio.manitoba.utilities.GlobalAccess
import com.pelnelio.manitoba.utilities.SCMProgressDialog
import com.pelnelio.manitoba.utilities.SCMUtils
import com.pelnelio.manitoba.utilities.SharedprefStorage
import com.pelnelio.room.db.ScmDBHelper
import com.shuhart.stepview.StepView

/**
 * Stop-service flow built from five step forms inside one ViewFlipper. Which form is displayed
 * decides which address list receives search results.
 */
class StopServiceFragment : BaseFragment() {

    private var moduleNameTv: CustomTextViewForHeader? = null
    private var isPreLogin = false

    private var stopServiceTagLine: CustomTextView? = null
    private var stopServiceProgressTV: CustomTextView? = null
    private var stopServiceStepProgress: StepView? = null
    private var mainScrollViewSteps: NestedScrollView? = null

    private var stopServiceViewFlipper: ViewFlipper? = null
    private var stopServiceStep1FormLL: LinearLayout? = null
    private var stopServiceStep2FormLL: LinearLayout? = null
    private var stopServiceStep3FormLL: LinearLayout? = null
    private var stopServiceStep4FormLL: LinearLayout? = null
    private var stopServiceStep5FormLL: LinearLayout? = null

    private var stopServiceBackButton: CustomButton? = null
    private var stopServiceNextButton: CustomButton? = null
    private var stopServiceSubmitButton: CustomButton? = null
    private var stopServiceBottomLL: LinearLayout? = null
    private var stopServiceProgressLL: LinearLayout? = null

    private var btnSuccessOk: CustomButton? = null
    private var layout: LinearLayout? = null

    private var loginDataEntity: CustomerProfile? = null
    private var serviceTrackingManager: ServiceTrackingManager? = null
    internal var addressSearchLV: ListView? = null
    internal var addressSearch4LV: ListView? = null
    private var addressListStep3: ArrayList<String>? = ArrayList()
    internal var addressList3: ArrayList<Address>? = ArrayList()
    private var textWatcher3: TextWatcher? = null
    private var allContact = arrayOfNulls<String>(5)

    private val utilityResponse: OnAPIResponseListener = object : OnAPIResponseListener {
    }

    private fun initializePhoneType() {

        // dbNew must be set before this runs, or the !! throws. Each of the five slots of
        // allContact gets the label looked up for languageCode.
        allContact[0] = dbNew!!.getLabelText(resources.getString(R.string.ML_Landline), languageCode)
        allContact[1] = dbNew!!.getLabelText(resources.getString(R.string.ML_Mobile), languageCode)
        allContact[2] = dbNew!!.getLabelText(resources.getString(R.string.ML_Work), languageCode)
        allContact[3] = dbNew!!.getLabelText(resources.getString(R.string.Reg_CustomerType_Commercial), languageCode)
        allContact[4] = dbNew!!.getLabelText(resources.getString(R.string.Billing_Utility_PCAmount), languageCode)
    }

    private fun initializeViews(v: View?) {

        moduleNameTv = activity?.findViewById(R.id.moduleNameTv)
        // No stored user id means the user is not logged in
        isPreLogin = SCMUtils.isEmptyString(sharedpref?.loadPreferences(Constant.USERID))

        mainScrollViewSteps = v?.findViewById(R.id.mainScrollViewSteps)
        stopServiceProgressTV = v?.findViewById(R.id.stopServiceProgressTV)

        stopServiceTagLine = v?.findViewById(R.id.stopServiceTagLine)

        stopServiceStepProgress = v?.findViewById(R.id.stopServiceStepProgress)

        stopServiceViewFlipper = v?.findViewById(R.id.stopServiceViewFlipper)
        stopServiceStep1FormLL = v?.findViewById(R.id.stopServiceStep1FormLL)
        stopServiceStep2FormLL = v?.findViewById(R.id.stopServiceStep2FormLL)
        stopServiceStep3FormLL = v?.findViewById(R.id.stopServiceStep3FormLL)
        stopServiceStep4FormLL = v?.findViewById(R.id.stopServiceStep4FormLL)
        stopServiceStep5FormLL = v?.findViewById(R.id.stopServiceStep5FormLL)

        stopServiceBackButton = v?.findViewById(R.id.stopServiceBackButton)
        stopServiceNextButton = v?.findViewById(R.id.stopServiceNextButton)
        stopServiceSubmitButton = v?.findViewById(R.id.stopServiceSubmitButton)

        stopServiceBottomLL = v?.findViewById(R.id.stopServiceBottomLL)
        stopServiceProgressLL = v?.findViewById(R.id.stopServiceProgressLL)

        btnSuccessOk = v?.findViewById(R.id.btnSuccessOk)

        layout = v?.findViewById(R.id.layout)

        step1InitializeViews(v)

        step2InitializeViews(v)

        step3InitializeViews(v)

        step4InitializeViews(v)

        step5InitializeViews(v)

        val scmDBHepler = ScmDBHelper.getInstance(GlobalAccess.getInstance().applicationContext)
        // The profile is looked up by the account number kept in shared preferences. activity!!
        // throws if the fragment is not attached. A null profile means every logged-in load below
        // sends nothing.
        loginDataEntity = scmDBHepler.getFieldRuleByName(SharedprefStorage.getInstance(activity?.applicationContext!!).loadPreferences(Constant.UTILITY_ACCOUNT_NUMBER))


        // Every load call goes through serviceTrackingManager?., so any load made before this line
        // is skipped without error.
        serviceTrackingManager = ServiceTrackingManager(ServiceTrackingParser(), utilityResponse)

        stopServiceBackButton?.text = SCMUtils.getLabelText(R.string.ML_Common_Navigation_back)
        stopServiceNextButton?.text = SCMUtils.getLabelText(R.string.Common_Next)
        // The submit button starts as the only visible action, labelled Next like the next button.
        stopServiceSubmitButton?.text = SCMUtils.getLabelText(R.string.Common_Next)

        stopServiceBackButton?.visibility = View.GONE
        stopServiceNextButton?.visibility = View.GONE
        stopServiceSubmitButton?.visibility = View.VISIBLE

        moduleNameTv?.text = SCMUtils.getLabelText(R.string.ML_ServiceType_StopService)
        stopServiceTagLine?.text = Constant.fromHtml(SCMUtils.getLabelText(R.string.ML_ServiceType_StopService_page_tagline))

        // Runs last, after every view, the profile and the manager are set.
        showStepAccordingPrePostLogin()
    }

    private fun setAddressListStep3() {
        try {

            // Only a non-empty list installs the adapter and click listener. An empty list leaves
            // any earlier ones in place.
            if (addressListStep3 != null) {
                if (addressListStep3!!.size > 0) {
                    loadSearchResultInListView(addressListStep3)

                    addressSearchLV?.setOnItemClickListener { parent, view, position, id ->
                        Log.e("ChangeP", "Selected PlaceId = " + addressListStep3!![position])

                        // The click position indexes addressList3, so addressList3 must match
                        // addressListStep3 in order and length. A shorter addressList3 throws
                        // here, outside the surrounding try. With no textWatcher3, a click only
                        // hides the keyboard.
                        textWatcher3?.let { fillAddressFieldsStep3(addressList3?.get(position), it) }
                        SCMUtils.hideKeyboard(activity)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    internal fun loadCountry() {
        try {
            // Before login the request sends "-1" as user id and takes the language from shared
            // preferences. After login it uses the profile's secure user id and language. A null
            // value in either path sends no request.
            if (isPreLogin) {
                if (sharedpref != null) {
                    val languageCode = sharedpref!!.loadPreferences(Constant.LANGUAGE_CODE)
                    if (languageCode != null) serviceTrackingManager?.getCountry(ServiceTrackingConstant.LOAD_COUNTRY,
                        "-1",
                        languageCode)
                }
            } else {
                loginDataEntity?.languageCode?.let { languageCode ->
                    loginDataEntity?.userIdSecure?.let { userId ->
                        serviceTrackingManager?.getCountry(ServiceTrackingConstant.LOAD_COUNTRY, userId, languageCode)
                    }
                }
            }

            // activity!! throws when the fragment is detached. The catch then hides the dialog.
            SCMProgressDialog.showProgressDialog(activity!!)

        } catch (e: Exception) {
            e.printStackTrace()
            SCMProgressDialog.hideProgressDialog()
        }

    }

    internal fun loadSearchResultInListView(list: ArrayList<String>?) {
        // The displayed child picks the target. The step 3 form fills addressSearchLV and the step
        // 4 form fills addressSearch4LV. On any other step, or for a null or empty list, neither
        // list is touched, and whatever was shown before stays.
        if (stopServiceViewFlipper?.displayedChild == stopServiceViewFlipper?.indexOfChild(stopServiceStep3FormLL)) {

            if (list != null && list.size > 0) {
                addressSearchLV?.visibility = View.VISIBLE

                val arrayAdapter = ArrayAdapter(activity!!, android.R.layout.simple_list_item_1, android.R.id.text1, list)

                addressSearchLV?.adapter = arrayAdapter
                SCMUtils.setDynamicHeightOfListView(addressSearchLV, 4)

            }
        } else if (stopServiceViewFlipper?.displayedChild == stopServiceViewFlipper?.indexOfChild(stopServiceStep4FormLL)) {
            if (list != null && list.size > 0) {
                addressSearch4LV?.visibility = View.VISIBLE

                val arrayAdapter = ArrayAdapter(activity!!, android.R.layout.simple_list_item_1, android.R.id.text1, list)

                addressSearch4LV?.adapter = arrayAdapter
                SCMUtils.setDynamicHeightOfListView(addressSearch4LV, 4)
            }
        }
    }

    private fun loadStateStep3(country: String) {
        try {
            // Shown before the request, so a failure in the call reaches the catch, which hides it
            // again.
            SCMProgressDialog.showProgressDialog(activity)
            if (isPreLogin) {
                if (sharedpref != null) {
                    val languageCode = sharedpref!!.loadPreferences(Constant.LANGUAGE_CODE)
                    if (languageCode != null) serviceTrackingManager?.getState(
                        ServiceTrackingConstant.LOAD_STATE_STEP3,
                        "-1",
                        languageCode, country)
                }
            } else {
                loginDataEntity?.languageCode?.let { languageCode ->
                    loginDataEntity?.userIdSecure?.let { userId ->
                        serviceTrackingManager?.getState(ServiceTrackingConstant.LOAD_STATE_STEP3, userId, languageCode, country)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            SCMProgressDialog.hideProgressDialog()
        }

    }

    internal fun loadStateStep4(country: String) {
        try {

            if (isPreLogin) {
                if (sharedpref != null) {
                    val languageCode = sharedpref!!.loadPreferences(Constant.LANGUAGE_CODE)
                    // Same request as loadStateStep3 but tagged LOAD_STATE instead of
                    // LOAD_STATE_STEP3, so the two state results can be told apart.
                    if (languageCode != null) serviceTrackingManager?.getState(ServiceTrackingConstant.LOAD_STATE,
                        "-1",
                        languageCode, country)
                }
            } else {
                loginDataEntity?.languageCode?.let { languageCode ->
                    loginDataEntity?.userIdSecure?.let { userId ->
                        serviceTrackingManager?.getState(ServiceTrackingConstant.LOAD_STATE, userId, languageCode, country)
                    }
                }
            }

            SCMProgressDialog.showProgressDialog(activity!!)

        } catch (e: Exception) {
            e.printStackTrace()
            SCMProgressDialog.hideProgressDialog()
        }

    }

    // stateSelector: 1 and 2 pick a state in step 3, 3 picks the state in step 4
    private fun selectCountryAlertDialog(list: ArrayList<String>, isCountry: Boolean, stateSelector: Int, selectedCountry: (Int) -> Unit) {
        // The dialog preselects the current choice from the getter that matches isCountry or
        // stateSelector. A tap closes it and passes the tapped index to selectedCountry. If cancel
        // or the callback throws, selectedCountry is called again with -1, so callers must treat
        // -1 as no selection. For a state list, a stateSelector outside 1 to 3 leaves the builder
        // with no items, and only the titled dialog appears.
        try {
            val builder = AlertDialog.Builder(activity)
            // Items keep the caller's order, so `which` indexes the caller's list directly.
            val countryArray = list.toTypedArray<CharSequence>()

            builder.setTitle(SCMUtils.getLabelText(resources.getString(R.string.ConnectMe_Select)))
            if (isCountry) {
                builder.setSingleChoiceItems(countryArray, getSelectedCountry()) { dialog, which ->
                    try {

                        dialog.cancel()

                        selectedCountry(which)

                    } catch (e: Exception) {
                        e.printStackTrace()
                        selectedCountry(-1)
                    }
                }
            } else {
                when (stateSelector) {
                    1 -> builder.setSingleChoiceItems(countryArray, getSelectedState1FromStep3()) { dialog, which ->
                        try {

                            dialog.cancel()

                            selectedCountry(which)

                        } catch (e: Exception) {
                            e.printStackTrace()
                            selectedCountry(-1)
                        }
                    }
                    2 -> builder.setSingleChoiceItems(countryArray, getSelectedState2FromStep3()) { dialog, which ->
                        try {

                            dialog.cancel()

                            selectedCountry(which)

                        } catch (e: Exception) {
                            e.printStackTrace()
                            selectedCountry(-1)
                        }
                    }
                    3 -> builder.setSingleChoiceItems(countryArray, getSelectedStateFromStep4()) { dialog, which ->
                        try {

                            dialog.cancel()

                            selectedCountry(which)

                        } catch (e: Exception) {
                            e.printStackTrace()
                            selectedCountry(-1)
                        }
                    }
                }
            }

            val alert = builder.create()
            alert.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
