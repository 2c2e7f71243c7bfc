/*
 * Shows a thermostat detail screen. The thermostat type arrives as a serializable intent extra, is
 * kept in a field, and is passed through a Bundle to a NewHonewellDetailFragment placed in the
 * layout container. onCreate sets the order: it reads the extra, loads preferences, the database
 * and the language code, wires the base class helpers, adds the fragment, then builds the
 * smart-home bottom bar and hides it. The bar's callback reacts only to the saving program module.
 */
package com.pelnelio.manitoba.SmartHome.controller

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.fragment.app.FragmentTransaction

import com.pelnelio.fontawesome.TextAwesomeForHeader
import com.pelnelio.kotlin.BaseActivity
import com.pelnelio.manitoba.Efficiency.controller.EnergyEfficiencyActivity
import com.pelnelio.manitoba.R
import com.pelnelio.manitoba.utilities.Constant
import com.pelnelio.manitoba.utilities.GlobalAccess
import com.pelnelio.manitoba.utilities.ICommonData
import com.pelnelio.manitoba.utilities.SharedprefStorage
import com.pelnelio.manitoba.utilities.customviews.ModernBottomLayout
import com.pelnelio.manitoba.utilities.dashboard.DashBoardUtils
import com.pelnelio.room.db.ScmDBHelper

class ActNewThermoStateDetail  : BaseActivity(), View.OnClickListener {
    private var globalvariables: GlobalAccess? = null
    /**
     * Defaults to NEST, but getIntentValue overwrites it with the extra, which is null when the
     * caller sent none.
     */
    private var selectedThermostate: ICommonData.Thermostate? = ICommonData.Thermostate.NEST


    companion object {
        /**
         * The same key names both the incoming intent extra and the fragment's argument entry.
         */
        val THERMOSTATE_TYPE_KEY = "THERMOSTATE_TYPE_KEY"
    }

    private fun addInitialFragment() {
        val fragTransaction = supportFragmentManager.beginTransaction()
        val fragObj = getNewHoneyWellFragmentObject()
        fragTransaction.replace(R.id.li_fragmentlayout, fragObj, NewHonewellDetailFragment.TAG_NAME)
        fragTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
        fragTransaction.commit()


    }
    private fun callBaseClassFunctions() {
        setMicroPhone()
        setComponent(this)
        findViewById<View>(R.id.tv_back).setOnClickListener(this)
    }
    private fun getNewHoneyWellFragmentObject(): NewHonewellDetailFragment {
        val fragment: NewHonewellDetailFragment = NewHonewellDetailFragment()
        val bundle = Bundle()
        bundle.putSerializable(THERMOSTATE_TYPE_KEY, selectedThermostate)
        fragment.setArguments(bundle)
        return fragment
    }
    // Opens the efficiency screen when its bottom bar module (SMARTHOME_SAVING_PROGRAM) is chosen
    private val callBackListener = ModernBottomLayout.OnSubModuleClick { subModuleData ->
        when (subModuleData.moduleType) {
            DashBoardUtils.SMARTHOME_SAVING_PROGRAM -> {
                val intentEff = Intent(this@ActNewThermoStateDetail, EnergyEfficiencyActivity::class.java)
                intentEff.putExtra("defaultSubModuleSelected", 1)
                startActivity(intentEff)
            }


        }    }
    private fun init() {
        globalvariables = applicationContext as GlobalAccess
        sharedpref = SharedprefStorage.getInstance(this)
        DBNew = ScmDBHelper.getInstance(this)
        // The non-null assertion relies on the sharedpref assignment just above, so init must run
        // before any code that reads these base class fields.
        languageCode = sharedpref!!.loadPreferences(Constant.LANGUAGE_CODE)
    }

    override fun onClick(v: View?) {
        // Compares against the view looked up again by id, so only the header back button triggers
        // back navigation.
        if (v == findViewById<TextAwesomeForHeader>(R.id.tv_back)) {
            onBackPressed()
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_postlogin)
        // Must run before addInitialFragment, which copies selectedThermostate into the fragment
        // arguments.
        getIntentValue()
        init()
        callBaseClassFunctions()
        addInitialFragment()
        initBottomBar(ModernBottomLayout.BOTTOM_BAR_FOR_SMART_HOME, true, callBackListener)
        // The bar is built with its listener but hidden at once, so the callback can fire only if
        // something later makes the bar visible.
        findViewById<View>(R.id.rel_bottombar).setVisibility(View.GONE)

    }

    private fun getIntentValue() {
        selectedThermostate = intent.getSerializableExtra(THERMOSTATE_TYPE_KEY) as ICommonData.Thermostate?
    }

}
