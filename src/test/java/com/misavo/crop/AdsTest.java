/*
 * Robolectric tests of the promoted-apps and ad classes against an HttpServer started before each
 * test on a free local port. It serves a three-app list, an icon, and a two-app list whose second
 * icon is held on a latch. Settings go straight into the crop preferences file that ShareSave
 * reads, and the main looper is idled by hand so posted callbacks run at known points; the list
 * screen's address is given through the crop.ads.url system property.
 */
package com.misavo.crop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.misavo.crop.ads.LoadNvRec;
import com.misavo.crop.until.ItemAds;
import com.misavo.crop.until.MyAction;
import com.misavo.crop.until.RateUntil;
import com.misavo.crop.until.ShareSave;
import com.raltelor.clockwidget.Idle;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

/**
 * Jobs 9 to 12 through the library's classes, the ad SDKs being stubs/' stand-ins that never
 * load, and the promoted-apps list served from this machine.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private HttpServer server;
    private String base;
    /**
     * Counted down when the slow icon is first requested, so a test knows the fetch is blocked
     * there.
     */
    private final CountDownLatch slowAsked = new CountDownLatch(1);
    /**
     * The slow handler waits on it before replying; the test or stop releases it.
     */
    private final CountDownLatch slowSent = new CountDownLatch(1);

    /**
     * Counts each AdClose callback so tests can assert exact numbers.
     */
    private static class Counts implements AdFull.AdClose {
        int close;
        int load;

        @Override
        public void onAdClose() {
            close++;
        }

        @Override
        public void onLoad() {
            load++;
        }
    }

    @Before
    public void serve() throws Exception {
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        // Port 0 lets the system pick a free port, read back here so every address in the served
        // JSON points to this server.
        base = "http://localhost:" + server.getAddress().getPort();
        byte[] icon = Files.readAllBytes(Paths.get("stubs/ads/sunrise.png"));
        // This app itself, which is installed, then Sunrise, then Broken, whose icon path has no
        // handler, so its fetch fails.
        byte[] list = ("[{\"name\":\"Clock\",\"pkg\":\"" + app.getPackageName() + "\",\"img\":\"" + base + "/icon.png\"},"
                + "{\"name\":\"Sunrise\",\"pkg\":\"com.example.sunrise\",\"img\":\"" + base + "/icon.png\"},"
                + "{\"name\":\"Broken\",\"pkg\":\"com.example.broken\",\"img\":\"" + base + "/missing.png\"}]")
                .getBytes(StandardCharsets.UTF_8);
        server.createContext("/icon.png", exchange -> reply(exchange, icon));
        server.createContext("/data.txt", exchange -> reply(exchange, list));
        // Sunrise's row is made, then the second icon is held back until the test lets it go.
        byte[] slowList = ("[{\"name\":\"Sunrise\",\"pkg\":\"com.example.sunrise\",\"img\":\"" + base + "/icon.png\"},"
                + "{\"name\":\"Later\",\"pkg\":\"com.example.later\",\"img\":\"" + base + "/slow.png\"}]")
                .getBytes(StandardCharsets.UTF_8);
        server.createContext("/slow.txt", exchange -> reply(exchange, slowList));
        // Runs on a server thread and blocks until slowSent is released, stalling the client's
        // fetch in the middle of the list.
        server.createContext("/slow.png", exchange -> {
            slowAsked.countDown();
            try {
                slowSent.await();
            } catch (InterruptedException e) {
                // Keeps the interrupt flag set, then replies anyway.
                Thread.currentThread().interrupt();
            }
            reply(exchange, icon);
        });
        server.start();
    }

    private static void reply(HttpExchange exchange, byte[] body) throws IOException {
        // The exact length lets the client read the body to its end.
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    @After
    public void stop() {
        // Frees a slow handler still waiting so its thread ends before the server stops.
        slowSent.countDown();
        server.stop(0);
        // Stops one test's list address reaching the next.
        System.clearProperty("crop.ads.url");
    }

    private void store(String key, boolean value) {
        // commit writes at once, so the value is in place before the code under test reads it.
        app.getSharedPreferences("crop", 0).edit().putBoolean(key, value).commit();
    }

    private static boolean idle() {
        return shadowOf(Looper.getMainLooper()).isIdle();
    }

    @Test
    public void adFullEndsInOnAdCloseWhicheverNetworkGoesFirst() {
        for (boolean googleFirst : new boolean[]{true, false}) {
            store("ads_show", googleFirst);
            Counts counts = new Counts();
            AdFull adFull = new AdFull(app, counts);
            assertFalse(idle());
            // Running the work that creating AdFull queued leaves no ad loaded; showAd then closes
            // once and never reports a load, for either stored order.
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(adFull.isLoaded());
            adFull.showAd();
            assertEquals(1, counts.close);
            assertEquals(0, counts.load);
        }
    }

    @Test
    public void adFaceClosesOnFailedLoadAndOnShow() {
        Counts counts = new Counts();
        AdFace adFace = new AdFace(app, counts);
        // The failed load closes once by itself; showAd closes a second time.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, counts.close);
        adFace.showAd();
        assertEquals(2, counts.close);
    }

    @Test
    public void paidOrOfflineShowsNoAd() {
        store("pay", true);
        Counts counts = new Counts();
        new AdFace(app, counts).showAd();
        new AdFull(app, counts).showAd();
        // A paid user gets an empty native view and nothing queued, while each full-screen ad
        // closes once.
        assertEquals(0, new NativeRecView(app).getChildCount());
        assertTrue(idle());
        assertEquals(2, counts.close);

        store("pay", false);
        // Unpaid but with no active network, the native view stays empty too.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertEquals(0, new NativeRecView(app).getChildCount());
    }

    @Test
    public void nativeRecViewEndsOnStoredPromotedAppInBothOrders() throws InterruptedException {
        ArrayList<ItemAds> stored = MyAction.getItemAds(base + "/data.txt");
        // The stored list's first app is this app, named Clock, which the placeholder shows when
        // no ad loads.
        new ShareSave(app).putItemAds(stored);
        Activity host = Robolectric.setupActivity(Activity.class);
        for (boolean googleFirst : new boolean[]{true, false}) {
            store("ads_show", googleFirst);
            NativeRecView view = new NativeRecView(host);
            shadowOf(Looper.getMainLooper()).idle();
            LoadNvRec placeholder = (LoadNvRec) view.getChildAt(0);
            assertEquals(1, view.getChildCount());
            assertEquals("Clock", ((TextView) placeholder.getChildAt(1)).getText().toString());
            ImageView icon = (ImageView) placeholder.getChildAt(0);
            // The icon is set from a main-looper post after a background fetch, so the test waits
            // for it.
            Idle.until(() -> icon.getDrawable() != null);
            placeholder.performClick();
            assertEquals(Uri.parse("market://details?id=" + app.getPackageName()), shadowOf(host).getNextStartedActivity().getData());
        }
    }

    @Test
    public void activityAdsListsServedAppsNotInstalledAndTapOpensStorePage() throws InterruptedException {
        System.setProperty("crop.ads.url", base + "/data.txt");
        ActivityAds activity = Robolectric.buildActivity(ActivityAds.class).setup().get();
        // The loading dialog closing marks the end of the fetch.
        Idle.until(() -> !ShadowDialog.getLatestDialog().isShowing());
        ListView lv = activity.findViewById(R.id.lv);
        // This app is installed, and Broken's icon can't be fetched.
        assertEquals(1, lv.getAdapter().getCount());
        lv.performItemClick(lv.getChildAt(0), 0, 0);
        assertEquals(Uri.parse("market://details?id=com.example.sunrise"), shadowOf(activity).getNextStartedActivity().getData());
        // All three served apps are stored, including those not listed.
        assertEquals(3, new ShareSave(app).getItemAds().size());
    }

    @Test
    public void activityAdsAddsRowsOnTheMainThreadOnceAllAreFetched() throws InterruptedException {
        System.setProperty("crop.ads.url", base + "/slow.txt");
        ActivityAds activity = Robolectric.buildActivity(ActivityAds.class).setup().get();
        ListView lv = activity.findViewById(R.id.lv);
        // By now the first icon is fetched, yet no row exists: rows are added only after every
        // icon is in.
        slowAsked.await();
        assertEquals(0, lv.getAdapter().getCount());
        slowSent.countDown();
        Idle.until(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(2, lv.getAdapter().getCount());
    }

    @Test
    public void unreachableListOrIconGivesNullAndTheListScreenStopsLoading() throws InterruptedException {
        // No context serves these paths, so the server answers 404 and each fetch gives null.
        assertNull(MyAction.getItemAds(base + "/none.txt"));
        assertNull(MyAction.getBitmapURL(base + "/missing.png"));
        System.setProperty("crop.ads.url", base + "/none.txt");
        ActivityAds activity = Robolectric.buildActivity(ActivityAds.class).setup().get();
        Idle.until(() -> !ShadowDialog.getLatestDialog().isShowing());
        // An unreadable list still closes the dialog and leaves the list empty.
        assertEquals(0, ((ListView) activity.findViewById(R.id.lv)).getAdapter().getCount());
    }

    @Test
    public void storePageFallsBackToTheWebWithoutAStoreApp() {
        // With activity checks on, starting an intent that nothing resolves throws, so the market
        // address fails and only the registered browser takes the https page.
        shadowOf(app).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.sunrise"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);
        Activity host = Robolectric.setupActivity(Activity.class);
        RateUntil.ratePkg(host, "com.example.sunrise");
        assertEquals(web.getData(), shadowOf(host).getNextStartedActivity().getData());
    }
}
