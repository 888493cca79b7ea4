/*
 * Drives TimeZoneActivity through its views. open starts it with a data_pos mode extra and waits
 * for list rows; tap clicks a bound row, done clicks tv_cancel, and result asserts RESULT_OK and
 * finishing before decoding result_mul into ItemTimeShow objects. Mode 0 returns one pick at once,
 * mode 1 holds out for four and mode 10 takes one to four.
 */
package com.raltelor.clockwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.raltelor.clockwidget.item.ItemTimeShow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 3: the time-zone picker's list, search and its three modes.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TimeZoneActivityTest {
    /** Zones in assets/country.json. */
    private static final int ZONES = 52;

    private static TimeZoneActivity open(int pos) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TimeZoneActivity.class).putExtra("data_pos", pos);
        TimeZoneActivity picker = Robolectric.buildActivity(TimeZoneActivity.class, intent).setup().get();
        // Loading is awaited by polling the adapter count; the test fails after ten seconds if no
        // row appears.
        Idle.until(() -> rows(picker) > 0);
        return picker;
    }

    private static int rows(TimeZoneActivity picker) {
        return ((RecyclerView) picker.findViewById(R.id.rv_timezone)).getAdapter().getItemCount();
    }

    private static void tap(TimeZoneActivity picker, int row) {
        RecyclerView rv = picker.findViewById(R.id.rv_timezone);
        // findViewHolderForAdapterPosition returns null for a row not laid out, so the row must be
        // on screen.
        rv.findViewHolderForAdapterPosition(row).itemView.performClick();
    }

    private static void done(TimeZoneActivity picker) {
        picker.findViewById(R.id.tv_cancel).performClick();
    }

    private static ItemTimeShow[] result(TimeZoneActivity picker) {
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertTrue(picker.isFinishing());
        // Gson needs the result_mul extra to hold a JSON array of ItemTimeShow objects.
        return new Gson().fromJson(shadowOf(picker).getResultIntent().getStringExtra("result_mul"), ItemTimeShow[].class);
    }

    @Test
    public void listsOneRowPerZoneAndSearchAndClearFilterIt() throws InterruptedException {
        TimeZoneActivity picker = open(0);
        assertEquals(ZONES, rows(picker));
        ((EditText) picker.findViewById(R.id.edt_search)).setText("Kathmandu");
        // The count is read right after setText, so the filter is expected to apply at once.
        assertEquals(1, rows(picker));
        ((EditText) picker.findViewById(R.id.edt_search)).setText("russia");
        assertEquals(5, rows(picker));
        View clear = picker.findViewById(R.id.im_del);
        // im_del is expected visible while the box holds text and gone once clearing restores all
        // 52 rows.
        assertEquals(View.VISIBLE, clear.getVisibility());
        clear.performClick();
        assertEquals(ZONES, rows(picker));
        assertEquals(View.GONE, clear.getVisibility());
    }

    @Test
    public void onePickReturnsAtOnceAndCancelReturnsNothing() throws InterruptedException {
        TimeZoneActivity picker = open(0);
        // ll_bot stays hidden in mode 0, where a single tap returns without a done step.
        assertEquals(View.GONE, picker.findViewById(R.id.ll_bot).getVisibility());
        ((EditText) picker.findViewById(R.id.edt_search)).setText("kathmandu");
        // Idles the main looper so the filtered rows are laid out before row 0 is tapped.
        shadowOf(picker.getMainLooper()).idle();
        tap(picker, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        ItemTimeShow picked = new Gson().fromJson(shadowOf(picker).getResultIntent().getStringExtra("result_one"), ItemTimeShow.class);
        assertEquals("+0545", picked.offset);
        assertTrue(picker.isFinishing());

        picker = open(0);
        done(picker);
        // Pressing tv_cancel with no pick finishes with RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
        assertTrue(picker.isFinishing());
    }

    @Test
    public void fourSlotsNeedAllFourAndRemoveFreesOne() throws InterruptedException {
        TimeZoneActivity picker = open(1);
        // Three picks in mode 1 are one short: done shows the four_city toast and the picker stays
        // open.
        for (int row = 0; row < 3; row++) tap(picker, row);
        done(picker);
        assertEquals(picker.getString(R.string.four_city), ShadowToast.getTextOfLatestToast());
        assertFalse(picker.isFinishing());

        tap(picker, 3);
        tap(picker, 4);
        ((ViewGroup) picker.findViewById(R.id.cl_2)).getChildAt(1).performClick();
        tap(picker, 5);
        done(picker);
        ItemTimeShow[] four = result(picker);
        assertEquals(4, four.length);
        assertEquals("Honolulu", four[1].shortname);
        assertEquals("Los Angeles", four[3].shortname);
    }

    @Test
    public void modeTenTakesOneToFour() throws InterruptedException {
        // Mode 10 refuses done with no pick, showing one_city, yet accepts two.
        TimeZoneActivity picker = open(10);
        done(picker);
        assertEquals(picker.getString(R.string.one_city), ShadowToast.getTextOfLatestToast());
        assertFalse(picker.isFinishing());
        tap(picker, 0);
        tap(picker, 1);
        done(picker);
        assertEquals(2, result(picker).length);
    }
}
