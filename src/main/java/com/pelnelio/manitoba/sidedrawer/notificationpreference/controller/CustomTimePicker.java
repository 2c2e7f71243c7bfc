package com.pelnelio.manitoba.sidedrawer.notificationpreference.controller;

import android.app.TimePickerDialog;
import android.content.Context;

/**
 * The quiet-hours time picker: a TimePickerDialog whose button texts the caller sets.
 */
public class CustomTimePicker extends TimePickerDialog {

    public CustomTimePicker(Context context, OnTimeSetListener listener, int hourOfDay, int minute, boolean is24HourView) {
        super(context, listener, hourOfDay, minute, is24HourView);
    }
}
