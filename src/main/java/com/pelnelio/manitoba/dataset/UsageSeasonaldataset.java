/*
 * Carries one entry of seasonal usage data as strings, combining usage totals and statistics with
 * generation figures and the day's weather readings (temperatures, humidity range, icon name and
 * icon URL). All fields start as empty strings, so unset values read as "" and not null. Each
 * accessor reads or writes exactly one field with no conversion or checking. Every field except
 * fromDate and toDate is also public, so callers can bypass the setters.
 */
package com.pelnelio.manitoba.dataset;

public class UsageSeasonaldataset {

    /**
     * SeasonID and SeasonName identify the season; nothing here links the ID to the name, so
     * callers must set both consistently.
     */
    public String SeasonID = "";
    public String SeasonName = "";
    public String TotalValue = "";
    /**
     * GenerationDate and GenerationValue sit beside the usage totals but are set independently;
     * the class computes neither from the other values.
     */
    public String GenerationDate = "";
    /**
     * Stored text is never parsed here, so a caller that needs numbers, for example to compare
     * High_fahrenheit with Low_fahrenheit, must parse them itself and handle the empty default.
     */
    public String High_fahrenheit = "";
    public String GenerationValue = "";
    public String MonthUsageDate = "";
    public String UsageDate = "";
    public String Low_fahrenheit = "";
    public String Maxhumidity = "";
    public String Minhumidity = "";
    public String Icon = "";
    public String Icon_url = "";
    public String Avehumidity = "";
    /**
     * IsWeatherEnable is a string flag, not a boolean; the class does not interpret it, so the
     * values that count as enabled are decided by whoever reads it.
     */
    public String IsWeatherEnable = "";
    public String Average = "";
    public String Highest = "";
    public String AllocationValue = "";
    public String HighUsage = "";
    /**
     * fromDate and toDate are package-private, so code outside this package reaches them only
     * through getFromDate, setFromDate, getToDate and setToDate.
     */
    String fromDate = "";
    String toDate = "";
    public String DemandValue = "";

    /**
     * Getters return the stored reference unchanged; if a setter was given null, the matching
     * getter returns null instead of the empty-string default.
     */
    public String getAllocationValue() {
        return AllocationValue;
    }

    public String getAvehumidity() {
        return Avehumidity;
    }

    public String getAverage() {
        return Average;
    }

    public String getDemandValue() {
        return DemandValue;
    }

    public String getFromDate() {
        return fromDate;
    }

    public String getGenerationDate() {
        return GenerationDate;
    }

    public String getGenerationValue() {
        return GenerationValue;
    }

    public String getHighUsage() {
        return HighUsage;
    }

    public String getHigh_fahrenheit() {
        return High_fahrenheit;
    }

    public String getHighest() {
        return Highest;
    }

    public String getIcon() {
        return Icon;
    }

    public String getIcon_url() {
        return Icon_url;
    }

    public String getIsWeatherEnable() {
        return IsWeatherEnable;
    }

    public String getLow_fahrenheit() {
        return Low_fahrenheit;
    }

    public String getMaxhumidity() {
        return Maxhumidity;
    }

    public String getMinhumidity() {
        return Minhumidity;
    }

    public String getMonthUsageDate() {
        return MonthUsageDate;
    }

    public String getSeasonID() {
        return SeasonID;
    }

    public String getSeasonName() {
        return SeasonName;
    }

    public String getToDate() {
        return toDate;
    }

    public String getTotalValue() {
        return TotalValue;
    }

    public String getUsageDate() {
        return UsageDate;
    }

    /**
     * Setters store the argument as given, with no trimming, parsing or validation.
     */
    public void setAllocationValue(String AllocationValue) {
        this.AllocationValue = AllocationValue;
    }

    public void setAvehumidity(String Avehumidity) {
        this.Avehumidity = Avehumidity;
    }

    public void setAverage(String Average) {
        this.Average = Average;
    }

    public void setDemandValue(String DemandValue) {
        this.DemandValue = DemandValue;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public void setGenerationDate(String GenerationDate) {
        this.GenerationDate = GenerationDate;
    }

    public void setGenerationValue(String GenerationValue) {
        this.GenerationValue = GenerationValue;
    }

    public void setHighUsage(String HighUsage) {
        this.HighUsage = HighUsage;
    }

    public void setHigh_fahrenheit(String High_fahrenheit) {
        this.High_fahrenheit = High_fahrenheit;
    }

    public void setHighest(String Highest) {
        this.Highest = Highest;
    }

    public void setIcon(String Icon) {
        this.Icon = Icon;
    }

    public void setIcon_url(String Icon_url) {
        this.Icon_url = Icon_url;
    }

    public void setIsWeatherEnable(String IsWeatherEnable) {
        this.IsWeatherEnable = IsWeatherEnable;
    }

    public void setLow_fahrenheit(String Low_fahrenheit) {
        this.Low_fahrenheit = Low_fahrenheit;
    }

    public void setMaxhumidity(String Maxhumidity) {
        this.Maxhumidity = Maxhumidity;
    }

    public void setMinhumidity(String Minhumidity) {
        this.Minhumidity = Minhumidity;
    }

    public void setMonthUsageDate(String MonthUsageDate) {
        this.MonthUsageDate = MonthUsageDate;
    }

    public void setSeasonID(String SeasonID) {
        this.SeasonID = SeasonID;
    }

    public void setSeasonName(String SeasonName) {
        this.SeasonName = SeasonName;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }

    public void setTotalValue(String TotalValue) {
        this.TotalValue = TotalValue;
    }

    public void setUsageDate(String UsageDate) {
        this.UsageDate = UsageDate;
    }

}
