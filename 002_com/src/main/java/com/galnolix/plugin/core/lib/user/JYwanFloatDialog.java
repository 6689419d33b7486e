/*
 * Hosts the floating-ball web page in an H5GameWebView and connects it to native payment. When the
 * dialog is shown it loads the float URL with app, agent, user and token query values, and once
 * the page finishes loading the stored player role is pushed to it through androidCallJs. EventBus
 * events start currency top-ups (H5PayEvent) and VIP card orders (PayVipEvent): each creates an
 * order on the server, then goes to Alipay for pay way 1 or WeChat for pay way 2, with a QR-code
 * dialog when that app is not installed. Every success path ends in onPaySuccuss, which posts
 * H5PayDone events that onMessageEvent(H5PayDone) passes back to the page; dismiss unregisters
 * from EventBus.
 */
package com.galnolix.plugin.core.lib.user;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import com.alipay.sdk.app.PayTask;
import com.galnolix.plugin.PluginConstants;
import com.galnolix.plugin.R;
import com.galnolix.plugin.api.SDK007Plugin;
import com.galnolix.plugin.core.data.AliPayResult;
import com.galnolix.plugin.core.data.CarOrderResult;
import com.galnolix.plugin.core.data.H5PayData;
import com.galnolix.plugin.core.data.H5PayResult;
import com.galnolix.plugin.core.data.JYAliPayResult;
import com.galnolix.plugin.core.data.PayVipData;
import com.galnolix.plugin.core.lib.bean.PlayerRole;
import com.galnolix.plugin.core.lib.bean.UserInfo;
import com.galnolix.plugin.core.lib.constant.ApiConstant;
import com.galnolix.plugin.core.lib.constant.GameSDKConstant;
import com.galnolix.plugin.core.lib.game.JYLoginManager;
import com.galnolix.plugin.core.lib.game.PlayerRoleManager;
import com.galnolix.plugin.core.lib.listener.OnMultiClickListener;
import com.galnolix.plugin.core.lib.listener.Wan91DialogListener;
import com.galnolix.plugin.core.lib.login.JYWanUserInfo;
import com.galnolix.plugin.core.lib.login.LoginPresenter;
import com.galnolix.plugin.core.lib.pay.JYWanPayPresenter;
import com.galnolix.plugin.core.lib.pay.Pay007WebViewDialog;
import com.galnolix.plugin.core.lib.pay.PayQrCodeFlowballDialog;
import com.galnolix.plugin.core.lib.utils.AppUtil;
import com.galnolix.plugin.core.lib.utils.GsonUtil;
import com.galnolix.plugin.core.lib.utils.JYGameConfig;
import com.galnolix.plugin.core.lib.utils.Log91;
import com.galnolix.plugin.core.lib.utils.ToastUtil;
import com.galnolix.plugin.core.net.JsonCallback;
import com.galnolix.plugin.libs.event.bean.ClosePop;
import com.galnolix.plugin.libs.event.bean.FloatUserInfo;
import com.galnolix.plugin.libs.event.bean.H5PayDone;
import com.galnolix.plugin.libs.event.bean.H5PayEvent;
import com.galnolix.plugin.libs.event.bean.PayVipEvent;
import com.galnolix.plugin.libs.event.bean.PopChangeChild;
import com.galnolix.plugin.libs.event.bean.TokenInvalid;
import com.galnolix.plugin.windows.BaseDialog;
import com.galnolix.plugin.windows.H5GameWebView;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 浮窗
 */
public class JYwanFloatDialog extends BaseDialog {

    /**
     * Created on the first VIP order and reused for later ones; onPaySuccuss closes it if it is
     * still showing.
     */
    SDK007VipDialog sdk007VipDialog;

    /**
     * Shown while the float page loads and hidden by the finish listener.
     */
    private ProgressBar loading;
    private H5GameWebView mWebView;

    /**
     * Tapping this view closes the whole floating dialog.
     */
    private View view_null;

    public JYwanFloatDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayout() {
        return R.layout.sdk007_dialog_float;
    }

    @Override
    public void initView(View rootView) {
        loading = (ProgressBar) rootView.findViewById(R.id.sdk007_web_loading);

        view_null = (View) rootView.findViewById(R.id.view_sdk007_function_null);
        view_null.setOnClickListener(new OnMultiClickListener() {

            @Override
            public void onMultiClick(View view) {
                dismiss();
            }
        });

        mWebView = (H5GameWebView) rootView.findViewById(R.id.wb_sdk007_float);
        // The role is pushed only after the page has finished loading, so the page's androidCallJs
        // function exists when upLoadRoleInfo calls it.
        mWebView.setOnH5FinishListener(new H5GameWebView.OnH5FinishListener() {
            @Override
            public void onFinish() {
                loading.setVisibility(View.GONE);
                upLoadRoleInfo();
            }
        });

        //设置X5内核的磁盘缓存大小
        if (mWebView.getX5WebViewExtension() != null) {
            // 80 * 1024 * 1024 = 83,886,080 bytes (80 MB). This is set only when the X5 extension
            // is available; otherwise the step is skipped.
            Bundle data = new Bundle();
            data.putInt("maxSize", 80 * 1024 * 1024);
            mWebView.getX5WebViewExtension().invokeMiscMethod("setDiskCacheSize", data);
        }

        mWebView.setKeepScreenOn(true);

        // The URL is rebuilt on every show, so it carries the current login tokens, and v =
        // current time in milliseconds gives each load a distinct URL.
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {

                //首次加载webview中初始化
                UserInfo userInfo = JYWanUserInfo.getUserInfo(mContext);

                // Nickname and tokens are URI-encoded because they go into query values. Appending
                // "" to a null token turns it into the text "null".
                String floatUrl = String.format(ApiConstant.FLOAT_URL + "/#/index?appId=%s&agentId=%s&id=%s&nickname=%s&token=%s&small_token=%s&notice_switch=%s&sdk_version=%s&v=%s",
                        JYGameConfig.appId + "",
                        JYGameConfig.agentId + "",
                        userInfo.getSmall_id(),
                        Uri.encode(userInfo.getNickname()),
                        Uri.encode(JYLoginManager.getLoginToken() + ""),
                        Uri.encode(JYLoginManager.getSmallToken() + ""),
                        GameSDKConstant.NoticeSwitch ? "1" : "0",
                        "" + PluginConstants.SDK_VERSION_CODE,
                        System.currentTimeMillis() + "");

                Log91.d("悬浮球：" + ApiConstant.FLOAT_URL);
                mWebView.loadUrl(floatUrl);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // For a cancelable dialog, super.onBackPressed already dismisses it, so dismiss can run
        // twice here. The isRegistered guard in dismiss keeps the second call harmless.
        super.onBackPressed();
        dismiss();
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        // Unregistering stops all the handlers below, so after dismissal no payment or close
        // events reach this dialog.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.dismiss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(H5PayEvent event) {
        // Only type 1 is handled; other types are ignored. The pay way from the event picks the
        // channel: 1 for Alipay and 2 for WeChat. An empty URL, or any other way, does nothing.
        if (event.type == 1) {

            final H5PayData msg = event.msg;

            //发起支付
            JYWanPayPresenter.payCurrency(mContext, msg.getPay_amount(), msg.getPay_way(), new JsonCallback<H5PayResult>() {
                @Override
                public void onError(Exception e) {
                    ToastUtil.makeTextFlowBall(mContext, e.getMessage());
                }

                @Override
                public void onResponse(H5PayResult h5PayResult) {
                    if (msg.getPay_way() == 1) {
                        if (!TextUtils.isEmpty(h5PayResult.getUrl())) {
                            gamePayByAlipay(h5PayResult.getOrder_sn(), h5PayResult.getUrl());
                        }
                    } else if (msg.getPay_way() == 2) {
                        if (!TextUtils.isEmpty(h5PayResult.getUrl())) {
                            gamePayByWX(h5PayResult.getOrder_sn(), h5PayResult.getUrl());
                        }
                    }
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PayVipEvent event) {
        final PayVipData payVipData = event.msg;

        // A VipEvent with no data is ignored. Otherwise the product id is sent as a string to
        // create the card order.
        if (payVipData != null) {

            //生成会员充值订单
            JYWanPayPresenter.cardOrder(payVipData.getProduct_id() + "", new JsonCallback<CarOrderResult>() {
                @Override
                public void onError(Exception e) {
                    ToastUtil.makeTextFlowBall(mContext, e.getMessage());
                }

                @Override
                public void onResponse(final CarOrderResult carOrderResult) {

                    if (carOrderResult != null) {
                        if (sdk007VipDialog == null) {
                            sdk007VipDialog = new SDK007VipDialog(mContext);
                        }
                        // The order and the pay callback are replaced on each new order, so the
                        // reused dialog always pays the latest order_sn.
                        sdk007VipDialog.setCarOrderResult(carOrderResult);
                        sdk007VipDialog.setVipPayBack(new SDK007VipDialog.VipPayBack() {
                            @Override
                            public void call(final int payType) {
                                JYWanPayPresenter.cardPayment(mContext, payType, carOrderResult.getOrder_sn(), new JsonCallback<JYAliPayResult>() {
                                    @Override
                                    public void onError(Exception e) {
                                        ToastUtil.makeTextFlowBall(mContext, e.getMessage());
                                    }

                                    @Override
                                    public void onResponse(JYAliPayResult data) {
                                        if (payType == 1) {
                                            if (!TextUtils.isEmpty(data.getUrl())) {
                                                gamePayByAlipay(carOrderResult.getOrder_sn(), data.getUrl());
                                            }
                                        } else if (payType == 2) {
                                            if (!TextUtils.isEmpty(data.getUrl())) {
                                                gamePayByWX(carOrderResult.getOrder_sn(), data.getUrl());
                                            }
                                        }
                                    }
                                });
                            }
                        });
                        sdk007VipDialog.show();
                    }
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final H5PayDone event) {
        // The event is serialized first; loading the JavaScript URL is then queued on the web
        // view's own thread.
        final String payDone = GsonUtil.beanToJSONString(event);
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                Log91.d("回调给js:" + payDone);
                mWebView.loadUrl("javascript:androidCallJs('" + payDone + "')");
            }
        });
    }

    //上报角色信息
    public void upLoadRoleInfo() {
        //刷新用户信息
        FloatUserInfo userInfo;

        // If no role has been stored, nothing is sent to the page.
        PlayerRole playerRole = PlayerRoleManager.getPlayerRole();
        if (playerRole == null) {
            Log91.d("没有上报角色信息");
            return;
        } else {
            playerRole.setExtra("0");
            // The role is wrapped with message type 18 before it is serialized, after its extra
            // has been set to "0".
            userInfo = new FloatUserInfo(18, playerRole);
        }

        final String roleJson = GsonUtil.beanToJSONString(userInfo);

        mWebView.post(new Runnable() {
            @Override
            public void run() {
                Log91.d("回调给js:" + roleJson);
                mWebView.loadUrl("javascript:androidCallJs('" + roleJson + "')");
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ClosePop event) {
        dismiss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TokenInvalid event) {
        // LoginPresenter starts the re-login, then the float dialog closes.
        LoginPresenter.TokenInvalid2Login();
        dismiss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PopChangeChild event) {
        // The child-change event is handed to LoginPresenter before the dialog closes.
        LoginPresenter.popChangeChild(event);
        dismiss();
    }

    private static final int SDK_PAY_FLAG = 10001;
    /**
     * Created with no Looper argument, so it is bound to the thread that builds the dialog.
     * Results from the Alipay worker thread are handled there, where toasts and dismissals are
     * made.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // obj is logged before the switch, so a message without obj would fail here for any
            // what value.
            Log91.d(msg.obj.toString());

            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    AliPayResult payResult = new AliPayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功
                    String memo = payResult.getMemo();
                    // Any status other than "9000", including a null status, shows the memo in a
                    // failure toast.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        onPaySuccuss(1);
                    } else {
                        ToastUtil.makeTextFlowBall(mContext, "支付失败：" + payResult.getMemo());
                    }
                    break;
                }
                // Only SDK_PAY_FLAG messages are expected; any other what value is reported as a
                // failure.
                default:
                    ToastUtil.makeTextFlowBall(mContext, "支付失败");
                    break;
            }
        }
    };

    //调用阿里支付宝支付
    public void gamePayByAlipay(final String orderId, final String info) {

        // An empty order string means the server gave nothing to pay, so no payment is started.
        if (TextUtils.isEmpty(info)) {
            ToastUtil.makeTextFlowBall(mContext, "下单失败");
            return;
        }

        //判断是否安装支付宝支付
        if (AppUtil.isAliPayInstalled(mContext)) {
            //支付宝客户端支付
            final Runnable payRunnable = new Runnable() {

                @Override
                public void run() {
                    // payV2 blocks until the user leaves Alipay, which is why it runs on
                    // payThread. true asks the SDK to show its loading indicator. It uses
                    // SDK007Plugin.activity rather than mContext.
                    Map<String, String> result = new PayTask(SDK007Plugin.activity).payV2(info, true);
                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                }
            };
            // 必须异步调用
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        } else {
            //弹出二维码支付
            PayQrCodeFlowballDialog.showPayQRcode((Activity) mContext, orderId, info, 1, new Wan91DialogListener() {
                @Override
                public void ok() {
                    //点击扫码支付完成后
                    onPaySuccuss(1);
                }

                @Override
                public void cancel(String msg) {
                    ToastUtil.makeTextFlowBall(mContext, msg);
                }
            });
        }
    }

    //微信支付
    public void gamePayByWX(String orderId, String payUrl) {
        if (TextUtils.isEmpty(payUrl)) {
            ToastUtil.makeTextFlowBall(mContext, "下单失败");
            return;
        }


        // With WeChat installed, payUrl opens in Pay007WebViewDialog; otherwise the same QR dialog
        // is used with type 2.
        if (AppUtil.isWxInstalled(mContext)) {
            Pay007WebViewDialog.showDialog((Activity) mContext, orderId, payUrl, new Pay007WebViewDialog.WxPayResultListener() {
                @Override
                public void onSuccess() {
                    onPaySuccuss(1);
                }

                @Override
                public void onFailure(int errCode, String errMsg) {
                    ToastUtil.makeTextFlowBall(mContext, errMsg);
                }
            });
        } else {
            //弹出二维码支付
            PayQrCodeFlowballDialog.showPayQRcode((Activity) mContext, orderId, payUrl, 2, new Wan91DialogListener() {
                @Override
                public void ok() {
                    //点击扫码支付完成后
                    onPaySuccuss(1);
                }

                @Override
                public void cancel(String msg) {
                    ToastUtil.makeTextFlowBall(mContext, msg);
                }
            });
        }
    }

    /**
     * Shared end of every successful path: Alipay app, WeChat and QR confirmation. The actType
     * value is not read.
     */
    void onPaySuccuss(int actType) {
        //支付成功后关闭VIP会员充值弹出框
        if (sdk007VipDialog != null && sdk007VipDialog.isShowing()) {
            sdk007VipDialog.dismiss();
        }
        ToastUtil.makeTextFlowBall(mContext, "支付成功");
        // Two H5PayDone events are posted, with types 1 and 19. While this dialog is registered,
        // its own H5PayDone handler sends both to the page.
        EventBus.getDefault().post(new H5PayDone(1, 0, "支付成功"));
        EventBus.getDefault().post(new H5PayDone(19, 0, "支付成功"));
    }
}
