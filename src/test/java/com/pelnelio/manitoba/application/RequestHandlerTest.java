/*
 * Sends requests through the app's managers to PortalServer and records, in four fields, what
 * reaches one OnAPIResponseListener; each test then checks those fields. Replies arrive through
 * the main looper, so each test calls await, which idles it until a callback has set tag. JUnit
 * creates a new instance for each test, so the fields start null and status starts at 0 every
 * time.
 */
package com.pelnelio.manitoba.application;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.pelnelio.manitoba.application.controller.OnAPIResponseListener;
import com.pelnelio.manitoba.application.data.AppData;
import com.pelnelio.manitoba.login.model.manager.LoginAccountManager;
import com.pelnelio.manitoba.login.model.parser.LoginParser;
import com.pelnelio.manitoba.myaccount.model.manager.MyAccountmanager;
import com.pelnelio.manitoba.myaccount.model.parser.MyAccountParser;
import com.pelnelio.manitoba.utilities.SharedprefStorage;

import org.json.JSONArray;
import org.json.JSONException;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import portal.PortalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A request through Manager, CallSCMApi and RequestHandler to the portal stand-in: the answer's
 * envelope is decoded and handed to the parser, and a refusal reaches the listener as an error.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestHandlerTest {
    /**
     * One portal is shared by every test because TestPortal.start caches it.
     */
    private PortalServer portal;
    private SharedprefStorage prefs;
    /**
     * A non-null tag means some callback has run. data is set only on success, and message only on
     * a format or server error.
     */
    private String tag, message, data;
    private int status;

    /**
     * Every callback records the request tag. Only onAPIResponse sets data, so a null data proves
     * that no success answer arrived. onAPIParsingException records nothing but the tag.
     */
    private final OnAPIResponseListener listener = new OnAPIResponseListener() {
        @Override
        public void onAPIResponse(AppData appData, String requestTag) throws JSONException {
            tag = requestTag;
            data = String.valueOf(appData.getData());
        }

        @Override
        public void onRequestFormatException(String strMessage, String requestTag) {
            tag = requestTag;
            message = strMessage;
        }

        @Override
        public void onAPIParsingException(JSONException e, String requestTag) {
            tag = requestTag;
        }

        @Override
        public void onInternalServerError(String strMessage, String requestTag, int resultCode, String methodName) {
            tag = requestTag;
            message = strMessage;
            status = resultCode;
        }
    };

    @Before
    public void setUp() {
        portal = TestPortal.start();
        prefs = SharedprefStorage.getInstance(RuntimeEnvironment.getApplication());
    }

    /**
     * Waits up to 500 × 20 ms, or ten seconds. On timeout it returns quietly with tag still null,
     * so the tag assertion that follows is what fails.
     */
    private void await() throws InterruptedException {
        for (int i = 0; i < 500 && tag == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void tokenAnswerIsDecodedAndStored() throws Exception {
        // The request tag goes out with the request and comes back unchanged in the callback,
        // which the first assertion checks.
        new LoginAccountManager(new LoginParser(), listener).getPreLoginTokenId("PRE_LOGIN_TOKEN_ID");
        await();
        assertEquals("PRE_LOGIN_TOKEN_ID", tag);
        assertNull(message);
        // The data handed to the listener equals the token the parser saved in preferences, and
        // the portal's issued-token set contains it.
        assertEquals(prefs.loadPreferences("PRE_LOGIN_TOKEN"), data);
        assertTrue(portal.tokens.contains(data));
    }

    @Test
    public void encryptedFormIsReadLikeThePlainForm() throws Exception {
        // The password check before payment information goes out encrypted (validatePasswordMob).
        StringBuilder hash = new StringBuilder();
        // The password is sent as a lowercase hex SHA-256 string; %02x writes two digits per byte,
        // for example 0x0a becomes "0a".
        for (byte b : java.security.MessageDigest.getInstance("SHA-256").digest("Demo@1234".getBytes("UTF-8"))) {
            hash.append(String.format("%02x", b));
        }
        new MyAccountmanager(new MyAccountParser(), listener).validatePassword("MYACCOUNT_VALIDATE_PASSWORD", "demo", hash.toString(), "", "0", "", "");
        await();
        assertNull(message);
        // On success, data holds JSON array text whose first object carries STATUS "1".
        assertEquals("1", new JSONArray(data).getJSONObject(0).getString("STATUS"));
    }

    @Test
    public void refusalReachesListenerAsError() throws Exception {
        // The portal never issued this token, so it refuses the request.
        prefs.savePreferences("PRE_LOGIN_TOKEN", "not-issued");
        new LoginAccountManager(new LoginParser(), listener).postDynamicUrlData("DYNAMIC_URL_TAG", "");
        await();
        assertEquals("DYNAMIC_URL_TAG", tag);
        assertEquals("Your session is not valid. Please start the app again.", message);
        assertEquals(0, status);
        // A null data shows that the refusal did not also reach onAPIResponse.
        assertNull(data);
    }
}
