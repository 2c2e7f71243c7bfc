/*
 * Lists household size options, each with a radio button. Only the row at the index given at
 * construction is shown as checked. Row taps forward the row view and its position to the
 * GetViewAndPosition callback, which must be assigned with setClickCalback before the user taps.
 * getItem returns null and getItemId returns 0, so selection is carried only by the reported
 * position.
 */
package com.pelnelio.manitoba.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.dataset.LowIncome_HouseHoldSize_Dataset;
import com.pelnelio.manitoba.utilities.Interfaces;

import java.util.ArrayList;

public class HouseHoldListAdapter extends BaseAdapter {


    ArrayList<LowIncome_HouseHoldSize_Dataset> incomeRange;
    Interfaces.GetViewAndPosition getValues_;
    Activity activity;
    /**
     * Set once in the constructor. If no index in the list matches it, no radio is checked.
     */
    int positionSelected_;

    public HouseHoldListAdapter(Activity act, ArrayList<LowIncome_HouseHoldSize_Dataset> incomeRange_, int clickedItemposition_) {
        this.incomeRange = incomeRange_;
        this.activity = act;
        this.positionSelected_ = clickedItemposition_;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        // Views are recycled. The holder lives under the Tag_View tag key, separate from the plain
        // position tag.
        if (convertView == null) {
            convertView = this.activity.getLayoutInflater().inflate(R.layout.list_income_range, null);
            holder = new ViewHolder(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag(R.string.Tag_View);
        }

        convertView.setTag(R.string.Tag_View, holder);
        // The position tag is read in onClick to identify which row was tapped.
        holder.conView.setTag(position);
        holder.txtIncomeRange.setText(incomeRange.get(position).getHouseholdSize());
        holder.txtIncomeRange.setTextColor(activity.getResources().getColor(R.color.apptheme_color_subtitle));
        // The checked state is reset on every bind so a recycled row does not carry over an old
        // selection.
        if (position == positionSelected_){
            holder.radioButton.setChecked(true);
        } else {
            holder.radioButton.setChecked(false);
        }

        holder.conView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int posit = (int) v.getTag();
                getValues_.getValues(v, posit);
            }
        });

        return convertView;
    }

    @Override
    public int getCount() {

        return incomeRange.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem returns null and ids are all 0. Callers must use the index delivered to the
        // callback.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public void setClickCalback(Interfaces.GetViewAndPosition getValues) {
        this.getValues_ = getValues;
    }


    private class ViewHolder {

        TextView txtIncomeRange;
        RadioButton radioButton;
        View conView;

        public ViewHolder(View vi) {

            this.conView = vi;
            txtIncomeRange = (TextView) vi.findViewById(R.id.txtIncomeRange);
            radioButton = (RadioButton) vi.findViewById(R.id.radSelected);
        }
    }
}
