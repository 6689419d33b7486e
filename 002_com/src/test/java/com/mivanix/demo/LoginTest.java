/*
 * Drives the login flows through MainActivity's login and logout buttons, with SdkServer started
 * before each test. Calls007's static maps of SMS codes, users and sessions are read to get codes
 * and to check what the server stored. The helpers chain the dialogs: phoneLogin types a new phone
 * and its SMS code and returns the account list, choose taps a row, and verify fills the real-name
 * dialog. login goes on from there until the host reports loginResult 1. Results are read from the
 * text status(a) returns, by substring or by counting loginResult 1 entries.
 */
package com.mivanix.demo;

import static com.mivanix.demo.MainActivityTest.launched;
import static com.mivanix.demo.MainActivityTest.status;
import static com.mivanix.demo.MainActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galnolix.plugin.core.certificate.CertificateDialog;
import com.galnolix.plugin.core.certificate.ProhibitPlayDialog;
import com.galnolix.plugin.core.lib.constant.GameSDKConstant;
import com.galnolix.plugin.core.lib.game.JYLoginManager;
import com.galnolix.plugin.core.lib.login.AccountChooseDialog;
import com.galnolix.plugin.core.lib.login.AutoLoginDialog;
import com.galnolix.plugin.core.lib.login.GameLoginDialog;
import com.galnolix.plugin.core.lib.login.LoginPresenter;
import com.galnolix.plugin.core.lib.user.NoticeWebDialog;
import com.galnolix.plugin.core.lib.user.RebateActivitiesWebDialog;
import com.galnolix.plugin.core.lib.utils.GsonUtil;
import com.galnolix.plugin.libs.event.bean.DismissDialog;
import com.galnolix.plugin.libs.event.bean.PopChangeChild;
import com.galnolix.plugin.windows.BindPhoneDialog;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Method;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.TestScheduler;
import stubs.app007.App007Activity;
import stubs.server.Calls007;
import stubs.server.SdkServer;

/** The 007 login flows from the demo's login button, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * The real-name dialog gets 110101, a birth date as yyyyMMdd and 1234. This birth date makes
     * an adult, which the minor test contrasts by building the same pattern with a recent date.
     */
    static final String ADULT_ID = "110101199001011234";
    /**
     * Starts from the nanosecond clock mod 10000, so numbers vary between runs. It is static, so
     * it keeps counting across the tests of one JVM.
     */
    private static int phones = (int) (System.nanoTime() % 10000);
    private MainActivity a;

    @Before
    public void launch() throws Exception {
        SdkServer.start();
        // Both flags are static. Clearing them means each test starts with no login done or in
        // progress.
        GameSDKConstant.isLogining = false;
        GameSDKConstant.isLogin = false;
        a = launched();
    }

    /** A phone number the server has not seen. */
    public static String newPhone() {
        // Puts the counter as four digits after 1380000, e.g. counter 42 gives 13800000042. The
        // modulo wraps it after 9999 back to 0000.
        return String.format("1380000%04d", phones++ % 10000);
    }

    static Dialog top() {
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Polls until the latest dialog is of the type and showing. A dialog of another type on top
     * keeps it waiting.
     */
    static <T extends Dialog> T waitDialog(Class<T> type) throws InterruptedException {
        waitFor(() -> type.isInstance(top()) && top().isShowing());
        ShadowLooper.idleMainLooper(); // its OnShowListener
        return type.cast(top());
    }

    static void type(Dialog d, int id, String text) {
        ((EditText) d.findViewById(id)).setText(text);
    }

    /** Clicks row i of the small-account list. */
    static void choose(AccountChooseDialog d, int i) {
        // Row i's view is built from the adapter and clicked, rather than found among the list's
        // laid-out children.
        ListView list = d.findViewById(R.id.rv_account_list);
        list.getAdapter().getView(i, null, list).performClick();
    }

    /**
     * Logs a phone user in from the demo's login button (SMS code, first small account, the real
     * name of an adult when asked) until the host has loginResult 1; then closes the pages that
     * follow a login. Starts from a plug-in that shows the login dialog (no login yet in the test).
     */
    public static void login(MainActivity a, String phone) throws Exception {
        AccountChooseDialog list = phoneLogin(a, phone);
        choose(list, 0);
        // The real-name dialog appears only for accounts not yet verified, so either outcome ends
        // the wait.
        waitFor(() -> status(a).contains("loginResult 1") || top() instanceof CertificateDialog);
        if (!status(a).contains("loginResult 1")) {
            verify(top(), ADULT_ID);
        }
        waitFor(() -> status(a).contains("loginResult 1"));
        ShadowLooper.idleMainLooper();
        EventBus.getDefault().post(new DismissDialog());
    }

    static AccountChooseDialog phoneLogin(MainActivity a, String phone) throws Exception {
        a.findViewById(R.id.btn_login).performClick();
        Dialog login = waitDialog(GameLoginDialog.class);
        type(login, R.id.edt_sdk007_login_phone, phone);
        // Removes any old code for this phone, so the wait below sees only the code this click
        // requests.
        Calls007.SMS.remove(phone);
        login.findViewById(R.id.tv_sdk007_verify_code).performClick();
        waitFor(() -> Calls007.SMS.containsKey(phone));
        type(login, R.id.edt_sdk007_login_verify, Calls007.SMS.get(phone));
        login.findViewById(R.id.btn_platform_login).performClick();
        return waitDialog(AccountChooseDialog.class);
    }

    /**
     * Fills a name and the given ID number and submits. What follows depends on the age the ID
     * gives.
     */
    static void verify(Dialog certificate, String idCard) {
        type(certificate, R.id.et_name, "张三");
        type(certificate, R.id.et_id_card, idCard);
        certificate.findViewById(R.id.btn_platform_realname).performClick();
    }

    @Test
    public void phoneLoginChoosesSmallAccountVerifiesRealNameAndReportsLogin() throws Exception {
        String phone = newPhone();
        login(a, phone);
        String token = JYLoginManager.getLoginToken();
        assertTrue(status(a), status(a).contains("plugin_token=" + token));
        assertTrue(status(a).contains("plugin_auth=" + JYLoginManager.getSmallToken()));
        assertTrue(status(a).contains("plugin_ageStatus=1")); // as verified
        // The server stored age_status 1 for the adult ID.
        assertEquals("1", Calls007.USERS.get(phone).age_status);
        assertTrue(GameSDKConstant.isLogin);

        a.findViewById(R.id.btn_logout).performClick();
        waitFor(() -> status(a).contains("logoutResult 1 注销成功"));
        // Logging out must also end the session on the server.
        assertFalse(Calls007.SESSIONS.containsKey(token));
    }

    @Test
    public void registeredAccountBindsPhoneThenLogsInAgainWithSavedPassword() throws Exception {
        a.findViewById(R.id.btn_login).performClick();
        Dialog login = waitDialog(GameLoginDialog.class);
        // Switches to account-and-password mode: the phone field then holds the account and the
        // code field holds the password.
        login.findViewById(R.id.tv_change_type).performClick();
        String account = "acc" + newPhone();
        type(login, R.id.edt_sdk007_login_phone, account);
        type(login, R.id.edt_sdk007_login_verify, "secret01");
        login.findViewById(R.id.tv_sdk007_login_register).performClick();
        choose(waitDialog(AccountChooseDialog.class), 0);
        verify(waitDialog(CertificateDialog.class), ADULT_ID);

        Dialog bind = waitDialog(BindPhoneDialog.class); // once, for a new account without phone
        String phone = newPhone();
        type(bind, R.id.sdk007_et_bind_phone, phone);
        bind.findViewById(R.id.tv_sdk007_verify_code).performClick();
        waitFor(() -> Calls007.SMS.containsKey(phone));
        type(bind, R.id.sdk007_et_verify_code, Calls007.SMS.get(phone));
        bind.findViewById(R.id.sdk007_tv_bind_phone).performClick();
        waitDialog(RebateActivitiesWebDialog.class);
        // The bind is checked in the server's user record for the account.
        assertEquals(phone, Calls007.USERS.get(account).phone);
        assertTrue(status(a).contains("loginResult 1"));

        a.findViewById(R.id.btn_logout).performClick();
        waitFor(() -> status(a).contains("注销成功"));
        a.findViewById(R.id.btn_login).performClick();
        login = waitDialog(GameLoginDialog.class);
        login.findViewById(R.id.tv_change_type).performClick();
        ShadowLooper.idleMainLooper();
        // After switching mode again, the saved account is already filled in. The login that
        // follows needs no typing and gives a second loginResult 1.
        assertEquals(account, ((TextView) login.findViewById(R.id.edt_sdk007_login_phone)).getText().toString());
        login.findViewById(R.id.btn_platform_login).performClick();
        choose(waitDialog(AccountChooseDialog.class), 0);
        waitFor(() -> status(a).split("loginResult 1").length == 3);
    }

    @Test
    public void appAuthorisationLogsInAndTheDialogThenOpensOnTheAppTab() throws Exception {
        a.findViewById(R.id.btn_login).performClick();
        Dialog login = waitDialog(GameLoginDialog.class);
        assertTrue(login.findViewById(R.id.sdk007_phone_login).isSelected());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream().anyMatch(r ->
                r.intentFilter.hasAction("sy007.com.seven.sy.login") && r.flags == Context.RECEIVER_EXPORTED)); // the 007 App's broadcast, as Android 14 asks
        login.findViewById(R.id.sdk007_app_login).performClick();
        ViewGroup pages = login.findViewById(R.id.rl_fragment); // the phone page, then the App page
        pages.getChildAt(1).findViewById(R.id.btn_platform_login).performClick();
        // Started intents without data are skipped. The first one with data becomes
        // App007Activity's launch intent.
        Intent download;
        do { // after the permission request of the launch
            download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (download.getData() == null);
        App007Activity app = Robolectric.buildActivity(App007Activity.class, download).setup().get();
        // The first child of the App screen is the phone field and the second is the button that
        // answers the authorisation.
        ViewGroup screen = (ViewGroup) ((ViewGroup) app.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) screen.getChildAt(0)).setText(newPhone());
        screen.getChildAt(1).performClick();
        choose(waitDialog(AccountChooseDialog.class), 0);
        verify(waitDialog(CertificateDialog.class), ADULT_ID);
        waitFor(() -> status(a).contains("loginResult 1"));

        a.findViewById(R.id.btn_logout).performClick();
        waitFor(() -> status(a).contains("注销成功"));
        a.findViewById(R.id.btn_login).performClick();
        // The next login dialog opens on the App tab, since that way was used last.
        assertTrue(waitDialog(GameLoginDialog.class).findViewById(R.id.sdk007_app_login).isSelected());
    }

    @Test
    public void autoLoginUsesSavedTokenAndBackReturnsToLoginDialog() throws Exception {
        login(a, newPhone());
        String token = JYLoginManager.getLoginToken();
        a.findViewById(R.id.btn_login).performClick();
        // With a saved token the button shows AutoLoginDialog. Two seconds of looper time move it
        // on to the account list with the same token.
        waitDialog(AutoLoginDialog.class);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        AccountChooseDialog list = waitDialog(AccountChooseDialog.class);
        assertEquals(token, JYLoginManager.getLoginToken());
        // Back from the list returns to the login dialog.
        list.findViewById(R.id.sdk007_btn_tv_back).performClick();
        waitDialog(GameLoginDialog.class);
    }

    @Test
    public void smallAccountsTipsAddChooseAndSwitchFromThePanel() throws Exception {
        String phone = newPhone();
        AccountChooseDialog list = phoneLogin(a, phone);
        list.findViewById(R.id.sdk007_small_account_tips).performClick();
        // The tips link shows SMALL_TIP in a dialog on top, and OK closes it.
        assertEquals(GameSDKConstant.SMALL_TIP, ((TextView) top().findViewById(R.id.sdk007_account_tip_tv)).getText().toString());
        top().findViewById(R.id.sdk007_btn_ok).performClick();
        list.findViewById(R.id.sdk007_btn_tv_add_account).performClick();
        type(top(), R.id.sdk007_edt_account_name, "打野号");
        top().findViewById(R.id.sdk007_tv_add_account).performClick();
        ListView rows = list.findViewById(R.id.rv_account_list);
        // Adding the named account grows the list to two rows. Its id is the second in
        // getSmallList.
        waitFor(() -> rows.getAdapter().getCount() == 2);
        int first = JYLoginManager.getSmallList().get(0).getId();
        int added = JYLoginManager.getSmallList().get(1).getId();
        choose(list, 1);
        verify(waitDialog(CertificateDialog.class), ADULT_ID);
        // Choosing the added row logs in as that small account, shown by its userId in the status.
        waitFor(() -> status(a).contains("plugin_userId=" + added));

        // Switches back to the first account the way the page would. The host first sees a logout
        // with the switch reason, then after two seconds a login with the first id.
        LoginPresenter.popChangeChild(GsonUtil.parseJsonToBean("{\"id\":" + first + ",\"nickname\":\"小号1\"}", PopChangeChild.class));
        assertTrue(status(a).contains("logoutResult 1 切换小号"));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        waitFor(() -> status(a).contains("plugin_userId=" + first));
    }

    @Test
    public void minorIsTurnedAwayWithoutLoginResultAndStaysBanned() throws Exception {
        String phone = newPhone();
        choose(phoneLogin(a, phone), 0);
        // Builds the ADULT_ID pattern with a birth date of today minus ten years as yyyyMMdd, so
        // the age is that of a child.
        String minor = "110101" + LocalDate.now().minusYears(10).format(DateTimeFormatter.BASIC_ISO_DATE) + "1234";
        verify(waitDialog(CertificateDialog.class), minor);
        waitDialog(ProhibitPlayDialog.class).findViewById(R.id.btn_close).performClick();
        // The server stores age_status 3 for the minor, and the in-progress flag is cleared.
        assertEquals("3", Calls007.USERS.get(phone).age_status);
        assertFalse(GameSDKConstant.isLogining);

        a.findViewById(R.id.btn_login).performClick(); // the next login ends there at once
        waitDialog(AutoLoginDialog.class);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        choose(waitDialog(AccountChooseDialog.class), 0);
        waitDialog(ProhibitPlayDialog.class);
        // No loginResult of any kind reached the host.
        assertFalse(status(a).contains("loginResult"));
    }

    @Test
    public void rebatePageAndNoticeCloseByJsAndShowOncePerDay() throws Exception {
        String phone = newPhone();
        choose(phoneLogin(a, phone), 0);
        verify(waitDialog(CertificateDialog.class), ADULT_ID);
        // Type 15 with today_not_show true closes the rebate page and asks not to show it again
        // today. The notice that follows closes with a plain type 15.
        js(waitDialog(RebateActivitiesWebDialog.class), "{\"type\":15,\"msg\":\"{\\\"today_not_show\\\":true}\"}");
        NoticeWebDialog notice = waitDialog(NoticeWebDialog.class);
        js(notice, "{\"type\":15}");
        waitFor(() -> !notice.isShowing() && status(a).contains("loginResult 1"));

        a.findViewById(R.id.btn_logout).performClick();
        waitFor(() -> status(a).contains("注销成功"));
        choose(phoneLogin(a, phone), 0);
        waitFor(() -> status(a).split("loginResult 1").length == 3);
        ShadowLooper.idleMainLooper();
        // On a second login the same day, neither page is on top.
        assertFalse(top() instanceof RebateActivitiesWebDialog || top() instanceof NoticeWebDialog);
    }

    @Test
    public void endedSessionIsFoundByThePollingAndReportedAsTokenInvalid() throws Exception {
        // Routes the computation scheduler to a TestScheduler, so the session polling runs only
        // when the test advances time. reset in finally gives later tests real schedulers back.
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        try {
            login(a, newPhone());
            // Removing the session on the server and then advancing one minute lets the next poll
            // find the token invalid.
            Calls007.SESSIONS.remove(JYLoginManager.getLoginToken());
            clock.advanceTimeBy(1, TimeUnit.MINUTES);
            waitFor(() -> status(a).contains("logoutResult 1 token失效"));
            assertFalse(GameSDKConstant.isLogin);
        } finally {
            RxJavaPlugins.reset();
        }
    }

    /** The page's part: a call of its androidUtils.jsCallAndroid. */
    static void js(Dialog page, String json) throws Exception {
        // These pages use the SDK's own WebView class. getView returns the Android WebView whose
        // shadow holds the interface.
        View web = ((com.tencent.smtt.sdk.WebView) page.findViewById(R.id.sdk007_web_notice)).getView();
        Object bridge = shadowOf((android.webkit.WebView) web).getJavascriptInterface("androidUtils");
        // The bridge's type is looked up at run time, so the method is found by name.
        // setAccessible allows a bridge class that is not public.
        Method call = bridge.getClass().getMethod("jsCallAndroid", String.class);
        call.setAccessible(true);
        call.invoke(bridge, json);
    }
}
