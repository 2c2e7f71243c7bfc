/*
 * Callback that receives the meter dataset the user picked from a meter list.
 */
package com.pelnelio.manitoba.Usage.controller;

import com.pelnelio.manitoba.Usage.model.data.UsageMultiMeterDataset;

public interface OnMeterNumberSelectedCallback {
    void onMeterNumberSelected(UsageMultiMeterDataset selectedMeterDataset);
}
