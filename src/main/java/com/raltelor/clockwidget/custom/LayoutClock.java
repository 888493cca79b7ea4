/*
 * A square photo tile with a small remove button in its top end corner. setBm shows a bitmap and
 * reveals the button. Tapping the button restores the placeholder image, hides the button again
 * and then tells the RemoveClock listener, if one was set, which tile was cleared.
 */
package com.raltelor.clockwidget.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.raltelor.clockwidget.R;

public class LayoutClock extends RelativeLayout {
    private ImageView imagePhoto;
    private ImageView imageRemove;

    public LayoutClock(Context context) {
        super(context);
        init();
    }

    public LayoutClock(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LayoutClock(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        int w = getResources().getDisplayMetrics().widthPixels;
        int padding = (int) getResources().getDimension(R.dimen._10dp);
        // Fits four squares across the screen with five padding gaps, e.g. 1080 px wide with 30 px
        // padding gives (1080 - 150) / 4 = 232 px per side.
        int sizeImage = (w - 5 * padding) / 4;

        imagePhoto = new ImageView(getContext());
        imagePhoto.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imagePhoto.setImageResource(R.drawable.im_photo_mark1);
        imagePhoto.setPadding(padding, padding, padding, padding);
        addView(imagePhoto, new LayoutParams(sizeImage, sizeImage));

        imageRemove = new ImageView(getContext());
        imageRemove.setOnClickListener(v -> onClick(v));
        imageRemove.setImageResource(R.drawable.ic_remove);
        imageRemove.setVisibility(GONE);
        // The remove button is a square twice the padding wide and stays hidden until setBm runs.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(padding * 2, padding * 2);
        params.addRule(ALIGN_PARENT_END);
        addView(imageRemove, params);
    }

    /**
     * Resets the tile before notifying, so the listener already sees it empty.
     */
    private void onClick(View v) {
        imagePhoto.setImageResource(R.drawable.im_photo_mark1);
        imageRemove.setVisibility(GONE);
        if (removeClock != null) {
            removeClock.onRemove(this);
        }
    }

    public void setBm(Bitmap bm) {
        imagePhoto.setImageBitmap(bm);
        imageRemove.setVisibility(VISIBLE);
    }

    private RemoveClock removeClock;

    public void setRemoveClock(RemoveClock removeClock) {
        this.removeClock = removeClock;
    }

    public interface RemoveClock {
        void onRemove(View v);
    }
}
