/*
 * Lists the payments and credits of the current bill. onCreateView builds an empty scrolling
 * column, shows the progress dialog and requests the transaction details through BillingManager,
 * with this fragment as the listener. onAPIResponse hides the dialog, then adds one text row per
 * returned entry or shows the server's error message. The billing id comes from GlobalAccess, and
 * the account, token and user id come from shared preferences, so all of these must be set before
 * the screen opens.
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
import com.pelnelio.manitoba.dataset.Paybill_payment_Credit_Dataset;
import com.pelnelio.manitoba.utilities.GlobalAccess;

import org.json.JSONException;

import java.util.ArrayList;

/**
 * Payments and credits booked against the current bill.
 */
public class Billing_Paybill_payments_credits_Fragment extends Fragment implements OnAPIResponseListener {
    private LinearLayout rows;
    /**
     * Created in onCreateView and read by pref, so pref must not run before onCreateView.
     */
    private SharedprefStorage sharedpref;
    private BillingManager billingManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        sharedpref = SharedprefStorage.getInstance(getActivity());
        // Responses come back to the OnAPIResponseListener methods below.
        billingManager = new BillingManager(new BillingParser(), this);
        ScrollView scrollView = new ScrollView(getActivity());
        rows = new LinearLayout(getActivity());
        rows.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        rows.setPadding(pad, pad, pad, pad);
        scrollView.addView(rows);
        SCMProgressDialog.showProgressDialog(getActivity());
        billingManager.getGetTransactionDetailsMob("GetTransactionDetailsMob", pref(Constant.Companion.getDEFAULTACCOUNTNUMBER()), GlobalAccess.getInstance().BILLINGID,
                pref(Constant.Companion.getLoginToken()), pref(Constant.Companion.getUSERID()));
        return scrollView;
    }

    /**
     * Reads one saved preference by its key.
     */
    private String pref(String key) {
        return sharedpref.loadPreferences(key);
    }

    /**
     * Appends a line below any rows already added.
     */
    private TextView addRow(String text) {
        TextView row = new TextView(getActivity());
        row.setText(text);
        rows.addView(row);
        return row;
    }

    @Override
    public void onAPIResponse(AppData appData, String tag) {
        SCMProgressDialog.hideProgressDialog();
        if (appData == null || !appData.isSucceeded()) {
            if (appData != null)
                Utils.showAlert(getActivity(), appData.getErrorMessage());
            return;
        }
        // The parser's data is cast to a list of payments. Each row shows the date, two spaces,
        // the currency symbol and the amount; an empty list adds no rows.
        for (Paybill_payment_Credit_Dataset payment : (ArrayList<Paybill_payment_Credit_Dataset>) appData.getData())
            addRow(payment.getTransactionDate() + "  " + Utils.getCurrencySymbol() + payment.getTransactionAmount());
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
        // A server error shows its message; the other failure callbacks only hide the dialog.
        SCMProgressDialog.hideProgressDialog();
        Utils.showAlert(getActivity(), strMessage);
    }
}
