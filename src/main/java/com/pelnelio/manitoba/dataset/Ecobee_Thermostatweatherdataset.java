/*
 * Holds a set of weather values as fifteen public string fields with getters and setters, all
 * defaulting to the empty string. The last five fields are declared after the accessors, which
 * changes nothing at runtime: methods can use fields declared anywhere in the class, and every
 * field initializer still runs when an instance is built.
 */
package com.pelnelio.manitoba.dataset;

public class Ecobee_Thermostatweatherdataset {


    public String weatherSymbol = "";
    /**
     * Kept as text in whatever format it arrives in; nothing here turns it into a date type or
     * checks it.
     */
    public String dateTime = "";
    public String condition = "";
    /**
     * The measurements from here down are strings, so any parsing and unit handling fall to the
     * reader, and "" marks a value that was never set rather than zero.
     */
    public String temperature = "";
    public String pressure = "";
    public String relativeHumidity = "";
    public String dewpoint = "";
    public String visibility = "";
    public String windSpeed = "";
    /**
     * The gust is stored independently of windSpeed; nothing relates or compares the two.
     */
    public String windGust = "";

    public String getWeatherSymbol() {
        return weatherSymbol;
    }

    public void setWeatherSymbol(String weatherSymbol) {
        this.weatherSymbol = weatherSymbol;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public String getPressure() {
        return pressure;
    }

    public void setPressure(String pressure) {
        this.pressure = pressure;
    }

    public String getRelativeHumidity() {
        return relativeHumidity;
    }

    public void setRelativeHumidity(String relativeHumidity) {
        this.relativeHumidity = relativeHumidity;
    }

    public String getDewpoint() {
        return dewpoint;
    }

    public void setDewpoint(String dewpoint) {
        this.dewpoint = dewpoint;
    }

    public String getVisibility() {
        return visibility;
    }

    public void setVisibility(String visibility) {
        this.visibility = visibility;
    }

    public String getWindSpeed() {
        return windSpeed;
    }

    public void setWindSpeed(String windSpeed) {
        this.windSpeed = windSpeed;
    }

    public String getWindGust() {
        return windGust;
    }

    public void setWindGust(String windGust) {
        this.windGust = windGust;
    }

    /**
     * Accessors for the five fields declared at the end of the class; they behave like the ones
     * above.
     */
    public String getWindDirection() {
        return windDirection;
    }

    public void setWindDirection(String windDirection) {
        this.windDirection = windDirection;
    }

    public String getPop() {
        return pop;
    }

    public void setPop(String pop) {
        this.pop = pop;
    }

    public String getTempHigh() {
        return tempHigh;
    }

    public void setTempHigh(String tempHigh) {
        this.tempHigh = tempHigh;
    }

    public String getTempLow() {
        return tempLow;
    }

    public void setTempLow(String tempLow) {
        this.tempLow = tempLow;
    }

    public String getSky() {
        return sky;
    }

    public void setSky(String sky) {
        this.sky = sky;
    }

    /**
     * Initialized to "" along with the fields at the top when an instance is constructed, even
     * though declared after the methods.
     */
    public String windDirection = "";
    public String pop = "";
    public String tempHigh = "";
    public String tempLow = "";
    public String sky = "";

}
