package com.quicksdk.notifier;

/** Stand-in for QuickSDK (not served): the game's receiver of one kind of result. */
public interface PayNotifier {
    void onSuccess(String sdkOrderId, String cpOrderId, String extras);
    void onCancel(String cpOrderId);
    void onFailed(String cpOrderId, String msg, String trace);
}
