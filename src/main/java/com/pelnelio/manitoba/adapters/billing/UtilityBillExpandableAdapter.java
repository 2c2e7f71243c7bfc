/*
 * Feeds an ExpandableListView from an insertion-ordered map of bill sections. Each map value is
 * one group, and its UtilityBillDataSet list holds that group's children. The constructor copies
 * the map's keys into keyList, which turns a group position into a map key for every lookup. Group
 * rows show only a header name, and child rows reuse the bill detail layout with just title and
 * value set.
 */
package com.pelnelio.manitoba.adapters.billing;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.utilities.utilitybill.UtilityBillDataSet;
import com.pelnelio.manitoba.utilities.utilitybill.UtilityBillMapDataSet;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * This class provides UserBill report
 *
 * This class responsible for providing details about the user's bill.
 *
 */

public class UtilityBillExpandableAdapter extends BaseExpandableListAdapter {

    /**
     * Caches the group header's text view and is stored as the view tag for reuse.
     */
    private class GroupViewHolder {
        public TextView tv_groupName;

        public GroupViewHolder(View itemView) {
            tv_groupName = itemView.findViewById(R.id.tv_groupName);
        }

    }


    /**
     * Holds the child row views. The icon view is looked up, but this adapter never changes it, so
     * it shows as the layout defines it.
     */
    public class ChildViewHolder {
        public TextView tv_title;
        public TextView tv_value;
        public TextView iv_totalchargesicon;

        public ChildViewHolder(View itemView) {
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_value = itemView.findViewById(R.id.tv_value);
            iv_totalchargesicon=itemView.findViewById(R.id.iv_totalchargesicon);
        }
    }

    private Context context;
    private  LayoutInflater mInflater = null;
    /**
     * Snapshot of the map's keys in insertion order, made once in the constructor. For keys
     * ["Gas", "Power"], group position 1 resolves to "Power".
     */
    private ArrayList<String> keyList = null;
    private LinkedHashMap<String, UtilityBillMapDataSet> onlyShowedItemMapList;

    public UtilityBillExpandableAdapter(Context context, LinkedHashMap<String, UtilityBillMapDataSet> onlyShowedItemMapList) {

        this.context = context;
        this.onlyShowedItemMapList = onlyShowedItemMapList;
        this.keyList = new ArrayList<>(onlyShowedItemMapList.keySet());
        mInflater = LayoutInflater.from(context);
    }


    @Override
    public View getChildView(final int groupPosition, final int childPosition, final boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder viewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.listview_utilitybill_detail, parent, false);
            viewHolder = new ChildViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ChildViewHolder) convertView.getTag();
        }
        final UtilityBillDataSet utilityBillDataSet = getChild(groupPosition,childPosition);
        viewHolder.tv_title.setText(utilityBillDataSet.getHeaderName());
        viewHolder.tv_value.setText(utilityBillDataSet.getValue());
        return convertView;

    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        GroupViewHolder viewHolder;
        if (convertView == null){
            convertView = mInflater.inflate(R.layout.utilit_bill_groupview_layout,parent,false);
            viewHolder = new GroupViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (GroupViewHolder) convertView.getTag();
        }
        final UtilityBillMapDataSet utilityBillMapDataSet = getGroup(groupPosition);
        viewHolder.tv_groupName.setText(utilityBillMapDataSet.getHeaderName());
        return convertView;

    }

    @Override
    public UtilityBillDataSet getChild(int groupPosition, int childPosition) {
        // Two-step lookup: the group position picks a key through keyList, the key picks the group
        // from the map, and the child position indexes that group's list.
        return onlyShowedItemMapList.get(keyList.get(groupPosition)).getUtilityBillDataSetList().get(childPosition);
    }

    @Override
    public UtilityBillMapDataSet getGroup(int groupPosition) {
        return onlyShowedItemMapList.get(keyList.get(groupPosition));
    }

    /**
     * Every child and group id is 0 and hasStableIds is false, so the list cannot tell items apart
     * by id.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return onlyShowedItemMapList.get(keyList.get(groupPosition)).getUtilityBillDataSetList().size();
    }

    @Override
    public int getGroupCount() {
        return onlyShowedItemMapList.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning false makes child rows non-selectable, so the list does not deliver child
        // clicks.
        return false;
    }
}
