/*
 * Listener that reports the SDK init outcome in the given activity's status text and, on success
 * only, sets its initialized flag so login can proceed.
 */
package com.ft.sdk.demo;

import android.os.Bundle;

import com.ft.sdk.msdk.api.callback.FTResultListener;

class InitCallback implements FTResultListener {

	final MainActivity activity;

	InitCallback(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Bundle bundle) {
		this.activity.statusView.setText("初始化成功");
		this.activity.initialized = true;
	}

	@Override
	public void onFail(int code, String msg) {
		this.activity.statusView.setText("初始化失败：" + msg);
	}
}
