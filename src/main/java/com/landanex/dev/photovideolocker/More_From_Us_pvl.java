/*
 * Shows a remote page in a WebView behind a blocking progress dialog that closes when a page
 * finishes loading. Any link tapped in the page is handed to the system as an ACTION_VIEW intent
 * instead of being loaded in the WebView. The action-bar up button behaves like back and closes
 * the screen.
 */
package com.landanex.dev.photovideolocker;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

public class More_From_Us_pvl extends AppCompatActivity {
    WebView webview;
    ProgressDialog pdia;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_from_us_pvl);

        pdia = new ProgressDialog(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        webview=(WebView)findViewById(R.id.webview);
        pdia.setCanceledOnTouchOutside(false);
        // The dialog cannot be dismissed by the user; only onPageFinished closes it.
        pdia.setCancelable(false);
        pdia.setMessage("Please Wait...");
        pdia.show();


        // No cache is used, so the page is fetched from the network on every visit.
        webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webview.getSettings().setJavaScriptEnabled(true);

        webview.loadUrl("https://apps.example/MoreFromUs/android.html");
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returns true once the intent has started, so the WebView does not load the URL
                // itself; if startActivity throws, it returns false and the WebView loads the link
                // in place.
                boolean flag = false;
                try {
                    Intent Play_Store_Intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(Play_Store_Intent);
                    flag = true;
                } catch (Exception e) {

                    // Any exception from startActivity leads to this message, whatever the link's
                    // scheme.
                    Toast.makeText(getApplicationContext(),"Google Play Store is not installed, Please install and try again!"
                            ,Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
                return flag;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (pdia != null) {
                    pdia.dismiss();
                }

            }
        });



    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow takes the same path as the back key, which ends in finish().
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }



    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();

    }


}
