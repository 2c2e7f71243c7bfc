/*
 * Holds one row of a water rate table: plan, tier, minimum and maximum volume, index rate and
 * total sum, all as strings that start empty. The accessors pass values through unchanged, and the
 * public fields can also be assigned directly.
 */
package com.pelnelio.manitoba.dataset;

public class UsagesWaterAllRateDataset {
    public String WaterPlan = "";
    public String Tier = "";
    /**
     * Volumes and rates stay text here, so a caller placing a volume between MinVolume and
     * MaxVolume must parse them and handle the empty default.
     */
    public String MinVolume = "";
    public String MaxVolume = "";
    public String IndexRate = "";
    public String TotalSum = "";

    public String getIndexRate() {
        return IndexRate;
    }

    public String getMaxVolume() {
        return MaxVolume;
    }

    public String getMinVolume() {
        return MinVolume;
    }

    public String getTier() {
        return Tier;
    }

    public String getTotalSum() {
        return TotalSum;
    }

    public String getWaterPlan() {
        return WaterPlan;
    }

    public void setIndexRate(String IndexRate) {
        this.IndexRate = IndexRate;
    }

    public void setMaxVolume(String MaxVolume) {
        this.MaxVolume = MaxVolume;
    }

    public void setMinVolume(String MinVolume) {
        this.MinVolume = MinVolume;
    }

    public void setTier(String Tier) {
        this.Tier = Tier;
    }

    public void setTotalSum(String TotalSum) {
        this.TotalSum = TotalSum;
    }

    public void setWaterPlan(String WaterPlan) {
        this.WaterPlan = WaterPlan;
    }

}
