/*
 * Screen that shows one comparison page per utility in a ViewPager with linked tabs. onCreate sets
 * the order: init reads the language, the theme colour and the stored meter-type list;
 * moduleHideShow then fills usageShowItemList with the enabled utilities; the adapter and the tabs
 * are built from that list. Each time a page is selected, and once after the first layout, that
 * page's fragment is asked to refresh through performOperationOnTabChange.
 */
package com.pelnelio.manitoba.Compare.controller

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.pelnelio.kotlin.BaseActivity
import com.pelnelio.manitoba.R
import com.pelnelio.manitoba.utilities.Constant
import com.pelnelio.manitoba.utilities.GlobalAccess
import com.pelnelio.manitoba.utilities.SCMUtils
import com.pelnelio.manitoba.utilities.TabLayoutUtility
import com.pelnelio.manitoba.utilities.customviews.ModernBottomLayout
import androidx.core.content.ContextCompat

open class ActModernCompare() : BaseActivity() {
    /**
     * Meter-type codes parsed from the saved preference; moduleHideShow checks them against "E",
     * "W" and "G".
     */
    var meterHideShow: List<String>? = null

    /**
     * Pages in display order; it must be filled before setUpViewPager, because the adapter is
     * built from it.
     */
    var usageShowItemList: ArrayList<CompareViewPagerItem>? = null
    var globalAccess: GlobalAccess? = null
    var tabLayout: TabLayout? = null
    var viewpager: ViewPager? = null
    var tv_back: TextView? = null
    var btn_popup_menu: TextView? = null
    /**
     * Colour ints set in init and used for the tab indicator and tab text in setUpTabLayout.
     */
    var selectedTabColor: Int = 0
    var unselectedTabColor: Int = 0

    /**
     * Order matters: init must run before moduleHideShow, which needs the list and the meter
     * types, view lookup must come before listeners and pager setup, and moduleHideShow must come
     * before setUpViewPager so the adapter sees every page.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_newcompare)
        init()
        setWidgetsReferences()
        setUpMultilingual()
        setListenerOnWidgets()
        setComponent(this)
        moduleHideShow()
        setUpViewPager()
        setListenerOnWidgets()
        setUpTabLayout()
        initBottomBar(ModernBottomLayout.BOTTOM_BAR_FOR_COMPARE)
    }

    fun init() {
        globalAccess = GlobalAccess.getInstance()
        // The !! throws if sharedpref is still null when this runs.
        languageCode = sharedpref!!.loadPreferences(Constant.LANGUAGE_CODE)
        // Color.parseColor throws IllegalArgumentException if the stored theme colour is not a
        // valid colour string.
        selectedTabColor = Color.parseColor(sharedpref!!.loadThemeColor())
        unselectedTabColor =
            ContextCompat.getColor(this, R.color.apptheme_color_subheading)
        meterHideShow =
            Constant.convertStringToArrayList(
                sharedpref!!.loadPreferences(
                    Constant.MeterType,
                )
            )
        usageShowItemList = ArrayList()
    }

    fun setWidgetsReferences() {
        tabLayout = findViewById(R.id.tabLayout)
        viewpager = findViewById(R.id.viewpager_compare)
        tv_back = findViewById(R.id.tv_back)
        btn_popup_menu = findViewById(R.id.btn_popup_menu)
    }

    private fun setListenerOnWidgets() {
        tv_back!!.setOnClickListener {
            onBackPressed()
        }
        btn_popup_menu!!.setOnClickListener {
            slidingMenuToggleBase()
        }
    }

    private fun setUpMultilingual() {
        try {
            // Passes the root content view to findAlltexts; any exception is only printed and the
            // screen carries on.
            val parent =
                findViewById<View>(android.R.id.content) as ViewGroup
            globalAccess!!.findAlltexts(parent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A utility is added only when its module is shown in the database and its meter code passes
     * getMeterTypeHideShow. Checks run in power, water, gas order, which becomes the tab order;
     * for example, if only the Power check passes, the list holds one page and one tab.
     */
    fun moduleHideShow() {
        if (isModuleShowInDB(
                "Power",
            ) &&
            Constant.getMeterTypeHideShow(
                meterHideShow,
                "E",
            )
        ) {
            val usage_power: String = CompareViewPagerItem.USAGE_POWER
            // The tab title is database text, looked up by the resource string and the current
            // language code.
            val fragmentTitle: String =
                DBNew!!.getControlText(
                    getString(R.string.Billing_Utility_Power),
                    languageCode,
                )
            addViewPagerItem(
                CompareViewPagerItem(
                    usage_power,
                    fragmentTitle,
                ),
            )
        }
        if (isModuleShowInDB(
                "Water",
            ) &&
            Constant.getMeterTypeHideShow(
                meterHideShow,
                "W",
            )
        ) {
            val usage_water: String = CompareViewPagerItem.USAGE_WATER
            val fragmentTitle: String =
                DBNew!!.getControlText(
                    getString(R.string.Usage_Water),
                    languageCode,
                )
            addViewPagerItem(
                CompareViewPagerItem(
                    usage_water,
                    fragmentTitle,
                ),
            )
        }
        if (isModuleShowInDB(
                "Gas",
            ) &&
            Constant.getMeterTypeHideShow(
                meterHideShow,
                "G",
            )
        ) {
            val usage_gas: String = CompareViewPagerItem.USAGE_GAS
            val fragmentTitle: String =
                DBNew!!.getControlText(
                    getString(R.string.Usage_Gas),
                    languageCode,
                )
            addViewPagerItem(
                CompareViewPagerItem(
                    usage_gas,
                    fragmentTitle,
                ),
            )
        }
    }

    /**
     * Appends without any duplicate check, so adding one utility twice gives two pages.
     */
    fun addViewPagerItem(usageViewPagerItem: CompareViewPagerItem) {
        usageShowItemList!!.add(usageViewPagerItem)
    }

    private fun setUpViewPager() {
        val adapter =
            CompareViewpagerAdapter(usageShowItemList, supportFragmentManager)
        viewpager!!.adapter = adapter
        viewpager!!.addOnPageChangeListener(
            object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int,
                ) {
                }

                override fun onPageSelected(position: Int) {
                    performOperationOnPageChange(position)
                }

                override fun onPageScrollStateChanged(state: Int) {}
            },
        )

        // Posted so it runs after the pager is attached and laid out; ViewPager does not call
        // onPageSelected for the first page shown, so this call covers page 0.
        viewpager!!.post {
            performOperationOnPageChange(0) //First time
        }
    }

    private fun performOperationOnPageChange(position: Int) {
        try {
            // If the list is empty, the fragment is null or it is not a ComparePagerFragment, an
            // exception is thrown, printed below, and nothing is refreshed.
            val mFragment = usageShowItemList!![position].fragment
            (mFragment as ComparePagerFragment).performOperationOnTabChange()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setUpTabLayout() {
        // setupWithViewPager creates the tabs from the adapter's page titles, so it must run after
        // setUpViewPager.
        tabLayout!!.setupWithViewPager(viewpager)
        TabLayoutUtility.changeTabFont(
            tabLayout,
            SCMUtils.getRegularFont(this),
        )
        tabLayout!!.setSelectedTabIndicatorColor(selectedTabColor)
        // The first colour is the normal tab text colour, the second is the selected one.
        tabLayout!!.setTabTextColors(
            unselectedTabColor,
            selectedTabColor,
        )
    }

    fun isModuleShowInDB(ModuleName: String): Boolean {
        // Throws if DBNew is null; otherwise the database decides whether the named module is
        // visible.
        return DBNew!!.isShown(ModuleName)
    }
}
