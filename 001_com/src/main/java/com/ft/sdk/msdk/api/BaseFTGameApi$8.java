package com.ft.sdk.msdk.api;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.ft.sdk.msdk.api.callback.FTResultListener;
import com.ft.sdk.msdk.model.login.LoginDataConfig;

class BaseFTGameApi$8 implements Runnable {

    final /* synthetic */ BaseFTGameApi this$0;

    final /* synthetic */ FTResultListener val$callback;

    BaseFTGameApi$8(BaseFTGameApi baseFTGameAcAPI, FTResultListener ftResultListener) {
        this.this$0 = baseFTGameAcAPI;
        val$callback = ftResultListener;
    }

    /**
     * Exit confirmation that back or an outside tap cannot dismiss. Confirm clears the saved login
     * token, then reports success with an empty Bundle. Cancel only dismisses, and the callback is
     * never called.
     */
    public void run() {
        new AlertDialog.Builder(this$0.context, 3).setMessage("您确定退出游戏吗？").setCancelable(false).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                LoginDataConfig.setLoginToken(this$0.context, "");
                val$callback.onSuccess(new Bundle());
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        }).show();
    }
}
