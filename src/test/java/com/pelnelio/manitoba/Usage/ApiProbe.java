package com.pelnelio.manitoba.Usage;

import android.os.Looper;

import com.pelnelio.manitoba.application.controller.OnAPIResponseListener;
import com.pelnelio.manitoba.application.data.AppData;

import org.json.JSONException;

import static org.robolectric.Shadows.shadowOf;

/**
 * The answer of one request made through a manager: the parsed data, or the error message.
 */
public class ApiProbe implements OnAPIResponseListener {
    public AppData data;
    public String error;

    public ApiProbe reset() {
        data = null;
        error = null;
        return this;
    }

    /** Waits for the answer, running the main looper where the request posts it. */
    public Object await() throws InterruptedException {
        for (int i = 0; i < 500 && data == null && error == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return data == null ? null : data.getData();
    }

    @Override
    public void onAPIResponse(AppData appData, String tag) {
        data = appData;
    }

    @Override
    public void onRequestFormatException(String message, String tag) {
        error = message;
    }

    @Override
    public void onAPIParsingException(JSONException e, String tag) {
        error = "parse";
    }

    @Override
    public void onInternalServerError(String message, String tag, int code, String json) {
        error = message;
    }
}
