/*
 * Shows the candidate accounts in a list dialog and hands the outcome to one callback. showDialog
 * builds one label per entry. A tap sets the selected flag on that entry and clears it on every
 * other one before the listener runs.
 */
package com.pelnelio.manitoba.myaccount.model.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.myaccount.model.data.CheckMultiEmail_DataSet;
import com.pelnelio.manitoba.utilities.SCMUtils;

import java.util.ArrayList;

/**
 * Lets the user pick which of several accounts sharing an e-mail address sends the guest
 * invitation. The listener gets the chosen entry, or null when the dialog is dismissed.
 */
public class InviteGuestUserEmailSelectionDialog {

    public interface UserEmailSelectionListener {
        void onUserEmailSelected(CheckMultiEmail_DataSet checkMultiEmail_dataSet);
    }

    private final Activity activity;

    public InviteGuestUserEmailSelectionDialog(Activity activity) {
        this.activity = activity;
    }

    public void showDialog(final ArrayList<CheckMultiEmail_DataSet> dataSets, final UserEmailSelectionListener listener) {
        String[] names = new String[dataSets.size()];
        for (int i = 0; i < dataSets.size(); i++) {
            // Each label is the full name followed by the user name in parentheses; string
            // concatenation turns a null part into the text "null".
            names[i] = dataSets.get(i).getFullName() + " (" + dataSets.get(i).getUserName() + ")";
        }
        new AlertDialog.Builder(activity)
                .setTitle(SCMUtils.getLabelText(R.string.Common_Message))
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Clearing the others first means a dialog shown again on the same list
                        // never leaves two entries flagged.
                        for (int i = 0; i < dataSets.size(); i++) dataSets.get(i).setEmailSelected(i == which);
                        listener.onUserEmailSelected(dataSets.get(which));
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // An item tap dismisses the dialog without firing this cancel listener, so
                        // a tap and a cancel never both report for the same showing.
                        listener.onUserEmailSelected(null);
                    }
                })
                .show();
    }
}
