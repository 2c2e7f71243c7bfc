/*
 * Receives the advert address, or null or empty when none was obtained.
 */
package com.pelnelio.manitoba.Advertisement_KIIP;

public interface KiipServiceItemCallback {
    public void onDonwloadingDone(String url);
}
