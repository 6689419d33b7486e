package com.galnolix.plugin.core.lib.login.model;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.galnolix.plugin.R;
import com.galnolix.plugin.core.data.LoginResult;
import com.galnolix.plugin.core.lib.listener.OnMultiClickListener;
import com.galnolix.plugin.core.lib.login.AccountChooseDialog;
import com.galnolix.plugin.core.lib.utils.PhoneFormatUtils;
import com.galnolix.plugin.core.lib.utils.ToastUtil;
import com.galnolix.plugin.libs.framework.fragment.YTSFragment;
import com.galnolix.plugin.libs.framework.livedata.MutableLiveData;
import com.galnolix.plugin.widgets.CountDownButton;

/**
 * The login dialog's phone page: a code by SMS, then login with phone and code; a finished login
 * opens the small-account list.
 */
public class JYLoginByPhone extends YTSFragment {
    private final JYWanLoginModel model = new JYWanLoginModel();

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
                model.doLoginByPhone(phone.getText().toString().trim(), code.getText().toString().trim());
            }
        });
        observe(this, model);
    }

    /** A page's model reports its messages as toasts and a finished login with the list. */
    static void observe(final YTSFragment page, JYWanLoginModel model) {
        model.getLoginToast().observe(new MutableLiveData.Observer<String>() {
            @Override
            public void onChanged(String msg) {
                ToastUtil.makeText(page.getActivity(), msg);
            }
        });
        model.getLoginListData().observe(new MutableLiveData.Observer<LoginResult>() {
            @Override
            public void onChanged(LoginResult result) {
                new AccountChooseDialog(page.getActivity(), result).show();
            }
        });
    }
}
