/*
 * Lets the user enter a phone number, request an SMS code, and submit both to bind the phone to
 * the account. The code button checks the number locally before calling NetApi.bindPhoneSms, and
 * it starts its countdown only when the server replies. The bind button sends the phone and code
 * through NetApi.bindPhone; on success it sets the global GameSDKConstant.isPhoneBind flag and
 * dismisses. Every dismissal, whether from cancel or success, opens the rebate activities dialog
 * unless the dialog was created for payment.
 */
package com.galnolix.plugin.windows;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galnolix.plugin.R;
import com.galnolix.plugin.core.certificate.CertificateManager;
import com.galnolix.plugin.core.lib.constant.GameSDKConstant;
import com.galnolix.plugin.core.lib.listener.OnMultiClickListener;
import com.galnolix.plugin.core.lib.utils.PhoneFormatUtils;
import com.galnolix.plugin.core.lib.utils.ToastUtil;
import com.galnolix.plugin.core.net.JsonCallback;
import com.galnolix.plugin.core.net.NetApi;
import com.galnolix.plugin.widgets.CountDownButton;

public class BindPhoneDialog extends BaseDialog {

    private CountDownButton verifyCode;
    /**
     * True when opened from a payment flow; dismissing then does not chain to the rebate
     * activities dialog.
     */
    private boolean isPay;

    public BindPhoneDialog(Context context, boolean isPay) {
        super(context);
        this.isPay = isPay;
    }

    @Override
    public int getLayout() {
        return R.layout.sdk007_dialog_bindphone;
    }

    @Override
    public void initView(View bindPhoneView) {
        setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {

            }
        });
        TextView tv_bindphone = bindPhoneView.findViewById(R.id.sdk007_tv_bind_phone);
        EditText sdk007_et_bind_phone = bindPhoneView.findViewById(R.id.sdk007_et_bind_phone);
        EditText sdk007_et_verify_code = bindPhoneView.findViewById(R.id.sdk007_et_verify_code);

        tv_bindphone.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Unlike the code request, binding runs no local check on the trimmed phone and
                // code, and any server rejection is shown as a toast of the exception message.
                String phone = sdk007_et_bind_phone.getText().toString().trim();
                String code = sdk007_et_verify_code.getText().toString().trim();
                NetApi.bindPhone(phone, code, new JsonCallback<String>() {
                    @Override
                    public void onError(Exception e) {
                        ToastUtil.makeText(mContext, e.getMessage());
                    }

                    @Override
                    public void onResponse(String s) {
                        GameSDKConstant.isPhoneBind = true;
                        ToastUtil.makeText(mContext, "绑定成功");
                        dismiss();
                    }
                });
            }
        });

        verifyCode = bindPhoneView.findViewById(R.id.tv_sdk007_verify_code);
        // Sets the countdown length; start is called later, only from the successful SMS response
        // in getVerifyCode.
        verifyCode.init(60000);
        verifyCode.setFocusable(true);
        verifyCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = sdk007_et_bind_phone.getText().toString().trim();
                getVerifyCode(phone);
            }
        });

        bindPhoneView.findViewById(R.id.sdk007_tv_cancel).setOnClickListener(new OnMultiClickListener() {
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
        // Runs after super.dismiss, so the rebate dialog opens once this one has closed, whichever
        // path triggered the dismissal.
        if (!isPay) {
            CertificateManager.showRebateActivitiesDialog(mContext, false);
        }
    }

    private void getVerifyCode(String phone) {
        // Checks run in order: an empty number asks the user to enter one, and a number failing
        // PhoneFormatUtils asks the user to check it. Only a number passing both checks reaches
        // the network.
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.makeText(mContext, "请输入手机号");
            return;
        }

        if (!PhoneFormatUtils.isPhoneLegal(phone)) {
            ToastUtil.makeText(mContext, "请检查手机号码是否正确");
            return;
        }
        NetApi.bindPhoneSms(phone, new JsonCallback<String>() {
            @Override
            public void onError(Exception e) {
                ToastUtil.makeText(mContext, e.getMessage());
            }

            @Override
            public void onResponse(String s) {
                // Starting the countdown only after the server accepts the request means a failed
                // send never starts the countdown.
                verifyCode.start();
                ToastUtil.makeText(mContext, "请注意查收手机验证码");
            }
        });
    }
}
