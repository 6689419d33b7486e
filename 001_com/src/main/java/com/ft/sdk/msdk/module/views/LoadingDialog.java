/*
 * Shows a full-screen text dialog. show() starts a timer on the main looper; when it fires, the
 * dialog dismisses itself and then runs the confirm listener, if one is set.
 */
package com.ft.sdk.msdk.module.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

/**
 * The splash: shown for the given number of seconds, then closed, and its confirm listener runs.
 */
public class LoadingDialog extends Dialog {
    private final int seconds;
    private DialogCallbacks.ConfirmListener confirmListener;

    public LoadingDialog(Context context, int seconds) {
        super(context);
        this.seconds = seconds;
        // This must come before setContentView, which follows.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        TextView text = new TextView(context);
        text.setText("加载中…");
        text.setTextColor(Color.WHITE);
        text.setBackgroundColor(Color.rgb(0x1e, 0x3a, 0x5f));
        text.setGravity(Gravity.CENTER);
        setContentView(text, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setConfirmListener(DialogCallbacks.ConfirmListener listener) {
        this.confirmListener = listener;
    }

    @Override
    public void show() {
        super.show();
        // The delay is seconds * 1000L, so 3 seconds gives 3000 ms, and the long math cannot
        // overflow an int. Posting to the main looper runs dismiss on the UI thread.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
                // The listener is optional and is read when the timer fires, so it can be set
                // after show().
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
            }
        }, seconds * 1000L);
    }
}
