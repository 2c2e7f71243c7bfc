/*
 * The fragment waits for the child SupportMapFragment to hand over its GoogleMap. It then reads
 * the list from the intent, adds one marker for each location with usable coordinates and fits the
 * camera to those markers. positionOf is the filter: a location it returns null for gets no marker
 * and does not widen the bounds. With no usable location, the camera stays where the map starts.
 */
package com.pelnelio.manitoba.login.controller;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.application.controller.BaseFragment;

import java.util.ArrayList;

import account.AddressInfo;

/**
 * The payment locations (the activity's extra "paymentlocationList") as markers on a map, the
 * camera fitted to them.
 */
public class Prelogin_ContactUs_Paylocation_Map extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_payment_location_map, container, false);
        setDefaultVariables();
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        if (mapFragment != null) {
            // Without a map fragment in the layout nothing is shown; otherwise showLocations runs
            // once the map is ready.
            mapFragment.getMapAsync(this::showLocations);
        }
        return view;
    }

    @SuppressWarnings("unchecked")
    private void showLocations(GoogleMap googleMap) {
        ArrayList<AddressInfo> locations = (ArrayList<AddressInfo>) getActivity().getIntent().getSerializableExtra("paymentlocationList");
        if (locations == null) return;
        LatLngBounds.Builder bounds = new LatLngBounds.Builder();
        int count = 0;
        for (AddressInfo location : locations) {
            LatLng position = positionOf(location);
            // Locations without parseable coordinates are skipped rather than placed at a default
            // point.
            if (position == null) continue;
            googleMap.addMarker(new MarkerOptions().position(position).title(location.getLocationName()).snippet(location.getAddress1()));
            bounds.include(position);
            count++;
        }
        // LatLngBounds.Builder.build throws when no point was included, so the camera only moves
        // once at least one marker exists.
        if (count > 0) {
            // The bounds are padded by 60 pixels, so the outer markers are not drawn on the map's
            // edge.
            googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), 60));
        }
    }

    /**
     * The location's coordinates, or null when they are missing or not numbers.
     */
    public static LatLng positionOf(AddressInfo location) {
        // For example "49.9" and "-97.1" give LatLng(49.9, -97.1); "" or "abc" throws
        // NumberFormatException and a null field NullPointerException, and both give null.
        try {
            return new LatLng(Double.parseDouble(location.getPaymentLatitude()), Double.parseDouble(location.getPaymentLongitude()));
        } catch (NumberFormatException | NullPointerException e) {
            return null;
        }
    }
}
