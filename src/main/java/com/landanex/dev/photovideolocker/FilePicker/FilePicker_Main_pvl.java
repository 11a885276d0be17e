/*
 * Builds the app's private vault folders on start, saves the root folder's path and name to shared
 * preferences, then opens the file picker and waits for its result. When the picker returns at
 * least one picked item, the returned directory and position go on to the full-screen image
 * viewer. The three static File fields are assigned in onCreate and hold the root, "Capture" and
 * "Gallary Import" folders.
 */
package com.landanex.dev.photovideolocker.FilePicker;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import com.landanex.dev.photovideolocker.ImageSlider.FullScreenViewActivity_pvl;

import java.io.File;

import ru.bartwell.exfilepicker.ExFilePickerActivity_pvl;
import ru.bartwell.exfilepicker.ExFilePickerParcelObject_pvl;

public class FilePicker_Main_pvl extends AppCompatActivity {
    private static final int EX_FILE_PICKER_RESULT = 0;

    public static File Photo_Vault_RoorDirectory;
    public static File Photo_Vault_DefaultCaptured;
    public static  File Photo_Vault_Gallary_Import;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);

        // getDir gives a folder inside app-private storage and makes it when needed. The mkdirs
        // check below only acts if that folder is still missing.
        Photo_Vault_RoorDirectory = new ContextWrapper(FilePicker_Main_pvl.this).getDir("Photo_Vault_RoorDirectory", Context.MODE_PRIVATE);

        if (!Photo_Vault_RoorDirectory.exists()) {
            Photo_Vault_RoorDirectory.mkdirs();
        }

        if (Photo_Vault_RoorDirectory.exists()) {

            // commit() writes the root path and name synchronously, before the subfolders are
            // made.
            SharedPreferences sp_main_folder = getSharedPreferences("Photo_Vault_RoorDirectory_info", MODE_PRIVATE);
            SharedPreferences.Editor editor_main_folder = sp_main_folder.edit();
            editor_main_folder.putString("Photo_Vault_RoorDirectory_path", Photo_Vault_RoorDirectory.getAbsolutePath());
            editor_main_folder.putString("Photo_Vault_RoorDirectory_name", Photo_Vault_RoorDirectory.getName());
            editor_main_folder.commit();

            // The Capture and Gallary Import fields are only assigned when the root exists. If the
            // root could not be made, both keep whatever value they held before.
            Photo_Vault_DefaultCaptured = new File(Photo_Vault_RoorDirectory, "Capture");
            if (!Photo_Vault_DefaultCaptured.exists()) {
                Photo_Vault_DefaultCaptured.mkdirs();
            }

            Photo_Vault_Gallary_Import = new File(Photo_Vault_RoorDirectory, "Gallary Import");
            if (!Photo_Vault_Gallary_Import.exists()) {
                Photo_Vault_Gallary_Import.mkdirs();
            }
        }

        // The picker gets an empty from_type extra. Its result comes back to onActivityResult with
        // request code 0.
        Intent i = new Intent(getApplicationContext(), ExFilePickerActivity_pvl.class);
        i.putExtra("from_type", "");
        startActivityForResult(i, EX_FILE_PICKER_RESULT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null data intent skips all handling. resultCode is not checked.
        if ((requestCode == EX_FILE_PICKER_RESULT) && (data != null)) {
            ExFilePickerParcelObject_pvl object = (ExFilePickerParcelObject_pvl) data.getParcelableExtra(ExFilePickerParcelObject_pvl.class.getCanonicalName());

            if (object.count > 0) {
                // Joins the picked names with ", " between them. For names a, b, c the separator
                // is added after i=0 and i=1 only, giving "a, b, c".
                StringBuffer buffer = new StringBuffer();
                for (int i = 0; i < object.count; i++) {
                    buffer.append(object.names.get(i));
                    if (i < object.count - 1) {
                        buffer.append(", ");
                    }
                }
                String currDir = data.getStringExtra("currentdir");

                //forward this position to full screen image View
                int curr_pos = data.getIntExtra("pos", 0);

                // The viewer receives the picker's current directory as PHOTO_ALBUM and the
                // position as pos, which is 0 when the picker sent none.
                Intent i = new Intent(FilePicker_Main_pvl.this, FullScreenViewActivity_pvl.class);
                i.putExtra("pos", curr_pos);
                i.putExtra("PHOTO_ALBUM", currDir);
                startActivity(i);
            }
        }
    }
}
