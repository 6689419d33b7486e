package org.cocos2dx.cpp.xieyi;

import android.app.Activity;
import android.os.Bundle;
import android.text.SpannableString;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Example of FXAlertDialog as a cocos game uses it: each button opens the dialog in one of its two
 * modes, and the text shows what FXCallback.onResult returned.
 */
public class FXAlertDialogExample extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        final TextView result = new TextView(this);
        result.setText("结果：无");
        page.addView(result);
        for (final boolean isAgree : new boolean[]{true, false}) {
            Button open = new Button(this);
            open.setText(isAgree ? "打开协议弹窗" : "打开温馨提示");
            open.setOnClickListener(v -> {
                FXAlertDialog dialog = new FXAlertDialog(this,
                        new SpannableString("请阅读并同意《用户协议》和《隐私政策》后开始游戏。"), isAgree);
                dialog.setListener(agreed -> result.setText("结果：" + agreed));
                dialog.show();
            });
            page.addView(open);
        }
        setContentView(page);
    }
}
