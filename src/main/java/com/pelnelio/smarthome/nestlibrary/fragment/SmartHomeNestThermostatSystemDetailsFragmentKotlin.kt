/*
 * Shows one thermostat from the hosting SmartHomeMediateThermostatActivityKotlin's device list and
 * lets the user change its mode, setpoints and fan timer, then sends the edited device object in
 * an update request. onCreateView binds the views, requests the fan-duration list and wires the
 * listeners. The response handler stores that list and loads device 0 through showDevice, which
 * fills the unit, the picker ranges, the mode buttons and the fan controls. The mode field (0 off,
 * 1 heat, 2 cool, 3 auto) and the picker-fed coolTemp and heatTemp are shared by the button
 * listeners, showDevice and the submit handler. The device dialog reloads another list entry
 * through showDevice, and the fan-hold row hands the current duration index to the activity.
 */
package com.pelnelio.smarthome.nestlibrary.fragment

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.res.Resources
import android.os.Bundle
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
import com.pelnelio.smarthome.nestlibrary.dataset.NestDeviceDetail
import com.pelnelio.smarthome.nestlibrary.dataset_new.NestFanDurationDetails

import apimanager.RequestManager
import parser.HoneywellParser

import org.json.JSONException

/**
 * State lives in fields rather than arguments, so showDevice has to run before submit. Until it
 * does, deviceDetail is null, and the submit handler's first !! dereference throws into its catch,
 * which only prints the error.
 */
class SmartHomeNestThermostatSystemDetailsFragmentKotlin: BaseFragment() {
    /**
     * Index into the activity's device list picked in the device dialog. It starts at 0, so the
     * first opening preselects the first device. It survives later openings, so the last tapped
     * row is checked again, and it takes effect only when Done runs showDevice.
     */
    private var selectedIndex: Int = 0
    private var coolTempLayout: RelativeLayout? = null
    private var heatTempLayout: RelativeLayout? = null
    private var holdHoursLayout: RelativeLayout? = null
    private var submitLayout: RelativeLayout? = null
    private var tempUnitTextView: TextView? = null
    /**
     * Shows the fan-run duration label. Submit turns it back into minutes through
     * convertLabelToMinutes, so any text that method does not know becomes a duration of 0. It is
     * not private, so other classes can write the label.
     */
    var holdTextView: TextView? = null
    private var currentTempTextView: TextView? = null
    private var coolMinTextView: TextView? = null
    private var coolMaxTextView: TextView? = null
    private var heatMinTextView: TextView? = null
    private var heatMaxTextView: TextView? = null
    private var tempTypeTextView: TextView? = null
    private var heatPicker: NumberPicker? = null
    private var coolPicker: NumberPicker? = null
    private var temperatureUnit: String? = ""
    /**
     * Picker bounds in the device's unit. showDevice sets them to 10 to 32 for Celsius or 50 to 90
     * for Fahrenheit, and the integer fields below are built from them.
     */
    private var coolMin: Double = 0.toDouble()
    private var coolMax: Double = 0.toDouble()
    private var heatMin: Double = 0.toDouble()
    private var heatMax: Double = 0.toDouble()
    /**
     * Current setpoints as sent on submit. NumberPicker yields only integers, so a Celsius target
     * such as 21.5 loaded by showDevice stays fractional only until the user moves that picker;
     * after that it holds a whole number such as 21.0.
     */
    private var coolTemp: Double = 0.toDouble()
    private var heatTemp: Double = 0.toDouble()

    private lateinit var heatButton: Button
    private lateinit var coolButton: Button
    private lateinit var autoButton: Button
    private lateinit var offButton: Button
    private lateinit var fanAutoButton: Button
    private lateinit var fanOnButton: Button

    /**
     * Its tag is the only record of the fan choice that submit reads. INVISIBLE, rather than GONE,
     * keeps the icon's space in the layout while the fan is on auto.
     */
    private lateinit var fanIcon: ImageView
    /**
     * Shows the first device's long name and opens the device dialog when tapped. showDevice never
     * rewrites it, so picking another device leaves this text unchanged.
     */
    private lateinit var thermostatStateTextView: TextView
    private lateinit var submitButton: Button

    // thermostat mode
    private var mode: Int = 0
    /**
     * Integer copies of the picker bounds, because NumberPicker ranges are Int. For the 10 to 32
     * and 50 to 90 bounds, Math.abs(...).toInt() only drops the .0.
     */
    private var heatMinValue: Int = 0
    private var heatMaxValue: Int = 0
    private var coolMinValue: Int = 0
    private var coolMaxValue: Int = 0
    /**
     * The element fetched from the activity's list, not a copy made here. Submit's edits therefore
     * land on that shared object even when the request is never sent or fails.
     */
    private var deviceDetail: NestDeviceDetail? = null
    /**
     * Rebuilt each time the device dialog opens, with one slot per device in the activity's list.
     */
    private var deviceNames: Array<String?> = arrayOfNulls(0)
    private lateinit var editModeTextView: TextView
    private var fanLayout: LinearLayout? = null
    private lateinit var globalAccess: GlobalAccess
    private lateinit var systemSettingsTextView: TextView
    private lateinit var fanSettingsTextView: TextView
    private lateinit var runFanTextView: TextView
    private lateinit var sharedPrefStorage: SharedprefStorage
    /**
     * Set from a successful fan-duration response and passed unchanged to the activity by the
     * fan-hold row. It stays null until that response arrives.
     */
    private var fanDurations: ArrayList<NestFanDurationDetails>? = null
    /**
     * Taken from the loaded device in showDevice and in the fan-duration response. Submit writes
     * it back to deviceDetail.deviceId when it is non-null and non-empty.
     */
    private var selectedDeviceId: String? = null
    /**
     * Set true by the fan auto button and by showDevice when the timer looks inactive. Set false
     * by the fan on button and for a running timer. fanSettingClickListener opens the duration
     * choice only while it is false.
     */
    private var fanOn: Boolean = false

    private val TAG = "SmartHomeNestThermostatSystemDetailsFragmentKotlin"

    /**
     * Opens a single-choice dialog of the activity's device names. Every access casts the
     * activity, so a host of any other type throws ClassCastException, which the outer catch only
     * prints. With zero devices, no dialog appears.
     */
    private val deviceSelectListener = object : View.OnClickListener {
        override fun onClick(view: View) {
            try {
                // The name array is sized before the count check, so an empty device list leaves
                // deviceNames empty.
                deviceNames = arrayOfNulls((getActivity() as SmartHomeMediateThermostatActivityKotlin).nestDevices.size)
                if ((getActivity() as SmartHomeMediateThermostatActivityKotlin).nestDevices.size > 0) {
                    // Collect the names of the saved devices
                    for (position in 0 until (getActivity() as SmartHomeMediateThermostatActivityKotlin).nestDevices.size) {
                        deviceNames[position] = (getActivity() as SmartHomeMediateThermostatActivityKotlin).nestDevices.get(position).nameLong
                    }
                    val builder: AlertDialog.Builder = AlertDialog.Builder(getActivity())
                    // Dialog using device names
                    builder.setTitle(DBNew!!.getControlText(getString(R.string.Common_Place_Select),languageCode))
                    // Tapping a row only records the index. Nothing loads until Done, and Cancel
                    // keeps the recorded index, so the next opening preselects that row.
                    builder.setSingleChoiceItems(deviceNames, selectedIndex) { dialogInterface, index ->
                        try {
                            selectedIndex = index
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    // Done and Cancel go through small inner listener classes. Their onClick reads
                    // the deviceDoneListener and deviceCancelListener properties, and those
                    // property getters do the work.
                    builder.setPositiveButton(DBNew!!.getControlText(getString(R.string.Common_Done),languageCode),
                        DeviceDoneListener())

                    builder.setNegativeButton(
                        DBNew!!.getControlText(getString(R.string.Common_Cancel),languageCode),
                        DeviceCancelListener()
                    )
                    val dialog = builder.create()
                    dialog.show()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Each mode button only sets mode and repaints through refreshModeUi. Nothing is sent until
     * submit, which reads mode to choose which setpoint fields to write.
     */
    private val heatClickListener = object : View.OnClickListener {
        override fun onClick(view: View) {
            try {
                mode = 1
                // refresh mode ui
                refreshModeUi()
            } catch (e: Resources.NotFoundException) {
                e.printStackTrace()
            }
        }
    }
    private val coolClickListener = object : View.OnClickListener {
        override fun onClick(view: View) {
            try {
                mode = 2
                // refresh mode ui
                refreshModeUi()
            } catch (e: Resources.NotFoundException) {
                e.printStackTrace()
            }
        }
    }
    private val autoClickListener = object : View.OnClickListener {
        override fun onClick(view: View) {
            try {
                mode = 3
                refreshModeUi()
            } catch (e: Resources.NotFoundException) {
                e.printStackTrace()
            }
        }
    }
    private val offClickListener = object : View.OnClickListener {
        override fun onClick(view: View) {
            // Unlike the other three mode listeners, this one has no try block, so an exception
            // from refreshModeUi leaves onClick.
            mode = 0
            // refresh mode UI
            refreshModeUi()
        }
    }
    /**
     * Marks the fan as auto. The icon tag becomes fanOffLabelValue, which submit turns into an
     * inactive timer. fanOn becomes true, which keeps the fan-hold row from opening.
     */
    private val fanAutoClickListener = object : View.OnClickListener {
        override fun onClick(view: View) {
            try {
                fanIcon.setImageResource(R.drawable.auto)
                fanIcon.tag = fanOffLabelValue
                fanIcon.visibility = View.INVISIBLE
                fanAutoButton.setTextColor(
                    Constant.getColor(
                        activity!!.applicationContext,
                        R.color.apptheme_secondary_color
                    )
                )
                fanOnButton.setTextColor(
                    Constant.getColor(
                        activity!!.applicationContext,
                        R.color.gray_holo_dark
                    )
                )
                fanAutoButton.setBackgroundResource(R.drawable.thermostatebutton_redshape)
                fanOnButton.setBackgroundResource(R.drawable.thermostatebutton_shape)
                fanOn = true
            } catch (e: Resources.NotFoundException) {
                e.printStackTrace()
            }
        }
    }
    /**
     * The counterpart of the auto listener. The tag becomes fanOnLabelValue, so submit sends an
     * active timer, and fanOn becomes false, so the fan-hold row can open the duration choice.
     */
    private val fanOnClickListener = object : View.OnClickListener {
        override fun onClick(view: View) {
            try {
                fanIcon.setImageResource(R.drawable.fan_on)
                fanIcon.tag = fanOnLabelValue
                fanIcon.visibility = View.VISIBLE
                fanOnButton.setTextColor(
                    Constant.getColor(
                        activity!!.applicationContext,
                        R.color.apptheme_secondary_color
                    )
                )
                fanAutoButton.setTextColor(
                    Constant.getColor(
                        activity!!.applicationContext,
                        R.color.gray_holo_dark
                    )
                )
                fanAutoButton.setBackgroundResource(R.drawable.thermostatebutton_shape)
                fanOnButton.setBackgroundResource(R.drawable.thermostatebutton_redshape)
                fanOn = false
            } catch (e: Resources.NotFoundException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Turns a minute count into the hold-row label. 45 gives "45 min", 120 gives "2 hr", and 90
     * gives "1 hr" because integer division drops the remainder. Zero or a negative count gives an
     * empty string. The lowercase "min" still matches convertLabelToMinutes, whose comparisons
     * ignore case.
     */
    private fun formatDuration(totalMinutes: Int): String {
        if (totalMinutes > 0) {
            return if (totalMinutes < 60) {
                "$totalMinutes min"
            } else {
                val hours = totalMinutes / 60
                "$hours hr"
            }
        }
        return ""
    }

    /**
     * Maps the ten fixed duration labels back to minutes as a digit string, ignoring case. A label
     * that formatDuration builds from an unlisted count does not round-trip. 90 minutes shows "1
     * hr" and comes back as "60". 20 minutes shows "20 min" and comes back as "0".
     */
    private fun convertLabelToMinutes(minLabel: String): String {

        if (minLabel.equals("15 Min", ignoreCase = true)) {
            return "15"
        } else if (minLabel.equals("30 Min", ignoreCase = true)) {
            return "30"
        } else if (minLabel.equals("45 Min", ignoreCase = true)) {
            return "45"
        } else if (minLabel.equals("1 hr", ignoreCase = true)) {
            return "60"
        } else if (minLabel.equals("2 hr", ignoreCase = true)) {
            return "120"
        } else if (minLabel.equals("4 hr", ignoreCase = true)) {
            return "240"
        } else if (minLabel.equals("8 hr", ignoreCase = true)) {
            return "480"
        } else if (minLabel.equals("12 hr", ignoreCase = true)) {
            return "720"
        } else if (minLabel.equals("24 hr", ignoreCase = true)) {
            return "1440"
        } else if (minLabel.equals("48 hr", ignoreCase = true)) {
            return "2880"
        }
        return "0"
    }

    /**
     * Gives a label's position in the same ten-label order, "15 Min" as "0" through "48 hr" as
     * "9", for the activity's duration chooser. An unknown or empty label gives an empty string
     * instead of a number.
     */
    private fun convertLabelToIndex(minLabel: String): String {
        if (minLabel.equals("15 Min", ignoreCase = true)) {
            return "0"
        } else if (minLabel.equals("30 Min", ignoreCase = true)) {
            return "1"
        } else if (minLabel.equals("45 Min", ignoreCase = true)) {
            return "2"
        } else if (minLabel.equals("1 hr", ignoreCase = true)) {
            return "3"
        } else if (minLabel.equals("2 hr", ignoreCase = true)) {
            return "4"
        } else if (minLabel.equals("4 hr", ignoreCase = true)) {
            return "5"
        } else if (minLabel.equals("8 hr", ignoreCase = true)) {
            return "6"
        } else if (minLabel.equals("12 hr", ignoreCase = true)) {
            return "7"
        } else if (minLabel.equals("24 hr", ignoreCase = true)) {
            return "8"
        } else if (minLabel.equals("48 hr", ignoreCase = true)) {
            return "9"
        }
        return ""
    }

    /**
     * Must run after onCreateView has bound every view. The lateinit buttons throw if unset, and
     * the nullable views are dereferenced with !!.
     */
    private fun setupListeners() {
        heatButton.setOnClickListener(heatClickListener)
        coolButton.setOnClickListener(coolClickListener)
        autoButton.setOnClickListener(autoClickListener)
        offButton.setOnClickListener(offClickListener)
        fanAutoButton.setOnClickListener(fanAutoClickListener)
        fanOnButton.setOnClickListener(fanOnClickListener)
        // fanSettingClickListener is declared below this method, but as a property initializer it
        // runs during construction. It is therefore already set when onCreateView calls this
        // method.
        holdHoursLayout!!.setOnClickListener(fanSettingClickListener)
        thermostatStateTextView.setOnClickListener(deviceSelectListener)

        // Each change overwrites the setpoint with the picker's whole number in the display unit.
        // Setting picker.value from code does not fire this listener, which is why showDevice
        // assigns coolTemp and heatTemp itself.
        coolPicker!!.setOnValueChangedListener(object : NumberPicker.OnValueChangeListener {
            override fun onValueChange(numberPicker: NumberPicker, oldValue: Int, newValue: Int) {
                try {
                    coolTemp = newValue.toDouble()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
        heatPicker!!.setOnValueChangedListener(object : NumberPicker.OnValueChangeListener {
            override fun onValueChange(numberPicker: NumberPicker, oldValue: Int, newValue: Int) {
                try {
                    heatTemp = newValue.toDouble()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
        // Copies the chosen mode, setpoints and fan timer into deviceDetail and sends it. All
        // writes go straight onto the shared list element. Any exception ends the handler after
        // printing, with no request and no alert.
        submitButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                try {
                    // The Fahrenheit fields are Int, so the doubles are rounded: 71.5 becomes 72.
                    // Math.round of a Double returns a Long, hence the toInt. The Celsius branches
                    // use the unrounded doubles.
                    val coolRaw = Math.round(coolTemp).toInt()
                    val heatRaw = Math.round(heatTemp).toInt()
                    val selectedMode: String
                    // Mode 0 writes both setpoints as the high and low targets, without the order
                    // check that mode 3 applies.
                    if (mode == 0) {
                        selectedMode = modeOffLabel
                        // Turn off, so unit matters
                        if (tempUnitTextView!!.getText().toString()
                                .equals(fahrenheitSymbolLabel, ignoreCase = true)
                        ) {
                            // In off mode both setpoints are kept: the cool picker feeds the high
                            // target and the heat picker the low target.
                            deviceDetail!!.targetTemperatureHighF = coolRaw
                            deviceDetail!!.targetTemperatureLowF = heatRaw
                        } else {
                            deviceDetail!!.targetTemperatureHighC = coolTemp
                            deviceDetail!!.targetTemperatureLowC = heatTemp
                        }
                    } else if (mode == 1) {
                        selectedMode = modeHeatLabel
                        deviceDetail!!.hvacMode = selectedMode
                        // Heat, so unit matters
                        if (tempUnitTextView!!.getText().toString()
                                .equals(fahrenheitSymbolLabel, ignoreCase = true)
                        ) {
                            // Heat and cool both write the single target field. Heat takes the
                            // heat picker and cool takes the cool picker, so the other picker's
                            // value is not sent in either mode.
                            deviceDetail!!.targetTemperatureF = heatRaw
                        } else {
                            deviceDetail!!.targetTemperatureC = heatTemp
                        }
                    } else if (mode == 2) {
                        selectedMode = modeCoolLabel
                        // Cool, so unit matters
                        if (tempUnitTextView!!.getText().toString()
                                .equals(fahrenheitSymbolLabel, ignoreCase = true)
                        ) {
                            deviceDetail!!.targetTemperatureF = coolRaw
                        } else {
                            deviceDetail!!.targetTemperatureC = coolTemp
                        }
                    } else if (mode == 3) {
                        selectedMode = modeHeatCoolLabel
                        // Auto, so unit matters
                        if (tempUnitTextView!!.getText().toString()
                                .equals(fahrenheitSymbolLabel, ignoreCase = true)
                        ) {
                            deviceDetail!!.targetTemperatureHighF = coolRaw
                            deviceDetail!!.targetTemperatureLowF = heatRaw
                            // Auto needs low (heat) at or below high (cool): heat 75 with cool 70
                            // is refused, while 70 with 70 is accepted. The setpoints are already
                            // written to deviceDetail, a list element taken from the activity, so
                            // a refused pair stays on that object and nothing is sent.
                            if (deviceDetail!!.targetTemperatureLowF > deviceDetail!!.targetTemperatureHighF) {
                                // The alert is shown and the handler returns before the progress
                                // dialog opens, so no dialog is left waiting for a response.
                                Utils.showAlert(
                                    getActivity(),
                                    "" + DBNew!!.getControlText(
                                        getString(R.string.SmartHome_Set_Points_Check),
                                        languageCode
                                    )
                                )
                                return
                            }
                        } else {
                            deviceDetail!!.targetTemperatureHighC = coolTemp
                            deviceDetail!!.targetTemperatureLowC = heatTemp
                            // The same order check as the Fahrenheit branch, on unrounded doubles.
                            // Low 21.5 with high 21.0 is refused.
                            if (deviceDetail!!.targetTemperatureLowC > deviceDetail!!.targetTemperatureHighC) {
                                Utils.showAlert(
                                    getActivity(),
                                    "" + DBNew!!.getControlText(
                                        getString(R.string.SmartHome_Set_Points_Check),
                                        languageCode
                                    )
                                )
                                return
                            }
                        }
                    } else {
                        // Any mode outside 0 to 3 sends an empty hvacMode. The buttons and
                        // showDevice in this class only set 0 through 3.
                        selectedMode = ""
                    }
                    // Runs for every mode that was not refused, and replaces whatever hvacMode the
                    // device arrived with.
                    deviceDetail!!.hvacMode = selectedMode

                    // The icon tag carries the fan choice from the fan buttons or showDevice into
                    // the request. If neither has run yet, the tag is null and matches neither
                    // label. An empty hold label leaves every fan
                    // field on deviceDetail untouched.
                    if ((fanIcon.tag as? String).equals(fanOnLabelValue, ignoreCase = true) && holdTextView!!.text.toString() != "") {
                        // Fan is ON
                        val minutes = convertLabelToMinutes(holdTextView!!.text.toString())
                        // convertLabelToMinutes returns only digit strings, so toInt does not
                        // throw. An unknown label sends 0 minutes with the timer marked active.
                        deviceDetail!!.fanTimerDuration = minutes.toInt()
                        deviceDetail!!.fanTimerActive = true
                        // The timeout sent is a fixed literal that does not depend on the chosen
                        // duration. showDevice reads any timeout outside its auto prefix as a
                        // running fan.
                        deviceDetail!!.fanTimerTimeout = "2018-04-18T09:49:57.000Z"
                    } else if ((fanIcon.tag as? String).equals(fanOffLabelValue, ignoreCase = true)&& holdTextView!!.text.toString() != "") {
                        // Fan is AUTO
                        val minutes = convertLabelToMinutes(holdTextView!!.text.toString())
                        deviceDetail!!.fanTimerDuration = minutes.toInt()
                        deviceDetail!!.fanTimerActive = false
                        // This literal starts with the prefix that showDevice tests, so reloading
                        // this object shows the fan on auto.
                        deviceDetail!!.fanTimerTimeout = "1970-01-01T00:00:00.000Z"
                    }
                    // showDevice takes selectedDeviceId from deviceDetail itself, so this writes
                    // back the id the device was loaded with.
                    if (selectedDeviceId != null && selectedDeviceId != "") {
                        deviceDetail!!.deviceId = selectedDeviceId
                    }
                    if (deviceDetail != null) {
                        // The progress dialog opened here is closed by whichever
                        // apiResponseListener callback answers this request.
                        SCMProgressDialog.showProgressDialog(activity!!)
                        // The account number is read from preferences on each submit, so the value
                        // current at tap time is sent.
                        val selectedAcNumber = SharedprefStorage.getInstance(activity!!.applicationContext).loadPreferences(Constant.DEFAULTACCOUNTNUMBER)
                        // The response comes back through apiResponseListener under the same tag
                        // string.
                        apiHelper?.updateNestDeviceDetails("UPDATE_NEST_DEVICE_DETAILS", selectedAcNumber, deviceDetail)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        })
    }
    /**
     * Hands the current hold label's index and the fetched durations to the activity. The host
     * must implement FanSettingInterface, or the cast throws ClassCastException out of onClick
     * because nothing catches it. The listener does nothing while fanOn is true, the state the fan
     * auto button sets.
     */
    private val fanSettingClickListener = object : View.OnClickListener {
        override fun onClick(view: View) {
            if (!fanOn) {
                (getActivity() as FanSettingInterface).onFanSettingSelected(convertLabelToIndex(holdTextView!!.getText().toString()),fanDurations)
            }
        }
    }

    /**
     * Repaints the four mode buttons and the mode title for the current mode, marking the active
     * button with the secondary color and red shape. It changes no stored setpoint, so switching
     * modes keeps coolTemp and heatTemp. Both setpoint layouts show in off and auto, only heat's
     * in heat mode and only cool's in cool mode.
     */
    private fun refreshModeUi() {
        if (mode == 0) {
            coolTempLayout!!.visibility = View.VISIBLE
            heatTempLayout!!.visibility = View.VISIBLE
            offButton.setTextColor(Constant.getColor(activity!!.applicationContext,R.color.apptheme_secondary_color))
            coolButton.setTextColor(Constant.getColor(activity!!.applicationContext,R.color.gray_holo_dark))
            autoButton.setTextColor(Constant.getColor(activity!!.applicationContext,R.color.gray_holo_dark))
            heatButton.setTextColor(Constant.getColor(activity!!.applicationContext,R.color.gray_holo_dark))

            offButton.setBackgroundResource(R.drawable.thermostatebutton_redshape)
            coolButton.setBackgroundResource(R.drawable.thermostatebutton_shape)
            autoButton.setBackgroundResource(R.drawable.thermostatebutton_shape)
            heatButton.setBackgroundResource(R.drawable.thermostatebutton_shape)
            tempTypeTextView!!.setText(DBNew!!.getControlText(getString(R.string.SmartHome_Thermostate_System_Button_Off),languageCode))

            // Off keeps both pickers visible but disabled, so they go on showing the loaded values
            // until another mode is chosen.
            coolPicker!!.isEnabled = false
            heatPicker!!.isEnabled = false
        } else if (mode == 1) {
            coolTempLayout!!.visibility = View.GONE
            heatTempLayout!!.visibility = View.VISIBLE
            heatButton.setTextColor(Constant.getColor(activity!!.applicationContext,R.color.apptheme_secondary_color))
            coolButton.setTextColor(Constant.getColor(activity!!.applicationContext,R.color.gray_holo_dark))
            autoButton.setTextColor(Constant.getColor(activity!!.applicationContext,R.color.gray_holo_dark))
            offButton.setTextColor(Constant.getColor(activity!!.applicationContext,R.color.gray_holo_dark))
            offButton.setBackgroundResource(R.drawable.thermostatebutton_shape)
            coolButton.setBackgroundResource(R.drawable.thermostatebutton_shape)
            autoButton.setBackgroundResource(R.drawable.thermostatebutton_shape)
            heatButton.setBackgroundResource(R.drawable.thermostatebutton_redshape)
            tempTypeTextView!!.setText(DBNew!!.getControlText(getString(R.string.SmartHome_Thermostate_System_Details_Heat),languageCode))
            // Heat and cool both leave both pickers enabled. The hidden layout is what puts the
            // other picker out of reach.
            coolPicker!!.isEnabled = true
            heatPicker!!.isEnabled = true
        } else if (mode == 2) {
            coolTempLayout!!.visibility = View.VISIBLE
            heatTempLayout!!.visibility = View.GONE
            coolButton.setTextColor(Constant.getColor(activity!!.applicationContext,R.color.apptheme_secondary_color))
            heatButton.setTextColor(Constant.getColor(activity!!.applicationContext,R.color.gray_holo_dark))
            autoButton.setTextColor(Constant.getColor(activity!!.applicationContext,R.color.gray_holo_dark))
            offButton.setTextColor(Constant.getColor(activity!!.applicationContext,R.color.gray_holo_dark))
            offButton.setBackgroundResource(R.drawable.thermostatebutton_shape)
            coolButton.setBackgroundResource(R.drawable.thermostatebutton_redshape)
            autoButton.setBackgroundResource(R.drawable.thermostatebutton_shape)
            heatButton.setBackgroundResource(R.drawable.thermostatebutton_shape)
            tempTypeTextView!!.setText(DBNew!!.getControlText(getString(R.string.SmartHome_Thermostate_System_Details_Cool),languageCode))
            coolPicker!!.isEnabled = true
            heatPicker!!.isEnabled = true
        } else if (mode == 3) {
            coolTempLayout!!.visibility = View.VISIBLE
            heatTempLayout!!.visibility = View.VISIBLE
            autoButton.setTextColor(Constant.getColor(activity!!.applicationContext,R.color.apptheme_secondary_color))
            coolButton.setTextColor(Constant.getColor(activity!!.applicationContext,R.color.gray_holo_dark))
            heatButton.setTextColor(Constant.getColor(activity!!.applicationContext,R.color.gray_holo_dark))
            offButton.setTextColor(Constant.getColor(activity!!.applicationContext,R.color.gray_holo_dark))
            offButton.setBackgroundResource(R.drawable.thermostatebutton_shape)
            coolButton.setBackgroundResource(R.drawable.thermostatebutton_shape)
            autoButton.setBackgroundResource(R.drawable.thermostatebutton_redshape)
            heatButton.setBackgroundResource(R.drawable.thermostatebutton_shape)
            tempTypeTextView!!.setText(DBNew!!.getControlText(getString(R.string.SmartHome_Thermostate_System_Details_Auto),languageCode))
            coolPicker!!.isEnabled = true
            heatPicker!!.isEnabled = true
        }
    }

    /**
     * Loads list entry devPosition into deviceDetail and fills every control from it. An index
     * outside the list throws before deviceDetail is reassigned. The catch prints it, so the
     * previous device's object and display stay. Mode colors here differ from refreshModeUi: off
     * is orange, cool blue and auto green. The first tap on a mode button switches to
     * refreshModeUi's palette.
     */
    fun showDevice(devPosition: Int) {
        try {
            deviceDetail = (getActivity() as SmartHomeMediateThermostatActivityKotlin).nestDevices.get(devPosition)
            selectedDeviceId = deviceDetail?.deviceId
            if (deviceDetail != null) {
                var ambientTemperatureC = 0.0
                var targetTemperature = 0
                var ambientTemperatureF = 0
                var targetTemperatureC = 0.0
                var targetTemperatureLowC = 0.0
                var targetTemperatureHighC = 0.0

                // A null scale or "F" in any case selects Fahrenheit. Any other value, such as
                // "C", selects Celsius.
                if (deviceDetail!!.temperatureScale != null && !deviceDetail!!.temperatureScale.equals("F", ignoreCase = true)) {
                    temperatureUnit = "\u2103"
                    tempUnitTextView!!.text = temperatureUnit
                } else {
                    temperatureUnit = "\u2109"
                    tempUnitTextView!!.text = temperatureUnit
                }
                if (temperatureUnit.equals("\u2103", ignoreCase = true)) {
                    if(deviceDetail!!.ambientTemperatureC!=null){
                        // A zero ambient reading counts as no reading. The current-temperature
                        // text and both setpoints then keep their earlier values, which may belong
                        // to a device shown before.
                        if (deviceDetail!!.ambientTemperatureC != 0.0) {
                            ambientTemperatureC = deviceDetail!!.ambientTemperatureC
                            // Celsius ambient prints as a double, such as 21.5 followed by the
                            // sign. Fahrenheit ambient prints as a whole number, such as 70.
                            currentTempTextView!!.text = ambientTemperatureC.toString() + temperatureUnit
                            // Both setpoints start at the single target. The mode branches below
                            // may replace one or both.
                            targetTemperatureC = deviceDetail!!.targetTemperatureC
                            coolTemp = targetTemperatureC
                            heatTemp = targetTemperatureC
                        }
                    }

                    // The Fahrenheit 50 to 90 picker range in Celsius: 10 to 32.
                    coolMin = 10.0
                    coolMax = 32.0
                    heatMin = 10.0
                    heatMax = 32.0
                } else {
                    if(deviceDetail!!.ambientTemperatureF !=null){
                        if (deviceDetail!!.ambientTemperatureF != 0) {
                            ambientTemperatureF = deviceDetail!!.ambientTemperatureF
                            currentTempTextView!!.text = ambientTemperatureF.toString() + temperatureUnit
                            targetTemperature = deviceDetail!!.targetTemperatureF
                            coolTemp = targetTemperature.toDouble()
                            heatTemp = targetTemperature.toDouble()
                        }
                    }

                    // A stored target outside 50 to 90 is shown inside the picker's range, but
                    // coolTemp or heatTemp keeps the stored number. Submit sends that stored
                    // number unless the user moves the picker first.
                    coolMin = 50.0
                    coolMax = 90.0
                    heatMin = 50.0
                    heatMax = 90.0
                }
                coolMinValue = Math.abs(coolMin).toInt()
                coolMaxValue = Math.abs(coolMax).toInt()
                heatMinValue = Math.abs(heatMin).toInt()
                heatMaxValue = Math.abs(heatMax).toInt()
                coolMinValue = Math.abs(coolMin).toInt()
                coolMaxValue = Math.abs(coolMax).toInt()
                heatMinValue = Math.abs(heatMin).toInt()
                heatMaxValue = Math.abs(heatMax).toInt()
                // Ranges are set before any value, so the values assigned in the mode branches are
                // placed within them.
                heatPicker!!.minValue = heatMinValue
                heatPicker!!.maxValue = heatMaxValue
                coolPicker!!.minValue = coolMinValue
                coolPicker!!.maxValue = coolMaxValue
                // Celsius labels show the double, as in "Min 10.0"; Fahrenheit labels show the
                // whole number, as in "Min 50".
                if (temperatureUnit.equals("\u2103", ignoreCase = true)) {
                    coolMinTextView!!.text = DBNew!!.getControlText(getString(R.string.SmartHome_Thermostate_System_Button_Min),languageCode) + " " + coolMin
                    coolMaxTextView!!.text = DBNew!!.getControlText(getString(R.string.SmartHome_Thermostate_System_Button_Max),languageCode) + " " + coolMax
                    heatMinTextView!!.text = DBNew!!.getControlText(getString(R.string.SmartHome_Thermostate_System_Button_Min),languageCode) + " " + heatMin
                    heatMaxTextView!!.text = DBNew!!.getControlText(getString(R.string.SmartHome_Thermostate_System_Button_Max),languageCode) + " " + heatMax
                } else {

                    coolMinTextView!!.text = DBNew!!.getControlText(getString(R.string.SmartHome_Thermostate_System_Button_Min),languageCode) + " " + coolMinValue
                    coolMaxTextView!!.text = DBNew!!.getControlText(getString(R.string.SmartHome_Thermostate_System_Button_Max),languageCode) + " " + coolMaxValue
                    heatMinTextView!!.text = DBNew!!.getControlText(getString(R.string.SmartHome_Thermostate_System_Button_Min),languageCode) + " " + heatMinValue
                    heatMaxTextView!!.text = DBNew!!.getControlText(getString(R.string.SmartHome_Thermostate_System_Button_Max),languageCode) + " " + heatMaxValue
                }
                // An hvacMode that is null or matches none of off, heat, cool or heat-cool leaves
                // mode, the buttons and the picker values as they were. Those come from the
                // previous device or from the initial state.
                if (deviceDetail!!.hvacMode != null && deviceDetail!!.hvacMode.equals(
                        modeOff,
                        ignoreCase = true
                    )
                ) {
                    mode = 0
                    heatTempLayout!!.visibility = View.VISIBLE
                    coolTempLayout!!.visibility = View.VISIBLE
                    offButton.setTextColor(Constant.getColor(activity!!.applicationContext,R.color.Orange))
                    coolButton.setTextColor(Constant.getColor(activity!!.applicationContext,R.color.gray_holo_dark))
                    autoButton.setTextColor(Constant.getColor(activity!!.applicationContext,R.color.gray_holo_dark))
                    heatButton.setTextColor(Constant.getColor(activity!!.applicationContext,R.color.gray_holo_dark))
                    offButton.setBackgroundResource(R.drawable.thermostatebutton_orangeshape)
                    coolButton.setBackgroundResource(R.drawable.thermostatebutton_shape)
                    autoButton.setBackgroundResource(R.drawable.thermostatebutton_shape)
                    heatButton.setBackgroundResource(R.drawable.thermostatebutton_shape)
                    tempTypeTextView!!.text =DBNew!!.getControlText(getString(R.string.SmartHome_Thermostate_System_Button_Off),languageCode)
                    coolPicker!!.isEnabled = false
                    heatPicker!!.isEnabled = false

                    // In off mode the low target feeds the heat picker and the high target the
                    // cool picker; a zero or null target keeps the earlier value.
                    if (temperatureUnit.equals("\u2103", ignoreCase = true)) {
                        if(deviceDetail!!.targetTemperatureLowC !=null){
                            if (deviceDetail!!.targetTemperatureLowC != 0.0) {
                                targetTemperatureLowC = deviceDetail!!.targetTemperatureLowC
                                heatTemp = targetTemperatureLowC
                            }
                        }

                        if(deviceDetail!!.targetTemperatureHighC !=null){
                            if (deviceDetail!!.targetTemperatureHighC != 0.0) {
                                targetTemperatureHighC = deviceDetail!!.targetTemperatureHighC
                                coolTemp = targetTemperatureHighC
                            }
                        }

                    } else {
                        if(deviceDetail!!.targetTemperatureLowF !=null) {
                            if (deviceDetail!!.targetTemperatureLowF != 0) {
                                heatTemp = deviceDetail!!.targetTemperatureLowF.toDouble()
                            }
                        }
                        if(deviceDetail!!.targetTemperatureHighF != null) {
                            if (deviceDetail!!.targetTemperatureHighF != 0) {
                                coolTemp = deviceDetail!!.targetTemperatureHighF.toDouble()
                            }
                        }
                    }
                    // Each picker takes its setpoint. When a target is zero or null, the setpoint
                    // still holds the single target loaded with the ambient reading.
                    heatPicker!!.value = heatTemp.toInt()
                    coolPicker!!.value = coolTemp.toInt()
                } else if (deviceDetail!!.hvacMode != null && deviceDetail!!.hvacMode
                        .equals(modeHeat, ignoreCase = true)
                ) {
                    mode = 1
                    SLog.e(TAG,"ABSOLUTE VALUE::::::::::::::::::$heatMinValue")
                    heatTempLayout!!.visibility = View.VISIBLE
                    coolTempLayout!!.visibility = View.GONE
                    heatButton.setTextColor(Constant.getColor(activity!!.applicationContext,R.color.apptheme_secondary_color))
                    coolButton.setTextColor(Constant.getColor(activity!!.applicationContext,R.color.gray_holo_dark))
                    autoButton.setTextColor(Constant.getColor(activity!!.applicationContext,R.color.gray_holo_dark))
                    offButton.setTextColor(Constant.getColor(activity!!.applicationContext,R.color.gray_holo_dark))
                    offButton.setBackgroundResource(R.drawable.thermostatebutton_shape)
                    coolButton.setBackgroundResource(R.drawable.thermostatebutton_shape)
                    autoButton.setBackgroundResource(R.drawable.thermostatebutton_shape)
                    heatButton.setBackgroundResource(R.drawable.thermostatebutton_redshape)


                    heatPicker!!.minValue = heatMinValue
                    heatPicker!!.maxValue = heatMaxValue
                    // Turning wrapping off makes the picker stop at its bounds instead of cycling
                    // from max back to min.
                    heatPicker!!.wrapSelectorWheel = false
                    tempTypeTextView!!.text = DBNew!!.getControlText(getString(R.string.SmartHome_Thermostate_System_Details_Heat),languageCode)
                    coolPicker!!.isEnabled = true
                    heatPicker!!.isEnabled = true
                    if (temperatureUnit.equals("\u2103", ignoreCase = true)) {
                        if(deviceDetail!!.targetTemperatureHighC !=null){
                            if (deviceDetail!!.targetTemperatureHighC != 0.0) {
                                heatTemp = deviceDetail!!.targetTemperatureC
                            }
                        }
                    } else {
                        if(deviceDetail!!.targetTemperatureHighF !=null) {
                            if (deviceDetail!!.targetTemperatureHighF != 0) {
                                heatTemp = deviceDetail!!.targetTemperatureF.toDouble()
                            }
                        }
                    }
                    // Only the heat picker is set here. The cool picker keeps whatever value it
                    // already held.
                    heatPicker!!.value = heatTemp.toInt()
                } else if (deviceDetail!!.hvacMode != null && deviceDetail!!.hvacMode.equals(modeCool, ignoreCase = true)) {
                    mode = 2
                    SLog.e(TAG,"ABSOLUTE VALUE::::::::::::::::::$coolMinValue")
                    heatTempLayout!!.visibility = View.GONE
                    coolTempLayout!!.visibility = View.VISIBLE
                    coolButton.setTextColor(Constant.getColor(activity!!.applicationContext,R.color.blue))
                    heatButton.setTextColor(Constant.getColor(activity!!.applicationContext,R.color.gray_holo_dark))
                    autoButton.setTextColor(Constant.getColor(activity!!.applicationContext,R.color.gray_holo_dark))
                    offButton.setTextColor(Constant.getColor(activity!!.applicationContext,R.color.gray_holo_dark))
                    offButton.setBackgroundResource(R.drawable.thermostatebutton_shape)
                    coolButton.setBackgroundResource(R.drawable.thermostatebutton_blueshape)
                    autoButton.setBackgroundResource(R.drawable.thermostatebutton_shape)
                    heatButton.setBackgroundResource(R.drawable.thermostatebutton_shape)

                    coolPicker!!.minValue = coolMinValue
                    coolPicker!!.maxValue = coolMaxValue
                    coolPicker!!.wrapSelectorWheel = false
                    tempTypeTextView!!.setText(DBNew!!.getControlText(getString(R.string.SmartHome_Thermostate_System_Details_Cool),languageCode))
                    coolPicker!!.isEnabled = true
                    heatPicker!!.isEnabled = true
                    if (temperatureUnit.equals("\u2103", ignoreCase = true)) {
                        if(deviceDetail!!.targetTemperatureLowC !=null) {
                            if (deviceDetail!!.targetTemperatureLowC != 0.0) {
                                coolTemp = deviceDetail!!.targetTemperatureC
                            }
                        }
                    } else {
                        if(deviceDetail!!.targetTemperatureLowF !=null) {
                            if (deviceDetail!!.targetTemperatureLowF != 0) {
                                coolTemp = deviceDetail!!.targetTemperatureF.toDouble()
                            }
                        }
                    }
                    // Only the cool picker is set here. The heat picker keeps its earlier value.
                    coolPicker!!.value = coolTemp.toInt()
                } else if (deviceDetail!!.hvacMode != null && deviceDetail!!.hvacMode
                        .equals(modeHeatCool, ignoreCase = true)
                ) {
                    mode = 3
                    heatTempLayout!!.visibility = View.VISIBLE
                    coolTempLayout!!.visibility = View.VISIBLE
                    autoButton.setTextColor(Constant.getColor(activity!!.applicationContext,R.color.green_lite))
                    heatButton.setTextColor(Constant.getColor(activity!!.applicationContext,R.color.gray_holo_dark))
                    coolButton.setTextColor(Constant.getColor(activity!!.applicationContext,R.color.gray_holo_dark))
                    offButton.setTextColor(Constant.getColor(activity!!.applicationContext,R.color.gray_holo_dark))
                    offButton.setBackgroundResource(R.drawable.thermostatebutton_shape)
                    coolButton.setBackgroundResource(R.drawable.thermostatebutton_shape)
                    autoButton.setBackgroundResource(R.drawable.thermostatebutton_greenshape)
                    heatButton.setBackgroundResource(R.drawable.thermostatebutton_shape)
                    heatPicker!!.minValue = heatMinValue
                    heatPicker!!.maxValue = heatMaxValue
                    // Only the heat picker's wrapping is turned off in auto. The cool picker keeps
                    // its current wrapping setting.
                    heatPicker!!.wrapSelectorWheel = false
                    tempTypeTextView!!.text = DBNew!!.getControlText(getString(R.string.SmartHome_Thermostate_System_Details_Auto),languageCode)
                    coolPicker!!.isEnabled = true
                    heatPicker!!.isEnabled = true
                    // Auto loads both ends of the range: low into the heat picker and high into
                    // the cool picker, each skipped when zero or null.
                    if (temperatureUnit.equals("\u2103", ignoreCase = true)) {
                        if(deviceDetail!!.targetTemperatureLowC !=null) {
                            if (deviceDetail!!.targetTemperatureLowC != 0.0) {
                                heatTemp = deviceDetail!!.targetTemperatureLowC
                            }
                        }
                        if(deviceDetail!!.targetTemperatureHighC !=null) {
                            if (deviceDetail!!.targetTemperatureHighC != 0.0) {
                                coolTemp = deviceDetail!!.targetTemperatureHighC
                            }
                        }
                    } else {
                        if(deviceDetail!!.targetTemperatureLowF !=null) {
                            if (deviceDetail!!.targetTemperatureLowF != 0) {
                                heatTemp = deviceDetail!!.targetTemperatureLowF.toDouble()
                            }
                        }
                        if(deviceDetail!!.targetTemperatureHighF!=null) {
                            if (deviceDetail!!.targetTemperatureHighF != 0) {
                                coolTemp = deviceDetail!!.targetTemperatureHighF.toDouble()
                            }
                        }
                    }
                    heatPicker!!.value = heatTemp.toInt()
                    coolPicker!!.value = coolTemp.toInt()
                }
                // Devices without a fan hide the whole fan section, but they still get the hold
                // label written below.
                if (deviceDetail!!.getHasFan()) {
                    fanLayout!!.visibility = View.VISIBLE
                    // A missing timeout, or one starting with the literal prefix tested here,
                    // counts as fan auto. Any other timeout shows the fan as on, including one
                    // already in the past.
                    if (deviceDetail!!.getFanTimerTimeout() != null && !deviceDetail!!.getFanTimerTimeout().startsWith("1970-01-01")) {
                        // Fan is on
                        fanIcon.setImageResource(R.drawable.fan_on)
                        fanIcon.tag = fanOnLabelValue
                        fanIcon.visibility = View.VISIBLE
                        fanOnButton.setTextColor(Constant.getColor(activity!!.applicationContext,R.color.blue))
                        fanAutoButton.setTextColor(Constant.getColor(activity!!.applicationContext,R.color.gray_holo_dark))
                        fanAutoButton.setBackgroundResource(R.drawable.thermostatebutton_shape)
                        fanOnButton.setBackgroundResource(R.drawable.thermostatebutton_blueshape)
                        // The fanOn values in this branch and the next match what the two fan
                        // buttons set. The hold row therefore opens only while the fan shows as
                        // on.
                        fanOn = false
                    } else {
                        // Fan is auto
                        fanIcon.setImageResource(R.drawable.auto)
                        fanIcon.tag = fanOffLabelValue
                        fanIcon.visibility = View.INVISIBLE
                        fanAutoButton.setTextColor(Constant.getColor(activity!!.applicationContext,R.color.apptheme_secondary_color))
                        fanOnButton.setTextColor(Constant.getColor(activity!!.applicationContext,R.color.gray_holo_dark))
                        fanAutoButton.setBackgroundResource(R.drawable.thermostatebutton_redshape)
                        fanOnButton.setBackgroundResource(R.drawable.thermostatebutton_shape)
                        fanOn = true

                    }
                } else {
                    // Hiding the section does not reset the icon tag, so submit still reads the
                    // tag left by the previously shown device.
                    fanLayout!!.visibility = View.GONE
                }
                // A duration of 0 writes an empty label, which turns off the fan-timer writes in
                // submit. A duration of 90 writes "1 hr", which submit sends back as 60.
                if (deviceDetail!!.fanTimerDuration.toString() != "") {
                    // Set value for run fan hours
                    holdTextView!!.setText(formatDuration(deviceDetail!!.fanTimerDuration))
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * A property whose getter does the Done work, read only for its side effect by
     * DeviceDoneListener. It reloads every control from list entry selectedIndex through
     * showDevice. An empty name array shows the select prompt and loads nothing.
     */
    private val deviceDoneListener:Unit
        get() {
            if (deviceNames.isEmpty()) {
                Utils.showAlert(activity!!, DBNew!!.getControlText(getString(R.string.Common_Place_Select),languageCode))
                return
            }
            try {
                showDevice(selectedIndex)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

    /**
     * Cancel does nothing here. The dialog just closes, and selectedIndex keeps the row last
     * tapped.
     */
    private val deviceCancelListener:Unit
        get() {}

    /**
     * Inner, so it can reach the fragment's property. Each dialog opening creates a new instance.
     */
    inner class DeviceDoneListener : DialogInterface.OnClickListener {

        override fun onClick(dialog: DialogInterface?, which: Int) {
            deviceDoneListener
        }
    }

    inner class DeviceCancelListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            deviceCancelListener
        }
    }

    /**
     * Binds the views, requests the fan-duration list and wires the listeners. No device is shown
     * here. Loading waits for a successful fan-duration response, so a failed request leaves the
     * controls unfilled and deviceDetail null.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View?{
        // DBNew and languageCode must be set before any getControlText call below.
        val rootView = inflater.inflate(R.layout.fragment_nest_thermostate,container, false) as ViewGroup
        // The application object must be a GlobalAccess. Its findAlltexts runs on the inflated
        // tree last, after the texts set here.
        globalAccess = (activity!!.applicationContext as GlobalAccess)
        DBNew = ScmDBHelper.getInstance(activity)
        sharedPrefStorage = SharedprefStorage.getInstance(activity)
        languageCode = SharedprefStorage.getInstance(activity).loadPreferences(Constant.LANGUAGE_CODE)
        heatTempLayout = rootView.findViewById<View>(R.id.rel_heat_temp) as RelativeLayout
        coolTempLayout = rootView.findViewById<View>(R.id.rel_cool_temp) as RelativeLayout
        holdHoursLayout = rootView.findViewById<View>(R.id.rel_holdhours) as RelativeLayout
        submitLayout = rootView.findViewById<View>(R.id.cv_submit) as RelativeLayout
        fanLayout = rootView.findViewById<View>(R.id.fan_layout) as LinearLayout
        heatButton = rootView.findViewById<View>(R.id.btn_heat) as Button
        coolButton = rootView.findViewById<View>(R.id.btn_cool) as Button
        autoButton = rootView.findViewById<View>(R.id.btn_auto1) as Button
        offButton = rootView.findViewById<View>(R.id.btn_off) as Button
        fanOnButton = rootView.findViewById<View>(R.id.btn_fanon) as Button
        fanAutoButton = rootView.findViewById<View>(R.id.btn_auto2) as Button
        submitButton = rootView.findViewById<View>(R.id.bt_submit) as Button
        holdTextView = rootView.findViewById<View>(R.id.tv_hold) as TextView
        currentTempTextView = rootView.findViewById<View>(R.id.tv_currenttmp_detail) as TextView
        coolMinTextView = rootView.findViewById<View>(R.id.tv_coolmin) as TextView
        coolMaxTextView = rootView.findViewById<View>(R.id.tv_coolmax) as TextView
        heatMinTextView = rootView.findViewById<View>(R.id.tv_heatmin) as TextView
        heatMaxTextView = rootView.findViewById<View>(R.id.tv_heatmax) as TextView
        tempTypeTextView = rootView.findViewById<View>(R.id.tv_temptype) as TextView
        tempUnitTextView = rootView.findViewById<View>(R.id.tv_tempunit) as TextView
        fanIcon = rootView.findViewById<View>(R.id.iv_modeicon) as ImageView
        thermostatStateTextView = rootView.findViewById<View>(R.id.tv_ecobeethemostate) as TextView
        coolPicker = rootView.findViewById<View>(R.id.np_cool_temperature) as NumberPicker
        heatPicker = rootView.findViewById<View>(R.id.np_heat_temperature) as NumberPicker

        // This view comes from the activity's layout, not rootView, so the activity must already
        // hold a view with that id when this fragment creates its view.
        editModeTextView = activity!!.findViewById<View>(R.id.tv_editmode) as TextView
        editModeTextView.text = DBNew!!.getControlText(getString(R.string.SmartHome_Thermostate_System_Done),languageCode)
        systemSettingsTextView = rootView.findViewById<View>(R.id.tv_system_settings) as TextView
        fanSettingsTextView = rootView.findViewById<View>(R.id.tv_fan_settings) as TextView
        runFanTextView = rootView.findViewById<View>(R.id.tv_run_fan_text) as TextView
        systemSettingsTextView.text = DBNew!!.getControlText(getString(R.string.SmartHome_Thermostate_Smart_Plugs_System),languageCode)
        fanSettingsTextView.text = DBNew!!.getControlText(getString(R.string.Fan_Settings),languageCode)
        runFanTextView.text = DBNew!!.getControlText(getString(R.string.Run_Fan_Text),languageCode)
        // Reads entry 0 directly, so an empty device list throws IndexOutOfBoundsException out of
        // onCreateView. Otherwise the first device's long name labels the selector before any data
        // loads.
        if ((getActivity() as SmartHomeMediateThermostatActivityKotlin).nestDevices.get(0).nameLong != null) {
            thermostatStateTextView.text =
                (getActivity() as SmartHomeMediateThermostatActivityKotlin).nestDevices.get(0).nameLong
        }
        // Built with this fragment's response listener, which as a property initializer is already
        // set by the time onCreateView runs.
        apiHelper = RequestManager(
            HoneywellParser(),apiResponseListener)

        SLog.e(TAG,"first time loading data")
        // This progress dialog closes in whichever callback answers the fan-duration request.
        SCMProgressDialog.showProgressDialog(activity)

        apiHelper?.getNestFanDuration("GET_NEST_FAN_DURATION")

        setupListeners()
        globalAccess.findAlltexts(rootView)
        return rootView
    }

    /**
     * Kept after creation so the submit handler can reuse it for the update request. It stays null
     * until onCreateView.
     */
    private var apiHelper: RequestManager? = null

    /**
     * Every callback hides the progress dialog first, matching the one shown before each request.
     */
    private var apiResponseListener:OnAPIResponseListener = object:
        OnAPIResponseListener {
        override fun onAPIResponse(appData:AppData?, requestTag: String?) {

            SCMProgressDialog.hideProgressDialog()

            // A failed result or a null tag goes to the else branch, which shows appData's error
            // message.
            if (appData != null && requestTag != null && appData.isSucceeded()) {

                if ("GET_NEST_FAN_DURATION" == requestTag) {
                    // The cast is unchecked for the element type, so a list of some other type
                    // fails only later, where an element is used.
                    val data = appData.getData() as ArrayList<NestFanDurationDetails>
                    try{
                        fanDurations=data
                        // Captures device 0's id into selectedDeviceId before loading it, and
                        // submit later writes this id into deviceDetail.
                        if ((getActivity() as SmartHomeMediateThermostatActivityKotlin).nestDevices.size > 0) {
                            selectedDeviceId = (getActivity() as SmartHomeMediateThermostatActivityKotlin).nestDevices.get(0).deviceId
                            // Only this path loads a device without user action, so each freshly
                            // created view shows device 0 once the durations arrive.
                            showDevice(0)
                        }

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                } else if ("UPDATE_NEST_DEVICE_DETAILS" == requestTag) {
                    if (appData.isSucceeded()) {
                        // The message stays null when DBNew is null, and Utils.showAlert then
                        // receives null.
                        var message: String? = null
                        if(DBNew != null){
                        message = DBNew!!.getControlText(
                        getString(R.string.SmartHome_Deviceadded),languageCode)
                        }
                        Utils.showAlert(activity!!, message)
                    } else {
                        var message: String? = null
                        if(DBNew != null) {
                        message = DBNew!!.getControlText(
                        getString(R.string.SmartHome_Devicefailed), languageCode)
                        }
                        Utils.showAlert(activity!!,message)
                    }
                }
            } else {
                Utils.showAlert(activity!!, appData!!.errorMessage)
            }
        }

        // A message equal to the no-network constant, ignoring case, opens the activity's network
        // alert, which requires the host to be a BaseActivity. Any other server error shows its
        // message unchanged.
        override fun onInternalServerError(message: String, requestTag: String, statusCode: Int,jsonData:String) {
            SCMProgressDialog.hideProgressDialog()
            if(message.equals(MessageConstants.NO_NETWORK_MESSAGE,true))
            {
                (activity as BaseActivity).networkAlertMessage(activity!!)
            }
            else{
                Utils.showAlert(activity!!, message)
            }
        }

        override fun onAPIParsingException(
            exception: JSONException?,
            requestCode: String?
        ) {
            SCMProgressDialog.hideProgressDialog()
            // Falls back to the generic message when the exception or its message is null.
            Utils.showAlert(activity!!, exception?.message ?: MessageConstants.SOMETHING_WRONG)
        }

        override fun onRequestFormatException(
            message: String?,
            requestCode: String?
        ) {
            // Only closes the progress dialog. The user gets no alert for a request-format error.
            SCMProgressDialog.hideProgressDialog()
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Implemented by the host activity to open the fan-duration chooser. index is a position
     * string from convertLabelToIndex and may be empty. The list is null if no fan-duration
     * response has succeeded.
     */
    interface FanSettingInterface{
        fun onFanSettingSelected(index:String,fanDuration: ArrayList<NestFanDurationDetails>?)
    }

    /**
     * The mode strings are compared with hvacMode in showDevice, ignoring case, and written back
     * as hvacMode by submit. In this class the fan labels exist only in the icon tag and are never
     * sent.
     */
    companion object {
        /**
         * Private vars behind read-only getters, so only the companion itself can change them.
         */
        private var modeCool = "cool"
        private var modeOff = "off"
        private var fanOffLabel = "FAN OFF"
        private var fanOnLabel = "FAN ON"
        private var fahrenheitSymbol = "\u2109"
        private var modeHeat = "heat"
        private var modeHeatCool = "heat-cool"
        val modeCoolLabel: String
            get() = modeCool
        val modeOffLabel: String
            get() = modeOff
        val fanOffLabelValue: String
            get() = fanOffLabel
        val fanOnLabelValue: String
            get() = fanOnLabel
        val fahrenheitSymbolLabel: String
            get() = fahrenheitSymbol
        val modeHeatLabel: String
            get() = modeHeat
        val modeHeatCoolLabel: String
            get() = modeHeatCool

    }

}
