/*
 * Adapts the Quick SDK channel to the Platform base class. It forwards Activity lifecycle events
 * and turns the game's login, logout, payment, role-report and exit calls into SDK calls on the
 * main thread. SDK outcomes go back through sdkInterface, with 1 for success and -1 for cancel or
 * failure. Setup runs in a fixed order: the constructor calls the SDK's onCreate, and init runs
 * only once phone-state and storage permissions are granted, whether they are found at once,
 * reported by the permission result or seen by a polling loop. init registers every notifier and
 * then starts the SDK with the code and key from an asset JSON file; successful SDK logins are
 * forwarded to the server through loginTo007. The isSwitchAccount flag, shared by the logout and
 * switch-account notifiers and by login and logout, makes the next login or logout call skip its
 * SDK call once.
 */
package com.galnolix.lib.channel.api;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;
import com.galnolix.lib.channel.bean.CchOrder;
import com.galnolix.lib.channel.core.Platform;
import com.galnolix.lib.utils.GsonUtil;
import com.galnolix.lib.utils.ToastUtil;
import com.galnolix.plugin.bridge.SDKInterface;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class SDKQuick extends Platform implements ActivityCompat.OnRequestPermissionsResultCallback {

    private static final String TAG = "007_quick";
    //切换账号标识
    private boolean isSwitchAccount = false;
    /**
     * Guards startHandler: the constructor can reach it from both the else branch and the catch
     * block, and this keeps it to at most one polling loop.
     */
    private boolean isCheckPermission = false;
    /**
     * Set at the start of init and never reset, so the notifiers are registered and the SDK init
     * is called once per instance, even when that attempt fails.
     */
    private boolean isInit = false;


    public SDKQuick(Context context, SDKInterface listener) {
        super(context, listener);
        // The context must be an Activity. It is cast here, outside the try, so any other Context
        // throws ClassCastException before the permissions are checked.
        Sdk.getInstance().onCreate((Activity) mContext);
        try {
            // With both permissions already granted, init runs at once. Otherwise the request
            // (code 1) and the polling loop can each lead to init once access is granted.
            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                Log.e(TAG, "有权限、直接进");
                init();
            } else {
                Log.e(TAG, "无权限申请");
                ActivityCompat.requestPermissions((Activity) mContext, new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                startHandler();
            }
        } catch (Exception e) {
            ActivityCompat.requestPermissions((Activity) mContext, new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            startHandler();
        }
    }

    /**
     * Starts the polling loop. Every later call returns at once, because isCheckPermission stays
     * true.
     */
    public void startHandler() {
        if (isCheckPermission) {
            return;
        }
        isCheckPermission = true;
        pollPermissions();
    }

    //每1秒去检查一下权限
    public void pollPermissions() {
        // Logs both permission states on each pass, where 0 is PERMISSION_GRANTED and -1 is
        // PERMISSION_DENIED.
        Log.e(TAG, "startHandler");
        Log.e(TAG, ContextCompat.checkSelfPermission((Activity) mContext, Manifest.permission.READ_PHONE_STATE) + "");
        Log.e(TAG, ContextCompat.checkSelfPermission((Activity) mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) + "");
        // The loop reposts itself every 1000 ms with no limit until both permissions are
        // granted, then calls init.
        if (ContextCompat.checkSelfPermission((Activity) mContext, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission((Activity) mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            init();
        } else {
            // new Handler() binds to the calling thread's Looper, so the first call must come from
            // a thread that has one. Every later pass then runs on that same thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    pollPermissions();
                }
            }, 1000);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.e(TAG, "onRequestPermissionsResult");
        // Only the first result decides, which is READ_PHONE_STATE in the request array; an
        // interrupted request has no results and counts as denied. The request code is not
        // checked. The polling loop started with the request also reaches init once both
        // permissions are granted; init runs only the first time.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            init();
        } else {
            Log.e(TAG, "无权限,无法运行!");
            ToastUtil.makeText(mContext, "无权限,无法运行!\n请手动设置文件存储权限!");
        }
    }

    /**
     * 上游SDK登录完成后与数字的服务器进行对接
     */
    public void loginToServer(String uid, String token, String code) {
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Builds a JSON string from the keys uid, token and channel_code and hands it to
                // loginTo007. The work is posted to the Activity's UI thread.
                HashMap<String, String> map = new HashMap<>();
                map.put("uid", uid);
                map.put("token", token);
                map.put("channel_code", code);
                String pdataLogin = GsonUtil.mapToJson(map);
                loginTo007(mContext, pdataLogin);
            }
        });
    }

    /**
     * Registers all six notifiers before Sdk init is called, so the init outcome and later
     * callbacks find a handler. It then reads the config asset and starts the SDK.
     */
    @Override
    public void init() {
        if (isInit) {
            return;
        }
        isInit = true;

        //初始化SDK
        Log.e(TAG, "quick-SDK初始化");
        //设置初始化回调
        QuickSDK.getInstance().setInitNotifier(new InitNotifier() {
            @Override
            public void onSuccess() {
                Log.e(TAG, "quick-SDK初始化成功");
                //延迟一秒钟再通知初始化成功
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        sdkInterface.initSuccess();
                    }
                }, 1000);
            }

            @Override
            public void onFailed(String code, String message) {
                //SDK初始化失败
                Log.e(TAG, "quick-SDK初始化失败");
                // Failure is reported at once, without the delay used for success, and the SDK's
                // code and message are not passed on.
                sdkInterface.initFail();
            }
        });

        //设置登录回调
        QuickSDK.getInstance().setLoginNotifier(new LoginNotifier() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                // Whatever channel type the SDK reports is turned into its string form by
                // concatenation and sent as channel_code, together with the SDK's uid and token.
                loginToServer(userInfo.getUID(), userInfo.getToken(), Extend.getInstance().getChannelType()+"");
            }

            @Override
            public void onCancel() {
                // Cancel and failure both report -1 with an empty Bundle; the SDK's code and
                // message are dropped.
                sdkInterface.loginResult(-1, "登录取消", new Bundle());
            }

            @Override
            public void onFailed(String code, String message) {
                sdkInterface.loginResult(-1, "登录失败", new Bundle());
            }
        });
        //设置注销回调
        QuickSDK.getInstance().setLogoutNotifier(new LogoutNotifier() {
            @Override
            public void onSuccess() {
                // The flag is set before login() is called, so the runnable that login() posts
                // finds it set, clears it and skips the SDK login. From this path the game gets
                // only the logout result.
                isSwitchAccount = true;
                sdkInterface.logoutResult(1, "退出成功");
                login();
            }

            @Override
            public void onFailed(String code, String message) {
                sdkInterface.logoutResult(-1, "退出失败");
            }
        });

        //切换账号
        QuickSDK.getInstance().setSwitchAccountNotifier(new SwitchAccountNotifier() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                // The game gets a logout result and then a server login for the new account. The
                // flag makes the game's next login() or logout() skip its SDK call once.
                isSwitchAccount = true;
                sdkInterface.logoutResult(1, "切换账号成功");
                loginToServer(userInfo.getUID(), userInfo.getToken(), Extend.getInstance().getChannelType()+"");
            }

            @Override
            public void onCancel() {
                sdkInterface.logoutResult(-1, "切换账号取消");
            }

            @Override
            public void onFailed(String code, String message) {
                sdkInterface.logoutResult(-1, "切换账号失败");
            }
        });

        //设置充值回调
        QuickSDK.getInstance().setPayNotifier(new PayNotifier() {
            @Override
            public void onSuccess(String code, String message, String extra) {
                // All three pay results drop the SDK's code, message and extra; the game sees only
                // 1 or -1 and an empty Bundle.
                sdkInterface.payResult(1, "支付成功", new Bundle());
            }

            @Override
            public void onCancel(String code) {
                sdkInterface.payResult(-1, "支付取消", new Bundle());
            }

            @Override
            public void onFailed(String code, String message, String extra) {
                sdkInterface.payResult(-1, "支付失败", new Bundle());
            }
        });

        //设置退出回调
        QuickSDK.getInstance().setExitNotifier(new ExitNotifier() {
            @Override
            public void onSuccess() {
                // The result is reported before the Activity finishes, because the process is
                // killed right after and nothing later runs.
                sdkInterface.exitResult(1);
                Log.d(TAG, "退出游戏");
                ((Activity) mContext).finish();
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }

            @Override
            public void onFailed(String code, String message) {
                sdkInterface.exitResult(-1);
            }
        });


        try {
            // The asset must be named 007_quick_config.json. An IOException, such as a missing
            // file, reports initFail, and because isInit stays true, init is not retried.
            AssetManager am = mContext.getAssets();
            InputStream is = am.open("007_quick_config.json");
            String jsonString = convertStreamToString(is);
            NewQuick bean = GsonUtil.parseJsonToBean(jsonString, NewQuick.class);
            Log.i(TAG, "mContext:" + mContext);
            // The code and key are passed as parsed. The SDK's outcome arrives through the
            // InitNotifier registered above.
            Sdk.getInstance().init((Activity) mContext, bean.getProductCode(), bean.getProductKey());
        } catch (IOException e) {
            e.printStackTrace();
            sdkInterface.initFail();
        }

    }


    /**
     * Sizes the buffer from available(), reads once, closes the stream and decodes the bytes as
     * UTF-8. An IOException is printed and yields an empty string.
     */
    private String convertStreamToString(InputStream is) {
        try {
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            is.close();
            return new String(buffer, StandardCharsets.UTF_8);
        } catch (IOException ex) {
            ex.printStackTrace();
            return "";
        }
    }

    /**
     * Delegates to Platform unchanged; loginToServer calls it with the JSON payload.
     */
    @Override
    public void loginTo007(Context context, String channel_login_data) {
        super.loginTo007(context, channel_login_data);
    }

    @Override
    public void login() {
        // When a switch flag is pending, this call is used up: the flag is cleared and no SDK
        // login screen opens.
        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (isSwitchAccount) {
                    isSwitchAccount = false;
                    Log.e(TAG, "切换账号无需登录");
                } else {
                    Log.e(TAG, "---------------->开始登录");
                    User.getInstance().login((Activity) mContext);
                }
            }
        });
    }

    @Override
    public void logout() {
        Log.e(TAG, "logout");
        // Same one-shot check as login(): a pending switch flag is cleared instead of calling the
        // SDK logout, whose result would come back through the LogoutNotifier.
        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (isSwitchAccount) {
                    Log.w(TAG, "切换小号直接回调，无需退出");
                    isSwitchAccount = false;
                } else {
                    User.getInstance().logout((Activity) mContext);
                }
            }
        });
    }


    @Override
    public void pay007(Context context, String orderData) {
        // Delegates to Platform unchanged.
        super.pay007(context, orderData);
    }

    @Override
    public void pay(CchOrder cchOrder) {
        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                Log.e(TAG, "quick支付");
                //充值时的角色信息
                GameRoleInfo gameRoleInfo = new GameRoleInfo();
                gameRoleInfo.setServerID(cchOrder.getServer_id());                //角色所在服务器ID
                gameRoleInfo.setServerName(cchOrder.getServer_name());        //角色所在服务器名称
                gameRoleInfo.setGameRoleName(cchOrder.getRole_name());        //角色名称
                gameRoleInfo.setGameRoleID(cchOrder.getRole_id());        //角色ID
                // The creation time is the current time in seconds at payment, not a value taken
                // from the order.
                long timeStamp = System.currentTimeMillis() / 1000;
                gameRoleInfo.setRoleCreateTime(timeStamp + "");                //角色创建时间
                gameRoleInfo.setGameUserLevel(cchOrder.getRole_level() + "");        //角色等级
                // VIP level, balance and party are fixed values, because the order carries none of
                // them.
                gameRoleInfo.setVipLevel("0");                //VIP等级
                gameRoleInfo.setGameBalance("0");    //角色拥有游戏币或者元宝数量
                gameRoleInfo.setPartyName("无");        //角色所在帮派

                //使用充值需调用的参数
                OrderInfo orderInfo = new OrderInfo();
                orderInfo.setCpOrderID(cchOrder.getCp_order_sn());
                orderInfo.setGoodsName(cchOrder.getProps_name());
                orderInfo.setCount(1);
                // The amount string is divided by 100, so "648" gives 6.48. A null amount throws
                // NullPointerException and a non-numeric one throws NumberFormatException, both
                // inside this runnable on the main thread.
                Float amount = Float.parseFloat(cchOrder.getAmount()) / 100f;
                orderInfo.setAmount(amount);
                orderInfo.setGoodsID(cchOrder.getProduct_id());
                orderInfo.setGoodsDesc(cchOrder.getProps_name());
                // Price equals amount because the count is fixed at 1.
                orderInfo.setPrice(amount);
                // The CP order number is sent both as the order ID and as the extras.
                orderInfo.setExtrasParams(cchOrder.getCp_order_sn());
                // The result arrives through the PayNotifier registered in init.
                Payment.getInstance().pay((Activity) mContext, orderInfo, gameRoleInfo);
            }
        });

    }

    /**
     * Reports the role from the map keys server_id, server_name, role_name, role_id and
     * role_level, posted to the main thread. A missing key leaves that GameRoleInfo field null.
     */
    @Override
    public void setRoleInfo(final Map<String, String> map) {
        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                Log.e(TAG, "quick角色上报");
                GameRoleInfo gameRoleInfo = new GameRoleInfo();
                gameRoleInfo.setServerID(map.get("server_id"));                //角色所在服务器ID
                gameRoleInfo.setServerName(map.get("server_name"));        //角色所在服务器名称

                gameRoleInfo.setGameRoleName(map.get("role_name"));        //角色名称

                gameRoleInfo.setGameRoleID(map.get("role_id"));        //角色ID

                gameRoleInfo.setGameBalance("0");    //角色拥有游戏币或者元宝数量
                gameRoleInfo.setVipLevel("0");                //VIP等级
                gameRoleInfo.setGameUserLevel(map.get("role_level"));        //角色等级
                gameRoleInfo.setPartyName("无");        //角色所在帮派
                // As in pay, the creation time is the current time in seconds at each report.
                long timeStamp = System.currentTimeMillis() / 1000;
                gameRoleInfo.setRoleCreateTime(timeStamp + "");                //角色创建时间


                gameRoleInfo.setPartyId("0");    //工会id
                gameRoleInfo.setGameRoleGender("无");    //角色性别
                // Combat power falls back to "0" when combat_number is missing or empty, so ""
                // gives "0" while "5200" passes through.
                gameRoleInfo.setGameRolePower((map.get("combat_number") == null || map.get("combat_number").equals("")) ? "0" : map.get("combat_number")); //角色战力
                gameRoleInfo.setPartyRoleId("0");    //工会职位id
                gameRoleInfo.setPartyRoleName("无");    //工会职位
                gameRoleInfo.setProfessionId("0");    //玩家职业id
                gameRoleInfo.setProfession("无");    //玩家职业
                gameRoleInfo.setFriendlist("无");    //好友关系列表



                // role_action "1" marks a newly created role. Any other value, including a missing
                // key, reports an existing role, and Objects.equals keeps a null from throwing.
                if (Objects.equals(map.get("role_action"), "1")) {
                    User.getInstance().setGameRoleInfo((Activity) mContext, gameRoleInfo, true);   //创建角色
                } else {
                    User.getInstance().setGameRoleInfo((Activity) mContext, gameRoleInfo, false);   //已有角色
                }
            }
        });

    }


    @Override
    public void exit() {
        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                // If the SDK shows its own exit dialog, exit is left to it and the ExitNotifier;
                // otherwise a local dialog asks the player first.
                if (QuickSDK.getInstance().isShowExitDialog()) {
                    Sdk.getInstance().exit((Activity) mContext);
                } else {
                    new AlertDialog.Builder(mContext)
                            .setTitle("退出")
                            .setMessage("是否退出游戏?")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Confirming calls the SDK exit and then ends the Activity and
                                    // the process right away, without waiting for the
                                    // ExitNotifier.
                                    Sdk.getInstance().exit((Activity) mContext);
                                    Log.d(TAG, "退出游戏");
                                    ((Activity) mContext).finish();
                                    android.os.Process.killProcess(android.os.Process.myPid());
                                    System.exit(0);

                                }
                            })
                            .setNegativeButton("取消", null).show();
                }
            }
        });
    }

    /**
     * 保证运行在UI线程中
     */
    public void runOnUIThread(Runnable r) {
        // Always posts to the main Looper, even when already on the main thread, so the runnable
        // runs later rather than inline.
        Handler uiHandler = new Handler(Looper.getMainLooper());
        uiHandler.post(r);
    }


    //----------------------------------------分割线，以下为SDK的生命周期函数-------------------------------------------
    @Override
    public void onResume() {
        // Each lifecycle hook runs the Platform version first and then forwards the same event to
        // the SDK with the Activity.
        super.onResume();
        Sdk.getInstance().onResume((Activity) mContext);
    }

    @Override
    public void onStart() {
        super.onStart();
        Sdk.getInstance().onStart((Activity) mContext);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        Sdk.getInstance().onRestart((Activity) mContext);
    }

    @Override
    public void onStop() {
        super.onStop();
        Sdk.getInstance().onStop((Activity) mContext);
    }

    @Override
    public void onPause() {
        super.onPause();
        Sdk.getInstance().onPause((Activity) mContext);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Sdk.getInstance().onDestroy((Activity) mContext);
    }

    @Override
    public void onNewIntent(Intent newIntent) {
        super.onNewIntent(newIntent);
        Sdk.getInstance().onNewIntent(newIntent);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Sdk.getInstance().onActivityResult((Activity) mContext, requestCode, resultCode, data);

    }
}
