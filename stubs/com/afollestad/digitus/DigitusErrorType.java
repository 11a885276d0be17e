/* Stand-in for the fingerprint library (com.afollestad.digitus): the kinds of sensor error. */
package com.afollestad.digitus;

public enum DigitusErrorType {
    FINGERPRINT_NOT_RECOGNIZED,
    FINGERPRINTS_UNSUPPORTED,
    HELP_ERROR,
    PERMISSION_DENIED,
    REGISTRATION_NEEDED,
    UNRECOVERABLE_ERROR
}
