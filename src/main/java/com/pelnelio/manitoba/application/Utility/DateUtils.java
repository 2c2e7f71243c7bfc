/*
 * Converts between Date objects, epoch milliseconds and formatted date strings, and compares
 * parsed dates with the current time. Each method builds its own SimpleDateFormat on every call,
 * using Locale.US (one uses Locale.ENGLISH), so no formatter is shared. Some methods format in UTC
 * and the rest in the device's default time zone. Most parse failures are caught and turned into a
 * fallback result: null, the input string, empty text, 0 or false. isDateExpired instead lets
 * ParseException reach the caller.
 */
package com.pelnelio.manitoba.application.Utility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * This class provides operation on date like convert string to
 * date and vice-versa.
 */
public class DateUtils {
    public static final String FIRST_LOGIN_DATE_FORMAT = "MM-dd-yyyy";
    private static final String TAG = "DateUtils";

    /**
     * This method responsible for getting Date object and convert that to some specific formatted
     * string.
     *
     * @param date
     * @param dateStringFormat
     * @return
     */
    public static String convertDateToString(Date date, String dateStringFormat) {
        // Formats in the device's default time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateStringFormat, Locale.US);
        return simpleDateFormat.format(date);
    }

    /**
     * This method responsible for convert date string into some specific format string.
     *
     * @param strDate :- date in string
     * @param currentStringDateFormat :- current date format
     * @param convertToStringDateFormat :- converted date format
     * @return
     */
    public static String convertIntoSpecificDateFormat(String strDate, String currentStringDateFormat, String convertToStringDateFormat) {
        // On any failure, such as text that does not match the source pattern, the input string is
        // returned unchanged rather than null.
        try {
            SimpleDateFormat srcDateformat = new SimpleDateFormat(currentStringDateFormat, Locale.US);
            Date date = srcDateformat.parse(strDate);
            SimpleDateFormat dateFormatter = new SimpleDateFormat(convertToStringDateFormat, Locale.US);
            strDate = dateFormatter.format(date);
            return strDate;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strDate;
    }

    /**
     * This method responsible for convert milliseconds to given date formatted string.
     *
     * @param timeStamp - milliseconds
     * @param dateStringFormat - format of the date
     * @return - formatted date string.
     */
    public static String convertMilitoGivenDateFormat(long timeStamp, String dateStringFormat) {

        SimpleDateFormat formatter = new SimpleDateFormat(dateStringFormat, Locale.US);
        // Setting UTC makes the output independent of the device zone; the Calendar only turns the
        // millisecond count into a Date.
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeStamp);
        return formatter.format(calendar.getTime());

    }

    /**
     * This method takes date string and change it's format.
     *
     * @param strDate
     * @param sourceFormatter
     * @param destinationFormatter
     * @return
     */
    public static Date convertStringToGivenDateFormat(String strDate, String sourceFormatter, String destinationFormatter) {

        // Parses with the source pattern, then formats and reparses with the destination pattern
        // so that fields absent from it are reset. With a destination of "MM/dd/yyyy", the result
        // is midnight of the parsed day in the device time zone. Returns null if the source parse
        // fails.
        SimpleDateFormat sdf1 = new SimpleDateFormat(sourceFormatter, Locale.US);
        Date date = null;
        try {
            date = sdf1.parse(strDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        SimpleDateFormat newDateFormat = new SimpleDateFormat(destinationFormatter, Locale.US);
        Date destDate = null;
        if (date != null) {
            try {
                destDate = newDateFormat.parse(newDateFormat.format(date));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return destDate;
    }

    /**
     * Formats the current time in UTC, whereas getCurrentDateInGivenFormat below formats it in the
     * device zone.
     */
    public static String getCureentDateInGivenFormat(String formatstring) {
        Date date = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat(formatstring, Locale.US);
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        return formatter.format(date);
    }

    public static String getCurrentDateInGivenFormat(String dateFormat) {
        String dateString = "";
        // An invalid pattern makes the SimpleDateFormat constructor throw
        // IllegalArgumentException; it is caught and an empty string is returned.
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateFormat, Locale.US);
            dateString = simpleDateFormat.format(Calendar.getInstance().getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateString;
    }

    public static String getCurrenttimeInGmt() {
        // hh is the 12-hour clock, so the a marker carries AM or PM.
        SimpleDateFormat fmt = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US);
        fmt.setTimeZone(TimeZone.getTimeZone("Etc/UTC"));
        // new Date() is taken separately for the log and for the return value, so the two can
        // differ if a second boundary passes between them.
        SLog.d(TAG, "current time in gmt ->" + fmt.format(new Date()));
        return fmt.format(new Date());
    }

    public static Date getDatefromStringFormatter(String dateString, String dateFormatter) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(dateFormatter, Locale.US);
        Date date = null;
        try {
            date = dateFormat.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    public static long getDaysDifferenceBWTwoDates(String startDate, String endDate, String format) {
        long diffInDays = 0;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.US);
            Date start = sdf.parse(startDate);
            Date end = sdf.parse(endDate);
            // Round-tripping both dates through MM/dd/yyyy drops the time of day, so 23:00 on one
            // day to 01:00 the next counts as 1 day, not 0.
            SimpleDateFormat mdyFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
            if (start != null) {
                start = mdyFormat.parse(mdyFormat.format(start));
            }
            if (end != null) {
                end = mdyFormat.parse(mdyFormat.format(end));
            }
            long diff = end.getTime() - start.getTime();
            // Rounding rather than truncating keeps 23-hour or 25-hour days across a daylight
            // saving change at whole days. The result is negative when endDate is earlier. Any
            // parse failure, or a null from parsing, ends in the catch and returns 0.
            diffInDays = Math.round(diff / (double) TimeUnit.DAYS.toMillis(1));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return diffInDays;
    }

    public static String getNewFeatureTimeStamp() {
        Date c = new Date();
        SLog.d(TAG, "date is>>>>>>>" + c);
        // Formats in UTC on a 12-hour clock, while the log line above prints the Date in the
        // device zone.
        SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss aa", Locale.US);
        df.setTimeZone(TimeZone.getTimeZone("UTC"));
        return df.format(c);
    }

    /**
     * Returns true when the parsed date falls on today's calendar date in the device zone or at
     * any later instant, so only dates before today return false. A parse failure throws
     * ParseException to the caller.
     */
    public static boolean isDateExpired(String doueDate, String mDateFormat) throws ParseException {
        boolean dateExpired = false;
        SimpleDateFormat df = new SimpleDateFormat(mDateFormat, Locale.US);
        Date date = df.parse(doueDate);
        Calendar cal1 = Calendar.getInstance();
        // If parse yields null, cal1 keeps the current time and the same-day test returns true.
        if (date != null) {
            cal1.setTime(date);
        }
        Calendar cal2 = Calendar.getInstance();
        Date cureentDate = new Date();
        cal2.setTime(cureentDate);
        if (cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) &&
                cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH) &&
                cal1.get(Calendar.DAY_OF_MONTH) == cal2.get(Calendar.DAY_OF_MONTH)) {
            return true;
        }
        if (cal1.after(cal2)) {
            dateExpired = true;
        }
        return dateExpired;
    }

    public static boolean isGivenDatePassed(String doueDate, String mDateFormat) {
        boolean datePassed = false;
        try {
            SimpleDateFormat df = new SimpleDateFormat(mDateFormat, Locale.US);
            Date date = null;
            try {
                date = df.parse(doueDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            Date cureentDate = new Date();
            // A failed parse leaves date null. The resulting NullPointerException is caught by the
            // outer try, so the method returns false.
            datePassed = date.before(cureentDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return datePassed;
    }

    /**
     * This method format the date in given format
     *
     * @param inputFormat
     * @return
     */
    public static String convertIntoSpecificDateFormat(String defaultFormat, Date inputDate, String inputFormat) {
        // A null inputDate yields an empty string, while an exception such as an invalid pattern
        // yields defaultFormat instead.
        String strDate;
        try {
            SimpleDateFormat dtf1 = new SimpleDateFormat(inputFormat, Locale.ENGLISH);
            strDate = "";
            if (inputDate != null) {
                strDate = dtf1.format(inputDate);
            }
        } catch (Exception e) {
            strDate = defaultFormat;
            e.printStackTrace();
        }
        return strDate;
    }

    public static String getCurrentDate() {
        // Formats in UTC with a 12-hour hh field and no AM/PM marker.
        return getCureentDateInGivenFormat("MM/dd/yyyy hh:mm:ss");
    }


}
