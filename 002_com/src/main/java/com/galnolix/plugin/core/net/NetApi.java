/*
 * Wraps each server endpoint in a static method that fills a string parameter map and posts it
 * through the HTTP library. The JsonCallback's type argument names the result the caller expects.
 * Most methods start from TrackNetApi.getBaseParams, which holds the app, channel and device
 * fields, then add their own fields. Many also add the login token and small token that
 * JYLoginManager returns at the moment of the call. The methods return nothing; the outcome
 * arrives only through the callback.
 */
package com.galnolix.plugin.core.net;

import android.text.TextUtils;

import com.galnolix.plugin.core.data.BalanceResult;
import com.galnolix.plugin.core.data.CarOrderResult;
import com.galnolix.plugin.core.data.H5PayResult;
import com.galnolix.plugin.core.data.InItResult;
import com.galnolix.plugin.core.data.JYAliPayResult;
import com.galnolix.plugin.core.data.JYOrderResult;
import com.galnolix.plugin.core.data.JYUserInfo;
import com.galnolix.plugin.core.data.JYWanToken;
import com.galnolix.plugin.core.data.OrderPrice;
import com.galnolix.plugin.core.data.OrderTipsResult;
import com.galnolix.plugin.core.data.SmallLists;
import com.galnolix.plugin.core.data.SmallUserResult;
import com.galnolix.plugin.core.lib.bean.PayCouponList;
import com.galnolix.plugin.core.lib.constant.ApiConstant;
import com.galnolix.plugin.core.lib.game.JYLoginManager;
import com.galnolix.plugin.core.lib.utils.JYGameConfig;
import com.suny.libs.net.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

public final class NetApi {

    private static final String TAG = "NetApi";

    /**
     * Same request building as post but sent as GET; none of the endpoint methods here call it.
     */
    public static void get(Map<String, String> params, String url, JsonCallback callback) {
        OkHttpUtils.get()
                .url(url)
                .headers(getHeaders())
                .params(params)
                .build()
                .execute(callback);
    }

    public static void post(Map<String, String> params, String url, JsonCallback callback) {
        OkHttpUtils.post()
                .url(url)
                .headers(getHeaders())
                .params(params)
                .build()
                .execute(callback);
    }

    /**
     * A new empty map per call, so no extra headers are sent. A header added here would apply to
     * every get and post.
     */
    public static Map<String, String> getHeaders() {
        return new HashMap<>();
    }

    /**
     * 初始化激活
     */
    public static void init(final JsonCallback<InItResult> callback) {
        // Sends the base parameters only, with no session tokens.
        Map<String, String> params = TrackNetApi.getBaseParams();
        post(params, ApiConstant.SDK007_APP_INIT, callback);
    }

    /**
     * 订单提示
     */
    public static void orderTips(final JsonCallback<OrderTipsResult> callback) {
        Map<String, String> params = TrackNetApi.getBaseParams();
        post(params, ApiConstant.SDK007_ORDER_TIPS, callback);
    }

    /**
     * 注册
     */
    public static void registerAccount(String account, String password, String confirm_password, JsonCallback<JYWanToken> callback) {
        // The password is sent twice, under "password" and "confirm_password".
        Map<String, String> params = TrackNetApi.getBaseParams();
        params.put("account", account);
        params.put("password", password);
        params.put("confirm_password", confirm_password);
        post(params, ApiConstant.SDK007_USER_REGISTER, callback);
    }

    /**
     * 登录
     */
    public static void loginByPwd(String account, String password, JsonCallback<JYWanToken> callback) {
        Map<String, String> params = TrackNetApi.getBaseParams();
        params.put("account", account);
        params.put("password", password);
        post(params, ApiConstant.SDK007_USER_LOGIN, callback);
    }

    /**
     * 手机登录
     */
    public static void loginByPhone(String phone, String code, JsonCallback<JYWanToken> callback) {
        // Sends the phone number and a code; the code is presumably the one requested through
        // sendSMS.
        Map<String, String> params = TrackNetApi.getBaseParams();
        params.put("phone", phone);
        params.put("code", code);
        post(params, ApiConstant.SDK007_LOGIN_PHONE, callback);
    }

    /**
     * 发送短信
     */
    public static void sendSMS(String phone, JsonCallback<String> callback) {
        Map<String, String> params = TrackNetApi.getBaseParams();
        params.put("phone", phone);
        post(params, ApiConstant.SDK007_SEND_SMS, callback);
    }

    /**
     * Takes the token as an argument instead of reading it from JYLoginManager. It posts to the
     * same SDK007_USERINFO endpoint as sdkCheckToken, but without "auth".
     */
    public static void get007UserInfo(String token, JsonCallback<JYUserInfo> callback) {
        Map<String, String> params = TrackNetApi.getBaseParams();
        params.put("token", token);
        post(params, ApiConstant.SDK007_USERINFO, callback);
    }

    public static void get007SmallList(String token, JsonCallback<SmallLists> callback) {
        Map<String, String> params = TrackNetApi.getBaseParams();
        params.put("token", token);
        post(params, ApiConstant.SDK007_SMALL_LIST, callback);
    }

    /**
     * Both session tokens are read from JYLoginManager when the call is made, not when the
     * callback fires.
     */
    public static void add007Small(String small_account,final JsonCallback<String> callback) {
        Map<String, String> params = TrackNetApi.getBaseParams();
        params.put("small_account", small_account);
        params.put("token", JYLoginManager.getLoginToken());
        params.put("auth", JYLoginManager.getSmallToken());
        post(params, ApiConstant.SDK007_ADD_SMALL, callback);
    }

    /**
     * Same fields as sendSMS but a different endpoint, so the two flows stay apart on the server.
     */
    public static void sendSmsByForgetPwd(String phone, JsonCallback<String> callback) {
        Map<String, String> params = TrackNetApi.getBaseParams();
        params.put("phone", phone);
        post(params, ApiConstant.SDK007_SEND_SMS_FORGET_PWD, callback);
    }

    /**
     * The argument names differ from the keys sent: new_password goes out as "password" and
     * confirm_new_password as "confirm_password".
     */
    public static void updatePassword(String phone, String code, String new_password, String confirm_new_password, final JsonCallback<String> callback) {
        Map<String, String> params = TrackNetApi.getBaseParams();
        params.put("phone", phone);
        params.put("code", code);
        params.put("password", new_password);
        params.put("confirm_password", confirm_new_password);
        post(params, ApiConstant.SDK007_UPDATE_PWD, callback);
    }

    public static void checkPassword(String phone,String code, final JsonCallback<String> callback) {
        Map<String, String> params = TrackNetApi.getBaseParams();
        params.put("phone", phone);
        params.put("code", code);
        post(params, ApiConstant.SDK007_checkPassword, callback);
    }

    /**
     * The caller's entries are copied after the base ones, so a caller key such as appId replaces
     * the base value. For example, passing appId "x" sends "x".
     */
    public static void createJYOrder(Map<String, String> params, final JsonCallback<JYOrderResult> callback) {
        Map<String, String> params_order = TrackNetApi.getBaseParams();
        params_order.putAll(params);
        post(params_order, ApiConstant.SDK007_CREATE_ORDER, callback);
    }

    /**
     * Merges in the same order as createJYOrder, so caller keys override base keys.
     */
    public static void getOrderPrice(Map<String, String> params, final JsonCallback<OrderPrice> callback) {
        Map<String, String> params_order = TrackNetApi.getBaseParams();
        params_order.putAll(params);
        post(params_order, ApiConstant.SDK007_GETOrderPrice, callback);
    }

    /**
     * Uses no base parameters. It writes appId straight into the caller's map, changing that map
     * and overwriting any appId it held. Merging the freshly created empty map adds no entries.
     */
    public static void JYOrderPAY(Map<String, String> params, final JsonCallback<String> callback) {
        Map<String, String> params_order = new HashMap<>();
        params.put("appId", JYGameConfig.appId);
        params.putAll(params_order);
        post(params, ApiConstant.SDK007_ORDER_PAY, callback);
    }

    /**
     * Sends only order_sn plus the session tokens on top of the base fields.
     */
    public static void getPayCouponLists(String order_sn, final JsonCallback<PayCouponList> callback) {
        Map<String, String> params = TrackNetApi.getBaseParams();
        params.put("order_sn", order_sn);
        params.put("token", JYLoginManager.getLoginToken());
        params.put("auth", JYLoginManager.getSmallToken());
        post(params, ApiConstant.SDK007_payCouponLists, callback);
    }


    /**
     * The login token comes from the argument, while "auth" is still read from JYLoginManager.
     */
    public static void logout(String token,final JsonCallback<String> callback) {
        Map<String, String> params = TrackNetApi.getBaseParams();
        params.put("token", token);
        params.put("auth", JYLoginManager.getSmallToken());
        post(params, ApiConstant.SDK007_USER_LOGOUT, callback);
    }

    /**
     * The id is sent as its decimal string, e.g. 42 becomes "42".
     */
    public static void chooseSmall(int id,final JsonCallback<SmallUserResult> callback) {
        Map<String, String> params = TrackNetApi.getBaseParams();
        params.put("small_uid", "" + id);
        params.put("token", JYLoginManager.getLoginToken());
        params.put("auth", JYLoginManager.getSmallToken());
        post(params, ApiConstant.SDK007_USER_CHOOSESMALL, callback);
    }

    /**
     * No arguments besides the callback; the balance is looked up from the session tokens alone.
     */
    public static void JYGetBalance(final JsonCallback<BalanceResult> callback) {
        Map<String, String> params = TrackNetApi.getBaseParams();
        params.put("token", JYLoginManager.getLoginToken());
        params.put("auth", JYLoginManager.getSmallToken());
        post(params, ApiConstant.SDK007_GET_BALANCE, callback);
    }

    /**
     * 实名验证
     */
    public static void JYRealNameVerify(String id_card, String real_name, JsonCallback<String> callback) {
        // Adds appId explicitly even though the base map already holds it under the same key.
        Map<String, String> params = TrackNetApi.getBaseParams();
        params.put("id_card", id_card);
        params.put("real_name", real_name);
        params.put("appId", JYGameConfig.appId);
        params.put("token", JYLoginManager.getLoginToken());
        params.put("auth", JYLoginManager.getSmallToken());
        post(params, ApiConstant.SDK007_REAL_NAME, callback);
    }

    /**
     * Copies the caller's map into a new one, so the caller's map is not modified. No base
     * parameters or tokens are added, so the caller must supply everything the endpoint needs.
     */
    public static void payCurrency(final Map<String, String> params, final JsonCallback<H5PayResult> callback) {
        Map<String, String> params_order = new HashMap<>();
        params_order.putAll(params);
        post(params_order, ApiConstant.SDK007_PAY_walletPayment, callback);
    }

    /**
     * Takes the order number, presumably the one returned from order creation, and adds the
     * session tokens.
     */
    public static void queryOrder(String order_sn,final JsonCallback<String> callback) {
        Map<String, String> params = TrackNetApi.getBaseParams();
        params.put("order_sn",order_sn);
        params.put("token",JYLoginManager.getLoginToken());
        params.put("auth",JYLoginManager.getSmallToken());
        post(params, ApiConstant.SDK007_PAY_QUERYORDER, callback);
    }

    /**
     * Sends the phone with the session tokens, presumably for the code that bindPhone then
     * submits.
     */
    public static void bindPhoneSms(String phone, final JsonCallback<String> callback) {
        Map<String, String> params = TrackNetApi.getBaseParams();
        params.put("phone", phone);
        params.put("token", JYLoginManager.getLoginToken());
        params.put("auth", JYLoginManager.getSmallToken());
        post(params, ApiConstant.SDK007_bindPhoneSms, callback);
    }

    public static void bindPhone(String phone, String code,final JsonCallback<String> callback) {
        Map<String, String> params = TrackNetApi.getBaseParams();
        params.put("phone", phone);
        params.put("code", code);
        params.put("token", JYLoginManager.getLoginToken());
        params.put("auth", JYLoginManager.getSmallToken());
        post(params, ApiConstant.SDK007_bindPhone, callback);
    }

    /**
     * "auth" is left out entirely when null or empty rather than sent blank. Otherwise the call
     * matches get007UserInfo.
     */
    public static void sdkCheckToken(String token,String auth, final JsonCallback<JYUserInfo> callback) {
        Map<String, String> params = TrackNetApi.getBaseParams();
        params.put("token", token);
        if(!TextUtils.isEmpty(auth)){
            params.put("auth", auth);
        }
        post(params, ApiConstant.SDK007_USERINFO, callback);
    }

    /**
     * Only the login token is added; no "auth" is sent.
     */
    public static void cardOrder(String product_id,final JsonCallback<CarOrderResult> callback) {
        Map<String, String> params = TrackNetApi.getBaseParams();
        params.put("token",JYLoginManager.getLoginToken());
        params.put("product_id",product_id);
        post(params, ApiConstant.SDK007_USER_cardOrder, callback);
    }

    /**
     * Posts the caller's map exactly as given: no base fields, tokens or copy.
     */
    public static void cardPayment(Map<String, String> params, final JsonCallback<JYAliPayResult> callback) {
        post(params, ApiConstant.SDK007_USER_cardPayment, callback);
    }

    /**
     * Adds only the login token to the base fields.
     */
    public static void getHeziToken(final JsonCallback<String> callback) {
        Map<String, String> params = TrackNetApi.getBaseParams();
        params.put("token",JYLoginManager.getLoginToken());
        post(params, ApiConstant.SDK007_getHeziToken, callback);
    }
}
