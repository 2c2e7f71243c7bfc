package com.pelnelio.manitoba.update;

import android.os.Looper;

import com.pelnelio.manitoba.application.TestPortal;
import com.pelnelio.manitoba.login.LoginJobsTest;
import com.pelnelio.manitoba.login.controller.Login_ScreenNew;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The sign-in screen, opened by the start, asks Play Core (as served) for an immediate update.
 * With no Play Store on this device Play Core answers that its update service is not available
 * (-9), so no update flow starts and sign-in goes on.
 */
@RunWith(RobolectricTestRunner.class)
public class InAppUpdateTest {

    @Test
    public void signInAsksPlayCoreAndGoesOnWithoutStore() throws Exception {
        TestPortal.start();
        ShadowLog.clear();
        Login_ScreenNew screen = LoginJobsTest.startToSignIn();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(ShadowLog.getLogsForTag("PlayCore").stream().anyMatch(log -> log.msg.contains("onError(-9)")));
        assertFalse(screen.isFinishing());
    }
}
