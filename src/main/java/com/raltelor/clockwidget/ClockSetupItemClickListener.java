/*
 * Adapter item-click callback that forwards the clicked position, together with its stored setup
 * activity, to the static ClockSetupActivity.openTimeZonePicker.
 */
package com.raltelor.clockwidget;

import com.raltelor.clockwidget.adapter.AdapterPreviewClock;

public final class ClockSetupItemClickListener implements AdapterPreviewClock.ItemClick {
  public final ClockSetupActivity activity;

  public ClockSetupItemClickListener(ClockSetupActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onItemClick(int i) {
    ClockSetupActivity.openTimeZonePicker(this.activity, i);
  }
}
