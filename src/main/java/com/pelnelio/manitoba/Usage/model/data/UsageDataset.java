/*
 * Plain bean with a getter and setter per field and no logic: six summary values each paired with
 * a colour field, a decimal-place count, legend colours, a location with its own date pair, the
 * request period, and the chart rows. The location fields and the weather date pair line up one
 * for one with the parameters of UsageManager.getWeatherData (zip code, weather from and to dates,
 * city, state, country), so a caller can pass them straight on to that request.
 */
package com.pelnelio.manitoba.Usage.model.data;
import java.util.ArrayList;
/**
 * The usage reply of one request: summary values with their colours, the legend colours, the weather place and period, and the chart rows.
 */
public class UsageDataset {
    /**
     * Summary values and their colours are separate strings that start null. Nothing here keeps a
     * value and its colour in step, so whoever fills one has to fill the other.
     */
    private String soFar;
    private String soFarColorCode;
    private String expectedUsage;
    private String expectedUsageColorCode;
    private String peakLoad;
    private String peakLoadColorCode;
    private String loadFactor;
    private String loadFactorColorCode;
    private String average;
    private String averageColorCode;
    private String highest;
    private String highestColorCode;
    /**
     * This is the only int among the fields, so it reads 0, not null, when never set. The values
     * it applies to are still strings that a caller must parse before rounding.
     */
    private int upToDecimalPlaces;
    /**
     * Legend colours are kept once per reply, while per-value colours live in each chart row.
     */
    private String lowColor;
    private String highColor;
    private String midColor;
    private String waterAllocationColor;
    private String solarGenerationColor;
    /**
     * City, state, country and zip are plain strings, with no check that they agree with one
     * another.
     */
    private String cityName;
    private String stateName;
    private String countryName;
    /**
     * The field is spelled weatherFromData beside weatherToDate. Both are strings and map to the
     * WeatherFromDate and WeatherToDate parameters of getWeatherData.
     */
    private String weatherFromData;
    private String weatherToDate;
    private String zipCode;
    /**
     * The request period is held apart from the weather pair above, so the two periods can differ.
     */
    private String fromDate;
    private String toDate;
    /**
     * Starts as an empty list, so a reply with no rows still gives an iterable list. The setter
     * keeps the caller's list itself, and passing null makes the getter return null.
     */
    private ArrayList<UsageChartDataSet> usageChartDataSets = new ArrayList<>();

    public String getSoFar() {
        return soFar;
    }

    public void setSoFar(String soFar) {
        this.soFar = soFar;
    }

    public String getSoFarColorCode() {
        return soFarColorCode;
    }

    public void setSoFarColorCode(String soFarColorCode) {
        this.soFarColorCode = soFarColorCode;
    }

    public String getExpectedUsage() {
        return expectedUsage;
    }

    public void setExpectedUsage(String expectedUsage) {
        this.expectedUsage = expectedUsage;
    }

    public String getExpectedUsageColorCode() {
        return expectedUsageColorCode;
    }

    public void setExpectedUsageColorCode(String expectedUsageColorCode) {
        this.expectedUsageColorCode = expectedUsageColorCode;
    }

    public String getPeakLoad() {
        return peakLoad;
    }

    public void setPeakLoad(String peakLoad) {
        this.peakLoad = peakLoad;
    }

    public String getPeakLoadColorCode() {
        return peakLoadColorCode;
    }

    public void setPeakLoadColorCode(String peakLoadColorCode) {
        this.peakLoadColorCode = peakLoadColorCode;
    }

    public String getLoadFactor() {
        return loadFactor;
    }

    public void setLoadFactor(String loadFactor) {
        this.loadFactor = loadFactor;
    }

    public String getLoadFactorColorCode() {
        return loadFactorColorCode;
    }

    public void setLoadFactorColorCode(String loadFactorColorCode) {
        this.loadFactorColorCode = loadFactorColorCode;
    }

    public String getAverage() {
        return average;
    }

    public void setAverage(String average) {
        this.average = average;
    }

    public String getAverageColorCode() {
        return averageColorCode;
    }

    public void setAverageColorCode(String averageColorCode) {
        this.averageColorCode = averageColorCode;
    }

    public String getHighest() {
        return highest;
    }

    public void setHighest(String highest) {
        this.highest = highest;
    }

    public String getHighestColorCode() {
        return highestColorCode;
    }

    public void setHighestColorCode(String highestColorCode) {
        this.highestColorCode = highestColorCode;
    }

    public int getUpToDecimalPlaces() {
        return upToDecimalPlaces;
    }

    public void setUpToDecimalPlaces(int upToDecimalPlaces) {
        this.upToDecimalPlaces = upToDecimalPlaces;
    }

    public String getLowColor() {
        return lowColor;
    }

    public void setLowColor(String lowColor) {
        this.lowColor = lowColor;
    }

    public String getHighColor() {
        return highColor;
    }

    public void setHighColor(String highColor) {
        this.highColor = highColor;
    }

    public String getMidColor() {
        return midColor;
    }

    public void setMidColor(String midColor) {
        this.midColor = midColor;
    }

    public String getWaterAllocationColor() {
        return waterAllocationColor;
    }

    public void setWaterAllocationColor(String waterAllocationColor) {
        this.waterAllocationColor = waterAllocationColor;
    }

    public String getSolarGenerationColor() {
        return solarGenerationColor;
    }

    public void setSolarGenerationColor(String solarGenerationColor) {
        this.solarGenerationColor = solarGenerationColor;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getWeatherFromData() {
        return weatherFromData;
    }

    public void setWeatherFromData(String weatherFromData) {
        this.weatherFromData = weatherFromData;
    }

    public String getWeatherToDate() {
        return weatherToDate;
    }

    public void setWeatherToDate(String weatherToDate) {
        this.weatherToDate = weatherToDate;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public String getFromDate() {
        return fromDate;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public String getToDate() {
        return toDate;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }

    public ArrayList<UsageChartDataSet> getUsageChartDataSets() {
        return usageChartDataSets;
    }

    public void setUsageChartDataSets(ArrayList<UsageChartDataSet> usageChartDataSets) {
        this.usageChartDataSets = usageChartDataSets;
    }
}
