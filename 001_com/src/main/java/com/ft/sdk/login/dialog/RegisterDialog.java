/*
 * Registers a new account. register checks the account, the password and the agreement flag, then
 * calls AccountApi.register and passes the response to LoginResultHandler. On 200 it closes the
 * dialog, renders the account and password into an image stored with DataDecryptor.saveImage, and
 * reports a registration event to ToutiaoTracker. autoFillAccount fetches a response whose "uinfo"
 * field DataDecryptor decrypts into JSON holding vname and pwd; it fills both fields and shows the
 * password unmasked. Every path that changes the password's mask also updates passwordHidden and
 * the eye icon.
 */
package com.ft.sdk.login.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ft.sdk.core.ToutiaoTracker;
import com.ft.sdk.platform.config.GameConfig;
import com.ft.sdk.game.ui.login.LoginDialogHost;
import com.ft.sdk.http.api.AccountApi;
import com.ft.sdk.http.api.HttpResponse;
import com.ft.sdk.http.api.client.FTHttpClient;
import com.ft.sdk.msdk.model.login.AccountRecord;
import com.ft.sdk.msdk.module.login.LoginResultHandler;
import com.ft.sdk.msdk.utils.DataDecryptor;
import com.ft.sdk.msdk.utils.LayoutUtil;
import com.ft.sdk.msdk.utils.LogUtil;
import com.ft.sdk.msdk.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 帐号注册
 */
public class RegisterDialog {
    private Context context;
    private LoginDialogHost dialog;
    private AccountApi apiClient;

    public RegisterDialog(Context context, LoginDialogHost dialog,AccountApi apiClient) {
        this.context = context;
        this.dialog = dialog;
        this.apiClient = apiClient;
    }
    //注册
    public void register(EditText account, EditText password,boolean agree)
    {
        // The checks run in order: account empty, password empty, agreement not given. The first
        // one that fails shows a toast and returns.
        String newAccount = account.getText().toString();
        String usedPassword = password.getText().toString();

        if(newAccount.equals("")){
            ToastUtils.showToast(context,"请输入您的账号");
            return;
        }

        if(usedPassword.equals("")){
            ToastUtils.showToast(context,"请输入您的密码");
            return;
        }

        // Without agreement, no request is sent at all.
        if(!agree){
            ToastUtils.showToast(context,"请阅读《星河乐园》用户协议后勾选同意");
            return;
        }

        this.apiClient.register(newAccount, usedPassword, new FTHttpClient.HttpCallback(){

            @Override
            public void onSuccess(HttpResponse response) {
                AccountRecord accountRecord = new AccountRecord();
                accountRecord.setPassword(usedPassword);
                // The handler runs before the code check, so it also sees responses other than
                // 200.
                LoginResultHandler.handleResult(context,response,accountRecord,dialog.getLoginSource());
                if(response.getCode() == 200){
                    dialog.dismiss();
                    // The image uses the values typed into the form, not values from the response.
                    saveAccountImage(context,newAccount,usedPassword);
                    //记录事件
                    ToutiaoTracker.getInstance().onRegister("game",true);
                }
            }

            @Override
            public void onError(int code, String message) {

            }
        });
    }
    //显示登录
    public void showLogin()
    {
        this.dialog.showLogin();
    }

    public void showPhoneLogin()
    {
        this.dialog.showPhoneLogin();
    }
    //显示或隐藏密码
    private boolean passwordHidden = true;
    /**
     * Unlike AccountLoginDialog, this leaves the cursor where it is.
     */
    public void togglePasswordVisibility(ImageView flag, EditText password)
    {
        if (this.passwordHidden)
        {
            password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            flag.setImageResource(LayoutUtil.getIdByName("ftgame_open_eye_icon","drawable",context));
        }else{
            password.setTransformationMethod(PasswordTransformationMethod.getInstance());
            flag.setImageResource(LayoutUtil.getIdByName("ftgame_close_eye_icon","drawable",context));
        }
        this.passwordHidden = !this.passwordHidden;
    }
    //自动填充账号
    public void autoFillAccount(EditText account, EditText password,ImageView flag){
        this.apiClient.fetchSavedAccount(new FTHttpClient.HttpCallback() {
            @Override
            public void onSuccess(HttpResponse response) {
                try {
                    // All parsing happens before any setText. A missing key or bad JSON throws
                    // JSONException, which is caught below and leaves both fields untouched.
                    JSONObject json = new JSONObject(response.getBody());
                    DataDecryptor decryptor = new DataDecryptor(context);
                    String uinfo = decryptor.decrypt(json.getString("uinfo"));
                    LogUtil.w("getAccount uinfo decrypted");
                    JSONObject decode = new JSONObject(uinfo);
                    String vname = decode.getString("vname");
                    String pwd = decode.getString("pwd");
                    account.setText(vname);
                    password.setText(pwd);
                    account.setSelection(account.getText().toString().length());
                    // The filled password is shown in plain text.
                    password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    flag.setImageResource(LayoutUtil.getIdByName("ftgame_open_eye_icon","drawable",context));
                    // Kept in step with the unmasked field, so the next toggle masks it again.
                    passwordHidden = false;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int code, String message) {

            }
        });
    }

    //把账号密码绘制成图片并保存
    private static void saveAccountImage(Context context,String account,String password){
        // Inflated with no parent, so the view is only drawn off-screen and never shown.
        View view = View.inflate(context, LayoutUtil.getIdByName("ftgame_save_pwd_img","layout",context), null);
        TextView accountTv = (TextView) view.findViewById(LayoutUtil.getIdByName("accountTv","id",context));
        TextView pwdTv = (TextView) view.findViewById(LayoutUtil.getIdByName("pwdTv","id",context));
        ImageView logo = view.findViewById(LayoutUtil.getIdByName("ftgame_logo","id",context));
        // The comparison puts "1" first, so a null hideLogo simply keeps the logo.
        if ("1".equals(GameConfig.hideLogo)) {
            logo.setVisibility(View.GONE);
        }

        accountTv.setText("游戏账号:" + account);
        pwdTv.setText("游戏密码:" + password);
        view.setDrawingCacheEnabled(true);
        // Measured with unspecified specs, then laid out at a fixed size in the next step.
        view.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED));
        // For example, at density 2.0 the bitmap area is 780 by 640 pixels.
        view.layout(0, 0, dpToPx(context, 390), dpToPx(context, 320));

        view.buildDrawingCache();
        // The bitmap comes from the drawing cache built in the previous step.
        Bitmap bitmap = view.getDrawingCache();
        DataDecryptor.saveImage(context,bitmap);
    }

    public static int dpToPx(Context appContext, float dp) {
        final float scale = appContext.getResources()
                .getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel before truncation. For example, 390 dp at density
        // 1.5 gives 585.5, which becomes 585.
        return (int) (dp * scale + 0.5f);
    }
}
