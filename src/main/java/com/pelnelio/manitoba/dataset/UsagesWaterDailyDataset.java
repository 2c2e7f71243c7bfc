/*
 * Holds one day's water consumption as two strings, the consumption date and its total; both start
 * empty and the accessors pass them through unchanged.
 */
package com.pelnelio.manitoba.dataset;

public class UsagesWaterDailyDataset {
    public String DATEOFCONSUMPTION = "";
    public String TOTALVALUE = "";

    public String getDATEOFCONSUMPTION() {
        return DATEOFCONSUMPTION;
    }

    public String getTOTALVALUE() {
        return TOTALVALUE;
    }

    public void setDATEOFCONSUMPTION(String DATEOFCONSUMPTION) {
        this.DATEOFCONSUMPTION = DATEOFCONSUMPTION;
    }

    public void setTOTALVALUE(String TOTALVALUE) {
        this.TOTALVALUE = TOTALVALUE;
    }

}
