/*
 * Lists previous meter readings, one RecyclerView row per PreviousReading, showing service type,
 * meter number and the last reading's value, type and date. Rows are inflated in
 * onCreateViewHolder, their views cached in CustomViewHolder, and filled in onBindViewHolder from
 * the entry at the given position.
 */
package com.pelnelio.manitoba.service_tracking.controller

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pelnelio.kotlin.BaseActivity
import com.pelnelio.manitoba.R
import com.pelnelio.manitoba.service_tracking.model.data.submitMeterReading.PreviousReading
import com.pelnelio.manitoba.utilities.SCMUtils

import java.util.ArrayList

class SubmitMeterPreviousReadingAdapter(
    var context: Activity?,
    list: List<PreviousReading>?
) : RecyclerView.Adapter<SubmitMeterPreviousReadingAdapter.CustomViewHolder>() {

    /**
     * As in the final preview adapter, a null list or one that isn't an ArrayList makes this cast
     * throw during construction.
     */
    private var list: ArrayList<PreviousReading>? = list as ArrayList<PreviousReading>

    class CustomViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvServiceType: TextView? = itemView.findViewById(R.id.tvServiceType)
        var tvMeterNumber: TextView? = itemView.findViewById(R.id.tvMeterNumber)
        var tvLastReadingValue: TextView? = itemView.findViewById(R.id.tvLastReadingValue)
        var tvLastReadingType: TextView? = itemView.findViewById(R.id.tvLastReadingType)
        var tvLastReadingDate: TextView? = itemView.findViewById(R.id.tvLastReadingDate)
    }

    /**
     * Only the service type is mapped through SCMUtils; the reading type is shown exactly as
     * stored.
     */
    override fun onBindViewHolder(holder: CustomViewHolder, position: Int) {
        val pojo = list?.get(position)
        holder.tvServiceType?.text = SCMUtils.getServiceType(pojo?.serviceType)
        holder.tvMeterNumber?.text = pojo?.meterNumber
        holder.tvLastReadingValue?.text = pojo?.readValue
        holder.tvLastReadingType?.text = pojo?.readType
        // Every entry must have a non-null readDate, since the !! throws while binding that row
        // otherwise.
        holder.tvLastReadingDate?.text = BaseActivity.formatDate(pojo?.readDate!!)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.submit_meter_reading_previous_item, parent, false)
        return CustomViewHolder(view)
    }

    override fun getItemCount(): Int {
        // Cannot be null after construction, so the !! always passes.
        return list?.size!!
    }
}
