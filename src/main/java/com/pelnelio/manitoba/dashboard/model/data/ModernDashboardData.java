/*
 * Pairs the modern dashboard's billing summary with its list of per-utility usage items, on top of
 * whatever AppData holds.
 */
package com.pelnelio.manitoba.dashboard.model.data;

import com.pelnelio.manitoba.application.data.AppData;

import java.util.ArrayList;

public class ModernDashboardData extends AppData {

    /**
     * Both fields begin explicitly null and stay null until set; the list setter keeps the
     * caller's own list rather than a copy.
     */
    private ModernDashboardBillingData modernDashboardBillingData = null;
    private ArrayList<DashboardMyAccountPagerItem> usageDataList = null;

    public ModernDashboardBillingData getModernDashboardBillingData() {
        return modernDashboardBillingData;
    }

    public ArrayList<DashboardMyAccountPagerItem> getUsageDataList() {
        return usageDataList;
    }

    public void setModernDashboardBillingData(ModernDashboardBillingData modernDashboardBillingData) {
        this.modernDashboardBillingData = modernDashboardBillingData;
    }

    public void setUsageDataList(ArrayList<DashboardMyAccountPagerItem> usageDataList) {
        this.usageDataList = usageDataList;
    }

}
