package com.pelnelio.manitoba.Usage.controller;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.widget.DatePicker;

import com.pelnelio.manitoba.application.Utility.Utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * Listener, flags and initial date come only through constructor arguments, not a Bundle, which
 * the ValidFragment lint check would flag. The framework re-creates the dialog through the
 * no-argument constructor, without them, and the re-created dialog closes itself.
 */
@SuppressLint("ValidFragment")
public class UsageDatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
    private OnDatePickerSelection onDatePickerSelection = null;
    private boolean isComingFromPaymentArrangement = false;
    private String alreadyDateSelected = "";

    public UsageDatePickerFragment() {
        super();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Re-created by the framework: the listener is gone, so a picked date would go nowhere.
        if (onDatePickerSelection == null) dismiss();
    }

    /**
     * @param listener for date selection
     */
    public UsageDatePickerFragment(OnDatePickerSelection listener) {
        super();
        this.onDatePickerSelection = listener;
    }

    /**
     * @param listener                           for date selection
     * @param isComingFromPaymentArrangement     for coming from payment arrangment
     * @param alreadyDateSelectedFromView        date already shown, used as the initial date
     */
    public UsageDatePickerFragment(OnDatePickerSelection listener, boolean isComingFromPaymentArrangement, String alreadyDateSelectedFromView) {
        super();
        this.onDatePickerSelection = listener;
        this.isComingFromPaymentArrangement = isComingFromPaymentArrangement;
        this.alreadyDateSelected = alreadyDateSelectedFromView;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Any failure here, including an alreadyDateSelected that does not parse with the current
        // date format, returns null instead of a dialog.
        try {
            // Default to yesterday, or to the already selected date for payment arrangement
            final Calendar calendar = Calendar.getInstance();

            if (isComingFromPaymentArrangement && alreadyDateSelected != null && !alreadyDateSelected.equals("")) {
                SimpleDateFormat sdf = new SimpleDateFormat(Utils.getCurrentDateFormat());
                calendar.setTime(sdf.parse(alreadyDateSelected));
            } else {
                // Other callers start on yesterday, which matches the latest selectable day set
                // below.
                calendar.setTimeInMillis(calendar.getTimeInMillis() - TimeUnit.MILLISECONDS.convert(1, TimeUnit.DAYS));
            }

            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            // Create a new instance of DatePickerDialog and return it
            DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), this, year, month, day);

            DatePicker datePicker = datePickerDialog.getDatePicker();
            try {
                // Reuses calendar to hold the earliest selectable usage day; it is only read in
                // the non-payment branch.
                calendar.set(2011, 0, 1, 0, 0, 1);
                if (isComingFromPaymentArrangement) {
                    // One second before now, so today and later days stay selectable and past days
                    // are blocked.
                    datePicker.setMinDate(System.currentTimeMillis() - 1000);
                } else {
                    // 86400000 ms is 24 hours, so usage dates end at yesterday.
                    datePicker.setMaxDate(System.currentTimeMillis() - 86400000);
                    datePicker.setMinDate(calendar.getTimeInMillis());
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            datePicker.setCalendarViewShown(false);

            return datePickerDialog;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        try {
            SimpleDateFormat sdf = null;
            if (isComingFromPaymentArrangement)
                sdf = new SimpleDateFormat(Utils.getCurrentDateFormat());
            else
                sdf = new SimpleDateFormat("MM/dd/yyyy");
            // Month from the picker is zero-based, hence +1. For example, month 0 and day 5 give
            // "1/5/" plus the year. Parsing and then formatting turns this into the zero-padded
            // "01/05/" form.
            String date = (month + 1) + "/" + day + "/" + year;
            Date d = new SimpleDateFormat("MM/dd/yyyy").parse(date);
            onDatePickerSelection.onDateSelected(sdf.format(d));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // To interact with date
    public interface OnDatePickerSelection {
        /**
         * @param dateSelected for callback from Date Picker
         */
        void onDateSelected(String dateSelected);
    }
}
