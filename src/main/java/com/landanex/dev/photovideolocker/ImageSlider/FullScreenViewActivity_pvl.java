/*
 * Shows image files as a full-screen swipeable pager, with screenshots blocked by FLAG_SECURE. The
 * pager pages over the list utils.getFilePaths() returns and opens at the entry equal to the
 * PHOTO_ALBUM_IMAGE extra, or at the "pos" extra when no entry matches. A banner ad loads unless
 * the "Inapp_Purchase" preferences hold "yes" for "removead_purchased". Pressing back saves the
 * PHOTO_ALBUM extra under "directory_toread" and hands control to ExFilePickerActivity_pvl.
 */
package com.landanex.dev.photovideolocker.ImageSlider;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.landanex.dev.photovideolocker.ImageSlider.adapter.FullScreenImageAdapter_pvl;
import com.landanex.dev.photovideolocker.ImageSlider.helper.Utils_pvl;
import com.landanex.dev.photovideolocker.R;

import java.util.Arrays;
import java.util.List;

import ru.bartwell.exfilepicker.ExFilePickerActivity_pvl;

public class FullScreenViewActivity_pvl extends Activity {

	private Utils_pvl utils;
	private FullScreenImageAdapter_pvl adapter;
	private ViewPager viewPager;
	/**
	 * Static, so the values outlive this instance and each launch overwrites them; onBackPressed
	 * reads PHOTO_ALBUM from here.
	 */
	public static String PHOTO_ALBUM="";
	public static String PHOTO_ALBUM_IMAGE="";
	public static final List<String> FILE_EXTN = Arrays.asList("jpg", "jpeg", "png","mp4",".thumbnail",
			"thumbnails","avi","3gp","mov");

	AdView adView; public static AdRequest adRequest;
	String removead_purchased="no"; SharedPreferences sp_inapp; SharedPreferences.Editor editor_inapp;
	LinearLayout ll_add; String deviceId; String android_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fullscreen_view_pvl);

		viewPager = (ViewPager) findViewById(R.id.pager);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);

		adView=(AdView)findViewById(R.id.adView);

		utils = new Utils_pvl(this);

		// get intent data
		Intent i = getIntent();

		// Selected image id
		int position = i.getIntExtra("pos", 0);

		// Both are null when the caller omits them; a null PHOTO_ALBUM_IMAGE simply matches no
		// path in the loop below.
		PHOTO_ALBUM=i.getStringExtra("PHOTO_ALBUM");
		PHOTO_ALBUM_IMAGE=i.getStringExtra("PHOTO_ALBUM_IMAGE");

		sp_inapp=getSharedPreferences("Inapp_Purchase", 0);
		removead_purchased=sp_inapp.getString("removead_purchased", "no");

		ll_add=(LinearLayout)findViewById(R.id.ll_add);

		adapter = new FullScreenImageAdapter_pvl(FullScreenViewActivity_pvl.this,
				utils.getFilePaths());

		viewPager.setAdapter(adapter);

		// displaying selected image first
		for(int j=0;j<utils.getFilePaths().size();j++){
			if(utils.getFilePaths().get(j).equals(PHOTO_ALBUM_IMAGE)){
				position=j;
			}
		}

		viewPager.setCurrentItem(position);

		sp_inapp=getSharedPreferences("Inapp_Purchase", 0);
		editor_inapp=sp_inapp.edit();

		// Only the exact string "yes" hides the ad row; a missing key reads as "no" and the ad
		// loads.
		if(sp_inapp.getString("removead_purchased", "no").equals("yes")){
			ll_add.setVisibility(View.GONE);
		}else {
			load_google_ad();
		}
	}

	 //load google add
	public void load_google_ad(){
		adView.setVisibility(View.VISIBLE);

		// Each call builds a new request into the shared static field, marked for one test device.
		adRequest = new AdRequest.Builder()
				.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
				.build();
		adView.loadAd(adRequest);

		adView.setAdListener(new AdListener() {
			@Override
			public void onAdFailedToLoad(int error) {
				//when ad fail to load
				super.onAdFailedToLoad(error);
			}

		});
	}


	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The album path is stored before the picker starts, and commit writes it synchronously,
		// so the write completes before startActivity runs.
		SharedPreferences sp_directory_toread=getSharedPreferences("Read_Directory", MODE_PRIVATE);
		SharedPreferences.Editor editor_directory_toread=sp_directory_toread.edit();
		editor_directory_toread.putString("directory_toread",PHOTO_ALBUM);
		editor_directory_toread.commit();

		Intent intent = new Intent(this, ExFilePickerActivity_pvl.class);
		startActivity(intent);
		finish();

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
