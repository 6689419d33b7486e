/*
 * Works the own platform's float ball and FloatMenuDialog after a login on the own demo's pages.
 * It covers opening and closing the menu, the tab URLs, docking after a drag, the page bridge's
 * changePassword and changeAccountBtn, WebView downloads, the websocket's life and the tracker's
 * calls. setUp also clears FloatManager's singleton, GameConfig.floatEnabled and
 * SdkCallbacks.backToGameListener, because these statics outlive a test. Private fields are read
 * through field() by reflection, and the bridge's methods are called reflectively by name. Waits
 * reuse FtDemoTest's helpers, so the server's answers arrive while the main looper is idled.
 */
package com.ft.sdk.msdk.api;

import static com.ft.sdk.msdk.api.FtDemoTest.openInit;
import static com.ft.sdk.msdk.api.FtDemoTest.status;
import static com.ft.sdk.msdk.api.FtDemoTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.ft.demo.MainActivity;
import com.ft.sdk.core.ToutiaoTracker;
import com.ft.sdk.floatwindow.FloatManager;
import com.ft.sdk.floatwindow.FloatMenuDialog;
import com.ft.sdk.floatwindow.FloatWindowBase;
import com.ft.sdk.http.api.ApiUrlConfig;
import com.ft.sdk.msdk.FTGameSDK;
import com.ft.sdk.msdk.model.SDKConstant;
import com.ft.sdk.msdk.model.login.LoginDataConfig;
import com.ft.sdk.msdk.module.views.ConfirmDialog;
import com.ft.sdk.msdk.utils.AccountSaver;
import com.ft.sdk.msdk.utils.ZipString;
import com.ft.sdk.platform.callback.SdkCallbacks;
import com.ft.sdk.platform.config.GameConfig;
import com.ft.sdk.toutiao.ToutiaoAgent;
import com.ss.android.common.applog.TeaAgent;
import com.sunyou.demo.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import stubs.server.FtCalls;
import stubs.server.FtSocket;
import stubs.server.SdkServer;

/** The FT own platform's float ball and menu, its pages, download and websocket, after a login. */
@RunWith(RobolectricTestRunner.class)
public class FtFloatTest {
    private Activity demo;

    @Before
    public void setUp() throws Exception {
        SdkServer.start();
        FtDemoTest.resetFt();
        // A FloatManager left from an earlier test would keep a ball attached to an old activity.
        FloatManager.instance = null;
        GameConfig.floatEnabled = false;
        SdkCallbacks.backToGameListener = null;
    }

    /** The own demo, logged in on its login pages. */
    private void loggedIn() throws Exception {
        demo = openInit(MainActivity.class);
        login(R.id.loginButon, "登陆成功");
    }

    private void login(int button, String done) throws Exception {
        // A fresh server account with no phone; with login_mode "0" from resetFt, the login closes
        // without the bind page.
        String name = LoginPagesTest.account("pw1", "");
        // Waits out the demo's 500 ms click throttle.
        Thread.sleep(510);
        demo.findViewById(button).performClick();
        ShadowLooper.idleMainLooper();
        // The newest showing LoginDialogHost is the one this click opened.
        Dialog host = LoginPagesTest.host();
        ((TextView) host.findViewById(R.id.ftgame_login_home_username)).setText(name);
        ((TextView) host.findViewById(R.id.ftgame_login_home_pwd)).setText("pw1");
        host.findViewById(R.id.ftgame_login_home_loginBtn).performClick();
        waitFor(() -> status(demo).startsWith(done));
        // One more idle lets work posted after the status line run, such as adding the ball,
        // before callers check it.
        ShadowLooper.idleMainLooper();
    }

    /**
     * getDeclaredField finds only fields declared on exactly that class, so callers pass the
     * declaring class, as ball() passes FloatWindowBase for FloatManager's icon.
     */
    static Object field(Class<?> type, Object owner, String name) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    static View ball() throws Exception {
        return (View) field(FloatWindowBase.class, FloatManager.getInstance(), "icon");
    }

    static FloatMenuDialog menu() {
        // reduce keeps the last matching dialog, the newest menu, and gives null when none was
        // shown.
        return (FloatMenuDialog) ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof FloatMenuDialog).reduce((x, y) -> y).orElse(null);
    }

    static WebView page(Dialog menu) throws Exception {
        return (WebView) field(FloatMenuDialog.class, menu, "webView");
    }

    static Object bridge(Dialog menu) throws Exception {
        // Returns the object the menu's WebView registered under "androidUtils", the same one the
        // page's script calls.
        return shadowOf(page(menu)).getJavascriptInterface("androidUtils");
    }

    private FloatMenuDialog tapBall() throws Exception {
        ball().performClick();
        // 300 ms of fake time lets the menu's posted steps run before it is read.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        return menu();
    }

    @Test
    public void ballAfterLoginOpensTheMenuWithItsPages() throws Exception {
        int events = FtCalls.EVENTS.size();
        loggedIn();
        assertTrue(FloatManager.getInstance().isAdded && ball().isAttachedToWindow());
        FloatMenuDialog menu = tapBall();
        assertTrue(menu.isShowing());
        assertFalse(ball().isAttachedToWindow()); // hidden while the menu shows
        // The sublist from the baseline ignores click_float events that earlier tests left.
        waitFor(() -> FtCalls.EVENTS.subList(events, FtCalls.EVENTS.size()).stream()
                .anyMatch(e -> "click_float".equals(e.get("event"))));
        // For example, with appid 1001, cchid 1 and mdid 1, the account tab loads
        // ft/page/account?appid=1001&cchid=1&mdid=1&token=<current token>. Each tab uses the same
        // query.
        String query = "?appid=1001&cchid=1&mdid=1&token=" + LoginDataConfig.getLoginToken(demo);
        assertEquals(SdkServer.baseUrl() + "ft/page/account" + query, shadowOf(page(menu)).getLastLoadedUrl());
        menu.findViewById(R.id.ftgame_float_gift_bt).performClick();
        assertEquals(SdkServer.baseUrl() + "ft/page/gift" + query, shadowOf(page(menu)).getLastLoadedUrl());
        assertTrue(menu.findViewById(R.id.ftgame_float_gift_img).isSelected());
        assertFalse(menu.findViewById(R.id.ftgame_float_account_img).isSelected());

        // Tapping the overlay closes the menu and puts the ball back.
        menu.findViewById(R.id.ftgame_fw_over_layout).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(menu.isShowing());
        assertTrue(ball().isAttachedToWindow());
    }

    @Test
    public void aPageSetToEmptyHidesItsTab() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        String gift = ApiUrlConfig.GIFT_URL;
        // GIFT_URL is static, so the finally block puts it back for later tests.
        ApiUrlConfig.GIFT_URL = "";
        try {
            FloatMenuDialog menu = new FloatMenuDialog(a);
            menu.show();
            // Only the tab whose URL is empty is hidden; the other three stay visible.
            assertEquals(View.GONE, menu.findViewById(R.id.ftgame_float_gift_bt).getVisibility());
            for (int id : new int[]{R.id.ftgame_float_account_bt, R.id.ftgame_float_service_bt, R.id.ftgame_float_more_bt}) {
                assertEquals(View.VISIBLE, menu.findViewById(id).getVisibility());
            }
        } finally {
            ApiUrlConfig.GIFT_URL = gift;
        }
    }

    private static void drag(View v, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        // DOWN at fromX, then MOVE and UP at toX, all at y 400 with one timestamp.
        for (int[] step : new int[][]{{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 1}, {MotionEvent.ACTION_UP, 1}}) {
            MotionEvent e = MotionEvent.obtain(t, t, step[0], step[1] == 0 ? fromX : toX, 400, 0);
            v.dispatchTouchEvent(e);
            e.recycle();
        }
        // 200 ms of fake time lets the docking after the UP finish.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
    }

    @Test
    public void ballDocksOnTheNearerSide() throws Exception {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        GameConfig.floatEnabled = true;
        FloatManager.getInstance().showFloat(a);
        View ball = ball();
        int width = a.getWindowManager().getDefaultDisplay().getWidth();
        // The drag ends right of the screen's middle, so the ball docks at x == width and the
        // saved x is past half the width.
        drag(ball, 5, width - 30);
        assertEquals(width, ((WindowManager.LayoutParams) ball.getLayoutParams()).x);
        assertTrue(a.getPreferences(0).getFloat("x", 0) > width / 2f);
        // This drag ends left of the middle, so the ball docks at 0 and 0 is saved.
        drag(ball, width - 30, width / 2f - 40);
        assertEquals(0, ((WindowManager.LayoutParams) ball.getLayoutParams()).x);
        assertEquals(0f, a.getPreferences(0).getFloat("x", -1), 0);
        assertTrue(tapBall().isShowing()); // a tap opens the menu
    }

    @Test
    public void changePasswordStoresTheNewPassword() throws Exception {
        loggedIn();
        Object bridge = bridge(tapBall());
        // The stored account blob, decoded by ZipString, must hold the new password, and so must
        // the AccountSaver record for the current user name.
        bridge.getClass().getMethod("changePassword", String.class).invoke(bridge, "n3wPass");
        assertTrue(ZipString.zipString2Json(LoginDataConfig.getAccountPwd(demo)).contains("\"password\":\"n3wPass\""));
        assertEquals("n3wPass", new AccountSaver(demo).loadAccounts(demo).stream()
                .filter(r -> r.getAccount().equals(LoginDataConfig.getAccountUname(demo))).findFirst().get().getPassword());
    }

    private static ConfirmDialog confirm() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Only a showing ConfirmDialog counts, so a dismissed one reads as null.
        return d instanceof ConfirmDialog && d.isShowing() ? (ConfirmDialog) d : null;
    }

    private static void press(String text) {
        // Buttons are found by their visible text anywhere in the decor view tree.
        for (View v : tree(confirm().getWindow().getDecorView())) {
            if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
                v.performClick();
                ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
                return;
            }
        }
        throw new AssertionError("no button " + text);
    }

    /**
     * Breadth-first: the list grows while the index loop walks it, so children appended to it are
     * visited too, root first.
     */
    static java.util.List<View> tree(View root) {
        java.util.List<View> all = new java.util.ArrayList<>(java.util.Collections.singletonList(root));
        for (int i = 0; i < all.size(); i++) {
            if (all.get(i) instanceof ViewGroup) {
                for (int c = 0; c < ((ViewGroup) all.get(i)).getChildCount(); c++) {
                    all.add(((ViewGroup) all.get(i)).getChildAt(c));
                }
            }
        }
        return all;
    }

    @Test
    public void changeAccountAsksThenGoesBackToTheGamesLogin() throws Exception {
        loggedIn();
        FloatMenuDialog menu = tapBall();
        Object bridge = bridge(menu);
        java.lang.reflect.Method change = bridge.getClass().getMethod("changeAccountBtn");
        SdkCallbacks.backToGameListener = null; // a game that set no back-to-login listener
        change.invoke(bridge);
        // With no listener, the call only toasts and opens no confirm dialog.
        assertEquals("请设置backToGameLoginListener监听", ShadowToast.getTextOfLatestToast());
        assertEquals(null, confirm());

        // Setting the demo's listener again makes changeAccountBtn ask for confirmation.
        FTGameSDK.getInstance().setBackToLoginListener(FTGameSDK.getInstance().backToLoginListener); // the demo's
        change.invoke(bridge);
        press("取消");
        assertEquals(null, confirm());
        // Cancel leaves the menu open and the demo still logged in.
        assertTrue(menu.isShowing() && status(demo).startsWith("登陆成功"));

        change.invoke(bridge);
        // Confirming closes the menu, runs the back-to-login line and clears floatEnabled.
        press("确定");
        assertFalse(menu.isShowing());
        assertEquals("重制游戏状态，回到登陆界面，调用切换账号接口", status(demo));
        assertFalse(GameConfig.floatEnabled);
        FloatManager.getInstance().showFloat(demo); // logged out: no ball
        assertFalse(FloatManager.getInstance().isAdded || ball().isAttachedToWindow());

        // Logging in again through the switch button shows the ball again.
        login(R.id.exchangeButton, "主动切换账号成功");
        assertTrue(FloatManager.getInstance().isAdded && ball().isAttachedToWindow());
    }

    @Test
    public void aPageDownloadReportsProgressAndTheFile() throws Exception {
        loggedIn();
        WebView page = page(tapBall());
        File file = new File(demo.getExternalFilesDir("Download"), "ftgame_tools.apk");
        // Deleted first, so the length check measures only this download.
        file.delete();
        // Calls the page's download listener directly with a content length of 65536; the toasts
        // mark start and finish, and progress is logged under the FTGameSDK tag up to 100%.
        shadowOf(page).getDownloadListener().onDownloadStart(SdkServer.baseUrl() + "ft/download/ftgame_tools.apk",
                "", "", "application/vnd.android.package-archive", 65536);
        assertEquals("开始下载", ShadowToast.getTextOfLatestToast());
        waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("下载完成"));
        assertEquals("下载完成：ftgame_tools.apk", ShadowToast.getTextOfLatestToast());
        assertEquals(65536, file.length());
        assertTrue(ShadowLog.getLogsForTag("FTGameSDK").stream().anyMatch(l -> l.msg.startsWith("下载进度：100%")));

        // The server has no such file, so the download ends in a failure toast.
        shadowOf(page).getDownloadListener().onDownloadStart(SdkServer.baseUrl() + "ft/download/none.apk", "", "", "", 0);
        waitFor(() -> ShadowToast.getTextOfLatestToast().equals("下载失败"));
    }

    @Test
    public void websocketOpensAtInitLogsPushesAndClosesWith1000() throws Exception {
        // Baseline of close codes; the socket opens during the demo's init.
        int closes = FtSocket.CLOSES.size();
        org.robolectric.android.controller.ActivityController<MainActivity> c =
                Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> status(c.get()).startsWith("初始化成功") && FtSocket.openCount() > 0);
        // Gives the open connection a moment before the server pushes a message.
        Thread.sleep(200);
        FtSocket.push("notice-1");
        waitFor(() -> ShadowLog.getLogsForTag("FTGameSDK").stream()
                .anyMatch(l -> l.msg.equals("[websocket] 收到消息 onMessage notice-1")));
        // Destroying the activity closes the socket, and the server records close code 1000.
        c.pause().stop().destroy();
        waitFor(() -> FtSocket.CLOSES.size() > closes);
        assertEquals(1000, (int) FtSocket.CLOSES.get(closes));
    }

    @Test
    public void toutiaoTracksOnceItsAppIdAndTheApkMarkerAreSet() throws Exception {
        // The tracker starts only when SDKConstant.TT_APPID is set and the APK at sourceDir holds
        // the marker entry. The two inits each lack one of the two, so neither is recorded.
        ApplicationInfo app = RuntimeEnvironment.getApplication().getApplicationInfo();
        String sourceDir = app.sourceDir;
        File apk = File.createTempFile("game", ".apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            // A one-entry zip whose only content is the marker entry's name.
            zip.putNextEntry(new ZipEntry("META-INF/9IENP2B76U-JRTT"));
        }
        // Clears the agent singleton and the recorded calls, so init runs afresh and the list
        // starts empty.
        ToutiaoAgent.instance = null;
        TeaAgent.CALLS.clear();
        try {
            app.sourceDir = apk.getPath();
            ToutiaoAgent.getInstance().init(RuntimeEnvironment.getApplication()); // no app id
            SDKConstant.TT_APPID = 7;
            app.sourceDir = sourceDir;
            ToutiaoAgent.getInstance().init(RuntimeEnvironment.getApplication()); // no marker
            assertEquals("[]", TeaAgent.CALLS.toString());

            app.sourceDir = apk.getPath();
            org.robolectric.android.controller.ActivityController<MainActivity> c =
                    Robolectric.buildActivity(MainActivity.class).setup();
            demo = c.get();
            // With both conditions met, the demo's start leads to init and then onResume.
            waitFor(() -> TeaAgent.CALLS.contains("onResume"));
            c.pause();
            ToutiaoTracker.getInstance().onRegister("game", true); // as the register pages report
            String token = "own" + SystemClock.uptimeMillis();
            // The token maps to "1", an own login, so the pay button opens the cashier's confirm
            // dialog.
            FtCalls.TOKENS.put(token, "1");
            LoginDataConfig.setLoginToken(demo, token);
            demo.findViewById(R.id.payAlipayButton).performClick();
            waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            // The order is marked paid before the confirm is pressed, so the pay ends in success
            // and the tracker records a purchase.
            FtCalls.ORDERS.values().stream().filter(o -> token.equals(o.get("access_token")))
                    .forEach(o -> o.put("status", "paid")); // the player paid
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            waitFor(() -> status(demo).equals("支付成功"));
            // The expected list, in call order: init with app id 7, the resume and pause, the
            // register report, then the purchase.
            assertEquals("[init aid=7 app= channel=1, onResume, onPause, register game true,"
                    + " purchase gameCoin 天国的鸡派 0 1 weixin CNY true 1]", TeaAgent.CALLS.toString());
        } finally {
            // Puts the statics back so later tests run without the tracker.
            SDKConstant.TT_APPID = 0;
            app.sourceDir = sourceDir;
            ToutiaoAgent.instance = null;
        }
    }
}
