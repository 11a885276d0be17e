/*
 * Asks for read storage, write storage and camera in one request and then routes to the
 * fingerprint screen when lock_status is "enable", or to the file picker otherwise. If all are
 * already held in onCreate, it routes at once and finishes. Otherwise a tap shows the system
 * dialog. No result callback is overridden, so after granting, the user taps again; the check then
 * passes and the screen moves on.
 */
package com.landanex.dev.photovideolocker;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.TextView;

import com.landanex.dev.photovideolocker.FilePicker.FilePicker_Main_pvl;
import com.landanex.dev.photovideolocker.Finger_Print.FingerPrint_Main_pvl;
import com.landanex.developers.UpdateChecker;

public class Permission extends Activity {

    String[] PERMISSIONS = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA};
    int PERMISSION_ALL = 1;
    TextView tv_allowpermission;
    UpdateChecker updateChecker;
    Typeface tf;
    String lock_status;
    Activity activity;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.permission);

        tf =  Typeface.createFromAsset(getAssets(), "Roboto-Regular.ttf");
        lock_status = getSharedPreferences("Photo_Vault_password",MODE_PRIVATE).getString("lock_status","disable");
        tv_allowpermission=(TextView) findViewById(R.id.tv_allowpermission);
        updateChecker=new UpdateChecker(this);

        tv_allowpermission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


        // The label changes on the first tap, before the check, so it reads Next even while the
        // dialog is up.
        tv_allowpermission.setText("Next");
        if (!hasPermissions(Permission.this, PERMISSIONS)) {
            ActivityCompat.requestPermissions(Permission.this, PERMISSIONS, PERMISSION_ALL);
        }
        else {
            if(lock_status.equals("enable")){
                Intent i=new Intent(Permission.this,FingerPrint_Main_pvl.class);
                startActivity(i);
            }
            else {
                Intent in = new Intent(Permission.this, FilePicker_Main_pvl.class);
                startActivity(in);
            }
            // Finishing removes this screen from the back stack, so back from the next screen does
            // not return here.
            finish();
        }
    }
        });


        if (hasPermissions(Permission.this, PERMISSIONS)) {
            if(lock_status.equals("enable")){
                Intent i=new Intent(Permission.this,FingerPrint_Main_pvl.class);
                startActivity(i);
            }
            else {
                Intent in = new Intent(Permission.this, FilePicker_Main_pvl.class);
                startActivity(in);
            }
            finish();
        }
    }

    /**
     * Below API 23 (M) it returns true without checking, since permissions are then granted at
     * install time. It returns false at the first permission not granted, and true for an empty
     * list.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }
}
