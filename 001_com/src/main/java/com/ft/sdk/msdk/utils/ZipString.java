/*
 * Packs text into gzip and then Base64 on one line, and unpacks it again. Either method turns a
 * failure into "", so an empty result can mean empty text or data that could not be read.
 */
package com.ft.sdk.msdk.utils;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/** The stored form of text such as a password: gzip, then Base64. "" for what can't be read back. */
public class ZipString {
    public static String json2ZipString(String text) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream zip = new GZIPOutputStream(out)) {
            zip.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            return "";
        }
        // NO_WRAP leaves out line breaks. Decoding with DEFAULT below still reads this form.
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    public static String zipString2Json(String zipped) {
        // Text that is not Base64 makes decode throw IllegalArgumentException. Bytes that are not
        // gzip throw an IOException. The catch below turns both into "".
        try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(Base64.decode(zipped, Base64.DEFAULT)))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            // read returns -1 at the end of the stream, which ends the loop.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException | IllegalArgumentException e) {
            return "";
        }
    }
}
