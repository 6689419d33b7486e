package com.galnolix.plugin.core.lib.listener;

import android.view.View;

/**
 * A click listener that drops a click coming within 500 ms of the last one it passed on, so a
 * double tap does not open a dialog or send a request twice.
 */
public abstract class OnMultiClickListener implements View.OnClickListener {
    private static final long MIN_INTERVAL = 500;
    private long lastClickTime;

    public abstract void onMultiClick(View v);

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime >= MIN_INTERVAL) {
            lastClickTime = now;
            onMultiClick(v);
        }
    }
}
