/*
 * Shows usage summary cards in a RecyclerView, each with a title, a value with its unit, and an
 * optional info icon, sized to half the screen width plus 20 pixels. The constructor stores
 * formatting settings and measures the screen once, so the context must be an Activity, and a
 * BaseActivity for the database lookup. onBindViewHolder rebuilds the value row on each bind,
 * decides whether the unit comes before or after the number, and formats numbers through
 * SCMUtils.convertToDecimal. Tapping the info icon shows the text stored in its tag as an alert.
 */
package com.pelnelio.manitoba.Usage.controller;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.kotlin.BaseActivity;
import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.application.Utility.Utils;
import com.pelnelio.manitoba.dataset.UsageTopValueDataset;
import com.pelnelio.manitoba.utilities.Constant;
import com.pelnelio.manitoba.utilities.SCMUtils;
import com.pelnelio.manitoba.utilities.SharedprefStorage;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class TopValueAdapter extends RecyclerView.Adapter<TopValueAdapter.MyViewHolder> {

    private List<UsageTopValueDataset> topValues;
    private int width = 0;
    private Context context = null;
    private boolean isDecimalAllow = false;
    private DecimalFormat noFormat;
    private DecimalFormat decimalFormat = new DecimalFormat("#0.00");
    /**
     * Decimal places for ordinary values; the load factor card always uses 2.
     */
    private int upToDecimalPlaces;
    /**
     * Shown in place of a missing or empty value.
     */
    private String NA_TEXT = "";
    /**
     * Title that identifies the load factor card, compared ignoring case.
     */
    private String loadFactorText = "";

    public TopValueAdapter(Context context, ArrayList<UsageTopValueDataset> topValues, boolean isDecimalAllow,
                           DecimalFormat noFormat, int upToDecimalPlaces,
                           String NA_TEXT, String loadFactorText) {
        this.topValues = topValues;
        this.context = context;
        this.isDecimalAllow = isDecimalAllow;
        this.noFormat = noFormat;
        this.upToDecimalPlaces = upToDecimalPlaces;
        this.NA_TEXT = NA_TEXT;
        this.loadFactorText = loadFactorText;
        setWidth();
    }

    /**
     * Example: a 1080-pixel-wide screen gives 540 + 20 = 560 pixels per card. A non-Activity
     * context makes the cast throw ClassCastException.
     */
    public void setWidth() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        width = (displayMetrics.widthPixels / 2) + 20;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.usage_top_value_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        try {
            UsageTopValueDataset dataset = topValues.get(position);

            if (!SCMUtils.isEmpty(dataset.getTitle())) {
                holder.txtTital.setText(dataset.getTitle());
            }

            String value = dataset.getValue();
            // Clearing first lets a recycled row take either child order, and prevents addView
            // from throwing because the children already have a parent.
            holder.llValueLayout.removeAllViews();
            // An empty value shows NA_TEXT in the usual value-then-unit order.
            if (SCMUtils.isEmpty(value)) {
                holder.llValueLayout.addView(holder.txtValue);
                holder.llValueLayout.addView(holder.txtUnit);
                holder.txtValue.setText(NA_TEXT);
            } else {
                String extention = dataset.getValueExtension();
                // A unit containing the currency symbol goes before the number, as in "$ 12.50";
                // other units follow it, as in "12.50 kWh".
                if (extention.contains(Utils.getCurrencySymbol())) {
                    holder.llValueLayout.addView(holder.txtUnit);
                    holder.llValueLayout.addView(holder.txtValue);
                } else {
                    holder.llValueLayout.addView(holder.txtValue);
                    holder.llValueLayout.addView(holder.txtUnit);
                }
                // The load factor is always shown with two decimal places.
                if (dataset.getTitle().equalsIgnoreCase(loadFactorText)) {
                    holder.txtValue.setText(SCMUtils.convertToDecimal(value, Boolean.FALSE, 2, isDecimalAllow, noFormat));
                } else {
                    // The localized title of the demand-response participation card is looked up
                    // on every bind; that card shows its value exactly as received.
                    String ML_DR_EVENT_PARTICIPATED = ((BaseActivity) context).getDBNew().getControlText(
                            context.getString(R.string.ML_DR_EVENT_PARTICIPATED),
                            SharedprefStorage.getInstance(context).loadPreferences(Constant.Companion.getLANGUAGE_CODE()));
                    if (dataset.getTitle().equalsIgnoreCase(ML_DR_EVENT_PARTICIPATED)) {
                        holder.txtValue.setText(value);
                    } else {
                        holder.txtValue.setText(SCMUtils.convertToDecimal(value, Boolean.FALSE, upToDecimalPlaces,
                                isDecimalAllow, noFormat));
                    }
                }
                if (!SCMUtils.isEmpty(dataset.getColorCode())) {
                    holder.txtValue.setTextColor(context.getResources().getColor(R.color.white));
                } else {
                    holder.txtValue.setTextColor(context.getResources().getColor(R.color.white));
                }
                // Spaces are stripped from the unit, so " kWh" becomes "kWh".
                holder.txtUnit.setText(extention.replaceAll(" ", ""));
            }

            if (dataset.getInfoIconVisible()) {
                holder.txtInfo.setVisibility(View.VISIBLE);
            } else {
                holder.txtInfo.setVisibility(View.GONE);
            }
            // The info text travels on the view's tag so the shared click listener in MyViewHolder
            // can read it.
            holder.txtInfo.setTag(dataset.getInformationIconTxt());

            // The fixed width computed in setWidth replaces whatever width the item layout
            // declares.
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
            holder.ll_topLaout.setLayoutParams(param);

        } catch (Exception e) {
            // A failure such as a null title or extension leaves the row partly bound and is only
            // printed.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return topValues.size();
    }

    /**
     * Declared as an inner class so onClick can reach the adapter's context.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView txtTital, txtValue, txtInfo;
        private LinearLayout ll_topLaout, llValueLayout;
        private TextView txtUnit = null;

        public MyViewHolder(View view) {
            super(view);
            txtTital = view.findViewById(R.id.txtTital);
            txtValue = view.findViewById(R.id.txtValue);
            txtInfo = view.findViewById(R.id.txtInfo);
            ll_topLaout = view.findViewById(R.id.ll_topLaout);
            txtUnit = view.findViewById(R.id.txtUnit);
            llValueLayout = view.findViewById(R.id.llValueLayout);

            txtInfo.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Shows the tag set in onBindViewHolder as the alert text.
            Constant.Companion.showAlert(context, (String) view.getTag());
        }
    }
}
