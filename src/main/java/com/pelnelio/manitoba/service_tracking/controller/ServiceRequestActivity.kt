/*
 * Hosts the service-request and ConnectMe screens in one activity whose content area,
 * li_fragmentlayout, switches between form fragments. onCreate reads launch extras into callFor
 * and a set of flags, passes them to a ServiceRequestFragment that becomes the first screen, sets
 * the header title from callFor, and shows a bottom bar only when a user id is stored. The public
 * open methods each replace the content with one form fragment, tagged with the form's class name.
 * onBackPressed looks up those same tags to find the visible form and then delegates to it, pops
 * the back stack or finishes. The ConnectMe plus button and the bottom-bar callback open social
 * pages in WebView_Activity or open the dialer.
 */
package com.pelnelio.manitoba.service_tracking.controller

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.pelnelio.fontawesome.TextAwesomeForHeader
import com.pelnelio.kotlin.BaseActivity
import com.pelnelio.manitoba.R
import com.pelnelio.manitoba.activity.WebView_Activity
import com.pelnelio.manitoba.fragments.Connect_Me_Social_Network
import com.pelnelio.manitoba.service_tracking.model.data.SavedandSubmitRequestData
import com.pelnelio.manitoba.utilities.Constant
import com.pelnelio.manitoba.utilities.GlobalAccess
import com.pelnelio.manitoba.utilities.SCMUtils
import com.pelnelio.manitoba.utilities.SharedprefStorage
import com.pelnelio.manitoba.utilities.customviews.ModernBottomLayout
import com.pelnelio.room.db.ScmDBHelper

/**
 * The social-icon listener required by Connect_Me_Social_Network is implemented with an empty
 * body, so icon taps reported through it have no effect in this activity.
 */
class ServiceRequestActivity : BaseActivity(), Connect_Me_Social_Network.OnSocailNetwork_Icon_Listener {

    /**
     * The four flags below are copied from intent extras by getIntentValues. They default to false
     * when an extra is absent and are passed on unchanged to the first fragment through arguments.
     */
    var mailingAddressDialogShow = false
    /**
     * When true, onReportAnOutageClicked commits its screen without adding a back-stack entry.
     */
    var reportOutageShow = false
    /**
     * When true, onStartServiceClicked commits its screen without adding a back-stack entry.
     */
    var startFragmentShow = false
    var billingQueryForm = false
    /**
     * Set in init: true when the stored USERID is null or empty. While false and the modern theme
     * is enabled, the plus button is forced hidden.
     */
    var isPreLogin = false
    /**
     * Holds only the transaction built by addInitialFragment. Every later screen change builds its
     * own local transaction.
     */
    var transaction: FragmentTransaction? = null
    /**
     * Read from CALL_FOR_KEY. Only the value FOR_SERVICE is tested, so any other value,
     * FOR_CONNECT_ME included, gets the ConnectMe title and bottom bar.
     */
    var callFor = FOR_SERVICE
    /**
     * Maps request-type codes, stored as strings, to string resources. requestTypemappingwithIcons
     * fills it, and the values are resolved in the locale active at that moment.
     */
    var mapping: HashMap<String, String>? = HashMap()

    var globalvariables: GlobalAccess? = null
    /**
     * Stays null unless the intent carries a "Fragment" extra, and is passed on to the first
     * fragment under that same key.
     */
    var fragmentToTransfer: String? = null
    /**
     * Captured when the activity object is constructed. Only addInitialFragment uses it; the other
     * methods call supportFragmentManager directly.
     */
    var manager: FragmentManager = supportFragmentManager
    /**
     * Points at the same view as R.id.btn_Plus. Some code reaches it through this field and some
     * through findViewById, and both change the one view.
     */
    var plusBtn: TextAwesomeForHeader? = null

    override fun onCreate(state: Bundle?) {
        super.onCreate(state)
        setContentView(R.layout.activity_servicerequest)
        try {
            // Order matters here. init sets sharedpref, DBNew, languageCode and plusBtn, which
            // every later step dereferences with !!. getIntentValues must run before setHeaderText
            // and addInitialFragment, because both read callFor and the flags.
            // setWidgetsReferences must run before setHideShow.
            init()
            getIntentValues()
            requestTypemappingwithIcons()
            setMicroPhone()
            setHeaderText()
            setWidgetsReferences()
            setListenerOnWidgets()
            setHideShow()
            addInitialFragment()
            setComponent(this)
            // This repeats init's login test, but through SCMUtils.isEmptyString. Service mode
            // gets initBottomBar(5). Any other callFor gets initBottomBar(6, true,
            // callBackListener), so taps on its sub-modules reach the social and dialer handler.
            if (!SCMUtils.isEmptyString(sharedpref!!.loadPreferences(Constant.USERID))) {
                if (callFor == FOR_SERVICE) initBottomBar(5) else initBottomBar(
                    6,
                    true,
                    callBackListener
                )
                findViewById<View>(R.id.rel_bottombar).visibility = View.VISIBLE
            } else {
                findViewById<View>(R.id.rel_bottombar).visibility = View.GONE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun OnSocailNetwork_Icon_Listener(uri: Uri?) {}
    /**
     * add is used rather than replace because the container is empty when the activity is created.
     * commit only schedules the change, so the fragment attaches after onCreate returns.
     */
    private fun addInitialFragment() {
        transaction = manager.beginTransaction()
        val fragment: Fragment = ServiceRequestFragment()
        // The arguments getter reads callFor and the flags, so getIntentValues must already have
        // run or the fragment receives the defaults.
        fragment.arguments = arguments
        transaction!!.add(R.id.li_fragmentlayout, fragment, ServiceRequestFragment.TAG_NAME)
        transaction!!.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
        SCMUtils.addFragmentToTransaction(transaction, ServiceRequestFragment.TAG_NAME)
        transaction!!.commit()
    }

    /**
     * Builds a new Bundle on every access, so later changes to the flags do not reach a fragment
     * that already has its arguments. The key names match the intent extras, so the fragment reads
     * the same keys a caller sets.
     */
    private val arguments: Bundle
        private get() {
            val bundle = Bundle()
            bundle.putInt(CALL_FOR_KEY, callFor)
            bundle.putString("Fragment", fragmentToTransfer)
            bundle.putBoolean(MAILING_ADDRESS_KEY, mailingAddressDialogShow)
            bundle.putBoolean(BILLING_QUERY_KEY, billingQueryForm)
            bundle.putBoolean(REPORT_OUTAGE_KEY, reportOutageShow)
            bundle.putBoolean(START_FRAGMENT_KEY, startFragmentShow)
            // LAST_ACTIVITY is copied only when the launching intent has it; otherwise the key is
            // left out of the bundle.
            if (intent != null && intent.getStringExtra("LAST_ACTIVITY") != null) {
                bundle.putString("LAST_ACTIVITY", intent.getStringExtra("LAST_ACTIVITY"))
            }
            return bundle
        }

    private fun getIntentValues() {
        try {
            // A missing CALL_FOR_KEY extra means service mode.
            callFor = intent.getIntExtra(CALL_FOR_KEY, FOR_SERVICE)
            // The extra is read twice. When it is absent, fragmentToTransfer keeps its earlier
            // value, which is null on a fresh activity.
            if (intent.getStringExtra("Fragment") != null) {
                fragmentToTransfer = intent.getStringExtra("Fragment")
            }
            mailingAddressDialogShow =
                intent.getBooleanExtra(MAILING_ADDRESS_KEY, false)
            billingQueryForm = intent.getBooleanExtra(BILLING_QUERY_KEY, false)
            reportOutageShow = intent.getBooleanExtra(REPORT_OUTAGE_KEY, false)
            startFragmentShow = intent.getBooleanExtra(START_FRAGMENT_KEY, false)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun init() {
        // Casting applicationContext to GlobalAccess throws if the application class is of another
        // type, and onCreate's catch then skips the rest of the setup.
        globalvariables = applicationContext as GlobalAccess
        sharedpref = SharedprefStorage.getInstance(this)
        DBNew = ScmDBHelper.getInstance(this)
        // Later read by setHeaderText to pick the language of the module title.
        languageCode = sharedpref!!.loadPreferences(Constant.LANGUAGE_CODE)
        plusBtn = findViewById(R.id.btn_Plus)
        val userId = sharedpref!!.loadPreferences(Constant.USERID)
        // For example, a stored USERID of "" gives true and "abc" gives false; a missing
        // preference (null) also gives true.
        isPreLogin = if (userId == null || userId.isEmpty()) {
            true
        } else {
            false
        }
    }

    private fun requestTypemappingwithIcons() {
        // Each key maps to one string resource. Key "326" is written twice, first at scm_programs
        // and later at scm_demand_response; HashMap keeps the later value, so "326" ends as
        // scm_demand_response.
        mapping!!["314"] = resources.getString(R.string.scm_move_in)
        mapping!!["313"] = resources.getString(R.string.scm_move_out)
        mapping!!["309"] = resources.getString(R.string.scm_move_transfer)
        mapping!!["315"] = resources.getString(R.string.scm_service_transfer)
        mapping!!["337"] = resources.getString(R.string.scm_usage_notification)
        mapping!!["328"] = resources.getString(R.string.Report_Missed_Collection)
        mapping!!["329"] = resources.getString(R.string.icon_Bin_size_Change_request)
        mapping!!["334"] = resources.getString(R.string.service_onhold)
        mapping!!["306"] = resources.getString(R.string.scm_contact_us)
        mapping!!["254"] = resources.getString(R.string.scm_rebates)
        mapping!!["255"] = resources.getString(R.string.scm_programs)
        mapping!!["326"] = resources.getString(R.string.scm_programs)
        mapping!!["302"] = resources.getString(R.string.scm_high_usage)
        mapping!!["305"] = resources.getString(R.string.scm_water)
        mapping!!["303"] = resources.getString(R.string.scm_water)
        mapping!!["333"] = resources.getString(R.string.scm_usage_meter)
        mapping!!["326"] = resources.getString(R.string.scm_demand_response)
        mapping!!["327"] = resources.getString(R.string.Report_Missed_Collection)
        mapping!!["335"] = resources.getString(R.string.Request_for_Final_Bill)
        mapping!!["331"] = resources.getString(R.string.scm_service_application_form)
        // mapping was never set to null, so these safe-call puts act the same as the indexed
        // assignments above.
        mapping?.put("200", resources.getString(R.string.billing_form))
        mapping?.put("201", resources.getString(R.string.natural_Gas_form))
        mapping?.put("202", resources.getString(R.string.electric_form))
        mapping?.put("203", resources.getString(R.string.payment_Arrangement_form))
        mapping?.put("204", resources.getString(R.string.other_form))
        mapping?.put("400", resources.getString(R.string.service_submit_meter))
        mapping?.put("401", resources.getString(R.string.service_outage))
        mapping?.put("402", resources.getString(R.string.service_report_steel))
        mapping?.put("403", resources.getString(R.string.service_submit_changed_address))
        mapping?.put("404", resources.getString(R.string.service_submit_account_name))
        mapping?.put("405", resources.getString(R.string.service_submit_employment_status))
        mapping?.put("406", resources.getString(R.string.scm_calendar_icon))
    }

    private fun setListenerOnWidgets() {
        // The on-screen back arrow goes through the same onBackPressed logic as the system back
        // key.
        findViewById<View>(R.id.tv_back).setOnClickListener { onBackPressed() }
        // The plus button appears when isShown returns true for any one of the three ConnectMe
        // entries.
        if (DBNew!!.isShown("ConnectMe.Facebook") || DBNew!!.isShown("ConnectMe.Twitter") || DBNew!!.isShown(
                "ConnectMe.YouTube"
            )
        ) {
            // Each tap creates a new Connect_Me_Social_Network and hands it to backStack from
            // BaseActivity.
            plusBtn?.setVisibility(View.VISIBLE)
            findViewById<TextView>(R.id.btn_Plus).setText(R.string.scm_connect_me_socail_icon)
            plusBtn?.setOnClickListener {
                val fragment = Connect_Me_Social_Network()
                backStack(fragment)
            }
        } else {
            plusBtn?.setVisibility(View.GONE)
        }
        // This runs after the visibility decision above and overrides it: a logged-in user on the
        // modern theme never sees the plus button, even when a social entry is enabled.
        if (!isPreLogin && SCMUtils.isModernThemeEnable()) {
            findViewById<TextView>(R.id.btn_Plus).setVisibility(View.GONE)
        }
    }

    // The microphone (setMicroPhone) hands what was heard to the voice commands, as the usage screen does.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only successful speech results are used. The first candidate is lowercased before
        // matching. If the result list is missing or empty, firstOrNull returns null and nothing
        // runs.
        if (requestCode == BaseActivity.REQ_CODE_SPEECH_INPUT && resultCode == RESULT_OK) {
            data?.getStringArrayListExtra(android.speech.RecognizerIntent.EXTRA_RESULTS)?.firstOrNull()?.let { commonspeech(it.lowercase()) }
        }
    }

    override fun onBackPressed() {
        // Each lookup uses the tag its open method passed to replace. If a tag here and a tag in
        // an open method stop matching, that screen falls through to the default branch below.
        val smrf = supportFragmentManager
            .findFragmentByTag("SubmitMeterReadingFragment") as SubmitMeterReadingFragment?
        val raof = supportFragmentManager
            .findFragmentByTag("ReportAnOutageFragment") as ReportAnOutageFragment?
        val rslof = supportFragmentManager
            .findFragmentByTag("ReportStreetLightOutageFragment") as ReportStreetLightOutageFragment?
        val macf = supportFragmentManager
            .findFragmentByTag("MailingAddressChangeFragment") as MailingAddressChangeFragment?
        val ancf = supportFragmentManager
                .findFragmentByTag("AccountNameChangeFragment") as AccountNameChangeFragment?
        val escf = supportFragmentManager
                .findFragmentByTag("EmploymentStatusChangeFragment") as EmploymentStatusChangeFragment?
        val ssf = supportFragmentManager
            .findFragmentByTag("StopServiceFragment") as StopServiceFragment?
        val stsf = supportFragmentManager
            .findFragmentByTag("StartServiceFragment") as StartServiceFragment?
        val asf = supportFragmentManager
            .findFragmentByTag("AppointmentServiceFragment") as AppointmentServiceFragment?
        val acaf = supportFragmentManager
            .findFragmentByTag("AppointmentCoronaAdviceFragment") as AppointmentCoronaAdviceFragment?
        val acsf = supportFragmentManager
            .findFragmentByTag("AppointmentCancelSuccessFragment") as AppointmentCancelSuccessFragment?
        val tsf = supportFragmentManager
                .findFragmentByTag("TransferServiceFragment") as TransferServiceFragment?
        if (smrf != null && smrf.isVisible) {
            smrf.onBackPressed()
        } else if (raof != null && raof.isVisible) {
            // For example, when reportOutageShow is true the outage form has no entry of its own.
            // Back then pops whichever earlier entry exists, or finishes the activity.
            if (supportFragmentManager.backStackEntryCount > 0) supportFragmentManager.popBackStack() else finish()
        } else if (rslof != null && rslof.isVisible) {
            if (supportFragmentManager.backStackEntryCount > 0) supportFragmentManager.popBackStack() else finish()
        } else if (macf != null && macf.isVisible) {
            if (supportFragmentManager.backStackEntryCount > 0) supportFragmentManager.popBackStack() else finish()
        } else if (ancf != null && ancf.isVisible) {
            if (supportFragmentManager.backStackEntryCount > 0) supportFragmentManager.popBackStack() else finish()
        } else if (escf != null && escf.isVisible) {
            if (supportFragmentManager.backStackEntryCount > 0) supportFragmentManager.popBackStack() else finish()
        } else if (ssf != null && ssf.isVisible) {
            if (supportFragmentManager.backStackEntryCount > 0) supportFragmentManager.popBackStack() else finish()
        } else if (stsf != null && stsf.isVisible) {
            if (supportFragmentManager.backStackEntryCount > 0) supportFragmentManager.popBackStack() else finish()
        } else if (asf != null && asf.isVisible) {
            if (supportFragmentManager.backStackEntryCount > 0) supportFragmentManager.popBackStack() else finish()
        } else if (acaf != null && acaf.isVisible) {
            if (supportFragmentManager.backStackEntryCount > 0) supportFragmentManager.popBackStack() else finish()
        } else if (acsf != null && acsf.isVisible) {
            if (supportFragmentManager.backStackEntryCount > 0) supportFragmentManager.popBackStack() else finish()
        } else if (tsf != null && tsf.isVisible) {
            if (supportFragmentManager.backStackEntryCount > 0) supportFragmentManager.popBackStack() else finish()
        } else {
            // The default branch covers the request list and any screen without a tag listed
            // above. When a social entry is enabled, the plus button is shown again and one entry
            // is popped, or the activity finishes. When none is enabled, the activity finishes
            // even if the back stack still has entries.
            if (DBNew!!.isShown("ConnectMe.Facebook") || DBNew!!.isShown("ConnectMe.Twitter") || DBNew!!.isShown(
                    "ConnectMe.YouTube"
                )
            ) {
                plusBtn?.visibility = View.VISIBLE
                if (supportFragmentManager.backStackEntryCount > 0) {
                    // popBackStack throws IllegalStateException once the activity state has been
                    // saved. The try catches that, so back press does not crash.
                    try {
                        supportFragmentManager.popBackStack()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    finish()
                }
            } else {
                plusBtn?.visibility = View.GONE
                finish()
                // The return skips the modern-theme check below, because the activity is already
                // finishing.
                return
            }
            if (!isPreLogin && SCMUtils.isModernThemeEnable()) {
                findViewById<TextView>(R.id.btn_Plus).visibility = View.GONE
            }
        }
    }

    /**
     * Only the first vararg value is used, and it is passed as LAST_ACTIVITY. With no arguments
     * the fragment gets no bundle at all.
     */
    fun onSubmitMeterReadingClicked(vararg args: String) {
        try {
            val fragmentTransaction = supportFragmentManager.beginTransaction()
            val submitMeterReadingFragment = SubmitMeterReadingFragment()
            if (args.isNotEmpty()) {
                val bundle = Bundle()
                bundle.putString("LAST_ACTIVITY", args[0])
                submitMeterReadingFragment.arguments = bundle
            }
            fragmentTransaction.replace(
                R.id.li_fragmentlayout,
                submitMeterReadingFragment,
                "SubmitMeterReadingFragment"
            )
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            // The back-stack name equals the tag, so one back press removes this form and shows
            // the previous screen.
            fragmentTransaction.addToBackStack("SubmitMeterReadingFragment")
            fragmentTransaction.commit()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun onReportAnOutageClicked() {
        try {
            val fragmentTransaction = supportFragmentManager.beginTransaction()
            val reportAnOutageFragment = ReportAnOutageFragment()
            fragmentTransaction.replace(
                R.id.li_fragmentlayout,
                reportAnOutageFragment,
                "ReportAnOutageFragment"
            )
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            // When the flag is true the replace has no back-stack entry and back cannot restore
            // the screen underneath. onBackPressed then pops an older entry or finishes.
            if (!reportOutageShow) fragmentTransaction.addToBackStack("ReportAnOutageFragment")
            fragmentTransaction.commit()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun onReportStreetLightOutageClicked() {
        try {
            val fragmentTransaction = supportFragmentManager.beginTransaction()
            val reportStreetLightOutageFragment = ReportStreetLightOutageFragment()
            fragmentTransaction.replace(
                R.id.li_fragmentlayout,
                reportStreetLightOutageFragment,
                "ReportStreetLightOutageFragment"
            )
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            // Like the outage form, but the back-stack entry is always added, whatever the launch
            // flags say.
            fragmentTransaction.addToBackStack("ReportStreetLightOutageFragment")
            fragmentTransaction.commit()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun onStartServiceClicked() {
        try {
            val fragmentTransaction = supportFragmentManager.beginTransaction()
            val startServiceFragment = StartServiceFragment()
            fragmentTransaction.replace(
                R.id.li_fragmentlayout,
                startServiceFragment,
                "StartServiceFragment"
            )
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            // Follows the same rule as onReportAnOutageClicked, using startFragmentShow in place
            // of reportOutageShow.
            if (!startFragmentShow) fragmentTransaction.addToBackStack("StartServiceFragment")
            fragmentTransaction.commit()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun onStopServiceClicked() {
        try {
            val fragmentTransaction = supportFragmentManager.beginTransaction()
            val stopServiceFragment = StopServiceFragment()
            fragmentTransaction.replace(
                R.id.li_fragmentlayout,
                stopServiceFragment,
                "StopServiceFragment"
            )
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            // The form and method below all follow one pattern: replace the content, tag it and
            // name its back-stack entry with the class name, commit, and print any exception. When
            // an exception is caught, the screen change is dropped.
            fragmentTransaction.addToBackStack("StopServiceFragment")
            fragmentTransaction.commit()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun onMailAddressChangeClicked() {
        try {
            val fragmentTransaction = supportFragmentManager.beginTransaction()
            val mailingAddressChangeFragment = MailingAddressChangeFragment()
            fragmentTransaction.replace(
                R.id.li_fragmentlayout,
                mailingAddressChangeFragment,
                "MailingAddressChangeFragment"
            )
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            fragmentTransaction.addToBackStack("MailingAddressChangeFragment")
            fragmentTransaction.commit()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun onAppointmentServiceClicked() {
        try {
            val fragmentTransaction = supportFragmentManager.beginTransaction()
            val appointmentServiceFragment = AppointmentServiceFragment()
            fragmentTransaction.replace(
                R.id.li_fragmentlayout,
                appointmentServiceFragment,
                "AppointmentServiceFragment"
            )
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            fragmentTransaction.addToBackStack("AppointmentServiceFragment")
            fragmentTransaction.commit()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun onAppointmentCoronaAdviceClicked() {
        try {
            val fragmentTransaction = supportFragmentManager.beginTransaction()
            val appointmentCoronaAdviceFragment = AppointmentCoronaAdviceFragment()
            fragmentTransaction.replace(
                R.id.li_fragmentlayout,
                appointmentCoronaAdviceFragment,
                "AppointmentCoronaAdviceFragment"
            )
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            fragmentTransaction.addToBackStack("AppointmentCoronaAdviceFragment")
            fragmentTransaction.commit()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun onAppointmentCancelSuccess() {
        try {
            val fragmentTransaction = supportFragmentManager.beginTransaction()
            val appointmentCancelSuccessFragment = AppointmentCancelSuccessFragment()
            fragmentTransaction.replace(
                R.id.li_fragmentlayout,
                appointmentCancelSuccessFragment,
                "AppointmentCancelSuccessFragment"
            )
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            fragmentTransaction.addToBackStack("AppointmentCancelSuccessFragment")
            fragmentTransaction.commit()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The replace below puts the transfer form in the content area with tag and back-stack name
     * TransferServiceFragment, so one back press returns to the previous screen.
     */
    fun onTransferServiceClicked() {
        try {
            val fragmentTransaction = supportFragmentManager.beginTransaction()
            val transferServiceFragment = TransferServiceFragment()
            fragmentTransaction.replace(
                R.id.li_fragmentlayout,
                transferServiceFragment,
                "TransferServiceFragment"
            )
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            fragmentTransaction.addToBackStack("TransferServiceFragment")
            fragmentTransaction.commit()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The replace below uses tag and back-stack name AccountNameChangeFragment, the same string
     * onBackPressed looks up.
     */
    fun onAccountNameChangeClicked() {
        try {
            val fragmentTransaction = supportFragmentManager.beginTransaction()
            val accountNameChangeFragment = AccountNameChangeFragment()
            fragmentTransaction.replace(
                R.id.li_fragmentlayout,
                accountNameChangeFragment,
                "AccountNameChangeFragment"
            )
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            fragmentTransaction.addToBackStack("AccountNameChangeFragment")
            fragmentTransaction.commit()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The replace below uses tag and back-stack name EmploymentStatusChangeFragment, the same
     * string onBackPressed looks up.
     */
    fun onEmploymentStatusChangeClicked() {
        try {
            val fragmentTransaction = supportFragmentManager.beginTransaction()
            val employmentStatusChangeFragment = EmploymentStatusChangeFragment()
            fragmentTransaction.replace(
                R.id.li_fragmentlayout,
                employmentStatusChangeFragment,
                "EmploymentStatusChangeFragment"
            )
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            fragmentTransaction.addToBackStack("EmploymentStatusChangeFragment")
            fragmentTransaction.commit()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun serviceRequestDetailsOpening(requestData: SavedandSubmitRequestData) {
        // The details screen gets the current callFor and the selected request under
        // "submitsavedata". It opens as a separate activity, not a fragment here.
        val serviceDetailsIntent = Intent(this@ServiceRequestActivity, ServiceTrackingDetailsActivity::class.java)
        serviceDetailsIntent.putExtra(CALL_FOR_KEY, callFor)
        serviceDetailsIntent.putExtra("submitsavedata", requestData)
        startActivity(serviceDetailsIntent)
    }

    fun setHeaderText() {
        // Back on the request list, the title an open form put under the module name goes.
        intArrayOf(R.id.moduleNameTv, R.id.moduleNameTVId, R.id.commonTitleTV, R.id.tvHeaderText).forEach { findViewById<TextView>(it)?.text = "" }
        // Only FOR_SERVICE selects the service dashboard label; any other value gets the ConnectMe
        // label. Each label is looked up through getControlText in the languageCode loaded by
        // init.
        if (callFor == FOR_SERVICE) findViewById<TextView>(R.id.tv_modulename).text = DBNew!!.getControlText(
            resources.getString(R.string.Service_Dashboard_Label),
            languageCode
        ) else findViewById<TextView>(R.id.tv_modulename).text = DBNew!!.getControlText(
            resources.getString(R.string.ConnectMe_Dashbord_level),
            languageCode
        )
    }

    private fun setWidgetsReferences() {
        // The cast throws if the view with this id is not a TextView. onCreate would then skip
        // every step after this one.
        tv_editmode = findViewById<View>(R.id.tv_editmode) as TextView
    }

    /**
     * Handles sub-module taps from the bottom bar, which onCreate wires up only when not in
     * service mode. Types 21 to 24 each set a translated title and a URL from GlobalAccess. Type
     * 25 opens the dialer. Any other type does nothing.
     */
    private val callBackListener: ModernBottomLayout.OnSubModuleClick =
        ModernBottomLayout.OnSubModuleClick { item ->
            var url: String? = null
            var title: String? = null
            when (item.moduleType) {
                21 -> {
                    title = ScmDBHelper.translate(this@ServiceRequestActivity, getString(R.string.facebook_connect_me))
                    url = GlobalAccess.getInstance().dynamicUrl.facebookUrl
                }
                22 -> {
                    title = ScmDBHelper.translate(this@ServiceRequestActivity, getString(R.string.twitter_connect_me))
                    url = GlobalAccess.getInstance().dynamicUrl.twitterUrl
                }
                23 -> {
                    title = ScmDBHelper.translate(this@ServiceRequestActivity, getString(R.string.youtube_connect_me))
                    url = GlobalAccess.getInstance().dynamicUrl.youtubeUrl
                }
                24 -> {
                    title = ScmDBHelper.translate(this@ServiceRequestActivity, getString(R.string.ML_ConnectMe_Instagram))
                    url = GlobalAccess.getInstance().dynamicUrl.instagramUrl
                }
                25 -> {
                    // trim with it <= ' ' strips leading and trailing spaces and control
                    // characters but keeps inner spaces. For example, " 555 0100 " becomes
                    // "tel:555 0100". ACTION_DIAL only fills in the dialer and does not place the
                    // call.
                    val phoneNumber = GlobalAccess.getInstance().dynamicUrl.customerServiceNumber.trim { it <= ' ' }
                    val intent = Intent(Intent.ACTION_DIAL)
                    intent.data = Uri.parse("tel:$phoneNumber")
                    startActivity(intent)
                }
            }
            // url is still null for type 25 and for unmatched types, so no web page opens for
            // them.
            if (url != null) {
                val intent = Intent(this@ServiceRequestActivity, WebView_Activity::class.java)
                intent.putExtra(Constant.WEBURL_KEY, url)
                intent.putExtra(Constant.TITLE_KEY, title)
                startActivity(intent)
            }
        }

    /**
     * Forwards only to a visible SubmitMeterReadingFragment. When that form is absent or hidden,
     * the call does nothing, and msg is not read.
     */
    fun setMeterValue(msg: Int) {
        val smrf = supportFragmentManager
            .findFragmentByTag("SubmitMeterReadingFragment") as SubmitMeterReadingFragment?
        if (smrf != null && smrf.isVisible) {
            Log.e("Value13==>", "Value13==>")
            smrf.setMeterReadingOnSelectedItem()
        }
    }

    private fun setHideShow() {
        // The edit-mode view stays hidden on this screen in every mode.
        tv_editmode!!.visibility = View.GONE
    }

    companion object {
        /**
         * FOR_SERVICE and FOR_CONNECT_ME are the two values of callFor. The key strings serve both
         * as launch extras and as fragment argument keys, so callers and the first fragment must
         * use these constants.
         */
        val FOR_SERVICE = 1
        val FOR_CONNECT_ME = 2
        val CALL_FOR_KEY = "ServiceRequestActivity.CALL_FOR_KEY"
        val REPORT_OUTAGE_KEY = "ServiceRequestActivity.REPORT_OUTAGE_KEY"
        val START_FRAGMENT_KEY = "ServiceRequestActivity.START_FRAGMENT_KEY"
        val BILLING_QUERY_KEY = "ServiceRequestActivity.BILLING_QUERY_KEY"
        var MAILING_ADDRESS_KEY = "ServiceRequestActivity.MAILING_ADDRESS_KEY"
    }
}
