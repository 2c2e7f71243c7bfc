/*
 * Base for response parsers: a subclass turns a raw JSON string and its request tag into AppData,
 * and the static strings name common JSON keys. The protected helpers convert string fields to
 * numbers or strings with fallbacks instead of throwing.
 */
package com.pelnelio.manitoba.application.parser;

import com.pelnelio.manitoba.application.data.AppData;

import org.json.JSONException;

public abstract class ApiParser {
    public static String RESPONSE_CODE = "responseCode";
    public static String DATA = "data";
    public static String MESSAGE = "message";
    public static String STATUS = "status";
    public static String SUCCESS = "success";
    public static String CODE = "code";
    public static String ERROR = "error";

    public abstract AppData parseApiResponse(String jsonResponse,
                                             String requestTag) throws JSONException;

    /**
     * Null, empty or unparseable text yields defaultValue, so "2.5" gives 2.5f and "abc" gives the
     * default. Float.parseFloat accepts surrounding whitespace, so " 2.5 " also parses.
     */
    protected Float parseFloat(String value, Float defaultValue) {
        Float result = defaultValue;
        try {
            if (value != null && !value.isEmpty()) {
                String number = value;
                result = Float.parseFloat(number);
            }
        } catch (NumberFormatException nfe) {
        }
        return result;
    }

    /**
     * Integer.parseInt throws NumberFormatException for null and does not trim, so null, "" or "
     * 7" all return defaultValue while "7" returns 7.
     */
    protected int parseInt(String value, int defaultValue) {

        try {
            String number = value;
            return Integer.parseInt(number);
        } catch (NumberFormatException nfe) {
            return defaultValue;
        }
    }

    /**
     * Null, or the text "null" in any letter case such as "NULL", returns defaultValue; anything
     * else, including "", is returned as is.
     */
    protected String parseString(String value, String defaultValue) {
        if (value != null) {
            try {
                if (!value.equalsIgnoreCase("null")) {
                    return value;
                }
            } catch (Exception e) {
            }
        }
        return defaultValue;
    }

    /**
     * Same as the two-argument form, with 0 as the fallback.
     */
    protected int parseInt(String value) {
        try {
            String number = value;
            return Integer.parseInt(number);
        } catch (NumberFormatException nfe) {
            return 0;
        }
    }

    /**
     * Returns "" for null or for "null" in any letter case.
     */
    protected String parseString(String value) {

        if (value != null && !value.equalsIgnoreCase("null")) {
            return value;
        } else {
            return "";

        }

    }

    /**
     * Returns 0.0f for null, empty or unparseable text.
     */
    protected Float parseFloat(String value) {
        Float result = 0.0f;
        try {
            if (value != null && !value.isEmpty()) {
                String number = value;
                result = Float.parseFloat(number);
            }
        } catch (NumberFormatException nfe) {
            result = 0.0f;
        }

        return result;
    }

}
