package com.pelnelio.manitoba.service_tracking.controller

import account.CustomerProfile
import android.annotation.SuppressLint
import android.view.View
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.core.widget.NestedScrollView
import com.google.android.libraries.places.api.Places
import com.pelnelio.manitoba.R
import com.pelnelio.manitoba.application.controller.BaseFragment
import com.pelnelio.manitoba.application.controller.OnAPIResponseListener
import com.pelnelio.manitoba.service_tracking.model.constant.ServiceTrackingConstant
import com.pelnelio.manitoba.service_tracking.model.data.LoadCountry
import com.pelnelio.manitoba.service_tracking.model.data.LoadState
import com.pelnelio.manitoba.service_tracking.model.data.ServiceTrackingModel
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
import java.util.ArrayList
import java.util.HashMap

class StartServiceFragment : BaseFragment() {

    private var serviceTrackingManager: ServiceTrackingManager? = null
    var isPreLogin: Boolean = false

    private var layout: LinearLayout? = null
    private var mainScrollViewSteps: NestedScrollView? = null
    private var loginDataEntity: CustomerProfile? = null

    private var moduleNameTv: CustomTextViewForHeader? = null
    private var startServiceProgressTV: CustomTextView? = null
    private var startServiceTagLine: CustomTextView? = null
    private var startServiceStepProgress: StepView? = null
    var startServiceViewFlipper: ViewFlipper? = null
    private var startServiceStep1FormLL: LinearLayout? = null
    private var startServiceStep2FormLL: LinearLayout? = null
    private var startServiceStep3FormLL: LinearLayout? = null
    private var startServiceStep4FormLL: LinearLayout? = null
    private var startServiceStep5FormLL: LinearLayout? = null
    private var startServiceStep6FormLL: LinearLayout? = null
    private var startServiceStep7FormLL: LinearLayout? = null
    private var startServiceSubmitButton: CustomButton? = null
    private var startServiceBackButton: CustomButton? = null
    private var startServiceNextButton: CustomButton? = null
    private var btnSuccessOk: CustomButton? = null

    /**
     * Receives every response from serviceTrackingManager. A ServiceTrackingModel is a country or
     * state list, and a CustomerProfile is the account details. Both callbacks hide the progress
     * dialog first.
     */
    private val utilityResponse = object : OnAPIResponseListener {
        @SuppressLint("SetTextI18n")
        override fun onSuccessResponse(key: String, result: Any) {
            SCMProgressDialog.hideProgressDialog()
            if (result is ServiceTrackingModel) {
                // A non-null loadCountries marks the country response, and its requestList becomes
                // stateList. Without countries, requestList is the state list for step 5.
                if (result.loadCountries != null) {
                    countryList = result.loadCountries
                    stateList = result.requestList
                    countryList?.listIterator()?.let {
                        while (it.hasNext()) {
                            it.next().let {
                                // Preselects the country whose stateCode is "CA". If several
                                // entries match, the last one wins. selectedCountry instead
                                // matches on the stateId prefix.
                                if (it?.stateCode.equals("CA")) {
                                    country4TV?.setTextRes(it?.stateName.toString())
                                }
                            }
                        }
                    }
                } else {
                    stateListStep5 = result.requestList
                }
            } else if (result is CustomerProfile) {
                loginDataEntity = result
                // For a dual utility account type, the step 4 form is hidden.
                if (sharedpref?.loadPreferences(Constant.UTILITY_ACCOUNT_TYPE) == Constant.UTILITY_TYPE_DUAL_CODE) {
                    startServiceStep4FormLL?.visibility = View.GONE
                }
            }
        }

        override fun onFailureResponse(key: String, error: String) {
            // requireActivity() throws once the fragment is detached, and the catch absorbs that.
            try {
                SCMProgressDialog.hideProgressDialog()
                // Only the localized no-internet text gets the fixed message. Any other error text
                // is shown as received.
                if (error == getString(R.string.no_internet_access))
                    SCMUtils.showDefaultAlertDialog(
                        requireActivity(),
                        SCMUtils.getLabelText(R.string.ML_AddShowMeterReadingMsg_Error_NoInternetAccess),
                        SCMUtils.getLabelText(R.string.ML_MyProfile_MyInformation)
                    )
                else SCMUtils.showDefaultAlertDialog(
                    requireActivity(), error, SCMUtils.getLabelText(
                        R.string.ML_MyProfile_MyInformation
                    )
                )
            } catch (ex: java.lang.Exception) {
                ex.printStackTrace()
            }
        }
    }

    var countryList: ArrayList<LoadCountry>? = null
    var stateList: ArrayList<LoadState>? = null
    var stateListStep5: ArrayList<LoadState>? = null

    // Index of the country shown in country4TV, otherwise the index of Canada ("CA"), otherwise -1
    val selectedCountry: Int
        get() {
            // countryList must be loaded first, because a null list makes hasNext()!! throw. A
            // name match returns at once, so the "CA" fallback applies only when nothing matches.
            // The stateId is compared on its part before "|", so "CA|7" counts as "CA".
            val iterator = countryList?.iterator()
            var i = -1
            var index = -1
            while (iterator?.hasNext()!!) {
                val loadCountry = iterator.next()
                index++

                if (country4TV?.text?.toString() == loadCountry.stateName) {
                    return index
                }
                if (loadCountry.stateId?.substringBefore("|") == "CA") {
                    i = index
                }
            }
            return i
        }

    @SuppressLint("ResourceType")
    var country4TV: CustomTextView? = null

    var applicantRelationshipTV: CustomTextView? = null

    var addressSearchStart4LV: ListView? = null

    var addressSearch4LV: ListView? = null

    /**
     * The index follows the branch order 0 to 3. Empty or unknown text gives -1.
     */
    private fun getSelectedEmploymentStatus(view: CustomTextView): Int {
        return when (view.text?.toString()) {
            SCMUtils.getLabelText(R.string.ML_emptype_Employed) -> 0
            SCMUtils.getLabelText(R.string.ML_emptype_Pension) -> 1
            SCMUtils.getLabelText(R.string.ML_emptype_SocialAssistance) -> 2
            SCMUtils.getLabelText(R.string.Billing_Utility_PCAmount) -> 3
            else -> -1
        }
    }

    private fun getSelectedRelationshipStatus(apt: Int): Int {
        var i = -1
        // Only apt == 3 can yield a relationship index. Every other value returns -1.
        if (apt == 3) {
            val relationship = applicantRelationshipTV?.text?.toString()
            if (relationship == SCMUtils.getLabelText(R.string.Billing_Utility_PCAmount)) {
                i = 0
            } else if (relationship == SCMUtils.getLabelText(R.string.ML_Service_txt_CoApplicants_Relative)) {
                i = 1
            } else if (relationship == SCMUtils.getLabelText(R.string.ML_DropDown_Relationship_Roommate)) {
                i = 2
            } else if (relationship == SCMUtils.getLabelText(R.string.ML_DropDown_Relationship_Spouse)) {
                i = 3
            } else if (relationship == SCMUtils.getLabelText(R.string.ML_Service_txt_CoApplicants_Unknown)) {
                i = 4
            }
        }
        return i
    }

    private fun getSelectedState(view: TextView): Int {
        // stateList must be non-null, or hasNext()!! throws. Matching is case-insensitive and
        // returns the first hit. The index counts every entry, including those with a null
        // stateName.
        val iterator = stateList?.iterator()
        var i = -1
        while (iterator?.hasNext()!!) {
            val state = iterator.next()
            i++
            if (view.text.toString().equals(state.stateName, ignoreCase = true)) {
                return i
            }
        }
        return -1
    }

    private fun getSelectedStateStep5(view: TextView): Int {
        // Same rules as getSelectedState, applied to stateListStep5.
        val iterator = stateListStep5?.iterator()
        var i = -1
        while (iterator?.hasNext()!!) {
            val state = iterator.next()
            i++
            if (view.text.toString().equals(state.stateName, ignoreCase = true)) {
                return i
            }
        }
        return -1
    }

    /*
    * Returns the name of the step 5 state whose id matches the given one
    * */
    fun getSelectedStateText5(stateId: String?): String {
        // A null stateId or a null list throws inside the try, and the catch returns "". An id
        // matches on the part before "|", ignoring case, so "mb" matches "MB|3".
        try {
            val iterator = stateListStep5?.iterator()
            while (iterator?.hasNext()!!) {
                val state = iterator.next()
                if (stateId?.equals(state.stateId?.substringBefore("|"), ignoreCase = true)!!) {
                    return state.stateName.toString()
                }
            }
            return ""
        } catch (ex: Exception) {
            ex.printStackTrace()
            return ""
        }
    }

    /**
     * Entries with a null stateName are skipped. Positions here then line up with getSelectedState
     * indexes only when no name is null. For example, [A, null, B] gives [A, B], and B is index 2
     * in stateList but 1 here.
     */
    private fun getStateList(): ArrayList<String> {
        val arrayList = ArrayList<String>()
        val iterator = stateList?.listIterator()
        while (iterator?.hasNext()!!) {
            iterator.next()?.stateName?.let {
                arrayList.add(it)
            }
        }
        return arrayList
    }

    private fun getStateListStep5(): ArrayList<String> {
        val arrayList = ArrayList<String>()
        val iterator = stateListStep5?.listIterator()
        while (iterator?.hasNext()!!) {
            iterator.next()?.stateName?.let {
                arrayList.add(it)
            }
        }
        return arrayList
    }

    /*
    * Method to to load Country Details
    * */
    fun loadCountry() {
        try {
            // Before login, "-1" is sent as the user id with the saved language code. After login,
            // both languageCode and userIdSecure are needed, or no request is made.
            if (isPreLogin) {
                sharedpref?.loadPreferences(Constant.LANGUAGE_CODE)?.let {
                    serviceTrackingManager?.getCountry(
                        ServiceTrackingConstant.LOAD_COUNTRY,
                        "-1", it
                    )
                }
            } else {
                loginDataEntity?.languageCode?.let {
                    loginDataEntity?.userIdSecure?.let { userIdSecure ->
                        serviceTrackingManager?.getCountry(
                            ServiceTrackingConstant.LOAD_COUNTRY,
                            userIdSecure, it
                        )
                    }
                }
            }
            // The dialog is shown after the call is issued, and it is hidden in either callback of
            // utilityResponse.
            SCMProgressDialog.showProgressDialog(requireActivity())
        } catch (ex: Exception) {
            ex.printStackTrace()
            SCMProgressDialog.hideProgressDialog()
        }
    }

    /*
    * Method to get user details
    * */
    fun getStartServiceAccountDetails() {
        try {
            val hashMap = HashMap<String, Any?>()
            // Values may be null when no profile or user id is stored. They are put in the map as
            // they are.
            hashMap["AccountNumber"] = loginDataEntity?.decryptedUtilityAccountNumber
            hashMap["LanguageCode"] = loginDataEntity?.languageCode
            hashMap["UserID"] = sharedpref?.loadPreferences(Constant.USERID)

            // The response arrives in utilityResponse as a CustomerProfile, which replaces
            // loginDataEntity.
            serviceTrackingManager?.getStopServiceAccountDetails(
                ServiceTrackingConstant.GET_CUSTOMER_INFORMATION_SERVICE,
                hashMap
            )
            SCMProgressDialog.showProgressDialog(activity)
        } catch (ex: Exception) {
            ex.printStackTrace()
            SCMProgressDialog.hideProgressDialog()
        }
    }

    /*
    * For AddressSearch
    * */
    fun loadSearchResultInListView(arrayList: ArrayList<String>?) {
        // Results go only to the list of the step currently displayed. A null or empty result
        // leaves that list's adapter and visibility unchanged.
        if (startServiceViewFlipper?.displayedChild == startServiceViewFlipper?.indexOfChild(
                startServiceStep4FormLL
            )
        ) {
            if (null != arrayList && arrayList.size > 0) {
                addressSearchStart4LV?.visibility = View.VISIBLE
                val adapter = ArrayAdapter(
                    requireActivity(),
                    android.R.layout.simple_list_item_1, android.R.id.text1, arrayList
                )
                addressSearchStart4LV?.adapter = adapter
                SCMUtils.setDynamicHeightOfListView(addressSearchStart4LV, 4)
            }
        } else if (startServiceViewFlipper?.displayedChild == startServiceViewFlipper?.indexOfChild(
                startServiceStep5FormLL
            )
        ) {
            if (null != arrayList && arrayList.size > 0) {
                addressSearch4LV?.visibility = View.VISIBLE
                val adapter = ArrayAdapter(
                    requireActivity(),
                    android.R.layout.simple_list_item_1, android.R.id.text1, arrayList
                )
                addressSearch4LV?.adapter = adapter
                SCMUtils.setDynamicHeightOfListView(addressSearch4LV, 4)
            }
        }

    }


    private fun initializeViews(view: View?) {
        moduleNameTv = activity?.findViewById(R.id.moduleNameTv)
        // No stored USERID means the pre-login flow. That flow has 7 steps instead of 6.
        isPreLogin = SCMUtils.isEmptyString(sharedpref?.loadPreferences(Constant.USERID))
        mainScrollViewSteps = view?.findViewById(R.id.mainScrollViewSteps)
        startServiceProgressTV = view?.findViewById(R.id.startServiceProgressTV)
        startServiceTagLine = view?.findViewById(R.id.startServiceTagLine)
        startServiceStepProgress = view?.findViewById(R.id.startServiceStepProgress)
        startServiceViewFlipper = view?.findViewById(R.id.startServiceViewFlipper)
        startServiceStep1FormLL = view?.findViewById(R.id.startServiceStep1FormLL)
        startServiceStep2FormLL = view?.findViewById(R.id.startServiceStep2FormLL)
        startServiceStep3FormLL = view?.findViewById(R.id.startServiceStep3FormLL)
        startServiceStep4FormLL = view?.findViewById(R.id.startServiceStep4FormLL)
        startServiceStep5FormLL = view?.findViewById(R.id.startServiceStep5FormLL)
        startServiceStep6FormLL = view?.findViewById(R.id.startServiceStep6FormLL)
        startServiceStep7FormLL = view?.findViewById(R.id.startServiceStep7FormLL)
        startServiceBackButton = view?.findViewById(R.id.startServiceBackButton)
        startServiceNextButton = view?.findViewById(R.id.startServiceNextButton)
        startServiceSubmitButton = view?.findViewById(R.id.startServiceSubmitButton)
        btnSuccessOk = view?.findViewById(R.id.btnSuccessOk)
        layout = view?.findViewById(R.id.layout)

        step1InitializeViews(view)
        step2InitializeViews(view)
        step3InitializeViews(view)
        step4InitializeViews(view)
        step5InitializeViews(view)
        step6InitializeViews(view)
        step7InitializeViews(view)
        // Runs after every step's views have been bound.
        setMinMaxLength()

        if (isPreLogin) {
            startServiceStepProgress?.setStepsNumber(7)
        } else {
            startServiceStepProgress?.setStepsNumber(6)
        }
        startServiceProgressTV?.let {
            it.text = String.format("%s %s",
                SCMUtils.getLabelText(R.string.ML_lbl_stepper_step1),
                SCMUtils.getLabelText(R.string.ML_Service_lbl_MHCustomer1)
            )
        }

        // Reads the profile from the local database, keyed by the stored utility account number.
        // The !! throws if the fragment has no activity.
        loginDataEntity = ScmDBHelper.getInstance(GlobalAccess.getInstance().applicationContext)
            .getFieldRuleByName(
                SharedprefStorage.getInstance(activity?.applicationContext!!)
                    .loadPreferences(Constant.UTILITY_ACCOUNT_NUMBER)
            )

        // Created after the views are bound, because its callbacks write to country4TV and the
        // step forms.
        serviceTrackingManager =
            ServiceTrackingManager(ServiceTrackingParser(), utilityResponse)

        startServiceBackButton?.text = SCMUtils.getLabelText(R.string.ML_Common_Navigation_back)
        startServiceNextButton?.text = SCMUtils.getLabelText(R.string.Common_Next)

        // The form starts with only the submit button visible.
        startServiceBackButton?.visibility = View.GONE
        startServiceNextButton?.visibility = View.GONE
        startServiceSubmitButton?.visibility = View.VISIBLE
        moduleNameTv?.text = SCMUtils.getLabelText(R.string.ML_ServiceType_StartService)

        showStepAccordingPrePostLogin()
    }

    /*
    * Method to initialize google place api
    * */
    private fun initializeGooglePlaceApi() {
        // Initialize the SDK
        if (!Places.isInitialized()) {
            // The debugging status picks which key initializes the SDK.
            if (GlobalAccess.getInstance().debuggingStatus) {
                activity?.applicationContext?.let {
                    Places.initialize(
                        it,
                        Constant.MAP_API_KEY_DEBUG
                    )
                }
            } else {
                activity?.applicationContext?.let {
                    Places.initialize(
                        it,
                        Constant.MAP_API_KEY_SIGNED
                    )
                }
            }
        }

        // Create a new Places client instance
        placesClient = activity?.let {
            Places.createClient(it)
        }
    }

}
