/*
 * Robolectric tests of the login rules, driven through static state. GameSDKConstant switches and
 * the user stored in JYLoginManager pick the branch, and shown dialogs are counted through
 * ShadowDialog before and after each call. Main-looper tasks are run with idleMainLooper before
 * checking, since toasts and dialogs come through that looper. The tests check that bad input is
 * rejected with a toast before any request, map each age status to the dialog it opens, and check
 * the daily notice rule for each URL.
 */
package com.galnolix.plugin.core.certificate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.galnolix.plugin.api.SDK007Plugin;
import com.galnolix.plugin.core.data.JYUserInfo;
import com.galnolix.plugin.core.lib.constant.GameSDKConstant;
import com.galnolix.plugin.core.lib.game.JYLoginManager;
import com.galnolix.plugin.core.lib.login.model.JYWanLoginModel;
import com.galnolix.plugin.core.lib.user.NoticeWebDialog;
import com.galnolix.plugin.core.lib.utils.GsonUtil;
import com.galnolix.plugin.core.net.JsonCallback;
import com.mivanix.demo.PayTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The rules the login flows rest on: input checks, the age-status branches, the daily notice. */
@RunWith(RobolectricTestRunner.class)
public class LoginRulesTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void loginInputIsCheckedBeforeAnyRequest() throws Exception {
        // Nothing observes the toasts yet when the five calls run. The test expects all five to
        // reach the observer added afterwards, in call order, once the main looper runs.
        JYWanLoginModel model = new JYWanLoginModel(); // its page has not asked for its data yet
        model.doLoginByPhone("", "123456");
        // The cases in order are an empty phone, a malformed eleven-digit number, a five-digit
        // code, an empty password and a five-character account.
        model.doLoginByPhone("12345678901", "123456");
        model.doLoginByPhone("13800138000", "12345");
        model.doLoginByAccount("player01", "");
        model.doLoginByAccount("play1", "secret01");
        List<String> toasts = new ArrayList<>();
        model.getLoginToast().observe(toasts::add);
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("未输入手机号或验证码", "请检查手机号码是否正确", "验证码错误", "账号密码不能为空",
                "账号密码应该长度应该大于6位"), toasts);

        // A callback that fails the test if any request completes, which shows realNameVerify
        // stops at its input checks.
        JsonCallback<String> never = new JsonCallback<String>() {
            public void onError(Exception e) {
                throw new AssertionError("sent");
            }

            public void onResponse(String s) {
                throw new AssertionError("sent");
            }
        };
        assertEquals("请填写身份证号", toastOf(() -> CertificateManager.realNameVerify(activity, "", "张三", never)));
        assertEquals("请填写真实姓名", toastOf(() -> CertificateManager.realNameVerify(activity, "110101199001011234", "", never)));
    }

    @Test
    public void ageStatusPicksVerificationLoginOrNoPlay() {
        // These flags are held fixed, so only the age status and the certificate switch vary
        // between cases.
        GameSDKConstant.isPhoneBind = true;
        GameSDKConstant.NOTICE_NUMS = false;
        GameSDKConstant.NoticeSwitch = false;
        assertEquals(CertificateDialog.class, afterLogin("0", true));
        assertEquals(null, afterLogin("0", false));
        assertEquals(null, afterLogin("2", true));
        assertEquals(ProhibitPlayDialog.class, afterLogin("3", true));
        assertEquals(ProhibitPlayDialog.class, afterLogin("", true));
    }

    /** The dialog certificateSwitch opens for the status, or null when the login succeeds at once. */
    private Class<?> afterLogin(String ageStatus, boolean certificate) {
        GameSDKConstant.isCertificate = certificate;
        JYLoginManager.setUserInfo(GsonUtil.parseJsonToBean("{\"age_status\":\"" + ageStatus + "\"}", JYUserInfo.class));
        boolean[] success = {false};
        // The listener sets success, and the check below requires it to fire exactly when no
        // dialog opened.
        CertificateManager.loginListener = () -> success[0] = true;
        int shown = ShadowDialog.getShownDialogs().size();
        CertificateManager.certificateSwitch(activity);
        ShadowLooper.idleMainLooper();
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Only the newest shown dialog is compared, since dialogs from earlier calls stay in
        // ShadowDialog's list.
        Class<?> opened = dialogs.size() > shown ? dialogs.get(dialogs.size() - 1).getClass() : null;
        assertEquals(opened == null, success[0]);
        return opened;
    }

    @Test
    public void noticeShowsOnceADayPerUrlUnlessTheFloatAsks() {
        SDK007Plugin.activity = activity; // the game activity, whose orientation picks the layout
        GameSDKConstant.NoticeSwitch = true;
        GameSDKConstant.NoticeUrl = "http://127.0.0.1:18007/h5/notice?a";
        int shown = ShadowDialog.getShownDialogs().size();
        CertificateManager.showNoticeDialog(activity, false);
        // A second call with the same URL on the same day opens nothing, so only one dialog is
        // added.
        CertificateManager.showNoticeDialog(activity, false);
        ShadowLooper.idleMainLooper();
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
        GameSDKConstant.NoticeUrl = "http://127.0.0.1:18007/h5/notice?b";
        // A new URL shows once more, and the true flag shows it again, for three added in all.
        CertificateManager.showNoticeDialog(activity, false);
        CertificateManager.showNoticeDialog(activity, true);
        ShadowLooper.idleMainLooper();
        assertEquals(shown + 3, ShadowDialog.getShownDialogs().size());
        assertTrue(ShadowDialog.getLatestDialog() instanceof NoticeWebDialog);
    }

    /** The text of the toast that action shows (the 1.5 s pause after the last toast is skipped). */
    private static String toastOf(Runnable action) throws Exception {
        // Clearing first makes sure the returned text comes from this action alone.
        PayTest.clearToasts();
        action.run();
        return PayTest.toast();
    }
}
