/*
 * Keeps the first-launch time and a launch count in a private preferences file, and decides from
 * them when to show a rating dialog. onStart has to run on every launch for these values to grow.
 * Without it, showRateDialogIfNeeded sees 0 days and 0 launches and shows nothing. The dialog's
 * buttons write back to the same file: rating or declining sets the opt-out flag, and "Later"
 * restarts both the clock and the count.
 */
package com.landanex.dev.photovideolocker.RateThisApp;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * Asks for a rating once 7 days have passed since the first launch or 10 launches are counted,
 * until the user rates or opts out.
 */
public class RateThisApp_pvl {
    private static final String PREF_NAME = "RateThisApp_pvl";
    private static final String KEY_INSTALL_DATE = "install_date";
    private static final String KEY_LAUNCH_TIMES = "launch_times";
    private static final String KEY_OPT_OUT = "opt_out";
    private static final long INSTALL_DAYS = 7;
    private static final int LAUNCH_TIMES = 10;

    // Stores the first launch's time once and counts launches.
    public static void onStart(Context context) {
        SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // A stored 0 means no time was ever saved, so only the first call records a time and later
        // calls keep it.
        if (pref.getLong(KEY_INSTALL_DATE, 0) == 0) {
            editor.putLong(KEY_INSTALL_DATE, System.currentTimeMillis());
        }
        // Counts up from 0, so the first call stores 1.
        editor.putInt(KEY_LAUNCH_TIMES, pref.getInt(KEY_LAUNCH_TIMES, 0) + 1);
        // commit writes synchronously, so a read that follows sees the new values.
        editor.commit();
    }

    public static boolean showRateDialogIfNeeded(final Context context, int themeId) {
        final SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // With no stored date the default is now, which gives 0 days. Integer division counts
        // whole days only, so 6.9 days after the first launch counts as 6, which is still under 7.
        long days = (System.currentTimeMillis() - pref.getLong(KEY_INSTALL_DATE, System.currentTimeMillis())) / (24L * 60 * 60 * 1000);
        // The dialog shows only when the user has not opted out and at least one limit is reached.
        // For example, day 3 with 10 launches shows it, but day 3 with 9 launches does not.
        if (pref.getBoolean(KEY_OPT_OUT, false)
                || (days < INSTALL_DAYS && pref.getInt(KEY_LAUNCH_TIMES, 0) < LAUNCH_TIMES)) {
            return false;
        }
        new AlertDialog.Builder(context, themeId)
                .setTitle("Rate this app")
                .setMessage("If you enjoy this app, please take a moment to rate it.")
                .setPositiveButton("Rate now", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String appPackage = context.getPackageName();
                        try {
                            // Tries the store app's market link first. If starting it throws, for
                            // example because no app handles that scheme, the web page for the
                            // same package is opened instead.
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackage)));
                        } catch (Exception e) {
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackage)));
                        }
                        // Set after the store is opened, so a rating attempt ends the prompts for
                        // good.
                        pref.edit().putBoolean(KEY_OPT_OUT, true).commit();
                    }
                })
                .setNeutralButton("Later", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // "Later" resets both values, so the dialog comes back only after another
                        // 7 days or 10 more launches.
                        pref.edit().putLong(KEY_INSTALL_DATE, System.currentTimeMillis()).putInt(KEY_LAUNCH_TIMES, 0).commit();
                    }
                })
                .setNegativeButton("No, thanks", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Sets the same flag as "Rate now", so later code cannot tell a rating
                        // from a refusal.
                        pref.edit().putBoolean(KEY_OPT_OUT, true).commit();
                    }
                })
                .show();
        // true means the dialog was shown, not that the user chose anything.
        return true;
    }
}
