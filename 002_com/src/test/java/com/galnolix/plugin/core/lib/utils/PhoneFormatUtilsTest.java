package com.galnolix.plugin.core.lib.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The number rules that the bind-phone dialog checks before it asks for a code. */
public class PhoneFormatUtilsTest {

    @Test
    public void acceptsMainlandAndHongKongNumbersOnly() {
        assertTrue(PhoneFormatUtils.isPhoneLegal("13800138000"));
        assertTrue(PhoneFormatUtils.isPhoneLegal("91234567"));
        assertFalse(PhoneFormatUtils.isPhoneLegal("12800138000"));
        assertFalse(PhoneFormatUtils.isPhoneLegal("1380013800"));
        assertFalse(PhoneFormatUtils.isPhoneLegal("71234567"));
    }
}
