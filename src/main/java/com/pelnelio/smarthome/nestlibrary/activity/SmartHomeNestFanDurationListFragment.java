/*
 * Builds a single-choice list of fan duration labels from the serialized list in argument OBJECT
 * and pre-checks the row whose index is in argument TYPE. On a tap, it passes that row's label to
 * the hosting activity through DurationSelectionInterface. The list view is made in code, with no
 * layout file.
 */
package com.pelnelio.smarthome.nestlibrary.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.pelnelio.smarthome.nestlibrary.dataset_new.NestFanDurationDetails;

import java.util.ArrayList;

/**
 * The times the Nest fan may run for (argument OBJECT), the current one (index in TYPE) checked;
 * the chosen label goes to the host's DurationSelectionInterface.
 */
public class SmartHomeNestFanDurationListFragment extends Fragment {
    /** Extra key of the chosen duration label. */
    public static final String duration = "duration";

    public interface DurationSelectionInterface {
        void onDurationSelected(String durationObject);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final ListView listView = new ListView(inflater.getContext());
        listView.setBackgroundColor(0xFFFFFFFF);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        final ArrayList<String> labels = new ArrayList<>();
        Bundle arguments = getArguments();
        // Missing arguments or a missing OBJECT list give an empty list rather than an error.
        ArrayList<NestFanDurationDetails> durations = arguments == null ? null : (ArrayList<NestFanDurationDetails>) arguments.getSerializable("OBJECT");
        if (durations != null) {
            for (NestFanDurationDetails details : durations) {
                labels.add(details.getDuration());
            }
        }
        listView.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_single_choice, labels));
        String selected = arguments == null ? null : arguments.getString("TYPE");
        // TYPE is a decimal index string, and a row is checked only when the index is below the
        // label count. For example, "2" with four labels checks the third row, while "5" checks
        // none.
        if (selected != null && !selected.isEmpty() && Integer.parseInt(selected) < labels.size()) {
            listView.setItemChecked(Integer.parseInt(selected), true);
        }
        // The host activity must implement DurationSelectionInterface, or the cast throws
        // ClassCastException on the first tap.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ((DurationSelectionInterface) getActivity()).onDurationSelected(labels.get(position));
            }
        });
        return listView;
    }
}
