/*
 * Binds a list of scheduled payments into a RecyclerView, one row per entry, showing its amount,
 * its due date and a delete action. onCreateViewHolder inflates the row layout, and
 * CustomViewHolder looks up the row's views once per inflated view. onBindViewHolder then fills
 * those views from the schedule entry at the given position. Tapping a row's action passes the
 * bound position to the hosting fragment through PaymentArrangementInterface, so the fragment's
 * implementation decides how the entry is removed.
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
import com.pelnelio.manitoba.application.Utility.Utils
import com.pelnelio.manitoba.application.controller.BaseFragment
import com.pelnelio.manitoba.utilities.CustomTextView
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class PaymentArrangementAddPaymentAdapter(
    var context: Context?, private var list: ArrayList<PaymentArrangementSchedule>?, fragment: PaymentArrangementFragment
) : RecyclerView.Adapter<PaymentArrangementAddPaymentAdapter.CustomViewHolder>() {


    /**
     * The fragment is stored under the interface type, so the adapter relies only on
     * deletePaymentIntoList.
     */
    private var listener: PaymentArrangementInterface? = fragment


    /**
     * Each field is null if the inflated layout lacks that id, and binding skips null views
     * through safe calls.
     */
    class CustomViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var arrangedAmountTv: CustomTextView? = itemView.findViewById(R.id.arranged_amount_tv)
        var dueDateTv: TextView? = itemView.findViewById(R.id.due_date_tv)
        var actionBtn: TextView? = itemView.findViewById(R.id.action_btn)

    }

    /**
     * The host implements this callback and receives the adapter position the tapped row was bound
     * at.
     */
    interface PaymentArrangementInterface {
        fun deletePaymentIntoList(position: Int?)
    }


    private fun getDate(date: String): String {
        try {
            val output: SimpleDateFormat = SimpleDateFormat(Utils.getCurrentDateFormat(), Locale.getDefault())
            val parsedDate: Date? = BaseActivity.getFormattedDate(date)
            return output.format(parsedDate!!)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    override fun onBindViewHolder(holder: CustomViewHolder, position: Int) {
        val model: PaymentArrangementSchedule? = list?.get(position)
        // A null amount or due date sets the text to null, which clears any value left over from a
        // recycled row.
        holder.arrangedAmountTv?.text = model?.amount?.let { BaseFragment.getCreditAmount(it) }
        holder.dueDateTv?.text = model?.dateDue?.let { BaseActivity.formatDate(it) }

        // Removes this scheduled payment from the list via the hosting fragment
        holder.actionBtn?.setOnClickListener {
            listener?.deletePaymentIntoList(position)
        }


    }


    /**
     * parent supplies layout params, and attachToRoot is false because RecyclerView adds the row
     * view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomViewHolder {
        val itemView: View =
            LayoutInflater.from(parent.context).inflate(R.layout.payment_arrangement_add_payment_item, parent, false)
        return CustomViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return list?.size!!
    }


}
