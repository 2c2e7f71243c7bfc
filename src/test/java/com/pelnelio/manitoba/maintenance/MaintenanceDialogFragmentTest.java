package com.pelnelio.manitoba.maintenance;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import org.robolectric.RuntimeEnvironment;

import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.application.TestPortal;
import com.pelnelio.manitoba.utilities.SharedprefStorage;
import com.pelnelio.room.db.ScmDBHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import account.AccountType;
import portal.PortalServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The notice of an ongoing maintenance stays open, and refresh fetches the site status anew.
 */
@RunWith(RobolectricTestRunner.class)
public class MaintenanceDialogFragmentTest {

    @Test
    public void refreshFetchesSiteStatus() throws Exception {
        PortalServer portal = TestPortal.start();
        JSONObject window = portal.data("core").getJSONObject("maintenance");
        String start = window.getString("start");
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        window.put("start", format.format(new Date(System.currentTimeMillis() - 600000)));
        try {
            Application app = RuntimeEnvironment.getApplication();
            portal.tokens.add("pre-token");
            SharedprefStorage.getInstance(app).savePreferences("PRE_LOGIN_TOKEN", "pre-token");
            ScmDBHelper db = ScmDBHelper.getInstance(app);
            AccountType stored = new AccountType();
            stored.setTypeCode("2");
            stored.setTypeDescription("Old notice");
            db.clearDevices();
            db.saveDevice(stored);

            FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            MaintenanceDialogFragment notice = new MaintenanceDialogFragment();
            notice.show(activity.getSupportFragmentManager(), "maintenance");
            shadowOf(Looper.getMainLooper()).idle();
            View refresh = notice.getView().findViewById(R.id.btnRefresh);
            refresh.performClick();
            for (int i = 0; i < 100 && refresh.getVisibility() != View.VISIBLE; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(View.VISIBLE, refresh.getVisibility());
            assertEquals("Planned system upgrade.", db.getDevice().getTypeDescription());
        } finally {
            window.put("start", start);
        }
    }
}
