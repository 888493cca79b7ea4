/*
 * Stand-in for the Google Mobile Ads SDK, whose version with this API is not served: only the
 * members com.misavo.crop calls. Every load ends in AdListener.onAdFailedToLoad, posted to the
 * main looper; nothing is ever loaded.
 */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    /**
     * The ad service can't be reached: the load fails.
     */
    final void fail() {
        new Handler(Looper.getMainLooper()).post(() -> onAdFailedToLoad(new LoadAdError()));
    }
}
