/*
 * Stand-in for the Google Places SDK (com.google.android.libraries.places), whose served versions
 * do not fit this app: only the members the app calls. Autocomplete and place details search a
 * small address list that this stand-in ships (AddressBook), instead of Google's server.
 */
package com.google.android.libraries.places.api.model;

import android.text.SpannableString;
import android.text.style.CharacterStyle;

public final class AutocompletePrediction {
    private final String placeId;
    private final String fullText;

    public AutocompletePrediction(String placeId, String fullText) {
        this.placeId = placeId;
        this.fullText = fullText;
    }

    public String getPlaceId() { return placeId; }

    /** The whole address; the style (for the matched part) is not applied. */
    public SpannableString getFullText(CharacterStyle matchStyle) {
        return new SpannableString(fullText);
    }
}
