/*
 * Collects an ID number and real name, sends them through CertificateManager.realNameVerify, and
 * on success closes itself and continues the post-login dialog chain. It then re-reads the user
 * info from the server before reporting success through the static loginListener.
 * CertificateManager.certificateSwitch sets that listener just before it shows the dialog. An
 * error whose message contains the success text is treated as a play ban rather than a pass.
 */
package com.galnolix.plugin.core.certificate;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.galnolix.plugin.R;
import com.galnolix.plugin.core.data.JYUserInfo;
import com.galnolix.plugin.core.lib.game.JYLoginManager;
import com.galnolix.plugin.core.lib.listener.OnMultiClickListener;
import com.galnolix.plugin.core.lib.login.LoginPresenterListener;
import com.galnolix.plugin.core.lib.utils.ToastUtil;
import com.galnolix.plugin.core.net.JsonCallback;
import com.galnolix.plugin.core.net.NetApi;
import com.galnolix.plugin.windows.BaseDialog;

public class CertificateDialog extends BaseDialog {
    /**
     * Static, so it is shared by every instance, and each certificateSwitch call overwrites it.
     * When it is null, verification still completes but no success is reported.
     */
    public static LoginPresenterListener loginListener;

    public CertificateDialog(Context mContext) {
        super(mContext);
    }

    @Override
    public int getLayout() {
        return R.layout.sdk007_dialog_certificate;
    }

    @Override
    public void initView(View view) {
        setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
            }
        });

        Button btn_platform_realname = view.findViewById(R.id.btn_platform_realname);
        EditText et_name = view.findViewById(R.id.et_name);
        EditText et_id_card = view.findViewById(R.id.et_id_card);
        // Both fields are trimmed, so whitespace-only input counts as empty in realNameVerify.
        // That method then shows a toast and never invokes the callback, so the dialog stays open.
        btn_platform_realname.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                String idCard = et_id_card.getText().toString().trim();
                String realName = et_name.getText().toString().trim();
                CertificateManager.realNameVerify(mContext, idCard, realName, new JsonCallback<String>() {
                    @Override
                    public void onError(Exception e) {
                        String message = e.getMessage();
                        ToastUtil.makeText(mContext, e.getMessage());
                        // A null message only shows a toast. A message containing the success text
                        // closes this dialog and opens ProhibitPlayDialog, and loginListener is
                        // never called on that path.
                        if (message != null && message.contains("认证成功")) {
                            dismiss();
                            new ProhibitPlayDialog(mContext).show();
                        }
                    }

                    @Override
                    public void onResponse(String data) {
                        // The returned string is ignored; reaching onResponse alone means success.
                        ToastUtil.makeText(mContext, "认证成功");
                        dismiss();

                        // Passing false means the bind-phone dialog appears only when the
                        // account's register-bind flag is set; without it the rebate and notice
                        // pages follow, as after a login that needs no verification.
                        if (!CertificateManager.showBindPhoneDialog(mContext, false)) {
                            CertificateManager.showRebateActivitiesDialog(mContext, false);
                        }
                        // The user is read again, so the login reports (and a later small
                        // account switch checks) the verified age_status.
                        NetApi.get007UserInfo(JYLoginManager.getLoginToken(), new JsonCallback<JYUserInfo>() {
                            @Override
                            public void onError(Exception e) {
                                // If the refresh fails, the cached user info is fed through the
                                // same success path, so setUserInfo stores that object again and
                                // loginSuccess still fires.
                                onResponse(JYLoginManager.getUserInfo());
                            }

                            @Override
                            public void onResponse(JYUserInfo info) {
                                // The user info is stored before the listener runs, so anything
                                // the listener reads sees the refreshed age_status.
                                JYLoginManager.setUserInfo(info);
                                if (null != loginListener) {
                                    loginListener.loginSuccess();
                                }
                            }
                        });
                    }
                });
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
}
