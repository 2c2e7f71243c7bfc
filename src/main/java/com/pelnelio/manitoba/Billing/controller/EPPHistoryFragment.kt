/*
 * Shows the customer's EPP history in a RecyclerView. Once the view exists, initializeViews builds
 * a BillingManager wired to utilityResponse and loads the customer profile from the local
 * database. getEppHistory then sends the "GET_EPP_HISTORY" request and shows a progress dialog.
 * The answer comes back through utilityResponse: a successful response with data builds an
 * EPPHistoryAdapter, and every other path only closes the dialog, with server errors also showing
 * an alert. initializeViews must run before getEppHistory, because the request is made through
 * nullable fields set there.
 */
package com.pelnelio.manitoba.Billing.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import account.CustomerProfile
import com.pelnelio.kotlin.BaseActivity
import com.pelnelio.manitoba.Billing.model.data.EPPHistory
import com.pelnelio.manitoba.Billing.model.manager.BillingManager
import com.pelnelio.manitoba.Billing.model.parser.BillingParser
import com.pelnelio.manitoba.R
import com.pelnelio.manitoba.application.constants.MessageConstants
import com.pelnelio.manitoba.application.controller.BaseFragment
import com.pelnelio.manitoba.application.controller.OnAPIResponseListener
import com.pelnelio.manitoba.application.data.AppData
import com.pelnelio.manitoba.utilities.Constant
import com.pelnelio.manitoba.utilities.GlobalAccess
import com.pelnelio.manitoba.utilities.SCMProgressDialog
import com.pelnelio.manitoba.utilities.SharedprefStorage
import com.pelnelio.room.db.ScmDBHelper
import org.json.JSONException

class EPPHistoryFragment : BaseFragment() {
    private var eppHistoryRV: RecyclerView? = null
    /**
     * Null until initializeViews runs. Before that, the safe call in getEppHistory silently sends
     * no request.
     */
    private var billingManager: BillingManager? = null
    private var eppHistoryAdapter: EPPHistoryAdapter? = null
    /**
     * Supplies the decrypted account number and language code for the request. It stays null if
     * the database lookup finds no match.
     */
    private var loginDataEntity: CustomerProfile? = null


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_epp_history, container, false) as ViewGroup
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setDefaultVariables()
        initializeViews(view)
        globalvariables?.findAlltexts(view as ViewGroup)
        // Called last, so the manager and profile are already set.
        getEppHistory()

    }
    override fun onDestroyView() {
        super.onDestroyView()

    }
    private fun getEppHistory() {
        try {
            // If loginDataEntity is null, the request is sent with null account number and
            // language code.
            billingManager?.getEPPHistory("GET_EPP_HISTORY",
                loginDataEntity?.decryptedUtilityAccountNumber,
                loginDataEntity?.languageCode)
            // activity!! throws if the fragment is detached. The catch then closes any dialog and
            // nothing is shown.
            SCMProgressDialog.showProgressDialog(activity!!)
        } catch (e: Exception) {
            e.printStackTrace()
            SCMProgressDialog.hideProgressDialog()
        }
    }

    private val utilityResponse = object : OnAPIResponseListener {

        override fun onAPIResponse(response: AppData?, requestType: String?) {
            SCMProgressDialog.hideProgressDialog()
            // Only a successful response with a request type reaches the when. An unsuccessful one
            // only closes the dialog.
            if (requestType != null && response?.isSucceeded == true) {
                when (requestType) {
                    "GET_EPP_HISTORY" -> {
                        SCMProgressDialog.hideProgressDialog()
                        if (response?.data != null) {
                            // data is cast unchecked to ArrayList<EPPHistory>. A different runtime
                            // type throws once elements are read as EPPHistory.
                            setAdapter(response.data as ArrayList<EPPHistory>)
                        }
                    }
                }
            }
        }

        override fun onInternalServerError(
            errorMessage: String,
            requestType: String,
            errorCode: Int,
            jsonData: String
        ) {
            SCMProgressDialog.hideProgressDialog()
            // Stops after closing the dialog when the fragment is no longer hosted by a
            // BaseActivity.
            val baseActivity = activity as? BaseActivity ?: return
            // A case-insensitive match on the no-network text picks the network alert. Any other
            // message falls back to the message for errorCode.
            if (errorMessage.equals(
                    MessageConstants.NO_NETWORK_MESSAGE,
                    ignoreCase = true
                )
            )
                baseActivity.networkAlertMessage(baseActivity)
            else
                baseActivity.getErrorMessage(errorCode)
        }

        // Parsing and request-format failures show nothing. The list stays empty and only the
        // dialog closes.
        override fun onAPIParsingException(e: JSONException?, requestType: String?) {
            SCMProgressDialog.hideProgressDialog()
        }

        override fun onRequestFormatException(message: String?, requestType: String?) {
            SCMProgressDialog.hideProgressDialog()
        }
    }

    private fun initializeViews(view: View?) {
        eppHistoryRV = view?.findViewById(R.id.eppHistoryRV)
        billingManager = BillingManager(BillingParser(), utilityResponse)
        // Looks up the profile by the utility account number stored under
        // Constant.UTILITY_ACCOUNT_NUMBER in shared preferences. activity?.applicationContext!!
        // throws if the fragment is detached.
        loginDataEntity = ScmDBHelper.getInstance(GlobalAccess.getInstance().applicationContext)
            .getAccountByUtilityAccountNumber(
                SharedprefStorage.getInstance(activity?.applicationContext!!)
                    .loadPreferences(Constant.UTILITY_ACCOUNT_NUMBER)
            )
    }

    private fun setAdapter(eppHistory: ArrayList<EPPHistory>) {
        // Each successful response installs a new layout manager and adapter, replacing any
        // earlier list.
        eppHistoryRV?.layoutManager = LinearLayoutManager(activity)
        eppHistoryAdapter = EPPHistoryAdapter(context, eppHistory)
        eppHistoryRV?.adapter = eppHistoryAdapter
    }

}
