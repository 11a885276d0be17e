/*
 * Lists the folders saved under hidden_folder_list in the Photo_Vault_password preferences, a
 * single string with folders separated by "~", in a ListView through Adapter_Remove_Folder_pvl. An
 * empty string shows one placeholder row instead. The window is secured against screenshots, and
 * the Done text closes the screen.
 */
package com.landanex.dev.photovideolocker;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.landanex.dev.photovideolocker.Remove_HiddenFolder.Adapter_Remove_Folder_pvl;
import com.landanex.dev.photovideolocker.Remove_HiddenFolder.All_Remove_Folder_pvl;

import java.util.ArrayList;

public class Remove_hidden_Folder_pvl extends Activity {
    ListView lv_hidden_folder;

    ArrayList<All_Remove_Folder_pvl> arrayList_All_remove_folders = new ArrayList<>();
    Adapter_Remove_Folder_pvl adapter_remove_folder;
    String folder_to_hide;
    String[] hidden_folder_list;
    TextView tv_done;

    Bundle extras;
    SharedPreferences sp_inapp;
    String removead_purchased = "no";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.remove_hidden_folder_pvl);

        lv_hidden_folder = (ListView) findViewById(R.id.lv_hidden_folder);

        tv_done = (TextView) findViewById(R.id.tv_done);

        // Keeps the window content out of screenshots and the recent-apps preview.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);

        sp_inapp = getSharedPreferences("Inapp_Purchase", Context.MODE_PRIVATE);
        removead_purchased = sp_inapp.getString("removead_purchased", "no");

        extras = getIntent().getExtras();

        folder_to_hide = getSharedPreferences("Photo_Vault_password", Context.MODE_PRIVATE).getString("hidden_folder_list", "");


        arrayList_All_remove_folders.clear();

        // The adapter gets the same list object that the code below fills, so the rows added
        // afterwards are the ones it shows.
        adapter_remove_folder = new Adapter_Remove_Folder_pvl(Remove_hidden_Folder_pvl.this, arrayList_All_remove_folders);


        if (!folder_to_hide.equals("")) {
            //When Locked Folder List Contains More Than One Folder
            if (folder_to_hide.contains("~")) {
                // For example "/a~/b" splits to ["/a", "/b"]; String.split drops trailing empty
                // strings, so a trailing "~" adds no row, but a leading "~" gives an empty first
                // entry.
                hidden_folder_list = folder_to_hide.split("~");
            }
            //When Locked Folder List Contains Only One Folder
            else {
                hidden_folder_list = new String[1];
                hidden_folder_list[0] = folder_to_hide;
            }

            for (int i = 0; i < hidden_folder_list.length; i++) {
                // The row id is the index as a string, "0", "1" and so on, and the same folder
                // string is passed as both of the other two arguments.
                arrayList_All_remove_folders.add(new All_Remove_Folder_pvl(String.valueOf(i), hidden_folder_list[i]
                        , hidden_folder_list[i]));
            }
            lv_hidden_folder.setAdapter(adapter_remove_folder);
        }


        if (folder_to_hide.equals("")) {
            // The placeholder gets id "1" and the text "No Hidden Folders" in both text arguments,
            // so the list is never shown empty.
            arrayList_All_remove_folders.add(new All_Remove_Folder_pvl("1", "No Hidden Folders", "No Hidden Folders"));
            lv_hidden_folder.setAdapter(adapter_remove_folder);
        }


        tv_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();


        // The purchase flag is read again on every resume, so a value saved while this screen was
        // in the background is picked up.
        removead_purchased = sp_inapp.getString("removead_purchased", "no");
    }
}
