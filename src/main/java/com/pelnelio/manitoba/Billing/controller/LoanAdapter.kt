/*
 * Shows loan charge history in a RecyclerView, with one loan_history_st_item row for each
 * HistoryDetails entry. Each row holds the charge date plus the principal charged, interest
 * charged and principal balance. Dates pass through the private getDate helper, which parses and
 * reformats them. Each amount is converted to a string and formatted by
 * BaseFragment.getCreditAmount. Nothing is cached between binds; each bind reads the list by
 * position.
 */
package com.pelnelio.manitoba.Billing.controller

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelnelio.kotlin.BaseActivity
import com.pelnelio.manitoba.Billing.model.data.HistoryDetails
import com.pelnelio.manitoba.R
import com.pelnelio.manitoba.application.Utility.Utils
import com.pelnelio.manitoba.application.controller.BaseFragment
import com.pelnelio.manitoba.utilities.CustomTextView
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class LoanAdapter(
    var context: Context?,
    private var loanHistoryDetailsList: ArrayList<HistoryDetails>?
) :
    RecyclerView.Adapter<LoanAdapter.LoanViewHolder>() {

    class LoanViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var chargeDateTV: CustomTextView? = null
        var principalChargedTV: CustomTextView? = null
        var interestChargedTV: CustomTextView? = null
        var principalBalanceTV: CustomTextView? = null

        init {
            chargeDateTV = itemView.findViewById(R.id.chargeDateTV)
            principalChargedTV = itemView.findViewById(R.id.principalChargedTV)
            interestChargedTV = itemView.findViewById(R.id.interestChargedTV)
            principalBalanceTV = itemView.findViewById(R.id.principalBalanceTV)
        }
    }

    /**
     * Parses the raw string with BaseActivity.getFormattedDate, then reformats it with the pattern
     * from Utils.getCurrentDateFormat in the default locale. Any exception is caught and the empty
     * string is returned, so a bad date shows as a blank cell instead of breaking the bind. This
     * includes the NullPointerException thrown by !! when parsing yields null.
     */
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

    override fun onBindViewHolder(holder: LoanViewHolder, position: Int) {
        val historyDetails: HistoryDetails? = loanHistoryDetailsList?.get(position)
        // A null dateCharged skips getDate entirely and leaves the text null rather than empty.
        holder.chargeDateTV?.text = historyDetails?.dateCharged?.let { getDate(it) }
        holder.principalChargedTV?.text =
            historyDetails?.principalCharged?.toString()?.let { BaseFragment.getCreditAmount(it) }
        holder.interestChargedTV?.text =
            historyDetails?.interestCharged?.toString()?.let { BaseFragment.getCreditAmount(it) }
        holder.principalBalanceTV?.text =
            historyDetails?.principalBalance?.toString()?.let { BaseFragment.getCreditAmount(it) }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LoanViewHolder {
        val inflater: LayoutInflater = LayoutInflater.from(parent.context)
        val view: View = inflater.inflate(R.layout.loan_history_st_item, parent, false)
        return LoanViewHolder(view)
    }

    override fun getItemCount(): Int {
        // The list must be non-null here, because RecyclerView calls this before binding any row.
        return loanHistoryDetailsList!!.size
    }
}
