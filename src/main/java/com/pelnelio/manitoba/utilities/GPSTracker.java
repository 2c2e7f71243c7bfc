/*
 * Keeps the freshest known Location. connect seeds it from the enabled providers' last fixes and
 * registers this object for updates, onLocationChanged replaces it and forwards the coordinates to
 * the listener, and disconnect unregisters. Instances come only from the static factory, which
 * hooks disconnect to the activity's ON_DESTROY when the activity has a lifecycle. The getters
 * read the stored fix, so callers should check canGetLocation first.
 */
package com.pelnelio.manitoba.utilities;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.pelnelio.manitoba.application.interfaces.LocationUpdateListener;

/**
 * The device's location from the GPS or network provider: the last known fix at once, and each
 * later fix handed to the listener until disconnect, or until the given activity is destroyed.
 */
public class GPSTracker implements LocationListener {
    private final Context context;
    private final LocationUpdateListener listener;
    private Location location;

    private GPSTracker(Activity activity, LocationUpdateListener listener) {
        // Only the application context is kept, for system services and permission checks.
        this.context = activity.getApplicationContext();
        this.listener = listener;
        if (activity instanceof LifecycleOwner) {
            ((LifecycleOwner) activity).getLifecycle().addObserver((LifecycleEventObserver) (owner, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) disconnect();
            });
        }
    }

    public static GPSTracker getGoogleApiClientInstance(Activity activity, LocationUpdateListener listener) {
        return new GPSTracker(activity, listener);
    }

    /**
     * Reads the last known fix and asks for updates; without the location permission it does
     * nothing.
     */
    public void connect() {
        // Either fine or coarse permission is enough; with neither, nothing is read or registered
        // and canGetLocation stays false.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) return;
        try {
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                if (!manager.isProviderEnabled(provider)) continue;
                Location last = manager.getLastKnownLocation(provider);
                // Keeps whichever last fix is newest: a GPS fix from time 1000 is replaced by a
                // network fix from 2000, but not by one from 500.
                if (last != null && (location == null || last.getTime() > location.getTime())) location = last;
                // Registers per enabled provider with a minimum interval of 60 s and a minimum
                // distance of 100 m; with both providers enabled, this object gets updates from
                // both.
                manager.requestLocationUpdates(provider, 60000, 100, this);
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops the updates that connect asked for.
     */
    public void disconnect() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager != null) manager.removeUpdates(this);
    }

    public boolean canGetLocation() {
        return location != null;
    }

    public double getLatitude() {
        // Returns 0 when no fix is stored, which looks like a real coordinate; canGetLocation
        // tells the two cases apart.
        return location == null ? 0 : location.getLatitude();
    }

    public double getLongitude() {
        return location == null ? 0 : location.getLongitude();
    }

    @Override
    public void onLocationChanged(Location newLocation) {
        // Any new fix replaces the stored one, whatever its provider or time.
        location = newLocation;
        if (listener != null) listener.updateLocation(newLocation.getLatitude(), newLocation.getLongitude());
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
