/*
 * Two-button confirmation dialog built on BaseDialog. BaseDialog's constructor calls initView, so
 * the click listeners exist before setCallBack can run. The listeners read callBack only at click
 * time, so the callback can be set or replaced later.
 */
package com.galnolix.plugin.windows;

import android.content.Context;
import android.view.View;

import com.galnolix.plugin.R;
import com.galnolix.plugin.core.lib.listener.OnMultiClickListener;
import com.galnolix.plugin.core.lib.listener.Wan91DialogListener;

/**
 * Asks to confirm leaving (the game, or the cashier). OK tells the caller, which closes it;
 * cancel closes it and tells the caller.
 */
public class JYWanExitDialog extends BaseDialog {
    private Wan91DialogListener callBack;

    public JYWanExitDialog(Context context) {
        super(context);
    }

    public void setCallBack(Wan91DialogListener callBack) {
        this.callBack = callBack;
    }

    @Override
    public int getLayout() {
        return R.layout.sdk007_dialog_alert_exit_main_light;
    }

    @Override
    public void initView(View view) {
        view.findViewById(R.id.ok).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (callBack != null) {
                    callBack.ok();
                }
            }
        });
        view.findViewById(R.id.cancel).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Dismissing first also unregisters the dialog from EventBus before the caller
                // reacts. With no callback set, cancel still closes the dialog, while OK does
                // nothing.
                dismiss();
                if (callBack != null) {
                    callBack.cancel("取消");
                }
            }
        });
    }
}
