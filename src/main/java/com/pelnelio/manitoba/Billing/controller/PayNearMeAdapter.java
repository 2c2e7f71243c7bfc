/*
 * Shows a RecyclerView list of PayNearMeData entries, each row with the retailer name and an
 * optional distance. The constructor fetches the localized distance suffix once, using the
 * language code stored in shared preferences. onCreateViewHolder inflates adapter_pay_near_me
 * rows, and onBindViewHolder fills them from the list by position. The list is kept by reference,
 * so getItemCount always follows its current size.
 */
package com.pelnelio.manitoba.Billing.controller;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.manitoba.Billing.model.data.PayNearMeData;
import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.utilities.Constant;
import com.pelnelio.manitoba.utilities.SharedprefStorage;
import com.pelnelio.room.db.ScmDBHelper;

import java.util.List;

public class PayNearMeAdapter extends RecyclerView.Adapter<PayNearMeAdapter.MyViewHolder>{
    private final List<PayNearMeData> payNearMeDataList;
    private final Context context;
    /**
     * Fetched once, so a language change after construction is not reflected in rows.
     */
    private final String distanceFormart;

    public PayNearMeAdapter(Context ctx, List<PayNearMeData> payNearMeDataList) {
        this.context = ctx;
        this.payNearMeDataList = payNearMeDataList;
        this.distanceFormart = ScmDBHelper.getInstance(context).getControlText(context.getString(R.string.Footprint_MilesAway),
                SharedprefStorage.getInstance(context).loadPreferences(Constant.Companion.getLANGUAGE_CODE()));

    }

    /**
     * Holds the row's views so that binding a recycled row needs no new lookups.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_location_pointer;
        public TextView tv_paylocation_title;
        public TextView tv_pay_distance;
        RelativeLayout rl_paynear_me;
        public TextView tv_detail_pay;

        public MyViewHolder(View view) {
            super(view);
            tv_location_pointer = view.findViewById(R.id.tv_location_pointer);
            tv_paylocation_title = view.findViewById(R.id.tv_paylocation_title);
            tv_pay_distance = view.findViewById(R.id.tv_pay_distance);
            tv_detail_pay = view.findViewById(R.id.tv_detail_pay);
            rl_paynear_me = view.findViewById(R.id.rl_paynear_me);

        }

    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        PayNearMeData data = payNearMeDataList.get(position);
        holder.tv_paylocation_title.setText(data.getRetailer());
        // The distance shows only when it is present and not the literal "null"; for example "2.3"
        // shows as "2.3 " plus the suffix.
        if(data.getDistance()!=null && !data.getDistance().equalsIgnoreCase("null")) {
            // Visibility is set on both branches because rows are recycled and may still carry the
            // last item's state.
            holder.tv_pay_distance.setVisibility(View.VISIBLE);
            holder.tv_pay_distance.setText(data.getDistance() + " " + distanceFormart);
        }
        else{
            holder.tv_pay_distance.setVisibility(View.GONE);
        }
        holder.rl_paynear_me.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });


    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // create a new view
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_pay_near_me, parent, false);

        // attachToRoot is false because RecyclerView attaches the row itself.
        return new MyViewHolder(itemView);

    }

    @Override
    public int getItemCount() {
        return payNearMeDataList.size();
    }
}
