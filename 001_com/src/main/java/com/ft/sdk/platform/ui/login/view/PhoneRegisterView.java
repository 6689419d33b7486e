/*
 * Builds the phone register page and hands each of its actions to the LoginFormController given
 * through setListener. createView inflates the layout, finds each view by resource name and styles
 * the register and get-code buttons. initListeners then routes the clicks of six views through one
 * shared handler. Unlike the account register page, createView does not touch the listener, so it
 * only has to be set before the first click.
 */
package com.ft.sdk.platform.ui.login.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ft.sdk.login.dialog.LoginFormController;
import com.ft.sdk.msdk.utils.LayoutUtil;
import com.ft.sdk.msdk.utils.app.AppUtils;
import com.ft.sdk.platform.ui.base.dialog.BaseDialog;
import com.ft.sdk.platform.ui.base.view.page.BaseViewController;

/** The phone register page: phone, SMS code, password; links to login and account register. */
public class PhoneRegisterView extends BaseViewController {

    private View rootView;
    private EditText phoneInput;
    private EditText codeInput;
    private TextView getCodeButton;
    private EditText passwordInput;
    private ImageView eyeButton;
    private CheckBox agreeCheckBox;
    private TextView agreementText;
    private Button registerButton;
    private TextView loginText;
    private TextView accountRegText;
    /**
     * Used only inside the click handler, so it can be set at any time before the user taps.
     */
    private LoginFormController listener;

    public void setListener(LoginFormController listener) {
        this.listener = listener;
    }

    public PhoneRegisterView(Context context) {
        super(context);
    }

    @Override
    public View createView() {
        rootView = LayoutUtil.inflate(context, "ftgame_login_phone_register");
        // getIdentifier gives 0 for a name it cannot find, and findViewById then finds no view. A
        // renamed resource therefore shows up as a null field here.
        phoneInput = rootView.findViewById(LayoutUtil.getIdByName("ftgame_login_preg_phone", "id", context));
        codeInput = rootView.findViewById(LayoutUtil.getIdByName("ftgame_login_preg_code", "id", context));
        getCodeButton = rootView.findViewById(LayoutUtil.getIdByName("ftgame_login_preg_getCode", "id", context));
        passwordInput = rootView.findViewById(LayoutUtil.getIdByName("ftgame_login_preg_pwd", "id", context));
        eyeButton = rootView.findViewById(LayoutUtil.getIdByName("ftgame_login_preg_eye", "id", context));
        agreeCheckBox = rootView.findViewById(LayoutUtil.getIdByName("ftgame_login_preg_agree", "id", context));
        agreementText = rootView.findViewById(LayoutUtil.getIdByName("ftgame_login_preg_agreement", "id", context));
        registerButton = rootView.findViewById(LayoutUtil.getIdByName("ftgame_login_preg_btn", "id", context));
        loginText = rootView.findViewById(LayoutUtil.getIdByName("ftgame_login_preg_login", "id", context));
        accountRegText = rootView.findViewById(LayoutUtil.getIdByName("ftgame_login_preg_accountReg", "id", context));

        AppUtils.applyThemeStyle(context, registerButton);
        // applyThemeStyle sets white text on any TextView, so this get-code text gets the same
        // look as the register button.
        AppUtils.applyThemeStyle(context, getCodeButton);

        return rootView;
    }

    @Override
    public void initListeners() {
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button itself goes to the controller together with the phone field.
                if (view == getCodeButton) {
                    listener.requestVerificationCode(phoneInput, getCodeButton);
                }
                if (view == eyeButton) {
                    listener.togglePasswordVisibility(eyeButton, passwordInput);
                }
                if (view == agreementText) {
                    BaseDialog agreement = new BaseDialog(context);
                    agreement.showPage(new UserAgreementView(context, agreement));
                }
                if (view == registerButton) {
                    // Watch the argument order: phone, then password, then code. This differs from
                    // the order of the fields on the page.
                    listener.submitRegister(phoneInput, passwordInput, codeInput, agreeCheckBox.isChecked());
                }
                // The two links only ask the controller to switch pages. The dialog that hosts the
                // pages does the switching.
                if (view == loginText) {
                    listener.openLoginPage();
                }
                if (view == accountRegText) {
                    listener.openRegisterPage();
                }
            }
        };

        // Only these six views get the handler. The phone, code and password fields and the
        // checkbox have none.
        getCodeButton.setOnClickListener(clickListener);
        eyeButton.setOnClickListener(clickListener);
        agreementText.setOnClickListener(clickListener);
        registerButton.setOnClickListener(clickListener);
        loginText.setOnClickListener(clickListener);
        accountRegText.setOnClickListener(clickListener);
    }
}
