/*
 * Shows billing and payment history rows in a RecyclerView and opens a bill's PDF when a bill row
 * is tapped. onBindViewHolder fills each row from a BillHistory_Dataset. Labels are localized
 * through ScmDBHelper.getControlText for languageCode. Each row view carries its position and
 * transaction date as tags, and the click handler reads them back. Tapping a bill row saves its
 * date to preferences and builds a PDF link from the date and transaction id. It then passes the
 * link to SCMUtils.openPDFFromGivenURL. The inner Downloadpdf task instead downloads a URL into
 * the cache directory, storing the file in the shared pdfFile field, and then shows
 * PdfRendererBasicFragment.
 */
package com.pelnelio.manitoba.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.kotlin.BaseActivity;
import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.application.Utility.DateUtils;
import com.pelnelio.manitoba.application.Utility.SLog;
import com.pelnelio.manitoba.application.Utility.Utils;
import com.pelnelio.manitoba.dataset.BillHistory_Dataset;
import com.pelnelio.manitoba.fragments.PdfRendererBasicFragment;
import com.pelnelio.manitoba.utilities.Constant;
import com.pelnelio.manitoba.utilities.GlobalAccess;
import com.pelnelio.manitoba.utilities.SCMProgressDialog;
import com.pelnelio.manitoba.utilities.SCMUtils;
import com.pelnelio.manitoba.utilities.SharedprefStorage;
import com.pelnelio.room.db.ScmDBHelper;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import javax.net.ssl.HttpsURLConnection;

public class BilingHistoryResultAdapterNew extends RecyclerView.Adapter<BilingHistoryResultAdapterNew.ViewHolderRecycler> {
    public static final String LOG_TAG = "BI::CA";
    private static final String TAG = BilingHistoryResultAdapterNew.class.getSimpleName();
    LayoutInflater layoutInflater;
    String languageCode;
    View listview;
    SharedprefStorage sharedprefStorage;
    Dialog pdfdialog = null;
    ScmDBHelper DBNew = null;
    /**
     * Written by Downloadpdf.doInBackground and read again in its onPostExecute, so both steps
     * share the same cache file.
     */
    File pdfFile;
    int arrayposition = 0;
    String status = "";
    private ArrayList<BillHistory_Dataset> deviceList;
    private Activity activity;

    /**
     * Any exception here is printed and swallowed, so the adapter is still built even if a later
     * field was not set.
     */
    public BilingHistoryResultAdapterNew(Activity context, ArrayList<BillHistory_Dataset> deviceList, String languageCode) {

        try {
            this.activity = context;
            this.deviceList = deviceList;
            this.languageCode = languageCode;
            sharedprefStorage = SharedprefStorage.getInstance(context);
            DBNew = ScmDBHelper.getInstance(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the Billing_History key only when PAYMENTCONFIG equals "1", ignoring case. Both other
     * branches ("0" and anything else) resolve Billing_History_New through the same localized
     * lookup.
     */
    private String getModuleName() {
        if (GlobalAccess.getInstance().getPAYMENTCONFIG().equalsIgnoreCase("1")) {

            return DBNew.getControlText(activity.getString(R.string.Billing_History), languageCode);

        } else if (GlobalAccess.getInstance().getPAYMENTCONFIG().equalsIgnoreCase("0")) {

            return DBNew.getControlText(activity.getString(R.string.Billing_History_New), languageCode);
        } else {

            return DBNew.getControlText(activity.getString(R.string.Billing_History_New), languageCode);

        }
    }


    @Override
    public int getItemCount() {

        // A null or empty list both report zero rows.
        if (deviceList != null && deviceList.size() > 0) {
            return deviceList.size();
        } else
            return 0;
    }

    /**
     * Returns SCMUtils.getMonth of the input. If that throws, the input string is returned
     * unchanged.
     */
    public String setMonth(String month) {


        try {

            month = SCMUtils.getMonth(month);

        } catch (Exception e) {

            e.printStackTrace();
        }

        return month;
    }

    @Override
    public void onBindViewHolder(final ViewHolderRecycler holder, final int position) {
        try {
            BillHistory_Dataset item = getItem(position);
            // The position is stored on the view so the click handler reads the index of whichever
            // item this view was last bound to.
            holder.rel_billrow.setTag(position);

            if (item != null) {
                holder.tv_paymentdate_label.setText(DBNew.getControlText(activity.getString(R.string.ConnectMe_Date), languageCode));
                // Payment rows hide the arrow and use the payment amount label. Bill rows show the
                // arrow, which marks them as tappable for a PDF.
                if (item.isIspayment()) {

                    holder.iv_arrow.setVisibility(View.GONE);

                    holder.tv_billamount_label.setText(DBNew.getControlText(activity.getString(R.string.Billing_Span_Payment), languageCode) + " " + DBNew.getControlText(activity.getString(R.string.Billing_Amount), languageCode));

                } else {


                    holder.iv_arrow.setVisibility(View.VISIBLE);
                    holder.tv_billamount_label.setText(DBNew.getControlText(activity.getString(R.string.Billing_History_Header), languageCode) + " " + DBNew.getControlText(activity.getString(R.string.Billing_Amount), languageCode));


                }
                String transactionamount = item.getTransactionAmount();
                String amount = Utils.getNumericalChar(transactionamount);

                if (transactionamount != null) {

                    // The sign is read from the raw string, while the displayed number comes from
                    // getNumericalChar. For "-12.50" the row reads the adjustment label, three
                    // spaces, the currency symbol and the amount formatted to two decimal places.
                    if (transactionamount.startsWith("-")) {
                        holder.tv_billamount_value.setText(DBNew.getControlText(activity.getString(R.string.Billing_Adjustment), languageCode) +"   "+ Utils.getCurrencySymbol() + Utils.localeNumberFormatting("" + amount, 2));
                    } else {
                        holder.tv_billamount_value.setText(Utils.getCurrencySymbol() + Utils.localeNumberFormatting("" + amount, 2));

                    }

                }

                // The date tag is set or cleared on every bind so a recycled view never keeps
                // another row's date. The transaction id is shown only when a date exists.
                if (item.getTransactionDate() != null) {
                    holder.rel_billrow.setTag(R.string.Bill_Date, item.getTransactionDate());
                    holder.tv_paymentdate_value.setText(item.getTransactionDate());

                    holder.tv_transaction_id.setText(item.getTransactionId());
                } else {
                    holder.rel_billrow.setTag(R.string.Bill_Date, null);
                    holder.tv_paymentdate_value.setText("");
                    holder.tv_transaction_id.setText("");
                }
            }
            holder.rel_billrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // The payment check uses the tagged position to index deviceList directly.
                        int position_ = (int) view.getTag();
                        String transactiondate = (String) view.getTag(R.string.Bill_Date);

                        boolean ispayment = deviceList.get(position_).isIspayment();

                        if (!ispayment) {

                            SLog.d("BilingHistoryResultAdapterNew", "Inside PDF Layout");
                            SLog.d("BilingHistoryResultAdapterNew","Inside PDF Layout");
                            // The date and id come from the row's text views, which were filled on
                            // bind, rather than from the dataset item.
                            String transactionDate = holder.tv_paymentdate_value.getText().toString();
                            String transaction_id = holder.tv_transaction_id.getText().toString();
                            sharedprefStorage.savePreferences(Constant.Companion.getTransactionDate(),transactionDate);

                            // Reformats the date from the pattern that getDateFormat detects for
                            // it into "MMM d, yyyy". The PDF file name is built from that
                            // reformatted date.
                            String  transactionDateStr=   DateUtils.convertIntoSpecificDateFormat(transactionDate, BaseActivity.Companion.getDateFormat(transactionDate),"MMM d, yyyy");

                            String link = Utils.createPdfUrl(transactionDate,transaction_id);

                            String pdfFileName = "MH_pdf_" +transactionDateStr;

                            // The title is the localized view-bill label, and false is passed as
                            // the fourth argument.
                            SCMUtils.openPDFFromGivenURL(activity, link, DBNew.getControlText( activity.getString(R.string.Billing_Utility_ViewBill), languageCode),false,pdfFileName);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public ViewHolderRecycler onCreateViewHolder(ViewGroup parent, int viewType) {
        activity.getLayoutInflater();
        // attachToRoot is false because RecyclerView attaches the row itself. The parent is still
        // passed so the layout params resolve.
        View parentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_billinghistory_details, parent, false);
        return (new ViewHolderRecycler(parentView));
    }

    /**
     * Days 11 to 13 always take "th". Otherwise the last digit decides: 21 gives "st", 22 "nd", 23
     * "rd" and 24 "th".
     */
    private String getDayNumberSuffix(int day) {
        if (day >= 11 && day <= 13) {
            return "th";
        }
        switch (day % 10) {
            case 1:
                return "st";
            case 2:
                return "nd";
            case 3:
                return "rd";
            default:
                return "th";
        }
    }

    /**
     * No bounds or null check, so an invalid position throws.
     */
    public BillHistory_Dataset getItem(int position) {
        return deviceList.get(position);
    }

    public class ViewHolderRecycler extends RecyclerView.ViewHolder {
        int ref;
        public TextView tv_paymentdate_label;
        public TextView tv_paymentdate_value;

        public TextView tv_billamount_label;
        public TextView tv_billamount_value;
        public TextView tv_transaction_id;
        public TextView iv_arrow;
        public RelativeLayout rel_billrow;

        public ViewHolderRecycler(View vi) {
            super(vi);
            // A failed lookup or cast is printed and leaves the remaining fields null.
            try {


                iv_arrow = (TextView) vi.findViewById(R.id.iv_arrow);
                tv_paymentdate_label = (TextView) vi.findViewById(R.id.tv_paymentdate_label);
                tv_billamount_label = (TextView) vi.findViewById(R.id.tv_billamount_label);
                tv_billamount_value = (TextView) vi.findViewById(R.id.tv_billamount_value);
                tv_paymentdate_value = (TextView) vi.findViewById(R.id.tv_paymentdate_value);
                tv_transaction_id = (TextView) vi.findViewById(R.id.tv_transaction_id);
                rel_billrow = (RelativeLayout) vi.findViewById(R.id.rel_billrow);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Runs in AsyncTask order. onPreExecute shows progress and clears the old file on the UI
     * thread. doInBackground downloads urls[0]. onPostExecute either just hides progress or opens
     * the viewer.
     */
    public class Downloadpdf extends AsyncTask<String, Void, Void> {

        /**
         * Set on the background thread and read in onPostExecute, which AsyncTask runs after
         * doInBackground returns.
         */
        private boolean downloadFailed = false;

        /**
         * Ignores null, and prints close errors instead of throwing, so cleanup can continue.
         */
        private void closeQuietly(Closeable closeable) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            SCMProgressDialog.showProgressDialog(activity);
            // Deletes any earlier copy of download.pdf in the cache directory before a new
            // download starts.
            File pdffile_ = new File(activity.getCacheDir(), "/" + "download" + ".pdf");
            if (pdffile_.exists()) {
                pdffile_.delete();
            }
        }

        @Override
        protected Void doInBackground(String... urls) {
            HttpsURLConnection connection = null;
            InputStream in = null;
            FileOutputStream fos = null;
            try {

                URL url = new URL(urls[0]);
                // The cast requires an https URL. Any other scheme throws ClassCastException,
                // which is caught and marks the download as failed.
                connection = (HttpsURLConnection) url.openConnection();
                connection.setRequestMethod("GET");
                connection.setDoOutput(false);
                connection.connect();
                // This is a JVM-wide system property, so it affects every later HTTP connection in
                // the process, not just this one.
                System.setProperty("http.keepAlive", "false");

                in = connection.getInputStream();
                pdfFile = new File(activity.getCacheDir(), "/" + "download" + ".pdf");
                pdfFile.getAbsoluteFile();

                fos = new FileOutputStream(pdfFile);

                // Copies in 1 MiB chunks. The loop ends when read returns -1 at end of stream.
                byte[] buffer = new byte[1024 * 1024];
                int bytesRead = 0;

                while ((bytesRead = in.read(buffer)) > 0) {
                    fos.write(buffer, 0, bytesRead);
                }
                // Closing on success flushes the file before onPostExecute uses it. The second
                // close in finally does nothing harmful.
                fos.close();
                in.close();

                pdfFile.length();

            } catch (Exception e) {
                e.printStackTrace();
                downloadFailed = true;
            } finally {
                closeQuietly(fos);
                closeQuietly(in);
                if (connection != null) {
                    connection.disconnect();
                }
                // On failure a partly written file is removed so no truncated PDF is left in the
                // cache.
                if (downloadFailed && pdfFile != null) {
                    pdfFile.delete();
                }
            }

            // Failures are printed and flagged. onPostExecute then hides the dialog without
            // opening the viewer.
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // On failure the progress dialog is hidden and nothing is shown.
            if (downloadFailed) {
                SCMProgressDialog.hideProgressDialog();
                return;
            }
            try {
                pdfFile.exists();
                pdfFile.length();

                SCMProgressDialog.hideProgressDialog();

                // The activity must be a FragmentActivity with an li_fragmentlayout container.
                // Otherwise the cast or replace throws, the error is caught and the dialog is
                // hidden.
                FragmentManager fragmentManager_ = ((FragmentActivity) activity).getSupportFragmentManager();
                Fragment fragment_ = new PdfRendererBasicFragment();
                Bundle args = new Bundle();
                args.putBoolean("PDFutility", false);
                fragment_.setArguments(args);
                FragmentTransaction fragmentTransaction_ = fragmentManager_.beginTransaction();
                fragmentTransaction_.replace(R.id.li_fragmentlayout, fragment_, "PdfRendererBasicFragment");
                fragmentTransaction_.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                // Adding to the back stack lets Back return to the history list.
                fragmentTransaction_.addToBackStack("PdfRendererBasicFragment");
                fragmentTransaction_.commit();

            } catch (Exception e) {
                e.printStackTrace();
                SCMProgressDialog.hideProgressDialog();
            }

        }
    }
}
