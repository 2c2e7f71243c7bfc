/*
 * Signs in through LoginJobsTest.signIn before every test, then builds real screens under
 * Robolectric, clicks their views and polls the main looper until PortalServer's data arrives.
 * Navigation is checked by taking the next started activity off the shadow application instead of
 * launching it, after advancing the looper past delayed posts. Tests that change the portal's live
 * data (dashboard order, feature status, settings, preferences) save the old value and put it back
 * in finally, because one portal instance serves all tests. Cell moves are made from synthetic
 * touch events sent to the root view, so the grid's own touch handling does the reordering.
 */
package com.pelnelio.manitoba.dashboard;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.manitoba.ElectricVehicle.controller.Electricvehicle_Screen;
import com.pelnelio.manitoba.Outage.controller.OutageActivity;
import com.pelnelio.manitoba.activity.Settings_Drawer_Activity;
import com.pelnelio.manitoba.sidedrawer.rate.controller.UsageRate_Screen;
import com.pelnelio.manitoba.utilities.Constant;
import com.pelnelio.manitoba.utilities.SharedprefStorage;
import com.pelnelio.manitoba.application.TestPortal;
import com.pelnelio.manitoba.sidedrawer.notificationpreference.controller.Notification_Prefernce_Activity;
import com.pelnelio.manitoba.sidedrawer.setting.controller.Setting_Activity;
import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.dashboard.controller.ActModernDashboard;
import com.pelnelio.manitoba.dashboard.controller.Dashboard_Screen;
import com.pelnelio.manitoba.login.LoginJobsTest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.URL;
import java.time.Duration;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the signed-in user does on the app's screens: every side-menu row shows its text and opens
 * its screen, every bottom-bar cell opens its module, a cell of the classic dashboard opens its
 * module and the classic dashboard shows the bill message; a changed setting is kept after signing
 * in again, saving settings keeps the standard style, prepay picked in settings is saved;
 * notification preferences load and save, a ten-character e-mail shows as stored, the quiet-hours
 * time picker open while the screen turns closes without a crash;
 * a dashboard cell held and moved keeps its place, also while a module is off; the header switches the property; the electric
 * vehicle, usage rate and FAQ pages show what the portal serves.
 */
@RunWith(RobolectricTestRunner.class)
public class SignedInScreensTest {
    /**
     * Set in the sign-in step before each test and used to start the modern dashboard with the
     * intent that login produces.
     */
    private Intent dashboard;

    @Before
    public void signIn() throws Exception {
        // Signing in again before each test gives every screen a fresh session and account state
        // from the portal.
        dashboard = LoginJobsTest.signIn("demo", "Demo@1234");
    }

    /** Runs the delayed tasks (the menu's slide, a row's delay) and returns the screen started. */
    private static String started() {
        // idleFor moves the looper clock forward 600 ms so delayed posts run. The regex strips
        // everything up to the last dot, so ".dashboard.controller.ActModernDashboard" becomes
        // "ActModernDashboard"; the result is null when nothing started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next == null ? null : next.getComponent().getShortClassName().replaceAll(".*\\.", "");
    }

    @Test
    public void eachSideMenuRowShowsItsTextAndOpensItsScreen() {
        ActModernDashboard home = Robolectric.buildActivity(ActModernDashboard.class, dashboard).setup().get();
        // Each entry holds an id suffix and the expected activity name, separated by one space;
        // the suffix must name an existing linear_layout_ id.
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
            // Hidden rows are skipped, so the count below is the only check that most rows were
            // reached.
            if (item.getVisibility() != View.VISIBLE) {
                continue;
            }
            String text = ((TextView) item.getChildAt(0)).getText().toString();
            // The assertion fails if the label is empty or contains an underscore, and its message
            // names the row and the text.
            assertFalse(row + ": " + text, text.isEmpty() || text.contains("_"));
            // The menu is toggled before each click; started() then waits out the slide and the
            // row's delay.
            home.slidingMenuToggleBase();
            item.performClick();
            // started() takes the intent off the queue, so the next row's check does not see this
            // one.
            assertEquals(row, w[1], started());
            shown++;
        }
        // More than 15 of the 21 rows must have been shown and opened.
        assertTrue(shown > 15);
    }

    @Test
    public void eachBottomBarCellOpensItsModule() {
        OutageActivity outages = Robolectric.buildActivity(OutageActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup bar = outages.findViewById(R.id.llBottomLayout);
        String[] expected = {"ActModernDashboard", "Notification_Screen", "EnergyEfficiencyActivity", "ServiceRequestActivity", "ActModernUsage", "ActModernCompare"};
        // The bar must have exactly the six cells listed, in this order.
        assertEquals(expected.length, bar.getChildCount());
        for (int i = 0; i < expected.length; i++) {
            // Each click is read back at once by started(), which also clears that intent for the
            // next cell.
            bar.getChildAt(i).findViewById(R.id.ll_grid_cell_layout).performClick();
            assertEquals(expected[i], started());
        }
    }

    @Test
    public void classicDashboardCellOpensItsModule() throws Exception {
        Dashboard_Screen classic = Robolectric.buildActivity(Dashboard_Screen.class).setup().get();
        RecyclerView grid = classic.findViewById(R.id.recycler_view);
        // Polls up to six seconds until the grid's adapter holds items.
        for (int i = 0; i < 300 && (grid.getAdapter() == null || grid.getAdapter().getItemCount() == 0); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Without a measure and layout pass, the RecyclerView has no child views; 1080 × 1920
        // gives room for the visible cells.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        for (int i = 0; i < grid.getChildCount(); i++) {
            // The label is matched without regard to case; only the matching cell is clicked.
            if (((TextView) grid.getChildAt(i).findViewById(R.id.tv_gridmoduletext_home)).getText().toString().equalsIgnoreCase("Billing")) {
                grid.getChildAt(i).findViewById(R.id.ll_grid_cell_layout).performClick();
            }
        }
        assertEquals("Billing_Screen", started());
    }

    @Test
    public void classicDashboardShowsTheBillMessage() throws Exception {
        Dashboard_Screen classic = Robolectric.buildActivity(Dashboard_Screen.class).setup().get();
        // The message view only exists after the dashboard's data has loaded.
        for (int i = 0; i < 300 && classic.findViewById(R.id.txtMessageOne) == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(((TextView) classic.findViewById(R.id.txtMessageOne)).getText().toString().startsWith("Your bill of $"));
    }

    /** Runs the looper until the dashboard's module grid shows its cells. */
    private static RecyclerView moduleGrid(ActModernDashboard home) throws InterruptedException {
        RecyclerView grid = home.findViewById(R.id.rcvModuleListExpanded);
        // The drag needs cells 0 and 1, so the wait is for at least two laid-out children.
        for (int i = 0; i < 300 && grid.getChildCount() < 2; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return grid;
    }

    private static String label(View cell) {
        return ((TextView) cell.findViewById(R.id.tv_gridmoduletext_home)).getText().toString();
    }

    /** A finger held on FROM past the long-press time, moved a little past TO's centre and lifted. */
    private static void drag(View from, View to) {
        // Both positions are window coordinates, so the offsets between the two cells come out
        // consistent.
        int[] a = new int[2], b = new int[2];
        from.getLocationInWindow(a);
        to.getLocationInWindow(b);
        float x = a[0] + from.getWidth() / 2f, y = a[1] + from.getHeight() / 2f;
        // The finger travels 1.3 times the distance between the cells' corners and so ends past
        // TO's centre. For example, corners at x 540 and x 0 give dx = −702.
        float dx = (b[0] - a[0]) * 1.3f, dy = (b[1] - a[1]) * 1.3f;
        View root = from.getRootView();
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Holding 100 ms past the long-press timeout lets the long press fire before any move.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        // Ten steps of one tenth each, with 50 ms idles between them, let the grid's
        // handler-driven drag logic run as the finger moves.
        for (int i = 1; i <= 10; i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x + dx * i / 10, y + dy * i / 10, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }

    @Test
    public void aCellHeldAndMovedKeepsItsPlaceAfterSigningInAgain() throws Exception {
        JSONObject user = TestPortal.start().data("users").getJSONArray("users").getJSONObject(0);
        // The stored order is kept as a string for the restore and for detecting that the move was
        // saved.
        String order = user.getString("DashboardOrder");
        try {
            RecyclerView grid = moduleGrid(Robolectric.buildActivity(ActModernDashboard.class, dashboard).setup().get());
            String second = label(grid.getChildAt(1));
            drag(grid.getChildAt(1), grid.getChildAt(0));
            // Only sleeps, without idling the looper, until the portal's stored order differs from
            // the saved one; after 300 rounds it carries on.
            for (int i = 0; i < 300 && user.getString("DashboardOrder").equals(order); i++) {
                Thread.sleep(20);
            }
            // A fresh sign-in and dashboard must show the former second cell first, which proves
            // the order came back from the portal.
            grid = moduleGrid(Robolectric.buildActivity(ActModernDashboard.class, LoginJobsTest.signIn("demo", "Demo@1234")).setup().get());
            assertEquals(second, label(grid.getChildAt(0)));
        } finally {
            user.put("DashboardOrder", order);
        }
    }

    @Test
    public void aCellMovedWhileAModuleIsOffKeepsItsPlaceAfterSigningInAgain() throws Exception {
        JSONObject user = TestPortal.start().data("users").getJSONArray("users").getJSONObject(0);
        // The EV feature entry is looked up by name in the portal's core data so its status can be
        // switched off.
        JSONArray features = TestPortal.start().data("core").getJSONArray("features");
        JSONObject ev = null;
        for (int i = 0; i < features.length(); i++) {
            if ("EV".equals(features.getJSONObject(i).getString("FeatureName"))) {
                ev = features.getJSONObject(i);
            }
        }
        String order = user.getString("DashboardOrder");
        try {
            // EV is switched off before signing in, so the grid that is built lacks that module
            // while the move happens.
            ev.put("Status", "false");
            RecyclerView grid = moduleGrid(Robolectric.buildActivity(ActModernDashboard.class,
                    LoginJobsTest.signIn("demo", "Demo@1234")).setup().get());
            String second = label(grid.getChildAt(1));
            drag(grid.getChildAt(1), grid.getChildAt(0));
            for (int i = 0; i < 300 && user.getString("DashboardOrder").equals(order); i++) {
                Thread.sleep(20);
            }
            grid = moduleGrid(Robolectric.buildActivity(ActModernDashboard.class, LoginJobsTest.signIn("demo", "Demo@1234")).setup().get());
            assertEquals(second, label(grid.getChildAt(0)));
        } finally {
            ev.put("Status", "true");
            user.put("DashboardOrder", order);
        }
    }

    @Test
    public void theHeaderSwitchesToAnotherProperty() throws Exception {
        ActModernDashboard home = Robolectric.buildActivity(ActModernDashboard.class, dashboard).setup().get();
        moduleGrid(home);
        // The header click starts the settings drawer; its recorded intent is taken and the drawer
        // is built from it.
        home.findViewById(R.id.rlHeaderAccountData).performClick();
        Intent tab = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Settings_Drawer_Activity drawer = Robolectric.buildActivity(Settings_Drawer_Activity.class, tab).setup().get();
        RecyclerView properties = drawer.findViewById(R.id.my_recycler_view);
        // Polls until at least two properties are listed, because the second one is clicked.
        for (int i = 0; i < 300 && (properties.getAdapter() == null || properties.getAdapter().getItemCount() < 2); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        properties.measure(0, 0);
        properties.layout(0, 0, 1080, 1920);
        // Choosing the second property must store its utility account number and finish the
        // drawer.
        properties.getChildAt(1).findViewById(R.id.ll_properties_details).performClick();
        assertEquals("300100200", SharedprefStorage.getInstance(home).loadPreferences(Constant.Companion.getUTILITY_ACCOUNT_NUMBER()));
        assertTrue(drawer.isFinishing());
    }

    @Test
    public void electricVehicleListsTheChargingStationsOfTheAccountsCity() throws Exception {
        ListView stations = Robolectric.buildActivity(Electricvehicle_Screen.class).setup().get().findViewById(R.id.lv_chargingstations);
        for (int i = 0; i < 300 && stations.getAdapter() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The portal serves three stations; each item's string form begins with the name and
        // street line.
        assertEquals(3, stations.getAdapter().getCount());
        assertTrue(String.valueOf(stations.getAdapter().getItem(0)).startsWith("Portage Place Garage\n393 Portage Ave"));
    }

    @Test
    public void usageRateShowsTheRatePageOfEachUtility() throws Exception {
        UsageRate_Screen rates = Robolectric.buildActivity(UsageRate_Screen.class).setup().get();
        WebView page = rates.findViewById(R.id.wb_rate);
        // The first tab loads the EL rates page.
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/Portal/Rates.aspx?type=EL"));
        ((ViewGroup) rates.findViewById(R.id.ll_rate_tabs)).getChildAt(1).performClick();
        // The page is fetched from the portal directly, because the shadow WebView only records
        // URLs; the "\\A" delimiter reads the whole stream as one token.
        try (Scanner html = new Scanner(new URL(shadowOf(page).getLastLoadedUrl()).openStream(), "UTF-8")) {
            assertTrue(html.useDelimiter("\\A").next().contains("<h1>Water rates</h1>"));
        }
    }

    @Test
    public void faqShowsItsPage() {
        // Tab 4 of the drawer loads the FAQ page with mobilerequest=1.
        Intent tab = new Intent(RuntimeEnvironment.getApplication(), Settings_Drawer_Activity.class).putExtra("settingtab", 4);
        WebView page = Robolectric.buildActivity(Settings_Drawer_Activity.class, tab).setup().get().findViewById(R.id.wb_help);
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/Portal/FAQ.aspx?mobilerequest=1"));
    }

    private static Setting_Activity openSettings() throws InterruptedException {
        Setting_Activity screen = Robolectric.buildActivity(Setting_Activity.class).setup().get();
        // The screen's settingDataSetArrayList is read directly, and an empty list means the
        // settings answer has not yet arrived.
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
            // The portal stores Paperless as "true", so the switch starts on, and the finally
            // block sets it back to that.
            assertTrue(paperless.isChecked());
            paperless.performClick();
            settings.findViewById(R.id.bt_submit).performClick();
            // The save is done once an alert whose text contains "saved" is showing.
            for (int i = 0; i < 300 && (ShadowDialog.getLatestDialog() == null || !LoginJobsTest.dialogText().contains("saved")); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // The returned intent is not needed; signing in only refreshes the session before
            // settings are read again.
            LoginJobsTest.signIn("demo", "Demo@1234");
            assertFalse(((CompoundButton) openSettings().findViewById(R.id.sw_papaerlessbill)).isChecked());
        } finally {
            stored.put("Paperless", "true");
        }
    }

    @Test
    public void savingSettingsInTheStandardStyleKeepsIt() throws Exception {
        SharedprefStorage prefs = SharedprefStorage.getInstance(RuntimeEnvironment.getApplication());
        // With the style flag false, the settings screen shows "Standard".
        prefs.savePreferences(Constant.Companion.getIS_MODERN_STYLE_KEY(), false);
        Setting_Activity settings = openSettings();
        assertEquals("Standard", ((TextView) settings.findViewById(R.id.txtThemeSubtitle)).getText().toString());
        settings.findViewById(R.id.bt_submit).performClick();
        for (int i = 0; i < 300 && (ShadowDialog.getLatestDialog() == null || !LoginJobsTest.dialogText().contains("saved")); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        assertFalse(prefs.loadPreferencesBoolean(Constant.Companion.getIS_MODERN_STYLE_KEY()));
    }

    @Test
    public void prepayPickedInSettingsIsSaved() throws Exception {
        JSONObject stored = TestPortal.start().data("users").getJSONArray("users").getJSONObject(0).getJSONObject("Settings");
        try {
            // The payment dialog needs pre-payment picked and the terms box ticked before save.
            openSettings().findViewById(R.id.ll_payment_config).performClick();
            android.app.Dialog dialog = ShadowDialog.getLatestDialog();
            dialog.findViewById(R.id.radio_button_pre_payment).performClick();
            dialog.findViewById(R.id.check_box_agree_tc).performClick();
            dialog.findViewById(R.id.button_payment_save).performClick();
            // Waits until the portal stores "0" for PaymentConfig, and then also checks the same
            // value in preferences.
            for (int i = 0; i < 300 && !"0".equals(stored.getString("PaymentConfig")); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("0", stored.getString("PaymentConfig"));
            assertEquals("0", SharedprefStorage.getInstance(RuntimeEnvironment.getApplication())
                    .loadPreferences(Constant.Companion.getPAYMENT_DEFAULT_CONFIG()));
        } finally {
            stored.put("PaymentConfig", "1");
        }
    }

    @Test
    public void aTenCharacterEmailShowsAsStored() throws Exception {
        JSONObject outageEmail = TestPortal.start().data("users").getJSONArray("users").getJSONObject(0)
                .getJSONObject("Preferences").getJSONArray("Channels").getJSONObject(0);
        String email = outageEmail.getString("EmailOrPhone");
        try {
            outageEmail.put("EmailOrPhone", "jo@mail.ca");
            Notification_Prefernce_Activity screen = Robolectric.buildActivity(Notification_Prefernce_Activity.class).setup().get();
            for (int i = 0; i < 300 && screen.nPrefOutageAL.isEmpty(); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // Tapping the outage section shows its channel list, which is then laid out so its
            // first row exists.
            screen.findViewById(R.id.ll_outageLayout).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView channels = screen.findViewById(R.id.rcv_channels);
            channels.measure(0, 0);
            channels.layout(0, 0, 1080, 1920);
            assertEquals("jo@mail.ca", ((TextView) channels.getChildAt(0).findViewById(R.id.et_n_pref)).getText().toString());
        } finally {
            outageEmail.put("EmailOrPhone", email);
        }
    }

    @Test
    public void theQuietHoursTimePickerOpenWhileTheScreenTurnsClosesWithoutACrash() throws Exception {
        // The controller is kept so the same screen can be recreated later in the test.
        ActivityController<Notification_Prefernce_Activity> turned = Robolectric.buildActivity(Notification_Prefernce_Activity.class).setup();
        for (int i = 0; i < 300 && turned.get().nPrefOutageAL.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Quiet hours are switched on before the from-time field is clicked.
        turned.get().findViewById(R.id.sw_quietHours).performClick();
        turned.get().findViewById(R.id.et_hoursfrom).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(turned.get().getSupportFragmentManager().findFragmentByTag("timePicker") != null);
        // After recreation the new activity's fragment manager must have no "timePicker" fragment,
        // and the idle must not crash.
        turned.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(turned.get().getSupportFragmentManager().findFragmentByTag("timePicker") == null);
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
            // The labels come from the loaded preferences, so they also show that loading
            // finished.
            assertEquals("Billing", ((TextView) screen.findViewById(R.id.tv_Billing)).getText().toString());
            assertEquals("Email", ((TextView) screen.findViewById(R.id.tv_outageDetail)).getText().toString());
            // The flag is set on the screen's second outage entry directly, with no click, and
            // submit then sends it.
            screen.nPrefOutageAL.get(1).setIsNotify(true);
            screen.findViewById(R.id.bt_submit).performClick();
            // Waits until the portal's second outage channel shows IsNotify true. The finally
            // block resets it to false.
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
