package com.ft.sdk.platform.config;

/**
 * The SDK's run-time settings, one set for all its parts. From the init answer: cdata (its flag;
 * "1" runs the own platform without the splash; skipSplash holds the same) and initTime. For the
 * own platform's pages: float ball (floatSwitch "0" off, floatEnabled, iconType), real-name
 * (certificationType, certificationShowing, certified), phone bind (bindStatus, phoneBound),
 * loginMode, hideLogo and the service QQ.
 */
public class GameConfig {
    public static String initTime = "";
    public static String cdata = "";
    public static String skipSplash = "";
    public static String floatSwitch = "";
    public static boolean floatEnabled;
    public static String iconType = "";
    public static String certificationType = "";
    public static boolean certificationShowing;
    public static boolean certified;
    public static String bindStatus = "";
    public static boolean phoneBound;
    public static String loginMode = "0";
    public static String hideLogo = "";
    public static String serviceQq = "";
}
