/*
 * Holds one hourly gas usage entry as plain strings, together with a date range and a set of
 * weather and summary values attached to the same entry. Every field starts as an empty string, so
 * getters return "" rather than null until a setter is called. No value is parsed, checked or
 * converted on the way in or out.
 */
package com.pelnelio.manitoba.dataset;

public class Usages_Gas_Hourly_dataset {
    /**
     * Package-private, unlike the other fields, so code outside this package reaches the range
     * only through getFromDate, setFromDate, getToDate and setToDate.
     */
    String fromDate = "", toDate = "";
    /**
     * Public fields that also have matching getters and setters; both paths read and write the
     * same storage, so a direct assignment is seen by the getter. Numbers and flags such as
     * IsWeatherEnable are kept as text, so callers parse them themselves.
     */
    public String UsageDate = "", Hourly = "", Unit = "", High_fahrenheit = "",
            Low_fahrenheit = "", Maxhumidity = "", Minhumidity = "", Icon = "", Icon_url = "",
            Avehumidity = "", IsWeatherEnable = "", Average = "", Highest = "";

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

    public String getAverage() {
        return Average;
    }

    /**
     * Stored exactly as given; nothing here computes Average or Highest from the hourly values, so
     * they hold whatever the caller supplies.
     */
    public void setAverage(String Average) {
        this.Average = Average;
    }

    public String getHighest() {
        return Highest;
    }

    public void setHighest(String Highest) {
        this.Highest = Highest;
    }

    public String getHigh_fahrenheit() {
        return High_fahrenheit;
    }

    public void setHigh_fahrenheit(String High_fahrenheit) {
        this.High_fahrenheit = High_fahrenheit;
    }

    public String getLow_fahrenheit() {
        return Low_fahrenheit;
    }

    public void setLow_fahrenheit(String Low_fahrenheit) {
        this.Low_fahrenheit = Low_fahrenheit;
    }

    public String getMaxhumidity() {
        return Maxhumidity;
    }

    public void setMaxhumidity(String Maxhumidity) {
        this.Maxhumidity = Maxhumidity;
    }

    public String getMinhumidity() {
        return Minhumidity;
    }

    public void setMinhumidity(String Minhumidity) {
        this.Minhumidity = Minhumidity;
    }

    public String getIcon() {
        return Icon;
    }

    public void setIcon(String Icon) {
        this.Icon = Icon;
    }

    public String getIcon_url() {
        return Icon_url;
    }

    public void setIcon_url(String Icon_url) {
        this.Icon_url = Icon_url;
    }

    public String getAvehumidity() {
        return Avehumidity;
    }

    public void setAvehumidity(String Avehumidity) {
        this.Avehumidity = Avehumidity;
    }

    public String getIsWeatherEnable() {
        return IsWeatherEnable;
    }

    public void setIsWeatherEnable(String IsWeatherEnable) {
        this.IsWeatherEnable = IsWeatherEnable;
    }

    public String getUnit() {
        return Unit;
    }

    public void setUnit(String Unit) {
        this.Unit = Unit;
    }

    public String getHourly() {
        return Hourly;
    }

    public void setHourly(String Hourly) {
        this.Hourly = Hourly;
    }

    public String getUsageDate() {
        return UsageDate;
    }

    public void setUsageDate(String UsageDate) {
        this.UsageDate = UsageDate;
    }
}
