/*
 * Two request paths share one Authorization rule: the stored pre-login token until a user id is
 * saved in preferences, then the post-login token, Base64-encoded as Basic credentials. The older
 * path turns a Hashtable into a doubly encrypted query with getUrl and wraps it in an {encType,
 * EncQuery} envelope in executeMultipartPost. It then reads the stream back with
 * convertStreamToString, as getMailCount does end to end. The newer path, postJson, sends plain
 * JSON built by each endpoint helper, and dataOf pulls result.Data out of replies for the helpers
 * that need it.
 */
package com.pelnelio.manitoba.webservices;

import android.util.Base64;

import com.pelnelio.manitoba.application.Utility.SLog;
import com.pelnelio.manitoba.Billing.model.parser.BillingParser;
import com.pelnelio.manitoba.application.Utility.Utils;
import com.pelnelio.manitoba.application.manager.OkHttpSingletonClient;
import com.pelnelio.manitoba.dataset.Dataset_prelogin_paybill_step1;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts encrypted JSON to service endpoints, or plain JSON to the API, and turns the reply into a
 * string. Failures become an empty result rather than an exception.
 */
public class WebServicesPost {
    /**
     * Envelope keys and the fixed encType value used by executeMultipartPost.
     */
    public final static String ENCRIPTION_TYPE = "encType";
    public final static String ENCRIPTION_QUERY = "EncQuery";
    public final static String ENCRIPTION_VALUE = "A";
    private static final String TAG = "WebServicesPost";

    public static String getSVC() {
        return ".svc/";
    }

    /**
     * Copies the stream in 1024-byte chunks and decodes once at the end, so a UTF-8 character
     * split across two reads still comes out whole. Any exception, including a
     * NullPointerException from a null stream such as a missing error stream, yields "" and drops
     * partial data; the stream is not closed here.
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
     * Builds the URL as url + serviceType + ".svc/" + methodName, e.g. "<base>" with
     * "Notifications" and "GetNotificationCountMob" gives
     * "<base>Notifications.svc/GetNotificationCountMob"; an empty serviceType drops both itself
     * and ".svc/". Every Exception, including one from a null argument, ends in the empty stream
     * at the bottom, so none leaves this method.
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
            // Content-Length counts UTF-8 bytes, not characters, so it matches what is written.
            byte[] postData = jsonPost.toString().getBytes("UTF-8");
            int postDataLength = postData.length;
            URL weburl;
            HttpURLConnection conn;

            weburl = new URL(strURL.toString());


            conn = (HttpURLConnection) weburl.openConnection();

            conn.setDoOutput(true);
            // Redirects are not followed, so a 3xx status is below 400 and its body is returned as
            // the input stream.
            conn.setInstanceFollowRedirects(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/json");
            conn.setRequestProperty("charset", "utf-8");
            conn.setRequestProperty("Content-Length", Integer.toString(postDataLength));

            // Pre-login token until a user id is stored, post-login token afterwards
            if (SCMUtils.isEmptyString(SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getUSERID()))) {
                // The token is read from preferences and its bytes are Base64-encoded with NO_WRAP
                // so the header value has no line breaks.
                conn.setRequestProperty("Authorization", "Basic " + Base64.encodeToString(SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences("PRE_LOGIN_TOKEN").getBytes(), Base64.NO_WRAP));
            } else {
                conn.setRequestProperty("Authorization", "Basic " + Base64.encodeToString(SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences("POST_LOGIN_TOKEN").getBytes(), Base64.NO_WRAP));
            }

            conn.setUseCaches(false);
            // Ten seconds to connect, two minutes to read the reply.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(120000);
            try {
                DataOutputStream wr = new DataOutputStream(conn.getOutputStream());
                try {
                    wr.write(postData);
                } finally {
                    wr.close();
                }
                // A status of 400 or more returns the error body instead of letting getInputStream
                // throw; on success the connection stays open for the caller to read.
                return conn.getResponseCode() >= HttpURLConnection.HTTP_BAD_REQUEST ?
                        conn.getErrorStream() : conn.getInputStream();
            } catch (Exception e) {
                // The rethrown exception is caught by the outer handler, which falls through to
                // the empty stream.
                conn.disconnect();
                throw e;
            }


        } catch (Exception e) {
        }
        return new ByteArrayInputStream("".getBytes());
    }

    /**
     * Returns the count as text, or "" when the call fails, the reply is not JSON, it lacks
     * GetNotificationCountMobResult, or that value reads as the text "null".
     */
    public static String getMailCount(String accountNumber) {

        String mailCount = "";

        InputStream is = null;
        DataEncryptDecrypt crypt = new DataEncryptDecrypt();
        Hashtable<String, String> parameter = new Hashtable<String, String>();
        parameter.put("AccountNumber", accountNumber);
        parameter.put("Mode", "1");


        // executeMultipartPost catches its own Exceptions, so is is normally an empty stream
        // rather than null; convertStreamToString turns either into "".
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
            // Closes the stream returned by executeMultipartPost whether or not reading succeeded.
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
                        mailCount = wholeresult;

                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
            } catch (JSONException e2) {
                e2.printStackTrace();
            }
        }
        return mailCount;
    }

    /**
     * Builds "key=enc(value)&..." in Hashtable enumeration order, whose sequence is not defined,
     * drops the trailing '&', then encrypts the whole string with SecureConstant's key. An empty
     * or null table encrypts "" instead.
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
                // For keys other than "xml", '%' is escaped before '+', then URLDecoder undoes
                // both, so "a+b%" becomes "a%2Bb%25" and decodes back to "a+b%"; escaping '+'
                // first would turn its "%2B" into "%252B". The "xml" value is decoded as given, so
                // any '+' in it becomes a space.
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
            // Removes the '&' after the last pair; the table is non-empty here, so at least one
            // pair exists.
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

    /**
     * Posts plain JSON with the same token header as executeMultipartPost and returns the reply
     * body, "" on any failure.
     */
    private static String postJson(String url, JSONObject body) {
        HttpURLConnection conn = null;
        try {
            SLog.d(TAG, "URL TO POST DATA :  " + url + " " + body);
            byte[] postData = body.toString().getBytes("UTF-8");
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/json");
            conn.setRequestProperty("charset", "utf-8");
            // Chooses the preference key by the same user-id test as executeMultipartPost, then
            // loads and encodes that token.
            String token = SCMUtils.isEmptyString(SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getUSERID())) ? "PRE_LOGIN_TOKEN" : "POST_LOGIN_TOKEN";
            conn.setRequestProperty("Authorization", "Basic " + Base64.encodeToString(SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(token).getBytes(), Base64.NO_WRAP));
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(120000);
            // Unlike executeMultipartPost, this follows redirects, sets no Content-Length header
            // itself, and reads the whole body before the finally block disconnects.
            DataOutputStream wr = new DataOutputStream(conn.getOutputStream());
            wr.write(postData);
            wr.close();
            // A status of 400 or more reads the error body; a missing error stream becomes ""
            // through convertStreamToString.
            return convertStreamToString(conn.getResponseCode() >= HttpURLConnection.HTTP_BAD_REQUEST ? conn.getErrorStream() : conn.getInputStream());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return "";
    }

    /**
     * The Data of a {"responsestatus":..,"result":{"Status":..,"Data":..}} reply as JSON text, ""
     * when there is none.
     */
    private static String dataOf(String response) {
        try {
            // An empty or non-JSON response throws JSONException and gives ""; isNull is true for
            // both a missing and a JSON-null Data.
            JSONObject result = new JSONObject(response).optJSONObject("result");
            if (result != null && !result.isNull("Data")) {
                // getString returns Data as text, so an object or array comes back as its JSON
                // string.
                return result.getString("Data");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Saves the dashboard's module order (mode "1" = updated) on sign-out, as
     * DashboardManager.CustomerDashBoardorderDetail does.
     */
    public static String CustomerDashBoardorderDetail(String userId, String mode, String modules, String loginToken, String accountNumber, String zipCode) {
        // mode.equalsIgnoreCase throws NullPointerException on a null mode, which the
        // JSONException handler does not catch; ModuleCode is sent only when mode is "1", and
        // DashBoradOption is always "4".
        JSONObject body = new JSONObject();
        try {
            body.put("UserId", userId);
            body.put("DashBoradOption", "4");
            if (mode.equalsIgnoreCase("1")) {
                body.put("ModuleCode", modules);
            }
            body.put("IsUpdated", mode);
            body.put("AccountNumber", accountNumber);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return postJson(Constant.Companion.getBASE_URLlocal_API() + "UserLogin/CustomerDashBoardorderDetail", body);
    }

    /**
     * The banks for a routing number as JSON array text ([{"BankName":..}]), from the answer's
     * listBillingRoutingBankName. A status other than 1 means no bank has that number and gives "[]";
     * no answer at all gives "".
     */
    public static String GetRoutingNumber(String routingNumber) {
        JSONObject body = new JSONObject();
        try {
            body.put("RoutingNumber", routingNumber);
            body.put("Languagecode", SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String response = postJson(Constant.Companion.getBASE_URLlocal_API() + "Billing/GetBankRouting", body);
        String data = dataOf(response);
        JSONArray banks = null;
        try {
            // An empty Data is parsed as "{}" so optJSONArray yields null instead of throwing.
            banks = new JSONObject(data.isEmpty() ? "{}" : data).optJSONArray("listBillingRoutingBankName");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Only the first bank's Status is checked: [{"Status":1,...}] is returned as is,
        // [{"Status":0}] gives "[]", and a failed post (an empty response) gives "". A non-empty
        // reply without usable Data also gives "[]".
        return banks != null && banks.optJSONObject(0) != null && banks.optJSONObject(0).optInt("Status") == 1 ? banks.toString()
                : response.isEmpty() ? "" : "[]";
    }

    /**
     * Asks the ad service for an advert with the parameters AdvertisementUtils hands on; the reply
     * ({"view":{"modal":{"body_url":..}}}) as text, "" on any failure.
     */
    public static String GetKiipValues(JSONObject params) {
        // params is sent unchanged, with the same stored-token Authorization header as every
        // postJson call.
        return postJson(Constant.Companion.getBASE_KIIP_URL() + "moment", params);
    }

    /**
     * Records one screen change, with the fields LoginAccountManager.setAuditInformatiom sends.
     */
    public static String setAudit(String accountNumber, String customerId, String sourceUrl, String destinationUrl, String screenName, String screenResolution) {
        // OS, Browser and AuditThread are sent as fixed strings; OsVersion is the device's Android
        // release string.
        JSONObject body = new JSONObject();
        try {
            body.put("SourceUrl", sourceUrl);
            body.put("DestinationUrl", destinationUrl);
            body.put("ScreenName", screenName);
            body.put("OS", "3");
            body.put("OsVersion", android.os.Build.VERSION.RELEASE);
            body.put("ScreenResolution", screenResolution);
            body.put("Browser", "0");
            body.put("AuditThread", "0");
            body.put("AccountNumber", accountNumber);
            body.put("UserID", customerId);
            body.put("OSName", "Android");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return postJson(Constant.Companion.getBaseuserbehaviour() + "AuditInformation/SetAuditInformation", body);
    }

    /**
     * Uploads the file as the multipart field "attachment"; the server answers with the stored
     * file name.
     */
    public static String executeMultipartImagePost(String url, String path) throws IOException {
        // Uses the OkHttp client from OkHttpSingletonClient instead of HttpURLConnection.
        return Utils.upload(OkHttpSingletonClient.getOkHttpClientInstance(), url, path);
    }

    /**
     * Checks a guest payment's account and phone number (Billing/OneTimePaymentVerification) and
     * reads the reply as BillingParser does.
     */
    public static Dataset_prelogin_paybill_step1 loadpreloginpaybill(Dataset_prelogin_paybill_step1 dataset, String languageCode) throws Exception {
        // Null account or phone values are sent as the text "null" through the + "" concatenation.
        // When the post fails, dataOf gives "", and that is what the parser receives.
        JSONObject body = new JSONObject();
        body.put("UtilityAccountNumber", dataset.getAccountNumber() + "");
        body.put("MobilePhone", dataset.getPhoneNumber() + "");
        body.put("LanguageCode", languageCode);
        body.put("Mode", "0");
        String data = dataOf(postJson(Constant.Companion.getBASE_URLlocal_API() + "Billing/OneTimePaymentVerification", body));
        return (Dataset_prelogin_paybill_step1) new BillingParser().parseApiResponse(data, "ValidateOnetimepaymentMob").getData();
    }
}
