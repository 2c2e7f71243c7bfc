/*
 * Shows the first entry of the recurringlist argument as the account's auto pay enrolment: its
 * payment method, card or account number, and days before the due date, with Edit and Unenroll
 * buttons. Edit hands the card and bank flags and the whole list to the hosting Billing_Screen.
 * Unenroll sends a delete request through BillingManager with this fragment as the listener. Every
 * response callback hides the progress dialog that the request opened, and a successful delete is
 * reported to Billing_Screen through onUneroll.
 */
package com.pelnelio.manitoba.Billing.controller;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.pelnelio.manitoba.Billing.model.manager.BillingManager;
import com.pelnelio.manitoba.Billing.model.parser.BillingParser;
import com.pelnelio.manitoba.application.Utility.Utils;
import com.pelnelio.manitoba.application.controller.OnAPIResponseListener;
import com.pelnelio.manitoba.application.data.AppData;
import com.pelnelio.manitoba.dataset.Recurring_detail_dataset;
import com.pelnelio.manitoba.utilities.Constant;
import com.pelnelio.manitoba.utilities.SCMProgressDialog;
import com.pelnelio.manitoba.utilities.SharedprefStorage;

import org.json.JSONException;

import java.util.ArrayList;

/**
 * The account's auto pay enrolment: the card or bank account it draws on and how many days before
 * the due date. Edit reopens the auto pay form filled with it; unenrol deletes it.
 */
public class BillingRecurringBillEnrolledFragment extends Fragment implements OnAPIResponseListener {
    /**
     * Read from the arguments in onCreateView; the list needs at least one entry because get(0) is
     * shown.
     */
    private ArrayList<Recurring_detail_dataset> recurringList;
    /**
     * Passed back unchanged to onEditAutoPay.
     */
    private boolean card, bank;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        recurringList = getArguments().getParcelableArrayList("recurringlist");
        card = getArguments().getBoolean("card");
        bank = getArguments().getBoolean("bank");
        Recurring_detail_dataset enrolled = recurringList.get(0);
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);
        TextView status = new TextView(getActivity());
        status.setText("Enrolled in auto pay");
        layout.addView(status);
        TextView method = new TextView(getActivity());
        method.setId(com.pelnelio.manitoba.R.id.tv_autopay_method);
        // A payment type of BA, in any letter case, shows as a bank account; any other type,
        // including null, shows as a card.
        method.setText(("BA".equalsIgnoreCase(enrolled.getPaymentTypeID()) ? "Bank account " : "Card ") + enrolled.getCardNumber());
        layout.addView(method);
        TextView days = new TextView(getActivity());
        days.setText("Paid " + enrolled.getRecPaymentDate() + " day(s) before the due date");
        layout.addView(days);
        Button edit = new Button(getActivity());
        edit.setText("Edit");
        // Casts the host activity, so this fragment works only inside Billing_Screen.
        edit.setOnClickListener(v -> ((Billing_Screen) getActivity()).onEditAutoPay(card, bank, recurringList));
        layout.addView(edit);
        Button unenroll = new Button(getActivity());
        unenroll.setId(com.pelnelio.manitoba.R.id.btn_unenroll);
        unenroll.setText("Unenroll");
        unenroll.setOnClickListener(v -> unenroll(enrolled));
        layout.addView(unenroll);
        return layout;
    }

    private void unenroll(Recurring_detail_dataset enrolled) {
        SharedprefStorage sharedpref = SharedprefStorage.getInstance(getActivity());
        SCMProgressDialog.showProgressDialog(getActivity());
        // The account number, language and user id come from shared preferences, and the recurring
        // id selects the enrolment to delete.
        new BillingManager(new BillingParser(), this).deleteRecurringPayment("DELETE_RECURING_PAYMENT",
                sharedpref.loadPreferences(Constant.Companion.getDEFAULTACCOUNTNUMBER()), "1", enrolled.getRecurringId(),
                sharedpref.loadPreferences(Constant.Companion.getLANGUAGE_CODE()),
                sharedpref.loadPreferences(Constant.Companion.getUSERID()));
    }

    @Override
    public void onAPIResponse(AppData appData, String tag) {
        SCMProgressDialog.hideProgressDialog();
        // A null response only hides the dialog and shows no message.
        if (appData != null && appData.isSucceeded()) {
            ((Billing_Screen) getActivity()).onUneroll();
        } else if (appData != null) {
            Utils.showAlert(getActivity(), appData.getErrorMessage());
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
        SCMProgressDialog.hideProgressDialog();
        Utils.showAlert(getActivity(), strMessage);
    }
}
