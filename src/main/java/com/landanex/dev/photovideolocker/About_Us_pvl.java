/*
 * Shows the about screen and fills its version label with the versionName of the installed
 * package, which it reads from the package manager.
 */
package com.landanex.dev.photovideolocker;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

public class About_Us_pvl extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_us_pvl);

        TextView tv_version = (TextView) findViewById(R.id.tv_version);
        // If the lookup throws NameNotFoundException, the label keeps the text from the layout and
        // only the stack trace is printed.
        try {
            tv_version.setText("Version " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
