package com.ft.sdk.msdk.module.views;

/** Callbacks of the SDK's own dialogs. */
public class DialogCallbacks {
    public interface ConfirmListener {
        void onConfirm();
    }
}
