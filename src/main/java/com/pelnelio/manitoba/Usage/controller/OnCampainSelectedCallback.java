/*
 * Callback that receives the campaign the user picked in the campaign list dialog.
 */
package com.pelnelio.manitoba.Usage.controller;

import com.pelnelio.manitoba.Usage.model.data.DRCampainList;

public interface OnCampainSelectedCallback {
	void onCampainSelected(DRCampainList selectedMeterDataset);
}
