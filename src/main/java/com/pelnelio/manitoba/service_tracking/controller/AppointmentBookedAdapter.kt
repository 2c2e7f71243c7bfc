/*
 * Shows the user's booked appointments as rows with an appointment type, a date, a time slot and
 * underlined Cancel and Change actions. The type and time text is picked through
 * SCMUtils.getDateAccordingToLanguage from each item's English and French values. Each button is
 * enabled only when the appointment's own flag is true. Clicks pass the row's appointment to the
 * hosting fragment, which must implement IRescheduleAppointmentType.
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
import com.pelnelio.manitoba.service_tracking.model.data.appointment.ScheduledAppointment
import com.pelnelio.manitoba.utilities.GlobalAccess
import com.pelnelio.manitoba.utilities.SCMUtils

class AppointmentBookedAdapter(
    var context: Fragment?,
    list: List<ScheduledAppointment?>
) : RecyclerView.Adapter<AppointmentBookedAdapter.CustomViewHolder>() {

    private var iListener: IRescheduleAppointmentType? = context as IRescheduleAppointmentType
    /**
     * The caller's list must be an ArrayList at runtime or this cast throws; a cast does not copy,
     * so the adapter reads the caller's own list.
     */
    private var list: ArrayList<ScheduledAppointment?>? = list as ArrayList<ScheduledAppointment?>

    /**
     * Looks up each row's views once per inflated row, so binding only sets values on them.
     */
    class CustomViewHolder : RecyclerView.ViewHolder {
        var appointmentType: TextView? = null
        var date: TextView? = null
        var time: TextView? = null
        var changeBtn: TextView? = null
        var cancelBtn: TextView? = null

        constructor(itemView: View) : super(itemView) {
            appointmentType = itemView.findViewById(R.id.appointmentType)
            date = itemView.findViewById(R.id.date)
            time = itemView.findViewById(R.id.time)
            changeBtn = itemView.findViewById(R.id.changeBtn)
            cancelBtn = itemView.findViewById(R.id.cancelBtn)
        }
    }

    /**
     * A null entry skips the three text fields but still gets labels, underlines and disabled
     * buttons, because both flag checks below treat null as false.
     */
    override fun onBindViewHolder(holder: CustomViewHolder, position: Int) {
        val item = list?.get(position)
        if (item != null) {
            holder.appointmentType?.text = SCMUtils.getDateAccordingToLanguage(item.typeDescription?.en, item.typeDescription?.fr)
            holder.date?.text = item.appointmentDate
            holder.time?.text = SCMUtils.getDateAccordingToLanguage(item.appointmentTimeSlotDisplay?.en, item.appointmentTimeSlotDisplay?.fr)
        }
        // The fragment passed in must be non-null here, or the non-null assertion throws while
        // binding.
        holder.cancelBtn?.text = SCMUtils.getLabelText(context!!.getString(R.string.ML_LoginSupport_forgotuserbtn_Cancel))
        holder.changeBtn?.text = SCMUtils.getLabelText(context!!.getString(R.string.ML_Usage_Lbl_Change))

        // The OR keeps the view's existing paint flags and adds the underline, so binding the same
        // row again changes nothing further.
        holder.cancelBtn?.paintFlags = holder.cancelBtn?.paintFlags!! or Paint.UNDERLINE_TEXT_FLAG
        holder.changeBtn?.paintFlags = holder.changeBtn?.paintFlags!! or Paint.UNDERLINE_TEXT_FLAG
        if (item?.cancelEnabled == true) {
            SCMUtils.enableView(holder.cancelBtn, true)
        } else {
            SCMUtils.enableView(holder.cancelBtn, false)
        }
        if (item?.changeEnabled == true) {
            SCMUtils.enableView(holder.changeBtn, true)
        } else {
            SCMUtils.enableView(holder.changeBtn, false)
        }
        // The listeners are replaced on every bind, so a click always reports the item most
        // recently bound to this holder, which may be null.
        holder.cancelBtn?.setOnClickListener {
            iListener?.cancelAppointmentClick(item)
        }
        holder.changeBtn?.setOnClickListener {
            iListener?.changeAppointmentClick(item)
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomViewHolder {
        val customViewholder = CustomViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.appointment_booked_item, parent, false)
        )
        GlobalAccess.getInstance()?.findAlltexts(customViewholder.itemView as ViewGroup)
        return customViewholder
    }

    override fun getItemCount(): Int {
        // The list is set once at construction, so it is non-null here whenever a non-null list
        // was passed in.
        return list?.size!!
    }

    /**
     * Both callbacks have empty default bodies, so the host overrides only the ones it handles.
     */
    interface IRescheduleAppointmentType {
        fun cancelAppointmentClick(scheduledAppointment: ScheduledAppointment?) {}
        fun changeAppointmentClick(scheduledAppointment: ScheduledAppointment?) {}
    }

}
