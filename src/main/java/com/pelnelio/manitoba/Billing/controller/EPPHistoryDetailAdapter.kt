/*
 * Shows each EPPDetails entry as one row holding its bill issue date and four amounts. A row is
 * inflated and its text views are looked up once per view holder, then refilled by position on
 * each bind. The date goes through getDate, and each amount is turned into a string and then
 * passed to BaseFragment.getCreditAmount. GlobalAccess.findAlltexts runs once over every newly
 * created row.
 */
package com.pelnelio.manitoba.Billing.controller

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelnelio.kotlin.BaseActivity
import com.pelnelio.manitoba.Billing.model.data.EPPDetails
import com.pelnelio.manitoba.R
import com.pelnelio.manitoba.application.Utility.Utils
import com.pelnelio.manitoba.application.controller.BaseFragment
import com.pelnelio.manitoba.utilities.CustomTextView
import com.pelnelio.manitoba.utilities.GlobalAccess
import java.text.SimpleDateFormat
import java.util.Locale

class EPPHistoryDetailAdapter(
    private var context: Context?,
    private var eppHistoryDetailList: ArrayList<EPPDetails>?
) : RecyclerView.Adapter<EPPHistoryDetailAdapter.EPPDetailAdapterViewHolder>() {

    /**
     * Caches the five text views of one row, so binding does not repeat the findViewById lookups.
     */
    class EPPDetailAdapterViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        var dateIssuedTV = itemView.findViewById<CustomTextView>(R.id.dateIssuedTV)
        var currentInstallmentTV = itemView.findViewById<CustomTextView>(R.id.currentInstallmentTV)
        var installmentsBilledTV = itemView.findViewById<CustomTextView>(R.id.installmentsBilledTV)
        var useTV = itemView.findViewById<CustomTextView>(R.id.useTV)
        var differenceTV = itemView.findViewById<CustomTextView>(R.id.differenceTV)


        init {
            // Runs on every newly created row. The cast needs the root of
            // epp_history_detail_item_layout to be a ViewGroup, or it throws ClassCastException.
            GlobalAccess.getInstance()?.findAlltexts(itemView as ViewGroup)
        }
    }

    // Returns the date in the current display format, or an empty string if it cannot be formatted
    private fun getDate(inputDate: String): String {
        var date = ""
        try {
            val parser = SimpleDateFormat(Utils.getCurrentDateFormat(), Locale.getDefault())
            // The output pattern comes from Utils.getCurrentDateFormat with the default locale. If
            // getFormattedDate returns null, the !! throws a NullPointerException, which the catch
            // below handles.
            date = parser.format(BaseActivity.getFormattedDate(inputDate)!!)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return date

    }

    override fun onBindViewHolder(holder: EPPDetailAdapterViewHolder, position: Int) {
        // When billIssueDate is null, let is skipped and the text is set to null. The amount
        // fields below follow the same rule for their own null values.
        holder.dateIssuedTV?.text =
            eppHistoryDetailList?.get(position)?.billIssueDate?.let { getDate(it) }
        holder.currentInstallmentTV?.text =
            eppHistoryDetailList?.get(position)?.currentInstallmentAmount?.toString()
                ?.let { BaseFragment.getCreditAmount(it) }
        holder.installmentsBilledTV?.text =
            eppHistoryDetailList?.get(position)?.totalInstallmentBilled?.toString()
                ?.let { BaseFragment.getCreditAmount(it) }
        // Numbers are turned into strings before getCreditAmount, so a null amount sets null
        // rather than a formatted zero.
        holder.useTV?.text = eppHistoryDetailList?.get(position)?.usedAmount?.toString()
            ?.let { BaseFragment.getCreditAmount(it) }
        holder.differenceTV?.text = eppHistoryDetailList?.get(position)?.difference?.toString()
            ?.let { BaseFragment.getCreditAmount(it) }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EPPDetailAdapterViewHolder {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        return EPPDetailAdapterViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.epp_history_detail_item_layout, parent, false)
        )
    }


    override fun getItemCount(): Int {
        // A null list is treated as empty.
        return eppHistoryDetailList?.size ?: 0
    }
}
