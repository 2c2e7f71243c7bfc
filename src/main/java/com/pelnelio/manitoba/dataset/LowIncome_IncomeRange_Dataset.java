package com.pelnelio.manitoba.dataset;

/**
 * An income range choice of the low-income assistance form.
 */
public class LowIncome_IncomeRange_Dataset {
    private String incomeRange;

    public String getIncomeRange() {
        return incomeRange;
    }

    public void setIncomeRange(String incomeRange) {
        this.incomeRange = incomeRange;
    }


}
