/*
 * Static helpers shared by the app's screens: date parsing and formatting, localized text lookup,
 * alert and selection dialogs, theme coloring of views, bitmap work, URL building and navigation.
 * Most helpers reach the application context through GlobalAccess and read the language code,
 * theme colors or the modern-theme flag from SharedprefStorage on every call, then fetch localized
 * strings from ScmDBHelper, so a changed preference applies on the next call. The modern-theme
 * flag decides which dashboard, usage and compare screens open, and whether fragment transactions
 * join the back stack. Logout clears session preferences and restarts the task at the login
 * screen, and isLoggedIn reads the same user-id key.
 */
package com.pelnelio.manitoba.utilities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.kotlin.BaseActivity;
import com.pelnelio.manitoba.Compare.controller.ActModernCompare;
import com.pelnelio.manitoba.Compare.controller.CompareSpending_Screen;
import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.Usage.controller.ActModernUsage;
import com.pelnelio.manitoba.Usage.controller.OnCampainSelectedCallback;
import com.pelnelio.manitoba.Usage.controller.OnMeterNumberSelectedCallback;
import com.pelnelio.manitoba.Usage.controller.UsageCampainListDialogAdapter;
import com.pelnelio.manitoba.Usage.controller.UsageMainScreenActivity;
import com.pelnelio.manitoba.Usage.controller.UsageMeterListDialogAdapter;
import com.pelnelio.manitoba.Usage.model.data.DRCampainList;
import com.pelnelio.manitoba.Usage.model.data.UsageMultiMeterDataset;
import com.pelnelio.manitoba.activity.openpdf.PDFOperation;
import com.pelnelio.manitoba.activity.openpdf.PDFViewAct;
import com.pelnelio.manitoba.application.Utility.SLog;
import com.pelnelio.manitoba.application.Utility.Utils;
import com.pelnelio.manitoba.dashboard.controller.ActModernDashboard;
import com.pelnelio.manitoba.dashboard.controller.Dashboard_Screen;
import com.pelnelio.manitoba.dataset.UsageWeatherDataSet;
import com.pelnelio.manitoba.login.controller.Login_ScreenNew;
import com.pelnelio.manitoba.login.model.constant.CustomerType;
import com.pelnelio.room.db.ScmDBHelper;

import account.CustomerProfile;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

import androidx.core.content.ContextCompat;

/**
 * All members are static, so callers use SCMUtils.method directly. The text, theme and navigation
 * helpers keep no cached copy of language or theme; each call reads SharedprefStorage again.
 */
public class SCMUtils {
    /**
     * Category names returned by getFileType; compare its result against these constants, not
     * against literals.
     */
    public static final String FILE_TYPE_IMAGE = "image";
    public static final String FILE_TYPE_DOCUMENT = "document";
    public static final String FILE_TYPE_VIDEO = "video";
    public static final String FILE_TYPE_PDF = "pdf";
    public static final String FILE_TYPE_AUDIO = "audio";
    public static final String FILE_TYPE_UNKNOWN = "unknown";
    private static final String TAG = "SCMUtils";
    private static Dialog dialog;
    /**
     * Process-wide mutable list shared by every caller; nothing in this class fills or clears it,
     * so the code that writes it owns its contents.
     */
    public static ArrayList<UsageWeatherDataSet> weatherData = new ArrayList<>();

    /**
     * True only for a non-null list with at least one element, so an empty list counts the same as
     * null. Returns a boxed Boolean that is never null.
     */
    public static Boolean checkArrayNotNull(ArrayList list) {
        if (list != null && list.size() > 0) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * Compares at day precision: today is rebuilt as a month/day/year string and parsed with the
     * same pattern as endDate, so the time of day drops out. The due date must be strictly later,
     * so a due date of today gives false, as does an empty, null or unparsable endDate.
     */
    public static boolean isDueDateAfterCurrentDate(String endDate) {
        boolean isVaild = false;
        try {
            final Calendar c = Calendar.getInstance();
            int mYear = c.get(Calendar.YEAR);
            // Calendar months count from 0, so 1 is added to match the MM field; unpadded values
            // such as 3/7 still parse because SimpleDateFormat is lenient by default and reads
            // single digits for MM and dd.
            int mMonth = c.get(Calendar.MONTH) + 1;// Current month
            int mDay = c.get(Calendar.DAY_OF_MONTH);
            String today = Integer.toString(mMonth) + "/"
                    + Integer.toString(mDay) + "/" + Integer.toString(mYear);

            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");

            if (!isEmpty(endDate)) {
                Date currentDate = sdf.parse(today);
                Date dueDate = sdf.parse(endDate);
                if (dueDate.after(currentDate)) {
                    isVaild = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isVaild;
    }

    /**
     * Both strings are parsed with the caller's pattern, and end must be strictly later, so equal
     * instants give false. An empty end gives false without parsing; a null or unparsable start
     * throws inside the try and also gives false.
     */
    public static boolean isEndAfterTheStartDate(String newStartDateTime, String newEndDateTime, String pattern) {
        boolean isVaild = false;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(pattern);

            if (!isEmpty(newEndDateTime)) {
                Date start = sdf.parse(newStartDateTime);
                Date end = sdf.parse(newEndDateTime);
                if (end.after(start)) {
                    isVaild = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isVaild;
    }

    /**
     * Adds in float, so long lists of money values can pick up rounding error; null or empty input
     * gives 0.
     */
    public static float sum(List<Float> list) {
        float sum = 0;
        if (list == null || list.size() < 1) {
            return sum;
        }
        for(float f : list) {
            sum += f;
        }
        return sum;
    }

    /**
     * Unlike isEmpty, this also treats the text "null" in any case as empty: "NULL" gives true,
     * while " " gives false because nothing is trimmed.
     */
    public static boolean isEmptyString(String inputString) {
        try {
            if (inputString == null || inputString.equalsIgnoreCase("null") || inputString.length() <= 0)
            {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Writes every message at error level whatever its severity, so these lines show under an
     * error filter in logcat.
     */
    public static void printLog(String TAG, String message) {
        Log.e(TAG, message);
    }

    /**
     * numberOfButton equal to 2 adds the cancel button; any other value shows only the OK button.
     * Both buttons only close the dialog, and back or an outside touch can't dismiss it.
     */
    public static void showAlert(Context context, String title, String message, int numberOfButton, String okButtonText, String cancelButtonText) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCustomTitle(customTitle(context, title));
        builder.setMessage(message)
                .setCancelable(false)
                .setPositiveButton(okButtonText, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });

        if (numberOfButton == 2) {
            builder.setNegativeButton(cancelButtonText, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                }
            });
        }

        AlertDialog alert = builder.create();
        try {
            // The message TextView only exists once the dialog is shown, so it is restyled after
            // show(); any failure while showing or restyling is logged and swallowed.
            alert.show();
            TextView textView = (TextView) alert.findViewById(android.R.id.message);
            // getDimension returns pixels, hence COMPLEX_UNIT_PX, so the size is not scaled for
            // density a second time.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.thermostat_text_size_regular));
            textView.setGravity(Gravity.CENTER_HORIZONTAL);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The default button sits in the negative slot and always appears; the alternative goes in the
     * positive slot and appears only when its text is non-null. Each handler runs after its button
     * closes the dialog and may be null. The title may be null, since createAlert then skips it.
     */
    public static void showAlert(BaseActivity activity, String title, String message, String defaultButtonText, Runnable defaultHandler, String alternativeButtonText, Runnable alternativeHandler) {
        AlertDialog.Builder builder = createAlert(activity, title, message);
        builder.setNegativeButton(defaultButtonText, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
                if (defaultHandler != null) {
                    defaultHandler.run();
                }
            }
        });

        if (alternativeButtonText != null) {
            builder.setPositiveButton(alternativeButtonText, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                    if (alternativeHandler != null) {
                        alternativeHandler.run();
                    }
                }
            });
        }

        try {
            AlertDialog alert = builder.create();
            alert.show();
            TextView textView = (TextView) alert.findViewById(android.R.id.message);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.thermostat_text_size_regular));
            textView.setGravity(Gravity.CENTER_HORIZONTAL);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a builder that is not yet shown and not cancelable, so callers add their own
     * buttons; a null title leaves the builder with no title view at all.
     */
    public static AlertDialog.Builder createAlert(Activity activity, String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        if (title != null) {
            builder.setCustomTitle(customTitle(activity, title));
        }
        builder.setMessage(message)
                .setCancelable(false);
        return builder;
    }

    /**
     * The listener is called unconditionally from either button, so it must not be null; it
     * receives POSITIVE_BUTTON_CLICK (0) or NEGATIVE_BUTTON_CLICK (2). Unlike showAlert, this uses
     * the platform title and does not catch failures from show().
     */
    public static void showAlertDialog(Context context, String title, String message, String okButtonText, String cancelButtonText, final AlertDialogClickListener alertDialogClickListener, boolean isShowNegative) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message)
                .setCancelable(false)
                .setPositiveButton(okButtonText, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        alertDialogClickListener.onClick(AlertDialogClickListener.POSITIVE_BUTTON_CLICK);
                    }
                });
        if (isShowNegative) {
            builder.setNegativeButton(cancelButtonText, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                    alertDialogClickListener.onClick(AlertDialogClickListener.NEGATIVE_BUTTON_CLICK);
                }
            });
        }

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Builds the centered bold title view used by showAlert and createAlert. Text size 18 is in
     * scaled pixels, while the top padding of 20 is in raw pixels and does not grow with density.
     * The font asset is loaded again on every call.
     */
    public static TextView customTitle(Context context, String msg) {
        TextView textview = new TextView(context);
        textview.setText(msg);
        textview.setTextSize(18);
        textview.setTextColor(context.getResources().getColor(R.color.black));
        textview.setPadding(0, 20, 0, 0);
        Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/Houshka_Bold.otf");
        textview.setTypeface(font);
        textview.setGravity(Gravity.CENTER_HORIZONTAL);
        return textview;
    }

    /**
     * True only when the stored rule text is "true" in any case; null or any other value gives
     * false.
     */
    public static boolean isPasswordMinMaxEnabled() {
        return parseBoolean(ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).get8To32CharactersRule("Password"));
    }

    /**
     * Reports only whether the SIM is ready: a device with telephony hardware but no usable SIM
     * returns false, as does one with no telephony service.
     */
    public static boolean isTelephonyEnabled(Context context) {

        boolean isTelephonyEnabled = false;

        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            int state = telephonyManager.getSimState();
            if (state == TelephonyManager.SIM_STATE_READY) {
                isTelephonyEnabled = true;
            }
        }

        return isTelephonyEnabled;
    }

    /**
     * Asks the package manager for the Maps package; NameNotFoundException means it is not
     * installed and is the normal false path.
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
     * A null object throws inside the try, so the result is false rather than a crash.
     */
    public static boolean isKeyExistInJson(JSONObject jObject, String key) {
        try {
            return jObject.has(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Boolean.parseBoolean does not throw, so null gives false through the normal path; only
     * "true" ignoring case gives true.
     */
    public static boolean parseBoolean(String string) {
        try {
            return Boolean.parseBoolean(string);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns a boxed Double; null or non-numeric text is logged and yields 0.0, so callers can't
     * tell a failure from a real zero.
     */
    public static Double parseDouble(String string) {
        try {
            return Double.parseDouble(string);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0d;
    }

    /**
     * Same fallback as parseDouble but silent: "abc" or null gives 0 with no log line.
     */
    public static float parseFloat(String string) {
        try {
            return Float.parseFloat(string);
        } catch (Exception e) {
        }
        return 0;
    }


    /**
     * Decimal text such as "12.5" is not an int and gives 0, as does a value outside the int range
     * such as "3000000000".
     */
    public static int parseInt(String string) {
        try {
            return Integer.parseInt(string);
        } catch (Exception e) {
        }
        return 0;
    }

    /**
     * Picks the dashboard screen by the stored modern-theme flag; getCompareIntent,
     * getUsageIntent, openUsageScreen and openCompareScreen make the same choice for their
     * modules.
     */
    public static Class<?> getDashboardScreenClass(Context context) {
        if (isModernThemeEnable()) {
            return ActModernDashboard.class;
        }
        return Dashboard_Screen.class;
    }

    public static Intent getCompareIntent(Context context) {
        // Logs the launch time in whole seconds since the epoch, for timing how long the compare
        // module takes to open.
        SLog.e(TAG, "COMPARE module time check start" + TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()));
        if (isModernThemeEnable()) {
            return new Intent(context, ActModernCompare.class);
        }
        return new Intent(context, CompareSpending_Screen.class);
    }

    public static Intent getUsageIntent(Context context) {
        if (isModernThemeEnable()) {
            return new Intent(context, ActModernUsage.class);
        }
        return new Intent(context, UsageMainScreenActivity.class);
    }

    /**
     * Always the same login screen, whatever the theme flag says.
     */
    public static Class<?> getLoginScreenClass(Context context) {
        return Login_ScreenNew.class;
    }

    /**
     * Each call creates a new Typeface from the asset, so cache the result when styling many
     * views.
     */
    public static Typeface getBoldFont(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/Houshka_Bold.otf");
    }

    public static Typeface getRegularFont(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/Houshka_Regular.otf");
    }

    /**
     * Same pattern isDueDateAfterCurrentDate parses with, so server dates can be passed to it
     * directly.
     */
    public static String getDateFormateInServerAPIResponse() {
        return "MM/dd/yyyy";
    }

    /**
     * Plain null-or-zero-length test; unlike isEmptyString, the text "null" and whitespace count
     * as content.
     */
    public static boolean isEmpty(String inputString) {
        if (inputString == null || inputString.length() <= 0) {
            return true;
        }
        return false;
    }

    /**
     * The arguments come height first, then width. Each axis is scaled on its own, so aspect ratio
     * is not kept: a bitmap 200 wide and 100 tall sized to 100 by 100 gets scaleWidth 0.5 and
     * scaleHeight 1.0. A null source throws inside the try and gives null.
     */
    public static Bitmap getResizedBitmap(Bitmap bm, int newHeight, int newWidth) {
        Bitmap resizedBitmap = null;
        try {
            int width = bm.getWidth();
            int height = bm.getHeight();
            // Cast to float first, because integer division would round 100/200 down to 0.
            float scaleWidth = ((float) newWidth) / width;
            float scaleHeight = ((float) newHeight) / height;
            // CREATE A MATRIX FOR THE MANIPULATION
            Matrix matrix = new Matrix();
            // RESIZE THE BIT MAP
            matrix.postScale(scaleWidth, scaleHeight);

            // "RECREATE" THE NEW BITMAP
            resizedBitmap = Bitmap.createBitmap(
                    bm, 0, 0, width, height, matrix, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resizedBitmap;
    }

    /**
     * If no app can handle the URL, or the context can't start an activity this way, the exception
     * is caught and nothing visible happens.
     */
    public static void openUrlOutSideAppUsingActionView(Context context, String url) {
        try {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            context.startActivity(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps an English abbreviation contained in the text, or a month number given as an exact
     * string "1" to "12", to its localized abbreviation. Checks run from January onward and stop
     * at the first hit, so "June 5" matches Jun. Matching is case-sensitive, so "JAN" is not
     * found. Padded numbers such as "01" and unrecognized input come back unchanged; null throws,
     * is logged and null is returned.
     */
    public static String getMonth(String months) {
        try {
            if (months.contains("Jan") || months.equalsIgnoreCase("1")) {
                months = ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getControlText("ML_Month_Abb_Jan",
                        getLanguageCode());
            } else if (months.contains("Feb") || months.equalsIgnoreCase("2")) {
                months = ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getControlText("ML_Month_Abb_Feb",
                        getLanguageCode());
            } else if (months.contains("Mar") || months.equalsIgnoreCase("3")) {
                months = ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getControlText("ML_Month_Abb_March",
                        getLanguageCode());
            } else if (months.contains("Apr") || months.equalsIgnoreCase("4")) {
                months = ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getControlText("ML_Month_Abb_April",
                        getLanguageCode());
            } else if (months.contains("May") || months.equalsIgnoreCase("5")) {
                months = ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getControlText("ML_Month_Abb_May",
                        getLanguageCode());
            } else if (months.contains("Jun") || months.equalsIgnoreCase("6")) {
                months = ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getControlText("ML_SvngLdr_LstItem_6",
                        getLanguageCode());
            } else if (months.contains("Jul") || months.equalsIgnoreCase("7")) {
                months = ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getControlText("ML_SvngLdr_LstItem_7",
                        getLanguageCode());
            } else if (months.contains("Aug") || months.equalsIgnoreCase("8")) {
                months = ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getControlText("ML_Month_Abb_Aug",
                        getLanguageCode());
            } else if (months.contains("Sep") || months.equalsIgnoreCase("9")) {
                months = ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getControlText("ML_SvngLdr_LstItem_9",
                        getLanguageCode());
            } else if (months.contains("Oct") || months.equalsIgnoreCase("10")) {
                months = ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getControlText("ML_Month_Abb_Oct",
                        getLanguageCode());
            } else if (months.contains("Nov") || months.equalsIgnoreCase("11")) {
                months = ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getControlText("ML_Month_Abb_Nov",
                        getLanguageCode());
            } else if (months.contains("Dec") || months.equalsIgnoreCase("12")) {
                months = ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getControlText("ML_Month_Abb_Dec",
                        getLanguageCode());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return months;
    }

    /**
     * When the flag is set, outputPattern must hold a %s, quoted so SimpleDateFormat keeps it as a
     * literal, and the English ordinal suffix fills it: "MMMM d'%s'" on day 22 gives the month
     * name then "22nd". English formats in the default locale; every other language code formats
     * in Canadian French. A parse failure returns "".
     */
    public static String convertDateToThFormate(String inputPattern, String outputPattern, String inputString, boolean isNeedToAddExtraFormattedToDay) {
        try {
            if ("EN".equalsIgnoreCase(getLanguageCode())) {
                SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
                SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);
                Date date = inputFormat.parse(inputString);
                if (isNeedToAddExtraFormattedToDay) {
                    int day = getDayFromFDate(date);
                    return String.format(outputFormat.format(date), getDayNumberSuffix(day));
                }

                return String.format(outputFormat.format(date));
            } else {
                SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern, Locale.CANADA_FRENCH);
                SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern, Locale.CANADA_FRENCH);
                Date date = inputFormat.parse(inputString);
                if (isNeedToAddExtraFormattedToDay) {
                    int day = getDayFromFDate(date);
                    return String.format(outputFormat.format(date), getDayNumberSuffix(day));
                }

                return String.format(outputFormat.format(date));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Day of month, 1 to 31, in the default time zone; a null date throws inside the try and falls
     * back to 1.
     */
    public static int getDayFromFDate(Date dt) {
        try {
            Calendar cal = Calendar.getInstance();
            cal.setTime(dt);
            return cal.get(Calendar.DAY_OF_MONTH);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 1;
    }


    /**
     * 11, 12 and 13 are checked before the last digit, since they end in 1, 2 and 3 but take "th":
     * 1 gives st, 12 gives th, 22 gives nd, 23 gives rd, 30 gives th.
     */
    public static String getDayNumberSuffix(int day) {
        if (day >= 11 && day <= 13) {
            return "th";
        }
        switch (day % 10) {
            case 1:
                return "st";
            case 2:
                return "nd";
            case 3:
                return "rd";
            default:
                return "th";
        }
    }

    /**
     * The whole range is lowercased and stripped of spaces before splitting on "to", so
     * inputPattern must match a date written without spaces. "A To B" becomes A and B, each
     * reformatted without a day suffix and joined again with " to ". Without a "to" the second
     * index throws and the input comes back unchanged.
     */
    public static String convertDateWithToTORequiredFormat(String inputString, String inputPattern, String outputPattern) {
        try {
            String[] array = inputString.toLowerCase().replaceAll(" ", "").split("to");
            String fromDate = array[0];
            String toDate = array[1];
            return convertDateToThFormate(inputPattern, outputPattern, fromDate, false) + " to " + convertDateToThFormate(inputPattern, outputPattern, toDate, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return inputString;
    }

    /**
     * Codes are case-sensitive: "M", "F" and "I" give the localized Monthly, Final and Initial
     * labels; null or anything else gives "".
     */
    public static String getReadingType(String readingType) {
        if (readingType != null && readingType.equals("M")) {
            readingType = getLabelText(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Usage_Monthly));
        } else if (readingType != null && readingType.equals("F")) {
            readingType = getLabelText(GlobalAccess.getInstance().getApplicationContext().getString(R.string.ML_Meter_option_Final));
        } else if (readingType != null && readingType.equals("I")) {
            readingType = getLabelText(GlobalAccess.getInstance().getApplicationContext().getString(R.string.ML_Meter_option_Initial));
        } else {
            readingType = "";
        }

        return readingType;
    }

    /**
     * "EL" gives the localized power label and "GS" the gas label; null, lowercase or any other
     * code gives "".
     */
    public static String getServiceType(String serviceType) {
        if (serviceType != null && serviceType.equals("EL")) {
            serviceType = getLabelText(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Billing_Utility_Power));
        } else if (serviceType != null && serviceType.equals("GS")) {
            serviceType = getLabelText(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Billing_Utility_Gas));
        } else {
            serviceType = "";
        }

        return serviceType;
    }

    /**
     * English keeps enDate, French takes frenchDate, and any other language code gives "";
     * whichever is chosen, null becomes "".
     */
    public static String getDateAccordingToLanguage(String enDate, String frenchDate) {
        if (!getLanguageCode().equalsIgnoreCase("EN")) {
            if (getLanguageCode().equalsIgnoreCase("FR")) {
                enDate = frenchDate;
            } else {
                enDate = "";
            }
        }

        if (enDate == null) {
            enDate = "";
        }
        return enDate;
    }

    /**
     * Reads the current language code from preferences on each call and looks the key up in the
     * error-message table; getInvalidErrorMessage and getLabelText do the same against their own
     * tables.
     */
    public static String getErrorMessage(String key) {
        String languageCode = SharedprefStorage.getInstance(
                GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE());
        return ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getErrorMessageText(key, languageCode);
    }

    /**
     * The resource's string value, not its numeric id, is the database key.
     */
    public static String getErrorMessage(int key) {
        return getErrorMessage(GlobalAccess.getInstance().getApplicationContext().getString(key));
    }

    public static String getInvalidErrorMessage(String key) {
        String languageCode = SharedprefStorage.getInstance(
                GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE());
        return ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getInvalidErrorMessage(key, languageCode);
    }

    public static String getInvalidErrorMessage(int key) {
        return getInvalidErrorMessage(GlobalAccess.getInstance().getApplicationContext().getString(key));
    }

    public static String getLabelText(String key) {
        String languageCode = SharedprefStorage.getInstance(
                GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE());
        return ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getControlText(key, languageCode);
    }

    public static String getLabelText(int key) {
        return getLabelText(GlobalAccess.getInstance().getApplicationContext().getString(key));
    }

    /**
     * Reads the "default_account_number" preference, a different key from the one
     * getDefaultAccountNumber reads; clearDefaultProfileAccountData removes this one.
     */
    public static String getDefaultProfileAccountNumber() {
        return SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences("default_account_number");
    }

    public static String getDefaultAccountNumber() {
        return SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getDEFAULTACCOUNTNUMBER());
    }

    /**
     * Removes the default profile's account number, user id and post-login token; the session keys
     * removed at logout are separate.
     */
    public static void clearDefaultProfileAccountData() {
        SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).removePrefrence("default_account_number");
        SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).removePrefrence("default_user_id");
        SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).removePrefrence("POST_LOGIN_TOKEN");
    }

    /**
     * Looks the profile up by the utility account number saved in preferences, calling ScmDBHelper
     * on every call.
     */
    public static CustomerProfile getLoggedInUser() {
        String utilityAccountNumber = SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getUTILITY_ACCOUNT_NUMBER());
        CustomerProfile customerProfile = null;

        customerProfile = ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getAccountByUtilityAccountNumber(utilityAccountNumber);
        return customerProfile;
    }

    /**
     * Turns the stored customer-type text into its int constant through CustomerType's companion.
     */
    public static int getCustomerType() {
        String customerType = SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getCustomerType());
        return CustomerType.Companion.getCustomerType(customerType);
    }

    /**
     * Only the formatter's time zone decides the output, because the Calendar's zone does not
     * change the instant getTime returns. Locale.US keeps Latin digits and English names whatever
     * the device language. The string is also printed to standard output; an invalid pattern gives
     * "".
     */
    public static String getCurrentDateTimeInGivenFormatWithUTC(String pattern) {
        try {
            Calendar cal = Calendar.getInstance();
            cal.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date currentLocalTime = cal.getTime();
            DateFormat date = new SimpleDateFormat(pattern, Locale.US);
            date.setTimeZone(TimeZone.getTimeZone("GMT"));
            String dateFormat = date.format(currentLocalTime);
            System.out.println(dateFormat);
            return dateFormat;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Enables or disables the given view and dims it while it is disabled.
     *
     * @param v          view to update
     * @param FirstTapNo true to enable the view, false to disable it
     */
    public static void enableView(View v, boolean FirstTapNo) {
        v.setEnabled(FirstTapNo);
        v.setAlpha(FirstTapNo ? 1.0f : 0.6f);
    }

    /**
     * context must be an Activity, because it is cast and finished. Session keys and the cached
     * control texts are cleared before the login screen starts, so nothing from the old session's
     * text map carries over.
     */
    public static void clearLoginSessionDataAndStartLoginScreen(SharedprefStorage sharedpref, Context context) {
        sharedpref.removePrefrence("sessioncode");
        sharedpref.removePrefrence(Constant.Companion.getLoginToken());
        sharedpref.removePrefrence(Constant.Companion.getUSERID());
        GlobalAccess.getInstance().getControlTextMap().clear();
        Intent intent = new Intent(context.getApplicationContext(), getLoginScreenClass(context.getApplicationContext()));
        // CLEAR_TASK together with NEW_TASK drops every activity in the task, so back can't return
        // to a logged-in screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        ((Activity) context).finish();
    }

    /**
     * With isForceUpdate the session ends at once with no prompt. Otherwise a bottom-anchored
     * confirmation dialog appears, and only its Yes option clears the session and opens login; No
     * or a back press just closes it. Dialog labels come from dbObj in str_languageCode.
     */
    public static void logOutFromApp(final Context context, ScmDBHelper dbObj, final String str_languageCode, final SharedprefStorage sharedpref, boolean isForceUpdate) {
        if (isForceUpdate) {

            String currentVersion = "";

            PackageInfo pInfo = null;
            try {
                pInfo = context.getApplicationContext().getPackageManager().getPackageInfo(context.getPackageName(), 0);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            try {
                currentVersion = pInfo.versionName;
                clearLoginSessionDataAndStartLoginScreen(sharedpref, context);
            } catch (Resources.NotFoundException e1) {
                e1.printStackTrace();
            }
        } else {
            try {
                final Dialog dialog = new Dialog(context, R.style.DialogSlideAnim);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_logout);
                TextView tvAreYouSure = (TextView) dialog.findViewById(R.id.tv_are_you_sure);
                TextView tvYes = (TextView) dialog.findViewById(R.id.tv_yes);
                TextView tvNo = (TextView) dialog.findViewById(R.id.tv_no);
                tvAreYouSure.setText(dbObj.getControlText(context.getString(R.string.Common_Confirm_Logout), str_languageCode));
                tvYes.setText(dbObj.getControlText(context.getString(R.string.Efficiency_yes), str_languageCode));
                tvNo.setText(dbObj.getControlText(context.getString(R.string.Efficiency_registration_rdb_pool), str_languageCode));

                // Window attributes are copied before gravity and width change, so the rest of the
                // dialog style's attributes stay intact.
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                lp.copyFrom(dialog.getWindow().getAttributes());
                lp.gravity = Gravity.BOTTOM;
                lp.width = Constant.Companion.getPixels(TypedValue.COMPLEX_UNIT_DIP, context.getResources().getDimension(R.dimen.dialog_logout_width));
                dialog.getWindow().setAttributes(lp);
                dialog.setCancelable(true);
                dialog.show();

                tvYes.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        String currentVersion = "";
                        PackageInfo pInfo = null;
                        try {
                            pInfo = context.getApplicationContext().getPackageManager().getPackageInfo(context.getPackageName(), 0);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        currentVersion = pInfo.versionName;


                        // Same cleanup as the forced path, reached only after the user confirms.
                        clearLoginSessionDataAndStartLoginScreen(sharedpref, context);

                    }
                });

                tvNo.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });

            } catch (Resources.NotFoundException e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Logged in means the stored user id is non-empty; clearLoginSessionDataAndStartLoginScreen
     * removes that key at logout.
     */
    public static boolean isLoggedIn() {
        return !SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext())
                .loadPreferences(Constant.Companion.getUSERID()).isEmpty();
    }

    /**
     * Tints the determinate progress track; changeProgressBarColor instead filters the
     * indeterminate spinning drawable.
     */
    public static void setProgressBarColor(ProgressBar progressBar, int value) {
        progressBar.setProgressTintList(ColorStateList.valueOf(value));
    }


    /**
     * themeColor takes #RRGGBB or #AARRGGBB; other text makes Color.parseColor throw, which is
     * logged.
     */
    public static void changeProgressBarColor(String themeColor, ProgressBar progressBar) {
        try {
            progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor(themeColor), PorterDuff.Mode.SRC_IN);
        } catch (Exception e) {
            printLog(TAG, "Exception in changeProgressBarColor : " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Assigns one listener to every view passed; a null entry throws.
     */
    public static void setOnClickListeners(View.OnClickListener onClickListener, View... views) {
        for (View view : views) {
            view.setOnClickListener(onClickListener);
        }
    }

    /**
     * Recolors the drawable in place for the three drawable kinds that carry a single color; any
     * other kind, including null, is left as it is.
     */
    public static void changeViewBackgroundColor(Drawable background, int color) {
        if (background instanceof ShapeDrawable) {
            // cast to 'ShapeDrawable'
            ShapeDrawable rb = (ShapeDrawable) background;
            rb.getPaint().setColor(color);
        } else if (background instanceof GradientDrawable) {
            // cast to 'GradientDrawable'
            GradientDrawable gd = (GradientDrawable) background;
            gd.setColor(color);
        } else if (background instanceof ColorDrawable) {
            ColorDrawable cd = (ColorDrawable) background;
            cd.setColor(color);
        }
    }


    /**
     * Back-stack entries are recorded only in the classic theme, so in the modern theme back does
     * not pop this transaction.
     */
    public static void addFragmentToTransaction(FragmentTransaction fragmentTransaction, String addToBackStack) {
        if (!SCMUtils.isModernThemeEnable()) {
            fragmentTransaction.addToBackStack(addToBackStack);
        }
    }

    /**
     * Each view goes through the single-view overload, which catches its own failures, so one bad
     * view doesn't stop the rest.
     */
    public static void setViewBackgroundByGivenColor(String color, View... views) {
        try {
            for (int i = 0; i < views.length; i++) {
                setViewBackgroundByGivenColor(views[i], color);
            }
        } catch (Exception e) {
            printLog(TAG, "Exception in setViewBackgroundByGivenColor : " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * strokeWidth is in pixels; a view without a GradientDrawable background fails the cast in the
     * single-view overload, which logs and moves on.
     */
    public static void changeViewBackgroundGradientStrokeColor(String color, int strokeWidth, View... views) {
        for (int i = 0; i < views.length; i++) {
            changeViewBackgroundGradientStrokeColor(views[i], color, strokeWidth);
        }
    }

    /**
     * A null view or null background is skipped; a background of another drawable type throws
     * ClassCastException, which is logged.
     */
    public static void changeViewBackgroundGradientStrokeColor(View view, String strokeColor, int strokeWidth) {
        try {
            GradientDrawable gradientDrawable = null;
            if (view != null)
                gradientDrawable = (GradientDrawable) view.getBackground();
            if (gradientDrawable != null)
                gradientDrawable.setStroke(strokeWidth, Color.parseColor(strokeColor));
        } catch (Exception e) {
            printLog(TAG, "Exception in changeViewBackgroundGradientStrokeColor : " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Same rules as the stroke version: null is skipped, and a background that is not a
     * GradientDrawable is logged and left unchanged.
     */
    public static void changeViewBackgroundGradientBackGroundColor(View view, String color) {
        try {
            GradientDrawable gradientDrawable = null;
            if (view != null)
                gradientDrawable = (GradientDrawable) view.getBackground();
            if (gradientDrawable != null)
                gradientDrawable.setColor(Color.parseColor(color));
        } catch (Exception e) {
            printLog(TAG, "Exception in changeViewBackgroundGradientBackGroundColor : " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Reads the saved theme color from preferences on each call; an unparsable saved value leaves
     * the text color unchanged.
     */
    public static void setTextViewTextColor(Context context, TextView textView) {
        try {
            textView.setTextColor(Color.parseColor(SharedprefStorage.getInstance(context).loadThemeColor()));
        } catch (Exception e) {
            printLog(TAG, "Exception in setTextViewTextColor : " + e.getMessage());
            e.printStackTrace();
        }
    }

    public static void setViewBackgroundByGivenColor(View view, String color) {
        try {
            view.setBackgroundColor(Color.parseColor(color));
        } catch (Exception e) {
            printLog(TAG, "Exception in setViewBackgroundByGivenColor : " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * A new drawable replaces the background, so views that shared the old drawable are
     * unaffected.
     */
    public static void createNewGradientDrawableAndSetToView(View view, int[] colors) {
        try {
            GradientDrawable newGD = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
            view.setBackground(newGD);
        } catch (Exception e) {
            printLog(TAG, "Exception in createNewGradientDrawableAndSetToView : " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Uses the saved theme color; an unparsable value is logged and the toolbar keeps its color.
     */
    public static void setToolBarBackground(View toolBar, Context context) {
        try {
            toolBar.setBackgroundColor(Color.parseColor(SharedprefStorage.getInstance(context).loadThemeColor()));
        } catch (Exception e) {
            printLog(TAG, "Exception in setToolBarBackground : " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Uses the saved button color, not the theme color; failures are logged and the button keeps
     * its color.
     */
    public static void setButtonBackgroundColor(Context context, Button button) {
        try {
            button.setBackgroundColor(Color.parseColor(SharedprefStorage.getInstance(context).loadButtonColor()));
        } catch (Exception e) {
            printLog(TAG, "Exception in setButtonBackgroundColor : " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Colors are compared as full ARGB ints against opaque values, since the XML strings drop
     * alpha: a resource of 0x80123456 becomes "#123456" and parses to 0xFF123456. A
     * semi-transparent color therefore never matches.
     */
    public static boolean isNeedToChangeColorBasedOnTheme(int color) {
        int themeColor = Color.parseColor(SCMUtils.loadThemeColorFromColorXML());
        int buttonColor = Color.parseColor(loadButtonColorFromColorXML());
        return (color == themeColor || color == buttonColor);
    }

    /**
     * Masks off alpha and pads to six hex digits: 0xFF00A0E0 gives "#00A0E0", which
     * Color.parseColor reads back as opaque.
     */
    public static String loadThemeColorFromColorXML() {
        return String.format("#%06X", (0xFFFFFF & GlobalAccess.getInstance().getApplicationContext().getResources().getColor(R.color.apptheme_primary_color)));
    }

    public static String loadButtonColorFromColorXML() {
        return String.format("#%06X", (0xFFFFFF & GlobalAccess.getInstance().getApplicationContext().getResources().getColor(R.color.apptheme_secondary_color)));
    }

    /**
     * Reads the serviceTopic.json asset as UTF-8 text. The buffer is sized from available() and
     * filled by one read call. An IOException returns null instead of propagating, so callers must
     * handle null.
     */
    public static String loadJSONFromAsset() throws Exception {
        try {
            InputStream inputStream = GlobalAccess.getInstance().getApplicationContext().getAssets().open("serviceTopic.json");
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            inputStream.close();
            return new String(buffer, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * context must be an Activity. Translucent status must be cleared and system-bar drawing
     * enabled for setStatusBarColor to take effect; a bad color string is logged.
     */
    public static void setStatusBarColor(Context context, String colorCode) {
        try {
            Window window = ((Activity) context).getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor(colorCode));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both gradient stops are solidColor, so the fill is flat; stroke width is in pixels. Returns
     * null only if building the drawable fails.
     */
    public static GradientDrawable createNewGradientDrawable(int strokeWidth, int strokeColor, int solidColor) {
        try {
            GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{solidColor, solidColor});
            gradientDrawable.setStroke(strokeWidth, strokeColor);
            return gradientDrawable;
        } catch (Exception e) {
            printLog(TAG, "Exception in createNewGradientDrawable : " + e.getMessage());
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same flat fill and stroke as the overload above, plus rounded corners with cornerRadius in
     * pixels.
     */
    public static GradientDrawable createNewGradientDrawable(int strokeWidth, int strokeColor, int solidColor, int cornerRadius) {
        try {
            GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{solidColor, solidColor});
            gradientDrawable.setStroke(strokeWidth, strokeColor);
            gradientDrawable.setCornerRadius(cornerRadius);
            return gradientDrawable;
        } catch (Exception e) {
            printLog(TAG, "Exception in createNewGradientDrawable : " + e.getMessage());
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Tints the text cursor and the three selection handles by reaching private TextView and
     * editor fields through reflection. A platform missing one of these fields throws, and because
     * everything sits in one try, the steps after the failing one are skipped and only a log line
     * remains.
     */
    public static void setCursorColor(EditText view, String hexColor) {
        try {
            // Get the cursor resource id
            int intCurrentColor = Color.parseColor(hexColor);
            // The cursor's resource id is stored on TextView, but the drawables in use live on its
            // internal editor object.
            Field field = TextView.class.getDeclaredField("mCursorDrawableRes");
            field.setAccessible(true);
            int drawableResId = field.getInt(view);

            // Get the editor
            field = TextView.class.getDeclaredField("mEditor");
            field.setAccessible(true);
            Object editor = field.get(view);

            // Get the drawable and set a color filter
            Drawable drawable = ContextCompat.getDrawable(view.getContext(), drawableResId);
            drawable.setColorFilter(intCurrentColor, PorterDuff.Mode.SRC_IN);
            // The editor takes an array of two cursor drawables; the same tinted drawable fills
            // both slots.
            Drawable[] drawables = new Drawable[]{drawable, drawable};

            // Set the drawables
            field = editor.getClass().getDeclaredField("mCursorDrawable");
            field.setAccessible(true);
            field.set(editor, drawables);


            final String[] arrayOfString = {
                    "mSelectHandleLeft",
                    "mSelectHandleRight",
                    "mSelectHandleCenter"
            };
            final String[] arrayOfres = {
                    "mTextSelectHandleLeftRes",
                    "mTextSelectHandleRightRes",
                    "mTextSelectHandleRes"
            };

            Drawable drawableL;
            Field handle;
            Class<?> delegator = editor.getClass();

            // The two arrays are read in parallel: each handle field on the editor pairs with the
            // TextView resource field at the same index that holds its default.
            for (int i = 0; i < arrayOfString.length; i++) {
                handle = delegator.getDeclaredField(arrayOfString[i]);
                if (!handle.isAccessible())
                    handle.setAccessible(true);

                drawableL = (Drawable) handle.get(editor);
                // A handle not yet created is null, so its drawable is loaded from the resource
                // instead.
                if (drawableL == null) {
                    Field resField = TextView.class.getDeclaredField(arrayOfres[i]);
                    if (!resField.isAccessible())
                        resField.setAccessible(true);

                    drawableResId = resField.getInt(view);
                    drawableL = ContextCompat.getDrawable(view.getContext(), drawableResId);
                }

                if (drawableL != null) {
                    // mutate() gives this drawable its own state, so tinting it does not recolor
                    // the same handle in other text fields.
                    Drawable drawableLeft = drawableL.mutate();
                    drawableLeft.setColorFilter(intCurrentColor, PorterDuff.Mode.SRC_IN);
                    handle.set(editor, drawableLeft);
                }
            }
        } catch (Exception ignored) {
            printLog(TAG, "Exception in setCursorColor : " + ignored.getMessage());
        }
    }

    /**
     * Adds a new decoration on each call, so calling it twice on one list draws two dividers.
     */
    public static void setDeviderToRecycleView(Context context, RecyclerView recyclerView) {
        recyclerView.addItemDecoration(new DividerItemDecoration(ContextCompat.getDrawable(context, R.drawable.item_devider)));
    }

    /**
     * Fills with color1 and draws a 3 pixel ring in color2.
     */
    public static void setOvalBackgroundGradient(View view, int color1, int color2) {
        final int strokeWidth = 3;
        final float roundness = 6;
        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.OVAL);
        gd.setCornerRadii(new float[]{roundness, roundness, roundness, roundness, 0, 0, 0, 0});
        gd.setColor(color1);
        gd.setStroke(strokeWidth, color2);
        view.setBackground(gd);
    }

    /**
     * A 40 by 40 pixel white bullet with a half-transparent rim, wrapped for use as a Drawable.
     */
    public static Drawable getBulletDrawable(Context context) {
        Bitmap bitmap = createBulletImage(40, 40, Color.WHITE);
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    /**
     * Draws a full oval at half the color's alpha, then a smaller opaque oval inset by width/5 on
     * each side. For 40 by 40 the inset is 8, so the inner oval spans 8 to 32 and leaves an 8
     * pixel soft rim. The vertical inset also uses width, so a non-square size gives an uneven
     * rim.
     */
    public static Bitmap createBulletImage(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(adjustAlpha(color, 0.5f));
        canvas.drawOval(new RectF(0, 0, width, height), paint);
        paint.setColor(color);
        canvas.drawOval(new RectF(width / 5, width / 5, width - width / 5, height - width / 5), paint);
        return bitmap;
    }

    /**
     * Scales only the alpha channel and keeps red, green and blue: opaque white with factor 0.5
     * gives alpha round(127.5) = 128.
     */
    public static int adjustAlpha(int color, float factor) {
        int alpha = Math.round(Color.alpha(color) * factor);
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        return Color.argb(alpha, red, green, blue);
    }

    /**
     * Joins the localized version label and the current version constant with ": ".
     */
    public static String getBaseVersionString() {
        return getLabelText(R.string.ML_Dashboard_Version) + ": " + Constant.Companion.getCURRENT_VERSION();
    }

    /**
     * Sizes the list to show at most value rows without scrolling, measuring each row as it would
     * be drawn. Five rows of 100 pixels with a cap of 3 and a 2 pixel divider give 3*100 + 2*2 =
     * 304. A list with no adapter is left alone.
     */
    public static void setDynamicHeightOfListView(ListView availableTitlesListView, int value) {
        ListAdapter listAdapter = availableTitlesListView.getAdapter();
        if (listAdapter != null) {
            // fix the count
            int count = listAdapter.getCount();
            count = count <= value ? count : value;
            // start the counter
            int totalHeight = 0;

            for (int i = 0; i < count; i++) {
                View listItem = listAdapter.getView(i, null, availableTitlesListView);
                // measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural height.
                listItem.measure(0, 0);
                totalHeight += listItem.getMeasuredHeight();
            }
            ViewGroup.LayoutParams params = availableTitlesListView.getLayoutParams();
            // Dividers sit only between rows, hence count - 1 of them.
            params.height = totalHeight + (availableTitlesListView.getDividerHeight() * (count - 1));
            availableTitlesListView.setLayoutParams(params);
            availableTitlesListView.requestLayout();
        }
    }

    /**
     * Blocks on network I/O, so call it off the main thread, where Android refuses network access.
     * The image is resized with height before width. The stream is closed and the connection
     * disconnected whether decoding succeeds or not; an IOException gives null, and data that
     * doesn't decode gives null through getResizedBitmap.
     */
    public static Bitmap getBitmapFromURL(String src, int newHeight, int newWidth) {
        try {
            URL url = new URL(src);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            try {
                connection.setDoInput(true);
                connection.connect();
                try (InputStream input = connection.getInputStream()) {
                    Bitmap myBitmap = BitmapFactory.decodeStream(input);
                    myBitmap = getResizedBitmap(myBitmap, newHeight, newWidth);
                    return myBitmap;
                }
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the device's current UTC offset in signed minutes. The formatter uses the default
     * time zone, so the GMT calendar only supplies the instant. "Z" renders as a sign and four
     * digits: "+0530" becomes "+" and 5*60+30, giving "+330"; "-0500" gives "-300", and UTC gives
     * "+0".
     */
    public static String getTimeOffset() {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault());
        Date currentLocalTime = calendar.getTime();
        DateFormat date = new SimpleDateFormat("Z", Locale.getDefault());
        String localTime = date.format(currentLocalTime);
        String sign = localTime.substring(0, 1);
        int hour = Integer.parseInt(localTime.substring(1, 3));
        int min = Integer.parseInt(localTime.substring(3, 5));
        int value = (hour * 60) + min;
        localTime = sign + value;
        return localTime;
    }

    /**
     * Starts the usage screen directly; getUsageIntent returns the same choice as an intent for
     * callers that add extras first.
     */
    public static void openUsageScreen(Context context) {
        if (isModernThemeEnable()) {
            context.startActivity(new Intent(context, ActModernUsage.class));
        } else {
            context.startActivity(new Intent(context, UsageMainScreenActivity.class));
        }
    }

    public static void openCompareScreen(Context context) {
        SLog.e(TAG, "COMPARE module time check start" + TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()));
        if (isModernThemeEnable()) {
            context.startActivity(new Intent(context, ActModernCompare.class));
        } else {
            context.startActivity(new Intent(context, CompareSpending_Screen.class));
        }
    }

    /**
     * Read from preferences on every call, so flipping the stored flag changes every later
     * navigation choice.
     */
    public static boolean isModernThemeEnable() {
        return SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferencesBoolean(Constant.Companion.getIS_MODERN_STYLE_KEY());
    }

    /**
     * context must be an Activity. The decor view's window token hides the keyboard whichever view
     * has focus.
     */
    public static void hideKeyboard(Context mContext) {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        View v = ((Activity) mContext).getWindow().getDecorView();
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * Shows through SCMProgressDialog and always returns null; close it with dismissProgressDialog
     * or SCMProgressDialog.hideProgressDialog, not through the return value.
     */
    public static ProgressDialog showProgressDialog(Context context) {
        SCMProgressDialog.showProgressDialog(context);
        return null;
    }

    /**
     * Delegates to SCMProgressDialog.hideProgressDialog, the counterpart of showProgressDialog.
     */
    public static void dismissProgressDialog(Dialog progressDoalog) {
        SCMProgressDialog.hideProgressDialog();
    }

    /**
     * Alpha is fixed at 255, so every color is opaque; each channel is drawn from 0 to 255.
     */
    public static int getRandomColor() {
        Random rnd = new Random();
        int color = Color.argb(255, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256));
        return color;
    }

    /**
     * The dialog closes before the caller's listener runs, and that listener must not be null.
     * singleSelectedValue is the index checked on open, with -1 meaning none. An empty title or
     * the text "null" leaves the dialog untitled.
     */
    public static void showSingleChoiceDialog(Context context, String title, String[] choiceArray,
                                              int singleSelectedValue, DialogInterface.OnClickListener onClickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (!SCMUtils.isEmptyString(title)) {
            builder.setTitle(title);
        }
        builder.setSingleChoiceItems(getSingleChoiceAdapter(context, choiceArray), singleSelectedValue, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                onClickListener.onClick(dialog, which);
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * A String[] is accepted here because Java arrays are covariant. Returns null if the adapter
     * can't be built.
     */
    public static ArrayAdapter<CharSequence> getSingleChoiceAdapter(Context context, CharSequence[] choiceArray) {
        ArrayAdapter<CharSequence> arrayAdapter = null;
        try {
            arrayAdapter = new ArrayAdapter<>(context, R.layout.list_item_view_for_signle_coice_alert_dialog, choiceArray);
        } catch (Exception e) {
            printLog(TAG, "Exception in getSingleChoiceAdapter : " + e.getMessage());
            e.printStackTrace();
        }
        return arrayAdapter;
    }

    /**
     * Values keep their list order; a null list throws inside the try and yields an empty array.
     */
    public static JSONArray convertArrayListOfIntegerToJsonArray(ArrayList<Integer> array) {
        JSONArray jsonArray = new JSONArray();
        try {
            for (Integer value : array) {
                jsonArray.put(value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonArray;
    }


    /**
     * Offsets are applied in turn to one calendar that starts at now, so the minimum is measured
     * from the maximum, not from today. With type Calendar.MONTH, maxValue 3 and minValue -6, the
     * max is now plus 3 months and the min is now minus 3 months. A value of 0 leaves that bound
     * unset.
     */
    public static void setMaxMinSate(DatePickerDialog datePickerDialog, Calendar calendar, int type, int maxValue, int minValue) {
        try {
            Calendar c = Calendar.getInstance();
            DatePicker mDatePicker = datePickerDialog.getDatePicker();
            if (maxValue != 0) {
                c.add(type, maxValue);
                mDatePicker.setMaxDate(c.getTimeInMillis());
            }
            if (minValue != 0) {
                c.add(type, minValue);
                mDatePicker.setMinDate(c.getTimeInMillis());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses value with the zero fallback of parseDouble and formats it to decimalPlace places
     * through NumberFormatter.
     */
    public static String convertToDecimal(String value, Boolean isCurrency, int decimalPlace, boolean isNeedToRemoveGroup, DecimalFormat df) {
        return NumberFormatter.formatDoubleValues(SCMUtils.parseDouble(value), decimalPlace);
    }

    /**
     * True only when the stored TIME_FORMAT is "24 Hour" in any case; any failure while reading or
     * comparing gives false.
     */
    public static boolean is24HourTimeFormat(Context context) {
        try {
            String time_format = SharedprefStorage.getInstance(context).loadPreferences("TIME_FORMAT");
            if (time_format.equalsIgnoreCase("24 Hour")) {
                return true;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Not cancelable: the cross closes it without a callback, and picking a meter forwards the
     * choice to the caller before the dialog closes. The transparent window background lets the
     * layout's own shape show.
     */
    public static void showUsageMeterSelectionDialog(Context context, List<UsageMultiMeterDataset> mMultiMeterList, OnMeterNumberSelectedCallback onMeterNumberSelectedCallback) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.meter_selection_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        TextView cross = dialog.findViewById(R.id.iv_cross);
        TextView titleMeter = dialog.findViewById(R.id.tvMeterNumber);
        RecyclerView meterList = dialog.findViewById(R.id.rcvMeterList);
        meterList.setLayoutManager(new LinearLayoutManager(context));
        meterList.setItemAnimator(new DefaultItemAnimator());
        SCMUtils.setDeviderToRecycleView(context, meterList);
        titleMeter.setText(ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getControlText(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Usage_SelectMeterNumber), SharedprefStorage.getInstance(
                GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE())));
        cross.setOnClickListener(view -> dialog.dismiss());
        meterList.setAdapter(new UsageMeterListDialogAdapter(context, mMultiMeterList, new OnMeterNumberSelectedCallback() {
            @Override
            public void onMeterNumberSelected(UsageMultiMeterDataset dataset) {
                onMeterNumberSelectedCallback.onMeterNumberSelected(dataset);
                dialog.dismiss();
            }
        }));
        dialog.show();
    }

    /**
     * Result codes passed to onClick by showAlertDialog and showPaymentSuccessDialog.
     */
    public interface AlertDialogClickListener {
        int POSITIVE_BUTTON_CLICK = 0;

        int NEGATIVE_BUTTON_CLICK = 2;

        void onClick(int responseCode);
    }

    /**
     * The Java literal of four backslashes is the regex for a single backslash, so every backslash
     * is removed: "a\/b" becomes "a/b". A null text throws inside the try and null is returned.
     */
    public static String getRemovedForwordSlaceString(String text) {
        try {
            text = text.replaceAll("\\\\", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return text;
    }

    /**
     * Shows the progress dialog first; openPDFViewer hides it, so it stays up through any
     * download. A web URL goes straight to the viewer; otherwise the file is downloaded and the
     * viewer receives the saved local path.
     */
    public static void openPDFFromGivenURL(Context context, String url, String title, boolean isFileFromWebUrl, String fileNameWithExtension) {

        SCMProgressDialog.showProgressDialog(context);
        if (isFileFromWebUrl) {
            openPDFViewer(context, title, url, isFileFromWebUrl, fileNameWithExtension);
        } else {
            PDFOperation.downloadPDFFromURLAndSaveIntoSDCard(context, url,
                    response -> openPDFViewer(context, title, response.getFileSavedPath(), isFileFromWebUrl, fileNameWithExtension),
                    fileNameWithExtension);
        }

    }

    /**
     * Passes the location, title, file name and source flag as extras; the flag's key is a literal
     * rather than a Constant entry, so PDFViewAct must read the same string.
     */
    public static void openPDFViewer(Context context, String title, String url, boolean isFileFromWebUrl, String fileNameWithExtension) {
        SCMProgressDialog.hideProgressDialog();
        Intent intent = new Intent(context, PDFViewAct.class);
        intent.putExtra(Constant.Companion.getWEBURL_KEY(), url);
        intent.putExtra(Constant.Companion.getTITLE_KEY(), title);
        intent.putExtra(Constant.Companion.getKEY_FILE_NAME(), fileNameWithExtension);
        intent.putExtra("IS_FILE_FROM_WEB_URL_KEY", isFileFromWebUrl);
        context.startActivity(intent);
    }

    /**
     * Matches the extension case-insensitively, so "Scan.PDF" gives pdf. Whitespace-only paths
     * give unknown, but the extension test uses the untrimmed path, so a trailing space also gives
     * unknown. A null path throws.
     */
    public static String getFileType(String imagePath) {
        String fileType = FILE_TYPE_UNKNOWN;
        if (TextUtils.isEmpty(imagePath.trim())) {
            return fileType;
        }

        if (imagePath.toLowerCase().endsWith(".jpg") || imagePath.toLowerCase().endsWith(".jpeg")
                || imagePath.toLowerCase().endsWith(".png") || imagePath.toLowerCase().endsWith(".gif")
                || imagePath.toLowerCase().endsWith(".bmp")) {
            fileType = FILE_TYPE_IMAGE;
        } else if (imagePath.toLowerCase().endsWith(".doc") || imagePath.toLowerCase().endsWith(".docx")) {
            fileType = FILE_TYPE_DOCUMENT;
        } else if (imagePath.toLowerCase().endsWith(".mov") || imagePath.toLowerCase().endsWith(".mp4")
                || imagePath.toLowerCase().endsWith(".3gp") || imagePath.toLowerCase().endsWith(".wmv")) {
            fileType = FILE_TYPE_VIDEO;
        } else if (imagePath.toLowerCase().endsWith(".pdf")) {
            fileType = FILE_TYPE_PDF;
        } else if (imagePath.toLowerCase().endsWith(".mp3") || imagePath.toLowerCase().endsWith(".m4a")
                || imagePath.toLowerCase().endsWith(".wma")) {
            fileType = FILE_TYPE_AUDIO;
        }

        return fileType;
    }

    /**
     * Joins the API base, an optional module with a slash, and an optional API name: "Billing" and
     * "GetBill" give base + "Billing/GetBill". An empty module gives base + api name; null parts
     * throw.
     */
    public static String getModuleWise_WebUrl(String module, String api_name) {
        String commanUrl = Constant.Companion.getBASE_URLlocal_API();
        StringBuilder str = new StringBuilder(commanUrl);

        if (!module.equalsIgnoreCase("")) {
            str.append(module);
            str.append("/");
        }

        if (!api_name.equalsIgnoreCase("")) {
            str.append(api_name);
        }

        return str.toString();
    }

    /**
     * Same join against the other base, with ".svc/" after the module: "Billing" and "GetBill"
     * give base + "Billing.svc/GetBill".
     */
    public static String getModuleWiseUrl(String module, String api_name) {
        String commanUrl = Constant.Companion.getBASE_URLlocal();
        StringBuilder str = new StringBuilder(commanUrl);

        if (!module.equalsIgnoreCase("")) {
            str.append(module);
            str.append(".svc/");
        }

        if (!api_name.equalsIgnoreCase("")) {
            str.append(api_name);
        }

        return str.toString();
    }

    /**
     * Read fresh from preferences on every call; many helpers here call it once per lookup.
     */
    public static String getLanguageCode() {
        String languageCode = SharedprefStorage.getInstance(
                GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE());
        return languageCode;
    }

    /**
     * Stacks the bitmaps top to bottom on a canvas as wide as the widest and as tall as all
     * heights together. 100 by 50 and 80 by 30 give 100 by 80, with the second drawn at top 50 and
     * a 20 pixel transparent strip to its right. An empty list gives zero size, which createBitmap
     * rejects.
     */
    public static Bitmap combineImageIntoOne(ArrayList<Bitmap> listBitmapImages) {
        int w = 0, h = 0;
        for (int i = 0; i < listBitmapImages.size(); i++) {
            // the combined image is as wide as the widest one
            w = Math.max(w, listBitmapImages.get(i).getWidth());
            h += listBitmapImages.get(i).getHeight();
        }

        // ARGB_8888 keeps the unused area beside narrower images transparent.
        Bitmap temp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(temp);

        int top = 0;
        for (int i = 0; i < listBitmapImages.size(); i++) {
            if (i == 0) {
                top = 0;
            } else {
                // each image starts right below the previous one
                top += listBitmapImages.get(i - 1).getHeight();
            }
            canvas.drawBitmap(listBitmapImages.get(i), 0f, top, null);
        }

        return temp;
    }

    /**
     * Any dot counts as an extension, so "report.v2" is returned as is while "report" with "pdf"
     * becomes "report.pdf".
     */
    public static String getFileNameWithExtension(String imageName, String fileExtension) {
        if (imageName.contains(".")) {
            return imageName;
        } else {
            return imageName + "." + fileExtension;
        }
    }

    /**
     * Returns the last path segment, so "/a/b/c.pdf" gives "c.pdf"; no file access happens.
     */
    public static String getFileNameFromPath(String imagePath) {
        File file = new File(imagePath);
        SLog.d(TAG, file.getName());
        return file.getName();
    }

    /**
     * The cross reports NEGATIVE_BUTTON_CLICK and OK reports POSITIVE_BUTTON_CLICK, each after
     * dismissing. amount must be a plain decimal string, because convertToDecimalFormat throws
     * on anything else. Missing JSON keys show as empty text, since optString returns "".
     */
    public static void showPaymentSuccessDialog(JSONObject paymentResponse, Context mActivity, final GlobalAccess access, final ScmDBHelper dbHelper, String languageCode, String amount, String date_value,
                                                final AlertDialogClickListener alertDialogClickListener) {
        // Full-width style; not cancelable, so only the cross or OK closes it.
        final Dialog dialog = new Dialog(mActivity, R.style.dialog_fill_width_style);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_billing_payment_success);
        dialog.setCancelable(false);

        RelativeLayout rl = (RelativeLayout) dialog.findViewById(R.id.rl_payment);
        access.findAlltexts(rl);

        setViewBackgroundByGivenColor(dialog.findViewById(R.id.rl_title), SharedprefStorage.getInstance(mActivity).loadThemeColor());
        setViewBackgroundByGivenColor(dialog.findViewById(R.id.btn_ok), SharedprefStorage.getInstance(mActivity).loadThemeColor());

        Button btn_dialog_ok = (Button) dialog.findViewById(R.id.btn_ok);
        btn_dialog_ok.setText(dbHelper.getControlText(mActivity.getString(R.string.Common_OK), languageCode));

        TextView tvPaymentSuc, tvTransDetail, tvTransAmt, tvPayDate, tvTransId, tvRemBaLabel;

        tvPaymentSuc = (TextView) dialog.findViewById(R.id.tv_payment_success);
        tvTransDetail = (TextView) dialog.findViewById(R.id.tv_transaction_details);
        tvTransAmt = (TextView) dialog.findViewById(R.id.tv_amount_value);
        tvPayDate = (TextView) dialog.findViewById(R.id.tv_payment_date);
        tvTransId = (TextView) dialog.findViewById(R.id.tv_transaction_id_value);

        tvRemBaLabel = (TextView) dialog.findViewById(R.id.tv_remaining_bel_val);
        // The remaining-balance row stays hidden in this dialog.
        tvRemBaLabel.setVisibility(View.GONE);
        String remainingBalance = paymentResponse.optString("RemainingBalanceDB");
        SCMUtils.setViewBackgroundByGivenColor(dialog.findViewById(R.id.btn_ok), SharedprefStorage.getInstance(mActivity).loadThemeColor());
        tvTransDetail.setText(dbHelper.getControlText(mActivity.getString(R.string.Confirmation_Mail), languageCode));
        tvTransAmt.setText(dbHelper.getControlText(mActivity.getString(R.string.ML_BillingHistory_GridTransactionAmount), languageCode) + ": " + Utils.getCurrencySymbol() + SCMUtils.convertToDecimalFormat(amount, 2));
        tvPayDate.setText(dbHelper.getControlText(mActivity.getString(R.string.ML_BillingHistory_GridTransactionDate), languageCode) + ": " + date_value);
        String transId = paymentResponse.optString("TransactionID");
        tvTransId.setText(dbHelper.getControlText(mActivity.getString(R.string.Transaction_ID), languageCode) + ": " + transId);

        TextView cross = (TextView) dialog.findViewById(R.id.ta_dialog_cross);
        cross.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                alertDialogClickListener.onClick(AlertDialogClickListener.NEGATIVE_BUTTON_CLICK);

            }
        });


        btn_dialog_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                alertDialogClickListener.onClick(AlertDialogClickListener.POSITIVE_BUTTON_CLICK);
            }
        });

        dialog.show();
    }

    /**
     * Returns the shown dialog, which is not cancelable, so the caller must dismiss it. Dimming is
     * turned off and the window fills the screen, centered, with three localized lines.
     */
    public static Dialog showPrePaymentProgressDialog(Context context, ScmDBHelper dbObj, String languageCode) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_billing_progress_dialog);
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(lp);
        // setLayout after setAttributes sets the final size to match parent in both directions.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ((TextView) dialog.findViewById(R.id.top_text)).setText(dbObj.getControlText(context.getString(R.string.Billing_Payment_dialog_top), languageCode));
        ((TextView) dialog.findViewById(R.id.middle_text1)).setText(dbObj.getControlText(context.getString(R.string.Billing_Payment_dialog_middleone), languageCode));
        ((TextView) dialog.findViewById(R.id.middle_text2)).setText(dbObj.getControlText(context.getString(R.string.Billing_Payment_dialog_middletwo), languageCode));
        dialog.show();
        return dialog;
    }

    /**
     * Reuses the meter layout and view ids with a campaign title and adapter; closing and
     * selection follow the same rules as showUsageMeterSelectionDialog.
     */
    public static void showUsageCampainSelectionDialog(Context context, List<DRCampainList> mMultiMeterList, OnCampainSelectedCallback onMeterNumberSelectedCallback) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.meter_selection_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        TextView cross = dialog.findViewById(R.id.iv_cross);
        TextView titleMeter = dialog.findViewById(R.id.tvMeterNumber);
        RecyclerView meterList = dialog.findViewById(R.id.rcvMeterList);
        meterList.setLayoutManager(new LinearLayoutManager(context));
        meterList.setItemAnimator(new DefaultItemAnimator());
        SCMUtils.setDeviderToRecycleView(context, meterList);
        titleMeter.setText(ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getControlText(GlobalAccess.getInstance().getApplicationContext().getString(R.string.ML_DR_Campaign), SharedprefStorage.getInstance(
                GlobalAccess.getInstance().getApplicationContext()).loadPreferences(Constant.Companion.getLANGUAGE_CODE())));
        cross.setOnClickListener(view -> dialog.dismiss());
        meterList.setAdapter(new UsageCampainListDialogAdapter(context, mMultiMeterList, new OnCampainSelectedCallback() {
            @Override
            public void onCampainSelected(DRCampainList dataset) {
                onMeterNumberSelectedCallback.onCampainSelected(dataset);
                dialog.dismiss();
            }
        }));
        dialog.show();
    }

    /**
     * Formats through BigDecimal, so the decimal text is rounded half-up without binary error:
     * "2.345" to 2 places gives "2.35". The decimal separator is always a point, whatever the
     * device's locale, so the result parses back as an amount.
     * Non-numeric input throws NumberFormatException to the caller.
     */
    public static String convertToDecimalFormat(String input, int decimal_number_of_places) {
        return String.format(Locale.US, "%." + decimal_number_of_places + "f", new BigDecimal(input));
    }

    /**
     * Both strings are parsed as HTML, so < or & in them act as markup; the superscript is shrunk
     * twice. FROM_HTML_MODE_LEGACY needs API 24 or later.
     */
    public static void setSuperScriptText(TextView textView, String text, String superScriptText) {
        textView.setText(Html.fromHtml(text + "<sup><small><small>" + superScriptText + "</small></small></sup>", Html.FROM_HTML_MODE_LEGACY));
    }
}
