// Stand-in for Google Mobile Ads' InterstitialAd (an ad service is not rebuilt here): no ad ever
// loads, so isLoaded() stays false and back stays a plain back.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }

    public void setAdListener(AdListener adListener) {
    }

    public boolean isLoaded() {
        return false;
    }

    /**
     * Does nothing, whereas Google's InterstitialAd shows the loaded ad full screen.
     */
    public void show() {
    }
}
