/*
 * Looks up the remove icon, the name and path text views, and the container of an inflated hidden
 * folder row once, in its constructor. The adapter then sets text, position tags and the remove
 * click listener through these fields.
 */
package com.landanex.dev.photovideolocker.Remove_HiddenFolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landanex.dev.photovideolocker.R;

public class ViewHolder_remove_folder_pvl {

    public ImageView iv_hiddenfolder;
    public TextView tv_hidden_folder_name,tv_hidden_folder_path;
    LinearLayout ll_hidden_folder;

    public ViewHolder_remove_folder_pvl(View v) {
        iv_hiddenfolder = (ImageView) v.findViewById(R.id.iv_hiddenfolder);
        tv_hidden_folder_name = (TextView) v.findViewById(R.id.tv_hidden_folder_name);
        tv_hidden_folder_path = (TextView) v.findViewById(R.id.tv_hidden_folder_path);
        ll_hidden_folder = (LinearLayout) v.findViewById(R.id.ll_hidden_folder);
    }
}
