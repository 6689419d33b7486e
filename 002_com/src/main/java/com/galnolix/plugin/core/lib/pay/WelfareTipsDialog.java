/*
 * Shows the fixed welfare tip text from GameSDKConstant.WELFARE_TIPS; the OK button, the back
 * title and the back key each close it.
 */
package com.galnolix.plugin.core.lib.pay;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.galnolix.plugin.R;
import com.galnolix.plugin.core.lib.constant.GameSDKConstant;
import com.galnolix.plugin.core.lib.listener.OnMultiClickListener;
import com.galnolix.plugin.windows.BaseDialog;

public class WelfareTipsDialog extends BaseDialog {


    public WelfareTipsDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayout() {
        return R.layout.sdk007_dialog_pay_welfare_tips;
    }

    @Override
    public void initView(View content) {
        content.findViewById(R.id.sdk007_btn_ok).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                dismiss();
            }
        });
        // Unlike the voucher tips dialog, the back title stays visible here, giving a second way
        // to close.
        content.findViewById(R.id.sdk007_back_title).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                dismiss();
            }
        });
        TextView tv_tip = content.findViewById(R.id.sdk007_account_tip_tv);
        tv_tip.setText(GameSDKConstant.WELFARE_TIPS);
    }

    @Override
    public void onBackPressed() {
        // dismiss follows the base handling so back closes the dialog.
        super.onBackPressed();
        dismiss();
    }
}
