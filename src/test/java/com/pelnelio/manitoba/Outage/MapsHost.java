package com.pelnelio.manitoba.Outage;

import android.content.Context;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.dynamic.OnDelegateCreatedListener;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * Host stand-in for Google Play services and the map renderer, which do not run under
 * Robolectric: Play services count as present, and a map fragment hands out a GoogleMap whose
 * renderer only records what the app draws (markers, polygons, circles, camera moves) in CALLS.
 * The app's own map code then runs as on a device. Used as Robolectric shadows.
 */
public class MapsHost {
    /** The renderer calls, by method name, in order. */
    public static final List<String> CALLS = new ArrayList<>();
    private static int ids = 0;

    @SuppressWarnings("unchecked")
    static <T> T renderer(Class<T> type) {
        return (T) Proxy.newProxyInstance(MapsHost.class.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            Class<?> r = method.getReturnType();
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? proxy == args[0] : method.getName().equals("hashCode") ? System.identityHashCode(proxy) : type.getSimpleName();
            }
            synchronized (CALLS) {
                CALLS.add(method.getName());
            }
            if (r == String.class) return "id" + (++ids);
            if (r == boolean.class) return false;
            if (r == int.class) return 0;
            if (r == float.class) return 0f;
            if (r == double.class) return 0d;
            if (r == long.class) return 0L;
            if (r.isInterface()) return renderer(r);
            return null;
        });
    }

    /** Readies the factories that the map classes use, with recording renderers. */
    public static void install() throws Exception {
        CameraUpdateFactory.zza(renderer(ICameraUpdateFactoryDelegate.class));
        for (Method m : BitmapDescriptorFactory.class.getMethods()) {
            if (m.getName().equals("zza") && m.getParameterTypes().length == 1 && m.getParameterTypes()[0].isInterface()) {
                m.invoke(null, renderer(m.getParameterTypes()[0]));
            }
        }
    }

    @Implements(GooglePlayServicesUtil.class)
    public static class ShadowPlayServices {
        @Implementation
        protected static int isGooglePlayServicesAvailable(Context context) {
            return 0;
        }
    }

    @Implements(GoogleApiAvailability.class)
    public static class ShadowApiAvailability {
        @Implementation
        protected int isGooglePlayServicesAvailable(Context context) {
            return 0;
        }
    }

    /**
     * The map fragment without a renderer: no map delegate is created, its view is a blank one,
     * and getMapAsync hands out a recording map.
     */
    @Implements(SupportMapFragment.class)
    public static class ShadowMapFragment {
        @Implementation
        protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return new FrameLayout(inflater.getContext());
        }

        @Implementation
        protected void getMapAsync(OnMapReadyCallback callback) throws Exception {
            install();
            callback.onMapReady(new GoogleMap(renderer(IGoogleMapDelegate.class)));
        }
    }

    @Implements(className = "com.google.android.gms.maps.SupportMapFragment$zzb")
    public static class ShadowMapFragmentDelegates {
        @Implementation
        protected void createDelegate(OnDelegateCreatedListener listener) {
        }
    }
}
