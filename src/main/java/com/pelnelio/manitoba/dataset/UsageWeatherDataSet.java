/*
 * Holds one weather reading: date, month and year, high, low and average Fahrenheit temperatures
 * as strings, an icon name and URL, a single Bitmap icon, and lists of bitmaps and line values.
 * The string fields start empty, but the Bitmap and list fields start null, so callers must
 * null-check those before use. Each accessor reads or writes one field; setMonth alone transforms
 * its input.
 */
package com.pelnelio.manitoba.dataset;

import android.graphics.Bitmap;

import com.pelnelio.manitoba.utilities.SCMUtils;

import java.util.ArrayList;

public class UsageWeatherDataSet {

    /**
     * The setters keep the caller's list objects, not copies, so later changes to those lists show
     * through the getters.
     */
    ArrayList<Bitmap> iconBitmap;
    ArrayList<String> lineDataValue;
    String weatherdate = "";
    String highFahrenheit = "";
    String lowFahrenheit = "";
    String icon = "";
    String month = "";
    String year = "";
    /**
     * Only avgFahrenheit is private; the other fields are package-private and can be written
     * directly from this package.
     */
    private String avgFahrenheit = "";
    Bitmap weatherBitmapIcon = null;
    String iconUrl = "";

    public String getAvgFahrenheit() {
        return avgFahrenheit;
    }

    public String getHighFahrenheit() {
        return highFahrenheit;
    }

    public String getIcon() {
        return icon;
    }

    public ArrayList<Bitmap> getIconBitmap() {
        return iconBitmap;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public ArrayList<String> getLineDataValue() {
        return lineDataValue;
    }

    public String getLowFahrenheit() {
        return lowFahrenheit;
    }

    public String getMonth() {
        return month;
    }

    public Bitmap getWeatherBitmapIcon() {
        return weatherBitmapIcon;
    }

    public String getWeatherdate() {
        return weatherdate;
    }

    public String getYear() {
        return year;
    }

    public void setAvgFahrenheit(String avgFahrenheit) {
        this.avgFahrenheit = avgFahrenheit;
    }

    public void setHighFahrenheit(String highFahrenheit) {
        this.highFahrenheit = highFahrenheit;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIconBitmap(ArrayList<Bitmap> iconBitmap) {
        this.iconBitmap = iconBitmap;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setLineDataValue(ArrayList<String> lineDataValue) {
        this.lineDataValue = lineDataValue;
    }

    public void setLowFahrenheit(String lowFahrenheit) {
        this.lowFahrenheit = lowFahrenheit;
    }

    /**
     * Stores the SCMUtils.getMonth result rather than the argument, and unlike UsageMonthlydataset
     * the raw value is not kept anywhere.
     */
    public void setMonth(String month) {
        this.month = SCMUtils.getMonth(month);
    }

    public void setWeatherBitmapIcon(Bitmap weatherBitmapIcon) {
        this.weatherBitmapIcon = weatherBitmapIcon;
    }

    public void setWeatherdate(String weatherdate) {
        this.weatherdate = weatherdate;
    }

    public void setYear(String year) {
        this.year = year;
    }

}
