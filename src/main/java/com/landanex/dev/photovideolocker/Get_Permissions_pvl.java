/*
 * Gates entry to the app on three runtime permissions: camera, read external storage and write
 * external storage. When all three are already granted, onCreate goes straight on to the
 * fingerprint screen or the file picker, chosen by the saved lock_status. Otherwise each tap on
 * the allow text starts a chain of single-permission requests, camera first, then read, then
 * write. Each next request is issued from onRequestPermissionsResult once the previous one is
 * granted, and the request codes 123, 111 and 112 tie each result to its permission. The three
 * image views show a tick or a warning for each permission as results arrive.
 */
package com.landanex.dev.photovideolocker;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.landanex.dev.photovideolocker.FilePicker.FilePicker_Main_pvl;
import com.landanex.dev.photovideolocker.Finger_Print.FingerPrint_Main_pvl;

public class Get_Permissions_pvl extends Activity {

    TextView tv_camera_permission,tv_read_externalstorage_permission,tv_write_externalstorage_permission,tv_allow_permission,tv_permission,tv_required_permission;
    ImageView iv_camera_permission,iv_read_externalstorage_permission,iv_write_externalstorage_permission;
    /**
     * Read once in onCreate; the click listener uses this cached value, so a change to the
     * preference while the screen is open is not seen.
     */
    String lock_status;
    Typeface tf;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.permissions_pvl);
        // Keeps the window out of screenshots and the recent-apps preview.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);

        iv_camera_permission = (ImageView) findViewById(R.id.iv_camera_permission);
        iv_read_externalstorage_permission = (ImageView) findViewById(R.id.iv_read_externalstorage_permission);
        iv_write_externalstorage_permission = (ImageView) findViewById(R.id.iv_write_externalstorage_permission);
        tv_allow_permission = (TextView) findViewById(R.id.tv_allow_permission);
        tv_required_permission = (TextView) findViewById(R.id.tv_required_permission);
        tv_permission = (TextView) findViewById(R.id.tv_permission);
        tv_camera_permission = (TextView) findViewById(R.id.tv_camera_permission);
        tv_read_externalstorage_permission = (TextView) findViewById(R.id.tv_read_externalstorage_permission);
        tv_write_externalstorage_permission = (TextView) findViewById(R.id.tv_write_externalstorage_permission);

        tf = Typeface.createFromAsset(getAssets(), "Roboto-Regular.ttf");

        tv_allow_permission.setTypeface(tf);
        tv_required_permission.setTypeface(tf);
        tv_camera_permission.setTypeface(tf);
        tv_read_externalstorage_permission.setTypeface(tf);
        tv_write_externalstorage_permission.setTypeface(tf);

        // Only the exact string "enable" routes to the fingerprint screen; a missing key gives
        // "disable" and so the file picker.
        lock_status = getSharedPreferences("Photo_Vault_password", Context.MODE_PRIVATE).getString("lock_status", "disable");

        // The next screen is started without finish(), so this activity stays on the back stack
        // beneath it.
        if (weHavePermissionToReadCamera() && weHavePermissionTowriteExternalStorage() && weHavePermissionToReadExternalStorage()) {
            if (lock_status.equals("enable")) {
                Intent i = new Intent(Get_Permissions_pvl.this, FingerPrint_Main_pvl.class);
                startActivity(i);
            } else {
                Intent i = new Intent(Get_Permissions_pvl.this, FilePicker_Main_pvl.class);
                startActivity(i);
            }
        }

        tv_allow_permission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (weHavePermissionToReadCamera()&&weHavePermissionTowriteExternalStorage()&&weHavePermissionToReadExternalStorage()) {

                    tv_allow_permission.setText("Continue");


                    // Same routing rule as in onCreate: "enable" opens the fingerprint screen, any
                    // other value opens the file picker.
                    Intent intent = new Intent(Get_Permissions_pvl.this, lock_status.equals("enable") ? FingerPrint_Main_pvl.class : FilePicker_Main_pvl.class);
                    startActivity(intent);
                }else if (weHavePermissionToReadCamera()) {
                    iv_camera_permission.setImageResource(R.drawable.right_tick_pvl);

                    // Both branches request the read permission; a granted result for code 111
                    // then checks write and requests it if it is still missing.
                    if (!weHavePermissionTowriteExternalStorage()){
                        requestReadExternalStoragePermissionFirst();
                    } else if (!weHavePermissionToReadExternalStorage()){
                        requestReadExternalStoragePermissionFirst();
                    }
                } else {
                    // Without camera nothing else is asked here; the storage requests follow from
                    // the camera result.
                    iv_camera_permission.setImageResource(R.drawable.warning_pvl);
                    requestReadCameraPermissionFirst();
                }

            }
        });

    }
    private boolean weHavePermissionToReadCamera() {
        return (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) ==
                PackageManager.PERMISSION_GRANTED);
    }
    private void requestReadCameraPermissionFirst() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.CAMERA)) {
            requestForResultCameraPermission();
        } else {
            requestForResultCameraPermission();
        }
    }
    /**
     * Asks for camera alone, so the result holds one entry, and code 123 routes it to the camera
     * branch of onRequestPermissionsResult.
     */
    private void requestForResultCameraPermission() {
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.CAMERA},
                123);
    }


    private boolean weHavePermissionToReadExternalStorage() {
        return (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED);
    }
    private void requestReadExternalStoragePermissionFirst() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.READ_EXTERNAL_STORAGE)) {
            requestForResultExternalStoragePermission();
        } else {
            requestForResultExternalStoragePermission();
        }
    }
    /**
     * Code 111 routes the result to the read branch, which goes on to the write permission.
     */
    private void requestForResultExternalStoragePermission() {
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                111);
    }


    private boolean weHavePermissionTowriteExternalStorage() {
        return (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED);
    }
    private void requestwriteExternalStoragePermissionFirst() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            requestForResultwriteExternalStoragePermission();
        } else {
            requestForResultwriteExternalStoragePermission();
        }
    }
    /**
     * Code 112 routes the result to the branch that only marks the write icon.
     */
    private void requestForResultwriteExternalStoragePermission() {
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                112);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only grantResults[0] is checked because every request here carries exactly one
        // permission; the length check covers an interrupted request that returns empty arrays.
        if (requestCode == 123
                && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

            iv_camera_permission.setImageResource(R.drawable.right_tick_pvl);
            // Chains on to the read permission, so one tap can lead to camera, then read, then
            // write dialogs in turn.
            if (weHavePermissionToReadExternalStorage()) {

                iv_read_externalstorage_permission.setImageResource(R.drawable.right_tick_pvl);
            } else {
                iv_read_externalstorage_permission.setImageResource(R.drawable.warning_pvl);
                requestReadExternalStoragePermissionFirst();
            }
        } else if (requestCode == 111
                && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            iv_read_externalstorage_permission.setImageResource(R.drawable.right_tick_pvl);
            if (weHavePermissionTowriteExternalStorage()) {

                iv_write_externalstorage_permission.setImageResource(R.drawable.right_tick_pvl);

                // The label reads Continue only when read and write are both granted; the user
                // then taps again to leave.
                tv_allow_permission.setText("Continue");

            } else {
                iv_write_externalstorage_permission.setImageResource(R.drawable.warning_pvl);
                requestwriteExternalStoragePermissionFirst();
            }
        }else if(requestCode == 112
                && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED){

            // Nothing is started here, so the user still has to tap the allow text to move on.
            iv_write_externalstorage_permission.setImageResource(R.drawable.right_tick_pvl);


        }else{
            // The denied permission is marked and asked for again, unless the user chose not to be asked again.
            (requestCode == 123 ? iv_camera_permission : requestCode == 111 ? iv_read_externalstorage_permission : iv_write_externalstorage_permission).setImageResource(R.drawable.warning_pvl);
            // The length guard avoids indexing an empty array; once the user picks "don't ask
            // again" the rationale check returns false, which stops the request from repeating.
            if (permissions.length > 0 && ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
                ActivityCompat.requestPermissions(this, permissions, requestCode);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The platform back handling already finishes the activity before the exit screen is
        // started by explicit component name.
        super.onBackPressed();
        finish();
        Intent intent=new Intent();
        intent.setComponent(new ComponentName("com.landanex.dev.photovideolocker", "com.landanex.dev.photovideolocker.Exiter_pvl"));
        startActivity(intent);
    }

}
