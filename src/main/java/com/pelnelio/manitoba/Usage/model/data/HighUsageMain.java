/*
 * Bean with two lists of the same row type: one row per meter with its limits, and the units
 * offered. HighUsgaeNotification feeds the first to its meter spinner and the second to its unit
 * spinner.
 */
package com.pelnelio.manitoba.Usage.model.data;
import com.pelnelio.manitoba.activity.Usage.DatasetHighUsageNotification;

import java.util.ArrayList;
/**
 * The high-usage alert reply: the limits of each meter and the units to choose from.
 */
public class HighUsageMain {
    private ArrayList<DatasetHighUsageNotification> inComingDataset = new ArrayList<>();
    /**
     * Both lists start empty rather than null, so the screen's isEmpty checks work on them.
     */
    private ArrayList<DatasetHighUsageNotification> dropDownData = new ArrayList<>();

    public ArrayList<DatasetHighUsageNotification> getInComingDataset() {
        return inComingDataset;
    }

    public void setInComingDataset(ArrayList<DatasetHighUsageNotification> inComingDataset) {
        this.inComingDataset = inComingDataset;
    }

    public ArrayList<DatasetHighUsageNotification> getDropDownData() {
        return dropDownData;
    }

    public void setDropDownData(ArrayList<DatasetHighUsageNotification> dropDownData) {
        this.dropDownData = dropDownData;
    }
}
