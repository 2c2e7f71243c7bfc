/*
 * Hosts the posted demand response screens. onCreate places DemandResponseFragmentPost in the
 * fragment container and installs a bottom bar whose sub module taps are handed on to
 * EnergyEfficiencyActivity. callPichartFragment stacks DemandResponsePichartFragment over the post
 * fragment for a chosen sub data set and list position. The header back view and the system back
 * key both go through callforBack, which closes the chart first, then the post fragment's share
 * panel, and only then the activity. As in the other demand response host, the title lookup needs
 * sharedpref, DBNew and languageCode set in onCreate.
 */
package com.pelnelio.manitoba.demandResponse.controller

import android.content.res.Resources
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.pelnelio.kotlin.BaseActivity
import com.pelnelio.manitoba.Efficiency.controller.EnergyEfficiencyActivity
import com.pelnelio.manitoba.Efficiency.controller.EnergyEfficiencyFragment
import com.pelnelio.manitoba.R
import com.pelnelio.manitoba.demandResponse.model.data.DemandResponseSubDataSetPost
import com.pelnelio.manitoba.utilities.CustomTextViewForHeader
import com.pelnelio.manitoba.utilities.GlobalAccess
import com.pelnelio.manitoba.utilities.customviews.ModernBottomLayout
import com.pelnelio.room.db.ScmDBHelper
import app.dashboard.DashboardModule

class DemandResponseActivityPost : BaseActivity(), EnergyEfficiencyFragment.Energyefficiency_fragment_Listener {
    var transaction: FragmentTransaction? = null
    /**
     * Read once from supportFragmentManager in the init block and kept for all transactions.
     */
    var manager: FragmentManager
    var globalvariables: GlobalAccess? = null
    var tv_back: TextView? = null

    // Forwards bottom bar sub module clicks to the efficiency module selection
    private val subModuleCallback = object : ModernBottomLayout.OnSubModuleClick {
        override fun onSubModuleClick(dashboardModule: DashboardModule?) {
            // The bar must pass a module; a null one throws here on the !! before any navigation.
            onEfficiencyModuleSelected(dashboardModule!!.moduleType)
        }
    }

    /**
     * Uses add rather than replace, so the post fragment stays alive under the chart and shows
     * again when the chart's back stack entry is popped. The position travels under the
     * ITEM_POSSITION key.
     */
    fun callPichartFragment(demandResponseSubDataSet: DemandResponseSubDataSetPost, position: Int) {
        val pichartFragment = DemandResponsePichartFragment()
        val bundle = Bundle()
        bundle.putSerializable("DEMANDRESPONSEDATASETPOST", demandResponseSubDataSet)
        bundle.putInt("ITEM_POSSITION", position)
        pichartFragment.arguments = bundle
        transaction = manager.beginTransaction()
        transaction!!.add(R.id.li_fragmentlayout, pichartFragment, "DEMAND_RESPONSE_PICHART_FRAGMENT")
        transaction!!.addToBackStack("DEMAND_RESPONSE_PICHART_FRAGMENT")
        transaction!!.commit()
    }

    /**
     * Each back press undoes one layer. A shown chart is popped; otherwise a visible share panel
     * on the post fragment is hidden. Only when neither applies does the activity finish.
     */
    fun callforBack() {
        if (getCurrentFragment() is DemandResponsePichartFragment) {
            manager.popBackStack()
        } else if (getCurrentFragment() is DemandResponseFragmentPost) {
            val postFragment = getCurrentFragment() as DemandResponseFragmentPost
            val ll_share = postFragment.ll_share
            // ll_share is expected to exist once the post fragment is current; a null panel throws
            // here.
            if (ll_share!!.visibility == View.VISIBLE) {
                val shownPostFragment = getCurrentFragment() as DemandResponseFragmentPost
                shownPostFragment.ll_share?.visibility = View.GONE
            } else {
                finish()
            }
        } else {
            finish()
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_demand_response_post)
        try {
            globalvariables = applicationContext as GlobalAccess
            sharedpref = com.pelnelio.manitoba.utilities.SharedprefStorage.getInstance(this@DemandResponseActivityPost)
            DBNew = ScmDBHelper.getInstance(this@DemandResponseActivityPost)
            languageCode = sharedpref!!.loadPreferences(com.pelnelio.manitoba.utilities.Constant.LANGUAGE_CODE)

            val title = findViewById<CustomTextViewForHeader>(R.id.tv_modulename)
            title!!.text = DBNew?.getControlText(getString(R.string.DR_TITLE), languageCode)

            tv_editmode = findViewById<View>(R.id.tv_editmode) as TextView
            tv_editmode!!.visibility = View.GONE

            transaction = manager.beginTransaction()
            transaction!!.replace(R.id.li_fragmentlayout, DemandResponseFragmentPost(), "DEMAND_RESPONSE_FRAGMENT_POST")
            transaction!!.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            // The post fragment is a back stack entry, but back handling here never pops it;
            // callforBack finishes the activity instead.
            transaction!!.addToBackStack("DEMAND_RESPONSE_FRAGMENT_POST")
            transaction!!.commit()
            setComponent(this@DemandResponseActivityPost)
        } catch (e: Resources.NotFoundException) {
            e.printStackTrace()
        }

        tv_back = findViewById<View>(R.id.tv_back) as TextView?
        if (tv_back != null) {
            tv_back!!.setOnClickListener { callforBack() }
        }

        // subModuleCallback is passed here, so bottom bar taps reach onEfficiencyModuleSelected.
        initBottomBar(ModernBottomLayout.BOTTOM_BAR_FOR_EFFICIENCY_SUB_MODULE, true, subModuleCallback, 8)
    }

    public override fun onBackPressed() {
        callforBack()
    }

    /**
     * Also satisfies the efficiency fragment listener, so bar taps and fragment callbacks share
     * one path. That path hands EnergyEfficiencyActivity this activity, a false flag and the tag
     * unchanged.
     */
    override fun onEfficiencyModuleSelected(tag: Int) {
        EnergyEfficiencyActivity.onEfficiencyModuleClicked(this,false,tag)
    }

    init {
        manager = supportFragmentManager
    }
}
