/*
 * The fragment fills its list twice. It shows getDBNew().getPayLocations() at once, then sends one
 * request and replaces the list with the answer. The activity's "prelogin" extra picks the
 * request: the pre-login one with an empty user, or the post-login one with the stored user id.
 * The progress dialog shown before the request is hidden by every listener callback. The locations
 * field holds exactly the list the rows were built from, so a row position indexes it and the map
 * button hands over that same list.
 */
package com.pelnelio.manitoba.login.controller;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnelio.kotlin.BaseActivity;
import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.application.Utility.Utils;
import com.pelnelio.manitoba.application.constants.MessageConstants;
import com.pelnelio.manitoba.application.controller.BaseFragment;
import com.pelnelio.manitoba.application.controller.OnAPIResponseListener;
import com.pelnelio.manitoba.application.data.AppData;
import com.pelnelio.manitoba.login.model.manager.LoginAccountManager;
import com.pelnelio.manitoba.login.model.parser.LoginParser;
import com.pelnelio.manitoba.utilities.Constant;
import com.pelnelio.manitoba.utilities.SCMProgressDialog;

import org.json.JSONException;

import java.util.ArrayList;

import account.AddressInfo;

/**
 * The payment locations: the stored list at once, then the server's list (kept in the
 * database). A row opens its details, the map button all of them on a map.
 */
public class PaymentLocation__List extends BaseFragment implements OnAPIResponseListener {
    /**
     * Tag the request is sent under; onAPIResponse shows the answer's list only when the answer
     * carries this tag.
     */
    private static final String PAYMENT_LOCATION_TAG = "PAYMENT_LOCATION_TAG";

    /**
     * Callbacks of the host activity: the whole list for the map button, the clicked location for
     * a row.
     */
    public interface OnFragmentPaymentListInteractionListener {
        void paylocation_map_selected(ArrayList<AddressInfo> paymentLocationList);

        void paymentlocation_listitem_selected(AddressInfo item);
    }

    private OnFragmentPaymentListInteractionListener listener;
    /**
     * Starts empty so clicks before any load have a list; showLocations replaces it as a whole and
     * never appends.
     */
    private ArrayList<AddressInfo> locations = new ArrayList<>();
    private ListView lvPaymentLocation;
    private TextView txtNoDataAvailable;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement the interface, or this cast throws a ClassCastException
        // when the fragment attaches.
        listener = (OnFragmentPaymentListInteractionListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_payment_location_list, container, false);
        setDefaultVariables();
        lvPaymentLocation = view.findViewById(R.id.lv_paymentlocation);
        txtNoDataAvailable = view.findViewById(R.id.txtNoDataAvailable);
        TextView btnMap = view.findViewById(R.id.btn_map);
        btnMap.setText(getDBNew().getControlText(getString(R.string.PaymentLocation_Map), getLanguageCode()));
        // Reads the field at click time, so after the server answer the map gets the server's
        // list.
        btnMap.setOnClickListener(v -> listener.paylocation_map_selected(locations));
        // The position indexes locations directly because the adapter rows are built from that
        // list in the same order.
        lvPaymentLocation.setOnItemClickListener((parent, row, position, id) ->
                listener.paymentlocation_listitem_selected(locations.get(position)));
        // The stored list is shown before the request is sent, so the screen has rows while it
        // waits.
        showLocations(getDBNew().getPayLocations());
        boolean prelogin = getActivity().getIntent().getBooleanExtra("prelogin", false);
        LoginAccountManager manager = new LoginAccountManager(new LoginParser(), this);
        // Shown here and hidden in each of the four callbacks below.
        SCMProgressDialog.showProgressDialog(getActivity());
        if (prelogin) {
            manager.getPreLoginPayLocation(PAYMENT_LOCATION_TAG, getLanguageCode(), "");
        } else {
            manager.getPostLoginPayLocation(PAYMENT_LOCATION_TAG, getLanguageCode(),
                    getSharedpref().loadPreferences(Constant.Companion.getUSERID()));
        }
        return view;
    }

    private void showLocations(ArrayList<AddressInfo> list) {
        // A null list becomes an empty one, so the loop, the isEmpty check and later clicks need
        // no null test.
        locations = list == null ? new ArrayList<>() : list;
        ArrayList<String> rows = new ArrayList<>();
        for (AddressInfo location : locations) {
            // Two lines per row: for name "A", address "1 B St", city "C" and zip "D1" the row
            // reads "A\n1 B St, C D1"; a null field prints as "null".
            rows.add(location.getLocationName() + "\n" + location.getAddress1() + ", " + location.getCityname() + " " + location.getZipCode());
        }
        lvPaymentLocation.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, rows));
        txtNoDataAvailable.setText(getDBNew().getControlText(getString(R.string.PaymentLocation_NoData), getLanguageCode()));
        // The no-data text is shown only when the list is empty, and it is hidden again once rows
        // arrive.
        txtNoDataAvailable.setVisibility(locations.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onAPIResponse(AppData appData, String tag) {
        SCMProgressDialog.hideProgressDialog();
        // A null answer only hides the dialog; any other answer that is not shown here goes to the
        // alert with its error message.
        if (appData != null && appData.isSucceeded() && PAYMENT_LOCATION_TAG.equals(tag)) {
            showLocations((ArrayList<AddressInfo>) appData.getData());
        } else if (appData != null) {
            Utils.showAlert(getActivity(), appData.getErrorMessage());
        }
    }

    /**
     * Format and parsing failures hide the dialog without an alert, and the list already shown
     * stays.
     */
    @Override
    public void onRequestFormatException(String message, String tag) {
        SCMProgressDialog.hideProgressDialog();
    }

    @Override
    public void onAPIParsingException(JSONException e, String tag) {
        SCMProgressDialog.hideProgressDialog();
    }

    @Override
    public void onInternalServerError(String message, String tag, int resultCode, String methodName) {
        SCMProgressDialog.hideProgressDialog();
        // The no-network text gets the activity's network alert, which needs a BaseActivity host;
        // any other message is shown as a plain alert.
        if (message.equalsIgnoreCase(MessageConstants.NO_NETWORK_MESSAGE)) {
            ((BaseActivity) getActivity()).networkAlertMessage(getActivity());
        } else {
            Utils.showAlert(getActivity(), message);
        }
    }
}
