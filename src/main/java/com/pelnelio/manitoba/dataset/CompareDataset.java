/*
 * Bundles four lists of CompareSpendingDataSet rows for a comparison: current, previous, utility
 * and zip. The constructor takes all four lists at once and stores the references as given, so the
 * caller and this object share the same lists, and a null argument stays null until a setter
 * replaces it. The getters return those same lists, so any edit made through one changes what
 * later readers see.
 */
package com.pelnelio.manitoba.dataset;

import com.pelnelio.manitoba.Compare.model.data.CompareSpendingDataSet;

import java.util.ArrayList;

public class CompareDataset {
    /**
     * The fields are package-private, so code in this package can also replace a list directly
     * without going through the setters.
     */
    ArrayList<CompareSpendingDataSet> currentList;
    ArrayList<CompareSpendingDataSet> previousList;
    ArrayList<CompareSpendingDataSet> utilityList;
    ArrayList<CompareSpendingDataSet> zipList;

    public CompareDataset(ArrayList<CompareSpendingDataSet> currentList,
                          ArrayList<CompareSpendingDataSet> previousList,
                          ArrayList<CompareSpendingDataSet> utilityList,
                          ArrayList<CompareSpendingDataSet> zipList) {
        super();
        this.currentList = currentList;
        this.previousList = previousList;
        this.utilityList = utilityList;
        this.zipList = zipList;
    }

    public ArrayList<CompareSpendingDataSet> getCurrentList() {
        return currentList;
    }

    public ArrayList<CompareSpendingDataSet> getPreviousList() {
        return previousList;
    }

    public ArrayList<CompareSpendingDataSet> getUtilityList() {
        return utilityList;
    }

    public ArrayList<CompareSpendingDataSet> getZipList() {
        return zipList;
    }

    public void setCurrentList(ArrayList<CompareSpendingDataSet> currentList) {
        this.currentList = currentList;
    }

    public void setPreviousList(ArrayList<CompareSpendingDataSet> previousList) {
        this.previousList = previousList;
    }

    public void setUtilityList(ArrayList<CompareSpendingDataSet> utilityList) {
        this.utilityList = utilityList;
    }

    public void setZipList(ArrayList<CompareSpendingDataSet> zipList) {
        this.zipList = zipList;
    }
}
