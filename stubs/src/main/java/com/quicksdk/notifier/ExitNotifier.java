package com.quicksdk.notifier;

/** Stand-in for QuickSDK (not served): the game's receiver of one kind of result. */
public interface ExitNotifier {
    void onSuccess();
    void onFailed(String code, String msg);
}
