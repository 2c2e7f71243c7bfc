/*
 * Drives the messaging service directly, as Robolectric sets it up, with a data-only message. It
 * then reads back what Robolectric's notification manager shadow recorded: one notification, whose
 * body is the "message" data field and whose pending intent targets the splash screen.
 */
package com.pelnelio.scm.gcm;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.google.firebase.messaging.RemoteMessage;
import com.pelnelio.manitoba.login.controller.Splash_Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A push message is shown as a notification whose tap opens the app at its launcher.
 */
@RunWith(RobolectricTestRunner.class)
public class FCMNotificationIntentServiceTest {

    @Test
    public void pushDataMessageIsShown() {
        FCMNotificationIntentService service = Robolectric.setupService(FCMNotificationIntentService.class);
        // The message carries only a data field and no notification payload, so the service's own
        // handler must build the notification.
        service.onMessageReceived(new RemoteMessage.Builder("server@fcm.googleapis.com")
                .addData("message", "Your bill is ready.").build());

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        // A count of exactly 1 also rules out the same message being posted twice.
        assertEquals(1, shown.size());
        assertEquals("Your bill is ready.", shadowOf(shown.get(0)).getContentText().toString());
        assertEquals(Splash_Screen.class.getName(),
                shadowOf(shown.get(0).contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
