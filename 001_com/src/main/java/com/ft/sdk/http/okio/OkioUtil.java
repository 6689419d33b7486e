package com.ft.sdk.http.okio;

import java.nio.charset.Charset;

final class OkioUtil {
    public static final Charset UTF_8;

    public static void checkOffsetAndCount(long arrayLength, long offset, long count) {
        // The OR of offset and count is negative if either is negative, so one test rejects both.
        // Comparing arrayLength - offset with count avoids overflow in offset + count. Example:
        // size 10, offset 8, count 3 throws because 2 < 3.
        if((offset | count) < 0L || offset > arrayLength || arrayLength - offset < count) {
            throw new ArrayIndexOutOfBoundsException(String.format("size=%s offset=%s byteCount=%s", new Object[]{Long.valueOf(arrayLength), Long.valueOf(offset), Long.valueOf(count)}));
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
        // Mask to 16 bits first so a negative short's sign extension does not shift into the
        // result; 0x1234 becomes 0x3412.
        int i = s & '\uffff';
        return (short)((i & 255) << 8 | (i & '\uff00') >>> 8);
    }

    public static int reverseBytesInt(int i) {
        return (i & -16777216) >>> 24 | (i & 16711680) >>> 8 | (i & '\uff00') << 8 | (i & 255) << 24;
    }

    public static long reverseBytesLong(long v) {
        return (v & -72057594037927936L) >>> 56 | (v & 71776119061217280L) >>> 40 | (v & 280375465082880L) >>> 24 | (v & 1095216660480L) >>> 8 | (v & 4278190080L) << 8 | (v & 16711680L) << 24 | (v & 65280L) << 40 | (v & 255L) << 56;
    }

    public static void sneakyThrow(Throwable t) {
        OkioUtil.<RuntimeException>throwUnchecked(t);
    }

    private static <T extends Throwable> void throwUnchecked(Throwable t) throws T {
        throw (T) t;
    }

    static {
        UTF_8 = Charset.forName("UTF-8");
    }
}
