/*
 * Renders a string as an 800 by 800 QR code bitmap, optionally with a centred logo. It encodes the
 * string with ZXing, paints black and white pixels, writes the result as a PNG file under the
 * app's files directory and decodes that file back. generateQrCodeBitmap URL-decodes its input and
 * chooses the file name, createQRImage builds and writes the image, and addLogo composites the
 * logo. Failures come back as null or false.
 */
package com.galnolix.plugin.core.lib.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.EncodeHintType;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.WriterException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class QRCodeUtil {

    /**
     * Returns true only when the PNG was written to path; null or empty input, a failed encode,
     * running out of memory or a failed compress all return false.
     */
    public static boolean createQRImage(String url, final int width, final int height, Bitmap logoImg, String path) {
        FileOutputStream os = null;
        try {
            boolean result = false;
            if (url == null) {
                return false;
            }
            if ("".equals(url)) {
                return false;

            }
            Bitmap bitmap = null;
            Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
            // 字符转码格式设置
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // 容错率设置为H最高
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            // 设置空白白边大小为0
            hints.put(EncodeHintType.MARGIN, 0);
            BitMatrix bitMatrix = null;
            try {
                bitMatrix = new QRCodeWriter().encode(url,
                        BarcodeFormat.QR_CODE, width, height, hints);
            } catch (WriterException e) {
                e.printStackTrace();
            }
            if (bitMatrix == null) {
                return false;
            }
            // The buffer is row-major ARGB, so module (x, y) lands at y * width + x; in an
            // 800-wide image, (3, 2) is index 1603. Set modules are opaque black and the others
            // opaque white.
            int[] pixels = new int[width * height];

            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (bitMatrix.get(x, y)) {
                        pixels[y * width + x] = 0xff000000;
                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }

                }
            }
            bitmap = Bitmap.createBitmap(width, height,
                    Bitmap.Config.RGB_565);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            if (logoImg != null) {
                bitmap = addLogo(bitmap, logoImg);
            }
            os = new FileOutputStream(path);
            // addLogo can return null, and then the file is opened but nothing is written, so the
            // result stays false.
            if (bitmap != null) {
                boolean compress = bitmap.compress(Bitmap.CompressFormat.PNG,
                        100, os);
                if (compress) {
                    result = true;

                }
            }
            return result;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } catch (OutOfMemoryError e) {
            Log91.d("生成二维码异常！");
            return false;
        } finally {
            try {
                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * logo 大小是二维码的 1/5
     *
     * @param src
     * @param logo
     * @return
     */
    private static Bitmap addLogo(Bitmap src, Bitmap logo) {
        if (src == null) {
            return null;
        }

        if (logo == null) {
            return src;
        }

        int srcWidth = src.getWidth();
        int srcHeight = src.getHeight();
        int logoWidth = logo.getWidth();
        int logoHeight = logo.getHeight();

        // A zero-sized source yields null, which createQRImage treats as a failed write.
        if (srcWidth == 0 || srcHeight == 0) {
            return null;
        }

        if (logoWidth == 0 || logoHeight == 0) {
            return src;
        }
        //拿到比例
        float scale = srcWidth * 1.0f / 5 / logoWidth;
        // The scale makes the logo one fifth of the code's width and keeps its aspect ratio: an
        // 800-wide code and a 200-wide logo give 0.8, so the logo is drawn 160 pixels wide.
        try {
            Bitmap bitmap = Bitmap.createBitmap(srcWidth, srcHeight, Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(src, 0, 0, null);
            // Scaling about the centre, then drawing the logo centred in unscaled coordinates,
            // keeps it centred after scaling; with the numbers above, x from 300 to 500 maps to
            // 320 to 480.
            canvas.scale(scale, scale, srcWidth / 2, srcHeight / 2);
            canvas.drawBitmap(logo, (srcWidth - logoWidth) / 2, (srcHeight - logoHeight) / 2, null);

            canvas.save();
            canvas.restore();

            return bitmap;
        } catch (Throwable catchable) {
            catchable.getStackTrace();
        }
        // Any failure while compositing, including running out of memory, falls back to the code
        // without a logo.
        return src;
    }

    /**
     * Each call writes a new file named with the current time, so repeated calls leave one file
     * per call in the files directory.
     */
    public static Bitmap generateQrCodeBitmap(Context activity, String qrCodeUrl, Bitmap bitmap) {
        if (TextUtils.isEmpty(qrCodeUrl)) {
            return null;
        }
        // URL-decoding turns escapes such as "%2F" into "/" and "+" into a space before encoding.
        qrCodeUrl = URLDecoder.decode(qrCodeUrl);
        String filePathName = activity.getFilesDir() + File.separator + "qr_" + System.currentTimeMillis() + ".jpg";
        boolean result = createQRImage(qrCodeUrl, 800, 800, bitmap, filePathName);
        if (result) {
            Log91.d("filePath：" + filePathName);
            // Reads the written PNG back; BitmapFactory picks the format from the bytes, not from
            // the .jpg name.
            return BitmapFactory.decodeFile(filePathName);
        } else {
            return null;
        }
    }

    /**
     * Names the file after product, so calls with the same product overwrite one file instead of
     * adding new ones.
     */
    public static Bitmap generateQrCodeBitmap(Context activity, String qrCodeUrl, Bitmap bitmap, String product) {
        if (TextUtils.isEmpty(qrCodeUrl)) {
            Log91.d("qrCodeUrl为空！");
            return null;
        }
        qrCodeUrl = URLDecoder.decode(qrCodeUrl);
        Log91.e("Launcher", qrCodeUrl);
        String filePathName = activity.getFilesDir() + File.separator + "qr_" + product + ".jpg";
        boolean result = createQRImage(qrCodeUrl, 800, 800, bitmap, filePathName);
        if (result) {
            Log91.d("filePath：" + filePathName);
            return BitmapFactory.decodeFile(filePathName);
        } else {
            return null;
        }
    }

}
