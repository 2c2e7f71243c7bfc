package com.pelnelio.manitoba.Compare.model.data;

import java.util.ArrayList;

/**
 * The type Compare main dataset.
 */
public class CompareMainDataset {
    /**
     * All text fields start as "" rather than null, so a field the parser never fills still reads
     * back as an empty string.
     */
    String SoFar = "";
    String ExpectedUsage = "";
    String PeakLoad = "";
    String LoadFactor = "";
    String SoFarColorCode = "" ;
    String ExpectedUsageColorCode = "";
    String PeakLoadColorCode = "";
    String LoadFactorColorCode = "";
    /**
     * Two decimal places is the default here and also the fallback the parser uses when the
     * response has no UpToDecimalPlaces.
     */
    int UpToDecimalPlaces=2;
    /**
     * "Column" stays the chart type unless the response carries a non-empty CompareChartType
     * array.
     */
    String ChartType="Column";
    ArrayList<CompareSpendingDataSet> previousList;
    ArrayList<CompareSpendingDataSet> currentList;
    ArrayList<CompareSpendingDataSet> utilityList;

    /**
     * Gets utility list.
     *
     * @return the utility list
     */
    public ArrayList<CompareSpendingDataSet> getUtilityList() {
        // Returns the held list itself, so changes made by a caller are seen by every other holder
        // of this dataset.
        return utilityList;
    }

    /**
     * Gets previous list.
     *
     * @return the previous list
     */
    public ArrayList<CompareSpendingDataSet> getPreviousList() {
        return previousList;
    }

    /**
     * Gets current list.
     *
     * @return the current list
     */
    public ArrayList<CompareSpendingDataSet> getCurrentList() {
        return currentList;
    }

    /**
     * Instantiates a new Compare main dataset.
     */
    public CompareMainDataset()
    {
        // All four lists stay null until set. Callers of this constructor must null-check or call
        // the setters. The parser always replaces them with non-null lists.
        previousList = null;
        currentList = null;
        utilityList = null;
        zipList = null;
    }

    /**
     * Instantiates a new Compare main dataset.
     *
     * @param currentList  the current list
     * @param previousList the previous list
     * @param utilityList  the utility list
     * @param zipList      the zip list
     */
    public CompareMainDataset(ArrayList<CompareSpendingDataSet> currentList,
                              ArrayList<CompareSpendingDataSet> previousList,
                              ArrayList<CompareSpendingDataSet> utilityList,
                              ArrayList<CompareSpendingDataSet> zipList) {
        // The lists are stored by reference, not copied.
        this.previousList = previousList;
        this.currentList=currentList;
        this.utilityList   = utilityList;
        this.zipList = zipList;
    }

    /**
     * Gets so far.
     *
     * @return the so far
     */
    public String getSoFar() {
        return SoFar;
    }

    /**
     * Gets expected usage.
     *
     * @return the expected usage
     */
    public String getExpectedUsage() {
        return ExpectedUsage;
    }

    /**
     * Gets peak load.
     *
     * @return the peak load
     */
    public String getPeakLoad() {
        return PeakLoad;
    }

    /**
     * Gets load factor.
     *
     * @return the load factor
     */
    public String getLoadFactor() {
        return LoadFactor;
    }

    /**
     * Gets so far color code.
     *
     * @return the so far color code
     */
    public String getSoFarColorCode() {
        return SoFarColorCode;
    }

    /**
     * Gets expected usage color code.
     *
     * @return the expected usage color code
     */
    public String getExpectedUsageColorCode() {
        return ExpectedUsageColorCode;
    }

    /**
     * Gets peak load color code.
     *
     * @return the peak load color code
     */
    public String getPeakLoadColorCode() {
        return PeakLoadColorCode;
    }

    /**
     * Gets load factor color code.
     *
     * @return the load factor color code
     */
    public String getLoadFactorColorCode() {
        return LoadFactorColorCode;
    }

    /**
     * Gets up to decimal places.
     *
     * @return the up to decimal places
     */
    public int getUpToDecimalPlaces() {
        // Number of decimal places reported by the response. Nothing in this class applies it to
        // the numeric strings.
        return UpToDecimalPlaces;
    }

    /**
     * Sets so far.
     *
     * @param soFar the so far
     */
    public void setSoFar(String soFar) {
        SoFar = soFar;
    }

    /**
     * Sets expected usage.
     *
     * @param expectedUsage the expected usage
     */
    public void setExpectedUsage(String expectedUsage) {
        ExpectedUsage = expectedUsage;
    }

    /**
     * Sets peak load.
     *
     * @param peakLoad the peak load
     */
    public void setPeakLoad(String peakLoad) {
        PeakLoad = peakLoad;
    }

    /**
     * Sets load factor.
     *
     * @param loadFactor the load factor
     */
    public void setLoadFactor(String loadFactor) {
        LoadFactor = loadFactor;
    }

    /**
     * Sets so far color code.
     *
     * @param soFarColorCode the so far color code
     */
    public void setSoFarColorCode(String soFarColorCode) {
        SoFarColorCode = soFarColorCode;
    }

    /**
     * Sets expected usage color code.
     *
     * @param expectedUsageColorCode the expected usage color code
     */
    public void setExpectedUsageColorCode(String expectedUsageColorCode) {
        ExpectedUsageColorCode = expectedUsageColorCode;
    }

    /**
     * Sets peak load color code.
     *
     * @param peakLoadColorCode the peak load color code
     */
    public void setPeakLoadColorCode(String peakLoadColorCode) {
        PeakLoadColorCode = peakLoadColorCode;
    }

    /**
     * Sets load factor color code.
     *
     * @param loadFactorColorCode the load factor color code
     */
    public void setLoadFactorColorCode(String loadFactorColorCode) {
        LoadFactorColorCode = loadFactorColorCode;
    }

    /**
     * Sets up to decimal places.
     *
     * @param upToDecimalPlaces the up to decimal places
     */
    public void setUpToDecimalPlaces(int upToDecimalPlaces) {
        UpToDecimalPlaces = upToDecimalPlaces;
    }

    /**
     * Gets chart type.
     *
     * @return the chart type
     */
    public String getChartType() {
        return ChartType;
    }

    /**
     * Sets chart type.
     *
     * @param chartType the chart type
     */
    public void setChartType(String chartType) {
        ChartType = chartType;
    }

    /**
     * Sets utility list.
     *
     * @param utilityList the utility list
     */
    public void setUtilityList(ArrayList<CompareSpendingDataSet> utilityList) {
        this.utilityList = utilityList;
    }

    /**
     * Sets previous list.
     *
     * @param previousList the previous list
     */
    public void setPreviousList(ArrayList<CompareSpendingDataSet> previousList) {
        this.previousList = previousList;
    }

    /**
     * Sets current list.
     *
     * @param currentList the current list
     */
    public void setCurrentList(ArrayList<CompareSpendingDataSet> currentList) {
        this.currentList = currentList;
    }

    /**
     * Gets zip list.
     *
     * @return the zip list
     */
    public ArrayList<CompareSpendingDataSet> getZipList() {
        return zipList;
    }

    /**
     * Sets zip list.
     *
     * @param zipList the zip list
     */
    public void setZipList(ArrayList<CompareSpendingDataSet> zipList) {
        this.zipList = zipList;
    }

    /**
     * This is declared last but is still a plain field. Both constructors assign it before any
     * getter can run.
     */
    ArrayList<CompareSpendingDataSet> zipList;
}
