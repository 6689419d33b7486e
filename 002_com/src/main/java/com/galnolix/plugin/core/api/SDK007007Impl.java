/*
 * Implements the SDK007 operations as a lazily created singleton that remembers the game activity
 * and the callbacks passed in. initSDK runs a chain: game config first, then a permission check on
 * the UI thread, HTTP client setup, an init request whose fields are copied into GameSDKConstant,
 * and an order-tips request whose success finally reports onSuccess. The activity saved by initSDK
 * gates login, pay, exit, logout and the float view, which all run their work on the UI thread.
 * The stored login, logout and pay callbacks are exposed through getters.
 */
package com.galnolix.plugin.core.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.galnolix.plugin.core.cp.LogoutResult;
import com.galnolix.plugin.core.cp.UserResult;
import com.galnolix.plugin.core.data.InItResult;
import com.galnolix.plugin.core.data.OrderTipsResult;
import com.galnolix.plugin.core.lib.constant.ApiConstant;
import com.galnolix.plugin.core.lib.constant.GameSDKConstant;
import com.galnolix.plugin.core.lib.floatView.FloatViewManager;
import com.galnolix.plugin.core.lib.game.JYTrackManager;
import com.galnolix.plugin.core.lib.game.RolePresenter;
import com.galnolix.plugin.core.lib.listener.OnExitListener;
import com.galnolix.plugin.core.lib.listener.OnInitListener;
import com.galnolix.plugin.core.lib.listener.OnLoginListener;
import com.galnolix.plugin.core.lib.listener.OnLogoutListener;
import com.galnolix.plugin.core.lib.listener.Wan91DialogListener;
import com.galnolix.plugin.core.lib.login.LoginPresenter;
import com.galnolix.plugin.core.lib.pay.JYWanPayPresenter;
import com.galnolix.plugin.core.lib.pay.PayCallback;
import com.galnolix.plugin.core.lib.utils.JYGameConfig;
import com.galnolix.plugin.core.lib.utils.Log91;
import com.galnolix.plugin.core.lib.utils.ToastUtil;
import com.galnolix.plugin.core.net.CustomLoggerInterceptor;
import com.galnolix.plugin.core.net.JsonCallback;
import com.galnolix.plugin.core.net.NetApi;
import com.galnolix.plugin.easypermissions.PermissionsManager;
import com.galnolix.plugin.libs.event.bean.ActivityLife;
import com.galnolix.plugin.windows.JYWanExitDialog;
import com.suny.libs.net.OkHttpUtils;
import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * SDK 接口实现类
 */

public class SDK007007Impl extends SDK007 {
    private static final String TAG = "YTSSDK";
    private static SDK007007Impl instance = null;
    private Activity mContext;
    private OnLoginListener mLoginCallback;
    private OnLogoutListener mOnLogoutListener;
    private PayCallback mPayCallback;
    private OnInitListener mOnInitListener;
    private Context mApplicationContext; // 全局上下文
    private Application mApplication;
    private Intent mIntent;
    public final static int perRequestCode = 106;

    private SDK007007Impl() {

    }

    public static SDK007007Impl getInstance() {
        if (instance == null) {
            synchronized (SDK007007Impl.class) {
                if (instance == null) {
                    instance = new SDK007007Impl();
                }
            }
        }
        return instance;
    }

    @Override
    public void init(Application application) {
        // Must precede setCPMainActivity, which builds intents from this application context.
        this.mApplicationContext = application.getApplicationContext();
        this.mApplication = application;
    }

    @Override
    public void initSDK(final Activity context, final OnInitListener listener) {
        // The listener and activity are stored before any request starts, because the nested
        // callbacks read these fields rather than the parameters.
        this.mOnInitListener = listener;
        this.mContext = context;

        JYGameConfig.initGameConfig(context, new OnInitListener() {
            @Override
            public void onSuccess() {
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        detectionPermission(context);
                    }
                });

                initOkhttp3();

                NetApi.init(new JsonCallback<InItResult>() {
                    @Override
                    public void onError(Exception e) {
                        // An init request error is shown as a toast and reported as onFail with
                        // the same message.
                        ToastUtil.makeText(mContext, e.getMessage());
                        mOnInitListener.onFail(e.getMessage());
                    }

                    @Override
                    public void onResponse(InItResult inItResult) {
                        // initAPI also receives the init listener. Each switch below is on only
                        // when the server sends exactly 1; 0, 2 or any other value turns it off.
                        ApiConstant.initAPI(inItResult, mOnInitListener);
                        //是否需要实名登记
                        GameSDKConstant.isCertificate = inItResult.getReal_name_auth() == 1;
                        //注册账号是否需要绑定手机号
                        GameSDKConstant.isForceBindPhone = inItResult.getBind_phone() == 1;
                        //是否开启公告开关
                        GameSDKConstant.NoticeSwitch = (inItResult.getNotice_switch() == 1);

                        GameSDKConstant.NOTICE_NUMS = (inItResult.getNotice_nums() == 1);
                        //公告链接
                        GameSDKConstant.NoticeUrl = inItResult.getNotice_url();
                        //活动公告
                        GameSDKConstant.ACTIVITY_NOTICE = inItResult.getActivity_notice();
                        GameSDKConstant.SMALL_TIP = inItResult.getSmall_tip();
                        GameSDKConstant.GAME_NAME = inItResult.getGame_name();
                        GameSDKConstant.app_download_url = inItResult.getApp_download_url();
                        GameSDKConstant.is_low_game = inItResult.getIs_low_game();
                        NetApi.orderTips(new JsonCallback<OrderTipsResult>() {

                            @Override
                            public void onResponse(OrderTipsResult orderTipsResult) {
                                // Each tip loses a trailing newline, e.g. "Use coupon\n" becomes
                                // "Use coupon"; WELFARE_TIPS and TIPS both come from getTips.
                                // onSuccess is reported only here, before activation tracking
                                // starts.
                                GameSDKConstant.COUPIN_TIPS = orderTipsResult.getCoupon_tips().replaceAll("\\n$","");
                                GameSDKConstant.WELFARE_TIPS = orderTipsResult.getTips().replaceAll("\\n$","");
                                GameSDKConstant.TIPS = orderTipsResult.getTips().replaceAll("\\n$","");
                                mOnInitListener.onSuccess();
                                JYTrackManager.initActivation(mContext);
                            }

                            // A failure here fails the init, as a failed init request does.
                            @Override
                            public void onError(Exception e) {
                                mOnInitListener.onFail(e.getMessage());
                            }
                        });
                    }
                });
            }

            @Override
            public void onFail(String msg) {
                // A game config failure skips permissions, client setup and both requests.
                mOnInitListener.onFail(msg);
            }
        });
    }

    @Override
    public void login(OnLoginListener loginCallback) {
        // The callback is stored before the in-progress check, so a rejected repeat call still
        // replaces the listener. The isLogining guard is cleared by getLoginCallback.
        this.mLoginCallback = loginCallback;
        if (GameSDKConstant.isLogining) {
            Log91.d("正在进行登录，不可以重复调用");
            return;
        }
        // Before initSDK there is no activity, so a -1 result is sent through CPCallback instead
        // of starting the login flow.
        if (mContext == null) {
            // 返回错误，explain: 未初始化
            UserResult userResult = new UserResult();
            userResult.setResultCode(-1);
            userResult.setResultMsg("请先进行initSDK");
            CPCallback.onLoginCallback(userResult);
            return;
        }
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoginPresenter.instance().doLogin(mContext);
            }
        });

    }


    @Override
    public void pay(final Map<String, String> payInfos, PayCallback payCallback) {

        this.mPayCallback = payCallback;
        // Paying needs both an initialized activity and a logged-in user; otherwise the failure is
        // reported synchronously on the caller's thread with code -1.
        if (mContext == null || !GameSDKConstant.isLogin) {
            // 错误，explain: 未初始化或未登录
            payCallback.onFailure(-1, "请先进行初始化或登录");
            return;
        }
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Pay runs on the UI thread with the same saved activity that getActivity returns.
                JYWanPayPresenter.doPay(getActivity(), payInfos);
            }
        });
    }

    @Override
    public void exit(final OnExitListener exitListener) {
        // Before initSDK this returns without calling the listener.
        if (mContext == null) {
            return;
        }
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final JYWanExitDialog exitDialog = new JYWanExitDialog(mContext);
                exitDialog.setCallBack(new Wan91DialogListener() {
                    @Override
                    public void ok() {
                        // Confirming notifies the listener before finishing the activity and
                        // ending the process with System.exit(0), since nothing runs after that
                        // call.
                        exitDialog.dismiss();
                        exitListener.onSuccess();
                        mContext.finish();
                        System.exit(0);
                    }

                    @Override
                    public void cancel(String text) {
                        // Cancelling reports onFail and leaves the process running.
                        exitListener.onFail("取消");
                    }
                });
                exitDialog.show();
            }
        });
    }

    @Override
    public void setOnLogoutListener(OnLogoutListener onLogoutListener) {
        this.mOnLogoutListener = onLogoutListener;
    }

    @Override
    public void logout() {
        // Logging out without an initialized activity or a logged-in user sends a -1 LogoutResult
        // through CPCallback.
        if (mContext == null || !GameSDKConstant.isLogin) {
            CPCallback.onLogoutListener(new LogoutResult(-1, "未登录"));
            return;
        }
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoginPresenter.instance().doLogout(mContext);
            }
        });

    }

    @Override
    public void setGameAccount(Map<String, String> userInfo) {
        RolePresenter.instance().setGameAccount(userInfo);
    }



    @Override
    public void roleCreate(Map<String, String> roleInfo) {
        RolePresenter.instance().createRole(roleInfo);
    }

    @Override
    public void setCPMainActivity(Class<?> activity) {
        Intent intent = new Intent(mApplicationContext, activity);
        // The intent is built from the application context, which has no task of its own, so
        // Android requires FLAG_ACTIVITY_NEW_TASK to start it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mIntent = intent;
    }

    @Override
    public void setCPMainActivity(String packageName) {
        // The target class is looked up in this app's own package, using the argument as the class
        // name.
        Intent intent = new Intent();
        // 包名  activity 的全路径
        intent.setClassName(mApplicationContext.getPackageName(), packageName);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mIntent = intent;
    }

    @Override
    public Intent getCPMainActivity() {
        return mIntent;
    }

    private boolean isGameMainActivity(Activity activity) {
        // True only for the exact activity instance saved by initSDK; false before init.
        return mContext != null && mContext == activity;
    }

    @Override
    public void onResume() {
        if (mContext == null) {
            return;
        }
        // Each resume shows the float view and posts ActivityLife(3) on the default EventBus; both
        // are skipped before initSDK.
        showFloat();
        EventBus.getDefault().post(new ActivityLife(3));
    }

    @Override
    public void onPause() {
        if (mContext == null) {
            return;
        }
        // Pausing hides the float view that onResume shows.
        hideFloat();
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public OnLoginListener getLoginCallback() {
        // Fetching the login callback also clears the in-progress flag, which lets login be called
        // again.
        GameSDKConstant.isLogining = false;
        return mLoginCallback;
    }

    public OnLogoutListener getOnLogoutListener() {
        return mOnLogoutListener;
    }

    public PayCallback getPayCallback() {
        return mPayCallback;
    }

    /**
     * 检测权限
     */
    private void detectionPermission(Activity activity) {
        // Permissions are requested only when PermissionsManager reports some as missing.
        if (!PermissionsManager.hasPermissions(activity)) {
            PermissionsManager.requestPermission(activity);
        }
    }

    /**
     * 显示悬浮按钮
     */
    private void showFloat() {
        // Posted to the activity's UI thread because view work must happen there; callers check
        // mContext first because this dereferences it.
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FloatViewManager.getInstance(mContext).show();
            }
        });
    }

    /**
     * 隐藏悬浮按钮
     */
    private void hideFloat() {
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FloatViewManager.getInstance(mContext).hide();
            }
        });
    }

    @Override
    public Context getContext() {
        // Returns the application context from init, not the activity; getActivity returns the one
        // from initSDK.
        return mApplicationContext;
    }

    @Override
    public Activity getActivity() {
        return mContext;
    }

    private void initOkhttp3() {
        // Any exception during setup is ignored, and initSDK carries on with its init request
        // regardless.
        try {
            CustomLoggerInterceptor interceptor = new CustomLoggerInterceptor(new CustomLoggerInterceptor.Logger() {
                @Override
                public void log(int level, String message) {
                    Log91.i("JsonCallback", message);

                }
            });

            interceptor.setLevel(CustomLoggerInterceptor.Level.BODY);

            // Connect, read and write time out after 15, 30 and 10 seconds; modern TLS, compatible
            // TLS and cleartext connections are all permitted.
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(15000L, TimeUnit.MILLISECONDS)
                    .readTimeout(30000L, TimeUnit.MILLISECONDS)
                    .writeTimeout(10000L, TimeUnit.MILLISECONDS)
                    .connectionSpecs(Arrays.asList(ConnectionSpec.MODERN_TLS,ConnectionSpec.COMPATIBLE_TLS, ConnectionSpec.CLEARTEXT));
            // Body-level logging is added only when debug is on at the moment initSDK runs, since
            // the client is built once per call.
            if (Log91.isDEBUG()) {
                builder.addInterceptor(interceptor);
            }
            OkHttpUtils.initClient(builder.build());
        } catch (Exception ignored) {

        }
    }
}
