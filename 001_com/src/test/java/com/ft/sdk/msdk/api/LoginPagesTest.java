/*
 * Drives the own platform's LoginDialogHost pages, opened from com.ft.demo.MainActivity, against
 * SdkServer. The pages cover password login, saved accounts, register, phone register, find
 * password, the bind page, the agreement page, account switch and real-name checks. setUp inits
 * the demo. Each test makes its own server accounts through account(), whose nanoTime names keep
 * tests apart. Views are found by resource name through LayoutUtil.getIdByName, and the main
 * looper is idled after every tap. Server answers are awaited as toasts, as the demo's status
 * line, or as the stored token changing. Settings that shape a login go into FtCalls.SETTINGS
 * before that login; the next resetFt puts login_mode and certification_type back to "0".
 */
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
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.ft.sdk.game.ui.login.LoginDialogHost;
import com.ft.sdk.msdk.model.login.AccountRecord;
import com.ft.sdk.msdk.model.login.LoginDataConfig;
import com.ft.sdk.msdk.utils.LayoutUtil;
import com.ft.sdk.platform.config.GameConfig;
import com.ft.sdk.platform.config.prefs.BindPhoneTipsConfig;
import com.ft.sdk.platform.ui.base.dialog.BaseDialog;
import com.sunyou.demo.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import stubs.server.FtCalls;
import stubs.server.SdkServer;

/** The own platform's login pages (demo com.ft.demo.MainActivity, GameSDK) against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginPagesTest {
    private Activity demo;

    @Before
    public void setUp() throws Exception {
        SdkServer.start();
        FtDemoTest.resetFt();
        // Every test starts from an inited own demo.
        demo = FtDemoTest.openInit(com.ft.demo.MainActivity.class);
    }

    static String account(String pwd, String phone) {
        // nanoTime keeps names unique between calls and tests.
        String name = "u" + System.nanoTime();
        // Map.of is immutable, so it is copied into a ConcurrentHashMap that the server can
        // change; tests later read a changed pwd or phone from it.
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
        // The newest showing host, or null if none shows.
        Dialog d = ShadowDialog.getShownDialogs().stream().filter(x -> x instanceof LoginDialogHost && x.isShowing())
                .reduce((a, b) -> b).orElse(null);
        return (LoginDialogHost) d;
    }

    <T extends View> T view(Dialog d, String id) {
        // Ids are looked up by resource name at run time.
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
        // The empty account is caught on the page, so its toast needs no wait.
        assertEquals("请输入您的账号", ShadowToast.getTextOfLatestToast());
        type(host, "ftgame_login_home_username", name);
        type(host, "ftgame_login_home_pwd", "bad");
        tap(host, "ftgame_login_home_loginBtn");
        // A wrong password is refused by the server, so its toast is awaited.
        toast("密码错误");
        type(host, "ftgame_login_home_pwd", "pw1");
        tap(host, "ftgame_login_home_loginBtn");
        waitFor(() -> status(demo).startsWith("登陆成功"));
        String token = LoginDataConfig.getLoginToken(demo);
        assertTrue(status(demo).contains(token) && status(demo).contains("appid:1001"));
        // The server marks this token as an own-platform login with "1".
        assertEquals("1", FtCalls.TOKENS.get(token));
        assertFalse(host.isShowing());
    }

    LoginDialogHost login(String name, String pwd) throws Exception {
        LoginDialogHost host = openLogin(R.id.loginButon);
        type(host, "ftgame_login_home_username", name);
        type(host, "ftgame_login_home_pwd", pwd);
        String before = LoginDataConfig.getLoginToken(demo);
        tap(host, "ftgame_login_home_loginBtn");
        // Waits for the token to change rather than for the host to close, so it also returns when
        // a bind or real-name page keeps the host open.
        waitFor(() -> !LoginDataConfig.getLoginToken(demo).equals(before));
        ShadowLooper.idleMainLooper();
        return host;
    }

    /** The last account is filled in; the arrow lists the saved ones, oldest first, each once; a pick fills both fields. */
    @Test
    public void savedAccountsRoundTrip() throws Exception {
        // Logging in as a, then b, then a leaves a as the last account, so a fills the fields. The
        // list holds b before a, with a listed once.
        String a = account("pa", ""), b = account("pb", "");
        login(a, "pa");
        login(b, "pb");
        login(a, "pa");
        LoginDialogHost host = openLogin(R.id.loginButon);
        assertEquals(a, ((TextView) view(host, "ftgame_login_home_username")).getText().toString());
        assertEquals("pa", ((TextView) view(host, "ftgame_login_home_pwd")).getText().toString());
        tap(host, "ftgame_login_home_arrowR1");
        // The dropdown is the content of the newest popup window.
        ListView list = (ListView) shadowOf(demo.getApplication()).getLatestPopupWindow().getContentView();
        int n = list.getAdapter().getCount();
        assertEquals(b, ((AccountRecord) list.getAdapter().getItem(n - 2)).getAccount());
        assertEquals(a, ((AccountRecord) list.getAdapter().getItem(n - 1)).getAccount());
        // Picking position n - 2, account b, fills both its name and password.
        list.performItemClick(null, n - 2, n - 2);
        assertEquals(b, ((TextView) view(host, "ftgame_login_home_username")).getText().toString());
        assertEquals("pb", ((TextView) view(host, "ftgame_login_home_pwd")).getText().toString());
    }

    static boolean shown(TextView password) {
        // HideReturnsTransformationMethod means the password is shown as plain text.
        return password.getTransformationMethod() instanceof HideReturnsTransformationMethod;
    }

    @Test
    public void passwordEyeTogglesOnEveryPage() throws Exception {
        LoginDialogHost host = openLogin(R.id.loginButon);
        // Each row lists the button opening the page, the eye, the password field and the button
        // back to login. A null means the page is already open or has no back button; the last row
        // is the home page itself.
        String[][] pages = {{"ftgame_login_home_fastRegister", "ftgame_login_reg_eye", "ftgame_login_reg_pwd", "ftgame_login_reg_login"},
                {"ftgame_login_home_phoneReg", "ftgame_login_preg_eye", "ftgame_login_preg_pwd", "ftgame_login_preg_login"},
                {"ftgame_login_home_forgetPwd", "ftgame_login_find_pwd_eye", "ftgame_login_find_pwd_pwd", null},
                {null, "ftgame_login_pwd_eye", "ftgame_login_home_pwd", null}};
        for (String[] p : pages) {
            if (p[0] != null) {
                tap(host, p[0]);
            }
            TextView pwd = view(host, p[2]);
            // Only the account register page's field fills in later with a suggestion; ids without
            // "_reg_", including "_preg_", pass at once.
            waitFor(() -> pwd.getText().length() > 0 || !p[2].contains("_reg_")); // the suggested account
            boolean before = shown(pwd);
            tap(host, p[1]);
            assertEquals(!before, shown(pwd));
            tap(host, p[1]);
            assertEquals(before, shown(pwd));
            if (p[3] != null) {
                tap(host, p[3]);
            } else if (p[0] != null) {
                // The find-password page has no back button, so the host is sent home directly.
                host.showLogin();
            }
        }
    }

    /** The suggested account, the page's checks, the server's refusal of a taken name, the saved image. */
    @Test
    public void accountRegister() throws Exception {
        LoginDialogHost host = openLogin(R.id.loginButon);
        tap(host, "ftgame_login_home_fastRegister");
        TextView name = view(host, "ftgame_login_reg_account"), pwd = view(host, "ftgame_login_reg_pwd");
        waitFor(() -> name.getText().length() > 0);
        // The suggested password shows as plain text and is not empty.
        assertTrue(shown(pwd) && pwd.getText().length() > 0);
        String suggested = name.getText().toString();
        tap(host, "ftgame_login_reg_btn");
        // The agreement is checked before the account field.
        assertEquals("请阅读《星河乐园》用户协议后勾选同意", ShadowToast.getTextOfLatestToast());
        tap(host, "ftgame_login_reg_agree");
        type(host, "ftgame_login_reg_account", "");
        tap(host, "ftgame_login_reg_btn");
        assertEquals("请输入您的账号", ShadowToast.getTextOfLatestToast());
        String taken = account("x", "");
        type(host, "ftgame_login_reg_account", taken);
        tap(host, "ftgame_login_reg_btn");
        // The server refuses a name that is already taken.
        toast("账号已存在");
        type(host, "ftgame_login_reg_account", suggested);
        tap(host, "ftgame_login_reg_btn");
        waitFor(() -> status(demo).startsWith("登陆成功"));
        // The account is registered with the suggested password still in the field.
        assertEquals(pwd.getText().toString(), FtCalls.ACCOUNTS.get(suggested).get("pwd"));
        assertFalse(host.isShowing());
        // The saved image is found among the content resolver's inserts by a display name starting
        // "account_".
        assertTrue(shadowOf(demo.getContentResolver()).getInsertStatements().stream()
                .anyMatch(i -> i.getContentValues().getAsString("_display_name").startsWith("account_")));
    }

    /** The page's checks, the code's 60 s countdown, a wrong and a right code. */
    @Test
    public void phoneRegisterWithAnSmsCode() throws Exception {
        LoginDialogHost host = openLogin(R.id.loginButon);
        tap(host, "ftgame_login_home_phoneReg");
        // For example, with nanoTime % 90000000 = 12345, the number is "139" + 10012345, which
        // gives 13910012345, an 11-digit phone.
        String phone = "139" + (10000000 + System.nanoTime() % 90000000);
        // Rows hold phone, password, code and the toast expected. The order follows the page's
        // checks: empty phone, bad phone, no password, no code, agreement unticked.
        String[][] checks = {{"", "", "", "请输入您的手机号码"}, {"123", "", "", "请输入正确的手机号码"},
                {phone, "", "", "请输入密码"}, {phone, "pw", "", "请输入短信验证码"}, {phone, "pw", "1", "请阅读《示例平台》用户协议后勾选同意"}};
        for (String[] c : checks) {
            type(host, "ftgame_login_preg_phone", c[0]);
            type(host, "ftgame_login_preg_pwd", c[1]);
            type(host, "ftgame_login_preg_code", c[2]);
            tap(host, "ftgame_login_preg_btn");
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        // Getting a code starts the countdown, which disables the button.
        tap(host, "ftgame_login_preg_getCode");
        toast("验证码已发送，请耐心等待！");
        TextView getCode = view(host, "ftgame_login_preg_getCode");
        assertFalse(getCode.isEnabled());
        tap(host, "ftgame_login_preg_agree");
        // Picks a code that is sure to differ from the one the server sent.
        type(host, "ftgame_login_preg_code", FtCalls.SMS.get(phone).equals("000000") ? "111111" : "000000");
        tap(host, "ftgame_login_preg_btn");
        toast("验证码错误");
        type(host, "ftgame_login_preg_code", FtCalls.SMS.get(phone));
        tap(host, "ftgame_login_preg_btn");
        waitFor(() -> status(demo).startsWith("登陆成功"));
        assertEquals(phone, FtCalls.ACCOUNTS.get(phone).get("phone"));
        // 60 s of fake time ends the countdown and restores the button's label.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertTrue(getCode.isEnabled() && getCode.getText().toString().equals("获取验证码"));
    }

    /** An SMS code logs the phone's account in and sets its new password; unknown phones get no code. */
    @Test
    public void findPasswordLogsInBySms() throws Exception {
        String phone = "138" + (10000000 + System.nanoTime() % 90000000);
        // An account bound to this phone, so the page can send it a code.
        String name = account("old", phone);
        LoginDialogHost host = openLogin(R.id.loginButon);
        tap(host, "ftgame_login_home_forgetPwd");
        // A phone bound to no account gets no code.
        type(host, "ftgame_login_find_pwd_userPhone", "13700000000");
        tap(host, "ftgame_login_find_pwd_getVerificationCode");
        toast("该手机号未绑定账号");
        type(host, "ftgame_login_find_pwd_userPhone", phone);
        tap(host, "ftgame_login_find_pwd_getVerificationCode");
        toast("验证码已发送，请耐心等待！");
        type(host, "ftgame_login_find_pwd_pwd", "new");
        tap(host, "ftgame_login_find_pwd_Btn");
        assertEquals("请输入短信验证码", ShadowToast.getTextOfLatestToast());
        type(host, "ftgame_login_find_pwd_verificationCode", FtCalls.SMS.get(phone));
        tap(host, "ftgame_login_find_pwd_Btn");
        waitFor(() -> status(demo).startsWith("登陆成功"));
        assertEquals("new", FtCalls.ACCOUNTS.get(name).get("pwd"));
        assertFalse(host.isShowing());
    }

    /** After a password login: loginMode "0" closes, "1" offers the bind page (kept away by "don't prompt again"), "2" forces it; a bound phone closes. */
    @Test
    public void loginModeBranchesAfterLogin() throws Exception {
        // Starts with "don't prompt again" off, because an earlier test may have turned it on.
        BindPhoneTipsConfig.save(demo, false);
        String name = account("pw", "");
        FtCalls.SETTINGS.put("login_mode", "1");
        FtCalls.SETTINGS.put("bind_status", "1");
        LoginDialogHost host = login(name, "pw");
        // In mode "1", the bind page is offered with a close button.
        assertTrue(host.isShowing() && view(host, "ftgame_login_close_btn").isShown());
        // Ticking "don't prompt again" and then closing keeps the bind page away from the next
        // login.
        tap(host, "ftgame_bindphone_tips");
        tap(host, "ftgame_login_close_btn");
        assertFalse(host.isShowing());
        assertFalse(login(name, "pw").isShowing());

        FtCalls.SETTINGS.put("login_mode", "2");
        FtCalls.SETTINGS.put("bind_status", "2");
        host = login(name, "pw");
        // In mode "2", the bind page has no close button.
        assertFalse(view(host, "ftgame_login_close_btn").isShown());
        host.onBackPressed(); // not closed: the bind is forced
        assertTrue(host.isShowing());
        String phone = "136" + (10000000 + System.nanoTime() % 90000000);
        type(host, "ftgame_login_pb_userPhone", phone);
        tap(host, "ftgame_login_pb_getVerificationCode");
        toast("验证码已发送，请耐心等待！");
        type(host, "ftgame_login_pb_verificationCode", FtCalls.SMS.get(phone));
        tap(host, "ftgame_login_pb_btn");
        // Once a phone is bound, the host closes and later logins skip the bind page.
        toast("绑定成功");
        assertFalse(host.isShowing());
        assertEquals(phone, FtCalls.ACCOUNTS.get(name).get("phone"));
        assertFalse(login(name, "pw").isShowing());
    }

    /** The register page's agreement link opens the agreement page; the page's JS closeView closes it. */
    @Test
    public void userAgreementPage() throws Exception {
        LoginDialogHost host = openLogin(R.id.loginButon);
        tap(host, "ftgame_login_home_phoneReg");
        tap(host, "ftgame_login_preg_agreement");
        // The agreement page is the newest dialog.
        Dialog page = ShadowDialog.getLatestDialog();
        WebView web = view(page, "ftgame_webview_notice");
        assertEquals(SdkServer.baseUrl() + "ft/agreement", web.getUrl());
        Object js = shadowOf(web).getJavascriptInterface("androidUtils");
        js.getClass().getMethod("closeView").invoke(js);
        assertFalse(page.isShowing());
        assertTrue(host.isShowing());
    }

    @Test
    public void switchAccountLogsInAnother() throws Exception {
        String a = account("pa", ""), b = account("pb", "");
        login(a, "pa");
        String first = LoginDataConfig.getLoginToken(demo);
        LoginDialogHost host = openLogin(R.id.exchangeButton);
        type(host, "ftgame_login_home_username", b);
        type(host, "ftgame_login_home_pwd", "pb");
        tap(host, "ftgame_login_home_loginBtn");
        waitFor(() -> status(demo).startsWith("主动切换账号成功"));
        String token = LoginDataConfig.getLoginToken(demo);
        assertTrue(!token.equals(first) && status(demo).contains(token));
        // The server's session for the new token belongs to account b.
        assertEquals(b, FtCalls.SESSIONS.get(token));
    }

    static Dialog realName() {
        // The real-name dialog is the newest showing BaseDialog that is not the login host.
        return ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing() && d instanceof BaseDialog
                && !(d instanceof LoginDialogHost)).reduce((a, b) -> b).orElse(null);
    }

    /** After a login of an uncertified account: the tips, the page's checks, the server's check of the id; a certified adult is let be. */
    @Test
    public void realNameAfterLogin() throws Exception {
        FtCalls.SETTINGS.put("certification_type", "1");
        String name = account("pw", "");
        login(name, "pw");
        Dialog tips = realName();
        // In type "1", the tips offer a way into the game; in type "2" they do not.
        assertTrue(view(tips, "ftgame_ingame_bt").isShown());
        tap(tips, "ftgame_agree_Btn");
        // Rows hold name, id and the toast expected; each check is made on the page, before any
        // request.
        String[][] checks = {{"", "1", "请输入您的名字"}, {"张三", "", "请输入您的身份证号"}, {"张", "1", "姓名最少2个字"}};
        for (String[] c : checks) {
            type(tips, "ftgame_cert_name", c[0]);
            type(tips, "ftgame_cert_userId", c[1]);
            tap(tips, "ftgame_cert_completeBtn");
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        type(tips, "ftgame_cert_name", "张三");
        // The server refuses this id and accepts the next.
        type(tips, "ftgame_cert_userId", "11010119900230123X");
        tap(tips, "ftgame_cert_completeBtn");
        toast("身份信息有误");
        type(tips, "ftgame_cert_userId", "11010119900101123X");
        tap(tips, "ftgame_cert_completeBtn");
        toast("认证成功");
        // Success also clears GameConfig.certificationShowing.
        assertFalse(tips.isShowing() || GameConfig.certificationShowing);
        login(name, "pw");
        assertEquals(null, realName());
    }

    /** Closing the page uncertified, or a minor's tips, ends the session: the game's back-to-login listener; "2" leaves no way round. */
    @Test
    public void realNameEndsTheSessionOfMinorsAndRefusers() throws Exception {
        String back = "重制游戏状态，回到登陆界面，调用切换账号接口";
        FtCalls.SETTINGS.put("certification_type", "2");
        String name = account("pw", "");
        login(name, "pw");
        Dialog dialog = realName();
        assertFalse(view(dialog, "ftgame_ingame_bt").isShown());
        tap(dialog, "ftgame_agree_Btn");
        assertFalse(view(dialog, "ftgame_close_btn").isShown());
        type(dialog, "ftgame_cert_name", "李四");
        // Six digits, then a birth date ten years before today in BASIC_ISO_DATE form, then four
        // more, which makes the account a minor.
        type(dialog, "ftgame_cert_userId", "110101" + LocalDate.now().minusYears(10).format(DateTimeFormatter.BASIC_ISO_DATE) + "1234");
        tap(dialog, "ftgame_cert_completeBtn");
        toast("认证成功，您是未成年人");
        login(name, "pw");
        // At the minor's next login, agreeing on the tips ends the session.
        tap(realName(), "ftgame_agree_Btn");
        assertEquals(back, status(demo));
        assertEquals(null, realName());

        FtCalls.SETTINGS.put("certification_type", "1");
        login(account("pw", ""), "pw");
        tap(realName(), "ftgame_agree_Btn");
        // In type "1", closing the page while uncertified also ends the session.
        tap(realName(), "ftgame_close_btn");
        assertEquals(back, status(demo));
        assertEquals(null, realName());
    }
}
