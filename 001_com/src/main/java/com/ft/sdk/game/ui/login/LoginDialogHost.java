package com.ft.sdk.game.ui.login;

import android.content.Context;

import com.ft.sdk.http.api.AccountApi;
import com.ft.sdk.login.dialog.AccountLoginDialog;
import com.ft.sdk.login.dialog.LoginFormController;
import com.ft.sdk.login.dialog.PasswordLoginDialog;
import com.ft.sdk.login.dialog.PhoneBindDialog;
import com.ft.sdk.login.dialog.RegisterDialog;
import com.ft.sdk.msdk.api.callback.FTResultListener;
import com.ft.sdk.platform.ui.login.view.AccountRegisterView;
import com.ft.sdk.platform.ui.login.view.FindAccountView;
import com.ft.sdk.platform.ui.login.view.LoginHomeView;
import com.ft.sdk.platform.ui.login.view.PhoneBindingView;
import com.ft.sdk.platform.ui.login.view.PhoneRegisterView;

/**
 * The own platform's login dialog (GameSDK opens it): account login first, then, as the pages
 * ask, account register, phone register, find password (SMS login) and phone bind, one page at a
 * time, each with its controller. Whatever page logs the player in hands the account to the
 * game's listener (getLoginSource, also getResultCallback).
 */
public class LoginDialogHost extends com.ft.sdk.platform.ui.login.LoginDialogHost {
    private final FTResultListener loginListener;
    private final AccountApi api;

    public LoginDialogHost(Context context, FTResultListener loginListener) {
        super(context);
        this.loginListener = loginListener;
        this.api = new AccountApi(context);
    }

    public FTResultListener getLoginSource() {
        return loginListener;
    }

    @Override
    public FTResultListener getResultCallback() {
        return loginListener;
    }

    public void showLogin() {
        LoginHomeView page = new LoginHomeView(context);
        page.setListener(new AccountLoginDialog(context, this, api));
        showPage(page);
    }

    @Override
    public void showLoginPage() {
        showLogin();
    }

    /** Account register. */
    public void showRegister() {
        AccountRegisterView page = new AccountRegisterView(context);
        page.setListener(new RegisterDialog(context, this, api));
        showPage(page);
    }

    @Override
    public void showRegisterPage() {
        showRegister();
    }

    /** Phone register (with an SMS code). */
    public void showPhoneLogin() {
        PhoneRegisterView page = new PhoneRegisterView(context);
        page.setListener(new LoginFormController(context, this, api));
        showPage(page);
    }

    /** Find password: an SMS login that sets a new password. */
    public void showFindPassword() {
        FindAccountView page = new FindAccountView(context);
        page.setListener(new PasswordLoginDialog(context, this, api));
        showPage(page);
    }

    public void showPhoneBind() {
        PhoneBindingView page = new PhoneBindingView(context);
        page.setListener(new PhoneBindDialog(context, this, api));
        showPage(page);
    }
}
