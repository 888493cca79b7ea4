package com.raltelor.clockwidget;

import static org.junit.Assert.assertEquals;

import com.raltelor.clockwidget.utils.UtilsClock;

import org.junit.Test;

/**
 * The offsets every face rests on: parsed from country.json's form and printed under the strip.
 */
public class UtilsClockTest {

    @Test
    public void parsesSignedHourAndMinuteOffsets() {
        assertEquals(19800000, UtilsClock.getTimeZone("+0530"));
        assertEquals(-12600000, UtilsClock.getTimeZone("-0330"));
        assertEquals(0, UtilsClock.getTimeZone("+0000"));
    }

    @Test
    public void printsWholeHoursWithGAndOthersWithMinutes() {
        assertEquals("2G", UtilsClock.getTimeZone(7200000));
        assertEquals("-9:30", UtilsClock.getTimeZone(-34200000));
        assertEquals("5:45", UtilsClock.getTimeZone(20700000));
    }
}
