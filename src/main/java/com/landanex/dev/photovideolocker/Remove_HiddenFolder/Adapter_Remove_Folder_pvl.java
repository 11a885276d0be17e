/*
 * Shows a list of hidden folders and lets the user remove one from the stored hidden list. Each
 * row shows the folder's last path segment and its path with a fixed data-directory prefix
 * stripped. Tapping a row's icon rebuilds the "~"-separated "hidden_folder_list" preference
 * without that folder, then restarts Remove_hidden_Folder_pvl with the new list. The constructor's
 * list is shared by reference in arr, All_Remove_Folders and data, but only data is read to build
 * rows.
 */
package com.landanex.dev.photovideolocker.Remove_HiddenFolder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.landanex.dev.photovideolocker.R;
import com.landanex.dev.photovideolocker.Remove_hidden_Folder_pvl;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

public class Adapter_Remove_Folder_pvl extends BaseAdapter {

    public static LayoutInflater inflater = null;
    int pos;
    ImageLoader imageLoader;
    DisplayImageOptions defaultOptions;
    int pos_tv;
    All_Remove_Folder_pvl All_Remove_Folder;
    ArrayList<All_Remove_Folder_pvl> arr;
    ViewHolder_remove_folder_pvl holder;
    boolean isFilter = false;
    String[] hidden_folder_list;
    public ArrayList<All_Remove_Folder_pvl> All_Remove_Folders;
    ArrayList<All_Remove_Folder_pvl> data = new ArrayList<All_Remove_Folder_pvl>();
    Activity activity1;


    public Adapter_Remove_Folder_pvl(Activity activity, ArrayList<All_Remove_Folder_pvl> object) {
        this.activity1 = activity;
        arr = object;
        All_Remove_Folders = object;
        // data is the caller's list instance itself, so later changes to that list show up in
        // getCount and getView.
        data = object;
        inflater = (LayoutInflater) activity1
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        notifyDataSetChanged();
        defaultOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisk(true).build();

    }


    public int getCount() {
        // A null list yields zero rows instead of failing.
        return data == null ? 0 : data.size();
    }

    public Object getItem(int position) {
        return data.get(position);
    }

    public long getItemId(int position) {
        // The row id is just its position, so ids are not stable if the list is reordered.
        return position;
    }

    All_Remove_Folder_pvl getHiddenFolder(int position) {
        return data.get(position);
    }

    public View getView(final int position, View convertView, ViewGroup parent) {

        View vi;
        vi = convertView;
        imageLoader = ImageLoader.getInstance();
        imageLoader.getInstance().init(
                ImageLoaderConfiguration.createDefault(activity1));

        try {
            if (convertView == null) {

                vi = inflater.inflate(R.layout.custom_hidden_folder_pvl, null);
                holder = new ViewHolder_remove_folder_pvl(vi);


                try {
                    All_Remove_Folder = getHiddenFolder(position);
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }


            }

            All_Remove_Folder_pvl All_Remove_Folder_detail = data.get(position);


            if (All_Remove_Folder_detail != null) {

                // A new row is inflated on every bind, so a GONE icon set for one row never
                // carries over to another.
                vi = inflater.inflate(R.layout.custom_hidden_folder_pvl, null);
                holder = new ViewHolder_remove_folder_pvl(vi);


                holder.ll_hidden_folder.setTag(position);
                // Keeps the text after the last "/", e.g. "/a/DCIM/Camera" gives "Camera"; with no
                // "/" lastIndexOf returns -1, so the whole name is shown.
                holder.tv_hidden_folder_name.setText(data.get(position).Folder_name.substring((data.get(position).Folder_name.lastIndexOf("/") + 1)));
                holder.tv_hidden_folder_path.setText(data.get(position).Folder_name.replace("data/user/0/com.landanex.dev.photovideolocker/",""));
                // The placeholder entry "No Hidden Folders" has no remove icon, so it cannot be
                // removed.
                if (data.get(position).Folder_path.equals("No Hidden Folders")) {
                    holder.iv_hiddenfolder.setVisibility(View.GONE);
                }

                // The position stored as the tag is read back in the click handler to find which
                // entry to remove.
                holder.iv_hiddenfolder.setTag(position);
                holder.iv_hiddenfolder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Rebuild the "~"-separated hidden folder list without the clicked folder, then reopen the screen
                        int pos = Integer.parseInt(v.getTag().toString());
                        // Reads the hidden folder list from the same preferences file and key that
                        // it writes back to below.
                        SharedPreferences sharedpreferences_hiddenfolder = activity1.getSharedPreferences("Photo_Vault_password", Context.MODE_PRIVATE);
                        String folder_to_hide = sharedpreferences_hiddenfolder.getString("hidden_folder_list", "");
                        String new_folder_to_hide = "";
                        // If nothing is stored, nothing is written and the screen is not
                        // restarted.
                        if (!folder_to_hide.equals("")) {
                            // A single stored folder has no "~", so it is wrapped in a one-element
                            // array.
                            if (folder_to_hide.contains("~")) {
                                hidden_folder_list = folder_to_hide.split("~");
                            } else {
                                hidden_folder_list = new String[1];
                                hidden_folder_list[0] = folder_to_hide;
                            }

                            for (int i = 0; i < hidden_folder_list.length; i++) {
                                // This matches on Folder_path, not the displayed Folder_name. For
                                // example, "A~B~C" with B clicked becomes "A~C", and every
                                // duplicate of B is dropped.
                                if (!hidden_folder_list[i].equals(data.get(pos).Folder_path)) {
                                    if (new_folder_to_hide.equals("")) {
                                        new_folder_to_hide = hidden_folder_list[i];
                                    } else {
                                        new_folder_to_hide = new_folder_to_hide + "~" + hidden_folder_list[i];
                                    }
                                }
                            }
                            SharedPreferences.Editor editor = sharedpreferences_hiddenfolder.edit();
                            editor.putString("hidden_folder_list", new_folder_to_hide);
                            // commit writes synchronously, so the new list is saved before the
                            // screen restarts.
                            editor.commit();

                            // The screen is finished and started again to reload the list, and the
                            // new list is passed as the "folder_to_hide" extra.
                            activity1.finish();
                            Intent i = new Intent(activity1, Remove_hidden_Folder_pvl.class);
                            i.putExtra("folder_to_hide", new_folder_to_hide);
                            activity1.startActivity(i);
                        }
                    }
                });


            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return vi;
    }
}
