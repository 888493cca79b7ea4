/*
 * Refreshes every widget through BaseProvider.updateAll, both on a one-minute repeating alarm and
 * after device boot. setAlarm and cancelAlarm build the same PendingIntent so that the second can
 * stop the first.
 */
package com.raltelor.clockwidget.broadcast;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.raltelor.clockwidget.provider.BaseProvider;

public class MyTimerBroadcast extends BroadcastReceiver {

    public static void setAlarm(Context context){
        AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        Intent myIntent = new Intent(context, MyTimerBroadcast.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, myIntent, 0);
        // The first alarm fires immediately, then every 60000 ms, and RTC_WAKEUP wakes the device
        // for each one.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), (1000 * 60), pendingIntent);

    }

    public static void cancelAlarm(Context context) {
        Intent intent = new Intent(context, MyTimerBroadcast.class);
        // Uses the same target class and request code 0 as setAlarm, so AlarmManager matches and
        // cancels that alarm.
        final PendingIntent pIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
        AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarm.cancel(pIntent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        if(intent != null) {
            final String action = intent.getAction();

            if(action != null) {
                // Boot actions update and return early. Any other intent, including the alarm's,
                // which has no action, reaches the update below.
                if (action.equals(Intent.ACTION_BOOT_COMPLETED) || action.equals("android.intent.action.QUICKBOOT_POWERON")) {
                    //update Widget
                    BaseProvider.updateAll(context);
                    return;
                }
            }
        }
        //update Widget
        BaseProvider.updateAll(context);
    }

}
