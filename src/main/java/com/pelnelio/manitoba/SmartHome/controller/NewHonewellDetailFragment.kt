/*
 * Drives a thermostat detail screen that works with either the NEST or the Honeywell thermostat
 * type, chosen from the fragment arguments. onViewCreated reads that type, builds a RequestManager
 * whose results all come back through the single apiResponse listener, and starts loading devices.
 * For NEST one request returns the device list. For Honeywell three requests are chained (existing
 * token, refresh token, all locations) before the UI is drawn. Every redraw goes through
 * setUpUIBasedOnSelectedTemp, which keeps the selected device, mode, unit, range and arc/seekbar
 * progress in step. Heat and cool targets are held in heatValue and coolValue until Save sends
 * them back, and a confirmed save reloads everything.
 */
package com.pelnelio.manitoba.SmartHome.controller

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.pelnelio.kotlin.BaseActivity
import com.pelnelio.manitoba.R
import com.pelnelio.manitoba.application.Utility.DateUtils
import com.pelnelio.manitoba.application.Utility.Utils
import com.pelnelio.manitoba.application.constants.MessageConstants
import com.pelnelio.manitoba.application.controller.BaseFragment
import com.pelnelio.manitoba.application.controller.OnAPIResponseListener
import com.pelnelio.manitoba.application.data.AppData
import com.pelnelio.manitoba.utilities.Constant
import com.pelnelio.manitoba.utilities.CustomButton
import com.pelnelio.manitoba.utilities.CustomTextView
import com.pelnelio.manitoba.utilities.ICommonData
import com.pelnelio.manitoba.utilities.SCMProgressDialog
import com.pelnelio.manitoba.utilities.SCMUtils
import com.pelnelio.manitoba.utilities.SharedprefStorage
import com.pelnelio.manitoba.utilities.SmartUtility
import com.pelnelio.manitoba.utilities.customviews.ArcProgress
import com.pelnelio.manitoba.utilities.customviews.CustomSeekbar
import com.pelnelio.smarthome.nestlibrary.dataset.NestDeviceDetail
import com.pelnelio.smarthome.nestlibrary.dataset_honeywell.HoneywellAllLocationResult
import com.pelnelio.smarthome.nestlibrary.dataset_honeywell.HoneywellExistingTokenResult
import apimanager.RequestManager
import parser.HoneywellParser
import com.pelnelio.smarthome.nestlibrary.dataset_honeywell.HoneywellDeviceDetailDataSet
import org.json.JSONException
import java.util.ArrayList

/**
 * Fragment state is shared between network callbacks, tab click handlers and the seekbar listener,
 * so most methods read and write the fields below rather than passing values around.
 */
class NewHonewellDetailFragment : BaseFragment() {
    /**
     * Device list from the GET_NEST_ALL_DEVICE response; it fills the device picker and is re-read
     * by index when the user picks a device.
     */
    private var nestDeviceDetailList: ArrayList<NestDeviceDetail>? = null
    /**
     * Currently shown NEST device; its hvacMode and fan timer fields are edited in place and the
     * whole object is sent on Save.
     */
    private var selectedNestSelectedDevice: NestDeviceDetail? = null
    /**
     * Theme colour parsed from shared preferences, used as the text colour of unselected tabs and
     * as the fill of the selected-tab drawable.
     */
    private var themeColor = 0
    /**
     * Text colour of the selected tab, which is white so it contrasts with the themed background.
     */
    private var selectedTempColor = 0
    /**
     * One drawable instance reused as the background of whichever mode tab or fan tab is currently
     * highlighted.
     */
    private var selectedButtonGradient: GradientDrawable? = null
    /**
     * Current mode string. It holds either a NEST value (lowercase) or a Honeywell value
     * (capitalised), and is compared against both families everywhere it is read.
     */
    private var selectedTemp = HEAT_TEMP_NEST
    /**
     * Superscript unit symbol appended to every temperature label; it is reset from the device
     * scale on each redraw.
     */
    private var selectedUnit = FARANITE_UNIT
    /**
     * Mirrors whether the Off mode is active; while it is true the seekbar is disabled.
     */
    private var isOffTabSelected = false
    /**
     * Working heat and cool targets in display units. Zero means "not seeded yet", which makes
     * getProgress copy them from the device. Seekbar drags overwrite them, and Save sends them.
     */
    private var heatValue = 0
    private var coolValue = 0
    /**
     * Defaults that initMinMaxTemp replaces on every redraw; they only matter until the first
     * device arrives.
     */
    private var minTemp = 40
    private var maxTemp = 92
    /**
     * Whether the fan tab is drawn as selected. For NEST the fan tab click toggles this value.
     */
    private var isFanOn = false
    /**
     * Created in initManager; null until then, so every request must run after onViewCreated
     * reaches that step.
     */
    private var smartHomeManager: RequestManager? = null
    /**
     * Last Honeywell location result; it supplies the device list for the picker and the
     * locationID sent on Save.
     */
    private var honeywellAllLocationResult: HoneywellAllLocationResult? = null
    /**
     * Refresh token kept from GET_HONEYWELL_REFRESH_TOKEN, because setHoneywellThermostat needs it
     * again on Save.
     */
    private var honeyWellRefreshToken = ""
    /**
     * Currently shown Honeywell device; its mode, setpoints and fan mode are edited in place
     * before Save.
     */
    private var honeyWellSelectedDeviceDetail: HoneywellDeviceDetailDataSet? = null
    /**
     * Decides which branch every when block takes. It is replaced from the fragment arguments
     * before any other setup runs.
     */
    private var selectedThermostate: ICommonData.Thermostate? = ICommonData.Thermostate.NEST
    /**
     * Written into the NEST fanTimerTimeout when the fan is turned off; isFanOn treats a timeout
     * that starts with this value's day as "off".
     */
    private val FAN_DISABLE_TIME = "1970-01-01T00:00:00.000Z"
    /**
     * Pattern for the timeout stamp written when a NEST fan is turned on; the 'Z' is a quoted
     * literal, not a zone pattern letter.
     */
    private val FAN_TIME_OUT_CURRENT_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"


    /**
     * Setup order matters. The thermostat type must be known before any branching, the colours
     * must exist before tabs are styled, and the manager must exist before getDeviceDetail issues
     * the first request.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run first: setModuleName, getDeviceDetail and every click handler branch on
        // selectedThermostate.
        getIntentValues()
        setDefaultVariables()
        // Loads the colours and the highlight drawable that setSelectedTemprature and
        // setSelectedView apply later.
        init()
        initMultilingual(view)
        // Creates the request manager; getDeviceDetail below depends on it, because the safe call
        // would silently skip the request while the manager is null.
        initManager()
        setModuleName()
        // Registers the tab, picker and Save handlers. Clicks made before a device loads reach
        // setUpUIBasedOnSelectedTemp, which returns early while the device is null.
        setListenerOnWidgets()
        // Hides the arc until its size is fixed after layout.
        setNewArcProgressHeightWidth()
        // Shows the progress dialog and starts the request chain; the dialog is hidden in
        // apiResponse on success or on any error callback.
        getDeviceDetail()
    }




    /**
     * Inflates the detail layout; all later requireView lookups assume these view ids exist in it.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.new_heneywell_detail_fragment, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Every response is routed to apiResponse by its request tag string, so a new request needs a
     * matching branch there.
     */
    private fun initManager() {
        smartHomeManager = RequestManager(HoneywellParser(), apiResponse)
    }

    /**
     * Reads the thermostat type placed under ActNewThermoStateDetail.THERMOSTATE_TYPE_KEY; the
     * fragment expects arguments to be present and throws if they are missing.
     */
    private fun getIntentValues() {
        selectedThermostate = arguments!!.getSerializable(ActNewThermoStateDetail.THERMOSTATE_TYPE_KEY) as ICommonData.Thermostate?

    }


    /**
     * Builds the theme colour from the stored colour string, the white selected-text colour and
     * the shared highlight drawable.
     */
    private fun init() {
        themeColor = Color.parseColor((sharedpref!!.loadThemeColor()))
        selectedTempColor = ContextCompat.getColor(context!!, R.color.white)
        selectedButtonGradient = SCMUtils.createNewGradientDrawable(
            1,
            themeColor, themeColor, 25
        )

    }

    /**
     * Localises the texts of the inflated view tree; a failure is only logged, so the screen still
     * opens with its default texts.
     */
    private fun initMultilingual(view: View?) {
        try {
            globalvariables!!.findAlltexts(view as ViewGroup)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Builds the screen title from a type prefix plus the localised thermostat label; when the
     * type is neither branch the title is left as it is.
     */
    private fun setModuleName() {
        val thermostatText = DBNew!!.getControlText(
            getString(R.string.SmartHome_Thermostat), languageCode
        )
        when (selectedThermostate) {
            ICommonData.Thermostate.NEST -> {
                // title view of the hosting activity
                activity!!.findViewById<TextView>(2131300539).text = "Nest " + thermostatText
            }

            ICommonData.Thermostate.Honeywell -> {
                activity!!.findViewById<TextView>(2131300539).text = "Honeywell " + thermostatText
            }
            else
            -> {

            }

        }
    }

    /**
     * Starts loading devices for the current type. NEST needs one call. Honeywell begins a
     * three-step chain that continues inside apiResponse.
     */
    private fun getDeviceDetail() {
        // Shown here and hidden only by the final step of the chain or by an error callback, so
        // the intermediate Honeywell steps keep it visible.
        SCMProgressDialog.showProgressDialog(activity)


        when (selectedThermostate) {
            ICommonData.Thermostate.NEST -> {
                smartHomeManager?.getNestAllDevices(
                    "GET_NEST_ALL_DEVICE",
                    sharedpref!!.loadPreferences(Constant.DEFAULTACCOUNTNUMBER),
                    sharedpref!!.loadPreferences(Constant.CUSTNAME),
                    sharedpref!!.loadPreferences(Constant.USERID), "",
                    "false")

            }
            ICommonData.Thermostate.Honeywell -> {
                // The first Honeywell step only fetches the stored token; the refresh and location
                // requests are issued from apiResponse when this response arrives.
                smartHomeManager
                    ?.getHoneywellExistingToken(
                        "GET_HONEYWELL_EXISTING_TOKEN",
                        sharedpref!!.loadPreferences(Constant.USERID),
                        sharedpref!!.loadPreferences(Constant.DEFAULTACCOUNTNUMBER)
                    )

            }
            else -> {
            }
        }

    }

    /**
     * get the base listener on which all the request has been made and after successful
     * reponse handled the reponse in getting device class.
     */
    private val apiResponse: OnAPIResponseListener = object : OnAPIResponseListener {
        // Dispatches on the request tag. Device-loading tags update the UI, the two token tags
        // feed the next request, and the two save tags show the save result.
        override fun onAPIResponse(data: AppData?, requestTag: String?) {
            // Only a non-null, succeeded response with a tag is dispatched; anything else falls to
            // the error alert below.
            if (data != null && requestTag != null && data.isSucceeded) {

                when (requestTag) {

                    "GET_NEST_ALL_DEVICE" -> {


                        // The cast and the indexing can throw; failures are logged and the screen
                        // keeps its previous state.
                        try {
                            SCMProgressDialog.hideProgressDialog()
                            // Replaces the whole list. The old selection is looked up again by
                            // name, so a reload keeps the same device on screen.
                            nestDeviceDetailList = data.data as ArrayList<NestDeviceDetail>
                            nestDeviceDetailList?.let {
                                if (it.size > 0) {
                                    // On the first load no device is selected, so index 0 is used.
                                    // After a save the previously shown device is found again by
                                    // nameLong.
                                    val selectedDetail =
                                        it.get(getNestDeviceSelectedPosition(it))
                                    // Redraws in the device's own hvacMode; the Honeywell argument
                                    // is passed through unchanged because only the NEST branch
                                    // reads the device.
                                    setUpUIBasedOnSelectedTemp(selectedDetail,
                                        honeyWellSelectedDeviceDetail,
                                        nestDeviceDetailList!!.get(getNestDeviceSelectedPosition(nestDeviceDetailList!!)).hvacMode)

                                }

                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }


                    }


                    "GET_HONEYWELL_EXISTING_TOKEN"
                    -> {
                        // The existing token result supplies the refresh token that is exchanged
                        // in the next step.
                        smartHomeManager?.getHoneywellRefreshToken(
                            "GET_HONEYWELL_REFRESH_TOKEN",
                            (data.data as HoneywellExistingTokenResult).refreshToken
                        )


                    }

                    "GET_HONEYWELL_REFRESH_TOKEN"
                    -> {
                        // The refreshed token is both kept for Save and used straight away to
                        // request all locations.
                        honeyWellRefreshToken = data.data as String
                        smartHomeManager?.getHoneywellAllLocations(
                            "GET_HONEYWELL_ALL_LOCATION",
                            data.data as String
                        )

                    }


                    "GET_HONEYWELL_ALL_LOCATION"
                    -> {


                        // Last step of the Honeywell chain, so the progress dialog shown in
                        // getDeviceDetail is hidden here.
                        SCMProgressDialog.hideProgressDialog()
                        honeywellAllLocationResult = (data.data as HoneywellAllLocationResult)
                        honeywellAllLocationResult?.let {

                            // A location without devices leaves the screen as it is, and the
                            // dialog is already hidden.
                            if (it.devices != null && it.devices.size > 0) {

                                // Keeps the device whose name matches the current selection, or
                                // the first device when nothing is selected yet.
                                val selectedhoneyWellDeviceDetail =
                                    it.devices.get(getHoneyWellDeviceSelectedPosition(it))

                                // The redraw starts in the device's own mode from
                                // changeableValues.
                                setUpUIBasedOnSelectedTemp(selectedNestSelectedDevice,
                                    selectedhoneyWellDeviceDetail,
                                    it.devices.get(getHoneyWellDeviceSelectedPosition(it)).changeableValues
                                        .mode)


                            }
                        }


                    }


                    "SET_HONEYWELL_THERMOSTAT"
                    , "UPDATE_NEST_DEVICE_DETAILS"
                    -> {
                        // Both save requests share one result handler, which hides the dialog and
                        // offers a reload.
                        performOperationAfterDeviceAdded(data)

                    }
                }
            } else {
                // Failed or empty responses end any pending request, so the dialog is hidden
                // before the error text from the response is shown.
                SCMProgressDialog.hideProgressDialog()

                Utils.showAlert(activity!!, (data)!!.errorMessage)

            }
        }

        // Network-level failure path for every request tag.
        override fun onInternalServerError(
            message: String,
            requestTag: String,
            errorCode: Int,
            jsonData: String
        ) {
            SCMProgressDialog.hideProgressDialog()

            // No-network messages are matched ignoring case and get the activity's network alert.
            // Other messages are shown as an alert, except for GET_NEST_ALL_DEVICE, where only the
            // dialog is hidden.
            when {
                message.equals(MessageConstants.NO_NETWORK_MESSAGE, true) -> {
                    (activity as BaseActivity).networkAlertMessage(requireActivity())
                }
                !requestTag.equals(
                    "GET_NEST_ALL_DEVICE",
                    true
                ) -> {
                    Utils.showAlert(activity, message)

                }

            }
        }

        // A parse failure only hides the dialog; no alert is shown and the UI keeps its previous
        // state.
        override fun onAPIParsingException(jsonException: JSONException?, requestTag: String?) {

            SCMProgressDialog.hideProgressDialog()

        }


        // Same handling as a parse failure: the dialog is hidden and nothing else changes.
        override fun onRequestFormatException(message: String?, requestTag: String?) {
            SCMProgressDialog.hideProgressDialog()

        }
    }

    /**
     * Wires the mode tabs, the fan tab, the device picker and Save. Each mode tab passes the mode
     * string of the current type's family, so NEST and Honeywell values never mix in one device.
     */
    private fun setListenerOnWidgets() {

        // Attaches the seekbar listener once here; setUpUIBasedOnSelectedTemp later detaches and
        // re-attaches it around each programmatic update.
        addSeekBarChangeListener()
        // Off, Heat, Cool and Auto each redraw the current device in the chosen mode. The mode is
        // stored on the device and sent only when Save is pressed.
        requireView()!!.findViewById<CustomTextView>(R.id.txtOffText).setOnClickListener {

            when (selectedThermostate) {
                ICommonData.Thermostate.NEST -> {
                    setUpUIBasedOnSelectedTemp(
                        selectedNestSelectedDevice,
                        honeyWellSelectedDeviceDetail,
                        OFF_TEMP_NEST
                    )

                }

                ICommonData.Thermostate.Honeywell -> {
                    setUpUIBasedOnSelectedTemp(
                        selectedNestSelectedDevice,
                        honeyWellSelectedDeviceDetail,
                        OFF_TEMP_HW
                    )

                }
                else
                -> {

                }

            }


        }
        requireView()!!.findViewById<CustomTextView>(R.id.txtHeatText).setOnClickListener {


            when (selectedThermostate) {
                ICommonData.Thermostate.NEST -> {
                    setUpUIBasedOnSelectedTemp(
                        selectedNestSelectedDevice,
                        honeyWellSelectedDeviceDetail,
                        HEAT_TEMP_NEST
                    )

                }

                ICommonData.Thermostate.Honeywell -> {
                    setUpUIBasedOnSelectedTemp(
                        selectedNestSelectedDevice,
                        honeyWellSelectedDeviceDetail,
                        HEAT_TEMP_HW
                    )
                }
                else
                -> {

                }

            }
        }

        requireView()!!.findViewById<CustomTextView>(R.id.txtCoolText).setOnClickListener {


            when (selectedThermostate) {
                ICommonData.Thermostate.NEST -> {
                    setUpUIBasedOnSelectedTemp(
                        selectedNestSelectedDevice,
                        honeyWellSelectedDeviceDetail,
                        COOL_TEMP_NEST
                    )

                }

                ICommonData.Thermostate.Honeywell -> {
                    setUpUIBasedOnSelectedTemp(
                        selectedNestSelectedDevice,
                        honeyWellSelectedDeviceDetail,
                        COOL_TEMP_HW
                    )
                }
                else
                -> {

                }

            }


        }
        requireView()!!.findViewById<CustomTextView>(R.id.txtAutoText).setOnClickListener {

            when (selectedThermostate) {
                ICommonData.Thermostate.NEST -> {
                    setUpUIBasedOnSelectedTemp(
                        selectedNestSelectedDevice,
                        honeyWellSelectedDeviceDetail,
                        AUTO_TEMP_NEST
                    )

                }

                ICommonData.Thermostate.Honeywell -> {
                    setUpUIBasedOnSelectedTemp(
                        selectedNestSelectedDevice,
                        honeyWellSelectedDeviceDetail,
                        AUTO_TEMP_HW
                    )
                }
                else
                -> {

                }

            }

        }

        // The fan tab behaves differently per type. NEST toggles on or off, and Honeywell opens a
        // chooser of three fan modes.
        requireView()!!.findViewById<CustomTextView>(R.id.txtFanText).setOnClickListener {

            when (selectedThermostate) {
                ICommonData.Thermostate.NEST -> {
                    // An empty mode string is passed because only the Honeywell block of
                    // performOperationOnFanSelected reads it, and that block runs only when a
                    // Honeywell device is held.
                    performOperationOnFanSelected(!isFanOn, "")
                }

                ICommonData.Thermostate.Honeywell -> {
                    performFanTabClickListenerForHoneyWell()
                }
                else
                -> {

                }

            }
        }


        // Opens the per-type device picker; picking a device resets the working heat and cool
        // values.
        requireView()!!.findViewById<RelativeLayout>(R.id.rlSelectedThermostate)
            .setOnClickListener(View.OnClickListener {
                showDeviceSelectionDialog()
            })

        // Sends the current mode, the working heat and cool values and the fan state of the
        // selected device.
        requireView()!!.findViewById<CustomButton>(R.id.btnSave).setOnClickListener(View.OnClickListener {
            updateDeviceDetail()
        })


    }

    /**
     * Opens a single-choice list of the Honeywell fan modes, preselecting the current one. For
     * example, if the device fan mode is "circulate", the case-insensitive match picks index 1.
     */
    private fun performFanTabClickListenerForHoneyWell() {
        val fanStateList = arrayOf(FAN_ON_HW, FAN_CIRCULATE_HW, FAN_AUTO_HW)
        // Falls back to the first entry (On) when no device is held or its fan mode is not one of
        // the three.
        var selectedPosition = 0
        if (honeyWellSelectedDeviceDetail != null) {
            for (index in fanStateList.indices) {
                if (fanStateList[index].equals(
                        honeyWellSelectedDeviceDetail!!.settings.fan.changeableValues.mode,
                        true
                    )
                ) {
                    selectedPosition = index
                    break
                }
            }
        }
        // Picking an entry always marks the fan tab selected and writes the chosen mode into the
        // device; the mode is sent only on Save.
        SCMUtils.showSingleChoiceDialog(
            activity!!,
            "",
            fanStateList,
            selectedPosition,
            DialogInterface.OnClickListener { dialog, which ->
                performOperationOnFanSelected(true, fanStateList[which])
            })
    }

    /**
     * Set set listener of seekbar change motion.
     */
    private fun addSeekBarChangeListener() {
        // Attaches the listener that turns user drags into arc updates and working heat or cool
        // values.
        requireView()!!.findViewById<CustomSeekbar>(R.id.seekBar)
            .setOnSeekBarChangeListener(seekbarChangeListener)
    }

    /**
     * Detached during programmatic progress changes so that they do not run setNewProgressValue
     * and overwrite heatValue or coolValue.
     */
    private fun removeSeekbarChangeListener() {
        requireView()!!.findViewById<CustomSeekbar>(R.id.seekBar).setOnSeekBarChangeListener(null)
    }


    /**
     * This is calllistener for seekbar change.
     */
    private val seekbarChangeListener: SeekBar.OnSeekBarChangeListener =
        object : SeekBar.OnSeekBarChangeListener {
            // Each progress change, whether from the user or from code while attached, updates the
            // arc without animation, the centre label and the working value of the current mode.
            override fun onProgressChanged(
                seekBar: SeekBar?,
                progress: Int,
                fromUser: Boolean
            ) {

                setArcProgressWithoutAnimation(progress)

            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        }

    /**
     * Enable disable the view
     */
    private fun enableDisableView(isEnable: Boolean) {
        // The seekbar is the only input disabled here; performOperationOnOffSelected disables it
        // for the Off mode.
        requireView()!!.findViewById<CustomSeekbar>(R.id.seekBar).isEnabled = isEnable
    }

    /**
     * Central redraw used by data loads, mode tabs and device pickers. It stores the devices, sets
     * the mode, unit, range, labels, tab visibility, arc progress and fan state, in an order where
     * each step relies on the previous ones.
     */
    private fun setUpUIBasedOnSelectedTemp(
        selectedNestSelectedDevice: NestDeviceDetail?,
        honeyWellSelectedDeviceDetail: HoneywellDeviceDetailDataSet?,
        selectedTemp: String
    ) {
        // Keeps the setProgress and setSeekbarProgress calls below from reaching the listener,
        // which would otherwise overwrite the working heat or cool value with a recalculated one.
        removeSeekbarChangeListener()
        // Both fields are stored before the null check, so a null device still clears the stored
        // selection.
        this.selectedNestSelectedDevice = selectedNestSelectedDevice
        this.honeyWellSelectedDeviceDetail = honeyWellSelectedDeviceDetail


        // Only the device of the active type must be present. The other one may be null, since
        // every helper below branches on the type before dereferencing.
        when (selectedThermostate) {
            ICommonData.Thermostate.NEST -> {
                if (selectedNestSelectedDevice == null)
                    return

            }

            ICommonData.Thermostate.Honeywell -> {
                if (honeyWellSelectedDeviceDetail == null)
                    return

            }
            else
            -> {

            }

        }
        setSelectedDeviceName(
            selectedNestSelectedDevice,
            honeyWellSelectedDeviceDetail
        ) // will set the selected device name in UI

        // Stores the mode on the device and in selectedTemp, highlights the tab and enables or
        // disables the seekbar, before any range or progress work.
        setSelectedTemprature(
            selectedTemp,
            selectedNestSelectedDevice,
            honeyWellSelectedDeviceDetail
        )
        // Sets selectedUnit first, because initMinMaxTemp and setUIData write labels with that
        // symbol.
        initialiseSelectedUnit(
            selectedNestSelectedDevice,
            honeyWellSelectedDeviceDetail
        )
        // Sets minTemp and maxTemp, which getProgress, getAutoProgress and setCenterTextAmount all
        // subtract or add.
        initMinMaxTemp(
            selectedNestSelectedDevice,
            honeyWellSelectedDeviceDetail,
            selectedTemp
        )
        setArcProgressUnfinishedColor(selectedTemp)



        // Fills the ambient, min/max and auto labels and shows or hides the seekbar, centre text
        // and Honeywell mode tabs.
        setUIData(
            selectedNestSelectedDevice,
            honeyWellSelectedDeviceDetail, selectedTemp
        )
        // Auto modes show two values on the arc; every other mode shows a single progress. Off
        // reaches the single branch and gets progress 0 from getProgress.
        if (!selectedTemp.equals(AUTO_TEMP_NEST, true) && !selectedTemp.equals(
                AUTO_TEMP_HW,
                true
            )
        ) {
            setProgress(
                getProgress(
                    selectedNestSelectedDevice,
                    honeyWellSelectedDeviceDetail,

                    selectedTemp
                ), selectedTemp
            )
        } else {
            // Auto draws the cool and heat targets as two offsets from minTemp; the first call
            // returns the cool offset and the second the heat offset.
            setProgressAuto(
                getAutoProgress(
                    selectedNestSelectedDevice,
                    honeyWellSelectedDeviceDetail,

                    true
                ),
                getAutoProgress(
                    selectedNestSelectedDevice,
                    honeyWellSelectedDeviceDetail,

                    false
                )
            )
        }


        // set fan value
        performOperationOnFanSelected(
            isFanOn(
                selectedNestSelectedDevice,
                honeyWellSelectedDeviceDetail
            ), getHoneyWellFanState(
                honeyWellSelectedDeviceDetail
            )
        )
        // Reattached only after all programmatic updates, so later changes come from the user.
        addSeekBarChangeListener()

    }

    /**
     * Picks the temperature range for the arc and seekbar. NEST uses fixed bounds per scale.
     * Honeywell uses the device's own cool or heat setpoint limits, so the range can differ
     * between Cool and Heat.
     */
    private fun initMinMaxTemp(
        selectedNestSelectedDevice: NestDeviceDetail?,
        honeyWellSelectedDeviceDetail: HoneywellDeviceDetailDataSet?,
        selectedTemp: String
    ) {
        when (selectedThermostate) {
            ICommonData.Thermostate.NEST -> {
                // Example: a device scale of "F" gives minTemp 50 and maxTemp 90, so the arc max
                // below becomes 40, or 80 in auto.
                if (selectedNestSelectedDevice!!.temperatureScale.equals(
                        TEMP_SCALE_FARANITE_NEST,
                        true
                    )
                ) {
                    // The Nest bounds are 50..90 in Fahrenheit, 10..32 in Celsius.
                    minTemp = 50
                    maxTemp = 90
                } else {
                    minTemp = 10
                    maxTemp = 32
                }
            }

            ICommonData.Thermostate.Honeywell -> {
                // For Off the Honeywell branch changes nothing, so the range of the previous
                // redraw stays in place.
                if (selectedTemp == COOL_TEMP_HW) {
                    minTemp = honeyWellSelectedDeviceDetail!!.minCoolSetpoint.toInt()
                    maxTemp = honeyWellSelectedDeviceDetail.maxCoolSetpoint.toInt()
                } else if (selectedTemp == HEAT_TEMP_HW || selectedTemp == AUTO_TEMP_HW) {
                    // Auto uses the heat limits. Example: minHeatSetpoint 50.0 and maxHeatSetpoint
                    // 90.0 give a range of 50..90 after toInt truncation.
                    minTemp = honeyWellSelectedDeviceDetail!!.minHeatSetpoint.toInt()
                    maxTemp = honeyWellSelectedDeviceDetail.maxHeatSetpoint.toInt()
                }
            }
            else
            -> {

            }

        }

        // Non-auto modes show the range ends beside the slider and make the arc and seekbar span
        // maxTemp - minTemp steps, so progress 0 means minTemp.
        if (!selectedTemp.equals(AUTO_TEMP_NEST, true) && !selectedTemp.equals(
                AUTO_TEMP_HW,
                true
            )
        ) {
            SCMUtils.setSuperScriptText(
                requireView()!!.findViewById<CustomTextView>(R.id.txtMinLeftSliderTemp),
                minTemp.toString(),
                selectedUnit
            )
            SCMUtils.setSuperScriptText(
                requireView()!!.findViewById<CustomTextView>(R.id.txtMaxRightSliderTemp),
                maxTemp.toString(),
                selectedUnit
            )
            // The arc and the seekbar share the same max, so a seekbar progress value can be
            // applied to the arc unchanged.
            requireView()!!.findViewById<ArcProgress>(R.id.arc_progress).setMax(maxTemp - minTemp)
            setSeekbarMaxProgress(maxTemp - minTemp)
        } else {
            // auto mode shows both cool and heat ranges on the arc
            requireView()!!.findViewById<ArcProgress>(R.id.arc_progress)
                .setMax((maxTemp - minTemp) * 2)
        }
    }

    /**
     * Chooses the unit symbol from the device scale. NEST compares its scale with "F", and
     * Honeywell compares units with "Fahrenheit", both ignoring case; anything else counts as
     * Celsius.
     */
    private fun initialiseSelectedUnit(
        selectedNestSelectedDevice: NestDeviceDetail?,
        honeyWellSelectedDeviceDetail: HoneywellDeviceDetailDataSet?
    ) {
        when (selectedThermostate) {
            ICommonData.Thermostate.NEST -> {
                if (selectedNestSelectedDevice!!.temperatureScale.equals(
                        TEMP_SCALE_FARANITE_NEST,
                        true
                    )
                )
                    selectedUnit = FARANITE_UNIT
                else
                    selectedUnit = CELCIOUS_UNIT
            }

            ICommonData.Thermostate.Honeywell -> {
                if (honeyWellSelectedDeviceDetail!!.units.equals(
                        FAHRENHEIT_HW,
                        true
                    )
                )
                    selectedUnit = FARANITE_UNIT
                else
                    selectedUnit = CELCIOUS_UNIT

            }
            else
            -> {

            }

        }

    }

    /**
     * Switches between the single-value layout and the two-value auto layout. For Honeywell it
     * also shows only the mode tabs listed in the device's allowedModes.
     */
    private fun setHideShowOfViews(
        selectedTemp: String,
        selectedNestSelectedDevice: NestDeviceDetail?,
        honeyWellSelectedDeviceDetail: HoneywellDeviceDetailDataSet?
    ) {
        // INVISIBLE rather than GONE keeps the seekbar's space, so the arc does not move when
        // switching into auto.
        if (selectedTemp == AUTO_TEMP_NEST || selectedTemp == AUTO_TEMP_HW) {
            requireView()!!.findViewById<RelativeLayout>(R.id.rlSeekbarLayout).visibility =
                View.INVISIBLE
            requireView()!!.findViewById<LinearLayout>(R.id.llCenterAutoText).visibility =
                View.VISIBLE
            requireView()!!.findViewById<CustomTextView>(R.id.txtCenterText).visibility = View.GONE
        } else {
            requireView()!!.findViewById<RelativeLayout>(R.id.rlSeekbarLayout).visibility =
                View.VISIBLE
            requireView()!!.findViewById<LinearLayout>(R.id.llCenterAutoText).visibility = View.GONE
            requireView()!!.findViewById<CustomTextView>(R.id.txtCenterText).visibility =
                View.VISIBLE
        }

        // NEST leaves all four mode tabs as they are.
        when (selectedThermostate) {
            ICommonData.Thermostate.NEST -> {

            }

            ICommonData.Thermostate.Honeywell -> {
                // All Honeywell mode tabs are hidden first, so a tab stays visible only when its
                // mode appears in allowedModes. The comparison is exact and case-sensitive.
                requireView()!!.findViewById<CustomTextView>(R.id.txtOffText).visibility =
                    View.GONE
                requireView()!!.findViewById<CustomTextView>(R.id.txtHeatText).visibility =
                    View.GONE
                requireView()!!.findViewById<CustomTextView>(R.id.txtCoolText).visibility =
                    View.GONE
                requireView()!!.findViewById<CustomTextView>(R.id.txtAutoText).visibility =
                    View.GONE
                for (index in honeyWellSelectedDeviceDetail!!.allowedModes.indices) {

                    var mode = honeyWellSelectedDeviceDetail.allowedModes.get(index)
                    if (mode == OFF_TEMP_HW) {
                        requireView()!!.findViewById<CustomTextView>(R.id.txtOffText).visibility =
                            View.VISIBLE
                    } else if (mode == HEAT_TEMP_HW) {
                        requireView()!!.findViewById<CustomTextView>(R.id.txtHeatText).visibility =
                            View.VISIBLE
                    } else if (mode == COOL_TEMP_HW) {
                        requireView()!!.findViewById<CustomTextView>(R.id.txtCoolText).visibility =
                            View.VISIBLE
                    } else if (mode == AUTO_TEMP_HW) {
                        requireView()!!.findViewById<CustomTextView>(R.id.txtAutoText).visibility =
                            View.VISIBLE
                    }

                }
            }

            else -> {
            }
        }


    }

    /**
     * Writes the ambient temperature and the min/max and auto labels in the device's scale, then
     * updates view visibility for the mode.
     */
    private fun setUIData(
        selectedNestSelectedDevice: NestDeviceDetail?,
        honeyWellSelectedDeviceDetail: HoneywellDeviceDetailDataSet?,
        selectedTemp: String
    ) {
        when (selectedThermostate) {
            ICommonData.Thermostate.NEST -> {
                if (selectedNestSelectedDevice!!.temperatureScale.equals(
                        TEMP_SCALE_FARANITE_NEST,
                        true
                    )
                ) {

                    // The ambient reading is shown with a plain degree sign, while the other
                    // labels get the unit symbol as superscript.
                    requireView()!!.findViewById<CustomTextView>(R.id.txtTemp).text =
                        "" + selectedNestSelectedDevice!!.getAmbientTemperatureF()
                            .toString() + DEGREE_SYMBOLE
                    SCMUtils.setSuperScriptText(
                        requireView()!!.findViewById<CustomTextView>(R.id.txtMaxTemp),
                        selectedNestSelectedDevice!!.targetTemperatureHighF.toString(),
                        selectedUnit
                    )

                    SCMUtils.setSuperScriptText(
                        requireView()!!.findViewById<CustomTextView>(R.id.txtMinTemp),
                        selectedNestSelectedDevice!!.targetTemperatureLowF.toString(),
                        selectedUnit
                    )

                    // In auto the cool label shows the low target and the heat label shows the
                    // high target; getAutoProgress uses the same pairing for the arc.
                    SCMUtils.setSuperScriptText(
                        requireView()!!.findViewById<CustomTextView>(R.id.txtAutoCoolValue),
                        selectedNestSelectedDevice!!.targetTemperatureLowF.toString(),
                        selectedUnit
                    )

                    SCMUtils.setSuperScriptText(
                        requireView()!!.findViewById<CustomTextView>(R.id.txtAutoHeatValue),
                        selectedNestSelectedDevice!!.targetTemperatureHighF.toString(),
                        selectedUnit
                    )

                } else {

                    requireView()!!.findViewById<CustomTextView>(R.id.txtTemp).text =
                        "" + selectedNestSelectedDevice!!.getAmbientTemperatureC()
                            .toString() + DEGREE_SYMBOLE
                    SCMUtils.setSuperScriptText(
                        requireView()!!.findViewById<CustomTextView>(R.id.txtMaxTemp),
                        selectedNestSelectedDevice!!.targetTemperatureHighC.toString(),
                        selectedUnit
                    )

                    SCMUtils.setSuperScriptText(
                        requireView()!!.findViewById<CustomTextView>(R.id.txtMinTemp),
                        selectedNestSelectedDevice!!.targetTemperatureLowC.toString(),
                        selectedUnit
                    )

                    SCMUtils.setSuperScriptText(
                        requireView()!!.findViewById<CustomTextView>(R.id.txtAutoCoolValue),
                        selectedNestSelectedDevice!!.targetTemperatureLowC.toString(),
                        selectedUnit
                    )

                    SCMUtils.setSuperScriptText(
                        requireView()!!.findViewById<CustomTextView>(R.id.txtAutoHeatValue),
                        selectedNestSelectedDevice!!.targetTemperatureHighC.toString(),
                        selectedUnit
                    )


                }

            }

            // Honeywell indoor temperature is truncated to a whole number; the auto labels come
            // from the cool and heat setpoints.
            ICommonData.Thermostate.Honeywell -> {
                requireView()!!.findViewById<CustomTextView>(R.id.txtTemp).text =
                    "" + honeyWellSelectedDeviceDetail!!.indoorTemperature.toInt() + DEGREE_SYMBOLE
                SCMUtils.setSuperScriptText(
                    requireView()!!.findViewById<CustomTextView>(R.id.txtMaxTemp),
                    honeyWellSelectedDeviceDetail!!.maxTemperature.toString(),
                    selectedUnit
                )

                SCMUtils.setSuperScriptText(
                    requireView()!!.findViewById<CustomTextView>(R.id.txtMinTemp),
                    honeyWellSelectedDeviceDetail!!.minTemperature.toString(),
                    selectedUnit
                )

                SCMUtils.setSuperScriptText(
                    requireView()!!.findViewById<CustomTextView>(R.id.txtAutoCoolValue),
                    honeyWellSelectedDeviceDetail!!.changeableValues.coolSetpoint.toString(),
                    selectedUnit
                )

                SCMUtils.setSuperScriptText(
                    requireView()!!.findViewById<CustomTextView>(R.id.txtAutoHeatValue),
                    honeyWellSelectedDeviceDetail!!.changeableValues.heatSetpoint.toString(),
                    selectedUnit
                )

            }
            else -> {
            }
        }

        // Runs last so visibility reflects the mode just applied.
        setHideShowOfViews(
            selectedTemp,
            selectedNestSelectedDevice,
            honeyWellSelectedDeviceDetail
        )
    }

    /**
     * Sets the arc's three state flags from the mode: cool sets the first, heat the second, auto
     * the third, and off clears all three. A mode outside both families leaves the arc unchanged.
     */
    private fun setArcProgressUnfinishedColor(selectedTemp: String) {
        requireView()!!.findViewById<ArcProgress>(R.id.arc_progress).let {
            if (selectedTemp == HEAT_TEMP_NEST || selectedTemp == HEAT_TEMP_HW) {
                it.setTempState(false, true, false)
            } else if (selectedTemp == COOL_TEMP_NEST || selectedTemp == COOL_TEMP_HW) {
                it.setTempState(true, false, false)
            } else if (selectedTemp == AUTO_TEMP_NEST || selectedTemp == AUTO_TEMP_HW) {
                it.setTempState(
                    false,
                    false,
                    true
                )

            } else if (selectedTemp == OFF_TEMP_NEST || selectedTemp == OFF_TEMP_HW) {
                it.setTempState(
                    false,
                    false,
                    false
                )
            }
        }
    }

    /**
     * Records the mode on the fragment and on the active device. It then clears all four tabs to
     * the theme style and highlights the one matching the mode.
     */
    private fun setSelectedTemprature(
        selectedTemp: String,
        selectedNestSelectedDevice: NestDeviceDetail?,
        honeyWellSelectedDeviceDetail: HoneywellDeviceDetailDataSet?
    ) {
        // selectedTemp drives getProgress, setNewProgressValue and the Nest save branch, so it
        // must always hold the mode that is on screen.
        this.selectedTemp = selectedTemp
        // The mode is written into the device object itself, so Save sends it without any further
        // copying.
        when (selectedThermostate) {
            ICommonData.Thermostate.NEST -> {

                selectedNestSelectedDevice?.hvacMode = selectedTemp
            }

            ICommonData.Thermostate.Honeywell -> {
                honeyWellSelectedDeviceDetail?.changeableValues?.mode = selectedTemp
            }
            else
            -> {

            }

        }


        val offTab = requireView()!!.findViewById<CustomTextView>(R.id.txtOffText)
        val heatTab = requireView()!!.findViewById<CustomTextView>(R.id.txtHeatText)
        val coolTab = requireView()!!.findViewById<CustomTextView>(R.id.txtCoolText)
        val autoTab = requireView()!!.findViewById<CustomTextView>(R.id.txtAutoText)

        // Resetting every tab first ensures that only one tab is ever highlighted at a time.
        offTab.background = null
        heatTab.background = null
        coolTab.background = null
        autoTab.background = null

        offTab.setTextColor(themeColor)
        heatTab.setTextColor(themeColor)
        coolTab.setTextColor(themeColor)
        autoTab.setTextColor(themeColor)

        // Matches are exact, so a mode string whose case differs from the constants leaves every
        // tab unhighlighted and the seekbar state unchanged.
        if (selectedTemp == OFF_TEMP_NEST || selectedTemp == OFF_TEMP_HW) {
            offTab.background = selectedButtonGradient
            offTab.setTextColor(selectedTempColor)
            performOperationOnOffSelected(true)


        } else if (selectedTemp == HEAT_TEMP_NEST || selectedTemp == HEAT_TEMP_HW) {
            heatTab.background = selectedButtonGradient
            heatTab.setTextColor(selectedTempColor)
            performOperationOnOffSelected(false)

        } else if (selectedTemp == COOL_TEMP_NEST || selectedTemp == COOL_TEMP_HW) {
            coolTab.background = selectedButtonGradient
            coolTab.setTextColor(selectedTempColor)
            performOperationOnOffSelected(false)

        } else if (selectedTemp == AUTO_TEMP_NEST || selectedTemp == AUTO_TEMP_HW) {
            autoTab.background = selectedButtonGradient
            autoTab.setTextColor(selectedTempColor)
            performOperationOnOffSelected(false)

        }


    }

    /**
     * Reports the initial fan state for a redraw. For NEST the fan counts as on when a timeout
     * exists that is not the FAN_DISABLE_TIME day; for Honeywell the answer is always true.
     */
    private fun isFanOn(
        selectedNestSelectedDevice: NestDeviceDetail?,
        honeyWellSelectedDeviceDetail: HoneywellDeviceDetailDataSet?
    ): Boolean {
        when (selectedThermostate) {
            ICommonData.Thermostate.NEST -> {
                // A NEST timeout stamped by performOperationOnFanSelected with the current time
                // counts as on, and FAN_DISABLE_TIME counts as off.
                return selectedNestSelectedDevice!!.fanTimerTimeout != null &&
                        !selectedNestSelectedDevice!!.fanTimerTimeout.startsWith(
                            "1970-01-01",
                            true
                        )
            }
            // Honeywell shows its fan mode as text, so the tab is always highlighted and the mode
            // text carries the state.
            ICommonData.Thermostate.Honeywell -> {
                return true
            }
            else
            -> {
                return false
            }

        }


    }

    /**
     * Returns the Honeywell fan mode for the redraw, or an empty string for other types, where it
     * is never read.
     */
    private fun getHoneyWellFanState(honeyWellSelectedDeviceDetail: HoneywellDeviceDetailDataSet?): String {
        when (selectedThermostate) {
            ICommonData.Thermostate.NEST -> {
                return ""
            }

            ICommonData.Thermostate.Honeywell -> {
                return honeyWellSelectedDeviceDetail!!.settings.fan.changeableValues.mode

            }
            else
            -> {
                return ""

            }

        }


    }

    /**
     * Applies a fan state to the UI and to whichever device objects are held. For NEST it stamps
     * or clears the timer; for Honeywell it writes the mode string and shows it as "Fan - mode".
     */
    private fun performOperationOnFanSelected(
        isFanOn: Boolean,
        winkOperationMode: String
    ) {
        try {
            // Stored before styling so that the next NEST tab click toggles from this value.
            this.isFanOn = isFanOn
            val fanTab = requireView()!!.findViewById<CustomTextView>(R.id.txtFanText)
            setSelectedView(fanTab, isFanOn)
            if (this.isFanOn) {
                requireView()!!.findViewById<ImageView>(R.id.ivFanIcon).visibility = View.VISIBLE
            } else {
                requireView()!!.findViewById<ImageView>(R.id.ivFanIcon).visibility = View.GONE
            }


            // With the fan on, the NEST timeout becomes the current time in
            // FAN_TIME_OUT_CURRENT_DATE_FORMAT, so a later isFanOn sees a non-disabled stamp and
            // reports on.
            selectedNestSelectedDevice?.let {
                if (this.isFanOn) {
                    it.fanTimerTimeout =

                        DateUtils.getCureentDateInGivenFormat(FAN_TIME_OUT_CURRENT_DATE_FORMAT)
                    selectedNestSelectedDevice!!.fanTimerActive = true


                } else {
                    // Turning off writes FAN_DISABLE_TIME, which isFanOn reads as off on the next
                    // redraw.
                    selectedNestSelectedDevice!!.fanTimerTimeout = FAN_DISABLE_TIME

                    selectedNestSelectedDevice!!.fanTimerActive = false
                }

            }

            // Runs whenever a Honeywell device object is held. On the NEST path that object is
            // normally null, so this block is skipped there.
            honeyWellSelectedDeviceDetail?.let {


                requireView()!!.findViewById<CustomTextView>(R.id.txtHWFanState).visibility =
                    View.VISIBLE
                // The chosen mode is stored on the device and sent as the fan argument of
                // setHoneywellThermostat on Save.
                honeyWellSelectedDeviceDetail!!.settings.fan.changeableValues.mode =
                    winkOperationMode
                requireView()!!.findViewById<CustomTextView>(R.id.txtHWFanState).text =
                    "Fan - $winkOperationMode"


            }


        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Builds the blink colour list for the animated arc: red for heat, blue for cool and red for
     * auto. Off gives an empty list.
     */
    private fun getBlinkColorList(progress: Int, selectedTemp: String): ArrayList<Int> {
        val blinkColorList = ArrayList<Int>()
        try {
            if (selectedTemp == HEAT_TEMP_NEST || selectedTemp == HEAT_TEMP_HW) {
                blinkColorList.add(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.red
                    )
                )
            } else if (selectedTemp == COOL_TEMP_NEST || selectedTemp == COOL_TEMP_HW) {
                blinkColorList.add(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.blue
                    )
                )
            } else if (selectedTemp == AUTO_TEMP_NEST || selectedTemp == AUTO_TEMP_HW) {
                blinkColorList.add(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.red
                    )
                )

            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
        return blinkColorList
    }

    /**
     * Off disables the seekbar; any other mode enables it again.
     */
    private fun performOperationOnOffSelected(isOffSelected: Boolean) {

        isOffTabSelected = isOffSelected
        enableDisableView(!isOffSelected)
    }

    /**
     * Gives a tab the shared highlight drawable and white text, or clears the background and uses
     * the theme colour.
     */
    private fun setSelectedView(textView: CustomTextView?, isSelected: Boolean) {
        if (isSelected) {
            textView?.background = selectedButtonGradient
            textView?.setTextColor(selectedTempColor)
        } else {
            textView?.background = null
            textView?.setTextColor(themeColor)
        }
    }

    /**
     * Shows the long name for NEST or the name for Honeywell in the device selector row.
     */
    private fun setSelectedDeviceName(
        selectedNestSelectedDevice: NestDeviceDetail?,
        honeyWellSelectedDeviceDetail: HoneywellDeviceDetailDataSet?
    ) {
        when (selectedThermostate) {
            ICommonData.Thermostate.NEST -> {
                requireView()!!.findViewById<CustomTextView>(R.id.txtLyricThermostat).text =
                    selectedNestSelectedDevice!!.nameLong

            }
            ICommonData.Thermostate.Honeywell -> {
                requireView()!!.findViewById<CustomTextView>(R.id.txtLyricThermostat).text =
                    honeyWellSelectedDeviceDetail!!.name
            }
            else
            -> {

            }

        }


    }

    /**
     * Auto mode draws two values; release resets the arc before the blink colour and the cool and
     * heat offsets are applied.
     */
    private fun setProgressAuto(coolTempProgress: Int, heatTempProgress: Int) {

        requireView()!!.findViewById<ArcProgress>(R.id.arc_progress).let {
            it.release()
            it.setDefalutBlinkColor()
            it.setCoolHeatProgress(coolTempProgress, heatTempProgress)
        }

    }


    /**
     * Converts an auto target into an offset from minTemp. Example with a Fahrenheit NEST device
     * and minTemp 50: a low target of 68 gives 18 for cool, and a high target of 75 gives 25 for
     * heat.
     */
    private fun getAutoProgress(
        selectedNestSelectedDevice: NestDeviceDetail?,
        honeyWellSelectedDeviceDetail: HoneywellDeviceDetailDataSet?,
        iscoolProgresssRequired: Boolean
    ): Int {
        // Any type other than NEST falls through to the Honeywell setpoints below.
        if (selectedThermostate!! == ICommonData.Thermostate.NEST) {

            if (selectedNestSelectedDevice!!.temperatureScale.equals(
                    TEMP_SCALE_FARANITE_NEST,
                    true
                )
            ) {

                return if (iscoolProgresssRequired) {
                    selectedNestSelectedDevice.targetTemperatureLowF - minTemp
                } else {
                    selectedNestSelectedDevice.targetTemperatureHighF - minTemp
                }

            } else {

                // Celsius targets are decimals, so the offset is truncated: 20.5 - 10 = 10.5
                // becomes 10.
                return if (iscoolProgresssRequired) {
                    (selectedNestSelectedDevice.targetTemperatureLowC - minTemp).toInt()
                } else {
                    (selectedNestSelectedDevice.targetTemperatureHighC - minTemp).toInt()
                }


            }
        }

        // Example: a Honeywell coolSetpoint of 78.0 with minTemp 50 gives 28; heat uses
        // heatSetpoint the same way.
        return if (iscoolProgresssRequired) {
            honeyWellSelectedDeviceDetail!!.changeableValues.coolSetpoint
                .toInt() - minTemp
        } else {
            honeyWellSelectedDeviceDetail!!.changeableValues.heatSetpoint
                .toInt() - minTemp
        }


    }

    /**
     * Sets the seekbar to the same step as the arc and then animates the arc to it. The callback
     * keeps the centre label in step with each animated value.
     */
    private fun setProgress(progress: Int, selectedTemp: String) {
        requireView()!!.findViewById<ArcProgress>(R.id.arc_progress).apply {
            release()
            // Safe from feedback only because setUpUIBasedOnSelectedTemp detached the seekbar
            // listener before calling here.
            setSeekbarProgress(progress)

            setDefalutBlinkColor()


            setProgressWithAnimation(
                progress,
                true,
                getBlinkColorList(progress, selectedTemp),
                object : ArcProgress.ProgressCallback {
                    // Each animation step passes a progress offset, which setCenterTextAmount
                    // converts back to a temperature by adding minTemp.
                    override fun onProgressUpdate(progress: Int) {
                        setCenterTextAmount(progress.toString())
                    }
                })
        }

    }


    /**
     * Returns the arc step for the current single-value mode as the working value minus minTemp.
     * It seeds heatValue and coolValue from the device only while they are still zero.
     */
    private fun getProgress(
        selectedNestSelectedDevice: NestDeviceDetail?,
        honeyWellSelectedDeviceDetail: HoneywellDeviceDetailDataSet?,

        selectedTemp: String
    ): Int {
        var tempProgress = 0

        // Because seeding happens only at zero, values set by seekbar drags survive switching
        // between Heat and Cool tabs. The device pickers and a confirmed save reset them to zero
        // to force a new seed.
        when (selectedThermostate) {
            ICommonData.Thermostate.NEST -> {
                if (selectedNestSelectedDevice!!.temperatureScale.equals(
                        TEMP_SCALE_FARANITE_NEST,
                        true
                    )
                ) {

                    // A NEST device has one target, so heat and cool both start from it. Example:
                    // a targetTemperatureF of 72 seeds both values with 72.
                    if (selectedTemp == HEAT_TEMP_NEST || selectedTemp == COOL_TEMP_NEST) {
                        if (coolValue == 0)
                            coolValue = selectedNestSelectedDevice.targetTemperatureF.toInt()
                        if (heatValue == 0)
                            heatValue =
                                selectedNestSelectedDevice.targetTemperatureF.toInt()
                    }

                } else {
                    if (selectedTemp == HEAT_TEMP_NEST || selectedTemp == COOL_TEMP_NEST) {
                        if (coolValue == 0)
                            coolValue = selectedNestSelectedDevice.targetTemperatureC!!.toInt()
                        if (heatValue == 0)
                            heatValue =
                                selectedNestSelectedDevice.targetTemperatureC!!.toInt()
                    }
                }

            }

            // Honeywell seeds heat and cool from separate setpoints, truncated to whole numbers.
            ICommonData.Thermostate.Honeywell -> {
                if (coolValue == 0)
                    coolValue =
                        honeyWellSelectedDeviceDetail!!.changeableValues.coolSetpoint.toInt()
                if (heatValue == 0)
                    heatValue =
                        honeyWellSelectedDeviceDetail!!.changeableValues.heatSetpoint.toInt()
            }
            else
            -> {


            }

        }


        // Example: heatValue 72 and minTemp 50 give progress 22. Off and auto modes keep the
        // initial value of 0.
        if (selectedTemp == HEAT_TEMP_NEST || selectedTemp == HEAT_TEMP_HW) {
            tempProgress = heatValue - minTemp
        } else if (selectedTemp == COOL_TEMP_NEST || selectedTemp == COOL_TEMP_HW) {
            tempProgress = coolValue - minTemp

        }
        return tempProgress

    }

    /**
     * Makes the arc square after layout, using the smaller side minus 100 pixels. For example, a
     * 900 x 700 view becomes 600 x 600.
     */
    private fun setNewArcProgressHeightWidth() {
        requireView()!!.findViewById<ArcProgress>(R.id.arc_progress).let {
            // The arc is hidden until it has been resized, so it is never drawn at the layout
            // size.
            it.visibility = View.INVISIBLE
            // Posting defers the measurement until after layout, when height and width are known.
            it.post {
                val arcProgress = requireView()!!.findViewById<ArcProgress>(R.id.arc_progress)
                val min = Math.min(arcProgress.height - 100, arcProgress.width - 100)

                val layoutParam = arcProgress.layoutParams
                layoutParam.width = min
                layoutParam.height = min
                arcProgress.layoutParams = layoutParam
                arcProgress.visibility = View.VISIBLE

                arcProgress.invalidate();
                arcProgress.requestLayout();
            }
        }
    }

    /**
     * Moves the seekbar to the same step value as the arc.
     */
    private fun setSeekbarProgress(progress: Int) {

        requireView()!!.findViewById<CustomSeekbar>(R.id.seekBar).progress = progress
    }

    /**
     * Set to maxTemp - minTemp by initMinMaxTemp, so seekbar steps map one to one onto degrees.
     */
    private fun setSeekbarMaxProgress(maxProgress: Int) {

        requireView()!!.findViewById<CustomSeekbar>(R.id.seekBar).max = maxProgress
    }

    /**
     * User-drag path: the arc jumps without animation, the label follows and the working heat or
     * cool value is updated.
     */
    private fun setArcProgressWithoutAnimation(progress: Int) {
        requireView()!!.findViewById<ArcProgress>(R.id.arc_progress).setProgress(progress)
        setCenterTextAmount(progress.toString())
        setNewProgressValue(progress)
    }

    /**
     * Shows minTemp plus the progress offset; for example, progress "22" with minTemp 50 shows 72
     * with the unit symbol.
     */
    private fun setCenterTextAmount(progress: String) {
        SCMUtils.setSuperScriptText(
            requireView()!!.findViewById<CustomTextView>(R.id.txtCenterText),
            (minTemp + SCMUtils.parseInt(progress)).toString(),
            selectedUnit
        )
    }

    /**
     * Converts a seekbar step back into a temperature for the current mode. For example, a heat
     * drag to 22 with minTemp 50 stores heatValue 72; other modes store nothing.
     */
    private fun setNewProgressValue(progress: Int) {

        if (selectedTemp == HEAT_TEMP_NEST || selectedTemp == HEAT_TEMP_HW) {
            heatValue = progress + minTemp
        } else if (selectedTemp == COOL_TEMP_NEST || selectedTemp == COOL_TEMP_HW) {
            coolValue = progress + minTemp
        }
    }

    /**
     * Show the dialog for the selection of the user devivce for performing the operation on it.
     */
    private fun showDeviceSelectionDialog() {
        // Opens the device picker of the current type; the other types do nothing.
        when (selectedThermostate) {
            ICommonData.Thermostate.NEST -> {
                showNestDeviceListDialog()

            }

            ICommonData.Thermostate.Honeywell -> {
                showHoneyWellDeviceListDialog()
            }
            else
            -> {

            }


        }
    }

    /**
     * Lists the Honeywell devices by name with the current one preselected. A pick clears the
     * working values and redraws the chosen device in its own mode.
     */
    private fun showHoneyWellDeviceListDialog() {

        try {
            honeywellAllLocationResult?.let {


                // With no location result or no devices, nothing is shown.
                if (it.devices != null && it.devices.size > 0) {
                    SCMUtils.showSingleChoiceDialog(
                        requireActivity(),
                        "",
                        getHoneyWellDeviceNameList(it),
                        getHoneyWellDeviceSelectedPosition(it),
                        DialogInterface.OnClickListener { dialog, which ->
                            coolValue = 0
                            heatValue = 0

                            // Zeroed working values make getProgress seed from the newly chosen
                            // device instead of carrying over the previous device's targets.
                            setUpUIBasedOnSelectedTemp(
                                selectedNestSelectedDevice,
                                honeywellAllLocationResult!!.devices.get(which),
                                honeywellAllLocationResult!!.devices.get(which).changeableValues.mode
                            )
                        }

                    )
                }
            }

        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Builds the dialog labels in device order, so the chosen index maps straight back into
     * devices.
     */
    private fun getHoneyWellDeviceNameList(honeywellAllLocationsResult: HoneywellAllLocationResult): Array<String?> {
        val deviceNames = arrayOfNulls<String>(honeywellAllLocationsResult.devices.size)
        for (i in honeywellAllLocationsResult.devices.indices) {
            deviceNames[i] = honeywellAllLocationsResult.devices.get(i).name
        }
        return deviceNames
    }

    /**
     * Same flow as the Honeywell picker, using the NEST list and each device's hvacMode.
     */
    private fun showNestDeviceListDialog() {
        try {
            nestDeviceDetailList?.let {


                if (it.size > 0) {
                    SCMUtils.showSingleChoiceDialog(
                        requireActivity(),
                        "",
                        getNestDeviceNameList(it),
                        getNestDeviceSelectedPosition(it),
                        DialogInterface.OnClickListener { dialog, which ->
                            coolValue = 0
                            heatValue = 0

                            // Passing the held Honeywell object unchanged leaves that field as it
                            // was.
                            setUpUIBasedOnSelectedTemp(
                                nestDeviceDetailList!!.get(which),
                                honeyWellSelectedDeviceDetail,
                                nestDeviceDetailList!!.get(which).hvacMode
                            )
                        })
                }
            }

        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

    }


    /**
     * Get all the nest device list name
     */
    private fun getNestDeviceNameList(nDetail: ArrayList<NestDeviceDetail>): Array<String?> {
        // Sized from the field list and filled from the parameter; the only caller passes that
        // same field list.
        val deviceNames = arrayOfNulls<String>(nestDeviceDetailList!!.size)
        for (i in nDetail.indices) {
            deviceNames[i] = nDetail[i].nameLong
        }
        return deviceNames
    }


    /**
     * Finds the index of the current NEST device by long name, ignoring case. If several devices
     * share a name, the last match wins; with no selection or no match it returns 0.
     */
    private fun getNestDeviceSelectedPosition(nestDeviceDetailList: ArrayList<NestDeviceDetail>): Int {
        if (selectedNestSelectedDevice == null)
            return 0
        var selectedPosition = 0
        for (index in nestDeviceDetailList.indices) {

            val nestName = nestDeviceDetailList.get(index).nameLong
            if (nestName.equals(selectedNestSelectedDevice!!.nameLong, true)) {
                selectedPosition = index
            }

        }

        return selectedPosition

    }

    /**
     * To find the current selected position from the list.
     */
    private fun getHoneyWellDeviceSelectedPosition(honeywellAllLocationsResult: HoneywellAllLocationResult): Int {


        // No current device, as on first load, means the first device is shown.
        if (honeyWellSelectedDeviceDetail == null)
            return 0
        var selectedPosition = 0
        for (index in honeywellAllLocationsResult.devices.indices) {
            val nestName = honeywellAllLocationsResult.devices.get(index).name
            if (nestName.equals(honeyWellSelectedDeviceDetail!!.name, true)) {
                selectedPosition = index
            }

        }

        return selectedPosition

    }




    /**
     * Save button entry; the type decides which update request is built.
     */
    private fun updateDeviceDetail() {
        when (selectedThermostate) {
            ICommonData.Thermostate.NEST -> {
                updateNestDeviceDetail()

            }
            ICommonData.Thermostate.Honeywell -> {
                updateHoneyWellDeviceDetail()
            }
            else
            -> {

            }


        }
    }

    /**
     * Copies the working heat and cool values into the device setpoints, then sends them together
     * with the mode and fan mode. Any failure, such as missing data, hides the dialog.
     */
    private fun updateHoneyWellDeviceDetail() {
        try {

            SCMProgressDialog.showProgressDialog(requireActivity())

            honeyWellSelectedDeviceDetail!!.changeableValues.setHeatSetpoint(heatValue)
            honeyWellSelectedDeviceDetail!!.changeableValues.setCoolSetpoint(coolValue)


            // Uses the location from the last location load and the refresh token kept by the
            // chain; the response arrives under SET_HONEYWELL_THERMOSTAT.
            smartHomeManager!!.setHoneywellThermostat(
                "SET_HONEYWELL_THERMOSTAT",
                honeywellAllLocationResult!!.locationID.toString(),
                honeyWellRefreshToken, honeyWellSelectedDeviceDetail!!.deviceId,
                honeyWellSelectedDeviceDetail!!.changeableValues.mode,
                heatValue.toString(), coolValue.toString(),
                honeyWellSelectedDeviceDetail!!.settings.fan.changeableValues.mode
            )
        } catch (e: Exception) {
            e.printStackTrace()
            SCMProgressDialog.hideProgressDialog()
        }


    }


    /**
     * Writes the working value for Heat or Cool into the NEST target in the shown unit and fills
     * the other scale by conversion. Off and auto modes send the device with its targets
     * unchanged.
     */
    private fun updateNestDeviceDetail() {
        try {

            SCMProgressDialog.showProgressDialog(requireActivity())
            // The unit symbol chosen in initialiseSelectedUnit decides which target is the primary
            // one and which is converted.
            if (selectedUnit.equals(
                    FARANITE_UNIT,
                    true
                )
            ) {

                if (selectedTemp == HEAT_TEMP_NEST) {

                    selectedNestSelectedDevice!!.targetTemperatureF = heatValue
                    // Example: heatValue 72 sets targetTemperatureF to 72 and targetTemperatureC
                    // to the converted value from SmartUtility.
                    selectedNestSelectedDevice!!.setTargetTemperatureC(
                        SmartUtility.convertFahrenheitToCelcius(
                            heatValue.toString()
                        ).toDouble()
                    )
                } else if (selectedTemp == COOL_TEMP_NEST) {
                    selectedNestSelectedDevice!!.targetTemperatureF = coolValue
                    selectedNestSelectedDevice!!.setTargetTemperatureC(
                        SmartUtility.convertFahrenheitToCelcius(
                            coolValue.toString()
                        ).toDouble()
                    )
                }
            } else if (selectedUnit.equals(
                    CELCIOUS_UNIT,
                    true
                )
            ) {

                if (selectedTemp == HEAT_TEMP_NEST) {
                    selectedNestSelectedDevice!!.setTargetTemperatureC(heatValue.toDouble())
                    selectedNestSelectedDevice!!.targetTemperatureF =
                        SmartUtility.convertCelciusToFahrenheit(
                            heatValue.toString()
                        )
                } else if (selectedTemp == COOL_TEMP_NEST) {
                    selectedNestSelectedDevice!!.setTargetTemperatureC(coolValue.toDouble())
                    selectedNestSelectedDevice!!.targetTemperatureF =
                        SmartUtility.convertCelciusToFahrenheit(coolValue.toString())
                }
            }
            // Sends the whole device object, which already holds the mode and fan changes made
            // earlier; the response arrives under UPDATE_NEST_DEVICE_DETAILS.
            smartHomeManager?.updateNestDeviceDetails(
                "UPDATE_NEST_DEVICE_DETAILS",
                SharedprefStorage.getInstance(getActivity()!!.applicationContext)
                    .loadPreferences(Constant.DEFAULTACCOUNTNUMBER), selectedNestSelectedDevice


            )


        } catch (e: Exception) {
            e.printStackTrace()
            SCMProgressDialog.hideProgressDialog()
        }


    }

    /**
     * Handles both save responses: it hides the dialog, shows a localised result and, on
     * confirmation, reloads all devices.
     */
    private fun performOperationAfterDeviceAdded(data: AppData) {
        try {
            SCMProgressDialog.hideProgressDialog()
            if (data!!.isSucceeded) {
                // The dialog has only an OK button and the final false argument is passed on to
                // SCMUtils; the reload starts only from the listener below.
                SCMUtils.showAlertDialog(
                    requireActivity(), DBNew!!.getControlText(
                        resources.getString(R.string.Common_Message), languageCode
                    ), DBNew?.getControlText(
                        resources.getString(R.string.SmartHome_Deviceadded), languageCode
                    ), DBNew!!.getControlText(
                        resources.getString(R.string.Common_OK), languageCode
                    ), "", object : SCMUtils.AlertDialogClickListener {
                        override fun onClick(which: Int) {
                            // Button index 0 is the OK button. The working values are cleared so
                            // the reload seeds them from the saved device data.
                            if (which == 0) {

                                coolValue = 0
                                heatValue = 0
                                // Reloading runs the full chain again, including the Honeywell
                                // token steps; the selection is kept by name through the
                                // selected-position helpers.
                                getDeviceDetail()

                            }
                        }
                    }, false
                )
            } else {

                // Shows the localised failure text in a plain alert with no reload.
                Utils.showAlert(activity!!, DBNew?.getControlText(
                    resources.getString(R.string.SmartHome_Devicefailed), languageCode
                ))
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Mode and unit strings shared with the network data. NEST values are lowercase and Honeywell
     * values capitalised, and the code compares them exactly in most places.
     */
    companion object {
        val TAG_NAME: String = "NewHonewellDetailFragment"
        val HEAT_TEMP_NEST = "heat"
        val COOL_TEMP_NEST = "cool"
        val OFF_TEMP_NEST = "off"
        /**
         * The NEST auto mode string, checked ignoring case alongside AUTO_TEMP_HW wherever auto
         * needs the two-value layout.
         */
        val AUTO_TEMP_NEST = "heat-cool"
        val TEMP_SCALE_FARANITE_NEST = "F"
        /**
         * Degree sign appended to the ambient reading.
         */
        val DEGREE_SYMBOLE = '\u00B0'
        /**
         * Single-character degree-Fahrenheit and degree-Celsius symbols used as the superscript
         * unit.
         */
        val FARANITE_UNIT = "\u2109"
        val CELCIOUS_UNIT = "\u2103"

        /**
         * Compared exactly against Honeywell mode and allowedModes values.
         */
        var OFF_TEMP_HW: String = "Off"
        var HEAT_TEMP_HW: String = "Heat"
        val COOL_TEMP_HW: String = "Cool"
        var AUTO_TEMP_HW: String = "Auto"
        /**
         * Fan mode labels shown in the Honeywell fan chooser and sent back as the fan mode;
         * FAN_AUTO_HW shares its text with AUTO_TEMP_HW.
         */
        var FAN_AUTO_HW = "Auto"
        var FAN_ON_HW = "On"
        var FAN_CIRCULATE_HW = "Circulate"
        var FAHRENHEIT_HW = "Fahrenheit"


    }


}
