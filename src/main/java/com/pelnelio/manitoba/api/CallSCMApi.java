/*
 * Sends one HTTP request on a background AsyncTask and hands the reply to a
 * CreateRequestApi.GetResponse callback on the main thread. Use the Context constructor, which
 * creates the OkHttpClient and the dialog list, then setInterface, then get or post, which store a
 * Request that RunApiTask reads when it runs. doInBackground also dismisses every dialog added
 * through showDailoge, and onPostExecute routes the result to getResponse or getErrorResponse.
 */
package com.pelnelio.manitoba.api;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import com.pelnelio.manitoba.application.Utility.SLog;
import com.pelnelio.manitoba.utilities.SCMProgressDialog;

import java.io.IOException;
import java.util.Vector;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class CallSCMApi {
    private static final String TAG = "CallSCMApi";
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    Request request;
    Context context;
    CreateRequestApi.GetResponse response;
    OkHttpClient client;
    Vector<Dialog> progress;
    RunApiTask runApiTask;

    public CallSCMApi() {

    }

    /**
     * Cancels with interruption allowed, skipping a null task and one already cancelled.
     */
    public static void clearAsyncTask(final AsyncTask<?, ?, ?> task) {
        if (task != null && !task.isCancelled())
            task.cancel(true);
    }

    /**
     * Dismisses each dialog in the list; the list is not cleared, so dismissed dialogs stay in it.
     */
    public void dismissDialog() {
        if (progress != null) {
            for (Dialog dialog : progress) {
                dialog.dismiss();
            }
        }
    }

    public void get(String url, String object) throws IOException {
        RequestBody body = RequestBody.create(JSON, object);
        request = new Request.Builder().url(url).build();
        runApiTask = new RunApiTask();
        runApiTask.execute();
    }

    /**
     * Replaces any earlier request; the task started here reads whatever the request field holds
     * when it runs.
     */
    public void post(String url, String object) throws IOException {
        SLog.d(TAG, "Api url which is requested : " + url);
        SLog.d(TAG, "Encryted Value : " + object);
        RequestBody body = RequestBody.create(JSON, object);
        request = new Request.Builder().url(url).post(body).build();
        runApiTask = new RunApiTask();
        runApiTask.execute();
    }

    public CallSCMApi(Context context) {
        this.context = context;
        client = new OkHttpClient();
        progress = new Vector();
    }

    public void setInterface(CreateRequestApi.GetResponse response) {
        this.response = response;
    }

    public void showDailoge(String title, String message) {
        progress.add(new SCMProgressDialog().createDialogAndShow(context, message));
    }

    public class RunApiTask extends AsyncTask<Void, Void, Void> {
        String apiResponseString = "";
        Response apiResponse;
        int code;

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // Runs synchronously on the worker thread; a non-2xx status still yields a
                // Response, so only a network or I/O failure reaches the catch.
                apiResponse = client.newCall(request).execute();
                if (apiResponse.isSuccessful()) {
                    apiResponseString = apiResponse.body().string();
                } else {
                    code = apiResponse.code();
                    apiResponseString = apiResponse.body().string();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            dismissDialog();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            SLog.d(TAG, "Server Response : " + apiResponseString);
            // Example: a refused connection leaves apiResponse null, code 0 and the string empty,
            // so the callback gets getErrorResponse(0, ""), while a 404 gives
            // getErrorResponse(404, body).
            if (apiResponse != null) {
                if (apiResponse.isSuccessful()) {
                    response.getResponse(apiResponseString);
                } else {
                    response.getErrorResponse(code, apiResponseString);
                }
            } else {
                response.getErrorResponse(code, apiResponseString);
            }
        }
    }

}
