/*
 * Checks the Green Button export end to end: the screen loads the account's meters from the
 * portal, the test picks the second meter and presses export, and the saved feed file is read back
 * from disk. The file path is taken from the dialog text shown after the export. The feed must
 * name meter E-100235 and hold one interval reading per day of the period shown on the screen.
 */
package com.pelnelio.manitoba.activity.Usage;

import android.app.AlertDialog;
import android.os.Looper;

import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.application.TestPortal;
import com.pelnelio.manitoba.login.LoginJobsTest;
import com.pelnelio.manitoba.utilities.Constant;
import com.pelnelio.manitoba.utilities.SharedprefStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Green Button export: the account's meters come from the portal, the chosen meter's readings of
 * the period are downloaded from the start-up's Green Button address and saved as a file.
 */
@RunWith(RobolectricTestRunner.class)
public class UsageGreenButtonWithMeterActivityTest {

    /**
     * Polls about 300 times at 20 ms, roughly six seconds, running the main looper each round. It
     * returns quietly on timeout, leaving the failure to the next step.
     */
    private static void settle(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 300 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void chosenMetersReadingsAreExported() throws Exception {
        TestPortal.start();
        LoginJobsTest.startToSignIn();
        SharedprefStorage prefs = SharedprefStorage.getInstance(RuntimeEnvironment.getApplication());
        // The screen reads the default account and the user id from preferences, so both are
        // stored before it is built.
        prefs.savePreferences(Constant.Companion.getDEFAULTACCOUNTNUMBER(), "1001");
        prefs.savePreferences(Constant.Companion.getUSERID(), "101");

        UsageGreenButtonWithMeterActivity screen = Robolectric.buildActivity(UsageGreenButtonWithMeterActivity.class).setup().get();
        // The meter list is filled only after the portal answers, so the test waits for both
        // meters.
        settle(() -> screen.meterNumber.size() == 2);
        screen.findViewById(R.id.llMeterLayout).performClick();
        // Item 1 is the second meter in the dialog, which is the one the feed title must name.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        screen.findViewById(R.id.btnExport).performClick();
        settle(() -> LoginJobsTest.dialogText().contains("GreenButton_"));

        // (?s) lets the dot cross line breaks, so the whole dialog text is replaced by the one
        // space-free token holding "GreenButton_", which is taken as the file path.
        String path = LoginJobsTest.dialogText().replaceAll("(?s).*?(\\S*GreenButton_\\S*).*", "$1");
        String feed = new String(Files.readAllBytes(new File(path).toPath()), "UTF-8");
        assertTrue(feed.contains("<title>E-100235, "));
        SimpleDateFormat day = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        // Counts days inclusively: for 11/01 to 11/30 the gap is 29 days, so 30 readings are
        // expected. Rounding absorbs an hour gained or lost where a daylight-saving change falls
        // inside the period.
        long days = 1 + Math.round((day.parse(screen.tvToDate.getText().toString()).getTime()
                - day.parse(screen.tvFromDate.getText().toString()).getTime()) / 86400000.0);
        // Splitting on the tag gives one more piece than there are tags, hence the minus one.
        assertEquals(days, feed.split("<IntervalReading>").length - 1);
    }
}
