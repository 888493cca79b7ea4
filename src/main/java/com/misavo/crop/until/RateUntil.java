/*
 * Static helpers that open an app's store page, check for a connected network and read from
 * ShareSave which ad network is tried first.
 */
package com.misavo.crop.until;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

public class RateUntil {

    /**
     * Opens the app's store page, in the store app or else in the browser.
     */
    public static void ratePkg(Context context, String pkg) {
        try {
            // The market scheme needs a store app; with none, startActivity throws
            // ActivityNotFoundException and the same page is opened over https instead.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + pkg)));
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network gives null info and so false, as does one that is not yet connected.
        return info != null && info.isConnected();
    }

    /**
     * true: Google's network is tried first, false: Facebook's.
     */
    public static boolean getAdsShow(Context context) {
        return new ShareSave(context).getAdsShow();
    }
}
