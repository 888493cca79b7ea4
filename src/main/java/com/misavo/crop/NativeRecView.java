/*
 * A layout that shows one native ad, trying Google Mobile Ads and Facebook Audience Network in an
 * order chosen by RateUntil.getAdsShow, with a LoadNvRec placeholder on screen while loading. init
 * adds the placeholder and starts the first network. Each network's failure handler either starts
 * the other network or, when it was already the second one, calls lose to fill the placeholder
 * with item ads stored through ShareSave. A successful load removes the placeholder once, notifies
 * the optional NativeResult and reveals the ad view. Paid users and offline devices get an empty
 * view with no loading.
 */
package com.misavo.crop;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.misavo.crop.ads.LoadNvRec;
import com.misavo.crop.na.NativeTemplateStyle;
import com.misavo.crop.na.TemplateView;
import com.misavo.crop.until.RateUntil;
import com.misavo.crop.until.ShareSave;

import java.util.ArrayList;
import java.util.List;

public class NativeRecView extends RelativeLayout {

    /**
     * Placeholder shown until an ad loads; it stays null when init returns early.
     */
    private LoadNvRec loadNv;
    /**
     * True only while loadNv is attached, so removeIm detaches it at most once.
     */
    private boolean isAdd = false;
    private NativeResult nativeResult;


    private NativeAd nativeBannerAd;
    private NativeAdLayout nativeAdLayout;

    public interface NativeResult {
        void onAdded();
    }

    private TemplateView template;

    public NativeRecView(Context context) {
        super(context);
        init();
    }

    public NativeRecView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NativeRecView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void loadFacebookNativeAd() {
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // The Facebook attempt failed, so its empty container is dropped before falling
                // back or using the stored list.
                removeView(nativeAdLayout);
                // A false value means Facebook was tried first and Google is still untried; a true
                // value means Google already failed and this was the last attempt.
                if (!RateUntil.getAdsShow(getContext())) {
                    loadGoogleNativeAd();
                } else {
                    lose();
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // A callback for an ad other than the current nativeBannerAd is treated as a
                // failure, except that in Google-first order the placeholder is simply removed
                // instead of being filled.
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    removeView(nativeAdLayout);
                    if (!RateUntil.getAdsShow(getContext())) {
                        loadGoogleNativeAd();
                    } else {
                        removeIm();
                    }
                    return;
                }
                removeIm();
                if (nativeResult != null) nativeResult.onAdded();
                nativeAdLayout.setVisibility(VISIBLE);
                inflateAd(nativeBannerAd);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };
        nativeAdLayout = new NativeAdLayout(getContext());
        // The container starts hidden so the placeholder stays visible until an ad is inflated
        // into it.
        addView(nativeAdLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        nativeAdLayout.setVisibility(GONE);
        nativeBannerAd = new NativeAd(getContext(), getResources().getString(R.string.face_re));
        nativeBannerAd.loadAd(
                nativeBannerAd.buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .build());
    }


    private void loadGoogleNativeAd() {

        // The template field is only assigned here, so destroy has a template to release only
        // after a Google attempt has started.
        template = new TemplateView(getContext());
        template.initView(getContext(), R.layout.gnt_medium_template_view);
        template.setVisibility(GONE);
        addView(template, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        AdLoader adLoader = new AdLoader.Builder(getContext(), getResources().getString(R.string.na)).forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                removeIm();
                if (nativeResult != null) nativeResult.onAdded();

                NativeTemplateStyle styles = new NativeTemplateStyle.Builder().build();
                template.setVisibility(VISIBLE);
                template.setStyles(styles);
                template.setNativeAd(unifiedNativeAd);

            }

        }).withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                removeView(template);
                // This mirrors the Facebook error rule: true means Google went first and Facebook
                // is still untried, and false means Facebook already failed.
                if (RateUntil.getAdsShow(getContext())) {
                    loadFacebookNativeAd();
                } else {
                    lose();
                }
            }
        }).build();
        adLoader.loadAd(new AdRequest.Builder().build());

    }

    private void inflateAd(NativeAd nativeAd) {

        // Clears any earlier registration before the new views are bound to the ad.
        nativeAd.unregisterView();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.layout_re_face, nativeAdLayout, false);
        nativeAdLayout.addView(adView);

        // The lookup searches this whole view tree, so it finds the container only because adView
        // was added above.
        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(getContext(), nativeAd, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        MediaView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? VISIBLE : INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());


        // Only the title and the call-to-action button react to taps; the media and icon views are
        // passed separately.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        nativeAd.registerViewForInteraction(
                adView, nativeAdMedia, nativeAdIcon, clickableViews);

    }


    private void init() {
        ShareSave shareSave = new ShareSave(getContext());
        if (shareSave.getPay() || !RateUntil.isNetworkAvailable(getContext()))
            return;
        // The height keeps a 700:720 ratio to the screen width; for example, a 1080-pixel-wide
        // screen gives 1080*700/720 = 1050 pixels.
        int h = getResources().getDisplayMetrics().widthPixels * 700 / 720;
        loadNv = new LoadNvRec(getContext());
        isAdd = true;
        this.addView(loadNv, new LayoutParams(LayoutParams.MATCH_PARENT, h));
        if (RateUntil.getAdsShow(getContext())) {
            loadGoogleNativeAd();
        } else {
            loadFacebookNativeAd();
        }
    }

    private void lose() {
        ShareSave share = new ShareSave(getContext());
        // Fills the placeholder with item ads stored through ShareSave.putItemAds, as ActivityAds
        // does; isAdd stays true, so the placeholder remains on screen.
        loadNv.setItemAds(share.getItemAds());
    }

    private void removeIm() {
        if (isAdd) {
            isAdd = false;
            removeView(loadNv);
        }
    }

    /**
     * Releases the Google template if one was created.
     */
    public void destroy() {
        if (template != null) {
            template.destroyNativeAd();
        }
    }

    public void setNativeResult(NativeResult nativeResult) {
        this.nativeResult = nativeResult;
    }

}
