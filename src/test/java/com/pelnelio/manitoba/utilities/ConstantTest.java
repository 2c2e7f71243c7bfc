/*
 * Checks that Constant's URL getters build their values from the portal.base system property when
 * they are called. With the property cleared, they fall back to the default host. With it set,
 * they take its scheme, host and port and keep their own paths.
 */
package com.pelnelio.manitoba.utilities;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * Every base URL keeps its path and takes its scheme and host from portal.base when it is set.
 */
public class ConstantTest {

    @Test
    public void baseUrlsFollowPortalBase() {
        // The earlier value is saved so the finally block can restore or clear it, and other tests
        // in the same JVM see portal.base as it was.
        String before = System.getProperty("portal.base");
        try {
            System.clearProperty("portal.base");
            assertEquals("https://portal.utility.example/API/", Constant.Companion.getBASE_URLlocal_API());
            System.setProperty("portal.base", "http://127.0.0.1:9/");
            assertEquals("http://127.0.0.1:9/API/", Constant.Companion.getBASE_URLlocal_API());
            assertEquals("http://127.0.0.1:9/Portal/Webmessaging.aspx", Constant.Companion.getCHAT_URL());
            assertEquals("http://127.0.0.1:9/publicip/ip", Constant.Companion.getBASE_IP_URL_API());
        } finally {
            if (before == null) {
                System.clearProperty("portal.base");
            } else {
                System.setProperty("portal.base", before);
            }
        }
    }
}
