package com.pelnelio.manitoba.utilities;

/**
 * Marker for the callbacks a screen hands to the app's managers.
 */
public interface BaseManagerInterface {
}
