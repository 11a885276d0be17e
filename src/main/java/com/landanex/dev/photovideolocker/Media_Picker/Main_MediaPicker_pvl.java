/*
 * Lets the user pick several photos and videos through MediaPickerActivity, copies them into a
 * vault directory, then optionally deletes the originals. onCreate reads the target directory from
 * the "Current_directory_path" and "Current_directory_name" extras and opens the picker at once;
 * onActivityResult, matched by REQUEST_MEDIA, copies each picked file with copy_files and drops
 * failures from mMediaSelectedList. When the target is the vault root, files go to its "Gallary
 * Import" subfolder instead. A dialog then asks whether to delete the originals, and either answer
 * finishes with result code 123 carrying the output directory and the last file's name and folder.
 */
package com.landanex.dev.photovideolocker.Media_Picker;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.landanex.dev.photovideolocker.FilePicker.FilePicker_Main_pvl;
import com.landanex.dev.photovideolocker.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import vn.tungdx.mediapicker.MediaItem;
import vn.tungdx.mediapicker.MediaOptions;
import vn.tungdx.mediapicker.activities.MediaPickerActivity;

public class Main_MediaPicker_pvl extends Activity {
    Bundle extras;
    String outputpath;
    String outputname;
    String input_filename;
    String input_file_path;
    /**
     * Assigned during import only when the target is the vault root; being public static, it stays
     * readable after this screen closes.
     */
    public static File Photo_Vault_Gallary_Import;
    /**
     * Ties the picker launch in onCreate to the result check in onActivityResult.
     */
    private static final int REQUEST_MEDIA = 100;
    ProgressDialog pdia;
    public static AdRequest adRequest;
    /**
     * Null until a pick returns, so onCreate hands null to setMediaListSelected.
     */
    private List<MediaItem> mMediaSelectedList;
    String deviceId;
    String android_id;
    String removead_purchased="no"; SharedPreferences sp_inapp;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.media_picker_pvl);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);

        pdia=new ProgressDialog(Main_MediaPicker_pvl.this);

        // If the activity starts without extras, the exception is swallowed and outputpath and
        // outputname stay null; each item's copy then throws on outputname.equals and is counted
        // as failed.
        try {
            extras = getIntent().getExtras();

            outputpath = extras.getString("Current_directory_path", "");
            outputname = extras.getString("Current_directory_name", "");
        }catch (Exception e){

        }

        //ask to permission for write
        if (!weHavePermissionTowriteExternalStorage()) {
            // The request is asynchronous, so the picker below opens without waiting for the
            // user's answer.
            requestwriteExternalStoragePermissionFirst();
        }


        sp_inapp=getSharedPreferences("Inapp_Purchase", 0);
        removead_purchased=sp_inapp.getString("removead_purchased", "no");

        MediaOptions.Builder builder = new MediaOptions.Builder();
        MediaOptions options = builder

                // set true if you want to pick multi photo
                .canSelectMultiPhoto(true)

                // set true if you want to pick multi video
                .canSelectMultiVideo(true)

                // allow picking both photos and videos
                .canSelectBothPhotoVideo()

                // preselect the previously chosen media
                .setMediaListSelected(mMediaSelectedList)
                .build();
        // All further work happens when this picker returns to onActivityResult.
        MediaPickerActivity.open(Main_MediaPicker_pvl.this, REQUEST_MEDIA, options);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_MEDIA){
            // A result other than RESULT_OK skips copying and leaves mMediaSelectedList unchanged,
            // so on a first pick it is still null and the screen closes below.
            if (resultCode == RESULT_OK) {
                mMediaSelectedList = MediaPickerActivity.getMediaItemSelected(data);
                if (mMediaSelectedList != null) {
                    pdia.setMessage("Loading...");
                    pdia.setCancelable(false);
                    pdia.setCanceledOnTouchOutside(false);
                    pdia.show();
                    List<MediaItem> failed = new ArrayList<MediaItem>();
                    for (MediaItem mediaItem : mMediaSelectedList) {
                        // copy each selected file into the current directory
                        try {
                        // Splits the origin path at its last slash; for /storage/DCIM/a.jpg the
                        // name is a.jpg and the folder /storage/DCIM. A path with no slash makes
                        // the second substring throw, so that item fails. These fields are
                        // overwritten per item, so the result extras carry only the last processed
                        // item's values.
                        input_filename=mediaItem.getPathOrigin(Main_MediaPicker_pvl.this).substring(mediaItem.getPathOrigin(Main_MediaPicker_pvl.this).lastIndexOf("/")+1);
                        input_file_path=mediaItem.getPathOrigin(Main_MediaPicker_pvl.this).substring(0,mediaItem.getPathOrigin(Main_MediaPicker_pvl.this).lastIndexOf("/"));
                        File inputfile=new File(mediaItem.getPathOrigin(Main_MediaPicker_pvl.this));
                        File outputfile=new File(outputpath+"/"+input_filename);

                        // Broadcasts a scan of the output directory, not the copied file, and does
                        // so before the copy runs.
                        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        File f = new File(outputpath);
                        Uri contentUri = Uri.fromFile(f);
                        mediaScanIntent.setData(contentUri);
                        sendBroadcast(mediaScanIntent);

                        // Compares by name only, so any target folder whose name equals the vault
                        // root's name also takes this branch.
                        if(outputname.equals(FilePicker_Main_pvl.Photo_Vault_RoorDirectory.getName())){
                            Photo_Vault_Gallary_Import=new File(FilePicker_Main_pvl.Photo_Vault_RoorDirectory,"Gallary Import");
                            if(!Photo_Vault_Gallary_Import.exists()){
								Photo_Vault_Gallary_Import.mkdirs();
							}
                            File op=new File(Photo_Vault_Gallary_Import.getAbsolutePath()+"/"+input_filename);
                            copy_files(inputfile,op);
                            // From here on outputpath points at the import folder, and that is the
                            // directory returned to the caller; outputname is unchanged, so later
                            // items keep taking this branch.
                            outputpath=Photo_Vault_Gallary_Import.getAbsolutePath();
                        }else {
                            copy_files(inputfile, outputfile);
                        }
                    }catch (Exception e){
                            // An item that was not copied keeps its original: it leaves the list
                            // whose originals Yes deletes, and the count is shown.
                            failed.add(mediaItem);
                        }
                    }
                    mMediaSelectedList.removeAll(failed);
                    if (!failed.isEmpty()) {
                        Toast.makeText(getApplicationContext(), "Not copied: " + failed.size(), Toast.LENGTH_SHORT).show();
                    }
                    pdia.dismiss();
				}else {
                    finish();
                    Intent intent = new Intent(Main_MediaPicker_pvl.this, FilePicker_Main_pvl.class);
                    startActivity(intent);
                }
			}

            // A cancelled pick, or one with nothing copied, closes this screen without asking.
            if (mMediaSelectedList == null || mMediaSelectedList.isEmpty()) {
                finish();
                return;
            }
            AlertDialog.Builder alert;

            // The app's dialog style is applied only above API 23.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                alert = new AlertDialog.Builder(Main_MediaPicker_pvl.this, R.style.AppCompatAlertDialogStyle);
            } else {
                alert = new AlertDialog.Builder(Main_MediaPicker_pvl.this);
            }

            alert.setTitle("Do you want to delete original file?");

            // Null listeners here, with click handlers set on the buttons in onShow, mean a click
            // does not auto-dismiss the dialog.
            alert.setPositiveButton("Yes", null);
            alert.setNegativeButton("No", null);
            alert.setCancelable(false);

            // The buttons exist only once the dialog is shown, so their handlers are attached in
            // onShow rather than on the builder.
            final AlertDialog mAlertDialog = alert.create();

            mAlertDialog.setOnShowListener(new DialogInterface.OnShowListener() {

                @Override
                public void onShow(DialogInterface dialog) {

                    Button b = mAlertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                    b.setTextColor(ContextCompat.getColor(Main_MediaPicker_pvl.this.getApplicationContext(),R.color.colorPrimary));
                    b.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            // An exception anywhere in this handler is swallowed, leaving the
                            // dialog open with no result set.
                            try {
                                if (mMediaSelectedList != null) {
                                    pdia.setMessage("Loading...");
                                    pdia.setCancelable(false);
                                    pdia.setCanceledOnTouchOutside(false);
                                    pdia.show();
                                    // Only items that copied remain in the list, so only their
                                    // originals are deleted.
                                    for (MediaItem mediaItem : mMediaSelectedList) {
                                        // delete the original file
                                        File f = new File(mediaItem.getPathOrigin(Main_MediaPicker_pvl.this.getApplicationContext()));
                                        deleteOriginal(f);
                                    }

                                    pdia.dismiss();

                                    Toast.makeText(Main_MediaPicker_pvl.this.getApplicationContext(), "Moved", Toast.LENGTH_SHORT).show();
                                    Intent intent = new Intent();
                                    intent.putExtra("Message", "ok");
                                    intent.putExtra("input_file_path", input_file_path);
                                    intent.putExtra("input_filename", input_filename);
                                    intent.putExtra("Current_directory_path", outputpath);
                                    // Yes and No return the same code and extras; only the toast
                                    // text differs between them.
                                    setResult(123, intent);
                                    finish();
                                }
                            } catch (Exception e) {

                            }
                        }
                    });

                    Button b1 = mAlertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                    b1.setTextColor(ContextCompat.getColor(Main_MediaPicker_pvl.this.getApplicationContext(),R.color.colorPrimary));
                    b1.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            // No leaves the originals in place; the copies already made stay in
                            // the output directory.
                            Toast.makeText(Main_MediaPicker_pvl.this.getApplicationContext(), "Copied", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent();
                            intent.putExtra("Message", "ok");
                            intent.putExtra("input_file_path", input_file_path);
                            intent.putExtra("input_filename", input_filename);
                            intent.putExtra("Current_directory_path", outputpath);
                            setResult(123, intent);
                            finish();
                        }
                    });


                }
            });
            mAlertDialog.show();
		}
	}
	//check permission
	private boolean weHavePermissionTowriteExternalStorage(){
		// True only when WRITE_EXTERNAL_STORAGE is already granted.
		return ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
	}

	//request for permission
	private void requestwriteExternalStoragePermissionFirst(){
		// Both branches send the same request, so no rationale is shown before it.
		if(ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)){
			requestForResultwriteExternalStoragePermission();
		}
		else{
			requestForResultwriteExternalStoragePermission();
		}
	}

	private void requestForResultwriteExternalStoragePermission(){
		// 112 is the request code onRequestPermissionsResult checks.
		ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 112);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permission, int[] grantaccepted) {
		super.onRequestPermissionsResult(requestCode, permission, grantaccepted);

		// Any denial, or a result for another code, triggers a new request, so a user who declines
		// is asked again, unless they chose not to be asked again. The 112 must match the code used
		// in requestForResultwriteExternalStoragePermission.
		if ((requestCode != 112 || grantaccepted.length <= 0 || grantaccepted[0] != PackageManager.PERMISSION_GRANTED)
				&& ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
			requestwriteExternalStoragePermissionFirst();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	//copy files
	public void copy_files(File source,File dest) throws IOException {
		// Copies only when the source exists; a missing source returns without creating dest and
		// without throwing, so the caller treats that item as copied.
		try {
			if (source.exists()) {
				// try-with-resources closes both streams even when a read or write throws.
				try (InputStream in = new FileInputStream(source);
					 OutputStream out = new FileOutputStream(dest)) {

				// Copy the bits from input stream to output stream
				byte[] buf = new byte[1024];
				int len;
				while ((len = in.read(buf)) > 0) {
					out.write(buf, 0, len);
				}
				}
			}
		}catch(Exception e){
			// Rethrown after logging so onActivityResult records the item as failed; a dest partly
			// written before the error is left in place.
			e.printStackTrace();
			throw e;
		}
	}


    /**
     * Deletes the file and, only when it existed, broadcasts a scan of its path so the media index
     * can drop the entry.
     */
    public boolean deleteOriginal(File path) {
        if( path.exists() ) {
            File f=new File(path.getAbsolutePath());
            f.getAbsoluteFile().delete();
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.fromFile(new File(path.getPath()));
            mediaScanIntent.setData(contentUri);
            sendBroadcast(mediaScanIntent);
        }
        return( path.delete() ); }

    @Override
    protected void onResume() {
        super.onResume();

        // sp_inapp is assigned in onCreate, which runs before onResume, so it is non-null here.
        removead_purchased=sp_inapp.getString("removead_purchased", "no");

    }

}
