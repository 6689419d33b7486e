package com.ft.sdk.msdk.utils.app;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.ft.sdk.msdk.utils.LayoutUtil;
import com.galnolix.plugin.core.lib.utils.PhoneFormatUtils;

/** Checks and looks shared by the SDK's own pages. */
public class AppUtils {
    /** A mainland mobile number (11 digits, 13x to 19x). */
    public static boolean isMobileNumber(String phone) {
        return PhoneFormatUtils.isChinaPhoneLegal(phone);
    }

    public static boolean isValidPhone(String phone) {
        return isMobileNumber(phone);
    }

    /** The SDK's button look: the theme drawable (it shows pressed and disabled) and white text. */
    public static void applyThemeStyle(Context context, View view) {
        view.setBackgroundResource(LayoutUtil.getIdByName("ftgame_theme_btn", "drawable", context));
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(Color.WHITE);
        }
    }
}
