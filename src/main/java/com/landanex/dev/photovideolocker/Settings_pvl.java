/*
 * Settings screen that loads the lock, hidden-mode and fingerprint flags from the
 * "Photo_Vault_password" preferences into three toggles, and commits each toggle change back to
 * the same file. The "removead_purchased" flag in "Inapp_Purchase" decides whether the banner and
 * interstitial ads are used. That flag is re-read in onResume and rewritten by the billing
 * callbacks, which fire only if the BillingProcessor was created, and it is created only when a
 * connection was detected at startup. The other rows open the hidden-folder remover, the PIN
 * screen, the store page, or About_Us_pvl (behind an interstitial while ads are on). The back
 * button and the back key both finish and reopen ExFilePickerActivity_pvl.
 */
package com.landanex.dev.photovideolocker;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.landanex.dev.photovideolocker.blur_pin_lock.Blur_ShowActivity_pvl;
import com.landanex.dev.photovideolocker.blur_pin_lock.Disable_Lock_pvl;

import ru.bartwell.exfilepicker.ExFilePickerActivity_pvl;

/**
 * The activity is its own billing handler, so the BillingProcessor built in onCreate calls the
 * four callbacks near the end of this class.
 */
public class Settings_pvl extends Activity implements BillingProcessor.IBillingHandler {
    TextView tv_remove_from_hidden, tv_change_password, tv_share, tv_rate_us, tv_title, tv_lock_settings, tv_enablelock,
            tv_setfingerprint, tv_settings, tv_showhidden, tv_privatefolder, tv_remove_Ads, tv_inapp;
    ImageButton menu_back;
    ToggleButton tb_hiddenmode, tb_password_mode, tb_fingerprint_mode;
    LinearLayout ll_main, ll_ad;

    SharedPreferences.Editor editor, editor_password, editor_inapp;
    SharedPreferences sp_password, sp_inapp;
    /**
     * These strings record the last value a toggle listener wrote. The toggles' starting state
     * comes from preferences, not from these fields.
     */
    String hiddenmode_val = "";
    String folder_to_hide = "";
    String lock_status = "", fingerprint_status = "";
    /**
     * Read once in onCreate, so a PIN saved while this activity stays alive is not seen by the
     * lock toggle until the activity is recreated.
     */
    String password = "";

    String[] hidden_folder_list;
    LinearLayout ll_add;
    Typeface tf;
    public static AdRequest adRequest;
    AdView adView;
    ConnectionDetector_pvl cd;
    FrameLayout layout_test;
    String deviceId;
    /**
     * Starts as "no" until onCreate reads the stored flag. Only the exact string "yes" turns ads
     * off, so "No" or any other value keeps them on.
     */
    String removead_purchased="no";
    BillingProcessor billingProcessor;
    String android_id;
    private InterstitialAd interstitial;
    AdView mNativeExpressAdView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_pvl);
        cd = new ConnectionDetector_pvl(this);
        // Billing is created only if a connection is detected now. Otherwise billingProcessor
        // stays null, and tapping the remove-ads row does nothing even after the connection
        // returns.
        if (cd.isConnectingToInternet()) {
            billingProcessor = new BillingProcessor(this, getResources().getString(R.string.base64), this);
        }
        tf = Typeface.createFromAsset(getAssets(), "Roboto-Regular.ttf");

        sp_inapp = getSharedPreferences("Inapp_Purchase", 0);
        editor_inapp = sp_inapp.edit();
        ll_add = (LinearLayout) findViewById(R.id.ll_add);
        mNativeExpressAdView = (AdView) findViewById(R.id.adView);

        tv_remove_from_hidden = (TextView) findViewById(R.id.tv_remove_from_hidden);
        menu_back = (ImageButton) findViewById(R.id.menu_back);
        tv_change_password = (TextView) findViewById(R.id.tv_change_password);
        tv_share = (TextView) findViewById(R.id.tv_share);
        tv_inapp = (TextView) findViewById(R.id.tv_inapp);

        tv_rate_us = (TextView) findViewById(R.id.tv_rate_us);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_lock_settings = (TextView) findViewById(R.id.tv_lock_settings);
        tv_enablelock = (TextView) findViewById(R.id.tv_enablelock);
        tv_setfingerprint = (TextView) findViewById(R.id.tv_setfingerprint);
        tv_settings = (TextView) findViewById(R.id.tv_settings);
        tv_showhidden = (TextView) findViewById(R.id.tv_showhidden);
        tv_privatefolder = (TextView) findViewById(R.id.tv_privatefolder);
        tv_remove_Ads = (TextView) findViewById(R.id.tv_remove_Ads);
        adView = (AdView) findViewById(R.id.adView);
        ll_main = (LinearLayout) findViewById(R.id.ll_main);
        ll_ad = (LinearLayout) findViewById(R.id.ll_ad);
        layout_test = (FrameLayout) findViewById(R.id.layout_test);

        tv_remove_from_hidden.setTypeface(tf);
        tv_change_password.setTypeface(tf);
        tv_share.setTypeface(tf);
        tv_inapp.setTypeface(tf);

        tv_rate_us.setTypeface(tf);
        tv_title.setTypeface(tf);
        tv_enablelock.setTypeface(tf);
        tv_setfingerprint.setTypeface(tf);
        tv_showhidden.setTypeface(tf);
        tv_remove_Ads.setTypeface(tf);

        tb_hiddenmode = (ToggleButton) findViewById(R.id.tb_hiddenmode);
        tb_password_mode = (ToggleButton) findViewById(R.id.tb_password_mode);
        tb_fingerprint_mode = (ToggleButton) findViewById(R.id.tb_fingerprint_mode);

        // Prevent Screenshot In Application
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);

        sp_inapp = getSharedPreferences("Inapp_Purchase", 0);
        // Read before the ad branch below, so a purchase recorded earlier by Splash_pvl hides the
        // banner from the first frame.
        removead_purchased = sp_inapp.getString("removead_purchased", "no");

        sp_inapp = getSharedPreferences("Inapp_Purchase", 0);
        editor_inapp = sp_inapp.edit();
        sp_password = getSharedPreferences("Photo_Vault_password", MODE_PRIVATE);
        editor_password = sp_password.edit();
        // An empty stored PIN is the condition that makes switching the lock on open the PIN setup
        // screen.
        password = sp_password.getString("app_password", "");
        // Compared against the empty string when the remove-from-hidden row is tapped; empty means
        // there is nothing to open.
        folder_to_hide = sp_password.getString("hidden_folder_list", "");


        if (removead_purchased.equals("yes")) {
            mNativeExpressAdView.setVisibility(View.GONE);
        } else {
            mNativeExpressAdView.setVisibility(View.VISIBLE);
            mNativeExpressAdView.loadAd(new AdRequest.Builder().build());

            // The interstitial is only configured here. Its first load comes from onResume, which
            // runs right after onCreate.
            interstitial = new InterstitialAd(Settings_pvl.this);
            interstitial.setAdUnitId(getString(R.string.interstitial_ad_id));
            // The banner stays visible once its ad loads and hides itself when loading fails, so a
            // failed request leaves no empty box.
            mNativeExpressAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    mNativeExpressAdView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    mNativeExpressAdView.setVisibility(View.GONE);

                }
            });
            interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    interstitial.loadAd(new AdRequest.Builder().build());
                    Intent i = new Intent(Settings_pvl.this,About_Us_pvl.class);
                    startActivity(i);
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    interstitial.loadAd(new AdRequest.Builder().build());
                }
            });
        }



        Log.d("status_lock", "status_lock" + sp_password.getString("lock_status", "disable"));

        // The toggles are set before any listener is attached below. This ordering keeps these
        // initial setChecked calls from writing preferences or opening screens.
        if (sp_password.getString("Hidden_Mode", "disable").equals("enable")) {
            tb_hiddenmode.setChecked(true);
        } else {
            tb_hiddenmode.setChecked(false);
        }

        if (sp_password.getString("lock_status", "disable").equals("enable")) {
            tb_password_mode.setChecked(true);

        } else {
            tb_password_mode.setChecked(false);

        }

        if (sp_password.getString("fingerprint_status", "disable").equals("enable")) {
            tb_fingerprint_mode.setChecked(true);

        } else {
            tb_fingerprint_mode.setChecked(false);
        }


        tb_password_mode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Switching on writes "enable" at once and opens PIN setup only when no PIN is
                // stored. Switching off writes nothing here; it just opens Disable_Lock_pvl.
                if (isChecked) {
                    lock_status = "enable";
                    editor_password.putString("lock_status", "enable");
                    editor_password.commit();
                    if (password.equals("")) {
                        Intent i = new Intent(Settings_pvl.this, Blur_ShowActivity_pvl.class);
                        startActivity(i);

                    }
                } else {
                    Intent i = new Intent(Settings_pvl.this, Disable_Lock_pvl.class);
                    startActivity(i);
                }
            }
        });
        tb_hiddenmode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    hiddenmode_val = "enable";
                    editor_password.putString("Hidden_Mode", "enable");
                    editor_password.commit();
                } else {
                    hiddenmode_val = "disable";
                    editor_password.putString("Hidden_Mode", "disable");
                    editor_password.commit();
                }
                Log.d("hiddenmode_val", "hiddenmode_val" + hiddenmode_val);
            }
        });
        tb_fingerprint_mode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Fingerprint can only be switched on while the lock toggle is on. Otherwise the
                // toggle is reset, and that setChecked(false) re-enters this listener with
                // isChecked false, which commits "disable".
                if (isChecked) {
                    if (tb_password_mode.isChecked()) {
                        fingerprint_status = "enable";
                        editor_password.putString("fingerprint_status", "enable");
                        editor_password.commit();
                    } else {
                        Toast.makeText(getApplicationContext(), "Enable lock first", Toast.LENGTH_SHORT).show();
                        tb_fingerprint_mode.setChecked(false);
                    }
                } else {
                    fingerprint_status = "disable";
                    editor_password.putString("fingerprint_status", "disable");
                    editor_password.commit();
                }


            }
        });

        tv_remove_from_hidden.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("folder_to_hide", "folder_to_hide" + folder_to_hide);

                // The list travels as the raw stored string in the "folder_to_hide" extra;
                // splitting it is left to Remove_hidden_Folder_pvl.
                if (!folder_to_hide.equals("")) {
                    Intent i = new Intent(Settings_pvl.this, Remove_hidden_Folder_pvl.class);
                    i.putExtra("folder_to_hide", folder_to_hide);
                    startActivity(i);
                } else {
                    Toast.makeText(Settings_pvl.this, "No Hidden Folders", Toast.LENGTH_SHORT).show();
                }
            }
        });

        menu_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing first and then starting the picker gives a fresh picker instead of
                // returning to whatever was below this screen.
                finish();
                Intent i = new Intent(Settings_pvl.this, ExFilePickerActivity_pvl.class);
                startActivity(i);
            }
        });

        tv_change_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Settings_pvl.this, Blur_ShowActivity_pvl.class);
                startActivity(i);
            }
        });

        tv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Leads to About_Us_pvl either directly or after an interstitial, depending on the
                // purchase flag and whether an ad is loaded.
                showIntertitial();
            }
        });
        ll_ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The purchase result comes back through onActivityResult, then
                // handleActivityResult, then onProductPurchased.
                if (cd.isConnectingToInternet()) {
                    if (billingProcessor != null) {
                        billingProcessor.purchase(Settings_pvl.this, "remove_ad");

                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Internet connection not available", Toast.LENGTH_SHORT).show();
                }
            }
        });
        tv_rate_us.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tries the store app first. If no app handles the market URI, startActivity
                // throws and the web store page is opened instead.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.landanex.dev.photovideolocker")));
                } catch (Exception e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.landanex.dev.photovideolocker")));
                }
            }
        });

    }

    private void requestForUseFingerPrintPermission() {
        // Asks for USE_FINGERPRINT under request code 123.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.USE_FINGERPRINT}, 123);


    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes this activity; the picker is then started so that
        // back always lands on it.
        super.onBackPressed();
        finish();
        Intent i = new Intent(Settings_pvl.this, ExFilePickerActivity_pvl.class);
        startActivity(i);

    }

    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
        // Nothing is recorded unless a connection is detected at callback time. Only the product
        // id "remove_ad" stores "yes" and shows a green "Purchased".
        if (cd.isConnectingToInternet()) {
            if (details.productId.equals("remove_ad")) {

                editor_inapp.putString("removead_purchased", "yes");
                editor_inapp.commit();
                tv_inapp.setText("Purchased");

                tv_inapp.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.green));

            } else {
                // Stores "No" with a capital N; it still fails the "yes" check, so ads stay on.
                // The removead_purchased field itself is only refreshed in onResume.
                editor_inapp.putString("removead_purchased", "No");
                editor_inapp.commit();

                tv_inapp.setText(billingProcessor.getPurchaseListingDetails("remove_ad").priceText);
                tv_inapp.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
            }
        }
    }

    @Override
    public void onPurchaseHistoryRestored() {

    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {

    }

    @Override
    public void onBillingInitialized() {

        try {
            if (billingProcessor != null) {
                if (cd.isConnectingToInternet()) {
                    if (billingProcessor.isPurchased("remove_ad")) {
                        tv_inapp.setText("Purchased");
                        tv_inapp.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.green));
                        editor_inapp.putString("removead_purchased", "yes");
                        editor_inapp.commit();
                    } else {
                        tv_inapp.setText(billingProcessor.getPurchaseListingDetails("remove_ad").priceText);
                        tv_inapp.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                        editor_inapp.putString("removead_purchased", "no");
                        editor_inapp.commit();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Billing gets the first look at every result; only results it does not claim reach the
        // default handling.
        if (!billingProcessor.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * With ads off, this goes straight to About_Us_pvl. With a loaded ad, it only shows the ad,
     * and navigation waits for onAdClosed. With no ad ready, it starts a load if none is running
     * and navigates right away.
     */
    public void showIntertitial() {
        if (removead_purchased.equals("yes")) {
            Intent i = new Intent(Settings_pvl.this, About_Us_pvl.class);
            startActivity(i);
        }else {
            if (interstitial != null && interstitial.isLoaded()) {
                interstitial.show();
            } else {
                if (interstitial != null && !interstitial.isLoading()) {
                    interstitial.loadAd(new AdRequest.Builder().build());
                }
                Intent i = new Intent(Settings_pvl.this, About_Us_pvl.class);
                startActivity(i);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reading here picks up a purchase recorded while this activity was in the background,
        // for example during the billing flow.
        removead_purchased = sp_inapp.getString("removead_purchased", "no");
        if (!removead_purchased.equals("yes")) {
            // A load starts only when the ad is neither loaded nor already loading, so repeated
            // resumes don't stack requests.
            if (interstitial != null && !interstitial.isLoaded()) {
                if (!interstitial.isLoading()) {
                    interstitial.loadAd(new AdRequest.Builder().build());
                }
            }

            mNativeExpressAdView.setVisibility(View.VISIBLE);

        } else {
            mNativeExpressAdView.setVisibility(View.GONE);
        }

    }

}
