/*
 * Builds a dialog with two NumberPickers, one for months 1 to 12 and one for years bounded by the
 * minDate and maxDate arguments. On OK it reports the chosen year and zero-based month to the
 * listener. newInstance stores the start values and bounds in the fragment's arguments, and
 * onCreateDialog reads them back. On OK the month is clamped so it falls neither before the
 * minimum month in the minimum year nor after the maximum month in the maximum year.
 */
package com.pelnelio.creditcardexpirypicker;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

/**
 * A month and year picker for a card's expiry date, limited to the range given (in millis).
 */
public class SimpleDatePickerDialogFragment extends DialogFragment {

    /**
     * Set by the caller after newInstance; when it is null, OK just closes the dialog.
     */
    private DatePickerCallbacks.OnDateSetListener listener;

    public static SimpleDatePickerDialogFragment newInstance(int year, int month) {
        // Zero bounds mean no limit: onCreateDialog then uses the years 1900 and 2100.
        return newInstance(year, month, 0, 0);
    }

    public static SimpleDatePickerDialogFragment newInstance(int year, int month, long minDate, long maxDate) {
        SimpleDatePickerDialogFragment fragment = new SimpleDatePickerDialogFragment();
        Bundle args = new Bundle();
        args.putInt("year", year);
        args.putInt("month", month);
        args.putLong("minDate", minDate);
        args.putLong("maxDate", maxDate);
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnDateSetListener(DatePickerCallbacks.OnDateSetListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        final Calendar min = Calendar.getInstance();
        final Calendar max = Calendar.getInstance();
        // Only a positive millis value counts as a bound. Without one, the calendar keeps today's
        // month and only its year changes, so that month still bounds the clamp below in the year
        // 1900 or 2100.
        if (args.getLong("minDate") > 0) min.setTimeInMillis(args.getLong("minDate"));
        else min.set(Calendar.YEAR, 1900);
        if (args.getLong("maxDate") > 0) max.setTimeInMillis(args.getLong("maxDate"));
        else max.set(Calendar.YEAR, 2100);
        final NumberPicker monthPicker = new NumberPicker(getActivity());
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        // Calendar months run 0 to 11 and the picker shows 1 to 12, so month 0 appears as 1.
        monthPicker.setValue(args.getInt("month") + 1);
        final NumberPicker yearPicker = new NumberPicker(getActivity());
        yearPicker.setMinValue(min.get(Calendar.YEAR));
        yearPicker.setMaxValue(max.get(Calendar.YEAR));
        yearPicker.setValue(args.getInt("year"));
        LinearLayout layout = new LinearLayout(getActivity());
        layout.addView(monthPicker);
        layout.addView(yearPicker);
        return new AlertDialog.Builder(getActivity())
                .setView(layout)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        int year = yearPicker.getValue();
                        int month = monthPicker.getValue() - 1;
                        // Example: minDate falls in month index 4 of its year. Picking that year
                        // with picker value 2 gives month 1, which is raised to 4. Months picked
                        // in any other year pass through unchanged.
                        if (year == min.get(Calendar.YEAR)) month = Math.max(month, min.get(Calendar.MONTH));
                        if (year == max.get(Calendar.YEAR)) month = Math.min(month, max.get(Calendar.MONTH));
                        if (listener != null) listener.onDateSet(year, month);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
