/*
 * Stand-in for the Google Places SDK (com.google.android.libraries.places), whose served versions
 * do not fit this app: only the members the app calls. Autocomplete and place details search a
 * small address list that this stand-in ships (AddressBook), instead of Google's server.
 */
package com.google.android.libraries.places.api.net;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.AddressComponent;
import com.google.android.libraries.places.api.model.AddressComponents;
import com.google.android.libraries.places.api.model.Place;

import java.util.Arrays;
import java.util.List;

/** The addresses the stand-in knows: street number, street, city, province, postal code, country. */
final class AddressBook {
    static final List<Place> PLACES = Arrays.asList(
            place("p1", "360", "Portage Ave", "Winnipeg", "MB", "R3C 0G8", "CA", 49.8951, -97.1384),
            place("p2", "1 Lombard Pl", "", "Winnipeg", "MB", "R3B 0X3", "CA", 49.8966, -97.1385),
            place("p3", "100", "Main St", "Winnipeg", "MB", "R3C 1A4", "CA", 49.8993, -97.1357),
            place("p4", "820", "Taylor Ave", "Winnipeg", "MB", "R3M 3T1", "CA", 49.8556, -97.1693),
            place("p5", "1000", "Victoria Ave", "Brandon", "MB", "R7A 1A1", "CA", 49.8441, -99.9506),
            place("p6", "50", "Selkirk Ave", "Thompson", "MB", "R8N 0M7", "CA", 55.7435, -97.8558),
            place("p7", "25", "Main St", "Steinbach", "MB", "R5G 1Y5", "CA", 49.5258, -96.6839),
            place("p8", "200", "Saskatchewan Ave", "Portage la Prairie", "MB", "R1N 0N1", "CA", 49.9728, -98.2929),
            place("p9", "1500", "Main St", "Buffalo", "NY", "14209", "US", 42.9150, -78.8664));

    private AddressBook() {
    }

    private static Place place(String id, String number, String street, String city, String province, String postal,
                               String country, double lat, double lng) {
        String line = street.isEmpty() ? number : number + " " + street;
        String address = line + ", " + city + ", " + province + " " + postal + ", " + ("CA".equals(country) ? "Canada" : "USA");
        // Each component here has the same long and short name, and p2's empty street is still
        // listed as a route component. Google's Places SDK gives a long name such as "Manitoba" or
        // "Portage Avenue" beside the short "MB" or "Portage Ave", and leaves out components an
        // address does not have.
        AddressComponents components = new AddressComponents(Arrays.asList(
                new AddressComponent(number, number, "street_number"),
                new AddressComponent(street, street, "route"),
                new AddressComponent(city, city, "locality", "political"),
                new AddressComponent(province, province, "administrative_area_level_1", "political"),
                new AddressComponent(postal, postal, "postal_code"),
                new AddressComponent("CA".equals(country) ? "Canada" : "United States", country, "country", "political")));
        return new Place(id, line, address, new LatLng(lat, lng), components);
    }

    static String countryOf(Place place) {
        for (AddressComponent component : place.getAddressComponents().asList()) {
            if (component.getTypes().contains("country")) return component.getShortName();
        }
        return "";
    }
}
