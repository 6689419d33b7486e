/*
 * Singleton wrapper around the TeaAgent analytics library. init turns it on only when
 * SDKConstant.TT_APPID is non-zero and a META-INF entry read through DataDecryptorV2 equals
 * "JRTT". Until then every other method does nothing. Once it is on, resume and pause forward
 * lifecycle events, and the two record methods pass registration and purchase events to
 * EventUtils.
 */
package com.ft.sdk.toutiao;

import android.content.Context;
import android.util.Log;

import com.ft.sdk.msdk.model.SDKConstant;
import com.ft.sdk.msdk.utils.ChannelUtils;
import com.ft.sdk.msdk.utils.DataDecryptorV2;
import com.ss.android.common.applog.TeaAgent;
import com.ss.android.common.applog.TeaConfigBuilder;
import com.ss.android.common.lib.EventUtils;

public class ToutiaoAgent {
	

	public static ToutiaoAgent instance = null;
	private boolean initialized = false;
	public static byte[] lock = new byte[0];
	
	/**
	 * Creates the instance lazily. The second null check inside the lock stops two threads that
	 * both saw null from each building one.
	 */
	public static ToutiaoAgent getInstance() {
		if(instance == null) {
			synchronized (lock) {
				if(instance == null) {
					instance = new ToutiaoAgent();
				}
			}
		}
		return instance;
	}
	
	public  void init(Context context) {
		int appid = SDKConstant.TT_APPID;
		String channel = ChannelUtils.getChannel(context);
		String appname = SDKConstant.TT_APPNAME;
		Log.w("toutiao", "flag = "+ DataDecryptorV2.readMetaInf(context, "META-INF/9IENP2B76U-", "JRTT"));
		//如果appid为0不处理。
		//判断标识是否为头条
		if(appid != 0 && "JRTT".equals(DataDecryptorV2.readMetaInf(context, "META-INF/9IENP2B76U-", "JRTT"))){
			// The flag is set before TeaAgent.init. onResume is called right after init, so the
			// first resume is reported without waiting for a later resume call.
			initialized = true;
			TeaAgent.init(TeaConfigBuilder.create(context).setAppName(appname).setChannel(channel).setAid(appid).createTeaConfig());
			Log.w("toutiao", "头条初始化：appid == " + appid + "，appname == " + appname + "，channel == " + channel);
			TeaAgent.onResume(context);
			Log.w("toutiao", "头条onResume");
		}
	}
	
	public void resume(Context context) {
		if(initialized) {
			TeaAgent.onResume(context);
			Log.w("toutiao", "头条onResume");
		}
	}
	
	public void pause(Context context) {
		if(initialized) {
			TeaAgent.onPause(context);
			Log.w("toutiao", "头条onPause");
		}
	}
	
	public void registerEvent(String way, boolean register) {
		if(initialized) {
			EventUtils.setRegister(way, register);
			Log.w("toutiao", "头条注册成功");
		}
	}

	public void recordPurchase(String transaction_id, String payment, String currency, int quantity, String product_id, String product_category, boolean first_buy, int money) {
		if(initialized) {
			EventUtils.setPurchase(transaction_id, payment, currency, quantity, product_id, product_category, first_buy, money);
			Log.w("toutiao", "头条充值成功 money：" + money);
		}
	}
}
