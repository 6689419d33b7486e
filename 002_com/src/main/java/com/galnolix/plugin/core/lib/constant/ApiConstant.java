/*
 * Keeps the SDK's server endpoints in mutable static strings that start as relative paths and are
 * rewritten into absolute URLs at runtime. setBaseUrl only prefixes the init endpoint, so it can
 * run before any server response. initAPI then takes the api and pay bases from the init result
 * and overwrites the other endpoints. Callers read these fields directly, so anything read before
 * initAPI gets the relative default, or an empty string for the pay, coupon list, float, referer
 * and privacy values.
 */
package com.galnolix.plugin.core.lib.constant;

import com.galnolix.plugin.core.data.InItResult;
import com.galnolix.plugin.core.lib.listener.OnInitListener;

public abstract class ApiConstant {
    /*		api接口地址			*/
    public static String SDK007_APP_INIT = "appInit";
    public static String SDK007_LOGIN_PHONE = "user/phoneRegisterLogin";
    public static String SDK007_USER_LOGIN = "user/login";
    public static String SDK007_USER_LOGOUT = "logout";
    public static String SDK007_SEND_SMS = "user/sendSms";
    /**
     * These defaults, and the small-list one, start with a slash; initAPI replaces them with paths
     * that have no leading slash, and smallLists also gains a "user/" segment.
     */
    public static String SDK007_bindPhoneSms = "/bindPhoneSms";
    public static String SDK007_bindPhone = "/bindPhone";

    public static String SDK007_USER_REGISTER = "user/register";
    public static String SDK007_ADD_SMALL = "user/addSmall";
    public static String SDK007_SEND_SMS_FORGET_PWD = "user/forgetPasswordSms";
    public static String SDK007_UPDATE_PWD = "user/updatePassword";
    public static String SDK007_checkPassword = "user/checkPassword";
    public static String SDK007_REAL_NAME = "user/realNameVerify";
    public static String SDK007_GET_BALANCE = "user/balance";
    public static String SDK007_USERINFO = "user/userInfo";
    public static String SDK007_SMALL_LIST = "/smallLists";
    public static String SDK007_payCouponLists = "";

    public static String SDK007_USER_CHOOSESMALL = "user/chooseSmall";
    public static String SDK007_getHeziToken = "getHeziToken";

    public static String SDK007_CREATE_ORDER = "user/order";
    public static String SDK007_ORDER_PAY = "";
    public static String SDK007_PAY_walletPayment = "walletPayment";
    public static String SDK007_PAY_QUERYORDER = "queryOrder";
    public static String SDK007_GETOrderPrice = "user/getOrderPrice";
    public static String SDK007_USER_cardOrder = "user/cardOrder";
    public static String SDK007_USER_cardPayment = "user/card/payment";

    public static String SDK007_ORDER_TIPS = "order/tips";
    public static String WAN91_USER_ACTIVATION = "user/activation"; // 渠道商用户激活接口
    public static String WAN91_USER_CREATEROLE = "user/createRole"; // 渠道商游戏、角色数据上报接口

    public static String FLOAT_URL = "";
    public static String Referer = "";
    public static String PRIVACY_URL = "";

    /**
     * Adds a trailing slash if it is missing, then prefixes the init path: base "x" becomes "x/"
     * and the init endpoint becomes "x/appInit". A null baseUrl throws NullPointerException at
     * endsWith.
     */
    public static void setBaseUrl(String baseUrl) {
        if (!baseUrl.endsWith("/")) {
            baseUrl += "/";
        }
        // Skips the prefix when the current value already contains the base, so a second call with
        // base "x" leaves "x/appInit" as it is.
        if (!ApiConstant.SDK007_APP_INIT.contains(baseUrl)) {
            SDK007_APP_INIT = baseUrl + SDK007_APP_INIT;
        }

    }

    /**
     * A slash is always appended to both bases, so an api url "a" gives "a/user/login" and a pay
     * url "p" gives "p/user/order".
     */
    public static void initAPI(InItResult initResult, OnInitListener listener) {
        String apiBase = initResult.getApi_url() + "/";
        String payBase = initResult.getPay_url() + "/";
        Referer = initResult.getRefer_url();
        FLOAT_URL = initResult.getH5_url();
        PRIVACY_URL = initResult.getPrivacy_url();
        // Most endpoints are built from string literals rather than from the fields' current
        // values, so calling initAPI again replaces these URLs instead of stacking prefixes on
        // them.
        ApiConstant.SDK007_ORDER_TIPS = apiBase + "order/tips";
        ApiConstant.SDK007_USER_REGISTER = apiBase + "user/register";
        ApiConstant.SDK007_USER_LOGIN = apiBase + "user/login";
        ApiConstant.SDK007_SEND_SMS = apiBase + "user/sendSms";
        ApiConstant.SDK007_LOGIN_PHONE = apiBase + "user/phoneRegisterLogin";
        ApiConstant.SDK007_ADD_SMALL = apiBase + "user/addSmall";
        ApiConstant.SDK007_SEND_SMS_FORGET_PWD = apiBase + "user/forgetPasswordSms";
        ApiConstant.SDK007_UPDATE_PWD = apiBase + "user/updatePassword";
        // This one is built from the field's current value, which holds the relative default
        // "user/checkPassword" only until the first call.
        ApiConstant.SDK007_checkPassword = apiBase + SDK007_checkPassword;
        ApiConstant.SDK007_REAL_NAME = apiBase + "user/realNameVerify";
        ApiConstant.SDK007_GET_BALANCE = apiBase + "user/balance";
        ApiConstant.SDK007_USERINFO = apiBase + "user/userInfo";
        ApiConstant.SDK007_SMALL_LIST = apiBase + "user/smallLists";
        ApiConstant.SDK007_bindPhoneSms = apiBase + "bindPhoneSms";
        ApiConstant.SDK007_bindPhone = apiBase + "bindPhone";

        // The order and payment endpoints use the pay base; walletPayment and queryOrder also gain
        // a "user/" segment that their relative defaults lack.
        ApiConstant.SDK007_CREATE_ORDER = payBase + "user/order";
        ApiConstant.SDK007_ORDER_PAY = payBase + "user/pay";
        ApiConstant.SDK007_payCouponLists = payBase + "user/payCouponLists";
        ApiConstant.SDK007_PAY_walletPayment = payBase + "user/walletPayment";
        ApiConstant.SDK007_PAY_QUERYORDER = payBase + "user/queryOrder";
        ApiConstant.SDK007_GETOrderPrice = payBase + "user/getOrderPrice";
        ApiConstant.SDK007_USER_cardOrder = payBase + "user/cardOrder";
        ApiConstant.SDK007_USER_cardPayment = payBase + "user/card/payment";

        // The activation, role report, logout, small-account choice and token endpoints use the
        // api base.
        ApiConstant.WAN91_USER_ACTIVATION = apiBase + "user/activation";
        ApiConstant.WAN91_USER_CREATEROLE = apiBase + "user/createRole";
        ApiConstant.SDK007_USER_LOGOUT = apiBase + "user/logout";
        ApiConstant.SDK007_USER_CHOOSESMALL = apiBase + "user/chooseSmall";
        ApiConstant.SDK007_getHeziToken = apiBase + "getHeziToken";

    }

}
