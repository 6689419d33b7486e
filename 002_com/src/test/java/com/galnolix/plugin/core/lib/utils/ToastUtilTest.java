/*
 * Checks that ToastUtil.makeText puts its text into the tips TextView of its custom toast view,
 * read back through ShadowToast.
 */
package com.galnolix.plugin.core.lib.utils;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.galnolix.plugin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Needs the resource table: the toast's view comes from layout sdk007_toast. */
@RunWith(RobolectricTestRunner.class)
public class ToastUtilTest {

    @Test
    public void makeTextShowsItsTextInTheToastLayout() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // lastToastTime is static, so a toast from an earlier test in the same JVM would still be
        // recorded. Zeroing it lets this makeText call show its toast.
        ToastUtil.lastToastTime = 0;
        ToastUtil.makeText(activity, "网络错误");
        TextView text = ShadowToast.getLatestToast().getView().findViewById(R.id.sdk007_tv_loading_tips);
        assertEquals("网络错误", text.getText().toString());
    }
}
