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
