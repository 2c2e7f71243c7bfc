/*
 * Moves the portal's maintenance window so its start falls ten minutes before now, in UTC. The
 * start-up fetch then finds maintenance going on, and the sign-in screen adds
 * MaintenanceDialogFragment. After the detail changes, a refresh keeps the notice open and stores
 * the new detail in the local database. After the start moves three hours back, a refresh closes
 * the notice and stores "0" as the current maintenance. The window's start and detail are put back
 * in finally.
 */
package com.pelnelio.manitoba.maintenance;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.application.TestPortal;
import com.pelnelio.manitoba.login.LoginJobsTest;
import com.pelnelio.manitoba.login.controller.Login_ScreenNew;
import com.pelnelio.room.db.ScmDBHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import portal.PortalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start fetches the site status: during the stand-in's maintenance window the sign-in screen
 * shows the notice of an ongoing maintenance, which stays open when refresh fetches it anew and closes
 * once the window has ended.
 */
@RunWith(RobolectricTestRunner.class)
public class MaintenanceDialogFragmentTest {

    @Test
    public void refreshFetchesSiteStatus() throws Exception {
        PortalServer portal = TestPortal.start();
        JSONObject window = portal.data("core").getJSONObject("maintenance");
        // Kept so the finally block can restore both fields.
        String start = window.getString("start"), detail = window.getString("detail");
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        // The new start is written as text in this pattern, read as UTC.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        // 600000 ms is ten minutes before now.
        window.put("start", format.format(new Date(System.currentTimeMillis() - 600000)));
        try {
            Login_ScreenNew screen = LoginJobsTest.startToSignIn();
            shadowOf(Looper.getMainLooper()).idle();
            // The notice is found by the tag it was added under.
            DialogFragment notice = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("MaintenanceDialogFragment");
            assertEquals(detail, ((TextView) notice.getView().findViewById(R.id.tvDescription)).getText().toString());
            window.put("detail", "Upgrade extended.");
            View refresh = notice.getView().findViewById(R.id.btnRefresh);
            refresh.performClick();
            // Waits, at most 100 rounds of 50 ms, for the refresh button to be visible again after
            // the click.
            for (int i = 0; i < 100 && refresh.getVisibility() != View.VISIBLE; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(View.VISIBLE, refresh.getVisibility());
            assertTrue(notice.isVisible());
            assertEquals("Upgrade extended.", ScmDBHelper.getInstance(screen).getMaintenance().getMaintenanceDetail());
            // The window has ended: refresh closes the notice and sign-in goes on.
            window.put("start", format.format(new Date(System.currentTimeMillis() - 3 * 3600000)));
            refresh.performClick();
            // Waits until the fragment is no longer added; idleFor also moves the looper's clock
            // 100 ms each round.
            for (int i = 0; i < 100 && notice.isAdded(); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            assertFalse(notice.isAdded());
            assertEquals("0", ScmDBHelper.getInstance(screen).getMaintenance().getCurrentMaintenance());
        } finally {
            // Runs even when a check fails, so other tests see the window as it was.
            window.put("start", start).put("detail", detail);
        }
    }
}
