package com.ft.sdk.toutiao;

import com.ft.sdk.core.SdkCore;

/** SdkCore's event reports under the name the facade and the pay callbacks use: one instance. */
public class EventReporter extends SdkCore {
    private EventReporter() {
    }
}
