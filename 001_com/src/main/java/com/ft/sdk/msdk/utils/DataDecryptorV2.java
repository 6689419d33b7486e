package com.ft.sdk.msdk.utils;

import android.content.Context;

/** The decoder as the order and Toutiao code call it; the work is DataDecryptor's. */
public class DataDecryptorV2 {
    public DataDecryptorV2(Context context) {
    }

    public String decrypt(String data) {
        return DataDecryptor.decrypt(data);
    }

    public static String readMetaInf(Context context, String path, String key) {
        return DataDecryptor.getMetaInfValue(context, path, key);
    }
}
