/*
 * Callback that receives a chosen address string together with the selected Places API place.
 */
package com.pelnelio.manitoba.Outage.controller;

import com.google.android.libraries.places.api.model.Place;

public interface SearchAddressCallBack {
    void searchAddress(String address, Place selected);
}
