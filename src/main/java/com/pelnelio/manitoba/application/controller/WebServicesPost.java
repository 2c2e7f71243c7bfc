package com.pelnelio.manitoba.application.controller;

import android.util.Base64;

import com.pelnelio.manitoba.application.Utility.SLog;
import com.pelnelio.manitoba.application.Utility.Utils;
import com.pelnelio.manitoba.utilities.Constant;
import com.pelnelio.manitoba.utilities.DataEncryptDecrypt;
import com.pelnelio.manitoba.utilities.GlobalAccess;
import com.pelnelio.manitoba.utilities.SCMUtils;
import com.pelnelio.manitoba.utilities.SharedprefStorage;
import com.pelnelio.scm.gcm.SecureConstant;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Enumeration;
import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts encrypted JSON to service endpoints and turns the reply into a string. Failures become an
 * empty result rather than an exception.
 */
public class WebServicesPost {
    public final static String ENCRIPTION_TYPE = "encType";
    public final static String ENCRIPTION_QUERY = "EncQuery";
    public final static String ENCRIPTION_VALUE = "A";
    private static final String TAG = "WebServicesPost";

    public static String getSVC() {
        return ".svc/";
    }

    /**
     * Reads the whole stream as UTF-8. Any failure returns "", including a null stream, which the
     * catch-all turns into "". The stream is left open.
     */
    public static String convertStreamToString(InputStream is) throws IOException {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            for (int length = 0; (length = is.read(buffer)) != -1; ) {
                baos.write(buffer, 0, length);
            }
            return baos.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * The URL is base + serviceType + ".svc/" + methodName, and an empty piece is skipped. For
     * example, "Notifications" and "GetNotificationCountMob" give base +
     * "Notifications.svc/GetNotificationCountMob". The body is {"encType":"A","EncQuery":json}.
     */
    public static InputStream executeMultipartPost(String url, String serviceType, String methodName, String json) throws Exception {
        try {

            StringBuffer strURL = new StringBuffer(url);
            if (!serviceType.equalsIgnoreCase("")) {
                strURL.append(serviceType + getSVC());
            }

            if (!methodName.equalsIgnoreCase("")) {
                strURL.append(methodName);
            }
            SLog.d(TAG, "URL TO POST DATA :  " + strURL.toString());
            SLog.d(TAG, "<<<<<<ENCRYPTED VALUE>>>>>>" + json);
            JSONObject jsonPost = new JSONObject();
            jsonPost.put(ENCRIPTION_TYPE, ENCRIPTION_VALUE);
            jsonPost.put(ENCRIPTION_QUERY, json);
            SLog.d(TAG, "json onject : " + jsonPost.toString());
            // Content-Length must be the UTF-8 byte count, not the character count, or non-ASCII
            // text would be cut short.
            byte[] postData = jsonPost.toString().getBytes("UTF-8");
            int postDataLength = postData.length;
            URL weburl;
            HttpURLConnection conn;

            weburl = new URL(strURL.toString());


            conn = (HttpURLConnection) weburl.openConnection();

            conn.setDoOutput(true);
            // A redirect status is returned to the caller as-is.
            conn.setInstanceFollowRedirects(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/json");
            conn.setRequestProperty("charset", "utf-8");
            conn.setRequestProperty("Content-Length", Integer.toString(postDataLength));

            // Pre-login token until a user id is stored, post-login token afterwards
            if (SCMUtils.isEmptyString(SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getUSERID()))) {
                conn.setRequestProperty("Authorization", "Basic " + Base64.encodeToString(SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences("PRE_LOGIN_TOKEN").getBytes(), Base64.NO_WRAP));
            } else {
                conn.setRequestProperty("Authorization", "Basic " + Base64.encodeToString(SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences("POST_LOGIN_TOKEN").getBytes(), Base64.NO_WRAP));
            }

            conn.setUseCaches(false);
            // Allows 10 s to connect and 120 s to read.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(120000);
            try {
                DataOutputStream wr = new DataOutputStream(conn.getOutputStream());
                try {
                    wr.write(postData);
                } finally {
                    wr.close();
                }
                // Status 400 and above returns the error body. getErrorStream may give null, which
                // convertStreamToString turns into "".
                return conn.getResponseCode() >= HttpURLConnection.HTTP_BAD_REQUEST ?
                        conn.getErrorStream() : conn.getInputStream();
            } catch (Exception e) {
                conn.disconnect();
                throw e;
            }


        } catch (Exception e) {
        }
        // Any failure yields an empty stream, so callers read "" instead of catching.
        return new ByteArrayInputStream("".getBytes());
    }

    /**
     * Returns the count exactly as the server sent it. It returns "" when the call fails, the body
     * is empty, the key is missing, or the value is the literal "null".
     */
    public static String getMailCount(String scno) {

        String returnCounSt = "";

        InputStream is = null;
        DataEncryptDecrypt crypt = new DataEncryptDecrypt();
        Hashtable<String, String> parameter = new Hashtable<String, String>();
        parameter.put("AccountNumber", scno);
        parameter.put("Mode", "1");


        try {
            is = WebServicesPost.executeMultipartPost(Constant.Companion.getBASE_URLlocal(), "Notifications", "GetNotificationCountMob", getUrl(parameter));
        } catch (Exception e2) {
            e2.printStackTrace();
        }

        String result = "";
        try {
            result = WebServicesPost.convertStreamToString(is);
            SLog.d(TAG, "result from server for mail count :" + result);

        } catch (IOException e1) {
            e1.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        if (!result.equalsIgnoreCase("")) {
            try {
                JSONObject obj = new JSONObject(result);
                String wholeresult = obj.getString("GetNotificationCountMobResult");
                //if there is null value then we don't want to parse the result.
                if (!wholeresult.equalsIgnoreCase("null")) {
                    try {
                        SLog.d(TAG, "wholeresult : " + wholeresult);
                        returnCounSt = wholeresult;

                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
            } catch (JSONException e2) {
                e2.printStackTrace();
            }
        }
        return returnCounSt;
    }

    /**
     * Builds "key=encValue&key=encValue" in Hashtable order, which is unspecified, and then
     * encrypts the whole string. A null or empty map still returns the encryption of "".
     */
    public static String getUrl(Hashtable<String, String> parameter) {
        DataEncryptDecrypt crypt = new DataEncryptDecrypt();
        StringBuffer parametersUrl = new StringBuffer();
        String parameterPair = "";
        if (parameter != null && !parameter.isEmpty()) {
            Enumeration<String> enumerator = parameter.keys();
            while (enumerator.hasMoreElements()) {
                String key = enumerator.nextElement();
                String value = "";
                parametersUrl.append(key + "=");
                // Outside the "xml" key, '%' is escaped before decoding so a literal percent
                // survives. For example, "5%" becomes "5%25", which decodes back to "5%".
                if (key.equalsIgnoreCase("xml"))
                    value = parameter.get(key);
                else
                    value = parameter.get(key).replaceAll("%", "%25").replaceAll("\\+", "%2B");
                // Each value is encrypted on its own, then the whole query string is encrypted again below
                String encryptedValue = null;
                try {

                    encryptedValue = Utils.encryptValue(URLDecoder.decode(value, "UTF-8"));

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                parametersUrl.append(encryptedValue + "&");

            }
            // Drops the trailing '&' left by the loop.
            parametersUrl.deleteCharAt(parametersUrl.length() - 1);
            parameterPair = parametersUrl.toString();
            SLog.d(TAG, "Data Before Encryption :" + parameterPair);
            try {
                parameterPair = crypt.Encrypt(parameterPair, SecureConstant.INSTANCE.getEdk());
            } catch (Exception e) {
                e.printStackTrace();
            }
            SLog.d(TAG, "Encrpted Data : " + parameterPair);

        } else {
            try {
                parameterPair = crypt.Encrypt("", SecureConstant.INSTANCE.getEdk());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return parameterPair;
    }
}
