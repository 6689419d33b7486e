package com.galnolix.plugin.core.lib.utils;

import android.os.Environment;

public class FileUtils {
    /** The shared storage folder, where downloads are kept. */
    public static String getSDPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }
}
