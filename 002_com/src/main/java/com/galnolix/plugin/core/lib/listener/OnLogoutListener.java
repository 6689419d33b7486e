/*
 * Delivers a logout outcome to the game as one LogoutResult object.
 */
package com.galnolix.plugin.core.lib.listener;

import com.galnolix.plugin.core.cp.LogoutResult;

public interface OnLogoutListener {
    void onLogoutResult(LogoutResult result);
}
