/*
 * Builds the phone-binding page, with phone and code inputs, a get-code button, a bind button, a
 * close button and a checkbox. Get-code and bind clicks go to the PhoneBindDialog from
 * setListener, which does the network work. The checkbox only updates the agreed field, and that
 * value is saved through BindPhoneTipsConfig when the page is closed, so checking the box without
 * closing stores nothing.
 */
package com.ft.sdk.platform.ui.login.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.ft.sdk.msdk.utils.LayoutUtil;
import com.ft.sdk.msdk.utils.app.AppUtils;
import com.ft.sdk.platform.config.GameConfig;
import com.ft.sdk.platform.config.prefs.BindPhoneTipsConfig;
import com.ft.sdk.platform.ui.base.view.page.BaseViewController;
import com.ft.sdk.login.dialog.PhoneBindDialog;

public class PhoneBindingView extends BaseViewController {
    
    private View rootView;
    private EditText phoneInput;
    private EditText codeInput;
    private TextView getCodeButton;
    private Button bindButton;
    private Button closeButton;
    private PhoneBindDialog listener;
    /**
     * Mirrors the checkbox; it starts false and is read only by the close click.
     */
    private boolean agreed;
    private CheckBox agreeCheckBox;
    
    public void setListener(PhoneBindDialog listener) {
        this.listener = listener;
    }
    
    public PhoneBindingView(Context context) {
        super(context);
    }
    
    @Override
    public View createView() {
        rootView = LayoutUtil.inflate(context, "ftgame_phone_binding");
        phoneInput = rootView.findViewById(LayoutUtil.getIdByName("ftgame_login_pb_userPhone", "id", context));
        codeInput = rootView.findViewById(LayoutUtil.getIdByName("ftgame_login_pb_verificationCode", "id", context));
        getCodeButton = rootView.findViewById(LayoutUtil.getIdByName("ftgame_login_pb_getVerificationCode", "id", context));
        bindButton = rootView.findViewById(LayoutUtil.getIdByName("ftgame_login_pb_btn", "id", context));
        closeButton = rootView.findViewById(LayoutUtil.getIdByName("ftgame_login_close_btn", "id", context));
        agreeCheckBox = rootView.findViewById(LayoutUtil.getIdByName("ftgame_bindphone_tips", "id", context));
        
        AppUtils.applyThemeStyle(context, bindButton);
        AppUtils.applyThemeStyle(context, getCodeButton);
        
        // bindStatus "2" leaves the page without its close button.
        if (GameConfig.bindStatus.equals("2")) {
            closeButton.setVisibility(View.GONE);
        }
        
        // The checkbox listener is set here rather than in initListeners, so agreed tracks the box
        // from the moment the view is built.
        agreeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                agreed = isChecked;
            }
        });
        
        return rootView;
    }
    
    @Override
    public void initListeners() {
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view == closeButton) {
                    // The dialog is dismissed before the checkbox state is saved; both happen on
                    // every close click.
                    listener.dismiss();
                    BindPhoneTipsConfig.save(context, agreed);
                }
                if (view == getCodeButton) {
                    listener.sendCode(phoneInput, getCodeButton);
                }
                if (view == bindButton) {
                    listener.bindPhone(phoneInput, codeInput);
                }
            }
        };
        
        closeButton.setOnClickListener(clickListener);
        // Clicks on the inputs reach the handler but match none of its branches, so they do
        // nothing more.
        phoneInput.setOnClickListener(clickListener);
        codeInput.setOnClickListener(clickListener);
        getCodeButton.setOnClickListener(clickListener);
        bindButton.setOnClickListener(clickListener);
    }
}
