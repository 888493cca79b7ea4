/*
 * Runnable that, when run, passes its stored splash activity to the static ActivySplash.openSetup.
 */
package com.raltelor.clockwidget;

public final class ActivitySplashRunnable implements Runnable {
  public final ActivitySplash activity;

  public ActivitySplashRunnable(ActivitySplash activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    ActivitySplash.openSetup(this.activity);
  }
}
