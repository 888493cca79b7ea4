package com.misavo.crop.until;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * Blocking fetches over HTTP; call them off the main thread.
 */
public class MyAction {

    /**
     * The promoted apps at that address (a JSON array of {name, pkg, img}); null when it can't
     * be fetched or read.
     */
    public static ArrayList<ItemAds> getItemAds(String address) {
        try {
            String s = new String(fetch(address), StandardCharsets.UTF_8);
            return new Gson().fromJson(s, new TypeToken<ArrayList<ItemAds>>() {
            }.getType());
        } catch (IOException | JsonParseException e) {
            return null;
        }
    }

    /**
     * The image at that address; null when it can't be fetched or decoded.
     */
    public static Bitmap getBitmapURL(String address) {
        try {
            byte[] b = fetch(address);
            return BitmapFactory.decodeByteArray(b, 0, b.length);
        } catch (IOException e) {
            return null;
        }
    }

    private static byte[] fetch(String address) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try (InputStream is = connection.getInputStream()) {
            return is.readAllBytes();
        } finally {
            connection.disconnect();
        }
    }
}
