/*
 * Lists one row per SubmitMeter and lets the user enter a reading and a date for each meter.
 * Tapping a row's calendar icon or radio button, or a focus change on its reading field, selects
 * that meter. Selecting copies the row's reading and date into the SubmitMeter, reports it to the
 * fragment through SelectMeterInterface, and mirrors the reading onto the shared MeterView. Each
 * bind swaps the row's TextWatcher, so a recycled row writes only into the meter it currently
 * shows.
 */
package com.pelnelio.manitoba.service_tracking.controller

import com.alexzaitsev.meternumberpicker.MeterView
import android.app.Activity
import android.app.DialogFragment
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelnelio.manitoba.R
import com.pelnelio.manitoba.Usage.controller.DatePickerFragment
import com.pelnelio.manitoba.service_tracking.model.data.submitMeterReading.SubmitMeter
import com.pelnelio.manitoba.service_tracking.model.data.submitMeterReading.SubmitMeterDataSet
import com.pelnelio.manitoba.utilities.CustomEditText
import com.pelnelio.manitoba.utilities.SCMUtils

class SubmitMeterReadingListAdapter(
    var context: Activity?,
    private val submitMeterDataSet: SubmitMeterDataSet?,
    fragment: SubmitMeterReadingFragment,
    private var meterReader1: MeterView?
) : RecyclerView.Adapter<SubmitMeterReadingListAdapter.CustomViewHolder>() {
    private var list: ArrayList<SubmitMeter>?
    private var listener: SelectMeterInterface?
    private var defaultSelected = false


    init {
        // The cast is to a non-null ArrayList, so the data set and its submitMeters list must be
        // non-null and must be an ArrayList.
        list = submitMeterDataSet?.submitMeters as ArrayList<SubmitMeter>
        listener = fragment
    }

    class CustomViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvServiceType = itemView.findViewById<TextView>(R.id.tvServiceType)
        var tvMeterNumber = itemView.findViewById<TextView>(R.id.tvMeterNumber)
        var etMeterReadingValue = itemView.findViewById<CustomEditText>(R.id.etMeterReadingValue)
        var dateOfReading = itemView.findViewById<EditText>(R.id.dateOfReading)
        var calenderIcon = itemView.findViewById<TextView>(R.id.calenderIcon)
        var rbSelectMeterNumber = itemView.findViewById<RadioButton>(R.id.rbSelectMeterNumber)
        /**
         * Holds the watcher added at the last bind so the next bind can detach it before reusing
         * the row.
         */
        var readingWatcher: TextWatcher? = null

        init {

            // The date can only be changed through the calendar picker, never by typing.
            dateOfReading?.isEnabled = false
        }


    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomViewHolder {
        val view: View =
            LayoutInflater.from(parent.context).inflate(R.layout.submit_meter_list_reading_horizontal_item, parent, false)
        return CustomViewHolder(view)
    }


    override fun onBindViewHolder(holder: CustomViewHolder, position: Int) {
        val meter = list?.get(position)

        holder.tvServiceType?.text = (SCMUtils.getServiceType(meter?.serviceType))
        holder.tvMeterNumber?.text = meter?.meterNumber

        meter?.position = position




        // Detaching first matters because the setText calls below would otherwise fire the
        // previous meter's watcher and overwrite that meter's reading with this row's text.
        holder.readingWatcher?.let { holder.etMeterReadingValue?.removeTextChangedListener(it) }
        holder.dateOfReading?.setText(meter?.date)
        // Prefills the stored reading, or readingLength zeros when there is none, for example "5"
        // gives "00000"; the length filter below caps typing at the same number of digits.
        holder.etMeterReadingValue?.setText(meter?.readingValue?.takeIf { it.isNotEmpty() } ?: getLengthTextValue(meter?.readingLength!!.toInt()))
        holder.etMeterReadingValue.setFilters(InputFilter.LengthFilter(meter?.readingLength!!.toInt()))


        // Selecting first saves the row's current reading and date into the meter before the
        // picker opens.
        holder.calenderIcon?.setOnClickListener {
            setRadioButton(meter, holder)
            showCalender(holder.dateOfReading, meter)

        }


        holder.rbSelectMeterNumber?.setOnClickListener {
            setRadioButton(meter, holder)

        }

        //  OnFocusChangeListener
        holder.etMeterReadingValue?.setOnFocusChangeListener { _, _ ->
            setRadioButton(meter, holder)

        }
        // Every edit is stored in the bound meter. The MeterView is updated only while this row's
        // radio button is checked.
        val watcher = object : TextWatcher {
            override fun afterTextChanged(mEdit: Editable) {
                meter.readingValue = (mEdit.toString())
                Log.e("Click1", "afterTextChanged===")
                submitMeterReadingInMeter(
                    meter.readingLength,
                    mEdit.toString(),
                    holder.rbSelectMeterNumber?.isChecked!!
                )

            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

                Log.e("Click1", "beforeTextChanged===")


            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                Log.e("Click1", "onTextChanged===")
            }
        }
        holder.etMeterReadingValue?.addTextChangedListener(watcher)
        holder.readingWatcher = watcher

        // On the first bind of row 0, the fragment receives that row's view and the first meter is
        // selected by default.
        if (position == 0 && !defaultSelected) {
            defaultSelected = true
            listener?.onSelectMeterView(holder.itemView)
            setRadioButton(meter, holder)
        }

    }

    override fun getItemCount(): Int {
        // The list must be non-null here.
        return list?.size!!
    }

    private fun showCalender(view: TextView?, meter: SubmitMeter?) {

        try {
            val select: DatePickerFragment.OnDatePickerSelection =
                object : DatePickerFragment.OnDatePickerSelection {
                    // The picked date goes to both the field and the meter, so it survives the row
                    // being rebound.
                    override fun onDateSelected(date: String?) {

                        view?.text = date
                        meter?.date = date

                    }

                }

            val newFragment: DialogFragment =
                DatePickerFragment(select, false, true, view?.text?.toString())

            // Needs a non-null Activity. Any exception, including a null context, is caught and
            // printed, and then no picker is shown.
            newFragment.show(context!!.fragmentManager, "datePicker")

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Marks the meter as checked and copies the row's reading and date into it. It then pushes the
     * reading to the MeterView as selected and notifies the listener.
     */
    private fun setRadioButton(meter: SubmitMeter?, holder: CustomViewHolder) {

        meter?.readingValue = holder.etMeterReadingValue?.text?.toString()
        meter?.date = holder.dateOfReading?.text?.toString()
        meter?.isChecked = true


        submitMeterReadingInMeter(
            meter?.readingLength,
            holder.etMeterReadingValue?.text?.toString(),
            true
        )
        listener?.onSelectMeter(meter)

    }

    internal fun submitMeterReadingInMeter(
        readingLength: String?,
        readingValue: String?,
        isChecked: Boolean
    ) {

        // Only the selected row drives the MeterView. An empty reading is shown as 0. For example,
        // readingLength "5" with "0042" sets 5 digits and the value 42. Text that is not a number
        // makes toInt throw.
        if (isChecked) {
            var readingValue: String? = readingValue.toString()
            if (readingValue == "")
                readingValue = "0"


            if (meterReader1 != null)

                meterReader1?.setNumbersOf(
                    readingLength!!.toInt(),
                    0
                )

            meterReader1?.setValue(readingValue!!.toInt())

        }
    }

    // Builds a string of zeros with the given length
    private fun getLengthTextValue(length: Int): String? {
        // For a length of zero or less the loop range is empty and the result is "".
        var text = ""

        for (i in 1..length) {

            text += "0"

            if (i == length)
                break
        }

        return text
    }


    /**
     * onSelectMeter receives the meter after the row's values have been copied into it.
     * onSelectMeterView receives the first row's view when that row is selected automatically.
     */
    interface SelectMeterInterface {
        fun onSelectMeter(submitMeter: SubmitMeter?)
        fun onSelectMeterView(view: View)
    }

    // A null second filter is dropped and only the first one is applied
    fun CustomEditText?.setFilters(vararg filters: InputFilter?) {

        // With two filters where the second is null, only the first is applied. With the single
        // filter passed in onBindViewHolder, the array is assigned as it is.
        if (filters.size > 1 && filters[1] == null) {
            this?.filters = arrayOf(filters[0])

        } else this?.filters = filters as Array<out InputFilter>?
    }
}
