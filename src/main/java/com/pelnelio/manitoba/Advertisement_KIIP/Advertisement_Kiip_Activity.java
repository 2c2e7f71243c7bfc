/*
 * Opens the advert for the signed-in user. The user id from shared preferences and the language
 * code go into the request parameters, and the wait text is looked up through getControlText for
 * that language. A non-empty returned address starts WebView_Activity with that address and an
 * empty title.
 */
package com.pelnelio.manitoba.Advertisement_KIIP;

import android.content.Intent;
import android.os.Bundle;

import com.pelnelio.kotlin.BaseActivity;
import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.activity.WebView_Activity;
import com.pelnelio.manitoba.utilities.Constant;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The side menu's advertisement: asks the ad service for an advert for this user and shows its page;
 * without one the screen stays empty.
 */
public class Advertisement_Kiip_Activity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JSONObject params = new JSONObject();
        // If a put throws, the request still goes out with the keys added before it.
        try {
            params.put("UserID", getSharedpref().loadPreferences(Constant.Companion.getUSERID()));
            params.put("LanguageCode", getLanguageCode());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdvertisementUtils.downloadKiipUrlValues(this, getDBNew().getControlText(getString(R.string.Common_Please_Wait), getLanguageCode()), new KiipServiceItemCallback() {
            @Override
            public void onDonwloadingDone(String url) {
                // Null means the request failed; empty means the reply lacked the address.
                if (url != null && !url.isEmpty()) {
                    startActivity(new Intent(Advertisement_Kiip_Activity.this, WebView_Activity.class)
                            .putExtra(Constant.Companion.getWEBURL_KEY(), url).putExtra(Constant.Companion.getTITLE_KEY(), ""));
                }
            }
        }, params);
    }
}
