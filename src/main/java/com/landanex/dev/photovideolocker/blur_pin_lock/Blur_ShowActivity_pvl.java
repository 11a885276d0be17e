/*
 * Drives a BlurLockView through two rounds of entry. The first 4-digit entry becomes the view's
 * correct password, so the confirm round is settled by the library's correct and incorrect
 * callbacks. A mismatch goes back to round one with nothing held. onPause sets lock_status to
 * "disable" whenever no PIN is stored, which covers leaving before confirming.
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

/**
 * Sets a new PIN: 4 digits, then the same 4 again to confirm. The PIN and lock_status "enable"
 * are stored in "Photo_Vault_password" only once confirmed.
 */
public class Blur_ShowActivity_pvl extends Activity implements BlurLockView.OnPasswordInputListener {
    BlurLockView blurLockView;
    SharedPreferences sp_password;
    String new_password = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.blur_show_pvl);
        // FLAG_SECURE keeps this window out of screenshots and the recents thumbnail while the PIN
        // is typed.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);

        sp_password = getSharedPreferences("Photo_Vault_password", Context.MODE_PRIVATE);
        blurLockView = (BlurLockView) findViewById(R.id.blurlockview);
        blurLockView.setType(Password.NUMBER, false);
        // The left button gets empty text, and no left-button listener is set on this screen.
        blurLockView.setLeftButton("");
        blurLockView.setRightButton("Clear");
        blurLockView.setOnPasswordInputListener(this);
        start_over();
    }

    /**
     * Returns to round one. The held PIN and the view's expected password both go back to empty,
     * and the title changes back.
     */
    void start_over() {
        new_password = "";
        blurLockView.setCorrectPassword("");
        blurLockView.setTitle("Enter New Password");
    }

    @Override
    public void input(String inputPassword) {
        // Only the first 4-digit entry of a round is taken. Once new_password is set, later input
        // leaves it alone, and the view judges the confirm entry against it.
        if (new_password.equals("") && inputPassword.length() == 4) {
            new_password = inputPassword;
            blurLockView.setCorrectPassword(new_password);
            blurLockView.setTitle("Confirm Password");
        }
    }

    @Override
    public void correct(String inputPassword) {
        // Both keys go in one commit, so lock_status becomes "enable" only together with the
        // stored PIN.
        sp_password.edit().putString("app_password", inputPassword).putString("lock_status", "enable").commit();
        Toast.makeText(this, "Password set", Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void incorrect(String inputPassword) {
        Toast.makeText(this, "Passwords do not match", Toast.LENGTH_SHORT).show();
        // For example, 1234 then 1243 shows the toast, after which the title asks for a new
        // password again and 1234 is dropped.
        start_over();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The lock is never left on without a PIN to open it.
        if (sp_password.getString("app_password", "").equals("")) {
            sp_password.edit().putString("lock_status", "disable").commit();
        }
    }
}
