/*
 * Shows available time slots as a grid in which at most one cell is highlighted as selected. The
 * slot list arrives through setDate, and getItemCount asserts it is non-null, so setDate must be
 * called before the adapter is queried. A tap reports the slot to the hosting fragment, which must
 * implement IGridTimeSelector, and then moves the highlight. resetSelectedDate only tells the
 * listener that no slot is chosen.
 */
package com.pelnelio.manitoba.service_tracking.controller

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.pelnelio.manitoba.R
import com.pelnelio.manitoba.service_tracking.model.data.appointment.Timeslot
import com.pelnelio.manitoba.utilities.GlobalAccess
import com.pelnelio.manitoba.utilities.SCMUtils

class AppointmentTimeGridAdapter(
    var context: Fragment?,
) : RecyclerView.Adapter<AppointmentTimeGridAdapter.CustomViewHolder>() {

    private var list: ArrayList<Timeslot>? = null
    /**
     * Holds the adapter position of the highlighted cell; -1 means none.
     */
    var selectedPosition = -1
    private var iListener: IGridTimeSelector? = context as IGridTimeSelector

    inner class CustomViewHolder(appoimentListItem: View) :
        RecyclerView.ViewHolder(appoimentListItem), View.OnClickListener {
        var timeItem: TextView? = null
        var gridTimeLayout: ConstraintLayout? = null

        init {
            timeItem = appoimentListItem.findViewById<View?>(R.id.timeItem) as TextView?
            gridTimeLayout =
                appoimentListItem.findViewById<View?>(R.id.gridTimeLayout) as ConstraintLayout?
            appoimentListItem.setOnClickListener(this)
        }

        override fun onClick(view: View?) {
            // -1 is RecyclerView's NO_POSITION, for a holder whose position is not currently
            // known.
            if (adapterPosition == -1) return
            val item = list?.get(adapterPosition)
            iListener?.timeSelectionClick(item)
            // This step redraws the old cell before selectedPosition changes. For example, with
            // cell 2 selected, tapping 5 reports slot 5, redraws 2 grey, stores 5 and redraws 5
            // blue.
            notifyItemChanged(selectedPosition)
            selectedPosition = adapterPosition
            notifyItemChanged(selectedPosition)
        }
    }

    override fun onBindViewHolder(holder: CustomViewHolder, position: Int) {

        val gridListItem = list?.get(position)
        // Both branches set the background and the text colour, so a recycled holder never keeps a
        // previous highlight.
        if (selectedPosition == position) {
            holder.itemView.setBackgroundResource(R.drawable.rectangle_blue_filled)
            holder.timeItem?.setTextColor(Color.WHITE)
        } else {
            holder.itemView.setBackgroundResource(R.drawable.rectangle_grey_corner)
            holder.timeItem?.setTextColor(Color.GRAY)
        }

        if (gridListItem != null) {
            holder.timeItem?.text = SCMUtils.getDateAccordingToLanguage(
                gridListItem.appointmentTimeSlotDisplay?.en,
                gridListItem.appointmentTimeSlotDisplay?.fr
            )
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomViewHolder {
        val customViewholder = CustomViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.appointment_time_grid_item, parent, false)
        )
        GlobalAccess.getInstance()?.findAlltexts(customViewholder.itemView as ViewGroup)
        return customViewholder
    }

    override fun getItemCount(): Int = list?.size!!

    fun setDate(list: List<Timeslot>?) {
        // The given list must be an ArrayList at runtime. No notify call is made here, so the
        // caller decides when the grid redraws.
        this.list = list as ArrayList<Timeslot>
    }

    interface IGridTimeSelector {
        fun timeSelectionClick(selectedValue: Timeslot?) {}
    }

    fun resetSelectedDate() {
        // selectedPosition is left unchanged here; only the listener receives null.
        iListener?.timeSelectionClick(null)
    }

}
