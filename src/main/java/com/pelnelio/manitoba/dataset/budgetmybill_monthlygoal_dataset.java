/*
 * Holds a monthly budget entry as strings on top of AppData, with budget, consumption and
 * notification values. Every field starts as an empty string. setMOD is the only setter that
 * transforms its input, passing it through SCMUtils.getMonth; the others store their arguments as
 * given.
 */
package com.pelnelio.manitoba.dataset;

import com.pelnelio.manitoba.application.data.AppData;
import com.pelnelio.manitoba.utilities.SCMUtils;

public class budgetmybill_monthlygoal_dataset extends AppData {
    public String CurrentMonthBudget = "", BudgetNotify = "", MOD = "",
            YOD = "", CurrentConsumed = "", Monthlybudget = "", ZipConsumed = "", NotifyText = "";

    public String getCurrentMonthBudget() {
        return CurrentMonthBudget;
    }

    public void setCurrentMonthBudget(String currentMonthBudget) {
        CurrentMonthBudget = currentMonthBudget;
    }

    public String getBudgetNotify() {
        return BudgetNotify;
    }

    public void setBudgetNotify(String budgetNotify) {
        BudgetNotify = budgetNotify;
    }

    public String getMOD() {
        return MOD;
    }

    /**
     * Only the converted form is kept, so getMOD returns the SCMUtils.getMonth result, not the
     * value passed in; unlike setMonth in the monthly usage dataset, no raw copy is saved.
     */
    public void setMOD(String MOD) {
        this.MOD = SCMUtils.getMonth(MOD);
    }

    public String getYOD() {
        return YOD;
    }

    /**
     * Stored unchanged, so the month and year fields hold input that went through different
     * handling.
     */
    public void setYOD(String YOD) {
        this.YOD = YOD;
    }

    public String getCurrentConsumed() {
        return CurrentConsumed;
    }

    public void setCurrentConsumed(String currentConsumed) {
        this.CurrentConsumed = currentConsumed;
    }

    public String getMonthlybudget() {
        return Monthlybudget;
    }

    public void setMonthlybudget(String Monthlybudget) {
        this.Monthlybudget = Monthlybudget;
    }

    public String getZipConsumed() {
        return ZipConsumed;
    }

    public void setZipConsumed(String ZipConsumed) {
        this.ZipConsumed = ZipConsumed;
    }

    public String getNotifyText() {
        return NotifyText;
    }

    public void setNotifyText(String NotifyText) {
        this.NotifyText = NotifyText;
    }
}
