/*
 * Reports the end of a payment: either a result Bundle, or an error code with a message.
 */
package com.galnolix.plugin.core.lib.pay;

import android.os.Bundle;

public interface PayCallback {
    void onSuccess(Bundle bundle);

    void onFailure(int code, String msg);
}
