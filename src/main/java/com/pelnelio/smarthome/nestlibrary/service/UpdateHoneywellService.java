package com.pelnelio.smarthome.nestlibrary.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.pelnelio.manitoba.application.Utility.SLog;

/**
 * Started by the thermostat screen's alarm: tells the screen, through the Messenger of the intent,
 * that the polling time has come, then stops.
 */
public class UpdateHoneywellService extends Service {
    private static final String TAG = "UpdateHoneywellService";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Messenger messenger = intent == null ? null : (Messenger) intent.getParcelableExtra("MESSENGER");
        if (messenger != null) {
            try {
                messenger.send(Message.obtain());
            } catch (RemoteException e) {
                SLog.e(TAG, "the thermostat screen is gone: " + e);
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
