/*
 * Hands the game the login outcome as one UserResult, success or failure.
 */
package com.galnolix.plugin.core.lib.listener;

import com.galnolix.plugin.core.cp.UserResult;

public interface OnLoginListener {
    void onFinish(UserResult userResult);
}
