/*
 * Demo activity that drives FTGameSDK. onCreate wires the buttons to onClick, starts SDK
 * initialisation with the app key and registers a back-to-login listener. Each lifecycle, result
 * and permission callback calls super and then forwards the same event to the SDK singleton. Login
 * and account switching are refused until the init callback has set isInitSuccess, while the other
 * buttons call the SDK directly. Every FTResultListener here only writes status text into
 * textView, except the exit flows, which end the process on success.
 */
package com.ft.demo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ft.sdk.msdk.FTGameSDK;
import com.ft.sdk.msdk.api.callback.FTResultListener;
import com.ft.sdk.msdk.model.pay.MPayInfo;
import com.ft.sdk.msdk.module.init.GetGameConfig;
import com.sunyou.demo.R;

import java.util.HashMap;

public class MainActivity extends Activity implements View.OnClickListener{
	
	private TextView textView;
	/**
	 * App key passed once to initSDK in onCreate.
	 */
	private String appkey = "YOUR_APP_KEY";
	/**
	 * Set only by the init success callback and never cleared. Login and changeAccount check it;
	 * pay, role reporting and config lookups do not.
	 */
	private boolean isInitSuccess = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ftgame_demo_main);
		findViewById(R.id.loginButon).setOnClickListener(this);
		findViewById(R.id.exchangeButton).setOnClickListener(this);
		findViewById(R.id.payAlipayButton).setOnClickListener(this);
		findViewById(R.id.payWeixinButton).setOnClickListener(this);
		findViewById(R.id.payHwButton).setOnClickListener(this);
		findViewById(R.id.updateRoleButton).setOnClickListener(this);
		findViewById(R.id.saveRoleButton).setOnClickListener(this);
		findViewById(R.id.getappconfigBtn).setOnClickListener(this);
		findViewById(R.id.userCenterBtn).setOnClickListener(this);
		findViewById(R.id.fixNameDataBtn).setOnClickListener(this);
		// Assigned before the SDK calls below because their listeners write their status into it.
		textView = (TextView)findViewById(R.id.demo_toast);
				
		// On success this sets the flag that unlocks login and account switching. On failure only
		// msg is shown and the flag stays false, so those buttons keep reporting that init is not
		// finished.
		FTGameSDK.getInstance().initSDK(this, appkey, new FTResultListener() {
			
			@Override
			public void onSuccess(Bundle bundle) {

				textView.setText("初始化成功");
				isInitSuccess = true;

			}
			
			@Override
			public void onFail(int code, String msg) {
				textView.setText("初始化失败："+msg);
			}
		});
		
		// Called when the SDK sends the player back to login. The text asks the game to reset its
		// state and call the account-switch interface; here both branches only update the status
		// text.
		FTGameSDK.getInstance().setBackToLoginListener(new FTResultListener() {
			
			@Override
			public void onSuccess(Bundle bundle) {
				textView.setText("重制游戏状态，回到登陆界面，调用切换账号接口");
			}
			
			@Override
			public void onFail(int code, String msg) {
				textView.setText("不作处理");
			}
		});
	}
	
	
	/**
	 * Each lifecycle override below calls super first and then forwards the same event to the SDK
	 * singleton.
	 */
	@Override
	protected void onStart(){
		super.onStart();
		FTGameSDK.getInstance().onStart();

	}
	
	@Override
	protected void onRestart(){
		super.onRestart();
		FTGameSDK.getInstance().onRestart();
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		FTGameSDK.getInstance().onResume();

	}
	
	@Override
	protected void onPause() {
		super.onPause();
		FTGameSDK.getInstance().onPause();
		
	}
	
	@Override
	protected void onStop(){
		super.onStop();
		FTGameSDK.getInstance().onStop();
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();

		FTGameSDK.getInstance().onDestroy();
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);

		// Passes all three values unchanged, so results for activities the SDK started can reach
		// it.
		FTGameSDK.getInstance().onActivityResult(requestCode, resultCode, data);
		
	}
	
	@Override
	protected void onNewIntent(Intent intent){
		super.onNewIntent(intent);
		FTGameSDK.getInstance().onNewIntent(intent);
		
	}
	
	/**
	 * The super call exists only from API 23, which the NewApi suppression covers. The permission
	 * results are then handed to the SDK.
	 */
	@SuppressLint("NewApi")
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		FTGameSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
	}


	@Override
	public void onClick(View v) {
		// Dispatches on the view id through an if/else chain; an id with no matching branch does
		// nothing.
		int viewId = v.getId();
		if (viewId == R.id.loginButon) {
			if (!isInitSuccess) {
				textView.setText("初始化未完成！");
			} else {
				FTGameSDK.getInstance().login(MainActivity.this, new FTResultListener() {

					@Override
					public void onSuccess(Bundle data) {
						// The login Bundle is read for login_token, appid and cchid. A missing key
						// makes getString return null, which the concatenation shows as "null".
						textView.setText("登陆成功:\n\n token:\n" + data.getString("login_token") + "\n\n appid:" + data.getString("appid") + "\n\n cchid:" + data.getString("cchid"));
					}

					@Override
					public void onFail(int code, String msg) {
						textView.setText("登陆失败 ： " + msg);
					}
				});
			}
		} else if (viewId == R.id.exchangeButton) {
			if (!isInitSuccess) {
				textView.setText("初始化未完成！");
			} else {
				FTGameSDK.getInstance().changeAccount(MainActivity.this, new FTResultListener() {

					@Override
					public void onSuccess(Bundle bundle) {
						textView.setText("主动切换账号成功:\n\n token:\n" + bundle.getString("login_token") + "\n\n appid:" + bundle.getString("appid") + "\n\n cchid:" + bundle.getString("cchid"));
					}

					@Override
					public void onFail(int code, String msg) {
						textView.setText("切换账号失败 ： " + msg);
					}
				});
			}
		} else if (viewId == R.id.payAlipayButton) {
			MPayInfo info = new MPayInfo();
			info.setDmoney(1f);
			// The order id uses epoch seconds. For example, 1458542706123 ms gives
			// "oid1458542706", so two taps within the same second produce the same id.
			info.setDoid("oid" + System.currentTimeMillis() / 1000);
			info.setDrid("1231");
			info.setDrname("屎仔");
			info.setDrlevel(100);
			info.setDsid("18");
			info.setDsname("大宝剑");
			info.setProductName("天国的鸡派");
			info.setRoleType("垃圾");
			info.setRoleGender("男");
			info.setPartyId("1112");
			info.setPartyName("怪人协会");
			info.setPartyRank("天梯100");
			info.setProductNum(1);
			info.setProductId("007");
			info.setProductDesc("一块过期的鸡派");
			info.setDext("啊啊啊啊");

			// The result only sets the status text; the failure code and msg are not shown.
			FTGameSDK.getInstance().pay(MainActivity.this, info, new FTResultListener() {

				@Override
				public void onSuccess(Bundle bundle) {
					textView.setText("支付成功");
				}

				@Override
				public void onFail(int code, String msg) {
					textView.setText("支付失败");
				}
			});
		} else if (viewId == R.id.payWeixinButton) {
			// Runs the same SDK exit flow as the back key. On success the process is ended with
			// System.exit(0); on failure nothing happens.
			FTGameSDK.getInstance().exit(MainActivity.this, new FTResultListener() {
				@Override
				public void onSuccess(Bundle bundle) {
					System.exit(0);
				}

				@Override
				public void onFail(int code, String msg) {

				}
			});
		} else if (viewId == R.id.payHwButton) {
			// Role data goes to the SDK as a map of strings, so numbers and times are also
			// Strings. In this createRoleInfo report timeLevelUp is "-1", while the later reports
			// set it equal to timeCreate.
			HashMap<String, String> infoMap = new HashMap<String, String>();
			infoMap.put("roleId", "100008");
			infoMap.put("roleName", "大妈");
			infoMap.put("roleLevel", "1");
			infoMap.put("serverId", "001");
			infoMap.put("serverName", "开天辟地");
			infoMap.put("balance", "0");
			infoMap.put("vip", "0");
			infoMap.put("partyName", "无");
			infoMap.put("extra", "");
			infoMap.put("timeCreate", "1458542706");
			infoMap.put("timeLevelUp", "-1");
			FTGameSDK.getInstance().createRoleInfo(infoMap);
		} else if (viewId == R.id.updateRoleButton) {
			// Same keys and role as the create report, with balance, vip, partyName and
			// timeLevelUp changed, sent through enterGameInfo.
			HashMap<String, String> infoMap = new HashMap<String, String>();
			infoMap.put("roleId", "100008");
			infoMap.put("roleName", "大妈");
			infoMap.put("roleLevel", "1");
			infoMap.put("serverId", "001");
			infoMap.put("serverName", "开天辟地");
			infoMap.put("balance", "100");
			infoMap.put("vip", "7");
			infoMap.put("partyName", "葫芦娃家族");
			infoMap.put("extra", "");
			infoMap.put("timeCreate", "1458542706");
			infoMap.put("timeLevelUp", "1458542706");
			FTGameSDK.getInstance().enterGameInfo(infoMap);
		} else if (viewId == R.id.saveRoleButton) {
			// Same data as the enter report with roleLevel raised to 188, sent through
			// upgradeRoleInfo.
			HashMap<String, String> infoMap = new HashMap<String, String>();
			infoMap.put("roleId", "100008");
			infoMap.put("roleName", "大妈");
			infoMap.put("roleLevel", "188");
			infoMap.put("serverId", "001");
			infoMap.put("serverName", "开天辟地");
			infoMap.put("balance", "100");
			infoMap.put("vip", "7");
			infoMap.put("partyName", "葫芦娃家族");
			infoMap.put("extra", "");
			infoMap.put("timeCreate", "1458542706");
			infoMap.put("timeLevelUp", "1458542706");
			FTGameSDK.getInstance().upgradeRoleInfo(infoMap);
		}else if (viewId==R.id.fixNameDataBtn){
			// Uses roleId 100009 and a non-empty extra, sent through fixRoleNameInfo.
			HashMap<String, String> infoMap = new HashMap<String, String>();
			infoMap.put("roleId", "100009");
			infoMap.put("roleName", "大妈");
			infoMap.put("roleLevel", "188");
			infoMap.put("serverId", "001");
			infoMap.put("serverName", "开天辟地");
			infoMap.put("balance", "100");
			infoMap.put("vip", "7");
			infoMap.put("partyName", "葫芦娃家族");
			infoMap.put("extra", "老豆");
			infoMap.put("timeCreate", "1458542706");
			infoMap.put("timeLevelUp", "1458542706");
			FTGameSDK.getInstance().fixRoleNameInfo(infoMap);
		} else if (viewId == R.id.getappconfigBtn) {
			// Reads the SDK's game config and shows its appid and cchid in a long Toast.
			GetGameConfig gameConfig = FTGameSDK.getInstance().getGameConfig();
			String appid = gameConfig.getAppid();
			String cchid = gameConfig.getCchid();
			String mdid = gameConfig.getMdid();
			Toast.makeText(MainActivity.this,
					"appid:" + appid + " \ncchid:" + cchid, Toast.LENGTH_LONG).show();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		
		// The back key is consumed by returning true and is not passed to super, so the default
		// back handling does not run. The game quits only if the SDK exit flow succeeds.
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			FTGameSDK.getInstance().exit(MainActivity.this, new FTResultListener() {
				
				@Override
				public void onSuccess(Bundle bundle) {
					System.exit(0);    //此处为立即退出游戏的方式
				}
				
				@Override
				public void onFail(int code, String msg) {
					
				}
			});
			return true;
		} else
			return super.onKeyDown(keyCode, event);
	}
}
