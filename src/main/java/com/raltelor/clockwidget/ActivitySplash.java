package com.raltelor.clockwidget;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * The launcher activity: shows the app's name for a moment, then hands over to the setup screen.
 */
public class ActivitySplash extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        new Handler(Looper.getMainLooper()).postDelayed(new ActivitySplashRunnable(this), 1000);
    }

    public static void openSetup(ActivitySplash activity) {
        activity.startActivity(new Intent(activity, ClockSetupActivity.class));
        activity.finish();
    }
}
