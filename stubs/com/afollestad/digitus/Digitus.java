/*
 * Stand-in for the fingerprint library (com.afollestad.digitus): these machines have no sensor,
 * so no finger is ever read. It reports ready and listening; tests drive the callbacks for a finger.
 */
package com.afollestad.digitus;

import android.app.Activity;

public class Digitus {
    private static Digitus instance;
    private final DigitusCallback callback;

    private Digitus(DigitusCallback callback) {
        this.callback = callback;
    }

    public static Digitus init(Activity context, String keyName, int requestCode, DigitusCallback callback) {
        instance = new Digitus(callback);
        callback.onDigitusReady(instance);
        return instance;
    }

    public static Digitus get() {
        return instance;
    }

    public static void deinit() {
        instance = null;
    }

    public void startListening() {
        callback.onDigitusListening(false);
    }

    public void handleResult(int requestCode, String[] permissions, int[] state) {
    }
}
