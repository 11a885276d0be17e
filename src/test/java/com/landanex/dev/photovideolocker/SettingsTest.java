/*
 * Tests the settings area: the fingerprint toggle's dependence on the lock, the billing label and
 * its network check, the About screen, removing hidden folders, and the More From Us web page.
 * Each test builds fresh activities and checks toasts, view texts and the "Photo_Vault_password"
 * preferences. BillingProcessor's owned flag is static, so it is reset after every test.
 */
package com.landanex.dev.photovideolocker;

import static com.landanex.dev.photovideolocker.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.anjlab.android.iab.v3.BillingProcessor;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Clearing "remove_ad" here keeps an owned state from one test out of the rest.
     */
    @After public void notOwned() {
        BillingProcessor.setOwned("remove_ad", false);
    }

    /**
     * Each call builds a new activity, so it reads the preferences as they stand at that moment.
     */
    Settings_pvl settings() {
        return Robolectric.buildActivity(Settings_pvl.class).setup().get();
    }

    @Test public void fingerprintNeedsTheLockOn() {
        Settings_pvl settings = settings();
        ToggleButton fingerprint = settings.findViewById(R.id.tb_fingerprint_mode);
        // With no lock enabled, switching fingerprint on must show a toast and flip the toggle
        // back.
        fingerprint.setChecked(true);
        assertEquals("Enable lock first", ShadowToast.getTextOfLatestToast());
        assertFalse(fingerprint.isChecked());
        // The default here is "disable", so the check passes whether the key is missing or set to
        // "disable".
        assertEquals("disable", prefs("Photo_Vault_password").getString("fingerprint_status", "disable"));

        prefs("Photo_Vault_password").edit().putString("app_password", "1234").putString("lock_status", "enable").commit();
        ((ToggleButton) settings().findViewById(R.id.tb_fingerprint_mode)).setChecked(true);
        assertEquals("enable", prefs("Photo_Vault_password").getString("fingerprint_status", ""));
    }

    @Test public void billingShowsPurchasedAndNeedsTheNetwork() {
        BillingProcessor.setOwned("remove_ad", true);
        assertEquals("Purchased", ((TextView) settings().findViewById(R.id.tv_inapp)).getText().toString());

        // A null active network means no connection, so tapping the ad row must report that
        // instead of starting a purchase.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        settings().findViewById(R.id.ll_ad).performClick();
        assertEquals("Internet connection not available", ShadowToast.getTextOfLatestToast());
    }

    @Test public void aboutUsShowsTheVersion() {
        prefs("Inapp_Purchase").edit().putString("removead_purchased", "yes").commit();
        Settings_pvl settings = settings();
        settings.findViewById(R.id.tv_share).performClick();
        // Tapping tv_share opens About_Us_pvl; its intent is handed on so the built screen gets
        // the same extras.
        About_Us_pvl about = Robolectric.buildActivity(About_Us_pvl.class, started(settings, About_Us_pvl.class)).setup().get();
        assertNotNull(find(about.getWindow().getDecorView(), "Version 1.0"));
    }

    @Test public void unhidingDropsTheTappedFolder() {
        // With no stored list, the list view must hold the "No Hidden Folders" text.
        assertNotNull(find(Robolectric.buildActivity(Remove_hidden_Folder_pvl.class).setup().get()
                .findViewById(R.id.lv_hidden_folder), "No Hidden Folders"));

        // Hidden folders are stored as one string with "~" between the paths, so this value gives
        // three rows.
        prefs("Photo_Vault_password").edit().putString("hidden_folder_list", "/vault/a~/vault/b~/vault/c").commit();
        Remove_hidden_Folder_pvl screen = Robolectric.buildActivity(Remove_hidden_Folder_pvl.class).setup().get();
        ListView list = screen.findViewById(R.id.lv_hidden_folder);
        assertEquals(3, list.getChildCount());
        // Tapping the icon on the middle row removes "/vault/b" and keeps the order of the others.
        list.getChildAt(1).findViewById(R.id.iv_hiddenfolder).performClick();
        assertEquals("/vault/a~/vault/c", prefs("Photo_Vault_password").getString("hidden_folder_list", null));
        assertTrue(screen.isFinishing());
        // The screen finishes and starts itself again, which redraws the shortened list.
        started(screen, Remove_hidden_Folder_pvl.class);
    }

    @Test public void moreFromUsLoadsItsPage() {
        More_From_Us_pvl more = Robolectric.buildActivity(More_From_Us_pvl.class).setup().get();
        WebView webview = more.findViewById(R.id.webview);
        // The check is on the URL the WebView last loaded.
        assertEquals("https://apps.example/MoreFromUs/android.html", shadowOf(webview).getLastLoadedUrl());
    }
}
