/*
 * Runs a screen with three tabs (new request, track request, saved forms) that all share one
 * RecyclerView and one search box, swapping the adapter per tab. onViewCreated reads the
 * arguments, creates a ServiceTrackingManager that reports back to this fragment, and clicks the
 * new-request tab. Each tab switch restyles the tabs, sets two mode flags and starts a request.
 * Its reply comes back through onAPIResponse, keyed by request tag, which installs the matching
 * adapter. After login the search box filters the loaded list locally; before login a submit
 * button sends the typed id to the server, and the mode flags set by the last tab switch decide
 * which request it sends.
 */
package com.pelnelio.manitoba.service_tracking.controller

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.pelnelio.kotlin.BaseActivity
import com.pelnelio.manitoba.R
import com.pelnelio.manitoba.activity.SmartFormActivity
import com.pelnelio.manitoba.application.Utility.SLog
import com.pelnelio.manitoba.application.Utility.Utils
import com.pelnelio.manitoba.application.constants.MessageConstants
import com.pelnelio.manitoba.application.controller.BaseFragment
import com.pelnelio.manitoba.application.controller.OnAPIResponseListener
import com.pelnelio.manitoba.application.data.AppData
import com.pelnelio.manitoba.fragments.smartforms.SmartFormFragment
import com.pelnelio.manitoba.service_tracking.controller.ServiceRequestActivity.Companion.BILLING_QUERY_KEY
import com.pelnelio.manitoba.service_tracking.controller.ServiceRequestActivity.Companion.CALL_FOR_KEY
import com.pelnelio.manitoba.service_tracking.controller.ServiceRequestActivity.Companion.FOR_CONNECT_ME
import com.pelnelio.manitoba.service_tracking.controller.ServiceRequestActivity.Companion.FOR_SERVICE
import com.pelnelio.manitoba.service_tracking.controller.ServiceRequestActivity.Companion.MAILING_ADDRESS_KEY
import com.pelnelio.manitoba.service_tracking.controller.ServiceRequestActivity.Companion.REPORT_OUTAGE_KEY
import com.pelnelio.manitoba.service_tracking.controller.ServiceRequestActivity.Companion.START_FRAGMENT_KEY
import com.pelnelio.manitoba.service_tracking.model.constant.ServiceTrackingConstant.Companion.ALL_CONNECT_ME_TOPICS_TAG
import com.pelnelio.manitoba.service_tracking.model.constant.ServiceTrackingConstant.Companion.DELETE_SAVED_FORMS_TAG
import com.pelnelio.manitoba.service_tracking.model.constant.ServiceTrackingConstant.Companion.PRELOGIN_SERVICE_SAVED_FORMS
import com.pelnelio.manitoba.service_tracking.model.constant.ServiceTrackingConstant.Companion.SERVICE_GET_SAVED_FORM_TAG
import com.pelnelio.manitoba.service_tracking.model.constant.ServiceTrackingConstant.Companion.SERVICE_TOPIC_TAG
import com.pelnelio.manitoba.service_tracking.model.constant.ServiceTrackingConstant.Companion.SERVICE_TRACKING_DETAILS_TAG
import com.pelnelio.manitoba.service_tracking.model.constant.ServiceTrackingConstant.Companion.SERVICE_TRCKING_TAG
import com.pelnelio.manitoba.service_tracking.model.constant.ServiceTrackingConstant.Companion.MailingAddressChangeFragment
import com.pelnelio.manitoba.service_tracking.model.constant.ServiceTrackingConstant.Companion.SubmitMeterReadingFragment
import com.pelnelio.manitoba.service_tracking.model.constant.ServiceTrackingConstant.Companion.TransferServiceFragment
import com.pelnelio.manitoba.service_tracking.model.data.SavedandSubmitRequestData
import com.pelnelio.manitoba.service_tracking.model.data.ServiceRequestTopics
import com.pelnelio.manitoba.service_tracking.model.manager.ServiceTrackingManager
import com.pelnelio.manitoba.service_tracking.model.parser.ServiceTrackingParser
import com.pelnelio.manitoba.utilities.Constant
import com.pelnelio.manitoba.utilities.Constant.Companion.DEFAULTACCOUNTNUMBER
import com.pelnelio.manitoba.utilities.Constant.Companion.USERID
import com.pelnelio.manitoba.utilities.Constant.Companion.UTILITY_ACCOUNT_NUMBER
import com.pelnelio.manitoba.utilities.CustomTextView
import com.pelnelio.manitoba.utilities.GlobalAccess
import com.pelnelio.manitoba.utilities.SCMProgressDialog
import com.pelnelio.manitoba.utilities.SCMUtils
import com.pelnelio.manitoba.utilities.SharedprefStorage
import com.pelnelio.manitoba.utilities.toSpanned
import com.pelnelio.room.db.ScmDBHelper

import org.json.JSONException

/**
 * Besides receiving API callbacks, the fragment is handed as a listener to CustomerAdapter and
 * SavedFormAdapter, so its onItemClick and onDataChange can be called from those adapters. The
 * host activity must be a ServiceRequestActivity, because several methods cast activity or context
 * to it and a cast to another type throws.
 */
class ServiceRequestFragment : BaseFragment(), OnAPIResponseListener, OnItemClickListener,
    SetOnDataChangeListener {

    /**
     * Stays null until initAPIManager runs in onViewCreated. Every request method dereferences it
     * with !!, so no request may start before that call.
     */
    var serviceManager: ServiceTrackingManager? = null
    /**
     * Holds one of the companion tab ids, 1 to 3, and is set by setSelectedRequestTab before the
     * tab is restyled.
     */
    var selectedTab = NEW_REQUEST
    /**
     * 0 means logged in or on the new-request tab, 1 means tracking before login and 2 means saved
     * forms before login. A nonzero value stops getServiceTracking and getSavedForm from fetching
     * by account, and it picks the submit action.
     */
    private var isPreLoginsavedorTrack = 0
    /**
     * Read only when isPreLoginsavedorTrack is 0. A value of 1 makes submit fetch tracking details
     * and 2 makes it look up a saved form. With 0, no branch of the submit dispatch matches and no
     * request is sent.
     */
    private var POST_LOGIN_TRACK = 0
    /**
     * Keeps the full list from the last tracking or saved-form response. The search filter always
     * starts from this copy, so deleting characters brings back rows that were filtered out
     * earlier.
     */
    private var savedRequestData: ArrayList<SavedandSubmitRequestData>? = null
    /**
     * Kept as the string "true" or "false" because it is passed to getTopics as text. It becomes
     * "true" in setUpMultilingual when no user id is stored and is never set back to "false" here.
     */
    var isPreLogin = "false"
    /**
     * Defaults to FOR_SERVICE when the arguments lack CALL_FOR_KEY. It chooses service topics or
     * Connect Me topics and is sent as text with the tracking and saved-form requests.
     */
    var callFor = FOR_SERVICE
    /**
     * Names a sub-screen to open as soon as the service topics arrive. It is cleared after one
     * use, both here and in the arguments.
     */
    var fragmentToTransfer: String? = null
    /**
     * These four flags are copied from the arguments once in getIntentValue and acted on in
     * setNewRequestAdapter after the topics load. A missing key reads as false.
     */
    var mailingAddressDialogShow = false
    var billingQueryForm = false
    var reportOutageShow = false
    var startFragmentShow = false
    private var mapping: HashMap<String, String>? = null
    /**
     * Stops a second TextWatcher from being attached to the same search box. Each extra watcher
     * would run the filter again on every keystroke.
     */
    private var searchWatcherAdded = false

    /**
     * Each tab LinearLayout holds a label at child 0 and an underline at child 1. The chosen tab
     * gets the theme colour and the other two are reset to dark text and the unselected colour.
     * The method also sets the mode flags that the fetch methods and the submit button read. For
     * example, a logged-out user tapping Saved gets the list hidden, the search box shown and
     * isPreLoginsavedorTrack set to 2.
     */
    private fun changeViewTextAndBackgroundBasedOnSelectedTab(selectedRequestTab: Int) {
        if (selectedRequestTab == NEW_REQUEST) {
            // The selected label's colour is applied by SCMUtils using the activity, while its
            // underline uses the theme colour stored in preferences.
            SCMUtils.setTextViewTextColor(
                activity!!,
                (requireView().findViewById<View>(R.id.ll_newrequest) as LinearLayout).getChildAt(
                    0
                ) as TextView
            )
            SCMUtils.setViewBackgroundByGivenColor(
                (requireView().findViewById<View>(R.id.ll_newrequest) as LinearLayout).getChildAt(1) as TextView,
                sharedpref!!.loadThemeColor()
            )
            //text_color_dark
            ((requireView().findViewById<View>(R.id.ll_trackrequest) as LinearLayout).getChildAt(0) as TextView)
                .setTextColor(ContextCompat.getColor(context!!, R.color.text_color_dark))

            ((requireView().findViewById<View>(R.id.ll_trackrequest) as LinearLayout).getChildAt(1) as TextView)
                .setBackgroundColor(
                    ContextCompat.getColor(
                        context!!,
                        R.color.usagebutton_unselected_color
                    )
                )
            ((requireView().findViewById<View>(R.id.llSavedForm) as LinearLayout).getChildAt(0) as TextView)
                .setTextColor(ContextCompat.getColor(context!!, R.color.text_color_dark))

            ((requireView().findViewById<View>(R.id.llSavedForm) as LinearLayout).getChildAt(1) as TextView)
                .setBackgroundColor(
                    ContextCompat.getColor(
                        context!!,
                        R.color.usagebutton_unselected_color
                    )
                )
            // The new-request tab resets both flags to 0 and hides the search box, so no tracking
            // or saved-form lookup can be submitted from this tab.
            isPreLoginsavedorTrack = 0
            POST_LOGIN_TRACK = 0
            (requireView().findViewById<View>(R.id.ed_serchBox) as AutoCompleteTextView).getText()
                .clear()
            (requireView().findViewById<View>(R.id.rv_requests) as RecyclerView).visibility =
                View.VISIBLE
            (requireView().findViewById<View>(R.id.SearchBox) as LinearLayout).visibility =
                View.GONE

        } else if (selectedRequestTab == TRACK_REQUEST) {
            SCMUtils.setTextViewTextColor(
                activity!!,
                (requireView().findViewById<View>(R.id.ll_trackrequest) as LinearLayout).getChildAt(
                    0
                ) as TextView
            )
            SCMUtils.setViewBackgroundByGivenColor(
                (requireView().findViewById<View>(R.id.ll_trackrequest) as LinearLayout).getChildAt(1) as TextView,
                sharedpref!!.loadThemeColor()
            )
            ((requireView().findViewById<View>(R.id.ll_newrequest) as LinearLayout).getChildAt(0) as TextView)
                .setTextColor(ContextCompat.getColor(context!!, R.color.text_color_dark))

            ((requireView().findViewById<View>(R.id.ll_newrequest) as LinearLayout).getChildAt(1) as TextView)
                .setBackgroundColor(
                    ContextCompat.getColor(
                        context!!,
                        R.color.usagebutton_unselected_color
                    )
                )
            ((requireView().findViewById<View>(R.id.llSavedForm) as LinearLayout).getChildAt(0) as TextView)
                .setTextColor(ContextCompat.getColor(context!!, R.color.text_color_dark))

            ((requireView().findViewById<View>(R.id.llSavedForm) as LinearLayout).getChildAt(1) as TextView)
                .setBackgroundColor(
                    ContextCompat.getColor(
                        context!!,
                        R.color.usagebutton_unselected_color
                    )
                )
            (requireView().findViewById<View>(R.id.ed_serchBox) as AutoCompleteTextView).getText()
                .clear()
            // An empty stored user id is treated as logged out. The list stays hidden until the
            // user types a request id and presses submit.
            if (SCMUtils.isEmptyString(sharedpref!!.loadPreferences(Constant.USERID))) {
                (requireView().findViewById<View>(R.id.rv_requests) as RecyclerView).visibility =
                    View.GONE
                (requireView().findViewById<View>(R.id.SearchBox) as LinearLayout).visibility =
                    View.VISIBLE
                isPreLoginsavedorTrack = 1
            } else {
                (requireView().findViewById<View>(R.id.rv_requests) as RecyclerView).visibility =
                    View.VISIBLE
                (requireView().findViewById<View>(R.id.SearchBox) as LinearLayout).visibility =
                    View.VISIBLE
                // Logged in, the list is fetched by account and shown right away. POST_LOGIN_TRACK
                // records which lookup the submit button would run.
                isPreLoginsavedorTrack = 0
                POST_LOGIN_TRACK = 1
            }

        } else if (selectedRequestTab == SAVED_FORM) {
            SCMUtils.setTextViewTextColor(
                activity!!,
                (requireView().findViewById<View>(R.id.llSavedForm) as LinearLayout).getChildAt(
                    0
                ) as TextView
            )
            SCMUtils.setViewBackgroundByGivenColor(
                (requireView().findViewById<View>(R.id.llSavedForm) as LinearLayout).getChildAt(1) as TextView,
                sharedpref!!.loadThemeColor()
            )
            ((requireView().findViewById<View>(R.id.ll_newrequest) as LinearLayout).getChildAt(0) as TextView)
                .setTextColor(ContextCompat.getColor(context!!, R.color.text_color_dark))

            ((requireView().findViewById<View>(R.id.ll_newrequest) as LinearLayout).getChildAt(1) as TextView)
                .setBackgroundColor(
                    ContextCompat.getColor(
                        context!!,
                        R.color.usagebutton_unselected_color
                    )
                )
            ((requireView().findViewById<View>(R.id.ll_trackrequest) as LinearLayout).getChildAt(0) as TextView)
                .setTextColor(ContextCompat.getColor(context!!, R.color.text_color_dark))

            ((requireView().findViewById<View>(R.id.ll_trackrequest) as LinearLayout).getChildAt(1) as TextView)
                .setBackgroundColor(
                    ContextCompat.getColor(
                        context!!,
                        R.color.usagebutton_unselected_color
                    )
                )
            (requireView().findViewById<View>(R.id.ed_serchBox) as AutoCompleteTextView).getText()
                .clear()
            // Same split as the tracking tab, but the pre-login value is 2, which makes submit
            // look up a saved form instead of tracking details.
            if (SCMUtils.isEmptyString(sharedpref!!.loadPreferences(Constant.USERID))) {
                (requireView().findViewById<View>(R.id.rv_requests) as RecyclerView).visibility =
                    View.GONE
                (requireView().findViewById<View>(R.id.SearchBox) as LinearLayout).visibility =
                    View.VISIBLE
                isPreLoginsavedorTrack = 2
            } else {
                (requireView().findViewById<View>(R.id.rv_requests) as RecyclerView).visibility =
                    View.VISIBLE
                (requireView().findViewById<View>(R.id.SearchBox) as LinearLayout).visibility =
                    View.VISIBLE
                isPreLoginsavedorTrack = 0
                POST_LOGIN_TRACK = 2
            }

        }
    }

    /**
     * Runs before every tab switch. It calls cleardata on whichever of the three known adapter
     * types is attached, so the previous tab's rows are not left in place while the new request is
     * pending. A missing adapter or any other adapter type is left alone.
     */
    private fun clearData() {
        if (requireView().findViewById<RecyclerView>(R.id.rv_requests) != null && requireView().findViewById<RecyclerView>(
                R.id.rv_requests
            ).adapter != null
        ) {
            if (requireView().findViewById<RecyclerView>(R.id.rv_requests).adapter is RequestTrackingAapter) {
                (requireView().findViewById<RecyclerView>(R.id.rv_requests).adapter as RequestTrackingAapter).cleardata()
            } else if (requireView().findViewById<RecyclerView>(R.id.rv_requests).adapter is SavedFormAdapter) {
                (requireView().findViewById<RecyclerView>(R.id.rv_requests).adapter as SavedFormAdapter).cleardata()
            } else if (requireView().findViewById<RecyclerView>(R.id.rv_requests).adapter is NewRequestAdapter) {
                (requireView().findViewById<RecyclerView>(R.id.rv_requests).adapter as NewRequestAdapter).cleardata()
            }
        }
    }

    /**
     * Builds a custom, non-cancellable dialog from update_mail_address_alert. Submit opens the
     * transfer-service screen, cancel opens the mailing-address change screen, and the cross only
     * closes the dialog. Each button dismisses the dialog after calling the activity.
     */
    private fun editMailingAddressAlert() {

        val inflater =
            activity!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val layout = inflater.inflate(R.layout.update_mail_address_alert, null)
        val ivCross: TextView = layout.findViewById(R.id.iv_cross)
        val btSubmit: Button = layout.findViewById(R.id.bt_submit)
        val btCancel: Button = layout.findViewById(R.id.bt_cancel)
        val dialog = Dialog(activity!!)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(layout)
        dialog.setCancelable(false)
        // Translates the dialog's own texts. As a side effect it may also set isPreLogin.
        setUpMultilingual(layout)
        // The button labels are looked up by control-text key in the current languageCode,
        // replacing the layout's default text.
        btSubmit.text = DBNew!!.getControlText(
            getString(R.string.Efficiency_yes),
            languageCode
        )
        btCancel.text = DBNew!!.getControlText(
            getString(R.string.Efficiency_registration_rdb_pool),
            languageCode
        )


        btSubmit.setOnClickListener {
            (activity as ServiceRequestActivity).onTransferServiceClicked()
            dialog.dismiss()
        }
        btCancel.setOnClickListener {
            (activity as ServiceRequestActivity).onMailAddressChangeClicked()
            dialog.dismiss()
        }
        ivCross.setOnClickListener {
            try {
                dialog.dismiss()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }



        dialog.show()
        // The window attributes are copied, widened to full width with height wrapping the
        // content, and written back after show(), so the dialog spans the screen width.
        val lp = WindowManager.LayoutParams()
        lp.copyFrom(dialog.window!!.attributes)
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        dialog.window!!.attributes = lp
    }

    /**
     * The language code is read with !!, so a missing stored language throws here. The reply
     * arrives under ALL_CONNECT_ME_TOPICS_TAG, where the progress dialog is hidden.
     */
    private fun getAllConnectMeTopic() {
        SCMProgressDialog.showProgressDialog(activity!!)
        serviceManager!!.getConnectMeTopics(
            ALL_CONNECT_ME_TOPICS_TAG, sharedpref!!.loadPreferences(
                Constant.LANGUAGE_CODE
            )!!
        )
    }

    /**
     * The arguments!! calls throw when the fragment has no arguments. The catch then leaves every
     * field at its default: FOR_SERVICE, no target fragment and all flags false. If a later call
     * throws, the fields read before it keep their new values.
     */
    private fun getIntentValue() {
        try {
            callFor = arguments!!.getInt(
                    CALL_FOR_KEY,
                    FOR_SERVICE
            )
            if (arguments?.getString("Fragment") != null) {
                fragmentToTransfer = arguments?.getString("Fragment")
            }
            mailingAddressDialogShow = arguments!!
                    .getBoolean(
                            MAILING_ADDRESS_KEY
                    )
            billingQueryForm = arguments!!
                    .getBoolean(
                            BILLING_QUERY_KEY
                    )
            reportOutageShow = arguments!!
                    .getBoolean(
                            REPORT_OUTAGE_KEY
                    )
            startFragmentShow = arguments!!
                    .getBoolean(
                            START_FRAGMENT_KEY
                    )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Fetches by account only in the logged-in case (flag 0). Before login it just sets the search
     * hint, since the user must enter an id. It is also run again after a delete and from the OK
     * button of showAlert.
     */
    private fun getSavedForm() {
        if (isPreLoginsavedorTrack == 0) {
            SCMProgressDialog.showProgressDialog(activity!!)
            serviceManager!!.getSavedForm(
                SERVICE_GET_SAVED_FORM_TAG, sharedpref!!.loadPreferences(
                    UTILITY_ACCOUNT_NUMBER
                )!!, sharedpref!!.loadPreferences(
                    USERID
                )!!, callFor.toString()
            )
        }

        (requireView().findViewById<View>(R.id.ed_serchBox) as AutoCompleteTextView).hint =
            ScmDBHelper.getInstance(GlobalAccess.getInstance().applicationContext)
                .getControlText(context?.resources?.getString(R.string.ML_Request_Id), languageCode)
    }

    /**
     * Mirrors getSavedForm for submitted requests: it fetches by utility account number and user
     * id when logged in, and otherwise only sets the search hint.
     */
    private fun getServiceTracking() {
        if (isPreLoginsavedorTrack == 0) {
            SCMProgressDialog.showProgressDialog(activity!!)
            serviceManager!!.getServceTracking(
                SERVICE_TRCKING_TAG,
                sharedpref!!.loadPreferences(
                    UTILITY_ACCOUNT_NUMBER
                )!!, sharedpref!!.loadPreferences(USERID)!!, callFor.toString()
            )
        }
        (requireView().findViewById<View>(R.id.ed_serchBox) as AutoCompleteTextView).hint =
            ScmDBHelper.getInstance(GlobalAccess.getInstance().applicationContext)
                .getControlText(context?.resources?.getString(R.string.ML_Request_Id), languageCode)
    }

    /**
     * Uses DEFAULTACCOUNTNUMBER, while tracking and saved forms use UTILITY_ACCOUNT_NUMBER. Each
     * stored value is dereferenced with !!, so a missing preference throws. isPreLogin must
     * already be set by setUpMultilingual when this runs.
     */
    private fun getTopics() {
        SCMProgressDialog.showProgressDialog(activity!!)
        serviceManager!!.getTopics(
            SERVICE_TOPIC_TAG,
            sharedpref!!.loadPreferences(DEFAULTACCOUNTNUMBER)!!,
            sharedpref!!.loadPreferences(USERID)!!, languageCode!!, isPreLogin
        )
    }

    private fun init() {}


    private fun initAPIManager() {
        // The fragment is passed as the listener, so every response from this manager comes back
        // to onAPIResponse or to one of the error callbacks below.
        serviceManager = ServiceTrackingManager(ServiceTrackingParser(), this)
    }

    /**
     * All three tabs go through setSelectedRequestTab, so a tap always clears, restyles and
     * fetches in the same order.
     */
    private fun setListenerOnWidgets() {
        (requireView().findViewById<View>(R.id.ll_newrequest) as LinearLayout).setOnClickListener { setSelectedRequestTab(NEW_REQUEST) }
        (requireView().findViewById<View>(R.id.ll_trackrequest) as LinearLayout).setOnClickListener { setSelectedRequestTab(TRACK_REQUEST) }
        (requireView().findViewById<View>(R.id.llSavedForm) as LinearLayout).setOnClickListener { setSelectedRequestTab(SAVED_FORM) }
    }

    /**
     * Runs for both service and Connect Me topic replies. It trims the list, installs
     * NewRequestAdapter and then performs any jump requested through the arguments. Any exception,
     * including a failed cast of the response data, is printed and leaves the list unchanged.
     */
    private fun setNewRequestAdapter(tag: String, result: AppData) {
        try {
            val arraylist: ArrayList<ServiceRequestTopics> =
                result.getData() as ArrayList<ServiceRequestTopics>

            // The visibility check is read once, before the list is trimmed, and is only consulted
            // for service topics after login.
            val appointmentSchedulingShown = DBNew!!.isShown("Services.AppointmentScheduling")
            // Service topic lists longer than 9 entries lose their last entry. Before login it is
            // always dropped. After login it is kept only when "Services.AppointmentScheduling" is
            // shown. For example, 10 topics become 9 before login.
            if (tag == SERVICE_TOPIC_TAG && isPreLogin == "true" && arraylist.size > 9) {
                arraylist.removeAt(arraylist.size - 1)
            } else if (tag == SERVICE_TOPIC_TAG && arraylist.size > 9) {
                if (!appointmentSchedulingShown) {
                    arraylist.removeAt(arraylist.size - 1)
                }
            }

            // Before login, a Connect Me list of more than 4 entries loses the entry at index 3,
            // the fourth one. For example, 6 topics become 5, and the old fifth entry moves up to
            // index 3.
            if (tag == ALL_CONNECT_ME_TOPICS_TAG && isPreLogin == "true" && arraylist.size > 4) {
                arraylist.removeAt(3)
            }
            val adapter = NewRequestAdapter(activity!!, arraylist)
            (requireView().findViewById<View>(R.id.rv_requests) as RecyclerView).adapter = adapter

            // The argument is reset to false before the dialog opens. When the view is rebuilt,
            // getIntentValue then reads false and the dialog is not shown a second time.
            if (callFor == FOR_SERVICE && (mailingAddressDialogShow)) {
                 if (arguments != null) {
                     arguments!!.putBoolean(MAILING_ADDRESS_KEY, false)
                 }
                editMailingAddressAlert()
            }
            if((callFor == FOR_SERVICE && startFragmentShow) ){
                      (activity as ServiceRequestActivity).onStartServiceClicked()

            }

            if (callFor == FOR_SERVICE && reportOutageShow) {
                (activity as ServiceRequestActivity).onReportAnOutageClicked()
            }

            // Opens the Connect Me smart form with a fixed template type id, the name "Billing"
            // and saving enabled, then finishes the host activity so this list is not returned to.
            if (callFor == FOR_CONNECT_ME && (billingQueryForm)) {
                val bundle = Bundle()
                    bundle.putString("templateTypeId", "364")
                    bundle.putString("templateName", "Billing")
                    bundle.putBoolean("saveoptionshow", true)
                    SmartFormActivity.startSmartFormActivity(
                        context, SmartFormFragment.Module.CONNECT_ME,
                        bundle, false
                    )
                activity!!.finish()
            }
            // The named sub-screen is opened through the activity. The meter-reading screen also
            // receives LAST_ACTIVITY from the arguments, or "" when that key is missing.
            if (callFor == FOR_SERVICE) {
                if (fragmentToTransfer != null) {
                    if (fragmentToTransfer == TransferServiceFragment) {
                        (activity as ServiceRequestActivity).onTransferServiceClicked()
                    } else if (fragmentToTransfer == MailingAddressChangeFragment) {
                        (activity as ServiceRequestActivity).onMailAddressChangeClicked()
                    } else if (fragmentToTransfer == SubmitMeterReadingFragment) {
                        if (arguments != null) {
                            if (arguments!!.getString("LAST_ACTIVITY", "") != null) {
                                (activity as ServiceRequestActivity).onSubmitMeterReadingClicked(
                                    arguments!!.getString("LAST_ACTIVITY", "")
                                )
                            }
                        }
                    }
                    // Cleared in both the field and the arguments, so a later topics reload or a
                    // rebuilt view does not open the same screen again.
                    fragmentToTransfer = null
                    if (arguments != null) {
                        arguments!!.putString("Fragment", null)
                    }
                }

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Stores the list for the search filter and shows it with SavedFormAdapter, which gets this
     * fragment as its listener. The watcher is attached first; it does nothing before login.
     */
    private fun setSavedServiceFormAdapter(result: AppData) {
        try {
            addTextWatcherIfNeeded()
            savedRequestData =
                result.getData() as ArrayList<SavedandSubmitRequestData>
            val adapter = SavedFormAdapter(
                activity!!, result.getData() as ArrayList<SavedandSubmitRequestData>, this
            )
            (requireView().findViewById<View>(R.id.rv_requests) as RecyclerView).adapter = adapter
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The order matters. Restyling sets isPreLoginsavedorTrack and POST_LOGIN_TRACK, and the fetch
     * methods read those flags right after, so fetching first would use the previous tab's mode.
     * The submit listener is replaced on every switch.
     */
    private fun setSelectedRequestTab(selectedRequestTab: Int) {
        selectedTab = selectedRequestTab
        clearData()
        changeViewTextAndBackgroundBasedOnSelectedTab(selectedRequestTab)
        if (selectedRequestTab == NEW_REQUEST) {
            // FOR_SERVICE loads service topics. Any other value loads Connect Me topics.
            if (callFor == FOR_SERVICE) {
                getTopics()
            } else {
                getAllConnectMeTopic()
            }
        } else if (selectedRequestTab == TRACK_REQUEST) {
            getServiceTracking()
        } else if (selectedRequestTab == SAVED_FORM) {
            getSavedForm()
        }

        // The submit button is shown only when no user id is stored, because after login the
        // search box filters locally instead.
        if (SCMUtils.isEmptyString(sharedpref!!.loadPreferences(USERID))) {
            (requireView().findViewById<View>(R.id.submitbtn) as CustomTextView).visibility = View.VISIBLE
        } else {
            (requireView().findViewById<View>(R.id.submitbtn) as CustomTextView).visibility = View.GONE
        }

        (requireView().findViewById<View>(R.id.submitbtn) as CustomTextView).setOnClickListener(
            View.OnClickListener {
                // The typed id is checked after trimming. Blank or whitespace-only input shows the
                // enter-request-id alert instead of sending a request.
                if (!SCMUtils.isEmptyString(
                        (requireView().findViewById<View>(R.id.ed_serchBox) as AutoCompleteTextView).getText().toString().trim())
                ) {
                    SCMProgressDialog.showProgressDialog(activity)
                    // Before login, flag 2 looks up a saved form and flag 1 fetches tracking
                    // details, with "0" in place of the account and user. Otherwise
                    // POST_LOGIN_TRACK chooses in the same way. For example, logged in on the
                    // track tab gives 0 and 1, which leads to getTrackingDetails.
                    when (isPreLoginsavedorTrack) {
                        2 -> serviceManager!!.getPreLoginSavedForms(
                            PRELOGIN_SERVICE_SAVED_FORMS,
                            (requireView().findViewById<View>(R.id.ed_serchBox) as AutoCompleteTextView).getText().toString(),
                            callFor,languageCode!!
                        )
                        1 -> serviceManager!!.getTrackingDetails(
                            SERVICE_TRACKING_DETAILS_TAG, "0", "0", languageCode!!,
                            (requireView().findViewById<View>(R.id.ed_serchBox) as AutoCompleteTextView).getText().toString(),
                            callFor
                        )
                        else -> when (POST_LOGIN_TRACK) {
                            2 -> serviceManager!!.getPreLoginSavedForms(
                                PRELOGIN_SERVICE_SAVED_FORMS,
                                (requireView().findViewById<View>(R.id.ed_serchBox) as AutoCompleteTextView).getText().toString(),
                                callFor,languageCode!!
                            )
                            1 -> serviceManager!!.getTrackingDetails(
                                SERVICE_TRACKING_DETAILS_TAG, "0", "0", languageCode!!,
                                (requireView().findViewById<View>(R.id.ed_serchBox) as AutoCompleteTextView).getText().toString(),
                                callFor
                            )
                        }
                    }
                } else {
                    showAlert(
                        activity!!,
                        DBNew?.getControlText(
                            getString(R.string.ML_ENTER_REQUEST_ID),
                            languageCode
                        )
                    )
                }
            })
    }

    /**
     * Shows submitted requests with RequestTrackingAapter and keeps the same list in
     * savedRequestData, so the search filter works on this tab as on the saved-forms tab.
     */
    private fun setServiceTrackAdapter(result: AppData) {
        try {
            val custAdapter = CustomerAdapter(
                activity,
                R.layout.servicerequest_autocomplete,
                result.getData() as ArrayList<SavedandSubmitRequestData>,
                this,
                this
            )
            addTextWatcherIfNeeded()
            savedRequestData =
                result.getData() as ArrayList<SavedandSubmitRequestData>
            val adapter = RequestTrackingAapter(
                activity!!, result.getData() as ArrayList<SavedandSubmitRequestData>
            )
            (requireView().findViewById<View>(R.id.rv_requests) as RecyclerView).adapter = adapter
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sets the new-request label, marks the session as pre-login when no user id is stored, then
     * lets globalvariables translate every text under the view. An exception skips the remaining
     * steps. In onViewCreated this runs before the first tab click, so isPreLogin is ready for
     * getTopics.
     */
    private fun setUpMultilingual(view: View?) {
        // set text Multilingual
        try {
            val NewRequestTabTV: CustomTextView? =
                view!!.findViewById<CustomTextView>(R.id.newRequestTabTV)
            if (NewRequestTabTV != null) {
                NewRequestTabTV.text = SCMUtils.getLabelText(R.string.NEW_REQUEST)
            }
            if (SCMUtils.isEmptyString(sharedpref!!.loadPreferences(USERID))) {
                isPreLogin = "true"
            }
            globalvariables!!.findAlltexts(view as ViewGroup?)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Gives the list a vertical linear layout and the default item animator. Every adapter set
     * later uses this same RecyclerView.
     */
    private fun setUpRecycleView() {
        (requireView().findViewById<View>(R.id.rv_requests) as RecyclerView).layoutManager =
            LinearLayoutManager(activity)
        (requireView().findViewById<View>(R.id.rv_requests) as RecyclerView).itemAnimator =
            DefaultItemAnimator()
    }

    /**
     * Attached only for logged-in users and only once per view. On every edit it filters
     * savedRequestData by transaction id and pushes the result to the current adapter through
     * onDataChange.
     */
    fun addTextWatcherIfNeeded() {
        if (Utils.isUserLogin() && !searchWatcherAdded) {
            searchWatcherAdded = true
            (requireView().findViewById<View>(R.id.ed_serchBox) as AutoCompleteTextView).addTextChangedListener(object :
                TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(cs: CharSequence?, arg1: Int, arg2: Int, arg3: Int) { }
                override fun afterTextChanged(arg0: Editable?) {
                    // Nothing is filtered while no adapter is set or no list has loaded yet, so
                    // typing early has no effect.
                    if (((requireView().findViewById<View>(R.id.rv_requests) as RecyclerView).adapter == null
                                || savedRequestData.isNullOrEmpty())
                    ) {
                        return
                    } else {
                        // Empty text brings back the full stored list.
                        if (TextUtils.isEmpty(arg0.toString())) {
                            onDataChange(savedRequestData!!)
                        } else {
                            val filteredList: ArrayList<SavedandSubmitRequestData> = ArrayList<SavedandSubmitRequestData>()
                            for (data in savedRequestData!!) {
                                // The trimmed text is matched ignoring case anywhere in
                                // trasactionID, and a null id never matches. For example, "ab"
                                // matches "XAB12" but not "A1B".
                                if (data.trasactionID?.contains(arg0.toString().trim(), true) == true) {
                                    filteredList.add(data)
                                }
                            }
                            onDataChange(filteredList)
                        }
                    }

                }
            })
        }
    }

    /**
     * Deletes by the record's savedId under the default account and the stored user. A successful
     * reply triggers getSavedForm, and a failure goes to onInternalServerError.
     */
    fun deleteSavedForm(savesubmitData: SavedandSubmitRequestData) {
        SCMProgressDialog.showProgressDialog(activity!!)
        this.serviceManager!!.deleteSavedForms(
            DELETE_SAVED_FORMS_TAG, sharedpref!!.loadPreferences(
                DEFAULTACCOUNTNUMBER
            )!!, sharedpref!!.loadPreferences(
                USERID
            )!!, savesubmitData.savedId
        )
    }

    /**
     * The progress dialog is hidden first, then the reply is routed by its request tag. Only a
     * non-null, successful result with a tag reaches the adapters. Other outcomes show the
     * result's error message.
     */
    override fun onAPIResponse(result: AppData?, requestTag: String?) {
        SCMProgressDialog.hideProgressDialog()
        if (result != null && requestTag != null && result.isSucceeded()) {
            if (requestTag == SERVICE_TOPIC_TAG) {
                setNewRequestAdapter(SERVICE_TOPIC_TAG, result)
            } else if (requestTag == SERVICE_TRCKING_TAG) {
                setServiceTrackAdapter(result)
            } else if (requestTag == SERVICE_GET_SAVED_FORM_TAG) {
                setSavedServiceFormAdapter(result)
            } else if (requestTag == DELETE_SAVED_FORMS_TAG) {
                // After a delete the saved-form list is fetched again, without the deleted form.
                getSavedForm()
            } else if (requestTag == ALL_CONNECT_ME_TOPICS_TAG) {
                setNewRequestAdapter(ALL_CONNECT_ME_TOPICS_TAG,result)
            } else if (requestTag == PRELOGIN_SERVICE_SAVED_FORMS) {
                SCMProgressDialog.hideProgressDialog()
                // For this tag the data is a single saved form rather than a list.
                val savedForm: SavedandSubmitRequestData = result.getData() as SavedandSubmitRequestData
                val bundle = Bundle()
                // The smart form receives the trimmed id typed in the search box as EncSaveID,
                // together with the template type from the response, and has saving enabled.
                bundle.putString("EncSaveID", (requireView().findViewById<View>(R.id.ed_serchBox) as AutoCompleteTextView).getText().toString().trim())
                bundle.putString("templateTypeId", savedForm.templateTypeID)
                bundle.putString("templateName", "")
                bundle.putBoolean("saveoptionshow", true)

                // The module is chosen from the host activity's callFor field, not from this
                // fragment's own copy.
                if ((context as ServiceRequestActivity).callFor == ServiceRequestActivity.FOR_SERVICE) {
                    SmartFormActivity.startSmartFormActivity(
                        context, SmartFormFragment.Module.SERVICE,
                        bundle, false
                    )
                } else {
                    SmartFormActivity.startSmartFormActivity(
                        context, SmartFormFragment.Module.CONNECT_ME,
                        bundle, false
                    )
                }
            } else if (requestTag == SERVICE_TRACKING_DETAILS_TAG) {
                // Only the transaction id, taken from the search box, is filled in before the
                // activity opens the details screen.
                val trackedRequest = SavedandSubmitRequestData()
                trackedRequest.trasactionID = (requireView().findViewById<View>(R.id.ed_serchBox) as AutoCompleteTextView).getText().toString()
                (activity as ServiceRequestActivity?)!!.serviceRequestDetailsOpening(trackedRequest)
            }
        } else {
            Utils.showAlert(activity, result!!.getErrorMessage())
        }
    }

    /**
     * A parse failure only hides the progress dialog; no message is shown and the list keeps its
     * current contents.
     */
    override fun onAPIParsingException(ex: JSONException?, requestTag: String?) {
        SCMProgressDialog.hideProgressDialog()
    }

    /**
     * A no-network message, compared ignoring case, opens the activity's network alert. Delete
     * failures use this fragment's showAlert, whose OK button fetches the saved forms again. Any
     * other error uses the shared Utils alert.
     */
    override fun onInternalServerError(netError: String, requestTag: String, errorCode: Int, statusMessage: String) {
        SCMProgressDialog.hideProgressDialog()
        if (netError.equals(MessageConstants.NO_NETWORK_MESSAGE, true)) {
            (activity as BaseActivity).networkAlertMessage(activity!!)
        } else if (requestTag.equals(DELETE_SAVED_FORMS_TAG, true)) {
            showAlert(activity!!, netError)
        } else {
            Utils.showAlert(activity, netError)
        }
    }

    /**
     * A request-format failure only hides the progress dialog, without a message.
     */
    override fun onRequestFormatException(
        message: String?,
        requestTag: String?
    ) {
        SCMProgressDialog.hideProgressDialog()
    }

    /**
     * Puts the chosen id into the search box and moves the cursor to its end. A null id gives
     * selection 0. After login the text change also runs the filter.
     */
    override fun onItemClick(transactionId: String?) {
        SLog.d("Serice Item Click", "")
        (requireView().findViewById<View>(R.id.ed_serchBox) as AutoCompleteTextView).setText(transactionId)
        (requireView().findViewById<View>(R.id.ed_serchBox) as AutoCompleteTextView).setSelection(transactionId?.length ?: 0)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view is not attached here; attaching to the container is left to the fragment
        // manager.
        return inflater.inflate(R.layout.fragment_servicerequest, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The next view has a new search box with no watcher, so the guard must allow attaching
        // one again.
        searchWatcherAdded = false
    }

    override fun onResume() {
        // The activity's header text is set again each time this fragment returns to the
        // foreground.
        super.onResume()
        (activity as ServiceRequestActivity).setHeaderText()
    }

    /**
     * The order matters. The arguments must be read and the manager created before the tab click
     * fires a request. The multilingual setup sets isPreLogin before getTopics uses it. The layout
     * manager must exist before any adapter is set. The final performClick starts the first load.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
        getIntentValue()
        initAPIManager()
        setDefaultVariables()
        setUpMultilingual(view)
        setUpRecycleView()
        setListenerOnWidgets()
        (requireView().findViewById<View>(R.id.ll_newrequest) as LinearLayout).performClick()
    }


    /**
     * The OK label comes from the cached control-text map when there is one, or otherwise from the
     * database in the stored language. A null or empty label becomes "Ok", and an empty title
     * becomes "Message". Errors while building the dialog are printed and no dialog appears.
     */
    fun showAlert(context: Context, message: String?) {
        try {
            val builder = AlertDialog.Builder(
                context
            )
            var okText: String?
            okText = if (GlobalAccess.getInstance().getControlTextMap() != null) GlobalAccess
                .getInstance().getControlTextMap().get(
                    GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_OK)
                )
            else ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext())
                .getControlText(
                    GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_OK),
                    SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext())
                        .loadPreferences(Constant.LANGUAGE_CODE)
                )
            okText = if (okText == null) "" else okText
            if (okText.length == 0) {
                okText = "Ok"
            }
            var title: String?
            title = if (GlobalAccess.getInstance().getControlTextMap() != null) GlobalAccess
                .getInstance().getControlTextMap().get(
                    GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Message)
                )
            else ScmDBHelper.getInstance(
                GlobalAccess.getInstance().getApplicationContext()
            ).getControlText(
                    GlobalAccess.getInstance().getApplicationContext()
                        .getString(R.string.Common_Message), SharedprefStorage.getInstance(
                            GlobalAccess
                                .getInstance().getApplicationContext()
                        )
                        .loadPreferences(Constant.LANGUAGE_CODE)
                )
            builder.setTitle(if ((title == null) || (title.length == 0)) "Message" else title)

            // The OK button is only added when there is a message. Pressing it fetches the saved
            // forms before the dialog closes.
            if (message != null) {
                builder.setMessage(message.toSpanned()).setCancelable(true)
                    .setPositiveButton(okText, DialogInterface.OnClickListener { di, id ->
                        getSavedForm()
                        di.dismiss()
                    })
            }
            val alert: AlertDialog = builder.create()
            alert.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Wraps a single record in a list, or uses an empty list for null. The list goes to the
     * tracking or saved-form adapter, and any other adapter is left as it is.
     */
    override fun onDataChange(savesubmitData: SavedandSubmitRequestData?) {
        val arraylist: ArrayList<SavedandSubmitRequestData> = ArrayList()
        if (savesubmitData != null) {
            arraylist.add(savesubmitData)
        }
        if ((requireView().findViewById<View>(R.id.rv_requests) as RecyclerView) != null && (requireView().findViewById<View>(
                R.id.rv_requests
            ) as RecyclerView).adapter != null
        ) {
            if ((requireView().findViewById<View>(R.id.rv_requests) as RecyclerView).adapter is RequestTrackingAapter) {
                ((requireView().findViewById<View>(R.id.rv_requests) as RecyclerView).adapter as RequestTrackingAapter).setData(arraylist)
            } else if ((requireView().findViewById<View>(R.id.rv_requests) as RecyclerView).adapter is SavedFormAdapter) {
                ((requireView().findViewById<View>(R.id.rv_requests) as RecyclerView).adapter as SavedFormAdapter).setData(arraylist)
            }
        }
    }

    /**
     * Takes the search filter's output. Only the tracking and saved-form adapters accept it, so on
     * the new-request tab the list is not changed.
     */
    fun onDataChange(arraylist: ArrayList<SavedandSubmitRequestData>) {
        if ((requireView().findViewById<View>(R.id.rv_requests) as RecyclerView) != null && (requireView().findViewById<View>(
                R.id.rv_requests
            ) as RecyclerView).adapter != null
        ) {
            if ((requireView().findViewById<View>(R.id.rv_requests) as RecyclerView).adapter is RequestTrackingAapter) {
                ((requireView().findViewById<View>(R.id.rv_requests) as RecyclerView).adapter as RequestTrackingAapter).setData(arraylist)
            } else if ((requireView().findViewById<View>(R.id.rv_requests) as RecyclerView).adapter is SavedFormAdapter) {
                ((requireView().findViewById<View>(R.id.rv_requests) as RecyclerView).adapter as SavedFormAdapter).setData(arraylist)
            }
        }
    }

    /**
     * The three tab ids are what selectedTab stores and what setSelectedRequestTab and the tab
     * styling compare against.
     */
    companion object {
        val TAG_NAME = "ServiceRequestFragment"
        val NEW_REQUEST = 1
        val TRACK_REQUEST = 2
        val SAVED_FORM = 3
    }
}
