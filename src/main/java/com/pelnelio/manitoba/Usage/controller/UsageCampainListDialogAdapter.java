/*
 * Lists demand-response campaigns as single-choice radio rows. Selection state lives in each
 * DRCampainList item's selected flag, not in the adapter. A tap on a radio button or its row marks
 * only that item, clears the rest, and passes the item to OnCampainSelectedCallback. Rows are
 * redrawn from those flags when they are next bound.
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
import com.pelnelio.manitoba.Usage.model.data.DRCampainList;

import java.util.List;

public class UsageCampainListDialogAdapter extends RecyclerView.Adapter<UsageCampainListDialogAdapter.UsageDialogViewHolder> {

    /**
     * List shared with the caller; the adapter changes the selected flags of its items.
     */
    private List<DRCampainList> arrCampainList = null;
    private LayoutInflater mInflater = null;
    private OnCampainSelectedCallback onCampainSelectedCallback = null;
    private Context context;

    public UsageCampainListDialogAdapter(Context context, List<DRCampainList> meterList,
                                         OnCampainSelectedCallback onCampainSelectedCallback) {
        this.context = context;
        this.arrCampainList = meterList;
        mInflater = LayoutInflater.from(context);
        this.onCampainSelectedCallback = onCampainSelectedCallback;

    }

    @Override
    public UsageDialogViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new UsageDialogViewHolder(mInflater.inflate(R.layout.single_selection_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final UsageDialogViewHolder holder, final int position) {
        // The checked state is set from the model on every bind, so a recycled row does not keep a
        // previous row's check.
        holder.rbSelectionButton.setChecked(arrCampainList.get(position).isSelected());
        holder.tvMeterNumber.setText(arrCampainList.get(position).getCampaignName());
        // The radio button and the whole row share one handler, so a tap anywhere on the row
        // selects it.
        holder.rbSelectionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performOperationOnSelectMeter(position);
            }
        });
        holder.llMainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performOperationOnSelectMeter(position);
            }
        });
    }

    /**
     * Example: with three campaigns and position 1, items 0 and 2 are cleared and item 1 is set,
     * leaving exactly one selected. Tapping an already selected row still calls the callback.
     */
    private void performOperationOnSelectMeter(int position) {
        for (int i = 0; i < getItemCount(); i++) {
            if (i == position) {
                arrCampainList.get(i).setSelected(true);
            } else {
                arrCampainList.get(i).setSelected(false);
            }
        }
        onCampainSelectedCallback.onCampainSelected(arrCampainList.get(position));
    }

    @Override
    public int getItemCount() {
        return arrCampainList.size();
    }

    class UsageDialogViewHolder extends RecyclerView.ViewHolder {
        TextView tvMeterNumber = null;
        RadioButton rbSelectionButton = null;
        LinearLayout llMainLayout = null;

        public UsageDialogViewHolder(View view) {
            super(view);
            tvMeterNumber = view.findViewById(R.id.tvMeterNumber);
            rbSelectionButton = view.findViewById(R.id.rbSelectionButton);
            llMainLayout = view.findViewById(R.id.llMainLayout);
        }
    }
}
