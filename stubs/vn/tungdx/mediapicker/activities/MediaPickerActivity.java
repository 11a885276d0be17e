/*
 * Small working replacement for the media picker library (vn.tungdx.mediapicker), not served
 * here: lists the device's photos and videos from MediaStore by name, built in code; Done returns
 * the checked ones, back returns nothing.
 */
package vn.tungdx.mediapicker.activities;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import vn.tungdx.mediapicker.MediaItem;
import vn.tungdx.mediapicker.MediaOptions;

public class MediaPickerActivity extends Activity {
    private static final String EXTRA_MEDIA_OPTIONS = "extra_media_options";
    private static final String EXTRA_MEDIA_SELECTED = "extra_media_selected";
    private final ArrayList<MediaItem> mediaItems = new ArrayList<MediaItem>();
    private final ArrayList<String> names = new ArrayList<String>();
    private ListView listView;

    public static void open(Activity activity, int requestCode, MediaOptions options) {
        Intent intent = new Intent(activity, MediaPickerActivity.class);
        intent.putExtra(EXTRA_MEDIA_OPTIONS, options);
        activity.startActivityForResult(intent, requestCode);
    }

    public static List<MediaItem> getMediaItemSelected(Intent intent) {
        return intent.getParcelableArrayListExtra(EXTRA_MEDIA_SELECTED);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MediaOptions options = getIntent().getParcelableExtra(EXTRA_MEDIA_OPTIONS);
        // One flag covers both kinds here: if either multi option is set, photos and videos can
        // both be picked many at a time, while the library keeps the two options apart.
        boolean multi = options != null && (options.canSelectMultiPhoto || options.canSelectMultiVideo);

        load(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaItem.PHOTO);
        load(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaItem.VIDEO);

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        listView = new ListView(this);
        listView.setChoiceMode(multi ? ListView.CHOICE_MODE_MULTIPLE : ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<String>(this, multi ? android.R.layout.simple_list_item_multiple_choice
                : android.R.layout.simple_list_item_single_choice, names));
        layout.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        Button done = new Button(this);
        done.setText("Done");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<MediaItem> selected = new ArrayList<MediaItem>();
                SparseBooleanArray checked = listView.getCheckedItemPositions();
                for (int i = 0; i < mediaItems.size(); i++) {
                    if (checked != null && checked.get(i)) {
                        selected.add(mediaItems.get(i));
                    }
                }
                setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(EXTRA_MEDIA_SELECTED, selected));
                finish();
            }
        });
        layout.addView(done);
        setContentView(layout);
    }

    private void load(Uri contentUri, int type) {
        Cursor cursor = getContentResolver().query(contentUri,
                new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DISPLAY_NAME}, null, null, null);
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            mediaItems.add(new MediaItem(type, ContentUris.withAppendedId(contentUri, cursor.getLong(0))));
            names.add(cursor.getString(1));
        }
        cursor.close();
    }
}
