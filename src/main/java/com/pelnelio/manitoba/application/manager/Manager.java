/*
 * Base class for request managers: getData, postData, asyncPostData, putData and deleteData each
 * record the request tag and create a new CallSCMApi bound to this instance's parser and listener.
 * Each then sets a Basic Authorization header from a stored token and passes the method name,
 * params and shared header map to the matching CallSCMApi verb. The header map lives as long as
 * the instance, so values merged by setTokenParms and the last Authorization value carry into
 * later calls. Exceptions inside the try blocks go to the listener with the request tag instead of
 * being thrown. cancelCall works through the shared call map of OkHttpSingletonClient.
 */
package com.pelnelio.manitoba.application.manager;

import android.text.TextUtils;
import android.util.Base64;

import com.pelnelio.manitoba.application.Utility.SLog;
import com.pelnelio.manitoba.application.constants.MessageConstants;
import com.pelnelio.manitoba.application.controller.OnAPIResponseListener;
import com.pelnelio.manitoba.application.parser.ApiParser;
import com.pelnelio.manitoba.utilities.Constant;
import com.pelnelio.manitoba.utilities.GlobalAccess;
import com.pelnelio.manitoba.utilities.SCMUtils;
import com.pelnelio.manitoba.utilities.SharedprefStorage;

import java.net.URLEncoder;
import java.util.HashMap;

import okhttp3.Call;

public abstract class Manager {
    private String TAG = "Manager";
    private SharedprefStorage sharedpref;
    /**
     * Declared before isPreLogin because field initializers run in textual order and that check
     * reads this storage. Because it is an initializer, the check runs once when the instance is
     * built, so a user id stored later does not switch an existing manager to the post-login
     * token.
     */
    private SharedprefStorage sharedprefStorage = SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext());
    private String requesttag;
    private ApiParser apiParser;
    private OnAPIResponseListener onApiResponseListener;
    // Without a stored user id the pre-login token is used for requests
    private boolean isPreLogin = SCMUtils.isEmptyString(sharedprefStorage.loadPreferences(Constant.Companion.getUSERID()));
    /**
     * Created once per instance and never cleared, so each request sends every header merged so
     * far, with Authorization overwritten on each request whose tag is not PRE_LOGIN_TOKEN_ID.
     */
    private HashMap<String, String> headerParam = new HashMap<>();
    private CallSCMApi callScamApi;

    /**
     * Leaves apiParser, onApiResponseListener and sharedpref null; only the field initializers set
     * up storage, isPreLogin and the header map.
     */
    public Manager() {
    }

    /**
     * The parser and listener are handed to every CallSCMApi this manager creates, and the
     * listener also receives onRequestFormatException when building a request throws.
     */
    public Manager(ApiParser apiParser, OnAPIResponseListener OnAPIResponseListener) {
        super();
        this.onApiResponseListener = OnAPIResponseListener;
        this.apiParser = apiParser;
        this.sharedpref = SharedprefStorage
                .getInstance(GlobalAccess
                        .getInstance().getApplicationContext()
                );
    }

    /**
     * Form-encodes text as UTF-8 for use in a URL, so "a b&c" becomes "a+b%26c". If encoding
     * throws, including on a null argument, the stack trace is printed and the input is returned
     * unchanged.
     */
    public static String encodeText(String text) {
        try {
            text=URLEncoder.encode(text, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return text;
    }

    public void asyncPostData(String requestTag, String apiKey, String methodName,
                              HashMap<String, Object> params, boolean asyncCall, boolean showDialog) {
        try {
            this.requesttag = requestTag;
            // For the PRE_LOGIN_TOKEN_ID tag no Authorization is set here, so the map goes out
            // with whatever it already holds from setTokenParms or earlier requests.
            if (!"PRE_LOGIN_TOKEN_ID".equals(requesttag)) {
                if (isPreLogin) {
                    if (headerParam != null) {
                        String preLoginToken = sharedprefStorage.loadPreferences("PRE_LOGIN_TOKEN");
                        // The stored token's bytes, in the platform default charset, are
                        // Base64-encoded without line breaks, so a stored value "ab" gives the
                        // header "Basic YWI=". If the stored value is null, getBytes throws and
                        // the catch reports SOMETHING_WRONG to the listener.
                        preLoginToken = Base64.encodeToString(preLoginToken.getBytes(), Base64.NO_WRAP);
                        headerParam.put("Authorization", "Basic " + preLoginToken);
                    }
                } else {
                    if (headerParam != null) {
                        String postLoginToken = sharedprefStorage.loadPreferences("POST_LOGIN_TOKEN");
                        postLoginToken = Base64.encodeToString(postLoginToken.getBytes(), Base64.NO_WRAP);
                        headerParam.put("Authorization", "Basic " + postLoginToken);
                    }
                }
            }
            // Here the CallSCMApi is created inside the try, so a failure in its constructor is
            // also reported to the listener instead of being thrown.
            callScamApi = new CallSCMApi(GlobalAccess
                    .getInstance().getApplicationContext(), apiParser,
                    onApiResponseListener, requestTag);

            // Both branches make the same call with true as the fifth argument, where postData
            // passes false.
            if (showDialog) {
                callScamApi.post(requestTag, methodName, params, asyncCall,
                        true, headerParam);
            } else {
                callScamApi.post(requestTag, methodName, params, asyncCall,
                        true, headerParam);
            }
        } catch (Exception e) {
            e.printStackTrace();
            onApiResponseListener.onRequestFormatException(
                    MessageConstants.SOMETHING_WRONG, requesttag);
        }

    }

    /**
     * Cancels the call registered under requestTag in the shared map; null or empty tags, unknown
     * tags and already cancelled calls are ignored. The entry is removed before cancelling so
     * later lookups by this tag find nothing, and the cancellation is logged.
     */
    public void cancelCall(String requestTag) {
        if (!TextUtils.isEmpty(requestTag)) {
            Call call = OkHttpSingletonClient
                    .getCallsMap().get(requestTag);
            if (call != null && !call.isCanceled()) {
                OkHttpSingletonClient.getCallsMap().remove(requestTag);
                call.cancel();
                SLog.e("CancelCall", "For: " + requestTag);
            }
        }
    }

    /**
     * Same header steps as postData, then a DELETE through CallSCMApi with false as the fifth
     * argument. The CallSCMApi is built before the try, so an exception from its constructor
     * reaches the caller instead of the listener.
     */
    public void deleteData(String requesttag, String apiKey, String methodName,
                           HashMap<String, Object> params, boolean asyncCall, boolean showDialog) {
        this.requesttag = requesttag;
        callScamApi = new CallSCMApi(
                GlobalAccess.getInstance()
                .getApplicationContext(), apiParser,
                onApiResponseListener, requesttag);
        try {
            if (!"PRE_LOGIN_TOKEN_ID".equals(requesttag)) {
                if (isPreLogin) {
                    if (headerParam != null) {
                        String preLoginToken = sharedprefStorage.loadPreferences("PRE_LOGIN_TOKEN");
                        preLoginToken = Base64.encodeToString(preLoginToken.getBytes(), Base64.NO_WRAP);
                        headerParam.put("Authorization", "Basic " + preLoginToken);
                    }
                } else {
                    if (headerParam != null) {
                        String postLoginToken = sharedprefStorage.loadPreferences("POST_LOGIN_TOKEN");
                        postLoginToken = Base64.encodeToString(postLoginToken.getBytes(), Base64.NO_WRAP);
                        headerParam.put("Authorization", "Basic " + postLoginToken);
                    }
                }
            }

            if (showDialog) {
                callScamApi.delete(requesttag, methodName, params, asyncCall,
                        false, headerParam);
            } else {
                callScamApi.delete(requesttag, methodName, params, asyncCall,
                        false, headerParam);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Reports this.requesttag, which was set from the argument at the start of the method.
            onApiResponseListener.onRequestFormatException(
                    "Something wrong with request Params", this.requesttag);
        }
    }

    /**
     * Sends a GET; CallSCMApi.get receives only the method name, async flag and header map, not
     * the request tag or any params.
     */
    public void getData(String requesttag, String apiKey, String methodName,
                        boolean asyncCall, boolean showDialog) {
        this.requesttag = requesttag;
        callScamApi = new CallSCMApi(GlobalAccess
                .getInstance().getApplicationContext(), apiParser,
                onApiResponseListener, requesttag);
        try {
            if (!"PRE_LOGIN_TOKEN_ID".equals(requesttag)) {
                if (isPreLogin) {
                    if (headerParam != null) {
                        String preLoginToken = sharedprefStorage.loadPreferences("PRE_LOGIN_TOKEN");
                        preLoginToken = Base64.encodeToString(preLoginToken.getBytes(), Base64.NO_WRAP);
                        headerParam.put("Authorization", "Basic " + preLoginToken);
                    }
                } else {
                    if (headerParam != null) {
                        String postLoginToken = sharedprefStorage.loadPreferences("POST_LOGIN_TOKEN");
                        postLoginToken = Base64.encodeToString(postLoginToken.getBytes(), Base64.NO_WRAP);
                        headerParam.put("Authorization", "Basic " + postLoginToken);
                    }
                }
            }

            if (showDialog) {
                callScamApi.get(methodName, asyncCall, headerParam);
            } else {
                callScamApi.get(methodName, asyncCall, headerParam);
            }
        } catch (Exception e) {
            e.printStackTrace();
            onApiResponseListener.onRequestFormatException(MessageConstants.SOMETHING_WRONG,
                    this.requesttag);
        }
    }

    public void postData(String requesttag, String apiKey, String methodName,
                         HashMap<String, Object> params, boolean asyncCall, boolean showDialog) {
        // Each request method overwrites this instance-wide field, and the catch block reads it
        // back when reporting.
        this.requesttag = requesttag;
        callScamApi = new CallSCMApi(
                GlobalAccess
                        .getInstance()
                        .getApplicationContext(),
                apiParser,
                onApiResponseListener,
                requesttag
        );
        try {
            if (!"PRE_LOGIN_TOKEN_ID".equals(requesttag)) {
                if (isPreLogin) {
                    if (headerParam != null) {
                        String preLoginToken = sharedprefStorage.loadPreferences("PRE_LOGIN_TOKEN");
                        preLoginToken = Base64.encodeToString(preLoginToken.getBytes(), Base64.NO_WRAP);
                        headerParam.put("Authorization", "Basic " + preLoginToken);
                    }
                } else {
                    if (headerParam != null) {
                        String postLoginToken = sharedprefStorage.loadPreferences("POST_LOGIN_TOKEN");
                        postLoginToken = Base64.encodeToString(postLoginToken.getBytes(), Base64.NO_WRAP);
                        headerParam.put("Authorization", "Basic " + postLoginToken);
                    }
                }
            }
            if (showDialog) {
                callScamApi.post(requesttag, methodName, params, asyncCall,
                        false, headerParam);
            } else {
                callScamApi.post(requesttag, methodName, params, asyncCall,
                        false, headerParam);
            }
        } catch (Exception e) {
            e.printStackTrace();
            onApiResponseListener.onRequestFormatException(
                    "Something wrong with request Params", this.requesttag);
        }

    }

    /**
     * PUT counterpart of postData, with the same header steps and false as the fifth argument.
     */
    public void putData(String requesttag, String apiKey, String methodName,
                        HashMap<String, Object> params, boolean asyncCall, boolean showDialog) {
        this.requesttag = requesttag;
        callScamApi = new CallSCMApi(GlobalAccess
                .getInstance().getApplicationContext(), apiParser,
                onApiResponseListener, requesttag);
        try {
            if (!"PRE_LOGIN_TOKEN_ID".equals(requesttag)) {
                if (isPreLogin) {
                    if (headerParam != null) {
                        String preLoginToken = sharedprefStorage.loadPreferences("PRE_LOGIN_TOKEN");
                        preLoginToken = Base64.encodeToString(preLoginToken.getBytes(), Base64.NO_WRAP);
                        headerParam.put("Authorization", "Basic " + preLoginToken);
                    }
                } else {
                    if (headerParam != null) {
                        String postLoginToken = sharedprefStorage.loadPreferences("POST_LOGIN_TOKEN");
                        postLoginToken = Base64.encodeToString(postLoginToken.getBytes(), Base64.NO_WRAP);
                        headerParam.put("Authorization", "Basic " + postLoginToken);
                    }
                }
            }

            if (showDialog) {
                callScamApi.put(requesttag, methodName, params, asyncCall, false, headerParam);
            } else {
                callScamApi.put(requesttag, methodName, params, asyncCall, false, headerParam);
            }
        } catch (Exception e) {
            e.printStackTrace();
            onApiResponseListener.onRequestFormatException(
                    "Something wrong with request Params", this.requesttag);
        }
    }

    /**
     * Merges the given headers into the shared map; null is ignored and duplicate keys take the
     * new value. An Authorization given here is replaced by the next request whose tag is not
     * PRE_LOGIN_TOKEN_ID.
     */
    public void setTokenParms(HashMap<String, String> tokenParms) {
        if (tokenParms != null) {
            headerParam.putAll(tokenParms);
        }
    }

}
