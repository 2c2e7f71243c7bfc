/*
 * Builds the demand-response program screen: a summary text above a RecyclerView of headings,
 * steps and a supported-products row that createList builds. Each text comes from
 * DBNew.getControlText with a string-resource key and languageCode, and setDefaultVariables is
 * called in onCreateView before the first lookup. onViewCreated fills list before giving it to
 * DemandResponseAdapter. A click on an entry reaches itemClick, which passes the entry to the
 * hosting DemandResponseActivity. onInternalServerError closes the progress dialog and shows
 * either the network alert or the server message.
 */
package com.pelnelio.manitoba.demandResponse.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelnelio.kotlin.BaseActivity
import com.pelnelio.manitoba.R
import com.pelnelio.manitoba.application.Utility.Utils
import com.pelnelio.manitoba.application.constants.MessageConstants
import com.pelnelio.manitoba.application.controller.BaseFragment
import com.pelnelio.manitoba.application.controller.OnAPIResponseListener
import com.pelnelio.manitoba.application.data.AppData
import com.pelnelio.manitoba.demandResponse.model.data.DemandResponseDataSet
import com.pelnelio.manitoba.demandResponse.model.data.DemandResponseDataSetPost
import com.pelnelio.manitoba.demandResponse.model.data.SupportedProductsDataSet
import com.pelnelio.manitoba.utilities.SCMProgressDialog
import org.json.JSONException

class DemandResponseFragment : BaseFragment(), OnAPIResponseListener, ItemClickListener {

    private var tvPrgSummary: TextView? = null
    /**
     * Passed as is to DemandResponseAdapter, so its contents at adapter creation are what the list
     * shows.
     */
    var list = ArrayList<DemandResponseDataSet>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_demandresponse, container, false)
        setDefaultVariables()
        tvPrgSummary = view.findViewById<TextView>(R.id.tv_prg_summary)
        tvPrgSummary?.setText(DBNew?.getControlText(getString(R.string.DR_SCM_PROGRAM_SUMMARY), languageCode))
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The list must be filled before the adapter below is built from it.
        createList()

        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
        val linearLayoutManager = LinearLayoutManager(activity)
        recyclerView.setLayoutManager(linearLayoutManager)
        recyclerView.setItemAnimator(DefaultItemAnimator())

        // This fragment is passed as the ItemClickListener, so row events come back to itemClick
        // and switchClick.
        var demandResponseAdapter = DemandResponseAdapter(activity!!, list, this)
        recyclerView.adapter = demandResponseAdapter
    }

    /**
     * The host must be a DemandResponseActivity, or the cast throws; callFragment receives the
     * clicked entry.
     */
    override fun itemClick(demandResponseDataSet: DemandResponseDataSet) {
        (activity as DemandResponseActivity).callFragment(demandResponseDataSet)
    }

    override fun switchClick(demandResponseDataSetPost: DemandResponseDataSetPost, isChecked: Boolean) {
        TODO("not implemented")
    }

    override fun onAPIResponse(data: AppData?, requestTag: String?) {
    }

    override fun onRequestFormatException(message: String?, requestTag: String?) {
        TODO("not implemented")
    }

    /**
     * The dialog is hidden first in both branches. A message equal to the no-network constant,
     * ignoring case, shows the network alert, which needs the host to be a BaseActivity. Any other
     * message is shown unchanged in an alert.
     */
    override fun onInternalServerError(message: String, requestTag: String, errorCode: Int, jsonData: String) {
        SCMProgressDialog.hideProgressDialog()
        if (message.equals(MessageConstants.NO_NETWORK_MESSAGE, ignoreCase = true))
            (activity as BaseActivity).networkAlertMessage(activity!!)
        else
            Utils.showAlert(activity, message)
    }

    override fun onAPIParsingException(e: JSONException?, requestTag: String?) {
        TODO("not implemented")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Rebuilds list in display order. As used here, the first DemandResponseDataSet argument is 1
     * for section headings with image 0, 2 for steps or benefits with a details text and a
     * drawable, and 3 for the products row. For example, the list ends with the supported-products
     * heading (1) followed by the single type-3 row.
     */
    fun createList() {

        // Clearing first stops a repeated call, such as when the view is recreated, from doubling
        // the ten entries.
        list.clear()

        // DBNew!! throws if it is null, and every lookup in this method relies on it being set.
        val controlText_GoogleNest = DBNew!!.getControlText(getString(R.string.ML_DR_Google_Nest), languageCode)
        val controlText_Honeywell = DBNew!!.getControlText(getString(R.string.ML_DR_Honeywell_Lyric), languageCode)
        val controlText_Ecobee = DBNew!!.getControlText(getString(R.string.ML_DR_Ecobee), languageCode)

        // The three vendor names and their drawables are given in matching order. This object is
        // attached only to the ecobee_products row.
        val supportedProducts = SupportedProductsDataSet(controlText_GoogleNest, controlText_Honeywell,
            controlText_Ecobee, R.drawable.google_nest, R.drawable.honeywell, R.drawable.ecobee)

        val howToGetStarted = DemandResponseDataSet(1, DBNew!!.getControlText(getString(R.string.DR_HOW_TO_GET_STRTD), languageCode), "", 0)
        val loginStep = DemandResponseDataSet(2, DBNew!!.getControlText(getString(R.string.DR_LOGIN), languageCode),
            DBNew!!.getControlText(getString(R.string.DR_LOGIN_SCM_DETAILS), languageCode), R.drawable.image_login)
        val configureThermostatStep = DemandResponseDataSet(2, DBNew!!.getControlText(getString(R.string.DR_CONF_SMRT_THERMO), languageCode),
            DBNew!!.getControlText(getString(R.string.DR_CONF_SMRT_THERMO_DETAILS), languageCode), R.drawable.image_configure)
        val enjoySavingStep = DemandResponseDataSet(2, DBNew!!.getControlText(getString(R.string.DR_ENJY_SAVING), languageCode),
            DBNew!!.getControlText(getString(R.string.DR_ENJY_SAVING_DETAILS), languageCode), R.drawable.image_saving)

        // Unlike the other headings, this one carries a fixed English subtitle instead of a
        // looked-up text.
        val contributionTitle = DemandResponseDataSet(1, DBNew!!.getControlText(getString(R.string.DR_CONTRIBUTION), languageCode),
            "Some utility companies can charge you up to 7x the typical rate during peak demand. When you enroll in a utility", 0)
        val savings = DemandResponseDataSet(2, DBNew!!.getControlText(getString(R.string.DR_CONTRIBUTION_SAV_MONY), languageCode),
            DBNew!!.getControlText(getString(R.string.DR_CONTRIBUTION_SAV_MONY_DETAILS), languageCode), R.drawable.saving_money)
        val green_power = DemandResponseDataSet(2, DBNew!!.getControlText(getString(R.string.DR_CONTRIBUTION_SAV_PWR), languageCode),
            DBNew!!.getControlText(getString(R.string.DR_CONTRIBUTION_SAV_PWR_DETAILS), languageCode), R.drawable.saving_power)
        val helpingEnvironment = DemandResponseDataSet(2, DBNew!!.getControlText(getString(R.string.DR_CONTRIBUTION_HLP_ENV), languageCode),
            DBNew!!.getControlText(getString(R.string.DR_CONTRIBUTION_HLP_ENV_DETAILS), languageCode), R.drawable.helping_the_enviornment)

        val supportedProductsTitle = DemandResponseDataSet(1, DBNew!!
            .getControlText(getString(R.string.DR_SUPPORTED_PRDT), languageCode), "",0)

        // This type-3 row uses a fixed title, and the product details come from the
        // SupportedProductsDataSet set on the next line.
        val ecobee_products = DemandResponseDataSet(3, "Ecobee 3 and SI",
            "", R.drawable.ecobee)
        ecobee_products.setSupportedproductsdataset(supportedProducts)

        // The order of these adds is the display order: three sections, each a heading followed by
        // its entries.
        list.add(howToGetStarted)
        list.add(loginStep)
        list.add(configureThermostatStep)
        list.add(enjoySavingStep)
        list.add(contributionTitle)
        list.add(savings)
        list.add(green_power)
        list.add(helpingEnvironment)
        list.add(supportedProductsTitle)
        list.add(ecobee_products)


    }

}
