/*
 * Builds a tabbed compare screen with one page for each of water, power and gas that passes both a
 * database check and the stored meter-type list. onCreate loads preferences, binds views,
 * translates their text, wires the back and menu buttons, fills usageShowItemList and then gives
 * that list to CompareViewpagerAdapter before linking the TabLayout to the pager.
 */
package com.pelnelio.manitoba.Compare.controller

import android.graphics.Color
import android.os.Bundle
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.pelnelio.kotlin.BaseActivity
import com.pelnelio.manitoba.R
import com.pelnelio.manitoba.utilities.Constant
import com.pelnelio.manitoba.utilities.GlobalAccess
import androidx.core.content.ContextCompat

class CompareNewActivity : BaseActivity() {

    var tabLayout: TabLayout? = null
    var viewpager: ViewPager? = null
    var tv_back: TextView? = null
    var btn_popup_menu: TextView? = null
    var globalAccess: GlobalAccess? = null
    var selectedTabColor: Int = 0
    var unselectedTabColor: Int = 0

    /**
     * Stays null until moduleHideShow adds the first item, and its order sets the order of pages
     * and tabs.
     */
    var usageShowItemList: ArrayList<CompareViewPagerItem>? = null

    /**
     * moduleHideShow tests this list for the codes "W", "E" and "G".
     */
    var meterHideShow: List<String>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_newcompare)
        // init must come before moduleHideShow, which reads meterHideShow and languageCode set
        // there. setWidgetsReferences must come before the listener and adapter steps, which
        // dereference the views with !!.
        init()
        setWidgetsReferences()
        setUpMultilingual()
        setListenerOnWidgets()
        setComponent(this)
        moduleHideShow()
        // One page and one tab per item built above; with none, the pager stays empty.
        viewpager!!.adapter = CompareViewpagerAdapter(usageShowItemList ?: ArrayList(), supportFragmentManager)
        tabLayout!!.setupWithViewPager(viewpager)
    }

    private fun setListenerOnWidgets() {
        tv_back!!.setOnClickListener {
            onBackPressed()
        }
        btn_popup_menu!!.setOnClickListener {
            slidingMenuToggleBase()
        }
    }

    fun init() {
        globalAccess = GlobalAccess.getInstance()
        languageCode = sharedpref!!.loadPreferences(Constant.LANGUAGE_CODE)
        // Color.parseColor throws IllegalArgumentException if the stored theme string is not a
        // parseable color.
        selectedTabColor = Color.parseColor(sharedpref!!.loadThemeColor())
        unselectedTabColor = ContextCompat.getColor(this, R.color.apptheme_color_subheading)
        meterHideShow = Constant.convertStringToArrayList(sharedpref!!.loadPreferences(Constant.MeterType))
    }

    /**
     * Checks water, then power, then gas, adding each only when both checks pass. The tabs that
     * are shown therefore always keep that relative order.
     */
    fun moduleHideShow() {
        if (isModuleShowInDB("Water") && Constant.getMeterTypeHideShow(meterHideShow, "W")) {
            val usageWaterItem = CompareViewPagerItem(CompareViewPagerItem.USAGE_WATER, DBNew!!.getControlText(getString(R.string.Usage_Water), languageCode))
            addViewPagerItem(usageWaterItem)
        }
        if (isModuleShowInDB("Power") && Constant.getMeterTypeHideShow(meterHideShow, "E")) {
            val usagePowerItem = CompareViewPagerItem(CompareViewPagerItem.USAGE_POWER, DBNew!!.getControlText(getString(R.string.Usage_Power), languageCode))
            addViewPagerItem(usagePowerItem)
        }
        if (isModuleShowInDB("Gas") && Constant.getMeterTypeHideShow(meterHideShow, "G")) {
            val usageGasItem = CompareViewPagerItem(CompareViewPagerItem.USAGE_GAS, DBNew!!.getControlText(getString(R.string.Usage_Gas), languageCode))
            addViewPagerItem(usageGasItem)
        }
    }

    fun setWidgetsReferences() {
        tabLayout = findViewById(R.id.tabLayout)
        viewpager = findViewById(R.id.viewpager_compare)
        tv_back = findViewById(R.id.tv_back)
        btn_popup_menu = findViewById(R.id.btn_popup_menu)
    }

    private fun setUpMultilingual() {
        // An exception is printed and swallowed, so the screen still opens with untranslated text.
        try {
            val root = findViewById<ViewGroup>(android.R.id.content)
            globalAccess!!.findAlltexts(root)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Creates the list on first use, so it remains null when no module qualifies.
     */
    fun addViewPagerItem(usageViewPagerItem: CompareViewPagerItem) {
        if (usageShowItemList == null) {
            usageShowItemList = ArrayList()
        }
        usageShowItemList!!.add(usageViewPagerItem)
    }

    fun isModuleShowInDB(ModuleName: String): Boolean {
        return DBNew!!.isShown(ModuleName)
    }

}
