/*
 * On show, waits two seconds on the main thread and then asks the login model to log in with the
 * stored token. A login result opens the small-account chooser in auto mode; a failure message is
 * toasted and replaced by the login dialog. Every way out goes through dismiss, which removes the
 * pending login, so a dialog closed during the pause starts no login.
 */
package com.galnolix.plugin.core.lib.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.galnolix.plugin.R;
import com.galnolix.plugin.core.data.LoginResult;
import com.galnolix.plugin.core.lib.game.PlayerAccountManager;
import com.galnolix.plugin.core.lib.listener.OnMultiClickListener;
import com.galnolix.plugin.core.lib.login.model.JYWanLoginModel;
import com.galnolix.plugin.core.lib.utils.ToastUtil;
import com.galnolix.plugin.libs.framework.livedata.MutableLiveData;
import com.galnolix.plugin.windows.BaseDialog;

/**
 * Logs in again with the saved token after a short pause, then lets the player choose a small
 * account; "切换账号" (or a failed login) goes to the login dialog instead.
 */
public class AutoLoginDialog extends BaseDialog {
    /**
     * The pause of 2000 ms also gives the player time to tap switch before the token login starts.
     */
    static final long DELAY_MILLIS = 2000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable autoLogin = new Runnable() {
        @Override
        public void run() {
            // Assumes initView has already set model before this runnable fires.
            model.doLoginByToken(mContext);
        }
    };
    private JYWanLoginModel model;

    public AutoLoginDialog(Activity activity) {
        super(activity);
    }

    @Override
    public int getLayout() {
        return R.layout.sdk007_dialog_auto_login;
    }

    @Override
    public void initView(View view) {
        final Activity activity = (Activity) mContext;
        ((TextView) view.findViewById(R.id.sdk007_auto_account_tv)).setText(PlayerAccountManager.getPhone(mContext) + "，正在登录...");
        view.findViewById(R.id.sdk007_auto_switch_tv).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                dismiss();
                // dismiss runs first and removes the pending token login, so the switch cannot
                // race with it.
                GameLoginDialog.showLoginDialog(activity);
            }
        });
        model = new JYWanLoginModel();
        model.getLoginListData().observe(new MutableLiveData.Observer<LoginResult>() {
            @Override
            public void onChanged(LoginResult result) {
                // Both observers dismiss before opening the next dialog, so only one login dialog
                // shows at a time.
                dismiss();
                AccountChooseDialog dialog = new AccountChooseDialog(activity, result);
                dialog.setAuto(true);
                dialog.show();
            }
        });
        model.getLoginToast().observe(new MutableLiveData.Observer<String>() {
            @Override
            public void onChanged(String msg) {
                ToastUtil.makeText(activity, msg);
                dismiss();
                GameLoginDialog.showLoginDialog(activity);
            }
        });
    }

    @Override
    public void show() {
        super.show();
        // Posted after super.show(), so the delay counts from the moment the dialog appears.
        handler.postDelayed(autoLogin, DELAY_MILLIS);
    }

    @Override
    public void dismiss() {
        // Removal comes before super.dismiss, so a login still waiting in the handler cannot fire
        // after close.
        handler.removeCallbacks(autoLogin);
        super.dismiss();
    }

    public static void showAutoDialog(Activity activity) {
        new AutoLoginDialog(activity).show();
    }
}
