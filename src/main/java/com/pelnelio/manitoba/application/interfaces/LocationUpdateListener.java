/*
 * Callback that receives a new latitude and longitude as boxed Doubles.
 */
package com.pelnelio.manitoba.application.interfaces;

public interface LocationUpdateListener {
    void updateLocation(Double Latitude, Double Longitude);
}
