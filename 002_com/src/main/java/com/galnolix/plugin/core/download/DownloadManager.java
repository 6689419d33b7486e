package com.galnolix.plugin.core.download;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.Executor;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads a file off the main thread and reports each whole percent to the observer on the main
 * thread.
 */
public class DownloadManager {
    private static final DownloadManager instance = new DownloadManager();
    private final OkHttpClient client = new OkHttpClient();
    private final Executor mainThread = new Executor() {
        @Override
        public void execute(Runnable command) {
            new Handler(Looper.getMainLooper()).post(command);
        }
    };

    public static DownloadManager getInstance() {
        return instance;
    }

    public void download(final DownloadTask task, DownLoadObserver observer) {
        Observable.create(new ObservableOnSubscribe<DownloadTask>() {
            @Override
            public void subscribe(ObservableEmitter<DownloadTask> emitter) throws IOException {
                save(task, emitter);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.from(mainThread)).subscribe(observer);
    }

    private void save(DownloadTask task, ObservableEmitter<DownloadTask> emitter) throws IOException {
        try (Response response = client.newCall(new Request.Builder().url(task.getUrl()).build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            long total = response.body().contentLength();
            new File(task.getDirectory()).mkdirs();
            try (InputStream in = response.body().byteStream();
                 OutputStream out = new FileOutputStream(new File(task.getDirectory(), task.getFilename()))) {
                byte[] buf = new byte[8192];
                long done = 0;
                for (int n; (n = in.read(buf)) > 0 && !emitter.isDisposed(); ) {
                    out.write(buf, 0, n);
                    done += n;
                    int progress = total > 0 ? (int) (done * 100 / total) : 0;
                    if (progress != task.getProgress()) {
                        task.setProgress(progress);
                        emitter.onNext(task);
                    }
                }
            }
        }
    }
}
