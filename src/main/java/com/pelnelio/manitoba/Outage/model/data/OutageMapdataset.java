/*
 * Groups coordinate records by zip code, keeping one list of Zipcodelatlong_dataset entries per
 * zip code string.
 */
package com.pelnelio.manitoba.Outage.model.data;

import java.util.ArrayList;
import java.util.HashMap;

public class OutageMapdataset {
    HashMap<String, ArrayList<Zipcodelatlong_dataset>> latlongdata = new HashMap<>();

    /**
     * Returns the live map, so changes made by the caller show up in this object.
     */
    public HashMap<String, ArrayList<Zipcodelatlong_dataset>> getLatlongdata() {
        return latlongdata;
    }

    /**
     * Puts a single entry, and a second call with the same zip code replaces the earlier list
     * instead of merging with it.
     */
    public void setLatlongdata(String zipcode,
                               ArrayList<com.pelnelio.manitoba.Outage.model.data.Zipcodelatlong_dataset> zipcodelatlong_dataset) {
        this.latlongdata.put(zipcode, zipcodelatlong_dataset);
    }
}
