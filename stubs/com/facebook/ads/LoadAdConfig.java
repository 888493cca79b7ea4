/*
 * Stand-in for the Facebook Audience Network SDK, which cannot run on the JVM: only the members
 * com.misavo.crop calls. Every load ends in the listener's onError, posted to the main looper.
 */
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * What buildLoadAdConfig() gives: withAdListener(..).build() holds the listener for loadAd.
 */
public class LoadAdConfig<L extends AdListener> {
    private L listener;

    public LoadAdConfig<L> withAdListener(L listener) {
        this.listener = listener;
        return this;
    }

    public LoadAdConfig<L> build() {
        return this;
    }

    /**
     * The ad service can't be reached: the load fails.
     */
    void fail(Ad ad) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onError(ad, new AdError()));
    }
}
