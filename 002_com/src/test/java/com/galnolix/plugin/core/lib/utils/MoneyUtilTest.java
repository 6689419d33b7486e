package com.galnolix.plugin.core.lib.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Fen amounts whose yuan or mao value has more digits than the scale asked for. */
public class MoneyUtilTest {

    @Test
    public void extraDigitsAreRoundedHalfUp() {
        assertEquals("123.5", MoneyUtil.fromFenToYuan("12345", 1));
        assertEquals("1235", MoneyUtil.fromFenToMao("12345", 0));
    }
}
