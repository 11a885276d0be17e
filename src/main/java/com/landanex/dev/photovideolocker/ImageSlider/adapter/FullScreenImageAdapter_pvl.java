/*
 * Feeds a ViewPager one full-screen page per path in the list it is given, in list order. Each
 * page is inflated from one layout that holds both an image view and a video view, and the file's
 * extension picks which one is shown. Pages are their own keys: instantiateItem returns the view
 * it adds, isViewFromObject compares by identity, and destroyItem removes that same view.
 */
package com.landanex.dev.photovideolocker.ImageSlider.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import com.landanex.dev.photovideolocker.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FullScreenImageAdapter_pvl extends PagerAdapter {
    /**
     * Matched against the lowercased text after the last dot, so "clip.MP4" counts as a video.
     */
    private static final List<String> VIDEO_EXTN = Arrays.asList("mp4", "avi", "3gp", "mov");
    private Activity _activity;
    private ArrayList<String> _imagePaths;

    /**
     * The list is held, not copied, so the page count and page order follow it.
     */
    public FullScreenImageAdapter_pvl(Activity activity, ArrayList<String> imagePaths) {
        this._activity = activity;
        this._imagePaths = imagePaths;
    }

    @Override
    public int getCount() {
        return this._imagePaths.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = (LayoutInflater) _activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is false because the page is added to the container by hand below, exactly
        // once.
        View viewLayout = inflater.inflate(R.layout.fullscreen_image_pvl, container, false);
        String path = _imagePaths.get(position);

        // A video page hides the image view and attaches a media controller anchored to the video
        // view. Only the path is set here, and playback is not started.
        if (isVideo(path)) {
            VideoView videoDisplay = (VideoView) viewLayout.findViewById(R.id.videoDisplay);
            viewLayout.findViewById(R.id.imgDisplay).setVisibility(View.GONE);
            videoDisplay.setVisibility(View.VISIBLE);
            MediaController mediaController = new MediaController(_activity);
            mediaController.setAnchorView(videoDisplay);
            videoDisplay.setMediaController(mediaController);
            videoDisplay.setVideoPath(path);
        } else {
            ImageView imgDisplay = (ImageView) viewLayout.findViewById(R.id.imgDisplay);
            // decodeFile returns null for a file it cannot decode, which leaves the image view
            // empty.
            imgDisplay.setImageBitmap(BitmapFactory.decodeFile(path));
        }

        container.addView(viewLayout);
        return viewLayout;
    }

    /** Whether the file plays as a video here (the vault browser shows it with a video placeholder). */
    public static boolean isVideo(String path) {
        // A name with no dot gives lastIndexOf -1, so the whole name is tested; for example
        // "a.b.mov" yields "mov" and counts as a video.
        return VIDEO_EXTN.contains(path.substring(path.lastIndexOf(".") + 1).toLowerCase());
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
