/*
 * Shows one Honeywell thermostat from the host SmartHomeMediateThermostatActivityKotlin's
 * honeywellLocations and lets the user change its system mode, setpoints and fan mode.
 * onCreateView binds the views, builds a RequestManager around apiResponseListener and calls
 * requestRefreshToken. The token response triggers the location details request, and
 * bindDeviceDetails draws that result. startAlarm then schedules UpdateHoneywellService with a
 * Messenger wrapping handler, and any message on handler calls requestRefreshToken again, so the
 * fragment keeps polling. User choices are kept in currentMode, coolSetPoint, heatSetPoint and
 * modeIcon's tag. The submit button sends them with locationId, accessToken and deviceId, which
 * every poll cycle reads and updates.
 */
package com.pelnelio.smarthome.honeywelllibrary.fragment

import android.app.AlarmManager
import android.app.AlertDialog
import android.app.PendingIntent
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.os.Messenger
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.RelativeLayout
import android.widget.TextView
import com.pelnelio.kotlin.BaseActivity
import com.pelnelio.manitoba.R
import com.pelnelio.manitoba.application.Utility.SLog
import com.pelnelio.manitoba.application.Utility.Utils
import com.pelnelio.manitoba.application.constants.MessageConstants
import com.pelnelio.manitoba.application.controller.BaseFragment
import com.pelnelio.manitoba.application.controller.OnAPIResponseListener
import com.pelnelio.manitoba.application.data.AppData
import com.pelnelio.manitoba.utilities.Constant
import com.pelnelio.manitoba.utilities.GlobalAccess
import com.pelnelio.manitoba.utilities.SCMProgressDialog
import com.pelnelio.manitoba.utilities.SharedprefStorage
import com.pelnelio.room.db.ScmDBHelper
import com.pelnelio.smarthome.nestlibrary.activity.SmartHomeMediateThermostatActivityKotlin
import com.pelnelio.smarthome.nestlibrary.dataset_honeywell.HoneywellDeviceDetailDataSet
import com.pelnelio.smarthome.nestlibrary.service.UpdateHoneywellService
import apimanager.RequestManager
import parser.HoneywellParser
import org.json.JSONException
import kotlin.math.abs

/**
 * One poll cycle runs requestRefreshToken, then the token response, then the details response,
 * then bindDeviceDetails, then startAlarm, then a handler message. The user's edits can be
 * overwritten whenever bindDeviceDetails runs again on the next cycle.
 */
class SmartHomeHoneywellThermostatSystemDetailsFragmentKotlin : BaseFragment() {

    /**
     * Used only as the log tag for SLog calls.
     */
    private val TAG = "SmartHomeHoneywellThermostatSystemDetailsFragmentKotlin"
    private lateinit var tempUnitText: TextView
    private lateinit var coolPicker: NumberPicker
    private lateinit var heatPicker: NumberPicker
    private lateinit var fanLayout: LinearLayout
    /**
     * bindDeviceDetails sets this to the Celsius or Fahrenheit sign. The same method later
     * compares it to choose between decimal and whole-number Min and Max labels.
     */
    private  var tempUnitSymbol: String = ""
    /**
     * bindDeviceDetails fills these four from the device limits, crossed over as follows:
     * minHeatValue and maxHeatValue take the cool limits, and minCoolValue and maxCoolValue take
     * the heat limits. A limit that is zero or null leaves the previous value in place, which
     * starts at 0.0.
     */
    private var minHeatValue: Double = 0.0
    private var maxHeatValue: Double = 0.0
    private var minCoolValue: Double = 0.0
    private var maxCoolValue: Double = 0.0
    /**
     * These hold the setpoints the submit button sends after rounding. They are updated by the
     * pickers' change listeners and by each bindDeviceDetails pass whose device setpoint is
     * non-zero.
     */
    private var coolSetPoint: Double = 0.0
    private var heatSetPoint: Double = 0.0
    /**
     * Holds the system mode: 0 is Off, 1 is Heat, 2 is Cool and 3 is Auto. It is set by
     * bindDeviceDetails and by the four mode-button listeners. updateModeButtons and the submit
     * button read it.
     */
    private var currentMode: Int = 0
    private var fanMode: Int = 0
    /**
     * These are whole, non-negative copies of the four limits and become the NumberPicker bounds.
     * minHeatIntValue and maxCoolIntValue bound heatPicker, and minCoolIntValue and
     * maxHeatIntValue bound coolPicker.
     */
    private var minHeatIntValue: Int = 0
    private var maxCoolIntValue: Int = 0
    private var maxHeatIntValue: Int = 0
    /**
     * Holds the device names shown in the thermostat-choice dialog. It is rebuilt on every click,
     * with one slot per device.
     */
    private var deviceTags: Array<String?>? = null
    private var minCoolIntValue: Int = 0
    private lateinit var sharedPrefs: SharedprefStorage
    private lateinit var ecobeeThermostateText: TextView
    /**
     * Stays null until the first requestRefreshToken sets it to the first device. After that it
     * changes only when the dialog's Done button is pressed.
     */
    private var deviceId: String? = null
    /**
     * Assigned in requestRefreshToken, which runs before any details or set request can read it.
     */
    private lateinit var locationId: String
    /**
     * Stays null until the first GET_HONEYWELL_REFRESH_TOKEN success. A submit made before then
     * sends a null token.
     */
    private var accessToken: String? = null
    private lateinit var systemSettingsText: TextView
    private lateinit var fanSettingsText: TextView
    private lateinit var runFanText: TextView
    private lateinit var holdText: TextView
    private lateinit var currentTempText: TextView
    private lateinit var coolMinText: TextView
    private lateinit var coolMaxText: TextView
    private lateinit var heatMinText: TextView
    private lateinit var heatMaxText: TextView
    private lateinit var tempTypeText: TextView
    private lateinit var thermostatManager: RequestManager
    /**
     * Survives between dialog openings, so the list reopens on the last tapped row. Tapping a row
     * and then pressing Cancel still moves this index, but deviceId stays unchanged.
     */
    private var dialogSelectedIndex: Int = 0
    /**
     * These are kept so that stopAlarm can cancel the pending poll that startAlarm scheduled.
     */
    private var alarmIntent: PendingIntent? = null
    private var alarmManager: AlarmManager? = null
    private lateinit var heatTempLayout: RelativeLayout
    private lateinit var coolTempLayout: RelativeLayout
    private lateinit var holdHoursLayout: RelativeLayout
    private lateinit var submitLayout: RelativeLayout
    private lateinit var heatButton: Button
    private lateinit var coolButton: Button
    private lateinit var autoButton: Button
    private lateinit var offButton: Button
    private lateinit var fanOnButton: Button
    private lateinit var fanAutoButton: Button
    private lateinit var circulateButton: Button
    private lateinit var submitButton: Button
    private lateinit var modeIcon: ImageView
    private lateinit var editModeText: TextView

    /**
     * Created with the no-argument Handler constructor, so it runs on the looper of the thread
     * that builds the fragment. Every message it gets, whatever its content, starts a new
     * token-then-details cycle.
     */
    private val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            SLog.e(TAG, "hadling Message on callback$msg")
            requestRefreshToken()
        }
    }
    /**
     * These strings are compared without regard to case against the mode text the device returns,
     * and they are sent as-is in the set request. AUTO_MODE and AUTO_FAN_MODE hold the same text
     * but are used for the system mode and the fan mode separately.
     */
    companion object {
        var COOL_MODE: String = "Cool"
        var AUTO_MODE: String = "Auto"
        var FAN_CIRCULATE_MODE: String = "Circulate"
        var FAN_ON_MODE: String = "On"
        var FAHRENHEIT: String = "Fahrenheit"
        var HEAT_MODE: String = "Heat"
        var OFF_MODE: String = "Off"
        var AUTO_FAN_MODE: String= "Auto"
    }

    /**
     * Opens a single-choice list of the location's device names. Only the Done button changes
     * which thermostat the label and the submit button refer to.
     */
    private val dialogClickListener = View.OnClickListener {
        try {
            deviceTags = arrayOfNulls((activity as SmartHomeMediateThermostatActivityKotlin).honeywellLocations.getDevices().size)
            if ((requireActivity() as SmartHomeMediateThermostatActivityKotlin).honeywellLocations.getDevices() != null) {
                val smartHomeDeviceDetails = (requireActivity() as SmartHomeMediateThermostatActivityKotlin).honeywellLocations.getDevices()
                // With an empty device list, no dialog is shown.
                if (smartHomeDeviceDetails!!.size > 0) {
                    for (i in smartHomeDeviceDetails.indices) {
                        deviceTags!![i] = (requireActivity() as SmartHomeMediateThermostatActivityKotlin).honeywellLocations.getDevices()[i].getName()

                    }
                    val builder = AlertDialog.Builder(activity)
                    builder.setTitle(DBNew!!.getControlText(getString(R.string.Common_Place_Select), languageCode))
                    // The names array is passed as the dialog's items, and dialogSelectedIndex
                    // preselects a row.
                    builder.setSingleChoiceItems(deviceTags as Array<CharSequence?>?,
                            dialogSelectedIndex) { dialog, which ->
                        try {
                            // A tap only records the row. Nothing is applied until Done is
                            // pressed.
                            dialogSelectedIndex = which
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    // Applies the thermostat chosen in the list
                    builder.setPositiveButton(DBNew!!.getControlText(getString(R.string.Common_Done), languageCode), DialogInterface.OnClickListener { dialog, _ ->
                        val devices = (activity as SmartHomeMediateThermostatActivityKotlin).honeywellLocations.getDevices()
                        // The label and deviceId are updated together, so the next submit targets
                        // the thermostat shown here.
                        ecobeeThermostateText.text = devices[dialogSelectedIndex].getName()
                        deviceId = devices[dialogSelectedIndex].getDeviceId()
                        dialog.dismiss()
                    })
                    builder.setNegativeButton(DBNew!!.getControlText(getString(R.string.Common_Cancel), languageCode), DialogInterface.OnClickListener { dialog, _ ->
                        dialog.dismiss()
                    })
                    val dialog = builder.create()
                    dialog.show()
                }
            }

        } catch (e: Exception) {
            // Any failure while building the list is only printed, and no dialog opens.
            e.printStackTrace()
        }
    }



    /**
     * setupListeners wires this to heatButton. It selects Heat (1) and redraws the mode buttons.
     */
    private val fanOffClickListener = View.OnClickListener {
        try {
            currentMode = 1
            updateModeButtons()
        } catch (e: Resources.NotFoundException) {
            e.printStackTrace()
        }
    }

    /**
     * setupListeners wires this to coolButton. It selects Cool (2).
     */
    private val fanLowClickListener = View.OnClickListener {
        try {
            currentMode = 2
            updateModeButtons()
        } catch (e: Resources.NotFoundException) {
            e.printStackTrace()
        }
    }

    /**
     * setupListeners wires this to autoButton. It selects Auto (3).
     */
    private val fanMedClickListener = View.OnClickListener {
        try {
            currentMode = 3
            updateModeButtons()
        } catch (e: Resources.NotFoundException) {
            e.printStackTrace()
        }
    }

    /**
     * setupListeners wires this to offButton. It selects Off (0), and unlike the other three it
     * has no try block.
     */
    private val fanHighClickListener = View.OnClickListener {
        currentMode = 0
        updateModeButtons()
    }

    /**
     * setupListeners wires this to fanAutoButton. It stores AUTO_FAN_MODE in modeIcon's tag, which
     * is what submit reads, and highlights fanAutoButton.
     */
    private val autoModeClickListener = View.OnClickListener {
        try {
            modeIcon.setImageResource(R.drawable.auto)
            modeIcon.tag = AUTO_FAN_MODE
            modeIcon.visibility = View.VISIBLE
            fanAutoButton.setTextColor(Constant.getColor(requireActivity().applicationContext, R.color.apptheme_secondary_color))
            circulateButton.setTextColor(Constant.getColor(requireActivity().applicationContext, R.color.gray_holo_dark))
            fanOnButton.setTextColor(Constant.getColor(requireActivity().applicationContext, R.color.gray_holo_dark))
            fanAutoButton.setBackgroundResource(R.drawable.thermostatebutton_redshape)
            circulateButton.setBackgroundResource(R.drawable.thermostatebutton_shape)
            fanOnButton.setBackgroundResource(R.drawable.thermostatebutton_shape)
        } catch (e: Resources.NotFoundException) {
            e.printStackTrace()
        }
    }

    /**
     * setupListeners wires this to fanOnButton. It stores FAN_ON_MODE in the tag and highlights
     * fanOnButton.
     */
    private val fanCirculateClickListener = View.OnClickListener {
        try {
            modeIcon.setImageResource(R.drawable.fan_on)
            modeIcon.tag = FAN_ON_MODE
            modeIcon.visibility = View.VISIBLE
            fanOnButton.setTextColor(Constant.getColor(requireActivity().applicationContext, R.color.apptheme_secondary_color))
            fanAutoButton.setTextColor(Constant.getColor(requireActivity().applicationContext, R.color.gray_holo_dark))
            circulateButton.setTextColor(Constant.getColor(requireActivity().applicationContext, R.color.gray_holo_dark))
            fanAutoButton.setBackgroundResource(R.drawable.thermostatebutton_shape)
            circulateButton.setBackgroundResource(R.drawable.thermostatebutton_shape)
            fanOnButton.setBackgroundResource(R.drawable.thermostatebutton_redshape)
        } catch (e: Resources.NotFoundException) {
            e.printStackTrace()
        }
    }

    /**
     * setupListeners wires this to circulateButton. It stores FAN_CIRCULATE_MODE in the tag and
     * highlights circulateButton.
     */
    private val fanAutoClickListener = View.OnClickListener {
        try {
            modeIcon.setImageResource(R.drawable.fan_on)
            modeIcon.tag = FAN_CIRCULATE_MODE
            modeIcon.visibility = View.VISIBLE
            circulateButton.setTextColor(Constant.getColor(requireActivity().applicationContext, R.color.apptheme_secondary_color))
            fanOnButton.setTextColor(Constant.getColor(requireActivity().applicationContext, R.color.gray_holo_dark))
            fanAutoButton.setTextColor(Constant.getColor(requireActivity().applicationContext, R.color.gray_holo_dark))
            circulateButton.setBackgroundResource(R.drawable.thermostatebutton_redshape)
            fanAutoButton.setBackgroundResource(R.drawable.thermostatebutton_shape)
            fanOnButton.setBackgroundResource(R.drawable.thermostatebutton_shape)
        } catch (e: Resources.NotFoundException) {
            e.printStackTrace()
        }
    }


    /**
     * Routes results by request tag, and every callback hides the progress dialog. Only outcomes
     * of GET_HONEYWELL_FOR_LOCATION call startAlarm, so a failed token request or set request
     * schedules no next poll.
     */
    private val apiResponseListener: OnAPIResponseListener = object : OnAPIResponseListener {
        override fun onAPIParsingException(e: JSONException?, requestTag: String?) {
            SCMProgressDialog.hideProgressDialog()
            // A parse failure of the details response still schedules the next poll.
            if (requestTag == "GET_HONEYWELL_FOR_LOCATION") {
                startAlarm()
            }
        }

        override fun onAPIResponse(data: AppData?, requestTag: String?) {
            SCMProgressDialog.hideProgressDialog()
            // The success path needs non-null data, a non-null tag and isSucceeded(). Anything
            // else falls to the else branch below.
            if (data != null && requestTag != null && data.isSucceeded()) {
                when (requestTag) {
                    "GET_HONEYWELL_FOR_LOCATION" -> {
                        try {
                            SCMProgressDialog.hideProgressDialog()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        // If the fragment was detached while the request was in flight, it returns
                        // before touching views and schedules nothing further.
                        if (!isAdded) {
                            return
                        }
                        // The details parser is expected to return a HoneywellDeviceDetailDataSet
                        // for this tag. A different type would throw ClassCastException here.
                        val honeywellDeviceDetailDataSet: HoneywellDeviceDetailDataSet =
                            data.getData() as HoneywellDeviceDetailDataSet
                        bindDeviceDetails(honeywellDeviceDetailDataSet)
                        // The next poll is scheduled only after the screen has been redrawn from
                        // this response.
                        startAlarm()
                    }
                    "GET_HONEYWELL_REFRESH_TOKEN" -> {
                        // For this tag the payload is the new access token as a String.
                        val newAccessToken = data.getData() as String
                        // The new access token is the one the set request sends.
                        accessToken = newAccessToken
                        // The location id set in requestRefreshToken goes first and the token
                        // second.
                        thermostatManager.getHoneywellForLocation("GET_HONEYWELL_FOR_LOCATION", locationId, newAccessToken)

                    }
                    "SET_HONEYWELL_THERMOSTAT" -> {
                        SCMProgressDialog.hideProgressDialog()
                        // Shows a success alert after a set request that the server accepted.
                        if (data.isSucceeded()) {
                            Utils.showAlert(requireActivity(), DBNew!!.getControlText(getString(R.string.SmartHome_Deviceadded), languageCode))

                        }
                    }
                }
            } else {
                // The details request failed or came back unsuccessful. Polling continues, and the
                // server's error message is shown when data exists.
                if (requestTag == "GET_HONEYWELL_FOR_LOCATION") {
                    startAlarm()
                }
                if (data != null) {
                    Utils.showAlert(activity, data.getErrorMessage())
                }
            }
        }

        override fun onRequestFormatException(message: String?, requestTag: String?) {
            SCMProgressDialog.hideProgressDialog()
            if (requestTag == "GET_HONEYWELL_FOR_LOCATION") {
                startAlarm()
            }
        }

        override fun onInternalServerError(message: String, requestTag: String, errorCode: Int, jsonData: String) {
            SCMProgressDialog.hideProgressDialog()
            // With no network, the pending poll is cancelled and a network alert is shown. A
            // server error on the details request is retried through the alarm, and any other
            // request shows the message.
            if (message.equals(MessageConstants.NO_NETWORK_MESSAGE, ignoreCase = true)) {
                stopAlarm()
                (requireActivity() as BaseActivity).networkAlertMessage(requireActivity())
            } else if (requestTag.equals("GET_HONEYWELL_FOR_LOCATION", ignoreCase = true)) {
                startAlarm()
            } else {
                Utils.showAlert(requireActivity(), message)
            }
        }
    }

    /**
     * Schedules exactly one future poll. The isAdded check keeps requireActivity from throwing for
     * a detached fragment when a late response arrives.
     */
    private fun startAlarm() {
        if (!isAdded) {
            return
        }
        // Cancels any earlier alarm first, so this fragment keeps at most one pending poll.
        stopAlarm()
        SLog.e(TAG, "alarm is getting set")
        // The Messenger travels to UpdateHoneywellService as the "MESSENGER" extra, which lets the
        // service reach handler.
        val messenger = Messenger(handler)
        val intent = Intent(requireActivity(), UpdateHoneywellService::class.java)
        intent.putExtra("MESSENGER", messenger)


        // Uses request code 0 and flags 0, so every call asks for the same PendingIntent identity
        // for this service intent.
        alarmIntent = PendingIntent.getService(requireActivity(), 0, intent, 0)
        alarmManager = requireActivity().getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // The indexed assignment calls AlarmManager.set with RTC_WAKEUP. It is a one-shot
        // wall-clock alarm fired Constant.thermostatApiHitTimeIntervl milliseconds from now, and
        // it can wake the device.
        alarmManager!![AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + Constant.thermostatApiHitTimeIntervl] = alarmIntent
    }

    /**
     * Does nothing for either field that is still null. Otherwise it cancels both the scheduled
     * alarm and the PendingIntent itself.
     */
    private fun stopAlarm() {
        SLog.e(TAG, "alarm manager is stoping")
        if (alarmManager != null) {
            alarmManager!!.cancel(alarmIntent)
        }
        if (alarmIntent != null) {
            alarmIntent!!.cancel()
        }
    }

    /**
     * Mode listeners map to buttons as follows: fanOffClickListener goes to heatButton,
     * fanLowClickListener to coolButton, fanMedClickListener to autoButton and
     * fanHighClickListener to offButton. The three fan listeners are attached to the buttons whose
     * mode they set in the tag.
     */
    private fun setupListeners() {
        heatButton.setOnClickListener(fanOffClickListener)
        coolButton.setOnClickListener(fanLowClickListener)
        autoButton.setOnClickListener(fanMedClickListener)
        offButton.setOnClickListener(fanHighClickListener)
        fanAutoButton.setOnClickListener(autoModeClickListener)
        fanOnButton.setOnClickListener(fanCirculateClickListener)
        circulateButton.setOnClickListener(fanAutoClickListener)
        ecobeeThermostateText.setOnClickListener(dialogClickListener)
        // A picker change stores the new whole value as the setpoint that submit sends.
        coolPicker.setOnValueChangedListener { picker, oldVal, newVal ->
            try {
                coolSetPoint = newVal.toDouble()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        heatPicker.setOnValueChangedListener { picker, oldVal, newVal ->
            try {
                heatSetPoint = newVal.toDouble()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Builds one SET_HONEYWELL_THERMOSTAT request from currentMode, the two setpoints and the
        // fan tag. The result comes back through apiResponseListener.
        submitButton.setOnClickListener(View.OnClickListener {
            try {
                // The fan choice travels in modeIcon's tag. If neither bindDeviceDetails nor a fan
                // button has set it (a thermostat without fan settings), the tag is null and no
                // fan mode is sent.
                val fanModeText = modeIcon.tag as? String
                // Both setpoints are rounded to whole numbers and sent as text. For example, 71.6
                // is sent as "72".
                val coolTempString = Math.round(coolSetPoint).toInt()
                val heatTempString = Math.round(heatSetPoint).toInt()
                var mode = ""
                val fanMode: String
                // currentMode 0 maps to Off, 1 to Heat, 2 to Cool and 3 to Auto. Any other value
                // leaves mode as an empty string.
                if (currentMode == 0) {
                    mode = OFF_MODE
                } else if (currentMode == 1){
                    mode = HEAT_MODE
                }else if (currentMode == 2){
                    mode = COOL_MODE
                }else if (currentMode == 3){
                    mode = AUTO_MODE
                    // In Auto the click stops here when the rounded cool setpoint is below the
                    // rounded heat setpoint. For example, cool 70 and heat 75 show the alert and
                    // send nothing.
                    if (coolTempString < heatTempString){
                        Utils.showAlert(activity, "" + DBNew!!.getControlText(getString(R.string.SmartHome_Set_Points_Check), languageCode))

                        return@OnClickListener
                    }
                }
                // An unset tag sends an empty fan mode. "On" and "Auto" are matched without regard
                // to case, and any other tag text is sent as Circulate.
                fanMode = if (fanModeText == null) {
                    ""
                } else if (fanModeText.equals(FAN_ON_MODE, ignoreCase = true)) {
                    FAN_ON_MODE
                } else if (fanModeText.equals(AUTO_FAN_MODE, ignoreCase = true)) {
                    AUTO_FAN_MODE
                } else {
                    FAN_CIRCULATE_MODE
                }
                // Offline, only the network alert is shown and no request is made.
                if (Utils.isNetworkConnected(activity)) {
                    // This progress dialog is hidden by whichever apiResponseListener callback
                    // handles the set request.
                    SCMProgressDialog.showProgressDialog(requireActivity())
                    thermostatManager.setHoneywellThermostat(
                        "SET_HONEYWELL_THERMOSTAT",locationId,
                        accessToken, deviceId, mode, heatTempString.toString(), coolTempString.toString(), fanMode
                    )
                } else {
                    (requireActivity() as BaseActivity).networkAlertMessage(requireActivity())
                }

            } catch (e: Exception) {
                // Any failure while building the request is only printed, and nothing is sent.
                e.printStackTrace()
            }
        })

    }


    /**
     * Redraws the four mode buttons, the picker layouts and the mode label from currentMode. A
     * value outside 0 to 3 changes nothing.
     */
    private fun updateModeButtons() {
        // In Off, both setpoint layouts stay visible, but both pickers are disabled so neither
        // value can change.
        if (currentMode == 0) {
            heatTempLayout.visibility = View.VISIBLE
            coolTempLayout.visibility = View.VISIBLE
            offButton.setTextColor(Constant.getColor(requireActivity().applicationContext, R.color.apptheme_secondary_color))
            coolButton.setTextColor(Constant.getColor(requireActivity().applicationContext, R.color.gray_holo_dark))
            autoButton.setTextColor(Constant.getColor(requireActivity().applicationContext, R.color.gray_holo_dark))
            heatButton.setTextColor(Constant.getColor(requireActivity().applicationContext, R.color.gray_holo_dark))
            offButton.setBackgroundResource(R.drawable.thermostatebutton_redshape)
            coolButton.setBackgroundResource(R.drawable.thermostatebutton_shape)
            autoButton.setBackgroundResource(R.drawable.thermostatebutton_shape)
            heatButton.setBackgroundResource(R.drawable.thermostatebutton_shape)
            tempTypeText.text = DBNew!!.getControlText(getString(R.string.SmartHome_Thermostate_System_Button_Off), languageCode)

            coolPicker.isEnabled = false
            heatPicker.isEnabled = false
        } else if (currentMode == 1) {
            // In Heat, only the heat layout is shown, yet both pickers stay enabled.
            coolTempLayout.visibility = View.GONE
            heatTempLayout.visibility = View.VISIBLE
            heatButton.setTextColor(Constant.getColor(requireActivity().applicationContext, R.color.apptheme_secondary_color))
            coolButton.setTextColor(Constant.getColor(requireActivity().applicationContext, R.color.gray_holo_dark))
            autoButton.setTextColor(Constant.getColor(requireActivity().applicationContext, R.color.gray_holo_dark))
            offButton.setTextColor(Constant.getColor(requireActivity().applicationContext, R.color.gray_holo_dark))
            offButton.setBackgroundResource(R.drawable.thermostatebutton_shape)
            coolButton.setBackgroundResource(R.drawable.thermostatebutton_shape)
            autoButton.setBackgroundResource(R.drawable.thermostatebutton_shape)
            heatButton.setBackgroundResource(R.drawable.thermostatebutton_redshape)
            tempTypeText.text = DBNew!!.getControlText(getString(R.string.SmartHome_Thermostate_System_Details_Heat), languageCode)
            coolPicker.isEnabled = true
            heatPicker.isEnabled = true
        } else if (currentMode == 2) {
            // In Cool, only the cool layout is shown, and both pickers stay enabled.
            coolTempLayout.visibility = View.VISIBLE
            heatTempLayout.visibility = View.GONE
            coolButton.setTextColor(Constant.getColor(requireActivity().applicationContext, R.color.apptheme_secondary_color))
            heatButton.setTextColor(Constant.getColor(requireActivity().applicationContext, R.color.gray_holo_dark))
            autoButton.setTextColor(Constant.getColor(requireActivity().applicationContext, R.color.gray_holo_dark))
            offButton.setTextColor(Constant.getColor(requireActivity().applicationContext, R.color.gray_holo_dark))
            offButton.setBackgroundResource(R.drawable.thermostatebutton_shape)
            coolButton.setBackgroundResource(R.drawable.thermostatebutton_redshape)
            autoButton.setBackgroundResource(R.drawable.thermostatebutton_shape)
            heatButton.setBackgroundResource(R.drawable.thermostatebutton_shape)
            tempTypeText.text = DBNew!!.getControlText(getString(R.string.SmartHome_Thermostate_System_Details_Cool), languageCode)
            coolPicker.isEnabled = true
            heatPicker.isEnabled = true
        } else if (currentMode == 3) {
            heatTempLayout.visibility = View.VISIBLE
            coolTempLayout.visibility = View.VISIBLE
            autoButton.setTextColor(Constant.getColor(requireActivity().applicationContext, R.color.apptheme_secondary_color))
            coolButton.setTextColor(Constant.getColor(requireActivity().applicationContext, R.color.gray_holo_dark))
            heatButton.setTextColor(Constant.getColor(requireActivity().applicationContext, R.color.gray_holo_dark))
            offButton.setTextColor(Constant.getColor(requireActivity().applicationContext, R.color.gray_holo_dark))
            offButton.setBackgroundResource(R.drawable.thermostatebutton_shape)
            coolButton.setBackgroundResource(R.drawable.thermostatebutton_shape)
            autoButton.setBackgroundResource(R.drawable.thermostatebutton_redshape)
            heatButton.setBackgroundResource(R.drawable.thermostatebutton_shape)
            tempTypeText.text = DBNew!!.getControlText(getString(R.string.SmartHome_Thermostate_System_Details_Auto), languageCode)
            coolPicker.isEnabled = true
            heatPicker.isEnabled = true
        }
    }


    /**
     * Starts a poll cycle by sending the saved "RefreshToken" preference for a new access token.
     * The GET_HONEYWELL_REFRESH_TOKEN branch of apiResponseListener then requests the details. The
     * host activity must have at least one device, because index 0 is read when deviceId is null.
     */
    fun requestRefreshToken() {
        val apiTag = "GET_HONEYWELL_REFRESH_TOKEN"
        // The refresh token is read from preferences on every cycle rather than cached in a field.
        val savedRefreshToken = sharedPrefs.loadPreferences("RefreshToken")
        // The location id is sent as the location argument in the details and set requests.
        locationId = (requireActivity() as SmartHomeMediateThermostatActivityKotlin).honeywellLocations.getLocationID().toString()
        // Only the first poll sets deviceId to the first device. A thermostat picked in the device
        // dialog stays the one submit uses across later poll cycles.
        if (deviceId == null) {
            deviceId = (requireActivity() as SmartHomeMediateThermostatActivityKotlin).honeywellLocations.getDevices()[0].getDeviceId()
        }
        // The response arrives in apiResponseListener under this tag. A failure there does not
        // reschedule polling.
        thermostatManager.getHoneywellRefreshToken(apiTag, savedRefreshToken)
    }

    /**
     * Redraws the whole screen from one details response, covering the unit sign, picker ranges,
     * Min and Max labels, indoor temperature, system mode, setpoints and fan mode. Any field that
     * is zero or null leaves the earlier value in place.
     */
    fun bindDeviceDetails(honeywellDeviceDetails: HoneywellDeviceDetailDataSet) {
        // Any unit text other than Fahrenheit, compared without regard to case, shows the Celsius
        // sign. A null unit shows the Fahrenheit sign.
        if (honeywellDeviceDetails.getUnits() != null && !honeywellDeviceDetails.getUnits().equals(FAHRENHEIT, ignoreCase = true)) {
            tempUnitSymbol = "\u2103"
            tempUnitText.text = tempUnitSymbol
        } else {
            tempUnitSymbol = "\u2109"
            tempUnitText.text = tempUnitSymbol
        }
        // The cool limits go into the heat-named fields and the heat limits into the cool-named
        // fields. The later Int copies and the pickers undo this crossing.
        honeywellDeviceDetails.getMinCoolSetpoint()?.takeIf { it != 0
        }?.let {
            minHeatValue = it.toDouble()
        }
        honeywellDeviceDetails.getMaxCoolSetpoint()?.takeIf { it != 0
        }?.let {
            maxHeatValue = it.toDouble()
        }
        honeywellDeviceDetails.getMinHeatSetpoint()?.takeIf { it != 0
        }?.let {
            minCoolValue = it.toDouble()
        }
        honeywellDeviceDetails.getMaxHeatSetpoint()?.takeIf { it != 0
        }?.let {
            maxCoolValue = it.toDouble()
        }

        // abs keeps the bounds non-negative, since NumberPicker's setMinValue and setMaxValue
        // reject negative values. toInt drops any fraction. For example, with min cool 50 and max
        // cool 90, coolPicker gets the range 50 to 90.
        minCoolIntValue = abs(minHeatValue).toInt()
        maxHeatIntValue = abs(maxHeatValue).toInt()
        minHeatIntValue = abs(minCoolValue).toInt()
        maxCoolIntValue = abs(maxCoolValue).toInt()
        minCoolIntValue = abs(minHeatValue).toInt()
        maxHeatIntValue = abs(maxHeatValue).toInt()
        minHeatIntValue = abs(minCoolValue).toInt()
        maxCoolIntValue = abs(maxCoolValue).toInt()
        // heatPicker is bounded by minHeatIntValue and maxCoolIntValue, which are the device's min
        // and max heat limits. For example, min heat 40 and max heat 90 give heatPicker the range
        // 40 to 90.
        heatPicker.minValue=minHeatIntValue
        heatPicker.maxValue = maxCoolIntValue
        coolPicker.minValue = minCoolIntValue
        coolPicker.maxValue = maxHeatIntValue

        // In Celsius the labels show the raw limits with a decimal point, such as "Min 10.0". In
        // Fahrenheit they show the whole-number copies, such as "Min 50".
        if (tempUnitSymbol.equals("\u2103", ignoreCase = true)) {
            coolMinText.text = (DBNew!!.getControlText(getString(R.string.SmartHome_Thermostate_System_Button_Min), languageCode) + " " + minHeatValue.toString())
            coolMaxText.text = (DBNew!!.getControlText(getString(R.string.SmartHome_Thermostate_System_Button_Max), languageCode) + " " + maxHeatValue.toString())
            heatMinText.text = (DBNew!!.getControlText(getString(R.string.SmartHome_Thermostate_System_Button_Min), languageCode) + " " + minCoolValue.toString())
            heatMaxText.text = (DBNew!!.getControlText(getString(R.string.SmartHome_Thermostate_System_Button_Max), languageCode) + " " + maxCoolValue.toString())
        } else {
            coolMinText.text = (DBNew!!.getControlText(getString(R.string.SmartHome_Thermostate_System_Button_Min), languageCode) + " " + minCoolIntValue)
            coolMaxText.text = (DBNew!!.getControlText(getString(R.string.SmartHome_Thermostate_System_Button_Max), languageCode) + " " + maxHeatIntValue)
            heatMinText.text = (DBNew!!.getControlText(getString(R.string.SmartHome_Thermostate_System_Button_Min), languageCode) + " " + minHeatIntValue)
            heatMaxText.text = (DBNew!!.getControlText(getString(R.string.SmartHome_Thermostate_System_Button_Max), languageCode) + " " + maxCoolIntValue)
        }
        // A zero or null indoor reading leaves the previous current-temperature text unchanged.
        honeywellDeviceDetails.getIndoorTemperature()?.takeIf { it != 0
        }?.let {
            currentTempText.text = it.toString() + tempUnitText.text
        }
        val changeableValues = honeywellDeviceDetails.getChangeableValues()
        // autoEnabled is checked before mode, so a device with auto enabled shows Auto whatever
        // its mode text says.
        if (changeableValues != null && changeableValues.getAutoEnabled() != null && changeableValues.getAutoEnabled() as Boolean ) {
            currentMode = 3
            heatTempLayout.visibility = View.VISIBLE
            coolTempLayout.visibility = View.VISIBLE
            autoButton.setTextColor(Constant.getColor(requireActivity().applicationContext, R.color.apptheme_secondary_color))
            coolButton.setTextColor(Constant.getColor(requireActivity().applicationContext, R.color.gray_holo_dark))
            heatButton.setTextColor(Constant.getColor(requireActivity().applicationContext, R.color.gray_holo_dark))
            offButton.setTextColor(Constant.getColor(requireActivity().applicationContext, R.color.gray_holo_dark))
            offButton.setBackgroundResource(R.drawable.thermostatebutton_shape)
            coolButton.setBackgroundResource(R.drawable.thermostatebutton_shape)
            autoButton.setBackgroundResource(R.drawable.thermostatebutton_redshape)
            heatButton.setBackgroundResource(R.drawable.thermostatebutton_shape)
            // Reapplies the heat range and turns off wrapping so the wheel stops at the limits
            // instead of rolling over.
            heatPicker.minValue = minHeatIntValue
            heatPicker.maxValue = maxCoolIntValue
            heatPicker.wrapSelectorWheel = false
            tempTypeText.text = DBNew!!.getControlText(getString(R.string.SmartHome_Thermostate_System_Details_Auto), languageCode)
            coolPicker.isEnabled = true
            heatPicker.isEnabled = true
            // The setpoints are taken from the device only when non-zero. Otherwise the last value
            // is kept and shown.
            changeableValues.getCoolSetpoint()?.takeIf { it != 0
            }?.let {
                coolSetPoint = it.toDouble()
            }
            changeableValues.getHeatSetpoint()?.takeIf { it != 0
            }?.let {
                heatSetPoint = it.toDouble()
            }
            heatPicker.value = heatSetPoint.toInt()
            coolPicker.value = coolSetPoint.toInt()
        } else if (changeableValues != null && changeableValues.getMode() != null && changeableValues.getMode().equals(OFF_MODE, ignoreCase = true)) {
            // Device mode Off is drawn like updateModeButtons' case 0, with both pickers disabled.
            // Both picker values are still set from the setpoints.
            currentMode = 0
            heatTempLayout.visibility = View.VISIBLE
            coolTempLayout.visibility = View.VISIBLE
            offButton.setTextColor(Constant.getColor(requireActivity().applicationContext, R.color.apptheme_secondary_color))
            coolButton.setTextColor(Constant.getColor(requireActivity().applicationContext, R.color.gray_holo_dark))
            autoButton.setTextColor(Constant.getColor(requireActivity().applicationContext, R.color.gray_holo_dark))
            heatButton.setTextColor(Constant.getColor(requireActivity().applicationContext, R.color.gray_holo_dark))
            offButton.setBackgroundResource(R.drawable.thermostatebutton_redshape)
            coolButton.setBackgroundResource(R.drawable.thermostatebutton_shape)
            autoButton.setBackgroundResource(R.drawable.thermostatebutton_shape)
            heatButton.setBackgroundResource(R.drawable.thermostatebutton_shape)
            tempTypeText.text = DBNew!!.getControlText(getString(R.string.SmartHome_Thermostate_System_Button_Off), languageCode)
            coolPicker.isEnabled = false
            heatPicker.isEnabled = false
            changeableValues.getCoolSetpoint()?.takeIf { it != 0
            }?.let {
                coolSetPoint = it.toDouble()
            }
            changeableValues.getHeatSetpoint()?.takeIf { it != 0
            }?.let {
                heatSetPoint = it.toDouble()
            }
            heatPicker.value = heatSetPoint.toInt()
            coolPicker.value = coolSetPoint.toInt()
        } else if (changeableValues != null && changeableValues.getMode() != null && changeableValues.getMode().equals(HEAT_MODE, ignoreCase = true)) {
            // In Heat, only heatPicker's value is set. coolSetPoint may change while coolPicker
            // keeps showing its old value.
            currentMode = 1
            SLog.e(TAG, "ABSOLUTE VALUE::::::::::::::::::$minHeatIntValue")
            coolTempLayout.visibility = View.GONE
            heatTempLayout.visibility = View.VISIBLE
            heatButton.setTextColor(Constant.getColor(requireActivity().applicationContext, R.color.apptheme_secondary_color))
            coolButton.setTextColor(Constant.getColor(requireActivity().applicationContext, R.color.gray_holo_dark))
            autoButton.setTextColor(Constant.getColor(requireActivity().applicationContext, R.color.gray_holo_dark))
            offButton.setTextColor(Constant.getColor(requireActivity().applicationContext, R.color.gray_holo_dark))
            offButton.setBackgroundResource(R.drawable.thermostatebutton_shape)
            coolButton.setBackgroundResource(R.drawable.thermostatebutton_shape)
            autoButton.setBackgroundResource(R.drawable.thermostatebutton_shape)
            heatButton.setBackgroundResource(R.drawable.thermostatebutton_redshape)
            heatPicker.minValue = minHeatIntValue
            heatPicker.maxValue = maxCoolIntValue
            heatPicker.wrapSelectorWheel = false
            tempTypeText.text = DBNew!!.getControlText(getString(R.string.SmartHome_Thermostate_System_Details_Heat), languageCode)
            coolPicker.isEnabled = true
            heatPicker.isEnabled = true
            changeableValues.getCoolSetpoint()?.takeIf { it != 0
            }?.let {
                coolSetPoint = it.toDouble()
            }
            changeableValues.getHeatSetpoint()?.takeIf { it != 0
            }?.let {
                heatSetPoint = it.toDouble()
            }
            heatPicker.value = heatSetPoint.toInt()
        } else if (changeableValues != null && changeableValues.getMode() != null && changeableValues.getMode().equals(COOL_MODE, ignoreCase = true)) {
            // In Cool, only coolPicker's value is set. A mode text matching none of the four cases
            // leaves currentMode and the buttons as they were.
            currentMode = 2
            SLog.e(TAG, "ABSOLUTE VALUE::::::::::::::::::$minCoolIntValue")
            coolTempLayout.visibility = View.VISIBLE
            heatTempLayout.visibility = View.GONE
            coolButton.setTextColor(Constant.getColor(requireActivity().applicationContext, R.color.apptheme_secondary_color))
            heatButton.setTextColor(Constant.getColor(requireActivity().applicationContext, R.color.gray_holo_dark))
            autoButton.setTextColor(Constant.getColor(requireActivity().applicationContext, R.color.gray_holo_dark))
            offButton.setTextColor(Constant.getColor(requireActivity().applicationContext, R.color.gray_holo_dark))
            offButton.setBackgroundResource(R.drawable.thermostatebutton_shape)
            coolButton.setBackgroundResource(R.drawable.thermostatebutton_redshape)
            autoButton.setBackgroundResource(R.drawable.thermostatebutton_shape)
            heatButton.setBackgroundResource(R.drawable.thermostatebutton_shape)
            coolPicker.minValue = minCoolIntValue
            coolPicker.maxValue = maxHeatIntValue
            coolPicker.wrapSelectorWheel = false
            tempTypeText.text = DBNew!!.getControlText(getString(R.string.SmartHome_Thermostate_System_Details_Cool), languageCode)
            coolPicker.isEnabled = true
            heatPicker.isEnabled = true
            changeableValues.getCoolSetpoint()?.takeIf { it != 0
            }?.let {
                coolSetPoint = it.toDouble()
            }
            changeableValues.getHeatSetpoint()?.takeIf { it != 0
            }?.let {
                heatSetPoint = it.toDouble()
            }
            coolPicker.value = coolSetPoint.toInt()
        }
        // Fan settings are drawn only when settings, fan and its changeableValues are all present.
        // Otherwise fanLayout's visibility and modeIcon's tag keep their previous state, and the
        // tag starts as null.
        if (honeywellDeviceDetails.getSettings() != null && honeywellDeviceDetails.getSettings().getFan() != null && honeywellDeviceDetails.getSettings().getFan().getChangeableValues() != null) {
            val fanSettings = honeywellDeviceDetails.getSettings().getFan().getChangeableValues()
            fanLayout.visibility = View.VISIBLE
            // Fan mode "On" stores FAN_ON_MODE in the tag that submit reads.
            if (fanSettings.getMode() != null && fanSettings.getMode().equals(FAN_ON_MODE, ignoreCase = true)) {
                modeIcon.setImageResource(R.drawable.fan_on)
                modeIcon.tag = FAN_ON_MODE
                modeIcon.visibility = View.VISIBLE
                fanOnButton.setTextColor(Constant.getColor(requireActivity().applicationContext, R.color.apptheme_secondary_color))
                fanAutoButton.setTextColor(Constant.getColor(requireActivity().applicationContext, R.color.gray_holo_dark))
                circulateButton.setTextColor(Constant.getColor(requireActivity().applicationContext, R.color.gray_holo_dark))
                fanOnButton.setBackgroundResource(R.drawable.thermostatebutton_redshape)
                fanAutoButton.setBackgroundResource(R.drawable.thermostatebutton_shape)
                circulateButton.setBackgroundResource(R.drawable.thermostatebutton_shape)
            } else if (fanSettings.getMode() != null && fanSettings.getMode().equals(FAN_CIRCULATE_MODE, ignoreCase = true)) {
                // Fan mode "Circulate" uses the same fan icon as On, and only the tag tells the
                // two apart.
                modeIcon.setImageResource(R.drawable.fan_on)
                modeIcon.tag = FAN_CIRCULATE_MODE
                modeIcon.visibility = View.VISIBLE
                circulateButton.setTextColor(Constant.getColor(requireActivity().applicationContext, R.color.apptheme_secondary_color))
                fanAutoButton.setTextColor(Constant.getColor(requireActivity().applicationContext, R.color.gray_holo_dark))
                fanOnButton.setTextColor(Constant.getColor(requireActivity().applicationContext, R.color.gray_holo_dark))
                circulateButton.setBackgroundResource(R.drawable.thermostatebutton_redshape)
                fanAutoButton.setBackgroundResource(R.drawable.thermostatebutton_shape)
                fanOnButton.setBackgroundResource(R.drawable.thermostatebutton_shape)
            } else {
                // Any other fan mode, null included, is shown and stored as Auto.
                modeIcon.setImageResource(R.drawable.auto)
                modeIcon.tag = AUTO_FAN_MODE
                modeIcon.visibility = View.VISIBLE
                fanAutoButton.setTextColor(Constant.getColor(requireActivity().applicationContext, R.color.apptheme_secondary_color))
                fanOnButton.setTextColor(Constant.getColor(requireActivity().applicationContext, R.color.gray_holo_dark))
                circulateButton.setTextColor(Constant.getColor(requireActivity().applicationContext, R.color.gray_holo_dark))
                fanAutoButton.setBackgroundResource(R.drawable.thermostatebutton_redshape)
                fanOnButton.setBackgroundResource(R.drawable.thermostatebutton_shape)
                circulateButton.setBackgroundResource(R.drawable.thermostatebutton_shape)
            }
        }
    }

    /**
     * DBNew and languageCode must be set before any getControlText call below.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The layout is inflated without attaching it, and the container attaches it when the
        // fragment is added.
        val rootView = inflater.inflate(R.layout.fragment_honey_well_thermostate, container, false) as ViewGroup

        DBNew = ScmDBHelper.getInstance(activity)
        sharedPrefs = SharedprefStorage.getInstance(activity)
        // languageCode chooses the translation that every getControlText lookup in this fragment
        // returns.
        languageCode = sharedPrefs.loadPreferences(Constant.LANGUAGE_CODE)
        heatTempLayout = rootView.findViewById(R.id.rel_heat_temp)
        coolTempLayout = rootView.findViewById(R.id.rel_cool_temp)
        holdHoursLayout = rootView.findViewById(R.id.rel_holdhours)
        submitLayout = rootView.findViewById(R.id.cv_submit)
        fanLayout = rootView.findViewById(R.id.fan_layout)
        heatButton = rootView.findViewById(R.id.btn_heat)
        coolButton = rootView.findViewById(R.id.btn_cool)
        autoButton = rootView.findViewById(R.id.btn_auto1)
        offButton = rootView.findViewById(R.id.btn_off)
        fanOnButton = rootView.findViewById(R.id.btn_fanon)
        fanAutoButton = rootView.findViewById(R.id.btn_auto2)
        circulateButton = rootView.findViewById(R.id.btn_circulate)
        submitButton = rootView.findViewById(R.id.bt_submit)
        holdText = rootView.findViewById(R.id.tv_hold)
        currentTempText = rootView.findViewById(R.id.tv_currenttmp_detail)
        coolMinText = rootView.findViewById(R.id.tv_coolmin)
        coolMaxText = rootView.findViewById(R.id.tv_coolmax)
        heatMinText = rootView.findViewById(R.id.tv_heatmin)
        heatMaxText = rootView.findViewById(R.id.tv_heatmax)
        tempTypeText = rootView.findViewById(R.id.tv_temptype)
        tempUnitText = rootView.findViewById(R.id.tv_tempunit)
        modeIcon = rootView.findViewById(R.id.iv_modeicon)
        ecobeeThermostateText = rootView.findViewById(R.id.tv_ecobeethemostate)
        coolPicker =rootView.findViewById(R.id.np_cool_temperature)
        heatPicker =rootView.findViewById(R.id.np_heat_temperature)
        // This view is looked up in the host activity's layout, not in rootView, so the activity
        // must contain tv_editmode.
        editModeText = requireActivity().findViewById(R.id.tv_editmode)
        editModeText.text = DBNew!!.getControlText(getString(R.string.SmartHome_Thermostate_System_Done), languageCode)
        systemSettingsText = rootView.findViewById(R.id.tv_system_settings)
        fanSettingsText = rootView.findViewById(R.id.tv_fan_settings)
        runFanText = rootView.findViewById(R.id.tv_run_fan_text)

        systemSettingsText.text=DBNew!!.getControlText(getString(R.string.SmartHome_Thermostate_Smart_Plugs_System), languageCode)
        fanSettingsText.text=DBNew!!.getControlText(getString(R.string.Fan_Settings), languageCode)
        runFanText.text=DBNew!!.getControlText(getString(R.string.Run_Fan_Text), languageCode)

        // The hold-hours row is hidden and nothing in this fragment shows it again.
        holdHoursLayout.visibility = View.GONE
        // The label defaults to the first device's name, which matches the first device that
        // requestRefreshToken picks for deviceId.
        if ((requireActivity() as SmartHomeMediateThermostatActivityKotlin).honeywellLocations.getDevices() != null && (requireActivity() as SmartHomeMediateThermostatActivityKotlin).honeywellLocations.getDevices()[0] != null && (requireActivity() as SmartHomeMediateThermostatActivityKotlin).honeywellLocations.getDevices()[0].getName() != null) {
            ecobeeThermostateText.text = (requireActivity() as SmartHomeMediateThermostatActivityKotlin).honeywellLocations.getDevices()[0].getName()
        }
        // Every request this fragment makes goes through this manager, and its results come back
        // in apiResponseListener.
        thermostatManager = RequestManager(HoneywellParser(),
            apiResponseListener)
        // This dialog stays up until the token request fails or the details request returns.
        SCMProgressDialog.showProgressDialog(requireActivity())
        // All views and thermostatManager are bound before the first cycle starts, and the
        // listeners are attached right after.
        requestRefreshToken()
        setupListeners()
        val globalAccess =  GlobalAccess.getInstance()
        globalAccess!!.findAlltexts(rootView)
        return rootView
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the pending poll. Any response that arrives later is stopped by the isAdded
        // checks in onAPIResponse and startAlarm.
        stopAlarm()
    }

}
