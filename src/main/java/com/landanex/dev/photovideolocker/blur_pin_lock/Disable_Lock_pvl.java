/*
 * Asks for the stored PIN through a BlurLockView. When the view reports a match through correct,
 * it sets lock_status to "disable" in "Photo_Vault_password". A wrong entry only shows a toast and
 * leaves the pad up for another try. The left button's onClick simply closes the screen without
 * writing anything.
 */
package com.landanex.dev.photovideolocker.blur_pin_lock;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Toast;

import com.landanex.dev.photovideolocker.R;
import com.nightonke.blurlockview.BlurLockView;
import com.nightonke.blurlockview.Password;

/** Turns the lock off once the stored PIN is entered; Cancel leaves it on. */
public class Disable_Lock_pvl extends Activity implements BlurLockView.OnPasswordInputListener, BlurLockView.OnLeftButtonClickListener {
    BlurLockView blurLockView;
    SharedPreferences sp_password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.disable_lock_pvl);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);

        sp_password = getSharedPreferences("Photo_Vault_password", Context.MODE_PRIVATE);
        blurLockView = (BlurLockView) findViewById(R.id.blurlockview);
        // The expected PIN is read once, when the screen is created, so a PIN changed while this
        // screen is open is not seen.
        blurLockView.setCorrectPassword(sp_password.getString("app_password", ""));
        blurLockView.setTitle("Enter Password");
        blurLockView.setLeftButton("Cancel");
        blurLockView.setRightButton("Clear");
        blurLockView.setType(Password.NUMBER, false);
        blurLockView.setOnLeftButtonClickListener(this);
        blurLockView.setOnPasswordInputListener(this);
    }

    @Override
    public void correct(String inputPassword) {
        // Only lock_status changes and app_password is kept, so turning the lock back on still has
        // a PIN to check.
        sp_password.edit().putString("lock_status", "disable").commit();
        Toast.makeText(this, "Lock disabled", Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void incorrect(String inputPassword) {
        Toast.makeText(this, "Invalid password", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void input(String inputPassword) {
    }

    @Override
    public void onClick() {
        finish();
    }
}
