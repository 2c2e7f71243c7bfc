package com.pelnelio.manitoba.dataset;

/**
 * A household size choice of the low-income assistance form.
 */
public class LowIncome_HouseHoldSize_Dataset {
    private String householdSize;

    public String getHouseholdSize() {
        return householdSize;
    }

    public void setHouseholdSize(String householdSize) {
        this.householdSize = householdSize;
    }


}
