/*
 * Builds a dialog in code with no title bar: a centered message above a row holding cancel on the
 * left and confirm on the right. The button labels come from setNegativeButton and
 * setPositiveButton. Clicks go to the listener given with setConfirmListener, which must be set
 * before the first click. A click does not close the dialog; closing it is up to the listener.
 */
package com.ft.sdk.msdk.module.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A question with a confirm and a cancel button; its listener hears which one was pressed. */
public class ConfirmDialog extends Dialog {
    private final Button positive;
    private final Button negative;
    private ConfirmListener listener;

    public interface ConfirmListener {
        void onConfirm();

        void onCancel();
    }

    public ConfirmDialog(Context context, int style, String message) {
        super(context, style);
        // This must come before setContentView, or Android throws; the constructor keeps that
        // order.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        // Padding is in raw pixels (left, top, right, bottom), so it looks smaller on denser
        // screens.
        root.setPadding(40, 40, 40, 20);
        TextView text = new TextView(context);
        text.setText(message);
        text.setTextColor(Color.rgb(0x22, 0x22, 0x22));
        text.setGravity(Gravity.CENTER);
        root.addView(text);
        LinearLayout buttons = new LinearLayout(context);
        negative = new Button(context);
        positive = new Button(context);
        // Width 0 with weight 1 for each button splits the row evenly, whatever the label lengths.
        buttons.addView(negative, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(positive, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        setContentView(root);
        positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read when the click happens, so it can be set after
                // construction.
                listener.onConfirm();
            }
        });
        negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCancel();
            }
        });
    }

    public void setPositiveButton(String text) {
        positive.setText(text);
    }

    public void setNegativeButton(String text) {
        negative.setText(text);
    }

    public void setConfirmListener(ConfirmListener listener) {
        this.listener = listener;
    }
}
