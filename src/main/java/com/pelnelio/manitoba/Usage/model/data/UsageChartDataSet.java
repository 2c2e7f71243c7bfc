/*
 * Plain bean for one chart row: fifteen string fields with one getter and one setter each, no
 * parsing and no defaults, so every unset field reads null.
 */
package com.pelnelio.manitoba.Usage.model.data;

/**
 * One chart row of the usage reply (objUsageGenerationResultSetTwo).
 */
public class UsageChartDataSet {
    /**
     * Month and year are text. Nothing here builds a date from them or checks their range.
     */
    private String month;
    private String year;
    private String usageDate;
    /**
     * Values arrive as strings, so a chart that plots them must parse each one and decide what a
     * null or non-numeric value means.
     */
    private String usageValue;
    private String demandValue;
    private String dateOfReading;
    private String hourly;
    private String chartToDate;
    /**
     * Each series has its own colour field beside its value: usage here, then demand and
     * generation further down, each stored separately.
     */
    private String usageColorCode;
    private String weatherUsageDate;
    private String demandColorCode;
    private String seasonName;
    /**
     * Generation has its own date field apart from usageDate, so code matching generation to usage
     * rows by date must read the right one.
     */
    private String generationDate;
    private String generationValue;
    /**
     * The field and its getter and setter keep this spelling, so any code filling the bean by
     * property name has to match it.
     */
    private String gnerationValueColorCode;

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getUsageDate() {
        return usageDate;
    }

    public void setUsageDate(String usageDate) {
        this.usageDate = usageDate;
    }

    public String getUsageValue() {
        return usageValue;
    }

    public void setUsageValue(String usageValue) {
        this.usageValue = usageValue;
    }

    public String getDemandValue() {
        return demandValue;
    }

    public void setDemandValue(String demandValue) {
        this.demandValue = demandValue;
    }

    public String getDateOfReading() {
        return dateOfReading;
    }

    public void setDateOfReading(String dateOfReading) {
        this.dateOfReading = dateOfReading;
    }

    public String getHourly() {
        return hourly;
    }

    public void setHourly(String hourly) {
        this.hourly = hourly;
    }

    public String getChartToDate() {
        return chartToDate;
    }

    public void setChartToDate(String chartToDate) {
        this.chartToDate = chartToDate;
    }

    public String getUsageColorCode() {
        return usageColorCode;
    }

    public void setUsageColorCode(String usageColorCode) {
        this.usageColorCode = usageColorCode;
    }

    public String getWeatherUsageDate() {
        return weatherUsageDate;
    }

    public void setWeatherUsageDate(String weatherUsageDate) {
        this.weatherUsageDate = weatherUsageDate;
    }

    public String getDemandColorCode() {
        return demandColorCode;
    }

    public void setDemandColorCode(String demandColorCode) {
        this.demandColorCode = demandColorCode;
    }

    public String getSeasonName() {
        return seasonName;
    }

    public void setSeasonName(String seasonName) {
        this.seasonName = seasonName;
    }

    public String getGenerationDate() {
        return generationDate;
    }

    public void setGenerationDate(String generationDate) {
        this.generationDate = generationDate;
    }

    public String getGenerationValue() {
        return generationValue;
    }

    public void setGenerationValue(String generationValue) {
        this.generationValue = generationValue;
    }

    public String getGnerationValueColorCode() {
        return gnerationValueColorCode;
    }

    public void setGnerationValueColorCode(String gnerationValueColorCode) {
        this.gnerationValueColorCode = gnerationValueColorCode;
    }
}
