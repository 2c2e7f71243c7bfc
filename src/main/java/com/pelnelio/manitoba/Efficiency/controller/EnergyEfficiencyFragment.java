/*
 * Builds the screen of one efficiency module from the index in its arguments. onCreateView
 * inflates the layout and runs the base fragment's setup calls, then sets the title and the
 * no-data text for that index. Only index 4 goes further: it asks EfficiencyManager for the user's
 * applications. Its listener turns the reply's "Applications" array into SessionData rows and
 * attaches a MyApplicationAdapter to the list. The account number, user id and language sent with
 * that request come from the base fragment's shared preferences and language code.
 */
package com.pelnelio.manitoba.Efficiency.controller;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.manitoba.Efficiency.model.manager.EfficiencyManager;
import com.pelnelio.manitoba.Efficiency.model.parser.EfficiencyParser;
import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.adapters.MyApplicationAdapter;
import com.pelnelio.manitoba.application.controller.OnAPIResponseListener;
import com.pelnelio.manitoba.application.data.AppData;
import com.pelnelio.manitoba.utilities.Constant;
import com.pelnelio.manitoba.utilities.GlobalAccess;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import account.SessionData;

/**
 * An efficiency module: its name, and the module's no-data message (0 rebates, 1 programs, 2
 * saving tips, 3 educational tips, 4 applications). The applications (4) are loaded from the
 * server into MyApplicationAdapter, which shows the message when there are none; nothing of this
 * app reads the other modules' content.
 */
public class EnergyEfficiencyFragment extends BaseEfficiencyFragment {
    public static final String MODULE_INDEX = "moduleIndex";

    public interface Energyefficiency_fragment_Listener {
        void onEfficiencyModuleSelected(int tag);
    }

    /**
     * Stores the index under MODULE_INDEX in the fragment's arguments, which Android keeps when it
     * recreates the fragment; a fragment built without this factory reads index 0.
     */
    public static EnergyEfficiencyFragment newInstance(int moduleIndex) {
        EnergyEfficiencyFragment fragment = new EnergyEfficiencyFragment();
        Bundle args = new Bundle();
        args.putInt(MODULE_INDEX, moduleIndex);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_energy_efficiency, container, false);
        // These base-fragment calls run before txtNoDataAvailable, a field of
        // BaseEfficiencyFragment, is read below.
        setMainView((ViewGroup) view);
        setDefaultVariables();
        setNoDataAvailable();
        // Missing arguments mean module 0. For example, newInstance(4) gives 4, which shows the
        // applications title and message and starts the load.
        int index = getArguments() == null ? 0 : getArguments().getInt(MODULE_INDEX);
        ((TextView) view.findViewById(R.id.tv_title)).setText(getModuleName(index));
        txtNoDataAvailable.setText(getNoDataAvailableMessage(index));
        // Only the applications module fetches anything; every other index shows just its title
        // and no-data message.
        if (index == 4) loadApplications((RecyclerView) view.findViewById(R.id.rv_efficiency));
        return view;
    }

    /**
     * The adapter's row shows an application's title (masterId), its HTML details (phone) and its
     * image name (zip).
     */
    private void loadApplications(final RecyclerView list) {
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        new EfficiencyManager(new EfficiencyParser(), new OnAPIResponseListener() {
            @Override
            public void onAPIResponse(AppData appData, String tag) throws JSONException {
                // A failed reply returns before any adapter is set, and the three error callbacks
                // below are empty, so in those cases the list keeps whatever it had.
                if (!appData.isSucceeded()) return;
                ArrayList<SessionData> rows = new ArrayList<>();
                // EfficiencyParser leaves the raw reply text in getData, so it is parsed here.
                // Text that is not a JSON object throws a JSONException out of this method. A
                // missing "Applications" key gives null, so the loop adds no rows.
                JSONArray applications = new JSONObject((String) appData.getData()).optJSONArray("Applications");
                for (int i = 0; applications != null && i < applications.length(); i++) {
                    SessionData row = new SessionData();
                    // optString turns a missing key into an empty string, so a row is still added
                    // for each array element.
                    row.setMasterId(applications.getJSONObject(i).optString("Title"));
                    row.setPhone(applications.getJSONObject(i).optString("Description"));
                    row.setZip(applications.getJSONObject(i).optString("ImageUrl"));
                    rows.add(row);
                }
                MyApplicationAdapter adapter = new MyApplicationAdapter(getActivity(), rows, GlobalAccess.getInstance(), txtNoDataAvailable);
                // The registered click handler is empty, so this screen does nothing itself when a
                // row is tapped.
                adapter.setOnclick(v -> { });
                list.setAdapter(adapter);
            }

            @Override
            public void onRequestFormatException(String strMessage, String tag) {
            }

            @Override
            public void onAPIParsingException(JSONException strMessage, String tag) {
            }

            @Override
            public void onInternalServerError(String strMessage, String tag, int resultCode, String methodName) {
            }
        }).getMyApplications("GetMyApplications", getSharedpref().loadPreferences(Constant.Companion.getDEFAULTACCOUNTNUMBER()),
                getSharedpref().loadPreferences(Constant.Companion.getUSERID()), getLanguageCode());
    }
}
