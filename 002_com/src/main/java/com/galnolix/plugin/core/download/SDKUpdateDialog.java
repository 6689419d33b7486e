/*
 * Shows an update prompt and, on confirm, downloads a new APK and hands it to the system
 * installer. Tapping confirm checks permissions, builds a DownloadTask for the SD path and passes
 * it to SDKUpdateHelper.excDownload with an observer. The observer moves the progress bar and
 * label, offers a retry on error and calls SDKUpdateHelper.installApk on completion. Cancelling
 * finishes the activity and ends the process, so the prompt cannot be passed by declining. The
 * view fields set in initView are shared state that the observer callbacks read later.
 */
package com.galnolix.plugin.core.download;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.galnolix.plugin.R;
import com.galnolix.plugin.core.lib.utils.FileUtils;
import com.galnolix.plugin.core.lib.utils.Log91;
import com.galnolix.plugin.easypermissions.PermissionsManager;
import com.galnolix.plugin.windows.BaseDialog;
import io.reactivex.rxjava3.disposables.Disposable;

import java.io.File;

//CPA更新对话框
public class SDKUpdateDialog extends BaseDialog {

    private Activity activity;
    private String url = "";
    private String tips = "";
    private int sdk_version;
    private ProgressBar progressBar;
    private View sdk007_ll_update_btn;
    private View sdk007_ll_update_progress;
    private TextView sdk007_tv_update_progress;
    private TextView sdk007_update_tips;
    private TextView iy_tv_re_download;
    String fileName ;

    public SDKUpdateDialog(Context context, String url, String tips, int sdk_version) {
        super(context);
        // The context must be an Activity or this cast throws; the same activity is used for
        // permission requests and for starting the download.
        this.activity = (Activity) context;
        this.url = url;
        this.tips = tips;
        this.sdk_version = sdk_version;
        // The name takes appId's value at construction time, so the config must already be loaded;
        // appId "12893" with version 5 gives "12893_5.apk".
        fileName = SDKGameConfig007.appId+"_"+sdk_version+".apk";
    }

    @Override
    public int getLayout() {
        return R.layout.sdk_007_dialog_app_update_host;
    }

    @Override
    public void initView(View view) {
        sdk007_ll_update_btn = view.findViewById(R.id.sdk007_ll_update_btn);
        sdk007_ll_update_progress = view.findViewById(R.id.sdk007_ll_update_progress);
        view.findViewById(R.id.sdk007_btn_update_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without permission the tap only requests it; the user has to tap again after
                // granting it to start the download.
                if (!PermissionsManager.hasPermissions(activity)) {
                    PermissionsManager.requestPermission(activity);
                }else {
                    final DownloadTask downloadTask = createDownloadTask(url);
                    if (downloadTask != null) {
                        // The button row is hidden during the download so the same task cannot be
                        // started twice from it.
                        sdk007_ll_update_btn.setVisibility(View.GONE);
                        sdk007_ll_update_progress.setVisibility(View.VISIBLE);
                        SDKUpdateHelper.excDownload(activity, downloadTask, new DownLoadObserver() {
                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                Log91.e("下载失败");
                                // Showing the button row again lets another tap start a fresh
                                // task, which writes to the same file name.
                                iy_tv_re_download.setText("下载失败，点击重试");//下载失败，是否重试？
                                sdk007_ll_update_btn.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onComplete() {
                                super.onComplete();
                                Log91.e("下载成功");
                                iy_tv_re_download.setText("下载成功");//下载成功
                                // This path joins the directory and file name set in
                                // createDownloadTask, so it points at the file just downloaded.
                                SDKUpdateHelper.installApk(mContext, downloadTask.getDirectory() + File.separator + downloadTask.getFilename());
                            }

                            @Override
                            public void onSubscribe(Disposable d) {
                                super.onSubscribe(d);
                            }

                            @Override
                            public void onNext(DownloadTask value) {
                                super.onNext(value);
                                // The task's progress value drives both the bar and the text
                                // label, which adds a % sign.
                                int progress = value.getProgress();
                                progressBar.setProgress(progress);
                                sdk007_tv_update_progress.setText(progress + "%");
                            }


                        });
                    } else {
                        Toast.makeText(mContext, "下载链接失效", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        view.findViewById(R.id.sdk007_btn_update_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) mContext).finish();
                // After finishing the activity, System.exit ends the whole process rather than
                // only closing the dialog.
                System.exit(0);
            }
        });
        // These lookups come after the listeners are registered, but the callbacks use them only
        // after a tap, when they are already set.
        progressBar = view.findViewById(R.id.sdk007_update_progress);
        sdk007_tv_update_progress = view.findViewById(R.id.sdk007_tv_update_progress);
        sdk007_update_tips = view.findViewById(R.id.sdk007_tv_update_tips);
        iy_tv_re_download = view.findViewById(R.id.iy_tv_re_download);
        // The tips text is applied each time the dialog is shown rather than once in initView.
        setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                sdk007_update_tips.setText(tips);
            }
        });


    }


    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Returns null for a null or empty URL; the click handler then shows a toast instead of
     * downloading.
     */
    private DownloadTask createDownloadTask(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        DownloadTask downloadTask = new DownloadTask(url);
        downloadTask.setDirectory(FileUtils.getSDPath());
        downloadTask.setFilename(fileName);

        return downloadTask;
    }


    public static SDKUpdateDialog makeDialog(final Context context, String url, String tips, int sdk_version) {
        return new SDKUpdateDialog(context, url, tips, sdk_version);
    }


}
