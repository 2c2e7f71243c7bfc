/*
 * Checks that the web-page screen and the terms screen load the given address with the stored
 * language code added. It also checks that the app's utility-site address points at the test
 * portal's page and that this page answers. A @Before method stores "FR" as the language before
 * each test, and both screens are built from the same intent, carrying the address and a title.
 */
package com.pelnelio.manitoba.activity;

import android.content.Intent;
import android.webkit.WebView;

import org.robolectric.RuntimeEnvironment;

import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.application.TestPortal;
import com.pelnelio.manitoba.utilities.Constant;
import com.pelnelio.manitoba.utilities.SharedprefStorage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.HttpURLConnection;
import java.net.URL;

import portal.PortalServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A web page and the terms and conditions open the given address in the user's language.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPageActivitiesTest {
    /**
     * The address already has a query string, so the language must be added with "&", as the
     * expected values show.
     */
    private static final String PAGE = "https://portal.utility.example/Portal/FAQ.aspx?id=1";

    @Before
    public void french() {
        SharedprefStorage.getInstance(RuntimeEnvironment.getApplication())
                .savePreferences(Constant.Companion.getLANGUAGE_CODE(), "FR");
    }

    /**
     * Builds the intent for either screen with the same address and title extras.
     */
    private Intent page(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra(Constant.Companion.getWEBURL_KEY(), PAGE).putExtra(Constant.Companion.getTITLE_KEY(), "FAQ");
    }

    @Test
    public void webPageLoadsInLanguage() {
        WebView_Activity activity = Robolectric.buildActivity(WebView_Activity.class, page(WebView_Activity.class)).setup().get();
        WebView webView = activity.findViewById(R.id.wb_details);
        // Robolectric's shadow records the last URL the WebView loaded, which must be the address
        // plus "&languagecode=FR".
        assertEquals(PAGE + "&languagecode=FR", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void utilitySiteIsThePortalsPage() throws Exception {
        // Starting the portal makes Constant's URL its base address plus "/Portal/".
        PortalServer portal = TestPortal.start();
        assertEquals(portal.base() + "/Portal/", Constant.Companion.getURL());
        // A real HTTP request to that address must get status 200.
        assertEquals(200, ((HttpURLConnection) new URL(Constant.Companion.getURL()).openConnection()).getResponseCode());
    }

    @Test
    public void termsLoadInLanguage() {
        TermsAndCondition_Screen activity = Robolectric.buildActivity(TermsAndCondition_Screen.class, page(TermsAndCondition_Screen.class)).setup().get();
        WebView webView = activity.findViewById(R.id.wb_details);
        assertEquals(PAGE + "&languagecode=FR", shadowOf(webView).getLastLoadedUrl());
    }
}
