/*
 * Describes one usage range: a mode, a type, a usage type, and a numeric low and high bound.
 * Alongside each instance's fields, static fields hold one power rate, one water rate and a
 * current-time string for each service. Those static values are shared by every instance in the
 * process.
 */
package com.pelnelio.manitoba.dataset;

public class UsagesRangeDataset {
    /**
     * Static: any setter call replaces the value for every reader, and both rates read 0.0 until
     * first set.
     */
    public static double powerRate;
    public static double waterRate;
    public static String powerCurrentTime = "";
    public static String waterCurrentTime = "";
    public String RangeMode = "";
    public String Type = "";
    /**
     * Bounds are doubles defaulting to 0.0; the setters store them as given, and nothing here
     * requires LowRange to be at most HighRange.
     */
    public double LowRange = 0d;
    public double HighRange = 0d;
    public String UsageType = "";

    public static String getPowerCurrentTime() {
        return powerCurrentTime;
    }

    public static double getPowerRate() {
        return powerRate;
    }

    public static String getWaterCurrentTime() {
        return waterCurrentTime;
    }

    public static double getWaterRate() {
        return waterRate;
    }

    public static void setPowerCurrentTime(String powerCurrentTime) {
        UsagesRangeDataset.powerCurrentTime = powerCurrentTime;
    }

    public static void setPowerRate(double powerRate) {
        UsagesRangeDataset.powerRate = powerRate;
    }

    public static void setWaterCurrentTime(String waterCurrentTime) {
        UsagesRangeDataset.waterCurrentTime = waterCurrentTime;
    }

    public static void setWaterRate(double waterRate) {
        UsagesRangeDataset.waterRate = waterRate;
    }

    public double getHighRange() {
        return HighRange;
    }

    public double getLowRange() {
        return LowRange;
    }

    public String getRangeMode() {
        return RangeMode;
    }

    public String getType() {
        return Type;
    }

    public String getUsageType() {
        return UsageType;
    }

    public void setHighRange(double HighRange) {
        this.HighRange = HighRange;
    }

    public void setLowRange(double LowRange) {
        this.LowRange = LowRange;
    }

    public void setRangeMode(String RangeMode) {
        this.RangeMode = RangeMode;
    }

    public void setType(String Type) {
        this.Type = Type;
    }

    public void setUsageType(String UsageType) {
        this.UsageType = UsageType;
    }

}
