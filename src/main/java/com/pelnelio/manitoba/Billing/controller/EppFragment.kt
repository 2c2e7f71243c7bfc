/*
 * Shows a list of EPP summary rows for the signed-in account and lets the user apply one.
 * onViewCreated wires the views, builds a BillingManager that reports to utilityResponse, then
 * sends "GET_EPP_DATA"; the listener turns the returned list into a new adapter through
 * setAdapter. The adapter calls back into onApplyButtonClick, which opens a confirmation dialog;
 * its submit button sends "SET_EPP_DATA", and a successful reply with data opens a success dialog
 * whose OK button fetches the summary again. billingManager, loginDataEntity and eppSummaryList
 * are shared by all of these steps, so initializeViews must run before any request is sent.
 */
package com.pelnelio.manitoba.Billing.controller

import android.app.Dialog
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelnelio.kotlin.BaseActivity
import com.pelnelio.manitoba.Billing.model.data.EppSummaryDataSet
import com.pelnelio.manitoba.Billing.model.manager.BillingManager
import com.pelnelio.manitoba.Billing.model.parser.BillingParser
import com.pelnelio.manitoba.R
import com.pelnelio.manitoba.activity.WebView_Activity
import com.pelnelio.manitoba.application.constants.MessageConstants
import com.pelnelio.manitoba.application.controller.BaseFragment
import com.pelnelio.manitoba.application.controller.OnAPIResponseListener
import com.pelnelio.manitoba.application.data.AppData
import com.pelnelio.manitoba.service_tracking.controller.ServiceRequestActivity
import com.pelnelio.manitoba.service_tracking.model.constant.ServiceTrackingConstant
import com.pelnelio.manitoba.utilities.Constant
import com.pelnelio.manitoba.utilities.CustomTextView
import com.pelnelio.manitoba.utilities.CustomTextViewForHeader
import com.pelnelio.manitoba.utilities.GlobalAccess
import com.pelnelio.manitoba.utilities.SCMProgressDialog
import com.pelnelio.manitoba.utilities.SCMUtils
import com.pelnelio.manitoba.utilities.SharedprefStorage
import com.pelnelio.room.db.ScmDBHelper
import account.CustomerProfile
import org.json.JSONException

/**
 * Implementing EppSummaryInterface lets EppSummaryAdapter hand the tapped row back to
 * onApplyButtonClick.
 */
class EppFragment : BaseFragment(), EppSummaryAdapter.EppSummaryInterface {

    private var learnMoreAbout: CustomTextView? = null
    private var toRemoveService: CustomTextView? = null
    private var toSeeYourComplete: CustomTextView? = null
    private var toRegularMeter: CustomTextView? = null
    private var contactToManitoba: TextView? = null
    private var billingHistory: CustomTextView? = null
    private var submitYourMeterReading: CustomTextView? = null

    private var recyclerView: RecyclerView? = null

    private var billingManager: BillingManager? = null

    private var eppSummaryAdapter: EppSummaryAdapter? = null

    /**
     * Null until initializeViews sets an empty list, then replaced by the list from each
     * successful "GET_EPP_DATA" reply.
     */
    private var eppSummaryList: ArrayList<EppSummaryDataSet>? = null

    private var moduleNameTv: CustomTextViewForHeader? = null

    /**
     * Account record whose decrypted account number and language code go into both the fetch and
     * the apply request; if the lookup returns null, both requests are sent with null values.
     */
    private var loginDataEntity: CustomerProfile? = null

    /**
     * One listener serves every BillingManager call from this screen and tells replies apart by
     * actionId, which must match the strings passed at the call sites.
     */
    private val utilityResponse = object : OnAPIResponseListener {
        override fun onAPIResponse(appData: AppData?, actionId: String?) {
            if (actionId != null) {
                if (appData?.isSucceeded!!) {
                    if (actionId == "GET_EPP_DATA") {
                        SCMProgressDialog.hideProgressDialog()

                        if (appData.data != null) {
                            // The old list is cleared and the adapter notified before the
                            // reference is replaced, so the screen empties at once. If the new
                            // list is empty, setAdapter does nothing and the recycler keeps
                            // showing that cleared list, i.e. no rows.
                            eppSummaryList?.clear()
                            eppSummaryAdapter?.notifyDataSetChanged()
                            // Unchecked cast: the parser is relied on to put an ArrayList of
                            // EppSummaryDataSet in data for this action.
                            eppSummaryList = appData.data as ArrayList<EppSummaryDataSet>
                            setAdapter(eppSummaryList)
                        }
                    } else if (actionId == "SET_EPP_DATA") {

                        SCMProgressDialog.hideProgressDialog()

                        // The success dialog opens only when the reply carries data; a succeeded
                        // reply with null data just closes the progress dialog.
                        if (appData?.data != null) {
                            showSuccessFailureDialog()
                        }
                    }
                }
            }
        }

        // A parsing failure only closes the progress dialog; the list keeps whatever it showed
        // before.
        override fun onAPIParsingException(e: JSONException?, actionId: String?) {
            SCMProgressDialog.hideProgressDialog()
        }
        override fun onInternalServerError(
            error: String,
            actionId: String,
            statusCode: Int,
            jsonResponse: String
        ) {
            SCMProgressDialog.hideProgressDialog()
            // Case-insensitive match on the no-network text; that path needs the host to be a
            // BaseActivity, while any other error is shown as a plain alert when the fragment is
            // still attached.
            if (error.equals(MessageConstants.NO_NETWORK_MESSAGE, true)) {
                activity?.let { (it as BaseActivity).networkAlertMessage(it) }
            } else if (activity != null) {
                Constant.showAlert(activity!!, error)
            }
        }

        override fun onRequestFormatException(error: String?, actionId: String?) {}
    }

    /**
     * Runs on first view creation and again from the success dialog's OK button, so it resets the
     * learn-more link and shows a progress dialog on every call.
     */
    private fun getEppSummaryList() {
        try {
            learnMoreAbout?.let {
                // The same label is passed as both the full text and the linked text, so the whole
                // label links to ServiceTrackingConstant.EPP_URL.
                it.text = setTextURLWithSpan(
                    SCMUtils.getLabelText(getString(R.string.ML_LearnmoreEPP)),
                    SCMUtils.getLabelText(getString(R.string.ML_LearnmoreEPP)),
                    ServiceTrackingConstant.EPP_URL
                )
            }

            learnMoreAbout?.let {
                // Without LinkMovementMethod the span would be drawn but taps on it would do
                // nothing.
                it.movementMethod = LinkMovementMethod.getInstance()
            }

            // The progress dialog is closed by the listener callbacks, not here, once the reply
            // arrives.
            SCMProgressDialog.showProgressDialog(activity)

            // If billingManager is still null no request is sent, and the progress dialog shown
            // above stays open.
            billingManager?.let {
                it.getEPPDataSummary(
                    "GET_EPP_DATA",
                    loginDataEntity?.getDecryptedUtilityAccountNumber(),
                    loginDataEntity?.getLanguageCode()
                )
            }

        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            // Closes the progress dialog if any step above threw before the request went out.
            SCMProgressDialog.hideProgressDialog()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: the views must exist before texts and listeners are applied, and
        // getEppSummaryList goes last because it needs billingManager and loginDataEntity from
        // initializeViews.
        setDefaultVariables()
        initializeViews(view)
        globalvariables?.findAlltexts(view as ViewGroup?)
        setOnClickListener()

        getEppSummaryList()
    }

    private fun initializeViews(view: View) {

        // Each `as` cast throws if the layout lacks the id or holds a different view type.
        learnMoreAbout = view.findViewById<View>(R.id.learnMoreAbout) as CustomTextView
        toRemoveService = view.findViewById<View>(R.id.toRemoveService) as CustomTextView
        toSeeYourComplete = view.findViewById<View>(R.id.toSeeYourComplete) as CustomTextView
        toRegularMeter = view.findViewById<View>(R.id.toRegularMeter) as CustomTextView
        contactToManitoba = view.findViewById<View>(R.id.contactToManitoba) as TextView
        billingHistory = view.findViewById<View>(R.id.billingHistory) as CustomTextView
        submitYourMeterReading = view.findViewById<View>(R.id.submitYourMeterReading) as CustomTextView

        // OR-ing in the underline flag keeps the existing paint flags and marks the three tappable
        // texts as links.
        contactToManitoba?.let {
            it.paintFlags = it.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        }

        billingHistory?.let {
            it.paintFlags = it.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        }

        submitYourMeterReading?.let {
            it.paintFlags = it.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        }

        recyclerView = view.findViewById<View>(R.id.recyclerView) as RecyclerView

        // The header title lives in the host activity's layout, not in this fragment's view.
        moduleNameTv =
            activity?.findViewById(R.id.module_name_tv)
        moduleNameTv?.text = SCMUtils.getLabelText(R.string.Billing_LevelPay)


        // Every reply from this manager is delivered to utilityResponse.
        billingManager = BillingManager(BillingParser(), utilityResponse)

        // Reads the saved utility account number from preferences and loads that account from the
        // database; the `!!` throws if the fragment is not attached.
        loginDataEntity =
            ScmDBHelper.getInstance(GlobalAccess.getInstance().applicationContext)
                .getAccountByUtilityAccountNumber(
                    SharedprefStorage.getInstance(activity?.applicationContext!!)
                        .loadPreferences(Constant.UTILITY_ACCOUNT_NUMBER)
                )

        eppSummaryList = ArrayList()
    }

    /**
     * A null or empty list leaves the recycler untouched, including its visibility; otherwise a
     * fresh adapter and layout manager are installed on every call instead of updating the old
     * adapter.
     */
    private fun setAdapter(eppSummaryList: ArrayList<EppSummaryDataSet>?) {
        if (eppSummaryList != null) {
            if (eppSummaryList.size > 0) {
                recyclerView?.visibility = View.VISIBLE
                recyclerView?.layoutManager = LinearLayoutManager(activity)

                eppSummaryAdapter = EppSummaryAdapter(context, eppSummaryList, this)
                recyclerView?.adapter = eppSummaryAdapter

            }
        }
    }

    private fun setOnClickListener() {
        // One listener serves all three links and picks the action by view id.
        val clickListener: View.OnClickListener = View.OnClickListener { view ->
            when (view.id) {
                R.id.billingHistory -> {
                    (activity as Billing_Screen).onPaybill_history_selected(1)
                }
                R.id.contactToManitoba -> {
                    val intent = Intent(activity, WebView_Activity::class.java)
                    // This opens Constant.EPP_URL, a different constant from the
                    // ServiceTrackingConstant.EPP_URL used by the learn-more link.
                    intent.putExtra(Constant.WEBURL_KEY, Constant.EPP_URL)
                    intent.putExtra(Constant.TITLE_KEY, SCMUtils.getLabelText(getString(R.string.Billing_LevelPay)))
                    activity?.startActivity(intent)
                }
                R.id.submitYourMeterReading -> {
                    try {
                        val intent = Intent(activity, ServiceRequestActivity::class.java)
                        intent.putExtra(ServiceRequestActivity.CALL_FOR_KEY, ServiceRequestActivity.FOR_SERVICE)
                        intent.putExtra("Fragment", ServiceTrackingConstant.SubmitMeterReadingFragment)
                        activity?.startActivity(intent)
                        // The host activity is finished after the new screen starts, so going back
                        // does not return to this screen.
                        activity?.finish()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
        contactToManitoba?.setOnClickListener(clickListener)
        billingHistory?.setOnClickListener(clickListener)
        submitYourMeterReading?.setOnClickListener(clickListener)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_epp, container, false) as ViewGroup
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Called by the adapter with the tapped row; any failure while building the dialog is caught
     * and the progress dialog is closed.
     */
    override fun onApplyButtonClick(eppSummaryList: EppSummaryDataSet?) {
        try {
            showConfirmationDialog(eppSummaryList)
        } catch (e: Exception) {
            e.printStackTrace()
            SCMProgressDialog.hideProgressDialog()
        }
    }

    private fun showConfirmationDialog(eppSummaryList: EppSummaryDataSet?) {
        try {
            // Not cancelable, so only the submit or cancel button closes it; a detached fragment
            // makes `activity!!` throw into the catch below.
            val confirmDialog = Dialog(activity!!)
            confirmDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            confirmDialog.setContentView(R.layout.dialog_epp_confirm)
            confirmDialog.setCancelable(false)

            val learnMoreAbout = confirmDialog.findViewById<View>(R.id.learnMoreAbout) as TextView
            val meterNumberDetails = confirmDialog.findViewById<View>(R.id.meterNumberDetails) as TextView
            val viewActiveService = confirmDialog.findViewById<View>(R.id.viewActiveService) as TextView
            val toRemoveService = confirmDialog.findViewById<View>(R.id.toRemoveService) as TextView
            val toRegularMeter = confirmDialog.findViewById<View>(R.id.toRegularMeter) as TextView

            val btnSubmit = confirmDialog.findViewById<View>(R.id.btn_Submit) as TextView
            val btnCancel = confirmDialog.findViewById<View>(R.id.btn_Cancel) as TextView

            learnMoreAbout.text =
                SCMUtils.getLabelText(R.string.ML_Confirm_Equal_payment)
            viewActiveService.text =
                SCMUtils.getLabelText(R.string.ML_EnrollbetweenSeptember)
            toRemoveService.text =
                SCMUtils.getLabelText(R.string.ML_betweenAprilandAugust)
            toRegularMeter.text =
                SCMUtils.getLabelText(R.string.ML_Regularmeterreadings)

            // Built as label, space, meter number, space, label; a null row makes the middle part
            // the text "null".
            meterNumberDetails.text =
                SCMUtils.getLabelText(getString(R.string.ML_MeterNumber1)) + " " +
                        eppSummaryList?.meterNumber + " " +
                        SCMUtils.getLabelText(getString(R.string.ML_willbeenrolled))

            btnSubmit.setText(SCMUtils.getLabelText(R.string.ML_OTP_Btn_Submit))
            btnCancel.setText(SCMUtils.getLabelText(R.string.Common_Cancel))

            btnCancel.setOnClickListener {
                // The keyboard is hidden for both the activity and the dialog before dismissing,
                // so no keyboard is left open over the screen.
                Constant.keyboardhide(activity!!)
                Constant.keyboardhideonDialog(activity!!, confirmDialog)
                confirmDialog.dismiss()
            }

            // Submit sends the selected row with "SET_EPP_DATA" and closes the dialog at once; the
            // result arrives later in utilityResponse.
            btnSubmit.setOnClickListener {
                Constant.keyboardhide(activity!!)
                Constant.keyboardhideonDialog(activity!!, confirmDialog)

                SCMProgressDialog.showProgressDialog(activity)

                billingManager?.let {
                    it.setEPPApply(
                        "SET_EPP_DATA",
                        loginDataEntity?.getDecryptedUtilityAccountNumber(),
                        loginDataEntity?.getLanguageCode(),
                        eppSummaryList
                    )
                }
                confirmDialog.dismiss()
            }

            confirmDialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns without showing anything when the fragment is detached; it is only reached from a
     * successful "SET_EPP_DATA" reply that carried data.
     */
    fun showSuccessFailureDialog(){
        val hostActivity = activity ?: return
        var dialog = Dialog(hostActivity, com.pelnelio.manitoba.R.style.dialog_fill_width_style)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_epp_success)
        dialog.setCancelable(false)
        val btnSubmit = dialog.findViewById<View>(R.id.btnOk) as Button
        btnSubmit.text = SCMUtils.getLabelText(
            getString(
                R.string.Common_OK
            )
        )

        val successLayout = dialog.findViewById<View>(R.id.successLayout) as LinearLayout
        val successTitle = dialog.findViewById<View>(R.id.successTitleTV) as TextView
        val step5SuccessMsg = dialog.findViewById<View>(R.id.step5SuccessMsgTV) as TextView
        val tvTitleBilling = dialog.findViewById<View>(R.id.tv_title_billing) as TextView

        tvTitleBilling.setText(
            SCMUtils.getLabelText(
                getString(
                    R.string.Billing_LevelPay
                )
            )
        )

        val successStr =
            SCMUtils.getLabelText(getString(R.string.ML_SuccessMsg_EPP_Enroll))

        // fromHtml lets the success label carry markup.
        successTitle.setText(Constant.fromHtml(successStr))
        step5SuccessMsg.visibility = View.GONE
        // OK fetches the summary again, which shows a progress dialog and rebuilds the list with
        // the updated data.
        btnSubmit.setOnClickListener {
            getEppSummaryList()
            dialog.dismiss()
        }
        dialog.show()
    }

}
