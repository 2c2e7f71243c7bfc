/*
 * Stand-in for the Google Places SDK (com.google.android.libraries.places), whose served versions
 * do not fit this app: only the members the app calls. Autocomplete and place details search a
 * small address list that this stand-in ships (AddressBook), instead of Google's server.
 */
package com.google.android.libraries.places.api.model;

import java.util.UUID;

public final class AutocompleteSessionToken {
    private final String token;

    private AutocompleteSessionToken(String token) {
        this.token = token;
    }

    public static AutocompleteSessionToken newInstance() {
        return new AutocompleteSessionToken(UUID.randomUUID().toString());
    }

    @Override
    public String toString() {
        return token;
    }
}
