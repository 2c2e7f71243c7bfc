/*
 * Groups the lines of one bill section under that section's header name. Both fields are plain
 * get/set properties with no copying, so the list passed to the setter is the same list the getter
 * later returns.
 */
package com.pelnelio.manitoba.utilities.utilitybill;

import java.util.ArrayList;

/**
 * The lines of one section of a bill under the section header.
 */
public class UtilityBillMapDataSet {
    private String headerName;
    private ArrayList<UtilityBillDataSet> utilityBillDataSetList;

    public String getHeaderName() {
        return headerName;
    }

    public void setHeaderName(String headerName) {
        this.headerName = headerName;
    }

    public ArrayList<UtilityBillDataSet> getUtilityBillDataSetList() {
        return utilityBillDataSetList;
    }

    public void setUtilityBillDataSetList(ArrayList<UtilityBillDataSet> utilityBillDataSetList) {
        this.utilityBillDataSetList = utilityBillDataSetList;
    }


}
