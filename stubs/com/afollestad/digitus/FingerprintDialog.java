/* Stand-in for the fingerprint library (com.afollestad.digitus): its dialog's callback types. */
package com.afollestad.digitus;

public class FingerprintDialog {

    public enum Stage {
        FINGERPRINT,
        PASSWORD
    }

    public interface Callback {
        void onFingerprintDialogAuthenticated();

        void onFingerprintDialogVerifyPassword(FingerprintDialog dialog, String password);

        void onFingerprintDialogStageUpdated(FingerprintDialog dialog, Stage stage);

        void onFingerprintDialogCancelled();
    }
}
