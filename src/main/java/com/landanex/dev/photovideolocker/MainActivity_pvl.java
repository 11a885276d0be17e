/*
 * Shows the activity_main_pvl layout and does nothing else.
 */
package com.landanex.dev.photovideolocker;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class MainActivity_pvl extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_pvl);
    }
}
