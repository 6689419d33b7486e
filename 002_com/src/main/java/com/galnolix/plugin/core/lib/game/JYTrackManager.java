/*
 * Sends the activation report and only logs the outcome, either success or the error message; the
 * caller gets no result either way.
 */
package com.galnolix.plugin.core.lib.game;

import android.app.Activity;

import com.galnolix.plugin.core.lib.utils.Log91;
import com.galnolix.plugin.core.net.JsonCallback;
import com.galnolix.plugin.core.net.TrackNetApi;

/**
 * Reports this device's activation once init has succeeded.
 */
public class JYTrackManager {

    public static void initActivation(Activity activity) {
        TrackNetApi.initActivation(new JsonCallback<String>() {
            @Override
            public void onError(Exception e) {
                // e.getMessage() may be null, and string concatenation then prints it as null.
                Log91.d("激活上报失败：" + e.getMessage());
            }

            @Override
            public void onResponse(String data) {
                Log91.d("激活上报成功");
            }
        });
    }
}
