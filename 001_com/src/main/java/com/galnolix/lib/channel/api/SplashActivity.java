/*
 * Splash screen on the SDK's splash base, with a white background. When the splash stops, it
 * starts the activity for action SDKQuick_SDK007_MainActivity and closes itself.
 */
package com.galnolix.lib.channel.api;

import android.content.Intent;
import android.graphics.Color;

import com.quicksdk.QuickSdkSplashActivity;

public class SplashActivity extends QuickSdkSplashActivity {

    @Override
    public int getBackgroundColor() {
        return Color.WHITE;
    }

    @Override
    public void onSplashStop() {
        Intent intent = new Intent("SDKQuick_SDK007_MainActivity");
        startActivity(intent);
        finish();
    }
}
