/*
 * Lists meters for a single-choice dialog: each row shows a meter number and a radio button that
 * reflects the item's selected flag. A click on either the radio button or the whole row marks
 * that item selected, clears the flag on all others, and passes the chosen dataset to the
 * callback. The adapter keeps the caller's list by reference, so the caller sees the updated
 * flags.
 */
package com.pelnelio.manitoba.Usage.controller;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.Usage.model.data.UsageMultiMeterDataset;

import java.util.List;

public class UsageMeterListDialogAdapter extends RecyclerView.Adapter<UsageMeterListDialogAdapter.UsageDialogViewHolder> {
    private List<UsageMultiMeterDataset> arrListMultiMeter = null;
    private LayoutInflater mInflater = null;
    private OnMeterNumberSelectedCallback onMeterNumberSelectedCallback = null;
    private Context context = null;

    /**
     * @param context                         of caller activity
     * @param arrListMultiMeter               data set with list
     * @param onMeterNumberSelectedCallback   callback to caller
     */
    public UsageMeterListDialogAdapter(Context context, List<UsageMultiMeterDataset> arrListMultiMeter, OnMeterNumberSelectedCallback onMeterNumberSelectedCallback) {
        this.context = context;
        this.arrListMultiMeter = arrListMultiMeter;
        this.mInflater = LayoutInflater.from(context);
        this.onMeterNumberSelectedCallback = onMeterNumberSelectedCallback;
    }

    /**
     * @param position from click position
     */
    private void performOperationOnSelectMeter(int position) {
        // Walks every item so exactly one ends up selected; clicking position 2 of 4 sets items 0,
        // 1 and 3 false and item 2 true.
        for (int i = 0; i < getItemCount(); i++) {
            if (i == position)
                this.arrListMultiMeter.get(i).setSelected(true);
            else
                this.arrListMultiMeter.get(i).setSelected(false);
        }
        // Fires after the flags change. No notify call is made here, so other rows redraw only
        // when rebound or when the caller refreshes.
        this.onMeterNumberSelectedCallback.onMeterNumberSelected(arrListMultiMeter.get(position));
    }

    @Override
    public void onBindViewHolder(UsageDialogViewHolder holder, final int position) {
        // The checked state is reapplied from the dataset on every bind, so a recycled row never
        // keeps its old state.
        holder.rbSelectionButton.setChecked(arrListMultiMeter.get(position).isSelected());
        holder.tvMeterNumber.setText(arrListMultiMeter.get(position).getMeterNumber());

        holder.rbSelectionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position captured at bind time is the one passed on.
                performOperationOnSelectMeter(position);
            }
        });

        holder.llMainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                performOperationOnSelectMeter(position);
            }
        });
    }

    @Override
    public UsageDialogViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching, so RecyclerView can add the row itself.
        return new UsageDialogViewHolder(mInflater.inflate(R.layout.single_selection_list_item, parent, false));
    }

    @Override
    public int getItemCount() {
        return this.arrListMultiMeter.size();
    }

    /**
     * Holds the meter number text, the radio button and the row layout that is clickable as a
     * whole.
     */
    class UsageDialogViewHolder extends RecyclerView.ViewHolder {
        TextView tvMeterNumber = null;
        RadioButton rbSelectionButton = null;
        LinearLayout llMainLayout = null;

        /**
         * @param itemView for view of single item
         */
        public UsageDialogViewHolder(View itemView) {
            super(itemView);
            tvMeterNumber = itemView.findViewById(R.id.tvMeterNumber);
            rbSelectionButton = itemView.findViewById(R.id.rbSelectionButton);
            llMainLayout = itemView.findViewById(R.id.llMainLayout);
        }


    }
}
