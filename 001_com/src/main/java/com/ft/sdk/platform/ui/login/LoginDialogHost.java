package com.ft.sdk.platform.ui.login;

import android.content.Context;

import com.ft.sdk.msdk.api.callback.FTResultListener;
import com.ft.sdk.platform.ui.base.dialog.BaseDialog;

/**
 * The own platform's login dialog as the phone-register page reaches it. It is one dialog:
 * com.ft.sdk.game.ui.login.LoginDialogHost holds the pages and serves both names.
 */
public abstract class LoginDialogHost extends BaseDialog {

    public LoginDialogHost(Context context) {
        super(context);
    }

    /** The game's listener for the account logged in here. */
    public abstract FTResultListener getResultCallback();

    public abstract void showLoginPage();

    public abstract void showRegisterPage();
}
