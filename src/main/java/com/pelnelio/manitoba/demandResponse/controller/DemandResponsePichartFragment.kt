/*
 * Shows demand-response savings for one account as charts that the user switches with tabs.
 * onCreateView reads a serialized DemandResponseSubDataSetPost and an item index from the
 * arguments, inflates the layout, draws a bar chart of the event figures, and then adds four tabs.
 * Choosing tab 0, 1 or 2 puts a new CombinedChart in the chart container and draws three bars
 * (saved units, saved amount, incentive) from getdataList, which also writes those figures as
 * text. Tab 3 puts a new PieChart there and draws opt-in against opt-out counts. mChart and
 * mPiChart are replaced each time a chart is built, so each draw method must run after its
 * matching get…Chart call.
 */
package com.pelnelio.manitoba.demandResponse.controller

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.google.android.material.tabs.TabLayout
import com.pelnelio.manitoba.R
import com.pelnelio.manitoba.application.controller.BaseFragment
import com.pelnelio.manitoba.demandResponse.model.data.DemandResponseSubDataSetPost
import java.util.Collections

class DemandResponsePichartFragment : BaseFragment(), OnChartValueSelectedListener {
    private var tab_layout: TabLayout? = null
    internal lateinit var mPiChart: PieChart
    private var ll_drawChartlayout: LinearLayout? = null
    private var ll_pichartvalue: LinearLayout? = null
    private var ll_top: LinearLayout? = null
    private var tv_incentive: TextView? = null
    private var tv_saving_values: TextView? = null
    private var tv_saving_kwh_values: TextView? = null
    private var txt_saving_lever_kwh: TextView? = null
    private var txt_saving_level_doller: TextView? = null
    private var txt_insentive_earned: TextView? = null
    private var txt_total_value: TextView? = null
    private var txt_level: TextView? = null
    /**
     * Index into arrList for the event tab, read from the ITEM_POSSITION argument.
     */
    private var itemPossition = 0
    internal lateinit var mChart: CombinedChart
    /**
     * Set in onCreateView before initView runs, because initView and every draw method read it.
     */
    private lateinit var chartdata: DemandResponseSubDataSetPost
    /**
     * Builds a new CombinedChart that fills its parent and stores it in mChart, so later
     * createBarChart calls draw on this newest chart. The no-data text comes from DBNew in the
     * current language, and it is what shows when createBarChart skips drawing.
     */
    private fun addCombinedChart(): CombinedChart? {
        mChart = CombinedChart(requireContext())
        val mChartParams=LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT)
        mChart.layoutParams=mChartParams
        mChart.setNoDataText(DBNew!!.getControlText(getString(R.string.ML_NoDataFound), languageCode))
        mChart.setNoDataTextColor(Color.WHITE)
        return mChart
    }

    /**
     * Same as addCombinedChart but for the pie chart, stored in mPiChart; setMargins takes pixels,
     * so the chart sits 200 px below the top and above the bottom of the container.
     */
    private fun addPiChart(): PieChart? {
        mPiChart = PieChart(requireContext())
        val mChartParams=LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT)
        mChartParams.setMargins(0, 200, 0, 200)
        mPiChart.layoutParams=mChartParams
        mPiChart.setNoDataText(DBNew!!.getControlText(getString(R.string.ML_NoDataFound), languageCode))
        mPiChart.setNoDataTextColor(Color.WHITE)
        return mPiChart
    }

    /**
     * Each value becomes a bar at x equal to its index, so the three values from getdataList land
     * at x = 0, 1 and 2, matching the three axis labels in createBarChart. If anything throws, the
     * BarData is still returned, possibly with no data set in it.
     */
    private fun generateBarData(dataPoints: ArrayList<Float>): BarData? {
        val d = BarData()
        val entries1 = ArrayList<BarEntry>()
        try {
            for (index in dataPoints.indices) {
                entries1.add(BarEntry(index.toFloat(), (dataPoints[index])))
            }
            val set1 = BarDataSet(entries1, "")
            set1.setDrawValues(true)
            set1.setValueTextColor(ContextCompat.getColor(context!!, R.color.usage_dark_gray))
            set1.setValueTextSize(8f)
            // This later call overrides setDrawValues(true), so no value labels are drawn on the
            // bars.
            set1.setDrawValues(false)
            set1.setColors(Color.parseColor("#0BCECF"))
            d.setHighlightEnabled(false)
            // At one x unit between bars, a width of 0.9 leaves a 0.1 gap between neighbours.
            d.barWidth = 0.9f
            d.addDataSet(set1)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return d
    }

    /**
     * Finds the views in the inflated layout and wires tab selection to chart redraws; each
     * looked-up view may be null, so most uses are guarded.
     */
    private fun initView(view: View) {
        tab_layout = view.findViewById(R.id.tab_layout)
        ll_drawChartlayout = view.findViewById(R.id.ll_drawChartlayout)
        ll_pichartvalue = view.findViewById(R.id.ll_pichartvalue)
        ll_top = view.findViewById(R.id.ll_top)
        tv_incentive = view.findViewById(R.id.tv_incentive)
        tv_saving_values = view.findViewById(R.id.tv_saving_values)
        tv_saving_kwh_values = view.findViewById(R.id.tv_saving_kwh_values)
        txt_saving_lever_kwh = view.findViewById(R.id.txt_saving_lever_kwh)
        txt_saving_level_doller = view.findViewById(R.id.txt_saving_level_doller)
        txt_insentive_earned = view.findViewById(R.id.txt_insentive_earned)
        txt_total_value = view.findViewById(R.id.txt_total_value)
        // The total view and the pie centre both show currentyearpassed.
        if (txt_total_value != null) txt_total_value!!.text = chartdata.currentyearpassed.toString()
        if (tab_layout != null) {
            tab_layout!!.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                // Tabs 0-2 show the savings bar chart, tab 3 the participation pie chart
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    // Reads the layout's selected position rather than the tab argument; the three
                    // bar-chart branches differ only in the position they pass to getdataList.
                    when (tab_layout!!.selectedTabPosition) {
                        0 -> {
                            ll_top?.visibility = View.VISIBLE
                            ll_pichartvalue?.visibility = View.GONE
                            // Must come before createBarChart, since it replaces mChart with a
                            // fresh chart in the container.
                            getCombinedChart(ll_drawChartlayout!!)
                            createBarChart(
                                    getdataList(
                                            chartdata, tab_layout!!.selectedTabPosition, itemPossition))

                        }
                        1 -> {
                            ll_top?.visibility = View.VISIBLE
                            ll_pichartvalue?.visibility = View.GONE
                            getCombinedChart(ll_drawChartlayout!!)
                            createBarChart(
                                    getdataList(
                                            chartdata, tab_layout!!.selectedTabPosition, itemPossition))

                        }
                        2 -> {
                            ll_top?.visibility = View.VISIBLE
                            ll_pichartvalue?.visibility = View.GONE
                            getCombinedChart(ll_drawChartlayout!!)
                            createBarChart(
                                    getdataList(
                                            chartdata, tab_layout!!.selectedTabPosition, itemPossition))

                        }
                        3 -> {
                            // Must come before drawChartPiChart, which configures whatever
                            // mPiChart currently holds.
                            getPiChart(ll_drawChartlayout!!)
                            ll_top?.visibility = View.GONE
                            ll_pichartvalue?.visibility = View.VISIBLE
                            drawChartPiChart()
                        }
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {}
                override fun onTabReselected(tab: TabLayout.Tab?) {}
            })
        }
    }

    /**
     * Selection callbacks do nothing; the pie chart registers this fragment, but its data also has
     * highlighting turned off.
     */
    override fun onNothingSelected() {}
    override fun onValueSelected(e: Entry?, h: Highlight?) {}
    /**
     * Colours the indicator and the selected tab text with the stored theme colour, and unselected
     * text gray; Color.parseColor throws IllegalArgumentException if the stored string cannot be
     * parsed.
     */
    private fun setUpTabLayout() {
        tab_layout?.setSelectedTabIndicatorColor(
                Color.parseColor(sharedpref!!.loadThemeColor())
        )
        tab_layout?.setTabTextColors(
                Color.GRAY,
                Color.parseColor(sharedpref!!.loadThemeColor())
        )
    }

    /**
     * Tabs are added in the order that onTabSelected switches on: event, monthly, yearly,
     * participation. The three summary labels use the same localized text and unit suffixes as the
     * bar chart's axis labels.
     */
    private fun setValueForView() {
        tab_layout!!.addTab(
                tab_layout!!.newTab().setText(DBNew!!.getControlText(getString(R.string.ML_DR_Event_Savings), languageCode)))
        tab_layout!!.addTab(
                tab_layout!!.newTab().setText(DBNew!!.getControlText(getString(R.string.Electric_Vehicle_Monthly_Savings), languageCode)))
        tab_layout!!.addTab(
                tab_layout!!.newTab().setText(DBNew!!.getControlText(getString(R.string.ML_DR_Yearly_Savings), languageCode)))
        tab_layout!!.addTab(
                tab_layout!!.newTab().setText(DBNew!!.getControlText(getString(R.string.ML_DR_Participation), languageCode)))
        tab_layout!!.tabGravity = TabLayout.GRAVITY_FILL
        txt_saving_lever_kwh!!.text =
                DBNew!!.getControlText(getString(R.string.ML_BudgetBill_Saving), languageCode) + "(kwh)"
        txt_saving_level_doller!!.text =
                DBNew!!.getControlText(getString(R.string.ML_BudgetBill_Saving), languageCode) + "($)"
        txt_insentive_earned!!.text =
                DBNew!!.getControlText(getString(R.string.ML_DR_Incentive_Earned), languageCode) + "($)"
    }

    @SuppressLint("ResourceAsColor")
    fun createBarChart(barValues: ArrayList<Float>) {
        // When the largest value is 0, nothing is configured and the chart keeps its no-data text.
        // Collections.max would throw on an empty list, but getdataList always returns three
        // values.
        if (Collections.max(barValues) != 0f) {
            mChart.setDrawBarShadow(false)
            mChart.setHighlightFullBarEnabled(false)
            mChart.description.isEnabled = false
            mChart.setDrawGridBackground(true)
            mChart.setDoubleTapToZoomEnabled(false)
            mChart.setPinchZoom(false)
            mChart.setDrawGridBackground(false)
            val data = CombinedData()
            val leftAxis = mChart.axisLeft
            val gridMValues = Collections.max(barValues)
            leftAxis.setDrawZeroLine(true)
            leftAxis.setDrawLabels(true)
            // Headroom above the tallest bar: a maximum of 42.5 gives ceil(46.75) = 47.
            leftAxis.axisMaximum = Math.ceil(1.1 * gridMValues!!).toFloat()
            leftAxis.axisMinimum = 0.0f
            leftAxis.setSpaceTop(20.0f)
            leftAxis.setDrawGridLines(true)
            leftAxis.textColor = Color.WHITE
            leftAxis.isEnabled = true
            leftAxis.setDrawLabels(true)

             val xAxis = mChart.xAxis
            val rightAxis = mChart.axisRight
            rightAxis.isEnabled = false
            rightAxis.setDrawLabels(false)
            rightAxis.setSpaceTop(8.0f)
            // The text colour and size set here are later replaced by white and 12f.
            xAxis.setTextColor(
                    ContextCompat.getColor(activity!!, R.color.usage_dark_gray)
            )
            xAxis.setTextSize(resources.getInteger(R.integer.textsize_usage_axis).toFloat())
            xAxis.setDrawAxisLine(true)
            xAxis.setDrawGridLines(false)
            val realValueDates = ArrayList<String> ()
            realValueDates.add(DBNew!!.getControlText(getString(R.string.ML_BudgetBill_Saving), languageCode) + "(kwh)")
            realValueDates.add(DBNew!!.getControlText(getString(R.string.ML_BudgetBill_Saving), languageCode) + "($)")
            realValueDates.add(DBNew!!.getControlText(getString(R.string.ML_DR_Incentive_Earned), languageCode) + "($)")
            xAxis.position = XAxis.XAxisPosition.BOTTOM
            xAxis.setCenterAxisLabels(false)
            xAxis.setGranularity(1f)
            xAxis.textColor = Color.WHITE
            xAxis.textSize = 12f
            xAxis.setSpaceMin(20f)
            xAxis.setDrawAxisLine(true)
            xAxis.setDrawGridLines(false)
            // Replaced once the data is attached, when both axis bounds are reset from the data's
            // range.
            xAxis.axisMinimum = -1f
            xAxis.setCenterAxisLabels(false)
            xAxis.setGranularity(1f)
            // Maps the bar index on the x axis to its label
            xAxis.setValueFormatter { value1, _ ->
                try {
                    // With granularity 1, labels fall on whole numbers. Index 3, which lies inside
                    // the widened axis, is out of range for the three-item list, and the exception
                    // leaves that label blank.
                    val value = value1.toInt()
                    realValueDates[value]
                } catch (e: Exception) {
                    ""
                }
            }
            // CombinedData keeps a single BarData here, so only one set of bars is shown.
            data.setData(generateBarData(barValues))
            mChart.animateX(2500)
            mChart.animateY(2500, Easing.EasingOption.EaseInOutQuart)

            val l: Legend = mChart.legend
            l.isEnabled=false
            mChart.data = data
            // Needs data.xMax and xMin, so it follows the data assignment. For bars at 0 to 2 the
            // axis runs from -0.5 to 3.75, which leaves room on the right.
            xAxis.axisMaximum = data.xMax + 1.75f
            xAxis.axisMinimum = data.xMin - 0.5f
            mChart.setDrawBarShadow(false)
            mChart.setDrawValueAboveBar(false)
            // Fixes the visible width at 3 x units, less than the 4.25-unit axis span, so the
            // whole range is not shown at once.
            mChart.setVisibleXRange(3f, 3f)
            mChart.setExtraBottomOffset(40f)
            mChart.invalidate()
        }
    }

    /**
     * Two slices, opt-in first and opt-out second, coloured in that same order below. Settings
     * applied after the data is assigned still take effect, because animateXY redraws the chart at
     * the end.
     */
    fun drawChartPiChart() {
        val entries = ArrayList<PieEntry>()
        // toFloat on the counts turns them into slice values; slice sizes are relative, so 30 and
        // 10 give a 75% and a 25% slice.
        entries.add(PieEntry(
                chartdata.totaloptin.toFloat(), DBNew!!.getControlText(getString(R.string.ML_DR_OptIn), languageCode)))
        entries.add(PieEntry(
                chartdata.totaloptout.toFloat(), DBNew!!.getControlText(getString(R.string.ML_DR_OptOut), languageCode)))
        val set = PieDataSet(entries, "")
        val data = PieData(set)
        data.setHighlightEnabled(false)
        val l = mPiChart.legend
        l?.isEnabled = true
        l?.position = Legend.LegendPosition.BELOW_CHART_CENTER
        l?.form = Legend.LegendForm.CIRCLE
        l?.textColor = Color.WHITE
        mPiChart.data = data
        // Values sit outside the slices on leader lines; with a 60% hole there would be little
        // room inside.
        set.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE)
        set.setValueLinePart1OffsetPercentage(80f)
        set.setValueLinePart1Length(0.2f)
        set.setValueLinePart2Length(0.4f)
        mPiChart.isDrawHoleEnabled = true
        mPiChart.setHoleColor(Color.TRANSPARENT)
        mPiChart.transparentCircleRadius = 35f
        mPiChart.centerText = chartdata.currentyearpassed.toString()
        mPiChart.setCenterTextSize(45f)
        mPiChart.setCenterTextColor(Color.WHITE)
        mPiChart.holeRadius = 60f
        val colors = java.util.ArrayList<Int>()
        colors.add(ContextCompat.getColor(context!!, R.color.colorPichartOptIn))
        colors.add(ContextCompat.getColor(context!!, R.color.colorPichartOptOut))
        set.setColors(colors)
        data.setValueTextSize(13f)
        data.setValueTextColor(Color.WHITE)
        mPiChart.setOnChartValueSelectedListener(this)
        mPiChart.description = null
        mPiChart.description = null
        mPiChart.animateXY(1400, 1400)
    }

    /**
     * Clears the container so only one chart is ever in it, then returns the same instance that is
     * now in mChart.
     */
    fun getCombinedChart(view: LinearLayout): CombinedChart? {
         view.removeAllViews()
        val mCombinedChart = addCombinedChart()
        view.addView(mCombinedChart)
        return mCombinedChart
    }

    fun getPiChart(view: LinearLayout): PieChart? {
        view.removeAllViews()
        val mPieChart = addPiChart()
        view.addView(mPieChart)
        return mPieChart
    }

    /**
     * Collects the three figures for a tab as floats in the order units, amount, incentive,
     * matching bar indexes 0 to 2 and their labels. As a side effect it fills the summary text
     * views.
     */
    fun getdataList(
            demandResponseSubDataSetPost: DemandResponseSubDataSetPost,
            tabPosition: Int,
            itemPosition: Int
    ): ArrayList<Float> {
        val list = ArrayList<Float>()
        list.clear()
        var incentiveEarned = ""
        var savedamt = ""
        var savedunits = ""
        // tabPosition must be 0, 1 or 2. Any other value leaves the strings empty, and toFloat then
        // throws NumberFormatException.
        if (tabPosition == 0) {
            // The event tab reads the item chosen by itemPosition from arrList. The monthly and
            // yearly tabs use account-level totals instead.
            incentiveEarned =
                    demandResponseSubDataSetPost.arrList[itemPosition].eventSaving!!.incentiveEarned
            // Throws if itemPosition is outside arrList or eventSaving is null; the monthly and
            // yearly branches throw in the same way on a null saving object.
            savedamt = demandResponseSubDataSetPost.arrList[itemPosition].eventSaving!!.savedAmount
            savedunits = demandResponseSubDataSetPost.arrList[itemPosition].eventSaving!!.savedUnits
        } else if (tabPosition == 1) {
            incentiveEarned = demandResponseSubDataSetPost.accountMonthlySaving!!.incentiveEarned
            savedamt = demandResponseSubDataSetPost.accountMonthlySaving!!.savedAmount
            savedunits = demandResponseSubDataSetPost.accountMonthlySaving!!.savedUnits
        } else if (tabPosition == 2) {
            incentiveEarned = demandResponseSubDataSetPost.accountYearlySaving!!.incentiveEarned
            savedamt = demandResponseSubDataSetPost.accountYearlySaving!!.savedAmount
            savedunits = demandResponseSubDataSetPost.accountYearlySaving!!.savedUnits
        }
        // Each string is parsed and shown with two decimals, so "12.345" becomes "12.35";
        // String.format uses the default locale, which may use a comma as the decimal separator. A
        // non-numeric string throws NumberFormatException before anything is drawn.
        if (tv_incentive != null) tv_incentive!!.text =
                String.format(
                        "%.2f", incentiveEarned.toFloat()
                )
        if (tv_saving_values != null) tv_saving_values!!.text =
                String.format(
                        "%.2f", (savedamt.toFloat())
                )
        if (tv_saving_kwh_values != null) tv_saving_kwh_values!!.text =
                String.format(
                        "%.2f", (savedunits.toFloat())
                )
        // The order here sets bar positions: units at x 0, amount at 1, incentive at 2.
        list.add(savedunits.toFloat())
        list.add(savedamt.toFloat())
        list.add(incentiveEarned.toFloat())
        return list
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // The cast throws if the argument is missing, because null cannot be cast to the non-null
        // type.
        chartdata= arguments?.getSerializable("DEMANDRESPONSEDATASETPOST") as DemandResponseSubDataSetPost
        // getInt yields 0 when the key is absent; the !! only fails when there are no arguments at
        // all.
        itemPossition= arguments?.getInt("ITEM_POSSITION")!!
        if (container != null) {
            setLayout(inflater, container, R.layout.demandresponse_pichart_fragment)
        }
        setDefaultVariables()
        // Relies on mainView already being set by setLayout or setDefaultVariables; initView also
        // needs chartdata from above.
        initView(mainView!!)
        getCombinedChart(ll_drawChartlayout!!)
        // The first draw uses tab 0 with item 0 of arrList, not itemPossition; later selections of
        // the event tab use itemPossition.
        createBarChart(getdataList(chartdata, 0, 0))
        // Tabs are added only after the first chart has been drawn, and after initView has
        // registered the tab listener.
        setValueForView()
        globalvariables!!.findAlltexts(mainView)
        setUpTabLayout()
        return mainView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
