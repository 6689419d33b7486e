/*
 * Demo screen that drives the FTGameSDK. onCreate initialises the SDK and registers switch-account
 * and back-to-login listeners, each lifecycle and result callback is forwarded to the SDK after
 * super, and each button in onClick maps to one SDK call. Results come back through
 * FTResultListener callbacks that write to statusView. Login and account change wait for the
 * initialized flag set by the init callback, and the token they return is kept in accessToken for
 * the pay request. Pressing back, like the exit button, asks the SDK to exit and ends the process
 * on success.
 */
package com.ft.sdk.demo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ft.gamesdk.m.demo.kk.R;
import com.ft.sdk.msdk.FTGameSDK;
import com.ft.sdk.msdk.api.callback.FTResultListener;
import com.ft.sdk.msdk.model.pay.MPayInfo;
import com.ft.sdk.msdk.module.init.GetGameConfig;

import java.util.HashMap;

public class MainActivity extends Activity  implements View.OnClickListener{
	private String appId = "YOUR_APP_ID";
    /**
     * Starts empty and is overwritten by each successful login or account change; a pay request
     * made before either sends the empty string.
     */
    String accessToken = "";
    TextView statusView;
    /**
     * Set only by the init success callback; guards login and changeAccount, while the other
     * buttons do not check it.
     */
    boolean initialized = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ftgame_demo_main);


		findViewById(R.id.loginBtn).setOnClickListener(this);
		findViewById(R.id.changeAccountBtn).setOnClickListener(this);
		findViewById(R.id.payBtn).setOnClickListener(this);
		findViewById(R.id.showExit).setOnClickListener(this);
		findViewById(R.id.creatRoleBtn).setOnClickListener(this);
		findViewById(R.id.submitDataBtn).setOnClickListener(this);
		findViewById(R.id.upgradeDataBtn).setOnClickListener(this);
		findViewById(R.id.getappconfigBtn).setOnClickListener(this);
		findViewById(R.id.showSQWebBtn).setOnClickListener(this);
		findViewById(R.id.fixNameDataBtn).setOnClickListener(this);

        // Assigned before the SDK calls below because their listeners write to it and may run at
        // any point after registration.
        statusView = (TextView)findViewById(R.id.demo_toast);

        // Failure leaves initialized false, so the login and change-account buttons keep showing
        // the not-ready message.
        FTGameSDK.getInstance().initSDK(this, appId, new FTResultListener() {
			@Override
			public void onSuccess(Bundle bundle) {
                statusView.setText("初始化成功");
                initialized = true;
			}

			@Override
			public void onFail(int code, String msg) {
                statusView.setText("初始化失败：" + msg);
			}
		});

        // Unlike the change-account button path, this listener shows the new token but does not
        // store it in accessToken, so later payments keep the previous token.
        FTGameSDK.getInstance().setSwitchAccountListener( new FTResultListener() {
            @Override
            public void onSuccess(Bundle bundle) {
                statusView.setText("悬浮窗切换账号成功:\n\n token:\n" + bundle.getString("login_token")
                        + "\n\n appid:" + bundle.getString("appid")
                        + "\n\n cchid:" + bundle.getString("cchid"));
            }

            @Override
            public void onFail(int code, String msg) {
                statusView.setText("悬浮窗切换账号失败 " + msg);
            }
        });

        // Only updates the status text on either outcome.
        FTGameSDK.getInstance().setBackToLoginListener(new FTResultListener(){

            @Override
            public void onSuccess(Bundle bundle) {
                statusView.setText("重制游戏状态，回到登陆界面，调用切换账号接口");
            }

            @Override
            public void onFail(int code, String msg) {
                statusView.setText("不作处理");
            }
        });
    }
    /**
     * Each lifecycle hook calls super first and then the SDK method of the same name, so the SDK
     * sees the same sequence of events as the activity.
     */
    @Override
    protected void onStart() {
        super.onStart();
        FTGameSDK.getInstance().onStart();
    }

    @Override
    protected void onRestart() {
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
    protected void onStop() {
        super.onStop();
        FTGameSDK.getInstance().onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        FTGameSDK.getInstance().onDestroy();
    }

    /**
     * Passed through unchanged so any request the SDK started can receive its result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        FTGameSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        FTGameSDK.getInstance().onNewIntent(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        FTGameSDK.getInstance().onRequestPermissionsResult(requestCode,permissions,grantResults);
    }

    @Override
	public void onClick(View view) {
		// Ids without a branch below fall through and do nothing.
		final int vId = view.getId();
		if (vId == R.id.loginBtn) {
            // Returns early rather than calling login, so the SDK is not asked to log in before
            // its init callback succeeded.
            if (!initialized) {
                statusView.setText("初始化未完成！");
                return;
            }
            FTGameSDK.getInstance().login(this, new FTResultListener() {
                @Override
                public void onSuccess(Bundle bundle) {
                    statusView.setText("登陆成功:\n\n token:\n" + bundle.getString("login_token")
		                    + "\n\n appid:" + bundle.getString("appid")
		                    + "\n\n cchid:" + bundle.getString("cchid"));
                    // Stored for the pay branch, which copies it into MPayInfo.
                    accessToken = bundle.getString("login_token");

                }

                @Override
                public void onFail(int errCode, String errMsg) {
                	statusView.setText("登陆失败 ： " + errMsg);
                }
            });
		}else if (vId == R.id.changeAccountBtn) {
            if (!initialized) {
                statusView.setText("初始化未完成！");
                return;
            }
             // Same token handling as login; a successful switch replaces accessToken.
             FTGameSDK.getInstance().changeAccount(this, new FTResultListener() {
                 @Override
                 public void onSuccess(Bundle bundle) {
                     statusView.setText("主动切换账号成功:\n\n token:\n" + bundle.getString("login_token")
                             + "\n\n appid:" + bundle.getString("appid")
                             + "\n\n cchid:" + bundle.getString("cchid"));
                     accessToken = bundle.getString("login_token");
                 }

                 @Override
                 public void onFail(int code, String msg) {
                     statusView.setText("切换账号失败 ： " + msg);
                 }
             });
		}else if (vId == R.id.payBtn) {
			// The order is built from fixed demo values except the order id and token; this branch
			// does not check initialized.
			MPayInfo payInfo = new MPayInfo();

			payInfo.setDmoney(0.01f);
			// Division runs before concatenation, so the id is the current time in whole seconds:
			// 12345678 ms gives 12345 and doid "oid12345". Two taps in the same second produce the
			// same id.
			String doid = "oid"+System.currentTimeMillis() / 1000;
			payInfo.setDoid(doid);

			payInfo.setDrid("1231");
			payInfo.setDrname("屎仔a");
			payInfo.setDrlevel(100);
			payInfo.setDsid("1");
			payInfo.setDsname("大宝剑");
			payInfo.setProductName("天国的鸡派");
            payInfo.setRoleType("垃圾");
            payInfo.setRoleGender("男");
			payInfo.setPartyId("1");
			payInfo.setPartyName("怪人协会");
			payInfo.setPartyRank("天梯100");
			payInfo.setProductNum(1);
			payInfo.setProductId("1");
			payInfo.setProductDesc("一块过期的鸡派");
			payInfo.setDext("啊啊啊啊");
			payInfo.setAccess_token(accessToken);
			FTGameSDK.getInstance().pay(this, payInfo, new FTResultListener() {
				@Override
				public void onSuccess(Bundle bundle) {
					statusView.setText("支付成功");
				}

				@Override
				public void onFail(int code, String msg) {
					statusView.setText("支付失败");
				}
			});
		}else if (vId == R.id.showExit) {
			// On success the whole process is ended with System.exit(0) instead of finish(); on
			// failure nothing happens and the activity stays open.
			FTGameSDK.getInstance().exit(this, new FTResultListener() {
				@Override
				public void onSuccess(Bundle bundle) {
                    System.exit(0);
				}

				@Override
				public void onFail(int code, String msg) {

				}
			});
		}else if (vId == R.id.creatRoleBtn) {
            // Role fields go as strings in a HashMap; numbers such as the level are turned into
            // strings by concatenating an empty string, so 1 + "" becomes "1".
            HashMap<String, String> roleInfo = new HashMap<String, String>();
            roleInfo.put("roleId", "100008");
            roleInfo.put("roleName", "大妈");
            roleInfo.put("roleLevel", 1 + "");//等级
            roleInfo.put("serverId", "001");//游戏区id
            roleInfo.put("serverName", "开天辟地");

            roleInfo.put("balance", "0");
            roleInfo.put("vip", "0");
            roleInfo.put("partyName", "无");//帮派名称
            roleInfo.put("extra", "");//扩展字段
            roleInfo.put("timeCreate", 1458542706+"");
            // Creation passes "-1" for the level-up time, while the enter-game, upgrade and rename
            // branches pass the creation timestamp string.
            roleInfo.put("timeLevelUp", "-1");

		    FTGameSDK.getInstance().createRoleInfo(roleInfo);
		}else if (vId == R.id.submitDataBtn) {
            // Same keys as role creation; only balance, vip, party name and level-up time differ.
            HashMap<String, String> roleInfo = new HashMap<String, String>();
            roleInfo.put("roleId", "100008");
            roleInfo.put("roleName", "大妈");
            roleInfo.put("roleLevel", 1 + "");//等级
            roleInfo.put("serverId", "001");//游戏区id
            roleInfo.put("serverName", "开天辟地");

            roleInfo.put("balance", "100");
            roleInfo.put("vip", "7");
            roleInfo.put("partyName", "葫芦娃家族");//帮派名称
            roleInfo.put("extra", "");//扩展字段
            roleInfo.put("timeCreate", 1458542706+"");
            roleInfo.put("timeLevelUp", 1458542706+"");

		    FTGameSDK.getInstance().enterGameInfo(roleInfo);
		}else if (vId == R.id.upgradeDataBtn) {
            // Differs from the enter-game data only in roleLevel, 188 instead of 1, reported
            // through upgradeRoleInfo.
            HashMap<String, String> roleInfo = new HashMap<String, String>();
            roleInfo.put("roleId", "100008");
            roleInfo.put("roleName", "大妈");
            roleInfo.put("roleLevel", 188 + "");//等级
            roleInfo.put("serverId", "001");//游戏区id
            roleInfo.put("serverName", "开天辟地");

            roleInfo.put("balance", "100");
            roleInfo.put("vip", "7");
            roleInfo.put("partyName", "葫芦娃家族");//帮派名称
            roleInfo.put("extra", "");//扩展字段
            roleInfo.put("timeCreate", 1458542706+"");
            roleInfo.put("timeLevelUp", 1458542706+"");
		    FTGameSDK.getInstance().upgradeRoleInfo(roleInfo);
		}else if (vId == R.id.fixNameDataBtn) {
            // Uses roleId 100009 and a non-empty extra, unlike the other three role branches,
            // which use 100008 and an empty extra.
            HashMap<String, String> roleInfo = new HashMap<String, String>();
            roleInfo.put("roleId", "100009");
            roleInfo.put("roleName", "大妈");
            roleInfo.put("roleLevel", 188 + "");//等级
            roleInfo.put("serverId", "001");//游戏区id
            roleInfo.put("serverName", "开天辟地");

            roleInfo.put("balance", "100");
            roleInfo.put("vip", "7");
            roleInfo.put("partyName", "葫芦娃家族");//帮派名称
            roleInfo.put("extra", "老豆");//扩展字段
            roleInfo.put("timeCreate", 1458542706+"");
            roleInfo.put("timeLevelUp", 1458542706+"");
		    FTGameSDK.getInstance().fixRoleNameInfo(roleInfo);
		}else if (vId == R.id.getappconfigBtn){//获取游戏配置
			// Reads the config synchronously and shows its appid and cchid in a long toast.
			GetGameConfig gameConfig = FTGameSDK.getInstance().getGameConfig();
			Toast.makeText(this, "appid:"+gameConfig.getAppid()+" \ncchid:"+gameConfig.getCchid(), Toast.LENGTH_LONG).show();
		}
	}


    //系统返回键事件监听
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // KEYCODE_BACK is consumed by returning true, so the default back behaviour does not run
        // and the SDK exit flow decides instead; all other keys go to the superclass.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                FTGameSDK.getInstance().exit(this, new FTResultListener() {
                    @Override
                    public void onSuccess(Bundle bundle) {
                        // Ends the process just like the exit button; a failed exit leaves the
                        // game running.
                        System.exit(0);
                    }

                    @Override
                    public void onFail(int code, String msg) {

                    }
                });
                result = true;
                break;
            default:
                result = super.onKeyDown(keyCode, event);
                break;
        }
        return result;
    }

}
