/*
 * Renders clock widgets as a single bitmap in a RemoteViews and keeps the list of placed widgets
 * in MyShare. A setup screen leaves an ItemWidget in the cache. The next onUpdate binds it to the
 * new widget id, appends it to the stored list, clears the cache and draws it. updateAll redraws
 * every stored widget. onDeleted drops deleted ids from the list and cancels the timer alarm once
 * none remain.
 */
package com.raltelor.clockwidget.provider;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.AlarmClock;
import android.widget.RemoteViews;

import com.raltelor.clockwidget.R;
import com.raltelor.clockwidget.broadcast.MyTimerBroadcast;
import com.raltelor.clockwidget.item.ItemWidget;
import com.raltelor.clockwidget.utils.MyShare;
import com.raltelor.clockwidget.utils.UtilsClock;

import java.util.ArrayList;

public class BaseProvider extends AppWidgetProvider {
    /**
     * Set to 1 or 2 by the subclasses in onEnabled.
     */
    int size = 1;

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        ItemWidget itemCache = MyShare.getCacheWidget(context);
        // Without a cached setup, this update draws nothing, and only the first id in the batch
        // receives the cached widget.
        if (itemCache != null) {
            ArrayList<ItemWidget> arr = MyShare.getArrWidget(context);
            if (appWidgetIds.length > 0) {
                itemCache.setIdWidget(appWidgetIds[0]);
                arr.add(itemCache);
                MyShare.putArrWidget(context, arr);
                MyShare.putCacheWidget(context, null);
                updateAppWidget(context, appWidgetManager, itemCache);
            }
        }
    }

    public static void updateAppWidget(Context context, AppWidgetManager appWidgetManager, ItemWidget itemWidget) {
        RemoteViews views = makeView(context);
        Bitmap bm = getBitmap(context, itemWidget);
        views.setImageViewBitmap(R.id.im_photo, bm);
        appWidgetManager.updateAppWidget(itemWidget.getIdWidget(), views);
    }

    public static void updateAll(Context context) {
        ArrayList<ItemWidget> arr = MyShare.getArrWidget(context);
        if (arr.size() == 0) return;
        for (int i = 0; i < arr.size(); i++) {
            RemoteViews views = makeView(context);
            Bitmap bm = getBitmap(context, arr.get(i));
            views.setImageViewBitmap(R.id.im_photo, bm);
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            appWidgetManager.updateAppWidget(arr.get(i).getIdWidget(), views);
        }
    }

    public static RemoteViews makeView(Context context) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.layout_photo);
        Intent intent = new Intent();
        intent.setAction(AlarmClock.ACTION_SHOW_ALARMS);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Tapping the image opens the system alarms screen in a new task.
        views.setOnClickPendingIntent(R.id.im_photo, PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));
        return views;
    }

    public static Bitmap getBitmap(Context context, ItemWidget itemWidget) {
        // A one-clock widget needs at least one clock, since it reads the first entry. Any size
        // other than 1 or 2 uses the three-clock layout.
        if (itemWidget.getSize() == 1) {
            return UtilsClock.getBmClock(context, true, itemWidget.getArrClock().get(0).alpha3, itemWidget.getArrClock().get(0).offset);
        } else if (itemWidget.getSize() == 2) {
            return UtilsClock.getBmSize2(context, itemWidget.timeWidgets());
        } else {
            return UtilsClock.getBmSize3(context, itemWidget.timeWidgets());
        }
    }


    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
        ArrayList<ItemWidget> arr = MyShare.getArrWidget(context);
        for (int i : appWidgetIds) {
            for (ItemWidget itemWidget : arr) {
                if (itemWidget.getIdWidget() == i) {
                    // Breaking right after the removal stops iterating over a list that was just
                    // changed, and it means only the first entry for each id is removed.
                    arr.remove(itemWidget);
                    break;
                }
            }
        }
        MyShare.putArrWidget(context, arr);
        if (arr.isEmpty()) MyTimerBroadcast.cancelAlarm(context);
    }
}
