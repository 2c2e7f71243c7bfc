/*
 * Callback for a token request's outcome: token, invalid token, or offline.
 */
package com.pelnelio.manitoba.application.interfaces;

public interface TokenHandler {
    void getAccessAtoken(String token);
    void invalidToken();
    void noInternetAvailible();
}
