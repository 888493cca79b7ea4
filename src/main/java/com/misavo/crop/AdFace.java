/*
 * Wraps a single Facebook Audience Network interstitial and reports what happens to it through an
 * AdFull.AdClose callback. The constructor starts loading at once unless ShareSave reports a paid
 * user, in which case no ad object exists and showAd just calls onAdClose. A load error and a
 * dismissal both end in onAdClose, so the caller can move on in either case, while a finished load
 * triggers onLoad.
 */
package com.misavo.crop;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.misavo.crop.until.ShareSave;

public class AdFace {
    private InterstitialAd mFace;
    private AdFull.AdClose adClose;

    public AdFace(final Context context, final AdFull.AdClose adClose) {
        this.adClose = adClose;
        ShareSave shareSave = new ShareSave(context);
        // Returning here leaves mFace null, which destroy, isLoaded and showAd all check before
        // use.
        if (shareSave.getPay())
            return;
        mFace = new InterstitialAd(context, context.getResources().getString(R.string.face_fu));
        fFist();
    }


    private void fFist() {
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                adClose.onAdClose();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                adClose.onAdClose();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                adClose.onLoad();
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };

        mFace.loadAd(
                mFace.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());
    }


    public void destroy() {
        if (mFace != null)
            mFace.destroy();
    }

    public boolean isLoaded() {
        if (mFace == null) {
            return false;
        }
        return mFace.isAdLoaded();
    }

    public void showAd() {
        if (mFace == null) {
            // An ad that was skipped or has not loaded still fires onAdClose, so the caller's next
            // step runs without waiting.
            adClose.onAdClose();
        } else if (mFace.isAdLoaded()) {
            mFace.show();
        } else {
            adClose.onAdClose();
        }
    }
}
