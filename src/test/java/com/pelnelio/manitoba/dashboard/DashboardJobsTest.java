/*
 * Calls the dashboard, notification, settings and preference managers directly against
 * PortalServer, with one ApiProbe as their listener. Each request gets probe.reset() as its
 * listener, and probe.await() returns what the parser produced, which each test casts to the type
 * that parser yields. Tests write through one call and read back through another, so they rely on
 * the portal keeping state between requests in a run. setUp stores user id 101 and a post-login
 * token in shared preferences before any request is made.
 */
package com.pelnelio.manitoba.dashboard;

import org.robolectric.RuntimeEnvironment;

import com.pelnelio.manitoba.Handler.InboxgridHandler;
import com.pelnelio.manitoba.Notification.model.data.Inboxdetaildataset;
import com.pelnelio.manitoba.Notification.model.manager.NotificationManager;
import com.pelnelio.manitoba.Notification.model.parser.NotificationParser;
import com.pelnelio.manitoba.Usage.ApiProbe;
import com.pelnelio.manitoba.application.TestPortal;
import com.pelnelio.manitoba.dashboard.model.manager.DashboardManager;
import com.pelnelio.manitoba.dashboard.model.parser.DashBoardParser;
import com.pelnelio.manitoba.dataset.CustomDashBoardorderDetail_Dataset;
import com.pelnelio.manitoba.sidedrawer.notificationpreference.model.data.PreferenceMainDataset;
import com.pelnelio.manitoba.sidedrawer.notificationpreference.model.manager.PreferenceManager;
import com.pelnelio.manitoba.sidedrawer.notificationpreference.model.parser.PreferenceParser;
import com.pelnelio.manitoba.sidedrawer.setting.model.data.SettingDataSet;
import com.pelnelio.manitoba.sidedrawer.setting.model.manager.SettingManager;
import com.pelnelio.manitoba.sidedrawer.setting.model.parser.SettingParser;
import com.pelnelio.manitoba.utilities.Constant;
import com.pelnelio.manitoba.utilities.SharedprefStorage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * What the signed-in user does from the dashboard, through the app's managers and parsers against
 * the portal stand-in: module order and unread count; messages (read, reply);
 * settings and notification preferences kept after saving.
 */
@RunWith(RobolectricTestRunner.class)
public class DashboardJobsTest {
    /**
     * A single probe is used for one request at a time: each request must be awaited before the
     * next reset.
     */
    private final ApiProbe probe = new ApiProbe();

    @Before
    public void setUp() {
        // Starting the portal points the base URLs at it before any manager builds a request.
        TestPortal.start();
        SharedprefStorage prefs = SharedprefStorage.getInstance(RuntimeEnvironment.getApplication());
        prefs.savePreferences(Constant.Companion.getUSERID(), "101");
        prefs.savePreferences("POST_LOGIN_TOKEN", "test");
    }

    @SuppressWarnings("unchecked")
    @Test
    public void moduleOrderIsKeptAndUnreadCountShown() throws Exception {
        // The save call takes "1" in its flag position; the read below takes "0" with an empty
        // order.
        new DashboardManager(new DashBoardParser(), probe.reset()).CustomerDashBoardorderDetail("CUSTOMER_DASHBOARD_ORDER_DETAILS_SAVE_TAG", "101", "1", "Module2,Module1,Module3,Module4,Module5,Module6,Module7,Module8,Module9,Module10,Module11,Module12", "1001");
        probe.await();
        new DashboardManager(new DashBoardParser(), probe.reset()).CustomerDashBoardorderDetail("CUSTOMER_DASHBOARD_ORDER_DETAILS_TAG", "101", "0", "", "1001");
        // The saved names come back as bare numbers in the same order: "Module2,Module1,Module3,…"
        // is read back as "2,1,3,…,12".
        assertEquals("2,1,3,4,5,6,7,8,9,10,11,12", ((ArrayList<CustomDashBoardorderDetail_Dataset>) probe.await()).get(0).getOrder());
        new DashboardManager(new DashBoardParser(), probe.reset()).getMailCount("MAIL_COUNT_TAG", "1001", "EN", "101");
        // The expected count is worked out from the portal's own data, so it tracks the messages
        // there instead of a fixed number.
        int unread = 0;
        org.json.JSONArray messages = TestPortal.start().data("users").getJSONArray("users").getJSONObject(0).getJSONArray("Messages");
        for (int i = 0; i < messages.length(); i++) {
            // Only messages whose IsRead is the string "0" count as unread.
            unread += "0".equals(messages.getJSONObject(i).getString("IsRead")) ? 1 : 0;
        }
        // The int is boxed for assertEquals(Object, Object), so this passes only if the probe
        // returns an Integer of the same value.
        assertEquals(unread, probe.await());
    }

    @Test
    public void readAndReplyToAMessage() throws Exception {
        // The first entry of folder 2 is the message that is marked read and answered below.
        new NotificationManager(new NotificationParser(), probe.reset()).setInboxListApi("GET_INBOXMESSAGES_TAG", "1001", 2, "EN", "101");
        Inboxdetaildataset bill = ((InboxgridHandler) probe.await()).fetchinboxList().get(0);
        // The "1" in the read position marks the message read; the portal's answer text includes
        // "Updated":"1".
        new NotificationManager(new NotificationParser(), probe.reset()).setUpdateInboxApi("UPDATE_MESSAGE_DETAILS_TAG", "1001", bill.getMessageId(), "", "", "1", "", "", "EN", "", "101");
        assertTrue(((String) probe.await()).contains("\"Updated\":\"1\""));
        // The reply body carries an HTML line break, which is sent as it is.
        new NotificationManager(new NotificationParser(), probe.reset()).setMsgReplyMob("MSG_REPLY_TAG", "1001", bill.getMessageId(), "Thanks<br />Dana", "", "", "", "", "EN", "101");
        assertTrue(((String) probe.await()).contains("\"Updated\":\"1\""));
        // After the reply, the first entry of folder 6 is the same message, now with IsRead "1".
        new NotificationManager(new NotificationParser(), probe.reset()).setInboxListApi("GET_INBOXMESSAGES_TAG", "1001", 6, "EN", "101");
        Inboxdetaildataset sent = ((InboxgridHandler) probe.await()).fetchinboxList().get(0);
        assertEquals(bill.getMessageId(), sent.getMessageId());
        assertEquals("1", sent.getIsRead());
    }

    @SuppressWarnings("unchecked")
    @Test
    public void settingsAndPreferencesAreKept() throws Exception {
        // The assertions below read this save back as time zone "2" and paperless "false".
        new SettingManager(new SettingParser(), probe.reset()).saveSatting("saveSettingData", "EN", "1001", "101", "1", "false", 1, "2", "false", "false", "false", "1", "");
        probe.await();
        // The last argument is the utility account number that the settings are read for.
        new SettingManager(new SettingParser(), probe.reset()).getMyAccountSetting("GETSETTINGDATA_TAG", "EN", "1001", "101", "300100100");
        SettingDataSet settings = ((ArrayList<SettingDataSet>) probe.await()).get(0);
        assertEquals("2", settings.getTimeZoneId());
        assertEquals("false", settings.getPaperless());

        // The preference details go as one XML string. The "80" in this call is later read back as
        // the budget value of the first notification set.
        new PreferenceManager(new PreferenceParser(), probe.reset()).savePreferenceData("setNotificationPreference", "1001", "101", "false", "true", "false", "80", "22:00", "06:00", "true",
                "<NotificationPreference><NotificationDetail><AccountNotificationTypeID>1</AccountNotificationTypeID><AccountNotificationDetailID>12</AccountNotificationDetailID>"
                        + "<OperationMode>2</OperationMode><EmailORPhone>2045550101</EmailORPhone></NotificationDetail></NotificationPreference>", "EN");
        probe.await();
        new PreferenceManager(new PreferenceParser(), probe.reset()).getPreferenceData("getNotificationPreference", "1001", "101", "EN");
        PreferenceMainDataset preferences = (PreferenceMainDataset) probe.await();
        // The outage entry at index 1 must come back with IsNotify true.
        assertTrue(preferences.getNotification_preference_dataSetsOUTAGE().get(1).getIsNotify());
        assertEquals("80", preferences.getNotification_new_sets().get(0).getBudgetOtherNotify());
    }
}
