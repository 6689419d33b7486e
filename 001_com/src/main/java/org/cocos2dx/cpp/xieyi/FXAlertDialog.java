/*
 * Shows a non-cancelable dialog with a title, a body of spannable text whose link spans can be
 * tapped, and two buttons. The constructor finds the views, fills their text and wires the clicks,
 * in that order. Each button reports a boolean to the registered callback and then closes the
 * dialog.
 */
package org.cocos2dx.cpp.xieyi;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jwzcq.guopan.R;

public class FXAlertDialog extends Dialog {
    private Context context;
    private Button btn_ok;
    private Button btn_cancel;
    private TextView tv_content;
    private TextView tv_title;
    private FXCallback fxCallback;
    private SpannableString spannableContent;

    private boolean isAgree = false;
    public FXAlertDialog(Context context,SpannableString spannableContent,boolean isAgree) {
        super(context, R.style.Theme_CustomDialog);
        // Back presses and outside taps cannot close the dialog, so only the two buttons end it.
        setCancelable(false);
        getWindow().getDecorView().setPadding(0,0,0,0);
        setContentView(com.sunyou.demo.R.layout.main_menu_animstyle);
        this.context = context;
        this.spannableContent = spannableContent;
        this.isAgree = isAgree;
        // Views must be found before initData and initEvent use them.
        initView();
        initData();
        initEvent();

    }
    /**
     * Must be called before any button is tapped, since both click handlers call fxCallback
     * directly.
     */
    public void setListener(FXCallback fxCallback){
        this.fxCallback = fxCallback;
    }
    private void initView() {
        btn_ok = findViewById(com.sunyou.demo.R.id.yq_logout);
        btn_cancel = findViewById(com.sunyou.demo.R.id.yq_loading);
        tv_content = findViewById(R.id.fx_tv_new_rule);
        tv_title = findViewById(com.sunyou.demo.R.id.yq_persional);
    }
    private void initData() {
        // When isAgree is false, the title and button labels are replaced with fixed text;
        // otherwise the layout's own text stays.
        if (!isAgree){
            tv_title.setText("温馨提示");
            btn_cancel.setText("取消授权");
            btn_ok.setText("我再想想");
        }
        tv_content.setText(spannableContent);
        // Lets a tap on a clickable span in the content run that span's handler.
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void initEvent() {
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The ok button reports true and the cancel button reports false.
                fxCallback.onResult(true);
                dismiss();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fxCallback.onResult(false);
                dismiss();
            }
        });
    }
}
