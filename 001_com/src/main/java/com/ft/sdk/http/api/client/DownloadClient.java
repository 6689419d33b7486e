package com.ft.sdk.http.api.client;

import android.content.Context;
import android.os.Environment;

import com.ft.sdk.http.api.listener.DownloadCallback;
import com.ft.sdk.http.okgo.model.Progress;
import com.ft.sdk.http.okserver.download.DownloadListener;
import com.ft.sdk.http.okserver.download.DownloadTask;

import java.io.File;

/** Downloads files (links from the SDK's web pages) into the app's download folder. */
public class DownloadClient {
    private final Context context;

    public DownloadClient(Context context) {
        this.context = context;
    }

    /** The tag names the download in its callback's error report; the URL is a fine one. */
    public void download(String url, String tag, DownloadCallback callback) {
        new DownloadTask(tag, url, context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS))
                .register(new CallbackListener(tag, callback))
                .start();
    }

    /** Passes a download's progress, failure and finished file on to its DownloadCallback. */
    private static class CallbackListener
            extends DownloadListener {
        final DownloadCallback listener;

        CallbackListener(Object tag, DownloadCallback callback) {
            super(tag);
            this.listener = callback;
        }

        @Override
        public void onStart(Progress progress) {
        }

        @Override
        public void onProgress(Progress progress) {
            // Downloaded bytes are estimated as totalSize × fraction. For example, 2,000,000 × 0.25
            // gives 500,000 bytes and 25 percent. The percent is truncated, so 0.999 gives 99.
            this.listener.onDownloadProgress((long) (progress.totalSize * progress.fraction), progress.totalSize, (int) (progress.fraction * 100.0F));
            System.out.println("下载进度progress：" + progress.fraction);
        }

        @Override
        public void onError(Progress progress) {
            this.listener.onDownloadError(progress.status, progress.tag);
        }

        @Override
        public void onFinish(File file, Progress progress) {
            onFileDownloaded(file, progress);
        }

        public void onFileDownloaded(File file, Progress progress) {
            this.listener.onDownloadFinish(file);
        }

        @Override
        public void onRemove(Progress progress) {
        }
    }
}
