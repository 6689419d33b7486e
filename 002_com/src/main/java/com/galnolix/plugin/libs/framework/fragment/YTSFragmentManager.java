package com.galnolix.plugin.libs.framework.fragment;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

/**
 * Switches the pages of one dialog inside their container.
 */
public class YTSFragmentManager {
    private final Activity activity;

    public YTSFragmentManager(Context context) {
        this.activity = (Activity) context;
    }

    /** The pages go into container, which starts empty. */
    public void setUp(ViewGroup container) {
        container.removeAllViews();
    }

    public YTSFragmentTransaction beginTransaction() {
        return new YTSFragmentTransaction(activity);
    }
}
