package com.pelnelio.manitoba.dataset;

/**
 * A typical monthly energy bill choice of the low-income assistance form.
 */
public class LowIncome_MonthlyBills_Dataset {
    private String typicalMonthlyEnergyBills;

    public String getTypicalMonthlyEnergyBills() {
        return typicalMonthlyEnergyBills;
    }

    public void setTypicalMonthlyEnergyBills(String typicalMonthlyEnergyBills) {
        this.typicalMonthlyEnergyBills = typicalMonthlyEnergyBills;
    }


}
