/*
 * Static byte helpers: checking an offset and count against an array length, comparing two byte
 * ranges, reversing the byte order of 16-, 32- and 64-bit values, and rethrowing any throwable
 * without declaring it.
 */
package com.ft.sdk.http.okio;

import java.nio.charset.Charset;

final class OkioUtil {
    public static final Charset UTF_8;

    public static void checkOffsetAndCount(long arrayLength, long offset, long count) {
        // (offset | count) is negative if either has its sign bit set, and testing arrayLength -
        // offset avoids overflowing offset + count; for example length 10, offset 8 and count 3
        // fail because 10 - 8 = 2 < 3.
        if((offset | count) < 0L || offset > arrayLength || arrayLength - offset < count) {
            throw new ArrayIndexOutOfBoundsException(String.format("size=%s offset=%s byteCount=%s", arrayLength, offset, count));
        }
    }

    public static boolean rangeEquals(byte[] segmentBytes, int segmentPos, byte[] bytesB, int bytesOffset, int byteCount) {
        for(int i = 0; i < byteCount; ++i) {
            if(segmentBytes[i + segmentPos] != bytesB[i + bytesOffset]) {
                return false;
            }
        }

        return true;
    }

    public static short reverseBytesShort(short s) {
        int i = s & 0xffff;
        return (short)((i & 0xff) << 8 | (i & 0xff00) >>> 8);
    }

    public static int reverseBytesInt(int i) {
        return (i & 0xff000000) >>> 24 | (i & 0x00ff0000) >>> 8 | (i & 0x0000ff00) << 8 | (i & 0x000000ff) << 24;
    }

    public static long reverseBytesLong(long v) {
        return (v & 0xff00000000000000L) >>> 56 | (v & 0x00ff000000000000L) >>> 40 | (v & 0x0000ff0000000000L) >>> 24 | (v & 0x000000ff00000000L) >>> 8 | (v & 0x00000000ff000000L) << 8 | (v & 0x0000000000ff0000L) << 24 | (v & 0x000000000000ff00L) << 40 | (v & 0x00000000000000ffL) << 56;
    }

    public static void sneakyThrow(Throwable t) {
        // With T inferred as RuntimeException, a checked throwable passes through undeclared,
        // because the generic cast is erased at runtime.
        OkioUtil.<RuntimeException>throwUnchecked(t);
    }

    private static <T extends Throwable> void throwUnchecked(Throwable t) throws T {
        throw (T) t;
    }

    static {
        UTF_8 = Charset.forName("UTF-8");
    }
}
