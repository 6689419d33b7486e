/*
 * Validates the account and password fields and sends a password login through AccountApi. After a
 * 200 response it either closes the host dialog or moves it to the phone-bind view, depending on
 * GameConfig.phoneBound, GameConfig.loginMode and BindPromptChecker. It also keeps a dropdown
 * PopupWindow of accounts loaded through AccountSaver. The popup is built on the first accepted
 * tap and reused afterwards, and choosing an entry fills both fields. isDoubleClick throttles the
 * taps that open or close this dropdown, and the navigation methods only forward to
 * LoginDialogHost.
 */
package com.ft.sdk.login.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ft.sdk.platform.config.GameConfig;
import com.ft.sdk.game.config.bind.BindPromptChecker;
import com.ft.sdk.game.ui.login.LoginDialogHost;
import com.ft.sdk.game.ui.login.adapter.AccountListAdapter;
import com.ft.sdk.http.api.AccountApi;
import com.ft.sdk.http.api.HttpResponse;
import com.ft.sdk.http.api.client.FTHttpClient;
import com.ft.sdk.msdk.model.login.AccountRecord;
import com.ft.sdk.msdk.module.login.LoginResultHandler;
import com.ft.sdk.msdk.utils.AccountSaver;
import com.ft.sdk.msdk.utils.LayoutUtil;
import com.ft.sdk.msdk.utils.ToastUtils;

import java.util.List;

/**
 * 账号密码登录
 */
public class AccountLoginDialog {
    private Context context;
    private LoginDialogHost dialog;
    private AccountApi apiClient;
    /**
     * Filled only when the popup is built; item clicks index straight into it, so it must stay the
     * same list the adapter shows.
     */
    private List<AccountRecord> accountList;
    /**
     * Null until the first accepted dropdown tap, then reused, so accounts saved later are not
     * reloaded into it.
     */
    private PopupWindow accountPopup;
    private AccountListAdapter accountAdapter;
    /**
     * Time in milliseconds of the last dropdown tap seen by isDoubleClick, whether or not that tap
     * was accepted.
     */
    protected long lastClickTime = 0;

    public AccountLoginDialog(Context context, LoginDialogHost dialog,AccountApi apiClient) {
        this.context = context;
        this.dialog = dialog;
        this.apiClient = apiClient;
    }
    //账号登录
    public void login(EditText account, EditText password){
        // Emptiness is checked with equals(""), so a value made only of spaces passes and is sent
        // as typed.
        String loginAccount = account.getText().toString();
        String usedPassword = password.getText().toString();

        if(loginAccount.equals("")){
            ToastUtils.showToast(context,"请输入您的账号");
            return;
        }

        if(usedPassword.equals("")){
            ToastUtils.showToast(context,"请输入您的密码");
            return;
        }
        // Reached only when both fields are non-empty; the first empty one shows a toast and stops
        // the request.
        this.apiClient.loginWithPassword(loginAccount, usedPassword, new FTHttpClient.HttpCallback() {
            @Override
            public void onSuccess(HttpResponse response) {
                // Only the typed password is set on the record. It goes to LoginResultHandler
                // together with the response on every success callback, whatever the response
                // code.
                AccountRecord accountRecord = new AccountRecord();
                accountRecord.setPassword(usedPassword);
                LoginResultHandler.handleResult(context,response,accountRecord,dialog.getLoginSource());
                // Any code other than 200 leaves the dialog open on the login view.
                if(response.getCode() == 200)
                {
                    // An already bound phone closes the dialog whatever loginMode holds.
                    if(!GameConfig.phoneBound)
                    {
                        // loginMode is compared as a string; a value other than "0", "1" or "2"
                        // leaves the dialog open with nothing changed.
                        if(GameConfig.loginMode.equals("0"))
                        {
                            dialog.dismiss();
                        }
                        else if(GameConfig.loginMode.equals("1"))
                        {
                            // In mode "1", BindPromptChecker decides between closing the dialog
                            // and asking for a phone bind.
                            if(BindPromptChecker.shouldSkipPrompt(context))
                            {
                                dialog.dismiss();
                            }else {
                                dialog.showPhoneBind();
                            }
                        }else if(GameConfig.loginMode.equals("2")){
                            dialog.showPhoneBind();
                            // In mode "2", the bind view is shown and the dialog is made
                            // non-cancelable, so the user cannot close it without going through
                            // that view.
                            dialog.setCancelable(false);
                        }
                    }else {
                        dialog.dismiss();
                    }
                }
            }

            // Errors are ignored here, so no toast is shown and the dialog stays as it was.
            @Override
            public void onError(int code, String message) {

            }
        },true);
    }
    //显示注册界面
    public void showRegister(){
        this.dialog.showRegister();
    }
    //显示找回密码
    public void showFindPassword(){this.dialog.showFindPassword();}
    //显示手机登录
    public void showPhoneLogin(){this.dialog.showPhoneLogin();}
    //显示或隐藏密码
    private boolean passwordHidden = true;
    /**
     * passwordHidden starts as true to match a masked field, so the first call reveals the text
     * and swaps in the open-eye icon.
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
        // Puts the cursor back at the end of the text after the transformation method is swapped.
        password.setSelection(password.getText().toString().length());
    }

    //显示已保存账号下拉框
    public void showAccountDropdown(EditText account, EditText password,LinearLayout linearLayout)
    {
        // A tap within 500 ms of the previous one is dropped. Because a dropped tap still updates
        // lastClickTime, taps at 0, 400 and 800 ms accept only the first one.
        if (!isDoubleClick()) {
            // Once built, the popup just toggles: it opens when hidden and closes when showing.
            if (this.accountPopup != null) {
                if (!this.accountPopup.isShowing()) {
                    this.accountPopup.showAsDropDown(linearLayout);
                    return;
                } else {
                    this.accountPopup.dismiss();
                    return;
                }
            } else {
                //弹出下拉选框
                buildAccountPopup(account,password,linearLayout);
                // A freshly built popup is not showing, so this branch opens it.
                if (!this.accountPopup.isShowing()) {
                    this.accountPopup.showAsDropDown(linearLayout);
                } else {
                    this.accountPopup.dismiss();
                }
            }
        }
    }


    private void buildAccountPopup(TextView account, TextView password,LinearLayout linearLayout) {
        // The only place the saved accounts are read.
        accountList = new AccountSaver(context).loadAccounts(context);
        ListView listView = new ListView(context);
        listView.setCacheColorHint(Color.WHITE);
        listView.setFocusable(false);
        listView.setDivider(null);
        listView.setBackgroundResource(LayoutUtil.getIdByName("ftgame_bg_pop","drawable",context));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (accountPopup != null) {
                    accountPopup.dismiss();
                }
                // Fills both fields from the chosen record, overwriting whatever was typed.
                account.setText(accountList.get(position).getAccount());
                password.setText(accountList.get(position).getPassword());
            }
        });
        // The popup width is the anchor's current width, which is 0 if the anchor has not been
        // laid out yet.
        accountPopup = new PopupWindow(listView, linearLayout.getWidth(),  ViewGroup.LayoutParams.WRAP_CONTENT, true);
        accountPopup.setFocusable(true);
        accountPopup.setOutsideTouchable(true);
        // Supplies a non-null background, which outside-touch dismissal needs on some Android
        // versions.
        accountPopup.setBackgroundDrawable(new BitmapDrawable());

        accountAdapter = new AccountListAdapter(context, accountList);
        listView.setAdapter(accountAdapter);
        accountAdapter.notifyDataSetChanged();
    }

    /**
     * Returns true when less than 500 ms have passed since the previous call, and always records
     * the current time. It is synchronized so that concurrent callers read and write lastClickTime
     * one at a time.
     */
    protected synchronized boolean isDoubleClick() {
        boolean result = false;
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime < 500)
            result = true;
        lastClickTime = currentTime;
        return result;
    }
}
