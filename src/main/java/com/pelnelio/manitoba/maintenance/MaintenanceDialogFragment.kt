/*
 * Shows a full-screen dialog that the user cannot cancel, with the maintenance state read from the
 * local database. All branching happens while the view is built. A type-one record shows a
 * scheduled window with bold dates and times and an OK button. Any other type-one-or-two record
 * shows its detail text and a refresh button. Any other value, null included, dismisses at once.
 * Refresh sends a request through loginManager, which reports back through the
 * OnAPIResponseListener callbacks here. Those callbacks restore the refresh button, show a
 * snackbar or toast, and may replace maintenanceData and dismiss.
 */
package com.pelnelio.manitoba.maintenance

import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.DialogFragment
import com.google.android.material.snackbar.Snackbar
import com.pelnelio.manitoba.R
import com.pelnelio.manitoba.application.Utility.DateUtils
import com.pelnelio.manitoba.application.controller.OnAPIResponseListener
import com.pelnelio.manitoba.application.data.AppData
import com.pelnelio.manitoba.login.model.manager.LoginAccountManager
import com.pelnelio.manitoba.login.model.parser.LoginParser
import com.pelnelio.manitoba.utilities.Constant
import com.pelnelio.manitoba.utilities.GlobalAccess
import com.pelnelio.manitoba.utilities.SCMUtils
import com.pelnelio.manitoba.utilities.SharedprefStorage
import com.pelnelio.room.db.ScmDBHelper
import account.AccountType
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import org.json.JSONException

/**
 * Implements OnAPIResponseListener because loginManager is built with this fragment as its
 * listener, so refresh results arrive in the callbacks below.
 */
class MaintenanceDialogFragment : DialogFragment(), OnAPIResponseListener {
    private var tvMaintenanceLabel: TextView? = null
    private var tvScheduledMaintenance: TextView? = null
    private var tvInconvenience: TextView? = null
    private var btnOK: TextView? = null
    private var btnRefresh: View? = null
    /**
     * Loaded from ScmDBHelper when the view is created and replaced by a successful refresh
     * response; both the rendering branch and isMaintenanceGoingOn read it.
     */
    private var maintenanceData: AccountType? = null
    private var pbLoader: ProgressBar? = null
    private var lineDivider: View? = null
    private var parentView: View? = null

    /**
     * Lazy, so the application context is resolved only on first use, which is the DATE_FORMAT
     * lookup in setupScheduledMaintenance.
     */
    private val preference: SharedprefStorage by lazy {
        SharedprefStorage.getInstance(GlobalAccess.getInstance().applicationContext)
    }

    /**
     * Responses to the request sent with "MAINTAINANCE_TAG" come back to onAPIResponse or the
     * error callbacks of this fragment.
     */
    private val loginManager: LoginAccountManager by lazy {
        LoginAccountManager(LoginParser(), this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect before the dialog is created, which is why it is called in
        // onCreate.
        setStyle(STYLE_NO_TITLE, R.style.FullScreenDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.dialog_maintenance_new, container, false)
        bindMultilingualData(view)
        return view
    }

    /**
     * Looks up every view, applies the localized labels, loads the stored record and then picks
     * one of three layouts, so the fragment may dismiss itself before onCreateView returns.
     */
    private fun bindMultilingualData(view: View?) {
        tvMaintenanceLabel = view?.findViewById(R.id.tvTitle)
        btnOK = view?.findViewById(R.id.btnOK)
        tvScheduledMaintenance = view?.findViewById(R.id.tvSubTitle)
        tvInconvenience = view?.findViewById(R.id.tvDescription)
        lineDivider = view?.findViewById(R.id.divider)
        pbLoader = view?.findViewById(R.id.pbLoader)
        btnRefresh = view?.findViewById(R.id.btnRefresh)
        parentView = view?.findViewById(R.id.parent_layout)

        // An empty label leaves the text already set in the layout in place; the same check
        // repeats for each label below.
        val maintenance = SCMUtils.getLabelText(R.string.ML_Maintenance)
        if (maintenance.isNotEmpty()) {
            tvMaintenanceLabel?.text = SCMUtils.getLabelText(R.string.ML_Maintenance)
        }

        val serviceAvailable = SCMUtils.getLabelText(R.string.ML_Scheduled_Maintenance)
        if (serviceAvailable.isNotEmpty()) {
            tvScheduledMaintenance?.text = SCMUtils.getLabelText(R.string.ML_Scheduled_Maintenance)
        }

        val inconvenience = SCMUtils.getLabelText(R.string.ML_inconvenience)
        if (inconvenience.isNotEmpty()) {
            tvInconvenience?.text = SCMUtils.getLabelText(R.string.ML_inconvenience)
        }

        val ok = SCMUtils.getLabelText(R.string.Common_OK)
        if (ok.isNotEmpty()) {
            btnOK?.text = SCMUtils.getLabelText(R.string.Common_OK)
        }

        // The record is read again every time the view is created, so the dialog reflects the
        // database at that moment rather than any earlier response.
        maintenanceData = ScmDBHelper.getInstance(GlobalAccess.getInstance().applicationContext).maintenance

        // INVISIBLE keeps the button's space in the layout while the progress bar shows; one of
        // the callbacks later calls showRefreshButton to swap them back.
        btnRefresh?.setOnClickListener {
            btnRefresh?.visibility = View.INVISIBLE
            pbLoader?.visibility = View.VISIBLE
            fetchMaintenanceData()
        }

        btnOK?.setOnClickListener { dismissAllowingStateLoss() }

        // isTypeOneOrTwo is checked null-safely first, so the !! on the next line only runs on a
        // non-null record.
        if (maintenanceData?.isTypeOneOrTwo == true) {
            if (maintenanceData!!.isTypeOne) {
                setupScheduledMaintenance()
            } else {
                // With OK hidden and the dialog made non-cancelable in onStart, the screen closes
                // only when a refresh reports that maintenance is no longer going on.
                btnOK?.visibility = View.GONE
                tvInconvenience?.visibility = View.VISIBLE
                lineDivider?.visibility = View.VISIBLE
                tvInconvenience?.text = maintenanceData?.maintenanceDetail
                showRefreshButton()
            }
        } else {
            // The AllowingStateLoss variant avoids the IllegalStateException a plain dismiss
            // throws once state has been saved.
            dismissAllowingStateLoss()
        }
    }

    /**
     * Sends the stored time offset and the last refresh timestamp; onAPIResponse saves a new
     * timestamp after each successful response.
     */
    private fun fetchMaintenanceData() {
        val offset = SharedprefStorage.getInstance(context).loadPreferences(Constant.TIMEE_OFFSET)
        val lastUpdatedTime = SharedprefStorage.getInstance(context).loadPreferences(Constant.SCM_MAINTAINANCE_UPDATED_DATE)
        loginManager.getMaintainanceData("MAINTAINANCE_TAG", offset, lastUpdatedTime)
    }

    /**
     * Switches the layout to the scheduled mode, then builds the sentence "label start, time to
     * end, time." and bolds the date and time parts.
     */
    private fun setupScheduledMaintenance() {
        lineDivider?.visibility = View.GONE
        tvInconvenience?.visibility = View.GONE
        btnRefresh?.visibility = View.GONE
        pbLoader?.visibility = View.GONE
        btnOK?.visibility = View.VISIBLE

        val scheduledText =
            SCMUtils.getLabelText(R.string.Common_Maintenance_Login)
        val tolabel = SCMUtils.getLabelText(R.string.Common_To)
        val resultText = StringBuilder(scheduledText)
        try {
            // maintenanceDate is parsed with a fixed pattern in Locale.US, so digits and separators read
            // the same under any device locale.
            val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
            // The pattern comes from preferences; if SimpleDateFormat rejects it, the catch below
            // handles the exception and the subtitle keeps its earlier text.
            var targetFormat = SimpleDateFormat(preference.loadPreferences("DATE_FORMAT"), Locale.getDefault())
            var targetTimeFormat = SimpleDateFormat("hh:mm a", Locale.getDefault())

            val maintenanceFromDate = format.parse(maintenanceData!!.maintenanceDate)
            val startDate = targetFormat.format(maintenanceFromDate!!)
            val startTime = targetTimeFormat.format(maintenanceFromDate)
            // Uppercasing makes the marker read as AM or PM even in locales that format it in
            // lower case.
            val upperCaseStartTime = startTime.uppercase(Locale.getDefault())

            val calendar = Calendar.getInstance()
            calendar.time = maintenanceFromDate

            // maintenanceDuration is added as minutes. A start of 22:30 with a duration of "90" ends at 12:00 AM on the
            // following day, so the end date can differ from the start date.
            val duration = SCMUtils.parseInt(maintenanceData!!.maintenanceDuration)
            // Without a positive duration the end time falls back to the start time and the end date stays empty
            var endTime = targetTimeFormat.format(maintenanceFromDate).uppercase(Locale.getDefault())
            var endDate = ""
            if (duration > 0) {
                calendar.add(Calendar.MINUTE, duration)
                endTime = targetTimeFormat.format(calendar.time)
                endTime = endTime.uppercase(Locale.getDefault())
                endDate = targetFormat.format(calendar.time)
            }

            // With a 22:30 start and a duration of "90", this yields "label startDate, 10:30 PM to
            // endDate, 12:00 AM." With no positive duration, the end part becomes " , 10:30 PM."
            // with an empty date.
            resultText.append(" ")
                .append(startDate)
                .append(", ")
                .append(upperCaseStartTime)
                .append(" ")
                .append(tolabel)
                .append(" ")
                .append(endDate)
                .append(", ")
                .append(endTime)
                .append(".")

            // Each value is found with indexOf, which matches its first occurrence in the built
            // text, and then gets its own bold StyleSpan.
            val span = SpannableString(resultText)
            if (span.contains(startDate)) {
                val startDateIndex = span.indexOf(startDate)
                span.setSpan(StyleSpan(Typeface.BOLD), startDateIndex, startDateIndex + startDate.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            if (span.contains(upperCaseStartTime)) {
                val startTimeIndex = span.indexOf(upperCaseStartTime)
                span.setSpan(StyleSpan(Typeface.BOLD), startTimeIndex, startTimeIndex + upperCaseStartTime.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            if (span.contains(endDate)) {
                val endDateIndex = span.indexOf(endDate)
                span.setSpan(StyleSpan(Typeface.BOLD), endDateIndex, endDateIndex + endDate.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            if (span.contains(endTime)) {
                val endTimeIndex = span.indexOf(endTime)
                span.setSpan(StyleSpan(Typeface.BOLD), endTimeIndex, endTimeIndex + endTime.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            tvScheduledMaintenance?.text = span
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Uses a long snackbar on parentView with a white background and message text of up to three
     * lines; falls back to a toast when parentView was not found.
     */
    private fun showMessage(message: String) {
        if (parentView != null) {
            val snackBar = Snackbar.make(parentView!!, message, Snackbar.LENGTH_LONG)
            val snackBarView = snackBar.view
            snackBarView.setBackgroundColor(ResourcesCompat.getColor(resources, R.color.white, null))
            val text = snackBarView.findViewById<TextView>(R.id.snackbar_text)
            text?.let { textSnackBar ->
                textSnackBar.maxLines = 3
                textSnackBar.setTextColor(ResourcesCompat.getColor(resources, R.color.maintenance_sub_title, null))
            }
            snackBar.show()
        } else {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show()
        }
    }

    private fun showRefreshButton() {
        pbLoader?.visibility = View.GONE
        btnRefresh?.visibility = View.VISIBLE
    }

    /**
     * Only a succeeded response with the maintenance tag and an AccountType payload updates state.
     * A failed response or a null one restores the refresh button, and a failure also shows its
     * error message when one is present.
     */
    override fun onAPIResponse(data: AppData?, requestTag: String?) {
        if (data != null) {
            if (data.isSucceeded) {
                if (requestTag == "MAINTAINANCE_TAG" && data.data is AccountType) {
                    SharedprefStorage.getInstance(context).savePreferences(Constant.SCM_MAINTAINANCE_UPDATED_DATE, DateUtils.getNewFeatureTimeStamp())
                    maintenanceData = data.data as AccountType
                    // "Going on" uses the same type-one-or-two test as the first render, so the
                    // dialog stays open, with refresh available again, for as long as the server
                    // reports either type.
                    if (isMaintenanceGoingOn()) {
                        showMessage(maintenanceData!!.maintenanceDetail)
                        showRefreshButton()
                    } else {
                        showMessage(maintenanceData!!.maintenanceDetail)
                        // Dismissal is posted 500 ms later through parentView's message queue
                        // rather than done at once.
                        parentView?.postDelayed({ dismissAllowingStateLoss() }, 500)
                    }
                }
            } else {
                showRefreshButton()
                data.errorMessage?.let { showMessage(it) }
            }
        } else {
            showRefreshButton()
        }
    }

    /**
     * The refresh button comes back without any message to the user; onAPIParsingException below
     * behaves the same way.
     */
    override fun onRequestFormatException(errorMessage: String?, requestTag: String?) {
        showRefreshButton()
    }

    /**
     * Unlike the other error callbacks, this one also shows the server's error text.
     */
    override fun onInternalServerError(errorMessage: String, requestTag: String, statusCode: Int, data: String) {
        showRefreshButton()
        showMessage(errorMessage)
    }

    override fun onAPIParsingException(e: JSONException?, requestTag: String?) {
        showRefreshButton()
    }

    /**
     * Uses the same check as bindMultilingualData, applied to the newest record.
     */
    private fun isMaintenanceGoingOn(): Boolean {
        return maintenanceData?.isTypeOneOrTwo == true
    }

    /**
     * Runs on every start, so the full-screen window size, the non-cancelable setting and the
     * fullscreen flag are applied again whenever the dialog returns to the foreground.
     */
    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog != null) {
            val width = WindowManager.LayoutParams.MATCH_PARENT
            val height = WindowManager.LayoutParams.MATCH_PARENT
            val params = WindowManager.LayoutParams()
            params.copyFrom(dialog.window?.attributes)
            params.width = width
            params.height = height
            // Negative margins together with MATCH_PARENT on both axes let the window extend past
            // the dialog theme's default insets.
            params.horizontalMargin = -10f
            params.verticalMargin = -10f
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)
            dialog.window?.attributes = params
            dialog.window?.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
    }
}
