/*
 * Loads one interstitial from Google Mobile Ads or Facebook Audience Network and uses the other
 * network as a fallback, reporting through the AdClose callback. RateUntil.getAdsShow picks which
 * network is asked first, and that network's load failure starts a load on the second one. Both ad
 * objects are built together after the paid-user check, so they are either both present or both
 * null. showAd prefers the Google ad when both are loaded, and otherwise calls onAdClose so the
 * caller is not left waiting.
 */
package com.misavo.crop;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.misavo.crop.until.RateUntil;
import com.misavo.crop.until.ShareSave;

public class AdFull {
    private InterstitialAd mFace;
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    /**
     * Receives onLoad when either network finishes loading, and onAdClose when a shown ad is
     * closed or nothing can be shown.
     */
    final private AdClose adClose;

    public AdFull(final Context context, final AdClose adClose) {
        this.adClose = adClose;
        ShareSave shareSave = new ShareSave(context);
        // Paid users get no ad objects, so isLoaded then returns false and showAd closes straight
        // away.
        if (shareSave.getPay())
            return;
        mFace = new InterstitialAd(context, context.getResources().getString(R.string.face_fu));
        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(context);
        mInterstitialAd.setAdUnitId(context.getResources().getString(R.string.fu));
        if (RateUntil.getAdsShow(context)) {
            gFist();
        } else {
            fFist();
        }

    }

    /**
     * Facebook-first order: the Google listener is attached here, before the Facebook load starts,
     * because the Facebook error handler may start the Google load at any point after that.
     */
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
                // Falls back to Google; the AdListener set below reports its load and close.
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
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

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adClose.onLoad();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                adClose.onAdClose();
            }
        });

        mFace.loadAd(
                mFace.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());
    }

    /**
     * Google-first order: a Google load failure starts the Facebook load, and a Facebook error
     * after that fires no callback at all.
     */
    private void gFist() {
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

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                adClose.onAdClose();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adClose.onLoad();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError i) {
                super.onAdFailedToLoad(i);
                mFace.loadAd(
                        mFace.buildLoadAdConfig()
                                .withAdListener(interstitialAdListener)
                                .build());
            }
        });
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public void destroy() {
        if (mFace != null)
            mFace.destroy();
    }

    /**
     * True when either network holds a loaded ad; the null check covers the paid-user case, where
     * neither object was built.
     */
    public boolean isLoaded() {
        if (mInterstitialAd == null || mFace == null) {
            return false;
        }
        return mInterstitialAd.isLoaded() || mFace.isAdLoaded();
    }

    public void showAd() {
        if (mInterstitialAd == null || mFace == null) {
            adClose.onAdClose();
        } else if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else if (mFace.isAdLoaded()) {
            mFace.show();
        } else {
            adClose.onAdClose();
        }
    }


    public interface AdClose {
        void onAdClose();

        void onLoad();
    }


}
