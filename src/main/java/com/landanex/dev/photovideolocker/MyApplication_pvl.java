package com.landanex.dev.photovideolocker;

import android.app.Application;

public class MyApplication_pvl extends Application {

    // True from each launch until the lock screen has checked the rate dialog once.
    public static boolean app_status;

    @Override
    public void onCreate() {
        super.onCreate();
        app_status = true;
    }
}
