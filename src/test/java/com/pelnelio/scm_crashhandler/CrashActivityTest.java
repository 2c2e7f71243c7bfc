/*
 * Runs the crash path under Robolectric: it starts a test portal server, grants storage
 * permissions and invokes the default uncaught-exception handler by hand. The launch intent that
 * the handler starts is captured and built into a live CrashActivity. The test checks the
 * clickable "system log" span, types a comment, presses report and waits for the portal's
 * crash-report list to grow.
 */
package com.pelnelio.scm_crashhandler;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.application.TestPortal;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import portal.PortalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * An uncaught exception opens the crash report, whose "system log" link shows the device details;
 * the report, with them and the user's comment, goes to the portal.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashActivityTest {

    @Test
    public void reportWithDeviceDetailsReachesPortal() throws Exception {
        PortalServer portal = TestPortal.start();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        // Calling the handler directly, rather than throwing, keeps the test thread running while
        // the handler starts the crash screen.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("broken screen"));
        Intent report = shadowOf(app).getNextStartedActivity();
        CrashActivity crash = Robolectric.buildActivity(CrashActivity.class, report).setup().get();
        Spanned text = (Spanned) ((TextView) crash.findViewById(R.id.tv_systemlog)).getText();
        ClickableSpan link = text.getSpans(0, text.length(), ClickableSpan.class)[0];
        assertEquals("system log", text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString());

        JSONArray reports = portal.data("core-ui").getJSONArray("crashReports");
        int before = reports.length();
        ((EditText) crash.findViewById(R.id.et_crash)).setText("tapped pay");
        crash.findViewById(R.id.btn_report).performClick();
        // Polls up to 200 times, 50 ms apart (about 10 seconds), idling the main looper each round
        // so queued callbacks can run. It stops as soon as the portal's list grows.
        for (int i = 0; i < 200 && reports.length() == before; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The new report sits at index before, the first slot past the reports that existed when
        // the count was taken.
        String sent = reports.getJSONObject(before).getString("Text");
        assertTrue(sent, sent.startsWith("Error Report collected on") && sent.contains("Informations :") && sent.contains("broken screen") && sent.contains("tapped pay"));
    }
}
