package com.pelnelio.manitoba.sidedrawer.notificationpreference.controller;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
        ((TextView) view.findViewById(R.id.tv_category_name)).setText(((Notification_Preference_Fragment_New) getFragmentManager().findFragmentByTag("Notification_Preference_Fragment")).categoryTitle(moduleName));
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
}
