/*
 * Plain bean for one day of a campaign chart: all five fields are strings that start null, and no
 * method converts, checks or derives anything.
 */
package com.pelnelio.manitoba.Usage.model.data;

/**
 * One day of a demand-response campaign: actual or expected usage.
 */
public class DrUsageData {
    /**
     * The colour and label travel as text with the day's values, and no format is enforced on them
     * here.
     */
    private String color;
    private String label;
    private String expectedUsage;
    private String totalUsages;
    private String usageDate;

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getExpectedUsage() {
        return expectedUsage;
    }

    public void setExpectedUsage(String expectedUsage) {
        this.expectedUsage = expectedUsage;
    }

    public String getTotalUsages() {
        return totalUsages;
    }

    public void setTotalUsages(String totalUsages) {
        this.totalUsages = totalUsages;
    }

    public String getUsageDate() {
        return usageDate;
    }

    public void setUsageDate(String usageDate) {
        this.usageDate = usageDate;
    }
}
