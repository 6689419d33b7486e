package com.ft.sdk.msdk.utils;

import android.content.Context;
import android.widget.Toast;

/** Short toasts of the SDK's messages. */
public class ToastUtils {
    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
