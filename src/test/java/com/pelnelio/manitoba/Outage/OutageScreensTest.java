/*
 * Opens the outage map screen before sign-in, with the Play services and map classes replaced by
 * MapsHost's shadows. The map fragment therefore hands the activity a GoogleMap whose drawing
 * calls are recorded in MapsHost.CALLS. Each case starts the portal and opens OutageActivity with
 * the pre-login extra. It then polls, sleeping 20 ms and running the main looper, until
 * GlobalAccess holds the outage arrays the screen loads. The assertions read the drawn shapes, the
 * Intent the list button starts, the list screen built from that Intent, and the GPS listeners the
 * map adds and removes.
 */
package com.pelnelio.manitoba.Outage;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.pelnelio.manitoba.Outage.controller.OutageActivity;
import com.pelnelio.manitoba.Outage.controller.OutageListActivity;
import com.pelnelio.manitoba.Outage.model.data.Zipcode_outage_dataset;
import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.application.TestPortal;
import com.pelnelio.manitoba.utilities.Constant;
import com.pelnelio.manitoba.utilities.GlobalAccess;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The outage screen before sign-in: it loads the current outages, draws their areas and markers
 * on the map, and its list button opens the list of the current ones.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {MapsHost.ShadowPlayServices.class, MapsHost.ShadowMapFragment.class, MapsHost.ShadowMapFragmentDelegates.class},
        instrumentedPackages = {"com.google.android.gms.common", "com.google.android.gms.maps"})
public class OutageScreensTest {

    @Test
    public void outagesLoadAndTheListOpens() throws Exception {
        // Starts the portal fresh for this case. Unlike OutageJobsTest, this class has no @Before,
        // so each case starts it itself.
        TestPortal.start();
        // The features the start-up flow would have loaded: current and planned outages shown.
        GlobalAccess.getInstance().getHideShowMap().put("Outages.Current", true);
        GlobalAccess.getInstance().getHideShowMap().put("Outages.Planed", true);
        // Every case opens the map with the pre-login extra set to true, which gives the screen
        // the signed-out flow it is tested in.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), OutageActivity.class)
                .putExtra(Constant.Companion.getIS_PRE_LOGIN_KEY(), true);
        OutageActivity map = Robolectric.buildActivity(OutageActivity.class, start).setup().get();
        // Waits at most 500 rounds of 20 ms, about ten seconds, for a non-empty current list. The
        // loop ends as soon as one arrives, and if none does, the assertion below fails.
        for (int i = 0; i < 500 && (GlobalAccess.getInstance().getCurrentOutageDetailArray() == null
                || GlobalAccess.getInstance().getCurrentOutageDetailArray().isEmpty()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(GlobalAccess.getInstance().getCurrentOutageDetailArray().size() >= 3);
        // The outage areas, the markers and the service area are drawn on the map.
        assertTrue(MapsHost.CALLS.contains("addPolygon") && MapsHost.CALLS.contains("addMarker"));
        // Robolectric records the Intent the list button starts instead of opening the screen.
        // getNextStartedActivity reads that Intent back, and with the current tab shown its
        // mapType must be "current".
        map.findViewById(R.id.iv_listview).performClick();
        Intent next = shadowOf(map).getNextStartedActivity();
        assertEquals(OutageListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("current", next.getStringExtra("mapType"));
    }

    @Test
    public void plannedTabOpensTheListOfPlannedOutages() throws Exception {
        TestPortal.start();
        GlobalAccess.getInstance().getHideShowMap().put("Outages.Current", true);
        GlobalAccess.getInstance().getHideShowMap().put("Outages.Planed", true);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), OutageActivity.class)
                .putExtra(Constant.Companion.getIS_PRE_LOGIN_KEY(), true);
        OutageActivity map = Robolectric.buildActivity(OutageActivity.class, start).setup().get();
        // This wait ends as soon as the current array is set, even if it is empty, and only then
        // is the planned tab tapped.
        for (int i = 0; i < 500 && GlobalAccess.getInstance().getCurrentOutageDetailArray() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        map.findViewById(R.id.tv_planned).performClick();
        // Waits the same way until the planned array has been set after the tab change.
        for (int i = 0; i < 500 && GlobalAccess.getInstance().getPlannedOutageDetailArray() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        map.findViewById(R.id.iv_listview).performClick();
        Intent next = shadowOf(map).getNextStartedActivity();
        // With the planned tab active, the list button sends mapType "planned".
        assertEquals("planned", next.getStringExtra("mapType"));
        // The list screen is built from that same Intent, so it reads the extras the map screen
        // put there.
        OutageListActivity list = Robolectric.buildActivity(OutageListActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The list keeps the planned outages that it was opened for.
        ListAdapter rows = ((ListView) list.findViewById(R.id.lv_current_outage_detail)).getAdapter();
        StringBuilder titles = new StringBuilder();
        // Collects the row titles in adapter order, each followed by ';'. The assertion therefore
        // checks both which planned outages are listed and their order.
        for (int i = 0; i < rows.getCount(); i++) {
            titles.append(((Zipcode_outage_dataset) rows.getItem(i)).getTitle()).append(';');
        }
        assertEquals("Gas line inspection;Transformer replacement;", titles.toString());
        // The list's fragment must not treat the current tab as selected when it was opened for
        // planned outages.
        assertFalse(list.outageCurrentDetailFragment.isCurrentSelected);
    }

    @Test
    public void currentLocationUpdatesStopWhenTheMapCloses() {
        TestPortal.start();
        // Grants fine location and enables GPS in the shadow LocationManager, so the
        // current-location button can request updates.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager location = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), OutageActivity.class)
                .putExtra(Constant.Companion.getIS_PRE_LOGIN_KEY(), true);
        ActivityController<OutageActivity> map = Robolectric.buildActivity(OutageActivity.class, start).setup();
        // The button is tapped twice and the count below must stay at one, so a repeated tap must
        // not add a second GPS listener.
        map.get().findViewById(R.id.iv_currentlocation).performClick();
        map.get().findViewById(R.id.iv_currentlocation).performClick();
        // A second tap keeps one listener; closing the screen removes it.
        assertEquals(1, shadowOf(location).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).size());
        // Running the lifecycle through to destroy must leave no GPS listener behind.
        map.pause().stop().destroy();
        assertTrue(shadowOf(location).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isEmpty());
    }
}
