/*
 * Holds one month's water total as strings for month, year and total value, all starting empty.
 */
package com.pelnelio.manitoba.dataset;

import com.pelnelio.manitoba.utilities.SCMUtils;

public class UsagesWaterMonthlydataset {
    public String MONTH = "";
    public String YEAR = "";
    public String TOTALVALUE = "";

    public String getMONTH() {
        return MONTH;
    }

    public String getTOTALVALUE() {
        return TOTALVALUE;
    }

    public String getYEAR() {
        return YEAR;
    }

    /**
     * Stores the SCMUtils.getMonth result, not the argument; assigning MONTH directly skips that
     * call.
     */
    public void setMONTH(String MONTH) {
        this.MONTH = SCMUtils.getMonth(MONTH);
    }

    public void setTOTALVALUE(String TOTALVALUE) {
        this.TOTALVALUE = TOTALVALUE;
    }

    public void setYEAR(String YEAR) {
        this.YEAR = YEAR;
    }

}
