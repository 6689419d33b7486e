/*
 * Drives the demo's pay flow from button to result under Robolectric against the SdkServer. demo
 * builds the activity, waits for initSuccess, logs in through LoginTest and reports a role;
 * cashier then opens the JYPayDialog and waits until its amount is filled. Tests shape the
 * server's answers through Calls007Pay's static fields and read prices, toasts and the demo's
 * status line. Where the payment polls, the computation scheduler is swapped for a TestScheduler,
 * so a test moves the poll clock by hand while network answers still take real time.
 */
package com.mivanix.demo;

import static com.mivanix.demo.MainActivityTest.status;
import static com.mivanix.demo.MainActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnolix.plugin.core.lib.constant.GameSDKConstant;
import com.galnolix.plugin.core.lib.pay.JYPayDialog;
import com.galnolix.plugin.core.lib.pay.JYWanPayPresenter;
import com.galnolix.plugin.core.lib.pay.Pay007Dialog;
import com.galnolix.plugin.core.lib.pay.Pay007WebViewDialog;
import com.galnolix.plugin.core.lib.pay.PayQrCodeDialog;
import com.galnolix.plugin.core.lib.pay.SDKCouponListDialog;
import com.galnolix.plugin.core.lib.utils.ToastUtil;
import com.galnolix.plugin.windows.BindPhoneDialog;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.TestScheduler;
import stubs.server.Calls007Pay;
import stubs.server.SdkServer;

/** The 007 demo's pay button against the server stand-in, where every payment stays unpaid. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {
    /**
     * JUnit makes a new instance for each test, so each test gets a fresh TestScheduler. Its
     * virtual time moves only on advanceTimeBy, and it takes effect only where a test hooks it
     * into RxJava.
     */
    private final TestScheduler clock = new TestScheduler();

    @BeforeClass
    public static void startServer() throws Exception {
        SdkServer.start();
    }

    @After
    public void reset() {
        // @After runs even when a test fails, so these server switches and the force-bind flag
        // return to what the other tests assume: ways 1, 2 and 3, recharge switch 1 and discount
        // 9.5.
        Calls007Pay.payWays = new int[]{1, 2, 3};
        Calls007Pay.rechargeSwitch = 1;
        Calls007Pay.discount = "9.5";
        GameSDKConstant.isForceBindPhone = false;
        // Drops the computation-scheduler hook, so the next test gets RxJava's real schedulers
        // again.
        RxJavaPlugins.reset();
    }

    /** The demo launched, logged in and its role reported. */
    static ActivityController<MainActivity> demo() throws Exception {
        // Both login flags are static and can be left set by an earlier test; clearing them makes
        // the login below start from a logged-out state.
        GameSDKConstant.isLogining = false;
        GameSDKConstant.isLogin = false;
        ActivityController<MainActivity> demo = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity a = demo.get();
        waitFor(() -> status(a).contains("initSuccess"));
        LoginTest.login(a, LoginTest.newPhone());
        // Reports the role the way the demo's role button does, so every payment starts from a
        // launched, logged-in game that has a role.
        a.findViewById(R.id.btn_create_info).performClick();
        return demo;
    }

    static MainActivity loggedIn() throws Exception {
        return demo().get();
    }

    /** Lets answers already on their way arrive. */
    static void settle() throws Exception {
        // Waits a fixed 300 ms of wall time, then runs one pass of due main-looper tasks; an
        // answer slower than that is not waited for.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
    }

    /** The cashier opened by the demo's pay button, its price in. */
    static Dialog cashier(MainActivity a) throws Exception {
        a.findViewById(R.id.btn_pay).performClick();
        // The && keeps text() from looking up an id on a dialog that is not the cashier. An empty
        // amount means the price answer has not been applied yet.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof JYPayDialog && !text(ShadowDialog.getLatestDialog(), R.id.sdk007_first_amount).isEmpty());
        return ShadowDialog.getLatestDialog();
    }

    public static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    public static String toast() {
        // Reads the text view inside the toast's own layout, so it throws if no toast was shown;
        // the tests wait for a toast before calling it.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.sdk007_tv_loading_tips)).getText().toString();
    }

    /** A game's order of 60钻石 for 6 yuan, as handed to JYWanPayPresenter.doPay. */
    public static Map<String, String> order(String productId) {
        Map<String, String> order = new HashMap<>();
        order.put("cpOrderId", "o1");
        order.put("money", "6");
        order.put("productId", productId);
        order.put("productName", "60钻石");
        return order;
    }

    public static void clearToasts() throws Exception {
        // Zeroes ToastUtil's private static lastToastTime by reflection and clears Robolectric's
        // recorded toasts, so the toast read next is the one shown by the step under test.
        java.lang.reflect.Field last = ToastUtil.class.getDeclaredField("lastToastTime");
        last.setAccessible(true);
        last.setLong(null, 0);
        ShadowToast.reset();
    }

    static void install(MainActivity a, String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        // Registers only the package name with Robolectric's package manager, so code that looks
        // the app up finds it installed.
        shadowOf(a.getPackageManager()).installPackage(info);
    }

    @Test
    public void gatesStopBeforeTheCashier() throws Exception {
        MainActivity a = loggedIn();
        GameSDKConstant.isPhoneBind = false;
        GameSDKConstant.isForceBindPhone = true;
        // The force-bind gate answers at once with a bind dialog, before any order is made.
        a.findViewById(R.id.btn_pay).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof BindPhoneDialog);
        GameSDKConstant.isForceBindPhone = false;

        clearToasts();
        // An empty product id is refused locally with a toast, and no cashier opens.
        JYWanPayPresenter.doPay(a, order(""));
        assertEquals("订单参数不正确", toast());

        // With no pay ways from the server, the toast follows a network answer, hence the wait,
        // and the cashier never opens.
        Calls007Pay.payWays = new int[0];
        clearToasts();
        a.findViewById(R.id.btn_pay).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null && "支付方式为null".equals(toast()));
        assertFalse(ShadowDialog.getLatestDialog() instanceof JYPayDialog);
    }

    @Test
    public void cashierPricesCoinsAndBeansAndItsCloseFailsTheOrder() throws Exception {
        MainActivity a = loggedIn();
        Dialog pay = cashier(a);
        waitFor(() -> !text(pay, R.id.sdk007_pay_7bi_tv).isEmpty());
        assertEquals("0.00", text(pay, R.id.sdk007_pay_7bi_tv)); // a new wallet: balance too short
        // A 0.00 balance can't cover 5.70, so the 7币 pay row is left unclickable.
        assertFalse(pay.findViewById(R.id.sdk007_pay_7bi).isClickable());
        // Worked price: 6 yuan at a 9.5 discount is 6 × 0.95 = 5.70, and the discount row shows
        // the 0.30 taken off.
        assertEquals("5.70", text(pay, R.id.tv_sdk007_pay_amount_tv));
        assertEquals("充值折扣（9.5折)", text(pay, R.id.sdk007_pay_product_name_tv));
        assertEquals("订单金额：60钻石", text(pay, R.id.sdk007_pay_cost_tv));
        assertEquals("-¥0.30", text(pay, R.id.sdk007_third_recharge_discount));

        // Choosing 100 coins takes 1.00 off (5.70 − 1.00 = 4.70). The beans then take 0.50 more,
        // down to 4.20. Dropping the coins puts the 1.00 back, giving 5.20 with only the beans.
        pay.findViewById(R.id.sdk007_welfare_amount_tv).performClick();
        waitFor(() -> text(pay, R.id.tv_pay_final_money).equals("4.70"));
        assertEquals("7币：（100）枚", text(pay, R.id.sdk007_welfare_amount_tv));
        pay.findViewById(R.id.sdk007_welfare_amount_tv2).performClick();
        waitFor(() -> text(pay, R.id.tv_pay_final_money).equals("4.20"));
        assertEquals("-¥0.50", text(pay, R.id.sdk007_seven_beans));
        pay.findViewById(R.id.sdk007_welfare_amount_delete).performClick();
        waitFor(() -> text(pay, R.id.tv_pay_final_money).equals("5.20"));
        assertEquals("7币：选择7币>", text(pay, R.id.sdk007_welfare_amount_tv));

        // The tips dialog shows WELFARE_TIPS and is closed with its OK button before the next
        // step.
        pay.findViewById(R.id.sdk007_welfare_amount_tips).performClick();
        assertEquals(GameSDKConstant.WELFARE_TIPS, text(ShadowDialog.getLatestDialog(), R.id.sdk007_account_tip_tv));
        ShadowDialog.getLatestDialog().findViewById(R.id.sdk007_btn_ok).performClick();

        // Closing the cashier asks for confirmation; OK ends the order with payResult -1 and
        // closes the cashier.
        pay.findViewById(R.id.sdk007_iv_pay_cancel).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        assertTrue(status(a).endsWith("payResult -1 下单失败了\n"));
        assertFalse(pay.isShowing());
    }

    @Test
    public void couponsChooseUnchooseAndTips() throws Exception {
        Dialog pay = cashier(loggedIn());
        // Two coupons are usable at 6 yuan. Choosing the first row with the game_coupon_group id
        // closes the list and takes 1 off: 5.70 − 1 = 4.70.
        assertEquals("优惠券：2张可用>", text(pay, R.id.sdk007_pay_discount_tv));
        pay.findViewById(R.id.sdk007_pay_discount_tv).performClick();
        Dialog list = LoginTest.waitDialog(SDKCouponListDialog.class);
        waitFor(() -> text(list, R.id.tv_not_available_count).equals("*不可选用1张"));
        assertEquals("*可选用2张", text(list, R.id.tv_available_count));
        list.findViewById(R.id.iv_title_bar_tips).performClick();
        assertEquals(GameSDKConstant.COUPIN_TIPS, text(ShadowDialog.getLatestDialog(), R.id.sdk007_pay_type_tv));
        ShadowDialog.getLatestDialog().findViewById(R.id.sdk007_btn_ok).performClick();
        list.findViewById(R.id.game_coupon_group).performClick();
        assertFalse(list.isShowing());
        waitFor(() -> text(pay, R.id.tv_pay_final_money).equals("4.70"));
        assertEquals("优惠券：满6减1", text(pay, R.id.sdk007_pay_discount_tv));

        pay.findViewById(R.id.sdk007_pay_discount_tv).performClick();
        Dialog again = LoginTest.waitDialog(SDKCouponListDialog.class);
        // The reopened list fills after a server answer, so the test waits for both available
        // rows. The chosen first row shows the selected icon, and clicking it again unchooses it,
        // back to 5.70.
        waitFor(() -> ((android.view.ViewGroup) again.findViewById(R.id.availableGroup)).getChildCount() == 2);
        View chosen = again.findViewById(R.id.game_coupon_group);
        assertEquals(R.mipmap.sdk007_pay_selete_icon, shadowOf(((ImageView) chosen.findViewById(R.id.iv_coupon_check)).getDrawable()).getCreatedFromResId());
        chosen.performClick();
        waitFor(() -> text(pay, R.id.tv_pay_final_money).equals("5.70"));
        assertEquals("优惠券：2张可用>", text(pay, R.id.sdk007_pay_discount_tv));
    }

    @Test
    public void rowsFollowTheOrder() throws Exception {
        // A discount of 10 means full price, 6.00, with the discount row hidden. With payWays
        // holding only 2, the Alipay and 7币 rows are hidden and the WeChat row shows the selected
        // icon.
        Calls007Pay.discount = "10";
        Calls007Pay.payWays = new int[]{2};
        Dialog pay = cashier(loggedIn());
        assertEquals(View.GONE, pay.findViewById(R.id.sdk007_left_group_long).getVisibility());
        assertTrue(pay.findViewById(R.id.sdk007_left_group_short).isShown());
        assertFalse(pay.findViewById(R.id.sdk007_pay_product_name_tv_p).isShown());
        assertEquals("6.00", text(pay, R.id.tv_sdk007_pay_amount_tv));
        assertFalse(pay.findViewById(R.id.sdk007_pay_alipay).isShown());
        assertFalse(pay.findViewById(R.id.sdk007_pay_7bi).isShown()); // recharge_switch 1, but way 3 not offered
        assertEquals(R.mipmap.sdk007_pay_selete_icon, shadowOf(((ImageView) pay.findViewById(R.id.sdk007_pay_wechat_iv)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void alipayAppAnswersUnpaidAndTheCashierStays() throws Exception {
        MainActivity a = loggedIn();
        // With Alipay's package installed, paying takes the app path. The server's answer there is
        // a user cancel, so a toast shows, the cashier stays and no result is reported.
        install(a, "com.eg.android.AlipayGphone");
        Dialog pay = cashier(a);
        clearToasts();
        pay.findViewById(R.id.sdk007_btn_pay).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("支付宝支付失败：用户中途取消", toast());
        assertTrue(pay.isShowing());
        assertFalse(status(a).contains("payResult"));
    }

    @Test
    public void withoutAlipayTheQrCodePollsUntilItsTimeout() throws Exception {
        // Hooked before the launch, so every computation-scheduler timer from here on runs on the
        // virtual clock.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        MainActivity a = loggedIn();
        Dialog pay = cashier(a);
        pay.findViewById(R.id.sdk007_btn_pay).performClick();
        Dialog qr = LoginTest.waitDialog(PayQrCodeDialog.class);
        assertEquals("支付宝扫码支付", text(qr, R.id.sdk007_btn_tv_back));
        assertNotNull(((ImageView) qr.findViewById(R.id.sdk007_iv_pay_QrCode)).getDrawable());
        // At one query per 1500 ms, 28500 ms gives 19 queries, all unpaid. 1500 ms more, 30000 ms
        // in all, reaches the timeout that closes both dialogs with 时间超时.
        clock.advanceTimeBy(28500, TimeUnit.MILLISECONDS);
        // Lets the answers to those queries land before checking that the dialog still shows.
        settle();
        assertTrue(qr.isShowing()); // 19 queries, all unpaid
        clock.advanceTimeBy(1500, TimeUnit.MILLISECONDS);
        waitFor(() -> status(a).contains("payResult -1 时间超时"));
        assertFalse(qr.isShowing() || pay.isShowing());
    }

    @Test
    public void qrCodeReportsAPaidOrderOnce() throws Exception {
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        MainActivity a = loggedIn();
        // Takes the order numbers that exist before this payment, so the order it adds is the only
        // key missing from the set.
        Set<String> before = new HashSet<>(Calls007Pay.ORDERS.keySet());
        cashier(a).findViewById(R.id.sdk007_btn_pay).performClick();
        LoginTest.waitDialog(PayQrCodeDialog.class);
        // |= leaves orders that are already paid as they are and marks only the new one paid.
        Calls007Pay.ORDERS.forEach((sn, order) -> order.paid |= !before.contains(sn)); // this order: paid
        clock.advanceTimeBy(3000, TimeUnit.MILLISECONDS); // two queries on their way before the first answer
        waitFor(() -> status(a).contains("payResult 1 支付成功"));
        settle();
        // Splitting on payResult gives one more piece than there are occurrences, so this checks
        // for a single report even though two paid answers came back.
        assertEquals(1, status(a).split("payResult").length - 1);
    }

    @Test
    public void wechatPagePollsOnceAResumeUntilPaid() throws Exception {
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        ActivityController<MainActivity> demo = demo();
        MainActivity a = demo.get();
        install(a, "com.tencent.mm");
        // Choosing WeChat with its package installed and paying opens the H5 page dialog, whose
        // URL carries the order number.
        cashier(a).findViewById(R.id.sdk007_pay_wechat).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sdk007_btn_pay).performClick();
        Dialog page = LoginTest.waitDialog(Pay007WebViewDialog.class);
        String url = shadowOf((WebView) page.findViewById(R.id.sdk007_pay_wv)).getLastLoadedUrl();
        assertTrue(url, url.contains("h5/wxpay?order_sn="));
        demo.pause().resume(); // back from WeChat
        clock.advanceTimeBy(1500, TimeUnit.MILLISECONDS);
        // 1500 ms makes one query, still unpaid, so the page stays open and shows its querying
        // text.
        settle();
        assertTrue(page.isShowing());
        assertEquals("正在查询中...", text(page, R.id.sdk007_tv_loading_tips));

        // Everything after the first '=' of the URL is used as the ORDERS key.
        Calls007Pay.ORDERS.get(url.substring(url.indexOf('=') + 1)).paid = true; // billing: paid, here only
        clock.advanceTimeBy(3000, TimeUnit.MILLISECONDS); // two queries on their way before the first answer
        waitFor(() -> status(a).contains("payResult 1 支付成功"));
        // 3000 ms more with the order paid, then settle, must still leave exactly one report.
        clock.advanceTimeBy(3000, TimeUnit.MILLISECONDS);
        settle();
        assertEquals(1, status(a).split("payResult").length - 1);
    }

    @Test
    public void balanceTooShortIsRefused() throws Exception {
        MainActivity a = loggedIn();
        Dialog pay = cashier(a);
        waitFor(() -> !text(pay, R.id.sdk007_pay_7bi_tv).isEmpty());
        pay.findViewById(R.id.sdk007_pay_7bi).performClick(); // a finger can't: the row is not clickable
        pay.findViewById(R.id.sdk007_btn_pay).performClick();
        Dialog confirm = LoginTest.waitDialog(Pay007Dialog.class);
        // The confirm dialog shows the discounted 5.70 and the product. Paying from a 0.00 balance
        // is refused with 余额不足, the cashier stays and no result is reported.
        assertEquals("¥5.70", text(confirm, R.id.sdk007_pay_cost_tv));
        assertEquals("60钻石", text(confirm, R.id.sdk007_pay_goods_tv));
        clearToasts();
        confirm.findViewById(R.id.sdk007_btn_pay).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("余额不足", toast());
        assertTrue(pay.isShowing());
        assertFalse(status(a).contains("payResult"));
    }
}
