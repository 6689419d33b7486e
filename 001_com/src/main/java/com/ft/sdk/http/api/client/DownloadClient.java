package com.ft.sdk.http.api.client;

import android.content.Context;
import android.os.Environment;

import com.ft.sdk.http.api.listener.DownloadCallback;
import com.ft.sdk.http.okserver.download.DownloadTask;

/** Downloads files (links from the SDK's web pages) into the app's download folder. */
public class DownloadClient {
    private final Context context;

    public DownloadClient(Context context) {
        this.context = context;
    }

    /** The tag names the download in its callback's error report; the URL is a fine one. */
    public void download(String url, String tag, DownloadCallback callback) {
        new DownloadTask(tag, url, context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS))
                .register(new DownloadClient$1(this, tag, callback))
                .start();
    }
}
