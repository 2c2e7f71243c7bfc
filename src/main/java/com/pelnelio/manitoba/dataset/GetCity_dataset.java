package com.pelnelio.manitoba.dataset;

import java.io.Serializable;

/**
 * A city of the city list: id and name.
 */
public class GetCity_dataset implements Serializable {
    private String cityId;
    private String cityName;

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
}
