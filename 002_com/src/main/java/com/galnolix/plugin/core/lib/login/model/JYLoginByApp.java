package com.galnolix.plugin.core.lib.login.model;

import android.content.Intent;
import android.view.View;

import com.galnolix.plugin.R;
import com.galnolix.plugin.core.lib.listener.OnMultiClickListener;
import com.galnolix.plugin.core.lib.utils.AppUtil;
import com.galnolix.plugin.libs.framework.fragment.YTSFragment;

/**
 * The login dialog's App page: opens the 007 App, whose authorisation comes back as the broadcast
 * sy007.com.seven.sy.login with the extras "token" and "hezi_token".
 */
public class JYLoginByApp extends YTSFragment {
    private final JYWanLoginModel model = new JYWanLoginModel();

    @Override
    protected int getLayout() {
        return R.layout.sdk007_layout_login_app;
    }

    @Override
    protected void initView(View view) {
        view.findViewById(R.id.btn_platform_login).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                AppUtil.start007App(getActivity());
            }
        });
        JYLoginByPhone.observe(this, model);
    }

    public void quickLogin(Intent intent) {
        model.doLoginByApp(intent.getStringExtra("token"), intent.getStringExtra("hezi_token"));
    }
}
