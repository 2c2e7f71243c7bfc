/*
 * Holds one reading as strings: two date-of-reading values, the day name, the total, temperature
 * values, a type name, humidity and icon strings, and a date range. A Bitmap icon can be attached
 * directly, so an instance may carry image memory alongside its text. All strings start empty and
 * are stored and returned as given.
 */
package com.pelnelio.manitoba.dataset;

import android.graphics.Bitmap;

public class generation_dataset {

    /**
     * ODateOfReading and DateOfReading are independent fields; neither setter derives one from the
     * other, so callers set both. Likewise, HighTemp, Lowtemp and the two fahrenheit fields are
     * separate strings with no conversion between them.
     */
    public String ODateOfReading = "", DateOfReading = "", DayName = "", TotalUnit = "",
            HighTemp = "", Lowtemp = "", WtypName = "", High_fahrenheit = "",
            Low_fahrenheit = "", Maxhumidity = "", Minhumidity = "", Icon = "", Icon_url = "";
    /**
     * Package-private and starting as empty strings, so code outside this package reaches the
     * range only through its getters and setters.
     */
    String fromDate = "", toDate = "";
    /**
     * Null until setWeatherBitmapIcon is called. The getter returns the same Bitmap object that
     * was set, so a change made through one reference is seen by every holder.
     */
    public Bitmap weatherBitmapIcon = null;
    /**
     * Declared apart from the other weather strings but behaves the same way: public, empty by
     * default and stored unchanged.
     */
    public String Avehumidity = "";

    public String getODateOfReading() {
        return ODateOfReading;
    }

    public void setODateOfReading(String oDateOfReading) {
        ODateOfReading = oDateOfReading;
    }

    public String getDateOfReading() {
        return DateOfReading;
    }

    public void setDateOfReading(String dateOfReading) {
        DateOfReading = dateOfReading;
    }

    public String getDayName() {
        return DayName;
    }

    public void setDayName(String dayName) {
        DayName = dayName;
    }

    public String getTotalUnit() {
        return TotalUnit;
    }

    public void setTotalUnit(String totalUnit) {
        TotalUnit = totalUnit;
    }

    public String getHighTemp() {
        return HighTemp;
    }

    public void setHighTemp(String highTemp) {
        HighTemp = highTemp;
    }

    public String getLowtemp() {
        return Lowtemp;
    }

    public void setLowtemp(String lowtemp) {
        Lowtemp = lowtemp;
    }

    public String getWtypName() {
        return WtypName;
    }

    public void setWtypName(String wtypName) {
        WtypName = wtypName;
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

    public Bitmap getWeatherBitmapIcon() {
        return weatherBitmapIcon;
    }

    public void setWeatherBitmapIcon(Bitmap weatherBitmapIcon) {
        this.weatherBitmapIcon = weatherBitmapIcon;
    }

    public String getAvehumidity() {
        return Avehumidity;
    }

    public void setAvehumidity(String Avehumidity) {
        this.Avehumidity = Avehumidity;
    }

    public String getIcon_url() {
        return Icon_url;
    }

    public void setIcon_url(String Icon_url) {
        this.Icon_url = Icon_url;
    }
}
