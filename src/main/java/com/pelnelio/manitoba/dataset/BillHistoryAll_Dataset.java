/*
 * Groups a bill history response into two lists of BillHistory_Dataset rows, one for bills and one
 * for payments, plus a payment flag. Both lists start null and hold whatever list reference a
 * setter is given, so changes made through a getter reach the stored list.
 */
package com.pelnelio.manitoba.dataset;

import com.pelnelio.manitoba.application.data.AppData;

import java.util.ArrayList;

public class BillHistoryAll_Dataset extends AppData {
    /**
     * Package-private and false by default until setIspayment(boolean) runs; the no-argument
     * setIspayment() only returns the current value.
     */
    boolean Ispayment;
    private ArrayList<BillHistory_Dataset> BillTransaction_Dataset;
    private ArrayList<BillHistory_Dataset> PaymentTransaction_Dataset;

    public ArrayList<BillHistory_Dataset> getBillTransaction_Dataset() {
        return BillTransaction_Dataset;
    }

    public ArrayList<BillHistory_Dataset> getPaymentTransaction_Dataset() {
        return PaymentTransaction_Dataset;
    }

    public boolean setIspayment() {
        return Ispayment;
    }

    public void setBillTransaction_Dataset(ArrayList<BillHistory_Dataset> billTransaction_Dataset) {
        BillTransaction_Dataset = billTransaction_Dataset;
    }

    public void setIspayment(boolean ispayment) {
        Ispayment = ispayment;
    }

    public void setPaymentTransaction_Dataset(ArrayList<BillHistory_Dataset> paymentTransaction_Dataset) {
        PaymentTransaction_Dataset = paymentTransaction_Dataset;
    }

}
