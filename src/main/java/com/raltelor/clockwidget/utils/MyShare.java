/*
 * Reads and writes app state in the private "share" preferences file. That state is a first-open
 * flag, the pending widget cache and the list of placed widgets, with both widget values stored as
 * Gson JSON. Writes use apply, so they are saved in the background.
 */
package com.raltelor.clockwidget.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.raltelor.clockwidget.item.ItemWidget;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class MyShare {

    /**
     * Returns true until putFistOpen has been called once.
     */
    public static boolean getFistOpen(Context context) {
        return getShare(context).getBoolean("fist_open", true);
    }

    public static void putFistOpen(Context context) {
        getShare(context).edit().putBoolean("fist_open", false).apply();
    }

    /**
     * Passing null stores the JSON text "null", which getCacheWidget decodes back to null, so this
     * call also clears the cache.
     */
    public static void putCacheWidget(Context context, ItemWidget itemWidget) {
        getShare(context).edit().putString("cache_widget", new Gson().toJson(itemWidget)).apply();
    }

    public static ItemWidget getCacheWidget(Context context) {
        String s = getShare(context).getString("cache_widget", "");
        if (!s.isEmpty()) {
            Type type = new TypeToken<ItemWidget>() {
            }.getType();
            return new Gson().fromJson(s, type);
        }
        return null;
    }

    public static void putArrWidget(Context context, ArrayList<ItemWidget> arrWidget) {
        getShare(context).edit().putString("arr_widget", new Gson().toJson(arrWidget)).apply();
    }

    /**
     * Returns an empty list when nothing is stored. The list is newly decoded on each call, so
     * changes persist only after they are passed to putArrWidget.
     */
    public static ArrayList<ItemWidget> getArrWidget(Context context) {
        String s = getShare(context).getString("arr_widget", "");
        if (!s.isEmpty()) {
            Type type = new TypeToken<ArrayList<ItemWidget>>() {
            }.getType();
            ArrayList<ItemWidget> arr = new Gson().fromJson(s, type);
            if (arr != null)
                return arr;
        }
        return new ArrayList<>();
    }

    private static SharedPreferences getShare(Context context) {
        return context.getSharedPreferences("share", Context.MODE_PRIVATE);
    }
}
