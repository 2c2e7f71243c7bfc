package dateformat;

import java.util.Locale;

/**
 * Formats a card expiry chosen in the month/year picker (month zero based, as Calendar counts).
 */
public class DateFormatter {

    /**
     * "MM/YY", or "" when the month or year is out of range.
     */
    public static String format(int year, int month) {
        if (month < 0 || month > 11 || year < 0) return "";
        return month(month) + "/" + String.format(Locale.US, "%02d", year % 100);
    }

    public static String month(int month) {
        return String.format(Locale.US, "%02d", month + 1);
    }

    public static String year(int year) {
        return String.valueOf(year);
    }
}
