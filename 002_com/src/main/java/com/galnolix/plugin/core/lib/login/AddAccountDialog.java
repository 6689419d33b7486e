/*
 * Shows one name field and sends its trimmed text to the add-small request. On success it toasts,
 * closes and passes the same name to the caller's callback. On error it toasts the message and
 * stays open, so the player can try again. The close button only dismisses.
 */
package com.galnolix.plugin.core.lib.login;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.galnolix.plugin.R;
import com.galnolix.plugin.core.lib.listener.OnMultiClickListener;
import com.galnolix.plugin.core.lib.utils.ToastUtil;
import com.galnolix.plugin.core.net.JsonCallback;
import com.galnolix.plugin.core.net.NetApi;
import com.galnolix.plugin.windows.BaseDialog;

/**
 * Adds a small account with the name the player types (user/addSmall); the caller then reloads
 * its list.
 */
public class AddAccountDialog extends BaseDialog {
    private final AddAccountCallBack callBack;

    public AddAccountDialog(Context context, AddAccountCallBack callBack) {
        super(context);
        this.callBack = callBack;
    }

    @Override
    public int getLayout() {
        return R.layout.sdk007_dialog_add_account;
    }

    @Override
    public void initView(View view) {
        final EditText name = view.findViewById(R.id.sdk007_edt_account_name);
        view.findViewById(R.id.btn_close).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.sdk007_tv_add_account).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The trimmed text is sent as it is, even when it is empty; the server's answer
                // decides whether it is accepted.
                final String smallAccount = name.getText().toString().trim();
                NetApi.add007Small(smallAccount, new JsonCallback<String>() {
                    @Override
                    public void onError(Exception e) {
                        // The dialog stays open on error and keeps the typed name.
                        ToastUtil.makeText(mContext, e.getMessage());
                    }

                    @Override
                    public void onResponse(String data) {
                        ToastUtil.makeText(mContext, "添加成功");
                        // Dismisses before the callback, so the caller's reload runs with this
                        // dialog already closed.
                        dismiss();
                        callBack.callBack(smallAccount);
                    }
                });
            }
        });
    }

    /**
     * Receives exactly the name that was sent and added.
     */
    public interface AddAccountCallBack {
        void callBack(String smallAccount);
    }
}
