/*
 * Shows a read-only preview of the meter readings about to be submitted, one RecyclerView row per
 * SubmitMeter. Each row combines per-meter values from its list entry with reading-type and
 * address values from the single shared SubmitMeterDataSet, so every row repeats the same address.
 * Rows are inflated in onCreateViewHolder, their TextViews cached in CustomViewHolder, and filled
 * in onBindViewHolder.
 */
package com.pelnelio.manitoba.service_tracking.controller

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pelnelio.manitoba.R
import com.pelnelio.manitoba.service_tracking.model.data.submitMeterReading.SubmitMeter
import com.pelnelio.manitoba.service_tracking.model.data.submitMeterReading.SubmitMeterDataSet
import com.pelnelio.manitoba.utilities.GlobalAccess
import com.pelnelio.manitoba.utilities.SCMUtils

import java.util.ArrayList

class SubmitMeterFinalPreviewAdapter(
    var context: Activity?,
    list: MutableList<SubmitMeter>?,
    private var submitMeterDataSet: SubmitMeterDataSet?
) : RecyclerView.Adapter<SubmitMeterFinalPreviewAdapter.CustomViewHolder>() {

    /**
     * The cast needs the passed list to be a non-null ArrayList; a null list or any other
     * MutableList type makes construction throw.
     */
    private var list: ArrayList<SubmitMeter>? = list as ArrayList<SubmitMeter>

    /**
     * Looks up each row's TextViews once per inflated view, so binding doesn't repeat
     * findViewById; a field is null if the layout lacks that id.
     */
    class CustomViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var tvMeterNumberPreview: TextView? = view.findViewById(R.id.tvMeterNumberPreview)
        var tvServiceTypePreview: TextView? = view.findViewById(R.id.tvServiceTypePreview)
        var tvReadingTypePreview: TextView? = view.findViewById(R.id.tvReadingTypePreview)
        var tvTownCityPreview: TextView? = view.findViewById(R.id.tvTownCityPreview)
        var tvHouseBuildingNumberPreview: TextView? =
            view.findViewById(R.id.tvHouseBuildingNumberPreview)
        var tvUnitPreview: TextView? = view.findViewById(R.id.tvUnitPreview)
        var tvPostalCodePreview: TextView? = view.findViewById(R.id.tvPostalCodePreview)
        var tvReadingPreview: TextView? = view.findViewById(R.id.tvReadingPreview)
        var tvReadingDatePreview: TextView? = view.findViewById(R.id.tvReadingDatePreview)
    }

    /**
     * Per-meter fields come from the entry at position; the reading-type and address fields are
     * written from submitMeterDataSet on every row and are left as they were when that data set is
     * null.
     */
    override fun onBindViewHolder(holder: CustomViewHolder, position: Int) {
        val pojo = list?.get(position)
        if (pojo != null) {
            holder.tvMeterNumberPreview?.text = pojo.meterNumber
            holder.tvServiceTypePreview?.text = SCMUtils.getServiceType(pojo.serviceType)
            holder.tvReadingPreview?.text = pojo.readingValue
            holder.tvReadingDatePreview?.text = pojo.date
        }
        submitMeterDataSet?.let {
            holder.tvReadingTypePreview?.text = SCMUtils.getReadingType(it.readingType)
            holder.tvTownCityPreview?.text = it.serviceAddressCity
            holder.tvHouseBuildingNumberPreview?.text = it.serviceAddressHouseNumber
            // The unit goes through toString with a safe call, so a null unit sets null text.
            holder.tvUnitPreview?.text = it.serviceAddressUnit?.toString()
            holder.tvPostalCodePreview?.text = it.serviceAddressPostalCode
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is still
        // passed so the layout params resolve against it.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.submit_meter_final_preview_items, parent, false)
        GlobalAccess.getInstance()?.findAlltexts(view as ViewGroup)
        return CustomViewHolder(view)
    }

    override fun getItemCount(): Int {
        // The !! cannot fail here, because the constructor cast already rejects a null list.
        return list?.size!!
    }
}
