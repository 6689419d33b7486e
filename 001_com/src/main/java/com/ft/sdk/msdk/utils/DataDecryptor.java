package com.ft.sdk.msdk.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.Window;
import android.widget.ProgressBar;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipFile;

/**
 * The loading dialog that FTHttpClient shows during a request, and the helpers its other callers
 * use: decoding of the data the server sends encoded (Base64 of UTF-8 text), the tablet check, the
 * APK's META-INF markers and saving an image to the gallery.
 */
public class DataDecryptor extends Dialog {

    public DataDecryptor(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new ProgressBar(context));
        setCancelable(false);
    }

    /** The text in encoded data; "" when it is not Base64. */
    public static String decrypt(String data) {
        try {
            return new String(Base64.decode(data, Base64.DEFAULT), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException | NullPointerException e) {
            return "";
        }
    }

    public static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** key when the APK holds the marker entry path + key, else "". */
    public static String getMetaInfValue(Context context, String path, String key) {
        try (ZipFile apk = new ZipFile(context.getApplicationInfo().sourceDir)) {
            return apk.getEntry(path + key) != null ? key : "";
        } catch (IOException | RuntimeException e) {
            return "";
        }
    }

    public static void saveImage(Context context, Bitmap bitmap) {
        MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap,
                "account_" + System.currentTimeMillis(), "");
    }
}
