/*
 * Connects the FTGameSDK account flows to QuickSDK's listeners. When login or logout succeeds in
 * the channel SDK, the channel, app id and login token are packed into one token string.
 * loginSuccessed or switchAccountSuccessed stores that string in userInfo and sends it through
 * Connect for a server login. The server result is passed to the login or switch-account notifier,
 * and its age and real-name flags go to ExtendAdapter. The loggedIn flag, raised by each
 * successful login or switch, makes the next non-create setGameRoleInfo call report entering the
 * game instead of a level-up.
 */
package com.quicksdk.apiadapter.fengteng;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.ft.sdk.msdk.FTGameSDK;
import com.ft.sdk.msdk.api.callback.FTResultListener;
import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.IUserAdapter;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.ex.ExNode;
import com.quicksdk.net.Connect;
import com.quicksdk.notifier.LoginNotifier;

import java.util.HashMap;

public class UserAdapter implements IUserAdapter {
	String logTag = ActivityAdapter.logTag;
	/**
	 * Stays null until a channel login or switch succeeds, is replaced on each success, and is
	 * reset to null by logoutSuccessed, so getUserInfo returns null before login.
	 */
	UserInfo userInfo = null;

	/**
	 * The holder class is loaded on first access, which creates the single shared instance without
	 * explicit locking.
	 */
	public static UserAdapter getInstance() {
		return AdapterHolder.instance;
	}

	private static class AdapterHolder {
		static UserAdapter instance = new UserAdapter();
	}

	@Override
	public UserInfo getUserInfo(Activity activity) {
		return userInfo;
	}

	@Override
	public void login(final Activity activity) {
		Log.d(logTag, "login");
		try {
			FTGameSDK.getInstance().login(activity, new FTResultListener() {
				@Override
				public void onSuccess(Bundle bundle) {
					String access_token = bundle.getString("login_token");// Token
					String appid = bundle.getString("appid");
					String cchid = bundle.getString("cchid");// 渠道
		        	Log.d(logTag,"appid=======" + appid);
		        	Log.d(logTag,"cchid=======" + cchid);
		        	// For example, cchid "7", appid "100" and token "abc" give
		        	// "cchid=7&appid=100&access_token=abc". A missing bundle key shows up as
		        	// "null" in the string.
		        	String token = "cchid="+ cchid +"&appid="+ appid +"&access_token="+ access_token;
					// UID and user name are passed as empty strings, because the user given to
					// listeners is the one returned by Connect.
					loginSuccessed(activity, "", "", token);
				}
				
				@Override
				public void onFail(int status, String data) {
					// The status code is dropped, and only the text reaches the login notifier.
					loginFailed("登陆失败 ： "+data);
				}
			});
		} catch (Exception error) {
			// Exceptions thrown while starting the channel login are reported under the LOGIN node
			// and then routed to the Throwable overload.
			ExCollector.reportError(error, ExNode.LOGIN);
			loginFailed(error);
		}
	}

	public void loginCanceled() {
		Log.d(logTag, "login canceled");
		if (QuickSDK.getInstance().getLoginNotifier() != null) {
			QuickSDK.getInstance().getLoginNotifier().onCancel();
		}
	}

	public void loginFailed(String message) {
		Log.e(logTag, "login failed content：" + message);

		if (QuickSDK.getInstance().getLoginNotifier() != null) {
			// A null message is sent as an empty string, so the notifier never receives null text
			// from this overload.
			QuickSDK.getInstance().getLoginNotifier().onFailed((message == null) ? "" : message, "");
		}
	}

	public void loginFailed(Throwable error) {
		Log.e(logTag, "login failed");
		SdkAdapter.printThrowableInfo(error);

		if (QuickSDK.getInstance().getLoginNotifier() != null) {
			QuickSDK.getInstance().getLoginNotifier().onFailed(error.getMessage(), "");
		}
	}

	public void loginSuccessed(final Activity activity,final String uid,final String userName,final String token) {
		// The flag is set before the server result arrives and is read and cleared by
		// setGameRoleInfo.
		loggedIn = true;
		Log.d(logTag, "login successed");
		
		userInfo = new UserInfo();
		userInfo.setUID(uid);
		userInfo.setUserName(userName);
		userInfo.setToken(token);
		Connect.getInstance().login(activity, userInfo, new LoginNotifier() {
			public void onCancel() {
				if (QuickSDK.getInstance().getLoginNotifier() != null) {
					QuickSDK.getInstance().getLoginNotifier().onCancel();
				}
			}

			public void onFailed(final String message, final String trace) {
				if (QuickSDK.getInstance().getLoginNotifier() != null) {
					QuickSDK.getInstance().getLoginNotifier()
							.onFailed("登录失败:" + message, trace + "");
				}
			}

			public void onSuccess(final UserInfo loggedInUser) {
				Log.d(logTag, "loggedInUser.getUID()=======" + loggedInUser.getUID());
				Log.d(logTag, "loggedInUser.getUserName()=======" + loggedInUser.getUserName());
				// An empty user name falls back to the UID, so listeners get a non-empty name
				// whenever the UID is set.
				if (TextUtils.isEmpty(loggedInUser.getUserName())) {
					loggedInUser.setUserName(loggedInUser.getUID());
				}
				Log.d(logTag, "loggedInUser.getRealName()=======" + loggedInUser.getRealName());
				Log.d(logTag, "loggedInUser.getAge()=======" + loggedInUser.getAge());
				Log.d(logTag, "loggedInUser.getExtra()=======" + loggedInUser.getExtra());
				boolean isAdultChannel = false;
				int ageChannel = 0;
				// A real-name value of exactly "1" marks the channel as adult. Any other value, or
				// an empty one, leaves the flag false.
				if (!TextUtils.isEmpty(loggedInUser.getRealName())) {
					if (loggedInUser.getRealName().equals("1")) {
						isAdultChannel = true;
					}
				}
				// An age value of exactly "1" maps to 18, so ageChannel is 18 and age becomes
				// "18". Otherwise they are 0 and "0".
				if (!TextUtils.isEmpty(loggedInUser.getAge())) {
					if (loggedInUser.getAge().equals("1")) {
						ageChannel = 18;
					}
				}
				String age = "0";
				if (ageChannel >= 18) {
					age = "18";
				}
				// Age and real name are written to the stored userInfo, while loggedInUser is the object
				// forwarded to the listener.
				userInfo.setAge(age);// 0或者18
				userInfo.setRealName(loggedInUser.getRealName());
				// ExtendAdapter receives the flags on every successful server login, which
				// overwrites the values from any earlier account.
				ExtendAdapter.getInstance().setAdultChannel(isAdultChannel);
				ExtendAdapter.getInstance().setAgeChannel(ageChannel);

				if (QuickSDK.getInstance().getLoginNotifier() != null) {
					QuickSDK.getInstance().getLoginNotifier().onSuccess(loggedInUser);
				}
			}
		});
	}

	@Override
	public void logout(final Activity activity) {
		Log.d(logTag, "logout");
		try {			
			// The channel logout runs the account-change flow, so a success is treated as a switch
			// and is reported to the switch-account notifier.
			FTGameSDK.getInstance().changeAccount(activity, new FTResultListener() {
				@Override
				public void onSuccess(Bundle bundle) {
					String access_token = bundle.getString("login_token");// Token
					String appid = bundle.getString("appid");
					String cchid = bundle.getString("cchid");// 渠道
		        	Log.d(logTag,"appid=======" + appid);
		        	Log.d(logTag,"cchid=======" + cchid);
		        	String token = "cchid="+ cchid +"&appid="+ appid +"&access_token="+ access_token;
					switchAccountSuccessed(activity, "", "", token);
				}
				
				@Override
				public void onFail(int status, String data) {
					// A failure goes to the switch-account notifier, as the success does.
					Log.d(logTag, "切换账号失败 ： "+data);
					switchAccountFailed("切换账号失败 ： "+data);
				}
			});
		} catch (Exception error) {
			// Exceptions thrown while starting the change are reported under the LOGOUT node and
			// are sent to the logout notifier, not the switch-account one.
			ExCollector.reportError(error, ExNode.LOGOUT);
			logoutFailed(error);
		}
	}

	public void logoutFailed(String message) {
		Log.e(logTag, "logout failed content：" + message);

		if (QuickSDK.getInstance().getLogoutNotifier() != null) {
			QuickSDK.getInstance().getLogoutNotifier().onFailed((message == null) ? "" : message, "");
		}
	}

	public void logoutFailed(Throwable error) {
		Log.e(logTag, "logout failed");
		SdkAdapter.printThrowableInfo(error);

		if (QuickSDK.getInstance().getLogoutNotifier() != null) {
			QuickSDK.getInstance().getLogoutNotifier().onFailed(error.getMessage(), "");
		}
	}

	public void logoutSuccessed() {
		Log.d(logTag, "logout successed");
		// Clearing userInfo makes getUserInfo return null until the next login.
		userInfo=null;
		if (QuickSDK.getInstance().getLogoutNotifier() != null) {
			QuickSDK.getInstance().getLogoutNotifier().onSuccess();
		}
	}

	@Override
	public void setGameRoleInfo(Activity activity, GameRoleInfo roleInfo, boolean isCreate) {
		Log.d(logTag, "setGameRoleInfo");
		// The raw role info is handed to CheckGameRoleInfo before the channel map is built.
		CheckGameRoleInfo.setGameRoleInfo(roleInfo);

		HashMap<String, String> dataMap = new HashMap<String, String>();
		dataMap.put("roleId", roleInfo.getGameRoleID());// Role ID
		dataMap.put("roleName", roleInfo.getGameRoleName());// Role Name
		dataMap.put("roleLevel", roleInfo.getGameRoleLevel());// Role Level
		dataMap.put("serverId", roleInfo.getServerID());// Game Server ID
		dataMap.put("serverName", roleInfo.getServerName());// Server Name
		// Empty balance and VIP values default to "0", and an empty guild name defaults to "无".
		dataMap.put("balance", !TextUtils.isEmpty(roleInfo.getGameBalance()) ? roleInfo.getGameBalance() : "0");// Balance
		dataMap.put("vip", !TextUtils.isEmpty(roleInfo.getVipLevel()) ?  roleInfo.getVipLevel() : "0");// Vip Level
		dataMap.put("partyName", !TextUtils.isEmpty(roleInfo.getPartyName()) ?  roleInfo.getPartyName() : "无");// Guild Name
		dataMap.put("extra", "");
		dataMap.put("power", roleInfo.getGameRolePower());// Power
		dataMap.put("levels", "0");
		dataMap.put("role_revival", "0");

		// Role Creation Time
		if (!TextUtils.isEmpty(roleInfo.getRoleCreateTime())) {
			dataMap.put("timeCreate", roleInfo.getRoleCreateTime());
		} else {
			// With no creation time, the current time is used in whole seconds: 1234567890123 ms
			// becomes "1234567890".
			dataMap.put("timeCreate", (System.currentTimeMillis() / 1000) + "");
		}

		// Role Level Time
		dataMap.put("timeLevelUp", "-1");
		Log.d(logTag, "setGameRoleInfo "+dataMap.toString());
		// A create call always uses createRoleInfo. Otherwise, the first call after a login or
		// switch reports entering the game and clears the flag, and later calls are sent as
		// level-ups.
		if (isCreate) {
			FTGameSDK.getInstance().createRoleInfo(dataMap);
		} else {
			if (loggedIn) {
				loggedIn = false;
				FTGameSDK.getInstance().enterGameInfo(dataMap);
			} else {
				// Only level-ups replace the "-1" placeholder with the current time in seconds.
				dataMap.put("timeLevelUp", (System.currentTimeMillis() / 1000) + "");
				FTGameSDK.getInstance().upgradeRoleInfo(dataMap);
			}
		}
	}

	public void switchAccountCanceled() {
		Log.d(logTag, "switchAccount canceled");

		if (QuickSDK.getInstance().getSwitchAccountNotifier() != null) {
			QuickSDK.getInstance().getSwitchAccountNotifier().onCancel();
		}
	}

	public void switchAccountFailed(String message) {
		Log.e(logTag, "switchAccount failed content：" + message);

		if (QuickSDK.getInstance().getSwitchAccountNotifier() != null) {
			QuickSDK.getInstance().getSwitchAccountNotifier().onFailed((message == null) ? "" : message, "");
		}
	}

	/**
	 * True from a successful login or switch until the next non-create setGameRoleInfo call
	 * consumes it.
	 */
	boolean loggedIn;

	/**
	 * Follows the same steps as loginSuccessed, but every outcome of the server login is sent to
	 * the switch-account notifier.
	 */
	public void switchAccountSuccessed(final Activity activity,final String uid,final String userName,final String token) {
		loggedIn = true;
		Log.d(logTag, "switchAccount successed");
		
		userInfo = new UserInfo();
		userInfo.setUID(uid);
		userInfo.setUserName(userName);
		userInfo.setToken(token);
		Connect.getInstance().login(activity, userInfo, new LoginNotifier() {
			public void onCancel() {
				if (QuickSDK.getInstance().getSwitchAccountNotifier() != null) {
					QuickSDK.getInstance().getSwitchAccountNotifier().onCancel();
				}
			}

			public void onFailed(final String message, final String trace) {
				if (QuickSDK.getInstance().getSwitchAccountNotifier() != null) {
					QuickSDK.getInstance().getSwitchAccountNotifier()
							.onFailed("登录失败:" + message, trace + "");
				}
			}

			public void onSuccess(final UserInfo loggedInUser) {
				Log.d(logTag, "loggedInUser.getUID()=======" + loggedInUser.getUID());
				Log.d(logTag, "loggedInUser.getUserName()=======" + loggedInUser.getUserName());
				if (TextUtils.isEmpty(loggedInUser.getUserName())) {
					loggedInUser.setUserName(loggedInUser.getUID());
				}
				Log.d(logTag, "loggedInUser.getRealName()=======" + loggedInUser.getRealName());
				Log.d(logTag, "loggedInUser.getAge()=======" + loggedInUser.getAge());
				Log.d(logTag, "loggedInUser.getExtra()=======" + loggedInUser.getExtra());
				boolean isAdultChannel = false;
				int ageChannel = 0;
				if (!TextUtils.isEmpty(loggedInUser.getRealName())) {
					if (loggedInUser.getRealName().equals("1")) {
						isAdultChannel = true;
					}
				}
				if (!TextUtils.isEmpty(loggedInUser.getAge())) {
					if (loggedInUser.getAge().equals("1")) {
						ageChannel = 18;
					}
				}
				String age = "0";
				if (ageChannel >= 18) {
					age = "18";
				}
				// As in login, the age and real name are written to the stored userInfo, while the
				// server-returned user is forwarded to the notifier.
				userInfo.setAge(age);// 0或者18
				userInfo.setRealName(loggedInUser.getRealName());
				ExtendAdapter.getInstance().setAdultChannel(isAdultChannel);
				ExtendAdapter.getInstance().setAgeChannel(ageChannel);

				if (QuickSDK.getInstance().getSwitchAccountNotifier() != null) {
					QuickSDK.getInstance().getSwitchAccountNotifier()
							.onSuccess(loggedInUser);
				}
			}
		});
	}

}
