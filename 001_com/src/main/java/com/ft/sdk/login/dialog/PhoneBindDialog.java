/*
 * Binds a phone number to the account. sendCode checks the number and requests an SMS code with
 * the type argument "2", starting a 60-second countdown on the send button when the response code
 * is 200. bindPhone checks the number and code, then calls AccountApi.bindPhone. On 200 it closes
 * the host dialog and sets GameConfig.phoneBound, which AccountLoginDialog reads after a later
 * login to skip the bind step. Only one PhoneCodeTimer is kept; starting a new one cancels the
 * old.
 */
package com.ft.sdk.login.dialog;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.EditText;
import android.widget.TextView;

import com.ft.sdk.platform.config.GameConfig;
import com.ft.sdk.game.ui.login.LoginDialogHost;
import com.ft.sdk.http.api.AccountApi;
import com.ft.sdk.http.api.HttpResponse;
import com.ft.sdk.http.api.client.FTHttpClient;
import com.ft.sdk.msdk.utils.ToastUtils;
import com.ft.sdk.msdk.utils.app.AppUtils;

/**
 * 手机绑定对话框
 */
public class PhoneBindDialog {
    private Context context;
    private LoginDialogHost dialog;
    private AccountApi apiClient;
    private CountDownTimer countDownTimer;

    public PhoneBindDialog(Context context, LoginDialogHost dialog,AccountApi apiClient) {
        this.context = context;
        this.dialog = dialog;
        this.apiClient = apiClient;
    }

    /**
     * Closes the host dialog without binding and leaves GameConfig.phoneBound as it is.
     */
    public void dismiss(){
        this.dialog.dismiss();
    }
    //绑定手机号码
    public void bindPhone(EditText phone,EditText code)
    {
        // The checks run in order: phone empty, phone format, code empty. The first one that fails
        // shows a toast and returns.
        String phoneNumber = phone.getText().toString();
        String verifyCode = code.getText().toString();

        if(phoneNumber.equals("")){
            ToastUtils.showToast(context,"请输入您的手机号码");
            return;
        }

        if(!AppUtils.isValidPhone(phoneNumber)){
            ToastUtils.showToast(context,"请输入正确的手机号码");
            return;
        }

        if(verifyCode.equals("")){
            ToastUtils.showToast(context,"请输入短信验证码");
            return;
        }
        this.apiClient.bindPhone(phoneNumber, verifyCode, new FTHttpClient.HttpCallback() {
            @Override
            public void onSuccess(HttpResponse response) {
                // The server message is shown on every success callback, including failures
                // reported through the code.
                ToastUtils.showToast(context,response.getMessage());
                if(response.getCode() == 200)
                {
                    dialog.dismiss();
                    // After this, AccountLoginDialog closes straight away on later logins instead
                    // of showing the bind view.
                    GameConfig.phoneBound = true;
                }
            }

            // Errors are ignored, so the dialog stays open with no message.
            @Override
            public void onError(int code, String message) {

            }
        },true);
    }

    public void sendCode(EditText phone, TextView sendCode)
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
        this.apiClient.sendSmsCode(phoneNumber, "2", new FTHttpClient.HttpCallback() {
            @Override
            public void onSuccess(HttpResponse response) {
                // Only a 200 response starts the countdown; any other code just shows the server
                // message.
                if(response.getCode() == 200)
                {
                    ToastUtils.showToast(context,"验证码已发送，请耐心等待！");
                    //开始倒计时
                    startCountdown(60L,sendCode);
                }else{
                    ToastUtils.showToast(context,response.getMessage());
                }
            }

            @Override
            public void onError(int code, String message) {

            }
        });
    }
    //开始验证码倒计时
    private void startCountdown(long seconds,TextView sendCode)
    {
        try {
            // Cancels any earlier countdown so only one timer updates the send button.
            if(this.countDownTimer != null)
            {
                this.countDownTimer.cancel();
                this.countDownTimer = null;
            }
            // For example, 60 seconds becomes 60000 ms, with a tick every 1000 ms.
            this.countDownTimer = new PhoneCodeTimer(seconds*1000L, 1000L,sendCode);
            this.countDownTimer.start();

        }catch (Exception e)
        {
            e.printStackTrace();
        }

    }
    class PhoneCodeTimer extends CountDownTimer{
        TextView textView;
        public PhoneCodeTimer(long millisInFuture, long countDownInterval,TextView sendCode) {
            super(millisInFuture, countDownInterval);
            this.textView = sendCode;
            // The button is disabled while the timer is built, before start() runs.
            this.textView.setEnabled(false);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            try {
                // Truncating division, so 30900 ms remaining shows as "30s".
                textView.setText( millisUntilFinished/1000 + "s" );
            }catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        @Override
        public void onFinish() {
            // Restores the label and enables the button again.
            textView.setText("获取验证码");
            textView.setEnabled(true);
        }
    }

}
