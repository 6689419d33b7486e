/*
 * Shows a payment sheet for an order that has already been created, lets the user pick coupons,
 * 7币, 7豆 and a pay method, then runs the payment and reports the outcome through CPCallback. The
 * static showDialog stores the bundle, which carries the PayMap, and the JYOrderResult before
 * showing the dialog. The show listener then loads the balance, asks the server for a price, fills
 * the details and wires the pay-method buttons. Every change to the coupon, 7币 or 7豆 choice goes
 * back through getOrderPrice, which redraws all amount views from the server's answer. toPay
 * branches on payType: balance pay after a password check, or the Alipay or WeChat flows, each
 * ending in onPaySuccuss or a failure callback followed by dismiss.
 */
package com.galnolix.plugin.core.lib.pay;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.galnolix.plugin.R;
import com.galnolix.plugin.api.SDK007Plugin;
import com.galnolix.plugin.core.api.CPCallback;
import com.galnolix.plugin.core.data.AliPayResult;
import com.galnolix.plugin.core.data.BalanceResult;
import com.galnolix.plugin.core.data.JYAliPayResult;
import com.galnolix.plugin.core.data.JYOrderResult;
import com.galnolix.plugin.core.data.OrderPrice;
import com.galnolix.plugin.core.data.SDK007PayCodeResult;
import com.galnolix.plugin.core.lib.bean.PayCouponBean;
import com.galnolix.plugin.core.lib.bean.PayMap;
import com.galnolix.plugin.core.lib.listener.AliPayListenner;
import com.galnolix.plugin.core.lib.listener.ChannelPayListenner;
import com.galnolix.plugin.core.lib.listener.OnMultiClickListener;
import com.galnolix.plugin.core.lib.listener.Wan91DialogListener;
import com.galnolix.plugin.core.lib.login.LoginPresenter;
import com.galnolix.plugin.core.lib.utils.ActivityUtils;
import com.galnolix.plugin.core.lib.utils.AppUtil;
import com.galnolix.plugin.core.lib.utils.GsonUtil;
import com.galnolix.plugin.core.lib.utils.SDKUtils;
import com.galnolix.plugin.core.lib.utils.ToastUtil;
import com.galnolix.plugin.core.net.JsonCallback;
import com.galnolix.plugin.libs.event.bean.ClosePop;
import com.galnolix.plugin.libs.event.bean.PopChangeChild;
import com.galnolix.plugin.libs.event.bean.TokenInvalid;
import com.galnolix.plugin.windows.BaseDialog;
import com.galnolix.plugin.windows.JYWanExitDialog;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Success and failure reach the caller only through CPCallback.onPayCallback(); every path that
 * ends the flow on purpose also dismisses this dialog.
 */
public class JYPayDialog extends BaseDialog {
    /**
     * Read from the bundle key "payMap" when the dialog is shown; getMap() supplies productName
     * and the map for the password dialog, and getPayWay() is keyed "1", "2" and "3" for the
     * offered methods.
     */
    private PayMap payMap;
    /**
     * The order as created before the dialog opens; its order_sn identifies the order in every
     * price and pay request, and its pay_amount is kept as the undiscounted amount shown in the
     * breakdown.
     */
    private JYOrderResult mOrderInfo;

    /**
     * Tags the Message that carries the Alipay result map from the pay thread to mHandler.
     */
    private static final int SDK_PAY_FLAG = 10001;
    private TextView payAmountTv;
    private TextView sdk007_pay_cost_tv;
    private TextView sdk007_pay_cost_tv2;
    private TextView sdk007_pay_product_name_tv;
    private TextView sdk007_pay_product_name_tv2;
    private View sdk007_pay_product_name_tv_p;
    private View sdk007_pay_product_name_tv_p2;
    private TextView sdk007_welfare_amount_tv;
    private TextView sdk007_welfare_amount_tv2;
    private TextView sdk007_welfare_amount_tv3;
    private TextView sdk007_welfare_amount_tv4;
    private View sdk007_welfare_amount_delete, sdk007_welfare_amount_delete2, sdk007_welfare_amount_delete3,
        sdk007_welfare_amount_delete4;
    /**
     * Sent with every price and pay request; set by tapping the 7币 or 7豆 row and cleared by that
     * row's delete button.
     */
    private boolean useCurrency = false, useBean = false;
    private TextView sdk007_pay_discount_tv;
    private TextView sdk007_pay_discount_tv2;

    /**
     * Balance-pay row: dimmed and made unclickable when the balance is below the order amount, and
     * visible only while the order's recharge switch is on.
     */
    private View pay7bi;

    private View payWechat;
    private View payAlipay;

    private ImageView ivPayAlipay, ivPayWechat, ivPay7bi;
    private TextView sdk007_pay_7bi_tv;
    /**
     * Coupon picked in SDKCouponListDialog; null means none, which getOrderPrice sends as id "0".
     */
    private PayCouponBean mPayCoupon;
    /**
     * Taken from the order's discount and passed unchanged to orderPay.
     */
    private String mGameDiscount;// 游戏折扣

    public JYPayDialog(Context context) {
        super(context);
    }

    /**
     * Chosen method: 1 Alipay, 2 WeChat, 3 balance; set from the row taps and from the default
     * choice made when the dialog shows.
     */
    private int payType;

    /**
     * Must be set before show(), because initPayData reads the "payMap" entry from it.
     */
    private Bundle bundle;

    private View sdk007_left_group_long;

    private View sdk007_left_group_short;

    private TextView tv_pay_final_money, tv_pay_youhui_money;

    /**
     * Shows the dialog, then finishes any open activity whose class name equals the hard-coded pay
     * activity name, so that screen does not stay beneath this one.
     */
    @Override
    public void show() {
        super.show();
        List<Activity> activitys = ActivityUtils.getAllActivitys();
        for (Activity activity : activitys) {
            if ("com.hzwx.sy.sdk.core.web.pay.PayActivity".equals(activity.getClass().getName())) {
                activity.finish();
            }
        }
    }

    public void setmOrderInfo(JYOrderResult mOrderInfo) {
        this.mOrderInfo = mOrderInfo;
    }

    /**
     * Portrait and landscape use different layouts; both must define the ids looked up in initView
     * and initPayBtnView.
     */
    @Override
    public int getLayout() {
        if (SDKUtils.isScreenOriatationPortrait(getContext())) {
            return R.layout.sdk007_activity_pay_portrait;
        } else {
            return R.layout.sdk007_activity_pay_landscape;
        }
    }

    /**
     * Only looks up views and attaches listeners; data is loaded in the show listener, so a dialog
     * that is never shown makes no network calls.
     */
    @Override
    public void initView(View v) {
        //pay general money
        payAmountTv = findViewById(R.id.tv_sdk007_pay_amount_tv);

        //pay first message
        sdk007_pay_cost_tv = findViewById(R.id.sdk007_pay_cost_tv);
        sdk007_pay_cost_tv2 = findViewById(R.id.sdk007_pay_cost_tv2);

        sdk007_pay_product_name_tv = findViewById(R.id.sdk007_pay_product_name_tv);
        sdk007_pay_product_name_tv2 = findViewById(R.id.sdk007_pay_product_name_tv2);
        sdk007_pay_product_name_tv_p = findViewById(R.id.sdk007_pay_product_name_tv_p);
        sdk007_pay_product_name_tv_p2 = findViewById(R.id.sdk007_pay_product_name_tv_p2);

        //pay second message
        sdk007_welfare_amount_tv = findViewById(R.id.sdk007_welfare_amount_tv);
        sdk007_welfare_amount_tv4 = findViewById(R.id.sdk007_welfare_amount_tv4);
        sdk007_welfare_amount_tv2 = findViewById(R.id.sdk007_welfare_amount_tv2);
        sdk007_welfare_amount_tv3 = findViewById(R.id.sdk007_welfare_amount_tv3);

        //7b delete button
        sdk007_welfare_amount_delete = findViewById(R.id.sdk007_welfare_amount_delete);
        sdk007_welfare_amount_delete3 = findViewById(R.id.sdk007_welfare_amount_delete3);
        sdk007_welfare_amount_delete2 = findViewById(R.id.sdk007_welfare_amount_delete2);
        sdk007_welfare_amount_delete4 = findViewById(R.id.sdk007_welfare_amount_delete4);

        sdk007_pay_discount_tv = findViewById(R.id.sdk007_pay_discount_tv);
        sdk007_pay_discount_tv2 = findViewById(R.id.sdk007_pay_discount_tv2);

        //折扣是否有
        sdk007_left_group_long = findViewById(R.id.sdk007_left_group_long);
        sdk007_left_group_short = findViewById(R.id.sdk007_left_group_short);

        sdk007_first_amount = findViewById(R.id.sdk007_first_amount);
        sdk007_first_amount2 = findViewById(R.id.sdk007_first_amount2);

        sdk007_second_coupon = findViewById(R.id.sdk007_second_coupon);
        sdk007_second_coupon2 = findViewById(R.id.sdk007_second_coupon2);

        sdk007_third_recharge_discount = findViewById(R.id.sdk007_third_recharge_discount);

        sdk007_seven_coin = findViewById(R.id.sdk007_seven_coin);
        sdk007_seven_coin2 = findViewById(R.id.sdk007_seven_coin2);

        sdk007_seven_beans = findViewById(R.id.sdk007_seven_beans);
        sdk007_seven_beans2 = findViewById(R.id.sdk007_seven_beans2);

        sdk007_pay_7bi_tv = findViewById(R.id.sdk007_pay_7bi_tv);

        /**
         * 7币列表中删除按钮
         */
        // Either delete button of the 7币 row clears the choice in both places.
        View.OnClickListener clearCurrency = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                useCurrency = false;
                sdk007_welfare_amount_tv.setText(Html.fromHtml("7币：<font color='#FE3106'>选择7币></font>"));
                sdk007_welfare_amount_tv3.setText(Html.fromHtml("7币：<font color='#FE3106'>选择7币></font>"));
                sdk007_welfare_amount_delete.setVisibility(View.GONE);
                sdk007_welfare_amount_delete3.setVisibility(View.GONE);
                // Asks the server for a new price without 7币; the reply restores the deduction
                // amounts and the total.
                getOrderPrice();
            }
        };
        // Both copies of the row share one listener, so clearing from either copy resets both
        // texts and both delete buttons.
        sdk007_welfare_amount_delete.setOnClickListener(clearCurrency);
        sdk007_welfare_amount_delete3.setOnClickListener(clearCurrency);

        // Either delete button of the 7豆 row clears the choice in both places.
        View.OnClickListener clearBean = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                useBean = false;
                sdk007_welfare_amount_tv2.setText(Html.fromHtml("7豆：<font color='#FE3106'>选择7豆></font>"));
                sdk007_welfare_amount_tv4.setText(Html.fromHtml("7豆：<font color='#FE3106'>选择7豆></font>"));
                sdk007_welfare_amount_delete2.setVisibility(View.GONE);
                sdk007_welfare_amount_delete4.setVisibility(View.GONE);
                getOrderPrice();
            }
        };
        sdk007_welfare_amount_delete2.setOnClickListener(clearBean);
        sdk007_welfare_amount_delete4.setOnClickListener(clearBean);

        // Only opens an explanation dialog; it does not change the choice or the price.
        findViewById(R.id.sdk007_welfare_amount_tips).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //7币 7豆弹窗提示
                new WelfareTipsDialog(mContext).show();
            }
        });

        sdk007_pay_discount_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no usable coupons the tap does nothing, so the coupon list never opens
                // empty.
                if (mOrderInfo.getCoupon_nums() > 0) {
                    paySelectCoupon();
                }

            }
        });

        sdk007_pay_discount_tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOrderInfo.getCoupon_nums() > 0) {
                    paySelectCoupon();
                }

            }
        });

        tv_pay_final_money=findViewById(R.id.tv_pay_final_money);
        tv_pay_youhui_money=findViewById(R.id.tv_pay_youhui_money);

        // Runs on every show, so the data and price requests repeat each time the dialog is shown
        // again.
        setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {

                // Hides the delete buttons and coupon rows first; initPayBtnView may show the
                // coupon rows again, and a price reply shows the delete buttons for any choice
                // that is in use.
                sdk007_pay_discount_tv.setVisibility(View.GONE);
                sdk007_pay_discount_tv2.setVisibility(View.GONE);
                sdk007_welfare_amount_delete.setVisibility(View.GONE);
                sdk007_welfare_amount_delete3.setVisibility(View.GONE);
                sdk007_welfare_amount_delete2.setVisibility(View.GONE);
                sdk007_welfare_amount_delete4.setVisibility(View.GONE);
                // Order matters: initPayData sets payMap, which initPayDetailsView and
                // initPayBtnView read, and initPayBtnView assigns the three tick ImageViews that
                // payCheckType needs.
                initPayData();
                getOrderPrice();
                initPayDetailsView();
                initPayBtnView();

                // 默认选中支付宝 (the first way offered when it is not)
                payType = payMap.getPayWay().containsKey("1") ? 1 : payMap.getPayWay().containsKey("2") ? 2 : 3;
                // Alipay wins when offered, then WeChat, else balance; for example, pay ways
                // {"2","3"} give payType 2, index 1, so the WeChat tick is marked.
                payCheckType(new ImageView[]{ivPayAlipay, ivPayWechat, ivPay7bi}[payType - 1]);
            }
        });
    }

    /**
     * Reads payMap from the bundle right away, but the balance-based UI updates only arrive later
     * through the callback.
     */
    private void initPayData() {
        // Cast without checks; a missing key leaves payMap null, and initPayDetailsView then
        // closes the dialog.
        payMap = (PayMap) getBundle().get("payMap");
        //查询用户余额
        JYWanPayPresenter.instance().getBalance(new JsonCallback<BalanceResult>() {
            // A failed balance request leaves the balance text and the 7币 and 7豆 rows as the
            // layout defines them.
            @Override
            public void onError(Exception e) {

            }

            // Both the balance and the order amounts come back as strings and must parse as
            // numbers for this method to finish.
            @Override
            public void onResponse(BalanceResult response) {
                String amount = response.getRecharge_balance();
                sdk007_pay_7bi_tv.setText(amount);
                // Compares against the order's original pay_amount, not a repriced one; for
                // example, balance 30.00 against 48.00 dims the row to half opacity and blocks
                // taps on it.
                if (Double.parseDouble(amount) < Double.parseDouble(mOrderInfo.getPay_amount())) {
                    pay7bi.setAlpha(0.5f);
                    pay7bi.setClickable(false);
                } else {
                    pay7bi.setAlpha(1f);
                    pay7bi.setClickable(true);
                }
                // A 7币 count of zero or less shows the "none available" text and attaches no
                // select listener, so that row cannot turn useCurrency on.
                if (Float.parseFloat(mOrderInfo.getSeven_coin()) <= 0) {
                    sdk007_welfare_amount_tv.setText("7币：暂无可用7币");
                    sdk007_welfare_amount_tv3.setText("7币：暂无可用7币");
                    sdk007_welfare_amount_delete.setVisibility(View.GONE);
                    sdk007_welfare_amount_delete3.setVisibility(View.GONE);
                } else {
                    sdk007_welfare_amount_tv.setText(Html.fromHtml("7币：<font color='#FE3106'>选择7币></font>"));
                    // Selecting only sets the flag and reprices; the row text and delete button
                    // change when the price reply comes back.
                    sdk007_welfare_amount_tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //选择7币 点击
                            useCurrency = true;
                            getOrderPrice();
                        }
                    });
                    sdk007_welfare_amount_tv3.setText(Html.fromHtml("7币：<font color='#FE3106'>选择7币></font>"));
                    sdk007_welfare_amount_tv3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //选择7币 点击
                            useCurrency = true;
                            getOrderPrice();
                        }
                    });
                }

                // Same rule as for 7币: with no 7豆 the rows get no listener, so useBean stays
                // false.
                if (Float.parseFloat(mOrderInfo.getSeven_beans()) <= 0) {
                    sdk007_welfare_amount_tv2.setText("7豆：暂无可用7豆");
                    sdk007_welfare_amount_tv4.setText("7豆：暂无可用7豆");
                    sdk007_welfare_amount_delete2.setVisibility(View.GONE);
                    sdk007_welfare_amount_delete4.setVisibility(View.GONE);
                } else {
                    sdk007_welfare_amount_tv2.setText(Html.fromHtml("7豆：<font color='#FE3106'>选择7豆></font>"));
                    sdk007_welfare_amount_tv2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //选择7豆点击
                            useBean = true;
                            getOrderPrice();
                        }
                    });
                    sdk007_welfare_amount_tv4.setText(Html.fromHtml("7豆：<font color='#FE3106'>选择7豆></font>"));
                    sdk007_welfare_amount_tv4.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //选择7豆点击
                            useBean = true;
                            getOrderPrice();
                        }
                    });
                }
            }
        });
    }

    /**
     * Fills the static parts from the order as created; the live amounts are then overwritten by
     * each getOrderPrice reply.
     */
    void initPayDetailsView() {
        // Without these inputs the sheet cannot be filled, so it closes instead; the callers in
        // the show listener go on regardless.
        if (payMap == null || payMap.getMap() == null || mOrderInfo == null) {
            dismiss();
            return;
        }
        String discount_amount = mOrderInfo.getDiscount_amount();
        String pay_amount = mOrderInfo.getPay_amount();
        payAmountTv.setText(pay_amount);
        tv_pay_final_money.setText(pay_amount);
        tv_pay_youhui_money.setText("已优惠 ￥" + discount_amount);
        String productName = payMap.getMap().get("productName");
        sdk007_pay_cost_tv.setText("订单金额：" + productName);
        sdk007_pay_cost_tv2.setText("订单金额：" + productName);

        // A discount of ten means full price, so only the exact spellings "10.00", "10.0" and "10"
        // hide the discount line; "8.5" shows "充值折扣（8.5折)".
        mGameDiscount = mOrderInfo.getDiscount();
        //充值打折标
        if (TextUtils.equals("10.00", mGameDiscount)
            || TextUtils.equals("10.0", mGameDiscount)
            || TextUtils.equals("10", mGameDiscount)) {
            // The no-discount case shows the short left group; any other value shows the long
            // group with the discount rows.
            sdk007_pay_product_name_tv_p.setVisibility(View.GONE);
            sdk007_pay_product_name_tv_p2.setVisibility(View.GONE);
            sdk007_left_group_long.setVisibility(View.GONE);
            sdk007_left_group_short.setVisibility(View.VISIBLE);
        } else {
            sdk007_left_group_long.setVisibility(View.VISIBLE);
            sdk007_left_group_short.setVisibility(View.GONE);
            sdk007_pay_product_name_tv_p.setVisibility(View.VISIBLE);
            sdk007_pay_product_name_tv_p2.setVisibility(View.VISIBLE);
            // The value is put into the label as received from the server, with no reformatting.
            sdk007_pay_product_name_tv.setText("充值折扣（" + mGameDiscount + "折)");
            sdk007_pay_product_name_tv2.setText("充值折扣（" + mGameDiscount + "折)");
        }

        // Only the count from the order is shown here; the coupon row itself may stay hidden by
        // the coupon switch in initPayBtnView.
        int coupon_nums = mOrderInfo.getCoupon_nums();
        //0 无 >0 有 可用
        if (coupon_nums > 0) {
            // For example, 3 coupons show "优惠券：3张可用>" in red, the same text paySelectCoupon
            // restores when the coupon is cleared.
            sdk007_pay_discount_tv.setText(
                Html.fromHtml("优惠券：<font color='#F44236'>" + coupon_nums + "张可用></font>"));
            sdk007_pay_discount_tv2.setText(
                Html.fromHtml("优惠券：<font color='#F44236'>" + coupon_nums + "张可用></font>"));
        } else {
            sdk007_pay_discount_tv.setText("优惠券：暂无优惠券可用");
            sdk007_pay_discount_tv2.setText("优惠券：暂无优惠券可用");
        }
    }

    /**
     * Wires the cancel button, the three method rows and the pay button, and sets row visibility
     * from the pay-way map and the order switches.
     */
    void initPayBtnView() {
        final Map<String, String> payWay = payMap.getPayWay();
        // Returning here leaves the tick views and the pay button unset.
        if (payWay == null) {
            return;
        }
        //1支付宝 2微信 3cp币钱
        findViewById(R.id.sdk007_iv_pay_cancel).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                exitPay();
            }
        });
        // 选择支付宝
        payAlipay = findViewById(R.id.sdk007_pay_alipay);

        // A hidden row can't be tapped, so payType can only become an offered method this way; the
        // default choice in the show listener follows the same keys.
        if (!payWay.containsKey("1")) {
            payAlipay.setVisibility(View.GONE);
        }
        payAlipay.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // 支付宝支付
                payType = 1;
                payCheckType(ivPayAlipay);
            }
        });

        // 选择微信
        payWechat = findViewById(R.id.sdk007_pay_wechat);
        payWechat.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                payType = 2;
                payCheckType(ivPayWechat);
            }
        });
        if (!payWay.containsKey("2")) {
            payWechat.setVisibility(View.GONE);
        }
        // 余额支付
        pay7bi = findViewById(R.id.sdk007_pay_7bi);
        pay7bi.setOnClickListener(new OnMultiClickListener() {
            @Override

            public void onMultiClick(View v) {
                // 余额支付
                payType = 3;
                payCheckType(ivPay7bi);
            }
        });
        if (!payWay.containsKey("3")) {
            pay7bi.setVisibility(View.GONE);
        }
        // 余额支付开关
        if (mOrderInfo.getRecharge_switch() == 1 && payWay.containsKey("3")) {
            // This check decides the final visibility of the balance row: it shows only when the
            // order's recharge switch is 1 and pay way "3" is offered.
            pay7bi.setVisibility(View.VISIBLE);
        } else {
            pay7bi.setVisibility(View.GONE);
        }
        //优惠券是否显示
        if (mOrderInfo.getCoupon_switch() == 1) {
            // The coupon switch hides or shows both coupon rows whatever the coupon count is.
            sdk007_pay_discount_tv.setVisibility(View.VISIBLE);
            sdk007_pay_discount_tv2.setVisibility(View.VISIBLE);
        } else {
            sdk007_pay_discount_tv.setVisibility(View.GONE);
            sdk007_pay_discount_tv2.setVisibility(View.GONE);
        }

        //选中状态提示
        ivPayAlipay = findViewById(R.id.sdk007_pay_alipay_iv);
        // Assigned here rather than in initView, so payCheckType works only after this method has
        // run.
        ivPayWechat = findViewById(R.id.sdk007_pay_wechat_iv);
        ivPay7bi = findViewById(R.id.sdk007_pay_7_iv);

        // OnMultiClickListener is used for the method rows and buttons here; payment starts only
        // through toPay.
        findViewById(R.id.sdk007_btn_pay).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                toPay();
            }
        });
    }

    /**
     * Sends the order with the current coupon, discount, 7币 and 7豆 choices and the chosen payType;
     * what happens next depends on the method and on the string the presenter returns.
     */
    public void toPay() {
        // Used only by the password dialog in the balance branch.
        final Map<String, String> map = payMap.getMap();

        final String order_sn_91pay = mOrderInfo.getOrder_sn();
        // An order without order_sn cannot be paid, so it is reported as a failed order right
        // away.
        if (TextUtils.isEmpty(order_sn_91pay)) {
            ToastUtil.makeText(mContext, "下单失败了");
            CPCallback.onPayCallback().onFailure(-1, "下单失败了");
            dismiss();
            return;
        }
        // The balance amount shown to the user is read from the total view, so it is the latest
        // repriced amount, not the order's original one.
        if (payType == 3) { // 钱包
            final String amount = payAmountTv.getText().toString();
            //校验密码
            Pay007Dialog.showPayDialog((Activity) mContext, map, amount, payType, new ChannelPayListenner() {
                // Runs only once the password dialog accepts; only then is the order sent for
                // balance pay.
                @Override
                public void callBack() {
                    //下单并支付
                    JYWanPayPresenter.instance()
                        .orderPay(mContext, order_sn_91pay, mPayCoupon, mGameDiscount, payType, useCurrency,
                            useBean, new AliPayListenner() {
                                @Override
                                public void callBack(String s) {
                                    // For balance pay, any non-empty reply counts as success; an
                                    // empty one reports failure and closes.
                                    if (!TextUtils.isEmpty(s)) {
                                        onPaySuccuss();
                                    } else {
                                        ToastUtil.makeText(mContext, "支付失败");
                                        CPCallback.onPayCallback().onFailure(-1, "支付失败");
                                        dismiss();
                                    }
                                }
                            });
                }
            });
        } else if (payType == 1) {
            //下单并支付
            JYWanPayPresenter.instance()
                .orderPay(mContext, order_sn_91pay, mPayCoupon, mGameDiscount, payType, useCurrency, useBean,
                    new AliPayListenner() {
                        // For Alipay, the reply either holds a url to hand to the Alipay flow or a
                        // code for an order that was settled at once; code 0 means paid.
                        @Override
                        public void callBack(String s) {
                            // An empty reply is ignored here, so the dialog stays open and no
                            // callback is sent.
                            if (!TextUtils.isEmpty(s)) {
                                //返回url--支付宝，url--微信，code---成功
                                if (s.contains("url")) {
                                    // Checking for "url" comes first, so a reply holding both
                                    // "url" and "code" goes to the Alipay flow.
                                    JYAliPayResult sdk007ALiPayBean =
                                        GsonUtil.parseJsonToBean(s, JYAliPayResult.class);
                                    gamePayByAlipay(order_sn_91pay, sdk007ALiPayBean.getUrl());
                                } else if (!s.contains("url") && s.contains("code")) {
                                    // For example, a reply with code 0 but no url counts as paid
                                    // with nothing left to collect, such as an order fully covered
                                    // by coupons or 7币.
                                    SDK007PayCodeResult payCodeBean =
                                        GsonUtil.parseJsonToBean(s, SDK007PayCodeResult.class);
                                    int code = payCodeBean.getCode();
                                    if (code == 0) {
                                        //支付成功
                                        onPaySuccuss();
                                    } else {
                                        ToastUtil.makeText(mContext, "支付失败");
                                        CPCallback.onPayCallback().onFailure(-1, "支付失败");
                                        dismiss();
                                    }
                                } else {
                                    // Any non-empty reply with neither "url" nor "code" counts as
                                    // failure.
                                    ToastUtil.makeText(mContext, "支付失败");
                                    CPCallback.onPayCallback().onFailure(-1, "支付失败");
                                    dismiss();
                                }
                            }
                        }
                    });
        } else if (payType == 2) {
            //下单并支付
            JYWanPayPresenter.instance()
                .orderPay(mContext, order_sn_91pay, mPayCoupon, mGameDiscount, payType, useCurrency, useBean,
                    new AliPayListenner() {
                        // Same rules as the Alipay branch, except that a url goes to gamePayByWX.
                        @Override
                        public void callBack(String s) {

                            if (!TextUtils.isEmpty(s)) {
                                //返回url--支付宝，url--微信，code---成功
                                if (s.contains("url")) {
                                    // The WeChat pay url is read with the same bean class as the
                                    // Alipay reply.
                                    JYAliPayResult sdk007ALiPayBean = GsonUtil.parseJsonToBean(s, JYAliPayResult.class);
                                    gamePayByWX(order_sn_91pay, sdk007ALiPayBean.getUrl());
                                } else if (!s.contains("url") && s.contains("code")) {
                                    SDK007PayCodeResult payCodeBean =
                                        GsonUtil.parseJsonToBean(s, SDK007PayCodeResult.class);
                                    int code = payCodeBean.getCode();
                                    if (code == 0) {
                                        //支付成功
                                        onPaySuccuss();
                                    } else {
                                        ToastUtil.makeText(mContext, "支付失败");
                                        CPCallback.onPayCallback().onFailure(-1, "支付失败");
                                        dismiss();
                                    }
                                } else {
                                    ToastUtil.makeText(mContext, "支付失败");
                                    CPCallback.onPayCallback().onFailure(-1, "支付失败");
                                    dismiss();
                                }
                            }
                        }
                    });
        }
    }

    /**
     * The orderInfo string is the url field from orderPay; with the Alipay app it goes to PayTask,
     * otherwise it is shown as a QR code.
     */
    public void gamePayByAlipay(final String orderSn, final String orderInfo) {
        // An empty string means the server returned nothing to pay with, so it is reported as a
        // failed order.
        if (TextUtils.isEmpty(orderInfo)) {
            CPCallback.onPayCallback().onFailure(-1, "下单失败了");
            ToastUtil.makeText(mContext, "下单失败");
            dismiss();
            return;
        }
        // Uses the app when it is installed, and otherwise a QR code that can be scanned from
        // another device.
        if (AppUtil.isAliPayInstalled(mContext)) {
            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    // PayTask is built on the plugin's activity, not on mContext.
                    PayTask alipay = new PayTask(SDK007Plugin.activity);
                    // payV2 blocks until Alipay returns, which is why it runs on its own thread
                    // and not on the UI thread.
                    Map<String, String> result = alipay.payV2(orderInfo, true);

                    // The result goes back through mHandler, so the UI work in handleMessage runs
                    // on the handler's thread.
                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                }
            };
            // 在子线程中调起支付
            Thread payThread = new Thread(payRunnable);
            // A new thread is started for each payment attempt.
            payThread.start();
        } else {
            // The QR dialog reports success through ok and failure through cancel; cancel passes
            // its message to both the toast and the failure callback.
            PayQrCodeDialog.showPayQRcode((Activity) mContext, orderSn, orderInfo, payType, new Wan91DialogListener() {
                @Override
                public void ok() {
                    onPaySuccuss();
                }

                @Override
                public void cancel(String msg) {
                    ToastUtil.makeText(mContext, msg);
                    CPCallback.onPayCallback().onFailure(-1, msg);
                    dismiss();
                }
            });
        }
    }

    /**
     * Clears all three ticks and then marks the one passed in, so exactly one appears chosen; it
     * only changes images, and payType is set by the caller.
     */
    void payCheckType(ImageView imageView) {
        ivPayAlipay.setImageResource(R.mipmap.sdk007_pay_un_icon);
        ivPayWechat.setImageResource(R.mipmap.sdk007_pay_un_icon);
        ivPay7bi.setImageResource(R.mipmap.sdk007_pay_un_icon);
        imageView.setImageResource(R.mipmap.sdk007_pay_selete_icon);
    }

    /**
     * Opens the coupon list for this order and reprices once a coupon is picked or cleared.
     */
    private void paySelectCoupon() {
        SDKCouponListDialog sdkCouponListDialog = new SDKCouponListDialog(mContext);
        sdkCouponListDialog.setOrder_sn(mOrderInfo.getOrder_sn());
        // Passing the current coupon lets the list start from the present choice.
        sdkCouponListDialog.setCouponBean(mPayCoupon);
        sdkCouponListDialog.setCouponListener(new SDKCouponListDialog.CouponListener() {
            @Override
            public void callBack(PayCouponBean couponBean) {
                // Stored before repricing, so the price request that follows uses the new coupon
                // id.
                mPayCoupon = couponBean;
                // For example, limit 100 and par value 10 show "满100减10" in red.
                if (mPayCoupon != null) {
                    //满减描述
                    String limit = "满" + mPayCoupon.getLimit() + "减" + mPayCoupon.getPar_value();
                    sdk007_pay_discount_tv
                        .setText(Html.fromHtml("优惠券：<font color='#F44236'>" + limit + "</font>"));
                    sdk007_pay_discount_tv2
                        .setText(Html.fromHtml("优惠券：<font color='#F44236'>" + limit + "</font>"));
                } else {
                    // A null coupon restores the available-count text used in initPayDetailsView.
                    sdk007_pay_discount_tv.setText(Html.fromHtml(
                        "优惠券：<font color='#F44236'>" + mOrderInfo.getCoupon_nums() + "张可用></font>"));
                    sdk007_pay_discount_tv2.setText(Html.fromHtml(
                        "优惠券：<font color='#F44236'>" + mOrderInfo.getCoupon_nums() + "张可用></font>"));
                }

                // Reprices for a cleared coupon too, which sends id "0" again.
                getOrderPrice();
            }
        });
        sdkCouponListDialog.show();
    }

    /**
     * Server-side pricing: sends order_sn, coupon id and both flags, and rebuilds every total and
     * breakdown line from the reply.
     */
    private void getOrderPrice() {
        // "0" stands for no coupon; for example, a coupon with id 42 is sent as "42".
        String couponId = "0";
        if (mPayCoupon != null) {
            couponId = "" + mPayCoupon.getId();
        }
        // Several requests may be in flight after quick taps; each reply simply overwrites the
        // views when it arrives.
        JYWanPayPresenter.instance()
            .getOrderPrice(mOrderInfo.getOrder_sn(), couponId, useCurrency, useBean, new JsonCallback<OrderPrice>() {
                    @Override
                    public void onError(Exception e) {
                        // On error only a toast is shown, and the views keep their last values.
                        ToastUtil.makeText(mContext, e.getMessage());
                    }

                    @Override
                    public void onResponse(OrderPrice orderPrice) {

                        // The 7币 and 7豆 rows are rewritten only for choices in use; the clear
                        // listeners restore the text for unused ones.
                        if (useCurrency) {
                            sdk007_welfare_amount_tv.setText(Html.fromHtml(
                                "7币：（<font color='#0F0F2E'>" + orderPrice.getSeven_coin_cost() + "</font>）枚"));
                            sdk007_welfare_amount_tv3.setText(Html.fromHtml(
                                "7币：（<font color='#0F0F2E'>" + orderPrice.getSeven_coin_cost() + "</font>）枚"));
                            sdk007_welfare_amount_delete.setVisibility(View.VISIBLE);
                            sdk007_welfare_amount_delete3.setVisibility(View.VISIBLE);
                        }
                        if (useBean) {
                            sdk007_welfare_amount_tv2.setText(Html.fromHtml(
                                "7豆：（<font color='#0F0F2E'>" + orderPrice.getSeven_beans_cost() + "</font>）枚"));
                            sdk007_welfare_amount_tv4.setText(Html.fromHtml(
                                "7豆：（<font color='#0F0F2E'>" + orderPrice.getSeven_beans_cost() + "</font>）枚"));
                            sdk007_welfare_amount_delete2.setVisibility(View.VISIBLE);
                            sdk007_welfare_amount_delete4.setVisibility(View.VISIBLE);
                        }
                        // The big amount and the final amount both take the server's pay_amount;
                        // toPay later reads the big amount back for balance pay.
                        payAmountTv.setText(orderPrice.getPay_amount());
                        tv_pay_final_money.setText(orderPrice.getPay_amount());
                        tv_pay_youhui_money.setText("已优惠 ￥" + (orderPrice.getDiscount_amount()));

                        // The first breakdown line always shows the order's original pay_amount,
                        // whatever the current choices are.
                        sdk007_first_amount.setText("¥" + mOrderInfo.getPay_amount());
                        sdk007_first_amount2.setText("¥" + mOrderInfo.getPay_amount());

                        // Each deduction line is prefixed with "-¥", so a coupon_amount of 10
                        // reads "-¥10".
                        sdk007_second_coupon.setText("-¥" + orderPrice.getCoupon_amount());
                        sdk007_second_coupon2.setText("-¥" + orderPrice.getCoupon_amount());

                        sdk007_third_recharge_discount.setText("-¥" + orderPrice.getPay_discount_amount());

                        sdk007_seven_coin.setText("-¥" + orderPrice.getSeven_coin_cost_price());
                        sdk007_seven_coin2.setText("-¥" + orderPrice.getSeven_coin_cost_price());

                        sdk007_seven_beans.setText("-¥" + orderPrice.getSeven_beans_cost_price());
                        sdk007_seven_beans2.setText("-¥" + orderPrice.getSeven_beans_cost_price());
                    }
                });
    }

    /**
     * The payUrl is the url field from orderPay; with the WeChat app it is opened in the web-view
     * dialog, otherwise shown as a QR code.
     */
    public void gamePayByWX(final String orderSn, final String payUrl) {
        if (TextUtils.isEmpty(payUrl)) {
            CPCallback.onPayCallback().onFailure(-1, "下单失败了");
            ToastUtil.makeText(mContext, "下单失败");
            dismiss();
            return;
        }
        // Which branch runs depends only on whether the WeChat app is installed.
        if (AppUtil.isWxInstalled(mContext)) {
            Pay007WebViewDialog.showDialog(SDK007Plugin.activity, orderSn, payUrl,
                new Pay007WebViewDialog.WxPayResultListener() {
                    @Override
                    public void onSuccess() {
                        onPaySuccuss();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // The web-view dialog's own code and message are passed on unchanged, and
                        // no toast is shown on this path.
                        CPCallback.onPayCallback().onFailure(code, msg);
                        dismiss();
                    }
                });
        } else {
            // Same QR flow as for Alipay, with payType telling the QR dialog which method it is
            // for.
            PayQrCodeDialog.showPayQRcode((Activity) mContext, orderSn, payUrl, payType, new Wan91DialogListener() {
                @Override
                public void ok() {
                    onPaySuccuss();
                }

                @Override
                public void cancel(String msg) {
                    ToastUtil.makeText(mContext, msg);
                    CPCallback.onPayCallback().onFailure(-1, msg);
                    dismiss();
                }
            });
        }
    }

    /**
     * Back does not close the sheet directly; it asks for confirmation like the cancel button
     * does.
     */
    @Override
    public void onBackPressed() {
        exitPay();
    }

    /**
     * Closing asks for confirmation first; confirming reports the order as failed and closes both
     * dialogs.
     */
    private void exitPay() {
        JYWanExitDialog exitDialog = new JYWanExitDialog(mContext);
        exitDialog.setCallBack(new Wan91DialogListener() {
            @Override
            public void ok() {
                // The failure is reported before either dialog is dismissed.
                CPCallback.onPayCallback().onFailure(-1, "下单失败了");
                exitDialog.dismiss();
                dismiss();
            }

            // Cancelling leaves the payment dialog open with its state unchanged.
            @Override
            public void cancel(String msg) {

            }
        });
        exitDialog.show();
    }

    /**
     * The only success path: a toast, onSuccess with an empty Bundle, then dismiss.
     */
    void onPaySuccuss() {
        ToastUtil.makeText(mContext, "支付成功");
        CPCallback.onPayCallback().onSuccess(new Bundle());
        dismiss();
    }

    /**
     * The no-argument Handler uses the looper of the thread that creates the dialog; it only
     * receives the Alipay result from the pay thread.
     */
    private final Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            // Any message with another tag is treated as a failure, shown only as a toast.
            if (msg.what != SDK_PAY_FLAG) {
                ToastUtil.makeText(mContext, "支付失败");
                return;
            }
            // The object is the map returned by payV2; the cast relies on the pay thread being the
            // only sender.
            AliPayResult payResult = new AliPayResult((Map<String, String>) msg.obj);
            String resultInfo = payResult.getResult();// 同步返回需要验证的信息
            String resultStatus = payResult.getResultStatus();
            String memo = payResult.getMemo();
            // 判断resultStatus 为9000则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                // Any other status only shows the memo in a toast; the dialog stays open and no
                // failure callback is sent, so the user can try again.
                onPaySuccuss();
            } else {
                // 判断resultStatus 为非9000则代表可能支付失败
                ToastUtil.makeText(mContext, "支付宝支付失败：" + payResult.getMemo());
            }
        }
    };

    /**
     * Must be called before show(); see the bundle field.
     */
    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    /**
     * Returns whatever was set, or null if setBundle was never called.
     */
    public Bundle getBundle() {
        return bundle;
    }

    /**
     * 关闭弹窗的事件
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ClosePop event) {
        // Closes the sheet when a ClosePop event is posted; no pay callback is sent.
        dismiss();
    }

    /**
     * 监听token失效的事件
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TokenInvalid event) {
        // Starts the re-login flow before closing, and sends no pay callback.
        LoginPresenter.TokenInvalid2Login();
        dismiss();
    }

    /**
     * 父账号切换子账号
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PopChangeChild event) {
        // Passes the event to LoginPresenter for the account switch, then closes without a pay
        // callback.
        LoginPresenter.popChangeChild(event);
        dismiss();
    }

    //    first_amount     second_coupon      third_recharge_discount    seven_coin   seven_beans
    private TextView sdk007_first_amount;
    /**
     * Each twin of a breakdown line gets the same text in getOrderPrice, so whichever copy the
     * layout shows stays current.
     */
    private TextView sdk007_first_amount2;
    private TextView sdk007_second_coupon;
    private TextView sdk007_second_coupon2;
    private TextView sdk007_third_recharge_discount;
    private TextView sdk007_seven_coin;
    private TextView sdk007_seven_coin2;
    private TextView sdk007_seven_beans;
    private TextView sdk007_seven_beans2;

    /**
     * Both setters run before show() because the show listener reads the bundle's payMap and the
     * order; for example, a null orderResult makes initPayDetailsView close the dialog.
     */
    public static void showDialog(Activity context, Bundle bundle, JYOrderResult orderResult) {
        JYPayDialog dialog = new JYPayDialog(context);
        dialog.setBundle(bundle);
        dialog.setmOrderInfo(orderResult);
        dialog.show();
    }
}
