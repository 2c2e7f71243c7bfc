/*
 * Pairs a zip code key with a value as two public strings that start empty and can be read
 * directly or through getters and setters.
 */
package com.pelnelio.manitoba.dataset;

public class ZipCode_dataset {
    public String ZipCode_key = "";
    public String ZipCode_value = "";

    public String getZipCode_key() {
        return ZipCode_key;
    }

    public void setZipCode_key(String ZipCode_key) {
        this.ZipCode_key = ZipCode_key;
    }

    public String getZipCode_value() {
        return ZipCode_value;
    }

    public void setZipCode_value(String ZipCode_value) {
        this.ZipCode_value = ZipCode_value;
    }
}
