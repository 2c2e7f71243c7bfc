/*
 * Stand-in for the Google Places SDK (com.google.android.libraries.places), whose served versions
 * do not fit this app: only the members the app calls. Autocomplete and place details search a
 * small address list that this stand-in ships (AddressBook), instead of Google's server.
 */
package com.google.android.libraries.places.api.net;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.Place;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** Answers from AddressBook: predictions whose address holds every word of the query. */
public class PlacesClient {

    public Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(FindAutocompletePredictionsRequest request) {
        List<AutocompletePrediction> predictions = new ArrayList<>();
        String query = request.getQuery() == null ? "" : request.getQuery().trim().toLowerCase(Locale.ROOT);
        if (!query.isEmpty()) {
            for (Place place : AddressBook.PLACES) {
                if (!request.getCountries().isEmpty() && !request.getCountries().contains(AddressBook.countryOf(place))) continue;
                if (matches(place.getAddress().toLowerCase(Locale.ROOT), query)) {
                    predictions.add(new AutocompletePrediction(place.getId(), place.getAddress()));
                }
            }
        }
        return Tasks.forResult(new FindAutocompletePredictionsResponse(predictions));
    }

    public Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request) {
        for (Place place : AddressBook.PLACES) {
            if (place.getId().equals(request.getPlaceId())) return Tasks.forResult(new FetchPlaceResponse(place));
        }
        return Tasks.forException(new ApiException(new Status(CommonStatusCodes.ERROR, "NOT_FOUND")));
    }

    private static boolean matches(String address, String query) {
        for (String word : query.split("[\\s,]+")) {
            if (!word.isEmpty() && !address.contains(word)) return false;
        }
        return true;
    }
}
