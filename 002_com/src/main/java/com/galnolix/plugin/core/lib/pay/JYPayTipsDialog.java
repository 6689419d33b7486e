/*
 * Shows a payment tips dialog whose message comes from GameSDKConstant.TIPS, and whose confirm
 * button hands control back to the caller through a ChannelPayListenner. showPayDialog creates and
 * shows it in one call, and initView wires both buttons and fills the text.
 */
package com.galnolix.plugin.core.lib.pay;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.galnolix.plugin.R;
import com.galnolix.plugin.core.lib.constant.GameSDKConstant;
import com.galnolix.plugin.core.lib.listener.ChannelPayListenner;
import com.galnolix.plugin.core.lib.listener.OnMultiClickListener;
import com.galnolix.plugin.windows.BaseDialog;

public class JYPayTipsDialog extends BaseDialog {

    /**
     * Called on each confirm click. It must be non-null because it is called without a check.
     */
    private ChannelPayListenner callBack;

    public JYPayTipsDialog(Context context, ChannelPayListenner listenner) {
        super(context);
        this.callBack = listenner;
    }

    @Override
    public int getLayout() {
        return R.layout.sdk007_dialog_pay_tips;
    }

    @Override
    public void initView(View view) {

        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {

            }
        });

        // Confirm runs the caller's callback first and only then dismisses the dialog.
        view.findViewById(R.id.sdk007_btn_ok).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                callBack.callBack();
                dismiss();
            }
        });

        // The back title only closes the dialog. The callback does not run, so the caller gets no
        // signal for a cancel.
        view.findViewById(R.id.sdk007_back_title).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                dismiss();
            }
        });

        ((TextView) view.findViewById(R.id.sdk007_pay_type_tv)).setText(GameSDKConstant.TIPS);
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public static void showPayDialog(Activity context, ChannelPayListenner listenner) {
        new JYPayTipsDialog(context, listenner).show();
    }
}
