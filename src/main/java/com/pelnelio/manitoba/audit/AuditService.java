/*
 * Records a navigation audit entry on a worker thread. When the service is created, onCreate reads
 * the screen resolution, default account number and user ID from SharedprefStorage. Each queued
 * intent then supplies a source URL, destination URL and screen name, which are sent with those
 * stored values through WebServicesPost.setAudit. If no exception is thrown, a broadcast marks the
 * message as processed; any exception is printed and swallowed, so callers can only notice a
 * failure by the missing broadcast.
 */
package com.pelnelio.manitoba.audit;

import android.app.IntentService;
import android.app.Service;
import android.content.Intent;
import android.text.format.DateFormat;
import android.util.Log;

import com.pelnelio.manitoba.utilities.Constant;
import com.pelnelio.manitoba.utilities.SharedprefStorage;
import com.pelnelio.manitoba.webservices.WebServicesPost;

public class AuditService extends IntentService {
	public static final String PARAM_OUT_MSG = "omsg";
	public static final String PARAM_IN_MSG = "imsg";
	public static final String PARAM_SOURCE_URL = "SourceURL";
	public static final String PARAM_DESTINATION_URL = "DestinationURL";
	public static final String PARAM_SCREEN_NAME = "ScreenName";

	String TAG = "Service";
	/**
	 * These fields keep their empty defaults only until onCreate fills them, and they are not
	 * reread for later intents handled by the same instance.
	 */
	String Accountnumber = "";
	String CustomerID = "";
	SharedprefStorage storage;
	String ScreenResolution;

	@Override
	public void onCreate() {
		super.onCreate();
		Log.d(TAG, "Creating service");
		storage = SharedprefStorage.getInstance(this);
		ScreenResolution = storage.loadPreferences("ScreenResolution");
		Accountnumber = storage.loadPreferences(Constant.Companion.getDEFAULTACCOUNTNUMBER());
		CustomerID = storage.loadPreferences(Constant.Companion.getUSERID());
	}

	public AuditService() {
		super("SimpleIntentService");
		Log.d("Service", " service");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		try {
			// The text is only logged. A missing PARAM_IN_MSG extra becomes the word "null"
			// through string concatenation rather than throwing.
			String msg = intent.getStringExtra(PARAM_IN_MSG)
					+ " "
					+ DateFormat.format("MM/dd/yy h:mmaa",
					System.currentTimeMillis());
			Log.d("SimpleIntentService", "Handling msg: " + msg);

			String SourceURL = intent.getStringExtra(PARAM_SOURCE_URL);
			String DestinationURL = intent.getStringExtra(PARAM_DESTINATION_URL);
			String ScreenName = intent.getStringExtra(PARAM_SCREEN_NAME);
			WebServicesPost.setAudit(Accountnumber, CustomerID, SourceURL, DestinationURL, ScreenName, ScreenResolution);
			Intent broadcastIntent = new Intent();
			broadcastIntent.setAction("com.mamlambo.intent.action.MESSAGE_PROCESSED");
			broadcastIntent.addCategory(Intent.CATEGORY_DEFAULT);
			sendBroadcast(broadcastIntent);
		} catch (Exception e) {

			e.printStackTrace();
		}
		// This runs after the try/catch, so the destination module is cleared after every intent,
		// including when the audit call or the broadcast threw.
		Constant.Companion.setDESTINATIONMODULE("");
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		super.onStartCommand(intent, startId, startId);
		Log.i("LocalService", "Received start id " + startId + ": " + intent);
		// START_STICKY asks the system to recreate the service after it has been killed.
		return Service.START_STICKY;
	}

}
