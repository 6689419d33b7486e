/*
 * Shows the real-name certification form, checks the name and ID number, and sends them with
 * AccountApi.verifyRealName. A 200 or 201 response dismisses the dialog and writes GameConfig
 * flags that mark the user as certified. The close button instead clears certificationShowing,
 * reports success through SdkCallbacks.resultCallback with an empty Bundle, hides the floating
 * window and tells the optional listener. GameConfig holds the state this page shares with the
 * rest of the SDK.
 */
package com.ft.sdk.platform.ui.login.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ft.sdk.http.api.AccountApi;
import com.ft.sdk.http.api.HttpResponse;
import com.ft.sdk.http.api.client.FTHttpClient;
import com.ft.sdk.msdk.utils.LayoutUtil;
import com.ft.sdk.msdk.utils.ToastUtils;
import com.ft.sdk.msdk.utils.app.AppUtils;
import com.ft.sdk.platform.callback.SdkCallbacks;
import com.ft.sdk.platform.config.GameConfig;
import com.ft.sdk.platform.ui.base.view.page.BaseViewController;
import com.ft.sdk.floatwindow.FloatManager;
import com.ft.sdk.platform.ui.listener.CertificationCallback;

public class CertificationView extends BaseViewController {
    
    private View rootView;
    private EditText nameInput;
    private EditText idInput;
    private Button completeButton;
    private Button closeButton;
    private Dialog dialog;
    private CertificationCallback listener;
    private AccountApi apiService;
    
    public CertificationView(Context context, Dialog dialog) {
        super(context);
        this.dialog = dialog;
        // Each instance builds its own AccountApi from the given context.
        apiService = new AccountApi(context);
    }
    
    @Override
    public View createView() {
        rootView = LayoutUtil.inflate(context, "ftgame_certification_view");
        nameInput = rootView.findViewById(LayoutUtil.getIdByName("ftgame_cert_name", "id", context));
        idInput = rootView.findViewById(LayoutUtil.getIdByName("ftgame_cert_userId", "id", context));
        completeButton = rootView.findViewById(LayoutUtil.getIdByName("ftgame_cert_completeBtn", "id", context));
        closeButton = rootView.findViewById(LayoutUtil.getIdByName("ftgame_close_btn", "id", context));
        
        AppUtils.applyThemeStyle(context, completeButton);
        
        // When certificationType is "2" the close button is hidden, so the page offers no close
        // path of its own.
        if (GameConfig.certificationType.equals("2")) {
            closeButton.setVisibility(View.GONE);
        }
        
        return rootView;
    }
    
    @Override
    public void initListeners() {
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view == completeButton) {
                    submitCertification();
                }
                if (view == closeButton) {
                    // Order on close: the flag is cleared, an empty Bundle is reported as success,
                    // the dialog and floating window go away, and the listener is told last.
                    GameConfig.certificationShowing = false;
                    Bundle callbackBundle = new Bundle();
                    SdkCallbacks.resultCallback.onSuccess(callbackBundle);
                    dialog.dismiss();
                    FloatManager.getInstance().hideFloat();
                    // The listener is optional and is notified only when one is present.
                    if (listener != null) {
                        listener.onClosed();
                    }
                }
            }
        };
        
        nameInput.setOnClickListener(clickListener);
        idInput.setOnClickListener(clickListener);
        completeButton.setOnClickListener(clickListener);
        closeButton.setOnClickListener(clickListener);
    }
    
    /**
     * Checks run empty name, empty ID, then name length, so a one-character name fails with the
     * minimum-length toast only after both fields are filled.
     */
    private void submitCertification() {
        String name = nameInput.getText().toString();
        String idNumber = idInput.getText().toString();
        
        if (name.equals("")) {
            ToastUtils.showToast(context, "请输入您的名字");
            return;
        }
        
        if (idNumber.equals("")) {
            ToastUtils.showToast(context, "请输入您的身份证号");
            return;
        }
        
        if (name.length() < 2) {
            ToastUtils.showToast(context, "姓名最少2个字");
            return;
        }
        
        apiService.verifyRealName(idNumber, name, new FTHttpClient.HttpCallback() {
            @Override
            public void onError(int code, String message) {
            }

            public void onSuccess(HttpResponse response) {
                // The server message is toasted for every response code, success or not.
                ToastUtils.showToast(context, response.getMessage());
                // Both 200 and 201 count as success; on either, the dialog closes and
                // certificationShowing, certified and bindStatus "1" are written to GameConfig.
                if (response.getCode() == 200 || response.getCode() == 201) {
                    dialog.dismiss();
                    GameConfig.certificationShowing = false;
                    GameConfig.certified = true;
                    GameConfig.bindStatus = "1";
                }
            }
        }, true);
    }
}
