/*
 * Lets the user pick a from-date and a to-date, and hands the export request to a subclass only
 * when the period parses and runs forward. onCreate loads the layout, clears the inherited
 * selectedMeterNumber and calls initView. initView fills both dates with a default month and wires
 * the date pickers and the export button. The two dates live only as MM/dd/yyyy text in tvFromDate
 * and tvToDate, and isPeriodValid reads them back from there. The nested download task fetches a
 * URL into app storage behind a progress dialog and reports the saved path or a
 * service-unavailable text.
 */
package com.pelnelio.manitoba.activity.Usage;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.Usage.controller.BaseUsageActivity;
import com.pelnelio.manitoba.Usage.controller.DatePickerFragment;
import com.pelnelio.manitoba.application.Utility.Utils;
import com.pelnelio.manitoba.utilities.SCMProgressDialog;
import com.pelnelio.manitoba.utilities.SCMUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Green Button data: pick a period and export the readings of the selected meter as a file.
 * Subclasses fill the meter list and build the export request.
 */
public abstract class UsageGreenButtonActivity extends BaseUsageActivity {
    /**
     * The default dates and isPeriodValid both use this pattern; changing it in only one of them
     * would make the default period fail validation.
     */
    private static final String DATE_FORMAT = "MM/dd/yyyy";

    /**
     * Set to this activity in onCreate; the alerts and the download task's progress dialog use it.
     */
    protected Context mContext;
    protected int flagMeterDailogPosition = -1;
    protected TextView tvFromDate;
    protected TextView tvToDate;
    protected LinearLayout llMeterLayout;
    protected TextView btnExport;

    /**
     * Requests the export of the chosen period; called once the period is valid.
     */
    protected abstract void exportButtonApiCall();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usage_green_button);
        mContext = this;
        // Clears any meter number left in the inherited field before the views are set up.
        selectedMeterNumber = null;
        // Must run after setContentView, because initView looks its views up in that layout.
        initView();
    }

    /**
     * The period starts one month before yesterday and ends yesterday.
     */
    protected void initView() {
        txtMeterTital = findViewById(R.id.txtMeterTital);
        tvFromDate = findViewById(R.id.tvFromDate);
        tvToDate = findViewById(R.id.tvToDate);
        llMeterLayout = findViewById(R.id.llMeterLayout);
        btnExport = findViewById(R.id.btnExport);
        ((TextView) findViewById(R.id.tv_modulename)).setText(getDBNew().getControlText(getString(R.string.Usage_GreenButton_Data), getLanguageCode()));
        TextView tvBack = findViewById(R.id.tv_back);
        // The layout may have no tv_back view, so the back handler is attached only when it
        // exists.
        if (tvBack != null) {
            tvBack.setOnClickListener(v -> finish());
        }
        // Yesterday becomes the to-date, then the same Calendar steps back one month for the
        // from-date. If that month is shorter, Calendar clamps the day: when yesterday is day 31
        // and the previous month has 30 days, the from-date lands on day 30.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        tvToDate.setText(format(calendar.getTime()));
        calendar.add(Calendar.MONTH, -1);
        tvFromDate.setText(format(calendar.getTime()));
        tvFromDate.setOnClickListener(v -> pickDate(tvFromDate));
        tvToDate.setOnClickListener(v -> pickDate(tvToDate));
        btnExport.setOnClickListener(v -> {
            // Reads the current text of both views, so a picked date that does not parse as
            // MM/dd/yyyy also leads to the to-date alert.
            if (isPeriodValid(tvFromDate.getText().toString(), tvToDate.getText().toString())) {
                exportButtonApiCall();
            } else {
                Utils.showAlert(mContext, getDBNew().getControlText(getString(R.string.Common_Message), getLanguageCode()),
                        SCMUtils.getErrorMessage(R.string.Usage_GreenButton_ToDate), 1,
                        getDBNew().getControlText(getString(R.string.Common_OK), getLanguageCode()), "");
            }
        });
    }

    /**
     * Writes the picker's string into the view as it is; nothing is checked until the export
     * button is pressed.
     */
    private void pickDate(final TextView target) {
        new DatePickerFragment(new DatePickerFragment.OnDatePickerSelection() {
            @Override
            public void onDateSelected(String selectedDate) {
                target.setText(selectedDate);
            }
        }).show(getFragmentManager(), "datePicker");
    }

    /**
     * SimpleDateFormat is not thread-safe, so a new instance is made on each call instead of
     * sharing one.
     */
    private static String format(Date date) {
        return new SimpleDateFormat(DATE_FORMAT, Locale.US).format(date);
    }

    /**
     * A period is valid when both dates read as MM/dd/yyyy and the end is not before the start.
     */
    public static boolean isPeriodValid(String fromDate, String toDate) {
        // Only a to-date strictly before the from-date fails, so the same day for both counts as
        // valid. A null, an empty or an unparsable string throws inside the try and makes the
        // result false.
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT, Locale.US);
            return !sdf.parse(toDate).before(sdf.parse(fromDate));
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Downloads the export into the app's files and tells where it was saved.
     */
    protected class DownloadFileFromURL extends AsyncTask<String, Void, File> {
        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before the download starts; onPostExecute hides the dialog
            // whether the download worked or not.
            SCMProgressDialog.showProgressDialog(mContext);
        }

        @Override
        protected File doInBackground(String... urls) {
            // Prefers the app's external files directory and falls back to internal storage when
            // that directory is null. The current time in milliseconds makes each export a new
            // file name.
            File file = new File(getExternalFilesDir(null) == null ? getFilesDir() : getExternalFilesDir(null),
                    "GreenButton_" + System.currentTimeMillis() + ".xml");
            // Only the first URL is used. Try-with-resources closes both streams even when the
            // copy throws.
            try (InputStream in = new URL(urls[0]).openStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int count;
                // read returns -1 at end of stream, and only count bytes are written because the
                // last read may fill just part of the buffer. A 20000-byte body, for example,
                // comes in as 8192, 8192 and 3616 bytes.
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                }
                return file;
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure returns null, which onPostExecute turns into the service-unavailable
                // text.
                return null;
            }
        }

        @Override
        protected void onPostExecute(File file) {
            // The dialog is hidden first so that the alert shows above the screen.
            SCMProgressDialog.hideProgressDialog();
            Utils.showAlert(mContext, file != null ? file.getAbsolutePath()
                    : getDBNew().getControlText(getString(R.string.Common_Service_Unavailable), getLanguageCode()));
        }
    }
}
