/*
 * Shows three threshold check boxes and a text field, fills them from the fragment arguments, and
 * on Save sends their state to the hosting activity. The result holds each value twice: under the
 * upper-case keys, and under lower-case keys with moduleName BUDGET_LIMIT. Only
 * Notification_Prefernce_Activity and Setting_Activity receive the result, through
 * onSubScreenResult; any other host gets nothing.
 */
package com.pelnelio.manitoba.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.sidedrawer.notificationpreference.controller.Notification_Prefernce_Activity;
import com.pelnelio.manitoba.sidedrawer.setting.controller.Setting_Activity;

/**
 * The budget alert thresholds: 50, 75 and 90 per cent and another percentage. Arguments and
 * result: MODULENAME, FiFTY, SEVENTYFIVE, NINETY, OTHERS (settings page) and moduleName
 * "BUDGET_LIMIT", fifty, seventyfive, ninety, others (notification preferences page).
 */
public class Setting_Budgetlimit_Fragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting_budgetlimit, container, false);
        // With no arguments, an empty Bundle is used, so the boxes start unchecked and the field
        // starts empty.
        final Bundle arguments = getArguments() != null ? getArguments() : new Bundle();
        final CheckBox cb_fifty = (CheckBox) view.findViewById(R.id.cb_fifty);
        final CheckBox cb_seventyfive = (CheckBox) view.findViewById(R.id.cb_seventyfive);
        final CheckBox cb_ninety = (CheckBox) view.findViewById(R.id.cb_ninety);
        final EditText et_others = (EditText) view.findViewById(R.id.et_others);
        // getBoolean gives false for an absent key; the mixed-case key FiFTY must match exactly
        // wherever it is written and read.
        cb_fifty.setChecked(arguments.getBoolean("FiFTY"));
        cb_seventyfive.setChecked(arguments.getBoolean("SEVENTYFIVE"));
        cb_ninety.setChecked(arguments.getBoolean("NINETY"));
        et_others.setText(arguments.getString("OTHERS", ""));
        view.findViewById(R.id.bt_budget_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle result = new Bundle();
                // MODULENAME is copied unchanged from the arguments and is null when it was not
                // given.
                result.putString("MODULENAME", arguments.getString("MODULENAME"));
                result.putBoolean("FiFTY", cb_fifty.isChecked());
                result.putBoolean("SEVENTYFIVE", cb_seventyfive.isChecked());
                result.putBoolean("NINETY", cb_ninety.isChecked());
                // The other percentage goes back as typed text without parsing; an empty field
                // gives an empty string.
                result.putString("OTHERS", et_others.getText().toString());
                result.putString("moduleName", "BUDGET_LIMIT");
                result.putBoolean("fifty", cb_fifty.isChecked());
                result.putBoolean("seventyfive", cb_seventyfive.isChecked());
                result.putBoolean("ninety", cb_ninety.isChecked());
                result.putString("others", et_others.getText().toString());
                // Notification preferences is checked first; the activity's type, not the keys,
                // decides who receives the result.
                if (getActivity() instanceof Notification_Prefernce_Activity) {
                    ((Notification_Prefernce_Activity) getActivity()).onSubScreenResult(result);
                } else if (getActivity() instanceof Setting_Activity) {
                    ((Setting_Activity) getActivity()).onSubScreenResult(result);
                }
            }
        });
        return view;
    }
}
