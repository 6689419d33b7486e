/*
 * Converts amounts given as decimal strings of fen into yuan (divided by 100) or mao (divided by
 * 10) strings using BigDecimal, and the two-argument-free overloads clamp small amounts to "1".
 */
package com.galnolix.plugin.core.lib.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class MoneyUtil {

    /**
     * Digits beyond scale are rounded half up: "12345" with scale 1 gives 123.45 and then "123.5".
     */
    public static String fromFenToYuan(String fen, int scale) {
        return new BigDecimal(fen).divide(new BigDecimal(100)).setScale(scale, RoundingMode.HALF_UP).toString();
    }

    /**
     * Any value below 100, including zero and negatives, yields "1"; otherwise only the digits the
     * exact quotient needs are kept, so "250" gives "2.5" and "200" gives "2".
     */
    public static String fromFenToYuan(String fen) {
        long longFen = Long.parseLong(fen);
        return longFen < 100 ? "1" :
                BigDecimal.valueOf(longFen).divide(new BigDecimal(100)).toString();
    }

    /**
     * Values below 10 yield "1"; otherwise "123" with scale 1 gives "12.3".
     */
    public static String fromFenToMao(String fen, int scale) {
        long longFen = Long.parseLong(fen);
        return longFen < 10 ? "1" :
                new BigDecimal(fen).divide(new BigDecimal(10)).setScale(scale, RoundingMode.HALF_UP).toString();

    }
}
