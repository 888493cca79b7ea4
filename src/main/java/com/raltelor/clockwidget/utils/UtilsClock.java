/*
 * Renders analog clock faces for other time zones into widget bitmaps: a single 512-pixel clock, a
 * 2×2 grid of four clocks, or a row of four clocks with text labels under each. Each clock gets
 * its hour and minute by shifting the device's current Calendar by the gap between the target
 * offset and the device's current offset. It then picks a dark face with white hands from hour 18
 * through hour 4 and a white face with black hands otherwise. Face, label, centre dot, minute
 * hand, red dot and red hour hand are drawn in that order with one reused Paint. The multi-clock
 * builders call canvasTime for each dial, and the masked variants finish with an asset mask drawn
 * in DST_IN mode after all other drawing. The two getTimeZone overloads parse offset strings into
 * milliseconds and format millisecond gaps back into short labels.
 */
package com.raltelor.clockwidget.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;

import com.raltelor.clockwidget.R;
import com.raltelor.clockwidget.item.ItemTimeShow;

import java.util.Calendar;
import java.util.TimeZone;

public class UtilsClock {
    /**
     * Draws one dial whose bounding square has top-left (x, y) and side size; y comes before x in
     * the parameter list. Lengths scale with size through integer math: for size 199 the minute
     * hand is 199*3/10 = 59 px and the red dot radius is 199*2/100 = 3 px, while label text stays
     * at 20 px whatever the size. item.offset must be parseable by getTimeZone(String).
     */
    private static void canvasTime(Context context, Canvas canvas, int y, int x, int size, ItemTimeShow item) {
        TimeZone defaultTimeZone = TimeZone.getDefault();
        // With the device at +1 h and offset "+0530", this gives 19,800,000 - 3,600,000 =
        // 16,200,000 ms, so 4.5 h is added below and the Calendar fields read as the target's wall
        // clock.
        int timeDifference = getTimeZone(item.offset) - defaultTimeZone.getOffset(System.currentTimeMillis());

        Calendar calendarDate = Calendar.getInstance();
        calendarDate.add(Calendar.MILLISECOND, timeDifference);
        int hour = calendarDate.get(Calendar.HOUR_OF_DAY);
        int minute = calendarDate.get(Calendar.MINUTE);

        // Hours 0–4 and 18–23 count as night, which selects the dark face here and white hands
        // further down.
        boolean isNightTime = (hour < 5 || hour > 17);

        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        Bitmap bitmapNumClock;

        if (isNightTime) {
            p.setColor(Color.parseColor("#343436"));
            bitmapNumClock = OtherUtils.getBitmapFromAsset(context, "image/im_num_clock.png");
        } else {
            p.setColor(Color.parseColor("#ffffff"));
            bitmapNumClock = OtherUtils.getBitmapFromAsset(context, "image/im_num_clock_black.png");
        }
        canvas.drawCircle(x + (size / 2), y + (size / 2), (size / 2), p);
        // The face art is scaled into a square 10 px larger than the dial on every side, so it
        // overhangs the filled circle.
        canvas.drawBitmap(bitmapNumClock, null, new Rect(x - 10, y - 10, x + size + 10, y + size + 10), null);

        // The label sits a third of the way down the dial and is skipped for null or empty text.
        if (item.alpha3 != null && !item.alpha3.isEmpty()) {
            p.setTextAlign(Paint.Align.CENTER);
            p.setTextSize(20);
            p.setColor(Color.parseColor("#aeaeb1"));
            p.setTypeface(Typeface.create(p.getTypeface(), Typeface.BOLD));
            canvas.drawText(item.alpha3, x + (size / 2), y + (size / 3), p);
        }

        if (isNightTime) {
            p.setColor(Color.WHITE);
        } else {
            p.setColor(Color.BLACK);
        }
        p.setStyle(Paint.Style.FILL);
        canvas.drawCircle(x + (size / 2), y + (size / 2),  2.6f * size / 100, p);

        // Switching to stroke for the minute hand; the 7 px width and round caps set here stay on
        // the Paint for the red hour hand drawn later.
        p.setStyle(Paint.Style.STROKE);
        p.setStrokeJoin(Paint.Join.ROUND);
        p.setStrokeCap(Paint.Cap.ROUND);

        // minute hand
        int m= size * 3/10;
        p.setStrokeWidth(7);
        // Each minute is 6°, and subtracting 90° moves the zero angle from the +x axis to straight
        // up because canvas y grows downward; minute 15 gives 0°, pointing right.
        canvas.drawLine(x + (size / 2), y + (size / 2), (float) ((x + (size / 2)) + (m * Math.cos(Math.toRadians((minute * 6)-90)))), (float) ((y + (size / 2)) + (m * Math.sin(Math.toRadians((minute * 6)-90)))), p);

        p.setColor(Color.RED);
        p.setStyle(Paint.Style.FILL);

        canvas.drawCircle(x + (size / 2), y + (size / 2), size * 2 / 100, p);

        // hour hand
        float h = size * 2.4f / 10;
        // Integer division gives half a degree per minute since midnight: 15:30 yields 930/2 =
        // 465, minus 90 is 375, the same direction as 15°, halfway from 3 to 4. Afternoon values
        // past 360 wrap through cos and sin.
        canvas.drawLine(x + (size / 2), y + (size / 2), (float) ((x + (size / 2)) + (h * Math.cos(Math.toRadians(((hour * 60 + minute)/2)-90)))), (float) ((y + (size / 2)) + (h * Math.sin(Math.toRadians(((hour * 60 + minute)/2) -90)))), p);
    }

    /**
     * Builds a 512×512 single-clock bitmap for the offset string time_zone, with the face art
     * drawn unscaled at the origin and fixed pixel sizes: face radius 230, minute hand 153 px at
     * width 14, red dot radius 10. With bmphoto false the background stays transparent and no mask
     * is applied.
     */
    public static Bitmap getBmClock(Context context, boolean bmphoto, String city, String time_zone){
        TimeZone defaultTimeZone = TimeZone.getDefault();
        int timeDifference = getTimeZone(time_zone) - defaultTimeZone.getOffset(System.currentTimeMillis());

        Calendar calendarDate = Calendar.getInstance();
        calendarDate.add(Calendar.MILLISECOND, timeDifference);
        int hour = calendarDate.get(Calendar.HOUR_OF_DAY);
        int minute = calendarDate.get(Calendar.MINUTE);

        boolean isNightTime = (hour < 5 || hour > 17);

        Bitmap bmResult = Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmResult);
        if (bmphoto) canvas.drawColor(Color.parseColor("#1c1c1e"));

        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        if (isNightTime) {
            p.setColor(Color.parseColor("#343436"));
            canvas.drawCircle(512 / 2, 512 / 2, 230, p);
            canvas.drawBitmap(OtherUtils.getBitmapFromAsset(context, "image/im_num_clock.png"), 0, 0, null);
        } else {
            p.setColor(Color.parseColor("#ffffff"));
            canvas.drawCircle(512 / 2, 512 / 2, 230, p);
            canvas.drawBitmap(OtherUtils.getBitmapFromAsset(context, "image/im_num_clock_black.png"), 0, 0, null);
        }

        // The city name is centred horizontally with its baseline at y 170, above the hub.
        if (city != null && !city.isEmpty()) {
            p.setTextAlign(Paint.Align.CENTER);
            p.setTextSize(42);
            p.setColor(Color.parseColor("#aeaeb1"));
            p.setTypeface(Typeface.create(p.getTypeface(), Typeface.BOLD));
            canvas.drawText(city, canvas.getWidth() / 2, 170, p);
        }

        if (isNightTime) {
            p.setColor(Color.WHITE);
        } else {
            p.setColor(Color.BLACK);
        }
        p.setStyle(Paint.Style.FILL);
        canvas.drawCircle(512 / 2, 512 / 2, 2.6f * 512 / 100, p);

        p.setStyle(Paint.Style.STROKE);
        p.setStrokeJoin(Paint.Join.ROUND);
        p.setStrokeCap(Paint.Cap.ROUND);
        p.setStrokeWidth(14);
        canvas.drawLine(512 / 2, 512 / 2, (float) ((512 / 2) + (153 * Math.cos(Math.toRadians((minute * 6)-90)))), (float) ((512 / 2) + (153 * Math.sin(Math.toRadians((minute * 6)-90)))), p);

        p.setColor(Color.RED);
        p.setStyle(Paint.Style.FILL);

        canvas.drawCircle(512 / 2, 512 / 2, 10, p);

        // 2.4/10 of 512 gives a 122.88 px hour hand, shorter than the 153 px minute hand.
        float h = 512 * 2.4f / 10;
        canvas.drawLine(512 / 2, 512 / 2, (float) ((512 / 2) + (h * Math.cos(Math.toRadians(((hour * 60 + minute)/2)-90)))), (float) ((512 / 2) + (h * Math.sin(Math.toRadians(((hour * 60 + minute)/2) -90)))), p);

        if (bmphoto) {
            Bitmap bm = OtherUtils.getBitmapFromAsset(context, "mark/im_photo_mark1.png");
            // DST_IN keeps the pixels already drawn only where the mask is opaque, scaling them by
            // its alpha, so it has to come last; clearing the Xfermode afterwards returns the
            // Paint to normal drawing.
            p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            canvas.drawBitmap(bm, 0, 0, p);
            p.setXfermode(null);
        }

        return bmResult;
    }

    /**
     * Lays four dials of side (int)(38.9*512/100) = 199 px in a 2×2 grid on a dark 512 square;
     * 8.6% and 52.7% of 512 truncate to 44 and 269. No dial is drawn unless the array has exactly
     * four entries, null entries leave their cell empty, and the mark1 mask is applied in every
     * case.
     */
    public static Bitmap getBmSize2(Context context, ItemTimeShow[] listTimeShow){
        Bitmap bmResult = Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bmResult);
        canvas.drawColor(Color.parseColor("#1c1c1e"));

        int sizeClock = (int) (38.9 * 512 / 100);
        if (listTimeShow.length == 4) {
            if (listTimeShow[0] != null) {
                canvasTime(context, canvas, (int) (8.6 * 512 / 100), (int) (8.6 * 512 / 100), sizeClock, listTimeShow[0]);
            }
            if (listTimeShow[1] != null) {
                // Arguments are passed as (y, x), so index 1 lands top-right and index 2
                // bottom-left.
                canvasTime(context, canvas, (int) (8.6 * 512 / 100), (int) (52.7 * 512 / 100), sizeClock, listTimeShow[1]);
            }
            if (listTimeShow[2] != null) {
                canvasTime(context, canvas, (int) (52.7 * 512 / 100), (int) (8.6 * 512 / 100), sizeClock, listTimeShow[2]);
            }
            if (listTimeShow[3] != null) {
                canvasTime(context, canvas, (int) (52.7 * 512 / 100), (int) (52.7 * 512 / 100), sizeClock, listTimeShow[3]);
            }
        }

        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        Bitmap bm = OtherUtils.getBitmapFromAsset(context, "mark/im_photo_mark1.png");
        p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(bm, 0, 0, p);
        p.setXfermode(null);

        return bmResult;
    }

    /**
     * Draws four 162 px dials in a row on an 800×377 bitmap at x = 30 + 192*i (30, 222, 414, 606).
     * Under each dial go three centred text rows at baselines 248, 286 and 324: short name,
     * relative day and offset label. Only arrays of exactly four are drawn, and the mark2 mask is
     * applied afterwards.
     */
    public static Bitmap getBmSize3(Context context, ItemTimeShow[] listTimeShow){
        Bitmap bmResult = Bitmap.createBitmap( 800, 377, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bmResult);
        canvas.drawColor(Color.parseColor("#1c1c1e"));

        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setTextAlign(Paint.Align.CENTER);
        p.setTextSize(29);

        TimeZone defaultTimeZone = TimeZone.getDefault();
        Calendar calendarDate = Calendar.getInstance();
        int timeDifference;

        // Encoding year*1000 + day-of-year keeps dates in calendar order across a year change: day
        // 365 of year Y gives Y*1000+365, which is less than (Y+1)*1000+1.
        int day = calendarDate.get(Calendar.YEAR) * 1000 + calendarDate.get(Calendar.DAY_OF_YEAR);

        String result;
        if (listTimeShow.length == 4) {
            for (int i=0;i<listTimeShow.length;i++) {
                canvasTime(context, canvas, 36, 30 + i * 192, 162, listTimeShow[i]);
                p.setColor(Color.WHITE);
                p.setTypeface(Typeface.create(p.getTypeface(), Typeface.BOLD));
                canvas.drawText(listTimeShow[i].shortname, 30 + i * 192 + (162 / 2), 362 - 114, p);

                // Recomputed per item on a fresh Calendar so each zone's date comes from its own
                // shift; canvasTime works out the same shift separately for the hands.
                timeDifference = getTimeZone(listTimeShow[i].offset) - defaultTimeZone.getOffset(System.currentTimeMillis());
                calendarDate = Calendar.getInstance();
                calendarDate.add(Calendar.MILLISECOND, timeDifference);
                int zoneDay = calendarDate.get(Calendar.YEAR) * 1000 + calendarDate.get(Calendar.DAY_OF_YEAR);

                if (day == zoneDay) {
                    result = context.getString(R.string.today);
                } else if (day < zoneDay) {
                    // The zone's date is ahead of the device's.
                    result = context.getString(R.string.tomorrow);
                } else {
                    result = context.getString(R.string.yesterday);
                }
                p.setColor(Color.parseColor("#8e8e92"));
                canvas.drawText(result, 30 + i * 192 + (162 / 2), 362 - 76, p);
                // Offset from the device's current offset, not from UTC: +2 h prints "2G", -9.5 h
                // prints "-9:30".
                canvas.drawText(getTimeZone(timeDifference), 30 + i * 192 + (162 / 2), 362 - 38, p);
            }
        }

        Bitmap bm = OtherUtils.getBitmapFromAsset(context, "mark/im_photo_mark2.png");
        p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(bm, 0, 0, p);
        p.setXfermode(null);

        return bmResult;
    }

    // Converts an offset written as sign, two hour digits and minute digits into milliseconds.
    public static int getTimeZone(String tzID) {
        // For "-0930", substring(0,3) is "-09" (−9 h), and tzM joins the sign to "30" as "-30", so
        // the minutes carry the hour's sign: −32,400,000 − 1,800,000 = −34,200,000 ms. Strings
        // shorter than three characters throw StringIndexOutOfBoundsException, and non-numeric
        // parts throw NumberFormatException.
        String tzM = tzID.substring(0, 1) + tzID.substring(3);
        return (Integer.parseInt(tzID.substring(0, 3)) * 60 * 60 * 1000 + Integer.parseInt(tzM) * 60 * 1000);
    }

    /**
     * Formats a millisecond gap as whole hours, followed by "G" when no minutes remain, or by ":"
     * and the minute count otherwise. Truncating division and remainder give both parts the
     * input's sign, and the minute sign is then dropped. For 20,700,000 ms, 20,700 s gives 5 hours
     * and 45 minutes, printed "5:45"; minutes are not zero-padded, so 5 minutes print ":5".
     */
    public static String getTimeZone(int tz) {
        StringBuilder tzID = new StringBuilder();
        tz=tz/1000;
        tzID.append(tz/(60*60));
        int t1=(tz%(60*60)/60);
        if (t1==0) tzID.append("G");
        else {
            tzID.append(":");
            if (t1<0) t1=-(t1);
            tzID.append(t1);
        }
        return tzID.toString();
    }
}
