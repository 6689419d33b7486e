package com.ft.sdk.http.api;

/**
 * The SDK's config asset (it holds the server's address, baseUrl) and the paths of the FT server's
 * calls under it.
 */
public class ApiUrlConfig {
    public static final String CONFIG_ASSET = "ftgame_config.json";
    public static final String INIT = "ft/init";
    public static final String DEVICE_INIT = "ft/device/init";
    public static final String VERIFY_LOGIN = "ft/login/verify";
    // the own platform's account pages
    public static final String LOGIN_PASSWORD = "ft/account/login";
    public static final String LOGIN_SMS = "ft/account/sms_login";
    public static final String SEND_SMS = "ft/sms/send";
    public static final String REGISTER = "ft/account/register";
    public static final String PHONE_REGISTER = "ft/account/phone_register";
    public static final String SUGGEST_ACCOUNT = "ft/account/suggest";
    public static final String BIND_PHONE = "ft/account/bind_phone";
    public static final String REAL_NAME = "ft/account/realname";
    public static final String AGREEMENT = "ft/agreement";
    /** The user agreement page, a whole URL: GameSDK makes it from the server's address. */
    public static String USER_AGREEMENT_URL = "";
    public static final String CREATE_ORDER = "ft/order/create";
    public static final String PAY = "ft/order/pay";
    public static final String ROLE_INFO = "ft/role";
    public static final String REPORT_ERROR = "ft/error";
    public static final String REPORT_EVENT = "ft/event";
    /** The float menu's pages (ApiUrlBuilder.buildUrl); a page set to "" hides its tab. */
    public static String ACCOUNT_URL = "ft/page/account";
    public static String GIFT_URL = "ft/page/gift";
    public static String SERVICE_URL = "ft/page/service";
    public static String MORE_URL = "ft/page/more";
    /** The server's push channel (WebSocketManager). */
    public static String WEBSOCKET_URL = "ft/ws";
}
