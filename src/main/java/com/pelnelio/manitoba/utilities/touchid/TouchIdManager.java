/*
 * Holds one CancellationSignal per request. setUp cancels the old signal and creates a new one,
 * authenticate passes the current signal to FingerprintManager, and the signal is cleared when the
 * request ends. The support and enrolment checks return false instead of throwing when the service
 * is missing or permission is refused. Some methods only forward to others.
 */
package com.pelnelio.manitoba.utilities.touchid;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;

/**
 * Fingerprint sign-in and the touch-ID setting: asks the platform FingerprintManager to
 * authenticate and reports the outcome to the listener (onAuth on a match, cancel on an error).
 * A failed touch only lets the user try again.
 */
public class TouchIdManager {

    private final FingerprintManager fingerprintManager;
    private final SetOnAuthSuccessfullListener listener;
    private CancellationSignal cancellationSignal;

    public TouchIdManager(Context context, SetOnAuthSuccessfullListener listener) {
        // getSystemService can give null on a device without the service; isHardwareSupported
        // checks for that.
        this.fingerprintManager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
        this.listener = listener;
    }

    public boolean isHardwareSupported() {
        try {
            return fingerprintManager != null && fingerprintManager.isHardwareDetected();
        } catch (SecurityException e) {
            return false;
        }
    }

    public boolean isFingerprintSupported() {
        return isHardwareSupported();
    }

    public boolean isFingerprintEnrolled() {
        try {
            return isHardwareSupported() && fingerprintManager.hasEnrolledFingerprints();
        } catch (SecurityException e) {
            return false;
        }
    }

    public boolean hasEnrolledFingerprints() {
        return isFingerprintEnrolled();
    }

    /**
     * Cancels a pending request and gets ready for a new one.
     */
    public void setUp() {
        if (cancellationSignal != null) {
            // Cancelling makes the old request report an error; the identity check in
            // onAuthenticationError drops that error, so the listener is not told to cancel for a
            // request that was already replaced.
            cancellationSignal.cancel();
        }
        cancellationSignal = new CancellationSignal();
    }

    public void prepareAuthentication() {
        setUp();
    }

    public void authenticate() {
        if (cancellationSignal == null) {
            setUp();
        }
        final CancellationSignal signal = cancellationSignal;
        try {
            // No crypto object, no flags and a null handler, so callbacks arrive on the main
            // thread.
            fingerprintManager.authenticate(null, signal, 0, new FingerprintManager.AuthenticationCallback() {
                @Override
                public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                    // Clearing the signal makes the next authenticate create a fresh one.
                    cancellationSignal = null;
                    listener.onAuth();
                }

                @Override
                public void onAuthenticationError(int errorCode, CharSequence errString) {
                    // Only errors from the request that is still current reach the listener.
                    if (cancellationSignal != signal) {
                        return;
                    }
                    cancellationSignal = null;
                    listener.cancel();
                }
            }, null);
        } catch (SecurityException e) {
            listener.cancel();
        }
    }

    public void startAuthentication() {
        authenticate();
    }
}
