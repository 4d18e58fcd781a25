package com.login.base.utils;

import android.text.TextUtils;

public class BaseUtils {

    /**
     * Groups an 11-digit phone number for display as 3-4-4, e.g. "13800138000" becomes
     * "138 0013 8000". Any other text is returned unchanged.
     */
    public static String concatPhoneNumber(String phone) {
        if (TextUtils.isEmpty(phone) || phone.length() != 11) {
            return phone;
        }
        return phone.substring(0, 3) + " " + phone.substring(3, 7) + " " + phone.substring(7);
    }
}
