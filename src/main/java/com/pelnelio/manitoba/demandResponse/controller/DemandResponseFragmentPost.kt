/*
 * Shows a customer's demand-response events in three tabs (upcoming, active and past) and lets the
 * user opt in or out of an event and share the result. Loading is a chain: the upcoming request's
 * response starts the active request, and that response starts the past request. The past response
 * also carries the yearly saving that fills the header texts. When the fragment is still on its
 * first tab, the past response adds the tabs; the first tab added becomes selected, so the
 * upcoming list replaces the past list it was first drawn with. The three lists and the past
 * sub-dataset live in fields shared by the response handler, the tab listener and the chart
 * callback.
 */
package com.pelnelio.manitoba.demandResponse.controller

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.tabs.TabLayout
import com.pelnelio.kotlin.BaseActivity
import com.pelnelio.manitoba.R
import com.pelnelio.manitoba.application.Utility.Utils
import com.pelnelio.manitoba.application.constants.MessageConstants
import com.pelnelio.manitoba.application.controller.BaseFragment
import com.pelnelio.manitoba.application.controller.OnAPIResponseListener
import com.pelnelio.manitoba.application.data.AppData
import com.pelnelio.manitoba.demandResponse.model.constant.DemandResponseConstant
import com.pelnelio.manitoba.demandResponse.model.data.DemandResponseDataSet
import com.pelnelio.manitoba.demandResponse.model.data.DemandResponseDataSetPost
import com.pelnelio.manitoba.demandResponse.model.data.DemandResponseSubDataSetPost
import com.pelnelio.manitoba.demandResponse.model.manager.DemandResponseManager
import com.pelnelio.manitoba.demandResponse.model.parser.DemandResponseParser
import com.pelnelio.manitoba.utilities.Constant
import com.pelnelio.manitoba.utilities.SCMProgressDialog
import com.pelnelio.manitoba.utilities.SCMUtils
import org.json.JSONException

class DemandResponseFragmentPost : BaseFragment(), OnAPIResponseListener, ItemClickListener,
    ChartViewListener {
    var ll_share: LinearLayout? = null
    /**
     * Each list stays null until its response arrives; tabs 0 and 1 read these cached lists rather
     * than requesting again.
     */
    private var dataListupcomming: ArrayList<DemandResponseDataSetPost>? = null
    private var dataListActive: ArrayList<DemandResponseDataSetPost>? = null
    private var dataListPast: ArrayList<DemandResponseDataSetPost>? = null
    private var tab_layout: TabLayout? = null
    private var demandresponsemanager: DemandResponseManager? = null
    /**
     * Starts as an empty instance and is replaced by each past-events response; chartView passes
     * whichever instance is current to the host activity.
     */
    var demandresponsesubdatasetpost = DemandResponseSubDataSetPost()
    private var txt_congrat: TextView? = null
    private var txt_emission: TextView? = null
    private var txt_share: TextView? = null
    private var iv_shareicon: TextView? = null
    private var iv_facebookicon: Button? = null
    private var iv_twittericon: Button? = null
    private var iv_message_icon: Button? = null
    private var iv_mail_icon: Button? = null
    private var fab_button: FloatingActionButton? = null
    private var demandAdapter: DemandResponseAdapterPost? = null
    /**
     * Set by the tab listener before it loads a tab; while it is 0, a past response also builds
     * the tabs and header texts, and once it is 1 or 2 later past responses only redraw the list,
     * so tabs are never added twice.
     */
    private var selectedTab = 0
    /**
     * The order matters: views must be bound before setUpTabLayout colours tab_layout, and the
     * manager must exist before the first request dereferences it. The tabs themselves are added
     * only later, from the past-events response.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // With a null container no layout is set here, so the steps below work with whatever
        // mainView already holds.
        if (container != null) {
            setLayout(inflater, container, R.layout.fragment_demandresponse_post)
        }
        setDefaultVariables()
        initView(mainView)
        initAPIManager()
        GetDRGridDataUpcommingEvt()
        setUpTabLayout()
        globalvariables!!.findAlltexts(mainView)

        return mainView
    }

    /**
     * First link of the load chain; its response is routed by this tag in onAPIResponse, which
     * then starts the active request. Only the tag and the fourth argument differ between the
     * three loaders.
     */
    private fun GetDRGridDataUpcommingEvt() {
        SCMProgressDialog.showProgressDialog(activity!!)
        demandresponsemanager!!.GetDRGridData(
            DemandResponseConstant.DEMAND_RESPONSE_DRGRIDDATA_TAG, sharedpref!!
                .loadPreferences(Constant.DEFAULTACCOUNTNUMBER), sharedpref!!.loadPreferences(Constant.USERID),
            "1", "330", "0"
        )
    }

    private fun GetDRGridDataActiveEvt() {
        SCMProgressDialog.showProgressDialog(activity!!)
        demandresponsemanager!!.GetDRGridData(
            DemandResponseConstant.DEMAND_RESPONSE_DRGRIDDATA_ACTIVE_TAG, sharedpref!!
                .loadPreferences(Constant.DEFAULTACCOUNTNUMBER), sharedpref!!.loadPreferences(Constant.USERID),
            "2", "330", "0"
        )
    }

    /**
     * Called both as the last link of the initial chain and each time the third tab is selected,
     * so the past list is always fetched fresh, unlike the other two tabs.
     */
    private fun GetDRGridDataPostEvt() {
        SCMProgressDialog.showProgressDialog(activity!!)
        demandresponsemanager!!.GetDRGridData(
            DemandResponseConstant.DEMAND_RESPONSE_DRGRIDDATA_PAST_TAG, sharedpref!!
                .loadPreferences(Constant.DEFAULTACCOUNTNUMBER), sharedpref!!.loadPreferences(Constant.USERID),
            "3", "330", "0"
        )
    }

    /**
     * Sends the user's choice for one event, keyed by its campaignusereventid; checked maps to "1"
     * and unchecked to "0". onAPIResponse has no branch for this tag, so its reply only hides the
     * progress dialog and the lists are not reloaded.
     */
    private fun dreventoptinoptout(demandResponseDataSetPost: DemandResponseDataSetPost, isChecked: Boolean) {
        SCMProgressDialog.showProgressDialog(activity!!)
        var optIn = if (isChecked) "1" else "0"
        demandresponsemanager!!.dreventoptinoptout(
            DemandResponseConstant.DEMAND_RESPONSE_UNENROLLPROGRAM_TAG, sharedpref!!
                .loadPreferences(Constant.DEFAULTACCOUNTNUMBER), sharedpref!!.loadPreferences(Constant.USERID),
            demandResponseDataSetPost.campaignusereventid, optIn
        )
    }

    override fun itemClick(demandResponseDataSet: DemandResponseDataSet) {

    }

    @SuppressLint("RestrictedApi")
    private fun initView(view: View?) {

        tab_layout = view?.findViewById<TabLayout>(R.id.tab_layout)
        txt_congrat = view?.findViewById<TextView>(R.id.txt_congrat)
        txt_emission = view?.findViewById<TextView>(R.id.txt_emission)
        txt_share = view?.findViewById<TextView>(R.id.txt_share)
        iv_shareicon = view?.findViewById<TextView>(R.id.iv_shareicon)
        ll_share = view?.findViewById<LinearLayout>(R.id.ll_share)
        iv_facebookicon = view?.findViewById<Button>(R.id.iv_facebookicon)
        iv_twittericon  = view?.findViewById<Button>(R.id.iv_twittericon)
        iv_message_icon  = view?.findViewById<Button>(R.id.iv_message_icon)
        iv_mail_icon  = view?.findViewById<Button>(R.id.iv_mail_icon)
        iv_message_icon?.setVisibility(View.GONE)
        iv_mail_icon?.setVisibility(View.GONE)
        SCMUtils.setViewBackgroundByGivenColor(
            view?.findViewById<View>(R.id.ll_header),
            sharedpref!!.loadThemeColor()
        )
        fab_button = view?.findViewById<FloatingActionButton>(R.id.fab)
        fab_button?.setVisibility(View.GONE)
        // The share row appears only after this icon is tapped, and each network button hides it
        // again before sharing.
        iv_shareicon?.setOnClickListener(View.OnClickListener {
            ll_share?.setVisibility(View.VISIBLE)
        })

        // Only the Facebook path is wrapped in try, so an exception from the share helper is
        // printed here instead of propagating; the Twitter path has no such guard.
        iv_facebookicon?.setOnClickListener(View.OnClickListener {
            try {
                ll_share?.setVisibility(View.GONE)
                Constant.shareButtonSelected(activity!!,"Title","discription","","facebook")

            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        })

        iv_twittericon?.setOnClickListener(View.OnClickListener {
            ll_share?.setVisibility(View.GONE)
            Constant.shareButtonSelected(activity!!,"Title","discription","","twitter")
        })

        fab_button?.setOnClickListener(View.OnClickListener {
        })
        // Tab position decides the work: positions 0 and 1 show cached lists, and any other
        // position triggers a new past-events request. selectedTab is written before
        // callEventOnTab, so a past response caused by tab 2 sees 2 and skips setValueOfView.
        tab_layout?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            @SuppressLint("RestrictedApi")
            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (tab_layout!!.getSelectedTabPosition() == 0) {
                    fab_button?.setVisibility(View.GONE)
                    callEventOnTab(tab_layout!!.getSelectedTabPosition());
                    selectedTab = 0
                } else if (tab_layout!!.getSelectedTabPosition() == 1) {
                    selectedTab = 1
                    fab_button?.setVisibility(View.GONE)
                    callEventOnTab(tab_layout!!.getSelectedTabPosition())
                } else {
                    selectedTab = 2
                    fab_button?.setVisibility(View.GONE)
                    callEventOnTab(tab_layout!!.getSelectedTabPosition())
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }
        })


    }

    /**
     * Color.parseColor throws IllegalArgumentException for an unparsable string, so the stored
     * theme colour must be a valid colour string. Unselected tab text is gray and selected text
     * uses the theme colour.
     */
    private fun setUpTabLayout() {
        if (tab_layout != null) tab_layout!!.setSelectedTabIndicatorColor(
            Color.parseColor(
                sharedpref!!.loadThemeColor()
            )
        )
        if (tab_layout != null) tab_layout!!.setTabTextColors(
            Color.GRAY,
            Color.parseColor(
                sharedpref!!.loadThemeColor()
            )
        )
    }

    /**
     * Each branch builds a new layout manager and adapter over the same RecyclerView; the last
     * adapter argument (0, 1 or 2) tells the adapter which tab it serves.
     */
    fun callEventOnTab(i: Int) {
        when (i) {
            0 -> {
                // The alert shows only for a list that has arrived and is empty; a null list gives
                // null == 0, which is false.
                if (dataListupcomming?.size == 0)
                    Utils.showAlert(activity, DBNew!!.getControlText(getString(R.string.ML_DR_EVENT_SCHEDULED), languageCode))
                val linearLayoutManager = LinearLayoutManager(activity)
                requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = linearLayoutManager
                requireView().findViewById<RecyclerView>(R.id.recyclerView).itemAnimator =
                    DefaultItemAnimator()
                demandAdapter =
                    DemandResponseAdapterPost(activity!!, dataListupcomming!!, this, this, 0, languageCode)
                requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = demandAdapter

            }
            1 -> {
                if (dataListActive?.size == 0)
                    Utils.showAlert(activity, DBNew!!.getControlText(getString(R.string.ML_DR_EVENT_SCHEDULED), languageCode))
                val linearLayoutManager = LinearLayoutManager(activity)
                requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = linearLayoutManager
                requireView().findViewById<RecyclerView>(R.id.recyclerView).itemAnimator =
                    DefaultItemAnimator()
                demandAdapter =
                    DemandResponseAdapterPost(activity!!, dataListActive!!, this, this, 1, languageCode)
                requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = demandAdapter
            }
            else -> {
                GetDRGridDataPostEvt()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

    }

    /**
     * Every response first hides the progress dialog. If the fragment has been detached or its
     * view destroyed, the method returns, because the requireView calls below would throw without
     * a view.
     */
    override fun onAPIResponse(data: AppData?, name: String?) {
        SCMProgressDialog.hideProgressDialog()
        if (!isAdded || view == null) return
        if (name == DemandResponseConstant.DEMAND_RESPONSE_DRGRIDDATA_TAG) {
            // Storing the upcoming list and then requesting the active list keeps the three
            // requests strictly sequential, so the past branch runs only after both earlier lists
            // are set.
            dataListupcomming = data?.getData() as ArrayList<DemandResponseDataSetPost>?
            GetDRGridDataActiveEvt()
        } else if (name == DemandResponseConstant.DEMAND_RESPONSE_DRGRIDDATA_ACTIVE_TAG) {
            dataListActive = data?.getData() as ArrayList<DemandResponseDataSetPost>
            GetDRGridDataPostEvt()
        } else if (name == DemandResponseConstant.DEMAND_RESPONSE_DRGRIDDATA_PAST_TAG) {
            // The past response is a sub-dataset rather than a plain list; its arrList feeds the
            // third tab, and the whole object is kept for the header texts and chartView.
            demandresponsesubdatasetpost = data?.getData() as DemandResponseSubDataSetPost
            dataListPast = demandresponsesubdatasetpost.arrList
            if (dataListPast?.size == 0)
                Utils.showAlert(activity, DBNew!!.getControlText(getString(R.string.ML_DR_EVENT_SCHEDULED), languageCode))
            // The past list is drawn as adapter type 2 even on first load; when the tabs are added
            // just below, selecting the first tab redraws the view with the upcoming list.
            val linearLayoutManager = LinearLayoutManager(activity)
            requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = linearLayoutManager
            requireView().findViewById<RecyclerView>(R.id.recyclerView).itemAnimator =
                DefaultItemAnimator()
            demandAdapter =
                DemandResponseAdapterPost(activity!!, dataListPast!!, this, this, 2, languageCode)
            requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = demandAdapter

            if (selectedTab == 0)
                setValueOfView()
        }
    }

    /**
     * Adds the three localized tabs and fills the header from the yearly saving. TabLayout selects
     * the first tab added to an empty layout and dispatches onTabSelected, so the first addTab
     * call already loads tab 0.
     */
    @SuppressLint("SetTextI18n")
    fun setValueOfView() {

        tab_layout!!.addTab(tab_layout!!.newTab()
            .setText(DBNew!!.getControlText(getString(R.string.ML_DR_UPCOMING_EVENTS), languageCode)))
        tab_layout!!.addTab(tab_layout!!.newTab()
            .setText(DBNew!!.getControlText(getString(R.string.ML_DR_ACTIVE_EVENTS), languageCode)))
        tab_layout!!.addTab(tab_layout!!.newTab()
            .setText(DBNew!!.getControlText(getString(R.string.ML_DR_PAST_EVENTS), languageCode)))
        tab_layout!!.setTabGravity(TabLayout.GRAVITY_FILL)
        tab_layout!!.setTabMode(TabLayout.MODE_FIXED)
        // These stay empty if anything in the try block throws, so a failure leaves the three
        // header texts blank instead of crashing.
        var txt_cong: String = ""
        var txt_emm: String = ""
        var txt_sha: String = ""
        try {

            // A null savedAmount makes the !! throw, which the catch below absorbs. For example,
            // an amount of 12.5 is greater than 0 and picks the congratulation texts, while 0 or a
            // negative amount picks the "do you know" texts.
            val savingamount: Float? = demandresponsesubdatasetpost.accountYearlySaving?.savedAmount?.toFloat()
            val showsavevalue = savingamount!! > 0
            if (showsavevalue) {

                txt_cong = DBNew!!.getControlText(getString(R.string.Efficiency_congratulation), languageCode)
                // Each "[X]" in the localized emission text becomes savedAmount's own string form,
                // not the converted Float.
                txt_emm = DBNew!!.getControlText(getString(R.string.ML_DR_CO2_EMISSION), languageCode )
                    .replace(
                        "[X]",demandresponsesubdatasetpost.accountYearlySaving?.savedAmount.toString())
                txt_sha = DBNew!!.getControlText(getString(R.string.ML_DR_FRIENDS_FAMILY), languageCode)
            } else {
                txt_cong = DBNew!!.getControlText(getString(R.string.ML_DR_Do_you_Know), languageCode)
                txt_emm = DBNew!!.getControlText(getString(R.string.ML_DR_By_participating), languageCode)
                txt_sha = DBNew!!.getControlText(getString(R.string.ML_DR_Spread_word), languageCode)
            }
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
        }

        txt_congrat?.setText(txt_cong)
        txt_emission?.setText(txt_emm)
        txt_share?.setText(txt_sha)

    }

    /**
     * The host activity must be a DemandResponseActivityPost, or the cast throws
     * ClassCastException; the position is passed along with the whole past sub-dataset.
     */
    override fun chartView(position: Int) {
        (activity as DemandResponseActivityPost).callPichartFragment(demandresponsesubdatasetpost, position)
    }

    /**
     * Called by the adapter when an event's switch changes; isChecked becomes the opt-in flag sent
     * to the server.
     */
    override fun switchClick(demandResponseDataSetPost: DemandResponseDataSetPost, isChecked: Boolean) {
        dreventoptinoptout(demandResponseDataSetPost, isChecked)
    }

    /**
     * Only the dialog is hidden, so a parse failure leaves the chain stopped at the failed request
     * with no message to the user.
     */
    override fun onAPIParsingException(ex: JSONException?, apiKey: String?) {
        SCMProgressDialog.hideProgressDialog()
    }

    override fun onRequestFormatException(ex: String?, apiKey: String?) {

    }

    /**
     * Starts a plain-text ACTION_SEND with a fixed sentence; startActivity throws if no activity
     * on the device can handle it.
     */
    fun shareIntent() {
        val intent = Intent()
        intent.action = Intent.ACTION_SEND
        intent.putExtra(Intent.EXTRA_TEXT, "This is my text to send.")
        intent.type = "text/plain"
        startActivity(intent)
    }

    /**
     * The no-network message is matched ignoring case and shown through the host BaseActivity's
     * network alert; any other server message is shown as is.
     */
    override fun onInternalServerError(message: String, requestTag: String, statusCode: Int, jsonData: String) {
        SCMProgressDialog.hideProgressDialog()
        if (message.equals(MessageConstants.NO_NETWORK_MESSAGE, ignoreCase = true)) {
            (activity as BaseActivity).networkAlertMessage(activity!!)
        } else
            Utils.showAlert(activity, message)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
    ///////////// API Manager Model Init /////////////
    private fun initAPIManager() {
        // Registers this fragment as the listener, so every request from the manager reports back
        // through onAPIResponse or one of the error callbacks here.
        demandresponsemanager = DemandResponseManager(DemandResponseParser(), this)
    }

    // Delegates to the library's String replacement; the string overload avoids calling this extension again
    fun String.replace(char: Char, newChar: Char, ignoreCase: Boolean = false): String =
        this.replace(char.toString(), newChar.toString(), ignoreCase)
}
