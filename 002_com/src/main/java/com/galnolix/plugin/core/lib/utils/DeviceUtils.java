package com.galnolix.plugin.core.lib.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.UUID;

/**
 * Device facts sent with every request. A value the device does not give is "".
 */
public class DeviceUtils {

    /** A random id made on first use and kept on the device. */
    public static String getDeviceId(Context context) {
        SharedPreferences sp = context.getSharedPreferences("sdk007_device", Context.MODE_PRIVATE);
        String id = sp.getString("deviceId", "");
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString();
            sp.edit().putString("deviceId", id).apply();
        }
        return id;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getOperator(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm == null ? "" : tm.getNetworkOperatorName();
    }

    public static String getOSVersion() {
        return Build.VERSION.RELEASE;
    }

    /** Only with the phone-state permission on a system that still gives it. */
    public static String getIMEI(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm == null ? "" : tm.getDeviceId();
        } catch (Exception e) {
            return "";
        }
    }

    /** No OAID provider (the MSA SDK) is part of this build. */
    public static String getOAID(Context context) {
        return "";
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
