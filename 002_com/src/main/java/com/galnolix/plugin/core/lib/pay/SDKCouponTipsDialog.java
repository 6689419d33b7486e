/*
 * Shows the fixed voucher explanation text from GameSDKConstant.COUPIN_TIPS with an OK button that
 * closes it; the voucher list opens it from its tips icon.
 */
package com.galnolix.plugin.core.lib.pay;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.galnolix.plugin.R;
import com.galnolix.plugin.core.lib.constant.GameSDKConstant;
import com.galnolix.plugin.core.lib.listener.OnMultiClickListener;
import com.galnolix.plugin.windows.BaseDialog;

public class SDKCouponTipsDialog extends BaseDialog {
    private TextView sdk007_pay_type_tv;

    public SDKCouponTipsDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayout() {
        return R.layout.sdk007_dialog_pay_tips;
    }

    @Override
    public void initView(View content) {
        content.findViewById(R.id.sdk007_btn_ok).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                dismiss();
            }
        });
        // This control gets a close listener but is hidden two lines below, so only the OK button
        // and the back key close this dialog.
        content.findViewById(R.id.sdk007_back_title).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                dismiss();
            }
        });
        content.findViewById(R.id.sdk007_back_title).setVisibility(View.GONE);
        sdk007_pay_type_tv = content.findViewById(R.id.sdk007_pay_type_tv);
        sdk007_pay_type_tv.setText(GameSDKConstant.COUPIN_TIPS);
    }

    @Override
    public void onBackPressed() {
        // dismiss follows the base handling so back closes the dialog.
        super.onBackPressed();
        dismiss();
    }
}
