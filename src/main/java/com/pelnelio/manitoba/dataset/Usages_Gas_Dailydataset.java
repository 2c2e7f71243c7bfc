/*
 * Holds one day's gas usage as strings: the date, the total, average and highest values, a date
 * range, and the day's weather readings (high and low Fahrenheit, humidity range, icon name and
 * URL, and a weather flag). Every field starts as an empty string. Each accessor reads or writes
 * one field without conversion.
 */
package com.pelnelio.manitoba.dataset;

public class Usages_Gas_Dailydataset {

    public String UsageDate = "";
    public String TotalValue = "";
    /**
     * Weather values are text and are never parsed here; callers that need numbers must parse them
     * and handle the empty default.
     */
    public String High_fahrenheit = "";
    public String Low_fahrenheit = "";
    public String Maxhumidity = "";
    public String Minhumidity = "";
    public String Icon = "";
    public String Icon_url = "";
    public String Avehumidity = "";
    /**
     * IsWeatherEnable is stored as a string and left uninterpreted, so its meaning depends on the
     * reader.
     */
    public String IsWeatherEnable = "";
    public String Average = "";
    public String Highest = "";
    /**
     * fromDate and toDate are package-private, unlike the other fields, so outside code reaches
     * them only through their accessors.
     */
    String fromDate = "";
    String toDate = "";

    public String getAvehumidity() {
        return Avehumidity;
    }

    public String getAverage() {
        return Average;
    }

    public String getFromDate() {
        return fromDate;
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

    public String getToDate() {
        return toDate;
    }

    public String getTotalValue() {
        return TotalValue;
    }

    public String getUsageDate() {
        return UsageDate;
    }

    public void setAvehumidity(String Avehumidity) {
        this.Avehumidity = Avehumidity;
    }

    public void setAverage(String Average) {
        this.Average = Average;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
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

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }

    public void setTotalValue(String TotalValue) {
        this.TotalValue = TotalValue;
    }

    /**
     * As with every setter here, a null argument replaces the empty default, so getUsageDate can
     * then return null.
     */
    public void setUsageDate(String UsageDate) {
        this.UsageDate = UsageDate;
    }
}
