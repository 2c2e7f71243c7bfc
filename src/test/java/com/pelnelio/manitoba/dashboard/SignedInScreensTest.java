package com.pelnelio.manitoba.dashboard;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.manitoba.Outage.controller.OutageActivity;
import com.pelnelio.manitoba.application.TestPortal;
import com.pelnelio.manitoba.sidedrawer.notificationpreference.controller.Notification_Prefernce_Activity;
import com.pelnelio.manitoba.sidedrawer.setting.controller.Setting_Activity;
import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.dashboard.controller.ActModernDashboard;
import com.pelnelio.manitoba.dashboard.controller.Dashboard_Screen;
import com.pelnelio.manitoba.login.LoginJobsTest;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the signed-in user does on the app's screens: every side-menu row shows its text and opens
 * its screen, every bottom-bar cell opens its module, a cell of the classic dashboard opens its
 * module; a changed setting is kept after signing in again; notification preferences load and save.
 */
@RunWith(RobolectricTestRunner.class)
public class SignedInScreensTest {
    private Intent dashboard;

    @Before
    public void signIn() throws Exception {
        dashboard = LoginJobsTest.signIn("demo", "Demo@1234");
    }

    /** Runs the delayed tasks (the menu's slide, a row's delay) and returns the screen started. */
    private static String started() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next == null ? null : next.getComponent().getShortClassName().replaceAll(".*\\.", "");
    }

    @Test
    public void eachSideMenuRowShowsItsTextAndOpensItsScreen() {
        ActModernDashboard home = Robolectric.buildActivity(ActModernDashboard.class, dashboard).setup().get();
        String[] rows = {"view_and_pay_bill Billing_Screen", "view_my_usage ActModernUsage", "compare_spending ActModernCompare",
                "view_message Notification_Screen", "service_request ServiceRequestActivity", "contact_utility_company ServiceRequestActivity",
                "view_outrages OutageActivity", "enroll_rebate_program EnergyEfficiencyActivity", "footprint Footprint_Screen",
                "eye_on_appliance AddThermosatetActivity", "ev Electricvehicle_Screen", "usage_rate UsageRate_Screen",
                "notification_prefernce Notification_Prefernce_Activity", "settings Setting_Activity",
                "property_address Settings_Drawer_Activity", "change_password Settings_Drawer_Activity", "change_userid Settings_Drawer_Activity",
                "faq Settings_Drawer_Activity", "termscondition TermsAndCondition_Screen", "privacypolicy PrivacyPolicy_Screen",
                "_advertisement Advertisement_Kiip_Activity"};
        int shown = 0;
        for (String row : rows) {
            String[] w = row.split(" ");
            LinearLayout item = home.findViewById(home.getResources().getIdentifier("linear_layout_" + w[0], "id", home.getPackageName()));
            if (item.getVisibility() != View.VISIBLE) {
                continue;
            }
            String text = ((TextView) item.getChildAt(0)).getText().toString();
            assertFalse(row + ": " + text, text.isEmpty() || text.contains("_"));
            home.slidingMenuToggleBase();
            item.performClick();
            assertEquals(row, w[1], started());
            shown++;
        }
        assertTrue(shown > 15);
    }

    @Test
    public void eachBottomBarCellOpensItsModule() {
        OutageActivity outages = Robolectric.buildActivity(OutageActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup bar = outages.findViewById(R.id.llBottomLayout);
        String[] expected = {"ActModernDashboard", "Notification_Screen", "EnergyEfficiencyActivity", "ServiceRequestActivity", "ActModernUsage", "ActModernCompare"};
        assertEquals(expected.length, bar.getChildCount());
        for (int i = 0; i < expected.length; i++) {
            bar.getChildAt(i).findViewById(R.id.ll_grid_cell_layout).performClick();
            assertEquals(expected[i], started());
        }
    }

    @Test
    public void classicDashboardCellOpensItsModule() throws Exception {
        Dashboard_Screen classic = Robolectric.buildActivity(Dashboard_Screen.class).setup().get();
        RecyclerView grid = classic.findViewById(R.id.recycler_view);
        for (int i = 0; i < 300 && (grid.getAdapter() == null || grid.getAdapter().getItemCount() == 0); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (((TextView) grid.getChildAt(i).findViewById(R.id.tv_gridmoduletext_home)).getText().toString().equalsIgnoreCase("Billing")) {
                grid.getChildAt(i).findViewById(R.id.ll_grid_cell_layout).performClick();
            }
        }
        assertEquals("Billing_Screen", started());
    }

    private static Setting_Activity openSettings() throws InterruptedException {
        Setting_Activity screen = Robolectric.buildActivity(Setting_Activity.class).setup().get();
        for (int i = 0; i < 300 && screen.settingDataSetArrayList.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return screen;
    }

    @Test
    public void aChangedSettingIsKeptAfterSigningInAgain() throws Exception {
        JSONObject stored = TestPortal.start().data("users").getJSONArray("users").getJSONObject(0).getJSONObject("Settings");
        try {
            Setting_Activity settings = openSettings();
            CompoundButton paperless = settings.findViewById(R.id.sw_papaerlessbill);
            assertTrue(paperless.isChecked());
            paperless.performClick();
            settings.findViewById(R.id.bt_submit).performClick();
            for (int i = 0; i < 300 && (ShadowDialog.getLatestDialog() == null || !LoginJobsTest.dialogText().contains("saved")); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            LoginJobsTest.signIn("demo", "Demo@1234");
            assertFalse(((CompoundButton) openSettings().findViewById(R.id.sw_papaerlessbill)).isChecked());
        } finally {
            stored.put("Paperless", "true");
        }
    }

    @Test
    public void notificationPreferencesLoadAndSave() throws Exception {
        JSONObject outageText = TestPortal.start().data("users").getJSONArray("users").getJSONObject(0)
                .getJSONObject("Preferences").getJSONArray("Channels").getJSONObject(1);
        try {
            Notification_Prefernce_Activity screen = Robolectric.buildActivity(Notification_Prefernce_Activity.class).setup().get();
            for (int i = 0; i < 300 && screen.nPrefOutageAL.isEmpty(); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("Billing", ((TextView) screen.findViewById(R.id.tv_Billing)).getText().toString());
            assertEquals("Email", ((TextView) screen.findViewById(R.id.tv_outageDetail)).getText().toString());
            screen.nPrefOutageAL.get(1).setIsNotify(true);
            screen.findViewById(R.id.bt_submit).performClick();
            for (int i = 0; i < 300 && !outageText.getBoolean("IsNotify"); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(outageText.getBoolean("IsNotify"));
        } finally {
            outageText.put("IsNotify", false);
        }
    }
}
