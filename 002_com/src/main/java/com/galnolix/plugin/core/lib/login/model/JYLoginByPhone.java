/*
 * Builds both login forms on one layout. The byPassword flag decides whether the two text fields
 * mean phone and SMS code or account and password, and which model call the login button makes.
 * The model reports through streams: observe turns messages into toasts and a LoginResult into
 * AccountChooseDialog, while initAccount's stream fills the fields. Registration calls NetApi
 * directly and, on success, flags the account and logs in with the same text.
 */
package com.galnolix.plugin.core.lib.login.model;

import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galnolix.plugin.R;
import com.galnolix.plugin.core.data.JYWanToken;
import com.galnolix.plugin.core.data.LoginResult;
import com.galnolix.plugin.core.lib.bean.JYWanAccount;
import com.galnolix.plugin.core.lib.listener.OnMultiClickListener;
import com.galnolix.plugin.core.lib.login.AccountChooseDialog;
import com.galnolix.plugin.core.lib.utils.PhoneFormatUtils;
import com.galnolix.plugin.core.lib.utils.SharedPreferencesUtils;
import com.galnolix.plugin.core.lib.utils.ToastUtil;
import com.galnolix.plugin.core.net.JsonCallback;
import com.galnolix.plugin.core.net.NetApi;
import com.galnolix.plugin.libs.framework.fragment.YTSFragment;
import com.galnolix.plugin.libs.framework.livedata.MutableLiveData;
import com.galnolix.plugin.widgets.CountDownButton;

/**
 * The login dialog's phone page: a code by SMS, then login with phone and code; a finished login
 * opens the small-account list. tv_change_type turns it into the account and password page, which
 * fills in the last account and can register a new one (the new account is asked once to bind a
 * phone after its login).
 */
public class JYLoginByPhone extends YTSFragment {
    /**
     * Owned by this page; JYLoginByApp keeps its own model and reuses observe for it.
     */
    private final JYWanLoginModel model = new JYWanLoginModel();
    /**
     * False shows the phone form; only tv_change_type flips it.
     */
    private boolean byPassword;

    @Override
    protected int getLayout() {
        return R.layout.sdk007_layout_login_phone;
    }

    @Override
    protected void initView(View view) {
        final EditText phone = view.findViewById(R.id.edt_sdk007_login_phone);
        final EditText code = view.findViewById(R.id.edt_sdk007_login_verify);
        final CountDownButton verify = view.findViewById(R.id.tv_sdk007_verify_code);
        verify.init(60000);
        verify.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Input is checked before any request: an empty number and a number
                // PhoneFormatUtils rejects each get a toast, and only a valid number sends the SMS
                // and starts the countdown.
                String number = phone.getText().toString().trim();
                if (TextUtils.isEmpty(number)) {
                    ToastUtil.makeText(getActivity(), "请输入手机号");
                } else if (!PhoneFormatUtils.isPhoneLegal(number)) {
                    ToastUtil.makeText(getActivity(), "请检查手机号码是否正确");
                } else {
                    model.sendSMS(number);
                    verify.start();
                }
            }
        });
        view.findViewById(R.id.btn_platform_login).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The same two fields serve both modes, so their trimmed text is passed either as
                // account and password or as phone and code.
                if (byPassword) {
                    model.doLoginByAccount(phone.getText().toString().trim(), code.getText().toString().trim());
                } else {
                    model.doLoginByPhone(phone.getText().toString().trim(), code.getText().toString().trim());
                }
            }
        });
        final TextView changeType = view.findViewById(R.id.tv_change_type);
        final View register = view.findViewById(R.id.tv_sdk007_login_register);
        changeType.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Each toggle rewrites hints, input type and visible controls from the new flag
                // value.
                byPassword = !byPassword;
                changeType.setText(byPassword ? "验证码登录" : "账号密码登录");
                phone.setHint(byPassword ? "请输入账号" : "请输入手机号");
                code.setHint(byPassword ? "请输入密码" : "请输入验证码");
                // Password mode masks the text, and phone mode takes digits only.
                code.setInputType(byPassword ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD : InputType.TYPE_CLASS_NUMBER);
                verify.setVisibility(byPassword ? View.GONE : View.VISIBLE);
                // The code button shows only in phone mode, and the register link only in password
                // mode.
                register.setVisibility(byPassword ? View.VISIBLE : View.GONE);
                // Clearing comes before getLastLogin, so text from one mode never reaches the
                // other's login and a loaded account is not wiped afterwards.
                phone.setText("");
                code.setText("");
                if (byPassword) {
                    model.getLastLogin(getActivity());
                }
            }
        });
        // Replaces whatever was typed with the account and password the model posts.
        model.initAccount().observe(new MutableLiveData.Observer<JYWanAccount>() {
            @Override
            public void onChanged(JYWanAccount account) {
                phone.setText(account.getAccount());
                code.setText(account.getPassword());
            }
        });
        register.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Read at tap time and held final for the callback, so the login that follows uses
                // exactly the registered text even if the fields change meanwhile.
                final String account = phone.getText().toString().trim();
                final String password = code.getText().toString().trim();
                NetApi.registerAccount(account, password, password, new JsonCallback<JYWanToken>() {
                    @Override
                    public void onError(Exception e) {
                        ToastUtil.makeText(getActivity(), e.getMessage());
                    }

                    @Override
                    public void onResponse(JYWanToken token) {
                        // Stored for this account before the login starts, so the flag is already
                        // in place when the login result is handled.
                        SharedPreferencesUtils.getInstance().setIsRegisterBind(getActivity(), account, true);
                        model.doLoginByAccount(account, password);
                    }
                });
            }
        });
        // Passes the page itself, so toasts and the list dialog use its activity at the moment a
        // value arrives.
        observe(this, model);
    }

    /** A page's model reports its messages as toasts and a finished login with the list. */
    static void observe(final YTSFragment page, JYWanLoginModel model) {
        model.getLoginToast().observe(new MutableLiveData.Observer<String>() {
            @Override
            public void onChanged(String msg) {
                // page.getActivity() is read when each message comes, not when observing starts.
                ToastUtil.makeText(page.getActivity(), msg);
            }
        });
        model.getLoginListData().observe(new MutableLiveData.Observer<LoginResult>() {
            @Override
            public void onChanged(LoginResult result) {
                // Each finished login opens a new AccountChooseDialog with that result.
                new AccountChooseDialog(page.getActivity(), result).show();
            }
        });
    }
}
