package com.pelnelio.manitoba.utilities;

/**
 * @brief this is listener class for gps popup.
 */

public interface OnGpsPopupEnableorDisableListener

{
    /**
     * Implementers get one callback per popup outcome: allow, cancel or pause.
     */
    public void onAllow();
    public void onCancelled();
    public void  onPause();
}
