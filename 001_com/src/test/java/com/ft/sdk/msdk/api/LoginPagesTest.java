package com.ft.sdk.msdk.api;

import static com.ft.sdk.msdk.api.FtDemoTest.status;
import static com.ft.sdk.msdk.api.FtDemoTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.text.method.HideReturnsTransformationMethod;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ft.sdk.core.SdkCore;
import com.ft.sdk.game.ui.login.LoginDialogHost;
import com.ft.sdk.http.api.client.FTHttpClient;
import com.ft.sdk.msdk.FTGameSDK;
import com.ft.sdk.msdk.model.login.AccountRecord;
import com.ft.sdk.msdk.model.login.LoginDataConfig;
import com.ft.sdk.msdk.utils.LayoutUtil;
import com.sunyou.demo.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import stubs.server.FtCalls;
import stubs.server.SdkServer;

/** The own platform's login pages (demo com.ft.demo.MainActivity, GameSDK) against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginPagesTest {
    private Activity demo;

    @Before
    public void setUp() throws Exception {
        SdkServer.start();
        FTGameSDK.instance = null;
        SdkCore.instance = null;
        BaseFTGameApi.sdkapi = null;
        BaseFTGameApi.initParams = null;
        Field client = FTHttpClient.class.getDeclaredField("mHttpClient"); // its loading dialog is of an old activity
        client.setAccessible(true);
        client.set(null, null);
        FtCalls.SETTINGS.put("login_mode", "0");
        FtCalls.SETTINGS.put("certification_type", "0");
        demo = FtDemoTest.openInit(com.ft.demo.MainActivity.class);
    }

    static String account(String pwd, String phone) {
        String name = "u" + System.nanoTime();
        FtCalls.ACCOUNTS.put(name, new ConcurrentHashMap<>(Map.of("account", name, "pwd", pwd, "phone", phone)));
        return name;
    }

    LoginDialogHost openLogin(int button) throws InterruptedException {
        Thread.sleep(510); // past the facade's click throttle
        demo.findViewById(button).performClick();
        ShadowLooper.idleMainLooper();
        return host();
    }

    static LoginDialogHost host() {
        Dialog d = ShadowDialog.getShownDialogs().stream().filter(x -> x instanceof LoginDialogHost && x.isShowing())
                .reduce((a, b) -> b).orElse(null);
        return (LoginDialogHost) d;
    }

    <T extends View> T view(Dialog d, String id) {
        return d.findViewById(LayoutUtil.getIdByName(id, "id", demo));
    }

    void type(Dialog d, String id, String text) {
        ((TextView) view(d, id)).setText(text);
    }

    void tap(Dialog d, String id) {
        view(d, id).performClick();
        ShadowLooper.idleMainLooper();
    }

    static void toast(String text) throws InterruptedException {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void passwordLoginFromTheDemosButton() throws Exception {
        String name = account("pw1", "");
        LoginDialogHost host = openLogin(R.id.loginButon);
        tap(host, "ftgame_login_home_loginBtn");
        assertEquals("请输入您的账号", ShadowToast.getTextOfLatestToast());
        type(host, "ftgame_login_home_username", name);
        type(host, "ftgame_login_home_pwd", "bad");
        tap(host, "ftgame_login_home_loginBtn");
        toast("密码错误");
        type(host, "ftgame_login_home_pwd", "pw1");
        tap(host, "ftgame_login_home_loginBtn");
        waitFor(() -> status(demo).startsWith("登陆成功"));
        String token = LoginDataConfig.getLoginToken(demo);
        assertTrue(status(demo).contains(token) && status(demo).contains("appid:1001"));
        assertEquals("1", FtCalls.TOKENS.get(token));
        assertFalse(host.isShowing());
    }

    LoginDialogHost login(String name, String pwd) throws Exception {
        LoginDialogHost host = openLogin(R.id.loginButon);
        type(host, "ftgame_login_home_username", name);
        type(host, "ftgame_login_home_pwd", pwd);
        String before = LoginDataConfig.getLoginToken(demo);
        tap(host, "ftgame_login_home_loginBtn");
        waitFor(() -> !LoginDataConfig.getLoginToken(demo).equals(before));
        ShadowLooper.idleMainLooper();
        return host;
    }

    /** The last account is filled in; the arrow lists the saved ones, oldest first, each once; a pick fills both fields. */
    @Test
    public void savedAccountsRoundTrip() throws Exception {
        String a = account("pa", ""), b = account("pb", "");
        login(a, "pa");
        login(b, "pb");
        login(a, "pa");
        LoginDialogHost host = openLogin(R.id.loginButon);
        assertEquals(a, ((TextView) view(host, "ftgame_login_home_username")).getText().toString());
        assertEquals("pa", ((TextView) view(host, "ftgame_login_home_pwd")).getText().toString());
        tap(host, "ftgame_login_home_arrowR1");
        ListView list = (ListView) shadowOf(demo.getApplication()).getLatestPopupWindow().getContentView();
        int n = list.getAdapter().getCount();
        assertEquals(b, ((AccountRecord) list.getAdapter().getItem(n - 2)).getAccount());
        assertEquals(a, ((AccountRecord) list.getAdapter().getItem(n - 1)).getAccount());
        list.performItemClick(null, n - 2, n - 2);
        assertEquals(b, ((TextView) view(host, "ftgame_login_home_username")).getText().toString());
        assertEquals("pb", ((TextView) view(host, "ftgame_login_home_pwd")).getText().toString());
    }

    static boolean shown(TextView password) {
        return password.getTransformationMethod() instanceof HideReturnsTransformationMethod;
    }

    @Test
    public void passwordEyeTogglesOnEveryPage() throws Exception {
        LoginDialogHost host = openLogin(R.id.loginButon);
        String[][] pages = {{"ftgame_login_home_fastRegister", "ftgame_login_reg_eye", "ftgame_login_reg_pwd", "ftgame_login_reg_login"},
                {"ftgame_login_home_phoneReg", "ftgame_login_preg_eye", "ftgame_login_preg_pwd", "ftgame_login_preg_login"},
                {"ftgame_login_home_forgetPwd", "ftgame_login_find_pwd_eye", "ftgame_login_find_pwd_pwd", null},
                {null, "ftgame_login_pwd_eye", "ftgame_login_home_pwd", null}};
        for (String[] p : pages) {
            if (p[0] != null) {
                tap(host, p[0]);
            }
            TextView pwd = view(host, p[2]);
            waitFor(() -> pwd.getText().length() > 0 || !p[2].contains("_reg_")); // the suggested account
            boolean before = shown(pwd);
            tap(host, p[1]);
            assertEquals(!before, shown(pwd));
            tap(host, p[1]);
            assertEquals(before, shown(pwd));
            if (p[3] != null) {
                tap(host, p[3]);
            } else if (p[0] != null) {
                host.showLogin();
            }
        }
    }
}
