/*
 * Stand-in for the Google Places SDK (com.google.android.libraries.places), whose served versions
 * do not fit this app: only the members the app calls. Autocomplete and place details search a
 * small address list that this stand-in ships (AddressBook), instead of Google's server.
 */
package com.google.android.libraries.places.api.model;

import java.util.List;

public final class AddressComponents {
    private final List<AddressComponent> components;

    public AddressComponents(List<AddressComponent> components) {
        this.components = components;
    }

    public List<AddressComponent> asList() { return components; }
}
