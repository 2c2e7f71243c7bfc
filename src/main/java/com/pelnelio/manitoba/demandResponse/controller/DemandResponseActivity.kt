/*
 * Hosts the demand response screens in one fragment container. onCreate shows
 * DemandResponseFragment as the first back stack entry, and callFragment swaps in
 * DemandResponseDetailsFragment for a chosen data set on top of it. Title text is looked up
 * through ScmDBHelper in the language code read from shared preferences, so sharedpref, DBNew and
 * languageCode must be set in onCreate before callFragment runs. Back navigation from the header
 * back view or the system back key pops one fragment while more than one entry is on the stack,
 * and otherwise closes the activity.
 */
package com.pelnelio.manitoba.demandResponse.controller

import android.content.res.Resources
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.pelnelio.kotlin.BaseActivity
import com.pelnelio.manitoba.R
import com.pelnelio.manitoba.demandResponse.model.data.DemandResponseDataSet
import com.pelnelio.manitoba.utilities.CustomTextViewForHeader
import com.pelnelio.manitoba.utilities.GlobalAccess
import com.pelnelio.room.db.ScmDBHelper

class DemandResponseActivity : BaseActivity() {
    var transaction: FragmentTransaction? = null
    /**
     * Assigned from supportFragmentManager in the init block, so every transaction below uses this
     * activity's own manager.
     */
    var manager: FragmentManager
    var globalvariables: GlobalAccess? = null
    var tv_back: TextView? = null

    /**
     * Puts the data set into the fragment arguments under DEMANDRESPONSEDATASET and replaces the
     * current fragment. The back stack entry lets a back press return to the list.
     */
    fun callFragment(demandResponseDataSet: DemandResponseDataSet) {

        val fragment = DemandResponseDetailsFragment()
        val bundle = Bundle()
        bundle.putSerializable("DEMANDRESPONSEDATASET", demandResponseDataSet)
        fragment.arguments = bundle

        val title = findViewById<CustomTextViewForHeader>(R.id.tv_modulename)
        title!!.text = DBNew!!.getControlText(getString(R.string.DR_TITLE), languageCode)
        tv_editmode = findViewById<View>(R.id.tv_editmode) as TextView
        tv_editmode!!.visibility = View.GONE
        transaction = manager.beginTransaction()
        transaction!!.replace(
            R.id.li_fragmentlayout,
            fragment,
            "DEMAND_RESPONSE_DETAILS_FRAGMENT"
        )
        transaction!!.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
        transaction!!.addToBackStack("DEMAND_RESPONSE_DETAILS_FRAGMENT")
        transaction!!.commit()


    }

    /**
     * Decides by the fragment now shown rather than by the back stack count.
     */
    fun callforBack() {
        if (getCurrentFragment() is DemandResponseDetailsFragment) {
            manager.popBackStack()
        } else {
            finish()
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_demand_response)
        try {
            globalvariables = applicationContext as GlobalAccess
            sharedpref = com.pelnelio.manitoba.utilities.SharedprefStorage.getInstance(this@DemandResponseActivity)
            DBNew = ScmDBHelper.getInstance(this@DemandResponseActivity)
            languageCode = sharedpref!!.loadPreferences(com.pelnelio.manitoba.utilities.Constant.LANGUAGE_CODE)

            val title = findViewById<CustomTextViewForHeader>(R.id.tv_modulename)
            title!!.text = DBNew!!.getControlText(getString(R.string.DR_TITLE), languageCode)

            tv_editmode = findViewById<View>(R.id.tv_editmode) as TextView
            tv_editmode!!.visibility = View.GONE

            // A recreated activity gets its fragments back from the manager, so the first fragment
            // is added only on a fresh start; this avoids stacking a second copy.
            if (savedInstanceState == null) {
                transaction = manager.beginTransaction()
                transaction!!.replace(R.id.li_fragmentlayout, DemandResponseFragment(), "DEMAND_RESPONSE_FRAGMENT")
                transaction!!.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                transaction!!.addToBackStack("DEMAND_RESPONSE_FRAGMENT")
                transaction!!.commit()
            }
            setComponent(this@DemandResponseActivity)
        } catch (e: Resources.NotFoundException) {
            e.printStackTrace()
        }

        tv_back = findViewById<View>(R.id.tv_back) as TextView?
        if (tv_back != null) {
            tv_back!!.setOnClickListener {
                // The first fragment is itself on the back stack. With the list plus details, the
                // count is 2 and details is popped. With only the list, the count is 1 and the
                // activity closes instead of leaving an empty container.
                if (manager.backStackEntryCount > 1) {
                    manager.popBackStack() // Fragment
                } else {
                    finish() //activity
                }
            }
        }
    }

    public override fun onBackPressed() {
        if (manager.backStackEntryCount > 1) {
            manager.popBackStack() // Fragment
        } else {
            finish() //activity
        }
    }

    init {
        manager = supportFragmentManager
    }
}
