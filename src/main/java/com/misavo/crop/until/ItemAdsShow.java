package com.misavo.crop.until;

import android.graphics.Bitmap;

/**
 * A promoted app with its loaded icon, as ActivityAds lists it.
 */
public class ItemAdsShow {
    private final ItemAds itemAds;
    private final Bitmap bm;

    public ItemAdsShow(ItemAds itemAds, Bitmap bm) {
        this.itemAds = itemAds;
        this.bm = bm;
    }

    public String getPkg() {
        return itemAds.getPkg();
    }

    public String getName() {
        return itemAds.getName();
    }

    public Bitmap getBm() {
        return bm;
    }
}
