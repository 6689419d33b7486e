/*
 * Launches MainActivity under Robolectric against the SdkServer and checks each demo job through
 * the status text, the latest dialog and static SDK state. waitFor and status are also used by
 * PayTest. Tests change Calls007 switches to shape the server's answers and put them back in
 * finally blocks, because the server and GameSDKConstant's static fields outlive each test.
 */
package com.mivanix.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Dialog;
import android.widget.TextView;

import com.galnolix.plugin.core.lib.constant.GameSDKConstant;
import com.galnolix.plugin.core.lib.game.JYLoginManager;
import com.galnolix.plugin.core.lib.game.PlayerRoleManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import stubs.server.Calls007;
import stubs.server.SdkServer;

/** The 007 demo's jobs against the server stand-in: launch, update prompt, role report, logout, exit. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Starts the shared server once for the class, before any activity's launch sends its init
        // requests.
        SdkServer.start();
    }

    /** Runs the main looper until cond holds; network answers come from OkHttp's threads. */
    public static void waitFor(BooleanSupplier cond) throws InterruptedException {
        // Each round checks cond first, so a condition that already holds returns without idling.
        // Otherwise the round runs due main-looper tasks, fails the test once 15000 ms of wall
        // time have passed, then sleeps 20 ms.
        for (long end = System.currentTimeMillis() + 15000; !cond.getAsBoolean(); Thread.sleep(20)) {
            ShadowLooper.idleMainLooper();
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
        }
    }

    public static String status(MainActivity a) {
        return ((TextView) a.findViewById(com.sunyou.demo.R.id.tv_status)).getText().toString();
    }

    /** "exit N" when action ends the program with status N (its System.exit is stopped), else null. */
    public static String exitOf(Runnable action) {
        SecurityManager none = System.getSecurityManager();
        // checkExit turns System.exit(N) into a SecurityException carrying "exit N", and the empty
        // checkPermission lets every other check pass, so the action otherwise runs as usual; the
        // finally puts the earlier manager back on every path.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(java.security.Permission perm) {
            }
        });
        try {
            action.run();
            return null;
        } catch (SecurityException exit) {
            return exit.getMessage();
        } finally {
            System.setSecurityManager(none);
        }
    }

    static MainActivity launched() throws InterruptedException {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // setup() takes the activity through create, start and resume, but the init answers arrive
        // later, so the status line is polled.
        waitFor(() -> status(a).contains("initSuccess"));
        return a;
    }

    @Test
    public void launchInitsWithServerTextsAndActivates() throws Exception {
        // ACTIVATED is static and keeps entries from earlier launches, so it is emptied first;
        // otherwise an earlier activation would satisfy the wait below at once.
        Calls007.ACTIVATED.clear();
        launched();
        waitFor(() -> !Calls007.ACTIVATED.isEmpty());
        assertEquals("1. 优惠券仅限本游戏使用。\n2. 每笔订单限用一张。", GameSDKConstant.COUPIN_TIPS);
        assertEquals("007测试游戏", GameSDKConstant.GAME_NAME);
        assertTrue(GameSDKConstant.isCertificate);
    }

    @Test
    public void failedOrderTipsFailTheInit() throws Exception {
        // If the wait fails, the finally still turns the tips back on for later tests.
        Calls007.tipsDown = true;
        try {
            MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
            waitFor(() -> status(a).contains("initFail"));
        } finally {
            Calls007.tipsDown = false;
        }
    }

    @Test
    public void newerGameVersionAsksToUpdateInsteadOfInitSuccess() throws Exception {
        // 126 is above the app's own version of 125 given below, so init stops at the update
        // dialog and never reports initSuccess.
        Calls007.gameVersion = 126;
        try {
            MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
            waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            Dialog update = ShadowDialog.getLatestDialog();
            assertEquals("新版本 126：修复已知问题。", ((TextView) update.findViewById(R.id.sdk007_tv_update_tips)).getText().toString());
            assertFalse(status(a).contains("initSuccess"));
            Calls007.gameVersion = 125; // the app's own version: no update
            launched();
        } finally {
            Calls007.gameVersion = 0;
        }
    }

    @Test
    public void roleReportKeepsRoleAndReachesServer() throws Exception {
        MainActivity a = launched();
        // Clearing the role first makes checkGamePlay's true answer come from the click, not from
        // an earlier test.
        PlayerRoleManager.setPlayerRole(null);
        a.findViewById(R.id.btn_create_info).performClick();
        assertTrue(PlayerRoleManager.checkGamePlay());
        waitFor(() -> Calls007.ROLES.containsKey("1/10001"));
        assertEquals("测试角色", Calls007.ROLES.get("1/10001").get("role_name"));
    }

    @Test
    public void logoutNeedsLoginThenEndsSession() throws Exception {
        MainActivity a = launched();
        GameSDKConstant.isLogin = false;
        a.findViewById(R.id.btn_logout).performClick();
        // Without a login the answer is written at once, so it is asserted without waiting.
        assertTrue(status(a).contains("logoutResult -1 未登录"));

        GameSDKConstant.isLogin = true; // where a login leaves the plug-in
        JYLoginManager.setLoginToken("t-logout");
        a.findViewById(R.id.btn_logout).performClick();
        // With a token set, logout goes to the server, and isLogin turns false only after its
        // answer.
        waitFor(() -> status(a).contains("logoutResult 1 注销成功"));
        assertFalse(GameSDKConstant.isLogin);
    }

    @Test
    public void backAsksToExitCancelKeepsGameOkEndsIt() throws Exception {
        MainActivity a = launched();
        a.onBackPressed();
        // Cancel is answered on the spot with result -1, and the game keeps running.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        assertTrue(status(a).contains("exitResult -1"));

        a.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        // exitOf's exception ends the click at the System.exit call, so the exitResult 1 status
        // and finish() checked next must have happened before the exit.
        assertEquals("the game should end", "exit 0", exitOf(() -> exit.findViewById(R.id.ok).performClick()));
        assertTrue(status(a).contains("exitResult 1"));
        assertTrue(a.isFinishing());
    }
}
