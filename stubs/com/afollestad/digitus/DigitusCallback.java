/* Stand-in for the fingerprint library (com.afollestad.digitus): what the sensor reports. */
package com.afollestad.digitus;

public interface DigitusCallback {
    void onDigitusReady(Digitus digitus);

    void onDigitusListening(boolean newFingerprint);

    void onDigitusAuthenticated(Digitus digitus);

    void onDigitusError(Digitus digitus, DigitusErrorType type, Exception e);
}
