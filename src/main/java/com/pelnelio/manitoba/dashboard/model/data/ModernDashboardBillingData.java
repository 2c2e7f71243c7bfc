/*
 * Holds one billing period's summary for the dashboard: balances, payments, penalties, totals, due
 * date, period, and the charges and usage for each of gas, power and water. All fourteen values
 * are kept as strings exactly as set, so no arithmetic happens here and nothing checks that, for
 * example, the totals agree with their parts. The class is Serializable and has only String
 * fields, so the whole object can be serialized as one unit.
 */
package com.pelnelio.manitoba.dashboard.model.data;

import java.io.Serializable;

public class ModernDashboardBillingData implements Serializable {

    /**
     * Every field starts null, so a getter for a field that was never set returns null and display
     * code has to handle missing amounts. Gas, power and water each have a charges field and a
     * usage field, which are set and read independently.
     */
    private String RemainingBalanceDue, AmountPaidForThisPeriod, LatePaymentPenaltyCharges, TotalBillThisPeriod, BillingPeriod,
            TotalGasCharges, TotalPowerCharges, TotalGasUsage, TotalPowerUsage, DueDate, PreviousBalanceDue, TotalAmountDue,
            TotalWaterCharges, TotalWaterUsage;

    /**
     * Getters return the stored string untouched, with no currency or unit formatting.
     */
    public String getAmountPaidForThisPeriod() {
        return AmountPaidForThisPeriod;
    }

    public String getBillingPeriod() {
        return BillingPeriod;
    }

    public String getDueDate() {
        return DueDate;
    }

    public String getLatePaymentPenaltyCharges() {
        return LatePaymentPenaltyCharges;
    }

    public String getPreviousBalanceDue() {
        return PreviousBalanceDue;
    }

    public String getRemainingBalanceDue() {
        return RemainingBalanceDue;
    }

    public String getTotalAmountDue() {
        return TotalAmountDue;
    }

    public String getTotalBillThisPeriod() {
        return TotalBillThisPeriod;
    }

    public String getTotalGasCharges() {
        return TotalGasCharges;
    }

    public String getTotalGasUsage() {
        return TotalGasUsage;
    }

    public String getTotalPowerCharges() {
        return TotalPowerCharges;
    }

    public String getTotalPowerUsage() {
        return TotalPowerUsage;
    }

    public String getTotalWaterCharges() {
        return TotalWaterCharges;
    }

    public String getTotalWaterUsage() {
        return TotalWaterUsage;
    }

    /**
     * Setters take the string as given, without parsing, trimming or validating it, so values such
     * as "12.50" and "$12.50" are both stored as written.
     */
    public void setAmountPaidForThisPeriod(String amountPaidForThisPeriod) {
        AmountPaidForThisPeriod = amountPaidForThisPeriod;
    }

    public void setBillingPeriod(String billingPeriod) {
        BillingPeriod = billingPeriod;
    }

    public void setDueDate(String dueDate) {
        DueDate = dueDate;
    }

    public void setLatePaymentPenaltyCharges(String latePaymentPenaltyCharges) {
        LatePaymentPenaltyCharges = latePaymentPenaltyCharges;
    }

    public void setPreviousBalanceDue(String previousBalanceDue) {
        PreviousBalanceDue = previousBalanceDue;
    }

    public void setRemainingBalanceDue(String remainingBalanceDue) {
        RemainingBalanceDue = remainingBalanceDue;
    }

    public void setTotalAmountDue(String totalAmountDue) {
        TotalAmountDue = totalAmountDue;
    }

    public void setTotalBillThisPeriod(String totalBillThisPeriod) {
        TotalBillThisPeriod = totalBillThisPeriod;
    }

    public void setTotalGasCharges(String totalGasCharges) {
        TotalGasCharges = totalGasCharges;
    }

    public void setTotalGasUsage(String totalGasUsage) {
        TotalGasUsage = totalGasUsage;
    }

    public void setTotalPowerCharges(String totalPowerCharges) {
        TotalPowerCharges = totalPowerCharges;
    }

    public void setTotalPowerUsage(String totalPowerUsage) {
        TotalPowerUsage = totalPowerUsage;
    }

    public void setTotalWaterCharges(String totalWaterCharges) {
        TotalWaterCharges = totalWaterCharges;
    }

    public void setTotalWaterUsage(String totalWaterUsage) {
        TotalWaterUsage = totalWaterUsage;
    }

}
