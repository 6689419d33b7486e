/*
 * Routes a finished login by the user's age_status to one of three outcomes: the verification
 * dialog, direct success with the follow-up dialogs, or a play ban. The follow-up chain tries the
 * bind-phone dialog first. Only when that is not shown does it go to the rebate dialog, which can
 * fall through to the once-a-day notice, depending on GameSDKConstant flags and stored
 * preferences. The static loginListener is the caller's hook, fired directly here or later by
 * CertificateDialog. Real-name input is checked here before it goes to NetApi.
 */
package com.galnolix.plugin.core.certificate;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.galnolix.plugin.core.lib.constant.GameSDKConstant;
import com.galnolix.plugin.core.lib.game.JYLoginManager;
import com.galnolix.plugin.core.lib.login.JYWanUserInfo;
import com.galnolix.plugin.core.lib.login.LoginPresenterListener;
import com.galnolix.plugin.core.lib.user.NoticeWebDialog;
import com.galnolix.plugin.core.lib.user.RebateActivitiesWebDialog;
import com.galnolix.plugin.core.lib.utils.SharedPreferencesUtils;
import com.galnolix.plugin.core.lib.utils.ToastUtil;
import com.galnolix.plugin.core.net.JsonCallback;
import com.galnolix.plugin.core.net.NetApi;
import com.galnolix.plugin.windows.BindPhoneDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CertificateManager {
    /**
     * The caller must set this before certificateSwitch runs; when it is null, success goes
     * unreported.
     */
    public static LoginPresenterListener loginListener;

    /**
     * Cases: status "0" with isCertificate on opens verification. Any other non-empty status
     * except "3", including "0" while isCertificate is off, reports success and then runs the
     * dialog chain. An empty or null status, or "3", opens ProhibitPlayDialog.
     */
    public static void certificateSwitch(Context mContext) {

        // getUserInfo() must not return null here. A null status is handled by TextUtils.isEmpty,
        // which routes it to the ban branch.
        String status = JYLoginManager.getUserInfo().getAge_status();
        if (GameSDKConstant.isCertificate && !TextUtils.isEmpty(status) && status.equals("0")) {
            CertificateDialog certificateDialog = new CertificateDialog(mContext);
            // The bridge reads CertificateManager.loginListener when it fires, not when it is
            // created, so a listener reassigned in between is the one that gets called.
            CertificateDialog.loginListener = new LoginPresenterListener() {
                @Override
                public void loginSuccess() {
                    if (null != CertificateManager.loginListener) {
                        CertificateManager.loginListener.loginSuccess();
                    }
                }
            };
            certificateDialog.show();
        } else if (!TextUtils.isEmpty(status) && !"3".equals(status)) {
            if (null != loginListener) {
                loginListener.loginSuccess();
            }

            // Success is reported before any follow-up dialog opens.
            if (!showBindPhoneDialog(mContext, false)) {
                showRebateActivitiesDialog(mContext, false);
            }
        } else {
            new ProhibitPlayDialog(mContext).show();
        }
    }

    /**
     * Returns true only when it showed the dialog, and callers skip the rebate/notice chain in
     * that case. It does nothing while isPhoneBind is set. The per-account register-bind flag is
     * cleared whenever the dialog shows, including when isFloat forced it, so the flag triggers
     * the dialog at most once.
     */
    public static boolean showBindPhoneDialog(Context mContext, boolean isFloat) {
        if (GameSDKConstant.isPhoneBind)
            return false;
        JYWanUserInfo info = JYWanUserInfo.getUserInfo(mContext);
        String account = info.getAccount();
        boolean isRegisterBind = SharedPreferencesUtils.getInstance().getIsRegisterBind(mContext, account);
        if (isFloat || isRegisterBind) {
            BindPhoneDialog bindPhoneDialog = new BindPhoneDialog(mContext, isFloat);
            bindPhoneDialog.show();
            SharedPreferencesUtils.getInstance().setIsRegisterBind(mContext, account, false);
            return true;
        } else {
            return false;
        }
    }

    /**
     * 公告弹窗
     *
     * @param mContext
     * @param isFloat
     */
    public static void showNoticeDialog(final Context mContext, final boolean isFloat) {

        // Non-Activity contexts show nothing at all. Posting to the UI thread lets callers invoke
        // this from any thread.
        if (mContext instanceof Activity) {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isFloat) {
                        NoticeWebDialog noticeWebDialog = new NoticeWebDialog(mContext);
                        noticeWebDialog.show();
                    } else {
                        if (GameSDKConstant.NoticeSwitch) {
                            if (!TextUtils.isEmpty(GameSDKConstant.NoticeUrl)) {
                                // The stored date is keyed by notice URL, so the notice appears
                                // once per calendar day per URL. A changed URL shows again on the
                                // same day.
                                String currentDate = getDate();
                                String showNoticeDate = SharedPreferencesUtils.getInstance().getShowNoticeDate(mContext, GameSDKConstant.NoticeUrl);
                                if (!currentDate.equals(showNoticeDate)) {
                                    NoticeWebDialog noticeWebDialog = new NoticeWebDialog(mContext);
                                    noticeWebDialog.show();
                                    SharedPreferencesUtils.getInstance().setShowNoticeDate(mContext, GameSDKConstant.NoticeUrl, currentDate);
                                }
                            }
                        }
                    }
                }
            });

        }
    }

    public static void showRebateActivitiesDialog(final Context mContext, final boolean isFloat) {
        // 活动弹窗
        if (mContext instanceof Activity) {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A float request always shows the rebate dialog and ignores every switch and
                    // stored choice.
                    if (isFloat) {
                        RebateActivitiesWebDialog webDialog = new RebateActivitiesWebDialog(mContext);
                        webDialog.isFloat = isFloat;
                        webDialog.show();
                    } else {
                        // 活动公告
                        if (GameSDKConstant.NOTICE_NUMS) {
                            // The flag is the "not today" choice RebateActivitiesWebDialog stores.
                            // While it is false, the rebate dialog shows on every call. Once it is
                            // true, the notice dialog is tried instead.
                            boolean notToday = SharedPreferencesUtils.getInstance().getShowRebateActivities(mContext, GameSDKConstant.ACTIVITY_NOTICE);
                            if (!notToday) {
                                RebateActivitiesWebDialog webDialog = new RebateActivitiesWebDialog(mContext);
                                webDialog.isFloat = isFloat;
                                webDialog.show();
                            } else {
                                showNoticeDialog(mContext, isFloat);
                            }
                        } else {
                            // With NOTICE_NUMS off, the rebate dialog is skipped and the notice
                            // check runs directly.
                            showNoticeDialog(mContext, isFloat);
                        }
                    }
                }
            });

        }
    }

    /**
     * 实名认证
     *
     * @param idCard
     * @param realName
     * @param callback
     */
    public static void realNameVerify(Context mContext, String idCard, String realName, JsonCallback<String> callback) {
        // The ID number is checked first, so when both fields are empty only its toast appears.
        // Neither failed check calls the callback.
        if (TextUtils.isEmpty(idCard)) {
            ToastUtil.makeText(mContext, "请填写身份证号");
            return;
        }
        if (TextUtils.isEmpty(realName)) {
            ToastUtil.makeText(mContext, "请填写真实姓名");
            return;
        }
        NetApi.JYRealNameVerify(idCard, realName, callback);
    }

    /**
     * 获取当前的日期
     */
    public static String getDate() {
        // Formats the current local-time day as eight digits, year then month then day. The value
        // is compared as a plain string against the stored notice date. A new formatter per call
        // means no SimpleDateFormat instance is shared across threads.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        Date date = new Date();
        return simpleDateFormat.format(date);
    }
}
