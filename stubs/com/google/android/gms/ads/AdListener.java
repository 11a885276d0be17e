/* Stand-in for Google's ad service (com.google.android.gms.ads): the ad events, empty by default. */
package com.google.android.gms.ads;

public class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
