package com.pelnelio.scm_crashhandler;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.application.TestPortal;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import portal.PortalServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The crash screen saves the report with the user's comment and uploads it to the portal.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashActivityTest {

    @Test
    public void reportReachesPortal() throws Exception {
        PortalServer portal = TestPortal.start();
        JSONArray reports = portal.data("core-ui").getJSONArray("crashReports");
        int before = reports.length();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CrashActivity.class)
                .putExtra("STACKTRACE", "java.lang.IllegalStateException: boom");
        CrashActivity activity = Robolectric.buildActivity(CrashActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.et_crash)).setText("tapped pay");
        activity.findViewById(R.id.btn_report).performClick();
        for (int i = 0; i < 100 && reports.length() == before; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        String text = reports.getJSONObject(reports.length() - 1).getString("Text");
        assertTrue(text, text.contains("boom") && text.contains("tapped pay"));
    }
}
