/*
 * Searches cash-payment retailers by postal code. A tap on search shows a progress dialog and asks
 * BillingManager, built with a BillingParser and this fragment as listener, for the retailers. The
 * answer comes back through the OnAPIResponseListener callbacks, each of which hides the dialog. A
 * successful AppData becomes a new PayNearMeAdapter on the list, and a failed one becomes an alert
 * with its error message. The list view is looked up in onCreateView and used in the callback, so
 * the view must exist before any answer arrives.
 */
package com.pelnelio.manitoba.Billing.controller;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.manitoba.Billing.model.data.PayNearMeData;
import com.pelnelio.manitoba.Billing.model.manager.BillingManager;
import com.pelnelio.manitoba.Billing.model.parser.BillingParser;
import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.application.Utility.Utils;
import com.pelnelio.manitoba.application.controller.BaseFragment;
import com.pelnelio.manitoba.application.controller.OnAPIResponseListener;
import com.pelnelio.manitoba.application.data.AppData;
import com.pelnelio.manitoba.utilities.SCMProgressDialog;

import org.json.JSONException;

import java.util.ArrayList;

/**
 * PayNearMe: the retailers near a postal code where a bill can be paid in cash
 * (BillingManager.getPayNearmeData), listed by PayNearMeAdapter on the payment locations screen.
 */
public class PayNearMeFragment extends BaseFragment implements OnAPIResponseListener {
    /**
     * Set in onCreateView; onAPIResponse puts a new adapter on it for each successful search.
     */
    private RecyclerView rvPayNearMe;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Placed by a <fragment> tag, so there is no container to hand to setLayout.
        setMainView((ViewGroup) inflater.inflate(R.layout.fragment_pay_near_me, container, false));
        setDefaultVariables();
        final EditText etZipCode = getMainView().findViewById(R.id.et_paynearme_zipcode);
        rvPayNearMe = getMainView().findViewById(R.id.rv_pay_near_me);
        rvPayNearMe.setLayoutManager(new LinearLayoutManager(getActivity()));
        getMainView().findViewById(R.id.btn_paynearme_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SCMProgressDialog.showProgressDialog(getActivity());
                // The postal code is trimmed, so "  R3C " is sent as "R3C", and an empty field is
                // sent as an empty string. The tag passed here is not looked at again in
                // onAPIResponse.
                new BillingManager(new BillingParser(), PayNearMeFragment.this).getPayNearmeData("PAY_NEAR_ME_TAG", etZipCode.getText().toString().trim());
            }
        });
        return getMainView();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onAPIResponse(AppData appData, String tag) {
        SCMProgressDialog.hideProgressDialog();
        // A null appData only closes the dialog and shows nothing.
        if (appData != null && appData.isSucceeded()) {
            // getData() is cast unchecked to a list of PayNearMeData, and each search replaces the
            // whole list rather than adding to it.
            rvPayNearMe.setAdapter(new PayNearMeAdapter(getActivity(), (ArrayList<PayNearMeData>) appData.getData()));
        } else if (appData != null) {
            Utils.showAlert(getActivity(), appData.getErrorMessage());
        }
    }

    /**
     * Format and parsing failures only close the dialog; unlike server errors, they show no
     * message.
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
        Utils.showAlert(getActivity(), message);
    }
}
