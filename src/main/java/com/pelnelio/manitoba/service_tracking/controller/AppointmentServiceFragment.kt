/*
 * Runs a multi-step appointment flow inside one ViewFlipper: step one lists booked and unbooked
 * appointments fetched when the view is created, and later steps are reached with actionOnNext and
 * left with actionOnBack. Scheduling an unbooked appointment or changing a booked one fetches time
 * slots through ServiceTrackingManager, whose results come back to the single apiResponse
 * listener, which branches on the API name. Once a confirmation dialog accepts the slot data, it
 * is kept in a field, and steps two to four collect a day, a slot and a comment before a create
 * request is sent. Cancelling a booked appointment goes through its own dialog and a delete
 * request. actionModeType records which path is active and decides what the follow-up notification
 * email describes.
 */
package com.pelnelio.manitoba.service_tracking.controller

import account.CustomerProfile
import android.app.Dialog
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.CalendarView
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelnelio.kotlin.BaseActivity
import com.pelnelio.manitoba.R
import com.pelnelio.manitoba.application.Utility.DateUtils
import com.pelnelio.manitoba.application.Utility.Utils
import com.pelnelio.manitoba.application.controller.BaseFragment
import com.pelnelio.manitoba.application.controller.OnAPIResponseListener
import com.pelnelio.manitoba.application.data.AppData
import com.pelnelio.manitoba.service_tracking.model.constant.ServiceTrackingConstant
import com.pelnelio.manitoba.service_tracking.model.data.appointment.AppointmentScheduleSuccessDataSet
import com.pelnelio.manitoba.service_tracking.model.data.appointment.AppointmentTimeSlotDataSet
import com.pelnelio.manitoba.service_tracking.model.data.appointment.Datum
import com.pelnelio.manitoba.service_tracking.model.data.appointment.ScheduleAppointmentDataSet
import com.pelnelio.manitoba.service_tracking.model.data.appointment.ScheduledAppointment
import com.pelnelio.manitoba.service_tracking.model.data.appointment.Timeslot
import com.pelnelio.manitoba.service_tracking.model.data.appointment.UnScheduledAppointment
import com.pelnelio.manitoba.service_tracking.model.manager.ServiceTrackingManager
import com.pelnelio.manitoba.service_tracking.model.parser.ServiceTrackingParser
import com.pelnelio.manitoba.utilities.Constant
import com.pelnelio.manitoba.utilities.CustomButton
import com.pelnelio.manitoba.utilities.CustomEditText
import com.pelnelio.manitoba.utilities.CustomTextView
import com.pelnelio.manitoba.utilities.GlobalAccess
import com.pelnelio.manitoba.utilities.SCMProgressDialog
import com.pelnelio.manitoba.utilities.SCMUtils
import com.pelnelio.manitoba.utilities.SharedprefStorage
import com.pelnelio.room.db.ScmDBHelper
import java.util.Calendar
import org.json.JSONException

/**
 * Listens to both step-one appointment adapters and the slot grid adapter through the interface
 * methods near the end. It also handles clicks for the step buttons that the loadStep methods wire
 * to it.
 */
class AppointmentServiceFragment : BaseFragment(), AppointmentBookedAdapter.IRescheduleAppointmentType,
        AppointmentTimeGridAdapter.IGridTimeSelector, View.OnClickListener,
        AppointmentUnBookedAdapter.IUnBookedAppointmentType {
    /**
     * Last successful LOAD_SCHEDULE_APPOINTMENT result; it backs the two step-one adapters and the
     * step-one subtitle.
     */
    private var scheduleAppointmentDataSet: ScheduleAppointmentDataSet? = null
    /**
     * Set only when the user taps No in showCoronaAlertDialog. Steps two to five and the email for
     * modes 1 and 2 read their appointment details from it.
     */
    private var appointmentTimeSlotDataSet: AppointmentTimeSlotDataSet? = null
    /**
     * Created in initializeViews; every request goes through ?., so a call made before that point
     * sends nothing.
     */
    private var serviceTrackingManager: ServiceTrackingManager? = null
    /**
     * Profile resolved in initializeViews; it supplies the decrypted account number for the list,
     * slot and delete requests and the details for the notification email.
     */
    private var loginDataEntity: CustomerProfile? = null
    private var appointmentBookedAdapter: AppointmentBookedAdapter? = null
    private var appointmentUnBookedAdapter: AppointmentUnBookedAdapter? = null
    private var appointmentTimeGridAdapter: AppointmentTimeGridAdapter? = null
    /**
     * Active path: set to 0 when a cancel is confirmed, 1 by scheduleClick and 2 when a change is
     * confirmed. It starts at -1, which matches no branch in sendNotificationEmailApi, and it is
     * sent to the email API unchanged.
     */
    private var actionModeType: String = "-1"
    /**
     * Slot chosen in the grid; null means none is chosen, which checkStep3Validation rejects.
     * loadStep4, loadStep5 and the email for modes 1 and 2 all read it.
     */
    private var timeslot: Timeslot? = null
    /**
     * Appointment shown in the last cancel dialog, kept so the delete request and the email after
     * a successful delete can both describe it.
     */
    private var cancelledAppointment: ScheduledAppointment? = null
    /**
     * Slots for the day currently picked in the calendar; it becomes an empty list when no Datum
     * matches that day.
     */
    private var availableSlotList: List<Timeslot>? = null
    /**
     * Datum entries whose timeSlotDate matches the picked day; only the first entry's timeslots
     * are used.
     */
    private var availableSlotListDatum: List<Datum>? = null


    /**
     * Gate for leaving step three. With no chosen slot it shows the slot_time_msg alert, if an
     * activity is still attached, and returns false, so loadStep4 stays on the current page.
     */
    private fun checkStep3Validation(): Boolean {
        return if (timeslot == null) {
            activity?.let {
                Constant.showAlert(it,
                        SCMUtils.getLabelText(resources.getString(R.string.slot_time_msg)))
            }
            false
        } else {
            true
        }
    }

    /**
     * Single callback for every request made through serviceTrackingManager. Each branch hides the
     * progress dialog shown before its request and then acts on the result by API name. A null
     * apiName skips all handling, including hiding the dialog.
     */
    private val apiResponse: OnAPIResponseListener = object : OnAPIResponseListener {
        override fun onAPIResponse(data: AppData?, apiName: String?) {
            if (apiName != null) {
                // Throws if a named API returns a null AppData. Responses with isSucceeded false
                // only hide the dialog.
                if (data!!.isSucceeded) {
                    when (apiName) {
                        // Step one builds an adapter from each list. A null list leaves its
                        // adapter null, so that RecyclerView shows nothing, and a null data object
                        // leaves all three views untouched.
                        ServiceTrackingConstant.LOAD_SCHEDULE_APPOINTMENT -> {
                            SCMProgressDialog.hideProgressDialog()
                            if (data.data != null) {
                                scheduleAppointmentDataSet = data.data as ScheduleAppointmentDataSet
                                appointmentBookedAdapter = scheduleAppointmentDataSet?.scheduledAppointments?.let {
                                    AppointmentBookedAdapter(this@AppointmentServiceFragment,
                                            it)
                                }
                                appointmentUnBookedAdapter =
                                        scheduleAppointmentDataSet?.unScheduledAppointments?.let {
                                            AppointmentUnBookedAdapter(this@AppointmentServiceFragment,
                                                    it)
                                        }
                                // These lookups use requireView, so the fragment's view must still
                                // exist when the response arrives; the create branch uses view?.
                                // instead.
                                requireView().findViewById<RecyclerView>(R.id.appointmentBookedRecyclerviewStep1).adapter =
                                        appointmentBookedAdapter
                                requireView().findViewById<RecyclerView>(R.id.appointmentUnBookedRecyclerviewStep1).adapter =
                                        appointmentUnBookedAdapter
                                // The en and fr variants go to
                                // SCMUtils.getDateAccordingToLanguage, the same call used for
                                // every bilingual text in this class.
                                requireView().findViewById<CustomTextView>(R.id.tvSubTittleOfScheduleAppointmentsStep1).text =
                                        SCMUtils.getDateAccordingToLanguage(scheduleAppointmentDataSet?.scheduledAppointmentsMessage?.en,
                                                scheduleAppointmentDataSet?.scheduledAppointmentsMessage?.fr)
                            }
                        }
                        // Submit succeeded: the flipper moves from step four to the step-five page
                        // before the server's success message is filled in. The toolbar back and
                        // menu entries are then hidden, and the notification email goes out using
                        // mode 1 or 2.
                        ServiceTrackingConstant.CREATE_SCHEDULE_APPOINTMENT -> {
                            SCMProgressDialog.hideProgressDialog()
                            actionOnNext()
                            if (data.data != null) {
                                val appointmentScheduleSuccessDataSet =
                                        data.data as AppointmentScheduleSuccessDataSet
                                view?.findViewById<CustomTextView>(R.id.step5SuccessMsgTV3)?.apply {
                                    text = SCMUtils.getDateAccordingToLanguage(
                                        appointmentScheduleSuccessDataSet.message?.en,
                                        appointmentScheduleSuccessDataSet.message?.fr
                                    )
                                }
                            }
                            hideBackAndMenuIcon()
                            sendNotificationEmailApi()
                        }
                        // Delete succeeded: the host activity, cast to ServiceRequestActivity,
                        // handles what follows, and the email then takes the mode 0 branch with
                        // cancelledAppointment.
                        ServiceTrackingConstant.DELETE_APPOINTMENT_SCHEDULE -> {
                            SCMProgressDialog.hideProgressDialog()
                            (activity as ServiceRequestActivity).onAppointmentCancelSuccess()
                            sendNotificationEmailApi()
                        }
                        // The slot data is not stored yet; it is handed to showCoronaAlertDialog,
                        // and only that dialog's No button saves it and moves to step two.
                        ServiceTrackingConstant.LOAD_DATE_TIME_SLOT -> {
                            SCMProgressDialog.hideProgressDialog()
                            val appointmentTimeSlotDataSet = data.data as AppointmentTimeSlotDataSet
                            showCoronaAlertDialog(appointmentTimeSlotDataSet)
                        }
                    }
                } else {
                    SCMProgressDialog.hideProgressDialog()
                }
            }
        }

        // For the list, create and delete calls, the server's errorMessage is shown when present.
        // The slot call instead shows fixed slot-availability labels, but still only when
        // errorMessage is non-null. An email failure only closes the dialog, and any other API
        // name falls back to BaseActivity.getErrorMessage with the HTTP code.
        override fun onInternalServerError(errorMessage: String?, apiName: String?, http_code: Int, error: String?) {
            when (apiName) {
                ServiceTrackingConstant.LOAD_SCHEDULE_APPOINTMENT -> {
                    SCMProgressDialog.hideProgressDialog()
                    errorMessage?.let {
                        activity?.let {
                            Constant.showAlert(it,
                                    errorMessage)
                        }
                    };
                }
                ServiceTrackingConstant.LOAD_DATE_TIME_SLOT -> {
                    SCMProgressDialog.hideProgressDialog()
                    activity?.let { currentActivity ->
                        errorMessage?.let {
                            Constant.showAlert(currentActivity,
                                    SCMUtils.getLabelText(resources.getString(R.string.ML_Apt_service_noSlotErrorMsg)),
                                    SCMUtils.getLabelText(resources.getString(R.string.ML_lbl_Apt_slot_Availability)));
                        }
                    }
                }
                ServiceTrackingConstant.CREATE_SCHEDULE_APPOINTMENT -> {
                    SCMProgressDialog.hideProgressDialog()
                    errorMessage?.let {
                        activity?.let {
                            Constant.showAlert(it,
                                    errorMessage)
                        }
                    };
                }
                ServiceTrackingConstant.DELETE_APPOINTMENT_SCHEDULE -> {
                    SCMProgressDialog.hideProgressDialog()
                    errorMessage?.let {
                        activity?.let {
                            Constant.showAlert(it,
                                    errorMessage)
                        }
                    };
                }
                ServiceTrackingConstant.SEND_NOTIFICATION_APPOINTMENT_EMAIL -> {
                    SCMProgressDialog.hideProgressDialog()
                }else->{
                SCMProgressDialog.hideProgressDialog()
                (activity as BaseActivity).getErrorMessage(http_code)
            }
            }

        }

        // Parsing failures here and request-format failures below only close the progress dialog;
        // no alert is shown for either.
        override fun onAPIParsingException(exception: JSONException?, apiName: String?) {
            SCMProgressDialog.hideProgressDialog()
        }

        override fun onRequestFormatException(message: String?, apiName: String?) {
            SCMProgressDialog.hideProgressDialog()
        }

    }

    /**
     * Requests slot data for one appointment; the answer arrives in apiResponse under
     * LOAD_DATE_TIME_SLOT. If the fragment is detached, activity!! throws inside the try, and the
     * catch hides the dialog.
     */
    private fun getTimeSlotForAppointment(appointmentID: String?) {
        try {
            activity!!.let { SCMProgressDialog.showProgressDialog(it) }
            serviceTrackingManager?.getTimeSlotData(ServiceTrackingConstant.LOAD_DATE_TIME_SLOT,
                    loginDataEntity?.decryptedUtilityAccountNumber,
                    appointmentID)
        } catch (je: Exception) {
            je.printStackTrace()
            SCMProgressDialog.hideProgressDialog()
        }
    }

    /**
     * Hides the host activity's back title and menu button, and onViewCreated shows them again.
     * Both views must exist in the activity layout, or the !! throws.
     */
    private fun hideBackAndMenuIcon() {
        val titleBack = activity?.findViewById<TextView>(R.id.titleBack)!!
        val menuBack = activity?.findViewById<TextView>(R.id.btnModernThemePopMenu)!!
        menuBack.visibility = View.GONE
        titleBack.visibility = View.GONE
    }

    /**
     * Always fills the message view with the dataset's no-availability text, and shows it only
     * when the day's slot list is null or empty, so it never appears beside a list of slots.
     */
    private fun hideShowTimeSlotMessage(availableSlotList: List<Timeslot>?) {
        val message = SCMUtils.getDateAccordingToLanguage(appointmentTimeSlotDataSet?.availability?.noAvailabilityMSG?.en,
                appointmentTimeSlotDataSet?.availability?.noAvailabilityMSG?.fr)
        val tvMsg = view?.findViewById<CustomTextView>(R.id.tvHideShowTimeSlotMessageStep3)
        tvMsg?.text = message
        if (availableSlotList != null && availableSlotList.isNotEmpty()) {
            tvMsg?.visibility = View.GONE
        } else {
            tvMsg?.visibility = View.VISIBLE
        }
    }
    /**
     * Must run before loadBookedScheduleAppointment. It resolves the profile from the account
     * number saved in SharedprefStorage under Constant.UTILITY_ACCOUNT_NUMBER and builds the
     * manager with apiResponse, which is how every request's result reaches that listener. The
     * preferences lookup needs an attached activity.
     */
    private fun initializeViews(view: View) {
        loginDataEntity = ScmDBHelper.getInstance(GlobalAccess.getInstance().applicationContext).getAccountByUtilityAccountNumber(
                SharedprefStorage.getInstance(activity?.applicationContext!!)
                        .loadPreferences(Constant.UTILITY_ACCOUNT_NUMBER))
        serviceTrackingManager = ServiceTrackingManager(ServiceTrackingParser(), apiResponse)
        view.findViewById<RecyclerView>(R.id.appointmentBookedRecyclerviewStep1)?.layoutManager =
                LinearLayoutManager(activity)
        view.findViewById<RecyclerView>(R.id.appointmentUnBookedRecyclerviewStep1)?.layoutManager =
                LinearLayoutManager(activity)
    }

    /**
     * Step-one data request; the answer is handled in the LOAD_SCHEDULE_APPOINTMENT branch of
     * apiResponse.
     */
    private fun loadBookedScheduleAppointment() {
        try {
            activity!!.let { SCMProgressDialog.showProgressDialog(it) }
            serviceTrackingManager?.getAppointmentScheduleList(ServiceTrackingConstant.LOAD_SCHEDULE_APPOINTMENT,
                    loginDataEntity?.decryptedUtilityAccountNumber)
        } catch (je: Exception) {
            je.printStackTrace()
            SCMProgressDialog.hideProgressDialog()
        }
    }

    /**
     * Called from the slot dialog's No button when slot data exists; it flips to step two and
     * fills the type description and booking information. The information text is the server
     * message, then a blank line, then the imp_appointment_message label.
     */
    private fun loadStep2(appointmentTimeSlotDataSet: AppointmentTimeSlotDataSet?) {
        actionOnNext()
        requireView().findViewById<CustomButton>(R.id.step2BackBtn).setOnClickListener(this)
        requireView().findViewById<CustomTextView>(R.id.tvAppointmentTypeDescriptionStep2)?.apply {
            text = SCMUtils.getDateAccordingToLanguage(appointmentTimeSlotDataSet?.typeDescription?.en,
                    appointmentTimeSlotDataSet?.typeDescription?.fr)
        }
        requireView().findViewById<CustomTextView>(R.id.tvImportantInformationMessage)?.apply {
            text = "${SCMUtils.getDateAccordingToLanguage(appointmentTimeSlotDataSet?.bookingAppointmentInformation?.en,
                    appointmentTimeSlotDataSet?.bookingAppointmentInformation?.fr)} \n\n ${
                SCMUtils.getLabelText(resources.getString(
                        R.string.imp_appointment_message))
            }"
        }
        // The user reaches step three by tapping this whole step-two layout rather than a button,
        // and onClick then runs loadStep3.
        requireView().findViewById<ConstraintLayout>(R.id.scheduleAppointmentLayoutStep2)
                .setOnClickListener(this)
    }

    /**
     * Each entry into step three rebuilds the grid adapter through setCalendarView, starting from
     * today's slots; the timeslot field itself is not cleared here.
     */
    private fun loadStep3() {
        actionOnNext()
        // Two-column grid of slot buttons.
        requireView().findViewById<RecyclerView>(R.id.tvTimeRecyclerViewStep3)?.layoutManager =
                GridLayoutManager(activity, 2)
        requireView().findViewById<CustomButton>(R.id.step3NextBtn).setOnClickListener(this)
        requireView().findViewById<CustomTextView>(R.id.step3BackBtn).setOnClickListener(this)
        requireView().findViewById<CustomEditText>(R.id.etCommentDetails).hint =
                SCMUtils.getLabelText(resources.getString(R.string.ML_Service_apt_comment_mexlenght))
        setCalendarView()
    }

    /**
     * Advances only when checkStep3Validation passes; otherwise the user stays on step three with
     * the alert. The summary copies the chosen slot's date and display time and the comment typed
     * on step three.
     */
    private fun loadStep4() {
        if (checkStep3Validation()) {
            actionOnNext()
            requireView().findViewById<CustomButton>(R.id.step4SubmitBtn).setOnClickListener(this)
            requireView().findViewById<CustomTextView>(R.id.step4BackBtn).setOnClickListener(this)
            requireView().findViewById<CustomTextView>(R.id.tvAppointmentTypeDescriptionStep4)?.apply {
                text =
                        SCMUtils.getDateAccordingToLanguage(appointmentTimeSlotDataSet?.typeDescription?.en,
                                appointmentTimeSlotDataSet?.typeDescription?.fr)
            }
            requireView().findViewById<CustomTextView>(R.id.tvAppointmentDateStep4)?.apply {
                text = timeslot?.timeSlotDate
            }
            requireView().findViewById<CustomTextView>(R.id.tvAppointmentTimeStep4)?.apply {
                text = SCMUtils.getDateAccordingToLanguage(timeslot?.appointmentTimeSlotDisplay?.en,
                        timeslot?.appointmentTimeSlotDisplay?.fr)
            }
            requireView().findViewById<CustomTextView>(R.id.tvCommentDetailsStep4)?.apply {
                text = requireView().findViewById<CustomEditText>(R.id.etCommentDetails)?.text
            }

        }

    }

    /**
     * Builds the create request from the saved slot data, the chosen slot and the comment, using
     * an empty string for any null value, and sends it. The flip to the success page waits for the
     * create branch in apiResponse.
     */
    private fun loadStep5() {
        requireView().findViewById<CustomButton>(R.id.step5OkBtn).setOnClickListener(this)
        val accountNumber = if (appointmentTimeSlotDataSet?.accountNumber == null) {
            ""
        } else {
            Log.e("accountNumber", "accountNumber===>" + appointmentTimeSlotDataSet?.accountNumber)
            appointmentTimeSlotDataSet?.accountNumber ?: ""
        }
        val timeSlotId = if (timeslot?.timeSlotID == null) {
            ""
        } else {
            Log.e("timeSlotId", "timeSlotId===>" + timeslot?.timeSlotID)
            timeslot?.timeSlotID ?: ""
        }
        val availabilityId = if (appointmentTimeSlotDataSet?.availability?.availabilityID == null) {
            ""
        } else {
            Log.e("availabilityId",
                    "availabilityId===>" + appointmentTimeSlotDataSet?.availability?.availabilityID)
            appointmentTimeSlotDataSet?.availability?.availabilityID ?: ""
        }
        // The comment is read from the step-three edit text, which stays in the flipper's view
        // tree, so its text is still available on step four.
        val comments = if (requireView().findViewById<CustomEditText>(R.id.etCommentDetails)?.text?.toString() == null) {
            ""
        } else {
            Log.e("comments",
                    "comments===>" + requireView().findViewById<CustomEditText>(R.id.etCommentDetails)?.text?.toString())
            requireView().findViewById<CustomEditText>(R.id.etCommentDetails)?.text?.toString()
                    ?: ""
        }

        try {
            activity!!.let { SCMProgressDialog.showProgressDialog(it) }
            serviceTrackingManager?.createAppointmentSchedule(
                    ServiceTrackingConstant.CREATE_SCHEDULE_APPOINTMENT,
                    accountNumber,
                    timeSlotId,
                    availabilityId,
                    comments
            )
        } catch (je: Exception) {
            je.printStackTrace()
            SCMProgressDialog.hideProgressDialog()
        }
    }

    /**
     * Picks the email details by actionModeType. Mode 0 describes cancelledAppointment with the
     * profile's account number, while modes 1 and 2 describe the chosen slot with the slot
     * dataset's account number. Any other value sends empty account, type, description and date
     * fields. A successful email response matches no branch in apiResponse.
     */
    private fun sendNotificationEmailApi() {
        var appointmentType: String
        var accountNumber = ""
        var typeDescription: String = ""
        var appointmentDate: String
        var displayDate: String
        when (actionModeType) {
            "0" -> {
                accountNumber = loginDataEntity?.decryptedUtilityAccountNumber ?: ""
                appointmentType = cancelledAppointment?.appointmentType ?: ""
                typeDescription = SCMUtils.getDateAccordingToLanguage(
                    cancelledAppointment?.typeDescription?.en,
                    cancelledAppointment?.typeDescription?.fr
                )
                appointmentDate = cancelledAppointment?.appointmentDate ?: ""
                displayDate = SCMUtils.getDateAccordingToLanguage(
                    cancelledAppointment?.appointmentTimeSlotDisplay?.en,
                    cancelledAppointment?.appointmentTimeSlotDisplay?.fr
                )
            }
            "1" -> {
                accountNumber = appointmentTimeSlotDataSet?.accountNumber ?: ""
                appointmentType = appointmentTimeSlotDataSet?.appointmentType ?: ""
                typeDescription = SCMUtils.getDateAccordingToLanguage(
                    appointmentTimeSlotDataSet?.typeDescription?.en,
                    appointmentTimeSlotDataSet?.typeDescription?.fr
                )
                appointmentDate = timeslot?.timeSlotDate ?: ""
                displayDate = SCMUtils.getDateAccordingToLanguage(
                    timeslot?.appointmentTimeSlotDisplay?.en,
                    timeslot?.appointmentTimeSlotDisplay?.fr
                )
            }
            "2" -> {
                accountNumber = appointmentTimeSlotDataSet?.accountNumber ?: ""
                appointmentType = appointmentTimeSlotDataSet?.appointmentType ?: ""
                typeDescription = SCMUtils.getDateAccordingToLanguage(
                    appointmentTimeSlotDataSet?.typeDescription?.en,
                    appointmentTimeSlotDataSet?.typeDescription?.fr
                )
                appointmentDate = timeslot?.timeSlotDate ?: ""
                displayDate = SCMUtils.getDateAccordingToLanguage(
                    timeslot?.appointmentTimeSlotDisplay?.en,
                    timeslot?.appointmentTimeSlotDisplay?.fr
                )
            }
            else -> {
                appointmentType = ""
                appointmentDate = ""
                displayDate = ""
            }
        }
        // The profile's decrypted email ID is what gets sent as Emailid.
        val emailId = loginDataEntity?.decryptedEmailID
        // only the first of the comma-separated notification addresses is used
        val email = loginDataEntity?.address?.split(",")?.get(0) ?: ""
        val languageCode = loginDataEntity?.languageCode
        try {
            serviceTrackingManager?.sendNotificationAppointmentEmail(
                ServiceTrackingConstant.SEND_NOTIFICATION_APPOINTMENT_EMAIL,
                accountNumber,
                actionModeType,
                appointmentType,
                typeDescription,
                appointmentDate,
                emailId,
                displayDate,
                email,
                languageCode
            )
        } catch (je: Exception) {
            je.printStackTrace()
            SCMProgressDialog.hideProgressDialog()
        }
    }

    /**
     * Limits step three's calendar to a range from one second before now to 22 days ahead, then
     * shows today's slots and installs the listener that recomputes them when the user picks
     * another day.
     */
    private fun setCalendarView() {
        val calendar = Calendar.getInstance()
        requireView().findViewById<CalendarView>(R.id.tvCalenderViewStep3)
                .setMinDate(calendar.timeInMillis - 1000)
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DATE)
        // Calendar.MONTH is zero-based, hence month + 1, so a month index of 0 gives a string
        // starting with 1. The string is month/day/year with no zero padding, and the date
        // listener builds the same form.
        val selectedTime = "${month + 1}/$day/$year"
        // The string's detected pattern and the current date format are passed to
        // DateUtils.convertIntoSpecificDateFormat. Its result is what each Datum.timeSlotDate is
        // compared against, ignoring case.
        var selectedTimeInDisplayFormat = BaseActivity.detectDateFormat("${month + 1}/$day/$year")
        selectedTimeInDisplayFormat = DateUtils.convertIntoSpecificDateFormat(selectedTime,
                selectedTimeInDisplayFormat,
                Utils.getCurrentDateFormat())
        // The 22 days are added only after the day, month and year were read, so those values
        // still describe today while the maximum moves ahead.
        calendar.add(Calendar.DATE, 22)
        requireView().findViewById<CalendarView>(R.id.tvCalenderViewStep3)
                .setMaxDate(calendar.timeInMillis)

        availableSlotListDatum = appointmentTimeSlotDataSet?.availability?.data?.filter {
            it.timeSlotDate.equals(selectedTimeInDisplayFormat, true)
        }
        // No data or no matching Datum gives an empty list, which makes the no-availability
        // message visible. If several entries match, only the first one's slots are shown.
        availableSlotList = if (availableSlotListDatum != null && availableSlotListDatum!!.size > 0) {
            availableSlotListDatum?.get(0)?.timeslots
        } else {
            ArrayList()
        }
        // A new adapter is created on every call, so no grid highlight carries over from an
        // earlier visit to step three.
        appointmentTimeGridAdapter = AppointmentTimeGridAdapter(this)
        appointmentTimeGridAdapter?.setDate(availableSlotList)
        requireView().findViewById<RecyclerView>(R.id.tvTimeRecyclerViewStep3).adapter =
                appointmentTimeGridAdapter
        hideShowTimeSlotMessage(availableSlotList)
        // On each day change, the slot list is recomputed in the same way as for today. The chosen
        // timeslot is cleared, so the user must pick a slot again, and the grid's selection is
        // reset before the new list is shown.
        requireView().findViewById<CalendarView>(R.id.tvCalenderViewStep3)
                .setOnDateChangeListener { _, selectedYear, selectedMonth, selectedDay ->
                    var selectedTimeInDisplayFormat1 =
                            BaseActivity.detectDateFormat("${selectedMonth + 1}/$selectedDay/$selectedYear")
                    val selectedTime1 = "${selectedMonth + 1}/$selectedDay/$selectedYear"
                    selectedTimeInDisplayFormat1 =
                            DateUtils.convertIntoSpecificDateFormat(selectedTime1,
                                    selectedTimeInDisplayFormat1,
                                    Utils.getCurrentDateFormat())
                    availableSlotListDatum =
                            appointmentTimeSlotDataSet?.availability?.data?.filter {
                                it.timeSlotDate.equals(selectedTimeInDisplayFormat1, true)
                            }
                    availableSlotList =
                            if (availableSlotListDatum != null && availableSlotListDatum!!.size > 0) {
                                availableSlotListDatum?.get(0)?.timeslots
                            } else {
                                ArrayList()
                            }
                    timeslot = null
                    appointmentTimeGridAdapter?.selectedPosition = RecyclerView.NO_POSITION
                    appointmentTimeGridAdapter?.resetSelectedDate()
                    appointmentTimeGridAdapter?.setDate(availableSlotList)
                    appointmentTimeGridAdapter?.notifyDataSetChanged()

                    hideShowTimeSlotMessage(availableSlotList)
                }
    }

    /**
     * Stores the appointment before the dialog appears, so both the delete request and the later
     * email read it from cancelledAppointment.
     */
    private fun showCancelConfirmationDialog(appointment: ScheduledAppointment?) {
        this.cancelledAppointment = appointment
        val alertDialog = Dialog(activity!!, R.style.AppCompatAlertDialogStyle)
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        alertDialog.setContentView(R.layout.appointment_cancel_dialog)
        alertDialog.setCancelable(true)
        globalvariables?.findAlltexts(
                (alertDialog.window?.decorView)?.rootView as ViewGroup?)
        val yesButton = alertDialog.findViewById<Button>(R.id.yesBtn)
        val noButton = alertDialog.findViewById<TextView>(R.id.noBtn)
        val tvAppointmentConfirmationMsgCancelDialog =
                alertDialog.findViewById<TextView>(R.id.tvAppointmentConfirmationMsgCancelDialog)
        val tvAppointmentTypeCancelDialog =
                alertDialog.findViewById<TextView>(R.id.tvAppointmentTypeCancelDialog)
        val tvDateTimeDescription =
                alertDialog.findViewById<TextView>(R.id.tvDateTimeDescription)
        tvAppointmentConfirmationMsgCancelDialog.text = SCMUtils.getLabelText(
                resources.getString(R.string.ML_Service_shdlapt_cancel_cofirmation))
        tvAppointmentTypeCancelDialog.text =
                SCMUtils.getDateAccordingToLanguage(appointment?.typeDescription?.en,
                        appointment?.typeDescription?.fr)
        tvDateTimeDescription.text = "${appointment?.appointmentDate} ${
            SCMUtils.getDateAccordingToLanguage(appointment?.appointmentTimeSlotDisplay?.en,
                    appointment?.appointmentTimeSlotDisplay?.fr)
        }"
        // Yes sets mode 0 before sending, so the email after a successful delete takes the cancel
        // branch. The dialog closes right after the request is sent, whether or not sending threw.
        yesButton.setOnClickListener {
            try {
                actionModeType = "0"
                activity!!.let { SCMProgressDialog.showProgressDialog(it) }
                serviceTrackingManager?.deleteAppointmentSchedule(
                        ServiceTrackingConstant.DELETE_APPOINTMENT_SCHEDULE,
                        loginDataEntity?.decryptedUtilityAccountNumber,
                        cancelledAppointment?.appointmentID)
            } catch (je: Exception) {
                je.printStackTrace()
                SCMProgressDialog.hideProgressDialog()
            }
            alertDialog.dismiss()
        }
        noButton.setOnClickListener { alertDialog.dismiss() }
        alertDialog.show()
    }

    /**
     * Non-cancellable confirmation: Yes sets mode 2 and requests slots for the booked appointment,
     * reusing the same slot dialog and steps as scheduling a new one.
     */
    private fun showChangeAlertDialog(appointment: ScheduledAppointment?) {
        try {
            val builder: android.app.AlertDialog.Builder =
                    android.app.AlertDialog.Builder(activity)
            builder.setTitle(SCMUtils.getLabelText(SCMUtils.getLabelText(resources.getString(R.string.Common_Message))))
            builder.setMessage(SCMUtils.getLabelText(resources.getString(R.string.change_appointment_message)))
                    .setCancelable(false)
                    .setPositiveButton(SCMUtils.getLabelText(resources.getString(R.string.Common_Yes))) { dialog, _ ->
                        kotlin.run {
                            try {
                                actionModeType = "2"
                                getTimeSlotForAppointment(appointment?.appointmentID)
                                dialog.cancel()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                    .setNegativeButton(SCMUtils.getLabelText(resources.getString(R.string.Common_No))) { dialog, _ ->
                        try {
                            dialog.cancel()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
            val alertDialog: android.app.AlertDialog = builder.create()
            alertDialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shown for every successful slot response before step two. Yes hands control to the host
     * activity's onAppointmentCoronaAdviceClicked and leaves this flow. No keeps the slot data and
     * continues the flow.
     */
    private fun showCoronaAlertDialog(appointmentTimeSlotDataSet: AppointmentTimeSlotDataSet?) {
        try {
            val builder: android.app.AlertDialog.Builder =
                    android.app.AlertDialog.Builder(activity)
            builder.setTitle(SCMUtils.getLabelText(resources.getString(R.string.corona_dialog_title)))
            builder.setMessage(SCMUtils.getLabelText(resources.getString(R.string.corona_dialog_message)))
                    .setCancelable(false)
                    .setPositiveButton(SCMUtils.getLabelText(resources.getString(R.string.Common_Yes))) { dialog, _ ->
                        kotlin.run {
                            try {
                                (activity as ServiceRequestActivity).onAppointmentCoronaAdviceClicked()
                                dialog.cancel()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                    .setNegativeButton(SCMUtils.getLabelText(resources.getString(R.string.Common_No))) { dialog, _ ->
                        try {
                            appointmentTimeSlotDataSet?.let {
                                this@AppointmentServiceFragment.appointmentTimeSlotDataSet =
                                        appointmentTimeSlotDataSet
                                // Step two opens only when the availability data has at least one
                                // entry. Otherwise the dataset's no-availability message, if there
                                // is one, appears as an alert titled with the slot-availability
                                // label.
                                if (appointmentTimeSlotDataSet?.availability?.data != null
                                        && this@AppointmentServiceFragment.appointmentTimeSlotDataSet?.availability?.data?.size!! > 0) {
                                    loadStep2(this@AppointmentServiceFragment.appointmentTimeSlotDataSet)
                                } else {
                                    this@AppointmentServiceFragment.appointmentTimeSlotDataSet?.availability?.noAvailabilityMSG?.let {
                                        val message =
                                                SCMUtils.getDateAccordingToLanguage(
                                                        this@AppointmentServiceFragment.appointmentTimeSlotDataSet?.availability?.noAvailabilityMSG?.en,
                                                        this@AppointmentServiceFragment.appointmentTimeSlotDataSet?.availability?.noAvailabilityMSG?.fr)
                                        activity?.let {
                                            message?.let { mes ->
                                                Constant.showAlert(
                                                        it,
                                                        mes,
                                                        SCMUtils.getLabelText(resources.getString(
                                                                R.string.ML_lbl_Apt_slot_Availability)))
                                            }
                                        }
                                    }
                                }
                            }
                            dialog.cancel()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

            val alertDialog: android.app.AlertDialog = builder.create()
            alertDialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Each click is matched by finding the candidate views by id again. All three back controls
     * move the flipper back one page, and step5OkBtn asks the host activity to go back, which
     * leaves the flow.
     */
    override fun onClick(clickedView: View?) {
        if (clickedView == requireView().findViewById<ConstraintLayout>(R.id.scheduleAppointmentLayoutStep2)) {
            loadStep3()
        } else if (clickedView == requireView().findViewById<CustomButton>(R.id.step3NextBtn)) {
            loadStep4()
        } else if (clickedView == requireView().findViewById<CustomButton>(R.id.step4SubmitBtn)) {
            loadStep5()
        } else if (clickedView == requireView().findViewById<CustomButton>(R.id.step2BackBtn)
                || clickedView == requireView().findViewById<CustomTextView>(R.id.step3BackBtn)
                || clickedView == requireView().findViewById<CustomTextView>(R.id.step4BackBtn)) {
            actionOnBack()
        } else if (clickedView == requireView().findViewById<CustomButton>(R.id.step5OkBtn)) {
            (activity as ServiceRequestActivity).onBackPressed()
        }
    }

    /**
     * initializeViews must create the manager and profile before loadBookedScheduleAppointment
     * sends its request. The back and menu entries are made visible here because a completed
     * booking hides them.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setDefaultVariables()
        initializeViews(view)
        globalvariables?.findAlltexts(view as ViewGroup?)
        loadBookedScheduleAppointment()
        val titleBack = activity?.findViewById<TextView>(R.id.titleBack)!!
        val menuBack = activity?.findViewById<TextView>(R.id.btnModernThemePopMenu)!!
        menuBack.visibility = View.VISIBLE
        titleBack.visibility = View.VISIBLE
    }

    /**
     * An unbooked appointment was tapped: mode 1 is set, then the same slot request that a change
     * uses is sent.
     */
    override fun scheduleClick(appointment: UnScheduledAppointment?) {
        actionModeType = "1"
        getTimeSlotForAppointment(appointment?.appointmentID)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // The inflated layout holds appointmentServiceViewFlipper, whose children are the step
        // pages that actionOnNext and actionOnBack move between.
        return inflater.inflate(R.layout.appointment_service_steps_layout, container, false) as ViewGroup
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * ViewFlipper wraps past its last child, so each call must match exactly one real step forward
     * in the flow.
     */
    private fun actionOnNext() {
        val vf =
                view?.findViewById<ViewFlipper>(R.id.appointmentServiceViewFlipper)
        vf?.showNext()
    }

    private fun actionOnBack() {
        val vf =
                view?.findViewById<ViewFlipper>(R.id.appointmentServiceViewFlipper)
        vf?.showPrevious()
    }

    /**
     * The slot stays set until another slot is tapped or the day changes.
     */
    override fun timeSelectionClick(timeslot: Timeslot?) {
        this.timeslot = timeslot
    }

    /**
     * Cancel was tapped on a booked appointment; the delete is sent only after the dialog's Yes.
     */
    override fun cancelAppointmentClick(appointment: ScheduledAppointment?) {
        showCancelConfirmationDialog(appointment)
    }

    /**
     * Change was tapped on a booked appointment; the slot request waits for the dialog's Yes.
     */
    override fun changeAppointmentClick(appointment: ScheduledAppointment?) {
        showChangeAlertDialog(appointment)
    }
}
