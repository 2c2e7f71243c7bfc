/*
 * Holds one chart entry: a numeric value, an int color, and two strings for a description and a
 * percentage. percentvalue is stored separately from chartvalue and is never computed from it
 * here, so callers keep the two consistent themselves.
 */
package com.pelnelio.manitoba.dataset;

public class budgetmybill_annualgoal_chartdataset {
    public double chartvalue = 0.0;
    public int colorvalue = 0;
    public String chartdescription = "";
    public String percentvalue = "";

    public String getChartdescription() {
        return chartdescription;
    }

    public void setChartdescription(String chartdescription) {
        this.chartdescription = chartdescription;
    }

    public double getChartvalue() {
        return chartvalue;
    }

    public void setChartvalue(double chartvalue) {
        this.chartvalue = chartvalue;
    }

    public int getColorvalue() {
        return colorvalue;
    }

    public void setColorvalue(int colorvalue) {
        this.colorvalue = colorvalue;
    }

    public String getPercentvalue() {
        return percentvalue;
    }

    public void setPercentvalue(String percentvalue) {
        this.percentvalue = percentvalue;
    }
}
