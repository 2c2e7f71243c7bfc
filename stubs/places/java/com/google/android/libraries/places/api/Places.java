/*
 * Stand-in for the Google Places SDK (com.google.android.libraries.places), whose served versions
 * do not fit this app: only the members the app calls. Autocomplete and place details search a
 * small address list that this stand-in ships (AddressBook), instead of Google's server.
 */
package com.google.android.libraries.places.api;

import android.content.Context;

import com.google.android.libraries.places.api.net.PlacesClient;

public final class Places {
    private static boolean initialized = false;

    private Places() {
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /** The key is not needed: the stand-in asks no server. */
    public static void initialize(Context context, String apiKey) {
        initialized = true;
    }

    public static PlacesClient createClient(Context context) {
        if (!initialized) throw new IllegalStateException("Places must be initialized first.");
        return new PlacesClient();
    }
}
