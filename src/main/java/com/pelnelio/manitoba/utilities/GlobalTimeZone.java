/*
 * Formats dates as "MM/dd/yyyy" strings, either in UTC or in the device's default time zone, and
 * converts between the two. Each method builds new SimpleDateFormat objects on every call, so no
 * formatter is shared between threads.
 */
package com.pelnelio.manitoba.utilities;

import android.util.Log;

import com.pelnelio.manitoba.application.Utility.SLog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class GlobalTimeZone {

    private static final String TAG="GlobalTimeZone";
    /**
     * The UTC date can differ from the local one near midnight: at 20:00 in a zone six hours
     * behind UTC, it is already 02:00 the next day in UTC.
     */
    public static String getCurrenttimeInGmt() {
        SimpleDateFormat inputformatter = new SimpleDateFormat("MM/dd/yyyy");
        inputformatter.setTimeZone(TimeZone.getTimeZone("Etc/UTC"));
        SLog.d(TAG,"current time in gmt ->"+inputformatter.format(new Date()));
        return inputformatter.format(new Date());
    }

    public static String getCurrentLocaltime() {
        SimpleDateFormat inputformatter = new SimpleDateFormat("MM/dd/yyyy");
        inputformatter.setTimeZone(TimeZone.getDefault());
        SLog.d(TAG,"current local time ->"+inputformatter.format(new Date()));
        return inputformatter.format(new Date());
    }

    /**
     * Expects "MM/dd/yyyy HH:mm:ss" in UTC. Date(String) parses the text, and the appended " GMT"
     * makes it read as UTC. The result is then formatted in the device zone, so 18:00:00 becomes
     * 12:00 in a zone six hours behind UTC. Any exception, including one from a null input, an
     * unparseable timestamp or a bad output pattern, gives "".
     */
    public static String getLocalTimefromUTCString(String timestamp, String outputPlainFormat) {
        try {

            timestamp = timestamp.concat(" GMT");
            SLog.d("getLocalTimefromUTCString","input time ->"+timestamp);
            SimpleDateFormat inputformatter = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss 'GMT'", Locale.US);
            inputformatter.setTimeZone(TimeZone.getTimeZone("Etc/UTC"));
            SLog.d(TAG, "timestamp after formatting " + timestamp);
            SLog.d(TAG, "TimeZone.getDefault() " + TimeZone.getDefault());

            SimpleDateFormat outputformatter = new SimpleDateFormat(outputPlainFormat);
            outputformatter.setTimeZone(TimeZone.getDefault());

            long millis = System.currentTimeMillis();
            Date date_currentsystemtime = new Date(millis);

            Date date = new Date(timestamp);

            SLog.d(TAG,"timezone offset  "+TimeZone.getDefault().getOffset(date_currentsystemtime.getTime()));
            String localtimestamp = outputformatter.format(date);
            SLog.d(TAG, "Local time " + localtimestamp);
            SLog.d(TAG, "GMT time " + timestamp);

            return localtimestamp;

        } catch (Exception e) {
            return "";
        }

    }

    /**
     * Parses the date as local midnight and formats that instant as a UTC date. East of UTC the
     * result is the previous day (local midnight at UTC+05:30 is 18:30 UTC the day before); west
     * of UTC the date is unchanged.
     */
    public static String getGMTTimefromLocal(String inputlocaldate) {
        Log.d("getGMTTimefromLocal","input time ->"+inputlocaldate);
        String timestamp_local = "";
        Date localdate=null;
        SimpleDateFormat inputformatter = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault());
        inputformatter.setTimeZone(TimeZone.getDefault());

        SimpleDateFormat gmttimeformatter = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault());
        gmttimeformatter.setTimeZone(TimeZone.getTimeZone("Etc/UTC"));
        try {
            localdate =inputformatter.parse(inputlocaldate);
            SLog.d(TAG,""+localdate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        timestamp_local=inputformatter.format(localdate);

        try {
            Date localdateconverted =inputformatter.parse(timestamp_local);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String timestamp =gmttimeformatter.format(localdate);

        SLog.d(TAG,"GMT time "+timestamp);
        SLog.d(TAG,"Local time "+timestamp_local);
        return timestamp;
    }
}
