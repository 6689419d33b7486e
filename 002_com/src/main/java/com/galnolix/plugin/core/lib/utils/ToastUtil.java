/*
 * Shows a short toast with a custom layout holding the given message, and drops any toast that
 * comes within 1.5 seconds of the last one of the same kind. Plain toasts and flow-ball toasts are
 * timed separately. The context passed in must be an Activity.
 */
package com.galnolix.plugin.core.lib.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.galnolix.plugin.R;

public class ToastUtil {
    /**
     * Time in ms when makeText last showed a toast. It starts at 0, so the first call always
     * clears the 1500 ms gap. It is shared by all callers.
     */
    static long lastToastTime = 0;
    /**
     * Separate timestamp, so flow-ball toasts are throttled on their own and never block plain
     * ones.
     */
    static long lastFlowBallToastTime = 0;

    /**
     * A null or empty msg is ignored. For example, after a toast at t=10000, a call at 11200 (gap
     * 1200) is dropped and a call at 11600 is shown.
     */
    public static void makeText(final Context context, String msg) {
        if (!TextUtils.isEmpty(msg) && System.currentTimeMillis() - lastToastTime > 1500) {
            // The cast fails with ClassCastException if context is not an Activity.
            View v = ((Activity) context).getLayoutInflater().inflate(R.layout.sdk007_toast, null);
            TextView tv = (TextView) v.findViewById(R.id.sdk007_tv_loading_tips);
            tv.setText(msg);

            Toast toast = new Toast(context.getApplicationContext());
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(v);
            toast.show();
            // Set only after a toast is shown, so dropped calls do not extend the quiet window.
            lastToastTime=System.currentTimeMillis();
        }
    }

    public static void makeTextFlowBall(final Context context, String msg) {
        if (!TextUtils.isEmpty(msg) && System.currentTimeMillis() - lastFlowBallToastTime > 1500) {
            // When the portrait check is true, the plain layout is used; otherwise the flow-ball
            // layout is used. Both layouts must contain the sdk007_tv_loading_tips TextView.
            View v = ((Activity) context).getLayoutInflater().inflate(SDKUtils.isScreenOriatationPortrait(context)?R.layout.sdk007_toast:R.layout.sdk007_toast_flowball, null);
            TextView tv = (TextView) v.findViewById(R.id.sdk007_tv_loading_tips);
            tv.setText(msg);
            Toast toast = new Toast(context.getApplicationContext());
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(v);
            toast.show();
            lastFlowBallToastTime=System.currentTimeMillis();
        }
    }


}
