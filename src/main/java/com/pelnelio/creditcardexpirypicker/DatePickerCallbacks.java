package com.pelnelio.creditcardexpirypicker;

/**
 * Callbacks of the card expiry picker.
 */
public interface DatePickerCallbacks {

    interface OnDateSetListener {
        /**
         * @param month zero based, as Calendar counts
         */
        void onDateSet(int year, int month);
    }
}
