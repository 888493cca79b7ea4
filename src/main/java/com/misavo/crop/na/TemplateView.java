/*
 * Inflates a template layout into itself and fills its headline, body and call-to-action texts
 * from a UnifiedNativeAd. initView must run before setNativeAd, since it looks up the three text
 * views, which stay null until then. The ad is kept so destroyNativeAd can release it later.
 */
package com.misavo.crop.na;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.misavo.crop.R;

/**
 * Shows a Google native ad in a template layout such as gnt_medium_template_view.
 */
public class TemplateView extends FrameLayout {
    /**
     * Null until setNativeAd, in which case destroyNativeAd does nothing.
     */
    private UnifiedNativeAd nativeAd;
    private TextView primaryView;
    private TextView bodyView;
    private TextView callToActionView;

    public TemplateView(Context context) {
        super(context);
    }

    public void initView(Context context, int layout) {
        LayoutInflater.from(context).inflate(layout, this);
        primaryView = findViewById(R.id.primary);
        bodyView = findViewById(R.id.body);
        callToActionView = findViewById(R.id.cta);
    }

    public void setStyles(NativeTemplateStyle styles) {
        // The Builder's defaults set nothing over the template's own look.
    }

    public void setNativeAd(UnifiedNativeAd nativeAd) {
        this.nativeAd = nativeAd;
        primaryView.setText(nativeAd.getHeadline());
        bodyView.setText(nativeAd.getBody());
        callToActionView.setText(nativeAd.getCallToAction());
    }

    public void destroyNativeAd() {
        if (nativeAd != null) nativeAd.destroy();
    }
}
