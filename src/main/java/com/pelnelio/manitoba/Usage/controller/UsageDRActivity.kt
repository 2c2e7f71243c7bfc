/*
 * Shows one usage pager fragment for the demand-response view, under a toolbar whose title comes
 * from a label lookup. onCreate sets the layout and toolbar, then adds the fragment once under a
 * fixed tag, then runs the microphone, component and text setup. The tag is how later code finds
 * the fragment again. A successful high-usage alert result asks that fragment to refresh its
 * current tab. Both the Up button and Back close the activity.
 */
package com.pelnelio.manitoba.Usage.controller

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentTransaction
import com.pelnelio.kotlin.BaseActivity
import com.pelnelio.manitoba.Compare.controller.CompareViewPagerItem
import com.pelnelio.manitoba.R
import com.pelnelio.manitoba.utilities.CustomTextViewForHeader
import com.pelnelio.manitoba.utilities.GlobalAccess
import com.pelnelio.manitoba.utilities.SCMUtils

@Suppress("DEPRECATION")
class UsageDRActivity : BaseActivity() {

    companion object {
        private const val TAG_FRAGMENT = "UsagePagerFragment"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_usage_dr)
        setupToolbar()
        loadFragment()
        // These setup steps only log on failure, so the screen still shows if any of them throws.
        try {
            setMicroPhone()
            setComponent(this)
            val view = findViewById<View>(android.R.id.content)
            // The text pass runs only when the content root is a ViewGroup, since it walks child
            // views.
            if (view is ViewGroup) {
                GlobalAccess.getInstance().findAlltexts(view)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun loadFragment() {
        // After the activity is recreated, the fragment manager restores the tagged fragment, so
        // this check stops a second copy from being added.
        var uf = supportFragmentManager.findFragmentByTag(TAG_FRAGMENT)
        if (uf == null) {
            // Throws if DBNew is null at this point.
            val db = DBNew!!
            val drString = db.getControlText(getString(R.string.DemandResponse), languageCode)
            val item = CompareViewPagerItem("usage.DR", drString)
            uf = UsagePagerFragment.newInstance(item)
            val arguments = uf?.arguments ?: Bundle()
            arguments.putBoolean("extra_is_individual", true)
            val fragmentManager = supportFragmentManager
            val fragmentTransaction = fragmentManager.beginTransaction()
            fragmentTransaction.replace(R.id.flContainer, uf, TAG_FRAGMENT)
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            fragmentTransaction.commit()
        }
    }

    private fun performOperationOnPageChange() {
        val fragment = supportFragmentManager.findFragmentByTag(TAG_FRAGMENT)
        // The type check also covers null, so nothing happens if the fragment is missing or of
        // another class.
        if (fragment is UsagePagerFragment) {
            fragment.performOperationOnTabChange()
        }
    }

    private fun setupToolbar() {
        val t = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(t)
        val ab = supportActionBar
        ab?.setDisplayHomeAsUpEnabled(true)
        ab?.setDisplayShowHomeEnabled(true)
        // The action bar title is blanked so that only the custom header view shows the label.
        ab?.title = ""
        val title = findViewById<CustomTextViewForHeader>(R.id.toolbar_title)
        title?.text = SCMUtils.getLabelText(R.string.Usage_USAGE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only the high-usage alert request with RESULT_OK refreshes the current tab.
        if (resultCode == RESULT_OK && requestCode == ActModernUsage.SETHIGH_USAGE_ALERT_SCREEN_REQ_CODE) {
            performOperationOnPageChange()
        }
        // The superclass still gets every result, including those not handled here.
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The activity finishes straight away and skips the default back handling.
     */
    override fun onBackPressed() {
        finish()
    }
}
