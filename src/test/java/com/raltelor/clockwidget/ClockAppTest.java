/*
 * Robolectric tests of the clock widget app driven end to end: the splash hand-over, the setup and
 * configure screens, the drawn faces, and the alarm, boot and delete paths. The helpers act as a
 * user would: pick taps a style's preview, checks the picker intent it starts and feeds back a
 * result, then idles the main looper so posted redraws have run; shown pulls the bitmap out of an
 * ImageView, and widget reads a widget's image from the view the launcher holds for its id.
 */
package com.raltelor.clockwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.raltelor.clockwidget.broadcast.MyTimerBroadcast;
import com.raltelor.clockwidget.configure.Configure1Activity;
import com.raltelor.clockwidget.item.ItemTimeShow;
import com.raltelor.clockwidget.item.ItemWidget;
import com.raltelor.clockwidget.provider.BaseProvider;
import com.raltelor.clockwidget.provider.ProviderOne;
import com.raltelor.clockwidget.utils.MyShare;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Jobs 1 to 8, with Robolectric's ShadowAppWidgetManager as the launcher.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ClockAppTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowAppWidgetManager launcher = shadowOf(AppWidgetManager.getInstance(app));
    private final ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
    /**
     * The four offsets mix whole, half and quarter hours on both sides of UTC.
     */
    private static final ItemTimeShow KOLKATA = new ItemTimeShow("IND", "India", "Asia/Kolkata", "+0530", "Kolkata");
    private static final ItemTimeShow[] FOUR = {KOLKATA,
            new ItemTimeShow("NPL", "Nepal", "Asia/Kathmandu", "+0545", "Kathmandu"),
            new ItemTimeShow("CAN", "Canada", "America/St_Johns", "-0330", "St. John's"),
            new ItemTimeShow("JPN", "Japan", "Asia/Tokyo", "+0900", "Tokyo")};

    /** Taps style pos and answers the picker it opens with result. */
    private static void pick(Activity setup, int pos, Intent result) {
        RecyclerView rv = setup.findViewById(R.id.rv_preview);
        // Tapping the preview image is what opens the picker for that position.
        rv.findViewHolderForAdapterPosition(pos).itemView.findViewById(R.id.im_preview).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(setup).getNextStartedActivityForResult();
        assertEquals(TimeZoneActivity.class.getName(), picker.intent.getComponent().getClassName());
        // The picker receives the tapped position as its data_pos extra.
        assertEquals(pos, picker.intent.getIntExtra("data_pos", -1));
        // Answers under the request code the setup screen used, so onActivityResult sees the
        // tapped position.
        shadowOf(setup).receiveResult(picker.intent, Activity.RESULT_OK, result);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent one() {
        // The result_one key takes the single-city branch of onActivityResult.
        return new Intent().putExtra("result_one", new Gson().toJson(KOLKATA));
    }

    private static Bitmap shown(View view) {
        return ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap();
    }

    private static Bitmap preview(Activity setup, int pos) {
        RecyclerView rv = setup.findViewById(R.id.rv_preview);
        return shown(rv.findViewHolderForAdapterPosition(pos).itemView.findViewById(R.id.im_preview));
    }

    private View widget(int id) {
        // The view the launcher holds for that id; im_photo carries the drawn face.
        return launcher.getViewFor(id).findViewById(R.id.im_photo);
    }

    @Test
    public void launcherOpensSplashWhichHandsOverToSetup() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(ActivitySplash.class.getName(), launch.getComponent().getClassName());
        ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class, launch).setup().get();
        // Two seconds pass the one-second delay before setup opens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(ClockSetupActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void setupDrawsPickedCitiesIntoThatStyleAndRedrawsOnResume() {
        ActivityController<ClockSetupActivity> controller = Robolectric.buildActivity(ClockSetupActivity.class).setup();
        ClockSetupActivity setup = controller.get();
        assertEquals(3, ((RecyclerView) setup.findViewById(R.id.rv_preview)).getAdapter().getItemCount());
        // Position 1 gets four cities and so size 2, drawn 512 wide.
        pick(setup, 1, new Intent().putExtra("result_mul", new Gson().toJson(FOUR)));
        Bitmap drawn = preview(setup, 1);
        assertEquals(512, drawn.getWidth());
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        // The resume redraw makes a new bitmap instead of drawing into the old one.
        assertNotSame(drawn, preview(setup, 1));
    }

    @Test
    public void setupHintsOnlyOnFirstOpenAndAddNeedsACity() {
        ClockSetupActivity setup = Robolectric.buildActivity(ClockSetupActivity.class).setup().get();
        // A fresh install shows the add hint on first open.
        assertEquals(app.getString(R.string.add_hint), ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        setup = Robolectric.buildActivity(ClockSetupActivity.class).setup().get();
        // The first open stored its flag, so this second one shows no hint.
        assertNull(ShadowToast.getLatestToast());
        setup.findViewById(R.id.btn_add).performClick();
        assertEquals(app.getString(R.string.one_city), ShadowToast.getTextOfLatestToast());
        // Add without a city caches nothing.
        assertNull(MyShare.getCacheWidget(app));
    }

    @Test
    public void addFromAppIsBoundOnceToTheWidgetTheLauncherMakes() {
        launcher.setRequestPinAppWidgetSupported(true);
        ClockSetupActivity setup = Robolectric.buildActivity(ClockSetupActivity.class).setup().get();
        pick(setup, 0, one());
        setup.findViewById(R.id.btn_add).performClick();
        assertNotNull(MyShare.getCacheWidget(app));
        // The alarm is set before the widget even exists.
        assertNotNull(alarms.peekNextScheduledAlarm());

        // The launcher now places the pinned widget: the provider binds the cached item to the new
        // id and clears the cache.
        int id = launcher.createWidget(ProviderOne.class, R.layout.layout_photo);
        assertNull(MyShare.getCacheWidget(app));
        assertEquals(id, MyShare.getArrWidget(app).get(0).getIdWidget());
        assertEquals(512, shown(widget(id)).getWidth());

        launcher.createWidget(ProviderOne.class, R.layout.layout_photo);
        // A second widget finds no cache, so the stored list keeps one entry.
        assertEquals(1, MyShare.getArrWidget(app).size());
    }

    @Test
    public void configureSavesWidgetUnderItsIdAndReturnsOk() {
        int id = launcher.createWidget(ProviderOne.class, R.layout.layout_photo);
        Intent intent = new Intent(app, Configure1Activity.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
        Configure1Activity configure = Robolectric.buildActivity(Configure1Activity.class, intent).setup().get();
        // Until Add, the result is cancelled, so backing out would drop the widget.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(configure).getResultCode());
        // Position 2 gives size 3, which draws 800 wide.
        pick(configure, 2, new Intent().putExtra("result_mul", new Gson().toJson(FOUR)));
        configure.findViewById(R.id.btn_add).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(configure).getResultCode());
        assertEquals(id, shadowOf(configure).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
        assertTrue(configure.isFinishing());
        ItemWidget saved = MyShare.getArrWidget(app).get(0);
        assertEquals(id, saved.getIdWidget());
        assertEquals(3, saved.getSize());
        assertEquals(800, shown(widget(id)).getWidth());
    }

    @Test
    public void facesOfEachSizeAndTapOpensAlarms() {
        ItemWidget item = new ItemWidget(1);
        item.setClock(KOLKATA);
        Bitmap one = BaseProvider.getBitmap(app, item);
        assertEquals(512, one.getHeight());
        // The centre of the 512-square single face is red and its corner fully transparent.
        assertEquals(Color.RED, one.getPixel(256, 256));
        assertEquals(0, Color.alpha(one.getPixel(0, 0)));

        item.setArrClock(FOUR);
        item.setSize(2);
        // Size 2 draws the four cities into a 512-high grid and size 3 into a 377-high strip; a
        // red pixel is probed on each.
        Bitmap grid = BaseProvider.getBitmap(app, item);
        assertEquals(512, grid.getHeight());
        assertEquals(Color.RED, grid.getPixel(143, 143));
        item.setSize(3);
        Bitmap strip = BaseProvider.getBitmap(app, item);
        assertEquals(377, strip.getHeight());
        assertEquals(Color.RED, strip.getPixel(111, 117));

        // A launcher widget is needed so updateAppWidget has a view to fill and tap.
        int id = launcher.createWidget(ProviderOne.class, R.layout.layout_photo);
        item.setIdWidget(id);
        BaseProvider.updateAppWidget(app, AppWidgetManager.getInstance(app), item);
        widget(id).performClick();
        // Tapping a drawn widget opens the system's alarm list.
        assertEquals("android.intent.action.SHOW_ALARMS", shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void facesTakeTheZonesTimeAndDayFromTheDevicesCurrentOffset() {
        TimeZone device = TimeZone.getDefault();
        try {
            TimeZone summer = TimeZone.getTimeZone("Europe/London");
            // A zone now in daylight time, whichever hemisphere has summer, so the device's
            // current offset differs from its standard one.
            if (!summer.inDaylightTime(new Date())) summer = TimeZone.getTimeZone("Australia/Sydney");
            TimeZone.setDefault(summer);
            // The zone whose clock now reads 17:xx, the last hour drawn on a white face.
            int hours = Math.floorMod(29 - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY), 24) - 12;
            ItemWidget item = new ItemWidget(1);
            // %+03d00 writes +7 as +0700 and -3 as -0300.
            item.setClock(new ItemTimeShow("", "", "", String.format("%+03d00", hours), ""));
            assertEquals(Color.WHITE, BaseProvider.getBitmap(app, item).getPixel(256, 456));

            // A zone 24 hours ahead of the device is always on the next day.
            TimeZone.setDefault(TimeZone.getTimeZone("Etc/GMT+12"));
            List<String> labels = new ArrayList<>();
            // Records every getString made while drawing, showing which day label each face took.
            Context recording = new ContextWrapper(app) {
                @Override
                public Resources getResources() {
                    Resources res = super.getResources();
                    return new Resources(res.getAssets(), res.getDisplayMetrics(), res.getConfiguration()) {
                        @Override
                        public String getString(int id) {
                            labels.add(super.getString(id));
                            return super.getString(id);
                        }
                    };
                }
            };
            ItemTimeShow auckland = new ItemTimeShow("NZL", "New Zealand", "Pacific/Auckland", "+1200", "Auckland");
            item = new ItemWidget(3);
            item.setArrClock(new ItemTimeShow[]{auckland, auckland, auckland, auckland});
            BaseProvider.getBitmap(recording, item);
            // Four faces read four tomorrow labels and no other string.
            assertEquals(Collections.nCopies(4, app.getString(R.string.tomorrow)), labels);
        } finally {
            // Puts the device's zone back so later tests are unaffected.
            TimeZone.setDefault(device);
        }
    }

    @Test
    public void alarmAndBootRedrawEverySavedWidget() {
        int id = launcher.createWidget(ProviderOne.class, R.layout.layout_photo);
        ItemWidget item = new ItemWidget(1);
        item.setClock(KOLKATA);
        item.setIdWidget(id);
        ArrayList<ItemWidget> arr = new ArrayList<>();
        arr.add(item);
        MyShare.putArrWidget(app, arr);
        // Saved but not yet drawn, so the widget has no image.
        assertNull(((ImageView) widget(id)).getDrawable());

        MyTimerBroadcast.setAlarm(app);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // One minute between redraws.
        assertEquals(60000, alarm.getIntervalMs());
        alarms.fireAlarm(alarm);
        // Firing the alarm draws every saved widget.
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap drawn = shown(widget(id));

        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        // A new bitmap shows the boot broadcast redrew the widget as well.
        assertNotSame(drawn, shown(widget(id)));
    }

    @Test
    public void deletingWidgetsDropsThemAndTheLastStopsTheAlarm() {
        ArrayList<ItemWidget> arr = new ArrayList<>();
        // Two saved widgets with ids 1 and 2, so the first deletion is not the last.
        for (int id = 1; id <= 2; id++) {
            ItemWidget item = new ItemWidget(1);
            item.setIdWidget(id);
            arr.add(item);
        }
        MyShare.putArrWidget(app, arr);
        MyTimerBroadcast.setAlarm(app);

        // Deleting id 1 keeps id 2 and the alarm; deleting the last empties the list and cancels
        // the alarm.
        new ProviderOne().onDeleted(app, new int[]{1});
        assertEquals(2, MyShare.getArrWidget(app).get(0).getIdWidget());
        assertNotNull(alarms.peekNextScheduledAlarm());
        new ProviderOne().onDeleted(app, new int[]{2});
        assertTrue(MyShare.getArrWidget(app).isEmpty());
        assertNull(alarms.peekNextScheduledAlarm());
    }
}
