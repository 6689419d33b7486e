/*
 * Builds the find-account page, with phone, verification code and new-password inputs, a get-code
 * button, a visibility toggle and a submit button. Each click is forwarded to the
 * PasswordLoginDialog set through setListener, which does the requests and validation; this class
 * only looks up the views and routes the events. setListener must be called before any click,
 * because the handler uses the listener directly.
 */
package com.ft.sdk.platform.ui.login.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ft.sdk.msdk.utils.LayoutUtil;
import com.ft.sdk.msdk.utils.app.AppUtils;
import com.ft.sdk.platform.config.GameConfig;
import com.ft.sdk.platform.ui.base.view.page.BaseViewController;
import com.ft.sdk.login.dialog.PasswordLoginDialog;

public class FindAccountView extends BaseViewController {
    
    private View rootView;
    private EditText phoneInput;
    private TextView getCodeButton;
    private EditText codeInput;
    private EditText passwordInput;
    private ImageView eyeButton;
    private Button submitButton;
    private TextView serviceQqText;
    private PasswordLoginDialog listener;
    
    public void setListener(PasswordLoginDialog listener) {
        this.listener = listener;
    }
    
    public FindAccountView(Context context) {
        super(context);
    }
    
    @Override
    public View createView() {
        rootView = LayoutUtil.inflate(context, "ftgame_login_find_account");
        phoneInput = rootView.findViewById(LayoutUtil.getIdByName("ftgame_login_find_pwd_userPhone", "id", context));
        getCodeButton = rootView.findViewById(LayoutUtil.getIdByName("ftgame_login_find_pwd_getVerificationCode", "id", context));
        codeInput = rootView.findViewById(LayoutUtil.getIdByName("ftgame_login_find_pwd_verificationCode", "id", context));
        passwordInput = rootView.findViewById(LayoutUtil.getIdByName("ftgame_login_find_pwd_pwd", "id", context));
        eyeButton = rootView.findViewById(LayoutUtil.getIdByName("ftgame_login_find_pwd_eye", "id", context));
        submitButton = rootView.findViewById(LayoutUtil.getIdByName("ftgame_login_find_pwd_Btn", "id", context));
        serviceQqText = rootView.findViewById(LayoutUtil.getIdByName("ftgame_login_gsqq", "id", context));
        
        AppUtils.applyThemeStyle(context, submitButton);
        AppUtils.applyThemeStyle(context, getCodeButton);
        
        // The service QQ line is filled only when GameConfig.serviceQq is non-empty; otherwise the
        // layout's own text stays.
        if (!GameConfig.serviceQq.equals("")) {
            serviceQqText.setText("客服QQ：" + GameConfig.serviceQq);
        }
        
        return rootView;
    }
    
    @Override
    public void initListeners() {
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The get-code button itself is passed on so the listener can change its state.
                if (view == getCodeButton) {
                    listener.sendLoginCode(phoneInput, getCodeButton);
                }
                if (view == eyeButton) {
                    listener.togglePasswordVisibility(eyeButton, passwordInput);
                }
                if (view == submitButton) {
                    // Submit passes phone, password and code, in that order, to loginWithCode.
                    listener.loginWithCode(phoneInput, passwordInput, codeInput);
                }
            }
        };
        
        // Only these three views are routed; the input fields get no click listener.
        getCodeButton.setOnClickListener(clickListener);
        eyeButton.setOnClickListener(clickListener);
        submitButton.setOnClickListener(clickListener);
    }
}
