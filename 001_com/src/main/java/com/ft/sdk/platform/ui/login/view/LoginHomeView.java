/*
 * Builds the account-and-password login page and prefills it with a stored account. createView
 * looks up the views and calls fillSavedAccount. initListeners sends each click to the
 * AccountLoginDialog from setListener, which handles login, page switches, the saved-account
 * dropdown and the password toggle. Prefill prefers the name and password stored through
 * LoginDataConfig and otherwise uses the last entry saved by AccountSaver.
 */
package com.ft.sdk.platform.ui.login.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ft.sdk.msdk.model.login.AccountRecord;
import com.ft.sdk.msdk.model.login.LoginDataConfig;
import com.ft.sdk.msdk.utils.AccountSaver;
import com.ft.sdk.msdk.utils.LayoutUtil;
import com.ft.sdk.msdk.utils.ZipString;
import com.ft.sdk.msdk.utils.app.AppUtils;
import com.ft.sdk.platform.ui.base.view.page.BaseViewController;
import com.ft.sdk.login.dialog.AccountLoginDialog;

import java.util.List;

public class LoginHomeView extends BaseViewController {
    
    private View rootView;
    private EditText usernameInput;
    private EditText passwordInput;
    private LinearLayout forgetPwdLayout;
    private Button loginButton;
    private LinearLayout phoneRegLayout;
    private LinearLayout fastRegLayout;
    private RelativeLayout arrowLayout;
    private LinearLayout unameLayout;
    private ImageView pwdEyeButton;
    private AccountLoginDialog listener;
    /**
     * Filled only on the fallback path; it stays null when both the stored name and password are
     * present.
     */
    private List<AccountRecord> savedAccounts;
    
    public void setListener(AccountLoginDialog listener) {
        this.listener = listener;
    }
    
    public LoginHomeView(Context context) {
        super(context);
    }
    
    @Override
    public View createView() {
        rootView = LayoutUtil.inflate(context, "ftgame_login_home_view");
        usernameInput = rootView.findViewById(LayoutUtil.getIdByName("ftgame_login_home_username", "id", context));
        passwordInput = rootView.findViewById(LayoutUtil.getIdByName("ftgame_login_home_pwd", "id", context));
        forgetPwdLayout = rootView.findViewById(LayoutUtil.getIdByName("ftgame_login_home_forgetPwd", "id", context));
        loginButton = rootView.findViewById(LayoutUtil.getIdByName("ftgame_login_home_loginBtn", "id", context));
        phoneRegLayout = rootView.findViewById(LayoutUtil.getIdByName("ftgame_login_home_phoneReg", "id", context));
        fastRegLayout = rootView.findViewById(LayoutUtil.getIdByName("ftgame_login_home_fastRegister", "id", context));
        arrowLayout = rootView.findViewById(LayoutUtil.getIdByName("ftgame_login_home_arrowR1", "id", context));
        unameLayout = rootView.findViewById(LayoutUtil.getIdByName("ftgame_login_uname_layout", "id", context));
        pwdEyeButton = rootView.findViewById(LayoutUtil.getIdByName("ftgame_login_pwd_eye", "id", context));
        
        AppUtils.applyThemeStyle(context, loginButton);
        
        // Prefill runs inside createView, after the inputs are found, so the page opens with the
        // text already in place.
        fillSavedAccount();
        
        return rootView;
    }
    
    @Override
    public void initListeners() {
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view == forgetPwdLayout) {
                    listener.showFindPassword();
                }
                if (view == phoneRegLayout) {
                    listener.showPhoneLogin();
                }
                if (view == fastRegLayout) {
                    listener.showRegister();
                }
                if (view == loginButton) {
                    listener.login(usernameInput, passwordInput);
                }
                if (view == arrowLayout) {
                    // The dropdown receives both inputs and the username row layout.
                    listener.showAccountDropdown(usernameInput, passwordInput, unameLayout);
                }
                if (view == pwdEyeButton) {
                    listener.togglePasswordVisibility(pwdEyeButton, passwordInput);
                }
            }
        };
        
        forgetPwdLayout.setOnClickListener(clickListener);
        phoneRegLayout.setOnClickListener(clickListener);
        fastRegLayout.setOnClickListener(clickListener);
        loginButton.setOnClickListener(clickListener);
        arrowLayout.setOnClickListener(clickListener);
        pwdEyeButton.setOnClickListener(clickListener);
    }
    
    private void fillSavedAccount() {
        // The stored password is kept as compressed JSON: it is expanded with ZipString, parsed
        // into an AccountRecord, and only its password field is used.
        String accountUname = LoginDataConfig.getAccountUname(context);
        String password = AccountRecord.fromJson(ZipString.zipString2Json(LoginDataConfig.getAccountPwd(context))).getPassword();
        
        // If either value is empty the fallback is taken, so a stored name without a password is
        // not shown.
        if (accountUname.equals("") || password.equals("")) {
            // Fall back to the most recently saved account
            AccountSaver accountManager = new AccountSaver(context);
            savedAccounts = accountManager.loadAccounts(context);
            if (savedAccounts != null && savedAccounts.size() > 0) {
                // With three saved accounts, index 2 fills both fields; a null or empty list
                // leaves both fields blank.
                usernameInput.setText(savedAccounts.get(savedAccounts.size() - 1).getUsername());
                passwordInput.setText(savedAccounts.get(savedAccounts.size() - 1).getPassword());
            }
        } else {
            usernameInput.setText(accountUname);
            passwordInput.setText(password);
        }
        
        // The caret goes after the username, at position 6 for a six-character name or 0 when
        // nothing was filled.
        usernameInput.setSelection(usernameInput.getText().toString().length());
    }
}
