/*
 * Runnable that, when run, asks its stored setup activity to rebuild its preview through
 * refreshPreview.
 */
package com.raltelor.clockwidget;

public final class ClockSetupOnResumeRunnable implements Runnable {
  public final ClockSetupActivity activity;

  public ClockSetupOnResumeRunnable(ClockSetupActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    this.activity.refreshPreview();
  }
}
