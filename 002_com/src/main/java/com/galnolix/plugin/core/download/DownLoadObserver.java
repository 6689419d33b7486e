package com.galnolix.plugin.core.download;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Hears a download on the main thread: each progress step, then the end or the error. Keeps the
 * subscription so that an error or the end releases it.
 */
public class DownLoadObserver implements Observer<DownloadTask> {
    protected Disposable disposable;

    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
    }

    @Override
    public void onNext(DownloadTask task) {
    }

    @Override
    public void onError(Throwable e) {
        disposable.dispose();
    }

    @Override
    public void onComplete() {
        disposable.dispose();
    }
}
