/*
 * Starts SplashActivity as the launcher would, checks that the application is SDKQuickApplication,
 * and runs the main looper for 3 seconds. It expects the splash to have started the game's action
 * and to be finishing.
 */
package com.galnolix.lib.channel.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void splashEndsByStartingTheGameAction() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        assertTrue(RuntimeEnvironment.getApplication() instanceof SDKQuickApplication);

        // The 3 seconds are looper time, enough for any delayed step the splash posts before it
        // moves on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        Intent started = shadowOf(splash).getNextStartedActivity();
        assertEquals("SDKQuick_SDK007_MainActivity", started.getAction());
        assertTrue(splash.isFinishing());
    }
}
