/*
 * A content provider for tests, registered under the "media" authority, so the image Uris that
 * serve() returns resolve to real files on disk. serve() fills the static list and hands out Uris
 * whose last segment is the file's 1-based position. query() uses that position to pick rows, or
 * returns all of them.
 */
package com.landanex.dev.photovideolocker;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Serves files as MediaStore photos under the "media" authority: content://media/external/images/media/<id>. */
public class TestMediaProvider extends ContentProvider {
    /**
     * Static, so serve() and the provider instance that Robolectric creates share the same list.
     */
    static final List<File> files = new ArrayList<>();

    /** Registers the provider for the given files and returns their content Uris. */
    static List<Uri> serve(File... served) {
        // Clearing first makes ids restart at 1 on each call.
        files.clear();
        List<Uri> uris = new ArrayList<>();
        for (File f : served) {
            files.add(f);
            // The id is the list size after adding, so the third file gets ".../images/media/3".
            uris.add(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(files.size())));
        }
        Robolectric.setupContentProvider(TestMediaProvider.class, "media");
        return uris;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection);
        // Any path with "video" in it returns an empty cursor.
        if (uri.getPath().contains("video")) return cursor;
        String last = uri.getLastPathSegment();
        for (int id = 1; id <= files.size(); id++) {
            // A last segment of "media" matches every file; otherwise only the matching id does.
            // For example, ".../media/2" returns files.get(1) alone, and an unknown id returns no
            // rows.
            if (!last.equals("media") && !last.equals(String.valueOf(id))) continue;
            File f = files.get(id - 1);
            Object[] row = new Object[projection.length];
            for (int c = 0; c < projection.length; c++) {
                String column = projection[c];
                // _ID gets the id and DISPLAY_NAME the file name; every other column requested
                // gets the file's absolute path.
                row[c] = column.equals(MediaStore.MediaColumns._ID) ? (Object) id
                        : column.equals(MediaStore.MediaColumns.DISPLAY_NAME) ? f.getName() : f.getAbsolutePath();
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override public boolean onCreate() { return true; }
    /**
     * Every Uri reports "image/jpeg", the .mp4 file included.
     */
    @Override public String getType(Uri uri) { return "image/jpeg"; }
    @Override public Uri insert(Uri uri, ContentValues values) { return null; }
    @Override public int delete(Uri uri, String s, String[] a) { return 0; }
    @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
}
