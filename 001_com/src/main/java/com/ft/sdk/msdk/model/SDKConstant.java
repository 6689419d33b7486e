package com.ft.sdk.msdk.model;

/**
 * Event codes the SDK reports (SdkCore, when usesdk is 100) and the Toutiao tracking app; tracking
 * stays off while TT_APPID is 0.
 */
public class SDKConstant {
    public static String EVENT_INIT_SUCCESS = "init_success";
    public static String EVENT_INIT_FAIL = "init_fail";
    public static String EVENT_LOGIN_ENTER = "login_enter";
    public static String EVENT_PAY_ENTER = "pay_enter";
    public static String EVENT_EXIT_ENTER = "exit_enter";
    public static String EVENT_ENTER_GAME = "enter_game";
    public static String EVENT_ORDER_SUCCESS = "order_success";
    public static String EVENT_PAY_SUCCESS = "pay_success";
    public static String EVENT_PAY_FAIL = "pay_fail";
    public static String EVENT_CLICK_FLOAT = "click_float";

    public static int TT_APPID = 0;
    public static String TT_APPNAME = "";
}
