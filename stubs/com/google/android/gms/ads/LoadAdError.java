/*
 * Stand-in for the Google Mobile Ads SDK, whose version with this API is not served: only the
 * members com.misavo.crop calls. Every load ends in AdListener.onAdFailedToLoad, posted to the
 * main looper; nothing is ever loaded.
 */
package com.google.android.gms.ads;

public class LoadAdError {
}
