/*
 * Shows one compare page, for power, water or gas depending on its arguments: a line chart of the
 * user's usage against a second series, with value cards for a selected month. onCreateView only
 * builds the manager, reads arguments, binds views and sets up the unit and compare-type
 * selectors. performOperationOnTabChange starts the request through CompareManager. The answer
 * arrives in onAPIResponse, or in onInternalServerError on failure, and compareDataResponse stores
 * the series lists and colors. changeUnit then rebuilds the legend and a fresh chart, and
 * createChart plots the lines and fills the cards through SetTopValues. Changing the unit fetches
 * again, while changing the compare type only redraws from the stored lists.
 */
package com.pelnelio.manitoba.Compare.controller

import android.app.AlertDialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Html
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.XAxis.XAxisPosition
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.components.YAxis.AxisDependency
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.google.android.material.tabs.TabLayout
import com.pelnelio.kotlin.BaseActivity
import com.pelnelio.manitoba.Compare.model.data.CompareMainDataset
import com.pelnelio.manitoba.Compare.model.data.CompareSpendingDataSet
import com.pelnelio.manitoba.Compare.model.manager.CompareManager
import com.pelnelio.manitoba.Compare.model.parser.CompareParser
import com.pelnelio.manitoba.R
import com.pelnelio.manitoba.application.Utility.SLog
import com.pelnelio.manitoba.application.Utility.Utils
import com.pelnelio.manitoba.application.constants.MessageConstants
import com.pelnelio.manitoba.application.controller.BaseFragment
import com.pelnelio.manitoba.application.controller.OnAPIResponseListener
import com.pelnelio.manitoba.application.data.AppData
import com.pelnelio.manitoba.dataset.UsageTopValueDataset
import com.pelnelio.manitoba.utilities.Constant
import com.pelnelio.manitoba.utilities.GlobalAccess
import com.pelnelio.manitoba.utilities.NetworkProvider
import com.pelnelio.manitoba.utilities.SCMProgressDialog
import com.pelnelio.manitoba.utilities.SCMUtils

import com.github.mikephil.charting.utils.SelectedX

import java.text.DecimalFormat
import java.util.ArrayList
import java.util.Collections

import org.json.JSONException

/**
 * Registered as the listener when CompareManager is built in onCreateView, so request results come
 * back through onAPIResponse and the error callbacks below.
 */
class ComparePagerFragment : BaseFragment(), OnAPIResponseListener {
    /**
     * Visibility of the two arrow views is driven by setLeftRightArrow and its scroll listener, as
     * a hint that more value cards lie off screen.
     */
    var leftArrow: TextView? = null
    var rightArrow: TextView? = null
    /**
     * Built in initArguments from the "tag" and "tabName" arguments. It stays null if either is
     * missing, and most methods below dereference it with !!.
     */
    private var usageViewPagerItem: CompareViewPagerItem? = null
    private var rightArrow_iv: TextView? = null

    private var txtPeriodDetail: TextView? = null
    private var tvCalenderIcon: TextView? = null
    private var tv_disclaimer: TextView? = null
    private var tv_disclaimer_details: TextView? = null

    private var mInflator: LayoutInflater? = null

    private var rvMonthlyMaxDemand: RecyclerView? = null
    private var rlDisclaimerLayout: RelativeLayout? = null
    private var rlMonthlyMaxDemandLayout: RelativeLayout? = null
    private val TAG="ComparePagerFragment"
    private var ll_unit_type: LinearLayout? = null
    private var tv_YAxisTital: TextView? = null
    /**
     * Unit tab codes. selectedUnitTab holds one of them and drives the y-axis title, the value
     * suffix in selectDollerKwhGL and the request type in getTaskTypeForPram.
     */
    private val KWH_TAB = 1
    private val DOLLAR_TAB = 2
    private val HCF_TAB = 3
    private val GAL_TAB = 4
    private val CCF_TAB = 5
    /**
     * Starts at KWH_TAB. initializeDefaultSelectedUnitTab and unitType may change it before the
     * first request, and a unit click changes it afterwards.
     */
    private var selectedUnitTab = KWH_TAB

    private var isUnitTabSelectedInitially: Boolean? = false

    private var selectedTabColor = 0
    private var unselectedTabColor = 0
    private var unitTabUnSelectedColor = 0


    /**
     * Starts at 2, the value of COMPARE_ZIP. setWidgetsReferences selects the Me tab through
     * compareTypeChildViewExtraction, which sets COMPARE_ME before any data is drawn.
     */
    private var compareWith = 2
    /**
     * Series lists filled by compareDataResponse. previousData, utilityData and zipListData are
     * set to null when their feature flag is off. Entry i of each list is read together with entry
     * i of currentData.
     */
    private var currentData: ArrayList<CompareSpendingDataSet>? = null
    private var previousData: ArrayList<CompareSpendingDataSet>? = null
    private var utilityData: ArrayList<CompareSpendingDataSet>? = null
    private var zipListData: ArrayList<CompareSpendingDataSet>? = null


    private var isCalendarIconVisible = false
    private var selectedDate = ""
    /**
     * Labels for the month dialog, one per currentData entry, each built as month plus year.
     * createChart rebuilds the list only when its size no longer matches currentData.
     */
    private val monthslist = ArrayList<String>()

    /**
     * Replaced by a new instance on every changeUnit through getCombinedChart, so nothing set on
     * an older chart carries over.
     */
    private var mChart: CombinedChart? = null


    /**
     * Default series colors. compareDataResponse overwrites them with the color code of the first
     * entry of each received list. compareToColor is chosen in drawChart.
     */
    var currentColor = "#C56E64"
    var previousColor = "#7CAB92"
    var utilityColor = "#D39D76"
    var zipColor = "#7A99BB"
    var waterAllocationColor = "#229ED4"
    var compareToColor = "#7CAB92"

    var low_usage = "#4ADEA0"
    var high_usage = "#EB557B"
    var medium_usage = "#E9CC57"
    /**
     * Index into currentData of the month shown in the value cards. It is set to the last index
     * when monthslist is rebuilt, and by SetTopValues.
     */
    private var selectedmonth = 0
    /**
     * Strings taken from the response. In the water-in-gallons case SetTopValues calls toFloat on
     * them, which throws on null or non-numeric text. Its catch then leaves the previous cards in
     * place.
     */
    private var soFarValue: String? = null
    private var projectedUsage: String? = null
    var soFarColor = ""
    var projectedUsageColor = ""
    /**
     * Decimal settings passed to SCMUtils.convertToDecimal and to the card adapter.
     * compareDataResponse updates them through setDecimalFormat.
     */
    private var isDecimal = true
    private var noFormat: DecimalFormat = DecimalFormat("#0.00")
    private var noFormatDollar: DecimalFormat = DecimalFormat("#0.00")
    private var decimalPlaces = 2
    /**
     * Unit text for the value cards, set by selectDollerKwhGL. A currency value ends in a space
     * and is placed before the number, while other units start with a space and go after it.
     */
    private var topValueExtension = ""


    /**
     * Feature flags filled once by setHideShow during onCreateView.
     */
    private var compareAll = false
    private var compareMe = false
    private var compareUtility = false
    private var compareZip = false
    private var summaryVisible = false
    private var isWaterAllocationEnable = false
    private var isBioMonthly = false
    private var soFarVisible = false
    private var projectUsageVisible = false
    private var compareManager: CompareManager? = null

    // Created on first use
    private var bulletDrawable: Drawable? = null
        get() {
            // Needs an attached activity. The drawable is used as the icon of every current-usage
            // entry built in generateLineData.
            if (field == null) {
                field = SCMUtils.getBulletDrawable(activity!!)
            }
            return field
        }

    /**
     * Values taken by compareWith. setSelectedTimerTab maps tab sections 0 to 3 onto them in this
     * order.
     */
    private val COMPARE_ME = 1
    private val COMPARE_ZIP = 2
    private val COMPARE_UTILITY = 3
    private val COMPARE_ALL = 4

    /**
     * Localized compare-type tab labels, filled in init and written onto the tabs by
     * compareTypeChildViewExtraction.
     */
    var ME =""
    var ZIP = ""
    var UTILITY = ""
    var ALL = ""


    private var ll_periodDetail: LinearLayout? = null
    private var ll_drawChartlayout: LinearLayout? = null
    /**
     * Bound in setWidgetsReferences. showRangeLegend and setLagendLayoutVisibility use it, so
     * changeUnit must not run before the view is built.
     */
    private lateinit var ll_LegendLayout: LinearLayout
    private var ll_compare_type: LinearLayout? = null
    /**
     * Reset to false on every getCompareData. It is true only for water requests of type K or G
     * while the allocation feature is on, and it controls the allocation line, legend entry and
     * card.
     */
    private var isShowAllocation = false

    /**
     * Series drawn as the chart's second line, chosen in drawChart from compareWith. It is null or
     * empty when that series did not arrive.
     */
    private var CompareToData: ArrayList<CompareSpendingDataSet>? = null

    /**
     * Localized unit labels. unitType blanks a label to hide its unit tab, and the unit click
     * handler compares tab text against these labels to decide selectedUnitTab.
     */
    private var USAGE_KWH=""
    private var USAGE_DOLLAR=""
    private var USAGE_HCF=""
    private var USAGE_GAL=""
    private var USAGE_CCF=""



    /**
     * Creates a new fragment rather than configuring this one. Both values are stored with
     * putSerializable but read back in initArguments with getString, so they must be strings
     * there.
     */
    fun newInstance(usageViewPagerItem: CompareViewPagerItem): ComparePagerFragment {
        val b = Bundle()
        val comparePagerFragment = ComparePagerFragment()
        b.putSerializable("tag", usageViewPagerItem.tag)
        b.putSerializable("tabName", usageViewPagerItem.tabName)
        comparePagerFragment.setArguments(b)
        return comparePagerFragment
    }

    /**
     * Order matters. init needs DBNew and sharedpref, and initArguments must run before
     * setWidgetsReferences because unitType, reached from there, reads usageViewPagerItem.
     * setYaxisTitle comes last so it sees the unit unitType may have switched to. No data is
     * requested here.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_pager_compare, container, false)
        compareManager = CompareManager(CompareParser(), this)
        init()
        initArguments()
        setWidgetsReferences(view)
        setHideShow()
        setUpHorizontalRecycleView()
        setListeners()
        setYaxisTitle()
        return view

    }

    /**
     * Reads the theme color and the localized labels once per view creation, before any view is
     * bound.
     */
    private fun init() {
        setDefaultVariables()

        selectedTabColor = Color.parseColor(sharedpref!!.loadThemeColor())
        unselectedTabColor =  ContextCompat.getColor(requireContext(), R.color.apptheme_color_subheading)
        unitTabUnSelectedColor =   ContextCompat.getColor(requireContext(), R.color.usage_unselected_unit_color)

        // Each label is looked up by the string resource's text as key plus the current
        // languageCode.
        ME = DBNew!!.getControlText(getString(R.string.ML_ErrMsg_CompareMe), languageCode)
        ZIP = DBNew!!.getControlText(getString(R.string.Compare_ZIP), languageCode)
        UTILITY = DBNew!!.getControlText(getString(R.string.Compare_Utility), languageCode)
        ALL = DBNew!!.getControlText(getString(R.string.Compare_All), languageCode)
        USAGE_KWH = DBNew!!.getControlText(resources.getString(R.string.ugase_kWh), languageCode)
        USAGE_DOLLAR = DBNew!!.getControlText(resources.getString(R.string.ugase_dollar), languageCode)
        USAGE_HCF = DBNew!!.getControlText(resources.getString(R.string.Usage_HCF), languageCode)
        USAGE_GAL = DBNew!!.getControlText(resources.getString(R.string.Usage_Gal), languageCode)
        USAGE_CCF = DBNew!!.getControlText(resources.getString(R.string.Usage_CCF), languageCode)

    }

    /**
     * The checks are independent, but at most one matches because selectedUnitTab holds a single
     * code. A code matching none leaves the previous title text.
     */
    private fun setYaxisTitle() {
        tv_YAxisTital!!.visibility = View.VISIBLE
        if (selectedUnitTab == KWH_TAB) {
            tv_YAxisTital!!.text =
                DBNew!!.getControlText(getString(R.string.Usage_NrmlKwh), languageCode)
        }
        if (selectedUnitTab == DOLLAR_TAB) {
            val textWithDoller =
                DBNew!!.getControlText(getString(R.string.Usage_Nrml_Dollar), languageCode)
            // The replacement starts with a backslash because Kotlin replacement strings treat $
            // and backslash as special. The first character of the symbol is therefore taken
            // literally. Example: "Usage ($)" with symbol "€" becomes "Usage (€)".
            tv_YAxisTital!!.text = Regex("\\$").replace(
                textWithDoller,
                "\\"+ Utils.getCurrencySymbol()
            )
        }
       if (selectedUnitTab == HCF_TAB) {
            tv_YAxisTital!!.text =
                DBNew!!.getControlText(getString(R.string.Usage_Nrml_HCF), languageCode)
        }
        if (selectedUnitTab == GAL_TAB) {
            tv_YAxisTital!!.text =
                DBNew!!.getControlText(getString(R.string.Usage_Nrml_Galon), languageCode)
        }
        if (selectedUnitTab == CCF_TAB) {
            tv_YAxisTital!!.text =
                DBNew!!.getControlText(getString(R.string.Usage_Nrml_Gas), languageCode)
        }
    }

    /**
     * creating combine Chart view
     */
    private fun addCombinedChart():CombinedChart {
        // A new chart filling its parent is built on every call. The localized no-data text stays
        // visible whenever drawChart returns before data is set.
        mChart = CombinedChart(requireContext())
        mChart!!.layoutParams =
            LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
        mChart!!.setNoDataText(
            DBNew!!.getControlText(
                getString(
                    R.string.Common_NoDataDisplay
                ), languageCode
            )
        )
        mChart!!.setNoDataTextColor(
            ContextCompat.getColor(
                context!!,
                R.color.no_usage_data_text_color
            )
        )
        return mChart!!
    }

    fun drawChart() {
        // The cards list is hidden while drawing, and createChart shows it again only after the
        // chart data is set.
        rvMonthlyMaxDemand!!.visibility = View.GONE
        mChart!!.setDrawBarShadow(true)
        mChart!!.setHighlightFullBarEnabled(false)

        mChart!!.description.isEnabled = false
        mChart!!.setBackgroundColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.transparent
            )
        )
        mChart!!.setDrawGridBackground(true)
        mChart!!.setDoubleTapToZoomEnabled(false)
        mChart!!.setPinchZoom(true)
        mChart!!.setDrawGridBackground(false)


        // compareToColor follows the compared series, so the second line and its top-value card
        // share its color.
        if (compareWith == COMPARE_ME) {
            CompareToData = previousData
            compareToColor = previousColor
        } else if (compareWith == COMPARE_ZIP) {
            CompareToData = zipListData
            compareToColor = zipColor
        } else if (compareWith == COMPARE_UTILITY) {
            CompareToData = utilityData
            compareToColor = utilityColor
        }
        // In COMPARE_ALL only current data is required. CompareToData becomes previousData, which
        // may be null, and the utility and zip lines are added inside createChart. Other modes
        // need both current and compared data, or the chart keeps its no-data text.
        if (compareWith == COMPARE_ALL) {
            if (!checkArrayNotNull(currentData)) {
                return
            }
            CompareToData = previousData
            compareToColor = previousColor

        } else if (!(checkArrayNotNull(currentData) && checkArrayNotNull(CompareToData))) {
            return
        }

       createChart()
    }

    /**
     * Turns the stored lists into parallel float lists, configures both axes, builds the line
     * data, selects the month for the cards and installs a tap listener. Any exception lands in
     * the outer catch, which leaves the legend hidden.
     */
    private fun createChart() {
        try {
            val currentValues = java.util.ArrayList<Float>()
            val compareValues = java.util.ArrayList<Float>()
            val utilityValues = java.util.ArrayList<Float>()
            val zipValues = java.util.ArrayList<Float>()
            val allocationValues = java.util.ArrayList<Float>()

            val dates = java.util.ArrayList<String>()
            // Data index of each plotted month, in plotting order.
            val keptIndexes = java.util.ArrayList<Int>()

            // When the sizes match, the labels and selectedmonth are kept. A redraw with a
            // same-length list therefore keeps the user's picked month. For example, 12 stored
            // labels and 12 new entries cause no rebuild.
            if (monthslist.size != currentData!!.size) {
                monthslist.clear()
            }
            for (i in currentData!!.indices) {
                val model = currentData!![i]
                var modelCompareTo: CompareSpendingDataSet? = null
                if (checkArrayNotNull(CompareToData)) {
                    // Assumes CompareToData has at least as many entries as currentData. A shorter
                    // list throws here, and the outer catch leaves the chart without data.
                    modelCompareTo = CompareToData!![i]
                }
                if (monthslist.size != currentData!!.size) {
                    val month_date =
                        (activity as BaseActivity).setMonth(model.getMOD()) + " " + model.getYOD()
                    monthslist.add(month_date)
                    // On a fresh list the latest month is selected. For example, 12 entries give
                    // selectedmonth 11.
                    if (i == currentData!!.size - 1) {
                        selectedmonth = i
                    }
                }
                var utilityConsumed: String? = null
                var zipConsumed: String? = null
                if (compareWith == COMPARE_ALL) {
                    utilityConsumed = if (compareUtility && checkArrayNotNull(utilityData)) {
                        utilityData!![i].getConsumed()
                    } else null
                    zipConsumed = if (compareZip && checkArrayNotNull(zipListData)) {
                        zipListData!![i].getConsumed()
                    } else null
                }
                val currentConsumed = model.getConsumed()
                val compareConsumed: String?
                compareConsumed = if (modelCompareTo != null) {
                    modelCompareTo.getConsumed()
                } else null

                val allocationValue = model.getAllocationValue()
                // Months with empty current consumption are skipped on every line and get no date
                // label, and keptIndexes records the data index behind each point. Example:
                // consumed "5", "", "7" gives values 5 and 7, with keptIndexes 0 and 2.
                if (!currentConsumed.equals("", ignoreCase = true)) {
                    currentValues.add(
                        (activity as BaseActivity).ConvertStringtoFloat(
                            currentConsumed
                        )
                    )
                    // Compare, allocation, utility and zip values are only added inside this
                    // branch, which keeps them position-aligned with currentValues.
                    if (compareConsumed != null) {
                        compareValues.add(
                            (activity as BaseActivity).ConvertStringtoFloat(
                                compareConsumed
                            )
                        )
                    }
                    if (isShowAllocation) {
                        allocationValues.add(
                            (activity as BaseActivity).ConvertStringtoFloat(
                                allocationValue
                            )
                        )
                    }

                    // Axis labels use the month name alone, while monthslist pairs the month with
                    // the year.
                    dates.add((activity as BaseActivity).setMonth(model.getMOD().toString()))
                    keptIndexes.add(i)
                    if (compareWith == COMPARE_ALL) {
                        if (utilityConsumed != null) {
                            utilityValues.add((activity as BaseActivity).ConvertStringtoFloat(utilityConsumed))
                        }
                        if (zipConsumed != null) {
                            zipValues.add((activity as BaseActivity).ConvertStringtoFloat(zipConsumed))
                        }
                    }
                }
            }

            val xAxis = mChart!!.getXAxis()
            val rYAxis = mChart!!.getAxisRight()

            rYAxis.isEnabled = false
            rYAxis.setTextColor(
                ContextCompat.getColor(
                    activity!!,
                    R.color.white
                )
            )
            rYAxis.textSize = resources.getInteger(R.integer.textsize_usage_axis).toFloat()
            drawGridLinesYAxis(rYAxis)

            // drawGridLinesXAxis right below turns the grid lines off again, so the x grid ends up
            // hidden.
            xAxis.setDrawGridLines(true)
            drawGridLinesXAxis(xAxis)
            xAxis.position = XAxisPosition.BOTTOM
            xAxis.setTextColor(
                ContextCompat.getColor(
                    activity!!,
                    R.color.white
                )
            )
            xAxis.textSize = resources.getInteger(R.integer.textsize_usage_axis).toFloat()
            xAxis.granularity = 1f
            // The x value is rounded to an index into dates. Values rounding past the end throw
            // and give "". For example, 5.6 with six dates rounds to 6 and yields an empty label.
            xAxis.setValueFormatter(IAxisValueFormatter { value: Float, _: AxisBase? ->
                try {
                    if (value < dates.size) {
                        return@IAxisValueFormatter dates[Math.round(value)]
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                ""
            })

            val leftYAxis = mChart!!.getAxisLeft()
            var total = 10f
            try {

                // If currentValues is empty, Collections.max throws and total stays 10, so the
                // axis runs from 0 to 11.
                var maxCurrent = Collections.max(currentValues)
                total = maxCurrent
                if (checkArrayNotNull(compareValues)) {
                    val maxCompare = Collections.max(compareValues)
                    // total becomes the largest value over all plotted lists. For example, a
                    // current maximum of 120 and a compare maximum of 150 give 150.
                    total = Math.max(maxCurrent, maxCompare).toFloat()
                }
                if (checkArrayNotNull(utilityValues)) {
                    val maxUtility = Collections.max(utilityValues)
                    total = Math.max(total, maxUtility).toFloat()
                }
                if (checkArrayNotNull(zipValues)) {
                    val maxZip = Collections.max(zipValues)
                    total = Math.max(total, maxZip).toFloat()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            leftYAxis.setStartAtZero(true)
            leftYAxis.setDrawZeroLine(true)
            leftYAxis.setLabelCount(6)
            leftYAxis.setAxisMinimum(0f)
            // Adds 10% headroom above the top value. A total of 150 gives an axis maximum of 165,
            // and an empty current list gives 11.
            leftYAxis.setAxisMaximum((total * 1.1).toFloat())
            leftYAxis.setTextColor(
                ContextCompat.getColor(
                    activity!!,
                    R.color.white
                )
            )
            leftYAxis.textSize = resources.getInteger(R.integer.textsize_usage_axis).toFloat()
            drawGridLinesYAxis(leftYAxis)
            mChart!!.animateX(2500)
            mChart!!.animateY(2500, Easing.EasingOption.EaseInOutQuart)
            mChart!!.legend.isEnabled = false
            val data = CombinedData()
            // X labels are switched off, so the formatter above only takes effect if labels are
            // turned back on.
            xAxis.setDrawLabels(false)
            // Only COMPARE_ALL passes utility and zip values. Other modes draw the current,
            // compare and optional allocation lines. The allocation list is passed only when it is
            // non-empty.
            if (compareWith == COMPARE_ALL) {
                if (isShowAllocation && checkArrayNotNull(allocationValues)) {
                    data.setData(generateLineData(currentValues, compareValues, utilityValues, zipValues, allocationValues))
                } else {
                    data.setData(generateLineData(currentValues, compareValues, utilityValues, zipValues, null))
                }
                mChart!!.setData(data)
            }
            else {
                if (isShowAllocation && checkArrayNotNull(allocationValues)) {
                    data.setData(generateLineData(currentValues, compareValues, null, null, allocationValues))
                } else {
                    data.setData(generateLineData(currentValues, compareValues, null, null, null))
                }
                mChart!!.setData(data)
            }

            // At most six points show at once, and the chart scrolls for more. With fewer dates
            // the range shrinks to fit, so four dates show a range of four.
            mChart!!.setVisibleXRange(6f, 6f)
            if (dates.size < 6) {
                mChart!!.setVisibleXRange(dates.size.toFloat(), dates.size.toFloat())
            }
            // Pads the x axis around the point positions. For points 0 to 11 the axis runs from
            // -0.5 to 12.75.
            xAxis.setAxisMaximum(data.xMax + 1.75f)
            xAxis.setAxisMinimum(data.xMin - 0.5f)
            mChart!!.setDrawBarShadow(true)
            mChart!!.setDrawValueAboveBar(false)
            mChart!!.invalidate()
            rvMonthlyMaxDemand!!.visibility = View.VISIBLE

           // Cards for the selected month come from CompareToData when present. In COMPARE_ALL
           // without previous data, utility data is used next and zip data last.
           if (checkArrayNotNull(CompareToData)) {
                SetTopValues(selectedmonth, CompareToData)
            } else if (compareWith == COMPARE_ALL) {
                if (checkArrayNotNull(utilityData)) {
                    SetTopValues(selectedmonth, utilityData)
                } else if (checkArrayNotNull(zipListData)) {
                    SetTopValues(selectedmonth, zipListData)
                }
            }


            // SelectedX.value is kept equal to the selected month index wherever the selection changes
            // (here, on tap and in the month dialog).
            SelectedX.value = selectedmonth.toFloat()
            // Left-axis labels use the current decimal settings with the separator flag on, while
            // cards pass it off.
            leftYAxis.setValueFormatter(IAxisValueFormatter { value: Float, axis: AxisBase? ->
                try {
                    return@IAxisValueFormatter isConvertTODecimal("" + value, true)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                ""
            })
            mChart!!.setDrawBarShadow(true)
            mChart!!.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
                override fun onValueSelected(e: Entry, h: Highlight) {
                    // Entry x values are the positions 0..n-1 set in generateLineData, so flooring
                    // recovers the plotted position, and keptIndexes maps it to the data index.
                    val position = Math.floor(e.x.toDouble()).toInt()
                    val month = keptIndexes[position]
                    SelectedX.value = position.toFloat()
                    // Uses the same fallback order as the initial card fill above, so tapping
                    // behaves the same way as the first draw.
                    if (checkArrayNotNull(CompareToData)) {
                        SetTopValues(month, CompareToData)
                    } else if (compareWith == COMPARE_ALL) {
                        if (checkArrayNotNull(utilityData)) {
                            SetTopValues(month, utilityData)
                        } else if (checkArrayNotNull(zipListData)) {
                            SetTopValues(month, zipListData)
                        }
                    }
                }

                override fun onNothingSelected() {}
            })
            // Reached only when everything above succeeded. changeUnit hid the legend before
            // drawing, so a failure leaves it hidden.
            setLagendLayoutVisibility(true)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Builds the current and compare line sets every time, and adds utility, zip and allocation
     * sets only when they got entries. It returns null if anything throws before the LineData is
     * built.
     */
    private fun generateLineData(currentValues: java.util.ArrayList<Float>, compareValues: java.util.ArrayList<Float>?, utilityValues: java.util.ArrayList<Float>?, zipValues: java.util.ArrayList<Float>?, allocationValues: java.util.ArrayList<Float>?): LineData? {
        var data: LineData? = null
        try {
            val currentEntries = java.util.ArrayList<Entry>()
            val compareEntries = java.util.ArrayList<Entry>()
            val utilityEntries = java.util.ArrayList<Entry>()
            val zipEntries = java.util.ArrayList<Entry>()
            val allocationEntries = java.util.ArrayList<Entry>()
            var CompareWithValues = compareValues
            var utility = utilityValues
            var zip = zipValues
            // Without compare-to values, the utility or zip values take the second line's place
            if (!checkArrayNotNull(compareValues)) {
                // A utility list with values is preferred over zip.
                if (checkArrayNotNull(utilityValues)) {
                    CompareWithValues = utilityValues
                    utility = null
                } else if (checkArrayNotNull(zipValues)) {
                    CompareWithValues = zipValues
                    zip = null
                }
            }
            // Every other list is read at the same index i as currentValues, so each must be at
            // least as long as currentValues. A shorter list throws, and the catch returns the data
            // built so far, here null.
            for (i in currentValues.indices) {
                val currentValue = currentValues[i] //currentData

                // This local shadows the compareWith field. It holds the second line's value at
                // position i, or null when there are no compare values.
                val compareWith = if (CompareWithValues != null) CompareWithValues[i] else null
                // Drawn only when the utility flag is on. utility was nulled above when it became
                // the second line, so the same values are not plotted twice.
                if (checkArrayNotNull(utility) && compareUtility) {
                    val utilityValue = utility!![i] //UtilityAvgData

                    utilityEntries.add(Entry(i.toFloat(), utilityValue))

                }
                if (checkArrayNotNull(zip) && compareZip) {
                    val zipValue = zip!![i] //zipcodeavg data

                    zipEntries.add(Entry(i.toFloat(), zipValue))
                }
                // Only current-usage entries carry the bullet drawable as their icon.
                currentEntries.add(Entry(i.toFloat(), currentValue, bulletDrawable))
                if (compareWith != null) {
                    compareEntries.add(Entry(i.toFloat(), compareWith))
                }
                if (checkArrayNotNull(allocationValues)) {
                    val allocation = allocationValues!![i] //Allocation
                    allocationEntries.add(Entry(i.toFloat(), allocation))
                }
            }
            val dataSet1 = LineDataSet(currentEntries, "")
            // Color.parseColor throws on an empty or unknown color code from the response. The
            // catch then keeps the library's default color and skips the cubic styling for that
            // set.
            try {
                dataSet1.color = Color.parseColor(currentColor)
                setLineDataSetProperties(dataSet1)
            } catch (e: Exception) {
                e.printStackTrace()
            }


            dataSet1.lineWidth = 3f
            dataSet1.axisDependency = AxisDependency.LEFT

            // Created even when compareEntries is empty, so the LineData always holds at least two
            // sets and the current line is always set 0.
            val dataSet2 = LineDataSet(compareEntries, "")
            try {
                dataSet2.color = Color.parseColor(compareToColor)
                dataSet2.setDrawValues(false)
                dataSet1.setDrawValues(false)
                setLineDataSetProperties(dataSet2)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            dataSet2.lineWidth = 3f
            dataSet2.axisDependency = AxisDependency.LEFT

            var dataSet3: LineDataSet? = null
            if (checkArrayNotNull(utilityEntries)) {
                dataSet3 = LineDataSet(utilityEntries, "")
                try {
                    dataSet3.color = Color.parseColor(utilityColor)
                    dataSet3.setDrawValues(false)
                    dataSet3.lineWidth = 3f
                    setLineDataSetProperties(dataSet3)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            var dataSet4: LineDataSet? = null
            if (checkArrayNotNull(zipEntries)) {
                dataSet4 = LineDataSet(zipEntries, "")
                try {
                    dataSet4.color = Color.parseColor(zipColor)
                    dataSet4.setDrawValues(false)
                    setLineDataSetProperties(dataSet4)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                dataSet4.lineWidth = 3f
            }

            var dataSet5: LineDataSet? = null
            if (checkArrayNotNull(allocationEntries)) {
                dataSet5 = LineDataSet(allocationEntries, "")
                try {
                    dataSet5.color = Color.parseColor(waterAllocationColor)
                    dataSet5.setDrawValues(false)
                    setLineDataSetProperties(dataSet5)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                dataSet5.lineWidth = 3f
            }

            // Set order is always current, compare, then utility, zip and allocation for those
            // present. Index-based lookups such as the dialog's highlight on set 0 rely on this
            // order.
            if (dataSet3 != null && dataSet4 != null) {
                data = if (dataSet5 != null)
                    LineData(dataSet1, dataSet2,dataSet3,dataSet4,dataSet5)
                else
                    LineData(dataSet1, dataSet2,dataSet3,dataSet4)
            } else if (dataSet3 != null) {
                data = if (dataSet5 != null)
                    LineData(dataSet1, dataSet2,dataSet3,dataSet5)
                else
                    LineData(dataSet1, dataSet2,dataSet3)
            } else if (dataSet4 != null) {
                data = if (dataSet5 != null)
                    LineData(dataSet1, dataSet2,dataSet4,dataSet5)
                else
                    LineData(dataSet1, dataSet2,dataSet4)
            } else {
                data = if (dataSet5 != null)
                    LineData(dataSet1, dataSet2,dataSet5)
                else
                    LineData(dataSet1, dataSet2)
            }

            // set data
            data.setDrawValues(true)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return data
    }

    /**
     * Every line is drawn as a cubic curve with point circles.
     */
    private fun setLineDataSetProperties(dataSet: LineDataSet) {
        dataSet.mode = LineDataSet.Mode.CUBIC_BEZIER
        dataSet.cubicIntensity = 10f
        dataSet.setDrawCircles(true)
    }

    /**
     * Called right after createChart turns x grid lines on, so the x grid always ends up off. The
     * y variant does the same for both y axes.
     */
    private fun drawGridLinesXAxis(xAxis: XAxis) {
        xAxis.setDrawGridLines(false)
    }

    private fun drawGridLinesYAxis(leftYAxis: YAxis) {
        leftYAxis.setDrawGridLines(false)
    }

    /**
     * The decimal count and pattern come from the last response, so the same value can format
     * differently after a unit change. separator is passed on to SCMUtils.convertToDecimal.
     */
    private fun isConvertTODecimal(value: String?, separator: Boolean?): String {
        return SCMUtils.convertToDecimal(
            value,
            separator,
            decimalPlaces,
            isDecimal,
            noFormat
        )
    }


    /**
     * Builds the card list for one month. The current month comes first, then comparison cards
     * depending on compareWith, then the summary and allocation cards, and the result replaces the
     * adapter. Any exception, such as a null secondModel or a short list, skips the adapter swap
     * and leaves the old cards.
     */
    private fun SetTopValues(month: Int, secondModel: ArrayList<CompareSpendingDataSet>?) {
        try {
            val usageTopValueItems =
                java.util.ArrayList<UsageTopValueDataset>()
            // Set before any lookup, so selectedmonth changes even when a later step throws.
            selectedmonth = month
            val date = currentData!![month].getMOD()+" "+currentData!![month].getYOD()
            val costValue = currentData!![month].getConsumed()
            // In COMPARE_ALL without previous data, secondModel is utility or zip data, so date_2
            // and costValue_2 come from that list.
            val date_2 = secondModel!![month].getMOD()+" "+secondModel!![month].getYOD()
            val costValue_2 = secondModel!![month].getConsumed()
            val allocationtext = currentData!![month].getAllocationValue()
            try {
                txtPeriodDetail!!.text = date
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            val zip = DBNew!!.getControlText(getString(R.string.Compare_ZIP),languageCode)
            val utility =  DBNew!!.getControlText(getString(R.string.Compare_Utility),languageCode)
            usageTopValueItems.add(
                UsageTopValueDataset(
                    date, costValue, "", false, currentColor, topValueExtension
                )
            )

            // The compared value is shown with its own date. In COMPARE_ALL this card appears only
            // when previous data exists, which is then also secondModel.
            if (compareWith == COMPARE_ME || (compareWith == COMPARE_ALL && checkArrayNotNull(previousData))) {
                usageTopValueItems.add(
                    UsageTopValueDataset(
                        date_2, costValue_2, "", false, compareToColor, topValueExtension
                    )
                )
            }
            // Both zip cases need the compareZip flag. COMPARE_ALL reads zipListData directly in
            // zip color, while COMPARE_ZIP reuses costValue_2, which drawChart took from
            // zipListData.
            if ((compareWith == COMPARE_ZIP || compareWith == COMPARE_ALL) && compareZip) {
                if (compareWith == COMPARE_ALL && checkArrayNotNull(zipListData)) {
                    usageTopValueItems.add(
                        UsageTopValueDataset(
                            zip, zipListData!![month].getConsumed(), "", false, zipColor, topValueExtension
                        )
                    )
                }
                if (compareWith == COMPARE_ZIP) {
                    usageTopValueItems.add(
                        UsageTopValueDataset(zip, costValue_2, "", false, compareToColor, topValueExtension)
                    )
                }
            }
            // This mirrors the zip case for utility data, gated by the compareUtility flag.
            if ((compareWith == COMPARE_UTILITY || compareWith == COMPARE_ALL) && compareUtility) {
                if (compareWith == COMPARE_ALL && checkArrayNotNull(utilityData)) {
                    usageTopValueItems.add(
                        UsageTopValueDataset(
                            utility, utilityData!![month].getConsumed(), "", false, utilityColor, topValueExtension
                        )
                    )
                }
                if (compareWith == COMPARE_UTILITY) {
                    usageTopValueItems.add(
                        UsageTopValueDataset(utility, costValue_2, "", false, compareToColor, topValueExtension)
                    )
                }
            }

            val currentusage =
                DBNew!!.getControlText(getString(R.string.CurrentUsage), languageCode)
            val sofarthismonth =
                DBNew!!.getControlText(getString(R.string.Usage_SoFarThisMonth), languageCode)
            val Usage_ProjectedUsage =
                DBNew!!.getControlText(getString(R.string.Usage_ProjectedUsage), languageCode)
            val ProjectedUsage =
                DBNew!!.getControlText(getString(R.string.ProjectedUsage), languageCode)
            val waterallocation =
                DBNew!!.getControlText(getString(R.string.Usage_WaterAlloc), languageCode)
            // The summary cards show the info icon, whose text is the localized label passed
            // third. The stored strings go in unchanged unless water is shown in gallons. For
            // example, a so-far value of "2.5" becomes "1870.0".
            if (summaryVisible) {
                // Water values in gallons: 748 gallons per HCF
                if (getCallFor() == "W" && selectedUnitTab == GAL_TAB) {
                    if (soFarVisible) {
                        usageTopValueItems.add(
                            UsageTopValueDataset(
                                currentusage,
                                "" + soFarValue!!.toFloat() * 748,
                                sofarthismonth,
                                true,
                                soFarColor,
                                topValueExtension
                            )
                        )
                    }
                    if (projectUsageVisible) {
                        usageTopValueItems.add(
                            UsageTopValueDataset(
                                ProjectedUsage,
                                "" + projectedUsage!!.toFloat() * 748,
                                Usage_ProjectedUsage,
                                true,
                                projectedUsageColor,
                                topValueExtension
                            )
                        )
                    }
                } else {
                    if (soFarVisible) {
                        usageTopValueItems.add(
                            UsageTopValueDataset(
                                currentusage,
                                "" + soFarValue,
                                sofarthismonth,
                                true,
                                soFarColor,
                                topValueExtension
                            )
                        )
                    }
                    if (projectUsageVisible) {
                        usageTopValueItems.add(
                            UsageTopValueDataset(
                                ProjectedUsage,
                                "" + projectedUsage,
                                Usage_ProjectedUsage,
                                true,
                                projectedUsageColor,
                                topValueExtension
                            )
                        )
                    }
                }
            }
            // The allocation card is only added for water pages, and uses the current month's
            // allocation value.
            if (isShowAllocation && getCallFor().equals("W", ignoreCase = true)) {
                usageTopValueItems.add(
                    UsageTopValueDataset(
                        waterallocation, allocationtext, "", false, waterAllocationColor, topValueExtension)
                )
            }
            // This is the Usage package's TopValueAdapter, not the inner class of the same name
            // declared below.
            val adapter = com.pelnelio.manitoba.Usage.controller.TopValueAdapter(
                activity,
                usageTopValueItems,
                isDecimal, noFormat, decimalPlaces,
                DBNew!!.getControlText(getString(R.string.Usage_Na), languageCode),
                DBNew!!.getControlText(getString(R.string.Usage_loadFactor), languageCode)
            )
            rvMonthlyMaxDemand!!.adapter = adapter
            // Arrow state depends on how many cards were built, so it is refreshed with every new
            // list.
            setLeftRightArrow(usageTopValueItems)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Adapter for value cards. Each card is half the screen wide, so two fit side by side, and the
     * info icon opens an alert with the card's information text.
     */
    inner class TopValueAdapter(topValue: java.util.ArrayList<UsageTopValueDataset>) :
        RecyclerView.Adapter<TopValueAdapter.MyViewHolder>() {
        private val topValues: List<UsageTopValueDataset> = topValue
        private var width = 0

        init {
            setWidth()
        }

        inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view),
            View.OnClickListener {
            var txtTital: TextView
            internal var txtValue: TextView
            var txtInfo: TextView
            internal var ll_topLaout: LinearLayout
            /**
             * The tag is set in onBindViewHolder to the card's information text, and that text is
             * shown in an alert.
             */
            override fun onClick(v: View) {
                (activity as BaseActivity).alertmessage(v.tag as String)
            }

            init {
                txtTital = view.findViewById(R.id.txtTital)
                txtValue = view.findViewById(R.id.txtValue)
                txtInfo = view.findViewById(R.id.txtInfo)
                ll_topLaout = view.findViewById(R.id.ll_topLaout)
                txtInfo.setOnClickListener(this)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
            val itemView =
                LayoutInflater.from(parent.context).inflate(R.layout.usage_topvalue, parent, false)
            return MyViewHolder(itemView)
        }

        /**
         * Reads the display width through activity!!, so the adapter can only be built while
         * attached. A 1080-pixel screen gives cards 540 pixels wide.
         */
        fun setWidth() {
            val metrics = DisplayMetrics()
            activity!!.windowManager.defaultDisplay.getMetrics(metrics)
            width = metrics.widthPixels / 2
        }

        override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
            val model = topValues[position]
            holder.txtTital.text = model.getTitle()
            val value = model.getValue()
            // A null or empty value shows the localized not-available text and skips coloring.
            if (value != null && !value.equals(
                    "",
                    ignoreCase = true
                )
            ) {
                val extension = model.getValueExtension()
                val currencySymbol = Utils.getCurrencySymbol()
                // A currency extension is put before the formatted value and other units after it.
                // For example, "$ " gives "$ " followed by the number, while " kWh" gives the
                // number followed by " kWh".
                if (extension.startsWith(
                        currencySymbol
                    )
                ) {
                    holder.txtValue.text =
                        extension + isConvertTODecimal(
                            value,
                            false
                        )
                } else {
                    holder.txtValue.text =
                        isConvertTODecimal(
                            value,
                            false
                        ) + extension
                }
                try {
                    // Without a color code the value is black. An invalid code throws in
                    // parseColor and leaves the text color as it was.
                    if (model.getColorCode() == null || model.getColorCode() == "") {
                        holder.txtValue.setTextColor(Color.BLACK)
                    } else {
                        holder.txtValue.setTextColor(Color.parseColor(model.getColorCode()))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                holder.txtValue.text =
                    DBNew!!.getControlText(getString(R.string.Usage_Na), languageCode)
            }

            if (model.getInfoIconVisible()!!) {
                holder.txtInfo.visibility = View.VISIBLE
            } else {
                holder.txtInfo.visibility = View.GONE
            }
            holder.txtInfo.tag = model.getInformationIconTxt()
            // Fixes every card to half the screen width, as computed in setWidth.
            val params =
                LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT)
            holder.ll_topLaout.layoutParams = params
        }

        override fun getItemCount(): Int {
            return topValues.size
        }
    }

    /**
     * Only responses tagged "getCompareData", in any letter case, are handled, and only those hide
     * the progress dialog. Data of any other type is ignored and nothing is redrawn.
     */
    override fun onAPIResponse(appData: AppData, tag: String?) {
        if (tag != null && tag.equals(
                "getCompareData",
                ignoreCase = true
            )
        ) {
            SCMProgressDialog.hideProgressDialog()
            if (appData.getData() != null) {
                if (appData.getData() is CompareMainDataset) {
                    val mainDatasetObj = appData.getData() as CompareMainDataset?
                    compareDataResponse(mainDatasetObj)
                }
            }
        }

    }

    /**
     * Stores the received lists and display settings, or clears every list when given null. It
     * always ends in changeUnit, so a cleared or empty result redraws the chart with its no-data
     * text.
     */
    fun compareDataResponse(mainDatasetObj: CompareMainDataset?) {
        if (mainDatasetObj != null) {
            try {
                currentData = mainDatasetObj.getCurrentList()
                if (checkArrayNotNull(currentData)) {
                    // Each series color comes from the first entry of its list.
                    currentColor = currentData!![0].getColorCode()
                }
                // Lists for disabled features are dropped here, so drawChart, SetTopValues and the
                // legend never see them.
                if (compareMe) {
                    previousData = mainDatasetObj.getPreviousList()
                    if (checkArrayNotNull(previousData)) {
                        previousColor = previousData!![0].getColorCode()
                    }
                } else {
                    previousData = null
                }
                if (compareUtility) {
                    utilityData = mainDatasetObj.getUtilityList()
                    if (checkArrayNotNull(utilityData)) {
                        utilityColor = utilityData!![0].getColorCode()
                    }
                } else {
                    utilityData = null
                }
                if (compareZip) {
                    zipListData = mainDatasetObj.getZipList()
                    if (checkArrayNotNull(zipListData)) {
                        zipColor = zipListData!![0].getColorCode()
                    }
                } else {
                    zipListData = null
                }

                soFarValue = mainDatasetObj.getSoFar()
                projectedUsage = mainDatasetObj.getExpectedUsage()
                soFarColor = mainDatasetObj.getSoFarColorCode()
                projectedUsageColor = mainDatasetObj.getExpectedUsageColorCode()
                // The server's decimal count applies to usage units, but dollar values always use
                // 2.
                decimalPlaces = mainDatasetObj.getUpToDecimalPlaces()
                if (selectedUnitTab == DOLLAR_TAB) {
                    decimalPlaces = 2
                }
                // Throws when currentData is null or empty. The catch then skips setDecimalFormat
                // and the previous format stays, while changeUnit still runs.
                waterAllocationColor = currentData!![0].getAllocationColorCode()
                setDecimalFormat()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            currentData = null
            previousData = null
            utilityData = null
            zipListData = null
        }
        // Redraws from whatever was stored above. The compare type itself is left untouched.
        changeUnit()
    }

    /**
     * Counts 1 to 4 pick a matching pattern, and 0 turns decimals off. Any other count, such as 5,
     * keeps the previous pattern with decimals on.
     */
    private fun setDecimalFormat() {
        if (decimalPlaces != 0) {
            isDecimal = true
            when (decimalPlaces) {
                1 -> noFormat = DecimalFormat("#0.0")
                2 -> noFormat = DecimalFormat("#0.00")
                3 -> noFormat = DecimalFormat("#0.000")
                4 -> noFormat = DecimalFormat("#0.0000")
            }
        } else isDecimal = false
    }

    /**
     * Both arrows start hidden, and with more than two cards the right arrow shows. The scroll
     * listeners are cleared first, so only the listener for the latest card list reacts.
     */
    private fun setLeftRightArrow(topValues: java.util.ArrayList<UsageTopValueDataset>?) {
        leftArrow!!.visibility = View.INVISIBLE
        rightArrow!!.visibility = View.INVISIBLE
        var totalItemCounts = 0
        if (topValues != null) {
            totalItemCounts = topValues.size
            if (topValues.size <= 2) {
                leftArrow!!.visibility = View.INVISIBLE
                rightArrow!!.visibility = View.INVISIBLE
            } else {
                leftArrow!!.visibility = View.INVISIBLE
                rightArrow!!.visibility = View.VISIBLE
            }
        }
        val finalTopValues: java.util.ArrayList<UsageTopValueDataset>? = topValues
        val finalTotalItemCounts = totalItemCounts
        rvMonthlyMaxDemand!!.clearOnScrollListeners()
        rvMonthlyMaxDemand!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            private var count = 1
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The first scroll event with count at 1 hides the left arrow. The
                // first-visible-position check below then sets the final state for this event.
                if (count < finalTopValues!!.size && count == 1) {
                    setLeftArrow()
                } else {
                    setRightArrow()
                }
                val linearLayoutManager =
                    recyclerView.layoutManager as LinearLayoutManager?
                val firstVisiblePosition = linearLayoutManager!!.findFirstVisibleItemPosition()
                // Away from the start, the arrows follow the first visible card. At the start with
                // more than two cards, only the right arrow shows.
                if (firstVisiblePosition != 0) {
                    setLeftRightArrowByIndex(
                        firstVisiblePosition,
                        finalTopValues
                    )
                    count = firstVisiblePosition
                } else {
                    if (finalTotalItemCounts > 2) {
                        setLeftArrow()
                        count = 1
                    } else {
                        setLeftRightArrowByIndex(
                            firstVisiblePosition,
                            finalTopValues
                        )
                        count = firstVisiblePosition
                    }
                }
            }

            private fun setLeftArrow() {
                leftArrow!!.visibility = View.GONE
                rightArrow!!.visibility = View.VISIBLE
            }

            private fun setRightArrow() {
                leftArrow!!.visibility = View.VISIBLE
                rightArrow!!.visibility = View.GONE
            }

            // Example with five cards: a first visible index of 1 is below half (2), so both
            // arrows show, while index 3 shows only the left arrow. With exactly three cards both
            // arrows show, because the later assignments override setRightArrow.
            private fun setLeftRightArrowByIndex(
                i: Int, topValueList: java.util.ArrayList<UsageTopValueDataset>?
            ) {
                setLeftArrow()
                if (i < topValueList!!.size) {
                    if (i < topValueList.size / 2 || topValueList.size == 3) {
                        if (topValueList.size == 3) {
                            setRightArrow()
                        }
                        leftArrow!!.visibility = View.VISIBLE
                        rightArrow!!.visibility = View.VISIBLE
                    } else {
                        leftArrow!!.visibility = View.VISIBLE
                        rightArrow!!.visibility = View.GONE
                    }
                } else {
                    setRightArrow()
                }
            }
        })
    }

    private fun setListeners() {
        // Tapping the period row opens the month picker.
        ll_periodDetail!!.setOnClickListener { view: View? ->
            monthDailog()
        }
    }

    /**
     * Opens only once createChart has built monthslist, and preselects selectedmonth.
     */
    fun monthDailog() {
        try {
            if (monthslist.size > 0) {
                val monthlistcharSeq =
                    monthslist.toTypedArray<CharSequence>()
                val builder = AlertDialog.Builder(activity)
                builder.setTitle(
                    DBNew!!.getControlText(
                        getString(R.string.Compare_Months),
                        languageCode
                    )
                )
                builder.setSingleChoiceItems(
                    SCMUtils.getSingleChoiceAdapter(
                        activity,
                        monthlistcharSeq
                    ), selectedmonth
                ) { dialog: DialogInterface, which: Int ->
                    val pos = which.toFloat()
                    try {
                        // which is an index into monthslist, one entry per currentData entry. It
                        // is used both for SelectedX and as the highlight x position.
                        SelectedX.value = pos
                        // In COMPARE_ALL without previous data CompareToData is null. SetTopValues
                        // then keeps the old cards but still updates selectedmonth.
                        SetTopValues(which, CompareToData)
                        // Highlight(x, data set 0, stack 0) marks the point at x on set 0, which
                        // generateLineData always makes the current-usage line.
                        val highlight =
                            Highlight(pos, 0, 0)
                        mChart!!.highlightValues(arrayOf(highlight))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    dialog.dismiss()
                }
                builder.create().show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Entry point from outside. This is where data is requested, so the chart stays empty until
     * the hosting code calls it.
     */
    fun performOperationOnTabChange() {
        clearDataOnTabChange()
        setHideShowDisclaimer()
        SLog.e(TAG, "getting Compare data")
        getCompareData()
    }

    private fun clearDataOnTabChange() {
        txtPeriodDetail!!.text = ""
    }

    /**
     * initlizeComparetype runs last because selecting the Me tab touches the disclaimer and period
     * views bound above.
     */
    private fun setWidgetsReferences(view: View) {
        rightArrow_iv = view.findViewById(R.id.rightArrow_iv)
        txtPeriodDetail = view.findViewById(R.id.txtPeriodDetail)
        tvCalenderIcon = view.findViewById(R.id.tvCalenderIcon)
        tv_disclaimer =view.findViewById(R.id.tv_disclaimer)
        tv_disclaimer_details =view.findViewById(R.id.tv_disclaimer_details)
        rlDisclaimerLayout = view.findViewById(R.id.rlDisclaimerLayout)
        ll_drawChartlayout = view.findViewById(R.id.ll_drawChartlayout)
        rlMonthlyMaxDemandLayout = view.findViewById(R.id.rlMonthlyMaxDemandLayout)
        rvMonthlyMaxDemand = view.findViewById(R.id.rvMonthlyMaxDemand)
        leftArrow = view.findViewById(R.id.leftArrow)
        rightArrow = view.findViewById(R.id.rightArrow)
        ll_periodDetail =  view.findViewById(R.id.ll_periodDetail)
        ll_LegendLayout = view.findViewById<View>(R.id.ll_LegendLayout) as LinearLayout
        tv_YAxisTital = view.findViewById(R.id.tv_YAxisTital)
        initlizeComparetype(view)
    }

    /**
     * Meant for TabLayout tabs whose custom view holds a tvUnitText label and an indicatorView.
     */
    private fun onUnitTabSelectedUnSelected(tab: TabLayout.Tab, isSelected: Boolean) {
        val selectedTab = tab.customView!!.findViewById<TextView>(R.id.tvUnitText)
        setSelectedUnSelectedUnitTabColorAndFont(
            isSelected,
            selectedTab,
            tab.customView!!
        )
    }

    /**
     * The selected tab gets white bold text and a visible indicator. Unselected tabs use the
     * regular font, and their indicator is INVISIBLE rather than GONE, so the tab keeps its layout
     * space.
     */
    private fun setSelectedUnSelectedUnitTabColorAndFont(
        isSelected: Boolean,
        selectedTab: TextView,
        view: View
    ) {
        val indicatorView = view.findViewById<View>(R.id.indicatorView)
        if (isSelected) {
            selectedTab.setTextColor(Color.WHITE)
            selectedTab.typeface = Typeface.createFromAsset(
                activity!!.assets,
                "fonts/Houshka_Bold.otf"
            )
            indicatorView.visibility = View.VISIBLE
        } else {
            selectedTab.setTextColor(unitTabUnSelectedColor)
            selectedTab.typeface = Typeface.createFromAsset(
                activity!!.assets,
                "fonts/Houshka_Regular.otf"
            )
            indicatorView.visibility = View.INVISIBLE
        }
    }

    /**
     * The cards scroll sideways, and setLeftRightArrow casts this layout manager to find the first
     * visible card.
     */
    private fun setUpHorizontalRecycleView() {
        rvMonthlyMaxDemand!!.setHasFixedSize(true)
        val layoutManager = LinearLayoutManager(activity)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        rvMonthlyMaxDemand!!.layoutManager = layoutManager
    }

    private fun setDatePeriodVisibility(isVisible: Boolean) {
        if (isVisible) {
            ll_periodDetail!!.visibility = View.VISIBLE
        } else {
            ll_periodDetail!!.visibility = View.GONE
        }
        ll_periodDetail!!.visibility = View.GONE
    }


    /**
     * The default unit per utility is kWh for power, HCF for water and CCF for gas. An unknown tag
     * keeps the current value, and unitType may still replace it when that unit's feature is off.
     */
    private fun initializeDefaultSelectedUnitTab() {
        if (usageViewPagerItem!!.tag == CompareViewPagerItem.USAGE_POWER) {
            selectedUnitTab = KWH_TAB
        } else if (usageViewPagerItem!!.tag == CompareViewPagerItem.USAGE_WATER) {
            selectedUnitTab = HCF_TAB
        } else if (usageViewPagerItem!!.tag == CompareViewPagerItem.USAGE_GAS) {
            selectedUnitTab = CCF_TAB
        }
    }

    private fun onUnitTabSelected(position: Int) {
        selectedUnitTab = position
    }

    /**
     * This is the single redraw path, used after data arrives and on compare-type changes. The
     * legend is hidden until createChart finishes.
     */
    private fun changeUnit() {
        setLagendLayoutVisibility(false)
        showRangeLegend(
            ll_LegendLayout
        )
        getCombinedChart(ll_drawChartlayout)
        drawChart()
    }

    /**
     * Maps the unit tab to a letter used by selectDollerKwhGL. Example: HCF_TAB gives "W", and an
     * unknown code gives "".
     */
    private fun getTaskType(): String {
        var taskType = ""
        if (selectedUnitTab == KWH_TAB) {
            taskType = "K"
        } else if (selectedUnitTab == HCF_TAB) {
            taskType = "W"
        } else if (selectedUnitTab == CCF_TAB) {
            taskType = "C"
        } else if (selectedUnitTab == GAL_TAB) {
            taskType = "G"
        } else if (selectedUnitTab == CCF_TAB) {
            taskType = "C"
        } else if (selectedUnitTab == DOLLAR_TAB) {
            taskType = "D"
        }
        return taskType
    }

    /**
     * This letter is sent with the request. Unlike getTaskType, the HCF and CCF tabs both give "K"
     * here, and getCallFor tells the utility apart.
     */
    private fun getTaskTypeForPram(): String {
        var taskType = ""
        if (selectedUnitTab == KWH_TAB) {
            taskType = "K"
        } else if (selectedUnitTab == HCF_TAB) {
            taskType = "K"
        } else if (selectedUnitTab == CCF_TAB) {
            taskType = "K"
        } else if (selectedUnitTab == GAL_TAB) {
            taskType = "G"
        } else if (selectedUnitTab == CCF_TAB) {
            taskType = "C"
        } else if (selectedUnitTab == DOLLAR_TAB) {
            taskType = "D"
        }
        return taskType
    }

    /**
     * The utility letter is sent with the request, and SetTopValues and getCompareData also read
     * it to find water pages.
     */
    private fun getCallFor(): String {
        return when {
            usageViewPagerItem!!.tag == CompareViewPagerItem.USAGE_POWER -> "E"
            usageViewPagerItem!!.tag == CompareViewPagerItem.USAGE_WATER -> "W"
            usageViewPagerItem!!.tag == CompareViewPagerItem.USAGE_GAS -> "G"
            else -> ""
        }
    }

    /**
     * Each availability check asks DBNew.isShown with a utility-and-unit key, and returns false
     * for utilities where the unit does not apply.
     */
    private fun isKwhFeatureAvailable(): Boolean {
        if (usageViewPagerItem!!.tag == CompareViewPagerItem.USAGE_POWER) {
            return DBNew!!.isShown(
                "Power.kWh"
            )
        }
        return false
    }

    private fun isDollarFeatureAvailable(): Boolean {
        if (usageViewPagerItem!!.tag == CompareViewPagerItem.USAGE_POWER) {
            return DBNew!!.isShown(
                "Power.\$"
            )
        } else if (usageViewPagerItem!!.tag == CompareViewPagerItem.USAGE_WATER) {
            return DBNew!!.isShown(
                "Water.\$"
            )
        } else if (usageViewPagerItem!!.tag == CompareViewPagerItem.USAGE_GAS) {
            return DBNew!!.isShown(
                "Gas.\$"
            )
        }
        return false
    }

    private fun isHCFFeatureAvailable(): Boolean {
        if (usageViewPagerItem!!.tag == CompareViewPagerItem.USAGE_POWER) {
            return false
        } else if (usageViewPagerItem!!.tag == CompareViewPagerItem.USAGE_WATER) {
            return DBNew!!.isShown(
                "Water.HCF"
            )
        }
        return false
    }

    private fun isCCFFeatureAvailable(): Boolean {
        if (usageViewPagerItem!!.tag == CompareViewPagerItem.USAGE_POWER) {
            return false
        } else if (usageViewPagerItem!!.tag == CompareViewPagerItem.USAGE_WATER) {
            return false
        } else if (usageViewPagerItem!!.tag == CompareViewPagerItem.USAGE_GAS) {
            return DBNew!!.isShown(
                "Gas.CCF"
            )
        }
        return false
    }

    private fun isGallonFeatureAvailable(): Boolean {
        if (usageViewPagerItem!!.tag == CompareViewPagerItem.USAGE_POWER) {
            return false
        } else if (usageViewPagerItem!!.tag == CompareViewPagerItem.USAGE_WATER) {
            return DBNew!!.isShown(
                "Water.GAL"
            )
        }
        return false
    }

    /**
     * A no-network message shows the network alert and clears the data. Other errors clear it only
     * for the compare request. Either way the chart is redrawn empty through
     * compareDataResponse(null).
     */
    override fun onInternalServerError(
        message: String,
        requestTag: String,
        statusCode: Int,
        jsonData: String
    ) {
        SCMProgressDialog.hideProgressDialog()
        if (message.equals(
                MessageConstants.NO_NETWORK_MESSAGE,
                ignoreCase = true
            )
        ) {
            NetworkProvider.networkAlertMessage(
                activity
            )
            compareDataResponse(null)
        } else if (requestTag.equals(
                "getCompareData",
                ignoreCase = true
            )
        ) {
            compareDataResponse(null)
        }
    }

    override fun onAPIParsingException(
        e: JSONException,
        requestTag: String
    ) {
    }

    override fun onRequestFormatException(message: String, requestTag: String) {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The color and text lists are built first, then one row per entry with an 8dp colored dot and
     * a label. An unparsable color throws while the lists are built, so the layout, already
     * emptied, stays empty.
     */
    fun showRangeLegend(
        linearLayout: LinearLayout
    ) {
        try {
            linearLayout.removeAllViews()
            val legendsTxt = ArrayList<String>()
            val legendsColors = ArrayList<Int>()

            // The entries follow compareWith. COMPARE_ALL lists me, previous, zip and utility,
            // according to the feature flags and regardless of whether those lists arrived.
            if (compareWith == COMPARE_ME) {
                val me = DBNew!!.getControlText(getString(R.string.Compare_Me),languageCode)
                val prev = DBNew!!.getControlText(getString(R.string.Compare_Previous),languageCode)
                legendsTxt
                    .add(me)
                legendsTxt
                    .add(prev)
                legendsColors
                    .add(Color.parseColor(currentColor))
                legendsColors
                    .add(Color.parseColor(previousColor))
            } else if (compareWith == COMPARE_ZIP) {
                val me = DBNew!!.getControlText(getString(R.string.Billing_BMB_MyUsage),languageCode)
                val zip = DBNew!!.getControlText(getString(R.string.Billing_BMB_ZipAvg),languageCode)
                legendsTxt
                    .add(me)
                legendsTxt
                    .add(zip)
                legendsColors
                    .add(Color.parseColor(currentColor))
                legendsColors
                    .add(Color.parseColor(zipColor))
            } else if (compareWith == COMPARE_UTILITY) {
                val me = DBNew!!.getControlText(getString(R.string.Billing_BMB_MyUsage),languageCode)
                val util = DBNew!!.getControlText(getString(R.string.Billing_UTILITTY_AVG),languageCode)
                legendsTxt
                    .add(me)
                legendsTxt
                    .add(util)
                legendsColors
                    .add(Color.parseColor(currentColor))
                legendsColors
                    .add(Color.parseColor(utilityColor))
            } else if (compareWith == COMPARE_ALL) {
                val me = DBNew!!.getControlText(getString(R.string.Compare_Me),languageCode)
                val util = DBNew!!.getControlText(getString(R.string.Billing_UTILITTY_AVG),languageCode)
                val zip = DBNew!!.getControlText(getString(R.string.Billing_BMB_ZipAvg),languageCode)
                val prev = DBNew!!.getControlText(getString(R.string.Compare_Previous),languageCode)
                legendsTxt
                    .add(me)
                legendsColors
                    .add(Color.parseColor(currentColor))

                if (compareMe) {
                    legendsTxt
                        .add(prev)
                    legendsColors
                        .add(Color.parseColor(previousColor))
                }
                if (compareZip) {
                    legendsTxt
                        .add(zip)
                    legendsColors
                        .add(Color.parseColor(zipColor))
                }
                if (compareUtility) {
                    legendsTxt
                        .add(util)
                    legendsColors
                        .add(Color.parseColor(utilityColor))
                }

            }
            // The allocation entry always comes last, matching its place as the last line set.
            if (isShowAllocation) {
                val waterAllocationtext =
                    DBNew!!.getControlText(getString(R.string.Usage_WaterAlloc), languageCode)
                legendsTxt.add(waterAllocationtext)
                legendsColors.add(Color.parseColor(waterAllocationColor))
            }
            for (i in legendsTxt.indices) {
                // Main layout
                val innerParams =
                    LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                innerParams.gravity = Gravity.CENTER

                val innerLayoutUsage =
                    LinearLayout(activity)
                innerLayoutUsage.orientation = LinearLayout.HORIZONTAL
                innerLayoutUsage.gravity = Gravity.CENTER
                innerLayoutUsage.layoutParams = innerParams

                // circle color layout
                val circleLayoutParams =
                    LinearLayout.LayoutParams(Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP, 8.0f), Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP, 8.0f))

                val circleDrawable =
                    ContextCompat.getDrawable(context!!, R.drawable.circle) as GradientDrawable
                circleDrawable.setColor(legendsColors[i])
                circleLayoutParams.leftMargin = Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP, 3.0f)


                val rangeCircleView = ImageView(activity)
                rangeCircleView.background = circleDrawable
                rangeCircleView.layoutParams = circleLayoutParams

                val rangeUsageTextParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                rangeUsageTextParams.leftMargin = Constant.getPixels(TypedValue.COMPLEX_UNIT_DIP, 3.0f)
                val rangeMarginRight = resources.getDimension(R.dimen.usage_range_margin_right)
                rangeUsageTextParams.rightMargin = rangeMarginRight.toInt()

                val rangeUsagetextView = TextView(activity)
                rangeUsagetextView.layoutParams = rangeUsageTextParams
                val txtSize = resources.getDimension(R.dimen.usage_range_text_size)
                rangeUsagetextView.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
                rangeUsagetextView.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    txtSize
                )
                rangeUsagetextView.text = legendsTxt[i]
                innerLayoutUsage.addView(rangeCircleView)
                innerLayoutUsage.addView(rangeUsagetextView)

                linearLayout.addView(innerLayoutUsage)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * An item is built only when both strings are present. Otherwise usageViewPagerItem stays
     * null, and the !! in initializeDefaultSelectedUnitTab throws into this catch.
     */
    private fun initArguments() {
        try {
            val arguments = arguments
            if (arguments != null) {
                var usageViewPagerItem: CompareViewPagerItem? = null
                val tag = arguments.getString("tag")
                if (tag != null) {
                    val tabName = arguments.getString("tabName")
                    if (tabName != null) {
                        usageViewPagerItem = CompareViewPagerItem(tag, tabName)
                    }
                }
                this.usageViewPagerItem = usageViewPagerItem
            }
            initializeDefaultSelectedUnitTab()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setHideShowDisclaimer() {
        // The disclaimer shows when isShown returns true, the same convention as setHideShow.
        if (DBNew?.isShown("Compare.Disclaimer") == true) {
            rlDisclaimerLayout?.visibility = (View.VISIBLE)
        } else {
            rlDisclaimerLayout?.visibility = (View.GONE)
        }
    }

    /**
     * Each flag is the result of DBNew.isShown for its key, and is used below as enabled when
     * true.
     */
    private fun setHideShow() {
        // The flags are read once in onCreateView. compareDataResponse uses them to drop lists,
        // and the legend and cards use them to choose entries.
        compareAll = DBNew!!.isShown("Compare.All")
        compareMe = DBNew!!.isShown("Compare.Me")
        compareUtility = DBNew!!.isShown("Compare.Utility")
        compareZip = DBNew!!.isShown("Compare.Zip")
        summaryVisible = DBNew!!.isShown("Compare.Summary")
        isWaterAllocationEnable =
            DBNew!!.isShown("Water.WaterAllocation")
        isBioMonthly = DBNew!!.isShown("Water.BiMonthly")
        soFarVisible = DBNew!!.isShown("Usage.SoFar")
        projectUsageVisible = DBNew!!.isShown("ProjectUsage")
    }

    /**
     * Sets the unit suffix before the request so cards drawn from the answer match the unit. The
     * progress dialog shown here is hidden in onAPIResponse or onInternalServerError.
     */
    private fun getCompareData() {
        selectDollerKwhGL()
        SCMProgressDialog.showProgressDialog(activity)
        val taskType = getTaskTypeForPram()
        val callFor = getCallFor()
        isShowAllocation = false
        if (callFor.equals(
                "w",
                ignoreCase = true
            )
        ) {
            // Allocation is shown for water only with HCF or gallon units, whose request types are
            // K and G, and never for dollars.
            if (taskType.equals(
                    "K",
                    ignoreCase = true
                ) || taskType.equals("G", ignoreCase = true)
            ) {
                isShowAllocation = isWaterAllocationEnable
            }
            // Only water requests pass the bimonthly flag. Other utilities always send false.
            compareManager!!.getCompareData(
                "getCompareData", sharedpref!!.loadPreferences(
                    Constant.DEFAULTACCOUNTNUMBER
                ), sharedpref!!.loadPreferences(Constant.USERID), taskType,
                callFor, languageCode, isBioMonthly
            )
        } else {
            compareManager!!.getCompareData(
                "getCompareData", sharedpref!!.loadPreferences(
                    Constant.DEFAULTACCOUNTNUMBER
                ), sharedpref!!.loadPreferences(Constant.USERID), taskType,
                callFor, languageCode, false
            )
        }

    }

    /**
     * Example: HCF_TAB yields getTaskType "W" and the suffix " HCF". An unmatched type keeps the
     * previous suffix.
     */
    internal fun selectDollerKwhGL() {
        if (getTaskType().equals("D")) {
            topValueExtension = (Utils.getCurrencySymbol() + " ")
        } else if (getTaskType().equals("K")) {
            topValueExtension = " kWh"
        } else if (getTaskType().equals("C")) {
            topValueExtension = " " + SCMUtils.getLabelText(R.string.Usage_CCF)
        } else if (getTaskType().equals("W")) {
            topValueExtension = " HCF"
        } else if (getTaskType().equals("G")) {
            topValueExtension = " GAL"
        }
    }

    /**
     * Removes the previous chart view and inserts a new one, so listeners and highlights on the
     * old chart are dropped.
     */
    fun getCombinedChart(ll_crtLayout: LinearLayout?): CombinedChart? {
        ll_crtLayout!!.removeAllViews()
        ll_crtLayout.addView(addCombinedChart())
        return mChart
    }

    /**
     * True only for a non-null, non-empty list. It serves throughout as the test for whether a
     * series has data.
     */
    fun checkArrayNotNull(li: ArrayList<*>?): Boolean {
        return li != null && li.size > 0
    }



    private fun setLagendLayoutVisibility(bool: Boolean) {
        if (bool) {
            ll_LegendLayout.visibility = View.VISIBLE
        } else {
            ll_LegendLayout.visibility = View.GONE
        }
    }

    /**
     * The Me tab starts selected, which sets compareWith to COMPARE_ME and fills the disclaimer
     * text.
     */
    private fun initlizeComparetype(view: View) {
        ll_compare_type = view.findViewById(R.id.ll_compare_type)
        ll_unit_type = view.findViewById(R.id.ll_unit_type)
        compareTypeChildViewExtraction(ll_compare_type!!, true, false, false, false)
        unitType()
    }

    /**
     * A tab is hidden by blanking its label. The dollar tab is hidden only when its feature is off
     * and the payment config is "0". Fallbacks: power without kWh goes to dollars, and water
     * without HCF goes to gallons, then to dollars if gallons are off too.
     */
    private fun unitType() {
        isUnitTabSelectedInitially = false
        if (usageViewPagerItem!!.tag == CompareViewPagerItem.USAGE_POWER) {
            if (!isKwhFeatureAvailable()) {
                USAGE_KWH = ""
                selectedUnitTab = DOLLAR_TAB
            }
            if (!isDollarFeatureAvailable()) {
                if (GlobalAccess.getInstance().getPAYMENTCONFIG().equals(
                        "0",
                        ignoreCase = true
                    )
                ) {
                    USAGE_DOLLAR = ""
                }
            }
            unitChildViewExtraction(ll_unit_type!!, USAGE_KWH, USAGE_DOLLAR, "", 1)
        } else if (usageViewPagerItem!!.tag == CompareViewPagerItem.USAGE_WATER) {
            if (!isHCFFeatureAvailable()) {
                USAGE_HCF = ""
                selectedUnitTab = GAL_TAB
            }
            if (!isGallonFeatureAvailable()) {
                if (selectedUnitTab == GAL_TAB) {
                    selectedUnitTab = DOLLAR_TAB
                }
                USAGE_GAL = ""
            }
            if (!isDollarFeatureAvailable()) {
                if (GlobalAccess.getInstance().getPAYMENTCONFIG().equals(
                        "0",
                        ignoreCase = true
                    )
                ) {
                    USAGE_DOLLAR = ""
                }
            }
            // Water uses three slots in the order HCF, gallons and dollars. Power and gas use two,
            // with the third slot left blank and hidden.
            unitChildViewExtraction(ll_unit_type!!, USAGE_HCF, USAGE_GAL, USAGE_DOLLAR, 1)
        } else if (usageViewPagerItem!!.tag == CompareViewPagerItem.USAGE_GAS) {
            if (!isCCFFeatureAvailable()) {
                selectedUnitTab = DOLLAR_TAB
                USAGE_CCF = ""
            }
            if (!isDollarFeatureAvailable()) {
                if (GlobalAccess.getInstance().getPAYMENTCONFIG().equals(
                        "0",
                        ignoreCase = true
                    )
                ) {
                    USAGE_DOLLAR = ""
                }
            }
            unitChildViewExtraction(ll_unit_type!!, USAGE_CCF, USAGE_DOLLAR, "", 1)
        }
    }

    /**
     * Slots are found by view id and get their label and styling, with the slot numbered
     * selUnitTab shown as selected. An empty label hides its slot.
     */
    private fun unitChildViewExtraction(
        ll_unit_type: ViewGroup,
        unit1: String,
        unit2: String,
        unit3: String,
        selUnitTab: Int
    ) {
        val countUnit = ll_unit_type.childCount
        for (k in 0..countUnit - 1) {
            var child: View = ll_unit_type.getChildAt(k)
            if ((child as ViewGroup).id == R.id.unit1) {
                if (unit1.isEmpty()) {
                    (child as ViewGroup).visibility = View.GONE
                } else {
                    val textview = (child as ViewGroup).getChildAt(0) as TextView
                    textview.text = unit1
                    setSelectedUnSelectedUnitTabColorAndFont(
                        selUnitTab == 1,
                        textview,
                        child as View
                    )
                }
            } else if ((child as ViewGroup).id == R.id.unit2) {
                if (unit2.isEmpty()) {
                    (child as ViewGroup).visibility = View.GONE
                } else {
                    val textview = (child as ViewGroup).getChildAt(0) as TextView
                    textview.text = unit2
                    setSelectedUnSelectedUnitTabColorAndFont(
                        selUnitTab == 2,
                        textview,
                        child as View
                    )
                }
            } else if ((child as ViewGroup).id == R.id.unit3) {
                if (unit3.isEmpty()) {
                    (child as ViewGroup).visibility = View.GONE
                } else {
                    val textview = (child as ViewGroup).getChildAt(0) as TextView
                    textview.text = unit3
                    setSelectedUnSelectedUnitTabColorAndFont(
                        selUnitTab == 3,
                        textview,
                        child as View
                    )
                }
            }

            // Only visible slots get a click handler. It maps the tab text back to a unit code by
            // comparing with the USAGE_ labels, restyles the clicked slot as selected, fetches
            // again and updates the y-axis title.
            if ((child as ViewGroup).visibility == View.VISIBLE) {
                child.setOnClickListener(null)
                child.setOnClickListener(View.OnClickListener { view: View? ->
                    val textview = (child as ViewGroup).getChildAt(0) as TextView
                    if (textview.text.equals(USAGE_KWH)) {
                        selectedUnitTab = KWH_TAB
                    }
                    if (textview.text.equals(USAGE_DOLLAR)) {
                        selectedUnitTab = DOLLAR_TAB
                    }
                    if (textview.text.equals(USAGE_HCF)) {
                        selectedUnitTab = HCF_TAB
                    }
                    if (textview.text.equals(USAGE_CCF)) {
                        selectedUnitTab = CCF_TAB
                    }
                    if (textview.text.equals(USAGE_GAL)) {
                        selectedUnitTab = GAL_TAB
                    }
                    if ((child as ViewGroup).id == R.id.unit1) {
                        unitChildViewExtraction(ll_unit_type, unit1, unit2, unit3, 1)
                    }
                    if ((child as ViewGroup).id == R.id.unit2) {
                        unitChildViewExtraction(ll_unit_type, unit1, unit2, unit3, 2)
                    }

                    if ((child as ViewGroup).id == R.id.unit3) {
                        unitChildViewExtraction(ll_unit_type, unit1, unit2, unit3, 3)
                    }
                    getCompareData()
                    setYaxisTitle()
                })
            }
        }
    }

  
    /**
     * Each child must hold a TextView at index 0 and an ImageView at index 1. A click reselects
     * the tabs and redraws from the stored lists, with no new request.
     */
    private fun compareTypeChildViewExtraction(
        ll_compair_type: ViewGroup,
        meIsSelected: Boolean,
        zipIsSelected: Boolean,
        utilityIsSelected: Boolean,
        allIsSelected: Boolean
    ) {
        val countCompairtype = ll_compair_type.childCount
        for (k in 0..countCompairtype - 1) {
            val child: View = ll_compair_type.getChildAt(k)
            val textview = (child as ViewGroup).getChildAt(0) as TextView
            val imgeview = (child as ViewGroup).getChildAt(1) as ImageView

            if ((child as ViewGroup).id == R.id.me) {
                textview.text = ME
                setSelectedTimerTab(getTimeTabItem(0, ME, meIsSelected), textview, imgeview, false)
            } else if ((child as ViewGroup).id == R.id.zip) {
                textview.text = ZIP
                setSelectedTimerTab(getTimeTabItem(1, ZIP, zipIsSelected), textview, imgeview, false)
            } else if ((child as ViewGroup).id == R.id.utility) {
                textview.text = UTILITY
                setSelectedTimerTab(getTimeTabItem(2, UTILITY, utilityIsSelected), textview, imgeview, false)
            } else if ((child as ViewGroup).id == R.id.all) {
                textview.text = ALL
                setSelectedTimerTab(getTimeTabItem(3, ALL, allIsSelected), textview, imgeview, false)
            }


            child.setOnClickListener(null)
            child.setOnClickListener(View.OnClickListener { view: View? ->
                if ((child as ViewGroup).id == R.id.me) {
                    compareTypeChildViewExtraction(ll_compare_type!!, true, false, false, false)
                } else if ((child as ViewGroup).id == R.id.zip) {
                    compareTypeChildViewExtraction(ll_compare_type!!, false, true, false, false)
                } else if ((child as ViewGroup).id == R.id.utility) {
                    compareTypeChildViewExtraction(ll_compare_type!!, false, false, true, false)
                } else if ((child as ViewGroup).id == R.id.all) {
                    compareTypeChildViewExtraction(ll_compare_type!!, false, false, false, true)
                }
                changeUnit()
            })
        }
    }


    /**
     * section 0 to 3 must match the me, zip, utility, all order that setSelectedTimerTab maps onto
     * compareWith.
     */
    private fun getTimeTabItem(section: Int, item: String, isSelected: Boolean): CompareTabItem {
        val compareTabItem = CompareTabItem()
        compareTabItem.section = section
        compareTabItem.timeText = item
        compareTabItem.isSelected = isSelected
        return compareTabItem
    }

    /**
     * Only the selected tab assigns compareWith and a disclaimer, so unselected tabs leave both
     * untouched. Disclaimer text is parsed as legacy HTML.
     */
    private fun setSelectedTimerTab(
        item: CompareTabItem,
         tView: TextView,
         imgView: ImageView,
        clickDate: Boolean
    ) {
        if (item.isSelected) {
            tView.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
            imgView.setBackgroundResource(R.drawable.whitecircle)
            imgView.visibility = View.VISIBLE
        } else {
            tView.setTextColor(ContextCompat.getColor(requireContext(), R.color.usage_duration_un_selected_color))

            imgView.setBackgroundResource(R.drawable.grey_cicrle)
            imgView.visibility = View.INVISIBLE
        }

        var disclaimer: String? = null
        if (item.isSelected) {
            when (item.section) {
                0 -> {
                    compareWith = COMPARE_ME
                    setDatePeriodVisibility(true)
                    disclaimer=DBNew!!.getControlText(getString(R.string.Compare_CompareMeenablesto),languageCode)
                }
                1 -> {
                    compareWith = COMPARE_ZIP
                    setDatePeriodVisibility(true)
                    disclaimer = DBNew!!.getControlText(getString(R.string.Compare_Disclaimer_Zip),languageCode)
                }
                2 -> {
                    compareWith = COMPARE_UTILITY
                    setDatePeriodVisibility(true)
                    disclaimer = DBNew!!.getControlText(getString(R.string.Compare_Disclaimer_Utility),languageCode)
                }
                3 -> {
                    compareWith = COMPARE_ALL
                    setDatePeriodVisibility(true)
                    disclaimer = DBNew!!.getControlText(getString(R.string.Compare_Disclaimer_All),languageCode)
                }
            }
        }
        if (disclaimer != null) {
            tv_disclaimer?.text =  SCMUtils.getLabelText(R.string.Billing_Utility_Disclaimer_heading);
            tv_disclaimer_details!!.text = Html.fromHtml(disclaimer, Html.FROM_HTML_MODE_LEGACY);
        }
    }

}
