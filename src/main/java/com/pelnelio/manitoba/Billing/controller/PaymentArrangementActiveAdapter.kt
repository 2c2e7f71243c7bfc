/*
 * Binds PaymentArrangementDetail entries into payment_arrangement_active_payment_item rows. Each
 * row shows the arranged amount, due date, amount paid and date paid in full. Amounts are
 * formatted through BaseFragment.getCreditAmount and dates through BaseActivity.formatDate. The
 * eligibleStatus given at construction applies to every row. It decides whether a formatted
 * date-paid value of "01/01/01" is shown as is or blanked.
 */
package com.pelnelio.manitoba.Billing.controller

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelnelio.kotlin.BaseActivity
import com.pelnelio.manitoba.Billing.model.data.paymentArrangement.PaymentArrangementDetail
import com.pelnelio.manitoba.R
import com.pelnelio.manitoba.application.Utility.Utils
import com.pelnelio.manitoba.application.controller.BaseFragment
import com.pelnelio.manitoba.utilities.CustomTextView
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class PaymentArrangementActiveAdapter(
        var context: Context?,
        private var list: ArrayList<PaymentArrangementDetail>?,
        private var eligibleStatus: String?) : RecyclerView.Adapter<PaymentArrangementActiveAdapter.CustomViewHolder>() {

    class CustomViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var arrangedAmountTv: CustomTextView? = null
        var dueDateTv: CustomTextView? = null
        var amountPaidTv: CustomTextView? = null
        var datePaidHeadTV: CustomTextView? = null

        init {
            arrangedAmountTv = itemView.findViewById(R.id.arranged_amount_tv)
            dueDateTv = itemView.findViewById(R.id.due_date_tv)
            amountPaidTv = itemView.findViewById(R.id.amount_paid_label)
            datePaidHeadTV = itemView.findViewById(R.id.datePaidHeadTV)

        }
    }

    private fun getDate(dateString: String): String {
        var date = ""
        try {
            val destFormat = SimpleDateFormat(Utils.getCurrentDateFormat(), Locale.getDefault())
            val sourceDate: Date = BaseActivity.getFormattedDate(dateString)!!
            date = destFormat.format(sourceDate)
        } catch (ex: Exception) {
            ex.printStackTrace()
            return date
        }
        return date
    }

    override fun onBindViewHolder(holder: CustomViewHolder, position: Int) {
        val arrangementDetail: PaymentArrangementDetail? = list?.get(position)
        holder.arrangedAmountTv?.text =
                arrangementDetail?.detailArrangmentAmt?.toString()?.let { BaseFragment.getCreditAmount(it) }
        // The due date goes straight through formatDate, so unlike datePaidInFull it gets no
        // "01/01/01" check.
        holder.dueDateTv?.text = arrangementDetail?.dueDate?.let { BaseActivity.formatDate(it) }
        var amountPaid: String? =
                arrangementDetail?.amountPaid?.toString()?.let { BaseFragment.getCreditAmount(it) }
        var datePaidInFull: String? =
                arrangementDetail?.datePaidInFull?.let { BaseActivity.formatDate(it) }
        // A null amountPaid skips getCreditAmount and leaves the text null.
        holder.amountPaidTv?.text = amountPaid

        // With status "C", the formatted date is shown unchanged, even "01/01/01". For any other
        // status, including null (equals on a null String returns false), that exact value becomes
        // an empty string. For example, a datePaidInFull that formats to "01/01/01" shows blank
        // unless eligibleStatus is "C".
        if (eligibleStatus.equals("C")) {
            holder.datePaidHeadTV?.text = datePaidInFull
        } else {
            if (datePaidInFull == "01/01/01") {
                holder.datePaidHeadTV?.text = ""
            } else {
                holder.datePaidHeadTV?.text = datePaidInFull

            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomViewHolder {
        val inflater: LayoutInflater = LayoutInflater.from(parent.context)
        val view: View =
                inflater.inflate(R.layout.payment_arrangement_active_payment_item, parent, false)
        return CustomViewHolder(view)
    }

    override fun getItemCount(): Int {
        // The list must be non-null whenever RecyclerView asks for the count.
        return list!!.size
    }
}
