/*
 * Pairs a saving value with the period it covers, both as strings that start at "" and are read
 * and written with no checks or conversion.
 */
package com.pelnelio.manitoba.dataset;

/**
 * Pojo for Annutal Goal(saving Dataset)
 */
public class Bugdetmybill_annualgoal_savingdataset {
    public String Saving = "";
    public String SavingPeriod = "";

    public String getSaving() {
        return Saving;
    }

    public String getSavingPeriod() {
        return SavingPeriod;
    }

    public void setSaving(String saving) {
        Saving = saving;
    }

    public void setSavingPeriod(String savingPeriod) {
        SavingPeriod = savingPeriod;
    }
}
