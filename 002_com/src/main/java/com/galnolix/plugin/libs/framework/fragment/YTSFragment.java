package com.galnolix.plugin.libs.framework.fragment;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A page inside a dialog: its view is made from getLayout() the first time it is added.
 */
public abstract class YTSFragment {
    private View view;
    private Activity activity;

    protected abstract int getLayout();

    protected abstract void initView(View view);

    public boolean isAdded() {
        return view != null;
    }

    /** The game activity the page was added in. */
    public Activity getActivity() {
        return activity;
    }

    View getView() {
        return view;
    }

    void create(Activity activity, ViewGroup container) {
        this.activity = activity;
        view = LayoutInflater.from(activity).inflate(getLayout(), container, false);
        container.addView(view);
        initView(view);
    }
}
