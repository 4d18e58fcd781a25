/*
 * Checks phone numbers and verification codes against fixed formats and picks the label text for
 * the last login type.
 */
package com.melvetro.login.utils;

import com.melvetro.login.R;
import com.login.base.repository.LoginType;

import app.player.support.ResourceUtils;

import java.util.regex.Pattern;

public class LoginUtils {

    /**
     * 1 followed by ten more digits, 11 in all, the same length the caller checks first.
     */
    private static final Pattern PHONE_NUMBER_PATTERN = Pattern.compile("^1[0-9][0-9]\\d{8}$");
    private static final Pattern VERIFY_CODE_PATTERN = Pattern.compile("^[a-zA-Z0-9]+$");

    public static boolean isTelPhoneNumber(String number) {
        if (number == null || number.length() != 11) {
            return false;
        }
        try {
            return PHONE_NUMBER_PATTERN.matcher(number).matches();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean isVerifyCode(String code) {
        // Exactly six ASCII letters or digits: "a1B2c3" passes, while "12345" and "a1B2c!" fail.
        if (code == null || code.length() != 6) {
            return false;
        }
        try {
            return VERIFY_CODE_PATTERN.matcher(code).matches();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * QQ and WX get their own labels, null gives an empty string, and every other type falls
     * through to the phone label.
     */
    public static String getLastLoginTypeDesc(LoginType loginType) {
        if (loginType == null) {
            return "";
        }
        switch (loginType) {
            case QQ:
                return ResourceUtils.getString(R.string.login_sdk_last_with_qq);
            case WX:
                return ResourceUtils.getString(R.string.login_sdk_last_with_wx);
        }
        return ResourceUtils.getString(R.string.login_sdk_last_with_phone);
    }
}
