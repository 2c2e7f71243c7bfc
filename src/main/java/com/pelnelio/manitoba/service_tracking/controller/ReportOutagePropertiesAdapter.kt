/*
 * Shows property addresses as radio rows, with a single selection held in lastItemChecked. A tap
 * on a row or on its radio stores that row's position and rebinds every row. Binding then checks
 * only the matching radio and passes its Datum to the OnPropertyClickAdapter. Nothing is reported
 * until the first tap.
 */
package com.pelnelio.manitoba.service_tracking.controller

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.pelnelio.manitoba.Outage.model.data.Datum
import com.pelnelio.manitoba.R
import com.pelnelio.manitoba.utilities.CustomRadioButton
import com.pelnelio.manitoba.utilities.CustomTextView
import com.pelnelio.manitoba.utilities.GlobalAccess

import java.util.ArrayList

class ReportOutagePropertiesAdapter(
    context: Context?,
    datumList: ArrayList<Datum>?,
    onPropertyClickAdapter: OnPropertyClickAdapter
) : RecyclerView.Adapter<ReportOutagePropertiesAdapter.DatumViewHolder>() {
    private val context: Context?
    private val datumList: ArrayList<Datum>?
    var lastItemChecked = -1
    private val onPropertyClickFromAdapter: OnPropertyClickAdapter

    init {
        this.context = context
        this.datumList = datumList
        onPropertyClickFromAdapter = onPropertyClickAdapter
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DatumViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.properties_item_layout, parent, false)
        return DatumViewHolder(view)
    }

    override fun onBindViewHolder(holder: DatumViewHolder, position: Int) {
        // When datumList is null this is never reached, since getItemCount reports 0, but the
        // fields are still read null-safely.
        val datum = datumList?.get(position)
        holder.cityTownTV?.text = datum?.city
        holder.postalCodeTV?.text = datum?.postalCode
        holder.houseBuildingTV?.text = datum?.streetNumber
        holder.unitTV?.text = datum?.unit
        if (position == lastItemChecked) {
            holder.propertiesRB?.isChecked = true
            // The report comes from binding, not from the tap itself. So the listener gets the
            // same datum again each time this row is rebound, for example after scrolling back or
            // after any later notify call.
            onPropertyClickFromAdapter.onPropertyClickFromAdapter(datum)
        } else holder.propertiesRB?.isChecked = false
    }

    override fun getItemCount(): Int {
        // Returns 0 when the adapter was built with a null list.
        return datumList?.size ?: 0
    }

    inner class DatumViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var propertiesLL: LinearLayout?
        var propertiesRB: CustomRadioButton?
        var cityTownTV: CustomTextView?
        var postalCodeTV: CustomTextView?
        var houseBuildingTV: CustomTextView?
        var unitTV: CustomTextView?

        init {
            propertiesLL = itemView.findViewById(R.id.propertiesLL)
            propertiesRB = itemView.findViewById(R.id.propertiesRB)
            // Single choice: store the tapped row (its radio or its address) and rebind all rows so
            // the previously checked radio clears. adapterPosition can be -1 while a layout is
            // pending, which leaves no row checked.
            val select = View.OnClickListener { v ->
                lastItemChecked = adapterPosition
                notifyDataSetChanged()
            }
            propertiesRB?.setOnClickListener(select)
            itemView.setOnClickListener(select)
            cityTownTV = itemView.findViewById(R.id.cityTownTV)
            postalCodeTV = itemView.findViewById(R.id.postalCodeTV)
            houseBuildingTV = itemView.findViewById(R.id.houseBuildingTV)
            unitTV = itemView.findViewById(R.id.unitTV)
            val globalAccess = GlobalAccess.getInstance()
            if (globalAccess != null) globalAccess.findAlltexts(itemView as ViewGroup)
        }
    }

    /**
     * Receives the Datum of the checked row, and can be called more than once for the same
     * selection.
     */
    interface OnPropertyClickAdapter {
        fun onPropertyClickFromAdapter(datum: Datum?)
    }
}
