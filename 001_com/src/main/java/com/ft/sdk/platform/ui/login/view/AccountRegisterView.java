/*
 * Builds the account register page and hands each of its actions to the RegisterDialog given
 * through setListener. createView inflates the layout, finds each view by resource name, styles
 * the register button and asks the listener to fill in the account fields. initListeners then
 * routes the clicks of five views through one shared handler. setListener must come before
 * createView, because createView calls the listener at once.
 */
package com.ft.sdk.platform.ui.login.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ft.sdk.login.dialog.RegisterDialog;
import com.ft.sdk.msdk.utils.LayoutUtil;
import com.ft.sdk.msdk.utils.app.AppUtils;
import com.ft.sdk.platform.ui.base.dialog.BaseDialog;
import com.ft.sdk.platform.ui.base.view.page.BaseViewController;

/** The account register page: a suggested account comes filled in; links to login and phone register. */
public class AccountRegisterView extends BaseViewController {

    private View rootView;
    private EditText accountInput;
    private EditText passwordInput;
    private ImageView eyeButton;
    private CheckBox agreeCheckBox;
    private TextView agreementText;
    private Button registerButton;
    private TextView loginText;
    private TextView phoneRegText;
    /**
     * Used both while the view is built and on every click, so it must be set before createView.
     */
    private RegisterDialog listener;

    public void setListener(RegisterDialog listener) {
        this.listener = listener;
    }

    public AccountRegisterView(Context context) {
        super(context);
    }

    @Override
    public View createView() {
        rootView = LayoutUtil.inflate(context, "ftgame_login_register");
        // getIdentifier gives 0 for a name it cannot find, and findViewById then finds no view. A
        // renamed resource therefore shows up as a null field here.
        accountInput = rootView.findViewById(LayoutUtil.getIdByName("ftgame_login_reg_account", "id", context));
        passwordInput = rootView.findViewById(LayoutUtil.getIdByName("ftgame_login_reg_pwd", "id", context));
        eyeButton = rootView.findViewById(LayoutUtil.getIdByName("ftgame_login_reg_eye", "id", context));
        agreeCheckBox = rootView.findViewById(LayoutUtil.getIdByName("ftgame_login_reg_agree", "id", context));
        agreementText = rootView.findViewById(LayoutUtil.getIdByName("ftgame_login_reg_agreement", "id", context));
        registerButton = rootView.findViewById(LayoutUtil.getIdByName("ftgame_login_reg_btn", "id", context));
        loginText = rootView.findViewById(LayoutUtil.getIdByName("ftgame_login_reg_login", "id", context));
        phoneRegText = rootView.findViewById(LayoutUtil.getIdByName("ftgame_login_reg_phoneReg", "id", context));

        AppUtils.applyThemeStyle(context, registerButton);

        // The listener writes into these views itself, so they must be found before this call.
        listener.autoFillAccount(accountInput, passwordInput, eyeButton);

        return rootView;
    }

    @Override
    public void initListeners() {
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // These are separate ifs, not else-ifs. Each compares against a different view, so
                // only one branch runs per click.
                if (view == eyeButton) {
                    listener.togglePasswordVisibility(eyeButton, passwordInput);
                }
                if (view == agreementText) {
                    // Each tap makes a new dialog. The agreement page is given the dialog that
                    // shows it.
                    BaseDialog agreement = new BaseDialog(context);
                    agreement.showPage(new UserAgreementView(context, agreement));
                }
                if (view == registerButton) {
                    // The page does not check the agreement itself: only the box's state is
                    // passed, and the listener decides what an unchecked box means.
                    listener.register(accountInput, passwordInput, agreeCheckBox.isChecked());
                }
                if (view == loginText) {
                    listener.showLogin();
                }
                if (view == phoneRegText) {
                    listener.showPhoneLogin();
                }
            }
        };

        // Only these five views get the handler. The input fields and the checkbox have none.
        eyeButton.setOnClickListener(clickListener);
        agreementText.setOnClickListener(clickListener);
        registerButton.setOnClickListener(clickListener);
        loginText.setOnClickListener(clickListener);
        phoneRegText.setOnClickListener(clickListener);
    }
}
