/*
 * Validates the phone-registration form and the verification-code request for a login dialog,
 * sends them through AccountApi, and drives the small UI pieces around them. submitRegister and
 * requestVerificationCode read the EditText values and stop at the first failed check with a
 * toast; otherwise they call the API. On a 200 response, registration hands the result to
 * LoginResultHandler and closes the dialog, while a code request starts a 60-second countdown on
 * the button. passwordHidden and countDownTimer are the mutable state kept between calls, and they
 * are shared by every field and button passed in.
 */
package com.ft.sdk.login.dialog;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ft.sdk.core.ToutiaoTracker;
import com.ft.sdk.http.api.AccountApi;
import com.ft.sdk.http.api.HttpResponse;
import com.ft.sdk.http.api.client.FTHttpClient;
import com.ft.sdk.msdk.model.login.AccountRecord;
import com.ft.sdk.msdk.module.account.LoginResultHandler;
import com.ft.sdk.msdk.utils.LayoutUtil;
import com.ft.sdk.msdk.utils.ToastUtils;
import com.ft.sdk.msdk.utils.app.AppUtils;
import com.ft.sdk.platform.ui.login.LoginDialogHost;

public class LoginFormController {
    private Context context;
    private LoginDialogHost loginDialog;
    private AccountApi apiService;
    /**
     * Whether the password is currently masked; it starts true, so the first toggle reveals the
     * text, and it flips on every toggle whichever field is passed.
     */
    private boolean passwordHidden = true;
    /**
     * Keeps the running code countdown so a new request can cancel it before starting another.
     */
    private CountDownTimer countDownTimer;

    public LoginFormController(Context context, LoginDialogHost loginDialog, AccountApi apiService) {
        this.context = context;
        this.loginDialog = loginDialog;
        this.apiService = apiService;
    }

    /**
     * Checks run in a fixed order: phone empty, phone format, password, code, then agreement. The
     * first failure shows a toast and returns without a request, so a user with several empty
     * fields sees only the first message.
     */
    public void submitRegister(EditText phoneInput, EditText passwordInput, EditText codeInput, boolean agreed) {
        String phone = phoneInput.getText().toString();
        String password = passwordInput.getText().toString();
        String code = codeInput.getText().toString();
        
        if (phone.equals("")) {
            ToastUtils.showToast(context, "请输入您的手机号码");
            return;
        }
        
        if (!AppUtils.isMobileNumber(phone)) {
            ToastUtils.showToast(context, "请输入正确的手机号码");
            return;
        }
        
        if (password.equals("")) {
            ToastUtils.showToast(context, "请输入密码");
            return;
        }
        
        if (code.equals("")) {
            ToastUtils.showToast(context, "请输入短信验证码");
            return;
        }
        
        if (!agreed) {
            ToastUtils.showToast(context, "请阅读《示例平台》用户协议后勾选同意");
            return;
        }
        
        // The request takes the code before the password, which is not the order in which they
        // were read.
        apiService.phoneRegister(phone, code, password, new FTHttpClient.HttpCallback() {
            @Override
            public void onError(int code, String message) {
            }

            public void onSuccess(HttpResponse response) {
                // Only the password is put in the record here; it travels with the response and
                // the dialog's result callback into LoginResultHandler.
                AccountRecord accountRecord = new AccountRecord();
                accountRecord.setPassword(password);
                
                // The handler runs for every response code, before the 200 check, so non-200
                // results still reach it.
                LoginResultHandler.handle(context, response, accountRecord, loginDialog.getResultCallback());
                
                // Closing the dialog and reporting the registration to ToutiaoTracker happen only
                // on code 200.
                if (response.getCode() == 200) {
                    loginDialog.dismiss();
                    ToutiaoTracker.getInstance().onRegister("game", true);
                }
            }
        });
    }

    /**
     * Applies the same two phone checks as submitRegister, then asks the server for a code with
     * the fixed second argument "1".
     */
    public void requestVerificationCode(EditText phoneInput, TextView getCodeButton) {
        String phone = phoneInput.getText().toString();
        
        if (phone.equals("")) {
            ToastUtils.showToast(context, "请输入您的手机号码");
            return;
        }
        
        if (!AppUtils.isMobileNumber(phone)) {
            ToastUtils.showToast(context, "请输入正确的手机号码");
            return;
        }
        
        apiService.sendVerificationCode(phone, "1", new FTHttpClient.HttpCallback() {
            @Override
            public void onError(int code, String message) {
            }

            public void onSuccess(HttpResponse response) {
                // On 200 the button is locked for 60 seconds; any other code toasts the server
                // message and leaves the button usable.
                if (response.getCode() == 200) {
                    startCountdown(60, getCodeButton);
                    ToastUtils.showToast(context, "验证码已发送，请耐心等待！");
                } else {
                    ToastUtils.showToast(context, response.getMessage());
                }
            }
        });
    }

    public void openLoginPage() {
        loginDialog.showLoginPage();
    }

    public void openRegisterPage() {
        loginDialog.showRegisterPage();
    }

    public void togglePasswordVisibility(ImageView view, EditText input) {
        if (passwordHidden) {
            input.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            // The icon shows an open eye while the text is visible and a closed eye while it is
            // masked; the drawable is resolved by name at runtime.
            view.setImageResource(LayoutUtil.getIdByName("ftgame_open_eye_icon", "drawable", context));
        } else {
            input.setTransformationMethod(PasswordTransformationMethod.getInstance());
            view.setImageResource(LayoutUtil.getIdByName("ftgame_close_eye_icon", "drawable", context));
        }
        passwordHidden = !passwordHidden;
        // Swapping the transformation method moves the caret, so it is put back at the end of the
        // text; with 8 characters it goes to position 8.
        input.setSelection(input.getText().toString().length());
    }

    /**
     * Any earlier timer is cancelled first so two timers never write to the same button at once.
     * Seconds become milliseconds, so 60 gives 60000 with a tick every 1000.
     */
    private void startCountdown(long seconds, TextView view) {
        try {
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
            countDownTimer = new CodeCountdownTimer(seconds * 1000, 1000, view);
            countDownTimer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Disables the code button and shows the remaining seconds until it can be used again
    class CodeCountdownTimer extends CountDownTimer {
        TextView codeButton;

        /**
         * The button is disabled as soon as the timer is built, before start is called, and stays
         * disabled until onFinish.
         */
        public CodeCountdownTimer(long millisInFuture, long countDownInterval, TextView button) {
            super(millisInFuture, countDownInterval);
            codeButton = button;
            codeButton.setEnabled(false);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            try {
                // Integer division truncates, so 59999 ms left shows "59s".
                codeButton.setText(millisUntilFinished / 1000 + "s");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFinish() {
            // Restores the button's original label and re-enables it once the full time has run
            // out.
            codeButton.setText("获取验证码");
            codeButton.setEnabled(true);
        }
    }
}
