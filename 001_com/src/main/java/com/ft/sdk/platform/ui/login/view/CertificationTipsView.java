/*
 * Builds a tips page for a certification dialog with an agree button and a close area. The agree
 * button calls onConfirm on the dialog and the close area dismisses it; setCloseVisibility lets
 * the owner hide the close area. createView must run before initListeners or setCloseVisibility,
 * since both use the views it looks up.
 */
package com.ft.sdk.platform.ui.login.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.ft.sdk.msdk.utils.LayoutUtil;
import com.ft.sdk.msdk.utils.app.AppUtils;
import com.ft.sdk.platform.ui.base.dialog.BaseDialog;
import com.ft.sdk.platform.ui.base.view.page.BaseViewController;

public class CertificationTipsView extends BaseViewController {
    
    private View rootView;
    private Button agreeButton;
    private LinearLayout closeLayout;
    private BaseDialog dialog;
    
    public CertificationTipsView(Context context, Dialog dialog) {
        super(context);
        // The dialog is held as BaseDialog so the agree click can reach onConfirm; the caller must
        // pass a BaseDialog or the cast fails.
        this.dialog = (BaseDialog) dialog;
    }
    
    @Override
    public View createView() {
        rootView = LayoutUtil.inflate(context, "ftgame_certification_tips");
        agreeButton = rootView.findViewById(LayoutUtil.getIdByName("ftgame_agree_Btn", "id", context));
        closeLayout = rootView.findViewById(LayoutUtil.getIdByName("ftgame_ingame_bt", "id", context));
        AppUtils.applyThemeStyle(context, agreeButton);
        return rootView;
    }
    
    @Override
    public void initListeners() {
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view == agreeButton) {
                    dialog.onConfirm();
                }
                if (view == closeLayout) {
                    dialog.dismiss();
                }
            }
        };
        
        agreeButton.setOnClickListener(clickListener);
        closeLayout.setOnClickListener(clickListener);
    }
    
    /**
     * Takes a View visibility constant such as View.GONE; createView must have run first so
     * closeLayout exists.
     */
    public void setCloseVisibility(int visibility) {
        closeLayout.setVisibility(visibility);
    }
}
