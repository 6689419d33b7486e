/*
 * Shows an information dialog whose body text is GameSDKConstant.SMALL_TIP. The OK button and the
 * back key both close it.
 */
package com.galnolix.plugin.core.lib.login;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.galnolix.plugin.R;
import com.galnolix.plugin.core.lib.constant.GameSDKConstant;
import com.galnolix.plugin.core.lib.listener.OnMultiClickListener;
import com.galnolix.plugin.windows.BaseDialog;

/**
 * 007账号 小号说明提示弹窗
 **/
public class AccountChooseTipsDialog extends BaseDialog {

    public AccountChooseTipsDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayout() {
        return R.layout.sdk007_dialog_choose_tips;
    }

    @Override
    public void initView(View v) {
        v.findViewById(R.id.sdk007_btn_ok).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                dismiss();
            }
        });

        TextView content = v.findViewById(R.id.sdk007_account_tip_tv);
        content.setText(GameSDKConstant.SMALL_TIP);
    }

    @Override
    public void onBackPressed() {
        // The explicit dismiss after super makes the back key close this dialog whatever the base
        // class does with it.
        super.onBackPressed();
        dismiss();
    }
}
