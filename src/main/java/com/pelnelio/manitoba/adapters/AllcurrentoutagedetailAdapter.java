/*
 * Fills outage list rows from a list of Zipcode_outage_dataset, showing each outage's title, a
 * reformatted date, report info, an optional "community, zip" line and a marker icon. Each row's
 * holder is stored under the R.string.Tag_View tag, and the plain tag holds the row position. The
 * marker type depends on a flag read from the host OutageListActivity's fragment, so the context
 * must be that activity. Clicks on any row go to the single listener set through setOnclick.
 */
package com.pelnelio.manitoba.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnelio.manitoba.Outage.controller.OutageListActivity;
import com.pelnelio.manitoba.Outage.model.data.Zipcode_outage_dataset;
import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.application.Utility.Utils;
import com.pelnelio.manitoba.utilities.Constant;
import com.pelnelio.manitoba.utilities.SCMUtils;

import java.util.ArrayList;

public class AllcurrentoutagedetailAdapter extends BaseAdapter {

    public static final String LOG_TAG = "BI::CA";

    Context context;
    ArrayList<Zipcode_outage_dataset> Arrayoutagedata = null;


    public AllcurrentoutagedetailAdapter(Activity context, ArrayList<Zipcode_outage_dataset> arrayoutagelist) {
        this.context = context;
        this.Arrayoutagedata = arrayoutagelist;
    }

    @Override
    public int getCount() {
        // A null or empty list gives 0 rows.
        if (Arrayoutagedata != null && Arrayoutagedata.size() > 0)
            return Arrayoutagedata.size();
        return 0;
    }


    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when there is no recycled view; otherwise the holder saved in
        // the keyed tag is reused.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.listview_outage_currentandplanned, null);
            holder = new ViewHolder(view);
        } else
            holder = (ViewHolder) view.getTag(R.string.Tag_View);
        view.setTag(R.string.Tag_View, holder);
        // The unkeyed tag carries the current position, so a click listener can read the row index
        // from the clicked view.
        view.setTag(position);

        try {

            Zipcode_outage_dataset outage = getItem(position);
            if (outage != null) {
                holder.tv_outagetitle.setText(outage.getTitle());
                // Converts the stored timestamp with its zone offset into a long day-and-time
                // form. After Labeluppercase, the replace calls turn any "At", "P.m." and "A.m."
                // back to lowercase.
                String outageTime = SCMUtils.convertDateToThFormate("yyyy-MM-dd'T'HH:mm:ssZ",
                        "EEEE, MMMM dd 'at' h:mm aa", outage.getOutageDateDB(), false);
                outageTime = Constant.Companion.Labeluppercase(outageTime);
                outageTime = outageTime.replace("At", "at").replace("P.m.", "p.m.").replace("A.m.", "a.m.");
                holder.tv_dateandtimedetails.setText(outageTime);
                // Empty report info falls back to the not-available label.
                if (SCMUtils.isEmptyString(outage.getOutageReportInfo()))
                    holder.tv_report_info.setText(SCMUtils.getLabelText(R.string.ML_Outage_NA_lbl));
                else
                    holder.tv_report_info.setText(outage.getOutageReportInfo());

                // The city line appears only when both community and zip are non-empty, as
                // "Community, Zip"; otherwise it is removed from the layout.
                if ((outage.getCommunityAffected() != null && !outage.getCommunityAffected().equals("") && outage.getZipCode() != null && !outage.getZipCode().equals(""))) {
                    holder.txtCity.setText(outage.getCommunityAffected() + ", " + outage.getZipCode());
                    holder.txtCity.setVisibility(View.VISIBLE);
                } else {
                    holder.txtCity.setVisibility(View.GONE);
                }

                // The first argument to getDrawablebyServiceType is 1 when the current tab is
                // selected and 2 otherwise.
                if(((OutageListActivity) context).outageCurrentDetailFragment.isCurrentSelected){
                    int res = Utils.getDrawablebyServiceType( 1,outage.getServiceTypeID());
                    holder.iv_outage_marker.setImageResource(res);
                }else {
                    int res = Utils.getDrawablebyServiceType( 2,outage.getServiceTypeID());
                    holder.iv_outage_marker.setImageResource(res);

                }// FORPLANNED
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               item.onClick(v);
            }
        });

        return view;
    }

    @Override
    public Zipcode_outage_dataset getItem(int position) {
        // Positions come from the list directly; getView only asks for indexes below getCount.
        return Arrayoutagedata.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the item id.
        return position;
    }

    View.OnClickListener item;
    public void setOnclick(View.OnClickListener listener) {
        this.item = listener;
    }


    public class ViewHolder {
        public TextView tv_outagetitle,tv_dateandtimedetails,txtCity,tv_report_info;
        public ImageView iv_outage_marker;

        public ViewHolder(View view) {
            tv_outagetitle = view.findViewById(R.id.tv_outagetitle);
            tv_dateandtimedetails = view.findViewById(R.id.tv_dateandtimedetails);
            txtCity = (TextView) view.findViewById(R.id.txtCity);
            iv_outage_marker = (ImageView) view.findViewById(R.id.iv_outage_marker);
            tv_report_info=(TextView)view.findViewById(R.id.tv_report_info);

        }
    }
}
