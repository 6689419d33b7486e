/*
 * Keeps every behaviour of PayQrCodeFlowballDialog and only swaps in the cashier's layout.
 * showPayQRcode builds the dialog, sets the order number, pay URL and pay type, and only then
 * shows it.
 */
package com.galnolix.plugin.core.lib.pay;

import android.app.Activity;
import android.content.Context;

import com.galnolix.plugin.R;
import com.galnolix.plugin.core.lib.listener.Wan91DialogListener;

/**
 * The cashier's QR pay dialog: the float-ball one on the cashier's layout.
 */
public class PayQrCodeDialog extends PayQrCodeFlowballDialog {

    public PayQrCodeDialog(Context context, Wan91DialogListener callBack) {
        super(context, callBack);
    }

    @Override
    public int getLayout() {
        return R.layout.sdk007_dialog_qrcode_pay;
    }

    public static void showPayQRcode(Activity activity, String order_sn, String payUrl, int payType,
                                     Wan91DialogListener callBack) {
        PayQrCodeDialog dialog = new PayQrCodeDialog(activity, callBack);
        dialog.setOrderSn(order_sn);
        dialog.setPayUrl(payUrl);
        dialog.setPayType(payType);
        // Called last, so the values set above are in place when the dialog appears.
        dialog.show();
    }
}
