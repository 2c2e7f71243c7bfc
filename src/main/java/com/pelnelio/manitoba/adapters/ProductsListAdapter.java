/*
 * Shows each ThermostateType as a name and a brand logo, and sends a tap to the static
 * openThermostat, which any activity can call directly. openThermostat picks the target screen by
 * brand. For Nest and Honeywell, the modern-theme flag chooses between two screens that expect
 * different extras: the enum value or a brand name. Brands without a screen get an alert and no
 * navigation.
 */
package com.pelnelio.manitoba.adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.SmartHome.controller.ActNewThermoStateDetail;
import com.pelnelio.manitoba.SmartHome.controller.WinkThermoActivity;
import com.pelnelio.manitoba.SmartHome.model.data.ThermostateType;
import com.pelnelio.manitoba.application.Utility.Utils;
import com.pelnelio.manitoba.utilities.SCMUtils;
import com.pelnelio.smarthome.nestlibrary.activity.SmartHomeMediateThermostatActivityKotlin;

import java.util.ArrayList;

/**
 * The account's thermostats in the smart-home hub; a tap opens the screen of its brand.
 */
public class ProductsListAdapter extends BaseSmartAdapter<ProductsListAdapter.ProductHolder> {
    /**
     * The caller's list itself is kept rather than a copy; positions index it directly.
     */
    private final ArrayList<ThermostateType> types;

    public ProductsListAdapter(Activity activity, ArrayList<ThermostateType> types) {
        super(activity);
        this.types = types;
    }

    /**
     * Wink opens its own screen. Nest and Honeywell open the arc screen in the modern style and the
     * older picker screen in the standard style. Any other brand gets a message.
     */
    public static void openThermostat(Activity activity, ThermostateType type) {
        Thermostate thermostate = type.getThermostate();
        Intent intent;
        if (thermostate == Thermostate.WINK) {
            intent = new Intent(activity, WinkThermoActivity.class);
            // Wink's screen gets the same text, the type's toString, under two keys: THERMO_TYPE
            // and "ThermoValue".
            intent.putExtra(THERMO_TYPE, type.toString());
            intent.putExtra("ThermoValue", type.toString());
        } else if (thermostate == Thermostate.NEST || thermostate == Thermostate.Honeywell) {
            if (SCMUtils.isModernThemeEnable()) {
                intent = new Intent(activity, ActNewThermoStateDetail.class);
                // The modern screen receives the enum value itself as the extra.
                intent.putExtra(ActNewThermoStateDetail.Companion.getTHERMOSTATE_TYPE_KEY(), thermostate);
            } else {
                intent = new Intent(activity, SmartHomeMediateThermostatActivityKotlin.class);
                // The older screen takes a brand name string instead. Only NEST and Honeywell
                // reach this point, so anything that is not NEST is Honeywell.
                intent.putExtra("HoneywellDevice", thermostate == Thermostate.NEST ? "Nest" : "Honeywell");
            }
        } else {
            // A brand without a control screen here (Ecobee) says so.
            Utils.showAlert(activity, SCMUtils.getLabelText(R.string.ML_SmartHome_NoControls));
            // Returning here skips startActivity, so intent is never used without a value.
            return;
        }
        activity.startActivity(intent);
    }

    @Override
    public ProductHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ProductHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_thermostat_product, parent, false));
    }

    @Override
    public void onBindViewHolder(ProductHolder holder, int position) {
        final ThermostateType type = types.get(position);
        holder.name.setText(type.getDeviceName());
        setTypeFace(holder.name);
        Thermostate thermostate = type.getThermostate();
        // NEST, Honeywell and ECOBEE each have a logo; every other brand, Wink included, falls
        // through to the Wink logo.
        holder.logo.setImageResource(thermostate == Thermostate.NEST ? R.drawable.google_nest
                : thermostate == Thermostate.Honeywell ? R.drawable.honeywell
                : thermostate == Thermostate.ECOBEE ? R.drawable.ecobee : R.drawable.wink);
        // The listener captures this row's final type, so a tap opens the thermostat bound to that
        // row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openThermostat(activity_, type);
            }
        });
    }

    @Override
    public int getItemCount() {
        return types.size();
    }

    /**
     * Keeps the two looked-up views so that binding does not repeat findViewById for each row.
     */
    static class ProductHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final ImageView logo;

        ProductHolder(View view) {
            super(view);
            name = view.findViewById(R.id.txtProductName);
            logo = view.findViewById(R.id.imgProductLogo);
        }
    }
}
