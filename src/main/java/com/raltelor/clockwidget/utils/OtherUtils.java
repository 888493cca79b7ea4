package com.raltelor.clockwidget.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class OtherUtils {

    /**
     * Decodes an asset such as "image/im_num_clock.png"; null when it can't be read.
     */
    public static Bitmap getBitmapFromAsset(Context context, String path) {
        try (InputStream is = context.getAssets().open(path)) {
            return BitmapFactory.decodeStream(is);
        } catch (IOException e) {
            return null;
        }
    }
}
