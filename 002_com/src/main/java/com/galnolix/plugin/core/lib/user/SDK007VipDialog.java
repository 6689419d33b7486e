/*
 * Keeps the chosen pay type in one field, starting at Alipay. choose updates that field together
 * with both tick images, so the field and the display agree. The pay button only reports the
 * current type to the VipPayBack set from outside and leaves the dialog open, while cancel only
 * dismisses. setCarOrderResult writes into the amount view found in initView, so it must come
 * after the views exist.
 */
package com.galnolix.plugin.core.lib.user;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnolix.plugin.R;
import com.galnolix.plugin.core.data.CarOrderResult;
import com.galnolix.plugin.core.lib.listener.OnMultiClickListener;
import com.galnolix.plugin.windows.BaseDialog;

/**
 * Pays a VIP card order from the float page: shows its amount, lets the player pick Alipay (1)
 * or WeChat (2) and hands the choice to VipPayBack.
 */
public class SDK007VipDialog extends BaseDialog {
    private VipPayBack vipPayBack;
    /**
     * 1 is Alipay and 2 WeChat; the value stays with the instance across shows.
     */
    private int payType = 1;
    private TextView amount;
    private ImageView alipayIv, wechatIv;

    public SDK007VipDialog(Context context) {
        super(context);
    }

    public void setCarOrderResult(CarOrderResult carOrderResult) {
        // Prefixes the server's amount with ¥, so 30 shows as ¥30; amount is set only once
        // initView has run.
        amount.setText("¥" + carOrderResult.getPay_amount());
    }

    public void setVipPayBack(VipPayBack vipPayBack) {
        this.vipPayBack = vipPayBack;
    }

    @Override
    public int getLayout() {
        return R.layout.sdk_007_dialog_vip_pay;
    }

    @Override
    public void initView(View view) {
        amount = view.findViewById(R.id.tv_9b_pay_amount);
        alipayIv = view.findViewById(R.id.sdk007_pay_alipay_iv);
        wechatIv = view.findViewById(R.id.sdk007_pay_wechat_iv);
        view.findViewById(R.id.sdk007_pay_alipay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choose(1);
            }
        });
        view.findViewById(R.id.sdk007_pay_wechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choose(2);
            }
        });
        view.findViewById(R.id.sdk007_iv_pay_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.sdk007_btn_pay).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // With no VipPayBack set, the tap does nothing.
                if (vipPayBack != null) {
                    vipPayBack.call(payType);
                }
            }
        });
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Redraws the ticks on every show so they match payType, which gives the default
                // Alipay tick on the first show.
                choose(payType);
            }
        });
    }

    private void choose(int type) {
        payType = type;
        // A type other than 1 or 2 clears both ticks.
        alipayIv.setImageResource(type == 1 ? R.mipmap.sdk007_pay_selete_icon : R.mipmap.sdk007_pay_un_icon);
        wechatIv.setImageResource(type == 2 ? R.mipmap.sdk007_pay_selete_icon : R.mipmap.sdk007_pay_un_icon);
    }

    public interface VipPayBack {
        void call(int payType);
    }
}
