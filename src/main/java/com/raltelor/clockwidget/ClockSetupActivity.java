/*
 * Lets the user fill one of three widget styles with cities and then place it. Tapping a style
 * opens TimeZoneActivity with the style's position as request code; the result is parsed into
 * itemWidget, whose size becomes that position plus one, and that style's preview is redrawn
 * through BaseProvider.getBitmap, and again after each resume. Add either saves the widget under
 * the id the launcher passed and returns RESULT_OK, or, with no id, caches it and asks the
 * launcher to pin a new widget; both paths start the alarm through MyTimerBroadcast.
 */
package com.raltelor.clockwidget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.raltelor.clockwidget.adapter.AdapterPreviewClock;
import com.raltelor.clockwidget.broadcast.MyTimerBroadcast;
import com.raltelor.clockwidget.item.ItemTimeShow;
import com.raltelor.clockwidget.item.ItemWidget;
import com.raltelor.clockwidget.provider.BaseProvider;
import com.raltelor.clockwidget.provider.ProviderOne;
import com.raltelor.clockwidget.provider.ProviderTwo;
import com.raltelor.clockwidget.utils.ConstMy;
import com.raltelor.clockwidget.utils.MyShare;

import java.util.ArrayList;

/**
 * The setup screen: three widget styles, each opening the time-zone picker; Add places the
 * widget. Opened by the launcher with EXTRA_APPWIDGET_ID it configures that widget instead.
 */
public class ClockSetupActivity extends BaseActivity {
    /**
     * Subclasses may set it before super.onCreate; otherwise a plain ItemWidget is used.
     */
    protected ItemWidget itemWidget;
    /**
     * Holds the three previews; setBmShow replaces the one whose size, the request code plus one,
     * it is given.
     */
    private AdapterPreviewClock adapterPreviewClock;
    /**
     * INVALID_APPWIDGET_ID unless the intent carries an id; it decides which branch of onAddClick
     * runs.
     */
    private int appWidgetId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clock_setup);
        if (itemWidget == null) itemWidget = new ItemWidget();
        appWidgetId = getIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        // A configure activity that is left without Add cancels the widget.
        if (appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) setResult(RESULT_CANCELED);
        initView();
        // putFistOpen records the first open, so later opens skip the hint.
        if (MyShare.getFistOpen(this)) {
            Toast.makeText(this, R.string.add_hint, Toast.LENGTH_LONG).show();
            MyShare.putFistOpen(this);
        }
    }

    private void initView() {
        RecyclerView rv = findViewById(R.id.rv_preview);
        adapterPreviewClock = new AdapterPreviewClock(new ClockSetupItemClickListener(this));
        rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rv.setAdapter(adapterPreviewClock);
        findViewById(R.id.btn_add).setOnClickListener(new ClockSetupInitViewClickListener(this));
    }

    /**
     * Opens the picker for style i; its result comes back with request code i.
     */
    public static void openTimeZonePicker(ClockSetupActivity activity, int i) {
        Intent intent = new Intent(activity, TimeZoneActivity.class);
        intent.putExtra(ConstMy.DATA_POS, i);
        activity.startActivityForResult(intent, i);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, or one that sends no data, leaves the widget and previews as they
        // were.
        if (resultCode != RESULT_OK || data == null) return;
        // One city comes as RESULT_ONE JSON; without it the picker sent an ItemTimeShow array
        // under RESULT_MUL.
        String one = data.getStringExtra(ConstMy.RESULT_ONE);
        if (one != null) {
            itemWidget.setClock(new Gson().fromJson(one, ItemTimeShow.class));
        } else {
            itemWidget.setArrClock(new Gson().fromJson(data.getStringExtra(ConstMy.RESULT_MUL), ItemTimeShow[].class));
        }
        // Position 2, for example, gives size 3, which onAddClick places through ProviderTwo.
        itemWidget.setSize(requestCode + 1);
        adapterPreviewClock.setBmShow(BaseProvider.getBitmap(this, itemWidget), requestCode + 1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posted, so the redraw runs after onResume returns, when the main looper next takes it.
        new Handler(Looper.getMainLooper()).post(new ClockSetupOnResumeRunnable(this));
    }

    /**
     * Redraws the chosen style's preview, so its faces show the current time.
     */
    public void refreshPreview() {
        if (!itemWidget.getArrClock().isEmpty()) {
            adapterPreviewClock.setBmShow(BaseProvider.getBitmap(this, itemWidget), itemWidget.getSize());
        }
    }

    /**
     * The Add button.
     */
    public void onAddClick(View view) {
        // Without a city nothing is saved, cached or pinned.
        if (itemWidget.getArrClock().isEmpty()) {
            Toast.makeText(this, R.string.one_city, Toast.LENGTH_SHORT).show();
            return;
        }
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
        if (appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
            itemWidget.setIdWidget(appWidgetId);
            // Appended to the stored widgets so later redraws and deletes find it by its id.
            ArrayList<ItemWidget> arr = MyShare.getArrWidget(this);
            arr.add(itemWidget);
            MyShare.putArrWidget(this, arr);
            BaseProvider.updateAppWidget(this, appWidgetManager, itemWidget);
            MyTimerBroadcast.setAlarm(this);
            // RESULT_OK with the id replaces the RESULT_CANCELED set in onCreate, so the launcher
            // keeps the widget.
            setResult(RESULT_OK, new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId));
            finish();
        } else {
            // BaseProvider.onUpdate binds the pending widget once the launcher has made the new one.
            MyShare.putCacheWidget(this, itemWidget);
            MyTimerBroadcast.setAlarm(this);
            // Size 3 is placed through ProviderTwo, any other size through ProviderOne.
            Class<?> provider = itemWidget.getSize() == 3 ? ProviderTwo.class : ProviderOne.class;
            Intent added = new Intent(this, MyTimerBroadcast.class).setAction(ConstMy.ACTION_ADDED);
            // The PendingIntent, request code 0 with FLAG_UPDATE_CURRENT, sends ACTION_ADDED to
            // MyTimerBroadcast once the widget is placed; the null extras bundle adds nothing to
            // the request.
            appWidgetManager.requestPinAppWidget(new ComponentName(this, provider), null,
                    PendingIntent.getBroadcast(this, 0, added, PendingIntent.FLAG_UPDATE_CURRENT));
        }
    }
}
