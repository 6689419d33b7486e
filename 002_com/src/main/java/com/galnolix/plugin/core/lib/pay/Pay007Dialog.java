/*
 * Shows a confirmation dialog for a balance top-up. When shown, it fills the account, game, cost
 * and product texts from the pay map, the user info and the discount amount. Its pay button hands
 * control back through a ChannelPayListenner. showPayDialog creates the dialog, applies the three
 * setters and only then calls show, so the values are in place before the show listener reads
 * them.
 */
package com.galnolix.plugin.core.lib.pay;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.galnolix.plugin.R;
import com.galnolix.plugin.core.lib.bean.UserInfo;
import com.galnolix.plugin.core.lib.constant.GameSDKConstant;
import com.galnolix.plugin.core.lib.listener.ChannelPayListenner;
import com.galnolix.plugin.core.lib.listener.OnMultiClickListener;
import com.galnolix.plugin.core.lib.login.JYWanUserInfo;
import com.galnolix.plugin.windows.BaseDialog;

import java.util.Map;

public class Pay007Dialog extends BaseDialog {

    private ChannelPayListenner callBack;
    /**
     * The caller's order fields, of which only productName is read here. If this is null, the show
     * listener leaves every text as the layout defines it.
     */
    private Map<String, String> payMap;
    /**
     * Shown after a ¥ sign, so "6.00" becomes "¥6.00". A null value prints as "¥null".
     */
    private String discount_amount;
    private int payType;

    public Pay007Dialog(Context context, ChannelPayListenner listenner) {
        super(context);
        this.callBack = listenner;
    }

    public void setPayMap(Map<String, String> payMap) {
        this.payMap = payMap;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setDiscount_amount(String discount_amount) {
        this.discount_amount = discount_amount;
    }

    @Override
    public int getLayout() {
        return R.layout.sdk007_dialog_pay;
    }

    @Override
    public void initView(View view) {

        // The texts are filled at show time, when the values passed through the setters are read.
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (payMap != null) {
                    ((TextView) findViewById(R.id.sdk007_pay_type_tv)).setText("充值余额");
                    TextView account = (TextView) findViewById(R.id.sdk007_pay_account_tv);

                    // A missing user shows the literal text "null" as the account instead of
                    // throwing.
                    UserInfo userInfo = JYWanUserInfo.getUserInfo(mContext);
                    account.setText(String.format("%s", userInfo == null ? "null" : userInfo.getPhone()));
                    ((TextView) findViewById(R.id.sdk007_pay_game_tv)).setText(String.format("%s", GameSDKConstant.GAME_NAME));
                    ((TextView) findViewById(R.id.sdk007_pay_cost_tv)).setText(String.format("¥%s", discount_amount));

                    ((TextView) findViewById(R.id.sdk007_pay_goods_tv)).setText(String.format("%s", payMap.get("productName")));
                }
            }
        });

        // Pay runs the caller's callback and then closes the dialog. The back title below closes
        // it without running the callback.
        view.findViewById(R.id.sdk007_btn_pay).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                callBack.callBack();
                dismiss();
            }
        });

        view.findViewById(R.id.sdk007_back_title).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public static void showPayDialog(Activity context, Map<String, String> payMap, String discount_amount, int payType, ChannelPayListenner listenner) {
        Pay007Dialog dialog = new Pay007Dialog(context, listenner);
        dialog.setPayMap(payMap);
        dialog.setPayType(payType);
        dialog.setDiscount_amount(discount_amount);
        dialog.show();
    }
}
