/*
 * Shows a date picker dialog and reports the chosen date as a string through
 * OnDatePickerSelection. The two flags from the four-argument constructor pick one of three modes.
 * Payment arrangement allows dates from now on, meter reading submission allows dates up to now,
 * and the default mode allows dates from a fixed year in code up to yesterday. In the two flagged
 * modes a previously selected date is parsed and the result is written in
 * Utils.getCurrentDateFormat(); the default mode returns MM/dd/yyyy.
 */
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

/**
 * Lint's no-argument-constructor check is suppressed; the callback, flags and preselected date
 * reach this fragment only through constructor arguments.
 */
@SuppressLint("ValidFragment")
public class DatePickerFragment extends DialogFragment
        implements DatePickerDialog.OnDateSetListener {

    private OnDatePickerSelection onDatePickerSelection = null;
    private boolean isComingFromPaymentArrangement = false;
    private boolean isComingFromSubmitMeterReading = false;
    /**
     * Earlier choice in the current date format; null or empty means the picker starts from the
     * current moment.
     */
    private String alreadyDateSelected = "";

    /**
     * Default mode: both flags stay false, so the picker opens at now and is bounded by the fixed
     * minimum and yesterday.
     */
    public DatePickerFragment(OnDatePickerSelection onDatePickerSelection) {
        this.onDatePickerSelection = onDatePickerSelection;
    }

    public DatePickerFragment(OnDatePickerSelection onDatePickerSelection,
                              boolean isComingFromPaymentArrangement, boolean isComingFromSubmitMeterReading, String selectedDate) {
        this.onDatePickerSelection = onDatePickerSelection;
        this.isComingFromPaymentArrangement = isComingFromPaymentArrangement;
        this.isComingFromSubmitMeterReading = isComingFromSubmitMeterReading;
        this.alreadyDateSelected = selectedDate;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        try {
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            // A non-empty previous selection reopens the picker on that date; a parse failure
            // jumps to the outer catch and the dialog is null.
            if (isComingFromPaymentArrangement && alreadyDateSelected != null && !alreadyDateSelected.equals("")) {
                c.setTime(new SimpleDateFormat(Utils.getCurrentDateFormat()).parse(alreadyDateSelected));
            } else if (isComingFromSubmitMeterReading && alreadyDateSelected != null && !alreadyDateSelected.equals("")) {
                c.setTime(new SimpleDateFormat(Utils.getCurrentDateFormat()).parse(alreadyDateSelected));
            } else {
                if (isComingFromSubmitMeterReading) {
                    // Without a previous selection the start point is one second before now.
                    c.setTimeInMillis(c.getTimeInMillis() - 1000);
                } else
                    c.setTimeInMillis(c.getTimeInMillis() - 1000);
            }
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            // Create a new instance of DatePickerDialog and return it
            DatePickerDialog picker = new DatePickerDialog(getActivity(), this, year, month, day);
            DatePicker datePicker = picker.getDatePicker();
            try {
                // The year, month and day have already been read, so reusing the calendar here
                // only sets the default mode's minimum; month 0 is January.
                c.set(2011, 0, 1, 0, 0, 1);
                if (isComingFromPaymentArrangement) {
                    // A minimum one second before now keeps today selectable while blocking
                    // earlier days.
                    datePicker.setMinDate(System.currentTimeMillis() - 1000);
                } else if (isComingFromSubmitMeterReading) {
                    datePicker.setMaxDate(System.currentTimeMillis() - 1000);
                } else {
                    // 1000 * 60 * 60 * 24 is 86,400,000 ms, one day, which fits in an int; the
                    // latest selectable day is therefore yesterday.
                    datePicker.setMaxDate(System.currentTimeMillis() - 1000 * 60 * 60 * 24);
                    datePicker.setMinDate(c.getTimeInMillis());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Leaves only the spinner fields and hides the calendar view.
            datePicker.setCalendarViewShown(false);
            return picker;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The picker's month is zero-based, so it is incremented, built into an M/d/yyyy string,
     * parsed back, and reformatted in the mode's format. For example, month 4 and day 7 give
     * "5/7/…", which the default mode outputs as "05/07/…". Errors are printed and the callback is
     * not called.
     */
    public void onDateSet(DatePicker view, int year, int month, int day) {
        try {
            SimpleDateFormat sdf = null;
            if (isComingFromPaymentArrangement) {
                sdf = new SimpleDateFormat(Utils.getCurrentDateFormat());
            } else if (isComingFromSubmitMeterReading) {
                sdf = new SimpleDateFormat(Utils.getCurrentDateFormat());
            } else {
                sdf = new SimpleDateFormat("MM/dd/yyyy");
            }

            Date d_ = new SimpleDateFormat("MM/dd/yyyy").parse((month + 1) + "/" + day + "/" + year);
            onDatePickerSelection.onDateSelected(sdf.format(d_));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Receives the date already formatted for the caller's mode.
     */
    public interface OnDatePickerSelection {
        void onDateSelected(String selectedDate);
    }
}
