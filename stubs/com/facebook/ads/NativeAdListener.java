/*
 * Stand-in for the Facebook Audience Network SDK, which cannot run on the JVM: only the members
 * com.misavo.crop calls. Every load ends in the listener's onError, posted to the main looper.
 */
package com.facebook.ads;

public interface NativeAdListener extends AdListener {
    void onMediaDownloaded(Ad ad);
}
