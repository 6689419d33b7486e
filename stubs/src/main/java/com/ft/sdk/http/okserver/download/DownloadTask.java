package com.ft.sdk.http.okserver.download;

import com.ft.sdk.http.okgo.OkGo;
import com.ft.sdk.http.okgo.model.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for OkServer's download task: fetches a URL on OkGo's OkHttp client into a file of
 * the given folder (named after the URL's last path segment) and tells its listener on the main
 * thread.
 */
public class DownloadTask {
    private final Progress progress = new Progress();
    private final String url;
    private final File folder;
    private DownloadListener listener;

    public DownloadTask(String tag, String url, File folder) {
        progress.tag = tag;
        this.url = url;
        this.folder = folder;
    }

    /**
     * This holds a single listener, so a second register replaces the first, whereas OkServer
     * keeps one listener per listener tag.
     */
    public DownloadTask register(DownloadListener listener) {
        this.listener = listener;
        return this;
    }

    public void start() {
        progress.status = Progress.LOADING;
        post(0, null);
        OkGo.getInstance().getOkHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail();
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response r = response) {
                    if (!r.isSuccessful()) {
                        throw new IOException("HTTP " + r.code() + " " + url);
                    }
                    folder.mkdirs();
                    // The name comes only from the URL's last path segment and the file is written
                    // from byte zero on each start, whereas OkServer can resume a partial
                    // download.
                    File file = new File(folder, r.request().url().pathSegments().get(r.request().url().pathSize() - 1));
                    progress.totalSize = r.body().contentLength();
                    long done = 0;
                    try (InputStream in = r.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buf = new byte[8192];
                        for (int n; (n = in.read(buf)) > 0; ) {
                            out.write(buf, 0, n);
                            done += n;
                            progress.fraction = progress.totalSize > 0 ? (float) done / progress.totalSize : 0;
                            post(1, null);
                        }
                    }
                    progress.totalSize = done;
                    progress.fraction = 1;
                    progress.status = Progress.FINISH;
                    post(3, file);
                } catch (IOException e) {
                    fail();
                }
            }
        });
    }

    private void fail() {
        progress.status = Progress.ERROR;
        post(2, null);
    }

    /** 0 start, 1 progress, 2 error, 3 finish. */
    private void post(final int what, final File file) {
        OkGo.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                if (what == 0) {
                    listener.onStart(progress);
                } else if (what == 1) {
                    listener.onProgress(progress);
                } else if (what == 2) {
                    listener.onError(progress);
                } else {
                    listener.onFinish(file, progress);
                }
            }
        });
    }
}
