/*
 * Turns a text view into a one-shot countdown. start saves the current text, disables the view and
 * runs a CountDownTimer that rewrites the text every second. When the timer finishes, or the view
 * is detached from the window, the timer is ended and the saved text and enabled state come back.
 * A non-null timer marks a countdown in progress, so calling start again while one runs does
 * nothing.
 */
package com.galnolix.plugin.widgets;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A "get code" button: start() disables it and counts the seconds down on it, then it comes back
 * with its own text.
 */
public class CountDownButton extends TextView {
    private long totalMillis = 60000;
    private CharSequence text;
    private CountDownTimer timer;

    public CountDownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(long totalMillis) {
        this.totalMillis = totalMillis;
    }

    public void start() {
        if (timer != null) {
            return;
        }
        text = getText();
        setEnabled(false);
        timer = new CountDownTimer(totalMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up to whole seconds: 59001 ms left shows 60s, and 1 ms left shows 1s.
                setText((millisUntilFinished + 999) / 1000 + "s");
            }

            @Override
            public void onFinish() {
                timer = null;
                setText(text);
                setEnabled(true);
            }
        }.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (timer != null) {
            timer.cancel();
            timer = null;
            setText(text);
            setEnabled(true);
        }
    }
}
