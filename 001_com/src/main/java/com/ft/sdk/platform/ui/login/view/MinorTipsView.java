/*
 * Shows a notice page for minors with one agree button. Pressing it clears
 * GameConfig.certificationShowing, reports success through SdkCallbacks.resultCallback with an
 * empty Bundle, dismisses the dialog and hides the floating window. These are the same exit steps
 * as the certification form's close button.
 */
package com.ft.sdk.platform.ui.login.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.ft.sdk.msdk.utils.LayoutUtil;
import com.ft.sdk.msdk.utils.app.AppUtils;
import com.ft.sdk.platform.callback.SdkCallbacks;
import com.ft.sdk.platform.config.GameConfig;
import com.ft.sdk.platform.ui.base.dialog.BaseDialog;
import com.ft.sdk.platform.ui.base.view.page.BaseViewController;
import com.ft.sdk.floatwindow.FloatManager;

public class MinorTipsView extends BaseViewController {
    
    private View rootView;
    private Button agreeButton;
    private BaseDialog dialog;
    
    public MinorTipsView(Context context, Dialog dialog) {
        super(context);
        // The dialog is held as BaseDialog, so the owner must pass one of that type or the cast
        // fails.
        this.dialog = (BaseDialog) dialog;
    }
    
    @Override
    public View createView() {
        rootView = LayoutUtil.inflate(context, "ftgame_certification_minor_tips");
        agreeButton = rootView.findViewById(LayoutUtil.getIdByName("ftgame_agree_Btn", "id", context));
        AppUtils.applyThemeStyle(context, agreeButton);
        return rootView;
    }
    
    @Override
    public void initListeners() {
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view == agreeButton) {
                    GameConfig.certificationShowing = false;
                    Bundle callbackBundle = new Bundle();
                    // The Bundle is empty, so no data goes with the success report.
                    SdkCallbacks.resultCallback.onSuccess(callbackBundle);
                    dialog.dismiss();
                    FloatManager.getInstance().hideFloat();
                }
            }
        };
        
        agreeButton.setOnClickListener(clickListener);
    }
}
