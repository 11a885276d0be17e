/*
 * Entry screen that creates the private "Photo_Vault_RoorDirectory" directory with an "Inbox"
 * subfolder, both held in static fields for other code. When it is started by a single or multiple
 * share intent, a background thread resolves each shared content Uri to a file path through
 * MediaStore, copies the file into Inbox, and records Inbox's path under "directory_toread" in
 * "Read_Directory". After that it waits one second on the main thread and opens Permission.
 * Billing, created only when a connection is detected, refreshes the stored "removead_purchased"
 * flag from owned purchases.
 */
package com.landanex.dev.photovideolocker;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class Splash_pvl extends Activity implements BillingProcessor.IBillingHandler{

        // File Directory to Store Photos
        public static File Photo_Vault_RoorDirectory;
        /**
         * getRealPathFromUri builds its destination from this static, so it depends on onCreate
         * having set it first.
         */
        public static File Photo_Vault_inbox;
        BillingProcessor billingProcessor;
        ConnectionDetector_pvl cd;
        SharedPreferences.Editor editor_inapp;
        SharedPreferences sp_inapp;

@Override
protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_pvl);

        cd=new ConnectionDetector_pvl(Splash_pvl.this);
        if(cd.isConnectingToInternet())
        {
            billingProcessor = new BillingProcessor(this, getResources().getString(R.string.base64), this);
        }
        sp_inapp=getSharedPreferences("Inapp_Purchase",0);
        editor_inapp=sp_inapp.edit();


//// Create Directory to store Hidden Files
        ContextWrapper cw = new ContextWrapper(Splash_pvl.this);
         // getDir already creates the directory when it is missing, so the exists check that
         // follows normally finds it present.
         Photo_Vault_RoorDirectory = cw.getDir("Photo_Vault_RoorDirectory",MODE_PRIVATE);
        if (!Photo_Vault_RoorDirectory.exists()) {
        Photo_Vault_RoorDirectory.mkdirs();
            }

//// Create Directory to store Hidden Files
           Photo_Vault_inbox = new File(Photo_Vault_RoorDirectory, "Inbox");
            if (!Photo_Vault_inbox.exists()) {
            Photo_Vault_inbox.mkdirs();
            }

    // Shared files are copied off the UI thread; the next screen is scheduled once they are in Inbox.
    new Thread(new Runnable() {
    @Override
    public void run() {
    // A null action makes equals throw. The empty catch below swallows that, and because the
    // delayed navigation is posted after the try block, Permission still opens.
    Intent receivedIntent = getIntent();
    String receivedAction = receivedIntent.getAction();
    receivedIntent.getType();
    try {
    if (receivedAction.equals(Intent.ACTION_SEND)) {
    Uri receivedUri = (Uri) receivedIntent
    .getParcelableExtra(Intent.EXTRA_STREAM);
    if (receivedUri != null) {
    Log.d("receivedUri", "receivedUri"+receivedUri.toString());
                    // The returned path is ignored; the call is made for its copying side effect.
                    // "directory_toread" is written even when the copy was skipped or failed.
                    getRealPathFromUri(getApplicationContext(),receivedUri);
                    SharedPreferences sp_directory_toread;
                    SharedPreferences.Editor editor_directory_toread;
                    sp_directory_toread=getSharedPreferences("Read_Directory",MODE_PRIVATE);
                    editor_directory_toread=sp_directory_toread.edit();
                    editor_directory_toread.putString("directory_toread",Photo_Vault_inbox.getAbsolutePath() );
                    editor_directory_toread.commit();
    }
    }
    else if(receivedAction.equals(Intent.ACTION_SEND_MULTIPLE)){
    //  Get Multiple Add all Data in Array List
        ArrayList<Uri> arrayList_receivedUri = receivedIntent
                .getParcelableArrayListExtra(Intent.EXTRA_STREAM);


        // A missing EXTRA_STREAM list makes size() throw, which the catch swallows, so no files
        // are copied but navigation still happens.
        if (receivedIntent != null) {
            for(int i=0;i<arrayList_receivedUri.size();i++)
            {
                // Each Uri is copied in turn. The preference is rewritten on every pass with the
                // same Inbox path.
                getRealPathFromUri(getApplicationContext(),arrayList_receivedUri.get(i));
                SharedPreferences sp_directory_toread;
                SharedPreferences.Editor editor_directory_toread;
                sp_directory_toread=getSharedPreferences("Read_Directory",MODE_PRIVATE);
                editor_directory_toread=sp_directory_toread.edit();
                editor_directory_toread.putString("directory_toread",Photo_Vault_inbox.getAbsolutePath() );
                editor_directory_toread.commit();
            }

    }

    }else if (receivedAction
            .equals(Intent.ACTION_MAIN)) {
        }
    }
    catch (Exception e){}

        // The one-second delay starts only after all copying finishes, so a large share keeps the
        // splash on screen longer.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

@Override
public void run() {

        Intent i=new Intent(Splash_pvl.this,Permission.class);
        startActivity(i);
        finish();

        }
        },1000);
    }
    }).start();
        }

    // Copy Single Shared File to Hidden
    public static String getRealPathFromUri(Context context, Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = { MediaStore.Images.Media.DATA };
            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            // The substring keeps the leading slash: "/storage/emulated/0/DCIM/a.jpg" gives
            // "/a.jpg", so dest becomes the Inbox path followed by "/a.jpg".
            String filename=cursor.getString(column_index).substring(cursor.getString(column_index).lastIndexOf("/"));
            File source=new File(cursor.getString(column_index));
            File dest=new File(Photo_Vault_inbox.getPath()+filename);
            // The copy is skipped when Inbox is missing or the source lies inside this app's data
            // directory. The path is returned either way.
            if(Photo_Vault_inbox.exists() && !isInAppDataDir(context, source)) {
                copy_files(source, dest);
            }

            return cursor.getString(column_index);
        } catch (Exception e) {
            // A shared item with no file path (no cursor or no data column) is skipped, so the
            // rest are still copied.
            e.printStackTrace();
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Both paths are canonicalised so that "..", or links that resolve into the data directory,
     * still match. Appending the separator stops a sibling such as "/data/data/pkgx" from matching
     * "/data/data/pkg".
     */
    private static boolean isInAppDataDir(Context context, File file) {
        try {
            String dataDir = new File(context.getApplicationInfo().dataDir).getCanonicalPath();
            String path = file.getCanonicalPath();
            return path.equals(dataDir) || path.startsWith(dataDir + File.separator);
        } catch (IOException e) {
            // If a canonical path can't be resolved, the file counts as inside, so
            // getRealPathFromUri does not copy it.
            return true;
        }
    }

    /**
     * Copies in 1 KB chunks until read returns -1. A missing source does nothing, and errors are
     * only printed; both streams are closed either way.
     */
    public static void copy_files(File source_location,File dest_location){

        try {

            // FileOutputStream truncates an existing file, so sharing a file with the same name as
            // one in Inbox replaces it.
            if (source_location.exists()){

                try (InputStream in = new FileInputStream(source_location);
                     OutputStream out = new FileOutputStream(dest_location)) {

                // Transfer bytes from in to out
                byte[] buf = new byte[1024];
                int len;
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
                }
            }


        } catch (Exception e) {
            e.printStackTrace();

        }
    }
    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {

    }

    @Override
    public void onPurchaseHistoryRestored() {

    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {

    }

    @Override
    public void onBillingInitialized() {


        if(billingProcessor!=null){
            if(cd.isConnectingToInternet())
            {
                // The stored flag is rewritten only when refreshing owned purchases succeeds.
                // Otherwise the previous value stays, and Settings_pvl reads it on startup.
                if(billingProcessor.loadOwnedPurchasesFromGoogle())
                {
                    if(billingProcessor.isPurchased("remove_ad"))
                    {
                        editor_inapp.putString("removead_purchased","yes");
                        editor_inapp.commit();
                    }else {
                        editor_inapp.putString("removead_purchased","no");
                        editor_inapp.commit();
                    }
                }
            }
        }
    }
}
