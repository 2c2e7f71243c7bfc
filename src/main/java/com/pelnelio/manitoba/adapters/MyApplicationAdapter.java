/*
 * Shows a RecyclerView list of SessionData entries as application rows. Each row has the master id
 * as text, getPhone rendered as HTML, and an icon named by getZip. getItemCount also shows or
 * hides the supplied no-data TextView depending on whether the list is empty. Each row carries its
 * position as a tag. Taps go to the listener registered through setOnclick, which must be set
 * before any row is tapped.
 */
package com.pelnelio.manitoba.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.manitoba.HtmlTextViewHelper.HtmlTextView;
import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.application.Utility.Utils;
import com.pelnelio.manitoba.utilities.Constant;
import com.pelnelio.manitoba.utilities.GlobalAccess;
import com.pelnelio.manitoba.utilities.SCMUtils;

import account.SessionData;

import java.util.ArrayList;

public class MyApplicationAdapter extends RecyclerView.Adapter<MyApplicationAdapter.MyApplicationHolder> {
    private static final String TAG = MyApplicationAdapter.class.getSimpleName();
    Activity activity_;
    ArrayList<SessionData> list;
    TextView txtNoData;
    View.OnClickListener item;
    GlobalAccess globalvariables_;

    public MyApplicationAdapter(Activity context_, ArrayList<SessionData> list_, GlobalAccess globalvariables, TextView txtNoData_) {
        this.list = list_;
        this.activity_ = context_;
        this.globalvariables_ = globalvariables;

        this.txtNoData = txtNoData_;
    }

    /**
     * RecyclerView calls this whenever it needs the count, so the no-data view shows when the list
     * is empty and hides once it has entries.
     */
    @Override
    public int getItemCount() {

        if (list.size() < 1) {
            txtNoData.setVisibility(View.VISIBLE);
        } else {
            txtNoData.setVisibility(View.GONE);

        }

        return list.size();
    }

    @Override
    public void onBindViewHolder(final MyApplicationHolder holder, final int position) {
        holder.tv_rebates_details.setText(list.get(position).getMasterId());
        holder.tv_incentiverate.setHtmlFromString(list.get(position).getPhone(), new HtmlTextView.LocalImageGetter());
        String imageview_URL="" ;
        // A non-empty zip string is used as the image name. The URL gets the "Efficiency" category
        // and the small_circle_icon_size integer, and the image is loaded with a null third
        // argument.
        if (!SCMUtils. isEmptyString( list.get(position).getZip().toString())){

            String imageName =list.get(position).getZip().toString().trim();

            imageview_URL = Utils.createImageUrl(  imageName,"Efficiency",activity_.getResources().getInteger(R.integer.small_circle_icon_size));

            Constant.Companion.loadImageWithPicasso(activity_,imageview_URL,null,holder.iv_eficon);

        }
        else {
            // The no_image drawable also replaces any icon left from a recycled row.
            holder.iv_eficon.setImageResource(R.drawable.no_image);
        }

        // The position tag lets the shared listener tell which row was tapped. The listener itself
        // only forwards the view.
        holder.conVew.setTag(position);
        holder.conVew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                item.onClick(view);
            }
        });
    }

    @Override
    public MyApplicationHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View parentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_energyefficiency_my_appli, parent, false);
        return (new MyApplicationHolder(parentView));
    }

    public void setOnclick(View.OnClickListener item_) {
        this.item = item_;
    }


    /**
     * Holds the icon, detail text, HTML text and the row root. The row root is the view that
     * receives the position tag and the click.
     */
    public class MyApplicationHolder extends RecyclerView.ViewHolder {
        ImageView iv_eficon;
        TextView tv_rebates_details;
        HtmlTextView tv_incentiverate;
        View conVew;

        public MyApplicationHolder(View vi) {
            super(vi);
            this.conVew = vi;
            iv_eficon = (ImageView) vi.findViewById(R.id.iv_eficon);
            tv_rebates_details = (TextView) vi.findViewById(R.id.tv_rebates_details);
            tv_incentiverate = (HtmlTextView) vi.findViewById(R.id.tv_incentiverate);
        }

    }
}
