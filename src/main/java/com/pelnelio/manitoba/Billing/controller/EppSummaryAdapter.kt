/*
 * Binds a list of EppSummaryDataSet records into epp_list_view_item rows for a RecyclerView. Each
 * row shows the meter, status, service type, a credit-formatted amount, a start date and a detail
 * message. The need-help-to-pay layout appears only when statusID is "N". Action button taps go to
 * the EppFragment passed in, which the init block stores as the EppSummaryInterface listener.
 * Binding only reads the list by position and never changes it.
 */
package com.pelnelio.manitoba.Billing.controller

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.pelnelio.kotlin.BaseActivity
import com.pelnelio.manitoba.Billing.model.data.EppSummaryDataSet
import com.pelnelio.manitoba.R
import com.pelnelio.manitoba.application.controller.BaseFragment
import com.pelnelio.manitoba.utilities.CustomButton
import com.pelnelio.manitoba.utilities.CustomTextView
import com.pelnelio.manitoba.utilities.GlobalAccess

class EppSummaryAdapter(
        var context: Context?,
        private var list: ArrayList<EppSummaryDataSet>?,
        fragment: EppFragment) : RecyclerView.Adapter<EppSummaryAdapter.CustomViewHolder>() {
    /**
     * Receives action button taps. It is assigned from the constructor's fragment in init, so
     * every click is delivered to that fragment.
     */
    private var listener: EppSummaryInterface? = null

    class CustomViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var meterTv: CustomTextView?
        var eppStatusTv: CustomTextView? = null
        var serviceTypeTv: CustomTextView? = null
        var eppAmountTv: CustomTextView? = null
        var eppStarDateTv: CustomTextView? = null
        var detailsTv: CustomTextView? = null
        var actionBtn: CustomButton?
        var actionLayout: RelativeLayout?

        init {
            meterTv = itemView.findViewById(R.id.meter_tv)
            eppStatusTv = itemView.findViewById(R.id.epp_status_tv)
            serviceTypeTv = itemView.findViewById(R.id.service_type_tv)
            eppAmountTv = itemView.findViewById(R.id.epp_amount_tv)
            eppStarDateTv = itemView.findViewById(R.id.epp_start_date_tv)
            detailsTv = itemView.findViewById(R.id.details_tv)
            actionBtn = itemView.findViewById(R.id.action_btn)
            actionLayout = itemView.findViewById(R.id.need_help_to_pay_rl)
            // The cast requires the row layout's root to be a ViewGroup; any other root type would
            // throw ClassCastException when the holder is created.
            GlobalAccess.getInstance()?.findAlltexts(itemView as ViewGroup)
        }
    }

    override fun onBindViewHolder(holder: CustomViewHolder, position: Int) {
        val eppSummaryDataSet: EppSummaryDataSet? = list?.get(position)

        holder.meterTv?.text = eppSummaryDataSet?.meterNumber
        holder.eppStatusTv?.text = eppSummaryDataSet?.statusDescription
        holder.serviceTypeTv?.text = eppSummaryDataSet?.serviceType
        // The amount is turned into a string and passed to BaseFragment.getCreditAmount; a null
        // amount leaves the text null.
        holder.eppAmountTv?.text = eppSummaryDataSet?.eppAmount?.toString()?.let { BaseFragment.getCreditAmount(it) }

        var dateStart = eppSummaryDataSet?.eppStartDate?.let { BaseActivity.formatDate(it) }
        // equals on a nullable String returns false for null, so a missing start date takes the
        // else branch and the text stays null. Only the exact formatted value "01/01/01" is
        // blanked.
        if (dateStart.equals("01/01/01")) {
            holder.eppStarDateTv?.text = ""
        } else {
            holder.eppStarDateTv?.text = eppSummaryDataSet?.eppStartDate?.let { BaseActivity.formatDate(it) }
        }

        holder.detailsTv?.text = eppSummaryDataSet?.detailMessage
        // A null statusID, or any value other than "N", hides the layout. Both branches are needed
        // because a recycled holder keeps the visibility from the row it showed before.
        if (eppSummaryDataSet?.statusID.equals("N")) {
            holder.actionLayout?.visibility = View.VISIBLE
        } else {
            holder.actionLayout?.visibility = View.GONE

        }

        // The lambda captures the record bound at this position, so a tap reports that record.
        // Each rebind replaces the click listener.
        holder.actionBtn?.setOnClickListener {
            listener?.onApplyButtonClick(eppSummaryDataSet)

        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomViewHolder {
        val inflater: LayoutInflater = LayoutInflater.from(parent.context)
        val view: View = inflater.inflate(R.layout.epp_list_view_item, parent, false)
        return CustomViewHolder(view)
    }

    override fun getItemCount(): Int {
        // The list must be non-null whenever RecyclerView asks for the count.
        return list!!.size
    }


    init {
        listener = fragment
    }

    interface EppSummaryInterface {
        fun onApplyButtonClick(detailList: EppSummaryDataSet?)
    }
}
