/*
 * Each setup logs in through the demo, then finds the float ball among the views held by
 * Robolectric's window manager. Tapping the ball opens the JYwanFloatDialog panel, whose WebView
 * comes from the shadow. Messages the page would send are replayed by calling jsCallAndroid on the
 * androidUtils interface with JSON. Their effects are read from toasts, started intents, dialogs,
 * shared preferences and GameSDKConstant flags. Pay tests diff Calls007Pay.ORDERS to find the
 * order a message created. The main looper is idled after each step, so posted UI work has run
 * before anything is checked.
 */
package com.mivanix.demo;

import static com.mivanix.demo.MainActivityTest.status;
import static com.mivanix.demo.MainActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.galnolix.plugin.core.lib.constant.GameSDKConstant;
import com.galnolix.plugin.core.lib.game.JYLoginManager;
import com.galnolix.plugin.core.lib.login.ChangeChildLoginDialog;
import com.galnolix.plugin.core.lib.user.JYwanFloatDialog;
import com.galnolix.plugin.core.lib.pay.PayQrCodeFlowballDialog;
import com.galnolix.plugin.core.lib.user.NoticeWebDialog;
import com.galnolix.plugin.core.lib.user.SDK007VipDialog;
import com.galnolix.plugin.core.lib.utils.SharedPreferencesUtils;
import com.galnolix.plugin.core.lib.utils.ToastUtil;
import com.galnolix.plugin.windows.H5GameJsInterface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import stubs.server.Calls007Pay;
import stubs.server.SdkServer;

/** The 007 float ball after a login from the demo, its H5 panel and what the page sends. */
@RunWith(RobolectricTestRunner.class)
public class FloatTest {
    /**
     * Used to pause and resume the demo, which hides and shows the ball.
     */
    private ActivityController<MainActivity> c;
    private MainActivity a;
    /**
     * panel and page are set by open() and used by js(), so a test must call open() before its
     * first js().
     */
    private JYwanFloatDialog panel;
    private WebView page;
    private String pageUrl;

    /**
     * hideFloat is static, so it is reset here instead of being left as an earlier test set it.
     */
    @Before
    public void loggedIn() throws Exception {
        SdkServer.start();
        GameSDKConstant.hideFloat = false;
        c = PayTest.demo();
        a = c.get();
    }

    /**
     * Looks for a window view with the ball's id that is still attached. It returns null when none
     * is, which the tests use to show the ball is hidden.
     */
    private View ball() {
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(a.getWindowManager())).getViews()) {
            if (v.getId() == R.id.rl_floating && v.isAttachedToWindow()) {
                return v;
            }
        }
        return null;
    }

    /** Taps the ball (a fresh one: a second tap within 0.5 s counts once); the page loads. */
    private void open() {
        // Pausing then resuming replaces the ball. The looper is idled so the new ball is attached
        // before ball() looks for it.
        c.pause().resume();
        ShadowLooper.idleMainLooper();
        ball().performClick();
        ShadowLooper.idleMainLooper();
        panel = (JYwanFloatDialog) ShadowDialog.getLatestDialog();
        // The WebView has no id of its own. It is the first child added to the wb_sdk007_float
        // container.
        page = (WebView) ((ViewGroup) panel.findViewById(R.id.wb_sdk007_float)).getChildAt(0);
        pageUrl = shadowOf(page).getLastLoadedUrl();
        // Robolectric does not finish page loads, so onPageFinished is called by hand. The loading
        // view and the role message depend on it, as the first test checks.
        shadowOf(page).getWebViewClient().onPageFinished(page, pageUrl);
        ShadowLooper.idleMainLooper();
    }

    /** The page's part: androidUtils.jsCallAndroid(json); returns the toast it shows, if any. */
    private String js(String json) throws Exception {
        // Zeroes the private static throttle time through reflection, so every js() call may toast
        // even when calls follow each other at once.
        Field last = ToastUtil.class.getDeclaredField("lastFlowBallToastTime");
        last.setAccessible(true);
        last.setLong(null, 0);
        // Resetting the shadow toasts makes toast() return null when the message shows no toast.
        ShadowToast.reset();
        ((H5GameJsInterface) shadowOf(page).getJavascriptInterface("androidUtils")).jsCallAndroid(json);
        ShadowLooper.idleMainLooper();
        return toast();
    }

    /**
     * These toasts carry a custom layout, so the text is read from its tips TextView rather than
     * from the toast itself.
     */
    private static String toast() {
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.sdk007_tv_loading_tips)).getText().toString();
    }

    /** The order the pay server makes while action runs. */
    private static String newOrder(Callable<?> action) throws Exception {
        // Copies the keys before the action runs, so orders made earlier are not taken as new.
        Set<String> before = new HashSet<>(Calls007Pay.ORDERS.keySet());
        action.call();
        waitFor(() -> Calls007Pay.ORDERS.size() > before.size());
        Set<String> made = new HashSet<>(Calls007Pay.ORDERS.keySet());
        made.removeAll(before);
        // Returns one new key. If the action made several, which one comes first from the HashSet
        // is not defined.
        return made.iterator().next();
    }

    /**
     * Pops the next started intent and formats it as action plus data, e.g.
     * "android.intent.action.DIAL tel:4001007007". It returns null when nothing was started.
     */
    private String started() {
        Intent i = shadowOf(a).getNextStartedActivity();
        return i == null ? null : i.getAction() + " " + i.getDataString();
    }

    @Test
    public void ballShowsOnResumeHidesOnPauseAndOpensThePageWithTheRole() {
        assertTrue(ball() != null);
        c.pause();
        ShadowLooper.idleMainLooper();
        assertNull(ball());
        open();
        assertTrue(panel.isShowing());
        // The expected URL carries appId 12893, the first small account's id, the URL-encoded
        // nickname, both tokens and sdk_version 125. The value after v= varies, so only a prefix
        // is compared.
        String url = SdkServer.baseUrl() + "h5/#/index?appId=12893&agentId=0&id=" + JYLoginManager.getSmallList().get(0).getId()
                + "&nickname=" + Uri.encode("小号1") + "&token=" + JYLoginManager.getLoginToken() + "&small_token=" + JYLoginManager.getSmallToken()
                + "&notice_switch=1&sdk_version=125&v=";
        assertTrue(pageUrl, pageUrl.startsWith(url));
        assertEquals(View.GONE, panel.findViewById(R.id.sdk007_web_loading).getVisibility());
        // After onPageFinished, the last URL loaded is a javascript: call that pushes type 18 with
        // the reported role's server and role fields.
        assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().startsWith(
                "javascript:androidCallJs('{\"type\":18,\"msg\":{\"server_id\":\"1\",\"server_name\":\"一区\",\"role_id\":\"10001\""));
        // Tapping the empty area beside the panel dismisses it.
        panel.findViewById(R.id.view_sdk007_function_null).performClick();
        assertFalse(panel.isShowing());
    }

    @Test
    public void pageMessagesReachTheirActionsByType() throws Exception {
        // Type 21 saves an image to storage, so the permission is granted before the page opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        open();
        // Type 4 sets auto-login from its boolean msg, stored in shared preferences.
        js("{\"type\":4,\"msg\":false}");
        assertFalse(SharedPreferencesUtils.getInstance().getAutoLogin(a));
        js("{\"type\":4,\"msg\":true}");
        assertTrue(SharedPreferencesUtils.getInstance().getAutoLogin(a));
        // Cleared first so the assertion can only pass through type 11 setting it.
        GameSDKConstant.isPhoneBind = false;
        js("{\"type\":11}");
        assertTrue(GameSDKConstant.isPhoneBind);
        // Types 9, 8 and 13 each copy to the clipboard with a different toast. Only type 13's clip
        // is checked.
        assertEquals("公众号：【sy007】复制成功", js("{\"type\":9,\"msg\":\"sy007\"}"));
        assertEquals("已复制到剪贴板", js("{\"type\":8,\"msg\":\"wx007\"}"));
        assertEquals("复制成功", js("{\"type\":13,\"msg\":\"CODE7\"}"));
        assertEquals("CODE7", ((ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText());
        assertEquals("hello", js("{\"type\":-2,\"msg\":\"hello\"}"));
        // The image is fetched from the server before it is saved, so the toast proves the fetch
        // worked.
        assertEquals("图片已保存至相册", js("{\"type\":21,\"msg\":\"" + SdkServer.baseUrl() + "h5/qrcode.png\"}"));
        // Types 7, 5, 23 and 20 with inner type 4 each start one activity, popped in turn by
        // started().
        js("{\"type\":7,\"msg\":\"4001007007\"}");
        assertEquals(Intent.ACTION_DIAL + " tel:4001007007", started());
        js("{\"type\":5,\"msg\":\"mqqwpa://im/chat?uin=7\"}");
        assertEquals(Intent.ACTION_VIEW + " mqqwpa://im/chat?uin=7", started());
        js("{\"type\":23}");
        assertEquals(Intent.ACTION_VIEW + " " + SdkServer.baseUrl() + "h5/app", started());
        js("{\"type\":20,\"msg\":{\"type\":4}}");
        assertEquals(Intent.ACTION_VIEW + " " + SdkServer.baseUrl() + "h5/app", started());
        // Type 16 opens the notice on top of the panel. Dismissing the notice leaves the panel
        // showing.
        js("{\"type\":16}");
        assertTrue(ShadowDialog.getLatestDialog() instanceof NoticeWebDialog);
        ShadowDialog.getLatestDialog().dismiss();
        assertTrue(panel.isShowing());

        js("{\"type\":20,\"msg\":{\"type\":1}}"); // others close the page
        assertFalse(panel.isShowing());
        // Both type 20 with inner type 1 and type 12 close the panel, so open() is called again
        // before the next message.
        open();
        js("{\"type\":12}");
        assertFalse(panel.isShowing());
        open();
        js("{\"type\":17}"); // closes the ball until the app starts again
        assertNull(ball());
        // Once type 17 has run, even a pause and resume does not bring the ball back.
        c.pause().resume();
        assertNull(ball());
    }

    @Test
    public void pageEndsTheLoginBySwitchTokenOrLogout() throws Exception {
        open();
        // msg is itself a JSON string holding the first small account's id and nickname. The host
        // sees a logout with the switch reason, a ChangeChildLoginDialog shows and the ball goes.
        js("{\"type\":3,\"msg\":\"{\\\"id\\\":" + JYLoginManager.getSmallList().get(0).getId() + ",\\\"nickname\\\":\\\"小号1\\\"}\"}");
        assertFalse(panel.isShowing());
        assertTrue(status(a).contains("logoutResult 1 切换小号"));
        assertTrue(ShadowDialog.getLatestDialog() instanceof ChangeChildLoginDialog);
        assertNull(ball());
        // Two seconds of looper time let the delayed login run. The status then holds loginResult
        // 1 twice, so split gives three parts.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        waitFor(() -> status(a).split("loginResult 1").length == 3);
        ShadowLooper.idleMainLooper();

        open();
        // Type 10 tells the host the token is invalid and removes the ball.
        js("{\"type\":10}");
        assertFalse(panel.isShowing());
        assertTrue(status(a).contains("logoutResult 1 token失效"));
        assertNull(ball());

        GameSDKConstant.isLogin = true; // the page of a login whose token still holds
        open();
        // Type 2 logs out, and the result arrives later, so it is waited for.
        js("{\"type\":2}");
        assertFalse(panel.isShowing());
        waitFor(() -> status(a).contains("logoutResult 1 注销成功"));
        assertFalse(GameSDKConstant.isLogin);
        assertNull(ball());
    }

    @Test
    public void walletPayShowsTheQrCodeOrAlipayAndStaysUnpaid() throws Exception {
        open();
        // Type 1 with pay_way 1 makes an order. With the payment app's package absent, a QR-code
        // dialog shows its scan text.
        newOrder(() -> js("{\"type\":1,\"msg\":{\"pay_amount\":6,\"pay_way\":1}}"));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof PayQrCodeFlowballDialog);
        assertEquals("支付宝扫码支付", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.sdk007_btn_tv_back)).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();

        // Once the payment app's package is installed, the same message goes down the app path.
        // Here that ends in the user-cancel failure toast, and the panel stays open.
        shadowOf(a.getPackageManager()).installPackage(new PackageInfo() {{ packageName = "com.eg.android.AlipayGphone"; }});
        js("{\"type\":1,\"msg\":{\"pay_amount\":6,\"pay_way\":1}}");
        waitFor(() -> "支付失败：用户中途取消".equals(toast()));
        assertTrue(panel.isShowing());
    }

    @Test
    public void vipPayReusesItsDialogAndAPaidCardIsToldToThePage() throws Exception {
        open();
        // Type 19 for product 1 opens the VIP dialog at ¥30.00. A second type 19 for product 2
        // must update the same dialog to ¥98.00, and newOrder catches that order.
        js("{\"type\":19,\"msg\":{\"product_id\":\"1\"}}");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SDK007VipDialog);
        SDK007VipDialog vip = (SDK007VipDialog) ShadowDialog.getLatestDialog();
        assertEquals("¥30.00", ((TextView) vip.findViewById(R.id.tv_9b_pay_amount)).getText().toString());
        String card = newOrder(() -> js("{\"type\":19,\"msg\":{\"product_id\":\"2\"}}"));
        waitFor(() -> "¥98.00".equals(((TextView) vip.findViewById(R.id.tv_9b_pay_amount)).getText().toString()));
        assertTrue(vip.isShowing());

        // Choosing the sdk007_pay_wechat option and paying opens the QR-code dialog with its own
        // scan text.
        vip.findViewById(R.id.sdk007_pay_wechat).performClick();
        vip.findViewById(R.id.sdk007_btn_pay).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof PayQrCodeFlowballDialog);
        assertEquals("微信扫码支付", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.sdk007_btn_tv_back)).getText().toString());
        Calls007Pay.ORDERS.get(card).paid = true; // the test pays it: the next query finds it paid
        // Once the order is paid, the polling tells the page type 19 code 0, closes the VIP dialog
        // and toasts success.
        waitFor(() -> shadowOf(page).getLastLoadedUrl().equals("javascript:androidCallJs('{\"type\":19,\"code\":0,\"msg\":\"支付成功\"}')"));
        assertFalse(vip.isShowing());
        assertEquals("支付成功", toast());
    }
}
