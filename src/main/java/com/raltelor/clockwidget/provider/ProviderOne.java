/*
 * Provider for the one-clock widget; the only thing it does is set size to 1 when enabled.
 */
package com.raltelor.clockwidget.provider;

import android.content.Context;

public class ProviderOne extends BaseProvider {
    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        this.size = 1;
    }

}
