/*
 * Shows the login dialog with two tabs, App login and phone login, each backed by a YTSFragment
 * inside one container. On show, it opens the App tab if the stored last login type is 3,
 * otherwise the phone tab. It also registers a receiver for the App-login broadcast and forwards
 * the intent to the App fragment only while that tab is visible. Dismissing the dialog unregisters
 * the receiver. So does a UserLogin or UserRegister event, since both call dismiss.
 */
package com.galnolix.plugin.core.lib.login;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import com.galnolix.plugin.R;
import com.galnolix.plugin.core.lib.login.model.JYLoginByApp;
import com.galnolix.plugin.core.lib.login.model.JYLoginByPhone;
import com.galnolix.plugin.core.lib.utils.SharedPreferencesUtils;
import com.galnolix.plugin.libs.event.bean.UserLogin;
import com.galnolix.plugin.libs.event.bean.UserRegister;
import com.galnolix.plugin.libs.framework.fragment.YTSFragment;
import com.galnolix.plugin.libs.framework.fragment.YTSFragmentTransaction;
import com.galnolix.plugin.libs.layout.PercentFrameLayout;
import com.galnolix.plugin.windows.BaseDialog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 登录弹窗UI实现
 **/
public class GameLoginDialog extends BaseDialog {

    private TextView sdk007PhoneLogin;
    private TextView sdk007AppLogin;
    private View sdk_007_app_line;
    private View sdk007_phone_line;

    /**
     * Null until the first switchNewPage call. After that, it is the fragment shown in
     * rl_fragment.
     */
    private YTSFragment currentYTSFragment = null;

    private JYLoginByPhone loginByPhone;
    private JYLoginByApp loginByApp;

    /**
     * Non-null only between registration in onShow and dismiss. dismiss uses it as the signal to
     * unregister.
     */
    private AppLoginReceiver mReceiver;

    private PercentFrameLayout rl_fragment;


    public GameLoginDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayout() {
        return R.layout.sdk007_dialog_game_login;
    }

    @Override
    public void initView(View v) {
        getWindow().setDimAmount(0);

        sdk007AppLogin = v.findViewById(R.id.sdk007_app_login);
        sdk_007_app_line = v.findViewById(R.id.sdk_007_app_line);
        sdk007PhoneLogin = v.findViewById(R.id.sdk007_phone_login);
        sdk007_phone_line = v.findViewById(R.id.sdk007_phone_line);

        //App登录
        sdk007AppLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setTextSizeAndSelect(sdk007AppLogin);
                switchNewPage(loginByApp);
            }
        });

        //手机登录
        sdk007PhoneLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setTextSizeAndSelect(sdk007PhoneLogin);
                switchNewPage(loginByPhone);
            }
        });

        rl_fragment = v.findViewById(R.id.rl_fragment);
        // The fragment manager must be bound to its container before any transaction.
        // switchNewPage adds fragments into rl_fragment.
        getFragmentLayoutManager().setUp(rl_fragment);

        // The fragments must exist before onShow selects a tab, because switchNewPage calls
        // isAdded on them.
        initLoginView();

        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                int lastType = SharedPreferencesUtils.getInstance().getLastLoginType(mContext);
                // 上次使用App登录则默认显示App登录页
                if (lastType == 3) {
                    setTextSizeAndSelect(sdk007AppLogin);
                    switchNewPage(loginByApp);
                } else {
                    /**
                     * 默认手机登录
                     */
                    setTextSizeAndSelect(sdk007PhoneLogin);
                    switchNewPage(loginByPhone);
                }

                // A new receiver is registered on every show, paired with the unregister in
                // dismiss.
                mReceiver = new AppLoginReceiver();
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("sy007.com.seven.sy.login");
                // The 007 App, another app, sends it; from API 33 on the receiver must say so.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    mContext.registerReceiver(mReceiver, intentFilter, Context.RECEIVER_EXPORTED);
                } else {
                    mContext.registerReceiver(mReceiver, intentFilter);
                }
            }

        });

    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        // The null check and reset keep a second dismiss from unregistering again.
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered.
        if (mReceiver != null) {
            mContext.unregisterReceiver(mReceiver);
            mReceiver = null;
        }
        super.dismiss();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UserRegister event) {
        dismiss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UserLogin event) {
        dismiss();
    }


    /**
     * 对外提供登录弹窗调起口
     *
     * @param activity
     */
    public static void showLoginDialog(Activity activity) {
        new GameLoginDialog(activity).show();
    }

    /**
     * Clears the selected state and grey colour from both tabs, then marks the given tab and shows
     * only its underline. The other tab's line is INVISIBLE rather than GONE, so the layout does
     * not shift.
     */
    public void setTextSizeAndSelect(TextView myTextView) {

        sdk007PhoneLogin.setSelected(false);
        sdk007PhoneLogin.setTextColor(Color.parseColor("#707070"));
        sdk007AppLogin.setSelected(false);
        sdk007AppLogin.setTextColor(Color.parseColor("#707070"));

        myTextView.setSelected(true);
        myTextView.setTextColor(Color.parseColor("#0F0F2E"));

        if (myTextView == sdk007AppLogin) {
            sdk_007_app_line.setVisibility(View.VISIBLE);
            sdk007_phone_line.setVisibility(View.INVISIBLE);
        } else {
            sdk_007_app_line.setVisibility(View.INVISIBLE);
            sdk007_phone_line.setVisibility(View.VISIBLE);
        }
    }


    private void initLoginView() {
        loginByApp = new JYLoginByApp();
        loginByPhone = new JYLoginByPhone();
    }

    /**
     * Example: with the phone tab shown, the first tap on App adds the App fragment and hides the
     * phone one. Tapping phone later only shows it and hides App, because it is already added.
     */
    private void switchNewPage(YTSFragment ytsFragment) {

        // Tapping the active tab again does nothing, which avoids showing and hiding the same
        // fragment in one transaction.
        if (ytsFragment == currentYTSFragment) {
            return;
        }

        YTSFragmentTransaction transaction = getFragmentLayoutManager().beginTransaction();
        if (ytsFragment.isAdded()) {
            transaction.show(ytsFragment)
                    .hide(currentYTSFragment);

        } else {
            transaction.add(rl_fragment, ytsFragment)
                    .hide(currentYTSFragment);
        }
        transaction.commit();
        currentYTSFragment = ytsFragment;

    }


    private class AppLoginReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // The broadcast is ignored unless the App login page is the one currently shown.
            if (currentYTSFragment == loginByApp) {
                loginByApp.quickLogin(intent);
            }
        }
    }

}
