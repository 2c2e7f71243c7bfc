/*
 * Holds a city, zip code and state record as public strings that start empty; each setter stores
 * its argument as given, with no checks or trimming.
 */
package com.pelnelio.manitoba.dataset;

public class ZipCode_propertyaddrs_dataset {
    public String CityId = "";
    public String Zipcode = "";
    public String CityName = "";
    public String State = "";
    public String StateID = "";

    public String getCityId() {
        return CityId;
    }

    public void setCityId(String cityId) {
        // The parameter differs from the field only in case, so the plain assignment targets the
        // field without needing this.
        CityId = cityId;
    }

    public String getZipcode() {
        return Zipcode;
    }

    public void setZipcode(String zipcode) {
        Zipcode = zipcode;
    }

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String cityName) {
        CityName = cityName;
    }

    public String getState() {
        return State;
    }

    public void setState(String state) {
        this.State = state;
    }

    public String getStateID() {
        return StateID;
    }

    public void setStateID(String stateID) {
        StateID = stateID;
    }
}
