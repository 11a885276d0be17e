/*
 * Robolectric tests of the lock flow: PIN and fingerprint unlock, the back key, the fingerprint
 * status line, the banner, the rate dialog, and setting or clearing a PIN from the settings
 * screen. Each test writes the "Photo_Vault_password" preferences first, then builds a screen that
 * reads them. It drives the PIN pad through TestSupport's type and tap, which click pad views by
 * their text. It checks the outcome through toasts, stored preferences and the next started
 * intent. Static fields such as adRequest and app_status are set by hand before the launches that
 * depend on them.
 */
package com.landanex.dev.photovideolocker;

import static com.landanex.dev.photovideolocker.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.afollestad.digitus.Digitus;
import com.landanex.dev.photovideolocker.FilePicker.FilePicker_Main_pvl;
import com.landanex.dev.photovideolocker.Finger_Print.FingerPrint_Main_pvl;
import com.landanex.dev.photovideolocker.blur_pin_lock.Blur_ShowActivity_pvl;
import com.landanex.dev.photovideolocker.blur_pin_lock.Disable_Lock_pvl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LockTest {
    /**
     * JUnit makes a new instance for each test, so this handle is fetched again each time; it
     * holds app_password, lock_status and fingerprint_status as the tests write and read them.
     */
    SharedPreferences password = prefs("Photo_Vault_password");

    /**
     * commit() rather than apply() writes synchronously, so the screen built right after already
     * reads the PIN and the enabled lock.
     */
    void lockWith(String pin) {
        password.edit().putString("app_password", pin).putString("lock_status", "enable").commit();
    }

    /**
     * setup() drives the activity through create, start and resume, so its views are laid out and
     * clickable when it is returned.
     */
    FingerPrint_Main_pvl lockScreen() {
        return Robolectric.buildActivity(FingerPrint_Main_pvl.class).setup().get();
    }

    @Test public void pinOrFingerOpensTheVaultAndBackLeaves() {
        lockWith("1234");
        FingerPrint_Main_pvl lock = lockScreen();
        View pad = lock.findViewById(R.id.blurlockview);
        // A wrong four-digit PIN must raise the toast and start nothing; getNextStartedActivity()
        // consumes the queue, so null here means no screen was opened.
        type(pad, "1111");
        assertEquals("Invalid password", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(lock).getNextStartedActivity());
        type(pad, "1234");
        started(lock, FilePicker_Main_pvl.class);

        password.edit().putString("fingerprint_status", "enable").commit();
        lock = lockScreen();
        // The Digitus success callback is called directly, standing in for a matched finger
        // without any sensor.
        lock.onDigitusAuthenticated(Digitus.get());
        started(lock, FilePicker_Main_pvl.class);

        // A fresh screen is built so the back key's intent is the first one queued.
        lock = lockScreen();
        lock.onBackPressed();
        started(lock, Exiter_pvl.class);
    }

    @Test public void fingerprintStatusShowsOnlyWhenEnabled() {
        password.edit().putString("fingerprint_status", "enable").commit();
        TextView status = lockScreen().findViewById(R.id.tv_fingerprint_status);
        assertEquals(app().getString(R.string.status_listening), status.getText().toString());
        assertEquals(View.VISIBLE, status.getVisibility());

        password.edit().putString("fingerprint_status", "disable").commit();
        assertEquals(View.GONE, lockScreen().findViewById(R.id.tv_fingerprint_status).getVisibility());
    }

    @Test public void bannerLoadsUnlessAdsAreRemoved() {
        // adRequest is static and outlives a single activity, so it is cleared first; the non-null
        // check then proves this launch built it.
        FingerPrint_Main_pvl.adRequest = null;
        FingerPrint_Main_pvl lock = lockScreen();
        assertNotNull(FingerPrint_Main_pvl.adRequest);
        assertEquals(View.VISIBLE, lock.findViewById(R.id.ll_add).getVisibility());

        // A "yes" under removead_purchased in Inapp_Purchase must hide the ll_add container.
        prefs("Inapp_Purchase").edit().putString("removead_purchased", "yes").commit();
        assertEquals(View.GONE, lockScreen().findViewById(R.id.ll_add).getVisibility());
    }

    @Test public void rateDialogShowsOnTheTenthLaunchAndNotAfterNoThanks() {
        // app_status is set to true before every launch; launches 1 to 9 must show no dialog, and
        // the tenth must show it.
        for (int launch = 1; launch < 10; launch++) {
            MyApplication_pvl.app_status = true;
            lockScreen();
        }
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        MyApplication_pvl.app_status = true;
        lockScreen();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The negative button is the "no thanks" choice the test name refers to.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Idling the main looper runs any work the click posted before the next launch.
        shadowOf(Looper.getMainLooper()).idle();
        MyApplication_pvl.app_status = true;
        lockScreen();
        // The latest dialog is still the same object, so the eleventh launch showed no new one.
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test public void settingAPinNeedsTheSameDigitsTwice() {
        Settings_pvl settings = Robolectric.buildActivity(Settings_pvl.class).setup().get();
        ((ToggleButton) settings.findViewById(R.id.tb_password_mode)).setChecked(true);
        // The intent Settings_pvl started is passed in so the pad screen gets the same extras.
        ActivityController<Blur_ShowActivity_pvl> controller = Robolectric.buildActivity(Blur_ShowActivity_pvl.class,
                started(settings, Blur_ShowActivity_pvl.class)).setup();
        View pad = controller.get().findViewById(R.id.blurlockview);
        // Eight digits are typed as a four-digit entry and a four-digit confirmation: "1234" then
        // "5678" differ, so nothing is stored.
        type(pad, "12345678");
        assertEquals("Passwords do not match", ShadowToast.getTextOfLatestToast());
        assertEquals("", password.getString("app_password", ""));
        // Pausing the screen after the mismatch must leave lock_status at "disable".
        controller.pause();
        assertEquals("disable", password.getString("lock_status", ""));

        controller.resume();
        // "1234" typed twice matches, so the PIN is saved, the lock turns on and the screen
        // finishes.
        type(pad, "12341234");
        assertEquals("1234", password.getString("app_password", ""));
        assertEquals("enable", password.getString("lock_status", ""));
        assertTrue(controller.get().isFinishing());
    }

    @Test public void turningTheLockOffNeedsThePin() {
        lockWith("1234");
        Settings_pvl settings = Robolectric.buildActivity(Settings_pvl.class).setup().get();
        ((ToggleButton) settings.findViewById(R.id.tb_password_mode)).setChecked(false);
        Disable_Lock_pvl disable = Robolectric.buildActivity(Disable_Lock_pvl.class, started(settings, Disable_Lock_pvl.class)).setup().get();
        // Cancel must close the screen and keep the lock enabled.
        tap(disable.findViewById(R.id.blurlockview), "Cancel");
        assertTrue(disable.isFinishing());
        assertEquals("enable", password.getString("lock_status", ""));

        // Built with no intent, the disable screen still accepts the stored PIN, turns the lock
        // off and confirms with a toast.
        disable = Robolectric.buildActivity(Disable_Lock_pvl.class).setup().get();
        type(disable.findViewById(R.id.blurlockview), "1234");
        assertEquals("disable", password.getString("lock_status", ""));
        assertEquals("Lock disabled", ShadowToast.getTextOfLatestToast());
    }
}
