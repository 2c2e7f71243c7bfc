/*
 * Implements the statement-of-account screen, which fetches a statement for a date window, lists
 * its bill issue dates and drills into the charges for one date or for the whole period. A request
 * starts in getStatementOfAccount, which sends the start and end dates from getStartDate and
 * getEndDate. The shared utilityResponse listener receives every reply by tag: a statement reply
 * chains a service-info request and fills the date list through setDateAdapter. Row taps from
 * StatementDateAdapter come back through onClickFromAdapter or onTotalChargesFromAdapter and swap
 * the same RecyclerView to a detail adapter. Filter arguments held in args steer both the date
 * window and local date filtering until getEndDate clears them.
 */
package com.pelnelio.manitoba.Billing.controller

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelnelio.fontawesome.TextAwesome
import com.pelnelio.kotlin.BaseActivity
import com.pelnelio.manitoba.Billing.model.data.Charges
import com.pelnelio.manitoba.Billing.model.data.Detail
import com.pelnelio.manitoba.Billing.model.data.ServiceInfoData
import com.pelnelio.manitoba.Billing.model.data.StatementOfAccount
import com.pelnelio.manitoba.Billing.model.data.Taxes
import com.pelnelio.manitoba.Billing.model.manager.BillingManager
import com.pelnelio.manitoba.Billing.model.parser.BillingParser
import com.pelnelio.manitoba.R
import com.pelnelio.manitoba.activity.openpdf.PDFDownloadContentResponse
import com.pelnelio.manitoba.activity.openpdf.PDFOperation
import com.pelnelio.manitoba.application.Utility.Utils
import com.pelnelio.manitoba.application.constants.MessageConstants
import com.pelnelio.manitoba.application.controller.BaseFragment
import com.pelnelio.manitoba.application.controller.OnAPIResponseListener
import com.pelnelio.manitoba.application.data.AppData
import com.pelnelio.manitoba.utilities.Constant
import com.pelnelio.manitoba.utilities.CustomTextView
import com.pelnelio.manitoba.utilities.GlobalAccess
import com.pelnelio.manitoba.utilities.SCMProgressDialog
import com.pelnelio.manitoba.utilities.SCMUtils
import com.pelnelio.manitoba.utilities.SharedprefStorage
import com.pelnelio.room.db.ScmDBHelper
import account.CustomerProfile
import adapter.StatementDateAdapter
import org.json.JSONException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

/**
 * Both list modes share statementOfAccountRV: setDateAdapter shows the date rows with the floater
 * and filter button, while setAdapter and setTotalChargesAdapter show the detail header and hide
 * the filter button.
 */
class StatementOfAccountFragment : BaseFragment, StatementDateAdapter.OnStatementDateListener {
    private var statementOfAccountDateLL: LinearLayout? = null
    private var floaterLL: LinearLayout? = null
    private var billIssueDetailDateHeadTV: CustomTextView? = null
    private var billIssueDetailDateTV: CustomTextView? = null
    private var statementOfAccountBackBtn: TextAwesome? = null
    private var statementOfAccountRV: RecyclerView? = null
    private var statementOfAccountFilterBtn: TextAwesome? = null
    private var ivPdf: TextAwesome? = null
    private var loginDataEntity: CustomerProfile? = null
    private var billingManager: BillingManager? = null
    private var statementOfAccountAdapter: StatementOfAccountAdapter? = null
    private var statementOfAccountDateAdapter: StatementDateAdapter? = null
    private var statementOfAccount: StatementOfAccount? = null
    /**
     * Filled by the GET_SERVICE_INFO reply. Entry i is shown as dialog position i + 1, because
     * position 0 is the "All" entry.
     */
    var serviceTypeList: ArrayList<ServiceInfoData> = ArrayList()
    private var serviceTypeFilterLL: LinearLayout? = null
    private var serviceTypeFilterTV: CustomTextView? = null
    private var serviceTypeFilterArrow: TextAwesome? = null
    private var startDate: String? = null
    private var endDate: String? = null
    /**
     * Index of the checked item in the service dialog, so the dialog reopens with the previous
     * choice checked.
     */
    private var selectedServiceId: Int = 0
    /**
     * "0" stands for all services. It is sent with the statement request on first load and with
     * every PDF request.
     */
    private var selectedServiceNumber: String = "0"
    /**
     * Holds the fragment arguments from initializeViews onward. getEndDate sets it to null once a
     * non-blank high date is used, which turns off local filtering in setDateAdapter and restores
     * the default window for later requests.
     */
    private var args: Bundle? = null
    /**
     * When true, onViewCreated skips the automatic statement request.
     */
    private var isDateClicked: Boolean = false
    /**
     * Details in the same order as the date rows after sortNewestFirst, so a tapped row's position
     * indexes its detail.
     */
    private var dateListDetails: ArrayList<Detail> = ArrayList()

    /**
     * The no-argument constructor delegates with false, so a fragment created without arguments
     * loads the statement as soon as its view exists.
     */
    constructor() : this(false)

    constructor(isDateClicked: Boolean) {
        this.isDateClicked = isDateClicked
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ViewGroup {
        val view = inflater.inflate(R.layout.fragment_statement_of_account, container, false)

        return view as ViewGroup
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs before initializeViews; the theme call at the end of initializeViews reads the
        // shared sharedpref.
        setDefaultVariables()
        initializeViews(view)

        //set labels
        globalvariables?.findAlltexts(view as ViewGroup)

        setOnClickListener()

        // With selectedServiceNumber still "0", the first request covers all services.
        if (!isDateClicked) {
            getStatementOfAccount(selectedServiceNumber)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun onTotalChargesFromAdapter() {
        getTotalCharges()
    }

    /**
     * Only the bill issue date and the row position are used; a null date leaves the screen
     * unchanged.
     */
    override fun onClickFromAdapter(billIssueDate: String?, businessPartnerNumber: String?, position: Int) {
        if (billIssueDate != null) {
            getStatementOfAccountForDate(billIssueDate, position)
        }
    }

    fun getStatementOfAccount(serviceNumber: String) {
        try {
            // Kotlin evaluates arguments left to right, so getStartDate reads the low date from
            // args before getEndDate can set args to null.
            billingManager?.getStatementofAccount(
                "GET_STATEMENT_OF_ACCOUNT",
                loginDataEntity?.decryptedUtilityAccountNumber,
                serviceNumber,
                getStartDate(),
                getEndDate()
            )
            // The progress dialog is shown after the request is issued. Any exception hides it
            // again, so it never stays up after a failed send.
            SCMProgressDialog.showProgressDialog(activity!!)
        } catch (e: Exception) {
            e.printStackTrace()
            SCMProgressDialog.hideProgressDialog()
        }

    }

    /**
     * Response callback triggers after completing any api request
     */
    private val utilityResponse: OnAPIResponseListener = object : OnAPIResponseListener {

        /**
         * api response after success or failure
         * @param response is the result
         * @param methodNameCode is the request tag
         */
        override fun onAPIResponse(response: AppData?, methodNameCode: String?) {
            // Replies that are not marked succeeded fall through with no action. Any tag other
            // than the three below is also ignored.
            if (methodNameCode != null && response?.isSucceeded!!) {
                when (methodNameCode) {
                    "GET_SERVICE_INFO" -> {
                        SCMProgressDialog.hideProgressDialog()
                        if (response.data != null)
                            // Replaces the whole list, so the service dialog always reflects the
                            // latest reply.
                            serviceTypeList = response.data as ArrayList<ServiceInfoData>
                    }
                    "GET_STATEMENT_OF_ACCOUNT" -> {
                        SCMProgressDialog.hideProgressDialog()
                        if (response.data != null) {
                            // Shows the dialog again for the chained service-info request; that
                            // reply's branch hides it. The service list is therefore refreshed
                            // after every statement fetch.
                            SCMProgressDialog.showProgressDialog(activity)
                            billingManager!!.getServiceInfo(
                                "GET_SERVICE_INFO",
                                sharedpref!!.loadPreferences(Constant.UTILITY_ACCOUNT_NUMBER),
                                languageCode,
                                sharedpref!!.loadPreferences(Constant.DEFAULTACCOUNTNUMBER),
                                sharedpref!!.loadPreferences(Constant.USERID)
                            )

                            // Stored before the date list is built, because the back button, the
                            // total row and the date taps all read this field later.
                            statementOfAccount = response.data as StatementOfAccount
                            setDateAdapter(statementOfAccount!!)
                        }
                    }
                    "GET_PDF_STATEMENT_OF_ACCOUNT" -> {
                        SCMProgressDialog.hideProgressDialog()
                        if (response.data != null) {
                            // The payload is handled as a Base64 string and turned into a file
                            // before it is shown.
                            createBase64Pdf(response.data.toString())
                        }
                    }
                }
            }
        }

        /**
         * method to handle IS error
         * @param message is error message
         * @param requestTag is the request type
         * @param errorCode is the code
         * @param jsonData is JSON response
         */
        override fun onInternalServerError(
            message: String,
            requestTag: String,
            errorCode: Int,
            jsonData: String
        ) {
            SCMProgressDialog.hideProgressDialog()
            // A no-network message gets the network alert, matched case-insensitively. Every other
            // server error is shown through the activity's message for the error code.
            if (message.equals(MessageConstants.NO_NETWORK_MESSAGE, ignoreCase = true)) {
                (activity as BaseActivity?)!!.networkAlertMessage(activity!!)
            } else {
                (activity as BaseActivity).getErrorMessage(errorCode)
            }
        }

        /**
         * method to handle JSON exception
         * @param jsonException is the exception
         * @param methodNameCode is the request type
         */
        override fun onAPIParsingException(jsonException: JSONException?, methodNameCode: String?) {
            // Parsing and request-format failures only close the progress dialog; the screen keeps
            // whatever it showed before.
            SCMProgressDialog.hideProgressDialog()
        }

        /**
         * method to handle request format exception
         * @param errorString is the error string
         * @param methodNameCode is the request type
         */
        override fun onRequestFormatException(errorString: String?, methodNameCode: String?) {
            SCMProgressDialog.hideProgressDialog()
        }
    }

    private fun initializeViews(view: View?) {
        statementOfAccountDateLL =
            view?.findViewById<LinearLayout>(R.id.statementOfAccountDetailDateLL)
        floaterLL = view?.findViewById<LinearLayout>(R.id.floaterLL)
        billIssueDetailDateHeadTV =
            view?.findViewById<CustomTextView>(R.id.billIssueDetailDateHeadTV)
        billIssueDetailDateTV = view?.findViewById<CustomTextView>(R.id.billIssueDetailDateTV)
        statementOfAccountBackBtn =
            view?.findViewById<TextAwesome>(R.id.statementOfAccountBackBtn)
        statementOfAccountRV = view?.findViewById<RecyclerView>(R.id.statementOfAccountRV)
        statementOfAccountFilterBtn =
            view?.findViewById<TextAwesome>(R.id.statementOfAccountFilterBtn)
        ivPdf = view?.findViewById<TextAwesome>(R.id.iv_pdf)
        serviceTypeFilterLL = view?.findViewById<LinearLayout>(R.id.serviceTypeFilterLL)
        serviceTypeFilterTV = view?.findViewById<CustomTextView>(R.id.serviceTypeFilterTV)
        serviceTypeFilterArrow = view?.findViewById<TextAwesome>(R.id.serviceTypeFilterArrow)

        // Every request from this fragment reports to utilityResponse, which tells replies apart
        // by their tag string.
        billingManager = BillingManager(BillingParser(), utilityResponse)
        val scmDBHelper = ScmDBHelper.getInstance(GlobalAccess.getInstance().applicationContext)
        val sharedPrefrence = SharedprefStorage.getInstance(activity?.applicationContext!!)
        // The customer profile is looked up by the utility account number saved in shared
        // preferences. Its decrypted account number, user id and language code feed the requests.
        loginDataEntity =
            scmDBHelper.getAccountByUtilityAccountNumber(sharedPrefrence.loadPreferences(Constant.UTILITY_ACCOUNT_NUMBER))
        statementOfAccountRV?.layoutManager = LinearLayoutManager(activity)
        // The filter label is restored from the shared static value on Billing_Screen, so it
        // survives recreation of this fragment.
        serviceTypeFilterTV?.text = Billing_Screen.selectedServiceType
        // Must be set before the first request, since getStartDate, getEndDate and setDateAdapter
        // all branch on args.
        args = arguments

        try {
            SCMUtils.changeViewBackgroundGradientStrokeColor(
                sharedpref?.loadThemeColor(),
                1,
                statementOfAccountFilterBtn
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setOnClickListener() {

        val onClickListener = View.OnClickListener { v ->
            when (v.id) {
                R.id.statementOfAccountBackBtn -> {
                    // Acts as a return from the detail view. The date list is rebuilt from the
                    // cached statement, without a new request.
                    if (statementOfAccount != null) {
                        setDateAdapter(statementOfAccount!!)
                    }
                }
                R.id.statementOfAccountFilterBtn -> {
                    // Sends the tab identity, plus any payment-status filter already applied, so
                    // the filter screen can return them through the arguments.
                    try {
                        val bundle = Bundle()
                        bundle.putSerializable(
                            "selectedTabName",
                            BillingHistory_All_Fragment.SelectedTab.STATEMENT_OF_ACCOUNT
                        )
                        if (arguments?.getSerializable(Constant.PAYMENT_STATUS_STRING) != null) {
                            bundle.putSerializable(
                                Constant.PAYMENT_STATUS_STRING,
                                arguments?.getSerializable(Constant.PAYMENT_STATUS_STRING)
                            )
                        }
                        (activity as Billing_Screen?)?.onBillinghistoryFilter_selected(bundle, null)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                R.id.iv_pdf -> {
                    loadPdf()
                }
                R.id.serviceTypeFilterLL -> {

                    // Builds the dialog rows: the "All" label first, then one row per service. For
                    // example, service number 12 with meter type "E" and meter number M1 gives "12
                    // - EL - M1".
                    val servicenameList: ArrayList<String> = ArrayList()
                    servicenameList.add(SCMUtils.getLabelText(R.string.Billing_History_All))
                    for (i in serviceTypeList.indices) {
                        var serviceNumber = serviceTypeList.get(i).getServiceNumber()
                        // An empty service number, or the literal text "null", is shown as "0".
                        if (serviceTypeList.get(i).serviceNumber == "" || serviceTypeList.get(i).serviceNumber == "null")
                            serviceNumber = "0"
                        if (serviceTypeList.get(i).getMeterNumber().isEmpty()) {
                            servicenameList.add(
                                serviceNumber + " - " + getMeterType(
                                    serviceTypeList.get(
                                        i
                                    ).getMeterType()
                                )
                            )
                        } else {
                            servicenameList.add(
                                serviceNumber + " - " + getMeterType(
                                    serviceTypeList.get(
                                        i
                                    ).getMeterType()
                                ) + " - " + serviceTypeList.get(i).getMeterNumber()
                            )
                        }
                    }
                    // The callback gets the tapped index, or 0 if handling the tap threw an
                    // exception.
                    selectServiceAlertDialog(servicenameList) { position ->
                        if (position != null) {
                            setServiceFilterText(position)
                            var serviceNumber = "0"
                            // Position 0 means all services and sends "0". Any other position maps
                            // back to serviceTypeList[position - 1], so position 2 uses entry 1.
                            if (position != 0) {
                                serviceNumber = serviceTypeList.get(position - 1).serviceNumber
                            }
                            getStatementOfAccount(serviceNumber)
                        }
                    }
                }
            }
        }

        statementOfAccountBackBtn?.setOnClickListener(onClickListener)
        statementOfAccountFilterBtn?.setOnClickListener(onClickListener)
        ivPdf?.setOnClickListener(onClickListener)
        serviceTypeFilterLL?.setOnClickListener(onClickListener)
    }

    /**
     * Shows a single choice dialog of services and reports the chosen position
     */
    private fun selectServiceAlertDialog(serviceList: ArrayList<String>, selectedService: (Int?) -> Unit) {
        try {
            val builder = AlertDialog.Builder(activity)
            val items = arrayOfNulls<String>(serviceList.size)
            builder.setTitle(SCMUtils.getLabelText(resources.getString(R.string.ConnectMe_Select)))
            // The checked item comes from selectedServiceId. Each tap closes the dialog before the
            // callback runs.
            builder.setSingleChoiceItems(serviceList.toArray(items), selectedServiceId) { dialogInterface, which ->
                try {
                    dialogInterface.cancel()
                    selectedService(which)
                    // Stored after the callback runs, so it is updated only when the callback
                    // returns normally.
                    selectedServiceId = which
                } catch (e: Exception) {
                    e.printStackTrace()
                    selectedService(0)
                }
            }
            val dialog = builder.create()
            dialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /***
     * Load Pdf
     */
    private fun loadPdf() {
        try {
            // Uses startDate and endDate as cached by the last getStartDate and getEndDate calls.
            // Both are still null if no statement request has been sent.
            billingManager?.getPdfForStatementOfAccount(
                "GET_PDF_STATEMENT_OF_ACCOUNT",
                loginDataEntity?.decryptedUtilityAccountNumber,
                loginDataEntity?.decryptedUserId,
                selectedServiceNumber,
                startDate,
                endDate,
                loginDataEntity?.languageCode
            )
            SCMProgressDialog.showProgressDialog(activity!!)
        } catch (e: Exception) {
            e.printStackTrace()
            SCMProgressDialog.hideProgressDialog()
        }
    }

    private fun createBase64Pdf(pdfContent: String) {
        // The file name follows the filter label. For example, the label "EL" gives "MH_SOA_EL".
        val fileName = "MH_SOA_" + serviceTypeFilterTV?.text

        // The viewer opens in the conversion callback, using the path where the decoded PDF was
        // saved.
        PDFOperation.convertPdfFromBase64(
            activity, pdfContent,
            fileName
        ) { pdfResponse: PDFDownloadContentResponse ->
            SCMUtils.openPDFViewer(
                context,
                SCMUtils.getLabelText(
                    getString(
                        R.string.Billing_Utility_ViewBill
                    )
                ),
                pdfResponse.fileSavedPath, false, fileName
            )
        }
    }

    /**
     * Switches to date-list mode. The pair's first list holds the date labels and its second the
     * service names, one per row.
     */
    private fun setDateAdapter(statementOfAccount: StatementOfAccount) {
        statementOfAccountDateLL?.visibility = View.GONE
        floaterLL?.visibility = View.VISIBLE
        statementOfAccountFilterBtn?.visibility = View.VISIBLE
        // Local range filtering applies only while args is non-null. After getEndDate has cleared
        // it, the full date list is shown.
        statementOfAccountDateAdapter = if (args != null) {
            val billIssueDateArrayList: Pair<ArrayList<String>, ArrayList<String>> =
                getFilteredDateList(statementOfAccount)
            StatementDateAdapter(
                activity,
                billIssueDateArrayList.first,
                billIssueDateArrayList.second,
                this@StatementOfAccountFragment
            )
        } else {
            val billIssueDateArrayList: Pair<ArrayList<String>, ArrayList<String>> =
                getDateList(statementOfAccount)
            StatementDateAdapter(
                activity,
                billIssueDateArrayList.first,
                billIssueDateArrayList.second,
                this@StatementOfAccountFragment
            )
        }
        statementOfAccountRV?.setAdapter(statementOfAccountDateAdapter)
    }

    /**
     * Detail mode for one bill issue date. The header shows the date, and the adapter flag is
     * false.
     */
    private fun setAdapter(billIssueDate: String, details: ArrayList<Detail>) {
        statementOfAccountDateLL?.visibility = View.VISIBLE
        floaterLL?.visibility = View.GONE
        billIssueDetailDateTV?.visibility = View.VISIBLE
        statementOfAccountFilterBtn?.visibility = View.GONE
        billIssueDetailDateHeadTV?.text =
            SCMUtils.getLabelText(R.string.ML_Billing_BillIssueDate)
        billIssueDetailDateTV?.text = billIssueDate
        statementOfAccountAdapter =
            StatementOfAccountAdapter(requireActivity(), details, false)
        statementOfAccountRV?.setAdapter(statementOfAccountAdapter)
    }

    /**
     * Detail mode for the period totals. The date text is hidden, and the adapter flag is true.
     */
    private fun setTotalChargesAdapter(details: ArrayList<Detail>) {
        statementOfAccountDateLL?.visibility = View.VISIBLE
        floaterLL?.visibility = View.GONE
        billIssueDetailDateTV?.visibility = View.GONE
        statementOfAccountFilterBtn?.visibility = View.GONE
        billIssueDetailDateHeadTV?.text =
            SCMUtils.getLabelText(R.string.TotalStatement)
        statementOfAccountAdapter =
            StatementOfAccountAdapter(requireActivity(), details, true)
        statementOfAccountRV?.setAdapter(statementOfAccountAdapter)
    }

    /**
     * Sorts the dates newest first. Service names and details are reordered with their dates, so
     * each index still describes the same detail; the details are kept for the date taps.
     */
    private fun sortNewestFirst(billIssueDateList: ArrayList<String>, serviceNameList: ArrayList<String>, detailList: ArrayList<Detail>) {
        // Sorts positions rather than values, so the three lists can be reordered together.
        // Comparing o2 to o1 gives descending order: if index 0 holds the older date and index 1
        // the newer, sortedIndices is [1, 0]. A comparison that throws counts as equal, and the
        // stable sort keeps those entries in input order.
        val sortedIndices = billIssueDateList.indices.sortedWith { o1, o2 ->
            try {
                BaseActivity.getFormattedDate(billIssueDateList[o2])?.compareTo(BaseActivity.getFormattedDate(billIssueDateList[o1]))!!
            } catch (e: Exception) {
                e.printStackTrace()
                0
            }
        }
        val sortedDates = sortedIndices.map { billIssueDateList[it] }
        // The name list can be shorter than the date list when a blank service type meets a null
        // filter label. Missing names become "".
        val sortedServiceNames = sortedIndices.map { serviceNameList.getOrElse(it) { "" } }
        billIssueDateList.clear()
        billIssueDateList.addAll(sortedDates)
        serviceNameList.clear()
        serviceNameList.addAll(sortedServiceNames)
        // Replaces the field, so it always matches the most recently built date list.
        dateListDetails = ArrayList(sortedIndices.map { detailList[it] })
    }

    private fun getDateList(statementOfAccount: StatementOfAccount): Pair<ArrayList<String>, ArrayList<String>> {
        val billIssueDateList = ArrayList<String>()
        val serviceNameList = ArrayList<String>()
        val detailList = ArrayList<Detail>()
        // A detail whose date cannot be parsed throws at the format call and is caught before
        // anything is added for it, so the dates, names and details stay the same length.
        for (detail in statementOfAccount.details!!) {
            try {
                val dateFormat = SimpleDateFormat(Utils.getCurrentDateFormat(), Locale.getDefault())
                val billIssueDate =
                    if (detail.billIssueDate != null) BaseActivity.getFormattedDate(detail.billIssueDate!!) else null

                billIssueDateList.add(dateFormat.format(billIssueDate!!))
                detailList.add(detail)
                // A blank service type falls back to the current filter label.
                if (detail.serviceType.isNullOrBlank()) {
                    serviceTypeFilterTV?.text?.toString()?.let { serviceNameList.add(it) }
                } else {
                    detail.serviceType?.let { serviceNameList.add(it) }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        sortNewestFirst(billIssueDateList, serviceNameList, detailList)


        // The total row is appended after sorting, so it is always last. It has no entry in
        // dateListDetails. When no date survives, the "no statement of account" alert is shown
        // instead.
        if (billIssueDateList.size > 0) {
            billIssueDateList.add(SCMUtils.getLabelText(R.string.TotalStatement))
            serviceNameList.add("")
        } else {
            activity?.let {
                Constant.showAlert(
                    it,
                    SCMUtils.getLabelText(R.string.ML_Billing_lbl_NoSOA)
                )
            }
        }

        return Pair(billIssueDateList, serviceNameList)
    }

    private fun getFilteredDateList(statementOfAccount: StatementOfAccount): Pair<ArrayList<String>, ArrayList<String>> {
        val billIssueDateList = ArrayList<String>()
        val serviceNameList = ArrayList<String>()
        val detailList = ArrayList<Detail>()

        // Any filter option other than ALL applies the low and high due dates from args on the
        // client side.
        val filterSelected =
            args?.getSerializable(Constant.PAYMENT_STATUS_STRING) as BillingHistory_Filter_Fragment.FilterOptionSelected
        if (filterSelected == BillingHistory_Filter_Fragment.FilterOptionSelected.ALL) {
            return getDateList(statementOfAccount)
        }

        for (detail in statementOfAccount.details!!) {
            try {
                val dateFormat = SimpleDateFormat(Utils.getCurrentDateFormat(), Locale.getDefault())
                val lowDueDate =
                    args?.getSerializable("lowDueDate") as String
                val highDueDate =
                    args?.getSerializable("highDueDate") as String
                val billIssueDate =
                    if (detail.billIssueDate != null) BaseActivity.getFormattedDate(detail.billIssueDate!!) else null

                // Keeps a detail only when low ≤ date ≤ high, with both bounds inclusive. Both
                // bounds are parsed with the current display format. Equality is Date.equals, so a
                // bound matches only the exact same instant.
                if (dateFormat.parse(lowDueDate) == billIssueDate || billIssueDate?.after(
                        dateFormat.parse(
                            lowDueDate
                        )
                    )!!
                ) {
                    if (dateFormat.parse(highDueDate) == billIssueDate || billIssueDate?.before(
                            dateFormat.parse(
                                highDueDate
                            )
                        )!!
                    ) {
                        billIssueDateList.add(dateFormat.format(billIssueDate!!))
                        detailList.add(detail)
                        if (detail.serviceType.isNullOrBlank()) {
                            serviceTypeFilterTV?.text?.toString()?.let { serviceNameList.add(it) }
                        } else {
                            detail.serviceType?.let { serviceNameList.add(it) }
                        }
                    }
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        sortNewestFirst(billIssueDateList, serviceNameList, detailList)


        if (billIssueDateList.size > 0) {
            billIssueDateList.add(SCMUtils.getLabelText(R.string.TotalStatement))
            serviceNameList.add("")
        } else {
            activity?.let {
                Constant.showAlert(
                    it,
                    SCMUtils.getLabelText(R.string.ML_Billing_lbl_NoSOA)
                )
            }
        }

        return Pair(billIssueDateList, serviceNameList)
    }

    private fun getTotalCharges() {
        val detailList = ArrayList<Detail>()
        // Builds one synthetic Detail with no bill issue date, copying each total charge and tax
        // field from the statement. If no statement is loaded, every field is null.
        val detail = Detail()
        val charges = Charges()
        val tax = Taxes()
        charges.paymentsReceived = statementOfAccount?.totalCharges?.paymentsReceived
        charges.adjustments = statementOfAccount?.totalCharges?.adjustments
        charges.currentCharges = statementOfAccount?.totalCharges?.currentCharges
        charges.ePPAmount = statementOfAccount?.totalCharges?.ePPAmount
        charges.otherCharges = statementOfAccount?.totalCharges?.otherCharges

        tax.gST = statementOfAccount?.totalCharges?.taxes?.gST
        tax.pST = statementOfAccount?.totalCharges?.taxes?.pST
        tax.city = statementOfAccount?.totalCharges?.taxes?.city

        charges.taxes = tax
        detail.charges = charges
        detailList.add(detail)
        setTotalChargesAdapter(detailList)
    }

    private fun getStatementOfAccountForDate(billIssueDate: String, position: Int) {
        val details = ArrayList<Detail>()
        /**
         * Sorted details ArrayList, newest bill issue date first
         */
        statementOfAccount?.details?.sortWith { o1, o2 ->
            try {
                o2.billIssueDate?.let { BaseActivity.getFormattedDate(it) }
                    ?.compareTo(o1.billIssueDate?.let { BaseActivity.getFormattedDate(it) })!!
            } catch (e: Exception) {
                e.printStackTrace()
                0
            }
        }

        try {
            // A position with no detail, such as the appended total row, throws, and the exception
            // is caught. The list then shows no details under the tapped label.
            dateListDetails.get(position).let { details.add(it) }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }


        setAdapter(billIssueDate, details)
    }


    private fun getStartDate(): String {
        // Defaults to two years before now in UTC, formatted as day, English three-letter month
        // and four-digit year. The result is also cached in startDate for the PDF request.
        val date = Calendar.getInstance().apply {
            timeZone =
                TimeZone.getTimeZone("UTC")
        }
        val sdf =
            SimpleDateFormat("dd-MMM-yyyy", Locale.US)
        date.add(Calendar.YEAR, -2)
        if (args != null) {
            val filterDateFormat = SimpleDateFormat(Utils.getCurrentDateFormat(), Locale.getDefault())
            val lowDueDate =
                args?.getSerializable("lowDueDate") as String
            // A non-blank low date from the filter replaces the default. It is converted from the
            // display format into the request format.
            if (lowDueDate.isNotBlank()) {
                val date = filterDateFormat.parse(lowDueDate)
                startDate = sdf.format(date!!)
                return startDate!!
            }
        }
        startDate = sdf.format(date.time)
        return startDate!!
    }

    private fun getEndDate(): String {
        val date = Calendar.getInstance().apply {
            timeZone =
                TimeZone.getTimeZone("UTC")
        }
        val sdf =
            SimpleDateFormat("dd-MMM-yyyy", Locale.US)
        if (args != null) {
            val filterDateFormat = SimpleDateFormat(Utils.getCurrentDateFormat(), Locale.getDefault())
            val highDueDate =
                args?.getSerializable("highDueDate") as String
            if (highDueDate.isNotBlank()) {
                // Clearing args here is what ends the filtered state, and is why getStartDate must
                // run first. A blank high date leaves args in place and ends the window at now.
                args = null
                val date = filterDateFormat.parse(highDueDate)
                endDate = sdf.format(date!!)
                return endDate!!
            }
        }
        endDate = sdf.format(date.time)
        return endDate!!
    }

    /**
     * Maps the filter label to a number: the "All" label gives 0, GS gives 1, EL gives 2, OT gives
     * 3, and any other text gives 0.
     */
    private fun getSelectedService(): Int {
        var serviceId = 0
        if (SCMUtils.getLabelText(R.string.Billing_History_All) == serviceTypeFilterTV?.text) {
            serviceId = 0
        } else if ("GS" == serviceTypeFilterTV?.text) {
            serviceId = 1
        } else if ("EL" == serviceTypeFilterTV?.text) {
            serviceId = 2
        } else if ("OT" == serviceTypeFilterTV?.text) {
            serviceId = 3
        }
        return serviceId
    }

    /**
     * Position 0 is the "All" entry; any other position reads serviceTypeList[position - 1]. The
     * label is written both to the view and to Billing_Screen.selectedServiceType, which
     * initializeViews reads back.
     */
    internal fun setServiceFilterText(position: Int) {
        if (position == 0) {
            serviceTypeFilterTV?.text = SCMUtils.getLabelText(R.string.Billing_History_All)
            Billing_Screen.selectedServiceType = SCMUtils.getLabelText(R.string.Billing_History_All)
            selectedServiceNumber = "0"
        } else {
            serviceTypeFilterTV?.setText(getMeterType(serviceTypeList[position - 1].meterType))
            Billing_Screen.selectedServiceType = getMeterType(serviceTypeList[position - 1].meterType)
            // An empty service number is stored as "0", which the requests treat as all services.
            selectedServiceNumber = if (serviceTypeList[position - 1].serviceNumber.isEmpty()) {
                "0"
            } else {
                serviceTypeList[position - 1].serviceNumber
            }
        }
    }

    /**
     * Case-insensitive: "e" gives "EL", "g" gives "GS", and any other value, including an empty
     * one, gives "OT".
     */
    private fun getMeterType(meterType: String): String {
        return if (meterType.equals("E", ignoreCase = true)) "EL" else if (meterType.equals(
                "G",
                ignoreCase = true
            )
        ) "GS" else "OT"
    }
}
