package com.ft.sdk.http.api.listener;

import java.io.File;

/** What a download started by DownloadClient reports: progress, failure, the finished file. */
public interface DownloadCallback {
    void onDownloadProgress(long done, long total, int percent);

    void onDownloadError(int status, String tag);

    void onDownloadFinish(File file);
}
