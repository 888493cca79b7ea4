/*
 * Stand-in for the Google Mobile Ads SDK, whose version with this API is not served: only the
 * members com.misavo.crop calls. Every load ends in AdListener.onAdFailedToLoad, posted to the
 * main looper; nothing is ever loaded.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        if (adListener != null) adListener.fail();
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
