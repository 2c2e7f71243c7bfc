/*
 * Loads the account's rate analysis and shows it as text rows and buttons. onCreateView requests
 * it through BillingManager, using the account, user and language from shared preferences.
 * onAPIResponse shows the power, gas and water plan ids of the current plan, then adds one button
 * per comparable plan. Tapping a button hands that plan's JSON to the hosting Billing_Screen
 * through onCompareClick.
 */
package com.pelnelio.manitoba.Billing.controller;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.pelnelio.manitoba.Billing.model.manager.BillingManager;
import com.pelnelio.manitoba.Billing.model.parser.BillingParser;
import com.pelnelio.manitoba.application.Utility.Utils;
import com.pelnelio.manitoba.application.controller.OnAPIResponseListener;
import com.pelnelio.manitoba.application.data.AppData;
import com.pelnelio.manitoba.utilities.Constant;
import com.pelnelio.manitoba.utilities.SCMProgressDialog;
import com.pelnelio.manitoba.utilities.SharedprefStorage;
import com.pelnelio.manitoba.Billing.model.data.RateAnalysisData;
import com.pelnelio.manitoba.dataset.CompareList;

import org.json.JSONException;

import java.util.ArrayList;

/**
 * Rate analysis: the rate plans of the account now and the plans it may compare them with; a plan opens the comparison.
 */
public class Billing_Rate_Analysis_Fragment extends Fragment implements OnAPIResponseListener {
    private LinearLayout rows;
    private SharedprefStorage sharedpref;
    private BillingManager billingManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        sharedpref = SharedprefStorage.getInstance(getActivity());
        billingManager = new BillingManager(new BillingParser(), this);
        ScrollView scrollView = new ScrollView(getActivity());
        rows = new LinearLayout(getActivity());
        rows.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        rows.setPadding(pad, pad, pad, pad);
        scrollView.addView(rows);
        SCMProgressDialog.showProgressDialog(getActivity());
        // The last argument is the string 0; the compare screen sends 1 together with a plan id.
        billingManager.getRateAnalysis("RateAnalysis", pref(Constant.Companion.getDEFAULTACCOUNTNUMBER()), pref(Constant.Companion.getUSERID()),
                pref(Constant.Companion.getLANGUAGE_CODE()), "0");
        return scrollView;
    }

    private String pref(String key) {
        return sharedpref.loadPreferences(key);
    }

    private TextView addRow(String text) {
        TextView row = new TextView(getActivity());
        row.setText(text);
        rows.addView(row);
        return row;
    }

    @Override
    public void onAPIResponse(AppData appData, String tag) {
        SCMProgressDialog.hideProgressDialog();
        // A null response only hides the dialog; a failed one shows its error message and adds no
        // rows.
        if (appData == null || !appData.isSucceeded()) {
            if (appData != null)
                Utils.showAlert(getActivity(), appData.getErrorMessage());
            return;
        }
        // Cast to RateAnalysisData; getCurrentPlan must not be null for the three rows below.
        RateAnalysisData rateAnalysis = (RateAnalysisData) appData.getData();
        addRow("Power plan: " + rateAnalysis.getCurrentPlan().getPowerPlanId());
        addRow("Gas plan: " + rateAnalysis.getCurrentPlan().getGasPlanId());
        addRow("Water plan: " + rateAnalysis.getCurrentPlan().getWaterPlanId());
        // Buttons follow the list order; an empty list leaves only the three plan rows.
        for (CompareList plan : rateAnalysis.getCompareLists()) {
            Button compare = new Button(getActivity());
            compare.setText(plan.getPlanName());
            // Each lambda captures its own plan, so a button opens the plan it names; the host
            // must be Billing_Screen for the cast to work.
            compare.setOnClickListener(v -> ((Billing_Screen) getActivity()).onCompareClick(plan.getJsonObject()));
            rows.addView(compare);
        }
    }

    @Override
    public void onRequestFormatException(String strMessage, String tag) {
        SCMProgressDialog.hideProgressDialog();
    }

    @Override
    public void onAPIParsingException(JSONException strMessage, String tag) {
        SCMProgressDialog.hideProgressDialog();
    }

    @Override
    public void onInternalServerError(String strMessage, String tag, int resultCode, String methodName) {
        // Server errors show their message; format and parsing failures only hide the dialog.
        SCMProgressDialog.hideProgressDialog();
        Utils.showAlert(getActivity(), strMessage);
    }
}
