package com.misavo.crop.ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.misavo.crop.R;
import com.misavo.crop.until.ItemAds;
import com.misavo.crop.until.MyAction;
import com.misavo.crop.until.RateUntil;

import java.util.ArrayList;

/**
 * NativeRecView's placeholder: shows that an ad is loading, or a stored promoted app when none
 * loads.
 */
public class LoadNvRec extends LinearLayout {
    private final ImageView imIcon;
    private final TextView tvName;

    public LoadNvRec(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        imIcon = new ImageView(context);
        int size = getResources().getDisplayMetrics().widthPixels / 4;
        addView(imIcon, new LayoutParams(size, size));
        tvName = new TextView(context);
        tvName.setText(R.string.loading);
        addView(tvName);
    }

    /**
     * Shows the first app of the list, whose tap opens its store page; with none, hides itself.
     */
    public void setItemAds(ArrayList<ItemAds> arr) {
        if (arr.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        ItemAds itemAds = arr.get(0);
        tvName.setText(itemAds.getName());
        setOnClickListener(v -> RateUntil.ratePkg(getContext(), itemAds.getPkg()));
        Handler handler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            Bitmap bm = MyAction.getBitmapURL(itemAds.getImg());
            if (bm != null) handler.post(() -> imIcon.setImageBitmap(bm));
        }).start();
    }
}
