/*
 * Takes an ExifInterface and a selector naming latitude or longitude, reads that GPS value with
 * its hemisphere reference, and returns the position as a signed decimal string. getExifTag picks
 * the tags and applies the sign, and convertToDegree does the degree, minute and second
 * arithmetic. The result is also kept in a static field. An empty string comes back when the
 * selector matches neither coordinate or either tag is absent.
 */
package com.pelnelio.manitoba.utilities;

import com.pelnelio.manitoba.application.Utility.SLog;

import androidx.exifinterface.media.ExifInterface;

/**
 * Reads GPS position tags through exif.getAttribute() and turns them into signed decimal degree strings.
 */
public class GetImageDetails {

    /**
     * Hold the last value computed for each axis and are shared by every caller; a call that
     * returns an empty string leaves the earlier value in place.
     */
    static float Longitude;
    static float Latitude;
    private static final String TAG = "GetImageDetails";

    // Converts an EXIF "deg/1,min/1,sec/1" rational string to decimal degrees
    private static Float convertToDegree(String stringDMS) {
        Float result = null;
        // Expects three comma-separated rationals; a missing part, a missing slash or a
        // non-numeric piece throws, and the exception reaches the caller.
        String[] DMS = stringDMS.split(",", 3);

        String[] stringD = DMS[0].split("/", 2);
        Double d0 = Double.valueOf(stringD[0]);
        Double d1 = Double.valueOf(stringD[1]);
        Double D = d0 / d1;

        String[] stringM = DMS[1].split("/", 2);
        Double m0 = Double.valueOf(stringM[0]);
        Double m1 = Double.valueOf(stringM[1]);
        Double M = m0 / m1;

        String[] stringS = DMS[2].split("/", 2);
        Double s0 = Double.valueOf(stringS[0]);
        Double s1 = Double.valueOf(stringS[1]);
        Double S = s0 / s1;

        // Example: "49/1,53/1,24/1" gives 49 + 53/60 + 24/3600 = 49.89 degrees.
        result = (float) (D + M / 60 + S / 3600);

        SLog.d(TAG, "GPS result : " + result);
        return result;
    }

    public static String getExifTag(ExifInterface exif, String tagName) {
        String attribute = "";
        // The selector is compared case-insensitively with these two names; any other value skips
        // both branches and returns the empty string.
        if (tagName.equalsIgnoreCase("TAG_GPS_LATITUDE")) {
            String LATITUDE = exif.getAttribute("GPSLatitude");
            String LATITUDE_REF = exif.getAttribute("GPSLatitudeRef");
            if ((LATITUDE != null) && (LATITUDE_REF != null)) {
                // The reference check is exact and case-sensitive: any latitude reference other
                // than "N", and further down any longitude reference other than "E", produces a
                // negative value.
                if (LATITUDE_REF.equals("N")) {
                    Latitude = convertToDegree(LATITUDE);
                } else {
                    Latitude = 0 - convertToDegree(LATITUDE);
                }
                attribute = String.valueOf(Latitude);
            }
        } else if (tagName.equalsIgnoreCase("TAG_GPS_LONGITUDE")) {
            String LONGITUDE = exif.getAttribute("GPSLongitude");
            String LONGITUDE_REF = exif.getAttribute("GPSLongitudeRef");
            if ((LONGITUDE != null) && (LONGITUDE_REF != null)) {
                if (LONGITUDE_REF.equals("E")) {
                    Longitude = convertToDegree(LONGITUDE);
                } else {
                    Longitude = 0 - convertToDegree(LONGITUDE);
                }
                attribute = String.valueOf(Longitude);
            }
        }

        return attribute;
    }
}
