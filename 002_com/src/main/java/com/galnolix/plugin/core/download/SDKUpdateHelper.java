/*
 * Static helpers for the SDK update flow. checkSDKVersion decides whether an update is needed and
 * downLoad opens SDKUpdateDialog. excDownload hands the task to the DownloadManager singleton, and
 * installApk launches the system package installer on the finished file.
 */
package com.galnolix.plugin.core.download;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.galnolix.plugin.core.data.SDKUpdate;
import com.galnolix.plugin.core.lib.utils.ToastUtil;
import android.support.v4.content.FileProvider;

import java.io.File;

public class SDKUpdateHelper {

    //版本升级
    public static boolean checkSDKVersion( SDKUpdate sdkUpdate,int sdk_version) {
        // A current version of 0 never triggers an update. Otherwise a remote version of 3 against
        // a current version of 2 returns true, and equal versions return false.
        if (sdk_version == 0){
            return false;
        }
        return sdkUpdate != null && sdkUpdate.getSdk_version() > sdk_version;

    }
    public static void downLoad(Activity activity, SDKUpdate sdkUpdate){
        // sdkUpdate must be non-null here; its remark becomes the dialog's tips text.
        SDKUpdateDialog downloadDialog = SDKUpdateDialog.makeDialog(activity, sdkUpdate.getFile_url(), sdkUpdate.getRemark(), sdkUpdate.getSdk_version());// 创建更新对话框
        downloadDialog.show();
    }


    public static void excDownload(Activity context, DownloadTask downloadTask, DownLoadObserver observer) {
        DownloadManager.getInstance().download(downloadTask,observer);
    }


    /**
     * 安装apk
     */
    public static void installApk(Context context, String file_path) {
        // 通过Intent安装APK文件
        File file = new File(file_path);
        if (!file.exists()) {
            ToastUtil.makeText(context, "apk文件不存在");
            return;
        }
        Uri apkUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            apkUri = FileProvider.getUriForFile(context, context.getPackageName() + ".jyFileProvider", file);
        } else {
            apkUri = Uri.fromFile(file);
        }
        Intent intent = new Intent();
        // NEW_TASK lets startActivity work even when the context passed in is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setAction(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The read grant lets the installer open the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }



}
