package com.ft.sdk.http.api.client;

import com.ft.sdk.http.api.listener.DownloadCallback;
import com.ft.sdk.http.okgo.model.Progress;
import com.ft.sdk.http.okserver.download.DownloadListener;

import java.io.File;

class DownloadClient$1
        extends DownloadListener {
    final DownloadCallback listener;

    DownloadClient$1(DownloadClient client, Object tag, DownloadCallback callback) {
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
    public void onFinish(File object, Progress progress) {
        onFileDownloaded((File) object, progress);
    }

    public void onFileDownloaded(File file, Progress progress) {
        this.listener.onDownloadFinish(file);
    }

    @Override
    public void onRemove(Progress progress) {
    }
}
