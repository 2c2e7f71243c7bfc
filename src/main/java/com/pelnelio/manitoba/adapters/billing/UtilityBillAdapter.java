/*
 * Shows bill rows in a RecyclerView: each UtilityBillDataSet becomes one row with a title and a
 * value. The value is coloured by the row's head id. An info icon appears only for head ids in
 * UtilityBillParser.infoIconsHeadIds. onCreateViewHolder inflates the row layout, and
 * onBindViewHolder then sets the text, the colour and the icon, in that order. The due date given
 * to the constructor only affects the colour of head id "19" rows, and icon clicks go back to the
 * hosting Billing_Screen.
 */
package com.pelnelio.manitoba.adapters.billing;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.manitoba.Billing.controller.Billing_Screen;
import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.application.Utility.Utils;
import com.pelnelio.manitoba.utilities.SCMUtils;
import com.pelnelio.manitoba.utilities.utilitybill.UtilityBillDataSet;
import com.pelnelio.manitoba.utilities.utilitybill.UtilityBillParser;

import java.util.ArrayList;

/**
 * This class provides UserBill report
 *
 * This class responsible for providing details about the user's bill.
 *
 */

public class UtilityBillAdapter extends RecyclerView.Adapter<UtilityBillAdapter.ViewHolder> {

    /**
     * Looks up the three row views once when the holder is created, so that binding a recycled row
     * does not search the view tree again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public
        TextView tv_title;
        public
        TextView tv_value;
        public
        TextView iv_totalchargesicon;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_value = itemView.findViewById(R.id.tv_value);
            iv_totalchargesicon=itemView.findViewById(R.id.iv_totalchargesicon);
        }

    }


    /**
     * Kept by reference and read on every bind and count, so the positions RecyclerView passes
     * index straight into this list.
     */
    private ArrayList<UtilityBillDataSet> billingList;
    private  LayoutInflater mInflator = null;
    private Context context;
    /**
     * Used only when colouring head id "19" rows, where it is compared with the current date.
     */
    private String dueDate = null;




    public UtilityBillAdapter(Context context, ArrayList<UtilityBillDataSet> billingList, String dueDate) {
        this.billingList = billingList;
        this.context = context;
        mInflator = LayoutInflater.from(context);
        this.dueDate = dueDate;
    }



    /**
     * Visibility depends only on whether the head id is in the parser's set. The click listener is
     * replaced on every bind, so a recycled holder always reports the section of its current row.
     * The click casts context to Billing_Screen, so any other Context type throws
     * ClassCastException when the icon is tapped.
     */
    private void setInfoIconVisibility(final ViewHolder holder, final UtilityBillDataSet utilityBillDataSet){

        if(UtilityBillParser.infoIconsHeadIds.contains(utilityBillDataSet.getHeadId())){
            holder.iv_totalchargesicon.setVisibility(View.VISIBLE);
        }else{
            holder.iv_totalchargesicon.setVisibility(View.GONE);
        }
        holder.iv_totalchargesicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Billing_Screen) context).onRateInfoClick(getInfoIconDescription(utilityBillDataSet.getSection()));
            }
        });
    }



    /**
     * Maps a section to its icon label. Any other section, such as "Electric", falls through to
     * "". A null section throws NullPointerException, because Java's switch on a String
     * dereferences it.
     */
    private String getInfoIconDescription(String section){
        switch (section){
            case "Gas":
                return "Gas Icon";
            case "Power":
                return "Power Icon";
            case "Water":
                return "Water Icon";
        }
        return "";
    }

    /**
     * Colour rules by head id. For 20, 22 and 24, a credit amount is green, a positive parsed
     * amount is red and anything else uses the subtitle colour; a non-credit value parsing to 12.5
     * is red. For 19, a credit amount or a due date still ahead uses the subtitle colour,
     * otherwise red. For 25, the date test is made on the row's own value. All other head ids use
     * the subtitle colour. If anything throws, the trace is printed and the colour is left as it
     * was.
     */
    private void setTextColor(ViewHolder holder, UtilityBillDataSet utilityBillDataSet) {

        try {
            final String value = utilityBillDataSet.getValue();
            if (utilityBillDataSet.getHeadId().equalsIgnoreCase("20") || utilityBillDataSet.getHeadId().equalsIgnoreCase("22") || utilityBillDataSet.getHeadId().equalsIgnoreCase("24")) {
                if (Utils.isAmountInCreditMode(value)) {
                    holder.tv_value.setTextColor(context.getResources().getColor(R.color.green));
                } else if (SCMUtils.parseDouble(Utils.getNumericalChar(value)) > 0) {
                    holder.tv_value.setTextColor(context.getResources().getColor(R.color.red));
                } else {
                    holder.tv_value.setTextColor(context.getResources().getColor(R.color.apptheme_color_subtitle));
                }
            } else if (utilityBillDataSet.getHeadId().equalsIgnoreCase("19")) {
                if (Utils.isAmountInCreditMode(value)) {
                    holder.tv_value.setTextColor(context.getResources().getColor(R.color.apptheme_color_subtitle));
                } else if (SCMUtils.isDueDateAfterCurrentDate(dueDate)) {
                    holder.tv_value.setTextColor(context.getResources().getColor(R.color.apptheme_color_subtitle));
                } else {
                    holder.tv_value.setTextColor(context.getResources().getColor(R.color.red));
                }
            } else if (utilityBillDataSet.getHeadId().equalsIgnoreCase("25")) {
                // The row value itself is passed as the date here, not the adapter's dueDate.
                if (SCMUtils.isDueDateAfterCurrentDate(value)) {
                    holder.tv_value.setTextColor(context.getResources().getColor(R.color.apptheme_color_subtitle));
                } else {
                    holder.tv_value.setTextColor(context.getResources().getColor(R.color.red));
                }
            } else {
                holder.tv_value.setTextColor(context.getResources().getColor(R.color.apptheme_color_subtitle));
            }
        }catch (Exception e){e.printStackTrace();}

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final UtilityBillDataSet utilityBillDataSet = getItem(position);
        holder.tv_title.setText(utilityBillDataSet.getHeaderName());
        holder.tv_value.setText(utilityBillDataSet.getValue());
        // The colour is set on every bind because holders are reused, and each branch picks a
        // colour so a reused row does not keep the last row's colour.
        setTextColor(holder, utilityBillDataSet);
        setInfoIconVisibility(holder,utilityBillDataSet);
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passes false for attachToRoot because RecyclerView adds the row to the parent itself;
        // the parent is still used for layout params.
        View view = mInflator.inflate(R.layout.listview_utilitybill_detail, parent, false);
        return new ViewHolder(view);
    }

    private UtilityBillDataSet getItem(int position) {
        return billingList.get(position);
    }

    @Override
    public int getItemCount() {
        return billingList.size();
    }


}
