package com.landanex.dev.photovideolocker;

import android.app.Activity;
import android.os.Bundle;

/** Closes the app's task as it starts. */
public class Exiter_pvl extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finishAffinity();
    }
}
