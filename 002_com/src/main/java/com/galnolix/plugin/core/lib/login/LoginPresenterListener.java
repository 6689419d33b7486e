/*
 * Callback run when the final login step succeeds.
 */
package com.galnolix.plugin.core.lib.login;

public interface LoginPresenterListener {
    void loginSuccess();
}
