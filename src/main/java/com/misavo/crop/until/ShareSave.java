package com.misavo.crop.until;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * The library's stored settings, in one private preferences file.
 */
public class ShareSave {
    private final SharedPreferences share;

    public ShareSave(Context context) {
        share = context.getSharedPreferences("crop", Context.MODE_PRIVATE);
    }

    /**
     * The purchase flag: unpaid unless stored.
     */
    public boolean getPay() {
        return share.getBoolean("pay", false);
    }

    /**
     * Which network goes first: Google's unless stored otherwise.
     */
    public boolean getAdsShow() {
        return share.getBoolean("ads_show", true);
    }

    /**
     * The promoted apps of the last list fetched; empty when none.
     */
    public ArrayList<ItemAds> getItemAds() {
        return new Gson().fromJson(share.getString("item_ads", "[]"),
                new TypeToken<ArrayList<ItemAds>>() {
                }.getType());
    }

    public void putItemAds(ArrayList<ItemAds> arr) {
        share.edit().putString("item_ads", new Gson().toJson(arr)).apply();
    }
}
