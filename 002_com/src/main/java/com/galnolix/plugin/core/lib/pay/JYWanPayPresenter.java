/*
 * Runs the client side of in-game purchases through NetApi. doPay checks phone binding and the
 * required fields, creates a server order, turns the returned payment methods into a map and opens
 * JYPayDialog with them. The other methods serve later steps: pricing an order with a coupon or
 * coin and bean balances, paying it, topping up coins, and reading and paying card-voucher orders.
 * Requests carry the login token from JYLoginManager, and three of them also send the auth value
 * from getSmallToken. The three pay calls choose an "app" or "f2f" type from whether the matching
 * payment app is reported installed.
 */
package com.galnolix.plugin.core.lib.pay;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.galnolix.plugin.core.certificate.CertificateManager;
import com.galnolix.plugin.core.data.BalanceResult;
import com.galnolix.plugin.core.data.CarOrderResult;
import com.galnolix.plugin.core.data.H5PayResult;
import com.galnolix.plugin.core.data.JYAliPayResult;
import com.galnolix.plugin.core.data.JYOrderResult;
import com.galnolix.plugin.core.data.JYPayWay;
import com.galnolix.plugin.core.data.OrderPrice;
import com.galnolix.plugin.core.lib.bean.PayCouponBean;
import com.galnolix.plugin.core.lib.bean.PayMap;
import com.galnolix.plugin.core.lib.constant.GameSDKConstant;
import com.galnolix.plugin.core.lib.game.JYLoginManager;
import com.galnolix.plugin.core.lib.game.PlayerRoleManager;
import com.galnolix.plugin.core.lib.listener.AliPayListenner;
import com.galnolix.plugin.core.lib.listener.JYCreateOrderListenner;
import com.galnolix.plugin.core.lib.login.JYWanUserInfo;
import com.galnolix.plugin.core.lib.login.LoginPresenter;
import com.galnolix.plugin.core.lib.utils.AppUtil;
import com.galnolix.plugin.core.lib.utils.Log91;
import com.galnolix.plugin.core.lib.utils.ToastUtil;
import com.galnolix.plugin.core.net.JsonCallback;
import com.galnolix.plugin.core.net.NetApi;
import com.suny.libs.net.exception.TokenException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JYWanPayPresenter {

	/**
	 * Created by instance() on first use and then reused. The class has no instance fields, so
	 * sharing it carries no state between calls.
	 */
	private static JYWanPayPresenter presenter = null;

	public static JYWanPayPresenter instance() {
		if (presenter == null) {
			presenter = new JYWanPayPresenter();
		}
		return presenter;
	}

	/**
	 * The checks run in a fixed order. If the phone is unbound and binding is forced, the bind
	 * dialog is shown and nothing else happens. Only after that are the four required fields
	 * checked, and only then is a server order created. An unbound phone without forced binding
	 * passes straight through.
	 */
	public static void doPay(final Activity activity, final Map<String, String> payInfos) {
		if (!GameSDKConstant.isPhoneBind) {
			if (GameSDKConstant.isForceBindPhone) {
				CertificateManager.showBindPhoneDialog(activity, true);
				return;
			}
		}

		if (!checkParams(payInfos)) {
			ToastUtil.makeText(activity, "订单参数不正确");
			return;
		}

		instance().createOrder(activity, payInfos, new JYCreateOrderListenner() {
			@Override
			public void error(Exception e) {
				// A TokenException toasts a re-login prompt and starts the login flow again. Any
				// other error just shows its message.
				if(e instanceof TokenException){
					ToastUtil.makeText(activity,"token失效，请重新登录");
					LoginPresenter.TokenInvalid2Login();
				}else{
					ToastUtil.makeText(activity, e.getMessage());
				}
			}

			@Override
			public void callBack(JYOrderResult jyOrderResult) {
				List<JYPayWay> pay_way = jyOrderResult.getPay_way();

				// Payment method ids become string keys, e.g. id 2 maps to key "2" with its desc
				// as the value. A repeated id keeps the last desc. An empty or null list opens no
				// dialog.
				if (pay_way != null && pay_way.size() > 0) {
					Map<String, String> payWayMap = new HashMap<>();
					for (JYPayWay payWay : pay_way) {
						payWayMap.put(payWay.getId() + "", payWay.getDesc());
					}

					PayMap payMap = new PayMap();
					payMap.setMap(payInfos);
					payMap.setPayWay(payWayMap);

					// The dialog receives the caller's original fields and the method map, bundled
					// under the key "payMap", together with the raw order result.
					Bundle args = new Bundle();
					args.putSerializable("payMap", payMap);

					JYPayDialog.showDialog(activity, args, jyOrderResult);
				} else {
					ToastUtil.makeText(activity, "支付方式为null");
				}
			}
		});
	}


	/**
	 * 下单
	 */
	public void createOrder(Activity activity, Map<String, String> payInfos, JYCreateOrderListenner listenner) {
		// Translates the caller's keys to the server's names: cpOrderId to cp_order_sn, productId
		// to product_id, productName to props_name and money to amount.
		Map<String, String> params = new HashMap<>();
		params.put("cp_order_sn", payInfos.get("cpOrderId"));
		params.put("product_id", payInfos.get("productId"));
		params.put("props_name", payInfos.get("productName"));
		params.put("amount", payInfos.get("money"));
		params.put("token", JYLoginManager.getLoginResult().getToken());
		params.put("auth", JYLoginManager.getSmallToken());
		params.put("small_uid", JYWanUserInfo.getUserInfo(activity).getSmall_id());
		// Without a current player role the call toasts and returns. The listener then gets
		// neither callback, so doPay's dialog never opens.
		if (!PlayerRoleManager.checkGamePlay()) {
			ToastUtil.makeText(activity, "角色信息为null，无法下单");
			return;
		}
		// Role fields are merged after the order fields, so a role key with the same name as an
		// earlier entry replaces it. The sign entry is written last.
		params.putAll(PlayerRoleManager.role2PayMap(PlayerRoleManager.getPlayerRole()));
		params.put("sign", "sign");
		NetApi.createJYOrder(params, new JsonCallback<JYOrderResult>() {
			@Override
			public void onError(Exception e) {
				listenner.error(e);
			}

			@Override
			public void onResponse(JYOrderResult response) {
				listenner.callBack(response);
			}
		});
	}


	/**
	 * 获取订单价格(是否使用优惠卡/余额)
	 * @param orderSn 订单id
	 * @param cardId 卡券id
	 * @param useCurrency 是否使用币
	 * @param useBean 是否使用豆
	 */
	public void getOrderPrice(String orderSn, String cardId, boolean useCurrency, boolean useBean, JsonCallback<OrderPrice> listener) {
		// An empty or null card id is sent as coupon_id "0", and each flag as "1" or "0". For
		// example, no coupon, coins on and beans off gives coupon_id 0, seven_coin_pay 1 and
		// seven_beans_pay 0. The result goes straight to the caller's callback.
		Map<String, String> params = new HashMap<>();
		params.put("token", JYLoginManager.getLoginToken());
		params.put("auth", JYLoginManager.getSmallToken());
		params.put("order_sn", orderSn);
		params.put("coupon_id", TextUtils.isEmpty(cardId) ? "0" : cardId);
		params.put("seven_coin_pay", useCurrency ? "1" : "0");
		params.put("seven_beans_pay", useBean ? "1" : "0");
		NetApi.getOrderPrice(params, listener);
	}

	/**
	 * 订单支付
	 */
	public void orderPay(Context activity, String order_sn, PayCouponBean couponBean, String discount, int pay_way, boolean useCurrency, boolean useBean, AliPayListenner listenner) {
		// pay_way 1 falls back to "f2f" when AppUtil.isAliPayInstalled is false, and pay_way 2
		// does so when isWxInstalled is false. Every other case, including any other pay_way
		// value, sends "app". For example, pay_way 2 with isWxInstalled false sends type "f2f".
		Map<String, String> params = new HashMap<>();
		if (pay_way == 1 && !AppUtil.isAliPayInstalled(activity)) {
			params.put("type", "f2f");
		} else if (pay_way == 2 && !AppUtil.isWxInstalled(activity)) {
			params.put("type", "f2f");
		} else {
			params.put("type", "app");
		}
		params.put("token", JYLoginManager.getLoginToken());
		params.put("auth", JYLoginManager.getSmallToken());
		params.put("pay_way", pay_way + "");
		params.put("order_sn", order_sn);
		params.put("small_uid", JYWanUserInfo.getUserInfo(activity).getSmall_id());
		if (couponBean == null) {
			//不使用优惠卡券
			params.put("coupon_id", "0");
		} else {
			params.put("coupon_id", couponBean.getId() + "");
		}
		// An empty or null discount is sent as "10".
		params.put("discount", TextUtils.isEmpty(discount) ? "10" : discount);
		params.put("seven_coin_pay", useCurrency ? "1" : "0");
		params.put("seven_beans_pay", useBean ? "1" : "0");

		// Errors are logged and toasted here and never reach the listener. Only a successful
		// response string is passed on, unparsed.
		NetApi.JYOrderPAY(params, new JsonCallback<String>() {
			@Override
			public void onError(Exception e) {
				Log91.d("支付失败：" + e.getMessage());
				ToastUtil.makeText(activity, e.getMessage());
			}

			@Override
			public void onResponse(String response) {
				listenner.callBack(response);
			}
		});
	}

	/**
	 * All four fields must be present and non-empty. The checks stop at the first failure, so a
	 * map missing money returns false without looking at productId or productName.
	 */
	public static boolean checkParams(Map<String, String> params) {
		if (!checkParams(params, "cpOrderId")) {
			return false;
		}
		if (!checkParams(params, "money")) {
			return false;
		}
		if (!checkParams(params, "productId")) {
			return false;
		}
		if (!checkParams(params, "productName")) {
			return false;
		}
		return true;
	}

	private static boolean checkParams(Map<String, String> payInfos, String key) {
		// A key mapped to null or to an empty string fails the same way as a missing key.
		return payInfos.containsKey(key) && !TextUtils.isEmpty(payInfos.get(key));
	}

	/**
	 * 获取币/豆余额
	 */
	public void getBalance(JsonCallback<BalanceResult> jsonCallback) {
		NetApi.JYGetBalance(jsonCallback);
	}

	/**
	 * 币直充
	 */
	public static void payCurrency(Context activity, int payAmount, int pay_way,
								   JsonCallback<H5PayResult> jsonCallback) {
		// Uses the same install-based type choice as orderPay and sends the amount as a decimal
		// string, e.g. 30 becomes "30". It carries the login token but no auth or small_uid.
		Map<String, String> params = new HashMap<>();
		if (pay_way == 1 && !AppUtil.isAliPayInstalled(activity)) {
			params.put("type", "f2f");
		} else if (pay_way == 2 && !AppUtil.isWxInstalled(activity)) {
			params.put("type", "f2f");
		} else {
			params.put("type", "app");
		}
		params.put("token", JYLoginManager.getLoginToken());
		params.put("sign", "sign");
		params.put("pay_way", pay_way + "");
		params.put("pay_amount", payAmount + "");

		NetApi.payCurrency(params, jsonCallback);
	}


	/**
	 * 卡券订单信息
	 */
	public static void cardOrder(String orderId, JsonCallback<CarOrderResult> jsonCallback) {
		NetApi.cardOrder(orderId, jsonCallback);
	}

	/**
	 * 卡券订单支付
	 */
	public static void cardPayment(Context activity, int pay_way, String orderId, JsonCallback<JYAliPayResult> jsonCallback) {
		// Uses the same install-based type rule as orderPay. The voucher order id is sent as
		// order_sn, and the parsed result goes to the caller's callback.
		Map<String, String> params = new HashMap<>();
		if (pay_way == 1 && !AppUtil.isAliPayInstalled(activity)) {
			params.put("type", "f2f");
		} else if (pay_way == 2 && !AppUtil.isWxInstalled(activity)) {
			params.put("type", "f2f");
		} else {
			params.put("type", "app");
		}
		params.put("token", JYLoginManager.getLoginToken());

		params.put("pay_way", pay_way + "");
		params.put("order_sn", orderId);
		NetApi.cardPayment(params, jsonCallback);
	}

}
