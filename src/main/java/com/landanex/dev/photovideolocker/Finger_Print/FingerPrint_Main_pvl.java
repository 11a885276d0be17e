/*
 * Lock screen in front of the vault. It unlocks from a password typed into a blurred lock view, or
 * from a fingerprint through the Digitus library when the stored fingerprint setting is "enable".
 * Both paths finish this activity and open the file picker screen. onCreate reads the password and
 * fingerprint setting once from the Photo_Vault_password preferences. onResume starts fingerprint
 * listening and onPause tears it down. A banner ad loads unless the Inapp_Purchase preferences
 * mark remove-ads as bought, and the back key opens the exit screen and closes the task's
 * activities.
 */
package com.landanex.dev.photovideolocker.Finger_Print;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.digitus.Digitus;
import com.afollestad.digitus.DigitusCallback;
import com.afollestad.digitus.DigitusErrorType;
import com.afollestad.digitus.FingerprintDialog;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.landanex.dev.photovideolocker.Exiter_pvl;
import com.landanex.dev.photovideolocker.FilePicker.FilePicker_Main_pvl;
import com.landanex.dev.photovideolocker.MyApplication_pvl;
import com.landanex.dev.photovideolocker.R;
import com.landanex.dev.photovideolocker.RateThisApp.RateThisApp_pvl;
import com.nightonke.blurlockview.BlurLockView;
import com.nightonke.blurlockview.Directions.ShowType;
import com.nightonke.blurlockview.Eases.EaseType;
import com.nightonke.blurlockview.Password;

/**
 * Implements the Digitus and fingerprint-dialog callbacks plus the lock view's password and
 * left-button listeners. Only onDigitusAuthenticated and correct() open the picker.
 */
public class FingerPrint_Main_pvl extends Activity implements DigitusCallback, FingerprintDialog.Callback, View.OnClickListener, BlurLockView.OnPasswordInputListener, BlurLockView.OnLeftButtonClickListener {

    private TextView tv_fingerprint_status;
    ImageView imageView1;
    BlurLockView blurLockView;
    SharedPreferences sp_password, sp_inapp, sharedpreferences_hiddenfolder;
    SharedPreferences.Editor editor_inapp;
    /**
     * fingerprint_status is compared with "enable" throughout. Any other value, including the
     * default "disable", hides the status text and stops a fingerprint match from unlocking.
     */
    String password = "", fingerprint_status = "";
    /**
     * password_type is fixed at PASSWORD_NUMBER, so getPasswordType hands Password.NUMBER to the
     * lock view.
     */
    String password_type = "PASSWORD_NUMBER";
    LinearLayout ll_add;

    String removead_purchased = "no";
    String android_id;
    String deviceId;
    AdView adView;
    public static AdRequest adRequest;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fingerprint_main_pvl);

        // app_status works as a one-shot flag: clearing it before the rate prompt means the prompt
        // logic runs once until the flag is set true again.
        if (MyApplication_pvl.app_status) {
            MyApplication_pvl.app_status = false;
            RateThisApp_pvl.onStart(FingerPrint_Main_pvl.this);
            RateThisApp_pvl.showRateDialogIfNeeded(FingerPrint_Main_pvl.this, R.style.MyAlertDialogStyle2);
        }

        tv_fingerprint_status = (TextView) findViewById(R.id.tv_fingerprint_status);
        imageView1 = (ImageView) findViewById(R.id.image_1);
        blurLockView = (BlurLockView) findViewById(R.id.blurlockview);
        sharedpreferences_hiddenfolder = getSharedPreferences("hidden_folder", Context.MODE_PRIVATE);

        ll_add = (LinearLayout) findViewById(R.id.ll_add);
        adView = (AdView) findViewById(R.id.adView);

        sp_password = getSharedPreferences("Photo_Vault_password", Context.MODE_PRIVATE);
        password = sp_password.getString("app_password", "");
        fingerprint_status = sp_password.getString("fingerprint_status", "disable");

        blurLockView.setBlurredView(imageView1);
        // The lock view compares typed input with this stored password itself and reports through
        // correct() or incorrect().
        blurLockView.setCorrectPassword(password);
        blurLockView.setTitle("Enter Password");
        blurLockView.setLeftButton("");
        blurLockView.setRightButton("Clear");
        blurLockView.setType(getPasswordType(), false);
        blurLockView.setOnLeftButtonClickListener(this);
        blurLockView.setOnPasswordInputListener(this);
        imageView1.setOnClickListener(this);

        if (fingerprint_status.equals("enable")) {
            tv_fingerprint_status.setVisibility(View.VISIBLE);
        } else {
            tv_fingerprint_status.setVisibility(View.GONE);
        }

        // The purchase flag is read into removead_purchased here. The same key is read again below
        // to choose between hiding the ad container and loading an ad.
        sp_inapp = getSharedPreferences("Inapp_Purchase", MODE_PRIVATE);
        removead_purchased = sp_inapp.getString("removead_purchased", "no");
        sp_inapp = getSharedPreferences("Inapp_Purchase", MODE_PRIVATE);
        editor_inapp = sp_inapp.edit();
        if (sp_inapp.getString("removead_purchased", "no").equals("yes")) {
            ll_add.setVisibility(View.GONE);
        } else {
            load_google_ad();
        }

    }

    public void load_google_ad() {

        adView.setVisibility(View.VISIBLE);
        // The built request is kept in the public static adRequest field. A failed load only calls
        // the parent listener's handler.
        adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();

        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int error) {
                super.onAdFailedToLoad(error);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Digitus is initialised again on every resume. Any exception from init or
            // startListening is swallowed, which leaves password entry as the way in.
            Digitus.init(this, getString(R.string.app_name), 69, this);
            Digitus.get().startListening();
        } catch (Exception e) {

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Deinit on pause pairs with init on resume, so each resume works with a fresh Digitus
        // instance.
        Digitus.deinit();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes permission results to the Digitus instance created in onResume.
        Digitus.get().handleResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onDigitusReady(Digitus digitus) {

        if (fingerprint_status.equals("enable")) {
            tv_fingerprint_status.setText(R.string.status_ready);
        } else {
            tv_fingerprint_status.setVisibility(View.GONE);
        }

    }

    @Override
    public void onDigitusListening(boolean newFingerprint) {
        if (fingerprint_status.equals("enable")) {
            tv_fingerprint_status.setText(newFingerprint ? R.string.status_listening_new : R.string.status_listening);
        } else {
            tv_fingerprint_status.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDigitusAuthenticated(Digitus digitus) {

        // A fingerprint match only unlocks when the setting is "enable". Otherwise the match is
        // ignored and the password is still needed.
        if (fingerprint_status.equals("enable")) {
            tv_fingerprint_status.setText(R.string.status_authenticated);
            // finish() only schedules the close, so the intent below still starts. This screen
            // then leaves the back stack, and backing out of the picker does not come back to it.
            finish();
            final Intent intent = new Intent(FingerPrint_Main_pvl.this, FilePicker_Main_pvl.class);
            startActivity(intent);
        }

    }

    @Override
    public void onDigitusError(Digitus digitus, DigitusErrorType type, Exception e) {
        // Each listed error type is handled the same way: with fingerprint enabled the status text
        // shows the exception's message, otherwise the text stays hidden. A type not listed passes
        // through the switch with no effect.
        switch (type) {
            case FINGERPRINT_NOT_RECOGNIZED:
                if (fingerprint_status.equals("enable")) {

                    tv_fingerprint_status.setText(getString(R.string.status_error, e.getMessage()));
                } else {
                    tv_fingerprint_status.setVisibility(View.GONE);
                }

                break;
            case FINGERPRINTS_UNSUPPORTED:
                if (fingerprint_status.equals("enable")) {
                    tv_fingerprint_status.setText(getString(R.string.status_error, e.getMessage()));
                } else {
                    tv_fingerprint_status.setVisibility(View.GONE);
                }
                break;
            case HELP_ERROR:
                if (fingerprint_status.equals("enable")) {
                    tv_fingerprint_status.setText(getString(R.string.status_error, e.getMessage()));
                } else {
                    tv_fingerprint_status.setVisibility(View.GONE);
                }
                break;
            case PERMISSION_DENIED:
                if (fingerprint_status.equals("enable")) {
                    tv_fingerprint_status.setText(getString(R.string.status_error, e.getMessage()));
                } else {
                    tv_fingerprint_status.setVisibility(View.GONE);
                }
                break;
            case REGISTRATION_NEEDED:
                if (fingerprint_status.equals("enable")) {
                    tv_fingerprint_status.setText(getString(R.string.status_error, e.getMessage()));
                } else {
                    tv_fingerprint_status.setVisibility(View.GONE);
                }
                break;
            case UNRECOVERABLE_ERROR:
                if (fingerprint_status.equals("enable")) {
                    tv_fingerprint_status.setText(getString(R.string.status_error, e.getMessage()));
                } else {
                    tv_fingerprint_status.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void onFingerprintDialogAuthenticated() {
    }

    @Override
    public void onFingerprintDialogVerifyPassword(FingerprintDialog dialog, String password) {
    }

    @Override
    public void onFingerprintDialogStageUpdated(FingerprintDialog dialog, FingerprintDialog.Stage stage) {
    }

    @Override
    public void onFingerprintDialogCancelled() {

    }

    @Override
    public void onClick(View v) {
        // Get the show duration.
        final int showDuration = getIntent().getIntExtra("SHOW_DURATION", 1000);

        switch (v.getId()) {
            // Tapping the background image slides the lock view in from top to bottom with linear
            // easing.
            case R.id.image_1:
                EaseType easeType = EaseType.Linear;
                ShowType showType = ShowType.FROM_TOP_TO_BOTTOM;
                blurLockView.show(showDuration, showType, easeType);
                break;
        }
    }

    @Override
    public void onClick() {
    }

    @Override
    public void correct(String inputPassword) {


        // Runs when the lock view's input matches the stored password, and does the same move to
        // the picker as a fingerprint match.
        finish();
        final Intent intent = new Intent(FingerPrint_Main_pvl.this, FilePicker_Main_pvl.class);
        startActivity(intent);

    }

    @Override
    public void incorrect(String inputPassword) {
        // A mismatch only shows a toast; nothing else in this activity changes.
        Toast.makeText(this, "Invalid password", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void input(String inputPassword) {

    }

    /**
     * Turns the password_type string into the lock view's keyboard type. Both recognised strings
     * return Password.NUMBER, and any other value returns Password.TEXT.
     */
    private Password getPasswordType() {
        if ("PASSWORD_NUMBER".equals(password_type)) {
            return Password.NUMBER;
        } else if ("PASSWORD_TEXT".equals(password_type)) {
            return Password.NUMBER;
        }
        return Password.TEXT;
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed() already finishes this activity. The exit screen is then started,
        // and finishAffinity closes the activities below this one in the task that share its
        // affinity.
        final Intent intent = new Intent(getApplicationContext(), Exiter_pvl.class);
        startActivity(intent);
        finishAffinity();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Takes the view with the given id out of its parent, searching under the window's decor view,
     * and does nothing when no view has that id. The local adView here is the decor view, not the
     * ad field.
     */
    protected void removeAdView(int resId) {
        View adView = this.getWindow().getDecorView();
        View target = adView.findViewById(resId);
        if (target != null) {
            ViewGroup parent = ((ViewGroup) target.getParent());
            parent.removeView(target);
            parent.invalidate();
        }
    }

}
