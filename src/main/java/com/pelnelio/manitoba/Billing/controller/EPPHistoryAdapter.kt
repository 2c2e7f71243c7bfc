/*
 * RecyclerView adapter that shows one row per EPPHistory, headed by service type and meter number,
 * with a horizontal list of that entry's EPPDetails that the header toggles open and closed.
 * onCreateViewHolder builds a holder whose init wires a detail adapter over all entries' details,
 * but onBindViewHolder replaces it with one for the bound row only. Expanded flags live in
 * expandedStates keyed by position, so recycled views are restored on bind instead of keeping a
 * previous row's state.
 */
package com.pelnelio.manitoba.Billing.controller

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelnelio.fontawesome.TextAwesome
import com.pelnelio.manitoba.Billing.model.data.EPPDetails
import com.pelnelio.manitoba.Billing.model.data.EPPHistory
import com.pelnelio.manitoba.R
import com.pelnelio.manitoba.utilities.CustomTextView
import com.pelnelio.manitoba.utilities.GlobalAccess
import com.pelnelio.manitoba.utilities.SCMUtils

class EPPHistoryAdapter(var context: Context?, private var eppHistoryList: ArrayList<EPPHistory>?) : RecyclerView.Adapter<EPPHistoryAdapter.EPPAdapterViewHolder>() {

    class EPPAdapterViewHolder(itemView: View, context: Context?, historyList: ArrayList<EPPHistory>?) : RecyclerView.ViewHolder(itemView) {
        var meterNumberLL: LinearLayout? = itemView.findViewById(R.id.meterNumberLL)
        var meterNumberTV: CustomTextView? = itemView.findViewById(R.id.meterNumberTV)
        var meterNumberArrowIcon: TextAwesome? = itemView.findViewById(R.id.meterNumberArrowIcon)
        var eppHistoryDetailRV: RecyclerView? = itemView.findViewById(R.id.eppHistoryDetailRV)
        var eppHistoryDetailLL: LinearLayout? = itemView.findViewById(R.id.eppHistoryDetailLL)

        var eppHistoryDetailAdapter: EPPHistoryDetailAdapter? = null

        init {
            // Example: two histories with 2 and 3 non-null details give this list 5 items; a null
            // historyList leaves the adapter null.
            var eppDetailsList = ArrayList<EPPDetails>()
            if (historyList!=null){
                for (history: EPPHistory in historyList){
                    val eppDetails = history.eppDetails
                    if (eppDetails!=null){
                        eppDetailsList.addAll(eppDetails.filterNotNull())
                    }
                }
                eppHistoryDetailAdapter = EPPHistoryDetailAdapter(context, eppDetailsList)
            }
            eppHistoryDetailRV?.adapter = eppHistoryDetailAdapter
            val global = GlobalAccess.getInstance()
            // Passes the whole inflated row to GlobalAccess.findAlltexts once, when the holder is
            // created.
            global?.findAlltexts(itemView as ViewGroup)
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EPPAdapterViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Inflating against the parent with attachToRoot false gives the row proper layout params
        // while leaving attachment to RecyclerView.
        val view = inflater.inflate(R.layout.epp_history_item_layout, parent, false)
        return EPPAdapterViewHolder(view, context, eppHistoryList)
    }

    // Expanded state per row position, kept apart from the recycled views.
    private val expandedStates = HashMap<Int, Boolean>()

    private fun getMeterText(history: EPPHistory?): String {
        // Builds "<service label>- <type>/<meter label>- <number>/<year-end label>"; a null
        // history prints "null" for both values.
        return "${SCMUtils.getLabelText(R.string.ML_SERVICETYPE)}- ${history?.serviceType}/${SCMUtils.getLabelText(R.string.ML_METERNUMBER)}- ${history?.meterNumber}/${SCMUtils.getLabelText(R.string.ML_EndOFEPPYearAugust)}"
    }

    override fun onBindViewHolder(holder: EPPAdapterViewHolder, position: Int) {
        holder.meterNumberTV?.text = getMeterText(eppHistoryList?.get(position))
        // A new layout manager and detail adapter are set on each bind, so the inner list always
        // shows this position's details.
        holder.eppHistoryDetailRV?.layoutManager = LinearLayoutManager(context,RecyclerView.HORIZONTAL,false)
        // The cast keeps null as null but throws if eppDetails is some other list type.
        holder.eppHistoryDetailAdapter = EPPHistoryDetailAdapter(context, eppHistoryList?.get(position)?.eppDetails as ArrayList<EPPDetails>?)
        holder.eppHistoryDetailRV?.adapter = holder.eppHistoryDetailAdapter
        // The expanded state is kept per position. On its first bind only row 0 opens, and only
        // when its arrow already shows up; every other row starts collapsed.
        val expanded = expandedStates.getOrPut(position) { position == 0 && holder.meterNumberArrowIcon?.text == context?.getString(R.string.scm_arrow_up_dark) }
        if (expanded) {
            holder.eppHistoryDetailLL?.visibility = View.VISIBLE
            holder.meterNumberArrowIcon?.text = context?.getString(R.string.scm_arrow_up_dark)
        } else {
            holder.eppHistoryDetailLL?.visibility = View.GONE
            holder.meterNumberArrowIcon?.text = context?.getString(R.string.scm_arrow_down_dark)
        }
        // The click toggles on the arrow text, not the map, and stores the new state under
        // adapterPosition, which follows the row if items move after binding.
        holder.meterNumberLL?.setOnClickListener {
            if (context?.getString(R.string.scm_arrow_up_dark) == holder.meterNumberArrowIcon?.text) {
                holder.meterNumberArrowIcon?.text = context?.getString(R.string.scm_arrow_down_dark)
                holder.eppHistoryDetailLL?.visibility = View.GONE
                // Example: collapsing row 0 stores false at 0, so a later rebind of position 0
                // stays closed.
                expandedStates[holder.adapterPosition] = false
            } else {
                holder.meterNumberArrowIcon?.text = context?.getString(R.string.scm_arrow_up_dark)
                holder.eppHistoryDetailLL?.visibility = View.VISIBLE
                expandedStates[holder.adapterPosition] = true
            }
        }
    }


    override fun getItemCount(): Int {
        return eppHistoryList!!.size
    }
}
