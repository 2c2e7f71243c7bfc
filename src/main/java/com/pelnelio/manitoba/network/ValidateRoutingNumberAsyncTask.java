/*
 * Looks up the bank for a routing number on a background thread and fills a bank-name field from
 * the reply. The constructor stores the target views and starts the task at once. onPreExecute
 * shows the shared progress dialog, and doInBackground calls WebServicesPost.GetRoutingNumber.
 * onPostExecute hides the dialog and keyboard, then either shows the bank name with its layout or
 * clears the field, hides the layout and shows a localized alert.
 */
package com.pelnelio.manitoba.network;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.application.Utility.SLog;
import com.pelnelio.manitoba.utilities.Constant;
import com.pelnelio.manitoba.utilities.GlobalAccess;
import com.pelnelio.manitoba.utilities.SCMProgressDialog;
import com.pelnelio.manitoba.utilities.SCMUtils;
import com.pelnelio.manitoba.utilities.SharedprefStorage;
import com.pelnelio.manitoba.webservices.WebServicesPost;
import com.pelnelio.room.db.ScmDBHelper;

import org.json.JSONArray;

public class ValidateRoutingNumberAsyncTask extends AsyncTask<String, Void, String> {
    private static final String TAG = "ValidateRoutingNumberAsyncTask";
    /**
     * Stays null when the lookup throws.
     */
    private String result;
    private Context context;
    private EditText etBankName;
    private LinearLayout llBankName;
    /**
     * Starts execution immediately, so it must be called on the main thread, and each instance
     * handles exactly one lookup.
     */
    public ValidateRoutingNumberAsyncTask(final Context context, final String routingNumber, EditText etBankName, LinearLayout llBankName){
        this.context = context;
        this.etBankName = etBankName;
        this.llBankName = llBankName;
        execute(routingNumber);
    }

    @Override
    protected String doInBackground(String... strings) {
        try{
        // Any exception is printed and the method returns the null result.
        result = WebServicesPost.GetRoutingNumber(strings[0]);}
        catch(Exception e)  {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        try{
        SCMProgressDialog.hideProgressDialog();
        SCMUtils.hideKeyboard(context);
        // A null or empty result (the lookup failed) clears the bank field, hides the layout and
        // shows the service-unavailable alert.
        if(s != null && !s.equalsIgnoreCase("")) {
            // Expects a JSON array whose first object carries BankName.
            JSONArray jsonArray = new JSONArray(s);
            // An empty array also counts as invalid, because isNull reports true for a missing
            // index 0, so the routing-invalid alert appears.
            if (!jsonArray.isNull(0)) {
                // A missing BankName gives an empty string, so the layout is shown with a blank
                // field.
                String bankName = jsonArray.optJSONObject(0).optString("BankName").toString();
                SLog.d(TAG,bankName.toString());
                etBankName.setText(""+bankName);
                llBankName.setVisibility(View.VISIBLE);
            } else {
                etBankName.setText("");
                llBankName.setVisibility(View.GONE);
                Constant.Companion.showAlert(context,
                        ScmDBHelper.getInstance(context).getControlText(context.getString(R.string.OTP_RoutingValid),SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE())));
            }
        } else {
            etBankName.setText("");
            llBankName.setVisibility(View.GONE);
            Constant.Companion.showAlert(context,
                    ScmDBHelper.getInstance(context).getControlText(context.getString(R.string.Common_Service_Unavailable),SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE())));
        }}
        catch(Exception e){
            // A reply that is not a JSON array throws here; the field is left untouched, and the
            // progress dialog and keyboard have already been hidden.
            e.printStackTrace();
        }
    }

    @Override
    protected void onPreExecute() {
        SCMProgressDialog.showProgressDialog(context);
    }
}
