package com.ft.sdk.http.okserver.download;

import com.ft.sdk.http.okgo.model.Progress;

import java.io.File;

/** Stand-in for OkServer's DownloadListener: hears one download's start, progress, end. */
public abstract class DownloadListener {
    public final Object tag;

    public DownloadListener(Object tag) {
        this.tag = tag;
    }

    public abstract void onStart(Progress progress);

    public abstract void onProgress(Progress progress);

    public abstract void onError(Progress progress);

    public abstract void onFinish(File file, Progress progress);

    public abstract void onRemove(Progress progress);
}
