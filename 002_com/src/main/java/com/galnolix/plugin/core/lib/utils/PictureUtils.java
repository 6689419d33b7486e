/*
 * Downloads an image from a URL and saves it as a PNG into the device gallery, reporting the
 * outcome with toasts. downPicture checks write-storage permission and continues to url2bitmap
 * only when it is granted; url2bitmap fetches and decodes the image, then hands the bitmap to
 * saveFile. saveFile writes through MediaStore on Android 11 and later, or into the external
 * Pictures folder before that. The context passed in must be an Activity, since it is cast for
 * permission requests and UI-thread posting.
 */
package com.galnolix.plugin.core.lib.utils;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

/**
 * 图片保存工具类
 */

public class PictureUtils {

    public static void downPicture(Context context, final String path) {
        if (TextUtils.isEmpty(path)) {
            ToastUtil.makeTextFlowBall(context, "图片链接失效");
            return;
        }
        String writeStorage = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        int hasWriteStoragePermission = ContextCompat.checkSelfPermission(context, writeStorage);
        // When permission is missing, a request with code 1007 is sent and the method returns
        // without downloading, so the caller has to call downPicture again once the result
        // arrives.
        if (hasWriteStoragePermission != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ((Activity) context).requestPermissions(new String[]{writeStorage}, 1007);
                return;
            } else {
                ActivityCompat.requestPermissions((Activity) context, new String[]{writeStorage}, 1007);
                return;
            }
        }
        url2bitmap(context, path);
    }

    /**
     * 将网络图片转换成bitmap
     *
     * @param context
     * @param path
     */
    public static void url2bitmap(final Context context, final String path) {
        try {
            URL url = new URL(path);
            URLConnection connection = url.openConnection();
            // The cast expects an http or https URL; any other scheme throws, and the catch below
            // reports that as a failed save.
            int lenth = ((HttpURLConnection) connection).getContentLength();
            connection.connect();
            InputStream inputStream = connection.getInputStream();
            // content length is unknown (-1) for chunked responses
            BufferedInputStream bis = lenth > 0
                    ? new BufferedInputStream(inputStream, lenth)
                    : new BufferedInputStream(inputStream);
            Bitmap bitmap = BitmapFactory.decodeStream(bis);
            bis.close();
            inputStream.close();
            // A stream that does not decode as an image gives a null bitmap, and then nothing is
            // saved and no toast is shown.
            if (bitmap != null) {
                saveFile(bitmap, path, context);
            }
        } catch (Exception e) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.makeTextFlowBall(context, "保存失败");
                }
            });
            e.printStackTrace();
        }
    }

    /**
     * 保存图片到指定路径
     *
     * @param bitmap
     * @param path
     * @param context
     * @throws IOException
     */
    public static void saveFile(Bitmap bitmap, String path, Context context) throws IOException {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            //android 11
            String fileName = path.substring(path.lastIndexOf("/") + 1).toLowerCase();
            final ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM + File.separator + "station_image");
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
            values.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
            // IS_PENDING set to 1 hides the entry from other apps while its bytes are written; it
            // is cleared below after the stream closes.
            values.put(MediaStore.Images.Media.IS_PENDING, 1);

            final ContentResolver resolver = context.getContentResolver();
            final Uri contentUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            try (final OutputStream stream = resolver.openOutputStream(contentUri)) {
                if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream))
                    throw new IOException("Failed to compress");
            } catch (IOException e) {
                ToastUtil.makeTextFlowBall(context, "保存失败");
                return;
            }
            // IS_PENDING goes back to 0 and DATE_EXPIRES is cleared so the finished image becomes
            // visible in the gallery.
            values.clear();
            values.put(MediaStore.Images.Media.IS_PENDING, 0);
            values.putNull(MediaStore.MediaColumns.DATE_EXPIRES);
            resolver.update(contentUri, values, null, null);
            ToastUtil.makeTextFlowBall(context, "图片已保存至相册");
        } else {
            String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Pictures/";
            String state = Environment.getExternalStorageState();
            if (state.equals(Environment.MEDIA_MOUNTED)) {
                File dir = new File(rootPath);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                String fileName = path.substring(path.lastIndexOf("/") + 1, path.length()).toLowerCase();
                File file = new File(rootPath + fileName);
                // An IOException here propagates to the caller; url2bitmap turns it into the
                // failure toast.
                BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
                bos.flush();
                bos.close();
                // Asks the media scanner to index the new file so that galleries list it.
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file)));
                ToastUtil.makeTextFlowBall(context, "图片已保存至相册");
            } else {
                ToastUtil.makeTextFlowBall(context, "保存失败");
            }
        }

    }
}
