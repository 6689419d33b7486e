/*
 * Holds process-wide mutable static state for the SDK: login, real-name and phone-binding flags,
 * tip and notice strings, the config file name and game settings. Any code can read and write
 * these fields. Only the version name, the version code and the image-load limit are final.
 */
package com.galnolix.plugin.core.lib.constant;

/*
 * gamesdk 常量
 */
public class GameSDKConstant {
    /**
     * Flags default to false and strings to empty, so code that reads them before they are set
     * sees a user who is not logged in, not verified and has no bound phone.
     */
    public static boolean isLogining = false;// 是否正在登录
    public static boolean isLogin = false;// 是否登录成功
    public static boolean isCertificate = false;// 是否已经实名
    public static String TIPS = "";// 服务提供商提示信息
    public static String COUPIN_TIPS = "";// 提示信息全局变量
    public static String APP_Token = "";// app_token
    public static final String sdkVersion = "1.2.5";// SDK版本
    public static final int sdkVersionCode = 125;// SDK版本号
    public static final int POLL_MAX_LOADIMAGE_NUM = 8;// 最大并发图片加载数量
    public static boolean isPhoneBind = false;
    public static String SMALL_TIP = "";
    public static String WELFARE_TIPS = "";// 福利券提示信息全局变量
    public static String ACTIVITY_NOTICE = "";
    /**
     * Kept as a String that defaults to "0" rather than as a number.
     */
    public static String initSuccessTime = "0";
    public static boolean NoticeSwitch = false;
    public static boolean NOTICE_NUMS = false;
    public static String NoticeUrl = "";
    public static String GAME_CONFIG = "sdk007_config.json";
    public static String GAME_NAME = "";
    public static String app_download_url = "";
    public static int is_low_game = 0;
    public static boolean isForceBindPhone = false;
    public static boolean hideFloat = false;
    public static String realName="";
    public static String idCard="";
}
