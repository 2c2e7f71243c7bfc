/*
 * Builds the advertisement activity with user id 1001 stored, and checks through the portal's
 * record of ad requests that the activity asked for an advert for that user. The test polls the
 * live adRequests array for up to 100 rounds of 50 ms, reads the entry at the old length so it
 * sees its own request, then waits a further 200 ms and expects that no activity was started.
 */
package com.pelnelio.manitoba.Advertisement_KIIP;

import android.os.Looper;

import com.pelnelio.manitoba.application.TestPortal;
import com.pelnelio.manitoba.utilities.Constant;
import com.pelnelio.manitoba.utilities.SharedprefStorage;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import portal.PortalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The side menu's advertisement asks the ad service for an advert; with none, no page opens.
 */
@RunWith(RobolectricTestRunner.class)
public class Advertisement_Kiip_ActivityTest {

    @Test
    public void adRequestReachesAdService() throws Exception {
        PortalServer portal = TestPortal.start();
        SharedprefStorage.getInstance(RuntimeEnvironment.getApplication()).savePreferences(Constant.Companion.getUSERID(), "1001");
        JSONArray asked = portal.data("core-ui").getJSONArray("adRequests");
        int before = asked.length();
        Advertisement_Kiip_Activity ad = Robolectric.buildActivity(Advertisement_Kiip_Activity.class).setup().get();
        for (int i = 0; i < 100 && asked.length() == before; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Reading index before rather than the last entry picks the first request made after this
        // activity was built.
        assertEquals("1001", asked.getJSONObject(before).getString("UserID"));
        // The extra wait gives any page-opening code time to run, so the null check below is not
        // passed only by asserting too early.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(ad).getNextStartedActivity());
    }
}
