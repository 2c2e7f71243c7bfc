/*
 * Handles a click in a dialog whose selected index is compared with the Honeywell details
 * fragment's current fan mode, and reads and writes that fragment's state through the reference it
 * keeps. When the pick is new and the network is up, it stores the mode, the label and the request
 * inputs on the fragment, shows a progress dialog and sends GET_HONEYWELL_FOR_LOCATION. When
 * offline, it only shows the activity's network alert.
 */
package com.pelnelio.smarthome.honeywelllibrary.fragment

import android.content.DialogInterface

import com.pelnelio.kotlin.BaseActivity
import com.pelnelio.manitoba.application.Utility.Utils
import com.pelnelio.manitoba.utilities.SCMProgressDialog
import com.pelnelio.manitoba.utilities.SharedprefStorage
import com.pelnelio.smarthome.nestlibrary.activity.SmartHomeMediateThermostatActivityKotlin

internal class ThermostatChangeListener(smartHomeHoneywellThermostatSystemDetailsFragmentKotlin: SmartHomeHoneywellThermostatSystemDetailsFragmentKotlin) : DialogInterface.OnClickListener {
    var fragment: SmartHomeHoneywellThermostatSystemDetailsFragmentKotlin
    override fun onClick(dialog: DialogInterface, which: Int) {
        // Nothing to do when the selection did not change
        if (fragment.getCurrentFanMode() == fragment.getDialogSelectedIndex()) return
        if (Utils.isNetworkConnected(fragment.activity)) {
            // The fan mode and label change only when the request is sent, so an offline pick
            // can be made again.
            fragment.setFanMode(fragment.getDialogSelectedIndex())
            // The same selected index is used for the tag array and the location list, so both
            // need an entry at that index or the lookup throws.
            fragment.getTempTypeText()!!.text = fragment.getDeviceTagArray()!![fragment.getDialogSelectedIndex()]
            fragment.deviceName = (fragment.getActivity() as SmartHomeMediateThermostatActivityKotlin).getHoneywellLocations().getLocations().get(fragment.getDialogSelectedIndex()).getDeviceName()
            fragment.refreshToken = (fragment.getActivity() as SmartHomeMediateThermostatActivityKotlin).getHoneywellLocations().getRefreshToken().toString()
            val sharedprefStorage: SharedprefStorage = fragment.getSharedPrefs()!!
            fragment.selectedTag = sharedprefStorage.loadPreferences("AccessToken")
            // The progress dialog is shown before the request is sent so that it covers the wait.
            SCMProgressDialog.showProgressDialog(fragment.getActivity()!!)
            fragment.getThermostatManager().sendRequest("GET_HONEYWELL_FOR_LOCATION", fragment.getRefreshTokenOf(), fragment.getDeviceTagsOf())
        } else (fragment.getActivity() as BaseActivity).networkAlertMessage(fragment.getActivity()!!)
    }

    init {
        fragment = smartHomeHoneywellThermostatSystemDetailsFragmentKotlin
    }
}
