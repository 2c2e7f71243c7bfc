/*
 * Sends JSON requests with OkHttp and turns the server's wrapped replies into AppData or message
 * callbacks on an OnAPIResponseListener. Each set* method builds a Request whose tag object
 * carries the listener and request tag, and stores it in the request field. It then either starts
 * RunApiTask, which executes the call on an AsyncTask worker, or enqueues the call so that
 * ParseAsyncResponse parses the reply. Both tasks check server certificates against known pins,
 * unwrap the "error"/"result"/"Status"/"Data" envelope, give payload text to ApiParser, and report
 * on the main thread in onPostExecute.
 */
package com.pelnelio.manitoba.application.manager;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.api.CallSCMApi;
import com.pelnelio.manitoba.application.Utility.SLog;
import com.pelnelio.manitoba.application.Utility.Utils;
import com.pelnelio.manitoba.application.constants.MessageConstants;
import com.pelnelio.manitoba.application.controller.OnAPIResponseListener;
import com.pelnelio.manitoba.application.data.AppData;
import com.pelnelio.manitoba.application.data.ResponseTagAndCallBackData;
import com.pelnelio.manitoba.application.parser.ApiParser;
import com.pelnelio.manitoba.demandResponse.model.constant.DemandResponseConstant;
import com.pelnelio.manitoba.utilities.Constant;
import com.pelnelio.manitoba.utilities.GlobalAccess;
import com.pelnelio.manitoba.utilities.SCMProgressDialog;
import com.pelnelio.manitoba.utilities.SCMUtils;
import com.pelnelio.manitoba.utilities.SharedprefStorage;
import com.pelnelio.room.db.ScmDBHelper;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import javax.net.ssl.SSLHandshakeException;

import okio.Buffer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.CertificatePinner;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * One instance is bound to one listener, parser, request tag and client. The request and url
 * fields are overwritten by each set* call, and RunApiTask reads request and url from these fields
 * when it runs rather than from values captured at start.
 */
public class RequestHandler {

    private final static String TAG = "RequestHandler";
    /**
     * postlock guards the POST, PUT and DELETE builders and getlock guards the GET builder. Both
     * locks are static, so builders on different instances wait on each other, but a GET never
     * waits on a POST. The lock covers building the request and starting the task, not the network
     * call itself.
     */
    private final static Object postlock = new Object();
    private final static Object getlock = new Object();
    /**
     * Used for the localized message lookup through ScmDBHelper and SharedprefStorage and for
     * reading string resources.
     */
    private Context context;
    /**
     * Listener given at construction. It goes into each request's tag object, and RunApiTask falls
     * back to it when a call fails before the listener is read back from the request.
     */
    private OnAPIResponseListener onApiResponseListener;
    /**
     * Turns payload text into AppData for a given request tag. Both tasks call it, and it can
     * throw JSONException, which the tasks catch.
     */
    private ApiParser apiParser;
    /**
     * Last URL set; it is read only for debug logging in RunApiTask.
     */
    private String url;
    /**
     * Last built request. RunApiTask.doInBackground executes whatever this field holds when the
     * background step starts.
     */
    private Request request;
    /**
     * Tag given at construction. It goes into every request's tag object and becomes requestTag in
     * RunApiTask's catch blocks.
     */
    private String tag;
    private OkHttpClient client;
    private RunApiTask runApiTask;


    /**
     * Stores collaborators only; nothing is sent until a set* method is called, and every call
     * from this instance uses the client passed here.
     */
    public RequestHandler(Context context, ApiParser apiParser, OnAPIResponseListener onApiResponseListener, String tag, OkHttpClient okHttpClient) {

        this.context = context;
        this.apiParser = apiParser;
        this.onApiResponseListener = onApiResponseListener;
        this.tag = tag;
        this.client = okHttpClient;

    }

    /**
     * Tags listed here take the data path in RunApiTask even when Status is not "200" or "1" or
     * Data is "null". A new list is built on each call. If such a reply has no Data key,
     * getString("Data") throws JSONException, and the catch hands the whole body to the parser
     * instead.
     */
    private ArrayList getBlockedTag() {
        ArrayList listData = new ArrayList();
        listData.add("DR_CAMPAIN_TAG");
        listData.add("DRACTUAL_EXPECTED_USAGE_TAG");
        listData.add(DemandResponseConstant.Companion.getDEMAND_RESPONSE_DRGRIDDATA_TAG());
        listData.add(DemandResponseConstant.Companion.getDEMAND_RESPONSE_DRGRIDDATA_ACTIVE_TAG());
        listData.add(DemandResponseConstant.Companion.getDEMAND_RESPONSE_DRGRIDDATA_PAST_TAG());
        return listData;
    }



    /**
     * Enqueues the call on OkHttp's dispatcher instead of blocking a task thread. Both callbacks
     * run on an OkHttp background thread and read the listener and tag back from the request's tag
     * object, not from this instance's fields. The start time is captured once here so each
     * callback can log elapsed milliseconds.
     */
    private void handleAsyncRequest(Request request, String tag) {
        final Long timeTakenForApi = System.currentTimeMillis();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                final ResponseTagAndCallBackData responseTagAndCallBackData = (ResponseTagAndCallBackData) call.request().tag();
                Long timeTakenCompletedForApi = System.currentTimeMillis();
                SLog.e(TAG, "By API->" + responseTagAndCallBackData.getTag() + " and Time taken ->" + (timeTakenCompletedForApi - timeTakenForApi) + " miliseconds");


                final ResponseTagAndCallBackData responseTagAndCallBackDataResp = (ResponseTagAndCallBackData) call.request().tag();
                final OnAPIResponseListener onAPIResponseListener = responseTagAndCallBackDataResp.getOnAPIResponseListener();
                // onFailure calls the listener directly on the OkHttp thread, not through an
                // AsyncTask. With a network, the failure is reported as the service being down,
                // using the Common_Service_Unavailable text looked up by the saved language code.
                // Without a network, NO_NETWORK_MESSAGE is sent. Every path here passes status 0.
                if (Utils.isInternetConnected(GlobalAccess.getInstance().getApplicationContext())) {
                    String errorMessage = "";
                    errorMessage = ScmDBHelper.getInstance(context).getControlText(context.getString(R.string.Common_Service_Unavailable), SharedprefStorage.getInstance(context).loadPreferences(Constant.Companion.getLANGUAGE_CODE()));
                    // A lookup result of null, the text "null" or "" falls back to
                    // MessageConstants.SOMETHING_WRONG.
                    if (errorMessage != null && !errorMessage.equalsIgnoreCase("null") && !errorMessage.isEmpty()) {
                        onAPIResponseListener.onInternalServerError(errorMessage, responseTagAndCallBackDataResp.getTag(), 0,"");
                    } else {
                        onAPIResponseListener.onInternalServerError(MessageConstants.SOMETHING_WRONG, responseTagAndCallBackDataResp.getTag(), 0,"");
                    }
                } else {
                    onAPIResponseListener.onInternalServerError(MessageConstants.NO_NETWORK_MESSAGE, responseTagAndCallBackDataResp.getTag(), 0,"");
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final ResponseTagAndCallBackData responseTagAndCallBackDataResp = (ResponseTagAndCallBackData) call.request().tag();
                Long timeTakenCompletedForApi = System.currentTimeMillis();
                // Elapsed time only covers the wait until headers arrive; the body is read later
                // in ParseAsyncResponse.
                SLog.e(TAG, "By API->" + responseTagAndCallBackDataResp.getTag() + " and Time taken ->" + (timeTakenCompletedForApi - timeTakenForApi) + " miliseconds");

                // Parsing moves into an AsyncTask so that the listener is called from
                // onPostExecute on the main thread. execute() places it on AsyncTask's serial
                // executor, so it waits behind any other task started with execute().
                ParseAsyncResponse apiResponseParser = new ParseAsyncResponse(responseTagAndCallBackDataResp.getTag(), responseTagAndCallBackDataResp.getOnAPIResponseListener());
                apiResponseParser.execute(response);
            }
        });
    }

    /**
     * Used only for debug logging. The body is written into an okio Buffer and read back as UTF-8.
     * A request without a body, or one whose body fails to write, gives "". For example, a POST
     * built from params {"id":1} logs {"id":1}.
     */
    private String stringifyRequestBody(Request request) {
        if (null != request.body()) {
            try {
                final Request copy = request.newBuilder().build();
                final Buffer buffer = new Buffer();
                copy.body().writeTo(buffer);
                return buffer.readUtf8();
            } catch (final IOException e) {
                SLog.e(TAG, "Failed to stringify request body: " + e.getMessage());
            }
        }
        return "";
    }

    /**
     * Sends params as the body of a JSON DELETE. With isAsync false, the call runs in RunApiTask
     * on AsyncTask's serial executor. With isAsync true, it is enqueued and parsed by
     * ParseAsyncResponse, which lacks RunApiTask's tag-specific rules.
     */
    protected void setHeaderAndDeleteData(String url, String params, HashMap<String, String> headers, boolean isAsync) {
        synchronized (postlock) {
            SLog.i(TAG, " Post  TAG==" + tag + "  url=" + url + " params== " + params + " header ==" + headers);
            this.url = url;
            // params is sent as given with the CallSCMApi.JSON media type; it is not checked as
            // JSON here.
            RequestBody body = RequestBody.create(CallSCMApi.JSON, params);
            Request.Builder requestBuilder = new Request.Builder();
            // A null or empty map adds no headers. Entries go onto a fresh builder, so nothing
            // carries over from an earlier request.
            if (headers != null && headers.size() > 0) {
                Set<String> keys = headers.keySet();
                for (String key : keys) {
                    requestBuilder.addHeader(key, headers.get(key));
                }
            }

            requestBuilder.url(url);
            // The tag object is how the callbacks and tasks recover the listener and request tag,
            // because they read call.request().tag() or request.tag() rather than this instance's
            // fields.
            requestBuilder.tag(new ResponseTagAndCallBackData(onApiResponseListener, tag));


            requestBuilder.delete(body);
            this.request = requestBuilder.build();

            // RunApiTask takes no arguments and executes the request field, so that field must be
            // set before the task starts.
            if (!isAsync) {

                runApiTask = new RunApiTask();
                runApiTask.execute();
            } else {

                handleAsyncRequest(this.request, tag);
            }

        }
    }

    /**
     * Builds a POST with params as the JSON body and dispatches it like the other builders. POST,
     * PUT and DELETE share postlock, so a POST waits while a PUT or DELETE from any instance is
     * being built.
     */
    protected void setHeaderandPostData(String url, String params, HashMap<String, String> headers, boolean isAsync) {
        synchronized (postlock) {
            SLog.i(TAG, " Post  TAG==" + tag + "  url=" + url + " params== " + params + " header ==" + headers);
            this.url = url;
            RequestBody body = RequestBody.create(CallSCMApi.JSON, params);
            Request.Builder requestBuilder = new Request.Builder();
            if (headers != null && headers.size() > 0) {
                Set<String> keys = headers.keySet();
                for (String key : keys) {
                    requestBuilder.addHeader(key, headers.get(key));
                }
            }

            requestBuilder.url(url);
            requestBuilder.tag(new ResponseTagAndCallBackData(onApiResponseListener, tag));


            requestBuilder.post(body);
            this.request = requestBuilder.build();

            if (!isAsync) {

                runApiTask = new RunApiTask();
                runApiTask.execute();
            } else {

                handleAsyncRequest(this.request, tag);
            }

        }
    }

    /**
     * Builds a PUT with params as the JSON body. isAsync chooses between RunApiTask and
     * handleAsyncRequest as in the other body-carrying builders.
     */
    protected void setHeaderandPutData(String url, String params, HashMap<String, String> headers, boolean isAsync) {
        synchronized (postlock) {
            SLog.i(TAG, " Put  TAG==" + tag + "  url=" + url + " params== " + params + " header ==" + headers);
            this.url = url;
            RequestBody body = RequestBody.create(CallSCMApi.JSON, params);
            Request.Builder requestBuilder = new Request.Builder();
            if (headers != null && headers.size() > 0) {
                Set<String> keys = headers.keySet();
                for (String key : keys) {
                    requestBuilder.addHeader(key, headers.get(key));
                }
            }

            requestBuilder.url(url);
            requestBuilder.tag(new ResponseTagAndCallBackData(onApiResponseListener, tag));


            requestBuilder.put(body);
            this.request = requestBuilder.build();

            if (!isAsync) {

                runApiTask = new RunApiTask();
                runApiTask.execute();
            } else {

                handleAsyncRequest(this.request, tag);
            }

        }
    }

    /**
     * Builds a GET without a body under getlock. Unlike the body-carrying builders, the
     * synchronous path uses THREAD_POOL_EXECUTOR, so several GET tasks can run in parallel instead
     * of queuing on the serial executor.
     */
    protected void setHeadersGetData(String url, HashMap<String, String> headers, boolean isAsync) {
        synchronized (getlock) {
            SLog.i(TAG, "  Get TAG==" + tag + "  url=" + url + " header " + headers);
            this.url = url;
            Request.Builder requestBuilder = new Request.Builder();
            if (headers != null && headers.size() > 0) {
                Set<String> keys = headers.keySet();
                for (String key : keys) {
                    requestBuilder.addHeader(key, headers.get(key));
                }
            }

            requestBuilder.tag(new ResponseTagAndCallBackData(onApiResponseListener, tag));
            requestBuilder.url(url);

            requestBuilder.get();
            this.request = requestBuilder.build();
            if (!isAsync) {


                runApiTask = new RunApiTask();
                runApiTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

            } else {

                handleAsyncRequest(this.request, tag);

            }


        }
    }


    /**
     * Executes the handler's current request synchronously in doInBackground and records the
     * outcome in its fields: body text, appdata, success or error message, and certificate and
     * cancel flags. onPostExecute then chooses which listener callback to make from those fields.
     * It makes none if the call was canceled or no listener is set.
     */
    public class RunApiTask extends AsyncTask<Void, Void, Void> {
        Response apiResponse;
        /**
         * Result of ApiParser. It stays null when nothing was parsed and is then passed to
         * onAPIResponse as null.
         */
        AppData appdata;
        /**
         * successMessage stays null unless a Status "1" reply carries only a Message. errorMessage
         * starts as "" and is set from error envelopes, Message fields or the service-unavailable
         * fallback. onPostExecute checks successMessage before errorMessage.
         */
        String apiResponseString = "", errorMessage = "", successMessage;
        OnAPIResponseListener onApiResponseListener;
        /**
         * Set when no peer certificate matches a known pin or the TLS handshake fails.
         * onPostExecute then reports "Please Update App" instead of parsing.
         */
        private boolean isCertificateExpired;
        int code;
        /**
         * Read from the request's tag object before the call executes. The catch blocks reset it
         * to the handler's tag.
         */
        private String requestTag = "";
        /**
         * True only when an IOException carries the message "Canceled". It suppresses every
         * listener callback and every dialog change.
         */
        private boolean isCallCanceled;
        /**
         * Message field of a successful Result, copied onto the parsed AppData.
         */
        String message;

        @Override
        protected Void doInBackground(Void... params) {

            try {
                Long timeTakenForApi = System.currentTimeMillis();
                // The call is stored in OkHttpSingletonClient's calls map under its tag before
                // executing. onPostExecute removes it when it reports a result, and its presence
                // decides whether the progress dialog is hidden.
                Call call = client.newCall(request);
                ResponseTagAndCallBackData responseTagAndCallBackData = (ResponseTagAndCallBackData) request.tag();
                requestTag = responseTagAndCallBackData.getTag();
                OkHttpSingletonClient.getCallsMap().put(requestTag, call);
                // Blocks this worker thread until a response arrives. An exception thrown here
                // skips the listener assignment below, which the catch blocks make up for.
                apiResponse = call.execute();
                onApiResponseListener = responseTagAndCallBackData.getOnAPIResponseListener();
                if (apiResponse.isSuccessful()) {

                    // A null handshake means no TLS, so there is nothing to pin and the check
                    // passes. Otherwise the check starts as failed and passes as soon as any one
                    // peer certificate's pin is in Utils.getPinsAsArrayList(). Pins that miss are
                    // logged.
                    if (apiResponse.handshake() != null) {
                        isCertificateExpired = true;
                        // Compare the server certificates against the app's known pins
                        for (Certificate certificate : apiResponse.handshake().peerCertificates()) {
                            if (Utils.getPinsAsArrayList().contains(CertificatePinner.pin(certificate))) {

                                isCertificateExpired = false;
                                break;
                            } else {
                                SLog.e("TAG", CertificatePinner.pin(certificate));
                            }
                        }
                    }else{
                        isCertificateExpired = false;
                    }

                    // A failed pin check closes the body unread, leaving apiResponseString as ""
                    // and appdata null.
                    if (isCertificateExpired) {
                        apiResponse.body().close();
                    }
                    if(!isCertificateExpired) {

                        // string() reads the whole body and can be read only once. The text is
                        // kept in apiResponseString for both the parse here and the status pass in
                        // onPostExecute.
                        apiResponseString = apiResponse.body().string();
                        SLog.d(TAG, String.format("TAG %s %s URL: %s", requestTag, Constant.Companion.getAPI_REQUEST_TAG(), url));
                        SLog.d(TAG, String.format("TAG %s %s Request_Body: %s", requestTag, Constant.Companion.getAPI_REQUEST_TAG(), stringifyRequestBody(request)));
                        SLog.d(TAG, String.format("TAG %s %s Response: %s", requestTag, Constant.Companion.getAPI_REQUEST_TAG(), apiResponseString));
                        apiResponse.body().close();
                        Long timeTakenCompletedForApi = System.currentTimeMillis();
                        SLog.e(TAG, "By API->" + requestTag + " and Time taken ->" + (timeTakenCompletedForApi - timeTakenForApi) + " miliseconds");
                        SLog.d(TAG, "TAG " + requestTag + "  Server Response : " + apiResponseString);
                        try {
                            // The reply is an envelope: a top-level "error" object, or a "result"
                            // with a "responsestatus" of "1", "-1" or "0". A JSON object with
                            // neither key is given to the parser whole. Any JSONException in this
                            // block, including a body that is not a JSON object, falls to the
                            // catch, which also gives the whole body to the parser.
                            JSONObject jsonObject = new JSONObject(apiResponseString);
                            if (jsonObject.has("error")) {
                                JSONObject mainObject = jsonObject.getJSONObject("error");
                                if (mainObject.has("Message")) {
                                    errorMessage = mainObject.getString("Message");
                                } else if (mainObject.has("StatusMessage")) {
                                    errorMessage = mainObject.getString("StatusMessage");
                                }
                            } else if (jsonObject.has("result")) {
                                // optString gives "" for a missing key. A result without
                                // responsestatus therefore matches no branch, leaving appdata null
                                // and no message, which ends in onAPIResponse(null, tag).
                                final String responseStatus = jsonObject.optString("responsestatus");
                                if (responseStatus != null && responseStatus.equalsIgnoreCase("1")) {
                                    // The result is reread as text and tokenized only to learn its
                                    // type. A string result matches neither instanceof branch
                                    // below.
                                    Object json = new JSONTokener(jsonObject.getString("result")).nextValue();
                                    // For GET_PDF_STATEMENT_OF_ACCOUNT, the result text itself is
                                    // parsed, and an empty result is passed as "". When the result
                                    // is a plain string, neither branch below runs, so this
                                    // appdata is what reaches the listener.
                                    if (requestTag.equalsIgnoreCase("GET_PDF_STATEMENT_OF_ACCOUNT")) {
                                        if (jsonObject.has("result") && jsonObject.getString("result") != null && !jsonObject.getString("result").equals("")) {
                                            appdata = apiParser.parseApiResponse(jsonObject.getString("result"), requestTag);
                                        } else {
                                            appdata = apiParser.parseApiResponse("", requestTag);
                                        }
                                    }
                                    if (json instanceof JSONObject) {

                                        JSONObject mainObject = jsonObject.getJSONObject("result");
                                        if (mainObject.has("Status")) {
                                            // Data counts as the payload when the tag is in
                                            // getBlockedTag(), or when Status is "200" or "1" and
                                            // Data is present and not the text "null". For
                                            // example, {"Status":"1","Data":{"Id":5}} parses
                                            // {"Id":5}, while {"Status":"1","Data":null} falls to
                                            // the message branches below.
                                            if (getBlockedTag().contains(requestTag) || ((mainObject.getString("Status").equalsIgnoreCase("200") || mainObject.getString("Status").equalsIgnoreCase("1")) && mainObject.has("Data") && !mainObject.getString("Data").equalsIgnoreCase("null"))) {
                                                if (mainObject.has("Message")) {
                                                    message = mainObject.optString("Message");
                                                }
                                                // Data is turned into text and tokenized to learn
                                                // its type. When the raw value is a String holding
                                                // JSON, that string is passed unchanged; otherwise
                                                // the object or array is reserialized. A Boolean
                                                // becomes "true" or "false", and any other value
                                                // passes as its text, so Data 42 reaches the parser
                                                // as "42".
                                                Object data = new JSONTokener(mainObject.getString("Data")).nextValue();
                                                if (data instanceof JSONObject) {
                                                    if (mainObject.get("Data") instanceof String) {
                                                        appdata = apiParser.parseApiResponse(mainObject.getString("Data"), requestTag);
                                                    } else {
                                                        appdata = apiParser.parseApiResponse(mainObject.getJSONObject("Data").toString(), requestTag);
                                                    }
                                                } else if (data instanceof JSONArray) {
                                                    if (mainObject.get("Data") instanceof String) {
                                                        appdata = apiParser.parseApiResponse(mainObject.getString("Data"), requestTag);
                                                    } else {
                                                        appdata = apiParser.parseApiResponse(mainObject.getJSONArray("Data").toString(), requestTag);
                                                    }
                                                } else if (data instanceof Boolean) {
                                                    appdata = apiParser.parseApiResponse(data + "", requestTag);
                                                } else {
                                                    appdata = apiParser.parseApiResponse(mainObject.getString("Data").toString(), requestTag);
                                                }
                                                // The Result's Message is attached only when it is
                                                // real text. A null AppData from the parser throws
                                                // here and ends in the generic catch.
                                                if (message != null && !message.equalsIgnoreCase("null") && !message.isEmpty()) {
                                                    appdata.setMessage(message);
                                                }

                                            } else {
                                                // These two checks read the handler's tag field
                                                // rather than requestTag. For these tags none of the
                                                // message branches below run, so this branch sets no
                                                // success or error message.
                                                if("CONTACT_UPDATE".equalsIgnoreCase(tag) || "PRE_SAVE_SETTING".equalsIgnoreCase(tag)){
                                                    if (mainObject.getString("Status").equalsIgnoreCase("200") && mainObject.has("Data") && !mainObject.getString("Data").equalsIgnoreCase("null")) {
                                                        successMessage = "";
                                                        appdata = apiParser.parseApiResponse(mainObject.toString(), requestTag);
                                                    }

                                                }else if (mainObject.getString("Status").equalsIgnoreCase("1") && mainObject.has("Data") && mainObject.getString("Data").equalsIgnoreCase("null") && mainObject.has("Message") && !mainObject.getString("Message").equalsIgnoreCase("null") && !mainObject.getString("Message").isEmpty()) {
                                                    // Status "1" with Data "null" and a real Message is
                                                    // a success that carries only text. For example,
                                                    // {"Status":"1","Data":null,"Message":"Saved"} sets
                                                    // successMessage to "Saved". For
                                                    // REG_STEP_VERIFICIATION_TWO_TAG the message is
                                                    // cleared and the whole Result object is parsed
                                                    // instead.
                                                    successMessage = mainObject.getString("Message");
                                                    if("REG_STEP_VERIFICIATION_TWO_TAG".equalsIgnoreCase(requestTag)){
                                                        successMessage = "";
                                                        appdata = apiParser.parseApiResponse(mainObject.toString(), requestTag);
                                                    }
                                                } else if (mainObject.getString("Status").equalsIgnoreCase("1") && mainObject.has("Data") && mainObject.getString("Data").equalsIgnoreCase("null") && mainObject.has("Message") && mainObject.getString("Message").equalsIgnoreCase("null")) {
                                                    // Status "1" with both Data and Message "null" sets
                                                    // nothing, except for GET_OTP, whose whole Result
                                                    // object is parsed. Other tags then reach
                                                    // onAPIResponse with null data.
                                                    if("GET_OTP".equalsIgnoreCase(requestTag)){
                                                        successMessage = "";
                                                        appdata = apiParser.parseApiResponse(mainObject.toString(), requestTag);
                                                    }
                                                } else {
                                                    // Status "0" with Data still yields data, dispatched
                                                    // on Data's actual JSON type. A number falls to
                                                    // getJSONArray, which throws and sends the whole
                                                    // body to the parser through the JSONException
                                                    // catch.
                                                    if (mainObject.getString("Status").equalsIgnoreCase("0") && mainObject.has("Data") && !mainObject.getString("Data").equalsIgnoreCase("null")) {
                                                        if (mainObject.get("Data") instanceof String) {
                                                            appdata = apiParser.parseApiResponse(mainObject.getString("Data"), requestTag);
                                                        } else if (mainObject.get("Data") instanceof Boolean) {
                                                            appdata = apiParser.parseApiResponse(mainObject.getBoolean("Data") + "", requestTag);
                                                        } else if (mainObject.get("Data") instanceof JSONObject) {
                                                            appdata = apiParser.parseApiResponse(mainObject.getJSONObject("Data") + "", requestTag);
                                                        } else {
                                                            appdata = apiParser.parseApiResponse(mainObject.getJSONArray("Data").toString(), requestTag);
                                                        }
                                                    } else if (mainObject.has("Message") && !mainObject.getString("Message").equalsIgnoreCase("null") && !mainObject.getString("Message").isEmpty()) {
                                                        // Any other Status with a real Message becomes the
                                                        // error text. For example,
                                                        // {"Status":"0","Data":null,"Message":"Invalid PIN"}
                                                        // gives errorMessage "Invalid PIN".
                                                        errorMessage = mainObject.getString("Message");
                                                    } else {
                                                        // With no usable Message, the localized
                                                        // Common_Service_Unavailable text is used, falling
                                                        // back to SOMETHING_WRONG when the lookup gives
                                                        // null, "null" or "".
                                                        String serviceUnavailableMessage = ScmDBHelper.getInstance(context).getControlText(context.getString(R.string.Common_Service_Unavailable), SharedprefStorage.getInstance(context).loadPreferences(Constant.Companion.getLANGUAGE_CODE()));
                                                        if (serviceUnavailableMessage != null && !serviceUnavailableMessage.equalsIgnoreCase("null") && !serviceUnavailableMessage.isEmpty()) {
                                                            errorMessage = serviceUnavailableMessage;
                                                        } else {
                                                            errorMessage = MessageConstants.SOMETHING_WRONG;
                                                        }
                                                    }
                                                }

                                            }
                                        } else {
                                            // A Result object without Status is parsed whole.
                                            appdata = apiParser.parseApiResponse(jsonObject.getJSONObject("result").toString(), requestTag);
                                        }
                                    } else if (json instanceof JSONArray) {

                                        JSONArray resultArray = jsonObject.getJSONArray("result");
                                        // An empty result array is not passed to the parser. A
                                        // real top-level "message" becomes the error; otherwise
                                        // nothing is set and onAPIResponse receives null data.
                                        if (resultArray.length() == 0) {
                                            if (jsonObject.optString("message") != null && !jsonObject.optString("message").isEmpty() && !jsonObject.optString("message").equalsIgnoreCase("null")) {
                                                errorMessage = jsonObject.optString("message");
                                            }
                                        } else {
                                            appdata = apiParser.parseApiResponse(resultArray.toString(), requestTag);
                                        }

                                    }

                                } else if (responseStatus != null && responseStatus.equalsIgnoreCase("-1")) {
                                    // responsestatus "-1" and "0" both take the error text from
                                    // result.Message. A missing Message gives "", so errorMessage
                                    // stays empty and the listener gets onAPIResponse with null
                                    // data. A result that is not an object throws and is handed to
                                    // the parser whole by the catch.
                                    JSONObject mainObject = jsonObject.getJSONObject("result");
                                    errorMessage = mainObject.optString("Message");

                                } else if (responseStatus != null && responseStatus.equalsIgnoreCase("0")) {
                                    JSONObject mainObject = jsonObject.getJSONObject("result");
                                    errorMessage = mainObject.optString("Message");
                                }

                            } else {

                                // A JSON object with neither "error" nor "result" is handed to the
                                // parser whole.
                                appdata = apiParser.parseApiResponse(apiResponseString, requestTag);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            try {
                                // Fallback for bodies the envelope code could not read: the parser
                                // gets the raw text. If it also throws, appdata keeps whatever
                                // value it had.
                                appdata = apiParser.parseApiResponse(apiResponseString, requestTag);

                            } catch (JSONException je) {
                                je.printStackTrace();
                            }
                        }

                    }

                } else {
                    // Non-2xx replies keep the HTTP code and read an error message from an "error"
                    // object when the body has one. A body that is not a JSON object throws to the
                    // generic catch, leaving errorMessage empty, so onPostExecute uses the
                    // service-unavailable fallback.
                    code = apiResponse.code();
                    apiResponseString = apiResponse.body().string();
                    SLog.d(TAG, String.format("TAG %s %s URL: %s", requestTag, Constant.Companion.getAPI_REQUEST_TAG(), url));
                    SLog.d(TAG, String.format("TAG %s %s Request_Body: %s", requestTag, Constant.Companion.getAPI_REQUEST_TAG(), stringifyRequestBody(request)));
                    SLog.d(TAG, String.format("TAG %s %s Response : %s", requestTag, Constant.Companion.getAPI_REQUEST_TAG(), apiResponseString));
                    SLog.d(TAG, "TAG " + requestTag + "  Server Response : " + apiResponseString);

                    JSONObject jsonObject = new JSONObject(apiResponseString);
                    if (jsonObject.has("error")) {
                        JSONObject mainObject = jsonObject.getJSONObject("error");
                        if (mainObject.has("Message")) {
                            errorMessage = mainObject.getString("Message");
                        } else if (mainObject.has("StatusMessage")) {
                            errorMessage = mainObject.getString("StatusMessage");
                        }
                    }
                }

            } catch (SocketTimeoutException e) {
                // The timeout and handshake catches must come before IOException because both are
                // subclasses of it. Each catch restores the listener and tag from the handler,
                // since the exception may have come before the listener was read from the request.
                e.printStackTrace();
                onApiResponseListener = RequestHandler.this.onApiResponseListener;
                requestTag = tag;
            } catch (SSLHandshakeException e) {
                // A failed TLS handshake is reported the same way as a pin mismatch.
                isCertificateExpired = true;
                e.printStackTrace();
                onApiResponseListener = RequestHandler.this.onApiResponseListener;
                requestTag = tag;
            } catch (IOException e) {
                onApiResponseListener = RequestHandler.this.onApiResponseListener;
                requestTag = tag;
                // Only an IOException whose message is "Canceled", ignoring case, counts as a
                // cancel. Other I/O errors leave apiResponse null and are reported as network or
                // service errors.
                isCallCanceled = !TextUtils.isEmpty(e.getMessage()) && e.getMessage().equalsIgnoreCase("Canceled");
            } catch (Exception e) {
                e.printStackTrace();
                // Covers JSON errors in the non-2xx branch and runtime failures during parsing.
                // Fields set before the throw are still used by onPostExecute.
                requestTag = tag;
                onApiResponseListener = RequestHandler.this.onApiResponseListener;
            }
            return null;
        }

        /**
         * Runs on the main thread after doInBackground and turns the recorded fields into one of
         * four outcomes: the pin-failure message, success-path callbacks, failure-path callbacks,
         * or, for a canceled call or missing listener, at most hiding the progress dialog.
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            SLog.e("APITask", "Call Cancelled: " + isCallCanceled);
            // requestTag is replaced with "" when SCMUtils reports it empty, so the string checks
            // below run on a value.
            if (SCMUtils.isEmptyString(requestTag)) {
                requestTag = "";
            }
            // A canceled call gets no callback, and its calls-map entry is not removed here.
            if (onApiResponseListener != null && !isCallCanceled) {
                if (!TextUtils.isEmpty(requestTag) && OkHttpSingletonClient.getCallsMap().get(requestTag) != null) {
                    OkHttpSingletonClient.getCallsMap().remove(requestTag);
                }
                if (!isCertificateExpired) {
                    // apiResponse is null when execute() threw, so every exception from the call
                    // lands in the failure branch below.
                    if (apiResponse != null && apiResponse.isSuccessful()) {
                        try {
                            String stausMessage = "";
                            int status = -1;
                            // The body is parsed a second time to pull the numeric Status for the
                            // callback. A successful body that is not a JSON object throws here
                            // and ends in onAPIParsingException, even when doInBackground produced
                            // data. The same happens for a result that is a plain string outside
                            // GET_PDF_STATEMENT_OF_ACCOUNT.
                            if (apiResponseString != null) {
                                JSONObject jsonObject = new JSONObject(apiResponseString);
                                if (jsonObject.has("result")) {
                                    // The PDF tag's result is text, so status is fixed at 1 and
                                    // getString only confirms that the key can be read.
                                    if (requestTag.equalsIgnoreCase("GET_PDF_STATEMENT_OF_ACCOUNT")) {
                                        status = 1;
                                        jsonObject.getString("result");
                                    } else if (!(jsonObject.get("result") instanceof JSONArray)) {
                                        JSONObject mainObject = jsonObject.getJSONObject("result");
                                        if (mainObject.has("Status")) {
                                            // getInt also accepts numeric strings, so "200" gives
                                            // 200. A non-numeric Status throws and ends in
                                            // onAPIParsingException.
                                            status = mainObject.getInt("Status");
                                        }
                                        // For CHECK_PAYMENT_ARRANGEMENT_ELIGIBILITY only, the
                                        // whole Result text is kept when it has Data, to be passed
                                        // as the fourth callback argument with an error.
                                        if (requestTag.equalsIgnoreCase("CHECK_PAYMENT_ARRANGEMENT_ELIGIBILITY")) {
                                            if (mainObject.has("Data")) {
                                                stausMessage = mainObject.toString();
                                            } else {
                                                stausMessage = "";
                                            }
                                        }
                                    }
                                }
                            }

                            // Precedence is success message, then error message, then data.
                            // Success and error messages both go through onInternalServerError and
                            // differ only by the status argument. For example, Status "1" with
                            // Message "Saved" and Data null calls onInternalServerError("Saved",
                            // requestTag, 1, "").
                            if (successMessage != null && !successMessage.isEmpty()) {
                                // A status of -1 means no Status was found, and it is reported as
                                // 1.
                                if (status == -1) {
                                    onApiResponseListener.onInternalServerError(successMessage, requestTag, 1,"");
                                } else {
                                    onApiResponseListener.onInternalServerError(successMessage, requestTag, status,"");
                                }

                            } else {
                                if (errorMessage != null && !errorMessage.isEmpty()) {
                                    // For example, {"error":{"Message":"Expired"}} on HTTP 200
                                    // leaves status -1, so the call is
                                    // onInternalServerError("Expired", tag, 1, "").
                                    if (status == -1) {

                                        onApiResponseListener.onInternalServerError(errorMessage, requestTag, 1,"");
                                    }else{
                                        // For example, responsestatus "0" with result
                                        // {"Status":0,"Message":"Not eligible","Data":{"A":1}} on
                                        // this tag passes "Not eligible", status 0, and the whole
                                        // Result text.
                                        if (requestTag.equalsIgnoreCase("CHECK_PAYMENT_ARRANGEMENT_ELIGIBILITY") && (stausMessage!=null && !stausMessage.equals(""))) {
                                            onApiResponseListener.onInternalServerError(errorMessage, requestTag, status, stausMessage);
                                        } else {
                                            onApiResponseListener.onInternalServerError(errorMessage, requestTag, status, "");
                                        }
                                    }
                                } else {
                                    // With neither message set, the parsed AppData is delivered,
                                    // and it may be null.
                                    onApiResponseListener.onAPIResponse(appdata, requestTag);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any exception in the status pass, or one thrown by a listener
                            // callback above, is reported as a parsing failure with null data.
                            onApiResponseListener.onAPIParsingException(null, requestTag);
                        }
                    } else {
                        // Failure branch, for a non-2xx reply or an exception during the call.
                        // With a network, a server error message wins; otherwise the localized
                        // service-unavailable text or SOMETHING_WRONG is sent. Without a network,
                        // NO_NETWORK_MESSAGE is sent. Every path here passes status 0.
                        if (Utils.isInternetConnected(GlobalAccess.getInstance().getApplicationContext())) {
                            if (errorMessage != null && !errorMessage.isEmpty()) {
                                onApiResponseListener.onInternalServerError(errorMessage, requestTag, 0, "");
                            } else {
                                String errorMessage = "";
                                errorMessage = ScmDBHelper.getInstance(context).getControlText(context.getString(R.string.Common_Service_Unavailable), SharedprefStorage.getInstance(context).loadPreferences(Constant.Companion.getLANGUAGE_CODE()));
                                if (errorMessage != null && !errorMessage.equalsIgnoreCase("null") && !errorMessage.isEmpty()) {
                                    onApiResponseListener.onInternalServerError(errorMessage, requestTag, 0, "");
                                } else {
                                    onApiResponseListener.onInternalServerError(MessageConstants.SOMETHING_WRONG, requestTag, 0, "");
                                }
                            }
                        } else {
                            onApiResponseListener.onInternalServerError(MessageConstants.NO_NETWORK_MESSAGE, requestTag, 0, "");
                        }
                    }
                }else{
                    // A pin mismatch or TLS handshake failure sends this fixed English text with
                    // status 0.
                    onApiResponseListener.onInternalServerError("Please Update App", requestTag, 0,"");
                }
            } else {
                SLog.e("Hide Dialog", "From: RunApiTask");
                // Reached for a canceled call or a null listener. The !isCallCanceled check means
                // only the null-listener case can hide the dialog, and only while the tag is still
                // in the calls map. SET_AUDIT_TAG calls never hide it.
                if (!TextUtils.isEmpty(requestTag) && OkHttpSingletonClient.getCallsMap().containsKey(requestTag) && !isCallCanceled) {
                    if (requestTag != null && !requestTag.equalsIgnoreCase("SET_AUDIT_TAG")) {
                        SCMProgressDialog.hideProgressDialog();
                    }
                }
            }
        }
    }

    /**
     * Parses a response already received by an enqueued call, using the listener and tag from the
     * request's tag object. It reads the same envelope as RunApiTask with fewer cases. There are
     * no tag-specific rules, Data is parsed only when it is an object or array, errors always
     * carry status 0, success messages always carry status 1, and exceptions are only logged.
     */
    public class ParseAsyncResponse extends AsyncTask<Response, Void, Void> {
        OnAPIResponseListener onApiResponseListener;
        /**
         * This field shadows the handler's tag field; everything in this task uses the tag passed
         * in.
         */
        String tag;
        Response apiResponse;
        AppData appdata;
        String apiResponseString = "", errorMessage = "", successMessage;
        int code;
        private boolean isCertificateExpired;


        public ParseAsyncResponse(String tag, OnAPIResponseListener onApiResponseListener) {
            this.tag = tag;
            this.onApiResponseListener = onApiResponseListener;
        }

        @Override
        protected Void doInBackground(Response... params) {
            try {
                // The single Response passed to execute() is used, and its body is read here, off
                // the main thread.
                apiResponse = params[0];
                if (apiResponse.isSuccessful()) {
                    // Same pin check as RunApiTask: without TLS it passes; otherwise at least one
                    // peer certificate's pin must be in the known list.
                    if (apiResponse.handshake() != null) {
                        isCertificateExpired = true;
                        // Compare the server certificates against the app's known pins
                        for (Certificate certificate : apiResponse.handshake().peerCertificates()) {
                            if (Utils.getPinsAsArrayList().contains(CertificatePinner.pin(certificate))) {

                                isCertificateExpired = false;
                                break;
                            } else {
                                SLog.e("TAG", CertificatePinner.pin(certificate));
                            }
                        }
                    } else {
                        isCertificateExpired = false;
                    }
                    if (isCertificateExpired) {
                        apiResponse.body().close();
                    }
                    if(!isCertificateExpired) {
                        apiResponseString = apiResponse.body().string();
                        apiResponse.body().close();
                        SLog.d(TAG, "TAG " + tag + "  Server Response : " + apiResponseString);
                        try {
                            JSONObject jsonObject = new JSONObject(apiResponseString);
                            if (jsonObject.has("error")) {
                                JSONObject mainObject = jsonObject.getJSONObject("error");
                                if (mainObject.has("Message")) {
                                    errorMessage = mainObject.getString("Message");
                                } else if (mainObject.has("StatusMessage")) {
                                    errorMessage = mainObject.getString("StatusMessage");
                                }
                            } else if (jsonObject.has("result")) {
                                final String responseStatus = jsonObject.optString("responsestatus");
                                if (responseStatus != null && responseStatus.equalsIgnoreCase("1")) {
                                    Object json = new JSONTokener(jsonObject.getString("result")).nextValue();
                                    if (json instanceof JSONObject) {

                                        JSONObject mainObject = jsonObject.getJSONObject("result");
                                        if (mainObject.has("Status")) {
                                            // There is no getBlockedTag() bypass here. Data that
                                            // is a number or boolean leaves appdata null, so the
                                            // listener gets onAPIResponse(null, tag). Data that is
                                            // a string holding JSON makes getJSONObject or
                                            // getJSONArray throw, so the whole body goes to the
                                            // parser.
                                            if (((mainObject.getString("Status").equalsIgnoreCase("200") || mainObject.getString("Status").equalsIgnoreCase("1")) && mainObject.has("Data") && !mainObject.getString("Data").equalsIgnoreCase("null"))) {
                                                Object data = new JSONTokener(mainObject.getString("Data")).nextValue();
                                                if (data instanceof JSONObject) {
                                                    appdata = apiParser.parseApiResponse(mainObject.getJSONObject("Data").toString(), tag);
                                                } else if (data instanceof JSONArray) {
                                                    appdata = apiParser.parseApiResponse(mainObject.getJSONArray("Data").toString(), tag);
                                                }

                                            } else {
                                                // Status "1" with Data "null" and a real Message is
                                                // a success message. Any other Status with a real
                                                // Message is an error, including Status "200" with
                                                // Data null.
                                                if (mainObject.getString("Status").equalsIgnoreCase("1") && mainObject.has("Data") && mainObject.getString("Data").equalsIgnoreCase("null") && mainObject.has("Message") && !mainObject.getString("Message").equalsIgnoreCase("null") && !mainObject.getString("Message").isEmpty()) {
                                                    successMessage = mainObject.getString("Message");
                                                } else if (mainObject.has("Message") && !mainObject.getString("Message").equalsIgnoreCase("null") && !mainObject.getString("Message").isEmpty()) {
                                                    errorMessage = mainObject.getString("Message");
                                                } else {
                                                    // With no usable Message, the localized
                                                    // service-unavailable text is used, or
                                                    // SOMETHING_WRONG when the lookup gives null, "null"
                                                    // or "".
                                                    String serviceUnavailableMessage = ScmDBHelper.getInstance(context).getControlText(context.getString(R.string.Common_Service_Unavailable), SharedprefStorage.getInstance(context).loadPreferences(Constant.Companion.getLANGUAGE_CODE()));
                                                    if (serviceUnavailableMessage != null && !serviceUnavailableMessage.equalsIgnoreCase("null") && !serviceUnavailableMessage.isEmpty()) {
                                                        errorMessage = serviceUnavailableMessage;
                                                    } else {
                                                        errorMessage = MessageConstants.SOMETHING_WRONG;
                                                    }
                                                }
                                            }
                                        } else {
                                            appdata = apiParser.parseApiResponse(jsonObject.getJSONObject("result").toString(), tag);
                                        }
                                    } else if (json instanceof JSONArray) {

                                        JSONArray resultArray = jsonObject.getJSONArray("result");
                                        // Empty result arrays behave as in RunApiTask: a real
                                        // top-level "message" becomes the error; otherwise the
                                        // listener gets null data.
                                        if (resultArray.length() == 0) {
                                            if (jsonObject.optString("message") != null && !jsonObject.optString("message").isEmpty() && !jsonObject.optString("message").equalsIgnoreCase("null")) {
                                                errorMessage = jsonObject.optString("message");
                                            }
                                        } else {
                                            appdata = apiParser.parseApiResponse(resultArray.toString(), tag);
                                        }

                                    }
                                } else if (responseStatus != null && responseStatus.equalsIgnoreCase("-1")) {
                                    // responsestatus "-1" and "0" both take result.Message as the
                                    // error. A missing Message gives "", which ends in
                                    // onAPIResponse with null data.
                                    JSONObject mainObject = jsonObject.getJSONObject("result");
                                    errorMessage = mainObject.optString("Message");
                                } else if (responseStatus != null && responseStatus.equalsIgnoreCase("0")) {
                                    JSONObject mainObject = jsonObject.getJSONObject("result");
                                    errorMessage = mainObject.optString("Message");
                                }

                            } else {
                                appdata = apiParser.parseApiResponse(apiResponseString, tag);
                            }
                        } catch (JSONException e) {
                            try {
                                // Bodies the envelope code cannot read are handed to the parser
                                // whole.
                                appdata = apiParser.parseApiResponse(apiResponseString, tag);

                            } catch (JSONException je) {
                                je.printStackTrace();
                            }

                        }
                    }
                } else {
                    // Non-2xx: the error text comes from an "error" object when there is one. A
                    // non-JSON body throws to the generic catch, and onPostExecute then uses the
                    // fallback message.
                    code = apiResponse.code();
                    apiResponseString = apiResponse.body().string();
                    SLog.d(TAG, "TAG " + tag + "  Server Response : " + apiResponseString);
                    JSONObject jsonObject = new JSONObject(apiResponseString);
                    if (jsonObject.has("error")) {
                        JSONObject mainObject = jsonObject.getJSONObject("error");
                        if (mainObject.has("Message")) {
                            errorMessage = mainObject.getString("Message");
                        } else if (mainObject.has("StatusMessage")) {
                            errorMessage = mainObject.getString("StatusMessage");
                        }
                    }


                }

            } catch (SocketTimeoutException e) {
                // Exceptions are only logged. There is no cancel flag here, so the fields recorded
                // before the throw decide the outcome.
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Reports on the main thread. A pin failure gives "Please Update App". A 2xx reply gives
         * the success message with status 1, else the error message with status 0, else the parsed
         * data. Any other reply uses the same network-dependent fallbacks as RunApiTask.
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (onApiResponseListener != null) {
                if(!isCertificateExpired) {
                    if (apiResponse != null && apiResponse.isSuccessful()) {
                        try {


                            // For example,
                            // {"responsestatus":"1","result":{"Status":"1","Data":null,"Message":"Sent"}}
                            // calls onInternalServerError("Sent", tag, 1, "").
                            if (successMessage != null && !successMessage.isEmpty()) {

                                onApiResponseListener.onInternalServerError(successMessage, tag, 1, "");
                            } else {
                                if (errorMessage != null && !errorMessage.isEmpty()) {
                                    onApiResponseListener.onInternalServerError(errorMessage, tag, 0, "");
                                } else {
                                    onApiResponseListener.onAPIResponse(appdata, tag);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            onApiResponseListener.onAPIParsingException(null, tag);
                        }
                    } else {
                        if (Utils.isInternetConnected(GlobalAccess.getInstance().getApplicationContext())) {
                            if (errorMessage != null && !errorMessage.isEmpty()) {
                                onApiResponseListener.onInternalServerError(errorMessage, tag, 0, "");
                            } else {
                                String errorMessage = "";
                                errorMessage = ScmDBHelper.getInstance(context).getControlText(context.getString(R.string.Common_Service_Unavailable), SharedprefStorage.getInstance(context).loadPreferences(Constant.Companion.getLANGUAGE_CODE()));
                                if (errorMessage != null && !errorMessage.equalsIgnoreCase("null") && !errorMessage.isEmpty()) {
                                    onApiResponseListener.onInternalServerError(errorMessage, tag, 0, "");
                                } else {
                                    onApiResponseListener.onInternalServerError(MessageConstants.SOMETHING_WRONG, tag, 0, "");
                                }
                            }
                        } else {
                            onApiResponseListener.onInternalServerError(MessageConstants.NO_NETWORK_MESSAGE, tag, 0, "");
                        }
                    }
                }else{
                    onApiResponseListener.onInternalServerError("Please Update App", tag, 0,"");
                }
            } else {
                SLog.e("Hide Dialog", "From: ParseAsyncResponse");
                // Only with a null listener: the progress dialog is hidden when the tag is a key
                // in OkHttpSingletonClient's calls map, except for SET_AUDIT_TAG. This task never
                // adds or removes map entries itself.
                if (!TextUtils.isEmpty(tag) && OkHttpSingletonClient.getCallsMap().containsKey(tag)) {
                    if (tag != null && !tag.equalsIgnoreCase("SET_AUDIT_TAG")) {
                        SCMProgressDialog.hideProgressDialog();
                    }
                }
            }
        }
    }
}
