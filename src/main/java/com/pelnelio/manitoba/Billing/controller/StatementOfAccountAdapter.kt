/*
 * A RecyclerView adapter that shows one statement-of-account row for each Detail in the list it is
 * given. onCreateViewHolder inflates the row layout. The view holder then looks up each label and
 * value view once and passes the row to GlobalAccess.findAlltexts. onBindViewHolder fills those
 * cached views from the Detail at the bound position, and runs every money field through
 * BaseFragment.getCreditAmount. The isTotalCharges flag is fixed at construction and applies to
 * every row: it decides whether four sections of the row are hidden. The list is kept by
 * reference, and no method here changes it.
 */
package com.pelnelio.manitoba.Billing.controller

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.pelnelio.manitoba.Billing.model.data.Detail
import com.pelnelio.manitoba.R
import com.pelnelio.manitoba.application.controller.BaseFragment
import com.pelnelio.manitoba.utilities.CustomTextView
import com.pelnelio.manitoba.utilities.GlobalAccess

class StatementOfAccountAdapter(
    private var context: Context, private var statementOfAccountViewList: ArrayList<Detail>?,
    private var isTotalCharges: Boolean
) :
    RecyclerView.Adapter<StatementOfAccountAdapter.StatementOfAccountViewHolder>() {

    /**
     * Passing parent with attachToRoot false lets the layout's params resolve against the
     * RecyclerView without adding the view to it, since the RecyclerView attaches rows itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StatementOfAccountViewHolder {
        val v: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.staement_of_account_item, parent, false)
        return StatementOfAccountViewHolder(v)
    }

    override fun getItemCount(): Int {
        // The list must be non-null by the time the RecyclerView asks for the count; if it is
        // null, the !! throws a NullPointerException instead of returning zero.
        return statementOfAccountViewList?.size!!
    }

    /**
     * Each Detail field reaches its view through a safe-call chain, so a missing Detail, charges
     * or taxes object gives null text rather than an exception.
     */
    override fun onBindViewHolder(holder: StatementOfAccountViewHolder, position: Int) {
        val detail = statementOfAccountViewList?.get(position)


        // Visibility is set in both branches, so a recycled holder never keeps a state left from
        // an earlier bind. Only these four containers are toggled; payments, adjustments, current
        // charges, EPP, other charges and the taxes keep the layout's own visibility.
        if (isTotalCharges) {

            holder.serviceTypeLL?.visibility = View.GONE
            holder.beginningBalanceLL?.visibility = View.GONE
            holder.endingBalanceLL?.visibility = View.GONE
            holder.daysLL?.visibility = View.GONE

        } else {
            holder.serviceTypeLL?.visibility = View.VISIBLE
            holder.beginningBalanceLL?.visibility = View.VISIBLE
            holder.endingBalanceLL?.visibility = View.VISIBLE
            holder.daysLL?.visibility = View.VISIBLE

        }
        holder.serviceTypeTV?.text = detail?.serviceType



        // The let runs only when the amount is present, so getCreditAmount always gets a non-null
        // string. For example, a beginningBalance of 12.5 is passed as "12.5", while a null
        // balance skips the call and sets null text.
        holder.beginningBalanceTV?.text = detail?.beginningBalance?.toString()?.let { BaseFragment.getCreditAmount(it) }

        holder.paymentReceivedTV?.text = detail?.charges?.paymentsReceived?.toString()?.let { BaseFragment.getCreditAmount(it) }


        holder.adjustmentsTV?.text = detail?.charges?.adjustments?.toString()?.let { BaseFragment.getCreditAmount(it) }

        // Days of service is shown as its plain toString() and does not go through
        // getCreditAmount, unlike the money fields.
        holder.daysTV?.text = detail?.daysOfService?.toString()

        holder.currentChargesTV?.text = detail?.charges?.currentCharges?.toString()?.let { BaseFragment.getCreditAmount(it) }

        holder.eppAmountTV?.text = detail?.charges?.ePPAmount?.toString()?.let { BaseFragment.getCreditAmount(it) }

        holder.otherChargesTV?.text = detail?.charges?.otherCharges?.toString()?.let { BaseFragment.getCreditAmount(it) }


        holder.endingBalanceTV?.text = detail?.endingBalance?.toString()?.let { BaseFragment.getCreditAmount(it) }

        // The three tax fields sit under charges.taxes, so a null charges or a null taxes object
        // blanks all three at once.
        holder.taxesGSTTV?.text = detail?.charges?.taxes?.gST?.toString()?.let { BaseFragment.getCreditAmount(it) }

        holder.taxesPSTTV?.text = detail?.charges?.taxes?.pST?.toString()?.let { BaseFragment.getCreditAmount(it) }

        holder.taxesCityTV?.text = detail?.charges?.taxes?.city?.toString()?.let { BaseFragment.getCreditAmount(it) }
    }

    /**
     * Finds each view once for every inflated row and caches it, so binding does not search the
     * view tree again. Every field stays null if its id is missing from the layout, and the
     * binding code's safe calls then skip it.
     */
    class StatementOfAccountViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var serviceTypeLL: LinearLayout? = null
        var serviceTypeHeadTV: CustomTextView? = null
        var serviceTypeTV: CustomTextView? = null

        var beginningBalanceLL: LinearLayout? = null
        var beginningBalanceHeadTV: CustomTextView? = null
        var beginningBalanceTV: CustomTextView? = null

        var paymentReceivedHeadTV: CustomTextView? = null
        var paymentReceivedTV: CustomTextView? = null

        var adjustmentsLL: LinearLayout? = null
        var adjustmentsHeadTV: CustomTextView? = null
        var adjustmentsTV: CustomTextView? = null

        var daysLL: LinearLayout? = null

        var daysHeadTV: CustomTextView? = null
        var daysTV: CustomTextView? = null

        var currentChargesHeadTV: CustomTextView? = null
        var currentChargesTV: CustomTextView? = null

        var eppAmountHeadTV: CustomTextView? = null
        var eppAmountTV: CustomTextView? = null

        var otherChargesHeadTV: CustomTextView? = null
        var otherChargesTV: CustomTextView? = null


        var endingBalanceLL: LinearLayout? = null
        var endingBalanceHeadTV: CustomTextView? = null
        var endingBalanceTV: CustomTextView? = null


        var taxesGSTHeadTV: CustomTextView? = null
        var taxesGSTTV: CustomTextView? = null

        var taxesPSTHeadTV: CustomTextView? = null
        var taxesPSTTV: CustomTextView? = null

        var taxesCityHeadTV: CustomTextView? = null
        var taxesCityTV: CustomTextView? = null


        init {
            serviceTypeLL = itemView.findViewById(R.id.serviceTypeLL)
            serviceTypeHeadTV = itemView.findViewById(R.id.serviceTypeHeadTV)
            serviceTypeTV = itemView.findViewById(R.id.serviceTypeTV)

            beginningBalanceLL = itemView.findViewById(R.id.beginningBalanceLL)
            beginningBalanceLL = itemView.findViewById(R.id.beginningBalanceLL)
            beginningBalanceHeadTV = itemView.findViewById(R.id.beginningBalanceHeadTV)
            beginningBalanceTV = itemView.findViewById(R.id.beginningBalanceTV)

            paymentReceivedHeadTV = itemView.findViewById(R.id.paymentReceivedHeadTV)
            paymentReceivedTV = itemView.findViewById(R.id.paymentReceivedTV)

            adjustmentsLL = itemView.findViewById(R.id.adjustmentsLL)
            adjustmentsHeadTV = itemView.findViewById(R.id.adjustmentsHeadTV)
            adjustmentsTV = itemView.findViewById(R.id.adjustmentsTV)

            daysLL = itemView.findViewById(R.id.daysLL)
            daysHeadTV = itemView.findViewById(R.id.daysHeadTV)
            daysTV = itemView.findViewById(R.id.daysTV)

            currentChargesHeadTV = itemView.findViewById(R.id.currentChargesHeadTV)
            currentChargesTV = itemView.findViewById(R.id.currentChargesTV)

            eppAmountHeadTV = itemView.findViewById(R.id.eppAmountHeadTV)
            eppAmountTV = itemView.findViewById(R.id.eppAmountTV)

            otherChargesHeadTV = itemView.findViewById(R.id.otherChargesHeadTV)
            otherChargesTV = itemView.findViewById(R.id.otherChargesTV)

            endingBalanceLL = itemView.findViewById(R.id.endingBalanceLL)
            endingBalanceHeadTV = itemView.findViewById(R.id.endingBalanceHeadTV)
            endingBalanceTV = itemView.findViewById(R.id.endingBalanceTV)

            taxesGSTHeadTV = itemView.findViewById(R.id.taxesGSTHeadTV)
            taxesGSTTV = itemView.findViewById(R.id.taxesGSTTV)

            taxesPSTHeadTV = itemView.findViewById(R.id.taxesPSTHeadTV)
            taxesPSTTV = itemView.findViewById(R.id.taxesPSTTV)

            taxesCityHeadTV = itemView.findViewById(R.id.taxesCityHeadTV)
            taxesCityTV = itemView.findViewById(R.id.taxesCityTV)


            // This runs after all lookups and hands the whole row to findAlltexts. The cast
            // requires the item layout's root to be a ViewGroup, and the safe call skips the step
            // when getInstance returns null.
            val globalAccess = GlobalAccess.getInstance()
            globalAccess?.findAlltexts(itemView as ViewGroup?)
        }

    }
}
