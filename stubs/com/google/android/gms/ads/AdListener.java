// Stand-in for Google Mobile Ads' AdListener (an ad service is not rebuilt here): no ad ever
// loads, so no callback ever comes.
package com.google.android.gms.ads;

public abstract class AdListener {
    /**
     * Only onAdClosed is declared; Google's AdListener also has load, failure and open callbacks.
     */
    public void onAdClosed() {
    }
}
