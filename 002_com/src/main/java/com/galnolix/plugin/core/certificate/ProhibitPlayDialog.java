package com.galnolix.plugin.core.certificate;

import android.content.Context;
import android.view.View;

import com.galnolix.plugin.R;
import com.galnolix.plugin.core.lib.constant.GameSDKConstant;
import com.galnolix.plugin.core.lib.listener.OnMultiClickListener;
import com.galnolix.plugin.windows.BaseDialog;

/**
 * Tells a player whose age status forbids play now that the login ends here. Closing it ends
 * the login attempt, so the game may start another.
 */
public class ProhibitPlayDialog extends BaseDialog {

    public ProhibitPlayDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayout() {
        return R.layout.sdk007_dialog_certificate_no;
    }

    @Override
    public void initView(View view) {
        view.findViewById(R.id.btn_close).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                GameSDKConstant.isLogining = false;
                dismiss();
            }
        });
    }
}
