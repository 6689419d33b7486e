/*
 * Checks and requests the two runtime permissions in PERMISSIONS, phone state and external storage
 * writing, for a given activity. hasPermissions is true only when both are granted.
 * requestPermission asks for both at once under SDK007007Impl.perRequestCode, and the answer comes
 * back to the activity's onRequestPermissionsResult with that code.
 */
package com.galnolix.plugin.easypermissions;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.galnolix.plugin.core.api.SDK007007Impl;

/**
 * The permissions the plug-in asks for at start: phone state (device id) and storage (updates).
 */
public class PermissionsManager {
    private static final String[] PERMISSIONS = {
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public static boolean hasPermissions(Activity activity) {
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void requestPermission(Activity activity) {
        ActivityCompat.requestPermissions(activity, PERMISSIONS, SDK007007Impl.perRequestCode);
    }
}
