/*
 * Lists the thermostats that the smart-home device request returns and that are already stored for
 * the default account, and gives the user a way to add more. Creating the view runs initialize,
 * which sets labels and access-based visibility, builds a SmartHomeManager around the response
 * listener and sends the first request. The listener chains two requests. The device-list reply
 * fills array, finalArray and thermostateTypes, and only then is the stored-device check sent; its
 * reply marks matching devices active and fills the RecyclerView. Both add controls pass array to
 * the hosting activity, which must implement AddDevice and be an AddThermosatetActivity.
 */
package com.pelnelio.manitoba.SmartHome.controller

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelnelio.manitoba.R
import com.pelnelio.manitoba.SmartHome.model.data.ThermostateType
import com.pelnelio.manitoba.SmartHome.model.manager.SmartHomeManager
import com.pelnelio.manitoba.SmartHome.model.parser.SmartHomeParser
import com.pelnelio.manitoba.adapters.ProductsListAdapter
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
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class ThermostatListFragment : BaseFragment() {

    /**
     * Implemented by the hosting activity; both add controls call it with the full device array
     * from the first reply.
     */
    interface AddDevice {
        fun openAddDeviceScreen(array : JSONArray)
    }
    lateinit var tv_modulename: TextView
    lateinit var tv_back: TextView
    lateinit var txtAdd: TextView
    lateinit var txtAddThermo:TextView
    internal var arrayTemp: JSONArray? = null
    /**
     * Holds the same JSONObjects as array, because JSONObject.put returns the object it was called
     * on, so an IsActive change made through either array is seen in both.
     */
    lateinit var finalArray: JSONArray
    lateinit var array: JSONArray
    var REQUEST_CODE_SYS_DETAIL = 201

    lateinit var recy_find_products: RecyclerView
    lateinit var productsListAdapter: ProductsListAdapter
    private var smartHomeManager: SmartHomeManager? = null
    /**
     * Filled only by the second reply, with one entry per DeviceID match; if it stays empty and
     * the user has add access, the screen switches to the add prompt.
     */
    lateinit var thermostateTypes: ArrayList<ThermostateType>

    /**
     * Both tags are handled only for a successful reply with a non-null tag; a successful reply
     * with any other tag does nothing.
     */
    private val response = object : OnAPIResponseListener {
        override fun onAPIResponse(data: AppData?, requestTag: String?) {
            if (data != null && requestTag != null && data.isSucceeded) {
                if (requestTag == "GET_SMART_HOME") {
                    var response = data.data as String
                    SCMProgressDialog.hideProgressDialog()
                    try {
                        val jObject = JSONObject(response)
                        // If Table is missing, the exception that follows is caught below, which
                        // shows the activity's error and skips the second request.
                        array = jObject.optJSONArray("Table")
                        finalArray = JSONArray()
                        thermostateTypes  = ArrayList(array.length());
                        for (i in 0 until array.length()) {
                            var device = array.optJSONObject(i)
                            // Every device starts inactive; for example, three devices in Table
                            // give a three-item finalArray with IsActive "false" on each.
                            finalArray.put(device.put("IsActive", "false"))
                        }
                    } catch (e: Exception) {
                        (activity as AddThermosatetActivity).showError()
                        return
                    }
                    // The dialog is shown again because a second request follows. The
                    // stored-device check is sent only if the parsing above succeeded.
                    SCMProgressDialog.showProgressDialog(activity)
                    if (smartHomeManager != null)
                        smartHomeManager!!.CheckThermoStateInDB(
                            "GET_THERMOSTATE_IN_DB", sharedpref!!.loadPreferences(
                                Constant.DEFAULTACCOUNTNUMBER
                            ),  1
                        )
                } else if (requestTag == "GET_THERMOSTATE_IN_DB") {

                    try {
                        var response = data.data as String
                        SCMProgressDialog.hideProgressDialog()
                        try {
                            val jObject = JSONObject(response)
                            var arrayDB = jObject.optJSONArray("Table")
                            // An absent Table in the stored-device reply counts as no stored
                            // devices, which leads to the empty-list branch.
                            if (arrayDB == null) {
                                arrayDB = JSONArray()
                            }
                            // Mark the devices already stored in the DB as active
                            for (i in 0 until arrayDB.length()) {
                                var storedDevice = arrayDB.optJSONObject(i)
                                for (j in 0 until finalArray.length()){
                                    var device = finalArray.optJSONObject(j)
                                    if (storedDevice.optString("DeviceID") == device.optString("DeviceID")) {
                                        // array.optJSONObject(j) is the same object as device,
                                        // because finalArray was built from array in the same
                                        // order.
                                        array.optJSONObject(j).put("IsActive", "true")
                                        device.put("IsActive", "true")
                                        thermostateTypes.add(ThermostateType(device))
                                    }
                                }
                            }
                            // Without add access, an empty list still gets an adapter, so the
                            // RecyclerView shows no rows instead of the add prompt.
                            if( thermostateTypes.size < 1 && GlobalAccess.getInstance().checkAccess("Smarthome.AddDeviceButton.EditOnly")) {
                                txtAdd.visibility = View.VISIBLE
                                recy_find_products.visibility = View.GONE
                            }else{
                                // A new adapter is built each time the stored-device reply
                                // arrives, replacing any earlier one.
                                productsListAdapter = ProductsListAdapter(activity, thermostateTypes)
                                val linearLayoutManager = LinearLayoutManager(activity)
                                recy_find_products.layoutManager = linearLayoutManager
                                recy_find_products.itemAnimator = DefaultItemAnimator()
                                recy_find_products.adapter = productsListAdapter
                            }
                        } catch (e: Exception) {
                            (activity as AddThermosatetActivity).showError()
                        }

                    } catch (e: Exception) {
                    }
                }

            } else {
                // An unsuccessful reply hides the dialog and shows the error message carried in
                // data.
                SCMProgressDialog.hideProgressDialog()
                Utils.showAlert(activity, data!!.errorMessage)
            }
        }

        // Only messages that contain the no-network text raise an alert; other server errors just
        // close the dialog.
        override fun onInternalServerError(message: String, requestTag: String, httpErrorCode: Int, jsonData: String) {
            SCMProgressDialog.hideProgressDialog()
            if (message.contains(MessageConstants.NO_NETWORK_MESSAGE, ignoreCase = true)) {
                (activity as AddThermosatetActivity).networkAlertMessage(activity!!)
            }
        }

        // Parsing failures only close the dialog and leave the list as it was.
        override fun onAPIParsingException(e: JSONException?, requestTag: String) {
            SCMProgressDialog.hideProgressDialog()
        }


        // Format failures are handled the same way: the dialog closes and nothing else changes.
        override fun onRequestFormatException(message: String, requestTag: String) {
            SCMProgressDialog.hideProgressDialog()
        }
    }



    /**
     * The add screen opens only after the first reply has set array; a tap before that does
     * nothing.
     */
    private val addThermostate = View.OnClickListener { v -> if (::array.isInitialized) (activity as AddDevice).openAddDeviceScreen(array) }
    private val plusIconClick = View.OnClickListener { v -> if (::array.isInitialized) (activity as AddDevice).openAddDeviceScreen(array) }
    lateinit var layAddThermostate : LinearLayout

    /**
     * Starts the two-request chain; the dialog shown here is closed by whichever listener callback
     * handles the reply.
     */
    private fun callApi() {
        SCMProgressDialog.showProgressDialog(activity)
        if (smartHomeManager != null)
            smartHomeManager!!.getSmartDevices("GET_SMART_HOME")
    }

    /**
     * Must run before any reply arrives, because the listener reads sharedpref, the views and the
     * manager set here.
     */
    private fun initialize(view: View){
        DBNew = ScmDBHelper.getInstance(activity)
        sharedpref = SharedprefStorage.getInstance(activity)
        languageCode = (activity as AddThermosatetActivity).languageCode
        layAddThermostate = view.findViewById<View>(R.id.layAddThermostate) as LinearLayout
        // The add button's background comes from the colour saved in preferences.
        layAddThermostate.setBackgroundColor(Color.parseColor(SharedprefStorage.getInstance(context).loadButtonColor()))
        txtAddThermo = view.findViewById<View>(R.id.txtAddThermo) as TextView
        val textDescAdd = view.findViewById<View>(R.id.text_add_description) as TextView
        recy_find_products = view.findViewById<View>(R.id.recy_find_products) as RecyclerView
        txtAdd = view.findViewById<View>(R.id.txtAdd) as TextView
        txtAdd.visibility = View.GONE
        layAddThermostate.setOnClickListener(addThermostate)
        txtAdd.setOnClickListener(plusIconClick)
        // The label joins two localized control texts with a space between them.
        txtAddThermo.text = DBNew!!.getControlText(getString(R.string.SmartHome_Add), languageCode) + " " + DBNew!!.getControlText(getString(R.string.SmartHome_Thermosater_heading), languageCode)
        textDescAdd.text = DBNew!!.getControlText("ML_SelectYourDevice", languageCode)
        // The same access key also decides whether an empty result shows the add prompt.
        if (GlobalAccess.getInstance().checkAccess("Smarthome.AddDeviceButton.EditOnly"))
            layAddThermostate.visibility = View.VISIBLE
        else
            layAddThermostate.visibility = View.GONE
        // The manager reports every result to the response listener, which tells the two requests
        // apart by their tags.
        smartHomeManager = SmartHomeManager(SmartHomeParser(), response)
        callApi()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Because initialize runs here, the device requests are sent again each time the view is
        // created.
        val rootView: View = inflater.inflate(R.layout.fragment_add_thermostat, null)
        initialize(rootView)
        return rootView
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }


    override fun onDestroyView() {
        super.onDestroyView()

    }

}
