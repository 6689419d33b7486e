package com.galnolix.plugin.core.lib.floatView;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.galnolix.plugin.R;
import com.galnolix.plugin.core.lib.constant.GameSDKConstant;
import com.galnolix.plugin.core.lib.listener.OnMultiClickListener;
import com.galnolix.plugin.core.lib.user.JYwanFloatDialog;

/**
 * The float ball over the game activity (layout sdk007_floating_menu, added to its window). It
 * shows only while logged in and until the player closes it from the float page; a tap opens
 * the float panel.
 */
public class FloatViewManager {
    private static FloatViewManager instance;
    private final Activity activity;
    private View floatView;

    private FloatViewManager(Activity activity) {
        this.activity = activity;
    }

    /** One manager per game activity: a new activity gets a new one. */
    public static FloatViewManager getInstance(Context context) {
        if (instance == null || instance.activity != context) {
            instance = new FloatViewManager((Activity) context);
        }
        return instance;
    }

    public void show() {
        if (!GameSDKConstant.isLogin || GameSDKConstant.hideFloat || floatView != null || activity.isFinishing()) {
            return;
        }
        floatView = LayoutInflater.from(activity).inflate(R.layout.sdk007_floating_menu, null);
        floatView.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                new JYwanFloatDialog(activity).show();
            }
        });
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        lp.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
        activity.getWindowManager().addView(floatView, lp);
    }

    public void hide() {
        if (floatView != null) {
            activity.getWindowManager().removeViewImmediate(floatView);
            floatView = null;
        }
    }

    /** The player closed the ball: it stays away until the app starts again. */
    public static void closeFloat(Activity activity) {
        GameSDKConstant.hideFloat = true;
        getInstance(activity).hide();
    }
}
