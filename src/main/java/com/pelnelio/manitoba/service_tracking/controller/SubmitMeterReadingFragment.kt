/*
 * Runs a meter-reading submission wizard whose steps are children of one ViewFlipper. Without a
 * stored user ID it starts at meter lookup: the user enters a meter number, service type and
 * reading type, the server returns meter details, and the user confirms the address before
 * entering readings. With a user ID it fetches customer information, then meter details, and goes
 * straight to reading entry. Every server reply arrives through one listener, and the request tag
 * picks the next step. The fields submitMeterDataSet, readingType and selectMeterList carry data
 * from step to step, so each step relies on the one before it having filled them.
 */
package com.pelnelio.manitoba.service_tracking.controller

import com.alexzaitsev.meternumberpicker.MeterView
import account.CustomerProfile
import android.annotation.SuppressLint
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelnelio.kotlin.BaseActivity
import com.pelnelio.manitoba.R
import com.pelnelio.manitoba.application.Utility.Utils
import com.pelnelio.manitoba.application.constants.MessageConstants
import com.pelnelio.manitoba.application.controller.BaseFragment
import com.pelnelio.manitoba.application.controller.OnAPIResponseListener
import com.pelnelio.manitoba.application.data.AppData
import com.pelnelio.manitoba.service_tracking.model.constant.ServiceTrackingConstant
import com.pelnelio.manitoba.service_tracking.model.data.ServiceAccountDetailDataSet
import com.pelnelio.manitoba.service_tracking.model.data.submitMeterReading.SubmitMeter
import com.pelnelio.manitoba.service_tracking.model.data.submitMeterReading.SubmitMeterDataSet
import com.pelnelio.manitoba.service_tracking.model.manager.ServiceTrackingManager
import com.pelnelio.manitoba.service_tracking.model.parser.ServiceTrackingParser
import com.pelnelio.manitoba.utilities.Constant
import com.pelnelio.manitoba.utilities.CustomTextViewForHeader
import com.pelnelio.manitoba.utilities.GlobalAccess
import com.pelnelio.manitoba.utilities.SCMProgressDialog
import com.pelnelio.manitoba.utilities.SCMUtils
import com.pelnelio.manitoba.utilities.SharedprefStorage
import com.pelnelio.room.db.ScmDBHelper
import org.json.JSONException

/**
 * Also acts as the selection callback for SubmitMeterReadingListAdapter, which gets this fragment
 * in its constructor and reports the tapped meter and its row view.
 */
class SubmitMeterReadingFragment : BaseFragment(), SubmitMeterReadingListAdapter.SelectMeterInterface {
    private var serviceTrackingManager: ServiceTrackingManager? = null
    private var moduleNameTv: CustomTextViewForHeader? = null
    private var tvBack: TextView? = null

    /**
     * True when no user ID is stored. Set in initializeViews and read by every step to choose
     * between the two flows.
     */
    private var isPreLogin = false
    private var loginDataEntity: CustomerProfile? = null

    // pre-login step 1 declaration
    private var etMeterNumberPreLoginStep1: EditText? = null
    private var rbElectricity: RadioButton? = null
    private var rbNaturalGas: RadioButton? = null
    private var rbMonthlyPreLogin: RadioButton? = null
    private var rbFinalMovingOut: RadioButton? = null
    private var rbInitialMovingIn: RadioButton? = null
    private var nextBtnPreLoginStep1: Button? = null

    // pre login step 2 declaration
    private var tvMeterNumberVerifyAddress: TextView? = null
    private var tvServiceTypeVerifyAddress: TextView? = null
    private var tvReadingTypeVerifyAddress: TextView? = null
    private var tvTownCityVerifyAddress: TextView? = null
    private var tvHouseBuildingNumberVerifyAddress: TextView? = null
    private var tvUnitVerifyAddress: TextView? = null
    private var tvPostalCodeVerifyAddress: TextView? = null
    private var nextBtnPreLoginStep2: Button? = null
    private var backBtnPreLoginStep2: Button? = null

    private var step1PostLogin: LinearLayout? = null
    private var finalStep: LinearLayout? = null
    private var tvMeterNumberSubmitMeter: TextView? = null
    private var tvServiceTypeSubmitMeter: TextView? = null
    private var tvReadingTypeSubmitMeter: TextView? = null
    private var tvTownCitySubmitMeter: TextView? = null
    private var tvHouseBuildingNumberSubmitMeter: TextView? = null
    private var tvUnitSubmitMeter: TextView? = null
    private var tvPostalCodeSubmitMeter: TextView? = null
    private var electricityLink: TextView? = null
    private var naturalGasLink: TextView? = null
    private var biDirectionalGasLink: TextView? = null
    private var radioGroupLL: LinearLayout? = null
    private var previousReadingLL: LinearLayout? = null
    private var enterOneOrMore: TextView? = null
    private var meterReader1: MeterView? = null
    private var meterSelectedView: View? = null
    private var rbMonthlyBtnSubmitMeter: RadioButton? = null
    private var rbFinalSubmitMeter: RadioButton? = null
    private var submitBtnPostLoginStep1: Button? = null
    private var backBtnPostLoginStep1: Button? = null
    private var meterListRecyclerView: RecyclerView? = null
    private var previousMeterListRecyclerView: RecyclerView? = null
    private var finalRecyclerView: RecyclerView? = null
    /**
     * Holds "EL" or "GS" and is set only by the pre-login step 1 button. A blank value means no
     * service type was chosen, and validateStep1 checks for that.
     */
    private var serviceTypeStep1 = ""
    private var submitMeterReadingListAdapter: SubmitMeterReadingListAdapter? = null
    private var submitMeterPreviousReadingAdapter: SubmitMeterPreviousReadingAdapter? = null
    private var submitMeterFinalPreviewAdapter: SubmitMeterFinalPreviewAdapter? = null
    private var submitBtnFinalStep: Button? = null
    /**
     * Filled by the submit button with the meters that passed validation. It is sent in the submit
     * request and later shown by the final preview adapter.
     */
    private var selectMeterList: ArrayList<SubmitMeter>? = null
    private var submitMeterReadingLayout: LinearLayout? = null

    // step address detail declaration layout
    private var addressSubmitMeterLL: LinearLayout? = null
    private var tvServiceAddressLabelLL: LinearLayout? = null
    private var viewFlipper: ViewFlipper? = null
    private var step1PreLogin: LinearLayout? = null
    private var step2PreLogin: LinearLayout? = null
    private var tvServiceAddress: TextView? = null

    // Submit Meter Final preview Step
    private var tvMeterNumberPreview: TextView? = null
    private var tvServiceTypePreview: TextView? = null
    private var tvReadingDatePreview: TextView? = null
    private var tvReadingPreview: TextView? = null
    private var tvTownCityPreview: TextView? = null
    private var tvHouseBuildingNumberPreview: TextView? = null
    private var tvUnitPreview: TextView? = null
    private var tvPostalCodePreview: TextView? = null
    private var tvReadingTypePreview: TextView? = null
    /**
     * Holds the single-letter reading type code: "M", "F" or "I" from pre-login step 1, and "M" or
     * "F" from the reading step. An empty value means none was picked.
     */
    private var readingType = ""
    /**
     * Digit count taken from the first meter in the response. It sizes the dial and sets how far
     * setMeterReadingOnSelectedItem pads a reading.
     */
    private var readingLength: Int? = 0
    private var meterNumberStep1 = ""
    /**
     * Filled from the customer information reply in the post-login flow only. When it is null, the
     * service address line stays empty.
     */
    private var serviceAccountDetailDataSet: ServiceAccountDetailDataSet? = null
    /**
     * Meter details from either lookup request. Later steps read it for display, for the meter
     * list and for the submit request.
     */
    private var submitMeterDataSet: SubmitMeterDataSet? = null

    /**
     * Finishes the whole activity when the LAST_ACTIVITY argument is "FROM_DASHBOARD". Otherwise
     * it pops this fragment off the back stack.
     */
    fun onBackPressed() {
        if (arguments != null && arguments?.getString("LAST_ACTIVITY", "") != null && arguments?.getString("LAST_ACTIVITY", "").equals(
                "FROM_DASHBOARD")) {
            activity?.finish()
        } else {
            fragmentManager?.popBackStack()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This order matters. initializeViews sets isPreLogin and builds serviceTrackingManager,
        // and showInitialStep depends on both.
        setDefaultVariables()
        initializeViews(view)
        globalvariables?.findAlltexts(view as ViewGroup?)

        showInitialStep()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(
            R.layout.fragment_submit_meter_reading,
            container,
            false
        ) as ViewGroup
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Shows the first pre-login screen at once. The post-login flow shows nothing until two
     * network calls finish.
     */
    private fun showInitialStep() {
        if (isPreLogin) {
            showPreLoginStep1()
        } else {
            getCustomerData()
        }
    }

    /**
     * This is the second of the two post-login calls. It reads the utility account number from
     * shared preferences, looks the account up in the local database, and asks for meter details
     * with the decrypted number. The reply comes back under GET_METER_DETAILS_POST_LOGIN. Any
     * exception, including the one from activity!! when the fragment is detached, only hides the
     * progress dialog.
     */
    private fun getMeterReadingPostLoginData() {
        try {
            // Get customer information
            val db = ScmDBHelper.getInstance(GlobalAccess.getInstance().applicationContext)
            val customerProfile = db.getAccountByUtilityAccountNumber(
                SharedprefStorage.getInstance(activity!!.applicationContext)
                    .loadPreferences(Constant.UTILITY_ACCOUNT_NUMBER)
            )
            SCMProgressDialog.showProgressDialog(activity)
            serviceTrackingManager?.getMeterPostLoginDetails(
                ServiceTrackingConstant.GET_METER_DETAILS_POST_LOGIN,
                customerProfile?.decryptedUtilityAccountNumber,
                isPreLogin,
                languageCode
            )
        } catch (e: Exception) {
            e.printStackTrace()
            SCMProgressDialog.hideProgressDialog()
        }
    }

    /**
     * Starts the post-login chain. It builds the account number, language code and user ID into a
     * parameter map for the customer information request. Whether that request succeeds or hits a
     * server error, the listener continues to getMeterReadingPostLoginData.
     */
    private fun getCustomerData() {
        try {
            // Get customer information
            val db = ScmDBHelper.getInstance(GlobalAccess.getInstance().applicationContext)
            loginDataEntity = db.getAccountByUtilityAccountNumber(
                SharedprefStorage.getInstance(activity!!.applicationContext)
                    .loadPreferences(Constant.UTILITY_ACCOUNT_NUMBER)
            )
            val accountInfoParams: HashMap<String, Any?> = HashMap()
            accountInfoParams["AccountNumber"] = loginDataEntity?.decryptedUtilityAccountNumber
            accountInfoParams["LanguageCode"] = loginDataEntity?.languageCode
            accountInfoParams["UserID"] = sharedpref?.loadPreferences(Constant.USERID)
            serviceTrackingManager?.getStopServiceAccountDetails(
                ServiceTrackingConstant.GET_CUSTOMER_INFORMATION_SERVICE,
                accountInfoParams
            )
            SCMProgressDialog.showProgressDialog(activity)
        } catch (e: Exception) {
            e.printStackTrace()
            SCMProgressDialog.hideProgressDialog()
        }
    }

    /**
     * Remembers the row the adapter reports, so a value from the dial can be written into that
     * row's reading field.
     */
    override fun onSelectMeterView(view: View) {
        meterSelectedView = view
    }
    private fun initializeViews(view: View?) {
        // A null or empty USERID preference means the user is not logged in.
        isPreLogin =
            sharedpref!!.loadPreferences(Constant.USERID).isNullOrEmpty()
        viewFlipper = view?.findViewById(R.id.viewFlipper)
        step1PreLogin = view?.findViewById(R.id.step1PreLogin)
        step2PreLogin = view?.findViewById(R.id.step2PreLogin)
        step1PostLogin = view?.findViewById(R.id.step1PostLogin)
        finalStep = view?.findViewById(R.id.finalStep)
        // Stays hidden until a step is chosen. Each show method makes it visible again.
        viewFlipper?.visibility = View.INVISIBLE

        // initial variable declaration
        moduleNameTv = activity?.findViewById(R.id.tvHeaderText)
        tvBack = activity?.findViewById(R.id.tvBack)
        // The manager sends every reply to utilityResponse, so this line must run before any
        // request is made.
        serviceTrackingManager = ServiceTrackingManager(ServiceTrackingParser(), utilityResponse)

        // Title
        moduleNameTv?.text = SCMUtils.getLabelText(R.string.ML_ConnectMe_dropdn_txt_SubmitMeterReading)
    }

    /**
     * Sends each reply to the next step according to its request tag. A successful reply with null
     * data hides the progress dialog but does not advance the wizard.
     */
    private val utilityResponse: OnAPIResponseListener = object : OnAPIResponseListener {
        override fun onAPIResponse(data: AppData?, requestTag: String?) {

            // A reply counts as success only when isSucceeded is true and a tag is present.
            // Anything else, including a failed customer information call, hides the dialog and
            // shows the server's error message.
            if (data?.isSucceeded == true && requestTag != null) {
                when (requestTag) {
                    ServiceTrackingConstant.GET_METER_DETAILS_PRE_LOGIN -> {
                        SCMProgressDialog.hideProgressDialog()
                        if (data.data != null) {
                            submitMeterDataSet = data.data as SubmitMeterDataSet
                            showPreLoginStep2()
                        }
                    }
                    ServiceTrackingConstant.GET_METER_DETAILS_POST_LOGIN -> {
                        SCMProgressDialog.hideProgressDialog()
                        if (data.data != null) {
                            submitMeterDataSet = data.data as SubmitMeterDataSet
                            showPostLoginStep1()
                        }
                    }
                    ServiceTrackingConstant.SUBMIT_METER_READING -> {
                        SCMProgressDialog.hideProgressDialog()
                        showFinalStep()
                    }
                    // The dialog is left open here because the meter details request that follows
                    // runs under the same spinner. The flow continues even with no data, which
                    // leaves serviceAccountDetailDataSet null.
                    ServiceTrackingConstant.GET_CUSTOMER_INFORMATION_SERVICE -> {
                        if (data.data != null) {
                            serviceAccountDetailDataSet = data.data as ServiceAccountDetailDataSet
                        }
                        getMeterReadingPostLoginData()
                    }
                }
            } else {
                SCMProgressDialog.hideProgressDialog()
                Utils.showAlert(activity, data?.errorMessage)
            }
        }

        // A no-network message brings up the activity's network alert. A server error on the
        // customer information call still goes on to the meter details request. Any other tag
        // shows an error chosen by errorCode.
        override fun onInternalServerError(
            message: String,
            requestTag: String,
            errorCode: Int,
            jsonData: String
        ) {
            SCMProgressDialog.hideProgressDialog()
            if (message.equals(MessageConstants.NO_NETWORK_MESSAGE, ignoreCase = true)) {
                (activity as BaseActivity).networkAlertMessage(activity!!)
            } else {
                if (requestTag == ServiceTrackingConstant.GET_CUSTOMER_INFORMATION_SERVICE) {
                    getMeterReadingPostLoginData()
                } else {
                    (activity as BaseActivity).getErrorMessage(errorCode)
                }
            }
        }

        // Parsing and request-format failures only close the spinner, with no message, so the user
        // stays on the current step.
        override fun onAPIParsingException(e: JSONException?, requestTag: String) {
            SCMProgressDialog.hideProgressDialog()
        }

        override fun onRequestFormatException(str: String, requestTag: String) {
            SCMProgressDialog.hideProgressDialog()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun showPreLoginStep1() {
        viewFlipper?.visibility = View.VISIBLE
        viewFlipper?.displayedChild = viewFlipper!!.indexOfChild(step1PreLogin)
        etMeterNumberPreLoginStep1 = view?.findViewById(R.id.etMeterNumberPreLoginStep1)
        rbElectricity = view?.findViewById(R.id.rbElectricity)
        rbNaturalGas = view?.findViewById(R.id.rbNaturalGas)
        rbMonthlyPreLogin = view?.findViewById(R.id.rbMonthlyPreLogin)
        rbFinalMovingOut = view?.findViewById(R.id.rbFinalMovingOut)
        rbInitialMovingIn = view?.findViewById(R.id.rbInitialMovingIn)
        nextBtnPreLoginStep1 = view?.findViewById(R.id.nextBtnPreLoginStep1)
        rbElectricity?.setOnClickListener { rbNaturalGas?.isChecked = false }
        rbNaturalGas?.setOnClickListener { rbElectricity?.isChecked = false }
        rbMonthlyPreLogin?.setOnClickListener {
            rbFinalMovingOut?.isChecked = false
            rbInitialMovingIn?.isChecked = false
        }
        rbFinalMovingOut?.setOnClickListener {
            rbMonthlyPreLogin?.isChecked = false
            rbInitialMovingIn?.isChecked = false
        }
        rbInitialMovingIn?.setOnClickListener {
            rbMonthlyPreLogin?.isChecked = false
            rbFinalMovingOut?.isChecked = false
        }
        // Turns the checked buttons into codes. For example, Electricity with Final gives "EL" and
        // "F". When nothing is checked, the field keeps whatever value it already had.
        nextBtnPreLoginStep1?.setOnClickListener(View.OnClickListener {
            if (rbElectricity?.isChecked!!) {
                serviceTypeStep1 = "EL"
            } else if (rbNaturalGas?.isChecked!!) {
                serviceTypeStep1 = "GS"
            }
            if (rbMonthlyPreLogin?.isChecked!!) {
                readingType = "M"
            } else if (rbFinalMovingOut?.isChecked!!) {
                readingType = "F"
            } else if (rbInitialMovingIn?.isChecked!!) {
                readingType = "I"
            }
            if (!validateStep1()) {
                return@OnClickListener
            } else {
                // The meter number is saved before the request so it matches what was validated.
                meterNumberStep1 = "${etMeterNumberPreLoginStep1?.text}"
                SCMProgressDialog.showProgressDialog(activity)
                serviceTrackingManager?.getMeterDetailsPreLogin(
                    ServiceTrackingConstant.GET_METER_DETAILS_PRE_LOGIN,
                    meterNumberStep1,
                    serviceTypeStep1,
                    isPreLogin,
                    languageCode
                )
            }
        })
    }

    /**
     * Counts the empty inputs. More than one gives the generic all-blank message and exactly one
     * gives that field's own message. For example, a blank meter number with no reading type makes
     * the counter 2, so the generic message appears. After that, the meter number must not be all
     * zeros and must be longer than three characters: "1234" passes and "123" fails.
     */
    @SuppressLint("SetTextI18n")
    private fun validateStep1(): Boolean {
        var validationCounter = 0
        var lastValidationMessage = ""

        if (etMeterNumberPreLoginStep1?.text?.toString().isNullOrBlank()) {
            lastValidationMessage = SCMUtils.getLabelText(getString(R.string.ML_lbl_Entermeternumber))
            validationCounter++
        }
        if (serviceTypeStep1.isBlank()) {
            lastValidationMessage = SCMUtils.getLabelText(R.string.ML_Meter_hdr_ServiceType)
            validationCounter++
        }
        if (readingType.isBlank()) {
            lastValidationMessage = SCMUtils.getErrorMessage(R.string.ML_Meter_hdr_ReadingType)
            validationCounter++
        }
        if (validationCounter > 1) {
            activity?.let { Constant.showAlert(it, SCMUtils.getLabelText(R.string.Common_All_Blank_Message)) }
            return false
        } else if (validationCounter == 1) {
            activity?.let { Constant.showAlert(it, lastValidationMessage) }
            return false
        }

        if (Constant.isAllZero(etMeterNumberPreLoginStep1?.text?.toString()!!) || etMeterNumberPreLoginStep1?.text!!.length <= 3) {
            activity?.let { Constant.showAlert(it, SCMUtils.getLabelText(R.string.ML_Meter_txt_Validation)) }
            return false
        }
        return true
    }

    /**
     * Fills the address check screen from the pre-login lookup reply. Next goes on to reading
     * entry, and Back moves to the flipper child just before this one.
     */
    @SuppressLint("SetTextI18n")
    private fun showPreLoginStep2() {
        viewFlipper?.visibility = View.VISIBLE
        viewFlipper?.displayedChild = viewFlipper!!.indexOfChild(step2PreLogin)
        tvMeterNumberVerifyAddress = view?.findViewById(R.id.tvMeterNumberVerifyAddress)
        tvServiceTypeVerifyAddress = view?.findViewById(R.id.tvServiceTypeVerifyAddress)
        tvReadingTypeVerifyAddress = view?.findViewById(R.id.tvReadingTypeVerifyAddress)
        tvTownCityVerifyAddress = view?.findViewById(R.id.tvTownCityVerifyAddress)
        tvHouseBuildingNumberVerifyAddress = view?.findViewById(R.id.tvHouseBuildingNumberVerifyAddress)
        tvUnitVerifyAddress = view?.findViewById(R.id.tvUnitVerifyAddress)
        tvPostalCodeVerifyAddress = view?.findViewById(R.id.tvPostalCodeVerifyAddress)
        nextBtnPreLoginStep2 = view?.findViewById(R.id.nextBtnPreLoginStep2)
        backBtnPreLoginStep2 = view?.findViewById(R.id.backBtnPreLoginStep2)
        if (submitMeterDataSet != null) {
            tvMeterNumberVerifyAddress?.text = submitMeterDataSet?.meterNumber
            tvServiceTypeVerifyAddress?.text = SCMUtils.getServiceType(submitMeterDataSet?.serviceType)
            tvReadingTypeVerifyAddress?.text = SCMUtils.getReadingType(readingType)
            tvTownCityVerifyAddress?.text = submitMeterDataSet?.serviceAddressCity
            tvHouseBuildingNumberVerifyAddress?.text = submitMeterDataSet?.serviceAddressHouseNumber
            // The unit is converted with toString, so a null unit leaves the field empty rather
            // than showing text.
            tvUnitVerifyAddress?.text = submitMeterDataSet?.serviceAddressUnit?.toString()
            tvPostalCodeVerifyAddress?.text = submitMeterDataSet?.serviceAddressPostalCode
        }
        nextBtnPreLoginStep2?.setOnClickListener { showPostLoginStep1() }
        backBtnPreLoginStep2?.setOnClickListener(View.OnClickListener { onBackToPreviousScreen() })
    }

    /**
     * Reading entry, shared by both flows. It binds its views, sets up the reference links and
     * reading-type buttons, sizes the dial from the first meter, and sets up the submit button,
     * which validates every entered reading before sending them.
     */
    @SuppressLint("SetTextI18n")
    private fun showPostLoginStep1() {
        viewFlipper?.visibility = View.VISIBLE
        viewFlipper?.displayedChild = viewFlipper!!.indexOfChild(step1PostLogin)
        addressSubmitMeterLL = view?.findViewById(R.id.addressSubmitMeterLL)
        tvServiceAddressLabelLL = view?.findViewById(R.id.tvServiceAddressLabelLL)
        tvServiceAddress = view?.findViewById(R.id.tvServiceAddress)
        meterReader1 = view?.findViewById(R.id.meterReader1)
        meterReader1?.isEnabled = true

        tvMeterNumberSubmitMeter = view?.findViewById(R.id.tvMeterNumberSubmitMeter)
        tvServiceTypeSubmitMeter = view?.findViewById(R.id.tvServiceTypeSubmitMeter)
        tvReadingTypeSubmitMeter = view?.findViewById(R.id.tvReadingTypeSubmitMeter)
        tvTownCitySubmitMeter = view?.findViewById(R.id.tvTownCitySubmitMeter)
        tvHouseBuildingNumberSubmitMeter = view?.findViewById(R.id.tvHouseBuildingNumberSubmitMeter)
        tvUnitSubmitMeter = view?.findViewById(R.id.tvUnitSubmitMeter)
        tvPostalCodeSubmitMeter = view?.findViewById(R.id.tvPostalCodeSubmitMeter)
        electricityLink = view?.findViewById(R.id.electricityLink)
        naturalGasLink = view?.findViewById(R.id.naturalGasLink)
        biDirectionalGasLink = view?.findViewById(R.id.biDirectionalGasLink)
        radioGroupLL = view?.findViewById(R.id.radioGroupLL)
        previousReadingLL = view?.findViewById(R.id.previousReadingLL)
        enterOneOrMore = view?.findViewById(R.id.enterOneOrMore)
        enterOneOrMore?.text = Constant.fromHtml(SCMUtils.getLabelText(R.string.ML_Meter_hdr_EnterReading3))

        rbMonthlyBtnSubmitMeter = view?.findViewById(R.id.rbMonthlyBtnSubmitMeter)
        rbFinalSubmitMeter = view?.findViewById(R.id.rbFinalSubmitMeter)
        submitBtnPostLoginStep1 = view?.findViewById(R.id.submitBtnPostLoginStep1)
        backBtnPostLoginStep1 = view?.findViewById(R.id.backBtnPostLoginStep1)
        meterListRecyclerView = view?.findViewById(R.id.meterListRecyclerView)
        previousMeterListRecyclerView = view?.findViewById(R.id.previousMeterListRecyclerView)

        meterListRecyclerView?.layoutManager = LinearLayoutManager(activity)
        previousMeterListRecyclerView?.layoutManager = LinearLayoutManager(activity)
        // Each link gets its label as both text arguments plus a URL constant. LinkMovementMethod
        // is required for taps on the spans to open the link.
        electricityLink?.text = setTextURLWithSpan(
            SCMUtils.getLabelText(R.string.ML_Meter_lbl_ElecMeters), SCMUtils.getLabelText(R.string.ML_Meter_lbl_ElecMeters), ServiceTrackingConstant.EL_LINK_URL)
        electricityLink?.movementMethod = LinkMovementMethod.getInstance()
        electricityLink?.setLinkTextColor(context?.resources?.getColor(R.color.apptheme_color_subheading)!!)
        naturalGasLink?.text = setTextURLWithSpan(
            SCMUtils.getLabelText(getString(R.string.ML_Meter_lbl_GasMeters)), SCMUtils.getLabelText(getString(R.string.ML_Meter_lbl_GasMeters)), ServiceTrackingConstant.GS_LINK_URL)
        naturalGasLink?.movementMethod = LinkMovementMethod.getInstance()
        naturalGasLink?.setLinkTextColor(context?.resources?.getColor(R.color.apptheme_color_subheading)!!)
        biDirectionalGasLink?.text = setTextURLWithSpan(
            SCMUtils.getLabelText(getString(R.string.ML_Meter_lbl_BiDirMeters)), SCMUtils.getLabelText(getString(R.string.ML_Meter_lbl_BiDirMeters)), ServiceTrackingConstant.BI_DIRECTIONAL_LINK_URL)
        biDirectionalGasLink?.movementMethod = LinkMovementMethod.getInstance()
        biDirectionalGasLink?.setLinkTextColor(context?.resources?.getColor(R.color.apptheme_color_subheading)!!)
        // Here the reading-type buttons write readingType directly when clicked, and only Monthly
        // and Final are offered.
        rbMonthlyBtnSubmitMeter?.setOnClickListener(View.OnClickListener {
            rbFinalSubmitMeter?.isChecked = false
            readingType = "M"
        })
        rbFinalSubmitMeter?.setOnClickListener(View.OnClickListener {
            rbMonthlyBtnSubmitMeter?.isChecked = false
            readingType = "F"
        })
        // Only the pre-login flow has an earlier step to go back to. The post-login flow hides
        // Back and stretches Submit to full width.
        if (isPreLogin) {
            backBtnPostLoginStep1?.visibility = View.VISIBLE
            backBtnPostLoginStep1?.setOnClickListener(View.OnClickListener { onBackToPreviousScreen() })
        } else {
            backBtnPostLoginStep1?.visibility = View.GONE
            submitBtnPostLoginStep1?.layoutParams =
                LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        }

        if (serviceAccountDetailDataSet != null) {
            // Builds "address1, city, state". A null part appears as the text "null" because of
            // string templates.
            tvServiceAddress?.text = "${serviceAccountDetailDataSet?.address1}, ${serviceAccountDetailDataSet?.cityName}, ${serviceAccountDetailDataSet?.stateCode}"
        }

        if (submitMeterDataSet != null) {
            tvMeterNumberSubmitMeter?.text = submitMeterDataSet?.meterNumber
            tvServiceTypeSubmitMeter?.text = SCMUtils.getServiceType(submitMeterDataSet?.serviceType)

            tvReadingTypeSubmitMeter?.text = SCMUtils.getReadingType(readingType)
            tvTownCitySubmitMeter?.text = submitMeterDataSet?.serviceAddressCity

            tvHouseBuildingNumberSubmitMeter?.text = submitMeterDataSet?.serviceAddressHouseNumber
            tvUnitSubmitMeter?.text = submitMeterDataSet?.serviceAddressUnit?.toString()

            tvPostalCodeSubmitMeter?.text = submitMeterDataSet?.serviceAddressPostalCode
            // Only the first meter's readingLength is used. It is passed to the dial's
            // setNumbersOf together with 0.
            if (submitMeterDataSet?.submitMeters != null && submitMeterDataSet?.submitMeters?.size!! > 0) {
                readingLength = submitMeterDataSet?.submitMeters?.get(0)?.readingLength?.toInt()
                readingLength?.let { meterReader1?.setNumbersOf(it, 0) }
            }
            // The adapter gets this fragment as its selection listener and the dial, so picking a
            // row can enable the dial and record the row view.
            submitMeterReadingListAdapter = SubmitMeterReadingListAdapter(activity, submitMeterDataSet, this, meterReader1)
            meterListRecyclerView?.adapter = submitMeterReadingListAdapter
            if (isPreLogin) {
                radioGroupLL?.visibility = View.GONE
                previousReadingLL?.visibility = View.GONE
                addressSubmitMeterLL?.visibility = View.VISIBLE
                tvServiceAddressLabelLL?.visibility = View.GONE
            } else {
                radioGroupLL?.visibility = View.VISIBLE
                previousReadingLL?.visibility = View.VISIBLE
                addressSubmitMeterLL?.visibility = View.GONE
                tvServiceAddressLabelLL?.visibility = View.VISIBLE
                // In the post-login flow the user must choose Monthly or Final here. In the
                // pre-login flow the type chosen in step 1 carries over.
                readingType = ""
                submitMeterPreviousReadingAdapter = SubmitMeterPreviousReadingAdapter(activity, submitMeterDataSet?.previousReadings)
                previousMeterListRecyclerView?.adapter = submitMeterPreviousReadingAdapter
            }
            // Checking this first stops a submit without a reading type before any meter is
            // examined.
            submitBtnPostLoginStep1?.setOnClickListener {
                if (readingType.isEmpty()) {
                    Utils.showAlert(activity, SCMUtils.getLabelText(R.string.ML_Meter_hdr_ReadingType))
                    return@setOnClickListener
                }
                // to check validation on all meter values for update.
                var validationReading = false
                var invalidReadingValueMessage = SCMUtils.getLabelText(getString(R.string.ML_Meter_validation_MeterReading))
                selectMeterList = ArrayList()
                // Meters with a null, empty or zero reading are skipped. A meter with a reading
                // needs a non-empty date and exactly readingLength digits. With readingLength 5,
                // "01234" is accepted, "1234" stops the loop with a message naming that meter, and
                // "00000" is skipped because it parses to 0. Any failure clears the list, so
                // nothing is sent partly.
                for (meter in submitMeterDataSet?.submitMeters!!) {
                    val readingValue: String? = meter.readingValue
                    if (readingValue == null || readingValue.equals("") || readingValue.toInt() <= 0) {
                        continue
                    } else {
                        if (meter.date != null && !meter.date.equals("")) {
                            if (!(readingValue.length == meter.readingLength?.toInt()!!)) {
                                validationReading = false
                                selectMeterList!!.clear()
                                invalidReadingValueMessage =
                                    "Your meter reading value for meter number ${meter.meterNumber} must be at least ${meter.readingLength} digits in length."
                                break
                            }
                            selectMeterList!!.add(meter)
                            validationReading = true
                        } else {
                            validationReading = false
                            selectMeterList!!.clear()
                            break
                        }
                    }
                }

                // True only if at least one meter was accepted and nothing failed. If every meter
                // was skipped, the generic reading message is shown instead.
                if (validationReading) {
                    SCMProgressDialog.showProgressDialog(activity)
                    serviceTrackingManager?.putSubmitMeterReading(
                        ServiceTrackingConstant.SUBMIT_METER_READING, submitMeterDataSet?.accountNumber,
                        selectMeterList,
                        readingType, languageCode, isPreLogin
                    )
                } else {
                    Utils.showAlert(activity, invalidReadingValueMessage)
                }
            }
        }
    }

    /**
     * Shows the confirmation screen. It stores readingType on the data set for the preview adapter
     * and lists only the meters that were submitted.
     */
    @SuppressLint("SetTextI18n")
    private fun showFinalStep() {
        viewFlipper?.visibility = View.VISIBLE
        viewFlipper?.displayedChild = viewFlipper!!.indexOfChild(finalStep)
        val btnPopMenu = activity?.findViewById<TextView>(R.id.btnModernThemePopMenu)

        // Hide the back and menu buttons while the final step is shown
        tvBack?.visibility = View.INVISIBLE
        btnPopMenu?.visibility = View.GONE

        finalRecyclerView = view?.findViewById(R.id.finalRecyclerView)
        finalRecyclerView?.layoutManager = LinearLayoutManager(activity)
        submitMeterDataSet?.readingType = readingType
        submitMeterFinalPreviewAdapter = SubmitMeterFinalPreviewAdapter(activity, selectMeterList, submitMeterDataSet)
        finalRecyclerView?.adapter = submitMeterFinalPreviewAdapter
        submitBtnFinalStep = view?.findViewById(R.id.submitBtnFinalStep)
        submitBtnFinalStep?.setOnClickListener {
            tvBack?.visibility = View.VISIBLE
            if (!isPreLogin) {
                btnPopMenu?.visibility = View.VISIBLE
            }
            // Leaves through the same rule as the back action: either finish the activity or pop
            // the fragment.
            onBackPressed()
        }
        
    }

    /**
     * Marks only the meter equal to the chosen one as checked and updates the radio buttons in
     * rows that are on screen. findViewHolderForAdapterPosition returns null for rows off screen,
     * so those rows only get their isChecked flag changed. If the chosen row is off screen,
     * meterSelectedView keeps the view set earlier by onSelectMeterView.
     */
    override fun onSelectMeter(submitMeter: SubmitMeter?) {
        for (selectedMeter in submitMeterDataSet?.submitMeters!!) {
            if (submitMeter == selectedMeter) {
                selectedMeter.isChecked = true
                if (meterListRecyclerView?.findViewHolderForAdapterPosition(selectedMeter.position!!)?.itemView != null) {
                    meterSelectedView = meterListRecyclerView?.findViewHolderForAdapterPosition(selectedMeter.position!!)?.itemView
                }
                meterSelectedView?.findViewById<RadioButton>(R.id.rbSelectMeterNumber)?.isChecked = true
            } else {
                selectedMeter.isChecked = false
                if (meterListRecyclerView?.findViewHolderForAdapterPosition(selectedMeter.position!!)?.itemView != null) {
                    meterListRecyclerView?.findViewHolderForAdapterPosition(selectedMeter.position!!)?.itemView?.findViewById<RadioButton>(R.id.rbSelectMeterNumber)?.isChecked = false
                }
            }
        }

        // The dial panel appears only for meters whose measureIndicator is "D". Other meters hide
        // it.
        if (submitMeter?.measureIndicator == "D") {
            view!!.findViewById<RelativeLayout>(R.id.meterDialerLayout).visibility = View.VISIBLE
        } else {
            view!!.findViewById<RelativeLayout>(R.id.meterDialerLayout).visibility = View.GONE
        }

        meterReader1?.isEnabled = true
    }

    /**
     * Pads the dial value with leading zeros to readingLength and writes it into the selected
     * row's reading field. With readingLength 5 and a value of 42, i is 3 and the result is
     * "00042". When the value is already that long or longer, i is zero or negative, the loop does
     * not run, and the value is written unchanged. readingLength must not be null at this point.
     */
    fun setMeterReadingOnSelectedItem() {
        if (meterReader1 != null && meterSelectedView != null) {
            val value = meterReader1!!.value
            val buffer = StringBuffer()
            // Left-pad the reading with zeros up to the meter's reading length
            val i = readingLength!! - value.toString().length
            if (i != 0) {
                for (j in 1..i) {
                    buffer.append("0")
                }
                buffer.append(value)
            } else {
                buffer.append(value)
            }
            meterSelectedView?.findViewById<EditText>(R.id.etMeterReadingValue)?.setText(buffer.toString())
        }
    }

    /**
     * ViewFlipper.showPrevious moves to the child before the current one in layout order, so this
     * back step depends on how the steps are ordered in the layout.
     */
    private fun onBackToPreviousScreen() {
        viewFlipper?.showPrevious()
    }
}
