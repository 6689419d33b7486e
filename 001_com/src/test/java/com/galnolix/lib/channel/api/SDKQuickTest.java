/*
 * Robolectric tests that start the demo MainActivity with the channel's action and drive it
 * through QuickSDK against a local stub server, checking the status text that status(a) returns.
 * The server starts once for the whole class, and the toasts and FT state are reset before each
 * test. host sets the permission state and builds the activity, and initialised then waits for
 * "initSuccess". waitFor moves the main looper and real time forward together. login and
 * registerOnFtPage click through the FT dialog pages, and the tests read what the server recorded
 * in FtCalls.
 */
package com.galnolix.lib.channel.api;

import static com.mivanix.demo.MainActivityTest.exitOf;
import static com.mivanix.demo.MainActivityTest.status;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import android.app.Dialog;

import com.ft.sdk.msdk.api.FtDemoTest;
import com.mivanix.demo.MainActivity;
import com.mivanix.demo.PayTest;
import com.quicksdk.QuickSDK;
import com.quicksdk.entity.UserInfo;
import com.sunyou.demo.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stubs.server.FtCalls;
import stubs.server.SdkServer;

/** The Quick channel app: the 007 demo started by the splash's action drives SDKQuick. */
@RunWith(RobolectricTestRunner.class)
public class SDKQuickTest {
    /**
     * Granted or denied together as one pair; answer checks that the activity asked for exactly
     * these two.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @BeforeClass
    public static void startServer() throws Exception {
        // Runs once for the whole class, so every test shares one server; noServerEndsInInitFail
        // stops it and must start it again.
        SdkServer.start();
    }

    @Before
    public void reset() throws Exception {
        // Clears the toasts and the FT state left by the previous test, so toast() and the FT call
        // checks only see this test's work.
        PayTest.clearToasts();
        FtDemoTest.resetFt();
    }

    /**
     * Checks the condition first, so a condition that already holds returns at once. Otherwise
     * each round runs 20 ms of main-looper time, then sleeps 20 ms of real time so work on
     * background threads can also progress. The test fails once 15 s of wall-clock time have
     * passed.
     */
    static void waitFor(BooleanSupplier cond) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 15000; !cond.getAsBoolean(); Thread.sleep(20)) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
        }
    }

    static MainActivity host(boolean granted) {
        Application app = RuntimeEnvironment.getApplication();
        // The permission state goes on the application before the activity is built, so the checks
        // made at start-up already see it.
        if (granted) {
            shadowOf(app).grantPermissions(PERMISSIONS);
        } else {
            shadowOf(app).denyPermissions(PERMISSIONS);
        }
        // Uses the same action the splash starts; setup() runs create, start and resume, so init
        // or the permission request begins here.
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
            // Granting on the application first means a later permission check agrees with the
            // result passed below.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        }
        // 0 and -1 are PackageManager.PERMISSION_GRANTED and PERMISSION_DENIED, sent for both
        // permissions.
        int result = granted ? 0 : -1;
        a.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{result, result});
    }

    @Test
    public void grantedPermissionsInitAtOnceThroughQuickAndFt() throws Exception {
        MainActivity a = initialised();
        // With the permissions already granted, no request is ever made.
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
        // Real time for background threads; together with the looper time this covers several
        // one-second poll ticks.
        Thread.sleep(1000);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // The first and last index are equal only when "initSuccess" appears once, since waitFor
        // proved it appears at least once; the status text is the failure message.
        assertEquals(status(a), status(a).indexOf("initSuccess"), status(a).lastIndexOf("initSuccess"));
    }

    @Test
    public void deniedPermissionsToastAndDoNotInit() throws Exception {
        MainActivity a = host(false);
        a.onRequestPermissionsResult(1, new String[0], new int[0]); // an interrupted request
        answer(a, false);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // Exact toast text expected after the denial, with the earlier empty result ignored.
        assertEquals("无权限,无法运行!\n请手动设置文件存储权限!", PayTest.toast());
        assertFalse(status(a).contains("init"));
    }

    @Test
    public void noServerEndsInInitFail() throws Exception {
        SdkServer.stop();
        try {
            // The finally block restarts the server so later tests in the class still find it.
            MainActivity a = host(true);
            waitFor(() -> status(a).contains("initFail"));
        } finally {
            SdkServer.start();
        }
    }

    /** Logs in through the FT pages with a new account, as a player would. */
    static void login(MainActivity a) throws InterruptedException {
        // The count is taken before the click, so the wait below needs a new result and not one
        // left by an earlier login.
        int results = count(status(a), "loginResult");
        a.findViewById(com.mivanix.demo.R.id.btn_login).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        registerOnFtPage(ShadowDialog.getLatestDialog());
        waitFor(() -> count(status(a), "loginResult") > results);
    }

    static void registerOnFtPage(Dialog page) throws InterruptedException {
        // After the fast-register click, the wait lasts until the account field exists and is
        // non-empty, and only then are the agreement and submit buttons clicked.
        page.findViewById(R.id.ftgame_login_home_fastRegister).performClick();
        waitFor(() -> page.findViewById(R.id.ftgame_login_reg_account) != null
                && ((TextView) page.findViewById(R.id.ftgame_login_reg_account)).length() > 0);
        page.findViewById(R.id.ftgame_login_reg_agree).performClick();
        page.findViewById(R.id.ftgame_login_reg_btn).performClick();
    }

    static int count(String text, String word) {
        // split keeps trailing empty pieces when the limit is -1, so a word at the very end still
        // counts. For example, "x loginResult y loginResult" splits into 3 pieces, giving 2. The
        // word is used as a regex; the words passed here have no special characters.
        return text.split(word, -1).length - 1;
    }

    @Test
    public void loginGoesThroughFtPagesAndQuickTo007() throws Exception {
        MainActivity a = initialised();
        login(a);
        assertTrue(status(a), status(a).contains("loginResult 1 登录成功"));
        // The keys the plug-in puts in the login data, each expected as "key=" in the status text.
        for (String key : new String[]{"plugin_userId", "plugin_token", "plugin_auth", "plugin_ageStatus"}) {
            assertTrue(key, status(a).contains(key + "="));
        }
    }

    @Test
    public void channelLoginThat007RefusesEndsInLoginFailed() throws Exception {
        MainActivity a = initialised();
        UserInfo forged = new UserInfo();
        forged.setUID("q1");
        // The login is made to succeed on the Quick side directly, skipping the FT pages, so only
        // the server's check can refuse it.
        forged.setToken("cchid=1&appid=1001&access_token=forged");
        QuickSDK.getInstance().getLoginNotifier().onSuccess(forged);
        waitFor(() -> status(a).contains("loginResult"));
        assertTrue(status(a), status(a).contains("loginResult -1 登录失败：渠道登录校验失败"));
    }

    @Test
    public void logoutSwitchesAccountOnceThenTheGamesFollowUpIsAbsorbed() throws Exception {
        MainActivity a = initialised();
        login(a);
        Thread.sleep(600); // the FT SDK drops a call within 500 ms of the last one
        a.findViewById(com.mivanix.demo.R.id.btn_logout).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog().isShowing());
        registerOnFtPage(ShadowDialog.getLatestDialog());
        // Two successful login results mean the logout's register page produced a second login.
        waitFor(() -> count(status(a), "loginResult 1") == 2);
        assertTrue(status(a).contains("logoutResult 1 切换账号成功"));
        int events = FtCalls.EVENTS.size();
        // This click comes right after the switch, and the test expects it to open no page.
        a.findViewById(com.mivanix.demo.R.id.btn_logout).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        Thread.sleep(600);
        a.findViewById(com.mivanix.demo.R.id.btn_logout).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog().isShowing());
        // After waiting past the 500 ms window, a logout opens the page again and sends more
        // events to the server.
        assertTrue(FtCalls.EVENTS.size() > events);
    }

    @Test
    public void payMakesA007OrderThenPaysItInYuanAtFtAndEndsUnpaid() throws Exception {
        MainActivity a = initialised();
        login(a);
        // Cleared after login, so the only order seen is the one this payment makes.
        FtCalls.ORDERS.clear();
        Thread.sleep(600);
        a.findViewById(com.mivanix.demo.R.id.btn_pay).performClick();
        waitFor(() -> !FtCalls.ORDERS.isEmpty() && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("6.0", FtCalls.ORDERS.values().iterator().next().get("dmoney"));
        // android.R.id.button1 is the dialog's positive button; the test then expects the payment
        // to end as failed.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        waitFor(() -> status(a).contains("payResult"));
        assertTrue(status(a).contains("payResult -1 支付失败"));
    }

    @Test
    public void exitConfirmedAtFtReportsAndEndsTheGame() throws Exception {
        MainActivity a = initialised();
        a.onBackPressed();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // exitOf runs the click and the looper and returns how the process would have exited,
        // which is expected to be "exit 0".
        assertEquals("the game should end", "exit 0", exitOf(() -> {
            ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
            ShadowLooper.idleMainLooper();
        }));
        assertTrue(status(a).contains("exitResult 1"));
    }

    @Test
    public void roleReportReachesFtAsCreate() throws Exception {
        MainActivity a = initialised();
        // Cleared so that the first recorded role is the one this click produces.
        FtCalls.ROLES.clear();
        a.findViewById(com.mivanix.demo.R.id.btn_create_info).performClick();
        waitFor(() -> !FtCalls.ROLES.isEmpty());
        Map<String, String> role = FtCalls.ROLES.get(0);
        assertEquals("create", role.get("type"));
        assertEquals("1", role.get("roleLevel"));
    }
}
