/*
 * Handles the SMS-code login form. loginWithCode checks the phone, password and code, then calls
 * loginWithSmsCode. The response goes to LoginResultHandler, and the host dialog closes on 200.
 * sendLoginCode requests a code with the type argument "3" and, on 200, starts a 60-second
 * countdown on the send button through CodeTimer. Only one timer is kept: starting a new countdown
 * cancels the running one.
 */
package com.ft.sdk.login.dialog;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ft.sdk.game.ui.login.LoginDialogHost;
import com.ft.sdk.http.api.AccountApi;
import com.ft.sdk.http.api.HttpResponse;
import com.ft.sdk.http.api.client.FTHttpClient;
import com.ft.sdk.msdk.model.login.AccountRecord;
import com.ft.sdk.msdk.module.login.LoginResultHandler;
import com.ft.sdk.msdk.utils.LayoutUtil;
import com.ft.sdk.msdk.utils.ToastUtils;
import com.ft.sdk.msdk.utils.app.AppUtils;

/**
 * 短信验证码登录
 */
public class PasswordLoginDialog {
    private Context context;
    private LoginDialogHost dialog;
    private AccountApi apiClient;
    private CountDownTimer countDownTimer;

    public PasswordLoginDialog(Context context, LoginDialogHost dialog,AccountApi apiClient) {
        this.context = context;
        this.dialog = dialog;
        this.apiClient = apiClient;
    }
    //验证码登录
    public void loginWithCode(EditText phone,EditText password,EditText code)
    {
        // The checks run in order: phone empty, phone format, password empty, code empty. The
        // first one that fails shows a toast and returns.
        String phoneNumber = phone.getText().toString();
        String usedPassword = password.getText().toString();
        String verifyCode = code.getText().toString();

        if(phoneNumber.equals("")){
            ToastUtils.showToast(context,"请输入您的手机号码");
            return;
        }

        if(!AppUtils.isValidPhone(phoneNumber)){
            ToastUtils.showToast(context,"请输入正确的手机号码");
            return;
        }
        if(usedPassword.equals("")){
            ToastUtils.showToast(context,"请输入密码");
            return;
        }

        if(verifyCode.equals("")){
            ToastUtils.showToast(context,"请输入短信验证码");
            return;
        }

        // The argument order is phone, code, then password.
        this.apiClient.loginWithSmsCode(phoneNumber, verifyCode, usedPassword, new FTHttpClient.HttpCallback() {
            @Override
            public void onSuccess(HttpResponse response) {
                // The server message is shown on every success callback, including codes other
                // than 200.
                ToastUtils.showToast(context,response.getMessage());
                AccountRecord accountRecord = new AccountRecord();
                accountRecord.setPassword(usedPassword);
                LoginResultHandler.handleResult(context,response,accountRecord,dialog.getLoginSource());
                if(response.getCode() == 200)
                {
                    dialog.dismiss();
                }
            }

            @Override
            public void onError(int code, String message) {

            }
        });
    }
    //发送登录验证码
    public void sendLoginCode(EditText phone,TextView sendCode)
    {
        String phoneNumber = phone.getText().toString();

        if(phoneNumber.equals("")){
            ToastUtils.showToast(context,"请输入您的手机号码");
            return;
        }

        if(!AppUtils.isValidPhone(phoneNumber)){
            ToastUtils.showToast(context,"请输入正确的手机号码");
            return;
        }
        // The second argument is the literal "3"; PhoneBindDialog passes "2" to the same call.
        this.apiClient.sendSmsCode(phoneNumber, "3", new FTHttpClient.HttpCallback() {
            @Override
            public void onSuccess(HttpResponse response) {
                // The countdown starts only on 200, so a failed send leaves the button enabled for
                // another try.
                if(response.getCode() == 200)
                {
                    //开始倒计时
                    startCountdown(60L,sendCode);
                    ToastUtils.showToast(context,"验证码已发送，请耐心等待！");
                }else{
                    ToastUtils.showToast(context,response.getMessage());
                }
            }

            @Override
            public void onError(int code, String message) {

            }
        });
    }
    //显示或隐藏密码
    private boolean passwordHidden = true;
    /**
     * Unlike AccountLoginDialog, this does not move the cursor after the swap.
     */
    public void togglePasswordVisibility(ImageView flag, EditText password)
    {
        if (passwordHidden)
        {
            password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            flag.setImageResource(LayoutUtil.getIdByName("ftgame_open_eye_icon","drawable",context));
        }else{
            password.setTransformationMethod(PasswordTransformationMethod.getInstance());
            flag.setImageResource(LayoutUtil.getIdByName("ftgame_close_eye_icon","drawable",context));
        }
        passwordHidden = !passwordHidden;
    }
    //开始验证码倒计时
    private void startCountdown(long seconds,TextView sendCode)
    {
        try {
            // Cancelling the running timer stops two timers from writing to the same button.
            if(this.countDownTimer != null)
            {
                this.countDownTimer.cancel();
                this.countDownTimer = null;
            }
            // For example, 60 seconds becomes 60000 ms, with a tick every 1000 ms.
            this.countDownTimer = new CodeTimer(seconds*1000L, 1000L,sendCode);
            this.countDownTimer.start();

        }catch (Exception e)
        {
            e.printStackTrace();
        }

    }
    /**
     * The constructor disables the button before start() runs, so it cannot be tapped again during
     * the countdown.
     */
    class CodeTimer extends CountDownTimer{
        TextView textView;
        public CodeTimer(long millisInFuture, long countDownInterval,TextView sendCode) {
            super(millisInFuture, countDownInterval);
            this.textView = sendCode;
            this.textView.setEnabled(false);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            try {
                // Integer division truncates, so 59400 ms remaining shows as "59s".
                textView.setText( millisUntilFinished/1000 + "s" );
            }catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        @Override
        public void onFinish() {
            // Restores the button label and enables it again once the time has run out.
            textView.setText("获取验证码");
            textView.setEnabled(true);
        }
    }
}
