/*
 * Opens the shared clock setup screen for a one-clock widget by handing it an ItemWidget of size
 * 1.
 */
package com.raltelor.clockwidget.configure;

import android.os.Bundle;

import com.raltelor.clockwidget.ClockSetupActivity;
import com.raltelor.clockwidget.item.ItemWidget;

public class Configure1Activity extends ClockSetupActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        itemWidget = new ItemWidget(1);
        super.onCreate(savedInstanceState);
    }
}
