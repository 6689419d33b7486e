/*
 * Checks for installed apps by package name and starts other apps with intents flagged
 * FLAG_ACTIVITY_NEW_TASK, so any Context can launch them, not only an Activity. The link openers
 * share view, which turns a failed start into a float-ball toast. start007App prefers the
 * installed app's launch intent and falls back to the download link.
 */
package com.galnolix.plugin.core.lib.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.galnolix.plugin.core.lib.constant.GameSDKConstant;

/**
 * Other apps the plug-in hands over to: Alipay, WeChat, QQ, the dialer and the 007 App.
 */
public class AppUtil {
    /** The 007 App ("hezi"), whose login broadcast is sy007.com.seven.sy.login. */
    public static final String APP_007_PACKAGE = "com.seven.sy";

    /**
     * getPackageInfo throws NameNotFoundException for a missing package, which is read as not
     * installed.
     */
    public static boolean isInstallApp(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isAliPayInstalled(Context context) {
        return isInstallApp(context, "com.eg.android.AlipayGphone");
    }

    public static boolean isWxInstalled(Context context) {
        return isInstallApp(context, "com.tencent.mm");
    }

    /** Opens a QQ chat link. */
    public static void openQQ(Context context, String url) {
        view(context, url, "未安装QQ");
    }

    public static void toCallPhone(Context context, String phone) {
        // ACTION_DIAL opens the dialer with the number filled in; the user still has to place the
        // call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void copy2ClickBoard(Context context, String text, String toast) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Replaces the current clipboard content, labelled "text", and then shows the given toast.
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
        ToastUtil.makeTextFlowBall(context, toast);
    }

    /** Starts the 007 App, or opens its download page when it is not installed. */
    public static void start007App(Context context) {
        // Null when the package is missing or has no launcher activity, which leads to the
        // download page.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(APP_007_PACKAGE);
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            view(context, GameSDKConstant.app_download_url, "未安装007App");
        }
    }

    private static void view(Context context, String url, String failToast) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // A start that fails, for example because no app can handle the link, shows failToast
            // instead of throwing.
            context.startActivity(intent);
        } catch (Exception e) {
            ToastUtil.makeTextFlowBall(context, failToast);
        }
    }
}
