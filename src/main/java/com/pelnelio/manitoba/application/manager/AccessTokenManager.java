/*
 * Sends a form-encoded POST with caller-supplied headers and reports the outcome of an
 * access-token request to a TokenHandler. setHeaderandPostData builds the request into the shared
 * request field and then starts an AccessTokenTask. The task's doInBackground reads that field
 * with the injected OkHttp client and keeps the parsed access_token and token_type in task fields.
 * onPostExecute then picks exactly one TokenHandler callback on the main thread, so the request
 * must be assigned before the task runs, as setHeaderandPostData does.
 */
package com.pelnelio.manitoba.application.manager;

import android.content.Context;
import android.os.AsyncTask;

import com.pelnelio.manitoba.application.Utility.SLog;
import com.pelnelio.manitoba.application.Utility.Utils;
import com.pelnelio.manitoba.application.interfaces.TokenHandler;
import com.pelnelio.manitoba.utilities.GlobalAccess;

import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class AccessTokenManager {
    private static final String TAG = "AccessTokenManager";
    private static final MediaType JSON = MediaType.parse("application/x-www-form-urlencoded; charset=UTF-8");
    private Request request;
    private OkHttpClient client;

    private Context context;
    private TokenHandler tokenHandler;

    public AccessTokenManager(Context context, TokenHandler tokenHandler, OkHttpClient client) {
        this.context = context;
        this.tokenHandler = tokenHandler;
        this.client = client;
    }

    /**
     * Null or empty params give an empty form body, and null or empty headerParams add no headers;
     * the URL and params are written to the log.
     */
    protected void setHeaderandPostData(String Url, HashMap<String, String> params, HashMap<String, String> headerParams) {

        // Form-encoded body from the given params
        FormBody.Builder body = new FormBody.Builder();
        if (params != null && params.size() > 0) {
            Iterator<String> iterator = params.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                body.add(key, params.get(key));
            }
        }

        String url = Url;
        SLog.i(TAG, "  Gettoken  url=" + url + " params " + params);
        Request.Builder builder = new Request.Builder();
        if (headerParams != null && headerParams.size() > 0) {
            Iterator<String> iterator = headerParams.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                builder.addHeader(key, headerParams.get(key));
            }
        }
        builder.url(url);
        builder.post(body.build());
        // Stored in the field rather than passed to the task, so it has to be set before execute
        // below; a later call overwrites it.
        request = builder.build();

        new AccessTokenTask().execute();
    }

    public class AccessTokenTask extends AsyncTask<Void, Void, Void> {
        private Response apiResponse;
        private String apiResponseString;
        private String JsonResponse = "";
        private String token;
        private String token_type;
        private int code;
        private String successMessage;
        private String errorMessage;

        @Override
        protected Void doInBackground(Void... params) {
            // Exceptions below are only logged: if execute throws, apiResponse stays null; if
            // parsing throws after a 2xx reply, token stays null and onPostExecute hands null to
            // getAccessAtoken.
            try {
                apiResponse = client.newCall(request).execute();
                if (apiResponse.isSuccessful()) {
                    apiResponseString = apiResponse.body().string();
                    SLog.i(TAG, "  API Response=" + apiResponseString);
                    JSONObject jsonObject = new JSONObject(apiResponseString);
                    // optString yields "" for a missing key, so a 2xx reply without access_token
                    // still reaches getAccessAtoken, with an empty token.
                    token = jsonObject.optString("access_token");
                    token_type = jsonObject.optString("token_type");
                } else {
                    apiResponse.close();
                    errorMessage = "errormessage";
                }
            } catch (SocketTimeoutException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // A null response or a non-2xx reply goes to the else branch, which reports
            // noInternetAvailible when the device is offline at this moment and invalidToken
            // otherwise.
            if (apiResponse != null && apiResponse.isSuccessful()) {
                try {
                    if (errorMessage != null && !errorMessage.isEmpty()) {
                        tokenHandler.invalidToken();
                    } else {
                        tokenHandler.getAccessAtoken(token);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    tokenHandler.invalidToken();
                }
            } else {
                if (!Utils.isInternetConnected(GlobalAccess.getInstance().getApplicationContext()))
                    tokenHandler.noInternetAvailible();
                else {
                    tokenHandler.invalidToken();
                }
            }
        }
    }
}
