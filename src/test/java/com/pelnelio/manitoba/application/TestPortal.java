package com.pelnelio.manitoba.application;

import portal.PortalServer;

/**
 * Starts the portal stand-in once on a free port and points the app's base URLs at it through the
 * system property portal.base, which Constant reads at each access.
 */
public final class TestPortal {
    private static PortalServer portal;

    private TestPortal() {
    }

    public static synchronized PortalServer start() {
        if (portal == null) {
            try {
                portal = PortalServer.start(0);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty("portal.base", portal.base());
        return portal;
    }
}
