/*
 * Shows which small account is being switched to, then after AutoLoginDialog.DELAY_MILLIS
 * dismisses itself and asks LoginPresenter to choose that account. The handler and the pending
 * choose runnable are shared by the whole dialog, and dismiss cancels the runnable. Tapping the
 * switch link before the delay ends therefore leaves only the account list open, with no switch.
 */
package com.galnolix.plugin.core.lib.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.galnolix.plugin.R;
import com.galnolix.plugin.core.data.SmallRole;
import com.galnolix.plugin.core.lib.game.JYLoginManager;
import com.galnolix.plugin.core.lib.listener.OnMultiClickListener;
import com.galnolix.plugin.windows.BaseDialog;

/**
 * Switches to the small account the float page chose, after a short pause in which "切换账号"
 * opens the small-account list instead.
 */
public class ChangeChildLoginDialog extends BaseDialog {
    /**
     * Bound to the main looper so the delayed switch runs on the UI thread, where the dialog may
     * be dismissed.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable choose;

    public ChangeChildLoginDialog(Activity activity) {
        super(activity);
    }

    @Override
    public int getLayout() {
        return R.layout.sdk007_dialog_auto_login;
    }

    @Override
    public void initView(View view) {
        view.findViewById(R.id.sdk007_auto_switch_tv).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                dismiss();
                new AccountChooseDialog(mContext, JYLoginManager.getLoginResult()).show();
            }
        });
    }

    @Override
    public void dismiss() {
        // Cancels the pending switch, so a dismiss from the switch link or elsewhere stops the
        // automatic choice.
        handler.removeCallbacks(choose);
        super.dismiss();
    }

    public static void showDialog(Activity activity, final int id, final String nickname) {
        final ChangeChildLoginDialog dialog = new ChangeChildLoginDialog(activity);
        ((TextView) dialog.findViewById(R.id.sdk007_auto_account_tv)).setText("正在切换到小号：" + nickname);
        // Built for each dialog to capture id and nickname; it dismisses first, so the
        // small-account login starts after the notice is closed.
        dialog.choose = new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
                LoginPresenter.chooseChildAccount(new SmallRole(id, nickname));
            }
        };
        dialog.show();
        // Posted after show, so the delay counts from when the notice appears.
        dialog.handler.postDelayed(dialog.choose, AutoLoginDialog.DELAY_MILLIS);
    }
}
