/*
 * Drives an activity through Robolectric against the portal from TestPortal, checking the session
 * behaviour it inherits: logout, offline sign-out, "forget me", error-code text and the audit sent
 * on resume. The @Before step starts the portal and stores a user id, a login token and a
 * pre-login token, so each test begins signed in. The sign-out tests then expect the user id and
 * login token to read back as empty strings. Asynchronous work is awaited by polling: sleep 50 ms,
 * idle the main looper, and repeat up to 100 rounds (about five seconds) until a count or the
 * latest dialog changes.
 */
package com.pelnelio.kotlin;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.facebook.FacebookSdk;
import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.Test;
import com.pelnelio.manitoba.application.TestPortal;
import com.pelnelio.manitoba.utilities.Constant;
import com.pelnelio.manitoba.utilities.SCMUtils;
import com.pelnelio.manitoba.utilities.SharedprefStorage;

import android.app.AlertDialog;
import android.content.DialogInterface;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import portal.PortalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The screens' base: logging out from the confirmation sheet, "forget me", the text of a server
 * error code, and the screen-change audit sent on resume once a user is signed in.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {
    /**
     * Kept so resumeSendsAudit can read the audit records the portal collects under "core-ui".
     */
    private PortalServer portal;
    private SharedprefStorage prefs;

    @Before
    public void signIn() {
        // The portal is started before any activity is built, so the requests the activity makes
        // on create and resume have a server to reach.
        portal = TestPortal.start();
        Application app = RuntimeEnvironment.getApplication();
        prefs = SharedprefStorage.getInstance(app);
        // The tests later expect these keys to read back as "", which shows the session was
        // cleared and not left unset.
        prefs.savePreferences(Constant.Companion.getUSERID(), "cust1");
        prefs.savePreferences(Constant.Companion.getLoginToken(), "login-token");
        prefs.savePreferences(Constant.Companion.getPRELOGIN_TOKEN(), "pre-token");
    }

    @org.junit.Test
    public void logoutClearsSessionAndOpensLogin() {
        Test activity = Robolectric.buildActivity(Test.class).setup().get();
        activity.logoff();
        // logoff only shows a confirmation sheet; the session is cleared only once its tv_yes view
        // is clicked.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
        assertEquals("", prefs.loadPreferences(Constant.Companion.getUSERID()));
        assertEquals("", prefs.loadPreferences(Constant.Companion.getLoginToken()));
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The started intent is compared with whatever class SCMUtils chooses as the login screen
        // for this activity, so the test does not fix that class itself.
        assertEquals(SCMUtils.getLoginScreenClass(activity).getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @org.junit.Test
    public void signOutOfflineClearsSession() {
        FacebookSdk.sdkInitialize(RuntimeEnvironment.getApplication());
        Test activity = Robolectric.buildActivity(Test.class).setup().get();
        // With no active network info the connectivity manager reports no connection, so signOut
        // must still clear the stored session without the portal.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        activity.setComponent(activity);
        activity.signOut();
        assertEquals("", prefs.loadPreferences(Constant.Companion.getUSERID()));
        assertEquals("", prefs.loadPreferences(Constant.Companion.getLoginToken()));
    }

    @org.junit.Test
    public void resumeSendsAudit() throws Exception {
        // This is the portal's live array, so its length grows as audits arrive; the length taken
        // first lets the loop spot a new entry.
        JSONArray audits = portal.data("core-ui").getJSONArray("audits");
        int before = audits.length();
        // SOURCEMODULE is set before the activity is built, so the audit sent on resume has a
        // previous screen to report.
        Constant.Companion.setSOURCEMODULE("previous.Screen");
        Robolectric.buildActivity(Test.class).setup();
        // The loop ends at the first new audit or after 100 rounds; the assertion then reads the
        // last entry, so if no audit arrived it fails on an older record or on an empty array.
        for (int i = 0; i < 100 && audits.length() == before; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Test.class.getName(), audits.getJSONObject(audits.length() - 1).getString("DestinationUrl"));
    }

    @org.junit.Test
    public void forgetMeDeletesDataAndSignsOut() throws Exception {
        Test activity = Robolectric.buildActivity(Test.class).setup().get();
        activity.showForgetMeConfirmationAlert();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // Confirming sends the deletion to the portal; a second alert appears once the portal
        // answers.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Passing the confirmation dialog makes awaitNewAlert wait until a different dialog is the
        // latest.
        AlertDialog done = awaitNewAlert(confirm);
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling after the last click lets the queued sign-out and the start of the login screen
        // run before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", prefs.loadPreferences(Constant.Companion.getUSERID()));
        assertEquals(SCMUtils.getLoginScreenClass(activity).getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @org.junit.Test
    public void errorCodeTextIsShown() throws Exception {
        Test activity = Robolectric.buildActivity(Test.class).setup().get();
        // getErrorMessage shows its text in an alert instead of returning it, so the test waits
        // for any alert (old is null) and reads the alert's message.
        activity.getErrorMessage(827);
        assertEquals("You have no payment arrangement yet.", shadowOf(awaitNewAlert(null)).getMessage().toString());
    }

    private static AlertDialog awaitNewAlert(AlertDialog old) throws InterruptedException {
        // Dialogs are compared by identity: the loop stops as soon as the latest alert is any
        // object other than old, and on timeout it returns the latest dialog even if unchanged.
        for (int i = 0; i < 100 && ShadowAlertDialog.getLatestAlertDialog() == old; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ShadowAlertDialog.getLatestAlertDialog();
    }
}
