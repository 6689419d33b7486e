/*
 * Checks phone numbers as either 11-digit mainland numbers whose second digit is 3 to 9 or 8-digit
 * Hong Kong numbers starting with 5, 6, 8 or 9, and reduces a formatted number to bare digits for
 * those checks.
 */
package com.galnolix.plugin.core.lib.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * 手机号判断
 */
public class PhoneFormatUtils {

    /**
     * Input must already be bare digits, so "+8613812345678" fails until it has been passed
     * through formatPhoneNum.
     */
    public static boolean isPhoneLegal(String phone) throws PatternSyntaxException {
        return isChinaPhoneLegal(phone) || isHKPhoneLegal(phone);
    }

    /**
     * 大陆手机号码11位数
     *
     * @param phone
     * @return
     * @throws PatternSyntaxException
     */
    public static boolean isChinaPhoneLegal(String phone) throws PatternSyntaxException {
        String regExp = "^(13[0-9]|14[0-9]|15[0-9]|16[0-9]|17[0-9]|18[0-9]|19[0-9])\\d{8}$";
        Pattern p = Pattern.compile(regExp);
        Matcher m = p.matcher(phone);
        return m.matches();
    }

    /**
     * 香港手机号码8位数
     *
     * @param phone
     * @return
     * @throws PatternSyntaxException
     */
    public static boolean isHKPhoneLegal(String phone) throws PatternSyntaxException {
        String regExp = "^(5|6|8|9)\\d{7}$";
        Pattern p = Pattern.compile(regExp);
        Matcher m = p.matcher(phone);
        return m.matches();
    }

    public static String formatPhoneNum(String phoneNum) {
        // Removes each "+86" and every non-digit: "+86 138-1234-5678" becomes "13812345678", while
        // a bare "86" prefix stays because it has no plus sign.
        Pattern pattern = Pattern.compile("(\\+86)|[^0-9]");
        Matcher m = pattern.matcher(phoneNum);
        return m.replaceAll("");
    }
}
