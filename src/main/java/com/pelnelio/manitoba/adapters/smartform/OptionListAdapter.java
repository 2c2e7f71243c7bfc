/*
 * Lists OptionsListingBO items, each with a radio button or a check box depending on the
 * allowMultiSelect flag given at construction. Tapping a row flips only that item's checked flag,
 * passes the item and its new state to the listener, and rebinds every row so the controls match
 * the flags. Selection state lives in the items themselves, not in the adapter.
 */
package com.pelnelio.manitoba.adapters.smartform;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.dataset.dynamicform.OptionsListingBO;

import java.util.ArrayList;

/**
 * Recycler view adapter listing selectable options, shown with a radio button
 * or, when multiple selection is allowed, with a check box.
 */

public class OptionListAdapter extends RecyclerView.Adapter<OptionListAdapter.ViewHolder> {
    Context context;
    private ArrayList<OptionsListingBO> list;
    private OnItemClickListener listener;
    private boolean allowMultiSelect;

    public OptionListAdapter(Context context, ArrayList<OptionsListingBO> list, OnItemClickListener listener, boolean allowMultiSelect) {
        this.context = context;
        this.list = list;
        this.allowMultiSelect = allowMultiSelect;
        this.listener = listener;

    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.tv_topic_details.setText(list.get(position).getName());

        // The bound position is stored in the tag and read back on click, so the listener acts on
        // the row's position from its latest bind.
        holder.rel_topic_details.setTag(position);
        holder.rel_topic_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();
                // The flag is toggled before the listener is called, so the listener receives the
                // new state. notifyDataSetChanged then redraws all rows from the flags.
                list.get(position).setChecked(!list.get(position).isChecked());
                listener.onItemClick(list.get(position), list.get(position).isChecked());
                notifyDataSetChanged();
            }
        });
        // Both controls are updated even though only one is visible; which one is hidden is
        // decided when the holder is created.
        holder.rb_topic.setChecked(list.get(position).isChecked());
        holder.cb_topic.setChecked(list.get(position).isChecked());
        list.get(position).getImageUri();
        // The icon is hidden on every bind whatever the item holds.
        holder.iv_topic_icon.setVisibility(View.GONE);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_options, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rel_topic_details;
        ImageView iv_topic_icon;
        TextView tv_topic_details;
        RadioButton rb_topic;
        CheckBox cb_topic;

        public ViewHolder(View itemView) {
            super(itemView);
            rel_topic_details = itemView.findViewById(R.id.rel_topic_details);
            iv_topic_icon = itemView.findViewById(R.id.iv_topic_icon);
            tv_topic_details = itemView.findViewById(R.id.tv_topic_details);
            rb_topic = itemView.findViewById(R.id.rb_topic);
            cb_topic = itemView.findViewById(R.id.cb_topic);
            // Decided once per holder. Because allowMultiSelect is fixed at construction, every
            // holder hides the same control.
            if (allowMultiSelect){
                rb_topic.setVisibility(View.GONE);

            }else{
                cb_topic.setVisibility(View.GONE);
            }
        }
    }


    public interface OnItemClickListener{
        public void onItemClick(OptionsListingBO item, boolean ischecked);
    }



}
