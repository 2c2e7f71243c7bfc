/*
 * Groups rate popup tiers into three lists: power, water and gas. Each list starts empty rather
 * than null, so a caller can iterate over it or add to it before any setter runs. A setter swaps
 * in the given list by reference, so passing null there takes away the empty-list start.
 */
package com.pelnelio.manitoba.dataset;

import java.util.ArrayList;

/**
 * Dataset class for Rate popup Dataset parsing, Used to save Rate Popup data
 */
public class Billing_Ratepopup_dataset {
    /**
     * The lists are public and mutable, so code can add rows directly here without calling
     * setPowerList.
     */
    public ArrayList<Billing_ratepopup_detail_dataset> powerList = new ArrayList<>();
    public ArrayList<Billing_ratepopup_detail_dataset> waterList = new ArrayList<>();
    public ArrayList<Billing_ratepopup_detail_dataset> gasList = new ArrayList<>();

    public ArrayList<Billing_ratepopup_detail_dataset> getGasList() {
        return gasList;
    }

    public ArrayList<Billing_ratepopup_detail_dataset> getPowerList() {
        return powerList;
    }

    public ArrayList<Billing_ratepopup_detail_dataset> getWaterList() {
        return waterList;
    }

    public void setGasList(ArrayList<Billing_ratepopup_detail_dataset> gasList) {
        this.gasList = gasList;
    }

    public void setPowerList(ArrayList<Billing_ratepopup_detail_dataset> powerList) {
        this.powerList = powerList;
    }

    public void setWaterList(ArrayList<Billing_ratepopup_detail_dataset> waterList) {
        this.waterList = waterList;
    }
}
