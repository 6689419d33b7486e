package com.ft.sdk.msdk.api.callback;

import android.os.Bundle;

/**
 * The result of an SDK call as the game hears it: the data on success, or a code and message.
 */
public interface FTResultListener<T extends Bundle> {
    void onSuccess(T data);

    void onFail(int code, String msg);
}
