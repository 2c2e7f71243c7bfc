/*
 * Turns each incoming Firebase Cloud Messaging message into a system notification that reopens the
 * app's launch activity when tapped. onMessageReceived picks the text and passes it to
 * showNotification, which makes sure the shared channel exists before posting. A data payload is
 * preferred over a notification payload. A new registration token is only logged.
 */
package com.pelnelio.scm.gcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.application.Utility.SLog;
import com.pelnelio.manitoba.utilities.Constant;

import java.security.SecureRandom;

public class FCMNotificationIntentService extends FirebaseMessagingService {

    /**
     * Posts one notification per call. The message is both the collapsed line and the expanded
     * BigTextStyle body, and the title is always the app name.
     */
    private void showNotification(String message) {
        Intent notificationIntent = getApplicationContext().getPackageManager().getLaunchIntentForPackage(getApplicationContext().getPackageName());
        // Clearing the flags and the package leaves only the launch component to decide which
        // activity opens on tap.
        notificationIntent.setFlags(0);
        notificationIntent.setPackage(null);
        // The sum may wrap past the int range, which is harmless. The random part keeps ids apart
        // even for two messages in the same millisecond, so each message gets its own notification
        // instead of replacing an earlier one. Reusing the id as the request code keeps each
        // PendingIntent distinct.
        int notificationId = new SecureRandom().nextInt() + (int) System.currentTimeMillis();
        // FLAG_ONE_SHOT lets the tap intent fire only once, and FLAG_IMMUTABLE keeps the system
        // from filling in or altering it.
        PendingIntent contentIntent = PendingIntent.getActivity(getApplicationContext(), notificationId, notificationIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        final NotificationManager mgr = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel is created only when missing. Android keeps an existing channel's importance
        // and vibration settings, so changes here reach only installs that have not created it
        // yet.
        NotificationChannel notificationChannel = mgr.getNotificationChannel("my_package_channel_1");
        if (notificationChannel == null) {
            int importance = android.app.NotificationManager.IMPORTANCE_HIGH; //Set the importance level
            notificationChannel = new NotificationChannel("my_package_channel_1", "my_package_channel", importance);
            notificationChannel.setDescription("my_package_first_channel"); //Set the description
            notificationChannel.enableVibration(true);
            notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            mgr.createNotificationChannel(notificationChannel);
        }
        // On Android 8 and later the channel's sound applies rather than the sound set on the
        // builder.
        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder builder =  new NotificationCompat.Builder(getApplicationContext(), notificationChannel.getId()).setSmallIcon(R.drawable.app_logo_white)
        .setLargeIcon(BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.login_logo)).setContentTitle(getApplicationContext().getResources
        ().getString(R.string.app_name)).setContentText(message).setAutoCancel(true).setSound(alarmSound)
                .setContentIntent(contentIntent).setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setContentIntent(contentIntent);
        mgr.notify(notificationId, builder.build());
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        SLog.d("MyFirebaseMsgService", "From: " + remoteMessage.getFrom());
        SLog.d("MyFirebaseMsgService", "sendTime: " + remoteMessage.getSentTime());
        SLog.d("MyFirebaseMsgService", "messageid: " + remoteMessage.getMessageId());

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.d("MyFirebaseMsgService", "Message data payload: " + remoteMessage.getData().get(Constant.Companion.getMESSAGE_KEY()));
            showNotification(remoteMessage.getData().get(Constant.Companion.getMESSAGE_KEY()));

        }

        // Check if message contains a notification payload.
        else if (remoteMessage.getNotification() != null) {

            SLog.d("MyFirebaseMsgService", "Message Notification Body: " + remoteMessage.getNotification().getBody());
            showNotification(remoteMessage.getNotification().getBody());
        }
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        SLog.e("MyFirebaseMsgService", "TOKEN =" + token);
    }

}
