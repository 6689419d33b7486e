/*
 * Starts a download of the given URL, tells the player by toast when it starts, fails or finishes,
 * and reports the outcome to the callback. Call init and setCallback before handleDownloadUrl,
 * because the download handlers use the stored context and callback.
 */
package com.ft.sdk.msdk.model.account;

import android.content.Context;

import com.ft.sdk.http.api.client.DownloadClient;
import com.ft.sdk.http.api.listener.DownloadCallback;
import com.ft.sdk.msdk.utils.LogUtil;
import com.ft.sdk.msdk.utils.ToastUtils;

import java.io.File;

/** The float menu's work behind its pages: downloads of the links they offer. */
public class AccountModel {
    private Context context;
    private AccountCallback<AccountInfo> callback;

    public void init(Context context) {
        this.context = context;
    }

    public void setCallback(AccountCallback<AccountInfo> callback) {
        this.callback = callback;
    }

    /** Downloads the file; the player hears when it starts and how it ends. */
    public void handleDownloadUrl(String url) {
        ToastUtils.showToast(context, "开始下载");
        // The same url string is passed as both of the first two arguments to
        // DownloadClient.download.
        new DownloadClient(context).download(url, url, new DownloadCallback() {
            @Override
            public void onDownloadProgress(long done, long total, int percent) {
                // Progress goes only to the log; the player sees nothing until the download ends.
                LogUtil.w("下载进度：" + percent + "% (" + done + "/" + total + ")");
            }

            @Override
            public void onDownloadError(int status, String tag) {
                ToastUtils.showToast(context, "下载失败");
                callback.onFailure("下载失败：" + tag);
            }

            @Override
            public void onDownloadFinish(File file) {
                ToastUtils.showToast(context, "下载完成：" + file.getName());
                // Success carries an empty AccountInfo; only the toast names the downloaded file.
                callback.onSuccess(new AccountInfo());
            }
        });
    }
}
