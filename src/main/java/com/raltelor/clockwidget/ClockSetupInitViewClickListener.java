package com.raltelor.clockwidget;

import android.view.View;

/**
 * Click listener, set in initView, that forwards each click and its view to the activity's Add handler.
 */
public final class ClockSetupInitViewClickListener implements View.OnClickListener {
  public final ClockSetupActivity activity;

  public ClockSetupInitViewClickListener(ClockSetupActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    this.activity.onAddClick(view);
  }
}
