/*
 * Lets the user pick one of the account's loans and view its summary and dated billing history.
 * When the view is created, the fragment finds its views and builds a BillingManager that reports
 * back through the shared utilityResponse listener. It also loads the customer profile for the
 * stored utility account number, then requests the loan list. Tapping the loan-number row opens a
 * single-choice dialog of loan descriptions and keeps the chosen loan number, and the view button
 * requests that loan's details for the last twenty years. The listener then fills the fields,
 * lists history newest-first and swaps the button for the summary panel, which the cross icon
 * hides again.
 */
package com.pelnelio.manitoba.Billing.controller

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelnelio.fontawesome.TextAwesome
import com.pelnelio.kotlin.BaseActivity
import com.pelnelio.manitoba.Billing.model.data.HistoryDetails
import com.pelnelio.manitoba.Billing.model.data.LoanDetails
import com.pelnelio.manitoba.Billing.model.data.LoanList
import com.pelnelio.manitoba.Billing.model.manager.BillingManager
import com.pelnelio.manitoba.Billing.model.parser.BillingParser
import com.pelnelio.manitoba.R
import com.pelnelio.manitoba.application.constants.MessageConstants
import com.pelnelio.manitoba.application.controller.BaseFragment
import com.pelnelio.manitoba.application.controller.OnAPIResponseListener
import com.pelnelio.manitoba.application.data.AppData
import com.pelnelio.manitoba.utilities.Constant
import com.pelnelio.manitoba.utilities.CustomButton
import com.pelnelio.manitoba.utilities.CustomTextView
import com.pelnelio.manitoba.utilities.GlobalAccess
import com.pelnelio.manitoba.utilities.SCMProgressDialog
import com.pelnelio.manitoba.utilities.SCMUtils
import com.pelnelio.manitoba.utilities.SharedprefStorage
import com.pelnelio.room.db.ScmDBHelper
import account.CustomerProfile
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import org.json.JSONException

class LoansFragment : BaseFragment() {

    /**
     * Null until a loan is picked in the dialog; while null, the view button shows an alert
     * instead of requesting details.
     */
    private var selectedLoanNumber  : String? = null
    /**
     * Filled only by a successful GET_LOAN_LIST response, so until then tapping the loan-number
     * row does nothing.
     */
    private var loanList            : ArrayList<LoanList>? = null
    private var loanNumberSpinnerTV : CustomTextView? = null
    private var loanNumberSpinnerHeadTV : CustomTextView? = null
    private var billingManager      : BillingManager?   = null
    private var loginDataEntity     : CustomerProfile?     = null
    private var loanRV              : RecyclerView?     = null
    private var loanAdapter         : LoanAdapter?      = null
    private var mainScrollViewSteps : NestedScrollView? = null
    private var loanNumberTV                    : CustomTextView?       = null
    private var loanDescriptionTV               : CustomTextView?       = null
    private var toDatePrincipalBilledTV         : CustomTextView?       = null
    private var toDateInterestBilledTV          : CustomTextView?       = null
    private var loanAmountFinancedTV            : CustomTextView?       = null
    private var loanInstalmentFinancedTV        : CustomTextView?       = null
    private var loanTermInstalmentTV            : CustomTextView?       = null
    private var installmentsBilledTV            : CustomTextView?       = null
    private var loanFinalBillingMonthTV         : CustomTextView?       = null
    private var totalPrincipalChargedTV         : CustomTextView?       = null
    private var totalInterestChargedTV          : CustomTextView?       = null
    private var loanDisclaimer1TV               : CustomTextView?       = null
    private var loanNumberLL: LinearLayout? = null
    private var viewLoanBtn: CustomButton? = null
    private var loanSummaryLL: LinearLayout? = null
    private var loanSummaryCrossIcon: TextAwesome? = null

    /**
     * One listener serves both requests, and requestTag picks the branch, so the tags here must
     * match the strings passed in getLoanList and getLoanDetails.
     */
    private val utilityResponse:OnAPIResponseListener = object : OnAPIResponseListener{
        override fun onAPIResponse(jsonResponse: AppData?, requestTag: String?) {
            // Only successful responses that carry a tag are handled. A null response throws here,
            // and any other one only hides the progress dialog.
            if(requestTag!=null && jsonResponse!!.isSucceeded){
                when(requestTag){
                    "GET_LOAN_LIST"->{
                        SCMProgressDialog.hideProgressDialog()
                        if(jsonResponse.data!=null)
                            // The whole list is replaced by the parsed data, which is cast to
                            // ArrayList<LoanList> unchecked.
                            loanList = jsonResponse.data as ArrayList<LoanList>
                    }
                    "GET_LOAN_DETAILS"->{
                        SCMProgressDialog.hideProgressDialog()
                        if(jsonResponse.data!=null){
                            setAdapter(jsonResponse.data as LoanDetails)
                            viewLoanBtn?.visibility = View.GONE
                            loanSummaryLL?.visibility = View.VISIBLE
                            // The scroll is posted 200 ms later instead of run at once, so it
                            // happens after the newly visible panel and list have been laid out.
                            mainScrollViewSteps?.postDelayed({
                                mainScrollViewSteps?.fullScroll(View.FOCUS_UP)
                            }, 200)
                        }
                    }
                }
            } else {
                SCMProgressDialog.hideProgressDialog()
            }
        }

        override fun onAPIParsingException(exception: JSONException?, requestTag: String?) {
            SCMProgressDialog.hideProgressDialog()
        }

        override fun onRequestFormatException(jsonRequest: String?, requestTag: String?) {

        }

        override fun onInternalServerError(
            headerError: String,
            requestTag: String,
            code: Int,
            jsonErrorString: String
        ) {
            SCMProgressDialog.hideProgressDialog()
            // A no-network header shows the network alert. Any other error shows the message for
            // the given code. Both paths cast the host activity to BaseActivity.
            if (headerError.equals(MessageConstants.NO_NETWORK_MESSAGE, ignoreCase = true)) {
                (activity as BaseActivity?)!!.networkAlertMessage(activity!!)
            } else {
                (activity as BaseActivity).getErrorMessage(code)
            }
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_loans, container, false) as ViewGroup
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: views must be found before texts are set and listeners attached.
        // getLoanList runs last because it needs billingManager and loginDataEntity, both set in
        // initializeViews.
        setDefaultVariables()
        initializeViews(view)
        globalvariables?.findAlltexts(view as ViewGroup?)
        setOnClickListener()
        getLoanList()
    }

    private fun initializeViews(view: View?) {
        mainScrollViewSteps = view?.findViewById(R.id.mainScrollViewSteps)
        loanNumberLL = view?.findViewById(R.id.loanNumberLL)
        loanNumberSpinnerHeadTV = view?.findViewById(R.id.loanNumberSpinnerHeadTV)
        loanNumberSpinnerTV = view?.findViewById(R.id.loanNumberSpinnerTV)
        loanRV = view?.findViewById(R.id.loanRV)
        loanNumberTV                    = view?.findViewById(R.id.loanNumberTV)
        loanDescriptionTV               = view?.findViewById(R.id.loanDescriptionTV)
        toDatePrincipalBilledTV         = view?.findViewById(R.id.toDatePrincipalBilledTV)
        toDateInterestBilledTV          = view?.findViewById(R.id.toDateInterestBilledTV)
        loanAmountFinancedTV            = view?.findViewById(R.id.loanAmountFinancedTV)
        loanInstalmentFinancedTV        = view?.findViewById(R.id.loanInstalmentFinancedTV)
        loanTermInstalmentTV            = view?.findViewById(R.id.loanTermInstalmentTV)
        installmentsBilledTV            = view?.findViewById(R.id.installmentsBilledTV)
        loanFinalBillingMonthTV         = view?.findViewById(R.id.loanFinalBillingMonthTV)
        totalPrincipalChargedTV         = view?.findViewById(R.id.totalPrincipalChargedTV)
        totalInterestChargedTV          = view?.findViewById(R.id.totalInterestChargedTV)
        loanDisclaimer1TV               = view?.findViewById(R.id.loanDisclaimer1TV)
        viewLoanBtn                     = view?.findViewById(R.id.viewLoanBtn)
        loanSummaryLL                   = view?.findViewById(R.id.loanSummaryLL)
        loanSummaryCrossIcon            = view?.findViewById(R.id.loanSummaryCrossIcon)
        // INVISIBLE rather than GONE, so the panel keeps its space until details arrive and the
        // button hides.
        loanSummaryLL?.visibility       = View.INVISIBLE

        // Responses from every manager call come back through utilityResponse, which hides the
        // progress dialog.
        billingManager = BillingManager(BillingParser(), utilityResponse)
        val scmDBHelper = ScmDBHelper.getInstance(GlobalAccess.getInstance().applicationContext)
        // The profile is looked up by the utility account number saved in preferences. The
        // application-context !! throws if the fragment has no activity.
        loginDataEntity =
                scmDBHelper.getAccountByUtilityAccountNumber(SharedprefStorage.getInstance(activity?.applicationContext!!).loadPreferences(
                    Constant.UTILITY_ACCOUNT_NUMBER))
    }

    private fun getLoanList() {
        try {
            billingManager?.getListOfLoans("GET_LOAN_LIST",
                loginDataEntity?.decryptedUtilityAccountNumber,
                loginDataEntity?.languageCode
            )
            // The progress dialog is shown after the request call and is hidden by the listener
            // callbacks or by the catch below.
            SCMProgressDialog.showProgressDialog(activity)
        } catch (md: Exception) {
            md.printStackTrace()
            SCMProgressDialog.hideProgressDialog()
        }
    }

    private fun getLoanDetails() {
        try {
            // The date window runs from twenty years before today (getStartDate) to today
            // (getEndDate), both as MM/dd/yy strings.
            billingManager?.getLoanDetails("GET_LOAN_DETAILS",
                loginDataEntity?.decryptedUtilityAccountNumber,
                loginDataEntity?.languageCode,
                selectedLoanNumber,
                getStartDate(),
                getEndDate()
            )
            SCMProgressDialog.showProgressDialog(activity)
        } catch (md: Exception) {
            md.printStackTrace()
            SCMProgressDialog.hideProgressDialog()
        }
    }

    private fun setOnClickListener() {
        val mOnClickListener = View.OnClickListener { view ->
            when (view!!.getId()) {
                R.id.loanNumberLL -> {
                    // The picker opens only after the loan list has arrived and holds at least one
                    // loan.
                    if (!loanList.isNullOrEmpty()) {
                        selectLoanAlertDialog(getLoanNameList(),selectedLoan = {position->
                            if (position != null) {
                                // The dialog position indexes the description list, which skips
                                // loans without a description, so the same filter maps it back.
                                // For example, loans A("Car"), B(null), C("Roof") give names
                                // ["Car","Roof"], and position 1 selects C.
                                val namedLoans = loanList?.filter { it.loanDescription != null }
                                selectedLoanNumber = namedLoans?.get(position)?.loanNumber
                                // -1 is the value the dialog passes from its own catch block.
                                if(position!=-1) loanNumberSpinnerTV?.setText(namedLoans?.get(position)?.loanDescription)
                            }
                        })
                    }
                }
                R.id.viewLoanBtn -> {
                    // Without a chosen loan, the alert asks the user to select a loan number.
                    if (selectedLoanNumber != null) {
                        getLoanDetails()
                        // Selection is locked while the summary is shown; only the cross icon
                        // re-enables it.
                        loanNumberLL?.setEnabled(false)
                    } else Constant.showAlert(activity!!, SCMUtils.getLabelText(R.string.ML_service_request_ErrMsg_PlSelect) + " " +
                            SCMUtils.getLabelText(R.string.loanNumber))
                }

                // Restores the state before details were shown: selection enabled, summary hidden,
                // button visible.
                R.id.loanSummaryCrossIcon-> {
                    loanNumberLL?.setEnabled(true)
                    loanSummaryLL?.visibility = View.INVISIBLE
                    viewLoanBtn?.visibility = View.VISIBLE
                }
            }
        }
        loanNumberLL?.setOnClickListener(mOnClickListener)
        viewLoanBtn?.setOnClickListener(mOnClickListener)
        loanSummaryCrossIcon?.setOnClickListener(mOnClickListener)
    }

    /**
     * Returns the index of the description that matches the current spinner text, or -1 when none
     * match. The dialog uses this as its checked item, and -1 leaves nothing checked.
     */
    private fun getSelectedLoan(list: ArrayList<String>):Int{
        for (i in 0 until list.size) {
            if (loanNumberSpinnerTV?.getText() == list[i]) {
                return i
            }
        }
        return -1
    }

    /**
     * Today minus twenty years, formatted MM/dd/yy in the default locale; only the calendar year
     * is shifted.
     */
    private fun getStartDate():String{
        val currentCal = Calendar.getInstance()
        val sdf = SimpleDateFormat("MM/dd/yy", Locale.getDefault())
        currentCal.add(Calendar.YEAR, -20)
        return  sdf.format(currentCal.time)
    }

    /**
     * Today in the same MM/dd/yy format, so the request covers the last twenty years up to now.
     */
    private fun getEndDate():String{
        val currentCal = Calendar.getInstance()
        val sdf = SimpleDateFormat("MM/dd/yy", Locale.getDefault())
        return  sdf.format(currentCal.time)
    }

    /**
     * Keeps list order and skips loans with a null description. The !! relies on callers checking
     * loanList first, as the loan-number click does.
     */
    private fun getLoanNameList():ArrayList<String>{
        var listOfLoanNames = ArrayList<String>()
        for (i in 0 until loanList!!.size) {
            loanList!![i].loanDescription?.let { listOfLoanNames.add(it) }
        }
        return listOfLoanNames
    }

    /**
     * The callback receives the index tapped in list, or -1 if handling the tap throws.
     */
    private fun selectLoanAlertDialog(list: ArrayList<String>,selectedLoan: (Int?) -> Unit) {
        try {
            val builder =
                AlertDialog.Builder(activity)
            // The array is sized to the list so toArray fills it and returns it as the dialog's
            // items.
            val items = arrayOfNulls<String>(list.size)
            builder.setTitle(SCMUtils.getLabelText(resources.getString(R.string.ConnectMe_Select)))
            builder.setSingleChoiceItems(list.toArray(items), getSelectedLoan(list),
                DialogInterface.OnClickListener { dialog, which ->
                    try {
                        // The dialog closes on the first tap; there is no confirm button.
                        dialog.cancel()
                        selectedLoan.invoke(which)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        selectedLoan.invoke(-1)
                    }
                })
            val alert = builder.create()
            alert.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A new layout manager and adapter are set on each details response, replacing any earlier
     * history list.
     */
    private fun setAdapter(loanDetails: LoanDetails?){
        loanRV?.layoutManager = LinearLayoutManager(activity)
        // A null historyDetails passes through as null to the adapter; otherwise the list is cast
        // to ArrayList and sorted in place first.
        loanAdapter = LoanAdapter(context, sortListAccordingToDate(loanDetails?.historyDetails as ArrayList<HistoryDetails>?))
        loanRV?.adapter = loanAdapter
        setFieldValues(loanDetails)
    }

    /**
     * The disclaimer is reset each time, and fields whose source value is null are set to null
     * text.
     */
    private fun setFieldValues(loanDetails: LoanDetails?){
        loanDisclaimer1TV?.text = Constant.fromHtml(SCMUtils.getLabelText(R.string.ML_loansummarytext))
        loanNumberTV?.text                  =   loanDetails?.loanNumber
        loanDescriptionTV?.text             =   loanDetails?.loanDescription
        // Amounts are converted to strings and formatted with getCreditAmount. Counts and the
        // final bill month are shown as received.
        toDatePrincipalBilledTV?.text       =   loanDetails?.principalAmt?.toString()?.let { getCreditAmount(it) }
        toDateInterestBilledTV?.text        =   loanDetails?.interestAmt?.toString()?.let { getCreditAmount(it) }
        loanAmountFinancedTV?.text          =   loanDetails?.totalFinancedAmt?.toString()?.let { getCreditAmount(it) }
        loanInstalmentFinancedTV?.text      =   loanDetails?.installmentAmt?.toString()?.let { getCreditAmount(it) }
        loanTermInstalmentTV?.text          =   loanDetails?.numberOfInstallments
        installmentsBilledTV?.text          =   loanDetails?.numberOfInstallmentBilled
        loanFinalBillingMonthTV?.text       =   loanDetails?.finalBillMonth
        totalPrincipalChargedTV?.text       =   loanDetails?.totalPrincCharged?.toString()?.let { getCreditAmount(it) }
        totalInterestChargedTV?.text        =   loanDetails?.totalIntCharged?.toString()?.let { getCreditAmount(it) }
    }

    /**
     * Sorts the list in place, newest dateCharged first, by comparing rhs to lhs. For example, if
     * rhs is later than lhs, compareTo is positive, so lhs moves after rhs.
     */
    private fun sortListAccordingToDate(list:ArrayList<HistoryDetails>?):ArrayList<HistoryDetails>?{
        if (list != null) {
            list.sortWith(Comparator { lhs, rhs ->
                try {
                    var result: Int? = null
                    val rhsDateCharged = rhs.dateCharged
                    if (rhsDateCharged != null) {
                        val dateRhs = BaseActivity.getFormattedDate(rhsDateCharged)
                        if (dateRhs != null) {
                            val lhsDateCharged = lhs.dateCharged
                            //To get Latest date First
                            result = dateRhs.compareTo(if (lhsDateCharged != null) BaseActivity.getFormattedDate(lhsDateCharged) else null)
                        }
                    }
                    // If rhs has no date or it can't be formatted, result stays null. The !! then
                    // throws, and the catch returns 0, so that pair counts as equal. A missing lhs
                    // date fails the same way inside compareTo.
                    result!!
                } catch (e: Exception) {
                    e.printStackTrace()
                    0
                }
            })
        }
        // Returns the same list object it sorted, or null if it received null.
        return list
    }

    /**
     * Only defers to the base class; the view fields above are not cleared here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
