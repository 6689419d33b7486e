/*
 * Runs the FT demo activities under Robolectric against SdkServer, covering init, login, account
 * switch, pay, role reports, exit and the click throttle. Each check reads one of three things:
 * the demo's status TextView, what the test's listener heard, or what FtCalls recorded on the
 * server side. setUp starts the server, clears the SDK singletons through resetFt and logs the
 * channel SDK out, so no test inherits another's platform or login. Network answers come from
 * other threads, so waitFor, openInit and click poll the main looper with the fake clock moving
 * until the expected status prefix shows.
 */
package com.ft.sdk.msdk.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.TextView;

import com.ft.gamesdk.m.demo.kk.R;
import com.ft.sdk.core.SdkCore;
import com.ft.sdk.http.api.client.FTHttpClient;
import com.ft.sdk.msdk.FTGameSDK;
import com.ft.sdk.msdk.api.callback.FTResultListener;
import com.ft.sdk.msdk.api.gamesdk.GuoPan;
import com.ft.sdk.msdk.model.init.InitParams;
import com.ft.sdk.msdk.model.login.LoginDataConfig;
import com.ft.sdk.msdk.model.pay.MPayInfo;
import com.ft.sdk.msdk.module.views.LoadingDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.LongSupplier;

import stubs.guopan.GuoPanSdk;
import stubs.server.FtCalls;
import stubs.server.SdkServer;

/** The FT demos' jobs against the server stand-in, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class FtDemoTest {
    /** What a listener heard: "ok" or the fail code and message. */
    private final List<String> heard = new ArrayList<>();
    /**
     * Appends in arrival order, so a test can compare the whole sequence of results at once
     * through heard.toString().
     */
    private final FTResultListener listener = new FTResultListener() {
        @Override
        public void onSuccess(Bundle data) {
            heard.add("ok");
        }

        @Override
        public void onFail(int code, String msg) {
            heard.add(code + " " + msg);
        }
    };

    /**
     * The server must be up before any init request, and resetFt must run before the demo activity
     * is built, or init would reuse the previous test's SDK state.
     */
    @Before
    public void setUp() throws Exception {
        SdkServer.start();
        resetFt();
        GuoPanSdk.logout();
    }

    /** The FT SDK as before its init; the stand-in's logins end without the phone-bind or real-name page. */
    public static void resetFt() throws Exception {
        // With these set to null, the next getInstance builds a fresh object and the next init
        // runs again instead of returning the previous test's platform and params.
        FTGameSDK.instance = null;
        SdkCore.instance = null;
        BaseFTGameApi.sdkapi = null;
        BaseFTGameApi.initParams = null;
        // Field.set with a null owner works only because the field is static; the client is
        // dropped so the next request builds a new one.
        Field client = FTHttpClient.class.getDeclaredField("mHttpClient"); // its loading dialog is of an old activity
        client.setAccessible(true);
        client.set(null, null);
        // Tests that need the bind or real-name pages overwrite these keys after setUp, and the
        // next test's resetFt puts them back.
        FtCalls.SETTINGS.put("login_mode", "0");
        FtCalls.SETTINGS.put("certification_type", "0");
    }

    /** Lets the main thread run and the fake clock pass until cond holds (network answers arrive). */
    static void waitFor(BooleanSupplier cond) throws InterruptedException {
        // Gives up after 500 rounds, each moving fake time 100 ms and sleeping 10 ms. That is
        // about 5 s of real time and 50 s of fake time, and the real sleep lets server threads
        // deliver their answers.
        for (int i = 0; i < 500; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            if (cond.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        // fail throws, so a test never continues past a wait that did not come true.
        fail("timed out");
    }

    static String status(Activity a) {
        return ((TextView) a.findViewById(R.id.demo_toast)).getText().toString();
    }

    static <T extends Activity> T openInit(Class<T> demo) throws InterruptedException {
        // setup() drives create, start and resume, which starts the demo's init. The prefix
        // matches both the success and the failure line, so the caller asserts which one appeared.
        T a = Robolectric.buildActivity(demo).setup().get();
        waitFor(() -> status(a).startsWith("初始化"));
        return a;
    }

    static void click(Activity a, int id, String expected) throws InterruptedException {
        Thread.sleep(510); // past the 500 ms throttle
        a.findViewById(id).performClick();
        // Matches by prefix because success lines go on to list the token and app data.
        waitFor(() -> status(a).startsWith(expected));
    }

    @Test
    public void channelDemoInitsLogsInSwitchesPaysUnpaid() throws Exception {
        // Counts as a baseline, since earlier tests leave device reports in FtCalls.
        int devices = FtCalls.DEVICES.size();
        Activity a = openInit(com.ft.sdk.demo.MainActivity.class);
        assertEquals("初始化成功", status(a));
        assertTrue(BaseFTGameApi.sdkapi instanceof GuoPan);
        assertTrue(splashShown()); // isSplashShow 1, cdata not "1"
        waitFor(() -> FtCalls.DEVICES.size() > devices);

        click(a, R.id.loginBtn, "登陆成功");
        // Read right after login so the status line can be checked for it and the later switch
        // shown to replace it.
        String token = LoginDataConfig.getLoginToken(a);
        assertTrue(status(a).contains(token) && status(a).contains("appid:1001") && status(a).contains("cchid:1"));
        click(a, R.id.changeAccountBtn, "主动切换账号成功");
        assertNotEquals(token, LoginDataConfig.getLoginToken(a));

        // The channel pay fails, and its failure is reported to the server as an error whose
        // "type" is "pay"; index errors is the first entry this click added.
        int errors = FtCalls.ERRORS.size();
        click(a, R.id.payBtn, "支付失败");
        waitFor(() -> FtCalls.ERRORS.size() > errors);
        assertEquals("pay", FtCalls.ERRORS.get(errors).get("type"));

        GuoPanSdk.switchUser(); // the channel's user centre
        waitFor(() -> status(a).startsWith("悬浮窗切换账号成功"));
        // userLogout empties the stored token and makes the demo write its back-to-login line.
        GuoPanSdk.userLogout();
        assertEquals("重制游戏状态，回到登陆界面，调用切换账号接口", status(a));
        assertEquals("", LoginDataConfig.getLoginToken(a));
    }

    @Test
    public void ownPlatformDemoReportsRolesAndShowsConfig() throws Exception {
        Activity a = openInit(com.ft.demo.MainActivity.class);
        assertEquals("初始化成功", status(a));
        assertFalse(BaseFTGameApi.sdkapi instanceof GuoPan);
        assertFalse(splashShown());
        int roles = FtCalls.ROLES.size();
        // The four buttons are clicked back to back with no pause, yet all four role reports are
        // expected.
        for (int id : new int[]{R.id.payHwButton, R.id.updateRoleButton, R.id.saveRoleButton, R.id.fixNameDataBtn}) {
            a.findViewById(id).performClick();
        }
        waitFor(() -> FtCalls.ROLES.size() == roles + 4);
        // Sorted before comparing because reports come back from background requests in no fixed
        // order.
        assertEquals("[create, enter, up_level, update]", FtCalls.ROLES.subList(roles, roles + 4).stream()
                .map(r -> r.get("type")).sorted().collect(java.util.stream.Collectors.toList()).toString());
        waitFor(() -> FtCalls.EVENTS.stream().anyMatch(e -> "enter_game".equals(e.get("event"))));
        a.findViewById(R.id.getappconfigBtn).performClick();
        // The toast joins the appid and cchid lines with " \n".
        assertEquals("appid:1001 \ncchid:1", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void initFailsWithoutServerOrWithAWrongKey() throws Exception {
        // With no server, init's request fails; finally restarts the server so the second half and
        // later tests have one.
        SdkServer.stop();
        try {
            Activity a = openInit(com.ft.sdk.demo.MainActivity.class);
            assertEquals("初始化失败：服务器请求失败", status(a));
        } finally {
            SdkServer.start();
        }
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        // Init on a plain Activity with a key the server rejects reaches the listener as code 401
        // and its message.
        FTGameSDK.getInstance().initSDK(a, "WRONG", listener);
        waitFor(() -> !heard.isEmpty());
        assertEquals("401 应用参数错误", heard.get(0));
    }

    @Test
    public void payNeedsALoginToken() throws Exception {
        Activity a = openInit(com.ft.sdk.demo.MainActivity.class);
        int orders = FtCalls.ORDERS.size();
        click(a, R.id.payBtn, "支付失败");
        assertEquals("请登录之后再发起支付", ShadowToast.getTextOfLatestToast());
        assertEquals(orders, FtCalls.ORDERS.size());
    }

    /** Before init a permission result passes; a login while the splash shows starts the platform once. */
    @Test
    public void earlyCallsStartThePlatformOnce() throws Exception {
        // Called before any init, on a fresh SDK, with empty arrays.
        FTGameSDK.getInstance().onRequestPermissionsResult(1, new String[0], new int[0]);
        int devices = FtCalls.DEVICES.size();
        Activity a = Robolectric.buildActivity(com.ft.sdk.demo.MainActivity.class).setup().get();
        waitFor(FtDemoTest::splashShown);
        // Login is called while the splash is still up, that is, before init has finished.
        FTGameSDK.getInstance().login(a, listener);
        // Kept so the end can show that finishing init did not replace the platform this login
        // made.
        FTGameSDKInterface platform = BaseFTGameApi.sdkapi;
        waitFor(() -> status(a).startsWith("初始化成功"));
        LoadingDialog splash = (LoadingDialog) ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof LoadingDialog).findFirst().get();
        waitFor(() -> !splash.isShowing());
        waitFor(() -> FtCalls.DEVICES.size() > devices);
        // A real pause plus a second of fake time lets any late second device report or platform
        // swap show up before the counts are checked.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(platform instanceof GuoPan && BaseFTGameApi.sdkapi == platform);
        // Exactly one new device report means the platform was started once.
        assertEquals(devices + 1, FtCalls.DEVICES.size());
    }

    /** An order the server refuses counts as no order; one it can't be asked for still ends at the listener. */
    @Test
    public void failedOrdersReachTheListenerAndCountNoOrder() throws Exception {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        // SdkCore is set up directly, with no demo activity and no FTGameSDK init.
        SdkCore.getInstance().init(a, new InitParams(0, 100, 0));
        Platform platform = new GuoPan(a, new InitParams(), listener);
        heard.clear();
        // Counts order_success events, so the refused order can be shown to add none.
        LongSupplier orderEvents = () -> FtCalls.EVENTS.stream().filter(e -> "order_success".equals(e.get("event"))).count();
        long orders = orderEvents.getAsLong();
        // "unknown" has no entry in FtCalls.TOKENS, so the server refuses the order as an expired
        // login.
        LoginDataConfig.setLoginToken(a, "unknown");
        platform.pay(a, new MPayInfo(), listener);
        waitFor(() -> heard.size() == 1);
        // Gives a late order_success event time to arrive before the count is compared.
        Thread.sleep(300);
        assertEquals(orders, orderEvents.getAsLong());
        // With the server down, the second pay cannot ask for an order; the listener still hears
        // 203, with the request-failed message.
        SdkServer.stop();
        try {
            platform.pay(a, new MPayInfo(), listener);
            waitFor(() -> heard.size() == 2);
        } finally {
            SdkServer.start();
        }
        assertEquals("[203 登录已失效，请重新登录, 203 服务器请求失败]", heard.toString());
    }

    @Test
    public void exitAsksAndClearsTheToken() throws Exception {
        Activity a = openInit(com.ft.sdk.demo.MainActivity.class);
        a.findViewById(R.id.showExit).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您确定退出游戏吗？", shadowOf(dialog).getMessage().toString());
        // The negative button only dismisses the dialog.
        press(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());

        // A token is set so the positive press can be shown to clear it.
        LoginDataConfig.setLoginToken(a, "t");
        FTGameSDK.getInstance().exit(a, listener);
        ShadowLooper.idleMainLooper();
        // Exit through the SDK, confirmed, calls this test's listener with success and empties the
        // stored token.
        press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("[ok]", heard.toString());
        assertEquals("", LoginDataConfig.getLoginToken(a));
    }

    static boolean splashShown() {
        return ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof LoadingDialog);
    }

    static void press(AlertDialog dialog, int button) {
        // Idles after the click so handlers the button posted run before the caller asserts.
        dialog.getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void quickSecondCallIsDropped() throws Exception {
        openInit(com.ft.sdk.demo.MainActivity.class);
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        MPayInfo info = new MPayInfo();
        // With no platform set, pay reports 205 "init not finished". The second call comes 300 ms
        // after the first, inside the 500 ms throttle, so it is dropped and heard holds only two
        // entries.
        BaseFTGameApi.sdkapi = null;
        for (int wait : new int[]{510, 300, 510}) {
            Thread.sleep(wait);
            FTGameSDK.getInstance().pay(a, info, listener);
        }
        assertEquals("[205 初始化未完成！, 205 初始化未完成！]", heard.toString());
    }

    @Test
    public void deviceInitRetriesThreeTimes() throws Exception {
        // deviceInit is driven by hand: the context and initParams are set directly, and the
        // server is stopped.
        BaseFTGameApi api = FTGameSDK.getInstance();
        api.context = Robolectric.buildActivity(Activity.class).setup().get();
        BaseFTGameApi.initParams = new InitParams(0, 0, 0);
        SdkServer.stop();
        try {
            api.deviceInit();
            // devInitTime reaching 4 means the first try plus three retries.
            waitFor(() -> api.devInitTime == 4);
            Thread.sleep(300);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            // After the extra real and fake time it is still 4, so no fifth try was made.
            assertEquals(4, api.devInitTime);
        } finally {
            SdkServer.start();
        }
    }

    /** The order's flag (from the platform that logged the player in) picks the cashier. */
    @Test
    public void orderFlagPicksTheCashier() throws Exception {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        Platform platform = new GuoPan(a, new InitParams(), listener);
        heard.clear();
        for (String flag : new String[]{"1", "0", null}) { // own login, channel login, unknown token
            if (flag != null) {
                // Maps "t1" to flag "1" and "t0" to "0"; the null case builds "tnull", which stays
                // unmapped.
                FtCalls.TOKENS.put("t" + flag, flag);
            }
            LoginDataConfig.setLoginToken(a, "t" + flag);
            int n = heard.size();
            platform.pay(a, new MPayInfo(), listener);
            if ("1".equals(flag)) {
                // Only the own-login flag opens the cashier's confirm dialog. Pressing its
                // positive button with the order unpaid ends in 203 "pay not finished".
                waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
                press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
            }
            waitFor(() -> heard.size() > n);
        }
        assertEquals("[203 支付未完成, 203 渠道未登录, 203 登录已失效，请重新登录]", heard.toString());
        // The unknown-token case also shows its message as a toast.
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
    }
}
