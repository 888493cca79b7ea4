/*
 * Provider for the two-clock widget; the only thing it does is set size to 2 when enabled.
 */
package com.raltelor.clockwidget.provider;

import android.content.Context;

public class ProviderTwo extends BaseProvider {
    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        size = 2;
    }
}
