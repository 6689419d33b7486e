/*
 * Bridges a host app to the SDK007 core. launch stores the activity, reads host-supplied
 * parameters and the SDKInterface callback, then starts SDK initialization and registers a logout
 * listener. Results of init, login, logout, exit and pay all flow back through the single
 * sdkInterface held by the shared instance, so launch must run before the calls that report back.
 * After the core init succeeds, a second init request decides whether to download an SDK update or
 * report success. The remaining methods forward game calls and lifecycle events to SDK007.
 */
package com.galnolix.plugin.api;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.galnolix.plugin.bridge.HostObservable;
import com.galnolix.plugin.bridge.LaunchParameter;
import com.galnolix.plugin.bridge.SDKInterface;
import com.galnolix.plugin.core.api.SDK007;
import com.galnolix.plugin.core.cp.LogoutResult;
import com.galnolix.plugin.core.cp.UserResult;
import com.galnolix.plugin.core.data.InItResult;
import com.galnolix.plugin.core.data.SDKUpdate;
import com.galnolix.plugin.core.download.SDKGameConfig007;
import com.galnolix.plugin.core.download.SDKUpdateHelper;
import com.galnolix.plugin.core.lib.constant.ApiConstant;
import com.galnolix.plugin.core.lib.listener.OnExitListener;
import com.galnolix.plugin.core.lib.listener.OnInitListener;
import com.galnolix.plugin.core.lib.listener.OnLoginListener;
import com.galnolix.plugin.core.lib.listener.OnLogoutListener;
import com.galnolix.plugin.core.lib.pay.PayCallback;
import com.galnolix.plugin.core.lib.utils.JYGameConfig;
import com.galnolix.plugin.core.lib.utils.Log91;
import com.galnolix.plugin.core.net.JsonCallback;
import com.galnolix.plugin.core.net.NetApi;

import java.util.Map;

public class SDK007Plugin {
    public static Activity activity;
    private static ClassLoader mClassLoader;
    private static SDK007Plugin instance;
    private SDKInterface sdkInterface;
    private Activity mActivity;
    /**
     * Becomes true once initSuccess has been reported, and false when the core init fails.
     */
    private boolean init = false;
    private SDK007Plugin() {
    }

    public static SDK007Plugin getInstance() {
        if (instance == null) {
            synchronized (SDK007Plugin.class) {
                if (instance == null) {
                    instance = new SDK007Plugin();
                }
            }
        }
        return instance;
    }

    private void setActivity(Activity mActivity) {
        this.mActivity = mActivity;
    }

    /**
     * Static but writes into instance, so launch must have assigned instance first. The inner try
     * lets a failing getSdkInterface be logged without skipping the parameter parsing that
     * follows.
     */
    private static void setOthers(final LaunchParameter parameter) {
        try {

            HostObservable observable = parameter.getHostObservable();
            ObservableUtils.getInstance().setEventObservable(null, observable);
            try {
                instance.sdkInterface = parameter.getSdkInterface();
            } catch (Throwable e) {
                Log91.i("SDKInterface 异常", e.getMessage());
            }

            String[] params = parameter.getParams();

            // Parameters are positional and read only when at least five are given: app id, agent
            // id, channel id, API base URL, then a debug switch that is on only for exactly "1"
            // (null or "0" turns it off). Fewer than five leaves JYGameConfig and ApiConstant
            // untouched.
            if (params != null && params.length >= 5) {
                JYGameConfig.appId = params[0];
                JYGameConfig.agentId = params[1];
                JYGameConfig.channelId = params[2];
                ApiConstant.setBaseUrl(params[3]);
                Log91.setDEBUG(TextUtils.equals(params[4], "1"));
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log91.i("setOthers", "获取其他参数异常");
        }
    }

    public void test(String s) {

    }

    /**
     * Returns the shared instance, or null if any Throwable escapes setup; the catch also clears
     * instance, so a later getInstance builds a fresh one. The init outcome arrives later through
     * sdkInterface, not through this return value.
     */
    public static SDK007Plugin launch(LaunchParameter parameter) {

        try {
            instance = getInstance();
            activity = parameter.getActivity();
            instance.setActivity(parameter.getActivity());

            setOthers(parameter);

            Log91.i("007 插件启动完成:");

            SDK007.getInstance().init(parameter.getActivity().getApplication());
            SDK007.getInstance().initSDK(activity,new OnInitListener() {
                @Override
                public void onSuccess() {
                    // After the core init succeeds, this second init request only checks for an
                    // SDK update; its failure still counts as a successful init.
                    SDKGameConfig007.initGameConfig(parameter.getActivity(),null);
                    NetApi.init(new JsonCallback<InItResult>() {
                        @Override
                        public void onError(Exception e) {
                            instance.init = true;
                            instance.sdkInterface.initSuccess();
                        }

                        @Override
                        public void onResponse(InItResult inItResult) {
                            SDKUpdate sdkUpdate = inItResult.getGame_source_info();
                            if (sdkUpdate != null){
                                int gameVerionCode = sdkUpdate.getSdk_version();
                                // An update is downloaded only when sdk_version is above 100 and
                                // newer than app_new_version, e.g. 130 against 125; in that path
                                // init stays false and initSuccess is not called here. Values of
                                // 90, or 125 against 125, report success instead.
                                if (gameVerionCode > 100 && gameVerionCode>SDKGameConfig007.app_new_version){
                                    SDKUpdateHelper.downLoad(parameter.getActivity(),sdkUpdate);
                                }else {
                                    instance.init = true;
                                    instance.sdkInterface.initSuccess();
                                }
                            }else {
                                instance.init = true;
                                instance.sdkInterface.initSuccess();
                            }
                        }
                    });

                }

                @Override
                public void onFail(String msg) {
                    // Core init failure is reported to the host through initFail; the message
                    // itself is only logged.
                    instance.init = false;
                    Log91.i("dat 初始化失败:"+msg);
                    instance.sdkInterface.initFail();

                }
            });
            // Logout results from the core are passed to the host as a code and a message.
            SDK007.getInstance().setOnLogoutListener(new OnLogoutListener() {

                @Override
                public void onLogoutResult(LogoutResult res) {
                    instance.sdkInterface.logoutResult(res.getCode(),res.getResultMsg());
                }
            });

        } catch (Throwable e) {
            e.printStackTrace();
            instance = null;
            Log91.i("插件启动异常:",  e.getMessage());
        }
        return instance;
    }

    public void loginSDK() {
        SDK007.getInstance().login(new OnLoginListener() {
            @Override
            public void onFinish(UserResult userResult) {
                // Only result codes -1 and 1 reach the host; any other code produces no
                // loginResult call. On success the user data travels in a Bundle with keys
                // prefixed plugin_.
                int resultCode = userResult.getResultCode();
                switch (resultCode) {
                    case -1:
                        sdkInterface.loginResult(-1,"登录失败",null);
                        break;
                    case 1:
                        Bundle bundle = new Bundle();
                        bundle.putString("plugin_userId",userResult.getUserId());
                        bundle.putString("plugin_token",userResult.getToken());
                        bundle.putString("plugin_auth",userResult.getAuth());
                        bundle.putString("plugin_timeStamp",userResult.getTimeStamp());
                        bundle.putInt("plugin_ageStatus",userResult.getAgeStatus());
                        bundle.putString("plugin_birthday",userResult.getBirthday());
                        bundle.putString("plugin_extra_param",userResult.getExtra_param());
                        sdkInterface.loginResult(1,"登录成功",bundle);
                        break;

                }
            }
        });
    }

    public void logout() {
        SDK007.getInstance().logout();
    }

    public void exit() {
        // Maps the core exit outcome to exitResult 1 for confirmed and -1 for cancelled or failed.
        SDK007.getInstance().exit(new OnExitListener() {
            @Override
            public void onSuccess() {
                sdkInterface.exitResult(1);
            }

            @Override
            public void onFail(String msg) {
                sdkInterface.exitResult(-1);
            }
        });
    }

    public void roleCreate(Map<String,String> map) {
        SDK007.getInstance().roleCreate(map);
    }

    public void setGameAccount(Map<String,String> map) {
        SDK007.getInstance().setGameAccount(map);
    }

    /**
     * 调用支付接口
     */
    public void doPay(Map<String,String> map) {
        // Success is reported as code 1 with the core's Bundle; failure keeps the core's code and
        // message and passes a null Bundle.
        SDK007.getInstance().pay(map, new PayCallback() {
            @Override
            public void onSuccess(Bundle bundle) {
                sdkInterface.payResult(1,"支付成功",bundle);
            }

            @Override
            public void onFailure(int code, String msg) {
                sdkInterface.payResult(code,msg,null);
            }
        });
    }

    /**
     * These lifecycle forwards ignore their Context argument and act on whatever activity the core
     * holds.
     */
    public void onResume(Context activity) {
        SDK007.getInstance().onResume();
    }

    public void onPause(Context activity) {
        SDK007.getInstance().onPause();
    }

    public void onStart(Context activity) {
        SDK007.getInstance().onStart();
    }

    public void onStop(Context activity) {
        SDK007.getInstance().onStop();
    }

    public void onDestroy(Context activity) {
        SDK007.getInstance().onDestroy();
    }

}
