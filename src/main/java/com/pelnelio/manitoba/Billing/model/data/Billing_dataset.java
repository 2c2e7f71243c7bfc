/*
 * Holds one bill's account summary in public fields for amounts, dates and identifiers. Many money
 * and date fields have a companion field with a Value suffix. It also keeps per-service lists of
 * key-value charge lines and a list of payment detail rows. Every field is public and also has a
 * getter, so callers may read or write either way. The two-argument setters write a field and its
 * Value companion together, and the companions have no setter of their own.
 */
package com.pelnelio.manitoba.Billing.model.data;

import com.pelnelio.manitoba.dataset.Billing_paymentsdetail_dataset;

import java.util.ArrayList;

public class Billing_dataset {

    /**
     * These fields start as empty strings rather than null, except BillAmountThisPeriod, which
     * starts at "0.00". Their getters return a non-null value on an object no setter has touched.
     */
    public String
            AccountNo = "",
            TotalTransations = "",
            Address = "",
            PaymentTypeid = "",
            paymentid = "",
            BillingPeriod = "",
            BillAmountThisPeriod = "0.00",
            PerviousBalanceAmount = "",
            TotalRemainingAmount = "",
            BillDueDate = "",
            Pdfpath = "",
            ElectricCharges = "",
            BillingId = "",
            TotalPayable = "",
            CompleteAddress = "",
            CurrentBillPaid = "",
            WaterCharges = "",
            OtherCharges = "",
            status = "",
            message = "",
            LastRechargeAmount = "",
            BillGasAmountThisPeriod = "",
            LatePayment = "",
            TotalUsage = "";

    /**
     * Companion fields start null and are set only by the two-argument setters or by direct
     * assignment. For example, getBillDueDateValue returns null until setBillDueDate runs.
     */
    public  String BillAmountThisPeriodValue,PerviousBalanceAmountValue,TotalRemainingAmountValue,billDueDateValue;
    public  String ElectricChargesValue,TotalPayableValue,CurrentBillPaidValue,WaterChargesValue;
    public  String BillGasAmountThisPeriodValue,LatePaymentValue;
    /**
     * Lists start empty, so a new object hands out usable lists. The getters return the live list,
     * so a caller's additions show up here. The list setters replace the reference outright.
     */
    public ArrayList<Billing_detail_dataset> powerList = new ArrayList<Billing_detail_dataset>();
    public ArrayList<Billing_detail_dataset> waterList = new ArrayList<Billing_detail_dataset>();
    public ArrayList<Billing_detail_dataset> otherchargeList = new ArrayList<Billing_detail_dataset>();
    /**
     * Payment rows use a different element type, Billing_paymentsdetail_dataset, from the charge
     * lists.
     */
    public ArrayList<Billing_paymentsdetail_dataset> paymentList = new ArrayList<Billing_paymentsdetail_dataset>();
    public ArrayList<Billing_detail_dataset> gasList = new ArrayList<Billing_detail_dataset>();



    public String getAccountNo() {
        return AccountNo;
    }

    public String getAddress() {
        return Address;
    }

    /**
     * Returns "0.00" until a setter replaces it.
     */
    public String getBillAmountThisPeriod() {
        return BillAmountThisPeriod;
    }
    /**
     * Returns null until setBillAmountThisPeriod supplies its second argument.
     */
    public String getBillAmountThisPeriodValue() {
        return BillAmountThisPeriodValue;
    }

    public String getBillDueDate() {
        return BillDueDate;
    }
    /**
     * Reads the lower-case billDueDateValue field, which setBillDueDate fills alongside
     * BillDueDate.
     */
    public String getBillDueDateValue() {
        return billDueDateValue;
    }
    public String getBillGasAmountThisPeriod() {
        return BillGasAmountThisPeriod;
    }
    public String getBillGasAmountThisPeriodValue() {
        return BillGasAmountThisPeriodValue;
    }

    public String getBillingId() {
        return BillingId;
    }

    public String getBillingPeriod() {
        return BillingPeriod;
    }

    public String getCompleteAddress() {
        return CompleteAddress;
    }

    public String getCurrentBillPaid() {
        return CurrentBillPaid;
    }
    public String getCurrentBillPaidValue() {
        return CurrentBillPaidValue;
    }
    public String getElectricCharges() {
        return ElectricCharges;
    }
    public String getElectricChargesValue() {
        return ElectricChargesValue;
    }
    public ArrayList<Billing_detail_dataset> getGasList() {
        return gasList;
    }

    /**
     * LastRechargeAmount has a single-argument setter and no Value companion.
     */
    public String getLastRechargeAmount() {
        return LastRechargeAmount;
    }

    public String getLatePayment() {
        return LatePayment;
    }
    public String getLatePaymentValue() {
        return LatePaymentValue;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Unlike the water and electric charges, OtherCharges has a one-argument setter and no Value
     * companion.
     */
    public String getOtherCharges() {
        return OtherCharges;
    }

    public ArrayList<Billing_detail_dataset> getOtherchargeList() {
        return otherchargeList;
    }

    public ArrayList<Billing_paymentsdetail_dataset> getPaymentList() {
        return paymentList;
    }

    public String getPaymentTypeid() {
        return PaymentTypeid;
    }

    public String getPaymentid() {
        return paymentid;
    }

    public String getPdfpath() {
        return Pdfpath;
    }

    public String getPerviousBalanceAmount() {
        return PerviousBalanceAmount;
    }

  public String getPerviousBalanceAmountValue() {
        return PerviousBalanceAmountValue;
    }
    public ArrayList<Billing_detail_dataset> getPowerList() {
        return powerList;
    }

    public String getStatus() {
        return status;
    }

    public String getTotalPayable() {
        return TotalPayable;
    }
    public String getTotalPayableValue() {
        return TotalPayableValue;
    }

    public String getTotalRemainingAmount() {
        return TotalRemainingAmount;
    }
    public String getTotalRemainingAmountValue() {
        return TotalRemainingAmountValue;
    }

    public String getTotalTransations() {
        return TotalTransations;
    }

    public String getTotalUsage() {
        return TotalUsage;
    }

    public String getWaterCharges() {
        return WaterCharges;
    }
    public String getWaterChargesValue() {
        return WaterChargesValue;
    }

    public ArrayList<Billing_detail_dataset> getWaterList() {
        return waterList;
    }

    public void setAccountNo(String accountNo) {
        AccountNo = accountNo;
    }

    public void setAddress(String address) {
        Address = address;
    }

    /**
     * Example: setBillAmountThisPeriod(a, b) makes getBillAmountThisPeriod return a and
     * getBillAmountThisPeriodValue return b. Passing null for the first argument replaces the
     * "0.00" default with null.
     */
    public void setBillAmountThisPeriod(String BillAmountThisPeriod,String billAmountThisPeriodValue) {
        this.BillAmountThisPeriod = BillAmountThisPeriod;
        this.BillAmountThisPeriodValue = billAmountThisPeriodValue;
    }

    /**
     * Writes BillDueDate and the lower-case billDueDateValue together.
     */
    public void setBillDueDate(String billDueDate,String billDueDateValue) {
        this.BillDueDate = billDueDate;
        this.billDueDateValue = billDueDateValue;
    }

    public void setBillGasAmountThisPeriod(String BillGasAmountThisPeriod,String BillGasAmountThisPeriodValue) {
        this.BillGasAmountThisPeriod = BillGasAmountThisPeriod; this.BillGasAmountThisPeriodValue=BillGasAmountThisPeriodValue;
    }

    public void setBillingId(String billingId) {
        BillingId = billingId;
    }

    public void setBillingPeriod(String billingPeriod) {
        BillingPeriod = billingPeriod;
    }

    public void setCompleteAddress(String completeAddress) {
        CompleteAddress = completeAddress;
    }

    public void setCurrentBillPaid(String CurrentBillPaid,String CurrentBillPaidValue) {
        this.CurrentBillPaid = CurrentBillPaid;this.CurrentBillPaidValue = CurrentBillPaidValue;
    }

    public void setElectricCharges(String ElectricCharges,String ElectricChargesValue) {
        this.ElectricCharges = ElectricCharges;this. ElectricChargesValue = ElectricChargesValue;
    }

    /**
     * Stores the given reference as is. After setGasList(null), getGasList returns null instead of
     * an empty list.
     */
    public void setGasList(ArrayList<Billing_detail_dataset> gasList) {
        this.gasList = gasList;
    }

    public void setLastRechargeAmount(String lastRechargeAmount) {
        LastRechargeAmount = lastRechargeAmount;
    }

    public void setLatePayment(String LatePayment,String LatePaymentValue) {
        this.LatePayment = LatePayment;this.LatePaymentValue=LatePaymentValue;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setOtherCharges(String otherCharges) {
        OtherCharges = otherCharges;
    }

    public void setOtherchargeList(ArrayList<Billing_detail_dataset> otherchargeList) {
        this.otherchargeList = otherchargeList;
    }

    /**
     * Replaces the payment list in the same way. Callers still holding the old list no longer see
     * changes made through this object.
     */
    public void setPaymentList(ArrayList<Billing_paymentsdetail_dataset> paymentList) {
        this.paymentList = paymentList;
    }

    public void setPaymentTypeid(String paymentTypeid) {
        PaymentTypeid = paymentTypeid;
    }

    public void setPaymentid(String paymentid) {
        this.paymentid = paymentid;
    }

    public void setPdfpath(String pdfPath) {
        Pdfpath = pdfPath;
    }

    public void setPerviousBalanceAmount(String PerviousBalanceAmount,String PerviousBalanceAmountValue) {
        this.PerviousBalanceAmount = PerviousBalanceAmount;this.PerviousBalanceAmountValue=PerviousBalanceAmountValue;
    }

    public void setPowerList(ArrayList<Billing_detail_dataset> powerList) {
        this.powerList = powerList;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTotalPayable(String TotalPayable,String TotalPayableValue) {
        this.TotalPayable = TotalPayable; this.TotalPayableValue= TotalPayableValue;
    }

    /**
     * Both values go in together, so the companion is overwritten even when only the first
     * changes.
     */
    public void setTotalRemainingAmount(String TotalRemainingAmount,String TotalRemainingAmountValue) {
        this.TotalRemainingAmount = TotalRemainingAmount;this.TotalRemainingAmountValue= TotalRemainingAmountValue;
    }

    public void setTotalTransations(String totalTransations) {
        TotalTransations = totalTransations;
    }

    /**
     * TotalUsage, like TotalTransations above, has a single-argument setter and no Value
     * companion.
     */
    public void setTotalUsage(String totalUsage) {
        TotalUsage = totalUsage;
    }

    public void setWaterCharges(String WaterCharges,String WaterChargesValue) {
        this.WaterCharges = WaterCharges;this.WaterChargesValue=WaterChargesValue;
    }

    public void setWaterList(ArrayList<Billing_detail_dataset> waterList) {
        this.waterList = waterList;
    }
}
