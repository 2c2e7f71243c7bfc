package com.pelnelio.manitoba.dashboard;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnelio.manitoba.Notification.controller.Notification_Screen;
import com.pelnelio.manitoba.Notification.controller.Notification_individual_email_Fragment;
import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.activity.Settings_Drawer_Activity;
import com.pelnelio.manitoba.application.TestPortal;
import com.pelnelio.manitoba.login.controller.SideDrawer_ChangeUserName_Fragment;
import com.pelnelio.manitoba.login.controller.SideDrawer_Changepassword_Fragment;
import com.pelnelio.manitoba.utilities.Constant;
import com.pelnelio.manitoba.utilities.SharedprefStorage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The hosts that the side menu, bottom bar and dashboard open: the settings drawer shows the page
 * of its tab, the messages screen lists the inbox and opens a message, showing its subject and body.
 */
@RunWith(RobolectricTestRunner.class)
public class NavigationScreensTest {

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
        Intent tab = new Intent(RuntimeEnvironment.getApplication(), Settings_Drawer_Activity.class).putExtra("settingtab", 2);
        Settings_Drawer_Activity drawer = Robolectric.buildActivity(Settings_Drawer_Activity.class, tab).setup().get();
        assertTrue(drawer.getSupportFragmentManager().findFragmentById(R.id.li_fragmentlayout) instanceof SideDrawer_Changepassword_Fragment);
        tab.putExtra("settingtab", 7);
        drawer = Robolectric.buildActivity(Settings_Drawer_Activity.class, tab).setup().get();
        assertTrue(drawer.getSupportFragmentManager().findFragmentById(R.id.li_fragmentlayout) instanceof SideDrawer_ChangeUserName_Fragment);
    }

    @Test
    public void messagesScreenListsTheInboxAndOpensAMessage() throws Exception {
        Notification_Screen screen = Robolectric.buildActivity(Notification_Screen.class).setup().get();
        ListView list = null;
        for (int i = 0; i < 200 && (list == null || list.getAdapter() == null); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            list = screen.findViewById(R.id.lv_messages);
        }
        assertTrue(list.getAdapter().getCount() > 0);
        assertTrue(String.valueOf(list.getAdapter().getItem(0)).contains("Welcome to your online account"));
        list.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.li_fragmentlayout) instanceof Notification_individual_email_Fragment);
        TextView body = null;
        for (int i = 0; i < 200 && body == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            body = screen.findViewById(R.id.tv_messagedetails);
        }
        assertEquals("Thank you for signing up.", body.getText().toString());
        assertEquals("Welcome to your online account", ((TextView) screen.findViewById(R.id.tv_subject_details)).getText().toString());
    }
}
