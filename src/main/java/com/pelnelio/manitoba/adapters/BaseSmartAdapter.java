/*
 * Base RecyclerView adapter that keeps the owning Activity, loads a font from assets, and casts
 * that activity to BaseSmartActivity on request. Subclasses supply view creation, binding and the
 * item count.
 */
package com.pelnelio.manitoba.adapters;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.manitoba.SmartHome.controller.BaseSmartActivity;
import com.pelnelio.manitoba.utilities.ICommonData;

public abstract class BaseSmartAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> implements ICommonData {
    Activity activity_;

    public BaseSmartAdapter(Activity activity) {
        activity_ = activity;
    }

    /**
     * Loads the typeface from assets again on every call.
     */
    public void setTypeFace(TextView tv) {
        Typeface typeFace = Typeface.createFromAsset(activity_.getAssets(), "Houshka_Regular.otf");
        tv.setTypeface(typeFace);
    }

    /**
     * Throws ClassCastException if the adapter was built with an activity that is not a
     * BaseSmartActivity.
     */
    public BaseSmartActivity GetSmartActivity() {
        return ((BaseSmartActivity) activity_);
    }

    public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindViewHolder(VH holder, int position);

    @Override
    public abstract int getItemCount();
}
