package com.galnolix.lib.channel.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivanix.demo.MainActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stubs.server.FtCalls;
import stubs.server.SdkServer;

/** The Quick channel app: the 007 demo started by the splash's action drives SDKQuick. */
@RunWith(RobolectricTestRunner.class)
public class SDKQuickTest {
    private static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @BeforeClass
    public static void startServer() throws Exception {
        SdkServer.start();
    }

    @Before
    public void resetToastWindow() throws Exception {
        java.lang.reflect.Field last = com.galnolix.plugin.core.lib.utils.ToastUtil.class.getDeclaredField("lastToastTime");
        last.setAccessible(true);
        last.setLong(null, 0);
    }

    static void waitFor(BooleanSupplier cond) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 15000; !cond.getAsBoolean(); Thread.sleep(20)) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
        }
    }

    static String status(MainActivity a) {
        return ((TextView) a.findViewById(com.sunyou.demo.R.id.tv_status)).getText().toString();
    }

    static MainActivity host(boolean granted) {
        Application app = RuntimeEnvironment.getApplication();
        if (granted) {
            shadowOf(app).grantPermissions(PERMISSIONS);
        } else {
            shadowOf(app).denyPermissions(PERMISSIONS);
        }
        return Robolectric.buildActivity(MainActivity.class, new Intent("SDKQuick_SDK007_MainActivity")).setup().get();
    }

    static MainActivity initialised() throws InterruptedException {
        MainActivity a = host(true);
        waitFor(() -> status(a).contains("initSuccess"));
        return a;
    }

    private static void answer(MainActivity a, boolean granted) {
        ShadowActivity.PermissionsRequest request = shadowOf(a).getLastRequestedPermission();
        assertEquals(2, request.requestedPermissions.length);
        if (granted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        }
        int result = granted ? 0 : -1;
        a.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{result, result});
    }

    private static String toastText() {
        View v = ShadowToast.getLatestToast().getView();
        return String.valueOf(((TextView) (v instanceof TextView ? v : ((ViewGroup) v).getChildAt(0))).getText());
    }

    @Test
    public void grantedPermissionsInitAtOnceThroughQuickAndFt() throws Exception {
        MainActivity a = initialised();
        assertEquals(null, shadowOf(a).getLastRequestedPermission());
    }

    @Test
    public void permissionsAreAskedThenInitRunsOnceWhenGranted() throws Exception {
        MainActivity a = host(false);
        ShadowLooper.idleMainLooper();
        assertFalse(status(a).contains("init"));
        answer(a, true);
        waitFor(() -> status(a).contains("initSuccess"));
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS); // the permission poll ticks every second
        Thread.sleep(1000);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(status(a), status(a).indexOf("initSuccess"), status(a).lastIndexOf("initSuccess"));
    }

    @Test
    public void deniedPermissionsToastAndDoNotInit() throws Exception {
        MainActivity a = host(false);
        answer(a, false);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("无权限,无法运行!\n请手动设置文件存储权限!", toastText());
        assertFalse(status(a).contains("init"));
    }

    @Test
    public void noServerEndsInInitFail() throws Exception {
        SdkServer.stop();
        try {
            MainActivity a = host(true);
            waitFor(() -> status(a).contains("initFail"));
        } finally {
            SdkServer.start();
        }
    }

    @Test
    public void roleReportReachesFtAsCreate() throws Exception {
        MainActivity a = initialised();
        FtCalls.ROLES.clear();
        a.findViewById(com.mivanix.demo.R.id.btn_create_info).performClick();
        waitFor(() -> !FtCalls.ROLES.isEmpty());
        Map<String, String> role = FtCalls.ROLES.get(0);
        assertEquals("create", role.get("type"));
        assertEquals("1", role.get("roleLevel"));
    }
}
