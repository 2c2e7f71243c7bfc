/*
 * Shows the monthly budget and how much of it is used, and lets the user set a new budget.
 * onCreateView requests the budget with GetMyBudgetBillMob. onAPIResponse tells the two requests
 * apart by tag: after a successful SetBudgetBill it clears the rows and requests the budget again;
 * when budget data arrives it adds the budget rows, an input and a Submit button. Rows are cleared
 * before each reload, so the input and button are rebuilt once per load instead of stacking up.
 * Every callback hides the progress dialog that its request showed.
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
import com.pelnelio.manitoba.Handler.Budgetmybill_monthlygoal_Handler;
import com.pelnelio.manitoba.dataset.budgetmybill_monthlygoal_dataset;

import org.json.JSONException;

import java.util.ArrayList;

/**
 * Budget my bill: the month's budget and what the bill has used of it; a new monthly budget is set with Submit.
 */
public class Budgetmybill_MonthlyGoalFragment extends Fragment implements OnAPIResponseListener {
    private LinearLayout rows;
    private SharedprefStorage sharedpref;
    private BillingManager billingManager;
    /**
     * Public, and replaced with a new button on each budget load.
     */
    public Button bt_submit;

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
        // The account number, language, user id and utility account number come from shared
        // preferences; the same call repeats after a successful update.
        billingManager.setGetMyBudgetBillMob("GetMyBudgetBillMob", pref(Constant.Companion.getDEFAULTACCOUNTNUMBER()),
                pref(Constant.Companion.getLANGUAGE_CODE()), pref(Constant.Companion.getUSERID()), pref(Constant.Companion.getUTILITY_ACCOUNT_NUMBER()));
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
        if (appData == null || !appData.isSucceeded()) {
            if (appData != null)
                Utils.showAlert(getActivity(), appData.getErrorMessage());
            // On failure the rows already shown stay, so a rejected budget leaves the old figures
            // and the input in place.
            return;
        }
        // SetBudgetBill is the tag given to setBudgetDataTask below; any other successful tag is
        // handled as budget data.
        if ("SetBudgetBill".equals(tag)) {
            rows.removeAllViews();
            // The dialog hidden at the top of this method is shown again for the reload.
            SCMProgressDialog.showProgressDialog(getActivity());
            billingManager.setGetMyBudgetBillMob("GetMyBudgetBillMob", pref(Constant.Companion.getDEFAULTACCOUNTNUMBER()),
                    pref(Constant.Companion.getLANGUAGE_CODE()), pref(Constant.Companion.getUSERID()), pref(Constant.Companion.getUTILITY_ACCOUNT_NUMBER()));
            return;
        }
        // Each dataset adds three rows; an empty list shows only the input and the button.
        ArrayList<budgetmybill_monthlygoal_dataset> goals = ((Budgetmybill_monthlygoal_Handler) appData.getData()).fetchJobsList();
        for (budgetmybill_monthlygoal_dataset goal : goals) {
            addRow("Monthly budget: " + Utils.getCurrencySymbol() + goal.getMonthlybudget());
            addRow("Used so far: " + Utils.getCurrencySymbol() + goal.getCurrentConsumed());
            addRow(goal.getNotifyText());
        }
        final EditText et_budget = new EditText(getActivity());
        et_budget.setId(com.pelnelio.manitoba.R.id.et_budget_amount);
        et_budget.setHint("New monthly budget");
        rows.addView(et_budget);
        bt_submit = new Button(getActivity());
        bt_submit.setText("Submit");
        bt_submit.setOnClickListener(v -> {
            // Blank or whitespace-only input sends nothing; otherwise the trimmed text is sent.
            if (et_budget.getText().toString().trim().isEmpty())
                return;
            SCMProgressDialog.showProgressDialog(getActivity());
            // The reply returns with the tag SetBudgetBill, which triggers the reload above.
            billingManager.setBudgetDataTask("SetBudgetBill", pref(Constant.Companion.getDEFAULTACCOUNTNUMBER()), 1, et_budget.getText().toString().trim(), pref(Constant.Companion.getUSERID()));
        });
        rows.addView(bt_submit);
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
        // Server errors show their message; format and parsing failures only hide the dialog.
        Utils.showAlert(getActivity(), strMessage);
    }
}
