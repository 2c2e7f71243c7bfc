/*
 * The activity runs START_UP_TAGS as a fixed chain. step indexes the tag in flight, and
 * sendNextRequest advances it and sends that tag's request. answered advances again only for the
 * answer to the current tag. Every callback ends in answered whether it succeeded or not, and a
 * request that throws while being sent counts as answered, so neither a failed answer nor a failed
 * send stops the chain. Once step passes the last tag, the login screen opens with any maintenance
 * data the chain collected.
 */
package com.pelnelio.manitoba.login.controller;

import android.content.Intent;
import android.os.Bundle;

import com.pelnelio.kotlin.BaseActivity;
import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.application.Utility.DateUtils;
import com.pelnelio.manitoba.application.Utility.SLog;
import com.pelnelio.manitoba.application.controller.OnAPIResponseListener;
import com.pelnelio.manitoba.application.data.AppData;
import com.pelnelio.manitoba.login.model.manager.LoginAccountManager;
import com.pelnelio.manitoba.login.model.parser.LoginParser;
import com.pelnelio.manitoba.utilities.Constant;
import com.pelnelio.manitoba.utilities.SharedprefStorage;

import account.AccountType;

import org.json.JSONException;

/**
 * The launcher. Sends the start-up requests through LoginAccountManager one after the other (the
 * pre-login token first, since every later request carries it) and opens Login_ScreenNew once
 * each has been answered. LoginParser stores what the answers hold; an error answer moves on.
 */
public class Splash_Screen extends BaseActivity implements OnAPIResponseListener {
    private static final String TAG = "Splash_Screen";
    /**
     * The order of the chain. Each tag needs a case in sendNextRequest's switch: a tag without one
     * sends nothing, and the chain then waits for an answer that never comes.
     */
    static final String[] START_UP_TAGS = {"PRE_LOGIN_TOKEN_ID", "DYNAMIC_URL_TAG", "DYNAMIC_LABELS",
            "DYNAMIC_HIDE_SHOW_TAG", "VALIDATION_TAG", "MASTER_URL_TAG", "MAINTAINANCE_TAG"};
    private LoginAccountManager loginAccountManager;
    private AccountType maintainanceDataEntity;
    /**
     * Starts at -1 so the first sendNextRequest moves to index 0; after the last tag it equals the
     * array length.
     */
    private int step = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_screen);
        loginAccountManager = new LoginAccountManager(new LoginParser(), this);
        sendNextRequest();
    }

    private void sendNextRequest() {
        step++;
        // With seven tags, the seventh answer makes step 7 and the login screen opens instead of
        // another request.
        if (step >= START_UP_TAGS.length) {
            openLoginScreen();
            return;
        }
        String tag = START_UP_TAGS[step];
        SharedprefStorage sharedprefStorage = SharedprefStorage.getInstance(this);
        try {
            switch (tag) {
                case "PRE_LOGIN_TOKEN_ID":
                    loginAccountManager.getPreLoginTokenId(tag);
                    break;
                case "DYNAMIC_URL_TAG":
                    loginAccountManager.postDynamicUrlData(tag, "");
                    break;
                case "DYNAMIC_LABELS":
                    loginAccountManager.postDynamicLabels(tag);
                    break;
                case "DYNAMIC_HIDE_SHOW_TAG":
                    loginAccountManager.postDynamicHideShowStatus(tag, "");
                    break;
                case "VALIDATION_TAG":
                    // Sends the last validation update time and the language code from
                    // preferences; a successful answer renews that time in onAPIResponse.
                    loginAccountManager.postValidationText(tag,
                            sharedprefStorage.loadPreferences(Constant.Companion.getVALIDATION_LAST_UPDATE()),
                            sharedprefStorage.loadPreferences(Constant.Companion.getLANGUAGE_CODE()));
                    break;
                case "MASTER_URL_TAG":
                    loginAccountManager.getMasterUrl(tag);
                    break;
                case "MAINTAINANCE_TAG":
                    loginAccountManager.getMaintainanceData(tag, "", "");
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            answered(tag);
        }
    }

    /**
     * Answers may come on a worker thread (the asynchronous posts): the next request is always
     * sent from the main thread.
     */
    private void answered(final String tag) {
        SLog.d(TAG, "answered " + tag);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only the answer to the tag in flight advances the chain, so a late or repeated
                // answer cannot skip a step; the length check covers step having run past the end.
                if (step < START_UP_TAGS.length && START_UP_TAGS[step].equals(tag)) {
                    sendNextRequest();
                }
            }
        });
    }

    private void openLoginScreen() {
        Intent intent = new Intent(this, Login_ScreenNew.class);
        // Set only when the maintenance answer succeeded with AccountType data.
        if (maintainanceDataEntity != null) {
            intent.putExtra("maintainanceDataEntity", maintainanceDataEntity);
        }
        startActivity(intent);
        // Finishing here means back from the login screen does not return to the splash.
        finish();
    }

    @Override
    public void onAPIResponse(AppData appData, String tag) throws JSONException {
        // Error answers skip the storing but still fall through to answered below.
        if (appData != null && appData.isSucceeded()) {
            SharedprefStorage sharedprefStorage = SharedprefStorage.getInstance(this);
            switch (tag) {
                case "DYNAMIC_HIDE_SHOW_TAG":
                    // Saves a new stamp from DateUtils.getNewFeatureTimeStamp as the hide-show
                    // time.
                    sharedprefStorage.savePreferences(Constant.Companion.getSCM_HIDE_SHOW(), DateUtils.getNewFeatureTimeStamp());
                    break;
                case "VALIDATION_TAG":
                    // One timestamp is stored as both the validation last-update time and the
                    // date, so the next start sends it with the validation request.
                    String newdate = DateUtils.getNewFeatureTimeStamp();
                    sharedprefStorage.savePreferences(Constant.Companion.getVALIDATION_LAST_UPDATE(), newdate);
                    sharedprefStorage.savePreferences(Constant.Companion.getDATE(), newdate);
                    break;
                case "MAINTAINANCE_TAG":
                    // Kept only when the parsed data has the expected type; otherwise the login
                    // screen gets no maintenance extra.
                    if (appData.getData() instanceof AccountType) {
                        maintainanceDataEntity = (AccountType) appData.getData();
                    }
                    break;
            }
        }
        answered(tag);
    }

    @Override
    public void onRequestFormatException(String strMessage, String tag) {
        answered(tag);
    }

    @Override
    public void onAPIParsingException(JSONException strMessage, String tag) {
        answered(tag);
    }

    @Override
    public void onInternalServerError(String strMessage, String tag, int resultCode, String methodName) {
        answered(tag);
    }
}
