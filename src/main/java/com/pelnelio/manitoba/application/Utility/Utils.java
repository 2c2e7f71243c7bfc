/*
 * Static helpers for an Android utility-account app. They validate and reformat user input such as
 * phone numbers, user names, emails and amounts. They build encrypted query-string URLs for image,
 * PDF, upload, chat and profile-deletion endpoints, save sign-in profile and regional format
 * settings to SharedprefStorage, and show styled alert dialogs, keyboards and media previews. Many
 * methods get the app context from GlobalAccess.getInstance() instead of taking one, so
 * GlobalAccess must be set up before they run. Values written by savePreferencesData,
 * saveDefaultUserAccount and saveMatrixSystem are read back through the same preference keys by
 * the getters and URL builders here, so those writes must come first.
 */
package com.pelnelio.manitoba.application.Utility;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.IBinder;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.pelnelio.kotlin.BaseActivity;
import com.pelnelio.manitoba.BuildConfig;
import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.application.constants.MessageConstants;
import com.pelnelio.manitoba.dataset.PropertyDetaildataset;
import com.pelnelio.manitoba.service_tracking.model.constant.ServiceTrackingConstant;
import com.pelnelio.manitoba.utilities.Constant;
import com.pelnelio.manitoba.utilities.DataEncryptDecrypt;
import com.pelnelio.manitoba.utilities.FontIconDrawable;
import com.pelnelio.manitoba.utilities.GlobalAccess;
import com.pelnelio.manitoba.utilities.SCMUtils;
import com.pelnelio.manitoba.utilities.SharedprefStorage;
import com.pelnelio.room.db.ScmDBHelper;
import com.pelnelio.scm.gcm.SecureConstant;
import com.squareup.picasso.Picasso;

import account.CustomerProfile;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.Formatter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.TimeZone;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.squareup.picasso.Callback;

import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import androidx.core.content.ContextCompat;

/**
 * Every member is static, including the two nested InputFilter classes, so callers use
 * Utils.method() directly and no instance state is shared between calls.
 */
public class Utils {

    /**
     * Character pool for getAlphaNumeric. It holds 42 characters: digits, uppercase letters, then
     * "112233". Because of that tail, '1', '2' and '3' each have a 3/42 chance per position while
     * every other character has 1/42.
     */
    private static final String ALPHA_NUM = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ112233";
    /**
     * JSON key that names the encryption mode in the envelope paramsTojsonObject builds for
     * authenticated requests.
     */
    private static final String ENCRIPTION_TYPE = "encType";
    /**
     * JSON key that carries the encrypted query string produced by getUrl in that same envelope.
     */
    private static final String ENCRIPTION_QUERY = "EncQuery";
    /**
     * Encryption marker sent as the encType value in JSON bodies and as the EncType query
     * parameter by the image, upload, PDF and PAP download URL builders. createDeleteProfileUrl
     * uses its own literal instead.
     */
    private static final String ENCRIPTION_VALUE = "A";
    private static final String TAG = "Utils";
    /**
     * Returns true only for a 12-character input that becomes exactly 10 digits once hyphens are
     * removed and whose first three digits read as at least 201. For example, "204-555-0123" has
     * length 12 and strips to "2045550123": 10 digits, prefix 204, so true. "2045550123" alone is
     * false because its raw length is 10. Empty input returns false. Callers must not pass null,
     * because equalsIgnoreCase is called on it.
     */
    public static boolean IsMobileValid(String phnumber) {

        boolean validphno = false;
        if (! phnumber.equalsIgnoreCase("")) {
            String number = phnumber.trim();
            int phnofirstdigits = 0;
            if (number.contains("-")) {
                number = number.replace("-", "");
                if (!number.equalsIgnoreCase("") && number.length() > 3) {
                    // Reads the three-digit prefix as a number so it can be compared against 201.
                    // The prefix stays 0 when the stripped text has three or fewer characters,
                    // which makes the final check fail.
                    phnofirstdigits = Integer.parseInt("" + number.substring(0, 3));
                    SLog.d("Utils", "first3digit:" + phnofirstdigits);
                }
            } else if (!number.equalsIgnoreCase("") && number.length() > 3) {
                phnofirstdigits = Integer.parseInt("" + number.substring(0, 3));
                SLog.d("Utils", "first3digit:" + phnofirstdigits);

            }
            // Both forms are checked. The raw argument must be 12 characters, which matches the
            // hyphenated 3-3-4 layout, and the trimmed, de-hyphenated form must be 10 digits.
            // Surrounding spaces count toward the raw length, so "204-555-0123 " fails.
            if (number.length() == 10 && phnumber.length() == 12 && isdigit(number) && phnofirstdigits >= 201) {
                validphno = true;
            }
        }
        return validphno;
    }

    /**
     * Title-cases each space-separated word. "hELLO  wORLD" splits into "hELLO", "" and "wORLD".
     * The empty piece from the double space is skipped, which gives "Hello World" with single
     * spaces. Empty input returns "", and a null label throws.
     */
    public static String Labeluppercase(String label) {
        String strMsg = "";
        if (! label.equalsIgnoreCase("")) {
            String[] words = label.split(" ");
            for (int i = 0; i < words.length; i++) {
                if (words[i].isEmpty()) {
                    continue;
                }
                String firstLetter = "" + words[i].charAt(0);
                String word = firstLetter.toUpperCase() + words[i].substring(1, words[i].length()).toLowerCase();
                // Each word is added with a leading space, so the result starts with a space; the
                // trim after the loop removes it.
                strMsg = strMsg + " " + word;
            }
            strMsg = strMsg.trim();
        }

        return strMsg;
    }

    /**
     * Shows a cancellable message dialog whose OK button pops the fragment back stack. Because ctx
     * is cast to BaseActivity in the click handler, it must be one. Button and title text come
     * from SCMUtils.getLabelText, with "Ok" and "Message" as fallbacks when the lookup is null or
     * empty.
     */
    public static void alertWithFragmentremove(final Context ctx, String string) {
        String button, title;

        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        button = SCMUtils.getLabelText(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_OK));
        if (button == null) {
            button = "";
        }
        if (button.isEmpty()) {
            button = "Ok";
        }

        title = SCMUtils.getLabelText(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Message));
        if (title == null) {
            title = "";
        }
        if (title.isEmpty()) {
            title = "Message";
        }
        // A null, empty or literal "null" message is replaced so the dialog never shows a blank or
        // "null" body.
        if (string == null || string.equalsIgnoreCase("null") || string.isEmpty()) {

            string = MessageConstants.SOMETHING_WRONG;
        }


        builder.setCustomTitle(customTitle(ctx, title));

        // The message is parsed as HTML, so tags such as <b> are rendered and characters like <
        // must be escaped by callers.
        builder.setMessage(Html.fromHtml(string)).setCancelable(true).setPositiveButton(button, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {

                dialog.dismiss();
                ((BaseActivity) ctx).getSupportFragmentManager().popBackStack();

            }
        });


        AlertDialog alert = builder.create();
        alert.show();
        // android.R.id.message only exists once the dialog has been shown, which is why text size
        // and gravity are applied after alert.show() and not on the builder.
        TextView messageText = (TextView) alert.findViewById(android.R.id.message);
        messageText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ctx.getResources().getDimension(R.dimen.thermostat_text_size_regular));

        messageText.setGravity(Gravity.CENTER_HORIZONTAL);
    }

    /**
     * Formats BuildConfig.BUILD_TIME with the pattern "MM/dd/yyyy hh:mm:ss" through DateUtils. hh
     * is the 12-hour clock and the pattern has no AM/PM marker. Any exception yields "".
     */
    public static String apkCreationDate(Context context) {

        String date = "";
        try {
            date = DateUtils.convertMilitoGivenDateFormat(BuildConfig.BUILD_TIME.getTime(), "MM/dd/yyyy hh:mm:ss");


            Log.e("Utils", "Apk creation date....." + date);
        } catch (Exception e) {
            date = "";
        }

        return date;
    }

    /**
     * Writes each byte as two lowercase hex digits. %02x formats a Byte as unsigned, so {0x0A,
     * (byte) 0xFF} becomes "0aff" rather than showing a sign.
     */
    private static String byteToHex(byte[] b) {
        Formatter formatter = new Formatter();
        for (int i = 0; i < b.length; i++) {
            formatter.format("%02x", b[i]);
        }
        String result = formatter.toString();
        Log.e("SHA string-->  ", result);
        formatter.close();
        return result;
    }

    /**
     * Returns the same email pattern validateEmail uses when the database flag UseEmailAsUserId
     * for "UserID" is "true" (any case), and the length-bounded user name pattern from
     * getUsernameRegex otherwise. Boolean.parseBoolean gives false for null or any other text, and
     * a database exception also leaves the flag false.
     */
    public static String checkAndGetUsernameRegex() {

        boolean isEmail = false;

        try {
            isEmail = Boolean.parseBoolean(ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getUseEmailAsUserId("UserID"));
        } catch (Exception ex) {
            ex.printStackTrace();

        }
        return isEmail ? "^([a-z0-9_\\.\\+-]+)@([\\da-z\\.-]+)\\.([a-z\\.]{2,6})$" : getUsernameRegex();
    }

    /**
     * Scales by the display's scaled density and truncates toward zero. For example, 14sp at a
     * scaled density of 2.625 is 36.75, which becomes 36 pixels.
     */
    public static int convertSpToPixels(float sp, Context context) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    /**
     * Returns null, not an empty list, for null or empty input. The list from Arrays.asList is
     * fixed-size, so add or remove throws UnsupportedOperationException. Spaces are kept and
     * trailing empty pieces are dropped: "a, b," gives ["a", " b"].
     */
    public static List<String> convertStringToArrayList(String string) {
        List<String> list = null;

        if(string != null && !string.equals("")) {
            list = Arrays.asList(string.split(","));
        }
        return list;
    }

    /**
     * Joins the values raw into name=value pairs, so no value may contain & or =. It then appends
     * the cipher text from encryptImageValue as the single "parameter" query value. If encryption
     * fails, the URL ends with "?parameter=" and nothing after it.
     */
    public static String createChatUrl(String chatUrl, String languageCode,String token, String username, String AccountNumber, String EmailId) {

        String valueTOEncryp =  "name=" + username + "&account=" + AccountNumber + "&email=" + EmailId + "&token=" + token + "&lang=" + languageCode;

        String encodedPath = encryptImageValue(valueTOEncryp);
        encodedPath = chatUrl + "?parameter=" + encodedPath;

        return encodedPath;
    }

    /**
     * The plaintext string is built and logged, but only its encrypted form goes into the returned
     * URL, under EncQuery with the fixed marker EncType=I.
     */
    public static String createDeleteProfileUrl(String deleteUrl, String languageCode, String AccountNumber, String UserId, String UtilityAccountNumber, String EmailId) {

        String valueTOEncryp = "UserId=" + UserId + "&AccountNumber=" + AccountNumber + "&UtilityAccountNumber=" + UtilityAccountNumber
                + "&EmailId=" + EmailId + "&LanguageCode=" + languageCode;
        Log.e("CraeteDeleteURL", "==>" + valueTOEncryp);
        String beforEncrypt = deleteUrl + "?EncQuery=" + valueTOEncryp + "&EncType=I";
        Log.e("Befor encrpt", "==>" + beforEncrypt);

        String encodedPath = encryptImageValue(valueTOEncryp);
        encodedPath = deleteUrl + "?EncQuery=" + encodedPath + "&EncType=I";

        return encodedPath;
    }

    /**
     * Builds an upload URL. RequestTime is the current hour in GMT as yyyyMMddHH, so two calls
     * within the same GMT hour send the same time value. UserId and LoginToken are read from
     * preferences, so savePreferencesData must have stored them; the base comes from the dynamic
     * upload URL.
     */
    public static String createImageUploadUrl(String Url, String path) {
        String dateFormat = "yyyyMMddHH";
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        String gmtTime = sdf.format(new Date());

        String valueTOEncryp = "imagename=" + Url + "&Path=" + path + "&RequestTime=" + gmtTime + "&UserId=" + SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getUSERID()) + "&LoginToken=" + SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLoginToken());

        String encodedPath = encryptImageValue(valueTOEncryp);
        encodedPath = GlobalAccess.getInstance().getDynamicUrl().getUploadUrl() + "?q=" + encodedPath + "&EncType=" + ENCRIPTION_VALUE;

        return encodedPath;
    }

    /**
     * Same payload as createImageUploadUrl, but the encrypted query is appended to the dynamic
     * image-download base. Url is sent as the image name and path as the folder.
     */
    public static String createImageUrl(String Url, String path) {

        String dateFormat = "yyyyMMddHH";
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        String gmtTime = sdf.format(new Date());

        String valueTOEncryp = "imagename=" + Url + "&Path=" + path + "&RequestTime=" + gmtTime + "&UserId=" + SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getUSERID()) + "&LoginToken=" + SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLoginToken());

        String encodedPath = encryptImageValue(valueTOEncryp);
        encodedPath = GlobalAccess.getInstance().getDynamicUrl().getImageDownloadUrl() + "?q=" + encodedPath + "&EncType=" + ENCRIPTION_VALUE;

        return encodedPath;
    }

    /**
     * Joins the language, account, contact and bank fields in a fixed order, then encrypts them.
     * beforEncrypt is only built, never returned; the result carries the cipher text under q with
     * the shared EncType marker.
     */
    public static String createPaPPDownloadUrl(String papdownloadurl, String languageCode, String AccountNumber, String serviceAddress, String PhoneNumber, String Emailaddress, String TransitNumber, String Institutionnumber, String fiACcountNumber) {

        String valueTOEncryp = "Languagecode=" + languageCode + "&AccountNumber=" + AccountNumber + "&ServiceAddress=" + serviceAddress + "&PhoneNumber=" + PhoneNumber + "&EmailAddress=" + Emailaddress + "&TransitNumber=" + TransitNumber + "&InstitutionNumber=" + Institutionnumber + "&FIaccountNumber=" + fiACcountNumber;
        Log.e("CraetePaPPPath", "==>" + papdownloadurl);
        String beforEncrypt = papdownloadurl + "?q=" + valueTOEncryp + "&EncType=" + ENCRIPTION_VALUE;
        Log.e("Befor encrpt", "==>" + papdownloadurl);

        String encodedPath = encryptImageValue(valueTOEncryp);
        encodedPath = papdownloadurl + "?q=" + encodedPath + "&EncType=" + ENCRIPTION_VALUE;

        return encodedPath;
    }

    /**
     * Builds the bill PDF URL. The bill date is converted from whatever pattern
     * BaseActivity.getDateFormat detects into yyyyMMdd, and the file is named <utility
     * account>_<suffix>_<yyyyMMdd>.pdf. Unlike the image builders, UserId here comes from the
     * UserName preference. Any failure, such as an unparsable date, is printed and "" is returned.
     */
    public static String createPdfUrl(String billDate, String billSufix) {

        String pdfName;
        try {
            billDate = DateUtils.convertIntoSpecificDateFormat(billDate, BaseActivity.Companion.getDateFormat(billDate), "yyyyMMdd");
            pdfName = SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getUTILITY_ACCOUNT_NUMBER()) + "_" + billSufix + "_" + billDate + ".pdf";

            String dateFormat = "yyyyMMddHH";
            SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
            sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
            String gmtTime = sdf.format(new Date());

            String valueTOEncryp = "Path=BillPdf&UserId=" + SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getUserName()) + "&LoginToken=" + SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLoginToken()) + "&RequestTime=" + gmtTime + "&imagename=" + pdfName;
            String pdfUrl = GlobalAccess.getInstance().getDynamicUrl().getUploadUrl() + "?q=";
            String encodedPath = encryptImageValue(valueTOEncryp);
            encodedPath = pdfUrl + encodedPath + "&EncType=" + ENCRIPTION_VALUE;
            Log.e("EncodedPath Pdf", "==>" + encodedPath);
            return encodedPath;

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

    /**
     * Builds a centered black title view at 18sp, with 20 raw pixels of top padding, in the
     * bundled Houshka bold font. It is used by the alert helpers below; createFromAsset throws if
     * the font asset is missing.
     */
    public static TextView customTitle(Context ctx, String string) {
        TextView titleTextView = new TextView(ctx);
        titleTextView.setText(string);
        titleTextView.setTextSize(18);
        titleTextView.setTextColor(ctx.getResources().getColor(R.color.black));
        titleTextView.setPadding(0, 20, 0, 0);
        Typeface tt = Typeface.createFromAsset(ctx.getAssets(), "fonts/Houshka_Bold.otf");
        titleTextView.setTypeface(tt);
        titleTextView.setGravity(Gravity.CENTER_HORIZONTAL);
        return titleTextView;

    }

    /**
     * Converts using xdpi, the physical horizontal pixels per inch, rather than the density
     * bucket, so the result follows the real screen. At an xdpi of 320, 10dp becomes round(10 ×
     * 320 / 160) = 20 pixels.
     */
    public static int dpToPx(int dp) {
        DisplayMetrics displayMetrics = GlobalAccess.getInstance().getApplicationContext().getResources().getDisplayMetrics();
        int px = Math.round(dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
        return px;
    }

    /**
     * Returns a builder that has not been shown. The caller must add buttons and call show(). The
     * dialog cannot be dismissed by back or outside taps, and a title is set only when header is
     * non-null.
     */
    public static AlertDialog.Builder eateateAlert(Activity ctx, String header, String msg) {

        AlertDialog.Builder alertBox = new AlertDialog.Builder(ctx);

        if (header != null)
            alertBox.setTitle(header);
        alertBox.setMessage(msg);
        alertBox.setCancelable(false);
        return alertBox;
    }

    /**
     * Encrypts with DataEncryptDecrypt using the key and IV from SecureConstant, both converted
     * from hex. Any exception returns "", so the URL builders emit an empty query value instead of
     * failing.
     */
    private static String encryptImageValue(String valueToEncrypt) {

        try {

            DataEncryptDecrypt ed = new DataEncryptDecrypt();
            String encryptValue = ed.Encrypt(valueToEncrypt, ed.hexToByte(SecureConstant.INSTANCE.getHxk()), ed.hexToByte(SecureConstant.INSTANCE.getHiv()));
            return encryptValue;

        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Does form URL-encoding in UTF-8, not encryption. For example, "a b&c" becomes "a+b%26c". If
     * encoding throws, the input is returned unchanged.
     */
    public static String encryptValue(String value) {
        String encryptedValue;
        try {
            encryptedValue = URLEncoder.encode(value, "UTF-8");

        } catch (Exception e) {
            encryptedValue = value;
            e.printStackTrace();
        }

        return encryptedValue;
    }

    /**
     * Copies the app database susscmdb.db from its databases folder into SCM_DBFolder at the root
     * of external storage, overwriting any earlier copy. Nothing is copied when the database file
     * does not exist. All exceptions, such as a missing storage permission, are printed and
     * swallowed.
     */
    public static void exportDatabse(Context context) {
        try {

            File sdFolder = new File(Environment.getExternalStorageDirectory(), "SCM_DBFolder");
            File data = Environment.getDataDirectory();

            if (!sdFolder.exists()) {
                sdFolder.mkdir();
            }

            // The doubled slashes collapse when File normalises the path, so this resolves to
            // data/<package>/databases/susscmdb.db under the system data directory.
            String CurrentDBPath = "//data//" + context.getPackageName() + "//databases//susscmdb.db";
            File currentDB = new File(data, CurrentDBPath);

            File backupDB = new File(sdFolder, "susscmdb.db");
            SLog.e("Utils", "backup dvb path " + backupDB);
            if (currentDB.exists()) {
                // Try-with-resources closes both channels even when the transfer throws.
                // transferFrom copies src.size() bytes into the destination starting at position
                // 0.
                try (FileChannel src = new FileInputStream(currentDB).getChannel();
                     FileChannel dst = new FileOutputStream(backupDB).getChannel()) {
                    dst.transferFrom(src, 0, src.size());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Extracts the token that starts at the fixed index 40 of the message and runs to the next
     * space. The appended "  ." guarantees a space exists when the code ends the message, so a
     * body whose characters from index 40 are "482913" returns "482913". A body shorter than 41
     * characters makes charAt throw, and null is returned. A space at index 40 returns "".
     */
    public static String findCodeInSMS(String message_body) {
        int start = 40;
        String endcode = message_body + "  .";
        StringBuilder token = new StringBuilder();

        try {
            while (endcode.charAt(start) != ' ') {
                token.append(endcode.charAt(start));
                start++;
            }
        } catch (Exception ex) {
            return null;
        }
        return token.toString().trim();
    }

    /**
     * Removes everything that is neither a word character nor whitespace, then inserts hyphens
     * after the 3rd and 6th remaining characters. "204.555.0123" becomes "2045550123" and then
     * "204-555-0123", and "20455" becomes "204-55". Null or empty input is returned as is.
     */
    public static String formattingPhone(String s) {
        String phone_number = s;

        if (phone_number == null || phone_number.isEmpty()) {
            return phone_number;
        } else {
            String phone = phone_number.replaceAll("[^\\w\\s]", "");
            StringBuilder str = new StringBuilder(phone);

            if (phone.length() > 3) {
                str.insert(3, "-");

            }
            if (phone.length() > 6) {
                // Index 7 already counts the hyphen inserted at index 3, so this lands after the
                // sixth original character.
                str.insert(7, "-");
            }

            phone_number = str.toString();
        }
        return phone_number;
    }

    /**
     * Each position draws an index in [0, 42) from Math.random over ALPHA_NUM. A length of 0
     * returns "".
     */
    public static String getAlphaNumeric(int len) {
        StringBuffer sb = null;
        try {
            sb = new StringBuffer(len);
            for (int i = 0; i < len; i++) {
                sb.append(ALPHA_NUM.charAt((int) (ALPHA_NUM.length() * (Math.random()))));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * Two headers, appId (the package name) and appVersion. appVersion is stored as null when the
     * package lookup fails.
     */
    public static Map<String, String> getApiRequestHeader(Context context) {

        Map<String, String> headerParams = new HashMap<>();
        headerParams.put("appId", context.getPackageName());
        headerParams.put("appVersion", getAppVersion(context));
        return headerParams;
    }

    /**
     * Returns the manifest versionName of this package, or null when PackageManager cannot find
     * the package.
     */
    public static String getAppVersion(Context context) {

        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {

        }
        return null;
    }

    /**
     * Reads the whole asset in 1 KB chunks and decodes it with the platform default charset, then
     * trims it. An I/O error is printed, and whatever was collected is returned, which is "" when
     * the asset cannot be opened.
     */
    public static String getAssetFileAsString(Context ctx, String assetName) {
        StringBuffer stringBuffer = new StringBuffer("");
        try {
            InputStream input = ctx.getAssets().open(assetName);
            byte[] buffer = new byte[1024];
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            int read;
            while ((read = input.read(buffer)) != -1) {
                bytes.write(buffer, 0, read);
            }
            stringBuffer.append(bytes.toString());
            input.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuffer.toString().trim();
    }


    /**
     * Expects the asset to be a JSON array of objects with an integer "id" and a string "name".
     * For example, [{"id":1,"name":"Billing"}] gives {1: "Billing"}. A duplicate id keeps the last
     * name, and any parse error stops the loop and returns the entries read so far, possibly none.
     */
    public static HashMap<Integer, String> getAvalibleSubjects(String fileName) {
        HashMap<Integer, String> map = new HashMap<>();
        String data = getAssetFileAsString(GlobalAccess.getInstance().getApplicationContext(), fileName);
        try {
            JSONArray array = new JSONArray(data);
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                map.put(obj.getInt("id"), obj.getString("name"));
            }
        } catch (Exception ex) {

        }
        return map;
    }

    /**
     * Expects cities.txt to hold one JSON object whose keys are integer strings mapping to city
     * names, so {"12":"X"} gives {12: "X"}. A non-numeric key makes Integer.parseInt throw
     * NumberFormatException, which reaches the caller because only JSONException is caught here.
     */
    public static Map<Integer, String> getCityNameById(Context context) {

        Map<Integer, String> map = new HashMap<>();
        String data = getAssetFileAsString(context, "cities.txt");
        JSONObject cities;

        try {
            cities = new JSONObject(data);
            Iterator iterator = cities.keys();
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                map.put(Integer.parseInt(key), cities.getString(key));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * Scales the color's existing alpha by the factor, keeping RGB. An opaque color with 0.5 gets
     * round(255 × 0.5) = 128. The factor is expected in 0..1, and a null Float throws on unboxing.
     */
    public static int getColorWithAlpha(int color, Float alpha) {
        int newColor = 0;
        int alpha1 = Math.round(Color.alpha(color) * alpha);
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        newColor = Color.argb(alpha1, red, green, blue);
        return newColor;
    }

    /**
     * Reads the value saveMatrixSystem stored. The key is spelled "CURRRENCY_FORMAT" with three Rs
     * in both places, so the two must stay identical.
     */
    public static String getCurrencySymbol() {
        return SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences("CURRRENCY_FORMAT");
    }

    public static String getCurrentDateFormat() {
        return SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences("DATE_FORMAT");
    }

    /**
     * Multiplies each RGB channel by the factor and truncates, keeping alpha. A red channel of 200
     * at 0.8 becomes 160. The factor should lie in 0..1; Math.max only clamps negative results to
     * 0.
     */
    public static int getDarkerColor(int color, float factor) {
        int alpha = Color.alpha(color);
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);

        return Color.argb(alpha, Math.max((int) (red * factor), 0),
                Math.max((int) (green * factor), 0), Math.max((int) (blue * factor), 0));
    }

    public static String getDistanceFormat() {
        return SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences("DISTANCE_FORMAT");
    }

    /**
     * Draws the label text in the bundled icon font scmfonts.ttf as a drawable tinted with the
     * primary theme color, sized to textSize pixels. Bounds are set to the intrinsic size so it
     * can be placed directly, for example as a compound drawable. Returns null if the font or
     * drawable cannot be created.
     */
    public static Drawable getDrawableFromText(Context ctx, String label, int textSize) {

        FontIconDrawable icon = null;

        try {
            Typeface tf = Typeface.createFromAsset(ctx.getAssets(), "scmfonts.ttf");
            icon = new FontIconDrawable(ctx, label, tf, ctx.getResources().getColor(R.color.apptheme_primary_color));
            icon.sizePx(textSize);
            icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
        } catch (Exception ex) {
            ex.printStackTrace();
            icon = null;
        }

        return icon;
    }

    /**
     * Returns only the last path segment, so "/a/b/c.png" gives "c.png". A path ending in a
     * separator gives the segment before it.
     */
    public static String getFileNameFromPath(String pathName) {
        File file = new File(pathName);
        SLog.d("Utils",file.getName());
        return file.getName();
    }

    /**
     * Prefers the IP cached in GlobalAccess. Otherwise it returns the first non-loopback address
     * found on any network interface, or null when there is none or enumeration throws.
     */
    public static String getLocalIpAddress() {
        try {

            if (GlobalAccess.getInstance().getGlobalIpAddress() != null && !GlobalAccess.getInstance().getGlobalIpAddress().equals("")) {
                SLog.i("GlobalIpAddress", "*****Global IP=" + GlobalAccess.getInstance().getGlobalIpAddress());
                return GlobalAccess.getInstance().getGlobalIpAddress();
            } else {
                for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                    NetworkInterface intf = en.nextElement();
                    for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                        InetAddress inetAddress = enumIpAddr.nextElement();
                        if (!inetAddress.isLoopbackAddress()) {
                            String ipAddress = android.text.format.Formatter.formatIpAddress(Integer.reverseBytes(inetAddress.hashCode()));
                            SLog.i("LocalIpAddress", "*****Local IP=" + ipAddress);
                            return ipAddress;
                        }
                    }
                }
            }

        } catch (SocketException ex) {
            Log.e("ipaddress exception", ex.toString());
        }
        return null;
    }


    /**
     * Shows by default: returns true when the list is null or empty or the value is null.
     * Otherwise it returns a case-sensitive membership test.
     */
    public static Boolean getMeterTypeHideShow(List<String> list, String value) {
        Boolean result = true;
        if (list != null && !list.isEmpty() && value != null) {
            result = list.contains(value);
        }
        return result;
    }

    /**
     * Keeps only digits, '.' and '-'. "$1,234.50 CR" becomes "1234.50" and "-$5" becomes "-5".
     * Only an empty input maps to "0"; text with no numeric characters, such as "N/A", returns "".
     */
    public static String getNumericalChar(String s) {
        String num = "";
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (('0' <= c && c <= '9') || c == '.' || c == '-') {
                num = num + c;
            }
        }
        if (s.isEmpty()) {
            num = "0";
        }

        return num;
    }


    /**
     * Maps card brand names, ignoring case, to payment subtype codes: American Express or Amex 1,
     * Discover 2, MasterCard 3, Visa 4. Any other name gives 0, and null throws.
     */
    public static int getPaymentSubtype(String provider) {
        int subtype = 0;
        if (provider.equalsIgnoreCase("Discover")) {
            subtype = 2;
        } else if (provider.equalsIgnoreCase("Visa")) {
            subtype = 4;
        } else if (provider.equalsIgnoreCase("MasterCard")) {
            subtype = 3;
        } else if (provider.equalsIgnoreCase("American Express") || provider.equalsIgnoreCase("Amex")) {
            subtype = 1;
        }
        return subtype;
    }

    /**
     * Uses the system Resources, so no context is needed, but app-level display overrides are not
     * applied. unit is a TypedValue.COMPLEX_UNIT_* constant, and the result is truncated.
     */
    public static int getPixels(int unit, float size) {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        int px = (int) TypedValue.applyDimension(unit, size, metrics);
        return px;
    }

    /**
     * Returns height first, then width, joined by a comma, for example "2340,1080", from the
     * default display's metrics.
     */
    public static String getScreenResolution(Activity context) {

        DisplayMetrics metrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        int height = metrics.heightPixels;

        int width = metrics.widthPixels;

        String s = height + "," + width;
        Log.d("tag", "resolution  is " + height + "*" + width);
        return s;
    }

    /**
     * Reads the value saveMatrixSystem stores from the server's "TimeFormat" entry.
     */
    public static String getTimeFormat() {
        return SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences("TIME_FORMAT");
    }

    /**
     * SimpleDateFormat formats in the device default zone, not the Calendar's GMT zone, so the
     * result is the local UTC offset as a sign plus total minutes. "+0530" gives "+" and 5 × 60 +
     * 30, which is "+330"; "-0600" gives "-360".
     */
    public static String getTimeOffset() {
        Date d = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault()).getTime();
        String offset = new SimpleDateFormat("Z", Locale.getDefault()).format(d);
        String zone = offset.substring(0, 1);
        String Hours = offset.substring(1, 3);
        String mins = offset.substring(3, 5);
        String hourInmin = "";
        hourInmin = Integer.parseInt(Hours) * 60 + Integer.parseInt(mins) + "";
        String offsetValue = zone + hourInmin;
        return offsetValue;
    }

    /**
     * Reads the value saveMatrixSystem stores from the server's "TimeZoneFormat" entry.
     */
    public static String getTimeZone() {
        return SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences("TIME_ZONE_FORMAT");
    }

    /**
     * Returns an MD5 hash of ANDROID_ID followed by the Wi-Fi MAC string as 32 uppercase hex
     * characters. The "" + prefix turns a null part into the text "null" instead of throwing.
     * Recent Android versions report a fixed placeholder MAC, so the result then changes only with
     * ANDROID_ID.
     */
    public static String getUniqueDeviceId(Context context) {
        final String androidId = "" + android.provider.Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);

        final String macAddress = "" + ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress();

        String unique_id = androidId + macAddress;
        MessageDigest m = null;
        try {
            m = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        byte[] result = unique_id.getBytes();
        // The byte count passed is the character count, which matches the byte array length only
        // while the id is plain ASCII.
        m.update(result, 0, unique_id.length());
        byte[] digest = m.digest();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digest.length; i++) {

            // Bytes below 0x10 get a leading zero so every byte takes exactly two hex characters:
            // 0x0A becomes "0a", not "a".
            if ((digest[i] & 0xff) < 0x10)
                sb.append("0" + Integer.toHexString((digest[i] & 0xFF)));
            else
                sb.append(Integer.toHexString(digest[i] & 0xFF));
        }
        return sb.toString().toUpperCase();
    }

    /**
     * Builds key=value pairs joined by & and encrypts the whole string with the SecureConstant Edk
     * key. Each value is URL-decoded, then re-encoded by encryptValue, so "a%20b" and "a b" both
     * become "a+b". HashMap iteration order decides the order of the pairs. Failed encryption
     * yields "", and an empty or null map encrypts "".
     */
    private static String getUrl(HashMap<String, Object> params) {

        DataEncryptDecrypt ed = new DataEncryptDecrypt();
        StringBuffer requestUrl = new StringBuffer();
        String rurl = "";
        if (params != null && !params.isEmpty()) {
            Set<Entry<String, Object>> set = params.entrySet();
            for (Entry<String, Object> e : set) {
                requestUrl.append(e.getKey() + "=");

                String value = null;

                try {
                    if (e.getValue() instanceof String) {
                        value = encryptValue(URLDecoder.decode((String) e.getValue(), "UTF-8"));
                    } else {
                        value = encryptValue(String.valueOf(e.getValue()));
                    }
                } catch (UnsupportedEncodingException ex) {
                    ex.printStackTrace();
                }
                requestUrl.append(value + "&");
            }
            // Removes the trailing & left by the last pair; this is only reached when at least one
            // pair was appended.
            requestUrl.deleteCharAt(requestUrl.length() - 1);
            rurl = requestUrl.toString();
            SLog.i("Utils", "data before encryption : " + rurl);
            try {
                rurl = ed.Encrypt(rurl, SecureConstant.INSTANCE.getEdk());
            } catch (Exception e) {
                e.printStackTrace();
                rurl = "";
            }
            SLog.d("Utils", "encrpted data : " + rurl);
        } else {
            try {
                rurl = ed.Encrypt("", SecureConstant.INSTANCE.getEdk());
            } catch (Exception e) {
                e.printStackTrace();
            }
            SLog.d("Utils", "encrpted data : " + rurl);
        }

        return rurl;
    }

    /**
     * The default pattern allows 5 to 50 lowercase letters, digits, '_' and '-'. The minimum and
     * maximum from the database replace those bounds, so min "6" and max "20" give
     * "^[a-z0-9_-]{6,20}$". If the maximum does not parse after the minimum did, the new minimum
     * is kept and the maximum stays 50.
     */
    public static String getUsernameRegex() {
        int maxNumUsernameDigits = 50;
        int minNumUsernameDigits = 5;
        String usernameRegex = "^[a-z0-9_-]{%d,%d}$";
        int temp = 0;
        try {
            temp = Integer.parseInt(ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getMinLength("UserID"));
            minNumUsernameDigits = temp;
            temp = Integer.parseInt(ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getMaxLength("UserID"));
            maxNumUsernameDigits = temp;
        } catch (NumberFormatException ex) {
            ex.printStackTrace();

        }
        usernameRegex = String.format(Locale.getDefault(), usernameRegex, minNumUsernameDigits, maxNumUsernameDigits);
        return usernameRegex;
    }

    /**
     * Substring tests run in a fixed order and the first match wins. "Smart Home Billing" returns
     * 5 because "Billing" is tested before "Smart Home", and "My Account Service" returns 12. No
     * match returns 0, and the matching is case-sensitive.
     */
    public static int getidfrommodulename(String s) {
        int i = 0;
        if (s.contains("Dashboard")) {
            i = 1;
        } else if (s.contains("Outages")) {
            i = 2;
        } else if (s.contains("Usages")) {
            i = 3;
        } else if (s.contains("Notification")) {
            i = 4;
        } else if (s.contains("Billing")) {
            i = 5;
        } else if (s.contains("Electric Vehicle")) {
            i = 6;
        } else if (s.contains("Smart Home")) {
            i = 7;
        } else if (s.contains("Compare Spending")) {
            i = 8;
        } else if (s.contains("Green Footprint")) {
            i = 9;
        } else if (s.contains("Energy Efficiency")) {
            i = 10;
        } else if (s.contains("Connect Me")) {
            i = 11;
        } else if (s.contains("Service")) {
            i = 12;
        } else if (s.contains("My Account")) {
            i = 13;
        }
        return i;
    }

    /**
     * Hides the keyboard using the window token of the given EditText, so the field must already
     * be attached to a window.
     */
    public static void hideKeyboardOnLeavingScreen(Activity ctx, EditText e) {

        InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(e.getWindowToken(), 0);

    }

    /**
     * Any "CR" substring, which is case-sensitive and also matched inside words such as "CREDIT",
     * means credit. Otherwise the numeric characters are parsed and a negative value counts as
     * credit: "-12.50" is true and "$12.50" is false.
     */
    public static boolean isAmountInCreditMode(String AmountBalance) {
        boolean flag = false;
        double amtBalane = 0.0;
        if (AmountBalance.contains("CR")) {
            return true;
        }
        String num = getNumericalChar(AmountBalance);
        amtBalane = SCMUtils.parseDouble(num);

        if (amtBalane < 0.0) {
            flag = true;
        } else {
            flag = false;
        }
        return flag;
    }

    /**
     * Asks PackageManager for the maps app package. On Android 11 and later the lookup only
     * succeeds when the manifest declares visibility of that package.
     */
    public static boolean isGoogleMapsInstalled(Context context) {
        try {
            context.getPackageManager().getApplicationInfo("com.google.android.apps.maps", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Counts only Wi-Fi or mobile networks in the CONNECTED state, so Ethernet or other network
     * types return false even when they are up. isNetworkConnected accepts any connected type. A
     * null context falls back to the application context.
     */
    public static boolean isInternetConnected(Context con) {
        Boolean isNetworkAvailable = false;
        Context ctx = con;
        if (ctx == null) {
            ctx = GlobalAccess.getInstance().getApplicationContext();
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        if (activeNetwork != null) { // connected to the internet

            if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI && activeNetwork.getState() == NetworkInfo.State.CONNECTED) {
                // connected to wifi
                isNetworkAvailable = true;
            } else if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE && activeNetwork.getState() == NetworkInfo.State.CONNECTED) {
                // connected to the mobile provider's data plan
                isNetworkAvailable = true;
            } else {
                isNetworkAvailable = false;
            }
        } else {
            isNetworkAvailable = false;
        }

        return isNetworkAvailable;
    }

    /**
     * True when either fine or coarse location has been granted; coarse alone is enough.
     */
    public static boolean isLocationPermissionEnabled(Context context) {
        return (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                || (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Local data for a module counts as current only when both timestamps are non-empty and equal
     * ignoring case. An empty timestamp on either side means it must be fetched again.
     */
    public static boolean isModuleDataLocallyExist(String ModuleName) {

        ScmDBHelper mdb = ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext());

        String masterLastupdate, propertyLastUpdate;
        masterLastupdate = mdb.getMasterLastUpdated(ModuleName);
        propertyLastUpdate = mdb.getLastUpdated(ModuleName);

        return !masterLastupdate.isEmpty() && !propertyLastUpdate.isEmpty() && masterLastupdate.equalsIgnoreCase(propertyLastUpdate);

    }

    public static boolean isNetworkConnected(Context con) {
        Boolean isNetworkAvailable = false;
        Context ctx = con;
        if (ctx == null) {
            ctx = GlobalAccess.getInstance().getApplicationContext();
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        isNetworkAvailable = activeNetwork != null && activeNetwork.isConnected();

        return isNetworkAvailable;
    }

    /**
     * True for the large and xlarge screen size buckets; normal and small are treated as phones.
     */
    public static boolean isTablet(Context context) {
        boolean xlarge = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE);
        boolean large = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
        return (xlarge || large);
    }

    /**
     * Returns true for an empty string because the loop never runs. Character.isDigit also accepts
     * non-ASCII digits, such as Arabic-Indic ones.
     */
    public static boolean isdigit(String s) {
        for (int i = 0; i < s.length(); i++) {
            char ch = s.charAt(i);
            if (!Character.isDigit(ch)) {
                return false;
            }
        }
        return true;
    }

    public static void keyboardhide(Activity ctx) {
        // Hide Keyboard
        InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the decor view's token, so this works whichever view currently has focus in the
        // activity window.
        imm.hideSoftInputFromWindow(ctx.getWindow().getDecorView().getWindowToken(), 0);
    }

    public static void keyboardhideonDialog(Activity ctx, Dialog dialog) {
        // Hide Keyboard
        InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
        // A dialog has its own window, so its decor view token must be used; the activity's token
        // would not close a keyboard opened inside the dialog.
        imm.hideSoftInputFromWindow(dialog.getWindow().getDecorView().getWindowToken(), 0);
    }

    public static void keyboardshow(Activity ctx) {
        InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the current state, so calling this while the keyboard is already
        // visible hides it.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * The progress bar stays visible until Picasso reports success or failure. On failure the
     * no_image drawable replaces whatever was shown, and a null progress bar is allowed.
     */
    public static void loadImageWithPicasso(Context ctx, String ImageUrl, final ProgressBar prgImageLoader, final ImageView imgView) {

        if (prgImageLoader != null) {
            prgImageLoader.setVisibility(View.VISIBLE);
        }

        Picasso.with(ctx).load(ImageUrl).into(imgView, new Callback() {

            @Override
            public void onSuccess() {
                if (prgImageLoader != null) {
                    prgImageLoader.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onError() {
                imgView.setImageResource(R.drawable.no_image);
                if (prgImageLoader != null) {
                    prgImageLoader.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * Always uses US formatting with exactly `digit` fraction digits, so "1234.5" with 2 gives
     * "1,234.50". Rounding is the NumberFormat default, half-even, so "0.125" with 2 gives "0.12".
     * An unparsable or null value returns "".
     */
    public static String localeNumberFormatting(String value, int digit) {
        String formattedValue = "";

        try {
            NumberFormat nf = NumberFormat.getInstance(new Locale("en", "US"));

            nf.setMinimumFractionDigits(digit);

            nf.setMaximumFractionDigits(digit);

            formattedValue = nf.format(Double.parseDouble(value));

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return formattedValue;
    }

    /**
     * Gives the same result as getTimeOffset, for example "+330" for +05:30; the only difference
     * is that the "Z" formatter here uses the default locale implicitly.
     */
    public static String offset() {
        Date d = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault()).getTime();
        String offset = new SimpleDateFormat("Z").format(d);
        String zone = offset.substring(0, 1);
        String Hours = offset.substring(1, 3);
        String mins = offset.substring(3, 5);
        String hourInmin = "";
        hourInmin = Integer.parseInt(Hours) * 60 + Integer.parseInt(mins) + "";
        String offsetValue = zone + hourInmin;

        return offsetValue;
    }

    /**
     * Builds a request body. For authenticated calls it returns the envelope
     * {"encType":"A","EncQuery":<getUrl cipher text>}. Otherwise it copies the params into a flat
     * JSON object. When method matches SUBMIT_METER_READING, the object is wrapped in a
     * one-element JSON array.
     */
    public static String paramsTojsonObject(String method, HashMap<String, Object> params, boolean isAuthentication) {
        JSONObject jsonobject = new JSONObject();
        // Keys are trimmed first. removeSpacesFromkeys never returns null, so an authenticated
        // call with null params still takes the first branch and encrypts an empty query.
        params = removeSpacesFromkeys(params);
        if (isAuthentication && params != null) {
            try {
                jsonobject.put(Utils.ENCRIPTION_TYPE, Utils.ENCRIPTION_VALUE);
                jsonobject.put(Utils.ENCRIPTION_QUERY, getUrl(params));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (params != null) {
            try {
                // A params entry under JSONOBJECTKEY is treated as a ready-made body and returned
                // as text. This early return also skips the array wrapping for meter readings.
                if (null != params && params.containsKey((Constant.Companion.getJSONOBJECTKEY()))) {

                    return params.get(Constant.Companion.getJSONOBJECTKEY()).toString();
                } else {
                    for (String key : params.keySet()) {
                        try {
                            // Card security codes are forced to strings so a value such as "012"
                            // reaches the server as text rather than a number.
                            if (key.equalsIgnoreCase("cvv") || key.equalsIgnoreCase("SecurityCode")) {
                                jsonobject.put(key, "" + params.get(key));
                            } else {
                                // All three branches put the raw object. org.json removes the key
                                // when the value is null, so null params are left out of the body.
                                if(params.get(key) != null && !params.get(key).toString().isEmpty() && params.get(key).toString().contains("+")) {
                                    jsonobject.put(key, params.get(key));
                                } else if (params.get(key) instanceof Integer) {
                                    jsonobject.put(key, params.get(key));

                                } else {
                                    jsonobject.put(key, params.get(key));

                                }
                            }
                        } catch (Exception ex) {
                            // fall back to the value as text
                            jsonobject.put(key, "" + params.get(key));
                        }
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // A null method throws here, since equalsIgnoreCase is called on it.
        if (method.equalsIgnoreCase(ServiceTrackingConstant.Companion.getSUBMIT_METER_READING())) {
            return new JSONArray().put(jsonobject).toString();
        }

        return jsonobject.toString();
    }

    /**
     * Returns defValue for null, empty or unparsable text. Float.parseFloat trims surrounding
     * whitespace and accepts "NaN" and "Infinity".
     */
    public static Float parseFloat(String string, Float defValue) {
        Float value = defValue;
        try {
            if (string != null && ! string.isEmpty()) {
                value = Float.parseFloat(string);
            }
        } catch (NumberFormatException e) {

        }

        return value;
    }

    /**
     * Reads available() bytes in a single read, so the result relies on the asset stream reporting
     * its full length. If the asset cannot be opened, inputStream stays null, the close in the
     * finally block throws and is swallowed before result is set, and null is returned;
     * getAssetFileAsString returns "" in that case.
     */
    public static String readFileFromAssetFolder(Context context, String _fileName) {

        String result = null;

        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        InputStream inputStream = null;

        try {

            inputStream = context.getResources().getAssets().open(_fileName);
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);

            outputStream.write(buffer);

        } catch (IOException e) {

        } finally {

            try {
                outputStream.close();
                inputStream.close();
                result = outputStream.toString();
            } catch (Exception e) {

            }
        }

        return result;
    }

    /**
     * Returns a new map with trimmed keys and never returns null; null or empty input gives an
     * empty map. If two keys trim to the same text, HashMap iteration order decides which value is
     * kept.
     */
    private static HashMap<String, Object> removeSpacesFromkeys(
            HashMap<String, Object> pram) {
        HashMap<String, Object> param = new HashMap<>();
        if (pram != null && pram.size() > 0) {
            for (Entry<String, Object> entry : pram.entrySet()) {
                param.put(entry.getKey().trim(), entry.getValue());
            }
        }

        return param;
    }

    /**
     * Stores the decrypted user id and the trimmed account number under default_user_id and
     * default_account_number. updateDefaultAccountData overwrites the same two keys.
     */
    public static void saveDefaultAccountData(CustomerProfile cust) {

        if (cust != null) {
            SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).savePreferences("default_user_id", cust.getDecryptedUserId());
            SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).savePreferences("default_account_number", cust.getDecryptedAccountNumber().trim());
        }


    }

    /**
     * Switches the active account by overwriting user id, account numbers, location, role, meter
     * type and payment defaults from one property record. Latitude and longitude are stored as
     * text via + "", and meter type loses its spaces, so "E W" becomes "EW". The account number
     * and meter type getters must not return null.
     */
    public static void saveDefaultUserAccount(PropertyDetaildataset defaultAccount) {

        SLog.d("Utils", "Saving default acccount data " + defaultAccount.getUtilityAccountNumber() + " defaultpaytype " + defaultAccount.getDefaultPaymentType());

        SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).savePreferences(Constant.Companion.getUSERID(), defaultAccount.getCustid());
        SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).savePreferences(Constant.Companion.getDEFAULTACCOUNTNUMBER(), defaultAccount.getDefaultAccountNumber().trim());

        SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).savePreferences(Constant.Companion.getCityName(), defaultAccount.getCityname());
        SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).savePreferences(Constant.Companion.getCountryName(), defaultAccount.getCountryname());
        SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).savePreferences(Constant.Companion.getCustomerType(), defaultAccount.getCustomerType());

        SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).savePreferences(Constant.Companion.getLattitude(), defaultAccount.getLatitude() + "");
        SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).savePreferences(Constant.Companion.getLongitude(), defaultAccount.getLongitude() + "");
        SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).savePreferences(Constant.Companion.getZipcode(), defaultAccount.getZipCode());

        SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).savePreferences(Constant.Companion.getRoleId(), defaultAccount.getRollId());


        SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).savePreferences(Constant.Companion.getUTILITY_ACCOUNT_NUMBER(), defaultAccount.getUtilityAccountNumber());
        SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).savePreferences(Constant.Companion.getMeterType(), defaultAccount.getMeterType().replaceAll(" ", ""));
        SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).savePreferences(Constant.Companion.getEVPlanDetail(), defaultAccount.getEVPlanDetail());
        SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).savePreferences(Constant.Companion.getPAYMENT_DEFAULT_CONFIG(), defaultAccount.getDefaultPaymentType());

    }

    /**
     * Maps the server's Key names to the preference keys read by getCurrentDateFormat,
     * getTimeFormat, getCurrencySymbol, getDistanceFormat and getTimeZone; TemperatureFormat is
     * stored too. Unknown keys are ignored. A JSONException, for example an item with no Value,
     * stops the loop, and the items already processed stay saved.
     */
    public static void saveMatrixSystem(JSONArray jarray) {
        SLog.d("Utils", "Saving Matrix System data");
        try {
            for (int i = 0; i < jarray.length(); i++) {
                JSONObject jobj = jarray.getJSONObject(i);
                SharedprefStorage mSharedprefStorage = SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext());
                if (jobj.getString("Key").equalsIgnoreCase("DateFormat")) {
                    mSharedprefStorage.savePreferences("DATE_FORMAT", jobj.getString("Value"));

                } else if (jobj.getString("Key").equalsIgnoreCase("TimeFormat")) {
                    mSharedprefStorage.savePreferences("TIME_FORMAT", jobj.getString("Value"));

                } else if (jobj.getString("Key").equalsIgnoreCase("CurrencyFormat")) {
                    mSharedprefStorage.savePreferences("CURRRENCY_FORMAT", jobj.getString("Value"));

                } else if (jobj.getString("Key").equalsIgnoreCase("TemperatureFormat")) {
                    mSharedprefStorage.savePreferences("TEMPERATURE_FORMAT", jobj.getString("Value"));


                } else if (jobj.getString("Key").equalsIgnoreCase("DistanceFormat")) {
                    mSharedprefStorage.savePreferences("DISTANCE_FORMAT", jobj.getString("Value"));

                } else if (jobj.getString("Key").equalsIgnoreCase("TimeZoneFormat")) {
                    mSharedprefStorage.savePreferences("TIME_ZONE_FORMAT", jobj.getString("Value"));

                }
            }
        } catch (JSONException e) {

            e.printStackTrace();
        }
    }

    /**
     * Stores the token under PRELOGIN_TOKEN, a key separate from LoginToken, which
     * savePreferencesData writes after sign-in.
     */
    public static void savePreLoginToken(String token) {
        SLog.d("Utils", "Saving preLogin Token");

        SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).
                savePreferences(Constant.Companion.getPRELOGIN_TOKEN(), token);
    }

    /**
     * Saves a signed-in profile. Fields guarded by a null-or-empty check overwrite their
     * preference only when present, so earlier values survive a profile without them. The
     * unguarded writes at the end always overwrite. A null profile does nothing.
     */
    public static void savePreferencesData(CustomerProfile customerProfile) {
        if (customerProfile == null) {
            return;
        }

        SharedprefStorage.getInstance(GlobalAccess.getInstance()
                .getApplicationContext()).savePreferences(
                Constant.Companion.getABOUT_MY_HOME_TEMPLATE_ID_KEY(),
                customerProfile.getTemplateTypeIdHomeBusiness());

        // Sets only an in-memory value on Constant.Companion; it is not persisted, so it is lost
        // when the process restarts.
        Constant.Companion.setModuleId_HomeBusiness(customerProfile.getModuleIdHomeBusiness());
        SharedprefStorage.getInstance(GlobalAccess.getInstance()
                .getApplicationContext()).savePreferences(
                Constant.Companion.getCUSTOMER_NO(),
                customerProfile.getCustomerNo());

        SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).
                savePreferences(Constant.Companion.getCUSTOMER_TYPE_DESC(), customerProfile.getCustomerTypeDesc());

        SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).savePreferences(
                Constant.Companion.isHomeInfo(), customerProfile.getHomeInfoStatus());

        try {
            // A blank meter type defaults to "E". Any exception, such as a null meter type, is
            // printed, and the preference keeps its earlier value.
            if (SCMUtils.isEmptyString(customerProfile.getMeterType().replaceAll(" ", ""))) {
                SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).savePreferences(Constant.Companion.getMeterType(), "E");
            } else {
                SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).savePreferences(Constant.Companion.getMeterType(), customerProfile.getMeterType().replaceAll(" ", ""));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        ScmDBHelper dbhandler = ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext());
        SharedprefStorage.getInstance(GlobalAccess.getInstance()
                .getApplicationContext()).savePreferences(
                Constant.Companion.getLANDSCAPE_GRAPH_KEY(),
                dbhandler.getControlText(GlobalAccess.getInstance().getApplicationContext().
                        getString(R.string.Compare_GraphView), SharedprefStorage.getInstance(
                        GlobalAccess.getInstance().getApplicationContext()).loadPreferences(
                        Constant.Companion.getLANGUAGE_CODE())));

        if (customerProfile.getDefaultPaymentType() != null && !customerProfile.getDefaultPaymentType().isEmpty()) {
            SharedprefStorage.getInstance(GlobalAccess.getInstance()
                            .getApplicationContext()).savePreferences(
                    Constant.Companion.getPAYMENT_DEFAULT_CONFIG(), customerProfile.getDefaultPaymentType());

        }

        if (customerProfile.getPaymentMode() != null && !customerProfile.getPaymentMode().isEmpty()) {
            // Payment mode is kept both in memory on Constant.Companion and in preferences, so the
            // two copies must be updated together.
            Constant.Companion.setPAYMENT_MODE(customerProfile.getPaymentMode());
            SharedprefStorage.getInstance(GlobalAccess.getInstance()
                            .getApplicationContext()).savePreferences(
                    Constant.Companion.getPAYMENT_MODE(), customerProfile.getPaymentMode());
        }

        if (customerProfile.getAccountId() != null && !customerProfile.getAccountId().isEmpty()) {

            SharedprefStorage.getInstance(GlobalAccess.getInstance()
                            .getApplicationContext()).savePreferences(
                    Constant.Companion.getACCOUNT_ID(), customerProfile.getAccountId());
        }

        if (customerProfile.getLoginToken() != null && !customerProfile.getLoginToken().isEmpty()) {

            SharedprefStorage.getInstance(GlobalAccess.getInstance()
                            .getApplicationContext()).savePreferences(
                    Constant.Companion.getLoginToken(), customerProfile.getLoginToken());

        }

        if (customerProfile.getIsEnableHideShow() != null && !customerProfile.getIsEnableHideShow().isEmpty()) {

            SharedprefStorage.getInstance(GlobalAccess.getInstance()
                            .getApplicationContext()).savePreferences(
                    Constant.Companion.getENABLE_HIDE_SHOW(), customerProfile.getIsEnableHideShow());

        }

        if (customerProfile.getIsShowGallon() != null && !customerProfile.getIsShowGallon().isEmpty()) {

            // Stored as a boolean: "true" in any case gives true, and any other non-empty text
            // gives false.
            SharedprefStorage.getInstance(GlobalAccess.getInstance()
                            .getApplicationContext()).savePreferences(
                    Constant.Companion.getSHOW_GALLON(), Boolean.parseBoolean(customerProfile.getIsShowGallon()));

        }


        if (customerProfile.getIsShowHCF() != null && !customerProfile.getIsShowHCF().isEmpty()) {

            SharedprefStorage.getInstance(GlobalAccess.getInstance()
                            .getApplicationContext()).savePreferences(
                    Constant.Companion.getSHOW_HCF(), Boolean.parseBoolean(customerProfile.getIsShowHCF()));

        }

        if (customerProfile.getTimeOffset() != null && !customerProfile.getTimeOffset().isEmpty()) {

            SharedprefStorage.getInstance(GlobalAccess.getInstance()
                            .getApplicationContext()).savePreferences(
                    Constant.Companion.getTIMEE_OFFSET(), customerProfile.getTimeOffset());

        }

        if (customerProfile.getLanguageCode() != null && !customerProfile.getLanguageCode().isEmpty()) {

            // Clears the cached control texts before the new language code is stored, then calls
            // getLabelText once with the new code in place, so later lookups do not reuse labels
            // from the previous language.
            GlobalAccess.getInstance().getControlTextMap().clear();
            SharedprefStorage.getInstance(GlobalAccess.getInstance()
                            .getApplicationContext()).savePreferences(
                    Constant.Companion.getLANGUAGE_CODE(), customerProfile.getLanguageCode());

            SCMUtils.getLabelText(R.string.DashBoard_MyAccount);
        }

        if (customerProfile.getDecryptedUtilityAccountNumber() != null && !customerProfile.getDecryptedUtilityAccountNumber().isEmpty()) {

            SharedprefStorage.getInstance(GlobalAccess.getInstance()
                            .getApplicationContext()).savePreferences(
                    Constant.Companion.getUTILITY_ACCOUNT_NUMBER(), customerProfile.getDecryptedUtilityAccountNumber());
        }

        if (customerProfile.getIsExternalPowerRateLink() != null && !customerProfile.getIsExternalPowerRateLink().isEmpty()) {

            SharedprefStorage.getInstance(GlobalAccess.getInstance()
                            .getApplicationContext()).savePreferences(
                    Constant.Companion.getIsExternalPowerRateLink(), customerProfile.getIsExternalPowerRateLink());

            SharedprefStorage.getInstance(GlobalAccess.getInstance()
                            .getApplicationContext()).savePreferences(
                    Constant.Companion.getExternalPowerRateLink(), customerProfile.getExternalPowerRateLink());

        }


        if (customerProfile.getIsExternalWaterRateLink() != null && !customerProfile.getIsExternalWaterRateLink().isEmpty()) {

            SharedprefStorage.getInstance(GlobalAccess.getInstance()
                            .getApplicationContext()).savePreferences(
                    Constant.Companion.getIsExternalWaterRateLink(), customerProfile.getIsExternalWaterRateLink());

            SharedprefStorage.getInstance(GlobalAccess.getInstance()
                            .getApplicationContext()).savePreferences(
                    Constant.Companion.getExternalWaterRateLink(), customerProfile.getExternalWaterRateLink());

        }


        if (customerProfile.getIsExternalGasRateLink() != null && !customerProfile.getIsExternalGasRateLink().isEmpty()) {

            SharedprefStorage.getInstance(GlobalAccess.getInstance()
                            .getApplicationContext()).savePreferences(
                    Constant.Companion.getIsExternalGasRateLink(), customerProfile.getIsExternalGasRateLink());

            SharedprefStorage.getInstance(GlobalAccess.getInstance()
                            .getApplicationContext()).savePreferences(
                    Constant.Companion.getExternalGasRateLink(), customerProfile.getExternalGasRateLink());

        }


        if (customerProfile.getIsExternalPaymentLink() != null && !customerProfile.getIsExternalPaymentLink().isEmpty()) {

            SharedprefStorage.getInstance(GlobalAccess.getInstance()
                            .getApplicationContext()).savePreferences(
                    Constant.Companion.getIsExternalPaymentLink(), customerProfile.getIsExternalPaymentLink());

            SharedprefStorage.getInstance(GlobalAccess.getInstance()
                            .getApplicationContext()).savePreferences(
                    Constant.Companion.getExternalPaymentLink(), customerProfile.getExternalPaymentLink());

        }
        if (customerProfile.getRoleId() != null && !customerProfile.getRoleId().isEmpty()) {

            SharedprefStorage.getInstance(GlobalAccess.getInstance()
                            .getApplicationContext()).savePreferences(
                    Constant.Companion.getRoleId(), customerProfile.getRoleId());
        }

        // An empty decrypted user name removes the stored key rather than keeping the previous
        // user's name.
        if (!SCMUtils.isEmpty(customerProfile.getDecryptedUserName())) {
            SharedprefStorage.getInstance(GlobalAccess.getInstance()
                            .getApplicationContext()).savePreferences(
                    Constant.Companion.getUserName(), customerProfile.getDecryptedUserName());
        } else {
            SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext())
                    .removePrefrence(Constant.Companion.getUserName());
        }
        // The marketplace shopper (the sign-in's MarketPlaceEmailID) is kept: a profile read back from
        // the database has none, as it is not one of the table's columns.
        if (!SCMUtils.isEmpty(customerProfile.getMarketPlaceEmail())) {
            SharedprefStorage.getInstance(GlobalAccess.getInstance()
                            .getApplicationContext()).savePreferences(
                    Constant.Companion.getMarketPlaceEMailID(), customerProfile.getMarketPlaceEmail());
        }

        SharedprefStorage.getInstance(GlobalAccess.getInstance()
                .getApplicationContext()).savePreferences(
                Constant.Companion.getDASHBOARD_VIEW(), customerProfile.getDashboardView());

        SharedprefStorage.getInstance(GlobalAccess.getInstance()
                .getApplicationContext()).savePreferences(
                Constant.Companion.getTHERMOSTATE_VALUE(), customerProfile.getThermostatVersion());

        SharedprefStorage.getInstance(GlobalAccess.getInstance()
                .getApplicationContext()).savePreferences(
                Constant.Companion.getUSERID(), customerProfile.getDecryptedUserId());

        SharedprefStorage.getInstance(GlobalAccess.getInstance()
                .getApplicationContext()).savePreferences(
                Constant.Companion.getCUSTNAME(), customerProfile.getName());

        // Unlike the guarded fields above, this trims without a null check, so the profile must
        // carry a decrypted account number.
        SharedprefStorage.getInstance(GlobalAccess.getInstance()
                .getApplicationContext()).savePreferences(
                Constant.Companion.getDEFAULTACCOUNTNUMBER(), customerProfile.getDecryptedAccountNumber().trim());

        SharedprefStorage.getInstance(GlobalAccess.getInstance()
                .getApplicationContext()).savePreferences(
                Constant.Companion.getDEFAULTADDRESSID(), customerProfile.getAddressId());

        SharedprefStorage.getInstance(GlobalAccess.getInstance()
                .getApplicationContext()).savePreferences(
                Constant.Companion.getDEFAULTADDRESS(), customerProfile.getAddress());

        SharedprefStorage.getInstance(GlobalAccess.getInstance()
                .getApplicationContext()).savePreferences(
                Constant.Companion.getTOKENVALUE(), customerProfile.getTokenValue());

        SharedprefStorage.getInstance(GlobalAccess.getInstance()
                .getApplicationContext()).savePreferences(
                Constant.Companion.getCustomerType(), customerProfile.getCustomerType());

        SharedprefStorage.getInstance(GlobalAccess.getInstance()
                .getApplicationContext()).savePreferences(
                Constant.Companion.getCUSTOMER_EMAIL_ID(), customerProfile.getDecryptedEmailID());

        SharedprefStorage.getInstance(GlobalAccess.getInstance()
                .getApplicationContext()).savePreferences(
                Constant.Companion.getCityName(), customerProfile.getCityName());

        SharedprefStorage.getInstance(GlobalAccess.getInstance()
                .getApplicationContext()).savePreferences(
                Constant.Companion.getStateName(), customerProfile.getStateName());

        SharedprefStorage.getInstance(GlobalAccess.getInstance()
                .getApplicationContext()).savePreferences(
                Constant.Companion.getCountryName(), customerProfile.getCountryName());

        // The profile's style (the sign-in's IsModernStyle, changed by Settings in the table's isModernStyle).
        SharedprefStorage.getInstance(GlobalAccess.getInstance()
                        .getApplicationContext()).savePreferences(
                Constant.Companion.getIS_MODERN_STYLE_KEY(), customerProfile.isModernStyle());

    }

    /**
     * Writes the same template-id key savePreferencesData fills from the profile, so whichever
     * runs last wins.
     */
    public static void saveTempleteId(String templateId) {
        SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).savePreferences(
                Constant.Companion.getABOUT_MY_HOME_TEMPLATE_ID_KEY(), templateId);
    }

    /**
     * Tells the user the session has ended and sends them to sign in again. Despite the name, the
     * dialog cannot be cancelled: OK is the only way out. Button and title text come from the
     * in-memory control text map when one exists, otherwise from the database for the stored
     * language, with "OK" and "Message" as fallbacks. Any exception is printed and no dialog
     * appears.
     */
    public static void sessionOutCancellable(final Context ctx, String msg) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
            String button, title;

            if (GlobalAccess.getInstance().getControlTextMap() != null) {
                button = GlobalAccess.getInstance().getControlTextMap().get(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_OK));
            } else {
                button = ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).
                        getControlText(GlobalAccess.getInstance().getApplicationContext().
                                getString(R.string.Common_OK), SharedprefStorage.getInstance(
                                GlobalAccess.getInstance().getApplicationContext()).loadPreferences(
                                Constant.Companion.getLANGUAGE_CODE()));
            }
            if (button == null) {
                button = "";
            }
            if (button.isEmpty()) {
                button = "OK";
            }
            if (GlobalAccess.getInstance().getControlTextMap() != null) {
                title = GlobalAccess.getInstance().getControlTextMap().get(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Message));
            } else {
                title = ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getControlText(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Message), SharedprefStorage.getInstance
                        (GlobalAccess.getInstance().getApplicationContext()).loadPreferences
                        (Constant.Companion.getLANGUAGE_CODE()));
            }
            if (title == null) {
                title = "";
            }
            if (title.isEmpty()) {
                title = "Message";
            }

            if (msg == null || msg.equalsIgnoreCase("null") || msg.isEmpty()) {
                msg = MessageConstants.SOMETHING_WRONG;
            }
            builder.setCustomTitle(customTitle(ctx, title));

            builder.setMessage(Html.fromHtml(msg)).setCancelable(false).setPositiveButton(button, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // On OK, the login token and user id are removed and the GlobalAccess access
                    // set is cleared. The login screen then starts as a fresh task with the back
                    // stack cleared, and ctx, which must be an Activity, is finished.
                    Class loginScreenActivity = SCMUtils.getLoginScreenClass(ctx);
                    Intent intent = new Intent(ctx, loginScreenActivity);
                    SharedprefStorage.getInstance(ctx).
                            removePrefrence(Constant.Companion.getLoginToken());
                    SharedprefStorage.getInstance(ctx).removePrefrence(Constant.Companion.getUSERID());
                    GlobalAccess.getInstance().setNulltoAccessSet();
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    ctx.startActivity(intent);
                    ((Activity) ctx).finish();
                    dialog.dismiss();
                }
            });

            AlertDialog alert = builder.create();
            alert.show();
            TextView messageText = (TextView) alert.findViewById(android.R.id.message);
            messageText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ctx.getResources().getDimension(R.dimen.thermostat_text_size_regular));

            messageText.setGravity(Gravity.CENTER_HORIZONTAL);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sets the ListView's height to the sum of every row's measured height plus the dividers, so
     * it shows all rows when placed inside a scroll container. Three 50-pixel rows with 1-pixel
     * dividers give 150 + 2 = 152. A null adapter leaves the view unchanged.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(),
                View.MeasureSpec.UNSPECIFIED);
        int totalHeight = 0;
        View view = null;
        for (int i = 0; i < adapter.getCount(); i++) {
            // The previous row's view is passed as convertView, so an adapter that recycles views
            // measures each row in the same view object.
            view = adapter.getView(i, view, listView);
            if (i == 0) {
                view.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, 30));
            }
            view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += view.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight
                + (listView.getDividerHeight() * (adapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    /**
     * Replaces any filters already on the field. alphaNumeric 1 keeps only letters and digits, 2
     * applies the per-control character rules of AlphaNumericWithSpecialCharacterInputFilter, and
     * any other value applies only the length limit.
     */
    public static void setMaxLength(EditText edt, int max_length, int alphaNumeric, String strContolID) {
        if (alphaNumeric == 1) {
            edt.setFilters(new InputFilter[]{
                    new InputFilter.LengthFilter(max_length),
                    new AlphaNumericInputFilter()
            });
        } else if (alphaNumeric == 2) {
            edt.setFilters(new InputFilter[]{
                    new InputFilter.LengthFilter(max_length),
                    new AlphaNumericWithSpecialCharacterInputFilter(strContolID)
            });
        } else {
            edt.setFilters(new InputFilter[]{
                    new InputFilter.LengthFilter(max_length)
            });
        }

    }

    /**
     * Attaches one shared listener to each view; passing no views does nothing, and a null view
     * throws.
     */
    public static void setOnClickListeners(View.OnClickListener listener, View... views) {
        for (View view : views) {
            view.setOnClickListener(listener);
        }
    }

    /**
     * Shows a cancellable message dialog with localised OK and title text, using "Ok" and
     * "Message" as fallbacks. The message is converted from HTML to plain text, and each ';'
     * becomes a line break, so "Line A;Line B" shows two lines. Any exception is printed and no
     * dialog appears.
     */
    public static void showAlert(final Context ctx, String msg) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
            String button, title;

            if (GlobalAccess.getInstance().getControlTextMap() != null) {
                button = GlobalAccess.getInstance().getControlTextMap().get(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_OK));
            } else {
                button = ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).
                        getControlText(GlobalAccess.getInstance().getApplicationContext().
                                getString(R.string.Common_OK), SharedprefStorage.getInstance(
                                GlobalAccess.getInstance().getApplicationContext()).loadPreferences(
                                Constant.Companion.getLANGUAGE_CODE()));
            }
            if (button == null) {
                button = "";
            }
            if (button.isEmpty()) {
                button = "Ok";
            }

            if (GlobalAccess.getInstance().getControlTextMap() != null) {
                title = GlobalAccess.getInstance().getControlTextMap().get(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Message));
            } else {
                title = ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getControlText(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Message), SharedprefStorage.getInstance
                        (GlobalAccess.getInstance().getApplicationContext()).loadPreferences
                        (Constant.Companion.getLANGUAGE_CODE()));
            }
            if (title == null) {
                title = "";
            }
            if (title.isEmpty()) {
                title = "Message";
            }

            if (msg == null || msg.equalsIgnoreCase("null") || msg.isEmpty()) {
                msg = MessageConstants.SOMETHING_WRONG;
            }

            final String msg_text = Constant.Companion.fromHtml(msg).toString().replace(";", "\n");

            builder.setCustomTitle(customTitle(ctx, title));
            builder.setMessage(msg_text)
                    .setCancelable(true)
                    .setPositiveButton(
                            button,
                            (dialog, id) -> {

                                if (msg_text.equalsIgnoreCase("Please Update App")) {
                                    final String appPackageName = GlobalAccess.getInstance().getPackageName();
                                    try {
                                        Intent startIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
                                        startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        GlobalAccess.getInstance().startActivity(startIntent);
                                    } catch (Exception anfe) {
                                        GlobalAccess.getInstance().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));

                                    }

                                }
                                dialog.dismiss();
                            });

            AlertDialog alert = builder.create();
            alert.show();
            TextView messageText = (TextView) alert.findViewById(android.R.id.message);
            messageText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ctx.getResources().getDimension(R.dimen.thermostat_text_size_regular));
            messageText.setGravity(Gravity.CENTER_HORIZONTAL);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void showKeyboard(Activity ctx) {
        InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Like keyboardshow, this toggles the keyboard, so a visible keyboard is hidden; only the
        // second flag differs.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    /**
     * Opens a full-screen preview dialog sized to the display. Paths ending in ".png", a
     * case-sensitive test, are decoded as local image files; any other path is parsed as a video
     * URI and starts playing with media controls. The close button and back both dismiss it.
     */
    public static void showVideoOrImageWithFullScreenDialog(final Context ctx, int heightdp, final String imgPath) {
        final WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        final Dialog previewdialog;
        previewdialog = new Dialog(ctx);
        previewdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        previewdialog.setContentView(R.layout.connectme_attachment_previewlayout);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(previewdialog.getWindow().getAttributes());
        lp.width = width;
        lp.height = height;
        previewdialog.getWindow().setAttributes(lp);
        previewdialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        TextView closedialog = (TextView) previewdialog.findViewById(R.id.buttonclose);
        ImageView showImage = (ImageView) previewdialog.findViewById(R.id.iv_image);
        VideoView videoview = (VideoView) previewdialog.findViewById(R.id.videoview);
        if (imgPath.endsWith(".png")) {
            videoview.setVisibility(View.GONE);
            showImage.setVisibility(View.VISIBLE);
            try {
                // A failed decode returns null rather than throwing, which leaves the ImageView
                // empty; the catch covers other errors only.
                Bitmap bitmap = BitmapFactory.decodeFile(new File(imgPath).getAbsolutePath());
                showImage.setImageBitmap(bitmap);
            } catch (Exception e) {

                e.printStackTrace();
            }
        } else {
            videoview.setVisibility(View.VISIBLE);
            showImage.setVisibility(View.GONE);
            MediaController mediaController = new MediaController(ctx);
            mediaController.setAnchorView(videoview);
            mediaController.setMediaPlayer(videoview);

            try {
                videoview.setMediaController(mediaController);
                videoview.setVideoURI(Uri.parse(imgPath));
                videoview.requestFocus();
                videoview.start();
            } catch (Exception e) {

                e.printStackTrace();
            }
        }


        closedialog.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                try {

                    previewdialog.dismiss();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        previewdialog.setCancelable(true);
        previewdialog.show();
    }

    /**
     * Overwrites the default_user_id and default_account_number keys, shared with
     * saveDefaultAccountData, only when both values are non-empty; otherwise nothing is saved.
     */
    public static void updateDefaultAccountData(String strPaymentProGUIDkey,
                                                String strPaymentProSCKkey) {
        if (SCMUtils.isEmptyString(strPaymentProGUIDkey) || SCMUtils.isEmptyString(strPaymentProSCKkey)) {
            return;
        }

        SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).savePreferences("default_user_id", strPaymentProGUIDkey);
        SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).savePreferences("default_account_number", strPaymentProSCKkey);
    }

    /**
     * Runs a blocking multipart POST that sends the file under the field name "attachment" with
     * the type image/png, whatever the file holds. It must run off the main thread. A 2xx response
     * returns the body text, and reading it closes the response. Any other status closes the
     * response and returns "". Network errors propagate as IOException.
     */
    public static String upload(OkHttpClient client, String uploadUrl, String imagePath) throws IOException {

        File file = new File(imagePath);
        MultipartBody req = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("attachment", file.getName(), RequestBody.create(MediaType.parse("image/png"), file)).build();

        Request request = new Request.Builder().url(uploadUrl).post(req).build();

        Response response = client.newCall(request).execute();
        if (response.isSuccessful()) {
            return response.body().string();
        } else {
            response.close();
            return "";

        }
    }

    /**
     * Parses with the server pattern and formats with the display pattern, both in the US locale,
     * so month names stay in English. Input that does not match the server pattern is returned
     * unchanged.
     */
    public static String userdateformattoshow(String dateTime, String dateFromserver, String
            datetoshow) {
        SimpleDateFormat inputFormat = new SimpleDateFormat(dateFromserver,
                Locale.US);
        Date parsed = null;
        try {
            parsed = inputFormat.parse(dateTime);
        } catch (ParseException e) {
            e.printStackTrace();
            return dateTime;
        }

        SimpleDateFormat outputFormat = new SimpleDateFormat(datetoshow, Locale.US);
        return (outputFormat.format(parsed).toString());

    }

    public static boolean validateEmail(String email) {

        String myemail = "^([a-z0-9_\\.\\+-]+)@([\\da-z\\.-]+)\\.([a-z\\.]{2,6})$";
        Pattern p = Pattern.compile(myemail);
        java.util.regex.Matcher m = p.matcher(email);
        return m.matches();
    }

    // allows only letters and spaces
    public static boolean validateName(String name) {

        // Only ASCII letters are matched, so accented names fail, and the + requires at least one
        // character, so "" fails.
        String nameString = "[A-Za-z ]+";

        Pattern p = Pattern.compile(nameString);
        java.util.regex.Matcher m1 = p.matcher(name);

        return m1.matches();
    }

    /**
     * Checks only the user-name pattern, built from the database bounds on every call.
     * checkAndGetUsernameRegex is the variant that switches to the email pattern.
     */
    public static boolean validateUsername(String username) {
        Pattern p = Pattern.compile(Utils.getUsernameRegex());
        java.util.regex.Matcher m = p.matcher(username);
        return m.matches();
    }

    /**
     * Same as the EditText overload, but takes the token directly, for callers whose view may
     * already be detached.
     */
    public static void hideKeyboardOnLeavingScreen(Activity ctx, IBinder windowToken) {
        InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(windowToken, 0);
    }

    /**
     * Replaces all existing filters with just the length limit, so any character filter set by the
     * four-argument overload is dropped.
     */
    public static void setMaxLength(EditText edt, int max_length) {

        edt.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(max_length)
        });
    }

    /**
     * The inverse of convertSpToPixels, without rounding: 36 pixels at a scaled density of 2.625
     * gives about 13.71sp.
     */
    public static float pixelsToSp(Context context, float px) {
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        return px / scaledDensity;
    }

    /**
     * Same as createImageUrl, with an extra "width" parameter that carries resizePercentage for
     * the download endpoint.
     */
    public static String createImageUrl(String Url, String path, int resizePercentage) {
        String dateFormat = "yyyyMMddHH";
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        String gmtTime = sdf.format(new Date());
        String valueTOEncryp = "imagename=" + Url + "&Path=" + path + "&RequestTime=" + gmtTime
                + "&width=" + resizePercentage + "&UserId=" + SharedprefStorage.getInstance(
                GlobalAccess.getInstance().getApplicationContext()).loadPreferences(
                Constant.Companion.getUSERID()) + "&LoginToken=" + SharedprefStorage.getInstance(
                GlobalAccess.getInstance().getApplicationContext()).loadPreferences(
                Constant.Companion.getLoginToken());
        String encodedPath = encryptImageValue(valueTOEncryp);
        encodedPath = GlobalAccess.getInstance().getDynamicUrl().getImageDownloadUrl() + "?q=" + encodedPath +
                "&EncType=" + ENCRIPTION_VALUE;
        return encodedPath;
    }

    /**
     * Shows a dialog that cannot be cancelled by back or outside taps, with caller-supplied texts.
     * A buttonCount of exactly 2 adds a negative button, and any other value shows only the
     * positive one. Both buttons only dismiss the dialog.
     */
    public static void showAlert(final Context ctx, String headerText, String Message, int buttonCount, String positiveText, String NegativeText) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        builder.setCustomTitle(customTitle(ctx, headerText));
        builder.setMessage(Message).setCancelable(false).setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        if (buttonCount == 2) {
            builder.setNegativeButton(NegativeText, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                }
            });
        }
        AlertDialog alert = builder.create();
        alert.show();
        TextView messageText = (TextView) alert.findViewById(android.R.id.message);
        messageText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ctx.getResources().getDimension(R.dimen.thermostat_text_size_regular));
        messageText.setGravity(Gravity.CENTER_HORIZONTAL);
    }

    public static String encryptPassword(String appPwd) {
        // Only trims whitespace, so "  pass " becomes "pass"; no other change is made.
        return appPwd.trim();
    }

    public static String getDeviceId(Context context) {

        return getUniqueDeviceId(context);
    }

    /**
     * servicetype 1 picks the red icon set and 2 the blue set; modid 1 is energy, 2 water and 3
     * gas. Any other combination falls through to the default drawable.
     */
    public static int getDrawablebyServiceType(int servicetype, int modid) {
        if (servicetype == 1) {
            if (modid == 1) {
                return R.drawable.energy_icon_red;
            } else if (modid == 2) {
                return R.drawable.water_icon_red;
            } else if (modid == 3) {
                return R.drawable.gas_icon_red;
            }
        } else if (servicetype == 2) {
            if (modid == 1) {
                return R.drawable.energy_icon_blue;
            } else if (modid == 2) {
                return R.drawable.water_icon_blue;
            } else if (modid == 3) {
                return R.drawable.gas_icon_blue;
            }
        }

        return R.drawable.sus_red_pick;
    }

    public static List<String> getPinsAsArrayList() {

        // Arrays.asList gives a fixed-size list backed by the pins array, so add and remove throw.
        return Arrays.asList(Constant.Companion.getSSlCERTIFICATE_PINS());
    }

    public static String getUserID() {
        // String.valueOf makes the result a String whatever loadPreferences returns.
        return String.valueOf(SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getUSERID()));
    }

    /**
     * Sets the window's soft-input mode so the keyboard stays hidden when the screen gains focus,
     * rather than hiding one that is already open.
     */
    public static void hideKeyboardOnLoadingScreen(Activity ctx) {

        ctx.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

    }

    /**
     * Any non-empty stored user id counts as signed in; sessionOutCancellable removes that key
     * when the session ends.
     */
    public static boolean isUserLogin() {
        return !TextUtils.isEmpty(Utils.getUserID());
    }

    /**
     * Returns defValue for null or unparsable text. Integer.parseInt does not trim, so " 5" also
     * returns defValue.
     */
    public static int parseInt(String string, int defValue) {
        int value = defValue;
        try {
            value = Integer.parseInt(string);
        } catch (NumberFormatException e) {

        }

        return value;
    }

    /**
     * Keeps the old value unless the new one is non-null and not the literal "null" (any case). An
     * empty new value does replace the old one.
     */
    public static String parseString(String newValue, String oldvalue) {
        String str = oldvalue;
        try {
            if (newValue != null && !newValue.equalsIgnoreCase("null")) {
                str = newValue;
            }
        } catch (Exception e) {
        }
        return str;
    }

    /**
     * Per-control character whitelist, chosen by the control id given at construction and compared
     * ignoring case. An unrecognised id lets every character through.
     */
    public static class AlphaNumericWithSpecialCharacterInputFilter implements InputFilter {

        /**
         * Control id that selects which character set filter() allows; it must not be null, since
         * filter() calls equalsIgnoreCase on it.
         */
        String ControlID;

        public AlphaNumericWithSpecialCharacterInputFilter(String strItemName) {

            ControlID = strItemName;
        }

        /**
         * Following the InputFilter contract, returning null accepts the typed or pasted text
         * unchanged, and returning a string replaces it with only the allowed characters. With
         * "PostalCode", pasting "AB1 2CD" inserts "AB12CD". Character.isLetterOrDigit also accepts
         * non-Latin letters and digits.
         */
        @Override
        public CharSequence filter(CharSequence source,
                                   int start, int end,
                                   Spanned dest, int dstart, int dend) {

            StringBuilder builderAlphaNumeric = new StringBuilder();
            for (int i = start; i < end; i++) {
                char currentChar = source.charAt(i);
                // User ids allow letters, digits and a fixed set of symbols; spaces are removed.
                if (ControlID.equalsIgnoreCase("UserID")) {
                    if (Character.isLetterOrDigit(currentChar) || currentChar == '@' ||
                            currentChar == '#' || currentChar == '$' || currentChar == '%' ||
                            currentChar == '*' || currentChar == '!' || currentChar == '_'
                            || currentChar == '-' || currentChar == '.' || currentChar == '&') {
                        builderAlphaNumeric.append(currentChar);
                    }
                } else if (ControlID.equalsIgnoreCase("UtilityAccountNumber")
                        || ControlID.equalsIgnoreCase("MeterNumber")
                        || ControlID.equalsIgnoreCase("DrivingLicence")
                        || ControlID.equalsIgnoreCase("CustomerNumber")) {
                    if (Character.isLetterOrDigit(currentChar) || currentChar == '/' || currentChar == '-') {
                        builderAlphaNumeric.append(currentChar);
                    }
                } else if (ControlID.equalsIgnoreCase("PostalCode")) {
                    if (Character.isLetterOrDigit(currentChar) || currentChar == '-') {
                        builderAlphaNumeric.append(currentChar);
                    }
                } else if (ControlID.equalsIgnoreCase("StreetNumber")) {
                    if (Character.isLetterOrDigit(currentChar)
                            || (currentChar == '-')
                            || (currentChar == '#')
                            || (currentChar == '/')
                            || (currentChar == '(')
                            || (currentChar == ')')
                            || (currentChar == ',')
                            || (currentChar == '&')
                            || (currentChar == '.')) {
                        builderAlphaNumeric.append(currentChar);
                    }
                } else if (ControlID.equalsIgnoreCase("SecurityQuestionId") || ControlID.equalsIgnoreCase("SecurityQuestionId2")) {
                    if (Character.isLetterOrDigit(currentChar)
                            || (currentChar == '!')
                            || (currentChar == '#')
                            || (currentChar == '$')
                            || (currentChar == '%')
                            || (currentChar == '&')
                            || (currentChar == '*')
                            || (currentChar == '&')
                            || (currentChar == '.')) {
                        builderAlphaNumeric.append(currentChar);
                    }
                } else {
                    builderAlphaNumeric.append(currentChar);
                }
            }
            // If all characters are valid, return null, otherwise the filtered text
            boolean isAllCharactersValid = builderAlphaNumeric.length() == (end - start);
            return isAllCharactersValid ? null : builderAlphaNumeric.toString();
        }
    }

    /**
     * Keeps only letters and digits, so pasting "ab-12" inserts "ab12".
     */
    public static class AlphaNumericInputFilter implements InputFilter {

        public AlphaNumericInputFilter() {
        }

        @Override
        public CharSequence filter(CharSequence source,
                                   int start, int end,
                                   Spanned dest, int dstart, int dend) {

            StringBuilder builderAlphaNumeric = new StringBuilder();
            for (int i = start; i < end; i++) {
                char currentChar = source.charAt(i);
                if (Character.isLetterOrDigit(currentChar)) {
                    builderAlphaNumeric.append(currentChar);
                }
            }
            // If all characters are valid, return null, otherwise the filtered text
            boolean isAllCharactersValid = builderAlphaNumeric.length() == (end - start);
            return isAllCharactersValid ? null : builderAlphaNumeric.toString();
        }
    }

}
