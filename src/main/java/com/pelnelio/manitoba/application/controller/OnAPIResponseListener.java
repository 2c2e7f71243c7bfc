/*
 * Callback contract for API calls: onAPIResponse receives parsed AppData, and three other methods
 * report request-format, JSON-parsing or server errors, each with the caller's tag.
 */
package com.pelnelio.manitoba.application.controller;

import com.pelnelio.manitoba.application.data.AppData;

import org.json.JSONException;

public interface OnAPIResponseListener {

    void onAPIResponse(AppData appData, String tag) throws JSONException;

    void onRequestFormatException(String strMessage, String tag);

    void onAPIParsingException(JSONException strMessage, String tag);

    void onInternalServerError(String strMessage, String tag, int resultCode, String methodName);
}
