package com.ft.sdk.msdk.model.account;

/** The outcome of an AccountModel job. */
public interface AccountCallback<T> {
    void onSuccess(T data);

    void onFailure(String msg);
}
