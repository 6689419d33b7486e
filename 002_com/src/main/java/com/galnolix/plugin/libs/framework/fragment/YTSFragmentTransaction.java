/*
 * Queues page changes as Runnables and runs them in the order they were queued when commit is
 * called, so no view is touched before then. add inflates the page into its container through
 * YTSFragment.create. show and hide set the visibility of the page's view, so a hide queued after
 * an add in the same transaction sees the new view.
 */
package com.galnolix.plugin.libs.framework.fragment;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Page changes that take effect together on commit: add a page to a container, show or hide one
 * (a null page is skipped).
 */
public class YTSFragmentTransaction {
    private final Activity activity;
    private final List<Runnable> ops = new ArrayList<>();

    YTSFragmentTransaction(Activity activity) {
        this.activity = activity;
    }

    public YTSFragmentTransaction add(final ViewGroup container, final YTSFragment fragment) {
        ops.add(new Runnable() {
            @Override
            public void run() {
                fragment.create(activity, container);
            }
        });
        return this;
    }

    public YTSFragmentTransaction show(YTSFragment fragment) {
        return visibility(fragment, View.VISIBLE);
    }

    public YTSFragmentTransaction hide(YTSFragment fragment) {
        return visibility(fragment, View.GONE);
    }

    /**
     * A null page queues nothing. A non-null page must have been created by the time commit runs
     * this step, since getView is read then and not when the step is queued; its view stays null
     * until create runs.
     */
    private YTSFragmentTransaction visibility(final YTSFragment fragment, final int visibility) {
        if (fragment != null) {
            ops.add(new Runnable() {
                @Override
                public void run() {
                    fragment.getView().setVisibility(visibility);
                }
            });
        }
        return this;
    }

    public void commit() {
        for (Runnable op : ops) {
            op.run();
        }
        // Clearing after the run lets the same transaction be committed again without replaying
        // its steps.
        ops.clear();
    }
}
