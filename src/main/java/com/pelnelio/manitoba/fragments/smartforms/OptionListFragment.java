/*
 * Shows a list of OptionsListingBO in a RecyclerView and reports the checked entries to the
 * hosting activity, which must implement OnFragmentDetailsResultListener. In single-select mode, a
 * tap checks only the tapped entry and sends the result at once. In multi-select mode, taps are
 * ignored here and the Done button sends whatever entries are checked. The result joins the
 * checked names with commas and copies the first chosen entry's value and order under several
 * keys.
 */
package com.pelnelio.manitoba.fragments.smartforms;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.adapters.smartform.OptionListAdapter;
import com.pelnelio.manitoba.application.controller.BaseFragment;
import com.pelnelio.manitoba.dataset.dynamicform.OptionsListingBO;
import com.pelnelio.manitoba.utilities.OnFragmentDetailsResultListener;

import java.util.ArrayList;

/**
 * Lists the options of a smart-form field (or the reasons, topics or addresses of a form) and
 * hands the choice back to the activity: a single choice as soon as it is tapped, several choices
 * with the Done button. Arguments: "list", "allowMultiSelect" and "action" ("optionList" when
 * absent).
 */
public class OptionListFragment extends BaseFragment implements OptionListAdapter.OnItemClickListener {

    /**
     * The same list is given to OptionListAdapter, so sendResult reads the checked flags as the
     * list holds them.
     */
    private ArrayList<OptionsListingBO> list;
    private boolean allowMultiSelect;
    private String action;

    public static OptionListFragment newInstance(Bundle bundle) {
        OptionListFragment fragment = new OptionListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_option_list, container, false);
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        list = args.getParcelableArrayList("list");
        // A missing list becomes an empty one, which gives an empty screen and an empty response.
        if (list == null) list = new ArrayList<>();
        allowMultiSelect = args.getBoolean("allowMultiSelect", false);
        action = args.getString("action", "optionList");
        RecyclerView rvOptions = view.findViewById(R.id.rv_options);
        rvOptions.setLayoutManager(new LinearLayoutManager(getContext()));
        rvOptions.setAdapter(new OptionListAdapter(getContext(), list, this, allowMultiSelect));
        Button btnDone = view.findViewById(R.id.btn_done);
        // Done is shown only in multi-select mode, because single-select sends its result on the
        // tap.
        btnDone.setVisibility(allowMultiSelect ? View.VISIBLE : View.GONE);
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendResult(null);
            }
        });
        return view;
    }

    @Override
    public void onItemClick(OptionsListingBO item, boolean ischecked) {
        // In multi-select mode, nothing is sent until Done, which reads the checked flags already
        // on the entries.
        if (allowMultiSelect) return;
        // Compares by reference, so only the tapped entry ends up checked: tapping B in A, B, C
        // leaves only B checked.
        for (OptionsListingBO bo : list) bo.setChecked(bo == item);
        sendResult(item);
    }

    private void sendResult(OptionsListingBO chosen) {
        ArrayList<String> names = new ArrayList<>();
        // A tapped entry comes first; for Done it is null, so the first checked entry in list
        // order is used.
        OptionsListingBO first = chosen;
        for (OptionsListingBO bo : list) {
            if (bo.isChecked()) {
                names.add(bo.getName());
                if (first == null) first = bo;
            }
        }
        Bundle result = new Bundle();
        result.putString("action", action);
        // Checked entries named Gas and Water give "Gas,Water"; with none checked the response is
        // an empty string.
        result.putString("response", TextUtils.join(",", names));
        // With nothing checked, the three id keys are left out of the bundle.
        if (first != null) {
            // templateTypeId and accNo both get the entry's value and topicId gets its order, so
            // one result shape serves option, topic and address lists.
            result.putString("templateTypeId", first.getValue());
            result.putInt("topicId", first.getOrder());
            result.putString("accNo", first.getValue());
        }
        ((OnFragmentDetailsResultListener) getActivity()).onFragmentDetailsResult(result);
    }
}
