/*
 * Builds the real message and settings activities under Robolectric against PortalServer and
 * drives them by clicks, polling the main looper because their data comes from network calls. The
 * message tests change the first user's Messages array in the portal's live data, either directly
 * or through the screen. Each takes a JSON string copy first and restores it in finally, because
 * one portal instance serves every test and class. Message tests open the All folder's first
 * message, act on it, then wait both for the portal's data to change and for the app's pending
 * call to clear before asserting.
 */
package com.pelnelio.manitoba.dashboard;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnelio.manitoba.Notification.controller.Notification_Screen;
import com.pelnelio.manitoba.Notification.controller.Notification_individual_email_Fragment;
import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.activity.Settings_Drawer_Activity;
import com.pelnelio.manitoba.application.TestPortal;
import com.pelnelio.manitoba.application.manager.OkHttpSingletonClient;
import com.pelnelio.manitoba.login.controller.SideDrawer_ChangeUserName_Fragment;
import com.pelnelio.manitoba.login.controller.SideDrawer_Changepassword_Fragment;
import com.pelnelio.manitoba.utilities.Constant;
import com.pelnelio.manitoba.utilities.SharedprefStorage;
import com.pelnelio.manitoba.utilities.dashboard.DashBoardUtils;

import app.dashboard.DashboardModule;

import org.json.JSONArray;
import org.json.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The hosts that the side menu, bottom bar and dashboard open: the settings drawer shows the page
 * of its tab, the messages screen lists the inbox and opens a message, showing its subject and body.
 * On a message reached with next, the saved mark is its own and save acts on it; a save or a reply
 * that the portal refuses shows the refusal and changes nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class NavigationScreensTest {

    /**
     * The screens read the user id, default account 1001 and post-login token from shared
     * preferences, so these are stored before any screen is built.
     */
    @Before
    public void setUp() {
        TestPortal.start();
        SharedprefStorage prefs = SharedprefStorage.getInstance(RuntimeEnvironment.getApplication());
        prefs.savePreferences(Constant.Companion.getUSERID(), "101");
        prefs.savePreferences(Constant.Companion.getDEFAULTACCOUNTNUMBER(), "1001");
        prefs.savePreferences("POST_LOGIN_TOKEN", "test");
    }

    @Test
    public void settingsDrawerShowsThePageOfItsTab() {
        // The settingtab extra selects the page: 2 gives the change-password fragment and 7 the
        // change-user-name fragment.
        Intent tab = new Intent(RuntimeEnvironment.getApplication(), Settings_Drawer_Activity.class).putExtra("settingtab", 2);
        Settings_Drawer_Activity drawer = Robolectric.buildActivity(Settings_Drawer_Activity.class, tab).setup().get();
        assertTrue(drawer.getSupportFragmentManager().findFragmentById(R.id.li_fragmentlayout) instanceof SideDrawer_Changepassword_Fragment);
        // The same Intent is changed and used again, so the second drawer sees only tab 7.
        tab.putExtra("settingtab", 7);
        drawer = Robolectric.buildActivity(Settings_Drawer_Activity.class, tab).setup().get();
        assertTrue(drawer.getSupportFragmentManager().findFragmentById(R.id.li_fragmentlayout) instanceof SideDrawer_ChangeUserName_Fragment);
    }

    @Test
    public void messagesScreenListsTheInboxAndOpensAMessage() throws Exception {
        Notification_Screen screen = Robolectric.buildActivity(Notification_Screen.class).setup().get();
        ListView list = null;
        // Waits up to 200 × 20 ms for both the list and its adapter, since the adapter is set only
        // after the inbox answer arrives.
        for (int i = 0; i < 200 && (list == null || list.getAdapter() == null); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            list = screen.findViewById(R.id.lv_messages);
        }
        assertTrue(list.getAdapter().getCount() > 0);
        // The check relies on the adapter item's string form containing the subject.
        assertTrue(String.valueOf(list.getAdapter().getItem(0)).contains("Welcome to your online account"));
        // performItemClick with a null view and position 0 runs the list's item-click listener as
        // a tap on the first row would.
        list.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // The message detail replaces the list in the same li_fragmentlayout container.
        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.li_fragmentlayout) instanceof Notification_individual_email_Fragment);
        TextView body = null;
        // The body view exists only after the detail fragment has inflated, so it is polled for as
        // well.
        for (int i = 0; i < 200 && body == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            body = screen.findViewById(R.id.tv_messagedetails);
        }
        assertEquals("Thank you for signing up.", body.getText().toString());
        assertEquals("Welcome to your online account", ((TextView) screen.findViewById(R.id.tv_subject_details)).getText().toString());
    }

    /** Runs the main looper until done holds (up to six seconds). */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // 300 × 20 ms gives the six seconds. On timeout it returns quietly, leaving the caller's
        // assertions to report.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Runs the looper until the portal has taken an update and the screen has handled its answer. */
    private static void updated(JSONObject message, String flag, String value) throws InterruptedException {
        // optString gives "" for a missing flag, so a missing key just keeps waiting.
        waitFor(() -> value.equals(message.optString(flag)));
        // The portal's flag changes before the app gets its reply, so this second wait lets the
        // pending call clear from the client's call map before the test reads the screen.
        waitFor(() -> !OkHttpSingletonClient.getCallsMap().containsKey("UPDATE_MESSAGE_DETAILS_TAG"));
    }

    /** The All folder's first message (of the portal's three), open on a new messages screen. */
    private static Notification_Screen openFirstOfAllMail() throws Exception {
        Notification_Screen screen = Robolectric.buildActivity(Notification_Screen.class).setup().get();
        DashboardModule all = new DashboardModule();
        // The module type is NOTIFICATION_INBOX plus an offset, passed to onSubModuleClick as if
        // that folder had been tapped.
        all.setModuleType(DashBoardUtils.NOTIFICATION_INBOX + 9);
        screen.onSubModuleClick(all);
        // Waits until the list shows exactly the portal's three messages; any other count runs the
        // wait to its six-second limit.
        waitFor(() -> screen.findViewById(R.id.lv_messages) != null && ((ListView) screen.findViewById(R.id.lv_messages)).getCount() == 3);
        ((ListView) screen.findViewById(R.id.lv_messages)).performItemClick(null, 0, 0);
        waitFor(() -> screen.findViewById(R.id.tv_messagedetails) != null);
        return screen;
    }

    /** The text of the alert on screen, or null. */
    private static String shownAlert() {
        Dialog latest = ShadowDialog.getLatestDialog();
        // The result is null when there is no dialog, when the latest one is not showing, or when
        // it has no message view.
        TextView text = latest == null || !latest.isShowing() ? null : latest.findViewById(android.R.id.message);
        return text == null ? null : text.getText().toString();
    }

    private static JSONArray messages() throws Exception {
        // The live array inside the portal's data is returned, not a copy, so the portal's updates
        // show up in it.
        return TestPortal.start().data("users").getJSONArray("users").getJSONObject(0).getJSONArray("Messages");
    }

    @Test
    public void aMessageReachedWithNextAfterSavingAnotherShowsItselfUnsaved() throws Exception {
        JSONArray messages = messages();
        // A string copy is taken because the live array itself is changed during the test.
        String before = messages.toString();
        try {
            Notification_Screen screen = openFirstOfAllMail();
            // Saving the first message must first show up in the portal's data before next is
            // pressed.
            screen.findViewById(R.id.iv_favourite).performClick();
            updated(messages.getJSONObject(0), "IsSaved", "1");
            screen.findViewById(R.id.iv_next).performClick();
            // Opening the second message with next marks it read on the portal.
            updated(messages.getJSONObject(1), "IsRead", "1");
            assertEquals("Your bill is ready", ((TextView) screen.findViewById(R.id.tv_subject_details)).getText().toString());
            // The favourite control's text is compared with the scm_notification_saved string
            // resource.
            assertEquals(screen.getString(R.string.scm_notification_saved), ((TextView) screen.findViewById(R.id.iv_favourite)).getText().toString());
        } finally {
            // The user's Messages array is replaced with a fresh parse of the copy, which undoes
            // every flag this test set.
            TestPortal.start().data("users").getJSONArray("users").getJSONObject(0).put("Messages", new JSONArray(before));
        }
    }

    @Test
    public void saveActsOnTheMessageReachedWithNext() throws Exception {
        JSONArray messages = messages();
        String before = messages.toString();
        try {
            Notification_Screen screen = openFirstOfAllMail();
            screen.findViewById(R.id.iv_next).performClick();
            updated(messages.getJSONObject(1), "IsRead", "1");
            screen.findViewById(R.id.iv_favourite).performClick();
            // Save after next must set IsSaved on message 1, while message 0 stays at "0".
            updated(messages.getJSONObject(1), "IsSaved", "1");
            assertEquals("1", messages.getJSONObject(1).getString("IsSaved"));
            assertEquals("0", messages.getJSONObject(0).getString("IsSaved"));
        } finally {
            TestPortal.start().data("users").getJSONArray("users").getJSONObject(0).put("Messages", new JSONArray(before));
        }
    }

    @Test
    public void savingAMessageDeletedMeanwhileShowsTheRefusalAndKeepsItUnsaved() throws Exception {
        // The user object is held so its Messages array can be swapped while the screen is open.
        JSONObject user = TestPortal.start().data("users").getJSONArray("users").getJSONObject(0);
        String before = messages().toString();
        try {
            Notification_Screen screen = openFirstOfAllMail();
            // The portal's array is emptied only after the message is on screen, so the save
            // refers to a message the portal no longer has.
            user.put("Messages", new JSONArray());
            screen.findViewById(R.id.iv_favourite).performClick();
            waitFor(() -> shownAlert() != null);
            assertEquals("Message not found.", shownAlert());
            // After the refusal, the favourite control's text still equals the
            // scm_notification_saved resource.
            assertEquals(screen.getString(R.string.scm_notification_saved), ((TextView) screen.findViewById(R.id.iv_favourite)).getText().toString());
        } finally {
            user.put("Messages", new JSONArray(before));
        }
    }

    @Test
    public void aReplyToAMessageDeletedMeanwhileShowsTheRefusal() throws Exception {
        JSONObject user = TestPortal.start().data("users").getJSONArray("users").getJSONObject(0);
        String before = messages().toString();
        try {
            Notification_Screen screen = openFirstOfAllMail();
            screen.findViewById(R.id.iv_replyall).performClick();
            // The reply form is opened before the messages are removed, so only the send meets the
            // missing message.
            waitFor(() -> screen.findViewById(R.id.et_message) != null);
            user.put("Messages", new JSONArray());
            ((TextView) screen.findViewById(R.id.et_message)).setText("Thanks");
            screen.findViewById(R.id.bt_submit).performClick();
            waitFor(() -> shownAlert() != null);
            assertEquals("The reply could not be sent.", shownAlert());
        } finally {
            user.put("Messages", new JSONArray(before));
        }
    }
}
