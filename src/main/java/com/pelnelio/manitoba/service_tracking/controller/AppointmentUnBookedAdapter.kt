/*
 * Adapts a list of unscheduled appointments to RecyclerView rows. Each row shows a
 * language-dependent type description and an underlined schedule label, and tapping the label
 * passes that row's appointment to the listener. The host fragment must implement
 * IUnBookedAppointmentType and the list must be an ArrayList. The init block casts both and throws
 * ClassCastException if either cast fails.
 */
package com.pelnelio.manitoba.service_tracking.controller

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.pelnelio.manitoba.R
import com.pelnelio.manitoba.service_tracking.model.data.appointment.UnScheduledAppointment
import com.pelnelio.manitoba.utilities.GlobalAccess
import com.pelnelio.manitoba.utilities.SCMUtils

class AppointmentUnBookedAdapter(
    var context: Fragment?, list: List<UnScheduledAppointment?>
) :
    RecyclerView.Adapter<AppointmentUnBookedAdapter.CustomViewHolder>() {
    private var iListener: IUnBookedAppointmentType? = null
    private var list: ArrayList<UnScheduledAppointment?>? = null

    init {
        this.iListener = context as IUnBookedAppointmentType
        // The cast keeps the same list object rather than a copy, so outside changes to it appear
        // after the adapter is notified.
        this.list = list as ArrayList<UnScheduledAppointment?>
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomViewHolder {
        val v: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.appointment_unbooked_item,
                parent, false)
        GlobalAccess.getInstance()?.findAlltexts(v as ViewGroup)
        return CustomViewHolder(v)
    }

    override fun onBindViewHolder(holder: CustomViewHolder, position: Int) {
        val appointment: UnScheduledAppointment? = this.list?.get(position)
        // For a null entry the description is left as the recycled row last showed it, but the
        // label and click listener are still set, and a tap passes null.
        if (null != appointment) {
            holder.appointmentTypeDescription?.text = SCMUtils.getDateAccordingToLanguage(
                appointment?.typeDescription?.en,
                appointment?.typeDescription?.fr
            )
        }
        holder.scheduleType?.text = SCMUtils.getLabelText(
            context!!.getString(R.string.ML_service_Schedule)
        )
        // OR-ing in the underline flag keeps the view's other paint flags and changes nothing when
        // the flag is already set, so rebinding a recycled row is harmless.
        holder.scheduleType?.paintFlags = holder.scheduleType?.paintFlags!! or Paint.UNDERLINE_TEXT_FLAG
        // The listener is replaced on every bind, so a reused row reports the appointment at its
        // current position.
        holder.scheduleType?.setOnClickListener {
            iListener?.scheduleClick(appointment)
        }
    }

    override fun getItemCount(): Int {
        return this.list!!.size
    }

    class CustomViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var appointmentTypeDescription: TextView? = null
        var scheduleType: TextView? = null
        var appointmentCalenderIcon: TextView? = null

        init {
            this.appointmentTypeDescription = view.findViewById(R.id.appointmentTypeDescription)
            this.scheduleType = view.findViewById(R.id.scheduleType)
            this.appointmentCalenderIcon = view.findViewById(R.id.appointmentCalenderIcon)
        }

    }

    interface IUnBookedAppointmentType {
        /**
         * The default body does nothing, so an implementer that does not override it ignores taps.
         */
        fun scheduleClick(appointment: UnScheduledAppointment?) {}
    }
}
