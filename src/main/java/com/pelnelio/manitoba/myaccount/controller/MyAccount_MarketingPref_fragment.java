/*
 * Shows the user's marketing preferences as a list of switches and sends the chosen set back to
 * the server. onCreateView wires the views and starts the MYACCOUNT_GET_PREFERENCE request. The
 * reply arrives in onAPIResponse, which fills preferenceList with the ids of rows the server marks
 * enabled and then binds the adapter. Each switch adds or removes its row's id through
 * savePrefString, so preferenceList is the shared selection state between the server seed, the
 * rows and submit. The submit button joins that list with setPreverence and sends it as
 * MYACCOUNT_SET_PREFERENCE, whose reply is shown as an alert.
 */
package com.pelnelio.manitoba.myaccount.controller;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.kotlin.BaseActivity;
import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.application.Utility.SLog;
import com.pelnelio.manitoba.application.Utility.Utils;
import com.pelnelio.manitoba.application.constants.MessageConstants;
import com.pelnelio.manitoba.application.controller.OnAPIResponseListener;
import com.pelnelio.manitoba.application.data.AppData;
import com.pelnelio.manitoba.myaccount.model.data.MarketPref_dataset;
import com.pelnelio.manitoba.myaccount.model.manager.MyAccountmanager;
import com.pelnelio.manitoba.myaccount.model.parser.MyAccountParser;
import com.pelnelio.manitoba.switch_button_helper.CustomSwitchButton;
import com.pelnelio.manitoba.utilities.Constant;
import com.pelnelio.manitoba.utilities.GlobalAccess;
import com.pelnelio.manitoba.utilities.SharedprefStorage;
import com.pelnelio.room.db.ScmDBHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Passes itself to MyAccountmanager as the listener, so every request result comes back through
 * the callbacks below.
 */
public class MyAccount_MarketingPref_fragment extends Fragment implements OnAPIResponseListener {

    private static final String TAG = "MyAccount_MarketingPref_fragment";
    /**
     * Rows from the latest successful GET reply; the adapter is built directly on this list.
     */
    ArrayList<MarketPref_dataset> marketprefrence;
    MarketPref_dataset prefrencedata;
    ScmDBHelper DBNew = null;
    GlobalAccess globalvariables;
    RecyclerView lv_marketprefdetail;
    public Button bt_submit;
    SharedprefStorage sharedpref;
    String languageCode;
    TextView empty;
    private MyAccountmanager myAccountManager;
    private TextView btn_Plus;
    TextView tv_editmode, tv_modulename;
    private Marketing_Pref_list_Adapter marketing_pref_list_adapter;
    LinearLayout preflayout;
    /**
     * Ids of the preferences currently switched on, kept free of duplicates by savePrefString and
     * in the order they were turned on.
     */
    List<String> preferenceList = new ArrayList<String>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_marketingpref, container, false);

        try {
            // The cast expects the application object to be a GlobalAccess; any exception during
            // setup is caught below and the inflated view is still returned, possibly only partly
            // wired.
            globalvariables = (GlobalAccess) getActivity().getApplicationContext();
            sharedpref = SharedprefStorage.getInstance(getActivity());
            DBNew = ScmDBHelper.getInstance(getActivity());
            languageCode = sharedpref.loadPreferences(Constant.Companion.getLANGUAGE_CODE());
            empty = (TextView) rootView.findViewById(R.id.empty);
            myAccountManager = new MyAccountmanager(new MyAccountParser(), this);
            preflayout = (LinearLayout) rootView.findViewById(R.id.preflayout);

            lv_marketprefdetail = (RecyclerView) rootView.findViewById(R.id.lv_marketprefdetail);
            lv_marketprefdetail.setLayoutManager(new LinearLayoutManager(getActivity()));
            lv_marketprefdetail.setItemAnimator(new DefaultItemAnimator());
            // These views are looked up in the host activity's layout, not in the fragment's own
            // view, so they must exist in the activity; here they are hidden or retitled for this
            // screen.
            tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);
            tv_modulename = (TextView) getActivity().findViewById(R.id.tv_modulename);
            bt_submit = (Button) rootView.findViewById(R.id.bt_submit);
            tv_editmode.setVisibility(View.GONE);
            btn_Plus = (TextView) getActivity().findViewById(R.id.btn_plus);
            btn_Plus.setVisibility(View.GONE);

            // The screen title is read from the database by control key and the stored language
            // code.
            tv_modulename.setText(DBNew.getControlText(getString(R.string.MyAccount_MarketingPref), languageCode));
            bt_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((BaseActivity) getActivity()).waitProgressDialog();
                    // The request type string must match the one tested in onAPIResponse, and
                    // setPreverence takes a snapshot of preferenceList at the moment of the click.
                    myAccountManager.saveMarketingPreference("MYACCOUNT_SET_PREFERENCE", sharedpref.loadPreferences(Constant.Companion.getUSERID()), setPreverence(), sharedpref.loadPreferences(Constant.Companion.getLANGUAGE_CODE()));
                }
            });
            ((BaseActivity) getActivity()).waitProgressDialog();
            // Its reply fills the list in onAPIResponse.
            myAccountManager.getMarketingPreference("MYACCOUNT_GET_PREFERENCE", sharedpref.loadPreferences(Constant.Companion.getUSERID()), sharedpref.loadPreferences(Constant.Companion.getLANGUAGE_CODE()));
            globalvariables.findAlltexts((ViewGroup) rootView);


        } catch (Exception e) {
            e.printStackTrace();
        }

        return rootView;
    }

    /**
     * Binds each preference row to a name label, a description line and a switch whose state comes
     * from the fragment's preferenceList.
     */
    public class Marketing_Pref_list_Adapter extends RecyclerView.Adapter<Marketing_Pref_list_Adapter.MarketingPrefHolder> {
        private Context context;
        ArrayList<MarketPref_dataset> marketPref_list;

        public Marketing_Pref_list_Adapter(Context context, ArrayList<MarketPref_dataset> marketPref_list) {
            this.marketPref_list = marketPref_list;
            this.context = context;
        }

        @Override
        public void onBindViewHolder(MarketingPrefHolder holder, int position) {
            try {
                final MarketPref_dataset marketPref_dataset = marketPref_list.get(position);
                if (marketPref_list != null && marketPref_list.size() > 0) {
                    holder.tv_marketing_list.setText(marketPref_dataset.getPreferenceName());
                    // The description is the localized prefix, a space and the lowercased name, so
                    // a prefix P and a name "Email News" give "P email news".
                    holder.tv_marketing_details.setText(DBNew.getControlText(getString(R.string.MyAccount_MarketingPref_IWantToReceive), languageCode) + " " + marketPref_dataset.getPreferenceName().toLowerCase());
                    // The switch shows whether this row's id is in preferenceList, which starts
                    // from the server state of all rows and then follows the user's toggles.
                    holder.customSwitchButton.setOnCheckedChangeListener(null);
                    // The listener was cleared on the line above because holders are recycled;
                    // without that, this setChecked would fire the listener left by an earlier row
                    // and change that row's id.
                    holder.customSwitchButton.setChecked(preferenceList.contains(marketPref_dataset.getPreferenceId()));

                    // The new listener captures this row's dataset, so a toggle updates only this
                    // row's id.
                    holder.customSwitchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            savePrefString(isChecked, marketPref_dataset.getPreferenceId());
                        }

                    });

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }


        @Override
        public MarketingPrefHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_marketing_preferences, parent, false);
            return new MarketingPrefHolder(view);
        }


        @Override
        public int getItemCount() {
            // The count follows the list passed in, which is the same list held in
            // marketprefrence.
            return marketPref_list.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        public class MarketingPrefHolder extends RecyclerView.ViewHolder {
            TextView tv_marketing_list, tv_marketing_details;
            CustomSwitchButton customSwitchButton;

            MarketingPrefHolder(View itemLayoutView) {
                super(itemLayoutView);
                tv_marketing_list = (TextView) itemLayoutView.findViewById(R.id.tv_marketing_list);
                tv_marketing_details = (TextView) itemLayoutView.findViewById(R.id.tv_marketing_details);
                customSwitchButton = (CustomSwitchButton) itemLayoutView.findViewById(R.id.sw_marketing_list);
                // This check runs for each holder created; without the access key the fragment's
                // submit button is passed to setReadable, the same button every time.
                if (!GlobalAccess.getInstance().checkAccess("MyAccount.MarketingPrefrence.SaveButton.EditOnly")) {
                    ((BaseActivity) getActivity()).setReadable(bt_submit);
                }
            }
        }
    }


    @Override
    public void onInternalServerError(String errorMessage, String requestType, int resultStatus, String reslutDescription) {
        ((BaseActivity) getActivity()).dismissWaitDialog();
        // A no-network message, compared ignoring case, gets the network alert; any other message
        // is shown as it is.
        if (errorMessage.equalsIgnoreCase(MessageConstants.NO_NETWORK_MESSAGE)) {
            ((BaseActivity) getActivity()).networkAlertMessage(getActivity());
        } else {
            Utils.showAlert(getActivity(), errorMessage);
        }
    }

    @Override
    public void onAPIResponse(AppData result, String requestType) {
        // Only a non-null, succeeded result with a request type is routed by type; everything else
        // falls to the error alert at the end.
        if (result != null && requestType != null && result.isSucceeded()) {
            if (requestType.equals("MYACCOUNT_GET_PREFERENCE")) {
                // The GET reply's data is expected to be an ArrayList of MarketPref_dataset
                // produced by the parser.
                marketprefrence = (ArrayList<MarketPref_dataset>) result.getData();

                try {
                    // An empty reply hides the list and shows the empty text; otherwise the
                    // reverse.
                    if (marketprefrence.isEmpty()) {
                        lv_marketprefdetail.setVisibility(View.GONE);
                        empty.setVisibility(View.VISIBLE);
                    } else {
                        lv_marketprefdetail.setVisibility(View.VISIBLE);
                        empty.setVisibility(View.GONE);
                    }
                    // Clearing first keeps ids from an earlier reply out of the selection. For
                    // example, rows A with IsEnabled "1" and B with "0" leave preferenceList as
                    // [A].
                    preferenceList.clear();
                    for (MarketPref_dataset pref : marketprefrence) {
                        if ("1".equalsIgnoreCase(pref.getIsEnabled())) {
                            savePrefString(true, pref.getPreferenceId());
                        }
                    }
                    // The adapter is built after seeding, because onBindViewHolder reads
                    // preferenceList to set each switch.
                    marketing_pref_list_adapter = new Marketing_Pref_list_Adapter(getActivity(), marketprefrence);
                    lv_marketprefdetail.setAdapter(marketing_pref_list_adapter);
                    marketing_pref_list_adapter.notifyDataSetChanged();
                    lv_marketprefdetail.invalidate();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ((BaseActivity) getActivity()).dismissWaitDialog();
            } else if (requestType.equals("MYACCOUNT_SET_PREFERENCE")) {
                try {
                    // The SET reply's data is expected to be a JSONArray; only its first object is
                    // read, and optString yields an empty string for a missing Status or Message.
                    JSONArray updatepreference = (JSONArray) result.getData();

                    if (updatepreference != null && updatepreference.length() > 0) {
                        JSONObject ja_data = updatepreference.getJSONObject(0);
                        String Status = ja_data.optString("Status");
                        String Message = ja_data.optString("Message");
                        if (Status.equalsIgnoreCase("1")) {
                            Constant.Companion.showAlert(getActivity(), Message);
                        } else {
                            Constant.Companion.showAlert(getActivity(), Message);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ((BaseActivity) getActivity()).dismissWaitDialog();
            }
        } else {
            ((BaseActivity) getActivity()).dismissWaitDialog();
            Utils.showAlert(getActivity(), result.getErrorMessage());
        }
    }


    @Override
    public void onAPIParsingException(JSONException exception, String requestType) {
        ((BaseActivity) getActivity()).dismissWaitDialog();
        // Any parsing failure dismisses the progress dialog and shows the same generic message,
        // whatever the request type.
        Utils.showAlert(getActivity(), MessageConstants.SOMETHING_WRONG);
    }

    @Override
    public void onRequestFormatException(String exceptionMessage, String requestType) {

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }


    /**
     * Adding an id that is already present or removing one that is absent changes nothing, so the
     * seed loop and repeated switch events can call this freely.
     */
    private void savePrefString(boolean isChecked, String preverenceId) {
        try {
            if (isChecked) {
                if (!preferenceList.contains(preverenceId)) {
                    preferenceList.add(preverenceId);
                }
                SLog.d(TAG, "###################CHECKED " + preferenceList);
            } else {
                if (preferenceList.contains(preverenceId)) {
                    preferenceList.remove(preverenceId);
                }
                SLog.d(TAG, "###################UNCHECKED " + preferenceList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Joins the selected preference ids into a comma separated string
    private String setPreverence() {
        String value = "";

        for (String s : preferenceList) {
            value += s + ",";
        }
        if (!value.isEmpty()) {
            // For preferenceList [3, 7] the loop builds "3,7," and dropping the last character
            // gives "3,7"; an empty list returns "" without reaching this line.
            value = value.trim().substring(0, value.length() - 1);
        }
        return value;
    }
}
