/*
 * Lists one vault folder at a time in a grid. Sub-folders come first, skipping any named in the
 * "~"-joined hidden_folder_list unless Hidden_Mode is "enable". The supported media found by
 * Utils_pvl follow. open_folder is where the shown folder changes, and it also sets
 * FullScreenViewActivity_pvl.PHOTO_ALBUM, which Utils_pvl reads, so the media rows and the "pos"
 * sent on a tap index the same sorted list. Long-pressing a folder adds it to the hidden list.
 * Back walks up toward the vault root, and at the root it closes the whole task.
 */
package ru.bartwell.exfilepicker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.landanex.dev.photovideolocker.Exiter_pvl;
import com.landanex.dev.photovideolocker.FilePicker.FilePicker_ListView_pvl;
import com.landanex.dev.photovideolocker.ImageSlider.FullScreenViewActivity_pvl;
import com.landanex.dev.photovideolocker.ImageSlider.adapter.FullScreenImageAdapter_pvl;
import com.landanex.dev.photovideolocker.ImageSlider.helper.Utils_pvl;
import com.landanex.dev.photovideolocker.Media_Picker.Main_MediaPicker_pvl;
import com.landanex.dev.photovideolocker.More_From_Us_pvl;
import com.landanex.dev.photovideolocker.R;
import com.landanex.dev.photovideolocker.Settings_pvl;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The vault browser: the open folder's sub-folders, then its photos and videos in the viewer's
 * order. Started for a result it hands a tapped file back; started alone it opens the viewer.
 * With "ViewType" 2 it shows one item per row.
 */
public class ExFilePickerActivity_pvl extends Activity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, View.OnClickListener {
    /**
     * Request code for the media picker started by the Add button; onActivityResult checks for it.
     */
    private static final int REQUEST_IMPORT = 1;
    /**
     * root is the vault's top folder and bounds where Back can go; current_dir is the folder on
     * screen.
     */
    File root, current_dir;
    boolean list_view;
    TextView tv_title;
    GridView gv_files;
    Button btn_add, btn_settings, btn_more, btn_view;
    /**
     * The grid rows in display order, folders first and then media. file_paths holds only the
     * media, so a media row's grid position differs from its pos by the number of folders. For
     * example, with folder z followed by a.png and b.jpg, b.jpg is row 2 but pos 1.
     */
    ArrayList<File> items = new ArrayList<File>();
    ArrayList<String> file_paths = new ArrayList<String>();
    FilesAdapter adapter = new FilesAdapter();
    SharedPreferences sp_password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exfilepicker_pvl);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);

        // The image loader is a process-wide singleton, so it is configured here only if nothing
        // configured it earlier.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
        }
        sp_password = getSharedPreferences("Photo_Vault_password", MODE_PRIVATE);
        // The root path comes from a stored setting. Without that setting it falls back to the
        // app's private folder from getDir("Photo_Vault_RoorDirectory").
        root = new File(getSharedPreferences("Photo_Vault_RoorDirectory_info", MODE_PRIVATE)
                .getString("Photo_Vault_RoorDirectory_path", getDir("Photo_Vault_RoorDirectory", MODE_PRIVATE).getAbsolutePath()));
        // Any other ViewType value, or none at all, means grid mode.
        list_view = getIntent().getIntExtra("ViewType", 0) == 2;

        tv_title = (TextView) findViewById(R.id.tv_title);
        gv_files = (GridView) findViewById(R.id.gv_files);
        btn_add = (Button) findViewById(R.id.btn_add);
        btn_settings = (Button) findViewById(R.id.btn_settings);
        btn_more = (Button) findViewById(R.id.btn_more);
        btn_view = (Button) findViewById(R.id.btn_view);
        // List mode changes only the column count and the toggle's label; the same adapter and
        // item layout serve both modes.
        if (list_view) {
            gv_files.setNumColumns(1);
            btn_view.setText("Grid view");
        }
        gv_files.setAdapter(adapter);
        gv_files.setOnItemClickListener(this);
        gv_files.setOnItemLongClickListener(this);
        btn_add.setOnClickListener(this);
        btn_settings.setOnClickListener(this);
        btn_more.setOnClickListener(this);
        btn_view.setOnClickListener(this);

        // The folder to open: the "selected" extra, else the one-time hint in Read_Directory,
        // else the vault's root.
        SharedPreferences sp_directory_toread = getSharedPreferences("Read_Directory", MODE_PRIVATE);
        String directory_toread = sp_directory_toread.getString("directory_toread", "");
        // The hint is removed as soon as it is read, even when a "selected" extra takes
        // precedence, so it is used at most once.
        sp_directory_toread.edit().remove("directory_toread").commit();
        String selected = getIntent().getStringExtra("selected");
        if (selected != null) {
            open_folder(new File(selected));
        } else if (new File(directory_toread).isDirectory()) {
            open_folder(new File(directory_toread));
        } else {
            open_folder(root);
        }
    }

    /**
     * Rebuilds items from scratch and then notifies the adapter. Navigation, import results and
     * hiding all go through here.
     */
    void open_folder(File dir) {
        current_dir = dir;
        tv_title.setText(dir.getName());
        items.clear();
        boolean show_hidden = sp_password.getString("Hidden_Mode", "disable").equals("enable");
        // For example, "/v/Capture~/v/Gallary Import" splits into two paths, and a folder is
        // hidden only on an exact absolute-path match.
        List<String> hidden_folder_list = Arrays.asList(sp_password.getString("hidden_folder_list", "").split("~"));
        // listFiles returns null for a folder it cannot read, which leaves only the media part of
        // the list.
        File[] files = dir.listFiles();
        if (files != null) {
            // Sorted by path name, so folders appear in the same name order the media list uses.
            Arrays.sort(files);
            for (File file : files) {
                if (file.isDirectory() && (show_hidden || !hidden_folder_list.contains(file.getAbsolutePath()))) {
                    items.add(file);
                }
            }
        }
        // Must be set before getFilePaths, which reads it to choose the folder it lists.
        FullScreenViewActivity_pvl.PHOTO_ALBUM = dir.getAbsolutePath();
        file_paths = new Utils_pvl(this).getFilePaths();
        for (String path : file_paths) {
            items.add(new File(path));
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        File file = items.get(position);
        if (file.isDirectory()) {
            open_folder(file);
            return;
        }
        // This is the index in the media list, not the grid position, and it is what the viewer
        // receives as "pos".
        int pos = file_paths.indexOf(file.getAbsolutePath());
        // When a caller is waiting for a result, the choice goes back as a one-name parcel plus
        // the folder and pos. Otherwise the viewer is started directly. Either way this screen
        // then finishes.
        if (getCallingActivity() != null) {
            ArrayList<String> names = new ArrayList<String>();
            names.add(file.getName());
            Intent intent = new Intent();
            // The key is the parcel class's canonical name, so the receiver has to look it up by
            // that same name.
            intent.putExtra(ExFilePickerParcelObject_pvl.class.getCanonicalName(), new ExFilePickerParcelObject_pvl(current_dir.getAbsolutePath(), names, 1));
            intent.putExtra("currentdir", current_dir.getAbsolutePath());
            intent.putExtra("pos", pos);
            setResult(RESULT_OK, intent);
        } else {
            Intent i = new Intent(this, FullScreenViewActivity_pvl.class);
            i.putExtra("pos", pos);
            i.putExtra("PHOTO_ALBUM", current_dir.getAbsolutePath());
            startActivity(i);
        }
        finish();
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        final File file = items.get(position);
        // A file returns false, so only folders offer hiding.
        if (!file.isDirectory()) {
            return false;
        }
        new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle)
                .setTitle("Hide this folder?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String folder_to_hide = sp_password.getString("hidden_folder_list", "");
                        String path = file.getAbsolutePath();
                        // A path already in the list is not added twice. Otherwise the list gains
                        // "~" + path, or becomes just the path when it was empty.
                        if (!Arrays.asList(folder_to_hide.split("~")).contains(path)) {
                            sp_password.edit().putString("hidden_folder_list", folder_to_hide.equals("") ? path : folder_to_hide + "~" + path).commit();
                        }
                        // The folder is reopened so the newly hidden folder drops out, unless
                        // Hidden_Mode keeps it listed.
                        open_folder(current_dir);
                    }
                })
                .setNegativeButton("No", null)
                .show();
        return true;
    }

    @Override
    public void onClick(View v) {
        // Add waits for a result so the grid can then show the folder the files were copied into.
        if (v == btn_add) {
            Intent i = new Intent(this, Main_MediaPicker_pvl.class);
            i.putExtra("Current_directory_path", current_dir.getAbsolutePath());
            i.putExtra("Current_directory_name", current_dir.getName());
            startActivityForResult(i, REQUEST_IMPORT);
        } else if (v == btn_settings) {
            startActivity(new Intent(this, Settings_pvl.class));
            // Settings replaces this screen instead of stacking on top of it.
            finish();
        } else if (v == btn_more) {
            startActivity(new Intent(this, More_From_Us_pvl.class));
        } else if (list_view) {
            getSharedPreferences("Read_Directory", MODE_PRIVATE).edit().putString("directory_toread", current_dir.getAbsolutePath()).commit();
            startActivity(new Intent(this, ExFilePickerActivity_pvl.class));
            finish();
        } else {
            Intent i = new Intent(this, FilePicker_ListView_pvl.class);
            i.putExtra("selected", current_dir.getAbsolutePath());
            startActivity(i);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Main_MediaPicker_pvl answers 123 with the folder the files went to.
        if (requestCode == REQUEST_IMPORT && resultCode == 123 && data != null && data.getStringExtra("Current_directory_path") != null) {
            // The answer can name a different folder from the one open, and that folder is opened.
            open_folder(new File(data.getStringExtra("Current_directory_path")));
        }
    }

    @Override
    public void onBackPressed() {
        // The separator keeps the root itself, and a sibling such as "/vault2" next to root
        // "/vault", from counting as inside the root. For example, with root /v, Back at
        // /v/Capture goes up to /v, and Back at /v exits.
        if (current_dir.getAbsolutePath().startsWith(root.getAbsolutePath() + File.separator)) {
            open_folder(current_dir.getParentFile());
            return;
        }
        super.onBackPressed();
        // Exiter_pvl calls finishAffinity when it starts, so the whole task closes, not just this
        // screen.
        startActivity(new Intent(getApplicationContext(), Exiter_pvl.class));
        finishAffinity();
    }

    class FilesAdapter extends BaseAdapter {

        public int getCount() {
            return items.size();
        }

        public Object getItem(int position) {
            return items.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused, and every part of the row is set again below so nothing
            // from the previous item stays.
            View vi = convertView != null ? convertView : getLayoutInflater().inflate(R.layout.exfilepicker_item_pvl, parent, false);
            File file = items.get(position);
            ImageView iv_thumb = (ImageView) vi.findViewById(R.id.iv_thumb);
            ((TextView) vi.findViewById(R.id.tv_name)).setText(file.getName());
            // Videos are recognised by file extension, using the same rule as the full-screen
            // pager.
            if (file.isDirectory() || FullScreenImageAdapter_pvl.isVideo(file.getName())) {
                // Cancels any pending thumbnail load on a recycled view, so a late photo cannot
                // replace the folder or video icon.
                ImageLoader.getInstance().cancelDisplayTask(iv_thumb);
                iv_thumb.setImageResource(file.isDirectory() ? R.drawable.folder_pvl : R.drawable.video_pvl);
            } else {
                ImageLoader.getInstance().displayImage(Uri.fromFile(file).toString(), iv_thumb);
            }
            return vi;
        }
    }
}
