/*
 * Gson model shared by the dashboard order list and the WeatherList rows; each response fills only
 * its own keys and leaves the rest null. With no SerializedName, each field must be spelled
 * exactly like its key, so renaming one breaks the mapping.
 */
package com.pelnelio.manitoba.dataset;

import java.io.Serializable;

/**
 * The saved dashboard order and the weather rows of the dashboard; fields carry the server's key
 * names.
 */
public class CustomDashBoardorderDetail_Dataset implements Serializable {
    /**
     * Only order rows fill Order; weather rows leave it null.
     */
    private String Order;
    private String CityName;
    private String WeatherDate;
    private String Avg_fahrenheit;
    private String High_fahrenheit;
    private String Low_fahrenheit;
    private String Icon;

    public String getOrder() {
        return Order;
    }

    public String getCityName() {
        return CityName;
    }

    public String getWeatherDate() {
        return WeatherDate;
    }

    public String getAvg_fahrenheit() {
        return Avg_fahrenheit;
    }

    public String getHigh_fahrenheit() {
        return High_fahrenheit;
    }

    public String getLow_fahrenheit() {
        return Low_fahrenheit;
    }

    public String getIcon() {
        return Icon;
    }
}
