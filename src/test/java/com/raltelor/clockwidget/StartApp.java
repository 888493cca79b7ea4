/*
 * Launches activities under Robolectric on a fixed 360 by 720 dp screen and saves their rendered
 * windows as PNG files under target. start follows the launch intent, lets the splash run two
 * seconds of main-looper time, then builds whatever activity it started, while ads waits for
 * ActivityAds' dialog to close. Both render through writePng.
 */
package com.raltelor.clockwidget;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.misavo.crop.ActivityAds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start (not a test; the README runs it by name): launches the app the way the launcher does
 * and writes a PNG of the screen the splash hands over to.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity splash = Robolectric.buildActivity(activityClass(launch), launch).setup().get();
        // Runs the delayed main-looper tasks due within the next two seconds; the next started
        // intent stays null until a task of the splash starts it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Robolectric records startActivity rather than performing it, so the recorded intent is
        // built into an activity here.
        Activity screen = Robolectric.buildActivity(activityClass(next), next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        writePng(screen.getWindow().getDecorView(), new File("target/start.png"));
    }

    /**
     * ActivityAds against the list that -Dcrop.ads.url names (see the README).
     */
    @Test
    public void ads() throws Exception {
        Activity ads = Robolectric.buildActivity(ActivityAds.class).setup().get();
        // Waits on the load: the activity counts as ready once its latest dialog is no longer
        // showing.
        Idle.until(() -> !ShadowDialog.getLatestDialog().isShowing());
        writePng(ads.getWindow().getDecorView(), new File("target/ads.png"));
    }

    @SuppressWarnings("unchecked")
    static Class<? extends Activity> activityClass(Intent intent) throws ClassNotFoundException {
        // Needs an explicit component naming a class on the test classpath.
        return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    }

    static void writePng(View view, File file) throws Exception {
        // Sized from the laid-out view; a zero width or height makes createBitmap throw.
        Bitmap bm = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bm));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bm.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to " + file.getAbsolutePath());
    }
}
