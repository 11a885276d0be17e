/*
 * Acts as a pass-through screen: it reads the "selected" extra, marks the window secure, finishes
 * itself and opens the list-mode picker with ViewType 2 and that value. Afterwards it reads
 * "fromtype" and, when that equals "list_activity_result", keeps "targetLocation" in a field.
 */
package com.landanex.dev.photovideolocker.FilePicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.WindowManager;

import com.landanex.dev.photovideolocker.R;

import ru.bartwell.exfilepicker.ExFilePickerActivity_list_pvl;

public class FilePicker_ListView_pvl extends Activity {
    Bundle extras;
    String selected = "";
    String fromtype = "";
    String targetlocation = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.filepicker_listview_pvl);

        extras = getIntent().getExtras();
        // This read is outside the try block, so an intent with no extras makes getExtras() return
        // null and this call throw.
        selected = extras.getString("selected");

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        // finish() only schedules the close once onCreate returns, so the code below still runs
        // and starts the picker.
        finish();
        Intent i = new Intent(this, ExFilePickerActivity_list_pvl.class);
        i.putExtra("ViewType", 2);
        i.putExtra("selected", selected);
        startActivity(i);

        try {
            extras = getIntent().getExtras();
            fromtype = extras.getString("fromtype");
            Log.d("fromtype", "fromtype" + fromtype);
            // A missing "fromtype" leaves fromtype null and makes equals() throw; the catch prints
            // the stack trace and onCreate ends normally.
            if (fromtype.equals("list_activity_result")) {
                targetlocation = extras.getString("targetLocation");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
