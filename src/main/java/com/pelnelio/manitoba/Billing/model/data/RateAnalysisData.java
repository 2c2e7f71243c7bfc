/*
 * Holds the current plan and the list of plans to compare it with, through plain getters and
 * setters.
 */
package com.pelnelio.manitoba.Billing.model.data;

import com.pelnelio.manitoba.dataset.CompareList;
import com.pelnelio.manitoba.dataset.CurrentPlan;

import java.util.List;

/**
 * The current rate plan of the account and the plans it can be compared with (Billing/GetRateAnalysis).
 */
public class RateAnalysisData {
    private CurrentPlan currentPlan;
    /**
     * compareArraySize is set on its own and not derived from compareLists, so the two match only
     * if the caller sets both alike; compareLists is null until set.
     */
    private int compareArraySize;
    private List<CompareList> compareLists;

    public CurrentPlan getCurrentPlan() {
        return currentPlan;
    }

    public void setCurrentPlan(CurrentPlan currentPlan) {
        this.currentPlan = currentPlan;
    }

    public int getCompareArraySize() {
        return compareArraySize;
    }

    public void setCompareArraySize(int compareArraySize) {
        this.compareArraySize = compareArraySize;
    }

    public List<CompareList> getCompareLists() {
        return compareLists;
    }

    public void setCompareLists(List<CompareList> compareLists) {
        this.compareLists = compareLists;
    }


}
