package com.pelnelio.manitoba.sidedrawer.notificationpreference.controller;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.kotlin.BaseActivity;
import com.pelnelio.manitoba.R;

/**
 * The channels (text, e-mail, voice, push) of one notification category, argument "moduleName"
 * (OUTAGE, BILLING, BUDGET, CONNECTME, SERVICE, LEAKALERT, HIGHUSAGE, PAYMENT_REMINDERS, DR). The
 * rows edit the host's list of that category; done returns to the preferences page.
 */
public class NotificationPreferenceSettingDynamic extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notification_preference_dynamic, container, false);
        final String moduleName = getArguments() != null ? getArguments().getString("moduleName", "") : "";
        ((TextView) view.findViewById(R.id.tv_category_name)).setText(categoryTitle(moduleName));
        RecyclerView rcv_channels = (RecyclerView) view.findViewById(R.id.rcv_channels);
        rcv_channels.setLayoutManager(new LinearLayoutManager(getActivity()));
        rcv_channels.setAdapter(new NotificationPreferenceSettingDynamicAdapter(getActivity(), moduleName));
        view.findViewById(R.id.bt_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle result = new Bundle();
                result.putString("moduleName", moduleName);
                ((Notification_Prefernce_Activity) getActivity()).onSubScreenResult(result);
            }
        });
        return view;
    }

    /**
     * The category's name as its row on the preferences page reads it.
     */
    private String categoryTitle(String moduleName) {
        int key;
        switch (moduleName) {
            case "OUTAGE": key = R.string.Outage_Dashboard_Label; break;
            case "BILLING": key = R.string.ML_Title_Billing; break;
            case "BUDGET": case "DR": key = R.string.Setting_Budget; break;
            case "CONNECTME": key = R.string.ConnectMe_Dashbord_level; break;
            case "SERVICE": key = R.string.Service_Dashboard_Label; break;
            case "LEAKALERT": key = R.string.DashBoard_Leak_Alert; break;
            case "HIGHUSAGE": key = R.string.DashBoard_lable_high_usage; break;
            case "PAYMENT_REMINDERS": key = R.string.ML_DASHBOARD_Lbl_PaymentReminders; break;
            default: return moduleName;
        }
        BaseActivity activity = (BaseActivity) getActivity();
        return activity.getDBNew().getControlText(getString(key), activity.getLanguageCode());
    }
}
