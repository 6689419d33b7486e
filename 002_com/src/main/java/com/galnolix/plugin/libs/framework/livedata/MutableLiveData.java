package com.galnolix.plugin.libs.framework.livedata;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * A value its observers hear about on the main thread each time it is posted (from any thread).
 */
public class MutableLiveData<T> {
    private final List<Observer<T>> observers = new ArrayList<>();

    public void observe(Observer<T> observer) {
        observers.add(observer);
    }

    public void postValue(final T value) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (Observer<T> observer : new ArrayList<>(observers)) {
                    observer.onChanged(value);
                }
            }
        });
    }

    public interface Observer<T> {
        void onChanged(T value);
    }
}
