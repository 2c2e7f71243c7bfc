/*
 * Runs a thermostat screen for either Nest or Honeywell, chosen by the "HoneywellDevice" intent
 * extra. For Nest it requests the device list, and each outcome of that request passes through
 * scheduleAlarm. That method re-arms a one-shot alarm that starts UpdateHoneywellService and, when
 * devices came back, shows or refreshes the Nest details fragment. For Honeywell it chains three
 * requests: existing token, then refresh token, then all locations. It saves tokens to shared
 * preferences along the way and shows the Honeywell details fragment once locations contain
 * devices. Every response arrives through one listener that switches on the request tag.
 */
package com.pelnelio.smarthome.nestlibrary.activity

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.os.Messenger
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.google.gson.JsonSyntaxException
import com.pelnelio.kotlin.BaseActivity
import com.pelnelio.manitoba.Efficiency.controller.EnergyEfficiencyActivity
import com.pelnelio.manitoba.R
import com.pelnelio.manitoba.application.Utility.SLog
import com.pelnelio.manitoba.application.Utility.Utils
import com.pelnelio.manitoba.application.constants.MessageConstants
import com.pelnelio.manitoba.application.controller.OnAPIResponseListener
import com.pelnelio.manitoba.application.data.AppData
import com.pelnelio.manitoba.utilities.Constant
import com.pelnelio.manitoba.utilities.GlobalAccess
import com.pelnelio.manitoba.utilities.SCMProgressDialog
import com.pelnelio.manitoba.utilities.SharedprefStorage
import com.pelnelio.manitoba.utilities.customviews.ModernBottomLayout
import com.pelnelio.manitoba.utilities.dashboard.DashBoardUtils
import com.pelnelio.room.db.ScmDBHelper
import com.pelnelio.smarthome.honeywelllibrary.fragment.SmartHomeHoneywellThermostatSystemDetailsFragmentKotlin
import com.pelnelio.smarthome.nestlibrary.dataset.NestDeviceDetail
import com.pelnelio.smarthome.nestlibrary.dataset_honeywell.HoneywellAllLocationResult
import com.pelnelio.smarthome.nestlibrary.dataset_honeywell.HoneywellExistingTokenResult
import com.pelnelio.smarthome.nestlibrary.dataset_new.NestFanDurationDetails
import com.pelnelio.smarthome.nestlibrary.fragment.SmartHomeNestThermostatSystemDetailsFragmentKotlin
import com.pelnelio.smarthome.nestlibrary.service.UpdateHoneywellService
import apimanager.RequestManager
import parser.HoneywellParser
import org.json.JSONException

/**
 * Links the Nest details fragment and the fan-duration list fragment. The first asks this activity
 * to open the list, and the second reports the chosen duration back through it.
 */
class SmartHomeMediateThermostatActivityKotlin : BaseActivity(), SmartHomeNestThermostatSystemDetailsFragmentKotlin.FanSettingInterface, SmartHomeNestFanDurationListFragment.DurationSelectionInterface {
	private lateinit var fragmentManager: FragmentManager
	private lateinit var fragmentTransaction: FragmentTransaction
	private lateinit var titleView: TextView
	private lateinit var secondaryView: TextView
	private lateinit var backButton: TextView
	private lateinit var globalAccess: GlobalAccess
	private lateinit var addDeviceLayout: RelativeLayout
	/**
	 * Set only when scheduleAlarm finds a Nest details fragment already in the container;
	 * otherwise stays null.
	 */
	private var nestDetailsFragment: SmartHomeNestThermostatSystemDetailsFragmentKotlin? = null
	private var accountNumber: String? = null
	private var userId: String? = null
	private var customerName: String? = null
	
	/**
	 * Holds the latest non-empty device list from the Nest request. Readable from outside but
	 * replaced only inside this class.
	 */
	var nestDevices = ArrayList<NestDeviceDetail>()
		private set
	/**
	 * Assigned from the all-locations response before the Honeywell fragment is created, so that
	 * fragment can read it here.
	 */
	var honeywellLocations = HoneywellAllLocationResult()
	
	/**
	 * Kept so cancelAlarm can cancel them. Both are null until the first scheduleAlarm, and the
	 * safe calls make cancelling a no-op then.
	 */
	private var alarmIntent: PendingIntent? = null
	private var alarmManager: AlarmManager? = null
	/**
	 * Filled in init from the intent extra. A missing extra becomes the text "null", which matches
	 * neither branch in init, so no request is sent.
	 */
	private var deviceType: String = ""
	private var apiClient: RequestManager? = null
	
	private val thermostatResponseListener = object : OnAPIResponseListener {
		override fun onAPIResponse(appData: AppData?, requestTag: String?) {
			// A response is dispatched only when it succeeded and carries a request tag. Otherwise
			// the progress dialog is hidden, and an alert appears only if a response object
			// exists.
			if (appData != null && requestTag != null && appData.isSucceeded) {
				when (requestTag) {
					"GET_NEST_ALL_DEVICE" -> {
						try {
							SCMProgressDialog.hideProgressDialog()
						} catch (e: Exception) {
							e.printStackTrace()
						}
						// Successful device list goes to scheduleAlarm, which both re-arms polling
						// and shows the devices.
						scheduleAlarm(appData.data as ArrayList<NestDeviceDetail>)
					}
					
					"GET_HONEYWELL_REFRESH_TOKEN" -> {
						// The refresh-token response carries the new access token as a string. It
						// is saved and then used straight away for the locations request, which is
						// why the dialog is shown again.
						val acessToken = appData.data as String
						if (sharedpref != null) {
							sharedpref!!.savePreferences("AccessToken", acessToken)
						}
						SCMProgressDialog.showProgressDialog(this@SmartHomeMediateThermostatActivityKotlin)
						if (apiClient != null) apiClient!!.requestAllLocations("GET_HONEYWELL_ALL_LOCATION", acessToken)
					}
					
					"GET_HONEYWELL_ALL_LOCATION" -> {
						SCMProgressDialog.hideProgressDialog()
						val locationResult = appData.data as HoneywellAllLocationResult
						try {
							honeywellLocations = locationResult
							// With no devices, the dialog is already hidden and no fragment is
							// shown.
							if (honeywellLocations.devices != null && honeywellLocations.devices!!.size > 0) {
								fragmentTransaction = fragmentManager.beginTransaction()
								fragmentTransaction.replace(R.id.li_fragmentlayout, SmartHomeHoneywellThermostatSystemDetailsFragmentKotlin(), "nest_fragment")
								fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
								fragmentTransaction.addToBackStack("honeywell_fragment")
								// commitAllowingStateLoss lets the transaction go through even if
								// the response arrives after the activity state was saved.
								fragmentTransaction.commitAllowingStateLoss()
							}
						} catch (e: Exception) {
							e.printStackTrace()
							SCMProgressDialog.hideProgressDialog()
						}
					}
					
					"GET_HONEYWELL_EXISTING_TOKEN" -> {
						// First step of the Honeywell chain. Both stored tokens are saved, then
						// the refresh token is exchanged for a fresh access token.
						val existingToken = appData.data as HoneywellExistingTokenResult
						val accessToken = existingToken.accessToken
						val refreshToken = existingToken.refreshToken
						if (sharedpref != null) {
							sharedpref!!.savePreferences("AccessToken", accessToken)
						}
						if (sharedpref != null) {
							sharedpref!!.savePreferences("RefreshToken", refreshToken)
						}
						SCMProgressDialog.showProgressDialog(this@SmartHomeMediateThermostatActivityKotlin)
						if (apiClient != null) apiClient!!.requestRefreshToken("GET_HONEYWELL_REFRESH_TOKEN", refreshToken)
					}
				}
			} else {
				SCMProgressDialog.hideProgressDialog()
				// Failures of the device-list request still re-arm the alarm with null, which
				// leaves the shown devices untouched.
				if (requestTag == "GET_NEST_ALL_DEVICE") scheduleAlarm(null)
				if (appData != null)
					Utils.showAlert(this@SmartHomeMediateThermostatActivityKotlin, appData.errorMessage)
			}
		}
		
		// No-network cancels the alarm instead of re-arming it, so polling stops until
		// scheduleAlarm runs again. Other device-list failures re-arm; everything else shows the
		// message.
		override fun onInternalServerError(message: String, requestTag: String, responseCode: Int, jsonData: String) {
			SCMProgressDialog.hideProgressDialog()
			if (message.equals(MessageConstants.NO_NETWORK_MESSAGE, ignoreCase = true)) {
				cancelAlarm()
				networkAlertMessage(this@SmartHomeMediateThermostatActivityKotlin)
			} else if (requestTag.equals("GET_NEST_ALL_DEVICE", ignoreCase = true)) scheduleAlarm(null) else Utils.showAlert(this@SmartHomeMediateThermostatActivityKotlin, message)
		}
		
		// Parsing and format errors re-arm the alarm only for the device-list request; other
		// requests just lose the dialog without an alert.
		override fun onAPIParsingException(e: JSONException?, requestTag: String?) {
			SCMProgressDialog.hideProgressDialog()
			if (requestTag == "GET_NEST_ALL_DEVICE") {
				scheduleAlarm(null)
			}
		}
		
		override fun onRequestFormatException(message: String?, requestTag: String?) {
			SCMProgressDialog.hideProgressDialog()
			if (requestTag == "GET_NEST_ALL_DEVICE") {
				scheduleAlarm(null)
			}
		}
	}
	
	// Single handler instance that receives callbacks from the update service
	private val callbackHandler = CallbackHandler()
	
	/**
	 * Called at the end of init. DBNew and languageCode must already be set by onCreate, or the !!
	 * throws and init's catch swallows it. The title is the device type followed by the localized
	 * thermostat text.
	 */
	private fun setupViews() {
		backButton.setOnClickListener {
			onBackPressed()
		}
		val control = DBNew!!
		val controlString = control.getControlText(getString(R.string.SmartHome_Thermostat), languageCode)
		titleView.text = deviceType + " " + controlString
		secondaryView.visibility = View.GONE
	}
	
	/**
	 * Uses the "GET_NEST_ALL_DEVICE" tag that the listener and every error callback check to
	 * decide on re-arming.
	 */
	private fun fetchNestDevices() {
		if (apiClient != null) apiClient!!.requestNestDevices("GET_NEST_ALL_DEVICE", accountNumber, customerName, userId, "", "false")
	}
	
	/**
	 * Binds views and builds the request client before any request goes out, so responses can
	 * touch both. Any exception, including in setupViews, is only printed.
	 */
	private fun init() {
		try {
			deviceType = intent.getStringExtra("HoneywellDevice").toString()
			titleView = findViewById(R.id.tv_house_title_name)
			addDeviceLayout = findViewById(R.id.rel_add_device)
			secondaryView = findViewById(R.id.tv_house_subtitle_name)
			backButton = findViewById(R.id.tv_back)
			apiClient = RequestManager(HoneywellParser(), thermostatResponseListener)
			accountNumber =
				SharedprefStorage.getInstance(applicationContext).loadPreferences(Constant.DEFAULTACCOUNTNUMBER)
			userId = SharedprefStorage.getInstance(applicationContext).loadPreferences(Constant.USERID)
			customerName = SharedprefStorage.getInstance(applicationContext).loadPreferences(Constant.CUSTNAME)
			
			if (deviceType.equals("Nest", ignoreCase = true)) {
				SCMProgressDialog.showProgressDialog(this)
				fetchNestDevices()
			} else if (deviceType.equals("Honeywell", ignoreCase = true)) {
				SCMProgressDialog.showProgressDialog(this)
				if (apiClient != null) apiClient!!.requestExistingToken("GET_HONEYWELL_EXISTING_TOKEN", userId, accountNumber)
			}
			setupViews()
		} catch (e: Exception) {
			e.printStackTrace()
		}
	}
	
	/**
	 * Cancels both the scheduled alarm and the PendingIntent itself.
	 */
	private fun cancelAlarm() {
		SLog.e(BaseActivity.TAG, "alarm manager is stoping")
		alarmManager?.cancel(alarmIntent)
		alarmIntent?.cancel()
	}
	
	/**
	 * Cancels first so this activity keeps at most one pending alarm. The alarm is one-shot: it
	 * fires once, Constant.thermostatApiHitTimeIntervl milliseconds from now. The next one is set
	 * only when scheduleAlarm runs again.
	 */
	private fun scheduleAlarm(mLevelDataObjects: ArrayList<NestDeviceDetail>?) {
		try {
			cancelAlarm()
			SLog.e(BaseActivity.TAG, "alarm is getting set")
			// The Messenger lets the started service send messages back to callbackHandler.
			val handler = Messenger(callbackHandler)
			val intent = Intent(this, UpdateHoneywellService::class.java)
			intent.putExtra("MESSENGER", handler)
			alarmIntent = PendingIntent.getService(this, 0, intent, 0)
			alarmManager = getSystemService(Context.ALARM_SERVICE) as AlarmManager
			alarmManager!!.set(
				AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + Constant.thermostatApiHitTimeIntervl,
				alarmIntent
			)
			// A null or empty list only re-arms the alarm; the stored devices and the fragment
			// stay as they were.
			if (mLevelDataObjects != null && mLevelDataObjects.size > 0) {
				nestDevices.clear()
				nestDevices = mLevelDataObjects
				val fragment: Fragment? = supportFragmentManager.findFragmentById(R.id.li_fragmentlayout)
				// On a repeat result the existing details fragment is reused and reset to device
				// 0, instead of stacking a new one.
				if (fragment != null && fragment is SmartHomeNestThermostatSystemDetailsFragmentKotlin) {
					nestDetailsFragment = fragment
					fragment.showDevice(0)
				} else {
					fragmentTransaction = fragmentManager.beginTransaction()
					fragmentTransaction.replace(R.id.li_fragmentlayout, SmartHomeNestThermostatSystemDetailsFragmentKotlin(), "nest_fragment")
					fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
					fragmentTransaction.addToBackStack("nest_fragment")
					fragmentTransaction.commitAllowingStateLoss()
				}
			}
		} catch (e: JsonSyntaxException) {
			e.printStackTrace()
		} catch (e: JSONException) {
			e.printStackTrace()
		}
	}
	
	/**
	 * Uses add rather than replace so the details fragment stays underneath. The back-stack entry
	 * lets popBackStack return to it.
	 */
	override fun onFanSettingSelected(fanDuration: String, durationDetails: ArrayList<NestFanDurationDetails>?) {
		val bundle = Bundle()
		bundle.putString("TYPE", fanDuration)
		bundle.putSerializable("OBJECT", durationDetails)
		val fragment: Fragment = SmartHomeNestFanDurationListFragment()
		fragment.arguments = bundle
		fragmentTransaction = fragmentManager.beginTransaction()
		fragmentTransaction.add(R.id.li_fragmentlayout, fragment, "list_fragment")
		fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
		fragmentTransaction.addToBackStack("nest_fragment")
		fragmentTransaction.commit()
	}
	
	/**
	 * Expects the fragment tagged "nest_fragment" to be the Nest details fragment; the cast throws
	 * otherwise. The list is popped only while it is on top.
	 */
	override fun onDurationSelected(durationObject: String?) {
		val nestfragment = supportFragmentManager.findFragmentByTag("nest_fragment") as SmartHomeNestThermostatSystemDetailsFragmentKotlin
		nestfragment.holdTextView!!.text = durationObject
		val fragment = supportFragmentManager.findFragmentById(R.id.li_fragmentlayout)
		if (fragment is SmartHomeNestFanDurationListFragment) popBackStack()
	}
	
	/**
	 * Acts only on result code 201 and when the back stack is non-empty. In that case data must be
	 * non-null.
	 */
	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		if (resultCode == Companion.nestResultCode) {
			if (supportFragmentManager.backStackEntryCount > 0) {
				val nestfragment =
					supportFragmentManager.findFragmentByTag("nest_fragment") as SmartHomeNestThermostatSystemDetailsFragmentKotlin
				if (data!!.hasExtra(SmartHomeNestFanDurationListFragment.duration)) nestfragment.holdTextView!!.text = data.getStringExtra(SmartHomeNestFanDurationListFragment.duration)
			}
		}
	}
	
	/**
	 * Only the duration list is popped. From any other fragment, back closes the whole screen.
	 */
	override fun onBackPressed() {
		try {
			val fragment = supportFragmentManager.findFragmentById(R.id.li_fragmentlayout)
			if (fragment is SmartHomeNestFanDurationListFragment)
			{
				popBackStack()
			} else {
				finish()
			}
		} catch (ex: Exception) {
			ex.printStackTrace()
		}
	}
	
	/**
	 * sharedpref, DBNew, languageCode and fragmentManager must be assigned before init, since
	 * init, setupViews and the response listener use them.
	 */
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_nest_thermostat_screen)
		globalAccess = applicationContext as GlobalAccess
		sharedpref = SharedprefStorage.getInstance(this)
		DBNew = ScmDBHelper.getInstance(this@SmartHomeMediateThermostatActivityKotlin)
		languageCode = SharedprefStorage.getInstance(applicationContext).loadPreferences(Constant.LANGUAGE_CODE)
		fragmentManager = supportFragmentManager
		init()
		setMicroPhone()
		setComponent(this)
		initBottomBar(ModernBottomLayout.BOTTOM_BAR_FOR_SMART_HOME, true, subModuleClickListener)
	}
	
	override fun onDestroy() {
		super.onDestroy()
		// Stops the pending alarm so the service is not started for a screen that is gone.
		cancelAlarm()
	}
	
	override fun onResume() {
		super.onResume()
		setComponent(this)
	}
	
	/**
	 * Messages from the update service are only logged; no screen state changes.
	 */
	private class CallbackHandler : Handler() {
		override fun handleMessage(message: Message) {
			SLog.e(BaseActivity.TAG, "hadling Message on callback$message")
		}
	}
	
	fun popBackStack(){
		supportFragmentManager.popBackStack()
	}
	
	/**
	 * Any module type other than the saving program is ignored.
	 */
	private val subModuleClickListener = ModernBottomLayout.OnSubModuleClick { mobileUsageMenuItem ->
		when (mobileUsageMenuItem.moduleType) {
			// The saving-program module opens energy efficiency with sub-module 1 preselected.
			DashBoardUtils.SMARTHOME_SAVING_PROGRAM -> {
				val intent = Intent(this, EnergyEfficiencyActivity::class.java)
				intent.putExtra("defaultSubModuleSelected", 1)
				startActivity(intent)
			}
		}
	}
	companion object{
		/**
		 * Result code that onActivityResult checks before reading a duration.
		 */
		private var nestResultCode = 201
	}
}
