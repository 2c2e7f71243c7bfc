/*
 * Checks connectivity before each API request and hands the work to a new RequestHandler built
 * with this instance's context, parser, listener and OkHttp client. Each of get, put, post and
 * delete first stores its arguments in fields. It then either reports
 * MessageConstants.NO_NETWORK_MESSAGE to the listener with result code 0 and an empty method name,
 * or dispatches the request. put, post and delete build the body the same way and differ only in
 * the RequestHandler method they call. Of the TokenHandler callbacks, only noInternetAvailible has
 * a body, and it sends that same offline report.
 */
package com.pelnelio.manitoba.application.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.pelnelio.manitoba.application.Utility.Utils;
import com.pelnelio.manitoba.application.constants.MessageConstants;
import com.pelnelio.manitoba.application.controller.OnAPIResponseListener;
import com.pelnelio.manitoba.application.interfaces.TokenHandler;
import com.pelnelio.manitoba.application.parser.ApiParser;
import com.pelnelio.manitoba.utilities.Constant;
import com.pelnelio.manitoba.utilities.GlobalAccess;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class CallSCMApi extends BroadcastReceiver implements TokenHandler {

    private static final String TAG = "CallSCMApi";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("text/plain");
    Request request;
    private Context context;
    private OkHttpClient client;

    private ApiParser apiParser;

    private OnAPIResponseListener onApiResponseListener;

    private String tag, url, json;

    private boolean isAsync, isGet, isEncryptionEnabled, isTokenRequired;

    private HashMap<String, Object> params;

    public CallSCMApi(Context context, ApiParser apiParser, OnAPIResponseListener onApiResponseListener, String tag) {
        this.context = context;
        // The client comes from OkHttpSingletonClient and is passed to every RequestHandler this
        // instance creates.
        client = OkHttpSingletonClient.getOkHttpClientInstance();
        this.apiParser = apiParser;
        this.onApiResponseListener = onApiResponseListener;
        this.tag = tag;
    }

    /**
     * Accepts null, and cancels with interruption any task that is not already cancelled.
     */
    public static void clearAsyncTask(AsyncTask<?, ?, ?> asyncTask) {
        if (asyncTask != null) {
            if (!asyncTask.isCancelled()) {
                asyncTask.cancel(true);
            }
        }
    }

    @Override
    public void getAccessAtoken(String token) {

    }

    @Override
    public void invalidToken() {

    }

    @Override
    public void noInternetAvailible() {
        onApiResponseListener.onInternalServerError(MessageConstants.NO_NETWORK_MESSAGE, tag, 0, "");
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Utils.isInternetConnected(GlobalAccess.getInstance().getApplicationContext());
    }

    /**
     * Sets no fields, so the listener, parser, client and tag stay null on an instance made this
     * way.
     */
    public CallSCMApi() {

    }

    /**
     * Takes no tag argument, so offline reports and the RequestHandler use the constructor's tag;
     * no request body is built.
     */
    public void get(String url, boolean isAsync, HashMap<String, String> headerParams) throws IOException {

        this.isAsync = isAsync;
        this.url = url;
        isGet = true;

        if (!Utils.isInternetConnected(GlobalAccess.getInstance().getApplicationContext())) {
            onApiResponseListener.onInternalServerError(MessageConstants.NO_NETWORK_MESSAGE, tag, 0, "");
        } else {
            new RequestHandler(context, apiParser, onApiResponseListener, tag, client).setHeadersGetData(this.url, headerParams, isAsync);
        }
    }

    /**
     * The tag parameter hides the field, so the offline report and the RequestHandler use this
     * argument, not the constructor's tag. params is read only after the connectivity check, so a
     * null map throws NullPointerException only when online.
     */
    public void put(String tag, String url, HashMap<String, Object> params, boolean isEncryptionEnabled, boolean isAsync, HashMap<String, String> headerParams) throws IOException {

        this.isAsync = isAsync;
        this.url = url;
        isGet = false;
        this.params = params;
        this.isEncryptionEnabled = isEncryptionEnabled;

        // Offline is reported to the listener and no request is made.
        if (!Utils.isInternetConnected(GlobalAccess.getInstance().getApplicationContext())) {
            onApiResponseListener.onInternalServerError(MessageConstants.NO_NETWORK_MESSAGE, tag, 0, "");
            return;
        }
        String requestBody;

        // A market place token is sent as-is instead of the JSON built from the params
        if (this.params.containsKey(Constant.Companion.getMARKET_PLACE_TOKEN_KEY())) {
            // The value must be a String or the cast throws ClassCastException.
            requestBody = (String) this.params.get(Constant.Companion.getMARKET_PLACE_TOKEN_KEY());
        } else {
            // Otherwise the params, tag and encryption flag go to Utils.paramsTojsonObject to
            // produce the text body.
            requestBody = Utils.paramsTojsonObject(tag, this.params, isEncryptionEnabled);
        }
        // Each call creates its own RequestHandler; isAsync is passed on unchanged.
        new RequestHandler(context, apiParser, onApiResponseListener, tag, client).setHeaderandPutData(this.url, requestBody, headerParams, this.isAsync);

    }

    /**
     * Same flow as put, sent through setHeaderandPostData. When offline, only the same report is
     * sent.
     */
    public void post(String tag, String url, HashMap<String, Object> params, boolean isEncryptionEnabled, boolean isAsync, HashMap<String, String> headerParams) throws IOException {

        this.isAsync = isAsync;
        this.url = url;
        isGet = false;
        this.params = params;
        this.isEncryptionEnabled = isEncryptionEnabled;

        if (!Utils.isInternetConnected(GlobalAccess.getInstance().getApplicationContext())) {
            onApiResponseListener.onInternalServerError(MessageConstants.NO_NETWORK_MESSAGE, tag, 0, "");
            return;
        }
        // The initial "" is always replaced by one of the two branches below.
        String requestBody = "";
        if (this.params.containsKey(Constant.Companion.getMARKET_PLACE_TOKEN_KEY())) {
            requestBody = (String) this.params.get(Constant.Companion.getMARKET_PLACE_TOKEN_KEY());
        } else {
            requestBody = Utils.paramsTojsonObject(tag, this.params, isEncryptionEnabled);
        }
        new RequestHandler(context, apiParser, onApiResponseListener, tag, client).setHeaderandPostData(this.url, requestBody, headerParams, this.isAsync);

    }

    /**
     * Builds the body exactly as put and post do and sends it through setHeaderAndDeleteData; like
     * them, it uses its own tag argument and reads params only when online.
     */
    public void delete(String tag, String url, HashMap<String, Object> params, boolean isEncryptionEnabled, boolean isAsync, HashMap<String, String> headerParams) throws IOException {
        this.isAsync = isAsync;
        this.url = url;
        this.params = params;
        isGet = false;
        this.isEncryptionEnabled = isEncryptionEnabled;
        if (!Utils.isInternetConnected(GlobalAccess.getInstance().getApplicationContext())) {
            onApiResponseListener.onInternalServerError(MessageConstants.NO_NETWORK_MESSAGE, tag, 0, "");
            return;
        }

        String requestBody = "";
        if (this.params.containsKey(Constant.Companion.getMARKET_PLACE_TOKEN_KEY())) {
            requestBody = (String) this.params.get(Constant.Companion.getMARKET_PLACE_TOKEN_KEY());
        } else {
            requestBody = Utils.paramsTojsonObject(tag, this.params, isEncryptionEnabled);
        }
        new RequestHandler(context, apiParser, onApiResponseListener, tag, client).setHeaderAndDeleteData(this.url, requestBody, headerParams, this.isAsync);
    }

}
