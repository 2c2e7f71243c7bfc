/*
 * Converts the saved module-order JSON into a list of CustomDashBoardorderDetail_Dataset through
 * Gson, returned as Object for the caller to cast back.
 */
package com.pelnelio.manitoba.Handler;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelnelio.manitoba.dataset.CustomDashBoardorderDetail_Dataset;

import java.util.ArrayList;

/**
 * The saved dashboard module order ([{Order: "1,2,..."}]) as CustomDashBoardorderDetail_Dataset rows.
 */
public class CustomerDashBoardorderDetail_Handler {

    public Object setParserObjIntoObj(String response) {
        // The TypeToken subclass keeps the element type that erasure would lose. An empty or null
        // response makes Gson return null.
        return new Gson().<ArrayList<CustomDashBoardorderDetail_Dataset>>fromJson(response,
                new TypeToken<ArrayList<CustomDashBoardorderDetail_Dataset>>() {
                }.getType());
    }
}
