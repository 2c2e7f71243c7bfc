/*
 * Builds an encrypted request and sends it through CallSCMApi. CreateBuilder collects ordered
 * string parameters, joins and encrypts them with the key from SecureConstant, and stores the
 * result under EncQuery in a JSONObject, optionally with encType. addEncQueryAndBuild then creates
 * CreateRequestApi, which owns a CallSCMApi already wired to the callback. runApi posts that JSON
 * or a caller-supplied string, and parseResponse pulls one field out of a reply.
 */
package com.pelnelio.manitoba.api;

import android.app.Activity;
import android.content.Context;

import com.pelnelio.manitoba.application.Utility.SLog;
import com.pelnelio.manitoba.utilities.DataEncryptDecrypt;
import com.pelnelio.scm.gcm.SecureConstant;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class CreateRequestApi {
    private static final String TAG = "CreateRequestApi";
    CallSCMApi scmApi;
    LinkedHashMap<String, String> params;
    JSONObject object;

    /**
     * Shares the builder's map and JSONObject instead of copying them, and registers the callback
     * before any request can run.
     */
    private CreateRequestApi(CreateBuilder builder, GetResponse response) {
        this.params = builder.params;
        this.object = builder.object;
        scmApi = new CallSCMApi(builder.context);
        setInterface(response);
    }

    public String parseResponse(String URL) {
        return URL;
    }

    public void runApi(String url) {
        runApi(url, null);
    }

    /**
     * A null object sends the builder's JSON, which the one-argument form always does; either way
     * the call is a POST.
     */
    public void runApi(String url, String object) {
        try {
            if (object == null) {
                scmApi.post(url, getJsonToSend().toString());
            } else {
                scmApi.post(url, object);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void showDialog(String message) {
        showDialog("", message);
    }

    public void showDialog(String title, String message) {
        scmApi.showDailoge(title, message);
    }

    private void setInterface(GetResponse response) {
        scmApi.setInterface(response);
    }

    public JSONObject getJsonToSend() {
        return object;
    }

    public interface GetResponse {
        public void getResponse(String response);

        public void getErrorResponse(int code, String error);
    }

    /**
     * Returns the text under key file in the JSON reply, or an empty string when the reply is
     * empty, is not JSON, lacks the key, or holds a value reading as null in any case. Example:
     * {"data":"abc"} with file data gives abc, while {"data":null} gives an empty string.
     */
    public String parseResponse(String response, String file) throws IOException {
        if (!response.equalsIgnoreCase("")) {
            try {
                String fileResponse = new JSONObject(response).getString(file);
                if (!fileResponse.equalsIgnoreCase("null")) {
                    try {

                        SLog.d(TAG, "wholeresult : " + fileResponse);
                        return fileResponse;
                    } catch (final Throwable e) {
                        e.printStackTrace();
                        return "";
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                return "";
            }

        }
        return "";
    }


    /**
     * Call addParams or addLinkedHashMap and addEncType first; addEncQueryAndBuild reads the
     * parameters once and must come last.
     */
    public static class CreateBuilder {
        private static final String TAG = "CreateBuilder";
        Context context;
        JSONObject object = new JSONObject();
        LinkedHashMap<String, String> params = new LinkedHashMap<>();

        /**
         * URL-encodes value as UTF-8, so a b&c becomes a+b%26c; if encoding throws, value comes
         * back unchanged, so a null value yields null.
         */
        private String encryptValue(String value) {
            try {
                return URLEncoder.encode(value, "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return value;
        }

        // Joins the parameters as an URL-encoded query string and encrypts it.
        private String getUrl() {

            String urlWhichEnc="";
            DataEncryptDecrypt dataDecrypt = new DataEncryptDecrypt();
            StringBuffer param = new StringBuffer();

            if (params != null && !params.isEmpty()) {

                // Entries come out in insertion order, and a null value is appended as the text
                // null. Example: id=7 and q=a b build id=7&q=a+b& before the next step.
                for (Map.Entry<String, String> entrY : params.entrySet()) {

                    param.append(entrY.getKey() + "=");
                    String val = null;
                    try {
                        val = encryptValue(entrY.getValue());
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    param.append(val + "&");
                }

                // Drops the trailing ampersand, which a non-empty map always leaves.
                param.deleteCharAt(param.length() - 1);

                urlWhichEnc = param.toString();
                SLog.d(TAG, "data before encryption : " + urlWhichEnc);
                try {
                    urlWhichEnc = dataDecrypt.Encrypt(urlWhichEnc, SecureConstant.INSTANCE.getEdk());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                SLog.d(TAG, "encrpted data : " + urlWhichEnc);
            } else {
                try {
                    // A null or empty map still encrypts the empty string, so EncQuery gets a
                    // value either way.
                    urlWhichEnc = dataDecrypt.Encrypt("", SecureConstant.INSTANCE.getEdk());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                SLog.d(TAG, "encrpted data : " + urlWhichEnc);
            }

            return urlWhichEnc;
        }

        public CreateBuilder(Activity context) {
            this.context = context;
        }

        public CreateBuilder addParams(String key, String value) {
            params.put(key, value);
            return this;
        }


        /**
         * Replaces the whole map, discarding earlier addParams entries; the caller's map itself is
         * kept, so changes to it before build are included.
         */
        public CreateBuilder addLinkedHashMap(LinkedHashMap<String, String> params) {
            this.params = params;
            return this;
        }

        public CreateBuilder addEncType() {
            try {
                object.put("encType", "A");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return this;
        }

        /**
         * getUrl runs here, so parameters added afterwards are never sent.
         */
        public CreateRequestApi addEncQueryAndBuild(GetResponse getResponse) {
            try {
                object.put("EncQuery", getUrl());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return new CreateRequestApi(this, getResponse);
        }

    }


}
