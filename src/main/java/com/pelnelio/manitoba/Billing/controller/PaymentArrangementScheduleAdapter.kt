/*
 * Shows a read-only list of scheduled payments in a RecyclerView, with each row giving the
 * arranged amount and the formatted due date. Rows are inflated from their own schedule-item
 * layout and are bound by position from the list passed in. No click handling is attached to the
 * rows.
 */
package com.pelnelio.manitoba.Billing.controller

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelnelio.kotlin.BaseActivity
import com.pelnelio.manitoba.Billing.model.data.paymentArrangement.PaymentArrangementSchedule
import com.pelnelio.manitoba.R
import com.pelnelio.manitoba.application.controller.BaseFragment
import com.pelnelio.manitoba.utilities.CustomTextView

class PaymentArrangementScheduleAdapter(
    var context: Context?, private var list: ArrayList<PaymentArrangementSchedule>?, fragment: PaymentArrangementFragment
) : RecyclerView.Adapter<PaymentArrangementScheduleAdapter.CustomViewHolder>() {


    /**
     * Looks up the row's views once per inflated view; any view whose id is missing from the
     * layout is null and is skipped during binding.
     */
    class CustomViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var arrangedAmountTv: CustomTextView? = itemView.findViewById(R.id.arranged_amount_tv)
        var dueDateTv: TextView? = itemView.findViewById(R.id.due_date_tv)
        var actionBtn: TextView? = itemView.findViewById(R.id.action_btn)

    }


    override fun onBindViewHolder(holder: CustomViewHolder, position: Int) {
        val model: PaymentArrangementSchedule? = list?.get(position)


        // getCreditAmount formats the amount and formatDate formats the date; a missing value sets
        // the text to null, clearing recycled content.
        holder.arrangedAmountTv?.text = model?.amount?.let { BaseFragment.getCreditAmount(it) }
        holder.dueDateTv?.text = model?.dateDue?.let { BaseActivity.formatDate(it) }


    }


    /**
     * attachToRoot is false because RecyclerView attaches the row view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomViewHolder {
        val itemView: View =
            LayoutInflater.from(parent.context).inflate(R.layout.payment_arrangement_schedule_item, parent, false)
        return CustomViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return list?.size!!
    }


}
