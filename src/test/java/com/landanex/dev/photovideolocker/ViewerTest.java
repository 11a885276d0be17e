/*
 * Tests the full-screen viewer built from a folder path and a start position. It checks that media
 * files become pages, images shown as pictures and videos in the video view, and that other files
 * are skipped. Back must record the folder and reopen the browser, and the banner shows unless ads
 * are removed.
 */
package com.landanex.dev.photovideolocker;

import static com.landanex.dev.photovideolocker.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.landanex.dev.photovideolocker.ImageSlider.FullScreenViewActivity_pvl;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

import ru.bartwell.exfilepicker.ExFilePickerActivity_pvl;

@RunWith(RobolectricTestRunner.class)
public class ViewerTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * PHOTO_ALBUM carries the folder path and pos the page to open first.
     */
    FullScreenViewActivity_pvl view(File album, int pos) {
        return Robolectric.buildActivity(FullScreenViewActivity_pvl.class, new Intent()
                .putExtra("PHOTO_ALBUM", album.getAbsolutePath()).putExtra("pos", pos)).setup().get();
    }

    @Test public void theViewerPagesThroughTheFolderMediaAndBackReopensTheBrowser() throws Exception {
        File album = tmp.getRoot();
        // Real 4x4 PNGs are written so the image pages can decode them into drawables.
        for (String name : new String[]{"a.png", "b.png"}) {
            try (FileOutputStream out = new FileOutputStream(new File(album, name))) {
                Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        SplashTest.file(album, "c.mp4");
        // notes.txt must be skipped, leaving three pages: a.png, b.png and c.mp4.
        SplashTest.file(album, "notes.txt");
        FullScreenViewActivity_pvl viewer = view(album, 1);
        ViewPager pager = viewer.findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        int photos = 0, videos = 0;
        // Only attached pages are counted; with page 1 current, ViewPager's default offscreen
        // limit of one keeps pages 0, 1 and 2 attached, so all three are seen.
        for (int i = 0; i < pager.getChildCount(); i++) {
            ViewGroup page = (ViewGroup) pager.getChildAt(i);
            ImageView image = page.findViewById(R.id.imgDisplay);
            if (image.getVisibility() == View.VISIBLE && image.getDrawable() != null) photos++;
            if (page.findViewById(R.id.videoDisplay).getVisibility() == View.VISIBLE) videos++;
        }
        assertEquals(2, photos);
        assertEquals(1, videos);

        viewer.onBackPressed();
        // Back stores the album path as directory_toread before it starts the file browser.
        assertEquals(album.getAbsolutePath(), prefs("Read_Directory").getString("directory_toread", null));
        started(viewer, ExFilePickerActivity_pvl.class);
    }

    @Test public void bannerLoadsUnlessAdsAreRemoved() {
        // adRequest is static, so it is cleared first to show that this launch builds it.
        FullScreenViewActivity_pvl.adRequest = null;
        assertEquals(View.VISIBLE, view(tmp.getRoot(), 0).findViewById(R.id.ll_add).getVisibility());
        assertNotNull(FullScreenViewActivity_pvl.adRequest);

        prefs("Inapp_Purchase").edit().putString("removead_purchased", "yes").commit();
        // With ads removed, the banner container must be hidden.
        assertEquals(View.GONE, view(tmp.getRoot(), 0).findViewById(R.id.ll_add).getVisibility());
    }
}
