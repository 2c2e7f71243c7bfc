/*
 * Sends one JSON POST to a module-specific URL and turns the reply into an object of the caller's
 * Gson Type. Each constructor that takes request settings stores them and calls execute() itself,
 * so creating the object starts the call. onPreExecute checks the network and may show a themed
 * progress dialog. doInBackground calls getResponse, unwraps the "result"/"Status"/"Data" envelope
 * and picks out or wraps a JSON array for list types. onPostExecute dismisses the dialog and calls
 * the listener's success or error methods. The fields serverResponse, dataPayload, errorMsg and
 * issuccess carry state from doInBackground to onPostExecute. doOperationInForGround runs the same
 * request on the calling thread and returns the parsed value with no callbacks.
 */
package com.pelnelio.manitoba.network;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.application.Utility.SLog;
import com.pelnelio.manitoba.application.Utility.Utils;
import com.pelnelio.manitoba.application.constants.MessageConstants;
import com.pelnelio.manitoba.utilities.Constant;
import com.pelnelio.manitoba.utilities.DataEncryptDecrypt;
import com.pelnelio.manitoba.utilities.GlobalAccess;
import com.pelnelio.manitoba.utilities.SCMUtils;
import com.pelnelio.manitoba.utilities.SharedprefStorage;
import com.pelnelio.room.db.ScmDBHelper;
import com.pelnelio.scm.gcm.SecureConstant;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import interceptor.HeaderInterceptor;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class CommonServiceAsyncTaskWebNew<T> extends AsyncTask<Void, Void, T> {
    private static final String TAG = "CommonServiceAsyncTaskWebNew";

    /**
     * UI context used for the connectivity check, the progress dialog and the fallback alert.
     */
    private Context mContext;

    private String mainMethodName;
    private String serviceName;
    private String jsonResponseKey;
    /**
     * serverResponse holds the unwrapped payload text, after list extraction on success or the raw
     * error text on failure; dataPayload keeps the success payload as it was before extraction.
     */
    private String serverResponse,dataPayload;
    /**
     * Default error text, reported whenever no Table message or inner Message replaces it,
     * including when the response is empty.
     */
    private String errorMsg = "Your request has timed out.";
    /**
     * Outcome flag: 0 is set in onPreExecute, 1 marks success and 2 marks failure; onPostExecute
     * treats every value except 1 as an error.
     */
    private int issuccess;
    private OnServiceReceiveListener<T> listener;
    private ProgressDialog dialog;
    private Hashtable<String, Object> params;
    /**
     * Target Gson type; when null no parsing happens and doInBackground returns null even on
     * success.
     */
    private Type type;
    /**
     * Boolean.TRUE selects the stored pre-login token for the Authorization header; FALSE or null
     * selects the post-login token.
     */
    private Boolean isPreLogin;
    /**
     * Set only when showProgressBar is true and the network is available; cleared in
     * onPostExecute.
     */
    Dialog progressDialog;

    private boolean showProgressBar = true;
    /**
     * When non-null it is handed to onSuccess(result, extraParameter), which runs before
     * onSuccess(result).
     */
    private String extraParameter;


    /**
     * Copies each entry of params into a JSONObject, in the Hashtable's unspecified order. A
     * JSONException stops the loop, so keys after the failing one are left out. A null params
     * throws out of this method, and getResponse catches that and returns null.
     */
    private static JSONObject getData(final Hashtable<String, Object> params) {
        JSONObject data = new JSONObject();
        try {
            for (final String key : params.keySet())
                data.put(key, params.get(key));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Joins the entries as name=value pairs separated by '&', then encrypts the text with the key
     * from SecureConstant. For example, {a=1, b=2} becomes "a=1&b=2", with pair order set by the
     * Hashtable enumeration. A null or empty table encrypts an empty string.
     */
    private static String getEncryptedData(final Hashtable<String, String> params) {
        DataEncryptDecrypt DataEncryptDecrypt = new DataEncryptDecrypt();
        StringBuilder postData = new StringBuilder();
        String encParams = "";
        if (params != null && !params.isEmpty()) {
            for (final Enumeration<String> iterator = params.keys(); iterator.hasMoreElements(); ) {
                final String name = iterator.nextElement();
                postData.append(name).append('=').append(params.get(name)).append('&');
            }
            // Drops the trailing '&' left by the loop; this only runs when at least one pair was
            // appended.
            postData.deleteCharAt(postData.length() - 1);
            Log.e("Parameters - ", postData.toString());

            encParams=postData.toString();
            try {
                encParams = DataEncryptDecrypt.Encrypt(encParams, SecureConstant.INSTANCE.getEdk());
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            try {
                encParams = DataEncryptDecrypt.Encrypt(encParams, SecureConstant.INSTANCE.getEdk());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return encParams;
    }

    /**
     * Wraps the encrypted query in an object with the fields EncType and EncQuery.
     */
    private static JSONObject getPostJson(String encrypt, String encParam) {
        JSONObject postDataJson = new JSONObject();
        try {

            postDataJson.put("EncType", "A");
            postDataJson.put("EncQuery", encParam);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return postDataJson;
    }

    /**
     * Builds the JSON request body from the params,
     * logging it when stype is set.
     **/
    private JSONObject getRequestData(String serviceName, Hashtable<String, Object> params,boolean stype) {
        JSONObject data;
        if (stype) {
            // getData is called once for the log and again for the returned object, so both
            // branches send the same body.
            SLog.v("params",getData(params).toString());
            data =getData(params);
        } else
            data = getData(params);
        return data;
    }

    /**
     * Execute the web service call through OKHTTP Client, pass the Request_Data to network call await,
     * as result will be obtained SYNCHRONOUS only.
     */

    private String getResponse(String mainMethodName, String serviceName, Hashtable<String, Object> params,boolean stype) {
        String serverResponse = null;
        try {

            // The endpoint comes from the pair of method and service names, so both must match a
            // known module entry.
            String methodURLPath = SCMUtils.getModuleWise_WebUrl(mainMethodName,serviceName);
            // A new client is built for every call, with connect, read and write timeouts of 60
            // seconds each.
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.connectTimeout(60000L, TimeUnit.MILLISECONDS);
            builder.readTimeout(60000L, TimeUnit.MILLISECONDS);
            builder.writeTimeout(60000L, TimeUnit.MILLISECONDS);

            HeaderInterceptor headerInterceptor = new HeaderInterceptor(GlobalAccess.getInstance().getApplicationContext());
            builder.addInterceptor(headerInterceptor);
            OkHttpClient okHttpClient = builder.build();

            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(methodURLPath);
            Log.e("URL - ", methodURLPath);
            requestBuilder.addHeader("Accept", "application/json");
            requestBuilder.addHeader("Content-type", "application/json");
            requestBuilder.addHeader("charset", "utf-8");
            if(Boolean.TRUE.equals(isPreLogin)){
                // The stored token is Base64-encoded with NO_WRAP so that no line break ends up
                // inside the header value.
                requestBuilder.addHeader("Authorization", "Basic " + (Base64.encodeToString((SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences("PRE_LOGIN_TOKEN")).getBytes(),Base64.NO_WRAP)));}
            else {
                requestBuilder.addHeader("Authorization", "Basic " + (Base64.encodeToString((SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences("POST_LOGIN_TOKEN")).getBytes(),Base64.NO_WRAP)));}
            // The login token takes priority over the pre-login token. UserID is sent only
            // together with the login token, and when both tokens are empty no Token header is
            // added.
            if(!SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLoginToken()).isEmpty()){
                SLog.e(TAG,"Dynamic form Login token header1");
                SLog.e(TAG,"UserID"+SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getUSERID()));
                SLog.e(TAG,"Token header added");
                requestBuilder.addHeader("UserID", SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getUSERID()));
                requestBuilder.addHeader("Token", SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLoginToken()));
            }
            else if (!SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getPRELOGIN_TOKEN()).isEmpty()){
                SLog.e(TAG,"Dynamic form Login token header2");
                SLog.e(TAG,"Token header added");
                requestBuilder.addHeader("Token", SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getPRELOGIN_TOKEN()));
            }

            JSONObject data = getRequestData(serviceName, params,stype);
            // The body has no media type of its own, so the server sees the Content-type header
            // added above.
            requestBuilder.post(RequestBody.create(null, data.toString().getBytes("UTF-8")));

            // execute() blocks until the reply arrives, so this must not run on the main thread.
            // Any I/O error, timeout or build failure is caught below and the method returns null.
            Response response = okHttpClient.newCall(requestBuilder.build()).execute();
            serverResponse = response.body().string();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return serverResponse;
    }

    /**
     * Runs synchronously on the caller's thread and logs no parameters. It expects "result" to be
     * a string holding JSON with Status and Data. Status 1 parses Data as a JSON array, and any
     * other Status parses "[]" into type. A missing "result" or any exception returns null, so
     * type should be a list type.
     */
    public T doOperationInForGround(String mainMethodName, String serviceName, String jsonResponseKey, Hashtable<String, Object> params, Type type) {
        try {
            String serverResponse = getResponse(mainMethodName, serviceName, params,false);

            SCMUtils.printLog("CommonSrviceAsynckTaskWebNew","Inside doOperationInForGround Response : "+serverResponse);

            JSONObject outerJsonObject = new JSONObject(serverResponse);
            if (outerJsonObject.has("result")) {
                // Unlike doInBackground, "result" is read as a string and parsed again, so here it
                // must be string-encoded JSON.
                outerJsonObject = new JSONObject(outerJsonObject.getString("result"));
                if(outerJsonObject.getInt("Status") == 1){
                    serverResponse = outerJsonObject.getString("Data");
                    Object json = new JSONTokener(serverResponse).nextValue();
                    if (json instanceof JSONArray) {
                        serverResponse = new JSONArray(serverResponse).toString();
                    } else {
                        outerJsonObject = new JSONObject(serverResponse);
                        // A single object is wrapped so it still parses as a list; for example,
                        // {"Id":5} becomes [{"Id":5}].
                        serverResponse = new JSONArray().put(outerJsonObject).toString();
                    }
                    // UPPER_CAMEL_CASE maps a Java field such as accountId to the JSON key
                    // AccountId.
                    Gson gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE).create();
                    return gson.fromJson(serverResponse, type);
                } else {
                    // Writes the field rather than the local, so a later onPostExecute on this
                    // instance would see "[]".
                    this.serverResponse  = new JSONArray().toString();
                    Gson gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE).create();
                    return gson.fromJson(this.serverResponse, type);
                }
            } else if (outerJsonObject.has("error")) {

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected T doInBackground(Void... params) {
        try {
            SLog.e(TAG," on do in background execuite started");
            // Passing true logs the request parameters before sending.
            String response = getResponse(mainMethodName, serviceName, this.params,true);
            JSONObject outerJsonObject = null;

            // An empty or null reply returns with issuccess still 0, so onPostExecute reports the
            // default timeout text through onError.
            if(TextUtils.isEmpty(response)){
                Log.e("DO in background","do n background  is"+this);
                return null;
            }

           try {
                SLog.d(TAG,"Dynamic form Results"+response);
                outerJsonObject = new JSONObject(response);
                SLog.d(TAG,String.format("TAG %s %s URL: %s", "",Constant.Companion.getAPI_REQUEST_TAG(),SCMUtils.getModuleWise_WebUrl(mainMethodName,serviceName)));
                SLog.d(TAG,String.format("TAG %s %s Request_Body: %s", "",Constant.Companion.getAPI_REQUEST_TAG(),new Gson().toJson(this.params)));
               SLog.d(TAG,String.format("TAG %s %s Response: %s", "",Constant.Companion.getAPI_REQUEST_TAG(),outerJsonObject.toString()));

            if (outerJsonObject.has("result")) {
                // Success needs an outer "responsestatus" of "1". A missing key gives an empty
                // string, which takes the failure branch with the default message.
                String Status = outerJsonObject.optString("responsestatus");
                if (Status != null && Status.equalsIgnoreCase("1")) {
                    JSONObject innerJsonObject = null;
                    // "result" may be an object or an array; for an array only its first element
                    // is used.
                    Object json = new JSONTokener(outerJsonObject.getString("result")).nextValue();
                    if (json instanceof JSONObject)
                        innerJsonObject = outerJsonObject.getJSONObject("result");
                    else
                        innerJsonObject = outerJsonObject.getJSONArray("result").getJSONObject(0);
                    // An inner object without Status is passed on whole as the payload. A Status
                    // other than 1, or a missing Data, is a failure that uses Message. If Message
                    // is also missing, getString throws, the exception is caught and the default
                    // errorMsg stays.
                    if(innerJsonObject.has("Status")){
                        if(innerJsonObject.getString("Status").equalsIgnoreCase("1") && innerJsonObject.has("Data")){
                            serverResponse = innerJsonObject.getString("Data");
                        } else {
                            issuccess = 2;
                            errorMsg = innerJsonObject.getString("Message");
                        }
                    } else {
                        serverResponse = innerJsonObject.toString();
                    }

                } else {
                    issuccess = 2;
                }

            } else if (outerJsonObject.has("error")) {
                // The error text is kept so the error branch below can read a Table message from it.
                serverResponse = outerJsonObject.getString("error");
                issuccess = 2;
            }
            // dataPayload keeps the payload before list extraction. issuccess is set to 1
            // before any parsing, so a parse failure below still counts as success with a null
            // result.
            if(issuccess != 2) {
                dataPayload = serverResponse;
                issuccess = 1;
                // With a null type the method falls through to return null, but issuccess is 1, so
                // the listener still gets the payload strings.
                if (type != null) {
                    // A type that is not a ParameterizedType is not treated as a list type.
                    if (type instanceof ParameterizedType && (((ParameterizedType) type).getRawType().equals(ArrayList.class) || ((ParameterizedType) type).getRawType().equals(List.class))) {
                        // ReasonList and TopicList expect an array whose first object holds the
                        // named array; for example, [{"ReasonList":[…]}] yields the inner […]. A
                        // null jsonResponseKey throws here and gives a null result while issuccess
                        // is already 1.
                        if (jsonResponseKey.equalsIgnoreCase("ReasonList") || jsonResponseKey.equalsIgnoreCase("TopicList")) {
                            serverResponse = new JSONArray(serverResponse).getJSONObject(0).getJSONArray(jsonResponseKey).toString();
                        }else if(jsonResponseKey.equalsIgnoreCase("addressList"))
                        {
                            // For addressList the payload must already be an array; it is
                            // serialized again unchanged.
                            serverResponse = new JSONArray(serverResponse).toString();
                        }else if (jsonResponseKey.length() == 0) {
                            // An empty key keeps an array as is and wraps a single object into a
                            // one-element array.
                            Object json = new JSONTokener(serverResponse).nextValue();
                            if (json instanceof JSONArray) {
                                serverResponse = new JSONArray(serverResponse).toString();
                            } else {
                                outerJsonObject = new JSONObject(serverResponse);
                                serverResponse = new JSONArray().put(outerJsonObject).toString();
                            }
                        } else {
                            // Any other key expects an object holding an array under that key.
                            serverResponse = new JSONObject(serverResponse).getJSONArray(jsonResponseKey).toString();
                        }
                    }
                    // Non-list types skip extraction and parse the payload text directly.
                    Gson gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE).create();
                    return gson.fromJson(serverResponse, type);
                }
            } else {

                                   // On failure errorMsg changes only when the error text is a
                                   // JSON object whose first Table row has a non-empty Message.
                                   if(!SCMUtils.isEmptyString(serverResponse)){

                               try {
                                   // A JSONException here is ignored, so error text that is not
                                   // JSON keeps the current errorMsg.
                                   if (new JSONTokener(serverResponse).nextValue() instanceof JSONObject){

                                       JSONObject json_rootObject = new JSONObject(serverResponse);
                                       // Use the first "Table" row's message as the error text
                                       if (json_rootObject.has("Table")) {
                                           JSONArray table_Array = json_rootObject.optJSONArray("Table");
                                           if (table_Array != null && table_Array.length() > 0) {
                                               JSONObject table = table_Array.getJSONObject(0);
                                               if (table != null && table.has("Message")) {
                                                   String message = table.optString("Message");
                                                   if (!message.isEmpty())
                                                       errorMsg = message;
                                               }

                                           }
                                       }
                                   }

                               } catch(JSONException jsonException){}


                               }
            }

            } catch (Exception e) {
                // Exceptions after issuccess was set to 1 still end in a success callback, with a
                // null result.
                e.printStackTrace();
           }
         } catch (Exception e) {
            e.printStackTrace();
        }
        // Every path that does not return a parsed value ends here with null.
        Log.e("DO in background","do n background  is"+this);
        return null;
    }


    @Override
    protected void onPostExecute(T result) {
        super.onPostExecute(result);
        SLog.e(TAG," on post execuite finished");
            // The dialog is dismissed before any callback, so listeners may open their own UI.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            progressDialog = null;
        // On success several callbacks can fire in a row. They are onSuccess(result, extra) and
        // onSuccess(result) when result is non-null, onSuccess(String) with the extracted list
        // text, and onDataPayload with the unextracted payload.
        if (issuccess == 1) {
            if (listener != null) {
                if (result != null) {
                    if(null!=extraParameter) {
                        listener.onSuccess(result,extraParameter);
                    }

                    listener.onSuccess(result);
                }
                // serverResponse is the extracted text, so list callers receive the array string,
                // not the envelope.
                if (serverResponse != null)
                    listener.onSuccess(serverResponse);
                if (dataPayload != null)
                    listener.onDataPayload(dataPayload);
            }
        } else {
            // This branch covers issuccess 0, meaning an empty reply, as well as 2.
            SLog.e("TAH", "error message" + errorMsg);
            if (listener != null) {
                listener.onError(errorMsg);
            }
            else {
                // With no listener the error is shown as an alert built from mContext.
                SCMUtils.showAlert(mContext, "Message", errorMsg, 1, "OK", null);
            }
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        try{
            // Reset so that a run ending before doInBackground sets a value counts as a failure.
            issuccess = 0;
            if (!Utils.isNetworkConnected(mContext)) {
                // A task cancelled here never reaches onPostExecute, so the listener gets no
                // callback; the alert is the only feedback.
                cancel(false);
                SCMUtils.showAlert(mContext,
                        "No Internet Connection",
                        MessageConstants.NO_NETWORK_MESSAGE,
                       1,
                        "OK", "");
                return;
            }
            SLog.e(TAG," on pree execuite started");
            // Without the progress bar no dialog exists, and the dismiss in onPostExecute is
            // skipped because progressDialog is null.
            if (!showProgressBar) {
                return;
            }
            progressDialog = new Dialog(mContext, R.style.progress_dialog);
            progressDialog.setContentView(R.layout.customprogressdialog);
            // The stored theme color must be a string Color.parseColor accepts. A bad value throws
            // and is caught below, so no dialog is shown but the request still runs.
            final int color = Color.parseColor(SharedprefStorage.getInstance(mContext).loadThemeColor());
            GradientDrawable greenBorderGradientDrawable = SCMUtils.createNewGradientDrawable(1, color, color, 8);
            LinearLayout llMainLayout = progressDialog.findViewById(R.id.llMainLayout);
            llMainLayout.setBackground(greenBorderGradientDrawable);

            TextView tvstr = (TextView) progressDialog.findViewById(R.id.id_tv_loadingmsg);
            // The loading label is looked up by control key and the stored language code, then
            // "..." is appended.
            tvstr.setText(ScmDBHelper.getInstance(mContext).getControlText("ML_Common_Lbl_Loading", SharedprefStorage.getInstance(mContext).loadPreferences(Constant.Companion.getLANGUAGE_CODE())) + "...");
            // The user cannot dismiss the dialog; only onPostExecute closes it.
            progressDialog.setCancelable(false);
            progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
               progressDialog.show();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Leaves every field unset and does not start the task, which suits doOperationInForGround
     * because that method takes its inputs as arguments; isPreLogin stays null, so the post-login
     * token is used.
     */
    public CommonServiceAsyncTaskWebNew() {
    }

    /**
     * Shows the progress bar and passes no extra parameter.
     */
    public CommonServiceAsyncTaskWebNew(Context mContext, OnServiceReceiveListener<T> listener, String mainMethodName,
                                        String serviceName, String jsonResponseKey, Hashtable<String, Object> params, Boolean isPreLogin, Type type) {
        this(mContext, listener, mainMethodName, serviceName, jsonResponseKey,params, true,isPreLogin, type);
    }

    public CommonServiceAsyncTaskWebNew(Context mContext, OnServiceReceiveListener<T> listener, String mainMethodName,
                                        String serviceName, String jsonResponseKey, Hashtable<String, Object> params, boolean showProgressBar,
                                        Boolean isPreLogin, Type type) {
        this(mContext, listener, mainMethodName, serviceName, jsonResponseKey,params, showProgressBar, isPreLogin,type,null);
    }


    /**
     * All fields are assigned before execute() runs, because onPreExecute and doInBackground read
     * them. As with any AsyncTask, the object must be created on the main thread and can run only
     * once.
     */
    public CommonServiceAsyncTaskWebNew(Context mContext, OnServiceReceiveListener<T> listener, String mainMethodName,
                                        String serviceName, String jsonResponseKey, Hashtable<String, Object> params, boolean showProgressBar,
                                        Boolean isPreLogin, Type type, String extraParameter) {
        this.mContext = mContext;
        this.listener = listener;
        this.serviceName = serviceName;
        this.mainMethodName = mainMethodName;
        this.params = params;
        this.type = type;
        this.jsonResponseKey = jsonResponseKey;
        this.isPreLogin = isPreLogin;
        this.showProgressBar = showProgressBar;
        this.extraParameter = extraParameter;
        execute();
    }

    /**
     * Leaves isPreLogin null, which selects the post-login token; the progress bar stays at its
     * default of shown and there is no extra parameter.
     */
    public CommonServiceAsyncTaskWebNew(Context mContext, OnServiceReceiveListener<T> listener, String mainMethodName,
                                         String serviceName, String jsonResponseKey, Hashtable<String, Object> params, Type type) {
        this.mContext = mContext;
        this.listener = listener;
        this.serviceName = serviceName;
        this.mainMethodName = mainMethodName;
        this.params = params;
        this.type = type;
        this.jsonResponseKey = jsonResponseKey;
        execute();
    }


    /**
     * Base listener whose methods do nothing; subclasses override only the callbacks they need,
     * all of which run on the main thread.
     */
    public static class OnServiceReceiveListener<T> {

        protected void onSuccess(T response) {
            // Implemented in extended class
        }

        protected void onSuccess(T response,String extraParam) {
            // Implemented in extended class
        }

        protected void onSuccess(String response) {
            // Implemented in extended class
        }

        protected void onError(String response) {
            // Implemented in extended class
        }

        protected void onDataPayload(String dataPayload) {
            // Implemented in extended class
        }
    }
}
